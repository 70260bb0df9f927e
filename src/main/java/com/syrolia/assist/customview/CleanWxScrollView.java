package com.syrolia.assist.customview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The scroll view of the WeChat clean page.
 */
public class CleanWxScrollView extends NestedScrollView {

    public CleanWxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
