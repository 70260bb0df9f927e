/*
 * Connects each @BindView field of NotifyCleanAnimActivity to its view in the inflated layout, and
 * clears those fields again. The one-argument constructor uses the activity window's decor view as
 * the root and passes it to the two-argument one, which looks up every id under that root. unbind
 * nulls the same fields and the stored target, so it may run only once per binding.
 */
package com.syrolia.assist.notification.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;
import com.syrolia.assist.accelerate.view.FallCleanLayout;
import com.syrolia.assist.customview.NoPaddingTextView;

public class NotifyCleanAnimActivity_ViewBinding implements Unbinder {
  private NotifyCleanAnimActivity target;

  @UiThread
  public NotifyCleanAnimActivity_ViewBinding(NotifyCleanAnimActivity target) {
    // The decor view holds the content set in onCreate, so setContentView must run before the
    // binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyCleanAnimActivity_ViewBinding(NotifyCleanAnimActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the string names the field in that error.
    target.mTvNotifyCount = Utils.findRequiredViewAsType(source, R.id.tv_notify_count, "field 'mTvNotifyCount'", NoPaddingTextView.class);
    target.mTvGarbageUnit = Utils.findRequiredViewAsType(source, R.id.tv_garbage_unit, "field 'mTvGarbageUnit'", TextView.class);
    target.mTvCleanTyoe = Utils.findRequiredViewAsType(source, R.id.tv_clean_tyoe, "field 'mTvCleanTyoe'", TextView.class);
    target.mRlCount = Utils.findRequiredViewAsType(source, R.id.rl_count, "field 'mRlCount'", RelativeLayout.class);
    target.mIvScanBg = Utils.findRequiredViewAsType(source, R.id.iv_scan_bg, "field 'mIvScanBg'", ImageView.class);
    // mRlScan is declared as View, so no cast type is passed.
    target.mRlScan = Utils.findRequiredView(source, R.id.rl_scan, "field 'mRlScan'");
    target.mIvTrashCan = Utils.findRequiredViewAsType(source, R.id.iv_trash_can, "field 'mIvTrashCan'", ImageView.class);
    target.mRlTrash = Utils.findRequiredViewAsType(source, R.id.rl_trash, "field 'mRlTrash'", RelativeLayout.class);
    target.mFallCleanLayout = Utils.findRequiredViewAsType(source, R.id.fall_clean_layout, "field 'mFallCleanLayout'", FallCleanLayout.class);
    target.mTvSpeedFinished = Utils.findRequiredViewAsType(source, R.id.tv_speed_finished, "field 'mTvSpeedFinished'", TextView.class);
    target.mRlCleanAndAcc = Utils.findRequiredViewAsType(source, R.id.rl_clean_and_acc, "field 'mRlCleanAndAcc'", ConstraintLayout.class);
    target.mSuccessImg = Utils.findRequiredViewAsType(source, R.id.wifi_success_img, "field 'mSuccessImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyCleanAnimActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why its delayed fall runnable
    // checks mFallCleanLayout before use.
    target.mTvNotifyCount = null;
    target.mTvGarbageUnit = null;
    target.mTvCleanTyoe = null;
    target.mRlCount = null;
    target.mIvScanBg = null;
    target.mRlScan = null;
    target.mIvTrashCan = null;
    target.mRlTrash = null;
    target.mFallCleanLayout = null;
    target.mTvSpeedFinished = null;
    target.mRlCleanAndAcc = null;
    target.mSuccessImg = null;
  }
}
