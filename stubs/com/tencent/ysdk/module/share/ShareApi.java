// Stand-in for Tencent's YSDK: sharing; it keeps the callback and shares nothing.
package com.tencent.ysdk.module.share;

public class ShareApi {

    private static final ShareApi instance = new ShareApi();

    private ShareCallBack shareCallBack;

    public static ShareApi getInstance() {
        return instance;
    }

    public void regShareCallBack(ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }
}
