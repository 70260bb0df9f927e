/*
 * Shows one full-screen native unified ad, either video or image, chosen by an ad code taken from
 * the launch intent. It falls back to backup full-video ads from TTFullVideoAdUtil when the stored
 * config forbids a display or the SDK returns no ad. initView reads the extras, picks the code,
 * starts a five-second timeout and then either requests the native ad or hands off to the backup.
 * onADLoaded passes the ad to the message handler, which binds the views, and the video callbacks
 * drive a one-second countdown message. Skip, timeout and error all close through closeAd or
 * finish, chosen by flags that parseIntentAndLoad must set before any close or report path reads
 * them.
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
 * Acts as the SDK's load listener through onADLoaded and onNoAD, and as the handler's message
 * listener through doHandlerMsg.
 */
public class GdtSingleInstanceFullVideoAdActivity extends BaseActivity implements NativeADUnifiedListener, HandlerHolder.MessageListener {


    /**
     * These are message "what" codes handled in doHandlerMsg.
     */
    private static final int MSG_AD_LOADED = 0;
    private static final int MSG_VIDEO_SHOW = 1;
    private static final int MSG_COUNTDOWN = 2;
    /**
     * MSG_VIDEO_READY has the same value as MSG_VIDEO_SHOW, so sending it runs the branch that
     * hides the poster and shows the media view.
     */
    private static final int MSG_VIDEO_READY = 1;
    /**
     * These launch-origin flags are filled from extras in parseIntentAndLoad. They pick the close
     * route in closeAd and finishWithHomeRedirect and the event names in the report methods, and
     * stay false unless the matching extra was passed.
     */
    private boolean fromBackUp4;
    private boolean backFromFastCharge;
    private boolean backFromFinish;
    private boolean backFromPush;
    private boolean backFromWebNews;
    private boolean backFromOutWebNews;
    private boolean backFromExternalWebNews;
    private boolean backFromUnlock;
    private boolean fromFloat;
    private boolean fromWifiPop;
    private boolean backFromTurntable;
    /**
     * Compared against PageType constants in finishWithHomeRedirect. It is 0 when the extra is
     * absent or isFinishBackAd is false.
     */
    private int fromSource;
    /**
     * Selects the finish page in closeAd: 9 opens the neon page and every other value opens the
     * standard one. It defaults to 1 when the extra is missing.
     */
    private int finishType;//完成页类型
    /**
     * Key for the stored config in prefs, the payload of the lock-close bus event and the key for
     * the display-count update.
     */
    private String adCode;
    private boolean isPortrait;
    /**
     * Read from prefs under adCode. It may be null when nothing has been stored for that code.
     */
    private MobileAdConfigBean adConfigBean;
    /**
     * Built only in loadNativeAd. It stays null when the backup path runs instead of a native
     * request.
     */
    private AdParam adConfig;
    private boolean isFinishBackAd;
    private AQuery aQuery;
    private boolean backFromPersonCenter;
    /**
     * Guards recordDisplayCount so one activity instance schedules at most one count update.
     */
    private boolean configUpdateScheduled;
    /**
     * True unless the launch extra says otherwise. When true, every close path just calls finish
     * instead of going through closeAd.
     */
    private boolean isCommonFullVideo = true;
    /**
     * The first ad from the load. onResume resumes it and onDestroy destroys it.
     */
    private NativeUnifiedADData nativeAdData;
    private RelativeLayout adInfoContainer;
    private Button downloadButton;
    private MediaView mediaView;
    private ImageView posterImage;
    private NativeAdContainer nativeAdContainer;
    /**
     * Count of countdown ticks since playback started. It is never reset, so it keeps counting
     * across pause and resume.
     */
    private int size;
    private TextView timeText;
    private TextView jumpText;
    private AVLoadingIndicatorView mAVHintLoadingIndicatorView;
    /**
     * The five-second auto-close timer. It is disposed when a video ad loads or the activity
     * stops.
     */
    private Disposable timeOutDisposable;
    /**
     * Video length in milliseconds, capped at 30000 when the video runs longer than 30 seconds.
     */
    private long videoDuration;
    /**
     * When true, the countdown subtracts the tick count from the cap instead of reading the player
     * position.
     */
    private boolean hasTooLong;
    private LinearLayout loadingLayout;
    /**
     * When set, closeAd returns result code 2 to the caller instead of opening another page.
     */
    private boolean fromFinishStyle2;
    /**
     * Every message sent here reaches doHandlerMsg once setupListeners has registered this
     * activity as the listener.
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
        mAVHintLoadingIndicatorView = findViewById(R.id.avi);
        mAVHintLoadingIndicatorView.setIndicator(new LoadingIndicator());
        mediaView = findViewById(R.id.gdt_media_view);
        posterImage = findViewById(R.id.img_poster);
        adInfoContainer = findViewById(R.id.ad_info_container);
        downloadButton = findViewById(R.id.btn_download);
        loadingLayout = findViewById(R.id.ll_loading);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        timeText = findViewById(R.id.time_text);
        jumpText = findViewById(R.id.jump_text);

        aQuery = new AQuery(findViewById(R.id.native_ad_container));

        // Runs after all view lookups, because the load and timeout callbacks touch these views.
        parseIntentAndLoad();
        setupListeners();

        // Display counts are recorded only for non-common launches, and at view creation rather
        // than on exposure, so a count is used up even if the ad later fails.
        if (!isCommonFullVideo) {
            recordDisplayCount();
        }
    }

    /**
     * Chooses adCode by priority: a common full video first, then person center, then turntable,
     * and otherwise the code passed in the extra. For example, backFromPersonCenter=true with the
     * common extra set to false gives the person-center code.
     */
    private void parseIntentAndLoad() {
        Intent intent = getIntent();
        // Set to false below once a display-limited config has used up its allowed count.
        boolean showLockscreen = true;
        if (intent != null) {
            backFromPersonCenter = intent.getBooleanExtra("backFromPersonCenter", false);

            // Defaults to true, so a launch without this extra uses the common code and closes by
            // plain finish.
            isCommonFullVideo = intent.getBooleanExtra("key_is_common_ttfull_videoad", true);
            backFromFastCharge = intent.getBooleanExtra("isBackFromFastCharge", false);
            backFromTurntable = intent.getBooleanExtra("isBackFromTurntable", false);
            if (isCommonFullVideo) {
                adCode = "mobile_ad_video_all_code_gdt";
            } else if (backFromPersonCenter) {
                adCode = "mobile_grzx_ad_fanhuikp_code";
            } else if (backFromTurntable) {
                adCode = "mobile_ad_video_interactive_code_turntable";
            } else {
                // Only this last branch reads the finish-related extras, so the other routes leave
                // those flags at their defaults.
                adCode = intent.getStringExtra("key_finish_pre_code");
                fromFinishStyle2 = intent.getBooleanExtra("key_from_finish_style2", false);
                isFinishBackAd = intent.getBooleanExtra("key_is_finish_back_ad", false);
                finishType = intent.getIntExtra("key_finish_type", 1);
                fromBackUp4 = intent.getBooleanExtra("isFromBackUp4", false);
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
                // Covers both a missing extra (null) and an empty string.
                if (TextUtils.isEmpty(adCode)) {
                    adCode = "mobile_ad_gn_dh_qp_code";
                }
            }
        }
        adConfigBean = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
        // Example: with displayCount 3 and hasDisplayCount 3, the check 3 >= 3 makes
        // showLockscreen false, so a non-lock code goes to the backup ad.
        if (adConfigBean != null && adConfigBean.getDetail() != null && adConfigBean.getDetail().getDisplayMode() == MobileAdConfigBean.DetailBean.DISPLAY_MODLE_LIMIT) {
            if (adConfigBean.getDetail().getHasDisplayCount() >= adConfigBean.getDetail().getDisplayCount()) {
                showLockscreen = false;
            }
        }

        // Main lock codes always request the native ad, whatever the config or the display limit
        // says.
        if (MobileAdUtils.isMainLockVideoAdCode(adCode)) {
            loadNativeAd();
        } else if (adConfigBean == null || adConfigBean.getDetail() == null || adConfigBean.getDetail().getResource() == 0 || !showLockscreen) {
            LogUtils.i("AggAd", "isCommonFullVideo" + isCommonFullVideo);
            // Common and turntable launches pass the original extras to the backup loader. The
            // other launches use the plain backup call.
            if (isCommonFullVideo || backFromTurntable) {
                TTFullVideoAdUtil.loadBackupNoFinish(this, getIntent().getExtras());
            } else {
                TTFullVideoAdUtil.loadVideoBackupAd(this);
            }
        } else {
            loadNativeAd();
        }

        // The timeout starts in every branch, backup included, so the screen closes after about
        // four seconds unless a video ad arrives first.
        startTimeoutCountdown();
    }

    /**
     * Tells listeners on the bus which lock code closed, then finishes after a 300 ms delay posted
     * on the message handler.
     */
    private void lockVideoAdClose() {
        RxBus.getInstance().post("action_lock_video_ad_close", adCode);
        messageHandler.postDelayed(() -> finishActivity(), 300);

    }

    private void finishActivity() {
        finish();
    }

    /**
     * Builds request parameters from the stored detail with index 0. No request is made when the
     * factory returns null, which leaves the timeout to close the screen.
     */
    private void loadNativeAd() {
        adConfig = AdParamFactory.build(adConfigBean.getDetail(), 0);
        if (adConfig != null) {
            NativeUnifiedAD adManager = new NativeUnifiedAD(this, adConfig.getAppId(), adConfig.getAdsId(), this);
            // With the option from buildVideoOption, whose policy is 1, this always resolves to 1.
            adManager.setVideoPlayPolicy(resolveVideoPlayPolicy(this));
            adManager.setVideoADContainerRender(1);
            // Asks for a single ad, and onADLoaded uses only the first entry of the list.
            adManager.loadData(1);
        }
    }

    /**
     * Uses the same backup split as parseIntentAndLoad. The timeout keeps running while the backup
     * loads.
     */
    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e("AggAd", "onNoAd error code: " + adError.getErrorCode() + ", error msg: " + adError.getErrorMsg() + "isCommonFullVideo" + isCommonFullVideo);
        if (isCommonFullVideo || backFromTurntable) {
            TTFullVideoAdUtil.loadBackupNoFinish(this, getIntent().getExtras());
        } else {
            TTFullVideoAdUtil.loadVideoBackupAd(this);
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        LogUtils.d("AggAd", "onADLoaded  mAdCode= " + adCode);
        // An empty result triggers no fallback, so the running timeout is what closes the screen.
        if (list == null || list.size() <= 0) {
            return;
        }
        Message message = Message.obtain();
        message.what = MSG_AD_LOADED;
        // Stored before the message is sent, so the field is already set when the handler and
        // bindAdData read it.
        nativeAdData = list.get(0);
        message.obj = nativeAdData;
        messageHandler.sendMessage(message);

        // 视频广告
        if (nativeAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // Only video ads hide the loading view and cancel the timeout. An image ad is still
            // closed by the timer once it fires.
            loadingLayout.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            cancelTimeout();
        }
    }

    @Override
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_AD_LOADED:
                NativeUnifiedADData item = (NativeUnifiedADData) msg.obj;
                bindAdData(item);
                // Marks portrait when the picture is taller than it is wide. The flag is only ever
                // set to true here, never reset.
                if (item.getPictureHeight() > item.getPictureWidth()) {
                    isPortrait = true;
                }
                LogUtils.d("AggAd", String.format(Locale.getDefault(), "(pic_width,pic_height) = (%d , %d)", item.getPictureWidth(), item.getPictureHeight()));
                break;
            // Also reached by MSG_VIDEO_READY, since both constants have the value 1.
            case MSG_VIDEO_SHOW:
                posterImage.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                break;
            // Each tick adds one to size. At tick 5 the skip text appears, and at tick 30 the
            // video is paused and the timer hidden.
            case MSG_COUNTDOWN:
                NativeUnifiedADData itemData = (NativeUnifiedADData) msg.obj;
                size++;
                if (size == 5) {
                    jumpText.setVisibility(View.VISIBLE);
                }
                if (size == 30) {
                    itemData.pauseVideo();
                    timeText.setVisibility(View.GONE);
                }
                // Example: a 45 s video is capped at 30000 ms, so the first tick shows 30 - 1 =
                // 29, giving "29s". The subtraction runs before the string concatenation.
                if(hasTooLong){
                    timeText.setText((videoDuration / 1000) - size + "s");
                }else{
                    // Example: with a 12000 ms duration and a 4500 ms position, 7500/1000 is 7 in
                    // long division, so the text shows "7s".
                    long timedown = (long) Math.floor((videoDuration - itemData.getVideoCurrentPosition())/1000);
                    timeText.setText(timedown + "s");
                }
                // Reschedules itself every second. The chain stops only when removeMessages is
                // called for MSG_COUNTDOWN.
                Message message = messageHandler.obtainMessage(MSG_COUNTDOWN, itemData);
                messageHandler.sendMessageDelayed(message, 1000);
                break;
        }
    }

    /**
     * Must run before any handler message is handled, because it registers doHandlerMsg as the
     * receiver.
     */
    private void setupListeners() {
        messageHandler.setOnHandlerMessageListener(this);
        // The skip text uses the same close choice as the timeout and the error paths.
        jumpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCommonFullVideo) {
                    closeAd();
                } else {
                    finish();
                }
            }
        });
        // Both the success and the failure notice for the backup head code lead to the same
        // showVideoAd call.
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adCode) throws Exception {
                // The incoming code is compared with the id looked up for the backup head code.
                // Events for other codes are ignored.
                if (MobileAdUtils.getAdId("mobile_all_head_ad_code_backup").equals(adCode)) {
                    LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + adCode);
                    TTFullVideoAdUtil.showVideoAd(GdtSingleInstanceFullVideoAdActivity.this, null, "");
                }
            }
        });
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String adCode) throws Exception {
                if (MobileAdUtils.getAdId("mobile_all_head_ad_code_backup").equals(adCode)) {
                    LogUtils.i("AggAd", "AD_FAIL_NOTICE:  " + adCode);
                    TTFullVideoAdUtil.showVideoAd(GdtSingleInstanceFullVideoAdActivity.this, null, "");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finish-back launches mark the back layer list as used whenever this screen pauses.
        if (backFromFinish) {
            LayerAdManager.setBackLayerListUsed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("AggAd", "onStop:  " + getClass().getSimpleName());
        mAVHintLoadingIndicatorView.hide();
        // Leaving the screen stops the auto-close, so returning to it does not trigger a timed
        // close.
        cancelTimeout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        // Clears pending countdown ticks so none reach the views after destruction.
        messageHandler.removeMessages(MSG_COUNTDOWN);
    }

    private void startTimeoutCountdown() {
        // Emits 0 to 4 at one-second steps starting immediately, so the log reads 5 down to 1. It
        // completes after the last emission, about four seconds in.
        timeOutDisposable = Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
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
                        // A non-common launch closes through closeAd's routing. A common launch
                        // simply finishes.
                        if (!isCommonFullVideo) {
                            closeAd();
                        } else {
                            finish();
                        }
                    }
                }).subscribe();
    }

    /**
     * Safe to call repeatedly, since the reference is cleared after disposal.
     */
    private void cancelTimeout() {
        if (timeOutDisposable != null) {
            timeOutDisposable.dispose();
            timeOutDisposable = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so only the skip text, the timeout or an error can close the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void bindAdData(final NativeUnifiedADData data) {

        // This record carries the ad's config, text and code into the click and exposure reports.
        final AggAd aggAd = new AggAd(adConfig);
        aggAd.setDescription(data.getDesc());
        aggAd.setTitle(data.getTitle());
        aggAd.setMasterCode(adCode);

        fillAdViews(data);

        //点击区域
        List<View> clickableViews = new ArrayList<>();
        // Only the download button is registered as the click area for the ad.
        clickableViews.add(downloadButton);
        data.bindAdToView(this, nativeAdContainer, null, clickableViews);

        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                // Reads the click URL from the SDK's static ext map for logging only.
                LogUtils.d("AggAd", "onADClicked:  clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
                AggAdManager.get().onAdClick(aggAd);
                // Click reports use type 1 here and type 2 in reportClickEvent. Exposure uses 0
                // and 1 in the matching calls.
                ReportUtil.reportAd(1, aggAd);
                reportClickEvent();

            }

            @Override
            public void onADError(AdError error) {
                LogUtils.e("AggAd", "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                if (!isCommonFullVideo) {
                    closeAd();
                } else {
                    finish();
                }
            }

            @Override
            public void onADStatusChanged() {
                LogUtils.d("AggAd", "onADStatusChanged: ");
            }

            @Override
            public void onADExposed() {
                LogUtils.d("AggAd", "onADExposed: ");
                ReportUtil.reportAd(0, aggAd);
                reportShowEvent();
            }
        });
        LogUtils.d("AggAd", " is videoAd= " + (nativeAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO));
        // Only video ads get a media view, countdown and playback callbacks. Image ads skip
        // straight to the button label.
        if (data.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {

            // Sends the value 1, which the handler treats as MSG_VIDEO_SHOW: the poster is hidden
            // and the media view shown.
            messageHandler.sendEmptyMessage(MSG_VIDEO_READY);
            data.bindMediaView(mediaView, buildVideoOption(), new NativeADMediaListener() {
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

                    // The duration is in milliseconds. Example: 30500 gives 30, which is not more
                    // than 30, so it stays uncapped and uses the player position. 45000 gives 45,
                    // which is capped.
                    videoDuration = data.getVideoDuration();
                    //视频总时长超过30s
                    if(videoDuration / 1000 > 30){
                        hasTooLong = true;
                        videoDuration = 30 * 1000;
                    }
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText((videoDuration / 1000) + "s");
                    // The first tick comes one second after playback starts, matching the initial
                    // full-seconds label.
                    Message message = messageHandler.obtainMessage(MSG_COUNTDOWN, data);
                    messageHandler.sendMessageDelayed(message, 1000);

                }

                @Override
                public void onVideoPause() {
                    LogUtils.d("AggAd", "onVideoPause: ");
                    // Pausing drops pending ticks, but size keeps its value.
                    messageHandler.removeMessages(MSG_COUNTDOWN);
                }

                @Override
                public void onVideoResume() {
                    LogUtils.d("AggAd", "onVideoResume: ");
                    // Resume sends a tick with no delay, so each pause and resume cycle adds one
                    // extra count to size.
                    Message message2 = messageHandler.obtainMessage(MSG_COUNTDOWN, data);
                    messageHandler.sendMessageDelayed(message2, 0);
                }

                @Override
                public void onVideoCompleted() {
                    LogUtils.d("AggAd", "onVideoCompleted: ");
                    resetVideoUi();
                }

                @Override
                public void onVideoError(AdError adError) {
                    LogUtils.d("AggAd", "onVideoError: ");
                    resetVideoUi();
                    if (!isCommonFullVideo) {
                        closeAd();
                    } else {
                        finish();
                    }
                }

                @Override
                public void onVideoStop() {
                    LogUtils.d("AggAd", "onVideoStop");
                    resetVideoUi();

                }

                @Override
                public void onVideoClicked() {
                    LogUtils.d("AggAd", "onVideoClicked");
                }

                // Hides the timer and stops ticking. Completion, stop and error all share this.
                private void resetVideoUi() {
                    timeText.setVisibility(View.GONE);
                    messageHandler.removeMessages(MSG_COUNTDOWN);
                }
            });

        }
        // Sets the button label for both video and image ads.
        updateAdAction(downloadButton, data);

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (nativeAdData != null) {
            // Resumes the ad data only once an ad has loaded. Before that the field is null.
            nativeAdData.resume();
        }

    }

    /**
     * Two-image and video ads show the icon as the logo and the image as the poster. One-image ads
     * put their image in the logo slot and clear the poster. Other types leave the views
     * unchanged.
     */
    private void fillAdViews(NativeUnifiedADData data) {
        switch (data.getAdPatternType()) {
            case AdPatternType.NATIVE_2IMAGE_2TEXT:
            case AdPatternType.NATIVE_VIDEO:
                // In AQuery, the two flags turn off the memory cache and turn on the file cache
                // for this image.
                aQuery.id(R.id.img_logo).image(data.getIconUrl(), false, true);
                aQuery.id(R.id.img_poster).image(data.getImgUrl(), false, true, 0, 0, new BitmapAjaxCallback() {
                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        // A poster that arrives after the video has hidden it is dropped rather
                        // than shown.
                        if (iv.getVisibility() == View.VISIBLE) {
                            iv.setImageBitmap(bm);
                        }
                    }
                });
                aQuery.id(R.id.text_title).text(data.getTitle());
                aQuery.id(R.id.text_desc).text(data.getDesc());
                break;
            case AdPatternType.NATIVE_1IMAGE_2TEXT:
                aQuery.id(R.id.img_logo).image(data.getImgUrl(), false, true);
                aQuery.id(R.id.img_poster).clear();
                aQuery.id(R.id.text_title).text(data.getTitle());
                aQuery.id(R.id.text_desc).text(data.getDesc());
                break;
            default:
                break;
        }
    }

    /**
     * Static and stateless. App-download ads get one label and all other ads get the other.
     */
    public static void updateAdAction(Button button, NativeUnifiedADData data) {
        if (data.isAppAd()) {
            button.setText("立即下载");
        } else {
            button.setText("查看详情");
        }
    }

    private void closeAd() {
        // These four origins just finish, and they are checked before lock codes, style-2 finish
        // or back-ad routing.
        if (backFromPersonCenter || fromBackUp4 || backFromFastCharge || backFromTurntable) {
            finish();

            return;
        } else {
            if (MobileAdUtils.isMainLockVideoAdCode(adCode)) {
                lockVideoAdClose();
                return;
            } else if (fromFinishStyle2) {
                // Result code 2 tells the launching activity that the ad closed.
                setResult(2, new Intent());
                finish();
                return;
            } else if (isFinishBackAd) {
                // Finish-back ads either return to the home screen or just finish; they never open
                // a finish page.
                finishWithHomeRedirect();
                return;
            }
        }
        int typeFinish = finishType;
        Intent typeIntent = new Intent();
        // Types 1, 2, 3 and any unlisted value open FinishActivity. Only 9 opens
        // FinishNeonActivity. Each case forwards the original extras and then finishes.
        switch (typeFinish) {
            case 1:
            case 2:
            case 3:
                typeIntent.setClass(this, FinishActivity.class);
                if (getIntent().getExtras() != null) {
                    typeIntent.putExtras(getIntent().getExtras());
                }
                startActivity(typeIntent);
                finish();
                break;
            case 9:
                typeIntent.setClass(this, FinishNeonActivity.class);
                if (getIntent().getExtras() != null) {
                    typeIntent.putExtras(getIntent().getExtras());
                }
                startActivity(typeIntent);
                finish();
                break;
            default:
                typeIntent.setClass(this, FinishActivity.class);
                if (getIntent().getExtras() != null) {
                    typeIntent.putExtras(getIntent().getExtras());
                }
                startActivity(typeIntent);
                finish();
                break;
        }
    }

    private void finishWithHomeRedirect() {
        // A WIFI_SPEED launch that came from a push falls through to the later checks and can
        // reach the home redirect.
        if (fromSource == PageType.WIFI_SPEED && !backFromPush) {
            finish();
        } else if (fromSource == PageType.FROM_BATTERY_SAVING) {
            finish();
        } else if (fromSource == PageType.VIDEO_CLEAN) {
            finish();
        } else if (fromSource == PageType.UNLOCK_AD) {
            finish();
        } else if (fromSource == PageType.DYNAMIC_FUNC) {
            finish();
        } else if (fromSource == PageType.PAGE_CHECK) {
            finish();
        } else if (fromSource == PageType.PAGE_NOTIFY_CLEAN) {
            finish();
        } else if (backFromWebNews || backFromOutWebNews || backFromExternalWebNews) {
            finish();
        } else {
            // Any origin not matched above opens the home screen with a fade before finishing.
            startActivity(new Intent(this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    private void recordDisplayCount() {
        // Skips when the work is already scheduled or adCode is empty.
        if (!configUpdateScheduled) {
            if (!TextUtils.isEmpty(adCode)) {
                ThreadPool.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        // Reads a fresh config on the worker thread rather than using the copy
                        // loaded at startup.
                        MobileAdConfigBean adConfigBean = MobileAdUtils.getMobileAdConfigBean(adCode);
                        if (adConfigBean.getDetail().getDisplayMode() == 2) {
                            // Example: displayCount 3 with hasDisplayCount 2 gives 3 == 2 + 1, so
                            // this display is the last allowed. A timestamp is then stored under
                            // the key for the first matching origin flag.
                            if (adConfigBean.getDetail().getDisplayCount() == adConfigBean.getDetail().getHasDisplayCount() + 1) {
                                long lastTime = Calendar.getInstance().getTimeInMillis();
                                if (backFromFinish) {
                                    PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", lastTime + "");
                                } else if (backFromWebNews) {
                                    PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", lastTime + "");
                                } else if (backFromOutWebNews) {
                                    PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", lastTime + "");
                                } else if (backFromExternalWebNews) {
                                    PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", lastTime + "");
                                } else if (backFromUnlock) {
                                    PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", lastTime + "");
                                }
                            }
                            // The total counter moves only when the total-count flag is 1. The
                            // per-code counter below always moves in mode 2.
                            if (adConfigBean.getDetail().getIsTotalDisplayCount() == 1) {
                                LogUtils.d("aggad", "GdtFullVideoAdActivity;run 总次数加1 mAdCode:" + adCode);
                                adConfigBean.getDetail().setHasTotalDisplayCount(adConfigBean.getDetail().getHasTotalDisplayCount() + 1);
                            }
                            adConfigBean.getDetail().setHasDisplayCount(adConfigBean.getDetail().getHasDisplayCount() + 1);
                            // Saved under adCode, the same key parseIntentAndLoad reads, so the
                            // next launch sees the new count.
                            PrefsUtil.getInstance().putObject(adCode, adConfigBean);
                            LogUtils.i("AggAd", "显示次数加1:  " + adConfigBean.getDetail().getHasDisplayCount());
                        }
                        // Finish-back launches record the ads code in every display mode, not only
                        // mode 2.
                        if (backFromFinish) {
                            MobileAdUtils.setLastAdsSwitchCode(adConfigBean.getDetail().getAdsCode());
                        }
                    }
                });
                // Set on the calling thread right after scheduling, not once the task finishes.
                configUpdateScheduled = true;
            }
        }
    }

    private void reportShowEvent() {
        // The first matching flag wins. Finish-back is checked before web news here, and the
        // generic code is used when no flag matches.
        if (backFromFinish) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");// 上传网络
            UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show"); // 友盟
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

    private void reportClickEvent() {
        // The check order differs from reportShowEvent: web news comes before finish-back. Several
        // branches send their event through onEventBySwitch.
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
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_ad_gn_dh_qp_click");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_click");
        }
    }

    /**
     * 解析VideoOption，获取AutoPlayPolicy
     *
     * @param context Context
     * @return 视频播放策略
     */
    private static int resolveVideoPlayPolicy(Context context) {
        // Policy 1 gives 1. Policy 0 gives 1 on a connected wifi network and 2 otherwise. Policy 2
        // gives 1 from hour 22 onward and 2 before that. Any other policy gives 0.
        VideoOption videoOption = buildVideoOption();
        if (videoOption == null) {
            return 1;
        }
        switch (videoOption.getAutoPlayPolicy()) {
            case 1:
                return 1;
            case 0:
                // Only the wifi network's state is checked. Other network types count as not on
                // wifi.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (info != null && info.isConnected()) {
                    return 1;
                } else {
                    return 2;
                }

            case 2:
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                // Only hours 22 and 23 of the local clock qualify.
                if (hour >= 22) {
                    return 1;
                } else {
                    return 2;
                }
        }
        return 0;
    }

    /**
     * Builds a new option on each call. It is used both for resolving the play policy and for
     * binding the media view.
     */
    private static VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        // Policy 1 is what makes resolveVideoPlayPolicy take its first case.
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(false);// 自动播放时不静音
        builder.setNeedCoverImage(true);// 播放视频前展示视频封面
        builder.setNeedProgressBar(false);// 不显示视频的下载进度条
        builder.setEnableDetailPage(false);// 不启用视频详情页
        builder.setEnableUserControl(false);// 不启用自定义控制
        return builder.build();
    }


}
