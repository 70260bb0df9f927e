/*
 * Binds layout views onto four fields of a SplashAdActivity and forwards clicks on three of them
 * to its onViewClicked method; unbind later clears the fields and listeners. The constructor
 * resolves each id under a source view and casts it to the expected widget type. The clickable
 * views are also stored in this object, because unbind needs them to remove the listeners.
 */
package com.syrolia.assist.splash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class SplashAdActivity_ViewBinding implements Unbinder {
  private SplashAdActivity target;

  private View rlOpenScreenRealView;

  private View ivAdCpmView;

  private View tvSkipView;

  @UiThread
  public SplashAdActivity_ViewBinding(SplashAdActivity target) {
    // The decor view is the lookup root, so any id in the activity window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashAdActivity_ViewBinding(final SplashAdActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error raised when the id is missing or the cast
    // fails.
    view = Utils.findRequiredView(source, R.id.rl_open_screen_real, "field 'rlOpenScreenReal' and method 'onViewClicked'");
    target.rlOpenScreenReal = Utils.castView(view, R.id.rl_open_screen_real, "field 'rlOpenScreenReal'", RelativeLayout.class);
    rlOpenScreenRealView = view;
    // Every listener forwards to the same onViewClicked, passing the clicked view so the activity
    // can branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_cpm, "field 'ivAdCpm' and method 'onViewClicked'");
    target.ivAdCpm = Utils.castView(view, R.id.iv_ad_cpm, "field 'ivAdCpm'", ImageView.class);
    ivAdCpmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only needs the field set, so no listener or stored reference is involved.
    target.rlCleanSplash = Utils.findRequiredViewAsType(source, R.id.rl_clean_splash, "field 'rlCleanSplash'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAdActivity target = this.target;
    // Only the first call gets past this check, because target is nulled right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOpenScreenReal = null;
    target.ivAdCpm = null;
    target.tvSkip = null;
    target.rlCleanSplash = null;

    // The listeners capture the activity, so they are removed before the view references are
    // dropped.
    rlOpenScreenRealView.setOnClickListener(null);
    rlOpenScreenRealView = null;
    ivAdCpmView.setOnClickListener(null);
    ivAdCpmView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
