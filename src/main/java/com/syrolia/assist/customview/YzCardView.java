package com.syrolia.assist.customview;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * The card view the layouts name.
 */
public class YzCardView extends CardView {

    public YzCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour of the card's shadow, where the system draws coloured shadows (Android 9 on). */
    public void setStartShadowColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineSpotShadowColor(color);
            setOutlineAmbientShadowColor(color);
        }
    }
}
