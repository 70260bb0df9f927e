/*
 * Points NoUseHomeBackAdActivity's bound fields at views in its inflated layout, wires its two
 * click handlers, and later undoes both. The one-argument constructor uses the window's decor view
 * as the search root and delegates to the two-argument one. That constructor looks up each id and
 * stores the result directly in the activity's package-visible fields. The speed tile and close
 * area get DebouncingClickListener instances that forward to onViewClicked, and their views are
 * kept so unbind can detach them. unbind clears target first, so each binding instance can be
 * unbound once.
 */
package com.syrolia.assist.ad.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.MediaView;
import com.xinhu.shadu.R;

public class NoUseHomeBackAdActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is set to null in unbind, which is how a second unbind
     * is detected.
     */
    private NoUseHomeBackAdActivity target;

    /**
     * Kept only so unbind can remove the listeners attached in the constructor.
     */
    private View layoutSpeedView;
    private View rlCloseView;

    @UiThread
    public NoUseHomeBackAdActivity_ViewBinding(NoUseHomeBackAdActivity target) {
        // Searching from the decor view reaches every id in the content view, so this constructor
        // needs setContentView to have run first, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoUseHomeBackAdActivity_ViewBinding(final NoUseHomeBackAdActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent or, for the AsType variants, when the
        // view has another class; the string names the field in that error.
        target.mIvWaring = Utils.findRequiredViewAsType(source, R.id.iv_waring, "field 'mIvWaring'", ImageView.class);
        target.mTvHighDanger = Utils.findRequiredViewAsType(source, R.id.tv_high_danger, "field 'mTvHighDanger'", TextView.class);
        target.mTvSpeedNow = Utils.findRequiredViewAsType(source, R.id.tv_speed_now, "field 'mTvSpeedNow'", TextView.class);
        target.mCenterView = Utils.findRequiredView(source, R.id.center_view, "field 'mCenterView'");
        target.mTvMobileSpeed = Utils.findRequiredViewAsType(source, R.id.tv_mobile_speed, "field 'mTvMobileSpeed'", TextView.class);
        target.mTvSpeedFaster = Utils.findRequiredViewAsType(source, R.id.tv_speed_faster, "field 'mTvSpeedFaster'", TextView.class);
        target.mIvSpeed = Utils.findRequiredViewAsType(source, R.id.iv_speed, "field 'mIvSpeed'", ImageView.class);
        target.mBtnSpeed = Utils.findRequiredViewAsType(source, R.id.btn_speed, "field 'mBtnSpeed'", TextView.class);
        View view;
        // Views that get a click handler are fetched untyped first, so the same View can be cast
        // into the field and also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.layout_speed, "field 'mLayoutSpeed' and method 'onViewClicked'");
        target.mLayoutSpeed = Utils.castView(view, R.id.layout_speed, "field 'mLayoutSpeed'", ConstraintLayout.class);
        layoutSpeedView = view;
        // DebouncingClickListener drops rapid repeat clicks before doClick runs; onViewClicked
        // then applies its own 500 ms check on top.
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNewsSummaryTitleTv = Utils.findRequiredViewAsType(source, R.id.news_summary_title_tv, "field 'mNewsSummaryTitleTv'", TextView.class);
        target.mAdPhotoBlurBg = Utils.findRequiredViewAsType(source, R.id.ad_photo_blur_bg, "field 'mAdPhotoBlurBg'", ImageView.class);
        target.mGdtMediaView = Utils.findRequiredViewAsType(source, R.id.gdt_media_view, "field 'mGdtMediaView'", MediaView.class);
        target.mNewsSummaryPhotoIv = Utils.findRequiredViewAsType(source, R.id.news_summary_photo_iv, "field 'mNewsSummaryPhotoIv'", ImageView.class);
        target.mAdLogoImg = Utils.findRequiredViewAsType(source, R.id.ad_logo_img, "field 'mAdLogoImg'", ImageView.class);
        target.mAdImgPlay = Utils.findRequiredViewAsType(source, R.id.ad_img_play, "field 'mAdImgPlay'", ImageView.class);
        target.mAdImgLayout = Utils.findRequiredViewAsType(source, R.id.ad_img_layout, "field 'mAdImgLayout'", FrameLayout.class);
        target.mNewsSummaryAd = Utils.findRequiredViewAsType(source, R.id.news_summary_ad, "field 'mNewsSummaryAd'", TextView.class);
        target.mNewsLableTv = Utils.findRequiredViewAsType(source, R.id.news_lable_tv, "field 'mNewsLableTv'", TextView.class);
        target.mNewsSourceTv = Utils.findRequiredViewAsType(source, R.id.news_source_tv, "field 'mNewsSourceTv'", TextView.class);
        target.mNewsSummaryDigestTv = Utils.findRequiredViewAsType(source, R.id.news_summary_digest_tv, "field 'mNewsSummaryDigestTv'", TextView.class);
        target.mAdLogo = Utils.findRequiredViewAsType(source, R.id.ad_logo, "field 'mAdLogo'", ImageView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
        target.mAdContainer = Utils.findRequiredView(source, R.id.native_ad_container, "field 'mAdContainer'");
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_close, "field 'mRlClose' and method 'onViewClicked'");
        target.mRlClose = Utils.castView(view, R.id.rl_close, "field 'mRlClose'", RelativeLayout.class);
        rlCloseView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoUseHomeBackAdActivity target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views of its layout.
        target.mIvWaring = null;
        target.mTvHighDanger = null;
        target.mTvSpeedNow = null;
        target.mCenterView = null;
        target.mTvMobileSpeed = null;
        target.mTvSpeedFaster = null;
        target.mIvSpeed = null;
        target.mBtnSpeed = null;
        target.mLayoutSpeed = null;
        target.mNewsSummaryTitleTv = null;
        target.mAdPhotoBlurBg = null;
        target.mGdtMediaView = null;
        target.mNewsSummaryPhotoIv = null;
        target.mAdLogoImg = null;
        target.mAdImgPlay = null;
        target.mAdImgLayout = null;
        target.mNewsSummaryAd = null;
        target.mNewsLableTv = null;
        target.mNewsSourceTv = null;
        target.mNewsSummaryDigestTv = null;
        target.mAdLogo = null;
        target.mLayoutRoot = null;
        target.mAdContainer = null;
        target.mIvClose = null;
        target.mRlClose = null;

        // Listeners are removed through the kept views, because the target's fields are already
        // null at this point.
        layoutSpeedView.setOnClickListener(null);
        layoutSpeedView = null;
        rlCloseView.setOnClickListener(null);
        rlCloseView = null;
    }
}
