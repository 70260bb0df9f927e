/*
 * Shows a full-screen splash ad for one ad slot, then leaves for the next screen or simply closes.
 * The static launchers start it only when the slot is available. initView reads the entry flags
 * from the intent and starts a fallback timer. It then loads the slot config on a worker thread
 * and posts it back to the main thread, where processStartSplashData picks a self ad, a local
 * image ad or an SDK ad. Skip, countdown end, timeout, dismissal, load failure and bus events from
 * other components all converge on goNext. The shared flags shouldJump, isResumed, noGoHome and
 * hasShowBackupAd decide which of these paths may still leave the screen.
 */
package com.syrolia.assist.kp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.accelerate.view.CleanGarbageAnimationActivity;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.kp.SplashData;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MemoryLeakUtil;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.wifi.view.WifiSpeedAnimActivity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class EnterSplashActivity extends Activity {
    /**
     * Message code sent once an image ad has loaded; WeakHandler turns it into a readyGo call,
     * which starts the visible countdown.
     */
    private static final int SKIP_TO_MAIN = 1;
    /**
     * Container the SDK ad is drawn into; processStartSplashData looks it up with findViewById
     * when it is still null.
     */
    RelativeLayout rlOpenScreenReal;
    /**
     * Skip button that also shows the remaining seconds; it is hidden while an SDK ad is requested
     * and made visible by showCountDown.
     */
    TextView tvSkip;
    /**
     * Full-page image view used by both the local config ad and the self ad; clicks on it go to
     * onViewClicked.
     */
    ImageView ivAdCpm;
    RelativeLayout rlCleanSplash;

    /**
     * Default countdown length in seconds; readyGo replaces it with the config hold time or with 3
     * when isForground is set.
     */
    private int mCountDownTime = 5;
    /**
     * Subscription of the running countdown, kept so onDestroy can stop it before its callbacks
     * reach a destroyed activity.
     */
    private Disposable disposable;
    /**
     * Set after the local image ad is clicked, so that countdown completion or error does not call
     * goNext a second time after clickSelfSplash has already finished the page.
     */
    private boolean noGoHome = false;
    /**
     * Replaced by a WeakHandler in initView; both are created on the main thread, so everything
     * posted through them runs there.
     */
    private Handler mHandler = new Handler();
    private SplashData adSplashInfo;
    /**
     * True between onResume and onPause; countdown completion and onADDismissed leave the screen
     * only while it is set, otherwise shouldJump lets onResume do it.
     */
    private boolean isResumed = false;
    private long splashOnStartTime;
    /**
     * Fallback timer from startSplashTimeOutCount; it is disposed as soon as an ad shows, is
     * clicked, is dismissed, a backup ad shows, or the countdown takes over, so that it cannot
     * close a visible ad.
     */
    private Disposable mTimeOutDisposable;
    /**
     * Set once the SDK ad is presented; showBackupAd returns at once while it is true.
     */
    private boolean hasShowSplashAd;
    private long focusTime;
    /**
     * Holds the bus subscriptions from initBusEvent; cleared in onPause when finishing and again
     * in onDestroy.
     */
    private RxManager mRxManager;
    /**
     * Set when a backup ad is shown or closed; afterwards ad_success_notice and onNoAD ignore
     * further events so a second backup is not requested.
     */
    private boolean hasShowBackupAd;
    /**
     * Set after an ad click, dismissal or no-ad result; onResume then calls goNext, so coming back
     * from an ad landing page leaves the splash.
     */
    private boolean shouldJump = false;
    private boolean back_from_dhh_ad;
    private boolean backFromEnterAdMode;
    private boolean backFromExitAd;
    /**
     * Read from the "isForground" extra; it picks the "other" report event names, a fixed 3-second
     * countdown and the per-launch display counter.
     */
    private boolean isForground;

    /**
     * 广告位可用时启动开屏广告页
     */
    public static void goSplashAdActivity(Context context, String adCode) {
        // The ad code travels as KEY_SPLASH_AD_CODE, and initView reads that extra only in the
        // branch guarded by isFuncScanFinishAd and similar flags; setting key_func_scan_finish_ad
        // to true below is what makes that branch, and so this ad code, take effect.
        if (!MobileAdUtils.isAdAvailable(adCode)) return;

        Intent intent = new Intent(context, EnterSplashActivity.class);
        intent.putExtra("KEY_SPLASH_AD_CODE", adCode);
        intent.putExtra("key_func_scan_finish_ad", true);
        // NEW_TASK is needed because the caller may pass a non-Activity context, from which
        // Android refuses to start an activity without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 广告位可用时启动开屏广告页
     */
    public static void goSplashAdActivity(String adCode, String extraTag) {
        // Starts from the application context, so NEW_TASK is required below; the passed code is
        // used only if extraTag is one of the flags in initView's KEY_SPLASH_AD_CODE branch, such
        // as "backFromExitAd". A tag like "backFromGrzx" makes initView load its own fixed key
        // instead.
        if (!MobileAdUtils.isAdAvailable(adCode)) return;

        Intent intent = new Intent(MobileManagerApplication.getInstance(), EnterSplashActivity.class);
        intent.putExtra("KEY_SPLASH_AD_CODE", adCode);
        intent.putExtra(extraTag, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MobileManagerApplication.getInstance().startActivity(intent);
    }

    /**
     * 广告位可用时启动开屏广告页
     */
    public static void goSplashAdActivity(String adCode, String extraTag, boolean extraValue) {
        // Same as the previous launcher, but the flag value is passed in; with extraValue false
        // the tag is read as false, and initView falls through to another branch or the default
        // "Start_Splash_Ads" key.
        if (!MobileAdUtils.isAdAvailable(adCode)) return;

        Intent intent = new Intent(MobileManagerApplication.getInstance(), EnterSplashActivity.class);
        intent.putExtra("KEY_SPLASH_AD_CODE", adCode);
        intent.putExtra(extraTag, extraValue);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MobileManagerApplication.getInstance().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with AppManager; onPause removes the activity again once it is finishing.
        AppManager.getAppManager().addActivity(this);
        // The layout must be set before initView, which binds and touches the views.
        setContentView(R.layout.mobile_activity_simple_splash_ad);
        initView();
    }

    private boolean isFromFuncDialog;
    private boolean backFromUnlock;
    private boolean backFromWebNews;
    private boolean backFromOutWebNews;
    private boolean backFromExternalWebNews;
    private boolean backFromChargeTab;
    /**
     * Written on a worker thread in initView and read on the main thread only after the handler
     * post, so the reads follow the write.
     */
    private MobileAdConfigBean mConfigBean;
    private boolean backFromPush;
    private boolean backFromFinish;
    private boolean backFromGrzx;
    private boolean backFromFloat;
    private boolean backFromWifiPopup;
    /**
     * Entry from a notification; goNext then routes through doActionFromNotify, and the back key
     * is swallowed.
     */
    private boolean mBackFromNotify;
    private boolean isFromLauncher;
    private boolean mIsFromWidget;
    /**
     * Set only in onNoAD; showBackupAd returns early unless the SDK ad has reported that it has no
     * fill.
     */
    private boolean shouldShowBackupAd;
    /**
     * Page name from the "page" extra; doActionFromNotify maps it to a destination screen.
     */
    private String mPage;
    private long mSizeFromNotification;
    private boolean isFuncScanFinishAd;
    /**
     * Set together with listBean when a self ad arrived with the intent; clicks on ivAdCpm are
     * then handed to SelfAdManager instead of clickSelfSplash.
     */
    private boolean isUseSelfAd;
    private MobileSelfAdBean.DataBean.ListBean listBean;
    private Unbinder mUnBind;

    /**
     * 加载本地配置的图片开屏广告
     */
    private void startLocalSplashAd(final MobileAdConfigBean configBean) {
        // Any missing config, detail, view or image URL skips the ad and calls goNext directly,
        // without a countdown.
        LogUtils.logi("startLocalSplashAd....");
        if (configBean != null && configBean.getDetail() != null && ivAdCpm != null) {
            String adsImg = configBean.getDetail().getAdsImg();
            if (!TextUtils.isEmpty(adsImg)) {
                ivAdCpm.setVisibility(View.VISIBLE);
                // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache, so it is
                // fetched again on each display.
                Glide.with(this).load(adsImg).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new GlideDrawableImageViewTarget(ivAdCpm) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                                // Reads the field mConfigBean rather than the parameter;
                                // processStartSplashData passes that same field, so both refer to
                                // one object on this path.
                                LogUtils.logi("onResourceReady..." + mConfigBean.getDetail());
                                if (mConfigBean.getDetail() != null) {
                                    // Reports the self-ad show with the ad's name, URL, codes and
                                    // id, and passes 7 as the type argument.
                                    MobileAdReportUtil.reportSelfAd(mConfigBean.getDetail().getAdName(), mConfigBean.getDetail().getWebUrl(), 7,
                                            mConfigBean.getDetail().getAdsCode(), mConfigBean.getDetail().getClassCode(), mConfigBean.getDetail().getId());
                                }
                                if (isForground) {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_other_openpage_ad_show");
                                    UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_show");
                                } else {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                                    UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                                }
                                if (isForground) {
                                    // Counts image-ad displays across foreground launches by
                                    // reading the stored value, adding one and writing it back.
                                    int count = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application", 0);
                                    PrefsUtil.getInstance().putInt("mobile_display_ad_used_count_from_init_application", count + 1);
                                }
                                // Clears anything still queued on the handler so that only this
                                // SKIP_TO_MAIN is processed, and the countdown starts once, after
                                // the image is on screen.
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.sendEmptyMessage(SKIP_TO_MAIN);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                LogUtils.logi("onLoadFailed...");
                                super.onLoadFailed(e, errorDrawable);
                                // A failed image load leaves the page at once instead of waiting
                                // for the timeout.
                                goNext(isForground);
                            }
                        });
            } else {
                goNext(isForground);
            }
        } else {
            goNext(isForground);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        splashOnStartTime = System.currentTimeMillis();
    }

    private void initView() {
        mUnBind = ButterKnife.bind(this);
        // Swaps in the weak handler before any background work posts to it, so later posts do not
        // keep the activity alive through a strong reference.
        mHandler = new WeakHandler(this);

        // Every flag defaults to false when its extra is missing, the page name to null and the
        // size to 0.
        isForground = getIntent().getBooleanExtra("isForground", false);
        backFromFinish = getIntent().getBooleanExtra("backFromFinish", false);
        backFromPush = getIntent().getBooleanExtra("backFromPush", false);
        backFromGrzx = getIntent().getBooleanExtra("backFromGrzx", false);
        backFromWebNews = getIntent().getBooleanExtra("backFromWebNews", false);
        backFromOutWebNews = getIntent().getBooleanExtra("backFromOutWebNews", false);
        backFromExternalWebNews = getIntent().getBooleanExtra("backFromExternalWebNews", false);
        backFromUnlock = getIntent().getBooleanExtra("backFromUnlock", false);
        backFromEnterAdMode = getIntent().getBooleanExtra("backFromEnterAdMode", false);
        backFromExitAd = getIntent().getBooleanExtra("backFromExitAd", false);
        backFromChargeTab = getIntent().getBooleanExtra("backFromChargeTab", false);
        backFromFloat = getIntent().getBooleanExtra("key_from_float", false);
        isFromFuncDialog = getIntent().getBooleanExtra("key_from_func_dialog", false);
        isFromLauncher = getIntent().getBooleanExtra("key_from_launcher", false);
        back_from_dhh_ad = getIntent().getBooleanExtra("back_from_dhh_ad", false);
        mIsFromWidget = getIntent().getBooleanExtra("key_from_widget", false);
        backFromWifiPopup = getIntent().getBooleanExtra("key_from_wifi_pop", false);
        isFuncScanFinishAd = getIntent().getBooleanExtra("key_func_scan_finish_ad", false);
        mBackFromNotify = getIntent().getBooleanExtra("key_from_notify", false);
        mPage = getIntent().getStringExtra("page");
        mSizeFromNotification = getIntent().getLongExtra("sizeFromNotification", 0);

        // Entry after unlocking shows the ad container at once, before any config has loaded.
        if (backFromUnlock) {
            rlOpenScreenReal.setVisibility(View.VISIBLE);
        }

        // Started before the config is loaded, so that a slow read, a missing config or a hung ad
        // request still ends with goNext.
        startSplashTimeOutCount();

        // The network check and preference reads run on a worker thread; only the posted lambda
        // touches views.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (NetWorkUtils.hasNetwork(EnterSplashActivity.this)) {
                    // An explicit "splash_ad_code" wins, then the flags are tested in this order,
                    // with "Start_Splash_Ads" as the fallback. If both backFromWebNews and
                    // backFromGrzx are set, for example, the web-news key is used.
                    String adCode = getIntent().getStringExtra("splash_ad_code");
                    if (!TextUtils.isEmpty(adCode)) {
                        mConfigBean = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
                    } else if (backFromFinish) {
                        mConfigBean = PrefsUtil.getInstance().getObject(MobileAdUtils.getAdsSwitchCodeByPriority(), MobileAdConfigBean.class);
                    } else if (backFromWebNews) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_newxq_fanhui_ad_quanpin_code", MobileAdConfigBean.class);
                    } else if (backFromEnterAdMode || backFromExitAd || backFromChargeTab || isFuncScanFinishAd ||
                            back_from_dhh_ad || getIntent().getBooleanExtra("ad_code_from_extra", false) ||
                            getIntent().getBooleanExtra("formCustomNotify", false)) {
                        // 广告位由启动方通过KEY_SPLASH_AD_CODE传入
                        mConfigBean = PrefsUtil.getInstance().getObject(getIntent().getStringExtra("KEY_SPLASH_AD_CODE"), MobileAdConfigBean.class);
                    } else if (backFromGrzx) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_grzx_splash_ad_code", MobileAdConfigBean.class);
                    } else if (mBackFromNotify) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_sq_ad_all_pushfunc_in_kp_code", MobileAdConfigBean.class);
                    } else if (backFromOutWebNews) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_outurls_fanhui_ad_quanpin_code", MobileAdConfigBean.class);
                    } else if (backFromExternalWebNews) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_outnews_fanhui_ad_quanpin_code", MobileAdConfigBean.class);
                    } else if (backFromFloat) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_out_xfcfinish_ad_fanhuikp_code", MobileAdConfigBean.class);
                    } else if (backFromWifiPopup) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_out_webspeed_ad_fanhuikp_code", MobileAdConfigBean.class);
                    } else {
                        mConfigBean = PrefsUtil.getInstance().getObject("Start_Splash_Ads", MobileAdConfigBean.class);
                    }
                    // Returns to the main thread for view work; if no config or detail was found,
                    // nothing happens here, and the page stays until the fallback timer calls
                    // goNext.
                    mHandler.post(() -> {
                        if (mConfigBean != null && mConfigBean.getDetail() != null) {
                            // With the global ad switch off, the page leaves at once, passing
                            // false regardless of isForground.
                            if (!CommonSwitchUtils.getAllAdSwitchStatues()) {
                                goNext(false);
                                return;
                            }
                            // Any throwable during ad setup is only printed, and the fallback
                            // timer then ends the page.
                            try {
                                // Tags later reports with this slot's code; the SDK show and click
                                // callbacks clear the tag again unless the code is a backup code.
                                AdReporter.setTagCode(mConfigBean.getDetail().getAdsCode());
                                processStartSplashData(mConfigBean);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Runs on the worker thread right after the post, so the display count can be
                    // saved before the posted ad processing has run; it also counts when the ad
                    // switch is off.
                    updateAdDisplayCount(mConfigBean);
                } else {
                    // Without a network no config is read, and the page leaves on the main thread.
                    mHandler.post(() -> goNext(isForground));
                }
            }
        });

        initBusEvent();
    }

    private void initBusEvent() {
        mRxManager = new RxManager();
        // Ignored once finishing or after a backup ad; otherwise the timer is stopped. The global
        // finishSplashOnAdSuccess flag closes the page, or, after a click, dismissal or no-fill, a
        // backup ad is requested. The flag is reset so the next event does not close a page again.
        mRxManager.on("ad_success_notice", (Consumer<String>) s -> {
            if (isFinishing() || hasShowBackupAd) return;
            if (mTimeOutDisposable != null) {
                mTimeOutDisposable.dispose();
            }
            Log.i("logMaster", "hasShowBackupAd= " + hasShowBackupAd);

            if (Constants.finishSplashOnAdSuccess) {// 标记置位时直接关闭页面，不再请求备份广告
                finish();
            } else if (shouldJump) {
                showBackupAd(isFromFuncDialog, false, "key_from_func_dialog");
            }
            Constants.finishSplashOnAdSuccess = false;
        });

        mRxManager.on("action_notify_splash_backup_ad_show", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // A visible backup ad must outlive the fallback timer, so the timer is disposed
                // and nulled here.
                hasShowBackupAd = true;
                if (mTimeOutDisposable != null) {
                    mTimeOutDisposable.dispose();
                    mTimeOutDisposable = null;
                }
            }
        });

        mRxManager.on("action_notify_splash_backup_ad_close", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Closing the backup ad leaves the page; the flag also blocks further backup
                // requests if the page is still alive.
                goNext(false);
                hasShowBackupAd = true;
            }
        });
    }

    private void readyGo() {
        // The countdown now decides when to leave, so the fallback timer must not fire while it
        // runs.
        if (mTimeOutDisposable != null) {
            mTimeOutDisposable.dispose();
            mTimeOutDisposable = null;
        }
        if (adSplashInfo != null) {
            // adSplashInfo is not assigned in this class, so the hold time applies only if it is
            // set; foreground launches override it with 3, e.g. a hold time of 4 becomes 3.
            mCountDownTime = adSplashInfo.getDetail().getHoldTime();
        }

        if (isForground) {
            mCountDownTime = 3;
        }

        showCountDown(mCountDownTime);
    }

    private void showCountDown(int time) {
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip.setEnabled(true);

        countdown(time).subscribe(new Observer<Integer>() {
            @Override
            public void onError(Throwable e) {
                // Errors leave the page even while paused, unless the local ad was clicked.
                if (!noGoHome) {
                    goNext(isForground);
                }
            }

            @Override
            public void onComplete() {
                // When paused at completion, nothing happens here; the page then leaves only
                // through another path, such as onResume with shouldJump.
                if (!noGoHome && isResumed) {
                    goNext(isForground);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Integer t) {
                // The text shows the remaining seconds, e.g. "5S | 跳过" first, then 4, 3 and so on.
                String content = t + "S | 跳过";
                if (tvSkip != null) {
                    tvSkip.setText(content);
                }
            }
        });
    }

    private Observable<Integer> countdown(int time) {
        // interval ticks 0, 1, 2 … starting immediately; map turns tick n into time − n, and
        // take(time) stops after time values. For time 5 it shows 5, 4, 3, 2, 1 and completes
        // right after the 1, about four seconds after the first. A time of 0 or less completes at
        // once.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        return time - increaseTime.intValue();
                    }
                })
                .take(time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logi("SplashActivity_onResume_isAdClicked");
        isResumed = true;
        // After an ad click or a dismissal while paused, coming back to this screen leaves it.
        if (shouldJump) {
            goNext(isForground);
        }
    }

    @Override
    protected void onPause() {
        LogUtils.logi("SplashActivity_onPause");
        super.onPause();
        isResumed = false;
        // Marks the back-layer list as used whenever the finish-back entry pauses, not only when
        // it closes.
        if (backFromFinish) {
            LayerAdManager.setBackLayerListUsed();
        }
        // Cleanup that must happen only when the page is really closing, so bus events arriving
        // during the finish are no longer handled.
        if (isFinishing()) {
            AppManager.getAppManager().removeActivity(this);//是否执行完finish方法
            mRxManager.clear();
        }
    }

    @Override
    protected void onDestroy() {
        MemoryLeakUtil.fixInputMethodMemoryLeak(this);
        super.onDestroy();
        // Both timers are disposed so their callbacks cannot call goNext after destruction; each
        // is nulled so a later dispose check skips it.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (mTimeOutDisposable != null) {
            mTimeOutDisposable.dispose();
            mTimeOutDisposable = null;
        }
        if (mUnBind != null) {
            mUnBind.unbind();
            mUnBind = null;
        }
        mRxManager.clear();
    }

    private void goNext(boolean foreground) {
        MobileAdReportUtil.reportUserOperateStatistics(EnterSplashActivity.class.getSimpleName()
                , "Start_App_Splash", 1);
        Log.i("logMaster", "MobileManagerApplication.isNewsPushBackHome= " + MobileManagerApplication.isNewsPushBackHome);
        // A global flag set elsewhere wins over every entry flag: it opens the home screen with a
        // fade and stops here.
        if (MobileManagerApplication.isNewsPushBackHome) {
            startActivity(new Intent(this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return;
        }
        // Notification entries are handled and finished inside doActionFromNotify, which returns
        // true for them.
        if (doActionFromNotify()) return;
        // 从功能弹窗入口进入时直接关闭
        if (isFromFuncDialog) {
            finish();
            return;
        }
        if (backFromEnterAdMode) {
            // Announces the dismissal on the bus for whoever launched this page in ad mode; the
            // page then continues to close below.
            Bus.post("onADDismissed", "onADDismissed");
        }
        // Push and launcher entries need the home screen behind them; every other entry just
        // closes, back to whatever is below. The zero transitions suppress the animation.
        if (backFromPush || isFromLauncher) {
            startActivity(new Intent(this, MobileHomeActivity.class));
            finish();
            overridePendingTransition(0, 0);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    private boolean doActionFromNotify() {
        // Returns true for every notification entry, even without a page name, so goNext stops
        // after it; a null page only finishes.
        if (mBackFromNotify) {
            if (mPage != null) {
                Intent intent;
                int value = 0;
                // Page names are mapped to numbers first, and any unknown name becomes -1, which
                // the second switch sends to the accelerate screen through its default case.
                switch (mPage) {
                    case "CLEAN":
                        value = 0;
                        break;
                    case "CLEAN_DETAIL":
                        value = 1;
                        break;
                    case "HOME_PAGE":
                        value = 2;
                        break;
                    case "ACCELERATE_RESIDENT":
                        value = 3;
                        break;
                    case "WIFI_SPEED":
                        value = 4;
                        break;
                    case "ACCELERATE":
                        value = 5;
                        break;
                    default:
                        value = -1;
                        break;
                }
                switch (value) {
                    case 0:
                        intent = new Intent(this, CleanGarbageAnimationActivity.class);
                        // The long size from the intent is passed on as text, e.g. 1024 becomes
                        // "1024".
                        intent.putExtra("sizeFromNotification", mSizeFromNotification + "");
                        intent.putExtra("clickFromNotification", "clean");
                        intent.putExtra("page", "CLEAN");
                        intent.putExtra("cleanFromLocalNotify", true);
                        break;
                    case 1:
                        intent = new Intent(this, CleanDetailActivity.class);
                        intent.putExtra("accfromnotify4active", true);
                        intent.putExtra("cleanFromNotification", true);
                        break;
                    case 2:
                        intent = new Intent(this, MobileHomeActivity.class);
                        intent.putExtra("fromNotification", true);
                        // Also calls NotificationHelper.showCustomSpeedNotification with 2 before
                        // opening the home screen.
                        NotificationHelper.showCustomSpeedNotification(2);
                        break;
                    case 3:
                        intent = new Intent(this, CleanAccelerateAnimationActivity.class);
                        intent.putExtra("accfromnotify", true);
                        intent.putExtra("accfromnotify4active", true);
                        intent.putExtra("page", "ACCELERATE");
                        // This case forwards the "sizeFromNotification" extra read as a String,
                        // unlike case 0, which uses the long read in initView.
                        intent.putExtra("sizeFromNotification", getIntent().getStringExtra("sizeFromNotification"));
                        break;
                    case 4:
                        intent = new Intent(this, WifiSpeedAnimActivity.class);
                        intent.putExtra("from_notify", true);
                        intent.putExtra("fromNotification", true);
                        break;
                    case 5:
                    default:
                        // 未知页面同样进入加速动画页
                        intent = new Intent(this, CleanAccelerateAnimationActivity.class);
                        intent.putExtra("sizeFromNotification", "" + getIntent().getStringExtra("sizeFromRamNotification"));
                        intent.putExtra("accFromNormalNotify", true);
                        intent.putExtra("page", "ACCELERATE");
                        intent.putExtra("doNotSaveStates", true);
                        break;
                }
                // CLEAR_TOP removes activities above an existing instance of the target in the
                // task instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return false;
    }

    /**
     * The container id is bound too, but no case handles it, so clicks on the container do nothing
     * here.
     */
    @OnClick({R.id.rl_open_screen_real, R.id.iv_ad_cpm, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:  // 跳过
                goNext(isForground);
                break;
            case R.id.iv_ad_cpm:    // 整页
                // A self-ad click sets shouldJump so that returning to this page leaves it; when
                // SelfAdManager.isIsDownload() reports true, it leaves at once instead.
                if (isUseSelfAd && listBean != null) {
                    SelfAdManager.onSelfAdClick(this, listBean);
                    shouldJump = true;
                    if (SelfAdManager.isIsDownload()) {
                        goNext(isForground);
                    }
                } else {
                    // noGoHome stops the countdown from calling goNext on a page that
                    // clickSelfSplash is already finishing.
                    clickSelfSplash();
                    noGoHome = true;
                }
                break;
        }
    }

    /**
     * 广告点击
     */
    private void clickSelfSplash() {
        if (mConfigBean.getDetail() != null) {
            if (isForground) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_other_openpage_ad_click");
                UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_click");
            } else {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_app_openpage_ad_click");
                UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_click");
            }
            // Reports the click with the config id, an empty second argument and the literal tag
            // given.
            MobileAdReportUtil.reportAdvertStatistics(
                    mConfigBean.getDetail().getId(),
                    "",
                    1,
                    "loacl",
                    1);
        }
        // Only link type 1 opens anything; other link types just close the page.
        if (mConfigBean.getDetail().getLinkType() == 1) {
            // Browser type 2 asks the system for any viewer of the URL; if startActivity throws,
            // for example because nothing can handle the URI, the in-app web page opens instead.
            if (mConfigBean.getDetail().getBrowserType() == 2) {
                try {
                    Uri uri = Uri.parse(mConfigBean.getDetail().getWebUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Throwable e) {
                    Intent intent = new Intent(this, MobileNewsWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("webUrl", mConfigBean.getDetail().getWebUrl());
                    intent.putExtra("isFromSplash", true);
                    intent.putExtra("killInteractionAd", true);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, MobileNewsWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("webUrl", mConfigBean.getDetail().getWebUrl());
                intent.putExtra("isFromSplash", true);
                intent.putExtra("killInteractionAd", true);
                startActivity(intent);
            }
        }
        // Every click ends the splash, whether or not a page was opened.
        finish();
    }

    /**
     * 记录启动广告的数据
     */
    private void processStartSplashData(final MobileAdConfigBean configBean) {
        // A self ad is used only when the finish-back entry also carried a parcelable ad; if that
        // extra is null, the page leaves.
        if (backFromFinish && getIntent().hasExtra("key_finish_self_ad")) {
            listBean = getIntent().getParcelableExtra("key_finish_self_ad");    // 取出传入的自有广告实体类，然后加载
            if (listBean != null) {
                isUseSelfAd = true;
                startSelfSplashAd(listBean);
            } else {
                goNext(isForground);
            }
        } else if (configBean.getDetail().getResource() == 1) {     // 本地广告,直接加载
            startLocalSplashAd(configBean);
        } else {
            focusTime = System.currentTimeMillis();
            if (rlOpenScreenReal != null) {
                rlOpenScreenReal.setVisibility(View.VISIBLE);
            } else {
                rlOpenScreenReal = findViewById(R.id.rl_open_screen_real);
            }
            // The skip button is hidden and handed to the SDK request; readyGo and showCountDown
            // are not used on this path.
            tvSkip.setVisibility(View.INVISIBLE);

            AdConfigManager.getInstance().getSplashAdConfig(this, rlOpenScreenReal, tvSkip, new AdCallbacks.InterstitialAdListener() {
                @Override
                public void onADDismissed() {
                    // Each callback checks isFinishing first, because the SDK may report after the
                    // page has already started closing.
                    if (isFinishing()) return;
                    if (mTimeOutDisposable != null) {
                        mTimeOutDisposable.dispose();
                    }

                    // If the dismissal arrives while paused, shouldJump makes onResume do the
                    // leaving.
                    if (isResumed) {
                        goNext(isForground);
                    }
                    shouldJump = true;
                }

                @Override
                public void onNoAD() {
                    Log.i("logMaster", "onNoAD= ");
                    // Set before the guards, so that a later ad_success_notice can still request a
                    // backup even when this call returns early.
                    shouldShowBackupAd = true;
                    if (isFinishing() || hasShowBackupAd) return;
                    // For this one slot code, no backup is requested; the page closes 1500 ms
                    // later through a delayed post on the container.
                    if (configBean.getDetail().getAdsCode().equals("mobile_sq_ad_o_kp_code")) {
                        CommonAppUtils.postDelay(EnterSplashActivity.this, rlOpenScreenReal, 1500, () -> {
                            finish();
                        });
                        return;
                    }
                    shouldJump = true;
                    // The widget flag is passed as fromEntry; when it is false, showBackupAd goes
                    // on to its own checks. The show count is still advanced even though no SDK ad
                    // was shown.
                    showBackupAd(mIsFromWidget, true, "key_from_widget");
                    MobileAdUtils.updateAdShowCount(configBean);
                }

                @Override
                public void onADPresent() {
                    if (isFinishing()) return;

                    MobileAdUtils.updateAdShowCount(configBean);

                    hasShowSplashAd = true;
                    // The shown ad must not be cut off by the fallback timer, so from here the
                    // page leaves through dismissal, a click or the back key.
                    if (mTimeOutDisposable != null) {
                        mTimeOutDisposable.dispose();
                        mTimeOutDisposable = null;
                    }
                    try {
                        // Walks the container's children and their direct children, two levels
                        // only, and stretches every ImageView to FIT_XY so the ad fills the area;
                        // deeper views are left alone.
                        for (int i = 0; i < rlOpenScreenReal.getChildCount(); i++) {
                            View view = rlOpenScreenReal.getChildAt(i);
                            if (view instanceof ViewGroup) {
                                ViewGroup viewGroup = ((ViewGroup) view);
                                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                                    if (viewGroup.getChildAt(j) instanceof ImageView) {
                                        LogUtils.logi("SplashActivity-onADPresent-324-- ");
                                        ((ImageView) viewGroup.getChildAt(j)).setScaleType(ImageView.ScaleType.FIT_XY);
                                    }
                                }
                            } else if (view instanceof ImageView) {
                                LogUtils.logi("SplashActivity-onADPresent-330---- ");
                                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        }
                    } catch (Throwable e) {
                        LogUtils.logi("SplashActivity-onADPresent-331- ", e);
                    }

                    // 展示统计在子线程上报
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            // The sixth argument is 0 for a show; the click callback sends 1 with
                            // otherwise the same values.
                            AdReporter.reportAdvertStatistics(MobileAppUtil.getFirstLinkTime(),
                                    configBean.getDetail().getId(),
                                    configBean.getDetail().getAdsCode(),
                                    configBean.getDetail().getResource(),
                                    configBean.getDetail().getAdsId(),
                                    0,
                                    AdUtils.getSdkVer(configBean.getDetail().getResource()),
                                    configBean.getDetail().getAdType(),
                                    "",
                                    "",
                                    "", "", true);

                            // The tag set in initView is cleared unless the slot is a backup code,
                            // so later backup-ad reports can still use it.
                            if (configBean.getDetail() != null) {   // 如果有备份广告,则不清空标签
                                if (!ReportUtil.isBackUpAdCode(configBean.getDetail().getAdsCode()))
                                    AdReporter.clearTagCode();

                                MobileAdReportUtil.reportAdvertStatistics(
                                        configBean.getDetail().getId(),
                                        "",
                                        configBean.getDetail().getResource(),
                                        configBean.getDetail().getAdsId(),
                                        0);
                            }
                            // Event names follow the same order of entry flags as the click
                            // reports: foreground first, then the back-from flags, then the
                            // default app event.
                            if (isForground) {
                                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_other_openpage_ad_show");
                                UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_show");
                            } else {
                                if (backFromFinish) {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");
                                    UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show");
                                } else if (backFromUnlock) {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_cdpb_openkp_show");
                                    UMMobileAgentUtil.onEvent("xbagg_cdpb_openkp_show");
                                } else if (backFromWebNews) {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "mobile_newxq_fanhui_ad_qp_show");
                                    UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_show");
                                } else if (backFromOutWebNews) {
                                } else if (backFromFloat) {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xfc_finish_fanhuikp_show");
                                    UMMobileAgentUtil.onEvent("xbagg_xfc_finish_fanhuikp_show");
                                } else if (backFromWifiPopup) {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_out_webspeed_finish_fanhuikp_show");
                                    UMMobileAgentUtil.onEvent("xbagg_out_webspeed_finish_fanhuikp_show");
                                } else {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                                    UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                                }
                            }
                            UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
                            LogUtils.logi("onADPresent.....");
                            if (isForground) {
                                // Same per-launch display counter as the image paths: read, add
                                // one, write back.
                                int count = PrefsUtil.getInstance()
                                        .getInt("mobile_display_ad_used_count_from_init_application", 0);
                                PrefsUtil.getInstance()
                                        .putInt("mobile_display_ad_used_count_from_init_application", count + 1);
                            }
                        }
                    });
                }

                @Override
                public void onADClicked() {
                    if (isFinishing()) return;
                    // Clicks within 500 ms of the previous one are dropped, so a double tap
                    // reports only once.
                    if (TimeUtils.isFastClick(500)) {// 防止连续点击
                        return;
                    }
                    LogUtils.logi("onADClicked.....");
                    if (mTimeOutDisposable != null) {
                        mTimeOutDisposable.dispose();
                    }
                    // Marks the page to leave when the user returns from the ad's landing page.
                    shouldJump = true;
                    if (isForground) {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_other_openpage_ad_click");
                        UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_click");
                    } else if (backFromFinish) {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_finish_ad_fanhui_kp_click");
                        UMMobileAgentUtil.onEventBySwitch("xbagg_finish_ad_fanhui_kp_click");
                    } else if (backFromUnlock) {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdpb_openkp_click");
                        UMMobileAgentUtil.onEventBySwitch("xbagg_cdpb_openkp_click");
                    } else if (backFromWebNews) {
                        MobileAdReportUtil.reportUserPvOrUv(2, "mobile_newxq_fanhui_ad_qp_click");
                        UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_click");
                    } else if (backFromOutWebNews) {
                    } else if (backFromFloat) {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfc_finish_fanhuikp_click");
                        UMMobileAgentUtil.onEventBySwitch("xbagg_xfc_finish_fanhuikp_click");
                    } else if (backFromWifiPopup) {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_out_webspeed_finish_fanhuikp_click");
                        UMMobileAgentUtil.onEventBySwitch("xbagg_out_webspeed_finish_fanhuikp_click");
                    } else {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_app_openpage_ad_click");
                        UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_click");
                    }
                    UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
                    if (configBean.getDetail() != null) {   // 如果有备份广告,则不清空标签
                        if (!ReportUtil.isBackUpAdCode(configBean.getDetail().getAdsCode()))
                            AdReporter.clearTagCode();
                        AdReporter.reportAdvertStatistics(MobileAppUtil.getFirstLinkTime(),
                                configBean.getDetail().getId(),
                                configBean.getDetail().getAdsCode(),
                                configBean.getDetail().getResource(),
                                configBean.getDetail().getAdsId(),
                                1,
                                AdUtils.getSdkVer(configBean.getDetail().getResource()),
                                configBean.getDetail().getAdType(),
                                "",
                                "",
                                "", "", true);

                        MobileAdReportUtil.reportAdvertStatistics(
                                configBean.getDetail().getId(),
                                "",
                                configBean.getDetail().getResource(),
                                configBean.getDetail().getAdsId(),
                                1);
                    }
                }
            }, configBean);
        }
    }

    /**
     * 根据条件展示备份广告
     */
    private void showBackupAd(boolean fromEntry, boolean fromNoAd, String fromWhere) {
        LogUtils.d("logMaster", "SplashAdActivity;showBackupAd hasShowSplashAd:" + hasShowSplashAd);

        // Nothing is requested once the splash ad has shown, or before onNoAD has set
        // shouldShowBackupAd.
        if (hasShowSplashAd || !shouldShowBackupAd) return;

        // The tags are tested in a fixed order and the first match wins. For example, from onNoAD
        // with the widget flag false and the launcher flag true, the request uses
        // "key_from_launcher".
        if (isFuncScanFinishAd) {
            // This entry forces fromNoAd to true whatever the caller passed.
            MobileAdUtils.requestCommonBackUpAd(EnterSplashActivity.this, true, "key_func_scan_finish_ad", true);
            return;
        }
        if (fromEntry) {
            MobileAdUtils.requestCommonBackUpAd(EnterSplashActivity.this, fromNoAd, fromWhere, true);
            return;
        }
        if (mIsFromWidget) {
            MobileAdUtils.requestCommonBackUpAd(EnterSplashActivity.this, fromNoAd, "key_from_widget", true);
            return;
        }
        if (isFromLauncher) {
            MobileAdUtils.requestCommonBackUpAd(EnterSplashActivity.this, fromNoAd, "key_from_launcher", true);
            return;
        }
        if (mBackFromNotify) {
            MobileAdUtils.requestCommonBackUpAd(EnterSplashActivity.this, fromNoAd, "key_from_notify", true);
            return;
        }

        // The last argument is true only when a known entry tag is sent; the two paths with an
        // empty tag pass false.
        if (mConfigBean == null || mConfigBean.getDetail() == null) {
            MobileAdUtils.requestCommonBackUpAd(EnterSplashActivity.this, fromNoAd, "", false);
            return;
        }
        // A slot code containing the push-in-splash code is tagged as a push ad; any other code
        // gets no tag.
        if (mConfigBean.getDetail().getAdsCode().contains("mobile_sq_ad_all_pushfunc_in_kp_code")) {
            MobileAdUtils.requestCommonBackUpAd(EnterSplashActivity.this, fromNoAd, "key_from_push_ad", true);
        } else {
            MobileAdUtils.requestCommonBackUpAd(EnterSplashActivity.this, fromNoAd, "", false);
        }
    }

    /**
     * 十秒内未跳转则执行goNext
     */
    private void startSplashTimeOutCount() {
        // intervalRange emits 0 to 9, one per second starting at once, so the log counts 10 down
        // to 1 and completion comes right after the tenth tick, about nine seconds after the
        // start.
        mTimeOutDisposable = Flowable.intervalRange(0, 10, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.logi("startSplashTimeOutCount (" + (10 - aLong) + ")");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The backup-ad availability query is only logged; it does not change
                        // whether goNext runs.
                        LogUtils.d("aggad", "SplashAdActivity;run 是否有备用:" + AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false));
                        goNext(isForground);
                    }
                })
                .subscribe();
    }

    /**
     * 更新广告展示次数
     */
    private void updateAdDisplayCount(MobileAdConfigBean bean) {
        // Only display mode 2 tracks counts; other modes are left unchanged and nothing is saved.
        if (bean != null && bean.getDetail() != null) {
            LogUtils.logi("getAdsSwitchCodeByPriority_old" + bean);
            if (backFromFinish) {
                // Remembers which slot code the finish-back entry just used.
                MobileAdUtils.setLastAdsSwitchCode(bean.getDetail().getAdsCode());
            }

            if (bean.getDetail().getDisplayMode() == 2) {
                // 本次展示达到展示次数时，记录本次弹出的时间
                if (bean.getDetail().getDisplayCount() == bean.getDetail().getHasDisplayCount() + 1) {
                    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                    // Only these five entry flags record a time, each under its own key; other
                    // entries only increase the count.
                    if (backFromFinish) {
                        PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", currentTimeMillis + "");
                    } else if (backFromUnlock) {
                        PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", currentTimeMillis + "");
                    } else if (backFromWebNews) {
                        PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", currentTimeMillis + "");
                    } else if (backFromOutWebNews) {
                        PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", currentTimeMillis + "");
                    } else if (backFromExternalWebNews) {
                        PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", currentTimeMillis + "");
                    }
                }
                bean.getDetail().setHasDisplayCount((bean.getDetail().getHasDisplayCount() + 1));
                // The updated bean is saved under its own ads code, so the next read of that key
                // sees the new count.
                PrefsUtil.getInstance().putObject(bean.getDetail().getAdsCode(), bean);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Checks run in this order and the first match consumes the key; an entry matching
            // none of them, or backFromExitAd, which swallows the key, falls to the default
            // finish.
            if (MobileManagerApplication.isNewsPushBackHome) {
                startActivity(new Intent(this, MobileHomeActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                return true;
            }
            // 从通知栏进入时屏蔽返回键
            if (mBackFromNotify) return true;
            if (isFromLauncher) {
                startActivity(new Intent(this, MobileHomeActivity.class));
                finish();
                overridePendingTransition(0, 0);
                return true;
            }
            // 若从功能弹窗入口返回，直接退出activity
            if (isFromFuncDialog) {
                finish();
                return true;
            }

            if (backFromPush) {
                startActivity(new Intent(this, MobileHomeActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                return true;
            }

            if (backFromExitAd) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 自有广告
     */
    private void startSelfSplashAd(MobileSelfAdBean.DataBean.ListBean listBean) {
        // Mirrors startLocalSplashAd but takes the image from the self ad and sends no self-ad
        // show report; mConfigBean is read here only for the log line.
        LogUtils.logi("startLocalSplashAd....");
        if (listBean != null && ivAdCpm != null) {
            String adsImg = listBean.getImages();
            if (!TextUtils.isEmpty(adsImg)) {
                ivAdCpm.setVisibility(View.VISIBLE);
                Glide.with(this).load(adsImg).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new GlideDrawableImageViewTarget(ivAdCpm) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                                LogUtils.logi("onResourceReady..." + mConfigBean.getDetail());
                                if (isForground) {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_other_openpage_ad_show");
                                    UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_show");
                                } else {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                                    UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                                }
                                if (isForground) {
                                    int count = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application", 0);
                                    PrefsUtil.getInstance().putInt("mobile_display_ad_used_count_from_init_application", count + 1);
                                }
                                // Drops anything still queued so the countdown starts once, after
                                // the image is visible.
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.sendEmptyMessage(SKIP_TO_MAIN);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                LogUtils.logi("onLoadFailed...");
                                super.onLoadFailed(e, errorDrawable);
                                goNext(isForground);
                            }
                        });
            } else {
                goNext(isForground);
            }
        } else {
            goNext(isForground);
        }
    }

    /**
     * The handler keeps only a weak reference, so queued messages do not keep a closed activity
     * from being collected; it is built on the main thread in initView and handles messages there.
     */
    private static class WeakHandler extends Handler {
        final WeakReference<EnterSplashActivity> weakReference;

        WeakHandler(EnterSplashActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final EnterSplashActivity activity = weakReference.get();
            switch (msg.what) {
                case SKIP_TO_MAIN:
                    LogUtils.logi("readyGo..");
                    // Skips the countdown when the activity has been collected or its skip view is
                    // gone; any other message code is ignored.
                    if (activity != null && activity.tvSkip != null) {
                        activity.readyGo();
                    }
                    break;
            }
        }
    }
}
