/*
 * Binds InstallTipActivity's two tip texts and auto-clean checkbox to its fields. Clicks on
 * more_garbage, cancel and confirm all go to its single onViewClicked, which tells them apart by
 * view id. unbind clears the fields and listeners, and may be called once only.
 */
package com.syrolia.assist.tip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.clean.R;

public class InstallTipActivity_ViewBinding implements Unbinder {
  private InstallTipActivity target;

  /**
   * The three clickable views are held only so unbind can detach their listeners; none of them is
   * stored on the activity.
   */
  private View moreGarbageView;

  private View cancelView;

  private View confirmView;

  @UiThread
  public InstallTipActivity_ViewBinding(InstallTipActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstallTipActivity_ViewBinding(final InstallTipActivity target, View source) {
    this.target = target;

    View view;
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    target.checkAutoClean = Utils.findRequiredViewAsType(source, R.id.check_auto_clean, "field 'checkAutoClean'", CheckBox.class);
    // Buttons are looked up untyped since only their clicks are bound, not a field; a missing id
    // still throws here.
    view = Utils.findRequiredView(source, R.id.more_garbage, "method 'onViewClicked'");
    moreGarbageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallTipActivity target = this.target;
    // Throws on a repeat call because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip1 = null;
    target.tip2 = null;
    target.checkAutoClean = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    moreGarbageView.setOnClickListener(null);
    moreGarbageView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
