package com.syrolia.assist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The short-video page's tap layer: a double tap likes the video, unless the page shows an ad
 * (adClick) whose taps go to the ad.
 */
public class CleanClickShowLove extends FrameLayout {
    private static final long DOUBLE_CLICK_TIME = 300;
    private static long lastClickTime;
    private boolean adClick;

    public CleanClickShowLove(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether this click follows the last one closely enough to make a double click.
     */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean isDouble = now - lastClickTime < DOUBLE_CLICK_TIME;
        lastClickTime = now;
        return isDouble;
    }

    public boolean isAdClick() {
        return adClick;
    }

    public void setAdClick(boolean adClick) {
        this.adClick = adClick;
    }
}
