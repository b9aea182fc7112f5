/*
 * Singleton wrapper over GDTAction: init registers the application, then each report method logs
 * one action: app start, registration or purchase. getInstance ignores its context and returns the
 * same object each time.
 */
package com.game.usdk.platform.third;

import android.app.Application;
import android.content.Context;

import com.tencent.gdt.GDTAction;

public class GDTReportManager {

    private static final GDTReportManager instance = new GDTReportManager();

    public static GDTReportManager getInstance(Context context) {
        return instance;
    }

    public void init(Application application) {
        GDTAction.init(application);
    }

    public void reportAppStart() {
        GDTAction.logAction(GDTAction.START_APP);
    }

    public void reportGDTRegisterData() {
        GDTAction.logAction(GDTAction.REGISTER);
    }

    public void reportGDTPayData() {
        GDTAction.logAction(GDTAction.PURCHASE);
    }
}
