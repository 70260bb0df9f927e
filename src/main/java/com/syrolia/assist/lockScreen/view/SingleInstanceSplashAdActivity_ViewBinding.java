/*
 * Connects the splash ad screen's layout to its activity: it finds each view by id, stores it in
 * the activity's fields, and sends clicks on three of those views to the activity's single
 * onViewClicked handler. Construction does all the binding, and unbind undoes it, clearing the
 * activity's fields and detaching the listeners.
 */
package com.syrolia.assist.lockScreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class SingleInstanceSplashAdActivity_ViewBinding implements Unbinder {
    private SingleInstanceSplashAdActivity target;

    /**
     * These three views are kept here only so that unbind can remove their click listeners later;
     * the activity's own fields are cleared separately.
     */
    private View openScreenRealView;
    private View adCpmView;
    private View skipView;

    @UiThread
    public SingleInstanceSplashAdActivity_ViewBinding(SingleInstanceSplashAdActivity target) {
        // With no explicit root, lookups search the whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleInstanceSplashAdActivity_ViewBinding(final SingleInstanceSplashAdActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookup throws if the id is absent, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.rl_open_screen_real, "field 'rlOpenScreenReal' and method 'onViewClicked'");
        target.rlOpenScreenReal = Utils.castView(view, R.id.rl_open_screen_real, "field 'rlOpenScreenReal'", RelativeLayout.class);
        openScreenRealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ad_cpm, "field 'ivAdCpm' and method 'onViewClicked'");
        target.ivAdCpm = Utils.castView(view, R.id.iv_ad_cpm, "field 'ivAdCpm'", ImageView.class);
        adCpmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is bound only as a field and gets no click listener, so no reference to it is
        // kept for unbind.
        target.rlCleanSplash = Utils.findRequiredViewAsType(source, R.id.rl_clean_splash, "field 'rlCleanSplash'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleInstanceSplashAdActivity target = this.target;
        // target is nulled first so that a second unbind call finds null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlOpenScreenReal = null;
        target.ivAdCpm = null;
        target.tvSkip = null;
        target.rlCleanSplash = null;

        // Listeners are removed because each anonymous listener holds the activity through the
        // captured target.
        openScreenRealView.setOnClickListener(null);
        openScreenRealView = null;
        adCpmView.setOnClickListener(null);
        adCpmView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
