package com.syrolia.assist.utils;

import android.content.Context;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Statistics events to Umeng.
 */
public class UMMobileAgentUtil {
    /**
     * The server's ad report switch (ad_umeng_report_switch), set by HttpApiUtils.
     */
    public static boolean IS_UMENG_AD_REPORT;

    public static void onEvent(String eventId) {
        onEvent(BaseApplication.getAppContext(), eventId);
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(BaseApplication.getAppContext(), eventId, map);
    }

    /**
     * An ad event, sent only while the server's ad report switch is on.
     */
    public static void onEventBySwitch(String eventId) {
        if (IS_UMENG_AD_REPORT) {
            onEvent(eventId);
        }
    }
}
