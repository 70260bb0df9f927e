/*
 * Checks whether this app may post notifications and sends the user to a settings page where they
 * can be turned on. isNotificationEnabled asks AppOpsManager through reflection.
 * jumpPermissionPage picks a route by device product string. The OPPO and vivo routes try the app
 * details page first, then fall through vendor notification screens, the settings app and
 * goIntentSetting, moving on each time the previous start throws. The lazily created singleton
 * reads context, package name, product and model once at construction and reuses them.
 */
package com.syrolia.assist.notification;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;
import com.syrolia.assist.utils.MobileAppUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通知权限管理类
 */
public class NotificationsPermissionManager {
    private static NotificationsPermissionManager instance;
    /**
     * These four values are read once, when the singleton is built, and shared by every jump
     * method.
     */
    private final Context context = MobileAppUtil.getContext();
    private final String packageName = MobileAppUtil.getPackageName();
    private final String deviceProduct = BaseHttpParamUtils.getAndroidDeviceProduct();
    private final String model = MobileBaseHttpParamUtils.getModel();

    /**
     * Matched case-sensitively against deviceProduct in jumpPermissionPage, so "oppo" or "VIVO"
     * take the default route.
     */
    private final String OPPO = "OPPO";
    private final String VIVO = "vivo";

    /**
     * Double-checked locking creates a single instance on first call.
     */
    public static NotificationsPermissionManager getInstance() {
        if (instance == null) {
            synchronized (NotificationsPermissionManager.class) {
                if (instance == null) {
                    instance = new NotificationsPermissionManager();
                }
            }
        }
        return instance;
    }

    public boolean isNotificationEnabled(Context context) {
        // Below KitKat no AppOpsManager check is made, so notifications are reported as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        // Stays false if any of the caught reflection failures occurs, so an unreadable state
        // reads as disabled.
        boolean pass = false;

        Class appOpsClass = null;
        try {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is static, so the argument to get is ignored. The op code read
            // here is passed to checkOpNoThrow together with the app's uid and package.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; every other mode gives false.
            pass = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        return pass;
    }

    public boolean showNotifyPermission() {
        // False only for that one model string, compared ignoring case. Any other model gives
        // true, including null, since equalsIgnoreCase(null) is false.
        return !"V1813BT".equalsIgnoreCase(model);
    }

    public void jumpPermissionPage() {
        // A switch on a String throws NullPointerException if deviceProduct is null.
        switch (deviceProduct) {

            case OPPO:
                goOppoSettings();
                break;
            case VIVO:
                goVivoSettings();
                break;
            default:
                goAppDetailsSettings();
                break;
        }
    }

    private void goAppDetailsSettings() {
        Intent localIntent = new Intent();
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds the URI from context.getPackageName(), while goIntentSetting uses the cached
        // packageName field.
        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(localIntent);
    }


    private void goNotificationListenerSettings() {
        if (Build.VERSION.SDK_INT >= 22) {//22是5.1
            try {
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                // Starts only when some activity handles the action; otherwise nothing happens and
                // no fallback runs.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Schedules a guide screen 1500 ms after the listener settings open. Its
                    // "name" extra tells the user which app entry to enable.
                    new View(context).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, CleanNotifyPermissionNotifyActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("name", "找到["+MobileAppUtil.getApplicationName()+"]开启通知栏");
                            context.startActivity(intent);
                        }
                    }, 1500);
                }
            } catch (Exception e) {
                // On any failure, falls back to the app details page.
                LogUtils.e("e1" + e.getMessage());
                goAppDetailsSettings();
            }
        } else
            goAppDetailsSettings();
    }

    private void goVivoSettings() {
        try {
            // Each later step runs only if the one before throws, e.g. ActivityNotFoundException
            // when a component is not installed.
            goAppDetailsSettings();
        } catch (Exception e) {
            LogUtils.logi("NotificationsPermissionManager-421-111",e);
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = ComponentName
                        .unflattenFromString("com.android.systemui/com.android.systemui.vivo.common.notification.NotificationOpsDetailsActivity");
                intent.setComponent(cn);
                // The vendor screens receive the app's package through a "packagename" extra.
                intent.putExtra("packagename", packageName);
                context.startActivity(intent);
            } catch (Exception e1) {
                LogUtils.logi("NotificationsPermissionManager-421-222",e1);
                try {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName cn = ComponentName
                            .unflattenFromString("com.android.systemui/com.android.systemui.vivo.common.notification.settings.NotificationOpsDetailsActivity");
                    intent.setComponent(cn);
                    intent.putExtra("packagename", packageName);
                    context.startActivity(intent);
                } catch (Exception e2) {
                    LogUtils.logi("NotificationsPermissionManager-421-333",e2);
                    try {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ComponentName cn = ComponentName
                                .unflattenFromString("com.vivo.permissionmanager/com.vivo.permissionmanager.activity.PurviewTabActivity");
                        intent.setComponent(cn);
                        intent.putExtra("packagename", packageName);
                        context.startActivity(intent);
                    } catch (Exception e3) {
                        LogUtils.logi("NotificationsPermissionManager-421-444",e3);
                        try {
                            // Opens the system settings app through MobileAppUtil.startApk.
                            MobileAppUtil.startApk("com.android.settings");
                        } catch (Exception e4) {
                            LogUtils.logi("NotificationsPermissionManager-426-555",e4);
                            // Last step; goIntentSetting catches everything itself, so the chain
                            // ends without throwing.
                            goIntentSetting();
                        }
                    }
                }
            }
        }
    }


    private void goIntentSetting() {
        LogUtils.logi("NotificationsPermissionManager---goIntentSetting --384-- ");
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // fromParts gives "package:<packageName>", the same form goAppDetailsSettings parses.
        i.setData(Uri.fromParts("package", packageName, null));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (Throwable e1) {
            LogUtils.logi("NotificationsPermissionManager-369-",e1);
        }
    }

    private void goOppoSettings() {
        try {
            // Catches Throwable here, while the vivo chain's first step catches only Exception.
            goAppDetailsSettings();
        } catch (Throwable t) {
            LogUtils.logi("NotificationsPermissionManager-381-",t);
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A class name starting with "." is relative to the package, giving
                // com.coloros.notificationmanager.NotificationCenterActivity.
                ComponentName comp = ComponentName.unflattenFromString("com.coloros.notificationmanager/.NotificationCenterActivity");
                intent.setComponent(comp);
                context.startActivity(intent);
            } catch (Exception ex) {
                LogUtils.logi("NotificationsPermissionManager-389-",ex);
                try {
                    // If the ColorOS screen cannot start, the system settings app is opened
                    // instead.
                    MobileAppUtil.startApk("com.android.settings");
                } catch (Exception e) {
                    LogUtils.logi("NotificationsPermissionManager-393-",e);
                    goIntentSetting();
                }
            }
        }
    }

}
