/*
 * Binds views from a layout onto fields of a NewSplashActivity and sends clicks on three of them
 * to its onViewClicked method; unbind reverses this. The constructor looks up each id under a
 * source view, casts it to the field's type and stores it on the target. The three clickable views
 * are also kept in this object so that unbind can detach their listeners. unbind can succeed only
 * once per binding.
 */
package com.syrolia.assist.splash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class NewSplashActivity_ViewBinding implements Unbinder {
  private NewSplashActivity target;

  private View rlOpenScreenRealView;

  private View ivAdCpmView;

  private View tvSkipView;

  @UiThread
  public NewSplashActivity_ViewBinding(NewSplashActivity target) {
    // The window's decor view is the root, so ids are looked up across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSplashActivity_ViewBinding(final NewSplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the message names the field and method
    // that needed it for the error report.
    view = Utils.findRequiredView(source, R.id.rl_open_screen_real, "field 'rlOpenScreenReal' and method 'onViewClicked'");
    target.rlOpenScreenReal = Utils.castView(view, R.id.rl_open_screen_real, "field 'rlOpenScreenReal'", RelativeLayout.class);
    rlOpenScreenRealView = view;
    // All three views share one handler, and onViewClicked gets the clicked view so it can tell
    // them apart.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_cpm, "field 'ivAdCpm' and method 'onViewClicked'");
    target.ivAdCpm = Utils.castView(view, R.id.iv_ad_cpm, "field 'ivAdCpm'", ImageView.class);
    ivAdCpmView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener, so no reference to them is kept here for unbind.
    target.rlCleanSplash = Utils.findRequiredViewAsType(source, R.id.rl_clean_splash, "field 'rlCleanSplash'", RelativeLayout.class);
    target.mIvAdSplashBottom = Utils.findRequiredViewAsType(source, R.id.iv_ad_splash_bottom, "field 'mIvAdSplashBottom'", ImageView.class);
    target.img_center_copy = Utils.findRequiredViewAsType(source, R.id.img_center_copy, "field 'img_center_copy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSplashActivity target = this.target;
    // Clearing target first makes a second call fail here instead of reaching the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOpenScreenReal = null;
    target.ivAdCpm = null;
    target.tvSkip = null;
    target.rlCleanSplash = null;
    target.mIvAdSplashBottom = null;
    target.img_center_copy = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    rlOpenScreenRealView.setOnClickListener(null);
    rlOpenScreenRealView = null;
    ivAdCpmView.setOnClickListener(null);
    ivAdCpmView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
