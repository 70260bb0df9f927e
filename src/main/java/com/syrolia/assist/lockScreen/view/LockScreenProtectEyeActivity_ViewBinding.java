/*
 * Connects a LockScreenProtectEyeActivity to its layout's views under ButterKnife's Unbinder
 * contract. The constructor writes typed view references into the activity's fields and attaches
 * debounced click listeners to five views, each forwarding to the activity's onViewClicked. Four
 * of those five are bound only for their clicks and never reach an activity field, so this binding
 * keeps them itself until unbind detaches the listeners. unbind is single use and throws if called
 * again.
 */
package com.syrolia.assist.lockScreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.widget.ExConstraintLayout;

/**
 * The activity field serves as the bound flag, and the five view fields exist only so unbind can
 * remove listeners.
 */
public class LockScreenProtectEyeActivity_ViewBinding implements Unbinder {
    private LockScreenProtectEyeActivity activity;
    private View bubbleView;
    private View moreView;
    private View viewMoreView;
    private View toImgLockScreenView;
    private View toNewsLockScreenView;

    @UiThread
    public LockScreenProtectEyeActivity_ViewBinding(LockScreenProtectEyeActivity target) {
        // Looks up views under the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LockScreenProtectEyeActivity_ViewBinding(final LockScreenProtectEyeActivity target, View source) {
        this.activity = target;

        target.circleBg = Utils.findRequiredViewAsType(source, R.id.circle_bg, "field 'circleBg'", ImageView.class);
        target.circle_bg_full = Utils.findRequiredViewAsType(source, R.id.circle_bg_full, "field 'circle_bg_full'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
        target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", NoPaddingTextView.class);
        // The id comes from com.seldeno.next.R. Here it is typed as TextView, so any TextView subclass
        // with this id passes.
        target.time = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.time, "field 'time'", TextView.class);
        target.batteryProgress = Utils.findRequiredViewAsType(source, R.id.battery_progress, "field 'batteryProgress'", ProgressBar.class);
        // batteryPercent only needs to be a TextView, while percent and percentIcon must be
        // NoPaddingTextView or binding throws.
        target.batteryPercent = Utils.findRequiredViewAsType(source, R.id.battery_percent, "field 'batteryPercent'", TextView.class);
        target.percentIcon = Utils.findRequiredViewAsType(source, R.id.percent_icon, "field 'percentIcon'", NoPaddingTextView.class);
        target.lightningIcon = Utils.findRequiredViewAsType(source, R.id.lightning_icon, "field 'lightningIcon'", ImageView.class);
        target.moveLayout = Utils.findRequiredViewAsType(source, R.id.move_layout, "field 'moveLayout'", ExConstraintLayout.class);

        // bubble is the only view here bound to both a field and a listener, so its raw view is
        // kept apart from the cast copy for use in unbind.
        View viewBubble = Utils.findRequiredView(source, R.id.bubble, "field 'bubble' and method 'onViewClicked'");
        target.bubble = Utils.castView(viewBubble, R.id.bubble, "field 'bubble'", LinearLayout.class);
        this.bubbleView = viewBubble;
        // Clicks are debounced through a flag shared by all DebouncingOnClickListener instances.
        // One tap therefore blocks other debounced views until the re-enable posted on the clicked
        // view runs.
        viewBubble.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.timeTip = Utils.findRequiredViewAsType(source, R.id.time_tip, "field 'timeTip'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
        target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
        target.tv_calendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tv_calendar'", TextView.class);
        target.float_ad_img = Utils.findRequiredViewAsType(source, R.id.float_ad_img, "field 'float_ad_img'", ImageView.class);
        target.float_ad_close = Utils.findRequiredViewAsType(source, R.id.float_ad_close, "field 'float_ad_close'", ImageView.class);

        // more, view_more and the two lock-screen switch ids have no activity field, so
        // onViewClicked sees them only as the clicked view passed in.
        View viewMore = Utils.findRequiredView(source, R.id.more, "method 'onViewClicked'");
        this.moreView = viewMore;
        viewMore.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View viewviewMore = Utils.findRequiredView(source, R.id.view_more, "method 'onViewClicked'");
        this.viewMoreView = viewviewMore;
        viewviewMore.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View viewtoImgLockScreen = Utils.findRequiredView(source, R.id.to_img_lock_screen, "method 'onViewClicked'");
        this.toImgLockScreenView = viewtoImgLockScreen;
        viewtoImgLockScreen.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View viewtoNewsLockScreen = Utils.findRequiredView(source, R.id.to_news_lock_screen, "method 'onViewClicked'");
        this.toNewsLockScreenView = viewtoNewsLockScreen;
        viewtoNewsLockScreen.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LockScreenProtectEyeActivity target = this.activity;
        // A second unbind finds activity null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulled first, which marks this binding as spent before the view fields are cleared.
            this.activity = null;
            target.circleBg = null;
            target.circle_bg_full = null;
            target.imageView2 = null;
            target.percent = null;
            target.time = null;
            target.batteryProgress = null;
            target.batteryPercent = null;
            target.percentIcon = null;
            target.lightningIcon = null;
            target.moveLayout = null;
            target.bubble = null;
            target.timeTip = null;
            target.tv_time = null;
            target.tv_day = null;
            target.tv_week = null;
            target.tv_calendar = null;
            target.float_ad_img = null;
            target.float_ad_close = null;

            // Removing the listeners drops the anonymous objects that capture the final target, so
            // these views no longer reference the activity.
            this.bubbleView.setOnClickListener(null);
            this.bubbleView = null;

            this.moreView.setOnClickListener(null);
            this.moreView = null;

            this.viewMoreView.setOnClickListener(null);
            this.viewMoreView = null;

            this.toImgLockScreenView.setOnClickListener(null);
            this.toImgLockScreenView = null;

            this.toNewsLockScreenView.setOnClickListener(null);
            this.toNewsLockScreenView = null;
        }
    }
}
