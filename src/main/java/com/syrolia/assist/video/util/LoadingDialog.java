package com.syrolia.assist.video.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.seldeno.next.common.baseapp.AppManager;

/**
 * A "please wait" dialog over the activity in front, shown while files are deleted.
 */
public class LoadingDialog {
    private ProgressDialog dialog;

    public void show() {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("请稍候…");
        dialog.setCancelable(false);
        dialog.show();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
