package com.syrolia.assist.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * Battery readings: level, charging, capacity in mAh, and the estimates made from them.
 */
public class BatteryUtils {
    /**
     * Capacity used when the device does not tell its own.
     */
    private static final double DEFAULT_CAPACITY = 4000;
    /**
     * Hours a full battery lasts in ordinary use, for the time estimates.
     */
    private static final double FULL_BATTERY_HOURS = 10;
    /**
     * Share of the remaining charge that cleaning the background apps saves.
     */
    private static final double CLEAR_SAVING = 0.05;

    private static Intent batteryIntent(Context context) {
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * The charge level, 0 to 1.
     */
    public static float getBatteryPct(Context context) {
        Intent intent = batteryIntent(context);
        if (intent == null) {
            return 0f;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return 0f;
        }
        return level / (float) scale;
    }

    /**
     * Whether the battery is charging or full on a charger.
     */
    public static boolean getChargeStatus(Context context) {
        Intent intent = batteryIntent(context);
        if (intent == null) {
            return false;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * The battery's design capacity in mAh, from the platform's power profile.
     */
    public static double getCapacity(Context context) {
        try {
            Class<?> profile = Class.forName("com.android.internal.os.PowerProfile");
            Object instance = profile.getConstructor(Context.class).newInstance(context);
            double capacity = (double) profile.getMethod("getBatteryCapacity").invoke(instance);
            if (capacity > 0) {
                return capacity;
            }
        } catch (Exception e) {
            // the device does not tell its capacity
        }
        return DEFAULT_CAPACITY;
    }

    /**
     * The charge left, in mAh.
     */
    public static double getUserCapacity() {
        Context context = BaseApplication.getAppContext();
        return getCapacity(context) * getBatteryPct(context);
    }

    /**
     * The time until full, as secondToTime2 writes it; "" only when the battery is full. Where the
     * system can't tell it, the charge still missing at the stored charging speed (mA a minute).
     */
    public static String getChargeResidueTime(Context context) {
        if (getBatteryPct(context) >= 1f) {
            return "";
        }
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        long millis = getChargeStatus(context) && manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? manager.computeChargeTimeRemaining() : -1;
        if (millis <= 0) {
            millis = (long) ((getCapacity(context) - getUserCapacity()) / Sp.getFloat("chargeSpeed", 53.3F) * 60000);
        }
        return TimeUtils.secondToTime2(millis / 1000);
    }

    /**
     * The charge (mAh) that cleaning the background apps saves.
     */
    public static double getDoubleClearCapacity() {
        return getUserCapacity() * CLEAR_SAVING;
    }

    /**
     * How much longer the battery lasts after power saving, as secondToTime2 writes it.
     *
     * @param saving whether power saving was done; without it nothing is gained
     */
    public static String getCapacityEnduranceTime(boolean saving) {
        if (!saving) {
            return TimeUtils.secondToTime2(0);
        }
        double perHour = getCapacity(BaseApplication.getAppContext()) / FULL_BATTERY_HOURS;
        long seconds = (long) (getDoubleClearCapacity() / perHour * 3600);
        return TimeUtils.secondToTime2(seconds);
    }

    /**
     * Sets the screen brightness, in percent, when the app may write system settings.
     */
    public static void saveScreenBrightness(int percent) {
        Context context = BaseApplication.getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            return;
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, percent * 255 / 100);
    }
}
