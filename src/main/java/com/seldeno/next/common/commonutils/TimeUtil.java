package com.seldeno.next.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String dateFormatHM = "HH:mm";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public static String formatData(String format, long time) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    public static String getStringByFormat(long time, String format) {
        return formatData(format, time);
    }

    /** Today as yyyy-MM-dd. */
    public static String getDateTime() {
        return formatData(dateFormatYMD, System.currentTimeMillis());
    }

    /** Today as "M月d日". */
    public static String getChineseDate() {
        return formatData("M月d日", System.currentTimeMillis());
    }

    /** Today's weekday as its Chinese numeral ("一" … "六", "日" for Sunday). */
    public static String getCurrentWeekstring() {
        return WEEK_NAMES[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Today's weekday, Monday 1 … Sunday 7. */
    public static int getCurrentWeekNumber() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    public static boolean isAfterSixPm() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 18;
    }

    /**
     * True on the first call for the key on a new calendar day (or ever); that call stores the
     * time under the key, so later calls the same day answer false.
     */
    public static boolean isNextDay(String key) {
        long now = System.currentTimeMillis();
        String stored = PrefsUtil.getInstance().getString(key, "");
        long last = -1;
        try {
            last = Long.parseLong(stored);
        } catch (NumberFormatException e) {
            // nothing stored yet, or another value: a new day
        }
        if (last >= 0 && formatData(dateFormatYMD, last).equals(formatData(dateFormatYMD, now))) {
            return false;
        }
        PrefsUtil.getInstance().putString(key, String.valueOf(now));
        return true;
    }
}
