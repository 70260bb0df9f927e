package com.syrolia.assist.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Collection;
import java.util.List;

/**
 * Empty-list checks, and what stands in front of the user (for the background toast).
 */
public class CheckEmptyUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Whether the task in front is one of this app's.
     */
    public static boolean checkActivity(Context context) {
        String top = topPackage(context);
        return top != null && top.equals(context.getPackageName());
    }

    /**
     * Whether the launcher is in front.
     */
    public static boolean isHome(Context context) {
        String top = topPackage(context);
        if (top == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : homes) {
            if (top.equals(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the screen is locked.
     */
    public static boolean isReflectScreen(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.inKeyguardRestrictedInputMode();
    }

    private static String topPackage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getPackageName();
    }
}
