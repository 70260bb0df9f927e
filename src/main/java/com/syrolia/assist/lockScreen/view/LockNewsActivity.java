/*
 * Shows a charging panel and a scrolling news feed over the keyguard, then picks the ad or
 * promotion screen to open when the user swipes to unlock. initView binds the views and registers
 * powerReceiver. It then calls initPageType, which uses the "page" extra to choose the
 * lock-function setup or the news setup. Each setup backs the RecyclerView either with the
 * NativeCPUManager feed (loadAd → onAdLoaded/onAdError/onNoAd) or with presenter news (preloadNews
 * bus event or load-more → returnNewsListData). Placeholder self-ads that attachNewsAds leaves in
 * the list are later swapped for cached ads by replaceSelfAds. The charge panel runs
 * refreshChargeInfo → updateChargeProgress, which starts animation loops that stop once
 * powerDisconnected is set or the activity is finishing.
 */
package com.syrolia.assist.lockScreen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.adlibrary.AdDebugConfig;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdInfo;
import com.seldeno.adlibrary.callback.VideoAdListener;
import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.PageViewReporter;
import com.baidu.mobads.AppActivity;
import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shyz.bigdata.clientanaytics.lib.ClientAnalyticsAgent;
import com.xinhu.shadu.R;
import com.syrolia.assist.listener.UnlockListener;
import com.syrolia.assist.ad.AdConfigUtil;
import com.syrolia.assist.ad.AdRequestHelper;
import com.syrolia.assist.ad.GdtAdPreloader;
import com.syrolia.assist.ad.InteractAdHelper;
import com.syrolia.assist.ad.ToutiaoAdPreloader;
import com.syrolia.assist.ad.backup.BackupSelfAdHelper;
import com.syrolia.assist.ad.backup.BackupVideoAdHelper;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.bean.MobileSelfAdBean;
import com.syrolia.assist.ad.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ad.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.ad.view.GdtFullVideoAdActivity;
import com.syrolia.assist.ad.view.GdtPlaqueFullVideoAdActivity;
import com.syrolia.assist.ad.view.HeadAdView;
import com.syrolia.assist.ad.view.TtFullVideoAdActivity;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.baidu.cpu.BaiduCpuHelper;
import com.syrolia.assist.navigation.FuncDialogNavigator;
import com.syrolia.assist.charge.view.FastChargeDetailActivity;
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.finish.adapter.MobileFinishAdapter;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.contract.FinishContract;
import com.syrolia.assist.finish.model.FinishModel;
import com.syrolia.assist.finish.presenter.FinishNewsPresenter;
import com.syrolia.assist.game.contract.MotiveVideoAdContract;
import com.syrolia.assist.game.model.MotiveVideoAdModel;
import com.syrolia.assist.game.presenter.MotiveVideoAdPresenter;
import com.syrolia.assist.lockScreen.adapter.HeadlineNewsListBrvahAdapter;
import com.syrolia.assist.lockScreen.bean.LockScreenConfigData;
import com.syrolia.assist.lockScreen.manager.LockScreenAdManager;
import com.syrolia.assist.news.BaseNewsActivity;
import com.syrolia.assist.splash.view.SplashAdActivity;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.CheckEmptyUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.FinishPagePreloadUtils;
import com.syrolia.assist.utils.HighlightUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.ExConstraintLayout;
import com.syrolia.assist.widget.ToutiaoLoadingView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Listens for four kinds of callback: native CPU feed results, adapter load-more requests, the 360
 * interact ad view contract and the finish-news view contract. Which of these matter depends on
 * the page mode chosen in initPageType.
 */
public class LockNewsActivity extends BaseNewsActivity<FinishNewsPresenter, FinishModel> implements NativeCPUManager.CPUAdListener,BaseQuickAdapter.RequestLoadMoreListener,Mobile360InteractAdContract.View,FinishContract.NewsView {
    /**
     * Set to true after any item in the native CPU feed is clicked, in either page mode. It is
     * static, so the value outlives this activity instance; nothing in this class reads it back.
     */
    public static boolean baiduNewsClicked;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.battery_progress)
    ProgressBar batteryProgress;
    @BindView(R.id.battery_percent)
    NoPaddingTextView batteryPercent;
    @BindView(R.id.date)
    NoPaddingTextView date;
    @BindView(com.seldeno.next.R.id.time)
    NoPaddingTextView time;
    @BindView(com.seldeno.next.R.id.loading_view)
    ToutiaoLoadingView mLoadingView;
    @BindView(R.id.top_view)
    ConstraintLayout mTopView;
    @BindView(R.id.bubble)
    LinearLayout bubble;
    @BindView(R.id.move_layout)
    ExConstraintLayout moveLayout;
    @BindView(R.id.iv_battery_circle)
    ImageView mIvBatteryCircle;
    @BindView(R.id.iv_battery_time)
    NoPaddingTextView mIvBatteryTime;
    @BindView(R.id.iv_charge_state)
    ImageView mIvChargeState;
    @BindView(R.id.tv_btn_charge_faster)
    NoPaddingTextView mTvBtnChargeFaster;
    @BindView(R.id.to_protect_eye_lock_screen)
    TextView mToProtectEyeLockScreen;
    @BindView(R.id.to_charge_lock_screen)
    TextView mToImgLockScreen;
    @BindView(R.id.tv_charge_state)
    TextView mTvChargeState;
    @BindView(R.id.charge_speed)
    TextView mChargeSpeed;
    @BindView(R.id.pb_capacity)
    ProgressBar mPbCapacity;
    @BindView(R.id.pb_capacity_speed)
    ProgressBar mPbCapacitySpeed;
    @BindView(R.id.float_ad_img)
    ImageView float_ad_img;
    @BindView(R.id.rl_float_ad)
    RelativeLayout rl_float_ad;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.float_ad_close)
    ImageView float_ad_close;
    @BindView(R.id.iv_circle_run)
    ImageView mIvCircleRun;
    @BindView(R.id.rl_circle_rotate)
    RelativeLayout mRlCircleRotate;
    @BindView(R.id.layout_noanim_cons)
    ConstraintLayout mLayoutNoAnimCons;
    @BindView(R.id.layout_anim_cons)
    ConstraintLayout mLayoutAnimCons;
    private NativeCPUManager cpuAdManager;
    /**
     * Replaced as a whole by each "preloadNews" event and then decorated by attachNewsAds before
     * it reaches the adapter.
     */
    private List<MobileFinishNewsData.DataBean> newsDataList = new ArrayList<>();
    private HeadlineNewsListBrvahAdapter headlineAdapter;
    private MobileFinishAdapter finishAdapter;
    /**
     * One-shot guard, so the news ad request fires on the first upward scroll only and not on
     * every scroll frame.
     */
    private boolean newsAdRequested;
    /**
     * Raised before each load-more request and lowered again by onNetTimeout, so a timed-out page
     * is asked for again. Example: 1 → 2 is requested, it times out, the index goes back to 1, and
     * the next load-more asks for 2 once more.
     */
    private int newsPageIndex=1; //锁屏新闻默认从第一页开始
    private List<MobileFinishNewsData.DataBean> lockNewsData;
    private Unbinder unbinder;
    /**
     * True when the launching intent carries page == 1. It selects initLockFuncPage over
     * initNewsPage, the config key in recordLockConfigExecution, and the unlock branch.
     */
    private boolean isLockFunc;
    private HeadAdView headAdView;
    private AdStatView adStatView;
    public final static int DEFAULT_AD_MODE=1;
    private boolean showFuncEntrance;
    private boolean baiduNewsEnabled;
    /**
     * Same list instance that headlineAdapter was built with, so onAdError and onNoAd can test it
     * to tell whether anything has been shown yet.
     */
    private List<IBasicCPUData> cpuNewsList = new ArrayList<>();
    /**
     * Pre-incremented by the adapter's load-more callback. The retry handler reloads it unchanged,
     * and onAdLoaded compares it with 1 to stop the first-page spinner.
     */
    private int cpuPageIndex=1;
    private MotiveVideoAdPresenter motiveVideoPresenter;
    /**
     * Set when the primary rewarded video reports no ad. The "video_ad_success_notice" handler
     * then shows a backup video only if this is true and videoAdShown is still false.
     */
    private boolean noVideoAdFlag;
    /**
     * Collects the distinct codes of failed video ads. The set is created lazily on the first
     * failure, and its size is compared with BackupVideoAdHelper.getVideoCodeSize() to decide when
     * to request the backup ad.
     */
    private HashSet<String> failedVideoAdCodes;
    /**
     * Ensures that at most one video ad (primary or backup) is shown by this page.
     */
    private boolean videoAdShown;
    /**
     * Ad style read from the lock-function splash config. It is handed to
     * LockScreenAdManager.showNativeAd on every ad success or fail notice, and stays 0 when that
     * config isn't used.
     */
    private int adStyle;
    /**
     * Polled on every step of startFastProgress and startNormalProgress, so setting it stops both
     * animation loops. Cleared again on power reconnect.
     */
    private boolean powerDisconnected;
    /**
     * Bounce animation of the charge circle. It restarts itself from its end listener, so any code
     * that stops it must also drop that listener or null this field.
     */
    private AnimatorSet circleAnimatorSet;
    /**
     * Read from the intent in initPageType and forwarded to whichever page opens on unlock. With
     * no ad page and no promotion page, it also decides whether the widget prompt appears.
     */
    private boolean showWidgetLogic;//是否走Widget的逻辑
    private InteractAdHelper interactAdHelper;
    /**
     * Decides whether unlocking leads to an ad page. The news page sets it through
     * shouldShowSplashAd, which respects display counts; the lock-function page uses plain
     * availability instead.
     */
    private boolean hasPingbaoAd = false;
    /**
     * Config of the unlock ad. It is loaded from preferences under a different key in each page
     * mode, and openAdPage reads its detail without a null check, so it must be non-null whenever
     * hasPingbaoAd is true.
     */
    private MobileAdConfigBean pingbaoAdConfig;
    /**
     * Created only in initLockFuncPage, so in news mode it stays null and the null checks in
     * subscribeEvents and onDestroy skip it.
     */
    private LockScreenAdManager lockScreenAdManager;

    /**
     * Spin of the run icon that plays when fast charge is switched on. onDestroy cancels it and
     * nulls it so the end callback cannot trigger further work.
     */
    private ObjectAnimator rotateAnimator;
    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_screen_news;
    }

    /**
     * Last known battery percentage (0–100). refreshChargeInfo and the ACTION_BATTERY_CHANGED
     * branch write it; the progress bars and text labels read it.
     */
    private int batteryLevel;
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the percent label each time the page returns to the foreground. The fraction
        // from BatteryUtils is scaled by 100 and truncated, so 0.876 shows as 87%.
        batteryPercent.setText((int) (BatteryUtils.getBatteryPct(this) * 100) + "%");
        float batteryPct=BatteryUtils.getBatteryPct(this) * 100;

    }
    /**
     * Capacity reading taken when the panel was last refreshed. All "time to full" estimates
     * subtract it from the total capacity.
     */
    private double startUserCapacity;
    private float  chargeSpeedMa;
    private double  extraChargeSpeed;
    /**
     * Fills the whole charge panel in one pass: progress, speed text, time to full, date,
     * fast/normal mode layout, and saved minutes. It then schedules updateChargeProgress 500 ms
     * later so the progress animation starts only after layout has run. It is called once from
     * initView.
     */
    private void refreshChargeInfo(){
        startUserCapacity = BatteryUtils.getUserCapacity();
        float batteryPct=BatteryUtils.getBatteryPct(this) * 100;
        batteryProgress.setProgress((int) batteryPct);
        // Stored speed in mA per minute; 53.3 is the fallback when nothing has been saved.
        chargeSpeedMa = Sp.getFloat("chargeSpeed", 53.3f);
        // Fast-charge bonus is 20 % of the base speed. With the default 53.3 this gives 10.66.
        extraChargeSpeed = (chargeSpeedMa * 0.2);
        batteryLevel = (int) (BatteryUtils.getBatteryPct(this) * 100);
        // At a full battery the text carries zero speeds, and buildColoredSpan colors its last
        // three characters.
        if (batteryLevel == 100) {
            mChargeSpeed.setText(buildColoredSpan("充电速度:每分钟0mA+0mA","#2fbe6c"));
        } else {
            // The bonus shown here is extraChargeSpeed × 1.2. With the default, 10.66 × 1.2 =
            // 12.792, formatted as 12.8. That substring is highlighted, so the highlight text must
            // be formatted exactly like the full text.
            String fullText="充电速度:每分钟"+String.format("%.1f",chargeSpeedMa)+"mA+"+String.format("%.1f",(extraChargeSpeed*1.2))+"mA";
            mChargeSpeed.setText(HighlightUtils.highlight(fullText,String.format("%.1f",(extraChargeSpeed*1.2))+"mA", "#2fbe6c"));
        }
        // An empty residue-time string is treated as a full battery, and no estimate is computed.
        if ("".equals(BatteryUtils.getChargeResidueTime(this))) {
            time.setText("电量已满");
        } else {
            // Minutes to full = (capacity − current capacity) / speed, truncated. Example: (4000 −
            // 2400) / 53.3 = 30.0 → 30, and 30 × 60 seconds is passed to TimeUtils.secondToTime2.
            fullChargeMinutes = (int) ((BatteryUtils.getCapacity(this) - startUserCapacity) / chargeSpeedMa);
            time.setText("充满时间:" + TimeUtils.secondToTime2(fullChargeMinutes*60));
        }
        date.setText(TimeUtil.getChineseDate() + "周" + TimeUtil.getCurrentWeekstring());

        LogUtils.eTag("fengyuhang", "hasOpenSpeedCharge= " + Sp.getBoolean("hasOpenSpeedCharge"));
        // The saved fast-charge flag decides which panel layout is visible: the static one with
        // the speed line, or the animated one with the tappable circle.
        if (Sp.getBoolean("hasOpenSpeedCharge")) {
            mIvChargeState.setImageResource(R.drawable.icon_charge_faster);
            mTvChargeState.setText("极致快充");
            mChargeSpeed.setVisibility(View.VISIBLE);
            mLayoutAnimCons.setVisibility(View.GONE);
            mLayoutNoAnimCons.setVisibility(View.VISIBLE);
        }else {
            mIvChargeState.setImageResource(R.drawable.icon_charge_normal);
            mTvChargeState.setText("普通充电");
            mChargeSpeed.setVisibility(View.GONE);
            mLayoutAnimCons.setVisibility(View.VISIBLE);
            mLayoutNoAnimCons.setVisibility(View.GONE);
            batteryPercent.setText((int)batteryPct + "%");
        }
        // The saved-minutes text is hidden when the fast-mode estimate saves nothing, for example
        // at full charge where both estimates are 0.
        if (getSavedMinutes()==0){
            mIvBatteryTime.setVisibility(View.GONE);
        }else {
            mIvBatteryTime.setText("节约"+getSavedMinutes()+"分钟充电时间");
        }
        // The isFinishing check stops progress loops from starting on a page that is already
        // closing.
        time.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    updateChargeProgress();
                }
            }
        },500);
    }
    /**
     * Returns the whole minutes that a 20 % faster speed would save. Both estimates are truncated
     * separately. Example: 1600 mA left at 53.3 gives 30 minutes; at 63.96 it gives 25; the method
     * returns 5.
     */
    private int getSavedMinutes(){
        double nowCapacity = BatteryUtils.getUserCapacity();
        double nowCharge = Sp.getFloat("chargeSpeed", 53.3f);
        int normalMinutes=(int) ((BatteryUtils.getCapacity(this) - nowCapacity) / nowCharge);
        int speedChargeMinutes=(int) ((BatteryUtils.getCapacity(this) - nowCapacity) / (nowCharge+nowCharge*0.2));
        return normalMinutes-speedChargeMinutes;
    }

    /**
     * Swipe-back is turned off so the page cannot be dismissed sideways; only the unlock gesture
     * or explicit buttons close it.
     */
    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
        // These window flags let the activity appear above the keyguard and ask the system to
        // dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons at 0.2 alpha suit the light top area of this layout.
        mImmersionBar.statusBarDarkFont(true,0.2f).init();
    }

    /**
     * Wires the news presenter and builds the rewarded-video presenter. That presenter's callbacks
     * update the videoAdShown and noVideoAdFlag state that the bus handlers in subscribeEvents
     * read.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        interactAdHelper = new InteractAdHelper(this);
        motiveVideoPresenter = new MotiveVideoAdPresenter();
        motiveVideoPresenter.setVM(new MotiveVideoAdContract.View() {
            @Override
            public void showVideoAd() {
                videoAdShown=true;
            }

            @Override
            public void onVideoAdClose() {

            }

            // On no fill, the flag is set first so that a later "video_ad_success_notice" can
            // still show a backup video.
            @Override
            public void onVideoNoAd() {
                noVideoAdFlag=true;
                // If no backup video is ready now, one is requested; its arrival is then handled
                // by the "video_ad_success_notice" subscription.
                if(!BackupVideoAdHelper.showBackupVideoAd(LockNewsActivity.this, new VideoAdListener() {
                    @Override
                    public void onVideoAdShow(AdInfo adBeanInfo) {
                        ReportUtil.reportAd(0, adBeanInfo);
                    }

                    @Override
                    public void onVideoAdClick(AdInfo adBeanInfo) {
                        ReportUtil.reportAd(1, adBeanInfo);
                    }

                    @Override
                    public void onVideoAdClose() {

                    }
                })){
                    BackupVideoAdHelper.loadBackupVideoAd();
                }

            }
        }, new MotiveVideoAdModel());
        // The presenter needs this activity as its context for showing the video, and the
        // anonymous view callback does not give it one.
        motiveVideoPresenter.mContext = this;
    }
    /**
     * Startup order matters. Views are bound first. initPageType then sets baiduNewsEnabled, which
     * subscribeEvents reads to decide which bus events to subscribe to. The unlock listener is
     * installed last.
     */
    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        // Shows the spinner, which hides itself after 5 s even if no data arrives (see
        // showLoading).
        showLoading("");
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the current
        // battery state to powerReceiver right away.
        IntentFilter intentFilter = new IntentFilter();
        //连接
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        //断开
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        //电量变化
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Registration errors are caught and logged so that a failed receiver does not block the
        // rest of page setup.
        try {
            registerReceiver(powerReceiver, intentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        initPageType();
        subscribeEvents();
        // Runs when the user completes the unlock gesture on moveLayout. It records the config
        // execution, then opens at most one follow-up page: the lock-function ad page, or the
        // charge promotion page when an unlock ad is configured. After that it finishes this page.
        moveLayout.setUnlockListener(new UnlockListener() {
            @Override
            public void onUnlock() {
                //记录锁屏配置执行次数
                LogUtils.i("Luoqiao:Class name = LockNewsActivity ,methodname = onUnlock ,");
                recordLockConfigExecution();
                if (isLockFunc){
                    // In lock-function mode openAdPage runs even when hasPingbaoAd is false; in
                    // that case it may only open the function dialog.
                    openAdPage();
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_lockingpb_open");
                    UMMobileAgentUtil.onEvent("xbagg_lockingpb_open");
                }else if(hasPingbaoAd){
                    Intent mIntent = new Intent(LockNewsActivity.this, ChargePromotionActivity.class);
                    mIntent.putExtra("connect_state", BatteryUtils.getChargeStatus(LockNewsActivity.this));
                    mIntent.putExtra("show_widget_logic", showWidgetLogic);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(mIntent);
                }
                finish();
                // Zero-length transition so that any ad page started just before appears without a
                // slide.
                overridePendingTransition(0, 0);
                // The widget prompt appears only when neither an ad page nor a promotion page was
                // opened on unlock.
                if(!isLockFunc&&!hasPingbaoAd&&showWidgetLogic){
                    MobileAppUtil.showWidgetRequestAfterLock(LockNewsActivity.this);
                }
            }

        });
        // Other screens can close the settings bubble through this bus topic.
        Bus.subscribe("dismissBubble", new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
                bubble.setVisibility(View.GONE);
            }

        });
        // Once the red-point flag has been set, it stays true: it is written true whenever the
        // time check passes or the stored value is already true.
        if (AdConfigUtil.isTimeToGetData("whether_show_red_point_to_go_hot_news_lock_page")||PrefsUtil.getInstance().getBoolean("whether_show_red_point_to_go_hot_news_lock_page")){
            PrefsUtil.getInstance().putBoolean("whether_show_red_point_to_go_hot_news_lock_page",true);
        }
        refreshChargeInfo();
        // The bounce starts 300 ms later, and only if the animated layout is still visible, which
        // refreshChargeInfo decides from the fast-charge flag.
        mIvBatteryTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && mLayoutAnimCons != null && mLayoutAnimCons.getVisibility() == View.VISIBLE) {
                    bounceCircle();
                }
            }
        },300);
        ClientAnalyticsAgent.onLockScreenStart(this);
    }

    /**
     * Colors only the last three characters of the text. For "…0mA+0mA" that is the final "0mA",
     * so the text must be at least three characters long.
     */
    private static SpannableString buildColoredSpan(String fullText, String colorHex) {
        SpannableString span = new SpannableString(fullText);
        int start = fullText.length()-3;
        span.setSpan(new ForegroundColorSpan(Color.parseColor(colorHex)),
                start, fullText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Chooses the screen to open after unlock from the ad type and resource in pingbaoAdConfig.
     * Types 3 and 6 go to a native or full-screen interstitial page, falling back to a backup
     * self-ad and then to the function dialog. Types 5 and 11 go to full-screen video pages. Any
     * other type goes to OutKpActivity. With no unlock ad, only the function dialog can open.
     */
    private void openAdPage() {
        if (hasPingbaoAd) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            int  adType = pingbaoAdConfig.getDetail().getAdType();
            // Bd style 6 with type 3 uses the single-instance interstitial page; type 6 always
            // takes the cached-ad or backup path.
            if (adType == 3 || adType == 6) {
                if (pingbaoAdConfig.getDetail().getBdStyle() == 6
                        && adType != 6) {
                    // NEW_TASK is set because the context is the application context, not this
                    // activity.
                    startActivity(new Intent(MobileAppUtil.getContext(), SingleInstanceInterAdFullScreenActivity.class)
                            .putExtra(isLockFunc?"backFromLockFunc":"backFromUnlock", true).putExtra("show_widget_logic", showWidgetLogic).putExtra("from", 10031)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (AdManager.get().isHaveAd(4, pingbaoAdConfig.getDetail().getAdsCode())) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(LockNewsActivity.this, OutFinishPreActivity.class);
                    mIntent.putExtra("show_widget_logic", showWidgetLogic);
                    mIntent.putExtra("key_finish_pre_code", pingbaoAdConfig.getDetail().getAdsCode());
                    mIntent.putExtra("key_finish_pre_ad_type", pingbaoAdConfig.getDetail().getBdStyle());
                    mIntent.putExtra("key_is_finish_back_ad", true);
                    if(!isLockFunc){
                        mIntent.putExtra("backFromUnlock", true);
                    }
                    mIntent.putExtra("from", 10031);
                    startActivity(mIntent);
                } else {
                    // When nothing is cached, a backup self-ad is taken in turn from the backup
                    // code list and passed to the same pre-finish page inside the intent.
                    MobileSelfAdBean.DataBean.ListBean turnSelfData = BackupSelfAdHelper.getTurnSelfData("mobile_all_head_ad_code_backup_3", 4);
                    if (turnSelfData != null) {
                        Intent mIntent = new Intent();
                        mIntent.setClass(LockNewsActivity.this, OutFinishPreActivity.class);
                        mIntent.putExtra("show_widget_logic", showWidgetLogic);
                        mIntent.putExtra("key_finish_pre_code", pingbaoAdConfig.getDetail().getAdsCode());
                        mIntent.putExtra("key_finish_pre_ad_type", pingbaoAdConfig.getDetail().getBdStyle());
                        mIntent.putExtra("key_is_finish_back_ad", true);
                        mIntent.putExtra("key_finish_self_ad", turnSelfData);
                        if(!isLockFunc){
                            mIntent.putExtra("backFromUnlock", true);
                        }
                        mIntent.putExtra("from", 10031);
                        startActivity(mIntent);
                    }else {
                        // With no ad at all, the function dialog opens only when
                        // MobileAppUtil.isInAppInterface() returns true.
                        if (MobileAppUtil.isInAppInterface()){
                            FuncDialogNavigator.create(LockNewsActivity.this).goFuncDialogActivity(false,false);
                        }
                    }
                }
            } else if (adType == 5) {
                Intent mIntent = new Intent();
                if (pingbaoAdConfig.getDetail().getResource() == 10) {
                    ToutiaoAdPreloader.preloadToutiaoFullVideoAd(pingbaoAdConfig.getDetail().getAdsCode());
                    mIntent.setClass(LockNewsActivity.this, TtFullVideoAdActivity.class);
                } else if (pingbaoAdConfig.getDetail().getResource() == 2) {
                    mIntent.setClass(LockNewsActivity.this, GdtFullVideoAdActivity.class);
                }
                mIntent.putExtra("show_widget_logic", showWidgetLogic);
                mIntent.putExtra("key_is_common_ttfull_videoad", false);
                mIntent.putExtra("key_finish_pre_code", pingbaoAdConfig.getDetail().getAdsCode());
                mIntent.putExtra("key_is_finish_back_ad", true);
                if(!isLockFunc){
                    mIntent.putExtra("backFromUnlock", true);
                }
                mIntent.putExtra("from", 10031);
                // This check skips startActivity when no resource matched, because an intent with
                // no component would fail to resolve.
                if (mIntent.getComponent() != null) {
                    startActivity(mIntent);
                }
            } else if (adType == 11) {
                Intent mIntent = new Intent();
                if (pingbaoAdConfig.getDetail().getResource() == 2) {
                    GdtAdPreloader.preloadGdtFullVideoAd(LockNewsActivity.this, pingbaoAdConfig.getDetail().getAdsCode());
                    mIntent.setClass(LockNewsActivity.this, GdtPlaqueFullVideoAdActivity.class);
                }
                mIntent.putExtra("show_widget_logic", showWidgetLogic);
                mIntent.putExtra("key_is_common_ttfull_videoad", false);
                mIntent.putExtra("key_finish_pre_code", pingbaoAdConfig.getDetail().getAdsCode());
                mIntent.putExtra("key_is_finish_back_ad", true);
                if(!isLockFunc){
                    mIntent.putExtra("backFromUnlock", true);
                }
                mIntent.putExtra("from", 10031);
                if (mIntent.getComponent() != null) {
                    startActivity(mIntent);
                }
            } else{
                startActivity(new Intent(MobileAppUtil.getContext(), OutKpActivity.class)
                        .putExtra(isLockFunc?"backFromLockFunc":"backFromUnlock", true).putExtra("show_widget_logic", showWidgetLogic)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }else {
            if (MobileAppUtil.isInAppInterface()){
                FuncDialogNavigator.create(LockNewsActivity.this).goFuncDialogActivity(false,false);
            }
        }
    }
    private boolean isNoAdResource(MobileAdConfigBean config) {
        return config == null || config.getDetail() == null ||
                config.getDetail().getResource() == 0;
    }
    /**
     * Decides whether the news-page unlock ad may show. Resource 0 means no. Display mode 0 always
     * shows. Mode 2 shows until the display count reaches its limit, and the count resets only
     * after a day has passed. Any other mode never shows. A null config or detail returns false.
     */
    private boolean shouldShowSplashAd(MobileAdConfigBean configBean) {
        if(configBean == null || configBean.getDetail() == null){
            return false;
        }
        LogUtils.i("Luoqiao:Class name = FinishActivity ,methodname = handleBackSplashAd ,");
        MobileAdConfigBean.DetailBean detail = configBean.getDetail();
        if (detail.getResource()==0){
            return false;
        } else if (detail.getDisplayMode() == 0) {
            LogUtils.i("Luoqiao:Class name = FinishActivity ,methodname = handleBackSplashAd ,111");
            return true;
        } else if (detail.getDisplayMode() == 2) {//显示一定次数后不弹出
            LogUtils.i("Luoqiao:Class name = FinishActivity ,methodname = handleBackSplashAd ,222");
            // Example: a limit of 3 with 3 shown and over a day elapsed resets the count to 0, and
            // the updated bean is written back under its ads code so the reset persists.
            if (detail.getDisplayCount() == detail.getHasDisplayCount()
                && TimeUtils.isAfterADay("mobile_unlock_pop_splash_ad_last_time")) {
                detail.setHasDisplayCount(0);
                //计数器重置后，重新存入shareprefrence
                PrefsUtil.getInstance().putObject(detail.getAdsCode(), configBean);
            }
            // Incrementing hasDisplayCount happens outside this method; here it is only compared
            // with the limit.
            if (detail.getHasDisplayCount() < detail.getDisplayCount()) {
                LogUtils.i("Luoqiao:Class name = NewSplashActivity ,methodname = processDisplayCount ,");
                return true;
            }
            return false;
        } else {
            return false;
        }
    }
    /**
     * Teardown starts in onPause when the activity is finishing, so the receiver and presenter are
     * released before onDestroy, which may come later.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()){
            try {
                unregisterReceiver(powerReceiver);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (mPresenter!=null){
                mPresenter.onDestroy();
            }
            // Bus.clear runs on a worker thread, and any error it throws is only logged.
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bus.clear();
                    }catch (Throwable e){
                        LogUtils.i("Luoqiao:Class name = LockNewsActivity ,methodname = run ,Exception = "+e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Frees the page's ad slots, the receiver, the view bindings and both animators.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Ad slots are destroyed only when the page has ad ids; the whole call is guarded
            // because a failure here should not abort the rest of onDestroy.
            if (!CollectionUtils.isNullOrEmpty(AdRequestHelper.getPageAdsId(10009))) {
                AdManager.get().onDestroy(AdRequestHelper.getPageAdsId(10009));
            }
        }catch (Throwable e){}

        // The receiver may already have been removed in onPause. A second unregisterReceiver
        // throws IllegalArgumentException, which this catch absorbs.
        try {
            unregisterReceiver(powerReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (rotateAnimator!=null){
            rotateAnimator.cancel();
            rotateAnimator=null;
        }
        if (circleAnimatorSet!=null){
            // Cancelling an AnimatorSet calls onAnimationEnd, which can run the restart listener
            // in bounceCircle.
            if (circleAnimatorSet.isRunning())
                circleAnimatorSet.cancel();
            circleAnimatorSet = null;
        }
        if (lockScreenAdManager!=null){
            lockScreenAdManager.onDestroy();
        }
    }

    /**
     * The page mode comes from the "page" int extra (1 = lock function, anything else = news). The
     * head ad view is built before either setup because both attach it as a list header.
     */
    private void initPageType(){
        isLockFunc= getIntent().getIntExtra("page",0)==1;
        headAdView=new HeadAdView(this,10009,mFromType,null);
        if (isLockFunc){
            initLockFuncPage();
            PageViewReporter.reportPageView("功能锁屏页面",getClass().getName());
        }else {
            initNewsPage();
            PageViewReporter.reportPageView("充电屏保页面",getClass().getName());
        }
        // Read after setup but before any unlock can happen, so the unlock listener and openAdPage
        // always see the intent's value.
        showWidgetLogic=getIntent().getBooleanExtra("show_widget_logic",false);
    }

    /**
     * News-page setup. It picks the native CPU feed or the presenter news list, attaches the head
     * ad, schedules the 360 interact ad request, and loads the unlock ad config.
     */
    private void initNewsPage() {
        mTopView.setVisibility(View.VISIBLE);
        // A stored switch value of 1 turns on the native CPU feed; any other value, including a
        // missing one, uses the presenter news list.
        baiduNewsEnabled=PrefsUtil.getInstance().getInt("mobile_lockscreen_show_baidu_news_switch")==1;
        if (baiduNewsEnabled){
            // When the feed's ad slot is unavailable, setup returns here. The list stays without
            // an adapter, and the 360 request, unlock ad config and first battery record below are
            // all skipped.
            if(!AdConfigUtil.isAdAvailable("mobile_adnews_baidu_code")) {
                LogUtils.eTag("aggad", "大兄弟 广告位置配错啦 = mobile_adnews_baidu_code");
                return;
            }
            // The intent extra forces the out-of-app flag; otherwise it copies the application's
            // own flag.
            if (getIntent().getBooleanExtra("isLockPageInitOutApp",false)){
                MobileManagerApplication.isLockPageInitOutApp =true;
            }else {
                MobileManagerApplication.isLockPageInitOutApp = MobileManagerApplication.isInitOutApp;
            }
            MobileAdConfigBean mobileAdConfigBean = AdRequestHelper.getMobileAdConfigBean("mobile_adnews_baidu_code");
            // The CPU manager's app id comes from the first common-switch entry of the slot
            // config, so that list must have at least one entry.
            cpuAdManager = new NativeCPUManager(this, ((MobileAdConfigBean.DetailBean.CommonSwitchBean)mobileAdConfigBean.getDetail().getCommonSwitch().get(0)).getAppId(), this);
            headlineAdapter=new HeadlineNewsListBrvahAdapter(this,cpuNewsList);
            headlineAdapter.setBaiduChannelId(1022);
            headlineAdapter.setAdCode("mobile_adnews_baidu_code");
            headlineAdapter.bindToRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(headlineAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MobileAppUtil.getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            headlineAdapter.setPreLoadNumber(2);
            // Load-more moves to the next feed page; cpuPageIndex is raised before the request.
            headlineAdapter.setOnLoadMoreListener(() -> loadAd(++cpuPageIndex), mRecyclerView);
            // Tapping the empty view retries the current page with the spinner showing.
            mTvEmpty.setOnClickListener(view -> {
                //重新加载
                mLoadingView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLoadingView.start();
                loadAd(cpuPageIndex);
            });
            headlineAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    try {
                        IBasicCPUData adItem = (IBasicCPUData) headlineAdapter.getItem(position);
                        if (adItem != null) {
                            // Ad items and news items report as different click kinds, and each
                            // sets the CPU-ad flag differently before the SDK handles the click.
                            if ("ad".equalsIgnoreCase(adItem.getType())) {
                                BaiduCpuHelper.setIsShowBaiduCpuAd(false);
                                MobileAdReportUtil.reportBaiduCpu("click", "mobile_adnews_baidu_code", "ad", 1022);
                            } else {
                                BaiduCpuHelper.setIsShowBaiduCpuAd(true);
                                MobileAdReportUtil.reportBaiduCpu("click", "mobile_adnews_baidu_code", "news", 1022);
                            }
                            adItem.handleClick(view);
                            baiduNewsClicked=true;
                        }
                    } catch (Throwable e) {
                        
                    }
                }
            });

            //头部广告
            if (!headAdView.isAdShowing()){
                if (AdManager.get().isHaveAd(1,"mobile_head_ad_out_lock_code",true)){
                    headAdView.loadHeadAd("mobile_head_ad_out_lock_code");
                }else {
                    AdRequestHelper.request("mobile_head_ad_out_lock_code",1,true);
                }
                headlineAdapter.addHeaderView(headAdView);
            }
            // The first feed page is loaded after the adapter and header are in place, so
            // onAdLoaded has somewhere to add data.
            loadAd(cpuPageIndex);
            mRecyclerView.setVisibility(View.VISIBLE);
            AppActivity.canLpShowWhenLocked(true);
        }else {
            //初始化锁屏新闻列表
            lockNewsData = new ArrayList<>();
            lockNewsData.clear();
            finishAdapter =new MobileFinishAdapter(this,lockNewsData,10009,mFromType);
            finishAdapter.bindToRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(finishAdapter);
            finishAdapter.setPreLoadNumber(2);
            finishAdapter.setOnLoadMoreListener(this,mRecyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MobileAppUtil.getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            //头部广告
            if (!headAdView.isAdShowing()){
                if (AdManager.get().isHaveAd(1,"mobile_head_ad_out_lock_code",true)){
                    headAdView.loadHeadAd("mobile_head_ad_out_lock_code");
                }else {
                    AdRequestHelper.request("mobile_head_ad_out_lock_code",1,true);
                }
                finishAdapter.addHeaderView(headAdView);
            }
            // Debug-only ad statistics overlay.
            if (AdDebugConfig.showAdStat) {
                adStatView=new AdStatView(this);
                adStatView.loadData(AdRequestHelper.getPageAdsId(10009));
                adStatView.show();
            }
            //添加recyclerView列表滑动事件监听，来替换自有广告
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (mPresenter!=null&&mPresenter.getSelfAdData().size() > 0 && finishAdapter != null) {
                        LogUtils.iTag("AggAd", "onScrollStateChanged:  handleReplaceSelfAd");
                        replaceSelfAds(true);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A positive dy means upward scrolling; the first one triggers a single news
                    // ad request.
                    if (dy>0&&!newsAdRequested){//上划触发的时候触发新闻广告
                        AdRequestHelper.requestNewsAd(10009);
                        newsAdRequested=true;
                    }

                }
            });
        }
        // The interact ad request runs on the scheduler after a 1-second delay. Its result comes
        // back through show360InteractAd.
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                Mobile360InteractAdPresenter mobile360InteractAdPresenter=new Mobile360InteractAdPresenter();
                mobile360InteractAdPresenter.setVM(LockNewsActivity.this, new Mobile360InteractModel());
                mobile360InteractAdPresenter.mContext=LockNewsActivity.this;
                mobile360InteractAdPresenter.requestFor360InteractAd("mobile_news_protect_page_ad_code");
            }
        },1 * 1000);
        // While charging, the capacity bar starts with the screen-charging drawable.
        if (BatteryUtils.getChargeStatus(this)){
            mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_screen_bg));
        }

        // The unlock ad config is read from preferences, and shouldShowSplashAd applies the
        // display-count rules to it.
        pingbaoAdConfig =PrefsUtil.getInstance().getObject("mobile_out_pingbao_ad_jiesuokp_code",MobileAdConfigBean.class);
        hasPingbaoAd = shouldShowSplashAd(pingbaoAdConfig);
        if (hasPingbaoAd) {
            // Native-assembly types (3 and 6) are requested now so that an ad is cached by the
            // time the user unlocks.
            if (pingbaoAdConfig.getDetail().getAdType() == 3||pingbaoAdConfig.getDetail().getAdType() == 6) {
                AdRequestHelper.requestAssembleAd("mobile_out_pingbao_ad_jiesuokp_code");
            }
        }
        // Pages opened from another lock page pass from_lock. Only a fresh entry records a new
        // start time and percentage.
        if(!getIntent().getBooleanExtra("from_lock",false)) {
            recordBatteryTime(true);
        }
       MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_pb_xinwen_show");
        UMMobileAgentUtil.onEvent("xbagg_pb_xinwen_show");
    }
    /**
     * Lock-function setup mirrors initNewsPage, with some differences: the top charge panel is
     * hidden, a function header can be added, and a splash ad may open immediately. The unlock ad
     * here uses a plain availability check.
     */
    private void initLockFuncPage(){
        /**
         * 开关说明：
         * 1.baiduNewsEnabled 是否开启百度cpu新闻
         * 2.showFuncEntrance 是否显示功能入口
         */
        baiduNewsEnabled=PrefsUtil.getInstance().getInt("mobile_open_lock_func_baiducpu_switch")==1;
        showFuncEntrance=PrefsUtil.getInstance().getInt("mobile_show_lock_func_entrance_switch")==1;
        mTopView.setVisibility(View.GONE);
        lockScreenAdManager=new LockScreenAdManager(this);
        if (baiduNewsEnabled){
            if(!AdConfigUtil.isAdAvailable("mobile_locking_adnews_baidu_code")) {
                LogUtils.eTag("aggad", "大兄弟 广告位置配错啦 = mobile_locking_adnews_baidu_code");
                return;
            }
            MobileAdConfigBean mobileAdConfigBean = AdRequestHelper.getMobileAdConfigBean("mobile_locking_adnews_baidu_code");
            cpuAdManager = new NativeCPUManager(this, ((MobileAdConfigBean.DetailBean.CommonSwitchBean)mobileAdConfigBean.getDetail().getCommonSwitch().get(0)).getAppId(), this);
            headlineAdapter=new HeadlineNewsListBrvahAdapter(this,cpuNewsList);
            headlineAdapter.setBaiduChannelId(1022);
            // The function header is added before the head ad, so it sits above it in the list.
            if (showFuncEntrance){
                headlineAdapter.addHeaderView(lockScreenAdManager.initFuncHeader());
            }
            headlineAdapter.bindToRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(headlineAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MobileAppUtil.getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            headlineAdapter.setPreLoadNumber(2);
            headlineAdapter.setOnLoadMoreListener(() -> loadAd(++cpuPageIndex), mRecyclerView);
            mTvEmpty.setOnClickListener(view -> {
                //重新加载
                mLoadingView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLoadingView.start();
                loadAd(cpuPageIndex);
            });
            headlineAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    try {
                        IBasicCPUData adItem = (IBasicCPUData) headlineAdapter.getItem(position);
                        if (adItem != null) {
                            if ("ad".equalsIgnoreCase(adItem.getType())) {
                                BaiduCpuHelper.setIsShowBaiduCpuAd(false);
                                MobileAdReportUtil.reportBaiduCpu("click", "mobile_locking_adnews_baidu_code", "ad", 1022);
                            } else {
                                BaiduCpuHelper.setIsShowBaiduCpuAd(true);
                                MobileAdReportUtil.reportBaiduCpu("click", "mobile_locking_adnews_baidu_code", "news", 1022);
                            }
                            adItem.handleClick(view);
                            baiduNewsClicked=true;
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_lockingpb_bdnews_news_click");
                            UMMobileAgentUtil.onEventBySwitch("xbagg_lockingpb_bdnews_news_click");
                        }
                    } catch (Throwable e) {
                        
                    }
                }
            });

            //头部广告
            if (!headAdView.isAdShowing()){
                if (AdManager.get().isHaveAd(1,"mobile_head_ad_out_lock_code",true)){
                    headAdView.loadHeadAd("mobile_head_ad_out_lock_code");
                }else {
                    AdRequestHelper.request("mobile_head_ad_out_lock_code",1,true);
                }
                headlineAdapter.addHeaderView(headAdView);
            }
            loadAd(cpuPageIndex);
            mRecyclerView.setVisibility(View.VISIBLE);
            AppActivity.canLpShowWhenLocked(true);
        }else {
            //初始化锁屏新闻列表
            lockNewsData = new ArrayList<>();
            lockNewsData.clear();
            finishAdapter =new MobileFinishAdapter(this,lockNewsData,10009,mFromType);
            // Lock-function mode is flagged on the adapter before binding.
            finishAdapter.setLockFunc(true);
            finishAdapter.bindToRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(finishAdapter);
            finishAdapter.setPreLoadNumber(2);
            finishAdapter.setOnLoadMoreListener(this,mRecyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MobileAppUtil.getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            if (AdDebugConfig.showAdStat) {
                adStatView=new AdStatView(this);
                adStatView.loadData(AdRequestHelper.getPageAdsId(10009));
                adStatView.show();
            }
            if (showFuncEntrance){
                finishAdapter.addHeaderView(lockScreenAdManager.initFuncHeader());
            }
            //头部广告
            if (!headAdView.isAdShowing()){
                if (AdManager.get().isHaveAd(1,"mobile_head_ad_out_lock_code",true)){
                    headAdView.loadHeadAd("mobile_head_ad_out_lock_code");
                }else {
                    AdRequestHelper.request("mobile_head_ad_out_lock_code",1,true);
                }
                finishAdapter.addHeaderView(headAdView);
            }
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (mPresenter!=null&&mPresenter.getSelfAdData().size() > 0 && finishAdapter != null) {
                        LogUtils.iTag("AggAd", "onScrollStateChanged:  handleReplaceSelfAd");
                        replaceSelfAds(true);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy>0&&!newsAdRequested){//上划触发的时候触发新闻广告
                        AdRequestHelper.requestNewsAd(10009);
                        newsAdRequested=true;
                    }

                }
            });
        }
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                Mobile360InteractAdPresenter mobile360InteractAdPresenter=new Mobile360InteractAdPresenter();
                mobile360InteractAdPresenter.setVM(LockNewsActivity.this, new Mobile360InteractModel());
                mobile360InteractAdPresenter.mContext=LockNewsActivity.this;
                mobile360InteractAdPresenter.requestFor360InteractAd("mobile_news_protect_page_ad_code");
            }
        },1 * 1000);
        // A separate splash slot may open an ad page immediately on entry, before any unlock.
        MobileAdConfigBean mobileAdConfigBean = AdRequestHelper.getMobileAdConfigBean("mobile_ad_lockingpb_lp_kp_code");
        if(AdConfigUtil.isAdAvailable(mobileAdConfigBean,true)){
            if (mobileAdConfigBean.getDetail().getAdType() == 3||mobileAdConfigBean.getDetail().getAdType() == 6) {
                adStyle=mobileAdConfigBean.getDetail().getBdStyle();
                // A cached assembled ad opens the pre-finish page at once. Otherwise a request is
                // fired, and the ad success handler passes adStyle to LockScreenAdManager.
                if (AdManager.get().isHaveAd(4,"mobile_ad_lockingpb_lp_kp_code",true)){
                    Intent mIntent = new Intent();
                    mIntent.setClass(LockNewsActivity.this, OutFinishPreActivity.class);
                    mIntent.putExtra("key_finish_pre_code", "mobile_ad_lockingpb_lp_kp_code");
                    mIntent.putExtra("key_finish_pre_ad_type", adStyle);
                    startActivity(mIntent);
                }else {
                    AdRequestHelper.requestAssembleAd("mobile_ad_lockingpb_lp_kp_code");
                }
            }else if (mobileAdConfigBean.getDetail().getAdType() == 1) {
                startActivity(new Intent(MobileAppUtil.getContext(), OutKpActivity.class)
                        .putExtra("backFromLockBright", true));
            }
            else {
                LogUtils.eTag("AggAd","不支持配置的广告类型（只支持开屏和原生组装）：  mobile_ad_lockingpb_lp_kp_code");
            }
        }
        // Unlike the news page, the unlock ad availability here is not limited by display counts.
        pingbaoAdConfig =PrefsUtil.getInstance().getObject("mobile_ad_lockingpb_open_kp_code",MobileAdConfigBean.class);
        hasPingbaoAd = AdConfigUtil.isAdAvailable(pingbaoAdConfig,true);
        if (hasPingbaoAd) {
            if (pingbaoAdConfig.getDetail().getAdType() == 3||pingbaoAdConfig.getDetail().getAdType() == 6) {
                AdRequestHelper.requestAssembleAd("mobile_ad_lockingpb_open_kp_code");
            }
        }
        if(!getIntent().getBooleanExtra("from_lock",false)){
            recordBatteryTime(true);
        }
        MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_lockingpb_bdnews_show");
        UMMobileAgentUtil.onEvent("xbagg_lockingpb_bdnews_show");
    }
    /**
     * 记录开始时间和耗电量
     */
    private void recordBatteryTime(boolean isFirstRecord){
        if(isFirstRecord){
            PrefsUtil.getInstance().putInt("mobile_fast_charge_battery_change_percent", (int) (BatteryUtils.getBatteryPct(this) * 100));
            PrefsUtil.getInstance().putLong("mobile_fast_charge_battery_time", System.currentTimeMillis());
            LogUtils.iTag("HytBatteryTime3 register:" + System.currentTimeMillis());
        }else{
            long currentBatteryTime = PrefsUtil.getInstance().getLong("mobile_fast_charge_battery_time");
            // A stored start time of 0 means none was recorded, and subtracting it would store the
            // whole epoch time.
            if(currentBatteryTime == 0){
                PrefsUtil.getInstance().putLong("mobile_fast_charge_disconnect_battery_time", 0);
                LogUtils.iTag("HytBatteryTime4 register 0");
            }else {
                long subTime = System.currentTimeMillis() - currentBatteryTime;
                PrefsUtil.getInstance().putLong("mobile_fast_charge_disconnect_battery_time", subTime);
                LogUtils.iTag("HytBatteryTime5 register:" + subTime);
            }
        }
    }
    /**
     * 记录锁屏配置执行次数
     */
    private void recordLockConfigExecution() {
        String configKey = "";
        if(isLockFunc){
            configKey = "mobile_lock_func_config_value";
        }else{
            configKey = "mobile_lock_screen_news_config_value";
        }
        LockScreenConfigData.ConfigListBean configListBean = Sp.getObj(configKey,LockScreenConfigData.ConfigListBean.class);
        if(configListBean != null){
            configListBean.setExecutedTimes(configListBean.getExecutedTimes()+1);
            configListBean.setLastExecutedTime(System.currentTimeMillis());
            Sp.put(configKey,configListBean);
        }
    }
    /**
     * Keeps the charge panel in step with the charger. Connect restores the charging view, but
     * only after a disconnect seen by this page. Disconnect switches to the drain view and stops
     * the progress loops. Battery-changed updates the percentage label.
     */
    private final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_POWER_CONNECTED:
                    mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_bg));
                    powerDisconnected = false;
                    LogUtils.dTag("fengyuhang", "LockNewsActivity;accept SCREEN_POWER_CONNECTED:");
                    // The first connect after registration needs no redraw, because
                    // refreshChargeInfo has already drawn the charging state.
                    if (hasDisconnected) {
                        if ("".equals(BatteryUtils.getChargeResidueTime(LockNewsActivity.this))) {
                            time.setText("电量已满");
                        } else {
                            // The estimate uses the capacity captured in refreshChargeInfo, not a
                            // fresh reading.
                            fullChargeMinutes = (int) ((BatteryUtils.getCapacity(LockNewsActivity.this) - startUserCapacity) / chargeSpeedMa);
                            time.setText("充满时间:" + TimeUtils.secondToTime2(fullChargeMinutes*60));
                        }
                        if (Sp.getBoolean("hasOpenSpeedCharge")) {
                            mIvChargeState.setImageResource(R.drawable.icon_charge_faster);
                            mTvChargeState.setText("极致快充");
                            mChargeSpeed.setVisibility(View.VISIBLE);
                            batteryPercent.setText(batteryLevel + "%");
                        } else {
                            mIvChargeState.setImageResource(R.drawable.icon_charge_normal);
                            mTvChargeState.setText("普通充电");
                            mChargeSpeed.setVisibility(View.GONE);
                            batteryPercent.setText(batteryLevel + "%");
                        }
                        // After the redraw, the progress loops restart 500 ms later, the same way
                        // refreshChargeInfo does it.
                        moveLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    updateChargeProgress();
                                }
                            }
                        },500);
                    }
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    // Setting this first makes the running progress loop exit on its next step.
                    powerDisconnected = true;
                    LogUtils.dTag("fengyuhang", "LockNewsActivity;accept SCREEN_POWER_DISCONNECTED:");
                    mPbCapacity.setProgress(batteryLevel);
                    mPbCapacitySpeed.setVisibility(View.GONE);
                    mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_screen_bg));
                    mLayoutNoAnimCons.setVisibility(View.GONE);
                    mLayoutAnimCons.setVisibility(View.VISIBLE);
                    mPbCapacity.setSecondaryProgress(0);
                    mPbCapacity.setProgress(batteryLevel);
                    mPbCapacity.setVisibility(View.VISIBLE);
                    hasDisconnected = true;
                    mIvChargeState.setImageResource(R.drawable.icon_charge_normal);
                    mTvChargeState.setText("电池耗电中");
                    //剩余可用分钟数=电池容量÷平均每分钟耗电额;
                    float customConsumeSpeed = Sp.getFloat("consumeSpeed", 1.8f);
                    double avgConsumeSpeed=BatteryUtils.getUserCapacity()/customConsumeSpeed;
                    int canUsableMinutes=(int)avgConsumeSpeed;
                    LogUtils.dTag("fengyuhang", "FastChargeDetailActivity;updateUI 可用时长:" + canUsableMinutes + "分钟");
                    // The minute count is multiplied by 72 before TimeUtils.secondToTime2 receives
                    // it. Example: 1000 becomes 72000.
                    time.setText("可用时长:" + TimeUtils.secondToTime2(canUsableMinutes*72));
                    mChargeSpeed.setVisibility(View.GONE);
                    batteryPercent.setText(batteryLevel + "%");
                    mIvBatteryTime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && mLayoutAnimCons != null && mLayoutAnimCons.getVisibility() == View.VISIBLE) {
                                bounceCircle();
                            }
                        }
                    },300);
                    // getSavedMinutes is called twice here, and each call reads the capacity
                    // again.
                    if (getSavedMinutes()==0){
                        mIvBatteryTime.setVisibility(View.GONE);
                    }else {
                        mIvBatteryTime.setText("节约"+getSavedMinutes()+"分钟充电时间");
                    }
                    updateProgressDrawable();
                    // Unplugging turns fast-charge mode off, so the next refresh shows normal
                    // charging.
                    Sp.put("hasOpenSpeedCharge", false);
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    LogUtils.i("batteryPercent action changed !");
                    // The level is read from BatteryUtils with the application context rather than
                    // from the broadcast extras.
                    batteryLevel = (int) (BatteryUtils.getBatteryPct(MobileAppUtil.getContext()) * 100);
                    batteryPercent.setText(batteryLevel+"%");
                    break;
            }
        }
    };

    /**
     * Subscribes to ad results for every mode. News-list, preload, network and video events are
     * subscribed only when the native CPU feed is off, because only the presenter list uses them.
     */
    private void subscribeEvents(){
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adSrcId) throws Exception {
                if (lockScreenAdManager!=null){
                    // Every ad result, success or fail, lets the lock-function ad manager try to
                    // show its native ad; in news mode the manager is null and this is skipped.
                    lockScreenAdManager.showNativeAd(adSrcId,adStyle);
                }
                // The head ad retries on any ad event until one is showing; the false argument is
                // passed through to loadHeadAd.
                if (!headAdView.isAdShowing()){
                    headAdView.loadHeadAd("mobile_head_ad_out_lock_code",false);
                }
                // Placeholders are swapped only when the arriving ad is a news or backup ad, since
                // other ad ids cannot fill list slots.
                if (!baiduNewsEnabled&&(AdManager.get().isNewsAdId(adSrcId)||AdManager.get().isBackUpAdId(adSrcId))){
                    if (mPresenter!=null&&mPresenter.getSelfAdData().size() > 0&&finishAdapter != null) {
                        LogUtils.iTag("heming", "AD_REQUEST_SUCCESS:  ");
                        replaceSelfAds(false);
                    }
                }
            }
        });
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String adSrcId) throws Exception {
                LogUtils.iTag("AggAd", "AD_FAIL_NOTICE:  "+adSrcId);
                if (lockScreenAdManager!=null){
                    lockScreenAdManager.showNativeAd(adSrcId,adStyle);
                }
                if (!headAdView.isAdShowing()){
                    headAdView.loadHeadAd("mobile_head_ad_out_lock_code",false);
                }
                // When the head ad fails, two backup head codes are requested with slot kind 5.
                if (AdRequestHelper.getAdId("mobile_head_ad_out_lock_code").equals(adSrcId)){
                    AdRequestHelper.request("mobile_newspb_head_ad_code_backup_1",5);
                    AdRequestHelper.request("mobile_newspb_head_ad_code_backup_2",5);
                }
                if (!baiduNewsEnabled){
                    // A failure of any of the three news slot ids also triggers the two backup
                    // head requests.
                    if (AdRequestHelper.getAdId("mobile_news_ad_xinwen_pinbao_code_baidu").equals(adSrcId)||AdRequestHelper.getAdId("mobile_news_ad_xinwen_pinbao_code_gdt").equals(adSrcId)||AdRequestHelper.getAdId("mobile_news_ad_xinwen_pinbao_code_toutiao").equals(adSrcId)){
                        AdRequestHelper.request("mobile_newspb_head_ad_code_backup_1",5);
                        AdRequestHelper.request("mobile_newspb_head_ad_code_backup_2",5);
                    }
                }
            }
        });
        if (!baiduNewsEnabled){
            Bus.subscribe("preloadNews", new Consumer<List<MobileFinishNewsData.DataBean>>() {
                @Override
                public void accept(List<MobileFinishNewsData.DataBean> dataBeans) throws Exception {
                    // The log includes the titles of items 0 and 3 only when the list has more
                    // than 3 items, so index 3 is always present when it is read.
                    LogUtils.iTag("heming", "preloadNews: dataBeans.size() = [" + dataBeans.size() + "]"+(dataBeans.size() > 3 ? dataBeans.get(0).getTitle() + dataBeans.get(3).getTitle() : ""));
                    if (finishAdapter != null) {
                        // Old items are cleared before the preloaded page replaces them, so a
                        // second preload event does not append duplicates.
                        finishAdapter.getData().clear();
                    }
                    AdManager.get().restoreTransitAd();
                    newsDataList = dataBeans;
                    refreshPreloadNews();
                    // Starts the next preload right after consuming this one, so a fresh list is
                    // ready for the next lock screen.
                    FinishPagePreloadUtils.preloadLockNews(10009,true);
                }
            });
            //预加载网络异常
            Bus.subscribe("preloadNewsError", new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    LogUtils.iTag("gaoyun", "preloadNewsError() called with: s = [" + s + "]");
                    // A failed preload is retried with the same call as after a success.
                    FinishPagePreloadUtils.preloadLockNews(10009,true);
                }
            });
            Bus.subscribe("netError", new Consumer<String>() {
                @Override
                public void accept(String o) throws Exception {
                    onNetTimeout();
                }
            });
            if (AdDebugConfig.showAdStat){
                mRxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean o) throws Exception {
                        if (o) {
                            if (adStatView != null) {
                                adStatView.loadData();
                            }
                        }
                    }
                });
            }
            mRxManager.on("video_ad_success_notice", new Consumer<String>() {
                @Override
                public void accept(String adSrcId) throws Exception {
                    LogUtils.iTag("AggAd", "VIDEO_AD_SUCCESS_NOTICE:  "+adSrcId);
                    // A backup video is shown only when the primary had no fill and nothing has
                    // been shown yet. It is marked shown right away, so later success events are
                    // ignored.
                    if (!videoAdShown&&noVideoAdFlag){
                        BackupVideoAdHelper.showBackupVideoAd(LockNewsActivity.this, new VideoAdListener() {
                            @Override
                            public void onVideoAdShow(AdInfo adBeanInfo) {
                                ReportUtil.reportAd(0, adBeanInfo);
                            }

                            @Override
                            public void onVideoAdClick(AdInfo adBeanInfo) {
                                ReportUtil.reportAd(1, adBeanInfo);
                            }

                            @Override
                            public void onVideoAdClose() {

                            }
                        });
                        videoAdShown=true;
                    }
                }
            });
            mRxManager.on("video_ad_fail_notice", new Consumer<String>() {
                @Override
                public void accept(String adSrcId) throws Exception {
                    LogUtils.iTag("AggAd", "VIDEO_AD_FAIL_NOTICE:  "+adSrcId);
                    if (!videoAdShown){
                        if (null==failedVideoAdCodes){
                            failedVideoAdCodes=new HashSet<>();
                        }
                        // BackupVideoAdHelper.handleFailedAdCode records the failed code in the
                        // set. Duplicate failures of the same code do not grow it, because it is a
                        // HashSet.
                        BackupVideoAdHelper.handleFailedAdCode(adSrcId,failedVideoAdCodes);
                        // Once every known video code has failed, the super-charging backup ad is
                        // requested one time. The check is on mPresenter, and the request goes to
                        // motiveVideoPresenter.
                        if(failedVideoAdCodes.size()==BackupVideoAdHelper.getVideoCodeSize()){
                            if (null!=mPresenter){
                                motiveVideoPresenter.requestBackUpAd("mobile_ad_newpb_super_charging_qp_code");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds a page of presenter news to the list, or marks loading as finished when the page is
     * empty. The spinner stops and the list becomes visible even if the activity is finishing.
     */
    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> dataBeans) {
        stopLoading();
        mRecyclerView.setVisibility(View.VISIBLE);
        if(isFinishing()) return;
        if (!CheckEmptyUtils.isEmpty(dataBeans)){
            finishAdapter.loadMoreComplete();
            finishAdapter.addData(dataBeans);
        }else {
            finishAdapter.loadMoreEnd();
        }
    }

    /**
     * The 5000 ms timeout hides the spinner even when no data or error ever arrives.
     */
    @Override
    public void showLoading(String progress) {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.start();
        mLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    stopLoading();
                }
            }
        },5000);
    }

    @Override
    public void stopLoading() {
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.stop();
    }

    /**
     * In CPU-feed mode finishAdapter is null, so it is touched only when the feed is off.
     */
    @Override
    public void showErrorTip(String msg) {
        LogUtils.iTag("heming", "showErrorTip:  "+msg);
        if (!baiduNewsEnabled){
            finishAdapter.loadMoreComplete();
            stopLoading();
        }
    }

    /**
     * Load-more from the presenter list. With no network it shows a toast and marks the load as
     * failed, which lets the adapter offer a retry.
     */
    @Override
    public void onLoadMoreRequested() {
        LogUtils.iTag("heming", "onLoadMoreRequested--");
        if (!baiduNewsEnabled){
            if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
                loadMoreNews();
            } else {
                ToastUitl.showLong(R.string.connect_error);
                finishAdapter.loadMoreFail();
            }
        }
    }
    private void loadMoreNews() {
        if (mRecyclerView!=null){
            // With the global ad switch off, no more pages are fetched and the list ends.
            if (CommonSwitchUtils.getAllAdSwitchStatues()){
                mRecyclerView.setVisibility(View.VISIBLE);
                finishAdapter.setReportParameter();
                // The index is raised before the request; onNetTimeout lowers it if the request
                // times out.
                newsPageIndex++;
                mPresenter.requestHotNewsList("mobile_xinwen_pinbao",10009,newsPageIndex);
            }else {
                finishAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Decorates the preloaded items with ads and then adds them as a normal page.
     */
    private void refreshPreloadNews() {
        finishAdapter.setReportParameter();
        returnNewsListData(attachNewsAds(newsDataList, 10009));
    }
    /**
     * 添加新闻广告
     */
    private List<MobileFinishNewsData.DataBean> attachNewsAds(List<MobileFinishNewsData.DataBean> dataBeans, int adType) {
        boolean firstAd=true;
        for (MobileFinishNewsData.DataBean dataBean : dataBeans) {
            if (dataBean.isAdvert()) {
                String adCode = mPresenter.getNewsAdCode(adType, dataBean.getType());
                // With no ad code configured, the item becomes a self-ad with an empty code. It is
                // not queued in the presenter's list, so it is never replaced.
                if (TextUtils.isEmpty(adCode)){//配置的无广告资源
                    dataBean.setTitle(dataBean.getAdContent().getWebName());
                    dataBean.setDescription(dataBean.getAdContent().getDes());
                    dataBean.setSource(dataBean.getAdContent().getDes());
                    dataBean.setImageUrl(dataBean.getAdContent().getBigImg());
                    dataBean.setImageType(1);
                    dataBean.setAdsCode(adCode);
                    dataBean.setIsAdvert(true);
                    dataBean.setSelfAd(true);
                    continue;
                }
                // The cached ad is taken with slot kind 2 and the lock-screen backup ids. If the
                // cache is empty, the placeholder is marked as the first ad, so a later
                // replacement sets fromOtherCode to true.
                if (firstAd){//第一条广告优先取已缓存的广告
                    AdInfo adBeanInfo = AdManager.get().getAd(2, adCode, false, false,AdRequestHelper.getLockScreenBackupIds());
                    if (adBeanInfo != null) {
                        adBeanInfo.setFromOtherCode(true);
                        AdRequestHelper.generateNewsAdBean(dataBean, adBeanInfo);
                    } else {
                        dataBean.setTitle(dataBean.getAdContent().getWebName());
                        dataBean.setDescription(dataBean.getAdContent().getDes());
                        dataBean.setSource(dataBean.getAdContent().getDes());
                        dataBean.setImageUrl(dataBean.getAdContent().getBigImg());
                        dataBean.setImageType(1);
                        dataBean.setAdsCode(adCode);
                        dataBean.setIsAdvert(true);
                        dataBean.setFirstAd(true);
                        dataBean.setSelfAd(true);
                        mPresenter.getSelfAdData().add(dataBean);
                    }
                    // Cleared whether or not the cache had an ad, so only the first advert with a
                    // code tries the cache.
                    firstAd=false;
                }else {
                    dataBean.setTitle(dataBean.getAdContent().getWebName());
                    dataBean.setDescription(dataBean.getAdContent().getDes());
                    dataBean.setSource(dataBean.getAdContent().getDes());
                    dataBean.setImageUrl(dataBean.getAdContent().getBigImg());
                    dataBean.setImageType(1);
                    dataBean.setAdsCode(adCode);
                    dataBean.setIsAdvert(true);
                    dataBean.setSelfAd(true);
                    mPresenter.getSelfAdData().add(dataBean);
                }
            }
        }
        return dataBeans;
    }
    /**
     * Called on the "netError" bus event. It steps the page index back and re-enables load-more so
     * the same page can be fetched again.
     */
    private void onNetTimeout() {
        LogUtils.iTag("heming", "netTimeOut:  ");
        if (finishAdapter!=null){
            newsPageIndex--;
            finishAdapter.loadMoreComplete();
        }
    }

    /**
     * Bound click handler for the bubble, the mode-switch buttons, the charge panel and the
     * fast-charge circle.
     */
    @OnClick({R.id.bubble, R.id.to_protect_eye_lock_screen,R.id.top_view,R.id.config,R.id.iv_battery_circle,R.id.layout_noanim_cons,R.id.to_charge_lock_screen})
    public void onViewClicked(View view) {
    switch (view.getId()){
        case R.id.bubble:
            // The bubble flips the stored lock-screen switch and closes the page.
            boolean lockScreenSwitch = Sp.getBoolean("lockScreen_switch");
            Sp.put("lockScreen_switch", !lockScreenSwitch);
            bubble.setVisibility(View.GONE);
            finish();
            break;

        case R.id.to_charge_lock_screen:
            startActivity(new Intent(this, LockScreenChargeActivity.class).putExtra("isLockPageInitOutApp",MobileManagerApplication.isLockPageInitOutApp).putExtra("from_lock",true));
            // The chosen lock-screen type is stored so later launches open the charge page.
            Sp.put("lock_screen_type", 10008);
            finish();
            break;
        case R.id.to_protect_eye_lock_screen:
            // Posts a power-connected bus event and requests a head ad, so the eye-protection page
            // it opens has data waiting.
            Bus.post("ACTION_POWER_CONNECTED", "");
            UMMobileAgentUtil.onEvent("xbagg_pb_xinwen_tohuyan_click");
            AdRequestHelper.requestHeadAd(10010);
            startActivity(new Intent(this, LockScreenProtectEyeActivity.class).putExtra("from_lock",true));
            Sp.put("lock_screen_type", 10010);
            finish();
            break;

        case R.id.config:
            if (bubble.getVisibility() == View.VISIBLE) {
                bubble.setVisibility(View.GONE);
            }else{
                bubble.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.top_view:
            // Top-panel taps are ignored within 600 ms of a circle tap, so one touch over both
            // views opens only one screen. Example: circle at t=1000 ms, panel at t=1400 ms,
            // difference 400 ms → ignored.
            lastTopViewClickTime = System.currentTimeMillis();
            if (Math.abs(lastCircleClickTime-lastTopViewClickTime)>=600) {
                // With ads on and the slot available, a splash ad opens first; otherwise the
                // charge detail page opens. Either way this page slides out and closes.
                if (CommonSwitchUtils.getAllAdSwitchStatues()&& AdConfigUtil.isAdAvailable("mobile_newslock_charge_xq_kp_code",true)) {
                    Intent intent = new Intent(this, SplashAdActivity.class);
                    intent.putExtra("backFromEnterAdMode", true);
                    intent.putExtra("fromLockScreenNewActivity", true);
                    intent.putExtra("key_splash_ad_code", "mobile_newslock_charge_xq_kp_code");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, FastChargeDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
                closeWithTransition();
            }
            break;
        case R.id.iv_battery_circle:
            // Fast charge can only start while charging; otherwise a toast shows and the tap is
            // still reported.
            if (!BatteryUtils.getChargeStatus(this)){
                ToastUtils.showShort("充电下才能开启极致快充");
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_super_charging_newpb_on_click");
                UMMobileAgentUtil.onEvent("xbagg_super_charging_newpb_on_click");
                return;
            }
            lastCircleClickTime = System.currentTimeMillis();
            if (Math.abs(lastCircleClickTime-lastTopViewClickTime)>=600) {
                if (mLayoutAnimCons.getVisibility() == View.VISIBLE) {
                    // Listeners are removed before cancel because cancel fires onAnimationEnd, and
                    // the bounce listener would otherwise start the animation again.
                    if (circleAnimatorSet != null) {
                        circleAnimatorSet.removeAllListeners();
                        circleAnimatorSet.cancel();
                        circleAnimatorSet = null;
                    }
                    mRlCircleRotate.setScaleY(1.0f);
                    mRlCircleRotate.setScaleX(1.0f);
                    mIvCircleRun.setVisibility(View.VISIBLE);
                    // The video is requested in preload mode and held until rotateRunIcon
                    // finishes. It then sets anim-end and shows the video.
                    motiveVideoPresenter.setAnimEnd(false);
                    motiveVideoPresenter.setPreloadMode(true);
                    motiveVideoPresenter.requestVideoAd("mobile_ad_newpb_super_charging_qp_code");
                    rotateRunIcon(mIvCircleRun);
                    Sp.put("hasOpenSpeedCharge", true);
                    // Picked up by the running normal progress loop on its last step, which then
                    // hands off to the fast loop.
                    speedChargeStarted=true;
                    mIvChargeState.setImageResource(R.drawable.icon_charge_faster);
                    mTvChargeState.setText("极致快充");
                    mChargeSpeed.setVisibility(View.VISIBLE);
                    if ("".equals(BatteryUtils.getChargeResidueTime(this))) {
                        time.setText("电量已满");
                    } else {
                        // The estimate uses base plus bonus speed. Example: 1600 / (53.3 + 10.66)
                        // = 25.01 → 25 minutes, against 30 at normal speed.
                        fullChargeMinutes = (int) ((BatteryUtils.getCapacity(this) - startUserCapacity) / (chargeSpeedMa+extraChargeSpeed));
                        time.setText("充满时间:" + TimeUtils.secondToTime2(fullChargeMinutes*60));
                    }
                }
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_super_charging_newpb_on_click");
                UMMobileAgentUtil.onEvent("xbagg_super_charging_newpb_on_click");
            }
            break;
        case R.id.layout_noanim_cons:
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_super_charging_newpb_on_click");
            UMMobileAgentUtil.onEvent("xbagg_super_charging_newpb_on_click");
            break;
    }
    }
    /**
     * 关闭界面，带滑动动画
     */
    private void closeWithTransition() {
        overridePendingTransition(R.anim.slide_right_in_instance, R.anim.slide_left_out_instance);
        finish();
    }
    /**
     * Back and Menu are consumed so the lock page can't be left without unlocking; other keys go
     * to the default handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()){
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Swaps placeholder self-ads that sit in the visible window, or just past it, for ads from the
     * cache. The filter runs on the main thread and the fetch on the single-thread scheduler. The
     * write-back to the adapter runs on the main thread. The synchronized keyword covers building the chain, not
     * the asynchronous work it starts.
     */
    private synchronized void replaceSelfAds(boolean isFirstPageAd) {
        LogUtils.dTag("AggAd", "handleReplaceSelfAd"+mPresenter.getSelfAdData().size());
        mRxManager.add(Flowable.fromIterable(mPresenter.getSelfAdData()).filter(new Predicate<MobileFinishNewsData.DataBean>() {
            @Override
            public boolean test(MobileFinishNewsData.DataBean dataBean) throws Exception {
                // Only placeholders still flagged as self-ads are candidates; items already
                // replaced are skipped.
                if (dataBean.isSelfAd() && mRecyclerView != null) {
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
                    if (layoutManager!=null){
                        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                        //可见范围向后多算两项，提前替换即将显示的自有广告
                        lastItemPosition = lastItemPosition - finishAdapter.getHeaderLayoutCount() + 2;
                        int fristItemPosition = layoutManager.findFirstVisibleItemPosition();
                        fristItemPosition = fristItemPosition - finishAdapter.getHeaderLayoutCount();
                        int index = finishAdapter.getData().indexOf(dataBean);
                        LogUtils.dTag("AggAd", "handleReplaceSelfAd" + Thread.currentThread().getName() + "  index: " + index);
                        if ((index >= fristItemPosition) && index <= lastItemPosition) {
                            // The index is saved on the item so the main-thread subscriber knows
                            // which adapter slot to overwrite.
                            dataBean.setIndex(index);
                            return true;
                        }
                    }
                }
                return false;
            }
        }).observeOn(Schedulers.single()).map(new Function<MobileFinishNewsData.DataBean, MobileFinishNewsData.DataBean>() {
            @Override
            public MobileFinishNewsData.DataBean apply(MobileFinishNewsData.DataBean dataBean) throws Exception {
                // When the cache has no ad, the item is passed on unchanged and still flagged as a
                // self-ad, so the subscriber ignores it and a later pass can try again.
                AdInfo adBeanInfo = AdManager.get().getAd(2, dataBean.getAdsCode(), isFirstPageAd, false,AdRequestHelper.getLockScreenBackupIds());
                if (adBeanInfo != null) {
                    LogUtils.dTag("AggAd", "handleReplaceSelfAd  getAd:  " + adBeanInfo.getTitleAndDesc()+dataBean.isFirstAd());
                    adBeanInfo.setFromOtherCode(dataBean.isFirstAd());
                    AdRequestHelper.generateNewsAdBean(dataBean, adBeanInfo);
                }
                return dataBean;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MobileFinishNewsData.DataBean>() {
            @Override
            public void accept(MobileFinishNewsData.DataBean dataBean) throws Exception {
                // AdRequestHelper.generateNewsAdBean changes the self-ad flag when it fills the
                // bean, so a false value here means a real ad was attached.
                if (!dataBean.isSelfAd()) {
                    finishAdapter.setData(dataBean.getIndex(), dataBean);
                }
            }
        }));
    }
    /**
     * 显示360互动广告
     *
     * @param mobile360InteractBean 360互动广告
     */
    @Override
    public void show360InteractAd(Mobile360InteractBean mobile360InteractBean) {
        // Shows the interact ad only when the first icon belongs to this page's ad code; other or
        // empty results are ignored.
        if (mobile360InteractBean.getIconList() != null && mobile360InteractBean.getIconList().size() > 0 && ((Mobile360InteractBean.IconListBean) mobile360InteractBean.getIconList().get(0)).getPageKey().equals("mobile_news_protect_page_ad_code")) {
            interactAdHelper.showSelfAd(mobile360InteractBean, float_ad_img, 15);
           MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_cdbh_xinwen_title_ad_show");
            UMMobileAgentUtil.onEvent("xbagg_cdbh_xinwen_title_ad_show");
        }
    }
    /**
     * Makes the charge circle pulse between scale 1 and 1.06, with 2 reversed repeats in each 600
     * ms cycle. After each cycle the end listener starts the set again with a 1000 ms delay, until
     * the field is nulled or the listener is removed.
     */
    protected void bounceCircle() {
        ObjectAnimator mAnimScaleYAnim = ObjectAnimator.ofFloat(mRlCircleRotate, "scaleY", 1f, 1.06f, 1f);
        mAnimScaleYAnim.setRepeatCount(2);
        mAnimScaleYAnim.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator mAnimScaleXAnim = ObjectAnimator.ofFloat(mRlCircleRotate, "scaleX", 1f, 1.06f, 1f);
        mAnimScaleXAnim.setRepeatCount(2);
        mAnimScaleXAnim.setRepeatMode(ObjectAnimator.REVERSE);
        circleAnimatorSet = new AnimatorSet();
        circleAnimatorSet.setDuration(600);
        circleAnimatorSet.setInterpolator(new AccelerateInterpolator());
        circleAnimatorSet.play(mAnimScaleYAnim).with(mAnimScaleXAnim);
        // The restart is tied to the field, not to the animation instance, so nulling
        // circleAnimatorSet stops the loop.
        circleAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (circleAnimatorSet != null) {
                    circleAnimatorSet.setStartDelay(1000);
                    circleAnimatorSet.start();
                }
            }
        });
        circleAnimatorSet.start();
    }
    /**
     * Spins the run icon two full turns (one repeat, 500 ms each). When it ends, it hides the
     * icon, flips to the fast-charge layout, and shows the preloaded video 1500 ms later.
     */
    private void rotateRunIcon(ImageView runIcon) {

        rotateAnimator = ObjectAnimator.ofFloat(runIcon, "rotation", 0.0f, 359.0f);
        rotateAnimator.setRepeatCount(1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(500);
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotateAnimator != null) {
                    rotateAnimator.cancel();
                }
                if (mIvCircleRun != null) {
                    mIvCircleRun.clearAnimation();
                    mIvCircleRun.setVisibility(View.GONE);
                }
                FlipAnimatorXViewShow(mLayoutAnimCons, mLayoutNoAnimCons, 1000);
                mIvBatteryTime.setText("已开启极致快充模式");
                // The delayed video show is scheduled only if the page is still open.
                if (!isFinishing()) {
                    mIvBatteryTime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            motiveVideoPresenter.setAnimEnd(true);
                            motiveVideoPresenter.showVideoAd("mobile_ad_newpb_super_charging_qp_code");
                        }
                    }, 1500);
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        rotateAnimator.start();
    }
    /**
     * Flips hideView away around the X axis (0° → 90°). When that ends, showView swings in from
     * −90° with overshoot. hideView is also turned back to 0° while it is gone, so it appears
     * upright if it is shown again.
     */
    public void FlipAnimatorXViewShow(final View hideView, final View showView, final long turnTime) {
        final ObjectAnimator animatorHide = ObjectAnimator.ofFloat(hideView, "rotationX", 0, 90);
        final ObjectAnimator animatorHideBack = ObjectAnimator.ofFloat(hideView, "rotationX", 90, 0);
        final ObjectAnimator animatorShow = ObjectAnimator.ofFloat(showView, "rotationX", -90, 0);
        animatorShow.setInterpolator(new OvershootInterpolator(2.0f));
        animatorHide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
                animatorShow.setDuration(turnTime).start();
                showView.setVisibility(View.VISIBLE);
                animatorHideBack.setDuration(turnTime).start();
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_super_charging_newpb_on_numbers");
                UMMobileAgentUtil.onEvent("xbagg_super_charging_newpb_on_numbers");
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorHide.setDuration(turnTime).start();
    }

    /**
     * Last time-to-full estimate in whole minutes; it is shared by refreshChargeInfo, the power
     * receiver and the fast-charge click.
     */
    private int fullChargeMinutes;
    /**
     * Fast-mode loop on a worker thread: 72 steps of 25 ms, about 1.8 s. On the last step the UI
     * thread either hands off to the normal loop (when speedChargeStarted is set) or starts
     * another fast pass.
     */
    private void startFastProgress() {
        ThreadPool.executeNormalTask(() -> {
            double progressCount = 0;
            for (int i = 1; i < 73; i++) {
                if (isFinishing() || powerDisconnected){
                    break;
                }
                // The lead over the secondary progress grows by 0.5 per step up to 30. It reaches
                // 30 at step 60, so the last step sets progress to 72 + 30 = 102.
                if (progressCount < 30.0) {
                    progressCount += 0.5;
                }
                try {
                    int finalI = i;
                    double finalProgressCount = progressCount;
                    runOnUiThread(() -> {
                        if (!isFinishing()) {
                            // The next loop starts from the UI callback of the final step, so at
                            // most one loop of each kind follows another; an unplug or a finishing
                            // page ends the chain.
                            if ((finalI == 72)) {
                                if (speedChargeStarted){
                                    mPbCapacity.setVisibility(View.VISIBLE);
                                    mPbCapacitySpeed.setVisibility(View.GONE);
                                    speedChargeStarted = false;
                                    startNormalProgress();
                                }else {
                                    startFastProgress();
                                }
                            }
                            mPbCapacitySpeed.setSecondaryProgress(finalI);
                            mPbCapacitySpeed.setProgress((int) (finalI + finalProgressCount));
                        }
                    });
                    // Posting one UI update at a time with a fixed sleep sets the animation speed.
                    Thread.sleep(25);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set by the fast-charge click and cleared by whichever loop switches bars.
     */
    private boolean speedChargeStarted;
    /**
     * Click timestamps used for the 600 ms cross-debounce between the top panel and the circle.
     */
    private long lastTopViewClickTime;
    private long lastCircleClickTime;
    /**
     * Normal-mode loop: 100 steps of 40 ms, about 4 s, sweeping the secondary progress while
     * primary progress stays 0. On the final step it switches to the fast bar if fast charge was
     * just turned on, or repeats itself otherwise.
     */
    private void startNormalProgress() {
        ThreadPool.executeNormalTask(() -> {

            for (int i = 1; i < 101; i++) {
                if (isFinishing() || powerDisconnected) {
                    break;
                }
                try {
                    int finalI = i;
                    runOnUiThread(() -> {
                        if (!isFinishing()) {
                            // At the hand-off the fast bar's progress is reset so its first pass
                            // starts from empty.
                            if ((finalI == 100)) {
                                if (speedChargeStarted){
                                    mPbCapacitySpeed.setVisibility(View.VISIBLE);
                                    mPbCapacity.setVisibility(View.GONE);
                                    mPbCapacitySpeed.setProgress(0);
                                    mPbCapacitySpeed.setSecondaryProgress(0);
                                    speedChargeStarted = false;
                                    startFastProgress();
                                }else {
                                    startNormalProgress();
                                }
                            }
                            mPbCapacity.setSecondaryProgress(finalI);
                            mPbCapacity.setProgress(0);
                        }
                    });
                    Thread.sleep(40);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Set on the first unplug this page sees; the power-connected branch uses it to decide whether
     * a redraw is needed.
     */
    private boolean hasDisconnected ;
    private boolean hasOpenSpeedCharge;
    /**
     * Sets up the capacity bars from the stored fast-charge flag. At 100 % it shows a static full
     * bar with a level-based drawable. Below that it picks the fast or normal bar and starts its
     * loop while charging or after an unplug.
     */
    private void updateChargeProgress() {
        mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_screen_bg));
        hasOpenSpeedCharge = Sp.getBoolean("hasOpenSpeedCharge");
        LogUtils.dTag("fengyuhang", "FastChargeDetailActivity;initData hasOpenSpeedCharge:" + hasOpenSpeedCharge);
        // A full battery never starts a loop, so no animation runs at 100 %.
        if (batteryLevel == 100) {
            updateProgressDrawable();
            mPbCapacity.setProgress(batteryLevel);
            if (mPbCapacitySpeed.getVisibility() == View.VISIBLE) {
                mPbCapacitySpeed.setVisibility(View.GONE);
            }
        } else {
            mPbCapacitySpeed.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_screen_bg));
            if (hasOpenSpeedCharge) {
                mPbCapacitySpeed.setVisibility(View.VISIBLE);
                mPbCapacity.setVisibility(View.GONE);
                // The loop also starts after an unplug, but it exits on its first step because
                // powerDisconnected is already set.
                if (powerDisconnected || BatteryUtils.getChargeStatus(this)) {
                    startFastProgress();
                }
            } else {

                if (powerDisconnected || BatteryUtils.getChargeStatus(this)) {
                    startNormalProgress();
                }
                mPbCapacity.setVisibility(View.VISIBLE);
                mPbCapacitySpeed.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Picks the bar drawable by level: below 20 uses the danger style, 50 and above the normal
     * style, and 20 to 49 the low style. Example: 35 → low.
     */
    private void updateProgressDrawable() {
        mPbCapacity.setSecondaryProgress(batteryLevel);
        if (batteryLevel < 20) {
            mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_low_dangerous_battery_screen_bg));
        } else if (batteryLevel > 49) {
            mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_screen_bg));
        } else {
            mPbCapacity.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fast_charge_low_battery_screen_bg));
        }
    }
    //百度新闻流开始
    public void loadAd(int page) {
        // Each request uses download-confirm policy 1 and a 10-second timeout. Results arrive
        // asynchronously through onAdLoaded, onAdError or onNoAd.
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        cpuAdManager.setRequestParameter(builder.build()); // 可选
        cpuAdManager.setRequestTimeoutMillis(10000); // 可选
        try {
            // If the request for the given page throws, the first page is loaded instead, so the
            // feed still gets data.
            cpuAdManager.loadAd(page, 1022, true);
        }catch (Throwable t){
            cpuAdManager.loadAd(1, 1022, true);
        }
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onAdLoaded(List<IBasicCPUData> cpuAdResponseList) {
        // A non-empty page is appended and load-more is re-enabled; an empty or null page ends
        // load-more.
        if (null!=cpuAdResponseList&&cpuAdResponseList.size()>0){
            headlineAdapter.loadMoreComplete();
            headlineAdapter.addData(cpuAdResponseList);
            // Only the first page stops the spinner; later pages rely on the adapter's own
            // load-more footer.
            if (cpuPageIndex==1){
                stopLoading();
            }
        }else {
            headlineAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onAdError(String msg, int code) {
        // Any error hides the spinner. The empty view with its retry tap appears only if nothing
        // has been shown yet, so later-page errors leave the list as it is.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.stop();
        }
        if (cpuNewsList.size() == 0) {
            if (mTvEmpty!=null)
                mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoAd(String msg, int code) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.stop();
        }
        // A no-fill on the first load shows the same empty-view retry as an error. mTvEmpty is
        // used here without a null check.
        if (cpuNewsList.size() == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The remaining feed SDK callbacks are left empty; this page does not react to them.
     */
    @Override
    public void onAdClick() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onAdStatusChanged(String adId) {

    }
    //百度新闻流结束
}
