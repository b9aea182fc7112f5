// Stand-in for Tencent's YSDK: a login notice or record.
package com.tencent.ysdk.module.user;

public class UserLoginRet {

    /** 0 for a login; the flag of the failure otherwise. */
    public int flag;
    /** An ePlatform value. */
    public int platform;
    public String open_id;
    public String msg;
    public String pf;
    public String pf_key;
    public String accessToken;
    public String payToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }
}
