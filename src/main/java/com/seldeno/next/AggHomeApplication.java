package com.seldeno.next;

import android.app.Application;

import com.seldeno.next.common.baseapp.BaseApplication;

/** The library's start-up: the app hands itself in once its own start-up begins. */
public class AggHomeApplication {
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    public static void initApplicationSync(Application application) {
        instance = application;
        BaseApplication.initApplication(application);
    }
}
