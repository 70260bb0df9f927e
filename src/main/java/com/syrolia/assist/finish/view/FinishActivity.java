/*
 * Shows the result page after a phone task ends: a header whose title, icon and highlighted
 * outcome text depend on the page type in from, a news feed below it in a RecyclerView, and head,
 * title, interstitial and in-feed ad slots. initView calls initAdapter, which reads the intent
 * through readIntentExtras before the adapter, head ad and event subscriptions that depend on
 * from, finishType, finishConfig and headAdCode are built. News reaches the list either from the
 * "preloadNews" bus event through loadPreloadedNews or from presenter load-more requests, and both
 * paths end in returnNewsListData, which keeps pageIndex, isFirstLoad and needSetNewData
 * consistent. Scroll state changes and ad-success notices call replaceSelfAds to swap self-ad
 * placeholders near the viewport for ready ads. onResume starts the hint animations and accepts ad
 * notices; onPause stops them and, when the activity is finishing, releases page ads, the
 * presenter and the bus.
 */
package com.syrolia.assist.finish.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.PauseOnFling;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.battery.view.BatteryCoolingActivity;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.clear.WxCleanDetailActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.control.FinishConfigManager;
import com.syrolia.assist.finish.adapter.MobileFinishAdapter;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.contract.FinishContract;
import com.syrolia.assist.finish.model.FinishModel;
import com.syrolia.assist.finish.presenter.FinishNewsPresenter;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.ggao.view.HeadAdView;
import com.syrolia.assist.main.view.MobileStrongAccelerationActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.FinishPagePreloadUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.NotifyControlUtils;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.UnitUtils;
import com.syrolia.assist.widget.ToutiaoLoadingView;
import com.syrolia.assist.wifi.view.WifiSpeedAnimActivity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the view for FinishNewsPresenter, the click listener for the back and error buttons, and
 * the adapter's load-more listener; the presenter and model types come from the generic base
 * class.
 */
public class FinishActivity extends BaseFinishActivity<FinishNewsPresenter, FinishModel> implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, FinishContract.NewsView {
    private RecyclerView recyclerView;
    private View headerView;
    private TextView mainText;
    private TextView topDescText;
    private ImageView titleIcon;
    private ImageView arrowIcon;

    /**
     * Bounces the arrow in the header; onResume builds a new one on each resume, and a finishing
     * onPause and onDestroy cancel it.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Bounces the finger in the get-more hint; it is cancelled as soon as the list scrolls down
     * more than 10 px in one step.
     */
    private ObjectAnimator getMoreAnimator;
    /**
     * Page number of the last news page requested. loadMoreNews raises it before asking and
     * onNewsLoadError lowers it, so a failed page is asked for again: page 2 failing sets it back
     * to 1, and the next load-more asks for 2 once more.
     */
    private int pageIndex = 1;
    /**
     * Feed adapter; initAdapter creates it and onDestroy clears it. Its header rows hold the
     * result header, the head ad, and the loading and retry rows, in the order they were added.
     */
    private MobileFinishAdapter adapter;
    /**
     * Loading row that showLoading adds as an adapter header and stopLoading removes.
     */
    private View loadingHeaderView;
    private ToutiaoLoadingView loadingView;
    /**
     * Header ad row. initAdapter creates it only when a network is present; otherwise the first
     * head-ad success notice creates and adds it.
     */
    private HeadAdView headAdView;
    private LinearLayoutManager layoutManager;
    /**
     * News taken from a "preloadNews" event while this list is still empty; onNewIntent puts it
     * back into the adapter.
     */
    private List<MobileFinishNewsData.DataBean> newsList = new ArrayList<>();
    /**
     * Error layout and its views; showErrorTip and the shortcut click handlers fill them according
     * to the page type.
     */
    private View mobileNetErrorLayout;
    private ImageView errorImage;
    private TextView errorTips;
    private TextView secondTitleTop;
    private TextView secondTitleBottom;
    private TextView thirdTitleTop;
    private TextView thirdTitleBottom;
    private ImageView secondTitleIcon;
    private ImageView thirdTitleIcon;
    private TextView secondTitleRight;
    private TextView thirdTitleRight;
    /**
     * Size and count strings from the intent, both defaulting to "0MB". updateResultText cuts the
     * last two characters off totalSize as the unit, and showErrorTip sizes its span from
     * totalSize's length.
     */
    private String totalSize,totalNumber;
    private ImageView adImage;
    /**
     * Get-more hint; it is hidden on the first real scroll and whenever the error layout is shown.
     */
    private RelativeLayout getMoreLayout;
    private ImageView getMoreFinger;
    /**
     * Set when a preloaded list arrives, so the next returnNewsListData replaces the adapter's
     * data instead of appending to it; cleared once used.
     */
    private boolean needSetNewData;
    /**
     * Intent extra type_jump, default 0; reportShowEvents sends the extra clean event only when it
     * is 0.
     */
    private int jumpType;
    /**
     * Empty list the adapter starts with; news later replaces or extends it through the adapter.
     */
    private List<MobileFinishNewsData.DataBean> dataList;
    /**
     * PauseOnFling listener around Glide for this activity. It is created once and attached only
     * between onResume and onPause.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Head ad code picked by showSelfAd inside readIntentExtras. Every loadHeadAd call passes it,
     * so readIntentExtras has to run before the head ad first loads.
     */
    private String headAdCode;
    private TextView titleBubbleText;
    /**
     * Draws the title ad into adImage and titleBubbleText; init360InteractAd replaces it on each
     * call.
     */
    private TitleAdHelper titleAdHelper;
    /**
     * Last title-ad result that had a non-empty icon list, kept so onResume can draw it again.
     */
    private Mobile360InteractBean interactBean;
    /**
     * Notification-entry flags that readNotifyFlags rebuilds from the intent; reportBackEvents
     * sends one back-click event for each flag that is set.
     */
    private boolean fromCztzlNotify;
    private boolean fromBdtzlNotify;
    private boolean fromUmengNotify;
    private boolean isCleanFromLocalNotify;
    private boolean fromCleanNotification;
    private boolean fromLocalCleanNotify;
    private boolean fromWechatNotify;
    /**
     * Set by the "floataccelerate" and "floatclean" bus events and read only by reportBackEvents.
     */
    private boolean floatAccelerateShown, floatCleanShown;

    /**
     * Turns true on the first downward scroll step of more than 10 px, so the news ad request and
     * the per-page scroll event happen at most once per activity.
     */
    private boolean hasScrolled;
    /**
     * Key for this page type from FinishPagePreloadUtils, passed with every news and content-list
     * request.
     */
    private String newsKey;
    /**
     * Interstitial settings, read from prefs again each time the delayed check runs so it sees
     * counts saved by an earlier show.
     */
    private MobileAdConfigBean interactionAdConfig;
    private MobileAdConfigBean baiduAdConfig;
    private boolean hasNewsLoaded;
    /**
     * Parcelable from the intent extra key_finish_config; it may be null. Its finish style decides
     * whether a news ad is requested on the first scroll (not for 20) and whether onPause counts
     * usage (1, 3, 20, 23). A back-ad value of 1 turns openBackSplashAd on.
     */
    private FinishConfigBean finishConfig;
    private TextView topTitle;
    /**
     * Intent extra key_finish_type, default 1, which picks the news source for load-more and
     * retry: 3 uses requestGdtContentAdList, 20 uses requestBaiduCpuAdList and also subscribes to
     * "baidu_cpu_ad", and any other value uses requestHotNewsList.
     */
    private int finishType;
    /**
     * Created only when AdConfig.adStatEnabled is set; onDestroy releases it.
     */
    private AdStatView adStatView;
    /**
     * Retry row added as a header when preloading fails while the list is empty.
     * returnNewsListData removes it and clears this field, so a later failure builds a fresh row.
     */
    private View refreshHeaderView;
    private ToutiaoLoadingView refreshLoadingView;
    /**
     * True until returnNewsListData accepts its first list. While it is true an empty list is
     * ignored, the 5-second timer may show the error layout, and onResume skips the extra ad
     * request.
     */
    private boolean isFirstLoad = true;
    /** Asks for the storage permission an ad's download needs (the adapter and the head ad use it). */
    private Target26Helper scene;
    /** Ad-loaded notices are acted on only while the page is in front. */
    private boolean adNoticeEnabled;
    /**
     * Bar behind the status bar; initImmersionBar hands it to the immersion bar and showErrorTip
     * recolors it.
     */
    private View statusBarView;
    /**
     * Title bar that showErrorTip turns grey together with the error layout.
     */
    private View headTitleBar;

    /**
     * Besides returning the layout, sets the transition: the page slides in from the bottom while
     * the previous one slides out to the top.
     */
    @Override
    public int getLayoutId() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        return R.layout.activity_clean_finish_done_newslist;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter; load-more results come back through
        // FinishContract.NewsView methods such as returnNewsListData.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        statusBarView = findViewById(R.id.status_bar_view);
        // Binds the status bar to statusBarView, so showErrorTip can recolor it together with the
        // title bar, and asks for dark status bar icons.
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Builds the page in a fixed order: views, then initAdapter (which reads the intent and so
     * sets from, finishConfig, finishType and headAdCode), then the scroll listener, the loading
     * or error state, bus subscriptions, the stat view, show reports, notify flags and finally the
     * interstitial timer. Each later step reads values the intent read has set, so initAdapter has
     * to stay first.
     */
    @Override
    public void initView() {
        Constants.finishPageEnterTime = System.currentTimeMillis();
        topTitle = findViewById(com.seldeno.next.R.id.tv_title);
        adImage = findViewById(R.id.img_ad);
        titleBubbleText = findViewById(R.id.title_bubble_msg);
        recyclerView = findViewById(R.id.recycler_view);
        headTitleBar = findViewById(R.id.id_sticky_navlayout_head_title);
        findViewById(R.id.rl_back).setOnClickListener(this);
        // Inflated without a parent because it becomes the adapter's first header rather than part
        // of the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.finish_page_head, null);
        mainText = headerView.findViewById(R.id.clean_finish_garbage_tv);
        topDescText = headerView.findViewById(R.id.tv_clean_finish_top_desc);
        titleIcon = headerView.findViewById(R.id.iv_finish_done_star);
        arrowIcon = headerView.findViewById(R.id.arrow_iv);
        mobileNetErrorLayout = findViewById(R.id.mobile_net_error_layout);
        errorImage = (ImageView) findViewById(R.id.iv_error_center);
        errorTips = (TextView) findViewById(R.id.tv_error_tips_center);
        secondTitleIcon = (ImageView) findViewById(R.id.iv_error_secondtitle);
        secondTitleTop = (TextView) findViewById(R.id.tv_secondtitle_top);
        secondTitleBottom = (TextView) findViewById(R.id.tv_secondtitle_bottom);
        secondTitleRight = (TextView) findViewById(R.id.tv_secondtitle_right);
        thirdTitleIcon = (ImageView) findViewById(R.id.iv_error_thridtitle);
        thirdTitleTop = (TextView) findViewById(R.id.tv_thirdtitle_top);
        thirdTitleBottom = (TextView) findViewById(R.id.tv_thirdtitle_bottom);
        thirdTitleRight = (TextView) findViewById(R.id.tv_thirdtitle_right);
        findViewById(R.id.net_error_button).setOnClickListener(this);
        getMoreLayout = findViewById(R.id.rl_get_more);
        getMoreFinger = findViewById(R.id.img_get_more_finger);
        mainText.setTextColor(getResources().getColor(com.seldeno.next.R.color.black));
        topDescText.setTextColor(getResources().getColor(com.seldeno.next.R.color.black_finish_garbage));
        // Must run before the code below: it reads the intent and creates the adapter and head ad
        // that the later steps use.
        initAdapter();

        // Stays attached for the activity's whole life, unlike the PauseOnFling listener that
        // onResume adds and onPause removes.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts when a drag starts or scrolling stops, but not while a fling settles. It
                // reloads the head ad if it is attached but showing nothing, and swaps nearby
                // self-ad placeholders, passing true where ad-success notices pass false.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (headAdView != null && !headAdView.isAdShowing() &&
                            ViewCompat.isAttachedToWindow(headAdView)) {
                        headAdView.loadHeadAd(headAdCode);
                    }
                    if (mPresenter != null && mPresenter.getSelfAdData().size() > 0 && adapter != null) {
                        LogUtils.i("AggAd", "onScrollStateChanged:  handleReplaceSelfAd");
                        replaceSelfAds(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the user scrolled down the list; steps of 10 px or less are
                // ignored.
                if (dy > 10) {
                    if (getMoreAnimator != null && getMoreAnimator.isRunning()) {
                        getMoreAnimator.cancel();
                    }
                    // The first real scroll dismisses the hint. The pref written here keeps
                    // onResume from showing it again unless its time check passes, and splashShown
                    // lets later ad-success notices replace self ads.
                    if (getMoreLayout.getVisibility() == View.VISIBLE) {
                        getMoreLayout.setVisibility(View.GONE);
                        PrefsUtil.getInstance().putBoolean("mobile_finish_page_get_more_whether_show", true);
                        splashShown = true;
                    }
                    // Runs on the first qualifying scroll only, and needs finishConfig. If the
                    // config is null, hasScrolled is still set below, so the request and the
                    // report never happen for this page.
                    if (!hasScrolled && finishConfig != null) {
                        // Finish style 20 skips the news ad request; the scroll report is still
                        // sent.
                        if (finishConfig.getFinishStyle() != 20) {
                            MobileAdUtils.requestNewsAd(from);
                        }
                        switch (from) {
                            case PageType.FROM_ACCELERATE:
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_uplook");
                                UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_uplook");
                                break;
                            case PageType.FROM_CLEAN:
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_uplook");
                                UMMobileAgentUtil.onEvent("xbagg_ljql_finish_uplook");
                                break;
                            case PageType.FROM_WX_CLEAN:
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wxzq_finish_uplook");
                                UMMobileAgentUtil.onEvent("xbagg_wxzq_finish_uplook");
                                break;
                            case PageType.FROM_BATTERY_SAVING:
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjsd_finish_uplook");
                                UMMobileAgentUtil.onEvent("xbagg_sjsd_finish_uplook");
                                break;
                            case PageType.STRONG_ACCELERATION:
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_qljs_finish_uplook");
                                UMMobileAgentUtil.onEvent("xbagg_qljs_finish_uplook");
                                break;
                            case PageType.BATTERY_OPTIMIZATION:
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_dcyh_finish_uplook");
                                UMMobileAgentUtil.onEvent("xbagg_dcyh_finish_uplook");
                                break;
                            default:
                                break;
                        }
                    }
                    hasScrolled = true;
                }
            }
        });
        // With a network and the master ad switch on, a loading row appears only when no news key
        // is stored for this page type (pref key finish_news_key_ plus from), followed by a
        // 5-second check. With no network or with ads off, the error layout shows at once.
        if (NetWorkUtils.hasNetwork(this) && CommonSwitchUtils.getAllAdSwitchStatues()) {
            if (TextUtils.isEmpty(Sp.getString("finish_news_key_" + from))) {
                showLoading("");
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 5 s, if no list has been accepted and the head ad shows nothing,
                        // the error layout appears; otherwise "preloadNewsError" is posted, and
                        // its handler acts only while the adapter has no items.
                        if (isFirstLoad && headAdView != null && !headAdView.isAdShowing()) {
                            showErrorTip("");
                        }
                        else{
                            Bus.post("preloadNewsError", "");
                        }
                    }
                }, 5000);

            }
        } else {
            showErrorTip("");
        }
        // The handlers read finishType, newsKey and from, which initAdapter has already set.
        registerBusEvents();
        if (AdConfig.adStatEnabled) {
            adStatView = new AdStatView(this);
            // Loads stats for this page's ad ids and for the head ad's id; readIntentExtras has
            // already set headAdCode.
            adStatView.loadData(MobileAdUtils.getPageAdsId(from), MobileAdUtils.getAdId(headAdCode));
            adStatView.show();
        }
        reportShowEvents();
        // Sets the notification-entry flags that reportBackEvents reads when back is clicked.
        readNotifyFlags();
        // Only a stored value of exactly 1 turns the interstitial on.
        boolean interactionAdSwitch = PrefsUtil.getInstance().getInt("mobile_finish_interaction_ad_switch") == 1;
        // Computed after initAdapter because finishConfig comes from the intent; a null config
        // leaves the back ad off.
        openBackSplashAd = (finishConfig != null && finishConfig.getBackAd() == 1) ? true : false;
        if (interactionAdSwitch) {
            showInterAdFullScreen();
        }
    }

    /**
     * Schedules one interstitial check. When it fires, nothing is shown if a back press is handled
     * or pending while splashShown is still false, if an interstitial was already shown on this
     * page, or if no config with detail is stored. Display mode 0 shows whenever those gates pass.
     * Mode 2 shows only while the stored shown count is below the display count, and resets the
     * count to 0 once the cap is reached and a day has passed.
     */
    private void showInterAdFullScreen() {
        // Emits at once, but the consumer runs 2 seconds later on the main thread. Leaving the page
        // first disposes it in onStop or through AutoDispose, so no interstitial appears.
        adDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                ALog.i("Tracer:Class name = FinishActivity ,methodname = subscribe ,initInteractionAd onNext");
                emitter.onNext(true);
                // Raised right after emitting; showFinishPreAd lowers it again when it starts an
                // ad.
                cpAdFastCancel = true;
            }
        })
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .as(AutoDispose.<Boolean>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        ALog.i("Tracer:Class name = FinishActivity ,methodname = accept ,initInteractionAd subscribe");
                        // The back-press gate opens once splashShown is true, for example after
                        // the first real scroll has hidden the get-more hint.
                        if ((backPressHandled || pendingBackAd) && !splashShown) {
                            ALog.i("Tracer:Class name = FinishActivity ,methodname = accept ,initInteractionAd subscribe no");
                            return;
                        }
                        // Read from prefs here rather than cached, so a count raised by an earlier
                        // onADPresent is seen.
                        interactionAdConfig = PrefsUtil.getInstance().getObject("mobile_finish_ad_chapin_code", MobileAdConfigBean.class);
                        if (interstitialShown || interactionAdConfig == null || interactionAdConfig.getDetail() == null) {
                            return;
                        }
                        ALog.i("Tracer:Class name = FinishActivity ,methodname = handleInteractionAd ,");
                        MobileAdConfigBean.DetailBean detail = interactionAdConfig.getDetail();
                        if (detail.getDisplayMode() == 0) {
                            showFinishPreAd(interactionAdConfig);
                            interstitialShown = true;
                        } else if (detail.getDisplayMode() == 2) {
                            ALog.i("Tracer:Class name = FinishActivity ,methodname = handleBackSplashAd ,222");
                            // Daily reset: with displayCount 3 and hasDisplayCount 3, once a day
                            // has passed since the time saved at the third show, the count goes
                            // back to 0 and is saved, so the check below shows again.
                            if (detail.getDisplayCount() == detail.getHasDisplayCount() && TimeUtils.isAfterADay("mobile_finish_pop_interation_ad_last_time")) {
                                detail.setHasDisplayCount(0);
                                PrefsUtil.getInstance().putObject("mobile_finish_ad_chapin_code", interactionAdConfig);
                            }
                            // Under the cap, for example 1 of 3 shown, the ad is requested; the
                            // count itself is raised only in onADPresent, when the ad really
                            // appears.
                            if (detail.getHasDisplayCount() < detail.getDisplayCount()) {
                                ALog.i("Tracer:Class name = NewSplashActivity ,methodname = processDisplayCount ,");
                                showFinishPreAd(interactionAdConfig);
                                interstitialShown = true;
                            }
                        }
                    }
                });
    }

    /**
     * Starts the interstitial picked by adType: 3 opens InterAdHalfScreenActivity with from set to
     * FinishActivity, 2 asks AdConfigManager for an interstitial and reacts to its callbacks, and
     * any other type shows nothing.
     */
    private void showFinishPreAd(MobileAdConfigBean finishInterAdConfig) {
        cpAdFastCancel = false;
        int adType = finishInterAdConfig.getDetail().getAdType();

        if (adType == 3) {
            ALog.i("Tracer:Class name = FinishActivity ,methodname = requestInteractionAd ,处理广点通原生自渲染");
            Intent inter = new Intent(this, InterAdHalfScreenActivity.class);
            inter.putExtra("from","FinishActivity");
            inter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(inter);
            return;
        } else if (adType == 2) {
            AdConfigManager.getInstance().getInterteristalAdConfig(finishInterAdConfig, null, this, new AdCallbacks.InterstitialAdListener() {
                @Override
                public void onADDismissed() {
                    ALog.i("Tracer:Class name = FinishActivity ,methodname =requestInteractionAd onADDismissed ,");
                }

                @Override
                public void onNoAD() {
                    ALog.i("Tracer:Class name = FinishActivity ,methodname =requestInteractionAd onNoAD ,");
                }

                @Override
                public void onADPresent() {
                    ALog.i("Tracer:Class name = FinishActivity ,methodname =requestInteractionAd onADPresent ,");
                    // Mode 2 bookkeeping happens only on a real impression, so a failed or empty
                    // request does not use up the cap.
                    if (finishInterAdConfig.getDetail().getDisplayMode() == 2) {
                        // When this show reaches the cap, for example displayCount 3 with
                        // hasDisplayCount 2, the current time is saved as the start of the one-day
                        // wait that the reset check uses.
                        if (finishInterAdConfig.getDetail().getDisplayCount() == finishInterAdConfig.getDetail().getHasDisplayCount() + 1) {
                            long millis = Calendar.getInstance().getTimeInMillis();
                            PrefsUtil.getInstance().putString("mobile_finish_pop_interation_ad_last_time", millis + "");
                        }
                        // Reads the stored copy instead of the passed one, adds one to its shown
                        // count and writes it back, so the next delayed check sees the new count.
                        MobileAdConfigBean object = PrefsUtil.getInstance().getObject("mobile_finish_ad_chapin_code", MobileAdConfigBean.class);
                        object.getDetail().setHasDisplayCount(object.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject("mobile_finish_ad_chapin_code", object);
                    }
                    // An impression is reported with 0 and a click with 1.
                    ReportUtil.reportAd(0, finishInterAdConfig);
                }

                @Override
                public void onADClicked() {
                    ReportUtil.reportAd(1, finishInterAdConfig);
                }
            });
        }
    }

    /**
     * Reuses this instance for a new launch: readIntentExtras updates from, the header texts and
     * the ad codes from the new intent, and the preloaded news is put back into the adapter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent);
        if (adapter != null && newsList.size() > 0) {
            // replaceData swaps the whole list, so items added by load-more give way to newsList.
            adapter.replaceData(newsList);
        }
        readNotifyFlags();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs on every return to the page: accepts ad notices again, redraws a stored title ad,
     * restarts the arrow bounce, may show the get-more hint, reattaches the Glide fling listener
     * and resumes the adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adNoticeEnabled = true;
        if (titleAdHelper != null && interactBean != null) {
            titleAdHelper.showTitleAd(interactBean, adImage, titleBubbleText,2);
        }
        float currentY = arrowIcon.getTranslationY();
        // Moves from the current offset up to -15 px and back over 1.5 s, repeating forever.
        rotateAnimator = ObjectAnimator.ofFloat(arrowIcon, "translationY", currentY, -15, currentY);
        rotateAnimator.setDuration(1500);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();

        // The hint shows when its time check passes or it was never dismissed, and only while the
        // error layout is hidden. Because false is stored here, it comes back on every resume
        // until a scroll of more than 10 px stores true.
        if ((AdConfigUtils.isTimeToGetData("mobile_finish_page_get_more_show_time") ||
                !PrefsUtil.getInstance().getBoolean("mobile_finish_page_get_more_whether_show"))
                && mobileNetErrorLayout.getVisibility() == View.GONE) {
            getMoreLayout.setVisibility(View.VISIBLE);
            getMoreAnimator = ObjectAnimator.ofFloat(getMoreFinger, "translationY",
                    currentY, -25, currentY);
            getMoreAnimator.setDuration(1500);
            getMoreAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            getMoreAnimator.start();
            PrefsUtil.getInstance().putBoolean("mobile_finish_page_get_more_whether_show", false);
        }
        if (scrollListener == null) {
            scrollListener = new PauseOnFling(Glide.with(this));
        }
        recyclerView.addOnScrollListener(scrollListener);
        if (adapter != null) {
            adapter.onResume();
        }
        // Once the first list is in, each resume requests the ad for baiduAdConfig again.
        if (!isFirstLoad) {
            MobileAdUtils.requestBaiduAd(this, baiduAdConfig);
        }
    }

    /**
     * Disposes the pending interstitial timer so it cannot fire while the page is hidden; nothing
     * schedules it again on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ALog.i("Tracer:Class name = FinishActivity ,methodname = onStop ,");
        if (adDisposable != null && !adDisposable.isDisposed()) {
            adDisposable.dispose();
        }
    }

    /**
     * Every pause stops ad notices and the adapter's flipping, detaches the fling listener and
     * counts usage for finish styles 1, 3, 20 and 23. A finishing pause also releases this page's
     * ads, the presenter and all bus subscriptions, stops both animations and resets the splash,
     * interstitial and back flags.
     */
    @Override
    protected void onPause() {
        super.onPause();
        adNoticeEnabled = false;
        if (adapter != null) {
            adapter.stopFlipping();
        }
        recyclerView.removeOnScrollListener(scrollListener);
        if (finishConfig != null && (finishConfig.getFinishStyle() == 1 ||
                finishConfig.getFinishStyle() == 3 || finishConfig.getFinishStyle() == 23 || finishConfig.getFinishStyle() == 20)) {
            FinishConfigManager.updateFinishUsageCount(finishConfig);
        }
        if (isFinishing()) {
            AggAdManager.get().onDestroy(MobileAdUtils.getPageAdsId(from));
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
            // Clears every bus subscription, including those registerBusEvents added, on a pool
            // thread.
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    Bus.clear();
                }
            });
            if (rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
            if (getMoreAnimator != null && getMoreAnimator.isRunning()) {
                getMoreAnimator.cancel();
                getMoreLayout.setVisibility(View.GONE);
            }
            if (arrowIcon != null) {
                arrowIcon.clearAnimation();
            }
                // These flags gate the interstitial check and the ad-success notices; they are
                // reset as the page finishes.
                splashShown = false;
                interstitialShown = false;
                backPressHandled = false;
                pendingBackAd = false;
        }
    }

    /**
     * Second cleanup after onPause: cancels the animations, disposes the interstitial timer and
     * releases the stat view and the adapter; the head ad and the title helper are only dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
        if (getMoreAnimator != null && getMoreAnimator.isRunning()) {
            getMoreAnimator.cancel();
        }
        if (arrowIcon != null) {
            arrowIcon.clearAnimation();
        }
        if (adDisposable != null && !adDisposable.isDisposed()) {
            adDisposable.dispose();
        }
        if (adStatView != null) {
            adStatView.onDestroy();
            adStatView = null;
        }
        if (adapter != null) {
            adapter.onDestroy();
            adapter = null;
        }
        if (headAdView != null) {
            headAdView = null;
        }
        if (titleAdHelper != null) {
            titleAdHelper = null;
        }
    }

    /**
     * Creates the permission helper that the adapter and the head ad take in their constructors,
     * so it must exist before either of them.
     */
    private void initFinishData() {
        scene = new Target26Helper(this);
    }

    /**
     * Reads the intent first, because from, finishConfig and headAdCode are passed on below.
     */
    private void initAdapter() {
        readIntentExtras(getIntent());
        initFinishData();
        dataList = new ArrayList<>();
        dataList.clear();
        adapter = new MobileFinishAdapter(this, dataList, from, scene);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // BaseQuickAdapter fires load-more when 2 items remain before the end, and
        // disableLoadMoreIfNotFullPage keeps it off while the list is shorter than the screen.
        adapter.setPreLoadNumber(2);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(this, recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Result header first, head ad second; the loading and retry rows added later go below
        // them.
        adapter.addHeaderView(headerView);
        // Without a network no head ad row is made here; a later head-ad success notice can still
        // create one.
        if (NetWorkUtils.hasNetwork(this)) {
            headAdView = new HeadAdView(this, from, scene, finishConfig);
            if (!headAdView.isAdShowing()) {
                headAdView.loadHeadAd(headAdCode);
                adapter.addHeaderView(headAdView);
            }
        }
        newsKey = FinishPagePreloadUtils.getNewsKey(from);
        LogUtils.i("feedlog", "initData--->" + adapter.getItemCount());
    }

    /**
     * Sends the show event for the page type. readIntentExtras calls it, so onNewIntent sends it
     * again.
     */
    private void reportFinishShow() {
        switch (from) {
            case PageType.FROM_ACCELERATE:
                UMMobileAgentUtil.onEvent("xbagg_js_finish_show");
                break;
            case PageType.FROM_CLEAN:
                UMMobileAgentUtil.onEvent("xbagg_lj_finish_show");
                break;
            case PageType.FROM_WX_CLEAN:
                UMMobileAgentUtil.onEvent("xbagg_wx_finish_show");
                break;
            case PageType.FROM_BATTERY_COOLING:
                UMMobileAgentUtil.onEvent("xbagg_jw_finish_show");
                break;
            case PageType.KILL_VIRUS:
                UMMobileAgentUtil.onEvent("xbagg_sd_finish_show");
                break;
            case PageType.WIFI_SPEED:
                UMMobileAgentUtil.onEvent("xbagg_wljs_finish_show");
                break;
            case PageType.VIDEO_CLEAN:
                UMMobileAgentUtil.onEvent("xbagg_dsp_finish_show");
                break;
            default:
                break;
        }
    }

    /**
     * Without extras nothing changes and from keeps its earlier value. Otherwise it reads the page
     * type (default FROM_ACCELERATE), sizes, finish config and finish type, and the switch sets
     * the title, icon, outcome text, head-ad code and title-ad request for that type and posts its
     * bus events.
     */
    private void readIntentExtras(Intent intent) {
        if (intent.getExtras() != null) {
            from = intent.getExtras().getInt("from", PageType.FROM_ACCELERATE);

            LogUtils.i("AggAd", "FROM==FinishActivity" + from);
            totalSize = intent.getExtras().getString("totalSize", "0MB");
            totalNumber = intent.getExtras().getString("totalNumber", "0MB");
            jumpType = intent.getIntExtra("type_jump", 0);
            isCleanFromLocalNotify = intent.getBooleanExtra("isCleanFromLocalNotify", false);
            finishConfig = intent.getParcelableExtra("key_finish_config");
            finishType = intent.getIntExtra("key_finish_type", 1);

            reportFinishShow();

            switch (from) {
                case PageType.FROM_CLEAN:
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_garbage_clean);
                    updateResultText(PageType.FROM_CLEAN);
                    topTitle.setText("清理完成");
                    showSelfAd("mobile_head_ad_garbage_clean_code");
                    init360InteractAd("aggaggfinish");
                    Bus.post("backFromFinishPage", "");
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        fromFuncDialog = extras.getBoolean("key_from_func_dialog", false);
                    }
                    // garbadge_clear_finished is skipped when the page was opened from the
                    // function dialog.
                    if (!fromFuncDialog)
                        Bus.post("garbadge_clear_finished", "");
                    break;
                case PageType.FROM_WX_CLEAN:
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_wechat_clean);
                    updateResultText(PageType.FROM_WX_CLEAN);
                    topTitle.setText("清理完成");
                    showSelfAd("mobile_head_ad_wechat_clean_code");
                    init360InteractAd("aggwechatfinish");
                    Bus.post("backFromFinishPage", "");
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bus.post("wx_clear_finished", "");
                    break;
                case PageType.FROM_BATTERY_COOLING:
                    topTitle.setText("手机降温");
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_battery_cooling);
                    showSelfAd("mobile_head_ad_cooling_finish_code");
                    init360InteractAd("mobile_title_ad_cooling_finish_code");
                    // Colors 2 characters from index 3, the last two of the five.
                    mainText.setText(buildHighlightedText("电池已降温", 3, 2));
                    topDescText.setText("当前已是最佳状态");
                    LogUtils.e("performance--在电池管理页面点击手机降温跳转至手机降温完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.FROM_BATTERY_SAVING:
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_power_saving);
                    topTitle.setText("开启省电");
                    // Index 3, length 6: the last six of the nine characters.
                    mainText.setText(buildHighlightedText("已为您开启省电模式",3, 6));
                    topDescText.setText("续航时间延长" + BatteryUtils.getCapacityEnduranceTime(true));
                    showSelfAd("mobile_head_ad_saving_finish_code");
                    init360InteractAd("mobile_title_ad_saving_finish_code");
                    LogUtils.e("performance--在电池管理页面点击手机省电跳转至手机省电完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.STRONG_ACCELERATION:
                    topTitle.setText("强力加速");
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_power_consume);
                    showSelfAd("mobile_head_ad_qljs_more_code");
                    init360InteractAd("mobile_title_ad_consume_finish_code");
                    // Index 5, length 2: the last two of the seven characters.
                    mainText.setText(buildHighlightedText("强力加速已完成", 5, 2));
                    topDescText.setText("当前已是最佳状态");
                    LogUtils.e("performance--在强力加速页面点击优化应用跳转至强力加速完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.BATTERY_OPTIMIZATION:
                    topTitle.setText("优化完成");
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_battery_state);
                    showSelfAd("mobile_head_ad_dcyh_more_code");
                    init360InteractAd("mobile_title_ad_consume_finish_code");
                    mainText.setText(buildHighlightedText("电池优化已完成", 5, 2));
                    topDescText.setText("当前已是最佳状态");
                    LogUtils.e("performance--在强力加速页面点击优化应用跳转至强力加速完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.KILL_VIRUS:
                    int killVirusCount = intent.getExtras().getInt("killVirusCount", 0);
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_kill_virus_state);
                    // The span covers one character at index 4, right after the four-character
                    // prefix, so a count of 5 is colored whole while a count of 12 gets only its
                    // first digit colored; a count of 0 shows plain text.
                    mainText.setText(killVirusCount > 0 ? buildHighlightedText("本次优化"+killVirusCount+"项风险", 4, 1) : "手机已经没病毒了");
                    topTitle.setText("杀毒完成");
                    showSelfAd("mobile_head_ad_finish_qpsd_code");
                    init360InteractAd("mobile_title_ad_sjsd_finish_code");
                    topDescText.setText("建议每天一次全盘杀毒");
                    Bus.post("antivirus_finished", "");
                    LogUtils.e("performance--在全盘杀毒页面点击优化应用跳转至强力加速完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.WIFI_SPEED:
                    topTitle.setText("网络加速成功");
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleIcon.getLayoutParams();
                    // Moves the icon 45 dp in from the left, for this type only.
                    layoutParams.leftMargin = DensityUtils.dp2px(this, 45.0f);
                    titleIcon.setLayoutParams(layoutParams);
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_wifi_state);
                    String wifiPercent = intent.getStringExtra("wifi_percent");
                    float wifiSpeed = intent.getFloatExtra("wifi_speed", 0.0f);
                    // A missing wifi_speed reads as 0.0, which still passes the check and shows
                    // 0.0 KB/s if a percent is present.
                    if (!TextUtils.isEmpty(wifiPercent) && wifiSpeed >= 0.0f) {
                        // One decimal place: 2560 KB/s shows as 2.5 MB/s, and 512.34 shows as
                        // 512.3 KB/s.
                        DecimalFormat format = new DecimalFormat("0.0");
                        // Green goes to the speed and its unit, red to the percent and its sign;
                        // the unit and the sign use 9 dp text.
                        int speedColor = Color.parseColor("#48CD19");
                        int percentColor = Color.parseColor("#FD414F");
                        // speeds of 1024 KB/s and above are shown in MB/s
                        if (wifiSpeed >= 1024.0f) {
                            mainText.setText(new SpanUtils().append("当前网速")
                                    .append(format.format(wifiSpeed / 1024.0f))
                                    .setForegroundColor(speedColor).append("MB/s")
                                    .setForegroundColor(speedColor).setFontSize(9, true)
                                    .append(", 提升").append(wifiPercent)
                                    .setForegroundColor(percentColor).append("%")
                                    .setForegroundColor(percentColor).setFontSize(9, true)
                                    .create());
                        } else {
                            mainText.setText(new SpanUtils().append("当前网速")
                                    .append(format.format(wifiSpeed))
                                    .setForegroundColor(speedColor).append("KB/s")
                                    .setForegroundColor(speedColor).setFontSize(9, true)
                                    .append(", 提升").append(wifiPercent)
                                    .setForegroundColor(percentColor).append("%")
                                    .setForegroundColor(percentColor).setFontSize(9, true)
                                    .create());
                        }
                        topDescText.setText("为您举荐了更多精彩内容！");
                    } else {
                        mainText.setText("网络已经优化过啦");
                        topDescText.setText("为您举荐了更多精彩内容！");
                    }
                    showSelfAd("mobile_head_webspeed_wifi_finish_code");
                    init360InteractAd("mobile_title_ad_webspeed_finish_code");
                    break;
                case PageType.VIDEO_CLEAN:
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_garbage_clean);
                    updateResultText(PageType.FROM_CLEAN);
                    topTitle.setText("清理完成");
                    showSelfAd("mobile_head_ad_hotvideo_finish_code");
                    init360InteractAd("mobile_title_ad_video_clean_code");
                    Bus.post("video_clear_finished", "");
                    break;
                case PageType.DYNAMIC_FUNC:
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_dynamic_state);
                    topTitle.setText("优化成功");
                    mainText.setText("优化成功");
                    topDescText.setText("为您举荐了更多精彩内容！");
                    showSelfAd("mobile_head_ad_move_finish_code");
                    init360InteractAd("mobile_title_ad_move_finish_code");
                    break;
                case PageType.PAGE_CHECK:
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_check);
                    topTitle.setText("体检完成");
                    int greenColor = Color.parseColor("#48CD19");
                    int checkScore = intent.getIntExtra("key_check_score", 0);
                    // A score above 0 is shown in green after the label; 0 or a missing extra
                    // shows plain text.
                    if(checkScore > 0){
                        mainText.setText(new SpanUtils().append("本次手机得分").append("" + checkScore).setForegroundColor(greenColor).create());
                    }else{
                        mainText.setText("已优化");
                    }
                    topDescText.setText("每天体检，能让手机更健康");
                    showSelfAd("mobile_head_ad_check_finish_code");
                    init360InteractAd("mobile_title_ad_check_finish_code");
                    Sp.put("mobile_show_score_finish_page",true);
                    break;
                case PageType.PAGE_NOTIFY_CLEAN:
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_garbage_clean);
                    topTitle.setText("清理完成");
                    mainText.setText("通知栏已清理干净");
                    topDescText.setText("为您举荐精彩内容");
                    showSelfAd("mobile_head_ad_pushclean_finish_code");
                    init360InteractAd("mobile_title_ad_pushclean_finish_code");
                    break;
                // Covers FROM_ACCELERATE and any page type not listed above.
                default:
                    topTitle.setText("加速完成");
                    titleIcon.setBackgroundResource(R.drawable.icon_finish_title_speed_up);
                    updateResultText(PageType.FROM_ACCELERATE);
                    showSelfAd("mobile_head_ad_speed_clean_code");
                    init360InteractAd("aggspeedfinish");
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bus.post("speed_finished", "");
                    break;
            }
        }
    }

    /**
     * Only stores the code; the head ad loads later from initAdapter, the scroll listener or the
     * ad notices.
     */
    private void showSelfAd(String headAdId) {
        headAdCode = headAdId;
    }

    /**
     * Wires the bus and RxManager events that feed this page. It must run after readIntentExtras,
     * since the baidu_cpu_ad subscription depends on finishType and the handlers read from,
     * newsKey and scene.
     */
    private void registerBusEvents() {
        Bus.subscribe("floataccelerate", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_xfc");
                UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_xfc");
                floatAccelerateShown = true;
            }
        });

        Bus.subscribe("floatclean", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_xfqp");
                UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_xfqp");
                floatCleanShown = true;
            }
        });

        // Delivered on the io scheduler. A list is taken only while newsList is null or empty; it
        // is marked to replace the adapter's data, and a new preload for this page type starts.
        Bus.subscribe("preloadNews", new Consumer<List<MobileFinishNewsData.DataBean>>() {
            @Override
            public void accept(List<MobileFinishNewsData.DataBean> dataBeans) throws Exception {
                LogUtils.i("feedlog", "preloadNews: dataBeans.size() = [" + dataBeans.size() + "]");
                if (newsList == null || newsList.size() == 0) {
                    newsList = dataBeans;
                    needSetNewData = true;
                    loadPreloadedNews();
                    FinishPagePreloadUtils.preloadNews(from, true);
                }
            }
        }, Schedulers.io());

        // Acts only while the adapter has no items. The first failure adds a retry row whose click
        // shows its spinner and retries according to the finish type; later failures switch the
        // same row from spinner back to retry.
        Bus.subscribe("preloadNewsError", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i("feedlog", "preloadNewsError() called with: s = [" + s + "]");
                if (adapter == null || adapter.getData().size() != 0) {
                    return;
                }
                stopLoading();
                if (refreshHeaderView == null) {
                    refreshHeaderView = LayoutInflater.from(FinishActivity.this).inflate(R.layout.item_network_refresh, null);
                    refreshHeaderView.findViewById(R.id.item_refresh_root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshHeaderView.findViewById(R.id.item_refresh_image).setVisibility(View.GONE);
                            refreshHeaderView.findViewById(R.id.item_refresh_retry).setVisibility(View.GONE);
                            refreshLoadingView = refreshHeaderView.findViewById(R.id.item_refresh_loading);
                            refreshLoadingView.setVisibility(View.VISIBLE);
                            refreshLoadingView.start();
                            // Finish type 20 asks the presenter for the CPU ad list at the current
                            // pageIndex; any other type restarts the preload, whose result comes
                            // back as "preloadNews".
                            if (finishType == 20) {
                                mPresenter.requestBaiduCpuAdList(newsKey, pageIndex);
                            } else {
                                FinishPagePreloadUtils.preloadNews(from, false);
                            }
                        }
                    });
                    adapter.addHeaderView(refreshHeaderView);
                } else {
                    refreshHeaderView.findViewById(R.id.item_refresh_image).setVisibility(View.VISIBLE);
                    refreshHeaderView.findViewById(R.id.item_refresh_retry).setVisibility(View.VISIBLE);
                    ToutiaoLoadingView refreshLoadingView = refreshHeaderView.findViewById(R.id.item_refresh_loading);
                    refreshLoadingView.stop();
                    refreshLoadingView.setVisibility(View.GONE);
                }
            }
        });

        // A load failure undoes the page increment and resets the retry row.
        Bus.subscribe("netError", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                onNewsLoadError();
            }
        });

        if (AdConfig.adStatEnabled) {
            mRxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isOpen) throws Exception {
                    if (isOpen && adStatView != null) {
                        adStatView.loadData();
                    }
                }
            });
        }

        // Ignored while the page is paused. Head and backup ids reload the head ad, creating its
        // row if initAdapter had no network. News and backup ids then replace self ads, but only
        // once splashShown is set.
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + adId);
                if (!adNoticeEnabled) {
                    return;
                }
                boolean isBackUpAdId = AggAdManager.get().isBackUpAdId(adId);
                if (isBackUpAdId || AggAdManager.get().isHeadAdId(adId)) {
                    LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  headAd");
                    if (headAdView == null) {
                        headAdView = new HeadAdView(FinishActivity.this, from, scene, finishConfig);
                        adapter.addHeaderView(headAdView);
                    }
                    if ((!headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView))) {
                        headAdView.loadHeadAd(headAdCode, false);
                        // A backup ad that has gone into the head slot is not also used for the
                        // feed.
                        if (isBackUpAdId) return;
                    }
                }
                if (!splashShown) {
                    return;
                }
                if (isBackUpAdId || AggAdManager.get().isNewsAdId(adId)) {
                    if (mPresenter != null && mPresenter.getSelfAdData().size() > 0 && adapter != null) {
                        LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  handleReplaceSelfAd");
                        replaceSelfAds(false);
                    }
                }
            }
        });
        // When the head ad fails, a backup is requested; its success notice reaches the handler
        // above, which loads it into the head slot.
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AggAd", "AD_FAIL_NOTICE:  " + adId);
                if (AggAdManager.get().isHeadAdId(adId)) {
                    MobileAdUtils.requestBackUpAd();
                }
            }
        });
        // Subscribes only for finish type 20; the condition holds exactly when finishType is 20.
        if (finishType != 3 && finishType == 20) {
            Bus.subscribe("baidu_cpu_ad", new Consumer<List<IBasicCPUData>>() {
                @Override
                public void accept(List<IBasicCPUData> basicCPUData) throws Exception {
                    mPresenter.produceBaiduCpuNewsData(basicCPUData, newsKey);
                }
            });
        }
        // Hands the ad list to the first non-advert item: that item is flagged and rebound at its
        // index, and the adapter gets both the titles and the raw responses. Later items are not
        // touched.
        Bus.subscribe("baidu_ad_success_notice", new Consumer<List<NativeResponse>>() {
            @Override
            public void accept(List<NativeResponse> baiduAdList) throws Exception {
                List<String> baiduList = new ArrayList<>();
                for (NativeResponse res : baiduAdList) {
                    baiduList.add(res.getTitle());
                }
                for (MobileFinishNewsData.DataBean bean : (List<MobileFinishNewsData.DataBean>) adapter.getData()) {
                    if (!bean.isAdvert()) {
                        bean.setShowBdiduAd(true);
                        adapter.setData(adapter.getData().indexOf(bean), bean);
                        adapter.setBaiduAdList(baiduList);
                        adapter.setNativeResponses(baiduAdList);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Each call makes a new helper and a local presenter that shadows the field. The reply is
     * drawn, and kept for onResume, only when it has at least one icon.
     */
    private void init360InteractAd(String adCode) {
        titleAdHelper = new TitleAdHelper(this);
        Mobile360InteractAdPresenter mPresenter = new Mobile360InteractAdPresenter();
        Mobile360InteractAdContract.View view = new Mobile360InteractAdContract.View() {
            @Override
            public void show360InteractAd(Mobile360InteractBean bean) {
                if (bean != null && bean.getIconList() != null && bean.getIconList().size() > 0) {
                    interactBean = bean;
                    titleAdHelper.showTitleAd(interactBean, adImage, titleBubbleText,2);
                }
            }
        };
        mPresenter.setVM(view, new Mobile360InteractModel());
        mPresenter.mContext = this;
        mPresenter.requestFor360InteractAd(adCode);
    }

    /**
     * On an io thread, passes newsList through the presenter's extractSelfAd and hands the result
     * to returnNewsListData on the main thread. Errors are dropped, the result is ignored once the
     * page is finishing, and the subscription is added to mRxManager.
     */
    private void loadPreloadedNews() {
        mRxManager.add(Flowable
                .create(new FlowableOnSubscribe<List<MobileFinishNewsData.DataBean>>() {
                    @Override
                    public void subscribe(FlowableEmitter<List<MobileFinishNewsData.DataBean>> e) throws Exception {
                        adapter.setReportParameter();
                        e.onNext(mPresenter.extractSelfAd(newsList, from));
                    }
                }, BackpressureStrategy.LATEST)
                .compose(RxSchedulers.<List<MobileFinishNewsData.DataBean>>io_main())
                .subscribeWith(new RxSubscriber<List<MobileFinishNewsData.DataBean>>(mContext, false) {
                    @Override
                    protected void _onNext(List<MobileFinishNewsData.DataBean> data) {
                        handleNewsList(data);
                    }

                    @Override
                    protected void _onError(String message) {

                    }

                    protected void handleNewsList(List<MobileFinishNewsData.DataBean> data) {
                        if (data != null && !isFinishing()) {
                            returnNewsListData(data);
                        }
                    }
                }));
    }

    /**
     * Picks the next page's source by finish type. With the master ad switch off it ends load-more
     * instead and leaves pageIndex unchanged.
     */
    private void loadMoreNews() {
        if(recyclerView == null){
            return;
        }
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.setReportParameter();
            // Raised before the request; onNewsLoadError lowers it again if the request fails.
            pageIndex++;
            if (finishType == 3) {
                mPresenter.requestGdtContentAdList(newsKey, pageIndex);
            } else if (finishType == 20) {
                mPresenter.requestBaiduCpuAdList(newsKey, pageIndex);
            } else {
                mPresenter.requestHotNewsList(newsKey, from, pageIndex);
            }
        } else {
            LogUtils.i("feedlog", "requestNewsData:  loadMoreEnd");
            adapter.loadMoreEnd();
        }
    }

    /**
     * Parses totalSize into value, used for the wording buckets, and totalSizeNum, used for the
     * photo count: 350MB gives 350 and 350, 1.5GB gives value 1024 and totalSizeNum 1536, and any
     * other unit leaves both at 1. It then sets the description for the type and the main text for
     * the page type.
     */
    private void updateResultText(int type) {
        double value = 1;
        double totalSizeNum;

        String unit = UnitUtils.getUnit(totalSize);
        if ("GB".equals(unit)) {
            value = 1024;
            // substring drops the two-letter unit, so 1.5GB parses as 1.5.
            totalSizeNum = value * Double.valueOf(totalSize.substring(0, totalSize.length() - 2));
        } else if ("MB".equals(unit)) {
            value = Double.valueOf(totalSize.substring(0, totalSize.length() - 2));
            totalSizeNum = Double.valueOf(totalSize.substring(0, totalSize.length() - 2));
        } else {
            totalSizeNum = value;
        }

        switch (type) {
            case PageType.FROM_ACCELERATE:
                String[] speedPercent = getResources().getStringArray(R.array.memory_raise_percent);
                updateRaiseText(value, speedPercent);
                break;
            case PageType.FROM_CLEAN:
                // One photo per 7 MB: 350MB shows 50 photos, 1.5GB shows 219, and anything under 7
                // MB shows the general text.
                if (value / 7 >= 1) {
                    topDescText.setText("相当于手机可多拍" + (int) (totalSizeNum / 7) + "张照片");
                    break;
                }
                topDescText.setText("为您举荐精彩内容");
                break;
            case PageType.FROM_WX_CLEAN:
                String[] wechatPercent = getResources().getStringArray(R.array.wechat_raise_percent);
                updateRaiseText(value, wechatPercent);
                break;
            default:
                break;
        }

        LogUtils.logi("totalSize=======" + totalSize);
        if (!TextUtils.isEmpty(totalSize)) {

            // Empty, 0MB and 0.0MB all count as nothing cleaned.
            if (!"0MB".equalsIgnoreCase(totalSize) && !"0.0MB".equalsIgnoreCase(totalSize)) {
                if (PageType.FROM_ACCELERATE == from) {
                    // The prefix is 7 characters long, so the span starts at index 7 and covers
                    // exactly totalSize.
                    mainText.setText(buildHighlightedText("恭喜，本次释放" + totalSize + "运行空间",
                            7, totalSize.length()));
                    // Each toast is gated by TimeUtils.isAfterADay on its own key.
                    if (TimeUtils.isAfterADay("mobile_speed_clean_tips_every_day")) {
                        ToastUtils.ShowToastNoAppName("已优化内存" + totalSize);
                    }
                } else if (PageType.VIDEO_CLEAN == from) {
                    // Index 4 skips the four-character prefix, and a length of totalNumber plus 1
                    // also colors the character after the count.
                    mainText.setText(buildHighlightedText("本次清理" + totalNumber + "个短视频", 4, totalNumber.length() + 1));
                    if (TimeUtils.isAfterADay("mobile_video_clean_tips_every_day")) {
                        ToastUtils.ShowToastNoAppName(totalNumber + "个看过的短视频已清理，节省" + totalSize + "空间");
                    }
                } else if (PageType.FROM_WX_CLEAN == from) {
                    // The WeChat clean page only toasts; its main text is not changed here.
                    if (TimeUtils.isAfterADay("mobile_wechat_clean_tips_every_day")) {
                        ToastUtils.ShowToastNoAppName("微信多余垃圾已清理" + totalSize);
                    }
                } else {
                    mainText.setText(buildHighlightedText("本次清理" + totalSize + "垃圾", 4, totalSize.length()));
                    if (TimeUtils.isAfterADay("mobile_garbage_clean_tips_every_day")) {
                        ToastUtils.ShowToastNoAppName("已清理" + totalSize + "应用垃圾");
                    }
                }
            } else {
                mainText.setText("手机已经很干净了!");
            }
        } else {
            mainText.setText("手机已经很干净了!");
        }
    }

    /**
     * Buckets: 0 uses entry 0, up to 100 (negatives included) entry 1, over 100 to 300 entry 2,
     * over 300 to 600 entry 3, over 600 to 800 entry 4, and over 800 entry 5. So 350 picks entry
     * 3, and any GB size, valued 1024, picks entry 5; the array needs six entries.
     */
    private void updateRaiseText(double value, String[] percents) {
        if (value == 0) {
            topDescText.setText(percents[0]);
        } else if (value <= 100) {
            topDescText.setText(percents[1]);
        } else if (value <= 300 && value > 100) {
            topDescText.setText(percents[2]);
        } else if (value <= 600 && value > 300) {
            topDescText.setText(percents[3]);
        } else if (value <= 800 && value > 600) {
            topDescText.setText(percents[4]);
        } else if (value > 800) {
            topDescText.setText(percents[5]);
        }
    }

    /**
     * Colors the range from index to index plus length, setting the blue span over the same range
     * as the black one. If the range lies outside the text, setSpan throws, the error is printed
     * and the text comes back uncolored.
     */
    private SpannableString buildHighlightedText(String text, int index, int length) {
        SpannableString spannable = new SpannableString(text);
        try {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.black));
            spannable.setSpan(colorSpan, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorBlue = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.blue_finish_title));
            spannable.setSpan(colorBlue, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return spannable;
    }

    /**
     * Adds the spinning loading row once; tips is not used. stopLoading removes the row but keeps
     * this field, so a later call adds nothing.
     */
    @Override
    public void showLoading(String tips) {
        if (loadingHeaderView == null) {
            loadingHeaderView = LayoutInflater.from(this).inflate(R.layout.item_network_loading, null);
            loadingView = loadingHeaderView.findViewById(com.seldeno.next.R.id.loading_view);
            loadingView.start();
            adapter.addHeaderView(loadingHeaderView);
        }
    }

    @Override
    public void stopLoading() {
        // Needs all three present; otherwise it does nothing.
        if (loadingView != null && loadingHeaderView != null && adapter != null) {
            loadingView.stop();
            adapter.removeHeaderView(loadingHeaderView);
        }
    }

    /**
     * Tries to fail the load-more first and swallows any throwable from it. The full error layout
     * appears only while the adapter has no items: it hides the head ad, picks an image and two
     * shortcut rows by page type, and then sets the tip from totalSize.
     */
    @Override
    public void showErrorTip(String msg) {
        LogUtils.i("Tracer:Class name = FinishActivity ,methodname = showErrorTip ,");
        try {
            adapter.loadMoreFail();
        } catch (Throwable e) {

        }
        getMoreLayout.setVisibility(View.GONE);
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            stopLoading();
            if (mobileNetErrorLayout != null) {
                mobileNetErrorLayout.setVisibility(View.VISIBLE);
                // The title and status bars take the error layout's grey so the page reads as one
                // surface; the white title turns dark to stay readable on it.
                headTitleBar.setBackgroundColor(Color.parseColor("#f5f5f5"));
                topTitle.setTextColor(Color.parseColor("#333333"));
                statusBarView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }
            if (headAdView != null) {
                headAdView.setVisibility(View.GONE);
            }

            // Some cases set errorTips here, and the totalSize block below may overwrite it. With
            // the default 0MB, kill virus, dynamic and check keep their text because the zero
            // switch has no case for them, while strong acceleration gets the same text again.
            switch (from) {
                case PageType.FROM_ACCELERATE:
                    errorImage.setImageResource(R.drawable.icon_finish_net_error_accelerate);
                    showCoolingAndAccelerateShortcuts();
                    break;
                case PageType.FROM_CLEAN:
                    errorImage.setImageResource(R.drawable.icon_finish_net_error_clean);
                    showCoolingAndAccelerateShortcuts();
                    break;
                case PageType.FROM_WX_CLEAN:
                    errorImage.setImageResource(R.drawable.icon_finish_net_error_wechat);
                    showCoolingAndAccelerateShortcuts();
                    break;
                case PageType.FROM_BATTERY_COOLING:
                    errorImage.setImageResource(R.drawable.icon_finish_net_error_battery_temp);
                    showOptimizeAndCleanShortcuts();
                    break;
                case PageType.FROM_BATTERY_SAVING:
                    errorImage.setImageResource(R.drawable.icon_finish_net_error_battery_saving);
                    showOptimizeAndCleanShortcuts();
                    break;
                case PageType.STRONG_ACCELERATION:
                    errorImage.setImageResource(R.drawable.icon_finish_net_error_acc_powerful);
                    errorTips.setText("当前已是最佳状态!");
                    showOptimizeAndCleanShortcuts();
                    break;
                case PageType.BATTERY_OPTIMIZATION:
                    errorImage.setImageResource(R.drawable.icon_finish_net_error_battery_saving);
                    showCoolingAndAccelerateShortcuts();
                    break;
                case PageType.KILL_VIRUS:
                    errorImage.setImageResource(R.drawable.icon_finish_net_error_kill_virus_saving);
                    errorTips.setText(" 全盘杀毒已完成!");
                    showOptimizeAndCleanShortcuts();
                    break;
                case PageType.VIDEO_CLEAN:
                    errorImage.setImageResource(R.drawable.icon_finish_net_error_video_clean);
                    showCoolingAndAccelerateShortcuts();
                    break;
                case PageType.DYNAMIC_FUNC:
                case PageType.PAGE_CHECK:
                    errorImage.setImageResource(R.drawable.icon_finish_net_error_accelerate);
                    showCoolingAndAccelerateShortcuts();
                    errorTips.setText(" 已优化!");
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(totalSize)) {
                // The value is expected at index 7 of the formatted string, and the span ends at 5
                // plus totalSize's length, so 12MB spans 7 to 9. An out-of-range span is caught
                // and the tip shows uncolored.
                if (!"0MB".equalsIgnoreCase(totalSize) && !"0.0MB".equalsIgnoreCase(totalSize)) {
                    // Video clean puts the count in its own string; every other type shows the
                    // size.
                    String formatSize = PageType.VIDEO_CLEAN == from ? getString(R.string.net_error_finish_content2, totalNumber) :
                            getString(R.string.net_error_finish_content, totalSize);
                    SpannableString spannableString = new SpannableString(formatSize);
                    try {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_f73e05));
                        spannableString.setSpan(foregroundColorSpan, 7, 5 + totalSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(22, true); // size in dp
                        spannableString.setSpan(absoluteSizeSpan, 7, 5 + totalSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    errorTips.setText(spannableString);

                } else {
                    // Nothing cleaned: each page type gets a fixed line, and types without a case
                    // keep the text set above.
                    switch (from) {
                        case PageType.FROM_BATTERY_COOLING:
                            errorTips.setText("当前温度已是最佳状态!");
                            break;
                        case PageType.FROM_BATTERY_SAVING:
                            errorTips.setText("已开启省电模式!");
                            break;
                        case PageType.FROM_ACCELERATE:
                        case PageType.STRONG_ACCELERATION:
                            errorTips.setText("当前已是最佳状态!");
                            break;
                        case PageType.BATTERY_OPTIMIZATION:
                            errorTips.setText("当前电池已优化成功！");
                            break;
                        case PageType.VIDEO_CLEAN:
                            errorTips.setText("短视频已清理干净!");
                            break;
                        case PageType.FROM_CLEAN:
                        case PageType.FROM_WX_CLEAN:
                            errorTips.setText("手机已经很干净了!");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Second row opens cooling; third row runs onAccelerateClick.
     */
    private void showCoolingAndAccelerateShortcuts() {
        secondTitleIcon.setImageResource(R.drawable.icon_small_battery_temp);
        secondTitleTop.setText("手机降温");
        secondTitleBottom.setText("清凉一下更凉爽");
        thirdTitleIcon.setImageResource(R.drawable.icon_small_accelerate);
        thirdTitleTop.setText("强力加速");
        thirdTitleBottom.setText("优化应用更流畅");
        secondTitleRight.setText("立即降温");
        secondTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToBatteryCooling();
            }
        });

        thirdTitleRight.setText("立即优化");
        thirdTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAccelerateClick();
            }
        });
    }

    /**
     * Second row also opens cooling, with battery-optimize wording; third row runs
     * onWechatCleanClick. Each fallback click switches to the other shortcut set, so the two sets
     * take turns.
     */
    private void showOptimizeAndCleanShortcuts() {
        secondTitleIcon.setImageResource(R.drawable.icon_small_battery_optimize);
        secondTitleTop.setText("手机降温");
        secondTitleBottom.setText("手机续航更持久");
        thirdTitleIcon.setImageResource(R.drawable.icon_small_wechat);
        thirdTitleTop.setText("微信专清");
        thirdTitleBottom.setText("聊天会更加顺畅");
        secondTitleRight.setText("立即优化");
        secondTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToBatteryCooling();
            }
        });

        thirdTitleRight.setText("立即清理");
        thirdTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWechatCleanClick();
            }
        });
    }

    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> data) {
        // Null data, an empty first page and results that arrive while finishing are dropped.
        // The loading state and headers then stay as they are.
        if (data == null || (data.isEmpty() && isFirstLoad)
                || isFinishing()) {
            return;
        }
        // The first accepted list moves the page out of its loading or error state: the list
        // shows, the error layout hides, and the loading and retry rows go away.
        isFirstLoad = false;
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        mobileNetErrorLayout.setVisibility(View.GONE);
        stopLoading();
        if (refreshHeaderView != null) {
            adapter.removeHeaderView(refreshHeaderView);
            refreshHeaderView = null;
        }
        // A preloaded list replaces the data and later pages append: 10 preloaded items followed
        // by a page of 10 give 20, and a later empty page ends load-more.
        if (data.size() > 0) {
            if (needSetNewData) {
                adapter.setNewData(data);
                needSetNewData = false;
            } else {
                adapter.addData(data);
            }
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
            LogUtils.i("feedlog", "returnNewsListData:  loadMoreEnd");
        }
        if (!hasNewsLoaded) {
            hasNewsLoaded = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        if (TimeUtils.isFastClick(1000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_back:
                // The back events are sent after onBackPressed has started closing the page.
                onBackPressed();
                reportBackEvents();
                break;
            case R.id.net_error_button:
                // The error layout's button only closes the page.
                finish();
                break;

        }
    }

    /**
     * Called by the adapter near the end of the list. Without a network it shows a toast and fails
     * the load without touching pageIndex; the refresh event is reported either way.
     */
    @Override
    public void onLoadMoreRequested() {
        LogUtils.i("feedlog", "onLoadMoreRequested() called");

        if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
            loadMoreNews();
        } else {
            ToastUitl.showLong(R.string.connect_error);
            adapter.loadMoreFail();
        }
        reportRefreshEvents();
    }

    /**
     * The filter runs on the main thread, which changes the list, the map on the single scheduler,
     * and this method is synchronized, so overlapping scroll and ad-success triggers never swap
     * the same placeholder twice at once.
     * Only self-ad placeholders near the viewport are replaced.
     */
    private synchronized void replaceSelfAds(boolean showReqAd) {
        mRxManager.add(Flowable.fromIterable(mPresenter.getSelfAdData())
                .filter(new Predicate<MobileFinishNewsData.DataBean>() {
                    @Override
                    public boolean test(MobileFinishNewsData.DataBean dataBean) throws Exception {
                        if (dataBean.isSelfAd() && recyclerView != null && layoutManager != null) {
                            // Window in data positions: the visible range minus the header rows,
                            // extended 2 items past the last visible one. With 2 headers and
                            // visible rows 3 to 6, data items 1 to 6 qualify.
                            int lastPosition = layoutManager.findLastVisibleItemPosition() - adapter.getHeaderLayoutCount() + 2;
                            int firstPosition = layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderLayoutCount();
                            // indexOf finds the first equal item; the index is stored so the
                            // main-thread step can write back to that position.
                            int index = adapter.getData().indexOf(dataBean);
                            if (index >= firstPosition && index <= lastPosition) {
                                dataBean.setIndex(index);
                                return true;
                            }
                        }
                        return false;
                    }
                })
                .observeOn(Schedulers.single())
                .map(new Function<MobileFinishNewsData.DataBean, MobileFinishNewsData.DataBean>() {
                    @Override
                    public MobileFinishNewsData.DataBean apply(MobileFinishNewsData.DataBean dataBean) throws Exception {
                        // showReqAd is true when called from scrolling and false from ad-success
                        // notices. A null result leaves the placeholder as it is.
                        AggAd aggAd = AggAdManager.get().getAd(2, dataBean.getAdsCode(), showReqAd);
                        if (aggAd != null) {
                            MobileAdUtils.generateNewsAdBean(dataBean, aggAd);
                        }
                        return dataBean;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MobileFinishNewsData.DataBean>() {
                    @Override
                    public void accept(MobileFinishNewsData.DataBean dataBean) throws Exception {
                        // Only placeholders that have become real ads are written back; unchanged
                        // ones are still self ads and are skipped.
                        if (!dataBean.isSelfAd()) {
                            adapter.setData(dataBean.getIndex(), dataBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, and the placeholders stay in place.
                        LogUtils.e("AggAd", "handleReplaceSelfAd:  " + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.i("feedlog", "onTrimMemory::" + level);
        // Passes memory pressure on to Glide for this activity.
        Glide.with(this).onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.i("feedlog", "onLowMemory::");
        Glide.with(this).onLowMemory();
    }

    /**
     * Sends the show events for the page type, sets the NotifyControlUtils entry flag for the
     * acceleration, clean and WeChat pages, and then reports each event id listed in
     * key_finish_transformation.
     */
    private void reportShowEvents() {
        switch (from) {
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_sjjs_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(), "Click_Accelerate_Bottom", 0);
                NotifyControlUtils.isEnterSpeedFinish = true;
                break;
            case PageType.FROM_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_ljql_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_ljql_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(), "Click_Garbage_Clean_Bottom", 0);
                NotifyControlUtils.isEnterCleanFinish = true;
                // The extra clean event goes out only for a plain entry: type_jump 0 and not from
                // the local notification.
                if (jumpType == 0 && !isCleanFromLocalNotify) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_lajixq");
                    UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_lajixq");
                }
                LogUtils.e("performance--垃圾清理完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                break;
            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_wxzq_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(), "Click_WeChat_Clean_Bottom", 0);
                NotifyControlUtils.isEnterWechatFinish = true;
                break;
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljjw_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_ljjw_finish_show");
                LogUtils.e("performance--电池降温完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                break;
            case PageType.KILL_VIRUS:
                LogUtils.e("performance--杀毒完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qbsd_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_qbsd_finish_show");
                break;
            case PageType.WIFI_SPEED:
                LogUtils.e("performance--WiFI加速完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_wifi_finish_show");
                // The flag is static on WifiSpeedAnimActivity and is cleared here, so the event is
                // sent once per notification entry.
                if (WifiSpeedAnimActivity.fromNotify) {
                    UMMobileAgentUtil.onEvent("xbagg_wljs_finish_show_from_cztzl");
                    WifiSpeedAnimActivity.fromNotify = false;
                }
                break;
            case PageType.VIDEO_CLEAN:
                LogUtils.e("performance--短视频清理完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hotvideo_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_hotvideo_finish_show");
                break;
            case PageType.PAGE_CHECK:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_check_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_check_finish_show");
                break;
            case PageType.PAGE_NOTIFY_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_push_clean_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_push_clean_finish_show");
                break;
            default:
                break;
        }

        if (getIntent() != null) {
            // Each id in the list is sent both as a PV/UV report and as an event; a missing or
            // empty list sends nothing.
            ArrayList<String> transformationList = getIntent().getStringArrayListExtra("key_finish_transformation");
            if (transformationList != null && transformationList.size() > 0) {
                for (String eventId : transformationList) {
                    MobileAdReportUtil.reportUserPvOrUv(1, eventId);
                    UMMobileAgentUtil.onEvent(eventId);
                }
            }
        }
    }

    /**
     * Only the acceleration, clean and WeChat pages have refresh events.
     */
    private void reportRefreshEvents() {
        switch (from) {
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yh_sjjs_finish_refresh");
                UMMobileAgentUtil.onEvent("xbagg_yh_sjjs_finish_refresh");
                break;
            case PageType.FROM_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljql_finish_refresh");
                UMMobileAgentUtil.onEvent("xbagg_yh_ljql_finish_refresh");
                break;
            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzq_finish_refresh");
                UMMobileAgentUtil.onEvent("xbagg_yh_wxzq_finish_refresh");
                break;
            default:
                break;
        }
    }

    /**
     * Each flag is checked on its own, so one back click can send several events.
     */
    private void reportBackEvents() {
        if (fromCztzlNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_cztzl");
        }
        if (fromBdtzlNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_bdtzl");
        }
        if (fromUmengNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_umeng");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_umeng");
        }
        if (floatAccelerateShown) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_xfc");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_xfc");
        }
        if (floatCleanShown) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_xfqp");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_xfqp");
        }
        if (fromCleanNotification) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_back_click_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_back_click_from_cztzl");
        }
        if (fromLocalCleanNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_back_click_from_bdtzl");
        }

        if (fromWechatNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wxql_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_back_click_from_bdtzl");
        }
    }

    /**
     * Undoes the page increment so the next load-more asks for the same page: a failed page 3 sets
     * pageIndex back to 2. It also fails the adapter's load-more and switches the retry row from
     * spinner back to retry.
     */
    private void onNewsLoadError() {
        if (adapter != null) {
            pageIndex--;
            adapter.loadMoreFail();
            if (refreshLoadingView != null) {
                refreshLoadingView.stop();
                refreshLoadingView.setVisibility(View.GONE);
            }
            if (refreshHeaderView != null) {
                refreshHeaderView.findViewById(R.id.item_refresh_image).setVisibility(View.VISIBLE);
                refreshHeaderView.findViewById(R.id.item_refresh_retry).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each flag is set or cleared from the intent, so a repeat call leaves no stale true.
     * isCleanFromWeChat only reports and keeps no flag, and cleanFromNotification only sets a
     * flag.
     */
    private void readNotifyFlags() {
        if (getIntent().getBooleanExtra("accfromnotify", false)) {
            fromCztzlNotify = true;
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_cztzl");
        } else {
            fromCztzlNotify = false;
        }
        if (getIntent().getBooleanExtra("accFromNormalNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_bdtzl");
            fromBdtzlNotify = true;
        } else {
            fromBdtzlNotify = false;
        }
        if (getIntent().getBooleanExtra("accFromUmengNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_umeng");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_umeng");
            fromUmengNotify = true;
        } else {
            fromUmengNotify = false;
        }
        if (getIntent().getBooleanExtra("isCleanFromLocalNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_bdtzl");
            fromLocalCleanNotify = true;
        } else {
            fromLocalCleanNotify = false;
        }
        if (getIntent().getBooleanExtra("isCleanFromWeChat", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_sy");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_sy");
        }
        if (getIntent().getBooleanExtra("isCleanWeChatFromNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_bdtzl");
            fromWechatNotify = true;
        } else {
            fromWechatNotify = false;
        }
        if (getIntent().getBooleanExtra("cleanFromNotification", false)) {
            fromCleanNotification = true;
        } else {
            fromCleanNotification = false;
        }
    }

    /**
     * Opens the cooling page and closes this one.
     */
    private void goToBatteryCooling() {
        startActivity(new Intent(this, BatteryCoolingActivity.class));
        finish();
    }

    private void doNothing(){};

    /**
     * If the limit is not yet reached, the page stays and shows the best-state result with the
     * optimize and clean shortcuts: a click stored 2 minutes ago gives 120000 ms, under 180000, so
     * the page stays.
     */
    private void onAccelerateClick() {
        if (TimeUtils.isFastClick(1200)) {
            return;
        }
        // the strong acceleration page opens again only after 3 minutes
        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_strong_acceleration_last_click_time") > 180000L) {
            startActivity(MobileStrongAccelerationActivity.class);
            finish();
        } else {
            topTitle.setText("强力加速");
            errorTips.setText("当前已是最佳状态!");
            errorImage.setImageResource(R.drawable.icon_finish_net_error_acc_powerful);
            showOptimizeAndCleanShortcuts();
        }
    }

    /**
     * Same 3-minute rule against the stored clean time: the clean detail page opens only if more
     * than 180000 ms have passed; otherwise the page shows the clean result with the cooling and
     * acceleration shortcuts.
     */
    private void onCleanClick() {
        if (TimeUtils.isFastClick(1200)) {
            return;
        }
        long diff = System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time");
        if (diff > 180000L) {
            startActivity(CleanDetailActivity.class, new Bundle());
            finish();
        } else {
            errorImage.setImageResource(R.drawable.icon_finish_net_error_clean);
            errorTips.setText("手机已经很干净了!");
            topTitle.setText("清理完成");
            showCoolingAndAccelerateShortcuts();
        }
    }

    /**
     * Needs more than 3 minutes since the stored WeChat clean time and the package checked here to
     * be installed; if either check fails, the page shows the clean result with the cooling and
     * acceleration shortcuts.
     */
    private void onWechatCleanClick() {
        if (TimeUtils.isFastClick(1200)) {
            return;
        }
        long diff = System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_finish_garbage_wechat_clean_data_time");
        if (diff > 180000L && MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {
            startActivity(WxCleanDetailActivity.class);
            finish();
        } else {
            showCoolingAndAccelerateShortcuts();
            topTitle.setText("清理完成");
            errorTips.setText("手机已经很干净了!");
            errorImage.setImageResource(R.drawable.icon_finish_net_error_wechat);
        }
    }
}
