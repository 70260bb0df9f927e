/*
 * Binds the views of FinishStyle2Activity's layout to the activity's fields by id and sets them
 * all back to null in unbind. These include shimmer areas, several ad containers, ad text, image
 * and button views, title widgets and decorative icons. The lookups run in order inside one
 * constructor, and a missing or wrongly typed id stops the constructor at that line with an
 * IllegalStateException. The one-argument constructor uses the window's decor view as its root, so
 * it can run only after the content view is set. No click listeners are attached, so unbind only
 * releases field references, and it throws if called twice.
 */
package com.syrolia.assist.finish.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.finish.widget.CleanCircleBtnRippleView;
import com.syrolia.assist.widget.ShimmerLayout;

public class FinishStyle2Activity_ViewBinding implements Unbinder {
  /**
   * This is the only link from the binding to the activity, and unbind clears it first.
   */
  private FinishStyle2Activity target;

  public FinishStyle2Activity_ViewBinding(FinishStyle2Activity target) {
    // Searching from the decor view covers the whole window, including views outside the content
    // frame.
    this(target, target.getWindow().getDecorView());
  }

  public FinishStyle2Activity_ViewBinding(FinishStyle2Activity target, View source) {
    this.target = target;

    // Order matters only when a lookup fails. For example, if gdt_ad_container is missing, the
    // shimmer, back, close and top-native fields above it are already set, while every field after
    // it stays unassigned.
    target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerView'", ShimmerLayout.class);
    // Bound as a plain View, so whatever widget carries rl_back is accepted. The same holds for
    // finish_style2_top, the large express parent and the close container further down.
    target.mBackView = Utils.findRequiredView(source, R.id.rl_back, "field 'mBackView'");
    target.finish_style2_close = Utils.findRequiredViewAsType(source, R.id.finish_style2_close, "field 'finish_style2_close'", ImageView.class);
    target.bg_tt_native_top = Utils.findRequiredViewAsType(source, R.id.bg_tt_native_top, "field 'bg_tt_native_top'", ImageView.class);
    target.tv_native_top = Utils.findRequiredViewAsType(source, R.id.tv_native_top, "field 'tv_native_top'", TextView.class);
    // The layout must declare these ad SDK classes, or subclasses of them, at these ids, or the
    // typed lookup throws instead of returning a view.
    target.mGdtAdContainer = Utils.findRequiredViewAsType(source, R.id.gdt_ad_container, "field 'mGdtAdContainer'", NativeAdContainer.class);
    target.mBgFinishStyle2 = Utils.findRequiredViewAsType(source, R.id.bg_finish_style2, "field 'mBgFinishStyle2'", ConstraintLayout.class);
    target.mAdImage = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_img, "field 'mAdImage'", ImageView.class);
    target.mMediaView = Utils.findRequiredViewAsType(source, R.id.gdt_media_view, "field 'mMediaView'", MediaView.class);
    target.mAdIcon = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_icon, "field 'mAdIcon'", ImageView.class);
    target.mAdIcon2 = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_icon2, "field 'mAdIcon2'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.mAdTitle = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_title, "field 'mAdTitle'", TextView.class);
    // scrollView and tv_title resolve against com.seldeno.next.R, so those ids must come from that
    // module's resources.
    target.scrollView = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mAdDesc = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_desc, "field 'mAdDesc'", TextView.class);
    target.mAdButton = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_button, "field 'mAdButton'", TextView.class);
    target.mAdButton2 = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_button2, "field 'mAdButton2'", TextView.class);
    target.fl_blue_btn = Utils.findRequiredViewAsType(source, R.id.fl_blue_btn, "field 'fl_blue_btn'", RelativeLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.mTitleRightAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'mTitleRightAd'", ImageView.class);
    target.mTitleBubble = Utils.findRequiredViewAsType(source, R.id.title_bubble_msg, "field 'mTitleBubble'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAdLogo = Utils.findRequiredViewAsType(source, R.id.ad_logo, "field 'mAdLogo'", ImageView.class);
    target.finish_style2_top = Utils.findRequiredView(source, R.id.finish_style2_top, "field 'finish_style2_top'");
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_container, "field 'mAdContainer'", LinearLayout.class);
    // The ripple button is checked against its own widget class, so a plain FrameLayout under
    // fl_btn would fail here even though the id matches.
    target.fl_btn = Utils.findRequiredViewAsType(source, R.id.fl_btn, "field 'fl_btn'", CleanCircleBtnRippleView.class);
    target.mTopText = Utils.findRequiredViewAsType(source, R.id.finish_style2_top_text, "field 'mTopText'", TextView.class);
    target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
    target.fl_tt_video = Utils.findRequiredViewAsType(source, R.id.fl_tt_video, "field 'fl_tt_video'", FrameLayout.class);
    target.mFlTtNativeArea = Utils.findRequiredViewAsType(source, R.id.fl_tt_native_area, "field 'mFlTtNativeArea'", FrameLayout.class);
    target.mCltTtBg = Utils.findRequiredViewAsType(source, R.id.clt_tt_bg, "field 'mCltTtBg'", ConstraintLayout.class);
    target.iv_hook_l = Utils.findRequiredViewAsType(source, R.id.iv_hook_l, "field 'iv_hook_l'", ImageView.class);
    target.iv_star_l = Utils.findRequiredViewAsType(source, R.id.iv_star_l, "field 'iv_star_l'", ImageView.class);
    target.iv_hook_r_t = Utils.findRequiredViewAsType(source, R.id.iv_hook_r_t, "field 'iv_hook_r_t'", ImageView.class);
    target.iv_star_r_t = Utils.findRequiredViewAsType(source, R.id.iv_star_r_t, "field 'iv_star_r_t'", ImageView.class);
    target.iv_hook_r_b = Utils.findRequiredViewAsType(source, R.id.iv_hook_r_b, "field 'iv_hook_r_b'", ImageView.class);
    target.iv_star_r_b = Utils.findRequiredViewAsType(source, R.id.iv_star_r_b, "field 'iv_star_r_b'", ImageView.class);
    target.iv_smile_face = Utils.findRequiredViewAsType(source, R.id.iv_smile_face, "field 'iv_smile_face'", ImageView.class);
    target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
    target.mLargeTtExpressParent = Utils.findRequiredView(source, R.id.finish_tt_express_large_parent, "field 'mLargeTtExpressParent'");
    target.mLargeTtExpressAdContainer = Utils.findRequiredViewAsType(source, R.id.express_ad_container_large, "field 'mLargeTtExpressAdContainer'", FrameLayout.class);
    target.mCloseContainer = Utils.findRequiredView(source, R.id.close_ad_container, "field 'mCloseContainer'");
    // This second ShimmerLayout has a different id from shimmer_view_container at the top, and
    // each of the two is bound to its own field.
    target.mCloseShimmerLayout = Utils.findRequiredViewAsType(source, R.id.close_shimmer_view_container, "field 'mCloseShimmerLayout'", ShimmerLayout.class);
  }

  @Override
  public void unbind() {
    FinishStyle2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so a second call fails at the check above.
    this.target = null;

    // Each assignment below mirrors one lookup in the constructor. A field added there without a
    // matching null here keeps its view reachable after unbind.
    target.mShimmerView = null;
    target.mBackView = null;
    target.finish_style2_close = null;
    target.bg_tt_native_top = null;
    target.tv_native_top = null;
    target.mGdtAdContainer = null;
    target.mBgFinishStyle2 = null;
    target.mAdImage = null;
    target.mMediaView = null;
    target.mAdIcon = null;
    target.mAdIcon2 = null;
    target.iv_bg = null;
    target.mAdTitle = null;
    target.scrollView = null;
    target.mAdDesc = null;
    target.mAdButton = null;
    target.mAdButton2 = null;
    target.fl_blue_btn = null;
    target.iv_close = null;
    target.mTitleRightAd = null;
    target.mTitleBubble = null;
    target.mTvTitle = null;
    target.mAdLogo = null;
    target.finish_style2_top = null;
    target.mAdContainer = null;
    target.fl_btn = null;
    target.mTopText = null;
    target.tv_temp = null;
    target.fl_tt_video = null;
    target.mFlTtNativeArea = null;
    target.mCltTtBg = null;
    target.iv_hook_l = null;
    target.iv_star_l = null;
    target.iv_hook_r_t = null;
    target.iv_star_r_t = null;
    target.iv_hook_r_b = null;
    target.iv_star_r_b = null;
    target.iv_smile_face = null;
    target.fl_ad = null;
    target.mLargeTtExpressParent = null;
    target.mLargeTtExpressAdContainer = null;
    target.mCloseContainer = null;
    target.mCloseShimmerLayout = null;
  }
}
