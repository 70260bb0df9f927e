package com.syrolia.assist.video.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.xinhu.shadu.R;

/**
 * Asks whether to exchange 10000 coins; the listener hears cancel or confirm.
 */
public class ExchangeDialog extends Dialog {
    private ExchangeDialogListener listener;

    public interface ExchangeDialogListener {
        void onCancelClick(View view);

        void onConfirmClick(View view);
    }

    public ExchangeDialog(Context context) {
        super(context);
    }

    public void setOnDialogButtonsClickListener(ExchangeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_exchange);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(v);
                }
            }
        });
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClick(v);
                }
            }
        });
    }
}
