/*
 * Static helpers that reach app resources and system services through the application context of
 * AggHomeApplication, plus a click-throttling check. Each helper resolves the context on every
 * call, so they only work once that application instance exists. The ActivityManager and
 * PackageManager are fetched on first use and kept in static fields for the rest of the process.
 */
package com.seldeno.next.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.seldeno.next.AggHomeApplication;

public class AppUtil2 {

    private static long lastClickTime;
    /**
     * 获取应用的上下文
     */
    public static Context getContext() {
        return AggHomeApplication.getInstance().getApplicationContext();
    }

    /**
     * 获取Drawable对象
     */
    public static Drawable getDrawable(int resId) {
        // Uses the theme-aware overload from API 21; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            return getContext().getResources().getDrawable(resId, getContext().getTheme());
        } else {
            return getContext().getResources().getDrawable(resId);
        }
    }

    public static String getString(int id) {
        return getResource().getString(id);
    }

    public static int getColor(int id) {
        return getResource().getColor(id);
    }

    /**
     * 获取Resources资源文件
     */
    public static Resources getResource() {
        return getContext().getResources();
    }

    /**
     * 获取包名称
     */
    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 是否是连续点击
     */
    public synchronized static boolean isFastClick(long spaceTime) {
        boolean isFast = true;
        long curTime = System.currentTimeMillis();
        // Example with spaceTime 500 and the last accepted click at 1000: a tap at 1300 (gap 300)
        // is fast and leaves lastClickTime at 1000. A tap at 1600 (gap 600) is not fast and moves
        // lastClickTime to 1600. A gap of zero or less also counts as not fast and resets the
        // time.
        if (!((curTime - lastClickTime) > 0 && (curTime - lastClickTime) < spaceTime)) {
            isFast = false;
            lastClickTime = curTime;
        }
        return isFast;
    }

    /**
     * 获取手机型号
     */
    public static String getAndroidModel() {
        String androidModel = "";
        try {
            androidModel = android.os.Build.MODEL;
        } catch (Exception exception) {
        }
        return androidModel;
    }

    private static ActivityManager activityManager;
    /**
     * 获取ActivityManager
     */
    public static ActivityManager getActivityManager() {
        if (activityManager == null) {
            activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager;
    }


    private static PackageManager packageManager;
    public static PackageManager getPackManager() {
        if (packageManager == null) {
            packageManager = getContext().getPackageManager();
        }
        return packageManager;
    }
}
