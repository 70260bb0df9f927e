/*
 * Fills an animated ad card from layout_anim_ad_kuaishou through the BaseAssembleAdView hooks.
 * resetAdState finds two extra decorative views, which setClickableViews later makes clickable. It
 * then starts this class's own pulse animation, which scales the description and button together
 * and restarts itself after each run. Ad images load through Glide as RGB_565 bitmaps, or as gifs
 * through ImageLoaderUtils, and icons load without circular cropping.
 */
package com.syrolia.assist.finish.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;

import java.util.List;

public class KuaiShouAnimAdView extends BaseAssembleAdView {
    /**
     * recommendView and heartView are found in resetAdState and added as clickable in
     * setClickableViews; they are null before the first reset.
     */
    private View recommendView;
    private View heartView;

    public KuaiShouAnimAdView(AppCompatActivity activity, NativeAdContainer nativeAdContainer) {
        super(activity, nativeAdContainer);
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_anim_ad_kuaishou;
    }

    @Override
    protected void resetAdState() {
        recommendView = rootView.findViewById(R.id.gifmaker_ad_recommend);
        heartView = rootView.findViewById(R.id.gifmaker_ad_heart);
        // Dispatches to the override at the end of this class, not the base version.
        startButtonAnimation();
    }

    @Override
    public void loadAdImage(String imageUrl, boolean isBritter) {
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
        // An empty or null url uses the local default logo; otherwise Glide loads straight into
        // adIcon with no circular crop.
        if (TextUtils.isEmpty(imageUrl)) {
            adIcon.setImageResource(R.drawable.selfad_default_logo);
        } else {
            Glide.with(activity)
                    .load(imageUrl)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.mobile_interaction_ad_head_default_view)
                    .error(R.drawable.mobile_interaction_ad_head_default_view)
                    .into(adIcon);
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
     * Same load as the two-argument version but without the empty-url fallback.
     */
    @Override
    public void loadAdIcon(String imageUrl) {
        Glide.with(activity)
                .load(imageUrl)
                .asBitmap()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.mobile_interaction_ad_head_default_view)
                .error(R.drawable.mobile_interaction_ad_head_default_view)
                .into(adIcon);
    }

    @Override
    protected void setAdSourceType(int adOrigin) {
        // Origins 2, 4 and 10 each set a logo drawable; other values leave adLogo unchanged.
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
        // Actions 0, 1 and 2 set "view details", "click to download" and "click to open"; any
        // other value keeps the current text.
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
        // Adds the two views from resetAdState, so this must run after a reset or null entries go
        // in; origin 10 also adds the button and the video container.
        clickableViews.add(recommendView);
        clickableViews.add(heartView);
        if (adOrigin == 10) {
            clickableViews.add(adButton);
            clickableViews.add(videoContainer);
        }
    }

    @Override
    protected void startButtonAnimation() {
        // Each animator goes from 1.0 to 1.06 and back. A repeat count of 2 gives three passes,
        // and REVERSE plays the middle pass backwards, which looks the same because the values are
        // symmetric.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(adDesc, "scaleY", 1.0f, 1.06f,1.0f);
        animatorY.setRepeatCount(2);
        animatorY.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(adDesc, "scaleX", 1.0f, 1.06f, 1.0f);
        animatorX.setRepeatCount(2);
        animatorX.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(adButton, "scaleY", 1.0f, 1.06f, 1.0f);
        animatorY1.setRepeatCount(2);
        animatorY1.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(adButton, "scaleX", 1.0f, 1.06f, 1.0f);
        animatorX1.setRepeatCount(2);
        animatorX1.setRepeatMode(ObjectAnimator.REVERSE);


        // Assigns the inherited animatorSet field. setDuration on the set overrides each child's
        // duration, so each pass lasts 600 ms and a whole run lasts 1800 ms.
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(animatorY, animatorX, animatorY1, animatorX1);
        // Restarting from onAnimationEnd makes the pulse loop. The first run starts at once, and
        // every later run waits 1000 ms, so each cycle after the first is 1000 + 1800 = 2800 ms.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet.setStartDelay(1000);
                animatorSet.start();
            }
        });
        animatorSet.start();
    }
}
