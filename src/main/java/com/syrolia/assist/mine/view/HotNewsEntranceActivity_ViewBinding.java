/*
 * Binds HotNewsEntranceActivity.fullScrrenContainer to the FrameLayout with that id, under the
 * decor view or a given source view, and sets it back to null on unbind.
 */
package com.syrolia.assist.mine.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class HotNewsEntranceActivity_ViewBinding implements Unbinder {
    private HotNewsEntranceActivity target;

    public HotNewsEntranceActivity_ViewBinding(HotNewsEntranceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HotNewsEntranceActivity_ViewBinding(HotNewsEntranceActivity target, View source) {
        this.target = target;

        // The view is required: a missing view or one of the wrong type makes this throw, with the
        // field named in the message.
        target.fullScrrenContainer = Utils.findRequiredViewAsType(source, R.id.fullScrrenContainer, "field 'fullScrrenContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HotNewsEntranceActivity target = this.target;
        // Bindings can be cleared once; clearing them again throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullScrrenContainer = null;
    }
}
