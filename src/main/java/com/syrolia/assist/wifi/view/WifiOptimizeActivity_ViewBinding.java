/*
 * Connects WifiOptimizeActivity's view fields to the layout: the status bar spacer, the back row,
 * the warning icon, the recycler, the empty view and the no-network text. Three of them (back_tv,
 * iv_warning and empty) send clicks to onViewClicked through debouncing listeners. unbind nulls
 * the fields and removes those three listeners, and throws if it is called again.
 */
package com.syrolia.assist.wifi.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class WifiOptimizeActivity_ViewBinding implements Unbinder {
    private WifiOptimizeActivity target;

    /**
     * These are the three click-bound views, kept so that unbind can detach their listeners.
     */
    private View backTextView;
    private View warningView;
    private View emptyLayoutView;

    public WifiOptimizeActivity_ViewBinding(WifiOptimizeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public WifiOptimizeActivity_ViewBinding(final WifiOptimizeActivity activity, View source) {
        target = activity;

        View view;
        // Bound as a plain View with no type cast, since only its presence or visibility is
        // needed.
        activity.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
        // back_rl gets no listener here; clicks reach onViewClicked only through back_tv inside
        // it.
        activity.back_rl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'onViewClicked'");
        activity.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
        backTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_warning, "field 'iv_warning' and method 'onViewClicked'");
        activity.iv_warning = Utils.castView(view, R.id.iv_warning, "field 'iv_warning'", ImageView.class);
        warningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        // The empty-state layout is clickable, so a tap on the empty screen also reaches
        // onViewClicked, for example to retry.
        view = Utils.findRequiredView(source, R.id.empty, "field 'mEmptyView' and method 'onViewClicked'");
        activity.mEmptyView = Utils.castView(view, R.id.empty, "field 'mEmptyView'", RelativeLayout.class);
        emptyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.tv_no_net = Utils.findRequiredViewAsType(source, R.id.tv_no_net, "field 'tv_no_net'", TextView.class);
    }

    @Override
    public void unbind() {
        WifiOptimizeActivity target = this.target;
        // Throws on a second call, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.status_bar_view = null;
        target.back_rl = null;
        target.back_tv = null;
        target.iv_warning = null;
        target.mRecycler = null;
        target.mEmptyView = null;
        target.tv_no_net = null;

        // Listeners are removed after the fields are cleared so that the views no longer refer
        // back to the activity.
        backTextView.setOnClickListener(null);
        backTextView = null;
        warningView.setOnClickListener(null);
        warningView = null;
        emptyLayoutView.setOnClickListener(null);
        emptyLayoutView = null;
    }
}
