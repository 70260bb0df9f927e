/*
 * Popup menu with refresh and feedback items that wraps its content, closes on outside touches,
 * and forwards the chosen item to a MoreMenuListener. The layout is inflated in the constructor
 * and may be rotated as a whole; every click notifies the listener, if one is set, and then
 * dismisses the popup.
 */
package com.cmcm.cmgame.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cmcm.cmgame.R;

public class MoreMenuPopup extends PopupWindow implements View.OnClickListener {
    public MoreMenuPopup(Context context) {
        this(context, 0);
    }

    /**
     * A non-zero rotation, in degrees, turns the inflated menu view itself; the popup window's
     * size is still set to wrap its content.
     */
    public MoreMenuPopup(Context context, int rotation) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootMenu = inflater.inflate(R.layout.cmgame_sdk_popup_window_more_list, null);
        if (rotation != 0) {
            rootMenu.setRotation(rotation);
        }

        setContentView(rootMenu);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        rootMenu.findViewById(R.id.cmgame_sdk_item_refresh).setOnClickListener(this);
        rootMenu.findViewById(R.id.cmgame_sdk_item_feedback).setOnClickListener(this);
        setOutsideTouchable(true);
    }

    /**
     * Dismisses on every click, including when no listener is set, so the menu never stays open
     * after a choice.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.cmgame_sdk_item_refresh == id) {
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (R.id.cmgame_sdk_item_feedback == id) {
            if (listener != null) {
                listener.onFeedback();
            }
        }

        dismiss();
    }

    /**
     * Package-private and null until setListener is called; while null, clicks only close the
     * menu.
     */
    MoreMenuListener listener;

    public void setListener(MoreMenuListener listener) {
        this.listener = listener;
    }

    public interface MoreMenuListener {
        void onRefresh();

        void onFeedback();
    }
}
