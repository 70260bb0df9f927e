package com.syrolia.assist.ggao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seldeno.next.common.baserx.RxManager;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.GdtUnifiedAdRequest;
import com.seldeno.adlibrary.ToutiaoExpressAdRequest;
import com.syrolia.assist.api.MobileApiService;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.finish.view.InterAdHalfScreenActivity;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.game.view.GameSpeedActivity;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.ggao.view.HeadAdSpecialView;
import com.syrolia.assist.ggao.view.HeadAdView;
import com.syrolia.assist.ggao.view.NoUseHomeBackAdActivity;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.StandInServer;

/**
 * Placements configured by the server load and show through the app's own ad pages and views; a
 * placement switched off shows none. The config is fetched behind the signature gate (the app's
 * service on a plain client, pointed at the stand-in server) and handed to the app's own handling.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.startForApp();
    }

    /** Each test begins with no ads loaded (the aggregator is one a process, and hands out another place's cached ad). */
    @Before
    public void freshAggregator() {
        org.robolectric.util.ReflectionHelpers.setStaticField(AggAdManager.class, "instance", null);
    }

    /** What the config request's success does: keep the config, then load the placement as type. */
    private static void configure(String adsCode, int type) {
        MobileApiService api = new Retrofit.Builder().client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("app.server.url")).build().create(MobileApiService.class);
        MobileAdConfigBean bean = api.requestForAdConfig("max-age=0", adsCode, "", "0", 1, 2, 0).blockingFirst();
        assertTrue(MobileAdUtils.saveAdConfig(adsCode, bean));
        MobileAdUtils.request(adsCode, type);
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void fullScreenVideoShowsThenTheFinishPageFollows() throws Exception {
        // The page's timeout runs on a clock that stands still here, so a slow start cannot end the page first.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        try {
            String code = "mobile_sy_ad_bucaozuo_video_code";
            configure(code, 0);
            TTFullVideoAdUtil.preloadToutiaoFullVideoAd(code);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TtFullVideoAdActivity.class)
                    .putExtra("key_is_common_ttfull_videoad", false).putExtra("key_finish_pre_code", code);
            TtFullVideoAdActivity activity = Robolectric.buildActivity(TtFullVideoAdActivity.class, intent).setup().get();
            idle(50);

            Dialog video = ShadowDialog.getLatestDialog();
            assertNotNull(video);
            assertTrue(texts(video.getWindow().getDecorView(), new ArrayList<String>()).toString().contains(code));
            video.cancel();
            idle(20);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(FinishActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * A full-screen video page whose ad does not come ends by its timeout (back is blocked there): a GDT page
     * opened before any config is stored, and a Pangle page paused and resumed near the end of its countdown.
     */
    @Test
    public void videoPagesWithNoAdCloseThemselvesByTheirTimeout() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            GdtFullVideoAdActivity gdt = Robolectric.buildActivity(GdtFullVideoAdActivity.class).setup().get();
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            idle(2);
            assertTrue(gdt.isFinishing());

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TtFullVideoAdActivity.class)
                    .putExtra("key_is_common_ttfull_videoad", false).putExtra("key_finish_pre_code", "mobile_sy_ad_bucaozuo_video_code");
            ActivityController<TtFullVideoAdActivity> pangle = Robolectric.buildActivity(TtFullVideoAdActivity.class, intent).setup();
            for (int second = 0; second < 3; second++) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                idle(1);
            }
            pangle.pause().resume();
            assertFalse(pangle.get().isFinishing());
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            idle(2);
            assertTrue(pangle.get().isFinishing());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private static HeadAdView headAd(View view) {
        if (view instanceof HeadAdView) {
            return (HeadAdView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HeadAdView found = headAd(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static HeadAdView finishPageHeadAd(int from) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishActivity.class).putExtra("from", from);
        FinishActivity page = Robolectric.buildActivity(FinishActivity.class, intent).setup().get();
        HeadAdView head = null;
        for (int i = 0; i < 100 && (head == null || !head.isAdShowing()); i++) {
            idle(1);
            head = headAd(page.getWindow().getDecorView());
        }
        return head;
    }

    @Test
    public void finishPageShowsItsFeedAdAndNoneWhenThePlacementIsSwitchedOff() throws Exception {
        configure("mobile_head_ad_garbage_clean_code", 1);
        HeadAdView shown = finishPageHeadAd(PageType.FROM_CLEAN);
        assertNotNull(shown);
        assertTrue(shown.isAdShowing());
        assertTrue(texts(shown, new ArrayList<String>()).toString().contains("mobile_head_ad_garbage_clean_code"));

        configure("mobile_head_ad_wechat_clean_code", 1);
        assertFalse(MobileAdUtils.isAdAvailable("mobile_head_ad_wechat_clean_code"));
        HeadAdView off = finishPageHeadAd(PageType.FROM_WX_CLEAN);
        assertTrue(off == null || !off.isAdShowing());
        assertNull(AggAdManager.get().getAd(1, "mobile_head_ad_wechat_clean_code", false, true));
    }

    private static MobileAdConfigBean config(String code, int resource, int adType) {
        String network = resource == 2 ? "GDT_Switch" : "Toutiao_Switch";
        return new Gson().fromJson("{\"status\":200,\"detail\":{\"adsCode\":\"" + code + "\",\"adsId\":\"" + code
                + "_id\",\"resource\":" + resource + ",\"adType\":" + adType + ",\"AdCount\":2,\"commonSwitch\":[{\"switchCode\":\""
                + network + "\",\"appId\":\"app\",\"adsId\":\"" + code + "_id\",\"status\":1}]}}", MobileAdConfigBean.class);
    }

    @Test
    public void configChoosesTheNetworkAndCapsTheShows() {
        MobileAdUtils.saveAdConfig("gdt_code", config("gdt_code", 2, 1));
        MobileAdUtils.saveAdConfig("tt_template_code", config("tt_template_code", 10, 6));
        MobileAdUtils.request("gdt_code", 1);
        MobileAdUtils.request("tt_template_code", 1);
        assertTrue(AggAdManager.get().getRequest("gdt_code_id") instanceof GdtUnifiedAdRequest);
        assertTrue(AggAdManager.get().getRequest("tt_template_code_id") instanceof ToutiaoExpressAdRequest);

        MobileAdConfigBean capped = config("capped_code", 10, 1);
        capped.getDetail().setDisplayMode(2);
        capped.getDetail().setDisplayCount(1);
        MobileAdUtils.saveAdConfig("capped_code", capped);
        assertTrue(MobileAdUtils.isAdAvailable("capped_code"));
        // a page counts the show it made
        capped.getDetail().setHasDisplayCount(1);
        PrefsUtil.getInstance().putObject("capped_code", capped);
        assertFalse(MobileAdUtils.isAdAvailable("capped_code"));
        MobileAdUtils.request("capped_code", 1);
        assertNull(AggAdManager.get().getRequest("capped_code_id"));
    }
    /** With no network ad, the maker's own ad shows in the game speed-up page's head and leads where it says when tapped. */
    @Test
    public void tappedSelfAdOpensWhatItLeadsTo() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        PrefsUtil.getInstance().putObject("mobile_head_ad_gamespeed_sy_code", new Gson().fromJson(
                "{\"detail\":{\"adsCode\":\"mobile_head_ad_gamespeed_sy_code\",\"resource\":4,\"adType\":1}}", MobileAdConfigBean.class));
        PrefsUtil.getInstance().putObject("mobile_head_ad_gamespeed_sy_code_self", new Gson().fromJson(
                "{\"data\":[{\"list\":[{\"resource\":10,\"jumpStyle\":1,\"title\":\"Demo game\"}]}]}", MobileSelfAdBean.class));
        View page = Robolectric.buildActivity(GameSpeedActivity.class).setup().get().getWindow().getDecorView();
        ScreensTestSupport.pass(500);
        View ad = null;
        for (TextView text : ScreensTestSupport.all(page, TextView.class)) {
            if (text.isShown() && "Demo game".contentEquals(text.getText())) {
                ad = text;
            }
        }
        assertNotNull("the self ad shows", ad);
        while (!ad.isClickable()) {
            ad = (View) ad.getParent();
        }
        ad.performClick();
        Intent opened = ScreensTestSupport.started(MotiveVideoActivity.class);
        assertNotNull(opened);
        assertEquals("mobile_ad_video_backup4_code_toutiao", opened.getStringExtra("key_video_ad_code"));
    }

    /** The 小游戏 tab's head ad for the place stored as switchCode / resource: shown in its style, its click reaches the page, its 关闭 closes it. */
    private static void smallGameHeadIsBoundAndClosable(String switchCode, int resource, boolean videoStyle) throws InterruptedException {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        PrefsUtil.getInstance().putInt("mobile_soft_and_game_switch", 1);
        PrefsUtil.getInstance().putString("mobile_ad_smallgame_head_code", "{\"status\":200,\"detail\":{\"id\":11,\"adsCode\":"
                + "\"mobile_ad_smallgame_head_code\",\"adsId\":\"710011\",\"resource\":" + resource + ",\"adType\":1,\"AdCount\":1,"
                + "\"commonSwitch\":[{\"switchCode\":\"" + switchCode + "\",\"appId\":\"5000001\",\"adsId\":\"710011\",\"status\":1}]}}");
        View page = Robolectric.buildActivity(GameSpeedActivity.class).setup().get().getWindow().getDecorView();
        ScreensTestSupport.tap(page.findViewById(com.xinhu.shadu.R.id.rl_game));
        ScreensTestSupport.pass(2000);
        HeadAdSpecialView head = ScreensTestSupport.all(page, HeadAdSpecialView.class).get(0);
        for (int i = 0; i < 250 && !head.isAdShowing(); i++) {
            idle(1); // the load runs on an io thread
        }
        assertTrue(head.isAdShowing());
        assertEquals(videoStyle, head.findViewById(com.xinhu.shadu.R.id.clean_ad_video_viewstub) == null); // its stub inflated
        List<Object> clicked = new ArrayList<>();
        new RxManager().on("headAdClicked", clicked::add);
        head.findViewById(com.xinhu.shadu.R.id.layout_root).performClick();
        ScreensTestSupport.pass(100);
        assertEquals(1, clicked.size());
        head.findViewById(com.xinhu.shadu.R.id.news_ad_close).performClick();
        assertEquals(View.GONE, head.getVisibility());
    }

    /** A Pangle feed ad takes the head's Pangle video style. */
    @Test
    public void smallGameHeadPangleFeedAdIsBoundAndClosable() throws Exception {
        smallGameHeadIsBoundAndClosable("Toutiao_Switch", 10, true);
    }

    /** A GDT feed ad takes the head's big-picture style (the news lists' row type cast it to a Pangle ad). */
    @Test
    public void smallGameHeadGdtFeedAdIsBoundAndClosable() throws Exception {
        smallGameHeadIsBoundAndClosable("GDT_Switch", 2, false);
    }

    /** The home page's exit ad page shows the ad its placement loaded. */
    @Test
    public void homeExitAdPageShowsItsPlacementsAd() throws Exception {
        String code = "mobile_ad_nodo_sy_speed_chapin_code";
        MobileAdUtils.saveAdConfig(code, config(code, 2, 1));
        MobileAdUtils.request(code, 4);
        idle(5);
        View page = Robolectric.buildActivity(NoUseHomeBackAdActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(texts(page, new ArrayList<String>()).toString().contains(code));
    }

    /** An out-of-app news page's own-ad interstitial, whose source names no ad code, closes instead of failing. */
    @Test
    public void selfFirstInterstitialWithNoConfigCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterAdHalfScreenActivity.class)
                .putExtra("from", "MobileNewsExternalActivity").putExtra("self_first", true);
        assertTrue(Robolectric.buildActivity(InterAdHalfScreenActivity.class, intent).setup().get().isFinishing());
    }
}
