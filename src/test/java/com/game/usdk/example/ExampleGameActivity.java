/*
 * Starts the game SDK's shared instance when the activity is created, then hands each lifecycle
 * callback, activity result and new intent on to it. Every override runs the framework's own
 * handling through super before it forwards the call. Because init comes first in onCreate, the
 * SDK is given the activity, params and listener before any lifecycle call reaches it.
 */
package com.game.usdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.game.usdk.GameUSDK;
import com.game.usdk.SdkTestBase.RecordingListener;
import com.game.usdk.model.GameUParams;

/** A game's activity: it starts the SDK in onCreate and hands its lifecycle on to it. */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameUParams params = new GameUParams();
        params.put("GAME_QQ_APPID", "1101");
        // init gets the listener that the SDK will report to. It must come before the SDK's
        // onCreate on the next line, so the SDK is set up before it hears lifecycle calls.
        GameUSDK.getInstance().init(this, params, new RecordingListener());
        GameUSDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameUSDK.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameUSDK.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameUSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameUSDK.getInstance().onDestroy();
    }

    /**
     * The request code, result code and data go on unchanged, so the SDK can see results of
     * activities it started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameUSDK.getInstance().onNewIntent(intent);
    }
}
