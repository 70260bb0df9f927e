/*
 * Shows one head advertisement in a finish-page layout, picking between an ad set up in
 * preferences, an ad from AggAdManager and a backup self ad. A public constructor ties the view to
 * a BaseActivity lifecycle. loadHeadAd then fetches an AggAd inside an Rx Flowable and hands it to
 * showAd. showAd turns the ad into a DataBean, chooses a display style from its image type and
 * inflates the matching ViewStub through showAdByType. It then wires exposure and click callbacks
 * for the object the ad wraps, and these feed reportAdShow and reportAdClick. onResume and
 * onDestroy run with the activity lifecycle and resume or release the ad objects kept in fields.
 */
package com.syrolia.assist.ggao.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.cache.AdListener;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.ad.AdManager;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.control.FinishConfigManager;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends LinearLayout so the head-ad layout inflated in initView becomes its direct children. It
 * implements LifecycleObserver so the annotated onResume and onDestroy methods follow the host
 * activity once a public constructor has registered this view.
 */
public class HeadAdView extends LinearLayout implements LifecycleObserver {
    /**
     * The four stub fields are filled when showAdByType inflates a style. Each branch hides the
     * stubs stored by earlier calls. Calling setVisibility on a ViewStub that was already inflated
     * applies to the view that replaced it, so stale layouts are hidden this way.
     */
    private ViewStub smallAdStub;
    private ViewStub threeAdStub;
    private ViewStub bigAdStub;
    private ViewStub videoAdStub;
    /**
     * Keeps loadHeadAd from starting overlapping requests. It is set before subscribing and
     * cleared on each exit: in the emitter when no item is sent, in handleAd when one is, and in
     * _onError.
     */
    private boolean loading;
    /**
     * Becomes true once handleAd has built a layout for an ad, and is reset only by onDestroy. It
     * says nothing about whether the ad was actually exposed.
     */
    private boolean adShowing;
    private BaseActivity activity;
    /**
     * These three ad objects are kept in fields so onResume can resume the unified ad data and
     * onDestroy can destroy all three. Each is assigned in showAd or showAdByType, depending on
     * what kind of object the AggAd wraps.
     */
    private TTNativeExpressAd ttExpressAd;
    private NativeUnifiedADData gdtAdData;
    private NativeExpressADView expressAdView;
    /**
     * Set when a unified video reports a 720 by 1280 picture. While it is true, setAdImageSize and
     * the new-style resize callback leave the photo alone, so the 16:9 box set for the video is
     * kept.
     */
    private boolean verticalPicture;
    /**
     * Gates the source-logo switch in every showAdByType branch. It starts as true and is not
     * reassigned in this class.
     */
    private boolean showAdLogo = true;
    /**
     * Page identifier given by the creator. It is matched against PageType constants when event
     * names are chosen, and it is written to the destroy log.
     */
    private int scene;
    private Target26Helper permissionHelper;
    /**
     * Recorded in initView and read by showAd, which logs how long it took from construction to
     * binding the ad.
     */
    private long startTime;
    /**
     * Optional finish configuration, supplied only by the four-argument constructor. It is passed
     * unchanged, null included, to FinishConfigManager.isHeadAdNewStyle. When it is null, handleAd
     * skips the usage-count update.
     */
    private FinishConfigBean finishConfig;
    /**
     * Reloaded from PrefsUtil under the ad code on each load, inside the emitter. Only that
     * emitter reads it.
     */
    private MobileAdConfigBean adConfig;
    /**
     * Makes the TTFeedAd exposure callback report only once for this view. Nothing in this class
     * resets it.
     */
    private boolean shownReported;

    /**
     * Reached only through the two-argument private constructor. It runs initView, so every
     * instance records its start time and inflates the base layout before a public constructor
     * sets the activity and scene.
     */
    private HeadAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The context is cast to BaseActivity without a check, so any other context type throws
     * ClassCastException. The view is then added as an observer of that activity's lifecycle.
     * finishConfig stays null with this constructor.
     */
    public HeadAdView(Context context, int scene, Target26Helper permissionHelper) {
        this(context, null);
        activity = (BaseActivity) context;
        this.scene = scene;
        activity.getLifecycle().addObserver(this);
        this.permissionHelper = permissionHelper;
    }

    /**
     * Same as the three-argument constructor, but also stores a finish configuration. That
     * configuration drives the new-style layout choice and the usage counting in handleAd.
     */
    public HeadAdView(Context context, int scene, Target26Helper permissionHelper, FinishConfigBean finishConfig) {
        this(context, null);
        activity = (BaseActivity) context;
        this.scene = scene;
        activity.getLifecycle().addObserver(this);
        this.permissionHelper = permissionHelper;
        this.finishConfig = finishConfig;
    }

    private HeadAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The start time is taken before inflation, so the performance log in showAd includes layout
     * inflation. The ids looked up later, such as layout_root and the stubs, come from this layout
     * or from the stubs it contains.
     */
    private void initView(Context context) {
        startTime = System.currentTimeMillis();
        LayoutInflater.from(context).inflate(R.layout.activity_clean_finish_done_newslist_head_ad, this, true);
    }

    /**
     * True once a layout has been built for an ad. It does not say whether an exposure callback
     * has fired.
     */
    public boolean isAdShowing() {
        return adShowing;
    }

    /**
     * Passes true as needRequest to the two-argument overload.
     */
    public void loadHeadAd(String adsCode) {
        loadHeadAd(adsCode, true);
    }

    /**
     * Returns without doing anything when onDestroy has already cleared the activity or a load is
     * still running. The lookup runs inside Flowable.create, and its single AggAd result reaches
     * handleAd in the subscriber. The subscription is added to the activity's mRxManager, and the
     * stream is composed with RxSchedulers.io_main before subscribing.
     */
    public void loadHeadAd(final String adsCode, final boolean needRequest) {
        if (activity == null) return;
        if (loading) return;
        LogUtils.i("Kay finishHead adsCode:" + adsCode);
        loading = true;
        // Each branch of the emitter sends at most one item or completes without one, so the
        // LATEST backpressure strategy never has to drop anything.
        activity.mRxManager.add(Flowable.create(new FlowableOnSubscribe<AggAd>() {
            @Override
            public void subscribe(FlowableEmitter<AggAd> emitter) throws Exception {
                // Per-code configuration read from preferences. If the object or its detail is
                // missing, the code falls through to AggAdManager below.
                adConfig = PrefsUtil.getInstance().getObject(adsCode, MobileAdConfigBean.class);
                if (adConfig != null && adConfig.getDetail() != null) {
                    // With resource 0 the stream completes with no item, so handleAd never runs;
                    // loading has to be cleared here or every later loadHeadAd call would return
                    // early.
                    if (adConfig.getDetail().getResource() == 0) {
                        loading = false;
                        emitter.onComplete();
                        return;
                    }else if (adConfig.getDetail().getResource()==1){
                        AggAd ad=new AggAd(AdParam.buildAdConfig(adConfig.getDetail().getResource(), 1, adConfig.getDetail().getId(), "", adConfig.getDetail().getAdsId(), adsCode, adConfig.getDetail().getAdCount()));
                        ad.setTitle(adConfig.getDetail().getAdName());
                        ad.setDescription(adConfig.getDetail().getRemark());
                        ad.setOriginAd(adConfig.getDetail());
                        emitter.onNext(ad);
                        LogUtils.i("jordan",adConfig.getDetail().toString());
                        return;
                    }
                }
                // Asks AggAdManager for an ad, passing 1, the code and the needRequest flag
                // unchanged. A non-null result is emitted as is.
                AggAd ad = AggAdManager.get().getAd(1, adsCode, needRequest);
                if (ad != null) {
                    emitter.onNext(ad);
                } else {
                    // When AggAdManager has nothing, a self ad is taken from the backup code with
                    // the value 4. Its AggAd keeps the ListBean as origin, which showAd renders as
                    // style 5 when the image type is 1, and which gets its click routed to
                    // SelfAdManager.
                    MobileSelfAdBean.DataBean.ListBean selfData = SelfAdManager.getTurnSelfData("mobile_all_head_ad_code_backup_4", 4);
                    if (selfData != null) {
                        AggAd aggAd = new AggAd(AdParam.buildAdConfig(selfData.getResource(), 4, 0, "", "", adsCode, 0));
                        aggAd.setTitle(selfData.getTitle());
                        aggAd.setDescription(selfData.getDesc());
                        aggAd.setOriginAd(selfData);
                        emitter.onNext(aggAd);
                    } else {
                        // Neither source produced an ad, so the stream ends without an item and
                        // loading is cleared here for the same reason as the resource 0 path.
                        loading = false;
                        emitter.onComplete();
                    }
                }
            }
        }, BackpressureStrategy.LATEST).compose(RxSchedulers.<AggAd>io_main())
                .subscribeWith(new RxSubscriber<AggAd>(activity, false) {
                    @Override
                    protected void _onNext(AggAd ad) {

                        handleAd(ad);
                    }

                    // Clears loading first, so another load can start even when nothing is shown.
                    // The finishing check stops a result that arrives after the user has left from
                    // building views. adShowing is set only after showAd returns.
                    protected void handleAd(AggAd ad) {
                        loading = false;
                        if (ad != null && !activity.isFinishing()) {
                            showAd(ad);
                            adShowing = true;
                            if (finishConfig != null) {
                                // Only finishStyle 2 counts this display as a use of the finish
                                // configuration; other styles and a null configuration leave the
                                // count unchanged.
                                if (finishConfig.getFinishStyle() == 2) {
                                    FinishConfigManager.updateFinishUsageCount(finishConfig);
                                }
                            }
                            LogUtils.i("jordan", "isAdShowing  :--" + adShowing);
                        }
                    }

                    // An error only clears loading. Nothing is shown and adShowing keeps its
                    // value, so the caller can try loadHeadAd again.
                    @Override
                    protected void _onError(String message) {
                        loading = false;
                    }
                }));
    }

    /**
     * Fills a DataBean through MobileAdUtils.generateHeadAdBean, draws it with showAdByType and
     * then attaches exposure and click handling that depends on the origin object's class. The
     * style passed to showAdByType comes from the image type. For example, image type 5 gives
     * style 3, the video layout, while image type 1 gives style 5 for a ListBean origin and style
     * 2 for any other. An image type not listed in the switch inflates no stub.
     */
    private void showAd(final AggAd ad) {
        // 构造newsbean
        MobileFinishNewsData.DataBean newsBean = new MobileFinishNewsData.DataBean();
        MobileAdUtils.generateHeadAdBean(newsBean, ad);
        // The close button works only for TTFeedAd and NativeUnifiedADData origins shown with
        // image type 1 or 5. Every other combination hides it in the block below.
        boolean needClose = false;
        // 按图片类型选择展示样式
        switch (newsBean.getImageType()) {
            case 1:
                if (ad.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean) {
                    showAdByType(5, newsBean.getImageUrl(), newsBean);
                } else {
                    showAdByType(2, newsBean.getImageUrl(), newsBean);
                }
                if (ad.getOriginAd() instanceof TTFeedAd) {
                    needClose = true;
                } else if (ad.getOriginAd() instanceof NativeUnifiedADData) {
                    needClose = true;
                }
                break;
            // 组图
            case 2:
                showAdByType(1, newsBean.getImageUrl(), newsBean);
                break;
            case 3:
                showAdByType(0, newsBean.getImageUrl(), newsBean);
                break;
            // 视频
            case 5:
                showAdByType(3, newsBean.getImageUrl(), newsBean);
                if (ad.getOriginAd() instanceof TTFeedAd) {
                    needClose = true;
                } else if (ad.getOriginAd() instanceof NativeUnifiedADData) {
                    needClose = true;
                }
                break;
            case 6:
                showAdByType(4, newsBean.getImageUrl(), newsBean);
                break;
            default:
                break;
        }

        // Logs the time from initView to this point, once per showAd call.
        LogUtils.e("performance--位加载时间-->" + (System.currentTimeMillis() - startTime));

        // layout_root is the click and registration target for every origin type below. If it is
        // absent, the method returns before any exposure or click handling is attached.
        View rootView = findViewById(R.id.layout_root);
        if (rootView == null) return;
        ImageView ivAdClose = findViewById(R.id.news_ad_close);
        // An active close button hides this whole HeadAdView, not only the inflated ad content.
        if (!needClose || ivAdClose == null) {
            if (ivAdClose != null) {
                ivAdClose.setVisibility(View.GONE);
            }
        } else {
            if (ivAdClose != null) {
                ivAdClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setVisibility(GONE);
                    }
                });
            }
        }

        // For a NativeResponse, the ReportUtil show record is sent at bind time.
        // AggAdManager.onAdShow and the scene show events wait for the onADExposed callback.
        // Clicks go through this view's own listener on rootView instead of an ad callback.
        if (ad.getOriginAd() instanceof NativeResponse) {
            final NativeResponse nativeResponse = (NativeResponse) ad.getOriginAd();
            setHeadAdButtonText(nativeResponse.isNeedDownloadApp());
            ReportUtil.reportAd(0, ad);
            nativeResponse.registerViewForInteraction(rootView, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    com.seldeno.next.common.commonutils.LogUtils.d("AggAd", "baidu onAdClick: " + nativeResponse.getTitle());
                }

                @Override
                public void onADExposed() {
                    //展示上报
                    AggAdManager.get().onAdShow(ad, false);
                    reportAdShow(ad);
                }

                @Override
                public void onAdUnionClick() {
                    com.seldeno.next.common.commonutils.LogUtils.d("AggAd", "baidu onAdUnionClick: " + nativeResponse.getTitle());
                }

                @Override
                public void onADStatusChanged() {

                }
            });
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // handleClick receives rootView and true. The click is then reported to
                    // AggAdManager, ReportUtil and the scene events. Ads that need an app download
                    // ask for storage permission through permissionHelper.
                    nativeResponse.handleClick(rootView, true);
                    AggAdManager.get().onAdClick(ad);
                    ReportUtil.reportAd(1, ad);
                    reportAdClick(ad);
                    if (nativeResponse.isNeedDownloadApp()) {
                        permissionHelper.checkStoragePermission();
                    }
                }
            });
        } else if (ad.getOriginAd() instanceof NativeUnifiedADData) {
            // Kept in the field so onResume and onDestroy can resume and release it. Because it is
            // stored before binding, it is released even when the container lookup below fails.
            gdtAdData = (NativeUnifiedADData) ad.getOriginAd();
            setHeadAdButtonText(gdtAdData.isAppAd());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(rootView);
            NativeAdContainer nativeAdContainer = findViewById(R.id.gdt_ad_container);
            if (nativeAdContainer != null) {
                // Binding needs gdt_ad_container. When the container is absent the ad is not bound
                // and AggAdManager.onAdShow is not called, but the event listener below is still
                // set.
                gdtAdData.bindAdToView(activity, nativeAdContainer, null, clickableViews);
                AggAdManager.get().onAdShow(ad, false);
            }

            // Ads marked isIntoTransit are resumed at once, the same call onResume makes on each
            // activity resume.
            if (ad.isIntoTransit()) {
                gdtAdData.resume();
            }

            // Exposure sends only the ReportUtil record and the scene events, because
            // AggAdManager.onAdShow was already called at bind time. A click also posts
            // headAdClicked on mRxManager for other subscribers in the activity. App ads ask for
            // storage permission.
            gdtAdData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    LogUtils.d("AggAd", "onADExposed: " + gdtAdData.getTitle());
                    ReportUtil.reportAd(0, ad);
                    reportAdShow(ad);
                }

                @Override
                public void onADClicked() {
                    LogUtils.d("AggAd", "onADClicked: " + gdtAdData.getTitle());
                    AggAdManager.get().onAdClick(ad);
                    ReportUtil.reportAd(1, ad);
                    reportAdClick(ad);
                    activity.mRxManager.post("headAdClicked", ad);
                    if (gdtAdData.isAppAd()) {
                        permissionHelper.checkStoragePermission();
                    }
                }

                @Override
                public void onADError(AdError error) {
                    LogUtils.d("AggAd", "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                }

                @Override
                public void onADStatusChanged() {

                }
            });

            // 视频广告
            if (gdtAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                // Video ads play in gdt_media_view. A picture of exactly 720 by 1280 sets
                // verticalPicture and, after the next layout pass, resizes both the media view and
                // the photo to a 16:9 box on black. For example, a photo 1080 px wide gets 1080 /
                // 1.7777778 = 607 px of height after the int cast.
                final MediaView mediaView = findViewById(R.id.gdt_media_view);
                LogUtils.i("AggAd", "showHeadAd:  " + gdtAdData.getPictureWidth() + "--" + gdtAdData.getPictureHeight());
                int width = gdtAdData.getPictureWidth();
                int height = gdtAdData.getPictureHeight();
                if (width == 720 && height == 1280) {
                    verticalPicture = true;
                    // Posting defers the resize until the views have been laid out; getWidth
                    // returns 0 before that, which would give a zero-sized box.
                    mediaView.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageView ivPhoto = findViewById(R.id.news_summary_photo_iv);
                            ivPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            int w = ivPhoto.getWidth();
                            int h = (int) (w / 1.7777778F);
                            setViewSize(w, h, mediaView);
                            setViewSize(w, h, ivPhoto);
                            ivPhoto.setBackgroundColor(Color.BLACK);
                            mediaView.setBackgroundColor(Color.BLACK);
                        }
                    });
                }
                // The media view is made visible before binding. onVideoStart hides the cover
                // photo, and onVideoCompleted or onVideoError bring the photo back and hide the
                // media view. The other callbacks only log or do nothing.
                mediaView.setVisibility(VISIBLE);
                gdtAdData.bindMediaView(mediaView, AdUtils.getVideoOption(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.e("AggAd", "onVideoInit: ");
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
                    public void onVideoLoaded(int customPosition) {
                        LogUtils.e("AggAd", "onVideoLoaded: ");
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.e("AggAd", "onVideoStart: ");
                        mediaView.setVisibility(VISIBLE);
                        findViewById(R.id.news_summary_photo_iv).setVisibility(INVISIBLE);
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
                        mediaView.setVisibility(INVISIBLE);
                        findViewById(R.id.news_summary_photo_iv).setVisibility(VISIBLE);
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        LogUtils.e("AggAd", "onVideoError: ");
                        mediaView.setVisibility(INVISIBLE);
                        findViewById(R.id.news_summary_photo_iv).setVisibility(VISIBLE);
                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }
                });
            }
        } else if (ad.getOriginAd() instanceof NativeExpressADView) {
            // Express views of this class are rendered and attached in showAdByType style 4. Here
            // only the AggAd listener is set, and every show or click it reports is forwarded to
            // AggAdManager, ReportUtil and the scene events.
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    AggAdManager.get().onAdShow(ad, false);
                    ReportUtil.reportAd(0, ad);
                    reportAdShow(ad);
                }

                @Override
                public void onAdClick() {
                    AggAdManager.get().onAdClick(ad);
                    ReportUtil.reportAd(1, ad);
                    reportAdClick(ad);
                }
            });
        } else if (ad.getOriginAd() instanceof TTFeedAd) {
            // rootView is registered as both the clickable view and the creative view, so a tap
            // may arrive through either callback below. Both callbacks report a click, post
            // headAdClicked and, for download ads, ask for storage permission.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(rootView);
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(rootView);
            final TTFeedAd tttFeedAd = (TTFeedAd) ad.getOriginAd();
            tttFeedAd.registerViewForInteraction((ViewGroup) rootView, clickableViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd tttNativeAd) {
                    if (tttNativeAd != null) {
                        LogUtils.i("jordan", tttNativeAd.getTitle() + "被点击");
                        AggAdManager.get().onAdClick(ad);
                        ReportUtil.reportAd(1, ad);
                        reportAdClick(ad);
                        activity.mRxManager.post("headAdClicked", ad);
                        // 下载类广告
                        if (tttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            permissionHelper.checkStoragePermission();
                        }
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd tttNativeAd) {
                    if (tttNativeAd != null) {
                        LogUtils.i("jordan", tttNativeAd.getTitle() + "被创意按钮被点击");
                        AggAdManager.get().onAdClick(ad);
                        ReportUtil.reportAd(1, ad);
                        reportAdClick(ad);
                        activity.mRxManager.post("headAdClicked", ad);
                        if (tttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            permissionHelper.checkStoragePermission();
                        }
                    }
                }

                @Override
                public void onAdShow(TTNativeAd tttNativeAd) {
                    if (tttNativeAd != null) {
                        // Stops a repeated onAdShow from the ad from producing a second set of
                        // show reports for this view.
                        if (shownReported) {
                            return;
                        }
                        LogUtils.i("jordan", tttNativeAd.getTitle() + "展示");
                        AggAdManager.get().onAdShow(ad, false);
                        ReportUtil.reportAd(0, ad);
                        reportAdShow(ad);
                        shownReported = true;
                    }
                }
            });

            // Download-type feed ads receive the activity for the download flow and the download
            // button label. Other interaction types get the details label.
            if (tttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                if (activity != null) tttFeedAd.setActivityForDownloadApp(activity);
                setHeadAdButtonText(true);
            } else {
                setHeadAdButtonText(false);
            }
        } else if (ad.getOriginAd() instanceof TTNativeExpressAd) {
            // Stored at bind time so onDestroy can destroy it. The close button is hidden because
            // the express view is drawn by the ad itself.
            ttExpressAd = (TTNativeExpressAd) ad.getOriginAd();
            if (ivAdClose != null) {
                ivAdClose.setVisibility(GONE);
            }
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    // ttExpressAd is already stored at bind time, so onDestroy destroys this
                    // express ad even if it was never shown.
                    ttExpressAd = (TTNativeExpressAd) ad.getOriginAd();
                    AggAdManager.get().onAdShow(ad, false);
                    ReportUtil.reportAd(0, ad);
                    reportAdShow(ad);
                }

                @Override
                public void onAdClick() {
                    AggAdManager.get().onAdClick(ad);
                    ReportUtil.reportAd(1, ad);
                    reportAdClick(ad);
                    TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) ad.getOriginAd();
                    // Storage permission is requested only for download-type express ads. Show and
                    // click reports are sent for every type.
                    if (ttNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        permissionHelper.checkStoragePermission();
                    }
                }
            });
        } else if (ad.getOriginAd() instanceof MobileAdConfigBean.DetailBean) {
            // Ads built from the preferences configuration in loadHeadAd. They have no exposure
            // callback, so the show is reported as soon as the layout is bound, with event code 7
            // to MobileAdReportUtil.reportSelfAd. A click reports code 5 after navigating.
            final MobileAdConfigBean.DetailBean detailBean = (MobileAdConfigBean.DetailBean) ad.getOriginAd();
            MobileAdReportUtil.reportSelfAd(ad.getTitle(),detailBean.getWebUrl(),7,detailBean.getAdsCode(),
        detailBean.getClassCode(),detailBean.getId());
            setHeadAdButtonText(false);
            reportAdShow(ad);
            ReportUtil.reportAd(0, ad);
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Link types 5 and 11 open a full-screen video activity chosen by resource: 10
                    // picks TtFullVideoAdActivity and 2 picks GdtFullVideoAdActivity. Any other
                    // resource leaves the intent without a component, so no activity starts, but
                    // the click is still reported below.
                    if (detailBean.getLinkType() == 5){
                        Intent selfFullScreenSrdVideoPageByMyPercepIntent = new Intent();
                        if (detailBean.getResource() == 10){
                            selfFullScreenSrdVideoPageByMyPercepIntent.setClass(activity,TtFullVideoAdActivity.class);
                        }else if (detailBean.getResource() == 2){
                            selfFullScreenSrdVideoPageByMyPercepIntent.setClass(activity,GdtFullVideoAdActivity.class);
                        }
                        if (selfFullScreenSrdVideoPageByMyPercepIntent.getComponent()!= null){
                            activity.startActivity(selfFullScreenSrdVideoPageByMyPercepIntent);
                        }
                    }else if(detailBean.getLinkType() == 11){
                        Intent selfFullScreenSrdVideoPageByMyIntent = new Intent();
                        if (detailBean.getResource() == 10){
                            selfFullScreenSrdVideoPageByMyIntent.setClass(activity,TtFullVideoAdActivity.class);
                        }else if (detailBean.getResource() == 2){
                            selfFullScreenSrdVideoPageByMyIntent.setClass(activity,GdtFullVideoAdActivity.class);
                        }
                        if (selfFullScreenSrdVideoPageByMyIntent.getComponent()!= null){
                            activity.startActivity(selfFullScreenSrdVideoPageByMyIntent);
                        }
                    }else if (detailBean.getBrowserType() == 1) {
                        Intent intent = new Intent(activity, MobileNewsWebActivity.class);
                        intent.putExtra("webUrl", detailBean.getWebUrl());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("killInteractionAd", true);
                        intent.putExtra("isShowComplaint", true);
                        activity.startActivity(intent);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(detailBean.getWebUrl());
                            intent.setData(content_url);
                            activity.startActivity(intent);
                        } catch (Throwable e) {
                            // Any Throwable from the external view intent, such as
                            // ActivityNotFoundException when no app handles the URL, falls back to
                            // the same in-app web page used for browserType 1.
                            Intent intent = new Intent(activity, MobileNewsWebActivity.class);
                            intent.putExtra("webUrl", detailBean.getWebUrl());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("killInteractionAd", true);
                            intent.putExtra("isShowComplaint", true);
                            activity.startActivity(intent);
                        }
                    }
                    // These reports run after whichever navigation branch was taken, including the
                    // case where no video activity matched.
                    reportAdClick(ad);
                    ReportUtil.reportAd(1, ad);
                    MobileAdReportUtil.reportSelfAd(ad.getTitle(),detailBean.getWebUrl(),5,detailBean.getAdsCode(),
                            detailBean.getClassCode(),detailBean.getId());
                }
            });
        } else if (ad.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean) {
            // Backup self ads only set the button label and route clicks to
            // SelfAdManager.onSelfAdClick. No show or click report is sent from this view for
            // them.
            final MobileSelfAdBean.DataBean.ListBean listBean = (MobileSelfAdBean.DataBean.ListBean) ad.getOriginAd();
            setHeadAdButtonText(false);
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelfAdManager.onSelfAdClick(activity, listBean);
                }
            });
        }
    }


    /**
     * Overwrites width and height on the view's current LayoutParams and reapplies them. The view
     * must therefore already have params, as it does once its layout has been inflated into a
     * parent.
     */
    private void setViewSize(int w, int h, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 显示广告
     *
     * @param type      样式
     * @param imageUrl  广告图片路径
     * @param newsBean  文案信息
     */
    private void showAdByType(final int type, String imageUrl, MobileFinishNewsData.DataBean newsBean) {
        // A destroyed view, with its activity cleared, draws nothing. Each style inflates its own
        // stub, hides the stubs stored by earlier calls and then fills shared ids such as
        // news_summary_title_tv, news_summary_photo_iv and ad_logo_img through findViewById.
        if (activity == null) return;
        String title = newsBean.getTitle();
        String desc = newsBean.getDescription();
        LogUtils.i("Morgan:Class name = FinishActivity ,methodname = initHeadAdView ,");
        // Style 0 uses the small layout, showing the v_ad_hint marker, the title, the description
        // and one photo loaded with the gray placeholder.
        if (type == 0) {
            LogUtils.i("Morgan:Class name = FinishActivity ,methodname = initHeadAdView ,0");
            smallAdStub = (ViewStub) findViewById(R.id.clean_ad_small_viewstub);
            // A null stub means that id is no longer in the tree, for instance because the stub
            // was inflated earlier and replaced. In that case the other stubs are left as they
            // are.
            if (smallAdStub != null) {
                smallAdStub.inflate();
                if (threeAdStub != null) {
                    threeAdStub.setVisibility(GONE);
                }
                if (bigAdStub != null) {
                    bigAdStub.setVisibility(GONE);
                }
                if (videoAdStub != null) {
                    videoAdStub.setVisibility(GONE);
                }
            }
            // The lookups below are not null-checked, so the inflated layout, or one inflated
            // before it, must contain these ids.
            findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
            TextView newsTitle = (TextView) findViewById(R.id.news_summary_title_tv);
            newsTitle.setText(title);
            final TextView digestTv = (TextView) findViewById(R.id.news_summary_digest_tv);
            digestTv.setText(desc);
            ImageView photoIv = (ImageView) findViewById(R.id.news_summary_photo_iv);
            ImageLoaderUtils.display(MobileAppUtil.getContext(), photoIv, imageUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            // Source 12 hides the logo. Sources without a case keep whatever logo image the
            // inflated layout starts with. The same switch is repeated in every style except style
            // 4.
            if (showAdLogo) {
                switch (newsBean.getAdSource()) {
                    case 2://gdt
                        ImageView ivLogo = (ImageView) findViewById(R.id.ad_logo_img);
                        ivLogo.setImageResource(R.drawable.gdt_logo);
                        break;
                    case 10://toutiao
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                        break;
                    case 4://baidu
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                        break;
                    case 12:
                        findViewById(R.id.ad_logo_img).setVisibility(GONE);
                        break;
                }
            }
        } else if (type == 1) {//资讯广告类型组图
            // Style 1 reads getImgRes()[0] to [2] for the left, middle and right images, so the
            // bean must carry at least three image URLs.
            LogUtils.i("Morgan:Class name = FinishActivity ,methodname = initHeadAdView ,1");
            threeAdStub = (ViewStub) findViewById(R.id.clean_ad_three_viewstub);
            if (threeAdStub != null) {
                threeAdStub.inflate();
                if (smallAdStub != null) {
                    smallAdStub.setVisibility(GONE);
                }
                if (bigAdStub != null) {
                    bigAdStub.setVisibility(GONE);
                }
                if (videoAdStub != null) {
                    videoAdStub.setVisibility(GONE);
                }
            }
            findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
            TextView newsTitle = (TextView) findViewById(R.id.news_summary_title_tv);
            newsTitle.setText(title);
            TextView digestTv = (TextView) findViewById(R.id.news_summary_digest_tv);
            digestTv.setText(desc);
            ImageLoaderUtils.display(activity, (ImageView) findViewById(R.id.news_summary_photo_iv_left), newsBean.getImgRes()[0], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            ImageLoaderUtils.display(activity, (ImageView) findViewById(R.id.news_summary_photo_iv_middle), newsBean.getImgRes()[1], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            ImageLoaderUtils.display(activity, (ImageView) findViewById(R.id.news_summary_photo_iv_right), newsBean.getImgRes()[2], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            if (showAdLogo) {
                switch (newsBean.getAdSource()) {
                    case 2://gdt
                        ImageView ivLogo = (ImageView) findViewById(R.id.ad_logo_img);
                        ivLogo.setImageResource(R.drawable.gdt_logo);
                        break;
                    case 10://toutiao
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                        break;
                    case 4://baidu
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                        break;
                    case 12:
                        findViewById(R.id.ad_logo_img).setVisibility(GONE);
                        break;
                }
            }
        } else if (type == 2) {//资讯广告类型
            LogUtils.i("Morgan:Class name = FinishActivity ,methodname = initHeadAdView ,2");
            // isHeadAdNewStyle picks between two big-image layouts. The new one fills
            // head_ad_title and head_ad_desc and does not show v_ad_hint; the classic one uses the
            // same ids as the other styles.
            if (FinishConfigManager.isHeadAdNewStyle(finishConfig)) {
                bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub_new_style);
                if (bigAdStub != null) {
                    bigAdStub.inflate();
                    if (smallAdStub != null) {
                        smallAdStub.setVisibility(GONE);
                    }
                    if (threeAdStub != null) {
                        threeAdStub.setVisibility(GONE);
                    }
                    if (videoAdStub != null) {
                        videoAdStub.setVisibility(GONE);
                    }
                }
                TextView newsTitle = (TextView) findViewById(R.id.head_ad_title);
                newsTitle.setText(title);
                final TextView digestTv = (TextView) findViewById(R.id.head_ad_desc);
                digestTv.setText(desc);
                final ImageView photoIv = (ImageView) findViewById(R.id.news_summary_photo_iv);
                ImageLoaderUtils.displayWithResScale(MobileAppUtil.getContext(), photoIv, imageUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                    @Override
                    public void onResLoad(int width, int height) {
                        // A vertical video picture has already had its size set in showAd, so the
                        // load callback leaves it unchanged.
                        if (verticalPicture) {
                            return;
                        }
                        ViewGroup.LayoutParams layoutParams = photoIv.getLayoutParams();
                        // The image ratio is snapped by AdManager.bestMatchAdScale, and the width
                        // is the screen width minus 38 dp. On a 1080 px screen where 38 dp is 114
                        // px, a snapped ratio of 2 gives a photo of 966 by 483.
                        float scale=1f*width/height;
                        scale= AdManager.getInstance().bestMatchAdScale(scale);
                        layoutParams.width = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(38);
                        layoutParams.height = (int) (layoutParams.width / scale);
                        photoIv.setLayoutParams(layoutParams);
                    }
                });
                if (showAdLogo) {
                    switch (newsBean.getAdSource()) {
                        case 2://gdt
                            ImageView ivLogo = (ImageView) findViewById(R.id.ad_logo_img);
                            ivLogo.setImageResource(R.drawable.gdt_logo);
                            break;
                        case 10://toutiao
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                            break;
                        case 4://baidu
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                            break;
                        case 12:
                            findViewById(R.id.ad_logo_img).setVisibility(GONE);
                            break;
                    }
                }
            } else {
                bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub);
                if (bigAdStub != null) {
                    bigAdStub.inflate();
                    if (smallAdStub != null) {
                        smallAdStub.setVisibility(GONE);
                    }
                    if (threeAdStub != null) {
                        threeAdStub.setVisibility(GONE);
                    }
                    if (videoAdStub != null) {
                        videoAdStub.setVisibility(GONE);
                    }
                }
                findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
                TextView newsTitle = (TextView) findViewById(R.id.news_summary_title_tv);
                newsTitle.setText(title);
                final TextView digestTv = (TextView) findViewById(R.id.news_summary_digest_tv);
                digestTv.setText(desc);
                final ImageView photoIv = (ImageView) findViewById(R.id.news_summary_photo_iv);
                // The classic layout waits until the image's real size is known and then sizes the
                // photo through setAdImageSize.
                ImageLoaderUtils.displayWithResScale(MobileAppUtil.getContext(), photoIv, imageUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                    @Override
                    public void onResLoad(int width, int height) {
                        setAdImageSize(photoIv, width, height);
                    }
                });
                if (showAdLogo) {
                    switch (newsBean.getAdSource()) {
                        case 2://gdt
                            ImageView ivLogo = (ImageView) findViewById(R.id.ad_logo_img);
                            ivLogo.setImageResource(R.drawable.gdt_logo);
                            break;
                        case 10://toutiao
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                            break;
                        case 4://baidu
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                            break;
                        case 12:
                            findViewById(R.id.ad_logo_img).setVisibility(GONE);
                            break;
                    }
                }
            }
        } else if (type == 3) {//资讯广告视频
            LogUtils.i("jordan", "show head video ad");
            // Style 3 inflates the video layout. The photo acts as a cover until a TTFeedAd video
            // loads.
            videoAdStub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub);
            if (videoAdStub != null) {
                videoAdStub.inflate();
                if (smallAdStub != null) {
                    smallAdStub.setVisibility(GONE);
                }
                if (threeAdStub != null) {
                    threeAdStub.setVisibility(GONE);
                }
                if (bigAdStub != null) {
                    bigAdStub.setVisibility(GONE);
                }
            }
            findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
            TextView newsTitle = (TextView) findViewById(R.id.news_summary_title_tv);
            newsTitle.setText(title);
            final TextView digestTv = (TextView) findViewById(R.id.news_summary_digest_tv);
            digestTv.setText(desc);
            final ImageView photoIv = (ImageView) findViewById(R.id.news_summary_photo_iv);
            ImageLoaderUtils.display(activity, photoIv, imageUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

            // Style 3 binds the TTFeedAd video here. Other origins are bound later in showAd.
            TTFeedAd aggAd = newsBean.getAggAd().getOriginAd() instanceof TTFeedAd ? (TTFeedAd) newsBean.getAggAd().getOriginAd() : null;
            if (aggAd != null) {
                // The video listener hides the cover photo when the feed video loads and shows it
                // again on a video error. The remaining callbacks do nothing.
                aggAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {
                        photoIv.setVisibility(GONE);
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        LogUtils.i("toutiao", "onVideoError:  " + errorCode + "--" + extraCode);
                        photoIv.setVisibility(VISIBLE);

                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {

                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {

                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {

                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {

                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {

                    }

                });
                // The feed ad's own view is added only when it has no parent. A view still
                // attached elsewhere is left where it is, and the container keeps its current
                // children. Without the container, the cover photo stays visible.
                FrameLayout fl = (FrameLayout) findViewById(R.id.ad_video_layout);
                if (fl != null) {
                    View adView = aggAd.getAdView();
                    if (adView != null && adView.getParent() == null) {
                        fl.removeAllViews();
                        fl.addView(adView);
                    }
                } else {
                    photoIv.setVisibility(VISIBLE);
                }
            }

            if (showAdLogo) {
                switch (newsBean.getAdSource()) {
                    case 2://gdt
                        ImageView ivLogo = (ImageView) findViewById(R.id.ad_logo_img);
                        ivLogo.setImageResource(R.drawable.gdt_logo);
                        break;
                    case 10://toutiao
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                        break;
                    case 4://baidu
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                        break;
                    case 12:
                        findViewById(R.id.ad_logo_img).setVisibility(GONE);
                        break;
                }
            }
        } else if (type == 4) {//模板广告
            // Style 4 puts views drawn by the ad itself into express_ad_container. The stub is
            // inflated only if it is still in the tree.
            ViewStub viewStub = findViewById(R.id.clean_ad_express_viewstub);
            if (viewStub != null) {
                viewStub.inflate();
            }
            if (newsBean.getAggAd().getOriginAd() instanceof NativeExpressADView) {
                expressAdView = (NativeExpressADView) newsBean.getAggAd().getOriginAd();
                if (expressAdView != null) {
                    // render is called before the view is moved. An existing parent is emptied
                    // with removeAllViews because Android refuses to add a child that already has
                    // a parent to a second ViewGroup.
                    expressAdView.render();
                    FrameLayout fl = (FrameLayout) findViewById(R.id.express_ad_container);
                    if (expressAdView.getParent() != null) {
                        ViewParent p = expressAdView.getParent();
                        if (p instanceof ViewGroup) {
                            ((ViewGroup) p).removeAllViews();
                        }
                    }
                    fl.addView(expressAdView);
                }
            } else if (newsBean.getAggAd().getOriginAd() instanceof TTNativeExpressAd) {
                final TTNativeExpressAd ttFeedAd = (TTNativeExpressAd) newsBean.getAggAd().getOriginAd();
                if (ttFeedAd != null) {
                    // The container is cleared first, so repeated binds do not stack express
                    // views.
                    final FrameLayout fl = (FrameLayout) findViewById(R.id.express_ad_container);
                    fl.removeAllViews();
                    if (ttFeedAd.getExpressAdView() != null) {
                        ViewParent p = ttFeedAd.getExpressAdView().getParent();
                        if (p instanceof ViewGroup) {
                            ((ViewGroup) p).removeAllViews();
                        }
                        fl.addView(ttFeedAd.getExpressAdView());
                    }

                    // A dislike dialog is attached only when the ad supplies a non-empty list of
                    // filter words. Without them the method returns here and the express view is
                    // shown without one.
                    DislikeInfo dislikeInfo = ttFeedAd.getDislikeInfo();
                    if (dislikeInfo == null) {
                        return;
                    }

                    List<FilterWord> words = dislikeInfo.getFilterWords();
                    if (words == null || words.isEmpty()) {
                        LogUtils.i("jordan","bindDislike  words == null");
                        return;
                    }

                    final DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {

                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            LogUtils.i("jordan","点击 " + filterWord.getName());
                            // Picking a filter word empties the container, which leaves the head
                            // area blank while this view stays visible.
                            fl.removeAllViews();
                        }
                    });
                    ttFeedAd.setDislikeDialog(dislikeDialog);
                }
            }
        } else if (type == 5) {//资讯广告大图
            // Style 5 is the big-image layout used for backup self ads. It loads the image with
            // displayGif instead of display.
            LogUtils.i("Morgan:Class name = FinishActivity ,methodname = initHeadAdView ,2");
            if (FinishConfigManager.isHeadAdNewStyle(finishConfig)) {
                bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub_new_style);
                if (bigAdStub != null) {
                    bigAdStub.inflate();
                    if (smallAdStub != null) {
                        smallAdStub.setVisibility(GONE);
                    }
                    if (threeAdStub != null) {
                        threeAdStub.setVisibility(GONE);
                    }
                    if (videoAdStub != null) {
                        videoAdStub.setVisibility(GONE);
                    }
                }
                TextView newsTitle = (TextView) findViewById(R.id.head_ad_title);
                newsTitle.setText(title);
                final TextView digestTv = (TextView) findViewById(R.id.head_ad_desc);
                digestTv.setText(desc);
                final ImageView photoIv = (ImageView) findViewById(R.id.news_summary_photo_iv);
                ImageLoaderUtils.displayGif(activity, photoIv, imageUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                if (showAdLogo) {
                    switch (newsBean.getAdSource()) {
                        case 2://gdt
                            ImageView ivLogo = (ImageView) findViewById(R.id.ad_logo_img);
                            ivLogo.setImageResource(R.drawable.gdt_logo);
                            break;
                        case 10://toutiao
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                            break;
                        case 4://baidu
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                            break;
                        case 12:
                            findViewById(R.id.ad_logo_img).setVisibility(GONE);
                            break;
                    }
                }
            } else {
                bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub);
                if (bigAdStub != null) {
                    bigAdStub.inflate();
                    if (smallAdStub != null) {
                        smallAdStub.setVisibility(GONE);
                    }
                    if (threeAdStub != null) {
                        threeAdStub.setVisibility(GONE);
                    }
                    if (videoAdStub != null) {
                        videoAdStub.setVisibility(GONE);
                    }
                }
                findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
                TextView newsTitle = (TextView) findViewById(R.id.news_summary_title_tv);
                newsTitle.setText(title);
                final TextView digestTv = (TextView) findViewById(R.id.news_summary_digest_tv);
                digestTv.setText(desc);
                final ImageView photoIv = (ImageView) findViewById(R.id.news_summary_photo_iv);
                // After layout, the photo is resized to a fixed ratio of 1.4285715. For example, a
                // width of 1000 px gives 1000 / 1.4285715 = 699 px of height after the int cast.
                photoIv.post(new Runnable() {
                    @Override
                    public void run() {
                        photoIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        int w = photoIv.getWidth();
                        int h = (int) (w / 1.4285715F);
                        setViewSize(w, h, photoIv);
                    }
                });
                ImageLoaderUtils.displayGif(activity, photoIv, imageUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                if (showAdLogo) {
                    switch (newsBean.getAdSource()) {
                        case 2://gdt
                            ImageView ivLogo = (ImageView) findViewById(R.id.ad_logo_img);
                            ivLogo.setImageResource(R.drawable.gdt_logo);
                            break;
                        case 10://toutiao
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                            break;
                        case 4://baidu
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                            break;
                        case 12:
                            findViewById(R.id.ad_logo_img).setVisibility(GONE);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Skipped for vertical video pictures. The photo width is the screen width minus 24 dp, and
     * its height follows the image ratio capped at 2, so wide images are never drawn shorter than
     * half the width. On a 1080 px screen where 24 dp is 72 px, a 1000 by 800 image gives 1008 by
     * 806, and a 1000 by 400 image has its ratio of 2.5 capped to 2, giving 1008 by 504. A zero
     * height gives an infinite ratio, which the cap also turns into 2.
     */
    private void setAdImageSize(ImageView photoIv, int width, int height) {
        if (verticalPicture) {
            return;
        }
        if (activity == null) return;
        ViewGroup.LayoutParams layoutParams = photoIv.getLayoutParams();
        float scale = width * 1f / height;
        // 宽高比最大为2
        if (scale > 2.0F) {
            scale = 2.0F;
        }
        layoutParams.width = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(24);
        layoutParams.height = (int) (layoutParams.width / scale);
        photoIv.setLayoutParams(layoutParams);
    }

    /**
     * 设置头部广告文字
     */
    private void setHeadAdButtonText(boolean isDownload) {
        // head_ad_button exists only in some layouts. When it is missing, the label is simply not
        // set.
        TextView tvBtn = findViewById(R.id.head_ad_button);
        if (tvBtn != null) {
            if (isDownload) {
                tvBtn.setText("点击下载");
            } else {
                tvBtn.setText("查看详情");
            }
        }
    }

    /**
     * Runs on each ON_RESUME of the host activity. Only the unified ad data has a resume call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    /**
     * Destroys the express views and the unified data and drops their references. Clearing
     * activity makes later loadHeadAd and showAdByType calls return at their activity checks.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.i("AggAd", "HeadAdView---onDestroy()--" + scene);
        if (expressAdView != null) {
            expressAdView.destroy();
            expressAdView = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
            ttExpressAd = null;
        }
        if (gdtAdData != null) {
            gdtAdData.destroy();
            gdtAdData = null;
        }
        // adShowing goes back to false, so isAdShowing reports no ad after destruction.
        adShowing = false;
        if (activity != null) activity = null;
        if (finishConfig != null) {
            finishConfig = null;
        }
    }

    /**
     * 清理加速完成页头部广告展示上报
     */
    private void reportAdShow(AggAd ad) {

        // Sends one PV/UV record of kind 1 and one switch-controlled event for seven scenes.
        // Scenes without a case, STRONG_ACCELERATION among them, send no scene event here.
        switch (scene) {
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljjw_finish_ad_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ljjw_finish_ad_head_show");
                break;
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_head_ad_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_sjjs_finish_head_ad_show");
                break;
            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_head_ad_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_wxql_finish_head_ad_show");
                break;
            case PageType.VIDEO_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hotvideo_finish_ad_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_hotvideo_finish_ad_head_show");
                break;
            case PageType.FROM_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_head_ad_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ljql_finish_head_ad_show");
                break;
            case PageType.WIFI_SPEED:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_finish_ad_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_wifi_finish_ad_head_show");
                break;
            case PageType.KILL_VIRUS:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qbsd_finish_ad_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_qbsd_finish_ad_head_show");
                break;
        }
        // Source 4 and sources 2 or 26 each send a general event, a scene event and, when
        // AggAdManager marks the ads id as a backup id, a backup event. Any other source sends
        // only the events from the first switch.
        if (ad.getAdParam().getSource() == 4) {//百度
            UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
            switch (scene) {
                case PageType.FROM_BATTERY_COOLING:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_jw_finish_featuredfirstbdad_show_strip");
                    break;
                case PageType.STRONG_ACCELERATION:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_featuredfirstbdad_show_strip");
                    break;
                case PageType.BATTERY_MANUAL:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_bysc_finish_featuredfirstbdad_show_strip");
                    break;
                case PageType.FROM_CLEAN:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_featuredfirstbdad_show_strip");
                    break;
                case PageType.FROM_ACCELERATE:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_js_finish_featuredfirstbdad_show_strip");
                    break;
                case PageType.FROM_WX_CLEAN:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_wx_finish_featuredfirstbdad_show_strip");
                    break;
                case PageType.BATTERY_OPTIMIZATION:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_dcyh_finish_featuredfirstbdad_show_strip");
                    break;
                case PageType.FROM_BATTERY_SAVING:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_sd_finish_featuredfirstbdad_show_strip");
                    break;
            }
            if (AggAdManager.get().isBackUpAdId(ad.getAdParam().getAdsId())) {
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstbdad_show_strip");
            }
        } else if (ad.getAdParam().getSource() == 2 || ad.getAdParam().getSource() == 26) {//广点通
            UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
            // This switch has no BATTERY_OPTIMIZATION case, so that scene gets a source-level
            // scene event only for source 4.
            switch (scene) {
                case PageType.FROM_BATTERY_COOLING:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_jw_finish_featuredfirstgdtad_show_strip");
                    break;
                case PageType.STRONG_ACCELERATION:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_featuredfirstgdtad_show_strip");
                    break;
                case PageType.BATTERY_MANUAL:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_bysc_finish_featuredfirstgdtad_show_strip");
                    break;
                case PageType.FROM_CLEAN:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_featuredfirstgdtad_show_strip");
                    break;
                case PageType.FROM_ACCELERATE:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_js_finish_featuredfirstgdtad_show_strip");
                    break;
                case PageType.FROM_WX_CLEAN:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_wx_finish_featuredfirstgdtad_show_strip");
                    break;
                case PageType.FROM_BATTERY_SAVING:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_sd_finish_featuredfirstgdtad_show_strip");
                    break;
            }
            if (AggAdManager.get().isBackUpAdId(ad.getAdParam().getAdsId())) {
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstgdtad_show_strip");
            }
        }
    }

    /**
     * 清理加速完成页头部广告点击上报
     */
    private void reportAdClick(AggAd ad) {
        // When hosted by FinishActivity, a click first sets the static
        // FinishActivity.backPressHandled flag. This happens before any reporting.
        if (activity instanceof FinishActivity) {
            FinishActivity.backPressHandled = true;
        }
        // Click records use kind 2. Unlike the show switch, this one includes STRONG_ACCELERATION,
        // so eight scenes are covered.
        switch (scene) {
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljjw_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ljjw_finish_ad_head_click");
                break;
            case PageType.STRONG_ACCELERATION:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_qljs_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_ad_head_click");
                break;
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_head_ad_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_sjjs_finish_head_ad_click");
                break;
            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wxql_finish_head_ad_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_wxql_finish_head_ad_click");
                break;
            case PageType.VIDEO_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_hotvideo_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_hotvideo_finish_ad_head_click");
                break;
            case PageType.FROM_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_head_ad_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ljql_finish_head_ad_click");
                break;
            case PageType.WIFI_SPEED:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wifi_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_wifi_finish_ad_head_click");
                break;
            case PageType.KILL_VIRUS:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_qbsd_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_qbsd_finish_ad_head_click");
                break;
        }
        // The source grouping mirrors reportAdShow: source 4, and sources 2 or 26, each get a
        // general click event, a scene event and a backup-id event.
        if (ad.getAdParam().getSource() == 4) {//百度
            UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
            switch (scene) {
                case PageType.FROM_BATTERY_COOLING:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_jw_finish_featuredfirstbdad_click_strip");
                    break;
                case PageType.STRONG_ACCELERATION:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_featuredfirstbdad_click_strip");
                    break;
                case PageType.BATTERY_MANUAL:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_bysc_finish_featuredfirstbdad_click_strip");
                    break;
                case PageType.FROM_CLEAN:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_featuredfirstbdad_click_strip");
                    break;
                case PageType.FROM_ACCELERATE:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_js_finish_featuredfirstbdad_click_strip");
                    break;
                case PageType.FROM_WX_CLEAN:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_wx_finish_featuredfirstbdad_click_strip");
                    break;
                case PageType.BATTERY_OPTIMIZATION:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_dcyh_finish_featuredfirstbdad_click_strip");
                    break;
                case PageType.FROM_BATTERY_SAVING:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_sd_finish_featuredfirstbdad_click_strip");
                    break;
            }
            if (AggAdManager.get().isBackUpAdId(ad.getAdParam().getAdsId())) {
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstbdad_click_strip");
            }
        } else if (ad.getAdParam().getSource() == 2 || ad.getAdParam().getSource() == 26) {//广点通
            UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
            switch (scene) {
                case PageType.FROM_BATTERY_COOLING:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_jw_finish_featuredfirstgdtad_click_strip");
                    break;
                case PageType.STRONG_ACCELERATION:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_featuredfirstgdtad_click_strip");
                    break;
                case PageType.BATTERY_MANUAL:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_bysc_finish_featuredfirstgdtad_click_strip");
                    break;
                case PageType.FROM_CLEAN:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_featuredfirstgdtad_click_strip");
                    break;
                case PageType.FROM_ACCELERATE:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_js_finish_featuredfirstgdtad_click_strip");
                    break;
                case PageType.FROM_WX_CLEAN:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_wx_finish_featuredfirstgdtad_click_strip");
                    break;
                case PageType.FROM_BATTERY_SAVING:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_sd_finish_featuredfirstgdtad_click_strip");
                    break;
            }
            if (AggAdManager.get().isBackUpAdId(ad.getAdParam().getAdsId())) {
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstgdtad_click_strip");
            }
        }
    }
}
