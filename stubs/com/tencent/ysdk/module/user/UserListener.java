// Stand-in for Tencent's YSDK: the game's listener for login notices and wake-ups.
package com.tencent.ysdk.module.user;

public interface UserListener {

    /** The flag of a wake-up whose account is not the logged-in one. */
    int WAKEUP_OTHER_ACCOUNT = 1;

    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(UserLoginRet ret);
}
