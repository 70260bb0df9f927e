/*
 * Shows one full-screen native ad right before a clean-up result page, or on the way back from
 * another page, then routes the user onward once the ad is closed, clicked or starts a download.
 * initView reads the launch extras into flags, loads the ad (a self ad passed in the intent, or
 * one fetched on an IO thread), and showAd picks an animated ad view that calls back into this
 * activity. Every exit goes through finishOrNavigate, which uses the same flags to choose between
 * finishing, returning a result, going home or opening a finish page. The flags also decide which
 * show and click events are reported and which display counters and timestamps are saved.
 */
package com.syrolia.assist.lockScreen.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Visibility;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanBaseAnimationActivity;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.AdParamFactory;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.finish.view.FinishGameActivity;
import com.syrolia.assist.finish.view.FinishNeonActivity;
import com.syrolia.assist.finish.widget.DefaultAnimAdView;
import com.syrolia.assist.finish.widget.GiftAnimAdView;
import com.syrolia.assist.finish.widget.KuaiShouAnimAdView;
import com.syrolia.assist.finish.widget.NeonAnimAdView;
import com.syrolia.assist.finish.widget.NewStyleAnimAdView;
import com.syrolia.assist.finish.widget.RedpacketAnimAdView;
import com.syrolia.assist.finish.widget.SeaAnimAdView;
import com.syrolia.assist.finish.widget.SkyAnimAdView;
import com.syrolia.assist.finish.widget.TtExpressLargeSizeAnimAdView;
import com.syrolia.assist.finish.widget.TtPersonalizeTemplateAnimAdView;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.notch.NotchTools;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

/**
 * Acts as the ad view's callback, so onAdShow, onAdClick, onAdDownload and onAdClose are driven by
 * the view built in showAd.
 */
public class SingleInstanceFinishPreAdActivity extends BaseActivity implements BaseAssembleAdView.AdCallback {
    private NativeAdContainer adContainer;
    private BaseAssembleAdView adView;

    /**
     * Ad slot code used to fetch the ad, look up its display config and build preference keys;
     * readIntentExtras never leaves it empty.
     */
    private String  adCode;
    /**
     * Chooses the finish page opened after the ad; read with a default of 1, which opens
     * FinishActivity.
     */
    private int     finishType;
    /**
     * Selects the animated view for non-express ads; -1 means pick one at random.
     */
    private int finishPreAdType;
    /**
     * Set after the first show so the display counter below is bumped at most once per instance.
     */
    private boolean adShowReported;
    /**
     * Set on click so that coming back to this page in onResume moves the user on instead of
     * leaving them on the ad.
     */
    private boolean adClicked;
    private boolean fromFinishStyle2;
    private boolean backFromFinish;
    private boolean backFromPush;// 是否是从通知栏进入的
    private boolean fromWifiPop;// wifi网速测试进入
    private boolean backFromWebNews;// 首页-返回-网页资讯 进入
    private boolean backFromOutWebNews;// 网页--资讯列表-返回-网页 进入
    private boolean backFromExternalWebNews;// 返回-外部打开网页 进入
    private boolean backFromUnlock;// 屏保配置--返回解锁页--返回APP 进入
    private boolean fromFloat;// 从悬浮窗返回
    private int     from;// 外部跳转来源
    private AggAd ad;
    private ActivityHandler handler;
    /** 用来判断是否是手机支持的刘海屏 */
    private boolean notchScreen;
    /**
     * When true, the back-navigation origin flags are read from the intent and closing the ad
     * leads to backToHomeOrFinish.
     */
    private boolean finishBackAd;
    private boolean kaipinBackAd;
    /**
     * Backup ad mode: forces a fixed ad code, skips the show-time save and counter update, and
     * just finishes on exit.
     */
    private boolean fullVideoAdBackup;

    @Override
    public int getLayoutId() {
        // Full-screen flags are only set on non-notch screens; notch screens keep their status bar
        // and get a dark-font immersion bar instead.
        notchScreen = NotchTools.getFullScreenTools().isNotchScreen(getWindow());
        // 刘海屏全屏显示FLAG
        if (!notchScreen) {
            // Android requires requestWindowFeature before content is added, which is why the
            // window is set up while the layout id is being requested.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return R.layout.activity_finish_pre_ad;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (notchScreen) {
            mImmersionBar.statusBarDarkFont(false, 0.2f).init();
        }
    }

    @Override
    public void initPresenter() {
        // The handler is created here so that onAdDownload can post its delayed navigation.
        handler = new ActivityHandler(this);
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            // The slide-in transition uses Lollipop-only window APIs, hence the SDK 21 check.
            setupEnterTransition();
        }
        // Extras must be read before loadAd, since they decide the ad code and whether a self ad
        // is shown.
        readIntentExtras();

        adContainer = (NativeAdContainer) findViewById(R.id.gdt_ad_container);
        loadAd(adCode);

        // A clean-up animation page left behind in the stack is closed, so backing out of the
        // finish flow does not land on it again.
        Activity activity = AppManager.getAppManager().preActivity();
        if (activity instanceof CleanBaseAnimationActivity) {
            activity.finish();
        }
    }

    /**
     * Express ads from TTNativeExpressAd get a template view sized by the ad's parameters; all
     * other ads get an animated view chosen by finishPreAdType.
     */
    private void showAd(AggAd ad) {
        LogUtils.d("aggad", "SingleInstanceFinishPreAdActivity;initData mAdCode:" + ad.getAdParam().getAdsCode());
        if (ad.getOriginAd() instanceof TTNativeExpressAd) {
            if (AdParamFactory.isTtExpressLargeSize(ad.getAdParam())) {
                adView = new TtExpressLargeSizeAnimAdView(this, adContainer);
            } else {
                adView = new TtPersonalizeTemplateAnimAdView(this, adContainer);
            }
        } else {
            if (finishPreAdType == -1){
                // nextInt(8)+6 yields 6 to 13; 6 has no case of its own and falls to
                // DefaultAnimAdView, while 7 to 13 each map to a styled view.
                finishPreAdType = new Random().nextInt(8)+6;
            }
            switch (finishPreAdType) {
                case 9:
                    adView = new SeaAnimAdView(this, adContainer);
                    break;
                case 10:
                    adView = new SkyAnimAdView(this, adContainer);
                    break;
                case 8:
                    adView = new RedpacketAnimAdView(this, adContainer);
                    break;
                case 7:
                    adView = new NewStyleAnimAdView(this, adContainer);
                    break;
                case 11:
                    adView = new GiftAnimAdView(this, adContainer);
                    break;
                case 12:
                    adView = new NeonAnimAdView(this, adContainer);
                    break;
                case 13:
                    adView = new KuaiShouAnimAdView(this, adContainer);
                    break;
                default:
                    adView = new DefaultAnimAdView(this, adContainer);
                    break;
            }
        }
        // Callbacks are wired before showAdInfo so that show, click and close events from the view
        // reach this activity.
        adView.setKaiPinBackAd(kaipinBackAd);
        adView.setAdCallBack(this);
        //适配刘海屏
        if (notchScreen&&adView != null && adView.getAdCloseView() != null) {
            // On notch screens the close button's top margin is raised so it clears the cutout.
            ConstraintLayout.LayoutParams adCloseLayoutParams = (ConstraintLayout.LayoutParams) adView.getAdCloseView().getLayoutParams();
            adCloseLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.anim_ad_close_margin);
            adView.getAdCloseView().setLayoutParams(adCloseLayoutParams);
        }
        adView.showAdInfo(ad);

        // Records when this slot was last shown, under the key adCode + "_show_time_key", except
        // for back ads and backup ads.
        if (!finishBackAd&&!fullVideoAdBackup){
            LogUtils.i("AggAd","动画后全屏广告保存时间：  " + adCode);
            PrefsUtil.getInstance().putLong(adCode+"_show_time_key",System.currentTimeMillis());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupEnterTransition() {
        // Failures while setting the transition are only printed, so the page still opens without
        // the slide animation.
        try {
            Visibility slideEnterTransition = createSlideTransition();
            getWindow().setEnterTransition(slideEnterTransition);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Visibility createSlideTransition() {
        Slide transition = new Slide();
        // Slides in from the bottom edge over 500 ms.
        transition.setDuration(500);
        transition.setSlideEdge(Gravity.BOTTOM);
        return transition;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a click the ad usually opens another screen; coming back here moves straight on.
        if (adClicked) {
            finishOrNavigate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (backFromFinish){
            // Marks the back-layer ad list as used once the back-from-finish ad has been on
            // screen.
            LayerAdManager.setBackLayerListUsed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending delayed navigation from onAdDownload so it cannot run after the
            // page is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (adContainer != null) {
            // Removing the ad views and dropping the container reference lets the ad views be
            // released with the activity.
            adContainer.removeAllViews();
            adContainer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            // Menu is consumed without action; flag stays true.
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_BACK:
                //[1]从通知栏进入该页面时，点击返回直接回到首页
                if (backFromPush) {
                    Intent intent = new Intent(this, MobileHomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                    break;
                }
                finishOrNavigate();

                break;
            default:
                // Every key except menu and back keeps the default handling.
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * Reads all launch options; the back-origin flags and the from code are only read when the ad
     * is a back ad, otherwise they stay false and 0.
     */
    private void readIntentExtras(){
        if (getIntent() != null){
            fromFinishStyle2 = getIntent().getBooleanExtra("key_from_finish_style2", false);
            fullVideoAdBackup = getIntent().getBooleanExtra("key_full_video_ad_backup", false);
            finishBackAd = getIntent().getBooleanExtra("key_is_finish_back_ad",false);
            kaipinBackAd = getIntent().getBooleanExtra("key_kaipin_ad_backup",false);
            finishType = getIntent().getIntExtra("key_finish_type", 1);
            // Defaults to 6, which showAd turns into the default animated view; -1 must be passed
            // explicitly to get a random style.
            finishPreAdType = getIntent().getIntExtra("key_finish_pre_ad_type", 6);

            if (fullVideoAdBackup){
                // A backup full-video ad always uses its own fixed slot, ignoring any code passed
                // in.
                adCode = "mobile_ad_gamespeed_qp_code_backup";
            }else {
                adCode = getIntent().getStringExtra("key_finish_pre_code");
            }

            if (finishBackAd){
                backFromFinish = getIntent().getBooleanExtra("backFromFinish", false);
                backFromPush = getIntent().getBooleanExtra("backFromPush", false);
                backFromWebNews = getIntent().getBooleanExtra("backFromWebNews", false);
                backFromOutWebNews = getIntent().getBooleanExtra("backFromOutWebNews", false);
                backFromExternalWebNews = getIntent().getBooleanExtra("backFromExternalWebNews", false);
                backFromUnlock = getIntent().getBooleanExtra("backFromUnlock", false);
                fromFloat = getIntent().getBooleanExtra("key_from_float", false);
                fromWifiPop = getIntent().getBooleanExtra("key_from_wifi_pop", false);
                from = getIntent().getIntExtra("from", 0);
            }
        }
        // A missing or empty code, including a null intent, falls back to the default animation
        // full-screen slot.
        if (TextUtils.isEmpty(adCode)){
            adCode = "mobile_ad_gn_dh_qp_code";
        }

    }


    /**
     * A self ad carried in the intent is shown right away on the main thread; otherwise the ad is
     * fetched on an IO thread and shown on the main thread.
     */
    private void loadAd(final String code) {
        if (getIntent().hasExtra("key_finish_self_ad")){
            MobileSelfAdBean.DataBean.ListBean selfAdBean = getIntent().getParcelableExtra("key_finish_self_ad");
            if (selfAdBean != null){
                // Wraps the self ad in an AggAd with type 4 and the current code, so showAd and
                // the views treat it like a fetched ad.
                final AggAd adInfoBean = new AggAd(AdParam.buildAdConfig(selfAdBean.getResource(), 4, 0, "", "", code,0));
                adInfoBean.setTitle(selfAdBean.getTitle());
                adInfoBean.setDescription(selfAdBean.getDesc());
                adInfoBean.setOriginAd(selfAdBean);
                showAd(adInfoBean);
            }
        }else {
            mRxManager.add(Flowable.create(new FlowableOnSubscribe<AggAd>() {
                @Override
                public void subscribe(FlowableEmitter<AggAd> e) throws Exception {
                    // A null result completes the stream without emitting, so no ad view is
                    // created and only the back key leads on.
                    AggAd infoBean = AggAdManager.get().getAd(4, code, false);
                    if (infoBean != null) {
                        e.onNext(infoBean);
                    } else {
                        e.onComplete();
                    }
                }
            }, BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxSubscriber<AggAd>(this, false) {
                        @Override
                        protected void _onNext(AggAd o) {
                            showLoadedAd(o);
                        }

                        protected void showLoadedAd(AggAd ad) {
                            // The fetch is asynchronous; an ad arriving after the page started
                            // finishing is dropped.
                            if (ad != null && !SingleInstanceFinishPreAdActivity.this.isFinishing()) {
                                SingleInstanceFinishPreAdActivity.this.showAd(ad);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            LogUtils.e("chenjiang", "FinishPre loadAd  " + message);
                        }
                    }));
        }
    }

    @Override
    public void onAdShow() {
        // reportAdShow updates counters only once but sends show events on each call.
        reportAdShow();
    }

    @Override
    public void onAdClick() {
        adClicked = true;
        reportAdClick();
    }

    @Override
    public void onAdDownload() {
        // Waits 200 ms before moving on, posted through the handler so onDestroy can cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishOrNavigate();
            }
        }, 200);
    }

    @Override
    public void onAdClose() {
        finishOrNavigate();
    }

    /**
     * Checks run in a fixed order: backup and splash-backup ads just finish; the style-2 flow
     * returns result code 2 to the caller; back ads go to backToHomeOrFinish; all other cases open
     * a finish page picked by finishType.
     */
    private void finishOrNavigate() {
        if (fullVideoAdBackup||kaipinBackAd){
            finish();
            return;
        }
        if (fromFinishStyle2) {
            setResult(2, new Intent());
            finish();
            return;
        }
        if (finishBackAd) {
            backToHomeOrFinish();
            return;
        }

        Intent intent = new Intent();
        // Types 1, 2, 3 and any unknown value open FinishActivity, 9 opens FinishNeonActivity and
        // 6 opens FinishGameActivity; each forwards the launch extras unchanged so the finish page
        // sees the same options.
        switch (finishType) {
            case 1:
            case 2:
            case 3:
                intent.setClass(SingleInstanceFinishPreAdActivity.this, FinishActivity.class);
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
                finish();
                break;
            case 9:
                intent.setClass(SingleInstanceFinishPreAdActivity.this, FinishNeonActivity.class);
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
                finish();
                break;
            case 6:
                intent.setClass(SingleInstanceFinishPreAdActivity.this, FinishGameActivity.class);
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
                finish();
                break;
            default:
                intent.setClass(SingleInstanceFinishPreAdActivity.this, FinishActivity.class);
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 返回至首页或结束当前页面
     */
    private void backToHomeOrFinish() {
        // Launches from any of these seven sources just close this page, returning to whatever
        // started the flow.
        if (from == PageType.WIFI_SPEED) {
            finish();
            return;
        } else if (from == PageType.FROM_BATTERY_SAVING) {
            finish();
            return;
        } else if (from == PageType.VIDEO_CLEAN) {
            finish();
            return;
        } else if (from == PageType.UNLOCK_AD) {
            finish();
            return;
        } else if (from == PageType.DYNAMIC_FUNC) {
            finish();
            return;
        } else if (from == PageType.PAGE_CHECK) {
            finish();
            return;
        } else if (from == PageType.PAGE_NOTIFY_CLEAN) {
            finish();
            return;
        }

        // These origins already have their own page underneath, so the ad page just closes; any
        // other back ad reopens the home page.
        if (fromWifiPop || fromFloat || backFromWebNews || backFromOutWebNews || backFromExternalWebNews) {
            finish();
        } else {// 打开首页
            Intent intent = new Intent(this, MobileHomeActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    /**
     * The counter update runs once per instance on a worker thread and only for non-backup ads,
     * while the event reports below run every time.
     */
    private void reportAdShow() {
        if (!adShowReported && !fullVideoAdBackup) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    MobileAdConfigBean adConfigBean = MobileAdUtils.getMobileAdConfigBean(adCode);
                    // Display mode 2 counts shows: each show adds 1 to hasDisplayCount and saves
                    // the config under adCode.
                    if (adConfigBean.getDetail().getDisplayMode() == 2) {
                        // When this show reaches the configured count, for example displayCount 3
                        // with hasDisplayCount 2, the current time is stored under a key for the
                        // page the user came back from.
                        if (adConfigBean.getDetail().getDisplayCount() == adConfigBean.getDetail().getHasDisplayCount() + 1) {
                            long lastTimeMss = Calendar.getInstance().getTimeInMillis();
                            if (backFromFinish) {
                                PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", "" + lastTimeMss);
                            } else if (backFromWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", "" + lastTimeMss);
                            } else if (backFromOutWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", "" + lastTimeMss);
                            } else if (backFromExternalWebNews) {
                                PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", "" + lastTimeMss);
                            } else if (backFromUnlock) {
                                PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", "" + lastTimeMss);
                            }
                        }
                        adConfigBean.getDetail().setHasDisplayCount(adConfigBean.getDetail().getHasDisplayCount() + 1);
                        PrefsUtil.getInstance().putObject(adCode, adConfigBean);

                        LogUtils.i("AggAd", "广告显示次数加1:  " + adConfigBean.getDetail().getHasDisplayCount());
                    }
                    if (backFromFinish) {
                        // For back-from-finish ads the shown slot's code is saved as the last
                        // switched ad code.
                        MobileAdUtils.setLastAdsSwitchCode(adConfigBean.getDetail().getAdsCode());
                    }
                }
            });
            adShowReported = true;
        }

        // Exactly one show event is sent, picked by the first origin flag that is set; coming back
        // from the web news list sends none.
        if (backFromFinish) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");
            UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show");
        } else if (backFromWebNews) {
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_newxq_fanhui_ad_qp_show");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_show");
        } else if (backFromOutWebNews) {
            //网页--资讯列表-返回-网页 进入
        } else if (backFromUnlock) {
            //返回解锁页--返回APP 进入
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_cdpb_openkp_show");
            UMMobileAgentUtil.onEvent("xbagg_cdpb_openkp_show");
        } else if (fromFloat) {// 从悬浮窗返回
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xfc_finish_fanhuikp_show");
            UMMobileAgentUtil.onEvent("xbagg_xfc_finish_fanhuikp_show");
        } else if (fromWifiPop) {// WiFi网速测试返回广告页
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_out_webspeed_finish_fanhuikp_show");
            UMMobileAgentUtil.onEvent("xbagg_out_webspeed_finish_fanhuikp_show");
        } else {
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_ad_gn_dh_qp_show");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_show");
        }
    }

    /**
     * Sends exactly one click event, checking web news before finish, which is the reverse of the
     * show order; all but the default and web news cases use the switch-gated event call.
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
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_ad_gn_dh_qp_click");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_click");
        }
    }

    /**
     * Holds the activity only weakly so that queued messages and delayed runnables do not keep a
     * destroyed activity in memory.
     */
    static class ActivityHandler extends Handler {
        final WeakReference<SingleInstanceFinishPreAdActivity> activityRef;

        private ActivityHandler(SingleInstanceFinishPreAdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the activity was collected are ignored.
            if (activityRef == null || activityRef.get() == null)
                return;

            activityRef.get().handleAdMessage(msg);
        }
    }

    private void handleAdMessage(Message msg) {

    }
}
