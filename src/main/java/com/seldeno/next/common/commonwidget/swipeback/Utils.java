package com.seldeno.next.common.commonwidget.swipeback;

import com.seldeno.next.common.commonutils.DisplayUtil;

public class Utils {

    public static int dp2px(float dp) {
        return DisplayUtil.dip2px(dp);
    }
}
