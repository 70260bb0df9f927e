package com.seldeno.next.common.baseapp;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/** Holds the application for the library: the app hands itself in at start-up (initApplication). */
public class BaseApplication {
    private static Application application;

    public static void initApplication(Application app) {
        application = app;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Resources getAppResources() {
        return application.getResources();
    }

    public static PackageManager getPackManager() {
        return application.getPackageManager();
    }
}
