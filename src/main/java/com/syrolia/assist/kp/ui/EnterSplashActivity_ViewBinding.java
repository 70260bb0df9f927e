/*
 * Connects EnterSplashActivity to its layout. The constructor looks up four required views under a
 * root view and stores them in the activity's fields, and it routes clicks on three of them to the
 * activity's onViewClicked. Those three clickable views are also kept in fields here so that
 * unbind can later detach their listeners. Build the binding once, after the layout is set, and
 * call unbind exactly once.
 */
package com.syrolia.assist.kp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class EnterSplashActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets this to null, which is how it detects a
   * repeat call.
   */
  private EnterSplashActivity target;

  private View view2131297933;
  private View view2131296903;
  private View view2131298646;

  public EnterSplashActivity_ViewBinding(EnterSplashActivity target) {
    // The search root is the window's decor view, so the activity's content must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EnterSplashActivity_ViewBinding(final EnterSplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.rl_open_screen_real, "field 'rlOpenScreenReal' and method 'onViewClicked'");
    target.rlOpenScreenReal = Utils.castView(view, R.id.rl_open_screen_real, "field 'rlOpenScreenReal'", RelativeLayout.class);
    view2131297933 = view;
    // Each listener captures the activity and passes the clicked view through, so onViewClicked
    // must tell the three views apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_cpm, "field 'ivAdCpm' and method 'onViewClicked'");
    target.ivAdCpm = Utils.castView(view, R.id.iv_ad_cpm, "field 'ivAdCpm'", ImageView.class);
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view2131298646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets only a field and has no click handler, so it needs no view field or cleanup
    // in unbind.
    target.rlCleanSplash = Utils.findRequiredViewAsType(source, R.id.rl_clean_splash, "field 'rlCleanSplash'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EnterSplashActivity target = this.target;
    // A second unbind fails here instead of acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOpenScreenReal = null;
    target.ivAdCpm = null;
    target.tvSkip = null;
    target.rlCleanSplash = null;

    // Clearing each listener drops the anonymous object holding the activity, so the views no
    // longer keep it reachable.
    view2131297933.setOnClickListener(null);
    view2131297933 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131298646.setOnClickListener(null);
    view2131298646 = null;
  }
}
