/*
 * Shows one header ad at the top of a finish-page list. On loadHeadAd, a background Flowable picks
 * the ad: a config stored in prefs under the ads code, else AggAdManager, else a backup self-ad.
 * The subscriber then passes it to bindAd. bindAd turns the ad's image type into a style that
 * showAdStyle inflates from a ViewStub, and wires each ad SDK type's impression and click hooks to
 * layout_root; these all end in reportAdShow and reportAdClick. The view observes the host
 * activity's lifecycle: ON_RESUME resumes a unified ad, and ON_DESTROY destroys the ad objects it
 * holds and drops its activity and finishConfig references.
 */
package com.syrolia.assist.ad.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.seldeno.adlibrary.listener.AdActionListener;
import com.seldeno.adlibrary.bean.AdConfigFactory;
import com.seldeno.adlibrary.bean.AdInfoBean;
import com.seldeno.adlibrary.video.AdVideoOptions;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.ad.AdScaleUtil;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad.AdConfigManager;
import com.syrolia.assist.ad.selfad.SelfAdHelper;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.bean.MobileSelfAdBean;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.finish.util.FinishStyleUtil;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.view.FinishActivity;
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

public class HeadAdView extends LinearLayout implements LifecycleObserver{
    /**
     * Stub references for the stub-based styles. Each is set only when showAdStyle inflates it,
     * and a later style hides whichever others are non-null. Once a stub is inflated,
     * ViewStub.setVisibility acts on the inflated view, so hiding still works.
     */
    private ViewStub videoAdStub;
    private ViewStub smallAdStub;
    private ViewStub threeImageAdStub;
    private ViewStub bigAdStub;
    /**
     * Picks the page-specific analytics event names in reportAdShow and reportAdClick. A value
     * with no case there sends no page event.
     */
    private int pageType;
    /**
     * Express ad view placed by style 4. It is held here so onDestroy can destroy it.
     */
    private NativeExpressADView expressAdView;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Host activity, cast from the constructor context. Its mRxManager owns the load subscription
     * and is used to post click events. onDestroy sets it to null, and after that loadHeadAd and
     * showAdStyle return without doing anything.
     */
    private BaseActivity activity;
    /**
     * Guards against overlapping loads. It is set when a load starts and cleared when the load
     * completes with no ad, hands an ad to handleAd, or errors. A loadHeadAd call while it is true
     * is ignored.
     */
    private boolean requesting;
    /**
     * Config read from prefs under the ads code by the most recent load; its detail decides
     * whether the ad network is asked at all.
     */
    private MobileAdConfigBean adConfig;
    /**
     * Re-read on every load. It is false only when the stored mobile_ad_icon_show_code is 1, and
     * it gates the source-logo switch in every style.
     */
    private boolean showAdLogo;
    /**
     * Asked to check storage permission whenever a clicked ad is treated as an app download.
     */
    private Target26Helper target26Helper;
    /**
     * True from a successful bind until onDestroy; returned by isAdShowing.
     */
    private boolean adShowing;
    /**
     * Set by bindAd when a unified ad's picture is exactly 720 by 1280. While it is true, the
     * big-image resize callbacks in showAdStyle leave the image size as bindAd's posted task set
     * it.
     */
    private boolean fullScreenPicture;
    /**
     * Makes a TTFeedAd's onAdShow report its impression only once, even if the SDK calls it again.
     */
    private boolean ttFeedShown;
    /**
     * Optional finish-page config. It chooses the new-style big layout, and for finish style 2 it
     * gets its usage count updated after each bind.
     */
    private FinishConfigBean finishConfig;

    /**
     * The context must be a BaseActivity: it is cast, and its lifecycle gains this view as an
     * observer so the ON_RESUME and ON_DESTROY methods run. The chained constructor inflates the
     * layout before any of these fields are set.
     */
    public HeadAdView(@NonNull Context context,int pageType,Target26Helper target26Helper) {
        this(context,null);
        activity = (BaseActivity) context;
        this.pageType = pageType;
        activity.getLifecycle().addObserver(this);
        this.target26Helper = target26Helper;
    }

    /**
     * Same as the three-argument constructor, but also keeps finishConfig, which showAdStyle and
     * handleAd read.
     */
    public HeadAdView(@NonNull Context context,int pageType,Target26Helper target26Helper,FinishConfigBean finishConfig){
        this(context,null);
        activity = (BaseActivity) context;
        this.pageType = pageType;
        activity.getLifecycle().addObserver(this);
        this.target26Helper = target26Helper;
        this.finishConfig = finishConfig;
    }

    private HeadAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * All public constructors end here, so the head layout is inflated exactly once per instance,
     * before pageType or the activity are known.
     */
    private HeadAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Taken when the layout is inflated; bindAd logs the milliseconds between this and binding.
     */
    private long startTime = 0;
    /**
     * Inflating with attachToRoot true makes the layout's children children of this LinearLayout.
     * That is why findViewById on this view reaches the stubs and layout_root.
     */
    private void initView(Context context){
        startTime = System.currentTimeMillis();
        LayoutInflater.from(context)
                .inflate(R.layout.activity_clean_finish_done_newslist_head_ad, this, true);
    }

    /**
     * True after an ad was bound and before onDestroy; not set when a load ends with no ad.
     */
    public boolean isAdShowing(){
        return adShowing;
    }

    /**
     * Loads with isRequestAd true; that flag is passed unchanged to AggAdManager.get().getAd.
     */
    public void loadHeadAd(String adsCode){
        loadHeadAd(adsCode,true);
    }

    /**
     * Starts an asynchronous load. The Flowable emits at most one AdInfoBean, and the subscriber
     * binds it on the thread that RxSchedulers.io_main() selects. Calls made after onDestroy, or
     * while a load is in flight, do nothing.
     */
    public void loadHeadAd(String adsCode,boolean isRequestAd){
        if (activity != null && !requesting){
            LogUtils.i("Hqm finishHead adsCode:"+adsCode);
            requesting = true;
            // The subscription is added to the activity's mRxManager rather than kept here, so its
            // lifetime is tied to that manager.
            activity.mRxManager.add(Flowable.create(new FlowableOnSubscribe<AdInfoBean>() {
                @Override
                public void subscribe(FlowableEmitter<AdInfoBean> emitter) throws Exception {
                    // showAdLogo and adConfig are refreshed inside the emitter, so each load sees
                    // the current prefs.
                    showAdLogo = PrefsUtil.getInstance().getInt("mobile_ad_icon_show_code",0) != 1;
                    adConfig = PrefsUtil.getInstance().getObject(adsCode, MobileAdConfigBean.class);
                    if (adConfig != null && adConfig.getDetail() != null){
                        // A stored config whose resource is 0 ends the load with no ad and without
                        // asking AggAdManager. requesting is cleared here because completion
                        // without onNext never reaches handleAd.
                        if (adConfig.getDetail().getResource() == 0){
                            requesting = false;
                            emitter.onComplete();
                            return;
                        }else if (adConfig.getDetail().getResource() == 1){
                            AdInfoBean entity = new AdInfoBean(
                                    AdConfigFactory.buildAdConfig(adConfig.getDetail().getResource(), 1, adConfig.getDetail().getId(), "", adConfig.getDetail().getAdsId(), adsCode, adConfig.getDetail().getAdCount())
                            );
                            entity.setTitle(adConfig.getDetail().getAdName());
                            entity.setDescription(adConfig.getDetail().getRemark());
                            entity.setOriginAd(adConfig.getDetail());
                            emitter.onNext(entity);
                            LogUtils.i("liuyan",adConfig.getDetail().toString());
                            return;
                        }
                    }
                    // Reached when there is no config, no detail, or a resource other than 0 or 1.
                    // AggAdManager supplies the ad for type 1 and this ads code.
                    AdInfoBean ad = AggAdManager.get().getAd(1,adsCode,isRequestAd);
                    if (ad != null){
                        emitter.onNext(ad);
                    }else {
                        // Fallback when AggAdManager has none: a self-ad from SelfAdHelper under
                        // the backup key, built with type 4, id 0 and count 0, keeping the ads
                        // code for reporting.
                        MobileSelfAdBean.DataBean.ListBean turnSelfData = SelfAdHelper.getTurnSelfData("mobile_all_head_ad_code_backup_4");
                        if (turnSelfData != null){
                            AdInfoBean entity = new AdInfoBean(
                                    AdConfigFactory.buildAdConfig(turnSelfData.getResource(), 4, 0, "", "", adsCode, 0)
                            );
                            entity.setTitle(turnSelfData.getTitle());
                            entity.setDescription(turnSelfData.getDesc());
                            entity.setOriginAd(turnSelfData);
                            emitter.onNext(entity);
                        }else {
                            requesting = false;
                            emitter.onComplete();
                        }
                    }
                }
            }, BackpressureStrategy.LATEST)
                    .compose(RxSchedulers.io_main())
                    .subscribeWith(new RxSubscriber<Object>(activity,false) {
                        // Every emitted item is an AdInfoBean, so the cast in _onNext matches what
                        // the emitter sends.
                        @Override
                        protected void _onNext(Object o) {
                            handleAd((AdInfoBean) o);
                        }

                        // Clears requesting before any check, so a dropped ad still allows a new
                        // load. An ad arriving after the activity started finishing is not bound.
                        // adShowing is set only after bindAd returns.
                        protected void handleAd(AdInfoBean ad){
                            requesting = false;
                            if (ad == null || HeadAdView.this.activity.isFinishing()){
                                return;
                            }
                            bindAd(ad);
                            adShowing = true;
                            // Only finish style 2 counts usage, and only when an ad was actually
                            // bound, not on loads that end empty.
                            if (finishConfig != null && finishConfig.getFinishStyle() == 2){
                                FinishStyleUtil.updateFinishUsageCount(finishConfig);
                            }
                            LogUtils.i("liuyan","isAdShowing  :--"+adShowing);
                        }

                        // On error the flag is cleared, so a later loadHeadAd call can retry.
                        @Override
                        protected void _onError(String message) {
                            requesting = false;
                        }
                    }));
        }
    }

    /**
     * Converts the ad into a news DataBean through AdConfigManager.generateNewsAdBean, then maps
     * its image type to a showAdStyle index. 1 gives 2 (big image), or 5 for a SelfAdHelper list
     * bean; 2 gives 1 (three images); 3 gives 0 (small); 5 gives 3 (feed video); 6 gives 4
     * (express). Any other image type inflates nothing, but the wiring below still runs.
     */
    private void bindAd(AdInfoBean entity){
        MobileFinishNewsData.DataBean bean = new MobileFinishNewsData.DataBean();
        AdConfigManager.generateNewsAdBean(bean,entity);
        switch (bean.getImageType()){
            case 1:
                if (entity.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean) {
                    showAdStyle(5,bean.getImageUrl(),bean);
                }else {
                    showAdStyle(2,bean.getImageUrl(),bean);
                }
                break;
            case 2:
                showAdStyle(1,bean.getImageUrl(),bean);
                break;
            case 3:
                showAdStyle(0,bean.getImageUrl(),bean);
                break;
            case 5:
                showAdStyle(3,bean.getImageUrl(),bean);
                break;
            case 6:
                showAdStyle(4,bean.getImageUrl(),bean);
                break;
        }
        LogUtils.e("performance--推荐位广告加载时间-->"+(System.currentTimeMillis() - startTime));
        // layout_root comes from whichever layout the style inflated. If none supplies it, no
        // click or impression handling is attached.
        View rootView = findViewById(R.id.layout_root);
        if (rootView != null){
            // NativeResponse ads get their impression recorded and reported as soon as they are
            // bound, since they have no exposure callback here.
            if (entity.getOriginAd() instanceof NativeResponse){
                NativeResponse nativeResponse = (NativeResponse) entity.getOriginAd();
                setHeadAdButtonText(nativeResponse.isDownloadApp());
                // recordImpression is given rootView, the same view whose click is later passed to
                // handleClick.
                nativeResponse.recordImpression(rootView);
                AggAdManager.get().onAdShow(entity,false);
                ReportUtil.reportAd(0,entity);
                reportAdShow(entity);
                // Clicks are passed to the SDK first and then reported. Only download ads trigger
                // the storage-permission check.
                rootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeResponse.handleClick(rootView);
                        AggAdManager.get().onAdClick(entity);
                        ReportUtil.reportAd(1,entity);
                        reportAdClick(entity);
                        if (nativeResponse.isDownloadApp()){
                            target26Helper.checkStoragePermission();
                        }
                    }
                });
            }else if (entity.getOriginAd() instanceof NativeUnifiedADData) {
                // Kept in the field so onResume can resume it and onDestroy can destroy it.
                unifiedAd = (NativeUnifiedADData) entity.getOriginAd();
                setHeadAdButtonText(unifiedAd.isAppAd());
                // rootView is the only clickable view registered, so a tap anywhere on the ad
                // counts as a click.
                List<View> list = new ArrayList<>();
                list.add(rootView);
                NativeAdContainer nativeAdContainer = (NativeAdContainer)findViewById(R.id.gdt_ad_container);
                // AggAdManager's show hook runs at bind time only when gdt_ad_container exists.
                // ReportUtil and reportAdShow wait for onADExposed.
                if (nativeAdContainer != null) {
                    unifiedAd.bindAdToView(activity, nativeAdContainer, null, list);
                    AggAdManager.get().onAdShow(entity,false);
                }
                // When the entity's isIntoTransit flag is set, the ad is resumed at once instead
                // of waiting for the next ON_RESUME.
                if (entity.isIntoTransit()){
                    unifiedAd.resume();
                }
                // Exposure and click callbacks from the SDK drive reporting. A click also posts
                // headAdClicked with the entity on mRxManager for any listener of that event.
                unifiedAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        LogUtils.d("AggAd", "onADExposed: " + unifiedAd.getTitle());
                        ReportUtil.reportAd(0,entity);
                        reportAdShow(entity);
                    }

                    @Override
                    public void onADStatusChanged() {
                    }

                    @Override
                    public void onADClicked() {
                        LogUtils.d("AggAd", "onADClicked: " + unifiedAd.getTitle());
                        AggAdManager.get().onAdClick(entity);
                        ReportUtil.reportAd(1,entity);
                        reportAdClick(entity);
                        activity.mRxManager.post("headAdClicked",entity);
                        if (unifiedAd.isAppAd()) {
                            target26Helper.checkStoragePermission();
                        }
                    }

                    @Override
                    public void onADError(AdError adError) {
                        LogUtils.d("AggAd", "onADError error code :" + adError.getErrorCode()
                                + "  error msg: " + adError.getErrorMsg());
                    }
                });
                // Pattern type 2 takes the media path: gdt_media_view is shown and the SDK's video
                // listener toggles it against the photo view.
                if (unifiedAd.getAdPatternType() == 2) {
                    MediaView mediaView = (MediaView) findViewById(R.id.gdt_media_view);
                    LogUtils.i("AggAd","showHeadAd:  " + unifiedAd.getPictureWidth() + "--" + unifiedAd.getPictureHeight());
                    int picWidth = unifiedAd.getPictureWidth();
                    int picHeight = unifiedAd.getPictureHeight();
                    // A 720 by 1280 picture sets fullScreenPicture. After layout, both the media
                    // view and the photo view get the photo view's width and that width divided by
                    // 1.7777778, with black backgrounds and FIT_CENTER. For example, width 1080
                    // gives height 607.
                    if (picWidth == 720 && picHeight == 1280){
                        fullScreenPicture = true;
                        // Posted because the photo view's width is only known after layout; read
                        // earlier it would be 0 and size both views to zero.
                        mediaView.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageView newsImageView = (ImageView) findViewById(R.id.news_summary_photo_iv);
                                newsImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                int controllerWidth = newsImageView.getWidth();
                                int controllerHeight = (int) (controllerWidth / 1.7777778f);
                                setViewSize(controllerWidth,controllerHeight,mediaView);
                                setViewSize(controllerWidth,controllerHeight,newsImageView);
                                newsImageView.setBackgroundColor(Color.BLACK);
                                mediaView.setBackgroundColor(Color.BLACK);
                            }
                        });
                    }
                    mediaView.setVisibility(View.VISIBLE);
                    // Video options come from AdVideoOptions. The listener keeps exactly one of
                    // media view and photo view visible: media view while playing, photo view
                    // after completion or error.
                    unifiedAd.bindMediaView(mediaView, AdVideoOptions.getVideoOption(), new NativeADMediaListener() {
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
                        public void onVideoLoaded(int i) {
                            LogUtils.e("AggAd", "onVideoLoaded: ");
                        }

                        @Override
                        public void onVideoStart() {
                            LogUtils.e("AggAd", "onVideoStart: ");
                            mediaView.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE keeps the photo view's space, so the
                            // layout does not collapse under the playing video.
                            findViewById(R.id.news_summary_photo_iv).setVisibility(INVISIBLE);
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtils.e("AggAd", "onVideoPause: ");
                        }

                        @Override
                        public void onVideoClicked() {
                        }

                        @Override
                        public void onVideoResume() {
                            LogUtils.e("AggAd", "onVideoResume: ");
                        }

                        @Override
                        public void onVideoStop() {
                        }

                        @Override
                        public void onVideoCompleted() {
                            LogUtils.e("AggAd", "onVideoCompleted: ");
                            // When the video ends, the cover photo shows again in the same place.
                            mediaView.setVisibility(View.INVISIBLE);
                            findViewById(R.id.news_summary_photo_iv).setVisibility(VISIBLE);
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            LogUtils.e("AggAd", "onVideoError: ");
                            mediaView.setVisibility(View.INVISIBLE);
                            findViewById(R.id.news_summary_photo_iv).setVisibility(VISIBLE);
                        }
                    });
                }
            }else if (entity.getOriginAd() instanceof NativeExpressADView) {
                // Express views are placed in showAdStyle. Here only the entity's listener is set,
                // so every report waits for the SDK's show and click events.
                entity.setAdListener(new AdActionListener() {
                    @Override
                    public void onAdShow() {
                        AggAdManager.get().onAdShow(entity,false);
                        ReportUtil.reportAd(0,entity);
                        reportAdShow(entity);
                    }

                    @Override
                    public void onAdClick() {
                        AggAdManager.get().onAdClick(entity);
                        ReportUtil.reportAd(1,entity);
                        reportAdClick(entity);
                    }
                });
            }else if (entity.getOriginAd() instanceof TTFeedAd) {
                // rootView fills both registration lists, so a tap on it can arrive as either
                // onAdClicked or onAdCreativeClick; both report the same way.
                List<View> list = new ArrayList<>();
                list.add(rootView);

                List<View> list1 = new ArrayList<>();
                list1.add(rootView);
                TTFeedAd originAd = (TTFeedAd) entity.getOriginAd();
                originAd.registerViewForInteraction((ViewGroup) rootView, list, list1,new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                        if (ttNativeAd != null){
                            LogUtils.i("liuyan","广告" + ttNativeAd.getTitle() + "被点击");
                            AggAdManager.get().onAdClick(entity);
                            ReportUtil.reportAd(1,entity);
                            reportAdClick(entity);
                            activity.mRxManager.post("headAdClicked",entity);
                            // Interaction type 4 is treated as a download ad here. It triggers the
                            // permission check on click, and at bind time it gets the download
                            // activity and the download button label.
                            if (originAd.getInteractionType() == 4) {
                                target26Helper.checkStoragePermission();
                            }
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        if (ttNativeAd != null){
                            LogUtils.i("liuyan","广告" + ttNativeAd.getTitle() + "被创意按钮被点击");
                            AggAdManager.get().onAdClick(entity);
                            ReportUtil.reportAd(1,entity);
                            reportAdClick(entity);
                            activity.mRxManager.post("headAdClicked",entity);
                            if (originAd.getInteractionType() == 4) {
                                target26Helper.checkStoragePermission();
                            }
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        // ttFeedShown stops a repeated onAdShow from reporting the same impression
                        // more than once per view.
                        if (ttNativeAd != null && !ttFeedShown){
                            LogUtils.i("liuyan","广告" + ttNativeAd.getTitle() + "展示");
                            AggAdManager.get().onAdShow(entity,false);
                            ReportUtil.reportAd(0,entity);
                            reportAdShow(entity);
                            ttFeedShown = true;
                        }
                    }
                });
                if (originAd.getInteractionType() == 4) {
                    if (activity != null){
                        // The download flow is given the host activity only while one is held;
                        // after onDestroy it is null.
                        originAd.setActivityForDownloadApp(activity);
                    }
                    setHeadAdButtonText(true);
                }else {
                    setHeadAdButtonText(false);
                }
            }else if (entity.getOriginAd() instanceof TTNativeExpressAd){
                // Reports wait for the entity's listener, and the show callback also keeps the ad
                // for onDestroy. A click on an interaction-type 4 ad runs the permission check.
                entity.setAdListener(new AdActionListener() {
                    @Override
                    public void onAdShow() {
                        // Kept in the field, so onDestroy can destroy it.
                        ttExpressAd = (TTNativeExpressAd) entity.getOriginAd();
                        AggAdManager.get().onAdShow(entity,false);
                        ReportUtil.reportAd(0,entity);
                        reportAdShow(entity);
                    }

                    @Override
                    public void onAdClick() {
                        AggAdManager.get().onAdClick(entity);
                        ReportUtil.reportAd(1,entity);
                        reportAdClick(entity);
                        if (((TTNativeExpressAd)entity.getOriginAd()).getInteractionType() == 4) {
                            target26Helper.checkStoragePermission();
                        }
                    }
                });
            }else if (entity.getOriginAd() instanceof MobileAdConfigBean.DetailBean){
                // A self-configured ad from the stored config is reported right away: reportSelfAd
                // with code 7 on bind and code 5 on click, together with the usual show and click
                // reports.
                MobileAdConfigBean.DetailBean detailBean = (MobileAdConfigBean.DetailBean) entity.getOriginAd();
                MobileAdReportUtil.reportSelfAd(entity.getTitle(),detailBean.getWebUrl(), 7,detailBean.getAdsCode(),detailBean.getClassCode(),detailBean.getId());
                setHeadAdButtonText(false);
                reportAdShow(entity);
                ReportUtil.reportAd(0,entity);
                rootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Link types 5 and 11 each open a full-video activity chosen by resource:
                        // 10 or 2. For any other resource the intent has no component and nothing
                        // is started, but the click is still reported.
                        if (detailBean.getLinkType() == 5){
                            //全屏视频
                            Intent intent = new Intent();
                            if (detailBean.getResource() == 10){
                                intent.setClass(activity,TtFullVideoAdActivity.class);
                            }else if (detailBean.getResource() == 2){
                                intent.setClass(activity,GdtFullVideoAdActivity.class);
                            }
                            if (intent.getComponent() != null){
                                activity.startActivity(intent);
                            }
                        }else if (detailBean.getLinkType() == 11){
                            Intent intent = new Intent();
                            if (detailBean.getResource() == 10){
                                intent.setClass(activity,TtFullVideoAdActivity.class);
                            }else if (detailBean.getResource() == 2){
                                intent.setClass(activity,GdtFullVideoAdActivity.class);
                            }
                            if (intent.getComponent() != null){
                                activity.startActivity(intent);
                            }
                        }else {
                            // Browser type 1 opens the URL in the in-app web activity. Any other
                            // value tries an ACTION_VIEW intent first.
                            if (detailBean.getBrowserType() == 1){
                                Intent intent = new Intent(activity, MobileNewsWebActivity.class);
                                intent.putExtra("webUrl", detailBean.getWebUrl());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("killInteractionAd",true);
                                intent.putExtra("isShowComplaint",true);
                                activity.startActivity(intent);
                            }else {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(detailBean.getWebUrl()));
                                    activity.startActivity(intent);
                                }catch (Exception e){
                                    // Any exception from the ACTION_VIEW start, such as no
                                    // activity able to handle the URL, falls back to the in-app
                                    // web activity with the same extras.
                                    Intent intent = new Intent(activity, MobileNewsWebActivity.class);
                                    intent.putExtra("webUrl", detailBean.getWebUrl());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("killInteractionAd",true);
                                    intent.putExtra("isShowComplaint",true);
                                    activity.startActivity(intent);
                                }
                            }
                        }
                        // Click reports run after navigation, whichever branch was taken.
                        reportAdClick(entity);
                        ReportUtil.reportAd(1,entity);
                        MobileAdReportUtil.reportSelfAd(entity.getTitle(),detailBean.getWebUrl(), 5,detailBean.getAdsCode(),detailBean.getClassCode(),detailBean.getId());
                    }
                });
            }else if (entity.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean){
                MobileSelfAdBean.DataBean.ListBean listBean = (MobileSelfAdBean.DataBean.ListBean) entity.getOriginAd();
                // Backup self-ads get the details label and pass clicks to SelfAdHelper. No show
                // report is sent from this branch.
                setHeadAdButtonText(false);
                rootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelfAdHelper.onSelfAdClick(activity,listBean);
                    }
                });
            }
        }
    }

    /**
     * Changes the view's existing LayoutParams in place, so the view must already have params from
     * its parent before this is called.
     */
    private void setViewSize(int controllerWidth,int controllerHeight,View view){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = controllerWidth;
        params.height = controllerHeight;
        view.setLayoutParams(params);
    }

    /**
     * The type index comes from bindAd: 0 small image, 1 three images, 2 big image, 3 feed video,
     * 4 express, 5 big GIF. Each stub style inflates its stub, hides the other stubs already held,
     * fills title, digest and image, then sets the source logo when showAdLogo is true. If the
     * stub is not found, inflating and hiding are skipped.
     */
    private void showAdStyle(int type,String imgUrl,MobileFinishNewsData.DataBean bean) {
        if (activity == null){
            return;
        }
        String headTitle = bean.getTitle();
        String newsDigest = bean.getDescription();
        LogUtils.i("Songwei:Class name = FinishActivity ,methodname = initHeadAdView ,");
        // Small style: one image loaded with the app context, using the gray rectangle as
        // placeholder and error image.
        if (type == 0) { // 1个图片
            LogUtils.i("Songwei:Class name = FinishActivity ,methodname = initHeadAdView ,0");
            smallAdStub = (ViewStub) findViewById(R.id.clean_ad_small_viewstub);
            if (smallAdStub != null) {
                smallAdStub.inflate();
                if (threeImageAdStub != null) {
                    threeImageAdStub.setVisibility(View.GONE);
                }
                if (bigAdStub != null) {
                    bigAdStub.setVisibility(View.GONE);
                }
                if (videoAdStub != null){
                    videoAdStub.setVisibility(View.GONE);
                }
            }
            // The ad label is visible unless the mobile_finish_head_ad_text_show pref is false; it
            // defaults to true.
            if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show",true)){
                findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            }else {
                findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.news_summary_title_tv)).setText(headTitle);
            ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(newsDigest);
            ImageLoaderUtils.display(MobileAppUtil.getContext(), (ImageView) findViewById(R.id.news_summary_photo_iv),
                    imgUrl, R.drawable.default_gray_rectangle,
                    R.drawable.default_gray_rectangle);
            // Logo by ad source: 12 hides the logo, 4, 10 and 2 each set their own drawable, and
            // any other source keeps the layout's default.
            if (showAdLogo){
                switch (bean.getAdSource()) {
                    case 4:
                        ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                        break;
                    case 12:
                        findViewById(R.id.ad_logo_img).setVisibility(GONE);
                        break;
                    case 10:
                        ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                        break;
                    case 2:
                        ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                        break;
                }
            }
        } else if (type == 1) {//三张图片
            LogUtils.i("Songwei:Class name = FinishActivity ,methodname = initHeadAdView ,1");
            // Three-image style: getImgRes must hold at least three URLs, for the left, middle and
            // right views.
            threeImageAdStub = (ViewStub) findViewById(R.id.clean_ad_three_viewstub);
            if (threeImageAdStub != null) {
                threeImageAdStub.inflate();
                if (smallAdStub != null) {
                    smallAdStub.setVisibility(View.GONE);
                }
                if (bigAdStub != null) {
                    bigAdStub.setVisibility(View.GONE);
                }
                if (videoAdStub != null){
                    videoAdStub.setVisibility(View.GONE);
                }
            }
            LinearLayout linearLayout = findViewById(R.id.layout_root);

            if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show",true)){
                findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            }else {
                findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.news_summary_title_tv)).setText(headTitle);
            ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(newsDigest);
            ImageLoaderUtils.display(activity,(ImageView) findViewById(R.id.news_summary_photo_iv_left), bean.getImgRes()[0], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            ImageLoaderUtils.display(activity,(ImageView) findViewById(R.id.news_summary_photo_iv_middle), bean.getImgRes()[1], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            ImageLoaderUtils.display(activity,(ImageView) findViewById(R.id.news_summary_photo_iv_right), bean.getImgRes()[2], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            if (showAdLogo){
                switch (bean.getAdSource()) {
                    case 4:
                        ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                        break;
                    case 12:
                        findViewById(R.id.ad_logo_img).setVisibility(GONE);
                        break;
                    case 10:
                        ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                        break;
                    case 2:
                        ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                        break;
                }
            }
        } else if (type == 2) { // 大图
            LogUtils.i("Songwei:Class name = FinishActivity ,methodname = initHeadAdView ,2");
            // The new-style big layout fills head_ad_title and head_ad_desc in place of the news
            // title and digest views, and does not touch the label views.
            if (FinishStyleUtil.isHeadAdNewStyle(finishConfig)){
                bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub_new_style);
                if (bigAdStub != null) {
                    bigAdStub.inflate();
                    if (smallAdStub != null) {
                        smallAdStub.setVisibility(View.GONE);
                    }
                    if (threeImageAdStub != null) {
                        threeImageAdStub.setVisibility(View.GONE);
                    }
                    if (videoAdStub != null){
                        videoAdStub.setVisibility(View.GONE);
                    }
                }
                ((TextView) findViewById(R.id.head_ad_title)).setText(headTitle);
                ((TextView) findViewById(R.id.head_ad_desc)).setText(newsDigest);
                final ImageView imageView = (ImageView)findViewById(R.id.news_summary_photo_iv);
                // After the image loads, its aspect ratio is snapped by
                // AdScaleUtil.bestMatchAdScale. The width becomes the screen width minus 38dp and
                // the height becomes width divided by that ratio. For example, a 1080px screen at
                // density 3 gives width 966, and a snapped ratio of 1.5 gives height 644.
                ImageLoaderUtils.displayWithResScale(MobileAppUtil.getContext(),imageView, imgUrl,
                        R.drawable.default_gray_rectangle,
                        R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                            @Override
                            public void onResLoad(int resourceW, int resourceH) {
                                // Skipped for a full-screen unified picture, whose size was set by
                                // bindAd's posted task.
                                if (!fullScreenPicture){
                                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                    float ratio = 1.0f*resourceW/resourceH;
                                    ratio = AdScaleUtil.getInstance().bestMatchAdScale(ratio);
                                    params.width = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(38);
                                    params.height = (int) (params.width / ratio);
                                    imageView.setLayoutParams(params);
                                }
                            }
                        });
                if (showAdLogo){
                    switch (bean.getAdSource()) {
                        case 4:
                            ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                            break;
                        case 12:
                            findViewById(R.id.ad_logo_img).setVisibility(GONE);
                            break;
                        case 10:
                            ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                            break;
                        case 2:
                            ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                            break;
                    }
                }
            }else {
                // Old-style big layout: same text and label handling as the small style.
                bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub);
                if (bigAdStub != null) {
                    bigAdStub.inflate();
                    if (smallAdStub != null) {
                        smallAdStub.setVisibility(View.GONE);
                    }
                    if (threeImageAdStub != null) {
                        threeImageAdStub.setVisibility(View.GONE);
                    }
                    if (videoAdStub != null){
                        videoAdStub.setVisibility(View.GONE);
                    }
                }
                if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show",true)){
                    findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
                }
                findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.news_summary_title_tv)).setText(headTitle);
                ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(newsDigest);
                final ImageView imageView = (ImageView)findViewById(R.id.news_summary_photo_iv);
                // The resize caps the ratio at 2.0 and uses the screen width minus 24dp. For
                // example, a 1200 by 400 image has ratio 3, capped to 2; on a 1080px screen at
                // density 3 the width is 1008 and the height 504. A 600 by 600 image keeps ratio
                // 1, so the height is also 1008.
                ImageLoaderUtils.displayWithResScale(MobileAppUtil.getContext(),imageView, imgUrl,
                        R.drawable.default_gray_rectangle,
                        R.drawable.default_gray_rectangle, (resourceW,resourceH) -> {
                            // Also checks activity, because the callback can arrive after
                            // onDestroy has cleared it.
                            if (!fullScreenPicture && activity != null){
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                float ratio = 1.0f*resourceW/resourceH;
                                ratio = ratio>2.0f?2.0f:ratio;
                                params.width = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(24);
                                params.height = (int) (params.width / ratio);
                                imageView.setLayoutParams(params);
                            }
                        });
                if (showAdLogo){
                    switch (bean.getAdSource()) {
                        case 4:
                            ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                            break;
                        case 12:
                            findViewById(R.id.ad_logo_img).setVisibility(GONE);
                            break;
                        case 10:
                            ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                            break;
                        case 2:
                            ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                            break;
                    }
                }
            }
        } else if (type == 3){
            // 头条视频广告
            LogUtils.i("liuyan","show head video ad");
            // Feed video style: the cover image is shown first, and the origin ad is cast to
            // TTFeedAd, so this style assumes that ad type.
            videoAdStub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub);
            if (videoAdStub != null) {
                videoAdStub.inflate();
                if (smallAdStub != null) {
                    smallAdStub.setVisibility(View.GONE);
                }
                if (threeImageAdStub != null) {
                    threeImageAdStub.setVisibility(View.GONE);
                }
                if (bigAdStub != null) {
                    bigAdStub.setVisibility(View.GONE);
                }
            }
            LinearLayout linearLayout = findViewById(R.id.layout_root);

            if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show",true)){
                findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            }else {
                findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.news_summary_title_tv)).setText(headTitle);
            ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(newsDigest);
            final ImageView imageView = (ImageView)findViewById(R.id.news_summary_photo_iv);
            ImageLoaderUtils.display(activity,imageView,imgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            TTFeedAd originAd = (TTFeedAd) bean.getAggAd().getOriginAd();
            if (originAd != null){
                // Video load hides the cover image, and a video error shows it again. The other
                // callbacks are left empty.
                originAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {
                        imageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onVideoError(int i, int i1) {
                        LogUtils.i("toutiao","onVideoError:  "+i+"--"+i1);
                        imageView.setVisibility(View.VISIBLE);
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
                    public void onProgressUpdate(long l, long l1) {

                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {

                    }
                });
                // The SDK's ad view replaces the container's contents only when it has no parent
                // yet, so a view already attached elsewhere is not added twice. Without the video
                // container, the cover image stays visible.
                FrameLayout frameLayout = findViewById(R.id.ad_video_layout);
                if (frameLayout != null){
                    View feedAdView = originAd.getAdView();
                    if (feedAdView != null && feedAdView.getParent() == null){
                        frameLayout.removeAllViews();
                        frameLayout.addView(feedAdView);
                    }
                }else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            if (showAdLogo){
                switch (bean.getAdSource()) {
                    case 4:
                        ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                        break;
                    case 12:
                        findViewById(R.id.ad_logo_img).setVisibility(GONE);
                        break;
                    case 10:
                        ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                        break;
                    case 2:
                        ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                        break;
                }
            }
        }else if (type == 4){// 模板广告
            // Express style: the stub is inflated if present, then the SDK view is placed in
            // express_ad_container.
            ViewStub viewStub = findViewById(R.id.clean_ad_express_viewstub);
            if (viewStub != null) {
                viewStub.inflate();
            }
            if (bean.getAggAd().getOriginAd() instanceof NativeExpressADView){
                expressAdView = (NativeExpressADView) bean.getAggAd().getOriginAd();
                if (expressAdView != null){
                    // The view is rendered before it is attached. If it already has a parent, all
                    // of that parent's children are removed so addView does not fail on a view
                    // that has a parent.
                    expressAdView.render();
                    FrameLayout frameLayout = findViewById(R.id.express_ad_container);
                    if (expressAdView.getParent() != null){
                        ViewParent parent = expressAdView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                    }
                    frameLayout.addView(expressAdView);
                }
            }else if (bean.getAggAd().getOriginAd() instanceof TTNativeExpressAd){
                // Kept in the ttExpressAd field as soon as it is bound, so onDestroy destroys the
                // ad even if it never reports being shown.
                ttExpressAd = (TTNativeExpressAd) bean.getAggAd().getOriginAd();
                if (ttExpressAd != null){
                    FrameLayout frameLayout = findViewById(R.id.express_ad_container);
                    // The container is emptied first, so a rebind replaces rather than stacks
                    // views. The SDK's express view is detached from any earlier parent before it
                    // is added.
                    frameLayout.removeAllViews();
                    if (ttExpressAd.getExpressAdView() != null){
                        ViewParent parent = ttExpressAd.getExpressAdView().getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                        frameLayout.addView(ttExpressAd.getExpressAdView());
                    }
                    // A dislike dialog is attached only when the ad supplies filter words. Picking
                    // any word empties the container, which removes the ad from view.
                    List<FilterWord> words = ttExpressAd.getFilterWords();
                    if (words != null && !words.isEmpty()){
                        DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
                        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                            @Override
                            public void onItemClick(FilterWord filterWord) {
                                LogUtils.i("liuyan","点击 " + filterWord.getName());
                                frameLayout.removeAllViews();
                            }
                        });
                        ttExpressAd.setDislikeDialog(dislikeDialog);
                    }else {
                        LogUtils.i("liuyan","bindDislike  words == null");
                    }
                }
            }
        }else if (type == 5){
            // Big GIF style, used for self-ads. The image is loaded with displayGif, and the
            // new-style layout gets the same text handling as style 2.
            LogUtils.i("Songwei:Class name = FinishActivity ,methodname = initHeadAdView ,2");
            if (FinishStyleUtil.isHeadAdNewStyle(finishConfig)){
                bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub_new_style);
                if (bigAdStub != null) {
                    bigAdStub.inflate();
                    if (smallAdStub != null) {
                        smallAdStub.setVisibility(View.GONE);
                    }
                    if (threeImageAdStub != null) {
                        threeImageAdStub.setVisibility(View.GONE);
                    }
                    if (videoAdStub != null){
                        videoAdStub.setVisibility(View.GONE);
                    }
                }
                ((TextView) findViewById(R.id.head_ad_title)).setText(headTitle);
                ((TextView) findViewById(R.id.head_ad_desc)).setText(newsDigest);
                final ImageView imageView = (ImageView)findViewById(R.id.news_summary_photo_iv);
                ImageLoaderUtils.displayGif(activity,imageView, imgUrl,
                        R.drawable.default_gray_rectangle,
                        R.drawable.default_gray_rectangle);
                if (showAdLogo){
                    switch (bean.getAdSource()) {
                        case 4:
                            ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                            break;
                        case 12:
                            findViewById(R.id.ad_logo_img).setVisibility(GONE);
                            break;
                        case 10:
                            ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                            break;
                        case 2:
                            ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                            break;
                    }
                }
            }else {
                bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub);
                if (bigAdStub != null) {
                    bigAdStub.inflate();
                    if (smallAdStub != null) {
                        smallAdStub.setVisibility(View.GONE);
                    }
                    if (threeImageAdStub != null) {
                        threeImageAdStub.setVisibility(View.GONE);
                    }
                    if (videoAdStub != null){
                        videoAdStub.setVisibility(View.GONE);
                    }
                }
                if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show",true)){
                    findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
                }
                findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.news_summary_title_tv)).setText(headTitle);
                ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(newsDigest);
                final ImageView imageView = (ImageView)findViewById(R.id.news_summary_photo_iv);
                // After layout, the image height becomes its width divided by 1.4285715 with
                // FIT_CENTER. For example, width 700 gives height 490.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        int controllerWidth = imageView.getWidth();
                        int controllerHeight = (int) (controllerWidth / 1.4285715f);
                        setViewSize(controllerWidth,controllerHeight,imageView);
                    }
                });
                ImageLoaderUtils.displayGif(activity,imageView, imgUrl,
                        R.drawable.default_gray_rectangle,
                        R.drawable.default_gray_rectangle);
                if (showAdLogo){
                    switch (bean.getAdSource()) {
                        case 4:
                            ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                            break;
                        case 12:
                            findViewById(R.id.ad_logo_img).setVisibility(GONE);
                            break;
                        case 10:
                            ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                            break;
                        case 2:
                            ((ImageView)findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Sets the call-to-action text: the download label when downloadApp is true, otherwise the
     * details label. If the inflated layout has no head_ad_button, nothing happens.
     */
    private void setHeadAdButtonText(boolean downloadApp) {
        TextView headAdBuuton = findViewById(R.id.head_ad_button);
        if (headAdBuuton != null){
            if (downloadApp){
                headAdBuuton.setText("点击下载");
            }else {
                headAdBuuton.setText("查看详情");
            }
        }
    }

    /**
     * Unified ad bound in bindAd. It is resumed on each activity resume and destroyed on destroy.
     */
    private NativeUnifiedADData unifiedAd;
    /**
     * Runs on every ON_RESUME of the host activity. Resuming lets the unified ad, including its
     * video, continue after the activity returns.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (unifiedAd != null) {
            unifiedAd.resume();
        }
    }

    /**
     * Runs on ON_DESTROY. It destroys each held ad object, clears adShowing, and drops the
     * activity and finishConfig. Later loadHeadAd and showAdStyle calls then do nothing, because
     * both check activity first.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.i("AggAd","HeadAdView---onDestroy()--"+pageType);
        if (expressAdView != null){
            expressAdView.destroy();
            expressAdView = null;
        }
        if (ttExpressAd != null){
            ttExpressAd.destroy();
            ttExpressAd = null;
        }
        if (unifiedAd != null){
            unifiedAd.destroy();
            unifiedAd = null;
        }
        adShowing = false;
        if (activity != null){
            activity = null;
        }
        if (finishConfig != null){
            finishConfig = null;
        }
    }

    /**
     * Sends show analytics in two layers. First come page events chosen by pageType, each sent
     * through MobileAdReportUtil with code 1 and through UMMobileAgentUtil. Then, for sources 4
     * and 2 or 26 only, a general event, a per-page event and, for backup ad ids, a backup event.
     * For example, pageType 10002 with source 26 sends the ljql head show pair,
     * xbagg_gdtad_show_strip and xbagg_lj_finish_featuredfirstgdtad_show_strip.
     */
    private void reportAdShow(AdInfoBean entity) {
        switch (pageType) {
            case 10001:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_head_ad_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_sjjs_finish_head_ad_show");
                break;
            case 10002:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_head_ad_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ljql_finish_head_ad_show");
                break;
            case 10003:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_head_ad_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_wxql_finish_head_ad_show");
                break;
            case 10005:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljjw_finish_ad_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ljjw_finish_ad_head_show");
                break;
            case 10006:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjsd_finish_ad_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_sjsd_finish_ad_head_show");
                break;
            case 10013:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qljs_finish_ad_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_ad_head_show");
                break;
            case 10014:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_dcyh_finish_ad_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_dcyh_finish_ad_head_show");
                break;
            case 10017:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qbsd_finish_ad_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_qbsd_finish_ad_head_show");
                break;
            case 10024:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_finish_ad_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_wifi_finish_ad_head_show");
                break;
            case 10029:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hotvideo_finish_ad_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_hotvideo_finish_ad_head_show");
                break;
            case 10030:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_move_finish_ad_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_move_finish_ad_head_show");
                break;
        }

        // getAdParam must be non-null here. Every bound entity reaches this through the show paths
        // in bindAd.
        if (entity.getAdParam().getSource() == 4){
            UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
            switch (pageType){
                case 10001:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_js_finish_featuredfirstbdad_show_strip");
                    break;
                case 10002:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_featuredfirstbdad_show_strip");
                    break;
                case 10003:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_wx_finish_featuredfirstbdad_show_strip");
                    break;
                case 10005:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_jw_finish_featuredfirstbdad_show_strip");
                    break;
                case 10006:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_sd_finish_featuredfirstbdad_show_strip");
                    break;
                case 10011:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_bysc_finish_featuredfirstbdad_show_strip");
                    break;
                case 10013:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_featuredfirstbdad_show_strip");
                    break;
                case 10014:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_dcyh_finish_featuredfirstbdad_show_strip");
                    break;
                default:
                    break;
            }

            // The backup event depends only on whether AggAdManager lists the ads id as a backup
            // id; pageType plays no part.
            if (AggAdManager.get().isBackUpAdId(entity.getAdParam().getAdsId())){
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstbdad_show_strip");
            }
        }else if (entity.getAdParam().getSource() == 2 || entity.getAdParam().getSource() == 26){
            UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
            // This per-page switch has no case for 10014, unlike the source 4 switch, so that page
            // sends only the general event here.
            switch (pageType){
                case 10001:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_js_finish_featuredfirstgdtad_show_strip");
                    break;
                case 10002:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_featuredfirstgdtad_show_strip");
                    break;
                case 10003:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_wx_finish_featuredfirstgdtad_show_strip");
                    break;
                case 10005:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_jw_finish_featuredfirstgdtad_show_strip");
                    break;
                case 10006:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_sd_finish_featuredfirstgdtad_show_strip");
                    break;
                case 10011:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_bysc_finish_featuredfirstgdtad_show_strip");
                    break;
                case 10013:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_featuredfirstgdtad_show_strip");
                    break;
                default:
                    break;
            }

            if (AggAdManager.get().isBackUpAdId(entity.getAdParam().getAdsId())){
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstgdtad_show_strip");
            }
        }
    }

    /**
     * Mirrors reportAdShow for clicks, using code 2 with MobileAdReportUtil and the click event
     * names. It also sets FinishActivity.adClicked when the host is a FinishActivity.
     */
    private void reportAdClick(AdInfoBean entity) {
        // The static flag is set only for a FinishActivity host; with other hosts only the events
        // are sent.
        if (activity instanceof FinishActivity){
            FinishActivity.adClicked = true;
        }
        switch (pageType) {
            case 10001:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_head_ad_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_sjjs_finish_head_ad_click");
                break;
            case 10002:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_head_ad_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ljql_finish_head_ad_click");
                break;
            case 10003:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wxql_finish_head_ad_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_wxql_finish_head_ad_click");
                break;
            case 10005:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljjw_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ljjw_finish_ad_head_click");
                break;
            case 10006:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjsd_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_sjsd_finish_ad_head_click");
                break;
            case 10013:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_qljs_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_ad_head_click");
                break;
            case 10014:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_dcyh_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_dcyh_finish_ad_head_click");
                break;
            case 10017:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_qbsd_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_qbsd_finish_ad_head_click");
                break;
            case 10024:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wifi_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_wifi_finish_ad_head_click");
                break;
            case 10029:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_hotvideo_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_hotvideo_finish_ad_head_click");
                break;
            case 10030:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_move_finish_ad_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_move_finish_ad_head_click");
                break;
        }
        // Same source split as in reportAdShow: source 4 and source 2 or 26 add a general, a
        // per-page and a backup click event, and other sources send only the page events above.
        if (entity.getAdParam().getSource() == 4){
            UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
            switch (pageType){
                case 10001:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_js_finish_featuredfirstbdad_click_strip");
                    break;
                case 10002:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_featuredfirstbdad_click_strip");
                    break;
                case 10003:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_wx_finish_featuredfirstbdad_click_strip");
                    break;
                case 10005:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_jw_finish_featuredfirstbdad_click_strip");
                    break;
                case 10006:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_sd_finish_featuredfirstbdad_click_strip");
                    break;
                case 10011:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_bysc_finish_featuredfirstbdad_click_strip");
                    break;
                case 10013:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_featuredfirstbdad_click_strip");
                    break;
                case 10014:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_dcyh_finish_featuredfirstbdad_click_strip");
                    break;
                default:
                    break;
            }

            if (AggAdManager.get().isBackUpAdId(entity.getAdParam().getAdsId())){
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstbdad_click_strip");
            }
        }else if (entity.getAdParam().getSource() == 2 || entity.getAdParam().getSource() == 26){
            UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
            switch (pageType){
                case 10001:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_js_finish_featuredfirstgdtad_click_strip");
                    break;
                case 10002:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_lj_finish_featuredfirstgdtad_click_strip");
                    break;
                case 10003:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_wx_finish_featuredfirstgdtad_click_strip");
                    break;
                case 10005:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_jw_finish_featuredfirstgdtad_click_strip");
                    break;
                case 10006:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_sd_finish_featuredfirstgdtad_click_strip");
                    break;
                case 10011:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_bysc_finish_featuredfirstgdtad_click_strip");
                    break;
                case 10013:
                    UMMobileAgentUtil.onEventBySwitch("xbagg_qljs_finish_featuredfirstgdtad_click_strip");
                    break;
                default:
                    break;
            }

            if (AggAdManager.get().isBackUpAdId(entity.getAdParam().getAdsId())){
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstgdtad_click_strip");
            }
        }
    }
}
