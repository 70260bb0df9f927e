/*
 * Runs the app's home screen. It is a ViewPager with two, three or four fragments, chosen once at
 * creation from the ad and tab switches. Below it sits a hand-built tab bar whose icons and
 * colours come from a cached or server-sent tab list, with bundled drawables as fallback. Other
 * screens steer it through string-keyed Bus events that switch pages, set badges, store flags read
 * in onResume, restart a delayed full-screen video ad countdown, or start a repeating background
 * cleanup scan. initView fixes the setup order: bind views, read allAdSwitchOn and the intent,
 * build the pager in initData, then subscribe to Bus events. Interstitials on page index 2 are
 * capped per day through counters kept in PrefsUtil, and on page 0 Back needs two presses within
 * two seconds before every activity is finished.
 */
package com.syrolia.assist.main.view;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.util.ReportEventUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.api.KsEntryElement;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;
import com.qw.curtain.lib.shape.RoundShape;
import com.shyz.bigdata.clientanaytics.lib.ClickAnalytics;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.ProtectEyesActivity;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.GuideViewBean;
import com.syrolia.assist.bean.HomeTabResult;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.clear.adapter.FragmentPagerAdapter;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.control.FinishConfigManager;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.finish.view.InterAdHalfScreenActivity;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.ExpressInteractionAdUtil;
import com.syrolia.assist.ggao.FloatAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.ggao.view.CpcAdDialog;
import com.syrolia.assist.ggao.view.NoUseHomeBackAdActivity;
import com.syrolia.assist.kp.ui.EnterSplashActivity;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.kp.ui.UnNormalKPActivity;
import com.syrolia.assist.more.view.PersonCenterFragment;
import com.syrolia.assist.news.BaiduNewsMainFragment;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.service.LiveWallpaperService;
import com.syrolia.assist.service.TaskIntentService;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.BadgeUtils;
import com.syrolia.assist.utils.CacheMemoryUtils;
import com.syrolia.assist.utils.CleanUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.MobileBackStartUtil;
import com.syrolia.assist.utils.NotifyControlUtils;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.video.view.VideoKuaishouFragment;
import com.syrolia.assist.widget.LiveWallpaperView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The contract's view callback is show360InteractAd, which receives the result of the presenter
 * request made in the home_anim_finish handler.
 */
public class MobileHomeActivity extends BaseActivity implements Mobile360InteractAdContract.View {
    
    // ==================== 常量 ====================
    
    private static final int REQUEST_CODE_LIVE_WALLPAPER = 1;
    
    // ==================== 静态字段 ====================
    
    public static KsEntryElement ksEntryElement;
    
    // ==================== View 绑定 ====================
    
    ImageView float_no_cheat_close;
    
    /**
     * Image and container of the floating ad that noCheatFloatPresenter fills; the container is
     * hidden whenever any page other than index 0 is selected or clicked.
     */
    ImageView mFloatNoCheatImg;
    
    RelativeLayout mRlFloatNoCheat;
    
    /**
     * Four tab containers; onViewClicked maps their ids to pager indexes, and those indexes shift
     * with the page layout chosen in initFragments.
     */
    RelativeLayout tab_activity_main_speed_view;
    
    RelativeLayout tab_activity_main_red_package_view;
    
    RelativeLayout tab_activity_main_news_view;
    
    RelativeLayout tab_activity_main_mine_view;
    
    TextView tv_activity_main_speed;
    
    /**
     * The news badge shows a count from the ChangeNewsBadge event or the cached count; the mine
     * badge is shown by ChangeMyBadge and hidden when the mine page opens.
     */
    TextView tv_activity_main_speed_badge;
    
    TextView tv_activity_main_score;
    
    TextView tv_activity_main_news;
    
    TextView tv_activity_main_news_badge;
    
    TextView tv_activity_main_mine;
    
    TextView tv_activity_main_mine_badge;
    
    ImageView img_activity_main_speed;
    
    ImageView img_activity_main_score;
    
    ImageView img_activity_main_news;
    
    ImageView img_activity_main_mine;
    
    /**
     * Pager whose adapter, page list and listener are set once in initData; PageChangeListener and
     * updateTabsForPosition interpret its indexes 0 to 3.
     */
    ViewPager vp_activity_main_view;
    
    // ==================== 数据字段 ====================
    
    private View statusBarView;
    
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroy.
     */
    private Unbinder unbinder;
    
    private FragmentPagerAdapter pagerAdapter;
    
    /**
     * Created in initPresenter; draws the floating ad from interactAdBean into mFloatNoCheatImg
     * and mRlFloatNoCheat while page 0 is showing.
     */
    private TitleAdHelper noCheatFloatPresenter;
    
    private CpcAdDialog interactAdDialog;
    
    /**
     * Last index passed to onPageSelected.
     */
    private int currentPosition;
    
    /**
     * Colour of the status strip on page 0. It starts as color_3eb0fc in initData and is replaced
     * by every Change_Status_Background_Color event, even while another page is showing, so
     * returning to page 0 restores the latest value.
     */
    private int statusBarColor;
    
    /**
     * Time of the last counted Back press on page 0; 0 means none yet, and onBackPressed compares
     * against it with a 2000 ms window.
     */
    private long lastBackPressTime = 0L;
    
    /**
     * Set when the instance is constructed; onDestroy reports the time elapsed since as the page
     * duration.
     */
    private long createTime = System.currentTimeMillis();
    
    // ==================== 标志位字段 ====================
    
    private boolean shouldCloseVideoAd;
    
    /**
     * Copy of CommonSwitchUtils.getAllAdSwitchStatues() taken once in initNewsTabVisibility. Page
     * layout, tab styling and badge logic all use this copy, so a later change of the switch only
     * takes effect in a new instance.
     */
    private boolean allAdSwitchOn;
    
    /**
     * True while page 0 is showing, so a colour event repaints the strip at once; the other pages
     * set it false and keep the strip white.
     */
    private boolean statusBarColorFollowing = true;
    
    /**
     * Set by the mobile_first_red_packet_has_show event and consumed once by onResume.
     */
    private boolean showRedPacketOnResume;
    
    /**
     * Set by the show_news_fh_ad event payload; onResume consumes it and opens the splash ad one
     * second later.
     */
    private boolean showNewsFhAd;
    
    /**
     * Limits showNoUseExitAd to one launch per instance, on top of its per-day check.
     */
    private boolean exitAdShown;
    
    /**
     * Set by a true reset_func_scan_time event; the next onResume restarts the video ad countdown
     * and clears it.
     */
    private boolean scanTimeReset;
    
    /**
     * When true at the countdown's last tick, the video ad is skipped. Page selection sets it
     * (true only on the video fragment), so does the hasClickAnyView event, and a tick that got
     * past the other checks resets it to false.
     */
    private boolean isVideoPageShown;
    
    private boolean interactAdEnabled;
    
    /**
     * While false, the delayed interstitial in scheduleInteractAd goes on to requestChapinAd;
     * onDestroy sets it false again.
     */
    private boolean adRequestEnabled = false;
    
    /**
     * True between onPause and the next onResume; the countdown's last tick shows no video ad
     * while it is set.
     */
    private boolean isPaused;
    
    // ==================== 推广相关字段 ====================
    
    private String pageType;
    
    /**
     * Guide config read from Sp under guideViewBean in initData and again on each showGuideView
     * call; showNewsGuide reads its first detail.
     */
    private GuideViewBean guideViewBean;
    
    /**
     * Last interact-ad result accepted by show360InteractAd; null until one arrives, then reused
     * to show the float again on page 0.
     */
    private Mobile360InteractBean interactAdBean;
    
    /**
     * Handle of the one-second delayed interstitial; AutoDispose also ends it with the lifecycle.
     */
    private Disposable delayedAdDisposable;
    
    /**
     * Current video ad countdown; startVideoAdCountdown disposes the old one first, so only one
     * runs at a time.
     */
    private Disposable countdownDisposable;
    
    /**
     * Repeating cleanup scan started on home_anim_finish and disposed in onDestroy.
     */
    private Disposable scanDisposable;
    
    // ==================== 首页Tab配置字段 ====================
    
    private List<HomeTabResult.HomeTabBean> homeTabList = new ArrayList<>();
    
    /**
     * Page classes used when the news page is off; initFragments builds both arrays and hands only
     * one to the adapter.
     */
    private Class<?>[] tabClasses;
    
    /**
     * Page classes used when allAdSwitchOn and the bottom news switch are both on: three entries,
     * or four with the video page when the red-package switch is 1.
     */
    private Class<?>[] tabClassesWithNews;
    
    private int currentTabIndex = 0; // 当前选中的tab索引
    
    // 各Tab配置缓存
    private HomeTabResult.HomeTabBean speedTab;
    
    /**
     * Tab entries picked out by tabPosition in refreshTabIcons (1 speed, 2 score, 3 news, 4 mine).
     * Each stays null until a list with that position loads, and updateTabsForPosition then falls
     * back to bundled drawables and colours for that tab.
     */
    private HomeTabResult.HomeTabBean newsTab;
    
    private HomeTabResult.HomeTabBean scoreTab;
    
    private HomeTabResult.HomeTabBean mineTab;
    
    // ==================== 入口方法 ====================
    
    public static void goHome() {
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. The other activities
        // are finished 500 ms later through a throwaway view's handler, after the start request.
        // Any exception is printed, not thrown.
        try {
            Intent intent = new Intent(MobileAppUtil.getContext(), MobileHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MobileAppUtil.getContext().startActivity(intent);
            // Cleared here, and also in onNewIntent and onResume.
            Constants.fromOutsideEntry = false;
            // 延迟关闭其他页面
            CommonAppUtils.postDelay(new ImageView(MobileAppUtil.getContext()), 500L, () -> finishAllExceptHome());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private static void finishAllExceptHome() {
        // Finishes every activity tracked by AppManager except instances of this class.
        AppManager.getAppManager().finishAllActivityExceptOneActivity(MobileHomeActivity.class);
    }
    
    // ==================== 生命周期方法 ====================
    
    @Override
    protected void initImmersionBar() {
        // Calls super before using mImmersionBar, then ties the bar to the status_bar_view strip
        // that setStatusBarColor paints, with light status bar text.
        super.initImmersionBar();
        statusBarView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(false, 0.2f).init();
    }
    
    @Override
    public void initPresenter() {
        // The helper takes this activity and later renders the floating ad into the float views.
        noCheatFloatPresenter = new TitleAdHelper(this);
    }
    
    @Override
    public void initView() {
        // Order matters: views are bound before any is touched, allAdSwitchOn is needed by
        // initData and initFragments, and pageType must be read before initData calls
        // parsePageType. Subscriptions come last, after the pager exists.
        unbinder = ButterKnife.bind(this);
        initNewsTabVisibility();
        handleIntentExtras();
        initData();
        subscribeBusEvents();
    }
    
    /**
     * Handles the launch intent: analytics for each entry route, the video-ad opt-out flag, a
     * hot-news jump to page 1, the deep-link pagetype and the notification splash ad. onNewIntent
     * repeats parts of this for later intents.
     */
    private void handleIntentExtras() {
        // 检查是否需要关闭视频广告
        shouldCloseVideoAd = getIntent().getBooleanExtra("should_close_video_ad", false);
        
        // 检查是否从热点新闻进入
        if (getIntent().getBooleanExtra("open_hot_news", false)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_zm_iconmenu_hot_click");
            UMMobileAgentUtil.onEvent("xbagg_zm_iconmenu_hot_click");
        }
        
        // The jump needs the all-ad switch as well as the extra. post defers it until after
        // initView returns, so it overrides the start page that initData sets with
        // setCurrentItem(currentTabIndex, false).
        if (getIntent().getBooleanExtra("open_hot_news", false) && CommonSwitchUtils.getAllAdSwitchStatues()) {
            vp_activity_main_view.post(() -> vp_activity_main_view.setCurrentItem(1));
            ClickAnalytics.onLongClickIconStart(this);
        }
        
        // 处理DeepLink页面类型
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (data != null) {
                pageType = data.getQueryParameter("pagetype");
            }
        }
        
        // 处理通知栏点击
        if (getIntent().getBooleanExtra("from_cztzl_notification", false)) {
            // A notification launch may first open the splash ad when its code is available, then
            // logs the click split by whether Wi-Fi is connected.
            if (MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code")) {
                EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_all_pushfunc_in_kp_code",
                        "ad_code_from_extra");
            }
            
            UMMobileAgentUtil.onEvent("xbagg2_cztzl_wljs_click");
            if (NotificationHelper.isWifiConnect()) {
                UMMobileAgentUtil.onEvent("xbagg2_cztzl_wljs_wifi_click");
            } else {
                UMMobileAgentUtil.onEvent("xbagg2_cztzl_wljs_4g_click");
            }
        }
        
        // 处理从通知进入
        if (getIntent().getBooleanExtra("fromNotification", false)) {
            // Notification launches and normal launches are logged under different page-view keys,
            // and exactly one of the two is sent.
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sy_show_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sy_show_from_cztzl");
            ClickAnalytics.onP_NotificationClickStart(this);
        } else {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_sy_show");
            UMMobileAgentUtil.onEvent("xbagg2_sy_show");
        }
    }
    
    /**
     * Maps pagetype to a pager index: first gives 0, second 1, third 2, and any other text 0. A
     * null or empty value leaves currentTabIndex unchanged, for example the currentItem extra.
     * Which page an index shows depends on the layout from initFragments, and the pager clamps an
     * index past its last page.
     */
    private void parsePageType() {
        if (!TextUtils.isEmpty(pageType)) {
            switch (pageType) {
                case "first":
                    currentTabIndex = 0;
                    break;
                case "second":
                    currentTabIndex = 1;
                    break;
                case "third":
                    currentTabIndex = 2;
                    break;
                default:
                    currentTabIndex = 0;
                    break;
            }
        }
    }
    
    /**
     * Handles a new intent to the running instance without calling setIntent, so getIntent() still
     * returns the launch intent. Only a deep link moves the pager here, without animation; the
     * hot-news extra is only logged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Constants.fromOutsideEntry = false;
        
        // 处理通知栏点击
        if (intent != null && intent.getBooleanExtra("from_cztzl_notification", false)) {
            if (MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code")) {
                EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_all_pushfunc_in_kp_code",
                        "ad_code_from_extra");
            }
            
            UMMobileAgentUtil.onEvent("xbagg2_cztzl_wljs_click");
            if (NotificationHelper.isWifiConnect()) {
                UMMobileAgentUtil.onEvent("xbagg2_cztzl_wljs_wifi_click");
            } else {
                UMMobileAgentUtil.onEvent("xbagg2_cztzl_wljs_4g_click");
            }
        }
        
        if (intent != null && intent.getBooleanExtra("open_hot_news", false)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_zm_iconmenu_hot_click");
            UMMobileAgentUtil.onEvent("xbagg_zm_iconmenu_hot_click");
        }
        
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                pageType = data.getQueryParameter("pagetype");
                parsePageType();
                if (vp_activity_main_view != null) {
                    vp_activity_main_view.setCurrentItem(currentTabIndex, false);
                }
            }
        }
    }
    
    // ==================== 初始化方法 ====================
    
    /**
     * 根据开关状态初始化新闻tab的显示/隐藏
     */
    private void initNewsTabVisibility() {
        // Read once; see allAdSwitchOn. The news tab shows only when this and the
        // mobile_menu_bottom_tt_news_ty switch are both on. initFragments uses the same test to
        // pick the page list, so the tab bar and the pages agree.
        allAdSwitchOn = CommonSwitchUtils.getAllAdSwitchStatues();
        
        if (allAdSwitchOn && MobileAppUtil.isOpenSwitch("mobile_menu_bottom_tt_news_ty")) {
            tab_activity_main_news_view.setVisibility(View.VISIBLE);
        } else {
            tab_activity_main_news_view.setVisibility(View.GONE);
        }
    }
    
    /**
     * The clicked view is ignored; any call hides the whole float container.
     */
    private void hideNoCheatFloat(View view) {
        mRlFloatNoCheat.setVisibility(View.GONE);
    }
    
    /**
     * Registers this screen's Bus listeners, each tying a string key to a handler. onDestroy's
     * Bus.clear() and the exit path's Bus.clearAll() drop them. The float close button is wired
     * here too.
     */
    private void subscribeBusEvents() {
        // 关闭浮窗
        float_no_cheat_close.setOnClickListener(view -> hideNoCheatFloat(view));
        
        Bus.subscribe("request_bucaozuo_ad_config_success", new Consumer<String>() {
            @Override
            public void accept(String obj) throws Exception {
                // Each time this event fires the countdown restarts from zero.
                startVideoAdCountdown();
            }
        });
        
        Bus.subscribe("show_news_fh_ad", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean obj) throws Exception {
                showNewsFhAd = obj;
            }
        });
        
        Bus.subscribe("show_red_package_page", new Consumer<String>() {
            @Override
            public void accept(String obj) throws Exception {
                // 切换到视频红包tab
                if (isRedPackageTabEnabled()) {
                    // Index 1 is the video page only in the four-page layout, which needs this
                    // switch to be 1.
                    vp_activity_main_view.setCurrentItem(1);
                }
            }
        });
        
        // The new-user packet was claimed: the next resume goes to the video tab.
        Bus.subscribe("mobile_first_red_packet_has_show", new Consumer<String>() {
            @Override
            public void accept(String obj) throws Exception {
                showRedPacketOnResume = true;
            }
        });
        
        Bus.subscribe("Change_Status_Background_Color", new Consumer<Integer>() {
            @Override
            public void accept(Integer obj) throws Exception {
                statusBarColor = obj;
                // The colour is always stored for page 0 but painted only while page 0 is showing.
                if (statusBarColorFollowing) {
                    setStatusBarColor(obj);
                }
            }
        });
        
        Bus.subscribe("hasClickAnyView", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean obj) throws Exception {
                // A true payload blocks the video ad at the next countdown's last tick; see
                // isVideoPageShown.
                isVideoPageShown = obj;
            }
        });
        
        Bus.subscribe("guildDismiss", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean obj) throws Exception {
                // On dismissal the countdown restarts; the guide follows only if
                // DateUtils.hasClickedToday reports the antivirus entry clicked today.
                if (obj) {
                    startVideoAdCountdown();
                    boolean hasClickedAntivirus = DateUtils.hasClickedToday(
                            PrefsUtil.getInstance().getString("antivirus_click"));
                    if (!hasClickedAntivirus) {
                        return;
                    }
                    showGuideView();
                }
            }
        });
        
        Bus.subscribe("reset_func_scan_time", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean obj) throws Exception {
                if (obj) {
                    // Only true sets the flag; false leaves it as it was, and onResume acts on it.
                    scanTimeReset = true;
                }
            }
        });
        
        Bus.subscribe("ChangeNewsBadge", new Consumer<Integer>() {
            @Override
            public void accept(Integer obj) throws Exception {
                // Counts of zero or less leave the badge as it is; only clearNewsBadge hides it.
                if (obj > 0) {
                    tv_activity_main_news_badge.setVisibility(View.VISIBLE);
                    tv_activity_main_news_badge.setText(String.valueOf(obj));
                }
            }
        });
        
        Bus.subscribe("ChangeMyBadge", new Consumer<String>() {
            @Override
            public void accept(String obj) throws Exception {
                // The payload is ignored; any event shows the badge until the mine page is opened.
                tv_activity_main_mine_badge.setVisibility(View.VISIBLE);
            }
        });
        
        Bus.subscribe("antivirus_finished", new Consumer<String>() {
            @Override
            public void accept(String s) {
                // 杀毒完成后显示引导
                showGuideView();
            }
        });
        
        Bus.subscribe("home_anim_finish", new Consumer<String>() {
            @Override
            public void accept(String obj) {
                // The interact-ad request and the shortcuts run when TimeUtil.isNextDay reports a
                // new day or the stored flag is true. The flag is written true right after, so
                // every later event passes this check.
                boolean isNewDay = TimeUtil.isNextDay("mobile_no_cheat_float_whether_show");
                boolean hasShown = PrefsUtil.getInstance().getBoolean("mobile_no_cheat_float_show_finished");
                
                if (isNewDay || hasShown) {
                    Mobile360InteractAdPresenter presenter = new Mobile360InteractAdPresenter();
                    presenter.setVM(MobileHomeActivity.this, new Mobile360InteractModel());
                    // The presenter gets this activity as view and context; its answer comes back
                    // through show360InteractAd.
                    presenter.mContext = MobileHomeActivity.this;
                    presenter.requestFor360InteractAd("mobile_sy_realtest_fzbxfc_ad_code");
                    PrefsUtil.getInstance().putBoolean("mobile_no_cheat_float_show_finished", true);
                    
                    // Dynamic shortcuts need API 25, so older devices skip them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        setShortcuts();
                    }
                }
                
                // The rest runs on a pool thread: a speed notification, a fresh countdown, and the
                // cleanup scan.
                ThreadPool.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        NotificationHelper.showCustomSpeedNotification(1);
                        startVideoAdCountdown();
                        // A repeated home_anim_finish replaces the running scan instead of adding
                        // a second one.
                        if (scanDisposable != null) {
                            scanDisposable.dispose();
                        }
                        // First scan after 60 s, then every 300000 ms (5 min), on the io scheduler
                        // until onDestroy disposes it.
                        scanDisposable = Observable.interval(
                                60000L, 
                                300000L, 
                                TimeUnit.MILLISECONDS
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(this::scanCleanup);
                        MobileAppUtil.preLoadLifeInfo(MobileHomeActivity.this);
                        
                        // The protect-eyes start time is refreshed only when that feature is on
                        // and the application's isDownloading flag is set.
                        if (Sp.getBoolean("has_open_protect_eyes") && MobileManagerApplication.isDownloading) {
                            Sp.put("open_protect_eyes_time", System.currentTimeMillis());
                        }
                    }
                    
                    // Catches everything scanAll throws; an exception escaping this consumer would
                    // end the interval stream and stop all later scans.
                    private void scanCleanup(Long aLong) throws Exception {
                        try {
                            CleanUtils.scanAll(getApplicationContext(), false);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
            }
        });
        
        Bus.subscribe("show_home_tab", new Consumer<Integer>() {
            @Override
            public void accept(Integer aLong) throws Exception {
                // The payload is the page index; the pager clamps it to its last page.
                vp_activity_main_view.setCurrentItem(aLong);
            }
        });
    }

    /**
     * Shows the news guide at most once per day: it first checks the red_package_guild_show date
     * that showNewsGuide writes. It also needs a stored GuideViewBean whose first detail has scene
     * type 1 and subtype 1.
     */
    private void showGuideView() {
        boolean hasShow = DateUtils.hasClickedToday(
                PrefsUtil.getInstance().getString("red_package_guild_show"));
        
        if (hasShow) {
            return;
        }
        
        // Re-read on every call, so a guide config saved after initData is picked up.
        guideViewBean = Sp.getObj("guideViewBean", GuideViewBean.class);
        
        boolean canShow = guideViewBean != null && guideViewBean.getDetail() != null 
                && guideViewBean.getDetail().size() > 0;
        
        if (canShow) {
            GuideViewBean.DetailBean detailBean = guideViewBean.getDetail().get(0);
            if (detailBean != null) {
                // Blocked when bootFunction3 is 1 and the third guide has not been shown. Example:
                // bootFunction3 1 with hasShowThirdGuide false skips it; the same with
                // hasShowThirdGuide true, or bootFunction3 0, lets it through.
                boolean canShowNewsGuide = guideViewBean.getDetail().get(0).getSceneGuideType() == 1 
                        && guideViewBean.getDetail().get(0).getSceneGuideSubType() == 1
                        && !(guideViewBean.getDetail().get(0).getBootFunction3() == 1 
                                && !Sp.getBoolean("hasShowThirdGuide"));
                if (canShowNewsGuide) {
                    showNewsGuide();
                }
            }
        }
    }
    
    /**
     * Highlights the score tab label with a rounded cut-out of radius 24 and lays tab_view_guide
     * over it. Back cannot dismiss it; only the close button or a tap on the layout root can.
     */
    private void showNewsGuide() {
        List<GuideViewBean.DetailBean> details = guideViewBean.getDetail();
        Curtain builder = new Curtain(this);
        builder.with(tv_activity_main_score)
                .withShape(tv_activity_main_score, new RoundShape(24))
                .setTopView(R.layout.tab_view_guide)
                .setCancelBackPressed(false)
                .setCallBack(new Curtain.CallBack() {
                    @Override
                    public void onShow(IGuide guide) {
                        // Static flag other screens can read while the guide is up; onDismiss
                        // clears it.
                        MobileSpeedFragment.guideOnScreen = true;
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_uplayer_money_show");
                        TextView tvGuide = (TextView) guide.findViewByIdInTopView(R.id.tv_guide);
                        TextView tvAction = (TextView) guide.findViewByIdInTopView(R.id.tv_action);
                        // The texts come from the first detail, the same one showGuideView
                        // checked.
                        tvGuide.setText(details.get(0).getSceneGuideText());
                        tvAction.setText(details.get(0).getSceneGuideBtnText());
                        // Storing today's date here makes showGuideView skip for the rest of the
                        // day, whether or not the user taps anything.
                        PrefsUtil.getInstance().putString("red_package_guild_show",
                                DateUtils.getDateTime() + "1");
                        guide.findViewByIdInTopView(R.id.iv_close).setOnClickListener(view -> onCloseClick(guide, view));
                        // The root id comes from the library's R class, not the app's. Tapping it
                        // dismisses the guide and opens page 1.
                        guide.findViewByIdInTopView(com.seldeno.next.R.id.root).setOnClickListener(view -> onActionClick(guide, view));
                    }
                    
                    private void onCloseClick(IGuide guide, View view) {
                        guide.dismissGuide();
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplaye_money_close_click");
                    }
                    
                    private void onActionClick(IGuide guide, View view) {
                        guide.dismissGuide();
                        vp_activity_main_view.setCurrentItem(1);
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_money_click");
                    }
                    
                    @Override
                    public void onDismiss(IGuide guide) {
                        MobileSpeedFragment.guideOnScreen = false;
                    }
                })
                .show();
    }


    /**
     * Setup run from initView after the intent is read. It may prompt for a live wallpaper, resets
     * the video ad's timing, loads and refreshes the tab config, restores the news badge, builds
     * the pager and starts the ad-config service.
     */
    private void initData() {
        if (MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code")
                && getIntent().getBooleanExtra("func_from_umeng_push", false)) {
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_all_pushfunc_in_kp_code", "ad_code_from_extra");
        }
        
        // 满足展示条件时引导设置动态壁纸
        boolean allowDeepSpeed = !MobileAdUtils.performLimitLogic("mobile_deep_speed_config_value");
        boolean adsEnabled = CommonSwitchUtils.getAllAdSwitchStatues();
        boolean notFromProtectEyes = !(AppManager.getAppManager().preActivity() instanceof ProtectEyesActivity);
        
        // Needs performLimitLogic to return false for the deep-speed key, ads on, and a previous
        // activity other than ProtectEyesActivity; saveShowTime is then called for the same key.
        if (allowDeepSpeed && adsEnabled && notFromProtectEyes) {
            requestLiveWallpaper();
            MobileAdUtils.saveShowTime("mobile_deep_speed_config_value");
        }
        
        guideViewBean = Sp.getObj("guideViewBean", GuideViewBean.class);
        
        // If the video ad has a non-zero interval, its last display time is reset to 0 and saved
        // back under the same key. While isDownloading is set, its display count is zeroed too.
        MobileAdConfigBean adConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_sy_ad_bucaozuo_video_code");
        if (adConfigBean != null && adConfigBean.getDetail() != null 
                && adConfigBean.getDetail().getIntervalTime() != 0) {
            if (MobileManagerApplication.isDownloading) {
                adConfigBean.getDetail().setHasDisplayCount(0);
            }
            adConfigBean.getDetail().setLastDisplayTime(0L);
            PrefsUtil.getInstance().putObject("mobile_sy_ad_bucaozuo_video_code", adConfigBean);
        }
        
        // 初始化首页tab配置
        loadHomeTabsFromCache();
        // The cached list is applied first without waiting; the network request runs only when
        // AdConfigUtils.isTimeToGetDataByTwoHour approves this key.
        if (AdConfigUtils.isTimeToGetDataByTwoHour("mobile_time_to_request_home_tab_config")) {
            requestHomeTabConfig();
        }
        
        // 显示缓存的新闻角标
        int cachedNewsNum = PrefsUtil.getInstance().getInt("MOBILE_NEWS_NUM_IN_CACHE", 0);
        // The cached count shows only when MobileManagerApplication.isBadgeShown is false and ads
        // are on; clearNewsBadge later hides it and zeroes the count.
        if (cachedNewsNum > 0 && !MobileManagerApplication.isBadgeShown && allAdSwitchOn) {
            tv_activity_main_news_badge.setVisibility(View.VISIBLE);
            tv_activity_main_news_badge.setText(String.valueOf(cachedNewsNum));
        }
        
        initFragments();
        // The currentItem extra sets the start page, then a deep-link pagetype, if present,
        // overrides it. Example: currentItem 3 with pagetype=first gives page 0.
        currentTabIndex = getIntent().getIntExtra("currentItem", 0);
        parsePageType();
        
        // Keeps one page on each side of the current one; the listener is added before the start
        // page is set.
        vp_activity_main_view.setOffscreenPageLimit(1);
        vp_activity_main_view.setAdapter(pagerAdapter);
        vp_activity_main_view.addOnPageChangeListener(new PageChangeListener());
        // false jumps straight to the start page without the scroll animation.
        vp_activity_main_view.setCurrentItem(currentTabIndex, false);
        
        // Kept in statusBarColor so page 0 can restore it after the white pages.
        statusBarColor = getResources().getColor(R.color.color_3eb0fc);
        setStatusBarColor(statusBarColor);
        
        if (currentTabIndex == 2) {
            updateTabsForPosition(2);
        }
        
        // Service start and switch-list request share one guard; a failure in either is printed
        // and does not stop setup.
        try {
            startService(new Intent(this, TaskIntentService.class).setAction("action_ad_config"));
            FinishConfigManager.requestFinishPageSwitchLists();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        // On the first check of a new day, the cpc clicked-today flag is reset to false.
        if (TimeUtil.isNextDay("mobile_cpc_ad_whether_showed")) {
            PrefsUtil.getInstance().putBoolean("mobile_cpc_ad_has_clicked_today", false);
        }
    }
    
    /**
     * 在倒计时结束后显示广告
     */
    private void startVideoAdCountdown() {
        // Does nothing when the launch intent carried should_close_video_ad, or when the video ad
        // is not available.
        if (shouldCloseVideoAd) {
            return;
        }
        
        if (MobileAdUtils.isAdAvailable("mobile_sy_ad_bucaozuo_video_code")) {
            MobileAdConfigBean videoAdConfig = MobileAdUtils.getMobileAdConfigBean("mobile_sy_ad_bucaozuo_video_code");
            
            // Any running countdown is dropped, so callers that restart it never stack two.
            if (countdownDisposable != null) {
                countdownDisposable.dispose();
                countdownDisposable = null;
            }
            
            // Example: the default 10 gives interval ticks 0 to 10 through take(11), and the ad
            // check on tick 10, about ten seconds later; with isEnableN 1 and nCount 5 it fires on
            // tick 5.
            int countdown = 10;
            if (videoAdConfig.getDetail().isEnableN() == 1) {
                countdown = videoAdConfig.getDetail().getnCount();
            }
            
            final int finalCountdown = countdown;
            // Ticks are handled on the io scheduler, so the ad check runs off the main thread.
            countdownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                    .take(countdown + 1)
                    .observeOn(Schedulers.io())
                    .subscribe(aLong -> showVideoAdOnCountdown(finalCountdown, aLong));
        }
    }
    
    /**
     * Acts only on the last tick; the Long is unboxed and compared as a number. The ad is skipped
     * while the speed guide is showing unless the guide switch is 1, and while the video-page
     * flag, pause or finishing is set.
     */
    private void showVideoAdOnCountdown(final int countdown, Long aLong) throws Exception {
        if (aLong == countdown) {
            // 引导页显示时不显示视频广告
            if (MobileSpeedFragment.guideShowing 
                    && PrefsUtil.getInstance().getInt("mobile_show_un_do_ad_on_speed_guild_switch") != 1) {
                return;
            } else if (!isVideoPageShown && !isPaused && !isFinishing()) {
                // Shown only when MobileAppUtil.isInAppInterface() returns false, but the flag
                // below is reset either way.
                if (!MobileAppUtil.isInAppInterface()) {
                    MobileAdUtils.showVideoAd(this, "mobile_sy_ad_bucaozuo_video_code", "");
                }
                isVideoPageShown = false;
            }
        }
    }
    
    /**
     * 加载缓存的首页tab配置
     */
    private void loadHomeTabsFromCache() {
        // The Flowable reads the cache; its empty string only signals the consumer to run
        // refreshTabIcons. The empty error consumer swallows failures and leaves the bundled
        // icons, and mRxManager holds the subscription.
        mRxManager.add(Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                // Whatever Sp returns, including null, replaces the current list; refreshTabIcons
                // returns early on null or empty.
                homeTabList = Sp.getGenericObj("homeTabBeanList", 
                        new TypeToken<List<HomeTabResult.HomeTabBean>>() {}.getType());
                e.onNext("");
            }
        }, BackpressureStrategy.LATEST)
                
        .compose(RxSchedulers.io_main())
        .subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                refreshTabIcons();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }
    
    /**
     * 请求首页tab配置
     */
    private void requestHomeTabConfig() {
        // doOnNext sits before the scheduler switch in compose, so the cache is written or removed
        // before the UI step. An empty or missing detail list removes the cache but keeps the list
        // and icons already shown. Errors end the request silently.
        mRxManager.add(MobileApi.getDefault(MobileHostType.JAVA_HOST)
                .getHomeTabConfig(MobileBaseHttpParamUtils.getUserLabel())
                .doOnNext(new Consumer<HomeTabResult>() {
                    @Override
                    public void accept(HomeTabResult result) throws Exception {
                        if (result != null && result.getDetail() != null && result.getDetail().size() > 0) {
                            Sp.put("homeTabBeanList", result.getDetail());
                        } else {
                            Sp.remove("homeTabBeanList");
                        }
                    }
                })
        .compose(RxSchedulers.io_main())
        .subscribeWith(new DisposableSubscriber<HomeTabResult>() {
            @Override
            public void onNext(HomeTabResult result) {
                // Same non-empty test as the cache step, so the in-memory list matches the cache
                // after a success.
                if (result != null && result.getDetail() != null && result.getDetail().size() > 0) {
                    homeTabList = result.getDetail();
                    refreshTabIcons();
                }
            }
            
            @Override
            public void onComplete() {
            }
            
            @Override
            public void onError(Throwable t) {
            }
        }));
    }
    
    /**
     * Applies the tab list assuming page 0 is selected: the speed tab gets its selected icon and
     * colour, the others their defaults. Entries match on tabPosition 1 to 4; other positions are
     * ignored, and a repeated position replaces the earlier entry. Custom names replace a label
     * only when non-empty.
     */
    private void refreshTabIcons() {
        if (homeTabList == null || homeTabList.size() == 0) {
            return;
        }
        for (HomeTabResult.HomeTabBean bean : homeTabList) {
            switch (bean.getTabPosition()) {
                case 1:
                    speedTab = bean;
                    ImageLoaderUtils.display(this, img_activity_main_speed, 
                            bean.getSelectedIcon(), 
                            R.drawable.img_activity_main_speed_blue, 
                            R.drawable.img_activity_main_speed_blue);
                    if (!TextUtils.isEmpty(bean.getTabName())) {
                        tv_activity_main_speed.setText(bean.getTabName());
                    }
                    // Color.parseColor accepts #RRGGBB, #AARRGGBB or a named colour and throws
                    // IllegalArgumentException on other text; the same holds for each colour
                    // parsed below.
                    tv_activity_main_speed.setTextColor(Color.parseColor(bean.getSelectedColor()));
                    break;
                case 2:
                    scoreTab = bean;
                    ImageLoaderUtils.display(this, img_activity_main_score, 
                            bean.getDefaultIcon(), 
                            R.drawable.img_activity_main_rp_black, 
                            R.drawable.img_activity_main_rp_black);
                    if (!TextUtils.isEmpty(bean.getTabName())) {
                        tv_activity_main_score.setText(bean.getTabName());
                    }
                    tv_activity_main_score.setTextColor(Color.parseColor(bean.getDefaultColor()));
                    break;
                case 3:
                    newsTab = bean;
                    ImageLoaderUtils.display(this, img_activity_main_news, 
                            bean.getDefaultIcon(), 
                            R.drawable.img_activity_main_news_black, 
                            R.drawable.img_activity_main_news_black);
                    if (!TextUtils.isEmpty(bean.getTabName())) {
                        tv_activity_main_news.setText(bean.getTabName());
                    }
                    tv_activity_main_news.setTextColor(Color.parseColor(bean.getDefaultColor()));
                    break;
                case 4:
                    mineTab = bean;
                    ImageLoaderUtils.display(this, img_activity_main_mine, 
                            bean.getDefaultIcon(), 
                            R.drawable.img_activity_main_mine_black, 
                            R.drawable.img_activity_main_mine_black);
                    if (!TextUtils.isEmpty(bean.getTabName())) {
                        tv_activity_main_mine.setText(bean.getTabName());
                    }
                    tv_activity_main_mine.setTextColor(Color.parseColor(bean.getDefaultColor()));
                    break;
            }
        }
    }
    
    /**
     * Picks the page list for the adapter. Example: ads on, news switch on and red-package switch
     * 1 give four pages (speed, video, news, mine). The red-package switch off gives three (speed,
     * news, mine). Ads or the news switch off give two (speed, mine).
     */
    private void initFragments() {
        ReportEventUtil.reportPageView("首页", this.getClass().getName());
        BaiduNewsMainFragment baiduNewsFragment = new BaiduNewsMainFragment();
        Bundle newsMainArgs = new Bundle();
        newsMainArgs.putBoolean("key_show_back_icon", false);
        newsMainArgs.putBoolean("news_main_lazy_load", true);
        // All three entries are the same Bundle object, holding no back icon and lazy news
        // loading.
        Bundle[] fragmentBundles = {newsMainArgs, newsMainArgs, newsMainArgs};
        baiduNewsFragment.setArguments(new Bundle());
        
        boolean showRedPackageTab = isRedPackageTabEnabled();
        if (!showRedPackageTab) {
            // 不显示视频红包tab
            tabClasses = new Class[]{MobileSpeedFragment.class, PersonCenterFragment.class};
            tabClassesWithNews = new Class[]{
                MobileSpeedFragment.class, 
                BaiduNewsMainFragment.class, 
                PersonCenterFragment.class};
        } else {
            // 显示视频红包tab
            if (allAdSwitchOn) {
                // The red-package tab is shown only when ads are on, and its exposure is reported
                // at the same time.
                tab_activity_main_red_package_view.setVisibility(View.VISIBLE);
                ReportEventUtil.reportFeatureEntryExpo("首页", "视频");
            }
            tabClasses = new Class[]{MobileSpeedFragment.class, PersonCenterFragment.class};
            tabClassesWithNews = new Class[]{
                MobileSpeedFragment.class, 
                VideoKuaishouFragment.class, 
                BaiduNewsMainFragment.class, 
                PersonCenterFragment.class};
        }
        
        if (allAdSwitchOn) {
            ReportEventUtil.reportFeatureEntryExpo("首页", "头条");
        }
        
        // Same test as initNewsTabVisibility, so the visible news tab and the news page come
        // together.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), 
                allAdSwitchOn && MobileAppUtil.isOpenSwitch("mobile_menu_bottom_tt_news_ty")
                    ? tabClassesWithNews : tabClasses, 
                fragmentBundles);
    }
    
    /**
     * 检查是否开启视频红包tab
     */
    private boolean isRedPackageTabEnabled() {
        // Read from PrefsUtil on every call, whereas initFragments builds the page list once from
        // the value at that time.
        return PrefsUtil.getInstance().getInt("mobile_show_home_red_package_tab_switch") == 1;
    }
    
    @Override
    protected void onResume() {
        // Clears the entry flags, then handles one-shot flags that Bus events set while this
        // screen was away.
        super.onResume();
        Constants.leftHomePage = false;
        Constants.fromOutsideEntry = false;
        
        // Consumed before posting, so each event opens the splash ad once; the one-second delay
        // runs on tv_activity_main_mine's handler.
        if (showNewsFhAd) {
            showNewsFhAd = false;
            CommonAppUtils.postDelay(tv_activity_main_mine, 1000L, 
                    () -> MobileHomeActivity.openSplashAd());
        }
        
        if (showRedPacketOnResume) {
            vp_activity_main_view.setCurrentItem(1);
            // The flag is consumed once, and Bus.clearByTag is called for this event under this
            // class's name.
            Bus.clearByTag(getClass().getName(), "mobile_first_red_packet_has_show");
            showRedPacketOnResume = false;
        }
        
        // Guide check on each resume, still limited by showGuideView's once-per-day key.
        boolean hasClickedAntivirus = DateUtils.hasClickedToday(
                PrefsUtil.getInstance().getString("antivirus_click"));
        if (hasClickedAntivirus) {
            showGuideView();
        }
        
        // Cleared before the countdown restart below; the countdown's last tick checks this flag.
        isPaused = false;
        
        if (scanTimeReset) {
            startVideoAdCountdown();
            scanTimeReset = false;
        }
        
        // The floating ads belong to page 0: hidden on other pages, shown on page 0 together with
        // the interact float once a bean has arrived.
        if (vp_activity_main_view != null) {
            if (vp_activity_main_view.getCurrentItem() != 0) {
                if (mRlFloatNoCheat != null) {
                    mRlFloatNoCheat.setVisibility(View.GONE);
                }
                FloatAdManager.getInstance().hideFloat("float_tag_main_360");
            } else {
                FloatAdManager.getInstance().showFloat("float_tag_main_360");
                if (noCheatFloatPresenter != null && interactAdBean != null) {
                    noCheatFloatPresenter.showNoCheatFloatAd(interactAdBean, mFloatNoCheatImg, mRlFloatNoCheat, 10);
                }
            }
        }
    }
    
    /**
     * Skips the return splash ad while UnNormalKPActivity or FinishPreActivity is open.
     */
    private static void openSplashAd() {
        boolean isUnNormalKp = AppManager.getAppManager().isOpenActivity(UnNormalKPActivity.class);
        boolean isFinishPre = AppManager.getAppManager().isOpenActivity(FinishPreActivity.class);
        if (!isUnNormalKp && !isFinishPre) {
            NormalSplashActivity.goSplashAdActivity("mobile_newxq_fanhui_ad_quanpin_code", 
                    "ad_code_from_extra");
        }
    }
    
    /**
     * statusBarView is found in initImmersionBar, so calls made before that are ignored.
     */
    private void setStatusBarColor(int color) {
        if (statusBarView == null) {
            return;
        }
        statusBarView.setBackgroundColor(color);
    }

    /**
     * Runs per-page side effects. Indexes mean different pages in the two-, three- and four-page
     * layouts, and each branch runs by index alone.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            
            // Returning to page 0 restarts the video ad countdown.
            if (currentPosition == 0) {
                startVideoAdCountdown();
            }
            
            // True only when the selected page is the video fragment, which blocks the countdown's
            // ad; any other page clears the flag.
            isVideoPageShown = pagerAdapter.getItem(position) instanceof VideoKuaishouFragment;
            
            if (position == 0) {
                updateTabsForPosition(0);
                if (noCheatFloatPresenter != null && interactAdBean != null) {
                    noCheatFloatPresenter.showNoCheatFloatAd(interactAdBean, mFloatNoCheatImg, mRlFloatNoCheat, 10);
                }
            } else if (position == 1) {
                // The float container belongs to page 0, so it is hidden on this and each other
                // index.
                if (mRlFloatNoCheat.getVisibility() == View.VISIBLE) {
                    mRlFloatNoCheat.setVisibility(View.GONE);
                }
                updateTabsForPosition(1);
            } else if (position == 2) {
                if (mRlFloatNoCheat.getVisibility() == View.VISIBLE) {
                    mRlFloatNoCheat.setVisibility(View.GONE);
                }
                updateTabsForPosition(2);
                if (allAdSwitchOn) {
                    clearNewsBadge();
                }
                // The delayed interstitial is scheduled on each visit to index 2, but only when
                // this preference is 1.
                if (PrefsUtil.getInstance().getInt("mobile_hot_home_page_interaction_ad_switch", 0) == 1) {
                    scheduleInteractAd();
                }
                // Posts news_main_refresh on RxBus each time index 2 is selected.
                RxBus.getInstance().post("news_main_refresh", "");
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sy_toutiao_show");
                UMMobileAgentUtil.onEvent("xbagg_sy_toutiao_show");
            } else if (position == 3) {
                if (mRlFloatNoCheat.getVisibility() == View.VISIBLE) {
                    mRlFloatNoCheat.setVisibility(View.GONE);
                }
                updateTabsForPosition(3);
                if (tv_activity_main_mine_badge.getVisibility() == View.VISIBLE) {
                    tv_activity_main_mine_badge.setVisibility(View.GONE);
                }
                // Records the mine page visit under mypage_click in the same date-plus-1 form the
                // guide keys use.
                PrefsUtil.getInstance().putString("mypage_click", DateUtils.getDateTime() + "1");
            }
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Bottom tab click handler: logs the click, moves the pager without animation and hides the
     * page-0 float. News goes to 2 with the red-package switch on and 1 with it off; mine goes to
     * 3 or 2. Example: in the two-page layout mine asks for index 2, and the pager clamps it to 1,
     * the mine page.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_activity_main_speed_view:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_dbmenu_speed_click");
                UMMobileAgentUtil.onEvent("xbagg_sy_dbmenu_speed_click");
                vp_activity_main_view.setCurrentItem(0, false);
                // Shows the float again only if it is not already visible.
                if (noCheatFloatPresenter != null && interactAdBean != null && 
                        mRlFloatNoCheat.getVisibility() != View.VISIBLE) {
                    noCheatFloatPresenter.showNoCheatFloatAd(interactAdBean, mFloatNoCheatImg, mRlFloatNoCheat, 10);
                }
                break;
            case R.id.tab_activity_main_red_package_view:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_tab_videomoney_all_click");
                UMMobileAgentUtil.onEvent("xbagg_tab_videomoney_all_click");
                vp_activity_main_view.setCurrentItem(1, false);
                if (mRlFloatNoCheat.getVisibility() == View.VISIBLE) {
                    mRlFloatNoCheat.setVisibility(View.GONE);
                }
                break;
            case R.id.tab_activity_main_news_view:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_dbmenu_toutiao_click");
                UMMobileAgentUtil.onEvent("xbagg_sy_dbmenu_toutiao_click");
                vp_activity_main_view.setCurrentItem(isRedPackageTabEnabled() ? 2 : 1, false);
                if (mRlFloatNoCheat.getVisibility() == View.VISIBLE) {
                    mRlFloatNoCheat.setVisibility(View.GONE);
                }
                MobileBackStartUtil.getInstance().doBadgeUpdateByClickTab();
                break;
            case R.id.tab_activity_main_mine_view:
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_dbmenu_user_click");
                UMMobileAgentUtil.onEvent("xbagg_sy_dbmenu_user_click");
                vp_activity_main_view.setCurrentItem(isRedPackageTabEnabled() ? 3 : 2, false);
                if (mRlFloatNoCheat.getVisibility() == View.VISIBLE) {
                    mRlFloatNoCheat.setVisibility(View.GONE);
                }
                if (tv_activity_main_mine_badge.getVisibility() == View.VISIBLE) {
                    tv_activity_main_mine_badge.setVisibility(View.GONE);
                }
                PrefsUtil.getInstance().putString("mypage_click", DateUtils.getDateTime() + "1");
                break;
            default:
                break;
        }
    }
    
    /**
     * Accepts a result only when its first icon's page key equals
     * mobile_sy_realtest_fzbxfc_ad_code, the code requested on home_anim_finish; a null or empty
     * icon list is ignored.
     */
    @Override
    public void show360InteractAd(Mobile360InteractBean bean) {
        boolean hasValidIcon = bean.getIconList() != null && bean.getIconList().size() > 0;
        boolean isCorrectPage = hasValidIcon && 
                bean.getIconList().get(0).getPageKey().equals("mobile_sy_realtest_fzbxfc_ad_code");
        if (isCorrectPage) {
            interactAdBean = bean;
            // Shown at once only on page 0; otherwise the stored bean waits for page 0 to be
            // selected or for onResume on page 0.
            if (vp_activity_main_view != null && vp_activity_main_view.getCurrentItem() == 0) {
                noCheatFloatPresenter.showNoCheatFloatAd(interactAdBean, mFloatNoCheatImg, mRlFloatNoCheat, 10);
            }
        }
    }

    /**
     * Hides the news badge, zeroes the cached count and the app icon badge, and counts how often
     * this happened, up to 3. Example: show_news_count 2 becomes 3 with a fresh timestamp; at 3
     * neither value changes.
     */
    private void clearNewsBadge() {
        tv_activity_main_news_badge.setVisibility(View.GONE);
        PrefsUtil.getInstance().putBoolean("show_news_badge", false);
        PrefsUtil.getInstance().putInt("MOBILE_NEWS_NUM_IN_CACHE", 0);
        int showCount = PrefsUtil.getInstance().getInt("show_news_count");
        if (showCount < 3) {
            PrefsUtil.getInstance().putInt("show_news_count", ++showCount);
            PrefsUtil.getInstance().putLong("show_news_tiume", System.currentTimeMillis());
        }
        BadgeUtils.setBadgeNum(0, this);
    }
    
    /**
     * Emits once, one second later, on io; AutoDispose ends it with the lifecycle. With
     * adRequestEnabled false the interstitial request follows; otherwise the stream is disposed.
     */
    private void scheduleInteractAd() {
        delayedAdDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                e.onNext(true);
            }
        }).delay(1000L, TimeUnit.MILLISECONDS)
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
        .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Runs on io, so requestChapinAd and any ad it starts are called off the main
                // thread.
                if (!adRequestEnabled) {
                    requestChapinAd(false);
                } else {
                    delayedAdDisposable.dispose();
                }
            }
        });
    }
    
    /**
     * Returns without network or without a cached config. Display mode 0 shows on every call; mode
     * 2 caps shows per day. Example: with displayCount 3 and hasDisplayCount 3, nothing shows
     * until TimeUtils.isAfterADay reports a day since the stored time; then the count resets to 0,
     * is saved, and 0 < 3 shows.
     */
    private void requestChapinAd(boolean canLoadAd) {
        if (!NetWorkUtils.hasNetwork(this)) {
            return;
        }
        MobileAdConfigBean adConfigBean = PrefsUtil.getInstance().getObject(
                "mobile_redian_sy_ad_chapin_code", MobileAdConfigBean.class);
        
        // adRequestEnabled must still be false here as well.
        boolean configValid = !adRequestEnabled && adConfigBean != null && adConfigBean.getDetail() != null;
        if (!configValid) {
            return;
        }
        
        MobileAdConfigBean.DetailBean adDetail = adConfigBean.getDetail();
        
        // Ad type 3 is requested here ahead of time, then shown through InterAdHalfScreenActivity
        // in showChapinAd.
        if (adDetail.getAdType() == 3) {
            MobileAdUtils.requestAssembleAd("mobile_redian_sy_ad_chapin_code");
        }
        
        if (adDetail.getDisplayMode() == 0) {
            showChapinAd(adConfigBean);
        } else if (adDetail.getDisplayMode() == 2) {
            // Reset needs both: the cap reached and a day passed since the time stamped in
            // showChapinAd.
            boolean isNewDay = adDetail.getDisplayCount() == adDetail.getHasDisplayCount() 
                    && TimeUtils.isAfterADay("mobile_hot_news_interation_ad_last_time");
            if (isNewDay) {
                adDetail.setHasDisplayCount(0);
                PrefsUtil.getInstance().putObject("mobile_redian_sy_ad_chapin_code", adConfigBean);
            }
            boolean canShow = adDetail.getHasDisplayCount() < adDetail.getDisplayCount();
            if (canShow) {
                showChapinAd(adConfigBean);
            }
        }
    }

    /**
     * Restyles the four tabs and the status bar for the index. The page's own tab gets its
     * selected icon and colour, the others their defaults, from server entries when the list is
     * loaded and bundled drawables otherwise. Page 0 shows the tinted strip with light text; other
     * pages use a white strip with dark text, visible only on the video page.
     */
    private void updateTabsForPosition(int position) {
        // 加载tab插屏广告
        ExpressInteractionAdUtil.loadExpressInteractionAd("mobile_sq_ad_yxwd_tab_cp_code", this);
        
        // Each call first loads the tab interstitial through ExpressInteractionAdUtil, before the
        // index switch.
        switch (position) {
            case 0: // 加速页
                // Server styling needs a loaded list; a tab without its own entry still falls back
                // to bundled drawables one by one.
                if (homeTabList != null && homeTabList.size() > 0) {
                    if (speedTab != null) {
                        loadSelectedTabIcon(speedTab, img_activity_main_speed);
                        tv_activity_main_speed.setTextColor(Color.parseColor(speedTab.getSelectedColor()));
                    } else {
                        img_activity_main_speed.setImageResource(R.drawable.img_activity_main_speed_blue);
                        tv_activity_main_speed.setTextColor(getResources().getColor(R.color.color_12b7fe));
                    }
                    if (scoreTab != null) {
                        loadDefaultTabIcon(scoreTab, img_activity_main_score);
                        tv_activity_main_score.setTextColor(Color.parseColor(scoreTab.getDefaultColor()));
                    } else {
                        img_activity_main_score.setImageResource(R.drawable.img_activity_main_rp_black);
                        tv_activity_main_score.setTextColor(getResources().getColor(R.color.color_black));
                    }
                    if (newsTab != null) {
                        loadDefaultTabIcon(newsTab, img_activity_main_news);
                        tv_activity_main_news.setTextColor(Color.parseColor(newsTab.getDefaultColor()));
                    } else {
                        img_activity_main_news.setImageResource(R.drawable.img_activity_main_news_black);
                        tv_activity_main_news.setTextColor(getResources().getColor(R.color.color_black));
                    }
                    if (mineTab != null) {
                        loadDefaultTabIcon(mineTab, img_activity_main_mine);
                        tv_activity_main_mine.setTextColor(Color.parseColor(mineTab.getDefaultColor()));
                    } else {
                        tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_black));
                        img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_black);
                    }
                } else {
                    tv_activity_main_speed.setTextColor(getResources().getColor(R.color.color_12b7fe));
                    img_activity_main_speed.setImageResource(R.drawable.img_activity_main_speed_blue);
                    tv_activity_main_score.setTextColor(getResources().getColor(R.color.color_black));
                    img_activity_main_score.setImageResource(R.drawable.img_activity_main_rp_black);
                    tv_activity_main_news.setTextColor(getResources().getColor(R.color.color_black));
                    img_activity_main_news.setImageResource(R.drawable.img_activity_main_news_black);
                    tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_black));
                    img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_black);
                }
                // Restores the page-0 colour and lets later colour events repaint the strip.
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                statusBarColorFollowing = true;
                setStatusBarColor(statusBarColor);
                statusBarView.setVisibility(View.VISIBLE);
                break;
                
            case 1: // 视频或头条页
                if (homeTabList != null && homeTabList.size() > 0) {
                    if (speedTab != null) {
                        loadDefaultTabIcon(speedTab, img_activity_main_speed);
                        tv_activity_main_speed.setTextColor(Color.parseColor(speedTab.getDefaultColor()));
                    } else {
                        img_activity_main_speed.setImageResource(R.drawable.img_activity_main_speed_black);
                        tv_activity_main_speed.setTextColor(getResources().getColor(R.color.color_black));
                    }
                    // With the red-package switch on, index 1 is the video page and the score tab
                    // is selected; otherwise index 1 is news.
                    if (isRedPackageTabEnabled()) {
                        if (scoreTab != null) {
                            loadSelectedTabIcon(scoreTab, img_activity_main_score);
                            tv_activity_main_score.setTextColor(Color.parseColor(scoreTab.getSelectedColor()));
                        } else {
                            img_activity_main_score.setImageResource(R.drawable.img_activity_main_rp_yellow);
                            tv_activity_main_score.setTextColor(getResources().getColor(R.color.color_12b7fe));
                        }
                        if (newsTab != null) {
                            loadDefaultTabIcon(newsTab, img_activity_main_news);
                            tv_activity_main_news.setTextColor(Color.parseColor(newsTab.getDefaultColor()));
                        } else {
                            img_activity_main_news.setImageResource(R.drawable.img_activity_main_news_black);
                            tv_activity_main_news.setTextColor(getResources().getColor(R.color.color_black));
                        }
                    } else {
                        if (newsTab != null) {
                            loadSelectedTabIcon(newsTab, img_activity_main_news);
                            tv_activity_main_news.setTextColor(Color.parseColor(newsTab.getSelectedColor()));
                        } else {
                            img_activity_main_news.setImageResource(R.drawable.img_activity_main_news_blue);
                            tv_activity_main_news.setTextColor(getResources().getColor(R.color.color_12b7fe));
                        }
                    }
                    // In the two-page layout index 1 is the mine page, so the mine tab is selected
                    // instead.
                    if (pagerAdapter.getItem(1) instanceof PersonCenterFragment) {
                        if (mineTab != null) {
                            loadSelectedTabIcon(mineTab, img_activity_main_mine);
                            tv_activity_main_mine.setTextColor(Color.parseColor(mineTab.getSelectedColor()));
                        } else {
                            img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_blue);
                            tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_12b7fe));
                        }
                    } else {
                        if (mineTab != null) {
                            loadDefaultTabIcon(mineTab, img_activity_main_mine);
                            tv_activity_main_mine.setTextColor(Color.parseColor(mineTab.getDefaultColor()));
                        } else {
                            img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_black);
                            tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_black));
                        }
                    }
                } else {
                    img_activity_main_speed.setImageResource(R.drawable.img_activity_main_speed_black);
                    tv_activity_main_speed.setTextColor(getResources().getColor(R.color.color_black));
                    if (isRedPackageTabEnabled()) {
                        img_activity_main_score.setImageResource(R.drawable.img_activity_main_rp_yellow);
                        tv_activity_main_score.setTextColor(getResources().getColor(R.color.color_12b7fe));
                        img_activity_main_news.setImageResource(R.drawable.img_activity_main_news_black);
                        tv_activity_main_news.setTextColor(getResources().getColor(R.color.color_black));
                    } else {
                        img_activity_main_score.setImageResource(R.drawable.img_activity_main_rp_black);
                        tv_activity_main_score.setTextColor(getResources().getColor(R.color.color_black));
                        img_activity_main_news.setImageResource(R.drawable.img_activity_main_news_blue);
                        tv_activity_main_news.setTextColor(getResources().getColor(R.color.color_12b7fe));
                    }
                    if (pagerAdapter.getItem(1) instanceof PersonCenterFragment) {
                        img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_blue);
                        tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_12b7fe));
                    } else {
                        img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_black);
                        tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_black));
                    }
                }
                statusBarColorFollowing = false;
                setStatusBarColor(getResources().getColor(com.seldeno.next.R.color.white));
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
                // The status strip stays visible on the video page and is hidden on news.
                if (isRedPackageTabEnabled()) {
                    statusBarView.setVisibility(View.VISIBLE);
                    ReportEventUtil.reportFeatureEntryClick("首页", "视频");
                } else {
                    ReportEventUtil.reportFeatureEntryClick("首页", "头条");
                    statusBarView.setVisibility(View.GONE);
                }
                break;
                
            case 2: // 头条或我的页
                if (homeTabList != null && homeTabList.size() > 0) {
                    if (speedTab != null) {
                        loadDefaultTabIcon(speedTab, img_activity_main_speed);
                        tv_activity_main_speed.setTextColor(Color.parseColor(speedTab.getDefaultColor()));
                    } else {
                        img_activity_main_speed.setImageResource(R.drawable.img_activity_main_speed_black);
                        tv_activity_main_speed.setTextColor(getResources().getColor(R.color.color_black));
                    }
                    // Index 2 is news in the four-page layout and mine in the three-page one; with
                    // allAdSwitchOn false the mine tab is selected.
                    if (allAdSwitchOn) {
                        if (isRedPackageTabEnabled()) {
                            if (scoreTab != null) {
                                loadDefaultTabIcon(scoreTab, img_activity_main_score);
                                tv_activity_main_score.setTextColor(Color.parseColor(scoreTab.getDefaultColor()));
                            } else {
                                img_activity_main_score.setImageResource(R.drawable.img_activity_main_rp_black);
                                tv_activity_main_score.setTextColor(getResources().getColor(R.color.color_black));
                            }
                            if (mineTab != null) {
                                loadDefaultTabIcon(mineTab, img_activity_main_mine);
                                tv_activity_main_mine.setTextColor(Color.parseColor(mineTab.getDefaultColor()));
                            } else {
                                img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_black);
                                tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_black));
                            }
                            if (newsTab != null) {
                                loadSelectedTabIcon(newsTab, img_activity_main_news);
                                tv_activity_main_news.setTextColor(Color.parseColor(newsTab.getSelectedColor()));
                            } else {
                                img_activity_main_news.setImageResource(R.drawable.img_activity_main_news_blue);
                                tv_activity_main_news.setTextColor(getResources().getColor(R.color.color_12b7fe));
                            }
                        } else {
                            if (newsTab != null) {
                                loadDefaultTabIcon(newsTab, img_activity_main_news);
                                tv_activity_main_news.setTextColor(Color.parseColor(newsTab.getDefaultColor()));
                            } else {
                                img_activity_main_news.setImageResource(R.drawable.img_activity_main_news_black);
                                tv_activity_main_news.setTextColor(getResources().getColor(R.color.color_black));
                            }
                            if (mineTab != null) {
                                loadSelectedTabIcon(mineTab, img_activity_main_mine);
                                tv_activity_main_mine.setTextColor(Color.parseColor(mineTab.getSelectedColor()));
                            } else {
                                img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_blue);
                                tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_12b7fe));
                            }
                        }
                    } else {
                        if (mineTab != null) {
                            loadSelectedTabIcon(mineTab, img_activity_main_mine);
                            tv_activity_main_mine.setTextColor(Color.parseColor(mineTab.getSelectedColor()));
                        } else {
                            img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_blue);
                            tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_12b7fe));
                        }
                    }
                } else {
                    img_activity_main_speed.setImageResource(R.drawable.img_activity_main_speed_black);
                    tv_activity_main_speed.setTextColor(getResources().getColor(R.color.color_black));
                    img_activity_main_score.setImageResource(R.drawable.img_activity_main_rp_black);
                    tv_activity_main_score.setTextColor(getResources().getColor(R.color.color_black));
                    if (allAdSwitchOn) {
                        if (isRedPackageTabEnabled()) {
                            img_activity_main_news.setImageResource(R.drawable.img_activity_main_news_blue);
                            tv_activity_main_news.setTextColor(getResources().getColor(R.color.color_12b7fe));
                            img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_black);
                            tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_black));
                        } else {
                            img_activity_main_news.setImageResource(R.drawable.img_activity_main_news_black);
                            tv_activity_main_news.setTextColor(getResources().getColor(R.color.color_black));
                            img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_black);
                            tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_black));
                            img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_blue);
                            tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_12b7fe));
                        }
                    } else {
                        img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_blue);
                        tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_12b7fe));
                    }
                }
                // The entry click is reported with the same layout test.
                if (allAdSwitchOn) {
                    if (isRedPackageTabEnabled()) {
                        ReportEventUtil.reportFeatureEntryClick("首页", "头条");
                    } else {
                        ReportEventUtil.reportFeatureEntryClick("首页", "我的");
                    }
                }
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
                statusBarColorFollowing = false;
                setStatusBarColor(getResources().getColor(com.seldeno.next.R.color.white));
                statusBarView.setVisibility(View.GONE);
                break;
                
            case 3: // 个人中心
                ReportEventUtil.reportFeatureEntryClick("首页", "我的");
                if (homeTabList != null && homeTabList.size() > 0) {
                    if (speedTab != null) {
                        loadDefaultTabIcon(speedTab, img_activity_main_speed);
                        tv_activity_main_speed.setTextColor(Color.parseColor(speedTab.getDefaultColor()));
                    } else {
                        img_activity_main_speed.setImageResource(R.drawable.img_activity_main_speed_black);
                        tv_activity_main_speed.setTextColor(getResources().getColor(R.color.color_black));
                    }
                    if (scoreTab != null) {
                        loadDefaultTabIcon(scoreTab, img_activity_main_score);
                        tv_activity_main_score.setTextColor(Color.parseColor(scoreTab.getDefaultColor()));
                    } else {
                        img_activity_main_score.setImageResource(R.drawable.img_activity_main_rp_black);
                        tv_activity_main_score.setTextColor(getResources().getColor(R.color.color_black));
                    }
                    if (newsTab != null) {
                        loadDefaultTabIcon(newsTab, img_activity_main_news);
                        tv_activity_main_news.setTextColor(Color.parseColor(newsTab.getDefaultColor()));
                    } else {
                        img_activity_main_news.setImageResource(R.drawable.img_activity_main_news_black);
                        tv_activity_main_news.setTextColor(getResources().getColor(R.color.color_black));
                    }
                    if (mineTab != null) {
                        loadSelectedTabIcon(mineTab, img_activity_main_mine);
                        tv_activity_main_mine.setTextColor(Color.parseColor(mineTab.getSelectedColor()));
                    } else {
                        img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_blue);
                        tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_12b7fe));
                    }
                } else {
                    img_activity_main_speed.setImageResource(R.drawable.img_activity_main_speed_black);
                    tv_activity_main_speed.setTextColor(getResources().getColor(R.color.color_black));
                    img_activity_main_score.setImageResource(R.drawable.img_activity_main_rp_black);
                    tv_activity_main_score.setTextColor(getResources().getColor(R.color.color_black));
                    img_activity_main_news.setImageResource(R.drawable.img_activity_main_news_black);
                    tv_activity_main_news.setTextColor(getResources().getColor(R.color.color_black));
                    img_activity_main_mine.setImageResource(R.drawable.img_activity_main_mine_blue);
                    tv_activity_main_mine.setTextColor(getResources().getColor(R.color.color_12b7fe));
                }
                // Mine page: white strip hidden, dark text, and a page view logged.
                statusBarColorFollowing = false;
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
                setStatusBarColor(getResources().getColor(com.seldeno.next.R.color.white));
                statusBarView.setVisibility(View.GONE);
                ReportEventUtil.reportPageView("首页底部我的tab", this.getClass().getName());
                break;
        }
    }
    
    /**
     * Glide loads the selected icon URL as a bitmap asynchronously. The ImageView keeps its
     * current image until the bitmap arrives, and keeps it if the load fails. Glide.with(this)
     * ties the request to this activity's lifecycle.
     */
    private void loadSelectedTabIcon(final HomeTabResult.HomeTabBean bean, final ImageView imageView) {
        Glide.with(this).load(bean.getSelectedIcon()).asBitmap().into(
                new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }
    
    /**
     * Same as loadSelectedTabIcon, using the default icon URL.
     */
    private void loadDefaultTabIcon(final HomeTabResult.HomeTabBean bean, final ImageView imageView) {
        Glide.with(this).load(bean.getDefaultIcon()).asBitmap().into(
                new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.mobile_activity_main_layout;
    }
    
    /**
     * While MobileManagerApplication.isNetworkOk is true, the Back key is consumed here, so the
     * default handling that leads to onBackPressed does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && MobileManagerApplication.isNetworkOk) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Back on any other page returns to page 0. On page 0 a first press shows a toast and a second
     * press within 2000 ms exits. Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and
     * 2500 ms only toast twice, the second starting a new window.
     */
    @Override
    public void onBackPressed() {
        if (vp_activity_main_view != null && vp_activity_main_view.getCurrentItem() != 0) {
            vp_activity_main_view.setCurrentItem(0, false);
            return;
        }

        long currentTime = System.currentTimeMillis();
        // A press counts as first when there was no earlier press or more than 2000 ms have passed
        // since the last one.
        boolean firstBackPress = lastBackPressTime == 0 || (currentTime - lastBackPressTime) > 2000;
        if (firstBackPress) {
            lastBackPressTime = currentTime;
            ToastUitl.showShort("再按一次退出应用");
        } else {
            if (currentTime - lastBackPressTime <= 2000) {
                lastBackPressTime = currentTime;
                // Exit path: clears float windows, memory caches and saved acceleration data,
                // updates process-wide flags, and finishes every activity. It then drops Rx
                // subscriptions and all Bus listeners.
                FloatAdManager.getInstance().clearMainFloatWindow();
                AccelerateUtils.endSentAppMemorySize();
                CacheMemoryUtils.getInstance().clear();
                NotifyControlUtils.notifyService();
                AccelerateUtils.memoryMap.clear();
                Sp.remove("mobile_strong_acceleration_app_save", false);
                Sp.remove("detailBeans", false);
                MobileManagerApplication.isUpdating = false;
                startVideoAdCountdown();
                MobileManagerApplication.oaid = "退出";
                AppManager.getAppManager().finishAllActivity();
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_sq_sy_tuichu_click");
                if (mRxManager != null) {
                    mRxManager.clear();
                }
                Bus.clearAll();
            }
        }
    }
    
    @Override
    protected void onPause() {
        // The float is hidden before super.onPause; isPaused then blocks the countdown's ad until
        // onResume.
        FloatAdManager.getInstance().hideFloat("float_tag_main_360");
        super.onPause();
        isPaused = true;
    }
    
    @Override
    protected void onDestroy() {
        // Reports the time on screen since createTime, then releases the ad timers, the scan,
        // cached ad data, Bus listeners and view bindings.
        super.onDestroy();
        ReportEventUtil.reportPageViewOver("首页", getClass().getName(), 
                System.currentTimeMillis() - createTime);
        adRequestEnabled = false;
        if (interactAdDialog != null) {
            interactAdDialog = null;
        }
        if (delayedAdDisposable != null) {
            delayedAdDisposable.dispose();
        }
        if (scanDisposable != null) {
            scanDisposable.dispose();
            scanDisposable = null;
        }
        MobileAdUtils.clearCache();
        Bus.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Opens NoUseHomeBackAdActivity at most once per instance, through exitAdShown, and once per
     * day, through the stored date that DateUtils.hasClickedToday checks.
     */
    private void showNoUseExitAd() {
        String lastShowTime = PrefsUtil.getInstance().getString("mobile_no_use_exit_ad_show");
        boolean hasShown = exitAdShown || DateUtils.hasClickedToday(lastShowTime);
        if (!hasShown) {
            exitAdShown = true;
            startActivity(new Intent(this, NoUseHomeBackAdActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            PrefsUtil.getInstance().putString("mobile_no_use_exit_ad_show", DateUtils.getDateTime() + "1");
        }
    }
    
    /**
     * Type 3 opens the half-screen interstitial activity with a fade; type 2 requests an
     * interstitial from AdConfigManager; other types do nothing.
     */
    private void showChapinAd(MobileAdConfigBean adConfigBean) {
        final MobileAdConfigBean adConfig = adConfigBean;
        int adType = adConfigBean.getDetail().getAdType();
        if (adType == 3) {
            Intent intent = new Intent(this, InterAdHalfScreenActivity.class);
            intent.putExtra("from", "HotNewsActivity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (adType == 2) {
            AdConfigManager.getInstance().getInterteristalAdConfig(adConfig, null, this, new AdCallbacks.InterstitialAdListener() {
                @Override
                public void onADPresent() {
                    // In daily-capped mode 2, the show that reaches the cap stamps the time later
                    // read through TimeUtils.isAfterADay. Example: displayCount 3 and
                    // hasDisplayCount 2 give 3 == 2 + 1, so the time is stored, then the saved
                    // count becomes 3. The count is raised on a fresh copy from prefs, not on
                    // adConfig.
                    if (adConfig.getDetail().getDisplayMode() == 2) {
                        if (adConfig.getDetail().getDisplayCount() == adConfig.getDetail().getHasDisplayCount() + 1) {
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            PrefsUtil.getInstance().putString("mobile_hot_news_interation_ad_last_time", currentTime + "");
                        }
                        MobileAdConfigBean cachedConfig = PrefsUtil.getInstance().getObject(
                                "mobile_redian_sy_ad_chapin_code", MobileAdConfigBean.class);
                        cachedConfig.getDetail().setHasDisplayCount(cachedConfig.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject("mobile_redian_sy_ad_chapin_code", cachedConfig);
                    }
                    // Each present is reported with 0 and each click with 1.
                    ReportUtil.reportAd(0, adConfig);
                }

                @Override
                public void onADClicked() {
                    ReportUtil.reportAd(1, adConfig);
                }

                @Override
                public void onADDismissed() {
                }

                @Override
                public void onNoAD() {
                }
            });
        }
    }

    /**
     * Both checks use the live wallpaper request code. bus_setting_result is posted for any
     * result; OK then gives a success toast and report, CANCELED a separate report, and other
     * codes get nothing more.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LIVE_WALLPAPER) {
            RxBus.getInstance().post("bus_setting_result", "");
        }
        if (requestCode == REQUEST_CODE_LIVE_WALLPAPER) {
            if (resultCode == RESULT_OK) {
                ToastUtils.showShort("恭喜您，开启成功");
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_wallpaper_success");
            } else if (resultCode == RESULT_CANCELED) {
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_wallpaper_fanhui_success");
            }
        }
    }
    
    /**
     * Replaces all dynamic shortcuts with two: id1 opens CleanDetailActivity with type 1, id2
     * opens CleanAccelerateAnimationActivity with type 2. Because the ids are fixed and the whole
     * set is replaced, repeated calls keep exactly two. Callers guard for API 25, which
     * ShortcutManager needs.
     */
    private void setShortcuts() {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }
        shortcutManager.removeAllDynamicShortcuts();
        List<ShortcutInfo> shortcutList = new ArrayList<>();
        
        // 清理垃圾快捷方式
        Intent cleanIntent = new Intent(this, CleanDetailActivity.class);
        cleanIntent.setAction(Intent.ACTION_VIEW);
        cleanIntent.putExtra("type", 1);
        cleanIntent.putExtra("open_clean_shortcut", true);
        ShortcutInfo cleanShortcut = new ShortcutInfo.Builder(this, "id1")
                .setShortLabel("清理")
                .setLongLabel("垃圾清理")
                .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_clean_garbage))
                .setIntent(cleanIntent)
                .build();
        shortcutList.add(cleanShortcut);
        
        // 手机加速快捷方式
        Intent speedIntent = new Intent(this, CleanAccelerateAnimationActivity.class);
        speedIntent.setAction(Intent.ACTION_VIEW);
        speedIntent.putExtra("type", 2);
        speedIntent.putExtra("open_acc_shortcut", true);
        speedIntent.putExtra("from_short_cut", true);
        speedIntent.putExtra("accelerate", true);
        ShortcutInfo speedShortcut = new ShortcutInfo.Builder(this, "id2")
                .setShortLabel("加速")
                .setLongLabel("手机加速")
                .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_phone_speed))
                .setIntent(speedIntent)
                .build();
        shortcutList.add(speedShortcut);
        
        shortcutManager.setDynamicShortcuts(shortcutList);
    }
    
    /**
     * Asks the user to set LiveWallpaperService as live wallpaper. It runs only when
     * RomUtil.isEmui() or RomUtil.isVivo() is true, that wallpaper is not already running, a
     * system wallpaper can be read, and the API is 24 or later. Any Throwable is printed.
     */
    private void requestLiveWallpaper() {
        try {
            if ((RomUtil.isEmui() || RomUtil.isVivo()) && !LiveWallpaperView.isLiveWallpaperRunning(this)
                    && LiveWallpaperView.getSystemWallpaper(this) != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent intent = new Intent();
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    // The component names LiveWallpaperService in this package, so the system
                    // picker opens it for preview; the result returns to onActivityResult under
                    // REQUEST_CODE_LIVE_WALLPAPER.
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(getApplicationContext().getPackageName(),
                                    LiveWallpaperService.class.getCanonicalName()));
                    startActivityForResult(intent, REQUEST_CODE_LIVE_WALLPAPER);
                    MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_wallpaper_show");
                    // Sets MobileManagerApplication.isInForeground to true once the picker has
                    // been started.
                    MobileManagerApplication.isInForeground = true;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
