// Stand-in for the client analytics SDK (com.shyz.bigdata.clientanaytics), which no registry serves:
// keeps how the app was entered.
package com.shyz.bigdata.clientanaytics.lib;

import android.content.Context;

public final class ClickAnalytics {
    private ClickAnalytics() {
    }

    public static void onDesktopIconStart(Context context) {
        ClientAnalytics.record("desktop_icon");
    }

    public static void onEntranceStart(Context context) {
        ClientAnalytics.record("entrance");
    }

    public static void onFloatClickStart(Context context) {
        ClientAnalytics.record("float_click");
    }

    public static void onLongClickIconStart(Context context) {
        ClientAnalytics.record("long_click_icon");
    }

    public static void onNotificationClickStart(Context context) {
        ClientAnalytics.record("notification_click");
    }

    public static void onP_NotificationClickStart(Context context) {
        ClientAnalytics.record("p_notification_click");
    }
}
