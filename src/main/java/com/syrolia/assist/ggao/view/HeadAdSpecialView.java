/*
 * Renders a single ad into a LinearLayout header for an ad code, and wires the exposure, click and
 * report callbacks for whichever SDK object backs that ad. loadHeadAd reads the cached config for
 * the code on an IO thread. It then picks one of four sources: cached self-run items, an ad built
 * from the config, a ready ad from AggAdManager, or a backup self-run item. A chosen AggAd reaches
 * showAd on the main thread, which inflates a layout through showHeadAdStyle and attaches SDK
 * listeners to layout_root, while self-run items skip showAd and are drawn by showSelfAdItem. The
 * view observes the host activity's lifecycle so that its resume and destroy hooks reach the SDK
 * objects it keeps.
 */
package com.syrolia.assist.ggao.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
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
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.main.adtest.CleanFinishDoneAdStyleTwoBgLight;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LifecycleObserver only for the two annotated hooks near the end. The public
 * constructors register it with the host's Lifecycle, so those hooks fire with the host's resume
 * and destroy events.
 */
public class HeadAdSpecialView extends LinearLayout implements LifecycleObserver {

    /**
     * Host activity, obtained by casting the constructor context. It supplies mRxManager for the
     * load subscription and the context for intents, image loading and the dislike dialog.
     */
    private BaseActivity activity;
    /**
     * Null when the three-argument constructor is used. When set, onAdLoaded reads it for finish
     * style 2 usage counting, and the big-image style reads it to choose the new layout.
     */
    private FinishConfigBean finishConfig;
    /**
     * Asked to check storage permission whenever a download-type ad is clicked.
     */
    private Target26Helper target26Helper;
    /**
     * These three SDK objects are kept only so that onDestroy, and for the unified ad also
     * onResume, can reach what was rendered. Each stays null until its branch in showAd or
     * showHeadAdStyle runs.
     */
    private NativeExpressADView expressAdView;
    private TTNativeExpressAd ttExpressAd;
    private NativeUnifiedADData unifiedAdData;

    /**
     * True once onAdLoaded has rendered an ad, and reset by onDestroy. Self-run items drawn
     * through showSelfAdItem never set it.
     */
    private boolean adShowing;
    /**
     * Prevents overlapping loads. It is set before the Flowable is built and cleared on every path
     * that ends the request: empty completion, onAdLoaded and _onError. If one path failed to
     * reset it, every later load on this view would be dropped.
     */
    private boolean requestingAd;
    /**
     * Set when a unified video ad brings a 720x1280 picture. While it is true, the image-size
     * callbacks in showHeadAdStyle return early, so they do not overwrite the 16:9 letterbox
     * sizing.
     */
    private boolean fullScreenPicture;
    /**
     * Makes the TTFeedAd exposure report fire only once for this view, even if the SDK calls
     * onAdShow again.
     */
    private boolean ttAdShown;
    /**
     * Gates the source-logo switch in every style. No method in this class changes it.
     */
    private boolean showAdLogo=true;
    /**
     * Chooses the page-specific event names that reportAdShow and reportAdClick send. A value
     * outside the four PageType cases sends no page event.
     */
    private int pageType;
    /**
     * Recorded when the layout is inflated, before any load starts. The elapsed time that showAd
     * logs therefore covers inflation, the config read and the ad fetch.
     */
    private long loadStartTime;

    /**
     * Set through setUseNeonLightStyle and read at render time by showHeadAdStyle and
     * setHeadAdButtonText. It only takes effect if it is set before the ad arrives.
     */
    private boolean neonLightStyle;
    /**
     * The animated light view from the neon and video layouts. onDestroy stops it and sets it to
     * null, and the delayed start runnables check for that null.
     */
    private CleanFinishDoneAdStyleTwoBgLight neonLightView;
    /**
     * Self-run data for the current ad code. It is read from prefs under adCode + "_self", and
     * showSelfAd writes it back after rotating.
     */
    private MobileSelfAdBean selfAdBean;
    /**
     * Items of the self-run entry whose switch id matched the config id. The rotation index stored
     * in selfAdBean points into this list.
     */
    private List<MobileSelfAdBean.DataBean.ListBean> selfAdList;
    /**
     * Config for the most recently requested code. loadHeadAd writes it on the IO thread, and
     * showSelfAd reads it on that same thread.
     */
    private MobileAdConfigBean adConfigBean;
    private MobileSelfAdBean.DataBean selfAdData;

    /**
     * Returns false before onAdLoaded renders an ad and again after onDestroy.
     */
    public boolean isAdShowing() {
        return adShowing;
    }

    /**
     * The context must be a BaseActivity, as the cast requires. The chained private constructor
     * inflates the layout before activity, pageType and target26Helper are assigned, so initView
     * cannot use them. finishConfig stays null, which skips finish usage counting.
     */
    public HeadAdSpecialView(Context context, int pageType, Target26Helper target26Helper) {
        this(context, null);
        activity = (BaseActivity) context;
        this.pageType = pageType;
        // This registration is what delivers the ON_RESUME and ON_DESTROY events to onResume and
        // onDestroy.
        activity.getLifecycle().addObserver(this);
        this.target26Helper = target26Helper;
    }

    /**
     * Same setup as the three-argument constructor, plus the finish config used by onAdLoaded and
     * by the big-image style check.
     */
    public HeadAdSpecialView(Context context, int pageType, Target26Helper target26Helper, FinishConfigBean finishConfig) {
        this(context, null);
        activity = (BaseActivity) context;
        this.pageType = pageType;
        activity.getLifecycle().addObserver(this);
        this.target26Helper = target26Helper;
        this.finishConfig = finishConfig;
    }

    /**
     * Used only by the public constructors, and attrs is always null here, so no XML attributes
     * apply.
     */
    private HeadAdSpecialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private HeadAdSpecialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the head-ad layout into this view with attachToRoot true. That layout holds the
     * ViewStubs the render methods later look up by id. The load timer also starts here.
     */
    private void initView(Context context) {
        loadStartTime = System.currentTimeMillis();
        LayoutInflater.from(context).inflate(R.layout.activity_clean_finish_done_newslist_head_ad, this, true);
    }

    /**
     * Passes canReportRequest as true to the full overload.
     */
    public void loadHeadAd(String adCode) {
        ALog.i("Avery:Class name = HeadAdSpecialView ,methodname = loadHeadAd ,111");
        loadHeadAd(adCode, true);
    }

    /**
     * Returns at once if there is no host activity or a load is still pending, so a second call
     * during a load is dropped rather than queued. The decision runs on an IO thread and emits at
     * most one AggAd. Paths that show nothing, or that show a self-run item, complete empty and
     * clear requestingAd themselves.
     */
    public void loadHeadAd(final String adCode, final boolean canReportRequest) {
        ALog.i("Avery:Class name = HeadAdSpecialView ,methodname = loadHeadAd ,222");
        if (this.activity == null) {
            return;
        }

        if (requestingAd) {
            return;
        }
        // Set on the calling thread before subscribing, and every terminal branch below must clear
        // it.
        requestingAd = true;
        // The subscription is added to the host activity's mRxManager.
        activity.mRxManager.add(Flowable.create(new FlowableOnSubscribe<AggAd>() {
            // Runs on Schedulers.io(), so prefs reads and writes stay off the main thread. Any
            // view work reached from here is posted back to the main thread by the methods it
            // calls.
            @Override
            public void subscribe(FlowableEmitter<AggAd> e) throws Exception {
                // The ad code doubles as the prefs key. A null config means no cached settings and
                // leads to the plain AggAdManager branch further down.
                adConfigBean=PrefsUtil.getInstance().getObject(adCode,MobileAdConfigBean.class  );

                // Self-run data is looked up only when the config marks this slot with isSelfAd
                // equal to 1.
                if (adConfigBean != null && adConfigBean.getDetail() != null
                        && adConfigBean.getDetail().getIsSelfAd() == 1) { //查看是否有自运营广告数据
                    selfAdBean = PrefsUtil.getInstance().getObject(adCode + "_self", MobileSelfAdBean.class);
                }

                // For example, if the config has isSelfAd 1 and the cached bean has data,
                // showSelfAd renders a rotating self-run item and no SDK ad is requested at all.
                if (selfAdBean != null && selfAdBean.getData() != null) { //当有自运营数据时，展示该数据
                    showSelfAd(selfAdBean,adCode);
                    // This branch emits no item, so onAdLoaded never resets the flag. It is
                    // cleared here so a later loadHeadAd call on this view can load again.
                    requestingAd = false;
                    e.onComplete();
                } else {//当没有自运营数据时展示广告
                    if (adConfigBean!=null&&adConfigBean.getDetail() != null) {
                        // Resource 0 shows nothing. The stream completes empty and no style stub
                        // is inflated.
                        if (adConfigBean.getDetail().getResource() == 0) {
                            requestingAd = false;
                            e.onComplete();
                        } else if (adConfigBean.getDetail().getResource() == 1) {
                            // Resource 1 builds the ad from the config itself, with the detail
                            // bean as the origin ad, so showAd takes its DetailBean branch.
                            // onAdLoaded or _onError clears requestingAd afterwards.
                            AggAd ad = new AggAd(AdParam.buildAdConfig(adConfigBean.getDetail().getResource(),
                                    1, adConfigBean.getDetail().getId
                                            (), "", adConfigBean.getDetail().getAdsId(), adCode,
                                    adConfigBean.getDetail().getAdCount()));
                            ad.setTitle(adConfigBean.getDetail().getAdName());
                            ad.setDescription(adConfigBean.getDetail().getRemark());
                            ad.setOriginAd(adConfigBean.getDetail());
                            e.onNext(ad);
                            LogUtils.i("Morgan", adConfigBean.getDetail().toString());
                        } else { //展示第三方广告
                            // Any other resource asks AggAdManager for a ready ad of type 1 for
                            // this code.
                            AggAd ad = AggAdManager.get().getAd(1, adCode,
                                    canReportRequest);
                            // A null result falls back to the shared backup pool, so the header
                            // can still show a self-run item.
                            if (ad != null) {
                                e.onNext(ad);
                            } else {
                                //展示全局兜底广告
                                MobileSelfAdBean.DataBean.ListBean randomselfAdBean =
                                        SelfAdManager.getTurnSelfData("mobile_all_head_ad_code_backup_4", 4);
                                // If the backup pool is also empty, nothing is shown, but the
                                // stream still completes so that requestingAd is released.
                                if (randomselfAdBean != null) {
                                    // adCode must be non-null here, because equals is called on
                                    // it.
                                    showSelfAdItem(randomselfAdBean,!adCode.equals("mobile_ad_jxgame_1_head_code"));
                                }
                                requestingAd = false;
                                e.onComplete();
                            }
                        }
                    } else { //没有广告配置，直接走基础逻辑
                        // With no cached config, this runs the same fetch and backup fallback as
                        // the third-party branch above.
                        AggAd ad = AggAdManager.get().getAd(1, adCode, canReportRequest);
                        if (ad != null) {
                            e.onNext(ad);
                        } else {
                            //展示全局兜底广告
                            MobileSelfAdBean.DataBean.ListBean randomselfAdBean =
                                    SelfAdManager.getTurnSelfData("mobile_all_head_ad_code_backup_4", 4);
                            if (randomselfAdBean != null) {
                                showSelfAdItem(randomselfAdBean,!adCode.equals("mobile_ad_jxgame_1_head_code"));
                            }
                            requestingAd = false;
                            e.onComplete();
                        }
                    }
                }
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()
        ).subscribeWith(new RxSubscriber<AggAd>(this.activity, false) {
            // Receives the emitted ad on the main thread because of observeOn.
            @Override
            protected void _onNext(final AggAd ad) {
                this.onAdLoaded(ad);
            }

            // Clears the flag first, so a later load can start even when the activity is finishing
            // and nothing gets drawn.
            protected void onAdLoaded(AggAd ad) {
                requestingAd = false;
                // Skips rendering into a finishing activity, and adShowing then stays false.
                if (ad != null && !HeadAdSpecialView.this.activity.isFinishing()) {
                    HeadAdSpecialView.this.showAd(ad);
                    adShowing = true;
                    // Usage is counted only for finish style 2, and only when an ad actually
                    // rendered.
                    if (finishConfig != null && finishConfig.getFinishStyle() == 2) {
                        FinishConfigManager.updateFinishUsageCount(finishConfig);
                    }
                    LogUtils.i("Morgan", "isAdShowing  :--" + adShowing);
                }
            }

            @Override
            protected void _onError(String message) {
                // An error ends the load without rendering, but the flag is still released so the
                // caller can load again.
                requestingAd = false;
            }
        }));

    }

    /**
     * Shows one item from the self-run entry whose adsSwitchId equals the config detail id,
     * rotating through the list across loads. It runs on the IO thread and needs adConfigBean to
     * have been set by loadHeadAd. The loop does not break, so if several entries match, the last
     * one wins.
     */
    private void showSelfAd(MobileSelfAdBean selfAdBean,String adsCode) {
        ALog.i("Avery:Class name = HeadAdSpecialView ,methodname = initNativeAd ,adsCode = "+adsCode);
        List<MobileSelfAdBean.DataBean> selfADData = selfAdBean.getData();

        for (int i = 0; i < selfADData.size(); i++) {
            if (adConfigBean.getDetail().getId() == selfADData.get(i).getAdsSwitchId()) {//如果ID相匹配，找到当前的广告数据
                selfAdList = selfADData.get(i).getList();
            }
        }
        // When no entry matches, the ad hint is hidden on the main thread, because views cannot be
        // touched from this IO thread. Nothing is saved in that case.
        if (selfAdList == null){
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.v_ad_hint).setVisibility(GONE);
                }
            });
            return;
        }
        // With a single item, that item is shown every time and no index bookkeeping happens.
        if (selfAdList.size() == 1) {//当只有一条数据时显示该条
            showSelfAdItem(selfAdList.get(0),!"mobile_ad_jxgame_1_head_code".equals(adsCode));
        }else {//有多条时，进行轮播
            // Example with 3 items: a stored count of 2 shows index 2 and stores 0, so the next
            // load starts over at index 0. A stored count of 0 shows index 0 and stores 1.
            int lastShowCount = selfAdBean.getLastShowCount();//已经显示到第几条
            showSelfAdItem(selfAdList.get(lastShowCount),!"mobile_ad_jxgame_1_head_code".equals(adsCode));
            if (selfAdBean.getLastShowCount() < selfAdList.size()-1) {
                selfAdBean.setShowCount(lastShowCount+1);
            } else if (selfAdBean.getLastShowCount() == selfAdList.size()-1) {
                selfAdBean.setShowCount(0);
            }
        }
        // Saving the bean carries the next rotation index to the following load of this code.
        PrefsUtil.getInstance().putObject(adsCode+"_self", selfAdBean);//存储自运营数据

    }

    /**
     * Draws a self-run item on the main thread. Only styleType 1 draws anything: it inflates the
     * simple image stub, loads the image through displayGif, and wires a click that launches an
     * activity chosen by jumpStyle and resource. Other style types leave the header unchanged.
     */
    private void showSelfAdItem(MobileSelfAdBean.DataBean.ListBean randomselfAdBean,boolean isclose) {

        // Observable.just with observeOn moves the work to the main thread, because callers reach
        // this method from the IO thread.
        Observable.just(randomselfAdBean).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MobileSelfAdBean.DataBean.ListBean>() {
            @Override
            public void accept(MobileSelfAdBean.DataBean.ListBean selfADData) throws Exception {
                if (selfADData.getStyleType() == 1) {
                    // After inflation the stub is removed from the hierarchy, so a later lookup by
                    // this id no longer finds it. The null check then skips inflating a second
                    // time.
                    bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub_simple_imageview_style);
                    if (bigAdStub != null) {
                        bigAdStub.inflate();
                        // Hides whichever other stubs this view inflated earlier. On an inflated
                        // ViewStub, setVisibility applies to the view it inflated.
                        if (smallAdStub != null) {
                            smallAdStub.setVisibility(GONE);
                        }
                        if (threeImageAdStub != null) {
                            threeImageAdStub.setVisibility(GONE);
                        }
                        if (videoAdStub != null) {
                            videoAdStub.setVisibility(GONE);
                        }
                    }
                    ImageView headADImgView = (ImageView) findViewById(R.id.news_summary_photo_iv);

                    ImageLoaderUtils.displayGif(MobileAppUtil.getContext(), headADImgView, selfADData.getImages(), R.drawable
                            .default_gray_rectangle, R.drawable
                            .default_gray_rectangle);

                    // The ad argument is null, so only the page-type show events are sent, not the
                    // per-source ones.
                    reportAdShow(null);
                    headADImgView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Launches go through the application context, which is not an
                            // Activity, so FLAG_ACTIVITY_NEW_TASK is needed for startActivity to
                            // succeed. Combinations not listed here start nothing, but a click is
                            // still reported below.
                            if (selfADData.getJumpStyle() == 0 && selfADData.getResource()==2) { //adResource 2 ,展示广点通激励视频广告
                                MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_gdt"));
                            }else if(selfADData.getJumpStyle() == 0 && selfADData.getResource()==10){ //adResource 10 ,展示头条激励视频广告
                                MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_toutiao"));
                            }else if (selfADData.getJumpStyle() == 1) { //展示全屏视频广告

                                // Under jumpStyle 1, resource 10 opens MotiveVideoActivity with a
                                // video code and resource 2 opens GdtFullVideoAdActivity directly.
                                // Any other resource opens nothing.
                                if (selfADData.getResource()==10) {

                                    MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(),MotiveVideoActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .putExtra("key_video_ad_code", "mobile_ad_video_all_code_toutiao"));
                                } else if (selfADData.getResource()==2) {
                                    MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(),GdtFullVideoAdActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }


                            } else if(selfADData.getJumpStyle() == 11 && selfADData.getResource()==2){  //adResource 2 ,展示广点通全屏视频广告
                                MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), MotiveVideoActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("key_video_ad_code", "mobile_ad_full_video_all_code_gdt"));
                            }
                            // Reported on every tap, including taps that launched nothing.
                            reportAdClick(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Turns the ad into a news-style bean, inflates the matching layout, then attaches callbacks
     * for the concrete SDK type behind getOriginAd. It must run on the main thread, which is where
     * onAdLoaded calls it.
     */
    private void showAd(final AggAd ad) {

        MobileFinishNewsData.DataBean newsData = new MobileFinishNewsData.DataBean();
        // generateHeadAdBean fills the bean from the AggAd, including the imageType, image URLs,
        // texts and ad source used below.
        MobileAdUtils.generateHeadAdBean(newsData, ad);

        // Maps imageType to the adType codes of showHeadAdStyle: 1 to big (2), 2 to three-image
        // (1), 3 to small (0), 5 to video (3) and 6 to template (4). Any other value inflates no
        // style, but the listeners below are still attached if layout_root is found.
        switch (newsData.getImageType()) {
            case 1:
                showHeadAdStyle(2, newsData.getImageUrl(), newsData);
                break;
            case 2:
                showHeadAdStyle(1, newsData.getImageUrl(), newsData);
                break;
            case 3:
                showHeadAdStyle(0, newsData.getImageUrl(), newsData);
                break;
            case 5:
                showHeadAdStyle(3, newsData.getImageUrl(), newsData);
                break;
            case 6:
                showHeadAdStyle(4, newsData.getImageUrl(), newsData);
                break;
            default:
                break;
        }

        LogUtils.e("performance--位加载时间-->" + (System.currentTimeMillis() - loadStartTime));


        // layout_root is the click and exposure target for every SDK branch. If it cannot be
        // found, no listeners are attached at all, not even the close button's.
        final View rootView = findViewById(R.id.layout_root);
        if (rootView == null) {
            return;
        }
        View closeView = findViewById(R.id.news_ad_close);
        if (closeView != null) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As HeadAdView's: closing hides the whole header.
                    setVisibility(GONE);
                }
            });
        }

        // Native response branch: exposure comes from the SDK callback, but clicks go through
        // rootView's own listener, which forwards to handleClick.
        if (ad.getOriginAd() instanceof NativeResponse) {
            final NativeResponse oAd = ((NativeResponse) ad.getOriginAd());
            // The button text depends on whether the ad downloads an app.
            setHeadAdButtonText(oAd.isNeedDownloadApp());

            // Throughout this class, ReportUtil code 0 goes with show events and 1 with clicks.
            // Here code 0 is sent at bind time, before the SDK reports exposure.
            ReportUtil.reportAd(0, ad);

            oAd.registerViewForInteraction(rootView, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    AggAdManager.get().onAdShow(ad, false);
                    reportAdShow(ad);
                }

                @Override
                public void onADStatusChanged() {
                }

                @Override
                public void onAdUnionClick() {
                }

                @Override
                public void onAdClick() {
                }
            });
            // Each tap calls handleClick on rootView, then counts the click in AggAdManager and in
            // both reporters.
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    oAd.handleClick(rootView, true);
                    AggAdManager.get().onAdClick(ad);
                    ReportUtil.reportAd(1, ad);
                    reportAdClick(ad);

                    if (oAd.isNeedDownloadApp()) {
                        // For download ads, the tap triggers the storage permission check on
                        // target26Helper.
                        target26Helper.checkStoragePermission();
                    }
                }
            });
        } else if (ad.getOriginAd() instanceof NativeUnifiedADData) {
            // Kept in the field so that onResume and onDestroy can resume and destroy it.
            unifiedAdData = (NativeUnifiedADData) ad.getOriginAd();
            setHeadAdButtonText(unifiedAdData.isAppAd());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(rootView);

            // bindAdToView needs the NativeAdContainer from the inflated layout. Without that
            // container the ad is not bound and no immediate show is counted.
            NativeAdContainer adLayout = ((NativeAdContainer) findViewById(R.id.gdt_ad_container));
            if (adLayout != null) {
                unifiedAdData.bindAdToView(activity, adLayout, null,
                        clickableViews);
                AggAdManager.get().onAdShow(ad, false);
            }
            // Resumed right away when isIntoTransit is true, in addition to the resume done by the
            // ON_RESUME hook.
            if (ad.isIntoTransit()) {
                unifiedAdData.resume();
            }

            // Exposure and clicks for the unified ad arrive through this listener. The show
            // counted at bind above is separate from the exposure report made here.
            unifiedAdData.setNativeAdEventListener(new NativeADEventListener() {

                @Override
                public void onADExposed() {
                    LogUtils.d("AggAd", "onADExposed: " + unifiedAdData.getTitle());
                    ReportUtil.reportAd(0, ad);
                    reportAdShow(ad);
                }

                @Override
                public void onADClicked() {
                    LogUtils.d("AggAd", "onADClicked: " + unifiedAdData.getTitle());
                    AggAdManager.get().onAdClick(ad);
                    ReportUtil.reportAd(1, ad);
                    reportAdClick(ad);
                    // Posts headAdClicked on the activity's RxManager, so other subscribers to
                    // that tag learn of the click.
                    activity.mRxManager.post("headAdClicked", ad);
                    if (unifiedAdData.isAppAd()) {
                        target26Helper.checkStoragePermission();
                    }
                }

                @Override
                public void onADError(AdError error) {
                    LogUtils.d("AggAd", "onADError error code :" + error.getErrorCode()
                            + "  error msg: " + error.getErrorMsg());
                }

                @Override
                public void onADStatusChanged() {
                }
            });

            // 2: 视频广告
            if (unifiedAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                // For the video pattern, the MediaView is bound and made visible. The cover image
                // stays up until onVideoStart hides it.
                final MediaView mediaView = findViewById(R.id.gdt_media_view);
                LogUtils.i("AggAd", "showHeadAd:  " + unifiedAdData.getPictureWidth() + "--" + unifiedAdData.getPictureHeight());
                int picWidth = unifiedAdData.getPictureWidth();
                int picHeight = unifiedAdData.getPictureHeight();

                //处理竖屏图片素材
                if (picWidth == 720 && picHeight == 1280) {
                    // A 720x1280 portrait picture is letterboxed, and this flag keeps the
                    // image-size callbacks from resizing the cover afterwards.
                    fullScreenPicture = true;
                    // Posted so it runs after layout, when the cover image has a measured width.
                    // Example: a width of 1080 gives a height of (int)(1080 / 1.777…) = 607, and
                    // both views become 1080x607 with black backgrounds behind the fitted picture.
                    mediaView.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageView newsSummaryPhoto = (ImageView) findViewById(R.id.news_summary_photo_iv);
                            newsSummaryPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            int adViewWidth = newsSummaryPhoto.getWidth();
                            int adViewHeight = (int) (adViewWidth / (16 / 9f));
                            setViewSize(adViewWidth, adViewHeight, mediaView);
                            setViewSize(adViewWidth, adViewHeight, newsSummaryPhoto);
                            newsSummaryPhoto.setBackgroundColor(0xFF000000);
                            mediaView.setBackgroundColor(0xFF000000);
                        }
                    });
                }
                mediaView.setVisibility(VISIBLE);
                unifiedAdData.bindMediaView(mediaView, AdUtils.getVideoOption(), new NativeADMediaListener() {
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
                    public void onVideoLoaded(int duration) {
                        LogUtils.e("AggAd", "onVideoLoaded: ");
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.e("AggAd", "onVideoStart: ");
                        // Playback swaps the cover image out, and completion or an error swaps it
                        // back in.
                        mediaView.setVisibility(VISIBLE);
                        findViewById(R.id.news_summary_photo_iv).setVisibility(View.INVISIBLE);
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
                        findViewById(R.id.news_summary_photo_iv).setVisibility(VISIBLE);
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        LogUtils.e("AggAd", "onVideoError: ");
                        mediaView.setVisibility(View.INVISIBLE);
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
            // Template ads of this type are placed in the container by showHeadAdStyle. Here only
            // the AggAd's listener is set, and it carries the show and click reporting.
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
            // Feed ad branch: rootView is registered as both the click view and the creative view,
            // so either click callback may fire for a tap. Both callbacks report the same way.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(rootView);
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(rootView);
            final TTFeedAd oAd = ((TTFeedAd) ad.getOriginAd());
            oAd.registerViewForInteraction(((ViewGroup) rootView), clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    if (ttNativeAd != null) {
                        LogUtils.i("Morgan", ttNativeAd.getTitle() + "被点击");
                        AggAdManager.get().onAdClick(ad);
                        ReportUtil.reportAd(1, ad);
                        reportAdClick(ad);
                        activity.mRxManager.post("headAdClicked", ad);
                        // 4: 下载类广告
                        if (oAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            target26Helper.checkStoragePermission();
                        }
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    if (ttNativeAd != null) {
                        LogUtils.i("Morgan", ttNativeAd.getTitle() + "被创意按钮被点击");
                        AggAdManager.get().onAdClick(ad);
                        ReportUtil.reportAd(1, ad);
                        reportAdClick(ad);
                        activity.mRxManager.post("headAdClicked", ad);
                        if (oAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            target26Helper.checkStoragePermission();
                        }
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    // ttAdShown limits exposure reporting to the first onAdShow call.
                    if (ttNativeAd != null && !ttAdShown) {
                        LogUtils.i("Morgan", ttNativeAd.getTitle() + "展示");
                        AggAdManager.get().onAdShow(ad, false);
                        ReportUtil.reportAd(0, ad);
                        reportAdShow(ad);
                        ttAdShown = true;
                    }
                }
            });
            // For download ads, the SDK receives the host activity for its download flow, and the
            // button text reads as a download.
            if (oAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                if (activity != null) {
                    oAd.setActivityForDownloadApp(activity);
                }
                setHeadAdButtonText(true);
            } else {
                setHeadAdButtonText(false);
            }
        } else if (ad.getOriginAd() instanceof TTNativeExpressAd) {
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

                    // Download-type template ads also trigger the storage permission check when
                    // clicked.
                    if (((TTNativeExpressAd) ad.getOriginAd()).getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        target26Helper.checkStoragePermission();
                    }
                }
            });
        } else if (ad.getOriginAd() instanceof MobileAdConfigBean.DetailBean) { //自定义广告

            // This is the config-built ad from the resource 1 path in loadHeadAd. Show reporting
            // happens right here at bind time, not in an exposure callback.
            final MobileAdConfigBean.DetailBean oAd = (MobileAdConfigBean.DetailBean) ad.getOriginAd();

            // reportSelfAd is called with 7 at show time and with 5 in the click handler below.
            MobileAdReportUtil.reportSelfAd(ad.getTitle(),oAd.getWebUrl(),
                    7,oAd.getAdsCode(),oAd.getClassCode(),oAd.getId());
            setHeadAdButtonText(false);
            reportAdShow(ad);
            ReportUtil.reportAd(0, ad);
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // linkType 5 and 11 open a full-screen video activity chosen by resource. If
                    // no resource matches, getComponent stays null and nothing starts. Any other
                    // link type opens the web URL.
                    if (oAd.getLinkType()==5) {
                        Intent intent = new Intent();
                        if (oAd.getResource()==10) {
                            intent.setClass(activity, TtFullVideoAdActivity.class);
                        }else if (oAd.getResource()==2) {
                            intent.setClass(activity, GdtFullVideoAdActivity.class);
                        }
                        if (intent.getComponent() != null) {
                            activity.startActivity(intent);
                        }
                    } else if (oAd.getLinkType()==11){
                        Intent intent = new Intent();
                        if (oAd.getResource()==2) {
                            intent.setClass(activity, GdtPlaqueFullVideoAdActivity.class);
                        }
                        if (intent.getComponent() != null) {
                            activity.startActivity(intent);
                        }
                    } else if (oAd.getBrowserType() == 1) {
                        // browserType 1 keeps the page inside the in-app web activity.
                        Intent intent = new Intent(activity, MobileNewsWebActivity.class);
                        intent.putExtra("webUrl", oAd.getWebUrl());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("killInteractionAd", true);
                        intent.putExtra("isShowComplaint",true);
                        activity.startActivity(intent);
                    } else {
                       // Otherwise an ACTION_VIEW intent hands the URL to the system. Any
                       // Throwable, such as no activity able to handle the URL, falls back to the
                       // in-app web activity with the same extras.
                       try {
                           Intent intent = new Intent();
                           intent.setAction(Intent.ACTION_VIEW);
                           intent.setData(Uri.parse(oAd.getWebUrl()));
                           activity.startActivity(intent);
                       } catch (Throwable e) {
                           Intent intent = new Intent(activity, MobileNewsWebActivity.class);
                           intent.putExtra("webUrl", oAd.getWebUrl());
                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           intent.putExtra("killInteractionAd", true);
                           intent.putExtra("isShowComplaint",true);
                           activity.startActivity(intent);
                       }
                    }
                    // The click reports run after whichever launch was attempted, even when
                    // nothing was started.
                    reportAdClick(ad);
                    ReportUtil.reportAd(1, ad);
                    //自定义sdk 数据上报
                    MobileAdReportUtil.reportSelfAd(ad.getTitle(),oAd.getWebUrl(),
                            5,oAd.getAdsCode(),oAd.getClassCode(),oAd.getId());
                }
            });
        }

    }


    /**
     * Overwrites the view's current LayoutParams in place, so the view must already have
     * LayoutParams from its parent.
     */
    private void setViewSize(int width, int height, View view) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Hold the style stubs from the most recent renders, so each render branch can hide the other
     * styles through them. A field stays null until its style has been looked up, and looking it
     * up again after inflation sets it back to null.
     */
    private ViewStub smallAdStub;
    private ViewStub threeImageAdStub;

    private ViewStub bigAdStub;
    private ViewStub videoAdStub;

    // adType: 0 小图, 1 三图, 2 大图, 3 视频, 4 模板
    private void showHeadAdStyle(int adType, String imgUrl, MobileFinishNewsData.DataBean newsData) {


        // Each branch inflates its stub once, hides the other styles, fills in text and images,
        // and sets the source logo. The views it fills are looked up by id inside the inflated
        // layout, so they must exist there.
        final String title = newsData.getTitle();
        final String summary = newsData.getDescription();
        LogUtils.i("Avery:Class name = FinishActivity ,methodname = initHeadAdView ,");

        if (adType == 0) {
            LogUtils.i("Avery:Class name = FinishActivity ,methodname = initHeadAdView ,0");
            smallAdStub = (ViewStub) findViewById(R.id.clean_ad_small_viewstub);
            if (smallAdStub != null) {
                smallAdStub.inflate();
                if (threeImageAdStub != null) {
                    threeImageAdStub.setVisibility(GONE);
                }
                if (bigAdStub != null) {
                    bigAdStub.setVisibility(GONE);
                }
                if (videoAdStub != null) {
                    videoAdStub.setVisibility(GONE);
                }
            }
            // The small ad label is shown unless the prefs switch mobile_finish_head_ad_text_show
            // is false; it defaults to true.
            if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show", true)) {
                findViewById(R.id.news_summary_ad).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.news_summary_ad).setVisibility(GONE);
            }
            // The ad hint is shown for every SDK render, whereas showSelfAd hides it when no
            // self-run entry matches.
            findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.news_summary_title_tv)).setText(title);
            ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(summary);

            ImageLoaderUtils.display(MobileAppUtil.getContext(), (ImageView) findViewById(R.id.news_summary_photo_iv),
                    imgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            // Logo by ad source: sources 2, 4 and 10 set their own drawable, 12 hides the logo,
            // and any other source keeps the layout's default.
            if (showAdLogo) {
                switch (newsData.getAdSource()) {
                    case 2:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                        break;
                    case 4:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                        break;
                    case 12:
                        findViewById(R.id.ad_logo_img).setVisibility(GONE);
                        break;
                    case 10:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                        break;
                }
            }

        } else if (adType == 1) {
            LogUtils.i("Avery:Class name = FinishActivity ,methodname = initHeadAdView ,1");
            threeImageAdStub = (ViewStub) findViewById(R.id.clean_ad_three_viewstub);
            if (threeImageAdStub != null) {
                threeImageAdStub.inflate();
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


            LinearLayout rootLayout = (LinearLayout) findViewById(R.id.layout_root);

            if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show", true)) {
                findViewById(R.id.news_summary_ad).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.news_summary_ad).setVisibility(GONE);
            }
            findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.news_summary_title_tv)).setText(title);
            ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(summary);
            // getImgRes() must hold at least three URLs, because indexes 0 to 2 are read without a
            // length check.
            ImageLoaderUtils.display(activity, ((ImageView) findViewById(R.id.news_summary_photo_iv_left)), newsData
                    .getImgRes()[0], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            ImageLoaderUtils.display(activity, (ImageView) findViewById(R.id.news_summary_photo_iv_middle),
                    newsData.getImgRes()[1], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            ImageLoaderUtils.display(activity, (ImageView) findViewById(R.id.news_summary_photo_iv_right),
                    newsData.getImgRes()[2], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);


            if (showAdLogo) {
                switch (newsData.getAdSource()) {
                    case 2:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                        break;
                    case 4:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                        break;
                    case 12:
                        findViewById(R.id.ad_logo_img).setVisibility(GONE);
                        break;
                    case 10:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                        break;
                }
            }
        } else if (adType == 2) {
            LogUtils.i("Avery:Class name = FinishActivity ,methodname = initHeadAdView ,2");
            // The new-style big layout is chosen from finishConfig, and it wins over the neon
            // layout even when neonLightStyle is set.
            if (FinishConfigManager.isHeadAdNewStyle(finishConfig)) {
                bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub_new_style);
                if (bigAdStub != null) {
                    bigAdStub.inflate();
                    if (smallAdStub != null) {
                        smallAdStub.setVisibility(GONE);
                    }
                    if (threeImageAdStub != null) {
                        threeImageAdStub.setVisibility(GONE);
                    }
                    if (videoAdStub != null) {
                        videoAdStub.setVisibility(GONE);
                    }
                }

                ((TextView) findViewById(R.id.head_ad_title)).setText(title);
                ((TextView) findViewById(R.id.head_ad_desc)).setText(summary);

                final ImageView headADImgView = (ImageView) findViewById(R.id.news_summary_photo_iv);

                ImageLoaderUtils.displayWithResScale(MobileAppUtil.getContext(), headADImgView, imgUrl, R.drawable
                        .default_gray_rectangle, R.drawable
                        .default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                    @Override
                    public void onResLoad(int width, int height) {
                        // Skips resizing for letterboxed portrait video covers.
                        if (fullScreenPicture) {
                            return;
                        }
                        ViewGroup.LayoutParams headADImgLp = headADImgView.getLayoutParams();
                        // Example: a 1280x720 image gives a raw ratio of about 1.78, which
                        // bestMatchAdScale maps to a supported ratio. The image width is the
                        // screen width minus 38dp, and the height is that width divided by the
                        // mapped ratio.
                        float rawRatio = width * 1f / height;
                        rawRatio = AdManager.getInstance().bestMatchAdScale(rawRatio);
                        headADImgLp.width = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(38);
                        headADImgLp.height = (int) (headADImgLp.width / rawRatio);
                        headADImgView.setLayoutParams(headADImgLp);

                    }
                });


                if (showAdLogo) {
                    switch (newsData.getAdSource()) {
                        case 2:
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                            break;
                        case 4:
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                            break;
                        case 12:
                            findViewById(R.id.ad_logo_img).setVisibility(GONE);
                            break;
                        case 10:
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                            break;
                    }
                }

            } else {
                // Neon big layout: the texts come from the ad, except for self ads, which hide the
                // title, description and view count.
                if (neonLightStyle) {
                    bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub_neon_light_style);
                    if (bigAdStub != null) {
                        bigAdStub.inflate();
                        if (smallAdStub != null) {
                            smallAdStub.setVisibility(GONE);
                        }
                        if (threeImageAdStub != null) {
                            threeImageAdStub.setVisibility(GONE);
                        }
                        if (videoAdStub != null) {
                            videoAdStub.setVisibility(GONE);
                        }
                    }
                    final TextView appTitle = findViewById(R.id.head_ad_title);
                    TextView appDesc = findViewById(R.id.head_ad_desc);
                    TextView watchNum = findViewById(R.id.head_ad_watch_number);
                    if (newsData.isSelfAd()) {
                        appTitle.setVisibility(GONE);
                        appDesc.setVisibility(GONE);
                        watchNum.setVisibility(GONE);
                    } else {
                        appTitle.setText(title);
                        appDesc.setText(summary);
                        // The view count is a random number from MathUtil.getRandomNumber between
                        // 10000 and 80000, not data from the ad.
                        watchNum.setText("超过" + MathUtil.getRandomNumber(10000,80000 ) + "人浏览");
                    }

                    neonLightView = ((CleanFinishDoneAdStyleTwoBgLight) findViewById(R.id.view_neon_light_ad));
                    neonLightView.setVisibility(VISIBLE);
                    // Starts the animation 200 ms later so the view has been laid out. The null
                    // check skips the start if onDestroy ran first.
                    neonLightView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (neonLightView == null) {
                                return;
                            }
                            neonLightView.readDrawView();
                            neonLightView.startAnim();
                        }
                    }, 200);

                    final ImageView headADImgView = (ImageView) findViewById(R.id.news_summary_photo_iv);

                    ImageLoaderUtils.displayWithResScale(MobileAppUtil.getContext(), headADImgView, imgUrl, R.drawable
                            .default_gray_rectangle, R.drawable
                            .default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                        @Override
                        public void onResLoad(int width, int height) {
                            // In the neon style the image keeps its layout size, so the callback
                            // does nothing but return.
                            if (fullScreenPicture) {
                                return;
                            }
                        }
                    });


                    if (showAdLogo) {
                        switch (newsData.getAdSource()) {
                            case 2:
                                ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                                break;
                            case 4:
                                ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                                break;
                            case 12:
                                findViewById(R.id.ad_logo_img).setVisibility(GONE);
                                break;
                            case 10:
                                ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                                break;
                        }
                    }
                } else {
                    // Default big layout, used when neither the new style nor the neon style
                    // applies.
                    bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub);
                    if (bigAdStub != null) {
                        bigAdStub.inflate();
                        if (smallAdStub != null) {
                            smallAdStub.setVisibility(GONE);
                        }
                        if (threeImageAdStub != null) {
                            threeImageAdStub.setVisibility(GONE);
                        }
                        if (videoAdStub != null) {
                            videoAdStub.setVisibility(GONE);
                        }
                    }
                    if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show", true)) {
                        findViewById(R.id.news_summary_ad).setVisibility(VISIBLE);
                    } else {
                        findViewById(R.id.news_summary_ad).setVisibility(GONE);
                    }
                    findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
                    ((TextView) findViewById(R.id.news_summary_title_tv)).setText(title);
                    ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(summary);

                    final ImageView headADImgView = (ImageView) findViewById(R.id.news_summary_photo_iv);

                    ImageLoaderUtils.displayWithResScale(MobileAppUtil.getContext(), headADImgView, imgUrl, R.drawable
                            .default_gray_rectangle, R.drawable
                            .default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                        @Override
                        public void onResLoad(int width, int height) {
                            if (fullScreenPicture) {
                                return;
                            }
                            ViewGroup.LayoutParams headADImgLp = headADImgView.getLayoutParams();
                            // The width-to-height ratio is capped at 2 so very wide images are not
                            // drawn too short. Example: 1200x400 gives 3, capped to 2; on a 1080
                            // px screen where 24dp is 72 px, the width is 1008 and the height 504.
                            // An 800x600 image keeps its ratio of 1.33 and gets a height of 756.
                            float rawRatio = width * 1f / height;
                            if (rawRatio > 2) {
                                rawRatio = 2;
                            }
                            headADImgLp.width = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(24);
                            headADImgLp.height = (int) (headADImgLp.width / rawRatio);
                            headADImgView.setLayoutParams(headADImgLp);

                        }
                    });

                    if (showAdLogo) {
                        switch (newsData.getAdSource()) {
                            case 2:
                                ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                                break;
                            case 4:
                                ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                                break;
                            case 12:
                                findViewById(R.id.ad_logo_img).setVisibility(GONE);
                                break;
                            case 10:
                                ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                                break;
                        }
                    }
                }

            }
        } else if (adType == 3) {
            LogUtils.i("Morgan", "show head video ad");
            // Video style: the cover image is loaded first and stays visible until the video view
            // reports that it has loaded.
            videoAdStub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub);
            if (videoAdStub != null) {
                videoAdStub.inflate();
                if (smallAdStub != null) {
                    smallAdStub.setVisibility(GONE);
                }
                if (threeImageAdStub != null) {
                    threeImageAdStub.setVisibility(GONE);
                }
                if (bigAdStub != null) {
                    bigAdStub.setVisibility(GONE);
                }
            }

            LinearLayout rootLayout = (LinearLayout) findViewById(R.id.layout_root);

            if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show", true)) {
                findViewById(R.id.news_summary_ad).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.news_summary_ad).setVisibility(GONE);
            }
            findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.news_summary_title_tv)).setText(title);
            ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(summary);
            final ImageView headADImgView = (ImageView) findViewById(R.id.news_summary_photo_iv);
            ImageLoaderUtils.display(activity, headADImgView, imgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

            neonLightView = ((CleanFinishDoneAdStyleTwoBgLight) findViewById(R.id.view_neon_light_ad));
            // The video layout is the neon one, its neon view hidden. It is shown and animated only
            // when the neon style was set before this call.
            if (neonLightStyle) {
                neonLightView.setVisibility(VISIBLE);
                neonLightView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (neonLightView == null) {
                            return;
                        }
                        neonLightView.readDrawView();
                        neonLightView.startAnim();
                    }
                }, 200);
            } else {
                neonLightView.setVisibility(GONE);
            }

            // The origin ad is cast to TTFeedAd, so this style only works for ads of that type. A
            // null origin passes the cast and skips the video setup.
            TTFeedAd ttAd = ((TTFeedAd) newsData.getAggAd().getOriginAd());
            if (ttAd != null) {
                ttAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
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

                        LogUtils.i("toutiao", "onVideoError:  " + errorCode + "--" + extraCode);
                        // On a video error the cover image comes back. onVideoLoad hides it once
                        // the video is ready.
                        headADImgView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        headADImgView.setVisibility(GONE);
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {

                    }
                });

                // If the layout has no ad_video_layout, the cover image stays visible instead of
                // the video.
                FrameLayout adVideoLayout = (FrameLayout) findViewById(R.id.ad_video_layout);
                if (adVideoLayout != null) {
                    View adView = ttAd.getAdView();
                    // The SDK view is added only when it has no parent, because adding a view that
                    // already has a parent throws. Otherwise the container is left unchanged.
                    if (adView != null && adView.getParent() == null) {
                        adVideoLayout.removeAllViews();
                        adVideoLayout.addView(adView);
                    }
                } else {
                    //头条视频广告广告位样式错误
                    headADImgView.setVisibility(VISIBLE);
                }
            }
            if (showAdLogo) {
                switch (newsData.getAdSource()) {
                    case 2:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                        break;
                    case 4:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                        break;
                    case 12:
                        findViewById(R.id.ad_logo_img).setVisibility(GONE);
                        break;
                    case 10:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                        break;
                }
            }

        } else if (adType == 4) {//模板广告
            // Template style. Its stub is held in a local variable, so it is not among the stubs
            // that other renders hide.
            ViewStub teemplateStub = (ViewStub) findViewById(R.id.clean_ad_express_viewstub);
            if (teemplateStub != null) {
                teemplateStub.inflate();
            }

            if (bigAdStub != null) {
                bigAdStub.setVisibility(GONE);
            }
            if (smallAdStub != null) {
                smallAdStub.setVisibility(GONE);
            }
            if (threeImageAdStub != null) {
                threeImageAdStub.setVisibility(GONE);
            }
            if (videoAdStub != null) {
                videoAdStub.setVisibility(GONE);
            }

            if (newsData.getAggAd().getOriginAd() instanceof NativeExpressADView) {//广点通模板广告
                expressAdView = (NativeExpressADView) newsData.getAggAd().getOriginAd();
                if (expressAdView != null) {
                    // render() is called before the view is attached to the container.
                    expressAdView.render();
                    FrameLayout expressAdContainer = (FrameLayout) findViewById(R.id.express_ad_container);
                    // Calling removeAllViews on the old parent detaches the express view so it can
                    // be added here, but it also clears anything else in that parent.
                    if (expressAdView.getParent() != null) {
                        ViewParent parent = expressAdView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                    }
                    expressAdContainer.addView(expressAdView);
                }

            } else if (newsData.getAggAd().getOriginAd() instanceof TTNativeExpressAd) {//头条模板广告
                AggAd aggAd = newsData.getAggAd();
                ttExpressAd = (TTNativeExpressAd) aggAd.getOriginAd();
                if (ttExpressAd != null) {
                    final FrameLayout expressAdContainer = (FrameLayout) findViewById(R.id.express_ad_container);
                    // Cleared first so that only this template ad occupies the container.
                    expressAdContainer.removeAllViews();
                    if (ttExpressAd.getExpressAdView() != null) {
                        ViewParent parent = ttExpressAd.getExpressAdView().getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                        expressAdContainer.addView(ttExpressAd.getExpressAdView());
                    }
                    // Without dislike info or filter words, the method returns here; the template
                    // view is already attached by then.
                    DislikeInfo dislikeInfo = ttExpressAd.getDislikeInfo();
                    if (dislikeInfo == null) {
                        return;
                    }
                    final List<FilterWord> words = dislikeInfo.getFilterWords();
                    if (words == null || words.isEmpty()) {
                        LogUtils.i("Morgan", "bindDislike  words == null");
                        return;
                    }

                    final DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
                    // Picking any filter word empties the container, which removes the ad from the
                    // header.
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            LogUtils.i("Morgan", "点击 " + filterWord.getName());
                            expressAdContainer.removeAllViews();
                        }
                    });
                    ttExpressAd.setDislikeDialog(dislikeDialog);
                }
            }
        }
    }


    /**
     * Uses download wording for app ads and view wording otherwise, with shorter underlined labels
     * in the neon style. setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG, so
     * anti-aliasing is turned back on right after. A layout without head_ad_button is left
     * untouched.
     */
    private void setHeadAdButtonText(boolean appAd) {
        TextView tv_ad = (TextView) findViewById(R.id.head_ad_button);
        if (tv_ad != null) {
            if (appAd) {
                if (neonLightStyle) {
                    tv_ad.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tv_ad.getPaint().setAntiAlias(true);
                    tv_ad.setText("下载");
                } else {
                    tv_ad.setText("点击下载");
                }

            } else {
                if (neonLightStyle) {
                    tv_ad.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tv_ad.getPaint().setAntiAlias(true);
                    tv_ad.setText("查看");
                } else {
                    tv_ad.setText("查看详情");
                }
            }
        }
    }


    /**
     * Runs on the host's ON_RESUME and resumes the unified ad bound in showAd, if there is one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (unifiedAdData != null) {
            unifiedAdData.resume();
        }
    }

    /**
     * Runs on the host's ON_DESTROY. It destroys whichever SDK objects were kept, clears
     * adShowing, stops the neon animation and drops its reference so pending delayed starts exit.
     * The observer stays registered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.i("AggAd", "HeadAdView---onDestroy()--" + pageType);

        if (expressAdView != null) {
            expressAdView.destroy();
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (unifiedAdData != null) {
            unifiedAdData.destroy();
        }
        this.adShowing = false;
        if (neonLightView != null) {
            neonLightView.stopAnim();
            neonLightView = null;
        }
    }


    /**
     * 统计广告展示
     */
    private void reportAdShow(AggAd ad) {
        // Sends the page-specific show events for pageType first. When an AggAd is given, it also
        // sends source events: source 4, and sources 2 or 26, each send their own event, plus a
        // backup event when AggAdManager marks the ads id as a backup. A null ad, as passed for
        // self-run items, stops after the page events.
        ALog.i("Avery:Class name = HeadAdSpecialView ,methodname = statisticHeadAdShow ," +
                "mPageType = " + this.pageType);
        switch (this.pageType) {
            case PageType.FROM_VIDEO_CLEAN_HEAD_AD:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_video_clean_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_video_clean_head_show");
                break;
            case PageType.FROM_SMALL_GAME_HEAD_AD:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_game_small_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_small_head_show");
                break;
            case PageType.FROM_RECOMMEND_GAME_HEAD1_AD:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_game_jingxuan_1_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_jingxuan_1_head_show");
                break;
            case PageType.FROM_RECOMMEND_GAME_HEAD2_AD:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_game_jingxuan_2_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_jingxuan_2_head_show");
                break;
            default:
                break;
        }
        if (ad==null){
            return;
        }
        // A non-null ad must carry a non-null AdParam, because getSource and getAdsId are read
        // from it.
        if (ad.getAdParam().getSource() == 4) {
            UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
            if (AggAdManager.get().isBackUpAdId(ad.getAdParam().getAdsId())) {
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstbdad_show_strip");
            }
        } else if (ad.getAdParam().getSource() == 2
                || ad.getAdParam().getSource() == 26
        ) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
            if (AggAdManager.get().isBackUpAdId(ad.getAdParam().getAdsId())) {
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstgdtad_show_strip");
            }
        }
    }

    /**
     * 统计广告点击
     */
    private void reportAdClick(AggAd ad) {
        // Mirrors reportAdShow with click events. Before any event is sent, it sets
        // FinishActivity.backPressHandled when the host is a FinishActivity, and does so even for
        // a null ad.
        if (activity instanceof FinishActivity) {
            FinishActivity.backPressHandled = true;
        }
        switch (this.pageType) {
            case PageType.FROM_VIDEO_CLEAN_HEAD_AD:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_video_clean_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_video_clean_head_click");
                break;
            case PageType.FROM_SMALL_GAME_HEAD_AD:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_game_small_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_small_head_click");
                break;
            case PageType.FROM_RECOMMEND_GAME_HEAD1_AD:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_game_jingxuan_1_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_jingxuan_1_head_click");
                break;
            case PageType.FROM_RECOMMEND_GAME_HEAD2_AD:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_game_jingxuan_2_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_jingxuan_2_head_click");
                break;
            default:
                break;
        }
        if (ad==null){
            return;
        }
        if (ad.getAdParam().getSource() == 4) {
            UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
            if (AggAdManager.get().isBackUpAdId(ad.getAdParam().getAdsId())) {
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstbdad_click_strip");
            }
        } else if (ad.getAdParam().getSource() == 2
                || ad.getAdParam().getSource() == 26) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
            if (AggAdManager.get().isBackUpAdId(ad.getAdParam().getAdsId())) {
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstgdtad_click_strip");
            }
        }
    }


    /**
     * Must be called before loadHeadAd delivers an ad. Changing it later does not redraw a layout
     * that is already inflated or relabel the button.
     */
    public void setUseNeonLightStyle(boolean neonLightStyle) {
        this.neonLightStyle = neonLightStyle;
    }

}
