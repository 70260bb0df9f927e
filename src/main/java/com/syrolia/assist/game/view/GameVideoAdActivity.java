/*
 * Hosts a full-screen video ad for the game-speed slot. It asks the presenter for the ad once the
 * presenter is wired, shows a loading indicator, and finishes itself after about four seconds if
 * nothing is shown by then. Results come back on the RxManager topics "ad_success_notice" and
 * "ad_fail_notice". A success for the backup slot id hands off to FinishPreAdActivity, another
 * success shows the ad through the presenter, and a failure can fall back to TTFullVideoAdUtil.
 * When the presenter reports the ad closed, the game entry captured from the Bus is re-posted and
 * GameAddedActivity opens.
 */
package com.syrolia.assist.game.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.widget.LinearLayout;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.AVLoadingIndicatorView;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.download.bean.ApkListBean;
import com.syrolia.assist.finish.view.FinishPreAdActivity;
import com.syrolia.assist.game.contract.GameVideoAdContract;
import com.syrolia.assist.game.model.GameVideoAdModel;
import com.syrolia.assist.game.presenter.GameVideoAdPresenter;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.AdLoadingIndicator;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * As the contract's View, it receives the presenter's showVideoAd and onVideoAdClose callbacks;
 * mPresenter, mModel, mRxManager and mContext come from BaseActivity.
 */
public class GameVideoAdActivity extends BaseActivity<GameVideoAdPresenter, GameVideoAdModel> implements GameVideoAdContract.View
{
    private AVLoadingIndicatorView loadingIndicator;
    private LinearLayout adParentLayout;
    /**
     * Holds the running timeout subscription and is null when no timer is active, so
     * stopTimeOutCount can be called any number of times.
     */
    private Disposable timeOutDisposable;
    /**
     * Runs the delayed view clean-up in showVideoAd; onDestroy removes anything still pending on
     * it.
     */
    private Handler handler;
    /**
     * Holds the last entry posted on the "mobile_game_speed_app_add_hot_game_data" Bus topic;
     * while it is null, nothing is re-posted on close.
     */
    private ApkListBean apkListBean;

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
    public int getLayoutId()
    {
        return R.layout.activity_ttfull_video;
    }

    @Override
    public void initPresenter()
    {
        mPresenter.setVM(this, mModel);

        // The handler is created before the request on the next line, so any presenter callback
        // into showVideoAd that follows finds it set.
        handler = new Handler();

        // Only starts loading; the outcome arrives through the RxManager notices registered in
        // initView.
        mPresenter.requestVideoAd("mobile_ad_gamespeed_video_code");
    }

    @Override
    public void initView()
    {
        loadingIndicator = findViewById(R.id.avi);
        loadingIndicator.setIndicator(new AdLoadingIndicator());

        adParentLayout = findViewById(R.id.ttfull_video_parent);

        // The timeout starts before the listeners are registered; unless showVideoAd or onStop
        // stops it first, the screen finishes about four seconds later.
        startTimeOutCount();

        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adCode) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  isBackUpCode-->>" + MobileAdUtils.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(adCode));
                // A success that carries the backup slot id opens FinishPreAdActivity with
                // "key_full_video_ad_backup" set, then finishes this screen, but only if isHaveAd
                // confirms the backup slot.
                if (MobileAdUtils.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(adCode)) {
                    if (AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
                        Intent adIntent = new Intent(mContext, FinishPreAdActivity.class);
                        adIntent.putExtra("key_full_video_ad_backup", true);
                        mContext.startActivity(adIntent);
                        ((Activity) mContext).finish();
                    }
                } else {
                    // Any other successful code shows the ad through the presenter, and only when
                    // isHaveAd also reports the backup slot.
                    if (AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false))
                        mPresenter.showVideoAd();
                }
            }
        });

        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String code) throws Exception {
                // If isHaveAd does not report the backup slot, a failure is ignored here, and the
                // timeout closes the screen.
                if (AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
                    LogUtils.i("AggAd", "AD_FAIL_NOTICE:  " + code);
                    TTFullVideoAdUtil.showVideoAd(GameVideoAdActivity.this, null, "");
                }
            }
        });

        Bus.subscribe("mobile_game_speed_app_add_hot_game_data", new Consumer<ApkListBean>() {
            @Override
            public void accept(ApkListBean apkListBean) throws Exception {
                // Caches the entry so openGameAddedAndReport can forward it after the ad.
                GameVideoAdActivity.this.apkListBean = apkListBean;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("AggAd", "onStop:  " + getClass().getSimpleName());
        loadingIndicator.hide();
        // Once the activity has stopped, the timeout can no longer finish it later; the indicator
        // is hidden at the same point.
        stopTimeOutCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the clean-up from showVideoAd if it has not run yet, so it cannot touch the views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        Bus.clear();
    }



    private void startTimeOutCount() {
        // intervalRange(0, 5, 0, 1, SECONDS) emits 0 to 4 one second apart, starting at once, and
        // logs 5, 4, 3, 2, 1. It completes right after the 4, about four seconds in, and then
        // finish() runs on the main thread.
        timeOutDisposable = Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.i("AggAd", "startTimeOutCount: " + (5 - aLong));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        finish();
                    }
                })
                .subscribe();
    }

    private void stopTimeOutCount() {
        if (timeOutDisposable != null) {
            // Disposing cancels the pending completion, so finish() is not reached, and clearing
            // the field makes a later call do nothing.
            timeOutDisposable.dispose();
            timeOutDisposable = null;
        }
    }

    @Override
    public void showVideoAd() {
        LogUtils.i("AggAd", "showVideoAd:  stopTimeOutCount");
        // Stops the timer first, so the timeout cannot close the screen while the ad is being
        // shown.
        stopTimeOutCount();

        // After 200 ms the indicator is hidden and the container is emptied and painted black; the
        // null checks cover views that initView has not looked up yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingIndicator != null) loadingIndicator.hide();
                if (adParentLayout != null){
                    adParentLayout.removeAllViews();
                    adParentLayout.setBackgroundColor(Color.BLACK);
                }
            }
        },200);
    }

    @Override
    public void onVideoAdClose()
    {
        // Navigation and reporting run before the toast is shown.
        openGameAddedAndReport();
        ToastUtils.showShort("已开启VIP加速");
    }

    /**
     * Forwards the cached entry, opens GameAddedActivity, and reports "xbagg_yxjs_ljtj_click"
     * through both MobileAdReportUtil (type 2) and UMMobileAgentUtil. It finishes last, so the ad
     * screen is not left on the back stack.
     */
    private void openGameAddedAndReport() {
        if (apkListBean != null) Bus.post("mobile_game_speed_app_add_hot_game_data",apkListBean);

        startActivity(GameAddedActivity.class);
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_ljtj_click");
        UMMobileAgentUtil.onEvent("xbagg_yxjs_ljtj_click");

        finish();
    }


}
