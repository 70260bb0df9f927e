/*
 * Binds views for SmallGameFragment: the constructor finds recycler_view and loadind_view in the
 * source view and assigns them to its fields, and it fails if either is missing or has the wrong
 * type. unbind nulls both fields.
 */
package com.syrolia.assist.game.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.widget.ToutiaoLoadingView;

public class SmallGameFragment_ViewBinding implements Unbinder {
    private SmallGameFragment target;

    public SmallGameFragment_ViewBinding(SmallGameFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.ToutiaoLoadingView = Utils.findRequiredViewAsType(source, R.id.loadind_view, "field 'ToutiaoLoadingView'", ToutiaoLoadingView.class);
    }

    @Override
    public void unbind() {
        SmallGameFragment target = this.target;
        // Clearing target first means a second unbind call always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.ToutiaoLoadingView = null;
    }
}
