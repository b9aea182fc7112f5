// Stand-in for Tencent's YSDK: the immersive icon; it keeps the listener and shows nothing.
package com.tencent.ysdk.module.immersiveicon;

public class ImmersiveIconApi {

    private static final ImmersiveIconApi instance = new ImmersiveIconApi();

    private OnStateChangeListener listener;

    public static ImmersiveIconApi getInstance() {
        return instance;
    }

    public void regOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }
}
