/*
 * Shows one native ad full screen, preferring a video, using an ad code picked from the launch
 * extras, then leaves to a page that depends on how the screen was opened. loadAdConfig reads the
 * extras and the stored MobileAdConfigBean, then either requests one ad through NativeUnifiedAD or
 * hands off to TTFullVideoAdUtil's backup paths. In both cases it starts a five-tick timeout that
 * exits unless a video ad arrives first. A loaded ad goes through messageHandler to doHandlerMsg,
 * which binds it; video callbacks then drive a once-per-second MSG_COUNTDOWN loop that updates the
 * time text, reveals the skip text and pauses playback at thirty ticks. In the non-common case,
 * the skip text, the timeout and the error handlers all leave through exitToFinishPage, whose flag
 * order chooses the destination.
 */
package com.syrolia.assist.ggao.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonwidget.AVLoadingIndicatorView;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.finish.view.FinishNeonActivity;
import com.syrolia.assist.ggao.AdParamFactory;
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.HandlerHolder;
import com.syrolia.assist.widget.LoadingIndicator;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Receives load results as the NativeADUnifiedListener handed to NativeUnifiedAD, and handler
 * messages as the listener that initListeners registers on messageHandler.
 */
public class GdtFullVideoAdActivity extends BaseActivity implements NativeADUnifiedListener, HandlerHolder.MessageListener {

    private ImageView posterImage;
    private RelativeLayout adInfoContainer;
    private AQuery aQuery;
    private Button downloadButton;
    private LinearLayout loadingLayout;
    private NativeAdContainer nativeAdContainer;
    private MediaView mediaView;
    private TextView timeText;
    private AVLoadingIndicatorView loadingIndicator;
    private Disposable timeoutDisposable;

    private static final int MSG_AD_LOADED = 0;
    /**
     * Sent by bindAd for video ads; it has the same value as MSG_VIDEO_READY, so doHandlerMsg
     * handles it in that case, hiding the poster and showing the media view.
     */
    private static final int MSG_VIDEO_SHOW = 1;
    private static final int MSG_COUNTDOWN = 2;

    private TextView jumpText;
    /**
     * Equal to MSG_VIDEO_SHOW, so the two codes cannot be told apart in doHandlerMsg.
     */
    private static final int MSG_VIDEO_READY = 1;
    /**
     * Set in onVideoStart from the ad's duration and capped at 30000 ms; the countdown text is
     * computed from it.
     */
    private  long videoDurationMs;
    /**
     * True when the real duration was over 30 seconds; the countdown then subtracts ticks from the
     * cap instead of reading the playback position.
     */
    private  boolean durationCapped;
    /**
     * Counts MSG_COUNTDOWN ticks across pauses and resumes, since nothing resets it; thresholds at
     * 5 and 30 trigger the skip text and the pause.
     */
    private   int countdownTicks;
    private   boolean portraitPicture;
    private AdParam adConfig;
    /**
     * Defaults to true, so with no intent the screen behaves as the common ad and its exits just
     * finish.
     */
    private boolean isCommonFullVideoAd = true;
    private boolean backFromFinish;
    private boolean backFromPush;
    private boolean backFromWebNews;
    private boolean backFromOutWebNews;
    private boolean backFromExternalWebNews;
    private boolean backFromUnlock;
    private boolean backFromPersonCenter;
    private boolean fromFloat;
    private boolean fromWifiPop;
    private int fromSource;
    private String adCode;
    private boolean isFromBackUp4;
    private boolean isFinishBackAd;
    private int finishType;
    private NativeUnifiedADData nativeAdData;
    private MobileAdConfigBean adConfigBean;
    /**
     * Guards updateAdShowCount so that repeated calls in one activity instance schedule only one
     * count update.
     */
    private boolean showCountUpdated;
    private boolean fromFinishStyle2;
    private boolean isBackFromFastCharge;
    private boolean isBackFromTurntable;
    /**
     * Carries the loaded ad and the countdown ticks; doHandlerMsg only receives them after
     * initListeners registers this activity on it.
     */
    private final HandlerHolder.MessageHandler messageHandler = new HandlerHolder.MessageHandler();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_native_unified_ad_full_screen;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadingIndicator.setIndicator(new LoadingIndicator());

        mediaView = (MediaView) findViewById(R.id.gdt_media_view);
        posterImage = (ImageView) findViewById(R.id.img_poster);
        adInfoContainer = (RelativeLayout) findViewById(R.id.ad_info_container);
        downloadButton = (Button) findViewById(R.id.btn_download);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        nativeAdContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);
        timeText = (TextView) findViewById(R.id.time_text);
        jumpText = (TextView) findViewById(R.id.jump_text);

        aQuery = new AQuery(findViewById(R.id.native_ad_container));

        loadAdConfig();

        initListeners();

        // Display counts are bumped here only for the non-common codes; the common code never
        // updates its stored count from this screen.
        if(!isCommonFullVideoAd){
            updateAdShowCount();
        }
    }

    /**
     * Chooses adCode by priority: the common flag gives a fixed code, then the personal-center
     * flag, then the turntable flag, and otherwise the code passed in the extras, with a fixed
     * fallback when that is empty.
     */
    private void loadAdConfig() {
        Intent intent = getIntent();
        if(intent!=null){
            backFromPersonCenter = intent.getBooleanExtra("backFromPersonCenter", false);
            isCommonFullVideoAd = intent.getBooleanExtra("key_is_common_ttfull_videoad", true);
            isBackFromFastCharge = intent.getBooleanExtra("isBackFromFastCharge", false);
            isBackFromTurntable = intent.getBooleanExtra("isBackFromTurntable", false);
            if (isCommonFullVideoAd) {
                adCode = "mobile_ad_video_all_code_gdt";
            } else {
                if (backFromPersonCenter) {
                    adCode = "mobile_grzx_ad_fanhuikp_code";
                }else if(isBackFromTurntable){
                    adCode = "mobile_ad_video_interactive_code_turntable";
                } else {
                    adCode = intent.getStringExtra("key_finish_pre_code");
                    fromFinishStyle2 = intent.getBooleanExtra("key_from_finish_style2", false);
                    isFinishBackAd = intent.getBooleanExtra("key_is_finish_back_ad", false);
                    finishType = intent.getIntExtra("key_finish_type", 1);
                    isFromBackUp4 = intent.getBooleanExtra("isFromBackUp4", false);

                    // The back-from flags and the source are read only for finish-back ads;
                    // returnToHome, the event reports and the count update rely on them.
                    if (isFinishBackAd) {
                        backFromFinish = intent.getBooleanExtra("backFromFinish", false);
                        backFromPush = intent.getBooleanExtra("backFromPush", false);
                        backFromWebNews = intent.getBooleanExtra("backFromWebNews", false);
                        backFromOutWebNews = intent.getBooleanExtra("backFromOutWebNews", false);
                        backFromExternalWebNews = intent.getBooleanExtra("backFromExternalWebNews", false);
                        backFromUnlock = intent.getBooleanExtra("backFromUnlock", false);
                        fromFloat = intent.getBooleanExtra("key_from_float", false);
                        fromWifiPop = intent.getBooleanExtra("key_from_wifi_pop", false);
                        fromSource = intent.getIntExtra("from", 0);
                    }
                    // An empty or missing extra falls back to the default code, whose report
                    // events are the final else branches of reportAdShow and reportAdClick.
                    if (TextUtils.isEmpty(adCode)) {
                        adCode = "mobile_ad_gn_dh_qp_code";
                    }
                }
            }
        }
        AdReporter.setTagCode(adCode);
        // Reads the stored config for the chosen code; a missing object or missing detail sends
        // the screen to the backup path below, except for main lock video codes.
        adConfigBean = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
        // True unless the display mode is DISPLAY_MODLE_LIMIT and the shown count has reached the
        // configured count.
        boolean canDisplay = adConfigBean == null || adConfigBean.getDetail() == null
                || !(adConfigBean.getDetail().getDisplayMode() == MobileAdConfigBean.DetailBean.DISPLAY_MODLE_LIMIT
                && adConfigBean.getDetail().getHasDisplayCount() >= adConfigBean.getDetail().getDisplayCount());
        //主锁屏原生视频广告不需要配置
        if (MobileAdUtils.isMainLockVideoAdCode(adCode)) {
            // Main lock video codes skip the config and limit checks and load the native ad
            // directly.
            loadNativeAd();
        } else if (adConfigBean == null || adConfigBean.getDetail() == null || adConfigBean.getDetail().getResource() == 0 || !canDisplay) {
            //不展示视频时,启动备用策略
            LogUtils.i("AggAd","isCommonFullVideo"+isCommonFullVideoAd);
            // Non-common, non-turntable screens use the backup that can go on to a finish page;
            // the others use the backup variant that is given this screen's extras.
            if (!isCommonFullVideoAd&&!isBackFromTurntable) {
                TTFullVideoAdUtil.loadVideoBackupAd(this);
            } else {
                TTFullVideoAdUtil.loadBackupNoFinish(this,getIntent().getExtras());
            }
        } else {
            loadNativeAd();
        }
        // The timeout starts on every path, including the backup ones, so the screen exits by
        // itself unless a video ad cancels it or the activity stops.
        startTimeoutCountdown();
    }

    /**
     * Tells lock-screen listeners through RxBus which code closed, then finishes 300 ms later
     * rather than at once.
     */
    private void closeLockVideoAd() {
        RxBus.getInstance().post("action_lock_video_ad_close", adCode);
        messageHandler.postDelayed(() -> finishActivity(), 300);
    }

    private void finishActivity() {
        finish();
    }

    private void loadNativeAd() {
        // Builds the request parameters from the stored detail; a null result means no request is
        // made, and the timeout then ends the screen.
        adConfig = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (adConfig != null) {
            NativeUnifiedAD nativeADUnifiedAd = new NativeUnifiedAD(this, adConfig.getAppId(), adConfig.getAdsId(), this);
            nativeADUnifiedAd.setVideoPlayPolicy(getVideoPlayPolicy(this));
            // loadData(1) asks for a single ad, which is why onADLoaded reads only the first list
            // item.
            nativeADUnifiedAd.setVideoADContainerRender(1);
            nativeADUnifiedAd.loadData(1);
        }
    }

    /**
     * Load failure falls back with the same rule as loadAdConfig's no-display branch; the timeout
     * keeps running meanwhile.
     */
    @Override
    public void onNoAD(AdError error) {
        LogUtils.e("AggAd", "onNoAd error code: " + error.getErrorCode() + ", error msg: " + error.getErrorMsg()+"isCommonFullVideo"+isCommonFullVideoAd);
        if (!isCommonFullVideoAd&&!isBackFromTurntable) {
            TTFullVideoAdUtil.loadVideoBackupAd(this);
        } else {
            TTFullVideoAdUtil.loadBackupNoFinish(this,getIntent().getExtras());
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        LogUtils.d("AggAd", "onADLoaded  mAdCode= " + adCode);
        if (list != null && list.size() > 0) {
            Message message = Message.obtain();
            message.what = MSG_AD_LOADED;
            // Stored in the field before the message is handled, so onResume, onStop and bindAd
            // can reach it.
            nativeAdData = list.get(0);
            message.obj = nativeAdData;
            messageHandler.sendMessage(message);
            // 2: video ad
            if (nativeAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                loadingLayout.setVisibility(View.GONE);
                nativeAdContainer.setVisibility(View.VISIBLE);
                // Only a video ad stops the timeout; an image ad is still bound and shown, but the
                // timeout ends the screen about four seconds after it started.
                cancelTimeout();
            }
        }
    }

    /**
     * Runs the load, video-ready and countdown steps posted to messageHandler.
     */
    @Override
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_AD_LOADED: {
                NativeUnifiedADData adData = (NativeUnifiedADData) msg.obj;
                bindAd(adData);
                // Records whether the ad picture is taller than it is wide.
                if (adData.getPictureHeight() > adData.getPictureWidth()) {
                    portraitPicture = true;
                }
                LogUtils.d("AggAd", String.format(Locale.getDefault(), "(pic_width,pic_height) = (%d , %d)", adData.getPictureWidth(), adData.getPictureHeight()));
            }
            break;
            case MSG_VIDEO_READY:
                posterImage.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                break;
            case MSG_COUNTDOWN:
                NativeUnifiedADData adData = (NativeUnifiedADData) msg.obj;
                // One tick per second of playback, re-posted at the end of this case, so the loop
                // runs until a pause, stop, completion, error or finish removes pending
                // MSG_COUNTDOWN messages.
                countdownTicks++;
                // After five ticks the skip text appears, which is the only user exit since the
                // back key is swallowed.
                if (countdownTicks == 5) {
                    jumpText.setVisibility(View.VISIBLE);
                }
                // At tick 30 the video is paused and the time text is hidden, matching the
                // 30-second cap set in onVideoStart.
                if (countdownTicks == 30) {
                    adData.pauseVideo();
                    timeText.setVisibility(View.GONE);
                }
                // Capped example: a 45 s video is capped to 30000 ms, so tick 1 shows 30 - 1 =
                // "29s".
                if (durationCapped) {
                    timeText.setText((videoDurationMs / 1000 - countdownTicks) + "s");
                } else {
                    // Uncapped example: a 12000 ms video at position 3500 ms gives 8500 / 1000 = 8
                    // with long division, shown as "8s".
                    long leftVideoCountDown = (long) Math.floor((videoDurationMs - adData.getVideoCurrentPosition()) / 1000);
                    timeText.setText(leftVideoCountDown + "s");
                }
                msg = messageHandler.obtainMessage(MSG_COUNTDOWN, adData);
                messageHandler.sendMessageDelayed(msg, 1000);
                break;
        }
    }

    private void initListeners() {
        messageHandler.setOnHandlerMessageListener(this);
        // The skip text exits the same way as the timeout and the error handlers: exitToFinishPage
        // for non-common screens, a plain finish otherwise.
        jumpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isCommonFullVideoAd) {
                    exitToFinishPage();
                } else {
                    finish();
                }
            }
        });
        // Both the success and the fail notice for the backup head-ad id lead to showVideoAd, so a
        // failed backup still ends in a video ad attempt.
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String id) throws Exception {
                if (MobileAdUtils.getAdId("mobile_all_head_ad_code_backup").equals(id)) {
                    LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + id);
                    TTFullVideoAdUtil.showVideoAd(GdtFullVideoAdActivity.this, null, "");
                }
            }
        });
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String id) throws Exception {
                if (MobileAdUtils.getAdId("mobile_all_head_ad_code_backup").equals(id)) {
                    LogUtils.i("AggAd", "AD_FAIL_NOTICE:  " + id);
                    //加载失败(或加载成功后展示失败),需要展示普通视频广告
                    TTFullVideoAdUtil.showVideoAd(GdtFullVideoAdActivity.this, null, "");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only finish-back screens mark the back layer list as used, once the screen goes to the
        // background.
        if (backFromFinish) {
            LayerAdManager.setBackLayerListUsed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("AggAd","onStop:  "+ getClass().getSimpleName());
        // Stopping the screen cancels the timeout, so coming back from the background does not
        // restart it.
        loadingIndicator.hide();
        cancelTimeout();
        // The ad data and pending countdown ticks are released only when the activity is really
        // finishing, not on an ordinary stop.
        if (isFinishing()) {
            if (nativeAdData != null)
                nativeAdData.destroy();
            messageHandler.removeMessages(MSG_COUNTDOWN);
        }
    }

    private void startTimeoutCountdown() {
        // Emits 0 to 4 one second apart starting at once, logging 5 down to 1, and completes after
        // the last emission, about four seconds after the start.
        timeoutDisposable = Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.i("AggAd", "startTimeOutCount: " + (5 - aLong));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Timing out before a video ad arrives takes the same exit as pressing the
                        // skip text.
                        if (!isCommonFullVideoAd) {
                            exitToFinishPage();
                        } else {
                            finish();
                        }
                    }
                }).subscribe();
    }

    /**
     * Nulls the reference after disposing so that a second call, for example from onStop after
     * onADLoaded, does nothing.
     */
    private void cancelTimeout() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the screen can only be left through the skip text, the
        // timeout, an error or a finish-page handoff.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills in the views, makes only the download button clickable for the ad, attaches exposure,
     * click and error reporting, and for video ads binds the media view, which starts the
     * countdown loop.
     */
    private void bindAd(final NativeUnifiedADData adData) {

        // Carries the title, description and master code into ReportUtil and AggAdManager for the
        // exposure and click events.
        final AggAd aggAd = new AggAd(adConfig);
        aggAd.setDescription(adData.getDesc());
        aggAd.setTitle(adData.getTitle());
        aggAd.setMasterCode(adCode);
        bindAdContent(adData);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(downloadButton);
        adData.bindAdToView(this, nativeAdContainer, null, clickableViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                LogUtils.d("AggAd", "onADExposed: ");
                ReportUtil.reportAd(0, aggAd);
                reportAdShow();
            }

            @Override
            public void onADClicked() {
                // The click URL is read from the SDK's static ext map and only logged.
                String clickUrl = (String) NativeUnifiedADData.ext.get("clickUrl");
                LogUtils.d("AggAd", "onADClicked:  clickUrl: " + clickUrl);
                AggAdManager.get().onAdClick(aggAd);
                ReportUtil.reportAd(1, aggAd);
                reportAdClick();

            }

            @Override
            public void onADError(AdError error) {
                LogUtils.e("AggAd", "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                // An ad error ends the screen through the same exit choice as the skip text.
                if (!isCommonFullVideoAd) {
                    exitToFinishPage();
                } else {
                    finish();
                }
            }

            @Override
            public void onADStatusChanged() {
                LogUtils.d("AggAd", "onADStatusChanged: ");
            }
        });
        LogUtils.d("AggAd", new StringBuilder().append(" is videoAd= ").append(nativeAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO).toString());
        if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // The message value equals MSG_VIDEO_READY, so the poster is hidden and the media view
            // shown before playback begins.
            messageHandler.sendEmptyMessage(MSG_VIDEO_SHOW);
            adData.bindMediaView(mediaView, getVideoOption(),new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    LogUtils.d("AggAd", "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    LogUtils.d("AggAd", "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    LogUtils.d("AggAd", "onVideoReady");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    LogUtils.d("AggAd", "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    LogUtils.d("AggAd", "onVideoStart");
                    adInfoContainer.setVisibility(View.VISIBLE);
                    // Countdown state is set up here rather than on load, because the duration is
                    // read from the ad once playback starts.
                    videoDurationMs = adData.getVideoDuration();
                    if (videoDurationMs / 1000 > 30) {
                        durationCapped = true;
                        videoDurationMs = 30 * 1000;
                    }
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(videoDurationMs / 1000 + "s");
                    // The first tick is delayed one second so that the initial text shows the full
                    // duration.
                    Message message = messageHandler.obtainMessage(MSG_COUNTDOWN, adData);
                    messageHandler.sendMessageDelayed(message, 1000);
                }

                @Override
                public void onVideoPause() {
                    LogUtils.d("AggAd", "onVideoPause: ");
                    // A pause removes pending ticks, so the remaining time freezes until
                    // onVideoResume.
                    messageHandler.removeMessages(MSG_COUNTDOWN);
                }

                @Override
                public void onVideoResume() {
                    LogUtils.d("AggAd", "onVideoResume: ");
                    // Resume posts a tick with no delay; countdownTicks keeps its count, so the
                    // skip and pause thresholds still measure total played ticks.
                    Message message = messageHandler.obtainMessage(MSG_COUNTDOWN, adData);
                    messageHandler.sendMessageDelayed(message, 0);
                }

                @Override
                public void onVideoCompleted() {
                    LogUtils.d("AggAd", "onVideoCompleted: ");
                    resetVideoCountdown();
                }

                @Override
                public void onVideoError(AdError error) {
                    LogUtils.d("AggAd", "onVideoError: ");
                    resetVideoCountdown();
                    if (!isCommonFullVideoAd) {
                        exitToFinishPage();
                    } else {
                        finish();
                    }
                }

                @Override
                public void onVideoStop() {
                    LogUtils.d("AggAd", "onVideoStop");
                    resetVideoCountdown();
                }

                @Override
                public void onVideoClicked() {
                    LogUtils.d("AggAd", "onVideoClicked");
                }

                // Hides the time text and removes pending ticks; completion and stop use it
                // without leaving, while a video error also exits.
                private void resetVideoCountdown() {
                    timeText.setVisibility(View.GONE);
                    messageHandler.removeMessages(MSG_COUNTDOWN);
                }
            });
        }
        updateAdAction(downloadButton, adData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the bound ad whenever the activity returns to the foreground; it does nothing
        // until onADLoaded has stored an ad.
        if (nativeAdData != null)
            nativeAdData.resume();
    }

    /**
     * Video and two-image ads get the icon as logo and the large image as poster; one-image ads
     * put the image in the logo slot and clear the poster; other pattern types leave the views
     * unchanged.
     */
    private void bindAdContent(NativeUnifiedADData adData) {
        int adPatternType = adData.getAdPatternType();
        switch (adPatternType) {
            case AdPatternType.NATIVE_VIDEO:
            case AdPatternType.NATIVE_2IMAGE_2TEXT: {
                aQuery.id(R.id.img_logo).image(adData.getIconUrl(), false, true);
                aQuery.id(R.id.img_poster).image(adData.getImgUrl(), false, true, 0, 0, new BitmapAjaxCallback() {
                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        // A bitmap that arrives after the poster was hidden for video playback is
                        // dropped instead of being set.
                        if (iv.getVisibility() == View.VISIBLE) {
                            iv.setImageBitmap(bm);
                        }
                    }
                });
                aQuery.id(R.id.text_title).text(adData.getTitle());
                aQuery.id(R.id.text_desc).text(adData.getDesc());
            }
            break;
            case AdPatternType.NATIVE_1IMAGE_2TEXT: {
                aQuery.id(R.id.img_logo).image(adData.getImgUrl(), false, true);
                aQuery.id(R.id.img_poster).clear();
                aQuery.id(R.id.text_title).text(adData.getTitle());
                aQuery.id(R.id.text_desc).text(adData.getDesc());
            }
            break;
            default:
                break;
        }
    }

    /**
     * Labels the button for download when the ad is an app ad, and for viewing details otherwise.
     */
    public static void updateAdAction(Button button, NativeUnifiedADData ad) {
        if (ad.isAppAd()) {
            button.setText("立即下载");
        } else {
            button.setText("查看详情");
        }
    }

    /**
     * The checks run in order, and the first match wins.
     */
    private void exitToFinishPage() {
        // These four launch flags finish without opening any other page.
        if(backFromPersonCenter ||isFromBackUp4 ||isBackFromFastCharge ||isBackFromTurntable){
            finish();
        }else if(MobileAdUtils.isMainLockVideoAdCode(adCode)){
            closeLockVideoAd();
        }else if (fromFinishStyle2) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
        } else if (isFinishBackAd) {
            returnToHome();
        } else {
            Intent intent = new Intent();
            // Every finishType except 9 falls through to FinishActivity, including unlisted
            // values; 9 opens FinishNeonActivity; both get this screen's extras.
            switch (finishType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 8:
                case 20:
                default:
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
            }
        }
    }

    /**
     * Finishes without opening home for WiFi-speed sources unless the screen came from a push, for
     * the listed page types, and for any web-news return; otherwise it opens MobileHomeActivity
     * with a fade.
     */
    private void returnToHome() {
        if (fromSource == PageType.WIFI_SPEED && !backFromPush) {
            finish();
            return;
        }
        if (fromSource == PageType.FROM_BATTERY_SAVING
                || fromSource == PageType.VIDEO_CLEAN
                || fromSource == PageType.UNLOCK_AD
                || fromSource == PageType.DYNAMIC_FUNC
                || fromSource == PageType.PAGE_CHECK
                || fromSource == PageType.PAGE_NOTIFY_CLEAN) {
            finish();
            return;
        }
        if (backFromWebNews || backFromOutWebNews || backFromExternalWebNews) {
            finish();
            return;
        } else {
            Intent intent = new Intent(this, MobileHomeActivity.class);
            startActivity(intent);
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Updates the stored display counters on a pool thread using a freshly read config for adCode,
     * and sets showCountUpdated straight away without waiting for that work.
     */
    private void updateAdShowCount() {
        if(!showCountUpdated && !TextUtils.isEmpty(adCode)) {
            //启动子线程添加曝光次数,添加曝光时间
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    //更新配置信息
                    MobileAdConfigBean adConfigBean = MobileAdUtils.getMobileAdConfigBean(adCode);
                    MobileAdUtils.updateAdShowCount(adConfigBean);
                    // The counters below change only for display mode 2.
                    if (adConfigBean.getDetail().getDisplayMode() == 2) {
                        // Example: with a display count of 3 and 2 already shown, this showing is
                        // the last allowed one, so the current time is stored under the key for
                        // the first back-from flag that is set.
                        if (adConfigBean.getDetail().getDisplayCount() == adConfigBean.getDetail().getHasDisplayCount() + 1) {
                            long lastPopAdTime = Calendar.getInstance().getTimeInMillis();
                            if (backFromFinish) {
                                PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", "" + lastPopAdTime);
                            } else if (backFromWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", "" + lastPopAdTime);
                            } else if (backFromOutWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", "" + lastPopAdTime);
                            } else if (backFromExternalWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", "" + lastPopAdTime);
                            } else if (backFromUnlock) {
                                PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", "" + lastPopAdTime);
                            }
                        }
                        // The total counter grows only when the detail enables total counting.
                        if (adConfigBean.getDetail().getIsTotalDisplayCount() == 1) {
                            LogUtils.d("aggad", "GdtFullVideoAdActivity;run 总次数加1 mAdCode:" + adCode);
                            adConfigBean.getDetail().setHasTotalDisplayCount(adConfigBean.getDetail().getHasTotalDisplayCount() + 1);
                        }
                        adConfigBean.getDetail().setHasDisplayCount(adConfigBean.getDetail().getHasDisplayCount() + 1);
                        // Saving under adCode is what loadAdConfig reads back on the next launch
                        // to decide whether the limit has been reached.
                        PrefsUtil.getInstance().putObject(adCode, adConfigBean);
                        LogUtils.i("AggAd", "显示次数加1:  " + adConfigBean.getDetail().getHasDisplayCount());
                    }
                    // Finish-back screens also record this detail's ads code as the last switch
                    // code.
                    if (backFromFinish) {
                        MobileAdUtils.setLastAdsSwitchCode(adConfigBean.getDetail().getAdsCode());
                    }
                }
            });
            showCountUpdated = true;
        }
    }

    /**
     * Picks one exposure event by launch flags, checked in this order; the default event belongs
     * to the fallback code path.
     */
    private void reportAdShow() {
        if (backFromFinish) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");
            UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show");
        } else if (backFromWebNews) {
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_newxq_fanhui_ad_qp_show");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_show");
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
     * Checks web news before finish-back, unlike reportAdShow, so a screen with both flags reports
     * different contexts for show and click.
     */
    private void reportAdClick() {
        if (backFromWebNews) {
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_newxq_fanhui_ad_qp_click");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_click");
        } else if (backFromFinish) {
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
            //广点通全屏插屏广告点击
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_ad_gn_dh_qp_click");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_click");
        }
    }

    /**
     * 取得视频自动播放设置，依据自动播放策略、当前 WiFi 状态或当前时间来决定。
     */
    private static int getVideoPlayPolicy(Context ctx) {
        // getVideoOption always builds a policy of 1, so this returns 1 here; the WiFi and clock
        // branches apply only to other policies.
        VideoOption voption = getVideoOption();
        if (voption == null) {
            return 1;
        }
        int policy = voption.getAutoPlayPolicy();
        if (policy == 1) {
            return 1;
        } else if (policy == 0) {
            // Policy 0 returns 1 when WiFi is connected and 2 otherwise.
            ConnectivityManager connMgr = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            return activeInfo != null && activeInfo.isConnected() ? 1 : 2;
        } else if (policy == 2) {
            // Policy 2 depends on the local hour: 21 gives 2, while 22 and 23 give 1.
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTimeInMillis(System.currentTimeMillis());
            int hour = nowCalendar.get(Calendar.HOUR_OF_DAY);
            return hour < 22 ? 2 : 1;
        }

        // Any policy value not handled above maps to 0.
        return 0;
    }


    /**
     * Used both for the play-policy decision and for bindMediaView; it turns off the progress bar,
     * the detail page and user control, and asks for sound and a cover image.
     */
    public static VideoOption getVideoOption() {
        return new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(false)
                .setNeedCoverImage(true)
                .setNeedProgressBar(false)
                .setEnableDetailPage(false)
                .setEnableUserControl(false)
                .build();
    }
}
