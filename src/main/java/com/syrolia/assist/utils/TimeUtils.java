package com.syrolia.assist.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.PrefsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Time checks: quick repeated clicks, once a day, time-of-day windows and durations as text.
 */
public class TimeUtils {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Map<Long, Long> lastClickTimes = new HashMap<>();
    private static long lastEventTime;
    /** A click was let through and the main thread hasn't yet come back to its queue. */
    private static boolean clickInHand;

    /**
     * True when the last click checked with the same interval was less than that many
     * milliseconds ago; a click let through is remembered. A tap and the page it opens check
     * different intervals, so the page doesn't take the tap for a repeat. Checks made while the
     * main thread still handles the click let through (one tap's handler checking again, or
     * passing the tap on to another view that checks) are the same click, not a repeat.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(interval);
        if (last != null && now - last < interval && !clickInHand) {
            return true;
        }
        lastClickTimes.put(interval, now);
        if (!clickInHand) {
            clickInHand = true;
            new Handler(Looper.getMainLooper()).post(TimeUtils::clickHandled);
        }
        return false;
    }

    private static synchronized void clickHandled() {
        clickInHand = false;
    }

    /**
     * isFastClick for frequent events (scan progress), kept apart from the clicks.
     */
    public static synchronized boolean isFastEvent(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastEventTime < interval) {
            return true;
        }
        lastEventTime = now;
        return false;
    }

    /**
     * True when the time stored under key (milliseconds) falls on an earlier day than today, or
     * none is stored; today is then stored under key.
     */
    public static boolean isAfterADay(String key) {
        long last = parseLong(PrefsUtil.getInstance().getString(key));
        long now = System.currentTimeMillis();
        if (last > 0 && isSameDay(last, now)) {
            return false;
        }
        PrefsUtil.getInstance().putString(key, String.valueOf(now));
        return true;
    }

    /**
     * Days since the first day stored under key, counting that day as the first; the first call
     * stores today.
     */
    public static int userActiveDays(String key) {
        long first = PrefsUtil.getInstance().getLong(key);
        long now = System.currentTimeMillis();
        if (first <= 0) {
            PrefsUtil.getInstance().putLong(key, now);
            first = now;
        }
        return (int) Math.round((startOfDay(now) - startOfDay(first)) / (double) DAY) + 1;
    }

    /**
     * Whether the current time of day lies between start and end ("HH:mm" or "HH:mm:ss").
     */
    public static boolean isRightTimeZone(String start, String end) {
        return isInDate(System.currentTimeMillis(), start, end);
    }

    /**
     * Whether the time of day of the given moment lies between start and end ("HH:mm" or
     * "HH:mm:ss"); an end before the start reaches over midnight.
     */
    public static boolean isInDate(long time, String start, String end) {
        int s = secondsOfDay(start);
        int e = secondsOfDay(end);
        if (s < 0 || e < 0) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int now = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
        if (s <= e) {
            return now >= s && now <= e;
        }
        return now >= s || now <= e;
    }

    /**
     * Seconds as "H小时M分钟", or "M分钟" under an hour.
     */
    public static String secondToTime2(long seconds) {
        long minutes = seconds / 60;
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as milliseconds.
     */
    public static long dateToStamp(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
    }

    /**
     * The day of the given moment, "yyyy-MM-dd".
     */
    public static String changeTimeToDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * Today's day of the year.
     */
    public static int getTimeByDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameDay(long a, long b) {
        return startOfDay(a) == startOfDay(b);
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static int secondsOfDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        try {
            int seconds = Integer.parseInt(parts[0]) * 3600;
            if (parts.length > 1) {
                seconds += Integer.parseInt(parts[1]) * 60;
            }
            if (parts.length > 2) {
                seconds += Integer.parseInt(parts[2]);
            }
            return seconds;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long parseLong(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
