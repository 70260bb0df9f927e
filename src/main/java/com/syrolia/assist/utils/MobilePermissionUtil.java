package com.syrolia.assist.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.seldeno.next.common.commonutils.RomUtil;

import java.lang.reflect.Method;

/**
 * The permissions the permission-repair page checks (notifications, starting from the
 * background, usage access) and the system pages that grant them.
 */
public class MobilePermissionUtil {
    /**
     * Open the app's page in the system settings.
     */
    public static final int JUMP_SYSTEM = 0;
    /**
     * Open MIUI's own permission editor.
     */
    public static final int JUMP_MIUI = 1;
    /**
     * MIUI's app-op for starting activities from the background.
     */
    private static final int OP_BACKGROUND_START = 10021;

    public static int provideSystemPageFlag() {
        return RomUtil.isMiui() ? JUMP_MIUI : JUMP_SYSTEM;
    }

    public static boolean checkNotificationPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Whether the app may open its pages from the background; only MIUI keeps this apart.
     */
    public static boolean checkOpenInBackground(Context context) {
        if (!RomUtil.isMiui()) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (int) check.invoke(ops, OP_BACKGROUND_START, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * How long to wait after returning from a settings page before checking again: longer while
     * the floating guide (which needs the overlay permission) is shown.
     */
    public static long getDelayContinuousPermissionTime(boolean hasFloatPermission) {
        return hasFloatPermission ? 1000 : 300;
    }

    public static void toSetNotificationPermission(Context context, int jumpMethod) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && jumpMethod == JUMP_SYSTEM) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = appPage(context, jumpMethod);
        }
        start(context, intent);
    }

    public static void toSetOpenInBackgroundPermission(Context context, int jumpMethod) {
        start(context, appPage(context, jumpMethod));
    }

    public static void toUsageStatsPermission(Context context, int jumpMethod) {
        start(context, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    private static Intent appPage(Context context, int jumpMethod) {
        if (jumpMethod == JUMP_MIUI) {
            return new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", context.getPackageName());
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
