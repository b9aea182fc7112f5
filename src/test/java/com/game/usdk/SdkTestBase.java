/*
 * Shared Robolectric setup: each test gets a fresh SdkServer, a logged-out YSDK with unpaid
 * recharge and a new activity, and the server is stopped afterwards. Helpers drive the UI and the
 * clock on the main looper (idle, passTime, await) and read back the server's received forms,
 * YSDK's login record and the cached yyb data. login and choose run the whole select-and-verify
 * flow and return the uid the listener has to report.
 */
package com.game.usdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.game.usdk.listener.*;
import com.game.usdk.model.GameUParams;
import com.game.usdk.server.SdkServer;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * JUnit makes a new test instance per test, so the recorder starts empty; GameUSDK is a
     * singleton and only gets this recorder when init runs again.
     */
    protected final RecordingListener listener = new RecordingListener();
    protected SdkServer server;
    protected Activity activity;

    @Before
    public void setUpGame() throws Exception {
        server = new SdkServer();
        // The YSDK API is reached through static calls, so its login and pay state is reset before
        // every test.
        YSDKApi.logout();
        YSDKApi.setRechargePaid(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void init(String appId) {
        GameUParams params = new GameUParams();
        // A null appId is stored as-is, which the init-failure test relies on.
        params.put("GAME_QQ_APPID", appId);
        GameUSDK.getInstance().init(activity, params, listener);
    }

    /** Runs the main looper until the condition holds, for 5 s at most. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pass, so one that already holds returns without
        // touching the looper; the 10 ms sleep lets work off the main thread post back.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(10);
        }
        // Fails the test when the 5 s ran out with the condition still false.
        assertTrue(condition.getAsBoolean());
    }

    protected Map<String, String> firstForm(String path) throws InterruptedException {
        await(() -> !server.received(path).isEmpty());
        // The first form that reached the path, in arrival order.
        return server.received(path).get(0);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void passTime(int seconds) {
        // Advances the looper's clock, running delayed posts that fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static Dialog latestDialog() {
        // Runs queued work first so a dialog it shows is the one returned.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view showing the text; no match throws IndexOutOfBoundsException.
        found.get(0).performClick();
        idle();
    }

    protected static UserLoginRet loginRecord() {
        UserLoginRet ret = new UserLoginRet();
        // A fresh record filled by YSDK; after a logout the tests expect its flag to be non-zero.
        YSDKApi.getLoginRecord(ret);
        return ret;
    }

    protected String cachedYYBData() {
        // Null when nothing is cached, as after a switch or a cache-clearing failure.
        return DBUtil.getString(activity, "tencent_yyb", "tencent_yyb_data");
    }

    protected String login(String button) throws InterruptedException {
        GameUSDK.getInstance().login(activity, listener);
        return choose(button);
    }

    protected String choose(String button) throws InterruptedException {
        click(latestDialog(), button);
        passTime(3);
        // Expected uid is "u_" plus YSDK's open id, matching the test server's answer.
        String uid = "u_" + loginRecord().open_id;
        await(() -> listener.events.contains("loginSuccess:" + uid));
        return uid;
    }

    /** Every listener: prints and records what it got, such as "loginSuccess:u_openid". */
    public static class RecordingListener implements GameUInitListener, GameULoginListener, GameUPayListener,
            GameULogoutListener, GameUExitListener {

        /**
         * Public and kept in arrival order, so tests can assert on the exact sequence.
         */
        public final List<String> events = new ArrayList<>();

        private void got(String event) {
            System.out.println("listener got " + event);
            events.add(event);
        }

        @Override
        public void initSuccess() {
            got("initSuccess");
        }

        @Override
        public void loginSuccess(String uid, String token) {
            got("loginSuccess:" + uid);
        }

        @Override
        public void loginFail(String msg) {
            got("loginFail:" + msg);
        }

        @Override
        public void paySuccess(String moid) {
            got("paySuccess:" + moid);
        }

        @Override
        public void payFail(String msg) {
            got("payFail:" + msg);
        }

        @Override
        public void logoutSuccess() {
            got("logoutSuccess");
        }

        @Override
        public void exitSuccess() {
            got("exitSuccess");
        }
    }
}
