/*
 * Binds the non-standard splash screen's views into fields of UnNormalKPActivity. Clicks on three
 * views go to the one method onViewClicked: the whole real-screen layout, the ad image and the
 * skip text. That method has to tell the clicks apart by the view it receives. Each view is
 * required, so a layout without any of these ids, or with a different type under an id, fails when
 * the binding is built. unbind() clears every field and the three listeners, and it may run only
 * once.
 */
package com.syrolia.assist.kp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.adlibrary.GdtAdContainer;
import com.xinhu.shadu.R;

public class UnNormalKPActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws instead of repeating the cleanup.
   */
  private UnNormalKPActivity target;

  /**
   * Each of the three saved click views pairs with one listener set in the constructor, so unbind
   * can detach exactly those three.
   */
  private View rlOpenScreenRealClickView;

  private View adCpmClickView;

  private View tvSkipClickView;

  public UnNormalKPActivity_ViewBinding(UnNormalKPActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public UnNormalKPActivity_ViewBinding(final UnNormalKPActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View because it serves both as the cast field and as a click source.
    view = Utils.findRequiredView(source, R.id.rl_open_screen_real, "field 'rlOpenScreenReal' and method 'onViewClicked'");
    target.rlOpenScreenReal = Utils.castView(view, R.id.rl_open_screen_real, "field 'rlOpenScreenReal'", RelativeLayout.class);
    rlOpenScreenRealClickView = view;
    // All three listeners forward to the same handler, which gets the clicked view and branches on
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_cpm, "field 'ivAdCpm' and method 'onViewClicked'");
    target.ivAdCpm = Utils.castView(view, R.id.iv_ad_cpm, "field 'ivAdCpm'", ImageView.class);
    adCpmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSplashAdImg = Utils.findRequiredViewAsType(source, R.id.splash_ad_img, "field 'mSplashAdImg'", ImageView.class);
    target.mSplashAdTitle = Utils.findRequiredViewAsType(source, R.id.splash_ad_title, "field 'mSplashAdTitle'", TextView.class);
    target.mSplashAdDesc = Utils.findRequiredViewAsType(source, R.id.splash_ad_desc, "field 'mSplashAdDesc'", TextView.class);
    target.mSplashAdButton = Utils.findRequiredViewAsType(source, R.id.splash_ad_button, "field 'mSplashAdButton'", TextView.class);
    target.iv_self_splash_ad = Utils.findRequiredViewAsType(source, R.id.iv_self_splash_ad, "field 'iv_self_splash_ad'", ImageView.class);
    // This field uses a different ad container class from the other splash binding, under its own
    // id.
    target.mGdtAdContainer = Utils.findRequiredViewAsType(source, R.id.splash_gdt_ad_container, "field 'mGdtAdContainer'", GdtAdContainer.class);
    // Bound like the other two click views: cast into the field, then given a debouncing listener
    // that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCleanSplash = Utils.findRequiredViewAsType(source, R.id.rl_clean_splash, "field 'rlCleanSplash'", RelativeLayout.class);
    target.mIvAdSplashBottom = Utils.findRequiredViewAsType(source, R.id.iv_ad_splash_bottom, "field 'mIvAdSplashBottom'", ImageView.class);
    target.img_center_copy = Utils.findRequiredViewAsType(source, R.id.img_center_copy, "field 'img_center_copy'", ImageView.class);
  }

  @Override
  public void unbind() {
    UnNormalKPActivity target = this.target;
    // The same guard as in other bindings: unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the view tree be released even while the activity object is still
    // alive.
    target.rlOpenScreenReal = null;
    target.ivAdCpm = null;
    target.mSplashAdImg = null;
    target.mSplashAdTitle = null;
    target.mSplashAdDesc = null;
    target.mSplashAdButton = null;
    target.iv_self_splash_ad = null;
    target.mGdtAdContainer = null;
    target.tvSkip = null;
    target.rlCleanSplash = null;
    target.mIvAdSplashBottom = null;
    target.img_center_copy = null;

    // Listeners are removed only after the fields are cleared. The saved click views stay valid
    // because they are separate fields of this binding.
    rlOpenScreenRealClickView.setOnClickListener(null);
    rlOpenScreenRealClickView = null;
    adCpmClickView.setOnClickListener(null);
    adCpmClickView = null;
    tvSkipClickView.setOnClickListener(null);
    tvSkipClickView = null;
  }
}
