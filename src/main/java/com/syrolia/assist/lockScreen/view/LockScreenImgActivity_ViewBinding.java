/*
 * Binds LockScreenImgActivity's views. The constructor looks up each id under the given root,
 * assigns the battery, slider, background, more and bubble fields on the activity, and attaches
 * click listeners to more, bubble and the two screen-switch buttons that all forward to
 * onViewClicked. unbind reverses this by nulling the fields and removing the listeners. Because
 * the activity binds twice, the second binding's listeners replace the first's on the same views.
 */
package com.syrolia.assist.lockScreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.widget.ExConstraintLayout;

public class LockScreenImgActivity_ViewBinding implements Unbinder {
  private LockScreenImgActivity target;

  private View moreView;
  private View bubbleView;
  private View protectEyeView;
  private View newsView;


  @UiThread
  public LockScreenImgActivity_ViewBinding(LockScreenImgActivity target) {
    // The window's decor view is the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenImgActivity_ViewBinding(final LockScreenImgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.batteryProgress = Utils.findRequiredViewAsType(source, R.id.battery_progress, "field 'batteryProgress'", ProgressBar.class);
    target.batteryPercent = Utils.findRequiredViewAsType(source, R.id.battery_percent, "field 'batteryPercent'", TextView.class);
    target.moveLayout = Utils.findRequiredViewAsType(source, R.id.move_layout, "field 'moveLayout'", ExConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    moreView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap yields one
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bubble, "field 'bubble' and method 'onViewClicked'");
    target.bubble = Utils.castView(view, R.id.bubble, "field 'bubble'", LinearLayout.class);
    bubbleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two buttons get listeners only, with no fields on the activity, so onViewClicked tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.to_protect_sye_lock_screen, "method 'onViewClicked'");
    protectEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_news_lock_screen, "method 'onViewClicked'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenImgActivity target = this.target;
    // A second unbind throws. Setting target to null first marks this binding as cleared before
    // the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batteryProgress = null;
    target.batteryPercent = null;
    target.moveLayout = null;
    target.more = null;
    target.bg = null;
    target.bubble = null;

    // The listeners are removed from the stored views because each one holds the activity through
    // the captured target.
    moreView.setOnClickListener(null);
    moreView = null;
    bubbleView.setOnClickListener(null);
    bubbleView = null;
    protectEyeView.setOnClickListener(null);
    protectEyeView = null;
    newsView.setOnClickListener(null);
    newsView = null;
  }
}
