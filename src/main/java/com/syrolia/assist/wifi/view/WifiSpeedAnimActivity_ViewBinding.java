/*
 * Connects the layout's views to the activity's fields and clears them again. The one-argument
 * constructor searches the window's decor view, and the two-argument one looks up each ID in the
 * given root and casts the view to the field's type. unbind sets every field to null, and a second
 * call throws because target is already null.
 */
package com.syrolia.assist.wifi.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.widget.AdvTextSwitcher;
import com.syrolia.assist.widget.WifiSpeedView;
import com.syrolia.assist.wifi.widget.WifiSpeedProgressView;

public class WifiSpeedAnimActivity_ViewBinding implements Unbinder {
  private WifiSpeedAnimActivity target;

  public WifiSpeedAnimActivity_ViewBinding(WifiSpeedAnimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiSpeedAnimActivity_ViewBinding(WifiSpeedAnimActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an ID is missing from the layout or its view has another
    // type, naming the quoted field in the message, so a layout that drops one of these IDs fails
    // at bind time.
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.wifi_parent, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mAdvTextSwitcher = Utils.findRequiredViewAsType(source, R.id.wifi_textswitch, "field 'mAdvTextSwitcher'", AdvTextSwitcher.class);
    target.mCurSpeedNum = Utils.findRequiredViewAsType(source, R.id.wifi_cur_num, "field 'mCurSpeedNum'", TextView.class);
    target.mUpgradeNum = Utils.findRequiredViewAsType(source, R.id.wifi_upgrade_num, "field 'mUpgradeNum'", TextView.class);
    target.mCurProgress = Utils.findRequiredViewAsType(source, R.id.wifi_cur_progress, "field 'mCurProgress'", ProgressBar.class);
    target.mUpgradeProgress = Utils.findRequiredViewAsType(source, R.id.wifi_upgrade_progress, "field 'mUpgradeProgress'", ProgressBar.class);
    target.mDialLayout = Utils.findRequiredView(source, R.id.wifi_dial_layout, "field 'mDialLayout'");
    target.mPointImg = Utils.findRequiredViewAsType(source, R.id.wifi_pointer_img, "field 'mPointImg'", ImageView.class);
    target.mSuccessImg = Utils.findRequiredViewAsType(source, R.id.wifi_success_img, "field 'mSuccessImg'", ImageView.class);
    target.mWifiSpeedView = Utils.findRequiredViewAsType(source, R.id.wifi_speed_view, "field 'mWifiSpeedView'", WifiSpeedView.class);
    target.mUpgradePercent = Utils.findRequiredViewAsType(source, R.id.wifi_upgrade_percent, "field 'mUpgradePercent'", TextView.class);
    target.mFinalNum = Utils.findRequiredViewAsType(source, R.id.wifi_final_num, "field 'mFinalNum'", TextView.class);
    target.mWifiSpeedProgressView = Utils.findRequiredViewAsType(source, R.id.wifi_progress_view, "field 'mWifiSpeedProgressView'", WifiSpeedProgressView.class);
  }

  @Override
  public void unbind() {
    WifiSpeedAnimActivity target = this.target;
    // target also marks whether the binding is live: it is cleared before the fields, so any later
    // unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views, so code that
    // touches them after unbind finds null.
    target.mConstraintLayout = null;
    target.mAdvTextSwitcher = null;
    target.mCurSpeedNum = null;
    target.mUpgradeNum = null;
    target.mCurProgress = null;
    target.mUpgradeProgress = null;
    target.mDialLayout = null;
    target.mPointImg = null;
    target.mSuccessImg = null;
    target.mWifiSpeedView = null;
    target.mUpgradePercent = null;
    target.mFinalNum = null;
    target.mWifiSpeedProgressView = null;
  }
}
