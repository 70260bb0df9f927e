/*
 * Connects the seven @BindView fields of MobileMoneyActivity to views from a root view and clears
 * them again on unbind; ButterKnife.bind(this) in the activity's initView creates it and returns
 * it as the Unbinder.
 */
package com.syrolia.assist.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;
import com.syrolia.assist.widget.ShimmerLayout;

public class MobileMoneyActivity_ViewBinding implements Unbinder {
  private MobileMoneyActivity target;

  @UiThread
  public MobileMoneyActivity_ViewBinding(MobileMoneyActivity target) {
    // With no root given, the window's decor view is used, so the ids are looked up across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileMoneyActivity_ViewBinding(MobileMoneyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    target.actTitleTv = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'actTitleTv'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.pb_login = Utils.findRequiredViewAsType(source, R.id.pb_login, "field 'pb_login'", ProgressBar.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerLayout.class);
    target.rl_login = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    target.view_flipper_layout = Utils.findRequiredViewAsType(source, R.id.view_flipper_layout, "field 'view_flipper_layout'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileMoneyActivity target = this.target;
    // A second unbind throws; the activity calls it once, from onDestroy, behind its own null
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this point every bound field of the activity is null, so later code in onDestroy sees
    // null views.
    this.target = null;

    target.backRl = null;
    target.actTitleTv = null;
    target.tv_login = null;
    target.pb_login = null;
    target.shimmer_view_container = null;
    target.rl_login = null;
    target.view_flipper_layout = null;
  }
}
