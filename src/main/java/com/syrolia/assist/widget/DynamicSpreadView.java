package com.syrolia.assist.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syrolia.assist.view.SpreadView;

/**
 * The spreading rings of the dynamic function pages.
 */
public class DynamicSpreadView extends SpreadView {

    public DynamicSpreadView(Context context) {
        super(context);
    }

    public DynamicSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
