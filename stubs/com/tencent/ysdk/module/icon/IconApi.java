// Stand-in for Tencent's YSDK: the platform's floating icon; it shows none.
package com.tencent.ysdk.module.icon;

public class IconApi {

    private static final IconApi instance = new IconApi();

    public static IconApi getInstance() {
        return instance;
    }

    public void loadIcon() {
    }
}
