// Stand-in for Tencent's YSDK: the login platforms.
package com.tencent.ysdk.framework.common;

import java.util.Locale;

public enum ePlatform {
    None(0), QQ(1), WX(2);

    public final int val;

    ePlatform(int val) {
        this.val = val;
    }

    public static ePlatform getEnum(int val) {
        for (ePlatform platform : values()) {
            if (platform.val == val) {
                return platform;
            }
        }
        return None;
    }

    public String platformStr() {
        return name().toLowerCase(Locale.ROOT);
    }
}
