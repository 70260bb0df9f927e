/*
 * Looks up FinishFunctionEntranceActivity's views by id, assigns them to its fields, and nulls the
 * same fields on unbind. Given only the activity, it searches the window's decor view. Every
 * lookup is required, so a layout that lacks an id, or holds it as another type, makes binding
 * throw with the field's name. Most ids come from the app's R and two from a library's R, and
 * unbind may run only once.
 */
package com.syrolia.assist.finish.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.widget.ShimmerLayout;

public class FinishFunctionEntranceActivity_ViewBinding implements Unbinder {
    private FinishFunctionEntranceActivity target;

    public FinishFunctionEntranceActivity_ViewBinding(FinishFunctionEntranceActivity target) {
        // Searches the whole window hierarchy, so it only succeeds after setContentView has
        // inflated these ids.
        this(target, target.getWindow().getDecorView());
    }

    public FinishFunctionEntranceActivity_ViewBinding(FinishFunctionEntranceActivity target, View source) {
        this.target = target;

        // Bound as a plain View with no type check, unlike every other field here.
        target.mCloseContainer = Utils.findRequiredView(source, R.id.close_ad_container, "field 'mCloseContainer'");
        // Two ShimmerLayout fields are bound: this one and mShimmerView further down.
        target.mCloseShimmerLayout = Utils.findRequiredViewAsType(source, R.id.close_shimmer_view_container, "field 'mCloseShimmerLayout'", ShimmerLayout.class);
        // NativeAdContainer and MediaView come from the com.qq.e.ads.nativ package, and the layout
        // must declare those types at these ids for the casts to pass.
        target.mGdtAdContainer = Utils.findRequiredViewAsType(source, R.id.gdt_ad_container, "field 'mGdtAdContainer'", NativeAdContainer.class);
        target.cl_function = Utils.findRequiredViewAsType(source, R.id.cl_function, "field 'cl_function'", ConstraintLayout.class);
        // The mAd* fields use finish_style2_ad_* ids, except mAdLogo, which is bound to ad_logo.
        target.mAdImage = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_img, "field 'mAdImage'", ImageView.class);
        target.mMediaView = Utils.findRequiredViewAsType(source, R.id.gdt_media_view, "field 'mMediaView'", MediaView.class);
        target.mAdIcon = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_icon, "field 'mAdIcon'", ImageView.class);
        target.mAdTitle = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_title, "field 'mAdTitle'", TextView.class);
        // This id, like the title at tv_title, comes from com.seldeno.next.R rather than the app's R.
        // The layout must contain views with those library ids.
        target.scrollView = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.mAdDesc = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_desc, "field 'mAdDesc'", TextView.class);
        target.mAdButton = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_button, "field 'mAdButton'", TextView.class);
        target.mTitleRightAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'mTitleRightAd'", ImageView.class);
        target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
        target.mTitleBubble = Utils.findRequiredViewAsType(source, R.id.title_bubble_msg, "field 'mTitleBubble'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mAdLogo = Utils.findRequiredViewAsType(source, R.id.ad_logo, "field 'mAdLogo'", ImageView.class);
        target.ad_close = Utils.findRequiredViewAsType(source, R.id.ad_close, "field 'ad_close'", ImageView.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_container, "field 'mAdContainer'", ConstraintLayout.class);
        target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerView'", ShimmerLayout.class);
        target.mTopText = Utils.findRequiredViewAsType(source, R.id.finish_style2_top_text, "field 'mTopText'", TextView.class);
        target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
        target.fl_tt_video = Utils.findRequiredViewAsType(source, R.id.fl_tt_video, "field 'fl_tt_video'", FrameLayout.class);
        // Six ImageViews are bound in hook and star pairs that share id suffixes.
        target.iv_hook_l = Utils.findRequiredViewAsType(source, R.id.iv_hook_l, "field 'iv_hook_l'", ImageView.class);
        target.iv_star_l = Utils.findRequiredViewAsType(source, R.id.iv_star_l, "field 'iv_star_l'", ImageView.class);
        target.iv_hook_r_t = Utils.findRequiredViewAsType(source, R.id.iv_hook_r_t, "field 'iv_hook_r_t'", ImageView.class);
        target.iv_star_r_t = Utils.findRequiredViewAsType(source, R.id.iv_star_r_t, "field 'iv_star_r_t'", ImageView.class);
        target.iv_hook_r_b = Utils.findRequiredViewAsType(source, R.id.iv_hook_r_b, "field 'iv_hook_r_b'", ImageView.class);
        target.iv_star_r_b = Utils.findRequiredViewAsType(source, R.id.iv_star_r_b, "field 'iv_star_r_b'", ImageView.class);
        target.iv_smile_face = Utils.findRequiredViewAsType(source, R.id.iv_smile_face, "field 'iv_smile_face'", ImageView.class);
        target.rlt_main_clean_view = Utils.findRequiredViewAsType(source, R.id.rlt_main_clean_view, "field 'rlt_main_clean_view'", RelativeLayout.class);
        target.rlt_main_speed_view = Utils.findRequiredViewAsType(source, R.id.rlt_main_speed_view, "field 'rlt_main_speed_view'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FinishFunctionEntranceActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the 31 fields assigned in the constructor is cleared in the same order, so the
        // activity keeps no view references after unbind.
        target.mCloseContainer = null;
        target.mCloseShimmerLayout = null;
        target.mGdtAdContainer = null;
        target.cl_function = null;
        target.mAdImage = null;
        target.mMediaView = null;
        target.mAdIcon = null;
        target.mAdTitle = null;
        target.scrollView = null;
        target.mAdDesc = null;
        target.mAdButton = null;
        target.mTitleRightAd = null;
        target.mFlEmpty = null;
        target.mTitleBubble = null;
        target.mTvTitle = null;
        target.mAdLogo = null;
        target.ad_close = null;
        target.mAdContainer = null;
        target.mShimmerView = null;
        target.mTopText = null;
        target.tv_temp = null;
        target.fl_tt_video = null;
        target.iv_hook_l = null;
        target.iv_star_l = null;
        target.iv_hook_r_t = null;
        target.iv_star_r_t = null;
        target.iv_hook_r_b = null;
        target.iv_star_r_b = null;
        target.iv_smile_face = null;
        target.rlt_main_clean_view = null;
        target.rlt_main_speed_view = null;
    }
}
