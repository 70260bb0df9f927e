/*
 * Full-screen dialog with two buttons that report the user's choice to a RepairActionListener and
 * then dismiss: the close button calls onClose, and the apply button calls onOk.
 */
package com.syrolia.assist.permissionrepair.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.xinhu.shadu.R;

public class RepairRestDialog extends Dialog {
    /**
     * The callback is used without a null check, so it must be non-null or either button click
     * throws.
     */
    public RepairRestDialog(Context context, RepairActionListener callback) {
        super(context, R.style.Dialog_Fullscreen);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_repair_rest);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, while the dialog is still showing.
                callback.onClose();
                RepairRestDialog.this.dismiss();
            }
        });
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onOk();
                RepairRestDialog.this.dismiss();
            }
        });
    }

    RepairActionListener callback;

    public interface RepairActionListener {
        void onOk();

        void onClose();
    }
}
