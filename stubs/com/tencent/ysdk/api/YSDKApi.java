// Stand-in for Tencent's YSDK (sign-in and billing, not rebuilt here): login makes a fresh local account,
// recharge answers unpaid unless a test sets it paid, and the other calls only keep what they are given.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {

    /** Marks an intent from the platform's app: its account's open id. */
    public static final String EXTRA_OPEN_ID = "openid";

    /** getLoginRecord's flag when no one is logged in. */
    public static final int FLAG_NOT_LOGGED_IN = 3100;

    private static Activity activity;
    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static IScreenImageCapturer screenCapturer;
    private static UserLoginRet loginRecord;
    private static boolean rechargePaid;

    public static void onCreate(Activity current) {
        activity = current;
    }

    public static void onResume(Activity current) {
        activity = current;
    }

    public static void onPause(Activity current) {
        activity = current;
    }

    public static void onRestart(Activity current) {
        activity = current;
    }

    public static void onStop(Activity current) {
        activity = current;
    }

    public static void onDestroy(Activity current) {
        activity = current;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    /** For tests: the listener to hand YSDK notices of their own. */
    public static UserListener getUserListener() {
        return userListener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        screenCapturer = capturer;
    }

    public static IScreenImageCapturer getScreenCapturer() {
        return screenCapturer;
    }

    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val;
        ret.open_id = UUID.randomUUID().toString();
        ret.accessToken = UUID.randomUUID().toString();
        ret.payToken = UUID.randomUUID().toString();
        ret.pf = platform.platformStr();
        loginRecord = ret;
        userListener.OnLoginNotify(ret);
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (loginRecord == null) {
            ret.flag = FLAG_NOT_LOGGED_IN;
            return;
        }
        ret.flag = loginRecord.flag;
        ret.platform = loginRecord.platform;
        ret.open_id = loginRecord.open_id;
        ret.pf = loginRecord.pf;
        ret.accessToken = loginRecord.accessToken;
        ret.payToken = loginRecord.payToken;
    }

    public static void logout() {
        loginRecord = null;
    }

    /** A wake-up notice, flagged when the intent's account is another. */
    public static void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_OPEN_ID)) {
            return;
        }
        UserLoginRet ret = new UserLoginRet();
        ret.open_id = intent.getStringExtra(EXTRA_OPEN_ID);
        boolean sameAccount = loginRecord != null && ret.open_id.equals(loginRecord.open_id);
        ret.flag = sameAccount ? 0 : UserListener.WAKEUP_OTHER_ACCOUNT;
        userListener.OnWakeupNotify(ret);
    }

    /** The pay listener hears at once: unpaid unless setRechargePaid(true). */
    public static void recharge(String saveValue, PayListener listener) {
        PayRet ret = new PayRet();
        ret.flag = rechargePaid ? PayRet.PAID : PayRet.NOT_PAID;
        listener.OnPayNotify(ret);
    }

    /** For tests only: whether recharge answers paid. */
    public static void setRechargePaid(boolean paid) {
        rechargePaid = paid;
    }
}
