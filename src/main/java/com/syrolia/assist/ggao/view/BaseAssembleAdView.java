/*
 * Renders one aggregated native ad into a host container inflated from a subclass layout, and
 * wires the ad SDK's exposure and click events to a caller-supplied AdCallback and to analytics
 * reports. The constructor registers the object as a lifecycle observer of the activity and looks
 * up a fixed set of view ids. showAdInfo then branches on the runtime type of the ad's origin
 * object (NativeResponse, NativeUnifiedADData, TTFeedAd or a self-ad bean). Each branch fills the
 * text, picks a button style and decides which views take clicks, through abstract hooks the
 * subclass implements. A skip countdown and a looping button pulse are extras the subclass may
 * start, and the lifecycle methods resume or destroy the held NativeUnifiedADData and tear down
 * the animator and the countdown timer.
 */
package com.syrolia.assist.ggao.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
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
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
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
 * @description 广告拼装视图基类
 */

public abstract class BaseAssembleAdView implements LifecycleObserver, View.OnClickListener {

    /**
     * Host activity; its lifecycle drives onResume, onPause and onDestroy, and it is passed to the
     * SDK calls that need an Activity.
     */
    protected AppCompatActivity activity;
    protected NativeAdContainer nativeAdContainer;
    /**
     * Root of the ad card (R.id.ad_parent); showAdInfo uses it without a null check, so every
     * layout must supply it.
     */
    protected ViewGroup adContainer;
    protected ImageView adImage;
    protected MediaView mediaView;  // 对GDT视频广告有效，用于加载视频
    protected ImageView adIcon;
    protected TextView adTitle;
    protected TextView adDesc;
    protected TextView adButton;
    protected TextView skipText; //跳过
    protected ImageView adLogo;  // 广告来源标识
    protected View closeView;
    protected FrameLayout videoContainer;
    /**
     * Assigned in this class only in the NativeUnifiedADData branch, so the lifecycle methods can
     * resume and destroy it; it stays null for other sources.
     */
    protected NativeUnifiedADData nativeAdData;
    /**
     * One-way flag that only this class can write and only ever sets to true, so the download
     * listener raises onAdDownload at most once per instance.
     */
    private boolean downloadStarted;
    protected View rootView;
    /**
     * Button pulse from startButtonAnimation; it is nulled on teardown so a second teardown skips
     * it.
     */
    protected AnimatorSet animatorSet;
    /**
     * Null until setAdCallBack is called; every use in this class is null-checked.
     */
    protected AdCallback adCallback;
    /**
     * Used here only on download clicks of TTFeedAd ads, to request and then check storage
     * permission.
     */
    protected Target26Helper target26Helper;
    protected boolean kaiPinBackAd = false;
    protected boolean selfAd; //  是否为自有广告
    /**
     * Non-null only while a countdown subscription is held; it is disposed and nulled in onPause
     * when finishing and in onDestroy.
     */
    private Disposable timerDisposable; //跳过倒计时
    protected MobileSelfAdBean.DataBean.ListBean listBean;
    protected AggAd aggAd;

    public void setAggAd(AggAd aggAd) {
        this.aggAd = aggAd;
    }

    public void setKaiPinBackAd(boolean kaiPinBackAd) {
        this.kaiPinBackAd = kaiPinBackAd;
    }

    public void setSelfAd(boolean selfAd) {
        this.selfAd = selfAd;
    }


    public void setListBean(MobileSelfAdBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }

    //广告控制回调
    public interface AdCallback {
        /**
         * Reached through this class from the close view, from the skip text and when the skip
         * countdown ends.
         */
        void onAdClose();// 广告关闭

        void onAdClick();// 广告点击

        void onAdShow();  // 广告展示

        void onAdDownload();  // 广告下载
    }

    /**
     * Shared by the close view and the skip text, both registered in initViews; either one asks
     * the host to close the ad, and nothing happens if no callback is set yet.
     */
    @Override
    public void onClick(View v) {
        if (adCallback != null) {
            adCallback.onAdClose();
        }
    }


    /**
     * initViews runs inside this constructor and calls the abstract setLayoutId before the
     * subclass constructor body has run, so setLayoutId must return a constant and must not read
     * subclass fields.
     */
    public BaseAssembleAdView(AppCompatActivity activity, NativeAdContainer nativeAdContainer) {
        this.activity = activity;
        this.nativeAdContainer = nativeAdContainer;
        target26Helper = new Target26Helper(activity);
        this.activity.getLifecycle().addObserver(this);
        initViews();
    }

    /**
     * Layout resource inflated into nativeAdContainer; it decides which of the looked-up views
     * exist.
     */
    public abstract int setLayoutId();

    protected abstract void setAdTitle(String title);

    /**
     * Receives the style code chosen in showAdInfo: 0 or 1 for NativeResponse and TTFeedAd, 0, 1
     * or 2 for NativeUnifiedADData, and 1 for self ads.
     */
    protected abstract void setButtonAction(int type);

    protected abstract void resetAdState();

    /**
     * Fills dest with the views that should register clicks for the given source code; it is
     * called only when the whole container is not made clickable.
     */
    protected abstract void setClickableViews(int soucre, List<View> dest);

    protected abstract void setAdSourceType(int type);

    public abstract void loadAdImage(String url);

    public abstract void loadAdIcon(String url);

    /**
     * The second argument is true exactly when the origin ad is a self-ad bean, as showAdInfo
     * passes it.
     */
    public abstract void loadAdImage(String url, boolean circle);

    public abstract void loadAdIcon(String url, boolean circle);

    private void initViews() {
        // With a non-null root, inflate attaches the layout to nativeAdContainer and returns that
        // container, so rootView is the container itself and the lookups below search all of it.
        rootView = LayoutInflater.from(activity).inflate(setLayoutId(), nativeAdContainer);
        // Any of these ids may be missing from a layout and give null; closeView and skipText are
        // checked before use, while adContainer, adImage and adDesc are used directly in
        // showAdInfo.
        skipText = rootView.findViewById(R.id.tv_skip);
        adContainer = rootView.findViewById(R.id.ad_parent);
        adImage = rootView.findViewById(R.id.ad_image);
        adIcon = rootView.findViewById(R.id.ad_icon);
        adTitle = rootView.findViewById(R.id.ad_title);
        adDesc = rootView.findViewById(R.id.ad_desc);
        adButton = rootView.findViewById(R.id.ad_button);
        adLogo = rootView.findViewById(R.id.ad_logo);
        videoContainer = rootView.findViewById(R.id.fl_tt_video);
        closeView = rootView.findViewById(R.id.ad_close);
        mediaView = rootView.findViewById(R.id.gdt_media_view);

        if (closeView != null) {
            closeView.setOnClickListener(this);
        }

        if (skipText != null) {
            skipText.setOnClickListener(this);
            // On a notch screen the skip label is moved 45dp down and 20dp in from the right to
            // clear the cutout; the cast requires skipText's parent to be a ConstraintLayout,
            // otherwise a ClassCastException is thrown.
            if(NotchTools.getFullScreenTools().isNotchScreen(activity.getWindow())){
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) skipText.getLayoutParams();
                layoutParams.setMargins(0, DisplayUtil.dip2px(45), DisplayUtil.dip2px(20), 0);
            }
        }

    }

    /**
     * Forwards resume only to a NativeUnifiedADData; the other SDK objects get no lifecycle calls
     * here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Releases resources early when the activity is finishing, because ON_DESTROY may arrive
        // later; the animator and timer are nulled so onDestroy skips them.
        if (activity.isFinishing()) {
            if (nativeAdData != null) {
                nativeAdData.destroy();
            }

            if (animatorSet != null) {
                // Listeners are removed before cancel because cancel ends the set, and the end
                // listener from startButtonAnimation would otherwise start it again.
                animatorSet.removeAllListeners();
                animatorSet.cancel();
                animatorSet = null;
            }

            if(timerDisposable!=null){
                timerDisposable.dispose();
                timerDisposable = null;
            }
        }
    }

    /**
     * Final cleanup that still runs when onPause has already released things; each step is
     * null-guarded for that case.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {

        if (nativeAdData != null) {
            nativeAdData.destroy();
        }

        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }

        if(timerDisposable!=null){
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * 开始闪屏页超时计时
     */
    protected void startSkipCountdown() {
        LogUtils.logi("startSplashTimeOutCount-----true");
        if (skipText != null) {
            // Emits 0 through 5, the first value at once and then one per second, and completes
            // after the sixth; values arrive on the main thread so the TextView can be updated.
            timerDisposable = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::updateSkipText)
                    .doOnComplete(this::onCountdownFinished)
                    .subscribe();
        }
    }

    private void updateSkipText(Long aLong) throws Exception {
        if(skipText != null) {
            // Counts down from the emitted index: 0 shows 5, 1 shows 4, and the last value 5 shows
            // 0, about five seconds after the start.
            skipText.setText("跳过 " + (6 - aLong - 1));
        }
    }

    /**
     * Runs when the six ticks complete and closes the ad as if skip were pressed; no timer is
     * created when skipText is null, so such a layout never closes on its own.
     */
    private void onCountdownFinished() throws Exception {
        if(adCallback != null) {
            adCallback.onAdClose();
        }

    }

    /**
     * Set this before showAdInfo for self ads, whose onAdShow fires inside showAdInfo; the SDK
     * listeners read the field when their events arrive, so for them a later set still takes
     * effect.
     */
    public void setAdCallBack(AdCallback callBack) {
        adCallback = callBack;
    }

    public void showAdInfo(final AggAd aggAd) {
        // Clears what the previous ad left in the subclass views before the new one is drawn.
        resetAdState();
        LogUtils.i("AggAd","showAdInfo:  "+aggAd.getTitleAndDesc()+"--"+aggAd.getAdParam().getSource());
        final MobileFinishNewsData.DataBean info = new MobileFinishNewsData.DataBean();
        // Turns the SDK-specific ad into a common bean with title, description, image and icon
        // URLs and an image type; each branch below reads its text from this bean.
        MobileAdUtils.generateHeadAdBean(info, aggAd);
        // Debug-only logging keyed on the image type; it changes no state.
        if (AdConfig.isDebug) {
            switch (info.getImageType()) {
                case 1:
                    LogUtils.i("AggAd","大图：  "+aggAd.getAdParam().getAdsCode()+"--"+info.getImageUrl());
                    break;
                case 2:
                    if (info.getImgRes() != null) LogUtils.i("AggAd","三图：  "+aggAd.getAdParam().getAdsCode()+"--"+info.getImgRes().length);
                    break;
                case 3:
                    LogUtils.i("AggAd","小图：  "+aggAd.getAdParam().getAdsCode()+"--"+info.getImageUrl());
                    break;
                case 4:
                    LogUtils.i("AggAd","无图：  "+aggAd.getAdParam().getAdsCode()+"--");
                    break;
                case 5:
                    LogUtils.i("AggAd","头条视频：  "+aggAd.getAdParam().getAdsCode()+"--");
                    break;
                case 6:
                    LogUtils.i("AggAd","模板：  "+aggAd.getAdParam().getAdsCode()+"--");
                    break;
                default:
                    break;
            }
        }
        // Computed once and used both as the circle flag for image loading and as the condition of
        // the self-ad branch below.
        boolean isSelfAd = aggAd.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean;
        loadAdImage(info.getImageUrl(), isSelfAd);
        loadAdIcon(info.getAppIcon(), isSelfAd);
        // NativeResponse branch: the button style is 1 when the ad needs an app download and 0
        // otherwise, and the type-0 report is sent at bind time while the analytics show event
        // waits for onADExposed.
        if (aggAd.getOriginAd() instanceof NativeResponse) {
            setAdTitle(info.getTitle());
            adDesc.setText(info.getDescription());
            final NativeResponse response = (NativeResponse) aggAd.getOriginAd();
            setButtonAction(response.isNeedDownloadApp() ? 1 : 0);
            setAdSourceType(4);
            ReportUtil.reportAd(0, aggAd);
            NativeResponse.AdInteractionListener baiduAdListener = new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    LogUtils.d("AggAd", "baidu onAdClick: "+response.getTitle());
                }

                @Override
                public void onADExposed() {
                    reportAdShow(aggAd);
                    if (adCallback != null) {
                        adCallback.onAdShow();
                    }
                }

                @Override
                public void onAdUnionClick() {
                    LogUtils.d("AggAd", "baidu onAdUnionClick: " +response.getTitle());
                }

                @Override
                public void onADStatusChanged() {

                }
            };
            response.registerViewForInteraction(adContainer, baiduAdListener);
            // Clicks go through this container listener, which forwards them to the SDK with
            // handleClick, notifies the callback and the manager, sends both reports and then
            // signals a download when the response needs one.
            adContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    response.handleClick(adContainer,true);
                    AdCallback callback = adCallback;
                    if (callback != null) {
                        callback.onAdClick();
                    }
                    AggAdManager.get().onAdClick(aggAd);
                    ReportUtil.reportAd(1, aggAd);
                    reportAdClick(aggAd);

                    if (response.isNeedDownloadApp() && adCallback!=null){
                        adCallback.onAdDownload();
                    }
                }
            });
        } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
            setAdTitle(info.getTitle());
            adDesc.setText(info.getDescription());
            // Kept in the field so onResume, onPause and onDestroy can reach it.
            nativeAdData = (NativeUnifiedADData) aggAd.getOriginAd();
            int btnStyle = 0;
            if (nativeAdData.isAppAd()) {
                // For example, an app ad with status 1 gets style 2, any other app ad gets style
                // 1, and a non-app ad gets style 0.
                btnStyle = nativeAdData.getAppStatus() == 1 ? 2 : 1;
            }

            setButtonAction(btnStyle);
            setAdSourceType(2);

            List<View> clickableViews = new ArrayList<>();
            // The whole container takes clicks only when both the blank-area switch for source 2
            // and the per-ad ratio check pass; otherwise the subclass picks the views and the
            // button forwards its click to the image, so the image must be among the registered
            // views for a button click to count.
            if (MobileAdUtils.isAdClickBlankAreaResponse(2)&&MobileAdUtils.isAdBlankClickableRatio(aggAd)) {
                clickableViews.add(adContainer);
            } else {
                setClickableViews(2, clickableViews);
                adButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adImage.performClick();
                    }
                });
            }

            // The SDK takes over clicks on the listed views inside nativeAdContainer; null means
            // no custom layout params are given.
            nativeAdData.bindAdToView(activity, nativeAdContainer, null, clickableViews);

            // The manager hears of the show at bind time, while the reports and the callback wait
            // for onADExposed.
            AggAdManager.get().onAdShow(aggAd, false);
            final int finalBtnStyle = btnStyle;
            nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    LogUtils.d("AggAd", "onADExposed: " + nativeAdData.getTitle());
                    ReportUtil.reportAd(0, aggAd);
                    if (adCallback != null) {
                        adCallback.onAdShow();
                    }
                    reportAdShow(aggAd);
                }

                @Override
                public void onADClicked() {
                    LogUtils.d("AggAd", "onADClicked: " + nativeAdData.getTitle());
                    AggAdManager.get().onAdClick(aggAd);
                    ReportUtil.reportAd(1, aggAd);
                    reportAdClick(aggAd);
                    if (adCallback != null) {
                        adCallback.onAdClick();
                    }
                    if (nativeAdData.getAdPatternType() != AdPatternType.NATIVE_VIDEO) {
                        // The download hint fires only for non-video ads with style 1, so a
                        // style-2 app ad or a video ad never raises onAdDownload from a click.
                        if (finalBtnStyle == 1 && adCallback != null) {
                            adCallback.onAdDownload();
                        }
                    }
                }

                @Override
                public void onADError(AdError adError) {
                    LogUtils.d("AggAd", "onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
                }

                @Override
                public void onADStatusChanged() {
                    LogUtils.d("AggAd", "onADStatusChanged: " + nativeAdData.getAppStatus());
                }
            });

            if (nativeAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                // The media view is made visible but fully transparent so it can lay out and
                // initialise while the image still shows; onVideoInit makes it opaque and hides
                // the image.
                mediaView.setAlpha(0);
                mediaView.setVisibility(View.VISIBLE);

                // The video options come from AdUtils.getVideoOption; the listener only changes
                // visibility, and other events are just logged.
                nativeAdData.bindMediaView(mediaView, AdUtils.getVideoOption(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        //视频素材初始化完成
                        LogUtils.e("AggAd", "onVideoInit: ");
                        mediaView.setAlpha(1);
                        adImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onVideoLoading() {
                        //视频正在缓冲
                        LogUtils.e("AggAd", "onVideoLoading: ");
                    }

                    @Override
                    public void onVideoReady() {
                        //视频缓冲完成，准备开始播放
                        LogUtils.e("AggAd", "onVideoReady: ");
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        //视频加载完成
                        LogUtils.e("AggAd", "onVideoLoaded: ");
                    }

                    @Override
                    public void onVideoStart() {
                        //视频开始播放
                        LogUtils.e("AggAd", "onVideoStart: ");
                        adImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onVideoPause() {
                        //视频暂停播放
                        LogUtils.e("AggAd", "onVideoPause: ");
                    }

                    @Override
                    public void onVideoResume() {
                        //视频重新开始播放
                        LogUtils.e("AggAd", "onVideoResume: ");
                    }

                    @Override
                    public void onVideoStop() {
                        //视频播放停止
                    }

                    @Override
                    public void onVideoCompleted() {
                        //视频播放完成
                        LogUtils.e("AggAd", "onVideoCompleted: ");
                        // On completion, as on error below, the video is hidden and the static
                        // image comes back, so the card is not left blank.
                        mediaView.setVisibility(View.INVISIBLE);
                        adImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        //视频渲染错误
                        LogUtils.e("AggAd", "onVideoError: ");
                        mediaView.setVisibility(View.INVISIBLE);
                        adImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoClicked() {
                        //视频区域被点击
                    }
                });
            }

        } else if (aggAd.getOriginAd() instanceof TTFeedAd) {
            // Title and description are swapped for this source: the title slot shows the
            // description and the description view shows the title.
            setAdTitle(info.getDescription());
            adDesc.setText(info.getTitle());
            setAdSourceType(10);
            List<View> clickableViews = new ArrayList<>();
            // Same rule as for source 2 but keyed on source 10; the one list is then given to the
            // SDK both as the click views and as the creative-click views.
            if (MobileAdUtils.isAdClickBlankAreaResponse(10)&&MobileAdUtils.isAdBlankClickableRatio(aggAd)) {
                clickableViews.add(adContainer);
            } else {
                setClickableViews(10, clickableViews);
            }
            final TTFeedAd ttFeedAd = (TTFeedAd) aggAd.getOriginAd();
            ttFeedAd.registerViewForInteraction(adContainer, clickableViews, clickableViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        // For download ads the click first requests storage permission; if it is
                        // not granted yet the method returns, and neither the callback nor any
                        // report sees this click.
                        if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) { //开始下载  请求存储权限
                            target26Helper.checkStoragePermission();
                            if (!target26Helper.hasStoragePermission()) {
                                return;
                            }
                        }
                        LogUtils.i("chenjiang", ad.getTitle() + "被点击");
                        if (adCallback != null) {
                            adCallback.onAdClick();
                        }
                        AggAdManager.get().onAdClick(aggAd);
                        ReportUtil.reportAd(1, aggAd);
                        reportAdClick(aggAd);
                        // Video ads never raise onAdDownload from a click; for them only the
                        // download listener below can report a download.
                        if (ttFeedAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD && adCallback != null) {
                                adCallback.onAdDownload();
                            }
                        }

                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) { //开始下载  请求存储权限
                            target26Helper.checkStoragePermission();
                            if (!target26Helper.hasStoragePermission()) {
                                return;
                            }
                        }
                        LogUtils.i("chenjiang", ad.getTitle() + "被创意按钮被点击");
                        if (adCallback != null) {
                            adCallback.onAdClick();
                        }
                        AggAdManager.get().onAdClick(aggAd);
                        ReportUtil.reportAd(1, aggAd);
                        reportAdClick(aggAd);
                        if (ttFeedAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD && adCallback != null) {
                                adCallback.onAdDownload();
                            }
                        }

                    }


                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // Unlike the other sources, every show step here waits for the SDK's show
                    // callback, including the manager call.
                    if (ad != null) {
                        LogUtils.i("chenjiang", ad.getTitle() + "展示");
                        AggAdManager.get().onAdShow(aggAd, false);
                        ReportUtil.reportAd(0, aggAd);
                        if (adCallback != null) {
                            adCallback.onAdShow();
                        }
                        reportAdShow(aggAd);
                    }

                }


            });
            int downloadType = 0;
            // Download ads get button style 1 and are given the activity the SDK uses to start the
            // download.
            if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                downloadType = 1;
                ttFeedAd.setActivityForDownloadApp(activity);
            }
            setButtonAction(downloadType);
            if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                // Video mode shows the video container and hides the image up front; onVideoLoad
                // repeats this and onVideoError swaps them back.
                videoContainer.setVisibility(View.VISIBLE);
                adImage.setVisibility(View.GONE);
                ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        videoContainer.setVisibility(View.VISIBLE);
                        adImage.setVisibility(View.GONE);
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
                    public void onVideoError(int errorCode, int extraCode) {
                        adImage.setVisibility(View.VISIBLE);
                        videoContainer.setVisibility(View.GONE);

                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {

                    }
                });

                if (videoContainer != null) {
                    View videoView = ttFeedAd.getAdView();
                    if (videoView != null) {
                        // The SDK view is added only when it has no parent, because adding a view
                        // that already has one throws; a view still attached elsewhere stays there
                        // and the container keeps its old children.
                        if (videoView.getParent() == null) {
                            videoContainer.removeAllViews();
                            videoContainer.addView(videoView);
                        }
                    }
                }
            }

            if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                // Registered only for download ads; apart from logging, its one effect is the
                // one-time onAdDownload below.
                ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtils.i("chenjiang", "onIdle--");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.i("chenjiang", "onDownloadActive--" + currBytes);
                        // The first progress event seen while a callback is set reports the
                        // download; without a callback the flag stays false, so a later event can
                        // still report it.
                        if (!downloadStarted) {
                            if (adCallback != null) {
                                downloadStarted = true;
                                adCallback.onAdDownload();
                            }
                        }

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.i("chenjiang", "onDownloadPaused--" + currBytes);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.i("chenjiang", "onDownloadFailed--" + currBytes);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.i("chenjiang", "onDownloadFinished--" + fileName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.i("chenjiang", "onInstalled--" + fileName);
                    }
                });
            }
        } else if (isSelfAd) {
            // Self ads have no SDK exposure event, so the show callback fires right away here and
            // adCallback must already be set; the button uses style 1.
            final MobileSelfAdBean.DataBean.ListBean selfAdBean = (MobileSelfAdBean.DataBean.ListBean) aggAd.getOriginAd();
            setAdTitle(info.getTitle());
            adDesc.setText(info.getDescription());

            setButtonAction(1);
            if (adCallback != null) {
                adCallback.onAdShow();
            }
            List<View> clickableViews = new ArrayList<>();
            // A stored value of 1 makes the whole container clickable; any other value, including
            // an unset one, lets the subclass choose using source code 10.
            if (PrefsUtil.getInstance().getInt("mobile_ad_click_area_switch") == 1) {
                clickableViews.add(adContainer);
            } else {
                setClickableViews(10, clickableViews);
            }

            // With an empty list no listener is attached, and the self ad cannot be clicked.
            if (!clickableViews.isEmpty()) {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adCallback != null) {
                            adCallback.onAdClick();
                        }
                        SelfAdManager.onSelfAdClick(activity, selfAdBean);
                    }
                };
                for (View view : clickableViews) {
                    view.setOnClickListener(onClickListener);
                }
            }

        } else if (aggAd.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean) {
            final MobileSelfAdBean.DataBean.ListBean selfAdBean = (MobileSelfAdBean.DataBean.ListBean) aggAd.getOriginAd();
            setAdTitle(info.getTitle());
            adDesc.setText(info.getDescription());

            setButtonAction(0);
            if (adCallback != null) {
                adCallback.onAdShow();
            }
            adContainer.setOnClickListener(onClickListener -> {
                if (adCallback != null) {
                    adCallback.onAdClick();
                }
                SelfAdManager.onSelfAdClick(activity, selfAdBean);

            });

        }
    }

    private void handleBaiduClick(NativeResponse response, AggAd aggAd) {
        response.handleClick(adContainer,true);
        AdCallback callback = adCallback;
        if (callback != null) {
            callback.onAdClick();
        }
        AggAdManager.get().onAdClick(aggAd);
        ReportUtil.reportAd(1, aggAd);
        reportAdClick(aggAd);
        if (response.isNeedDownloadApp()) {
            if (null != adCallback) {
                adCallback.onAdDownload();
            }
        }
    }

    protected void startButtonAnimation() {
        // Each scale animator goes from 1.0 to 1.06 and back and repeats twice in reverse, so one
        // pass is three 600 ms runs, about 1.8 seconds, all with an accelerating curve.
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(adButton, "scaleY", 1.0F, 1.06F, 1.0F);
        scaleYAnimator.setRepeatCount(2);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(adButton, "scaleX", 1.0F, 1.06F, 1.0F);
        animatorX.setRepeatCount(2);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(scaleYAnimator).with(animatorX);
        //重复
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each end restarts the set after a 1000 ms delay, so the pulse loops until the
                // listeners are removed in onPause or onDestroy.
                animatorSet.setStartDelay(1000);
                animatorSet.start();
            }
        });
        animatorSet.start();

    }

    /**
     * Gives hosts the close view, which is null when the layout lacks R.id.ad_close.
     */
    public View getAdCloseView() {
        return closeView;
    }

    protected void reportAdClick(AggAd aggAd) {
        // Sends an analytics event only for source 4 or for sources 2 and 26, and nothing for
        // other sources; the ReportUtil reports are made separately by the callers.
        if (aggAd.getAdParam().getSource() == 4) {
            UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
        } else if (aggAd.getAdParam().getSource() == 2 || aggAd.getAdParam().getSource() == 26) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
        }
    }

    protected void reportAdShow(AggAd aggAd) {
        // Same source mapping as reportAdClick, used for exposures.
        if (aggAd.getAdParam().getSource() == 4) {
            UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
        } else if (aggAd.getAdParam().getSource() == 2 || aggAd.getAdParam().getSource() == 26) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
        }
    }
}
