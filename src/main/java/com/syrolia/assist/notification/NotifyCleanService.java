package com.syrolia.assist.notification;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.syrolia.assist.bean.NotifyCleanInfo;
import com.syrolia.assist.databases.NotifyCleanDao;
import com.syrolia.assist.notifyclean.NotifyCleanManager;

/**
 * The notification listener of the notification clean: each clearable notification of an app that
 * is not on the white list is taken off the status bar and kept, under a header row for its app,
 * for the notification clean list.
 */
public class NotifyCleanService extends NotificationListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
        NotifyCleanManager.initWhiteList();
        NotifyCleanManager.initNotifyCleanData();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (com.syrolia.assist.redpacket.RedPacketNotifier.onNotificationPosted(this, sbn)) return;
        String packageName = sbn.getPackageName();
        if (!sbn.isClearable() || getPackageName().equals(packageName)
                || NotifyCleanManager.isInWhiteList(packageName) || NotifyCleanManager.isInCompanyList(packageName)
                || packageName.equals(NotifyCleanManager.getDefaultSmsAppPackageName(this))) {
            return;
        }
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return;
        }
        String appName = NotifyCleanManager.getAppNameByPackageName(packageName);
        if (!NotifyCleanManager.isInCleanPackageList(packageName)) {
            NotifyCleanInfo header = newInfo(sbn, appName, "", "");
            header.isHeader = true;
            NotifyCleanDao.getInstance().insertNotifyCleanInfo(header);
            NotifyCleanManager.addCleanPackage(packageName, appName);
            NotifyCleanManager.addNotifyCleanInfo(header);
        }
        NotifyCleanInfo info = newInfo(sbn, appName, title == null ? "" : title.toString(), text == null ? "" : text.toString());
        info.contentPendingIntent = notification.contentIntent;
        NotifyCleanDao.getInstance().insertNotifyCleanInfo(info);
        NotifyCleanManager.addNotifyCleanInfo(info);
        cancelNotification(sbn.getKey());
    }

    private static NotifyCleanInfo newInfo(StatusBarNotification sbn, String appName, String title, String content) {
        NotifyCleanInfo info = new NotifyCleanInfo();
        info.packageName = sbn.getPackageName();
        info.appName = appName;
        info.notificationId = sbn.getId();
        info.title = title;
        info.content = content;
        info.time = sbn.getPostTime();
        info.iconId = sbn.getNotification().icon;
        return info;
    }
}
