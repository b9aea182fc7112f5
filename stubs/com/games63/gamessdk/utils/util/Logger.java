// Stand-in for the SDK's request library: its log.
package com.games63.gamessdk.utils.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "gamessdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
