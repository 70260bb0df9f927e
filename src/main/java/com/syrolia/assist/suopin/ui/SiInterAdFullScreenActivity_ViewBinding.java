/*
 * Binder in the ButterKnife style for SiInterAdFullScreenActivity. The constructor finds each
 * required view by id under a source view, casts it and writes it into the activity's fields. It
 * also routes clicks on the close image to the activity's onViewClicked through a debouncing
 * listener. unbind clears those fields and that listener, and it can succeed only once per binder.
 */
package com.syrolia.assist.suopin.ui;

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

public class SiInterAdFullScreenActivity_ViewBinding implements Unbinder {
  private SiInterAdFullScreenActivity target;

  /**
   * Held only so that unbind can remove the click listener set on it.
   */
  private View closeView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public SiInterAdFullScreenActivity_ViewBinding(SiInterAdFullScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SiInterAdFullScreenActivity_ViewBinding(final SiInterAdFullScreenActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is missing or the view is not of the given class; the
    // string names the field in that error.
    target.nac_ad_container = Utils.findRequiredViewAsType(source, R.id.nac_ad_container, "field 'nac_ad_container'", NativeAdContainer.class);
    target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
    target.rlt_head_view = Utils.findRequiredViewAsType(source, R.id.rlt_head_view, "field 'rlt_head_view'", RelativeLayout.class);
    target.rlt_root_view = Utils.findRequiredViewAsType(source, R.id.rlt_root_view, "field 'rlt_root_view'", RelativeLayout.class);
    View view;
    // The close view is found once and then cast, because it serves both as a field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.img_interaction_ad_close, "field 'img_interaction_ad_close' and method 'onViewClicked'");
    target.img_interaction_ad_close = Utils.castView(view, R.id.img_interaction_ad_close, "field 'img_interaction_ad_close'", ImageView.class);
    closeView = view;
    // The debouncing listener collapses rapid repeated clicks into a single call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    SiInterAdFullScreenActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first drops this binder's reference to the activity before the fields are
    // reset.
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

    // Removing the listener stops the close view from holding the activity through the anonymous
    // click handler.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
