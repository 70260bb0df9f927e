// Stand-in for the Agoo vendor push channel registrars (org.android.agoo), which no registry serves:
// keeps the app key and secret in memory.
package org.android.agoo.oppo;

import android.content.Context;

public final class OppoRegister {
    private static String appKey;
    private static String appSecret;

    private OppoRegister() {
    }

    public static void register(Context context, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }
}
