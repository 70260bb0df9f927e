/*
 * Connects SmallManagerActivity's title and two row containers to its fields, and sends clicks on
 * the back area to onViewClicked. unbind clears those fields, detaches the back listener, and
 * throws if it is called a second time.
 */
package com.syrolia.assist.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class SmallManagerActivity_ViewBinding implements Unbinder {
    private SmallManagerActivity target;

    /**
     * The back area is not stored in a field on the activity, so it is kept here only for unbind
     * to detach its listener.
     */
    private View backView;

    @UiThread
    public SmallManagerActivity_ViewBinding(SmallManagerActivity target) {
        // When no root view is given, the window's decor view is used as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmallManagerActivity_ViewBinding(final SmallManagerActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'mTitleTv'", TextView.class);
        target.mOffContainer = Utils.findRequiredViewAsType(source, R.id.setting_off_container, "field 'mOffContainer'", LinearLayout.class);
        target.mOpenContainer = Utils.findRequiredViewAsType(source, R.id.setting_open_container, "field 'mOpenContainer'", LinearLayout.class);
        // If back_rl is missing from the layout, the required lookup throws with this method
        // description.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmallManagerActivity target = this.target;
        // target is nulled before the fields are cleared, so a repeated call hits this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mOffContainer = null;
        target.mOpenContainer = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
