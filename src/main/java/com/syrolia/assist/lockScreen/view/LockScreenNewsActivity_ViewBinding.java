/*
 * Connects a LockScreenNewsActivity to the views of its layout under ButterKnife's Unbinder
 * contract. The constructor looks up each view by id, casts it to the field's type and writes it
 * straight into the activity's fields. It then attaches a debounced click listener to seven views,
 * and each one forwards to the activity's single onViewClicked method. Views that carry a listener
 * are also kept in this binding's own fields so unbind can detach them later. The lookups need the
 * layout already inflated, and unbind may run only once, because a second call throws.
 */
package com.syrolia.assist.lockScreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.widget.ExConstraintLayout;
import com.syrolia.assist.widget.LoadMoreListView;
import com.syrolia.assist.widget.ToutiaoLoadingView;

/**
 * Each instance belongs to one activity, and the activity field doubles as the bound-or-cleared
 * flag that unbind checks.
 */
public class LockScreenNewsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null so a repeated unbind is
     * detected.
     */
    private LockScreenNewsActivity activity;
    /**
     * This and the following view fields hold the seven clickable views only so unbind can remove
     * their listeners. Nothing else reads them.
     */
    private View bubbleView;
    private View batteryCircleView;
    private View topView;
    private View toChargeLockScreenView;
    private View toProtectEyeLockScreenView;
    private View layoutNoAnimConsView;
    /**
     * configView has no matching field on the activity, so this reference is the only place the
     * binding keeps that view.
     */
    private View configView;

    @UiThread
    public LockScreenNewsActivity_ViewBinding(LockScreenNewsActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        // Otherwise the required lookups find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LockScreenNewsActivity_ViewBinding(final LockScreenNewsActivity target, View source) {
        this.activity = target;

        // Fields are assigned directly, so each one must be non-private and visible from this
        // package.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.native_list_view = Utils.findRequiredViewAsType(source, R.id.native_list_view, "field 'native_list_view'", LoadMoreListView.class);
        target.batteryPercent = Utils.findRequiredViewAsType(source, R.id.battery_percent, "field 'batteryPercent'", NoPaddingTextView.class);
        target.batteryProgress = Utils.findRequiredViewAsType(source, R.id.battery_progress, "field 'batteryProgress'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", NoPaddingTextView.class);

        // Bound as a plain View with no type check, so any view with this id is accepted.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.moveLayout = Utils.findRequiredViewAsType(source, R.id.move_layout, "field 'moveLayout'", ExConstraintLayout.class);
        // This id comes from com.seldeno.next.R, not the app's R. The layout must use that module's id
        // or this lookup throws.
        target.time = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.time, "field 'time'", NoPaddingTextView.class);

        // For clickable views the lookup and the cast are split. The untyped view is kept for the
        // listener and for unbind, while the cast copy goes to the activity field. The description
        // names both the field and the method so the error message covers both uses.
        View viewbubble = Utils.findRequiredView(source, R.id.bubble, "field 'bubble' and method 'onViewClicked'");
        target.bubble = Utils.castView(viewbubble, R.id.bubble, "field 'bubble'", LinearLayout.class);
        this.bubbleView = viewbubble;
        // DebouncingOnClickListener drops further clicks until its re-enable runnable, posted on
        // the clicked view, has run. That flag is shared by all such listeners, so a tap on one of
        // these views also briefly blocks the others.
        viewbubble.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // All seven listeners call the same onViewClicked with the clicked view, so that
                // method has to tell the sources apart itself.
                target.onViewClicked(p0);
            }
        });

        // Another id from com.seldeno.next.R, with the same layout requirement as time above.
        target.mLoadingView = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.loading_view, "field 'mLoadingView'", ToutiaoLoadingView.class);

        // The three floating-ad views are bound only as fields and get no listener from this
        // binding.
        target.rl_float_ad = Utils.findRequiredViewAsType(source, R.id.rl_float_ad, "field 'rl_float_ad'", RelativeLayout.class);
        target.float_ad_img = Utils.findRequiredViewAsType(source, R.id.float_ad_img, "field 'float_ad_img'", ImageView.class);
        target.float_ad_close = Utils.findRequiredViewAsType(source, R.id.float_ad_close, "field 'float_ad_close'", ImageView.class);

        target.mIvChargeState = Utils.findRequiredViewAsType(source, R.id.iv_charge_state, "field 'mIvChargeState'", ImageView.class);
        target.mTvChargeState = Utils.findRequiredViewAsType(source, R.id.tv_charge_state, "field 'mTvChargeState'", TextView.class);
        target.mChargeSpeed = Utils.findRequiredViewAsType(source, R.id.charge_speed, "field 'mChargeSpeed'", TextView.class);

        View viewbatteryCircle = Utils.findRequiredView(source, R.id.iv_battery_circle, "field 'mIvBatteryCircle' and method 'onViewClicked'");
        target.mIvBatteryCircle = Utils.castView(viewbatteryCircle, R.id.iv_battery_circle, "field 'mIvBatteryCircle'", ImageView.class);
        this.batteryCircleView = viewbatteryCircle;
        viewbatteryCircle.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mIvCircleRun = Utils.findRequiredViewAsType(source, R.id.iv_circle_run, "field 'mIvCircleRun'", ImageView.class);
        target.mTvBtnChargeFaster = Utils.findRequiredViewAsType(source, R.id.tv_btn_charge_faster, "field 'mTvBtnChargeFaster'", NoPaddingTextView.class);
        target.mIvBatteryTime = Utils.findRequiredViewAsType(source, R.id.iv_battery_time, "field 'mIvBatteryTime'", NoPaddingTextView.class);

        View viewtopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView' and method 'onViewClicked'");
        target.mTopView = Utils.castView(viewtopView, R.id.top_view, "field 'mTopView'", ConstraintLayout.class);
        this.topView = viewtopView;
        viewtopView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.top_view_screen_on = Utils.findRequiredViewAsType(source, R.id.top_view_screen_on, "field 'top_view_screen_on'", ConstraintLayout.class);

        View viewmToImgLockScreen = Utils.findRequiredView(source, R.id.to_charge_lock_screen, "field 'mToImgLockScreen' and method 'onViewClicked'");
        target.mToImgLockScreen = Utils.castView(viewmToImgLockScreen, R.id.to_charge_lock_screen, "field 'mToImgLockScreen'", TextView.class);
        this.toChargeLockScreenView = viewmToImgLockScreen;
        viewmToImgLockScreen.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View viewmToProtectEyeLockScreen = Utils.findRequiredView(source, R.id.to_protect_eye_lock_screen, "field 'mToProtectEyeLockScreen' and method 'onViewClicked'");
        target.mToProtectEyeLockScreen = Utils.castView(viewmToProtectEyeLockScreen, R.id.to_protect_eye_lock_screen, "field 'mToProtectEyeLockScreen'", TextView.class);
        this.toProtectEyeLockScreenView = viewmToProtectEyeLockScreen;
        viewmToProtectEyeLockScreen.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View viewmLayoutNoAnimCons = Utils.findRequiredView(source, R.id.layout_noanim_cons, "field 'mLayoutNoAnimCons' and method 'onViewClicked'");
        target.mLayoutNoAnimCons = Utils.castView(viewmLayoutNoAnimCons, R.id.layout_noanim_cons, "field 'mLayoutNoAnimCons'", ConstraintLayout.class);
        this.layoutNoAnimConsView = viewmLayoutNoAnimCons;
        viewmLayoutNoAnimCons.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mLayoutAnimCons = Utils.findRequiredViewAsType(source, R.id.layout_anim_cons, "field 'mLayoutAnimCons'", ConstraintLayout.class);
        target.mRlCircleRotate = Utils.findRequiredViewAsType(source, R.id.rl_circle_rotate, "field 'mRlCircleRotate'", RelativeLayout.class);
        target.mPbCapacity = Utils.findRequiredViewAsType(source, R.id.pb_capacity, "field 'mPbCapacity'", ProgressBar.class);
        target.mPbCapacitySpeed = Utils.findRequiredViewAsType(source, R.id.pb_capacity_speed, "field 'mPbCapacitySpeed'", ProgressBar.class);

        target.battery_percent_screen_on = Utils.findRequiredViewAsType(source, R.id.battery_percent_screen_on, "field 'battery_percent_screen_on'", NoPaddingTextView.class);
        target.battery_progress_screen_on = Utils.findRequiredViewAsType(source, R.id.battery_progress_screen_on, "field 'battery_progress_screen_on'", ProgressBar.class);
        target.config_icon_screen_on = Utils.findRequiredViewAsType(source, R.id.config_icon_screen_on, "field 'config_icon_screen_on'", ImageView.class);
        target.time_screen_on = Utils.findRequiredViewAsType(source, R.id.time_screen_on, "field 'time_screen_on'", NoPaddingTextView.class);
        target.date_screen_on = Utils.findRequiredViewAsType(source, R.id.date_screen_on, "field 'date_screen_on'", NoPaddingTextView.class);

        // Bound only for its click. The description names just the method, and the cast is skipped
        // because no field receives this view.
        View viewconfig = Utils.findRequiredView(source, R.id.config, "method 'onViewClicked'");
        this.configView = viewconfig;
        viewconfig.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LockScreenNewsActivity target = this.activity;
        // A second call finds activity already null and throws, so callers must track whether they
        // have already unbound.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, which marks the binding as spent before any other field is touched.
            this.activity = null;
            target.mRecyclerView = null;
            target.native_list_view = null;
            target.batteryPercent = null;
            target.batteryProgress = null;
            target.mTvEmpty = null;
            target.date = null;
            target.view = null;
            target.moveLayout = null;
            target.time = null;
            target.bubble = null;
            target.mLoadingView = null;
            target.rl_float_ad = null;
            target.float_ad_img = null;
            target.float_ad_close = null;

            target.mIvChargeState = null;
            target.mTvChargeState = null;
            target.mChargeSpeed = null;
            target.mIvBatteryCircle = null;
            target.mIvCircleRun = null;
            target.mTvBtnChargeFaster = null;
            target.mIvBatteryTime = null;
            target.mTopView = null;
            target.top_view_screen_on = null;
            target.mToImgLockScreen = null;
            target.mToProtectEyeLockScreen = null;

            target.mLayoutNoAnimCons = null;
            target.mLayoutAnimCons = null;
            target.mRlCircleRotate = null;
            target.mPbCapacity = null;
            target.mPbCapacitySpeed = null;

            target.battery_percent_screen_on = null;
            target.battery_progress_screen_on = null;
            target.config_icon_screen_on = null;
            target.time_screen_on = null;
            target.date_screen_on = null;

            // Setting the listener to null releases the anonymous listener, which captures the
            // final target. Without this step the views would keep a path back to the activity.
            this.bubbleView.setOnClickListener(null);
            this.bubbleView = null;

            this.batteryCircleView.setOnClickListener(null);
            this.batteryCircleView = null;

            this.topView.setOnClickListener(null);
            this.topView = null;

            this.toChargeLockScreenView.setOnClickListener(null);
            this.toChargeLockScreenView = null;

            this.toProtectEyeLockScreenView.setOnClickListener(null);
            this.toProtectEyeLockScreenView = null;

            this.layoutNoAnimConsView.setOnClickListener(null);
            this.layoutNoAnimConsView = null;

            // configView is cleared like the rest, even though the activity never held it.
            this.configView.setOnClickListener(null);
            this.configView = null;

        }
    }
}
