/*
 * Fills a gift-style animated ad card from layout_anim_ad_gift through the BaseAssembleAdView
 * hooks. resetAdState looks up three decorative views (title, top and bottom) and starts the base
 * button animation; setClickableViews then makes those views clickable along with the description
 * and image. Ad images load as RGB_565 Glide bitmaps, or as gifs through ImageLoaderUtils, and the
 * button labels are split over two lines.
 */
package com.syrolia.assist.finish.widget;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;

import java.util.List;

public class GiftAnimAdView extends BaseAssembleAdView {

    /**
     * Set in resetAdState and null until then, so setClickableViews must run after a reset or it
     * adds null entries.
     */
    private View titleView;
    private View topView;
    private View bottomView;


    public GiftAnimAdView(AppCompatActivity activity, NativeAdContainer nativeAdContainer) {
        super(activity, nativeAdContainer);
    }

    @Override
    protected void resetAdState() {
        titleView = rootView.findViewById(R.id.gift_title);
        topView = rootView.findViewById(R.id.gift_top);
        bottomView = rootView.findViewById(R.id.gift_bottom);
        // startButtonAnimation comes from the base class; this class does not override it.
        startButtonAnimation();
    }

    @Override
    protected void setClickableViews(int adOrigin, List<View> clickableViews) {
        // The description, the image and the three gift views from resetAdState are always
        // clickable; origin 10 also adds the button and the video container.
        clickableViews.add(adDesc);
        clickableViews.add(adImage);
        clickableViews.add(titleView);
        clickableViews.add(topView);
        clickableViews.add(bottomView);
        if (adOrigin == 10) {
            clickableViews.add(adButton);
            clickableViews.add(videoContainer);
        }
    }

    @Override
    protected void setButtonAction(int action) {
        // These are the same three labels as the default card, each broken by "\n" into two lines
        // of two characters; any other action value keeps the current text.
        switch (action) {
            case 0:
                adButton.setText("查看\n详情");
                break;
            case 1:
                adButton.setText("点击\n下载");
                break;
            case 2:
                adButton.setText("点击\n打开");
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_anim_ad_gift;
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

    @Override
    public void loadAdIcon(String imageUrl) {

    }

    @Override
    protected void setAdSourceType(int adOrigin) {
        // Origins 2, 4 and 10 map to their own logo drawables; other values leave adLogo
        // unchanged.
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

    }
}
