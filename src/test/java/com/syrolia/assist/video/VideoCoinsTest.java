package com.syrolia.assist.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.api.MobileApiConstants;
import com.syrolia.assist.api.MobileApiProvider;
import com.syrolia.assist.api.MobileApiService;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.main.view.VideoCoinsDetailActivity;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.syrolia.assist.video.reward.RewardCalculator;
import com.syrolia.assist.video.view.RedPacketFirstShowActivity;
import com.syrolia.assist.video.view.RedPacketNextShowActivity;
import com.syrolia.assist.video.view.VideoDetailKuaishouActivity;
import com.syrolia.assist.video.view.VideoRedPacketActivity;
import com.syrolia.assist.video.view.VideoRedPacketCountView;
import com.xinhu.shadu.R;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.StandInServer;

/**
 * The short-video feed shows in its page, the claimable red packet pays its coins into the
 * total, its 翻倍 video twice once and back on the feed, and the coins page's 领取 row opens its video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoCoinsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.startForApp();
    }

    @Test
    public void feedShowsAndClaimedPacketAddsItsCoins() throws Exception {
        storePlacement("mobile_sq_ad_videoclean_ksvideo_listad_code");
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        PrefsUtil.getInstance().putInt("mobile_fragment_video_money_total", 500);

        VideoDetailKuaishouActivity feed = Robolectric.buildActivity(VideoDetailKuaishouActivity.class).setup().get();
        ScreensTestSupport.pass(500);
        FrameLayout page = feed.findViewById(R.id.flt_video_layout);
        assertTrue("the feed page is shown", ScreensTestSupport.shows(page, "Kuaishou short videos 90000001"));

        VideoRedPacketCountView packet = feed.findViewById(R.id.red_packet_count_view);
        assertEquals("the first packet is claimable at once", "可领取", packet.getText());
        ScreensTestSupport.tap(packet);
        Intent claim = ScreensTestSupport.started(VideoRedPacketActivity.class);
        assertNotNull(claim);
        assertEquals("VIDEO_WATCH", claim.getAction());

        VideoRedPacketActivity dialog = Robolectric.buildActivity(VideoRedPacketActivity.class, claim).setup().get();
        assertEquals("the first watch pays 100 coins", "100", ((TextView) dialog.findViewById(R.id.tv_count)).getText().toString());
        ScreensTestSupport.tap(dialog.findViewById(R.id.tv_video_get_normal));
        ScreensTestSupport.pass(700);
        assertTrue(dialog.isFinishing());
        assertEquals(600, PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total"));
        assertEquals(1, PrefsUtil.getInstance().getInt("mobile_video_watch_over_show_times"));

        // 翻倍: the next packet's video, watched to its close, pays twice its base into the total.
        storePlacement("mobile_sq_ad_look_videomoney_code");
        TtFullVideoAdActivity video = doubleVideo(claim).setup().get();
        ScreensTestSupport.pass(500);
        ShadowDialog.getLatestDialog().dismiss();
        ScreensTestSupport.pass(100);
        assertEquals(800, PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total"));
        assertTrue("back to the feed", video.isFinishing());
        assertNull(ScreensTestSupport.started(FinishActivity.class));

        // A double whose page ends unshown pays nothing when the coins page's 领取 row's video closes.
        ActivityController<TtFullVideoAdActivity> unshown = doubleVideo(claim).setup();
        unshown.get().finish();
        unshown.pause().stop().destroy();
        storePlacement("mobile_sq_ad_videomoney_code");
        VideoCoinsDetailActivity coins = Robolectric.buildActivity(VideoCoinsDetailActivity.class).setup().get();
        ScreensTestSupport.pass(500);
        ScreensTestSupport.tap(coins.findViewById(R.id.llt_red_packet_count_down));
        Intent rowVideo = ScreensTestSupport.started(TtFullVideoAdActivity.class);
        assertNotNull("the 领取 row opens its video", rowVideo);
        Robolectric.buildActivity(TtFullVideoAdActivity.class, rowVideo).setup();
        ScreensTestSupport.pass(500);
        ShadowDialog.getLatestDialog().dismiss();
        ScreensTestSupport.pass(100);
        assertEquals(800, PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total"));
        assertNull("back on the coins page", ScreensTestSupport.started(FinishActivity.class));
    }

    /**
     * The 视频 tab opens the new-user packet, its packet pays 3000, which the feed shows after the screen
     * goes off and on; the feed's packet opens the coins page, which opens the next; after its 普通领取
     * the feed's coin face shows the stored total.
     */
    @Test
    public void newUserPacketOpensFromTheVideoTabThenTheNext() throws Exception {
        ActivityController<MobileHomeActivity> home = videoTab(0);
        ScreensTestSupport.pass(500);
        Intent first = ScreensTestSupport.started(RedPacketFirstShowActivity.class);
        assertNotNull("the video tab opens the new-user packet", first);
        home.pause();
        RedPacketFirstShowActivity packet = Robolectric.buildActivity(RedPacketFirstShowActivity.class, first).setup().get();
        ScreensTestSupport.tap(packet.findViewById(R.id.rl_red_packet));
        assertTrue(packet.isFinishing());
        assertEquals(3000, PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total"));

        // Back on the video tab, the screen goes off and on over it: its coin face counts up from 0 to the claim.
        home.resume();
        ScreensTestSupport.pass(500);
        home.pause().resume();
        Thread.sleep(3500);
        ScreensTestSupport.pass(100);
        TextView face = home.get().findViewById(R.id.tv_gold_count_center);
        assertEquals("3000", face.getText().toString());

        // Its packet opens the coins page.
        ScreensTestSupport.tap(home.get().findViewById(R.id.red_packet_count_view));
        Intent coins = ScreensTestSupport.started(VideoCoinsDetailActivity.class);
        assertNotNull(coins);
        home.pause();
        Robolectric.buildActivity(VideoCoinsDetailActivity.class, coins).setup();
        ScreensTestSupport.pass(500);
        Intent next = ScreensTestSupport.started(RedPacketNextShowActivity.class);
        assertNotNull("the coins page opens the next packet", next);
        RedPacketNextShowActivity nextPacket = Robolectric.buildActivity(RedPacketNextShowActivity.class, next).setup().get();
        ScreensTestSupport.tap(nextPacket.findViewById(R.id.tv_video_get_normal));

        // 普通领取 gains nothing: back on the feed, its face counts nothing up (the count runs by the clock).
        home.resume();
        Thread.sleep(1000);
        ScreensTestSupport.pass(100);
        assertEquals("3000", face.getText().toString());
    }

    /** 60.5 s after the feed resumes, the red-packet rain falls across it, and a caught packet opens its claim, under its heading. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void redRainFallsOverTheFeedAndACaughtPacketOpensItsClaim() throws Exception {
        ActivityController<MobileHomeActivity> home = videoTab(3000);
        home.pause().resume();
        ScreensTestSupport.pass(61500);
        View rain = home.get().findViewById(R.id.red_packets_view);
        assertTrue("the rain shows over the feed", rain.isShown() && rain.getWidth() > 0);

        // Its packets (#F62F48) fall across its width; a touch at one opens the claim.
        Bitmap sky = Bitmap.createBitmap(rain.getWidth(), rain.getHeight(), Bitmap.Config.ARGB_8888);
        rain.draw(new Canvas(sky));
        int caughtX = -1, caughtY = -1;
        for (int x = 0; x < sky.getWidth(); x++) {
            for (int y = 0; y < sky.getHeight(); y++) {
                if (sky.getPixel(x, y) == Color.parseColor("#F62F48")) {
                    caughtX = x;
                    caughtY = y;
                }
            }
        }
        assertTrue("packets fall across the width", caughtX > rain.getWidth() / 4);
        long now = SystemClock.uptimeMillis();
        rain.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, caughtX, caughtY, 0));
        ScreensTestSupport.pass(100);
        Intent claim = ScreensTestSupport.started(VideoRedPacketActivity.class);
        assertNotNull("a caught packet opens its claim", claim);
        assertEquals("RED_RAIN", claim.getAction());
        assertFalse(rain.isShown());
        VideoRedPacketActivity page = Robolectric.buildActivity(VideoRedPacketActivity.class, claim).setup().get();
        assertEquals("the claim has its heading", "恭喜获得", ((TextView) page.findViewById(R.id.tv_top_tips)).getText().toString());
    }

    /**
     * Round after round of 翻倍 on the 视频 tab after the new-user packet (each return counts the gain up
     * beside the claim's own count), its gold face ends on the stored total: a count-up that a newer
     * one replaces stops, and does not go on writing its old sum over the next rounds.
     */
    @Test
    public void eachDoubleRoundEndsOnTheStoredTotal() throws Exception {
        TestScheduler clock = new TestScheduler();
        try {
            storePlacement("mobile_sq_ad_look_videomoney_code");
            ActivityController<MobileHomeActivity> home = videoTab(3000);
            PrefsUtil.getInstance().putBoolean("mobile_red_packet_can_show_next", true);
            home.pause().resume();
            for (int round = 0; round < 2; round++) {
                ScreensTestSupport.pass(61000);
                ScreensTestSupport.tap(home.get().findViewById(R.id.red_packet_count_view));
                home.pause();
                ActivityController<TtFullVideoAdActivity> video = doubleVideo(ScreensTestSupport.started(VideoRedPacketActivity.class)).setup();
                ScreensTestSupport.pass(500);
                ShadowDialog.getLatestDialog().dismiss();
                ScreensTestSupport.pass(100);
                video.pause().stop().destroy();
                // The face's count-ups run by this clock.
                RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
                home.resume();
                ScreensTestSupport.pass(600);
                clock.advanceTimeBy(3, TimeUnit.SECONDS);
                ScreensTestSupport.pass(3000);
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                ScreensTestSupport.pass(100);
                RxJavaPlugins.reset();
            }
            assertEquals(3400, PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total"));
            assertEquals("3400", ((TextView) home.get().findViewById(R.id.tv_gold_count_center)).getText().toString());
        } finally {
            RxJavaPlugins.reset();
            // The store outlives the test: the other feed tests begin with no packet opened or claimed.
            for (String key : new String[]{"mobile_red_packet_video_first_show", "mobile_video_watch_over_show_times", "mobile_red_packet_can_show_next"}) {
                PrefsUtil.getInstance().removeKey(key);
            }
        }
    }

    /** Behind the signature gate: an ad placement as the server answers it. */
    private static void storePlacement(String code) {
        MobileApiService service = new Retrofit.Builder().client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(MobileApiProvider.getInstance().getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(MobileApiConstants.getHost(4099)).build().create(MobileApiService.class);
        PrefsUtil.getInstance().putObject(code, service.requestForAdConfig("max-age=0", code, "", "0", 1, 2, 0).blockingFirst());
    }

    /** 翻倍 on a new reward page; the main looper runs before its video page is created, as in a run. */
    private static ActivityController<TtFullVideoAdActivity> doubleVideo(Intent claim) throws InterruptedException {
        VideoRedPacketActivity dialog = Robolectric.buildActivity(VideoRedPacketActivity.class, claim).setup().get();
        Thread.sleep(850);
        dialog.findViewById(R.id.iv_video_get_double).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = ScreensTestSupport.started(TtFullVideoAdActivity.class);
        assertNotNull(video);
        return Robolectric.buildActivity(TtFullVideoAdActivity.class, video);
    }

    /** The coins fall as the same reward is taken again, by each task's own table; the double pays twice. */
    @Test
    public void rewardsFallWithEachRepeatByTask() {
        assertEquals(200, RewardCalculator.getBaseGold(2, "VIDEO_MANAGE"));
        assertEquals(150, RewardCalculator.getBaseGold(3, "VIDEO_MANAGE"));
        assertEquals(50, RewardCalculator.getBaseGold(3, "VIDEO_WATCH"));
        assertEquals(30, RewardCalculator.getBaseGold(6, "RED_RAIN"));
        assertEquals(1, RewardCalculator.getBaseGold(21, "RED_RAIN"));
        assertEquals(0, RewardCalculator.getBaseGold(0, "VIDEO_WATCH"));
        assertEquals(0, RewardCalculator.getBaseGold(1, "OTHER"));
        assertEquals(300, RewardCalculator.getMaxGold(3, "VIDEO_MANAGE"));
        assertEquals(1.5f, RewardCalculator.getMoney(3, "VIDEO_MANAGE"), 0f);
    }

    /** Home opened on its 视频 tab, with the tab's switches and feed placement stored as the server answers them and TOTAL coins. */
    private static ActivityController<MobileHomeActivity> videoTab(int total) {
        storePlacement("mobile_sq_ad_videoclean_ksvideo_listad_code");
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        PrefsUtil.getInstance().putInt("mobile_menu_bottom_tt_news_ty", 1);
        PrefsUtil.getInstance().putInt("mobile_show_home_red_package_tab_switch", 1);
        PrefsUtil.getInstance().putInt("mobile_fragment_video_money_total", total);
        ActivityController<MobileHomeActivity> home = Robolectric.buildActivity(MobileHomeActivity.class).setup();
        ScreensTestSupport.pass(500);
        ScreensTestSupport.tap(home.get().findViewById(R.id.tab_activity_main_red_package_view));
        return home;
    }
}
