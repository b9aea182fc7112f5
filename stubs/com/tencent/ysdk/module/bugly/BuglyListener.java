// Stand-in for Tencent's YSDK: the crash-report listener (nothing is reported here).
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
}
