package com.syrolia.assist.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.RomUtil;

/**
 * The floating-window (overlay) permission: whether the app holds it, and the way to the system
 * page that grants it.
 */
public class FloatPermissionManager {
    private static final FloatPermissionManager INSTANCE = new FloatPermissionManager();
    private Context context;

    public static FloatPermissionManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private Context context() {
        return context != null ? context : BaseApplication.getAppContext();
    }

    /**
     * Whether the app may draw over other apps.
     */
    public boolean isAdaptation() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context());
    }

    /**
     * Whether the overlay can be shown now: on vivo as its own permission store says, elsewhere as
     * isAdaptation.
     */
    public boolean showVivoPermission() {
        if (RomUtil.isVivo()) {
            return VivoFloatPermissionStatus.getFloatPermissionStatus(context()) == VivoFloatPermissionStatus.MODE_ALLOWED;
        }
        return isAdaptation();
    }

    /**
     * Opens the system page where the user grants the overlay permission.
     */
    public void jump2System() {
        Context ctx = context();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ctx.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + ctx.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Makes window parameters those of an overlay window.
     */
    public void setParams(WindowManager.LayoutParams params) {
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }
}
