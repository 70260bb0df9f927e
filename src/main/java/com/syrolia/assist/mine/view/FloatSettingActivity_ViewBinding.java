/*
 * Binds FloatSettingActivity's views: it looks up required views by id, assigns them to the
 * activity's package-visible fields, and wires three clickable views to onViewClicked through
 * DebouncingOnClickListener. unbind reverses all of this once, then refuses.
 */
package com.syrolia.assist.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class FloatSettingActivity_ViewBinding implements Unbinder {
  private FloatSettingActivity target;

  private View speedLayoutView;
  private View floatLayoutView;
  private View backLayoutView;

  public FloatSettingActivity_ViewBinding(FloatSettingActivity activity) {
    // The decor view is used as the lookup root, so the content view must already be set when this
    // runs.
    this(activity, activity.getWindow().getDecorView());
  }

  public FloatSettingActivity_ViewBinding(final FloatSettingActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'mTitleTv'", TextView.class);
    target.mFloatStatus = Utils.findRequiredViewAsType(source, R.id.setting_float_status, "field 'mFloatStatus'", ImageView.class);
    target.mSpeedStatus = Utils.findRequiredViewAsType(source, R.id.setting_speed_status, "field 'mSpeedStatus'", ImageView.class);
    // findRequiredView throws when the id is missing. The description string names the field and
    // method in that error.
    View view = Utils.findRequiredView(source, R.id.setting_speed, "field 'mSpeedLayout' and method 'onViewClicked'");
    target.mSpeedLayout = view;
    speedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSpeedDivider = Utils.findRequiredView(source, R.id.setting_speed_divider, "field 'mSpeedDivider'");
    view = Utils.findRequiredView(source, R.id.setting_float, "field 'settingFloat' and method 'onViewClicked'");
    // castView checks that the found view really is a LinearLayout before assigning it.
    target.settingFloat = Utils.castView(view, R.id.setting_float, "field 'settingFloat'", LinearLayout.class);
    floatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_rl only receives the click listener. No activity field holds it.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FloatSettingActivity target = this.target;
    // A second call throws, which is why the activity nulls its unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mFloatStatus = null;
    target.mSpeedStatus = null;
    target.mSpeedLayout = null;
    target.mSpeedDivider = null;
    target.settingFloat = null;

    // Clearing each listener stops late clicks from reaching an activity whose fields are already
    // null.
    speedLayoutView.setOnClickListener(null);
    speedLayoutView = null;
    floatLayoutView.setOnClickListener(null);
    floatLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
