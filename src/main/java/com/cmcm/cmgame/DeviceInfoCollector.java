package com.cmcm.cmgame;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.cmcm.cmgame.utils.DensityUtils3;

import java.util.Map;
import java.util.Set;

/**
 * The device facts a game page may ask for.
 */
public class DeviceInfoCollector {
    private static DeviceInfoCollector instance;
    private final ContentValues values = new ContentValues();

    private DeviceInfoCollector(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        values.put("device_id", DensityUtils3.getAndroidId(context));
        values.put("brand", Build.BRAND);
        values.put("model", Build.MODEL);
        values.put("os_version", Build.VERSION.RELEASE);
        values.put("sdk_int", Build.VERSION.SDK_INT);
        values.put("screen_width", metrics.widthPixels);
        values.put("screen_height", metrics.heightPixels);
        values.put("package_name", context.getPackageName());
    }

    public static synchronized DeviceInfoCollector getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoCollector(context);
        }
        return instance;
    }

    public Set<Map.Entry<String, Object>> valueSet() {
        return values.valueSet();
    }
}
