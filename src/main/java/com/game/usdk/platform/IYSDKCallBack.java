/*
 * What YSDKCallBack forwards from YSDK: login results, logout flags and pay outcomes.
 */
package com.game.usdk.platform;

import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

public interface IYSDKCallBack {

    void onLoginSuccess(UserLoginRet ret);

    void onLogout(String flag);

    void onPaySuccess(PayRet payRet);

    void onPayFail(String flag);
}
