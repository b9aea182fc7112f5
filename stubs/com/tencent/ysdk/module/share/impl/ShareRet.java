// Stand-in for Tencent's YSDK: a share notice.
package com.tencent.ysdk.module.share.impl;

public class ShareRet {

    public enum ShareType { QQ, WX }

    public ShareType shareType;
    public int retCode;
    public String retMsg;
    public String extInfo;
}
