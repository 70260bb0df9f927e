/*
 * Connects a FinishIntegralMallActivity to the views of its layout, mostly ad, title, score and
 * decoration widgets. The constructor finds each required id under the root view and writes it
 * into a field on the activity, casting it where the field has a specific type. No listeners are
 * attached here, so unbind has no listeners to remove. It only nulls each field the constructor
 * set. unbind can run once after construction, and a second call throws IllegalStateException.
 */
package com.syrolia.assist.finish.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.widget.ShimmerLayout;

public class FinishIntegralMallActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. Its being null is how a repeated unbind is detected.
     */
    private FinishIntegralMallActivity target;

    /**
     * Searches from the window's decor view, so the activity must have set its content view before
     * this runs. Otherwise the first required lookup throws.
     */
    public FinishIntegralMallActivity_ViewBinding(FinishIntegralMallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order, and a missing id or a type mismatch throws at once. Fields later in
     * the sequence are then left unset.
     */
    public FinishIntegralMallActivity_ViewBinding(FinishIntegralMallActivity target, View source) {
        this.target = target;

        // Stored as a plain View with no cast, so any view type with the rl_back id is accepted.
        target.mBackView = Utils.findRequiredView(source, R.id.rl_back, "field 'mBackView'");
        // The view found for gdt_ad_container must be a com.qq.e NativeAdContainer, and
        // gdt_media_view must likewise be that library's MediaView.
        target.mGdtAdContainer = Utils.findRequiredViewAsType(source, R.id.gdt_ad_container, "field 'mGdtAdContainer'", NativeAdContainer.class);
        target.mBgFinishStyle2 = Utils.findRequiredViewAsType(source, R.id.bg_finish_style2, "field 'mBgFinishStyle2'", ConstraintLayout.class);
        target.mAdImage = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_img, "field 'mAdImage'", ImageView.class);
        target.mMediaView = Utils.findRequiredViewAsType(source, R.id.gdt_media_view, "field 'mMediaView'", MediaView.class);
        target.mAdIcon = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_icon, "field 'mAdIcon'", ImageView.class);
        target.mAdTitle = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_title, "field 'mAdTitle'", TextView.class);
        target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
        target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
        // scrollView and mTvTitle resolve their ids through com.seldeno.next.R, while the rest use the
        // imported com.xinhu.shadu.R.
        target.scrollView = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.mAdDesc = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_desc, "field 'mAdDesc'", TextView.class);
        target.mAdButton = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_button, "field 'mAdButton'", TextView.class);
        target.mAdClose = Utils.findRequiredViewAsType(source, R.id.finish_style2_close, "field 'mAdClose'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.mTitleRightAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'mTitleRightAd'", ImageView.class);
        target.mTitleBubble = Utils.findRequiredViewAsType(source, R.id.title_bubble_msg, "field 'mTitleBubble'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mAdLogo = Utils.findRequiredViewAsType(source, R.id.ad_logo, "field 'mAdLogo'", ImageView.class);
        // Bound untyped like mBackView, so finish_style2_top may be any kind of view.
        target.finish_style2_top = Utils.findRequiredView(source, R.id.finish_style2_top, "field 'finish_style2_top'");
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_container, "field 'mAdContainer'", LinearLayout.class);
        // Both shimmer containers must be the app's own ShimmerLayout widget, not just any
        // FrameLayout-like view.
        target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerView'", ShimmerLayout.class);
        target.cl_integral = Utils.findRequiredViewAsType(source, R.id.cl_integral, "field 'cl_integral'", ConstraintLayout.class);
        target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
        target.fl_tt_video = Utils.findRequiredViewAsType(source, R.id.fl_tt_video, "field 'fl_tt_video'", FrameLayout.class);
        target.mFlTtNativeArea = Utils.findRequiredViewAsType(source, R.id.fl_tt_native_area, "field 'mFlTtNativeArea'", FrameLayout.class);
        target.iv_hook_l = Utils.findRequiredViewAsType(source, R.id.iv_hook_l, "field 'iv_hook_l'", ImageView.class);
        target.iv_star_l = Utils.findRequiredViewAsType(source, R.id.iv_star_l, "field 'iv_star_l'", ImageView.class);
        target.iv_hook_r_t = Utils.findRequiredViewAsType(source, R.id.iv_hook_r_t, "field 'iv_hook_r_t'", ImageView.class);
        target.iv_star_r_t = Utils.findRequiredViewAsType(source, R.id.iv_star_r_t, "field 'iv_star_r_t'", ImageView.class);
        target.iv_hook_r_b = Utils.findRequiredViewAsType(source, R.id.iv_hook_r_b, "field 'iv_hook_r_b'", ImageView.class);
        target.iv_star_r_b = Utils.findRequiredViewAsType(source, R.id.iv_star_r_b, "field 'iv_star_r_b'", ImageView.class);
        target.iv_smile_face = Utils.findRequiredViewAsType(source, R.id.iv_smile_face, "field 'iv_smile_face'", ImageView.class);
        target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);

        // Bound untyped, so close_ad_container can be any view class.
        target.mCloseContainer = Utils.findRequiredView(source, R.id.close_ad_container, "field 'mCloseContainer'");
        target.mCloseShimmerLayout = Utils.findRequiredViewAsType(source, R.id.close_shimmer_view_container, "field 'mCloseShimmerLayout'", ShimmerLayout.class);
    }

    @Override
    public void unbind() {
        FinishIntegralMallActivity target = this.target;
        // The local copy is checked and the field cleared before anything else. A second unbind
        // therefore fails fast instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the activity release its view references after unbind. Code in the
        // activity that still reads them afterwards will see null.
        target.mBackView = null;
        target.mGdtAdContainer = null;
        target.mBgFinishStyle2 = null;
        target.mAdImage = null;
        target.mMediaView = null;
        target.mAdIcon = null;
        target.mAdTitle = null;
        target.tv_integral = null;
        target.tv_person = null;
        target.scrollView = null;
        target.mAdDesc = null;
        target.mAdButton = null;
        target.mAdClose = null;
        target.iv_close = null;
        target.mTitleRightAd = null;
        target.mTitleBubble = null;
        target.mTvTitle = null;
        target.mAdLogo = null;
        target.finish_style2_top = null;
        target.mAdContainer = null;
        target.mShimmerView = null;

        target.cl_integral = null;
        target.tv_temp = null;
        target.fl_tt_video = null;
        target.mFlTtNativeArea = null;

        target.iv_hook_l = null;
        target.iv_star_l = null;
        target.iv_hook_r_t = null;
        target.iv_star_r_t = null;
        target.iv_hook_r_b = null;
        target.iv_star_r_b = null;

        target.iv_smile_face = null;

        target.fl_ad = null;

        // These are the last two fields set by the constructor, so after this line no field it
        // assigned still points at a view.
        target.mCloseContainer = null;
        target.mCloseShimmerLayout = null;
    }
}
