/*
 * Shows one full-screen splash ad and then sends the user on by finishing, opening the home
 * screen, or opening a page picked from a notification. onCreate binds the views, reads the launch
 * flags from the Intent and starts a ten-second timeout. A worker thread then picks a stored ad
 * config by those flags and posts back to the main thread. The main thread starts one of three
 * ads: a locally loaded image, a self ad passed in the Intent, or an ad that AdConfigManager
 * renders into rlOpenScreenReal. A loaded image reaches readyGo through WeakHandler, which runs a
 * skip countdown, while ad callbacks, bus events and the timeout all end in goNext, which picks
 * the destination from the same flags. Shared fields such as shouldJump, isResumed,
 * hasShowSplashAd and hasShowBackupAd decide whether goNext runs now, on the next onResume, or not
 * at all.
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

import butterknife.BindView;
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

/**
 * 启动页广告，普通的开屏广告
 */
public class NormalSplashActivity extends Activity {
    /**
     * Message code that WeakHandler turns into a readyGo call; it is sent once a local or self
     * image ad has finished loading.
     */
    private static final int SKIP_TO_MAIN = 1;
    @BindView(R.id.iv_ad_cpm)
    ImageView ivAdCpm;
    @BindView(R.id.rl_open_screen_real)
    RelativeLayout rlOpenScreenReal;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.rl_clean_splash)
    RelativeLayout rlCleanSplash;
    /**
     * Seconds shown on the skip countdown: 5 by default, replaced in readyGo by adSplashInfo's
     * hold time when that field is non-null, and forced to 3 when isForground is true.
     */
    private int mCountDownTime = 5;
    /**
     * Set when the local image ad is clicked; it stops the countdown's onError and onComplete from
     * calling goNext, because clickSelfSplash has already finished the activity.
     */
    private boolean noGoHome = false;
    /**
     * Replaced in initView by a WeakHandler before the worker task starts, so every later post and
     * the SKIP_TO_MAIN message go through the weak-referencing instance.
     */
    private Handler mHandler = new Handler();
    /**
     * Written on the worker thread in initView and read afterwards on the main thread by the image
     * callbacks and by clickSelfSplash.
     */
    private MobileAdConfigBean mConfigBean;
    private SplashData adSplashInfo;
    private boolean backFromFinish;
    private boolean backFromPush;
    private boolean backFromUnlock;
    private boolean backFromEnterAdMode;
    private boolean backFromExitAd;
    private boolean backFromWebNews;
    /**
     * True between onResume and onPause; countdown completion and onADDismissed call goNext only
     * while it is true.
     */
    private boolean isResumed = false;
    /**
     * Set when the ad was clicked, dismissed or had no fill; onResume then calls goNext, and the
     * ad_success_notice handler uses it to decide whether to request a backup ad.
     */
    private boolean shouldJump = false;
    /**
     * Subscription of the skip countdown, disposed in onDestroy so a late tick or completion
     * cannot route a destroyed activity.
     */
    private Disposable disposable;
    /**
     * The ten-second timeout; every path that takes over routing disposes it so the timeout does
     * not call goNext a second time.
     */
    private Disposable mTimeOutDisposable;
    private long focusTime;
    private Unbinder mUnBind;
    private long splashOnStartTime;
    private long mSizeFromNotification;
    private String mPage;
    private boolean backFromGrzx;
    private boolean backFromChargeTab;
    private boolean backFromFloat;
    private boolean isFromFuncDialog;
    private boolean isFromLauncher;
    private boolean back_from_dhh_ad;
    /**
     * Set only in onNoAD; showBackupAd returns early unless it is true, so a backup ad is
     * requested only after the primary slot reported no ad.
     */
    private boolean shouldShowBackupAd;
    /**
     * Read from the Intent; it selects which report event names are used, shortens the countdown
     * to 3 seconds and enables the display counter kept in prefs.
     */
    private boolean isForground;
    /**
     * Self ad taken from the key_finish_self_ad extra; together with isUseSelfAd it sends a tap on
     * ivAdCpm to SelfAdManager instead of clickSelfSplash.
     */
    private MobileSelfAdBean.DataBean.ListBean listBean;
    private boolean isUseSelfAd;
    private boolean mIsFromWidget;
    private boolean mBackFromNotify;
    /**
     * Set when the primary ad presents; from then on showBackupAd does nothing.
     */
    private boolean hasShowSplashAd;
    private boolean backFromWifiPopup;
    private boolean backFromOutWebNews;
    private boolean backFromExternalWebNews;
    private boolean isFuncScanFinishAd;
    /**
     * Set when a backup ad is shown or closed; the ad_success_notice handler and onNoAD both
     * return early once it is true.
     */
    private boolean hasShowBackupAd;
    /**
     * Holds the bus subscriptions made in initBusEvent; it is cleared in onPause when finishing
     * and again in onDestroy.
     */
    private RxManager mRxManager;

    /**
     * Starts the splash with the code under KEY_SPLASH_AD_CODE and key_func_scan_finish_ad set to
     * true. initView therefore loads the config for that code, and showBackupAd uses the
     * scan-finish backup request. Nothing happens when MobileAdUtils.isAdAvailable rejects the
     * code. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void goSplashAdActivity(Context context, String adName)
    {
        if (MobileAdUtils.isAdAvailable(adName))
        {
            Intent intent = new Intent(context, NormalSplashActivity.class);
            intent.putExtra("KEY_SPLASH_AD_CODE", adName);
            intent.putExtra("key_func_scan_finish_ad", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same launch through the application context, with a caller-chosen boolean extra set to true.
     * The code in KEY_SPLASH_AD_CODE is used only if that key is one of the flags whose initView
     * branch reads it, such as backFromExitAd or back_from_dhh_ad.
     */
    public static void goSplashAdActivity(String adCode, String key)
    {
        if (MobileAdUtils.isAdAvailable(adCode))
        {
            Intent intent = new Intent(MobileManagerApplication.getInstance(), NormalSplashActivity.class);
            intent.putExtra("KEY_SPLASH_AD_CODE", adCode);
            intent.putExtra(key, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MobileManagerApplication.getInstance().startActivity(intent);
        }
    }

    /**
     * Like the previous variant, but the caller also supplies the flag's value; for example,
     * passing false for key_from_wifi_pop leaves backFromWifiPopup off.
     */
    public static void goSplashAdActivity(String FunctionKey, String key, boolean from_wifi_pop)
    {
        if (MobileAdUtils.isAdAvailable(FunctionKey))
        {
            Intent intent = new Intent(MobileManagerApplication.getInstance(), NormalSplashActivity.class);
            intent.putExtra("KEY_SPLASH_AD_CODE", FunctionKey);
            intent.putExtra(key, from_wifi_pop);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MobileManagerApplication.getInstance().startActivity(intent);
        }
    }

    /**
     * Registers with AppManager; the matching removeActivity runs in onPause once isFinishing is
     * true. initView has to follow setContentView because ButterKnife binds against the inflated
     * layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.mobile_activity_simple_splash_ad);
        initView();
    }

    /**
     * Loads the config's image into ivAdCpm. A null config, detail or view, an empty URL or a
     * failed load each go straight to goNext. A successful load reports the show and hands off to
     * readyGo through SKIP_TO_MAIN.
     */
    private void startLocalSplashAd(final MobileAdConfigBean configBean)
    {
        LogUtils.logi("startLocalSplashAd....");
        if (configBean == null || configBean.getDetail() == null || ivAdCpm == null)
        {
            goNext(isForground);
            return;
        }
        String imgUrl = configBean.getDetail().getAdsImg();
        if (!TextUtils.isEmpty(imgUrl))
        {
            ivAdCpm.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache, so each splash
            // fetches it again.
            Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(new GlideDrawableImageViewTarget(ivAdCpm)
            {
                @Override
                public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation)
                {
                    super.onResourceReady(bitmap, glideAnimation);
                    // Reads the field mConfigBean rather than configBean; initView passes
                    // mConfigBean through processStartSplashData, so both refer to the same
                    // object.
                    LogUtils.logi("onResourceReady..." + mConfigBean.getDetail());
                    if (mConfigBean.getDetail() != null)
                    {
                        MobileAdReportUtil.reportSelfAd(mConfigBean.getDetail().getAdName(), mConfigBean.getDetail().getWebUrl(), 7,
                            mConfigBean.getDetail().getAdsCode(), mConfigBean.getDetail().getClassCode(), mConfigBean.getDetail().getId());
                    }
                    if (isForground)
                    {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_other_openpage_ad_show");
                        UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_show");
                    }
                    else
                    {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                        UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                    }
                    if (isForground)
                    {
                        // Counts ads shown while isForground is true, one per successful load; for
                        // example, a stored 2 becomes 3.
                        int displayCount = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application", 0);
                        PrefsUtil.getInstance().putInt("mobile_display_ad_used_count_from_init_application", displayCount + 1);
                    }
                    // Clears every pending message and posted callback before sending
                    // SKIP_TO_MAIN, so only this one readyGo request is queued.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(SKIP_TO_MAIN);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable)
                {
                    LogUtils.logi("onLoadFailed...");
                    super.onLoadFailed(e, errorDrawable);
                    // A failed image load skips the countdown entirely and routes onward at once.
                    goNext(isForground);
                }
            });
        }
        else
        {
            goNext(isForground);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        splashOnStartTime = System.currentTimeMillis();
    }

    private void initView()
    {
        // Must run before any bound view is touched; the returned Unbinder is released in
        // onDestroy.
        mUnBind = ButterKnife.bind(this);

        mHandler = new WeakHandler(this);

        // Each flag is read once here, and an absent extra defaults to false. Together the flags
        // pick the config key, the report event names and the goNext and back-key routing.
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

        // An unlock entry shows the ad container at once, before any config is known.
        if (backFromUnlock)
        {
            rlOpenScreenReal.setVisibility(View.VISIBLE);
        }

        // Started before the config lookup, so that if lookup or ad loading stalls, goNext still
        // runs when the ten ticks end.
        startSplashTimeOutCount();//10 秒广告超时倒计时

        // The prefs lookups run off the main thread, and all view work is posted back through
        // mHandler.
        ThreadPool.executeNormalTask(new Runnable()
        {
            @Override
            public void run()
            {
                if (NetWorkUtils.hasNetwork(NormalSplashActivity.this))
                {
                    // An explicit splash_ad_code extra wins over every flag; after that, the first
                    // true flag in the order below picks the key. For example, with both
                    // backFromFinish and backFromWebNews set, the backFromFinish branch is used.
                    String adCode = getIntent().getStringExtra("splash_ad_code");
                    if (!TextUtils.isEmpty(adCode))
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
                    }
                    else if (backFromFinish)//退出页
                    {
                        // The exit-page case reads the config stored under the key returned by
                        // MobileAdUtils.getAdsSwitchCodeByPriority.
                        mConfigBean = PrefsUtil.getInstance().getObject(MobileAdUtils.getAdsSwitchCodeByPriority(), MobileAdConfigBean.class);
                    }
                    else if (backFromWebNews)
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_newxq_fanhui_ad_quanpin_code", MobileAdConfigBean.class);
                    }
                    else if (backFromEnterAdMode || backFromExitAd || backFromChargeTab)
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject(getIntent().getStringExtra("KEY_SPLASH_AD_CODE"), MobileAdConfigBean.class);
                    }
                    else if (isFuncScanFinishAd)
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject(getIntent().getStringExtra("KEY_SPLASH_AD_CODE"), MobileAdConfigBean.class);
                    }
                    else if (back_from_dhh_ad)
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject(getIntent().getStringExtra("KEY_SPLASH_AD_CODE"), MobileAdConfigBean.class);
                    }
                    else if (getIntent().getBooleanExtra("ad_code_from_extra", false))
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject(getIntent().getStringExtra("KEY_SPLASH_AD_CODE"), MobileAdConfigBean.class);
                    }
                    else if (getIntent().getBooleanExtra("formCustomNotify", false))
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject(getIntent().getStringExtra("KEY_SPLASH_AD_CODE"), MobileAdConfigBean.class);
                    }
                    else if (backFromGrzx)
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_grzx_splash_ad_code", MobileAdConfigBean.class);
                    }
                    else if (mBackFromNotify)
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_sq_ad_all_pushfunc_in_kp_code", MobileAdConfigBean.class);
                    }
                    else if (backFromOutWebNews)
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_outurls_fanhui_ad_quanpin_code", MobileAdConfigBean.class);
                    }
                    else if (backFromExternalWebNews)
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_outnews_fanhui_ad_quanpin_code", MobileAdConfigBean.class);
                    }
                    else if (backFromFloat)
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_out_xfcfinish_ad_fanhuikp_code", MobileAdConfigBean.class);
                    }
                    else if (backFromWifiPopup)
                    {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_out_webspeed_ad_fanhuikp_code", MobileAdConfigBean.class);
                    }
                    else
                    {
                        // Fallback key used when no flag matches.
                        mConfigBean = PrefsUtil.getInstance().getObject("Start_Splash_Ads", MobileAdConfigBean.class);
                    }
                    // Runs on the main thread. A null config or detail starts nothing here,
                    // leaving the timeout to call goNext. When the global ad switch is off,
                    // goNext(false) runs at once. A Throwable from processStartSplashData is
                    // printed, and the timeout again moves on.
                    mHandler.post(() -> {
                        if (mConfigBean != null && mConfigBean.getDetail() != null)
                        {
                            if (!CommonSwitchUtils.getAllAdSwitchStatues())
                            {
                                goNext(false);
                            }
                            else
                            {
                                try
                                {
                                    // Sets the tag code before the ad starts; onADPresent and
                                    // onADClicked clear it unless ReportUtil treats the code as a
                                    // backup code.
                                    AdReporter.setTagCode(mConfigBean.getDetail().getAdsCode());
                                    processStartSplashData(mConfigBean);
                                }
                                catch (Throwable tr)
                                {
                                    tr.printStackTrace();
                                }
                            }
                        }
                    });
                    // Runs on the worker thread right after the post, whatever the main thread
                    // later does, including when the global ad switch is off.
                    updateAdDisplayCount(mConfigBean);
                }
                else
                {
                    mHandler.post(() -> goNext(isForground));
                }
            }
        });

        // Runs on the main thread before the posted lambda can run, so the bus handlers exist
        // before any ad callback can arrive.
        initBusEvent();

    }

    /**
     * ad_success_notice is ignored while finishing or once a backup ad has shown. Otherwise it
     * stops the timeout and either finishes, when Constants.isFinishOnAdSuccess is set, or
     * requests a backup ad under key_from_func_dialog if shouldJump is set.
     */
    private void initBusEvent()
    {
        mRxManager = new RxManager();
        mRxManager.on("ad_success_notice", new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                if (isFinishing() || hasShowBackupAd)
                {
                    return;
                }
                if (mTimeOutDisposable != null)
                {
                    mTimeOutDisposable.dispose();
                }
                Log.i("logMaster", "hasShowBackupAd= " + hasShowBackupAd);
                if (Constants.isFinishOnAdSuccess)
                {
                    finish();
                }
                else
                {
                    if (shouldJump)
                    {
                        showBackupAd(isFromFuncDialog, false, "key_from_func_dialog");
                    }
                }
                // Resets the static flag after either branch, so a later splash does not inherit
                // it; the early return above skips this reset.
                Constants.isFinishOnAdSuccess = false;
            }
        });

        // A visible backup ad stops the timeout so the timeout cannot route away from under it.
        mRxManager.on("action_notify_splash_backup_ad_show", new Consumer<String>()
        {
            @Override
            public void accept(String msg) throws Exception
            {
                hasShowBackupAd = true;
                if (mTimeOutDisposable != null)
                {
                    mTimeOutDisposable.dispose();
                    mTimeOutDisposable = null;
                }
            }
        });

        // Routes onward when the backup ad closes; the flag then makes later ad_success_notice and
        // onNoAD events return early.
        mRxManager.on("action_notify_splash_backup_ad_close", new Consumer<String>()
        {
            @Override
            public void accept(String msg) throws Exception
            {
                goNext(false);
                hasShowBackupAd = true;
            }
        });
    }

    /**
     * Reached only through SKIP_TO_MAIN after an image loaded. It stops the timeout and picks the
     * countdown length; the foreground rule is applied last, so a hold time of 6 with isForground
     * set gives 3.
     */
    private void readyGo()
    {
        if (mTimeOutDisposable != null)
        {
            mTimeOutDisposable.dispose();
            mTimeOutDisposable = null;
        }
        if (adSplashInfo != null)
        {
            mCountDownTime = adSplashInfo.getDetail().getHoldTime();
        }
        if (isForground)
        {
            mCountDownTime = 3;
        }
        showCountDown(mCountDownTime);
    }

    /**
     * Enables the skip label and writes the remaining seconds on each tick. On completion, goNext
     * runs only if the activity is resumed and the image was not clicked. On error, goNext runs
     * unless the image was clicked.
     */
    private void showCountDown(final int needCountDownTime)
    {
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip.setEnabled(true);

        countdown(needCountDownTime).subscribe(new Observer<Integer>()
        {
            @Override
            public void onError(Throwable e)
            {
                if (!noGoHome)
                {
                    goNext(isForground);
                }
            }

            @Override
            public void onComplete()
            {
                if (!noGoHome && isResumed)
                {
                    goNext(isForground);
                }
            }

            @Override
            public void onSubscribe(Disposable d)
            {
                disposable = d;
            }

            @Override
            public void onNext(Integer integer)
            {
                String countDownText = integer + "S | 跳过";
                if (tvSkip != null)
                {
                    tvSkip.setText(countDownText);
                }
            }
        });
    }

    /**
     * 倒计时
     */
    private Observable<Integer> countdown(int time)
    {
        // interval emits 0, 1, 2… starting at once, one per second, and take(time) keeps the first
        // time values. For time 5 the label shows 5, 4, 3, 2, 1, and the stream completes right
        // after the fifth value, about four seconds after subscribing. Ticks run on the io
        // scheduler and are delivered on the main thread.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Function<Long, Integer>()
            {
                @Override
                public Integer apply(Long aLong) throws Exception
                {
                    return (time - aLong.intValue());
                }
            }).take(time);
    }

    /**
     * If shouldJump was set while the activity was not resumed (for example after an ad click
     * opened a landing page), returning here routes onward at once.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtils.logi("SplashActivity_onResume_isAdClicked");
        isResumed = true;
        if (shouldJump)
        {
            goNext(isForground);
        }
    }

    /**
     * The exit-page entry marks the back layer list as used on every pause. Bus and AppManager
     * cleanup happen here only when the activity is really finishing.
     */
    @Override
    protected void onPause()
    {
        LogUtils.logi("SplashActivity_onPause");
        super.onPause();
        isResumed = false;
        if (backFromFinish)
        {
            LayerAdManager.setBackLayerListUsed();
        }
        if (isFinishing())
        {
            AppManager.getAppManager().removeActivity(this);
            mRxManager.clear();
        }
    }

    /**
     * Disposing both subscriptions keeps a late countdown or timeout from calling goNext on a
     * destroyed activity. The bus is cleared again even if onPause already cleared it.
     */
    @Override
    protected void onDestroy()
    {
        MemoryLeakUtil.fixInputMethodMemoryLeak(this);
        super.onDestroy();
        if (disposable != null)
        {
            disposable.dispose();
            disposable = null;
        }
        if (mTimeOutDisposable != null)
        {
            mTimeOutDisposable.dispose();
            mTimeOutDisposable = null;
        }
        if (mUnBind != null)
        {
            mUnBind.unbind();
            mUnBind = null;
        }
        mRxManager.clear();
    }

    /**
     * Can be reached from the timeout, the countdown, the skip label, ad callbacks, bus events and
     * onResume, and it reports the operation each time. Checks run in order: the news-push home
     * flag, notification routing, the dialog case, the exit-page cases, and then finishing,
     * opening home first for push and launcher entries.
     */
    private void goNext(boolean isForground)
    {
        MobileAdReportUtil.reportUserOperateStatistics(NormalSplashActivity.class.getSimpleName(), "Start_App_Splash",
            1);
        Log.i("logMaster", "MobileManagerApplication.isNewsPushBackHome= " + MobileManagerApplication.isNewsPushBackHome);
        if (MobileManagerApplication.isNewsPushBackHome)
        {
            startActivity(new Intent(this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return;
        }
        if (doActionFromNotify())
        {
            return;
        }
        if (isFromFuncDialog)
        {
            finish(); // dialog的场景转到具体的功能直接结束
            return;
        }
        if (backFromEnterAdMode)
        {
            // Posts onADDismissed on the bus for enter-ad-mode entries, then continues with the
            // routing below.
            Bus.post("onADDismissed", "onADDismissed");
        }
        LogUtils.d("logMaster", "BaseFinishActivity;onBackPressed  Constants.isGoHomePage:" + Constants.isGoHomePage + ",backFromFinish" +
            backFromFinish);
        if (backFromFinish && !AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class))
        {
            MobileHomeActivity.goHome();
        }
        else if (backFromFinish && Constants.isGoHomePage)
        {
            MobileHomeActivity.goHome();
        }
        else
        {
            // Push and launcher entries start the home activity before finishing, so the user
            // lands on home rather than on whatever sat below this activity.
            if (!backFromPush && !isFromLauncher)
            {
                finish();
                overridePendingTransition(0, 0);
            }
            else
            {
                startActivity(new Intent(this, MobileHomeActivity.class));
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Returns false unless the launch came from a notification. In that case it maps mPage to a
     * target screen, starts it with CLEAR_TOP, finishes, and returns true. A null page only
     * finishes. An unknown page takes the default branch, which builds the same intent as
     * ACCELERATE.
     */
    private boolean doActionFromNotify()
    {
        if (mBackFromNotify)
        {
            if (mPage != null)
            {
                Intent intent;
                switch (mPage)
                {
                    case "ACCELERATE":
                        intent = new Intent(this, CleanAccelerateAnimationActivity.class);
                        // Concatenating with an empty string turns a missing extra into the text
                        // null rather than a null value.
                        intent.putExtra("sizeFromNotification", "" + getIntent().getStringExtra("sizeFromRamNotification"));
                        intent.putExtra("accFromNormalNotify", true);
                        intent.putExtra("page", "ACCELERATE");
                        intent.putExtra("doNotSaveStates", true);
                        break;
                    case "CLEAN":
                        intent = new Intent(this, CleanGarbageAnimationActivity.class);
                        // The long is passed through Double and back, which keeps values up to
                        // 2^53 exact; for example, 1024 becomes the string 1024.
                        intent.putExtra("sizeFromNotification", "" + Double.valueOf(mSizeFromNotification).longValue());
                        intent.putExtra("clickFromNotification", "clean");
                        intent.putExtra("page", "CLEAN");
                        intent.putExtra("cleanFromLocalNotify", true);
                        break;
                    case "CLEAN_DETAIL":
                        intent = new Intent(this, CleanDetailActivity.class);
                        intent.putExtra("cleanFromNotification", true);
                        intent.putExtra("accfromnotify4active", true);
                        break;
                    case "HOME_PAGE":
                        intent = new Intent(this, MobileHomeActivity.class);
                        intent.putExtra("fromNotification", true);
                        NotificationHelper.showCustomSpeedNotification(2);
                        break;
                    case "ACCELERATE_RESIDENT":
                        intent = new Intent(this, CleanAccelerateAnimationActivity.class);
                        intent.putExtra("accfromnotify", true);
                        intent.putExtra("accfromnotify4active", true);
                        intent.putExtra("page", "ACCELERATE");
                        intent.putExtra("sizeFromNotification", getIntent().getStringExtra("sizeFromNotification"));
                        break;
                    case "WIFI_SPEED":
                        intent = new Intent(this, WifiSpeedAnimActivity.class);
                        intent.putExtra("from_notify", true);
                        intent.putExtra("fromNotification", true);
                        break;
                    default:
                        intent = new Intent(this, CleanAccelerateAnimationActivity.class);
                        intent.putExtra("sizeFromNotification", "" + getIntent().getStringExtra("sizeFromRamNotification"));
                        intent.putExtra("accFromNormalNotify", true);
                        intent.putExtra("page", "ACCELERATE");
                        intent.putExtra("doNotSaveStates", true);
                        break;
                }

                // With CLEAR_TOP, if the target already sits in the task, the activities above it
                // are removed instead of a second copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return false;
    }

    /**
     * A tap on a self ad goes to SelfAdManager and sets shouldJump, so onResume routes onward
     * after the landing page; download-type self ads route at once. A tap on the local config ad
     * opens its link through clickSelfSplash. The container's own click is consumed without
     * effect.
     */
    @OnClick({R.id.iv_ad_cpm, R.id.tv_skip, R.id.rl_open_screen_real})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_ad_cpm:
                if (isUseSelfAd && listBean != null)
                {
                    SelfAdManager.onSelfAdClick(this, listBean);
                    shouldJump = true;
                    if (SelfAdManager.isIsDownload()) //如果是下载类型的广告，不延迟跳转
                    {
                        goNext(isForground);
                    }
                }
                else
                {
                    clickSelfSplash();
                    // Set after clickSelfSplash has already called finish, so the countdown, which
                    // runs until onDestroy, cannot also call goNext.
                    noGoHome = true;
                }
                break;
            case R.id.tv_skip:
                goNext(isForground);
                break;
            case R.id.rl_open_screen_real:
                break;
            default:
                break;
        }
    }

    /**
     * 点击自定义的splash，跳转到URL页面
     */
    private void clickSelfSplash()
    {
        // Reports the click under an event name chosen by isForground. Link type 1 opens the web
        // URL; browser type 2 first tries the system viewer and falls back to the in-app web page.
        // Any other link type opens nothing. The activity finishes in every case, and goNext is
        // not called.
        if (mConfigBean.getDetail() != null)
        {
            if (isForground)
            {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_other_openpage_ad_click");
                UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_click");
            }
            else
            {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_app_openpage_ad_click");
                UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_click");
            }
            MobileAdReportUtil.reportAdvertStatistics(mConfigBean.getDetail().getId(), "", 1, "loacl", 1);
        }

        if (mConfigBean.getDetail().getLinkType() == 1)
        { //链接类型为url
            if (mConfigBean.getDetail().getBrowserType() == 2)
            {
                try
                {
                    //先尝试用系统浏览器打开
                    Uri uri = Uri.parse(mConfigBean.getDetail().getWebUrl());
                    // startActivity throws ActivityNotFoundException when nothing handles
                    // ACTION_VIEW for the URI; the catch then opens the in-app page instead.
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                }
                catch (Throwable tr)
                {
                    //无系统浏览器则走默认的逻辑跳转
                    Intent intent = new Intent(this, MobileNewsWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("webUrl", mConfigBean.getDetail().getWebUrl());
                    intent.putExtra("isFromSplash", true);
                    intent.putExtra("killInteractionAd", true);
                    startActivity(intent);
                }
            }
            else
            {   //否则走默认逻辑处理
                Intent intent = new Intent(this, MobileNewsWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("webUrl", mConfigBean.getDetail().getWebUrl());
                intent.putExtra("isFromSplash", true);
                intent.putExtra("killInteractionAd", true);
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Chooses one of three ad paths. The exit page with a self ad in the Intent uses
     * startSelfSplashAd, or goNext if that extra is null. Resource 1 loads a local image. Anything
     * else hands the container and skip label to AdConfigManager, whose callbacks below drive
     * routing.
     */
    private void processStartSplashData(final MobileAdConfigBean configBean)
    {
        if (backFromFinish && getIntent().hasExtra("key_finish_self_ad"))
        {
            listBean = getIntent().getParcelableExtra("key_finish_self_ad");
            if (listBean != null)
            {
                isUseSelfAd = true;
                startSelfSplashAd(listBean);
            }
            else
            {
                goNext(isForground);
            }
            return;
        }
        if (configBean.getDetail().getResource() == 1)
        {
            startLocalSplashAd(configBean);
        }
        else
        {
            focusTime = System.currentTimeMillis();
            if (rlOpenScreenReal != null)
            {
                rlOpenScreenReal.setVisibility(View.VISIBLE);
            }
            else
            {
                // If the ButterKnife field is null, the container is looked up again by id before
                // being passed to AdConfigManager.
                rlOpenScreenReal = (RelativeLayout) findViewById(R.id.rl_open_screen_real);
            }
            // tvSkip is hidden and handed to AdConfigManager together with the container, instead
            // of being driven by showCountDown.
            tvSkip.setVisibility(View.INVISIBLE);
            AdConfigManager.getInstance().getSplashAdConfig(this, rlOpenScreenReal, tvSkip, new AdCallbacks.InterstitialAdListener()
            {
                @Override
                public void onADPresent()
                {
                    // Late callbacks after finish are ignored. Presenting counts a show, blocks
                    // showBackupAd through hasShowSplashAd, and stops the timeout so the ad stays
                    // until it is dismissed.
                    if (isFinishing())
                    {
                        return;
                    }

                    MobileAdUtils.updateAdShowCount(configBean);

                    hasShowSplashAd = true;

                    if (mTimeOutDisposable != null)
                    {
                        mTimeOutDisposable.dispose();
                        mTimeOutDisposable = null;
                    }

                    try
                    {
                        // Walks two levels of the container's children and sets FIT_XY on each
                        // ImageView so the image fills its bounds; deeper nesting is left alone,
                        // and any Throwable is only logged.
                        for (int i = 0; i < rlOpenScreenReal.getChildCount(); i++)
                        {
                            View child = rlOpenScreenReal.getChildAt(i);
                            if (child instanceof ViewGroup)
                            {
                                ViewGroup viewGroup = (ViewGroup) child;
                                for (int i1 = 0; i1 < viewGroup.getChildCount(); i1++)
                                {
                                    if (viewGroup.getChildAt(i1) instanceof ImageView)
                                    {
                                        LogUtils.logi("SplashActivity-onADPresent-324-- ");
                                        ((ImageView) viewGroup.getChildAt(i1)).setScaleType(ImageView.ScaleType.FIT_XY);
                                    }
                                }
                            }
                            else if (child instanceof ImageView)
                            {
                                LogUtils.logi("SplashActivity-onADPresent-330---- ");
                                ((ImageView) child).setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        }
                    }
                    catch (Throwable tr)
                    {
                        LogUtils.logi("SplashActivity-onADPresent-331- ", tr);
                    }
                    // Reporting runs on a worker thread; the first true entry flag, checked in
                    // this order, picks the show event name.
                    ThreadPool.executeNormalTask(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            AdReporter.reportAdvertStatistics(MobileAppUtil.getFirstLinkTime(), configBean.getDetail().getId(),
                                configBean.getDetail().getAdsCode(), configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 0,
                                AdUtils.getSdkVer(configBean.getDetail().getResource()), configBean.getDetail().getAdType(), "", "", "", "", true);
                            if (configBean.getDetail() != null)
                            {
                                // The tag code set in initView is cleared unless ReportUtil says
                                // the config's code is a backup code.
                                if (!ReportUtil.isBackUpAdCode(configBean.getDetail().getAdsCode()))
                                {
                                    AdReporter.clearTagCode();
                                }
                                MobileAdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), "", configBean.getDetail().getResource(),
                                    configBean.getDetail().getAdsId(), 0);
                            }

                            if (isForground)
                            {
                                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_other_openpage_ad_show");
                                UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_show");
                            }
                            else if (backFromFinish)
                            {
                                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");
                                UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show");
                            }
                            else if (backFromUnlock)
                            {
                                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_cdpb_openkp_show");
                                UMMobileAgentUtil.onEvent("xbagg_cdpb_openkp_show");
                            }
                            else if (backFromWebNews)
                            {
                                MobileAdReportUtil.reportUserPvOrUv(1, "mobile_newxq_fanhui_ad_qp_show");
                                UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_show");
                            }
                            else if (backFromOutWebNews)
                            {

                            }
                            else if (backFromFloat)
                            {
                                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xfc_finish_fanhuikp_show");
                                UMMobileAgentUtil.onEvent("xbagg_xfc_finish_fanhuikp_show");
                            }
                            else if (backFromWifiPopup)
                            {
                                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_out_webspeed_finish_fanhuikp_show");
                                UMMobileAgentUtil.onEvent("xbagg_out_webspeed_finish_fanhuikp_show");
                            }
                            else
                            {
                                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                                UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                            }
                            UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
                            LogUtils.logi("onADPresent.....");
                            if (isForground)
                            {
                                int displayCount = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application", 0);
                                PrefsUtil.getInstance().putInt("mobile_display_ad_used_count_from_init_application", displayCount + 1);
                            }
                        }
                    });
                }

                @Override
                public void onADDismissed()
                {
                    // Routes at once only while resumed; shouldJump is set either way, so a
                    // dismissal that happens while another screen is in front routes on the next
                    // onResume.
                    if (isFinishing())
                    {
                        return;
                    }
                    if (mTimeOutDisposable != null)
                    {
                        mTimeOutDisposable.dispose();
                    }
                    if (isResumed)
                        goNext(isForground);
                    shouldJump = true;
                }

                @Override
                public void onNoAD()
                {
                    // shouldShowBackupAd is set before the finishing check, so a later
                    // showBackupAd call can proceed. For mobile_sq_ad_o_kp_code the activity
                    // finishes 1500 ms later without a backup ad. Other codes request a backup ad
                    // and count a show.
                    Log.i("logMaster", "onNoAD= ");
                    shouldShowBackupAd = true;
                    if (isFinishing())
                    {
                        return;
                    }
                    if (hasShowBackupAd)
                    {
                        return;
                    }
                    if (configBean.getDetail().getAdsCode().equals("mobile_sq_ad_o_kp_code"))
                    {
                        CommonAppUtils.postDelay(NormalSplashActivity.this, rlOpenScreenReal, 1500, () -> finish());
                    }
                    else
                    {
                        shouldJump = true;
                        // Passes mIsFromWidget as the from flag, so in showBackupAd the
                        // key_from_widget key is used whenever it is true and the scan-finish case
                        // does not apply.
                        showBackupAd(mIsFromWidget, true, "key_from_widget");
                        MobileAdUtils.updateAdShowCount(configBean);
                    }
                }

                @Override
                public void onADClicked()
                {
                    if (isFinishing())
                    {
                        return;
                    }
                    // Clicks that TimeUtils.isFastClick flags within its 500L window are dropped,
                    // so a double tap does not report twice.
                    if (TimeUtils.isFastClick(500L))
                    {
                        return;
                    }
                    LogUtils.logi("onADClicked.....");
                    if (mTimeOutDisposable != null)
                    {
                        mTimeOutDisposable.dispose();
                    }
                    // shouldJump makes onResume route onward once the user comes back from the
                    // clicked ad's page.
                    shouldJump = true;
                    if (isForground)
                    {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_other_openpage_ad_click");
                        UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_click");
                    }
                    else if (backFromFinish)
                    {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_finish_ad_fanhui_kp_click");
                        UMMobileAgentUtil.onEventBySwitch("xbagg_finish_ad_fanhui_kp_click");
                    }
                    else if (backFromUnlock)
                    {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_cdpb_openkp_click");
                        UMMobileAgentUtil.onEventBySwitch("xbagg_cdpb_openkp_click");
                    }
                    else if (backFromWebNews)
                    {
                        MobileAdReportUtil.reportUserPvOrUv(2, "mobile_newxq_fanhui_ad_qp_click");
                        UMMobileAgentUtil.onEvent("mobile_newxq_fanhui_ad_qp_click");
                    }
                    else if (backFromOutWebNews)
                    {

                    }
                    else if (backFromFloat)
                    {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfc_finish_fanhuikp_click");
                        UMMobileAgentUtil.onEventBySwitch("xbagg_xfc_finish_fanhuikp_click");
                    }
                    else if (backFromWifiPopup)
                    {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_out_webspeed_finish_fanhuikp_click");
                        UMMobileAgentUtil.onEventBySwitch("xbagg_out_webspeed_finish_fanhuikp_click");
                    }
                    else
                    {
                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_app_openpage_ad_click");
                        UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_click");
                    }
                    UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
                    if (configBean.getDetail() != null)
                    {
                        if (!ReportUtil.isBackUpAdCode(configBean.getDetail().getAdsCode()))
                        {
                            AdReporter.clearTagCode();
                        }
                        AdReporter.reportAdvertStatistics(MobileAppUtil.getFirstLinkTime(), configBean.getDetail().getId(),
                            configBean.getDetail().getAdsCode(), configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 1,
                            AdUtils.getSdkVer(configBean.getDetail().getResource()), configBean.getDetail().getAdType(), "", "", "", "", true);

                        MobileAdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), "", configBean.getDetail().getResource(),
                            configBean.getDetail().getAdsId(), 1);

                    }
                }
            }, configBean);
        }

    }

    /**
     * Does nothing if the primary ad presented or no no-fill was reported. Otherwise the first
     * match wins: scan-finish, then the from flag with the caller's key, then widget, launcher and
     * notification, and finally an empty key with false. For example, onNoAD with mIsFromWidget
     * false and isFromLauncher true uses key_from_launcher with splash true.
     */
    private void showBackupAd(boolean from, boolean splash, String key)
    {
        LogUtils.d("logMaster", "SplashAdActivity;showBackupAd hasShowSplashAd:" + hasShowSplashAd);
        if (hasShowSplashAd || !shouldShowBackupAd)
        {
            return;
        }
        if (isFuncScanFinishAd)
        {
            // The scan-finish request passes true in place of the splash argument, so the bus
            // path, which passes false, gets true here too.
            MobileAdUtils.requestCommonBackUpAd(NormalSplashActivity.this, true, "key_func_scan_finish_ad", true);
        }
        else if (from)
        {
            MobileAdUtils.requestCommonBackUpAd(NormalSplashActivity.this, splash, key, true);
        }
        else if (mIsFromWidget)
        {
            MobileAdUtils.requestCommonBackUpAd(NormalSplashActivity.this, splash, "key_from_widget", true);
        }
        else if (isFromLauncher)
        {
            MobileAdUtils.requestCommonBackUpAd(NormalSplashActivity.this, splash, "key_from_launcher", true);
        }
        else if (mBackFromNotify)
        {
            MobileAdUtils.requestCommonBackUpAd(NormalSplashActivity.this, splash, "key_from_notify", true);
        }
        else
        {
            MobileAdUtils.requestCommonBackUpAd(NormalSplashActivity.this, splash, "", false);
        }
    }

    /**
     * 10 秒广告超时倒计时
     */
    private void startSplashTimeOutCount()
    {
        // intervalRange emits 0 through 9, the first at once and the rest a second apart. The log
        // counts the remaining ticks from 10 down to 1, and completion, about nine seconds after
        // start, calls goNext on the main thread. Any path that disposes mTimeOutDisposable
        // cancels this.
        mTimeOutDisposable = Flowable.intervalRange(0, 10, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Consumer<Long>()
            {
                @Override
                public void accept(Long aLong) throws Exception
                {
                    LogUtils.logi("startSplashTimeOutCount (" + (10 - aLong) + ")");
                }
            })
            .doOnComplete(new Action()
            {
                @Override
                public void run() throws Exception
                {
                    LogUtils.d("aggad", "SplashAdActivity;run 是否有备用:" + AggAdManager.get()
                        .isHaveAd(4, "mobile_all_head_ad_code_backup", false));
                    goNext(isForground);
                }
            })
            .subscribe();
    }

    /**
     * 修改广告显示次数
     */
    private void updateAdDisplayCount(MobileAdConfigBean bean)
    {
        // A null bean or detail changes nothing. The count is taken when the config is selected on
        // the worker thread, before the main thread has shown anything.
        if (bean == null || bean.getDetail() == null)
        {
            return;
        }
        LogUtils.logi("getAdsSwitchCodeByPriority_old" + bean);
        if (backFromFinish)
        {
            // For the exit page, the selected code is saved through
            // MobileAdUtils.setLastAdsSwitchCode.
            MobileAdUtils.setLastAdsSwitchCode(bean.getDetail().getAdsCode());
        }

        if (bean.getDetail().getDisplayMode() == 2)
        { //按照次数显示
            // In count mode, the show that reaches the configured count stores the current time
            // under a key chosen by the entry flag. For example, a display count of 3 with 2
            // already counted means this is the third show, so the time is stored.
            if (bean.getDetail().getDisplayCount() == bean.getDetail().getHasDisplayCount() + 1)
            {
                //获得当前时间，并存储
                final long currentTime = Calendar.getInstance().getTimeInMillis();
                if (backFromFinish)
                {
                    // The time is stored as the decimal text of epoch milliseconds.
                    PrefsUtil.getInstance().putString("mobile_finish_back_pop_splash_ad_last_time", currentTime + "");
                }
                else if (backFromUnlock)
                {
                    PrefsUtil.getInstance().putString("mobile_unlock_pop_splash_ad_last_time", currentTime + "");
                }
                else if (backFromWebNews)
                {
                    PrefsUtil.getInstance().putString("mobile_web_news_back_pop_splash_ad_last_time", currentTime + "");
                }
                else if (backFromOutWebNews)
                {
                    PrefsUtil.getInstance().putString("mobile_web_url_news_back_pop_splash_ad_last_time", currentTime + "");
                }
                else if (backFromExternalWebNews)
                {
                    PrefsUtil.getInstance().putString("mobile_web_external_news_back_pop_splash_ad_last_time", currentTime + "");
                }
            }
            // The incremented count is written back under the config's own ads code, so the next
            // selection sees the new total.
            bean.getDetail().setHasDisplayCount(bean.getDetail().getHasDisplayCount() + 1);
            PrefsUtil.getInstance().putObject(bean.getDetail().getAdsCode(), bean);
        }

    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity alive. Only
     * what-coded messages reach handleMessage; Runnables passed to post run as usual.
     */
    private static class WeakHandler extends Handler
    {
        final WeakReference<NormalSplashActivity> weakReference;

        WeakHandler(NormalSplashActivity activity)
        {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            NormalSplashActivity activity = weakReference.get();
            switch (msg.what)
            {
                case SKIP_TO_MAIN:
                    LogUtils.logi("readyGo..");
                    // tvSkip is null after onDestroy unbinds the views, so a late SKIP_TO_MAIN is
                    // dropped instead of starting a countdown.
                    if (activity != null && activity.tvSkip != null)
                    {
                        activity.readyGo();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Back key rules, in order: the news-push home flag opens home with a fade; a notification
     * entry swallows the key; launcher and push entries open home; the dialog case finishes; the
     * exit page goes home when no home activity is open; an exit-ad entry swallows the key. Every
     * other case gets the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {// 是按返回键
            if (MobileManagerApplication.isNewsPushBackHome)
            {
                startActivity(new Intent(this, MobileHomeActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                return true;
            }
            if (mBackFromNotify)
            {
                return true;
            }
            if (isFromLauncher)
            {
                startActivity(new Intent(this, MobileHomeActivity.class));
                finish();
                overridePendingTransition(0, 0);
                return true;
            }
            if (isFromFuncDialog)
            {
                finish(); // dialog的场景转到具体的功能直接结束
                return true;
            }
            //按到主页去，防止返回到本类
            if (backFromPush)
            {
                startActivity(new Intent(this, MobileHomeActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                return true;
            }
            if (backFromFinish && !AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class))
            {
                MobileHomeActivity.goHome();
                return true;
            }

            if (backFromExitAd) //退出时来的广告，按返回键无效
            {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mirrors startLocalSplashAd for a self ad from the Intent: it loads listBean's image and, on
     * success, reports the show and triggers readyGo; a null bean or view, an empty URL or a
     * failed load go to goNext.
     */
    private void startSelfSplashAd(MobileSelfAdBean.DataBean.ListBean listBean)
    {
        LogUtils.logi("startLocalSplashAd....");
        if (listBean == null || ivAdCpm == null)
        {
            goNext(isForground);
            return;
        }
        String imgUrl = listBean.getImages();
        if (!TextUtils.isEmpty(imgUrl))
        {
            ivAdCpm.setVisibility(View.VISIBLE);
            Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(new GlideDrawableImageViewTarget(ivAdCpm)
            {
                @Override
                public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation)
                {
                    super.onResourceReady(bitmap, glideAnimation);
                    // mConfigBean is non-null here because this path is reached only through
                    // processStartSplashData after initView checked the config and its detail.
                    LogUtils.logi("onResourceReady..." + mConfigBean.getDetail());

                    if (isForground)
                    {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_other_openpage_ad_show");
                        UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_show");
                    }
                    else
                    {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                        UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                    }
                    if (isForground)
                    {
                        int displayCount = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application", 0);
                        PrefsUtil.getInstance().putInt("mobile_display_ad_used_count_from_init_application", displayCount + 1);
                    }
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(SKIP_TO_MAIN);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable)
                {
                    LogUtils.logi("onLoadFailed...");
                    super.onLoadFailed(e, errorDrawable);
                    goNext(isForground);
                }
            });
        }
        else
        {
            goNext(isForground);
        }

    }
}
