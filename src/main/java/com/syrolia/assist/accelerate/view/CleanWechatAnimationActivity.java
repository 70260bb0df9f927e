/*
 * Runs the animated screen for accelerate, clean and WeChat cleaning. It reads sizes and entry
 * flags from the launching intent, counts a displayed byte total down to zero, plays a finish
 * animation and then opens the finish page through FinishRouter. onCreate either calls initPage at
 * once or first opens a splash ad and defers initPage until the page is resumed. initPage runs
 * readIntent, startAnimation, startScanRotation and startCleanup in that order. The countdown, or
 * a shortcut when there is nothing to clean, queues MSG_FINISH on a FinishHandler;
 * handleFinishMessage shows the finished layout and, 1200 ms later, launchFinishPage opens the
 * next page once and closes this one. onPause clears the shared handler, animators and view
 * references when the activity is finishing.
 */
package com.syrolia.assist.accelerate.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.ReportEventUtil;
import com.shyz.bigdata.clientanaytics.lib.ClickAnalytics;
import com.tencent.mmkv.MMKV;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.kp.ui.EnterSplashActivity;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.UnitUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanWechatAnimationActivity extends CleanBaseAnimationActivity{
    @BindView(R.id.tv_garbage_size)
    TextView mTvGarbageSize;
    @BindView(R.id.tv_garbage_unit)
    TextView mTvGarbageUnit;
    @BindView(R.id.tv_speed_finished)
    TextView mTvSpeedFinished;
    @BindView(R.id.rl_clean_and_acc)
    RelativeLayout mRlCleanAndAcc;
    @BindView(R.id.draw_hookview)
    HookView mDrawHookView;
    @BindView(R.id.iv_trash_can_clean_and_acc)
    ImageView mIvTrashCan;
    @BindView(R.id.tv_clean_type)
    TextView mTvCleanTyoe;
    @BindView(R.id.iv_scan_bg_clean_acc)
    ImageView mIvScanBg;
    @BindView(R.id.rl_scan_clean)
    RelativeLayout mRlScan;
    @BindView(R.id.rl_trash_clean_and_acc)
    RelativeLayout mRlTrash;
    @BindView(R.id.tv_finished_tip)
    TextView mTvFinishedTip;
    @BindView(R.id.fall_clean_layout)
    FallCleanLayout mFallCleanLayout;
    @BindView(R.id.rl_finished_top)
    RelativeLayout mRlFinishedTop;
    @BindView(R.id.rl_count)
    RelativeLayout mRlCount;
    /**
     * The only message the handler acts on. Every path that ends or skips the countdown queues it
     * with the same 500 ms delay.
     */
    private static final int MSG_FINISH = 1;
    /**
     * Bytes taken from the size extra, or a random shortcut value set in startCleanup. Zero here
     * together with a zero notificationSize means no countdown is run and the page goes straight
     * to the finish animation.
     */
    private long garbageSize;
    /**
     * Bytes from the sizeFromNotification extra. When it is non-zero, startCleanup counts this
     * value down instead of garbageSize.
     */
    private long notificationSize;
    private String clickFromNotification;
    private FinishRouter toFinishPre;
    /**
     * Only the value YES changes anything: launchFinishPage then starts the finish page with
     * NEW_TASK and CLEAR_TASK flags.
     */
    private String killActivity;
    /**
     * Never null after readIntent or onNewIntent, which default it to accelerate; the string
     * switches on it would throw on null. Case is handled differently by each use: startAnimation
     * accepts upper and lower case, while the preload in readIntent matches ACCELERATE in any case
     * but CLEAN and WECHAT only in upper case.
     */
    private String pageType;
    private boolean fromShortCut;
    private boolean fromNotification;
    /**
     * Read in initPage and passed unchanged into the finish page bundle; onPause clears it.
     */
    private ArrayList<String> finishTransformationKeys;
    private boolean fromBubble;
    private boolean doNotSaveStates;
    private boolean backHomeFromNotify;
    private long pageStartTime;
    private boolean accFromNotify;
    private boolean accFromUmengNotify;
    private boolean cleanFromWechat;
    private boolean cleanWeChatFromNotify;

    private boolean accFromNormalNotify;
    private ObjectAnimator accelerateAnimator, spinAnimator;
    /**
     * Set by the first launchFinishPage call so that later MSG_FINISH deliveries do not open a
     * second finish page.
     */
    private boolean finishStarted;
    /**
     * Created in startAnimation, so it is null until initPage runs and again after onPause on
     * finishing. showResult and showResultTip post nothing while it is null.
     */
    private FinishHandler handler;

    /**
     * remainingSize, remainingDis and interval are shared by the countdown runnables of showResult
     * and showResultTip. A second countdown started while one is running subtracts from the same
     * remainingSize.
     */
    private long remainingSize;
    private long remainingDis;
    private int interval;
    /**
     * Set only by showResult; startFinishPage and its ACCELERATE bus post read it.
     */
    private long totalBytes;
    /**
     * Type that launchFinishPage switches on. It is set by showResult and showResultTip, or
     * defaulted to ACCELERATE by startCleanup when there is nothing to clean.
     */
    private String finishType;

    /**
     * 开屏广告结束   true : onResume时开启动画
     */
    private boolean isAdFinish = false;
    private boolean resumed;

    /**
     * 保留的finish类型
     */
    private String savedFinishType;
    /**
     * 是否按保留的finish类型启动结束页
     */
    private boolean finishFromSavedState;
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // isAdFinish is set 1 s after the splash ad starts while the splash still covers this
        // page. The animation then starts on the next resume, which is the return from the splash
        // screen; a splash gone within the 1 s leaves the page resumed, and it starts at once.
        if (isAdFinish){
            isAdFinish = false;
            initPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_and_wechat);
        ButterKnife.bind(this);
        // A repeat launch within 750 ms closes after binding views, so no animation, cleanup or
        // finish page is started for it.
        if (TimeUtils.isFastClick(750)) {
            finish();
            return;
        }
        // At most one splash is opened: the notification flag is checked before the float flag,
        // and when neither ad applies the page is set up at once.
        if (MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code") && getIntent().getBooleanExtra("cleanWeChatFromNotify", false)) {
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_all_pushfunc_in_kp_code", "ad_code_from_extra");
            //延时1s后标记广告结束，在onResume中开启动画
            CommonAppUtils.postDelay(this,mIvTrashCan,1000,this::onKpAdFinished);
        } else if (MobileAdUtils.isAdAvailable("mobile_sq_ad_o_kp_code") && getIntent().getBooleanExtra("key_from_float", false)) {
            EnterSplashActivity.goSplashAdActivity("mobile_sq_ad_o_kp_code", "ad_code_from_extra");
            //延时1s后标记广告结束，在onResume中开启动画
            CommonAppUtils.postDelay(this,mIvTrashCan,1000,this::onFloatAdFinished);
        } else {
            initPage();
        }
    }

    /**
     * Runs 1000 ms after the splash opens. If the page is resumed again by then, the splash is
     * gone and setup starts now; otherwise onResume starts it.
     */
    private void onKpAdFinished() {
        if (resumed) {
            initPage();
        } else {
            isAdFinish = true;
        }
    }

    /**
     * Same deferral as onKpAdFinished, used for the splash opened from the float entrance.
     */
    private void onFloatAdFinished() {
        if (resumed) {
            initPage();
        } else {
            isAdFinish = true;
        }
    }

    /**
     * The order matters. readIntent reads the intent into garbageSize, notificationSize and
     * pageType. startAnimation then switches on pageType and creates the handler. startCleanup and
     * the countdowns need that handler.
     */
    private void initPage() {
        pageStartTime = System.currentTimeMillis();
        toFinishPre = new FinishRouter(CleanWechatAnimationActivity.this);
        // Both sizes are reset before readIntent fills them from the intent, so a later run
        // does not keep values from an earlier one.
        notificationSize = 0;
        garbageSize = 0;
        readIntent();
        startAnimation();
        finishTransformationKeys = getIntent().getStringArrayListExtra("key_finish_transformation");
        startScanRotation();
        startCleanup();
        // Falling items are added only when there is a size to clean. In that case startAnimation
        // has already called initFallTextData, and the items are added 800 ms after setup.
        if (notificationSize!= 0 || garbageSize!= 0){
            mFallCleanLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view field is nulled in onPause when finishing, which can happen before
                    // this delayed run.
                    if (mFallCleanLayout != null) {
                        mFallCleanLayout.addFallingView();
                    }
                }
            },800);
        }
    }

    @Override
    void startAnimation() {
        LogUtils.i("Zwx CleanAnd...Animation run in the acc...");
        ReportEventUtil.reportPageView("微信清理动画页",getClass().getName());
        // A new handler is made for each run. startCleanup, showResult and showResultTip post to
        // it, so it must exist before they are called.
        handler = new FinishHandler(this);
        // A pageType with no matching case leaves both tip texts as the layout sets them.
        switch (pageType) {
            case "CLEAN":
            case "clean":
                mTvFinishedTip.setText("清理完成");
                mTvSpeedFinished.setText("手机洁净如新");
                break;
            case "ACCELERATE":
            case "accelerate":
                LogUtils.i("Zwx CleanAnd...Animation run in the acc...");
                mTvFinishedTip.setText("加速完成");
                mTvSpeedFinished.setText("速度已提升");
                break;
            case "wechat":
            case "WECHAT":
                mTvFinishedTip.setText("清理完成");
                mTvSpeedFinished.setText("微信更轻更快");
                break;
        }
        // When both sizes are zero and a memory notice was stored less than 180000 ms (3 minutes)
        // ago, MSG_FINISH goes out after 500 ms and no countdown is shown. Example: no sizes and a
        // notice 60 s ago finish at once; the same page 4 minutes later gets its falling text
        // instead.
        if (garbageSize == 0 && notificationSize==0 && (System.currentTimeMillis()-PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") < 180000)){
            Message message = Message.obtain();
            message.what = MSG_FINISH;
            handler.sendMessageDelayed(message, 500);
        }else {
            mFallCleanLayout.initFallTextData(pageType);
        }
    }

    @Override
    void startScanRotation() {
        // The rotation starts 500 ms later. Any Throwable from startRotation is caught and
        // ignored, and the page goes on without the spin.
        mIvScanBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    startRotation(mIvScanBg);
                } catch (Throwable throwable) {
                }
            }
        }, 500);
    }

    @Override
    void startCleanup() {
        // The accelerate-from-notification entry reduces memory and updates the speed notification
        // on both branches below.
        if (accFromNotify) {
            // Within 180000 ms of the last memory notice, and unless doNotSaveStates is set, the
            // page runs showResult(0, ACCELERATE). With a zero size the step becomes 10, so the
            // first tick goes to -10 and ends the countdown. The return then skips all the size
            // logic below.
            if ((System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") <= 180000) && !doNotSaveStates) {
                AccelerateUtils.memoryReduce();
                startScanRotation();
                notificationSize = 0;
                PrefsUtil.getInstance().applyBoolean("notify_speed_red_point", false);
                showResult(0, "ACCELERATE");
                NotificationHelper.showCustomSpeedNotification(2);
                Bus.post("killback","");
                return;
            } else {
                // Otherwise the notice time is stored as now and the red point flag is cleared
                // before the memory is reduced; unlike the branch above, execution then continues
                // into the normal size logic.
                MMKV mmkv = PrefsUtil.getMMKV();
                mmkv.putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
                mmkv.putBoolean("notify_speed_red_point", false);
                AccelerateUtils.memoryReduce();
                NotificationHelper.showCustomSpeedNotification(2);
                Bus.post("killback","");
            }
        }
        startScanRotation();

        // Shortcut launches more than 180000 ms after the last notice get a random size in
        // megabytes turned into bytes. Example: 300 gives 300 * 1024 * 1024 = 314572800 bytes.
        if (fromShortCut && (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory")) > 180000){
            garbageSize = Double.valueOf(MathUtil.getRandomNumber(200,900) * 1024 * 1024).longValue();
            saveCleanTime();
        }
        // Nothing to clean: both finish types default to ACCELERATE if unset, and MSG_FINISH is
        // queued. startAnimation may already have queued one for the same case, and
        // launchFinishPage ignores the second.
        if (garbageSize == 0 && notificationSize == 0) {
            if (savedFinishType == null){
                savedFinishType = "ACCELERATE";
            }
            if (finishType == null){
                finishType = "ACCELERATE";
            }
            Message message = Message.obtain();
            message.what = MSG_FINISH;
            handler.sendMessageDelayed(message, 500);
        } else {
            // A non-zero notificationSize wins over garbageSize. The garbage path starts
            // showResultTip after 200 ms; the notification path starts showResult after 600 ms,
            // which also records totalBytes and savedFinishType.
            if (notificationSize == 0 && garbageSize != 0){
                setSizeText(mTvGarbageSize, mTvGarbageUnit, garbageSize);
                mTvGarbageSize.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResultTip(garbageSize,pageType);
                    }
                }, 200);
            }else {
                setSizeText(mTvGarbageSize, mTvGarbageUnit, notificationSize);
                mTvGarbageSize.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page may already be closing after 600 ms, in which case no countdown
                        // is started.
                        if (!isFinishing()) {
                            showResult(notificationSize, pageType);
                        }
                    }
                }, 600);
            }

        }
    }

    @Override
    void readIntent() {
        // The size may come as a string or as a long extra. The string form is tried first, and
        // Long.valueOf throws NumberFormatException if it is not numeric.
        String size = getIntent().getStringExtra("size");
        killActivity = getIntent().getStringExtra("killactivity");
        if (size != null) {
            garbageSize = Long.valueOf(size);
        } else {
            garbageSize = getIntent().getLongExtra("size", 0);
        }
        if (getIntent().getStringExtra("page") != null) {
            pageType = getIntent().getStringExtra("page");
        } else {
            pageType = "accelerate";
        }

        if (getIntent().getBooleanExtra("from_short_cut", false)) {
            fromShortCut = true;
        }

        // Long.parseLong throws NumberFormatException on a non-numeric value; without the extra,
        // the zero set in initPage is kept.
        if (getIntent().getStringExtra("sizeFromNotification") != null) {
            notificationSize = Long.parseLong(getIntent().getStringExtra("sizeFromNotification"));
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
        accFromNormalNotify = getIntent().getBooleanExtra("accFromNormalNotify", false);
        if (accFromNormalNotify) {
            ClickAnalytics.onNotificationClickStart(this);
        }
        // accFromNotify is set on every call, true or false, so a later run does not keep the
        // previous intent's value.
        if (getIntent().getBooleanExtra("accfromnotify", false)) {
            accFromNotify = true;
            Bus.post("AccFromNotify","");
        } else {
            accFromNotify = false;
        }
        if (getIntent().getBooleanExtra("accFromUmengNotify", false)) {
            accFromUmengNotify = true;
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_umeng_tzl_click");
          UMMobileAgentUtil.onEvent("xbagg_umeng_tzl_click");
        } else {
            accFromUmengNotify = false;
        }
        if (getIntent().getBooleanExtra("backHomeFromNotify", false)) {
            backHomeFromNotify = true;
        }

        boolean cleanFromLocalNotify = getIntent().getBooleanExtra("cleanFromLocalNotify", false);
        cleanFromWechat = getIntent().getBooleanExtra("cleanFromWechat",false);
        cleanWeChatFromNotify = getIntent().getBooleanExtra("cleanWeChatFromNotify", false);

        // Any of these three push entries records a notification click start, calls
        // MobileAppUtil.closeFinishPage and sets the global Constants.fromNotifyClean flag.
        if (cleanFromLocalNotify || cleanWeChatFromNotify || accFromUmengNotify){
            ClickAnalytics.onNotificationClickStart(this);
            MobileAppUtil.closeFinishPage();
            Constants.fromNotifyClean = true;
        }
        if (getIntent().getBooleanExtra("open_acc_shortcut",false)){
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_zm_iconmenu_speed_click");

            UMMobileAgentUtil.onEvent("xbagg_zm_iconmenu_speed_click");
        }
        clickFromNotification = getIntent().getStringExtra("clickFromNotification");
        // Each known value reports one event through both MobileAdReportUtil and
        // UMMobileAgentUtil; any other value reports nothing.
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
            }
        }
        // Here fromFloat carries the key_from_float extra. It picks the preload source below and is
        // passed on to the finish page.
        fromFloat = (getIntent() != null) && getIntent().getBooleanExtra("key_from_float", false);
        if (fromFloat) {
            ClickAnalytics.onFloatClickStart(this);
        }
        boolean clickBubbleInNoBubbleTime = (getIntent() != null) && getIntent().getBooleanExtra("clickBubbleInNoBubbleTime", false);

        // Falls back to a router built on the application context when none exists yet.
        if (toFinishPre == null) {
            toFinishPre = new FinishRouter(MobileManagerApplication.getInstance().getApplicationContext());
        }
        // Preloads the finish page's news and ads for the entry that opened this page. Example:
        // ACCELERATE from the float with clickBubbleInNoBubbleTime true uses
        // FROM_ACCELERATE_NORMAL_FLOAT_ENTRANCE. The ad code is passed only for float entries, and
        // lowercase clean or wechat pages preload nothing.
        if ("CLEAN".equals(pageType)) {
            int from = PageType.FROM_CLEAN;
            if (fromFloat && !clickBubbleInNoBubbleTime) {
                from = PageType.FROM_CLEAN_BUBBLE_FLOAT_ENTRANCE;
            } else if (accFromUmengNotify || cleanFromLocalNotify) {
                from = PageType.FROM_ACCELERATE_PUSH_ENTRANCE;
            }
            toFinishPre.preloadNewsAndAdByConfig(from, fromFloat ? "mobile_out_xfcfinish_ad_fanhuikp_code" : "");
        } else if ("ACCELERATE".equalsIgnoreCase(pageType)) {
            int from = PageType.FROM_ACCELERATE;
            if (fromFloat) {
                from = clickBubbleInNoBubbleTime ? PageType.FROM_ACCELERATE_NORMAL_FLOAT_ENTRANCE : PageType.FROM_ACCELERATE_BUBBLE_FLOAT_ENTRANCE;
            } else if (accFromNormalNotify || accFromNotify) {
                from = PageType.FROM_ACCELERATE_NOTIFY_ENTRANCE;
            }
            toFinishPre.preloadNewsAndAdByConfig(from, fromFloat ? "mobile_out_xfcfinish_ad_fanhuikp_code" : "");
        } else if ("WECHAT".equals(pageType)) {
            int from = PageType.FROM_WX_CLEAN;
            if (fromFloat && !clickBubbleInNoBubbleTime) {
                from = PageType.FROM_WX_CLEAN_BUBBLE_FLOAT_ENTRANCE;
            } else if (cleanWeChatFromNotify) {
                from = PageType.FROM_WX_CLEAN_PUSH_ENTRANCE;
            } else if (accFromUmengNotify) {
                from = PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE;
            }
            toFinishPre.preloadNewsAndAdByConfig(from, fromFloat ? "mobile_out_xfcfinish_ad_fanhuikp_code" : "");
        }

        // Asks AppManager to finish any open FinishActivity before this page runs its own
        // animation.
        AppManager.getAppManager().finishActivity(FinishActivity.class);
    }

    @Override
    void showResult(long lastSize, String pageType) {
        // Unlike showResultTip, this also records totalBytes and savedFinishType, which the
        // saved-state launch path reads.
        remainingSize = lastSize;
        totalBytes = lastSize;
        this.finishType = pageType;
        int rangTimes;
        // The step count depends on the size band. Below 200 MiB, or between 200 and 500 MiB, or
        // between 500 and 800 MiB, it is 32; above 800 MiB it is 36. The exact values 209715200,
        // 524288000, 838860800 and 1073741824 match no strict comparison and fall to 18. Example:
        // 314572800 bytes uses 32, so each step is 9830400.
        if (remainingSize < 209715200L || (remainingSize > 209715200L && remainingSize < 524288000L)) {
            rangTimes = 32;
        } else if (remainingSize > 524288000L && remainingSize < 838860800L) {
            rangTimes = 32;
        } else if ((remainingSize > 838860800L && remainingSize < 1073741824L) || remainingSize > 1073741824L) {
            rangTimes = 36;
        } else {
            rangTimes = 18;
        }
        remainingDis = remainingSize / rangTimes;
        savedFinishType = pageType;
        // The step is never below 10. With lastSize 0, the first tick goes to -10 and the
        // countdown ends at once.
        if (remainingDis <= 10) {
            remainingDis = 10;
        }
        // The delay shrinks as the countdown runs. The first tick runs at once and sets the
        // interval to 110, the second sets it to 70, and it stays at 70 since 70 is not above 100.
        interval = 150;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onPause on finishing nulls the handler; this check stops the loop if a tick
                    // still runs.
                    if (handler != null) {
                        remainingSize -= remainingDis;
                        if (interval > 100) {
                            interval -= 40;
                        }
                        // The test is strictly greater than zero, so an exact multiple ends on the
                        // tick that reaches zero. Example: 320 bytes in steps of 10 ends on the
                        // 32nd tick.
                        if (remainingSize > 0) {
                            setSizeText(mTvGarbageSize, mTvGarbageUnit, remainingSize);
                            handler.postDelayed(this, interval);
                        } else {
                            setSizeText(mTvGarbageSize, mTvGarbageUnit, 0l);
                            Message message = Message.obtain();
                            message.what = MSG_FINISH;
                            handler.sendMessageDelayed(message, 500);
                        }
                    }
                }
            }, 0);
        }
    }


    @Override
    void showResultTip(long lastSize, String pageType) {
        remainingSize = lastSize;
        this.finishType = pageType;
        int rangTimes;
        if (remainingSize < 209715200L || (remainingSize > 209715200L && remainingSize < 524288000L)) {
            rangTimes = 32;
        } else if (remainingSize > 524288000L && remainingSize < 838860800L) {
            rangTimes = 32;
        } else if ((remainingSize > 838860800L && remainingSize < 1073741824L) || remainingSize > 1073741824L) {
            rangTimes = 36;
        } else {
            rangTimes = 18;
        }
        remainingDis = remainingSize / rangTimes;
        if (remainingDis <= 10) {
            remainingDis = 10;
        }
        interval = 150;
        // Without a handler, as before initPage or after a finishing onPause, no countdown runs
        // and MSG_FINISH is never sent from here.
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remainingSize -= remainingDis;
                if (interval > 100) {
                    interval -= 40;
                }
                // The test is greater or equal to zero, so an exact multiple shows 0 for one tick
                // and ends on the next. Example: 320 bytes in steps of 10 shows 0 on the 32nd tick
                // and finishes on the 33rd.
                if (remainingSize >= 0) {
                    setSizeText(mTvGarbageSize, mTvGarbageUnit, remainingSize);
                    handler.postDelayed(this, interval);
                } else {
                    setSizeText(mTvGarbageSize, mTvGarbageUnit, 0l);
                    Message message = Message.obtain();
                    message.what = MSG_FINISH;
                    handler.sendMessageDelayed(message, 500);
                }
            }
        }, 0);
    }

    /**
     * 旋转动画
     */
    private void startRotation(ImageView view) {
        // Each call builds a new pair and overwrites both animator fields. The accelerating turn
        // takes 1000 ms and then hands over to an endless linear spin of 500 ms per turn.
        spinAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 359);
        spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setDuration(500);

        accelerateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 359);
        accelerateAnimator.setInterpolator(new AccelerateInterpolator(1.5f));
        accelerateAnimator.setDuration(1000);
        accelerateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel(), so cancelling
                // accelerateAnimator starts spinAnimator here.
                spinAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        accelerateAnimator.start();
    }

    private void launchFinishPage() {
        // startAnimation and startCleanup can both queue MSG_FINISH, and each delivery schedules a
        // launch, so only the first one gets past this flag.
        if (finishStarted) {
            return;
        }
        finishStarted = true;
        // The saved-state branch routes through startFinishPage with savedFinishType and
        // totalBytes. The branch below builds the bundle from finishType and garbageSize.
        if (finishFromSavedState){
            Bus.post("finishtickanimation", savedFinishType);
            startFinishPage(savedFinishType,totalBytes);
            mFallCleanLayout.cancel();
            closePage();
        }else {
            Bus.post("finishtickanimation", finishType);
            if (toFinishPre == null) {
                toFinishPre = new FinishRouter(MobileManagerApplication.getInstance().getApplicationContext());
            }
            Bundle bundle = new Bundle();
            // Global start time for the finish page, set just before it is opened on both
            // branches.
            Constants.finishPageStartTime = System.currentTimeMillis();
            // Lowercase accelerate is matched, but wechat and clean only in upper case. Other
            // values put no from key into the bundle.
            switch (finishType) {
                case "ACCELERATE":
                case "accelerate":
                    Bus.post("ACCELERATE_PAGE_SELECT_SIZE", garbageSize);
                    bundle.putInt("from", PageType.FROM_ACCELERATE);
                    break;
                case "WECHAT":
                    bundle.putInt("from", PageType.FROM_WX_CLEAN);
                    break;
                case "CLEAN":
                    bundle.putInt("from", PageType.FROM_CLEAN);
                    break;
            }
            // The label comes from garbageSize even when the countdown ran on notificationSize;
            // zero gives the fixed text 0MB.
            bundle.putString("totalSize", garbageSize == 0 ? "0MB" : UnitUtils.formatSize(garbageSize));
            bundle.putStringArrayList("key_finish_transformation", finishTransformationKeys);
            if (fromBubble || fromNotification) {
                bundle.putBoolean("isFromBubble", true);
            }
            LogUtils.i("Zwx push isBackHomeAfterFinish4:" + backHomeFromNotify);
            if (backHomeFromNotify) {
                bundle.putBoolean("key_from_push", true);
            }
            bundle.putBoolean("key_from_float", fromFloat);
            // After the clearing launch, killActivity is changed so that YES no longer matches.
            if ("YES".equals(killActivity)) {
                toFinishPre.startFinishActivity(bundle,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                killActivity = "s";
            } else {
                toFinishPre.startFinishActivity(bundle);
            }
            if (mFallCleanLayout != null) {
                mFallCleanLayout.cancel();
            }
            // Closes this page right after the finish page is started.
            closePage();
        }
    }

    private void closePage() {
        finish();
    }

    /**
     * 展示结束动画效果
     */
    private void showFinishAnimation() {
        // The order matters. Cancelling accelerateAnimator fires its end listener, which starts
        // spinAnimator, so spinAnimator must be cancelled after it.
        if (accelerateAnimator != null) {
            accelerateAnimator.cancel();
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        mTvSpeedFinished.setVisibility(View.VISIBLE);
        mIvScanBg.setImageResource(R.drawable.iv_clean_acc_scan_finished_bg);
        mDrawHookView.setVisibility(View.VISIBLE);
        mDrawHookView.startAnim();
        // The trash can icon is exploded by a field attached to this activity's window while the
        // hook view draws its check.
        ChangedExplosionField changedExplosionField = ChangedExplosionField.attach2Window(this);
        changedExplosionField.explode(mIvTrashCan);
    }


    /**
     * Holds the activity weakly, so delayed messages do not keep it alive. Messages that arrive
     * after the activity is collected are dropped.
     */
    static class FinishHandler extends Handler {
        final WeakReference<CleanWechatAnimationActivity> activityRef;

        private FinishHandler(CleanWechatAnimationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleFinishMessage(msg);
            }
        }
    }

    /**
     * Each MSG_FINISH shows the finished layout again and schedules a launch; launchFinishPage's
     * flag keeps the launch to one.
     */
    private void handleFinishMessage(Message msg) {
        switch (msg.what) {
            case MSG_FINISH:
                mRlCount.setVisibility(View.GONE);
                mRlFinishedTop.setVisibility(View.VISIBLE);
                showFinishAnimation();
                // The finished animation plays for 1200 ms before the next page opens, unless the
                // page is already closing.
                mRlFinishedTop.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            launchFinishPage();
                        }
                    }
                }, 1200);
                break;
            default:
                break;
        }
    }

    /**
     * 启动相应page type的页面
     */
    private void startFinishPage(String type, Long totalSize) {
        // Used by the saved-state branch of launchFinishPage. The switch matches upper-case types
        // only and forwards the entry flags that fit each type to the finish page.
        if (toFinishPre == null) {
            toFinishPre = new FinishRouter(MobileManagerApplication.getInstance().getApplicationContext());
        }
        Constants.finishPageStartTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        switch (type) {
            case "ACCELERATE":
                bundle.putInt("from", PageType.FROM_ACCELERATE);
                if (accFromNotify){
                    bundle.putBoolean("accfromnotify", true);
                }
                if (accFromNormalNotify) {
                    bundle.putBoolean("accFromNormalNotify", true);
                }
                if (accFromUmengNotify) {
                    bundle.putBoolean("accFromUmengNotify", true);
                }
                Bus.post("ACCELERATE_PAGE_SELECT_SIZE", totalBytes);
                break;
            case "WECHAT":
                bundle.putInt("from", PageType.FROM_WX_CLEAN);
                if (cleanFromWechat){
                    bundle.putBoolean("isCleanFromWeChat", true);
                }
                if (cleanWeChatFromNotify) {
                    bundle.putBoolean("isCleanWeChatFromNotify", true);
                }
                break;
            case "CLEAN":
                bundle.putInt("from", PageType.FROM_CLEAN);
                bundle.putBoolean("isCleanFromLocalNotify", true);
                break;
        }
        bundle.putString("totalSize", totalSize == 0 ? "0MB" : UnitUtils.formatSize(totalSize));
        bundle.putString("totalSize", notificationSize != 0 ? UnitUtils.formatSize(notificationSize) : "0MB");
        bundle.putStringArrayList("key_finish_transformation", finishTransformationKeys);
        if (fromBubble || fromNotification) {
            bundle.putBoolean("isFromBubble", true);
        }
        bundle.putBoolean("key_from_float", fromFloat);
        toFinishPre.startFinishActivity(bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Views are bound again before the new countdown writes to them.
        ButterKnife.bind(this);
        LogUtils.i("chenjiang", "CleanAnimationActivity--onNewIntent");
        // A reused instance takes the new size and page and restarts the rotation and countdown.
        // The other intent flags keep the values read in readIntent.
        garbageSize = intent.getLongExtra("size", 0);
        pageType = intent.getStringExtra("page");
        if (pageType == null) {
            pageType = "accelerate";
        }
        startScanRotation();

        setSizeText(mTvGarbageSize, mTvGarbageUnit, garbageSize);
        // Starts showResultTip after 500 ms. It shares remainingSize with any countdown still
        // running from the first launch.
        mTvGarbageSize.postDelayed(new Runnable() {
            @Override
            public void run() {
                showResultTip(garbageSize, pageType);
            }
        }, 500);
        clickFromNotification = intent.getStringExtra("clickFromNotification");

        // Most values report only the UMMobileAgentUtil event here; the two guide values also
        // report through MobileAdReportUtil.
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
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that the splash callbacks defer setup to onResume while the page is covered.
        resumed = false;
        // Teardown runs only when the activity is finishing. A pause for the splash keeps all
        // state for the deferred start.
        if (isFinishing()) {
            ReportEventUtil.reportPageViewOver("微信清理动画页",getClass().getName(),System.currentTimeMillis() - pageStartTime);
            if (handler != null) {
                // Drops the queued MSG_FINISH and countdown ticks. Nulling the handler also makes
                // any showResult tick that still runs stop.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            // The delayed runnables in initPage and launchFinishPage null-check mFallCleanLayout,
            // so they skip it once it is cleared here.
            if (mDrawHookView != null){
                mDrawHookView = null;
            }
            if (mFallCleanLayout != null){
                mFallCleanLayout = null;
            }
            if (toFinishPre != null) {
                toFinishPre = null;
            }
            if (accelerateAnimator != null) {
                // Cancelling fires the end listener that starts spinAnimator, so spinAnimator is
                // cancelled after it.
                accelerateAnimator.cancel();
                accelerateAnimator = null;
            }
            if (spinAnimator != null) {
                spinAnimator.cancel();
                spinAnimator = null;
            }
            if (finishTransformationKeys != null) {
                finishTransformationKeys.clear();
                finishTransformationKeys = null;
            }
        }
    }


}
