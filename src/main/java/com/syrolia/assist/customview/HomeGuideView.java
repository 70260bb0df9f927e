package com.syrolia.assist.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home page's guide layer.
 */
public class HomeGuideView extends View {

    public HomeGuideView(Context context) {
        super(context);
    }

    public HomeGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
