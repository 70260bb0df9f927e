package com.syrolia.assist.main.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.adlibrary.db.AggAdDatabase;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.util.ReportEventUtil;
import com.airbnb.lottie.LottieAnimationView;
import com.qq.e.ads.nativ.MediaView;
import com.qw.curtain.lib.d;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.DynamicFunctionBean;
import com.syrolia.assist.bean.GuideViewBean;
import com.syrolia.assist.customview.CustomMainHeadZoomScrollView;
import com.syrolia.assist.customview.HomeGuideView;
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ggao.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.service.ServiceUtil;
import com.syrolia.assist.software.bean.ApkInfo;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.CheckEmptyUtils;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

public class MobileSpeedFragment extends BaseFragment implements CustomMainHeadZoomScrollView.ZoomScrollCallback, Mobile360InteractAdContract.View {

    public static final String SHOW_NEWS_COUNT = "show_news_count";
    public static final String SHOW_NEWS_BADGE = "show_news_badge";
    /**
     * This is a stored preference key; its text must stay as written or saved values are no longer
     * found.
     */
    public static final String SHOW_NEWS_TIME = "show_news_tiume";

    public static final String SPEED_CLICK = "speed_click";
    public static final String NET_SPEED_CLICK = "net_speed_click";
    public static final String STRONG_CLEAR_CLICK = "strong_clear_click";
    public static final String ANTIVIRUS_CLICK = "antivirus_click";
    public static final String MOBILECOOL_CLICK = "mobilecool_click";
    public static final String WIFI_CLICK = "wifi_click";
    public static final String PROTECT_EYES_CLICK = "protect_eyes_click";
    public static final String MYPAGE_CLICK = "mypage_click";
    public static final String MOBILE_BTN_DELAY_CLICK_FAST = "mobile_btn_delay_click_fast";
    public static final String REQUEST_DYNAMIC_FUNCTION_TODAY = "request_dynamic_function_today";
    private static final String NEWS_COUNT = "news_count";
    private static final String GAME_CLICK = "game_click";
    private static final String MONEY_FUNCTION_CLICK = "money_function_click";
    private static final String WX_CLEAR_CLICK = "wx_clear_click";
    private static final String VIDEO_CLICK = "video_click";
    private static final String ANTIVIRUS_SHOW_FIRST = "antivirus_show_first";
    /**
     * 3 min = 180000 ms.
     */
    private static final long NEWS_REFRESH_INTERVAL = 3 * 60 * 1000L;
    private static final String KEY_WX_LAST_USED_TIME = "wx_last_used_time";
    private static final String WX_SHOW = "wx_show";
    private static final int MSG_SHAKE_WARNING = 1;
    /**
     * Static, so it is shared by all instances and kept after this fragment is gone.
     */
    public static boolean guideShowing;
    public static boolean isPageVisible;
    // 权限提醒图标定时抖动
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHAKE_WARNING) {
                LogUtils.i("ZwxAnim handler");
                if (mIvWarning != null) {
                    mIvWarning.startAnimation(shakeAnimation(6));
                }
            }
        }
    };
    ImageView iv_wifi_speed_unlock;
    TextView main_text;
    TextView tv_net_label;
    NoPaddingTextView tv_scan_finish_memory_unit;
    NoPaddingTextView tv_scan_finish_memory_title;
    NoPaddingTextView tv_speed_memory_size;
    AppCompatButton tv_speed_btn_view;
    ImageView img_main_garbage_view;
    ImageView img_main_temperature_view;
    ImageView img_main_wlan_view;
    ImageView img_main_net_view;
    ImageView img_main_wechat_view;
    ImageView img_main_game_view;
    ImageView img_main_video_view;
    ImageView img_main_protect_eyes_view;
    TextView tv_main_garbage_name;
    TextView tv_main_garbage_desc;
    TextView tv_main_temperature_name;
    TextView tv_main_temperature_desc;
    TextView tv_main_net_view;
    TextView tv_main_wlan_name;
    TextView tv_main_wlan_desc;
    TextView tv_main_net_desc;
    TextView tv_main_net_name;
    TextView tv_main_wechat_name;
    TextView tv_main_wechat_desc;
    TextView tv_main_video_desc;
    TextView tv_main_video_name;
    TextView tv_main_game_name;
    TextView tv_main_game_desc;
    TextView tv_main_protect_eyes_name;
    TextView tv_main_protect_eyes_desc;
    RelativeLayout rlt_main_temperature_view;
    RelativeLayout rlt_main_wlan_view;
    RelativeLayout rlt_main_net_view;
    RelativeLayout rlt_main_game_view;
    ConstraintLayout llt_main_video_view;
    ConstraintLayout llt_main_garbage_view;
    ImageView iv_finger_garbage;
    RelativeLayout rlt_main_protect_eyes_view;
    ConstraintLayout llt_main_wechat_view;
    TextView tv_main_temperature_badge_view;
    TextView tv_main_wlan_badge_view;
    ImageView img_speed_success_view;
    TextView tv_main_protect_eyes_badge_view;
    View guild_speed;
    ImageView arrowImageView;
    TextView title_bubble_msg;
    FrameLayout adContainer;
    GdtAdContainer gdtAdContainer;
    ImageView imgIconView;
    TextView tv_app_update;
    ImageView title_right_ad;
    ConstraintLayout rl_speed_all_zoom_view;
    TextView tv_activity_main_foot_date;
    LottieAnimationView lottie_scan;
    ImageView cornerIconView;
    FrameLayout adContainerFrame;
    ImageView ivAdBadge;
    LottieAnimationView lottie_clean;
    CustomMainHeadZoomScrollView main_scroll_view;
    MediaView mediaView;
    ViewStub gameIconViewStub;
    ImageView gameSpeedIcon1;
    ImageView gameSpeedIcon2;
    ImageView gameSpeedIcon3;
    ImageView mIvWarning;
    TextView mTvWarningBubble;
    RelativeLayout top_block;
    private Unbinder unbinder;
    private boolean isHomeAnimFinished;
    private boolean isFirstLaunchSpeedEnabled;
    private Animation shakeAnimation;
    private TranslateAnimation translateAnimation;
    private AlphaAnimation alphaAnimation;
    private AnimationSet animationSet;
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;
    private int mainCardSpacing;
    private int mainCardHeight;
    private int scanStatus;
    private boolean stopAllAnimation;
    private TitleAdHelper interactAdPresenter;
    private Mobile360InteractBean interactAdBean;
    private Disposable adDisposable;
    private FinishRouter adPresenter;
    private Disposable blinkSubscription;
    private boolean isFirstLaunch;
    private ObjectAnimator fingerAnimator;
    private AnimatorSet fingerAnimatorSet;
    private boolean fingerAnimating;
    private int cleanProgress;
    private boolean isNetworkConnected;
    private boolean isTemperatureCooling;
    private boolean isScanDone;
    private Disposable blinkDisposable;
    private boolean isAnimationPaused;
    private Animator fadeInAnimator;
    private Animator bubbleAnimator;
    private AnimatorSet speedAnimatorSet;
    private List<GuideViewBean.DetailBean> guideDetails = new ArrayList<>();
    private String cachedTitle;
    private String cachedGuideText;
    private boolean guideLocked;
    private boolean secondGuideLocked;
    private Disposable clockDisposable;
    private long lastRefreshTime = 0;
    private boolean isCleanDone;
    private Target26Helper target26Helper;
    private ArrayList<String> finishTransformationList = new ArrayList<>();
    private boolean dynamicFunctionLoaded;
    private DynamicFunctionBean dynamicFunctionBean;
    private boolean isNetDeblockPending;
    private String currentWifiName;
    private boolean deepSpeedRunning;
    private boolean deepSpeedFinished;
    private boolean hasDeepSpeed;

    private List<String> accelerateAppList;

    private DynamicFunctionBean.DetailBean garbageDetail;
    private DynamicFunctionBean.DetailBean videoDetail;
    private DynamicFunctionBean.DetailBean wechatDetail;
    private DynamicFunctionBean.DetailBean protectEyesDetail;
    private DynamicFunctionBean.DetailBean gameDetail;
    private DynamicFunctionBean.DetailBean netDetail;
    private DynamicFunctionBean.DetailBean functionDetail;
    private DynamicFunctionBean.DetailBean videoDetail2;
    private boolean guideDismissed = false;
    private String cachedDynamicKey;
    private HomeGuideView guideDialog;
    private HomeGuideView secondGuideDialog;
    private final int firstStep = 1;
    private final int secondStep = 2;
    private final int thirdStep = 3;
    private final int fourthStep = 4;
    private final int fifthStep = 5;
    private final int sixthStep = 6;
    private d guideCurtain;
    private d secondaryGuideCurtain;
    private boolean guideShownFlag = false;
    private long guideShownTime;
    private boolean guideCompleted = true;
    private boolean guideClickPending;
    private boolean guideClickPending2 = true;
    private boolean hasRequestedInteractAd = false;
    private boolean hasShownGuide = false;

    /**
     * Set when the fragment object is constructed, not when it becomes visible.
     */
    private long pageStartTime = System.currentTimeMillis(); // 记录页面开始显示的时间

    @Override
    public void initPresenter() {
        // The ad requests and the debug flags are deferred 2100 ms through the thread pool. The
        // two helpers created below are ready at once.
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                Mobile360InteractAdPresenter present = new Mobile360InteractAdPresenter();
                present.setVM(MobileSpeedFragment.this, new Mobile360InteractModel());
                present.mContext = getActivity();
                present.requestFor360InteractAd("sjgjmodulemain");
                present.requestFor360InteractAd("mobile_home_title_ad_code");
                // These prefs are read at this point, so a later change applies only when this
                // task runs again.
                AdConfig.isAdTestMode = PrefsUtil.getInstance().getBoolean("is_ad_test_mode", false);
                LogUtils.LOG_STATUS = PrefsUtil.getInstance().getBoolean("receiver_log_status", false);
            }
        }, 2100);
        interactAdPresenter = new TitleAdHelper(getActivity());
        adPresenter = new FinishRouter(getActivity());
    }


    @Override
    protected void initView(View view) {
        // Binding must run first, because initPageState and showPermissionWarning use the bound
        // views right away.
        unbinder = ButterKnife.bind(this, rootView);
        initPageState();
        subscribeBusEvents();
        showPermissionWarning();
    }

    private void showPermissionWarning() {
        // The icon is shown only when the switch equals 1 and a permission is missing. Otherwise
        // it keeps its layout visibility and no shake loop starts.
        if (PrefsUtil.getInstance().getInt("mobile_home_page_permiss_warning_show", 0) == 1 && hasMissingPermissions()) {
            mIvWarning.setVisibility(View.VISIBLE);
            UMMobileAgentUtil.onEvent("xbagg_sy_top_empower_show");
            Message msg = Message.obtain();
            msg.what = MSG_SHAKE_WARNING;
            // The first shake comes 3 s after the page is built. Later ones are chained from the
            // animation's end.
            handler.sendMessageDelayed(msg, 3000);
        }
    }

    public Animation shakeAnimation(int counts) {
        // A new animation is built on every call and stored in the field, so the field only holds
        // the latest shake. It swings between 0 and 10 degrees.
        shakeAnimation = new RotateAnimation(0, 10, Animation.RESTART, 0.3f, Animation.RESTART, 0.3f);
        // CycleInterpolator repeats the swing counts times per run. With counts 6 and 1000 ms,
        // that is six swings a second.
        shakeAnimation.setInterpolator(new CycleInterpolator(counts));
        // Repeat count 1 plays the run twice, so one shake lasts about 2 s. With the 3 s pause
        // that follows, a shake starts roughly every 5 s.
        shakeAnimation.setRepeatCount(1);
        shakeAnimation.setDuration(1000);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtils.i("ZwxAnim onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.i("ZwxAnim onAnimationEnd");
                try {
                    // Each finished shake queues the next one 3 s later, so the loop keeps going
                    // until isAnimationPaused is set. A message already queued still starts one
                    // more shake, because handleMessage does not check the flag.
                    if (!isAnimationPaused) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SHAKE_WARNING;
                        handler.sendMessageDelayed(msg, 3000);
                    }
                } catch (Throwable e) {

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                LogUtils.i("ZwxAnim onAnimationRepeat");

            }
        });

        return shakeAnimation;
    }

    /**
     * 每天缓存一次前九个应用的名称。
     */
    private void cacheRandomAppNames() {
        List<ApkInfo> apkInfoList = MobileManagerApplication.apkInfoList;
        // An empty app list skips the save entirely.
        if (!CheckEmptyUtils.isEmpty(apkInfoList)) {
            // At most one save per day, keyed by this pref.
            if (TimeUtil.isNextDay("mobile_random_applist_has_saved")) {
                List<String> ramdonAppName = new ArrayList<>();
                int indexSize = 9;
                // The list is capped at 9 names; a shorter app list gives fewer names.
                if (apkInfoList.size() < 9) {
                    indexSize = apkInfoList.size();
                }
                for (int x = 0; x < indexSize; x++) {
                    // Null entries and null names are skipped, so the saved list can hold fewer
                    // names than indexSize.
                    if (apkInfoList != null
                            && apkInfoList.get(x) != null
                            && apkInfoList.get(x).getAppName() != null)
                        ramdonAppName.add(apkInfoList.get(x).getAppName());
                }
                Sp.put("mobile_random_nine_speed_app_name", ramdonAppName);
            }
        }
    }

    /**
     * 初始化页面状态、引导配置和权限监听
     */
    private void initPageState() {
        // The first-launch speed option needs both a previous activity and the switch set to 1;
        // otherwise it stays false.
        if (AppManager.getAppManager().preActivity() != null) {
            if (PrefsUtil.getInstance().getInt("mobile_first_launch_do_speed_func_switch") == 1) {
                isFirstLaunchSpeedEnabled = true;
            }
        }
        // A used unlock-video ad code means the feature is already unlocked, so the flags are
        // stored here.
        if (MobileAdUtils.isAdCodeUsed("mobile_ad_sjsd_deblocking_video_code")) {
            Sp.put("hasVirusKillUnlocked", true);
            Sp.put("isLockVirus", false);
        }

        if (MobileAdUtils.isAdCodeUsed("mobile_ad_webspeed_deblocking_video_code")) {
            Sp.put("hasWifiSpeedUnlocked", true);
            isNetDeblockPending = false;
        }

        GuideViewBean guideViewBean = Sp.getObj("guideViewBean", GuideViewBean.class);
        boolean isTimeToRequest = AdConfigUtils.isTimeToGetDataByHour("getGuideConfigList");
        // A fresh config is requested only when the hourly window has passed and nothing is
        // cached. A cached config is used as is, even when a refresh would be due. With neither,
        // no guide is set up here.
        if (isTimeToRequest && (guideViewBean == null || guideViewBean.getDetail() == null)) {
            getGuideConfigList();
        } else if (guideViewBean != null && guideViewBean.getDetail() != null) {

            // The details are appended, not replaced. This runs once per view creation, from
            // initView.
            guideDetails.addAll(guideViewBean.getDetail());
            // The cached guide is shown 1.5 s later, posted against rlt_main_game_view.
            CommonAppUtils.postDelay(getActivity(), rlt_main_game_view, 1500L, new CommonAppUtils.PostDelayListener() {
                @Override
                public void onPostDelayListener() {
                    showGuideView();
                }
            });
        }
        accelerateAppList = new ArrayList<>();
        accelerateAppList.clear();

        main_scroll_view.setOnScrollListener(this);
        main_scroll_view.setDropRlView(rl_speed_all_zoom_view);
        target26Helper = new Target26Helper(getActivity());
        // Granted and denied both lead to onStoragePermissionResult, so the page goes on whichever
        // way the user answers.
        target26Helper.setPermissionListener(new Target26Helper.PermissionListener() {
            @Override
            public void onGranted() {
                onStoragePermissionResult();
            }

            @Override
            public void onDenied() {
                onStoragePermissionResult();

            }

            @Override
            public void goSetting() {
            }

            @Override
            public void onAuthAgreement() {
            }
        });
        runMemoryScanFlow();

        // The speed guide is scheduled only when hasShowSpeedGuide is already true.
        if (Sp.getBoolean("hasShowSpeedGuide") && (getActivity() != null)) {
            CommonAppUtils.postDelay(getActivity(), tv_main_net_view, 3000, () -> {
                scheduleSpeedGuide();
            });
        }

        //显示已守护天数
        tv_activity_main_foot_date.setText("已守护您" + TimeUtils.userActiveDays("mobile_main_user_time_save") + "天");

    }

    private void scheduleSpeedGuide() {
        try {
            // The guide is deferred while the splash page or the finish page is open.
            if (!AppManager.getAppManager().isOpenActivity(NormalSplashActivity.class) && !AppManager.getAppManager().isOpenActivity(FinishPreActivity.class)) {
                requestDailyConfigs();
            } else {
                // 开屏或者结束页还在，引导可以晚点出现
                CommonAppUtils.postDelay(getActivity(), tv_main_net_view, 10000, () -> {
                    // The deferred call goes straight to requestDailyConfigs without checking
                    // those pages again, so there is at most one 10 s deferral.
                    showGuideAfterDelay();
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void showGuideAfterDelay() {
        requestDailyConfigs();
    }

    /**
     * 执行首页日常任务并刷新各功能卡片
     */
    private void runStartupTasks() {
        // Once per day, the virus-kill page flag and the kill count are reset.
        if (TimeUtil.isNextDay("mobile_whether_show_kill_pages_next_day")) {
            PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
            PrefsUtil.getInstance().putInt("mobile_home_virus_kill_numbers", 0);
        }
        refreshUpdateTextVisibility();
        // The listener is toggled only when its access is granted but the service is not running.
        if (ServiceUtil.isNotificationListenerServiceOpen(getActivity())) {
            if (!ServiceUtil.isNotificationServiceRunning()) {
                ServiceUtil.toggleNotificationListenerService(getActivity());
            }
        }
        initShowButtonAnimator();
        initHideButtonAnimator();
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                cacheRandomAppNames();
                long hasSavedAntivirusTime = PrefsUtil.getInstance().getLong(ANTIVIRUS_SHOW_FIRST);
                // 0 means the time was never stored, so the first-show time is written once and
                // never overwritten.
                if (hasSavedAntivirusTime == 0) {
                    PrefsUtil.getInstance().putLong(ANTIVIRUS_SHOW_FIRST, System.currentTimeMillis());
                }
                if (AdUtils.isTimeToGetData("key_ad_clear_db", 1)) {
                    AggAdDatabase.getInstance().deleteAllAggAd();
                }
                MobileAdUtils.initBackUpRequest();
                com.syrolia.assist.databases.AdDatabase.getInstance().deleteOutDateRedPacketInfo();
            }
        });
        // This runs 100 ms later on the handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String lastRequestDate = PrefsUtil.getInstance().getString(REQUEST_DYNAMIC_FUNCTION_TODAY);
                dynamicFunctionBean = PrefsUtil.getInstance().getObject("dynamicFunctionBean", DynamicFunctionBean.class);
                // The cached function list is applied only when it has at least one entry.
                if (dynamicFunctionBean != null && dynamicFunctionBean.getDetail() != null && dynamicFunctionBean.getDetail().size() > 0) {
                    updateFunctionEntries();
                }
                // While either unlock flag is false, the list is requested only once ever. The
                // pref defaults to true and is set to false right after.
                if (!Sp.getBoolean("hasVirusKillUnlocked") || !Sp.getBoolean("hasWifiSpeedUnlocked")) {
                    if (PrefsUtil.getInstance().getBoolean("shouldRequestDynamicFunction", true)) {
                        PrefsUtil.getInstance().putBoolean("isFirstRequestDynamicFunction", true);
                        getDynamicFunctionList();
                    }
                    PrefsUtil.getInstance().putBoolean("shouldRequestDynamicFunction", false);
                }
                // This check is separate from the one above, so both requests can be made in one
                // pass.
                if (!isTodayTag(lastRequestDate)) {
                    getDynamicFunctionList();
                }
                ReportEventUtil.reportFeatureEntryExpo("首页", "手机加速");
                ReportEventUtil.reportFeatureEntryExpo("首页", "垃圾清理");
                ReportEventUtil.reportFeatureEntryExpo("首页", "短视频专清");
                ReportEventUtil.reportFeatureEntryExpo("首页", "微信清理");
                ReportEventUtil.reportFeatureEntryExpo("首页", "手机杀毒");
                ReportEventUtil.reportFeatureEntryExpo("首页", "网络加速");
                ReportEventUtil.reportFeatureEntryExpo("首页", "手机降温");
                ReportEventUtil.reportFeatureEntryExpo("首页", "极致快充");
                ReportEventUtil.reportFeatureEntryExpo("首页", "游戏加速");
                ReportEventUtil.reportFeatureEntryExpo("首页", "神器");
                ReportEventUtil.reportFeatureEntryExpo("首页", "护眼模式");
                ReportEventUtil.reportFeatureEntryExpo("首页", "我的");
                ReportEventUtil.reportPageView("手机加速详情页", getActivity().getClass().getName());
            }
        }, 100);
        // The protect-eyes card is refreshed only outside 07:00 to 22:00.
        if (!TimeUtils.isRightTimeZone("07:00", "22:00")) {
            updateProtectEyesView();
        }
        updateMyBadge();
        // The badge count comes from NEWS_COUNT and is posted only while the badge flag is set.
        if (PrefsUtil.getInstance().getBoolean(SHOW_NEWS_BADGE, false)) {
            //需要小点点
            Bus.post("ChangeNewsBadge", PrefsUtil.getInstance().getInt(NEWS_COUNT));
        }

        scheduleVersionCheck();

        updateWechatCard(false);
        updateGarbageCard(false);
        updateVideoCard(false);

        updateWlanView();
        updateNetworkCard(false);
        updateTemperatureView();
    }

}
