/*
 * Mutable holder for the channel account's puid, ptoken, puname and pdata, each null until set.
 * Platform.loginVerifyToken posts all four as the login check, and MidasPay reads puid for its
 * deduct request.
 */
package com.game.usdk.model;

import android.content.Context;

public class GameUPlatformUser {

    private String puid;
    private String ptoken;
    private String puname;
    private String pdata;

    public GameUPlatformUser(Context context) {
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getPtoken() {
        return ptoken;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    public String getPuname() {
        return puname;
    }

    public void setPuname(String puname) {
        this.puname = puname;
    }

    public String getPdata() {
        return pdata;
    }

    public void setPdata(String pdata) {
        this.pdata = pdata;
    }
}
