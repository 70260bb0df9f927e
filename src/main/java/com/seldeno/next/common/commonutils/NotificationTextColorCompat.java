package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.RemoteViews;

/** Gives custom notification texts the colour the system uses for notification titles. */
public class NotificationTextColorCompat {
    private final int titleColor;

    private NotificationTextColorCompat(int titleColor) {
        this.titleColor = titleColor;
    }

    /** Reads the title colour from the system's notification text style. */
    public static NotificationTextColorCompat byAuto(Context context) {
        TypedArray a = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title,
                new int[]{android.R.attr.textColor});
        int color = a.getColor(0, Color.BLACK);
        a.recycle();
        return new NotificationTextColorCompat(color);
    }

    public NotificationTextColorCompat setContentTitleColor(RemoteViews remoteViews, int viewId) {
        remoteViews.setTextColor(viewId, titleColor);
        return this;
    }
}
