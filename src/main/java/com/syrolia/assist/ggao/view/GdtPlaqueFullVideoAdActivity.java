/*
 * Runs a full-screen video ad screen with a 5-second countdown and falls back to a backup ad, then
 * routes the user to the next screen. It works in one of two modes, chosen by the intent. In
 * common mode the ad loads at once: a video ad on Wi-Fi, otherwise the backup ad. In the other
 * mode it waits for a bus event named by adCode and afterwards goes to a finish page. Event
 * subscriptions made in initPresenter and initView hide the loader, report show and click events,
 * or leave the screen. The countdown, delay timer, isPaused and pendingReload are shared by the
 * lifecycle callbacks, which pause, resume and cancel them.
 */
package com.syrolia.assist.ggao.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonwidget.AVLoadingIndicatorView;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.finish.view.FinishGameActivity;
import com.syrolia.assist.finish.view.FinishNeonActivity;
import com.syrolia.assist.ggao.GdtFullVideoAdHelper;
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.LoadingIndicator;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class GdtPlaqueFullVideoAdActivity extends BaseActivity {
    /**
     * These return-source flags are read from the intent only when isFinishBackAd is set, and stay
     * false otherwise. They choose the report event names, the preference key that stores the show
     * time, and the exit route.
     */
    private boolean backFromFinish;
    private boolean backFromPush;
    private boolean backFromWebNews;
    private boolean backFromOutWebNews;
    private boolean backFromExternalWebNews;
    private boolean backFromUnlock;
    /**
     * Defaults to 1 when the intent has no value. startToFinish sends 6 and 9 to their own finish
     * activities and every other value to FinishActivity.
     */
    private int finishType;
    //新样式2 finish类型
    private boolean fromFinishStyle2;
    /**
     * Stays true, and so selects common mode, unless the intent's key_is_common_ttfull_videoad
     * extra is false. Common mode skips all intent reading except that flag, leaves adCode null
     * and exits with a plain finish.
     */
    private boolean isCommonAd = true;
    /**
     * Seconds left on the countdown, rewritten on every tick, so that onResume can restart the
     * timer with the remainder after onPause disposed it.
     */
    private int countdownSeconds = 5;
    private Disposable countdownTimer;
    private Disposable delayTimeoutTimer;
    private LinearLayout adContainer;
    private String adCode;
    private AVLoadingIndicatorView loadingView;
    /**
     * Makes updateAdDisplayCount run its background update at most once per activity.
     */
    private boolean adRequested;
    private boolean isPaused = false;
    private Handler handler;
    /**
     * pendingReload marks an ad load that arrived while paused. backupAdReady and backupAdShowing
     * make onResume leave the screen. delayTimedOut makes an expired countdown wait 3 more
     * seconds.
     */
    private boolean pendingReload, backupAdReady, delayTimedOut, backupAdShowing;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false,0.2f).init();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
    }

    @Override
    public void initPresenter() {
        // The handler is created here because hideAdView posts to it, and onPause and onDestroy
        // clear its queued runnables.
        handler = new Handler();
        mRxManager.on("show_ttfull_video_ad", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isShow) throws Exception {
                // A true value means the video ad is on screen, so the countdown and delay timers
                // are stopped and the placeholder is cleared.
                if (isShow) {
                    LogUtils.i("AggAd", "SHOW_TTFULL_VIDEO_AD:  "  + "stopTimeOutCount");
                    hideAdView();
                }

            }
        });
        // isCommonAd is read here. readIntentExtras checks it, so while it keeps its default of
        // true, the non-common extras are not read.
        if(null!=getIntent()) {
            isCommonAd = getIntent().getBooleanExtra("key_is_common_ttfull_videoad", true);
            if (!isCommonAd) {
                adCode = getIntent().getStringExtra("key_finish_pre_code");
            }
        }
        // Only common mode loads an ad here. On Wi-Fi it requests the video ad with a fixed code;
        // on other networks it goes straight to the backup ad. Non-common mode loads later, when
        // the bus event named by adCode arrives.
        if (isCommonAd) {
            if (NetWorkUtils.isWifi(this)) {
                GdtFullVideoAdHelper.loadGdtFullVideoAd(this,"mobile_ad_zy_qp_video_code",isCommonAd,fromFinishStyle2,finishType,getIntent().getExtras());
            } else {
                GdtFullVideoAdHelper.loadVideoBackupAd(this);
            }
        }
    }

    /**
     * Stops both timers at once, so the countdown can no longer open the backup ad or close the
     * screen. The view changes wait 200 ms on the handler.
     */
    private void hideAdView() {
        cancelTimers();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.hide();
                }
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.setBackgroundColor(Color.BLACK);
                }
                // Only once a backup ad reported success is the window shrunk, so the backup ad
                // shows above it. onResume then sees backupAdReady and finishes.
                if (backupAdReady) {
                    Window window = getWindow();
                    window.setGravity(Gravity.LEFT | Gravity.TOP);

                    // Shrink the window to a single pixel in the top-left corner
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.x = 0;
                    params.y = 0;
                    params.height = 1;
                    params.width = 1;
                    window.setAttributes(params);
                }
            }
        }, 200);
    }

    @Override
    public void initView() {
        LogUtils.i("AggAd", "initView---GdtPlaqueFullVideoAdActivity "  );
        loadingView = findViewById(R.id.avi);
        loadingView.setIndicator(new LoadingIndicator());
        adContainer = findViewById(R.id.ttfull_video_parent);
        // The countdown starts before readIntentExtras, so it runs in both modes. It ends with
        // onCountdownComplete unless it is cancelled first.
        startCountdown(countdownSeconds);
        // Must run before the adCode subscription below: in non-common mode it fills adCode with a
        // default when the intent gave none, so Bus.subscribe and updateAdDisplayCount get a
        // non-empty code.
        readIntentExtras();
        Bus.subscribe("backup_video_ad_success", new Consumer<String>() {
            @Override
            public void accept(String tag) throws Exception {
                // Removes this subscription by tag first, so later success events do not hide the
                // view again.
                Bus.clearByTag(GdtPlaqueFullVideoAdActivity.this.getClass().getName(), "backup_video_ad_success");
                backupAdReady = true;
                hideAdView();
            }
        });
        Bus.subscribe("backup_video_ad_fail", new Consumer<String>() {
            @Override
            public void accept(String tag) throws Exception {
                // With the timers cancelled, a failed backup video no longer lets the countdown
                // end the screen, and the common backup ad is requested in its place.
                cancelTimers();
                MobileAdUtils.requestCommonBackUpAd(GdtPlaqueFullVideoAdActivity.this, true,"",false);
            }
        });
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String ggaoCode) throws Exception {
                LogUtils.i("AggAd", "GdtFullVideo_AD_REQUEST_SUCCESS:  " + ggaoCode+"--isBackUpAdId=="+AggAdManager.get().isBackUpAdId(ggaoCode));
                // The video is shown only when AggAdManager reports an ad is held for the backup
                // head code; otherwise a success notice only logs.
                if (AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup",false)) {
                    GdtFullVideoAdHelper.showVideoAd(GdtPlaqueFullVideoAdActivity.this, null, "");
                }
            }
        });
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String ggaoCode) throws Exception {
                LogUtils.i("AggAd", "GdtFullVideo_AD_FAIL_NOTICE:  " + ggaoCode);
            }
        });
        mRxManager.on("ttfull_event_ad_close", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                LogUtils.i("AggAd", "TTFULL_EVENT_AD_CLOSE:  "  );
                // Closing the ad is the normal way out, through the same routing as a timed-out
                // countdown in non-common mode.
                startToFinish();
            }
        });
        mRxManager.on("ttfull_event_ad_show", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                LogUtils.i("AggAd", "TTFULL_EVENT_AD_SHOW:  "  );
                reportShowEvent();
            }
        });
        mRxManager.on("ttfull_event_ad_click", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                LogUtils.i("AggAd", "TTFULL_EVENT_AD_CLICK:  "  );
                reportClickEvent();
            }
        });
        if (!isCommonAd) {
            Bus.subscribe(adCode, new Consumer<String>() {
                @Override
                public void accept(String tag) throws Exception {
                    LogUtils.i("AggAd", "TTFULL_EVENT:  "  + adCode);
                    // A load that arrives while paused is not started. pendingReload keeps it, and
                    // onResume runs it on return.
                    if (!isPaused) {
                        GdtFullVideoAdHelper.loadGdtFullVideoAd(GdtPlaqueFullVideoAdActivity.this, adCode, false, fromFinishStyle2, finishType, getIntent().getExtras());
                    } else {
                        pendingReload = true;
                    }
                }
            });
            mRxManager.on("action_full_backup_video_ad_request", new Consumer<String>() {
                @Override
                public void accept(String event) throws Exception {
                    // Makes the countdown's end wait 3 more seconds in startDelayTimeout instead
                    // of going straight to showBackupOrFinish.
                    delayTimedOut = true;
                    LogUtils.d("AggAd", "GdtPlaqueFullVideoAdActivity delayTimeOut: ");
                }
            });
            // Called last, after readIntentExtras has set the back flags and adCode that the
            // background task reads.
            updateAdDisplayCount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after a backup ad was shown means that ad is done: non-common mode routes on
        // through startToFinish, common mode just closes.
        if (backupAdShowing) {
            if (!isCommonAd) {
                startToFinish();
            } else {
                finish();
            }
        } else if (backupAdReady) {
            finish();
        } else {
            if (pendingReload) {
                GdtFullVideoAdHelper.loadGdtFullVideoAd(GdtPlaqueFullVideoAdActivity.this, adCode, false, fromFinishStyle2, finishType, getIntent().getExtras());
                pendingReload = false;
            }
            // The countdown was disposed in onPause, so it is restarted here with the stored
            // seconds. A count of 0 has run out and is not restarted.
            if (isPaused && countdownSeconds > 0) {
                startCountdown(countdownSeconds);
            }
        }
        // Cleared after the checks above, because the countdown restart depends on isPaused still
        // being true from onPause.
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        // Marks the back layer list as used whenever the screen pauses in return-from-finish mode.
        if (backFromFinish) {
            LayerAdManager.setBackLayerListUsed();
        }
        // When finishing, the handler and bus subscriptions are cleared here as well as in
        // onDestroy, so a delayed hideAdView or a late event does not reach a closing activity.
        if (isFinishing()) {
            handler.removeCallbacksAndMessages(null);
            Bus.clear();
            Bus.clearByTag(this.getClass().getName(), adCode);
        }
        // Only the countdown is disposed; countdownSeconds keeps its value for the restart in
        // onResume. The delay timer keeps running.
        if (countdownTimer != null) {
            countdownTimer.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes initView ran, since loadingView is assigned only there.
        loadingView.hide();
        cancelTimers();
        //取消倒计时定时器
        handler.removeCallbacksAndMessages(null);
        Bus.clear();
        Bus.clearByTag(this.getClass().getName(), adCode);
    }

    /**
     * intervalRange emits totalSeconds ticks, the first at once and then one per second, and
     * completes right after the last. With 5, ticks 0 to 4 arrive over about 4 seconds, and then
     * onCountdownComplete runs on the main thread.
     */
    private void startCountdown(int totalSeconds) {
        countdownTimer = Flowable.intervalRange(0, totalSeconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tick -> updateCountdown(totalSeconds, tick))
                .doOnComplete(() -> onCountdownComplete())
                .subscribe();
    }

    private void updateCountdown(int totalSeconds, Long tick) throws Exception {
        LogUtils.i("AggAd", "GdtPlaqueFullVideoAdActivity startTimeOutCount: " + (totalSeconds - tick.longValue()));
        // Stores the seconds left after this tick. With totalSeconds 5, tick 0 leaves 4 and tick 4
        // leaves 0, so a pause after tick 1 restarts with 3 ticks.
        countdownSeconds = (int) (totalSeconds - tick - 1);
    }

    private void onCountdownComplete() throws Exception {
        LogUtils.d("AggAd", "mIsDelayTimeout: " + delayTimedOut);
        // delayTimedOut is set only by the backup-request event in non-common mode, so common mode
        // always goes straight to showBackupOrFinish.
        if (delayTimedOut) {
            startDelayTimeout(3);
        } else {
            showBackupOrFinish();
        }
    }

    /**
     * With 3, ticks 0 to 2 log 3, 2 and 1, and then showBackupOrFinish runs. This timer is stored
     * separately so that cancelTimers can stop it too.
     */
    private void startDelayTimeout(int delaySeconds) {
        delayTimeoutTimer = Flowable.intervalRange(0, delaySeconds, 0, 1,
                        TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tick -> logDelayTick(delaySeconds, tick))
                .doOnComplete(() -> showBackupOrFinish())
                .subscribe();
    }

    private static void logDelayTick(int totalDelay, Long tick) throws Exception {
        LogUtils.i("AggAd", "startDelayTimeOutCount: "  + (totalDelay - tick.longValue()));
    }

    /**
     * Tries the common backup ad first. If it opens, this window shrinks to one pixel and
     * backupAdShowing makes onResume leave when the user returns. Otherwise non-common mode routes
     * through startToFinish and common mode closes.
     */
    private void showBackupOrFinish() {
        if (MobileAdUtils.showCommonBackUpAd(GdtPlaqueFullVideoAdActivity.this)) {
            backupAdShowing = true;
            Window window = getWindow();
            window.setGravity(Gravity.LEFT | Gravity.TOP);

            // Shrink the window to a single pixel in the top-left corner
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.height = 1;
            params.width = 1;
            window.setAttributes(params);
        } else if (!isCommonAd) {
            startToFinish();
        } else {
            finish();
        }
    }

    /**
     * Both fields are nulled after dispose, so repeated calls from hideAdView, the failure handler
     * and onDestroy do nothing extra.
     */
    private void cancelTimers() {
        if (countdownTimer != null) {
            countdownTimer.dispose();
            countdownTimer = null;
        }
        if (delayTimeoutTimer != null) {
            delayTimeoutTimer.dispose();
            delayTimeoutTimer = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the screen closes only through the countdown, the ad
        // events or onResume.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截返回键
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            //拦截菜单键
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }



    private boolean isFinishBackAd;
    private boolean fromFuncDialog;

    /**
     * In non-common mode this reads the finish routing extras. The return-source flags are read
     * only when key_is_finish_back_ad is true. An empty adCode gets the fixed default code. Common
     * mode reads nothing here, and adCode is passed on null.
     */
    private void readIntentExtras() {
        if (null != getIntent()) {
            if (!isCommonAd) {
                fromFinishStyle2 = getIntent().getBooleanExtra("key_from_finish_style2", false);
                isFinishBackAd = getIntent().getBooleanExtra("key_is_finish_back_ad", false);
                finishType = getIntent().getIntExtra("key_finish_type",1);
                LogUtils.i("AggAd", "KEY_FINISH_TYPE===="+finishType+"---isFinishBackAd====="+isFinishBackAd);
                fromFuncDialog = getIntent().getBooleanExtra("key_from_func_dialog", false);
                if (isFinishBackAd) {
                    backFromFinish = getIntent().getBooleanExtra("backFromFinish", false);
                    backFromPush = getIntent().getBooleanExtra("backFromPush", false);
                    backFromWebNews = getIntent().getBooleanExtra("backFromWebNews", false);
                    backFromOutWebNews = getIntent().getBooleanExtra("backFromOutWebNews", false);
                    backFromExternalWebNews = getIntent().getBooleanExtra("backFromExternalWebNews", false);
                    backFromUnlock = getIntent().getBooleanExtra("backFromUnlock", false);
                    backFromFloat = getIntent().getBooleanExtra("key_from_float", false);
                    fromWifiPop = getIntent().getBooleanExtra("key_from_wifi_pop", false);
                    fromSource = getIntent().getIntExtra("from", 0);
                }
                if (TextUtils.isEmpty(adCode)) {
                    adCode = "mobile_ad_gn_dh_qp_code";
                }
            }
        }
        AdReporter.setTagCode(adCode);
    }

    private boolean backFromFloat;
    private int fromSource;
    private boolean fromWifiPop;

    /**
     * Checks run in a fixed order and the first match wins. A finish return with no home screen
     * open goes home. A first run opens home with a fade. The unlock source just closes. Style 2
     * returns result code 2 to the caller.
     */
    private void startToFinish() {
        LogUtils.d("logMaster", "GdtPlaqueFullVideoAdActivity;startToFinish  backFromFinish:" + backFromFinish);
        if (backFromFinish && !AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class)) {
            MobileHomeActivity.goHome();
            return;
        }
        if (MobileManagerApplication.isFirstRun) {
            startActivity(new Intent(this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return;
        }
        LogUtils.i("AggAd", "startToFinish===" + fromFinishStyle2+"--mFinishType==="+finishType);
        if (fromSource == PageType.UNLOCK_AD) {
            finish();
            return;
        }
        if (fromFinishStyle2) {
            setResult(2, new Intent());
            finish();
            return;
        }
        // For finish-back ads, only a push return or the key_from_launcher extra opens home; all
        // others simply close.
        if (isFinishBackAd) {
            if (backFromPush) {
                startActivity(new Intent(this, MobileHomeActivity.class));
            } else if (getIntent().getBooleanExtra("key_from_launcher", false)) {
                startActivity(MobileHomeActivity.class);
            }
            finish();
            return;

        } else if (!MobileAppUtil.isHasOpenFinishPage()) {
            Intent intent;
            // The incoming intent is reused and retargeted with setClass, so the extras that came
            // in go on to the finish page.
            if (getIntent() != null) {
                intent = getIntent();
            } else {
                intent = new Intent();
            }
            LogUtils.d("logMaster", "GdtPlaqueFullVideoAdActivity;startToFinish :");
            switch (finishType) {
                case 6:
                    intent.setClass(this, FinishGameActivity.class);
                    if (getIntent().getExtras() != null) {
                        intent.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent);
                    finish();
                    return;
                case 9:
                    intent.setClass(this, FinishNeonActivity.class);
                    if (getIntent().getExtras() != null) {
                        intent.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent);

                    finish();
                    return;
                default:
                    intent.setClass(this, FinishActivity.class);
                    if (getIntent().getExtras() != null) {
                        intent.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent);

                    finish();
                    return;
            }

        }
        finish();
    }

    private void updateAdDisplayCount() {
        // Runs once and only with a code: adRequested is set on the main thread right after the
        // task is queued. The config load, preference writes and counts happen on the thread pool.
        if (!adRequested && !TextUtils.isEmpty(adCode)) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    MobileAdConfigBean adConfigBean = MobileAdUtils.getMobileAdConfigBean(adCode);
                    MobileAdUtils.updateAdShowCount(adConfigBean);
                    // The display count is raised and saved only in display mode 2. If
                    // displayCount is 3 and hasDisplayCount is 2, this is the last allowed
                    // display: the time is stored under the key of the first set return flag, and
                    // hasDisplayCount becomes 3 and is saved under adCode.
                    if (adConfigBean.getDetail().getDisplayMode() == 2) {
                        if (adConfigBean.getDetail().getDisplayCount() == adConfigBean.getDetail().getHasDisplayCount() + 1) {
                            long timeNow = Calendar.getInstance().getTimeInMillis();
                            if (backFromFinish) {
                                PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", "" + timeNow);
                            } else if (backFromWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", "" + timeNow);
                            } else if (backFromOutWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", "" + timeNow);
                            } else if (backFromExternalWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", "" + timeNow);
                            } else if (backFromUnlock) {
                                PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", "" + timeNow);
                            }                    }
                        adConfigBean.getDetail().setHasDisplayCount(adConfigBean.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject(adCode, adConfigBean);
                        LogUtils.i("AggAd", "显示次数加1:  " + adConfigBean.getDetail().getHasDisplayCount());

                    }
                    // For finish returns, the ads code from this config is recorded as the last
                    // switch code in any display mode.
                    if (backFromFinish) {
                        MobileAdUtils.setLastAdsSwitchCode(adConfigBean.getDetail().getAdsCode());
                    }
                }
            });
            adRequested = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ttfull_video;
    }

    /**
     * The first matching return source decides the show event: finish return, then web news, then
     * unlock, float and Wi-Fi pop, with the general event as the fallback. Each is sent to both
     * reporting services.
     */
    private void reportShowEvent() {
        if (backFromFinish) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");
            UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show");
        }else if (backFromWebNews) {
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_newxq_fanhui_ad_qp_show");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_show");
        } else if (!backFromOutWebNews) {
            // Returns from out-web news are not reported
            if (backFromUnlock) {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_cdpb_openkp_show");
                UMMobileAgentUtil.onEvent("xbagg_cdpb_openkp_show");
            } else if (backFromFloat) {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xfc_finish_fanhuikp_show");
                UMMobileAgentUtil.onEvent("xbagg_xfc_finish_fanhuikp_show");
            } else if (fromWifiPop) {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_out_webspeed_finish_fanhuikp_show");
                UMMobileAgentUtil.onEvent("xbagg_out_webspeed_finish_fanhuikp_show");
            } else {
                MobileAdReportUtil.reportUserPvOrUv(1, "mobile_ad_gn_dh_qp_show");
                UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_show");
            }
        }
    }

    /**
     * Click events follow the same sources as reportShowEvent, but web news is checked before
     * finish. The default and web-news clicks use onEvent and the others onEventBySwitch.
     */
    private void reportClickEvent() {
        if (backFromWebNews) {
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_newxq_fanhui_ad_qp_click");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_click");
        } else if (!backFromOutWebNews) {
            // Returns from out-web news are not reported
            if (backFromFinish) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_finish_ad_fanhui_kp_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_finish_ad_fanhui_kp_click");
            }
            else if (backFromUnlock) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdpb_openkp_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_cdpb_openkp_click");
            }
            else if (backFromFloat) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfc_finish_fanhuikp_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_xfc_finish_fanhuikp_click");
            } else if (fromWifiPop) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_out_webspeed_finish_fanhuikp_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_out_webspeed_finish_fanhuikp_click");
            } else {
                MobileAdReportUtil.reportUserPvOrUv(2, "mobile_ad_gn_dh_qp_click");
                UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_click");
            }
        }
    }
}
