/*
 * Binds GameAddedActivity's views, looked up by id under a root view, into its fields, and sends
 * clicks on back_rl through a debouncing listener to the activity's onViewClicked. Every lookup is
 * required, so the layout must already be inflated when the constructor runs. unbind clears the
 * fields and the listener once, and throws if it is called again.
 */
package com.syrolia.assist.game.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class GameAddedActivity_ViewBinding implements Unbinder {
    private GameAddedActivity target;

    private View backRlView;

    public GameAddedActivity_ViewBinding(GameAddedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GameAddedActivity_ViewBinding(final GameAddedActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'onViewClicked'");
        target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
        // Kept here because unbind nulls the activity's back_rl before it detaches this view's
        // click listener.
        backRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mActTitleTv = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'mActTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GameAddedActivity target = this.target;
        // Clearing target before anything else is what makes a second unbind throw instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_rl = null;
        target.mRecyclerView = null;
        target.mActTitleTv = null;

        backRlView.setOnClickListener(null);
        backRlView = null;
    }
}
