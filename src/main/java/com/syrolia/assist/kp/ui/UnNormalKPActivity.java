/*
 * Runs a launch splash screen that shows one ad, then either opens the home screen on a cold
 * launch or just finishes to reveal the screen already underneath when the intent flags
 * isForground. initView reads the cached ad config on a worker thread. Back on the main thread it
 * starts a fallback timer of about 9 seconds and passes the config to processStartSplashData,
 * which picks a directly loaded image ad, a self-ad or an SDK splash. Ad callbacks, the skip
 * countdown, the fallback timer, the event-bus notice and onResume all end in goNext, coordinated
 * through the flags shouldJump, isResumed and noGoHome and the two disposables. Separately, each
 * window-focus change schedules background preloading of the installed-app list and a decrypted
 * cleaning-path map.
 */
package com.syrolia.assist.kp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.clear.bean.FilePathInfoClean;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.CleanUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.HttpApiUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.Sp;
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

/**
 * Splash activity. Each instance owns one handler, one countdown subscription, one timeout
 * subscription and one event subscription, and onDestroy releases all of them.
 */
public class UnNormalKPActivity extends Activity {

    /**
     * The only message WeakHandler acts on. Despite its name, it starts the skip countdown through
     * readyGo and does not leave the screen.
     */
    private static final int SKIP_TO_MAIN = 1;
    /**
     * Seconds shown by the skip countdown. A cold launch uses 5; readyGo overwrites it with 3 on a
     * hot launch, and the new value stays for the activity's life.
     */
    private int mCountDownTime = 5;//倒计时总时间
    /**
     * Subscription of the running skip countdown, captured in onSubscribe so onDestroy can stop
     * the ticks.
     */
    private Disposable disposable;
    /**
     * Set once the local image ad is clicked. It stops the countdown's completion or error from
     * calling goNext, so the click path alone decides where to go.
     */
    private boolean noGoHome = false;
    /**
     * Replaced by a WeakHandler in initView before any message or runnable is sent to it.
     */
    private Handler mHandler = new Handler();
    /**
     * Set in onResume and cleared in onPause. A countdown end or an ad dismissal while the screen
     * is hidden therefore does not navigate.
     */
    private boolean isResumed = false;//是否处于前台可见状态
    private Unbinder mUnBind;

    @BindView(R.id.rl_open_screen_real)
    RelativeLayout rlOpenScreenReal;//带广告的布局
    @BindView(R.id.tv_skip)
    TextView tvSkip;//倒计时
    @BindView(R.id.rl_clean_splash)
    RelativeLayout rlCleanSplash;//不带广告的布局
    @BindView(R.id.iv_ad_cpm)
    ImageView ivAdCpm;
    @BindView(R.id.iv_self_splash_ad)
    ImageView iv_self_splash_ad;//自有广告启动页广告
    @BindView(R.id.rl_ad_fl_splash)
    GdtAdContainer mGdtAdContainer;//自有广告容器
    @BindView(R.id.iv_ad_splash_bottom)
    ImageView mIvAdSplashBottom;//自有广告底部图片
    @BindView(R.id.iv_ad_splash)
    ImageView mSplashAdImg;
    @BindView(R.id.tv_ad_title)
    TextView mSplashAdTitle;
    @BindView(R.id.tv_ad_desc)
    TextView mSplashAdDesc;
    @BindView(R.id.tv_ad_btn)
    TextView mSplashAdButton;
    @BindView(R.id.img_center_copy)
    ImageView img_center_copy;


    /**
     * Assigned on a worker thread in initView and read on the main thread only after that task
     * posts to mHandler.
     */
    private MobileAdConfigBean mConfigBean;// 自己后台下载的config文件里面对应的数据
    /**
     * Wraps the self-ad chosen by showSelfAd. On a click its origin ad is cast back to the self-ad
     * list bean.
     */
    private AggAd mSplashAd;
    private RxManager mRxManager;

    private boolean isForground;//是否是前台进来的
    /**
     * Chooses which cached config key initView reads, and which show and click event names a cold
     * launch reports for the SDK ad.
     */
    private boolean isFormArrerment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with AppManager before anything else; onDestroy removes the entry.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.mobile_activity_splash);
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loads the installed-app list only while the shared list is still empty, so later focus
        // changes skip this once it is filled.
        if (MobileManagerApplication.apkInfoList.isEmpty()) {
            //延迟加载用户安装的应用列表
            ThreadPool.executeScheduledTask(new Runnable() {
                @Override
                public void run() {
                    MobileManagerApplication.apkInfoList = MobileAppUtil.getUserApp(getBaseContext());
                }
            }, 1260);
        }

        //延迟加载清理路径缓存
        ThreadPool.executeScheduledTask(new Runnable() {
            @Override
            public void run() {

                //未安装微信则不加载
                if (!MobileAppUtil.isAppInstalled(UnNormalKPActivity.this, "com.tencent.mm")) {
                    return;
                }

                try {
                    // A new empty shared map is installed on each run, so rows from earlier runs
                    // do not pile up. Each row's path is decrypted in place before grouping.
                    CleanUtils.filePathInfoCleanMap = new HashMap<>();
                    List<FilePathInfoClean> filePathInfo = CleanUtils.getDB().findAllFilePathInfoClean();
                    if (filePathInfo == null) {
                        return;
                    }

                    //解密路径后按包名分组
                    for (FilePathInfoClean cleanPathInfo : filePathInfo) {
                        cleanPathInfo.setFilePath(CleanUtils.decrypt(cleanPathInfo.getFilePath()));
                        if (CleanUtils.filePathInfoCleanMap.containsKey(cleanPathInfo.getPackageName())) {
                            CleanUtils.filePathInfoCleanMap.get(cleanPathInfo.getPackageName()).add(cleanPathInfo);
                        } else {
                            List<FilePathInfoClean> list = new ArrayList<>();
                            list.add(cleanPathInfo);
                            CleanUtils.filePathInfoCleanMap.put(cleanPathInfo.getPackageName(), list);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 1270);

    }

    /**
     * Set when the SDK ad is dismissed, clicked or has no fill. onResume then calls goNext, so
     * returning from the ad's target leaves the splash.
     */
    private boolean shouldJump;//是否应该跳转

    // 启动本地开屏广告
    private void startLocalSplashAd(final MobileAdConfigBean configBean) {
        LogUtils.logi("startLocalSplashAd....");
        if (configBean != null && configBean.getDetail() != null && ivAdCpm != null) {
            String adsImg = configBean.getDetail().getAdsImg();
            if (!TextUtils.isEmpty(adsImg)) {
                ivAdCpm.setVisibility(View.VISIBLE);//展示自有广告
                // Disk caching is off, so the image is fetched again on every launch.
                Glide.with(this).load(adsImg).diskCacheStrategy(DiskCacheStrategy.NONE).into(new GlideDrawableImageViewTarget(ivAdCpm) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        // Reads mConfigBean, not configBean. The only caller passes mConfigBean,
                        // so both refer to the same object.
                        LogUtils.logi("onResourceReady..." + mConfigBean.getDetail());
                        if (mConfigBean.getDetail() != null) {
                            MobileAdReportUtil.reportSelfAd(mConfigBean.getDetail().getAdName(), mConfigBean.getDetail().getWebUrl(), 7, mConfigBean.getDetail().getAdsCode(), mConfigBean.getDetail().getClassCode(), mConfigBean.getDetail().getId());
                        }
                        if (isForground) {
                            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_other_openpage_ad_show");
                            UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_show");
                        } else {
                            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                            UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                        }
                        //记录广告展示次数
                        if (isForground) {
                            int nowStartCount = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application", 0);
                            PrefsUtil.getInstance().putInt("mobile_display_ad_used_count_from_init_application", nowStartCount + 1);
                        }
                        //开始倒计时
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessage(SKIP_TO_MAIN);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        LogUtils.logi("onLoadFailed...");
                        super.onLoadFailed(e, errorDrawable);
                        // A failed image load skips the countdown and leaves at once.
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

    private void initView() {
        // Binding must happen before any code touches the annotated views; onDestroy releases the
        // Unbinder.
        mUnBind = ButterKnife.bind(this);
        // WeakHandler holds the activity only weakly, so queued messages do not keep a destroyed
        // activity reachable.
        mHandler = new WeakHandler(this);
        // True for a hot launch. It selects the 3-second countdown, the self-finish in onStop and
        // goNext's skip of the home screen.
        isForground = getIntent().getBooleanExtra("isForground", false);
        isFormArrerment = getIntent().getBooleanExtra("isFormArrerment", false);
        // Preference reads and the first-install work run off the main thread, and every UI step
        // is posted back through mHandler.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                PrefsUtil.getInstance().putBoolean("mobile_into_from_init_application", true);
                // Without a network no ad is tried and the splash leaves immediately.
                if (NetWorkUtils.hasNetwork(UnNormalKPActivity.this)) {
                    // 读取缓存的启动页广告配置
                    if (isFormArrerment) {
                        mConfigBean = PrefsUtil.getInstance().getObject("mobile_xieyi_ad_kp_code", MobileAdConfigBean.class);
                    } else {
                        mConfigBean = PrefsUtil.getInstance().getObject("Start_Splash_Ads", MobileAdConfigBean.class);
                    }
                    //回到主线程，并且执行
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Started on the main thread before the ad request, so the
                            // callbacks always see the stored timeout.
                            if (!isFinishing()) {
                                startSplashTimeOutCount();// 开始启动广告后开始计算超时
                            }
                            // If the config or its detail is missing, neither branch runs, so only
                            // the fallback timer moves the screen on, about 9 seconds later.
                            if (mConfigBean != null && mConfigBean.getDetail() != null) {
                                if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                                    processStartSplashData(mConfigBean);
                                } else {
                                    // With the global ad switch off the splash moves on at once,
                                    // as for any other launch.
                                    goNext(isForground);
                                }
                            }
                        }
                    });
                } else {
                    //回到主线程，并且跳到首页
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            goNext(isForground);
                        }
                    });
                }

                //首次安装时间
                if (PrefsUtil.getInstance().getLong("KEY_FIRST_INSTALL_TIME", 0) == 0) {
                    HttpApiUtils.getTheMemmoryNotifyRules();//获取内存通知栏消息推送规则
                    HttpApiUtils.getTheGarbageNotifyRules();//获取垃圾通知栏消息推送规则
                    HttpApiUtils.getTheWechatNotifyRules();//获取微信清理通知栏消息推送规则
                    PrefsUtil.getInstance().applyLong("KEY_FIRST_INSTALL_TIME", System.currentTimeMillis());
                }
            }
        });

        //初始化事件订阅
        initBusEvent();
    }

    /**
     * 监听广告成功通知，决定结束页面或加载备用广告
     */
    private void initBusEvent() {
        mRxManager = new RxManager();
        // On each ad success notice it stops the fallback timer. It then finishes if
        // Constants.isIgnoreBackupAd is set, or requests the backup ad if an SDK ad has already
        // ended. The flag is reset afterward, so it applies to one notice only.
        mRxManager.on("ad_success_notice", s -> {
            if (isFinishing()) {
                return;
            }
            if (mTimeOutDisposable != null) {
                mTimeOutDisposable.dispose();
            }

            LogUtils.d("logMaster", "NewSplashActivity;initBusEvent Constants.isIgnoreBackupAd:" + Constants.isIgnoreBackupAd);

            if (Constants.isIgnoreBackupAd) {
                finish();
            } else {
                if (shouldJump) {
                    MobileAdUtils.requestCommonBackUpAd(UnNormalKPActivity.this, false, "key_from_func_dialog", false);
                }
            }
            Constants.isIgnoreBackupAd = false;
        });
    }

    /**
     * 开始显示跳过倒计时
     */
    private void readyGo() {
        // Disposing the fallback timer here means that once a countdown starts, only the
        // countdown, the skip button or an ad click can end the splash.
        if (mTimeOutDisposable != null) {
            mTimeOutDisposable.dispose();
            mTimeOutDisposable = null;
        }
        if (isForground) {//热启动  广告显示3秒
            mCountDownTime = 3;
        }
        showCountDown(mCountDownTime);
    }

    /**
     * Makes the skip label visible and clickable, then updates it each second. Completion leaves
     * only when the screen is visible and the local ad was not clicked.
     */
    private void showCountDown(int TIME) {
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip.setEnabled(true);
        countdown(TIME).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Integer value) {
                // With 5 seconds the label counts 5, 4, 3, 2, 1, each followed by the skip text.
                String timeSkip = value + "S | 跳过";
                tvSkip.setText(timeSkip);
            }

            @Override
            public void onError(Throwable e) {
                // An error in the tick stream leaves at once unless the local ad was clicked,
                // whether or not the screen is visible.
                if (!noGoHome) {
                    goNext(isForground);
                }
            }

            @Override
            public void onComplete() {
                //倒数结束且页面在前台时跳转
                if (!noGoHome && isResumed) {
                    goNext(isForground);
                }
            }
        });
    }

    /**
     * Emits time, time-1, ..., 1 on the main thread: the first value at once, then one per second.
     * take(time) completes right after the value 1. For time=3, ticks 0, 1 and 2 map to 3, 2 and
     * 1, and completion comes about 2 seconds after subscribing.
     */
    private Observable<Integer> countdown(int time) {
        return Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<Long, Integer>() {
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
        //广告结束后回到前台时跳转
        if (shouldJump) {
            goNext(isForground);
        }
    }

    @Override
    protected void onPause() {
        LogUtils.logi("SplashActivity_onPause");
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        // Stops everything that could call back into the finished activity: queued handler work,
        // both timers, view bindings and the event subscription.
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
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
        }
        if (mRxManager != null) {
            mRxManager.clear();
            mRxManager = null;
        }
    }

    @Override
    protected void onStop() {
        // A hot-launch splash finishes itself as soon as it is hidden, so returning to the app
        // does not show it again. A cold-launch splash stays, so onResume can still navigate.
        super.onStop();
        try {
            if (isForground) {
                ActivityUtils.finishActivity(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it holds no implicit reference to the outer activity.
     */
    private static class WeakHandler extends Handler {
        final WeakReference<UnNormalKPActivity> weakReference;

        WeakHandler(UnNormalKPActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UnNormalKPActivity activity = weakReference.get();
            switch (msg.what) {
                case SKIP_TO_MAIN:
                    LogUtils.logi("readyGo..");
                    // Runs readyGo only while the activity is still reachable and its views are
                    // still bound.
                    if (activity != null && activity.tvSkip != null) {
                        activity.readyGo();
                    }
                    break;
                default:
            }
        }
    }

    /**
     * All exit paths end here, and each call reports one splash statistic. A cold launch opens the
     * home screen; a hot launch only finishes, revealing the screen beneath.
     */
    private void goNext(boolean isForground) {
        MobileAdReportUtil.reportUserOperateStatistics(UnNormalKPActivity.class.getSimpleName(), "Start_App_Splash", 1);
        if (!isForground) {
            startActivity(new Intent(this, MobileHomeActivity.class));
        }
        //noinspection ResourceType
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }


    @OnClick({R.id.iv_ad_cpm, R.id.tv_skip, R.id.rl_open_screen_real})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_cpm:
                //自有广告点击
                clickSelfSplash();
                // Set after the click is handled, so the countdown keeps ticking but cannot
                // navigate. clickSelfSplash finishes the screen itself for web links.
                noGoHome = true;
                break;
            // Clicks on the SDK ad container are consumed here with no action.
            case R.id.rl_open_screen_real:
                break;
            case R.id.tv_skip:
                goNext(isForground);
                break;
        }
    }

    /**
     * Reports the click, then for link type 1 opens the ad's web URL and finishes the splash.
     * Other link types are only reported.
     */
    private void clickSelfSplash() {
        if (mConfigBean.getDetail() != null) {
            if (isForground) {//后台启动
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_other_openpage_ad_click");
                UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_click");
            } else { //app启动
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_app_openpage_ad_click");
                UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_click");
            }
            MobileAdReportUtil.reportSelfAd(mConfigBean.getDetail().getAdName(), mConfigBean.getDetail().getWebUrl(), 5, mConfigBean.getDetail().getAdsCode(), mConfigBean.getDetail().getClassCode(), mConfigBean.getDetail().getId());
        }
        if (mConfigBean.getDetail().getLinkType() == 1) {//网页
            // Browser type 2 uses an ACTION_VIEW intent. If starting it throws, for instance when
            // no app can handle the URL, the in-app web screen opens instead with the same extras
            // as the branch below.
            if (mConfigBean.getDetail().getBrowserType() == 2) {//系统浏览器打开
                try {
                    Uri uri = Uri.parse(mConfigBean.getDetail().getWebUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Throwable e) {
                    Intent intent = new Intent(UnNormalKPActivity.this, MobileNewsWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("webUrl", mConfigBean.getDetail().getWebUrl());
                    intent.putExtra("isFromSplash", true);
                    intent.putExtra("killInteractionAd", true);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(UnNormalKPActivity.this, MobileNewsWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("webUrl", mConfigBean.getDetail().getWebUrl());
                intent.putExtra("isFromSplash", true);
                intent.putExtra("killInteractionAd", true);
                startActivity(intent);
            }
            finish();
        }
    }


    /**
     * 启动页广告业务：本地资源广告、自有广告或sdk广告
     */
    private void processStartSplashData(final MobileAdConfigBean configBean) {

        // Returns early if the views are unbound or the screen is already closing, for example
        // after a no-network goNext.
        if (rlOpenScreenReal == null || isFinishing()) {
            return;
        }

        // Resource value 1 routes to the image ad in startLocalSplashAd. Any other value shows the
        // container and goes on to a self-ad or an SDK splash.
        if (configBean.getDetail().getResource() == 1) {

            //去加载本地自己的资源
            startLocalSplashAd(configBean);
        } else {
            rlOpenScreenReal.setVisibility(View.VISIBLE);//展示出来，支持点击原始广告
            tvSkip.setVisibility(View.INVISIBLE);//默认隐藏后面跟上倒计时
            // The self-ad path is taken only when the config flags it and MobileAdUtils reports
            // one available for this ad code.
            if (configBean.getDetail().getIsSelfAd() == 1 && MobileAdUtils.isSelfAdAvailable(configBean.getDetail().getAdsCode())) {
                showSelfAd(configBean.getDetail().getAdsCode());//显示自有广告
            } else {
                // Usage of the ad code is recorded before the SDK request is made.
                MobileAdUtils.updateAdCodeUsage(configBean.getDetail().getAdsCode());
                // The SDK request receives the container and the skip label. The callbacks below
                // stop the fallback timer and decide when to leave.
                AdConfigManager.getInstance().getSplashAdConfig(this, rlOpenScreenReal, tvSkip, new AdCallbacks.InterstitialAdListener() {

                    @Override
                    public void onADDismissed() {
                        if (isFinishing()) {
                            return;
                        }
                        if (mTimeOutDisposable != null) {
                            mTimeOutDisposable.dispose();
                        }
                        //在前台就跳转，否则回到前台时再跳转
                        if (isResumed) {
                            goNext(isForground);
                        }

                        // Setting the flag after the resumed check also covers the hidden case,
                        // because onResume will then navigate.
                        shouldJump = true;
                    }

                    @Override
                    public void onNoAD() {
                        if (isFinishing()) {
                            return;
                        }
                        shouldJump = true;//回到前台时跳转
                        Log.i("logMaster", "Constants.isIgnoreBackupAd= " + Constants.isIgnoreBackupAd);
                        // Consumes the ignore flag: finish if it is set, otherwise request the
                        // backup ad. In both cases the flag is reset to false.
                        if (Constants.isIgnoreBackupAd) {
                            finish();
                        } else {
                            MobileAdUtils.requestCommonBackUpAd(UnNormalKPActivity.this, true, "key_from_func_dialog", false);
                        }
                        Constants.isIgnoreBackupAd = false;
                    }

                    @Override
                    public void onADPresent() {
                        if (isFinishing()) {
                            return;
                        }
                        // Nulled here, unlike in the dismiss and click callbacks, so readyGo and
                        // onDestroy find no timer to dispose.
                        if (mTimeOutDisposable != null) {
                            mTimeOutDisposable.dispose();
                            mTimeOutDisposable = null;
                        }


                        try {
                            // Stretches every ImageView among the container's children and their
                            // direct children to fill its bounds; deeper levels are not visited.
                            // Errors are only logged, so the show is still reported below.
                            for (int i = 0; i < rlOpenScreenReal.getChildCount(); i++) {
                                View view = rlOpenScreenReal.getChildAt(i);

                                // 广告图片拉伸铺满
                                if (view instanceof ViewGroup) {
                                    ViewGroup viewGroup = (ViewGroup) view;
                                    for (int j = 0; j < viewGroup.getChildCount(); j++) {
                                        if (viewGroup.getChildAt(j) instanceof ImageView) {
                                            LogUtils.logi("SplashActivity-onADPresent-324-- ");
                                            ImageView imageView = (ImageView) viewGroup.getChildAt(j);
                                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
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
                        //展示上报
                        ThreadPool.executeNormalTask(new Runnable() {
                            @Override
                            public void run() {
                                if (configBean.getDetail() != null) {
                                    // The tag code is cleared unless the ad code is a backup code,
                                    // then the show is reported with value 0. The click path below
                                    // uses 1.
                                    if (!ReportUtil.isBackUpAdCode(configBean.getDetail().getAdsCode())) {
                                        AdReporter.clearTagCode();
                                    }
                                    MobileAdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), "",
                                            configBean.getDetail().getResource(), configBean.getDetail().getAdsId(),
                                            0);
                                }

                                if (isForground) {
                                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_other_openpage_ad_show");
                                    UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_show");
                                } else {
                                    if (isFormArrerment) {
                                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_xyh_ad_kp_show");
                                        UMMobileAgentUtil.onEventBySwitch("xbagg_xyh_ad_kp_show");
                                    } else {
                                        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_openpage_ad_show ");
                                        UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_show ");
                                    }
                                }
                                //展示库存日志记录
                                UMMobileAgentUtil.onEvent("xbagg_baiduad_show_strip");
                                LogUtils.logi("onADPresent.....");
                                //记录广告展示次数
                                if (isForground) {
                                    int nowStartCount = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application", 0);
                                    PrefsUtil.getInstance().putInt("mobile_display_ad_used_count_from_init_application", nowStartCount + 1);
                                }
                            }
                        });

                    }

                    @Override
                    public void onADClicked() {
                        if (isFinishing()) {
                            return;
                        }
                        LogUtils.logi("onADClicked.....");
                        if (mTimeOutDisposable != null) {
                            mTimeOutDisposable.dispose();
                        }
                        //点击后回到前台时跳转
                        shouldJump = true;
                        // 点击上报
                        if (isForground) {
                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_other_openpage_ad_click");
                            UMMobileAgentUtil.onEvent("xbagg2_other_openpage_ad_click");
                        } else {
                            if (isFormArrerment) {
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xyh_ad_kp_click");
                                UMMobileAgentUtil.onEventBySwitch("xbagg_xyh_ad_kp_click");
                            } else {
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_app_openpage_ad_click");
                                UMMobileAgentUtil.onEvent("xbagg2_app_openpage_ad_click");
                            }
                        }

                        //点击库存日志记录
                        UMMobileAgentUtil.onEvent("xbagg_baiduad_click_strip");

                        // Click reporting goes to two places: AdReporter with the full ad
                        // parameters and SDK version, and MobileAdReportUtil with value 1.
                        if (configBean.getDetail() != null) {
                            //点击上报
                            if (!ReportUtil.isBackUpAdCode(configBean.getDetail().getAdsCode())) {
                                AdReporter.clearTagCode();
                            }
                            AdReporter.reportAdvertStatistics(MobileAppUtil.getFirstLinkTime(), configBean.getDetail().getId(),
                                    configBean.getDetail().getAdsCode(), configBean.getDetail().getResource(),
                                    configBean.getDetail().getAdsId(), 1, AdUtils.getSdkVer(configBean.getDetail().getResource()),
                                    configBean.getDetail().getAdType(), "", "", "", "", true);
                            MobileAdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), "",
                                    configBean.getDetail().getResource(), configBean.getDetail().getAdsId(),
                                    1);
                        }
                    }
                }, configBean);
            }
        }
    }

    /**
     * Handle of the fallback timer from startSplashTimeOutCount. Disposing it stops both the tick
     * log and the completion action.
     */
    private Disposable mTimeOutDisposable;

    public void showSelfAd(String adCode) {
        // Fetches the next self-ad for this code and shows it by style: style 1 as an
        // image-and-text card, style 5 as a full-screen image. Either style starts the countdown.
        // The display count grows for any fetched ad, including styles this switch does not draw.
        MobileSelfAdBean.DataBean.ListBean bean = SelfAdManager.getTurnSelfData(adCode, 4);
        if (bean != null) {
            mSplashAd = new AggAd(AdParam.buildAdConfig(bean.getResource(), 4, 0, "", "", adCode, 0));
            mSplashAd.setTitle(bean.getTitle());
            mSplashAd.setDescription(bean.getDesc());
            mSplashAd.setOriginAd(bean);
            //判断自有广告样式
            switch (bean.getStyleType()) {
                case 1:
                    showNormalAd();
                    break;
                case 5:
                    readyGo();
                    iv_self_splash_ad.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayWithoutPlaceholder(this, iv_self_splash_ad, bean.getImages());
                    // A click opens the self-ad through SelfAdManager and leaves the splash right
                    // away.
                    iv_self_splash_ad.setOnClickListener(v -> {
                        // 自有广告点击处理
                        SelfAdManager.onSelfAdClick(UnNormalKPActivity.this, (MobileSelfAdBean.DataBean.ListBean) mSplashAd.getOriginAd());
                        goNext(isForground);
                    });
                    break;
            }

            //记录自有广告的展示次数
            Sp.put(adCode + "hasDisplayCount", Sp.getInt(adCode + "hasDisplayCount") + 1);
        }
    }

    // 展示图文样式的自有广告
    private void showNormalAd() {
        // Starts the countdown, copies the self-ad into a news bean through MobileAdUtils, and
        // fills the image, title and description from it. The whole container is the click target.
        readyGo();
        mGdtAdContainer.setVisibility(View.VISIBLE);
        MobileFinishNewsData.DataBean bean = new MobileFinishNewsData.DataBean();
        MobileAdUtils.generateNewsAdBean(bean, mSplashAd);
        ImageLoaderUtils.display(this, mSplashAdImg, bean.getImageUrl());
        mSplashAdTitle.setText(bean.getTitle());
        mSplashAdDesc.setText(bean.getDescription());
        mSplashAdButton.setText("点击下载");

        mGdtAdContainer.setOnClickListener(view -> {
            // 自有广告点击处理
            SelfAdManager.onSelfAdClick(UnNormalKPActivity.this, (MobileSelfAdBean.DataBean.ListBean) mSplashAd.getOriginAd());
            goNext(isForground);
        });
    }

    /**
     * Fallback timer started for every networked launch. intervalRange(0, 10, 0, 1s) emits 0..9,
     * one per second from t=0, and completes right after the last tick, at about 9s. Ad present,
     * dismiss, click, the success notice, the countdown's start (readyGo) and onDestroy dispose
     * it. onNoAD does not. On completion
     * it loads the backup ad if one is cached, and otherwise leaves the splash.
     */
    private void startSplashTimeOutCount() {        //配置倒计时
        // intervalRange runs on RxJava's computation scheduler by default. Observing on the main
        // thread lets the completion action start activities and call goNext.
        mTimeOutDisposable = Flowable.intervalRange(0, 10, 0,
                1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.logi("startSplashTimeOutCount (" + (10 - aLong) + ")");
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtils.d("aggad", "SplashAdActivity;run 是否有备用:"
                                + AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false));

                        //超时后有备用广告则加载备用广告
                        if (AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false)) {
                            // The backup ad request replaces goNext, so the splash stays until
                            // that ad's own flow, or the success notice, ends it.
                            MobileAdUtils.requestCommonBackUpAd(UnNormalKPActivity.this, false, "key_from_func_dialog", false);
                            UMMobileAgentUtil.onEvent("xbagg_kp_overtime_ad_show");
                        } else {
                            //只有当没有备用广告来的时候才跳转
                            goNext(isForground);
                        }
                    }
                })
                .subscribe();
    }
}
