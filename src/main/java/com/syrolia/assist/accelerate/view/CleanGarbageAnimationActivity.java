/*
 * Runs the animated junk-clean and speed-up page. It reads a byte size and a page tag from the
 * launch intent, counts the shown size down to zero, plays a finished state, then opens the finish
 * page through FinishRouter and closes itself. onCreate may first show a splash ad and hold
 * startFlow until the page is resumed. startFlow then calls readIntent, startAnimation,
 * startScanRotation and startCleanup in that order. Countdown ticks and MSG_FINISH_ANIM go through
 * one ResultHandler, and handleFinishMessage calls finishAndRoute 1.2 s later, guarded by
 * finishStarted. Entry flags from the intent choose texts, the preloaded page id, analytics events
 * and the finish-page bundle.
 */
package com.syrolia.assist.accelerate.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.syrolia.assist.finish.view.BaseFinishActivity;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.kp.ui.EnterSplashActivity;
import com.syrolia.assist.main.view.SecondLaunchGarbageClearActivity;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.UnitUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Concrete page over CleanBaseAnimationActivity that implements its readIntent, startAnimation,
 * startScanRotation, startCleanup, showResult and showResultTip hooks; startFlow calls the first
 * four in a fixed order.
 */
public class CleanGarbageAnimationActivity extends CleanBaseAnimationActivity {

    /**
     * The only Message.what that handleFinishMessage acts on. The countdowns, the empty-size paths
     * and startAnimation each send it with a 500 ms delay.
     */
    private static final int MSG_FINISH_ANIM = 1;
    RelativeLayout mRlScan;
    RelativeLayout mRlCleanAndAcc;
    RelativeLayout mRlCount;
    ImageView mIvTrashCan;
    ImageView mIvScanBg;
    TextView mTvGarbageSize;
    TextView mTvGarbageUnit;
    RelativeLayout mRlFinishedTop;
    TextView mTvCleanTyoe;
    TextView mTvFinishedTip;
    TextView mTvSpeedFinished;
    HookView mDrawHookView;
    RelativeLayout mRlTrash;
    FallCleanLayout mFallCleanLayout;
    /**
     * Bytes removed per countdown tick: the size divided by the step count picked in showResult or
     * showResultTip, raised to 10 when the quotient is 10 or less.
     */
    private long step;
    /**
     * Milliseconds to the next tick. It starts at 150 and drops by 40 while above 100, so the gaps
     * run 110 ms, then 70 ms from then on.
     */
    private int delay;
    /**
     * Value the countdown shows and lowers on each tick.
     */
    private long remainingSize;
    /**
     * Size handed to showResult, kept unchanged for the skipToFinish route of finishAndRoute;
     * showResultTip does not set it.
     */
    private long originalSize;
    private boolean splashShown;
    /**
     * True between onResume and onPause; the splash callbacks read it to decide whether startFlow
     * may run at once.
     */
    private boolean resumed;
    private long startTime;
    private FinishRouter finishRouter;
    private ResultHandler handler;
    /**
     * Entry page tag; upper and lower case WECHAT, ACCELERATE and CLEAN select texts, and
     * readIntent and onNewIntent both replace a null with "accelerate".
     */
    private String pageTag;
    /**
     * Bytes from the size extra, or a random size for shortcut entries whose last acceleration is
     * old.
     */
    private long totalSize;
    /**
     * Bytes from the sizeFromNotification extra; when non-zero, startCleanup counts this down
     * instead of totalSize.
     */
    private long notifySize;
    private boolean cleanFromNotification;
    private boolean accFromNotify;
    private boolean accFromUmengNotify;
    private boolean accFromNormalNotify;
    private boolean cleanWeChatFromNotify;
    private boolean doNotSaveStates;
    private boolean cleanFromWechat;
    private boolean fromShortCut;
    private boolean fromNotification;
    private boolean fromBubble;
    private boolean backHomeFromNotify;
    private boolean fromFinishFuncEntrance;
    private ObjectAnimator accelerateRotation;
    private ObjectAnimator spinRotation;
    /**
     * Set by the first finishAndRoute; later calls, such as from a second MSG_FINISH_ANIM, return
     * early so the finish page opens once.
     */
    private boolean finishStarted;
    private boolean skipToFinish;
    /**
     * Raw killactivity extra; "YES" makes finishAndRoute start the finish page in a new, cleared
     * task.
     */
    private String killActivity;
    private ArrayList<String> finishTransformation;
    /**
     * Type of the running countdown. finishAndRoute switches on it, so it must be non-null when
     * the finish message is handled; showResult, showResultTip and the empty-size branch of
     * startCleanup set it.
     */
    private String resultType;
    /**
     * Type recorded by showResult and the empty-size branch of startCleanup; the skipToFinish
     * route posts and routes with it.
     */
    private String lastResultType;
    private String clickFromNotification;

    /**
     * Starts this page for a clean whose size is given in megabytes, marked as coming from the
     * function dialog with page CLEAN. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * it.
     */
    public static void goCleanGarbageAnimationActivity(Context context,int totalSize){
        Intent mIntent = new Intent(context, CleanGarbageAnimationActivity.class);
        // The size travels as a decimal string of bytes. readIntent parses it back with
        // Long.valueOf. Example: 300 becomes "314572800".
        mIntent.putExtra("size", ""+totalSize * 1024 * 1024);
        mIntent.putExtra("key_from_func_dialog", true);
        mIntent.putExtra("page", "CLEAN");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the splash check so a splash callback that arrives after this resume starts
        // the flow itself.
        resumed = true;
        Log.i("logMaster", "hasShowSplashAd= " + splashShown);
        // splashShown is set only by the 1 s callbacks in onCreate while the splash covers this
        // page. It is cleared here, so only the first resume after it calls startFlow.
        if (splashShown) {
            splashShown = false;
            startFlow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_and_garbage);
        ButterKnife.bind(this);
        // A second launch within 750 ms closes here with only the layout bound. No ad is
        // requested and no flow starts.
        if (TimeUtils.isFastClick(750L)) {
            finish();
            return;
        }
        // Recorded in onCreate, ahead of the splash branch, so the static flag is set even when
        // startFlow runs later.
        if (getIntent().getBooleanExtra("cleanFromNotification", false)) {
            Constants.fromNotifyClean = true;
        }
        String adCodeExtra;
        // When a push-entry splash ad is available, the splash page opens first. The flow starts
        // 1 s later, or, while the splash still covers the page, from the onResume after it.
        if (MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code") &&
            (getIntent().getBooleanExtra("accFromUmengNotify", false) || getIntent().getBooleanExtra("cleanFromNotification", false))) {
            adCodeExtra = "mobile_sq_ad_all_pushfunc_in_kp_code";
            EnterSplashActivity.goSplashAdActivity(adCodeExtra, "ad_code_from_extra");
            CommonAppUtils.postDelay(this, mIvTrashCan, 1000L, () -> onPushSplashDone());
        } else if (MobileAdUtils.isAdAvailable("mobile_sq_ad_o_kp_code") && getIntent().getBooleanExtra("key_from_float", false)) {
            adCodeExtra = "mobile_sq_ad_o_kp_code";
            EnterSplashActivity.goSplashAdActivity(adCodeExtra, "ad_code_from_extra");
            CommonAppUtils.postDelay(this, mIvTrashCan, 1000L, () -> onFloatSplashDone());
        } else {
            // No splash: the flow starts during onCreate, before the first onResume.
            startFlow();
        }
    }

    private void onPushSplashDone() {
        // A splash that closed within the 1 s has already handed the page back, so the flow
        // starts at once.
        if (resumed) {
            startFlow();
        } else {
            splashShown = true;
        }
    }

    /**
     * Same hand-off as onPushSplashDone, for the splash opened from the float entry.
     */
    private void onFloatSplashDone() {
        if (resumed) {
            startFlow();
        } else {
            splashShown = true;
        }
    }

    private void startFlow() {
        // startTime feeds the page-view duration that onPause reports; both sizes are reset so
        // only values read from the current intent count.
        startTime = System.currentTimeMillis();
        // This is created before readIntent, so its null check keeps this activity-backed
        // router rather than the application-context fallback.
        finishRouter = new FinishRouter(this);
        notifySize = 0L;
        totalSize = 0L;
        // readIntent must run first. It loads totalSize, notifySize and pageTag from the
        // intent, and startAnimation and startCleanup read them. pageTag would still be null
        // otherwise.
        readIntent();
        startAnimation();
        // Read here and passed unchanged by finishAndRoute and launchFinishPage into the
        // finish-page bundle.
        finishTransformation = getIntent().getStringArrayListExtra("key_finish_transformation");
        startScanRotation();
        startCleanup();
        // && binds before ||, so a non-zero notifySize alone schedules the falling items. The
        // runnable rechecks both sizes and the layout, which a finishing onPause sets to null.
        if (notifySize != 0L || totalSize != 0L && mFallCleanLayout != null) {
            mFallCleanLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((notifySize != 0L || totalSize != 0L) && mFallCleanLayout != null) {
                        mFallCleanLayout.addFallingView();
                    }
                }
            }, 800);
        }
    }

    @Override
    void startAnimation() {
        LogUtils.i("Zwx CleanAnd...Animation run in the acc...");
        Intent intent = getIntent();
        fromFinishFuncEntrance = intent.getBooleanExtra("key_from_finish_func_entrance", false);
        // The inherited field fromFuncDialog carries the key_from_func_dialog extra. finishAndRoute
        // passes it on under the same key.
        fromFuncDialog = getIntent().getBooleanExtra("key_from_func_dialog", false);
        // The handler is created here, so anything that sends through it, such as showResult in
        // startCleanup, must run after startAnimation.
        handler = new ResultHandler(this);
        ReportEventUtil.reportPageView("垃圾清理动画页", getClass().getName());

        int branch = -1;
        // A String switch throws NullPointerException on null. pageTag is non-null here only
        // because readIntent defaults it to "accelerate".
        switch (pageTag) {
            case "WECHAT":
                branch = 0;
                break;
            case "ACCELERATE":
                branch = 2;
                break;
            case "accelerate":
                branch = 3;
                break;
            case "CLEAN":
                branch = 4;
                break;
            case "wechat":
                branch = 1;
                break;
            case "clean":
                branch = 5;
                break;
            default:
                break;
        }

        // Upper and lower case tags share the same texts; any other tag keeps the layout's own
        // texts.
        switch (branch) {
            case 0:
            case 1:
                mTvFinishedTip.setText("清理完成");
                mTvSpeedFinished.setText("微信更轻更快");
                break;
            case 2:
            case 3:
                LogUtils.i("Zwx CleanAnd...Animation run in the acc...");
                mTvFinishedTip.setText("加速完成");
                mTvSpeedFinished.setText("速度已提升");
                break;
            case 4:
            case 5:
                mTvFinishedTip.setText("清理完成");
                mTvSpeedFinished.setText("手机洁净如新");
                break;
            default:
                break;
        }

        // Nothing to show and an acceleration recorded under 3 min ago goes straight to the
        // finished state. Example: a stamp 60 s old gives 60000 < 180000, so the condition holds.
        boolean condition = (totalSize == 0 && notifySize == 0) && (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") < 3 * 60 * 1000);
        // startCleanup sends a second finish message in this same case; finishStarted lets only
        // one route through.
        if (condition) {
            Message message = Message.obtain();
            message.what = MSG_FINISH_ANIM;
            handler.sendMessageDelayed(message, 500);
        } else {
            // Otherwise the falling text is prepared for the current page tag.
            mFallCleanLayout.initFallTextData(pageTag);
        }
    }

    @Override
    void startScanRotation() {
        mIvScanBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRotation(mIvScanBg);
            }
        },500);
    }

    @Override
    void startCleanup() {
        // accFromNotify comes from the accfromnotify extra read by readIntent.
        if (accFromNotify) {
            // Accelerated within the last three minutes: show an empty result right away
            if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") <= 3 * 60 * 1000
                    && !doNotSaveStates) {
                AccelerateUtils.memoryReduce();
                startScanRotation();
                notifySize = 0L;
                PrefsUtil.getInstance().applyBoolean("notify_speed_red_point", false);
                // A size of 0 gives step 10, so the first tick drops below zero and the finish
                // message follows 500 ms later.
                showResult(0L, "ACCELERATE");
                NotificationHelper.showCustomSpeedNotification(2);
                Bus.post("killback", "");
                return;
            }
            // Otherwise the current time is stored as the new last-acceleration time, memory is
            // reduced, and the normal path below continues.
            MMKV mmkv = PrefsUtil.getMMKV();
            mmkv.putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
            mmkv.putBoolean("notify_speed_red_point", false);
            AccelerateUtils.memoryReduce();
            NotificationHelper.showCustomSpeedNotification(2);
            Bus.post("killback", "");
        }

        startScanRotation();
        // Shortcut entries get a fresh size only when the last acceleration is over 3 min old; a
        // recent one keeps totalSize as read from the intent.
        if (fromShortCut) {
            if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") > 3 * 60 * 1000) {
                // The drawn number times 1024 * 1024 becomes a byte count; a draw of 300 gives
                // 314572800.
                Double randomNumber = Double.valueOf(MathUtil.getRandomNumber(200, 900) * 1024 * 1024);
                totalSize = randomNumber.longValue();
                saveCleanTime();
            }
        }

        // Nothing to count down: both type fields get a default so finishAndRoute's switch has a
        // value, and the page finishes after 500 ms.
        if (totalSize == 0 && notifySize == 0) {
            if (lastResultType == null) {
                lastResultType = "ACCELERATE";
            }
            if (resultType == null) {
                resultType = "ACCELERATE";
            }
            Message message = Message.obtain();
            message.what = MSG_FINISH_ANIM;
            handler.sendMessageDelayed(message, 500);
        } else {
            // An intent size without a notification size counts down with showResultTip after 200
            // ms. A notification size uses showResult after 600 ms, skipped if the page is already
            // closing.
            if (notifySize == 0 && totalSize != 0) {
                setSizeText(mTvGarbageSize, mTvGarbageUnit, totalSize);
                mTvGarbageSize.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResultTip(totalSize, pageTag);
                    }
                },200);
            } else {
                setSizeText(mTvGarbageSize, mTvGarbageUnit, notifySize);
                mTvGarbageSize.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showResult(notifySize, pageTag);
                        }
                    }
                },600);
            }
        }
    }

    @Override
    void readIntent() {
        String intentSize = getIntent().getStringExtra("size");
        killActivity = getIntent().getStringExtra("killactivity");
        // A string size is parsed with Long.valueOf, which throws NumberFormatException on
        // non-numeric text. Without one, a long extra under the same key is used, or 0.
        if (intentSize != null) {
            totalSize = Long.valueOf(intentSize);
        } else {
            totalSize = getIntent().getLongExtra("size", 0);
        }
        // Without a page extra the tag is "accelerate", which the ACCELERATE branch below matches
        // ignoring case.
        if (getIntent().getStringExtra("page") != null) {
            pageTag = getIntent().getStringExtra("page");
        } else {
            pageTag = "accelerate";
        }
        if (getIntent().getBooleanExtra("from_short_cut", false)) {
            fromShortCut = true;
        }
        // A clean from the resident notification marks an outside entry, closes any open finish
        // page, and stores a garbage-size flag and the time of use.
        if (getIntent().getBooleanExtra("cleanFromNotification", false)) {
            Constants.fromOutsideEntry = true;
            ReportEventUtil.reportFeatureEntryClick("常驻通知栏", "垃圾清理");
            MobileAppUtil.closeFinishPage();
            cleanFromNotification = true;
            Sp.put("notification_garbage_size", 1);
            NotificationHelper.showCustomSpeedNotification(2);
            Sp.put("mobile_notify_use_garbage_time", System.currentTimeMillis());
            UMMobileAgentUtil.onEvent("xbagg2_cztzl_ljql_click");
            BaseFinishActivity.funcFromWhere = 1;
        }
        // parseLong throws on non-numeric text. A non-zero value here makes startCleanup count
        // down this size instead of totalSize.
        if (getIntent().getStringExtra("sizeFromNotification") != null) {
            notifySize = Long.parseLong(getIntent().getStringExtra("sizeFromNotification"));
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
            Constants.fromOutsideEntry = true;
        }
        if (getIntent().getBooleanExtra("backHomeFromNotify", false)) {
            backHomeFromNotify = true;
        }
        // The else branches reset these flags, so each reflects only the current intent.
        if (getIntent().getBooleanExtra("accfromnotify", false)) {
            accFromNotify = true;
            Bus.post("AccFromNotify", "");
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
        boolean cleanFromLocalNotify = getIntent().getBooleanExtra("cleanFromLocalNotify", false);
        cleanFromWechat = getIntent().getBooleanExtra("cleanFromWechat", false);
        cleanWeChatFromNotify = getIntent().getBooleanExtra("cleanWeChatFromNotify", false);
        if (getIntent().getBooleanExtra("open_clean_shortcut", false)) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_zm_iconmenu_speed_click");
            UMMobileAgentUtil.onEvent("xbagg_zm_iconmenu_speed_click");
            Constants.cleanFromShortcutOrNotify = true;
        }
        // A notification click start is also recorded for local-clean, WeChat-notify and Umeng
        // entries.
        if (cleanFromLocalNotify || cleanWeChatFromNotify || accFromUmengNotify) {
            ClickAnalytics.onNotificationClickStart(this);
        }
        clickFromNotification = getIntent().getStringExtra("clickFromNotification");
        // Two-step switch: the string picks a branch number and the second switch sends both
        // report calls for it; unknown values report nothing.
        if (clickFromNotification != null) {
            int branch = -1;
            switch (clickFromNotification) {
                case "accelerate":
                    branch = 2;
                    break;
                case "wechat":
                    branch = 0;
                    break;
                case "pull_live_guide":
                    branch = 4;
                    break;
                case "clean":
                    branch = 1;
                    break;
                case "main_guide_accelerate":
                    branch = 3;
                    break;
                default:
                    break;
            }
            switch (branch) {
                case 0:
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_tztx_wxlj_click");
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_wxlj_click");
                    break;
                case 1:
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_tztx_ljgd_click");
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_ljgd_click");
                    break;
                case 2:
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_tztx_ncgg_click");
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_ncgg_click");
                    break;
                case 3:
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_nosjjs_tongzhi_click");
                    UMMobileAgentUtil.onEvent("xbagg_nosjjs_tongzhi_click");
                    break;
                case 4:
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_fuwu_sjjs_tongzhi_click");
                    UMMobileAgentUtil.onEvent("xbagg_fuwu_sjjs_tongzhi_click");
                    break;
                default:
                    break;
            }
        }
        // The inherited field fromFloat marks entry from the float. It selects the float page ids and
        // ad code below and is passed on as key_from_float.
        fromFloat = getIntent() != null && getIntent().getBooleanExtra("key_from_float", false);
        if (fromFloat) {
            Constants.fromOutsideEntry = true;
            ClickAnalytics.onFloatClickStart(this);
        }
        boolean clickInNoBubbleTime = getIntent() != null && getIntent().getBooleanExtra("clickBubbleInNoBubbleTime", false);
        if (finishRouter == null) {
            finishRouter = new FinishRouter(MobileManagerApplication.getInstance().getApplicationContext());
        }
        if ("CLEAN".equals(pageTag)) {
            // Precedence is bubble float, local push, Umeng push, then plain clean. A float entry
            // clicked in the no-bubble time falls through to the later choices instead of a float
            // id.
            int pageId = fromFloat && !clickInNoBubbleTime ? PageType.FROM_CLEAN_BUBBLE_FLOAT_ENTRANCE : (cleanFromLocalNotify ? PageType.FROM_CLEAN_PUSH_ENTRANCE : (accFromUmengNotify ? PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE : PageType.FROM_CLEAN));
            if ((getIntent() != null && getIntent().getBooleanExtra("cleanFromNotification", false)) || cleanFromLocalNotify) {
                Constants.cleanFromShortcutOrNotify = true;
            }
            // Only float entries pass an ad code; all others pass an empty string.
            finishRouter.preloadNewsAndAdByConfig(pageId, fromFloat ? "mobile_out_xfcfinish_ad_fanhuikp_code" : "");
        } else if ("ACCELERATE".equalsIgnoreCase(pageTag)) {
            // The equalsIgnoreCase check lets the default "accelerate" tag take this branch. Float
            // entries choose normal or bubble float by the no-bubble flag; otherwise either
            // acceleration-notify flag selects the notify id.
            int pageId = fromFloat ? (clickInNoBubbleTime ? PageType.FROM_ACCELERATE_NORMAL_FLOAT_ENTRANCE : PageType.FROM_ACCELERATE_BUBBLE_FLOAT_ENTRANCE) : (accFromNormalNotify || accFromNotify ? PageType.FROM_ACCELERATE_NOTIFY_ENTRANCE : PageType.FROM_ACCELERATE);
            finishRouter.preloadNewsAndAdByConfig(pageId, fromFloat ? "mobile_out_xfcfinish_ad_fanhuikp_code" : "");
        } else if ("WECHAT".equals(pageTag)) {
            int pageId = fromFloat && !clickInNoBubbleTime ? PageType.FROM_WX_CLEAN_BUBBLE_FLOAT_ENTRANCE : (cleanWeChatFromNotify ? PageType.FROM_WX_CLEAN_PUSH_ENTRANCE : PageType.FROM_WX_CLEAN);
            finishRouter.preloadNewsAndAdByConfig(pageId, fromFloat ? "mobile_out_xfcfinish_ad_fanhuikp_code" : "");
        }
        // Any FinishActivity still open is closed so the finish page opened later replaces it.
        AppManager.getAppManager().finishActivity(FinishActivity.class);
    }

    @Override
    void showResult(long resultSize, String type) {
        remainingSize = resultSize;
        originalSize = resultSize;
        resultType = type;
        // Number of countdown steps depends on the size range
        int divisor = 36;
        // Traced through the tests: below 200 MiB gives 32; exactly 200, 500, 800 or 1024 MiB
        // gives 18; between 200 and 500 or 500 and 800 gives 32; between 800 and 1024 or above
        // 1024 gives 36. Example: 300 MiB, 314572800 bytes, gives 32 steps of 9830400.
        if (remainingSize >= 200 * 1024 * 1024 && (remainingSize <= 200 * 1024 * 1024 || remainingSize >= 500 * 1024 * 1024)) {
            if (remainingSize <= 500 * 1024 * 1024 || remainingSize >= 800 * 1024 * 1024) {
                if ((remainingSize <= 800 * 1024 * 1024 || remainingSize >= 1024 * 1024 * 1024) && remainingSize <= 1024 * 1024 * 1024) {
                    divisor = 18;
                }
            } else {
                divisor = 32;
            }
        } else {
            divisor = 32;
        }
        // Long division. For example, 100 bytes gives 3 and 0 gives 0, and both are raised to 10
        // below.
        step = remainingSize / divisor;
        lastResultType = type;
        if (step <= 10) {
            step = 10;
        }
        delay = 150;
        // The first tick runs at once. The loop stops at the first tick that leaves remainingSize
        // at or below zero, shows 0, and sends the finish message.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remainingSize -= step;
                if (delay > 100) {
                    delay -= 40;
                }
                if (remainingSize > 0) {
                    setSizeText(mTvGarbageSize, mTvGarbageUnit, remainingSize);
                    handler.postDelayed(this, delay);
                } else {
                    setSizeText(mTvGarbageSize, mTvGarbageUnit, 0);
                    Message message = Message.obtain();
                    message.what = MSG_FINISH_ANIM;
                    handler.sendMessageDelayed(message, 500);
                }
            }
        },0);
    }

    @Override
    void showResultTip(long size, String type) {
        remainingSize = size;
        resultType = type;
        int divisor = 36;
        if (remainingSize >= 200 * 1024 * 1024 && (remainingSize <= 200 * 1024 * 1024 || remainingSize >= 500 * 1024 * 1024)) {
            if (remainingSize <= 500 * 1024 * 1024 || remainingSize >= 800 * 1024 * 1024) {
                if ((remainingSize <= 800 * 1024 * 1024 || remainingSize >= 1024 * 1024 * 1024) && remainingSize <= 1024 * 1024 * 1024) {
                    divisor = 18;
                }
            } else {
                divisor = 32;
            }
        } else {
            divisor = 32;
        }
        step = remainingSize / divisor;
        if (step <= 10) {
            step = 10;
        }
        delay = 150;
        // handler is null before startAnimation and after a finishing onPause; the countdown is
        // skipped then.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    remainingSize -= step;
                    if (delay > 100) {
                        delay -= 40;
                    }
                    if (remainingSize >= 0) {
                        setSizeText(mTvGarbageSize, mTvGarbageUnit, remainingSize);
                        handler.postDelayed(this, delay);
                    } else {
                        setSizeText(mTvGarbageSize, mTvGarbageUnit, 0);
                        Message message = Message.obtain();
                        message.what = MSG_FINISH_ANIM;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
            },0);
        }
    }

    private void startRotation(ImageView target) {
        // The ring first speeds up from rest over 1 s, then spins linearly once every 500 ms with
        // no end.
        spinRotation = ObjectAnimator.ofFloat(target, "rotation", 0.0f, 359.0f);
        spinRotation.setRepeatCount(ObjectAnimator.INFINITE);
        spinRotation.setInterpolator(new LinearInterpolator());
        spinRotation.setDuration(500L);
        accelerateRotation = ObjectAnimator.ofFloat(target, "rotation", 0.0f, 359.0f);
        accelerateRotation.setInterpolator(new AccelerateInterpolator(1.5f));
        accelerateRotation.setDuration(1000L);
        accelerateRotation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A page that is already finishing does not start the endless spin.
                if (isFinishing()) {
                    return;
                }
                spinRotation.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        accelerateRotation.start();
    }

    /**
     * Opens the finish page once and closes this page. A preceding
     * SecondLaunchGarbageClearActivity is finished on every call, before the finishStarted check.
     */
    private void finishAndRoute() {
        Activity secondPage = AppManager.getAppManager().preActivity();
        if (secondPage instanceof SecondLaunchGarbageClearActivity) {
            secondPage.finish();
        }
        if (finishStarted) {
            return;
        }
        finishStarted = true;
        // skipToFinish routes through launchFinishPage with the type and size that showResult
        // recorded.
        if (skipToFinish) {
            Bus.post("finishtickanimation", lastResultType);
            launchFinishPage(lastResultType, originalSize);
            mFallCleanLayout.cancel();
            closeActivity();
            return;
        }
        Bus.post("finishtickanimation", resultType);
        if (finishRouter == null) {
            finishRouter = new FinishRouter(MobileManagerApplication.getInstance().getApplicationContext());
        }
        Bundle bundle = new Bundle();
        Constants.finishPageJumpTime = System.currentTimeMillis();
        Intent intent = getIntent();
        // A resident-notification clean always routes as CLEAN, whatever type the countdown had.
        if (intent.getBooleanExtra("cleanFromNotification", false)) {
            resultType = "CLEAN";
        }
        int branch = -1;
        // A String switch on null throws NullPointerException, so resultType must be set by this
        // point.
        switch (resultType) {
            case "WECHAT":
                branch = 1;
                break;
            case "ACCELERATE":
            case "accelerate":
                branch = 2;
                break;
            case "CLEAN":
                branch = 0;
                break;
            default:
                break;
        }
        switch (branch) {
            case 0:
                bundle.putInt("from", PageType.FROM_CLEAN);
                break;
            case 1:
                bundle.putInt("from", PageType.FROM_WX_CLEAN);
                break;
            case 2:
                // Acceleration results also post totalSize on the bus under
                // ACCELERATE_PAGE_SELECT_SIZE.
                Bus.post("ACCELERATE_PAGE_SELECT_SIZE", totalSize);
                bundle.putInt("from", PageType.FROM_ACCELERATE);
                break;
            default:
                break;
        }
        // A zero size is sent as "0MB" instead of going through formatSize.
        if (totalSize == 0) {
            bundle.putString("totalSize", "0MB");
        } else {
            bundle.putString("totalSize", UnitUtils.formatSize(totalSize));
        }
        bundle.putStringArrayList("key_finish_transformation", finishTransformation);
        if (fromBubble || fromNotification) {
            bundle.putBoolean("isFromBubble", true);
        }
        if (backHomeFromNotify) {
            bundle.putBoolean("key_from_push", true);
        }
        bundle.putBoolean("key_from_float", fromFloat);
        bundle.putBoolean("key_from_func_dialog", fromFuncDialog);
        bundle.putBoolean("key_from_finish_func_entrance", fromFinishFuncEntrance);
        // With killactivity "YES" the finish page starts in a new, cleared task, and killActivity
        // is then changed so the flag is used once.
        if ("YES".equals(killActivity)) {
            finishRouter.startFinishActivity(bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            killActivity = "s";
        } else {
            finishRouter.startFinishActivity(bundle);
        }
        if (mFallCleanLayout != null) {
            mFallCleanLayout.cancel();
        }
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Stops the scan ring, shows the finished texts and the hook drawing, and explodes the
     * trash-can image.
     */
    private void showFinishedState() {
        // Order matters: cancelling accelerateRotation calls its onAnimationEnd, which starts
        // spinRotation when the page is not finishing, so spinRotation is cancelled after it.
        if (accelerateRotation != null) {
            accelerateRotation.cancel();
        }
        if (spinRotation != null) {
            spinRotation.cancel();
        }
        mTvSpeedFinished.setVisibility(View.VISIBLE);
        mIvScanBg.setImageResource(R.drawable.iv_clean_acc_scan_finished_bg);
        mDrawHookView.setVisibility(View.VISIBLE);
        mDrawHookView.startAnim();
        ChangedExplosionField.attach2Window(this).explode(mIvTrashCan);
    }

    /**
     * Handles MSG_FINISH_ANIM from ResultHandler. It swaps the count area for the finished top,
     * plays the finished state and routes 1200 ms later; a repeated message replays the visuals,
     * while finishStarted lets only the first routing through.
     */
    private void handleFinishMessage(Message msg) {
        if (msg.what == MSG_FINISH_ANIM) {
            mRlCount.setVisibility(View.GONE);
            mRlFinishedTop.setVisibility(View.VISIBLE);
            showFinishedState();
            mRlFinishedTop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishAndRoute();
                }
            },1200);
        }
    }

    /**
     * Builds the finish-page bundle for the skipToFinish route. type comes from lastResultType, so
     * null throws in the switch, and a type other than the three upper-case names leaves the from
     * id unset. Only the entry flags of the matching type are copied.
     */
    private void launchFinishPage(String type, Long originalSize) {
        if (finishRouter == null) {
            finishRouter = new FinishRouter(MobileManagerApplication.getInstance().getApplicationContext());
        }
        Constants.finishPageJumpTime = System.currentTimeMillis();
        Bundle bs = new Bundle();
        int branch = -1;
        switch (type) {
            case "CLEAN":
                branch = 0;
                break;
            case "ACCELERATE":
                branch = 1;
                break;
            case "WECHAT":
                branch = 2;
                break;
            default:
                break;
        }
        switch (branch) {
            case 0:
                bs.putInt("from", PageType.FROM_CLEAN);
                bs.putBoolean("isCleanFromLocalNotify", true);
                break;
            case 1:
                bs.putInt("from", PageType.FROM_ACCELERATE);
                if (accFromNotify) {
                    bs.putBoolean("accfromnotify", true);
                }
                if (accFromNormalNotify) {
                    bs.putBoolean("accFromNormalNotify", true);
                }
                if (accFromUmengNotify) {
                    bs.putBoolean("accFromUmengNotify", true);
                }
                Bus.post("ACCELERATE_PAGE_SELECT_SIZE", this.originalSize);
                break;
            case 2:
                bs.putInt("from", PageType.FROM_WX_CLEAN);
                if (cleanFromWechat) {
                    bs.putBoolean("isCleanFromWeChat", true);
                }
                if (cleanWeChatFromNotify) {
                    bs.putBoolean("isCleanWeChatFromNotify", true);
                }
                break;
            default:
                break;
        }
        if (originalSize == 0) {
            bs.putString("totalSize", "0MB");
        } else {
            bs.putString("totalSize", UnitUtils.formatSize(originalSize));
        }
        if (notifySize == 0) {
            bs.putString("totalSize", "0MB");
        } else {
            bs.putString("totalSize", UnitUtils.formatSize(notifySize));
        }
        bs.putStringArrayList("key_finish_transformation", finishTransformation);
        if (fromBubble || fromNotification) {
            bs.putBoolean("isFromBubble", true);
        }
        bs.putBoolean("key_from_float", fromFloat);
        bs.putBoolean("key_from_finish_func_entrance", fromFinishFuncEntrance);
        finishRouter.startFinishActivity(bs);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Restarts the countdown for a new intent delivered to the running page. Only a long extra
        // under size is read here, while readIntent also accepts a string.
        super.onNewIntent(intent);
        ButterKnife.bind(this);
        LogUtils.i("chenjiang", "CleanAnimationActivity--onNewIntent");
        totalSize = intent.getLongExtra("size", 0);
        pageTag = intent.getStringExtra("page");
        if (pageTag == null) {
            pageTag = "accelerate";
        }
        // The ring restarts and showResultTip counts the new size down 500 ms later; readIntent is
        // not called, so entry flags keep their earlier values.
        startScanRotation();
        setSizeText(mTvGarbageSize, mTvGarbageUnit, totalSize);
        mTvGarbageSize.postDelayed(new Runnable() {
            @Override
            public void run() {
                showResultTip(totalSize, pageTag);
            }
        },500);

        // Same notification mapping as readIntent, but the first three branches send only the
        // UMMobileAgentUtil event.
        clickFromNotification = intent.getStringExtra("clickFromNotification");
        if (clickFromNotification != null) {
            int branch = -1;
            switch (clickFromNotification) {
                case "wechat":
                    branch = 0;
                    break;
                case "clean":
                    branch = 1;
                    break;
                case "accelerate":
                    branch = 2;
                    break;
                case "main_guide_accelerate":
                    branch = 3;
                    break;
                case "pull_live_guide":
                    branch = 4;
                    break;
                default:
                    break;
            }
            switch (branch) {
                case 0:
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_wxlj_click");
                    break;
                case 1:
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_ljgd_click");
                    break;
                case 2:
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_ncgg_click");
                    break;
                case 3:
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_nosjjs_tongzhi_click");
                    UMMobileAgentUtil.onEvent("xbagg_nosjjs_tongzhi_click");
                    break;
                case 4:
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
        // resumed is cleared on every pause; the release below runs only when the page is
        // finishing.
        resumed = false;
        if (isFinishing()) {
            ReportEventUtil.reportPageViewOver("垃圾清理动画页", getClass().getName(), System.currentTimeMillis() - startTime);
            if (handler != null) {
                // Removing queued runnables before clearing the field keeps countdown ticks, which
                // call handler.postDelayed, from running against null.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (mDrawHookView != null) {
                mDrawHookView = null;
            }
            if (mFallCleanLayout != null) {
                mFallCleanLayout = null;
            }
            if (finishRouter != null) {
                finishRouter = null;
            }
            if (accelerateRotation != null) {
                accelerateRotation.cancel();
                accelerateRotation = null;
            }
            if (spinRotation != null) {
                spinRotation.cancel();
                spinRotation = null;
            }
            if (finishTransformation != null) {
                finishTransformation.clear();
                finishTransformation = null;
            }
        }
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a closed page
     * alive; messages arriving after it is collected are dropped. The no-argument Handler
     * constructor binds it to the looper of the creating thread.
     */
    static class ResultHandler extends Handler {
        final WeakReference<CleanGarbageAnimationActivity> activityRef;
        private ResultHandler(CleanGarbageAnimationActivity activity) {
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
}
