// Stand-in for Tencent's YSDK: the immersive icon's listener.
package com.tencent.ysdk.module.immersiveicon;

public interface OnStateChangeListener {

    void onStateChange(String msg, boolean isSwitchOn);
}
