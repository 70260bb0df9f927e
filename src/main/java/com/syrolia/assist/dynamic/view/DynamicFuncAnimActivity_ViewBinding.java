/*
 * Looks up this activity's eight views by id, assigns them to its bound fields, and clears those
 * fields again in unbind. Each lookup fails with an error naming the field if the id is absent or
 * the view has the wrong type.
 */
package com.syrolia.assist.dynamic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;
import com.syrolia.assist.widget.AdvTextSwitcher;
import com.syrolia.assist.widget.DynamicSpreadView;
import com.syrolia.assist.widget.GarbageScanBallView;

public class DynamicFuncAnimActivity_ViewBinding implements Unbinder {
  private DynamicFuncAnimActivity target;

  @UiThread
  public DynamicFuncAnimActivity_ViewBinding(DynamicFuncAnimActivity target) {
    // When only the activity is given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicFuncAnimActivity_ViewBinding(DynamicFuncAnimActivity target, View source) {
    this.target = target;

    target.mBallView = Utils.findRequiredViewAsType(source, R.id.dynamic_ball_view, "field 'mBallView'", GarbageScanBallView.class);
    target.mAdvTextSwitcher = Utils.findRequiredViewAsType(source, R.id.dynamic_textswitch, "field 'mAdvTextSwitcher'", AdvTextSwitcher.class);
    target.mSpreadView = Utils.findRequiredViewAsType(source, R.id.dynamic_spread_view, "field 'mSpreadView'", DynamicSpreadView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.dynamic_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.dynamic_progress_rate, "field 'mProgressText'", TextView.class);
    // A plain lookup with no cast, since mCenterLayout is declared as View.
    target.mCenterLayout = Utils.findRequiredView(source, R.id.dynamic_center_layout, "field 'mCenterLayout'");
    target.mSuccessImg = Utils.findRequiredViewAsType(source, R.id.dynamic_success_img, "field 'mSuccessImg'", ImageView.class);
    target.mCenterImg = Utils.findRequiredViewAsType(source, R.id.dynamic_center_img, "field 'mCenterImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFuncAnimActivity target = this.target;
    // A second unbind is an error rather than a no-op; clearing target first is what makes this
    // check trip on the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's null checks on mSuccessImg, mAdvTextSwitcher and
    // mBallView see that the views are gone.
    target.mBallView = null;
    target.mAdvTextSwitcher = null;
    target.mSpreadView = null;
    target.mProgressBar = null;
    target.mProgressText = null;
    target.mCenterLayout = null;
    target.mSuccessImg = null;
    target.mCenterImg = null;
  }
}
