package com.game.usdk.platform;

import android.app.Activity;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/** YSDK's listener: passes login, wake-up and pay notices on to the platform's IYSDKCallBack. */
public class YSDKCallBack implements UserListener, BuglyListener, PayListener {

    private final Activity activity;

    private final IYSDKCallBack callBack;

    public YSDKCallBack(Activity activity, IYSDKCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /** Every login notice, whatever its flag, on the UI thread: the platform sorts the flags. */
    @Override
    public void OnLoginNotify(final UserLoginRet ret) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onLoginSuccess(ret);
            }
        });
    }

    @Override
    public void OnWakeupNotify(UserLoginRet ret) {
        if (ret.flag == UserListener.WAKEUP_OTHER_ACCOUNT) {
            callBack.onLogout(String.valueOf(ret.flag));
        }
    }

    @Override
    public void OnPayNotify(PayRet ret) {
        if (ret.flag == PayRet.PAID) {
            callBack.onPaySuccess(ret);
        } else {
            callBack.onPayFail(String.valueOf(ret.flag));
        }
    }
}
