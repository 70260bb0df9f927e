/*
 * Helpers around the server ad config. They map a numeric resource code to a provider object, look
 * up a CommonSwitchBean by switch code, and throttle by keeping a timestamp per key and answering
 * whether enough days, hours or minutes have passed since it. The throttles write the new
 * timestamp only when they answer true, so the interval counts from the last allowed run, not the
 * last call. checkResetFinishBackAdConfigUsage applies the same idea to zero a config's display
 * count and persist the config under its ads code.
 */
package com.syrolia.assist.ggao;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.utils.Sp;

import java.util.Calendar;
import java.util.List;

/**
 * @description: 广告工具方法
 */
public class AdConfigUtils {
    /**
     * Each call returns a new provider, so callers share no provider state. Codes 1 and 4 both
     * give BaiduAdAdapter; any other code, including combined codes built in AdParamFactory such
     * as 26 or 106, yields null.
     */
    public static AdCallbacks getAdConfigObject(int resource) {
        LogUtils.loge("[maod][getAdConfigObject] The ad source is " + resource);
        switch (resource) {
            case 1:
                return new BaiduAdAdapter();
            case 2:
                return new GdtAdProvider();
            case 4:
                return new BaiduAdAdapter();
            case 10:
                return new ToutiaoAdConfig();
            default:
                LogUtils.logi("Cannot get the adConfigObject!");
                break;
        }
        return null;
    }

    /**
     * 根据后台配置信息获取adsId
     */
    public static String getAdsIdByAdConfig(MobileAdConfigBean switchInfo, String code) {
        String adsId = null;
        // Assumes switchInfo and its detail are non-null. The loop does not stop at a hit, so with
        // duplicate switch codes the last matching entry's adsId wins; no match or an empty list
        // gives null.
        List<MobileAdConfigBean.DetailBean.CommonSwitchBean> commonSwitch = switchInfo.getDetail().getCommonSwitch();
        if (commonSwitch != null && commonSwitch.size() > 0) {
            for (MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean : commonSwitch) {
                if (commonSwitchBean.getSwitchCode() != null && commonSwitchBean.getSwitchCode().equals(code)) {
                    adsId = commonSwitchBean.getAdsId();
                }
            }
        }
        return adsId;
    }

    /**
     * Same last-match rule as above, on a list the caller already holds; a null list returns null
     * instead of throwing.
     */
    public static String getAdsIdByAdConfig(List<MobileAdConfigBean.DetailBean.CommonSwitchBean> commonSwitch, String code) {
        String adsId = null;
        if (commonSwitch != null && commonSwitch.size() > 0) {
            for (MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean : commonSwitch) {
                if (commonSwitchBean.getSwitchCode() != null && commonSwitchBean.getSwitchCode().equals(code)) {
                    adsId = commonSwitchBean.getAdsId();
                }
            }
        }
        return adsId;
    }

    /**
     * 根据后台配置信息获取MobileAdConfigBean.DetailBean.CommonSwitchBean
     */
    public static MobileAdConfigBean.DetailBean.CommonSwitchBean getCommonSwitchBeanByConfigBean(MobileAdConfigBean switchInfo, String code) {
        // Returns the first entry whose switch code equals code, while the adsId lookups keep the
        // last one; switchInfo and its detail must be non-null.
        List<MobileAdConfigBean.DetailBean.CommonSwitchBean> commonSwitch = switchInfo.getDetail().getCommonSwitch();

        if (commonSwitch != null && commonSwitch.size() > 0) {

            for (MobileAdConfigBean.DetailBean.CommonSwitchBean switchBean : commonSwitch) {
                if (switchBean.getSwitchCode() != null && switchBean.getSwitchCode().equals(code)) {
                    return switchBean;
                }
            }
        }
        return null;
    }

    public static MobileAdConfigBean.DetailBean.CommonSwitchBean getCommonSwitchBeanByConfigBean(MobileAdConfigBean.DetailBean detailBean, String code) {
        List<MobileAdConfigBean.DetailBean.CommonSwitchBean> commonSwitch;
        // Searches only one list: the N-times switch style's when that mode is on, otherwise the
        // detail's own. An entry present only in the other list is not found, which keeps
        // AdParamFactory's switch lookup tied to the resource it chose.
        if (MobileAdUtils.isOpenNTimesSwitchAd(detailBean)) {
            commonSwitch = detailBean.getNSwitchStyleConfig().getCommonSwitch();
            if (commonSwitch != null && commonSwitch.size() > 0) {
                for (MobileAdConfigBean.DetailBean.CommonSwitchBean switchBean : commonSwitch) {
                    if (switchBean.getSwitchCode() != null && switchBean.getSwitchCode().equals(code)) {
                        return switchBean;
                    }
                }
            }
        } else {
            commonSwitch = detailBean.getCommonSwitch();

            if (commonSwitch != null && commonSwitch.size() > 0) {

                for (MobileAdConfigBean.DetailBean.CommonSwitchBean switchBean : commonSwitch) {
                    if (switchBean.getSwitchCode() != null && switchBean.getSwitchCode().equals(code)) {
                        return switchBean;
                    }
                }
            }
        }
        return null;
    }

    public static String getAppIdAdConfig(MobileAdConfigBean switchInfo, String code) {
        String appId = null;
        // Same last-match rule as getAdsIdByAdConfig, returning the appId instead.
        List<MobileAdConfigBean.DetailBean.CommonSwitchBean> commonSwitch = switchInfo.getDetail().getCommonSwitch();
        if (commonSwitch != null && commonSwitch.size() > 0) {
            for (MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean : commonSwitch) {
                if (commonSwitchBean.getSwitchCode() != null && commonSwitchBean.getSwitchCode().equals(code)) {
                    appId = commonSwitchBean.getAppId();
                }
            }
        }
        return appId;
    }

    /**
     * 是否是相隔一天了
     */
    public static boolean isTimeToGetData(String key) {
        return isTimeToGetData(key, 1);
    }

    /**
     * 是否是相隔两天了
     */
    public static boolean isDoubleTimeToGetData(String key) {
        return isTimeToGetData(key, 2);
    }

    /**
     * 是否是相隔dayNum天了
     */
    public static boolean isTimeToGetData(String key, int dayNum) {
        // A missing stored value counts as due and is recorded, so the first call for a key
        // returns true.
        boolean isTime = true;
        Calendar calendar = Calendar.getInstance();
        long cutime = calendar.getTimeInMillis();
        try {
            String s = Sp.getString(key, "");
            if (TextUtils.isEmpty(s)) {
                isTime = true;
                LogUtils.logi("isTime- = true");
                Sp.put(key, "" + cutime);
            } else {
                // Both instants are cut to local midnight before subtracting, so calendar days are
                // counted, not 24-hour spans. For example, a stored 23:50 yesterday and now 00:10
                // today give day 1, which is due for dayNum 1 though only 20 minutes passed.
                calendar.setTimeInMillis(cutime);
                // The number of calendar days between the two dates is compared, and the sign is
                // dropped.
                long torDay = startOfDay(calendar);
                calendar.setTimeInMillis(Long.parseLong(s));
                long tempDay = startOfDay(calendar);
                // Rounding instead of truncating still counts a 23- or 25-hour day across a
                // daylight-saving change as one day (23/24 ≈ 0.96 rounds to 1).
                long day = Math.round((torDay - tempDay) / (24d * 60 * 60 * 1000));
                LogUtils.logi("isTime-" + s);
                // The absolute value makes a stored time in the future, such as after the clock
                // was set back, count like a past one. Only a due answer rewrites the timestamp.
                if (Math.abs(day) >= dayNum) {
                    isTime = true;
                    Sp.put(key, "" + cutime);
                } else {
                    isTime = false;
                }
            }
        } catch (Throwable e) {
            return false;
        }

        LogUtils.logi("isTime----------" + isTime);
        return isTime;
    }

    /**
     * Moves the given calendar to midnight of its own day in its time zone and returns that
     * instant. The calendar is changed in place, so isTimeToGetData sets it again before the
     * second use.
     */
    private static long startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isTimeToGetDataByHour(String key) {
        boolean isTime = false;
        try {
            // The timestamp is kept in PrefsUtil under key plus "_time", a different store from
            // the Sp one the day-based checks use.
            long lastTime = PrefsUtil.getInstance().getLong(key + "_time");
            long curTime = System.currentTimeMillis();
            long diff = curTime - lastTime;
            // The call is due only when strictly more than 3,600,000 ms (one hour) have passed;
            // the current time is then saved. Any exception from the store answers not due.
            if (diff > 60 * 60 * 1000) {
                PrefsUtil.getInstance().applyLong(key + "_time", System.currentTimeMillis());
                isTime = true;
            }
        } catch (Throwable e) {
            return false;
        }
        return isTime;
    }

    public static boolean isTimeToGetDataByTwoHour(String key) {
        boolean isTime = false;
        long lastTime = PrefsUtil.getInstance().getLong(key + "_time");
        long curTime = System.currentTimeMillis();
        long diff = curTime - lastTime;
        // Same rule with a 7,200,000 ms window on the same key plus "_time" entry as
        // isTimeToGetDataByHour, so using both for one key lets each restart the other's timer.
        // This version has no catch, so exceptions reach the caller.
        if (diff > 120 * 60 * 1000) {
            PrefsUtil.getInstance().applyLong(key + "_time", System.currentTimeMillis());
            isTime = true;
        }
        return isTime;
    }

    public static boolean isDoSomeThingByOneDay(String key) {
        return true;
    }

    public static void putTodayBubbleShowCount(String key) {
    }


    /**
     * 重置广告配置的"已使用"次数为0：未配置重置周期时按天重置，否则按重置周期（分钟）重置
     *
     * @param nextDayKey 按天重置时判断是否已到第二天的key
     */
    public static void checkResetFinishBackAdConfigUsage(MobileAdConfigBean bean, String nextDayKey) {
        // A null config or detail is a no-op.
        if (bean == null || bean.getDetail() == null) {
            return;
        }
        LogUtils.i("reset", bean.getDetail().getAdsCode());
        LogUtils.i("reset", "getHasDisplayCount:  " + bean.getDetail().getHasDisplayCount());
        // A reset cycle of 0 resets on a new day as TimeUtil.isNextDay judges it for the caller's
        // key; any other value is a period in minutes.
        if (bean.getDetail().getResetCycle() == 0) {
            LogUtils.i("reset", "没有配置重置时间");
            if (TimeUtil.isNextDay(nextDayKey)) {
                bean.getDetail().setHasDisplayCount(0);
                // Stores the whole bean under its ads code so later reads of that key see the zero
                // count.
                PrefsUtil.getInstance().putObject(bean.getDetail().getAdsCode(), bean);
            }
        } else {
            long curTime = System.currentTimeMillis();
            String value = PrefsUtil.getInstance().getString(bean.getDetail().getAdsCode() + "_next_day_key", "");
            // The first call for an ads code only records the start time, so the first reset comes
            // a full cycle later.
            if (TextUtils.isEmpty(value)) {
                PrefsUtil.getInstance().putString(bean.getDetail().getAdsCode() + "_next_day_key", curTime + "");
            } else {
                try {
                    long lastTime = Long.valueOf(value);
                    LogUtils.i("reset", "curTime - lastTime : " + (curTime - lastTime));
                    // The cycle is converted to milliseconds in long arithmetic: a cycle of 30
                    // gives 1,800,000 ms. Only once more than that has passed is the count zeroed
                    // and the stored time moved to now.
                    if ((curTime - lastTime) > bean.getDetail().getResetCycle() * 1000L * 60L) {
                        LogUtils.i("reset", "setHasDisplayCount(0) : ");
                        bean.getDetail().setHasDisplayCount(0);
                        PrefsUtil.getInstance().putObject(bean.getDetail().getAdsCode(), bean);
                        PrefsUtil.getInstance().putString(bean.getDetail().getAdsCode() + "_next_day_key", curTime + "");
                    }
                } catch (Throwable e) {
                   e.printStackTrace();
                }

            }
        }
    }
}
