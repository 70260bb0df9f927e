/*
 * Base for the cleaning-animation activities: it registers each instance with AppManager on create
 * and hands it to AppManager.finishActivity on destroy, swallows the back and menu keys, and
 * offers helpers that show a byte size as value plus unit and store the clean time off the main
 * thread. Subclasses supply the scan, cleanup, animation, intent-reading and result steps through
 * the abstract methods.
 */
package com.syrolia.assist.accelerate.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.utils.UnitUtils;

/**
 * 清理界面基类
 */
public abstract class CleanBaseAnimationActivity extends Activity {

    /**
     * Set on the first back press, so the waiting toast shows at most once per activity instance.
     */
    private boolean toastShown;
    boolean fromFloat;
    boolean fromFuncDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppManager.getAppManager().finishActivity(this);


    }

    abstract void startCleanup();

    abstract void startAnimation();

    abstract void readIntent();

    abstract void showResult(long size, String type);

    abstract void showResultTip(long size, String type);

    abstract void startScanRotation();


    /**
     * Formats the byte count once with UnitUtils.formatSize, then takes the number and the unit
     * from that same string; a null TextView is simply skipped.
     */
    void setSizeText(TextView tvGarbageValue, TextView tvGarbageUnit, long sizeInByte) {
        String garbageInfo = UnitUtils.formatSize(sizeInByte);
        if (tvGarbageValue != null) {
            tvGarbageValue.setText(UnitUtils.getValue(garbageInfo));
        }
        if (tvGarbageUnit != null) {
            tvGarbageUnit.setText(UnitUtils.getUnit(garbageInfo));
        }
    }

    @Override
    public boolean onKeyDown(int onKeyCode, KeyEvent event) {
        if (onKeyCode == KeyEvent.KEYCODE_BACK) {
            if (!toastShown) {
                ToastUtils.showLong("请稍等一下，我正在工作哦");
                toastShown = true;
            }
            // Returning true consumes every back press, so the back key never leaves this
            // activity.
            return true;
        } else if (onKeyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(onKeyCode, event);
        }
    }





    void saveCleanTime() {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                // 距上次记录超过三分钟才记录本次清理时间
                if (time - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") > 3 * 60 * 1000) {
                    PrefsUtil.getMMKV().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
                    LogUtils.i("Zwx CleanAnd...Animation saved the Clean time");
                }
            }
        });
    }

    private void recordTime(Long appSizeTo) {
    }


}
