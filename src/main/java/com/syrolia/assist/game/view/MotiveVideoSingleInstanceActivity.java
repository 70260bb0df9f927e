/*
 * Shows a full-screen video ad page. At setup it reads intent extras to choose an ad code and asks
 * the presenter to request that ad. It also starts a countdown that finishes the page unless a
 * shown ad stops it first. Event-bus listeners react to success or failure of the backup head ad
 * id. For the fast-charge and news-charge entry flows, they also close the page if a cached video
 * is not opened in time. The presenter calls back showVideoAd, which clears the loading UI, and
 * onVideoAdClose, which decides whether to route home before finishing.
 */
package com.syrolia.assist.game.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.AVLoadingIndicatorView;
import com.xinhu.shadu.R;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.game.contract.MotiveVideoAdContract;
import com.syrolia.assist.game.model.MotiveVideoAdModel;
import com.syrolia.assist.game.presenter.MotiveVideoAdPresenter;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.widget.LoadingIndicator;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * @description 激励视频活动页
 */
public class MotiveVideoSingleInstanceActivity extends BaseActivity<MotiveVideoAdPresenter, MotiveVideoAdModel> implements MotiveVideoAdContract.View {
    private Handler handler;
    private LinearLayout adParent;
    private AVLoadingIndicatorView loadingView;

    private Disposable timeOutDisposable;
    private Disposable gdtCacheDisposable;
    /**
     * Static, so the value is shared by every instance and keeps the last launch's value after
     * this page ends. It is rewritten from the intent in parseIntentAndRequestAd and read in
     * initView to decide whether the cached/opened listeners are registered.
     */
    public static boolean backFromFastCharge;

    public static boolean backFromNewsCharge;

    /**
     * 广点通激励视频是否已打开
     */
    private boolean isGdtVideoOpened;

    /**
     * Used for both the presenter's request and show calls, so both always refer to the same ad
     * slot.
     */
    private String videoAdCode;

    /**
     * Only read in onVideoAdClose, where it is the precondition for routing to the home activity.
     */
    private boolean backFromFinish;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
    }

    @Override
    public void initPresenter() {
        // The view must be attached before requestVideoAd runs, because the request's outcome
        // comes back through this view's callbacks.
        mPresenter.setVM(this, mModel);
        handler = new Handler();
        parseIntentAndRequestAd();
    }

    private void parseIntentAndRequestAd() {
        backFromFastCharge = getIntent().getBooleanExtra("isBackFromFastCharge",false);
        backFromNewsCharge = getIntent().getBooleanExtra("isBackFromNewsCharge",false);
        videoAdCode = getIntent().getStringExtra("key_video_ad_code");
        // A missing or empty extra falls back to the game-speed code. For example, a launch
        // without the extra gets that code, and backFromFinish becomes false.
        if(TextUtils.isEmpty(videoAdCode)){
            videoAdCode = "mobile_ad_gamespeed_video_code";
        }
        // This is a substring match, so any code that contains the marker counts as a return from
        // the finish page.
        backFromFinish = videoAdCode.contains("mobile_finish_ad_fanhuikp_code");
        mPresenter.requestVideoAd(videoAdCode);
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.avi);
        loadingView.setIndicator(new LoadingIndicator());
        adParent = findViewById(R.id.ttfull_video_parent);
        // The countdown runs no matter which listeners are registered. Only showVideoAd or
        // onDestroy stops it.
        startTimeOutCount();
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("AggAd","AD_REQUEST_SUCCESS:  " + adId);
                // Success events for any other ad id are ignored. Only the backup head ad id leads
                // to showing the video.
                if(MobileAdUtils.getAdId("mobile_all_head_ad_code_backup").equals(adId)){
                    mPresenter.showVideoAd(videoAdCode);
                }
            }
        });
        if(backFromFastCharge || backFromNewsCharge){
            //广点通视频缓存后2秒内未打开则关闭页面
            mRxManager.on("onGdtVideoCached", new Consumer<String>() {
                @Override
                public void accept(String adId) throws Exception {
                    // intervalRange with count 2, delay 0 and a 1-second period emits 0 at once
                    // and 1 after a second, then completes. The opened check therefore runs right
                    // after the second value. Each cached event starts a new timer and overwrites
                    // this reference.
                    gdtCacheDisposable = Flowable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.d("aggad","是否2秒钟未调用onADOpened，isGdtVideoAdOpened=" + isGdtVideoOpened);
                                    // isGdtVideoOpened is never reset. Once an open has been seen,
                                    // later cached events no longer close the page.
                                    if(!isGdtVideoOpened) {
                                        finish();
                                    }
                                }
                            }).subscribe();
                }
            });
            mRxManager.on("onGdtVideoOpened", new Consumer<String>() {
                @Override
                public void accept(String adId) throws Exception {
                    isGdtVideoOpened = true;
                }
            });
        }
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                if(MobileAdUtils.getAdId("mobile_all_head_ad_code_backup").equals(adId)){
                    LogUtils.i("AggAd","AD_FAIL_NOTICE:  " + adId);
                    // On failure of the backup head id, the page bypasses the presenter and shows
                    // directly through TTFullVideoAdUtil with a null and an empty-string argument.
                    TTFullVideoAdUtil.showVideoAd(MotiveVideoSingleInstanceActivity.this,null,"");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup happens only when the page is really finishing. Disposing the cache timer here
        // keeps its completion from calling finish() again. onDestroy repeats the handler and Bus
        // cleanup but does not dispose this timer.
        if (isFinishing()) {
            handler.removeCallbacksAndMessages(null);
            Bus.clear();
            if(gdtCacheDisposable != null){
                gdtCacheDisposable.dispose();
                gdtCacheDisposable = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadingView is assigned in initView, so this relies on initView having run.
        loadingView.hide();
        stopTimeOutCount();
        handler.removeCallbacksAndMessages(null);
        Bus.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and menu presses, so only the countdown, the cache timer or
        // onVideoAdClose can end the page. Other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //禁用返回键
                return true;
            case KeyEvent.KEYCODE_MENU:
                //禁用菜单键
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startTimeOutCount() {
        // It emits 0 to 4 one second apart, logging 5, 4, 3, 2, 1, and completes after the fifth
        // value, about four seconds in. Completion calls finish().
        timeOutDisposable = Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.i("AggAd","startTimeOutCount: " + (5 - aLong));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        finish();
                    }
                }).subscribe();
    }

    private void stopTimeOutCount() {
        // The null check and reset make this safe to call twice, once from showVideoAd and again
        // from onDestroy.
        if (timeOutDisposable != null) {
            timeOutDisposable.dispose();
            timeOutDisposable = null;
        }
    }

    @Override
    public void showVideoAd() {
        LogUtils.i("AggAd","showVideoAd:  stopTimeOutCount");
        // The countdown must stop before the ad plays, or its completion would finish the page
        // under the video.
        stopTimeOutCount();
        // After 200 ms the spinner is hidden and the container is emptied and blacked out.
        // Callbacks still pending are dropped in onPause or onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.hide();
                }
                if (adParent != null) {
                    adParent.removeAllViews();
                    adParent.setBackgroundColor(Color.BLACK);
                }
            }
        }, 200);
    }

    @Override
    public void onVideoAdClose() {
        LogUtils.d("logMaster","MotiveVideoSingleInstanceActivity;goNext Constants.isGoHomePage:"+Constants.isGoHomePage);
        LogUtils.d("logMaster","MotiveVideoSingleInstanceActivity;startToFinish  backFromFinish:"+backFromFinish);
        // If home is not open, go there. If it is open, restart home only when isGoHomePage is
        // set. The page finishes in every case.
        if(backFromFinish && !AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class)){
            // Trace: backFromFinish true and home not open starts home. Home open with
            // isGoHomePage false falls through to the plain finish().
            MobileHomeActivity.goHome();
            finish();
        }else if (Constants.isGoHomePage && backFromFinish) {
            Intent intentHome = new Intent(this, MobileHomeActivity.class);
            startActivity(intentHome);
            finish();
            // Called after finish() so that neither closing this page nor opening home plays a
            // transition animation.
            overridePendingTransition(0, 0);

        }else {
            finish();
        }
    }

    /**
     * Completion is not acted on. Only the close callback ends the page.
     */
    @Override
    public void onVideoComplete() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitvity_motive_video;
    }
}
