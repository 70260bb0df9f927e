package com.syrolia.assist.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;

import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.List;

/**
 * Starting the app's services, and the state of its notification listener.
 */
public class ServiceUtil {

    public static void startService(Context context, Class<?> service) {
        context.startService(new Intent(context, service));
    }

    /**
     * Whether the user has given the app notification access.
     */
    public static boolean isNotificationListenerServiceOpen(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return !TextUtils.isEmpty(enabled) && enabled.contains(context.getPackageName());
    }

    /**
     * Whether the app's notification listener is running.
     */
    public static boolean isNotificationServiceRunning() {
        Context context = BaseApplication.getAppContext();
        ComponentName listener = listenerComponent(context);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (listener == null || manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (listener.equals(info.service)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Disables and enables the app's notification listener, so that the system binds it again.
     */
    public static void toggleNotificationListenerService(Context context) {
        ComponentName listener = listenerComponent(context);
        if (listener == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(listener, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(listener, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private static ComponentName listenerComponent(Context context) {
        Intent intent = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
        if (found == null || found.isEmpty()) {
            return null;
        }
        return new ComponentName(context.getPackageName(), found.get(0).serviceInfo.name);
    }
}
