package com.syrolia.assist.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xinhu.shadu.R;

/**
 * A dialog with a title, a text and two buttons; each closes it and calls back.
 */
public class ConfirmDialog extends Dialog {
    private final TextView title;
    private final TextView content;
    private final TextView sure;

    public interface ConfirmCallback {
        void sure();

        void cancel();
    }

    public ConfirmDialog(Context context, final ConfirmCallback callback) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_confirm);
        title = findViewById(R.id.tv_confirm_title);
        content = findViewById(R.id.tv_confirm_content);
        sure = findViewById(R.id.tv_confirm_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.sure();
            }
        });
        findViewById(R.id.tv_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.cancel();
            }
        });
    }

    public void setDialogTitle(String text) {
        title.setText(text);
    }

    public void setDialogContent(String text) {
        content.setText(text);
    }

    public void setBtnSureText(String text) {
        sure.setText(text);
    }
}
