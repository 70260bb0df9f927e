/*
 * Runs the launch screen: a permission helper and a stored user-agreement flag decide whether the
 * agreement screen opens or the splash layout loads and an ad is chosen. A background task reads
 * the cached ad config and posts back to the main thread, which shows either a self-hosted image
 * ad with a skip countdown or a container handed to SplashAdManager for a third-party ad. The ad
 * paths and the timers end in goNext, which opens the home screen unless the launch carried the
 * foreground flag, then finishes. A watchdog timer runs alongside and calls goNext unless an ad
 * callback disposes it first. Shared flags (isResumed, shouldJump, noGoHome) keep the async
 * callbacks in step with the lifecycle.
 */
package com.syrolia.assist.splash.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xinhu.shadu.R;
import com.syrolia.assist.ad.AdCallbacks;
import com.syrolia.assist.ad.AdConfigManager;
import com.syrolia.assist.ad.SplashAdManager;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.clear.bean.FilePathInfoClean;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.main.view.UserAgreementActivity;
import com.syrolia.assist.mine.model.MineModle;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.CleanUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.HttpApiUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewSplashActivity extends Activity {
    /**
     * Message code handled by WeakHandler, which starts the skip countdown; it is sent once the
     * self-hosted ad image has loaded.
     */
    private static final int SKIP_TO_MAIN = 1;
    @BindView(R.id.iv_ad_cpm)
    ImageView ivAdCpm;
    @BindView(R.id.iv_ad_splash_bottom)
    ImageView mIvAdSplashBottom;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.img_center_copy)
    ImageView img_center_copy;
    @BindView(R.id.rl_open_screen_real)
    RelativeLayout rlOpenScreenReal;
    @BindView(R.id.rl_clean_splash)
    RelativeLayout rlCleanSplash;
    private MobileAdConfigBean mConfigBean;
    private Target26Helper mTarget26Helper;
    /**
     * Taken from the "isFormArrerment" intent extra; it picks which prefs key the ad config is
     * read from and which analytics events the third-party ad reports.
     */
    private boolean isFormArrerment;
    /**
     * Taken from the "isForground" intent extra; when true, goNext only finishes without opening
     * home, the countdown drops to 3 s and the watchdog to 5 ticks.
     */
    private boolean isForground;
    /**
     * Seconds shown by the skip countdown; readyGo lowers it to 3 for foreground launches before
     * the countdown starts.
     */
    private int mCountDownTime = 5;
    /**
     * Set when the self-hosted ad is tapped so that countdown completion or error no longer calls
     * goNext while the click flow navigates.
     */
    private boolean noGoHome = false;
    /**
     * A plain Handler until initView replaces it with a WeakHandler; only the WeakHandler acts on
     * SKIP_TO_MAIN, so that message is sent only after initView has run.
     */
    private Handler mHandler = new Handler();
    /**
     * True between onResume and onPause; countdown completion and onADDismissed navigate only
     * while it holds.
     */
    private boolean isResumed = false;
    private Unbinder mUnBind;
    /**
     * Stamped in onStart and used only to log how long the ad took to appear.
     */
    private long splashOnStartTime;
    private long focusTime;
    /**
     * Set by the third-party ad callbacks so that the next onResume calls goNext, taking a user
     * who returns from the ad's page onward from the splash.
     */
    private boolean shouldJump = false;
    private RxManager mRxManager;
    private boolean isAdClicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Warm-up requests and app-open analytics go to the HTTP pool at once, whichever route the
        // launch takes below.
        ThreadPool.executeHttpTask(new Runnable() {
            @Override
            public void run() {
                LogUtils.logi("SplashActivity_doAfterCreate....");
                HttpApiUtils.getCommomSwtichList();
                MineModle.requestAgreementData();
                HttpApiUtils.loadBatterySuggestData();
                HttpApiUtils.loadVirusData();
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_open");
                UMMobileAgentUtil.onEvent("xbagg2_app_open");
            }
        });


        mTarget26Helper = new Target26Helper(this);
        // Granted and denied lead to the same agreement-or-splash choice, so refusing the
        // permission does not block the launch.
        mTarget26Helper.setPermissionListener(new Target26Helper.PermissionListener() {
            @Override
            public void onGranted() {
                // "user_agreement" defaults to true, so with nothing stored the agreement screen
                // opens first and this activity finishes.
                if (PrefsUtil.getInstance().getBoolean("user_agreement", true)) {
                    Intent intent = new Intent(NewSplashActivity.this, UserAgreementActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    setContentView(R.layout.mobile_activity_splash);
                    initView();
                }
            }

            @Override
            public void onDenied() {
                if (PrefsUtil.getInstance().getBoolean("user_agreement", true)) {
                    Intent intent = new Intent(NewSplashActivity.this, UserAgreementActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    setContentView(R.layout.mobile_activity_splash);
                    initView();
                }
            }

            @Override
            public void goSetting() {
                // Remembered so that onPause, which runs as the user leaves for settings, can show
                // the notify-permission hint once.
                isGoSetting = true;
            }
        });
        // A true result picks the route at once; otherwise nothing is shown until a listener
        // callback or onActivityResult with request code 1 makes the same choice.
        if (mTarget26Helper.checkTarget26Permission()) {
            if (PrefsUtil.getInstance().getBoolean("user_agreement", true)) {
                startActivity(new Intent(this, UserAgreementActivity.class));
                finish();
            } else {
                setContentView(R.layout.mobile_activity_splash);
                initView();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, so both tasks may be scheduled more than once; the app list
        // is loaded only while userApps is still empty.
        if (MobileManagerApplication.userApps.isEmpty())
            ThreadPool.executeScheduledTask(new Runnable() {
                @Override
                public void run() {
                    // Fills the shared userApps list from a pool thread 1260 ms after the focus
                    // change.
                    MobileManagerApplication.userApps = MobileAppUtil.getUserApp(getBaseContext());
                }
            }, 1260);
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {
                // Only when the given package is installed does it rebuild the static path map
                // from the DB, about 1270 ms after the focus change.
                if(MobileAppUtil.isAppInstalled(NewSplashActivity.this, "com.tencent.mm")) {
                    try {
                        // Rows are grouped by package name with paths decrypted, e.g. rows for
                        // packages A, A, B give {A: [row1, row2], B: [row3]}.
                        CleanUtils.filePathInfoCleanMap = new HashMap<String, List<FilePathInfoClean>>();
                        List<FilePathInfoClean> filePathInfoCleans = CleanUtils.getDB().findAllFilePathInfoClean();
                        if(filePathInfoCleans != null) {
                            for(FilePathInfoClean filePathInfoClean : filePathInfoCleans) {
                                filePathInfoClean.setFilePath(CleanUtils.decrypt(filePathInfoClean.getFilePath()));
                                if(CleanUtils.filePathInfoCleanMap.containsKey(filePathInfoClean.getPackageName())) {
                                    CleanUtils.filePathInfoCleanMap.get(filePathInfoClean.getPackageName()).add(filePathInfoClean);
                                }else {
                                    List<FilePathInfoClean> filePathInfoCleanList = new ArrayList<>();
                                    filePathInfoCleanList.add(filePathInfoClean);
                                    CleanUtils.filePathInfoCleanMap.put(filePathInfoClean.getPackageName(), filePathInfoCleanList);
                                }
                            }
                        }
                        ALog.e("performance--application初始化filePathInfoCleanMap完毕");
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1270);
    }

    /**
     * 加载本地开屏
     *
     * @param configBean
     */
    private void startLocalSplashAd(final MobileAdConfigBean configBean) {
        LogUtils.logi("startLocalSplashAd....");
        // A missing config, detail or bound image view goes straight to goNext so the screen is
        // never left empty.
        if (configBean == null || configBean.getDetail() == null || ivAdCpm == null) {
            goNext(isForground);
            return;
        }
        ALog.e("performance--开屏广告加载时间-->" + (System.currentTimeMillis() - splashOnStartTime));
        String adsImg = configBean.getDetail().getAdsImg();
        if (!TextUtils.isEmpty(adsImg)) {
            ivAdCpm.setVisibility(View.VISIBLE);
            // The ad image is not written to Glide's disk cache; success and failure are both
            // handled in the target below.
            Glide.with(this).load(adsImg).diskCacheStrategy(DiskCacheStrategy.NONE).into(new GlideDrawableImageViewTarget(ivAdCpm) {

                @Override
                public void onResourceReady( GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    LogUtils.logi("onResourceReady..." + mConfigBean.getDetail());
                    if (mConfigBean.getDetail() != null) {
                        MobileAdReportUtil.reportSelfAd(mConfigBean.getDetail().getAdName(), mConfigBean.getDetail().getWebUrl(), 7, mConfigBean.getDetail().getAdsCode(), mConfigBean.getDetail().getClassCode(), mConfigBean.getDetail().getId());
                    }
                    // The show event is named by launch kind, and only foreground launches bump
                    // the persisted ad-shown counter.
                    if (isForground) {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_other_openpage_ad_show");
                        UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_show");
                    } else {
                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                        UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                    }
                    if (isForground) {
                        int adShowTimes = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application", 0);
                        PrefsUtil.getInstance().putInt("mobile_display_ad_used_count_from_init_application", adShowTimes + 1);
                    }
                    // Clearing pending messages before sending SKIP_TO_MAIN means the WeakHandler
                    // starts the countdown only once the image is on screen.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(SKIP_TO_MAIN);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    LogUtils.logi("onLoadFailed...");
                    super.onLoadFailed(e, errorDrawable);
                    // A failed image load leaves the splash at once instead of waiting on the
                    // watchdog.
                    goNext(isForground);
                }
            });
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
        // Binding needs the splash layout already set, which each caller does just before calling
        // initView.
        mUnBind = ButterKnife.bind(this);
        // From here on, messages and posts go through the weakly referencing handler.
        mHandler = new WeakHandler(this);
        isForground = getIntent().getBooleanExtra("isForground", false);
        isFormArrerment = getIntent().getBooleanExtra("isFormArrerment", false);
        // Prefs reads run on a pool thread; anything touching views is posted back through
        // mHandler.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                PrefsUtil.getInstance().putBoolean("mobile_into_from_init_application", true);
                ALog.i("Tobin:Class name = NewSplashActivity ,methodname = initView111 ,");
                if (NetWorkUtils.hasNetwork(NewSplashActivity.this)) {
                    if (isFormArrerment) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_xieyi_ad_kp_code", MobileAdConfigBean.class);
                    } else {
                        mConfigBean = PrefsUtil.getInstance().getObject("Start_Splash_Ads", MobileAdConfigBean.class);
                    }
                    //打印配置信息
                    ALog.i("Tobin:Class name = NewSplashActivity ,methodname = initView222 ," + mConfigBean);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With no config or detail, nothing here navigates; the watchdog
                            // started below ends the screen.
                            if (mConfigBean != null && mConfigBean.getDetail() != null) {
                                ALog.i("Tobin:Class name = NewSplashActivity ,methodname = initView333 ,");
                                // With the global ad switch off, goNext(false) opens home even for
                                // foreground launches.
                                if (!CommonSwitchUtils.getAllAdSwitchStatues()) {
                                    goNext(false);
                                } else {
                                    ALog.i("Tobin:Class name = NewSplashActivity ,methodname = initView444 ,");
                                    processStartSplashData(mConfigBean);
                                }
                            }
                        }
                    });
                    // The watchdog runs whenever the network is up, in parallel with ad loading,
                    // and is disposed by the third-party ad callbacks.
                    startSplashTimeOutCount();
                } else {
                    // Without a network no ad is tried and the splash is left on the main thread
                    // right away.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            goNext(isForground);
                        }
                    });
                }
                // A missing key reads as 0, so the three rule requests run once; storing the
                // timestamp stops later launches from repeating them.
                if (PrefsUtil.getInstance().getLong("KEY_FIRST_INSTALL_TIME", 0) == 0) { //首次安装，请求内存、垃圾、微信通知规则，仅请求一次
                    HttpApiUtils.getTheMemmoryNotifyRules();
                    HttpApiUtils.getTheGarbageNotifyRules();
                    HttpApiUtils.getTheWechatNotifyRules();
                    PrefsUtil.getInstance().applyLong("KEY_FIRST_INSTALL_TIME", System.currentTimeMillis());
                }

            }
        });
        initBusEvent();

    }

    private void initBusEvent() {
        mRxManager = new RxManager();
        // Each "ad_success_notice" event while the activity is not finishing requests the common
        // backup ad with false, where onNoAD passes true.
        mRxManager.on("ad_success_notice", o -> {
            if (!isFinishing()) {
                AdConfigManager.requestCommonBackUpAd(NewSplashActivity.this, false);
            }
        });
    }

    /**
     * Reached from WeakHandler after the self-hosted image loads; the countdown length depends on
     * the launch kind.
     */
    private void readyGo() {
        if (isForground) {
            mCountDownTime = 3;
        }
        showCountDown(mCountDownTime);
    }


    /**
     * 显示倒计时
     */
    private void showCountDown(int second) {
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip.setEnabled(true);
        // The subscription is kept in disposable so onDestroy can stop the ticks before they touch
        // unbound views.
        countdown(second).subscribe(new Observer<Integer>() {
            @Override
            public void onError(Throwable throwable) {
                // Errors navigate even while paused, unless the ad was tapped.
                if (!noGoHome) {
                    goNext(isForground);
                }

            }

            @Override
            public void onComplete() {
                // If the activity is paused at completion, this subscriber does nothing and the
                // watchdog is left to end the screen.
                if (!noGoHome && isResumed) {
                    goNext(isForground);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                NewSplashActivity.this.disposable = disposable;
            }

            @Override
            public void onNext(Integer i) {
                // Label is the remaining seconds followed by the skip text, e.g. "5S | 跳过" on the
                // first tick.
                String ss = i + "S | 跳过";
                if (tvSkip != null) {
                }
                tvSkip.setText(ss);

            }
        });
    }


    private Disposable disposable;

    private Observable<Integer> countdown(int time) {
        // For time 5, ticks 0..4 map to 5, 4, 3, 2, 1 and take(5) completes after the fifth, about
        // 4 s after subscribing, so 0 is never shown.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return time - aLong.intValue();
                    }
                })
                .take(time);
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logi("SplashActivity_onResume_isAdClicked");
        isResumed = true;
        // A user coming back from a clicked, dismissed or missing third-party ad is sent onward
        // here.
        if (shouldJump) {
            goNext(isForground);
        }
    }

    private boolean isGoSetting;

    @Override
    protected void onPause() {
        LogUtils.logi("SplashActivity_onPause");
        super.onPause();
        isResumed = false;
        // Only set by the helper's goSetting callback; the flag is cleared so the hint shows once
        // per trip to settings.
        if (isGoSetting) {
            LogUtils.i("marlowe", "showNotifyPermissionNotify");
            mTarget26Helper.showNotifyPermissionNotify();
            isGoSetting = false;
        }

        // Bus subscriptions are cleared early when finishing so a late event cannot request an ad
        // for a closing screen.
        if (isFinishing() && mRxManager != null) {
            mRxManager.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are disposed so neither can call goNext or set text after destruction.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (mTimeOutDisposable != null) {
            mTimeOutDisposable.dispose();
            mTimeOutDisposable = null;
        }

        // ButterKnife's unbind clears the bound view fields, which WeakHandler checks through
        // tvSkip.
        if (mUnBind != null) mUnBind.unbind();

        if (mRxManager != null) mRxManager.clear();
    }


    private void requestPermission() {
        // From API 23 the phone-state permission is requested at runtime; a refusal kills the
        // process and a grant goes on to readyGo, while older versions go straight there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions.getInstance(getApplication()).request("android.permission.READ_PHONE_STATE")
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (!aBoolean) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    }).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    readyGo();
                }
            });
        } else {
            readyGo();
        }
    }

    /**
     * Called from several paths (watchdog, countdown, ad callbacks, skip); each call reports the
     * statistic and finishes the activity.
     */
    private void goNext(boolean isForeground) {
        MobileAdReportUtil.reportUserOperateStatistics(NewSplashActivity.class.getSimpleName(), "Start_App_Splash", 1);
        //如果是后台唤醒进来的，关闭页面即可
        if (!isForeground) {
            startActivity(new Intent(this, MobileHomeActivity.class));
        }
        // Fade transition replaces the default animation for the hand-off.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Only the skip label and the self-hosted ad image have cases; taps on load_img_press fall
     * through unhandled.
     */
    @OnClick({R.id.tv_skip, R.id.iv_ad_cpm, R.id.load_img_press})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                goNext(isForground);
                break;
            case R.id.iv_ad_cpm:
                clickSelfSplash();
                // Set after the click so the countdown finishing cannot also navigate; the click
                // flow or the watchdog ends the screen.
                noGoHome = true;
                break;
        }
    }

    private void clickSelfSplash() {
        // Click analytics are reported only when the config has a detail.
        if (mConfigBean.getDetail() != null) {
            if (isForground) {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_other_openpage_ad_click");
                UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_click");
            } else {
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_app_openpage_ad_click");
                UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_click");
            }

            MobileAdReportUtil.reportSelfAd(mConfigBean.getDetail().getAdName(), mConfigBean.getDetail().getWebUrl(), 5, mConfigBean.getDetail().getAdsCode(), mConfigBean.getDetail().getClassCode(), mConfigBean.getDetail().getId());
        }

        // Only link type 1 opens anything; for other types the screen stays until the watchdog
        // fires, since noGoHome stops the countdown.
        switch (mConfigBean.getDetail().getLinkType()) {
            case 1://浏览器
                // Browser type 2 tries an external VIEW intent; if no activity can handle it,
                // startActivity throws and the catch opens the in-app web page instead.
                if (mConfigBean.getDetail().getBrowserType() == 2) {
                    ALog.i("Tobin:Class name = InterAdHalfScreenActivity ,methodname = onViewClicked ,111");
                    try {
                        Uri uri = Uri.parse(mConfigBean.getDetail().getWebUrl());
                        Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                        startActivity(intent2);
                    } catch (Exception openE) {
                        //打开自身浏览器
                        Intent intent = new Intent(this, MobileNewsWebActivity.class);
                        // The in-app page is opened as a new task and told it came from the splash
                        // via extras.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("webUrl", mConfigBean.getDetail().getWebUrl());
                        intent.putExtra("isFromSplash", true);
                        intent.putExtra("killInteractionAd", true);
                        startActivity(intent);
                    }
                } else {
                    //打开自身浏览器
                    Intent intent = new Intent(this, MobileNewsWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("webUrl", mConfigBean.getDetail().getWebUrl());
                    intent.putExtra("isFromSplash", true);
                    intent.putExtra("killInteractionAd", true);
                    startActivity(intent);
                }
                // Finishing here skips goNext, so the home screen is not opened after an ad click.
                finish();
                break;
        }

    }


    /**
     * 获取开屏广告数据
     */
    private void processStartSplashData(MobileAdConfigBean configBean) {
        // Resource 1 is the self-hosted image path; any other value goes to SplashAdManager with
        // the container and the skip label.
        if (configBean.getDetail().getResource() == 1) {
            startLocalSplashAd(configBean);
        } else {
            // Marks when the third-party request starts, used only for the show-time log in
            // onADPresent.
            focusTime = System.currentTimeMillis();
            rlOpenScreenReal.setVisibility(View.VISIBLE);
            ALog.i("Tobin:Class name = NewSplashActivity ,methodname = processStartSplashData ,adcontainer width = " + rlOpenScreenReal.getMeasuredWidth() + ",height = " + rlOpenScreenReal.getMeasuredHeight());
            // The skip label is hidden here and passed to the ad manager along with the container.
            tvSkip.setVisibility(View.INVISIBLE);
            SplashAdManager.getInstance().getSplashAdConfig(this, rlOpenScreenReal, tvSkip, new AdCallbacks.SplashAdListener() {
                @Override
                public void onADDismissed() {
                    ALog.i("Tobin:Class name = NewSplashActivity ,methodname = onADDismissed ,111");
                    if (!isFinishing()) {
                        // The watchdog is disposed so it cannot cut the ad short.
                        if (mTimeOutDisposable != null) {
                            mTimeOutDisposable.dispose();
                        }

                        ALog.i("Tobin:Class name = NewSplashActivity ,methodname = onADDismissed ,222 isResumed= " + isResumed);
                        // 此处选择直接进入主页，而外的处理可以选择显示 "完成浏览本次广告"的界面，等待用户再次手动跳转
                        if (isResumed) {
                            goNext(isForground);
                        }
                        // Set even when navigating now, so a dismissal while paused (e.g. the ad's
                        // page open) still leads onward at the next onResume.
                        shouldJump = true;
                    }
                }

                @Override
                public void onNoAD() {
                    ALog.i("Tobin:Class name = NewSplashActivity ,methodname = onNoAD ,111");
                    if (!isFinishing()) {
                        // With no ad, the watchdog is stopped and a backup ad is requested; moving
                        // on is left to that request and to onResume via shouldJump.
                        shouldJump = true;
                        ALog.i("Tobin:Class name = NewSplashActivity ,methodname = onNoAD ,222");
                        if (mTimeOutDisposable != null) {
                            mTimeOutDisposable.dispose();
                        }

                        AdConfigManager.requestCommonBackUpAd(NewSplashActivity.this, true);

                    }
                }

                @Override
                public void onADPresent() {
                    ALog.i("Tobin:Class name = NewSplashActivity ,methodname = onADPresent ,111 ad show time = " + (System.currentTimeMillis() - focusTime));
                    if (!isFinishing()) {
                        // Disposing and nulling the watchdog once the ad shows keeps it from
                        // ending the splash during display.
                        if (mTimeOutDisposable != null ){
                            mTimeOutDisposable.dispose();
                            mTimeOutDisposable = null;
                        }

                        try {
                            // Walks the container's children and one level of their children,
                            // forcing FIT_XY on each ImageView so the ad fills its area; images
                            // nested deeper are left as they are.
                            for (int i = 0; i < rlOpenScreenReal.getChildCount(); i++) {
                                View childAt = rlOpenScreenReal.getChildAt(i);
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
                        ALog.i("Tobin:Class name = NewSplashActivity ,methodname = onADPresent ,222");
                        ALog.e("performance--开屏广告加载时间-->" + (System.currentTimeMillis() - splashOnStartTime));
                        //广告展示统计
                        ThreadPool.executeNormalTask(new Runnable() {
                            @Override
                            public void run() {
                                if (configBean.getDetail() != null) {
                                    MobileAdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), "", configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 0);
                                }
                                // Event choice gives foreground launches priority over agreement
                                // launches, with the normal open event as the fallback.
                                if (isForground) {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_other_openpage_ad_show");
                                    UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_show");
                                } else if (isFormArrerment) {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xyh_ad_kp_show");
                                    UMMobileAgentUtil.onEventBySwitch("xbagg_xyh_ad_kp_show");
                                } else {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                                    UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                                }
                                UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
                                LogUtils.logi("onADPresent.....");

                                if (isForground) {
                                    int adShowTimes = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application", 0);
                                    PrefsUtil.getInstance().putInt("mobile_display_ad_used_count_from_init_application", adShowTimes + 1);
                                }
                            }
                        });

                    }
                }

                @Override
                public void onADClicked() {
                    // A click stops the watchdog and sets shouldJump so returning from the ad's
                    // page continues past the splash.
                    if (!isFinishing()) {
                        LogUtils.logi("onADClicked.....");
                        if (mTimeOutDisposable != null) {
                            mTimeOutDisposable.dispose();
                        }
                        shouldJump = true;
                        if (isForground) {
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_other_openpage_ad_click");
                            UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_click");
                        } else if (isFormArrerment) {
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xyh_ad_kp_click");
                            UMMobileAgentUtil.onEventBySwitch("xbagg_xyh_ad_kp_click");
                        } else {
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_app_openpage_ad_click");
                            UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_click");
                        }
                        UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");
                        if (configBean.getDetail() != null) {
                            MobileAdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), "", configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 1);
                        }
                    }
                }
            }, configBean);
        }

    }

    private Disposable mTimeOutDisposable;

    private void startSplashTimeOutCount() {
        /**
         * 防止出现广告和倒计时都没返回,就停留在启动页
         */
        int count  = isForground ? 3 + 2 : 5 + 2;
        // intervalRange emits 0..count-1 at one per second starting at once, so with count 7 the
        // last tick comes at about 6 s and completion calls goNext on the main thread; foreground
        // launches end at about 4 s.
        mTimeOutDisposable = Flowable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Logs the ticks left, counting down from count to 1.
                        LogUtils.logi("startSplashTimeOutCount (" + (count - aLong) + ")" );
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        goNext(isForground);
                    }
                }).subscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled: it clears the helper's pending callbacks and re-runs the
        // agreement-or-splash choice from onCreate.
        if (requestCode == 1) {
            mTarget26Helper.clearHandlerCallBack();
            if (PrefsUtil.getInstance().getBoolean("user_agreement", true)) {
                startActivity(new Intent(this, UserAgreementActivity.class));
                finish();
            } else {
                setContentView(R.layout.mobile_activity_splash);
                initView();
            }
        }
    }

    /**
     * Holds the activity weakly so a pending message does not keep a finished activity alive.
     */
    private static class WeakHandler extends Handler {
        final WeakReference<NewSplashActivity> weakReference;

        WeakHandler(NewSplashActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already be collected, or its views unbound, by the time the message
            // runs; both cases skip readyGo.
            NewSplashActivity activity = weakReference.get();
            switch (msg.what) {
                case SKIP_TO_MAIN:
                    LogUtils.logi("readyGo..");
                    if (activity != null && activity.tvSkip != null) {
                        activity.readyGo();
                    }
                    break;
            }

        }
    }


}
