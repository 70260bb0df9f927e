package com.syrolia.assist.customview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * The card view the layouts name.
 */
public class YzCardView extends CardView {

    public YzCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
