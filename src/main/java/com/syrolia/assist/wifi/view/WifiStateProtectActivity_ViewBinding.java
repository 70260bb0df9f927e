package com.syrolia.assist.wifi.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.syrolia.assist.widget.ShimmerLayout;
import com.xinhu.shadu.R;

/**
 * Binds the views and click handlers of WifiStateProtectActivity, as ButterKnife's processor makes it.
 */
public class WifiStateProtectActivity_ViewBinding implements Unbinder {
    private WifiStateProtectActivity target;

    private View viewIvWifiProtectClose;
    private View viewRlConnectImmediately;
    private View viewLlShowMsg;

    public WifiStateProtectActivity_ViewBinding(WifiStateProtectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WifiStateProtectActivity_ViewBinding(final WifiStateProtectActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_wifi_protect_close, "field 'mIvWifiProtectClose' and method 'onViewClicked'");
        target.mIvWifiProtectClose = Utils.castView(view, R.id.iv_wifi_protect_close, "field 'mIvWifiProtectClose'", ImageView.class);
        viewIvWifiProtectClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvWifiState = Utils.findRequiredViewAsType(source, R.id.iv_wifi_state_bg, "field 'mIvWifiState'", ImageView.class);
        target.mTvWifiState = Utils.findRequiredViewAsType(source, R.id.tv_wifi_state, "field 'mTvWifiState'", TextView.class);
        target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
        target.mIvWifiProtectState = Utils.findRequiredViewAsType(source, R.id.iv_wifi_protect_state, "field 'mIvWifiProtectState'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_connect_immediately, "field 'mRlConnectImmediately' and method 'onViewClicked'");
        target.mRlConnectImmediately = Utils.castView(view, R.id.rl_connect_immediately, "field 'mRlConnectImmediately'", RelativeLayout.class);
        viewRlConnectImmediately = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlTransprantZoom = Utils.findRequiredViewAsType(source, R.id.rl_transprant_zoom, "field 'mRlTransprantZoom'", RelativeLayout.class);
        target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view, "field 'mShimmerView'", ShimmerLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_show_msg, "field 'mLlShowMsg' and method 'onViewClicked'");
        target.mLlShowMsg = Utils.castView(view, R.id.ll_show_msg, "field 'mLlShowMsg'", LinearLayout.class);
        viewLlShowMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WifiStateProtectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvWifiProtectClose = null;
        target.mIvWifiState = null;
        target.mTvWifiState = null;
        target.mTvWifiName = null;
        target.mIvWifiProtectState = null;
        target.mRlConnectImmediately = null;
        target.mRlTransprantZoom = null;
        target.mShimmerView = null;
        target.mLlShowMsg = null;
        viewIvWifiProtectClose.setOnClickListener(null);
        viewIvWifiProtectClose = null;
        viewRlConnectImmediately.setOnClickListener(null);
        viewRlConnectImmediately = null;
        viewLlShowMsg.setOnClickListener(null);
        viewLlShowMsg = null;
    }
}
