/*
 * Runs the launch screen. It first gates startup on a signature check, the API level and the
 * agreement and permission flow in Target26Helper, then tries splash and native ads from several
 * ad codes before moving to the next screen. After initData, the presenter calls back into
 * showSplashAd, showNativeAd and showSelfAd, and failures fall through levels A, B and C via
 * loopLoadAd, loadLevelBAd and loadLevelCAd. The isShowAd flag lets only one ad take the screen;
 * mGoMainTimeOutDisposable acts as a watchdog and mTimeOutDisposable drives the visible skip
 * countdown. Navigation goes through goToMain, apart from the offline path in onCreate that calls
 * goHomePage, and onPause releases timers, handler and presenter once the activity is finishing.
 */
package com.syrolia.assist.kp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.seldeno.next.common.config.LegalConfig;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.ADActivity;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.shyz.bigdata.clientanaytics.lib.ClickAnalytics;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.battery.view.CenterTextView;
import com.syrolia.assist.bean.GuideViewBean;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.clear.bean.FilePathInfoClean;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.control.FinishConfigManager;
import com.syrolia.assist.finish.widget.CleanCircleBtnRippleView;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;
import com.syrolia.assist.ggao.view.DownloadConfirmDialog;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.kp.contract.SplashContract;
import com.syrolia.assist.kp.model.SplashModel;
import com.syrolia.assist.kp.presenter.SplashPresenter;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.main.view.SecondLaunchGarbageClearActivity;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.service.TaskIntentService;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.CleanUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.DateUtils;
import com.syrolia.assist.utils.HttpApiUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.SignCheck;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.notch.helper.ThreadUtils;
import com.syrolia.assist.widget.ShimmerLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends Activity implements SplashContract.View, View.OnClickListener {

    /**
     * What value sent to mHandler after a local image ad has loaded; MyHandler hands every message
     * straight to the base Handler.
     */
    private static final int SKIP_TO_MAIN = 1;

    /**
     * Root layout taken from the shared library resources; loadNativeAd paints its background
     * white once a native ad takes the screen.
     */
    private RelativeLayout root;

    /**
     * Full-image view for style-5 self ads; it is also the view handed to CommonAppUtils.postDelay
     * for the delayed steps of self-ad handling.
     */
    ImageView iv_self_splash_ad;

    private RxManager mRxManager;
    private MobileAdConfigBean mConfigBean;
    /**
     * Filled in loadNativeAd when the ad can be reported; statisticNativeAdClick reads its image
     * URL, so click statistics expect loadNativeAd's report step to have run first.
     */
    private MobileFinishNewsData.DataBean mDataBean;
    /**
     * Container into which AdConfigManager renders SDK splash ads; setSplashViewVisible and
     * setNativeViewVisible toggle it against the native ad container.
     */
    private RelativeLayout mRlOpenScreenReal;
    /**
     * Target for the local image ad that startLocalSplashAd draws when a config's resource value
     * is 1.
     */
    private ImageView mIvAdCpm;
    /**
     * Skip label; initView and startAdCountdown route its clicks to onClick, and
     * processStartSplashData hides it and passes it to AdConfigManager with the splash container.
     */
    TextView mTvSkip;
    /**
     * Set when an ad click should defer navigation; onResume then calls goToMain, and the
     * countdowns skip their automatic jump while it is true.
     */
    private boolean isClickAd;
    /**
     * One-ad guard: once true, processStartSplashData, loadNativeAd and the delayed body of
     * showSelfAd return early, so late ad callbacks cannot replace what is on screen. goToMain
     * resets it to false once, to let the extra after-ABC splash through.
     */
    private boolean isShowAd;
    /**
     * Makes goToMain try the extra "mobile_sq_ad_open_abclater_kp_code" splash at most once per
     * activity; the failure path calls goToMain again, which then navigates.
     */
    private boolean isShowAfterAd;
    /**
     * Set when the A or B open code reports a cached native ad, just before loadNativeAd is called
     * for it.
     */
    private boolean isLoadNativeAd;
    /**
     * True between onResume and onPause; the delayed jump after an SDK splash dismissal and the
     * download-confirm dismissal navigate only while it is true.
     */
    private boolean isResumed = false;

    /**
     * onADDismissed sets it as well, so any SDK splash dismissal also ends in goToMain from
     * onResume.
     */
    private boolean shouldJump = false; // 是否应该跳转至下一页面（点击广告时设置为true，onResume再跳转，因为回退时会回调onResume）
    /**
     * Six-second countdown of the full-screen video layout built in showGdtVideoAd; disposed in
     * onPause when the activity is finishing.
     */
    private Disposable disposable;
    /**
     * Ad currently chosen for display, set by loadNativeAd or showSelfAd; null means no native or
     * self ad was obtained, which makes loadLevelCAd add the backup self ad and
     * initNewNativeSplash jump on.
     */
    private AggAd mSplashAd;
    /**
     * Stub holding template ads; showGdtVideoAd checks its visibility so the video layout is not
     * drawn over a template ad.
     */
    private ViewStub mExpressAdViewStub;
    /**
     * Set to null in onPause once the activity is finishing.
     */
    private SplashPresenter mPresenter;
    /**
     * Set when the permission helper sends the user to settings; the next onPause shows the notify
     * prompt and clears it.
     */
    private boolean isGoSetting;
    /**
     * False while the download-confirm dialog is open; after an ad click, the skip countdown's
     * completion navigates only once this has turned true.
     */
    private boolean isAdConfirmDismiss;
    /**
     * Set when startAdCountdown completes; the download-confirm dialog navigates on dismissal only
     * after that.
     */
    private boolean isAdCountDown;
    /**
     * Cleared on the offline path of onCreate so that onPause does not post a delayed finish while
     * that path is still showing the home jump or the agreement dialog.
     */
    private boolean shouldFinish = true;
    /**
     * Six-second skip countdown from startAdCountdown or startAdCountdown2; SDK splash dismissal
     * and click dispose it so its completion no longer triggers goToMain.
     */
    private Disposable mTimeOutDisposable;
    /**
     * Main-thread handler for posted jumps and thread hops; its callbacks are removed and the
     * field set to null in onPause when finishing.
     */
    private MyHandler mHandler;
    /**
     * Latch that stops goToMain from starting a next screen twice; both navigation branches set
     * it.
     */
    private boolean isGoToMani;
    /**
     * Drives the agreement dialog, runtime permissions and storage checks; the listener installed
     * in onCreate decides when initData runs.
     */
    private Target26Helper mTarget26Helper;
    /**
     * Watchdog from startToMainTimeOutCount that calls goToMain when no ad appears in time; each
     * successful ad show disposes it.
     */
    private Disposable mGoMainTimeOutDisposable;
    /**
     * True when the ad code's stored config has bdStyle 40; it selects initNewNativeSplash over
     * showNormalAd and decides which label startAdCountdown updates.
     */
    private boolean mIsNew3dStyle;
    /**
     * Last config passed to showNativeAd; used for the statistics reported in loadNativeAd and
     * statisticNativeAdClick.
     */
    private MobileAdConfigBean mAdConfigBean;
    /**
     * Start time taken in onStart, used to log how long the local image ad took to begin.
     */
    private long splashOnStartTime;
    /**
     * Set when an SDK splash request starts; onADPresent logs the time elapsed since.
     */
    private long focusTime;
    /**
     * GDT-type native ad data currently bound; onResume resumes it and onDestroy destroys it.
     */
    private NativeUnifiedADData mNativeUnifiedADData;
    private MediaView mMediaView;
    private ShimmerLayout mShimmerViewContainer;
    /**
     * Native ad container found lazily by inflateNativeAdView; being non-null also tells
     * showGdtVideoAd that the normal native layout is already in use.
     */
    private GdtAdContainer mGdtAdContainer;
    private TextView mSplashAdButton;
    private ImageView mSplashAdImg;
    private CenterTextView mSplashAdDesc;
    private TextView mSplashAdTitle;
    private LinearLayout mSplashAdContainer;
    private ImageView mSplashAdLogo;
    /**
     * Inflated full-screen video layout; kept so the stub is inflated once, and showNormalAd draws
     * nothing once it exists.
     */
    private View mInflate;
    /**
     * Self ad picked in showSelfAd; whether its lead package is installed decides how a click in
     * showSelfAd or showNormalAd navigates.
     */
    private MobileSelfAdBean.DataBean.ListBean mListBean;
    /**
     * True when the agreement is accepted while the "user_agreement" pref still reads true; passed
     * on to loadCommonData.
     */
    private boolean isLoadAgreementData;
    /**
     * Lets only the first download callback of a template ad call goToMain.
     */
    private boolean hasStartDownlod = false;
    /**
     * Value of the "user_agreement" pref (default true) that initData reads just before storing
     * false, so it holds what the pref had before this launch's initData; it switches ad codes,
     * report events and the routes in goToMain.
     */
    private boolean isUserAgreement;
    /**
     * Endless arrow bounce started by startArrowAnim; cancelled in onPause when finishing.
     */
    private Animation arrowAnim;
    private FrameLayout mFlTtVideo;
    private ImageView mAdImage;
    private TextView mAdTitle;
    private ImageView mAdIcon;
    private TextView mAdDesc;
    private TextView mAdButton;
    private ImageView mAdLogo;
    private ImageView mIvAdArrow;
    private TextView mTvAdCountDown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Integrity gate: on API 21 and above, a failed signature check shows a dialog that cannot
        // be cancelled and whose only button exits the process, and if that dialog cannot be built
        // the process exits at once. The return keeps every later setup step from running; below
        // API 21 a failed check falls through to normal startup.
        SignCheck signCheck = new SignCheck(this);
        boolean check = signCheck.check();
        if (!check && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                new AlertDialog.Builder(this, com.seldeno.next.R.style.Theme_AppCompat_Light_Dialog).setMessage("签名效验失败，请前往官方渠道下载正版").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                }).setCancelable(false).create().show();
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(0);
            }
            return;
        }

        // Devices below API 18 only get the warning dialog, and nothing else is set up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Target26Helper.showWarnDialog(this);
            return;
        }

        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means this launch brought an existing task forward, so
        // this extra instance closes at once instead of running the splash flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Registered with AppManager here and removed again in onPause when the activity is
        // finishing.
        AppManager.getAppManager().addActivity(this);
        mHandler = new MyHandler(this);
        mRxManager = new RxManager();
        mPresenter = new SplashPresenter();
        mTarget26Helper = new Target26Helper(this);
        // Both permission outcomes take the same route: with a network connection the ad flow
        // starts in initData, without one the user goes straight on through goToMain.
        mTarget26Helper.setPermissionListener(new Target26Helper.PermissionListener() {
            @Override
            public void onGranted() {
                if(NetWorkUtils.hasNetwork(SplashActivity.this)){
                    initData();
                }else {
                    goToMain();
                }
            }

            @Override
            public void onDenied() {
                if(NetWorkUtils.hasNetwork(SplashActivity.this)){
                    initData();
                }else {
                    goToMain();
                }

            }

            @Override
            public void goSetting() {
                // Remembered so the next onPause shows the notification-permission prompt and
                // resets this flag.
                isGoSetting = true;
            }

            @Override
            public void onAuthAgreement() {
                // After the agreement is accepted: start the app-open step, load application data,
                // splash config and common data, and run initData here only when
                // showFirstInstallPermissionDialog returns true.
                mPresenter.initAppOpen();
                // The pref still reads true (its default) when initData has not yet stored false,
                // which marks this acceptance as a first run for loadCommonData.
                if (PrefsUtil.getInstance().getBoolean("user_agreement", true)) {
                    isLoadAgreementData = true;
                }
                initDataAfterAuthAgreement();
                if(mTarget26Helper.showFirstInstallPermissionDialog()){
                    initData();
                }
            }
        });

        // Offline start, where the presenter is never bound to the view. With the agreement
        // already accepted, goHomePage is posted so it runs after onCreate returns; otherwise the
        // agreement dialog is shown.
        if(!NetWorkUtils.hasNetwork(this)){
            if (LegalConfig.isAuthUserAgreement()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        goHomePage();
                    }
                });
            } else {
                mTarget26Helper.showUserAgreementDialog();
            }
            // Keeps onPause from posting its delayed offline finish while this path is still in
            // progress.
            shouldFinish = false;
            return;
        }

        // Binds the presenter to this view and a new model; from here its results arrive in
        // showSplashAd, showNativeAd and showSelfAd.
        mPresenter.setVM(this, new SplashModel());
        mPresenter.mContext = this;

        // An accepted agreement starts the ad flow now; otherwise the agreement dialog is posted
        // 200 ms later instead of being shown inside onCreate.
        if (LegalConfig.isAuthUserAgreement()) {
            initData();
        } else {
            mHandler.postDelayed(() -> {
                mTarget26Helper.showUserAgreementDialog();
            }, 200);
        }
    }

    /**
     * Runs after agreement acceptance and again on every onPause once the agreement is accepted;
     * initApplicationData has its own once-only latch, but the config and common-data requests go
     * out on each call.
     */
    private void initDataAfterAuthAgreement() {
        initApplicationData(false);
        mPresenter.requestSplashAdConfig();
        mPresenter.loadCommonData(isLoadAgreementData);
    }

    /**
     * Sets the layout and picks the ad codes to request. A first-run launch requests the
     * agreement-time code, its config and the first-launch speed switch, while later launches
     * request the A, B and C open codes. Requests go out only when the operation master switch
     * equals 1, either already cached or delivered later over Bus, and the watchdog started at the
     * end forces goToMain if no ad takes over.
     */
    private void initData() {
        //初始化设备信息
        MobileAppUtil.getDeviceReportInfo(null);
        // The layout must be set before initView looks up views; each later call of initData
        // replaces it again.
        setContentView(R.layout.mobile_activity_final_splash);
        initView();
        isUserAgreement = PrefsUtil.getInstance().getBoolean("user_agreement", true);
        // Switch already cached as 1: request at once. Any other cached value defers to the Bus
        // subscription below.
        if (PrefsUtil.getInstance().getInt("mobile_operation_master_switch") == 1) {
            if (isUserAgreement) {
                mPresenter.requestAd("mobile_xieyi_ad_kp_code");
                mPresenter.requestUserAgreementAdConfig();
                HttpApiUtils.getCommomSwtich("mobile_first_launch_do_speed_func_switch");
            } else {
                mPresenter.requestAd("mobile_ad_open_a_code");
                mPresenter.requestAd("mobile_ad_open_b_code");
                mPresenter.requestAd("mobile_ad_open_c_code");
            }
        } else {
            // Waits for the switch value: 1 starts the same requests as above, any other value
            // goes straight to goToMain. Bus.clear in onPause drops this subscription when
            // finishing.
            Bus.subscribe("mobile_operation_master_switch", new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    if (integer.intValue() == 1) {
                        if (isUserAgreement) {
                            mPresenter.requestAd("mobile_xieyi_ad_kp_code");
                            mPresenter.requestUserAgreementAdConfig();
                            HttpApiUtils.getCommomSwtich("mobile_first_launch_do_speed_func_switch");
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

        // Stored after the read above, so this launch still counts as a first run while the next
        // read of the pref gives false.
        if (isUserAgreement) {
            PrefsUtil.getInstance().putBoolean("user_agreement", false);
        }
        // First-run launches get the shorter watchdog, 8 ticks instead of 10.
        startToMainTimeOutCount(isUserAgreement);
    }

    private void initView() {
        mRlOpenScreenReal = (RelativeLayout) this.findViewById(R.id.rl_open_screen_real);
        root = (RelativeLayout) this.findViewById(com.seldeno.next.R.id.root);
        mIvAdCpm = (ImageView) this.findViewById(R.id.iv_ad_cpm);
        iv_self_splash_ad = (ImageView) this.findViewById(R.id.iv_self_splash_ad);
        mTvSkip = findViewById(R.id.tv_skip);
        // Skip clicks go to onClick, which calls goToMain and then reports the skip.
        mTvSkip.setOnClickListener(this);
        mExpressAdViewStub = (ViewStub) findViewById(R.id.tt_template_viewstub);
    }

    // 打开开屏
    @Override
    public void showSplashAd(String adsCode, MobileAdConfigBean configBean) {
        LogUtils.i("AggAd", "showSplashAd:  " + adsCode);
        // Only the A open code does view work here; other codes reaching this method are logged
        // and left alone. Failure records the code with the presenter and moves to level B through
        // loopLoadAd(false).
        if (adsCode.equals("mobile_ad_open_a_code")) {
            setSplashViewVisible();
            processStartSplashData(configBean, new SplashAdListener() {
                @Override
                public void success() {
                    // The SDK splash now owns the screen, so the watchdog must not jump away under
                    // it.
                    stopToMainTimeOutCount();
                    LogUtils.i("AggAd", " showSplashAd: success " + adsCode);
                }

                @Override
                public void fail() {
                    LogUtils.e("AggAd", " showSplashAd: fail " + adsCode);
                    if (adsCode.equals("mobile_xieyi_ad_kp_code")) {
                        if (mPresenter != null) {
                            mPresenter.requestAd("mobile_xieyi_ad_kp_code_backup");
                        }
                    } else {
                        loopLoadAd(false);
                    }
                    if (mPresenter != null) {
                        mPresenter.addFailedCode(adsCode);
                    }
                }
            });
        }
    }

    // 加载原生广告
    @Override
    public void showNativeAd(String adsCode, MobileAdConfigBean configBean) {
        // Kept for the statistics reported in loadNativeAd and statisticNativeAdClick.
        mAdConfigBean = configBean;
        LogUtils.i("AggAd", "showNativeAd:  " + adsCode + Thread.currentThread().getName());
        // Agreement-time codes load without a cache check; if the activity is already finishing
        // when the response arrives, it is reported as an overtime event.
        if (adsCode.equals("mobile_xieyi_ad_kp_code") ||adsCode.equals("mobile_xieyi_ad_kp_code_backup")) {
            loadNativeAd(adsCode);
            if (isFinishing()) {
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_ad_xieyi_request_overtime");
            }
        } else if (adsCode.equals("mobile_ad_open_a_code")) {
            // A and B codes are drawn only when AggAdManager holds a cached type-4 ad for them;
            // otherwise the flow moves to level B through loopLoadAd.
            if (AggAdManager.get().isHaveAd(4, adsCode, true)) {
                isLoadNativeAd = true;
                LogUtils.i("AggAd", "loadNativeAd:  " + adsCode + "  isShowNativeAd:  " + isLoadNativeAd);
                loadNativeAd(adsCode);
            } else {
                loopLoadAd(false);
            }
        } else if (adsCode.equals("mobile_ad_open_b_code")) {
            if (AggAdManager.get().isHaveAd(4, adsCode, true)) {
                isLoadNativeAd = true;
                LogUtils.i("AggAd", "loadNativeAd:  " + adsCode + "  isShowNativeAd:  " + isLoadNativeAd);
                loadNativeAd(adsCode);
            } else {
                loopLoadAd(false);
            }
        } else if (adsCode.equals("mobile_ad_open_c_code")) {
            // The C code acts only after B has been recorded as failed; loadLevelCAd(true) then
            // ends in goToMain when C has nothing to show.
            if (mPresenter.isAdCodeRequestFail("mobile_ad_open_b_code")) {
                loadLevelCAd(true);
            }
        }
    }

    @Override
    public void showSelfAd(String adsCode) {
        // Self ads wait 2000 ms and then run only if the code is still available and no other ad
        // took the screen in the meantime.
        CommonAppUtils.postDelay(this,iv_self_splash_ad, 2000, () -> {
            if (MobileAdUtils.isSelfAdAvailable(adsCode) && !isShowAd) {
                mListBean = SelfAdManager.getTurnSelfData(adsCode, 4);
                if (mListBean != null) {
                    // Wraps the self ad in an AggAd of type 4 whose origin is the list bean, so
                    // the later instanceof checks on ListBean treat it as a self ad.
                    mSplashAd = new AggAd(AdParam.buildAdConfig(mListBean.getResource(), 4, 0, "", "", adsCode, 0));
                    mSplashAd.setTitle(mListBean.getTitle());
                    mSplashAd.setDescription(mListBean.getDesc());
                    mSplashAd.setOriginAd(mListBean);
                    isShowAd = true;
                    // Style 1 uses the normal native layout; style 5 fills the full image view
                    // with a 4 dp rounded image and runs its own countdown.
                    if(mListBean.getStyleType() == 1){
                        showNormalAd(adsCode);
                    }else if(mListBean.getStyleType() == 5){
                        startAdCountdown2();
                        iv_self_splash_ad.setVisibility(View.VISIBLE);
                        Glide.with(this).load(mListBean.getImages()).asBitmap().into(new BitmapImageViewTarget(iv_self_splash_ad) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.
                                        create(SplashActivity.this.getResources(), resource);
                                roundedBitmapDrawable.setCornerRadius(DensityUtils.dp2px(MobileAppUtil.getContext(), 4));
                                iv_self_splash_ad.setImageDrawable(roundedBitmapDrawable);
                            }
                        });
                        iv_self_splash_ad.setOnClickListener(view -> {
                            // With the lead package installed, the click only marks isClickAd so
                            // onResume navigates on return; otherwise goToMain runs 500 ms later.
                            // SelfAdManager handles the click in both cases.
                            if (MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), mListBean.getLeadProdPackageName())) {
                                isClickAd = true;
                            } else {
                                CommonAppUtils.postDelay(this,iv_self_splash_ad, 500, () -> {
                                    goToMain();
                                });
                            }
                            SelfAdManager.onSelfAdClick(this, (MobileSelfAdBean.DataBean.ListBean) mSplashAd.getOriginAd());
                        });
                    }
                    // Per-code display counter, raised whenever a bean is picked: the first
                    // display stores 1, the next 2.
                    Sp.put(adsCode + "hasDisplayCount", Sp.getInt(adsCode + "hasDisplayCount") + 1);
                }
            }
        });
    }

    @Override
    public void goToMain() {
        // Central exit of the ad flow. The first call may start one extra splash instead;
        // otherwise it opens the accelerate screen on a first run, the second-launch garbage flow
        // when the guide config allows it today, or the home screen.
        ClickAnalytics.onDesktopIconStart(this);
        //ABC开屏之后的开屏广告还没展示过时，先展示一次
        if (!isShowAfterAd && !isUserAgreement && MobileAdUtils.isAdAvailable("mobile_sq_ad_open_abclater_kp_code")) {
            // Extra splash step, tried once per activity on non-first-run launches: isShowAd is
            // reset so processStartSplashData accepts it, the splash container is shown again and
            // the watchdog restarts with 10 ticks. Failure calls goToMain again, which skips this
            // step because isShowAfterAd is already true.
            isShowAfterAd = true;
            isShowAd = false;
            mRlOpenScreenReal.setVisibility(View.VISIBLE);
            startToMainTimeOutCount(false);
            MobileAdConfigBean configBean = PrefsUtil.getInstance().getObject("mobile_sq_ad_open_abclater_kp_code", MobileAdConfigBean.class);
            processStartSplashData(configBean, new SplashAdListener() {
                @Override
                public void success() {
                    try {
                        MobileAdUtils.updateAdCodeUsage("mobile_sq_ad_open_abclater_kp_code");
                        int count;
                        // Hides every sibling of the splash container except the skip label, so
                        // only the new splash stays visible; any error while walking the children
                        // is swallowed.
                        ViewParent parent = mRlOpenScreenReal.getParent();
                        if (parent instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) parent;
                            count = viewGroup.getChildCount();
                            for (int i = 0; i < count; i++) {
                                View child = viewGroup.getChildAt(i);
                                if (child.getId() != R.id.rl_open_screen_real && child.getId() != R.id.tv_skip) {
                                    child.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    stopToMainTimeOutCount();
                    LogUtils.d("AggAd", "后 showSplashAd: success " + configBean.getDetail().getAdsCode());
                }

                @Override
                public void fail() {
                    LogUtils.e("AggAd", "后 showSplashAd: fail " + configBean.getDetail().getAdsCode());
                    goToMain();
                }
            });
            // Returns without navigating; the extra splash's end, its failure or the watchdog
            // calls goToMain later.
            return;
        }
        if (!isUserAgreement) {
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_fscqd_click");
        }
        // Latch check; both branches below set isGoToMani, so repeated calls from timers and
        // callbacks do nothing.
        if (!isGoToMani) {
            // First-run speed path, taken when the cached switch is 1: loads the installed app
            // list, requests the video ad config, records the memory and guide prefs, then starts
            // the accelerate screen and closes this one.
            if (isUserAgreement && PrefsUtil.getInstance().getInt("mobile_first_launch_do_speed_func_switch") == 1) {
                MobileManagerApplication.apkInfoList = MobileAppUtil.getUserApp(getBaseContext());
                //显示第一次加速
                MobileAdUtils.requestAdConfig("mobile_sq_ad_speed_lastpower_video_code");
                Intent accIntent = new Intent(this, CleanAccelerateAnimationActivity.class);
                accIntent.putExtra("key_from_launcher", true);
                // Random size passed as text: nextInt(500) + 100 gives 100 to 599, so 300 becomes
                // 300 * 1024 * 1024 = 314572800; the largest value, 599, still fits in an int.
                int third = new Random().nextInt(500) + 100;
                accIntent.putExtra("size", String.valueOf(third * 1024 * 1024));
                accIntent.putExtra("page", "ACCELERATE");
                accIntent.putExtra("killactivity", "YES");
                PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", (System.currentTimeMillis()));
                PrefsUtil.getInstance().putBoolean("mobile_first_scan_memory_tag", true);
                PrefsUtil.getInstance().putString("speed_click", DateUtils.getDateTime() + "1");
                com.syrolia.assist.utils.Sp.put("hasShowSpeedGuide", true);
                isGoToMani = true;
                startActivity(accIntent);
                finish();
                MobileAdUtils.getFinishAdSwitchData("mobile_sy_ad_bucaozuo_video_code", 4);
            } else {
                // Second-launch path: needs a stored guide config whose first detail has a
                // non-zero noFirstGuideType, and applies only to non-first-run launches.
                GuideViewBean guideViewBean = Sp.getObj("guideViewBean", GuideViewBean.class);
                if (guideViewBean != null && guideViewBean.getDetail() != null && guideViewBean.getDetail().size() > 0
                        && guideViewBean.getDetail().get(0).getNoFirstGuideType() != 0 && !isUserAgreement) {
                    GuideViewBean.DetailBean detailBean = guideViewBean.getDetail().get(0);
                    String finishClickTime = PrefsUtil.getInstance().getString("request_dynamic_function_today");
                    int count = Sp.getInt("showSecondLaunchCount");
                    // The stored count is treated as stale and restarts at 0 unless today's click
                    // time says otherwise. With a daily limit of 2, counts 0 and 1 open the
                    // garbage flow and store 1 and 2; a third launch that day goes home.
                    if (!DateUtils.hasClickedToday(finishClickTime)) {
                        count = 0;
                    }
                    LogUtils.d("logMaster", "SplashActivity;goToMain showSecondLaunchCount:" + count);
                    if (count < detailBean.getDailyEnableLimit()) {
                        startGarbage();
                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_sy_fscqd_clear_show");
                        Sp.put("showSecondLaunchCount", count + 1);
                        finish();
                    } else {
                        startActivity(new Intent(this, MobileHomeActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, MobileHomeActivity.class));
                }
                // The fade transition, watchdog stop and launch report apply to every destination
                // of this branch; the activity then finishes and sets the latch.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                stopToMainTimeOutCount();
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_open_app_icon");
                finish();
                isGoToMani = true;
            }
        }
    }

    /**
     * 开始检测快速垃圾清理
     */
    private void startGarbage() {
        // Requests ad and finish-page config first.
        requestAdConfig();
        // A garbage clean recorded less than 180000 ms (3 minutes) ago opens the finish page
        // directly; otherwise the clear activity starts. Math.abs also treats a time ahead of the
        // clock as recent, and a missing pref (0) always leads to the clear activity.
        if (Math.abs(System.currentTimeMillis() -
                PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time",0)) < (180000L)) {
            jump2FinishPage(PageType.FROM_CLEAN);
            MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_sy_fscqd_yd_clear_finish_show");
        } else {
            startActivity(new Intent(this, SecondLaunchGarbageClearActivity.class));
        }
    }

    private void jump2FinishPage(int from) {
        // Records the jump time, marks clean-originated jumps with type_jump 1, and preloads news
        // and ads for that origin before the finish page starts.
        FinishRouter finishRouter = new FinishRouter(this);
        Bundle bundle = new Bundle();
        Constants.finishPageJumpTime = System.currentTimeMillis();
        if (from == PageType.FROM_CLEAN)
            bundle.putInt("type_jump", 1);
        finishRouter.preloadNewsAndAdByConfig(from);
        bundle.putInt("from", from);
        bundle.putBoolean("key_is_interval_finish", true);
        finishRouter.startFinishActivity(bundle);
    }

    /**
     * 初始化原生广告视图
     */
    private void inflateNativeAdView() {
        // Views are looked up once; a non-null mGdtAdContainer marks the lookup as done.
        if (mGdtAdContainer == null) {
            mGdtAdContainer = (GdtAdContainer) findViewById(R.id.splash_gdt_ad_container);
            mSplashAdLogo = (ImageView) findViewById(R.id.splash_ad_logo);
            mSplashAdImg = (ImageView) findViewById(R.id.splash_ad_img);
            mSplashAdTitle = (TextView) findViewById(R.id.splash_ad_title);
            mSplashAdDesc = (CenterTextView) findViewById(R.id.splash_ad_desc);
            mSplashAdButton = (TextView) findViewById(R.id.splash_ad_button);
            mSplashAdContainer = (LinearLayout) findViewById(R.id.splash_ad_container);
            // Phone models containing "TAG-AL00" give the button a 10 px top margin; setMargins
            // takes pixels, not dp.
            if (BaseHttpParamUtils.getPhoneModel().contains("TAG-AL00")) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSplashAdButton.getLayoutParams();
                params.setMargins(0, 10, 0, 0);
                mSplashAdButton.setLayoutParams(params);
            }
        }
    }

    private void setSplashViewVisible() {
        if (isFinishing()) return;
        if (mRlOpenScreenReal == null) return;
        // The native container is hidden only while no ad is showing, so a native ad already on
        // screen stays visible.
        if (mGdtAdContainer != null && !isShowAd) {
            mGdtAdContainer.setVisibility(View.GONE);
        }
        mRlOpenScreenReal.setVisibility(View.VISIBLE);
    }

    private void setNativeViewVisible() {
        if (mRlOpenScreenReal == null) return;
        if (isFinishing()) return;
        // Looks up the native views first, so mGdtAdContainer is non-null before it is made
        // visible; the splash and template areas are hidden.
        inflateNativeAdView();
        mGdtAdContainer.setVisibility(View.VISIBLE);
        mRlOpenScreenReal.setVisibility(View.GONE);
        mExpressAdViewStub.setVisibility(View.GONE);
    }

    private void loopLoadAd(boolean isTimeOut) {
        // Level B touches views, so calls from other threads are posted through mHandler; on the
        // main thread it runs at once.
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

    private void loadLevelBAd(boolean isTimeOut) {
        LogUtils.i("AggAd", "loadLevelBAd:  " + isTimeOut);
        // Level B: a splash-type config for B is tried as an SDK splash, and its failure moves to
        // level C on the main thread and records B as failed.
        MobileAdConfigBean configBean = mPresenter.getSplashTypeAdConfigBean("mobile_ad_open_b_code");
        if (configBean != null) {
            setSplashViewVisible();
            processStartSplashData(configBean, new SplashAdListener() {
                @Override
                public void success() {
                    LogUtils.i("AggAd", " loadLevelBAd: success ");
                    stopToMainTimeOutCount();
                }

                @Override
                public void fail() {
                    LogUtils.e("AggAd", " loadLevelBAd: fail ");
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
        }
        // A native ad request goes out whether or not B had a splash-type config.
        mPresenter.requestNativeAd();
    }

    private void loadLevelCAd(boolean isTimeOut) {
        LogUtils.i("AggAd", "loadLevelCAd:  " + isTimeOut);
        // Level C: a splash-type config is tried first; without one, a cached native ad for C is
        // drawn, with the backup self ad added when no ad was obtained. Only calls flagged as
        // timeouts end in goToMain when C yields nothing.
        MobileAdConfigBean mAdConfigBean = mPresenter.getSplashTypeAdConfigBean("mobile_ad_open_c_code");
        if (mAdConfigBean != null) {
            setSplashViewVisible();
            processStartSplashData(mAdConfigBean, new SplashAdListener() {
                @Override
                public void success() {
                    LogUtils.i("AggAd", " loadLevelCAd: success ");
                    stopToMainTimeOutCount();
                }

                @Override
                public void fail() {
                    LogUtils.e("AggAd", " loadLevelCAd: fail ");
                    if (isTimeOut) {
                        goToMain();
                    }
                    mPresenter.addFailedCode("mobile_ad_open_c_code");
                }
            });
        } else if (AggAdManager.get().isHaveAd(4, "mobile_ad_open_c_code", true)) {
            LogUtils.i("AggAd", "组装 loadLevelCAd: loadNativeAd ");
            loadNativeAd("mobile_ad_open_c_code");
            //没有原生广告时用自营广告兜底
            if (mSplashAd == null) {
                loadSelfAd();
            }
        } else if (isTimeOut) {
            goToMain();
        }
    }

    private void loadNativeAd(final String adsCode) {
        //广告已经展示的时候就不展示不重复加载了
        if (isShowAd) return;
        // Ad fetch and view work run on the UI thread; runOnUiThread runs the body at once when
        // the caller is already there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fetches the cached type-4 ad for this code; statistics are reported before the
                // null check whenever both the config and the ad's parameters exist.
                mSplashAd = AggAdManager.get().getAd(4, adsCode, false, false);
                //上报广告统计
                if (mAdConfigBean != null && mAdConfigBean.getDetail() != null
                        && mSplashAd != null && mSplashAd.getAdParam() != null) {
                    mDataBean = new MobileFinishNewsData.DataBean();
                    AdReporter.reportAdvertStatistics(
                            MobileAppUtil.getFirstLinkTime(),
                            mAdConfigBean.getDetail().getId(),
                            mAdConfigBean.getDetail().getAdsCode(),
                            mAdConfigBean.getDetail().getResource(),
                            mAdConfigBean.getDetail().getAdsId(),
                            0, AdUtils.getSdkVer(mAdConfigBean.getDetail().getResource()),
                            mAdConfigBean.getDetail().getAdType(), AdUtils.getReportTitle(mSplashAd),
                            AdUtils.getReportDesc(mSplashAd), mSplashAd.getMasterCode(), mDataBean.getImageUrl(), true);
                }
                // No ad: nothing changes, and the watchdog stays armed to move on.
                if (mSplashAd == null) {
                    return;
                }
                // From here the ad owns the screen: later loads and splash attempts return early,
                // and the watchdog is stopped.
                isShowAd = true;
                root.setBackgroundColor(getResources().getColor(com.seldeno.next.R.color.white));
                stopToMainTimeOutCount();
                // Dispatch by ad kind: GDT data with a video-type config uses the full-screen
                // video layout, template ads use the template stub, and the rest use the 3D or
                // normal native layout.
                if (mPresenter.getGdtVideoTypeAdConfigBean(adsCode) != null
                        && mSplashAd.getOriginAd() instanceof NativeUnifiedADData) {
                    LogUtils.d("AggAd", "SplashActivity;loadNativeAd mSplashAd 广点通视频:adsCode==" + adsCode);
                    mNativeUnifiedADData = (NativeUnifiedADData) mSplashAd.getOriginAd();
                    showGdtVideoAd(mNativeUnifiedADData);
                    return;
                } else if (mSplashAd.getOriginAd() instanceof TTNativeExpressAd || mSplashAd.getOriginAd() instanceof NativeExpressADView) {
                    showTtTemplateAd(adsCode);
                    return;
                }

                // Agreement-time codes keep the current mIsNew3dStyle, which is false unless an
                // earlier call set it.
                if (!adsCode.contains("mobile_xieyi_ad_kp_code")) {
                    mIsNew3dStyle = isNew3dStyle(adsCode);
                }
                if (mIsNew3dStyle) {
                    initNewNativeSplash(mSplashAd);
                } else {
                    showNormalAd(adsCode);
                }
            }
        });
    }


    // 是否为新3D样式
    private boolean isNew3dStyle(String adsCode) {
        // Reads the config stored in prefs under the ad code; bdStyle 40 means the 3D layout, and
        // a missing config or detail gives false.
        MobileAdConfigBean detailBean = PrefsUtil.getInstance().getObject(adsCode, MobileAdConfigBean.class);
        if (null != detailBean && detailBean.getDetail() != null) {
            int adStyle = detailBean.getDetail().getBdStyle();
            if (adStyle == 40) {
                return true;
            }
        }
        return false;
    }

    private void showTtTemplateAd(String adsCode) {
        // Template ad: starts the skip countdown and renders into tt_template_container. Show
        // stops the watchdog, a click defers the jump to onResume, the first download jumps once,
        // and close jumps and hides the template and skip label.
        isShowAd = true;
        startAdCountdown();
        mExpressAdViewStub.setVisibility(View.VISIBLE);
        ViewGroup nativeAdLayout = (ViewGroup) this.findViewById(R.id.tt_template_container);
        LogUtils.d("AggAd", "SplashActivity;loadNativeAd : 模板 adsCode --->>>" + adsCode);
        MobileAdUtils.showTtTemplateAd(mSplashAd, nativeAdLayout,
                new BaseAssembleAdView.AdCallback() {
                    @Override
                    public void onAdShow() {
                        stopToMainTimeOutCount();
                    }

                    @Override
                    public void onAdClick() {
                        isClickAd = true;
                    }

                    @Override
                    public void onAdDownload() {
                        if (!hasStartDownlod) {
                            LogUtils.d("logMaster", "SplashActivity;onAdDownload :");
                            goToMain();
                            hasStartDownlod = true;
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("logMaster", "SplashActivity;onAdClose :");
                        goToMain();
                        mExpressAdViewStub.setVisibility(View.GONE);
                        mTvSkip.setVisibility(View.GONE);
                    }
                });
    }

    // 新3D样式原生开屏
    private void initNewNativeSplash(AggAd mSplashAd) {
        // 3D native layout: hides the other ad areas, looks up the half-screen views and jumps on
        // when there is no ad. Each origin type registers its own clickable views and reporting,
        // and the skip countdown and button animation then start for every ad that reaches the
        // end.
        if (isFinishing()) return;
        isShowAd = true;
        if (mGdtAdContainer != null) {
            mGdtAdContainer.setVisibility(View.GONE);
        }
        if (mRlOpenScreenReal != null) {
            mRlOpenScreenReal.setVisibility(View.GONE);
        }
        if (mExpressAdViewStub != null) {
            mExpressAdViewStub.setVisibility(View.GONE);
        }
        GdtAdContainer gdtAdContainer = (GdtAdContainer) findViewById(R.id.splash_half_gdt_ad_container);
        ConstraintLayout cl = (ConstraintLayout) findViewById(R.id.ad_parent);
        mTvAdCountDown = (TextView) findViewById(R.id.tv_ad_countdown);
        View adClose = findViewById(R.id.ad_close);
        mAdTitle = (TextView) findViewById(R.id.ad_title);
        mAdDesc = (TextView) findViewById(R.id.ad_desc);
        mAdImage = (ImageView) findViewById(R.id.ad_image);
        mFlTtVideo = (FrameLayout) findViewById(R.id.fl_tt_video);
        mMediaView = (MediaView) findViewById(R.id.gdt_media_view);
        mAdLogo = (ImageView) findViewById(R.id.ad_logo);
        CleanCircleBtnRippleView cleanCircleBtnRippleView = (CleanCircleBtnRippleView) findViewById(R.id.fl_btn);
        mIvAdArrow = (ImageView) findViewById(R.id.iv_ad_arrow);
        mAdButton = (TextView) findViewById(R.id.ad_button);
        mAdIcon = (ImageView) findViewById(R.id.ad_icon);

        if (mSplashAd == null) {
            goToMain();
            return;
        }
        gdtAdContainer.setVisibility(View.VISIBLE);
        MobileFinishNewsData.DataBean mNews = new MobileFinishNewsData.DataBean();
        MobileAdUtils.generateNewsAdBean(mNews, mSplashAd);
        // Self ads load a GIF-capable image and a fixed logo; other sources load the image at
        // ARGB_8888 and a circular brand icon.
        boolean isSelfAd = mSplashAd.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean;
        //加载广告图片
        if (isSelfAd) {
            ImageLoaderUtils.displayGif(this, mAdImage, mNews.getImageUrl(),
                    R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        } else {
            Glide.with(this).load(mNews.getImageUrl()).asBitmap().format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(R.drawable.default_gray_rectangle).error(R.drawable.default_gray_rectangle).into(mAdImage);
        }
        //加载品牌logo图片
        if (isSelfAd) {
            mAdIcon.setImageResource(R.drawable.selfad_default_logo);
        } else {
            Glide.with(this).load(mNews.getAppIcon()).asBitmap().format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(R.drawable.mobile_interaction_ad_head_default_view).error(R.drawable.mobile_interaction_ad_head_default_view)
                    .into(new BitmapImageViewTarget(mAdIcon) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(MobileAppUtil.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mAdIcon.setImageDrawable(circularBitmapDrawable);
                        }
                    });

        }

        // Stays 0 except for GDT app ads: 1 for an app ad, and 2 when its app status is 1.
        int actionStatus = 0;
        // NativeResponse origin: exposure is reported from the SDK callback, and a tap anywhere on
        // the card runs handleClick, reports and navigates at once.
        if (mSplashAd.getOriginAd() instanceof NativeResponse) {
            mAdDesc.setText(mNews.getTitle());
            mAdTitle.setText(mNews.getDescription());
            NativeResponse mBaidu = (NativeResponse) mSplashAd.getOriginAd();
            setAdLogo(4);
            mBaidu.registerViewForInteraction(cl, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    LogUtils.d("AggAd", "baidu onAdClick: " + mBaidu.getTitle());
                }

                @Override
                public void onADExposed() {
                    AggAdManager.get().onAdShow(mSplashAd, false);
                    ReportUtil.reportAd(0, mSplashAd);
                    statisticNativeAdShow(mSplashAd);
                }

                @Override
                public void onAdUnionClick() {
                    LogUtils.d("AggAd", "baidu onAdUnionClick: " + mBaidu.getTitle());
                }

                @Override
                public void onADStatusChanged() {

                }
            });
            cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaidu.handleClick(cl, true);
                    AggAdManager.get().onAdClick(mSplashAd);
                    ReportUtil.reportAd(1, mSplashAd);
                    statisticNativeAdClick(mSplashAd);
                    goToMain();
                }
            });
        } else if (mSplashAd.getOriginAd() instanceof NativeUnifiedADData) {
            mAdDesc.setText(mNews.getTitle());
            mAdTitle.setText(mNews.getDescription());
            mNativeUnifiedADData = (NativeUnifiedADData) mSplashAd.getOriginAd();
            if (mNativeUnifiedADData.isAppAd()) {
                actionStatus = 1;
                if (mNativeUnifiedADData.getAppStatus() == 1) {
                    actionStatus = 2;
                }
            }
            setAdLogo(2);
            List<View> clickableViews = new ArrayList<>();
            // The whole card is clickable only when the blank-area switch for type 2 and the
            // clickable-ratio check both pass; otherwise the four content views are, and the
            // button forwards to the image's click.
            if (MobileAdUtils.isAdClickBlankAreaResponse(2) && MobileAdUtils.isAdBlankClickableRatio(mSplashAd)) {
                clickableViews.add(cl);
            } else {
                addClickableView(2, clickableViews);
                mAdButton.setOnClickListener(v -> {
                    mAdImage.performClick();
                });
            }
            // onAdShow is recorded at bind time, while the show report waits for the exposure
            // callback.
            mNativeUnifiedADData.bindAdToView(this, gdtAdContainer, null, clickableViews);
            AggAdManager.get().onAdShow(mSplashAd, false);
            final int mActionStatus = actionStatus;
            mNativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    ReportUtil.reportAd(0, mSplashAd);
                    statisticNativeAdShow(mSplashAd);
                }

                @Override
                public void onADClicked() {
                    AggAdManager.get().onAdClick(mSplashAd);
                    ReportUtil.reportAd(1, mSplashAd);
                    statisticNativeAdClick(mSplashAd);
                    if (mNativeUnifiedADData.getAdPatternType() != AdPatternType.NATIVE_VIDEO) {
                        int clickedStatus = mActionStatus;
                    }
                    // Clicks navigate right away, after reporting.
                    goToMain();
                }

                @Override
                public void onADError(AdError adError) {

                }

                @Override
                public void onADStatusChanged() {
                }
            });

            // Video pattern: the media view starts fully transparent so the image stays visible
            // until onVideoInit, and completion or an error swaps back to the image.
            if (mNativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                mMediaView.setAlpha(0.0F);
                mMediaView.setVisibility(View.VISIBLE);
                mNativeUnifiedADData.bindMediaView(mMediaView, AdUtils.getVideoOption(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        mMediaView.setAlpha(1.0F);
                        mAdImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady() {

                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {

                    }

                    @Override
                    public void onVideoStart() {
                        mAdImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoCompleted() {
                        mMediaView.setVisibility(View.INVISIBLE);
                        mAdImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        mMediaView.setVisibility(View.INVISIBLE);
                        mAdImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoClicked() {

                    }

                    @Override
                    public void onVideoStop() {

                    }
                });
            }

        } else if (mSplashAd.getOriginAd() instanceof TTFeedAd) {
            mAdDesc.setText(mNews.getTitle());
            mAdTitle.setText(mNews.getDescription());
            setAdLogo(10);
            List<View> clickableViews = new ArrayList<>();
            if (MobileAdUtils.isAdClickBlankAreaResponse(10) && MobileAdUtils.isAdBlankClickableRatio(mSplashAd)) {
                clickableViews.add(cl);
            } else {
                addClickableView(10, clickableViews);
            }
            // TTFeedAd origin: for download-type ads a click first checks storage permission and
            // returns without reporting or navigating while it is missing.
            TTFeedAd ttFeedAd = (TTFeedAd) mSplashAd.getOriginAd();
            ttFeedAd.registerViewForInteraction(cl, clickableViews, clickableViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            mTarget26Helper.checkStoragePermission();
                            if (!mTarget26Helper.hasStoragePermission()) return;
                        }
                        AggAdManager.get().onAdClick(mSplashAd);
                        ReportUtil.reportAd(1, mSplashAd);
                        statisticNativeAdClick(mSplashAd);
                        if (ttFeedAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                            ad.getInteractionType();
                        }
                    }
                    // Every click that gets past the permission check ends here in goToMain.
                    goToMain();
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            mTarget26Helper.checkStoragePermission();
                            if (!mTarget26Helper.hasStoragePermission()) return;
                        }
                        AggAdManager.get().onAdClick(mSplashAd);
                        ReportUtil.reportAd(1, mSplashAd);
                        statisticNativeAdClick(mSplashAd);
                        if (ttFeedAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                            ad.getInteractionType();
                        }
                        goToMain();
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        AggAdManager.get().onAdShow(mSplashAd, false);
                        ReportUtil.reportAd(0, mSplashAd);
                        statisticNativeAdShow(mSplashAd);
                    }
                }
            });

            // Video mode: the video frame replaces the image, and a video error brings the image
            // back.
            if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                mFlTtVideo.setVisibility(View.VISIBLE);
                mAdImage.setVisibility(View.GONE);
                ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        mFlTtVideo.setVisibility(View.VISIBLE);
                        mAdImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        mAdImage.setVisibility(View.VISIBLE);
                        mFlTtVideo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {

                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {

                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {

                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {

                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {

                    }
                });
                if(mFlTtVideo != null) {
                    View adView = ttFeedAd.getAdView(); //获取广告view
                    // The ad view is attached only when it has no parent, because adding a view
                    // that already has one throws IllegalStateException.
                    if (adView != null && adView.getParent() == null) {
                        mFlTtVideo.removeAllViews();
                        mFlTtVideo.addView(adView);
                    }
                }
            }
            // Download-type ads get a listener whose callbacks take no action.
            if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        } else if (isSelfAd) {
            final MobileSelfAdBean.DataBean.ListBean listBean = (MobileSelfAdBean.DataBean.ListBean) mSplashAd.getOriginAd();
            mAdDesc.setText(mNews.getTitle());
            mAdTitle.setText(mNews.getDescription());
            List<View> clickableViews = new ArrayList<>();
            // Self ad: a "mobile_ad_click_area_switch" value of 1 makes the whole card clickable;
            // otherwise the type-10 set adds the button and video frame. A click navigates first
            // and then hands the bean to SelfAdManager.
            if (PrefsUtil.getInstance().getInt("mobile_ad_click_area_switch") == 1) {
                clickableViews.add(cl);
            } else {
                addClickableView(10, clickableViews);
            }
            if (!clickableViews.isEmpty()) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToMain();
                        SelfAdManager.onSelfAdClick(MobileAppUtil.getContext(), listBean);
                    }
                };
                for (View view : clickableViews) {
                    view.setOnClickListener(listener);
                }
            }
        } else if (mSplashAd.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean) {
            final MobileSelfAdBean.DataBean.ListBean listBean = (MobileSelfAdBean.DataBean.ListBean) mSplashAd.getOriginAd();
            mAdDesc.setText(mNews.getTitle());
            mAdTitle.setText(mNews.getDescription());
            cl.setOnClickListener(v -> {
                goToMain();
                SelfAdManager.onSelfAdClick(MobileAppUtil.getContext(), listBean);
            });
        }

        // The countdown label doubles as a skip button and reports the skip before leaving.
        mTvAdCountDown.setOnClickListener(v -> {
            AdReporter.reportAdSkip(this.mSplashAd, "跳过");
            goToMain();
        });

        adClose.setOnClickListener(v -> {
            goToMain();
        });

        // 开启广告倒计时
        startAdCountdown();
        // 按钮动画
        cleanCircleBtnRippleView.postDelayed(() -> {
            // Runs 300 ms after setup: button ripple first, then the arrow bounce.
            cleanCircleBtnRippleView.startAnimation();
            startArrowAnim();
        }, 300);
    }

    public void startArrowAnim() {
        if (mIvAdArrow != null) {
            // Moves the arrow 10 dp down over 600 ms and back, repeating until arrowAnim is
            // cancelled in onPause.
            arrowAnim = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(10));
            arrowAnim.setDuration(600);
            arrowAnim.setInterpolator(new LinearInterpolator());
            arrowAnim.setRepeatCount(Animation.INFINITE);
            arrowAnim.setRepeatMode(Animation.REVERSE);
            mIvAdArrow.startAnimation(arrowAnim);
        }
    }

    protected void setAdLogo(int adType) {
        // Types other than 4, 2 and 10 leave the logo unchanged.
        switch (adType) {
            case 4:
                mAdLogo.setImageResource(R.drawable.baidu_logo);
                break;
            case 2:
                mAdLogo.setImageResource(R.drawable.gdt_logo);
                break;
            case 10:
                mAdLogo.setImageResource(R.drawable.toutiao_logo);
                break;
        }
    }

    protected void addClickableView(int adType, List<View> views) {
        // Base set of four content views; type 10 adds the button and video frame, giving six
        // views, and any other type gives four.
        views.add(mAdIcon);
        views.add(mAdTitle);
        views.add(mAdDesc);
        views.add(mAdImage);
        if (adType == 10) {
            views.add(mAdButton);
            views.add(mFlTtVideo);
        }
    }

    private void showGdtVideoAd(NativeUnifiedADData ad) {
        // Does nothing when the normal native container was already looked up or a template ad is
        // visible; loadNativeAd has set isShowAd before calling.
        if (mGdtAdContainer != null || mExpressAdViewStub.getVisibility() == View.VISIBLE) {
            return;
        }
        isShowAd = true;
        ViewStub gdtVideoAdContainer = (ViewStub) findViewById(R.id.splash_video_ad_viewstub);
        // A ViewStub can be inflated only once, so the inflated layout is kept and reused.
        if (null == mInflate) {
            mInflate = gdtVideoAdContainer.inflate();
        }
        NativeAdContainer container = (NativeAdContainer) mInflate.findViewById(R.id.native_ad_container);
        MediaView mediaView = (MediaView) mInflate.findViewById(R.id.gdt_media_view);
        ImageView imgHeader = (ImageView) mInflate.findViewById(R.id.img_logo);
        TextView downLoadTxt = (TextView) mInflate.findViewById(R.id.tv_download);
        TextView titleText = (TextView) mInflate.findViewById(R.id.title_text);
        TextView jumpText = (TextView) mInflate.findViewById(R.id.tv_time);
        TextView jumpSkipText = (TextView) mInflate.findViewById(R.id.jump_text);
        TextView textDesc = (TextView) mInflate.findViewById(R.id.text_desc);
        ImageView imgPoster = (ImageView) mInflate.findViewById(R.id.img_poster);
        mShimmerViewContainer = (ShimmerLayout) mInflate.findViewById(R.id.shimmer_view_container);
        mShimmerViewContainer.startShimmerAnimation();
        jumpSkipText.setOnClickListener(v -> {
            ad.stopVideo();
            goToMain();
        });
        // Emits 0 to 5 one second apart, starting at once; the label shows 6 - n - 1, so 5s down
        // to 0s, and completion after the last tick jumps unless the ad was clicked.
        disposable = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(aLong -> {
                    if (jumpText != null) {
                        jumpText.setText(6 - aLong - 1 + "s");
                    }
                }).
                doOnComplete(() -> {
                    if (!isClickAd) {
                        ad.stopVideo();
                        goToMain();
                    }
                }).
                subscribe();

        Glide.with(this).load(ad.getImgUrl()).placeholder(R.drawable.img_video_clean_foot_view_default)
                .error(R.drawable.img_video_clean_foot_view_default).into(imgPoster);
        Glide.with(this).load(ad.getIconUrl()).placeholder(R.drawable.mobile_interaction_ad_head_default_view)
                .error(R.drawable.mobile_interaction_ad_head_default_view).into(imgHeader);
        titleText.setText(ad.getTitle());
        textDesc.setText(ad.getDesc());
        // Only the shimmer area is registered as clickable.
        List<View> listView = new ArrayList<>();
        listView.add(mShimmerViewContainer);
        // onAdShow at bind time; the show report waits for exposure.
        AggAdManager.get().onAdShow(mSplashAd, false);
        ad.bindAdToView(this, container, null, listView);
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
                // App ads stop the video and leave at once; other ads pause it and leave the jump
                // to onResume through isClickAd.
                if (ad.isAppAd()) {
                    ad.stopVideo();
                    goToMain();
                } else {
                    isClickAd = true;
                    ad.pauseVideo();
                }
            }

            @Override
            public void onADError(AdError adError) {
                goToMain();
            }

            @Override
            public void onADStatusChanged() {

            }
        });

        LogUtils.d("AggAd", " is videoAd= " + (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO));
        // Video pattern: the poster gives way to the media view, and a video error jumps on.
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            imgPoster.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            ad.bindMediaView(mediaView, GdtFullVideoAdActivity.getVideoOption(), new NativeADMediaListener() {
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

        // Download wording for app ads, view wording otherwise.
        if (ad.isAppAd()) {
            downLoadTxt.setText("立即下载");
        } else {
            downLoadTxt.setText("立即查看");
        }
    }

    private void showNormalAd(String adsCode) {
        //广告已经展示的时候就不展示不重复加载了
        if (mSplashAd == null || mInflate != null || isFinishing()) return;
        // Marks the ad shown, starts the six-second skip countdown and swaps the splash area for
        // the native container.
        isShowAd = true;
        startAdCountdown();
        setNativeViewVisible();
        LogUtils.i("AggAd", "loadNativeAd:  " + mSplashAd.getTitleAndDesc() + "--" + adsCode);
        // The image is decoded as RGB_565 and drawn with 3 dp rounded corners.
        MobileFinishNewsData.DataBean mNews = new MobileFinishNewsData.DataBean();
        MobileAdUtils.generateNewsAdBean(mNews, mSplashAd);
        //加载广告图片
        Glide.with(this).load(mNews.getImageUrl()).asBitmap().format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.default_gray_rectangle).error(R.drawable.default_gray_rectangle).into(new BitmapImageViewTarget(mSplashAdImg) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.
                        create(getResources(), resource);
                roundedBitmapDrawable.setCornerRadius(DensityUtils.dp2px(MobileAppUtil.getContext(), 3));
                mSplashAdImg.setImageDrawable(roundedBitmapDrawable);
            }
        });
        mSplashAdTitle.setText(mNews.getTitle());
        mSplashAdDesc.setText(mNews.getDescription());
        // Self ad: the whole container is clickable; an installed lead package defers the jump to
        // onResume, otherwise goToMain follows 500 ms later. It reads mListBean, which showSelfAd
        // sets.
        if (mSplashAd.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean) {
            setAdButtonText(true);
            mGdtAdContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), mListBean.getLeadProdPackageName())) {
                        isClickAd = true;
                    } else {
                        CommonAppUtils.postDelay(SplashActivity.this,iv_self_splash_ad, 500, () -> {
                            goToMain();
                        });
                    }
                    SelfAdManager.onSelfAdClick(SplashActivity.this, (MobileSelfAdBean.DataBean.ListBean) mSplashAd.getOriginAd());
                }
            });
        } else if (mSplashAd.getOriginAd() instanceof NativeResponse) {  //百度广告
            final NativeResponse nativeResponse = (NativeResponse) mSplashAd.getOriginAd();
            mSplashAdLogo.setImageResource(R.drawable.baidu_logo);
            setAdButtonText(nativeResponse.isNeedDownloadApp());
            nativeResponse.registerViewForInteraction(mSplashAdContainer, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    LogUtils.d("AggAd", "baidu onAdClick: " + nativeResponse.getTitle());
                }

                @Override
                public void onADExposed() {
                    AggAdManager.get().onAdShow(mSplashAd, false);
                    ReportUtil.reportAd(0, mSplashAd);
                    statisticNativeAdShow(mSplashAd);
                }

                @Override
                public void onAdUnionClick() {
                    LogUtils.d("AggAd", "baidu onAdUnionClick: " + nativeResponse.getTitle());
                }

                @Override
                public void onADStatusChanged() {

                }
            });
            // With the blank-area switch and ratio check for type 4, the whole container is
            // clickable; otherwise title, description, button and image each route to
            // onBaiduAdClick.
            if (MobileAdUtils.isAdClickBlankAreaResponse(4) && MobileAdUtils.isAdBlankClickableRatio(mSplashAd)) {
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
        } else if (mSplashAd.getOriginAd() instanceof NativeUnifiedADData) {  //广点通广告
            mNativeUnifiedADData = (NativeUnifiedADData) mSplashAd.getOriginAd();
            setAdButtonText(mNativeUnifiedADData.isAppAd());
            mSplashAdLogo.setImageResource(R.drawable.gdt_logo);
            List<View> clickableViews = new ArrayList<>();
            // Same rule for type 2: the container alone, or the four content views.
            if (MobileAdUtils.isAdClickBlankAreaResponse(2) && MobileAdUtils.isAdBlankClickableRatio(mSplashAd)) {
                clickableViews.add(mSplashAdContainer);
            } else {
                clickableViews.add(mSplashAdTitle);
                clickableViews.add(mSplashAdButton);
                clickableViews.add(mSplashAdDesc);
                clickableViews.add(mSplashAdImg);
            }
            mNativeUnifiedADData.bindAdToView(this, mGdtAdContainer, null, clickableViews);
            AggAdManager.get().onAdShow(mSplashAd, false);
            // Ads marked as in transit are resumed right after binding.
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
                    isClickAd = true;
                    AggAdManager.get().onAdClick(mSplashAd);
                    ReportUtil.reportAd(1, mSplashAd);
                    statisticNativeAdClick(mSplashAd);
                }

                @Override
                public void onADError(AdError adError) {

                }

                @Override
                public void onADStatusChanged() {
                }
            });

            // App ads confirm downloads in a custom dialog. While it is open isAdConfirmDismiss is
            // false; on dismissal it jumps only if the countdown already ended, the activity is
            // resumed and the dialog's activity is not ADActivity.
            if (mNativeUnifiedADData.isAppAd()) {
                // 设置下载确认框
                mNativeUnifiedADData.setDownloadConfirmListener(new DownloadConfirmListener() {
                    @Override
                    public void onDownloadConfirm(final Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {
                        com.blankj.utilcode.util.LogUtils.eTag("AggAd", "onDownloadConfirm---" + activity.getLocalClassName());
                        DownloadConfirmDialog customDialog = new DownloadConfirmDialog(activity, infoUrl, downloadConfirmCallBack);
                        customDialog.show();
                        isAdConfirmDismiss = false;
                        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                isAdConfirmDismiss = true;
                                com.blankj.utilcode.util.LogUtils.eTag("AggAd", "onDownloadConfirm--onDismiss-" + activity.getLocalClassName());
                                if (isAdCountDown && isResumed) {
                                    if (!(activity instanceof ADActivity)) {
                                        com.blankj.utilcode.util.LogUtils.eTag("AggAd", "onDownloadConfirm--goToMain-" + activity.getLocalClassName());
                                        goToMain();
                                    }
                                }
                            }
                        });
                    }
                });
            }

            // Video pattern: the image hides when playback starts and returns on completion or
            // error.
            if (mNativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                final MediaView mediaView = (MediaView) findViewById(R.id.gdt_media_view);
                mediaView.setVisibility(View.VISIBLE);
                mNativeUnifiedADData.bindMediaView(mediaView, AdUtils.getVideoOption(), new NativeADMediaListener() {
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
                    public void onVideoError(AdError adError) {
                        LogUtils.e("AggAd", "onVideoError: ");
                        mediaView.setVisibility(View.INVISIBLE);
                        mSplashAdImg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoClicked() {

                    }

                    @Override
                    public void onVideoStop() {

                    }
                });
            }
        } else if (mSplashAd.getOriginAd() instanceof TTFeedAd) {
            mSplashAdLogo.setImageResource(R.drawable.toutiao_logo);
            List<View> clickableViews = new ArrayList<>();
            // Same clickable rule for type 10 as for the other sources.
            if (MobileAdUtils.isAdClickBlankAreaResponse(10) && MobileAdUtils.isAdBlankClickableRatio(mSplashAd)) {
                clickableViews.add(mSplashAdContainer);
            } else {
                clickableViews.add(mSplashAdTitle);
                clickableViews.add(mSplashAdButton);
                clickableViews.add(mSplashAdDesc);
                clickableViews.add(mSplashAdImg);
            }
            final TTFeedAd ttFeedAd = (TTFeedAd) mSplashAd.getOriginAd();
            ttFeedAd.registerViewForInteraction(mSplashAdContainer, clickableViews, clickableViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            mTarget26Helper.checkStoragePermission();
                            if (!mTarget26Helper.hasStoragePermission()) return;
                        }
                        LogUtils.i("jordan", ad.getTitle() + "被点击");
                        isClickAd = true;
                        AggAdManager.get().onAdClick(mSplashAd);
                        ReportUtil.reportAd(1, mSplashAd);
                        statisticNativeAdClick(mSplashAd);
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            mTarget26Helper.checkStoragePermission();
                            if (!mTarget26Helper.hasStoragePermission()) return;
                        }
                        LogUtils.i("jordan", ad.getTitle() + "被创意按钮被点击");
                        isClickAd = true;
                        // Download creative clicks jump at once; other creative clicks set
                        // isClickAd and wait for onResume.
                        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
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
                        LogUtils.i("jordan", ad.getTitle() + "展示");
                        if(mSplashAd != null) {
                            AggAdManager.get().onAdShow(mSplashAd, false);
                            ReportUtil.reportAd(0, mSplashAd);
                            statisticNativeAdShow(mSplashAd);
                        }
                    }
                }
            });

            // Download ads are tied to this activity for the download and get download wording;
            // the listener only logs.
            if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttFeedAd.setActivityForDownloadApp(this);
                setAdButtonText(true);
                ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtils.i("AggAd", "onIdle: ");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.i("AggAd", "onDownloadActive: ");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.i("AggAd", "onDownloadPaused: ");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.i("AggAd", "onDownloadFailed: ");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.i("AggAd", "onDownloadFinished: ");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.i("AggAd", "onInstalled: ");
                    }
                });
            } else {
                setAdButtonText(false);
            }
        }
        // Clears the pending request for this code once the ad has been wired up.
        AggAdManager.get().clearRequest(adsCode);
        LogUtils.i("AggAd", "loadNativeAd:  " + mSplashAd.getTitleAndDesc() + "--3333");
    }


    /**
     * Backup self ad for level C: fills the normal native views with a rounded image and sets a
     * click that only hands the bean to SelfAdManager. It sets neither isShowAd nor mSplashAd.
     */
    private void loadSelfAd() {
        MobileSelfAdBean.DataBean.ListBean listBean = SelfAdManager.
                getTurnSelfData("mobile_all_head_ad_code_backup_4", 4);
        if (listBean != null) {
            inflateNativeAdView();
            mSplashAdLogo.setVisibility(View.GONE);
            Glide.with(this).load(listBean.getImages()).asBitmap().format(DecodeFormat.PREFER_RGB_565).
                    placeholder(R.drawable.default_gray_rectangle).error(R.drawable.default_gray_rectangle).
                    into(new BitmapImageViewTarget(mSplashAdImg) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.
                                    create(getResources(), resource);
                            roundedBitmapDrawable.setCornerRadius(DensityUtils.dp2px(MobileAppUtil.getContext(), 3));
                            mSplashAdImg.setImageDrawable(roundedBitmapDrawable);
                        }
                    });
            mSplashAdTitle.setText(listBean.getTitle());
            mSplashAdDesc.setText(listBean.getDesc());
            mSplashAdContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelfAdManager.onSelfAdClick(SplashActivity.this, listBean);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i("target", "   onStart");
        // Records the start time, loads the installed app list in the background when it is empty
        // and the agreement is accepted, and schedules a cleaning-path cache build with a delay
        // argument of 1270.
        splashOnStartTime = System.currentTimeMillis();
        if (MobileManagerApplication.apkInfoList.isEmpty() && LegalConfig.isAuthUserAgreement()) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    MobileManagerApplication.apkInfoList = MobileAppUtil.getUserApp(SplashActivity.this.getBaseContext());
                }
            });
        }
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                // The cache is built only when one fixed package is installed.
                if (!MobileAppUtil.isAppInstalled(SplashActivity.this, "com.tencent.mm")) {
                    return;
                }
                try {
                    CleanUtils.filePathInfoCleanMap = new HashMap<>();
                    List<FilePathInfoClean> list = CleanUtils.getDB().findAllFilePathInfoClean();
                    if (list != null) {
                        // Decrypts each path in place and groups rows by package name: rows (p1,
                        // a), (p1, b), (p2, c) give {p1: [a, b], p2: [c]}.
                        for (FilePathInfoClean tmp : list) {
                            tmp.setFilePath(CleanUtils.decrypt(tmp.getFilePath()));
                            if (CleanUtils.filePathInfoCleanMap.containsKey(tmp.getPackageName())) {
                                CleanUtils.filePathInfoCleanMap.get(tmp.getPackageName()).add(tmp);
                            } else {
                                List<FilePathInfoClean> tmplist = new ArrayList<>();
                                tmplist.add(tmp);
                                CleanUtils.filePathInfoCleanMap.put(tmp.getPackageName(), tmplist);
                            }
                        }
                    }
                    LogUtils.e("performance--application初始化filePathInfoCleanMap完毕");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                CleanUtils.filePathInfoCleanMap = new HashMap<>();
                List<FilePathInfoClean> list = CleanUtils.getDB().findAllFilePathInfoClean();
                if (list != null) {
                    for (FilePathInfoClean tmp : list) {
                        tmp.setFilePath(CleanUtils.decrypt(tmp.getFilePath()));
                        if (CleanUtils.filePathInfoCleanMap.containsKey(tmp.getPackageName())) {
                            CleanUtils.filePathInfoCleanMap.get(tmp.getPackageName()).add(tmp);
                        } else {
                            List<FilePathInfoClean> tmplist = new ArrayList<>();
                            tmplist.add(tmp);
                            CleanUtils.filePathInfoCleanMap.put(tmp.getPackageName(), tmplist);
                        }
                    }
                }
                LogUtils.e("performance--application初始化filePathInfoCleanMap完毕");
            }
        }, 1270);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An earlier ad click means the user has come back from the ad, so the jump happens now.
        if (isClickAd) {
            goToMain();
        }
        if (mNativeUnifiedADData != null) {
            mNativeUnifiedADData.resume();
        }
        isResumed = true;
        if (shouldJump) { // 如果是点击了渠道广告，shouldJump为true，此时onResume中跳转
            goToMain();
        }
        // Re-runs the app-open step on each resume once the agreement is accepted.
        if (LegalConfig.isAuthUserAgreement()) {
            mPresenter.initAppOpen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first, so delayed jumps that check isResumed stay idle while paused.
        isResumed = false;
        // With the agreement accepted, each pause re-runs the post-agreement init and shows the
        // notify prompt after a settings trip; offline, unless shouldFinish was cleared, the
        // activity finishes 200 ms later.
        if (LegalConfig.isAuthUserAgreement()) {
            initDataAfterAuthAgreement();
            if (isGoSetting) {
                mTarget26Helper.showNotifyPermissionNotify();
                isGoSetting = false;
            }
            if (!NetWorkUtils.hasNetwork(this) && shouldFinish) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);

            }
        }
        // Teardown only when finishing: ad layers marked used, Rx and Bus subscriptions cleared,
        // presenter destroyed, the three timers disposed, animations stopped and handler callbacks
        // dropped, so nothing posted earlier runs after finish.
        if (isFinishing()) {
            LayerAdManager.setLayerListUsed();
            if (null != mRxManager) mRxManager.clear();
            Bus.clear();
            if (null != mPresenter) {
                mPresenter.onDestroy();
                mPresenter = null;
            }
            if (null != disposable) {
                disposable.dispose();
                disposable = null;
            }
            if (null != mTimeOutDisposable) {
                mTimeOutDisposable.dispose();
                mTimeOutDisposable = null;
            }
            if (null != mGoMainTimeOutDisposable) {
                mGoMainTimeOutDisposable.dispose();
                mGoMainTimeOutDisposable = null;
            }
            stopToMainTimeOutCount();
            if (null != arrowAnim) {
                arrowAnim.cancel();
                arrowAnim = null;
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            PrefsUtil.getInstance().applyBoolean("key_go_setting", false);
            if (mTarget26Helper != null) {
                mTarget26Helper.clearHandlerCallBack();
                mTarget26Helper = null;
            }
            if (mSplashAdButton != null) {
                mSplashAdButton.clearAnimation();
            }
            if (mShimmerViewContainer != null) {
                mShimmerViewContainer.stopShimmerAnimation();
            }
            AppManager.getAppManager().removeActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the GDT data and removes the container children, dropping the references.
        if (mNativeUnifiedADData != null) {
            mNativeUnifiedADData.destroy();
            mNativeUnifiedADData = null;
        }
        if (mRlOpenScreenReal != null) {
            mRlOpenScreenReal.removeAllViewsInLayout();
            mRlOpenScreenReal = null;
        }
        if (mGdtAdContainer != null) {
            mGdtAdContainer.removeAllViewsInLayout();
            mGdtAdContainer = null;
        }
        if(mSplashAdContainer != null){
            mSplashAdContainer.removeAllViews();
            mSplashAdContainer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave the splash with it; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBaiduAdClick(NativeResponse nativeResponse) {
        // Lets the SDK handle the click on the container, defers the jump to onResume through
        // isClickAd, then reports.
        nativeResponse.handleClick(mSplashAdContainer, true);
        isClickAd = true;
        AggAdManager.get().onAdClick(mSplashAd);
        ReportUtil.reportAd(1, mSplashAd);
        statisticNativeAdClick(mSplashAd);
    }

    private void setAdButtonText(boolean isApplication) {
        // Shows the animated button with download wording for app ads and details wording
        // otherwise.
        mSplashAdButton.setVisibility(View.VISIBLE);
        MobileAppUtil.setBtnAnim(mSplashAdButton);
        if (isApplication) {
            mSplashAdButton.setText("点击下载");
        } else {
            mSplashAdButton.setText("查看详情");
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; every message goes to the
     * base Handler.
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

    private void statisticSplashTypeAdShow(int source, String adsCode) {
        // SDK splash show: generic open-screen events plus the per-layer counts.
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_open_kp_show");
        UMMobileAgentUtil.onEvent("xbagg_ad_open_kp_show");
        statisticThreeLayerAdCodeShow(source, adsCode);
    }

    private void statisticNativeAdShow(AggAd aggAd) {
        // First-run launches report only the two agreement codes and return early when the ad has
        // no parameters; later launches report the generic open event. A source of 4 adds one
        // event, while 2 and 26 share another.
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
        } else if (aggAd.getAdParam().getSource() == 2) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
        } else if (aggAd.getAdParam().getSource() == 26) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_show_strip");
        }
        statisticThreeLayerAdCodeShow(aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsCode());
    }

    private void statisticThreeLayerAdCodeShow(int source, String adsCode) {
        // Per-layer counts for the A, B and C open codes: an all-sources event plus one for source
        // 2 or 10. Example: B with source 10 sends the B all event and the B tt event, each to
        // both reporters; other codes send nothing.
        switch (adsCode) {
            case "mobile_ad_open_a_code":
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_a_all_display_number_success");
                UMMobileAgentUtil.onEvent("xbagg_ad_kp_a_all_display_number_success");
                if (source == 2) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_a_gdt_display_number_success");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_a_gdt_display_number_success");
                } else if (source == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_a_tt_display_number_success");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_a_tt_display_number_success");
                }
                break;
            case "mobile_ad_open_b_code":
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_b_all_display_number_success");
                UMMobileAgentUtil.onEvent("xbagg_ad_kp_b_all_display_number_success");
                if (source == 2) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_b_gdt_display_number_success");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_b_gdt_display_number_success");
                } else if (source == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_b_tt_display_number_success");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_b_tt_display_number_success");
                }
                break;
            case "mobile_ad_open_c_code":
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_c_all_display_number_success");
                UMMobileAgentUtil.onEvent("xbagg_ad_kp_c_all_display_number_success");
                if (source == 2) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_c_gdt_display_number_success");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_c_gdt_display_number_success");
                } else if (source == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_ad_kp_c_tt_display_number_success");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_c_tt_display_number_success");
                }
                break;
        }
    }

    private void statisticSplashTypeAdClick(int source, String adsCode) {
        // In this class reportUserPvOrUv takes 2 for clicks and 1 for shows.
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_open_kp_click");
        UMMobileAgentUtil.onEvent("xbagg_ad_open_kp_click");
        statisticThreeLayerAdCodeClick(source, adsCode);
    }

    private void statisticNativeAdClick(AggAd aggAd) {
        // Detailed click statistics, sent when a native config is known; the image URL comes from
        // the mDataBean built in loadNativeAd.
        if (mAdConfigBean != null && mAdConfigBean.getDetail() != null)
            AdReporter.reportAdvertStatistics(
                    MobileAppUtil.getFirstLinkTime(),
                    mAdConfigBean.getDetail().getId(),
                    mAdConfigBean.getDetail().getAdsCode(),
                    mAdConfigBean.getDetail().getResource(),
                    mAdConfigBean.getDetail().getAdsId(),
                    1, AdUtils.getSdkVer(mAdConfigBean.getDetail().getResource()),
                    mAdConfigBean.getDetail().getAdType(), AdUtils.getReportTitle(aggAd),
                    AdUtils.getReportDesc(aggAd), aggAd.getMasterCode(), mDataBean.getImageUrl(), true);
        // Same routing as statisticNativeAdShow, with the click events.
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
        } else if (aggAd.getAdParam().getSource() == 2) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
        } else if (aggAd.getAdParam().getSource() == 26) {
            UMMobileAgentUtil.onEvent("xbagg_gdtad_click_strip");
        }
        statisticThreeLayerAdCodeClick(aggAd.getAdParam().getSource(), aggAd.getAdParam().getAdsCode());
    }

    private void statisticThreeLayerAdCodeClick(int source, String adsCode) {
        switch (adsCode) {
            case "mobile_ad_open_a_code":
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_a_all_click");
                UMMobileAgentUtil.onEvent("xbagg_ad_kp_a_all_click");
                if (source == 2) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_a_gdt_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_a_gdt_click");
                } else if (source == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_a_tt_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_a_tt_click");
                }
                break;
            case "mobile_ad_open_b_code":
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_b_all_click");
                UMMobileAgentUtil.onEvent("xbagg_ad_kp_b_all_click");
                if (source == 2) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_b_gdt_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_b_gdt_click");
                } else if (source == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_b_tt_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_b_tt_click");
                }
                break;
            case "mobile_ad_open_c_code":
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_c_all_click");
                UMMobileAgentUtil.onEvent("xbagg_ad_kp_c_all_click");
                if (source == 2) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_c_gdt_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_c_gdt_click");
                } else if (source == 10) {
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_ad_kp_c_tt_click");
                    UMMobileAgentUtil.onEvent("xbagg_ad_kp_c_tt_click");
                }
                break;
        }
    }

    private void startAdCountdown() {
        // The 3D layout shows its own countdown label; the other layouts show mTvSkip and route
        // its clicks to onClick.
        if (mIsNew3dStyle) {
            if (mTvAdCountDown != null) {
                mTvAdCountDown.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTvSkip != null) {
                mTvSkip.setVisibility(View.VISIBLE);
                mTvSkip.setOnClickListener(this);
            }
        }
        // Emits 0 to 5 one second apart, showing 5 down to 0. Completion marks the countdown done
        // and jumps unless an ad was clicked; after a click it jumps only if the download dialog
        // was already dismissed, and otherwise onResume or the dialog's dismissal does it.
        mTimeOutDisposable = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(aLong -> {
                    if (mIsNew3dStyle) {
                        if (mTvAdCountDown != null) {
                            mTvAdCountDown.setText("跳过 " + (6 - aLong - 1));
                        }
                    } else {
                        if (mTvSkip != null) {
                            mTvSkip.setText("跳过 " + (6 - aLong - 1));
                        }
                    }
                }).
                doOnComplete(() -> {
                    isAdCountDown = true;
                    if (!isClickAd) {
                        goToMain();
                    } else {
                        if (isAdConfirmDismiss) {
                            goToMain();
                        }
                    }
                }).
                subscribe();
    }

    private void startAdCountdown2() {
        // Countdown for the style-5 self ad: it updates mTvSkip's text and jumps at the end unless
        // the ad was clicked; it leaves isAdCountDown unset.
        mTimeOutDisposable = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(aLong -> {
                    if (mTvSkip != null) {
                        mTvSkip.setText("跳过 " + (6 - aLong - 1));
                    }
                }).
                doOnComplete(() -> {
                    if (!isClickAd) {
                        goToMain();
                    }
                }).
                subscribe();
    }

    /**
     * 当没有广告展示的时候，没有兜底的跳转主页，因此需要有启动主页的超时处理
     *
     * @param isUserAgreement 新用户超时时间较短
     */
    private void startToMainTimeOutCount(boolean isUserAgreement) {
        // Watchdog length in one-second ticks: 8 on a first run, 10 otherwise.
        int count;
        if (isUserAgreement) {
            count = 8;
        } else {
            count = 10;
        }
        // Only one watchdog runs at a time, so the previous one is disposed first.
        stopToMainTimeOutCount();
        mGoMainTimeOutDisposable = Flowable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.i("AggAd", "startToMainTimeOutCount: " + (count - aLong));
                        // Remaining count is count minus the tick; when it reaches 6 with all ads
                        // switched off, goToMain runs early. For 10 ticks that is tick 4, four
                        // seconds in; for 8 ticks, tick 2.
                        if (count - aLong == 6 && !CommonSwitchUtils.getAllAdSwitchStatues()) {
                            goToMain();
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs right after the last tick, count - 1 seconds in (9 s for 10 ticks),
                        // and forces the jump.
                        goToMain();
                    }
                })
                .subscribe();
    }

    private void stopToMainTimeOutCount() {
        // Disposes without clearing the field; disposing twice has no further effect.
        if (mGoMainTimeOutDisposable != null) {
            mGoMainTimeOutDisposable.dispose();
        }
    }

    private void processStartSplashData(MobileAdConfigBean configBean, SplashAdListener adListener) {
        // Ignored once any ad has the screen.
        if (isShowAd) {
            return;
        }
        // Resource 1 is a local image ad; anything else is an SDK splash drawn in
        // mRlOpenScreenReal, with the skip label kept in the layout but invisible and passed to
        // AdConfigManager.
        if (configBean.getDetail().getResource() == 1) {
            startLocalSplashAd(configBean);
        } else {
            focusTime = System.currentTimeMillis();
            mRlOpenScreenReal.setVisibility(View.VISIBLE);
            mTvSkip.setVisibility(View.INVISIBLE);
            AdConfigManager.getInstance().getSplashAdConfig(SplashActivity.this, mRlOpenScreenReal,
                    mTvSkip, new AdCallbacks.InterstitialAdListener() {
                        @Override
                        public void onADDismissed() {
                            LogUtils.i("Riley:Class name = NewSplashActivity ,methodname = onADDismissed ,111");
                            if (isFinishing()) {
                                return;
                            }
                            // Dismissal cancels the skip countdown and jumps 500 ms later if
                            // resumed; shouldJump covers the case where the activity is paused by
                            // then and resumes later.
                            if (null != mTimeOutDisposable) {
                                mTimeOutDisposable.dispose();
                            }
                            LogUtils.i("Riley:Class name = NewSplashActivity ,methodname = onADDismissed ,222 isResumed= " + isResumed);
                            mHandler.postDelayed(() -> {
                                if (isResumed) {
                                    goToMain();
                                }
                            }, 500);

                            shouldJump = true;
                        }

                        @Override
                        public void onNoAD() {
                            LogUtils.i("Riley:Class name = NewSplashActivity ,methodname = onNoAD ,111");
                            if (isFinishing()) return;
                            // No ad from the SDK hands control to the caller's fallback.
                            if (adListener != null) {
                                adListener.fail();
                            }
                        }

                        @Override
                        public void onADPresent() {
                            LogUtils.i("Riley:Class name = NewSplashActivity ,methodname = onADPresent ,111 " +
                                    "ad show time = " + (System.currentTimeMillis() - focusTime));
                            if (isFinishing()) return;
                            // Marks the screen as taken before notifying success, where the caller
                            // stops the watchdog.
                            isShowAd = true;
                            if (adListener != null) {
                                adListener.success();
                            }
                            try {
                                // Stretches SDK images to fill the container, checking direct
                                // children and their children; any error is ignored.
                                for (int i = 0; i < mRlOpenScreenReal.getChildCount(); i++) {
                                    if (mRlOpenScreenReal.getChildAt(i) instanceof ViewGroup) {
                                        ViewGroup viewGroup = (ViewGroup) mRlOpenScreenReal.getChildAt(i);
                                        for (int j = 0; j < viewGroup.getChildCount(); j++) {
                                            if (viewGroup.getChildAt(j) instanceof ImageView) {
                                                ImageView imageView = (ImageView) viewGroup.getChildAt(j);
                                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                            }
                                        }
                                    } else if (mRlOpenScreenReal.getChildAt(i) instanceof ImageView) {
                                        ImageView imageView = (ImageView) mRlOpenScreenReal.getChildAt(i);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    }
                                }
                            } catch (Throwable e) {

                            }
                            // Starts application data init once an SDK splash is on screen,
                            // subject to the once-only latch.
                            initApplicationData(true);
                            // Show statistics go out on a pool thread.
                            ThreadPool.executeNormalTask(new Runnable() {
                                @Override
                                public void run() {
                                    if (configBean.getDetail() != null) {
                                        MobileAdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(),
                                                "", configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 0);
                                        statisticSplashTypeAdShow(configBean.getDetail().getResource(), configBean.getDetail().getAdsCode());
                                    }
                                    AdReporter.reportAdvertStatistics(MobileAppUtil.getFirstLinkTime(), configBean.getDetail().getId(),
                                            configBean.getDetail().getAdsCode(), configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 0,
                                            AdUtils.getSdkVer(configBean.getDetail().getResource()), configBean.getDetail().getAdType(),
                                            "", "", "", "", true);
                                }
                            });
                        }

                        @Override
                        public void onADClicked() {
                            if (isFinishing()) return;
                            // A click cancels the skip countdown and defers the jump to onResume
                            // through shouldJump.
                            if (null != mTimeOutDisposable) {
                                mTimeOutDisposable.dispose();
                            }
                            shouldJump = true;
                            if (configBean.getDetail() != null) {
                                MobileAdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), "", configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 1);
                                statisticSplashTypeAdClick(configBean.getDetail().getResource(), configBean.getDetail().getAdsCode());
                                AdReporter.reportAdvertStatistics(MobileAppUtil.getFirstLinkTime(), configBean.getDetail().getId(),
                                        configBean.getDetail().getAdsCode(), configBean.getDetail().getResource(),
                                        configBean.getDetail().getAdsId(), 1, AdUtils.getSdkVer(configBean.getDetail().getResource()),
                                        configBean.getDetail().getAdType(), "", "", "", "", true);
                            }
                        }
                    },
                    configBean);
        }
    }

    /**
     * 开始本地CPM开屏广告
     */
    private void startLocalSplashAd(MobileAdConfigBean mAdConfigBean4Config) {
        // Missing config, detail or view goes straight to goToMain, as does an empty image URL
        // below.
        if (mAdConfigBean4Config == null || mAdConfigBean4Config.getDetail() == null || mIvAdCpm == null) {
            goToMain();
            return;
        }
        LogUtils.e("performance--加载时间-->" + (System.currentTimeMillis() - splashOnStartTime));
        String mAdsImgUrl = mAdConfigBean4Config.getDetail().getAdsImg();
        if (!TextUtils.isEmpty(mAdsImgUrl)) {
            mIvAdCpm.setVisibility(View.VISIBLE);
            // No disk cache is used for this image.
            Glide.with(this).load(mAdsImgUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(new GlideDrawableImageViewTarget(mIvAdCpm) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);
                    if (mAdConfigBean4Config.getDetail() != null) {
                        MobileAdReportUtil.reportSelfAd(mAdConfigBean4Config.getDetail().getAdName(),
                                mAdConfigBean4Config.getDetail().getWebUrl(), 7,
                                mAdConfigBean4Config.getDetail().getAdsCode(), mAdConfigBean4Config.getDetail().getClassCode(), mAdConfigBean4Config.getDetail().getId());
                    }
                    //用户pv，uv，友盟统计
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                    UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                    // Drops every runnable and message still pending on mHandler, such as posted
                    // jumps, before sending SKIP_TO_MAIN.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(SKIP_TO_MAIN);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // A failed image load moves on at once.
                    goToMain();
                }
            });
        } else {
            goToMain();
        }
    }

    /**
     * Result of one processStartSplashData attempt: success follows onADPresent and fail follows
     * onNoAD.
     */
    private interface SplashAdListener {
        void success();

        void fail();
    }

    @Override
    public void onClick(View v) {
        // Skip jumps first, then reports the skip for the current ad.
        if (v.getId() == R.id.tv_skip) {
            goToMain();
            AdReporter.reportAdSkip(mSplashAd, "跳过");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 re-runs initData, which sets the layout again and re-requests ads, then
        // clears the settings pref and records the authorization.
        if (requestCode == 1) {
            LogUtils.i("target", "   onActivityResult");
            initData();
            PrefsUtil.getInstance().applyBoolean("key_go_setting", false);
            mTarget26Helper.statisticAuthorizationUser();
        }
    }

    private void goHomePage() {
        // Offline shortcut: opens home directly, bypassing goToMain's latch and other
        // destinations, reports on a pool thread and closes.
        startActivity(new Intent(this, MobileHomeActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                MobileAdReportUtil.reportUserOperateStatistics(UnNormalKPActivity.class.getSimpleName(), "Start_App_Splash", 1);
            }
        });
        finish();
    }

    /**
     * 请求广告配置
     */
    private void requestAdConfig() {
        // Starts two config actions on TaskIntentService and refreshes the finish-page switch
        // lists.
        startService(new Intent(this, TaskIntentService.class).setAction("action_ad_config"));
        startService(new Intent(this, TaskIntentService.class).setAction("action_ad_config_delay"));
        FinishConfigManager.requestFinishPageSwitchLists();
    }

    /**
     * Once-only latch for initApplicationData, shared by the post-agreement init and onADPresent.
     */
    private boolean isInitApplicationData;

    private void initApplicationData(boolean isAuthorized) {
        if (isInitApplicationData) {
            return;
        }
        isInitApplicationData = true;
        MobileManagerApplication.getInstance().initData(true, getPackageName());
    }
}
