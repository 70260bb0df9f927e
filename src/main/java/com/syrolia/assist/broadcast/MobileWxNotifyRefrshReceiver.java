package com.syrolia.assist.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.next.common.baserx.Bus;

/**
 * The WeChat scan's refresh broadcast ("clean_data": the kind whose list changed, or
 * WX_REFRESH_ALL_DATA for all), handed on to the pages on the bus under the same name.
 */
public class MobileWxNotifyRefrshReceiver extends BroadcastReceiver {
    public static final String WX_REFRESH_ACTION = "com.syrolia.assist.action.wx_refresh";
    public static final int WX_REFRESH_ALL_DATA = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bus.post("clean_data", intent.getIntExtra("clean_data", WX_REFRESH_ALL_DATA));
    }
}
