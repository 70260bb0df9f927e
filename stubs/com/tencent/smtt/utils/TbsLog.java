// Stand-in for the X5 web engine (com.tencent.smtt), which no registry serves:
// writes to Android's log.
package com.tencent.smtt.utils;

import android.util.Log;

public final class TbsLog {
    private TbsLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
