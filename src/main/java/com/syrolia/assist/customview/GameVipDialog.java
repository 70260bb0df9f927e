package com.syrolia.assist.customview;

import android.content.Context;

/**
 * VipSpeedDialog under the name the phone-check's game card uses.
 */
public class GameVipDialog extends VipSpeedDialog {

    public interface OnDialogClickListener extends VipSpeedDialogListener {
    }

    public GameVipDialog(Context context, OnDialogClickListener listener) {
        super(context, listener);
    }
}
