package com.syrolia.assist.redpacket;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.syrolia.assist.bean.RedPacketInfo;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.databases.AdDatabase;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.redpacket.ui.PacketNoticeActivity;

/**
 * Spots a red packet in a WeChat or QQ notification that the notification listener hands on: it
 * keeps the notice for the red-packet history (state 1 WeChat, 2 QQ), posts the app's own
 * red-packet notification and shows the banner at the top of the screen; both open the chat
 * app's own notification.
 */
public class RedPacketNotifier {
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";

    /**
     * @return whether the notification was a red packet
     */
    public static boolean onNotificationPosted(Context context, StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        int state = WECHAT.equals(packageName) ? 1 : QQ.equals(packageName) ? 2 : 0;
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        if (state == 0 || text == null || !text.toString().contains(state == 1 ? "[微信红包]" : "[QQ红包]")) {
            return false;
        }
        String appName = state == 1 ? "微信" : "QQ";
        RedPacketInfo info = new RedPacketInfo();
        info.setPackageName(packageName);
        info.setTitle(title == null ? appName : title.toString());
        info.setContent(text.toString());
        info.setPackageState(state);
        info.setTime(sbn.getPostTime());
        AdDatabase.getInstance().insertRedPacketInfo(info);

        NotificationHelper.sendRedPacketNotify(context, notification.contentIntent, appName);
        Intent intent = new Intent(context, PacketNoticeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.redPacketNoticeType, appName);
        intent.putExtra(Constants.redPacketNoticeIntent, notification.contentIntent);
        context.startActivity(intent);
        return true;
    }
}
