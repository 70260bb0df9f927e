// Stand-in for the Agoo vendor push channel registrars (org.android.agoo), which no registry serves:
// keeps the app id and key in memory.
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {
    private static String appId;
    private static String appKey;

    private MiPushRegistar() {
    }

    public static void register(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }
}
