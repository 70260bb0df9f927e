package com.syrolia.assist.battery.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

/**
 * Looks up the views of ConsumePowerAnimationActivity by id, as ButterKnife's processor makes it;
 * the activity binds them through ButterKnife.bind(this).
 */
public class ConsumePowerAnimationActivity_ViewBinding implements Unbinder {
  private ConsumePowerAnimationActivity target;

  public ConsumePowerAnimationActivity_ViewBinding(ConsumePowerAnimationActivity target, View source) {
    this.target = target;

    target.mRlBatteryFinish = Utils.findRequiredViewAsType(source, R.id.rl_battery_finish, "field 'mRlBatteryFinish'", RelativeLayout.class);
    target.mRadarCicleView = Utils.findRequiredViewAsType(source, R.id.radarCicleView, "field 'mRadarCicleView'", ImageView.class);
    target.mSmallWhiteCircleBg = Utils.findRequiredViewAsType(source, R.id.small_white_circle_bg, "field 'mSmallWhiteCircleBg'", ImageView.class);
    target.mLineScan = Utils.findRequiredView(source, R.id.line_scan, "field 'mLineScan'");
    target.mRlBatteryProperty = Utils.findRequiredViewAsType(source, R.id.rl_battery_property, "field 'mRlBatteryProperty'", RelativeLayout.class);
    target.mTvLlMiddlePercent = Utils.findRequiredViewAsType(source, R.id.tv_ll_middle_percent, "field 'mTvLlMiddlePercent'", TextView.class);
    target.mTvMiddleTips = Utils.findRequiredViewAsType(source, R.id.tv_middle_tips, "field 'mTvMiddleTips'", TextView.class);
    target.mBatteryProgressBar = Utils.findRequiredViewAsType(source, R.id.battery_progressBar, "field 'mBatteryProgressBar'", ProgressBar.class);
    target.mImgIcon1 = Utils.findRequiredViewAsType(source, R.id.img_icon1, "field 'mImgIcon1'", ImageView.class);
    target.mImgIcon2 = Utils.findRequiredViewAsType(source, R.id.img_icon2, "field 'mImgIcon2'", ImageView.class);
    target.mImgIcon3 = Utils.findRequiredViewAsType(source, R.id.img_icon3, "field 'mImgIcon3'", ImageView.class);
    target.mImgIcon4 = Utils.findRequiredViewAsType(source, R.id.img_icon4, "field 'mImgIcon4'", ImageView.class);
    target.mImgIcon5 = Utils.findRequiredViewAsType(source, R.id.img_icon5, "field 'mImgIcon5'", ImageView.class);
    target.mImgIcon6 = Utils.findRequiredViewAsType(source, R.id.img_icon6, "field 'mImgIcon6'", ImageView.class);
    target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'mIvAnim'", TickJumpView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConsumePowerAnimationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBatteryFinish = null;
    target.mRadarCicleView = null;
    target.mSmallWhiteCircleBg = null;
    target.mLineScan = null;
    target.mRlBatteryProperty = null;
    target.mTvLlMiddlePercent = null;
    target.mTvMiddleTips = null;
    target.mBatteryProgressBar = null;
    target.mImgIcon1 = null;
    target.mImgIcon2 = null;
    target.mImgIcon3 = null;
    target.mImgIcon4 = null;
    target.mImgIcon5 = null;
    target.mImgIcon6 = null;
    target.mIvAnim = null;
    target.mIvRight = null;
  }
}
