// Stand-in for Tencent's YSDK: a pay notice.
package com.tencent.ysdk.module.pay;

public class PayRet {

    public static final int PAID = 0;
    public static final int NOT_PAID = 1;

    public int flag;
    public int payChannel;
}
