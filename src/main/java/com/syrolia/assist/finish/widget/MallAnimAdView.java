/*
 * Fills a finish-screen ad layout that pairs a native or self-served ad with a mall entry whose
 * label, description and link come from a network request. resetAdState looks up the views, wires
 * the close and mall buttons, and starts that request through initViews. For a style-5 self ad it
 * swaps the native parts for one full image. The load, source, title, click-view and button
 * overrides fill the native ad parts. Tapping the mall entry opens a web page, possibly with an ad
 * activity on top, and sets pendingReturnAd so the next onResume can launch a follow-up ad;
 * onDestroy disposes the pending request.
 */
package com.syrolia.assist.finish.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 商城ad
 */
public class MallAnimAdView extends BaseAssembleAdView {

    /**
     * Link from the first entry of the interaction response; stays null until applyInteractBean
     * runs, and is passed as the "webUrl" extra when the mall entry is tapped.
     */
    private String webUrl;
    private TextView integralTextView;
    private TextView personTextView;
    /**
     * Set by onIntegralClick and cleared by the next onResume, so the return ad is launched once
     * per visit to the web page and not on other resumes.
     */
    private boolean pendingReturnAd;
    /**
     * Holds the interaction request so onDestroy can cancel it before it writes to views of a
     * destroyed layout.
     */
    private Disposable interactDisposable;

    public MallAnimAdView(AppCompatActivity activity, NativeAdContainer ad) {
        super(activity, ad);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before launching keeps a later resume, such as the one after the ad
        // activity closes, from launching another ad.
        if (pendingReturnAd){
            pendingReturnAd = false;
            if (MobileAdUtils.isAdAvailable("mobile_finish_ad_fanhuih5_code")) {
                MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_finish_ad_fanhuih5_code");
                Intent intent = new Intent();
                if (mobileAdConfigBean !=null &&mobileAdConfigBean.getDetail()!=null){
                    // Ad type 1 opens the splash-style ad activity with the slot code under
                    // "splash_ad_code"; any other type opens the video ad activity with it under
                    // "key_video_ad_code", both as new tasks.
                    if (mobileAdConfigBean.getDetail().getAdType() == 1) {
                        intent = new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class).putExtra("splash_ad_code", "mobile_finish_ad_fanhuih5_code").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_video_ad_code", "mobile_finish_ad_fanhuih5_code");
                    }
                }
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Looks up the mall views, wires both buttons and starts the mall request before deciding
     * between the self-ad image and the native ad parts.
     */
    @Override
    protected void resetAdState() {

        ImageView selfAdImage = (ImageView) rootView.findViewById(R.id.iv_self_splash_ad);

        integralTextView = rootView.findViewById(R.id.tv_integral);
        personTextView = rootView.findViewById(R.id.tv_person);
        ImageView backIntegral = rootView.findViewById(R.id.iv_integral);
        ImageView closeImg = rootView.findViewById(R.id.iv_ad_close);

        closeImg.setOnClickListener(this::onCloseClick);
        backIntegral.setOnClickListener(this::onIntegralClick);
        initViews();
        // Only a self ad of style type 5 takes this branch: its image fills selfAdImage and the
        // native image, icon, title, description, top bar and ad frame are hidden, so just the
        // image and skip text show.
        if (selfAd && listBean != null && listBean.getStyleType() == 5) {
            View finishPreTop = rootView.findViewById(R.id.finish_pre_top);
            selfAdImage.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayWithoutPlaceholder(activity, selfAdImage, listBean.getImages());
            selfAdImage.setOnClickListener(this::onSelfAdClick);

            adImage.setVisibility(View.GONE);
            adIcon.setVisibility(View.GONE);
            adTitle.setVisibility(View.GONE);
            adDesc.setVisibility(View.GONE);
            finishPreTop.setVisibility(View.GONE);
            rootView.findViewById(R.id.fl_ad).setVisibility(View.GONE);
        }
        // When kaiPinBackAd is set the close view is hidden and the skip countdown started,
        // leaving the skip text as the visible exit; this runs after the self-ad branch and
        // applies whether or not it was taken.
        if (kaiPinBackAd){
            skipText.setVisibility(View.VISIBLE);
            if (closeView!=null){
                closeView.setVisibility(View.GONE);
            }
            startSkipCountdown();
        }
    }

    private void onCloseClick(View v) {
        activity.finish();
    }

    /**
     * Sets pendingReturnAd, then builds the web page intent with the current webUrl and
     * killInteractionAd set to true. If the entry slot has an ad, both intents go to
     * startActivities, where the last intent in the array ends up on top, so the ad shows first
     * and the web page is reached when it closes.
     */
    private void onIntegralClick(View v) {
        pendingReturnAd = true;
        Intent intentNew = new Intent(activity, MobileNewsWebActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentNew.putExtra("from_page", "FinishIntegralMallActivity");
        intentNew.putExtra("webUrl", webUrl);
        intentNew.putExtra("killInteractionAd", true);
        if (MobileAdUtils.isAdAvailable("mobile_finish_ad_jinruh5_code")) {
            MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_finish_ad_jinruh5_code");
            Intent interActionIntent = null;
            if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail()!=null){
                if (mobileAdConfigBean.getDetail().getAdType() == 1) {
                    interActionIntent = new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class).putExtra("splash_ad_code", "mobile_finish_ad_jinruh5_code").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    interActionIntent = new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_video_ad_code", "mobile_finish_ad_jinruh5_code");
                }
            }
            activity.startActivities(new Intent[]{intentNew, interActionIntent});
        } else {
            activity.startActivity(intentNew);
        }
    }

    /**
     * Hands the self-ad bean behind aggAd to SelfAdManager for its click handling, then tells
     * adCallback so the host also sees the click.
     */
    private void onSelfAdClick(View v) {
        SelfAdManager.onSelfAdClick(activity, (MobileSelfAdBean.DataBean.ListBean) aggAd.getOriginAd());
        if (adCallback != null) {
            adCallback.onAdClick();
        }
    }

    /**
     * 加载广告图片
     */
    @Override
    public void loadAdImage(String url, boolean isGif) {
        // GIFs go through ImageLoaderUtils to keep their animation; other images load as a still
        // bitmap decoded as RGB_565, which takes 2 bytes per pixel instead of 4 and drops alpha.
        // The gray rectangle covers both loading and failure.
        if (isGif) {
            ImageLoaderUtils.displayGif(activity, adImage, url, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        } else {
            Glide.with(activity).load(url).asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.default_gray_rectangle)
                    .error(R.drawable.default_gray_rectangle)
                    .into(adImage);
        }
    }


    /**
     * 加载广告图标
     */
    @Override
    public void loadAdIcon(String url, boolean isGif) {
        // An empty or null URL shows the default self-ad logo without a request; isGif is not
        // consulted, so every icon loads as a still bitmap.
        if (TextUtils.isEmpty(url)) {
            adIcon.setImageResource(R.drawable.selfad_default_logo);
        } else {
            Glide.with(activity).load(url).asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.mobile_interaction_ad_head_default_view)
                    .error(R.drawable.mobile_interaction_ad_head_default_view)
                    .into(new BitmapImageViewTarget(adIcon) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The superclass call first sets the plain bitmap; the circular
                            // drawable built from the same bitmap then replaces it, so the icon
                            // shows as a circle.
                            super.onResourceReady(resource, glideAnimation);
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            adIcon.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }


    /**
     * 加载广告图片
     */
    @Override
    public void loadAdImage(String url) {
        // Same as the non-GIF branch of the two-argument loadAdImage, with the same gray
        // placeholder and error image.
        Glide.with(activity).load(url).asBitmap()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.default_gray_rectangle)
                .error(R.drawable.default_gray_rectangle)
                .into(adImage);
    }

    /**
     * 加载广告图标
     */
    @Override
    public void loadAdIcon(String url) {
        // Like the two-argument loadAdIcon but without the empty-URL fallback to the self-ad logo.
        Glide.with(activity).load(url).asBitmap()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.mobile_interaction_ad_head_default_view)
                .error(R.drawable.mobile_interaction_ad_head_default_view)
                .into(new BitmapImageViewTarget(adIcon) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        adIcon.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }


    /**
     * 设置广告来源标识
     */
    @Override
    protected void setAdSourceType(int imageSource) {
        // Codes 2, 4 and 10 each pick a source logo; any other code leaves whatever adLogo already
        // shows.
        switch (imageSource) {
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

    /**
     * 设置广告标题
     */
    @Override
    protected void setAdTitle(String title) {
        adTitle.setText(title);
    }


    /**
     * 设置可点击的视图
     */
    @Override
    protected void setClickableViews(int imageSource, List<View> clickViews) {
        // The icon, title, description and image are registered for every source; code 10 also
        // registers the video container and the action button.
        clickViews.add(adIcon);
        clickViews.add(adTitle);
        clickViews.add(adDesc);
        clickViews.add(adImage);

        switch (imageSource) {
            case 10:
                clickViews.add(videoContainer);
                clickViews.add(adButton);
                break;
        }

    }


    @Override
    protected void setButtonAction(int buttonAction) {

        // Action codes 0, 1 and 2 map to the details, download and open labels; any other code
        // leaves the button text unchanged.
        switch (buttonAction) {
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
    public int setLayoutId() {
        return R.layout.layout_anim_ad_mall;
    }

    /**
     * Disposes the mall request after the base cleanup; the null check covers a view destroyed
     * before resetAdState ever ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interactDisposable != null) {
            interactDisposable.dispose();
        }
    }


    /**
     * Requests the link config with the cache control and user label; work is subscribed on the IO
     * scheduler and results observed on the main thread, since applyInteractBean writes to
     * TextViews.
     */
    private void initViews() {
        interactDisposable = MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                .requestFor360InteractAd(MobileApi.getCacheControl(), "mobile_dian_shang_link_url", MobileBaseHttpParamUtils.getUserLabel())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(mobile360InteractBean -> applyInteractBean(mobile360InteractBean));
    }

    /**
     * Ignores a response whose status is not 200 or whose icon list is empty; otherwise only the
     * first entry is used, for the link, the mall label and the description text.
     */
    private void applyInteractBean(Mobile360InteractBean mobile360InteractBean) throws Exception {
        if (mobile360InteractBean.getStatus()!= 200){
            return;
        }
        if (mobile360InteractBean == null || mobile360InteractBean.getIconList().size() == 0) {
            return;
        }
        webUrl = mobile360InteractBean.getIconList().get(0).getWebUrl();
        integralTextView.setText(mobile360InteractBean.getIconList().get(0).getIconName());
        personTextView.setText(mobile360InteractBean.getIconList().get(0).getAdDesc());
    }

}
