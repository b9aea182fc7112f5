/*
 * Robolectric tests of the Tencent login flow run through GameUSDK.login: the login-way dialog,
 * the check of a cached account behind the switch dialog, switching accounts, failure flags and
 * later YSDK notices. Each test starts after init with app id 1101. passTime(3) moves the main
 * looper three seconds ahead before the tests expect the check at /api/login. The uid the server
 * returns is "u_" plus YSDK's open id.
 */
package com.game.usdk;

import static org.junit.Assert.*;

import android.content.Intent;

import com.game.usdk.platform.LoginSelectDialog;
import com.game.usdk.platform.LoginSwitchDialog;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class LoginTest extends SdkTestBase {

    @Before
    public void initGame() {
        init("1101");
    }

    @Test
    public void firstLoginSelectsQQAndVerifiesTheNewAccount() throws Exception {
        // With no YSDK login, login opens the select dialog; choosing QQ logs YSDK in, caches data
        // holding the open id and swaps to the switch dialog.
        GameUSDK.getInstance().login(activity, listener);
        assertTrue(latestDialog() instanceof LoginSelectDialog);
        click(latestDialog(), "QQ登录");
        String openId = loginRecord().open_id;
        assertTrue(cachedYYBData().contains(openId));
        assertTrue(latestDialog() instanceof LoginSwitchDialog);

        passTime(3);
        await(() -> listener.events.contains("loginSuccess:u_" + openId));
        Map<String, String> check = firstForm("/api/login");
        // The check's ptoken is YSDK's access token, and pdata names the login type qq.
        assertEquals(loginRecord().getAccessToken(), check.get("ptoken"));
        assertTrue(check.get("pdata").contains("\"login_type\":\"qq\""));
    }

    @Test
    public void cachedLoginChecksTheCachedAccountWithoutYSDKLogin() throws Exception {
        // YSDK is logged in before the SDK's login, so the select dialog is skipped and the cached
        // account goes straight to the check.
        YSDKApi.login(ePlatform.WX);
        String openId = loginRecord().open_id;
        GameUSDK.getInstance().login(activity, listener);
        assertTrue(latestDialog() instanceof LoginSwitchDialog);
        passTime(3);
        await(() -> listener.events.contains("loginSuccess:u_" + openId));
        // Same open id, so no new YSDK login took place.
        assertEquals(openId, loginRecord().open_id);
    }

    @Test
    public void switchAccountCancelsTheCheckAndLogsTheNewAccountIn() throws Exception {
        YSDKApi.login(ePlatform.QQ);
        GameUSDK.getInstance().login(activity, listener);
        // Switching during the wait clears the cache, logs YSDK out and brings back the select
        // dialog.
        click(latestDialog(), "切换账号");
        passTime(3);
        assertNull(cachedYYBData());
        assertNotEquals(0, loginRecord().flag);
        assertTrue(latestDialog() instanceof LoginSelectDialog);

        String uid = choose("微信登录");
        // The cancelled check added no loginSuccess; only the new WeChat account did.
        assertEquals(List.of("initSuccess", "loginSuccess:" + uid), listener.events);
        assertTrue(firstForm("/api/login").get("pdata").contains("\"login_type\":\"wx\""));
    }

    @Test
    public void failureFlagsShowTheirTipAndClearTheCacheUnlessTheAppIsMissing() {
        YSDKApi.login(ePlatform.QQ);
        UserLoginRet notice = new UserLoginRet();
        // Flag 1004 shows the not-installed tip and keeps the cache, while 1002 shows the QQ
        // login-failed tip and clears it.
        notice.flag = 1004;
        YSDKApi.getUserListener().OnLoginNotify(notice);
        assertEquals("手机未安装手Q，请安装后重试", ShadowToast.getTextOfLatestToast());
        assertNotNull(cachedYYBData());

        notice.flag = 1002;
        YSDKApi.getUserListener().OnLoginNotify(notice);
        assertEquals("QQ登录失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(cachedYYBData());
    }

    @Test
    public void noticesAfterALoginRefreshTheCacheOrLogOut() throws Exception {
        login("QQ登录");
        UserLoginRet refreshed = loginRecord();
        refreshed.payToken = "refreshed-pay-token";
        // The same account sent again with a new pay token only refreshes the cache: the server
        // still saw one login check.
        YSDKApi.getUserListener().OnLoginNotify(refreshed);
        passTime(3);
        assertTrue(cachedYYBData().contains("refreshed-pay-token"));
        assertEquals(1, server.received("/api/login").size());

        // A wake-up carrying another open id clears the cache and logs YSDK out.
        Intent wakeup = new Intent().putExtra(YSDKApi.EXTRA_OPEN_ID, "another-account");
        GameUSDK.getInstance().onNewIntent(wakeup);
        assertNull(cachedYYBData());
        assertNotEquals(0, loginRecord().flag);
    }

    @Test
    public void aCheckWithoutTokenGivesLoginFail() throws Exception {
        YSDKApi.login(ePlatform.QQ);
        // Cached data without a token: the server rejects the check, and its msg reaches the game
        // through loginFail.
        DBUtil.setString(activity, "tencent_yyb", "tencent_yyb_data", "{\"openid\":\"no-token\"}");
        GameUSDK.getInstance().login(activity, listener);
        passTime(3);
        await(() -> listener.events.contains("loginFail:puid and ptoken are needed"));
    }
}
