/*
 * Shows one full-screen ad as a stop between screens, then sends the user on to the page chosen by
 * the launching intent once the ad ends. initView first calls readIntentExtras to fill the route
 * flags and adCode. loadAd then either builds an ad from a parcelable extra or fetches one on an
 * io thread, and showAdInfo picks the view class that renders it. The ad view's callbacks, the
 * back key and onResume after a click all lead to startToFinish, which routes only on its first
 * call. handleBackPress covers ads shown on the way back from another page, and ActivityHandler
 * runs delayed finishes that onDestroy cancels.
 */
package com.syrolia.assist.lockScreen.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdInfo;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.report.AdReporter;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.accelerate.view.CleanBaseAnimationActivity;
import com.syrolia.assist.ad.AdStyleUtil;
import com.syrolia.assist.ad.AdUsageHelper;
import com.syrolia.assist.ad.BackLayerAdHelper;
import com.syrolia.assist.ad.MobileAdHelper;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.bean.MobileSelfAdBean;
import com.syrolia.assist.ad.view.BaseAssembleAdView;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.finish.view.FinishNeonActivity;
import com.syrolia.assist.finish.view.FinishRecommendCardActivity;
import com.syrolia.assist.finish.view.FinishVolcanoVideoActivity;
import com.syrolia.assist.finish.widget.BigPic3dAnimAdView;
import com.syrolia.assist.finish.widget.DefaultAnimAdView;
import com.syrolia.assist.finish.widget.GiftAnimAdView;
import com.syrolia.assist.finish.widget.HalfVideoAnimAdView;
import com.syrolia.assist.finish.widget.KuaiShouAnimAdView;
import com.syrolia.assist.finish.widget.NeonAnimAdView;
import com.syrolia.assist.finish.widget.NewStyleAnimAdView;
import com.syrolia.assist.finish.widget.RedpacketAnimAdView;
import com.syrolia.assist.finish.widget.SeaAnimAdView;
import com.syrolia.assist.finish.widget.SkyAnimAdView;
import com.syrolia.assist.finish.widget.TtExpressLargeSizeAnimAdView;
import com.syrolia.assist.finish.widget.TtPersonalizeTemplateAnimAdView;
import com.syrolia.assist.func.FuncDialogLauncher;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.notch.NotchTools;
import com.syrolia.assist.video.view.VideoManagerActivity;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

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
 * 全屏广告的中转页，广告关闭后跳转到对应页面
 */
public class OutFinishPreActivity extends BaseActivity implements BaseAssembleAdView.AdCallBack {

    private NativeAdContainer adContainer;
    /**
     * Selects the destination page in the last fallback branch of startToFinish; the default is 1
     * when the extra is absent.
     */
    private int finishType;
    /**
     * Chooses the ad view class for ads that are not TTNativeExpressAd; -1 means pick one at
     * random, and the default is 6.
     */
    private int finishPreAdType;
    private ActivityHandler handler;
    /**
     * Never null once readIntentExtras returns, so the equals calls in showAdInfo, startToFinish
     * and reportAdShow cannot throw.
     */
    private String adCode;
    /**
     * Guard that lets startToFinish route only once, although onResume, onAdClose, onAdDownload
     * and the back key can each call it.
     */
    private boolean finishStarted;
    private boolean backFromFinish;
    private boolean backFromWebNews;
    private boolean backFromOutWebNews;
    private boolean backFromExternalWebNews;
    private boolean backFromUnlock;
    private boolean backFromFloat;
    private boolean backFromWifiPopup;
    /**
     * Set by onAdClick so that returning to this activity in onResume moves on to the next page.
     */
    private boolean adClicked;
    private boolean fromPopSplash;
    private boolean fromWidgetSplash;
    private boolean fromVideoWidget;
    private boolean showWidgetLogic;
    /**
     * When true, the back-source flags are read from the intent, and startToFinish hands routing
     * to handleBackPress.
     */
    private boolean isFinishBackAd;
    private boolean fullVideoAdBackup;
    private boolean fromFinishStyle2;
    /**
     * Ensures the persisted display count is incremented at most once per activity, even if
     * onAdShow fires again.
     */
    private boolean adUsageRecorded;
    private BaseAssembleAdView adView;
    private int sourceFrom;
    private boolean backFromPush;
    /**
     * True when the intent's "from" extra equals 10048; this sends the user to LockNewsActivity
     * after the ad.
     */
    private boolean backNoFinish;
    /**
     * Set only on the fetched-ad path in loadAd; it stays null when the ad comes from the self-ad
     * parcelable.
     */
    private AdInfo currentAd;
    private int showPopType;
    private boolean isNotchScreen;
    private boolean fromWelfareCenter;
    private int welfarePosition;
    private String customUrl;

    @Override
    public int getLayoutId() {
        // Window setup happens here because requestWindowFeature only takes effect before the
        // content view is set, and the layout id returned below is used for that.
        overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.slide_out_to_top);
        isNotchScreen = NotchTools.getFullScreenTools().isNotchScreen(getWindow());
        // On notch screens the status bar is kept and styled in initImmersionBar; on other screens
        // the window goes fullscreen with no title.
        if(!isNotchScreen){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return R.layout.activity_finish_pre_ad;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if(isNotchScreen){
            // Uses a light status-bar font over a bar darkened by a 0.2 alpha, so the notch area
            // stays visible above the ad.
            mImmersionBar.statusBarDarkFont(false, 0.2f).init();
        }
    }

    @Override
    public void initPresenter() {
        // The handler must exist before any ad callback fires, because onAdDownload and
        // startToFinish post delayed runnables on it.
        handler = new ActivityHandler(this);
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupEnterTransition();
        }
        // Must run before loadAd, since it fills adCode and sourceFrom, both of which loadAd uses.
        readIntentExtras();
        adContainer = (NativeAdContainer) findViewById(R.id.gdt_ad_container);
        loadAd(adCode);

        Activity activity = AppManager.getAppManager().preActivity();
        // Finishes the animation activity that launched this one, so that leaving the ad does not
        // land back on it.
        if (activity != null && (activity instanceof CleanBaseAnimationActivity || activity instanceof CleanAccelerateAnimationActivity)) {
            activity.finish();
        }
    }

    /**
     * 显示广告view
     */
    private void showAdInfo(AdInfo adInfo) {
        LogUtils.iTag("ZwxWidget","showAdInfo222222");
        // Express ads get one of two template views depending on the size setting in their
        // AdParam; finishPreAdType is ignored for them.
        if (adInfo.getOriginAd() instanceof TTNativeExpressAd) {
            if (AdStyleUtil.isTtExpressLargeSize(adInfo.getAdParam())) {
                adView = new TtExpressLargeSizeAnimAdView(this, adContainer);
            } else {
                adView = new TtPersonalizeTemplateAnimAdView(this, adContainer);
            }

        } else {
            if(finishPreAdType == -1){
                // nextInt(8) yields 0..7, so the random type is 6..13; 6 falls to
                // DefaultAnimAdView, and 40 or 41 are never chosen this way.
                finishPreAdType = 6+new Random().nextInt(8);
            }
            switch (finishPreAdType){
                case 7:
                    adView = new NewStyleAnimAdView(this, adContainer);
                    break;
                case 8:
                    adView = new RedpacketAnimAdView(this, adContainer);
                    break;
                case 9:
                    adView = new SeaAnimAdView(this, adContainer);
                    break;
                case 10:
                    adView = new SkyAnimAdView(this, adContainer);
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
                case 40:
                    adView = new HalfVideoAnimAdView(this,adContainer);
                    break;
                case 41:
                    adView = new BigPic3dAnimAdView(this,adContainer);
                    break;
                default:
                    adView = new DefaultAnimAdView(this, adContainer);
                    break;
            }
        }
        adView.setAdCallBack(this);
        // The backup splash code, or a non-express ad drawn as type 40, marks the view as a splash
        // backup; onAdClose later reports such a view as skipped rather than closed.
        if (adCode.equals("mobile_ad_all_in_kp_backup_code") || (!(adInfo.getOriginAd() instanceof TTNativeExpressAd) && finishPreAdType == 40)) {
            adView.setSplashBackup(true);
        }

        // On notch screens, the close button, the countdown and the left view of the type-13 view
        // are pushed down by a fixed margin so the notch does not cover them.
        if(isNotchScreen && adView !=null){
            if(adView.getAdCloseView() != null){
                ConstraintLayout.LayoutParams lp =(ConstraintLayout.LayoutParams) adView.getAdCloseView().getLayoutParams();
                lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.anim_ad_close_margin);
                adView.getAdCloseView().setLayoutParams(lp);
            }
            if(adView.getAdCountDownView() !=null){
                ConstraintLayout.LayoutParams lp =(ConstraintLayout.LayoutParams) adView.getAdCountDownView().getLayoutParams();
                lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.anim_ad_close_margin);
                adView.getAdCountDownView().setLayoutParams(lp);
            }
            if(finishPreAdType == 13 && adView instanceof KuaiShouAnimAdView && ((KuaiShouAnimAdView)adView).getLeftView() != null){
                ConstraintLayout.LayoutParams lp =(ConstraintLayout.LayoutParams) ((KuaiShouAnimAdView)adView).getLeftView().getLayoutParams();
                lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.anim_ad_close_margin);
                ((KuaiShouAnimAdView)adView).getLeftView().setLayoutParams(lp);
            }
        }

        adView.showAdInfo(adInfo);
        // Records when this ad code was last shown, keyed as adCode + "_show_time_key", except for
        // finish-back ads and the full-video backup.
        if (!isFinishBackAd && !fullVideoAdBackup) {
            LogUtils.iTag("AggAd","动画后全屏广告保存时间：  "+adCode);
            PrefsUtil.getInstance().putLong(adCode + "_show_time_key", System.currentTimeMillis());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupEnterTransition() {
        try {
            // Any failure while building or applying the slide is caught and printed, and the
            // window keeps its default enter transition.
            Visibility transition = createSlideTransition();
            getWindow().setEnterTransition(transition);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Visibility createSlideTransition() {
        Slide slide = new Slide();
        // Slides the page in from the bottom edge over 500 ms.
        slide.setDuration(500);
        slide.setSlideEdge(Gravity.BOTTOM);
        return slide;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After an ad click, the user coming back to this page counts as the end of the ad.
        if (adClicked) {
            startToFinish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if( backFromFinish){
            // Only ads shown on the way back from the finish page mark the back-layer list as
            // used.
            BackLayerAdHelper.setBackLayerListUsed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending 200 ms and 300 ms runnables so they cannot act on a destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        if (showWidgetLogic) {
            // The widget request prompt is shown only once this page is gone, and only when the
            // intent asked for it.
            MobileAppUtil.showWidgetRequestAfterLock(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The welfare and push branches route directly and skip startToFinish, so the
            // finishStarted guard does not apply to them.
            if(fromWelfareCenter){
                MobileAdHelper.jumpToWelfareLinkPage(welfarePosition);
                finish();
            }else if (backFromPush){
                startActivity(new Intent(OutFinishPreActivity.this, MobileHomeActivity.class));
                finishWithFade();
            } else{
                startToFinish();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 屏蔽菜单键
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * 读取Intent传递的参数
     */
    private void readIntentExtras() {
        // Reset so that a fresh read of the intent always allows one routing pass.
        finishStarted = false;
        if (getIntent() != null) {
            fromFinishStyle2 = getIntent().getBooleanExtra("key_from_finish_style2", false);
            fullVideoAdBackup = getIntent().getBooleanExtra("key_full_video_ad_backup", false);
            isFinishBackAd = getIntent().getBooleanExtra("key_is_finish_back_ad", false);
            finishType = getIntent().getIntExtra("key_finish_type", 1);
            finishPreAdType = getIntent().getIntExtra("key_finish_pre_ad_type", 6);
            sourceFrom = getIntent().getIntExtra("from", 0);
            showWidgetLogic = getIntent().getBooleanExtra("show_widget_logic", false);
            showPopType = getIntent().getIntExtra("key_splash_show_pop_type", 0);
            adCode = getIntent().getStringExtra("key_splash_ad_code");
            LogUtils.iTag("ZwxWidget","receive the code2:"+adCode);
            fromPopSplash = getIntent().getBooleanExtra("key_splash_ad_from_pop", false);
            fromWidgetSplash = getIntent().getBooleanExtra("key_splash_ad_from_clean_widget", false);
            fromVideoWidget = getIntent().getBooleanExtra("key_splash_ad_from_video_packet_widget", false);
            customUrl = getIntent().getStringExtra("customUrl");

            // The full-video backup forces a fixed ad code; otherwise the code comes from
            // key_finish_pre_code and may be null.
            if (fullVideoAdBackup) {
                adCode = "mobile_ad_gamespeed_qp_code_backup";
            } else {
                adCode = getIntent().getStringExtra("key_finish_pre_code");

            }

            // These back-source flags matter only for finish-back ads; otherwise they stay false
            // and reportAdShow falls through to its default event.
            if (isFinishBackAd) {
                backFromFinish = getIntent().getBooleanExtra("backFromFinish", false);
                backFromPush = getIntent().getBooleanExtra("backFromPush", false);
                backFromWebNews = getIntent().getBooleanExtra("backFromWebNews", false);
                backFromOutWebNews = getIntent().getBooleanExtra("backFromOutWebNews", false);
                backFromExternalWebNews = getIntent().getBooleanExtra("backFromExternalWebNews", false);
                backFromUnlock = getIntent().getBooleanExtra("backFromUnlock", false);
                backFromFloat = getIntent().getBooleanExtra("key_from_float", false);
                backFromWifiPopup = getIntent().getBooleanExtra("key_from_wifi_pop", false);
            }

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Reads the same "from" key as sourceFrom, but only when extras exist; for
                // example, from = 10048 sets backNoFinish and also makes loadAd pass the
                // lock-screen backup ids.
                backNoFinish = bundle.getInt("from") == 10048;
                fromWelfareCenter = getIntent().getBooleanExtra("key_from_welfare_center", false);
                welfarePosition = getIntent().getIntExtra("welfare_position", 0);
            }
        }
        LogUtils.iTag("ZwxWidget","TextUtils.isEmpty(mAdCode):"+TextUtils.isEmpty(adCode));
        // Falls back to a default code only when no widget launched the page. For example,
        // key_finish_pre_code absent and both widget flags false gives "mobile_ad_gn_dh_qp_code".
        if (TextUtils.isEmpty(adCode)&& !fromWidgetSplash && !fromVideoWidget) {
            adCode = "mobile_ad_gn_dh_qp_code";
        }
        // The widget launches always override the code, even a non-empty one taken from the
        // intent.
        if (fromWidgetSplash || fromVideoWidget) {
            adCode = "mobile_ad_homepage_piugin_in_kp_code";
        }
        LogUtils.iTag("ZwxWidget","isFromWidgetSplash--------:"+fromWidgetSplash);
        LogUtils.iTag("ZwxWidget","isFromVideoWidget--------:"+fromVideoWidget);
        LogUtils.iTag("ZwxWidget","TextUtils. mAdCode:"+ adCode);

    }

    /**
     * 加载广告
     *
     * @param code
     */
    private void loadAd(final String code) {
        // A self ad passed in the intent is shown at once with no fetch; if the parcelable is
        // null, nothing is shown and no ad callback will fire.
        if (getIntent().hasExtra("key_finish_self_ad")) {
            MobileSelfAdBean.DataBean.ListBean adBean = getIntent().getParcelableExtra("key_finish_self_ad");
            if (adBean != null) {
                AdInfo ad = new AdInfo(AdParam
                        .buildAdConfig(adBean.getResource(), 4, 0, "", "", code, 0));
                ad.setTitle(adBean.getTitle());
                ad.setDescription(adBean.getDesc());
                ad.setOriginAd(adBean);
                showAdInfo(ad);
            }
        } else {
            mRxManager.add(Flowable.create(new FlowableOnSubscribe<AdInfo>() {
                @Override
                public void subscribe(FlowableEmitter<AdInfo> e) throws Exception {
                    // Runs on an io thread; a null ad completes the stream without onNext, so no
                    // view is shown and the page waits for the back key.
                    AdInfo ad = AdManager.get().getAd(4, code, false, false, sourceFrom == 10048 ? MobileAdHelper.getLockScreenBackupIds() : null);
                    if (ad != null) {
                        e.onNext(ad);
                    } else {
                        e.onComplete();
                    }
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxSubscriber<AdInfo>(this, false) {
                        @Override
                        protected void _onNext(AdInfo adInfo) {
                            onAdLoaded(adInfo);
                        }

                        protected void onAdLoaded(AdInfo adInfo) {
                            // Skips the display if the activity is already finishing by the time
                            // the result reaches the main thread.
                            if (adInfo != null && !isFinishing()) {
                                showAdInfo(adInfo);
                                currentAd = adInfo;
                            }
                        }

                        @Override
                        protected void _onError(String errorMsg) {
                            LogUtils.eTag("chenjiang", "FinishPre loadAd  " + errorMsg);
                        }
                    }));
        }
    }

    @Override
    public void onAdShow() {
        reportAdShow();
    }

    @Override
    public void onAdClick() {
        adClicked = true;
        if (adView != null) {
            // Clearing the backup flag after a click makes a later onAdClose report a close rather
            // than a skip.
            adView.setSplashBackup(false);
        }
        reportAdClick();
    }

    @Override
    public void onAdDownload() {
        // Waits 200 ms after a download starts before routing on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startToFinish();
            }
        }, 200);
    }

    @Override
    public void onAdClose() {
        LogUtils.i("mWebBack SingleInstanceFinishPre");
        // Routes first and then reports; routing does not depend on adView, so a close still moves
        // on even when the report is skipped.
        startToFinish();
        if (adView != null) {
            AdReporter.reportAdSkip(currentAd,adView.isSplashBackup() ? "跳过" : "关闭");
        }
    }

    /**
     * 跳转到结果页面或者提前跳转主界面
     */
    private void startToFinish() {
        LogUtils.eTag("AggAd","SingleInstanceFinishPreAdActivity  startToFinish---");
        LogUtils.iTag("ZwxWidget","SingleInstanceFinishPreAdActivity isFromPopSplash:"+fromPopSplash+",mShowPopType:"+showPopType+",isFromWidgetSplash:"+fromWidgetSplash+",isFromVideoWidget:"+fromVideoWidget);
        // Once set, later triggers do nothing, so the user is sent to only one destination.
        if (!finishStarted ) {
            finishStarted = true;

            // The launch-source flags are checked in a fixed order; the first match wins, so a
            // welfare launch takes priority over a pop or widget launch.
            if(fromWelfareCenter){
                MobileAdHelper.jumpToWelfareLinkPage(welfarePosition);
                finish();
            }else if(fromPopSplash){
                // Pop type 1 opens the pop page and 2 opens the float page; any other value just
                // closes this page.
                switch (showPopType) {
                    case 1:
                        MobileAppUtil.goToPopPage("", showPopType);
                        break;
                    case 2:
                        MobileAppUtil.goToFloatPage("", showPopType);
                        break;
                    default:
                        break;
                }
                finish();
            }else if(fromWidgetSplash){
                Intent intent = new Intent(OutFinishPreActivity.this, CleanDetailActivity.class);
                intent.putExtra("from_widget_come_click", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            }else if(fromVideoWidget){
                Intent intent = new Intent(OutFinishPreActivity.this, VideoManagerActivity.class);
                intent.putExtra("from_widget_come_click", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            }

            else {
                LogUtils.i("mWebBack isFullVideoAdBackup:" + fullVideoAdBackup + ", isFromFinishStyle2:" + fromFinishStyle2 + ", isFinishBackAd:" + isFinishBackAd + ", backNoFinish:" + backNoFinish);
                if (fullVideoAdBackup) {
                    if (MobileManagerApplication.isFuncDialogEnabled){
                        FuncDialogLauncher.create(this).goFuncDialogActivity(false,false);
                    }
                    finishWithFade();
                } else if (fromFinishStyle2) {
                    // Result code 2 tells the caller, which started this page for a result, that
                    // the ad is over.
                    setResult(2,new Intent());
                    finishWithFade();
                } else if (isFinishBackAd) {
                    handleBackPress();
                } else if (backNoFinish) {
                    startActivity(LockNewsActivity.class);
                    finishWithFade();
                } else if (adCode.equals("mobile_ad_locking_out_in_kp_code")) {
                    // Tells listeners that the splash closed, then finishes 300 ms later; the
                    // handler drops this delay if the activity is destroyed first.
                    RxBus.getInstance().post("action_func_in_splash_close", "");
                    LogUtils.iTag("AggAd","RxBus.getInstance().post(Constants.ACTION_FUNC_IN_SPLASH_CLOSE--");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300);
                } else if (adCode.equals("mobile_ad_all_in_kp_backup_code")) {
                    RxBus.getInstance().post("action_splash_backup_ad_close", "");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (MobileManagerApplication.isFuncDialogEnabled){
                                FuncDialogLauncher.create(OutFinishPreActivity.this).goFuncDialogActivity(false,false);
                            }
                            finish();
                        }
                    }, 300);
                } else if (adCode.equals("mobile_ad_lockingpb_lp_kp_code")) {
                    finishWithFade();
                } else if (adCode.equals("mobile_ad_locking_out_show_kp_code")) {
                    finish();
                } else if (adCode.equals("mobile_ad_all_push_in_kp_code")) {
                    Intent intent  = new Intent(this, MobileNewsWebActivity.class);
                    intent.putExtra("from_custom_notify",true);
                    intent.putExtra("goToHomePage",getIntent().getBooleanExtra("goToHomePage",false));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(!TextUtils.isEmpty(customUrl)) {
                        intent.putExtra("webUrl", customUrl);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    // Forwards all of this intent's extras to the finish page. finishType 1, 2 and
                    // any unknown value open FinishActivity, while 7, 9 and 19 open their own
                    // pages.
                    Intent intent = new Intent();
                    switch (finishType) {
                        case 1:
                        case 2:
                            intent.setClass(this, FinishActivity.class);
                            if (getIntent().getExtras() != null) {
                                intent.putExtras(getIntent().getExtras());
                            }
                            startActivity(intent);
                            finishWithFade();
                            break;
                        case 7:
                            intent.setClass(this, FinishVolcanoVideoActivity.class);
                            if (getIntent().getExtras() != null) {
                                intent.putExtras(getIntent().getExtras());
                            }
                            startActivity(intent);
                            finishWithFade();
                            break;
                        case 9:
                            intent.setClass(this, FinishNeonActivity.class);
                            if (getIntent().getExtras() != null) {
                                intent.putExtras(getIntent().getExtras());
                            }
                            startActivity(intent);
                            finishWithFade();
                            break;
                        case 19:
                            intent.setClass(this, FinishRecommendCardActivity.class);
                            if (getIntent().getExtras() != null) {
                                intent.putExtras(getIntent().getExtras());
                            }
                            startActivity(intent);
                            finishWithFade();
                            break;
                        default:
                            intent.setClass(this, FinishActivity.class);
                            if (getIntent().getExtras() != null) {
                                intent.putExtras(getIntent().getExtras());
                            }
                            startActivity(intent);
                            finishWithFade();
                            break;
                    }
                }
            }
        }
    }

    private void finishWithFade() {
        // Replaces the exit animation with a cross-fade; it must be called next to finish for the
        // override to apply.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * 页面退后处理
     */
    private void handleBackPress() {
        // Reached from startToFinish only for finish-back ads. The source codes are checked in
        // order: 10031 may open the home page and the function dialog, and the other listed codes
        // simply close.
        if(fromWelfareCenter){
            MobileAdHelper.jumpToWelfareLinkPage(welfarePosition);
            finish();
        }else if (sourceFrom == 10024) {
            finishWithFade();
        } else if (sourceFrom == 10006) {
            finishWithFade();
        } else if (sourceFrom == 10029) {
            finishWithFade();
        } else if(sourceFrom == 10031){
            if (MobileManagerApplication.isFuncDialogEnabled){
                MobileAppUtil.goMobileHome(MobileAppUtil.getContext());
                FuncDialogLauncher.create(this).goFuncDialogActivity(false,false);
            }
            finishWithFade();
        } else if (sourceFrom == 10030) {
            finishWithFade();
        } else if(sourceFrom == 10046){
            finishWithFade();
        } else if(sourceFrom == 10047){
            finishWithFade();
        } else {
            LogUtils.i("mWebBack backFromUnlock:" + backFromUnlock + ", backFromWifiPopup:" + backFromWifiPopup + ", backFromFloat:" + backFromFloat +
                    ", backFromWebNews:" + backFromWebNews + ", backFromOutWebNews:" + backFromOutWebNews + ", backFromExternalWebNews:" + backFromExternalWebNews);

            // An external web-news return goes to LockNewsActivity, the other listed return
            // sources just close, and any remaining case opens the home page.
            if (backFromExternalWebNews) {
                LogUtils.i("mWebBack LockNewsActivity show");
                startActivity(LockNewsActivity.class);
                finish();
            } else if (backFromWifiPopup || backFromFloat || backFromWebNews || backFromOutWebNews) {
                finishWithFade();
            } else {
                startActivity(new Intent(OutFinishPreActivity.this, MobileHomeActivity.class));
                finishWithFade();
            }
        }
    }


    private void handleMessage2(Message msg) {

    }

    /**
     * 广告展示汇报
     */
    private void reportAdShow() {
        // The usage update runs on a worker thread, but the flag is set at once on this thread, so
        // a second onAdShow cannot schedule it again.
        if (!adUsageRecorded && !fullVideoAdBackup) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    MobileAdConfigBean usageStatistics = MobileAdHelper.getMobileAdConfigBean(adCode);
                    // This code's usage is handled by AdUsageHelper; all other codes go through
                    // the display-count bookkeeping below.
                    if (adCode.equals("mobile_ad_locking_out_in_kp_code")) {
                        AdUsageHelper.updateAdConfigUsage(usageStatistics);
                    } else {
                        if (usageStatistics != null && usageStatistics.getDetail() != null && usageStatistics.getDetail().getDisplayMode() == 2) {
                            // Stores a timestamp when this show reaches the limit. For example,
                            // displayCount 3 with hasDisplayCount 2 records the time under the key
                            // for the back source, then the count becomes 3 and is saved under
                            // adCode.
                            if (usageStatistics.getDetail().getDisplayCount() == usageStatistics.getDetail().getHasDisplayCount() + 1) {
                                long pointTime = Calendar.getInstance().getTimeInMillis();
                                if (backFromFinish) {
                                    PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", pointTime + "");
                                } else if (backFromWebNews) {
                                    PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", pointTime + "");
                                } else if (backFromOutWebNews) {
                                    PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", pointTime + "");
                                } else if (backFromExternalWebNews) {
                                    PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", pointTime + "");
                                } else if (backFromUnlock) {
                                    PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", pointTime + "");
                                }
                            }
                            usageStatistics.getDetail().setHasDisplayCount(usageStatistics.getDetail().getHasDisplayCount() + 1);
                            PrefsUtil.getInstance().putObject(adCode, usageStatistics);
                            LogUtils.iTag("AggAd" , "广告显示次数加1:  " + usageStatistics.getDetail().getHasDisplayCount());
                        }

                        if (backFromFinish && usageStatistics != null && usageStatistics.getDetail() != null) {
                            MobileAdHelper.setLastAdsSwitchCode(usageStatistics.getDetail().getAdsCode());
                        }
                    }
                }
            });

            adUsageRecorded = true;
        }

        // Analytics events are sent on every call, unlike the usage update above; an out-web-news
        // return sends none.
        if (backFromFinish) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");
            UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show");
        } else if (backFromWebNews) {
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_newxq_fanhui_ad_qp_show");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_show");
        } else if (backFromOutWebNews) {
            // 外部网页新闻返回不上报
        } else if (backFromUnlock) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_cdpb_openkp_show");
            UMMobileAgentUtil.onEvent("xbagg_cdpb_openkp_show");
        } else if (backFromFloat) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xfc_finish_fanhuikp_show");
            UMMobileAgentUtil.onEvent("xbagg_xfc_finish_fanhuikp_show");
        } else if (backFromWifiPopup) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_out_webspeed_finish_fanhuikp_show");
            UMMobileAgentUtil.onEvent("xbagg_out_webspeed_finish_fanhuikp_show");
        } else {
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_ad_gn_dh_qp_show");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_show");
        }
    }

    /**
     * 广告点击汇报
     */
    private void reportAdClick() {
        // Click events check the web-news return before the finish return, the reverse of
        // reportAdShow, so a show and a click with both flags set are reported under different
        // events.
        if (backFromWebNews) {
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_newxq_fanhui_ad_qp_click");
            UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_click");
        } else if (backFromFinish) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_finish_ad_fanhui_kp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_finish_ad_fanhui_kp_click");
        } else if (backFromUnlock) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdpb_openkp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_cdpb_openkp_click");
        } else if (backFromFloat) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfc_finish_fanhuikp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_xfc_finish_fanhuikp_click");
        } else if (backFromWifiPopup) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_out_webspeed_finish_fanhuikp_click");
            UMMobileAgentUtil.onEventBySwitch("xbagg_out_webspeed_finish_fanhuikp_click");
        } else {
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_ad_gn_dh_qp_click");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_click");
        }
    }

    /**
     * Holds only a weak reference to the activity, so queued messages do not keep it reachable;
     * messages are dropped once it has been collected.
     */
    static class ActivityHandler extends Handler {
        final WeakReference<OutFinishPreActivity> activityRef;

        private ActivityHandler(OutFinishPreActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleMessage2(msg);
            }
        }
    }
}
