/*
 * Shows a full-screen video ad over a loading animation and decides where the user goes when it
 * ends. Intent extras choose between a common entry, which loads a fixed video code on Wi-Fi or a
 * backup ad otherwise, and a specific entry keyed by finishPreCode, which waits for a bus message
 * on that code before loading. A timeout in seconds closes the page if no show event arrives, and
 * it is stopped on pause and restarted on resume with the seconds that remain. Bus events for
 * show, click and close feed the reporting methods and closeAd, which routes to a finish page, the
 * home page or a goodbye step.
 */
package com.syrolia.assist.ad.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonwidget.AVLoadingIndicatorView;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad.AdBackLayerHelper;
import com.syrolia.assist.ad.AdConfigManager;
import com.syrolia.assist.ad.AdGoodbyeHelper;
import com.syrolia.assist.ad.BackupAdLoader;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.finish.view.FinishNeonActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.AdLoadingIndicator;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 完成页退出，首页返回，内页返回全屏视频广告页
 */
public class TtFullVideoAdActivity extends BaseActivity {

    private LinearLayout parentLayout;
    private AVLoadingIndicatorView loadingIndicator;
    private Disposable timeOutDisposable;
    private Handler handler;
    /**
     * Remaining seconds of the timeout. Each tick of startTimeOutCount overwrites it, so onResume
     * can restart with what is left. The lowest value a tick writes is 1, not 0.
     */
    private int countdownSeconds = 5;
    //页面是否已暂停过
    private boolean isPaused = false;

    //是否来自完成页样式2
    private boolean fromFinishStyle2;
    //是否是完成页，首页返回，内页返回全屏视频广告页
    private boolean isFinishBackAd;
    //是否是通用全屏视频广告(默认为true)
    private boolean isCommonAd = true;
    //非通用入口的广告代码位ID
    private String finishPreCode;
    /**
     * These back-source flags are read only for a non-common ad whose key_is_finish_back_ad extra
     * is true. Otherwise they stay false and fromSource stays 0.
     */
    private boolean backFromFinish;
    private boolean backFromPush;
    private boolean backFromWebNews;
    private boolean backFromOutWebNews;
    private boolean backFromExternalWebNews;
    private boolean backFromUnlock;
    //来自悬浮窗
    private boolean fromFloat;
    //来自WiFi广告弹窗
    private boolean fromWifiPop;
    private int fromSource;
    //已经统计过展示次数
    private boolean adRequested;
    //恢复页面时需要加载广告
    private boolean pendingShowAd;
    /**
     * Read from the intent, with 1 as the fallback, only for non-common ads. For common ads it
     * keeps the field default of 0.
     */
    private int finishType;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ttfull_video;
    }

    @Override
    public void initPresenter() {
        handler = new Handler();
        // A true value means the ad is on screen, so the timeout is cancelled. After 200 ms the
        // loading animation is hidden and the container is emptied and painted black. A false
        // value is ignored.
        mRxManager.on("show_ttfull_video_ad", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    LogUtils.i("AggAd", "SHOW_TTFULL_VIDEO_AD:  stopTimeOutCount");
                    stopTimeOutCount();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingIndicator != null) {
                                loadingIndicator.hide();
                            }
                            if (parentLayout != null) {
                                parentLayout.removeAllViews();
                                parentLayout.setBackgroundColor(Color.BLACK);
                            }
                        }
                    }, 200);
                }
            }
        });

        // readIntentExtras in initView relies on the isCommonAd and finishPreCode values read
        // here.
        if (getIntent() != null) {
            isCommonAd = getIntent().getBooleanExtra("key_is_common_ttfull_videoad", true);
            if (!isCommonAd) {
                finishPreCode = getIntent().getStringExtra("key_finish_pre_code");
            }
        }

        //非WiFi环境使用备份视频广告做兜底方案
        if (isCommonAd) {
            if (NetWorkUtils.isWifi(this)) {
                // Only common ads load here. readIntentExtras fills fromFinishStyle2 and
                // finishType only for non-common ads, so this call always passes false and 0.
                // Non-common ads load from the finishPreCode bus subscription instead.
                BackupAdLoader.loadToutiaoFullVideoAd(this, "mobile_ad_zy_qp_video_code", isCommonAd, fromFinishStyle2, finishType, getIntent().getExtras()); //加载全屏视频广告
            } else {
                BackupAdLoader.loadVideoBackupAd(this);
            }
        }
    }

    @Override
    public void initView() {
        // 加载动画
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadingIndicator.setIndicator(new AdLoadingIndicator());
        parentLayout = (LinearLayout) findViewById(R.id.ttfull_video_parent);
        // The first tick fires at once. When the timer expires it reads whatever flags
        // readIntentExtras has set by then.
        startTimeOutCount(countdownSeconds); //开启计时"超时"任务

        readIntentExtras();

        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String codeId) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + codeId);
                // Only a success for the backup full-screen code shows the backup video. Success
                // notices for other codes are ignored.
                if (AdConfigManager.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(codeId)) {
                    BackupAdLoader.showVideoAd(TtFullVideoAdActivity.this, null, "");
                }
            }
        });

        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String codeId) throws Exception {
                // A failure notice for any code shows the backup video, but only if the aggregator
                // already holds an ad under type 4 for the backup code.
                if (AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
                    LogUtils.i("AggAd", "AD_FAIL_NOTICE:  " + codeId);
                    BackupAdLoader.showVideoAd(TtFullVideoAdActivity.this, null, "");
                }
            }
        });

        mRxManager.on("ttfull_event_ad_close", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i("AggAd", "TTFULL_EVENT_AD_CLOSE:  ");
                closeAd();
            }
        });

        mRxManager.on("ttfull_event_ad_show", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i("AggAd", "TTFULL_EVENT_AD_SHOW:  ");
                reportShowEvent();
            }
        });

        mRxManager.on("ttfull_event_ad_click", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i("AggAd", "TTFULL_EVENT_AD_CLICK:  ");
                reportClickEvent();
            }
        });

        if (!isCommonAd) {
            // finishPreCode serves as both the bus topic and the ad code. A message that arrives
            // while the page is paused is deferred through pendingShowAd, so the ad loads only
            // once the page is visible again.
            Bus.subscribe(finishPreCode, new Consumer<String>() {
                @Override
                public void accept(String msg) throws Exception {
                    LogUtils.i("AggAd", "TTFULL_EVENT:  " + finishPreCode);
                    if (isPaused) {
                        pendingShowAd = true;
                    } else {
                        BackupAdLoader.loadToutiaoFullVideoAd(TtFullVideoAdActivity.this, finishPreCode, false, fromFinishStyle2, finishType, getIntent().getExtras());
                    }
                }
            });
            // For a non-common ad the display is counted when the page sets up, not when the ad
            // actually shows.
            recordAdDisplayCount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A deferred load runs once, and the flag is cleared afterwards.
        if (pendingShowAd) {
            BackupAdLoader.loadToutiaoFullVideoAd(TtFullVideoAdActivity.this, finishPreCode, false, fromFinishStyle2, finishType, getIntent().getExtras());
            pendingShowAd = false;
        }
        // isPaused is false on the first resume, when the timer started in initView is already
        // running. After a pause with, say, 3 seconds left, the timer restarts as
        // startTimeOutCount(3).
        if (isPaused && countdownSeconds > 0) {
            startTimeOutCount(countdownSeconds);
        }
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        // The back-layer list is marked used on every pause, not only when the page is finishing.
        if (backFromFinish) {
            AdBackLayerHelper.setBackLayerListUsed();
        }
        // 页面结束时清理消息
        if (isFinishing()) {
            handler.removeCallbacksAndMessages(null);
            Bus.clear();
            Bus.clearByTag(getClass().getName(), finishPreCode);
        }
        // The timer is disposed but not nulled. onResume replaces it with a fresh timer that
        // carries countdownSeconds.
        if (timeOutDisposable != null) {
            timeOutDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingIndicator.hide();
        // 关闭计时"超时"任务
        stopTimeOutCount();
        handler.removeCallbacksAndMessages(null);
        Bus.clear();
        Bus.clearByTag(getClass().getName(), finishPreCode);
    }

    /**
     * startTimeOutCount 等待show_ttfull_video_ad事件被触发, 倒计时结束之后,关闭广告Activity
     */
    private void startTimeOutCount(final int seconds) {
        // intervalRange emits 0 up to seconds-1, one per second, starting at once. For 5 the ticks
        // set countdownSeconds to 5, 4, 3, 2, 1, and completion follows the last tick about 4 s
        // after the start.
        timeOutDisposable = Flowable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.i("AggAd", "startTimeOutCount: " + (seconds - aLong));
                        countdownSeconds = (int) (seconds - aLong);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // On expiry a non-common ad is routed like a normal close, while a common
                        // ad just finishes.
                        if (!isCommonAd) {
                            closeAd();
                        } else {
                            finish();
                        }
                    }
                })
                .subscribe();
    }

    /**
     * 关闭"超时"任务
     */
    private void stopTimeOutCount() {
        // Nulling the reference makes a second call a no-op.
        if (timeOutDisposable != null) {
            timeOutDisposable.dispose();
            timeOutDisposable = null;
        }
    }

    /**
     * 屏蔽返回键和菜单键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back and menu leaves the timeout and the close event as the ways out of this
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void readIntentExtras() {
        // Does nothing for common ads, so every flag below keeps its default on that path.
        if (getIntent() != null && !isCommonAd) {
            fromFinishStyle2 = getIntent().getBooleanExtra("key_from_finish_style2", false);
            isFinishBackAd = getIntent().getBooleanExtra("key_is_finish_back_ad", false);
            finishType = getIntent().getIntExtra("key_finish_type", 1);

            if (isFinishBackAd) {
                backFromFinish = getIntent().getBooleanExtra("backFromFinish", false);
                backFromPush = getIntent().getBooleanExtra("backFromPush", false);
                backFromWebNews = getIntent().getBooleanExtra("backFromWebNews", false);
                backFromOutWebNews = getIntent().getBooleanExtra("backFromOutWebNews", false);
                backFromExternalWebNews = getIntent().getBooleanExtra("backFromExternalWebNews", false);
                backFromUnlock = getIntent().getBooleanExtra("backFromUnlock", false);
                fromFloat = getIntent().getBooleanExtra("key_from_float", false);
                fromWifiPop = getIntent().getBooleanExtra("key_from_wifi_pop", false);
                fromSource = getIntent().getIntExtra("from", 0);
            }

            // Gives non-common ads a code to subscribe to, count against and compare with in
            // closeAd.
            if (TextUtils.isEmpty(finishPreCode)) {
                finishPreCode = "mobile_ad_gn_dh_qp_code";
            }
        }
    }

    private void closeAd() {
        // The branches are checked in this order: a style-2 finish, which returns result code 2 to
        // the caller; then finish-back ads; then the quit code; then routing by finishType.
        if (fromFinishStyle2) {
            setResult(2, new Intent());
            finish();
        } else if (isFinishBackAd) {
            if (backFromPush) {
                startActivity(new Intent(this, MobileHomeActivity.class));
                finish();
            } else {
                finish();
            }
        } else {
            if ("mobile_sq_ad_quit_lastqp_code".equals(finishPreCode)) {
                AdGoodbyeHelper.showGoodbye(this);
                finish();
            } else {
                Intent intent = new Intent();
                // A finishType of 9 opens FinishNeonActivity. 1, 2, 3, 20 and any other value open
                // FinishActivity. Both receive this page's extras, so the finish page sees the
                // same intent data.
                switch (finishType) {
                    case 1:
                    case 2:
                    case 3:
                    case 20:
                        intent.setClass(this, FinishActivity.class);
                        if (getIntent().getExtras() != null) {
                            intent.putExtras(getIntent().getExtras());
                        }
                        startActivity(intent);
                        finish();
                        break;
                    case 9:
                        intent.setClass(this, FinishNeonActivity.class);
                        if (getIntent().getExtras() != null) {
                            intent.putExtras(getIntent().getExtras());
                        }
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        intent.setClass(this, FinishActivity.class);
                        if (getIntent().getExtras() != null) {
                            intent.putExtras(getIntent().getExtras());
                        }
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        }

    }

    //根据来源关闭页面或回到首页
    private void finishByFromCode() {
        if (fromSource == 10024 && !backFromPush) {
            finish();
        } else if (fromSource == 10006) {
            finish();
        } else if (fromSource == 10029) {
            finish();
        } else if (fromSource == 10031) {
            finish();
        } else if (fromSource == 10030) {
            finish();
        } else if (fromSource == 10046) {
            finish();
        } else if (fromSource == 10047) {
            finish();
        } else if (fromWifiPop || fromFloat || backFromWebNews || backFromOutWebNews || backFromExternalWebNews) {
            finish();
        } else {
            startActivity(new Intent(this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    /**
     * 统计广告展示次数
     */
    private void recordAdDisplayCount() {
        // adRequested is set on this thread right after the task is scheduled, so repeat calls
        // queue no second count even before the task runs.
        if (!adRequested && !TextUtils.isEmpty(finishPreCode)) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    MobileAdConfigBean mobileAdConfigBean = AdConfigManager.getMobileAdConfigBean(finishPreCode);
                    // Only configs in display mode 2 are counted.
                    if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null && mobileAdConfigBean.getDetail().getDisplayMode() == 2) {
                        // When this display reaches the limit, for example displayCount 3 with
                        // hasDisplayCount 2, the current time in ms is stored as a string. The key
                        // is chosen by the first true back flag, and no time is written if none of
                        // those flags is set.
                        if (mobileAdConfigBean.getDetail().getDisplayCount() == mobileAdConfigBean.getDetail().getHasDisplayCount() + 1) {
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            if (backFromFinish) {
                                PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", currentTime + "");
                            } else if (backFromWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", currentTime + "");
                            } else if (backFromOutWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", currentTime + "");
                            } else if (backFromExternalWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", currentTime + "");
                            } else if (backFromUnlock) {
                                PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", currentTime + "");
                            }
                        }
                        // The count is raised and the whole bean is written back under
                        // finishPreCode, whether or not the limit was reached.
                        mobileAdConfigBean.getDetail().setHasDisplayCount(mobileAdConfigBean.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject(finishPreCode, mobileAdConfigBean);
                        LogUtils.i("AggAd", "广告显示次数加1:  " + mobileAdConfigBean.getDetail().getHasDisplayCount());
                    }
                    // Runs for any display mode, whenever the config and its detail exist.
                    if (backFromFinish && mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
                        AdConfigManager.setLastAdsSwitchCode(mobileAdConfigBean.getDetail().getAdsCode());
                    }
                }
            });
            adRequested = true;
        }
    }

    /**
     * The flags are checked in a fixed order, so each show maps to one event. backFromOutWebNews
     * suppresses the report unless backFromFinish or backFromWebNews matched first.
     */
    private void reportShowEvent() {
        if (backFromFinish) {//完成页返回
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");
            UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show");
        } else if (backFromWebNews) { // 联网资讯返回
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_newxq_fanhui_ad_qp_show");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_show");
        } else if (!backFromOutWebNews) {
            if (backFromUnlock) {//解锁返回
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_cdpb_openkp_show");
                UMMobileAgentUtil.onEvent("xbagg_cdpb_openkp_show");
            } else if (fromFloat) { //来自悬浮窗
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xfc_finish_fanhuikp_show");
                UMMobileAgentUtil.onEvent("xbagg_xfc_finish_fanhuikp_show");
            } else if (fromWifiPop) { //来自WiFi广告弹窗
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_out_webspeed_finish_fanhuikp_show");
                UMMobileAgentUtil.onEvent("xbagg_out_webspeed_finish_fanhuikp_show");
            } else {
                MobileAdReportUtil.reportUserPvOrUv(1, "mobile_ad_gn_dh_qp_show");
                UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_show");
            }
        }
    }

    /**
     * The order differs from reportShowEvent: backFromOutWebNews is checked before backFromFinish,
     * so with both set a show is reported but a click is not. Named sources go through
     * onEventBySwitch, and the default goes through onEvent.
     */
    private void reportClickEvent() {
        if (backFromWebNews) {
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_newxq_fanhui_ad_qp_click");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_click");
        } else if (!backFromOutWebNews) {
            if (backFromFinish) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_finish_ad_fanhui_kp_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_finish_ad_fanhui_kp_click");
            } else if (backFromUnlock) {//解锁返回
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdpb_openkp_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_cdpb_openkp_click");
            } else if (fromFloat) { //来自悬浮窗
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfc_finish_fanhuikp_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_xfc_finish_fanhuikp_click");
            } else if (fromWifiPop) { //来自WiFi广告弹窗
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_out_webspeed_finish_fanhuikp_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_out_webspeed_finish_fanhuikp_click");
            } else {
                MobileAdReportUtil.reportUserPvOrUv(2, "mobile_ad_gn_dh_qp_click");
                UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_click");
            }
        }
    }
}
