// Stand-in for Tencent's YSDK: the game's pay listener.
package com.tencent.ysdk.module.pay;

public interface PayListener {

    void OnPayNotify(PayRet ret);
}
