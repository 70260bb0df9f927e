/*
 * Fills a half-video animated ad card from layout_anim_ad_half_video through the
 * BaseAssembleAdView hooks. resetAdState looks up a ripple button and an arrow image. After a 300
 * ms delay it starts the ripple and an endless up-and-down bounce of the arrow, and a kaiPinBackAd
 * also gets a skip countdown. Images and icons load through Glide preferring ARGB_8888, and icons
 * are cropped to circles. onPause cancels both animations, but only when the activity is
 * finishing.
 */
package com.syrolia.assist.finish.widget;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;

import java.util.List;

public class HalfVideoAnimAdView extends BaseAssembleAdView {

    /**
     * The view that the bounce animation built in initViews runs on.
     */
    private ImageView arrowView;
    /**
     * Kept so onPause can cancel it; null until initViews runs.
     */
    private Animation animation;
    /**
     * Found in resetAdState; it is one of the clickable views and runs its own ripple animation.
     */
    private CleanCircleBtnRippleView mRippleView;


    public HalfVideoAnimAdView(AppCompatActivity activity, NativeAdContainer nativeAdContainer) {
        super(activity, nativeAdContainer);
    }

    @Override
    protected void resetAdState() {
        mRippleView = (CleanCircleBtnRippleView) rootView.findViewById(R.id.fl_btn);
        arrowView = (ImageView) rootView.findViewById(R.id.iv_ad_arrow);
        // Defers the ripple and arrow start by 300 ms after the reset. R.id.fl_btn must be a
        // CleanCircleBtnRippleView in the layout, since both the cast and the posted call depend
        // on it.
        mRippleView.postDelayed(() -> onCountdownFinished(), 300);

        // Same kaiPinBackAd handling as the default card: the skip text is shown, the close view
        // is hidden if present, and the countdown starts.
        if (kaiPinBackAd) {
            skipText.setVisibility(View.VISIBLE);
            if (null != closeView) {
                closeView.setVisibility(View.GONE);
            }
            startSkipCountdown();
        }
    }

    @Override
    protected void setClickableViews(int adOrigin, List<View> clickableViews) {
        clickableViews.add(adIcon);
        clickableViews.add(adTitle);
        clickableViews.add(adDesc);
        clickableViews.add(adImage);
        // The ripple button joins the icon, title, description and image, which are always
        // clickable; origin 10 also adds the button and the video container.
        clickableViews.add(mRippleView);
        if (adOrigin == 10) {
            clickableViews.add(adButton);
            clickableViews.add(videoContainer);
        }
    }

    @Override
    protected void setButtonAction(int action) {
        // do nothing
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_anim_ad_half_video;
    }

    @Override
    public void loadAdImage(String imageUrl, boolean isBritter) {
        // isBritter loads a gif through ImageLoaderUtils. Otherwise Glide decodes a bitmap
        // preferring ARGB_8888, at 4 bytes per pixel with alpha, with default_gray_rectangle as
        // placeholder and error image.
        if (isBritter) {
            ImageLoaderUtils.displayGif(activity, adImage, imageUrl,
                    R.drawable.default_gray_rectangle,
                    R.drawable.default_gray_rectangle);
        } else {
            Glide.with(activity)
                    .load(imageUrl)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(R.drawable.default_gray_rectangle)
                    .error(R.drawable.default_gray_rectangle)
                    .into(adImage);
        }
    }

    @Override
    public void loadAdIcon(String imageUrl, boolean isBirtter) {
        // An empty or null url shows the local default logo. Otherwise the loaded bitmap is set
        // and then replaced by a circular drawable whose radius is half its shorter side.
        if (TextUtils.isEmpty(imageUrl)) {
            adIcon.setImageResource(R.drawable.selfad_default_logo);
        } else {
            Glide.with(activity)
                    .load(imageUrl)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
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
    }

    @Override
    public void loadAdImage(String imageUrl) {
        Glide.with(activity)
                .load(imageUrl)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.default_gray_rectangle)
                .error(R.drawable.default_gray_rectangle)
                .into(adImage);
    }

    /**
     * There is no empty-url check here. The head default drawable shows while loading and on
     * failure, and a loaded bitmap is redrawn as a circle.
     */
    @Override
    public void loadAdIcon(String imageUrl) {
        Glide.with(activity)
                .load(imageUrl)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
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
        // Origins 2, 4 and 10 each pick a logo drawable; other values keep adLogo as it is.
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
    public void onPause() {
        super.onPause();
        // Cancelling only when the activity is finishing means an ordinary pause that later
        // returns to this screen leaves both animations running.
        if (activity.isFinishing()) {
            if (animation != null) {
                animation.cancel();
            }
            if (mRippleView != null) {
                mRippleView.cancelAnimation();
            }
        }
    }

    /**
     * Runs 300 ms after resetAdState; it starts the ripple first and then the arrow bounce.
     */
    private void onCountdownFinished() {
        mRippleView.startAnimation();
        initViews();
    }

    /**
     * arrowView is null if the layout has no iv_ad_arrow. In that case no animation is created and
     * animation stays null.
     */
    private void initViews() {
        if (arrowView != null) {
            // Moves the arrow down from its place by 10 dp converted to pixels. With 600 ms per
            // pass, REVERSE and INFINITE repeats, one down-and-back cycle takes 1200 ms and
            // repeats until cancelled.
            animation = new TranslateAnimation(0, 0, 0,  DisplayUtil.dip2px(10f));
            animation.setDuration(600);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE); // 无限次
            animation.setRepeatMode(Animation.REVERSE);   // 往返播放

            arrowView.startAnimation(animation);
        }
    }
}
