/*
 * Shows a single headline ad in a LinearLayout that inflates a fixed head-ad layout and then fills
 * one of several ViewStub layouts, chosen by the ad's image type. loadHeadAd reads the ad config
 * and an optional self-ad list from PrefsUtil on an IO thread. It then either renders a self image
 * ad directly or emits an AdInfoBean, which the main-thread subscriber passes to showAggAd.
 * showAggAd picks a layout through showHeadAdStyle and wires impression and click reporting for
 * the concrete ad object type. The loadingAd flag blocks overlapping loads. The view observes the
 * hosting BaseActivity's lifecycle so it can resume and destroy the SDK ad objects it holds.
 */
package com.syrolia.assist.ad.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.seldeno.adlibrary.bean.AdConfigFactory;
import com.seldeno.adlibrary.bean.AdInfoBean;
import com.seldeno.adlibrary.config.AdVideoOptions;
import com.seldeno.adlibrary.listener.AggAdListener;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.ad.AdScaleHelper;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.baidu.mobad.feeds.NativeResponse;
import com.blankj.ALog;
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
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.bean.MobileSelfAdBean;
import com.syrolia.assist.ad.helper.SelfAdHelper;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.helper.FinishConfigHelper;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.game.view.MotiveVideoAdActivity;
import com.syrolia.assist.main.adtest.CleanFinishDoneAdStyleTwoBgLight;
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
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HeadAdSpecialView extends LinearLayout implements LifecycleObserver {
    /**
     * True when the "mobile_ad_icon_show_code" preference is anything but 1, so the default 0
     * turns it on. Set on each load and read by showHeadAdStyle to decide whether to swap in a
     * source logo drawable.
     */
    private boolean showAdLogo;
    /**
     * Read from PrefsUtil under the ad code on the IO thread. showSelfAd later matches its detail
     * id against each data entry's adsSwitchId.
     */
    private MobileAdConfigBean adConfig;
    /**
     * Assigned only when the config marks the slot as a self ad (isSelfAd == 1). Otherwise it
     * keeps whatever an earlier load on this view stored. A non-null value with data makes
     * loadHeadAd take the self-ad branch.
     */
    private MobileSelfAdBean selfAdBean;
    /**
     * The four stub fields hold the stub last found for each style. Once a stub is inflated,
     * ViewStub.setVisibility acts on the inflated layout, so hiding a stored stub hides that
     * style's content.
     */
    private ViewStub smallAdStub;
    private ViewStub threeImageAdStub;
    private ViewStub bigAdStub;
    private ViewStub videoAdStub;
    /**
     * Held so that onDestroy can destroy the express view placed by style 4.
     */
    private NativeExpressADView expressAdView;
    /**
     * Held so that onDestroy can destroy the express ad whose view was added to
     * express_ad_container.
     */
    private TTNativeExpressAd ttExpressAd;
    /**
     * The self-ad entries whose adsSwitchId matched the config id. When several entries match, the
     * last one wins. The field is not reset between loads.
     */
    private List<MobileSelfAdBean.DataBean.ListBean> selfAdList;
    /**
     * Kept as a field because the lifecycle callbacks resume it on ON_RESUME and destroy it on
     * ON_DESTROY, and because the event listener reads its title.
     */
    private NativeUnifiedADData gdtUnifiedAd;
    /**
     * Becomes true only after an aggregated ad has been rendered in handleAd, and false again in
     * onDestroy. The self image path leaves it unchanged.
     */
    private boolean adShowing;
    /**
     * Guards loadHeadAd against overlapping loads. Every exit of the load pipeline clears it: a
     * path that emits nothing, onError, or handleAd.
     */
    private boolean loadingAd;
    /**
     * The constructor's context, cast to BaseActivity. It supplies the lifecycle, the mRxManager
     * that holds the load subscription and the bus used for "headAdClicked" posts, and the context
     * for starting activities.
     */
    private BaseActivity activity;
    /**
     * Selects which page-specific event names statisticAdShow and statisticAdClick send. Values
     * outside 10041–10044 send none.
     */
    private int pageType;
    private MobileSelfAdBean.DataBean selfAdData;
    /**
     * Its checkStoragePermission is called on clicks of ads that the code handles as app
     * downloads.
     */
    private Target26Helper target26Helper;
    /**
     * Null when the three-argument constructor is used. With finish style 2 a shown ad bumps its
     * usage count, and it is passed to isHeadAdNewStyle to choose the big-image layout.
     */
    private FinishConfigBean finishConfig;
    /**
     * Makes the TTFeedAd show callback report only once per view, even if the SDK calls onAdShow
     * repeatedly.
     */
    private boolean adShownOnce;
    /**
     * Set when a unified video ad is exactly 720x1280. The image-size callbacks check it so they
     * do not override the 16:9 sizing applied to the photo view.
     */
    private boolean isPortraitAd;
    /**
     * Stamped in initView during construction, so the performance log in showAggAd measures from
     * view creation, not from the loadHeadAd call.
     */
    private long loadStartTime;
    /**
     * Chooses the neon big-image layout and underlined short button labels. It must be set through
     * setUseNeonLightStyle before an ad renders, because it is only read at render time.
     */
    private boolean neonLightStyle;
    /**
     * Looked up when a neon style renders. onDestroy stops its animation and nulls it, which the
     * delayed start runnables check for.
     */
    private CleanFinishDoneAdStyleTwoBgLight neonLightView;
    public HeadAdSpecialView(@NonNull Context context, int pageType, Target26Helper target26Helper) {
        this(context, null);
        this.activity = (BaseActivity) context;
        this.pageType = pageType;
        this.activity.getLifecycle().addObserver(this);
        this.target26Helper = target26Helper;
    }

    /**
     * Same as the constructor above, and also stores the finish config that drives usage counting
     * and the big-image style choice.
     */
    public HeadAdSpecialView(@NonNull Context context, int pageType, Target26Helper target26Helper, FinishConfigBean config) {
        this(context, null);
        this.activity = (BaseActivity) context;
        this.pageType = pageType;
        this.activity.getLifecycle().addObserver(this);
        this.target26Helper = target26Helper;
        this.finishConfig = config;
    }

    private HeadAdSpecialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private HeadAdSpecialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's children direct descendants of this
     * view, so later findViewById calls on this view reach them.
     */
    private void initView(Context context) {
        loadStartTime = System.currentTimeMillis();
        LayoutInflater.from(context).inflate(R.layout.activity_clean_finish_done_newslist_head_ad, this, true);
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    /**
     * Convenience entry point that lets AggAdManager fetch from the platform (loadAdFromPlatform
     * true).
     */
    public void loadHeadAd(final String adsCode) {
        ALog.i("Alex:Class name = HeadAdSpecialView ," + "methodname = loadHeadAd ," + "111");
        loadHeadAd(adsCode, true);
    }

    /**
     * Builds a Flowable that resolves the ad off the main thread and delivers it to handleAd on
     * the main thread. It returns at once when there is no activity or a load is still running.
     * The subscription is added to the activity's mRxManager.
     */
    public void loadHeadAd(final String adsCode, final boolean loadAdFromPlatform) {
        ALog.i("Alex:Class name = HeadAdSpecialView ," + "methodname = loadHeadAd ," + "222");
        if(null == activity || loadingAd){
            return;
        }
        loadingAd = true;
        activity.mRxManager.add(Flowable.create(new FlowableOnSubscribe<AdInfoBean>() {
            @Override
            public void subscribe(FlowableEmitter<AdInfoBean> emitter) throws Exception {
                // Preferences are read inside subscribe, so they are read on the IO scheduler and
                // not on the caller's thread.
                showAdLogo = PrefsUtil.getInstance().getInt("mobile_ad_icon_show_code", 0) != 1;
                adConfig = PrefsUtil.getInstance().getObject(adsCode, MobileAdConfigBean.class);

                // The "_self" suffix keys the self-ad list separately from the slot config stored
                // under the bare ad code.
                if (adConfig != null && adConfig.getDetail() != null && adConfig.getDetail().getIsSelfAd() == 1) { //自有广告的数据获取
                    selfAdBean = PrefsUtil.getInstance().getObject(adsCode + "_self", MobileSelfAdBean.class);
                }

                // The self-ad branch renders directly through showSelfAd and never calls onNext.
                // handleAd and the aggregated reporting therefore never run for it, and adShowing
                // stays unchanged.
                if (selfAdBean != null && selfAdBean.getData() != null) {
                    showSelfAd(selfAdBean, adsCode);
                    // This path emits nothing, so the flag is cleared here and a later loadHeadAd
                    // call on this view can load again.
                    loadingAd = false;
                    emitter.onComplete();
                } else { //聚合广告获取
                    // Resource 0 completes without emitting anything, so the view shows no ad.
                    if (adConfig != null && adConfig.getDetail() != null && adConfig.getDetail().getResource() == 0) { //不投放广告
                        loadingAd = false;
                        emitter.onComplete();
                    } else {
                        // Resource 1 wraps the config detail itself as the origin ad. showAggAd
                        // later recognises it through the DetailBean branch and handles its clicks
                        // with the detail's link settings.
                        if (adConfig != null && adConfig.getDetail() != null && adConfig.getDetail().getResource() == 1) { //自有图片广告
                            AdInfoBean adInfoBean = new AdInfoBean(AdConfigFactory.buildAdConfig(adConfig.getDetail().getResource(),
                                    1, adConfig.getDetail().getId(), "", adConfig.getDetail().getAdsId(), adsCode, adConfig.getDetail().getAdCount()));
                            adInfoBean.setTitle(adConfig.getDetail().getAdName());
                            adInfoBean.setDescription(adConfig.getDetail().getRemark());
                            adInfoBean.setOriginAd(adConfig.getDetail());
                            emitter.onNext(adInfoBean);
                            LogUtils.i("jordan",adConfig.getDetail().toString());
                        } else {
                            // Asks the aggregator for a ready ad of kind 1 for this code, passing
                            // loadAdFromPlatform through. A null result falls through to the
                            // backup self image.
                            AdInfoBean adInfo =
                                    AggAdManager.get().getAd(1, adsCode, loadAdFromPlatform);
                            if (adInfo != null) {
                                emitter.onNext(adInfo);
                            } else {
                                // When the aggregator has nothing, a rotated entry from the
                                // "mobile_all_head_ad_code_backup_4" backup list is rendered as a
                                // simple image. The stream still completes without emitting.
                                MobileSelfAdBean.DataBean.ListBean bean = SelfAdHelper.getTurnSelfData("mobile_all_head_ad_code_backup_4");
                                if (bean != null) {
                                    // true ^ x is the same as !x, so the logo flag is false only
                                    // for the "mobile_ad_jxgame_1_head_code" slot.
                                    showSimpleImageAd(bean, true ^ adsCode.equals("mobile_ad_jxgame_1_head_code"));
                                }
                                loadingAd = false;
                                emitter.onComplete();
                            }
                        }
                    }
                }
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<AdInfoBean>(activity, false) {
                    // Runs on the main thread because of
                    // observeOn(AndroidSchedulers.mainThread()).
                    @Override
                    protected void _onNext(AdInfoBean adInfo) {
                        handleAd(adInfo);
                    }

                    // Clearing the flag on error lets a later loadHeadAd call try again. Without
                    // it this view could never load again.
                    @Override
                    protected void _onError(String message) {
                        loadingAd = false;
                    }

                    // The flag is cleared before rendering, so a failure inside showAggAd does not
                    // leave further loads blocked. Nothing renders when the activity is already
                    // finishing.
                    protected void handleAd(AdInfoBean adInfo) {
                        loadingAd = false;
                        if (null != adInfo) {
                            if (!activity.isFinishing()) {
                                showAggAd(adInfo);
                                adShowing = true;

                                // Only finish style 2 counts its usage, and only once an ad has
                                // actually been rendered.
                                if (HeadAdSpecialView.this.finishConfig != null && HeadAdSpecialView.this.finishConfig.getFinishStyle() == 2) {
                                    FinishConfigHelper.updateFinishUsageCount(HeadAdSpecialView.this.finishConfig);
                                }

                                LogUtils.i("jordan", "isAdShowing  :--" + adShowing);
                            }
                        }
                    }
                }));
    }

    /**
     * Runs on the IO thread, because it is called from the Flowable's subscribe. It picks the
     * matching self-ad list, renders one entry, advances the rotation index, and writes the bean
     * back under adsCode + "_self".
     */
    private void showSelfAd(MobileSelfAdBean selfAdBean, String adsCode) {
        ALog.i("Alex:Class name = HeadAdSpecialView ," + "methodname = initNativeAd ," + "adsCode = " + adsCode);
        List<MobileSelfAdBean.DataBean> dataList = selfAdBean.getData();
        // Every entry is scanned, so when several entries share the config id the last one's list
        // is used.
        for (int i = 0; i < dataList.size(); i++) {
            if (adConfig.getDetail().getId() == dataList.get(i).getAdsSwitchId()) {
                selfAdList = dataList.get(i).getList();
            }
        }
        // No matching list means no ad. The hint view is hidden on the UI thread, because this
        // code runs on the IO scheduler.
        if (selfAdList == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.v_ad_hint).setVisibility(GONE);
                }
            });
        } else {
            // A single entry is always shown, and the stored count is left as it is.
            if (selfAdList.size() == 1) {
                showSimpleImageAd(selfAdList.get(0), !(adsCode == "mobile_ad_jxgame_1_head_code"));
            } else {
                // The stored count must be a valid index into the list. Example with three
                // entries: a count of 0 shows index 0 and stores 1, then 1 shows index 1 and
                // stores 2, then 2 shows index 2 and stores 0.
                int showCount = selfAdBean.getLastShowCount();
                showSimpleImageAd(selfAdList.get(showCount), !(adsCode == "mobile_ad_jxgame_1_head_code"));
                if (selfAdBean.getLastShowCount() < selfAdList.size() - 1) {
                    selfAdBean.setShowCount(showCount + 1);
                } else if (selfAdBean.getLastShowCount() == selfAdList.size() - 1) {
                    selfAdBean.setShowCount(0);
                }
            }
            // Persisting the bean makes the rotation carry over to the next load and the next app
            // session.
            PrefsUtil.getInstance().putObject(adsCode + "_self", selfAdBean);
        }
    }

    /**
     * Renders a self image ad. Observable.just plus observeOn moves the work to the main thread,
     * which lets this be called from the IO scheduler. Only style type 1 is handled; any other
     * style renders nothing.
     */
    private void showSimpleImageAd(MobileSelfAdBean.DataBean.ListBean bean, boolean isShowAdLogo) {
        Observable.just(bean).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MobileSelfAdBean.DataBean.ListBean>() {
            @Override
            public void accept(MobileSelfAdBean.DataBean.ListBean listBean) throws Exception {
                switch (listBean.getStyleType()) {
                    case 1:
                        // findViewById finds the stub only before it has been inflated. On a
                        // second call it returns null, the inflate step is skipped, and the image
                        // view from the first inflation is reused.
                        bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub_simple_imageview_style);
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

                        // displayGif loads the entry's image with gray placeholder and error
                        // drawables, so animated images play in the same view.
                        ImageView imageView = (ImageView) findViewById(R.id.news_summary_photo_iv);
                        ImageLoaderUtils.displayGif(MobileAppUtil.getContext(), imageView, listBean.getImages(), R.drawable.default_gray_rectangle,
                                R.drawable.default_gray_rectangle);
                        // A null ad info sends only the page-type events. The source-specific
                        // events in statisticAdShow need an AdInfoBean.
                        statisticAdShow(null);
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click target depends on the jump style and resource pair.
                                // Style 0 with resource 2 or 10, style 1 with resource 10 or 2,
                                // and style 11 with resource 2 each open a different video
                                // activity. Any other pair opens nothing. FLAG_ACTIVITY_NEW_TASK
                                // lets the start work from a non-Activity context.
                                if (listBean.getJumpStyle() == 0 && listBean.getResource() == 2) {
                                    MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), MotiveVideoAdActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_gdt"));
                                } else if (listBean.getJumpStyle() == 0 && listBean.getResource() == 10) {
                                    MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), MotiveVideoAdActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_video_ad_code", "mobile_ad_inspire_video_all_code_toutiao"));
                                } else if (listBean.getJumpStyle() == 1) { //全屏
                                    if (listBean.getResource() == 10) {
                                        MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), MotiveVideoAdActivity.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_video_ad_code", "mobile_ad_video_all_code_toutiao"));
                                    } else if (listBean.getResource() == 2) {
                                        MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), GdtFullVideoAdActivity.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    }
                                } else if (listBean.getJumpStyle() == 11 && listBean.getResource() == 2) { //全屏插屏
                                    MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), MotiveVideoAdActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_video_ad_code", "mobile_ad_full_video_all_code_gdt"));
                                }
                                // The click is counted even when no branch above started an
                                // activity.
                                statisticAdClick(null);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Converts the aggregated ad into a news-style DataBean, chooses a layout from its image type,
     * and then attaches reporting and click handling to the ad's root view according to the
     * concrete origin-ad class.
     */
    private void showAggAd(AdInfoBean adInfo) {
        MobileFinishNewsData.DataBean adData = new MobileFinishNewsData.DataBean();
        AdConfigManager.generateNewsAdBean(adData, adInfo);

        // Image type to style mapping: 1 gives big (2), 2 gives three images (1), 3 gives small
        // (0), 5 gives video (3), and 6 gives express (4). Other types inflate nothing, and the
        // wiring below then only runs if a layout_root already exists.
        switch (adData.getImageType()) {
            case 1:
                showHeadAdStyle(2, adData.getImageUrl(), adData);
                break;

            case 2:
                showHeadAdStyle(1, adData.getImageUrl(), adData);
                break;

            case 3:
                showHeadAdStyle(0, adData.getImageUrl(), adData);
                break;

            case 5:
                showHeadAdStyle(3, adData.getImageUrl(), adData);
                break;

            case 6:
                showHeadAdStyle(4, adData.getImageUrl(), adData);
                break;
            default:
                break;
        }

        // The elapsed time is measured from construction, because loadStartTime is set in
        // initView.
        LogUtils.e("performance--推荐位广告加载时间-->" + (System.currentTimeMillis() - loadStartTime));
        // layout_root comes from whichever stub was inflated. When no stub has been inflated it is
        // null, and no impression or click handling is attached.
        View root = findViewById(R.id.layout_root);
        if (root != null) {
            // For NativeResponse the impression is recorded as soon as the view is filled, and
            // clicks are forwarded by hand from the root view's listener.
            if (adInfo.getOriginAd() instanceof NativeResponse) {
                NativeResponse nativeResponse = (NativeResponse) adInfo.getOriginAd();
                setHeadAdButtonText(nativeResponse.isDownloadApp());
                nativeResponse.recordImpression(root);
                AggAdManager.get().onAdShow(adInfo, false);
                ReportUtil.reportAd(0, adInfo);
                statisticAdShow(adInfo);

                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeResponse.handleClick(root);
                        AggAdManager.get().onAdClick(adInfo);
                        ReportUtil.reportAd(1, adInfo);
                        statisticAdClick(adInfo);
                        // When the code handles the ad as an app download, the click also triggers
                        // the storage permission check.
                        if (nativeResponse.isDownloadApp()) {
                            target26Helper.checkStoragePermission();
                        }
                    }
                });
            } else if (adInfo.getOriginAd() instanceof NativeUnifiedADData) {
                // Stored in the field so that the lifecycle callbacks can resume and destroy it.
                gdtUnifiedAd = (NativeUnifiedADData) adInfo.getOriginAd();

                setHeadAdButtonText(gdtUnifiedAd.isAppAd());

                // The root is the only view registered as clickable, so taps anywhere on the ad
                // reach the SDK's click handling.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(root);
                NativeAdContainer adContainer = (NativeAdContainer) findViewById(R.id.gdt_ad_container);
                if (adContainer != null) {
                    // The aggregator is told about the show only when the container exists. The
                    // reporting calls wait for onADExposed instead.
                    gdtUnifiedAd.bindAdToView(activity, adContainer, null, clickableViews);

                    AggAdManager.get().onAdShow(adInfo, false);
                }
                // Ads flagged as into-transit are resumed right away, without waiting for the next
                // ON_RESUME.
                if (adInfo.isIntoTransit()) {
                    gdtUnifiedAd.resume();
                }

                gdtUnifiedAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        LogUtils.d("AggAd", "onADExposed: " + gdtUnifiedAd.getTitle());
                        ReportUtil.reportAd(0, adInfo);
                        statisticAdShow(adInfo);
                    }

                    @Override
                    public void onADClicked() {
                        LogUtils.d("AggAd", "onADClicked: " + gdtUnifiedAd.getTitle());
                        AggAdManager.get().onAdClick(adInfo);
                        ReportUtil.reportAd(1, adInfo);
                        statisticAdClick(adInfo);
                        // Besides reporting, the click is posted on the activity's Rx bus under
                        // "headAdClicked" for other listeners.
                        activity.mRxManager.post("headAdClicked", adInfo);
                        if (gdtUnifiedAd.isAppAd()) {
                            target26Helper.checkStoragePermission();
                        }
                    }

                    @Override
                    public void onADError(AdError adError) {
                        LogUtils.d("AggAd", "onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });

                // Pattern type 2 takes the media-view path. The SDK's picture dimensions decide
                // whether the frame is reshaped.
                if (gdtUnifiedAd.getAdPatternType() == 2) {
                    MediaView mediaView = (MediaView) findViewById(R.id.gdt_media_view);
                    LogUtils.i("AggAd", "showHeadAd:  " + gdtUnifiedAd.getPictureWidth() + "--" + gdtUnifiedAd.getPictureHeight());

                    // Only an exact 720x1280 size counts as portrait. Other sizes keep the
                    // layout's own dimensions.
                    int videoWidth = gdtUnifiedAd.getPictureWidth();
                    int videoHeight = gdtUnifiedAd.getPictureHeight();
                    // Portrait video: fit it into a 16:9 black frame
                    if (videoWidth == 720 && videoHeight == 1280) {
                        isPortraitAd = true;
                        // The resize is posted so that it runs after layout, when
                        // photoView.getWidth() is no longer zero. Example: width 1080 gives height
                        // (int)(1080 / 1.7777778) = 607, and both views get 1080x607.
                        mediaView.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageView photoView = (ImageView) findViewById(R.id.news_summary_photo_iv);
                                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                int mediaViewWidth = photoView.getWidth();
                                int mediaViewHeight = (int) (mediaViewWidth / 1.7777778f);
                                setViewSize(mediaViewWidth, mediaViewHeight, mediaView);
                                setViewSize(mediaViewWidth, mediaViewHeight, photoView);
                                photoView.setBackgroundColor(Color.BLACK);
                                mediaView.setBackgroundColor(Color.BLACK);
                            }
                        });
                    }

                    // The media view is made visible before binding, so the SDK has a visible
                    // target to play into.
                    mediaView.setVisibility(View.VISIBLE);
                    gdtUnifiedAd.bindMediaView(mediaView, AdVideoOptions.getVideoOption(), new NativeADMediaListener() {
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

                        // While the video plays, the still photo is hidden so it does not show
                        // through. Completion and errors below reverse this.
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

                        // After playback ends the photo returns, so the ad does not stay blank.
                        @Override
                        public void onVideoCompleted() {
                            LogUtils.e("AggAd", "onVideoCompleted: ");

                            mediaView.setVisibility(INVISIBLE);
                            findViewById(R.id.news_summary_photo_iv).setVisibility(VISIBLE);
                        }

                        @Override
                        public void onVideoError(AdError adError) {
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
            } else if (adInfo.getOriginAd() instanceof NativeExpressADView) {
                // The express view itself is added in showHeadAdStyle type 4. This listener only
                // routes the show and click callbacks to the aggregator, ReportUtil and the
                // statistics.
                adInfo.setAdListener(new AggAdListener() {
                    @Override
                    public void onAdShow() {
                        AggAdManager.get().onAdShow(adInfo, false);
                        ReportUtil.reportAd(0, adInfo);
                        statisticAdShow(adInfo);
                    }

                    @Override
                    public void onAdClick() {
                        AggAdManager.get().onAdClick(adInfo);
                        ReportUtil.reportAd(1, adInfo);
                        statisticAdClick(adInfo);
                    }
                });
            } else if (adInfo.getOriginAd() instanceof TTFeedAd) {
                // The root is registered as both the click view and the creative view, so any tap
                // on it is handled by the SDK.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(root);

                List<View> creativeViews = new ArrayList<>();
                creativeViews.add(root);
                TTFeedAd originAd = (TTFeedAd) adInfo.getOriginAd();
                // The SDK calls this listener back. Click and creative-click do the same reporting
                // and checks.
                originAd.registerViewForInteraction((ViewGroup) root, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (ad != null) {
                            LogUtils.i("jordan", "广告" + ad.getTitle() + "被点击");

                            AggAdManager.get().onAdClick(adInfo);
                            ReportUtil.reportAd(1, adInfo);
                            statisticAdClick(adInfo);

                            activity.mRxManager.post("headAdClicked", adInfo);
                            if (originAd.getInteractionType() == 4) {
                                target26Helper.checkStoragePermission();
                            }
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (ad != null) {
                            LogUtils.i("jordan", "广告" + ad.getTitle() + "被创意按钮被点击");

                            AggAdManager.get().onAdClick(adInfo);
                            ReportUtil.reportAd(1, adInfo);
                            statisticAdClick(adInfo);

                            activity.mRxManager.post("headAdClicked", adInfo);
                            if (originAd.getInteractionType() == 4) {
                                target26Helper.checkStoragePermission();
                            }
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        // The adShownOnce guard makes repeated show callbacks report only the
                        // first time.
                        if (ad != null && !adShownOnce) {
                            LogUtils.i("jordan", "广告" + ad.getTitle() + "展示");

                            AggAdManager.get().onAdShow(adInfo, false);
                            ReportUtil.reportAd(0, adInfo);
                            statisticAdShow(adInfo);
                            adShownOnce = true;
                        }
                    }
                });

                // Interaction type 4 is handled as an app download: the activity is handed to the
                // SDK and the button gets the download label. Other types get the view label.
                if (originAd.getInteractionType() == 4) {
                    if (activity != null) {
                        originAd.setActivityForDownloadApp(activity);
                    }
                    setHeadAdButtonText(true);
                } else {
                    setHeadAdButtonText(false);
                }
            } else if (adInfo.getOriginAd() instanceof TTNativeExpressAd) {
                // The TTNativeExpressAd reporting runs from the aggregator's listener callbacks,
                // the same way as the other express ad type.
                adInfo.setAdListener(new AggAdListener() {
                    @Override
                    public void onAdShow() {
                        AggAdManager.get().onAdShow(adInfo, false);
                        ReportUtil.reportAd(0, adInfo);
                        statisticAdShow(adInfo);
                    }

                    @Override
                    public void onAdClick() {
                        AggAdManager.get().onAdClick(adInfo);
                        ReportUtil.reportAd(1, adInfo);
                        statisticAdClick(adInfo);

                        // Re-reading the origin ad in the callback gives its interaction type,
                        // where 4 triggers the storage permission check.
                        TTNativeExpressAd expressAd = (TTNativeExpressAd) adInfo.getOriginAd();
                        if (expressAd.getInteractionType() == 4) {
                            target26Helper.checkStoragePermission();
                        }
                    }
                });
            } else if (adInfo.getOriginAd() instanceof MobileAdConfigBean.DetailBean) {
                // Self config ads from the resource 1 path. The show is reported right away with
                // code 7, and clicks are reported later with code 5 after the link is opened.
                MobileAdConfigBean.DetailBean originAd = (MobileAdConfigBean.DetailBean) adInfo.getOriginAd();
                MobileAdReportUtil.reportSelfAd(adInfo.getTitle(), originAd.getWebUrl(), 7,
                        originAd.getAdsCode(), originAd.getClassCode(), originAd.getId());
                setHeadAdButtonText(false);
                statisticAdShow(adInfo);
                ReportUtil.reportAd(0, adInfo);

                // The link type is checked first, then the browser type. Link type 5 opens a
                // full-screen video activity chosen by resource, 11 opens the plaque activity,
                // browser type 1 opens the in-app web page, and anything else tries an external
                // viewer.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (originAd.getLinkType() == 5) {
                            //全屏视频广告
                            Intent videoIntent = new Intent();
                            if (originAd.getResource() == 10) {
                                videoIntent.setClass(activity, TtFullVideoAdActivity.class);
                            } else if (originAd.getResource() == 2) {
                                videoIntent.setClass(activity, GdtFullVideoAdActivity.class);
                            }
                            // getComponent() is non-null only when setClass ran, so a resource
                            // other than the listed ones starts nothing.
                            if (videoIntent != null && videoIntent.getComponent() != null) {
                                activity.startActivity(videoIntent);
                            }

                        } else if (originAd.getLinkType() == 11) {//全屏插屏广告
                            Intent videoIntent = new Intent();
                            if (originAd.getResource() == 2) {
                                videoIntent.setClass(activity, GdtPlaqueFullVideoAdActivity.class);
                            }
                            if (videoIntent != null && videoIntent.getComponent() != null) {
                                activity.startActivity(videoIntent);
                            }
                        } else if (originAd.getBrowserType() == 1) { //内置浏览器
                            Intent web = new Intent(activity, MobileNewsWebActivity.class);
                            web.putExtra("webUrl", originAd.getWebUrl());
                            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            web.putExtra("killInteractionAd", true);
                            web.putExtra("isShowComplaint", true);
                            activity.startActivity(web);
                        } else { //外部浏览器
                            // An ACTION_VIEW intent for the URL lets another app open it. If
                            // startActivity throws, for example because nothing handles the URI,
                            // the catch falls back to the in-app web page.
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri contentUrl = Uri.parse(originAd.getWebUrl());
                                intent.setData(contentUrl);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                Intent web = new Intent(activity, MobileNewsWebActivity.class);
                                web.putExtra("webUrl", originAd.getWebUrl());
                                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                web.putExtra("killInteractionAd", true);
                                web.putExtra("isShowComplaint", true);
                                activity.startActivity(web);
                            }
                        }
                        // The click is reported after the navigation attempt, whichever branch
                        // ran.
                        statisticAdClick(adInfo);
                        ReportUtil.reportAd(1, adInfo);
                        MobileAdReportUtil.reportSelfAd(adInfo.getTitle(), originAd.getWebUrl(), 5,
                                originAd.getAdsCode(), originAd.getClassCode(), originAd.getId());
                    }
                });
            }
        }
    }

    /**
     * Changes the view's existing LayoutParams in place and reapplies them. The view must already
     * have layout params, or the field writes throw.
     */
    private void setViewSize(int mediaViewWidth, int mediaViewHeight, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mediaViewWidth;
        layoutParams.height = mediaViewHeight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Inflates the stub for one style and hides the other stored styles. It fills the title,
     * description and images, and optionally sets a source logo. Style codes: 0 small, 1 three
     * images, 2 big (new, neon or default layout), 3 video, 4 express.
     */
    private void showHeadAdStyle(int type, String adImg, MobileFinishNewsData.DataBean adData) {
        String title = adData.getTitle();
        String description = adData.getDescription();

        LogUtils.i("Alex:Class name = FinishActivity ," + "methodname = initHeadAdView ," + "");
        // Small image style. The stub is inflated only the first time, because later lookups no
        // longer find it.
        if (type == 0) { //小图
            LogUtils.i("Alex:Class name = FinishActivity ," + "methodname = initHeadAdView ," + "0");
            smallAdStub = (ViewStub) findViewById(R.id.clean_ad_small_viewstub);
            if (smallAdStub != null) {
                smallAdStub.inflate();
                if (threeImageAdStub != null) threeImageAdStub.setVisibility(GONE);
                if (bigAdStub != null) bigAdStub.setVisibility(GONE);
                if (videoAdStub != null) videoAdStub.setVisibility(GONE);
            }


            // The "mobile_finish_head_ad_text_show" preference defaults to true, so the ad label
            // shows unless it has been turned off.
            if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show", true)) {
                findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.news_summary_title_tv)).setText(title);
            ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(description);

            ImageLoaderUtils.display(MobileAppUtil.getContext(), (ImageView) findViewById(R.id.news_summary_photo_iv), adImg,
                    R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

            // Sources 2, 4 and 10 swap in the gdt, baidu and toutiao logo drawables, and source 12
            // hides the logo view. Any other source keeps whatever the layout set.
            if (showAdLogo) {
                switch (adData.getAdSource()) {
                    case 2:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                        break;
                    case 4:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                        break;
                    case 10:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                        break;
                    case 12:
                        findViewById(R.id.ad_logo_img).setVisibility(GONE);
                    default:
                        break;
                }
            }

        } else if (type == 1) { //三小图
            // Three-image style. It reads three URLs from getImgRes(), so the array must hold at
            // least three entries, or indexing throws.
            LogUtils.i("Alex:Class name = FinishActivity ," + "methodname = initHeadAdView ," + "1");
            threeImageAdStub = (ViewStub) findViewById(R.id.clean_ad_three_viewstub);
            if (threeImageAdStub != null) {
                threeImageAdStub.inflate();
                if (smallAdStub != null) smallAdStub.setVisibility(GONE);
                if (bigAdStub != null) bigAdStub.setVisibility(GONE);
                if (videoAdStub != null) videoAdStub.setVisibility(GONE);
            }

            LinearLayout rootLayout = findViewById(R.id.layout_root);

            if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show", true)) {
                findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.news_summary_title_tv)).setText(title);
            ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(description);

            ImageLoaderUtils.display(activity, (ImageView) findViewById(R.id.news_summary_photo_iv_left), adData.getImgRes()[0],
                    R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            ImageLoaderUtils.display(activity, (ImageView) findViewById(R.id.news_summary_photo_iv_middle), adData.getImgRes()[1],
                    R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            ImageLoaderUtils.display(activity, (ImageView) findViewById(R.id.news_summary_photo_iv_right), adData.getImgRes()[2],
                    R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

            if (showAdLogo) {
                switch (adData.getAdSource()) {
                    case 2:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                        break;
                    case 4:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                        break;
                    case 10:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                        break;
                    case 12:
                        findViewById(R.id.ad_logo_img).setVisibility(GONE);
                    default:
                        break;
                }
            }
        } else if (type == 2) { //大图
            // Big image style. The finish config decides between the new-style layout and the neon
            // or default layouts.
            LogUtils.i("Alex:Class name = FinishActivity ," + "methodname = initHeadAdView ," + "2");
            if (FinishConfigHelper.isHeadAdNewStyle(finishConfig)) {
                bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub_new_style);
                if (bigAdStub != null) {
                    bigAdStub.inflate();
                    if (smallAdStub != null) smallAdStub.setVisibility(GONE);
                    if (threeImageAdStub != null) threeImageAdStub.setVisibility(GONE);
                    if (videoAdStub != null) videoAdStub.setVisibility(GONE);
                }
                ((TextView) findViewById(R.id.head_ad_title)).setText(title);
                ((TextView) findViewById(R.id.head_ad_desc)).setText(description);
                final ImageView adImage = (ImageView) findViewById(R.id.news_summary_photo_iv);
                // Once the image size is known, the view is resized to the screen width minus
                // 38dp, with height derived from the nearest matching ad scale. Example: a 1080px
                // screen at density 3 gives width 966. A returned scale of 2.0 would give height
                // 483.
                ImageLoaderUtils.displayWithResScale(MobileAppUtil.getContext(), adImage, adImg,
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                            @Override
                            public void onResLoad(int resourceWidth, int resourceHeight) {
                                if (!isPortraitAd) {
                                    ViewGroup.LayoutParams lp = adImage.getLayoutParams();
                                    float scaleRatio = AdScaleHelper.getInstance().bestMatchAdScale(1.0f * resourceWidth / resourceHeight);
                                    lp.width = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(38);
                                    lp.height = (int) ((lp.width) / scaleRatio);
                                    adImage.setLayoutParams(lp);
                                }
                            }
                        });
                if (showAdLogo) {
                    switch (adData.getAdSource()) {
                        case 2:
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                            break;
                        case 4:
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                            break;
                        case 10:
                            ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                            break;
                        case 12:
                            findViewById(R.id.ad_logo_img).setVisibility(GONE);
                        default:
                            break;
                    }
                }

            } else {
                // The neon layout hides title, description and watch count for self ads. Other ads
                // show them.
                if (neonLightStyle) {
                    bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub_neon_light_style);
                    if (bigAdStub != null) {
                        bigAdStub.inflate();
                        if (smallAdStub != null) smallAdStub.setVisibility(GONE);
                        if (threeImageAdStub != null) threeImageAdStub.setVisibility(GONE);
                        if (videoAdStub != null) videoAdStub.setVisibility(GONE);
                    }

                    TextView headAdTitle = ((TextView) findViewById(R.id.head_ad_title));
                    TextView headAdDesc = ((TextView) findViewById(R.id.head_ad_desc));
                    TextView watchNum = ((TextView) findViewById(R.id.head_ad_watch_number));

                    if (adData.isSelfAd()) {
                        headAdTitle.setVisibility(GONE);
                        headAdDesc.setVisibility(GONE);
                        watchNum.setVisibility(GONE);
                    } else {
                        headAdTitle.setText(title);
                        headAdDesc.setText(description);
                        // The watch count comes from MathUtil.getRandomNumber(10000, 80000) and is
                        // drawn again on every render.
                        watchNum.setText("超过" + MathUtil.getRandomNumber(10000, 80000) + "人浏览");
                    }

                    neonLightView = (CleanFinishDoneAdStyleTwoBgLight) findViewById(R.id.view_neon_light_ad);
                    // Drawing and animation start 200 ms later, after layout. The runnable reads
                    // the field, so an onDestroy during the delay, which nulls it, makes it return
                    // early.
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

                    final ImageView adImage = (ImageView) findViewById(R.id.news_summary_photo_iv);
                    ImageLoaderUtils.displayWithResScale(MobileAppUtil.getContext(), adImage, adImg,
                            R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                                @Override
                                public void onResLoad(int resourceWidth, int resourceHeight) {
                                    if (!isPortraitAd) {
                                    }
                                }
                            });
                    if (showAdLogo) {
                        switch (adData.getAdSource()) {
                            case 2:
                                ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                                break;
                            case 4:
                                ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                                break;
                            case 10:
                                ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                                break;
                            case 12:
                                findViewById(R.id.ad_logo_img).setVisibility(GONE);
                            default:
                                break;
                        }
                    }
                } else {
                    // Default big layout, with the same text, label and hint handling as the small
                    // style.
                    bigAdStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub);
                    if (bigAdStub != null) {
                        bigAdStub.inflate();
                        if (smallAdStub != null) smallAdStub.setVisibility(GONE);
                        if (threeImageAdStub != null) threeImageAdStub.setVisibility(GONE);
                        if (videoAdStub != null) videoAdStub.setVisibility(GONE);
                    }

                    if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show", true)) {
                        findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
                    }
                    findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.news_summary_title_tv)).setText(title);
                    ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(description);

                    final ImageView adImage = (ImageView) findViewById(R.id.news_summary_photo_iv);
                    ImageLoaderUtils.displayWithResScale(MobileAppUtil.getContext(), adImage, adImg,
                            R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                                @Override
                                public void onResLoad(int resourceWidth, int resourceHeight) {
                                    if (!isPortraitAd) {
                                        ViewGroup.LayoutParams lp = adImage.getLayoutParams();
                                        // The aspect ratio is capped at 2.0, so very wide images
                                        // are not squashed too flat. Example: a 1200x400 image has
                                        // ratio 3.0, which is capped to 2.0. On a 1080px screen at
                                        // density 3 the width is 1008, so the height is 504
                                        // instead of 336.
                                        float scaleRatio = 1.0f * resourceWidth / resourceHeight;
                                        if (scaleRatio > 2.0f) {
                                            scaleRatio = 2.0f;
                                        }
                                        lp.width = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(24);
                                        lp.height = (int) ((lp.width) / scaleRatio);
                                        adImage.setLayoutParams(lp);
                                    }
                                }
                            });
                    if (showAdLogo) {
                        switch (adData.getAdSource()) {
                            case 2:
                                ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                                break;
                            case 4:
                                ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                                break;
                            case 10:
                                ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                                break;
                            case 12:
                                findViewById(R.id.ad_logo_img).setVisibility(GONE);
                            default:
                                break;
                        }
                    }
                }
            }
        } else if (type == 3) {//视频头条
            // Video style. It shows the photo as a placeholder until the SDK video loads, and
            // optionally runs the neon animation.
            LogUtils.i("jordan", "show head video ad");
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

            LinearLayout rootLayout = findViewById(R.id.layout_root);

            if (PrefsUtil.getInstance().getBoolean("mobile_finish_head_ad_text_show", true)) {
                findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.news_summary_title_tv)).setText(title);
            ((TextView) findViewById(R.id.news_summary_digest_tv)).setText(description);
            final ImageView photoView = findViewById(R.id.news_summary_photo_iv);
            ImageLoaderUtils.display(activity, photoView, adImg,
                    R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            neonLightView = (CleanFinishDoneAdStyleTwoBgLight) findViewById(R.id.view_neon_light_ad);
            // The neon view is part of this layout, so it is hidden unless neon style is on.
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

            // The cast assumes image type 5 only comes with a TTFeedAd. Any other origin class
            // throws ClassCastException here.
            TTFeedAd adInfoOriginAd = (TTFeedAd) adData.getAggAd().getOriginAd();
            if (adInfoOriginAd != null) {
                // The photo is hidden once the video loads and shown again on a video error, so
                // exactly one of the two is visible.
                adInfoOriginAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        photoView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        LogUtils.i("toutiao", "onVideoError:  " + errorCode + "--" + extraCode);
                        photoView.setVisibility(View.VISIBLE);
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

                // Without the video container the photo stays visible as the only creative.
                FrameLayout videViewLayout = findViewById(R.id.ad_video_layout);
                if (videViewLayout != null) {
                    View adView = adInfoOriginAd.getAdView();
                    // The SDK view is added only when it has no parent, so a view already attached
                    // elsewhere is left where it is.
                    if (adView != null && adView.getParent() == null) {
                        videViewLayout.removeAllViews();
                        videViewLayout.addView(adView);
                    }
                } else {
                    photoView.setVisibility(View.VISIBLE);
                }
            }

            if (showAdLogo) {
                switch (adData.getAdSource()) {
                    case 2:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.gdt_logo);
                        break;
                    case 4:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.baidu_logo);
                        break;
                    case 10:
                        ((ImageView) findViewById(R.id.ad_logo_img)).setImageResource(R.drawable.toutiao_logo);
                        break;
                    case 12:
                        findViewById(R.id.ad_logo_img).setVisibility(GONE);
                    default:
                        break;
                }
            }
        } else if (type == 4) { //模板广告
            // Express style. The stub is inflated here but not kept in a field, unlike the other
            // styles.
            ViewStub expressAdStub = (ViewStub) findViewById(R.id.clean_ad_express_viewstub);
            if (expressAdStub != null) {
                expressAdStub.inflate();
            }

            if (bigAdStub != null) bigAdStub.setVisibility(GONE);
            if (smallAdStub != null) smallAdStub.setVisibility(GONE);
            if (threeImageAdStub != null) threeImageAdStub.setVisibility(GONE);
            if (videoAdStub != null) videoAdStub.setVisibility(GONE);

            if (adData.getAggAd().getOriginAd() instanceof NativeExpressADView) {
                expressAdView = (NativeExpressADView) adData.getAggAd().getOriginAd();
                if (expressAdView != null) {
                    // render() is called before the view is attached to this layout's container.
                    expressAdView.render();
                    FrameLayout expressAdContainer = findViewById(R.id.express_ad_container);
                    // A view can have only one parent. The old parent is cleared entirely, not
                    // just this child, before the view is re-added.
                    if (expressAdView.getParent() != null) {
                        ViewParent parent = expressAdView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                    }
                    expressAdContainer.addView(expressAdView);
                }
            } else if (adData.getAggAd().getOriginAd() instanceof TTNativeExpressAd) {
                ttExpressAd = (TTNativeExpressAd) adData.getAggAd().getOriginAd();
                if (ttExpressAd != null) {
                    final FrameLayout expressContainer = findViewById(R.id.express_ad_container);
                    // The container is emptied first, so repeated renders do not stack several
                    // express views.
                    expressContainer.removeAllViews();
                    if (ttExpressAd.getExpressAdView() != null) {
                        final ViewParent parent = ttExpressAd.getExpressAdView().getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                        expressContainer.addView(ttExpressAd.getExpressAdView());
                    }

                    // A dislike dialog is attached only when the ad supplies filter words.
                    // Otherwise just a log line is written.
                    List<FilterWord> words = ttExpressAd.getFilterWords();
                    if (words == null || words.isEmpty()) {
                        LogUtils.i("jordan", "bindDislike  words == null");
                    } else {
                        DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
                        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                            @Override
                            public void onItemClick(FilterWord filterWord) {
                                //用户选择不喜欢原因后，移除广告展示
                                LogUtils.i("jordan", "点击 " + filterWord.getName());
                                // Choosing any reason empties the container, which removes the ad
                                // from sight.
                                expressContainer.removeAllViews();
                            }
                        });
                        ttExpressAd.setDislikeDialog(dislikeDialog);
                    }
                }
            }
        }
    }

    /**
     * Picks one of four labels: download or view, each in a short form (neon) or a long form.
     * Missing the head_ad_button view is tolerated.
     */
    private void setHeadAdButtonText(boolean isAppDownload) {
        TextView headAdButton = (TextView) findViewById(R.id.head_ad_button);
        if (headAdButton != null) {
            if (isAppDownload) {
                if (neonLightStyle) {
                    // Paint.setFlags replaces all paint flags with underline only. Anti-aliasing
                    // is therefore switched back on right after.
                    headAdButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    headAdButton.getPaint().setAntiAlias(true);
                    headAdButton.setText("下载");
                } else {
                    headAdButton.setText("点击下载");
                }
            } else {
                if (neonLightStyle) {
                    headAdButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    headAdButton.getPaint().setAntiAlias(true);
                    headAdButton.setText("查看");
                } else {
                    headAdButton.setText("查看详情");
                }
            }
        }
    }

    /**
     * Bound to the activity's ON_RESUME through the lifecycle observer, so a unified ad is resumed
     * each time the host returns to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (gdtUnifiedAd != null) {
            gdtUnifiedAd.resume();
        }
    }

    /**
     * Bound to ON_DESTROY. It destroys every SDK ad object held in a field, clears adShowing, and
     * stops and drops the neon view so pending delayed runnables do nothing.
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
        if (gdtUnifiedAd != null) {
            gdtUnifiedAd.destroy();
        }
        adShowing = false;
        if (neonLightView != null) {
            neonLightView.stopAnim();
            neonLightView = null;
        }
    }

    /**
     * Sends the page-type show event for pages 10041–10044 through both reporting utilities. When
     * an ad info is given, it adds a source event for source 4, or for source 2 or 26, plus a
     * backup event when the ads id is a backup id.
     */
    private void statisticAdShow(AdInfoBean adInfo) {

        ALog.i("Alex:Class name = HeadAdSpecialView ," + "methodname = statisticHeadAdShow ," + "mPageType = " + pageType);
        switch (pageType) {
            case 10041:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_video_clean_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_video_clean_head_show");
                break;
            case 10042:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_game_small_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_small_head_show");
                break;
            case 10043:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_game_jingxuan_1_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_jingxuan_1_head_show");
                break;
            case 10044:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_game_jingxuan_2_head_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_jingxuan_2_head_show");
                break;
            default:
                break;
        }

        // A null ad info, as from the self image paths, skips the source events. A non-null one
        // must carry ad params, since getAdParam() is dereferenced.
        if (adInfo != null) {
            if (adInfo.getAdParam().getSource() == 4) {
                UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
                if (AggAdManager.get().isBackUpAdId(adInfo.getAdParam().getAdsId())) {
                    UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstbdad_show_strip");
                }
            } else if (adInfo.getAdParam().getSource() == 2 || adInfo.getAdParam().getSource() == 26) {
                UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
                if (AggAdManager.get().isBackUpAdId(adInfo.getAdParam().getAdsId())) {
                    UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstgdtad_show_strip");
                }
            }
        }
    }

    /**
     * Mirrors statisticAdShow for clicks with the matching click event names. When hosted in
     * FinishActivity it also sets that class's static headAdClicked flag.
     */
    private void statisticAdClick(AdInfoBean adInfo) {
        if (activity instanceof FinishActivity) {
            FinishActivity.headAdClicked = true;
        }
        switch (pageType) {
            case 10041:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_video_clean_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_video_clean_head_click");
                break;
            case 10042:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_game_small_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_small_head_click");
                break;
            case 10043:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_game_jingxuan_1_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_jingxuan_1_head_click");
                break;
            case 10044:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_game_jingxuan_2_head_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_game_jingxuan_2_head_click");
                break;
            default:
                break;
        }

        if (adInfo != null) {
            if (adInfo.getAdParam().getSource() == 4) {
                UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
                if (AggAdManager.get().isBackUpAdId(adInfo.getAdParam().getAdsId())) {
                    UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstbdad_click_strip");
                }
            } else if (adInfo.getAdParam().getSource() == 2 || adInfo.getAdParam().getSource() == 26) {
                UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
                if (AggAdManager.get().isBackUpAdId(adInfo.getAdParam().getAdsId())) {
                    UMMobileAgentUtil.onEventBySwitch("xbagg_ad_balackup_featuredfirstgdtad_click_strip");
                }
            }
        }

    }

    /**
     * Must be called before loadHeadAd renders, because the flag is read only while the layout and
     * the button label are built.
     */
    public void setUseNeonLightStyle(boolean useNeon) {
        neonLightStyle = useNeon;
    }
}
