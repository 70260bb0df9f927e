/*
 * Shows a full-screen video ad with a timeout: if no video ad arrives in time it tries a backup
 * ad, and otherwise it closes and sends the user onward. initPresenter reads whether this is a
 * common ad and, for common ads, starts loading right away. initView starts a five-second
 * countdown, reads the remaining extras and subscribes to bus events for success, failure, show,
 * click and close. When the countdown ends, showBackupOrFinish runs, sometimes after three more
 * seconds; close events and lifecycle callbacks lead to startToFinish or finish. Timers, the pause
 * state and the source flags are shared fields that all these callbacks read and change.
 */
package com.syrolia.assist.ggao.view;

import android.content.Intent;
import android.graphics.Color;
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
import com.seldeno.next.common.commonutils.CommonAppUtils;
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
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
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

public class TtFullVideoAdActivity extends BaseActivity {

    private LinearLayout adParentLayout;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false,0.2f).init();
    }

    /**
     * Source flags read from the intent only for finish-back ads; they choose which timestamp key,
     * analytics event and next screen are used.
     */
    private boolean backFromFinish;
    private boolean backFromPush;
    private boolean backFromWebNews;
    private boolean backFromOutWebNews;
    private boolean backFromExternalWebNews;
    private boolean backFromUnlock;
    private boolean fromFloat;
    private boolean fromWifiPop;
    private boolean fromFinishStyle2;
    private boolean isFinishBackAd;
    /**
     * Compared with PageType.UNLOCK_AD in startToFinish; stays 0 unless this is a finish-back ad.
     */
    private int fromType;
    /**
     * Picks the finish page in startToFinish: 6 opens the game page, 9 the neon page, any other
     * value the default page; it is 1 when read from the intent and 0 for common ads.
     */
    private int finishType;
    /**
     * Ad code for non-common ads, used as the bus tag to wait on and as the preference key of its
     * config; readIntentExtras fills in a default when it is empty.
     */
    private String finishPreCode;
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * Makes updateAdDisplayCount schedule its work at most once per instance.
     */
    private boolean adConfigUpdated;
    private boolean isPaused;
    /**
     * Set when the finishPreCode event arrives while paused, so onResume does the load instead.
     */
    private boolean pendingLoadToutiao;
    private boolean fromFuncDialog;
    private boolean fromLauncher;
    private boolean fromWidget;
    private boolean isCommonAd = true;
    private boolean backupAdSuccess;
    /**
     * Seconds still left on the timeout, kept so a countdown stopped by onPause restarts from the
     * same point.
     */
    private int countdown = 5;
    private Disposable delayTimeoutDisposable;
    private Disposable timeoutDisposable;
    /**
     * Set by the backup request event; makes countdown completion wait three more seconds before
     * giving up.
     */
    private boolean delayTimeout;
    /**
     * Once a backup ad has been shown, the next onResume ends this activity.
     */
    private boolean isBackupAdShown;

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
    }

    @Override
    public void initPresenter() {

        // A true value means the video ad is about to play, so the timeout is stopped first;
        // otherwise countdown completion could show a backup ad or close the screen over the
        // video.
        mRxManager.on("show_ttfull_video_ad", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isShowAd) throws Exception {
                if (isShowAd) {
                    showTtFullVideoAd();
                }
            }
        });

        // finishPreCode is only read for non-common ads; for common ads it stays null.
        if (getIntent() != null) {
            isCommonAd = getIntent().getBooleanExtra("key_is_common_ttfull_videoad", true);
            if (!isCommonAd) {
                finishPreCode = getIntent().getStringExtra("key_finish_pre_code");
            }
        }
        // Common ads load at once, the video ad on Wi-Fi and only the backup ad otherwise;
        // non-common ads wait for the finishPreCode event subscribed in initView.
        if (isCommonAd) {
            if (NetWorkUtils.isWifi(this)) {
                // For common ads readIntentExtras never sets fromFinishStyle2 or finishType, so
                // false and 0 are passed here.
                TTFullVideoAdUtil.loadToutiaoFullVideoAd(this, "mobile_ad_zy_qp_video_code", isCommonAd, fromFinishStyle2, finishType,
                        getIntent().getExtras());
            } else {
                TTFullVideoAdUtil.loadVideoBackupAd(this);
            }

        }
    }

    private void showTtFullVideoAd() {
        LogUtils.i("AggAd", "SHOW_TTFULL_VIDEO_AD:  stopTimeOutCount");
        cancelTimers();
        // The view clearing is posted 200 ms after the timers stop.
        CommonAppUtils.postDelay(this, adParentLayout, 200, () -> clearAdViews());
    }

    /**
     * Hides the spinner and turns the empty container black behind the ad; the null checks let it
     * run even if the views are not bound.
     */
    private void clearAdViews() {
        if (loadingIndicator != null){
            loadingIndicator.hide();
        }
        if (adParentLayout != null) {
            adParentLayout.removeAllViews();
            adParentLayout.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void initView() {
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadingIndicator.setIndicator(new LoadingIndicator());
        adParentLayout = (LinearLayout) findViewById(R.id.ttfull_video_parent);
        // The timeout starts as soon as the views are bound, whatever ad path follows.
        startCountdown(countdown);

        // Must run before the finishPreCode subscription below, because it may replace an empty
        // code with the default one.
        readIntentExtras();

        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adCode) throws Exception {
                LogUtils.i("AggAd","AD_REQUEST_SUCCESS:  "+adCode);
                // Reacts only to the success of the ad code that MobileAdUtils maps from the
                // backup key; other codes are ignored.
                if (MobileAdUtils.getAdId("mobile_all_head_ad_code_backup").equals(adCode)){
                    TTFullVideoAdUtil.showVideoAd(TtFullVideoAdActivity.this, null,"");
                }
            }
        });
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String adCode) throws Exception {
                // On any failure, still shows the video ad if AggAdManager reports one available
                // under the backup key.
                if (AggAdManager.get().isHaveAd(4,"mobile_all_head_ad_code_backup",false)) {
                    LogUtils.i("AggAd","AD_FAIL_NOTICE:  "+adCode);
                    TTFullVideoAdUtil.showVideoAd(TtFullVideoAdActivity.this, null,"");
                }
            }
        });
        // Both close events end the same way, through startToFinish.
        mRxManager.on("ttfull_event_ad_close", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                LogUtils.i("AggAd", "TTFULL_EVENT_AD_CLOSE:  ");
                startToFinish();
            }
        });

        mRxManager.on("action_ks_full_video_ad_close", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                LogUtils.i("AggAd", "TTFULL_EVENT_AD_CLOSE:  ");
                startToFinish();
            }
        });
        mRxManager.on("ttfull_event_ad_show", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                LogUtils.i("AggAd", "TTFULL_EVENT_AD_SHOW:  ");
                reportShowEvent();
            }
        });
        mRxManager.on("ttfull_event_ad_click", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                LogUtils.i("AggAd", "TTFULL_EVENT_AD_CLICK:  ");
                reportClickEvent();
            }
        });

        Bus.subscribe("backup_video_ad_success", new Consumer<String>() {
            @Override
            public void accept(String bean) throws Exception {
                // Drops its own subscription by tag, then stops the timers, clears the views after
                // 2 seconds and sets backupAdSuccess so the next onResume finishes.
                Bus.clearByTag(TtFullVideoAdActivity.this.getClass().getName(), "backup_video_ad_success");
                cancelTimers();
                CommonAppUtils.postDelay(TtFullVideoAdActivity.this, adParentLayout, 2000, () -> hideAndClearViews());
                backupAdSuccess = true;
            }

            private void hideAndClearViews() {
                if (loadingIndicator!= null){
                    loadingIndicator.hide();
                }
               if (adParentLayout != null){
                   adParentLayout.removeAllViews();
                   adParentLayout.setBackgroundColor(Color.BLACK);
               }
            }
        });

        Bus.subscribe("backup_video_ad_fail", new Consumer<String>() {
            @Override
            public void accept(String bean) throws Exception {
                // Stops the timers before asking MobileAdUtils for the common backup ad, so the
                // timeout does not act while that request runs.
                cancelTimers();
                MobileAdUtils.requestCommonBackUpAd(TtFullVideoAdActivity.this,true,"",false);
            }
        });

        if (!isCommonAd) {

            // Waits for the event named by finishPreCode before loading the video ad; while paused
            // the load is only marked pending.
            Bus.subscribe(finishPreCode, new Consumer<String>() {
                @Override
                public void accept(String event) throws Exception {
                    LogUtils.i("AggAd", "TTFULL_EVENT:  " + finishPreCode);
                    if (!isPaused) {
                        TTFullVideoAdUtil.loadToutiaoFullVideoAd(TtFullVideoAdActivity.this, finishPreCode, false,
                                fromFinishStyle2, finishType, getIntent().getExtras());
                    } else {
                        pendingLoadToutiao = true;
                    }
                }
            });

            mRxManager.on("action_full_backup_video_ad_request", new Consumer<String>() {
                @Override
                public void accept(String adCode) throws Exception {
                    delayTimeout = true;
                    LogUtils.d("AggAd", "TtFullVideoAdActivity delayTimeOut: ");
                }
            });

            // Display counting only applies to non-common ads.
            updateAdDisplayCount();
        }
    }

    /**
     * The checks run in order: a shown backup ad or a successful backup ends the activity first,
     * then a deferred load runs, then a countdown stopped by onPause restarts with the seconds
     * left. On the first resume isPaused is false, so the countdown from initView is not started
     * twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isBackupAdShown){
            if (!isCommonAd) {
                startToFinish();
            } else {
                finish();
            }
            return;
        }
        if (backupAdSuccess){
            finish();
            return;
        }
        if (pendingLoadToutiao) {
            TTFullVideoAdUtil.loadToutiaoFullVideoAd(this, finishPreCode, false,
                    fromFinishStyle2, finishType, getIntent().getExtras());

            pendingLoadToutiao = false;
        }
        if (isPaused){
            // If the pause came after the last tick, countdown is 0 and completion already ran, so
            // nothing restarts.
            if (countdown>0){
                startCountdown(countdown);
            }
            isPaused = false;
        }
    }

    /**
     * Every pause stops the main countdown so it can restart in onResume; the delay timer keeps
     * running. When finishing, bus subscriptions and both timers are released.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if (backFromFinish) {
            LayerAdManager.setBackLayerListUsed();
        }

        if (isFinishing()) {
            Bus.clear();
            loadingIndicator.hide();
            cancelTimers();
            Bus.clearByTag(this.getClass().getName(), finishPreCode);
        }
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }

    /**
     * Emits 0 to initTime-1 one second apart, the first at once, and completes right after the
     * last value. With 5 the values come at 0 to 4 seconds, so completion is about 4 seconds after
     * the start.
     */
    private void startCountdown(int initTime) {
        timeoutDisposable = Flowable.intervalRange(0, initTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(timeCount -> onCountdownTick(initTime, timeCount))
                .doOnComplete(() -> onCountdownComplete())
                .subscribe();

    }

    /**
     * Stores the seconds left after this tick: with initTime 5 and timeCount 1, countdown becomes
     * 3, and a pause then restarts the countdown with 3.
     */
    private void onCountdownTick(int initTime, Long timeCount) throws Exception {
        LogUtils.i("AggAd", "TtFullVideoAdActivity startTimeOutCount: "+(initTime - timeCount));
        countdown = (int) (initTime - timeCount - 1);
    }

    /**
     * Either waits three more seconds because a backup request is in progress, or acts now.
     */
    private void onCountdownComplete() throws Exception {
        LogUtils.d("AggAd", "mIsDelayTimeout: "+delayTimeout);
        if (delayTimeout){
            startDelayTimeout(3);
        }else {
            showBackupOrFinish();
        }
    }

    /**
     * With 3, ticks come at 0, 1 and 2 seconds, then showBackupOrFinish runs; this disposable is
     * only released by cancelTimers.
     */
    private void startDelayTimeout(int initTime) {
        delayTimeoutDisposable = Flowable.intervalRange(0, initTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(timeCount -> onDelayTimeoutTick(initTime, timeCount))
                .doOnComplete(() -> showBackupOrFinish())
                .subscribe();
    }

    private static void onDelayTimeoutTick(int initTime, Long timeCount) throws Exception {
        LogUtils.i("AggAd", "startDelayTimeOutCount: "+(initTime - timeCount));
    }

    /**
     * A shown backup ad keeps the activity alive but shrunk, and onResume ends it later; with no
     * backup ad, non-common ads go through startToFinish and common ads simply finish.
     */
    private void showBackupOrFinish() {
        boolean adShowFlag = MobileAdUtils.showCommonBackUpAd(this);
        if (adShowFlag){
            isBackupAdShown = true;
            keepViewHide();
        }else {
            if (!isCommonAd) {
                startToFinish();
            } else {
                finish();
            }
        }
    }

    // Shrinks this window to a single pixel in the top-left corner while the backup ad is shown
    private void keepViewHide() {
        Window window = getWindow();
        window.setGravity(Gravity.LEFT|Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
    }

    /**
     * Nulls each disposable after disposing it, so repeated calls do nothing.
     */
    private void cancelTimers() {

        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }

        if (delayTimeoutDisposable != null) {
            delayTimeoutDisposable.dispose();
            delayTimeoutDisposable = null;
        }
    }

    /**
     * Back and menu are both consumed, so the screen only leaves through the close, timeout,
     * backup or resume paths; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;// 按了返回键，但已处理
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the rest of the extras only for non-common ads; the back-source flags are read only
     * when the intent marks a finish-back ad. For common ads, finishPreCode is still null when it
     * is passed to AdReporter.
     */
    private void readIntentExtras() {
        if (getIntent() != null&& !isCommonAd) {
            fromFinishStyle2 = getIntent().getBooleanExtra("key_from_finish_style2", false);
            isFinishBackAd = getIntent().getBooleanExtra("key_is_finish_back_ad", false);
            finishType = getIntent().getIntExtra("key_finish_type", 1);
            fromFuncDialog = getIntent().getBooleanExtra("key_from_func_dialog", false);
            fromLauncher = getIntent().getBooleanExtra("key_from_launcher", false);
            fromWidget = getIntent().getBooleanExtra("key_from_widget", false);

            if (isFinishBackAd) {
                backFromFinish = getIntent().getBooleanExtra("backFromFinish", false);
                backFromPush = getIntent().getBooleanExtra("backFromPush", false);
                backFromWebNews = getIntent().getBooleanExtra("backFromWebNews", false);
                backFromOutWebNews = getIntent().getBooleanExtra("backFromOutWebNews", false);
                backFromExternalWebNews = getIntent().getBooleanExtra("backFromExternalWebNews", false);
                backFromUnlock = getIntent().getBooleanExtra("backFromUnlock", false);
                fromFloat = getIntent().getBooleanExtra("key_from_float", false);
                fromWifiPop = getIntent().getBooleanExtra("key_from_wifi_pop", false);
                fromType = getIntent().getIntExtra("from", 0);
            }
            if (TextUtils.isEmpty(finishPreCode)) {
                finishPreCode = "mobile_ad_gn_dh_qp_code";
            }
        }

        AdReporter.setTagCode(finishPreCode);
    }

    /**
     * The checks run in order and the first match wins. A finish-back with the home screen not
     * open calls goHome and returns without finishing here; unlock ads just finish; a first run
     * opens home with a fade; finish style 2 returns result code 2 to the caller.
     */
    private void startToFinish() {
        LogUtils.d("logMaster", "GdtPlaqueFullVideoAdActivity;startToFinish  backFromFinish:" + backFromFinish);
        if (backFromFinish && !AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class)) {
            MobileHomeActivity.goHome();
            return;
        }
        if (fromType == PageType.UNLOCK_AD){
            finish();
            return;
        }
        if (MobileManagerApplication.isFirstRun) {
            Intent homeIntent = new Intent(this, MobileHomeActivity.class);
            startActivity(homeIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return;
        }
        if (fromFinishStyle2) {
            setResult(2, new Intent());
            finish();
            return;
        }
        // Finish-back ads never open a finish page: push sources reopen home, launcher sources
        // open home through the base helper, and others just finish.
        if (isFinishBackAd) {
            if (backFromPush) {
                Intent homeIntent = new Intent(this, MobileHomeActivity.class);
                startActivity(homeIntent);
            } else if (fromLauncher) {
                startActivity(MobileHomeActivity.class);
            }
            finish();
            return;
        }
        // The finish page is only opened when none is open already; otherwise the activity just
        // finishes. The original intent is reused with a new class, so all its extras go along;
        // for example, finishType 6 opens FinishGameActivity with them and finishes.
        if (!MobileAppUtil.isHasOpenFinishPage()) {
            Intent intent = getIntent() != null ? getIntent() : new Intent();
            LogUtils.d("logMaster", "TtFullVideoAdActivity;startToFinish :");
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
                    // The default case breaks instead of returning and reaches the finish call
                    // below.
                    break;
            }

        }
        finish();

    }

    /**
     * Loads the config for finishPreCode on a pool thread and passes it to updateAdShowCount. For
     * display mode 2 it then adds one to hasDisplayCount and saves the config under finishPreCode.
     * adConfigUpdated is set as soon as the task is scheduled, not when it finishes.
     */
    private void updateAdDisplayCount() {
        if (!adConfigUpdated && !TextUtils.isEmpty(finishPreCode)) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(finishPreCode);
                    MobileAdUtils.updateAdShowCount(mobileAdConfigBean);
                    if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null
                            && mobileAdConfigBean.getDetail().getDisplayMode() == 2) {
                        // When this show uses the last allowed display, the current time is stored
                        // under the key of the first matching source. For example, displayCount 3
                        // and hasDisplayCount 2 write the timestamp, and the count becomes 3.
                        if (mobileAdConfigBean.getDetail().getDisplayCount() == mobileAdConfigBean.getDetail().getHasDisplayCount() + 1) {

                            long lastTime = Calendar.getInstance().getTimeInMillis();
                            if (backFromFinish) {
                                PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", lastTime + "");

                            } else if (backFromWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", lastTime + "");
                            }else if(backFromOutWebNews){
                                PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", lastTime + "");
                            }else if(backFromExternalWebNews){
                                PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", lastTime + "");
                            } else if (backFromUnlock) {
                                PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", lastTime + "");
                            }
                        }
                        mobileAdConfigBean.getDetail().setHasDisplayCount(mobileAdConfigBean.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject(finishPreCode, mobileAdConfigBean);
                        LogUtils.i("AggAd", "显示次数加1:  " + mobileAdConfigBean.getDetail().getHasDisplayCount());
                    }
                    // For finish-back ads, the ads code from the config is recorded even when the
                    // display mode is not 2.
                    if (backFromFinish && mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
                        MobileAdUtils.setLastAdsSwitchCode(mobileAdConfigBean.getDetail().getAdsCode());
                    }
                }
            });
            adConfigUpdated = true;
        }
    }

    /**
     * The first matching source flag picks the event, reported with type 1 to both analytics
     * helpers; backFromOutWebNews reports nothing, and no flag set means the default event.
     */
    private void reportShowEvent() {
        if (backFromFinish) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");
            UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show");
        } else if (backFromWebNews) {
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_newxq_fanhui_ad_qp_show");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_show");
        } else if(backFromOutWebNews){

        } else if (backFromUnlock) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_cdpb_openkp_show");
            UMMobileAgentUtil.onEvent("xbagg_cdpb_openkp_show");
        } else if (fromFloat) {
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

    /**
     * Same idea as reportShowEvent with type 2, but web news is checked before finish-back. Most
     * click events go through onEventBySwitch, while the web-news and default events use onEvent.
     */
    private void reportClickEvent() {
        if (backFromWebNews) {
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_newxq_fanhui_ad_qp_click");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_click");
        } else if(backFromOutWebNews){

        }else if (backFromFinish) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_finish_ad_fanhui_kp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_finish_ad_fanhui_kp_click");
        } else if (backFromUnlock) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdpb_openkp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_cdpb_openkp_click");
        } else if (fromFloat) {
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_ttfull_video;
    }
}
