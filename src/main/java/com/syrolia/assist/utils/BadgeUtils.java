package com.syrolia.assist.utils;

import android.content.Context;
import android.os.Bundle;
import android.net.Uri;

import com.seldeno.next.common.commonutils.RomUtil;

/**
 * The number on the app's launcher icon, on launchers that show one (Huawei's).
 */
public class BadgeUtils {
    private static final Uri HUAWEI_BADGE = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    public static boolean setBadgeNum(int num, Context context) {
        return setBadgeNum(num, context, false);
    }

    /**
     * @param force whether to set it even off EMUI (the launcher then ignores it)
     * @return whether the launcher took the number
     */
    public static boolean setBadgeNum(int num, Context context, boolean force) {
        if (!force && !RomUtil.isEmui()) {
            return false;
        }
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
            extra.putInt("badgenumber", num);
            return context.getContentResolver().call(HUAWEI_BADGE, "change_badge", null, extra) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
