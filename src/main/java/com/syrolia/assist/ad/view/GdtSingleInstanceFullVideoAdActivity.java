/*
 * Shows one native full-screen ad from the qq.e ads SDK, either after a full-screen video or on
 * return from another screen, and then leaves for the screen that the launching intent implies.
 * initView reads the intent extras and picks an ad code. It reads the stored config for that code
 * and then does one of two things: it requests a native ad, or it hands off to BackupAdLoader. A
 * five-second timeout runs alongside and closes the page unless a video ad arrives first. Loaded
 * ads go through the message handler to bindNativeAd. For video ads, the handler drives a
 * once-per-second countdown that reveals the skip text and limits play to thirty seconds. Every
 * exit path goes through finish() or exitAdPage, because the back key is swallowed.
 */
package com.syrolia.assist.ad.view;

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
import com.seldeno.adlibrary.bean.AdConfigFactory;
import com.seldeno.adlibrary.bean.AdInfoBean;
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
import com.qq.e.comm.util.AdError;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad.AdBackLayerHelper;
import com.syrolia.assist.ad.AdConfigManager;
import com.syrolia.assist.ad.AdDisplayUtils;
import com.syrolia.assist.ad.AdGoodbyeHelper;
import com.syrolia.assist.ad.BackupAdLoader;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.finish.view.FinishNeonActivity;
import com.syrolia.assist.lockScreen.view.LockScreenChargeActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.AdLoadingIndicator;
import com.syrolia.assist.widget.HandlerHolder;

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
 * 全屏视频点击或者返回进来显示广点通广告
 */
public class GdtSingleInstanceFullVideoAdActivity extends BaseActivity implements NativeADUnifiedListener, HandlerHolder.OnHandlerMessageListener {

    /**
     * Handler message that carries the loaded ad to doHandlerMsg so it can be bound on the
     * handler's thread.
     */
    private static final int MSG_AD_READY = 0;
    private static final int MSG_SHOW_MEDIA = 1;
    /**
     * Handler message that re-posts itself every second while a video plays. It is removed on
     * pause, completion, stop, error and destroy.
     */
    private static final int MSG_COUNTDOWN = 2;
    private static final int MSG_VIDEO_STATE = 1;
    /**
     * Entry flags read from intent extras in initAdParams. They choose the ad code, the exit
     * destination and which report events are sent.
     */
    private boolean backFromFastCharge;
    private boolean fromBackUp4;
    private boolean backFromTurntable;
    private boolean backFromFinish, backFromPush, backFromWebNews, backFromOutWebNews, backFromExternalWebNews,
            backFromUnlock, fromFloat, fromWifiPop;
    /**
     * Value of the "from" extra, read only for finish-back ads. exitToHome compares it with fixed
     * values.
     */
    private int fromSource;
    private int finishType;
    /**
     * Prefs key for the ad config, chosen in initAdParams. It is also the code posted when a
     * lock-screen ad closes and the key under which updateDisplayCount saves the updated counts.
     */
    private String adCode;
    /**
     * Set right after the count task is submitted, so this instance counts at most one display.
     */
    private boolean isDisplayCountUpdated;
    private MobileAdConfigBean adConfigBean;
    private AQuery aq;
    private Button downloadButton;
    private RelativeLayout adInfoContainer;
    private NativeUnifiedADData nativeAdData;
    private MediaView mediaView;
    private ImageView posterImage;
    private NativeAdContainer adContainer;
    private TextView timeText;
    private TextView jumpText;
    private AVLoadingIndicatorView loadingIndicator;
    private Disposable countdownDisposable;
    /**
     * Length in milliseconds used by the countdown. onVideoStart sets it to the SDK's reported
     * duration, or to 30000 when that is longer than thirty seconds.
     */
    private long videoDuration;
    private boolean durationCapped; // 当视频时长超过30s,视频时长最大只能展示30s
    /**
     * Seconds counted by countdown ticks since the video started. It is never reset, so it carries
     * on across pause and resume.
     */
    private int elapsedSeconds;
    private LinearLayout loadingLayout;
    private boolean isVerticalPicture;
    /**
     * Delivers handler messages to doHandlerMsg once registerListeners has set this activity as
     * its listener.
     */
    private final HandlerHolder.MessageHandler handler = new HandlerHolder.MessageHandler();
    private AdConfigFactory adBean;
    private boolean isCommonFullVideo = true; // 是全屏视频返回广告,还是点击全屏视频直接弹出的广告
    private boolean fromFinishStyle2;
    private boolean isFinishBackAd;

    /**
     * Checked first when choosing the ad code, so it takes priority over the other entry flags.
     */
    private boolean backFromPersonCenter;//是否从个人中心进来的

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
        // The handler listener is registered in registerListeners, after initAdParams starts the
        // ad request. This works because the SDK's load callback only sends a message, and that
        // message is handled later.
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadingIndicator.setIndicator(new AdLoadingIndicator());
        mediaView = (MediaView) findViewById(R.id.gdt_media_view);
        posterImage = (ImageView) findViewById(R.id.img_poster);
        adInfoContainer = (RelativeLayout) findViewById(R.id.ad_info_container);
        downloadButton = (Button) findViewById(R.id.btn_download);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        adContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);
        timeText = (TextView) findViewById(R.id.time_text);
        jumpText = (TextView) findViewById(R.id.jump_text);
        // Scopes AQuery lookups to the ad container, so the aq.id calls in bindAdContent find
        // views inside it.
        aq = new AQuery(findViewById(R.id.native_ad_container));
        initAdParams();
        registerListeners();
        // Display counts are only updated for return-style ads. The common post-video ad does not
        // count against a limit. The count is taken when the page opens, not when the ad is
        // exposed.
        if (!isCommonFullVideo) {
            updateDisplayCount();
        }
    }

    /**
     * Chooses the ad code from the extras in a fixed priority: common video, then person center,
     * then fast charge, then turntable, and last the code passed in the intent. For example, with
     * the common flag false and both the person-center and fast-charge flags true, the
     * person-center code is used. Then decides between a native request and a backup loader, and
     * always starts the exit timeout.
     */
    private void initAdParams() {
        Intent intent = getIntent();
        if (intent != null) {
            backFromPersonCenter = intent.getBooleanExtra("backFromPersonCenter", false);
            isCommonFullVideo = intent.getBooleanExtra("key_is_common_ttfull_videoad", true);
            backFromFastCharge = intent.getBooleanExtra("isBackFromFastCharge", false);
            backFromTurntable = intent.getBooleanExtra("isBackFromTurntable", false);
            if (isCommonFullVideo) {
                adCode = "mobile_ad_video_all_code_gdt";
            }else {
                if(backFromPersonCenter){//从个人中心进来的广告  单独处理
                    adCode = "mobile_grzx_ad_fanhuikp_code";
                }else if(backFromFastCharge){
                    adCode = "mobile_ad_super_charging_qp_code";
                }else if(backFromTurntable){
                    adCode = "mobile_ad_video_interactive_code_turntable";
                }else {
                    // Only this branch reads the finish-screen extras. On the other paths,
                    // finishType stays 0 and the back-from flags stay false.
                    adCode = intent.getStringExtra("key_finish_pre_code");
                    fromFinishStyle2 = intent.getBooleanExtra("key_from_finish_style2", false);
                    isFinishBackAd = intent.getBooleanExtra("key_is_finish_back_ad", false);
                    finishType = intent.getIntExtra("key_finish_type", 1);
                    fromBackUp4 = intent.getBooleanExtra("isFromBackUp4", false);
                    // The source flags are read only for finish-back ads. Otherwise, reporting and
                    // exitToHome see them all as false.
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
                    // Falls back to a default code when the caller passed no code or an empty one.
                    if (TextUtils.isEmpty(adCode)) {
                        adCode = "mobile_ad_gn_dh_qp_code";
                    }
                }
            }

        }
        // Reads the config saved under the same key that updateDisplayCount writes, so a display
        // counted by an earlier page affects the limit check below.
        adConfigBean = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);

        // True unless the display mode is the limited one and the shown count has reached the
        // allowed count. With a limit of 3, a shown count of 2 passes and 3 or more blocks.
        boolean isSwitchOn = adConfigBean != null && adConfigBean.getDetail() != null
                && (adConfigBean.getDetail().getDisplayMode() != MobileAdConfigBean.DetailBean.DISPLAY_MODLE_LIMIT
                ||
                adConfigBean.getDetail().getHasDisplayCount() < adConfigBean.getDetail().getDisplayCount());
        // Lock-screen video codes request a native ad without the config and limit checks.
        // loadNativeAd still reads the config detail.
        if (AdConfigManager.isMainLockVideoAdCode(adCode)) {
            loadNativeAd();
        } else if (adConfigBean != null && adConfigBean.getDetail() != null &&
                adConfigBean.getDetail().getResource() != 0
                && isSwitchOn) {
            loadNativeAd();
        } else {
            LogUtils.i("AggAd","isCommonFullVideo"+isCommonFullVideo);
            // Same fallback choice as onNoAD. The common post-video ad and the turntable entry use
            // the loader that takes the current extras; every other entry uses the video backup
            // loader.
            if (isCommonFullVideo || backFromTurntable) {

                BackupAdLoader.loadBackupNoFinish(this, getIntent().getExtras());
            } else {
                BackupAdLoader.loadVideoBackupAd(this);
            }
        }
        // Started on every path, including the backup-loader paths, so the page closes itself
        // after the countdown unless a video ad cancels it.
        startTimeoutCountdown();

    }

    /**
     * Tells lock-screen listeners, through RxBus, which code closed, then finishes this page after
     * 300 ms instead of at once.
     */
    private void closeLockScreenAd() {
        RxBus.getInstance().post("action_lock_video_ad_close", adCode);
        handler.postDelayed(this::finish, 300);
    }

    /**
     * Builds SDK ids from the config detail. If the builder returns null, no request is made and
     * only the exit timeout will close the page.
     */
    private void loadNativeAd() {
        adBean = AdDisplayUtils.build(adConfigBean.getDetail(), 0);
        if (adBean != null) {
            NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(this, adBean.getAppId(), adBean.getAdsId(), this);
            nativeUnifiedAD.setVideoPlayPolicy(getVideoPlayPolicy(this));
            nativeUnifiedAD.setVideoADContainerRender(1);
            // Requests a single ad; onADLoaded uses only the first item of the list.
            nativeUnifiedAD.loadData(1);
        }
    }


    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e("AggAd", "onNoAd error code: " + adError.getErrorCode() + ", error msg: " + adError.getErrorMsg()+"isCommonFullVideo"+isCommonFullVideo);
        if( isCommonFullVideo || backFromTurntable){
            BackupAdLoader.loadBackupNoFinish(this, getIntent().getExtras());
        }else{// 备用全屏视频
            BackupAdLoader.loadVideoBackupAd(this);
        }

    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        LogUtils.d("AggAd", "onADLoaded  mAdCode= " + adCode);
        if (list != null && list.size() > 0) {
            Message message = Message.obtain();
            message.what = MSG_AD_READY;
            nativeAdData = list.get(0);
            message.obj = nativeAdData;
            handler.sendMessage(message);

            if (nativeAdData.getAdPatternType() == 2) {//如果是视频需要处理
                loadingLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                cancelTimeoutCountdown();
            }

        }
    }

    @Override
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_AD_READY:
                NativeUnifiedADData nativeAdData = (NativeUnifiedADData) msg.obj;
                bindNativeAd(nativeAdData);
                // Records whether the picture is taller than it is wide. For example, 720x1280
                // sets the flag, but 1280x720 leaves it false.
                if (nativeAdData.getPictureHeight() > nativeAdData.getPictureWidth()) {
                    isVerticalPicture = true;
                }
                LogUtils.d("AggAd", String.format(Locale.getDefault(), "(pic_width,pic_height) = " +
                        "(%d , %d)", nativeAdData.getPictureWidth(), nativeAdData.getPictureHeight()));
                break;
            case MSG_SHOW_MEDIA:
                posterImage.setVisibility(View.GONE); // 视频广告需要显示MediaView
                mediaView.setVisibility(View.VISIBLE);
                break;
            // One countdown tick. The skip text appears at tick 5, and at tick 30 the video pauses
            // and the timer hides. The timer text then shows the seconds left.
            case MSG_COUNTDOWN:
                NativeUnifiedADData data = (NativeUnifiedADData) msg.obj;
                elapsedSeconds++;
                if (elapsedSeconds == 5) {
                    jumpText.setVisibility(View.VISIBLE);
                }
                if (elapsedSeconds == 30) {
                    data.pauseVideo();
                    timeText.setVisibility(View.GONE);
                }
                if (durationCapped) { // 视频时长超过30s
                    // For a capped video, counts down from 30 by ticks. For example, at tick 12 it
                    // shows 30 - 12 = "18s", whatever the real play position is.
                    timeText.setText(videoDuration / 1000 - elapsedSeconds + "s");
                } else {
                    long position = data.getVideoCurrentPosition();
                    // For a short video, uses the real play position. The long division truncates,
                    // for example (15000 - 7300) / 1000 = 7, so the text shows "7s".
                    long m = (long) Math.floor((videoDuration - position) / 1000);
                    timeText.setText(m + "s");
                }
                // Schedules the next tick one second later. The chain stops only when a
                // removeMessages call drops the pending tick.
                Message message = handler.obtainMessage(MSG_COUNTDOWN, data);
                handler.sendMessageDelayed(message, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the handler listener, the skip text and two RxBus subscriptions that react only to
     * the backup ad id of the game-speed code.
     */
    private void registerListeners() {
        handler.setOnHandlerMessageListener(this);
        jumpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return-style ads leave through exitAdPage's navigation; the common post-video ad
                // just closes.
                if (!isCommonFullVideo){
                    exitAdPage();
                }else{
                    finish();
                }
            }
        }
        );

        mRxManager.on("ad_success_notice", new Consumer<String>() {
                    @Override
                    public void accept(String code) throws Exception {
                        // Success and failure notices for the backup id both lead to the same
                        // showVideoAd call.
                        if (AdConfigManager.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(code)) {// 备用广告
                            LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + code);
                            BackupAdLoader.showVideoAd(GdtSingleInstanceFullVideoAdActivity.this, null, "");
                        }
                    }
                }
        );

        mRxManager.on("ad_fail_notice", new Consumer<String>() {
                    @Override
                    public void accept(String code) throws Exception {
                        if (AdConfigManager.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(code)) {// 备用广告
                            LogUtils.i("AggAd", "AD_FAIL_NOTICE:  " + code);
                            BackupAdLoader.showVideoAd(GdtSingleInstanceFullVideoAdActivity.this, null, "");
                        }
                    }
                }
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing a page opened from the finish screen marks the back-layer list as used.
        if (backFromFinish) {
            AdBackLayerHelper.setBackLayerListUsed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("AggAd", "onStop:  " + this.getClass().getSimpleName());
        loadingIndicator.hide();
        cancelTimeoutCountdown();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK ad and removes any pending countdown tick so that no tick runs after
        // destroy.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        handler.removeMessages(MSG_COUNTDOWN);
    }

    /**
     * Emits five values, 0 to 4, one second apart starting at once, and logs 5 down to 1.
     * Completion follows the last value at about four seconds and takes the same exit as the skip
     * text.
     */
    private void startTimeoutCountdown() {
        countdownDisposable = Flowable.intervalRange(0L, 5L, 0L, 1L, TimeUnit.SECONDS)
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
                        if (!isCommonFullVideo){
                            exitAdPage();
                        }else{
                            finish();
                        }
                    }
                })
                .subscribe();
    }

    private void cancelTimeoutCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user can leave only through the skip text, the timeout
        // or an error path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 将广告视图绑定到容器中
    private void bindNativeAd(final NativeUnifiedADData ad) {
        // Reporting bean built from the SDK ids, with the ad's text and this page's code. Exposure
        // and click callbacks pass it to ReportUtil.
        final AdInfoBean adInfo = new AdInfoBean(adBean);
        adInfo.setDescription(ad.getDesc());
        adInfo.setTitle(ad.getTitle());
        adInfo.setMasterCode(adCode);

        bindAdContent(ad);
        // Only the download button is registered as a clickable view for the SDK.
        List<View> list = new ArrayList<>();
        list.add(downloadButton);
        ad.bindAdToView(this, adContainer, null, list);
        ad.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                LogUtils.d("AggAd", "onADExposed: ");
                // Reports the exposure through ReportUtil and then through the source-specific
                // events in reportAdExposure.
                ReportUtil.reportAd(0, adInfo);
                reportAdExposure();
            }

            @Override
            public void onADClicked() {
                LogUtils.d("AggAd", "onADClicked:  clickUrl: " + (String) NativeUnifiedADData.ext.get("clickUrl"));
                AggAdManager.get().onAdClick(adInfo);
                ReportUtil.reportAd(1, adInfo);
                reportAdClick();
            }

            @Override
            public void onADError(AdError adError) {
                LogUtils.e("AggAd", "onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
                // An ad error leaves the page the same way the skip text does.
                if (!isCommonFullVideo){
                    exitAdPage();
                }else{
                    finish();
                }
            }

            @Override
            public void onADStatusChanged() {
                LogUtils.d("AggAd", "onADStatusChanged: ");
            }
        });

        // 视频广告
        LogUtils.d("AggAd", " is videoAd= " + (nativeAdData.getAdPatternType() == 2));
        // Video ads show the MediaView instead of the poster (through the handler) and get a media
        // listener that drives the countdown.
        if (ad.getAdPatternType() == 2) {
            handler.sendEmptyMessage(MSG_SHOW_MEDIA);
            ad.bindMediaView(mediaView, buildVideoOption(), new NativeADMediaListener() {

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
                    // Caps the countdown length. For example, a 45000 ms video gives 45 > 30, so
                    // durationCapped is set and the length becomes 30000. A 20000 ms video keeps
                    // its own length.
                    videoDuration = ad.getVideoDuration();
                    if (videoDuration / 1000 > 30) {
                        durationCapped = true;
                        videoDuration = 30000;
                    }
                    // 开始视频计时
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(videoDuration / 1000 + "s");
                    Message message = handler.obtainMessage(MSG_COUNTDOWN, ad);
                    // The first tick comes one second after start, so the first decrement follows
                    // one full second of play.
                    handler.sendMessageDelayed(message, 1000);
                }

                @Override
                public void onVideoPause() {
                    LogUtils.d("AggAd", "onVideoPause: ");
                    // Drops the pending tick so elapsedSeconds freezes while the video is paused.
                    handler.removeMessages(MSG_COUNTDOWN);
                }

                @Override
                public void onVideoResume() {
                    LogUtils.d("AggAd", "onVideoResume: ");
                    Message message = handler.obtainMessage(MSG_COUNTDOWN, ad);
                    // Resumes ticking at once rather than after one second.
                    handler.sendMessageDelayed(message, 0);
                }

                @Override
                public void onVideoCompleted() {
                    LogUtils.d("AggAd", "onVideoCompleted: ");
                    resetVideoState();
                }

                @Override
                public void onVideoError(AdError error) {
                    LogUtils.d("AggAd", "onVideoError: ");
                    resetVideoState();
                    if (!isCommonFullVideo){
                        exitAdPage();
                    }else{
                        finish();
                    }
                }

                @Override
                public void onVideoStop() {
                    LogUtils.d("AggAd", "onVideoStop");
                    resetVideoState();
                }

                @Override
                public void onVideoClicked() {
                    LogUtils.d("AggAd", "onVideoClicked");
                }

                // Shared by completion, error and stop: hides the timer and ends the tick chain.
                private void resetVideoState() {
                    timeText.setVisibility(View.GONE);
                    handler.removeMessages(MSG_COUNTDOWN);
                }
            });
        }

        // Sets the button label from the ad kind after the views are bound.
        updateAdAction(downloadButton, ad);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the SDK ad; this runs only once an ad has loaded.
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    private void bindAdContent(NativeUnifiedADData ad) {
        // Pattern types 1 and 2 fill the icon, poster, title and description. Type 4 shows the
        // image URL in the logo view and clears the poster. Any other type leaves the views
        // unchanged.
        switch (ad.getAdPatternType()) {
            case 1:
            case 2:
                aq.id(R.id.img_logo).image(ad.getIconUrl(), false, true);
                aq.id(R.id.img_poster).image(ad.getImgUrl(), false, true, 0, 0, new BitmapAjaxCallback() {
                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        // For video ads, MSG_SHOW_MEDIA hides the poster, so a poster that
                        // finishes loading late is not drawn over the video.
                        if (iv.getVisibility() == View.VISIBLE) { // 确保后续加载完成后,View处于可见状态,避免发生闪动
                            iv.setImageBitmap(bm);
                        }
                    }

                });
                aq.id(R.id.text_title).text(ad.getTitle());
                aq.id(R.id.text_desc).text(ad.getDesc());
                break;
            case 4:
                aq.id(R.id.img_logo).image(ad.getImgUrl(), false, true);
                // 避免加载图片过慢而出现闪动
                aq.id(R.id.img_poster).clear();
                aq.id(R.id.text_title).text(ad.getTitle());
                aq.id(R.id.text_desc).text(ad.getDesc());
                break;
            default:
                break;
        }
    }

    /**
     * App ads get a "download now" label; all others get a "view details" label.
     */
    public static void updateAdAction(Button button, NativeUnifiedADData ad) {
        if (ad.isAppAd()) {
            button.setText("立即下载");
        } else {
            button.setText("查看详情");
        }
    }

    /**
     * Checks exit destinations in order: the charge screen for fast charge, and a plain close for
     * person-center, backup-4 and turntable entries. Lock-screen codes close through RxBus. After
     * that come the finish-style-2 result, the home logic for finish-back ads, the goodbye screen
     * for the quit code, and last the finish screen picked by finishType.
     */
    private void exitAdPage() {
        if (backFromFastCharge) {
            // The charge screen is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK. This branch then finishes this page.
            MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), LockScreenChargeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        } else if (backFromPersonCenter || fromBackUp4 || backFromFastCharge || backFromTurntable) {
            finish();
        } else if (AdConfigManager.isMainLockVideoAdCode(adCode)) {
            closeLockScreenAd();
        } else {
            if (fromFinishStyle2) {
                // Returns result code 2 to the launching activity before closing.
                setResult(2, new Intent());
                finish();
            } else if (isFinishBackAd) {
                exitToHome();
            }else if(adCode.equals("mobile_sq_ad_quit_lastqp_code")){
                AdGoodbyeHelper.showGoodbye( this);
            } else{
                Intent intent = new Intent();
                // Types 1 to 3 open FinishActivity and type 9 opens FinishNeonActivity. Any other
                // type, including the default 0 for codes not passed by intent, falls through to
                // FinishActivity as well. In each case the launching extras are forwarded.
                switch (finishType) {
                    case 1:
                    case 2:
                    case 3:
                        intent.setClass(this, FinishActivity.class);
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
                        break;
                }
                intent.setClass(this, FinishActivity.class);
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
                finish();
            }
        }
    }

    private void exitToHome() {
        // Listed source values just close the page; 10024 does so only when the page was not
        // opened from a push. Other sources go home unless a wifi pop, float or web-news flag is
        // set.
        if (fromSource == 10024 && !backFromPush) {
            finish();
        }else if (fromSource == 10006) {
            finish();
        }else if (fromSource == 10029) {
            finish();
        }else if (fromSource == 10031) {
            finish();
        }else if (fromSource == 10030) {
            finish();
        } else if (fromSource == 10046) {
            finish();
        }else if (fromSource == 10047) {
            finish();
        } else if (!fromWifiPop && !fromFloat && !backFromWebNews && !backFromOutWebNews && !backFromExternalWebNews) {
                startActivity(new Intent(this, MobileHomeActivity.class));
                // Fades between this page and the home screen instead of using the default
                // transition.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
        } else {
            finish();
        }
    }

    /**
     * Updates the stored counts for this code on a pool thread. The flag is set on the calling
     * thread right after the task is submitted, so a second call in this instance is skipped even
     * if the task has not run yet.
     */
    private void updateDisplayCount() {
        if (!isDisplayCountUpdated && !TextUtils.isEmpty(adCode)) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    MobileAdConfigBean mobileAdConfigBean = AdConfigManager.getMobileAdConfigBean(adCode);
                    if (mobileAdConfigBean.getDetail().getDisplayMode() == 2) {

                        // True when this display uses up the limit. For example, a limit of 3 with
                        // 2 already shown records the current time under a key for the entry
                        // source. With no source flag set, no time is saved.
                        if (mobileAdConfigBean.getDetail().getDisplayCount() == (mobileAdConfigBean.getDetail().getHasDisplayCount() + 1)) { // 最后一次弹开屏广告,记录时间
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

                        // The total count goes up only when the config asks for total counting.
                        // The per-code count always goes up in display mode 2, and the bean is
                        // saved back under adCode.
                        if(mobileAdConfigBean.getDetail().getIsTotalDisplayCount() == 1){
                            LogUtils.d("aggad","GdtFullVideoAdActivity;run 总次数加1 mAdCode:"+adCode);
                            mobileAdConfigBean.getDetail().setHasTotalDisplayCount(mobileAdConfigBean.getDetail().getHasTotalDisplayCount() + 1);
                        }
                        mobileAdConfigBean.getDetail().setHasDisplayCount(mobileAdConfigBean.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject(adCode, mobileAdConfigBean);
                        LogUtils.i("AggAd", "广告显示次数加1:  " + mobileAdConfigBean.getDetail().getHasDisplayCount());
                    }
                    // Pages opened from the finish screen record the config's ads code as the last
                    // switch code, whatever the display mode.
                    if(backFromFinish){
                        AdConfigManager.setLastAdsSwitchCode(mobileAdConfigBean.getDetail().getAdsCode());
                    }
                }
            });
            isDisplayCountUpdated = true;
        }
    }

    /**
     * Picks one exposure event by entry flag in a fixed order: finish, web news, unlock, float,
     * wifi pop, then the default event. Each choice goes to both report utilities.
     */
    private void reportAdExposure(){
        if(backFromFinish){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");
            UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show");
        }else if(backFromWebNews){
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_newxq_fanhui_ad_qp_show");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_show");
        }else if(backFromUnlock){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_cdpb_openkp_show");
            UMMobileAgentUtil.onEvent("xbagg_cdpb_openkp_show");
        }else if(fromFloat){
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xfc_finish_fanhuikp_show");
            UMMobileAgentUtil.onEvent("xbagg_xfc_finish_fanhuikp_show");
        } else if (fromWifiPop) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_out_webspeed_finish_fanhuikp_show");
            UMMobileAgentUtil.onEvent("xbagg_out_webspeed_finish_fanhuikp_show");
        }else{
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_ad_gn_dh_qp_show");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_show");
        }
    }

    /**
     * Same order of checks as exposure except that web news comes before finish. All the
     * source-specific branches except web news use the switch-guarded event call.
     */
    private void reportAdClick(){
        if(backFromWebNews){
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_newxq_fanhui_ad_qp_click");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_click");
        }else if(backFromFinish){
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_finish_ad_fanhui_kp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_finish_ad_fanhui_kp_click");
        }else if(backFromUnlock){
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdpb_openkp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_cdpb_openkp_click");
        }else if(fromFloat){
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfc_finish_fanhuikp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_xfc_finish_fanhuikp_click");
        } else if (fromWifiPop) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_out_webspeed_finish_fanhuikp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_out_webspeed_finish_fanhuikp_click");
        }else{
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_ad_gn_dh_qp_click");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_click");
        }
    }

    /**
     * 视频广告加载策略设置，由VideoOption的自动播放策略得出
     */
    private static int getVideoPlayPolicy(Context context) {
        // Maps the option's auto-play policy to a load policy. Wifi-only gives 1 on wifi and 2
        // otherwise. Policy 2 gives 2 before 22:00 and keeps 1 after. Unknown values give 0. The
        // option built here sets policy 1, so the first case applies.
        int videoPolicy = 1;
        VideoOption videoOption = buildVideoOption();
        if (null != videoOption) {
            switch (videoOption.getAutoPlayPolicy()) {
                case 1:
                    videoPolicy = 1;
                    break;
                case 0:
                    // 仅在WIFI连接时自动播放
                    NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    videoPolicy = null != info && info.isConnected() ? 1 : 2;
                    break;
                case 2:
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    if (calendar.get(Calendar.HOUR_OF_DAY) < 22) {
                        videoPolicy = 2;
                    }
                    break;
                default:
                    videoPolicy = 0;
                    break;
            }
        }
        return videoPolicy;
    }

    /**
     * 创建新的VideoOption对象
     */
    private static VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        // This value decides which branch getVideoPlayPolicy takes.
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(false);  // 自动播放时不静音
        builder.setNeedCoverImage(true);  // 控制在视频播放前，是否需要封面图
        builder.setNeedProgressBar(false); // 控制视频下方是否显示进度条
        builder.setEnableDetailPage(false); // 控制用户点击视频后是否打开详情页
        builder.setEnableUserControl(false); // 启用后，用户可以自己操作视频的暂停播放动作
        return builder.build();

    }
}
