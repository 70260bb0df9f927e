package com.syrolia.assist.customview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * A card whose shadow takes the card's colour.
 */
public class YzCardView extends CardView {

    public YzCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartShadowColor(int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            setOutlineSpotShadowColor(color);
            setOutlineAmbientShadowColor(color);
        }
    }
}
