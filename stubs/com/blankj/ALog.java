// Stand-in for com.blankj.ALog (the log helper of blankj's utilcode, not usable here):
// writes each message to Android's log.
package com.blankj;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

public final class ALog {
    private static final String TAG = "ALog";

    private ALog() {
    }

    public static void i(Object... contents) {
        Log.i(TAG, LogUtils.join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, LogUtils.join(contents));
    }
}
