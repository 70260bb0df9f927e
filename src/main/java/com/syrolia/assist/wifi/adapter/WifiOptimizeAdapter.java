/*
 * Shows a list of Wi-Fi networks, one row per WifiDataBean, in a multi-type quick adapter that
 * registers a single row layout. For each row it fills the name and state text, picks a locked or
 * open signal icon, and turns the bean's signal level into an icon level and a caption. Row taps
 * go to the listener set through setItemClickListener, which may be set before or after binding.
 */
package com.syrolia.assist.wifi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xinhu.shadu.R;
import com.syrolia.assist.wifi.bean.WifiDataBean;

import java.util.List;

public class WifiOptimizeAdapter extends BaseMultiItemQuickAdapter {

    private List <WifiDataBean> wifiList;

    public interface WifiItemClickListener {
        void onClick(WifiDataBean wifi);
    }

    private WifiItemClickListener clickListener;

    public void setItemClickListener (WifiItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only view type 0 is registered, bound to the Wi-Fi row layout; the list is handed straight
     * to the base adapter.
     */
    public WifiOptimizeAdapter (Context context, List data) {
        super(data);
        addItemType(0, R.layout.item_wifi_optimize_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every item in the data list is a WifiDataBean; any other item throws
        // ClassCastException here.
        final WifiDataBean wifiBean = (WifiDataBean) item;
        bindWifi(helper, wifiBean);
    }

    protected void bindWifi(BaseViewHolder helper, final WifiDataBean model) {

        helper.setText(R.id.tv_wifi_name, model.getWifiName()).
                setText(R.id.tv_wifi_state, model.getState()).setVisible(R.id.tv_wifi_state, true);

        ImageView wifiSignal = (ImageView) helper.getView(R.id.img_wifi_signal);
        // Choosing the drawable first matters: the setImageLevel calls below apply to whichever
        // drawable, locked or open, was just set.
        if (model.isSecured()) {
            wifiSignal.setImageResource(R.drawable.icon_wifi_signal_lock_level);
        } else {
            wifiSignal.setImageResource(R.drawable.icon_wifi_signal_level);
        }
        LogUtils.i("Tracer:Class name = WifiOptimizeAdapter ,methodname = convert ,wifi name = " +
                model.getWifiName() + ",SignalLevel = " + model.getLevel());
        // Level 2 gives image level 1, 3 gives 2, 4 gives 3; any other value, such as 0, 1 or 5,
        // falls to image level 0 and the weakest caption.
        switch (model.getLevel()) {
            case 2:
                helper.setText(R.id.tv_wifi_signal_copy, "信号较弱");
                wifiSignal.setImageLevel(1);
                break;
            case 3:
                helper.setText(R.id.tv_wifi_signal_copy, "信号较强");
                wifiSignal.setImageLevel(2);
                break;
            case 4:
                helper.setText(R.id.tv_wifi_signal_copy, "信号强");
                wifiSignal.setImageLevel(3);
                break;
            default:
                helper.setText(R.id.tv_wifi_signal_copy, "信号弱");
                wifiSignal.setImageLevel(0);
                break;
        }
        wifiSignal.setVisibility(View.VISIBLE);
        // The click listener is reset on every bind because row views are reused, so each tap
        // reports the bean last bound to that row.
        helper.itemView.setOnClickListener(v -> dispatchClick(model, v));
    }

    private void dispatchClick(WifiDataBean wifiBean, View wifi) {
        // Taps are ignored until setItemClickListener is called; the listener is read at tap time,
        // not at bind time.
        if (null != clickListener) {
            clickListener.onClick(wifiBean);
        }
    }

}
