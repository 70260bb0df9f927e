/*
 * Links BatteryCoolingActivity's view fields to views in its layout and unlinks them again. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each id
 * in source and fails, naming the field, if a view is missing or has the wrong type. unbind sets
 * every field and the target back to null, so it can succeed only once.
 */
package com.syrolia.assist.battery.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class BatteryCoolingActivity_ViewBinding implements Unbinder {
  private BatteryCoolingActivity target;

  public BatteryCoolingActivity_ViewBinding(BatteryCoolingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatteryCoolingActivity_ViewBinding(BatteryCoolingActivity target, View source) {
    this.target = target;

    // Every lookup is required. mLineScan is fetched as a plain View, so any view type with that
    // id is accepted.
    target.mRlBatteryFinish = Utils.findRequiredViewAsType(source, R.id.rl_battery_finish, "field 'mRlBatteryFinish'", RelativeLayout.class);
    target.mRadarCicleView = Utils.findRequiredViewAsType(source, R.id.radarCicleView, "field 'mRadarCicleView'", ImageView.class);
    target.mImgCenterState = Utils.findRequiredViewAsType(source, R.id.img_center_state, "field 'mImgCenterState'", ImageView.class);
    target.mLineScan = Utils.findRequiredView(source, R.id.line_scan, "field 'mLineScan'");
    target.mRlBatteryProperty = Utils.findRequiredViewAsType(source, R.id.rl_battery_property, "field 'mRlBatteryProperty'", RelativeLayout.class);
    target.mTvLlMiddlePercent = Utils.findRequiredViewAsType(source, R.id.tv_ll_middle_percent, "field 'mTvLlMiddlePercent'", TextView.class);
    target.mTvMiddleTips = Utils.findRequiredViewAsType(source, R.id.tv_middle_tips, "field 'mTvMiddleTips'", TextView.class);
    target.mBatteryProgressBar = Utils.findRequiredViewAsType(source, R.id.battery_progressBar, "field 'mBatteryProgressBar'", ProgressBar.class);
    target.mFallingView = Utils.findRequiredViewAsType(source, R.id.fallingView, "field 'mFallingView'", FallingView.class);
    target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'mIvAnim'", TickJumpView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    BatteryCoolingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // IllegalStateException.
    this.target = null;

    target.mRlBatteryFinish = null;
    target.mRadarCicleView = null;
    target.mImgCenterState = null;
    target.mLineScan = null;
    target.mRlBatteryProperty = null;
    target.mTvLlMiddlePercent = null;
    target.mTvMiddleTips = null;
    target.mBatteryProgressBar = null;
    target.mFallingView = null;
    target.mIvAnim = null;
    target.mIvRight = null;
  }
}
