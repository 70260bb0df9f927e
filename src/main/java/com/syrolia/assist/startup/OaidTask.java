/*
 * Fetches the OAID at startup with a two-second fallback. The constructor starts a timer that
 * calls the callback with "" if it fires. run() asks OaidHelper for the ids, saves a delivered id
 * to preferences, forwards it, and cancels the timer. On error, it forwards "" and also cancels
 * the timer.
 */
package com.syrolia.assist.startup;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.blankj.utilcode.util.LogUtils;
import com.syrolia.assist.utils.OaidHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Oaid获取
 */
public class OaidTask extends BaseStartupTask {

    private OaidHelper.AppIdsUpdater idsCallback;
    private Disposable countdownTimer;

    /**
     * The countdown begins at construction, not in run(), so the two seconds include any delay
     * before the task is scheduled.
     */
    public OaidTask(OaidHelper.AppIdsUpdater idsCallback) {
        this.idsCallback = idsCallback;
        startCountdown();
    }

    @Override
    public void run() {
        if (isFinished()) return;
        try {
            OaidHelper.getInstance()
                    .addCallback(new OaidHelper.AppIdsUpdater() {
                        @Override
                        public void OnIdsAvalid(String ids) {
                            // The id is stored in preferences before forwarding, so it is already
                            // saved when the caller's callback runs.
                            PrefsUtil.getInstance().putString("mobile_oaid_get_by_phone", ids);
                            idsCallback.OnIdsAvalid(ids);
                            // If the timer already fired, the callback has received "" and now
                            // receives the real id as well, so it may be invoked twice.
                            stopInitCountdown();
                        }
                    }).getDeviceIds(context);
        } catch (Throwable throwable) {
            LogUtils.eTag("oaid", "获取oaid报错 " + throwable.getMessage());
            idsCallback.OnIdsAvalid("");
            stopInitCountdown();
        }
    }


    private void startCountdown() {
        // The timer is subscribed on the io scheduler and observed on the main thread, so the
        // fallback "" reaches the callback on the main thread. The error path also delivers "".
        countdownTimer = Flowable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        idsCallback.OnIdsAvalid("");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        idsCallback.OnIdsAvalid("");
                    }
                });
    }

    /**
     * 停止初始化倒计时
     */
    public void stopInitCountdown() {
        // The null check and the reset make repeated calls harmless; only the first call disposes
        // the timer.
        if (countdownTimer != null) {
            countdownTimer.dispose();
            countdownTimer = null;
        }
    }
}
