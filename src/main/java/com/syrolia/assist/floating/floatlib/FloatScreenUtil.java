package com.syrolia.assist.floating.floatlib;

import android.content.Context;

/**
 * The screen's size in pixels, for placing the floating window.
 */
class FloatScreenUtil {

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
