/*
 * Listens for Wi-Fi on/off broadcasts and schedules the handling on ThreadPool with a delay
 * argument of 1000. The scheduled task passes 1 to NotificationHelper.showCustomSpeedNotification
 * when Wi-Fi is enabled and 0 when it is disabled; other states are only logged. The Intent is
 * captured by the task, so the state extra is read when the task runs. The private helpers read
 * the current SSID, check a 30-minute throttle timestamp, and gate a protect task on a stored
 * config: date range, interval, count limit and time-of-day rule.
 */
package com.syrolia.assist.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.suopin.bean.LockScreenConfigData;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;

public class WifiStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, final Intent intent) {
        // Other broadcast actions are ignored. The switch runs in the scheduled task instead of
        // inside onReceive.
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            ThreadPool.executeScheduledTask(new Runnable() {
                @Override
                public void run() {
                    //获取当前WiFi开关的状态
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    // A missing extra defaults to WIFI_STATE_UNKNOWN, which is only logged.
                    switch (wifiState) {

                        case WifiManager.WIFI_STATE_ENABLED:
                            LogUtils.i("Kyo wifistate WIFI_STATE_ENABLED");
                            // Enabled passes 1 and disabled passes 0. The enabling and disabling
                            // transitions change nothing.
                            NotificationHelper.showCustomSpeedNotification(1);
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            LogUtils.i("Kyo wifistate WIFI_STATE_ENABLING");
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            LogUtils.i("Kyo wifistate WIFI_STATE_DISABLING");

                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            NotificationHelper.showCustomSpeedNotification(0);
                            break;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                            LogUtils.i("Kyo wifistate WIFI_STATE_UNKNOWN");
                            break;
                    }
                }
            }, 1000);

        }
    }

    private boolean isInAppInterface() {
        return MobileAppUtil.isInAppInterface();
    }

    /**
     * True once at least 30 * 60 * 1000 = 1,800,000 ms have passed since the millisecond timestamp
     * stored under mobile_wifi_protect_page_show.
     */
    private boolean shouldShowProtectPage() {
        long showPageTime = PrefsUtil.getInstance().getLong("mobile_wifi_protect_page_show");
        return System.currentTimeMillis() - showPageTime >= 30 * 60 * 1000;
    }

    /**
     * Resolves the name by the same rules as WifiNameUtil. From API 19 on, quotes are stripped, an
     * unknown SSID falls back to the NetworkInfo extra info, and a bare "0x" on matched ROMs gives
     * the fixed label.
     */
    private String getCurrentWifiName() {
        WifiManager wifiManager = (WifiManager) MobileAppUtil.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String wifiname = null;
        // Below API 19 the raw SSID is returned, quotes included.
        if (Build.VERSION.SDK_INT < 19) {
            if (info.getSSID().contains("unknown ssid")) {
                wifiname = "当前WiFi网络";
            } else {
                wifiname = info.getSSID();
            }

        } else {
            if (RomUtil.isOppo() && "0x".equals(info.getSSID().replace("\"", ""))) {
                wifiname = "当前WiFi网络";
            } else if (info.getSSID().replace("\"", "").contains("unknown ssid")) {
                wifiname = getWifiNameFromNetworkInfo();
            } else {
                wifiname = info.getSSID().replace("\"", "");
            }
        }
        return wifiname;
    }

    private String getWifiNameFromNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                MobileAppUtil.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String wifiName = "";
        LogUtils.i("Kyo wifistate wifiname mWifiInfo.getExtraInfo()--------------:" + mWifi.getExtraInfo());
        // The extra info is logged before it is checked. A null value, or one containing "null" or
        // "unknown ssid", returns the fallback label.
        if (mWifi.getExtraInfo() != null && !mWifi.getExtraInfo().contains("null") && !mWifi.getExtraInfo().contains("unknown ssid")) {
            wifiName = mWifi.getExtraInfo();
        } else {
            return "当前WiFi网络";
        }
        // Trims one quote from each end, if present.
        if (wifiName.startsWith("\"")) {
            wifiName = wifiName.substring(1, wifiName.length());
        }
        if (wifiName.endsWith("\"")) {
            wifiName = wifiName.substring(0, wifiName.length() - 1);
        }
        return wifiName;
    }


    /**
     * Decides whether the protect task may run now. It needs a stored news bean that has data; if
     * no config is stored after that, the task is allowed. With a config, the task runs only
     * inside the start–end range, once the interval has passed, below the count limit, and under
     * an accepted timeRule. An exception, a time outside the range, or any other timeRule gives
     * false.
     */
    private boolean isProtectTaskValid() {
        NewsMixedListBean mNewsBean = PrefsUtil.getInstance().getObject("mobile_wifi_protect_news_info", NewsMixedListBean.class);
        if (mNewsBean == null || mNewsBean.getData() == null) {
            LogUtils.i("Kyo wifistate mNewsBean == null || mNewsBean.getData() == null");
            return false;
        } else {
            LockScreenConfigData.ConfigListBean data = Sp.getObj("mobile_wifi_protect_config_value", LockScreenConfigData.ConfigListBean.class);
            ALog.i("Alden:Class name = KeepLiveService"
                    + " ,methodname = " + "performLimitLogic" + " ,");
            if (data == null) {
                return true;
            }
            String taskStartTime = data.getStartDate();
            String mustStartTime = data.getStartTime() + ":00";
            String taskEndTime = data.getEndDate();
            String mustEndTime = data.getEndTime() + ":00";
            try {
                // Each stamp is parsed from the date, a space, and the time with ":00" appended.
                long taskS = TimeUtils.dateToStamp(taskStartTime + " " + mustStartTime);
                long taskE = TimeUtils.dateToStamp(taskEndTime + " " + mustEndTime);
                long current = System.currentTimeMillis();

                if (current >= taskS && current <= taskE) {
                    // The millisecond gap is divided by 1000 before it is compared with the
                    // interval. For example, a last run 90,000 ms ago with an interval of 60
                    // passes, since 90 >= 60. abs also handles a last-run stamp that lies in the
                    // future.
                    boolean validTime = Math.abs(data.getLastExecutedTime() - current) / 1000 >= data.getInterval();

                    // For limitType 2, the count and last-run time are reset when
                    // TimeUtil.isNextDay reports a new day, and the config is written back.
                    // validTime was already computed from the old last-run time, so the reset does
                    // not change it in this call.
                    if (data.getLimitType() == 2 && TimeUtil.isNextDay("mobile_wifi_protect_show_next_day")) { // 2 按天
                        data.setExecutedTimes(0);
                        data.setLastExecutedTime(0);
                        Sp.put("mobile_wifi_protect_config_value", data);
                    }

                    // A limitTimes of 0 means no limit. For example, executedTimes 3 fails against
                    // limitTimes 3 but passes against limitTimes 0.
                    boolean validTimes = data.getExecutedTimes() < data.getLimitTimes() || data.getLimitTimes() == 0;
                    ALog.i("Alden", "KeepLiveService performLimitLogic" + " the task validTime = " + validTime + ",validTimes = " + validTimes);
                    LogUtils.i("Kyo wifiControl validTimes : " + validTimes);
                    LogUtils.i("Kyo wifiControl validTime : " + validTime);
                    // 超过投放次数
                    if (!validTimes) {
                        ALog.i("Alden:Class name = KeepLiveService"
                                + " ,methodname = " + "performLimitLogic" + " ,次数已达标");
                        return false;
                    } else {
                        // The count is checked before the interval, and either failure returns
                        // false at once.
                        if (!validTime) {
                            return false;
                        }
                        int timeRule = data.getTimeRule();
                        ALog.i("Alden", "KeepLiveService performLimitLogic" + " the task has effective");
                        LogUtils.i("Kyo wifiControl timeRule : " + timeRule);
                        // timeRule 1 allows any time of day. timeRule 2 defers to
                        // TimeUtils.isRightTimeZone with the start and end times. Any other value
                        // falls through to the final false.
                        if (timeRule == 1) {
                            // 全天投放
                            return true;
                        } else if (timeRule == 2) {
                            // 指定时区投放
                            return TimeUtils.isRightTimeZone(mustStartTime, mustEndTime);
                        }
                    }
                }
            } catch (Throwable e) {
                // Parse or config errors are logged and count as not valid.
                ALog.i("Alden:Class name = KeepLiveService"
                        + " ,methodname = " + "performLimitLogic" + " ,Exception = " + e.getMessage());
                LogUtils.i("Kyo wifiControl exception return false");
                return false;
            }
            LogUtils.i("Kyo wifiControl last return false");
            return false;
        }
    }
}
