/*
 * Runs the phone speed-up animation screen. Launch extras decide the entry source, which click
 * events are reported and which finish-page content is preloaded. It then plays one of two
 * sequences. The short one has two pulsing rings, a four-tick background count-down and a
 * shrinking size readout. The longer "3 min" Lottie animation plays when no size was passed. Both
 * end in navigateToFinish, which builds a Bundle and opens the finish page through FinishRouter;
 * finishNavigated lets that happen once. A weak-referenced handler carries MSG_COUNTDOWN, and
 * onPause on finishing tears down animators, the count-down, the handler and the binder.
 */
package com.syrolia.assist.accelerate.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.ReportEventUtil;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.shyz.bigdata.clientanaytics.lib.ClickAnalytics;
import com.tencent.mmkv.MMKV;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.control.FinishAdManager;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.kp.ui.EnterSplashActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.UnitUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Fills in the base animation hooks (readIntent, startAnimation, startCleanup, startScanRotation,
 * showResult, showResultTip), which initPage and onNewIntent call in a fixed order.
 */
public class CleanAccelerateAnimationActivity extends CleanBaseAnimationActivity {
    /**
     * Only message code the handler acts on. It is sent by the count-down's last tick, by
     * showResult when its readout reaches zero, and by startCleanup's no-size branch.
     */
    private static final int MSG_COUNTDOWN = 1;
    RelativeLayout rl_count;
    TextView mTvGarbageSize;
    TextView mTvGarbageUnit;
    /**
     * Made in startAnimation or lazily where a post needs it. onPause on finishing clears its
     * queue and nulls it.
     */
    private ActivityHandler handler;
    /**
     * Bytes from the "sizeFromNotification" string extra. Nonzero, with needToCleanSize zero,
     * sends startCleanup to showResult.
     */
    private long sizeFromNotification;
    /**
     * Bytes from the "size" extra, or a random figure on a shortcut launch. It reaches the finish
     * page as "totalSize" and through the ACCELERATE_PAGE_SELECT_SIZE event.
     */
    private long needToCleanSize;
    private Unbinder unbinder;
    /**
     * Readout value that showResult and showResultTip both lower by stepSize on each tick. A loop
     * started while another runs changes this same counter.
     */
    private long remainingSize;
    private long totalSizeArg;
    /**
     * Bytes taken off per tick, never below 10.
     */
    private long stepSize;
    /**
     * Delay before the next tick; it shrinks over the first ticks.
     */
    private int stepDelayMs;
    private ObjectAnimator ringAnimatorA;
    private ObjectAnimator ringAnimatorB;
    private AnimatorSet ringAnimatorSet;
    /**
     * Every ring set started. ringAnimatorSet only holds the latest, so the first ring's set could
     * not be cancelled without this list.
     */
    private final ArrayList<AnimatorSet> startedRingSets = new ArrayList<>();
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator scaleXAnimator;
    /**
     * Picks the Bundle case in navigateToFinish; null there becomes "ACCELERATE".
     */
    private String finishType;
    private String sourceTag;
    /**
     * From the "page" extra. It selects the preload branch in readIntent and is passed on as the
     * type for showResult and showResultTip.
     */
    private String pageSource;

    @BindView(R.id.rl_clean_and_acc)
    RelativeLayout rl_clean_and_acc;

    @BindView(R.id.iv_ring)
    ImageView iv_ring;
    @BindView(R.id.iv_ring2)
    ImageView iv_ring2;

    @BindView(R.id.lottie_speed)
    LottieAnimationView lottie_speed;
    private ArrayList<String> finishTransformations;
    /**
     * "YES" makes the finish page start in a cleared task. After that the flag is changed so it no
     * longer matches.
     */
    private String killActivityFlag;
    private boolean backHomeAfterFinish;
    private boolean doNotSaveStates;
    private String clickFromNotification;
    private boolean fromUmengNotify;
    /**
     * Set when the delayed ad callback ran while the page was not resumed; onResume then runs
     * initPage.
     */
    private boolean resumeShowAnim;
    /**
     * True between onResume and onPause.
     */
    private boolean resumed;
    private boolean fromNormalNotify;
    private boolean fromNotification;
    private boolean cleanWeChatFromNotify;
    private FinishRouter preloader;
    /**
     * Lets navigateToFinish run only once, although the count-down, the Lottie listener and the
     * handler can each call it.
     */
    private boolean finishNavigated;
    private boolean fromFinishFuncEntrance;
    private boolean fromLauncher;
    private boolean fromNotifyAccelerate;
    private boolean fromShortCut;
    /**
     * True when no size extra was given. It picks the long Lottie sequence and skips startCleanup.
     */
    private boolean showSpeed3MinAnim;
    /**
     * Four-tick count-down subscription. It starts only while this is null.
     */
    private Disposable countdownDisposable;
    private boolean fromWidget;
    private boolean fromBubble;
    /**
     * Start of initPage, used for the page-view duration reported in onPause.
     */
    private long startTime;
    private boolean cleanFromWechat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_and_acc);
        LogUtils.i("Zwx from_notify wow CleanAccelerateAnimationActivity");
        ButterKnife.bind(this);

        // A second launch within 750 ms closes after setContentView, so no animation, count-down
        // or navigation starts.
        if (TimeUtils.isFastClick(750)) {
            finish();
            return;
        }
        // With a splash ad available, the ad is shown first. initPage is deferred to onResume
        // through resumeShowAnim, or runs 1 s on when the splash has closed by then.
        if (MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code") && getIntent().getBooleanExtra("accFromUmengNotify", false)) {
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_all_pushfunc_in_kp_code", "ad_code_from_extra");
            // onResume clears resumeShowAnim before running initPage, so initPage runs once.
            CommonAppUtils.postDelay(this, lottie_speed, 1000, () -> setShowAfterAdFromNotify());
        } else if (MobileAdUtils.isAdAvailable("mobile_sq_ad_o_kp_code") && getIntent().getBooleanExtra("key_from_float", false)) {
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_o_kp_code", "ad_code_from_extra");
            CommonAppUtils.postDelay(this, lottie_speed, 1000, () -> setShowAfterAdFromFloat());
        } else {
            initPage();
        }
    }

    /**
     * Runs initPage now if the page is already in front again. Otherwise the flag hands the call
     * to onResume.
     */
    private void setShowAfterAdFromNotify() {
        if (resumed) {
            initPage();
        } else {
            resumeShowAnim = true;
        }
    }

    /**
     * Same rule as the notification case, for the floating-window entry.
     */
    private void setShowAfterAdFromFloat() {
        if (resumed) {
            initPage();
        } else {
            resumeShowAnim = true;
        }
    }

    /**
     * Both sizes are reset to 0 before the intent is read, so a run depends only on the extras.
     */
    private void initPage() {
        startTime = System.currentTimeMillis();
        preloader = new FinishRouter(this);
        sizeFromNotification = 0;
        needToCleanSize = 0l;
        // Order matters. readIntent reads the intent and sets showSpeed3MinAnim, which
        // startSpeedAnimation branches on. The preloader must exist first because readIntent
        // preloads through it. startAnimation creates the handler that startCleanup posts to.
        readIntent();
        startSpeedAnimation();
        startAnimation();
        // Passed unchanged to the finish page as "key_finish_transformation".
        finishTransformations = getIntent().getStringArrayListExtra("key_finish_transformation");
        // On the long path the Lottie end listener drives navigation, so no clean-up readout is
        // started.
        if (!showSpeed3MinAnim)
            startCleanup();
    }


    @Override
    void startAnimation() {
        // Always makes a new handler, replacing any made earlier in startSpeedAnimation, so later
        // posts go to this one.
        ReportEventUtil.reportPageView("手机加速动画页", getClass().getName());
        handler = new ActivityHandler(this);
    }

    /**
     * Holds the activity weakly so queued messages don't keep a closed page alive. Messages are
     * dropped once it is gone or finishing.
     */
    private static class ActivityHandler extends Handler {
        final WeakReference<CleanAccelerateAnimationActivity> activityRef;

        private ActivityHandler(CleanAccelerateAnimationActivity activity) {
            activityRef = new WeakReference<CleanAccelerateAnimationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null || activityRef.get() == null) return;
            if (activityRef.get().isFinishing()) return;
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // Stops the animators, then waits 1200 ms before navigateToFinish, which
                    // leaves the last count-down frame on screen. A repeat message is harmless
                    // because navigateToFinish runs once.
                    activityRef.get().cancelAnimators();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activityRef.get().navigateToFinish();
                        }
                    }, 1200);
                    break;
            }
        }
    }

    @Override
    void startCleanup() {
        // Notification entry. If more than 3 min have passed since the stored time, or
        // doNotSaveStates is set, the time is stored and the normal readout follows. Inside 3 min
        // the page goes straight to a zero readout that leads to the finish page.
        if (fromNotifyAccelerate) {
            long lastSendMemoryFullText = System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory");
            if (lastSendMemoryFullText > 3 * 60 * 1000 || doNotSaveStates) { // more than 3min,perform clean operation
                MMKV mmkv = PrefsUtil.getMMKV();
                mmkv.putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
                mmkv.putBoolean("notify_speed_red_point", false);
                AccelerateUtils.memoryReduce();
            } else {
                AccelerateUtils.memoryReduce();
                startScanRotation();
                sizeFromNotification = 0;
                PrefsUtil.getInstance().applyBoolean("notify_speed_red_point", false);
                // Trace with size 0: stepSize is clamped to 10, so the first tick reaches -10. The
                // readout shows 0 and MSG_COUNTDOWN goes out 500 ms later, then navigation follows
                // after another 1200 ms.
                showResult(0, "ACCELERATE");
                Bus.post("killback", "");
                return;
            }
            Bus.post("killback", "");
        }
        // Shortcut entry. Outside 3 min of the stored time, the shown size is getRandomNumber(200,
        // 900) MiB in bytes, e.g. 300 gives 314572800. Inside, the intent value is kept.
        if (fromShortCut) {
            long lastSendMemoryFullText = System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory");
            if (lastSendMemoryFullText > 3 * 60 * 1000 ) { // more than 3min,perform clean operation
                needToCleanSize = Double.valueOf(MathUtil.getRandomNumber(200, 900) * 1024 * 1024).longValue();
                saveCleanTime();
            }
        }
        // Only needToCleanSize set: showResultTip after 200 ms. Only sizeFromNotification set:
        // showResult after 600 ms. Both set: neither starts. Both zero: the else branch sends
        // MSG_COUNTDOWN.
        if (needToCleanSize != 0 || sizeFromNotification != 0) {
            if (sizeFromNotification == 0) {
                setSizeText(mTvGarbageSize, mTvGarbageUnit, needToCleanSize);
                long delayTime = 200;
                mTvGarbageSize.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // showResultTip only moves the readout. On this path navigation still
                        // comes from the four-tick count-down in startSpeedAnimation.
                        showResultTip(needToCleanSize, pageSource);
                    }
                }, delayTime);
            }else{
                if (needToCleanSize==0){
                    setSizeText(mTvGarbageSize, mTvGarbageUnit, sizeFromNotification);
                    mTvGarbageSize.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Keeps the tick loop from starting once the page is closing.
                            if (!isFinishing()){
                                showResult(sizeFromNotification, pageSource);
                            }
                        }
                    }, 600);
                }
            }
        } else {
            if (sourceTag == null) {
                sourceTag = "ACCELERATE";
            }
            if (finishType == null) {
                finishType = "ACCELERATE";
            }
            // Finish page opens after 500 ms plus the handler's 1200 ms.
            Message msg = Message.obtain();
            msg.what = MSG_COUNTDOWN;
            handler.sendMessageDelayed(msg, 500);
        }
    }

    @Override
    void readIntent() {
        // "size" may come as a string or a long. Long.valueOf throws NumberFormatException on a
        // non-numeric string.
        String intentSize = getIntent().getStringExtra("size");
        LogUtils.logi("Zwx UemngMengMsg CleanAccelerateAni...：" + intentSize);
        killActivityFlag = getIntent().getStringExtra("killactivity");
        fromFinishFuncEntrance = getIntent().getBooleanExtra("key_from_finish_func_entrance", false);
        if (intentSize != null) {
            needToCleanSize = Long.valueOf(intentSize);
        } else {
            needToCleanSize = getIntent().getLongExtra("size", 0);
            LogUtils.logi("Zwx UemngMengMsg CleanAccelerateAni...2：" + needToCleanSize);
        }
        // The default is lowercase, and equals is case-sensitive, so it matches none of the
        // upper-case source checks further down.
        if (getIntent().getStringExtra("page") != null) {
            pageSource = getIntent().getStringExtra("page");
        } else {
            pageSource = "accelerate";
        }

        if (getIntent().getBooleanExtra("from_short_cut", false)) {
            fromShortCut = true;
        }

        String noodCleanSize = getIntent().getStringExtra("sizeFromNotification");
        if (noodCleanSize != null) {
            // parseLong throws on a non-numeric string; a missing extra leaves the 0 from
            // initPage.
            sizeFromNotification = Long.parseLong(noodCleanSize);
        }

        if (getIntent().getBooleanExtra("fromNotification", false)) {
            fromNotification = true;
            ClickAnalytics.onNotificationClickStart(this);
        }
        if (getIntent().getBooleanExtra("fromBubble", false)) {
            fromBubble = true;
        }

        if (getIntent().getBooleanExtra("doNotSaveStates", false)) {
            doNotSaveStates = true;
        }
        fromNormalNotify = getIntent().getBooleanExtra("accFromNormalNotify", false);
        if (fromNormalNotify) {
            ClickAnalytics.onNotificationClickStart(this);
            Constants.fromOutsideEntry = true;
        }
        // Assigned in both branches, so a repeated read clears it when the extra is absent.
        if (getIntent().getBooleanExtra("accfromnotify", false)) {
            fromNotifyAccelerate = true;
            UMMobileAgentUtil.onEvent("xbagg2_cztzl_click");
            UMMobileAgentUtil.onEvent("xbagg2_cztzl_sjjs_click");
            Bus.post("AccFromNotify", "");
            NotificationHelper.showCustomSpeedNotification(2);
            Sp.put("mobile_notify_use_speed_time", System.currentTimeMillis());
            ReportEventUtil.reportFeatureEntryClick("常驻通知栏", "手机加速");
        } else {
            fromNotifyAccelerate = false;
        }
        if (getIntent().getBooleanExtra("accfromnotify4active", false)) {
            ClickAnalytics.onP_NotificationClickStart(this);
        }
        if (getIntent().getBooleanExtra("accFromUmengNotify", false)) {
            fromUmengNotify = true;
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_umeng_tzl_click");
            UMMobileAgentUtil.onEvent("xbagg_umeng_tzl_click");
            ClickAnalytics.onNotificationClickStart(this);
            MobileAppUtil.closeFinishPage();
        } else {
            fromUmengNotify = false;
        }
        if (getIntent().getBooleanExtra("backHomeFromNotify", false)) {
            backHomeAfterFinish = true;
        }
        boolean cleanFromLocalNotify = getIntent().getBooleanExtra("cleanFromLocalNotify", false);
        cleanFromWechat = getIntent().getBooleanExtra("cleanFromWechat", false);
        cleanWeChatFromNotify = getIntent().getBooleanExtra("cleanWeChatFromNotify",false);
        int cameFromComId = PageType.FROM_ACCELERATE;
        if (getIntent().getBooleanExtra("open_acc_shortcut", false)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_zm_iconmenu_speed_click");
            UMMobileAgentUtil.onEvent("xbagg_zm_iconmenu_speed_click");
            ClickAnalytics.onLongClickIconStart(this);
            // Needs preloader non-null; initPage creates it before calling readIntent.
            preloader.preloadNewsAndAd(cameFromComId);
        }
        if (cleanFromLocalNotify || cleanWeChatFromNotify || fromUmengNotify) {
            ClickAnalytics.onNotificationClickStart(this);
        }
        clickFromNotification = getIntent().getStringExtra("clickFromNotification");
        if (clickFromNotification != null) {
            switch (clickFromNotification) {
                case "wechat":
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_tztx_wxlj_click");
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_wxlj_click");
                    break;
                case "clean":
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_tztx_ljgd_click");
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_ljgd_click");
                    break;
                case "accelerate":
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_tztx_ncgg_click");
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_ncgg_click");
                    break;
                case "main_guide_accelerate":
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_nosjjs_tongzhi_click");
                    UMMobileAgentUtil.onEvent("xbagg_nosjjs_tongzhi_click");
                    break;
                case "pull_live_guide":
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_fuwu_sjjs_tongzhi_click");
                    UMMobileAgentUtil.onEvent("xbagg_fuwu_sjjs_tongzhi_click");
                    break;
                default:
                    break;
            }
        }

        // key_from_float is kept in fromFloat and key_from_func_dialog in fromFuncDialog. Both are
        // forwarded unchanged to the finish page.
        fromFloat = getIntent() != null && getIntent().getBooleanExtra("key_from_float", false);
        fromWidget = getIntent() != null && getIntent().getBooleanExtra("key_from_widget", false);
        fromLauncher = getIntent() != null && getIntent().getBooleanExtra("key_from_launcher", false);
        fromFuncDialog = getIntent() != null && getIntent().getBooleanExtra("key_from_func_dialog", false);
        if (fromWidget || fromFloat || fromNotifyAccelerate) {
            Constants.fromOutsideEntry = true;
        }

        // 1 when the bubble was clicked in the no-bubble period. It chooses between the normal and
        // the bubble float PageType below.
        int onlyFrom = getIntent() != null && getIntent().getBooleanExtra("clickBubbleInNoBubbleTime", false) ? 1 : 0;

        if (fromLauncher) {
            MobileAdUtils.getFinishAdSwitchData("mobile_sq_ad_speed_lastpower_popup_code", 4);
        }
        if (fromWidget) {
            MobileManagerApplication.isCleaning = true;
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_speed_chajian_click");
        }
        if (fromFloat) {
            ClickAnalytics.onFloatClickStart(this);
        }
        // Fallback for a call that did not come through initPage, built on the application
        // context.
        if (preloader == null) {
            preloader = new FinishRouter(MobileManagerApplication.getInstance().getApplicationContext());
        }
        FinishAdManager.setIsPreloadMode(true);
        // The first matching flag wins. For ACCELERATE the order is float, Umeng, normal
        // notification, notification accelerate, widget. For example, float plus Umeng gives a
        // float id: NORMAL_FLOAT when onlyFrom is 1, BUBBLE_FLOAT when it is 0.
        if ("CLEAN".equals(pageSource)) {
            int fromCom1Id = PageType.FROM_CLEAN;
            if (fromFloat && onlyFrom == 0) {
                fromCom1Id = PageType.FROM_CLEAN_BUBBLE_FLOAT_ENTRANCE;
            } else if (cleanFromLocalNotify) {
                fromCom1Id = PageType.FROM_ACCELERATE_PUSH_ENTRANCE;
            }else if (fromUmengNotify){
                fromCom1Id = PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE;
            }
            preloader.preloadNewsAndAdByConfig(fromCom1Id, fromFloat ? "mobile_out_xfcfinish_ad_fanhuikp_code" : "");
        } else if ("ACCELERATE".equals(pageSource)) {
            int fromIntId = cameFromComId;
            if (fromFloat) {
                fromIntId = onlyFrom != 0 ? PageType.FROM_ACCELERATE_NORMAL_FLOAT_ENTRANCE : PageType.FROM_ACCELERATE_BUBBLE_FLOAT_ENTRANCE;
            } else if (fromUmengNotify) {
                fromIntId = PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE;
            } else if (fromNormalNotify) {
                fromIntId = PageType.FROM_ACCELERATE_PUSH_ENTRANCE;
            } else if (fromNotifyAccelerate) {
                fromIntId = PageType.FROM_ACCELERATE_NOTIFY_ENTRANCE;
            } else if (fromWidget) {
                fromIntId = PageType.FROM_ACCELERATE_BUBBLE_FLOAT_ENTRANCE;
            }
            LogUtils.i("Zwx push comFrom: " + fromIntId);
            // Widget and float entries add a return-splash ad code to the preload; other entries
            // pass an empty one.
            if (fromWidget || fromFloat) {
                preloader.preloadNewsAndAdByConfig(fromIntId, "mobile_out_xfcfinish_ad_fanhuikp_code");
            } else {
                preloader.preloadNewsAndAdByConfig(fromIntId, "");
            }
        } else if ("WECHAT".equals(pageSource)) {
            int fromWeId = PageType.FROM_WX_CLEAN;
            if (fromFloat && onlyFrom == 0) {
                fromWeId = PageType.FROM_WX_CLEAN_BUBBLE_FLOAT_ENTRANCE;
            }else if (cleanWeChatFromNotify){
                fromWeId = PageType.FROM_WX_CLEAN_PUSH_ENTRANCE;
            }
            preloader.preloadNewsAndAdByConfig(fromWeId, fromFloat ? "mobile_out_xfcfinish_ad_fanhuikp_code" : "");
        }

        // True only when both sizes are 0, e.g. a launch with no size extras.
        showSpeed3MinAnim = needToCleanSize == 0 && sizeFromNotification == 0;
        LogUtils.d("logMaster","CleanAccelerateAnimationActivity;getIntentData showSpeed3MinAnim:"+showSpeed3MinAnim+",needToBeCleanSize:"+needToCleanSize+",noodToBeCleanSizeFromNotification:"+sizeFromNotification);
        // Closes any FinishActivity the AppManager tracks before this page runs its flow.
        AppManager.getAppManager().finishActivity(FinishActivity.class);
    }

    /**
     * Empty here, so the calls from startCleanup and onNewIntent have no effect.
     */
    @Override
    void startScanRotation() {

    }

    /**
     * Counts the readout down from size to 0, then sends MSG_COUNTDOWN. At the start of the flow
     * the delay goes 150 → 110 → 70 and then stays at 70. For 300 MiB: 32 steps of 9830400 bytes,
     * with the last tick at about 110 + 30×70 = 2210 ms.
     */
    @Override
    void showResult(long size, final String type) {
        remainingSize = size;
        totalSizeArg = size;
        finishType = type;
        int stepCount = 36;
        // With R as size: 18 steps at exactly 200, 500 or 800 MiB or 1 GiB. 36 steps above 800 MiB
        // except at 1 GiB. 32 steps for every other size. All bounds fit in int.
        if (remainingSize >= 200 * 1024 * 1024 && (remainingSize <= 200 * 1024 * 1024 || remainingSize >= 500 * 1024 * 1024)) {
            if (remainingSize <= 500 * 1024 * 1024 || remainingSize >= 800 * 1024 * 1024) {
                if ((remainingSize <= 800 * 1024 * 1024 || remainingSize >= 1024 * 1024 * 1024) && remainingSize <= 1024 * 1024 * 1024) {
                    stepCount = 18;
                }
            } else {
                stepCount = 32;
            }
        } else {
            stepCount = 32;
        }
        stepSize = remainingSize / stepCount;
        sourceTag = type;
        // Keeps small sizes from dividing to 0, e.g. 100 bytes / 32 = 3 becomes 10, so the loop
        // always ends.
        if (stepSize <= 10) {
            stepSize = 10;
        }
        stepDelayMs = 150;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remainingSize -= stepSize;
                if (stepDelayMs > 100) {
                    stepDelayMs -= 40;
                }
                // The remainder is not split exactly, so the last step may overshoot. Zero or
                // below ends the loop with a 0 readout.
                if (remainingSize > 0) {
                    setSizeText(mTvGarbageSize, mTvGarbageUnit, remainingSize);
                    handler.postDelayed(this, stepDelayMs);
                } else {
                    setSizeText(mTvGarbageSize, mTvGarbageUnit, 0);
                    Message msg = Message.obtain();
                    msg.what = MSG_COUNTDOWN;
                    handler.sendMessageDelayed(msg, 500);
                }
            }
        }, 0);
    }

    /**
     * Same step counts as showResult, but the delay shrinks by 35 (150 → 115 → 80, then 80). It
     * sends no MSG_COUNTDOWN and leaves sourceTag as it is.
     */
    @Override
    void showResultTip(long size, String type) {
        remainingSize = size;
        finishType = type;
        int stepCount = 36;
        if (remainingSize >= 200 * 1024 * 1024 && (remainingSize <= 200 * 1024 * 1024 || remainingSize >= 500 * 1024 * 1024)) {
            if (remainingSize <= 500 * 1024 * 1024 || remainingSize >= 800 * 1024 * 1024) {
                if ((remainingSize <= 800 * 1024 * 1024 || remainingSize >= 1024 * 1024 * 1024) && remainingSize <= 1024 * 1024 * 1024) {
                    stepCount = 18;
                }
            } else {
                stepCount = 32;
            }
        } else {
            stepCount = 32;
        }
        stepSize = remainingSize / stepCount;
        if (stepSize <= 10) {
            stepSize = 10;
        }
        stepDelayMs = 150;
        if (handler == null) {
            handler = new ActivityHandler(this);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remainingSize -= stepSize;
                if (stepDelayMs > 100) {
                    stepDelayMs -= 35;
                }
                // Stops when the value goes negative or the readout text is "0". recordTime sets
                // that text on the third tick (2 s), so this loop cannot outlast the count-down.
                if (remainingSize >= 0 && !mTvGarbageSize.getText().toString().equals("0")) {
                    setSizeText(mTvGarbageSize, mTvGarbageUnit, remainingSize);
                    handler.postDelayed(this, stepDelayMs);
                }
            }
        }, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Set only by the ad branches in onCreate, 1 s on, while the splash still covers the page.
        if (resumeShowAnim) {
            resumeShowAnim = false;
            initPage();
        }
    }

    /**
     * On the short path, two rings start 200 ms apart and the speed Lottie plays alongside the
     * count-down. On the long path, the 3 min Lottie alone leads to navigation.
     */
    private void startSpeedAnimation() {
        if (!showSpeed3MinAnim) {
            startRingAnimators(iv_ring);
            if (handler == null) {
                handler = new ActivityHandler(this);
            }
            handler.postDelayed(() -> startRingAnimation2(), 200);
            LottieResult<LottieComposition> lottieResult = LottieCompositionFactory.fromAssetSync(this, "mobile_speed_anim.json");
            // The null check keeps the count-down to one per activity, because the field is reset
            // to null only in onPause when finishing.
            if (lottieResult.getValue() != null && countdownDisposable == null) {
                lottie_speed.setComposition(lottieResult.getValue());
                lottie_speed.useHardwareAcceleration(true);
                // Stretches the animation on tall screens, e.g. a height of 2400 px gives scaleY
                // 2400/2340 ≈ 1.026.
                if (DisplayUtil.getScreenHeight(this) > 2340) {
                    lottie_speed.setScaleY(DisplayUtil.getScreenHeight(this) / 2340f);
                }
                // Emits 0, 1, 2, 3 at 0, 1, 2 and 3 s on the main thread, then completes.
                countdownDisposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext((Long aLong) -> recordTime(aLong))
                        .doOnComplete(() -> disposeCountdown())
                        .subscribe();
                lottie_speed.playAnimation();
            }
        } else {
            LottieResult<LottieComposition> lottieResult = LottieCompositionFactory.fromAssetSync(this, "mobile_speed_anim_3_min.json");
            if (lottieResult.getValue() != null) {
                lottie_speed.setComposition(lottieResult.getValue());
                lottie_speed.useHardwareAcceleration(true);
                lottie_speed.playAnimation();
                lottie_speed.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // After the long animation, rl_count explodes and navigation follows 500
                        // ms later. The handler is recreated if it was cleared.
                        ChangedExplosionField.attach2Window(CleanAccelerateAnimationActivity.this).explode(rl_count);
                        if (handler == null) {
                            handler = new ActivityHandler(CleanAccelerateAnimationActivity.this);
                        }
                        handler.postDelayed(() -> navigateToFinishAfterAnim(), 500);
                    }
                });
            }
        }
    }

    private void navigateToFinishAfterAnim() {
        navigateToFinish();
    }

    private void startRingAnimation2() {
        startRingAnimators(iv_ring2);
    }



    /**
     * 4 - aLong maps ticks 0..3 to 4..1. Tick 2 writes "0", which ends showResultTip. Tick 3
     * explodes the count, sends MSG_COUNTDOWN and hides and cancels the rings.
     */
    private void recordTime(Long aLong) throws Exception {
        if (4 - aLong == 4) {
            rl_clean_and_acc.setBackgroundResource(R.drawable.speed_anim_1_bg);
        } else if (4 - aLong == 3) {
            rl_clean_and_acc.setBackgroundResource(R.drawable.speed_anim_2_bg);
        } else if (4 - aLong == 2) {
            mTvGarbageSize.setText("0");
            rl_clean_and_acc.setBackgroundResource(R.drawable.speed_anim_3_bg);
        } else if (4 - aLong == 1) {
            ChangedExplosionField.attach2Window(CleanAccelerateAnimationActivity.this).explode(rl_count);
            Message msg = Message.obtain();
            msg.what = MSG_COUNTDOWN;
            handler.sendMessage(msg);
            rl_clean_and_acc.setBackgroundResource(R.drawable.speed_anim_4_bg);
            iv_ring.setVisibility(View.GONE);
            iv_ring2.setVisibility(View.GONE);
            cancelRingAnimators();
        }
    }

    /**
     * Runs from doOnComplete. The field is not nulled here, so startSpeedAnimation's check still
     * blocks a restart.
     */
    private void disposeCountdown() throws Exception {
        countdownDisposable.dispose();
    }

    /**
     * Fades alpha 1→0 and scales 15→0.5→0 over 1000 ms with linear timing, repeating forever. The
     * set never ends by itself and must be cancelled.
     */
    private void startRingAnimators(ImageView iv_quan) {
        ringAnimatorSet = new AnimatorSet();
        alphaAnimator = ObjectAnimator.ofFloat(iv_quan, "alpha", 1, 0);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleYAnimator = ObjectAnimator.ofFloat(iv_quan, "scaleY", 15, 0.5f, 0);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleXAnimator = ObjectAnimator.ofFloat(iv_quan, "scaleX", 15, 0.5f, 0);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
        ringAnimatorSet.setDuration(1000);
        ringAnimatorSet.setInterpolator(new LinearInterpolator());
        ringAnimatorSet.playTogether(scaleXAnimator, alphaAnimator, scaleYAnimator);
        ringAnimatorSet.start();
        startedRingSets.add(ringAnimatorSet);
    }


    /**
     * Builds the finish-page Bundle from the entry flags and opens it through the preloader. The
     * page closes itself unless the preloader reports isToFinishPre.
     */
    private void navigateToFinish() {
        if (finishNavigated) return;
        finishNavigated = true;
        if (finishType == null) {
            finishType = "ACCELERATE";
        }
        Bus.post("finishtickanimation", finishType);
        if (preloader == null) {
            preloader = new FinishRouter(MobileManagerApplication.getInstance().getApplicationContext());
        }
        Bundle b = new Bundle();
        Constants.lastFinishStartTime = System.currentTimeMillis();
        // Any other value, such as lowercase "accelerate" passed in by showResultTip, matches no
        // case, so no "from" is put.
        switch (finishType) {
            case "CLEAN":
                b.putInt("from", PageType.FROM_CLEAN);
                break;

            case "WECHAT":
                b.putInt("from", PageType.FROM_WX_CLEAN);
                break;
            case "ACCELERATE":
                Bus.post("ACCELERATE_PAGE_SELECT_SIZE", needToCleanSize);
                if (fromNotifyAccelerate) {
                    b.putBoolean("accfromnotify", true);
                }
                if (fromNormalNotify) {
                    b.putBoolean("accFromNormalNotify", true);
                }
                if (fromUmengNotify) {
                    b.putBoolean("accFromUmengNotify", true);
                }
                if (fromWidget){
                    b.putInt("from", PageType.FROM_ACCELERATE_BUBBLE_FLOAT_ENTRANCE);
                }
                break;
        }
        // Zero becomes "0MB"; other sizes go through UnitUtils.formatSize.
        b.putString("totalSize", needToCleanSize == 0 ? "0MB" : UnitUtils.formatSize(needToCleanSize));
        b.putStringArrayList("key_finish_transformation", finishTransformations);
        if (fromBubble || fromNotification) {
            b.putBoolean("isFromBubble", true);
        }
        LogUtils.i("Zwx push isBackHomeAfterFinish2:" + backHomeAfterFinish);
        if (backHomeAfterFinish) {
            b.putBoolean("key_from_push", true);
        }

        b.putBoolean("key_from_float", fromFloat);
        b.putBoolean("key_from_widget", fromWidget);
        b.putBoolean("key_from_launcher", fromLauncher);
        b.putBoolean("key_from_func_dialog", fromFuncDialog);
        b.putBoolean("key_from_finish_func_entrance", fromFinishFuncEntrance);
        if ("YES".equals(killActivityFlag)) {
            // NEW_TASK with CLEAR_TASK starts the finish page in a fresh task.
            preloader.startFinishActivity(b, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            killActivityFlag = "s";
        } else {
            preloader.startFinishActivity(b);
        }

        if (!preloader.isToFinishPre()) {
            closeActivity();
        }

    }

    private void closeActivity() {
        finish();
    }


    /**
     * Cancels the two single ring animators if set. The ring sets are cancelled separately by
     * cancelRingAnimators.
     */
    private void cancelAnimators() {
        if (ringAnimatorA != null)
            ringAnimatorA.cancel();
        if (ringAnimatorB != null)
            ringAnimatorB.cancel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This bind result is the one stored, and the one onPause unbinds.
        unbinder = ButterKnife.bind(this);
        LogUtils.i("chenjiang", "CleanAnimationActivity--onNewIntent");
        // A missing "size" gives 0. Unlike readIntent, a missing "page" leaves pageSource
        // null.
        needToCleanSize = intent.getLongExtra("size", 0);
        pageSource = intent.getStringExtra("page");
        startScanRotation();
        setSizeText(mTvGarbageSize, mTvGarbageUnit, needToCleanSize);
        mTvGarbageSize.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts a showResultTip loop on the new size. It shares remainingSize and
                // stepSize with any loop still running.
                showResultTip(needToCleanSize, pageSource);
            }
        }, 500);

        // The click source is read from the intent passed to onNewIntent.
        clickFromNotification = intent.getStringExtra("clickFromNotification");
        if (clickFromNotification != null) {
            switch (clickFromNotification) {
                case "wechat":
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_wxlj_click");
                    break;
                case "clean":
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_ljgd_click");
                    break;
                case "accelerate":
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_ncgg_click");
                    break;
                case "main_guide_accelerate":
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_nosjjs_tongzhi_click");
                    UMMobileAgentUtil.onEvent("xbagg_nosjjs_tongzhi_click");
                    break;
                case "pull_live_guide":
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_fuwu_sjjs_tongzhi_click");
                    UMMobileAgentUtil.onEvent("xbagg_fuwu_sjjs_tongzhi_click");
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Runs only when finishing. A plain pause leaves the animations and count-down running.
        if (isFinishing()) {
            cancelRingAnimators();
            // Disposed before the handler is nulled, so no later tick reaches recordTime with a
            // null handler.
            if (countdownDisposable != null){
                countdownDisposable.dispose();
                countdownDisposable = null;
            }
            LottieAnimationView lottie_speed = this.lottie_speed;
            if (lottie_speed != null) {
                lottie_speed.cancelAnimation();
                this.lottie_speed = null;
            }
            ReportEventUtil.reportPageViewOver("手机加速动画页", getClass().getName(), System.currentTimeMillis() - startTime);
            if (handler != null) {
                // Removing every callback and message drops pending ticks and MSG_COUNTDOWN, so
                // nothing navigates after the page closes.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
            if (preloader != null) {
                preloader = null;
            }
            ObjectAnimator ringAnimatorA = this.ringAnimatorA;
            if (ringAnimatorA != null) {
                ringAnimatorA.cancel();
                this.ringAnimatorA = null;
            }

            ObjectAnimator ringAnimatorB = this.ringAnimatorB;
            if (ringAnimatorB != null) {
                ringAnimatorB.cancel();
                this.ringAnimatorB = null;
            }
            if (finishTransformations != null) {
                finishTransformations = null;
            }
        }
    }

    /**
     * Cancels every set in startedRingSets, then the last-built set and its three animators. Each
     * field is nulled after cancelling.
     */
    private void cancelRingAnimators() {
        for (AnimatorSet set : startedRingSets) {
            set.cancel();
        }
        startedRingSets.clear();
        if (ringAnimatorSet != null){
            ringAnimatorSet.cancel();
            ringAnimatorSet = null;
        }
        if (alphaAnimator != null){
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        if (scaleXAnimator != null){
            scaleXAnimator.cancel();
            scaleXAnimator = null;
        }
        if (scaleYAnimator != null){
            scaleYAnimator.cancel();
            scaleYAnimator = null;
        }
    }

}
