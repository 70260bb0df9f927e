package com.syrolia.assist.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.seldeno.next.common.commonutils.JsonUtils;
import com.syrolia.assist.ad.view.WeChatShareActivity;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.syrolia.assist.video.view.VideoPlayActivity;
import com.xinhu.shadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import standin.server.StandInServer;

/**
 * The 热门视频 player opened with an item's first_data: its page fills the list with the video's
 * title and likes, and once it is laid out the play address comes from the server, the page's
 * player is given it, and the page's like and share act on it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    @Test
    public void showsTheVideosPageAndItsLikeAndShareAct() throws Exception {
        StandInServer server = StandInServer.startForApp();
        ShadowChoreographer.setPaused(true);
        // the item as the hot video list answers it
        MobileVolcanoVideoListBean.VideoListBean video = JsonUtils.fromJson("{\"videoid\":\"1\",\"title\":\"海边日落\",\"diggCount\":12,"
                + "\"videoApiUrl\":\"" + server.baseUrl() + "Video/GetPlayUrl?videoid=1\"}", MobileVolcanoVideoListBean.VideoListBean.class);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("first_data", video)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = player.findViewById(R.id.rlv_video_play_view);
        View page = list.getChildAt(0);
        assertEquals(list.getHeight(), page.getHeight());
        assertEquals(player.getWindow().getDecorView().getHeight(), list.getHeight());
        assertEquals("海边日落", ((TextView) page.findViewById(R.id.tv_bottom_tips)).getText().toString());
        TextView likes = page.findViewById(R.id.tv_favorite_count);
        assertEquals("12", likes.getText().toString());

        // the first page plays once laid out: its play address is fetched and the page is bound to it
        for (int i = 0; i < 100 && !server.baseUrl().concat("video/demo.mp4").equals(video.getHasShowUrl()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(server.baseUrl() + "video/demo.mp4", video.getHasShowUrl());
        VideoView videoView = (VideoView) ((FrameLayout) page.findViewById(R.id.video_layout)).getChildAt(0);
        assertEquals("the page's player is given the address", video.getHasShowUrl(), shadowOf(videoView).getVideoURIString());
        page.findViewById(R.id.iv_favorite).performClick();
        assertEquals("13", likes.getText().toString());
        page.findViewById(R.id.tv_shared_count).performClick();
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(WeChatShareActivity.class.getName(), share.getComponent().getClassName());
        assertNotNull(share.getSerializableExtra("VIDEO_URL"));
    }
}
