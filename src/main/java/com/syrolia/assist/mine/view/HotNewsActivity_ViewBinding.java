/*
 * Binds HotNewsActivity.fullScrrenContainer to the FrameLayout with that id, searched under the
 * window's decor view unless a source view is given, and clears it again on unbind.
 */
package com.syrolia.assist.mine.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class HotNewsActivity_ViewBinding implements Unbinder {
    private HotNewsActivity target;

    public HotNewsActivity_ViewBinding(HotNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HotNewsActivity_ViewBinding(HotNewsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or not a FrameLayout, naming the
        // field in the message.
        target.fullScrrenContainer = Utils.findRequiredViewAsType(source, R.id.fullScrrenContainer, "field 'fullScrrenContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HotNewsActivity target = this.target;
        // Unbinding works once; a second call throws, which is why HotNewsActivity nulls its
        // Unbinder after calling it in onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullScrrenContainer = null;
    }
}
