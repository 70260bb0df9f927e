/*
 * Runs one full-screen or rewarded video ad slot: the ad code and finish target arrive as intent
 * extras, and the stored config for that code picks between the Kuaishou path, a Toutiao
 * full-screen backup, or a request through the presenter. Ad results come back as Bus and RxBus
 * events, which are subscribed before any request is made; they cancel the timers, shrink the
 * window, or route to startToFinish. A 5-second timeout, optionally extended by 3 seconds, falls
 * back to a common backup ad or ends the page. startToFinish decides whether to go home, open a
 * finish page chosen by finishType, or simply close, and posts close events for some ad codes.
 */
package com.syrolia.assist.game.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonwidget.AVLoadingIndicatorView;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.finish.view.FinishFunctionEntranceActivity;
import com.syrolia.assist.finish.view.FinishGameActivity;
import com.syrolia.assist.finish.view.FinishIntegralMallActivity;
import com.syrolia.assist.finish.view.FinishNeonActivity;
import com.syrolia.assist.finish.view.FinishNewsStyleActivity;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.finish.view.FinishStyle2Activity;
import com.syrolia.assist.game.contract.MotiveVideoAdContract;
import com.syrolia.assist.game.model.MotiveVideoAdModel;
import com.syrolia.assist.game.presenter.MotiveVideoAdPresenter;
import com.syrolia.assist.ggao.KsVideoAdManager;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.widget.LoadingIndicator;
import com.syrolia.assist.wifi.view.WifiSpeedAnimActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MotiveVideoActivity extends BaseActivity<MotiveVideoAdPresenter, MotiveVideoAdModel> implements MotiveVideoAdContract.View {
    private LinearLayout videoParentLayout;
    private AVLoadingIndicatorView loadingView;
    /**
     * Ad slot key from the intent; it is also the prefs key under which this slot's
     * MobileAdConfigBean and its display counters are stored.
     */
    private String adCode;
    private boolean isKuaiShouAd;                   // 是否是快手广告
    private boolean hasShowVideoAd;                 // 是否已显示广告
    private Disposable timeOutDisposable;           // 超时
    private Disposable delayTimeOutDisposable;      // 延长超时
    private boolean isUnlockVideoAd;                // 是否是解锁视频广告位
    private boolean hasShowKsVideoAd;               // 快手视频广告已显示
    private boolean isDelayTimeOut;                 // 延长超时时间
    private boolean isFanhuiFinishAd;               // 是否是返回完成广告
    private boolean isBackupVideoReady;             // 备用广告准备完毕
    private boolean isBackUpAdShowing;              // 是否是备用广告正在显示
    private boolean hasFinished;                    // 已经完成
    private boolean funcScanFinishAd;               // 是否是扫描页面完成广告
    /**
     * Defaults to 1 when the extra is absent, which startToFinish maps to FinishActivity.
     */
    private int finishType;                         // 视频广告播放完成后，跳转到的页面类型

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // 状态栏使用浅色字体
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
    }

    @Override
    public void initPresenter() {
        // Wires the presenter first, because loadAdConfig may call mPresenter.requestVideoAd right
        // away.
        mPresenter.setVM(this, mModel);
        loadAdConfig();
    }


    private void loadAdConfig() {
        // Listeners are registered before any ad request below, so success, fail, show and close
        // events produced by those requests have a handler.
        subscribeEvents();

        adCode = getIntent().getStringExtra("key_video_ad_code");
        funcScanFinishAd = getIntent().getBooleanExtra("key_func_scan_finish_ad", false);
        finishType = getIntent().getIntExtra("key_finish_type", 1);
        Log.i("logMaster", "mFinishType= " + finishType);
        // A missing or empty extra falls back to the game-speed video slot, so adCode is non-null
        // from here on and the contains and equals checks below cannot throw.
        if (TextUtils.isEmpty(adCode)) {
            adCode = "mobile_ad_gamespeed_video_code";
        }

        isFanhuiFinishAd = adCode.contains("mobile_finish_ad_fanhuikp_code");
        MobileAdConfigBean mobileAdConfigBean = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
        // 如果是解锁视频广告位,并且广告类型为 9
        if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null && (mobileAdConfigBean.getDetail().getAdType() == 5 || mobileAdConfigBean.getDetail().getAdType() == 9) && mobileAdConfigBean.getDetail().getResource() == 20) {
            if (adCode.contains("mobile_sq_ad_unlock_video_code") && mobileAdConfigBean.getDetail().getAdType() == 9) {
                isUnlockVideoAd = true;
            }
        }

        // 返回插屏广告位或 N 次切换广告配置为快手全屏广告时，按快手广告的逻辑处理
        if ((adCode.contains("mobile_finish_ad_fanhuikp_code") || adCode.contains("dh_qp_code")) &&
                (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null
                        && mobileAdConfigBean.getDetail().getResource() == 20
                        && mobileAdConfigBean.getDetail().getAdType() == 5) ||
                (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null && MobileAdUtils.isOpenNTimesSwitchAd(mobileAdConfigBean.getDetail())
                        && mobileAdConfigBean.getDetail().getNSwitchStyleConfig().getAdType() == 5)) {
            // Only when a Kuaishou request for this code is already in flight is the ad shown
            // directly; for dh_qp codes the page stays open even after a successful show, so its
            // close event can still run startToFinish.
            if (KsVideoAdManager.requestingAdCodes.contains(adCode)) {
                isKuaiShouAd = true;
                boolean show = KsVideoAdManager.showKuaiShouVideoAd(adCode, this);
                if (show && !adCode.contains("dh_qp_code")) {
                    hasShowVideoAd = true;
                    finish();
                }
            } else {
                // 记录最后一个广告位id
                MobileAdUtils.setLastAdsSwitchCode(adCode);
                // 加载全屏备用广告
                TTFullVideoAdUtil.loadToutiaoFullVideoBackupAd((Activity) mContext, adCode);
            }
        } else {
            AdReporter.setTagCode(adCode);
            mPresenter.requestVideoAd(adCode);
        }

        // These are set after the request call, so the presenter only sees the scan flag and
        // activity once the request is already issued.
        mPresenter.setFuncScanFinishAd(funcScanFinishAd);
        mPresenter.setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by backup_video_ad_success; the first resume after the backup ad was shown closes
        // this page instead of leaving it under the ad.
        if (isBackupVideoReady) {// 备用广告准备成功时，结束当前页
            finish();
        }

        // Set in handleTimeout when the common backup ad was shown; coming back to this page means
        // that ad is gone, so the finish flow runs.
        if (isBackUpAdShowing) {// 从备用广告返回
            startToFinish();
        }

        LogUtils.d("aggad", "MotiveVideoAdActivity;onResume mHasShowKsDhhVideoAd:" + hasShowKsVideoAd);
        // hasShowKsVideoAd is set on the Kuaishou show event and cleared on its start-play event,
        // so this fires only if the user returns before valid playback began; it is reset so a
        // later resume does not repeat the finish flow.
        if (hasShowKsVideoAd && !TextUtils.isEmpty(adCode)) {// 快手全屏广告显示成功并且 广告ID不为空
            startToFinish();
            hasShowKsVideoAd = false;
        }
    }

    @Override
    public void initView() {
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadingView.setIndicator(new LoadingIndicator());
        videoParentLayout = (LinearLayout) findViewById(R.id.ttfull_video_parent);

        LogUtils.d("aggad", "MotiveVideoAdActivity;initView mHasShowVideoAd:" + hasShowVideoAd);
        // If loadAdConfig already showed the Kuaishou ad, no timeout is started for a page that is
        // closing.
        if (!hasShowVideoAd) {
            startTimeOutCount();
        }
        // Display counting happens once per page, even if no ad ends up showing.
        updateAdDisplayCount();
    }

    private void subscribeEvents() {
        Bus.subscribe("backup_video_ad_fail", new Consumer<String>() { // 备用广告请求失败，停止计时并请求通用备用广告
            @Override
            public void accept(String event) throws Exception {
                // Stops the timeout first so handleTimeout cannot request a second common backup
                // while this one is pending.
                cancelTimers();
                MobileAdUtils.requestCommonBackUpAd(MotiveVideoActivity.this, true, "", false);
            }
        });
        Bus.subscribe("backup_video_ad_success", new Consumer<String>() {// 备用广告请求成功
            @Override
            public void accept(String event) throws Exception {
                // Removes this subscription after the first success, so a repeat event does not
                // hide the window or set the ready flag twice.
                Bus.clearByTag(MotiveVideoActivity.this.getClass().getName(), "backup_video_ad_success");
                showVideoAd();
                // The flag is read in onResume, which finishes the page once the backup ad is
                // dismissed.
                isBackupVideoReady = true;
            }
        });

        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String closeAdCode) throws Exception {
                LogUtils.i("aggad", "AD_REQUEST_SUCCESS:  isBackUpCode-->>" + MobileAdUtils.getAdId("mobile_all_head_ad_code_backup").equals(closeAdCode));
                // Ignores success notices while the Wi-Fi speed animation page is open.
                if(AppManager.getAppManager().isOpenActivity(WifiSpeedAnimActivity.class)){
                    return;
                }
                // A success for the backup head slot opens FinishPreActivity in backup mode,
                // passing the scan flag and, for main lock video slots, the ad code, then closes
                // this page; with no cached backup ad, nothing happens.
                if (MobileAdUtils.getAdId("mobile_all_head_ad_code_backup").equals(closeAdCode)) {
                    Log.i("aggad", "isHaveAd= " + AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false));
                    if (AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false)) {
                        Intent intent = new Intent(mContext, FinishPreActivity.class);
                        intent.putExtra("key_full_video_ad_backup", true);
                        intent.putExtra("key_func_scan_finish_ad", funcScanFinishAd);
                        if (MobileAdUtils.isMainLockVideoAdCode(adCode)) {
                            intent.putExtra("key_lock_video_ad_code", adCode);
                        }
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }
                } else {
                    // 显示全屏主类型广告
                    boolean hasBackupVideoAd = AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup",false);
                    if (hasBackupVideoAd) {
                        mPresenter.showVideoAd(adCode);
                    }
                }
            }
        });
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String faceAdCode) throws Exception {
                // On failure a cached backup ad is shown at once; otherwise the page ends only
                // when the app's permission flag is false, and in any other case it waits for the
                // timeout.
                boolean hasBackupVideoAd = AggAdManager.get().isHaveAd(4, "mobile_all_head_ad_code_backup", false);
                if (hasBackupVideoAd) {
                    LogUtils.i("AggAd","AD_FAIL_NOTICE:  "+faceAdCode);
                    TTFullVideoAdUtil.showVideoAd(MotiveVideoActivity.this, null, "");
                } else if (!(MobileManagerApplication.permissionGranted)) {
                    startToFinish();
                }
            }
        });

        mRxManager.on("action_gdt_full_video_ad_close", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                // Scan-finish ads skip startToFinish on close; the page is left to be closed
                // another way.
                if (!funcScanFinishAd) {
                    startToFinish();
                }
            }
        });

        mRxManager.on("action_ks_full_video_ad_close", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                if (!funcScanFinishAd) {
                    startToFinish();
                }
            }
        });

        mRxManager.on("action_ks_full_video_ad_show", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                // Hides the loading window and stops the timers as the Kuaishou ad appears;
                // hasShowKsVideoAd lets onResume finish the page if the user returns before
                // playback starts.
                showVideoAd();
                hasShowKsVideoAd = true;
            }
        });
        // 开始快手视频广告的有效播放
        mRxManager.on("action_ks_full_video_ad_start_play", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                // Once valid playback starts, the return is handled by the close event, not by
                // onResume.
                hasShowKsVideoAd = false;
            }
        });

        mRxManager.on("ttfull_event_ad_close", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                if (!funcScanFinishAd) {// 不是扫描页面完成广告
                    startToFinish();
                }
            }
        });

        mRxManager.on("ttfull_event_ad_show", new Consumer<String>() {// 开始显示全屏广告
            @Override
            public void accept(String event) throws Exception {
                showVideoAd();
            }
        });

        mRxManager.on("action_full_backup_video_ad_request", new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                // Only raises a flag; onDelayTimeOut reads it when the 5-second timer completes
                // and adds a 3-second extension.
                isDelayTimeOut = true;
                LogUtils.d("AggAd", "MotiveVideoAdActivity delayTimeOut: ");
            }
        });
    }

    private void updateAdDisplayCount() {
        if (!TextUtils.isEmpty(adCode)) {
            // Runs off the main thread because it reads and writes the config object in prefs.
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(adCode);
                    if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
                        // updateAdShowCount runs for every display mode; the extra counters below
                        // are kept only for display mode 2.
                        MobileAdUtils.updateAdShowCount(mobileAdConfigBean);

                        if (mobileAdConfigBean.getDetail().getDisplayMode() == 2) {
                            if (mobileAdConfigBean.getDetail().getDisplayCount() == mobileAdConfigBean.getDetail().getHasDisplayCount() + 1) {
                                Calendar.getInstance().getTimeInMillis();
                            }
                            // With isTotalDisplayCount 1 the total counter rises too, so one
                            // display adds one to both counters.
                            if (mobileAdConfigBean.getDetail().getIsTotalDisplayCount() == 1) {               // 是否需要计算总展示次数；1：是
                                LogUtils.d("aggad", "GdtFullVideoAdActivity;run 总次数加1 mAdCode:" + adCode);
                                mobileAdConfigBean.getDetail().setHasTotalDisplayCount(mobileAdConfigBean.getDetail().getHasTotalDisplayCount() + 1);
                            }
                            mobileAdConfigBean.getDetail().setHasDisplayCount(mobileAdConfigBean.getDetail().getHasDisplayCount() + 1);
                            // Saved back under adCode; with hasDisplayCount 2 the stored value
                            // becomes 3, and the next page for this slot reads 3.
                            PrefsUtil.getInstance().putObject(adCode, mobileAdConfigBean);
                            LogUtils.i("AggAd", "显示次数加1:  " + mobileAdConfigBean.getDetail().getHasDisplayCount());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("aggad", "MotiveVideoAdActivity;onDestroy :");
        // Clears the Bus subscriptions made in subscribeEvents as well as the RxManager ones
        // below.
        Bus.clear();
        loadingView.hide();
        // Timer callbacks run on the main thread and touch the window and presenter, so they are
        // disposed before this activity is gone.
        cancelTimers();
        mRxManager.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Menu are consumed, so the user cannot leave while the ad is loading or showing;
        // the page closes only through the ad flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void startTimeOutCount() {
        // intervalRange(0, 5, 0, 1 s) emits 0 to 4 at 0, 1, 2, 3 and 4 seconds and completes right
        // after the fifth value, so onDelayTimeOut runs about 4 seconds in; the tick log counts 5,
        // 4, 3, 2, 1.
        timeOutDisposable = Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onTimeOutTick)
                .doOnComplete(this::onDelayTimeOut)
                .subscribe();
    }

    private void onTimeOutTick(Long seconds) throws Exception {
        // 广告尚未加载且未显示时，尝试展示快手视频广告
        if (isKuaiShouAd && !mPresenter.isAdLoaded() && !hasShowVideoAd) {
            boolean isReady = KsVideoAdManager.showKuaiShouVideoAd(adCode, MotiveVideoActivity.this);
            if (isReady) {// 快手全屏广告显示成功
                cancelTimers();
            }
        }
        LogUtils.i("AggAd", "MotiveVideoAdActivity startTimeOutCount: " + (5 - seconds));
    }

    /**
     * 是否需要延长超时
     */
    private void onDelayTimeOut() throws Exception {
        LogUtils.d("AggAd", "mIsDelayTimeout: " + isDelayTimeOut);
        // The flag is set only by action_full_backup_video_ad_request; when set, handleTimeout is
        // delayed by a 3-second timer, otherwise it runs now.
        if (isDelayTimeOut) {
            startDelayTimeOut(3);
        } else {
            handleTimeout();
        }
    }

    private void handleTimeout() {
        LogUtils.d("aggad", "MotiveVideoAdActivity;handleTimeoutLogic KuaiShouVideoAdUtils.isShowAd:" + KsVideoAdManager.fullVideoShown);
        // Kuaishou reported a shown ad, so the page is hidden instead of falling back; the static
        // flag is cleared so the next page does not see it.
        if (KsVideoAdManager.fullVideoShown) {
            KsVideoAdManager.fullVideoShown = false;
            showVideoAd();
            return;
        }
        // For the unlock slot with nothing loaded or shown, the static lock flag is raised and
        // timers are stopped; the common backup attempt below still follows.
        if (isUnlockVideoAd && !mPresenter.isAdLoaded() && !hasShowVideoAd) {
            KsVideoAdManager.lockVideoAdShowing = true;
            cancelTimers();
        }
        // 超时后尝试展示通用备用广告，并把窗口缩到 1x1
        boolean isShowBackUpAd = MobileAdUtils.showCommonBackUpAd(this);
        if (isShowBackUpAd) {
            // Makes the next onResume run startToFinish when the backup ad is closed.
            isBackUpAdShowing = true;
            Window window = getWindow();
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            // Shrinks this window to 1x1 pixel at the top-left, the same as hideVideoWindow but
            // without clearing the layout or hiding the loader.
            params.height = 1;
            params.width = 1;
            window.setAttributes(params);
        } else {
            startToFinish();
        }
    }

    // 延长超时计时
    private void startDelayTimeOut(int seconds) {
        // With seconds 3, values 0, 1 and 2 arrive at 0, 1 and 2 seconds, logged as 3, 2 and 1,
        // and handleTimeout runs on completion at about 2 seconds.
        delayTimeOutDisposable = Flowable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> onDelayTimeOutTick(seconds, aLong))
                .doOnComplete(this::handleTimeout)
                .subscribe();
    }

    private static void onDelayTimeOutTick(int seconds, Long aLong) throws Exception {
        LogUtils.i("AggAd", "startDelayTimeOutCount: " + (seconds - aLong));
    }

    /**
     * Clears the static Kuaishou shown flag as well, so handleTimeout cannot act on it later.
     */
    private void cancelTimers() {
        KsVideoAdManager.fullVideoShown = false;
        // Disposables are nulled after dispose, so repeat calls from different events or onDestroy
        // do nothing.
        if (timeOutDisposable != null) {
            timeOutDisposable.dispose();
            timeOutDisposable = null;
        }
        if (delayTimeOutDisposable != null) {
            delayTimeOutDisposable.dispose();
            delayTimeOutDisposable = null;
        }
    }


    @Override
    public void showVideoAd() {
        LogUtils.i("AggAd", "showVideoAd:  stopTimeOutCount");
        // Timers stop first so a pending timeout cannot fall back to a backup ad while this one
        // shows.
        cancelTimers();
        // The window is hidden 200 ms later via a post on videoParentLayout.
        CommonAppUtils.postDelay(this, videoParentLayout, 200,
                () -> {
                    hideVideoWindow();
                });
    }

    private void hideVideoWindow() {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (videoParentLayout != null) {
            // Removes any ad views and paints the container black before the window is reduced to
            // 1x1 pixel at the top-left.
            videoParentLayout.removeAllViews();
            videoParentLayout.setBackgroundColor(Color.BLACK);
        }
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
    }

    @Override
    public void onVideoAdClose() {
        startToFinish();
    }

    @Override
    public void onVideoComplete() {
        startToFinish();
    }

    private void startToFinish() {
        // Resets the shared Kuaishou shown flag so a later page or timeout does not read a stale
        // value.
        if (KsVideoAdManager.fullVideoShown) {
            KsVideoAdManager.fullVideoShown = false;
        }

        LogUtils.d("logMaster", "MotiveVideoActivity;startToFinish  backFromFinish:" + isFanhuiFinishAd);
        // For the return-finish slot, when the home page is not open, the app goes home and
        // nothing else runs.
        if (isFanhuiFinishAd
                // 主页未打开时回到主页
                && !(AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class))) {
            MobileHomeActivity.goHome();
            return;
        }
        LogUtils.d("logMaster", "MotiveVideoActivity;goNext Constants.isGoHomePage:" + Constants.isGoHomePage);
        // 需要回到主页时，直接回到主页
        if (Constants.isGoHomePage && isFanhuiFinishAd) {
            startActivity(new Intent(this, MobileHomeActivity.class));
            this.finish();
            overridePendingTransition(0, 0);
        } else {
            //判断是否有展示过完成页
            if (adCode.contains("dh_qp_code") && !MobileAppUtil.isHasOpenFinishPage()) {
                // The incoming intent is reused, so its extras, such as key_finish_type, pass on
                // to the finish page.
                Intent intent = getIntent() != null ? getIntent() : new Intent();

                switch (finishType) {
                    case 1:
                    case 2:
                    case 3:
                    case 20:
                        intent.setClass(this, FinishActivity.class);
                        break;
                    case 4:
                        intent.setClass(this, FinishNewsStyleActivity.class);
                        // For type 4, page 0 is chosen only when the distinguish-network switch is
                        // 1 and the network status is not 1; otherwise page 1.
                        if (PrefsUtil.getInstance().getInt("mobile_distinguish_net_switch") == 1
                                && NetWorkUtils.getNetworkerStatus(this) != 1) {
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
                    case 23:
                        // Type 23 opens the integral mall only when the all-ads switch is on,
                        // otherwise the style-2 page.
                        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                            intent.setClass(this, FinishIntegralMallActivity.class);
                        } else {
                            intent.setClass(this, FinishStyle2Activity.class);
                        }
                        break;
                    case 9:
                        intent.setClass(this, FinishNeonActivity.class);
                        break;
                    // Unmapped types, such as 7 or 10, fall back to FinishStyle2Activity.
                    default:
                        intent.setClass(this, FinishStyle2Activity.class);
                        break;
                }

                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                return;
            }
            // Several events can reach here for one ad, such as close and complete; the flag makes
            // the steps below run once.
            if (hasFinished) {
                return;
            }
            hasFinished = true;
            // Scan-finish ads close without posting any dismiss or lock-close event.
            if (funcScanFinishAd) {// 功能扫描广告，直接关闭
                finish();
                return;
            }

            // Only these two exact codes post onADDismissed on the Bus.
            if (adCode.equals("mobile_ad_full_video_all_code_gdt") || adCode.equals("mobile_ad_video_all_code_toutiao")) {
                Bus.post("onADDismissed", "onADDismissed");
            }
            // 锁屏视频广告位时，发送广告关闭事件
            if (MobileAdUtils.isMainLockVideoAdCode(adCode)) {
                Log.i("logMaster", "ACTION_LOCK_VIDEO_AD_CLOSE 444= ");
                RxBus.getInstance().post("action_lock_video_ad_close", adCode);
            }
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.acitvity_motive_video;
    }
}
