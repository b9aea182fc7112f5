package com.game.usdk.xutils.tools.log;

import android.util.Log;

import com.game.usdk.GameUSDKCheckList;

/** Prints while GameUSDKCheckList.isDebug is set, from the debug level up. */
public class LoggerU {

    private static final String TAG = "GameUSDK";

    private static int debugLevel = Log.INFO;

    /** The lowest android.util.Log priority printed, such as Log.DEBUG (3). */
    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    public static void i(String msg) {
        print(Log.INFO, msg);
    }

    public static void d(String msg) {
        print(Log.DEBUG, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, msg);
    }

    private static void print(int priority, String msg) {
        if (GameUSDKCheckList.isDebug && priority >= debugLevel) {
            Log.println(priority, TAG, msg);
        }
    }
}
