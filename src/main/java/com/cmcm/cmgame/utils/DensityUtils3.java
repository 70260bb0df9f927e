package com.cmcm.cmgame.utils;

import android.content.Context;
import android.provider.Settings;

import com.seldeno.next.common.commonutils.DisplayUtil;

public class DensityUtils3 {
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
