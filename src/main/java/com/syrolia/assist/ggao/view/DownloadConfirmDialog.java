package com.syrolia.assist.ggao.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.xinhu.shadu.R;

/**
 * Asks before an app ad starts its download: confirm or cancel goes back to the ad SDK's callback.
 */
public class DownloadConfirmDialog extends Dialog implements View.OnClickListener {
    private final DownloadConfirmCallBack callBack;

    public DownloadConfirmDialog(Activity activity, String infoUrl, DownloadConfirmCallBack callBack) {
        super(activity);
        this.callBack = callBack;
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_confirm_title)).setText(R.string.begin_download);
        ((TextView) findViewById(R.id.tv_confirm_content)).setText(infoUrl);
        findViewById(R.id.tv_confirm_sure).setOnClickListener(this);
        findViewById(R.id.tv_confirm_cancel).setOnClickListener(this);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DownloadConfirmDialog.this.callBack.onCancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm_sure) {
            callBack.onConfirm();
        } else {
            callBack.onCancel();
        }
        dismiss();
    }
}
