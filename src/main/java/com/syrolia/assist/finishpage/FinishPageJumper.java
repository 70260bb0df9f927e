package com.syrolia.assist.finishpage;

import android.content.Context;

import com.syrolia.assist.ad2.FinishRouter;

/**
 * The name the older splash uses for {@link FinishRouter}.
 */
public class FinishPageJumper extends FinishRouter {

    public FinishPageJumper(Context context) {
        super(context);
    }
}
