package com.syrolia.assist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tip line on the video clean page.
 */
public class CleanTipView extends TextView {

    public CleanTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
