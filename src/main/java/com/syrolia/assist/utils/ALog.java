package com.syrolia.assist.utils;

import android.util.Log;

/**
 * The app's own log: info and error lines under one tag, or a tag of the caller's.
 */
public class ALog {
    private static final String TAG = "ALog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
