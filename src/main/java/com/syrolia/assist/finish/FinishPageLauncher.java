package com.syrolia.assist.finish;

import android.content.Context;

import com.syrolia.assist.ad2.FinishRouter;

/**
 * The name the cleaning screens use for {@link FinishRouter}: preloads a finish page's news and
 * ads and opens the finish page its config picks.
 */
public class FinishPageLauncher extends FinishRouter {

    public FinishPageLauncher(Context context) {
        super(context);
    }
}
