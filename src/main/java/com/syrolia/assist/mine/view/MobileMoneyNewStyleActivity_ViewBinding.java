/*
 * Connects the four @BindView fields of MobileMoneyNewStyleActivity to views and clears them on
 * unbind; ButterKnife.bind(this) in that activity's initView creates it.
 */
package com.syrolia.assist.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;

public class MobileMoneyNewStyleActivity_ViewBinding implements Unbinder {
  private MobileMoneyNewStyleActivity target;

  @UiThread
  public MobileMoneyNewStyleActivity_ViewBinding(MobileMoneyNewStyleActivity target) {
    // The decor view is used as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileMoneyNewStyleActivity_ViewBinding(MobileMoneyNewStyleActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, naming the field in
    // the error.
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    target.actTitleTv = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'actTitleTv'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileMoneyNewStyleActivity target = this.target;
    // Unbinding twice throws; after the first call all four view fields of the activity are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backRl = null;
    target.actTitleTv = null;
    target.tv_login = null;
    target.root_view = null;
  }
}
