/*
 * Runs the home "speed" page: it scans memory, counts the result up in the header, and sends taps
 * on the header button and on the garbage, wechat, video, game, net, wlan, temperature and
 * protect-eyes cards either to their activities or to a finish page. initView binds the views,
 * subscribes to Bus events, then starts the scan through initPageState. A result that arrives
 * through startCountAnimation ends in onScanFinished, which runs the daily startup work. Each card
 * picks its highlighted or normal look from click markers stored in preferences and compared by
 * isTodayTag. Curtain overlay guides are chained through checkSecondGuide and checkThirdGuide, and
 * the static flags guideOnScreen and guideShowing stop two guides from being scheduled at once.
 */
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
import com.seldeno.adlibrary.db.AdDatabase;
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
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.DynamicFunctionBean;
import com.syrolia.assist.bean.GuideViewBean;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.customview.CustomMainHeadZoomScrollView;
import com.syrolia.assist.customview.GuideDialog;
import com.syrolia.assist.customview.HomeGuideView;
import com.syrolia.assist.customview.NoPaddingTextView;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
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
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.util.AppUtil2;
import com.seldeno.next.util.FileUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.update.UpgradeManager;
import com.syrolia.assist.update.bean.UpdateTaskBean;
import com.syrolia.assist.utils.FileUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.IOException;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.syrolia.assist.ggao.FloatAdManager;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.UnitUtils;
import io.reactivex.functions.Consumer;
import java.util.Random;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.syrolia.assist.ProtectEyesActivity;
import com.syrolia.assist.battery.view.BatteryCoolingActivity;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.clear.WxCleanDetailActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.game.view.GameSpeedActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.permissionrepair.view.MobilePermissionRepairActivity;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.video.view.VideoSpecialCleanActivity;
import com.syrolia.assist.wifi.view.WifiOptimizeActivity;
import com.syrolia.assist.wifi.view.WifiSpeedAnimActivity;
import android.view.animation.AccelerateInterpolator;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;
import com.qw.curtain.lib.shape.CircleShape;
import com.qw.curtain.lib.shape.RoundShape;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.utils.AccelerateUtils;
import java.io.Serializable;
import java.util.concurrent.TimeUnit;
import android.animation.ValueAnimator;
import com.seldeno.next.util.AppUtil;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.syrolia.assist.utils.notch.helper.NotchStatusBarUtils;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import com.seldeno.next.common.commonutils.MathUtil;
import com.syrolia.assist.wifi.WifiNameUtil;
import io.reactivex.Flowable;
import android.content.Context;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.download.DownloadHelper;
import com.syrolia.assist.download.bean.DownloadItem;
import com.syrolia.assist.game.bean.GameSpeedBean;
import io.reactivex.BackpressureStrategy;
import io.reactivex.FlowableOnSubscribe;
import java.util.Collections;
import java.util.Iterator;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.next.common.commonutils.RomUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.AdParamFactory;
import com.syrolia.assist.service.TaskIntentService;
import com.syrolia.assist.utils.FloatPermissionManager;
import com.syrolia.assist.utils.HttpApiUtils;
import com.syrolia.assist.utils.MobilePermissionUtil;
import com.syrolia.assist.utils.VivoFloatPermissionStatus;
import com.syrolia.assist.widget.SpeedWidgetProvider;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 加速fragment
 */
public class MobileSpeedFragment extends BaseFragment implements CustomMainHeadZoomScrollView.ZoomScrollCallback, Mobile360InteractAdContract.View {

    /**
     * Preference keys for the news tab badge. updateNewsBadge resets the count key to 0 when
     * today's speed marker is missing, then reads the count and the time key to decide whether to
     * post a new badge number.
     */
    public static final String SHOW_NEWS_COUNT = "show_news_count";
    public static final String SHOW_NEWS_BADGE = "show_news_badge";
    public static final String SHOW_NEWS_TIME = "show_news_tiume";

    /**
     * Click-marker keys. Each stores DateUtils.getDateTime() with "1" appended when its function
     * is used, and isTodayTag compares against the same form. Many call sites use the literal
     * strings instead of these constants, so renaming a key means changing every literal that
     * spells it.
     */
    public static final String SPEED_CLICK = "speed_click";
    public static final String NET_SPEED_CLICK = "net_speed_click";
    public static final String STRONG_CLEAR_CLICK = "strong_clear_click";
    public static final String ANTIVIRUS_CLICK = "antivirus_click";
    public static final String MOBILECOOL_CLICK = "mobilecool_click";
    public static final String WIFI_CLICK = "wifi_click";
    public static final String PROTECT_EYES_CLICK = "protect_eyes_click";
    public static final String MYPAGE_CLICK = "mypage_click";
    /**
     * Key for the last accepted click time used by the static isFastClick.
     */
    public static final String MOBILE_BTN_DELAY_CLICK_FAST = "mobile_btn_delay_click_fast";
    /**
     * Marker written after a successful, non-empty dynamic function response. runStartupTasks
     * requests the list again whenever this marker is not today's.
     */
    public static final String REQUEST_DYNAMIC_FUNCTION_TODAY = "request_dynamic_function_today";
    private static final String NEWS_COUNT = "news_count";
    private static final String GAME_CLICK = "game_click";
    private static final String MONEY_FUNCTION_CLICK = "money_function_click";
    private static final String WX_CLEAR_CLICK = "wx_clear_click";
    private static final String VIDEO_CLICK = "video_click";
    private static final String ANTIVIRUS_SHOW_FIRST = "antivirus_show_first";
    private static final long NEWS_REFRESH_INTERVAL = 3 * 60 * 1000L;
    private static final String KEY_WX_LAST_USED_TIME = "wx_last_used_time";
    private static final String WX_SHOW = "wx_show";
    /**
     * The only message code the handler acts on. It is first sent with a 3000 ms delay by
     * showPermissionWarning, and the end of each shake sends it again.
     */
    private static final int MSG_SHAKE_WARNING = 1;
    /**
     * Static, so every instance shares it. Set while the speed-guide curtain is showing and
     * cleared in that curtain's onDismiss. checkSecondGuide refuses to schedule a guide while it
     * is set, and startSpeedUp lets an "analyzing" tap through only while it is set.
     */
    public static boolean guideShowing;
    public static boolean isPageVisible;
    // 权限提醒图标定时抖动
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message starts a fresh shake, and the end of that shake posts the next message,
            // so the icon shakes in a loop: 2000 ms of animation (1000 ms played twice) followed
            // by a 3000 ms pause. The null check lets a message that arrives when the icon is gone
            // do nothing.
            if (msg.what == MSG_SHAKE_WARNING) {
                LogUtils.i("ZwxAnim handler");
                if (mIvWarning != null) {
                    mIvWarning.startAnimation(shakeAnimation(6));
                }
            }
        }
    };
    /**
     * Views of the header, the function cards and the overlay anchors. Almost every method here
     * dereferences them without a check, so they must be in place once initView has bound the
     * layout.
     */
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
    /**
     * Set in initPageState only when a previous activity exists and the stored first-launch switch
     * equals 1. checkSecondGuide consumes it once, and only while the final-power video ad code is
     * available.
     */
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
    /**
     * Helper that renders the title-bar ad. It needs interactAdBean, so onResume and
     * setUserVisibleHint redraw the ad only when both are non-null.
     */
    private TitleAdHelper interactAdPresenter;
    /**
     * The title-ad data received in show360InteractAd: the first icon entry whose page key is the
     * title ad code. updatePermissionWarningState also uses it, through a null check, to tell
     * whether a title ad exists.
     */
    private Mobile360InteractBean interactAdBean;
    /**
     * Subscription of the count-up interval in startCountAnimation. The subscriber disposes it
     * itself after tick 36.
     */
    private Disposable adDisposable;
    /**
     * Created in initPresenter. showFinishPage returns without doing anything while this is null.
     */
    private FinishRouter adPresenter;
    private Disposable blinkSubscription;
    private boolean isFirstLaunch;
    /**
     * fingerAnimator is the fade-out that follows a finger rise, and fingerAnimatorSet is the rise
     * itself. cancelFingerAnimation cancels both.
     */
    private ObjectAnimator fingerAnimator;
    private AnimatorSet fingerAnimatorSet;
    /**
     * True from the start of playFingerAnimation until its fade-out ends. startGarbageClean reads
     * it to choose which click event to report.
     */
    private boolean fingerAnimating;
    /**
     * The last function opened from this page: 1 garbage, 5 net, 6 game, 7 wechat. These are the
     * same numbers the guide config uses as guide types, so checkSecondGuide and checkThirdGuide
     * can skip a guide for a function the user has already opened. onLockVideoAdClosed resets it
     * to 0.
     */
    private int cleanProgress;
    /**
     * Set to true only inside the two widget-request methods. onResume's widget branch runs only
     * while it is still false, so one request attempt per fragment instance gets through that
     * path.
     */
    private boolean isNetworkConnected;
    private boolean isTemperatureCooling;
    private boolean isScanDone;
    private Disposable blinkDisposable;
    private boolean isAnimationPaused;
    private Animator fadeInAnimator;
    private Animator bubbleAnimator;
    private AnimatorSet speedAnimatorSet;
    /**
     * Guide settings, filled from the cached GuideViewBean or from getGuideConfigList. Only
     * element 0 is ever read, so entries appended later have no effect.
     */
    private List<GuideViewBean.DetailBean> guideDetails = new ArrayList<>();
    /**
     * Set at the end of the count-up. cachedGuideText holds the numeric part of the formatted scan
     * size and cachedTitle holds its unit; showScanResult puts both into the header.
     */
    private String cachedTitle;
    private String cachedGuideText;
    private boolean guideLocked;
    private boolean secondGuideLocked;
    private Disposable clockDisposable;
    /**
     * Despite its name, this holds the byte count of the latest scan result. 0 means no result,
     * and it is reported in MB as value / 1024 / 1024.
     */
    private long lastRefreshTime = 0;
    private boolean isCleanDone;
    private Target26Helper target26Helper;
    /**
     * Event names handed to the finish page or the clean detail page in the
     * "key_finish_transformation" extra. Each entry point clears and refills the list just before
     * launching, so it only describes the latest launch.
     */
    private ArrayList<String> finishTransformationList = new ArrayList<>();
    private boolean dynamicFunctionLoaded;
    private DynamicFunctionBean dynamicFunctionBean;
    /**
     * True while the net card shows the unlock icon. The next net tap then plays a video ad
     * instead of opening the speed test, and clears this flag.
     */
    private boolean isNetDeblockPending;
    private String currentWifiName;
    /**
     * deepSpeedRunning is cleared and deepSpeedFinished is set by the "deep_speed_finished" Bus
     * event. updateFingerGuide and onResume read them to decide whether the finger hint and the
     * follow-up guides may run.
     */
    private boolean deepSpeedRunning;
    private boolean deepSpeedFinished;
    private boolean hasDeepSpeed;

    /**
     * Sent as the "acc_list" extra to the accelerate animation activity. initPageState creates it
     * empty.
     */
    private List<String> accelerateAppList;

    /**
     * Card settings taken from the dynamic function config. updateFunctionEntries fills them; the
     * card updaters fall back to built-in text and drawables while they are null.
     */
    private DynamicFunctionBean.DetailBean garbageDetail;
    private DynamicFunctionBean.DetailBean videoDetail;
    private DynamicFunctionBean.DetailBean wechatDetail;
    private DynamicFunctionBean.DetailBean protectEyesDetail;
    private DynamicFunctionBean.DetailBean gameDetail;
    private DynamicFunctionBean.DetailBean netDetail;
    private DynamicFunctionBean.DetailBean functionDetail;
    private DynamicFunctionBean.DetailBean wlanDetail;
    /**
     * Set at the end of onScanFinished. A tap on the header size text starts a speed-up only after
     * that.
     */
    private boolean guideDismissed = false;
    private String cachedDynamicKey;
    private HomeGuideView secondGuideDialog;
    private final int firstStep = 1;
    private final int secondStep = 2;
    private final int thirdStep = 3;
    private final int fourthStep = 4;
    private final int fifthStep = 5;
    private final int sixthStep = 6;
    private IGuide guideCurtain;
    private IGuide secondaryGuideCurtain;
    private boolean guideShownFlag = false;
    private long guideShownTime;
    /**
     * False while a curtain guide is on screen; set in onShow and back to true on the close button
     * or in onResume. onViewClicked ignores every tap while it is false, so an overlay left on
     * screen without being closed blocks the cards until the next onResume.
     */
    private boolean guideCompleted = true;
    private boolean guideClickPending;
    private boolean guideClickPending2 = true;
    private boolean hasRequestedInteractAd = false;
    private boolean hasShownGuide = false;

    /**
     * Read only in onPause, to report how long passed between this field's initialisation and the
     * moment the activity finishes.
     */
    private long pageStartTime = System.currentTimeMillis(); // 记录页面开始显示的时间

    /**
     * The ad presenter is created on the ThreadPool 2100 ms later and asks for two ad codes, and
     * the ad-test and log flags are reloaded at the same time. The title-ad helper and the finish
     * router are created right away, so click handlers can use them before that task runs.
     */
    @Override
    public void initPresenter() {
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                Mobile360InteractAdPresenter present = new Mobile360InteractAdPresenter();
                present.setVM(MobileSpeedFragment.this, new Mobile360InteractModel());
                present.mContext = getActivity();
                present.requestFor360InteractAd("sjgjmodulemain");
                present.requestFor360InteractAd("mobile_home_title_ad_code");
                AdConfig.isAdTestMode = PrefsUtil.getInstance().getBoolean("is_ad_test_mode", false);
                LogUtils.LOG_STATUS = PrefsUtil.getInstance().getBoolean("receiver_log_status", false);
            }
        }, 2100);
        interactAdPresenter = new TitleAdHelper(getActivity());
        adPresenter = new FinishRouter(getActivity());
    }


    @Override
    protected void initView(View view) {
        // The layout is bound before anything touches a view. Bus subscriptions are registered
        // before initPageState starts the scan, so the memory results posted during the scan have
        // a subscriber.
        unbinder = ButterKnife.bind(this, rootView);
        registerBusEvents();
        initPageState();
        showPermissionWarning();
    }

    private void showPermissionWarning() {
        // The icon appears only when the stored switch equals 1 and hasMissingPermissions finds a
        // gap. The first shake starts 3000 ms later, and each shake then schedules the next one.
        if (PrefsUtil.getInstance().getInt("mobile_home_page_permiss_warning_show", 0) == 1 && hasMissingPermissions()) {
            mIvWarning.setVisibility(View.VISIBLE);
            UMMobileAgentUtil.onEvent("xbagg_sy_top_empower_show");
            Message msg = Message.obtain();
            msg.what = MSG_SHAKE_WARNING;
            handler.sendMessageDelayed(msg, 3000);
        }
    }

    public Animation shakeAnimation(int counts) {
        // A new rotation is built on every call and stored in the field, replacing the previous
        // one. Animation.RESTART has the value 1, the same as RELATIVE_TO_SELF, so the pivot sits
        // at 30% of the icon's width and height. With counts 6 the cycle interpolator swings the
        // icon between -10 and +10 degrees six times over each 1000 ms run, and repeatCount 1
        // plays it twice.
        shakeAnimation = new RotateAnimation(0, 10, Animation.RESTART, 0.3f, Animation.RESTART, 0.3f);
        shakeAnimation.setInterpolator(new CycleInterpolator(counts));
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
                    // Rescheduling stops only when isAnimationPaused is true. Anything thrown
                    // while posting is swallowed, so the shake loop simply ends.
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
        // Runs on the ThreadPool from runStartupTasks, at most once per TimeUtil.isNextDay period
        // for its key. It stores the names of the first min(9, size) apps and skips null entries
        // or null names, so with 5 apps where one has no name, 4 names are saved.
        List<ApkInfo> apkInfoList = MobileManagerApplication.apkInfoList;
        if (!CheckEmptyUtils.isEmpty(apkInfoList)) {
            if (TimeUtil.isNextDay("mobile_random_applist_has_saved")) {
                List<String> ramdonAppName = new ArrayList<>();
                int indexSize = 9;
                if (apkInfoList.size() < 9) {
                    indexSize = apkInfoList.size();
                }
                for (int x = 0; x < indexSize; x++) {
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
        // The first-launch speed flag needs both an open previous activity and the stored switch
        // set to 1.
        if (AppManager.getAppManager().preActivity() != null) {
            if (PrefsUtil.getInstance().getInt("mobile_first_launch_do_speed_func_switch") == 1) {
                isFirstLaunchSpeedEnabled = true;
            }
        }
        // Once an unlock video ad code has been used, the unlock is stored permanently, so the
        // lock icons stay hidden on later launches.
        if (MobileAdUtils.isAdCodeUsed("mobile_ad_sjsd_deblocking_video_code")) {
            Sp.put("hasVirusKillUnlocked", true);
            Sp.put("isLockVirus", false);
        }

        if (MobileAdUtils.isAdCodeUsed("mobile_ad_webspeed_deblocking_video_code")) {
            Sp.put("hasWifiSpeedUnlocked", true);
            isNetDeblockPending = false;
        }

        // The guide config is fetched only when the hourly window is due and nothing usable is
        // cached. A usable cache is applied at once and the second guide is checked 1500 ms later.
        // When the window is not due and there is no cache, no guide can run until a later launch
        // fetches one.
        GuideViewBean guideViewBean = Sp.getObj("guideViewBean", GuideViewBean.class);
        boolean isTimeToRequest = AdConfigUtils.isTimeToGetDataByHour("getGuideConfigList");
        if (isTimeToRequest && (guideViewBean == null || guideViewBean.getDetail() == null)) {
            getGuideConfigList();
        } else if (guideViewBean != null && guideViewBean.getDetail() != null) {

            guideDetails.addAll(guideViewBean.getDetail());
            CommonAppUtils.postDelay(getActivity(), rlt_main_game_view, 1500L, new CommonAppUtils.PostDelayListener() {
                @Override
                public void onPostDelayListener() {
                    checkSecondGuide();
                }
            });
        }
        accelerateAppList = new ArrayList<>();
        accelerateAppList.clear();

        // Scroll callbacks reach onScroll and onScrollUp. The zoom view is the header block the
        // scroll view stretches on pull.
        main_scroll_view.setOnScrollListener(this);
        main_scroll_view.setDropRlView(rl_speed_all_zoom_view);
        target26Helper = new Target26Helper(getActivity());
        // Granted and denied both call the same refresh. That refresh resumes a garbage clean that
        // the storage-permission guide had blocked, whatever the user answered.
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
        // Either plays the scan animation and starts a memory scan, or, within three minutes of
        // the last speed-up, shows the finished state at once.
        runMemoryScanFlow();

        // Once the speed guide has been shown, the daily config requests are scheduled 3000 ms
        // after startup, or later while the splash or finish-pre screen is open.
        if (Sp.getBoolean("hasShowSpeedGuide") && (getActivity() != null)) {
            CommonAppUtils.postDelay(getActivity(), tv_main_net_view, 3000, () -> {
                scheduleSpeedGuide();
            });
        }

        //显示已守护天数
        tv_activity_main_foot_date.setText("已守护您" + TimeUtils.userActiveDays("mobile_main_user_time_save") + "天");

    }

    private void scheduleSpeedGuide() {
        // Runs requestDailyConfigs at once when neither NormalSplashActivity nor FinishPreActivity
        // is open. Otherwise it tries once more after 10000 ms through showGuideAfterDelay, which
        // does not check those activities again.
        try {
            if (!AppManager.getAppManager().isOpenActivity(NormalSplashActivity.class) && !AppManager.getAppManager().isOpenActivity(FinishPreActivity.class)) {
                requestDailyConfigs();
            } else {
                // 开屏或者结束页还在，引导可以晚点出现
                CommonAppUtils.postDelay(getActivity(), tv_main_net_view, 10000, () -> {
                    showGuideAfterDelay();
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Delayed entry from scheduleSpeedGuide; runs the daily config requests without further
     * checks.
     */
    private void showGuideAfterDelay() {
        requestDailyConfigs();
    }

    /**
     * 执行首页日常任务并刷新各功能卡片
     */
    private void runStartupTasks() {
        // Called after a scan with a non-zero result, or directly from runMemoryScanFlow inside
        // the three-minute window. On a new TimeUtil day the kill-page flag and the virus count
        // are reset first.
        if (TimeUtil.isNextDay("mobile_whether_show_kill_pages_next_day")) {
            PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
            PrefsUtil.getInstance().putInt("mobile_home_virus_kill_numbers", 0);
        }
        refreshUpdateTextVisibility();
        // When notification listener access is granted but the service is not running, it is
        // toggled so that it starts again.
        if (ServiceUtil.isNotificationListenerServiceOpen(getActivity())) {
            if (!ServiceUtil.isNotificationServiceRunning()) {
                ServiceUtil.toggleNotificationListenerService(getActivity());
            }
        }
        // These animators must exist before scrolling means anything: onScroll returns early while
        // bubbleAnimator is null, so scrolls before the first startup have no effect.
        initShowButtonAnimator();
        initHideButtonAnimator();
        // Storage work that should not block the UI: the daily app-name cache, the first antivirus
        // display time (written only while still 0), the periodic ad table purge and the removal
        // of outdated red-packet rows.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                cacheRandomAppNames();
                long hasSavedAntivirusTime = PrefsUtil.getInstance().getLong(ANTIVIRUS_SHOW_FIRST);
                if (hasSavedAntivirusTime == 0) {
                    PrefsUtil.getInstance().putLong(ANTIVIRUS_SHOW_FIRST, System.currentTimeMillis());
                }
                if (AdUtils.isTimeToGetData("key_ad_clear_db", 1)) {
                    AdDatabase.getInstance().deleteAllAggAd();
                }
                MobileAdUtils.initBackUpRequest();
                com.syrolia.assist.databases.AdDatabase.getInstance().deleteOutDateRedPacketInfo();
            }
        });
        // Runs 100 ms later on the handler's thread. The cached dynamic config is applied first,
        // if it has entries. A request is then sent once while either unlock is missing, since
        // shouldRequestDynamicFunction is set to false right after, and another whenever the daily
        // marker is not today's. Each condition sends its own request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String lastRequestDate = PrefsUtil.getInstance().getString(REQUEST_DYNAMIC_FUNCTION_TODAY);
                dynamicFunctionBean = PrefsUtil.getInstance().getObject("dynamicFunctionBean", DynamicFunctionBean.class);
                if (dynamicFunctionBean != null && dynamicFunctionBean.getDetail() != null && dynamicFunctionBean.getDetail().size() > 0) {
                    updateFunctionEntries();
                }
                if (!Sp.getBoolean("hasVirusKillUnlocked") || !Sp.getBoolean("hasWifiSpeedUnlocked")) {
                    if (PrefsUtil.getInstance().getBoolean("shouldRequestDynamicFunction", true)) {
                        PrefsUtil.getInstance().putBoolean("isFirstRequestDynamicFunction", true);
                        getDynamicFunctionList();
                    }
                    PrefsUtil.getInstance().putBoolean("shouldRequestDynamicFunction", false);
                }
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
        // Outside 07:00 to 22:00 the protect-eyes card is refreshed, so it takes its night look
        // unless the card was already tapped today.
        if (!TimeUtils.isRightTimeZone("07:00", "22:00")) {
            updateProtectEyesView();
        }
        updateMyBadge();
        // Posts the stored badge number again so the news tab shows it after a restart.
        if (PrefsUtil.getInstance().getBoolean(SHOW_NEWS_BADGE, false)) {
            //需要小点点
            Bus.post("ChangeNewsBadge", PrefsUtil.getInstance().getInt(NEWS_COUNT));
        }

        scheduleVersionCheck();

        // Each card is evaluated in its default mode. updateGarbageCard(false) and
        // updateWechatCard(false) still highlight when today's markers call for it.
        updateWechatCard(false);
        updateGarbageCard(false);
        updateVideoCard(false);

        updateWlanView();
        updateNetworkCard(false);
        updateTemperatureView();
    }

















    /**
     * 加载手指滑动的动画
     */
    private void playFingerAnimation(final ImageView finger) {
        // One finger cycle takes about 2700 ms. The finger rises 130 px and fades in over 1000 ms,
        // flips to the tap image at the end, back at 500 ms, to tap again at 1000 ms, then fades
        // out for 500 ms after a 1200 ms delay. fingerAnimating stays true until the fade-out
        // ends, which fits inside the 3-second tick of startFingerBlink.
        fingerAnimating = true;
        finger.setImageResource(R.drawable.finger_normal);
        finger.setVisibility(View.VISIBLE);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(finger, "translationY", 0, -130f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(finger, "alpha", 0, 1);
        fingerAnimatorSet = new AnimatorSet();
        fingerAnimatorSet.setDuration(1000);
        fingerAnimatorSet.setInterpolator(new LinearInterpolator());
        fingerAnimatorSet.playTogether(objectAnimator, objectAnimator2);
        fingerAnimatorSet.start();

        // The listener is attached right after start(). The end callback still arrives, because
        // the set only ends 1000 ms later.
        fingerAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finger.setImageResource(R.drawable.finger_tab);
                CommonAppUtils.postDelay(getActivity(), finger, 500L, () -> finger.setImageResource(R.drawable.finger_normal));
                CommonAppUtils.postDelay(getActivity(), finger, 1000L, () -> finger.setImageResource(R.drawable.finger_tab));
                fingerAnimator = ObjectAnimator.ofFloat(finger, "alpha", 1, 0);
                fingerAnimator.setDuration(500);
                fingerAnimator.setStartDelay(1200);
                fingerAnimator.start();
                fingerAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        finger.setImageResource(R.drawable.finger_normal);
                        fingerAnimating = false;
                    }
                });
            }
        });
    }

    /**
     * 更新数据显示
     */
    private void updateFunctionEntries() {
        // Only entries whose function type is "1" are applied. Each is matched by its function
        // name; unknown names are ignored, and a later entry with the same name overwrites an
        // earlier one. dynamicFunctionBean must be non-null, which both callers check first.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        List<DynamicFunctionBean.DetailBean> detailBeans = dynamicFunctionBean.getDetail();
        for (DynamicFunctionBean.DetailBean detail : detailBeans) {
            if ("1".equals(detail.getFunctionType())) {
                switch (detail.getFuncName()) {
                    case "手机降温":
                        functionDetail = detail;
                        tv_main_temperature_name.setText(functionDetail.getIndexName());
                        tv_main_temperature_desc.setText(functionDetail.getSubTitle());
                        ImageLoaderUtils.display(getContext(), img_main_temperature_view, functionDetail.getIndexIcon(), R.drawable.img_activity_main_temperature_normal, R.drawable.img_activity_main_temperature_normal);
                        break;
                    case "短视频专清":
                        videoDetail = mVideoBean = detail;
                        tv_main_video_name.setText(videoDetail.getIndexName());
                        // The configured subtitle replaces the video text only when that text is
                        // non-empty and has no digit, so a found count such as "12个" from
                        // updateVideoCard stays on screen.
                        String scanResult = tv_main_video_desc.getText().toString();
                        if (!TextUtils.isEmpty(scanResult) && !MobileAppUtil.hasDigit(scanResult)){
                            tv_main_video_desc.setText(""+videoDetail.getSubTitle());
                        }
                        // A white description means the card is in its highlighted guide state.
                        // The normal icon is loaded only when the card is not highlighted, so the
                        // guide icon is not replaced.
                        if (tv_main_video_desc != null && tv_main_video_desc.getCurrentTextColor() != getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
                            ImageLoaderUtils.displayGif(getContext(), img_main_video_view, videoDetail.getIndexIcon(), R.drawable.img_activity_main_video_normal, R.drawable.img_activity_main_video_normal);
                        }
                        break;
                    case "微信专清":
                        wechatDetail = mWechatBean = detail;
                        tv_main_wechat_name.setText(wechatDetail.getIndexName());
                        tv_main_wechat_desc.setText(wechatDetail.getSubTitle());
                        if (tv_main_wechat_desc != null && tv_main_wechat_desc.getCurrentTextColor() != getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
                            ImageLoaderUtils.displayGif(getContext(), img_main_wechat_view, wechatDetail.getIndexIcon(), R.drawable.img_activity_main_wx_normal, R.drawable.img_activity_main_wx_normal);
                        }
                        break;
                    case "垃圾清理":
                        garbageDetail = mGarbageBean = detail;
                        tv_main_garbage_name.setText(garbageDetail.getIndexName());
                        tv_main_garbage_desc.setText(garbageDetail.getSubTitle());
                        ImageLoaderUtils.displayGif(getContext(), img_main_garbage_view, garbageDetail.getIndexIcon(), R.drawable.img_activity_main_garbage_normal, R.drawable.img_activity_main_garbage_normal);
                        break;
                    case "护眼模式":
                        protectEyesDetail = detail;
                        // The configured text applies only between 07:00 and 22:00; outside that
                        // range the night text set by updateProtectEyesView stays.
                        if (TimeUtils.isRightTimeZone("07:00", "22:00")) {//如果在07:00~22:00之间，显示护眼模式
                            tv_main_protect_eyes_name.setText(protectEyesDetail.getIndexName());
                            tv_main_protect_eyes_desc.setText(protectEyesDetail.getSubTitle());
                        }
                        if (tv_main_protect_eyes_desc != null && tv_main_protect_eyes_desc.getCurrentTextColor() != getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
                            ImageLoaderUtils.displayGif(getContext(), img_main_protect_eyes_view, protectEyesDetail.getIndexIcon(), R.drawable.img_activity_main_protect_eyes_normal, R.drawable.img_activity_main_protect_eyes_normal);
                        }
                        break;
                    case "游戏加速":
                        gameDetail = mGameBean = detail;
                        tv_main_game_name.setText(gameDetail.getIndexName());
                        tv_main_game_desc.setText(gameDetail.getSubTitle());
                        ImageLoaderUtils.display(getContext(), img_main_game_view, gameDetail.getIndexIcon(), R.drawable.img_activity_main_game_normal, R.drawable.img_activity_main_game_normal);
                        break;
                    case "网络加速":
                        netDetail = mNetBean = detail;
                        tv_main_net_name.setText(netDetail.getIndexName());
                        tv_main_net_desc.setText(netDetail.getSubTitle());
                        ImageLoaderUtils.display(getContext(), img_main_net_view, netDetail.getIndexIcon(), R.drawable.img_activity_main_net_normal, R.drawable.img_activity_main_net_normal);
                        // The unlock icon appears only when the entry asks for a video unlock, the
                        // wifi-speed unlock is not stored yet, and at least one of the two unlock
                        // video codes is available. Setting isNetDeblockPending makes the next net
                        // tap play the ad.
                        if (detail.getIsVideoUnlock() == 1 && !Sp.getBoolean("hasWifiSpeedUnlocked")) {
                            if (MobileAdUtils.isAdAvailable("mobile_sq_ad_unlock_video_code_1") || MobileAdUtils.isAdAvailable("mobile_sq_ad_unlock_video_code_2")) {
                                iv_wifi_speed_unlock.setVisibility(View.VISIBLE);
                                isNetDeblockPending = true;
                                //上报网络解锁曝光
                                MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_sy_webspeed_deblocking_show");
                                UMMobileAgentUtil.onEvent("xbagg_sy_webspeed_deblocking_show");
                            }
                        }
                        break;
                    case "免费WIFI":
                        wlanDetail = detail;
                        tv_main_wlan_name.setText(wlanDetail.getIndexName());
                        tv_main_wlan_desc.setText(wlanDetail.getSubTitle());
                        ImageLoaderUtils.display(getContext(), img_main_wlan_view, wlanDetail.getIndexIcon(), R.drawable.img_activity_main_wlan_optimize_normal, R.drawable.img_activity_main_wlan_optimize_normal);
                        break;
                }
            }
        }
    }

    private void scheduleVersionCheck() {
        // The check runs 3000 ms after startup and only when more than 86,400,000 ms (24 hours)
        // have passed since the stored time. With no stored time, read as 0, it always runs.
        main_scroll_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                long lastTime = PrefsUtil.getInstance().getLong("time_last_version_update");
                if (now - lastTime > 24 * 60 * 60 * 1000) {
                    checkAppUpgrade();
                }
            }
        }, 3000);
    }

    private void  refreshUpdateTextVisibility(){
        // The work runs on the io scheduler. It starts from the stored "show update" flag. If the
        // upgrade directory resolves, the package-named APK inside it decides the result: a
        // missing file gives false, a newer version gives true, and an equal or older one is
        // deleted and gives false. If the APK's version name cannot be read, or the directory
        // lookup fails, the stored flag is used unchanged.
        clockDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe( ObservableEmitter<Boolean> e) throws Exception {
                boolean hasNewVerApk= PrefsUtil.getInstance().getBoolean("show_update_text_in_main_page");

                String path=null;
                try {
                    path=FileUtil.getDir(FileUtil.StoragePaths.UPGRADE_DIR);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if(!TextUtils.isEmpty(path)) {//若存在新版本apk安装包，且版本号大于当前版本，则显示
                    File apk = new File(path.concat(AppUtil2.getPackageName()).concat(".apk"));
                    if (apk.exists()){
                        String newApkVer= MobileAppUtil.getUninstallApkVerName(apk.getAbsolutePath());
                        if (!TextUtils.isEmpty(newApkVer)) {
                            // A result of 1 means the downloaded APK is newer than the installed
                            // version; any other result deletes the file and hides the hint.
                            if (MobileAppUtil.compareVersion(newApkVer, MobileAppUtil.getInstalledAPkVersionName(getContext(), AppUtil2.getPackageName())) == 1) {
                                hasNewVerApk = true;
                            } else {
                                apk.deleteOnExit();
                                try {
                                    FileUtils.forceDelete(apk);
                                } catch (IOException ioException) {
                                    ioException.printStackTrace();
                                }
                                hasNewVerApk = false;
                            }
                        }
                    }else {
                        hasNewVerApk = false;
                    }

                }
                e.onNext(hasNewVerApk);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe((hasNewVerApk)->
        {
            // Runs on the main thread. AutoDispose ties the subscription to this fragment's
            // lifecycle, and errors are dropped through ignoreRequestError.
            if (hasNewVerApk) {
                tv_app_update.setVisibility(View.VISIBLE);
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sy_logo_upgrade_show");
                UMMobileAgentUtil.onEvent("xbagg_sy_logo_upgrade_show");
            } else {
                tv_app_update.setVisibility(View.GONE);
            }
        },(e-> ignoreRequestError(e)));
    }

    private void checkAppUpgrade() {
        // Nothing happens without a network. A "no new version" answer clears the stored flag and
        // hides the hint. Any upgrade response also hides the hint, because the upgrade flow takes
        // over from there.
        if (NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
            new UpgradeManager(getActivity()).requestUpgradeInfo(new UpgradeManager.NewVersionCallback() {
                @Override
                public void haveNewVersion(boolean haveNew) {
                    if (!haveNew) {
                        PrefsUtil.getInstance().putBoolean("show_update_text_in_main_page", false);
                        tv_app_update.setVisibility(View.GONE);
                    }
                }
            }, new UpgradeManager.ResponseCallback() {
                @Override
                public void onResponse(UpdateTaskBean updateTaskBean) {
                    tv_app_update.setVisibility(View.GONE);
                }
            });
        }
    }
    private static final long SEND_TOO_MUCH_MEMORY_INTERVAL = 3 * 60 * 1000;
    private String memorySizeValue;
    private String memorySizeUnit;
    private FinishRouter finishRouter;
    private boolean pendingSpeedFinishAction;
    private Animation warningAnimation;
    private IGuide guideDialog;
    private boolean initialized;
    private boolean permissionsAllOpened;
    /**
     * Set by the "speed_finished" event. onResume and updateFingerGuide treat it as "a speed-up
     * has completed", which unlocks the follow-up guides and the finger hint.
     */
    private boolean isNetSpeedLocked;
    /**
     * Bytes added up from the "scan_app_memory" events, and set directly by the no-access event.
     * Every change is also written to Sp under the same name.
     */
    private long currentMemorySize = 0L;

    private void registerBusEvents() {
        // Most subscriptions go through Bus, and onDestroyView calls Bus.clear. The last two go
        // through mRxManager.
        Bus.subscribe("deep_dialog_close", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileSpeedFragment.this.addWidgetOnUnlock();
            }
        });
        Bus.subscribe("permiss_has_opened_all", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (MobileSpeedFragment.this.warningAnimation != null) {
                    MobileSpeedFragment.this.warningAnimation.cancel();
                    MobileSpeedFragment.this.warningAnimation = null;
                }
                MobileSpeedFragment.this.mIvWarning.setVisibility(View.GONE);
                if (MobileSpeedFragment.this.mTvWarningBubble.getVisibility() == View.VISIBLE) {
                    MobileSpeedFragment.this.mTvWarningBubble.setVisibility(View.GONE);
                }
                MobileSpeedFragment.this.permissionsAllOpened = true;
            }
        });
        // A rescan request clears the previous totals first, so the new count starts from zero
        // instead of adding to the old result.
        Bus.subscribe("start_scan_memory_increase", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileSpeedFragment.this.resetScanState();
                MobileSpeedFragment.this.startScanAnimation();
            }
        });
        Bus.subscribe("speed_btn_clicked", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Taps within 300 ms are dropped. The rest follows the header button's click path,
                // without the notification and the use-time writes.
                if (TimeUtils.isFastClick(300L)) {
                    return;
                }
                MobileSpeedFragment.this.resetFuncScanTime();
                PrefsUtil.getInstance().putString("speed_click", DateUtils.getDateTime() + "1");
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_jiasu_all_click");
                UMMobileAgentUtil.onEvent("xbagg_sy_jiasu_all_click");
                MobileSpeedFragment.this.recordFunctionClick(1);
                MobileSpeedFragment.this.startSpeedUp(true);
            }
        });
        Bus.subscribe("scan_app_memory", new Consumer<Double>() {
            @Override
            public void accept(Double sizeInMb) throws Exception {
                // Each event adds its size in MB, converted to bytes. For example, 1.5 arrives as
                // 1,572,864 bytes. The header shows the running total, but this path does not call
                // onScanFinished; only the count-up does.
                MobileSpeedFragment.this.currentMemorySize = MobileSpeedFragment.this.currentMemorySize + new Double(sizeInMb.doubleValue() * 1024.0 * 1024.0).longValue();
                Sp.put("currentMemorySize", MobileSpeedFragment.this.currentMemorySize);
                String value = UnitUtils.getValue(UnitUtils.formatSize(MobileSpeedFragment.this.currentMemorySize));
                MobileSpeedFragment.this.memorySizeValue = value;
                MobileSpeedFragment.this.memorySizeUnit = UnitUtils.getUnit(UnitUtils.formatSize(MobileSpeedFragment.this.currentMemorySize));
                // The unit label switches to GB once the total reaches that range. It is never
                // switched back in this handler.
                if (MobileSpeedFragment.this.memorySizeUnit.contains("G")) {
                    MobileSpeedFragment.this.tv_scan_finish_memory_unit.setText("GB");
                }
                // A value longer than three characters in a non-GB unit loses its decimals. For
                // example, "612.5" becomes 613 through Math.round.
                if (MobileSpeedFragment.this.memorySizeValue.length() > 3 && !MobileSpeedFragment.this.memorySizeUnit.contains("G")) {
                    MobileSpeedFragment.this.memorySizeValue = "" + Math.round(Float.valueOf(MobileSpeedFragment.this.memorySizeValue).floatValue());
                }
                MobileSpeedFragment.this.tv_speed_memory_size.setText(MobileSpeedFragment.this.memorySizeValue);
            }
        });
        Bus.subscribe("scan_app_memory_no_access", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Without access, show a random size between 601 and 950 MB
                int sizeInMb = new Random().nextInt(950) % 350 + 601;
                // The int product is at most 950 × 1,048,576 = 996,147,200, below 2^31, so it does
                // not overflow before being widened to long.
                MobileSpeedFragment.this.currentMemorySize = sizeInMb * 1024 * 1024;
                Sp.put("currentMemorySize", MobileSpeedFragment.this.currentMemorySize);
                // Only this path drives the header count-up, and that count-up ends in
                // onScanFinished.
                MobileSpeedFragment.this.startCountAnimation(MobileSpeedFragment.this.currentMemorySize);
            }
        });
        Bus.subscribe("clean_total", new Consumer<Long>() {
            @Override
            public void accept(Long total) throws Exception {
                // A positive total stores the formatted size without its last character. For
                // example, "12.3MB" is stored as "12.3M". The card is then evaluated with false,
                // which allows the highlight. A zero total passes true, which restores the normal
                // look.
                if (total > 0L) {
                    String s = UnitUtils.formatSize(total);
                    PrefsUtil.getInstance()
                            .putString("mobile_main_garbage_clean_guide_value", s.substring(0, s.length() - 1));
                    MobileSpeedFragment.this.updateGarbageCard(false);
                } else {
                    MobileSpeedFragment.this.updateGarbageCard(true);
                }
            }
        });
        Bus.subscribe("wechat_total", new Consumer<Long>() {
            @Override
            public void accept(Long total) throws Exception {
                if (total > 0L) {
                    String s = UnitUtils.formatSize(total);
                    String value = UnitUtils.getValue(s);
                    String unit = UnitUtils.getUnit(s);
                    // The unit is cut to its first letter, so "35MB" becomes "35M". The wechat
                    // card uses true here to highlight it; zero passes false.
                    String shortSize = unit.trim().length() > 1 ? value + unit.substring(0, 1) : value + unit;
                    PrefsUtil.getInstance().putString("mobile_main_wechat_clean_guide_value", shortSize);
                    MobileSpeedFragment.this.updateWechatCard(true);
                } else {
                    MobileSpeedFragment.this.updateWechatCard(false);
                }
            }
        });
        Bus.subscribe("video_clear", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileSpeedFragment.this.updateCleanItems();
                MobileSpeedFragment.this.updateHeadState();
            }
        });
        // Writing the strong-clean marker moves forward the cards whose highlight needs several of
        // today's cleans (video, game, net, wlan, temperature). The finger hint is cancelled
        // because the garbage clean it pointed at is done.
        Bus.subscribe("garbadge_clear_finished", new Consumer<String>() {
            @Override
            public void accept(String s) {
                PrefsUtil.getInstance().putString("strong_clear_click", DateUtils.getDateTime() + "1");
                MobileSpeedFragment.this.updateGarbageCard(true);
                MobileSpeedFragment.this.updateVideoCard(false);
                MobileSpeedFragment.this.updateWechatCard(false);
                MobileSpeedFragment.this.showStrongCleanTip(false);
                MobileSpeedFragment.this.updateCleanItems();
                MobileSpeedFragment.this.updateHeadState();
            }
        });
        Bus.subscribe("video_clear_finished", new Consumer<String>() {
            @Override
            public void accept(String s) {
                PrefsUtil.getInstance().putString("video_click", DateUtils.getDateTime() + "1");
                MobileSpeedFragment.this.updateVideoCard(false);
                MobileSpeedFragment.this.updateCleanItems();
                MobileSpeedFragment.this.updateHeadState();
            }
        });
        Bus.subscribe("wx_clear_finished", new Consumer<String>() {
            @Override
            public void accept(String s) {
                // Besides the click marker, the last-use time is stored, then the wechat, video,
                // game and net cards and the badges are evaluated again.
                PrefsUtil.getInstance().putString("wx_clear_click", DateUtils.getDateTime() + "1");
                PrefsUtil.getInstance().putLong("wx_last_used_time", System.currentTimeMillis());
                MobileSpeedFragment.this.updateWechatCard(false);
                MobileSpeedFragment.this.updateVideoCard(false);
                MobileSpeedFragment.this.updateCleanItems();
                MobileSpeedFragment.this.updateHeadState();
                MobileSpeedFragment.this.showStrongCleanTip(false);
            }
        });
        Bus.subscribe("speed_finished", new Consumer<String>() {
            @Override
            public void accept(String s) {
                // Any guide stored in guideDialog is closed before the header switches to the
                // finished state.
                if (MobileSpeedFragment.this.guideDialog != null) {
                    MobileSpeedFragment.this.guideDialog.dismissGuide();
                }
                MobileSpeedFragment.this.isNetSpeedLocked = true;
                MobileSpeedFragment.this.updateHeadState();
                MobileSpeedFragment.this.showSpeedMemoryView();
                MobileSpeedFragment.this.showMemorySize();
                MobileSpeedFragment.this.updateVideoCard(false);
                // The delayed call to handleContext runs only if pendingSpeedFinishAction is set,
                // and the flag is then cleared.
                if (MobileSpeedFragment.this.pendingSpeedFinishAction) {
                    CommonAppUtils.postDelay(MobileSpeedFragment.this.getActivity(),
                            MobileSpeedFragment.this.tv_main_garbage_desc, 500L, () -> onSpeedFinishDelayed());
                    MobileSpeedFragment.this.pendingSpeedFinishAction = false;
                }
                MobileSpeedFragment.this.updateCleanItems();
                MobileSpeedFragment.this.updateGarbageCard(false);
            }

            private void onSpeedFinishDelayed() {
                MobileSpeedFragment.this.handleContext(MobileSpeedFragment.this.getActivity());
            }
        });
        Bus.subscribe("deep_speed_finished", new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                MobileSpeedFragment.this.deepSpeedRunning = false;
                // A value of 1 marks the deep speed-up as finished. Any other value re-arms the
                // finger on a highlighted garbage card and checks the next guide.
                if (integer.intValue() == 1) {
                    MobileSpeedFragment.this.deepSpeedFinished = true;
                } else {
                    if (MobileSpeedFragment.this.iv_finger_garbage != null
                            && MobileSpeedFragment.this.tv_main_garbage_desc != null
                            && MobileSpeedFragment.this.tv_main_garbage_desc.getCurrentTextColor()
                            == MobileSpeedFragment.this.getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
                        MobileSpeedFragment.this.startFingerBlink(MobileSpeedFragment.this.iv_finger_garbage);
                    }
                    MobileSpeedFragment.this.checkSecondGuide();
                }
            }
        });
        Bus.subscribe("ACCELERATE_PAGE_SELECT_SIZE", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                // Sizes are taken only within 180,000 ms of the last speed-up launch.
                // finishSpeedBoost then adds the size to today's total. The formatSize result is
                // not used.
                if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory")
                        <= 180000L) {
                    UnitUtils.formatSize(size);
                    MobileSpeedFragment.this.finishSpeedBoost(size.longValue());
                }
            }
        });
        Bus.subscribe("haveNoUpdate", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileSpeedFragment.this.tv_app_update.setVisibility(View.GONE);
            }
        });
        // These two go through mRxManager instead of Bus.
        mRxManager.on("bus_setting_result", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MobileSpeedFragment.this.onStoragePermissionResult();
            }
        });
        mRxManager.on("action_lock_video_ad_close", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // A close event while the app is marked as in the background is ignored, so the
                // net speed test is not started off-screen.
                if (!MobileManagerApplication.isAppInBackground) {
                    MobileSpeedFragment.this.onLockVideoAdClosed(s);
                }
            }
        });
    }

    private void onLockVideoAdClosed(String flag) {
        // If the last tap was the net card (5), the closed unlock video opens the speed test at
        // once and stores the unlock. isNetDeblockPending was already cleared, so startNetSpeed
        // takes its normal path. The progress goes back to 0 in every case where the activity is
        // alive.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (cleanProgress == 5) {
                startNetSpeed();
                Sp.put("hasWifiSpeedUnlocked", true);
            }
            cleanProgress = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Taps are allowed again even if a curtain was left open, because onViewClicked checks
        // this flag.
        guideCompleted = true;
        if (getUserVisibleHint()) {
            if (lottie_clean != null)
                lottie_clean.resumeAnimation();
            updateFingerGuide();

            // The guides and the warning icon are handled here only once the speed guide has been
            // shown, or when every ad switch is off.
            if (Sp.getBoolean("hasShowSpeedGuide") || !CommonSwitchUtils.getAllAdSwitchStatues()) {
                if (mIvWarning != null && !Target26Helper.hasFloatPermission() && MobileAppUtil.isOpenSwitch("mobile_home_page_permiss_warning_show")) {
                    mIvWarning.setVisibility(View.VISIBLE);
                    UMMobileAgentUtil.onEvent("xbagg_sy_xfqx_show");
                }
                if (mIvWarning != null && Target26Helper.hasFloatPermission() && MobileAppUtil.isOpenSwitch("mobile_home_page_permiss_warning_show")) {
                    mIvWarning.setVisibility(View.GONE);
                }

                // After a speed-up, the next guide depends on the deep speed-up. If it finished,
                // the second guide is checked. If not, the third guide is checked once both
                // earlier guides have been shown. With no deep speed-up, the second guide is
                // checked and guideShownFlag is set. Without a speed-up, only the third guide is
                // checked, after 1000 ms.
                if (isNetSpeedLocked) {
                    Bus.post("guildDismiss", true);
                    if (hasDeepSpeed) {
                        if (deepSpeedFinished) {
                            checkSecondGuide();
                        } else {
                            if (Sp.getBoolean("hasShowSpeedGuide") && (Sp.getBoolean("hasShowOtherGuide"))) {
                                checkThirdGuide();
                            }
                        }
                    } else {
                        checkSecondGuide();
                        guideShownFlag = true;
                    }
                } else {
                    CommonAppUtils.postDelay(getActivity(), iv_finger_garbage, 1000L, new CommonAppUtils.PostDelayListener() {
                        @Override
                        public void onPostDelayListener() {
                            if (Sp.getBoolean("hasShowSpeedGuide") && (Sp.getBoolean("hasShowOtherGuide"))) {
                                MobileSpeedFragment.this.checkThirdGuide();
                            }
                        }
                    });
                }

                // The widget request is tried only after a speed-up and while no widget attempt
                // has run in this instance (isNetworkConnected still false). Without a deep
                // speed-up it waits 2000 ms and requires the home activity to be in front.
                if (isNetSpeedLocked && (!isNetworkConnected)) {
                    if (hasDeepSpeed) {
                        if (deepSpeedFinished) {
                            addWidgetOnUnlock();
                        }
                    } else {
                        CommonAppUtils.postDelay(getActivity(), tv_main_net_view, 2000L, () -> backToHomeIfNeeded());
                    }
                }
            }

            if (!Sp.getBoolean("hasShowSpeedGuide")) {
                if (isTemperatureCooling) {
                    showGuide(guild_speed, com.xinhu.shadu.R.layout.view_guide_speed, DisplayUtil.dip2px(150.0F));
                }
            }

            if (!dynamicFunctionLoaded && tv_main_net_desc != null)
                updateNetworkCard(false);

            dynamicFunctionLoaded = false;

            // Once the interact ad view is visible, or the guide has been shown, the request flags
            // are cleared so the ad can be requested again.
            if (hasRequestedInteractAd && (mediaView.getVisibility() == View.VISIBLE || hasShownGuide)) {
                hasRequestedInteractAd = false;
                hasShownGuide = false;
            }
            refreshGameSpeedList();
        }
        // Runs whether or not the page is visible, so the title ad is redrawn whenever the
        // fragment resumes.
        if (interactAdPresenter != null && interactAdBean != null) {
            interactAdPresenter.showTitleAd(interactAdBean, title_right_ad, title_bubble_msg, 1);
        }
    }

    private void backToHomeIfNeeded() {
        // The widget request runs only when MobileHomeActivity is the activity in front, so it
        // does not appear over another screen.
        if (AppManager.getAppManager().currentActivity() instanceof MobileHomeActivity) {
            addWidgetOnUnlock();
        }
    }

    private void updateFingerGuide() {
        // The finger blinks only after a speed-up or a finished deep speed-up, while no deep
        // speed-up runs, and only when the garbage card is highlighted, which is shown by its
        // white description.
        if (deepSpeedFinished || isNetSpeedLocked) {
            if (!deepSpeedRunning && iv_finger_garbage != null && tv_main_garbage_desc != null && tv_main_garbage_desc.getCurrentTextColor() == getContext().getResources().getColor(com.seldeno.next.R.color.white))
                startFingerBlink(iv_finger_garbage);
        }
    }

    /**
     * 停止闪动
     */
    private void cancelFingerAnimation() {
        // Both the subscription and the animator set must exist. If either is null, nothing is
        // cancelled and the finger image keeps its visibility.
        if (mDisposable != null && fingerAnimatorSet != null) {
            // The finger subscription is disposed before the running sets are cancelled, so no new
            // cycle starts during the cancel.
            mDisposable.dispose();
            fingerAnimatorSet.cancel();
            fingerAnimatorSet = null;
            if (fingerAnimator != null) {
                fingerAnimator.cancel();
                fingerAnimator = null;
            }
            iv_finger_garbage.setVisibility(View.GONE);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
         // When the page becomes visible, the warning icon is hidden once the float permission
         // exists. The finger hint, the float ad, the title ad and the second guide are then
         // refreshed. When the page is hidden, the float ad, the finger and the looping clean
         // animation stop.
         if (mIvWarning != null && Target26Helper.hasFloatPermission() && MobileAppUtil.isOpenSwitch("mobile_home_page_permiss_warning_show")) {
               mIvWarning.setVisibility(View.GONE);
           }
            updateFingerGuide();
            FloatAdManager.getInstance().showFloat("float_tag_main_360");
            if (interactAdPresenter != null && interactAdBean != null) {
                interactAdPresenter.showTitleAd(interactAdBean, title_right_ad, title_bubble_msg, 1);
            }
            if (!Sp.getBoolean("hasShowSpeedGuide")) {
                if (isTemperatureCooling) {
                    showGuide(guild_speed, com.xinhu.shadu.R.layout.view_guide_speed, DisplayUtil.dip2px(150.0F));
                }
            }
            checkSecondGuide();
            if (lottie_clean != null)
                lottie_clean.resumeAnimation();
        } else {
            FloatAdManager.getInstance().hideFloat("float_tag_main_360");
            cancelFingerAnimation();
            if (lottie_clean != null && lottie_clean.isAnimating())
                lottie_clean.pauseAnimation();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        cancelFingerAnimation();
        FloatAdManager.getInstance().hideFloat("float_tag_main_360");
        // The page-duration report is sent only when the activity is finishing, not on an ordinary
        // pause.
        if (getActivity() != null && getActivity().isFinishing()) {
            ReportEventUtil.reportPageViewOver("手机加速详情页", getActivity().getClass().getName(), System.currentTimeMillis() - pageStartTime);
        }
        if (lottie_clean != null && lottie_clean.isAnimating())
            lottie_clean.pauseAnimation();
    }












    /**
     * Window after a garbage or wechat scan finish in which a tap shows the finish page instead of
     * running the scan again.
     */
    private static final long THREE_MINUTES_MS = 180000L;
    private int fromTabIndex;
    /**
     * Guide type of the last second or third guide that was scheduled. A tap on the card with that
     * number marks the other guide as shown.
     */
    private int currentGuideType;
    // id of the entry view clicked while the storage permission guide was showing
    private int guideFailCount;
    private int stateError;

    private int guideStepIndex;


    public void onViewClicked(View view) {
        // Taps within 800 ms are dropped, and so are all taps while a guide is on screen. The
        // scan-time reset is posted before the switch, so it also runs for ids not listed here.
        if (TimeUtils.isFastClick(800L))
            return;
        if (!guideCompleted) return;
        Bus.post("reset_func_scan_time", true);
        switch (view.getId()) {
            case R.id.tv_app_update:
                resetFuncScanTime();
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_logo_upgrade_click");
                UMMobileAgentUtil.onEvent("xbagg_sy_logo_upgrade_click");
                // Installs the APK from the same upgrade-directory path that
                // refreshUpdateTextVisibility checked when it showed this hint.
                MobileAppUtil.installApkByFileName(
                        MobileAppUtil.getContext(),
                        FileUtil.getDir(FileUtil.StoragePaths.UPGRADE_DIR).concat(MobileAppUtil.getPackageName()).concat(".apk")
                );

                break;
            case R.id.tv_speed_memory_size:
                resetFuncScanTime();
                // The header size starts a speed-up only after the scan result is shown
                // (guideDismissed) and while the unit label is visible.
                if (guideDismissed) {
                    if (tv_scan_finish_memory_unit.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    startSpeedUp(false);
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_head_sjjs_click");
                    UMMobileAgentUtil.onEvent("xbagg_sy_head_sjjs_click");
                }
                break;
            case R.id.img_speed_success_view:
                // An empty button text means the header is not ready yet, so the success image
                // does nothing.
                if (TextUtils.isEmpty(tv_speed_btn_view.getText().toString())) {
                    return;
                }
                resetFuncScanTime();
                startSpeedUp(false);
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_head_sjjs_click");
                UMMobileAgentUtil.onEvent("xbagg_sy_head_sjjs_click");
                break;
            case R.id.iv_warning:
                startActivity(new Intent(MobileAppUtil.getContext(), MobilePermissionRepairActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.tv_speed_btn_view:
                resetFuncScanTime();
                PrefsUtil.getInstance().putString(SPEED_CLICK, DateUtils.getDateTime() + "1");
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_jiasu_all_click");
                UMMobileAgentUtil.onEvent("xbagg_sy_jiasu_all_click");
                recordFunctionClick(1);
                // Besides starting the speed-up, the button stores both use times and shows the
                // custom speed notification.
                startSpeedUp(true);

                Sp.put("mobile_use_speed_time", System.currentTimeMillis());
                Sp.put("mobile_notify_use_speed_time", System.currentTimeMillis());

                NotificationHelper.showCustomSpeedNotification(2);
                break;
            case R.id.llt_main_garbage_view:
                // The progress is set before the permission check, so the guide logic sees the
                // garbage card as used even when the storage guide blocks the clean.
                cleanProgress = 1;
                if (currentGuideType == 1) {
                    Sp.put("hasShowOtherGuide", true);
                }

                resetFuncScanTime();
                recordFunctionClick(2);
                Sp.put("mobile_use_garbage_time", System.currentTimeMillis());
                // While the storage-permission guide is pending, the card id is remembered and the
                // clean waits. onStoragePermissionResult resumes it for the garbage card.
                if (target26Helper.isGuideStoragePermission()) {
                    guideFailCount = R.id.llt_main_garbage_view;
                    return;
                }
                startGarbageClean();
                ReportEventUtil.reportFeatureEntryClick("首页", "垃圾清理");
                break;
            case R.id.llt_main_wechat_view:
                cleanProgress = 7;
                if (currentGuideType == 7) {
                    Sp.put("hasShowOtherGuide", true);
                }
                startWechatClean();
                ReportEventUtil.reportFeatureEntryClick("首页", "微信清理");
                break;
            case R.id.llt_main_video_view:
                // A video tap blocked by the storage guide is remembered, but
                // onStoragePermissionResult resumes only the garbage card.
                if (target26Helper.isGuideStoragePermission()) {
                    guideFailCount = R.id.llt_main_video_view;
                    return;
                }
                ReportEventUtil.reportFeatureEntryClick("首页", "短视频清理");
                openVideoClean();
                break;
            case R.id.title_right_ad:
                resetFuncScanTime();
                break;
            case R.id.rlt_main_temperature_view:
                Sp.put("mobile_use_cooling_time", System.currentTimeMillis());
                resetFuncScanTime();
                // The temperature card counts under entrance 6, the cooling flag in
                // recordFunctionClick. 500 ms later the wlan card is checked again, since its
                // highlight needs today's cooling marker.
                recordFunctionClick(6);
                startCooling();
                ReportEventUtil.reportFeatureEntryClick("首页", "手机降温");
                handler.postDelayed(() -> afterCoolingDelay(), 500);
                break;
            case R.id.rlt_main_protect_eyes_view:
                ReportEventUtil.reportFeatureEntryClick("首页", "护眼模式");
                startActivity(ProtectEyesActivity.class);
                UMMobileAgentUtil.onEvent("xbagg_eye_sy_click");

                PrefsUtil.getInstance().putString("protect_eyes_click", DateUtils.getDateTime() + "1");
                updateProtectEyesView();
                break;

            case R.id.rlt_main_game_view:
                cleanProgress = 6;
                if (currentGuideType == 6) {
                    Sp.put("hasShowOtherGuide", true);
                }
                openGameSpeed();
                ReportEventUtil.reportFeatureEntryClick("首页", "游戏加速");
                break;
            case R.id.rlt_main_net_view:
                cleanProgress = 5;
                if (currentGuideType == 5) {
                    Sp.put("hasShowOtherGuide", true);
                }
                // One second later the wlan and net cards are evaluated again. Passing true resets
                // a highlighted net card to its normal look.
                startNetSpeed();
                ReportEventUtil.reportFeatureEntryClick("首页", "网络加速");
                handler.postDelayed(() -> afterNetSpeedDelay(), 1000);

                break;
            case R.id.rlt_main_wlan_view:
                startActivity(new Intent(MobileAppUtil.getContext(), WifiOptimizeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                // Stores a permanent "opened" flag plus today's marker, then updateWlanView turns
                // the card back to normal.
                PrefsUtil.getInstance().putBoolean("mobile_wlan_optimize_has_clicked", true);
                UMMobileAgentUtil.onEvent("xbagg_sy_web_optimize_all_click");
                PrefsUtil.getInstance().putString("wifi_click", DateUtils.getDateTime() + "1");

                updateWlanView();
                break;
            default:
                break;
        }
    }

    private void afterCoolingDelay() {
        updateWlanView();
    }

    private void afterNetSpeedDelay() {
        updateWlanView();
        updateNetworkCard(true);
    }

    private void openGameSpeed() {
        // Ads for the game page are requested before it opens. The guide-click event is reported
        // only when the card is highlighted. updateGameCard(true) restores the normal look after
        // 500 ms, and the click marker is written last.
        MobileAdUtils.requestAllAd(PageType.GAME_CHANNEL, getActivity());
        MobileAdUtils.request("mobile_head_ad_gamespeed_sy_code", 1);
        startActivity(GameSpeedActivity.class);
        if (tv_main_game_desc.getCurrentTextColor() == getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
            UMMobileAgentUtil.onEvent("xbagg_sy_game_speed_yd_click");
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_game_speed_yd_click");
        }
        UMMobileAgentUtil.onEvent("xbagg_sy_game_speed_click");
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_game_speed_click");
        updateGameCard(true);
        PrefsUtil.getInstance().putString("game_click", DateUtils.getDateTime() + "1");
    }

    private void startWechatClean() {

        // Records the click before the permission check, so a blocked tap still counts for today.
        resetFuncScanTime();
        recordFunctionClick(3);
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_weixin_all_click");
        if (target26Helper.isGuideStoragePermission()) {
            guideFailCount = R.id.llt_main_wechat_view;
            return;
        }
        openWechatCleanDetail();
    }

    private void openWechatCleanDetail() {
        // The detail page opens only when more than 180,000 ms have passed since the last wechat
        // scan finished and the target package is installed. A scan that finished 2 minutes
        // earlier shows the finish page and resets the card instead.
        finishTransformationList.clear();
        finishTransformationList.add("xbagg_yh_wxzq_finish_show_from_sy");
        long scanWechatFinishTime = PrefsUtil.getInstance().getLong("mobile_finish_garbage_wechat_clean_data_time");
        long cha = System.currentTimeMillis() - scanWechatFinishTime;
        if (cha > THREE_MINUTES_MS && MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {
            Bundle bundle = new Bundle();

            bundle.putStringArrayList("key_finish_transformation", finishTransformationList);
            startActivity(WxCleanDetailActivity.class, bundle);
        } else {

            showFinishPage(PageType.FROM_WX_CLEAN);
            resetWechatCard();
        }
    }

    private void startNetSpeed() {
        UMMobileAgentUtil.onEvent("xbagg_sy_webspeed_click");
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_webspeed_click");
        // On a locked card, this tap plays the unlock video ad, and the card is drawn in its
        // normal look 500 ms later. The speed test itself waits for the ad-close event handled in
        // onLockVideoAdClosed.
        if (isNetDeblockPending) {
            MobileAdUtils.showVideoAd(getActivity(), MobileAdUtils.loopLockAdCode(), "");
            isNetDeblockPending = false;
            mIvWarning.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (netDetail != null){
                            ImageLoaderUtils.display(getContext(), img_main_net_view, netDetail.getIndexIcon(), R.drawable.img_activity_main_net_normal, R.drawable.img_activity_main_net_normal);
                            tv_main_net_desc.setText(netDetail.getSubTitle());
                        }else {
                            tv_main_net_desc.setText("移动数据及WIFI匹配最优网络");
                        }
                        rlt_main_net_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
                        tv_main_net_desc.setTextColor(Color.parseColor("#999999"));
                        tv_main_net_name.setTextColor(Color.parseColor("#333333"));
                        tv_main_net_view.setTextColor(Color.parseColor("#ffffff"));
                        tv_main_net_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg);

                        tv_net_label.setTextColor(Color.parseColor("#54B1FF"));
                        tv_net_label.setBackgroundResource(R.drawable.mobile_speed_title_label_bg);
                        iv_wifi_speed_unlock.setVisibility(View.GONE);
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                }
            }, 500);
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_webspeed_deblocking_click");
            UMMobileAgentUtil.onEvent("xbagg_sy_webspeed_deblocking_click");
            return;
        }
        // The current status is stored before the checks. The next updateNetworkCard copies it
        // into mNetworkStatus, so the comparison below uses the status stored before this tap.
        int networkerStatus = NetWorkUtils.getNetworkerStatus(getContext());
        PrefsUtil.getInstance().putInt("networkerStatus", networkerStatus);
        // only open when the network is available
        if (!NetWorkUtils.hasNetwork(getContext())) {
            // Without a network only a toast is shown, and no click marker is written.
            ToastUtils.showShort("网络已断开，请连接网络后再试");
            return;
        }
        adPresenter.preloadNewsAndAd(PageType.WIFI_SPEED);
        long lastTime = PrefsUtil.getInstance().getLong("key_net_speed_time");
        // dynamicKey is the wifi name that was stored before updateNetworkCard last ran, and
        // mWifiName is the name read in that same call.
        String tag = dynamicKey;
        // Within ten minutes (600000 ms) of the last animated run, with the network status equal
        // to mNetworkStatus and the Wi-Fi name matching or either name empty, the finish page is
        // shown instead. Breaking out of wifiSpeedAnim skips it; both paths still record the
        // click and refresh the card below.
        wifiSpeedAnim: {
            // For example, a tap 5 minutes after the last animated run, with the same network
            // status and the same wifi name, shows the finish page. A tap after 11 minutes replays
            // the animation.
            if (System.currentTimeMillis() - lastTime <= 600000L && networkerStatus == mNetworkStatus
                    && (TextUtils.isEmpty(tag) || TextUtils.isEmpty(mWifiName) || tag.equals(mWifiName))) {
                showFinishPage(PageType.WIFI_SPEED);

                break wifiSpeedAnim;
            }
            openWifiSpeedAnim();
        }
        PrefsUtil.getInstance().putString("net_speed_click", DateUtils.getDateTime() + "1");
        updateNetworkCard(false);
    }

    private void openWifiSpeedAnim() {
        Intent intent = new Intent(getContext(), WifiSpeedAnimActivity.class);
        intent.putExtra("key_wifi_from_main", true);
        startActivity(intent);
        // This timestamp starts the ten-minute window checked in startNetSpeed. Only animated runs
        // write it.
        PrefsUtil.getInstance().putLong("key_net_speed_time", System.currentTimeMillis());
    }

    /**
     * 存储权限授权返回后刷新状态
     */
    private void onStoragePermissionResult() {
        // refresh status
        if (guideFailCount == R.id.llt_main_garbage_view) {
            startGarbageClean();
        }
        // Only a garbage tap blocked by the storage guide is resumed. Other remembered ids are
        // dropped. The id is cleared before the helper refreshes, so a second result does not
        // start a second clean.
        guideFailCount = 0;

        target26Helper.refreshStoragePermissionState();
        target26Helper.clearHandlerCallBack();
        target26Helper.statisticAuthorizationUser();
    }

    private void openVideoClean() {
        // Request code 18 brings the result back to onActivityResult, which evaluates the video
        // card again. Here the card is first switched to its normal look with true.
        Intent intent = new Intent(getActivity(), VideoSpecialCleanActivity.class);
        intent.putExtra("comeFromSplashActivity", false);
        startActivityForResult(intent, 18);
        PrefsUtil.getInstance().putString(VIDEO_CLICK, DateUtils.getDateTime() + "1");
        updateVideoCard(true);
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_dsp_all_click");
    }

    private void startCooling() {

        // 十分钟内已降温过则直接展示完成页
        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("whether_cooling_have_ten_minutes") > 600000) {

            // The stored time is written only when the cooling page opens, so repeated taps inside
            // the 600,000 ms window keep showing the finish page.
            startActivity(BatteryCoolingActivity.class);
            PrefsUtil.getInstance().putLong("whether_cooling_have_ten_minutes", System.currentTimeMillis());
        } else {

            showFinishPage(PageType.FROM_BATTERY_COOLING);
        }
        // Whichever page opened, the card is reset to its normal look 500 ms later, using the
        // configured subtitle when there is one.
        tv_main_temperature_badge_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (functionDetail!=null){
                    tv_main_temperature_desc.setText(functionDetail.getSubTitle());
                }else {
                    tv_main_temperature_desc.setText("降温一下手机更轻快");
                }
                rlt_main_temperature_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
                img_main_temperature_view.setImageResource(R.drawable.img_activity_main_temperature_normal);
                tv_main_temperature_desc.setTextColor(Color.parseColor("#999999"));
                tv_main_temperature_name.setTextColor(Color.parseColor("#333333"));
                tv_main_temperature_badge_view.setTextColor(Color.parseColor("#ffffff"));
                tv_main_temperature_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg);
            }
        }, 500);
        PrefsUtil.getInstance().putString(MOBILECOOL_CLICK, DateUtils.getDateTime() + "1");
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sq_sy_sjjw_click");
    }

    /**
     * 点击垃圾清理条目
     */
    private void startGarbageClean() {
        // The reported event depends on the card's state: the finger hint running, a highlighted
        // card (white text), or a card showing a found size.
        if (fingerAnimating) {
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_clean_qyd_click");
        } else if (tv_main_garbage_desc.getCurrentTextColor() == getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_sy_laji_click");
            UMMobileAgentUtil.onEvent("xbagg2_sy_laji_click");
        } else {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_lj_shuzhiyindao_click");
            UMMobileAgentUtil.onEvent("xbagg2_lj_shuzhiyindao_click");
        }
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_laji_all_click");
        UMMobileAgentUtil.onEvent("xbagg_sy_laji_all_click");

        Constants.garbageCleanClickTime = System.currentTimeMillis();
        finishTransformationList.clear();
        finishTransformationList.add("xbagg_ljql_finish_show_from_sylj");
        long scanFinishTime = PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time");
        long cha = System.currentTimeMillis() - scanFinishTime;
        // A clean within the last 180,000 ms shows the finish page directly. For example, a scan
        // that finished 2 minutes earlier skips the detail page.
        if (cha <= THREE_MINUTES_MS) {
            showFinishPage(PageType.FROM_CLEAN);
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_sy");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_sy");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("key_finish_transformation", finishTransformationList);
        startActivity(CleanDetailActivity.class, bundle);
    }

    private static final long RECENT_SPEED_WINDOW_MS = 180000L;
    private boolean isSpeedAgain;
    private IGuide curtainViewSecondary;

    private void startSpeedUp(boolean isReportClick) {
        // An empty button text means the header has no result yet, so nothing happens.
        String speedTxt = tv_speed_btn_view.getText().toString();
        if (TextUtils.isEmpty(speedTxt)) {
            return;
        }
        // While the button shows the analyzing text, a counted button tap is ignored and only
        // reported. A tap from the guide, or an uncounted header tap, still goes through.
        if (!MobileSpeedFragment.guideShowing && speedTxt.contains("正在分析中") && isReportClick) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_sy_saomiaoing_cilck");
            UMMobileAgentUtil.onEvent("xbagg2_sy_saomiaoing_cilck");
            return;
        }

        // lastRefreshTime == 0 reports "no scan result". The size goes in as MB.
        ReportEventUtil.reportOneSpeedUpClick(lastRefreshTime == 0, lastRefreshTime / 1024 / 1024);
        ReportEventUtil.reportFeatureEntryClick("首页", "手机加速");

        stopButtonBlink();
        isScanDone = true;
        // Both branches launch through launchAccelerateActivity, which checks the same window
        // again and shows the finish page inside it. They differ only in the event names and the
        // reported click.
        if ((System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory")) <= RECENT_SPEED_WINDOW_MS) {
            isSpeedAgain = true;
            finishTransformationList.clear();
            finishTransformationList.add("xbagg_sjjs_finish_show_from_syjs");
            launchAccelerateActivity();
            if(isReportClick) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_sy_zaicijiasu_click");
                UMMobileAgentUtil.onEvent("xbagg2_sy_zaicijiasu_click");
            }
        } else {
            finishTransformationList.clear();
            finishTransformationList.add("xbagg_sjjs_finish_show_from_syyjjs");
            finishTransformationList.add("xbagg_sjjs_finish_show_from_syjs");
            launchAccelerateActivity();
            if (isReportClick) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_sy_yijianjiasu_click");
                UMMobileAgentUtil.onEvent("xbagg2_sy_yijianjiasu_click");
            }
        }
        // Cleared after the launch so the next report sees no pending scan result.
        lastRefreshTime = 0;
        //一键加速按钮视频预请求
        MobileAdUtils.requestAdConfig("mobile_sq_ad_speed_lastpower_video_code");
        // 500 ms later the garbage card is evaluated again, because today's speed marker may now
        // allow its highlight.
        handler.postDelayed(() -> restartScan(), 500);
    }

    private void restartScan() {
        updateGarbageCard(false);
    }

    private void launchAccelerateActivity() {
        // Inside 180,000 ms of the last launch, the finish page is shown. Otherwise background
        // third-party apps are killed and the animation page opens with the stored size.
        if ((System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory")) <= RECENT_SPEED_WINDOW_MS) {
            showFinishPage(PageType.FROM_ACCELERATE);
        } else {
            AccelerateUtils.killAllThirdApp(BaseApplication.getAppContext());
            Intent accelerateIntent = new Intent(BaseApplication.getAppContext(), CleanAccelerateAnimationActivity.class);
            // Sizes above 314,572,800 bytes (300 MB) set the warning flag. Above 838,860,800 bytes
            // (800 MB) one ARGB background colour is sent, and above 300 MB another. These checks
            // run before a zero size is replaced by 800 MB, so a missing result reports 800 MB
            // with neither warning nor colour.
            if (lastRefreshTime > 1024 * 1024 * 300) {
                accelerateIntent.putExtra("isWarning", true);
            }
            if (lastRefreshTime > 1024 * 1024 * 800) {
                accelerateIntent.putExtra("homeBgColor", 0xffe54429);
            } else if (lastRefreshTime > 1024 * 1024 * 300) {
                accelerateIntent.putExtra("homeBgColor", 0xffff960b);
            }
            if (lastRefreshTime == 0) {
                lastRefreshTime = 1024 * 1024 * 800;
            }
            accelerateIntent.putExtra("size", String.valueOf(lastRefreshTime));
            accelerateIntent.putExtra("page", "ACCELERATE");
            accelerateIntent.putExtra("acc_list", (Serializable) accelerateAppList);
            accelerateIntent.putStringArrayListExtra("key_finish_transformation", finishTransformationList);
            // The launch time is stored here. It is the start of the three-minute window read by
            // this method, startSpeedUp, runMemoryScanFlow and the page-select-size event.
            PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
            startActivity(accelerateIntent);
        }
    }

    private void startButtonBlink() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(tv_speed_btn_view, "scaleY", 1f, 1.3f, 1f);
        animator1.setRepeatCount(2);
        animator1.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_speed_btn_view, "scaleX", 1f, 1.3f, 1f);
        animator2.setRepeatCount(2);
        animator2.setRepeatMode(ObjectAnimator.REVERSE);
        speedAnimatorSet = new AnimatorSet();
        speedAnimatorSet.setDuration(600);
        speedAnimatorSet.setInterpolator(new AccelerateInterpolator());
        speedAnimatorSet.play(animator1).with(animator2);
        blinkDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (tv_speed_btn_view.getCurrentTextColor() == getResources().getColor(R.color.color_0d55d8)) {
                        stopButtonBlink();
                    } else {
                        if (speedAnimatorSet != null) {
                            speedAnimatorSet.start();
                        }
                    }
                }
            });
    }

    private void stopButtonBlink() {
        // Only when the blink ticker exists is anything stopped. The set is ended and then
        // cancelled, so its views are left at their final values before it is dropped.
        if (blinkDisposable != null) {
            blinkDisposable.dispose();
            if (speedAnimatorSet != null) {
                speedAnimatorSet.end();
                speedAnimatorSet.cancel();
                speedAnimatorSet = null;
            }
        }
    }

    private void showFinishPage(int FromId) {
        // Without a router nothing opens, so the caller's flow stops silently.
        if (adPresenter == null) {
            return;
        }
        Bundle bundle = new Bundle();
        Constants.finishPageJumpTime = System.currentTimeMillis();
        // Accelerate, clean and wechat clean send type_jump 3, 1 and 2. Wechat also sends a clean
        // flag, and wifi speed sends its "from main" flag. Other sources only get the common
        // extras added below.
        switch (FromId) {
            case PageType.FROM_ACCELERATE:
                bundle.putInt("type_jump", 3);
                break;
            case PageType.FROM_CLEAN:
                bundle.putInt("type_jump", 1);
                break;
            case PageType.FROM_WX_CLEAN:
                bundle.putInt("type_jump", 2);
                bundle.putBoolean("cleanFromWechat", true);
                break;
            case PageType.WIFI_SPEED:
                bundle.putBoolean("key_wifi_from_main", true);
                break;
            default:
                break;
        }
        // Content for the finish page is preloaded before the page starts, and finishPageJumpTime
        // is stamped for other classes to read.
        adPresenter.preloadNewsAndAdByConfig(FromId);
        bundle.putInt("from", FromId);
        bundle.putBoolean("key_is_interval_finish", true);
        bundle.putStringArrayList("key_finish_transformation", finishTransformationList);

        adPresenter.startFinishActivity(bundle);
    }

    private void postStatusBarColor(int colorId) {
        // The header colour is sent as an event, so a listener on the host side can match the
        // status bar to it.
        Bus.post("Change_Status_Background_Color", colorId);
    }

    private void onScanFinished() {
        // A zero result skips the header value, the daily startup tasks and the one-time
        // home-animation work, and goes straight to the finished state.
        MobileManagerApplication.isNetworkOk = false;
        ReportEventUtil.reportOneSpeedUpScanResult(lastRefreshTime != 0, lastRefreshTime / 1024 / 1024);
        if (lastRefreshTime == 0) {
            finishSpeedBoost(0L);
            return;
        }
        AccelerateUtils.setCurrentMemorySize(lastRefreshTime);
        showScanResult();
        // The header value is set before the activity check, so it is filled in even when the
        // screen is closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        onHomeAnimFinish();
        saveGarbageScanToFloat();
        runStartupTasks();
        // From here on, a tap on the header size can start a speed-up, and the button reads as
        // ready.
        guideDismissed = true;
        tv_speed_memory_size.setClickable(true);
        tv_speed_btn_view.setText("一键加速");
    }

    private void saveGarbageScanToFloat() {
        // A zero result is never stored, so the last non-zero scan stays available.
        if (lastRefreshTime != 0) {
            PrefsUtil.getInstance().putLong("mobile_garbage_scan_finish_to_float", lastRefreshTime);
        }
    }

    private void showScanResult() {
        // Shows the value and unit that the count-up cached in its final tick.
        tv_speed_memory_size.setVisibility(View.VISIBLE);
        tv_speed_memory_size.setText(cachedGuideText);
        tv_scan_finish_memory_unit.setVisibility(View.VISIBLE);
        tv_scan_finish_memory_title.setVisibility(View.VISIBLE);
        tv_scan_finish_memory_unit.setText(cachedTitle);
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_sy_yijianjiasu_show");
        UMMobileAgentUtil.onEvent("xbagg2_sy_yijianjiasu_show");
    }

    private void startCountAnimation(long finalSize) {
        // The count starts at 100 ms and ticks every 50 ms, showing step × tick with step =
        // finalSize / 49. At tick 36 (1900 ms) the display stands at about 73% of the total. The
        // subscription then disposes itself, caches the final value and unit, and calls
        // onScanFinished, which shows the full number.
        long finalSizeTmp = finalSize;
        long step = finalSize / 49;
        adDisposable = Observable.interval(100, 50, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> {
                String numberText = UnitUtils.getValue(UnitUtils.formatSize(step * aLong));
                tv_speed_memory_size.setText(numberText);
                // At tick 5 (350 ms) the speed guide is shown if it has not been shown yet and the
                // page is visible.
                if (aLong == 5 && !Sp.getBoolean("hasShowSpeedGuide") && getUserVisibleHint()) {
                    showGuide(guild_speed, R.layout.view_guide_speed, DisplayUtil.dip2px(150));
                }
                if (aLong > 35) {
                    adDisposable.dispose();
                    cachedGuideText = UnitUtils.getValue(UnitUtils.formatSize(finalSizeTmp));
                    cachedTitle = UnitUtils.getUnit(UnitUtils.formatSize(finalSizeTmp));
                    //大于3位去小数位，G不用做处理
                    if (cachedGuideText.length() > 3 && !cachedTitle.contains("G")) {
                        // Same rounding as the scan event: a value longer than three characters in
                        // a non-GB unit is rounded. For example, "612.5" becomes "613".
                        cachedGuideText = "" + Math.round(Float.valueOf(cachedGuideText));
                    }
                    lastRefreshTime = finalSizeTmp;
                    onScanFinished();
                }
            });
    }

    private void showMemorySize() {
        tv_speed_memory_size.setVisibility(View.VISIBLE);
    }

    private void showGuide(View targetView, int topViewLayoutId, int dimensionPixelSize) {
        // No guide config means no overlay.
        if(guideDetails == null || guideDetails.size() == 0){
            return;
        }
        // A config with getBootFunction1() equal to 0 turns the speed guide off; it is marked as
        // shown so that the later guides can run.
        if (guild_speed == targetView && guideDetails.get(0).getBootFunction1() == 0) {
            Sp.put("hasShowSpeedGuide", true);
            return;
        }
        // The overlay circles the target view. The back key does not close it.
        Curtain guideBuilder = new Curtain(this)
            .with(targetView)
            .withShape(targetView, new CircleShape())
            .withPadding(targetView, dimensionPixelSize)
            .setTopView(topViewLayoutId)
            .setCancelBackPressed(false)
            .setCallBack(new Curtain.CallBack() {
                @Override
                public void onShow(IGuide controller) {
                    // From here on taps are blocked in onViewClicked, and the show time is kept
                    // for the duration report in onDismiss.
                    guideShownTime = System.currentTimeMillis();
                    guideCurtain = controller;
                    guideCompleted = false;
                    TextView tvGuide = (TextView) controller.findViewByIdInTopView(R.id.tv_guide);
                    TextView tvAction = (TextView) controller.findViewByIdInTopView(R.id.tv_action);
                    ImageView ivArrow = (ImageView) controller.findViewByIdInTopView(R.id.iv_arrow);
                    if (targetView == img_main_garbage_view) {
                        ReportEventUtil.reportFeatureEntryExpo("首页蒙层", "垃圾清理");
                        ReportEventUtil.reportPageView("首页垃圾蒙层展示", this.getClass().getName());
                    }
                    // The speed guide sets guideShowing, scrolls the page to the top and marks
                    // itself shown. For the listed phone models the arrow is moved down 370 px.
                    if (topViewLayoutId == R.layout.view_guide_speed) {
                        ReportEventUtil.reportPageView("首页加速蒙层展示", this.getClass().getName());
                        ReportEventUtil.reportFeatureEntryExpo("首页蒙层", "手机加速");
                        if(guideDetails.size()>0){
                            if (guideDetails.get(0).getIsShowMainGuideBtn() == 0 ) {
                                controller.findViewByIdInTopView(R.id.iv_close).setVisibility(View.GONE);
                            }
                        }
                        guideShowing = true;
                        curtainViewSecondary = controller;
                        main_scroll_view.scrollTo(0, 0);
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_uplayer_speed_show");
                        Sp.put("hasShowSpeedGuide", true);
                        if (BaseHttpParamUtils.getPhoneModel().contains("TAG-AL00") || BaseHttpParamUtils.getPhoneModel().contains("SCL-AL00")) {
                            ((ConstraintLayout.LayoutParams) ivArrow.getLayoutParams()).setMargins(0, 370, 0, 0);
                        }
                    } else {
                        // Another guide shows the function-2 texts while the second guide has not
                        // been shown yet, and the function-3 texts after that, which also marks
                        // the third guide as shown.
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_uplayer_top3_show");
                        if(guideDetails != null && guideDetails.size()>0){
                            if (!Sp.getBoolean("hasShowOtherGuide")) {
                                tvGuide.setText(guideDetails.get(0).getFunction2Intro());
                                tvAction.setText(guideDetails.get(0).getFunction2ButtonText());
                            } else {
                                tvGuide.setText(guideDetails.get(0).getFunction3Intro());
                                tvAction.setText(guideDetails.get(0).getFunction3ButtonText());
                                Sp.put("hasShowThirdGuide", true);
                            }
                        }
                        Sp.put("hasShowOtherGuide", true);
                    }
                    // Closing allows taps again. After 200 ms the next guide is checked: after the
                    // speed guide when the second guide is still pending, otherwise only while the
                    // third guide is still pending.
                    controller.findViewByIdInTopView(R.id.iv_close).setOnClickListener(v -> {
                        if (topViewLayoutId == R.layout.view_guide_speed) {
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_guild_speed_close_click");
                        } else {
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_top3_close_click");
                        }
                        guideOnScreen = false;
                        guideCompleted = true;
                        controller.dismissGuide();
                        Bus.post("guildDismiss", true);
                        CommonAppUtils.postDelay(getActivity(), ivArrow, 200, () -> {
                            if(topViewLayoutId == R.layout.view_guide_speed && !Sp.getBoolean("hasShowOtherGuide")){
                                checkSecondGuide();
                            } else {
                                if(!Sp.getBoolean("hasShowThirdGuide")){
                                    checkSecondGuide();
                                }
                            }
                        });
                    });
                    // A tap on the overlay closes it and runs the target's own action. For the
                    // speed guide that is the button's counted click path; the garbage action
                    // waits while the storage guide is pending.
                    controller.findViewByIdInTopView(com.seldeno.next.R.id.root).setOnClickListener((View vv) -> {
                        guideClickPending = false;
                        controller.dismissGuide();
                        if (topViewLayoutId == R.layout.view_guide_speed) {
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_speed_click");
                            startSpeedUp(true);
                            PrefsUtil.getInstance().putString("speed_click", DateUtils.getDateTime() + "1");
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sy_jiasu_all_click");
                            UMMobileAgentUtil.onEvent("xbagg_sy_jiasu_all_click");
                            recordFunctionClick(1);
                            ReportEventUtil.reportFeatureEntryClick("首页蒙层", "手机加速");
                        } else if (targetView == img_main_garbage_view) {
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_top3_click");
                            if (target26Helper.isGuideStoragePermission()) {
                                guideFailCount = R.id.llt_main_garbage_view;
                            } else {
                                startGarbageClean();
                                ReportEventUtil.reportFeatureEntryClick("首页蒙层", "垃圾清理");
                            }
                        } else if (targetView == img_main_wechat_view) {
                            cleanProgress = 7;
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_top3_click");
                            startWechatClean();
                        }
                    });
                }

                @Override
                public void onDismiss(IGuide controller) {
                    // Reports how long the speed or garbage overlay stayed up, then clears both
                    // static guide flags so the next guide can be scheduled.
                    if (targetView == guild_speed) {
                        ReportEventUtil.reportPageViewOver("首页加速蒙层展示",
                                MobileSpeedFragment.this.getActivity().getClass().getName(),
                                System.currentTimeMillis() - guideShownTime);
                    } else if (targetView == img_main_garbage_view) {
                        ReportEventUtil.reportPageViewOver("首页垃圾蒙层展示",
                                MobileSpeedFragment.this.getActivity().getClass().getName(),
                                System.currentTimeMillis() - guideShownTime);
                    }
                    guideOnScreen = false;
                    guideShowing = false;
                }
            });
        // The offset is applied only to the non-speed guides on models whose name does not contain
        // "AL00".
        if (!BaseHttpParamUtils.getPhoneModel().contains("AL00") && topViewLayoutId != R.layout.view_guide_speed) {
            guideBuilder.withOffset(targetView, 30, 1073741824);
        }
        guideBuilder.show();
    }

    /**
     * Window used by runMemoryScanFlow: within 180,000 ms of the last speed-up launch, no new scan
     * is started.
     */
    private static final long MEMORY_ALERT_INTERVAL = 60 * 3 * 1000;

    /**
     * Static, so every instance shares it. Set when a second or third guide is scheduled, cleared
     * when a curtain closes or is dismissed. checkSecondGuide and checkThirdGuide do nothing while
     * it is set.
     */
    public static boolean guideOnScreen;
    private boolean fingerGuideEnabled = false;





    private GuideDialog overlayB;
    private AlphaAnimation alphaAnimationIn;
    private AlphaAnimation alphaAnimationOut;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bus subscriptions are cleared and the views unbound before the references are dropped.
        // The final onHomeAnimFinish does its work only if it has not run yet.
        Bus.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }


        if (lottie_scan != null) {
            lottie_scan.cancelAnimation();
            lottie_scan = null;
        }

        if (lottie_clean != null) {
            lottie_clean.cancelAnimation();
            lottie_clean = null;
        }
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
            fadeInAnimator = null;

        }

        if (bubbleAnimator != null) {
            bubbleAnimator.cancel();
            bubbleAnimator = null;
        }

        if (clockDisposable != null) {
            clockDisposable.dispose();
        }
        if (adContainerFrame != null) {

            adContainerFrame = null;
        }

        if (rootView != null) {
            rootView = null;
        }

        if (gdtAdContainer != null) {
            gdtAdContainer.removeAllViewsInLayout();
            gdtAdContainer = null;
        }
        if (mediaView != null) {
            mediaView.removeAllViewsInLayout();
            mediaView = null;
        }
        if (imgIconView != null) {
            imgIconView = null;
        }

        if (guideDialog != null) {
            guideDialog = null;
        }

        if (overlayB != null) {
            overlayB = null;
        }

        if (alphaAnimationOut != null) {
            alphaAnimationOut = null;
        }

        if (alphaAnimation != null) {
            alphaAnimation = null;
        }

        if (alphaAnimationIn != null) {
            alphaAnimationIn = null;
        }

        if (ivAdBadge != null) {
            ivAdBadge = null;
        }

        if (arrowImageView != null) {
            arrowImageView = null;
        }

        if (cornerIconView != null) {
            cornerIconView = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViewsInLayout();
            adContainer = null;
        }
        onHomeAnimFinish();
    }

    private void initShowButtonAnimator() {

        // Fades the header button back in over 500 ms when the page scrolls to the top.
        fadeInAnimator = ObjectAnimator.ofFloat(tv_speed_btn_view, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(500);
    }

    private void initHideButtonAnimator() {
        // Fades the header button out over 500 ms when the page scrolls down.
        bubbleAnimator = ObjectAnimator.ofFloat(tv_speed_btn_view, "alpha", 1f, 0f);
        bubbleAnimator.setDuration(500);
    }

    @Override
    public void onScroll(int previousY, int currentY) {
        // Until runStartupTasks has created the animators, scrolling changes nothing.
        if (bubbleAnimator == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        int vHeight = rl_speed_all_zoom_view.getHeight();
        syncScrollState();
        // The threshold is one fortieth of the header height. For an 800 px header, a scroll past
        // 20 px fades the button out and switches the top bar and status bar to color_3e84fc.
        // Going back under it fades the button in with color_3eb0fc. The alpha checks stop a fade
        // from restarting while it is already complete.
        if (currentY > vHeight / 40) {
            if (!bubbleAnimator.isRunning() && tv_speed_btn_view.getAlpha() != 0) {
                fadeInAnimator.cancel();
                bubbleAnimator.start();
                top_block.setBackgroundColor(getResources().getColor(R.color.color_3e84fc));
                postStatusBarColor(getResources().getColor(R.color.color_3e84fc));
            }
            // The news-report event is posted on every scroll past the threshold, not just once.
            Bus.post("reportBaiduNews", "");
        } else {
            if (!fadeInAnimator.isRunning() && tv_speed_btn_view.getAlpha() != 1) {
                bubbleAnimator.cancel();
                fadeInAnimator.start();
                top_block.setBackgroundColor(getResources().getColor(R.color.color_3eb0fc));
                postStatusBarColor(getResources().getColor(R.color.color_3eb0fc));
            }
        }
        onHomeAnimFinish();
    }

    @Override
    public void onScrollUp() {
        // Reports a downward-swipe event each time the scroll view reports it.
        UMMobileAgentUtil.onEvent("xbagg_sy_xiahua");
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sy_xiahua");

    }

    @Override
    public void show360InteractAd(Mobile360InteractBean data) {
        if (data != null) {
            // Data whose first icon has the title ad page key goes to the title slot. Once that ad
            // is visible, the warning icon is moved aside. Any other data, or none, goes to the
            // float ad, and the warning icon is checked again.
            if (data.getIconList() != null && data.getIconList().size() > 0 && data.getIconList().get(0).getPageKey().equals("mobile_home_title_ad_code")) {// 首页右上角广告
                interactAdBean = data;
                interactAdPresenter.showTitleAd(interactAdBean, title_right_ad, title_bubble_msg, 1);
                if (title_right_ad.getVisibility() == View.VISIBLE) {
                    adjustPermissionWarningMargin();
                }
            } else {// 悬浮球广告
                refreshPermissionWarning();
                FloatAdManager.getInstance().init360Float(data);
            }
        } else {
            refreshPermissionWarning();
        }
    }


    private void refreshPermissionWarning() {
        // With all permission guides done, a visible icon is hidden at once. Otherwise the state
        // is checked again 100 ms later, and errors there are only printed.
        boolean guideCheck = Sp.getBoolean("mobile_permission_guide_all_success",
            false);
        boolean warningShow = mIvWarning.getVisibility() == View.VISIBLE;
        if (guideCheck && warningShow) {
            mIvWarning.setVisibility(View.GONE);
        } else {
            mIvWarning.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        updatePermissionWarningState();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }, 100);
        }
    }

    private void adjustPermissionWarningMargin() {
        // A right margin of 75 dp keeps the shaking warning icon clear of the title ad. The top
        // margin is 12 px.
        int showIconState = PrefsUtil.getInstance().getInt("mobile_home_page_permiss_warning_show", 0);
        if (showIconState == 1 && mIvWarning.getVisibility() == View.VISIBLE && hasMissingPermissions()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mIvWarning.getLayoutParams();
            layoutParams.setMargins(0, 12, DisplayUtil.dp2px(getActivity(), 75), 0);
            mIvWarning.setLayoutParams(layoutParams);
        }
    }


    private void updatePermissionWarningState(){

        // The only lasting effect is the request flag, set when the warning has been shown before,
        // a permission is still missing and no title ad or bubble is showing. The "has shown" flag
        // is then stored for next time.
        int showIconState = PrefsUtil.getInstance().getInt("mobile_home_page_permiss_warning_show", 0);

        if (showIconState == 1 && title_right_ad.getVisibility() != View.VISIBLE) {
            if(!Sp.getBoolean("mobile_permission_guide_all_success",false) && hasMissingPermissions()) {
                boolean bShow = PrefsUtil.getInstance().getBoolean("mobile_home_page_has_show_warning");
                if (bShow && !isDynamicFunctionRequested && title_right_ad.getVisibility() != View.VISIBLE
                        && title_bubble_msg.getVisibility() != View.VISIBLE && interactAdBean == null) {
                    isDynamicFunctionRequested = true;
                }
            }
        }
        if(!PrefsUtil.getInstance().getBoolean("mobile_home_page_has_show_warning")){
            PrefsUtil.getInstance().putBoolean("mobile_home_page_has_show_warning",true);
        }

    }

    // Posts a badge change when the speed entry was clicked today but the "my" page was not
    private void updateMyBadge() {
        // The badge event is posted only when today's speed marker exists and today's "my" page
        // marker does not.
        String myPageClick = PrefsUtil.getInstance().getString("mypage_click");
        if (isTodayTag(PrefsUtil.getInstance().getString("speed_click"))) {
            if (isTodayTag(myPageClick)) {
                return;
            }
            Bus.post("ChangeMyBadge", "");
        }
    }

    private boolean isTodayTag(String s) {
        // Every click marker is stored as DateUtils.getDateTime() + "1". A marker therefore counts
        // as today's only while getDateTime() returns the same string it returned when the marker
        // was written. A null or empty value never matches.
        return (DateUtils.getDateTime() + "1").equals(s);
    }



    /**
     * 展示动画和虚阴影，手指可以穿透
     *
     * @param speedView
     */
    private void showSpeedGuide(View speedView) {
        // The overlay is a rounded rectangle with a 24 corner radius and 10 padding around the
        // card. Back does not close it, and taps go to the top view's close and root handlers.
        Curtain builder = new Curtain(this)
                .with(speedView)
                .withShape(speedView, new RoundShape(24.0F))
                .withPadding(speedView, 10)
                .setTopView(R.layout.view_guide)
                .setCancelBackPressed(false)
                .setCallBack(new Curtain.CallBack() {
                    @Override
                    public void onShow(IGuide guideCurtain) {
                        MobileSpeedFragment.this.guideCurtain = guideCurtain;
                        guideCompleted = false;
                        ImageView arrowView = (ImageView) guideCurtain.findViewByIdInTopView(R.id.iv_arrow);
                        if (BaseHttpParamUtils.getPhoneModel().contains("TAG-AL00")) {
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) arrowView.getLayoutParams();
                            layoutParams.setMargins(0, 200, 0, 0);
                        }
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_uplayer_listfunction_show");

                        TextView guideTextView = (TextView) guideCurtain.findViewByIdInTopView(R.id.tv_guide);
                        TextView guideButton = (TextView) guideCurtain.findViewByIdInTopView(R.id.tv_action);
                        if (guideDetails != null && guideDetails.size() > 0) {
                            boolean hasShowOtherGuide = Sp.getBoolean("hasShowOtherGuide");
                            if (!hasShowOtherGuide) {
                                guideTextView.setText(guideDetails.get(0).getFunction2Intro());
                                guideButton.setText(guideDetails.get(0).getFunction2ButtonText());
                            } else {
                                guideTextView.setText(guideDetails.get(0).getFunction3Intro());
                                guideButton.setText(guideDetails.get(0).getFunction3ButtonText());

                                Sp.put("hasShowThirdGuide", true);
                            }
                        }
                        Sp.put("hasShowOtherGuide", true);

                        // On the game card the arrow is hidden and the text is lifted 200 dp. The
                        // listed phone model first sets 300 dp, which the later 200 dp setting
                        // replaces.
                        if (speedView == rlt_main_game_view) {
                            arrowView.setVisibility(View.GONE);
                            if (BaseHttpParamUtils.getPhoneModel().contains("Y55")) {
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideTextView.getLayoutParams();
                                layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(300));
                            }
                        }

                        if (speedView == rlt_main_net_view) {
                            guideShownTime = System.currentTimeMillis();
                            ReportEventUtil.reportFeatureEntryExpo("首页蒙层", "网络加速");
                            ReportEventUtil.reportPageView("首页网络加速蒙层展示", this.getClass().getName());
                        }
                        if (speedView == rlt_main_game_view) {
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideTextView.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(200));
                        }

                        // Close allows taps again and, after 200 ms, checks the second guide while
                        // the third is still pending. A tap on the overlay opens the net test
                        // (progress 5) or the game page.
                        View ivClose = guideCurtain.findViewByIdInTopView(R.id.iv_close);
                        ivClose.setOnClickListener(v -> onGuideClose(guideCurtain, arrowView, v));
                        View rootView = guideCurtain.findViewByIdInTopView(com.seldeno.next.R.id.root);
                        rootView.setOnClickListener(v -> onGuideClick(guideCurtain, speedView, v));
                    }

                    private void onGuideClose(IGuide guideCurtain, ImageView arrowView, View v) {
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_listfunction_close_click");
                        guideOnScreen = false;
                        guideCompleted = true;
                        guideCurtain.dismissGuide();
                        Bus.post("guildDismiss", true);
                        CommonAppUtils.postDelay(getActivity(), arrowView, 200L, () -> onThirdGuideCheck());
                    }

                    private void onThirdGuideCheck() {
                        if (!Sp.getBoolean("hasShowThirdGuide")) {
                            checkSecondGuide();
                        }
                    }

                    private void onGuideClick(IGuide guideCurtain, View speedView, View v) {
                        guideCurtain.dismissGuide();
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_uplayer_listfunction_click");
                        if (speedView == rlt_main_net_view) {
                            cleanProgress = 5;
                            startNetSpeed();
                            ReportEventUtil.reportFeatureEntryClick("首页蒙层", "网络加速");
                        } else if (speedView == rlt_main_game_view) {
                            openGameSpeed();
                        }
                    }

                    @Override
                    public void onDismiss(IGuide guideCurtain) {
                        if (speedView == rlt_main_net_view) {
                            ReportEventUtil.reportPageViewOver("首页网络加速蒙层展示", getActivity().getClass().getName(), System.currentTimeMillis() - guideShownTime);
                        }
                        guideOnScreen = false;
                    }
                });
        // The highlight is placed from the card's screen position. For example, a card at y = 500
        // with a 60 px status bar gets top 400, and bottom = 400 + height + 60. The listed model
        // shifts both up 35 px. A top of 0 or less keeps the library's default placement.
        int[] location = new int[2];
        speedView.getLocationOnScreen(location);

        int scanViewY = location[1] - NotchStatusBarUtils.getStatusBarHeight(getActivity()) - 40;
        int bottom = scanViewY + speedView.getMeasuredHeight() + 60;
        if (BaseHttpParamUtils.getPhoneModel().contains("VOG-AL00")) {
            scanViewY = scanViewY - 35;
            bottom = bottom - 35;
        }
        if(scanViewY > 0) {
            builder.setGuildViewLocation(speedView, scanViewY, bottom);
        }

        builder.show();
    }

    private void showSpeedMemoryView() {
        // Hides the success image and shows the size text, turning the header back to its value
        // state.
        img_speed_success_view.setVisibility(View.GONE);
        tv_speed_memory_size.setVisibility(View.VISIBLE);
    }

    private void runMemoryScanFlow() {

        // A scan within the last three minutes is not repeated
        boolean needResetMemory = (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") <= MEMORY_ALERT_INTERVAL);
        boolean hasScannedMemory = PrefsUtil.getInstance().getBoolean("mobile_first_scan_memory_tag", false);
        fingerGuideEnabled = needResetMemory;
        if (!hasScannedMemory) {
            playScanAnimation();
            AccelerateUtils.scanRunningThirdAppListMemory();
            PrefsUtil.getInstance().putBoolean("mobile_first_scan_memory_tag", true);
        } else {
            if (!needResetMemory) {
                playScanAnimation();
                AccelerateUtils.scanRunningThirdAppListMemory();
            } else {
                // At this point lastRefreshTime is still 0 on a new fragment, so today's stored
                // total gains nothing.
                finishSpeedBoost(lastRefreshTime);
                onHomeAnimFinish();
                MobileManagerApplication.isNetworkOk = false;
                runStartupTasks();
            }
        }


    }


    private void playScanAnimation() {
        // Both compositions load synchronously on the calling thread. If the scan asset fails to
        // load, neither animation plays.
        final LottieResult<LottieComposition> scanAnim = LottieCompositionFactory.fromAssetSync(getContext(), "home_scan_anim.json");
        final LottieResult<LottieComposition> cleanAnim = LottieCompositionFactory.fromAssetSync(getContext(), "home_clean_anim.json");
        if (scanAnim.getValue() != null) {
            lottie_scan.setComposition(scanAnim.getValue());
            lottie_scan.useHardwareAcceleration(true);
            lottie_scan.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the scan animation ends it is hidden and its listeners are removed. The
                    // clean animation then loops until finishSpeedBoost cancels it.
                    if (getActivity() == null) {
                        return;
                    }
                    if (lottie_scan != null) {
                        lottie_scan.removeAllAnimatorListeners();
                        lottie_scan.cancelAnimation();
                        lottie_scan.setVisibility(View.INVISIBLE);
                    }
                    if (cleanAnim.getValue() != null) {

                        lottie_clean.setComposition(cleanAnim.getValue());
                        lottie_clean.setVisibility(View.VISIBLE);
                        lottie_clean.useHardwareAcceleration(true);
                        lottie_clean.setRepeatCount(ValueAnimator.INFINITE);
                        lottie_clean.playAnimation();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            lottie_scan.loop(false);
            // The scan animation starts 1000 ms later and plays once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lottie_scan != null) {
                        lottie_scan.playAnimation();
                    }
                }
            }, 1000L);
        }
    }

    private void finishSpeedBoost(long memoryFlag) {
        // Switches the header to its finished look. The looping clean animation is stopped and
        // replaced by the success image.
        hideSpeedMemoryText();

        // 清理成功图片替换清理图片
        lottie_clean.cancelAnimation();
        lottie_clean.setVisibility(View.GONE);
        img_speed_success_view.setVisibility(View.VISIBLE);

        // 隐藏原有内存显示
        hideSpeedMemoryText();
        tv_scan_finish_memory_unit.setVisibility(View.GONE);
        tv_scan_finish_memory_title.setVisibility(View.GONE);
        // 本次清理内存存储
        long currentSpeedMemoryValue = memoryFlag;
        // 当日内存清理存储
        long saveCurrentDaySpeedMemoryValue = PrefsUtil.getInstance().getLong("save_current_day_speed_memory_value", 0);
        long saveCurrentDaySpeedMemoryTime = PrefsUtil.getInstance().getLong("save_current_day_speed_memory_time", 0);

        // A stored time from today, or 0, adds this size to the day's total. Any older time
        // replaces the total. For example, 300 MB stored earlier today plus 200 MB gives 500 MB;
        // if the stored time was yesterday, the total becomes 200 MB. The time is written again
        // either way.
        if (AppUtil.isToday(saveCurrentDaySpeedMemoryTime) || saveCurrentDaySpeedMemoryTime == 0) {
            saveCurrentDaySpeedMemoryValue = saveCurrentDaySpeedMemoryValue + currentSpeedMemoryValue;
            PrefsUtil.getInstance().putLong("save_current_day_speed_memory_value", saveCurrentDaySpeedMemoryValue);
        } else {
            PrefsUtil.getInstance().putLong("save_current_day_speed_memory_value", currentSpeedMemoryValue);
        }
        PrefsUtil.getInstance().putLong("save_current_day_speed_memory_time", System.currentTimeMillis());

        // The button now reads "再次加速". startSpeedUp's window check decides whether a tap on it
        // shows the finish page.
        tv_speed_btn_view.setText("再次加速");
        tv_speed_btn_view.setTextColor(getResources().getColor(R.color.color_33b9ff));
        tv_speed_btn_view.setBackgroundResource(R.drawable.mobile_main_speed_button_bg);
        tv_speed_btn_view.setVisibility(View.VISIBLE);

        // 首页一键再次加速展示
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_sy_zaicijiasu_show");
        UMMobileAgentUtil.onEvent("xbagg2_sy_zaicijiasu_show");

    }

    // 隐藏原有内存显示文字效果
    private void hideSpeedMemoryText() {
        // Hides only the size value; callers hide the unit and the title separately.
        tv_speed_memory_size.setVisibility(View.GONE);
    }








    private boolean isDynamicFunctionRequested;

    private static final long CLEAN_INTERVAL_MS=180000L;//放主页三分钟 后刷新
    /**
     * Subscription of the finger blink. cancelFingerAnimation acts only while both this and
     * fingerAnimatorSet are set.
     */
    private Disposable mDisposable;
    private boolean isLock;
    /**
     * Filled by updateNetworkCard and read by startNetSpeed to decide whether the speed test may
     * be skipped.
     */
    private int mNetworkStatus;
    private String mWifiName;
    private String dynamicKey;
    /**
     * Copies of the dynamic card settings, assigned together with the detail fields in
     * updateFunctionEntries. The card updaters use them for configured icons and texts.
     */
    private DynamicFunctionBean.DetailBean mGarbageBean;
    private DynamicFunctionBean.DetailBean mVideoBean;
    private DynamicFunctionBean.DetailBean mWechatBean;
    private DynamicFunctionBean.DetailBean mGameBean;
    private DynamicFunctionBean.DetailBean mNetBean;


    private boolean mNeedShowManualFingerGuide;

    private void updateWechatCard(boolean isManualClean) {
        // The argument is stored as the wx_show flag before anything else.
        PrefsUtil.getInstance().putBoolean("wx_show",isManualClean);
        // With false, the card is reset unless today's speed and strong-clean markers both exist
        // and today's wechat clean marker does not. With true, the reset is skipped.
        if (!isManualClean && (!isTodayTag(PrefsUtil.getInstance().getString("speed_click")) || !isTodayTag(PrefsUtil.getInstance().getString("strong_clear_click")) || isTodayTag(PrefsUtil.getInstance().getString("wx_clear_click")))) {
            resetWechatCard();
        } else {
            long time_wechat_clean = PrefsUtil.getInstance().getLong("mobile_finish_garbage_wechat_clean_data_time");
            long between_wechat_clean = (System.currentTimeMillis() - time_wechat_clean);
            // The highlight appears only when more than 180,000 ms have passed since the last
            // wechat scan finished.
            if (between_wechat_clean > CLEAN_INTERVAL_MS) {
                if (mWechatBean != null ) {
                    ImageLoaderUtils.displayGif(getContext(),img_main_wechat_view, mWechatBean.getGuideIcon(), R.drawable.img_activity_main_wx_yellow, R.drawable.img_activity_main_wx_yellow);
                } else {
                    crossFadeImage(img_main_wechat_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_wx_yellow));
                }
                String wx_clean_guide_value = PrefsUtil.getInstance().getString("mobile_main_wechat_clean_guide_value");
                // When no size is stored, a random value from MathUtil.getRandomNumber(10, 50)
                // with "M" is shown. "35M" is split into "35" and "M", and only "35" is enlarged.
                if (TextUtils.isEmpty(wx_clean_guide_value)){
                    wx_clean_guide_value=MathUtil.getRandomNumber(10, 50)+"M";
                }
                String lastValue=wx_clean_guide_value.substring(wx_clean_guide_value.length()-1);
                String firstValue=wx_clean_guide_value.substring(0, wx_clean_guide_value.length() - 1);

                tv_main_wechat_desc.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));
                llt_main_wechat_view.setBackgroundResource(R.drawable.shape_home_garbage_bg);
                tv_main_wechat_name.setBackgroundResource(R.drawable.shape_home_garbage_guild);
                tv_main_wechat_name.setTextColor(Color.parseColor("#FCB251"));

                setHighlightText(tv_main_wechat_desc, firstValue.trim()+lastValue);
                startViewAnimation(tv_main_wechat_desc);
            }
        }
    }

    private void resetWechatCard() {
        // Restores the configured icon and subtitle, or the built-in ones when no config exists,
        // together with the normal colours and backgrounds.
        if (mWechatBean != null) {
            ImageLoaderUtils.displayGif(getContext(),img_main_wechat_view, mWechatBean.getIndexIcon(), R.drawable.img_activity_main_wx_normal,R.drawable.img_activity_main_wx_normal);
            tv_main_wechat_desc.setText(mWechatBean.getSubTitle());
        } else {
            img_main_wechat_view.setImageResource(R.drawable.img_activity_main_wx_normal);
            tv_main_wechat_desc.setText("大量微信缓存");
        }
        tv_main_wechat_desc.setTypeface(Typeface.DEFAULT);
        tv_main_wechat_desc.setTextColor(Color.parseColor("#999999"));
        llt_main_wechat_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
        tv_main_wechat_name.setBackgroundResource(R.drawable.shape_home_garbage);
        tv_main_wechat_name.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));

    }


    private void setHighlightText(TextView textView,String desc) {
        // desc must be at least one character long: everything except its last character is
        // doubled in size, so "12.3M" shows "12.3" large and "M" normal.
        SpannableString spannableString = new SpannableString(desc);
        // Enlarge everything except the trailing unit character
        spannableString.setSpan(new RelativeSizeSpan(2.0f), 0, desc.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(spannableString);
    }

    private void updateGarbageCard(boolean isManualClean) {
        try {
            // The size stored by the "clean_total" event, ending with one unit letter.
            String num_garbage_Guide = PrefsUtil.getInstance().getString("mobile_main_garbage_clean_guide_value");
            // true restores the normal look. Without it, the card is highlighted when today's
            // speed marker exists, or when a size is stored and the card is not highlighted yet.
            if (isManualClean) {
                if (mGarbageBean != null) {
                    ImageLoaderUtils.displayGif(getContext(),img_main_garbage_view, mGarbageBean.getIndexIcon(), R.drawable.img_activity_main_garbage_normal,R.drawable.img_activity_main_garbage_normal);
                    tv_main_garbage_desc.setText(mGarbageBean.getSubTitle());
                } else {
                    crossFadeImage(img_main_garbage_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_garbage_normal));
                    tv_main_garbage_desc.setText("每天清理更好");
                }
                tv_main_garbage_desc.setTypeface(Typeface.DEFAULT);
                tv_main_garbage_desc.setTextColor(Color.parseColor("#999999"));
                llt_main_garbage_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
                tv_main_garbage_name.setBackgroundResource(R.drawable.shape_home_garbage);
                tv_main_garbage_name.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));
            } else if (isTodayTag(PrefsUtil.getInstance().getString("speed_click"))
                    || (!TextUtils.isEmpty(num_garbage_Guide) && tv_main_garbage_desc.getCurrentTextColor() != getActivity().getResources().getColor(com.seldeno.next.R.color.white))) {

                // 判断是否展示过 防止覆盖
                long time_garbage_clean = PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time");
                // No highlight within 180,000 ms of the last garbage scan finishing, so a
                // just-finished clean keeps its normal look.
                long between_garbage_clean = (System.currentTimeMillis() - time_garbage_clean);
                if (between_garbage_clean < CLEAN_INTERVAL_MS ) return;

                tv_main_garbage_desc.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));
                llt_main_garbage_view.setBackgroundResource(R.drawable.shape_home_garbage_bg);
                tv_main_garbage_name.setBackgroundResource(R.drawable.shape_home_garbage_guild);
                tv_main_garbage_name.setTextColor(Color.parseColor("#FCB251"));
                if (TextUtils.isEmpty(num_garbage_Guide)) {
                    if (mGarbageBean != null) {
                        tv_main_garbage_desc.setText(mGarbageBean.getGuideSubTitle());
                    } else {
                        tv_main_garbage_desc.setText("发现大量垃圾");
                    }
                } else {
                    // The stored size "12.3M" is split into "12.3" and "M", and only the number is
                    // enlarged.
                    String lastNum=num_garbage_Guide.substring(num_garbage_Guide.length()-1);
                    String firstNum= num_garbage_Guide.substring(0,num_garbage_Guide.length()-1).trim();
                    setHighlightText(tv_main_garbage_desc, firstNum+lastNum);
                }
                if (mGarbageBean != null ) {
                    ImageLoaderUtils.displayGif(getContext(),img_main_garbage_view,mGarbageBean.getGuideIcon(), R.drawable.img_activity_main_garbage_yellow,
                            R.drawable. img_activity_main_garbage_yellow);
                } else {
                    crossFadeImage(img_main_garbage_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_garbage_yellow));
                }

               startViewAnimation(tv_main_garbage_desc);

                MobileAdReportUtil.reportUserPvOrUv(1,"xbagg2_lj_shuzhiyindao_show");
                UMMobileAgentUtil.onEvent("xbagg2_lj_shuzhiyindao_show");

                if (mNeedShowManualFingerGuide){
                    CommonAppUtils.postDelay(getActivity(),iv_finger_garbage, 500L, () -> showGarbageFingerGuide());
                }
            }
        } catch (Throwable e) {
            // Any failure here leaves the card as it was.
            e.printStackTrace();
        }
    }


    private void showGarbageFingerGuide() {
        // Delegates to startFingerBlink for the garbage finger.
        startFingerBlink(iv_finger_garbage);
    }

    private void startFingerBlink(ImageView imageView) {
        // Runs only while the page is visible. Ticks come at 0, 3 and 6 seconds, and each plays
        // one finger cycle of about 2.7 s, so one call gives three taps.
        if (getUserVisibleHint()) {
            if (imageView == iv_finger_garbage){
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1,"xbagg_sy_clean_qyd_show");
            }
            // Three ticks, three seconds apart
            mDisposable = Flowable.intervalRange(0, 3, 0, 3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> onFingerBlinkTick(imageView, aLong))
                    .subscribe();
        }
    }

    private void onFingerBlinkTick(ImageView imageView, Long tick) throws Exception {
        // The tick value is not used; every tick plays the same cycle.
        playFingerAnimation(imageView);
    }


    private void updateNewsBadge() {
        // Without today's speed marker the shown count is reset to 0. A new random badge of 7 to
        // 14 is posted only while the count is under 3 and more than 7,200,000 ms (two hours) have
        // passed since the stored time.
        if (!isTodayTag(PrefsUtil.getInstance().getString("speed_click"))) {
            //刷新dot
            PrefsUtil.getInstance().putInt("show_news_count", 0);
        }
        int count = PrefsUtil.getInstance().getInt("show_news_count");
        long time = PrefsUtil.getInstance().getLong("show_news_tiume");
        if (count < 3) {
            int nums = MathUtil.getRandomNumber(7,14);
            if (System.currentTimeMillis() - time > 120 * 60*1000) {
                Bus.post("ChangeNewsBadge", nums);
                PrefsUtil.getInstance().putInt(NEWS_COUNT, nums);
                PrefsUtil.getInstance().putBoolean("show_news_badge", true);
            }
        }
    }

    private void updateVideoCard(boolean isManualClean) {
        String video_click_time = PrefsUtil.getInstance().getString("video_click");
        int size = PrefsUtil.getInstance().getInt("shortVideoSize", 0);
        // This reads as (not manual and no video marker today) or found videos. The highlight then
        // needs today's strong-clean, speed and wechat markers, or a non-zero stored count, which
        // is shown as, for example, "12个". A manual call with no stored count restores the normal
        // look.
        if (!isManualClean && !isTodayTag(video_click_time) || size != 0) {
            if (isTodayTag(PrefsUtil.getInstance().getString("strong_clear_click")) && isTodayTag(PrefsUtil.getInstance().getString("speed_click"))&&isTodayTag(PrefsUtil.getInstance().getString("wx_clear_click")) || size != 0) {
                tv_main_video_desc.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));
                llt_main_video_view.setBackgroundResource(R.drawable.shape_home_garbage_bg);
                tv_main_video_name.setBackgroundResource(R.drawable.shape_home_garbage_guild);
                tv_main_video_name.setTextColor(Color.parseColor("#FCB251"));
                if (size != 0) {
                    setHighlightText(tv_main_video_desc,  size + "个");
                }
                if (mVideoBean != null ) {
                    ImageLoaderUtils.displayGif(getContext(),img_main_video_view, mVideoBean.getGuideIcon(), R.drawable.img_activity_main_video_yellow, R.drawable.img_activity_main_video_yellow);
                }else {
                    img_main_video_view.setImageResource(R.drawable.img_activity_main_video_yellow);
                }
            }
        } else {
            if (mVideoBean != null) {
                ImageLoaderUtils.displayGif(getContext(),img_main_video_view, mVideoBean.getIndexIcon(), R.drawable.img_activity_main_video_normal, R.drawable.img_activity_main_video_normal);
                tv_main_video_desc.setText(mVideoBean.getSubTitle());
            } else {
                img_main_video_view.setImageResource(R.drawable.img_activity_main_video_normal);
                tv_main_video_desc.setText("释放更多空间");
            }
            tv_main_video_desc.setTextColor(Color.parseColor("#999999"));
            llt_main_video_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
            tv_main_video_name.setBackgroundResource(R.drawable.shape_home_garbage);
            tv_main_video_name.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_video_desc.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the video clean page's request code 18 is handled; the card is evaluated in its
        // default mode.
        if (18 == requestCode) {
            updateVideoCard(false);
        }
    }

    private void updateGameCard(boolean isManualClean) {
        // Nothing happens while isLock is set or the game icon is gone.
        if (isLock||img_main_game_view == null) return;
        String game_click = PrefsUtil.getInstance().getString(GAME_CLICK);
        String clean_click = PrefsUtil.getInstance().getString("strong_clear_click");
        String wechat_click = PrefsUtil.getInstance().getString("wx_clear_click");
        String speed_click = PrefsUtil.getInstance().getString("speed_click");
        String video_click = PrefsUtil.getInstance().getString("video_click");
        // A game click today, or a manual call, restores the normal look 500 ms later. Otherwise
        // the highlight needs today's clean, video, speed and wechat markers.
        if (isTodayTag(game_click)||isManualClean){
            tv_main_game_desc.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (img_main_game_view == null||getActivity().isFinishing()) return;
                    if (mGameBean != null ) {
                        ImageLoaderUtils.display(getContext(),img_main_game_view,mGameBean.getIndexIcon(), R.drawable.img_activity_main_game_normal, R.drawable.img_activity_main_game_normal);
                        tv_main_game_desc.setText(mGameBean.getSubTitle());
                    } else {
                        img_main_game_view.setImageResource(R.drawable.img_activity_main_game_normal);
                    }
                    tv_main_game_desc.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
                }
            }, 500L);
        }
        else if (isTodayTag(clean_click)&&isTodayTag(video_click)&&isTodayTag(speed_click)&&isTodayTag(wechat_click)) {
            if (mGameBean != null ) {
                ImageLoaderUtils.display(getContext(),img_main_game_view,mGameBean.getGuideIcon(), R.drawable.img_activity_main_game_yellow, R.drawable.img_activity_main_game_yellow);
                tv_main_game_desc.setText(mGameBean.getGuideSubTitle());
            } else {
                tv_main_game_desc.setText("玩游戏不卡顿，可提升38%游戏速度");
                crossFadeImage(img_main_game_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_game_yellow));
            }

            startViewAnimation(tv_main_game_desc);
            tv_main_game_desc.setTextColor(getActivity().getResources().getColor(com.seldeno.next.R.color.white));
        }
    }


    private void updateNetworkCard(boolean isManualClean) {
        // The previously stored status and wifi name are loaded before the current wifi name is
        // stored. This keeps the values from before this call for startNetSpeed's comparison.
        mNetworkStatus = PrefsUtil.getInstance().getInt("networkerStatus");
        dynamicKey = PrefsUtil.getInstance().getString("wifiName");
        mWifiName = WifiNameUtil.getWifiName();
        if (!TextUtils.isEmpty(mWifiName)) {
            PrefsUtil.getInstance().putString("wifiName", mWifiName);
        }
        // Without a network, a card that is not highlighted shows the "no network" text and
        // nothing else changes.
        if (!NetWorkUtils.hasNetwork(getContext())&&tv_main_net_desc.getCurrentTextColor()!=getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
            tv_main_net_desc.setText("未检测到网络！");
            return;
        }
        // A net click today, or a manual call, resets a visible, highlighted card 500 ms later.
        // Otherwise the card is highlighted once today's strong-clean, speed, video and wechat
        // markers all exist.
        if (isTodayTag(PrefsUtil.getInstance().getString("net_speed_click"))||isManualClean) {
            if (tv_main_net_view.getVisibility() == View.VISIBLE&&tv_main_net_desc.getCurrentTextColor()==getContext().getResources().getColor(com.seldeno.next.R.color.white)) {
                tv_main_net_view.postDelayed(() -> resetNetCard(), 500L);
            }
        }else {
            if (isTodayTag(PrefsUtil.getInstance().getString("strong_clear_click"))
                    &&isTodayTag(PrefsUtil.getInstance().getString("speed_click"))
                    &&isTodayTag(PrefsUtil.getInstance().getString("video_click"))
                    &&isTodayTag(PrefsUtil.getInstance().getString("wx_clear_click"))
            ) {
                if (mNetBean != null ) {
                    ImageLoaderUtils.display(getContext(),img_main_net_view,mNetBean.getGuideIcon(), R.drawable.img_activity_main_net_yellow, R.drawable.img_activity_main_net_yellow);
                    tv_main_net_desc.setText(mNetBean.getGuideSubTitle());
                } else {
                    tv_main_net_desc.setText("网络存在延迟，一键提升30%网速");
                    crossFadeImage(img_main_net_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_net_yellow));
                }

                startViewAnimation(tv_main_net_desc);

                tv_main_net_desc.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
                tv_main_net_name.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
                tv_main_net_view.setTextColor(Color.parseColor("#55B3FF"));
                tv_main_net_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg_guild);
                rlt_main_net_view.setBackgroundResource(R.drawable.mobile_home_guild_bg_blue);
                tv_net_label.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
                tv_net_label.setBackgroundResource(R.drawable.mobile_speed_title_label_guild_bg);
                iv_wifi_speed_unlock.setImageResource(R.drawable.mobile_home_net_lock_guild);
            }
        }

    }

    private void resetNetCard() {
        // Restores the normal net card and hides the unlock icon. Errors, such as views already
        // gone, are swallowed.
        try {
            if (mNetBean != null ) {
                ImageLoaderUtils.display(getContext(),img_main_net_view,mNetBean.getIndexIcon(), R.drawable.img_activity_main_net_normal, R.drawable.img_activity_main_net_normal);
                tv_main_net_desc.setText(mNetBean.getSubTitle());
            } else {
                tv_main_net_desc.setText("移动数据及WIFI匹配最优网络");
                img_main_net_view.setImageResource(R.drawable.img_activity_main_net_normal);
            }
            rlt_main_net_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
            tv_main_net_desc.setTextColor(Color.parseColor("#999999"));
            tv_main_net_name.setTextColor(Color.parseColor("#333333"));
            tv_main_net_view.setTextColor(Color.parseColor("#ffffff"));
            tv_main_net_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg);
            tv_net_label.setTextColor(Color.parseColor("#54B1FF"));
            tv_net_label.setBackgroundResource(R.drawable.mobile_speed_title_label_bg);
            iv_wifi_speed_unlock.setVisibility(View.GONE);
        }catch (Throwable e){

        }
    }









    private boolean gameCardLocked;

    private void refreshGameSpeedList() {
        // Nothing runs before the fragment's RxManager exists.
        if (mRxManager == null)
            return;
        // The saved game list, or an empty list, is combined with the download records taken 200
        // ms after they stop changing. The result, at most three games in reversed order, fills
        // the card icons on the main thread.
        mRxManager.add(Flowable.zip(Flowable.create((FlowableOnSubscribe<List<GameSpeedBean>>) e -> {
            List<GameSpeedBean> gameList = Sp.getGenericObj("mobile_game_speed_save_app_info",
                    new TypeToken<List<GameSpeedBean>>() {
                    }.getType());
            if (gameList != null) {
                e.onNext(gameList);
            } else {
                e.onNext(new ArrayList<>());
            }
        }, BackpressureStrategy.LATEST),
                DownloadHelper.getRxDownLoad().getTotalDownloadRecords()
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .map(records -> {
                            List<DownloadItem> gameAppList = new ArrayList<>();
                            List<GameSpeedBean> deleteUninstallAppList = Sp.getGenericObj("mobile_game_speed_save_delete_uninstalled_app_data",
                                    new TypeToken<List<GameSpeedBean>>() {
                                    }.getType());
                            for (DownloadRecord record : records) {
                                // Patch archives and hot-upgrade sources are skipped. Records for
                                // this app's own package count only when their version code is
                                // higher than the installed one. Only app type 2 is kept, and
                                // packages on the deleted list are left out.
                                if (!"Patch.zip".equals(record.getSaveName()) && !"source_for_hot_upgrade".contentEquals(record.getSource())) {
                                    if (!TextUtils.isEmpty(record.getPackName()) && record.getPackName().equals(MobileAppUtil.getPackageName())) {
                                        if (Integer.valueOf(MobileBaseHttpParamUtils.getAppVersionCode()) < Integer.valueOf(record.getVersionCode())) {
                                            if (record.getAppType() == 2) {
                                                boolean hasDelete = false;
                                                if (!CollectionUtils.isNullOrEmpty(deleteUninstallAppList)) {
                                                    for (int i = 0; i < deleteUninstallAppList.size(); i++) {
                                                        if (deleteUninstallAppList.get(i).getDownloadItem() != null && deleteUninstallAppList.get(i).getDownloadItem().record != null) {
                                                            if (record.getPackName().equals(deleteUninstallAppList.get(i).getDownloadItem().record.getPackName())) {
                                                                hasDelete = true;
                                                            }
                                                        }
                                                    }
                                                }
                                                if (!hasDelete) {
                                                    DownloadItem downloadItem = new DownloadItem();
                                                    downloadItem.record = record;
                                                    gameAppList.add(downloadItem);
                                                }
                                            }
                                        }
                                    } else {
                                        if (record.getAppType() == 2) {
                                            boolean hasDelete = false;
                                            if (!CollectionUtils.isNullOrEmpty(deleteUninstallAppList)) {
                                                for (int i = 0; i < deleteUninstallAppList.size(); i++) {
                                                    if (deleteUninstallAppList.get(i).getDownloadItem() != null && deleteUninstallAppList.get(i).getDownloadItem().record != null) {
                                                        if (record.getPackName().equals(deleteUninstallAppList.get(i).getDownloadItem().record.getPackName())) {
                                                            hasDelete = true;
                                                        }
                                                    }
                                                }
                                            }
                                            if (!hasDelete) {
                                                DownloadItem downloadItem = new DownloadItem();
                                                downloadItem.record = record;
                                                gameAppList.add(downloadItem);
                                            }
                                        }
                                    }
                                }
                            }
                            return gameAppList;
                        }), (sharedList, downloadGameList) -> {
                    List<GameSpeedBean> onceList = new ArrayList<>();
                    List<DownloadItem> installedList = new ArrayList<>();
                    //先从下载记录中挑出已下载完成的游戏
                    for (DownloadItem downloadGame : downloadGameList) {
                        //下载完成的才添加
                        if (downloadGame.record.getStatus().getDownloadSize() == downloadGame.record.getStatus().getTotalSize()) {
                            //app是否被安装
                            if (MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), downloadGame.record.getPackName())) {
                                // A completed download counts when its package is installed, or
                                // when its file exists with exactly the full size.
                                installedList.add(downloadGame);
                            } else {
                                //未安装但安装包文件完整的也添加
                                File[] files = DownloadHelper.getRxDownLoad().getRealFiles(downloadGame.record.getUrl());
                                if (files != null && files.length > 0) {
                                    File realFileAddress = files[0];
                                    if (realFileAddress.exists() && realFileAddress.length() == downloadGame.record.getStatus().getTotalSize()) {
                                        installedList.add(downloadGame);
                                    }
                                }
                            }
                        }
                    }
                    //再把下载完成的游戏添加到记录列表中
                    if (installedList.size() > 0) {
                        // Completed games are added to the saved list unless a game with the same
                        // package name is already there.
                        for (int j = 0; j < installedList.size(); j++) {
                            GameSpeedBean gameSpeedBean = new GameSpeedBean();
                            gameSpeedBean.setDownloadItem(installedList.get(j));
                            gameSpeedBean.setAppName(installedList.get(j).record.getAppName());
                            gameSpeedBean.setPackageName(installedList.get(j).record.getPackName());
                            gameSpeedBean.setHasInstall(false);
                            gameSpeedBean.setAppIcon(installedList.get(j).record.getIconUrl());
                            //如果记录中游戏包名与已安装的包名一致，不添加，否则添加
                            if (sharedList.size() > 0) {
                                boolean hasOneSame = false;
                                for (int i = 0; i < sharedList.size(); i++) {
                                    if (sharedList.get(i).getPackageName().equals(installedList.get(j).record.getPackName())) {
                                        hasOneSame = true;
                                    }
                                }
                                if (!hasOneSame) {
                                    sharedList.add(gameSpeedBean);
                                }
                            } else {
                                sharedList.add(gameSpeedBean);
                            }
                        }
                    }

                    //再删除记录列表中手机未安装的应用，以及安装包已被删除的应用，最多保留3个
                    if (sharedList.size() > 0) {
                        // Games that are neither completed downloads nor installed are removed, as
                        // are full downloads with flag 9998 or with a missing file. The remaining
                        // games are collected until three are taken.
                        Iterator<GameSpeedBean> iterator = sharedList.iterator();
                        while (iterator.hasNext()) {
                            GameSpeedBean savedGame = iterator.next();
                            boolean hasInsList = false;
                            for (int j = 0; j < installedList.size(); j++) {
                                if (savedGame.getPackageName().equals(installedList.get(j).record.getPackName())) {
                                    hasInsList = true;
                                }
                            }
                            //不在安装列表，并且手机未安装，删除
                            if (!hasInsList && savedGame.getDownloadItem() != null && !MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), savedGame.getDownloadItem().record.getPackName())) {
                                iterator.remove();
                                continue;
                            }
                            if (savedGame.getDownloadItem() != null) {
                                //下载进度是满的，但手机未安装
                                if (savedGame.getDownloadItem().record.getStatus().getDownloadSize() == savedGame.getDownloadItem().record.getStatus().getTotalSize() && !MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), savedGame.getDownloadItem().record.getPackName())) {
                                    if (savedGame.getDownloadItem().record.getFlag() == 9998) {
                                        iterator.remove();
                                        continue;
                                    }
                                    File[] files = DownloadHelper.getRxDownLoad().getRealFiles(savedGame.getDownloadItem().record.getUrl());
                                    if (files != null && files.length > 0) {
                                        File realFileAddress = files[0];
                                        //安装包文件不存在，删除
                                        if (!realFileAddress.exists()) {
                                            iterator.remove();
                                            continue;
                                        }
                                    }

                                }
                            } else {
                                //手机未安装，删除
                                if (!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), savedGame.getPackageName())) {
                                    iterator.remove();
                                    continue;
                                }
                            }
                            onceList.add(savedGame);
                            if (onceList.size() >= 3)
                                break;

                        }
                    }
                    // The collected order is reversed before display.
                    if (onceList.size() > 1)
                        Collections.reverse(onceList);
                    return onceList;
                }
        ).compose(RxSchedulers.io_main()).subscribe(gameSpeedBeans -> {
            // An empty result clears the icons, releases the game card lock and lets
            // updateGameCard show its normal or highlighted text.
            if (gameSpeedBeans.isEmpty()) {
                gameCardLocked = false;
                if (gameSpeedIcon1 != null)
                    gameSpeedIcon1.setImageDrawable(null);
                if (gameSpeedIcon2 != null)
                    gameSpeedIcon2.setImageDrawable(null);
                if (gameSpeedIcon3 != null)
                    gameSpeedIcon3.setImageDrawable(null);
                updateGameCard(false);
                return;
            }
            gameCardLocked = true;
            // The icon stub is inflated only once. After that, the three icons are cleared and
            // reused.
            if (gameIconViewStub == null) {
                gameIconViewStub = rootView.findViewById(R.id.game_icon_viewstub);
                gameIconViewStub.inflate();
                gameSpeedIcon1 = rootView.findViewById(R.id.game_speed_icon1);
                gameSpeedIcon2 = rootView.findViewById(R.id.game_speed_icon2);
                gameSpeedIcon3 = rootView.findViewById(R.id.game_speed_icon3);
            } else {
                gameSpeedIcon1.setImageDrawable(null);
                gameSpeedIcon2.setImageDrawable(null);
                gameSpeedIcon3.setImageDrawable(null);
            }
            if (getActivity() != null) {
                for (int i = 0, len = gameSpeedBeans.size(); i < len; i++) {
                    if (i == 0) {
                        loadGameSpeedIcon(getActivity(), gameSpeedBeans.get(i), gameSpeedIcon1);
                    } else if (i == 1) {
                        loadGameSpeedIcon(getActivity(), gameSpeedBeans.get(i), gameSpeedIcon2);
                    } else if (i == 2) {
                        loadGameSpeedIcon(getActivity(), gameSpeedBeans.get(i), gameSpeedIcon3);
                    }
                }
            }

        }, MobileSpeedFragment::ignoreError));
    }

    private void loadGameSpeedIcon(Context context, GameSpeedBean bean, ImageView gameSpeedFirst) {
        // Installed apps show their own launcher icon. Downloaded apps that are not installed show
        // the record's icon URL, with a default image while loading or on failure.
        if (bean.getDownloadItem() != null) {
            if (AppUtils.isAppInstalled(bean.getPackageName())) {
                gameSpeedFirst.setImageDrawable(FileUtils.getAppIconFromPackageName(context, bean.getPackageName()));
            } else {
                ImageLoaderUtils.display(context, gameSpeedFirst, bean.getAppIcon(),
                        R.drawable.mobile_interaction_ad_head_default_view, R.drawable.mobile_interaction_ad_head_default_view);
            }
        } else {
            gameSpeedFirst.setImageDrawable(FileUtils.getAppIconFromPackageName(context, bean.getPackageName()));
        }
    }

    private void updateWlanView() {
        // A tap today restores the normal look. The highlight needs today's strong-clean, speed,
        // video, cooling, net and wechat markers all at once.
        if (isTodayTag(PrefsUtil.getInstance().getString("wifi_click")) ) {
            rlt_main_wlan_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
            tv_main_wlan_desc.setTextColor(Color.parseColor("#999999"));
            tv_main_wlan_name.setTextColor(Color.parseColor("#333333"));
            tv_main_wlan_badge_view.setTextColor(Color.parseColor("#ffffff"));
            tv_main_wlan_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg);
            img_main_wlan_view.setImageResource(R.drawable.img_activity_main_wlan_optimize_normal);
        } else if (isTodayTag(PrefsUtil.getInstance().getString("strong_clear_click")) &&isTodayTag(PrefsUtil.getInstance().getString("speed_click"))&&isTodayTag(PrefsUtil.getInstance().getString(VIDEO_CLICK)) && isTodayTag(PrefsUtil.getInstance().getString("mobilecool_click")) &&isTodayTag(PrefsUtil.getInstance().getString("net_speed_click"))
                &&isTodayTag(PrefsUtil.getInstance().getString(WX_CLEAR_CLICK))) {
            startViewAnimation(tv_main_wlan_desc);
            crossFadeImage(img_main_wlan_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_temperature_yellow));
            tv_main_wlan_desc.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_wlan_name.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_wlan_badge_view.setTextColor(Color.parseColor("#55B3FF"));
            tv_main_wlan_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg_guild);
            rlt_main_wlan_view.setBackgroundResource(R.drawable.mobile_home_guild_bg_blue);
        }
    }

    private void updateProtectEyesView() {
        // A tap today restores the daytime text and look. Otherwise the night text is highlighted;
        // runStartupTasks calls this only outside 07:00 to 22:00.
        if (isTodayTag(PrefsUtil.getInstance().getString("protect_eyes_click"))) {
            rlt_main_protect_eyes_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
            tv_main_protect_eyes_desc.setTextColor(Color.parseColor("#999999"));
            tv_main_protect_eyes_name.setTextColor(Color.parseColor("#333333"));
            tv_main_protect_eyes_badge_view.setTextColor(Color.parseColor("#ffffff"));
            tv_main_protect_eyes_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg);
            img_main_protect_eyes_view.setImageResource(R.drawable.img_activity_main_protect_eyes_normal);
            tv_main_protect_eyes_desc.setText("贴心过滤屏幕蓝光");
        } else {
            tv_main_protect_eyes_desc.setText("夜深了，降低屏幕亮度更护眼哦");
            startViewAnimation(tv_main_protect_eyes_desc);
            crossFadeImage(img_main_protect_eyes_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_protect_eyes_yellow));
            tv_main_protect_eyes_desc.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_protect_eyes_name.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_protect_eyes_badge_view.setTextColor(Color.parseColor("#55B3FF"));
            tv_main_protect_eyes_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg_guild);
            rlt_main_protect_eyes_view.setBackgroundResource(R.drawable.mobile_home_guild_bg_blue);
        }
    }

    private void updateTemperatureView() {
        // A cooling click today restores the normal look. The highlight needs today's
        // strong-clean, speed, video, net and wechat markers; with a config, the guide icon and
        // text come from it.
        if (isTodayTag(PrefsUtil.getInstance().getString("mobilecool_click"))) {
            if (functionDetail != null) {
                tv_main_temperature_desc.setText(functionDetail.getSubTitle());
            } else {
                tv_main_temperature_desc.setText("降温一下手机更轻快");
            }
            rlt_main_temperature_view.setBackgroundResource(R.drawable.mobile_ripple_bg);
            tv_main_temperature_desc.setTextColor(Color.parseColor("#999999"));
            tv_main_temperature_name.setTextColor(Color.parseColor("#333333"));
            tv_main_temperature_badge_view.setTextColor(Color.parseColor("#ffffff"));
            tv_main_temperature_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg);
        } else if (isTodayTag(PrefsUtil.getInstance().getString("strong_clear_click")) && isTodayTag(PrefsUtil.getInstance().getString("speed_click")) &&isTodayTag(PrefsUtil.getInstance().getString(VIDEO_CLICK))&&isTodayTag(PrefsUtil.getInstance().getString("net_speed_click")) &&isTodayTag(PrefsUtil.getInstance().getString(WX_CLEAR_CLICK))) {
            if (functionDetail != null) {
                tv_main_temperature_desc.setText(functionDetail.getGuideSubTitle());
                ImageLoaderUtils.display(getContext(), img_main_temperature_view, functionDetail.getGuideIcon(),
                        R.drawable.img_activity_main_temperature_yellow, R.drawable.img_activity_main_temperature_yellow);
            } else {
                tv_main_temperature_desc.setText("手机太烫，急需一键降温");
                startViewAnimation(tv_main_temperature_desc);
                crossFadeImage(img_main_temperature_view, MobileAppUtil.getContext().getResources().getDrawable(R.drawable.img_activity_main_temperature_yellow));
            }
            tv_main_temperature_desc.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_temperature_name.setTextColor(getContext().getResources().getColor(com.seldeno.next.R.color.white));
            tv_main_temperature_badge_view.setTextColor(Color.parseColor("#55B3FF"));
            tv_main_temperature_badge_view.setBackgroundResource(R.drawable.shape_home_third_tv_bg_guild);
            rlt_main_temperature_view.setBackgroundResource(R.drawable.mobile_home_guild_bg_blue);
        }
    }

    private void postFirstClickIfNeeded(){
        if(!PrefsUtil.getInstance().getBoolean("mobile_first_show_ad_once"))
        Bus.post("has_clicked_first_time","");
    }



    private static final long THREE_MINUTES_MILLIS = 3 * 60 * 1000;

    public static boolean isFastClick() {
        // Taps within 800 ms of the last accepted one are fast, and a fast tap does not move the
        // stored time. For example, with taps at 0, 500 and 1000 ms, the second is fast, the third
        // is not (1000 > 800) and becomes the new reference. Math.abs also covers a clock that
        // moved backwards.
        boolean isFastClick;
        long time = System.currentTimeMillis();
        long lastClickTime = PrefsUtil.getInstance().getLong("mobile_btn_delay_click_fast", 0);
        if (Math.abs(time - lastClickTime) <= 800) {
            isFastClick = true;
        } else {
            isFastClick = false;
            PrefsUtil.getInstance().putLong("mobile_btn_delay_click_fast", time);
        }
        return isFastClick;
    }

    /**
     * 设置view动画
     * @param view 要做动画的文本
     */
    private void startViewAnimation(TextView view) {
        // The text slides up 30 px and fades from 0.1 to 1 over 500 ms. setAnimation does not
        // start it at once; it runs when the view next draws.
        translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 30f,
                Animation.ABSOLUTE, 0f);
        translateAnimation.setDuration(500);
        alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(500);
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.setAnimation(animationSet);
    }



    private int pageIndex;




    /**
     * 首页动效是否播放完毕
     */
    private boolean isHomeAnimFinished;

    private void crossFadeImage(final ImageView oldView, final Drawable newDrawable) {
        // Fades the old image out over 300 ms, swaps in the new drawable, then fades it in over
        // 300 ms. The fade-in field is replaced on each call.
        alphaAnimationIn = new AlphaAnimation(0f, 1f);
        alphaAnimationIn.setDuration(300);
        alphaAnimationOut = new AlphaAnimation(1f, 0f);
        alphaAnimationOut.setDuration(300);
        alphaAnimationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                oldView.setImageDrawable(newDrawable);
                oldView.setAnimation(alphaAnimationIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        oldView.setAnimation(alphaAnimationOut);
    }

    /**
     * 记录首页功能点击
     *
     * @param entranceFunction 功能点击位置
     */
    private void recordFunctionClick(Integer entranceFunction) {
        // The counter holds how many distinct entrances were clicked in the current TimeUtil day;
        // each entrance counts at most once per day. For example, speed twice and then clean gives
        // 2. A new day resets the counter and all six flags first.
        if (TimeUtil.isNextDay("mobile_home_main_function_has_clicked")) {
            PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", 0);
            PrefsUtil.getInstance().putBoolean("mobile_home_speed_clicked_for_cpc", false); // 首页加速
            PrefsUtil.getInstance().putBoolean("mobile_home_clean_clicked_for_cpc", false); // 首页清理
            PrefsUtil.getInstance().putBoolean("mobile_home_wechat_clicked_for_cpc", false); // 首页微信
            PrefsUtil.getInstance().putBoolean("mobile_home_virus_clicked_for_cpc", false); // 病毒查杀
            PrefsUtil.getInstance().putBoolean("mobile_home_battery_clicked_for_cpc", false); // 智能省电
            PrefsUtil.getInstance().putBoolean("mobile_home_cooling_clicked_for_cpc", false); // 手机降温
        }

        switch (entranceFunction) {
            case 1:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_speed_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_speed_clicked_for_cpc", true);
                }
                break;
            case 2:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_clean_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_clean_clicked_for_cpc", true);
                }
                break;
            case 3:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_wechat_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_wechat_clicked_for_cpc", true);
                }
                break;
            case 4:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_virus_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_virus_clicked_for_cpc", true);
                }
                break;
            case 5:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_battery_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_battery_clicked_for_cpc", true);
                }
                break;
            case 6:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_cooling_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_cooling_clicked_for_cpc", true);
                }
                break;
        }
    }

    /**
     * 获取动态功能点列表
     */
    public void getDynamicFunctionList() {
        // A response with status 200 is cached before it reaches the subscriber. On the subscriber
        // side, a non-200 status leaves everything as it was, after the second-launch count is
        // reset.
        mRxManager.add(MobileApi.getDefault(MobileHostType.JAVA_HOST).getDynamicFunctionList(MobileBaseHttpParamUtils.getUserLabel())
                .doOnNext(new Consumer<DynamicFunctionBean>() {
                    @Override
                    public void accept(DynamicFunctionBean dynamicFunctionBean) throws Exception {
                        if (dynamicFunctionBean.getStatus() == 200) {
                            PrefsUtil.getInstance().putObject("dynamicFunctionBean", dynamicFunctionBean);
                        }
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableSubscriber<DynamicFunctionBean>() {
                    @Override
                    public void onNext(DynamicFunctionBean dynamicFunctionBean) {
                        Sp.put("showSecondLaunchCount", 0);
                        if (dynamicFunctionBean.getStatus() != 200) return;
                        // A non-empty list updates the cards only while the first-request flag is
                        // set, then stores the list and today's marker. An empty list is stored
                        // without the marker, so the next startup requests again.
                        if (dynamicFunctionBean.getDetail() != null && dynamicFunctionBean.getDetail().size() != 0) {
                            if (PrefsUtil.getInstance().getBoolean("isFirstRequestDynamicFunction", true)) {
                                MobileSpeedFragment.this.dynamicFunctionBean = dynamicFunctionBean;
                                updateFunctionEntries();
                                PrefsUtil.getInstance().putBoolean("isFirstRequestDynamicFunction", false);
                            }
                            PrefsUtil.getInstance().putObject("dynamicFunctionBean", dynamicFunctionBean);
                            PrefsUtil.getInstance().putString("request_dynamic_function_today", DateUtils.getDateTime() + "1");
                        } else {
                            PrefsUtil.getInstance().putObject("dynamicFunctionBean", dynamicFunctionBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 检查是否有未打开的权限
     */
    private boolean hasMissingPermissions() {
        // 悬浮框
        boolean floatPermissionMissing;
        // The float permission counts as missing through the ROM-specific status reader when
        // RomUtil matches that ROM, and otherwise through the app-ops check. Any one of the five
        // checks failing makes the result true.
        if (RomUtil.isVivo()) {
            floatPermissionMissing = VivoFloatPermissionStatus.getFloatPermissionStatus(MobileManagerApplication.getInstance().getApplicationContext()) != 0;
        } else {
            floatPermissionMissing = !FloatPermissionManager.getInstance().isAdaptation() && !MobileAppUtil.getAppOps(MobileAppUtil.getContext());
        }

        boolean hasMissingPermission = floatPermissionMissing ||
                !MobileAppUtil.getAppOps(getActivity()) ||
                !MobilePermissionUtil.checkOpenInBackground(getActivity()) ||
                !MobilePermissionUtil.checkNotificationPermission(getActivity()) ||
                !MobileAppUtil.hasStatAccessPermision(MobileAppUtil.getContext()) /*查看使用情况*/;

        return hasMissingPermission;
    }

    /**
     * 获取引导配置数据
     */
    public void getGuideConfigList() {
        // Errors only report an event; guides then use whatever is already cached.
        mRxManager.add(MobileApi.getDefault(MobileHostType.JAVA_HOST).getGuideConfigList(MobileBaseHttpParamUtils.getUserLabel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGuideConfigLoaded, MobileSpeedFragment::reportGuideConfigError));
    }

    private void onGuideConfigLoaded(GuideViewBean guideViewBean) throws Exception {
        // Only status 200 with a detail list is kept: it is appended, cached for later launches,
        // and the second guide is checked 500 ms later.
        if (guideViewBean.getStatus() == 200 && guideViewBean.getDetail() != null) {
            Log.i("logMaster", "guideViewBean= " + guideViewBean.getDetail().toString());
            guideDetails.addAll(guideViewBean.getDetail());
            Sp.put("guideViewBean", guideViewBean);
            CommonAppUtils.postDelay(getActivity(), rlt_main_game_view, 500, this::retryCheckGuide);
        }
    }

    /**
     * Delayed entry from onGuideConfigLoaded into checkSecondGuide.
     */
    private void retryCheckGuide() {
        checkSecondGuide();
    }

    private static void reportGuideConfigError(Throwable throwable) throws Exception {
        // Reports that the guide config request failed; the error itself is not kept.
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_sq_houtai_errorgetGuideConfigList");
    }

    @Override
    protected int getLayoutResource() {
        return com.xinhu.shadu.R.layout.mobile_main_fragment_speed_layout;
    }

    /**
     * 检查二级引导
     */
    private void checkSecondGuide() {
        // The first-launch path takes over once, when its flag is set and the final-power video ad
        // is available, and no guide runs then. Otherwise nothing is scheduled while the page is
        // closing or a guide is already on screen.
        if (isFirstLaunchSpeedEnabled && MobileAdUtils.isAdAvailable("mobile_sq_ad_speed_lastpower_video_code")) {
            handleContext(getActivity());
            isFirstLaunchSpeedEnabled = false;
            return;
        }

        if (getActivity() == null || getActivity().isFinishing() || guideOnScreen || guideShowing) return;

        if (guideDetails != null && guideDetails.size() > 0) {
            GuideViewBean.DetailBean detailBean = guideDetails.get(0);
            // Guides need the config status 1, a visible page and the speed guide already shown.
            // If the second guide's function is the one last opened, it is marked shown and the
            // third guide is checked instead.
            if (detailBean.getStatus() == 1 && getUserVisibleHint() && Sp.getBoolean("hasShowSpeedGuide")) {
                if (!Sp.getBoolean("hasShowOtherGuide") && !guideShownFlag) {
                    currentGuideType = guideDetails.get(0).getBootFunction2();
                    if (cleanProgress == currentGuideType) {
                        Sp.put("hasShowOtherGuide", true);
                        checkThirdGuide();
                        return;
                    }
                    // A non-zero guide type scrolls the page 100 px so the card is in view, and
                    // isFirstLaunch keeps the third guide from scrolling again.
                    if (currentGuideType != 0) {
                        isFirstLaunch = true;
                        main_scroll_view.scrollBy(0, 100);
                    }
                    guideOnScreen = true;
                    // guideOnScreen is set before the 500 ms delay, so a repeated call in between
                    // does not schedule a second overlay.
                    CommonAppUtils.postDelay(getActivity(), main_scroll_view, 500, this::showSecondGuideView);
                } else {
                    checkThirdGuide();
                }
            }
        }
    }

    private void showSecondGuideView() {
        // Guide types 1 and 7 circle the garbage and wechat icons; 6 and 5 frame the game and net
        // cards. Nothing is shown if the page is hidden by then.
        if (getUserVisibleHint()) {
            guideShownFlag = true;
            switch (currentGuideType) {
                case 1:
                    showGuide(img_main_garbage_view, com.xinhu.shadu.R.layout.view_guide, 100);
                    break;
                case 7:
                    showGuide(img_main_wechat_view, com.xinhu.shadu.R.layout.view_guide, 100);
                    break;
                case 6:
                    showSpeedGuide(rlt_main_game_view);
                    break;
                case 5:
                    showSpeedGuide(rlt_main_net_view);
                    break;
            }
        }
    }

    /**
     * 检查三级引导
     */
    private void checkThirdGuide() {
        // The third guide needs a non-zero third function and no guide on screen, and must not
        // have been shown yet. If its function was the last one opened, it is only marked as
        // shown.
        if (Sp.getBoolean("hasShowThirdGuide") || guideOnScreen || guideDetails.size() <= 0 || guideDetails.get(0).getBootFunction3() == 0)
            return;
        currentGuideType = guideDetails.get(0).getBootFunction3();
        if (cleanProgress == currentGuideType) {
            Sp.put("hasShowThirdGuide", true);
            return;
        }
        // The page scrolls 100 px only if the second guide has not scrolled it already.
        if (currentGuideType != 0 && !isFirstLaunch) {
            main_scroll_view.scrollBy(0, 100);
        }
        guideOnScreen = true;
        CommonAppUtils.postDelay(getActivity(), main_scroll_view, 500, this::showThirdGuideView);
    }

    private void showThirdGuideView() {
        // Same mapping as the second guide, using the third function's type.
        if (getUserVisibleHint()) {
            switch (currentGuideType) {
                case 1:
                    showGuide(img_main_garbage_view, com.xinhu.shadu.R.layout.view_guide, 100);
                    break;
                case 7:
                    showGuide(img_main_wechat_view, com.xinhu.shadu.R.layout.view_guide, 100);
                    break;
                case 6:
                    showSpeedGuide(rlt_main_game_view);
                    break;
                case 5:
                    showSpeedGuide(rlt_main_net_view);
                    break;
            }
        }
    }

    /**
     * Used as the error handler for the game list, so a failure leaves the game icons as they are.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
    }

    /**
     * 首页动效播放完毕后做的事
     */
    private void onHomeAnimFinish() {

        // Runs once per fragment instance. It posts the home-animation event, requests the switch
        // list, starts TaskIntentService with the delayed ad-config action, and schedules
        // requestDailyConfigs. getActivity() must be non-null.
        if (isHomeAnimFinished) return;
        Bus.post("home_anim_finish", "");
        HttpApiUtils.getCommomSwtichListDelay();
        isHomeAnimFinished = true;
        getActivity().startService(new Intent(getActivity(), TaskIntentService.class).setAction("action_ad_config_delay"));
        ThreadPool.executeScheduledTask(this::requestDailyConfigs, 10);
    }

    /**
     * 首页动效结束后延迟执行的配置请求
     */
    private void requestDailyConfigs() {

        // The scan function config is fetched when its two-hour window is due, and the red-package
        // entry is loaded when its switch is on.
        if (AdConfigUtils.isTimeToGetDataByTwoHour("mobile_time_to_request_lock_screen_config"))
            HttpApiUtils.getScanFunctionConfig();

        if (MobileAppUtil.isOpenSwitch("mobile_show_home_red_package_tab_switch")) {
            try {
                loadRedPackageAd();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // With no stored first-install time, the three notify-rule requests run once and the time
        // is then stored, so later calls skip them.
        long firstInstallTime = PrefsUtil.getInstance().getLong("KEY_FIRST_INSTALL_TIME", 0L);
        if (firstInstallTime == 0) {
            HttpApiUtils.getTheMemmoryNotifyRules();
            HttpApiUtils.getTheGarbageNotifyRules();
            HttpApiUtils.getTheWechatNotifyRules();
            PrefsUtil.getInstance().applyLong("KEY_FIRST_INSTALL_TIME", System.currentTimeMillis());
        }
    }

    private void loadRedPackageAd() {
        // Needs an ad config whose parameters have both an app id and an ads id. The ads id is
        // parsed as a long, and a parse failure lands in the caller's catch. A loaded entry
        // element is kept in MobileHomeActivity's static field; errors are ignored.
        MobileAdConfigBean adConfigBean = MobileAdUtils.getMobileAdConfigBean("mobile_sq_ad_videoclean_ksvideo_listad_code");
        if (adConfigBean != null) {
            AdParam adParam = AdParamFactory.build(adConfigBean.getDetail(), 0);
            if (adParam != null && !TextUtils.isEmpty(adParam.getAppId()) && !TextUtils.isEmpty(adParam.getAdsId())) {
                KsScene mKsScene = new KsScene.Builder(Long.valueOf(adParam.getAdsId()))
                        .build();
                mKsScene.setWidth(DisplayUtil.getScreenWidth(getActivity()));
                KsAdSDK.getLoadManager().loadEntryElement(mKsScene, new KsLoadManager.EntryElementListener<KsEntryElement>() {
                    @Override
                    public void onEntryLoad(KsEntryElement ksEntryElement) {
                        if (ksEntryElement != null) {
                            MobileHomeActivity.ksEntryElement = ksEntryElement;
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }
        }
    }

    @Override
    public void onScrollToBottom() {
    }

    @Override
    public void onScrollStickChange(boolean isSticked) {
    }

    /**
     * 请求添加桌面小部件，每个安装只请求一次
     */
    private void addWidgetOnUnlock() {
        try {
            // Returns while the app is in the foreground or the activity is closing, and on one
            // ROM family. The shared daily counter lets at most two attempts through, at counts 0
            // and 1. isNetworkConnected is set so onResume does not try again.
            if (MobileManagerApplication.isInForeground || getActivity() == null || getActivity().isFinishing())
                return;

            if (RomUtil.isOppo()) return;

            int requestWidgetCount = PrefsUtil.getInstance().getInt("request_add_widget_count_today");
            if (requestWidgetCount > 1) return;
            PrefsUtil.getInstance().putInt("request_add_widget_count_today", requestWidgetCount + 1);

            if (getActivity() != null) {
                isNetworkConnected = true;
            } else {
                return;
            }

            // On API 26 and later, with the stored switch equal to 1 and the first-launch flag
            // unset, the flag is set before pinning. The pin request is sent only when the
            // launcher supports pinning and the stored widget id has no widget.
            if (Build.VERSION.SDK_INT >= 26) {
                boolean isFirstLaunch = PrefsUtil.getInstance().getBoolean("request_add_widget_first_launch");
                boolean isSwitchOpen = PrefsUtil.getInstance().getInt("mobile_request_widget_switch") == 1;

                if (!isFirstLaunch && isSwitchOpen) {
                    if (getActivity() == null) {
                        return;
                    }
                    AppWidgetManager mAppWidgetManager = getActivity().getSystemService(AppWidgetManager.class);
                    ComponentName myProvider = new ComponentName(getActivity(), SpeedWidgetProvider.class);

                    PrefsUtil.getInstance().putBoolean("request_add_widget_first_launch", true);

                    if (mAppWidgetManager != null) {
                        AppWidgetProviderInfo appWidgetProviderInfo = mAppWidgetManager.getAppWidgetInfo(Sp.getInt("speed_widget_id"));
                        if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                            if (appWidgetProviderInfo == null) {
                                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_chajian_tinajia_request");
                                mAppWidgetManager.requestPinAppWidget(myProvider, null, null);
                            }
                        }
                    }
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 请求添加桌面小部件，每天最多一次，总共最多三次
     */
    private void addWidgetOnLaunch() {
        try {
            // Shares the daily attempt counter with addWidgetOnUnlock. A pin request is then sent
            // at most once per today marker and while fewer than three requests have been sent, on
            // API 26 and later with the switch set to 1.
            if (MobileManagerApplication.isInForeground) return;
            if (RomUtil.isOppo()) return;

            int requestWidgetCount = PrefsUtil.getInstance().getInt("request_add_widget_count_today");
            if (requestWidgetCount > 1) return;
            PrefsUtil.getInstance().putInt("request_add_widget_count_today", requestWidgetCount + 1);

            isNetworkConnected = true;
            int currentCount = PrefsUtil.getInstance().getInt("request_add_widget_count");
            if (Build.VERSION.SDK_INT >= 26 && currentCount < 3 && getActivity() != null && !isTodayTag(PrefsUtil.getInstance().getString("request_add_widget_today")) &&
                    PrefsUtil.getInstance().getInt("mobile_request_widget_switch") == 1) {
                AppWidgetManager mAppWidgetManager = getActivity().getSystemService(AppWidgetManager.class);
                ComponentName myProvider = new ComponentName(getActivity(), SpeedWidgetProvider.class);
                if (mAppWidgetManager != null) {
                    AppWidgetProviderInfo appWidgetProviderInfo = mAppWidgetManager.getAppWidgetInfo(Sp.getInt("speed_widget_id"));
                    if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                        if (appWidgetProviderInfo == null) {
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_chajian_tinajia_request");
                            mAppWidgetManager.requestPinAppWidget(myProvider, null, null);
                            PrefsUtil.getInstance().putString("request_add_widget_today", DateUtils.getDateTime() + "1");
                            PrefsUtil.getInstance().putInt("request_add_widget_count", currentCount + 1);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void handleContext(Context context) {

    }

    private static void ignoreRequestError(Throwable throwable) throws Exception {
    }

    /**
     * Tells the home screen that a function was just used, so its timed function scan starts over.
     */
    private void resetFuncScanTime() {
        Bus.post("reset_func_scan_time", true);
    }

    /**
     * A clean finished: the game and network cards, whose guide look depends on the cleans done
     * today, are evaluated again.
     */
    private void updateCleanItems() {
        // Both cards need several of today's clean markers for their highlight, so each finished
        // clean can change them.
        updateGameCard(false);
        updateNetworkCard(false);
    }

    /**
     * The tab badges follow today's speed-up click.
     */
    private void updateHeadState() {
        updateNewsBadge();
        updateMyBadge();
    }

    /**
     * The finger on the garbage card points at the clean still to do; it goes once that is done.
     */
    private void showStrongCleanTip(boolean show) {
        // With false, the finger stops only if both its subscription and its animator set exist.
        if (show) {
            showGarbageFingerGuide();
        } else {
            cancelFingerAnimation();
        }
    }

    /**
     * A new memory scan counts from zero.
     */
    private void resetScanState() {
        // Clears the running total, the result and the done flag, so the next count starts from
        // zero.
        currentMemorySize = 0;
        lastRefreshTime = 0;
        isScanDone = false;
    }

    private void startScanAnimation() {
        // Same pair of calls as the first-run scan in runMemoryScanFlow.
        playScanAnimation();
        AccelerateUtils.scanRunningThirdAppListMemory();
    }

    /**
     * While the page scrolls, the garbage finger follows the card's current look.
     */
    private void syncScrollState() {
        // Called on every scroll event, so the finger hint's conditions are checked again each
        // time.
        updateFingerGuide();
    }

}
