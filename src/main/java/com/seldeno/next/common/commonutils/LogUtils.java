package com.seldeno.next.common.commonutils;

import android.util.Log;

/**
 * Log facade. Messages go to logcat when the build enables debugging (logInit) or when the
 * log switch on the debug page is on (LOG_STATUS, kept under "receiver_log_status").
 */
public class LogUtils {
    public static final String DEFAULT_TAG = "LogUtils";
    public static final String KEY_LOG_STATUS = "receiver_log_status";
    public static boolean DEBUG_ENABLE = false;
    public static boolean LOG_STATUS = false;

    public static void logInit(boolean debug) {
        DEBUG_ENABLE = debug;
    }

    public static boolean getLogStatus() {
        return LOG_STATUS;
    }

    public static void setLogStatus(boolean status) {
        LOG_STATUS = status;
        PrefsUtil.getInstance().putBoolean(KEY_LOG_STATUS, status);
    }

    private static boolean enabled() {
        return DEBUG_ENABLE || LOG_STATUS;
    }

    private static void log(int priority, String tag, Object... msgs) {
        if (!enabled()) {
            return;
        }
        if (msgs == null || msgs.length == 0) {
            Log.println(priority, DEFAULT_TAG, String.valueOf(tag));
        } else {
            Log.println(priority, tag, text(msgs));
        }
    }

    private static String text(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            sb.append(msg);
        }
        return sb.toString();
    }

    public static void i(String tag, Object... msgs) {
        log(Log.INFO, tag, msgs);
    }

    public static void d(String tag, Object... msgs) {
        log(Log.DEBUG, tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        log(Log.ERROR, tag, msgs);
    }

    public static void iTag(String tag, Object... msgs) {
        i(tag, msgs);
    }

    public static void eTag(String tag, Object... msgs) {
        e(tag, msgs);
    }

    public static void logi(Object... msgs) {
        i(DEFAULT_TAG, msgs);
    }

    public static void logd(Object... msgs) {
        d(DEFAULT_TAG, msgs);
    }

    public static void loge(Object... msgs) {
        e(DEFAULT_TAG, msgs);
    }
}
