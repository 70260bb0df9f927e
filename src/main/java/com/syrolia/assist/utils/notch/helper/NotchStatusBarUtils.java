package com.syrolia.assist.utils.notch.helper;

import android.content.Context;

public class NotchStatusBarUtils {

    /**
     * The status bar's height in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
