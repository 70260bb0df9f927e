package com.syrolia.assist.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrolia.assist.service.MobileManagerAliveService;
import com.syrolia.assist.service.ServiceUtil;

/**
 * Wakes the keep-alive service on the app's wake broadcast ("com.syrolia.assist.wake.gray").
 */
public class WakeReceiver extends BroadcastReceiver {
    public static final String GRAY_WAKE_ACTION = "com.syrolia.assist.wake.gray";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GRAY_WAKE_ACTION.equals(intent.getAction())) {
            ServiceUtil.startService(context, MobileManagerAliveService.class);
        }
    }
}
