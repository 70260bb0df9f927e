package com.seldeno.next.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A tip with its text and 确定 / 取消 (or 确定 alone); each button closes it and tells the listener. */
public class CommonTipDialog extends Dialog {
    private final TextView contentView;
    private final Button cancelButton;
    private OnDialogButtonsClickListener listener;

    public interface OnDialogButtonsClickListener {
        void onConfirmClick(View v);

        void onCancelClick(View v);
    }

    public CommonTipDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        contentView = new TextView(context);
        contentView.setTextColor(Color.BLACK);
        contentView.setTextSize(16);
        contentView.setPadding(0, 0, 0, pad);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        Button confirmButton = new Button(context);
        confirmButton.setText("确定");
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelClick(v);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirmClick(v);
                }
            }
        });
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    /** With a single button only 确定 shows. */
    public void setSingleButton(boolean single) {
        cancelButton.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    public void setOnDialogButtonsClickListener(OnDialogButtonsClickListener listener) {
        this.listener = listener;
    }
}
