package com.syrolia.assist.floating.floatlib;

import android.content.Context;
import android.view.View;

/**
 * The launch pad under the memory ball's rocket.
 */
public class RocketLaunchBottom extends View {
    public RocketLaunchBottom(Context context) {
        super(context);
    }
}
