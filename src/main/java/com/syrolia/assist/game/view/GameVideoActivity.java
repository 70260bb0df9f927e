/*
 * Plays a full-screen video ad as the step before game acceleration, then moves on to the
 * added-games screen. initPresenter hands this view and the model to the presenter and asks it for
 * the ad. initView starts a countdown that finishes the activity unless showVideoAd or onStop
 * disposes it first, and it registers listeners for ad success and failure notices. The game
 * chosen by the user arrives on the Bus and is held in pendingApkBean until the ad closes.
 * goToGameAdded then reposts that game, opens GameAddedActivity and finishes this activity.
 */
package com.syrolia.assist.game.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.widget.LinearLayout;

import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.AVLoadingIndicatorView;
import com.xinhu.shadu.R;
import com.syrolia.assist.download.bean.ApkListBean;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.game.contract.GameVideoAdContract;
import com.syrolia.assist.game.model.GameVideoAdModel;
import com.syrolia.assist.game.presenter.GameVideoAdPresenter;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.LoadingIndicator;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 游戏加速视频广告页
 */
public class GameVideoActivity extends BaseActivity<GameVideoAdPresenter, GameVideoAdModel> implements GameVideoAdContract.View {
    private LinearLayout videoParent;

    /**
     * Holds the running countdown, and is null when none runs, so stopTimeOutCount can be called
     * any number of times.
     */
    private Disposable timeoutDisposable;
    /**
     * Created in initPresenter; onDestroy removes its pending posts so the delayed runnable from
     * showVideoAd cannot touch views after destruction.
     */
    private Handler handler;
    private AVLoadingIndicatorView loadingIndicator; // 加载动画
    private ApkListBean pendingApkBean; // 备注用户选中游戏数据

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
        mPresenter.setVM(this, mModel);
        handler = new Handler();
        AdReporter.setTagCode("mobile_ad_gamespeed_video_code");
        mPresenter.requestVideoAd("mobile_ad_gamespeed_video_code");
    }

    @Override
    public void initView() {
        loadingIndicator = findViewById(R.id.avi);
        loadingIndicator.setIndicator(new LoadingIndicator());
        videoParent = findViewById(R.id.ttfull_video_parent);
        startTimeOutCount(); // 检测5秒广告没有响应就关闭当前界面
        // A notice matching the backup id opens FinishPreActivity with the backup flag and closes
        // this page. Any other id makes the presenter show the video ad. Both paths run only when
        // AggAdManager reports a type-4 ad for the backup code.
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adNoticeId) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  isBackUpCode-->>" + (MobileAdUtils.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(adNoticeId)));
                if (MobileAdUtils.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(adNoticeId)) {
                    if (AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
                        Intent intent = new Intent(mContext, FinishPreActivity.class);
                        intent.putExtra("key_full_video_ad_backup", true);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }
                } else {
                    if (AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
                        mPresenter.showVideoAd();
                    }
                }
            }
        });
        // 兜底数据
        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String adNoticeId) throws Exception {
                if (AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
                    LogUtils.i("AggAd", "AD_FAIL_NOTICE:  " + adNoticeId);
                    TTFullVideoAdUtil.showVideoAd(GameVideoActivity.this, null, "");
                }
            }
        });
        Bus.subscribe("mobile_game_speed_app_add_hot_game_data", new Consumer<ApkListBean>() {
            @Override
            public void accept(ApkListBean apkListBean) throws Exception {
                // Only the latest posted game is kept; a later post replaces it.
                pendingApkBean = apkListBean;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("AggAd", "onStop:  " + getClass().getSimpleName());
        // onStop runs when another activity covers this one, such as the ad, so stopping the timer
        // here keeps the countdown from finishing the page behind the ad.
        loadingIndicator.hide();
        stopTimeOutCount(); // 停止计时
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        Bus.clear();
    }

    private void startTimeOutCount() {
        // Emits 0 through 4 at 0 s to 4 s, so the log counts 5 down to 1. doOnComplete fires right
        // after the last tick, and observeOn makes finish run on the main thread.
        timeoutDisposable = Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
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
                }).subscribe();
    }

    private void stopTimeOutCount() {
        // The null check and reset let this run from both onStop and showVideoAd without disposing
        // twice.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

    @Override
    public void showVideoAd() {
        LogUtils.i("AggAd", "showVideoAd:  stopTimeOutCount");
        stopTimeOutCount(); // 停止计时
        // After a 200 ms delay it hides the loading animation and empties the ad container onto a
        // black background. Each view is null-checked before use.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingIndicator != null) loadingIndicator.hide();
                if (videoParent != null) {
                    videoParent.removeAllViews();
                    videoParent.setBackgroundColor(Color.BLACK);
                }
            }
        }, 200);
    }

    @Override
    public void onVideoAdClose() {
        // The user is sent to the added-games screen first, and the toast is shown after that.
        goToGameAdded(); // 跳转到添加游戏
        ToastUtils.showShort("已开启VIP加速");
    }

    /**
     * 跳转到添加游戏
     */
    private void goToGameAdded() {
        // Reposting the saved game lets the next screen pick it up; with no game chosen, nothing
        // is posted and the screen still opens.
        if (pendingApkBean != null) {
            Bus.post("mobile_game_speed_app_add_hot_game_data", pendingApkBean);
        }
        startActivity(GameAddedActivity.class);
        // The click is reported to both analytics before finish removes this ad page from the back
        // stack.
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_yxjs_ljtj_click");
        UMMobileAgentUtil.onEvent("xbagg_yxjs_ljtj_click");
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ttfull_video;
    }

}
