/*
 * Binds the splash-ad layout's views into fields of SplashNativeActivity and sends clicks on the
 * skip view to its onViewClicked method. The constructor looks up each view by id under a root
 * view and fails at once if one is missing or has the wrong type. unbind() clears those fields and
 * the skip listener, and it may run only once per binding.
 */
package com.syrolia.assist.kp.ui;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;

public class SplashNativeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private SplashNativeActivity target;

  /**
   * Kept so that unbind can remove the listener attached in the constructor.
   */
  private View skipClickView;

  public SplashNativeActivity_ViewBinding(SplashNativeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SplashNativeActivity_ViewBinding(final SplashNativeActivity target, View source) {
    this.target = target;

    View view;
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.splash_ad_parent, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mAdImageView = Utils.findRequiredViewAsType(source, R.id.splash_ad_img, "field 'mAdImageView'", ImageView.class);
    target.mAdTitle = Utils.findRequiredViewAsType(source, R.id.splash_ad_title, "field 'mAdTitle'", TextView.class);
    target.mAdDesc = Utils.findRequiredViewAsType(source, R.id.splash_ad_desc, "field 'mAdDesc'", TextView.class);
    target.mAdButton = Utils.findRequiredViewAsType(source, R.id.splash_ad_button, "field 'mAdButton'", TextView.class);
    // Looked up as a plain View first because the same view is both cast into a field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.splash_ad_skip, "field 'mAdSkip' and method 'onViewClicked'");
    target.mAdSkip = Utils.castView(view, R.id.splash_ad_skip, "field 'mAdSkip'", TextView.class);
    skipClickView = view;
    // ButterKnife's debouncing listener keeps rapid repeated taps on skip from each reaching
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAdLogo = Utils.findRequiredViewAsType(source, R.id.splash_ad_logo, "field 'mAdLogo'", ImageView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'mAdContainer'", LinearLayout.class);
    target.mGdtAdContainer = Utils.findRequiredViewAsType(source, R.id.gdt_ad_container, "field 'mGdtAdContainer'", NativeAdContainer.class);
    target.mAdGroup = Utils.findRequiredViewAsType(source, R.id.splash_ad_group, "field 'mAdGroup'", Group.class);
    // Bound with no cast, so any view type with this id is accepted.
    target.mPlaceholderImage = Utils.findRequiredView(source, R.id.splash_ad_placeholder, "field 'mPlaceholderImage'");
  }

  @Override
  public void unbind() {
    SplashNativeActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayout = null;
    target.mAdImageView = null;
    target.mAdTitle = null;
    target.mAdDesc = null;
    target.mAdButton = null;
    target.mAdSkip = null;
    target.mAdLogo = null;
    target.mAdContainer = null;
    target.mGdtAdContainer = null;
    target.mAdGroup = null;
    target.mPlaceholderImage = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    skipClickView.setOnClickListener(null);
    skipClickView = null;
  }
}
