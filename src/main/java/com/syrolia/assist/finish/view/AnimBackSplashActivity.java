/*
 * Shows a splash ad after a cleaning animation, then forwards to a finish page chosen by the
 * intent's finish type. onCreate inflates the layout, and initView parses the intent, starts a
 * countdown unless FinishAdManager is in preload mode, requests the ad through showSplashAd and
 * closes the preceding animation activity. Only after that does registerRxEvents subscribe to the
 * ad bus events. Ad callbacks, bus events, the countdown, the back key and onNewIntent all lead to
 * goToFinishPage. They share splashTimer, splashDone and resumed, so a dismissal or click that
 * happens while paused is completed in onResume.
 */
package com.syrolia.assist.finish.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Visibility;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.accelerate.view.CleanBaseAnimationActivity;
import com.syrolia.assist.finish.control.FinishAdManager;
import com.syrolia.assist.ggao.AdCallbacks;
import com.syrolia.assist.ggao.AdConfigManager;
import com.syrolia.assist.ggao.GdtAdProvider;
import com.syrolia.assist.ggao.LayerAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.selfad.AdLaunchHelper;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.ReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 清理动画之后显示的开屏广告页
 */
public class AnimBackSplashActivity extends Activity {

    /**
     * Bound by ButterKnife in initView; showSplashAd looks mRlOpenScreenReal up again if it is
     * still null.
     */
    RelativeLayout mRlOpenScreenReal;
    ImageView mIvAdCpm;
    /**
     * Hidden in showSplashAd and then handed to the ad provider together with the container.
     */
    TextView mTvSkip;

    /**
     * Created in registerRxEvents, after initView has already requested the ad. It is cleared when
     * the ad appears and again in onDestroy.
     */
    private RxManager rxManager;
    /**
     * Countdown from startCountdown whose completion forces goToFinishPage. The ad callbacks and
     * the backup-show event dispose it.
     */
    private Disposable splashTimer;
    private MobileAdConfigBean adConfigBean;
    /**
     * When true, the ad's show time is not saved and backFromFinish is read from the intent.
     */
    private boolean isFinishBackAd;
    /**
     * Selects the finish activity in goToFinishPage. It defaults to 1 (FinishActivity) when the
     * extra is missing.
     */
    private int finishType;
    /**
     * Ad position code. It falls back to mobile_ad_gn_dh_qp_code and is the prefix of the
     * show-time preference key.
     */
    private String finishPreCode;
    private boolean showTimeSaved; //是否已保存显示时间
    /**
     * Read from the intent only when isFinishBackAd is true. It chooses the reported show and
     * click event names, and whether onPause marks the back layer list used.
     */
    private boolean backFromFinish;

    /**
     * Provider returned by showSplashAd. onNewIntent reuses it to show a GDT splash again in the
     * same container.
     */
    private AdCallbacks adConfig;
    /**
     * True only between onResume and onPause, so onADDismissed navigates only while the page is in
     * the foreground.
     */
    private boolean resumed = false;
    private boolean splashDone = false;// 开屏是否已结束
    private BaseAssembleAdView adView;
    /**
     * Latest intent from onNewIntent, otherwise filled from getIntent() in goToFinishPage. Its
     * extras are forwarded to the finish page.
     */
    private Intent launchIntent;
    private Handler delayHandler; // 延时任务


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_activity_simple_splash_ad);
        // rxManager is still null while initView runs, which is why onADPresent checks it before
        // clearing.
        initView();

        registerRxEvents();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored before parsing so that goToFinishPage forwards this intent's extras rather than
        // the original ones.
        launchIntent = intent;
        // adConfigBean is not reloaded here, so a new pre code changes only the show-time key and
        // the usage records, not which ad config is used.
        parseIntent(intent);

        // Only the GDT provider is shown again here. Any other provider, or a null one, takes the
        // else branch.
        if (adConfig instanceof GdtAdProvider) {
            boolean gdtShowSuccess = ((GdtAdProvider) adConfig).showSplashAd(mRlOpenScreenReal);
            // 广点通显示失败就加载备用
            if (!gdtShowSuccess) {
                boolean success = AdLaunchHelper.loadSplashBackupAd(this, false, adConfigBean);
                if (!success) {
                    goToFinishPage();
                }
            }
        } else {
            // 不是广点通也直接显示下一页了
            goToFinishPage();
        }
    }


    public void initView() {
        ButterKnife.bind(this);
        // Window enter transitions need the Lollipop transition API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applySlideTransition();
        }

        // Parsing has to come first because loadAdConfig takes its ad code from the intent.
        parseIntent(getIntent());
        loadAdConfig(finishPreCode);

        // 关掉前面的清理动画页
        Activity preActivity = AppManager.getAppManager().preActivity();
        // instanceof also rejects a null previous activity, so nothing is finished in that case.
        if (preActivity instanceof CleanBaseAnimationActivity
                || preActivity instanceof CleanAccelerateAnimationActivity) {

            preActivity.finish();
        }
    }

    private void registerRxEvents() {
        rxManager = new RxManager();
        rxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + s);
                // 预加载模式下这里什么也不做
                if (FinishAdManager.isIsPreloadMode()) {
                    return;
                }

                if (adConfigBean == null) {
                    return;
                }
                // Only a notice whose id matches the id derived from this page's ads code is acted
                // on. A match tries the backup splash, and if that fails the page ends at the
                // finish page.
                String adId = MobileAdUtils.getAdId(adConfigBean.getDetail().getAdsCode());
                if (adId.equals(s)) {
                    boolean success = AdLaunchHelper.loadSplashBackupAd(AnimBackSplashActivity.this, false, adConfigBean);
                    if (!success) {
                        goToFinishPage();
                    }
                }
            }
        });
        rxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // 预加载模式下这里什么也不做
                if (FinishAdManager.isIsPreloadMode()) {
                    return;
                }

                // 备用开屏加载不了就直接去下一页
                boolean success = AdLaunchHelper.loadSplashBackupAd(AnimBackSplashActivity.this, false, adConfigBean);
                if (!success) {
                    goToFinishPage();
                }
            }
        });
        rxManager.on("action_splash_backup_ad_show", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // 备用开屏要显示了，停止倒计时
                if (splashTimer != null) {
                    splashTimer.dispose();
                    splashTimer = null;
                }
            }
        });
        // Closing the backup splash ends this page directly, without the resumed check that
        // onADDismissed makes.
        rxManager.on("action_splash_backup_ad_close", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                goToFinishPage();
            }
        });


    }

    /**
     * 应用滑动动画效果
     */
    private void applySlideTransition() {
        // Any failure while setting the transition is only logged, so the activity still opens,
        // just without the slide.
        try {
            Visibility visibility = createSlideTransition();
            Window window = getWindow();
            window.setEnterTransition(visibility);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建滑动动画
     */
    private Visibility createSlideTransition() {
        // Slides the window in from the bottom edge over 500 ms.
        Slide slide = new Slide();
        slide.setDuration(500);
        slide.setSlideEdge(Gravity.BOTTOM);
        return slide;
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // splashDone set while paused, by a click or by a dismissal that happened while not
        // resumed, is completed here when the user returns.
        if (splashDone) {
            goToFinishPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // 从完成页返回时标记返回层级已使用
        if (backFromFinish) {
            LayerAdManager.setBackLayerListUsed();
        }

        // 重置数据
        FinishAdManager.resetData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (adView != null) {
            adView = null;
        }

        // Disposing stops the countdown so that its completion cannot start a finish page after
        // destruction.
        if (splashTimer != null) {
            splashTimer.dispose();
            splashTimer = null;
        }
        // Drops the bus subscriptions so no later event reaches this destroyed activity.
        if (rxManager != null) {
            rxManager.clear();
            rxManager = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back skips the ad and navigates. Returning true keeps the default handling from
                // simply finishing the activity.
                goToFinishPage();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 解析传过来的参数
     */
    private void parseIntent(Intent intent) {
        // A new Handler is created on every parse, including each call from onNewIntent.
        delayHandler = new Handler();
        if (intent != null) {
            isFinishBackAd = intent.getBooleanExtra("key_is_finish_back_ad", false);
            // A missing type defaults to 1, which goToFinishPage maps to FinishActivity.
            finishType = intent.getIntExtra("key_finish_type", 1);
            finishPreCode = intent.getStringExtra("key_finish_pre_code");
            // When isFinishBackAd is false, backFromFinish keeps its previous value.
            if (isFinishBackAd) {
                backFromFinish = intent.getBooleanExtra("backFromFinish", false);
            }
        }
        // Covers both a missing extra and an empty one.
        if (TextUtils.isEmpty(finishPreCode)) {
            finishPreCode = "mobile_ad_gn_dh_qp_code";
        }
    }

    /**
     * 配置广告参数
     */
    private void loadAdConfig(String adCode) {

        // 非预加载模式才开始计时
        if (!FinishAdManager.isIsPreloadMode()) {
            // In preload mode no countdown runs, so only the ad callbacks can end the page.
            startCountdown();
        }

        adConfigBean = MobileAdUtils.getMobileAdConfigBean(adCode);

        // With a null bean or detail no ad is requested. Outside preload mode, only the countdown
        // then leads to the finish page.
        if (adConfigBean != null && adConfigBean.getDetail() != null) {
            showSplashAd(adConfigBean, false);
        }

    }


    /**
     * 显示开屏广告
     */
    private void showSplashAd(final MobileAdConfigBean adConfigBean, boolean isBanner) {
        if (mRlOpenScreenReal == null) {
            mRlOpenScreenReal = findViewById(R.id.rl_open_screen_real);
        }
        mRlOpenScreenReal.setVisibility(View.VISIBLE);
        mTvSkip.setVisibility(View.INVISIBLE);
        // The provider drives the listener below. onADPresent, onNoAD, onADClicked and
        // onADDismissed each return at once while the activity is finishing.
        AdCallbacks adCallbacks = AdConfigManager.getInstance().getAnimBackSplashAdConfig(AnimBackSplashActivity.this, mRlOpenScreenReal, mTvSkip, new AdCallbacks.InterstitialAdListener() {

            @Override
            public void onADPresent() {
                if (isFinishing()) return;
                // The ad now controls timing, so the fallback countdown is stopped.
                if (splashTimer != null) {
                    splashTimer.dispose();
                    splashTimer = null;
                }

                // 开屏已显示，取消事件订阅
                if (rxManager != null) {
                    // Clearing also drops the backup-splash events, so a later success or failure
                    // notice cannot open a backup splash over the ad already shown.
                    rxManager.clear();
                }

                if (adConfigBean.getDetail() != null) {
                    // The last argument is 0 for a display, while onADClicked sends 1 for a click.
                    MobileAdReportUtil.reportAdvertStatistics(adConfigBean.getDetail().getId(), "", adConfigBean.getDetail().getResource(), adConfigBean.getDetail().getAdsId(), 0); //显示量上报埋点
                }
                // 把开屏里的图片拉伸铺满
                try {
                    // Walks two levels only. Direct ImageView children, and ImageView children of
                    // direct ViewGroup children, get FIT_XY; deeper images are untouched and
                    // errors are only logged.
                    for(int i = 0; i < mRlOpenScreenReal.getChildCount(); i++){
                        View childView = mRlOpenScreenReal.getChildAt(i);
                        if(childView instanceof ViewGroup){
                            ViewGroup parentView = (ViewGroup) childView;
                            for(int j = 0; j < parentView.getChildCount(); j++){
                                View child =parentView.getChildAt(j);
                                if(child instanceof ImageView){
                                    ImageView childImgView = (ImageView) child;
                                    childImgView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                            }

                        }else if(childView instanceof ImageView){
                            ImageView iv = (ImageView) childView;
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }

                // 不是备用广告显示就重置tagCode
                ThreadPool.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a pool thread, so reportAdShown, including its own background
                        // task, starts off the main thread.
                        if(adConfigBean.getDetail() != null ){
                            if (!ReportUtil.isBackUpAdCode(adConfigBean.getDetail().getAdsCode())) {
                                AdReporter.clearTagCode();
                            }
                        }
                        reportAdShown();
                    }
                });

            }



            @Override
            public void onNoAD() {
                if (isFinishing()) return;

                // Resource 0 ends the wait: the page navigates, or in preload mode leaves preload
                // mode and finishes quietly. Other resources only make sure backup ads are
                // requested, and a running countdown still ends the page.
                if (adConfigBean.getDetail().getResource() == 0) {
                    if (FinishAdManager.isIsPreloadMode()) {
                        FinishAdManager.setIsPreloadMode(false);
                        finish();
                        return;
                    }

                    splashDone = true;

                    if (splashTimer != null) {
                        // The timer is disposed but not nulled; disposing it again later has no
                        // effect.
                        splashTimer.dispose();
                    }

                    goToFinishPage();
                } else {
                    LogUtils.e("aggad", "AnimBackSplashActivity;onNoAD :" + adConfigBean.getDetail().getAdsCode());
                    // 没有缓存的备用广告就去请求
                    if (!AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false)) {
                        MobileAdUtils.requestAllBackUpAd();
                    }
                }
            }

            @Override
            public void onADClicked() {
                if (isFinishing()) return;
                // Returns without stopping the timer or reporting anything when
                // TimeUtils.isFastClick(500) reports true.
                if (TimeUtils.isFastClick(500)) {
                    return;
                }
                if (splashTimer != null) {
                    splashTimer.dispose();
                }

                // Lets onResume go to the finish page once the user returns from the clicked ad.
                splashDone = true;

                if (!ReportUtil.isBackUpAdCode(adConfigBean.getDetail().getAdsCode())) {
                    AdReporter.clearTagCode();
                }

                //上报广告点击埋点
                if (adConfigBean.getDetail() != null) {
                    MobileAdReportUtil.reportAdvertStatistics(adConfigBean.getDetail().getId(), "", adConfigBean.getDetail().getResource(), adConfigBean.getDetail().getAdsId(), 1);
                }

                reportAdClicked();
            }

            @Override
            public void onADDismissed() {
                if (isFinishing()) return;
                if (splashTimer != null) {
                    splashTimer.dispose();
                }
                // While paused, navigation is deferred: splashDone below makes onResume call
                // goToFinishPage instead.
                if (resumed) {
                    goToFinishPage();
                }

                splashDone = true;

            }
        },adConfigBean);
        // The only call, from loadAdConfig, passes false, so the provider is always kept there.
        if (!isBanner) {
            adConfig = adCallbacks;
        }
    }


    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Emits 0 through 6, the first at once and then one per second, so completion comes about
        // 6 seconds after the start. doOnComplete runs on the main thread because observeOn
        // precedes it.
        splashTimer = Flowable.intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        goToFinishPage();
                    }
                })
                .subscribe();
    }


    /**
     * 跳转下一页
     */
    private void goToFinishPage() {
        if (MobileAppUtil.isHasOpenFinishPage()) {
            // 完成页已打开就直接关掉
            finish();
            return;
        }
        Intent intent = new Intent();

        if (launchIntent == null) {
            launchIntent = getIntent();
        }

        // Mapping: 1, 2 and 20 open FinishActivity; 4 and 5 FinishNewsStyleActivity; 6
        // FinishGameActivity; 8 FinishFunctionEntranceActivity; 9 FinishNeonActivity; 23
        // FinishIntegralMallActivity only with the all-ad switch on. Any other value, such as 3 or
        // 7, opens FinishStyle2Activity, even though the default label sits before case 23.
        switch (finishType) {
            case 1:
            case 2:
                intent.setClass(this, FinishActivity.class);
                break;
            case 4:
                intent.setClass(this, FinishNewsStyleActivity.class);
                // 打开了区分网络开关且网络类型不是1时进第0页
                if (PrefsUtil.getInstance().getInt("mobile_distinguish_net_switch") == 1 &&
                        NetWorkUtils.getNetworkerStatus(this) != 1) {
                    intent.putExtra("page", 0);
                } else {
                    intent.putExtra("page", 1);
                }
                break;
            case 5:
                intent.setClass(this, FinishNewsStyleActivity.class);
                break;
            case 6:
                intent.setClass(this, FinishGameActivity.class);
                break;
            case 8:
                intent.setClass(this, FinishFunctionEntranceActivity.class);
                break;
            case 9:
                intent.setClass(this, FinishNeonActivity.class);
                break;
            case 20:
                intent.setClass(this, FinishActivity.class);
                break;
            default:
                intent.setClass(this, FinishStyle2Activity.class);
                break;
            case 23:
                if(CommonSwitchUtils.getAllAdSwitchStatues()){
                    intent.setClass(this, FinishIntegralMallActivity.class);
                }else{
                    intent.setClass(this, FinishStyle2Activity.class);
                }
                break;
        }


        // Extras are copied after the page extra, so an incoming "page" extra replaces the
        // computed one.
        if (launchIntent.getExtras() != null) {
            intent.putExtras(launchIntent.getExtras());
        }

        startActivity(intent);
        NormalSplashActivity.goSplashAdActivity("mobile_ad_dh_2nd_kp_code", "ad_code_from_extra");


        finishWithFade();
    }

    private void reportAdShown() {
        // Show time and ad code usage are recorded at most once per activity instance, while the
        // show event below is reported on every call.
        if (!showTimeSaved) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishBackAd) {
                        // 记录广告显示时间
                        LogUtils.i("AggAd", "动画后保存时间：  " + finishPreCode);
                        // With the default code the key is mobile_ad_gn_dh_qp_code_show_time_key.
                        PrefsUtil.getInstance().putLong(finishPreCode + "_show_time_key", System.currentTimeMillis());
                    }

                    // 记录广告位使用
                    MobileAdUtils.updateAdCodeUsage(finishPreCode);
                    if (backFromFinish) {
                        // 记下最后使用的广告位
                        MobileAdUtils.setLastAdsSwitchCode(finishPreCode);
                    }
                }
            });
            showTimeSaved = true;
        }

        // backFromFinish picks the event names. Shows are reported with type 1, and clicks in
        // reportAdClicked with type 2.
        if (backFromFinish) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_finish_ad_fanhui_kp_show");
            UMMobileAgentUtil.onEvent("xbagg_finish_ad_fanhui_kp_show");
        } else {
            MobileAdReportUtil.reportUserPvOrUv(1, "mobile_ad_gn_dh_qp_show");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_show");
        }
    }

    private void reportAdClicked() {
        if (backFromFinish) {
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_finish_ad_fanhui_kp_click");
            // This branch uses onEventBySwitch, unlike the other show and click events, which use
            // onEvent.
            UMMobileAgentUtil.onEventBySwitch("xbagg_finish_ad_fanhui_kp_click");
        } else {
            MobileAdReportUtil.reportUserPvOrUv(2, "mobile_ad_gn_dh_qp_click");
            UMMobileAgentUtil.onEvent("mobile_ad_gn_dh_qp_click");
        }
    }

    private void finishWithFade() {
        // Called after startActivity in goToFinishPage, so the fade replaces the default
        // transition into the finish page.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        finish();
    }

}
