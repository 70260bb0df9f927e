/*
 * Shows a full-screen splash advertisement, then closes itself or moves on, depending on which
 * entry point launched it. initView reads boolean intent extras and picks a stored
 * MobileAdConfigBean from preferences on a pool thread. It then posts back to the main thread to
 * start one of two ads: a self-hosted image loaded by Glide with its own skip countdown, or a
 * third-party ad drawn into rlOpenScreenReal through AdConfigManager callbacks. A timeout
 * Flowable, the skip countdown and onADDismissed lead to goNext, which reports, runs
 * entry-specific side effects and finishes. isResumed and shouldJump hold back leaving until the
 * screen is in front again.
 */
package com.syrolia.assist.splash.view;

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

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.blankj.ALog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ad.AdGoodbyeHelper;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.charge.view.FastChargeDetailActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.kp.SplashData;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MemoryLeakUtil;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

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
 * Single-use screen: each launch loads one ad config, shows at most one ad and finishes itself
 * through goNext, clickSelfSplash or the back key.
 */
public class SplashAdActivity extends Activity {

    /**
     * Message code handled by WeakHandler; receiving it calls readyGo, which starts the visible
     * skip countdown rather than leaving directly.
     */
    private static final int SKIP_TO_MAIN = 1;
    /**
     * These entry flags are filled from intent extras in initView. They choose which preference
     * key the ad config is read from, which analytics event names are sent, and where goNext or
     * the back key leads.
     */
    private boolean backFromWifiPopup;
    private boolean backFromFloat;
    private boolean backFromUnlock;
    private boolean backFromPush;
    private boolean backFromGrzx;
    private boolean backFromWebNews;
    private boolean backFromOutWebNews;
    private boolean backFromExternalWebNews;
    private boolean backFromFinish;
    private boolean backFromChargeTab;
    private RxManager mRxManager;
    private boolean backFromExitAd;
    /**
     * Countdown length in seconds; readyGo replaces it with the hold time of adSplashInfo when
     * that is set, and with 3 when isForground.
     */
    private int mCountDownTime = 5;
    /**
     * Set after the local image ad is tapped, so the countdown's onComplete and onError no longer
     * call goNext while the click's own finish is pending.
     */
    private boolean noGoHome = false;
    /**
     * Replaced in initView by a WeakHandler; both are created on the main thread, so posts and
     * messages through it run on the main looper.
     */
    private Handler mHandler = new Handler();
    private SplashData adSplashInfo;
    private Unbinder mUnBind;

    @BindView(R.id.rl_clean_splash)
    RelativeLayout rlCleanSplash;
    @BindView(R.id.iv_ad_cpm)
    ImageView ivAdCpm;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    /**
     * Read from the "isForground" extra; shortens the countdown to 3 and the timeout to 5, selects
     * the "other" event names and bumps a shown-ad counter in preferences.
     */
    private boolean isForground;
    private boolean backFromEnterAdMode;
    /**
     * True only between onResume and onPause; countdown completion and onADDismissed leave
     * immediately only while it is true.
     */
    private boolean isResumed = false;
    /**
     * Pending-leave flag set by third-party ad callbacks; onResume calls goNext when it is set,
     * e.g. when the user returns from an ad's landing page.
     */
    private boolean shouldJump = false;

    /**
     * Written on the pool thread in initView and read on the main thread after mHandler.post; the
     * local image path also reads it inside the Glide callbacks and the click handler.
     */
    private MobileAdConfigBean mConfigBean;
    /**
     * Timeout started by startSplashTimeOutCount; it is disposed as soon as an ad shows, is
     * dismissed, is clicked or reports no fill, so it cannot close the screen over a live ad.
     */
    private Disposable mTimeOutDisposable;
    /**
     * Subscription of the skip countdown, kept so onDestroy can stop it.
     */
    private Disposable disposable;
    @BindView(R.id.rl_open_screen_real)
    RelativeLayout rlOpenScreenReal;
    /**
     * Time the third-party request began, used only to log how long until onADPresent.
     */
    private long focusTime;
    /**
     * Set in onStart and used to log the elapsed time until an ad is ready.
     */
    private long splashOnStartTime;

    /**
     * @param grzxAppsCode 进入续电模式广告的code
     */
    public static void goSplashAdActivity(Context context, String grzxAppsCode) {
        // Nothing starts when the code has no available ad. FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context start this screen. The backFromEnterAdMode extra makes initView
        // load the config stored under this code and makes goNext post "onADDismissed" on the Bus.
        if (MobileAdUtils.isAdAvailable(grzxAppsCode)) {
            Intent grzxIntent = new Intent(context, SplashAdActivity.class);
            grzxIntent.putExtra("KEY_SPLASH_AD_CODE", grzxAppsCode);
            grzxIntent.putExtra("backFromEnterAdMode", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(grzxIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because ButterKnife.bind looks up the annotated
        // views in the content view.
        setContentView(R.layout.mobile_activity_simple_splash_ad);
        initView();
    }


    /**
     * 启动本地广告
     */
    private void startLocalSplashAd(MobileAdConfigBean configBean) {
        LogUtils.logi("startLocalSplashAd....");
        // Any missing piece (config, its detail, the bound image view or an image URL) skips the
        // ad and leaves at once through goNext.
        if (configBean != null) {
            if (configBean.getDetail() == null) {
                goNext(isForground);
                return;
            }
        } else {
            goNext(isForground);
            return;
        }
        if (ivAdCpm == null) {
            goNext(isForground);
            return;
        }

        ALog.e("performance--开屏广告加载时间-->" + (System.currentTimeMillis() - splashOnStartTime));

        String imgUrl = configBean.getDetail().getAdsImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            ivAdCpm.setVisibility(View.VISIBLE);
        } else {
            goNext(isForground);
            return;
        }

        // The request is tied to this activity's lifecycle by Glide.with(this), and
        // DiskCacheStrategy.NONE fetches the image again on each display instead of reading a disk
        // copy.
        Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new GlideDrawableImageViewTarget(ivAdCpm) {

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        // mConfigBean here is the same object as configBean, because
                        // processStartSplashData is always called with mConfigBean from initView.
                        LogUtils.logi("onResourceReady..." + mConfigBean.getDetail());
                        if (mConfigBean.getDetail() != null) {
                            MobileAdReportUtil.reportSelfAd(mConfigBean.getDetail().getAdName(), mConfigBean.getDetail().getWebUrl()
                                    , 7, mConfigBean.getDetail().getAdsCode(), mConfigBean.getDetail().getClassCode(), mConfigBean.getDetail().getId());
                        }
                        if (isForground) {
                            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_other_openpage_ad_show");
                            UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_show");
                        } else {
                            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                            UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                        }

                        if (isForground) {
                            // Read-modify-write counter of ads shown while isForground; a missing
                            // key starts at 0, so the first show stores 1.
                            int count = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application", 0);
                            PrefsUtil.getInstance().putInt("mobile_display_ad_used_count_from_init_application", count + 1);
                        }

                        // This drops any queued messages and runnables so that exactly one
                        // SKIP_TO_MAIN reaches readyGo, which starts the skip countdown. The
                        // timeout from initView is disposed here, so the countdown alone leaves.
                        if (mTimeOutDisposable != null) {
                            mTimeOutDisposable.dispose();
                            mTimeOutDisposable = null;
                        }
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessage(SKIP_TO_MAIN);

                        // The backFromFinish path already counted this display in initView right
                        // after loading the config, so counting again here would add two per show.
                        if (!backFromFinish) {
                            updateAdDisplayCount(configBean);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        LogUtils.logi("onLoadFailed...");
                        super.onLoadFailed(e, errorDrawable);
                        // A failed image load does not wait for the timeout; the screen leaves
                        // immediately.
                        goNext(isForground);
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, so the load-time logs measure from the first visible start,
        // not from creation.
        splashOnStartTime = System.currentTimeMillis();
    }

    private void initView() {
        // Views are bound before any flag is read, because the unlock branch below uses
        // rlOpenScreenReal.
        mUnBind = ButterKnife.bind(this);
        // Messages queued through this handler reach the activity only via a weak reference, and
        // WeakHandler ignores them once views are unbound.
        mHandler = new SplashAdActivity.WeakHandler(this);
        isForground = getIntent().getBooleanExtra("isForground", false);
        backFromFinish = getIntent().getBooleanExtra("backFromFinish", false);
        backFromPush = getIntent().getBooleanExtra("backFromPush", false); // 标记 是不是来自开屏推送
        backFromGrzx = getIntent().getBooleanExtra("backFromGrzx", false); // 标记 是不是来自个人中心点击
        backFromWebNews = getIntent().getBooleanExtra("backFromWebNews", false);
        backFromOutWebNews = getIntent().getBooleanExtra("backFromOutWebNews", false);
        backFromExternalWebNews = getIntent().getBooleanExtra("backFromExternalWebNews", false);
        backFromUnlock = getIntent().getBooleanExtra("backFromUnlock", false); // 标记 是不是来自锁屏的广告
        backFromEnterAdMode = getIntent().getBooleanExtra("backFromEnterAdMode", false); // 标记 是不是来自续电模式的广告
        backFromExitAd = getIntent().getBooleanExtra("backFromExitAd", false);
        backFromChargeTab = getIntent().getBooleanExtra("backFromChargeTab", false);//充电百科
        backFromFloat = getIntent().getBooleanExtra("key_from_float", false);
        backFromWifiPopup = getIntent().getBooleanExtra("key_from_wifi_pop", false);

        // For the unlock entry the third-party container is shown before any config has been read.
        if (backFromUnlock) {
            rlOpenScreenReal.setVisibility(View.VISIBLE);
        }

        // The config lookup runs on a pool thread; every UI step is posted back through mHandler
        // to the main thread.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                ALog.i("Pengphy:Class name = SplashAdActivity ,methodname = initView111 ,");
                // Without a network no config is read and no timeout is started; the screen leaves
                // right away.
                if (NetWorkUtils.hasNetwork(SplashAdActivity.this)) {
                    // The first matching flag wins. For example, an intent with both
                    // backFromWebNews and backFromUnlock reads the web-news key. The
                    // enter-ad-mode, exit-ad and charge-tab entries read the key passed in
                    // KEY_SPLASH_AD_CODE, and with no flag "Start_Splash_Ads" is used.
                    if (backFromFinish) {
                        mConfigBean = PrefsUtil.getInstance().getObject(MobileAdUtils.getAdsSwitchCodeByPriority(), MobileAdConfigBean.class);
                    } else if (backFromWebNews) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_newxq_fanhui_ad_quanpin_code", MobileAdConfigBean.class);
                    } else if (backFromEnterAdMode || backFromExitAd || backFromChargeTab) {
                        mConfigBean = PrefsUtil.getInstance().getObject(getIntent().getStringExtra("KEY_SPLASH_AD_CODE"), MobileAdConfigBean.class);
                    } else if (backFromGrzx) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_grzx_splash_ad_code", MobileAdConfigBean.class);
                    } else if (backFromOutWebNews) { // 外部来的广告
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_outurls_fanhui_ad_quanpin_code", MobileAdConfigBean.class);
                    } else if (backFromExternalWebNews) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_outnews_fanhui_ad_quanpin_code", MobileAdConfigBean.class);
                    } else if (backFromUnlock) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_out_pingbao_ad_jiesuokp_code", MobileAdConfigBean.class);
                    } else if (backFromFloat) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_out_xfcfinish_ad_fanhuikp_code", MobileAdConfigBean.class);
                    } else if (backFromWifiPopup) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_out_webspeed_ad_fanhuikp_code", MobileAdConfigBean.class);
                    } else {
                        mConfigBean = PrefsUtil.getInstance().getObject("Start_Splash_Ads", MobileAdConfigBean.class);
                    }

                    // With no config or no detail nothing starts here, and the timeout started
                    // below closes the screen. With the global ad switch off, the screen leaves
                    // without showing an ad.
                    mHandler.post(() -> {
                        if (mConfigBean != null && mConfigBean.getDetail() != null) {
                            LogUtils.d("tangshenglin", "SplashAdActivity;run AdsCode:" + mConfigBean.getDetail().getAdsCode());
                            if (!CommonSwitchUtils.getAllAdSwitchStatues()) {
                                goNext(false);
                            } else {
                                // Any failure while setting up the ad is printed and swallowed;
                                // the timeout still closes the screen.
                                try {
                                    processStartSplashData(mConfigBean);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // Only the backFromFinish entry counts the display at load time; the other
                    // entries count it when the image or third-party ad actually appears.
                    if (backFromFinish) {
                        updateAdDisplayCount(mConfigBean);
                    }
                    // The timeout is started whether or not a usable config was found, so every
                    // network path has an upper bound on how long the screen stays.
                    startSplashTimeOutCount();
                } else {
                    mHandler.post(() -> goNext(isForground));
                }
            }
        });

        initBusEvent();
    }

    private void initBusEvent() {
        mRxManager = new RxManager();
        // When "ad_success_notice" arrives and the screen is not finishing, a backup ad is
        // requested; the subscription is cleared in onPause when finishing and in onDestroy.
        mRxManager.on("ad_success_notice", aLong -> {
            if (!isFinishing()) {
                MobileAdUtils.requestCommonBackUpAd(SplashAdActivity.this, false, "", false);
            }
        });
    }

    /**
     * Picks the countdown length: for example, a hold time of 4 becomes 3 when isForground;
     * otherwise the hold time, or the default 5, is used.
     */
    private void readyGo() {
        if (adSplashInfo != null) {
            mCountDownTime = adSplashInfo.getDetail().getHoldTime();
        }
        if (isForground) {
            mCountDownTime = 3;
        }
        showCountDown(mCountDownTime);
    }

    private void showCountDown(int mCountDownTime) {
        // The skip label is made visible and clickable here because the third-party path hides it
        // in processStartSplashData.
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip.setEnabled(true);
        countdown(mCountDownTime).subscribe(new Observer<Integer>() {
            @Override
            public void onError(Throwable e) {
                // An error leaves regardless of isResumed, unless the image was tapped.
                if (!noGoHome) {
                    goNext(isForground);
                }
            }

            @Override
            public void onComplete() {
                // Completing while paused leaves the screen in place; onResume leaves only when an
                // ad callback has set shouldJump.
                if (!noGoHome && isResumed) {
                    goNext(isForground);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Integer integer) {
                // For example, tick value 5 shows "5S | 跳过"; the last label shown is "1S | 跳过".
                String skipText = integer + "S | 跳过";
                if (tvSkip != null) {
                }
                tvSkip.setText(skipText);
            }
        });
    }

    /**
     * interval emits 0, 1, 2… starting immediately and once per second, and map turns tick n into
     * time - n. take(time) stops after time items: for time 5 it emits 5, 4, 3, 2, 1 and completes
     * about 4 seconds after subscribing. For time 0 it completes without emitting. Results arrive
     * on the main thread so the label can be updated.
     */
    private Observable<Integer> countdown(int time) {
        return Observable.interval(0, 1,
                TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(
                new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return time - aLong.intValue();
                    }
                }).take(time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logi("SplashActivity_onResume_isAdClicked");
        isResumed = true;

        // Performs a leave requested by an ad callback while the screen was in the background.
        if(shouldJump){
            goNext(isForground);
        }
    }

    @Override
    protected void onPause() {
        LogUtils.logi("SplashActivity_onPause");
        super.onPause();
        isResumed = false;
        // For the backFromFinish entry the back layer list is marked as used each time the screen
        // pauses.
        if (backFromFinish) {
            LayerAdManager.setBackLayerListUsed();
        }
        // The bus subscription is cleared as soon as finishing begins, so a late
        // "ad_success_notice" does not request a backup ad during teardown.
        if (isFinishing()) {
            mRxManager.clear();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the activity is still fully alive.
        MemoryLeakUtil.fixInputMethodMemoryLeak(this);
        super.onDestroy();

        // Both Rx subscriptions are disposed so a countdown or timeout tick cannot call goNext or
        // touch views after destruction.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (mTimeOutDisposable != null) {
            mTimeOutDisposable.dispose();
            mTimeOutDisposable = null;
        }
        // After unbinding, the bound view fields are no longer usable; WeakHandler checks tvSkip
        // for null before calling readyGo.
        if (mUnBind != null) {
            mUnBind.unbind();
        }
        mRxManager.clear();

    }

    /**
     * Common exit: it reports the start statistic, then runs the side effects of the entry flags.
     * Exit-ad shows the goodbye screen, enter-ad-mode posts "onADDismissed", push opens the home
     * screen, and charge-tab reopens the charge detail with SINGLE_TOP|NEW_TASK. Every path
     * finishes with no transition animation.
     */
    private void goNext(boolean isForground) {
        MobileAdReportUtil.reportUserOperateStatistics(SplashAdActivity.class.getSimpleName(), "Start_App_Splash", 1);

        if (backFromExitAd) {
            AdGoodbyeHelper.showGoodbye(this);
        }
        if (backFromEnterAdMode) {
            Bus.post("onADDismissed", "onADDismissed");
        }

        if (backFromPush) { // 来自推送的开屏，返回的时候进入首页
            startActivity(new Intent(SplashAdActivity.this, MobileHomeActivity.class));
            finish();
            overridePendingTransition(0, 0);
        } else {
            if (backFromChargeTab){
                startActivity(new Intent(SplashAdActivity.this, FastChargeDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @OnClick({R.id.tv_skip, R.id.iv_ad_cpm, R.id.rl_clean_splash})
    public void onViewClicked(View view) {
        // The skip label leaves through goNext. A tap on the local image opens its target through
        // clickSelfSplash. A tap on the background layout does nothing.
        switch (view.getId()) {
            case R.id.tv_skip:
                goNext(isForground);
                break;
            case R.id.iv_ad_cpm:
                clickSelfSplash();
                // clickSelfSplash has already called finish, but finishing happens later; the flag
                // stops a countdown completion arriving in between from also calling goNext.
                noGoHome = true;
                break;
            case R.id.rl_clean_splash:
                break;
        }
    }

    private void clickSelfSplash() {
        // Click statistics are sent only when the detail exists; the "other" or "app" event name
        // follows isForground.
        if (mConfigBean.getDetail() != null) {
            if (isForground) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_other_openpage_ad_click");
                UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_click");
            } else {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_app_openpage_ad_click");
                UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_click");
            }
            MobileAdReportUtil.reportAdvertStatistics(mConfigBean.getDetail().getId(), "", 1, "loacl", 1);
        }

        // Link type 1 opens the ad URL. Browser type 2 hands the URL to an external viewer through
        // ACTION_VIEW, and if starting it throws (e.g. no handler), the in-app web screen is used
        // instead. Other browser types go straight to the in-app web screen. Link type 2 and any
        // other value only finish.
        switch (mConfigBean.getDetail().getLinkType()) {
            case 1://H5链接
                if (mConfigBean.getDetail().getBrowserType() == 2) { // 获取浏览器列表
                    ALog.i("Pengphy:Class name = InterAdHalfScreenActivity ,methodname = onViewClicked ,111");
                    try {
                        Uri uri = Uri.parse(mConfigBean.getDetail().getWebUrl());
                        startActivity(new Intent("android.intent.action.VIEW", uri));
                    } catch (Exception e) {
                        Intent intent = new Intent(this, MobileNewsWebActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("webUrl", mConfigBean.getDetail().getWebUrl());
                        intent.putExtra("isFromSplash", true);
                        intent.putExtra("killInteractionAd", true);
                        startActivity(intent);
                    }
                } else { // 拿到值就直接跳转
                    Intent intent = new Intent(this, MobileNewsWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("webUrl", mConfigBean.getDetail().getWebUrl());
                    intent.putExtra("isFromSplash", true);
                    intent.putExtra("killInteractionAd", true);
                    startActivity(intent);
                }
                break;
            case 2:
                break;
        }
        // Finishes directly rather than through goNext, so the entry-specific side effects there
        // (home screen, goodbye, bus event) do not run after a click.
        finish();
    }

    private void processStartSplashData(MobileAdConfigBean adsDetailBean) {
        // Resource 1 means a self-hosted image shown by startLocalSplashAd; any other value hands
        // the container and skip label to AdConfigManager and reacts through the listener below.
        if (adsDetailBean.getDetail().getResource() == 1) { // 本地广告采取不同的策略
            startLocalSplashAd(adsDetailBean);
        } else {
            focusTime = System.currentTimeMillis();
            // Uses the bound container when present, otherwise looks it up by id.
            if (rlOpenScreenReal != null) {
                rlOpenScreenReal.setVisibility(View.VISIBLE);
            } else {
                rlOpenScreenReal = (RelativeLayout) findViewById(R.id.rl_open_screen_real);
            }

            // The skip label is hidden before the container and the label are handed to the ad
            // manager.
            tvSkip.setVisibility(View.INVISIBLE);

            AdConfigManager.getInstance().getSplashAdConfig(this, rlOpenScreenReal, tvSkip, new AdCallbacks.InterstitialAdListener() {
                @Override
                public void onADDismissed() {
                    // Callbacks arriving after finishing has begun are ignored. Dismissal leaves
                    // now if the screen is in front, and shouldJump also makes onResume leave if
                    // it is paused.
                    if (!isFinishing()) {
                        if (mTimeOutDisposable != null) {
                            mTimeOutDisposable.dispose();
                        }
                        if (isResumed) {
                            goNext(isForground);
                        }
                        shouldJump = true;
                    }
                }

                @Override
                public void onNoAD() {
                    Log.i("tangshenglin", "onNoAD= ");
                    ALog.i("Pengphy:Class name = SplashAdActivity ,methodname = onNoAD ,111");
                    if (!isFinishing()) {
                        shouldJump = true;
                        ALog.i("Pengphy:Class name = SplashAdActivity ,methodname = onNoAD ,222");
                        if (mTimeOutDisposable != null) {
                            mTimeOutDisposable.dispose();
                        }
                        MobileAdUtils.requestCommonBackUpAd(SplashAdActivity.this, true, "", false);
                    }
                }

                @Override
                public void onADPresent() {
                    ALog.i("Pengphy:Class name = SplashAdActivity ,methodname = onADPresent ,111 ad show time = " + (System.currentTimeMillis() - focusTime));
                    if (!isFinishing()) {
                        // Once the ad is visible the timeout is dropped, so dismissal or the user
                        // ends the screen instead of a fixed delay.
                        if (mTimeOutDisposable != null) { // 广告出现就取消超时跳转
                            mTimeOutDisposable.dispose();
                            mTimeOutDisposable = null;
                        }

                        try {
                            // Only direct children of the container and their direct children are
                            // scanned; each ImageView found is set to FIT_XY so the creative
                            // stretches to fill. Any error is logged and ignored.
                            for (int i = 0; i < rlOpenScreenReal.getChildCount(); i++) {
                                View rv = rlOpenScreenReal.getChildAt(i);
                                if (rv instanceof ViewGroup) {
                                    ViewGroup v = (ViewGroup) rv;
                                    for (int j = 0; j < v.getChildCount(); j++) {
                                        if (v.getChildAt(j) instanceof ImageView) {
                                            LogUtils.logi("SplashActivity-onADPresent-324-- ");
                                            ((ImageView) v.getChildAt(j)).setScaleType(ImageView.ScaleType.FIT_XY);
                                        }
                                    }
                                } else if (rv instanceof ImageView) {
                                    LogUtils.logi("SplashActivity-onADPresent-330---- ");
                                    ((ImageView) rv).setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.logi("SplashActivity-onADPresent-331- ", e);
                        }

                        ALog.i("Pengphy:Class name = SplashAdActivity ,methodname = onADPresent ,222");

                        ALog.e("performance--开屏广告加载时间-->" + (System.currentTimeMillis() - splashOnStartTime));

                        // Reporting runs on a pool thread. The event name comes from the first
                        // matching entry flag, backFromOutWebNews sends no entry-specific event,
                        // and the shared show event is sent in every case.
                        ThreadPool.executeNormalTask(new Runnable() {
                            @Override
                            public void run() {
                                if (adsDetailBean.getDetail() != null) {
                                    MobileAdReportUtil.reportAdvertStatistics(adsDetailBean.getDetail().getId(), "", adsDetailBean.getDetail().getResource(), adsDetailBean.getDetail().getAdsId(), 0);
                                }
                                if (isForground) {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_other_openpage_ad_show");
                                    UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_show");
                                } else if (backFromFinish) {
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
                                UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");

                                LogUtils.logi("onADPresent.....");
                                if (isForground) {
                                    int count = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application", 0);
                                    PrefsUtil.getInstance().putInt("mobile_display_ad_used_count_from_init_application", count + 1);
                                }

                                // As in the local image path, backFromFinish is skipped because
                                // initView already counted this display.
                                if (!backFromFinish) {
                                    updateAdDisplayCount(adsDetailBean);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onADClicked() {
                    // Clicks within 500 ms of the previous one, as judged by
                    // TimeUtils.isFastClick, are ignored. shouldJump makes the screen leave when
                    // the user returns from the ad's target.
                    if (!isFinishing() && !TimeUtils.isFastClick(500)) {
                        LogUtils.logi("onADClicked.....");
                        if (mTimeOutDisposable != null) {
                            mTimeOutDisposable.dispose();
                        }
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
                        if (adsDetailBean.getDetail() != null) {
                            MobileAdReportUtil.reportAdvertStatistics(adsDetailBean.getDetail().getId(), "", adsDetailBean.getDetail().getResource(), adsDetailBean.getDetail().getAdsId(), 1);
                        }
                    }
                }
            }, adsDetailBean);
        }
    }

    /**
     * 以弱引用持有 SplashAdActivity，避免持有过期的引用
     */
    private static class WeakHandler extends Handler {

        final WeakReference<SplashAdActivity> weakReference;

        WeakHandler(SplashAdActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference may be null once the activity has been collected; readyGo runs only
            // when both the activity and tvSkip still exist.
            SplashAdActivity adActivity = weakReference.get();
            switch (msg.what) {
                case SKIP_TO_MAIN:
                    LogUtils.logi("readyGo..");
                    if (adActivity != null && adActivity.tvSkip != null) {
                        adActivity.readyGo();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * intervalRange(0, count, 0, 1s) emits 0 to count - 1, starting immediately and once per
     * second, and completes right after the last one. With count 5 (isForground) the screen leaves
     * about 4 seconds after the start, otherwise with count 7 about 6 seconds after. The log
     * counts down 5, 4, 3, 2, 1 for count 5. observeOn makes goNext run on the main thread.
     */
    private void startSplashTimeOutCount() {
        int count;
        if (isForground) {
            count = 5;
        } else {
            count = 7;
        }
        mTimeOutDisposable = Flowable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.logi("startSplashTimeOutCount (" + (count - aLong) + ")");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        goNext(isForground);
                    }
                })
                .subscribe();
    }

    /**
     * Only display mode 2 records anything. When this display reaches the limit (displayCount ==
     * hasDisplayCount + 1), the current time is stored as a decimal string under a key chosen by
     * the first matching entry flag. Entries with no branch, such as backFromFloat, store no time.
     * hasDisplayCount is then incremented on the bean itself and the whole bean is saved under its
     * adsCode. Example: displayCount 3 and hasDisplayCount 2 store the time and save
     * hasDisplayCount 3.
     */
    private void updateAdDisplayCount(MobileAdConfigBean mobileAdsBean) {
        if (mobileAdsBean != null && mobileAdsBean.getDetail() != null) {
            LogUtils.logi("getAdsSwitchCodeByPriority_old" + mobileAdsBean);
            if (backFromFinish) {
                MobileAdUtils.setLastAdsSwitchCode(mobileAdsBean.getDetail().getAdsCode());
            }
            if (mobileAdsBean.getDetail().getDisplayMode() == 2) { // 保存&时间戳
                if (mobileAdsBean.getDetail().getDisplayCount() == (mobileAdsBean.getDetail().getHasDisplayCount() + 1)) {
                    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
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
                mobileAdsBean.getDetail().setHasDisplayCount(mobileAdsBean.getDetail().getHasDisplayCount() + 1);
                PrefsUtil.getInstance().putObject(mobileAdsBean.getDetail().getAdsCode(), mobileAdsBean);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from a push opens the home screen with a fade and finishes. Back from the exit ad
        // is consumed and does nothing. Back from the charge tab reopens the charge detail and
        // finishes. Any other entry gets the default back handling, which skips goNext.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 屏蔽back按键，去其他地方
            if (backFromPush) { // 来自推送的开屏，返回的时候进入首页
                startActivity(new Intent(SplashAdActivity.this, MobileHomeActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                return true;
            } else if (backFromExitAd) {
                return true;
            } else if (backFromChargeTab) {
                startActivity(new Intent(SplashAdActivity.this, FastChargeDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
