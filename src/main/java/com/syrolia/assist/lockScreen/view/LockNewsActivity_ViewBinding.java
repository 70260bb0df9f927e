package com.syrolia.assist.lockScreen.view;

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
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.widget.ExConstraintLayout;
import com.syrolia.assist.widget.ToutiaoLoadingView;
import com.xinhu.shadu.R;

/**
 * Binds the views and click handlers of LockNewsActivity, as ButterKnife's processor makes it.
 */
public class LockNewsActivity_ViewBinding implements Unbinder {
    private LockNewsActivity target;

    private View viewBubble;
    private View viewToProtectEyeLockScreen;
    private View viewTopView;
    private View viewConfig;
    private View viewIvBatteryCircle;
    private View viewLayoutNoanimCons;
    private View viewToChargeLockScreen;

    public LockNewsActivity_ViewBinding(LockNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LockNewsActivity_ViewBinding(final LockNewsActivity target, View source) {
        this.target = target;

        View view;
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.batteryProgress = Utils.findRequiredViewAsType(source, R.id.battery_progress, "field 'batteryProgress'", ProgressBar.class);
        target.batteryPercent = Utils.findRequiredViewAsType(source, R.id.battery_percent, "field 'batteryPercent'", NoPaddingTextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", NoPaddingTextView.class);
        target.time = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.time, "field 'time'", NoPaddingTextView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.loading_view, "field 'mLoadingView'", ToutiaoLoadingView.class);
        view = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView' and method 'onViewClicked'");
        target.mTopView = Utils.castView(view, R.id.top_view, "field 'mTopView'", ConstraintLayout.class);
        viewTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bubble, "field 'bubble' and method 'onViewClicked'");
        target.bubble = Utils.castView(view, R.id.bubble, "field 'bubble'", LinearLayout.class);
        viewBubble = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.moveLayout = Utils.findRequiredViewAsType(source, R.id.move_layout, "field 'moveLayout'", ExConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_battery_circle, "field 'mIvBatteryCircle' and method 'onViewClicked'");
        target.mIvBatteryCircle = Utils.castView(view, R.id.iv_battery_circle, "field 'mIvBatteryCircle'", ImageView.class);
        viewIvBatteryCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvBatteryTime = Utils.findRequiredViewAsType(source, R.id.iv_battery_time, "field 'mIvBatteryTime'", NoPaddingTextView.class);
        target.mIvChargeState = Utils.findRequiredViewAsType(source, R.id.iv_charge_state, "field 'mIvChargeState'", ImageView.class);
        target.mTvBtnChargeFaster = Utils.findRequiredViewAsType(source, R.id.tv_btn_charge_faster, "field 'mTvBtnChargeFaster'", NoPaddingTextView.class);
        view = Utils.findRequiredView(source, R.id.to_protect_eye_lock_screen, "field 'mToProtectEyeLockScreen' and method 'onViewClicked'");
        target.mToProtectEyeLockScreen = Utils.castView(view, R.id.to_protect_eye_lock_screen, "field 'mToProtectEyeLockScreen'", TextView.class);
        viewToProtectEyeLockScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_charge_lock_screen, "field 'mToImgLockScreen' and method 'onViewClicked'");
        target.mToImgLockScreen = Utils.castView(view, R.id.to_charge_lock_screen, "field 'mToImgLockScreen'", TextView.class);
        viewToChargeLockScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvChargeState = Utils.findRequiredViewAsType(source, R.id.tv_charge_state, "field 'mTvChargeState'", TextView.class);
        target.mChargeSpeed = Utils.findRequiredViewAsType(source, R.id.charge_speed, "field 'mChargeSpeed'", TextView.class);
        target.mPbCapacity = Utils.findRequiredViewAsType(source, R.id.pb_capacity, "field 'mPbCapacity'", ProgressBar.class);
        target.mPbCapacitySpeed = Utils.findRequiredViewAsType(source, R.id.pb_capacity_speed, "field 'mPbCapacitySpeed'", ProgressBar.class);
        target.float_ad_img = Utils.findRequiredViewAsType(source, R.id.float_ad_img, "field 'float_ad_img'", ImageView.class);
        target.rl_float_ad = Utils.findRequiredViewAsType(source, R.id.rl_float_ad, "field 'rl_float_ad'", RelativeLayout.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.float_ad_close = Utils.findRequiredViewAsType(source, R.id.float_ad_close, "field 'float_ad_close'", ImageView.class);
        target.mIvCircleRun = Utils.findRequiredViewAsType(source, R.id.iv_circle_run, "field 'mIvCircleRun'", ImageView.class);
        target.mRlCircleRotate = Utils.findRequiredViewAsType(source, R.id.rl_circle_rotate, "field 'mRlCircleRotate'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_noanim_cons, "field 'mLayoutNoAnimCons' and method 'onViewClicked'");
        target.mLayoutNoAnimCons = Utils.castView(view, R.id.layout_noanim_cons, "field 'mLayoutNoAnimCons'", ConstraintLayout.class);
        viewLayoutNoanimCons = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutAnimCons = Utils.findRequiredViewAsType(source, R.id.layout_anim_cons, "field 'mLayoutAnimCons'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.config, "method 'onViewClicked'");
        viewConfig = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LockNewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvEmpty = null;
        target.mRecyclerView = null;
        target.batteryProgress = null;
        target.batteryPercent = null;
        target.date = null;
        target.time = null;
        target.mLoadingView = null;
        target.mTopView = null;
        target.bubble = null;
        target.moveLayout = null;
        target.mIvBatteryCircle = null;
        target.mIvBatteryTime = null;
        target.mIvChargeState = null;
        target.mTvBtnChargeFaster = null;
        target.mToProtectEyeLockScreen = null;
        target.mToImgLockScreen = null;
        target.mTvChargeState = null;
        target.mChargeSpeed = null;
        target.mPbCapacity = null;
        target.mPbCapacitySpeed = null;
        target.float_ad_img = null;
        target.rl_float_ad = null;
        target.view = null;
        target.float_ad_close = null;
        target.mIvCircleRun = null;
        target.mRlCircleRotate = null;
        target.mLayoutNoAnimCons = null;
        target.mLayoutAnimCons = null;
        viewBubble.setOnClickListener(null);
        viewBubble = null;
        viewToProtectEyeLockScreen.setOnClickListener(null);
        viewToProtectEyeLockScreen = null;
        viewTopView.setOnClickListener(null);
        viewTopView = null;
        viewConfig.setOnClickListener(null);
        viewConfig = null;
        viewIvBatteryCircle.setOnClickListener(null);
        viewIvBatteryCircle = null;
        viewLayoutNoanimCons.setOnClickListener(null);
        viewLayoutNoanimCons = null;
        viewToChargeLockScreen.setOnClickListener(null);
        viewToChargeLockScreen = null;
    }
}
