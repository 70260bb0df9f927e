/*
 * Shows a result page after a cleaning, speed-up, antivirus, cooling, battery or network task,
 * filling its header from intent extras and embedding a mini-game list below it. initView drives
 * the flow: parseIntentExtras sets from, the size texts and finishConfig and picks the head ad
 * code, then the head ad view, the rx listeners, the show reports and the entry-flag reports
 * follow, and an optional interstitial is checked two seconds later. The fields from, finishConfig
 * and headAdCode are shared by these steps, so parsing has to come first. Lifecycle methods limit
 * ad-loaded notices to the resumed page, restart the arrow animation, and release SDK callbacks
 * and reset the inherited ad flags when finishing.
 */
package com.syrolia.assist.finish.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IGameClickCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.control.FinishConfigManager;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TitleAdHelper;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ggao.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.ggao.view.HeadAdView;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.CmGameImageLoader;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.NotifyControlUtils;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.UnitUtils;
import com.syrolia.assist.wifi.view.WifiSpeedAnimActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Serves as both the game click callback and the play-time callback for CmGameSdk. It registers
 * itself in initGameView and removes itself in onPause when finishing. The fields from,
 * fromFuncDialog, fromBubble, mRxManager, mPresenter, openBackSplashAd and the ad flags come from
 * BaseFinishActivity.
 */
public class FinishGameActivity extends BaseFinishActivity implements IGameClickCallback, IGamePlayTimeCallback {


    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_finish_done_star)
    ImageView mIvFinishDoneStar;
    @BindView(R.id.mobile_net_error_layout)
    RelativeLayout mMobileNetErrorLayout;
    @BindView(R.id.ll_error_center)
    LinearLayout mLlErrorCenter;
    @BindView(R.id.iv_error_center)
    ImageView mIvErrorCenter;
    @BindView(R.id.tv_error_tips_center)
    TextView mTvErrorTipsCenter;
    @BindView(R.id.tv_net_error_button)
    TextView mNetErrorButton;
    @BindView(R.id.arrow_iv)
    ImageView mArrowIv;
    @BindView(R.id.gameView)
    GameView mGameView;
    @BindView(R.id.rlt_finish_done_title)
    RelativeLayout mRltFinishDoneTitle;

    /**
     * Cleaned size text from the totalSize extra, default 0MB. updateHeadTextByType treats the
     * last two characters as the unit, so 1.5GB yields the number 1.5 with unit GB.
     */
    private String totalSize;
    /**
     * Count text from the totalNumber extra, shown in the short-video title. Its length decides
     * how many characters buildColoredText colors there.
     */
    private String totalCount;
    private boolean cleanFromLocalNotify;
    /**
     * reportFinishShow sends the extra clean-page entry report only when this is 0 and
     * cleanFromLocalNotify is false.
     */
    private int jumpType;

    // 各入口标记，用于统计上报
    private boolean fromAccNotify, fromNormalNotify, fromUmengNotify, fromLocalCleanNotify, fromWeChatNotify, fromNotifyClean;

    @BindView(R.id.tv_head_bubble)
    TextView mTitleBubble;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_head_desc)
    TextView mHeadDesc;
    @BindView(R.id.tv_top_title)
    ImageView mTitleRightAd;
    @BindView(R.id.head_ad_container)
    FrameLayout mHeadAdContainer;

    @BindView(R.id.tv_secondtitle_top)
    TextView mTvSecondtitleTop;
    @BindView(R.id.tv_secondtitle_right)
    TextView mTvSecondtitleRight;
    @BindView(R.id.tv_secondtitle_bottom)
    TextView mTvSecondtitleBottom;
    @BindView(R.id.iv_errorsecondtitle)
    ImageView mIvErrorSecondtitle;
    @BindView(R.id.tv_thirdtitle_top)
    TextView mTvThirdtitleTop;
    @BindView(R.id.tv_thirdtitle_right)
    TextView mTvThirdtitleRight;
    @BindView(R.id.tv_thirdtitle_bottom)
    TextView mTvThirdtitleBottom;
    @BindView(R.id.iv_errorthridtitle)
    ImageView mIvErrorThridtitle;
    @BindView(R.id.ll_cleantitle)
    LinearLayout mLlCleanTitle;

    /**
     * Last title ad result that had a non-empty icon list, kept so that onResume can draw the
     * title ad again when the page comes back.
     */
    private Mobile360InteractBean interactBean;
    // 头部广告
    private HeadAdView headAdView;

    /**
     * Set by showSelfAd while the intent is parsed. It is the code passed to loadHeadAd at start,
     * and again when a head or backup ad later reports success.
     */
    private String headAdCode;
    private TitleAdHelper titleAdView;
    /**
     * Endless arrow animation. onResume reuses it while it is still running, and onPause cancels
     * it only when finishing.
     */
    private ObjectAnimator arrowAnimator;
    private Target26Helper target26Helper;
    /** Ad-loaded notices are acted on only while the page is in front. */
    private boolean adSuccessEnabled;

    private AdStatView adStatView;

    private View statusBarView;
    /**
     * Interstitial config read from preferences under mobile_finish_ad_chapin_code when the
     * delayed check in scheduleChapinAd fires.
     */
    private MobileAdConfigBean chapinAdConfig;

    /**
     * Non-null once initAdSdk has run, which limits both SDK inits to one pass per activity
     * instance.
     */
    private TTAdManager ttAdManager;

    /**
     * Parcelable config from the key_finish_config extra, and it may be null. initView and onPause
     * check it for null, while HeadAdView receives it as is.
     */
    private FinishConfigBean finishConfig;

    private boolean xfcBackFlag;
    private boolean xfqpBackFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_finish_hot_game_list;
    }

    @Override
    public void initView() {
        // Views must be bound before anything below uses them, because parseIntentExtras writes
        // straight into the bound text and image views.
        ButterKnife.bind(this);
        LogUtils.i("Zwx finishType FinishGameActivity initView --- ");
        initAdSdk();
        mHeadTitle.setTextColor(getResources().getColor(com.seldeno.next.R.color.black));
        mHeadDesc.setTextColor(getResources().getColor(com.seldeno.next.R.color.black_finish_garbage));

        // showInterAdFullScreen parses the intent first, setting from and finishConfig.
        // reportFinishShow and the openBackSplashAd line below depend on those values, so this order
        // must stay.
        showInterAdFullScreen();
        // Needs from and jumpType from parsing. For the network page it also reads and clears
        // WifiSpeedAnimActivity.fromNotify.
        reportFinishShow();
        readNotifyExtras();

        // Only a stored value of 1 schedules the delayed interstitial check. Any other value skips
        // it for this page.
        int mobileFinishInteractAdSwitch = PrefsUtil.getInstance().getInt("mobile_finish_interaction_ad_switch");

        if (mobileFinishInteractAdSwitch == 1) {
            scheduleChapinAd();
        }

        //是否显示返回广告
        openBackSplashAd = finishConfig != null && finishConfig.getBackAd() == 1;

        // statusBarView is assigned only in initImmersionBar, so that method must have run before
        // this point. Posting defers initGameView by 100 ms instead of inflating the game list
        // inside initView.
        statusBarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initGameView();
            }
        }, 100);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        statusBarView = findViewById(R.id.status_bar_view);
        // The spacer view found here is the same view initView later uses to post its delayed game
        // setup.
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Parses the intent, creates the Target26Helper, adds a head ad view only when a network is
     * present, and registers the rx listeners. headAdCode is set by showSelfAd during parsing, so
     * loadHeadAd must run after parseIntentExtras.
     */
    private void showInterAdFullScreen() {
        parseIntentExtras(getIntent());

        target26Helper = new Target26Helper(this);
        // Without a network no head ad view is made here. The ad_success_notice listener creates
        // one later if a head or backup ad loads.
        if (NetWorkUtils.hasNetwork(this)) {
            headAdView = new HeadAdView(this, from, target26Helper, finishConfig);
            headAdView.loadHeadAd(headAdCode);

            mHeadAdContainer.addView(headAdView);
        }

        registerRxListeners();
    }

    /**
     * Subscribes to bus topics through mRxManager. The fail and success handlers form a chain: a
     * failed head ad asks for a backup ad, and a loaded head or backup ad then fills the head ad
     * view.
     */
    private void registerRxListeners() {
        if (AdConfig.adStatEnabled) {
            mRxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                @Override
                public void accept(Boolean show) throws Exception {
                    if (!show) {
                        return;
                    }

                    if (adStatView != null) {
                        adStatView.loadData();
                    }
                }
            });
        }

        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + adId);
                // adSuccessEnabled is true only between onResume and onPause, so ads that load
                // while the page is hidden do not trigger a reload.
                if (!adSuccessEnabled) {
                    return;
                }
                // Backup ids and head ids are handled alike. This lets a backup ad, requested
                // after a head ad failure, fill the same view.
                if (AggAdManager.get().isBackUpAdId(adId) || AggAdManager.get().isHeadAdId(adId)) {
                    LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  headAd");
                    // Creates the head view lazily for the case where it was skipped at start
                    // because there was no network.
                    if (headAdView == null) {
                        headAdView = new HeadAdView(FinishGameActivity.this, from, target26Helper, finishConfig);
                        mHeadAdContainer.addView(headAdView);
                    }

                    // Reloads only when no ad is showing yet and the view is attached to a window.
                    // A visible ad is therefore not replaced, and a detached view is not filled.
                    if (!headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        headAdView.loadHeadAd(headAdCode, false);
                    }
                }
            }
        });

        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AggAd", "AD_FAIL_NOTICE:  " + adId);
                // Only head ad failures trigger the backup request. Other ad ids are just logged.
                if (AggAdManager.get().isHeadAdId(adId)) {
                    MobileAdUtils.requestBackUpAd();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        adSuccessEnabled = true;
        // Both the helper and a cached result are needed. interactBean stays null until a request
        // returns a non-empty icon list.
        if (titleAdView != null && interactBean != null) {
            titleAdView.showTitleAd(interactBean, mTitleRightAd, mTitleBubble, 2);
        }

        // Prevents a second animator on each resume. onPause stops the animator only when
        // finishing, so after a plain pause it is still running here.
        if (arrowAnimator != null && arrowAnimator.isRunning()) {
            return;
        }
        float translationY = mArrowIv.getTranslationY();
        // Keyframes are the current offset, -15 px, then the current offset again. The arrow moves
        // up to -15 px and back, each cycle takes 1500 ms, and it repeats forever.
        arrowAnimator = ObjectAnimator.ofFloat(mArrowIv, "translationY", translationY, -15f, translationY);
        arrowAnimator.setDuration(1500);
        arrowAnimator.setRepeatCount(ValueAnimator.INFINITE);

        arrowAnimator.start();
    }

    /**
     * Sends one analytics event per source page. Sources without a case, such as strong
     * acceleration or battery saving, send nothing. It is called from parseIntentExtras, so
     * onNewIntent reports again.
     */
    private void reportFinishShowEvent() {
        switch (from) {
            case PageType.FROM_ACCELERATE:
                UMMobileAgentUtil.onEvent("xbagg_js_finish_show");
                break;
            case PageType.FROM_CLEAN:
                UMMobileAgentUtil.onEvent("xbagg_lj_finish_show");
                break;
            case PageType.FROM_WX_CLEAN:
                UMMobileAgentUtil.onEvent("xbagg_wx_finish_show");
                break;
            case PageType.FROM_BATTERY_COOLING:
                UMMobileAgentUtil.onEvent("xbagg_jw_finish_show");
                break;
            case PageType.KILL_VIRUS:
                UMMobileAgentUtil.onEvent("xbagg_sd_finish_show");
                break;
            case PageType.WIFI_SPEED:
                UMMobileAgentUtil.onEvent("xbagg_wljs_finish_show");
                break;
            case PageType.VIDEO_CLEAN:
                UMMobileAgentUtil.onEvent("xbagg_dsp_finish_show");
                break;
            default:
                break;
        }
    }


    /**
     * Reads the page data from the intent and sets up the header for each source page: title,
     * icon, head texts, the head ad code through showSelfAd, the title ad request, and Bus events
     * for other screens. When the intent has no extras, only isFromBubble is read and the other
     * fields keep their earlier values.
     */
    private void parseIntentExtras(Intent intent) {
        if (intent.getExtras() != null) {
            // from falls back to FROM_ACCELERATE and both size texts fall back to 0MB, which
            // updateHeadTextByType treats as the nothing-cleaned case.
            from = intent.getExtras().getInt("from", PageType.FROM_ACCELERATE);
            totalSize = intent.getExtras().getString("totalSize", "0MB");
            totalCount = intent.getExtras().getString("totalNumber", "0MB");
            jumpType = intent.getIntExtra("type_jump", 0);
            cleanFromLocalNotify = intent.getBooleanExtra("isCleanFromLocalNotify", false);
            finishConfig = intent.getParcelableExtra("key_finish_config");
            intent.getIntExtra("key_finish_type", 1);
            LogUtils.i("Zwx finishType initHeadData mPageType:" + from);
            reportFinishShowEvent();
            switch (from) {
                case PageType.FROM_ACCELERATE:
                    mTvTitle.setText("加速完成");
                    mIvFinishDoneStar.setBackgroundResource(R.drawable.icon_finish_title_speed_up);
                    updateHeadTextByType(PageType.FROM_ACCELERATE);

                    showSelfAd("mobile_head_ad_speed_clean_code");
                    request360InteractAd("aggspeedfinish");

                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bus.post("speed_finished", "");
                    break;
                case PageType.KILL_VIRUS:
                    int virusCount = intent.getExtras().getInt("killVirusCount", 0);
                    mIvFinishDoneStar.setBackgroundResource(R.drawable.icon_finish_title_kill_virus_state);
                    // Example: with 12 risks the text is 本次优化12项风险, and start 4 with length 1
                    // colors only the digit 1. With 0 risks the plain fallback text is shown.
                    CharSequence headTitle = virusCount > 0 ? buildColoredText("本次优化" + virusCount + "项风险", 4, 1) : "手机已经没病毒了";
                    mHeadTitle.setText(headTitle);
                    mTvTitle.setText("杀毒完成");
                    showSelfAd("mobile_head_ad_finish_qpsd_code");
                    request360InteractAd("mobile_title_ad_sjsd_finish_code");
                    mHeadDesc.setText("建议每天一次全盘杀毒");
                    Bus.post("antivirus_finished", "");
                    LogUtils.e("performance--在全盘杀毒页面点击优化应用跳转至强力加速完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));

                    break;
                case PageType.WIFI_SPEED:
                    mTvTitle.setText("网络加速成功");
                    // Moves the done icon 45 dp from the left, on the network page only. The cast
                    // requires the icon's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mIvFinishDoneStar.getLayoutParams();
                    relativeParams.leftMargin = DensityUtils.dp2px(FinishGameActivity.this, 45);
                    mIvFinishDoneStar.setLayoutParams(relativeParams);
                    mIvFinishDoneStar.setBackgroundResource(R.drawable.icon_finish_title_wifi_state);
                    String percent = intent.getStringExtra("wifi_percent");
                    float wifiSpeed = intent.getFloatExtra("wifi_speed", 0);
                    // Needs a non-empty percent. The speed default of 0 still passes the check, so
                    // a missing speed is shown as 0.0KB/s.
                    if (!TextUtils.isEmpty(percent) && wifiSpeed >= 0) {
                        DecimalFormat decimalFormat = new DecimalFormat("0.0");
                        int colorNumber = Color.parseColor("#48CD19");
                        int colorPercent = Color.parseColor("#FD414F");
                        // Speeds of 1024 and above are divided by 1024 and shown in MB/s, and
                        // lower speeds in KB/s, both with one decimal. For example, 2048 becomes
                        // 2.0MB/s and 512.34 becomes 512.3KB/s.
                        if (wifiSpeed >= 1024) {
                            CharSequence spannableString = new SpanUtils()
                                    .append("当前网速")
                                    .append(decimalFormat.format(wifiSpeed / 1024))
                                    .setForegroundColor(colorNumber)
                                    .append("MB/s")
                                    .setForegroundColor(colorNumber).setFontSize(9, true)
                                    .append(", 提升")
                                    .append(percent)
                                    .setForegroundColor(colorPercent)
                                    .append("%")
                                    .setForegroundColor(colorPercent).setFontSize(9, true)
                                    .create();
                            mHeadTitle.setText(spannableString);
                        } else {
                            CharSequence spannableString = new SpanUtils()
                                    .append("当前网速")
                                    .append(decimalFormat.format(wifiSpeed))
                                    .setForegroundColor(colorNumber)
                                    .append("KB/s")
                                    .setForegroundColor(colorNumber).setFontSize(9, true)
                                    .append(", 提升")
                                    .append(percent)
                                    .setForegroundColor(colorPercent)
                                    .append("%")
                                    .setForegroundColor(colorPercent).setFontSize(9, true)
                                    .create();
                            mHeadTitle.setText(spannableString);
                        }

                        mHeadDesc.setText("为您举荐了更多精彩内容！");
                    } else {
                        mHeadTitle.setText("网络已经优化过啦");
                        mHeadDesc.setText("为您举荐了更多精彩内容！");
                    }

                    showSelfAd("mobile_head_webspeed_wifi_finish_code");
                    request360InteractAd("mobile_title_ad_webspeed_finish_code");
                    break;
                case PageType.VIDEO_CLEAN:
                    mIvFinishDoneStar.setBackgroundResource(R.drawable.icon_finish_title_garbage_clean);
                    // Passes FROM_CLEAN to pick the description. The title branch inside
                    // updateHeadTextByType checks the field from, which is still VIDEO_CLEAN, so
                    // the title shows the short-video count.
                    updateHeadTextByType(PageType.FROM_CLEAN);
                    mTvTitle.setText("清理完成");
                    showSelfAd("mobile_head_ad_hotvideo_finish_code");
                    request360InteractAd("mobile_title_ad_video_clean_code");
                    Bus.post("video_clear_finished", "");
                    break;
                case PageType.FROM_WX_CLEAN:
                    mIvFinishDoneStar.setBackgroundResource(R.drawable.icon_finish_title_wechat_clean);
                    updateHeadTextByType(PageType.FROM_WX_CLEAN);
                    mTvTitle.setText("清理完成");
                    showSelfAd("mobile_head_ad_wechat_clean_code");
                    request360InteractAd("aggwechatfinish");
                    Bus.post("backFromFinishPage", "");
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    Bus.post("wx_clear_finished", "");

                    break;

                case PageType.FROM_BATTERY_COOLING:
                    mTvTitle.setText("手机降温");
                    mIvFinishDoneStar.setBackgroundResource(R.drawable.icon_finish_title_battery_cooling);
                    showSelfAd("mobile_head_ad_cooling_finish_code");
                    request360InteractAd("mobile_title_ad_cooling_finish_code");
                    // Start 3 with length 2 colors the last two characters of 电池已降温.
                    mHeadTitle.setText(buildColoredText("电池已降温", 3, 2));
                    mHeadDesc.setText("当前已是最佳状态");
                    LogUtils.e("performance--在电池管理页面点击手机降温跳转至手机降温完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));

                    break;
                case PageType.STRONG_ACCELERATION:
                    mTvTitle.setText("强力加速");
                    mIvFinishDoneStar.setBackgroundResource(R.drawable.icon_finish_title_power_consume);
                    showSelfAd("mobile_head_ad_qljs_more_code");
                    request360InteractAd("mobile_title_ad_consume_finish_code");
                    // Start 5 with length 2 colors the final two characters of the seven-character
                    // text.
                    mHeadTitle.setText(buildColoredText("强力加速已完成", 5, 2));
                    mHeadDesc.setText("当前已是最佳状态");
                    LogUtils.e("performance--在强力加速页面点击优化应用跳转至强力加速完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.BATTERY_OPTIMIZATION:
                    mTvTitle.setText("优化完成");
                    mIvFinishDoneStar.setBackgroundResource(R.drawable.icon_finish_title_battery_state);
                    showSelfAd("mobile_head_ad_dcyh_more_code");
                    request360InteractAd("mobile_title_ad_consume_finish_code");
                    // Same span as above: the last two of seven characters.
                    mHeadTitle.setText(buildColoredText("电池优化已完成", 5, 2));
                    mHeadDesc.setText("当前已是最佳状态");
                    LogUtils.e("performance--在强力加速页面点击优化应用跳转至强力加速完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.FROM_BATTERY_SAVING:
                    mTvTitle.setText("开启省电");
                    mIvFinishDoneStar.setBackgroundResource(R.drawable.icon_finish_title_power_saving);
                    showSelfAd("mobile_head_ad_saving_finish_code");
                    request360InteractAd("mobile_title_ad_saving_finish_code");
                    // Start 3 with length 6 colors from the fourth character to the end of the
                    // nine-character text.
                    mHeadTitle.setText(buildColoredText("已为您开启省电模式", 3, 6));
                    mHeadDesc.setText("续航时间延长" + BatteryUtils.getCapacityEnduranceTime(true));
                    LogUtils.e("performance--在电池管理页面点击手机省电跳转至手机省电完成页所耗时间-->" + (System.currentTimeMillis() - Constants.optimizeClickTime));
                    break;
                case PageType.DYNAMIC_FUNC:
                    mIvFinishDoneStar.setBackgroundResource(R.drawable.icon_finish_title_dynamic_state);
                    mTvTitle.setText("优化成功");
                    mHeadTitle.setText("优化成功");
                    mHeadDesc.setText("为您举荐了更多精彩内容！");
                    showSelfAd("mobile_head_ad_move_finish_code");
                    request360InteractAd("mobile_title_ad_move_finish_code");
                    break;
                case PageType.FROM_CLEAN:
                    mIvFinishDoneStar.setBackgroundResource(R.drawable.icon_finish_title_garbage_clean);
                    updateHeadTextByType(PageType.FROM_CLEAN);
                    mTvTitle.setText("清理完成");
                    showSelfAd("mobile_head_ad_garbage_clean_code");
                    request360InteractAd("aggaggfinish");
                    Bus.post("backFromFinishPage", "");
                    Bus.post("backFromFinishPage4ShowMoreService", "");
                    // Reads getIntent(), not the intent parameter, so after onNewIntent this flag
                    // still comes from the starting intent.
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        fromFuncDialog = bundle.getBoolean("key_from_func_dialog", false);
                    }
                    // The garbadge_clear_finished event is skipped when the page was reached from
                    // the function dialog.
                    if (!fromFuncDialog) {
                        Bus.post("garbadge_clear_finished", "");
                    }
                    break;
                // Unknown sources get the accelerate title but the same head ad and title ad codes
                // as the clean page. They get no head text.
                default:
                    mTvTitle.setText("加速完成");
                    showSelfAd("mobile_head_ad_garbage_clean_code");
                    request360InteractAd("aggaggfinish");
                    break;
            }
        }
        // Only ever sets fromBubble to true, and a later intent without the flag does not clear
        // it. This check reads the starting intent rather than the parameter.
        if (getIntent().getBooleanExtra("isFromBubble", false)) {
            fromBubble = true;
        }
    }

    /**
     * Only stores the code. The ad loads when showInterAdFullScreen or the ad_success_notice
     * listener calls loadHeadAd.
     */
    private void showSelfAd(String headAdcode) {
        headAdCode = headAdcode;
    }


    private void initGameView() {
        // The game list is inflated only when the global ad switch check returns true. Otherwise
        // the view stays empty and no SDK callbacks are registered.
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            mGameView.inflate(this);
            CmGameSdk.initCmGameAccount();
            CmGameSdk.setGameClickCallback(this);
            CmGameSdk.setGamePlayTimeCallback(this);
        }
    }

    /**
     * Builds the ad SDK config and then the game SDK config, whose TTInfo carries ad slot ids from
     * string resources. Both run in initView before initGameView is posted, so the game SDK is set
     * up before the view is inflated.
     */
    private void initAdSdk() {
        if (ttAdManager == null) {
            TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                    .appId(getString(R.string.small_game_ad_appid))
                    .useTextureView(false) // 使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .appName(MobileAppUtil.getApplicationName())
                    .titleBarTheme(1)//落地页主题
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(true) //可以通过日志排查问题
                    .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)//是否支持多进程
                    .build();
            ttAdManager = TTAdSdk.init(this,
                    ttAdConfig);


            CmGameAppInfo gameConfig = new CmGameAppInfo();
            gameConfig.setAppId(getString(R.string.small_game_sdk_id));
            gameConfig.setAppHost(getString(R.string.small_game_apphost));

            CmGameAppInfo.TTInfo ttInfo = new CmGameAppInfo.TTInfo();
            ttInfo.setRewardVideoId(getString(R.string.small_game_rewar_video_id));
            ttInfo.setFullVideoId(getString(R.string.small_game_full_video_id));
            ttInfo.setInterId(getString(R.string.small_game_inter_id));
            ttInfo.setNative_banner_id(getString(R.string.small_game_banner_id));
            ttInfo.setLoadingNativeId(getString(R.string.small_game_loadingnative_id));
            ttInfo.setGameListFeedId(getString(R.string.small_game_gameinfo_id));
            gameConfig.setTtInfo(ttInfo);

            // Initialised with the application instance rather than this activity.
            CmGameSdk.initCmGameSdk(MobileManagerApplication.getInstance(), gameConfig, new CmGameImageLoader(), false);
        }
    }

    /**
     * 请求360动态广告
     */
    private void request360InteractAd(String adId) {
        // A new helper is made for each request, and onResume uses whichever helper the latest
        // request created.
        titleAdView = new TitleAdHelper(this);

        Mobile360InteractAdPresenter presenter = new Mobile360InteractAdPresenter();
        presenter.setVM(new Mobile360InteractAdContract.View() {
            @Override
            public void show360InteractAd(Mobile360InteractBean data) {
                // Null or empty icon lists are ignored, so interactBean keeps its earlier value
                // and no title ad is drawn.
                if (data != null && data.getIconList() != null && data.getIconList().size() > 0) {
                    interactBean = data;
                    LogUtils.i("Zwx finishType FinishGameActivity show the Title Ad 2");

                    titleAdView.showTitleAd(data, mTitleRightAd, mTitleBubble, 2);
                }
            }

        }, new Mobile360InteractModel());
        presenter.mContext = this;
        presenter.requestFor360InteractAd(adId);
    }


    @Override
    public void gameClickCallback(String gameName, String gameId) {
        // Only warns below API 21. This callback does nothing else.
        if (Build.VERSION.SDK_INT < 21) {
            Toast.makeText(FinishGameActivity.this, "此游戏仅支持5.0以上版本哦!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        adSuccessEnabled = false;

        FinishConfigBean finishConfig = this.finishConfig;

        // Usage is counted on every pause, not only when finishing, for configs with finish style
        // 6.
        if (finishConfig != null && finishConfig.getFinishStyle() == 6) {
            FinishConfigManager.updateFinishUsageCount(this.finishConfig);
        }

        // Teardown runs only when the activity is really finishing, not on a temporary pause.
        if (isFinishing()) {
            // 取消请求，清除变量
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }

            // Bus.clear runs on a pool thread, so it may complete after this method returns.
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    Bus.clear();
                }
            });

            if (arrowAnimator.isRunning()) {
                arrowAnimator.cancel();
            }

            if (mArrowIv != null) {
                mArrowIv.clearAnimation();
            }

            // 各类广告标志位设置复位
            splashShown = false;
            interstitialShown = false;
            backPressHandled = false;
            pendingBackAd = false;

            // Unregisters the two callbacks set in initGameView, then tells the game SDK that the
            // page is going away.
            CmGameSdk.removeGameClickCallback();
            CmGameSdk.removeGamePlayTimeCallback();

            CmGameSdk.onPageDestroy();
        }
    }


    /**
     * Builds the head title and description for size-based pages. The parameter from picks the
     * description, while the field from picks the title, so a caller can borrow another page's
     * description. Sizes: 1.5GB gives coefficient 1024 and baseSize 1536, 350MB gives 350 for
     * both, and any other unit leaves both at 1.
     */
    private void updateHeadTextByType(int from) {
        String unitSuffix = UnitUtils.getUnit(totalSize);

        Double coefficient = 1d, baseSize = 1d;

        if ("GB".equals(unitSuffix)) {
            coefficient = 1024d;
            baseSize = coefficient * Double.valueOf(totalSize.substring(0, totalSize.length() - 2));
        } else if ("MB".equals(unitSuffix)) {
            baseSize = coefficient = Double.valueOf(totalSize.substring(0, totalSize.length() - 2));
            baseSize = Double.valueOf(totalSize.substring(0, totalSize.length() - 2));
        }

        switch (from) {
            case PageType.FROM_ACCELERATE:
                // For MB sizes coefficient is the MB figure, but for any GB size it is 1024. So
                // 350MB selects the fourth text and any GB size selects the sixth.
                setDescByRaisePercent(coefficient, getResources().getStringArray(R.array.memory_raise_percent));
                break;
            case PageType.FROM_CLEAN: {
                // A photo count needs a coefficient of at least 7. For example, 350MB gives 350 /
                // 7 = 50 photos, 1.5GB gives 1536 / 7 = 219, and 5MB falls back to the plain text.
                double lowLimit = coefficient / 7;
                if (lowLimit >= 1) {
                    mHeadDesc.setText("相当于手机可多拍" + (int) (baseSize / 7d) + "张照片");
                } else {
                    mHeadDesc.setText("为您举荐精彩内容");
                }
                break;
            }
            case PageType.FROM_WX_CLEAN: {
                setDescByRaisePercent(coefficient, getResources().getStringArray(R.array.wechat_raise_percent));
                break;
            }
            default:
                break;
        }

        LogUtils.logi("totalSize=======" + totalSize);

        // This empty check runs after the size parsing above, so it guards only the title text.
        if (TextUtils.isEmpty(totalSize)) {
            mHeadTitle.setText("手机已经很干净了!");
            return;
        }

        // Both zero spellings count as nothing cleaned, compared without regard to case.
        if ("0MB".equalsIgnoreCase(totalSize) || "0.0MB".equalsIgnoreCase(totalSize)) {
            mHeadTitle.setText("手机已经很干净了!");
        } else {
            CharSequence headText;
            if (PageType.FROM_ACCELERATE == this.from) {
                // The prefix is seven characters long, so start 7 with totalSize.length() colors
                // exactly the size, for example 350MB. The toast below appears only when
                // TimeUtils.isAfterADay returns true for the page's own key.
                headText = buildColoredText("恭喜，本次释放" + totalSize + "运行空间", 7, totalSize.length());
                mHeadTitle.setText(headText);
                if (TimeUtils.isAfterADay("mobile_speed_clean_tips_every_day"))
                    ToastUtils.ShowToastNoAppName("已优化内存" + totalSize);
            } else if (PageType.VIDEO_CLEAN == this.from) {
                // The prefix is four characters, and the extra 1 in the length also colors the
                // character after the count.
                headText = buildColoredText("本次清理" + totalCount + "个短视频", 4, totalCount.length() + 1);
                mHeadTitle.setText(headText);
                if (TimeUtils.isAfterADay("mobile_video_clean_tips_every_day"))
                    ToastUtils.ShowToastNoAppName(totalCount + "个看过的短视频已清理，节省" + totalSize + "空间");
            } else if (PageType.FROM_WX_CLEAN == this.from) {
                // This branch sets no title text. It only shows the gated toast.
                if (TimeUtils.isAfterADay("mobile_wechat_clean_tips_every_day"))
                    ToastUtils.ShowToastNoAppName("微信多余垃圾已清理" + totalSize);
            } else {
                headText = buildColoredText("本次清理" + totalSize + "垃圾", 4, totalSize.length());
                mHeadTitle.setText(headText);
                if (TimeUtils.isAfterADay("mobile_garbage_clean_tips_every_day"))
                    ToastUtils.ShowToastNoAppName("已清理" + totalSize + "应用垃圾");
            }
        }
    }

    /**
     * 根据提升百分比动态设定头部描述 文案
     */
    private void setDescByRaisePercent(double percentNumber, String[] descArray) {
        // Maps the value to one of six texts, so descArray needs at least six entries. 0 gives
        // [0]; up to 100 gives [1], negatives included; above 100 to 300 gives [2]; above 300 to
        // 600 gives [3]; above 600 to 800 gives [4]; above 800 gives [5]. Each upper bound is
        // inclusive, so for example 350 gives [3].
        if (percentNumber == 0) {
            mHeadDesc.setText(descArray[0]);
        } else if (percentNumber <= 100) {
            mHeadDesc.setText(descArray[1]);
        } else if (percentNumber <= 300 && percentNumber > 100) {
            mHeadDesc.setText(descArray[2]);
        } else if (percentNumber <= 600 && percentNumber > 300) {
            mHeadDesc.setText(descArray[3]);
        } else if (percentNumber <= 800 && percentNumber > 600) {
            mHeadDesc.setText(descArray[4]);
        } else if (percentNumber > 800) {
            mHeadDesc.setText(descArray[5]);
        }
    }

    /**
     * 构建指定颜色的文字
     */
    private SpannableString buildColoredText(String text, int startIndex, int length) {
        // Any failure while coloring is caught and the uncolored text is returned. One such
        // failure is setSpan throwing when startIndex + length runs past the end of the text.
        SpannableString spannableStr = new SpannableString(text);
        try {
            ForegroundColorSpan mForegroundSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.black));
            spannableStr.setSpan(mForegroundSpan, startIndex, startIndex + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan mForegroundSpan2 = new ForegroundColorSpan(ContextCompat.getColor(FinishGameActivity.this, com.seldeno.next.R.color.blue_finish_title));
            spannableStr.setSpan(mForegroundSpan2, startIndex, startIndex + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return spannableStr;
    }

    @Override
    public void initPresenter() {
    }

    @OnClick({R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back is handled first, then the entry flags are sent as back-click reports.
                onBackPressed();
                reportBackClick();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called only when the interaction switch is 1. The outcome depends on the back flags,
     * interstitialShown and the stored display counts at the moment the delay ends.
     */
    private void scheduleChapinAd() {
        // This emits once, then waits 2000 ms before the consumer runs on the main thread.
        // AutoDispose ties the subscription to this activity's lifecycle, so if the matching end
        // event arrives first, the delayed check never runs. cpAdFastCancel is set true on
        // subscribe and is cleared again only in showFinishPreAd.
        adDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                e.onNext(true);
                cpAdFastCancel = true;
            }
        }).delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // && binds tighter than ||. The check goes ahead when neither back flag is
                        // set, or whenever splashShown is true.
                        if (!backPressHandled && !pendingBackAd || splashShown) {
                            chapinAdConfig = PrefsUtil.getInstance().getObject("mobile_finish_ad_chapin_code", MobileAdConfigBean.class);
                            // interstitialShown limits this page to one interstitial. A missing
                            // config or missing detail shows nothing.
                            if (!interstitialShown && chapinAdConfig != null && chapinAdConfig.getDetail() != null) {
                                MobileAdConfigBean.DetailBean detail = chapinAdConfig.getDetail();

                                // Mode 0 shows without any count check, mode 2 applies a display
                                // cap, and other modes show nothing.
                                if (detail.getDisplayMode() == 0) {
                                    showFinishPreAd(chapinAdConfig);
                                    interstitialShown = true;
                                } else if (detail.getDisplayMode() == 2) {
                                    // 当满足日期之后且达到了最大展示次数则重置已展示次数
                                    if (detail.getDisplayCount() == detail.getHasDisplayCount() && TimeUtils.isAfterADay("mobile_finish_pop_interation_ad_last_time")) {
                                        // Example: with a cap of 3, 3 already shown, and a day
                                        // passed under the last-time key, the count is reset to 0
                                        // and saved, so the check below passes. If no day has
                                        // passed, the count stays at 3 and nothing is shown.
                                        detail.setHasDisplayCount(0);

                                        PrefsUtil.getInstance().putObject("mobile_finish_ad_chapin_code", chapinAdConfig);
                                    }
                                    if (detail.getHasDisplayCount() < detail.getDisplayCount()) {
                                        showFinishPreAd(chapinAdConfig);
                                        interstitialShown = true;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Clears cpAdFastCancel before dispatching, whatever the ad type. Type 3 opens
     * InterAdHalfScreenActivity in a new task with a fade, type 2 loads through AdConfigManager,
     * and other types do nothing.
     */
    private void showFinishPreAd(MobileAdConfigBean chapinAdConfig) {
        cpAdFastCancel = false;
        int adType = chapinAdConfig.getDetail().getAdType();
        switch (adType) {
            case 3: {
                Intent intentInter = new Intent(FinishGameActivity.this, InterAdHalfScreenActivity.class);
                intentInter.putExtra("from", "FinishActivity");
                intentInter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentInter);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            break;
            // 插屏广告
            case 2: {
                AdConfigManager.getInstance().getInterteristalAdConfig(chapinAdConfig, null, this, new AdCallbacks.InterstitialAdListener() {

                    @Override
                    public void onADPresent() {
                        // The counter is raised on the copy re-read from preferences, not on
                        // chapinAdConfig. The last-show test, however, uses chapinAdConfig's
                        // counts from the time it was read.
                        if (chapinAdConfig.getDetail().getDisplayMode() == 2) {
                            // On the final allowed show, for example cap 3 with 2 already shown,
                            // the time is stored under the key that scheduleChapinAd passes to
                            // TimeUtils.isAfterADay. That starts the wait before the count resets.
                            if (chapinAdConfig.getDetail().getDisplayCount() == chapinAdConfig.getDetail().getHasDisplayCount() + 1) {
                                // 当前为最后一次插屏广告展示
                                long userLastTime = Calendar.getInstance().getTimeInMillis();
                                PrefsUtil.getInstance().putString("mobile_finish_pop_interation_ad_last_time", userLastTime + "");
                            }
                            MobileAdConfigBean savedConfig = PrefsUtil.getInstance().getObject("mobile_finish_ad_chapin_code", MobileAdConfigBean.class);
                            if (savedConfig != null && savedConfig.getDetail() != null) {
                                savedConfig.getDetail().setHasDisplayCount(savedConfig.getDetail().getHasDisplayCount() + 1);
                                PrefsUtil.getInstance().putObject("mobile_finish_ad_chapin_code", savedConfig);
                            }
                        }
                        ReportUtil.reportAd(0, chapinAdConfig);
                    }

                    @Override
                    public void onNoAD() {
                    }

                    @Override
                    public void onADClicked() {
                        // A click is reported with 1, and a presentation above with 0.
                        ReportUtil.reportAd(1, chapinAdConfig);
                    }

                    @Override
                    public void onADDismissed() {
                    }
                });
            }
            break;
        }
    }

    @Override
    public void gamePlayTimeCallback(String gameId, int playTimeInSeconds) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // parseIntentExtras reads the new intent, but readNotifyExtras reads getIntent().
        // super.onNewIntent does not replace getIntent(), so the notify flags still come from the
        // starting intent.
        parseIntentExtras(intent);
        readNotifyExtras();
    }

    /**
     * Each entry flag that is set sends one back-click report of kind 2 plus an analytics event.
     * Several flags set together send several reports.
     */
    private void reportBackClick() {
        if (fromAccNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_cztzl");
        }
        if (fromNormalNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_bdtzl");
        }
        if (fromUmengNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_umeng");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_umeng");
        }
        if (xfcBackFlag) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_xfc");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_xfc");
        }
        if (xfqpBackFlag) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_sjjs_finish_back_click_from_xfqp");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_back_click_from_xfqp");
        }
        if (fromNotifyClean) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_back_click_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_back_click_from_cztzl");
        }
        if (fromLocalCleanNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ljql_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_back_click_from_bdtzl");
        }
        if (fromWeChatNotify) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_wxql_finish_back_click_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_back_click_from_bdtzl");
        }
    }

    /**
     * Decides whether the back splash ad may show. Null config or null detail gives false, and
     * mode 0 gives true. Mode 2 gives true while under the cap, after resetting the count once a
     * day has passed under the back-splash key; when capped it records the ads code with
     * setLastAdsSwitchCode and returns false. Other modes give false.
     */
    private boolean handleBackSplashAd(final MobileAdConfigBean adConfig) {
        if (adConfig == null || adConfig.getDetail() == null) {
            return false;
        }
        MobileAdConfigBean.DetailBean detail = adConfig.getDetail();
        if (detail.getDisplayMode() == 0) {
            return true;
        } else if (detail.getDisplayMode() == 2) {
            // 判断日期差
            if (detail.getDisplayCount() == detail.getHasDisplayCount() && TimeUtils.isAfterADay("mobile_finish_back_pop_splash_ad_last_time")) {
                detail.setHasDisplayCount(0);
                // 更新detail
                PrefsUtil.getInstance().putObject(detail.getAdsCode(), adConfig);
            }
            if (detail.getHasDisplayCount() < detail.getDisplayCount()) {
                return true;
            }
            MobileAdUtils.setLastAdsSwitchCode(detail.getAdsCode());
        }
        return false;
    }

    /**
     * Sends the show reports of kind 1 for the source page and sets the NotifyControlUtils entry
     * flags for the clean, accelerate and FROM_WX_CLEAN pages. It runs once from initView and not
     * on new intents, then reports every code in the key_finish_transformation list the same way.
     */
    private void reportFinishShow() {
        switch (from) {
            case PageType.FROM_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_ljql_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_ljql_finish_show");

                NotifyControlUtils.isEnterCleanFinish = true;
                // The extra clean report needs both jumpType 0 and a start that did not come from
                // the local notification.
                if (jumpType == 0) {
                    if (!cleanFromLocalNotify) {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_lajixq");
                        UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_lajixq");
                    }
                }
                LogUtils.e("performance--垃圾清理完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                break;
            case PageType.FROM_ACCELERATE:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_sjjs_finish_show");
                NotifyControlUtils.isEnterSpeedFinish = true;
                break;

            case PageType.KILL_VIRUS:
                LogUtils.e("performance--杀毒完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_qbsd_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_qbsd_finish_show");
                break;
            case PageType.WIFI_SPEED:
                LogUtils.e("performance--WiFI加速完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wifi_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_wifi_finish_show");
                // The static fromNotify flag is cleared after one report, so a later network
                // finish page does not report it again.
                if (WifiSpeedAnimActivity.fromNotify) {
                    UMMobileAgentUtil.onEvent("xbagg_wljs_finish_show_from_cztzl");
                    WifiSpeedAnimActivity.fromNotify = false;
                }
                break;
            case PageType.FROM_BATTERY_COOLING:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljjw_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_ljjw_finish_show");
                LogUtils.e("performance--电池降温完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                break;

            case PageType.FROM_WX_CLEAN:
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_yh_wxzq_finish_show");
                NotifyControlUtils.isEnterWechatFinish = true;
                break;

            case PageType.VIDEO_CLEAN:
                LogUtils.e("performance--短视频清理完成页跳转时间-->" + (System.currentTimeMillis() - Constants.finishPageJumpTime));
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_hotvideo_finish_show");
                UMMobileAgentUtil.onEvent("xbagg_hotvideo_finish_show");
                break;

            default:
                break;
        }
        //额外转化 上报
        if (getIntent() != null) {
            ArrayList<String> adAddArray = getIntent().getStringArrayListExtra("key_finish_transformation");
            // A null or empty list reports nothing. Each code is sent to both reporters.
            if (adAddArray != null && adAddArray.size() > 0) {
                for (String code : adAddArray) {
                    MobileAdReportUtil.reportUserPvOrUv(1, code);
                    UMMobileAgentUtil.onEvent(code);
                }
            }
        }
    }


    /**
     * Each flag is reassigned on every call, so a missing extra resets it to false.
     * isCleanFromWeChat is reported but stored in no flag. reportBackClick later reads these flags
     * to choose its back-click events.
     */
    private void readNotifyExtras() {
        if (getIntent().getBooleanExtra("accfromnotify", false)) {
            fromAccNotify = true;
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_cztzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_cztzl");
        } else {
            fromAccNotify = false;
        }

        if (getIntent().getBooleanExtra("accFromNormalNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_bdtzl");
            fromNormalNotify = true;
        } else {
            fromNormalNotify = false;
        }

        if (getIntent().getBooleanExtra("accFromUmengNotify", false)) {  //友盟通知栏点击
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_sjjs_finish_show_from_umeng");
            UMMobileAgentUtil.onEvent("xbagg_sjjs_finish_show_from_umeng");
            fromUmengNotify = true;
        } else {
            fromUmengNotify = false;
        }

        if (getIntent().getBooleanExtra("isCleanFromLocalNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ljql_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_ljql_finish_show_from_bdtzl");
            fromLocalCleanNotify = true;
        } else {
            fromLocalCleanNotify = false;
        }

        if (getIntent().getBooleanExtra("isCleanFromWeChat", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_sy");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_sy");
        }

        if (getIntent().getBooleanExtra("isCleanWeChatFromNotify", false)) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_wxql_finish_show_from_bdtzl");
            UMMobileAgentUtil.onEvent("xbagg_wxql_finish_show_from_bdtzl");
            fromWeChatNotify = true;
        } else {
            fromWeChatNotify = false;
        }

        if (getIntent().getBooleanExtra("isFromNotifyClean", false)) {
            fromNotifyClean = true;
        } else {
            fromNotifyClean = false;
        }
    }


}
