/*
 * Runs the app's launch screen. It uses network state and stored preference flags to choose
 * between going straight home, showing a first-install permission dialog, or showing an opening ad
 * before moving on through goToMain. With a network, onCreate wires SplashPresenter, which answers
 * through showSplashAd for full-screen splash-type ads and showNativeAd for self-rendered ones;
 * failures cascade from the A code to the B and C codes through loopLoadAd, loadLevelBAd and
 * loadLevelCAd. Two RxJava countdowns run side by side: the overall go-to-main timeout started in
 * initData, which a shown ad stops, and a skip countdown started once a native or template ad is
 * on screen. Shared flags (isShowAd, isClickAd, isLoadNativeAd, shouldJump, isGoToMani) keep one
 * ad on screen, let a click finish on return in onResume, and stop goToMain from navigating twice.
 * onDestroy disposes the countdowns and the RxManager and drops handler callbacks, ad objects and
 * views.
 */
package com.syrolia.assist.splash.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.adlibrary.bean.AdInfoBean;
import com.seldeno.adlibrary.option.AdVideoOptions;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.qq.gdt.action.GDTAction;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.ad.AdBackLayerHelper;
import com.syrolia.assist.ad.AdCallbacks;
import com.syrolia.assist.ad.AdConfigManager;
import com.syrolia.assist.ad.AdTimeChecker;
import com.syrolia.assist.ad.SplashAdManager;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.bean.MobileSelfAdBean;
import com.syrolia.assist.ad.selfad.SelfAdHelper;
import com.syrolia.assist.ad.view.BaseAssembleAdView;
import com.syrolia.assist.ad.view.GdtFullVideoAdActivity;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.battery.view.CenterTextView;
import com.syrolia.assist.bean.GuideViewBean;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.clear.bean.FilePathInfoClean;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finishpage.FinishPageJumper;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.main.view.SecondLaunchGarbageClearActivity;
import com.syrolia.assist.service.TaskIntentService;
import com.syrolia.assist.splash.contract.SplashContract;
import com.syrolia.assist.splash.model.SplashModel;
import com.syrolia.assist.splash.presenter.SplashPresenter;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.CleanUtils;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.notch.helper.ThreadUtils;
import com.syrolia.assist.virus.VirusActivity;
import com.syrolia.assist.widget.ShimmerLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener for the skip text and SplashContract.View so the presenter can
 * call showSplashAd, showNativeAd and goToMain on this activity.
 */
public class SplashActivity extends Activity implements View.OnClickListener, SplashContract.View {
    /**
     * Message code sent to mHandler by startLocalSplashAd once the local image has loaded, right
     * after all pending callbacks and messages are cleared.
     */
    private static final int SKIP_TO_MAIN = 1;
    private LinearLayout mSplashAdContainer;
    private ImageView mSplashAdImg;
    private ImageView mSplashAdLogo;
    private TextView mSplashAdTitle;
    private CenterTextView mSplashAdDesc;
    private TextView mSplashAdButton;
    private View mInflate;
    private SplashPresenter mPresenter;
    private AdInfoBean mSplashAd;
    private RxManager mRxManager;
    /**
     * Set to true when a video, native or template ad takes the screen; loadNativeAd checks it
     * first, so an ad that fills later for another code does not replace the one already shown.
     */
    private boolean isShowAd;
    /**
     * Set by the ad click callbacks. Both countdown completions skip goToMain while it is true,
     * and onResume calls goToMain when it is true, so a user who comes back from an ad's landing
     * page still moves on.
     */
    private boolean isClickAd;
    private RelativeLayout mRlOpenScreenReal;
    private GdtAdContainer mGdtAdContainer;
    private TextView mTvSkip;
    private ImageView mIvAdCpm;
    private MobileAdConfigBean mConfigBean;
    private MyHandler mHandler;
    /**
     * Read by the splash onADDismissed callback: it navigates at once only while this is true;
     * otherwise shouldJump lets onResume do it later.
     */
    private boolean isResumed = false;            //判断activity是否在前台显示
    /**
     * Skip countdown from startAdCountdown; the splash dismiss and click callbacks dispose it so
     * it cannot fire goToMain after them, and onDestroy disposes it too.
     */
    private Disposable mTimeOutDisposable;
    /**
     * Overall timeout from startToMainTimeOutCount; stopToMainTimeOutCount disposes it when an ad
     * succeeds, is clicked, or the screen leaves.
     */
    private Disposable mGoMainTimeOutDisposable;
    /**
     * Set once a native ad for the A or B code is being loaded; when the overall timeout ends, the
     * B/C fallback runs only while this is still false.
     */
    private boolean isLoadNativeAd;
    private long splashOnStartTime;
    /**
     * Taken from the "isFormArrerment" intent extra in initView; it makes the timeout go straight
     * home and picks the first-open event names in the splash-type statistics.
     */
    private boolean isFromAgreement;
    /**
     * Snapshot of the "user_agreement" preference taken in initData before that preference is
     * cleared. It is true only on the launch where the stored value was still true (the default),
     * and it selects the xieyi ad codes, the 8-second timeout, the first-open events and the plain
     * home route in goToMain.
     */
    private boolean isUserAgreement;
    /**
     * Countdown for the full-screen video ad in showGdtVideoAd; onDestroy disposes it.
     */
    private Disposable disposable;
    /**
     * Set by the splash dismiss and click callbacks; onResume calls goToMain when it is true,
     * which covers a dismissal that happened while the activity was in the background.
     */
    private boolean shouldJump = false;
    /**
     * When there is no network, onPause finishes the activity 200 ms later only while this is
     * true; onCreate sets it to false while the first-install dialog is being shown offline, so
     * the screen stays up behind the dialog.
     */
    private boolean shouldFinish = true;
    /**
     * Guard set at the end of goToMain; later calls return before starting another activity.
     */
    private boolean isGoToMani;
    private NativeUnifiedADData mNativeUnifiedADData;
    /**
     * Set by the permission listener's goSetting callback; the next onPause shows the
     * notify-permission notification and resets it.
     */
    private boolean isGoSetting;
    private long startTime;
    private Target26Helper mTarget26Helper; //targetSdkVersion 26 权限辅助类
    private ShimmerLayout mShimmerViewContainer;
    private ViewStub mExpressAdViewStub;//模板广告
    /**
     * Makes the template ad's onAdDownload callback navigate only once.
     */
    private boolean hasStartDownlod;
    /**
     * Time at which the SDK splash request starts; onADPresent logs the time elapsed since then.
     */
    private long focusTime;

    /**
     * Branches on connectivity first. Offline, it only handles the first-install dialog or goes
     * home. Online, it starts the guide and ad config requests and then reaches initData, either
     * at once or later through the permission listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        LogUtils.logi("SplashActivity------------_onCreate-----" + (System.currentTimeMillis() - MobileManagerApplication.appCreateTime));
        startTime = System.currentTimeMillis();
        // Created before any branch, because the offline paths post goHomePage to it straight
        // away.
        mHandler = new MyHandler(this);
        mRxManager = new RxManager();
        mPresenter = new SplashPresenter();
        mTarget26Helper = new Target26Helper(this);
        // Granted and denied take the same path: initData when a network is available, goToMain
        // when it is not. The permission answer never blocks the splash.
        mTarget26Helper.setPermissionListener(new Target26Helper.PermissionListener() {
            @Override
            public void onGranted() {
                if (NetWorkUtils.hasNetwork(SplashActivity.this)) {
                    initData();
                } else {
                    goToMain();
                }
            }

            @Override
            public void onDenied() {
                if (NetWorkUtils.hasNetwork(SplashActivity.this)) {
                    initData();
                } else {
                    goToMain();
                }
            }

            @Override
            public void goSetting() {
                isGoSetting = true;
            }
        });
        // Offline launch: ad requests are never made here, and the user is routed home directly.
        if (!NetWorkUtils.hasNetwork(this)) {  //判断是否开启网络
            // The defaults (user_agreement true, hasOpenDialog false) make this condition true on
            // a first launch whose dialog has not been shown yet.
            if (PrefsUtil.getInstance().getBoolean("user_agreement", true) && !PrefsUtil.getInstance().getBoolean("hasOpenDialog", false)) {
                // When the helper returns true, goHomePage is posted so that it runs after
                // onCreate has returned; otherwise the permission listener decides later.
                if (mTarget26Helper.showFirstInstallPermissionDialog()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            goHomePage();
                        }
                    });
                }
                // Stored whatever the dialog result, so later launches take the else branch and go
                // home without the dialog.
                PrefsUtil.getInstance().putBoolean("hasOpenDialog", true);
                // Keeps onPause's offline auto-finish from closing the screen while the dialog is
                // showing.
                shouldFinish = false;
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        goHomePage();
                    }
                });
            }
        } else { // 有网络时加载配置与广告
            // Fetched at most once per interval tracked by AdTimeChecker under this key; goToMain
            // later reads the stored result.
            if (AdTimeChecker.isTimeToGetDataByHour("getGuideConfigList")) {
                getGuideConfigList();
            }
            // The view and model must be attached before the requests below, because the presenter
            // reports results back through this activity.
            mPresenter.setVM(this, new SplashModel());
            mPresenter.mContext = this;
            mPresenter.requestSplashAdConfig();
            mPresenter.loadCommonData();
            LogUtils.i("target", "   onCreate:  " + PrefsUtil.getInstance().getBoolean("key_go_setting"));
            // Same first-launch condition as the offline branch. Here a true result from the
            // dialog leads straight into initData; otherwise the permission listener calls it.
            if (PrefsUtil.getInstance().getBoolean("user_agreement", true) && !PrefsUtil.getInstance().getBoolean("hasOpenDialog", false)) {
                if (mTarget26Helper.showFirstInstallPermissionDialog()) {
                    initData();
                }
                PrefsUtil.getInstance().putBoolean("hasOpenDialog", true);
            } else {
                // Later launches call initData only when the target-26 permission check passes;
                // otherwise the helper's listener calls it after the user answers.
                if (mTarget26Helper.checkTarget26Permission()) {
                    initData();
                }
            }
            // ShortcutManager exists only from API 25 (N_MR1), which the RequiresApi annotation on
            // setupShortcuts also states.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                setupShortcuts();
            }
        }
    }

    /**
     * Rebuilds the launcher's dynamic shortcuts on every online launch: it clears them all, then
     * sets a list of two with fixed ids "id1" and "id2", so they never pile up. Each shortcut
     * opens its activity with ACTION_VIEW and extras that mark it as started from a shortcut.
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private void setupShortcuts() {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

        shortcutManager.removeAllDynamicShortcuts();

        List<ShortcutInfo> shortcutList = new ArrayList<>();

        Intent clean = new Intent(SplashActivity.this, CleanDetailActivity.class);
        clean.setAction(Intent.ACTION_VIEW);
        clean.putExtra("type", 1);
        clean.putExtra("open_clean_shortcut", true);
        ShortcutInfo shortcutClean = new ShortcutInfo.Builder(this, "id1")
                .setShortLabel("清理")
                .setLongLabel("垃圾清理")
                .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_clean_garbage))
                .setIntent(clean)
                .build();

        shortcutList.add(shortcutClean);

        Intent acc = new Intent(SplashActivity.this, CleanAccelerateAnimationActivity.class);
        acc.setAction(Intent.ACTION_VIEW);
        acc.putExtra("type", 2);
        acc.putExtra("open_acc_shortcut", true);
        acc.putExtra("from_short_cut", true);
        acc.putExtra("accelerate", true);
        ShortcutInfo shortcutAcc = new ShortcutInfo.Builder(this, "id2")
                .setShortLabel("加速")
                .setLongLabel("手机加速")
                .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_phone_speed))
                .setIntent(acc)
                .build();

        shortcutList.add(shortcutAcc);
        shortcutManager.setDynamicShortcuts(shortcutList);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The layout is set here rather than in onCreate, so the offline and dialog paths never
        // inflate it. initView must run before any ad code, because processStartSplashData and the
        // view-visibility helpers use the views it looks up.
        setContentView(R.layout.mobile_activity_final_splash);
        initView();
        isUserAgreement = PrefsUtil.getInstance().getBoolean("user_agreement", true);
        // With the stored switch at 1 the ad requests go out now. Otherwise the code subscribes to
        // the Bus event of the same name and decides when a value arrives: it sends the same
        // requests for 1 and goes home for any other value.
        int masterSwitch = PrefsUtil.getInstance().getInt("mobile_operation_master_switch");
        if (masterSwitch == 1) {
            if (isUserAgreement) {
                // The first launch requests only the xieyi code plus the user-agreement config.
                // Other launches request A, B and C together, and the presenter's callbacks,
                // together with the cascade, decide which one is shown.
                mPresenter.requestAd("mobile_xieyi_ad_kp_code");
                mPresenter.requestUserAgreementAdConfig();
            } else {
                mPresenter.requestAd("mobile_ad_open_a_code");
                mPresenter.requestAd("mobile_ad_open_b_code");
                mPresenter.requestAd("mobile_ad_open_c_code");
            }
        } else {
            Bus.subscribe("mobile_operation_master_switch", new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    if (integer == 1) {
                        if (isUserAgreement) {
                            mPresenter.requestAd("mobile_xieyi_ad_kp_code");
                            mPresenter.requestUserAgreementAdConfig();
                        } else {
                            mPresenter.requestAd("mobile_ad_open_a_code");
                            mPresenter.requestAd("mobile_ad_open_b_code");
                            mPresenter.requestAd("mobile_ad_open_c_code");
                        }
                    } else {
                        goToMain();
                    }
                }
            });
        }
        // Cleared after isUserAgreement has captured it, so only this run counts as a first
        // launch, while the in-memory flag stays true for the rest of it.
        if (isUserAgreement) {
            PrefsUtil.getInstance().putBoolean("user_agreement", false);
        }
        // Started after the requests are sent: 8 seconds on a first launch, 5 otherwise. An ad
        // that succeeds stops it.
        startToMainTimeOutCount(isUserAgreement);
        // The stored day marker is compared before being overwritten, so the check sees the value
        // written by the previous launch.
        if (DateUtils.isAfterDay("mobile_is_after_day")) {
            MobileManagerApplication.isNewDay = true;
        }
        PrefsUtil.getInstance().putString("mobile_is_after_day", DateUtils.getDateTime() + "1");
    }

    /**
     * Requests the guide configuration on an io thread and handles the result on the main thread.
     * The result is stored under "guideViewBean" only when the status is 200 and detail is
     * non-null, so a failed response keeps the previous copy that goToMain reads. Errors are
     * reported and logged, and the subscription is added to mRxManager so onDestroy clears it.
     */
    public void getGuideConfigList() {
        mRxManager.add(MobileApi.getDefault(4133)
                .getGuideConfigList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(guideViewBean -> {
                    if (guideViewBean.getStatus() == 200) {
                        if (guideViewBean.getDetail() != null) {
                            Sp.put("guideViewBean", guideViewBean);
                        }
                    }
                }, throwable -> {
                    MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_sq_houtai_errorgetGuideConfigList");
                    LogUtils.e("SplashTrace", "throwable= " + throwable.getMessage());
                }));
    }

    /**
     * Looks up the splash views and, when the activity was opened with the agreement extra, shows
     * the stored xieyi config at once. A null listener is passed, so a failure there requests no
     * backup code.
     */
    private void initView() {
        mRlOpenScreenReal = (RelativeLayout) findViewById(R.id.rl_open_screen_real);
        mIvAdCpm = (ImageView) findViewById(R.id.iv_ad_cpm);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        mTvSkip.setOnClickListener(this);
        mExpressAdViewStub = (ViewStub) findViewById(R.id.tt_template_viewstub);
        isFromAgreement = getIntent().getBooleanExtra("isFormArrerment", false);
        if (isFromAgreement) {
            mConfigBean = PrefsUtil.getInstance().getObject("mobile_xieyi_ad_kp_code", MobileAdConfigBean.class);
            // mGdtAdContainer is set only by inflateNativeAdView, so it is normally still null
            // here; the check keeps the hide from failing.
            if (mGdtAdContainer != null) {
                mGdtAdContainer.setVisibility(View.GONE);
            }
            mRlOpenScreenReal.setVisibility(View.VISIBLE);
            mIvAdCpm.setVisibility(View.VISIBLE);
            if (mConfigBean != null)
                processStartSplashData(mConfigBean, null);
        }
    }

    /**
     * Handles only the xieyi and A codes. B and C splash configs are pulled later by loadLevelBAd
     * and loadLevelCAd through getSplashTypeAdConfigBean. On success the overall timeout stops. On
     * failure, xieyi requests its backup code while A falls through to the B/C cascade, and the
     * code is recorded with addFailedCode so isAdCodeRequestFail reports it.
     */
    @Override
    public void showSplashAd(final String adsCode, final MobileAdConfigBean adConfigBean) {
        LogUtils.i("AggAd", "showSplashAd:  " + adsCode);
        if (adsCode.equals("mobile_xieyi_ad_kp_code") || adsCode.equals("mobile_ad_open_a_code")) {
            setSplashViewVisible();
            processStartSplashData(adConfigBean, new SplashAdListener() {
                @Override
                public void success() {
                    stopToMainTimeOutCount();
                    LogUtils.i("AggAd", "开屏广告 showSplashAd: success " + adsCode);
                }

                @Override
                public void fail() {
                    LogUtils.e("AggAd", "开屏广告 showSplashAd: fail " + adsCode);
                    //当是 启屏首次请求时，请求备用ID
                    if (adsCode.equals("mobile_xieyi_ad_kp_code")) {
                        if (mPresenter != null)
                            mPresenter.requestAd("mobile_xieyi_ad_kp_code_backup");
                    } else {//第一次请求失败，三级广告逻辑
                        loopLoadAd(false);
                    }
                    if (mPresenter != null) {
                        mPresenter.addFailedCode(adsCode);
                    }
                }
            });
        }
    }

    @Override
    public void showNativeAd(String adsCode) {
        LogUtils.i("AggAd", "showNativeAd:  " + adsCode + Thread.currentThread().getName());
        if (adsCode.equals("mobile_xieyi_ad_kp_code") || adsCode.equals("mobile_xieyi_ad_kp_code_backup")) {
            loadNativeAd(adsCode);
        } else if (adsCode.equals("mobile_ad_open_a_code")) {
            if (AggAdManager.get().isHaveAd(4, adsCode, true)) {
                isLoadNativeAd = true;
                LogUtils.i("AggAd", "loadNativeAd:  " + adsCode + "  isShowNativeAd:  " + isLoadNativeAd);
                loadNativeAd(adsCode);
            } else {
                loopLoadAd(false);
            }
        } else if (adsCode.equals("mobile_ad_open_b_code")) {
            if (mPresenter.isAdCodeRequestFail("mobile_ad_open_a_code")) {
                loopLoadAd(false);
            }
        } else if (adsCode.equals("mobile_ad_open_c_code")) {
            if (mPresenter.isAdCodeRequestFail("mobile_ad_open_a_code") && mPresenter.isAdCodeRequestFail("mobile_ad_open_b_code")) {
                loadLevelCAd(true);
            }
        }
    }


    @Override
    public void goToMain() {
        LogUtils.logi("goToMain==============");
        if (!isUserAgreement)
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_fscqd_click");
        if (isGoToMani) return;
        GuideViewBean obj = Sp.getObj("guideViewBean", GuideViewBean.class);
        if (obj == null
                || obj.getDetail() == null
                || obj.getDetail().size() <= 0
                || obj.getDetail().get(0).getNoFirstGuideType() == 0 || isUserAgreement) {
            startActivity(new Intent(this, MobileHomeActivity.class));
        } else {
            GuideViewBean.DetailBean mDetailBean = obj.getDetail().get(0);
            String request_dynamic_function_today = PrefsUtil.getInstance().getString("request_dynamic_function_today");
            int showSecondLaunchCount = Sp.getInt("showSecondLaunchCount");
            // The stored count is reset to 0 when the day marker does not belong to today.
            // Example: limit 2 and a stored count of 2 from yesterday gives 0 < 2, so the guide
            // shows and 1 is stored.
            if (!DateUtils.hasClickedToday(request_dynamic_function_today)) {
                showSecondLaunchCount = 0;
            }
            LogUtils.d("SplashTrace", "SplashActivity;goToMain showSecondLaunchCount:" + showSecondLaunchCount);
            if (showSecondLaunchCount < mDetailBean.getDailyEnableLimit()) {
                if (mDetailBean.getNoFirstGuideType() == 2) {
                    startAntivirus();
                    MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_sy_fscqd_yd_antivirus_finish_show");
                } else {
                    startGarbage();
                    MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_sy_fscqd_clear_show");
                }
                Sp.put("showSecondLaunchCount", showSecondLaunchCount + 1);
            } else {
                startActivity(new Intent(this, MobileHomeActivity.class));
            }
        }
        // The fade transition must follow startActivity. The timeout is stopped before finish so
        // its completion cannot call back into a finishing activity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        stopToMainTimeOutCount();
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_open_app_icon");
        finish();
        isGoToMani = true;
    }

    /**
     * Starts the delayed ad-config service, then measures the time since the last garbage clean. A
     * missing timestamp defaults to 0, which gives a huge gap and the clean screen. Math.abs also
     * treats a stored time slightly in the future as recent. Example: a clean 2 minutes ago gives
     * 120000 ms, below 180000 ms, so finish page 10002 opens instead.
     */
    private void startGarbage() {
        requestAdConfig();
        long currentTimeMillis = System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time", 0);
        if (Math.abs(currentTimeMillis) < 3 * 60 * 1000) {//3分钟内清理过
            jump2FinishPage(10002);
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_sy_fscqd_yd_clear_finish_show");
        } else {
            Intent intent = new Intent(this, SecondLaunchGarbageClearActivity.class);
            startActivity(intent);
        }
    }

    /**
     * On a new day both virus flags are reset. The check is the reverse of startGarbage: more than
     * 3 minutes since the last virus click (180000 ms) opens VirusActivity with a new-task flag;
     * within 3 minutes, home and finish page 10017 both start.
     */
    private void startAntivirus() {
        requestAdConfig();
        boolean doubleTimeStamp = AdTimeChecker.isDoubleTimeToGetData("kill_virus_scan_next_day");
        if (doubleTimeStamp) {//第二天
            PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", false);
            PrefsUtil.getInstance().putBoolean("mobile_whether_clean_virus_day", false);
        }
        long currentTimeMillis = System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_kill_virus_last_click_time");
        if (currentTimeMillis > 3 * 60 * 1000) {//3分钟内没有杀毒
            Intent intent = new Intent(this, VirusActivity.class);
            intent.putExtra("FINISHED", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MobileHomeActivity.class));
            jump2FinishPage(10017);
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_sy_fscqd_antivirus_finish_show");
        }
    }

    /**
     * Stores the jump time in Constants before the finish page starts, and asks the jumper to
     * preload news and ads for this source type. Only type 10002 adds "type_jump" 1; every call
     * sets "from" and the interval-finish flag.
     */
    private void jump2FinishPage(int fromType) {
        FinishPageJumper finishPageJumper = new FinishPageJumper(this);
        Bundle bundle = new Bundle();
        Constants.finishPageJumpTime = System.currentTimeMillis();
        if (fromType == 10002) {
            bundle.putInt("type_jump", 1);
        }
        //完成页预取新闻&广告
        finishPageJumper.preloadNewsAndAdByConfig(fromType);
        bundle.putInt("from", fromType);
        bundle.putBoolean("key_is_interval_finish", true);
        finishPageJumper.startFinishActivity(bundle);
    }

    /**
     * Looks up the native ad views once; a non-null mGdtAdContainer marks that the lookup is done.
     * On phone models whose name contains "TAG-AL00", the button gets a 10-pixel top margin.
     */
    private void inflateNativeAdView() {
        if (mGdtAdContainer == null) {
            mGdtAdContainer = (GdtAdContainer) findViewById(R.id.splash_gdt_ad_container);
            mSplashAdLogo = (ImageView) findViewById(R.id.splash_ad_logo);//广告来源标识
            mSplashAdImg = (ImageView) findViewById(R.id.splash_ad_img);//广告图片
            mSplashAdTitle = (TextView) findViewById(R.id.splash_ad_title);//广告标题
            mSplashAdDesc = (CenterTextView) findViewById(R.id.splash_ad_desc);//广告文字
            mSplashAdButton = (TextView) findViewById(R.id.splash_ad_button);//广告操作按钮 点击下载或者查看详情
            mSplashAdContainer = (LinearLayout) findViewById(R.id.splash_ad_container);//广告容器
            if (BaseHttpParamUtils.getPhoneModel().contains("TAG-AL00")) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSplashAdButton.getLayoutParams();
                params.setMargins(0, 10, 0, 0);
                mSplashAdButton.setLayoutParams(params);
            }
        }
    }

    /**
     * 开屏广告的样式
     */
    private void setSplashViewVisible() {
        // mGdtAdContainer may still be null when no native ad has been shown, hence the check.
        if (mGdtAdContainer != null) {
            mGdtAdContainer.setVisibility(View.GONE);
        }
        mRlOpenScreenReal.setVisibility(View.VISIBLE);
    }

    /**
     * 自定义广告样式
     */
    private void setNativeViewVisible() {
        inflateNativeAdView();
        mGdtAdContainer.setVisibility(View.VISIBLE);
        mRlOpenScreenReal.setVisibility(View.GONE);
        mExpressAdViewStub.setVisibility(View.GONE);
    }

    /**
     * 循环调用组装广告（B，C）
     */
    private void loopLoadAd(final boolean isTimeOut) {
        if (!ThreadUtils.isMainThread()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadLevelBAd(isTimeOut);
                }
            });
        } else {
            loadLevelBAd(isTimeOut);
        }
    }

    /**
     * 第二次请求B级广告
     */
    private void loadLevelBAd(final boolean isTimeOut) {
        LogUtils.i("AggAd", "loadLevelBAd:  " + isTimeOut);
        MobileAdConfigBean bean = mPresenter.getSplashTypeAdConfigBean("mobile_ad_open_b_code");
        if (bean != null) {
            setSplashViewVisible();
            processStartSplashData(bean, new SplashAdListener() {
                @Override
                public void success() {
                    LogUtils.i("AggAd", "开屏广告 loadLevelBAd: success ");
                    stopToMainTimeOutCount();
                }

                @Override
                public void fail() {
                    LogUtils.e("AggAd", "开屏广告 loadLevelBAd: fail ");
                    // The fallback to C is posted to the main thread for the same reason as in
                    // loopLoadAd.
                    if (!ThreadUtils.isMainThread()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadLevelCAd(isTimeOut);
                            }
                        });
                    } else {
                        loadLevelCAd(isTimeOut);
                    }
                    mPresenter.addFailedCode("mobile_ad_open_b_code");
                }
            });
        } else if (AggAdManager.get().isHaveAd(4, "mobile_ad_open_b_code", true)) {
            LogUtils.i("AggAd", "组装广告 loadLevelBAd: loadNativeAd ");
            isLoadNativeAd = true;
            loadNativeAd("mobile_ad_open_b_code");
        } else if (mPresenter.isAdCodeRequestFail("mobile_ad_open_b_code")) {//B广告 请求失败
            loadLevelCAd(isTimeOut);
        } else if (isTimeOut) {//超时后强制加载C广告
            loadLevelCAd(true);
        }
    }

    /**
     * 请求C级广告
     */
    private void loadLevelCAd(final boolean isTimeOut) {
        LogUtils.i("AggAd", "loadLevelCAd:  " + isTimeOut);
        MobileAdConfigBean cBean = mPresenter.getSplashTypeAdConfigBean("mobile_ad_open_c_code");
        if (cBean != null) {
            setSplashViewVisible();
            processStartSplashData(cBean, new SplashAdListener() {
                @Override
                public void success() {
                    LogUtils.i("AggAd", "开屏广告 loadLevelCAd: success ");
                    stopToMainTimeOutCount();
                }

                @Override
                public void fail() {
                    LogUtils.e("AggAd", "开屏广告 loadLevelCAd: fail ");
                    if (isTimeOut) {
                        goToMain();
                    }
                    mPresenter.addFailedCode("mobile_ad_open_c_code");
                }
            });
        } else if (AggAdManager.get().isHaveAd(4, "mobile_ad_open_c_code", true)) {
            LogUtils.i("AggAd", "组装广告 loadLevelCAd: loadNativeAd ");
            loadNativeAd("mobile_ad_open_c_code");
            // Checked right after loadNativeAd: when no ad object is held, a self ad for the
            // backup code fills the native layout instead.
            if (mSplashAd == null) {
                loadSelfAd();
            }
        } else if (isTimeOut) {
            goToMain();
        }
    }

    /**
     * 显示自定义广告
     */
    private void loadNativeAd(final String adsCode) {
        if (!isShowAd) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSplashAd = AggAdManager.get().getAd(4, adsCode, false, false, true);
                    LogUtils.d("AggAd", "SplashActivity;loadNativeAd mSplashAd:" + String.valueOf(mSplashAd));
                    if (mSplashAd != null) {
                        stopToMainTimeOutCount();
                        if (mPresenter.getGdtVideoTypeAdConfigBean(adsCode) != null &&
                                mSplashAd.getOriginAd() instanceof NativeUnifiedADData) {
                            LogUtils.d("AggAd", "SplashActivity;loadNativeAd mSplashAd 广点通视频广告:" +
                                    "adsCode==" + adsCode);
                            mNativeUnifiedADData = (NativeUnifiedADData) mSplashAd.getOriginAd();
                            showGdtVideoAd(mNativeUnifiedADData);
                        } else if (mSplashAd.getOriginAd() instanceof TTNativeExpressAd || mSplashAd.getOriginAd() instanceof NativeExpressADView) {
                            showTtTemplateAd(adsCode);
                        } else {
                            showNormalAd(adsCode);
                        }
                    }
                }
            });
        }
    }

    /**
     * Skips if the native layout or the template container is already in use, so two ad layouts
     * never overlap. The ViewStub is inflated only on the first call; mInflate keeps the result,
     * which showNormalAd also checks.
     */
    private void showGdtVideoAd(final NativeUnifiedADData ad) {
        if (null != mGdtAdContainer || mExpressAdViewStub.getVisibility() == View.VISIBLE) {
            return;
        }
        isShowAd = true;
        ViewStub inflateView = (ViewStub) findViewById(R.id.splash_video_ad_viewstub);
        if (mInflate == null) {
            mInflate = inflateView.inflate();
        }
        NativeAdContainer mNativeAdContainer = (NativeAdContainer) mInflate.findViewById(R.id.native_ad_container);
        // 1. 上述容器为必传字段 2. 视频广告的view，若广告为视频类型，该字段必传
        MediaView videoPlayer = (MediaView) mInflate.findViewById(R.id.gdt_media_view);
        ImageView image = (ImageView) mInflate.findViewById(R.id.img_logo);
        TextView download = (TextView) mInflate.findViewById(R.id.tv_download);//立即下载
        TextView mTitleText = (TextView) mInflate.findViewById(R.id.title_text);//标题
        TextView mTimeText = (TextView) mInflate.findViewById(R.id.tv_time);//倒计时
        TextView mJmpText = (TextView) mInflate.findViewById(R.id.jump_text);//跳过文案
        TextView mDescText = (TextView) mInflate.findViewById(R.id.text_desc);//描述文字
        ImageView mImgPoster = (ImageView) mInflate.findViewById(R.id.img_poster);//缩略图
        mShimmerViewContainer = (ShimmerLayout) mInflate.findViewById(R.id.shimmer_view_container);
        mShimmerViewContainer.startShimmerAnimation();
        // The skip text stops the video first, so playback does not continue during the
        // transition.
        mJmpText.setOnClickListener(v -> {
            ad.stopVideo();
            goToMain();
        });
        // Six ticks show "5s" down to "0s". The video ad then closes itself at about 5s unless it
        // was clicked. This Flowable is kept in disposable so onDestroy can dispose it.
        disposable = Flowable
                .intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    if (mTimeText != null)
                        mTimeText.setText(6 - aLong - 1 + "s");
                })
                .doOnComplete(() -> {
                    if (!isClickAd) {
                        ad.stopVideo();
                        goToMain();
                    }
                })
                .subscribe();
        Glide.with(this)
                .load(ad.getImgUrl())
                .placeholder(R.drawable.img_video_clean_foot_view_default)//封面
                .error(R.drawable.img_video_clean_foot_view_default)
                .into(mImgPoster);
        Glide.with(this)
                .load(ad.getIconUrl())
                .placeholder(R.drawable.mobile_interaction_ad_head_default_view)//图标
                .error(R.drawable.mobile_interaction_ad_head_default_view)
                .into(image);
        mTitleText.setText(ad.getTitle());
        mDescText.setText(ad.getDesc());
        /**
         * 注册广告容器和点击View
         */
        List<View> clickableViews = new ArrayList<>();
        // Only the shimmer container is registered as clickable, so taps elsewhere on the video
        // layout do not count as ad clicks.
        clickableViews.add(mShimmerViewContainer);
        // The show is recorded with AggAdManager before binding; the exposure report waits for
        // onADExposed.
        AggAdManager.get().onAdShow(mSplashAd, false);
        ad.bindAdToView(this, mNativeAdContainer, null, clickableViews);
        /**
         * 广告状态监听和不同类型广告的交互
         */
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                LogUtils.d("AggAd", "onADExposed: ");
                ReportUtil.reportAd(0, mSplashAd);
                statisticNativeAdShow(mSplashAd);
            }

            @Override
            public void onADClicked() {
                LogUtils.d("AggAd", "onADClicked:  clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
                AggAdManager.get().onAdClick(mSplashAd);
                ReportUtil.reportAd(1, mSplashAd);
                statisticNativeAdClick(mSplashAd);
                // An app ad leaves right away after stopping the video. Any other ad is marked
                // clicked and paused, so the countdown's completion does not navigate and onResume
                // sends the user on when they return.
                if (ad.isAppAd()) {
                    ad.stopVideo();
                    goToMain();
                } else {
                    isClickAd = true;
                    ad.pauseVideo();
                }
            }

            @Override
            public void onADError(AdError error) {
                LogUtils.e("AggAd", "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                goToMain();
            }

            @Override
            public void onADStatusChanged() {

            }
        });
        /**
         * 视频广告的监听
         */
        LogUtils.d("AggAd", " is videoAd= " + (ad.getAdPatternType() == 2));
        // Pattern type 2 is handled as a video: the poster image is hidden and a MediaView is
        // bound in its place.
        if (ad.getAdPatternType() == 2) {
            mImgPoster.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            ad.bindMediaView(videoPlayer, GdtFullVideoAdActivity.getVideoOption(), new NativeADMediaListener() {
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
                }

                @Override
                public void onVideoPause() {
                    LogUtils.d("AggAd", "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    LogUtils.d("AggAd", "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    LogUtils.d("AggAd", "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError error) {
                    LogUtils.d("AggAd", "onVideoError: ");
                    goToMain();
                }

                @Override
                public void onVideoStop() {
                    LogUtils.d("AggAd", "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    LogUtils.d("AggAd", "onVideoClicked");
                }
            });
        }
        /**
         * 立即查看或者立即下载的按钮
         */
        if (ad.isAppAd()) {
            download.setText("立即下载");
        } else {
            download.setText("立即查看");
        }
    }

    /**
     * Returns if there is no ad or the video layout was already inflated. It starts the skip
     * countdown, shows the native layout and copies the ad's common fields into a DataBean through
     * AdConfigManager, then binds clicks and reports according to the concrete SDK type held in
     * getOriginAd.
     */
    private void showNormalAd(final String adsCode) {
        if (mSplashAd == null || mInflate != null) {
            return;
        }
        isShowAd = true;
        startAdCountdown();
        setNativeViewVisible();
        LogUtils.i("AggAd", "loadNativeAd:  " + mSplashAd.getTitleAndDesc() + "--" + adsCode);
        MobileFinishNewsData.DataBean dataBean = new MobileFinishNewsData.DataBean();
        AdConfigManager.generateNewsAdBean(dataBean, mSplashAd);

        Glide.with(this)
                .load(dataBean.getImageUrl())
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.default_gray_rectangle)
                .error(R.drawable.default_gray_rectangle)
                .into(new BitmapImageViewTarget(mSplashAdImg) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        // Rounds the loaded bitmap's corners to 3 dp before it is shown.
                        circularBitmapDrawable.setCornerRadius(DensityUtils.dp2px(MobileAppUtil.getContext(), 3));
                        mSplashAdImg.setImageDrawable(circularBitmapDrawable);
                    }
                });
        mSplashAdTitle.setText(dataBean.getTitle());
        mSplashAdDesc.setText(dataBean.getDescription());
        // NativeResponse ads need the impression recorded by hand and clicks sent to handleClick
        // through onBaiduAdClick. Show statistics are therefore reported here, not in a callback.
        if (mSplashAd.getOriginAd() instanceof NativeResponse) {
            final NativeResponse nativeResponse = (NativeResponse) mSplashAd.getOriginAd();
            mSplashAdLogo.setImageResource(R.drawable.baidu_logo);
            setAdButtonText(nativeResponse.isDownloadApp());
            nativeResponse.recordImpression(mSplashAdContainer);
            AggAdManager.get().onAdShow(mSplashAd, false);
            ReportUtil.reportAd(0, mSplashAd);
            statisticNativeAdShow(mSplashAd);


            // The whole container takes clicks only when the config for this source allows
            // blank-area clicks and the ad passes the ratio check; otherwise only the title,
            // description, button and image do.
            if (AdConfigManager.isAdClickBlankAreaResponse(4) && AdConfigManager.isAdBlankClickableRatio(mSplashAd)) {
                mSplashAdContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBaiduAdClick(nativeResponse);
                    }
                });
            } else {
                mSplashAdTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBaiduAdClick(nativeResponse);
                    }
                });
                mSplashAdDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBaiduAdClick(nativeResponse);
                    }
                });
                mSplashAdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBaiduAdClick(nativeResponse);
                    }
                });
                mSplashAdImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBaiduAdClick(nativeResponse);
                    }
                });
            }
        } else if (mSplashAd.getOriginAd() instanceof NativeUnifiedADData) {
            mNativeUnifiedADData = (NativeUnifiedADData) mSplashAd.getOriginAd();
            setAdButtonText(mNativeUnifiedADData.isAppAd());
            mSplashAdLogo.setImageResource(R.drawable.gdt_logo);
            List<View> viewList = new ArrayList<View>();
            //允许点击空白区域响应时注册整个广告容器
            if (AdConfigManager.isAdClickBlankAreaResponse(2) && AdConfigManager.isAdBlankClickableRatio(mSplashAd)) {
                viewList.add(mSplashAdContainer);
            } else {
                viewList.add(mSplashAdTitle);
                viewList.add(mSplashAdButton);
                viewList.add(mSplashAdDesc);
                viewList.add(mSplashAdImg);
            }
            mNativeUnifiedADData.bindAdToView(SplashActivity.this, mGdtAdContainer, null, viewList);
            AggAdManager.get().onAdShow(mSplashAd, false);
            if (mSplashAd.isIntoTransit()) {
                mNativeUnifiedADData.resume();
            }
            mNativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    ReportUtil.reportAd(0, mSplashAd);
                    statisticNativeAdShow(mSplashAd);
                }

                @Override
                public void onADClicked() {
                    // Marks the click, so the countdown does not navigate. An app ad also
                    // schedules goToMain 3000 ms later on mHandler, which onDestroy or
                    // onADStatusChanged can cancel.
                    isClickAd = true;
                    if (mNativeUnifiedADData != null && mNativeUnifiedADData.isAppAd()) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                goToMain();
                            }
                        }, 3000);
                    }
                    AggAdManager.get().onAdClick(mSplashAd);
                    ReportUtil.reportAd(1, mSplashAd);
                    statisticNativeAdClick(mSplashAd);

                }

                @Override
                public void onADError(AdError error) {
                    LogUtils.d("AggAd", "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                }

                // Any status change removes all pending handler work, including the delayed
                // goToMain, and navigates right away unless the activity is already finishing.
                @Override
                public void onADStatusChanged() {
                    if (!isFinishing()) {
                        mHandler.removeCallbacksAndMessages(null);
                        goToMain();
                    }
                }
            });

            //视频类型广告
            if (mNativeUnifiedADData.getAdPatternType() == 2) {
                MediaView mediaView = (MediaView) findViewById(R.id.gdt_media_view);
                mediaView.setVisibility(View.VISIBLE);
                mNativeUnifiedADData.bindMediaView(mediaView, AdVideoOptions.getVideoOption(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.e("AggAd", "onVideoInit: ");
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.e("AggAd", "onVideoLoading: ");
                    }

                    @Override
                    public void onVideoReady() {
                        LogUtils.e("AggAd", "onVideoReady: ");
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        LogUtils.e("AggAd", "onVideoLoaded: ");
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.e("AggAd", "onVideoStart: ");
                        mSplashAdImg.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.e("AggAd", "onVideoPause: ");
                    }

                    @Override
                    public void onVideoResume() {
                        LogUtils.e("AggAd", "onVideoResume: ");
                    }

                    @Override
                    public void onVideoCompleted() {
                        LogUtils.e("AggAd", "onVideoCompleted: ");
                        mediaView.setVisibility(View.INVISIBLE);
                        mSplashAdImg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        LogUtils.e("AggAd", "onVideoError: ");
                        mediaView.setVisibility(View.INVISIBLE);
                        mSplashAdImg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }
                });
            }

        } else if (mSplashAd.getOriginAd() instanceof TTFeedAd) {
            mSplashAdLogo.setImageResource(R.drawable.toutiao_logo);
            final List<View> clickViewList = new ArrayList<>();
            //允许点击空白区域响应时注册整个广告容器
            if (AdConfigManager.isAdClickBlankAreaResponse(10) && AdConfigManager.isAdBlankClickableRatio(mSplashAd)) {
                clickViewList.add(mSplashAdContainer);
            } else {
                clickViewList.add(mSplashAdTitle);
                clickViewList.add(mSplashAdButton);
                clickViewList.add(mSplashAdDesc);
                clickViewList.add(mSplashAdImg);
            }
            final TTFeedAd ttFeedAd = (TTFeedAd) mSplashAd.getOriginAd();
            //注册view交互事件
            ttFeedAd.registerViewForInteraction(mSplashAdContainer, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        if (ttFeedAd.getInteractionType() == 4) {
                            mTarget26Helper.checkStoragePermission();
                            if (!mTarget26Helper.hasStoragePermission()) {
                                return;
                            }
                        }
                        LogUtils.i("AdTrace", "广告" + ad.getTitle() + "被点击");
                        isClickAd = true;
                        if (ad.getInteractionType() == 4) {
                            goToMain();
                        }
                        AggAdManager.get().onAdClick(mSplashAd);
                        ReportUtil.reportAd(1, mSplashAd);
                        statisticNativeAdClick(mSplashAd);
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        if (ttFeedAd.getInteractionType() == 4) {
                            mTarget26Helper.checkStoragePermission();
                            if (!mTarget26Helper.hasStoragePermission()) {
                                return;
                            }
                        }

                        LogUtils.i("AdTrace", "广告" + ad.getTitle() + "被创意按钮被点击");
                        isClickAd = true;
                        if (ad.getInteractionType() == 4) {
                            goToMain();
                        }
                        AggAdManager.get().onAdClick(mSplashAd);
                        ReportUtil.reportAd(1, mSplashAd);
                        statisticNativeAdClick(mSplashAd);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        LogUtils.i("AdTrace", "广告" + ad.getTitle() + "展示");
                        if (mSplashAd != null) {
                            AggAdManager.get().onAdShow(mSplashAd, false);
                            ReportUtil.reportAd(0, mSplashAd);
                            statisticNativeAdShow(mSplashAd);
                        }
                    }
                }
            });
            // Type 4 gets the activity used for the download and the download button text; the
            // download listener only logs state changes.
            if (ttFeedAd.getInteractionType() == 4) {
                ttFeedAd.setActivityForDownloadApp(SplashActivity.this);
                setAdButtonText(true);
                ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtils.i("AggAd", "onIdle: ");
                    }

                    @Override
                    public void onDownloadActive(long l, long l1, String s, String s1) {
                        LogUtils.i("AggAd", "onDownloadActive: ");
                    }

                    @Override
                    public void onDownloadPaused(long l, long l1, String s, String s1) {
                        LogUtils.i("AggAd", "onDownloadPaused: ");
                    }

                    @Override
                    public void onDownloadFailed(long l, long l1, String s, String s1) {
                        LogUtils.i("AggAd", "onDownloadFailed: ");
                    }

                    @Override
                    public void onDownloadFinished(long l, String s, String s1) {
                        LogUtils.i("AggAd", "onDownloadFinished: ");
                    }

                    @Override
                    public void onInstalled(String s, String s1) {
                        LogUtils.i("AggAd", "onInstalled: ");
                    }
                });
            } else {
                setAdButtonText(false);
            }
        }
        // Called once the ad for adsCode has been bound, whatever its SDK type.
        AggAdManager.get().clearRequest(adsCode);
        LogUtils.i("AggAd", "loadNativeAd:  " + mSplashAd.getTitleAndDesc() + "--3333");
    }

    /**
     * Shows express-type ads in the template container with the skip countdown running. A click
     * stops the overall timeout and marks isClickAd. The first download callback (hasStartDownlod)
     * and any close both go home; the close also hides the template and skip views.
     */
    private void showTtTemplateAd(String adsCode) {
        isShowAd = true;
        startAdCountdown();
        mExpressAdViewStub.setVisibility(View.VISIBLE);
        LogUtils.d("AggAd", "SplashActivity;loadNativeAd : 模板广告 adsCode --->>>" + adsCode);
        ViewGroup container = (ViewGroup) findViewById(R.id.tt_template_container);
        AdConfigManager.showTtTemplateAd(mSplashAd, container, new BaseAssembleAdView.AdCallback() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
                isClickAd = true;
                stopToMainTimeOutCount();
            }

            @Override
            public void onAdDownload() {
                if (!hasStartDownlod) {
                    LogUtils.d("SplashTrace", "SplashActivity;onAdDownload :");
                    stopToMainTimeOutCount();
                    goToMain();
                    hasStartDownlod = true;
                }
            }

            @Override
            public void onAdClose() {
                LogUtils.d("SplashTrace", "SplashActivity;onAdClose :");
                goToMain();
                stopToMainTimeOutCount();
                mExpressAdViewStub.setVisibility(View.GONE);
                mTvSkip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Forwards the click to the SDK with the container, then marks isClickAd so the countdown does
     * not navigate and onResume does when the user returns.
     */
    private void onBaiduAdClick(NativeResponse nativeResponse) {
        nativeResponse.handleClick(mSplashAdContainer);
        isClickAd = true;
        AggAdManager.get().onAdClick(mSplashAd);
        ReportUtil.reportAd(1, mSplashAd);
        statisticNativeAdClick(mSplashAd);
    }

    /**
     * Fallback when the C code gave no ad object: fills the native layout from the self-ad list
     * for the backup code and hides the source logo. A tap goes to SelfAdHelper. Nothing is shown
     * when the helper returns null.
     */
    private void loadSelfAd() {
        final MobileSelfAdBean.DataBean.ListBean listBean = SelfAdHelper.getTurnSelfData("mobile_all_head_ad_code_backup_4");
        if (listBean != null) {
            setNativeViewVisible();
            mSplashAdLogo.setVisibility(View.GONE);
            Glide.with(this)
                    .load(listBean.getImages())
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(R.drawable.default_gray_rectangle)
                    .error(R.drawable.default_gray_rectangle)
                    .into(new BitmapImageViewTarget(mSplashAdImg) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(DensityUtils.dp2px(MobileAppUtil.getContext(), 3));
                            mSplashAdImg.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            mSplashAdTitle.setText(listBean.getTitle());
            mSplashAdDesc.setText(listBean.getDesc());
            mSplashAdContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelfAdHelper.onSelfAdClick(SplashActivity.this, listBean);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i("target", "   onStart");
        // Start time used by the performance logs in onADPresent and startLocalSplashAd.
        splashOnStartTime = System.currentTimeMillis();
        /**
         *  初始化用户应用列表
         */
        if (MobileManagerApplication.userAppList.isEmpty()) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    MobileManagerApplication.userAppList = MobileAppUtil.getUserApp(SplashActivity.this.getBaseContext());
                }
            });
        }

        /**
         * 处理缓存映射关系
         */
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                if (MobileAppUtil.isAppInstalled(SplashActivity.this, "com.tencent.mm")) {
                    try {
                        CleanUtils.filePathInfoCleanMap = new HashMap<>();
                        List<FilePathInfoClean> list_ = CleanUtils.getDB().findAllFilePathInfoClean();
                        if (list_ != null) {
                            for (FilePathInfoClean filePathInfoClean : list_) {
                                filePathInfoClean.setFilePath(CleanUtils.decrypt(filePathInfoClean.getFilePath()));
                                if (CleanUtils.filePathInfoCleanMap.containsKey(filePathInfoClean.getPackageName())) {
                                    CleanUtils.filePathInfoCleanMap.get(filePathInfoClean.getPackageName()).add(filePathInfoClean);
                                } else {
                                    List<FilePathInfoClean> list = new ArrayList<>();
                                    list.add(filePathInfoClean);
                                    CleanUtils.filePathInfoCleanMap.put(filePathInfoClean.getPackageName(), list);
                                }
                            }
                        }
                        LogUtils.e("performance--application初始化filePathInfoCleanMap完毕");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    CleanUtils.filePathInfoCleanMap = new HashMap<>();
                    List<FilePathInfoClean> list_ = CleanUtils.getDB().findAllFilePathInfoClean();
                    if (list_ != null) {
                        for (FilePathInfoClean filePathInfoClean : list_) {
                            filePathInfoClean.setFilePath(CleanUtils.decrypt(filePathInfoClean.getFilePath()));
                            if (CleanUtils.filePathInfoCleanMap.containsKey(filePathInfoClean.getPackageName())) {
                                CleanUtils.filePathInfoCleanMap.get(filePathInfoClean.getPackageName()).add(filePathInfoClean);
                            } else {
                                List<FilePathInfoClean> list = new ArrayList<>();
                                list.add(filePathInfoClean);
                                CleanUtils.filePathInfoCleanMap.put(filePathInfoClean.getPackageName(), list);
                            }
                        }
                    }
                    LogUtils.e("performance--application初始化filePathInfoCleanMap完毕");
                }
            }
        }, 1270);
    }

    /**
     * Two routes lead onward. isClickAd means the user is back from an ad they tapped, and
     * shouldJump means a splash ad was dismissed or clicked, possibly while the activity was in
     * the background. When both are true, the isGoToMani guard in goToMain keeps the second call
     * from navigating again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GDTAction.logAction("START_APP");
        if (isClickAd) {
            goToMain();
        }
        if (mNativeUnifiedADData != null) {
            mNativeUnifiedADData.resume();
        }
        isResumed = true;
        if (shouldJump) {
            goToMain();
        }
    }

    @Override
    protected void onPause() {
        LogUtils.logi("SplashActivity_onPause");
        super.onPause();
        isResumed = false;
        // Sets the badge flag when the ROM is EMUI and the badge has not been shown today.
        if (PrefsUtil.getInstance() != null)
            MobileManagerApplication.isShowBadge = RomUtil.isEmui() && !DateUtils.hasClickedToday(PrefsUtil.getInstance().getString("badge_from_umeng_show_today"));
        if (isGoSetting) {
            LogUtils.i("AdTrace", "showNotifyPermissionNotify");
            mTarget26Helper.showNotifyPermissionNotify();
            isGoSetting = false;
        }
        /** 如果没网  200毫秒后关闭页面*/
        if (!NetWorkUtils.hasNetwork(this)) {
            if (shouldFinish) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SplashActivity.this.finish();
                    }
                }, 200L);
            }

        }

        if (isFinishing()) {
            AdBackLayerHelper.setLayerListUsed();
        }
        // Resets the stored short-video size; any error from the preference write is ignored.
        try {
            PrefsUtil.getInstance().putInt("shortVideoSize", 0);
        } catch (Throwable e) {
        }
    }

    /**
     * Back is consumed so the user cannot close the splash with it; other keys keep the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases everything this screen started: the guide request through mRxManager, the
     * presenter, the Bus subscription from initData, all three countdowns, the unified native ad,
     * and pending handler work such as the delayed goToMain and the offline finish. Each field is
     * checked for null, because many are set only on some paths.
     */
    @Override
    protected void onDestroy() {
        LogUtils.i("AggAd", " Splash  onDestroy" + isLoadNativeAd);
        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        Bus.clear();
        if (mTimeOutDisposable != null) {
            mTimeOutDisposable.dispose();
            mTimeOutDisposable = null;
        }
        if (mGoMainTimeOutDisposable != null) {
            mGoMainTimeOutDisposable.dispose();
            mGoMainTimeOutDisposable = null;
        }
        stopToMainTimeOutCount();
        if (mNativeUnifiedADData != null) {
            mNativeUnifiedADData.destroy();
            mNativeUnifiedADData = null;
            if (mSplashAd != null) {
                mSplashAd = null;
            }
        }
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mPresenter = null;
        // Resets the go-setting preference so the next launch starts without it.
        PrefsUtil.getInstance().applyBoolean("key_go_setting", false);
        if (mTarget26Helper != null) {
            mTarget26Helper.clearHandlerCallBack();
            mTarget26Helper = null;
        }
        if (mSplashAdButton != null) {
            mSplashAdButton.clearAnimation();
        }
        //释放掉扫光
        if (mShimmerViewContainer != null) {
            mShimmerViewContainer.stopShimmerAnimation();
        }
        if (mRlOpenScreenReal != null) {
            mRlOpenScreenReal.removeAllViewsInLayout();
            mRlOpenScreenReal = null;
        }
        if (mGdtAdContainer != null) {
            mGdtAdContainer.removeAllViewsInLayout();
            mGdtAdContainer = null;
        }
        if (mIvAdCpm != null) {
            mIvAdCpm = null;
        }
        if (mExpressAdViewStub != null) {
            mExpressAdViewStub = null;
        }
        if (mSplashAdContainer != null) {
            mSplashAdContainer.removeAllViews();
            mSplashAdContainer = null;
        }
    }

    /**
     * 设置广告按钮
     *
     * @param isAppAd 是否为应用类广告，
     */
    private void setAdButtonText(boolean isAppAd) {
        mSplashAdButton.setVisibility(View.VISIBLE);
        MobileAppUtil.setBtnAnim(mSplashAdButton);
        if (isAppAd) {
            mSplashAdButton.setText("点击下载");
        } else {
            mSplashAdButton.setText("查看详情");
        }
    }

    /**
     * 开屏广告展示统计 适用于广点通，后台对接的SDK，组装广告，
     *
     * @param resource 取值：2：广点通SDK 4：百度SDK 10：头条SDK
     */
    private void statisticSplashTypeAdShow(int resource, String adsCode) {
        if (isFromAgreement) {
            if (adsCode.equals("mobile_xieyi_ad_kp_code")) {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_1stopen_kp_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_1stopen_kp_show");
            } else if (adsCode.equals("mobile_xieyi_ad_kp_code_backup")) {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_1stopen_bxkp_show");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_1stopen_bxkp_show");
            }
        } else {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_open_kp_show");
            UMMobileAgentUtil.onEvent("xbagg_ad_open_kp_show");
        }
        statisticThreeLayerAdCodeShow(resource, adsCode);
    }

    /**
     * 开屏广告展示统计 适用于自渲染类广告SDK，
     *
     * @param aggAd 广告bean
     */
    private void statisticNativeAdShow(AdInfoBean aggAd) {
        if (isUserAgreement) {
            if (aggAd.getAdParam() == null) return;
            if (aggAd.getAdParam().getAdsCode().equals("mobile_xieyi_ad_kp_code")) {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_1stopen_kp_show");
                UMMobileAgentUtil.onEvent("xbagg_ad_1stopen_kp_show");
            } else if (aggAd.getAdParam().getAdsCode().equals("mobile_xieyi_ad_kp_code_backup")) {
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_1stopen_bxkp_show");
                UMMobileAgentUtil.onEvent("xbagg_ad_1stopen_bxkp_show");
            }
        } else {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_open_kp_show");
            UMMobileAgentUtil.onEvent("xbagg_ad_open_kp_show");

        }
        if (aggAd.getAdParam().getSource() == 4) {
            UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
        } else if (aggAd.getAdParam().getSource() == 2 || aggAd.getAdParam().getSource() == 26) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
        }
        statisticThreeLayerAdCodeShow(aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsCode());
    }

    /**
     * 开启a,b,c三级广告数据统计
     *
     * @param resource
     * @param adsCode
     */
    private void statisticThreeLayerAdCodeShow(int resource, String adsCode) {
        switch (adsCode) {
            case "mobile_ad_open_a_code":
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_a_all_display_number_success");
                UMMobileAgentUtil.onEvent("xbagg_ad_kp_a_all_display_number_success");
                if (resource == 2) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_a_gdt_display_number_success");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_a_gdt_display_number_success");
                } else if (resource == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_a_tt_display_number_success");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_a_tt_display_number_success");
                }
                break;
            case "mobile_ad_open_b_code":
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_b_all_display_number_success");
                UMMobileAgentUtil.onEvent("xbagg_ad_kp_b_all_display_number_success");
                if (resource == 2) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_b_gdt_display_number_success");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_b_gdt_display_number_success");
                } else if (resource == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_b_tt_display_number_success");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_b_tt_display_number_success");
                }
                break;
            case "mobile_ad_open_c_code":
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_c_all_display_number_success");
                UMMobileAgentUtil.onEvent("xbagg_ad_kp_c_all_display_number_success");
                if (resource == 2) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_c_gdt_display_number_success");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_c_gdt_display_number_success");
                } else if (resource == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_c_tt_display_number_success");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_c_tt_display_number_success");
                }
                break;
            default:
                break;
        }


    }

    /**
     * 开屏广告点击统计 适用于广点通，后台对接的SDK，组装广告，
     *
     * @param resource 取值：2：广点通SDK 4：百度SDK 10：头条SDK
     */
    private void statisticSplashTypeAdClick(int resource, String adsCode) {
        if (isFromAgreement) {
            if (adsCode.equals("mobile_xieyi_ad_kp_code")) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_1stopen_kp_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_1stopen_kp_click");
            } else if (adsCode.equals("mobile_xieyi_ad_kp_code_backup")) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_1stopen_bxkp_click");
                UMMobileAgentUtil.onEventBySwitch("xbagg_ad_1stopen_bxkp_click");
            }
        } else {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_open_kp_click");
            UMMobileAgentUtil.onEvent("xbagg_ad_open_kp_click");
        }
        statisticThreeLayerAdCodeClick(resource, adsCode);
    }

    /**
     * 开屏广告点击统计 适用于自渲染类广告SDK，
     *
     * @param aggAd 广告bean
     */
    private void statisticNativeAdClick(AdInfoBean aggAd) {

        if (isUserAgreement) {
            if (aggAd.getAdParam() == null) return;
            if (aggAd.getAdParam().getAdsCode().equals("mobile_xieyi_ad_kp_code")) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_1stopen_kp_click");
                UMMobileAgentUtil.onEvent("xbagg_ad_1stopen_kp_click");
            } else if (aggAd.getAdParam().getAdsCode().equals("mobile_xieyi_ad_kp_code_backup")) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_1stopen_bxkp_click");
                UMMobileAgentUtil.onEvent("xbagg_ad_1stopen_bxkp_click");
            }
        } else {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_open_kp_click");
            UMMobileAgentUtil.onEvent("xbagg_ad_open_kp_click");
        }
        if (aggAd.getAdParam().getSource() == 4) {
            UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
        } else if (aggAd.getAdParam().getSource() == 2 || aggAd.getAdParam().getSource() == 26) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
        }
        statisticThreeLayerAdCodeClick(aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsCode());
    }

    /**
     * 开启a,b,c三级广告数据统计
     *
     * @param resource
     * @param adsCode
     */
    private void statisticThreeLayerAdCodeClick(int resource, String adsCode) {
        switch (adsCode) {
            case "mobile_ad_open_a_code":
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_a_all_click");
                UMMobileAgentUtil.onEvent("xbagg_ad_kp_a_all_click");
                if (resource == 2) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_a_gdt_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_a_gdt_click");

                } else if (resource == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_a_tt_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_a_tt_click");

                }
                break;
            case "mobile_ad_open_b_code":
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_b_all_click");
                UMMobileAgentUtil.onEvent("xbagg_ad_kp_b_all_click");
                if (resource == 2) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_b_gdt_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_b_gdt_click");
                } else if (resource == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_b_tt_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_b_tt_click");

                }
                break;
            case "mobile_ad_open_c_code":
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_c_all_click");
                UMMobileAgentUtil.onEvent("xbagg_ad_kp_c_all_click");
                if (resource == 2) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_c_gdt_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_c_gdt_click");
                } else if (resource == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_c_tt_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_c_tt_click");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始广告跳过倒计时
     */
    private void startAdCountdown() {
        LogUtils.logi("startSplashTimeOutCount-----true");
        if (mTvSkip != null) {
            mTvSkip.setVisibility(View.VISIBLE);
            mTvSkip.setOnClickListener(this);

        }
        mTimeOutDisposable = Flowable
                .intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mTvSkip != null) {
                            mTvSkip.setText("跳过 " + (6 - aLong - 1));
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!isClickAd) {
                            goToMain();
                        }
                    }
                })
                .subscribe();
    }

    /**
     * success is used to stop the overall timeout; fail starts the fallback for that level and
     * records the failed code. A null listener, as from initView, means no fallback.
     */
    private interface SplashAdListener {
        /**
         * 成功
         */
        void success();

        /**
         * 失败
         */
        void fail();
    }

    /**
     * 用户协议或者开屏广告 超时
     */
    private void startToMainTimeOutCount(final boolean isUserAgreement) {
        int count = 5;
        if (isUserAgreement) {
            count = 8;
        }

        final int finalCount = count;
        mGoMainTimeOutDisposable = Flowable.intervalRange(0, finalCount, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.i("AggAd", "startToMainTimeOutCount: " + (finalCount - aLong));
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (isUserAgreement || isFromAgreement) {
                            goToMain();
                        } else if (!isLoadNativeAd) {//尚未加载组装广告时，按超时继续加载B、C级广告
                            LogUtils.i("AggAd", "startToMainTimeOutCount:" + isLoadNativeAd);
                            loopLoadAd(true);
                        }
                    }
                }).subscribe();
    }

    /**
     * The field is not cleared, so calling this again only disposes an already disposed
     * subscription, which is a no-op.
     */
    private void stopToMainTimeOutCount() {
        if (mGoMainTimeOutDisposable != null) {
            mGoMainTimeOutDisposable.dispose();
        }
    }

    /**
     * A config whose resource is 1 is shown as a local image. Any other value goes to
     * SplashAdManager, which renders into mRlOpenScreenReal with mTvSkip. The skip text is hidden
     * first, and the callbacks below map the SDK events onto this screen's flags and listener.
     */
    private void processStartSplashData(final MobileAdConfigBean configBean, final SplashAdListener adListener) {
        if (configBean.getDetail().getResource() == 1) {
            startLocalSplashAd(configBean);
        } else {
            focusTime = System.currentTimeMillis();
            mRlOpenScreenReal.setVisibility(View.VISIBLE);
            mTvSkip.setVisibility(View.INVISIBLE);
            SplashAdManager.getInstance().getSplashAdConfig(SplashActivity.this, mRlOpenScreenReal, mTvSkip, new AdCallbacks.SplashAdListener() {
                @Override
                public void onADDismissed() {
                    LogUtils.i("Tracer:Class name = NewSplashActivity ,methodname = onADDismissed ,111");
                    if (SplashActivity.this.isFinishing()) {
                        return;
                    }
                    if (mTimeOutDisposable != null) {
                        mTimeOutDisposable.dispose();
                    }
                    LogUtils.i("Tracer:Class name = NewSplashActivity ,methodname = onADDismissed ,222 isResumed= " + isResumed);

                    if (isResumed) {
                        goToMain();
                    }
                    shouldJump = true;
                }

                @Override
                public void onNoAD() {
                    LogUtils.i("Tracer:Class name = NewSplashActivity ,methodname = onNoAD ,111");
                    if (!SplashActivity.this.isFinishing()) {
                        if (adListener != null) {
                            adListener.fail();
                        }
                    }
                }

                @Override
                public void onADPresent() {
                    LogUtils.i("Tracer:Class name = NewSplashActivity ,methodname = onADPresent ,111 ad show time = " + (System.currentTimeMillis() - focusTime));
                    if (SplashActivity.this.isFinishing()) {
                        return;
                    }
                    if (adListener != null) {
                        adListener.success();
                    }

                    //修改iv的scaleType为FIT_XY
                    try {
                        // Only ImageViews that are direct children of the container, or children
                        // of a direct child ViewGroup, are set to FIT_XY; deeper levels keep their
                        // scale type, and any exception is logged.
                        for (int i = 0; i < mRlOpenScreenReal.getChildCount(); i++) {
                            View childAt = mRlOpenScreenReal.getChildAt(i);
                            if (childAt instanceof ViewGroup) {
                                ViewGroup viewGroup = (ViewGroup) childAt;
                                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                                    if (viewGroup.getChildAt(j) instanceof ImageView) {
                                        LogUtils.logi("SplashActivity-onADPresent-324-- ");
                                        ((ImageView) viewGroup.getChildAt(j)).setScaleType(ImageView.ScaleType.FIT_XY);
                                    }
                                }
                            } else if (childAt instanceof ImageView) {
                                LogUtils.logi("SplashActivity-onADPresent-330---- ");
                                ((ImageView) childAt).setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        }

                    } catch (Exception e) {
                        LogUtils.logi("SplashActivity-onADPresent-331- ", e);
                    }
                    LogUtils.i("Tracer:Class name = NewSplashActivity ,methodname = onADPresent ,222");

                    LogUtils.e("performance--开屏广告加载时间-->" + (System.currentTimeMillis() - splashOnStartTime));
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            if (configBean.getDetail() != null) {
                                MobileAdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), "", configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 0);
                                statisticSplashTypeAdShow(configBean.getDetail().getResource(), configBean.getDetail().getAdsCode());
                            }
                            LogUtils.logi("onADPresent.....");
                        }
                    });

                }

                @Override
                public void onADClicked() {
                    if (SplashActivity.this.isFinishing()) {
                        return;
                    }
                    LogUtils.logi("onADClicked.....");
                    if (mTimeOutDisposable != null) {
                        mTimeOutDisposable.dispose();
                    }
                    shouldJump = true;
                    if (configBean.getDetail() != null) {
                        MobileAdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), "", configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 1);
                        statisticSplashTypeAdClick(configBean.getDetail().getResource(), configBean.getDetail().getAdsCode());
                    }
                }
            }, configBean);
        }
    }

    /**
     * Goes home at once if the config, its detail, the image view or the image URL is missing. The
     * image is loaded with DiskCacheStrategy.NONE, so it is fetched again on every launch. A ready
     * image is reported, pending handler work is cleared and SKIP_TO_MAIN is sent; a load failure
     * goes home.
     */
    private void startLocalSplashAd(final MobileAdConfigBean configBean) {
        LogUtils.logi("startLocalSplashAd....");
        if (null == configBean || configBean.getDetail() == null || mIvAdCpm == null) {
            goToMain();
            return;
        }
        LogUtils.e("performance--开屏广告加载时间-->" + (System.currentTimeMillis() - splashOnStartTime));
        final String url = configBean.getDetail().getAdsImg();
        if (TextUtils.isEmpty(url)) {
            goToMain();
            return;
        }
        mIvAdCpm.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new GlideDrawableImageViewTarget(mIvAdCpm) {//资源准备好后回调这个函数
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        LogUtils.logi("onResourceReady..." + configBean.getDetail());
                        if (configBean.getDetail() != null) {
                            MobileAdReportUtil.reportSelfAd(configBean.getDetail().getAdName(), configBean.getDetail().getWebUrl(), 7, configBean.getDetail().getAdsCode(), configBean.getDetail().getClassCode(), configBean.getDetail().getId());

                        }
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                        UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessage(SKIP_TO_MAIN);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        LogUtils.logi("onLoadFailed...");
                        super.onLoadFailed(e, errorDrawable);
                        goToMain();//加载广告失败，也要跳转主界面
                    }
                });
    }

    /**
     * Only the skip text is registered with this listener, in initView and startAdCountdown.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_skip) {
            goToMain();
        }
    }

    /**
     * Request code 1 restarts initData and resets the go-setting preference before the
     * authorization statistics are sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            LogUtils.i("target", "   onActivityResult");
            initData();
            PrefsUtil.getInstance().applyBoolean("key_go_setting", false);
            mTarget26Helper.statisticAuthorizationUser();
        }
    }

    /**
     * 回到主界面
     */
    private void goHomePage() {
        startActivity(new Intent(this, MobileHomeActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // 用户操作统计
                MobileAdReportUtil.reportUserOperateStatistics(NewSplashActivity.class.getSimpleName(), "Start_App_Splash", 1);
            }
        });
        finish();
    }

    /**
     * Asks TaskIntentService to run its delayed ad-config action; both guide routes call it before
     * starting their screen.
     */
    private void requestAdConfig() {
        Intent intent = new Intent(this, TaskIntentService.class);
        intent.setAction("action_ad_config_delay");
        startService(intent);
    }

    /**
     * 防止内存泄露
     */
    static class MyHandler extends Handler {
        final WeakReference<SplashActivity> mActivity;

        private MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
