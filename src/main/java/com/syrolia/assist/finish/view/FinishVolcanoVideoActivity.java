/*
 * Shows the result screen after a cleaning, speed-up, battery, antivirus, wifi, check or similar
 * task: a header summing up the result above a two-column video feed loaded page by page through
 * the presenter, mixed with head, title, interstitial and self-rendered ad slots. handleIntent
 * reads the entry type and sizes first, and nearly every later step branches on fromType: header
 * texts, ad keys, the offline layout, event names and back routing. Pages arrive in
 * returnVideoListData. With no network, ads switched off or a first load that times out,
 * showErrorTip swaps the feed for an offline layout with three shortcut rows to other tools. Ad
 * results arrive as Bus and RxManager events and fill the head and self-ad slots while the page is
 * resumed. onBackPressed may launch a back ad, the home screen or a target activity before
 * finishing, and static flags and animators are reset once the activity is finishing.
 */
package com.syrolia.assist.finish.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.PauseOnFling;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.blankj.ALog;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.syrolia.assist.SaveElectricActivity;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.ggao.view.GdtPlaqueFullVideoAdActivity;
import com.syrolia.assist.ggao.view.HeadAdView;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;
import com.syrolia.assist.battery.view.BatteryCoolingActivity;
import com.syrolia.assist.battery.page.BatteryOptimizeActivity;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.clear.WxCleanDetailActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.usage.FinishUsageStats;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.main.view.MobileStrongAccelerationActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.splash.view.SplashAdActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.tools.view.PracticalToolsActivity;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.CheckEmptyUtils;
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
import com.syrolia.assist.video.adapter.MobileVolcanoVideoAdapter;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean.VideoListBean;
import com.syrolia.assist.video.contract.VideoVolcanoContract;
import com.syrolia.assist.video.model.VideoVolcanoModel;
import com.syrolia.assist.video.presenter.VideoVolcanoPresenter;
import com.syrolia.assist.video.view.VideoPlayActivity;
import com.syrolia.assist.widget.ToutiaoLoadingView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FinishVolcanoVideoActivity extends BaseActivity<VideoVolcanoPresenter, VideoVolcanoModel>
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, VideoVolcanoContract.View {
    /**
     * Entry type that almost every branch in the class reads. This default lasts only until
     * handleIntent reads the "from" extra, which falls back to FROM_ACCELERATE when extras exist;
     * onBackPressed reads "from" again with a default of 0.
     */
    private int fromType = PageType.VIDEO_CLEAN;
    /**
     * Size text like "350MB" or "1.5GB" from the "totalSize" extra, default "0MB".
     * updateTipsByType treats its last two characters as the unit; empty, "0MB" and "0.0MB" all
     * mean nothing was cleaned and select fallback texts.
     */
    private String totalSize;
    /**
     * Count text from the "totalNumber" extra, shown only in VIDEO_CLEAN messages.
     */
    private String totalCount;
    /**
     * Changed in this class only by onNetErrorRetry, which steps it back by one.
     */
    private int pageIndex = 1;
    /**
     * Value of the "type_jump" extra, default 0; reportShowEvents sends extra source events when
     * it is 3 for FROM_ACCELERATE or 0 for FROM_CLEAN and FROM_WX_CLEAN.
     */
    private int jumpType;
    /**
     * From "isCleanFromLocalNotify"; when true, the FROM_CLEAN source event for jumpType 0 is not
     * sent.
     */
    private boolean fromLocalNotify;

    /**
     * Head ad header. It is built in initVideoData only when a network exists, or later by the
     * ad_success_notice handler, so it can still be null when the page opened offline.
     */
    private HeadAdView headAdView;

    /**
     * Head ad config key picked per entry type in handleIntent; each loadHeadAd call and the debug
     * stat view use it.
     */
    private String adKey;

    /**
     * Rebuilt by each load360InteractAd call; onResume uses it with interact360Bean to show the
     * title ad again.
     */
    private TitleAdHelper titleAdHelper;
    private TextView titleText;
    private TextView bubbleMsgView;
    private ImageView starImageView;
    private TextView garbageTextView;
    private TextView topDescView;
    private ImageView arrowImageView;
    private ImageView adImageView;
    /**
     * Endless bob on the header arrow; onResume starts it when none is running, and onPause on
     * finish and onDestroy cancel it.
     */
    private ObjectAnimator arrowAnimator;
    /**
     * First adapter header, holding the result icon, main text and description that handleIntent
     * fills.
     */
    private View headerView;
    private AdStatView adStatView;
    private RecyclerView recyclerView;
    /**
     * Recolored together with statusBarView when showErrorTip switches to the offline layout.
     */
    private View stickyHeadView;
    private View statusBarView;
    private ImageView thirdTitleImage;

    private TextView firstActionText;
    private TextView secondActionText;
    private TextView thirdActionText;
    private TextView firstTitleTop;
    private TextView firstTitleBottom;
    private TextView secondTitleTop;
    private TextView secondTitleBottom;
    private TextView thirdTitleTop;
    private TextView thirdTitleBottom;
    private ImageView firstTitleImage;
    private ImageView secondTitleImage;


    //list数据
    private MobileVolcanoVideoAdapter videoAdapter;
    /**
     * Backing list handed to the adapter; showErrorTip builds the offline layout only while this
     * is null or empty.
     */
    private List<VideoListBean> videoList;
    private List<MobileFinishNewsData.DataBean> newsList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Chooses in returnVideoListData between appending a page (false) and replacing all rows
     * (true, after which it drops back to false).
     */
    private boolean firstLoad;
    /**
     * Stays true until returnVideoListData receives a non-empty page; the 5 s watchdog in initView
     * reads it to decide whether to show the offline layout.
     */
    private boolean noVideoData = true;

    /**
     * Shared with the adapter and every HeadAdView; onActivityResult refreshes its state.
     */
    private Target26Helper target26Helper;
    //无列表数据时的页面
    private View netErrorLayout;
    private ImageView centerErrorImage;
    private TextView centerErrorTip;
    /**
     * Set once the user scrolls the get-more hint away. While true, the delayed interstitial in
     * initInteractionAd still runs even if the static back-ad or splash flag is set. Reset on back
     * press and when finishing.
     */
    private boolean isGetMoreShown = false;
    //获取更多呼吸灯图
    private RelativeLayout getMoreLayout;
    private ImageView getMoreFinger;
    private ObjectAnimator getMoreAnimator;

    /**
     * Marks that a downward scroll over 10 px has happened, so the news ad request and the
     * per-type scroll event go out once per page instance.
     */
    private boolean hasScrolled;

    /**
     * Header that the first non-empty page removes and nulls in returnVideoListData.
     */
    private View placeholderView;
    private View loadingView;
    private ToutiaoLoadingView toutiaoLoadingView;

    /**
     * Created once, then added to the RecyclerView in each onResume and removed in each onPause,
     * so copies never stack up on the list.
     */
    private RecyclerView.OnScrollListener pauseOnFlingListener;
    /**
     * Pending 2 s interstitial timer from initInteractionAd; disposed in onStop, onDestroy and on
     * the back-ad path of onBackPressed.
     */
    private Disposable interactionDisposable;
    /**
     * Keeps the interstitial to one show per page visit; cleared on back press and when finishing.
     */
    private boolean isInteractionAdShown = false;
    /**
     * True from the moment initInteractionAd subscribes until showInteractionAd runs;
     * onBackPressed sends a cancel event if it disposes the timer while this is still true.
     */
    private boolean isInteractionAdReady = false;
    /**
     * Interstitial config, reread from the "mobile_finish_ad_chapin_code" pref each time the timer
     * fires.
     */
    private MobileAdConfigBean interactionAdConfig;
    /**
     * Follows onResume and onPause; the ad_success_notice handler ignores events while it is
     * false.
     */
    private boolean isResumed;
    /**
     * Parcelable page config from "key_finish_config", possibly null. Its back-ad value sets
     * isBackAdEnabled, finish style 7 triggers a usage count in onPause, and each HeadAdView
     * receives it.
     */
    private FinishConfigBean finishConfig;
    /**
     * Last 3 s load-more timer; replaced by each performLoadMoreDelayed call and disposed in
     * onDestroy.
     */
    private Disposable loadMoreDisposable;

    /**
     * Static, so one value is shared by every instance of this screen and read by other classes in
     * the package through the accessor below; cleared on back press and when the activity
     * finishes.
     */
    private static boolean isBackAdHandled = false;
    static boolean isBackAdHandled() {
        return isBackAdHandled;
    }
    /**
     * Static like isBackAdHandled and cleared at the same points; either flag makes the delayed
     * interstitial stand down unless the get-more hint was dismissed.
     */
    private static boolean isSplashAdShown = false;



    /**
     * Source flags from the launching intent, set by parseNotifyFlags and the float Bus listeners;
     * reportBackClicks sends one back-click event for each flag that is true.
     */
    private boolean fromAccNotify;
    private boolean fromNormalNotify;
    private boolean fromUmengNotify;
    private boolean fromNotifyClean;
    private boolean fromLocalCleanNotify;
    private boolean fromWeChatNotify;
    private boolean fromFloatAccelerate;
    private boolean fromFloatClean;
    /**
     * Set from "isFromBubble"; like isBackAdEnabled, it sends back presses through the back-ad
     * branch of onBackPressed.
     */
    private boolean fromBubble;
    /**
     * True only when finishConfig exists and its back-ad value is 1; set once in initView.
     */
    private boolean isBackAdEnabled = false;
    /**
     * Read in onBackPressed from "key_from_float" and "key_from_wifi_pop"; each selects its own
     * back-ad key for handleSpecialBackAd.
     */
    private boolean fromFloat;
    private boolean fromWifiPop;

    @Override
    public int getLayoutId() {

        // Applies the slide-in-from-bottom transition as a side effect each time the layout id is
        // requested.
        overridePendingTransition(com.xinhu.clean.R.anim.slide_in_from_bottom, com.xinhu.clean.R.anim.slide_out_to_top);
        return com.xinhu.clean.R.layout.activity_clean_finish_done_newslist;
    }

    @Override
    public void initPresenter() {
        // Binds the presenter to this view and the model, so presenter results come back through
        // the VideoVolcanoContract.View methods implemented here.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
        // Built here because initVideoData passes it to the adapter and HeadAdView, and
        // onActivityResult uses it.
        target26Helper = new Target26Helper(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Kept in a field because showErrorTip recolors it to match the offline layout.
        statusBarView = findViewById(com.xinhu.clean.R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initView() {
        // Records the entry time in a shared static for other classes to read.
        Constants.finishPageEnterTime = System.currentTimeMillis();
        //===========通用视图布局准备========
        titleText = findViewById(com.seldeno.next.R.id.tv_title);
        adImageView =  findViewById(com.xinhu.clean.R.id.img_ad);
        bubbleMsgView = findViewById(com.xinhu.clean.R.id.title_bubble_msg);
        recyclerView = findViewById(com.xinhu.clean.R.id.recycler_view);
        stickyHeadView = findViewById(com.xinhu.clean.R.id.id_sticky_navlayout_head_title);
        findViewById(com.xinhu.clean.R.id.rl_back).setOnClickListener(this);

        //==========list头布局准备=============
        headerView = LayoutInflater.from(this).inflate(com.xinhu.clean.R.layout.finish_page_head, null);
        garbageTextView = headerView.findViewById(com.xinhu.clean.R.id.clean_finish_garbage_tv);
        topDescView = headerView.findViewById(com.xinhu.clean.R.id.tv_clean_finish_top_desc);
        starImageView =  headerView.findViewById(com.xinhu.clean.R.id.iv_finish_done_star);
        arrowImageView = headerView.findViewById(com.xinhu.clean.R.id.arrow_iv);
        //=========无视频数据时的页面布局==========
        netErrorLayout = findViewById(com.xinhu.clean.R.id.mobile_net_error_layout);
        centerErrorImage = findViewById(com.xinhu.clean.R.id.iv_error_center);
        centerErrorTip = findViewById(com.xinhu.clean.R.id.tv_error_tips_center);
        firstTitleImage = findViewById(com.xinhu.clean.R.id.iv_error_firsttitle);
        firstTitleTop = findViewById(com.xinhu.clean.R.id.tv_firsttitle_top);
        firstTitleBottom = findViewById(com.xinhu.clean.R.id.tv_firsttitle_bottom);
        firstActionText = findViewById(com.xinhu.clean.R.id.tv_firsttitle_right);
        secondTitleImage = findViewById(com.xinhu.clean.R.id.iv_error_secondtitle);
        secondTitleTop = findViewById(com.xinhu.clean.R.id.tv_secondtitle_top);
        secondTitleBottom = findViewById(com.xinhu.clean.R.id.tv_secondtitle_bottom);
        secondActionText = findViewById(com.xinhu.clean.R.id.tv_secondtitle_right);
        thirdTitleImage = findViewById(com.xinhu.clean.R.id.iv_error_thridtitle);
        thirdTitleTop = findViewById(com.xinhu.clean.R.id.tv_thirdtitle_top);
        thirdTitleBottom = findViewById(com.xinhu.clean.R.id.tv_thirdtitle_bottom);
        thirdActionText = findViewById(com.xinhu.clean.R.id.tv_thirdtitle_right);
        findViewById(com.xinhu.clean.R.id.net_error_button).setOnClickListener(this);
        getMoreLayout = findViewById(com.xinhu.clean.R.id.rl_get_more);
        getMoreFinger = findViewById(com.xinhu.clean.R.id.img_get_more_finger);

        garbageTextView.setTextColor(getResources().getColor(com.seldeno.next.R.color.black));
        topDescView.setTextColor(getResources().getColor(com.seldeno.next.R.color.black_finish_garbage));
        //=========================================
        initVideoData();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only on drag start and idle, so settling after a fling does not trigger
                // loads or ad fills.
                if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE)) {
                    // Retries the head ad on each such state while none is showing and the view is
                    // attached to the window.
                    if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        headAdView.loadHeadAd(adKey);
                    }
                    if (gridLayoutManager != null) {
                        ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = onScrollStateChanged ,last position" + gridLayoutManager.findLastVisibleItemPosition());
                        // Starts the delayed load when the last visible adapter position equals
                        // the row count or the count plus one, since header views shift positions.
                        // With 20 rows behind two headers, the last row sits at position 21, which
                        // matches 20 + 1.
                        if ((videoAdapter.getData().size() + 1 == gridLayoutManager.findLastVisibleItemPosition())
                                || videoAdapter.getData().size() == gridLayoutManager.findLastVisibleItemPosition()) {
                            performLoadMoreDelayed();
                        }
                    }
                    // 填充可见的自渲染广告
                    if (mPresenter != null && mPresenter.getSelfAdData().size() > 0 && videoAdapter != null) {
                        fillVisibleSelfAds(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls of more than 10 px count; smaller moves and upward scrolls
                // leave the hint and the one-time events alone.
                if (dy > 10) {
                    if (getMoreAnimator != null && getMoreAnimator.isRunning()) {
                        getMoreAnimator.cancel();
                    }
                    // Hides the get-more hint and stores true in its pref, so onResume shows it
                    // again only when its timed check passes.
                    if (getMoreLayout.getVisibility() == View.VISIBLE) {
                        getMoreLayout.setVisibility(View.GONE);
                        PrefsUtil.getInstance().putBoolean("mobile_finish_page_get_more_whether_show", true);
                        isGetMoreShown = true;
                    }

                    // First qualifying scroll only: requests news ads for this entry type and
                    // sends the matching scroll event; types not listed send no event.
                    if (!hasScrolled) {
                        MobileAdUtils.requestNewsAd(fromType);
                        switch (fromType) {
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
                            case PageType.FROM_BATTERY_COOLING:
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjw_finish_uplook");
                                UMMobileAgentUtil.onEvent("xbagg_sjjw_finish_uplook");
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

        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoListBean bean = videoAdapter.getData().get(position);
                // Rows of type 2 start nothing; every other row opens VideoPlayActivity with its
                // bean as "first_data" and sends the video click event.
                if (bean.getType() != 2) {
                    Intent mVideoPlayerActivity = new Intent(FinishVolcanoVideoActivity.this, VideoPlayActivity.class);
                    mVideoPlayerActivity.putExtra("first_data", bean);
                    startActivity(mVideoPlayerActivity);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_clean_hotvideo_video_click");
                    UMMobileAgentUtil.onEvent("xbagg_spgl_clean_hotvideo_video_click");

                }
            }
        });

        // Without a network, or with the all-ads switch off, the offline layout shows at once and
        // no loading header appears.
        if (!NetWorkUtils.hasNetwork(this) || !CommonSwitchUtils.getAllAdSwitchStatues()) {
            showErrorTip("");
        } else {
            // When no news key is cached for this entry type, a loading header shows and a 5 s
            // watchdog starts.
            if (TextUtils.isEmpty(Sp.getString("finish_news_key_" + fromType))) {
                showLoading("");
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 5 s, no video page and no head ad showing mean the offline layout
                        // shows and the Bus subscriptions are cleared; otherwise
                        // "preloadNewsError" is posted on Bus.
                        if (noVideoData && !headAdView.isAdShowing()) {
                            showErrorTip("");
                            Bus.clear();
                        } else {
                            Bus.post("preloadNewsError", "");
                        }
                    }
                }, 5000);
            }

        }

        // Bus and RxManager listeners are registered here so that ad results for the head and
        // self-ad slots, float sources and net errors reach this page.
        registerBusListeners();
        //==========数据上报统计==============
        if (AdConfig.isDebug) {
            adStatView = new AdStatView(this);
            adStatView.loadData(MobileAdUtils.getPageAdsId(fromType),MobileAdUtils.getAdId(adKey));
            adStatView.show();
        }
        reportShowEvents();
        parseNotifyFlags();
        // The interstitial runs only when the stored switch value is exactly 1.
        boolean isInteractionAdSwitchOn = PrefsUtil.getInstance().getInt("mobile_finish_interaction_ad_switch") == 1;
        isBackAdEnabled = finishConfig != null && finishConfig.getBackAd() == 1;
        if (isInteractionAdSwitchOn) {
            initInteractionAd();
        }
        // Runs last, after handleIntent has filled totalSize and totalCount.
        showCleanTips();

    }

    /**
     * 每天首次展示清理结果提示
     */
    private void showCleanTips() {
        // An empty size or nothing cleaned shows no toast. Each type below checks its own
        // once-a-day key, so toasts for different types do not hold each other back.
        if (TextUtils.isEmpty(totalSize) || "0MB".equalsIgnoreCase(totalSize) || "0.0MB".equalsIgnoreCase(totalSize)) {
            return;
        }
        if (PageType.FROM_ACCELERATE == fromType) {
            if (TimeUtils.isAfterADay("mobile_speed_clean_tips_every_day")) {
                ToastUtils.ShowToastNoAppName("已优化内存" + totalSize);
            }
        } else if (PageType.VIDEO_CLEAN == fromType) {
            if (TimeUtils.isAfterADay("mobile_video_clean_tips_every_day")) {
                ToastUtils.ShowToastNoAppName(totalCount + "个看过的短视频已清理，节省" + totalSize + "空间");
            }
        } else if (PageType.FROM_WX_CLEAN == fromType) {
            if (TimeUtils.isAfterADay("mobile_wechat_clean_tips_every_day")) {
                ToastUtils.ShowToastNoAppName("微信多余垃圾已清理" + totalSize);
            }
        } else {
            // Every other entry type shares the garbage-clean key and text.
            if (TimeUtils.isAfterADay("mobile_garbage_clean_tips_every_day")) {
                ToastUtils.ShowToastNoAppName("已清理" + totalSize + "应用垃圾");
            }
        }
    }

    /**
     * 延迟执行加载下一页封装
     */
    private void performLoadMoreDelayed() {
        // Disposes any pending timer first, so a run of scroll events near the end starts only one
        // load, 3 s after the last of them.
        if (loadMoreDisposable != null) {
            loadMoreDisposable.dispose();
        }
        // AutoDispose ends the timer with the activity lifecycle, so onLoadMoreRequested is not
        // called on a destroyed page.
        loadMoreDisposable = Observable.just(1)
                .delay(3000L, TimeUnit.MILLISECONDS).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = accept ,performLoadMoreCloseLogic 1");
                        if (videoAdapter != null) {
                            onLoadMoreRequested();
                        }
                    }
                });
    }


    /**
     * 填充可见的自渲染广告
     * @param fromScroll 是否从滚动中请求回来的
     */
    private synchronized void fillVisibleSelfAds(boolean fromScroll) {
        // Walks the presenter's self-ad slots, keeps those inside the visible range, asks
        // AggAdManager for an ad for each on a single background thread, and applies results on
        // the main thread. The chain is handed to mRxManager; synchronized covers only building
        // it, since items flow later.
        mRxManager.add(Flowable.fromIterable(mPresenter.getSelfAdData())
                .filter(new Predicate<VideoListBean>() {
                    @Override
                    public boolean test(VideoListBean datum) throws Exception {
                        if (datum.isSelfAd() && recyclerView != null) {
                            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                            if (manager != null) {
                                // Layout positions count the header views, so the header count is
                                // subtracted to reach data indexes. With 2 headers and positions 3
                                // to 8 visible, data indexes 1 to 6 pass.
                                int lastPosition = manager.findLastVisibleItemPosition() - videoAdapter.getHeaderLayoutCount();
                                int firstPosition = manager.findFirstVisibleItemPosition() - videoAdapter.getHeaderLayoutCount();
                                int index = videoAdapter.getData().indexOf(datum);
                                if (index >= firstPosition && index <= lastPosition) {
                                    // The index is kept on the bean for the log. The main-thread
                                    // consumer finds the row again by its bean, as a slot removed
                                    // before it in the same pass shifts the rows.
                                    datum.setIndex(index);
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                })
                .observeOn(Schedulers.single())
                .map(new Function<VideoListBean, VideoListBean>() {
                    @Override
                    public VideoListBean apply(VideoListBean datum) throws Exception {
                        //返回广告页面广告实体类
                        com.seldeno.adlibrary.bean.AggAd agaAd = AggAdManager.get().getAd(0, datum.getAdsCode(), fromScroll, true);
                        if (agaAd != null) {
                            ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = apply , getAd:  " + agaAd.getTitleAndDesc());
                            MobileAdUtils.generateVideoNewsAdBean(datum, agaAd);
                        }
                        return datum;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoListBean>() {
                    @Override
                    public void accept(VideoListBean datum) throws Exception {
                        ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = accept ,index = " + datum.getIndex());
                        // A bean no longer flagged as a self ad now carries an ad and replaces its
                        // row. A bean still flagged got none: its slot is removed, the whole list
                        // refreshed, and another self-render ad requested.
                        if (!datum.isSelfAd()) {
                            ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = accept ,dataBean = " + datum.getAggAd().getTitleAndDesc());
                            videoAdapter.setData(videoAdapter.getData().indexOf(datum), datum);
                        } else {
                            ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = accept ,未填充上广告");
                            videoAdapter.getData().remove(datum);
                            videoAdapter.notifyDataSetChanged();
                            MobileAdUtils.request("mobile_ad_hotvideo_videos_head_code", 0);
                        }
                    }
                }));
    }


    /**
     * 初始化插屏广告
     */
    private void initInteractionAd() {
        // Emits once on an io thread and delivers on the main thread 2 s later; AutoDispose ends
        // it with the lifecycle, and onStop or a back press can dispose it earlier.
        interactionDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = subscribe ,initInteractionAd onNext");
                emitter.onNext(true);
                // Set right after the emit, at subscription time rather than when the delay ends;
                // showInteractionAd clears it.
                isInteractionAdReady = true;
            }
        }).delay(2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean s) throws Exception {
                        ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = accept ,initInteractionAd subscribe");
                        // Stands down when a back ad or splash ad was flagged, unless the user
                        // already dismissed the get-more hint.
                        if ((isBackAdHandled() || isSplashAdShown) && !isGetMoreShown) {
                            ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = accept ,initInteractionAd subscribe no");
                            return;
                        }
                        interactionAdConfig = PrefsUtil.getInstance().getObject("mobile_finish_ad_chapin_code", MobileAdConfigBean.class);

                        // Shows at most once per visit and only when a stored config with detail
                        // exists; display modes other than 0 and 2 show nothing.
                        if (!isInteractionAdShown && interactionAdConfig != null && interactionAdConfig.getDetail() != null) {
                            ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = handleInteractionAd ,");
                            MobileAdConfigBean.DetailBean detailBean = interactionAdConfig.getDetail();
                            if (detailBean.getDisplayMode() == 0) {
                                showInteractionAd(interactionAdConfig);
                                isInteractionAdShown = true;

                            } else if (detailBean.getDisplayMode() == 2) {
                                ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = handleBackSplashAd ,222");
                                // Mode 2 caps shows per day. When the count is used up and
                                // TimeUtils.isAfterADay reports a day passed on the last-time key,
                                // the stored count resets to 0: displayCount 3 with
                                // hasDisplayCount 3 becomes 0 and the ad shows. Otherwise a
                                // reached cap shows nothing.
                                if (detailBean.getDisplayCount() == detailBean.getHasDisplayCount()) {
                                    if (TimeUtils.isAfterADay("mobile_finish_pop_interation_ad_last_time")) {
                                        detailBean.setHasDisplayCount(0);
                                        PrefsUtil.getInstance().putObject("mobile_finish_ad_chapin_code", interactionAdConfig);
                                    }
                                }
                                if (detailBean.getHasDisplayCount() < detailBean.getDisplayCount()) {
                                    ALog.i("Jordan:Class name = NewSplashActivity ,methodname = processDisplayCount ,");
                                    showInteractionAd(interactionAdConfig);
                                    isInteractionAdShown = true;
                                }

                            }
                        }


                    }
                });
    }

    /**
     * 显示插屏广告
     */
    private void showInteractionAd(final MobileAdConfigBean adConfig) {
        // Cleared first, so a back press after this point sends no cancel event.
        isInteractionAdReady = false;

        int adType = adConfig.getDetail().getAdType();
        // Type 3 opens the half-screen activity in a new task with a fade; type 2 loads through
        // AdConfigManager; any other type shows nothing.
        if (adType == 3) {
            ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = requestInteractionAd ,处理广点通原生自渲染广告");
            Intent intent = new Intent(FinishVolcanoVideoActivity.this, InterAdHalfScreenActivity.class);
            intent.putExtra("from", "FinishActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } else if (adType == 2) {
            AdConfigManager.getInstance().getInterteristalAdConfig(adConfig, null, this, new AdCallbacks.InterstitialAdListener() {
                @Override
                public void onADDismissed() {
                    ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname =requestInteractionAd onADDismissed ,");

                }

                @Override
                public void onNoAD() {
                    ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname =requestInteractionAd onNoAD ,");

                }

                @Override
                public void onADPresent() {
                    ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname =requestInteractionAd onADPresent ,");

                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_chapin_show");
                    UMMobileAgentUtil.onEventBySwitch("xbagg_finish_ad_chapin_show");
                    // In mode 2 each present adds one to the stored count, reading the config
                    // afresh from prefs rather than using adConfig. When this show reaches the cap
                    // (displayCount 3, hasDisplayCount 2 before it), the current time is stored
                    // under the last-time key that initInteractionAd checks a day later.
                    if (adConfig.getDetail().getDisplayMode() == 2) {
                        if (adConfig.getDetail().getDisplayCount() == adConfig.getDetail().getHasDisplayCount() + 1) {
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            PrefsUtil.getInstance().putString("mobile_finish_pop_interation_ad_last_time", currentTime + "");
                        }
                        MobileAdConfigBean adConfigBean = PrefsUtil.getInstance().getObject("mobile_finish_ad_chapin_code", MobileAdConfigBean.class);
                        adConfigBean.getDetail().setHasDisplayCount(adConfigBean.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject("mobile_finish_ad_chapin_code", adConfigBean);
                    }
                    // Show and click reports pass 0 and 1 respectively with the same config.
                    ReportUtil.reportAd(0, adConfig);
                }

                @Override
                public void onADClicked() {
                    ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname =requestInteractionAd onADClicked ,");
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_chapin_click");
                    UMMobileAgentUtil.onEventBySwitch("xbagg_finish_ad_chapin_click");
                    ReportUtil.reportAd(1, adConfig);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-runs intent setup for the new intent: header texts, ad key, title ad request and Bus
        // posts, then the notify-flag events.
        handleIntent(intent);
        parseNotifyFlags();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Shows the title ad again from the bean the last request delivered, if any.
        if (titleAdHelper != null && interact360Bean != null) {
            titleAdHelper.showTitleAd(interact360Bean, adImageView, bubbleMsgView, 2);
        }

        // A resume with no bob running starts an endless one from the current translationY to -15
        // and back over 1.5 seconds. onPause on finish and onDestroy cancel it.
        float curTranslationY = arrowImageView.getTranslationY();
        if (arrowAnimator == null || !arrowAnimator.isRunning()) {
            arrowAnimator = ObjectAnimator.ofFloat(arrowImageView, "translationY", curTranslationY, -15, curTranslationY);
            arrowAnimator.setDuration(1500);
            arrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
            arrowAnimator.start();
        }

        // The get-more hint shows when its timed check passes or it has not been dismissed yet,
        // and only while the offline layout is hidden. Its pref is stored false here, so until a
        // scroll hides it again it comes back on every resume.
        if ((AdConfigUtils.isTimeToGetData("mobile_finish_page_get_more_show_time") || !PrefsUtil.getInstance().getBoolean("mobile_finish_page_get_more_whether_show"))
                && netErrorLayout.getVisibility() == View.GONE) {
            getMoreLayout.setVisibility(View.VISIBLE);
            // The finger bob starts from the arrow's current offset and moves to -25 and back over
            // 1.5 s, repeating without end.
            getMoreAnimator = ObjectAnimator.ofFloat(getMoreFinger, "translationY", curTranslationY, -25, curTranslationY);
            getMoreAnimator.setDuration(1500);
            getMoreAnimator.setRepeatCount(ValueAnimator.INFINITE);
            getMoreAnimator.start();
            PrefsUtil.getInstance().putBoolean("mobile_finish_page_get_more_whether_show", false);
        }
        // PauseOnFling holds Glide image loads during flings while attached; it is added here and
        // removed in onPause.
        if (pauseOnFlingListener == null) pauseOnFlingListener = new PauseOnFling(Glide.with(this));
        recyclerView.addOnScrollListener(pauseOnFlingListener);

        if (videoAdapter != null) videoAdapter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = onStop ,");
        // Stops a pending interstitial so it cannot appear after the page leaves the screen.
        if (interactionDisposable != null && !interactionDisposable.isDisposed()) interactionDisposable.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        recyclerView.removeOnScrollListener(pauseOnFlingListener);
        // Finish style 7 counts a usage on every pause, not only on finish.
        if (finishConfig != null && finishConfig.getFinishStyle() == 7) FinishUsageStats.updateFinishUsageCount(finishConfig);
        // Teardown while the activity is finishing: the presenter is stopped, Bus is cleared off
        // the main thread, animators stop, and the instance and static ad flags are reset for the
        // next visit.
        if (isFinishing()) {
            if (mPresenter != null) mPresenter.onDestroy();
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    Bus.clear();
                }
            });
            if (arrowAnimator.isRunning()) arrowAnimator.cancel();
            if (getMoreAnimator != null && getMoreAnimator.isRunning()) {
                getMoreAnimator.cancel();
                getMoreLayout.setVisibility(View.GONE);
            }

            if (arrowImageView != null) arrowImageView.clearAnimation();
            isGetMoreShown = false;
            isInteractionAdShown = false;
            isBackAdHandled = false;
            isSplashAdShown = false;
        }

    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so AggAdManager hears about this page's ad ids before the
        // base class tears down.
        AggAdManager.get().onDestroy(MobileAdUtils.getPageAdsId(fromType));
        super.onDestroy();
        if (arrowAnimator.isRunning()) arrowAnimator.cancel();
        if (getMoreAnimator != null && getMoreAnimator.isRunning()) {
            getMoreAnimator.cancel();
        }
        if (arrowImageView != null) arrowImageView.clearAnimation();
        // Both timers are disposed here as well as by their lifecycle bindings.
        if (interactionDisposable != null && !interactionDisposable.isDisposed()) interactionDisposable.dispose();
        if (loadMoreDisposable != null) loadMoreDisposable.dispose();
    }


    private void initVideoData() {
        // handleIntent runs first because the HeadAdView below needs fromType and finishConfig,
        // and loadHeadAd needs adKey.
        handleIntent(getIntent());
        videoList = new ArrayList<>();
        videoList.clear();
        videoAdapter = new MobileVolcanoVideoAdapter(this, videoList, target26Helper);
        // Two-column grid; header views come before the rows in adapter positions.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(videoAdapter);
        // Header order: result header, then the head ad (with a network), then the second header
        // (with network and ad switch); showLoading may append the loading header later.
        videoAdapter.addHeaderView(headerView);
        videoAdapter.setOnLoadMoreListener(this, recyclerView);

        boolean isNetConnected = NetWorkUtils.hasNetwork(FinishVolcanoVideoActivity.this);
        if (isNetConnected) {
            headAdView = new HeadAdView(FinishVolcanoVideoActivity.this, fromType, target26Helper, finishConfig);
            // Loads and adds the head ad only when the new view reports no ad showing.
            if (!headAdView.isAdShowing()) {
                headAdView.loadHeadAd(adKey);
                videoAdapter.addHeaderView(headAdView);
            }
        }
        boolean isAllSwitchOn = CommonSwitchUtils.getAllAdSwitchStatues();
        // The first page is requested only with a network and the all-ads switch on; otherwise the
        // list stays empty and showErrorTip takes over.
        if (isNetConnected && isAllSwitchOn) {
            addSecondHeader();
            mPresenter.getVideoManageDataRequest("more", 1);
        }
        FinishPagePreloadUtils.getNewsKey(fromType);
        LogUtils.i("taylor", "initData--->" + videoAdapter.getItemCount());
    }

    private void addSecondHeader() {
        if (videoAdapter != null) {
            // Inflated with no parent and added as the header after the head ad.
            View view = LayoutInflater.from(this).inflate(com.xinhu.clean.R.layout.finish_page_new_second_head, null);
            ImageView headIcon = view.findViewById(com.xinhu.clean.R.id.img_second_head_icon);
            Drawable iconDrawable = getResources().getDrawable(com.xinhu.clean.R.drawable.img_finish_page_second_head_video_icon);
            ImageLoaderUtils.displayImage(this, headIcon, iconDrawable);

            TextView headTitle = view.findViewById(com.xinhu.clean.R.id.tv_second_head_title);
            headTitle.setText("精彩视频,火爆推荐");

            videoAdapter.addHeaderView(view);
        }
    }

    private void handleIntent(Intent intent) {
        // Without extras nothing here runs, so fromType keeps its VIDEO_CLEAN default and adKey
        // stays null.
        if (intent.getExtras() != null) {
            fromType = intent.getExtras().getInt("from", PageType.FROM_ACCELERATE);
            totalSize = intent.getExtras().getString("totalSize", "0MB");
            // "totalNumber" falls back to the same "0MB" text as the size.
            totalCount = intent.getExtras().getString("totalNumber", "0MB");
            jumpType = intent.getIntExtra("type_jump", 0);
            fromLocalNotify = intent.getBooleanExtra("isCleanFromLocalNotify", false);
            finishConfig = intent.getParcelableExtra("key_finish_config");
            switch (fromType) {
                case PageType.FROM_ACCELERATE:
                    titleText.setText("加速完成");
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_speed_up);
                    updateTipsByType(PageType.FROM_ACCELERATE);
                    setAdKey("mobile_head_ad_speed_clean_code");
                    load360InteractAd("aggspeedfinish");
                    // Bus posts tell other subscribers which task just finished; each type posts
                    // its own event names.
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bus.post("speed_finished", "");
                    break;
                case PageType.FROM_CLEAN:
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_garbage_clean);
                    updateTipsByType(PageType.FROM_CLEAN);
                    titleText.setText("清理完成");
                    setAdKey("mobile_head_ad_garbage_clean_code");
                    load360InteractAd("aggaggfinish");
                    Bus.post("backFromFinishPage", "");
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bus.post("garbadge_clear_finished", "");
                    break;
                case PageType.FROM_WX_CLEAN:
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_wechat_clean);
                    updateTipsByType(PageType.FROM_WX_CLEAN);
                    titleText.setText("清理完成");
                    setAdKey("mobile_head_ad_wechat_clean_code");
                    load360InteractAd("aggwechatfinish");
                    Bus.post("backFromFinishPage", "");
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bus.post("wx_clear_finished", "");
                    break;
                case PageType.FROM_BATTERY_COOLING:
                    titleText.setText("手机降温");
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_battery_cooling);
                    setAdKey("mobile_head_ad_cooling_finish_code");
                    load360InteractAd("mobile_title_ad_cooling_finish_code");
                    // highlightText("电池已降温", 3, 2) colors the two characters from index 3, the
                    // last two of the text.
                    this.garbageTextView.setText(highlightText("电池已降温", 3, 2));
                    topDescView.setText("当前已是最佳状态");
                    LogUtils.e("performance--在电池管理页面点击手机降温跳转至手机降温完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.FROM_BATTERY_SAVING:
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_power_saving);
                    titleText.setText("开启省电");
                    this.garbageTextView.setText(highlightText("已为您开启省电模式", 3, 6));
                    // The endurance text comes from BatteryUtils.
                    topDescView.setText("续航时间延长" + BatteryUtils.getCapacityEnduranceTime(true));
                    setAdKey("mobile_head_ad_saving_finish_code");
                    load360InteractAd("mobile_title_ad_saving_finish_code");
                    LogUtils.e("performance--在电池管理页面点击手机省电跳转至手机省电完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.STRONG_ACCELERATION:
                    titleText.setText("强力加速");
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_power_consume);
                    setAdKey("mobile_head_ad_qljs_more_code");
                    load360InteractAd("mobile_title_ad_consume_finish_code");
                    this.garbageTextView.setText(highlightText("强力加速已完成", 5, 2));
                    topDescView.setText("当前已是最佳状态");
                    LogUtils.e("performance--在强力加速页面点击优化应用跳转至强力加速完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.BATTERY_OPTIMIZATION:
                    titleText.setText("优化完成");
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_battery_state);
                    setAdKey("mobile_head_ad_dcyh_more_code");
                    load360InteractAd("mobile_title_ad_consume_finish_code");
                    this.garbageTextView.setText(highlightText("电池优化已完成", 5, 2));
                    topDescView.setText("当前已是最佳状态");
                    LogUtils.e("performance--在强力加速页面点击优化应用跳转至强力加速完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));

                    break;
                case PageType.KILL_VIRUS:
                    int virusCount = intent.getExtras().getInt("killVirusCount", 0);
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_kill_virus_state);
                    // A count above 0 highlights one character at index 4, which is the whole
                    // count for a one-digit number such as 3.
                    this.garbageTextView.setText(virusCount > 0 ? highlightText("本次优化" + virusCount + "项风险", 4, 1) : "手机已经没病毒了");
                    titleText.setText("杀毒完成");
                    setAdKey("mobile_head_ad_finish_qpsd_code");
                    load360InteractAd("mobile_title_ad_sjsd_finish_code");
                    topDescView.setText("建议每天一次全盘杀毒");
                    Bus.post("antivirus_finished", "");
                    LogUtils.e("performance--在全盘杀毒页面点击优化应用跳转至强力加速完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.WIFI_SPEED:
                    titleText.setText("网络加速成功");
                    // Only this type moves the star icon, to a 45 dp left margin.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) starImageView.getLayoutParams();
                    layoutParams.leftMargin = DensityUtils.dp2px(this, 45);
                    starImageView.setLayoutParams(layoutParams);
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_wifi_state);
                    String percent = intent.getStringExtra("wifi_percent");
                    float netSpeed = intent.getFloatExtra("wifi_speed", 0);
                    // Speeds of 1024 and above show in MB/s with one decimal, lower ones in KB/s:
                    // 2048 shows "2.0MB/s", 512 shows "512.0KB/s". An empty percent or a negative
                    // speed shows the fallback text; a missing speed extra reads as 0 and still
                    // passes.
                    if (!TextUtils.isEmpty(percent) && netSpeed >= 0) {
                        DecimalFormat df = new DecimalFormat("0.0");
                        int blueColor = Color.parseColor("#48CD19");
                        int redColor = Color.parseColor("#FD414F");
                        if (netSpeed >= 1024){
                            this.garbageTextView.setText(new SpanUtils().append("当前网速").append(df.format(netSpeed / 1024)).setForegroundColor(blueColor).append("MB/s").setForegroundColor(blueColor).setFontSize(9,true).append(", 提升").append(percent).setForegroundColor(redColor).append("%").setForegroundColor(redColor).setFontSize(9, true).create());
                        }else {
                            this.garbageTextView.setText(new SpanUtils().append("当前网速").append(df.format(netSpeed)).setForegroundColor(blueColor).append("KB/s").setForegroundColor(blueColor).setFontSize(9,true).append(", 提升").append(percent).setForegroundColor(redColor).append("%").setForegroundColor(redColor).setFontSize(9, true).create());
                        }
                        topDescView.setText("为您推荐了更多精彩内容！");
                    }else {
                        this.garbageTextView.setText("网络已经优化过啦");
                        topDescView.setText("为您推荐了更多精彩内容！");
                    }

                    setAdKey("mobile_head_webspeed_wifi_finish_code");
                    load360InteractAd("mobile_title_ad_webspeed_finish_code");
                    break;
                case PageType.VIDEO_CLEAN:
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_video_clean);
                    updateTipsByType(PageType.VIDEO_CLEAN);
                    titleText.setText("清理完成");
                    setAdKey("mobile_head_ad_hotvideo_finish_code");
                    load360InteractAd("mobile_title_ad_video_clean_code");
                    Bus.post("video_clear_finished", "");
                    break;
                case PageType.DYNAMIC_FUNC:
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_dynamic_state);
                    titleText.setText("优化成功");
                    this.garbageTextView.setText("优化成功");
                    topDescView.setText("为您推荐了更多精彩内容！");
                    setAdKey("mobile_head_ad_move_finish_code");
                    load360InteractAd("mobile_title_ad_move_finish_code");
                    break;
                case PageType.PAGE_CHECK:
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_check);
                    titleText.setText("体检完成");
                    int textColorGoodState = Color.parseColor("#48CD19");
                    int phoneCheckScore = intent.getIntExtra("key_check_score", 0);
                    if (phoneCheckScore > 0) {
                        this.garbageTextView.setText(new SpanUtils().append("本次手机得分").append("" + phoneCheckScore).setForegroundColor(textColorGoodState).create());
                    } else {
                        this.garbageTextView.setText("已优化");
                    }
                    topDescView.setText("每天体检，能让手机更健康");
                    setAdKey("mobile_head_ad_check_finish_code");
                    load360InteractAd("mobile_title_ad_check_finish_code");
                    // Records in Sp that the score finish page was shown.
                    Sp.put("mobile_show_score_finish_page", true);
                    break;
                case PageType.PAGE_NOTIFY_CLEAN:
                    starImageView.setBackgroundResource(com.xinhu.clean.R.drawable.icon_finish_title_garbage_clean);
                    titleText.setText("清理完成");
                    this.garbageTextView.setText("通知栏已清理干净");
                    topDescView.setText("为您推荐精彩内容");
                    setAdKey("mobile_head_ad_pushclean_finish_code");
                    load360InteractAd("mobile_title_ad_pushclean_finish_code");
                    break;



                // Unlisted types get the garbage-clean head and title ad keys with no header texts
                // set.
                default:
                    setAdKey("mobile_head_ad_garbage_clean_code");
                    load360InteractAd("aggaggfinish");
                    break;

            }
        }


        // Reads the activity's own intent, not the parameter, and only ever sets the flag true.
        if (getIntent().getBooleanExtra("isFromBubble", false))fromBubble = true;

    }

    private void setAdKey(String key) {
        adKey = key;
    }


    private void registerBusListeners() {
        // Float-window sources: each event sends its show event and sets the flag that
        // reportBackClicks uses.
        Bus.subscribe("floataccelerate", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_xfc");
                UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_xfc");
                fromFloatAccelerate = true;


            }
        });
        Bus.subscribe("floatclean", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_xfqp");
                UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_xfqp");
                fromFloatClean = true;


            }
        });
        // A "netError" Bus event steps the page index back and marks the load-more as failed.
        Bus.subscribe("netError", new Consumer<String>() {
            @Override
            public void accept(String errorTip) throws Exception {
                onNetErrorRetry();
            }
        });
        if (AdConfig.isDebug) {
            mRxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                @Override
                public void accept(Boolean status) throws Exception {
                    if (status) {
                        if (adStatView != null) adStatView.loadData();
                    }
                }
            });
        }
        // Ad arrivals count only while resumed. A head or backup ad id rebuilds the head header if
        // missing and loads it when idle and attached; a backup id that got loaded ends here, and
        // any other case goes on to fill visible self-ad slots with fromScroll false.
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + adId);
                if (!isResumed) return;
                boolean isBackupAd = AggAdManager.get().isBackUpAdId(adId);
                if (isBackupAd || AggAdManager.get().isHeadAdId(adId)) {
                    LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  headAd");
                    if (headAdView == null) {
                        headAdView = new HeadAdView(FinishVolcanoVideoActivity.this, fromType, target26Helper, finishConfig);
                        videoAdapter.addHeaderView(headAdView);
                    }
                    if (!headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        headAdView.loadHeadAd(adKey, false);
                        if (isBackupAd) return;
                    }
                }
                // 填充可见的自渲染广告
                if (mPresenter != null && mPresenter.getSelfAdData().size() > 0 && videoAdapter != null) {
                    ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = accept ,");
                    fillVisibleSelfAds(false);
                }

            }
        });
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AggAd", "AD_FAIL_NOTICE:  " + adId);
                // A failed head ad id triggers a backup ad request.
                if (AggAdManager.get().isHeadAdId(adId)) {
                    MobileAdUtils.requestBackUpAd();
                }
            }
        });
    }

    /**
     * 加载360互动广告
     */

    private Mobile360InteractBean interact360Bean;

    private void load360InteractAd(String adId) {
        // Each call builds a new helper and presenter; the callback keeps only beans with at least
        // one icon, so interact360Bean holds the last usable result.
        titleAdHelper = new TitleAdHelper(this);
        Mobile360InteractAdPresenter mobile360InteractAdPresenter = new Mobile360InteractAdPresenter();
        mobile360InteractAdPresenter.setVM(new Mobile360InteractAdContract.View() {
            @Override
            public void show360InteractAd(Mobile360InteractBean bean) {
                if (bean != null && bean.getIconList() != null && bean.getIconList().size() > 0) {
                    interact360Bean = bean;
                    titleAdHelper.showTitleAd(bean, adImageView, bubbleMsgView, 2);

                }
            }
        }, new Mobile360InteractModel());
        // The presenter's context is set by field before the request goes out.
        mobile360InteractAdPresenter.mContext = this;
        mobile360InteractAdPresenter.requestFor360InteractAd(adId);
    }


    private void updateTipsByType(int type) {

        // Both start at 1, so a unit that is neither GB nor MB gives 1 and 1. For "1.5GB", preSize
        // is 1024 and total 1536; for "350MB", both are 350. A number that does not parse makes
        // Double.valueOf throw out of this method.
        double preSize = 1;
        double total = 1;
        String unit = UnitUtils.getUnit(totalSize);
        if ("GB".equals(unit)) {
            preSize = 1024;
            total = preSize * Double.valueOf(totalSize.substring(0, totalSize.length() - 2));
        } else if ("MB".equals(unit)) {
            total = Double.valueOf(totalSize.substring(0, totalSize.length() - 2));
            preSize = Double.valueOf(totalSize.substring(0, totalSize.length() - 2));
        }
        // Only these three types set the description here. For FROM_CLEAN, "350MB" gives 350 / 7 =
        // 50 photos, "1.5GB" gives 1536 / 7 = 219, and "5MB" gives under 1 and the fallback line.
        switch (type) {
            case PageType.FROM_ACCELERATE:
                setRaisePercentText(preSize, getResources().getStringArray(com.xinhu.clean.R.array.memory_raise_percent));
                break;
            case PageType.FROM_WX_CLEAN:
                setRaisePercentText(preSize, getResources().getStringArray(com.xinhu.clean.R.array.wechat_raise_percent));
                break;
            case PageType.FROM_CLEAN:
                double garbage = preSize / 7;
                if (garbage >= 1) {
                    topDescView.setText("相当于手机可多拍" + (int) (total / 7) + "张照片");
                    break;
                } else {
                    topDescView.setText("为您推荐精彩内容");
                    break;
                }
        }


        LogUtils.logi("totalSize=======" + totalSize);
        // Header main text plus a once-a-day toast per type; FROM_WX_CLEAN gets only the toast
        // here.
        if (!TextUtils.isEmpty(totalSize)) {
            if (!"0MB".equalsIgnoreCase(totalSize) && !"0.0MB".equalsIgnoreCase(totalSize)) {
                if (PageType.FROM_ACCELERATE == fromType) {
                    // Highlights the size right after the four-character prefix: "本次清理350MB内存"
                    // colors indexes 4 to 8.
                    this.garbageTextView.setText(highlightText("本次清理" + totalSize + "内存", 4, totalSize.length()));
                    if (TimeUtils.isAfterADay("mobile_speed_clean_tips_every_day")) {
                        ToastUtils.ShowToastNoAppName("已优化内存" + totalSize);
                    }
                } else if (PageType.VIDEO_CLEAN == fromType) {
                    // The highlight covers the count plus the next character: a count of "8"
                    // colors "8个".
                    this.garbageTextView.setText(highlightText("本次清理" + totalCount + "个短视频", 4, totalCount.length() + 1));
                    if (TimeUtils.isAfterADay("mobile_video_clean_tips_every_day")) {
                        ToastUtils.ShowToastNoAppName(totalCount + "个看过的短视频已清理，节省" + totalSize + "空间");
                    }
                } else if (PageType.FROM_WX_CLEAN == fromType) {
                    if (TimeUtils.isAfterADay("mobile_wechat_clean_tips_every_day")) {
                        ToastUtils.ShowToastNoAppName("微信多余垃圾已清理" + totalSize);
                    }
                } else {
                    this.garbageTextView.setText(highlightText("本次清理" + totalSize + "垃圾", 4, totalSize.length()));
                    if (TimeUtils.isAfterADay("mobile_garbage_clean_tips_every_day")) {
                        ToastUtils.ShowToastNoAppName("已清理" + totalSize + "应用垃圾");
                    }
                }
            } else {
                this.garbageTextView.setText("手机已经很干净了!");

            }
        } else {
            this.garbageTextView.setText("手机已经很干净了!");
        }
    }


    /**
     * 提升进度文字显示
     */
    private void setRaisePercentText(double t, String[] textList) {


        // Buckets by size in MB: 0 picks entry 0, up to 100 entry 1, up to 300 entry 2, up to 600
        // entry 3, up to 800 entry 4, above 800 entry 5. 350 picks entry 3, and any GB size
        // (preSize 1024) entry 5. Negative values land in entry 1; the array needs six entries.
        if (t == 0) {
            this.topDescView.setText(textList[0]);
        } else if (t <= 100) {
            this.topDescView.setText(textList[1]);
        } else if (t <= 300 && t > 100) {
            this.topDescView.setText(textList[2]);
        } else if (t <= 600 && t > 300) {
            this.topDescView.setText(textList[3]);
        } else if (t <= 800 && t > 600) {
            this.topDescView.setText(textList[4]);
        } else if (t > 800) {
            this.topDescView.setText(textList[5]);
        }
    }

    @NonNull
    private SpannableString highlightText(String text, int start, int length) {
        // Colors text from start up to start + length; a range past the end makes setSpan throw,
        // which is caught and logged, and the text comes back unstyled.
        SpannableString spannableStr = new SpannableString(text);
        try {
            spannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.black)),
                    start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.blue_finish_title)),
                    start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return spannableStr;
    }

    @Override
    public void showLoading(String tips) {
        // Only the first call inflates, starts and adds the loading header.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(com.xinhu.clean.R.layout.item_network_loading, null);
            toutiaoLoadingView = loadingView.findViewById(com.seldeno.next.R.id.loading_view);
            toutiaoLoadingView.start();
            videoAdapter.addHeaderView(loadingView);
        }
    }

    @Override
    public void stopLoading() {
        // Stops the animation and removes the header once a loading view exists; before that it
        // does nothing.
        if (toutiaoLoadingView != null) {
            toutiaoLoadingView.stop();
            videoAdapter.removeHeaderView(loadingView);
        }
    }

    @Override
    public void showErrorTip(String tips) {
        LogUtils.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = showErrorTip ,");
        // Even with rows present, the load-more footer is marked failed and the hint hidden; the
        // offline layout below is built only for an empty list.
        videoAdapter.loadMoreFail();
        getMoreLayout.setVisibility(View.GONE);

        if (videoList == null || videoList.size() == 0) {
            stopLoading();
            if (netErrorLayout != null) {
                netErrorLayout.setVisibility(View.VISIBLE);
                stickyHeadView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                statusBarView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }
            if (headAdView != null) headAdView.setVisibility(View.GONE);
            // Each type gets its own center image and one of the two shortcut row sets; types
            // without a case keep the layout's defaults.
            switch (fromType) {
                case PageType.FROM_ACCELERATE:
                    centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_accelerate);
                    bindPowerAndCoolActions();
                    break;
                case PageType.FROM_CLEAN:
                    centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_clean);
                    bindPowerAndCoolActions();
                    break;
                case PageType.FROM_WX_CLEAN:
                    centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_wechat);
                    bindPowerAndCoolActions();
                    break;
                case PageType.FROM_BATTERY_COOLING:
                    centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_battery_temp);
                    bindCleanActions();
                    break;
                case PageType.FROM_BATTERY_SAVING:
                    centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_battery_saving);
                    bindCleanActions();
                    break;
                case PageType.STRONG_ACCELERATION:
                    centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_acc_powerful);
                    centerErrorTip.setText("当前已是最佳状态!");
                    bindCleanActions();
                    break;
                case PageType.BATTERY_OPTIMIZATION:
                    centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_battery_saving);
                    bindPowerAndCoolActions();
                    break;
                case PageType.KILL_VIRUS:
                    centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_kill_virus_saving);
                    centerErrorTip.setText(" 全盘杀毒已完成!");
                    bindCleanActions();
                    break;
                case PageType.VIDEO_CLEAN:
                    centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_video_clean);
                    bindPowerAndCoolActions();
                    break;
                case PageType.DYNAMIC_FUNC:
                case PageType.PAGE_CHECK:
                    centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_accelerate);
                    bindPowerAndCoolActions();
                    centerErrorTip.setText(" 已优化!");
                    break;
                default:
                    break;
            }

            // A non-zero size replaces the center tip with a formatted message (the count for
            // VIDEO_CLEAN, the size otherwise), colored and set to 22 dp from index 7; a bad span
            // range is caught and the plain message still shows. A zero size picks a fixed line
            // per type.
            if (!TextUtils.isEmpty(totalSize)) {
                if (!"0MB".equalsIgnoreCase(totalSize) && !"0.0MB".equalsIgnoreCase(totalSize)) {
                    String content = PageType.VIDEO_CLEAN == fromType ? getString(com.xinhu.clean.R.string.net_error_finish_content2, totalCount) : getString(com.xinhu.clean.R.string.net_error_finish_content, totalSize);
                    SpannableString textSpan = new SpannableString(content);
                    try {
                        textSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.xinhu.clean.R.color.color_f73e05)), 7, totalSize.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textSpan.setSpan(new AbsoluteSizeSpan(22, true), 7, totalSize.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    centerErrorTip.setText(textSpan);
                } else {
                    switch (fromType) {
                        case PageType.FROM_ACCELERATE:
                        case PageType.STRONG_ACCELERATION:
                            centerErrorTip.setText("当前已是最佳状态!");
                            break;
                        case PageType.FROM_CLEAN:
                        case PageType.FROM_WX_CLEAN:
                            centerErrorTip.setText("手机已经很干净了!");
                            break;
                        case PageType.FROM_BATTERY_COOLING:
                            centerErrorTip.setText("当前温度已是最佳状态!");
                            break;
                        case PageType.FROM_BATTERY_SAVING:
                            centerErrorTip.setText("已开启省电模式!");
                            break;
                        case PageType.BATTERY_OPTIMIZATION:
                            centerErrorTip.setText("当前电池已优化成功！");
                            break;
                        case PageType.VIDEO_CLEAN:
                            centerErrorTip.setText("短视频已清理干净!");
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    }

    /**
     * Shortcut set leading to power saving, cooling and strong acceleration; each click handler
     * may swap the rows to the other set.
     */
    private void bindPowerAndCoolActions() {
        firstTitleImage.setImageResource(com.xinhu.clean.R.drawable.icon_small_power_saving);
        firstTitleTop.setText("手机省电");
        firstTitleBottom.setText("一键省电更省心");

        secondTitleImage.setImageResource(com.xinhu.clean.R.drawable.icon_small_battery_temp);
        secondTitleTop.setText("手机降温");
        secondTitleBottom.setText("清凉一下更凉爽");

        thirdTitleImage.setImageResource(com.xinhu.clean.R.drawable.icon_small_accelerate);
        thirdTitleTop.setText("强力加速");
        thirdTitleBottom.setText("优化应用更流畅");

        firstActionText.setText("立即省电");
        firstActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPowerSaveClick();
            }
        });
        secondActionText.setText("立即降温");
        secondActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCoolingClick();
            }
        });
        thirdActionText.setText("立即优化");
        thirdActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAccelerateClick();
            }
        });

    }

    /**
     * Shortcut set leading to cleaning, battery optimization and chat cleaning.
     */
    private void bindCleanActions() {
        firstTitleImage.setImageResource(com.xinhu.clean.R.drawable.icon_small_clean);
        firstTitleTop.setText("强力清理");
        firstTitleBottom.setText("释放空间更干净");

        secondTitleImage.setImageResource(com.xinhu.clean.R.drawable.icon_small_battery_optimize);
        secondTitleTop.setText("电池优化");
        secondTitleBottom.setText("手机续航更持久");

        thirdTitleImage.setImageResource(com.xinhu.clean.R.drawable.icon_small_wechat);
        thirdTitleTop.setText("微信专清");
        thirdTitleBottom.setText("聊天会更加顺畅");

        firstActionText.setText("立即清理");
        firstActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCleanClick();
            }
        });
        secondActionText.setText("立即优化");
        secondActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptimizeClick();
            }
        });
        thirdActionText.setText("立即清理");
        thirdActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWechatClick();
            }
        });
    }

    @Override
    public void returnVideoListData(List<VideoListBean> videoList) {
        // Null or empty pages, and pages arriving while finishing, change nothing.
        boolean hasData = !CheckEmptyUtils.isEmpty(videoList);
        if (hasData && !isFinishing()) {
            noVideoData = false;
            if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
            stopLoading();

            // The first page removes the placeholder header if one exists.
            if (placeholderView != null) {
                videoAdapter.removeHeaderView(placeholderView);
                placeholderView = null;
            }
            if(videoList.size() > 0){
                ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = returnVideoListData ,");
                if(!firstLoad){
                    videoAdapter.addData(videoList);
                }else{
                    videoAdapter.setNewData(videoList);
                    firstLoad = false;
                }
                // Marks the page complete so the adapter can ask for the next one.
                videoAdapter.loadMoreComplete();

            }else{
                videoAdapter.loadMoreEnd();
            }

        }
    }



    @Override
    public void onBackPressed() {
        // Clears the static and instance ad flags first, so the next visit starts from defaults
        // whichever path below finishes.
        isBackAdHandled = false;
        isInteractionAdShown = false;
        isGetMoreShown = false;
        isSplashAdShown = false;
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // Re-reads the entry type with a default of 0, replacing the value handleIntent set.
            fromType = bd.getInt("from");
            fromFloat = bd.getBoolean("key_from_float", false);
            fromWifiPop = bd.getBoolean("key_from_wifi_pop", false);
        }
        // The float and wifi-pop paths return only when their ad config exists and handles the
        // press. Otherwise the normal back flow below runs.
        if (fromFloat) {
            String key = "mobile_out_xfcfinish_ad_fanhuikp_code";
            if (handleSpecialBackAd(key, MobileHomeActivity.class, "key_from_float")) return;
        } else if (fromWifiPop) {
            // The wifi-pop path finishes any HotNewsActivity before choosing its back ad.
            AppManager.getAppManager().finishActivity(HotNewsActivity.class);
            String key = "mobile_out_webspeed_ad_fanhuikp_code";
            if (handleSpecialBackAd(key, HotNewsActivity.class, "key_from_wifi_pop")) return;
        }
        // Back-ad branch; every path in it except VIDEO_CLEAN finishes the activity.
        if (fromBubble || isBackAdEnabled) {
            ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = onBackPressed ,handleBackSplashAd");
            // Cancels the pending interstitial; if initInteractionAd had already subscribed and
            // nothing was shown yet, a cancel event goes out.
            if (interactionDisposable != null) {
                interactionDisposable.dispose();
                if (isInteractionAdReady) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_finish_cpad_fast_cancel");
                    UMMobileAgentUtil.onEvent("xbagg_finish_cpad_fast_cancel");

                }
            }
            LogUtils.logi("backSplashAdConfigBean====" + MobileAdUtils.getAdsSwitchCodeByPriority());
            // The back-ad config key is chosen by MobileAdUtils.getAdsSwitchCodeByPriority.
            MobileAdConfigBean backSplashAdConfigBean = PrefsUtil.getInstance().getObject(MobileAdUtils.getAdsSwitchCodeByPriority(), MobileAdConfigBean.class);
            LogUtils.logi("backSplashAdConfigBean=" + backSplashAdConfigBean);
            if (shouldShowBackAd(backSplashAdConfigBean)) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                int backAdType = backSplashAdConfigBean.getDetail().getAdType();
                // Type 3 with style 6 opens the full-screen activity in a new task; otherwise a
                // cached ad (isHaveAd with 4) opens FinishPreAdActivity, and with neither no ad
                // opens but the page still finishes. Type 5 with resource 10 uses the video ad
                // activity; every other type opens SplashAdActivity in a new task without
                // animation.
                if (backAdType == 3) {
                    if (backSplashAdConfigBean.getDetail().getBdStyle() == 6) {
                        startActivity(new Intent(MobileAppUtil.getContext(), InterAdFullScreenActivity.class).putExtra("backFromFinish", true).putExtra("from", fromType).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else if (AggAdManager.get().isHaveAd(4, backSplashAdConfigBean.getDetail().getAdsCode())) {
                        Intent intent = new Intent();
                        intent.setClass(this, FinishPreAdActivity.class);
                        intent.putExtra("key_finish_pre_code", backSplashAdConfigBean.getDetail().getAdsCode());
                        intent.putExtra("key_finish_pre_ad_type", backSplashAdConfigBean.getDetail().getBdStyle());
                        intent.putExtra("key_is_finish_back_ad", true);
                        intent.putExtra("backFromFinish", true);
                        intent.putExtra("from", fromType);
                        startActivity(intent);

                    }
                } else if (backAdType == 5 && backSplashAdConfigBean.getDetail().getResource() == 10) {

                    Intent intent = new Intent();
                    intent.setClass(this, TtFullVideoAdActivity.class);
                    intent.putExtra("key_is_common_ttfull_videoad", false);
                    intent.putExtra("key_finish_pre_code", backSplashAdConfigBean.getDetail().getAdsCode());
                    intent.putExtra("key_is_finish_back_ad", true);
                    intent.putExtra("backFromFinish", true);
                    intent.putExtra("from", fromType);
                    if (intent.getComponent() != null) {
                        startActivity(intent);
                    }

                } else {
                    startActivity(new Intent(MobileAppUtil.getContext(), SplashAdActivity.class).putExtra("backFromFinish", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    overridePendingTransition(0, 0);
                }
                finish();
                return;
            } else if (AppManager.getAppManager().preActivity() instanceof PracticalToolsActivity) {
                finish();
                return;
            } else if (fromType != PageType.WIFI_SPEED && fromType != PageType.VIDEO_CLEAN) {
                startActivity(new Intent(this, MobileHomeActivity.class));
                this.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                finish();
                return;
            } else if (fromType != PageType.VIDEO_CLEAN) {
                finish();
            }
        }


        // Outside the back-ad branch, and after it for WIFI_SPEED and VIDEO_CLEAN: types not in
        // this list return home with a "back_from_finish" post unless the previous activity is
        // PracticalToolsActivity; listed types just finish.
        if (fromType != PageType.FROM_BATTERY_COOLING && fromType != PageType.FROM_BATTERY_SAVING && fromType != PageType.STRONG_ACCELERATION
                && fromType != PageType.VIDEO_CLEAN && fromType != PageType.WIFI_SPEED && fromType != PageType.DYNAMIC_FUNC && fromType != PageType.PAGE_CHECK) {

            if (AppManager.getAppManager().preActivity() instanceof PracticalToolsActivity) {
                finish();
            } else {
                Intent intent = new Intent(this, MobileHomeActivity.class);
                Bus.post("back_from_finish", "");
                startActivity(intent);
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 判断是否展示回退广告
     */
    private boolean shouldShowBackAd(MobileAdConfigBean backSplashAdConfigBean) {
        // True for display mode 0, or for mode 2 while hasDisplayCount is below displayCount after
        // the daily reset check. When the cap still holds, the ad code is passed to
        // MobileAdUtils.setLastAdsSwitchCode. A null config, a null detail or any other mode gives
        // false.
        if (backSplashAdConfigBean != null && backSplashAdConfigBean.getDetail() != null) {
            ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = handleBackSplashAd ,");
            MobileAdConfigBean.DetailBean detailBean = backSplashAdConfigBean.getDetail();
            if (detailBean.getDisplayMode() == 0) {
                ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = handleBackSplashAd ,111");
                return true;

            } else if (detailBean.getDisplayMode() == 2) {
                ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = handleBackSplashAd ,222");
                if (detailBean.getDisplayCount() == detailBean.getHasDisplayCount()) {
                    AdConfigUtils.checkResetFinishBackAdConfigUsage(backSplashAdConfigBean, "mobile_finish_back_pop_splash_ad_last_time");
                }
                if (detailBean.getHasDisplayCount() < detailBean.getDisplayCount()) {
                    ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = processDisplayCount ,");
                    return true;
                } else {
                    MobileAdUtils.setLastAdsSwitchCode(detailBean.getAdsCode());
                }
            }
        }
        return false;
    }

    /**
     * Returns true when a config with detail is stored and navigation is handled, which tells
     * onBackPressed to stop. Returns false when no config exists or its display mode is neither 0
     * nor 2. Resource 0 means no ad: go straight to the target, or just finish for wifi pop.
     */
    private boolean handleSpecialBackAd(String key, final Class targetClass, final String extraKey) {
        boolean ret = false;
        MobileAdConfigBean backSplashAdConfigBean = PrefsUtil.getInstance().getObject(key, MobileAdConfigBean.class);
        LogUtils.i("taylor", "handleSpecialBackSplashAd: " + key);
        if (backSplashAdConfigBean != null && backSplashAdConfigBean.getDetail() != null) {
            MobileAdConfigBean.DetailBean detailBean = backSplashAdConfigBean.getDetail();
            LogUtils.i("taylor", "handleSpecialBackSplashAd: " + detailBean.toString());
            // Resource 0 means no ad: go to targetClass, or simply finish on the wifi-pop path.
            if (detailBean.getResource() == 0) {
                if (fromWifiPop) {
                    finish();
                } else {
                    startActivity(new Intent(this, targetClass));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
                ret = true;
            } else {
                // On a new day the stored count resets to 0; detailBean is the same object, so the
                // checks below see the reset.
                boolean nextDay = TimeUtil.isNextDay(key + "_next_day_key");
                if (nextDay) { //新的一天开始，次数更新为0
                    backSplashAdConfigBean.getDetail().setHasDisplayCount(0);
                    PrefsUtil.getInstance().putObject(key, backSplashAdConfigBean);
                }
                // Mode 0 always shows; the ad type picks which ad activity goes on top of
                // targetClass.
                if (detailBean.getDisplayMode() == 0) {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    startTargetWithAd(targetClass, extraKey, detailBean, detailBean.getAdType());
                    finish();
                } else if (detailBean.getDisplayMode() == 2) {
                    if (AdConfig.isDebug){
                        LogUtils.i("AggAd", "has show count:  " + detailBean.getHasDisplayCount() + "--total count:  " + detailBean.getDisplayCount());
                    }
                    // With displayCount 2 and hasDisplayCount 1 the ad shows; at 2 it navigates
                    // without an ad and logs the limit.
                    if (detailBean.getHasDisplayCount() < detailBean.getDisplayCount()) {
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        startTargetWithAd(targetClass, extraKey, detailBean, detailBean.getAdType());
                        finish();
                    } else {
                        if (fromWifiPop) {
                            finish();
                        } else {
                            startActivity(new Intent(this, targetClass));
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        }
                        LogUtils.e("taylor","超过次数限制"+detailBean.getHasDisplayCount()+"--"+detailBean.getDisplayCount());
                    }
                }
                // False for other modes means nothing navigated, and onBackPressed carries on with
                // its normal flow.
                ret = detailBean.getDisplayMode() == 0 || detailBean.getDisplayMode() == 2;
            }
        }

        return ret;
    }

    /**
     * Starts targetClass with an ad activity stacked on top through startActivities, so closing
     * the ad lands on the target; extraKey marks which back path launched it. Type 3 style 6 uses
     * the full-screen activity, type 3 with a cached ad FinishPreAdActivity, and type 3 without
     * one starts only the target. Type 5 with resource 10 and type 11 with resource 2 use their
     * video ad activities; every other combination stacks SplashAdActivity.
     */
    private void startTargetWithAd(Class targetClass, String extraKey, MobileAdConfigBean.DetailBean detailBean, int backAdType) {
        if (backAdType == 3) {
            if (detailBean.getBdStyle() == 6) {
                startActivities(new Intent[]{new Intent(this, targetClass),
                        new Intent(this, InterAdFullScreenActivity.class).putExtra(extraKey, true)
                });
            } else if (AggAdManager.get().isHaveAd(4, detailBean.getAdsCode())) {
                Intent[] intents = new Intent[]{new Intent(this, targetClass), new Intent()};
                intents[1].setClass(this, FinishPreAdActivity.class);
                intents[1].putExtra("key_finish_pre_code", detailBean.getAdsCode());
                intents[1].putExtra("key_finish_pre_ad_type", detailBean.getBdStyle());
                intents[1].putExtra("key_is_finish_back_ad", true);
                intents[1].putExtra(extraKey, true);
                startActivities(intents);
            } else {
                startActivity(new Intent(this, targetClass));
            }
        } else if (backAdType == 5 && detailBean.getResource() == 10) { //短视频插屏
            Intent[] intents = new Intent[]{new Intent(this, targetClass), new Intent()};
            intents[1].setClass(this, TtFullVideoAdActivity.class);
            intents[1].putExtra("key_is_common_ttfull_videoad", false);
            intents[1].putExtra("key_finish_pre_code", detailBean.getAdsCode());
            intents[1].putExtra("key_is_finish_back_ad", true);
            intents[1].putExtra(extraKey, true);

            if(intents[1].getComponent() != null){
                startActivities(intents);
            }else{
                startActivity(intents[0]);
            }

        }  else if (backAdType == 11 && detailBean.getResource() == 2) { //广点通 短视频插屏
            Intent[] intents = new Intent[]{new Intent(this, targetClass), new Intent()};
            intents[1].setClass(this, GdtPlaqueFullVideoAdActivity.class);
            intents[1].putExtra("key_is_common_ttfull_videoad", false);
            intents[1].putExtra("key_finish_pre_code", detailBean.getAdsCode());
            intents[1].putExtra("key_is_finish_back_ad", true);
            intents[1].putExtra(extraKey, true);

            if(intents[1].getComponent() != null){
                startActivities(intents);
            }else{
                startActivity(intents[0]);
            }

        }  else {
            startActivities(new Intent[]{new Intent(this, targetClass),
                    new Intent(this, SplashAdActivity.class).putExtra(extraKey, true)
            });
        }
    }


    @Override
    public void onClick(View v) {
        // Drops the click when TimeUtils.isFastClick(1000) reports it too soon after the last one.
        if (TimeUtils.isFastClick(1000)) return;
        switch (v.getId()) {
            case com.xinhu.clean.R.id.rl_back:
                this.onBackPressed();
                // Back clicks are reported after onBackPressed has run, using whichever source
                // flags are still set.
                reportBackClicks();
                break;
            case com.xinhu.clean.R.id.net_error_button:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        ALog.i("Jordan:Class name = FinishVolcanoVideoActivity ,methodname = onLoadMoreRequested ,");
        // With a network and outside the 1.6 s debounce, a self-render ad and the next page are
        // requested together; offline shows a toast and marks the load failed. A debounced call
        // returns before the refresh event; all other calls report it.
        if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
            if (TimeUtils.isFastClick(1600L)) {
                return;
            }
            //请求加载 自渲染广点通广告
            MobileAdUtils.request("mobile_ad_hotvideo_videos_head_code", 0);
            mPresenter.getVideoManageDataRequest("more", 1);
        } else {
            ToastUitl.showLong(com.xinhu.clean.R.string.connect_error);
            videoAdapter.loadMoreFail();
        }
        reportRefreshEvents();
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.i("taylor", "onTrimMemory::" + level);
        // Passes memory pressure on to Glide so its caches can shrink.
        Glide.with(this).onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.i("taylor", "onLowMemory::");
        Glide.with(this).onLowMemory();
    }

    private void reportShowEvents() {
        // Sends the page show event per entry type; some types also set NotifyControlUtils statics
        // and log the time since Constants.finishJumpStartTime.
        switch (fromType) {
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_sjjs_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishVolcanoVideoActivity.class.getSimpleName(),
                        "Click_Accelerate_Bottom", 0);
                NotifyControlUtils.isEnterSpeedFinish = true;
                LogUtils.e("performance--手机加速完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishJumpStartTime));
                if (jumpType == 3) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_sy");
                    UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_sy");
                }
                break;
            case PageType.FROM_CLEAN://垃圾清理
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_ljql_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_ljql_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishVolcanoVideoActivity.class.getSimpleName(),
                        "Click_Garbage_Clean_Bottom", 0);
                NotifyControlUtils.isEnterCleanFinish = true;
                if(jumpType == 0 && !fromLocalNotify){
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_lajixq");
                    UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_lajixq");
                }
                LogUtils.e("performance--垃圾清理完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishJumpStartTime));
                break;
            case PageType.FROM_WX_CLEAN://手机微信清理
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_wxzq_finish_show");
                MobileAdReportUtil.reportUserOperateStatistics(FinishVolcanoVideoActivity.class.getSimpleName(),
                        "Click_WeChat_Clean_Bottom", 0);
                NotifyControlUtils.isEnterWechatFinish = true;
                if(jumpType == 0){
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_weixinxq");
                    UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_weixinxq");
                }
                LogUtils.e("performance--微信清理完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishJumpStartTime));
                break;
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljjw_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_ljjw_finish_show");
                LogUtils.e("performance--电池降温完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishJumpStartTime));
                break;
            case PageType.FROM_BATTERY_SAVING:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjsd_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_sjsd_finish_show");
                LogUtils.e("performance--省电完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishJumpStartTime));
                break;
            case PageType.STRONG_ACCELERATION:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qljs_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_qljs_finish_show");
                LogUtils.e("performance--强力加速完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishJumpStartTime));
                break;
            case PageType.BATTERY_OPTIMIZATION:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_dcyh_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_dcyh_finish_show");
                LogUtils.e("performance--电池优化完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishJumpStartTime));
                break;
            case PageType.KILL_VIRUS:
                LogUtils.e("performance--杀毒完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishJumpStartTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qbsd_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_qbsd_finish_show");
                break;
            case PageType.WIFI_SPEED:
                LogUtils.e("performance--WiFI加速完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishJumpStartTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_wifi_finish_show");
                break;
            case PageType.VIDEO_CLEAN:
                LogUtils.e("performance--短视频清理完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishJumpStartTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hotvideo_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_hotvideo_finish_show");
                break;
            case PageType.DYNAMIC_FUNC:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_move_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_move_finish_show");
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
        // Each string in "key_finish_transformation" is sent as its own event name.
        if (getIntent() != null) {
            ArrayList<String> trasformationReportList = getIntent().getStringArrayListExtra("key_finish_transformation");
            if (trasformationReportList != null && trasformationReportList.size() > 0) {
                for (String typeStr : trasformationReportList) {
                    MobileAdReportUtil.reportUserPvOrUv(1, typeStr);
                    UMMobileAgentUtil.onEvent(typeStr);
                }
            }
        }
    }

    private void reportRefreshEvents() {
        // Only three entry types send a refresh event; the rest send none.
        switch (fromType) {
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

    private void reportBackClicks() {
        // The flags are independent, so one back click can send several events.
        if (fromAccNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_cztzl");
        }
        if (fromNormalNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_bdtzl");
        }
        if (fromUmengNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_umeng");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_umeng");
        }
        if (fromFloatAccelerate) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_xfc");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_xfc");
        }
        if (fromFloatClean) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_xfqp");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_xfqp");
        }

        if (fromNotifyClean) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_back_click_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_back_click_from_cztzl");
        }
        if (fromLocalCleanNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_back_click_from_bdtzl");
        }
        if (fromWeChatNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wxql_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_back_click_from_bdtzl");
        }
    }

    private void onNetErrorRetry(){
        if (videoAdapter != null) {
            // pageIndex moves only when the adapter exists.
            --pageIndex;
            videoAdapter.loadMoreFail();
        }
    }

    private void parseNotifyFlags(){
        // Each flag is recomputed from the activity's intent, set true along with a show event or
        // reset to false, so a second call sends the events again.
        if(getIntent().getBooleanExtra("accfromnotify",false)){
            fromAccNotify = true;
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_cztzl");
        }else{
            fromAccNotify  = false;
        }
        if(getIntent().getBooleanExtra("accFromNormalNotify",false)){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_bdtzl");
            fromNormalNotify = true;
        }else{
            fromNormalNotify = false;
        }
        if(getIntent().getBooleanExtra("accFromUmengNotify",false)){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_umeng");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_umeng");
            fromUmengNotify = true;
        }else{
            fromUmengNotify = false;
        }
        if(getIntent().getBooleanExtra("isCleanFromLocalNotify",false)){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_bdtzl");
            fromLocalCleanNotify = true;
        }else{
            fromLocalCleanNotify = false;
        }
        // "isCleanFromWeChat" only sends an event; no flag is kept.
        if(getIntent().getBooleanExtra("isCleanFromWeChat",false)){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_sy");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_sy");
        }
        if(getIntent().getBooleanExtra("isCleanWeChatFromNotify", false)){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_bdtzl");
            fromWeChatNotify = true;
        }else{
            fromWeChatNotify = false;
        }
        if(getIntent().getBooleanExtra("isFromNotifyClean",false)){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_cztzl");
            fromNotifyClean = true;
        }else{
            fromNotifyClean = false;
        }
    }

    private void onPowerSaveClick() {
        // Each shortcut has its own 1.2 s debounce.
        if (TimeUtils.isFastClick(1200)) return;
        long powerSaveClickLastTime = PrefsUtil.getInstance().getLong("MOBILE_POWER_SAVEING_CLICK_LAST_TIME");
        // 180000 ms is 3 minutes: a stored time older than that opens the power-saving screen and
        // closes this page; otherwise the center shows the already-on state and the rows switch to
        // the clean set. This method does not write the time.
        if (System.currentTimeMillis() - powerSaveClickLastTime > 180000L) {
            startActivity(SaveElectricActivity.class);
            finish();
        } else {
            centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_battery_saving);
            centerErrorTip.setText("已开启省电模式!");
            titleText.setText("手机省电");
            bindCleanActions();
        }
    }
    private void onCoolingClick() {
        if (TimeUtils.isFastClick(1200)) return;
        long cooldownClickLastTime = PrefsUtil.getInstance().getLong("whether_cooling_have_ten_minutes");

        // 600000 ms is 10 minutes. This shortcut stores its own time on launch, so a second tap
        // within 10 minutes shows the already-cool state instead.
        if (System.currentTimeMillis() - cooldownClickLastTime > 600000L) {
            startActivity(BatteryCoolingActivity.class);
            finish();
            PrefsUtil.getInstance().putLong("whether_cooling_have_ten_minutes", System.currentTimeMillis());
        } else {
            titleText.setText("手机降温");
            centerErrorTip.setText("当前温度已是最佳状态!");
            centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_battery_temp);
            bindCleanActions();
        }

    }

    private void onAccelerateClick() {
        if (TimeUtils.isFastClick(1200)) return;
        long lastClickTime = PrefsUtil.getInstance().getLong("mobile_strong_acceleration_last_click_time");

        // Same 3-minute gate on its own key; within it, the best-state text shows with the clean
        // set.
        if (System.currentTimeMillis() - lastClickTime > 180000L) {
            startActivity(MobileStrongAccelerationActivity.class);
            finish();
        } else {
            titleText.setText("强力加速");
            centerErrorTip.setText("当前已是最佳状态!");
            centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_acc_powerful);
            bindCleanActions();
        }
    }

    private void onCleanClick() {
        if (TimeUtils.isFastClick(1200)) return;
        long lastClickTime = PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time");
        // 3-minute gate on the last clean time; within it, the already-clean state shows and the
        // rows swap back to the power and cooling set.
        if (System.currentTimeMillis() - lastClickTime > 180000L) {
            startActivity(CleanDetailActivity.class, new Bundle());
            finish();
        } else {
            centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_clean);
            centerErrorTip.setText("手机已经很干净了!");
            titleText.setText("清理完成");
            bindPowerAndCoolActions();
        }
    }
    private void onOptimizeClick() {
        if (TimeUtils.isFastClick(1200)) return;
        // No time gate: it always opens the battery screen and closes this page.
        startActivity(BatteryOptimizeActivity.class);
        finish();
    }

    private void onWechatClick() {
        if (TimeUtils.isFastClick(1200)) return;
        long lastClickTime = PrefsUtil.getInstance().getLong("mobile_finish_garbage_wechat_clean_data_time");
        // Opens the chat-clean screen only when the last clean is over 3 minutes old and
        // isAppInstalled confirms the named package; otherwise shows the clean state with the
        // power and cooling set.
        if (System.currentTimeMillis() - lastClickTime > 180000L &&
                MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {
            startActivity(WxCleanDetailActivity.class);
            finish();
        } else {
            bindPowerAndCoolActions();
            titleText.setText("清理完成");
            centerErrorTip.setText("手机已经很干净了!");
            centerErrorImage.setImageResource(com.xinhu.clean.R.drawable.icon_finish_net_error_wechat);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the only one handled; target26Helper's pending callbacks are cleared,
        // its state refreshed and its statistic sent.
        if(requestCode == 1){
            LogUtils.i("target","  FinishVolcanoVideoActivity  onActivityResult");
            target26Helper.clearHandlerCallBack();
            target26Helper.refreshStoragePermissionState();
            target26Helper.statisticAuthorizationUser();
        }

    }


}
