package com.syrolia.assist.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.utils.ToastUtils;

/**
 * Told by the launcher that the hot-news shortcut was pinned.
 */
public class CleanShortCustReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PrefsUtil.getInstance().putBoolean("mobile_whether_has_hotpoint_icon_in_launcher", true);
        ToastUtils.showShort("今日热点已添加到桌面");
    }
}
