/*
 * Connects WifiHotNewsActivity's view fields to the layout and sends clicks on the back icon and
 * the speed layout to onViewClicked. The constructor looks up each view by id; Utils throws if a
 * required view is missing or has the wrong type. unbind nulls every field and removes both
 * listeners, and it may be called only once.
 */
package com.syrolia.assist.wifi.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class WifiHotNewsActivity_ViewBinding implements Unbinder {
    private WifiHotNewsActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View wifiBackView;
    private View speedLayoutView;

    public WifiHotNewsActivity_ViewBinding(WifiHotNewsActivity activity) {
        // Uses the window's decor view as the search root, which is what
        // ButterKnife.bind(activity) supplies.
        this(activity, activity.getWindow().getDecorView());
    }

    public WifiHotNewsActivity_ViewBinding(final WifiHotNewsActivity activity, View source) {
        target = activity;

        View view;
        view = Utils.findRequiredView(source, R.id.wifi_back, "field 'mWifiBack' and method 'onViewClicked'");
        activity.mWifiBack = Utils.castView(view, R.id.wifi_back, "field 'mWifiBack'", ImageView.class);
        wifiBackView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
        activity.mTvWifiState = Utils.findRequiredViewAsType(source, R.id.tv_wifi_state, "field 'mTvWifiState'", TextView.class);
        activity.mIvWifiState = Utils.findRequiredViewAsType(source, R.id.iv_wifi_state, "field 'mIvWifiState'", ImageView.class);
        activity.mFullScrrenContainer = Utils.findRequiredViewAsType(source, R.id.fullScrrenContainer, "field 'mFullScrrenContainer'", FrameLayout.class);
        activity.mSpeedText = Utils.findRequiredViewAsType(source, R.id.wifi_speed_text, "field 'mSpeedText'", TextView.class);
        activity.mSpeedIcon = Utils.findRequiredViewAsType(source, R.id.wifi_speed_icon, "field 'mSpeedIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_wifi_speed, "field 'mSpeedLayout' and method 'onViewClicked'");
        activity.mSpeedLayout = Utils.castView(view, R.id.ll_wifi_speed, "field 'mSpeedLayout'", LinearLayout.class);
        speedLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WifiHotNewsActivity target = this.target;
        // A second unbind throws, which is why the activity nulls its Unbinder after the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWifiBack = null;
        target.mTvWifiName = null;
        target.mTvWifiState = null;
        target.mIvWifiState = null;
        target.mFullScrrenContainer = null;
        target.mSpeedText = null;
        target.mSpeedIcon = null;
        target.mSpeedLayout = null;

        // Removing the listeners stops them from holding the activity after the fields are
        // cleared.
        wifiBackView.setOnClickListener(null);
        wifiBackView = null;
        speedLayoutView.setOnClickListener(null);
        speedLayoutView = null;
    }
}
