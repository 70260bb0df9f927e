package com.syrolia.assist.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.View;

import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.accelerate.view.CleanGarbageAnimationActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.service.MobileManagerAliveService;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.run.AppSession;
import com.syrolia.assist.startup.UmengPushHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.xinhu.shadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push opens its feature page, the resident notification's tiles open theirs, and the keep-alive's junk notice opens the clean. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tappedPushOpensItsFeatureWithTheAnnouncedSize() throws Exception {
        UmengPushHelper.doUmengPush(app);
        UMessage message = new UMessage();
        message.after_open = "go_activity";
        message.activity = CleanAccelerateAnimationActivity.class.getName();
        message.extra.put("size", "300");
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, message);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanAccelerateAnimationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(300000000L, opened.getLongExtra("size", 0));
        assertTrue(opened.getBooleanExtra("accFromUmengNotify", false));
    }

    @Test
    public void residentNotificationTileOpensAcceleration() throws Exception {
        // Wi-Fi comes on: the system's broadcast reaches the app's Wi-Fi receiver, which posts it
        AppSession.wifi("HomeNet", -55, 150);
        // the receiver waits a second, the memory figure is read on an io thread, the notification is built on the main looper
        for (int i = 0; i < 100 && shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification resident = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4);
        assertEquals("service_channel_id", resident.getChannelId()); // the resident notice's own quiet channel, not the shared one
        View tiles = resident.contentView.apply(app, new FrameLayout(app));
        tiles.findViewById(R.id.fl_notification_speed).performClick();
        String opened = shadowOf(app).getNextStartedActivity().getComponent().getClassName();
        assertTrue(opened, opened.endsWith("CleanAccelerateAnimationActivity") || opened.endsWith("NormalSplashActivity"));
    }

    @Test
    public void silentStartPostsTheJunkNoticeWithItsSizeThatOpensTheJunkClean() {
        Intent silent = new Intent(app, MobileManagerAliveService.class).setAction("notify_action_silent_start");
        Robolectric.buildService(MobileManagerAliveService.class, silent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(NotificationHelper.CLEAN_NOTIFY_ID);
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(CleanGarbageAnimationActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("clean", opens.getStringExtra("clickFromNotification"));
        View shown = notice.contentView.apply(app, new FrameLayout(app));
        assertEquals("垃圾超过" + MobileAppUtil.formetFileSize(Long.parseLong(opens.getStringExtra("sizeFromNotification")), false),
                ((TextView) shown.findViewById(R.id.tv_clean_garbage_title)).getText().toString());
    }
}
