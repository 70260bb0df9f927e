/*
 * Base for native ad views: it inflates a subclass layout into the given ad container, finds the
 * shared child views by fixed IDs, and in showAdInfo binds one aggregated ad to them according to
 * the SDK class of its origin object. Subclasses supply the layout, image loading, source badge,
 * action button and clickable views, while the base wires impressions, clicks, downloads and video
 * playback and reports them to AggAdManager, ReportUtil, analytics events and the AdCallback. It
 * observes the activity lifecycle so the bound unified ad is resumed and destroyed with it and the
 * button animation and skip countdown are stopped. setAdCallBack should come before showAdInfo,
 * because some show callbacks fire synchronously inside it.
 */
package com.syrolia.assist.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdConfig;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.video.AdVideoOptions;
import com.seldeno.adlibrary.bean.AdInfoBean;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad.AdConfigManager;
import com.syrolia.assist.ad.helper.SelfAdHelper;
import com.syrolia.assist.ad.bean.MobileSelfAdBean;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.notch.NotchTools;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 所有广告view的基类 ，这个基类封装了广告的基础实现功能，并且统一管理广告的生命周期，各广告view只需要按照各自的样式展示即可
 * 子类需要初始化以下view，由基类统一管理绑定事件
 * {@link #adImage}
 * {@link #adIcon}
 * {@link #adTitle}
 * {@link #adDesc}
 * {@link #adButton}
 * {@link #adLogo}
 * {@link #ttVideoContainer}
 * {@link #closeButton}
 * {@link #mediaView}
 * {@link #adContainer}
 **/
public abstract class BaseAssembleAdView implements LifecycleObserver, View.OnClickListener {

    protected AppCompatActivity activity;
    protected Target26Helper permissionHelper;
    /**
     * Looping scale animation on adButton, created by startButtonAnimation; it restarts itself
     * from its end listener, so onDestroy is the only place here that stops it.
     */
    protected AnimatorSet animatorSet;
    protected ImageView adImage;
    protected ImageView adIcon;
    protected TextView adTitle;
    protected TextView adDesc;
    protected TextView adButton;
    protected View closeButton;
    protected ViewGroup adContainer;
    protected ImageView adLogo;
    protected FrameLayout ttVideoContainer;
    protected AdCallback adCallBack;
    protected MediaView mediaView;
    /**
     * Kept only for NativeUnifiedADData ads so the lifecycle callbacks can resume and destroy it;
     * it stays null for other ad types.
     */
    protected NativeUnifiedADData nativeUnifiedAd;
    protected TextView skipText;
    /**
     * Subscription of the skip countdown; it is disposed in onDestroy so the timer cannot call
     * onAdClose after the activity is gone.
     */
    private Disposable skipDisposable;
    protected View adRootView;
    /**
     * Makes the TTFeedAd download listener call onAdDownload once; nothing in this class sets it
     * back to false, so it holds for the life of this view.
     */
    private boolean downloadStarted;
    protected NativeAdContainer gdtAdContainer;
    protected boolean kaiPinBackAd;//是否属于开屏返回广告

    /**
     * 是否属于开屏返回广告
     */
    public void setKaiPinBackAd(boolean kaiPinBackAd) {
        this.kaiPinBackAd = kaiPinBackAd;
    }

    @Override
    public void onClick(View v) {
        // Shared by both closeButton and skipText, so a tap on either one closes the ad through
        // the callback; with no callback set the tap does nothing.
        if (adCallBack != null) {
            adCallBack.onAdClose();
        }
    }

    public BaseAssembleAdView(AppCompatActivity activity, NativeAdContainer gdtAdContainer) {
        this.activity = activity;
        this.gdtAdContainer = gdtAdContainer;
        permissionHelper = new Target26Helper(activity);
        // Registering here is what makes the annotated onResume and onDestroy below run with the
        // activity; without it the unified ad, animation and countdown would never be released.
        this.activity.getLifecycle().addObserver(this);
        // initViews calls the abstract setLayoutId while this constructor runs, before any
        // subclass field initializers, so a subclass must return its layout ID without relying on
        // its own instance fields.
        initViews();
    }

    /**
     * 初始化广告view
     */
    private void initViews() {
        // With a non-null root the inflater attaches the layout to gdtAdContainer and returns that
        // container, so the lookups below search the whole container; any of the IDs may be
        // missing from a given layout and then the field stays null.
        adRootView = LayoutInflater.from(activity).inflate(setLayoutId(), gdtAdContainer);
        skipText = adRootView.findViewById(R.id.tv_skip);
        adContainer = adRootView.findViewById(R.id.ad_parent);
        adImage = adRootView.findViewById(R.id.ad_image);
        adIcon = adRootView.findViewById(R.id.ad_icon);
        adTitle = adRootView.findViewById(R.id.ad_title);
        adDesc = adRootView.findViewById(R.id.ad_desc);
        adButton = adRootView.findViewById(R.id.ad_button);
        adLogo = adRootView.findViewById(R.id.ad_logo);
        ttVideoContainer = adRootView.findViewById(R.id.fl_tt_video);
        closeButton = adRootView.findViewById(R.id.ad_close);
        mediaView = adRootView.findViewById(R.id.gdt_media_view);
        // Only closeButton and skipText get null checks here; the other views, such as
        // adContainer, adDesc and adButton, are used without checks later in showAdInfo, so
        // layouts used with those ad types must contain them.
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        //处理刘海屏
        if (skipText != null) {
            skipText.setOnClickListener(this);
            // On a notch screen the skip label is pushed down 45dp from the top and in 20dp from
            // the right, clear of the cutout; the cast requires skipText to sit directly inside a
            // ConstraintLayout.
            if (NotchTools.getFullScreenTools().isNotchScreen(activity.getWindow())) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) skipText.getLayoutParams();
                layoutParams.setMargins(0, DisplayUtil.dip2px(45), DisplayUtil.dip2px(20), 0);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Only the unified ad type needs forwarding here; the other SDK objects bound in
        // showAdInfo get no lifecycle calls from this class.
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.resume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
        if (animatorSet != null) {
            // Listeners are removed before cancel because cancelling fires onAnimationEnd, whose
            // listener would otherwise start the set again with its one second delay.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        if (skipDisposable != null) {
            skipDisposable.dispose();
            skipDisposable = null;
        }
    }


    /**
     * 开始计时
     */
    protected void startSkipCountdown() {
        LogUtils.logi("startSplashTimeOutCount-----true");
        if (skipText != null) {
            // intervalRange(0, 6, 0, 1, SECONDS) emits 0 through 5 one second apart starting at
            // once, so the label reads 5, 4, 3, 2, 1, 0 (6 - n - 1), and completion follows the
            // last emission at about five seconds, which closes the ad.
            skipDisposable = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> {
                        // The label is checked again because each tick runs later on the main
                        // thread.
                        if (skipText != null) {
                            skipText.setText("跳过 " + (6 - aLong - 1));
                        }
                    })
                    .doOnComplete(() -> {
                        if (adCallBack != null) {
                            adCallBack.onAdClose();
                        }
                    })
                    .subscribe();
        }
    }

    public void setAdCallBack(AdCallback adCallBack) {
        this.adCallBack = adCallBack;
    }

    public void showAdInfo(AdInfoBean aggAd) {
        // Subclasses clear the previous ad's state first, so one view can be reused for several
        // ads in turn.
        resetViews();
        LogUtils.i("AggAd", "showAdInfo:  " + aggAd.getTitleAndDesc() + "--" + aggAd.getAdParam().getSource());
        MobileFinishNewsData.DataBean bean = new MobileFinishNewsData.DataBean();
        // generateNewsAdBean fills bean from the aggregated ad; every branch below reads title,
        // description, image and icon from bean rather than from the SDK object directly.
        AdConfigManager.generateNewsAdBean(bean, aggAd);//这里实际上在拼接所有广告数据

        if (AggAdConfig.isDebug) {
            // Debug builds only: logs the ad code with the image URL or image count for each image
            // type; unknown types log nothing.
            switch (bean.getImageType()) {
                case 1:
                    LogUtils.i("AggAd", "大图广告：  " + aggAd.getAdParam().getAdsCode() + "--" + bean.getImageUrl());
                    break;
                case 2:
                    if (bean.getImgRes() != null) {
                        LogUtils.i("AggAd", "三图广告：  " + aggAd.getAdParam().getAdsCode() + "--" + bean.getImgRes().length);
                    }
                    break;
                case 3:
                    LogUtils.i("AggAd", "小图广告：  " + aggAd.getAdParam().getAdsCode() + "--" + bean.getImageUrl());
                    break;
                case 4:
                    LogUtils.i("AggAd", "无图广告：  " + aggAd.getAdParam().getAdsCode() + "--");
                    break;
                case 5:
                    LogUtils.i("AggAd", "头条视频广告：  " + aggAd.getAdParam().getAdsCode() + "--");
                    break;
                case 6:
                    LogUtils.i("AggAd", "模板广告：  " + aggAd.getAdParam().getAdsCode() + "--");
                    break;
                default:
                    break;
            }
        }

        // Computed before image loading because the subclass loaders take the flag, and it also
        // picks the last branch below.
        boolean selfAd = aggAd.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean;//自有广告
        loadAdImage(bean.getImageUrl(), selfAd);
        loadAdIcon(bean.getAppIcon(), selfAd);
        if (aggAd.getOriginAd() instanceof NativeResponse) {//百度广告
            setTitleText(bean.getTitle());
            adDesc.setText(bean.getDescription());
            NativeResponse nativeResponse = (NativeResponse) aggAd.getOriginAd();
            // Action type is 1 when the ad downloads an app and 0 otherwise.
            setActionType(nativeResponse.isDownloadApp() ? 1 : 0);
            setAdSourceType(4);
            // The impression is recorded at once, so for this type all show reporting and onAdShow
            // happen synchronously inside showAdInfo rather than in a later SDK callback.
            nativeResponse.recordImpression(adContainer);
            AggAdManager.get().onAdShow(aggAd, false);
            ReportUtil.reportAd(0, aggAd);
            reportAdShow(aggAd);
            if (adCallBack != null) {
                adCallBack.onAdShow();
            }
            // The whole container is clickable for this type, with no per-view choice from
            // addClickableViews.
            adContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleNativeClick(nativeResponse, aggAd);
                }
            });

        } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {//广点通广告
            setTitleText(bean.getTitle());
            adDesc.setText(bean.getDescription());
            nativeUnifiedAd = (NativeUnifiedADData) aggAd.getOriginAd();
            // Worked values: an app ad whose status is 1 gives 2, any other app ad gives 1, and a
            // non-app ad gives 0; only the value 1 later triggers onAdDownload on click.
            int actionType = nativeUnifiedAd.isAppAd() ? (nativeUnifiedAd.getAppStatus() == 1 ? 2 : 1) : 0;
            setActionType(actionType);
            setAdSourceType(2);
            List<View> clickableViews = new ArrayList<>();
            //开启配置，并且在设置的比例内
            if (AdConfigManager.isAdClickBlankAreaResponse(2) && AdConfigManager.isAdBlankClickableRatio(aggAd)) {
                clickableViews.add(adContainer);
            } else {
                addClickableViews(2, clickableViews);
                // The button forwards its tap to adImage so it runs whatever click listener
                // adImage has, keeping the button from needing its own registration.
                adButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adImage.performClick();
                    }
                });
            }
            // The SDK attaches its own click handling to the listed views inside gdtAdContainer;
            // the ad event listener is set after this call.
            nativeUnifiedAd.bindAdToView(activity, gdtAdContainer, null, clickableViews);
            AggAdManager.get().onAdShow(aggAd, false);
            nativeUnifiedAd.setNativeAdEventListener(new NativeADEventListener() {
                // Unlike the NativeResponse branch, show reporting and onAdShow wait for the SDK
                // exposure callback.
                @Override
                public void onADExposed() {
                    LogUtils.d("AggAd", "onADExposed: " + nativeUnifiedAd.getTitle());
                    ReportUtil.reportAd(0, aggAd);
                    if (adCallBack != null) {
                        adCallBack.onAdShow();
                    }
                    reportAdShow(aggAd);
                }

                @Override
                public void onADClicked() {
                    LogUtils.d("AggAd", "onADClicked: " + nativeUnifiedAd.getTitle());
                    AggAdManager.get().onAdClick(aggAd);
                    ReportUtil.reportAd(1, aggAd);
                    reportAdClick(aggAd);
                    if (adCallBack != null) {
                        adCallBack.onAdClick();
                    }
                    // Video ads and ads with action type other than 1 get no onAdDownload here.
                    if (nativeUnifiedAd.getAdPatternType() != AdPatternType.NATIVE_VIDEO && actionType == 1 && adCallBack != null) {
                        adCallBack.onAdDownload();
                    }
                }

                @Override
                public void onADError(AdError adError) {
                    LogUtils.d("AggAd", "onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
                }

                @Override
                public void onADStatusChanged() {
                    LogUtils.d("AggAd", "onADStatusChanged: " + nativeUnifiedAd.getAppStatus());
                }
            });

            if (nativeUnifiedAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                // The media view is laid out at alpha 0 so the static image stays visible until
                // the video initializes.
                mediaView.setAlpha(0);
                mediaView.setVisibility(View.VISIBLE);
                nativeUnifiedAd.bindMediaView(mediaView, AdVideoOptions.getVideoOption(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.e("AggAd", "onVideoInit: ");
                        // Once the video starts, it takes over and the image is hidden; completion
                        // or an error below brings the image back.
                        mediaView.setAlpha(1.0f);
                        adImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.e("AggAd", "onVideoLoading: ");
                    }

                    @Override
                    public void onVideoReady() {
                        LogUtils.e("AggAd", "onVideoReady: ");
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        LogUtils.e("AggAd", "onVideoLoaded: ");
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.e("AggAd", "onVideoStart: ");
                        adImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.e("AggAd", "onVideoPause: ");
                    }

                    @Override
                    public void onVideoResume() {
                        LogUtils.e("AggAd", "onVideoResume: ");
                    }

                    @Override
                    public void onVideoCompleted() {
                        LogUtils.e("AggAd", "onVideoCompleted: ");
                        mediaView.setVisibility(View.INVISIBLE);
                        adImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.e("AggAd", "onVideoError: ");
                        mediaView.setVisibility(View.INVISIBLE);
                        adImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }
                });
            }

        } else if (aggAd.getOriginAd() instanceof TTFeedAd) {//穿山甲广告

            // Title and description are passed swapped for this ad type: the description goes to
            // the title view and the title to adDesc.
            setTitleText(bean.getDescription());
            adDesc.setText(bean.getTitle());
            setAdSourceType(10);
            List<View> clickableViews = new ArrayList<>();
            // Same blank-area rule as the unified ad branch, checked for source 10.
            if (AdConfigManager.isAdClickBlankAreaResponse(10) && AdConfigManager.isAdBlankClickableRatio(aggAd)) {
                clickableViews.add(adContainer);
            } else {
                addClickableViews(10, clickableViews);
            }

            TTFeedAd ttFeedAd = (TTFeedAd) aggAd.getOriginAd();
            // The same list is passed as both the click views and the creative views, so either
            // callback below may fire for a tap on them.
            ttFeedAd.registerViewForInteraction(adContainer, clickableViews, clickableViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // For download ads the storage permission is requested first; if it is still
                    // missing the method returns before any callback or report, so such a click
                    // counts for nothing.
                    if (ad != null) {
                        //下载类广告需先获得存储权限
                        if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            permissionHelper.checkStoragePermission();
                            if (!permissionHelper.hasStoragePermission()) {
                                return;
                            }
                        }
                        LogUtils.i("zhangsan", "广告" + ad.getTitle() + "被点击");
                        if (adCallBack != null) {
                            adCallBack.onAdClick();
                        }
                        AggAdManager.get().onAdClick(aggAd);
                        ReportUtil.reportAd(1, aggAd);
                        reportAdClick(aggAd);
                        // onAdDownload follows only for non-video download ads; video ads report
                        // the download through the download listener below.
                        if (ttFeedAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO && ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            if (adCallBack != null) {
                                adCallBack.onAdDownload();
                            }
                        }
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        //下载类广告需先获得存储权限
                        if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            // Same permission guard and reporting as onAdClicked, for taps the SDK
                            // treats as creative clicks.
                            permissionHelper.checkStoragePermission();
                            if (!permissionHelper.hasStoragePermission()) {
                                return;
                            }
                        }
                        LogUtils.i("zhangsan", "广告" + ad.getTitle() + "被创意按钮被点击");
                        if (adCallBack != null) {
                            adCallBack.onAdClick();
                        }
                        AggAdManager.get().onAdClick(aggAd);
                        ReportUtil.reportAd(1, aggAd);
                        reportAdClick(aggAd);
                        if (ttFeedAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO && ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            if (adCallBack != null) {
                                adCallBack.onAdDownload();
                            }
                        }
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    //广告展示回调
                    if (ad != null) {
                        // Show reporting and onAdShow happen only when the SDK confirms the
                        // display, not when showAdInfo runs.
                        LogUtils.i("zhangsan", "广告" + ad.getTitle() + "展示");
                        AggAdManager.get().onAdShow(aggAd, false);
                        ReportUtil.reportAd(0, aggAd);
                        if (adCallBack != null) {
                            adCallBack.onAdShow();
                        }
                        reportAdShow(aggAd);
                    }
                }
            });

            int actionType = 0;
            if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                actionType = 1;
                // Download ads need the activity for the SDK to start the app download, and set
                // the action type to 1.
                ttFeedAd.setActivityForDownloadApp(activity);
            }

            setActionType(actionType);

            if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                // The video container is shown before the video loads; an error in the listener
                // below swaps back to the static image.
                ttVideoContainer.setVisibility(View.VISIBLE);
                adImage.setVisibility(View.GONE);
                ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        ttVideoContainer.setVisibility(View.VISIBLE);
                        adImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        adImage.setVisibility(View.VISIBLE);
                        ttVideoContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {

                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {

                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {

                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {

                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {

                    }
                });

                if (ttVideoContainer != null) {
                    View adView = ttFeedAd.getAdView();
                    if (adView != null) {
                        // The SDK view is added only while it has no parent, since adding a view
                        // that already has a parent throws; a view still attached elsewhere is
                        // left where it is.
                        if (adView.getParent() == null) {
                            ttVideoContainer.removeAllViews();
                            ttVideoContainer.addView(adView);
                        }
                    }
                }
            }

            // 设置下载相关监听
            if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtils.i("zhangsan", "onIdle--");
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.i("zhangsan", "onDownloadActive--" + currBytes);
                        // The first active download progress event fires onAdDownload once,
                        // guarded by downloadStarted; later progress events only log.
                        if (!downloadStarted && adCallBack != null) {
                            downloadStarted = true;
                            adCallBack.onAdDownload();
                        }
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.i("zhangsan", "onDownloadPaused--" + currBytes);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.i("zhangsan", "onDownloadFailed--" + currBytes);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.i("zhangsan", "onInstalled--" + fileName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.i("zhangsan", "onDownloadFinished--" + fileName);
                    }
                });
            }
        } else if (selfAd) {//APP自有广告
            // Self-run ads have no SDK to track display, so onAdShow fires at once inside
            // showAdInfo.
            MobileSelfAdBean.DataBean.ListBean ad = (MobileSelfAdBean.DataBean.ListBean) aggAd.getOriginAd();
            setTitleText(bean.getTitle());
            adDesc.setText(bean.getDescription());
            setActionType(0);
            if (adCallBack != null) {
                adCallBack.onAdShow();
            }
            List<View> clickableViews = new ArrayList<>();
            // A stored value of 1 makes the whole container clickable; any other value, including
            // an unset one, uses the subclass views chosen for source 10.
            if (PrefsUtil.getInstance().getInt("mobile_ad_click_area_switch") == 1) {//自有广告点击，动态配置控制
                clickableViews.add(adContainer);
            } else {
                addClickableViews(10, clickableViews);
            }
            if (!clickableViews.isEmpty()) {
                // One shared listener is set on every clickable view, reporting the click to the
                // callback and then handing the ad to SelfAdHelper.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adCallBack != null) {
                            adCallBack.onAdClick();
                        }
                        SelfAdHelper.onSelfAdClick(activity, ad);
                    }
                };
                for (View clickableView : clickableViews) {
                    clickableView.setOnClickListener(onClickListener);
                }
            }

        }  else if (aggAd.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean) {//APP自有广告
            MobileSelfAdBean.DataBean.ListBean ad = (MobileSelfAdBean.DataBean.ListBean) aggAd.getOriginAd();
            setTitleText(bean.getTitle());
            adDesc.setText(bean.getDescription());
            setActionType(0);
            if (adCallBack != null) {
                adCallBack.onAdShow();
            }
            adContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adCallBack != null) {
                        adCallBack.onAdClick();
                    }
                    SelfAdHelper.onSelfAdClick(activity, ad);
                }
            });
        }

    }

    private void handleNativeClick(NativeResponse nativeResponse, AdInfoBean aggAd) {
        // The SDK handles the click on the container before the callback, manager and reports are
        // told, and onAdDownload follows only when the ad downloads an app.
        nativeResponse.handleClick(adContainer);
        if (adCallBack != null) { //百度广告点击后，自定义样式的回调，需要下载广告的时候，回调onAdDownload
            adCallBack.onAdClick();
        }
        AggAdManager.get().onAdClick(aggAd);
        ReportUtil.reportAd(1, aggAd);
        reportAdClick(aggAd);
        if (nativeResponse.isDownloadApp()) {//百度广告判断是否需要下载
            if (adCallBack != null) {
                adCallBack.onAdDownload();
            }
        }
    }

    /**
     * 开启按钮缩放动画
     */
    protected void startButtonAnimation() {
        // Both axes pulse from 1.0 to 1.06 and back, repeated twice in reverse mode, over 600ms
        // per animator with accelerating timing.
        ObjectAnimator scale = ObjectAnimator.ofFloat(adButton, "scaleY", 1.0f, 1.06f, 1.0f);
        scale.setRepeatCount(2);
        scale.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator scale2 = ObjectAnimator.ofFloat(adButton, "scaleX", 1.0f, 1.06f, 1.0f);
        scale2.setRepeatCount(2);
        scale2.setRepeatMode(ObjectAnimator.REVERSE);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(scale).with(scale2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each end restarts the same set after a one second delay, so the pulse repeats
                // until onDestroy removes this listener and cancels the set.
                animatorSet.setStartDelay(1000);
                animatorSet.start();
            }
        });
        animatorSet.start();
    }

    /**
     * 获取关闭按钮的View
     */
    public View getAdCloseView() {
        // May be null when the subclass layout has no ad_close view.
        return closeButton;
    }

    /**
     * 广告点击的上报方法
     */
    protected void reportAdClick(AdInfoBean ad) {
        // Source 4 and sources 2 and 26 each send their own analytics click event; any other
        // source, such as 10, sends none here.
        if (ad.getAdParam().getSource() == 4) {//百度广告
            UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
        } else if (ad.getAdParam().getSource() == 2 || ad.getAdParam().getSource() == 26) {//广点通广告
            UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
        }
    }

    /**
     * 广告展示的上报方法
     */
    protected void reportAdShow(AdInfoBean ad) {
        // Mirrors reportAdClick with show events: source 4 and sources 2 or 26 each have an event,
        // and other sources send nothing.
        if (ad.getAdParam().getSource() == 4) {//百度广告
            UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
        } else if (ad.getAdParam().getSource() == 2 || ad.getAdParam().getSource() == 26) {//广点通广告
            UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
        }
    }

    /**
     * 加载网络图片
     *
     * @param url      广告图片地址
     * @param selfAd   是否是自有广告
     */
    public abstract void loadAdImage(String url, boolean selfAd);

    /**
     * 加载网络图片
     *
     * @param url 广告图片地址
     */
    public abstract void loadAdImage(String url);


    /**
     * 加载icon图片
     *
     * @param iconUrl    icon地址
     */
    public abstract void loadAdIcon(String iconUrl);

    /**
     * 加载icon图片
     *
     * @param iconUrl    icon地址
     * @param selfAd     是否是自有广告
     */
    public abstract void loadAdIcon(String iconUrl, boolean selfAd);


    /**
     * 返回当前广告的布局ID，用来加载到{@link #adRootView}
     *
     * @return 布局文件ID
     */
    public abstract int setLayoutId();

    /**
     * 设置广告来源
     *
     * @param adSourceType 广告来源
     */
    protected abstract void setAdSourceType(int adSourceType);

    /**
     * 设置行为按钮，跳转详情或者下载
     */
    protected abstract void setActionType(int actionType);

    /**
     * 设置标题相关
     */
    protected abstract void setTitleText(String title);

    /**
     * 初始化view
     */
    protected abstract void resetViews();

    /**
     * 添加点击事件需要绑定的view，例如图片，按钮等
     *
     * @param adType         广告来源
     * @param clickableViews 可点击的view
     */
    protected abstract void addClickableViews(int adType, List<View> clickableViews);


    /**
     * 广告回调监听
     */
    public interface AdCallback {
        /**
         * 关闭
         */
        void onAdClose();

        /**
         * 点击
         */
        void onAdClick();

        /**
         * 下载
         */
        void onAdDownload();

        /**
         * 展示
         */
        void onAdShow();
    }
}
