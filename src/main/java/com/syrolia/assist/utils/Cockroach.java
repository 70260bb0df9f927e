package com.syrolia.assist.utils;

import android.os.Looper;

/**
 * Catches the exceptions no one else catches and hands them to the app's handler instead of
 * letting them end the process.
 */
public class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    public static synchronized void install(final ExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handler.handlerException(thread, throwable);
                while (thread == Looper.getMainLooper().getThread()) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        handler.handlerException(thread, e);
                    }
                }
            }
        });
    }
}
