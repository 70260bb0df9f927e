package com.syrolia.assist.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.xinhu.shadu.R;

/**
 * Offers the game speed-up's "super speed" (watch a video to unlock it): yes or not now.
 */
public class VipSpeedDialog extends Dialog {

    public interface VipSpeedDialogListener {
        void sure();

        void cancel();
    }

    public VipSpeedDialog(Context context, final VipSpeedDialogListener listener) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_vip_speed);
        findViewById(R.id.tv_vip_speed_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.sure();
            }
        });
        findViewById(R.id.tv_vip_speed_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancel();
            }
        });
    }
}
