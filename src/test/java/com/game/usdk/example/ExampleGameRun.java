/*
 * Plays the example game once under Robolectric and prints what it saw: it logs in, pays, reports
 * a role, logs out and exits. Pay ends in a failure because the YSDK stub's recharge answers
 * unpaid while its flag is at the default false.
 */
package com.game.usdk.example;

import static org.junit.Assert.assertTrue;

import com.game.usdk.GameUSDK;
import com.game.usdk.SdkTestBase;
import com.game.usdk.model.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

/** Plays the example game against the stand-in server, printing what each listener got. */
public class ExampleGameRun extends SdkTestBase {

    @Test
    public void playTheGame() throws Exception {
        // setup() takes the activity through create, start and resume, so the SDK is initialised
        // and resumed before login.
        activity = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        login("QQ登录");

        GameUSDK.getInstance().pay(activity, new GameUOrder("example-1", "60钻石", 6), listener);
        // The run polls the captured log until a line containing onPayFail appears, and only then
        // goes on.
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("onPayFail")));
        System.out.println("pay: YSDK's stand-in left the recharge unpaid, so no pay result came");

        GameUSDK.getInstance().reportData(new GameUGameData("r1", "侠客", 1, "s1"));
        System.out.println("role report reached the server: " + firstForm("/api/role"));

        GameUSDK.getInstance().logout(activity, listener);
        GameUSDK.getInstance().exit(activity, listener);
        // exit leaves an alert dialog open. The run presses its 不玩了 button and then checks that
        // the listener recorded exitSuccess.
        click(ShadowAlertDialog.getLatestAlertDialog(), "不玩了");
        assertTrue(listener.events.contains("exitSuccess"));
    }
}
