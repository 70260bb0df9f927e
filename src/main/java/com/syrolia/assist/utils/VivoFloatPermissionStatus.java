/*
 * Reports whether the app may show floating windows, first by reading vendor permission content
 * providers and then by falling back to AppOpsManager. getFloatPermissionStatus reads this
 * package's row from a first provider. With no cursor or no row it asks getFloatPermissionStatus2
 * to query a second provider, and if anything on those paths throws it calls checkOp. 0
 * (MODE_ALLOWED) means allowed; the second provider and checkOp answer 1 when they cannot read a
 * value, while the first provider's row value is returned as stored.
 */
package com.syrolia.assist.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.lang.reflect.Method;

public class VivoFloatPermissionStatus {

    private static final String TAG = "VivoFloatPermission";

    /**
     * Same value as AppOpsManager.MODE_ALLOWED, so results from either source compare against it.
     */
    public static final int MODE_ALLOWED = 0;


    /**
     * 读取vivo悬浮窗权限状态
     *
     * @param context
     * @return 状态值，返回0代表允许
     */
    public static int getFloatPermissionStatus(Context context) {
        try {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            int status = -1;
            String pkgName = context.getPackageName();
            Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[]{pkgName};
            Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                cursor.getColumnNames();

                if (cursor.moveToFirst()) {
                    try {
                        // getColumnIndex returns -1 when the column is absent; getInt then throws,
                        // and the outer catch falls back to checkOp.
                        @SuppressLint("Range") int currentlmode = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                        status = currentlmode;
                    } finally {
                        // The cursor is closed even when reading the column throws.
                        cursor.close();
                    }
                } else {
                    cursor.close();
                    // An empty result moves on to the second provider rather than to AppOps.
                    return getFloatPermissionStatus2(context);
                }
            } else {
                return getFloatPermissionStatus2(context);
            }
            return status;
        } catch (Throwable t) {
            // 查询失败时改用AppOps检查
        }
        // Reached only after an exception, including one thrown from getFloatPermissionStatus2.
        return checkOp(context);
    }


    /*
     * 从vivo权限管理provider读取状态，未查到时返回1
     */
    private static int getFloatPermissionStatus2(Context context) {
        // Default returned when the provider has no row for this package.
        int status = 1;
        String pkgName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{pkgName};
        // This query is not guarded here; exceptions propagate to the caller's catch, which then
        // uses checkOp.
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    // This provider's column name differs from the one read by the first provider.
                    @SuppressLint("Range") int currentlmode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                    status = currentlmode;
                } finally {
                    cursor.close();
                }
            } else {
                cursor.close();
            }
        } else {
            return 1;
        }
        return status;
    }

    private static int checkOp(Context context) {
        // AppOpsManager exists only from KitKat on; older releases are reported as 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                Class<?> spClazz = AppOpsManager.class;
                // The hidden checkOp(int, int, String) is called through reflection and returns
                // the op mode, where 0 means allowed.
                Method method = spClazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // 24: 悬浮窗的AppOps操作码
                return (int) method.invoke(manager, 24, info.uid, info.packageName);
            } catch (Throwable t) {
                // Any reflection or lookup failure is reported as 1, not allowed.
                return 1;
            }
        }
        return 1;
    }
}
