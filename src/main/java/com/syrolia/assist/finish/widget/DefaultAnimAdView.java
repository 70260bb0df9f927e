/*
 * Fills one animated native ad card, built from layout_anim_ad_default, by implementing the
 * BaseAssembleAdView hooks for the layout, image, icon, title, source logo, button label and
 * clickable views. resetAdState chooses between two presentations. A self ad whose style type is 5
 * gets a single full-size splash image. Every other ad gets the normal card with a shimmer effect.
 * In both cases an ad flagged kaiPinBackAd also gets a visible skip text and a countdown. Ad
 * images load through Glide as RGB_565 bitmaps, or through ImageLoaderUtils when flagged as gif,
 * and icons are drawn as circles. shimmerView is the only state kept here: resetAdState sets it
 * and onDestroy stops and clears it.
 */
package com.syrolia.assist.finish.widget;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;
import com.syrolia.assist.widget.ShimmerLayout;

import java.util.List;

public class DefaultAnimAdView extends BaseAssembleAdView {
    /**
     * Looked up in resetAdState and released in onDestroy; it is null before the first reset and
     * after destroy.
     */
    private ShimmerLayout shimmerView;

    public DefaultAnimAdView(AppCompatActivity activity, NativeAdContainer nativeAdContainer) {
        super(activity, nativeAdContainer);
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_anim_ad_default;
    }

    @Override
    protected void resetAdState() {
        // Views are looked up on every reset rather than cached once, so this method needs
        // rootView to be inflated already.
        shimmerView = (ShimmerLayout) rootView.findViewById(R.id.shimmer_view_container);
        ImageView selfAdSplash = (ImageView) rootView.findViewById(R.id.iv_self_splash_ad);


        // In the self-ad style 5 branch only the splash image and skip text are shown. The image,
        // icon, title, description, top bar and ad frame of the normal card are hidden. Any other
        // ad keeps the normal card.
        if (selfAd && listBean != null && listBean.getStyleType() == 5) {
            View finishPreTop = rootView.findViewById(R.id.finish_pre_top);
            selfAdSplash.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayWithoutPlaceholder(activity, selfAdSplash, listBean.getImages());
            // Clicks on the splash go through onAdViewClick, because the splash image is not among
            // the views that setClickableViews hands over.
            selfAdSplash.setOnClickListener(v -> onAdViewClick(v));

            shimmerView.setVisibility(View.GONE);
            adImage.setVisibility(View.GONE);
            adIcon.setVisibility(View.GONE);
            adTitle.setVisibility(View.GONE);
            adDesc.setVisibility(View.GONE);
            finishPreTop.setVisibility(View.GONE);
            rootView.findViewById(R.id.fl_ad).setVisibility(View.GONE);


        }
        // This runs for both branches; in the splash branch the shimmer container is already GONE,
        // so the animation runs out of sight.
        shimmerView.startShimmerAnimation();
        // For a kaiPinBackAd the skip text takes the place of the close view and the countdown
        // starts. closeView may be null, so it is checked first.
        if (kaiPinBackAd) {
            skipText.setVisibility(View.VISIBLE);
            if (null != closeView) {
                closeView.setVisibility(View.GONE);
            }
            startSkipCountdown();
        }
    }

    /**
     * Reports a splash click to SelfAdManager and then to adCallback if one is set. The cast
     * requires aggAd's origin ad to be a self-ad list bean; this listener is only attached in the
     * self-ad branch of resetAdState.
     */
    private void onAdViewClick(View v) {
        SelfAdManager.onSelfAdClick(activity, (MobileSelfAdBean.DataBean.ListBean) aggAd.getOriginAd());
        if (adCallback != null) {
            adCallback.onAdClick();
        }
    }

    @Override
    public void loadAdImage(String imageUrl, boolean isBritter) {
        // isBritter picks the gif path through ImageLoaderUtils. Otherwise Glide decodes a still
        // bitmap, preferring RGB_565, which uses 2 bytes per pixel instead of 4 and drops alpha.
        // Both paths show default_gray_rectangle while loading and on error.
        if (isBritter) {
            ImageLoaderUtils.displayGif(activity, adImage, imageUrl,
                    R.drawable.default_gray_rectangle,
                    R.drawable.default_gray_rectangle);
        } else {
            Glide.with(activity)
                    .load(imageUrl)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.default_gray_rectangle)
                    .error(R.drawable.default_gray_rectangle)
                    .into(adImage);
        }
    }

    @Override
    public void loadAdIcon(String imageUrl, boolean isBirtter) {
        // An empty or null url shows the local default logo and makes no request.
        if (TextUtils.isEmpty(imageUrl)) {
            adIcon.setImageResource(R.drawable.selfad_default_logo);
        } else {
            Glide.with(activity)
                    .load(imageUrl)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.mobile_interaction_ad_head_default_view)
                    .error(R.drawable.mobile_interaction_ad_head_default_view)
                    .into(new BitmapImageViewTarget(adIcon) {
                        // The parent call first sets the plain bitmap, which is then wrapped in a
                        // circular drawable whose radius is half the shorter side; a 96x64 bitmap,
                        // for example, gets a 32 px radius.
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            adIcon.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    @Override
    public void loadAdImage(String imageUrl) {
        Glide.with(activity)
                .load(imageUrl)
                .asBitmap()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.default_gray_rectangle)
                .error(R.drawable.default_gray_rectangle)
                .into(adImage);
    }

    /**
     * Same circular icon load as the two-argument version but with no empty-url fallback, so any
     * url goes to Glide and the head default drawable covers loading and failure.
     */
    @Override
    public void loadAdIcon(String imageUrl) {
        Glide.with(activity)
                .load(imageUrl)
                .asBitmap()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.mobile_interaction_ad_head_default_view)
                .error(R.drawable.mobile_interaction_ad_head_default_view)
                .into(new BitmapImageViewTarget(adIcon) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        adIcon.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    protected void setAdSourceType(int adOrigin) {
        // Origins 2, 4 and 10 each get their own logo drawable; any other value leaves adLogo as
        // it was.
        switch (adOrigin) {
            case 2:
                adLogo.setImageResource(R.drawable.gdt_logo);
                break;
            case 4:
                adLogo.setImageResource(R.drawable.baidu_logo);
                break;
            case 10:
                adLogo.setImageResource(R.drawable.toutiao_logo);
                break;
        }
    }

    @Override
    protected void setAdTitle(String title) {
        adTitle.setText(title);
    }

    @Override
    protected void setButtonAction(int action) {
        // Actions 0, 1 and 2 set the button to "view details", "click to download" and "click to
        // open"; any other value keeps the current text.
        switch (action) {
            case 0:
                adButton.setText("查看详情");
                break;
            case 1:
                adButton.setText("点击下载");
                break;
            case 2:
                adButton.setText("点击打开");
                break;
        }
    }

    @Override
    protected void setClickableViews(int adOrigin, List<View> clickableViews) {
        clickableViews.add(adIcon);
        clickableViews.add(adTitle);
        clickableViews.add(adDesc);
        clickableViews.add(adImage);
        if (adOrigin == 10) {
            clickableViews.add(adButton);
            clickableViews.add(videoContainer);
        }
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run before any reset, or more than once, without touching
        // a missing view.
        super.onDestroy();
        if (shimmerView != null) {
            shimmerView.stopShimmerAnimation();
            shimmerView = null;
        }
    }
}
