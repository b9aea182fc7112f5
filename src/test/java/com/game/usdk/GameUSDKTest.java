/*
 * Robolectric tests of the SDK's full path through GameUSDK, a local SdkServer and the YSDK and
 * GDT APIs: init, pay, logout, exit, the role report and the screen capture. Each test starts from
 * SdkTestBase's fresh server, logged-out YSDK and unpaid recharge. It then drives the singleton
 * and checks the forms the server received, the recording listener's events and the GDT purchase
 * log lines. A class-wide shadow sets the visible frame's top to 72 px so the capture's height can
 * be predicted.
 */
package com.game.usdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.*;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.game.usdk.model.*;
import com.game.usdk.platform.TencentPlatformSDK;
import com.tencent.gdt.GDTAction;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.annotation.*;

import java.util.Map;

/**
 * The shadow applies to every ViewGroup in every test of this class, not just the capture test.
 */
@Config(shadows = GameUSDKTest.ShadowStatusBarView.class)
public class GameUSDKTest extends SdkTestBase {

    /**
     * One order shared by the tests: game id game-1 for 6 yuan.
     */
    private final GameUOrder order = new GameUOrder("game-1", "60钻石", 6);

    /**
     * Counts purchases by GDT's log lines under its tag, so it reads ShadowLog rather than any GDT
     * state.
     */
    private static long purchaseReports() {
        return ShadowLog.getLogsForTag(GDTAction.TAG).stream().filter(log -> log.msg.equals(GDTAction.PURCHASE)).count();
    }

    @Test
    public void initWithAppIdSucceedsAndReportsTheClick() throws Exception {
        init("1101");
        assertTrue(listener.events.contains("initSuccess"));
        // Init also posts a click report carrying the package name as SUB_GAME_ID and yyb as
        // deviceplate.
        Map<String, String> click = firstForm("/controller/pt.php");
        assertEquals(activity.getPackageName(), click.get("SUB_GAME_ID"));
        assertEquals("yyb", click.get("deviceplate"));
    }

    @Test
    public void initWithoutAppIdGivesNoInitSuccess() {
        // A null app id stops init before initSuccess is called.
        init(null);
        assertFalse(listener.events.contains("initSuccess"));
    }

    @Test
    public void aPaidRechargeIsDeductedForTheOrder() throws Exception {
        init("1101");
        String uid = login("QQ登录");
        // Makes the next recharge report as paid; SdkTestBase resets this to false before each
        // test.
        YSDKApi.setRechargePaid(true);
        GameUSDK.getInstance().pay(activity, order, listener);
        // Three events in order: initSuccess, loginSuccess and then paySuccess.
        await(() -> listener.events.size() == 3);

        Map<String, String> deduct = firstForm("/api/deduct");
        assertEquals("paySuccess:" + deduct.get("moid"), listener.events.get(2));
        // The login uid is "u_" plus the puid sent for deduction, so both name the same account.
        assertEquals(uid, "u_" + deduct.get("puid"));
        assertEquals(cachedYYBData(), deduct.get("yyb_data"));
        assertEquals("qq", deduct.get("login_type"));
        // The order form's ext_data already carries the yyb data cached at login.
        assertTrue(firstForm("/api/order").get("ext_data").contains("yyb_data"));
        assertEquals(1, purchaseReports());
    }

    @Test
    public void anUnpaidRechargeOrExtDataWithoutPayDataPaysNothing() throws Exception {
        init("1101");
        login("QQ登录");
        GameUSDK.getInstance().pay(activity, order, listener);
        // Recharge is unpaid by default, so the flow stops at YSDK's pay-fail flag, seen only in
        // the log.
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("onPayFail:1")));

        TencentPlatformSDK tencent = new TencentPlatformSDK(activity);
        // Direct calls: this one carries pay_data but recharge is still unpaid; the next two,
        // after paid is set, have no pay_data key or are not JSON at all.
        tencent.payPlatform(activity, order, "M0", "{\"pay_data\":\"60\"}", listener);
        YSDKApi.setRechargePaid(true);
        tencent.payPlatform(activity, order, "M0", "{\"other\":\"60\"}", listener);
        tencent.payPlatform(activity, order, "M0", "x", listener);
        assertEquals(0, purchaseReports());
        assertTrue(server.received("/api/deduct").isEmpty());
        // Only initSuccess and loginSuccess: none of these failures reached deduct, the GDT
        // purchase report or the listener.
        assertEquals(2, listener.events.size());
    }

    @Test
    public void logoutDropsTheYSDKLoginButKeepsTheCache() throws Exception {
        init("1101");
        login("微信登录");
        GameUSDK.getInstance().logout(activity, listener);
        assertTrue(listener.events.contains("logoutSuccess"));
        // A non-zero flag means YSDK holds no login, while the cached yyb data stays.
        assertNotEquals(0, loginRecord().flag);
        assertNotNull(cachedYYBData());
    }

    @Test
    public void exitAsksFirstAndOnlyQuittingGivesExitSuccess() {
        init("1101");
        GameUSDK.getInstance().exit(activity, listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        // 继续玩 only closes the dialog; exitSuccess comes solely from 不玩了 in the second dialog.
        click(dialog, "继续玩");
        assertFalse(dialog.isShowing());
        assertFalse(listener.events.contains("exitSuccess"));

        GameUSDK.getInstance().exit(activity, listener);
        click(ShadowAlertDialog.getLatestAlertDialog(), "不玩了");
        assertTrue(listener.events.contains("exitSuccess"));
    }

    @Test
    public void reportDataSendsTheRole() throws Exception {
        init("1101");
        GameUSDK.getInstance().reportData(new GameUGameData("r7", "侠客", 12, "s3"));
        Map<String, String> role = firstForm("/api/role");
        // Joined into one string to compare all four fields at once; the level 12 arrives as the
        // text "12".
        assertEquals("r7|侠客|12|s3", String.join("|", role.get("role_id"), role.get("role_name"),
                role.get("role_level"), role.get("server_id")));
    }

    /** A status bar of 72 px above the visible frame. */
    @Implements(ViewGroup.class)
    public static class ShadowStatusBarView extends ShadowViewGroup {
        @Implementation
        protected void getWindowVisibleDisplayFrame(Rect frame) {
            // The real frame is computed first and only its top is replaced, so width and bottom
            // stay as Robolectric gives them.
            super.getWindowVisibleDisplayFrame(frame);
            frame.top = 72;
        }
    }

    @Test
    public void theScreenCaptureStartsBelowTheVisibleFrameTop() {
        init("1101");
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Bitmap capture = YSDKApi.getScreenCapturer().caputureImage();
        assertEquals(metrics.widthPixels, capture.getWidth());
        // With the frame top at 72, a display 1000 px tall should give a 928 px capture at full
        // width.
        assertEquals(metrics.heightPixels - 72, capture.getHeight());
    }
}
