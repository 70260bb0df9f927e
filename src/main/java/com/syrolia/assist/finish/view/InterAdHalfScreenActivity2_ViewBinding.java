/*
 * Binds the views of a half-screen interstitial ad activity and wires two close images to the
 * activity's onViewClicked. The bound views are a native area, a native ad container with title,
 * text, image and rating bar, and a separate self-ad panel. Each close view is also held in its
 * own field of the binding, so unbind can remove both listeners after clearing the activity's
 * fields. When the one-argument constructor is used, construction must follow setting the content
 * view. unbind throws if it is called again.
 */
package com.syrolia.assist.finish.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;

public class InterAdHalfScreenActivity2_ViewBinding implements Unbinder {
  private InterAdHalfScreenActivity2 target;

  /**
   * Kept for unbind, because target.img_ad_close is nulled before this listener is removed.
   */
  private View viewImgAdClose;

  /**
   * Kept for the same reason for the self-ad close image.
   */
  private View viewImgSelfAdClose;

  public InterAdHalfScreenActivity2_ViewBinding(InterAdHalfScreenActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterAdHalfScreenActivity2_ViewBinding(final InterAdHalfScreenActivity2 target,
      View source) {
    this.target = target;

    target.fl_tt = Utils.findRequiredViewAsType(source, R.id.fl_tt, "field 'fl_tt'", FrameLayout.class);
    target.mFlTtNativeArea = Utils.findRequiredViewAsType(source, R.id.fl_tt_native_area, "field 'mFlTtNativeArea'", FrameLayout.class);
    target.rlt_ad_root_container = Utils.findRequiredViewAsType(source, R.id.rlt_ad_root_container, "field 'rlt_ad_root_container'", RelativeLayout.class);
    target.nac_ad_container = Utils.findRequiredViewAsType(source, R.id.nac_ad_container, "field 'nac_ad_container'", NativeAdContainer.class);
    target.rlt_ad_foot_parent_view = Utils.findRequiredViewAsType(source, R.id.rlt_ad_foot_parent_view, "field 'rlt_ad_foot_parent_view'", ConstraintLayout.class);
    target.rlt_ad_foot_view = Utils.findRequiredViewAsType(source, R.id.rlt_ad_foot_view, "field 'rlt_ad_foot_view'", RelativeLayout.class);
    // The description names both the field and the method, so a missing id reports the failed
    // click binding too.
    View view = Utils.findRequiredView(source, R.id.img_ad_close, "field 'img_ad_close' and method 'onViewClicked'");
    target.img_ad_close = Utils.castView(view, R.id.img_ad_close, "field 'img_ad_close'", ImageView.class);
    viewImgAdClose = view;
    // Both close images send the clicked view to the same onViewClicked, and the view passed in is
    // what lets the handler tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img_ad_view = Utils.findRequiredViewAsType(source, R.id.img_ad_view, "field 'img_ad_view'", ImageView.class);
    target.tv_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tv_ad_title'", TextView.class);
    target.tv_ad_content = Utils.findRequiredViewAsType(source, R.id.tv_ad_content, "field 'tv_ad_content'", TextView.class);
    // Typed as ImageView, so the view with this id in the layout must be an ImageView or a
    // subclass, or the lookup throws.
    target.llt_ad_btn_view = Utils.findRequiredViewAsType(source, R.id.llt_ad_btn_view, "field 'llt_ad_btn_view'", ImageView.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RatingBar.class);
    target.rlt_self_ad_view = Utils.findRequiredViewAsType(source, R.id.rlt_self_ad_view, "field 'rlt_self_ad_view'", RelativeLayout.class);
    target.img_self_ad_view = Utils.findRequiredViewAsType(source, R.id.img_self_ad_view, "field 'img_self_ad_view'", ImageView.class);
    // Reuses the local variable. The first close view is already saved in viewImgAdClose, so
    // overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.img_self_ad_close, "field 'img_self_ad_close' and method 'onViewClicked'");
    target.img_self_ad_close = Utils.castView(view, R.id.img_self_ad_close, "field 'img_self_ad_close'", ImageView.class);
    viewImgSelfAdClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InterAdHalfScreenActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind hits the check above before any field or listener is
    // touched.
    this.target = null;

    target.fl_tt = null;
    target.mFlTtNativeArea = null;
    target.rlt_ad_root_container = null;
    target.nac_ad_container = null;
    target.rlt_ad_foot_parent_view = null;
    target.rlt_ad_foot_view = null;
    target.img_ad_close = null;
    target.img_ad_view = null;
    target.tv_ad_title = null;
    target.tv_ad_content = null;
    target.llt_ad_btn_view = null;
    target.iv_ad = null;
    target.rb = null;
    target.rlt_self_ad_view = null;
    target.img_self_ad_view = null;
    target.img_self_ad_close = null;

    // Both listeners are detached, so neither close view keeps the activity reachable through the
    // captured target.
    viewImgAdClose.setOnClickListener(null);
    viewImgAdClose = null;
    viewImgSelfAdClose.setOnClickListener(null);
    viewImgSelfAdClose = null;
  }
}
