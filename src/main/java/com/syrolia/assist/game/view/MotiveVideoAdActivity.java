/*
 * Shows a video ad for the slot named in the "key_video_ad_code" extra, using
 * "mobile_ad_gamespeed_video_code" when that extra is empty. The presenter loads the ad. RxManager
 * notices then decide whether to show it, hand off to FinishPreAdActivity, or fall back to
 * TTFullVideoAdUtil. A timer closes the screen after about four seconds if nothing is shown, and
 * back and menu presses are swallowed. The timeout, onVideoAdClose and onVideoComplete all end in
 * closeAd, which posts dismissal events for certain codes before finishing, while a background
 * task raises the display counters stored for the code.
 */
package com.syrolia.assist.game.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonwidget.AVLoadingIndicatorView;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.finish.view.FinishPreAdActivity;
import com.syrolia.assist.game.contract.MotiveVideoAdContract;
import com.syrolia.assist.game.model.MotiveVideoAdModel;
import com.syrolia.assist.game.presenter.MotiveVideoAdPresenter;
import com.syrolia.assist.widget.AdLoadingIndicator;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MotiveVideoAdActivity extends BaseActivity<MotiveVideoAdPresenter, MotiveVideoAdModel> implements MotiveVideoAdContract.View {
    private AVLoadingIndicatorView loadingIndicator;
    private LinearLayout adParentLayout;
    private Disposable timeOutDisposable;
    private Handler handler;
    /**
     * Holds the slot code used for the request, the show call, the display counter and closeAd;
     * requestVideoAdByCode sets it, and nothing else in this class assigns it.
     */
    private String adCode;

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
    public int getLayoutId() {
        return R.layout.acitvity_motive_video;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

        handler = new Handler();

        requestVideoAdByCode();
    }

    private void requestVideoAdByCode() {
        adCode = getIntent().getStringExtra("key_video_ad_code");
        // A missing or empty extra falls back to the game-speed slot, so adCode is non-null after
        // this line.
        if (TextUtils.isEmpty(adCode)) adCode = "mobile_ad_gamespeed_video_code";
        mPresenter.requestVideoAd(adCode);
    }

    @Override
    public void initView() {
        loadingIndicator = findViewById(R.id.avi);
        loadingIndicator.setIndicator(new AdLoadingIndicator());
        adParentLayout = findViewById(R.id.ttfull_video_parent);
        // Same four-second timeout, but on completion it goes through closeAd instead of calling
        // finish directly.
        startTimeOutCount();

        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adCode) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  isBackUpCode-->>" + MobileAdUtils.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(adCode));
                // A success for the backup slot id opens FinishPreAdActivity with
                // "key_full_video_ad_backup" and finishes this screen, provided isHaveAd confirms
                // the backup slot.
                if (MobileAdUtils.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(adCode)) {
                    if (AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
                        Intent adIntent = new Intent(mContext, FinishPreAdActivity.class);
                        adIntent.putExtra("key_full_video_ad_backup", true);
                        mContext.startActivity(adIntent);
                        ((Activity) mContext).finish();
                    }
                } else {
                    // Shows this screen's own adCode, not the code carried by the notice; the
                    // qualified name is needed because the parameter shadows the field.
                    mPresenter.showVideoAd(MotiveVideoAdActivity.this.adCode);
                }
            }
        });

        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String code) throws Exception {
                // On failure, the TTFullVideoAdUtil fallback runs only while isHaveAd reports the
                // backup slot; otherwise the timeout ends the screen.
                if (AggAdManager.get().isHaveAd(4, "mobile_ad_gamespeed_qp_code_backup", false)) {
                    LogUtils.i("AggAd", "AD_FAIL_NOTICE:  " + code);
                    TTFullVideoAdUtil.showVideoAd(MotiveVideoAdActivity.this, null, "");
                }
            }
        });


        // The counter is raised when the view is set up, before it is known whether the ad
        // actually appears.
        recordAdDisplayCount();
    }

    /**
     * Runs on a ThreadPool task. It loads the stored configuration for adCode and, when its
     * displayMode is 2, adds one to hasDisplayCount, and to hasTotalDisplayCount when
     * isTotalDisplayCount is 1. It then writes the bean back to PrefsUtil under adCode. Example:
     * counts 2 and 7 with isTotalDisplayCount 1 become 3 and 8.
     */
    private void recordAdDisplayCount() {
        // With no code set there is nothing to look up, so nothing is counted.
        if (TextUtils.isEmpty(adCode)) return;

        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(adCode);
                // A missing bean, a missing detail, or any display mode other than 2 leaves the
                // stored counts unchanged.
                if (mobileAdConfigBean!=null && mobileAdConfigBean.getDetail()!=null && mobileAdConfigBean.getDetail().getDisplayMode()==2) {
                    if (mobileAdConfigBean.getDetail().getDisplayCount()==mobileAdConfigBean.getDetail().getHasDisplayCount()+1) {
                        Calendar.getInstance().getTimeInMillis();
                    }

                    if (mobileAdConfigBean.getDetail().getIsTotalDisplayCount()==1) { //计算总次数
                        LogUtils.d("aggad", "GdtFullVideoAdActivity;run 总次数加1 mAdCode:" + adCode);
                        mobileAdConfigBean.getDetail().setHasTotalDisplayCount(mobileAdConfigBean.getDetail().getHasTotalDisplayCount() + 1);
                    }
                    mobileAdConfigBean.getDetail().setHasDisplayCount(mobileAdConfigBean.getDetail().getHasDisplayCount() + 1);
                    PrefsUtil.getInstance().putObject(adCode,mobileAdConfigBean);

                    LogUtils.i("AggAd", "广告显示次数加1:  " + mobileAdConfigBean.getDetail().getHasDisplayCount());
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the activity is finishing, pending handler work and the Bus cleanup are released at
        // pause time instead of waiting for onDestroy, which repeats the same calls.
        if (this.isFinishing()) {
            handler.removeCallbacksAndMessages(null);
            Bus.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingIndicator.hide();
        // Stops the timer so its completion cannot call closeAd on a destroyed activity.
        stopTimeOutCount();
        handler.removeCallbacksAndMessages(null);
        Bus.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and menu presses, so these keys cannot leave the ad screen;
        // every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startTimeOutCount() {
        // Emits 0 to 4 one second apart, starting at once, then completes about four seconds in;
        // because completion calls closeAd, a timeout also posts the dismissal events.
        timeOutDisposable = Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                LogUtils.i("AggAd", "startTimeOutCount: " + (5 - aLong));
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                closeAd();
            }
        }).subscribe();
    }

    private void stopTimeOutCount() {
        if (timeOutDisposable != null) {
            timeOutDisposable.dispose();
            timeOutDisposable = null;
        }
    }

    @Override
    public void showVideoAd() {
        LogUtils.i("AggAd", "showVideoAd:  stopTimeOutCount");
        // Stops the timer first, so the timeout cannot close the ad while it is showing.
        stopTimeOutCount();
        // After 200 ms the indicator is hidden and the container is cleared and painted black; the
        // null checks cover views that have not been looked up yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingIndicator != null) loadingIndicator.hide();
                if (adParentLayout != null) {
                    adParentLayout.removeAllViews();
                    adParentLayout.setBackgroundColor(Color.BLACK);
                }
            }
        }, 200);
    }

    @Override
    public void onVideoAdClose() {
        // Closing the ad and finishing the video (below) both leave through closeAd.
        closeAd();
    }

    @Override
    public void onVideoComplete() {
        closeAd();
    }

    /**
     * Relies on adCode having been set by requestVideoAdByCode, since equals is called on it
     * directly.
     */
    private void closeAd() {
        // Only the two listed codes post "onADDismissed" on Bus; this happens before any finish.
        if (adCode.equals("mobile_ad_full_video_all_code_gdt") || adCode.equals("mobile_ad_video_all_code_toutiao")) {
            Bus.post("onADDismissed", "onADDismissed");
        }

        // Codes that isMainLockVideoAdCode accepts post "action_lock_video_ad_close" with the code
        // on RxBus, and finish is delayed by 300 ms after the post; any other code finishes
        // immediately.
        if (MobileAdUtils.isMainLockVideoAdCode(adCode)) {
            RxBus.getInstance().post("action_lock_video_ad_close", adCode);
            handler.postDelayed(()->finish(),300);
        } else
            finish();
    }
}
