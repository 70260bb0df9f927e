package com.syrolia.assist.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syrolia.assist.ad.MenuCallback;
import com.xinhu.shadu.R;

/**
 * The web pages' bottom bar: menu, home, refresh and share, reported to the page's callback.
 */
public class MobileWebMenuBar extends LinearLayout implements View.OnClickListener {
    private MenuCallback callback;

    public MobileWebMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mobile_web_menu_bar, this);
        for (int id : new int[]{R.id.ib_index_menu, R.id.ib_index_home, R.id.ib_index_refresh, R.id.ib_index_share}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnMenuClickCallback(MenuCallback callback) {
        this.callback = callback;
    }

    /**
     * Enables or disables one of the bar's buttons (the refresh button while a page loads).
     */
    public void onBtnRefresh(int id, boolean enabled) {
        View button = findViewById(id);
        if (button != null) {
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ib_index_menu) {
            callback.onMenuCallback();
        } else if (id == R.id.ib_index_home) {
            callback.onHomeCallback();
        } else if (id == R.id.ib_index_refresh) {
            callback.onRefreshCallback();
        } else {
            callback.onShareCallback();
        }
    }
}
