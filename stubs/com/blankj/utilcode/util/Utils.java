// Stand-in for blankj's utilcode (com.blankj.utilcode.util), whose only served build needs
// AndroidX at run time: holds the application for the other utils and runs work on the main thread.
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Utils {
    private static Context app;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    public static void init(Context context) {
        app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApp() {
        if (app == null) {
            throw new NullPointerException("u should init first");
        }
        return app;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
