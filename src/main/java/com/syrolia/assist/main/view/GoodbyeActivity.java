/*
 * Shows a short farewell screen that closes itself after a timed countdown and reports one show
 * event to two analytics helpers. Closing goes through onBackPressed, which also runs when the
 * user presses back.
 */
package com.syrolia.assist.main.view;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.AppManager;
import com.xinhu.shadu.R;
import com.syrolia.assist.lockScreen.view.LockScreenNewsActivity;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class GoodbyeActivity extends BaseActivity {
    private Disposable countdownDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goodbye;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // intervalRange(0, 3, 0, 1, SECONDS) emits 0, 1 and 2 at 0 s, 1 s and 2 s and then
        // completes, so the screen closes about two seconds after initView runs, on the main
        // thread.
        countdownDisposable = Flowable.intervalRange(0, 3, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> onBackPressed())
                .subscribe();

        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_quit_lastqp_ending_show");
        UMMobileAgentUtil.onEvent("xbagg_quit_lastqp_ending_show");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops a pending completion from calling onBackPressed after the activity is
        // destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; instead this closes every activity, keeping only
        // LockScreenNewsActivity if it is open.
        if (AppManager.getAppManager().isOpenActivity(LockScreenNewsActivity.class)) {
            AppManager.getAppManager().finishAllActivityExceptOneActivity(LockScreenNewsActivity.class);
        } else {
            AppManager.getAppManager().finishAllActivity();
        }
    }
}
