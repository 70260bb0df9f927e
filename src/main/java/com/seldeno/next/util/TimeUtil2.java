/*
 * Stores the current wall-clock time in milliseconds under the preference key last_exit_app_time
 * when setTimeForBaiduAd runs.
 */
package com.seldeno.next.util;

import com.seldeno.next.common.commonutils.PrefsUtil;

public class TimeUtil2 {

    private static final String TAG = "TimeManagerUtil";

    /**
     * 记录百度广告的时间
     */
    public static void setTimeForBaiduAd() {
        PrefsUtil.getInstance().putLong("last_exit_app_time", System.currentTimeMillis());
    }


}
