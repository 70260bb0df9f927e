package com.syrolia.assist.notification.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.xinhu.clean.R;

/**
 * The menu of an app's row in the notification clean list: delete its notifications, or keep
 * receiving them (white list). The caller's listener gets the click of either.
 */
public class ItemActionPopup extends PopupWindow {
    private final View delete;
    private final View receive;

    public ItemActionPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_notify_item_action, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        delete = getContentView().findViewById(R.id.delete);
        receive = getContentView().findViewById(R.id.receive);
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        delete.setOnClickListener(listener);
        receive.setOnClickListener(listener);
    }
}
