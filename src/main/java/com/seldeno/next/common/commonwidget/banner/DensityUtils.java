package com.seldeno.next.common.commonwidget.banner;

import android.content.Context;

import com.seldeno.next.common.commonutils.DisplayUtil;

/** dp and px conversions by the screen's density. */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
