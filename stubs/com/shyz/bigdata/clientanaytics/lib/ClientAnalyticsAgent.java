// Stand-in for the client analytics SDK (com.shyz.bigdata.clientanaytics), which no registry serves:
// keeps how the app was entered.
package com.shyz.bigdata.clientanaytics.lib;

import android.content.Context;

public final class ClientAnalyticsAgent {
    private ClientAnalyticsAgent() {
    }

    public static void onDesktopIconStart(Context context) {
        ClientAnalytics.record("desktop_icon");
    }

    public static void onLockScreenStart(Context context) {
        ClientAnalytics.record("lock_screen");
    }
}
