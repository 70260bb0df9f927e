/*
 * Drives a numeric app badge from background work, with preference keys as the only shared state.
 * doMinWork runs on a ThreadPool task and, for the first matching of four daily time windows,
 * passes that window's flag key to hasPerformSpecialTimeZone, which lets each window reach
 * doOneMinutesWork once per day. That method resets the daily keys on a new day, stops after four
 * counted shows, and at most once an hour raises the cached count and applies it through
 * BadgeUtils. doBadgeUpdateByClickTab clears the badge and counts one show.
 */
package com.syrolia.assist.utils;

import android.os.Handler;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.util.AppUtil;
import com.blankj.utilcode.util.LogUtils;

import java.util.Random;

public class MobileBackStartUtil {
    Handler mHandler;

    private MobileBackStartUtil() {
    }

    /**
     * SingletonHolder is initialised, and the instance built, only on the first call.
     */
    public static MobileBackStartUtil getInstance() {
        return SingletonHolder.instance;
    }


    public void doMinWork() {
        LogUtils.i("Tracer:Class name = MobileBackStartUtil ,methodname = doMinWork ,");

        ThreadPool.executeNormalTask(() -> {

            boolean isInFirstTime = TimeUtils.isRightTimeZone("06:00", "08:00");
            boolean isInSecondTime = TimeUtils.isRightTimeZone("14:00", "16:00");
            boolean isInThirdTime = TimeUtils.isRightTimeZone("19:00", "21:00");
            // The last window crosses midnight, so it is checked as two ranges, 23:00 to 00:00 and
            // 00:00 to 01:00.
            boolean isInFourthTime = TimeUtils.isRightTimeZone("23:00", "00:00") ||
                    TimeUtils.isRightTimeZone("00:00", "01:00");


            // The else-if chain handles at most one window per call.
            if (isInFirstTime) {
                hasPerformSpecialTimeZone("showFirstBadge");
            } else if (isInSecondTime) {
                hasPerformSpecialTimeZone("showSecondBadge");
            } else if (isInThirdTime) {
                hasPerformSpecialTimeZone("showThirdBadge");
            } else if (isInFourthTime) {
                hasPerformSpecialTimeZone("showFourthBadge");
            }

        });

    }

    /**
     * The flag is set before the work runs, so a window is used up even when the hourly or daily
     * limit then skips the update. Flags are cleared only by the new-day reset in
     * doOneMinutesWork; a flag is not counted when the last badge action was not today, so that
     * reset is reached.
     */
    private void hasPerformSpecialTimeZone(String key) {
        boolean done = PrefsUtil.getInstance().getBoolean(key, false)
                && AppUtil.isToday(PrefsUtil.getInstance().getLong("mobile_badge_one_hour_action", 0L));
        if (!done) {
            PrefsUtil.getInstance().putBoolean(key, true);
            doOneMinutesWork();
        }
    }

    /**
     * Acts only when a nonzero count is cached: it clears count and badge, adds one show, and
     * stamps the action time, which restarts the hourly gap and marks today for the window check.
     * Only this method raises MOBILE_BADGE_TOTAL_SHOW_TODAY, so the limit of four counts badges
     * cleared here.
     */
    public void doBadgeUpdateByClickTab() {
        int oldNum = PrefsUtil.getInstance().getInt("MOBILE_NEWS_NUM_IN_CACHE", 0);
        if (oldNum != 0) {
            LogUtils.i("Tracer:Class name = MobileBackStartUtil ,methodname = doBadgeUpdateByClickTab , reset ");

            PrefsUtil.getInstance().putInt("MOBILE_NEWS_NUM_IN_CACHE", 0);
            int oldTotalShow = PrefsUtil.getInstance().getInt("MOBILE_BADGE_TOTAL_SHOW_TODAY") + 1;
            PrefsUtil.getInstance().putInt("MOBILE_BADGE_TOTAL_SHOW_TODAY", oldTotalShow);
            PrefsUtil.getInstance().putLong("mobile_badge_one_hour_action", System.currentTimeMillis());//1小时的标点
            BadgeUtils.setBadgeNum(0, MobileAppUtil.getContext(),true);

        }
    }

    private void doOneMinutesWork() {
        LogUtils.i("Tracer:Class name = MobileBackStartUtil ,methodname = doOneMinutesWork , enter");

        Long preActionTime = PrefsUtil.getInstance().getLong("mobile_badge_one_hour_action", 0L);
        long nowTime = System.currentTimeMillis();
        // On a new day every counter and window flag is reset; preActionTime is zeroed locally so
        // the hourly check below passes at once.
        if (!AppUtil.isToday(preActionTime)) {
            PrefsUtil.getInstance().putInt("MOBILE_NEWS_NUM_IN_CACHE", 0);
            PrefsUtil.getInstance().putInt("MOBILE_BADGE_TOTAL_SHOW_TODAY", 0);
            PrefsUtil.getInstance().putLong("mobile_badge_one_hour_action", nowTime);
            preActionTime = 0L;
            LogUtils.i("Tracer:Class name = MobileBackStartUtil ,methodname = doOneMinutesWork ,not today");
            PrefsUtil.getInstance().putBoolean("showFirstBadge", false);
            PrefsUtil.getInstance().putBoolean("showSecondBadge", false);
            PrefsUtil.getInstance().putBoolean("showThirdBadge", false);
            PrefsUtil.getInstance().putBoolean("showFourthBadge", false);
        }

        int totalShow = PrefsUtil.getInstance().getInt("MOBILE_BADGE_TOTAL_SHOW_TODAY", 0);
        if (totalShow >= 4) {
            LogUtils.i("Tracer:Class name = MobileBackStartUtil ,methodname = doOneMinutesWork ,adge total show today");
            return;
        }

        LogUtils.i("Tracer:Class name = MobileBackStartUtil ,methodname = doOneMinutesWork ,time " + (nowTime - preActionTime));

        // Proceeds on a fresh day or once 60 * 60 * 1000 = 3,600,000 ms have passed since the last
        // stamp.
        if (preActionTime == 0 || nowTime >= preActionTime + 60 * 60 * 1000) {
            LogUtils.i("Tracer:Class name = MobileBackStartUtil ,methodname = doOneMinutesWork ,---doOneMinutesWork  1小时执行一次");

            PrefsUtil.getInstance().putLong("mobile_badge_one_hour_action", nowTime);
            int num = PrefsUtil.getInstance().getInt("MOBILE_NEWS_NUM_IN_CACHE");
            LogUtils.i("Tracer:Class name = MobileBackStartUtil ,methodname = doOneMinutesWork ,currentMsgNum start " + num);


            // Counts above 30 are left unchanged and not stored. Below 8 the count becomes a
            // random 8 to 10; otherwise it grows by 2 or 3 and is capped, so 28 plus 3 gives 31,
            // stored as 30.
            if (num <= 30) {
                if (num < 8) {//总数还低于最低值

                    num = new Random().nextInt(3) + 8;
                } else {
                    num += new Random().nextInt(2) + 2;
                }
                if (num >= 30) {
                    num = 30;
                }
                PrefsUtil.getInstance().putInt("MOBILE_NEWS_NUM_IN_CACHE", num);
            }

            LogUtils.i("Tracer:Class name = MobileBackStartUtil ,methodname = doOneMinutesWork ,currentMsgNum end " + num);
            boolean result = BadgeUtils.setBadgeNum(num, MobileAppUtil.getContext(),true);
            // The Bus event carries the number only when BadgeUtils reports success; the cached
            // count is kept either way.
            if (result) {
                Bus.post("ChangeNewsBadge", num);
            }
        }
    }

    private static class SingletonHolder {
        static final MobileBackStartUtil instance = new MobileBackStartUtil();
    }
}
