/*
 * Wires NormalSplashActivity's views in the same way. The constructor finds four required views,
 * assigns them to the activity, and sends clicks on the overlay, the ad image and the skip text to
 * onViewClicked. unbind reverses this by nulling the activity's fields and removing the three
 * listeners, and it may run only once.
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

public class NormalSplashActivity_ViewBinding implements Unbinder {
  private NormalSplashActivity target;

  /**
   * These views have click listeners. They are held so that unbind can remove the listeners even
   * after the activity's own fields are cleared.
   */
  private View view2131297933;
  private View view2131296903;
  private View view2131298646;

  public NormalSplashActivity_ViewBinding(NormalSplashActivity target) {
    // This form uses the decor view, so it is valid only once the content view exists.
    this(target, target.getWindow().getDecorView());
  }

  public NormalSplashActivity_ViewBinding(final NormalSplashActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws at bind time rather than leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.rl_open_screen_real, "field 'rlOpenScreenReal' and method 'onViewClicked'");
    target.rlOpenScreenReal = Utils.castView(view, R.id.rl_open_screen_real, "field 'rlOpenScreenReal'", RelativeLayout.class);
    view2131297933 = view;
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
    // This view is bound without any listener.
    target.rlCleanSplash = Utils.findRequiredViewAsType(source, R.id.rl_clean_splash, "field 'rlCleanSplash'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NormalSplashActivity target = this.target;
    // A null target means unbind already ran, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOpenScreenReal = null;
    target.ivAdCpm = null;
    target.tvSkip = null;
    target.rlCleanSplash = null;

    // Removing the listeners releases their captured activity reference.
    view2131297933.setOnClickListener(null);
    view2131297933 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131298646.setOnClickListener(null);
    view2131298646 = null;
  }
}
