/*
 * Binds the views of a VirusActivity layout to fields on the activity and sends clicks on two of
 * them to its onViewClicked method, and unbind later undoes all of this. The constructor looks up
 * each view by id under a root view and casts it to the field's declared type. It keeps the two
 * clickable views in its own fields so that unbind can remove their listeners after it has cleared
 * the activity's references. The constructor must run first, and unbind can succeed only once per
 * instance.
 */
package com.syrolia.assist.virus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class VirusActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It stays set until unbind, which sets it to null; that null is how a
   * second unbind call is detected.
   */
  private VirusActivity target;

  /**
   * Saved separately from target.mBackRl because unbind nulls the activity fields before it
   * removes the listeners, so it needs its own references to these two views.
   */
  private View backRlView;
  private View closeView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs, or every required lookup fails.
   */
  @UiThread
  public VirusActivity_ViewBinding(VirusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent under source or the view is not of the
   * expected type. The quoted text names the field, and sometimes the method, so the failure
   * message points at the binding that broke.
   */
  @UiThread
  public VirusActivity_ViewBinding(final VirusActivity target, View source) {
    // Stored so that unbind can later null the fields of this same activity.
    this.target = target;

    // Scratch variable for the two clickable views, each of which needs both the raw View, to
    // attach a listener, and the cast field value.
    View view;
    target.mStatusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'mStatusBarView'", LinearLayout.class);
    target.main_text = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'main_text'", TextView.class);
    target.tv_mobile_main_title_bar_slogan = Utils.findRequiredViewAsType(source, R.id.tv_mobile_main_title_bar_slogan, "field 'tv_mobile_main_title_bar_slogan'", TextView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'mBackRl' and method 'onViewClicked'");
    target.mBackRl = Utils.castView(view, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
    backRlView = view;
    // DebouncingOnClickListener swallows a click that arrives while an earlier one is still
    // pending, so a fast double tap calls onViewClicked once. The listener captures target, so it
    // holds a reference to the activity until it is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same handler with the clicked view, so onViewClicked has
        // to tell back_rl and iv_close apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as back_rl: bind the field, remember the view for unbind, and attach a
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvVirusScan = Utils.findRequiredViewAsType(source, R.id.iv_virus_scan, "field 'mIvVirusScan'", ImageView.class);
    target.mIvVirusScanFinished = Utils.findRequiredViewAsType(source, R.id.iv_virus_scan_finished, "field 'mIvVirusScanFinished'", ImageView.class);
    target.mPercentVirusNumber = Utils.findRequiredViewAsType(source, R.id.percent_virus_number, "field 'mPercentVirusNumber'", TextView.class);
    target.mRlVirusScan = Utils.findRequiredViewAsType(source, R.id.rl_virus_scan, "field 'mRlVirusScan'", RelativeLayout.class);
    target.mTvVirusScan = Utils.findRequiredViewAsType(source, R.id.tv_virus_scan, "field 'mTvVirusScan'", TextView.class);
    target.mImgVirusPrivacy = Utils.findRequiredViewAsType(source, R.id.img_virus_privacy, "field 'mImgVirusPrivacy'", ImageView.class);
    target.mTvVirusPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_virus_privacy, "field 'mTvVirusPrivacy'", TextView.class);
    target.mImgVirusApp = Utils.findRequiredViewAsType(source, R.id.img_virus_app, "field 'mImgVirusApp'", ImageView.class);
    target.mTvVirusApp = Utils.findRequiredViewAsType(source, R.id.tv_virus_app, "field 'mTvVirusApp'", TextView.class);
    target.mImgVirusIntentSecurity = Utils.findRequiredViewAsType(source, R.id.img_virus_intent_security, "field 'mImgVirusIntentSecurity'", ImageView.class);
    target.mTvIntentSecurityNumber = Utils.findRequiredViewAsType(source, R.id.tv_intent_security_number, "field 'mTvIntentSecurityNumber'", TextView.class);
    target.mTvVirusIntentSecurity = Utils.findRequiredViewAsType(source, R.id.tv_virus_intent_security, "field 'mTvVirusIntentSecurity'", TextView.class);
    target.mLlVirusBottom = Utils.findRequiredViewAsType(source, R.id.ll_virus_bottom, "field 'mLlVirusBottom'", LinearLayout.class);
    target.mTvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'mTvFirstTitle'", TextView.class);
    target.mIvFirstStateImg = Utils.findRequiredViewAsType(source, R.id.iv_first_state_img, "field 'mIvFirstStateImg'", ImageView.class);
    // Bound as a plain View with no cast, so a view of any type with this id is accepted. The
    // other line_*_tips views work the same way.
    target.mLineFirstTips = Utils.findRequiredView(source, R.id.line_first_tips, "field 'mLineFirstTips'");
    target.mRlFirstTips = Utils.findRequiredViewAsType(source, R.id.rl_first_tips, "field 'mRlFirstTips'", RelativeLayout.class);
    target.mTvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'mTvSecondTitle'", TextView.class);
    target.mIvSecondStateImg = Utils.findRequiredViewAsType(source, R.id.iv_second_state_img, "field 'mIvSecondStateImg'", ImageView.class);
    target.mLineSecondTips = Utils.findRequiredView(source, R.id.line_second_tips, "field 'mLineSecondTips'");
    target.mRlSecondTips = Utils.findRequiredViewAsType(source, R.id.rl_second_tips, "field 'mRlSecondTips'", RelativeLayout.class);
    target.mTvThirdTitle = Utils.findRequiredViewAsType(source, R.id.tv_third_title, "field 'mTvThirdTitle'", TextView.class);
    target.mIvThirdStateImg = Utils.findRequiredViewAsType(source, R.id.iv_third_state_img, "field 'mIvThirdStateImg'", ImageView.class);
    target.mLineThirdTips = Utils.findRequiredView(source, R.id.line_third_tips, "field 'mLineThirdTips'");
    target.mRlThirdTips = Utils.findRequiredViewAsType(source, R.id.rl_third_tips, "field 'mRlThirdTips'", RelativeLayout.class);
    target.mTvFourTitle = Utils.findRequiredViewAsType(source, R.id.tv_four_title, "field 'mTvFourTitle'", TextView.class);
    target.mIvFourStateImg = Utils.findRequiredViewAsType(source, R.id.iv_four_state_img, "field 'mIvFourStateImg'", ImageView.class);
    target.mLineFourTips = Utils.findRequiredView(source, R.id.line_four_tips, "field 'mLineFourTips'");
    target.mRlFourTips = Utils.findRequiredViewAsType(source, R.id.rl_four_tips, "field 'mRlFourTips'", RelativeLayout.class);
    // The four state circles form a set with the four state images above, one pair for each of the
    // first, second, third and four rows.
    target.mIvFirstStateCircle = Utils.findRequiredViewAsType(source, R.id.iv_first_state_circle, "field 'mIvFirstStateCircle'", ImageView.class);
    target.mIvSecondStateCircle = Utils.findRequiredViewAsType(source, R.id.iv_second_state_circle, "field 'mIvSecondStateCircle'", ImageView.class);
    target.mIvThirdStateCircle = Utils.findRequiredViewAsType(source, R.id.iv_third_state_circle, "field 'mIvThirdStateCircle'", ImageView.class);
    target.mIvFourStateCircle = Utils.findRequiredViewAsType(source, R.id.iv_four_state_circle, "field 'mIvFourStateCircle'", ImageView.class);
    target.mTvVirusPrivacyNumber = Utils.findRequiredViewAsType(source, R.id.tv_virus_privacy_number, "field 'mTvVirusPrivacyNumber'", TextView.class);
    target.mRlTextAndState = Utils.findRequiredViewAsType(source, R.id.rl_text_and_state, "field 'mRlTextAndState'", RelativeLayout.class);
    target.mViewFlipperIconGroup = Utils.findRequiredViewAsType(source, R.id.view_flipper_icon_group, "field 'mViewFlipperIconGroup'", ViewFlipper.class);
    target.mRlPercent = Utils.findRequiredViewAsType(source, R.id.rl_percent, "field 'mRlPercent'", RelativeLayout.class);
    target.mTvVirusAppNumber = Utils.findRequiredViewAsType(source, R.id.tv_virus_app_number, "field 'mTvVirusAppNumber'", TextView.class);
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
  }

  /**
   * Clears every reference set by the constructor. After this, code in the activity that reads
   * these fields gets null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VirusActivity target = this.target;
    // Works as a once-only guard because this.target is cleared on the next line, so a second call
    // sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order the constructor bound them. Only activity fields
    // are touched here; the views themselves are not changed.
    target.mStatusBarView = null;
    target.main_text = null;
    target.tv_mobile_main_title_bar_slogan = null;
    target.mBackTv = null;
    target.mBackRl = null;
    target.iv_close = null;
    target.mIvVirusScan = null;
    target.mIvVirusScanFinished = null;
    target.mPercentVirusNumber = null;
    target.mRlVirusScan = null;
    target.mTvVirusScan = null;
    target.mImgVirusPrivacy = null;
    target.mTvVirusPrivacy = null;
    target.mImgVirusApp = null;
    target.mTvVirusApp = null;
    target.mImgVirusIntentSecurity = null;
    target.mTvIntentSecurityNumber = null;
    target.mTvVirusIntentSecurity = null;
    target.mLlVirusBottom = null;
    target.mTvFirstTitle = null;
    target.mIvFirstStateImg = null;
    target.mLineFirstTips = null;
    target.mRlFirstTips = null;
    target.mTvSecondTitle = null;
    target.mIvSecondStateImg = null;
    target.mLineSecondTips = null;
    target.mRlSecondTips = null;
    target.mTvThirdTitle = null;
    target.mIvThirdStateImg = null;
    target.mLineThirdTips = null;
    target.mRlThirdTips = null;
    target.mTvFourTitle = null;
    target.mIvFourStateImg = null;
    target.mLineFourTips = null;
    target.mRlFourTips = null;
    target.mIvFirstStateCircle = null;
    target.mIvSecondStateCircle = null;
    target.mIvThirdStateCircle = null;
    target.mIvFourStateCircle = null;
    target.mTvVirusPrivacyNumber = null;
    target.mRlTextAndState = null;
    target.mViewFlipperIconGroup = null;
    target.mRlPercent = null;
    target.mTvVirusAppNumber = null;
    target.mRlBg = null;

    // Removing the listeners drops the anonymous classes that captured the activity. This uses the
    // saved views because target.mBackRl and target.iv_close are already null at this point.
    backRlView.setOnClickListener(null);
    backRlView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
