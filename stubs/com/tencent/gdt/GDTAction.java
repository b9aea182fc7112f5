// Stand-in for Tencent's GDT ad-report SDK (an ad service, not rebuilt here): it logs each action.
package com.tencent.gdt;

import android.content.Context;
import android.util.Log;

public class GDTAction {

    public static final String TAG = "GDTAction";
    public static final String START_APP = "START_APP";
    public static final String REGISTER = "REGISTER";
    public static final String PURCHASE = "PURCHASE";

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void logAction(String action) {
        Log.i(TAG, action);
    }
}
