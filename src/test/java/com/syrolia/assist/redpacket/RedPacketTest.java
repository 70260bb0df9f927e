package com.syrolia.assist.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrolia.assist.notification.NotifyCleanService;
import com.syrolia.assist.redpacket.ui.PacketHistoryActivity;
import com.syrolia.assist.redpacket.ui.PacketNoticeActivity;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.xinhu.shadu.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A red packet in a chat app's notification is shown as the banner, opens the chat, and stays in the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedPacketTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    private static StatusBarNotification posted(String packageName, int id, String text, PendingIntent open) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle("friend").setContentText(text).setContentIntent(open)
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        return new StatusBarNotification(packageName, packageName, id, null, 0, 0, 0, notification,
                Process.myUserHandle(), System.currentTimeMillis());
    }

    @Test
    public void redPacketNoticeOpensTheChatAndIsKept() {
        NotifyCleanService service = Robolectric.buildService(NotifyCleanService.class).create().get();
        PendingIntent chat = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("open.chat"), PendingIntent.FLAG_IMMUTABLE);
        service.onNotificationPosted(posted("com.tencent.mm", 1, "hello", chat));
        assertNull("a plain message shows no banner", ScreensTestSupport.started(PacketNoticeActivity.class));
        service.onNotificationPosted(posted("com.tencent.mm", 2, "[微信红包]恭喜发财", chat));
        Intent banner = ScreensTestSupport.started(PacketNoticeActivity.class);
        assertNotNull(banner);

        PacketNoticeActivity notice = Robolectric.buildActivity(PacketNoticeActivity.class, banner).setup().get();
        assertTrue(((TextView) notice.findViewById(R.id.tv_desc)).getText().toString().contains("微信"));
        ScreensTestSupport.tap(notice.findViewById(R.id.rl_desk_wx_all));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("the tap opens the chat", "open.chat", opened.getAction());

        PacketHistoryActivity history = Robolectric.buildActivity(PacketHistoryActivity.class).setup().get();
        ScreensTestSupport.pass(500);
        RecyclerView list = history.findViewById(R.id.red_packet_recycle);
        assertEquals("only the red packet is kept", 1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
