package com.syrolia.assist.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.seldeno.next.common.commonutils.JsonUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ad.view.WeChatShareActivity;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.syrolia.assist.video.view.VideoPlayActivity;
import com.syrolia.assist.video.view.VideoPlayFragment;
import com.xinhu.shadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void theFirstAdBatchFillsTheAdPlacesItCoversOnTheManagersFeed() {
        String code = "mobile_ad_volcano_video_draw_feed_code";
        PrefsUtil.getInstance().putObject(code, new Gson().fromJson("{\"status\":200,\"detail\":{\"adsCode\":\"" + code
                + "\",\"adsId\":\"900011\",\"resource\":10,\"adType\":3,\"AdCount\":1,"
                + "\"commonSwitch\":[{\"switchCode\":\"Toutiao_Switch\",\"appId\":\"5000001\",\"adsId\":\"900011\",\"status\":1}]}}",
                MobileAdConfigBean.class));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoPlayFragment feed = new VideoPlayFragment();
        feed.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();

        // a page with two ad places, while the first batch brings one ad
        List<MobileVolcanoVideoListBean.VideoListBean> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            rows.add(new MobileVolcanoVideoListBean.VideoListBean());
            rows.get(i).setType(2);
        }
        feed.returnVideoListData(rows);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(rows.get(0).getAd());
        assertNull(rows.get(1).getAd());
    }

    @Test
    public void aReconnectWhileTheFeedIsHiddenLeavesItsVideoPausedUntilShownAgain() {
        Sp.put("mobile_volcano_video_first_hand_guide_key", true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MobileVolcanoVideoListBean.VideoListBean video = new MobileVolcanoVideoListBean.VideoListBean();
        video.setHasShowUrl("http://127.0.0.1/video/demo.mp4");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtra("first_data", video)).setup().get();
        VideoPlayFragment feed = new VideoPlayFragment();
        feed.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = host.findViewById(R.id.rlv_video_play_view);
        ShadowVideoView player = shadowOf((VideoView) ((FrameLayout) list.getChildAt(0).findViewById(R.id.video_layout)).getChildAt(0));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // another tab is shown, then the network comes back
        feed.setUserVisibleHint(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentVideoState() != ShadowVideoView.START);
        feed.setUserVisibleHint(true);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void allowingMobileDataOnTheSecondPagePlaysThatPagesVideo() {
        Sp.put("mobile_volcano_video_first_hand_guide_key", true);
        MobileManagerApplication.allowMobileNetworkPlay = false;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoPlayFragment feed = new VideoPlayFragment();
        feed.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        // three pages, so the list's load-more row stays out of view on the second
        List<MobileVolcanoVideoListBean.VideoListBean> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            rows.add(new MobileVolcanoVideoListBean.VideoListBean());
            rows.get(i).setHasShowUrl("http://127.0.0.1/video/" + i + ".mp4");
        }
        feed.returnVideoListData(rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = host.findViewById(R.id.rlv_video_play_view);
        list.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the network turns to mobile data on the second page, and the user allows it there
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.tv_liuliang).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowVideoView player = shadowOf((VideoView) ((FrameLayout) list.getChildAt(0).findViewById(R.id.video_layout)).getChildAt(0));
        assertEquals("http://127.0.0.1/video/1.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }
}
