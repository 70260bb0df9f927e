/*
 * Binds the views of a full-screen interstitial ad activity to its fields and attaches a click
 * handler to the close image that forwards taps to the activity's onViewClicked. The close view is
 * also kept in a field of the binding, so unbind can detach its listener after the activity's own
 * field has been nulled. The one-argument constructor searches the decor view and so must follow
 * setting the content view. unbind may run only once.
 */
package com.syrolia.assist.finish.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.widget.ShimmerLayout;

public class InterAdFullScreenActivity_ViewBinding implements Unbinder {
  private InterAdFullScreenActivity target;

  /**
   * Kept separately from the activity's field because unbind nulls that field first and still
   * needs this view to remove the listener.
   */
  private View viewImgInteractionAdClose;

  public InterAdFullScreenActivity_ViewBinding(InterAdFullScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listener below captures it.
   */
  public InterAdFullScreenActivity_ViewBinding(final InterAdFullScreenActivity target,
      View source) {
    this.target = target;

    target.nac_ad_container = Utils.findRequiredViewAsType(source, R.id.nac_ad_container, "field 'nac_ad_container'", NativeAdContainer.class);
    target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
    target.rlt_head_view = Utils.findRequiredViewAsType(source, R.id.rlt_head_view, "field 'rlt_head_view'", RelativeLayout.class);
    target.rlt_root_view = Utils.findRequiredViewAsType(source, R.id.rlt_root_view, "field 'rlt_root_view'", RelativeLayout.class);
    // The description names both the field and the method, so a missing id reports that the click
    // binding failed as well.
    View view = Utils.findRequiredView(source, R.id.img_interaction_ad_close, "field 'img_interaction_ad_close' and method 'onViewClicked'");
    // castView checks the view already found against ImageView and throws IllegalStateException
    // with this description if it is some other class.
    target.img_interaction_ad_close = Utils.castView(view, R.id.img_interaction_ad_close, "field 'img_interaction_ad_close'", ImageView.class);
    viewImgInteractionAdClose = view;
    // The debouncing listener drops a second tap that arrives before the main thread re-enables
    // clicks, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the captured target rather than this.target, so it keeps reaching the activity
        // until unbind removes the listener.
        target.onViewClicked(v);
      }
    });
    target.img_interaction_ad_view = Utils.findRequiredViewAsType(source, R.id.img_interaction_ad_view, "field 'img_interaction_ad_view'", ImageView.class);
    target.img_interaction_ad_head_view = Utils.findRequiredViewAsType(source, R.id.img_interaction_ad_head_view, "field 'img_interaction_ad_head_view'", ImageView.class);
    target.rlt_ad_foot_view = Utils.findRequiredViewAsType(source, R.id.rlt_ad_foot_view, "field 'rlt_ad_foot_view'", RelativeLayout.class);
    target.tv_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tv_ad_title'", TextView.class);
    target.tv_ad_content = Utils.findRequiredViewAsType(source, R.id.tv_ad_content, "field 'tv_ad_content'", TextView.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerLayout.class);
    target.llt_ad_btn_view = Utils.findRequiredViewAsType(source, R.id.llt_ad_btn_view, "field 'llt_ad_btn_view'", LinearLayout.class);
    target.btn_ad_view = Utils.findRequiredViewAsType(source, R.id.btn_ad_view, "field 'btn_ad_view'", Button.class);
    target.mMediaView = Utils.findRequiredViewAsType(source, R.id.gdt_media_view, "field 'mMediaView'", MediaView.class);
    target.fl_tt_video = Utils.findRequiredViewAsType(source, R.id.fl_tt_video, "field 'fl_tt_video'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InterAdFullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nac_ad_container = null;
    target.rl_ad = null;
    target.rlt_head_view = null;
    target.rlt_root_view = null;
    target.img_interaction_ad_close = null;
    target.img_interaction_ad_view = null;
    target.img_interaction_ad_head_view = null;
    target.rlt_ad_foot_view = null;
    target.tv_ad_title = null;
    target.tv_ad_content = null;
    target.shimmer_view_container = null;
    target.llt_ad_btn_view = null;
    target.btn_ad_view = null;
    target.mMediaView = null;
    target.fl_tt_video = null;

    // Removing the listener breaks the view's reference to the anonymous class, and through that
    // class to the activity.
    viewImgInteractionAdClose.setOnClickListener(null);
    viewImgInteractionAdClose = null;
  }
}
