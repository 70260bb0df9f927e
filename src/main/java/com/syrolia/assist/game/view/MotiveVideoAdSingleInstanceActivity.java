/*
 * Shows a video ad for the slot in the "key_video_ad_code" extra, defaulting to
 * "mobile_ad_gamespeed_video_code", and records from the extras whether the launch came from the
 * charge or news lock screen. The ad is shown only when the success notice carries the backup slot
 * id, and a failure for that same id falls back to TTFullVideoAdUtil. For lock-screen launches, a
 * one-second check after "onGdtVideoCached" finishes the screen unless "onGdtVideoOpened" arrived
 * in the meantime. A separate timer finishes it after about four seconds if showVideoAd never
 * stops the timer. Closing the ad reopens the matching lock screen in a new task.
 */
package com.syrolia.assist.game.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.AVLoadingIndicatorView;
import com.xinhu.shadu.R;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.TTFullVideoAdUtil;
import com.syrolia.assist.game.contract.MotiveVideoAdContract;
import com.syrolia.assist.game.model.MotiveVideoAdModel;
import com.syrolia.assist.game.presenter.MotiveVideoAdPresenter;
import com.syrolia.assist.lockScreen.view.LockScreenChargeActivity;
import com.syrolia.assist.lockScreen.view.LockScreenNewsActivity;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.widget.AdLoadingIndicator;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MotiveVideoAdSingleInstanceActivity extends BaseActivity<MotiveVideoAdPresenter, MotiveVideoAdModel> implements MotiveVideoAdContract.View {
    private AVLoadingIndicatorView loadingIndicator;
    private LinearLayout adParentLayout;
    private Disposable timeOutDisposable;
    private Handler handler;
    /**
     * Holds the open-check timer started on "onGdtVideoCached"; onPause disposes it when the
     * activity is finishing.
     */
    private Disposable gdtOpenCheckDisposable;
    /**
     * These flags are public static, so every instance and any other class see the same value;
     * each launch overwrites them in readIntentExtras.
     */
    public static boolean isBackFromFastCharge;
    public static boolean isBackFromNewsCharge;
    /**
     * Becomes true when "onGdtVideoOpened" arrives, and is read once the open check completes.
     */
    private boolean isGdtVideoOpened;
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

        readIntentExtras();
    }

    private void readIntentExtras() {
        // Both flags default to false when the launching intent lacks the extras.
        isBackFromFastCharge = getIntent().getBooleanExtra("isBackFromFastCharge", false);
        isBackFromNewsCharge = getIntent().getBooleanExtra("isBackFromNewsCharge", false);
        adCode = getIntent().getStringExtra("key_video_ad_code");
        // A missing or empty code falls back to the game-speed slot, and the request is issued
        // only after the flags and code are set.
        if (TextUtils.isEmpty(adCode)) adCode = "mobile_ad_gamespeed_video_code";
        mPresenter.requestVideoAd(adCode);
    }

    @Override
    public void initView() {
        loadingIndicator = findViewById(R.id.avi);
        loadingIndicator.setIndicator(new AdLoadingIndicator());
        adParentLayout = findViewById(R.id.ttfull_video_parent);
        startTimeOutCount();

        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String codeId) throws Exception {
                LogUtils.i("AggAd", "AD_REQUEST_SUCCESS:  " + codeId);
                // A success for any id other than the backup slot id is ignored here, which leaves
                // the timeout to close the screen.
                if (MobileAdUtils.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(codeId))
                    mPresenter.showVideoAd(adCode);
            }
        });

        // The cached and opened notices are watched only for launches from a lock screen.
        if (isBackFromFastCharge || isBackFromNewsCharge) {
            mRxManager.on("onGdtVideoCached", new Consumer<String>() {
                @Override
                public void accept(String codeId) throws Exception {
                    // intervalRange(0, 2, 0, 1, SECONDS) emits 0 at once and 1 a second later,
                    // then completes, so the check fires about one second after caching. If no
                    // open notice has set isGdtVideoOpened by then, the screen finishes.
                    gdtOpenCheckDisposable = Flowable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            LogUtils.d("aggad", "是否2秒钟未调用onADOpened，isGdtVideoAdOpened=" + isGdtVideoOpened);
                            if (!isGdtVideoOpened) finish();
                        }
                    }).subscribe();
                }
            });

            mRxManager.on("onGdtVideoOpened", new Consumer<String>() {
                @Override
                public void accept(String codeId) throws Exception {
                    isGdtVideoOpened = true;
                }
            });
        }

        mRxManager.on("ad_fail_notice", new Consumer<String>() {
            @Override
            public void accept(String code) throws Exception {
                // The fallback runs only when the failing code equals the backup slot id; other
                // failures are left to the timeout.
                if (MobileAdUtils.getAdId("mobile_ad_gamespeed_qp_code_backup").equals(code)) {
                    LogUtils.i("AggAd", "AD_FAIL_NOTICE:  " + code);
                    TTFullVideoAdUtil.showVideoAd(MotiveVideoAdSingleInstanceActivity.this, null, "");
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The cleanup runs only while finishing, and it also disposes the open check so that check
        // cannot call finish a second time.
        if (this.isFinishing()) {
            handler.removeCallbacksAndMessages(null);
            Bus.clear();
            if (gdtOpenCheckDisposable != null) {
                gdtOpenCheckDisposable.dispose();
                gdtOpenCheckDisposable = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingIndicator.hide();
        stopTimeOutCount();
        handler.removeCallbacksAndMessages(null);
        // onDestroy repeats the handler and Bus cleanup, so it also covers exits where onPause ran
        // before finishing began.
        Bus.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu are consumed, so those keys cannot leave the ad screen; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startTimeOutCount() {
        // Emits 0 to 4 one second apart, starting immediately, and finishes the activity directly
        // about four seconds in.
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
            timeOutDisposable.dispose();
            timeOutDisposable = null;
        }
    }

    @Override
    public void showVideoAd() {
        LogUtils.i("AggAd", "showVideoAd:  stopTimeOutCount");
        // Stops the timeout so it cannot finish the screen while the ad is showing.
        stopTimeOutCount();

        // After 200 ms the indicator is hidden and the container is cleared and painted black; the
        // null checks cover views not yet looked up.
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
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK. If
        // both flags are set, the charge screen starts before the news screen, and this screen
        // finishes after both.
        if (isBackFromFastCharge)
            MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), LockScreenChargeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        if (isBackFromNewsCharge)
            MobileAppUtil.getContext().startActivity(new Intent(MobileAppUtil.getContext(), LockScreenNewsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        finish();
    }

    @Override
    public void onVideoComplete() {

    }
}
