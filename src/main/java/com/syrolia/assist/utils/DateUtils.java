package com.syrolia.assist.utils;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.PrefsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Once-a-day marks: callers store getDateTime() + "1" when a thing happens and ask
 * hasClickedToday with the stored value.
 */
public class DateUtils {

    /**
     * Today, "yyyy-MM-dd".
     */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Whether a stored mark (getDateTime() + "1") was made today.
     */
    public static boolean hasClickedToday(String mark) {
        return !TextUtils.isEmpty(mark) && mark.equals(getDateTime() + "1");
    }

    /**
     * Whether the mark stored under key was made today.
     */
    public static boolean hasClickedToday2(String key) {
        return hasClickedToday(PrefsUtil.getInstance().getString(key));
    }

    /**
     * Stores today's mark under key.
     */
    public static void saveClickedEventToday(String key) {
        PrefsUtil.getInstance().putString(key, getDateTime() + "1");
    }

    /**
     * Whether the mark stored under key is not today's, that is a new day has begun since it was
     * stored.
     */
    public static boolean isAfterDay(String key) {
        return !hasClickedToday2(key);
    }
}
