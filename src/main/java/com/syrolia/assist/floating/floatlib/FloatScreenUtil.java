package com.syrolia.assist.floating.floatlib;

import android.content.Context;

import com.seldeno.next.common.commonutils.DisplayUtil;

/**
 * The screen's size in pixels, for placing the floating window.
 */
class FloatScreenUtil {

    static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    static int getScreenHeight(Context context) {
        return DisplayUtil.getScreenHeight(context);
    }
}
