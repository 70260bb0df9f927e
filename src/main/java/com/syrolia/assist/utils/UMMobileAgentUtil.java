package com.syrolia.assist.utils;

import android.content.Context;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Statistics events to Umeng.
 */
public class UMMobileAgentUtil {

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
     * An ad event, sent only while the server's ad report switch (stored as 1) is on.
     */
    public static void onEventBySwitch(String eventId) {
        if (PrefsUtil.getInstance().getInt("ad_umeng_report_switch") == 1) {
            onEvent(eventId);
        }
    }
}
