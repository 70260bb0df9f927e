package com.seldeno.next.common.commonutils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/** Starts MMKV once for the process. */
public class MMKVUtil {
    private static volatile boolean initialized;

    public static synchronized void initMMKV(Context context) {
        MMKV.initialize(context);
        initialized = true;
    }

    public static void checkInit(Context context) {
        if (!initialized) {
            initMMKV(context);
        }
    }
}
