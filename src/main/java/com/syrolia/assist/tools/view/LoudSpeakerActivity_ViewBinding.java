package com.syrolia.assist.tools.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.syrolia.assist.widget.ShimmerLayout;
import com.xinhu.clean.R;

/**
 * ButterKnife binding of LoudSpeakerActivity: its @BindView fields and @OnClick views.
 */
public class LoudSpeakerActivity_ViewBinding implements Unbinder {
    private LoudSpeakerActivity target;
    private View view_rl_button_best_state;
    private View view_back_rl;
    private View view_tv_listen_use;
    private View view_tv_video_use;
    private View view_tv_work_use;
    private View view_tv_rest_use;

    public LoudSpeakerActivity_ViewBinding(LoudSpeakerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoudSpeakerActivity_ViewBinding(final LoudSpeakerActivity target, View source) {
        this.target = target;
        View view;
        target.mBackRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
        target.mBackTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTv'", TextView.class);
        target.mCirclePercentView = Utils.findRequiredViewAsType(source, R.id.progress_cicle_volume, "field 'mCirclePercentView'", CirclePercentView.class);
        target.mStatusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'mStatusBarView'", LinearLayout.class);
        target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerLayout'", ShimmerLayout.class);
        target.mRlButtonBestState = Utils.findRequiredViewAsType(source, R.id.rl_button_best_state, "field 'mRlButtonBestState'", Button.class);
        target.mTvUnitVolumePercent = Utils.findRequiredViewAsType(source, R.id.tv_unit_volume_percent, "field 'mTvUnitVolumePercent'", TextView.class);
        target.mTvMiddleTips = Utils.findRequiredViewAsType(source, R.id.tv_middle_tips, "field 'mTvMiddleTips'", TextView.class);
        target.mTvVolumePercentNumber = Utils.findRequiredViewAsType(source, R.id.tv_volume_percent_number, "field 'mTvVolumePercentNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_button_best_state, "method 'onViewClicked'");
        view_rl_button_best_state = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
        view_back_rl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_listen_use, "method 'onViewClicked'");
        view_tv_listen_use = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video_use, "method 'onViewClicked'");
        view_tv_video_use = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_work_use, "method 'onViewClicked'");
        view_tv_work_use = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rest_use, "method 'onViewClicked'");
        view_tv_rest_use = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoudSpeakerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackRl = null;
        target.mBackTv = null;
        target.mCirclePercentView = null;
        target.mStatusBarView = null;
        target.mShimmerLayout = null;
        target.mRlButtonBestState = null;
        target.mTvUnitVolumePercent = null;
        target.mTvMiddleTips = null;
        target.mTvVolumePercentNumber = null;
        view_rl_button_best_state.setOnClickListener(null);
        view_rl_button_best_state = null;
        view_back_rl.setOnClickListener(null);
        view_back_rl = null;
        view_tv_listen_use.setOnClickListener(null);
        view_tv_listen_use = null;
        view_tv_video_use.setOnClickListener(null);
        view_tv_video_use = null;
        view_tv_work_use.setOnClickListener(null);
        view_tv_work_use = null;
        view_tv_rest_use.setOnClickListener(null);
        view_tv_rest_use = null;
    }
}
