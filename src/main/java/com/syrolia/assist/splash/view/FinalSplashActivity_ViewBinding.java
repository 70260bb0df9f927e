/*
 * Wires FinalSplashActivity's views to its fields through ButterKnife. The constructor looks up
 * each required id under the root view, casts it to the field's type, stores it on the activity,
 * and hooks the skip text to onViewClicked. unbind reverses this: it nulls every field and
 * detaches the skip listener, and it may run only once.
 */
package com.syrolia.assist.splash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.adlibrary.GdtAdContainer;
import com.qq.e.ads.nativ.MediaView;
import com.xinhu.clean.R;
import com.syrolia.assist.battery.view.CenterTextView;

public class FinalSplashActivity_ViewBinding implements Unbinder {
  private FinalSplashActivity target;

  /**
   * Kept so unbind can remove the click listener from the skip view, the only view here that gets
   * a listener.
   */
  private View skipView;

  @UiThread
  public FinalSplashActivity_ViewBinding(FinalSplashActivity target) {
    // With no explicit root, lookups search the activity window's decor view, so the activity's
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinalSplashActivity_ViewBinding(final FinalSplashActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mImgCenterCopy = Utils.findRequiredViewAsType(source, R.id.img_center_copy, "field 'mImgCenterCopy'", ImageView.class);
    target.mRlOpenScreenReal = Utils.findRequiredViewAsType(source, R.id.rl_open_screen_real, "field 'mRlOpenScreenReal'", RelativeLayout.class);
    target.mIvAdCpm = Utils.findRequiredViewAsType(source, R.id.iv_ad_cpm, "field 'mIvAdCpm'", ImageView.class);
    // The skip view is first found untyped because the same view serves both the mTvSkip field and
    // the click binding.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    skipView = view;
    // The debouncing listener ignores a repeat click arriving in the same main-thread pass, so a
    // quick double tap on skip calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAdSplashBottom = Utils.findRequiredViewAsType(source, R.id.iv_ad_splash_bottom, "field 'mIvAdSplashBottom'", ImageView.class);
    target.mSplashAdLogo = Utils.findRequiredViewAsType(source, R.id.splash_ad_logo, "field 'mSplashAdLogo'", ImageView.class);
    target.mGdtMediaView = Utils.findRequiredViewAsType(source, R.id.gdt_media_view, "field 'mGdtMediaView'", MediaView.class);
    target.mSplashAdImg = Utils.findRequiredViewAsType(source, R.id.splash_ad_img, "field 'mSplashAdImg'", ImageView.class);
    target.mSplashAdTitle = Utils.findRequiredViewAsType(source, R.id.splash_ad_title, "field 'mSplashAdTitle'", TextView.class);
    target.mSplashAdDesc = Utils.findRequiredViewAsType(source, R.id.splash_ad_desc, "field 'mSplashAdDesc'", CenterTextView.class);
    target.mSplashAdButton = Utils.findRequiredViewAsType(source, R.id.splash_ad_button, "field 'mSplashAdButton'", TextView.class);
    target.mSplashAdContainer = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'mSplashAdContainer'", LinearLayout.class);
    target.mGdtAdContainer = Utils.findRequiredViewAsType(source, R.id.gdt_ad_container, "field 'mGdtAdContainer'", GdtAdContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinalSplashActivity target = this.target;
    // The first unbind sets target to null, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCenterCopy = null;
    target.mRlOpenScreenReal = null;
    target.mIvAdCpm = null;
    target.mTvSkip = null;
    target.mIvAdSplashBottom = null;
    target.mSplashAdLogo = null;
    target.mGdtMediaView = null;
    target.mSplashAdImg = null;
    target.mSplashAdTitle = null;
    target.mSplashAdDesc = null;
    target.mSplashAdButton = null;
    target.mSplashAdContainer = null;
    target.mGdtAdContainer = null;

    // Detaching the listener stops the anonymous click class from keeping the activity reachable
    // after unbind.
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
