/*
 * Single entry point the game calls: init stores the game's params, builds a TencentPlatformSDK on
 * the given activity and starts its initialisation with the game's listener. Every later method,
 * from login and pay to the activity lifecycle hooks, passes its arguments unchanged to that one
 * platform object. The platform field is the shared state and only init sets it, so init has to
 * run first; before it, any other call throws NullPointerException.
 */
package com.game.usdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.platform.Platform;
import com.game.usdk.platform.TencentPlatformSDK;

/**
 * The SDK's entry for a game: init makes the channel platform, and every later call is handed on to it.
 */
public class GameUSDK {

    /**
     * Created eagerly and shared by every caller, so its state outlives a single test or screen,
     * and a second init replaces both params and platform.
     */
    private static final GameUSDK instance = new GameUSDK();

    private GameUParams params;

    private Platform platform;

    public static GameUSDK getInstance() {
        return instance;
    }

    public GameUParams getParams() {
        return params;
    }

    public void init(Activity activity, GameUParams params, GameUInitListener listener) {
        this.params = params;
        // A fresh platform on each init, so anything the previous one held, such as a login, is
        // dropped.
        platform = new TencentPlatformSDK(activity);
        platform.initPlatform(activity, listener);
    }

    public void login(Activity activity, GameULoginListener listener) {
        platform.loginPlatform(activity, listener);
    }

    public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
        platform.pay(activity, order, listener);
    }

    public void logout(Activity activity, GameULogoutListener listener) {
        platform.logout(activity, listener);
    }

    public void exit(Activity activity, GameUExitListener listener) {
        platform.exit(activity, listener);
    }

    public void reportData(GameUGameData data) {
        platform.reportData(data);
    }

    public void onCreate(Bundle savedInstanceState) {
        platform.onCreate(savedInstanceState);
    }

    public void onPause() {
        platform.onPause();
    }

    public void onResume() {
        platform.onResume();
    }

    public void onDestroy() {
        platform.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        platform.onNewIntent(intent);
    }

    public void onRestart() {
        platform.onRestart();
    }

    public void onStop() {
        platform.onStop();
    }
}
