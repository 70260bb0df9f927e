package com.cmcm.cmgame.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils2 {
    public static float getWidthInDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
