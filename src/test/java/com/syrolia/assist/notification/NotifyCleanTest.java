package com.syrolia.assist.notification;

import static com.syrolia.assist.clear.CleanTests.await;
import static com.syrolia.assist.clear.CleanTests.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import com.xinhu.shadu.R;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.view.FinishStyle2Activity;
import com.syrolia.assist.notification.ui.NotifyCleanAnimActivity;
import com.syrolia.assist.notification.ui.NotifyCleanMainActivity;
import com.syrolia.assist.notifyclean.NotifyCleanManager;

import com.syrolia.assist.screens.ScreensTestSupport;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** Posted notifications are collected, listed, and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotifyCleanTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    @Before
    public void frames() {
        ShadowChoreographer.setPaused(true); // frames come as the clock passes, so the endless cleaning animations let idling end
    }

    private static StatusBarNotification posted(String packageName, int id, String text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "news")
                .setContentTitle("title " + id).setContentText(text).setSmallIcon(android.R.drawable.ic_dialog_info).build();
        return new StatusBarNotification(packageName, packageName, id, null, 0, 0, 0, notification,
                Process.myUserHandle(), System.currentTimeMillis());
    }


    @Test
    public void postedNotificationsAreListedAndCleared() throws Exception {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication()); // the start task that runs once the user agreed
        install("com.example.news", "新闻");
        install("com.tencent.mm", "微信");
        NotifyCleanService service = Robolectric.setupService(NotifyCleanService.class);
        Thread.sleep(500); // the stored notifications load on a pool thread when the listener starts
        service.onNotificationPosted(posted("com.example.news", 1, "first"));
        service.onNotificationPosted(posted("com.example.news", 2, "second"));
        service.onNotificationPosted(posted("com.tencent.mm", 3, "white-listed"));
        assertEquals(2, NotifyCleanManager.getNotifyCleanNum());

        NotifyCleanMainActivity main = Robolectric.buildActivity(NotifyCleanMainActivity.class).setup().get();
        assertTrue(await(() -> main.findViewById(R.id.notify_clean_count) != null));
        assertEquals("2", ((TextView) main.findViewById(R.id.notify_clean_count)).getText().toString());

        main.findViewById(R.id.notify_clean_button).performClick();
        Intent anim = ScreensTestSupport.started(NotifyCleanAnimActivity.class);
        org.robolectric.android.controller.ActivityController<NotifyCleanAnimActivity> cleaning =
                Robolectric.buildActivity(NotifyCleanAnimActivity.class, anim).setup();
        final Intent[] finish = new Intent[1];
        assertTrue(await(() -> (finish[0] = ScreensTestSupport.started(FinishStyle2Activity.class)) != null));
        assertEquals(PageType.PAGE_NOTIFY_CLEAN, finish[0].getIntExtra("from", 0));
        cleaning.pause();
        assertEquals(0, NotifyCleanManager.getNotifyCleanNum());
    }
}
