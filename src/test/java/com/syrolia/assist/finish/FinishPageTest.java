package com.syrolia.assist.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.ToutiaoFeedAdRequest;
import com.seldeno.adlibrary.bean.AdParam;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.finish.control.FinishConfigManager;
import com.syrolia.assist.databases.AdDatabase;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.finish.view.FinishFunctionEntranceActivity;
import com.syrolia.assist.finish.view.FinishNeonActivity;
import com.syrolia.assist.finish.view.FinishNewsStyleActivity;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.finish.view.FinishPreAdActivity;
import com.syrolia.assist.finish.view.FinishStyle2Activity;
import com.syrolia.assist.finish.view.FinishVolcanoVideoActivity;
import com.syrolia.assist.finish.view.InterAdHalfScreenActivity;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.PrefsUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Each clean ends on the result page FinishRouter picks, showing what it did. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FinishPageTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    private static Class<?> routedPage(int finishStyle, boolean adsOn) {
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", adsOn ? 1 : 0);
        FinishConfigBean config = new FinishConfigBean();
        config.setCode("finish_style_clean");
        config.setFinishStyle(finishStyle);
        AdDatabase.getInstance().deleteFinishConfigBeanList();
        AdDatabase.getInstance().insertFinishConfigBeanList(Collections.singletonList(config));
        Bundle extras = new Bundle();
        extras.putInt("from", PageType.FROM_CLEAN);
        new FinishRouter(RuntimeEnvironment.getApplication()).startFinishActivity(extras);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return classOf(next.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void routerPicksThePageTheStoredConfigNames() {
        assertEquals(FinishFunctionEntranceActivity.class, routedPage(8, true));
        assertEquals(FinishNewsStyleActivity.class, routedPage(5, true));
        assertEquals(FinishStyle2Activity.class, routedPage(8, false));
    }

    @Test
    public void theConfigChangesStyleAfterItsUsageLimit() {
        FinishConfigBean config = new FinishConfigBean();
        config.setFinishStyle(8);
        config.setEnableChange(1);
        config.setChangeLimit(3);
        config.setChangeStyle(4);
        config.setUsageCount(2);
        assertEquals(8, FinishConfigManager.getFinishType(config));
        config.setUsageCount(3);
        assertEquals(4, FinishConfigManager.getFinishType(config));
    }

    @Test
    public void theNeonPagesBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishNeonActivity.class).putExtra("from", PageType.FROM_CLEAN);
        FinishNeonActivity page = Robolectric.buildActivity(FinishNeonActivity.class, intent).setup().get();
        page.findViewById(com.xinhu.shadu.R.id.net_error_button).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theNeonPageShowsTheCachedAdOfACodeWithNoStoredConfig() throws InterruptedException {
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        AggAdManager.get().requestAd(new ToutiaoFeedAdRequest(AdParam.buildAdConfig(10, 4, 1, "5000001", "tt_neon_feed", "mobile_ad_clean_finish_head2_code", 1)));
        for (int i = 0; i < 60 && !AggAdManager.get().isHaveAd(4, "mobile_ad_clean_finish_head2_code", true); i++) {
            Thread.sleep(100);
            ScreensTestSupport.pass(100);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishNeonActivity.class).putExtra("from", PageType.FROM_CLEAN);
        FinishNeonActivity page = Robolectric.buildActivity(FinishNeonActivity.class, intent).setup().get();
        for (int i = 0; i < 30 && !ScreensTestSupport.shows(page.getWindow().getDecorView(), "tt_neon_feed"); i++) {
            Thread.sleep(100);
            ScreensTestSupport.pass(100);
        }
        assertTrue(ScreensTestSupport.shows(page.getWindow().getDecorView(), "tt_neon_feed"));
    }

    @Test
    public void backOnTheBubblesResultPageOpensHomeOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishActivity.class)
                .putExtra("from", PageType.FROM_CLEAN).putExtra("isFromBubble", true);
        FinishActivity page = Robolectric.buildActivity(FinishActivity.class, intent).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        page.onBackPressed();
        assertNotNull(ScreensTestSupport.started(MobileHomeActivity.class));
        assertNull(ScreensTestSupport.started(MobileHomeActivity.class));
    }

    /** A float ball's back ad of a display mode the page has no way for leaves the back to the normal flow. */
    @Test
    public void backFromTheFloatBallWithAnotherBackAdModeLeavesTheHotVideoPage() {
        PrefsUtil.getInstance().putObject("mobile_out_xfcfinish_ad_fanhuikp_code", new Gson().fromJson(
                "{\"detail\":{\"adsCode\":\"mobile_out_xfcfinish_ad_fanhuikp_code\",\"resource\":1,\"displayMode\":1,\"adType\":2}}", MobileAdConfigBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishVolcanoVideoActivity.class)
                .putExtra("from", PageType.FROM_CLEAN).putExtra("key_from_float", true);
        FinishVolcanoVideoActivity page = Robolectric.buildActivity(FinishVolcanoVideoActivity.class, intent).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertNotNull(ScreensTestSupport.started(MobileHomeActivity.class));
    }

    @Test
    public void aCappedInterstitialOnTheResultPageCountsItsShow() throws InterruptedException {
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        PrefsUtil.getInstance().putInt("mobile_finish_interaction_ad_switch", 1);
        String code = "mobile_finish_ad_chapin_code";
        PrefsUtil.getInstance().putObject(code, new Gson().fromJson("{\"status\":200,\"detail\":{\"adsCode\":\"" + code
                + "\",\"adsId\":\"900003\",\"resource\":10,\"adType\":2,\"displayMode\":2,\"displayCount\":3,\"AdCount\":1,"
                + "\"commonSwitch\":[{\"switchCode\":\"Toutiao_Switch\",\"appId\":\"5000001\",\"adsId\":\"900003\",\"status\":1}]}}",
                MobileAdConfigBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishActivity.class).putExtra("from", PageType.FROM_CLEAN);
        Robolectric.buildActivity(FinishActivity.class, intent).setup();
        for (int i = 0; i < 60 && PrefsUtil.getInstance().getObject(code, MobileAdConfigBean.class).getDetail().getHasDisplayCount() == 0; i++) {
            Thread.sleep(100);
            ScreensTestSupport.pass(100);
        }
        assertEquals(1, PrefsUtil.getInstance().getObject(code, MobileAdConfigBean.class).getDetail().getHasDisplayCount());
    }

    private static void cacheFeedAd(String code) throws InterruptedException {
        AggAdManager.get().requestAd(new ToutiaoFeedAdRequest(AdParam.buildAdConfig(10, 4, 1, "5000001", "tt_pre_feed", code, 1)));
        for (int i = 0; i < 60 && !AggAdManager.get().isHaveAd(4, code, true); i++) {
            Thread.sleep(100);
            ScreensTestSupport.pass(100);
        }
    }

    private static int shownCount(String code) {
        return PrefsUtil.getInstance().getObject(code, MobileAdConfigBean.class).getDetail().getHasDisplayCount();
    }

    @Test
    public void theInterstitialBeforeTheResultCountsItsShowOnceAndNotAsAVideosBackup() throws InterruptedException {
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        String code = "mobile_all_head_ad_code_backup";
        PrefsUtil.getInstance().putObject(code, new Gson().fromJson("{\"status\":200,\"detail\":{\"adsCode\":\"" + code
                + "\",\"adsId\":\"tt_pre_feed\",\"resource\":10,\"adType\":1,\"displayMode\":2,\"displayCount\":3,\"AdCount\":1}}",
                MobileAdConfigBean.class));
        cacheFeedAd(code);
        Intent backup = new Intent(RuntimeEnvironment.getApplication(), FinishPreActivity.class).putExtra("key_full_video_ad_backup", true);
        FinishPreActivity backupPage = Robolectric.buildActivity(FinishPreActivity.class, backup).setup().get();
        for (int i = 0; i < 30 && !ScreensTestSupport.shows(backupPage.getWindow().getDecorView(), "tt_pre_feed"); i++) {
            Thread.sleep(100);
            ScreensTestSupport.pass(100);
        }
        assertTrue(ScreensTestSupport.shows(backupPage.getWindow().getDecorView(), "tt_pre_feed"));
        Thread.sleep(500);
        assertEquals(0, shownCount(code));
        cacheFeedAd(code);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishPreActivity.class).putExtra("key_finish_pre_code", code);
        Robolectric.buildActivity(FinishPreActivity.class, intent).setup();
        for (int i = 0; i < 60 && shownCount(code) == 0; i++) {
            Thread.sleep(100);
            ScreensTestSupport.pass(100);
        }
        Thread.sleep(500);
        assertEquals(1, shownCount(code));
    }

    /** With no cached ad the interstitial pages go on and close from the main thread, not the ad lookup's io thread. */
    @Test
    public void anInterstitialPageWithNoAdGoesOnFromTheMainThread() throws Exception {
        org.robolectric.util.ReflectionHelpers.setStaticField(AggAdManager.class, "instance", null);
        ExecutorService io = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        try {
            for (Class<? extends android.app.Activity> type : java.util.Arrays.asList(FinishPreActivity.class, FinishPreAdActivity.class)) {
                java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
                io.submit(() -> started.await(1, java.util.concurrent.TimeUnit.MINUTES));
                android.app.Activity page = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
                started.countDown();
                io.submit(() -> { }).get();
                assertFalse(page.isFinishing());
                ScreensTestSupport.pass(100);
                assertTrue(page.isFinishing());
            }
        } finally {
            RxJavaPlugins.reset();
            io.shutdown();
        }
    }

    /** The result pages' interstitial, two seconds in, opens from the main thread, not an io thread. */
    @Test
    public void theResultPagesInterstitialOpensFromTheMainThread() throws Exception {
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        PrefsUtil.getInstance().putInt("mobile_finish_interaction_ad_switch", 1);
        PrefsUtil.getInstance().putObject("mobile_finish_ad_chapin_code", new Gson().fromJson(
                "{\"status\":200,\"detail\":{\"adsCode\":\"mobile_finish_ad_chapin_code\",\"adsId\":\"900003\",\"resource\":10,\"adType\":3,\"displayMode\":0}}",
                MobileAdConfigBean.class));
        TestScheduler clock = new TestScheduler();
        ExecutorService io = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        try {
            for (Class<? extends android.app.Activity> page : java.util.Arrays.asList(FinishVolcanoVideoActivity.class, FinishActivity.class)) {
                Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page).putExtra("from", PageType.FROM_CLEAN)).setup();
                io.submit(() -> { }).get();
                clock.advanceTimeBy(2, java.util.concurrent.TimeUnit.SECONDS);
                io.submit(() -> { }).get();
                assertNull(ScreensTestSupport.started(InterAdHalfScreenActivity.class));
                ScreensTestSupport.pass(100);
                assertNotNull(ScreensTestSupport.started(InterAdHalfScreenActivity.class));
            }
        } finally {
            RxJavaPlugins.reset();
            io.shutdown();
        }
    }

    /** Two visible ad slots of the hot videos that get no ad both leave, and every video stays. */
    @Test
    public void hotVideoAdSlotsWithNoAdLeaveAndTheVideosStay() {
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            FinishVolcanoVideoActivity page = Robolectric.buildActivity(FinishVolcanoVideoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FinishVolcanoVideoActivity.class).putExtra("from", PageType.FROM_CLEAN)).setup().get();
            String slot = "{\"selfAd\":true,\"adsCode\":\"mobile_ad_hotvideo_videos_code\"}";
            MobileVolcanoVideoListBean answer = new Gson().fromJson("{\"data\":[{\"videoid\":\"1\",\"title\":\"海边日落\"}," + slot
                    + ",{\"videoid\":\"2\",\"title\":\"山间晨雾\"}," + slot + ",{\"videoid\":\"3\",\"title\":\"城市夜景\"}]}", MobileVolcanoVideoListBean.class);
            page.mPresenter.setVM(page, (channel, number) -> Flowable.just(answer));
            page.mPresenter.getVideoManageDataRequest("more", 1);
            ScreensTestSupport.pass(100);
            RxBus.getInstance().post("ad_success_notice", "900004");
            ScreensTestSupport.pass(100);
            StringBuilder shown = new StringBuilder();
            android.support.v7.widget.RecyclerView list = page.findViewById(com.xinhu.clean.R.id.recycler_view);
            for (Object video : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                shown.append(((MobileVolcanoVideoListBean.VideoListBean) video).getVideoid()).append(' ');
            }
            assertEquals("1 2 3 ", shown.toString());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
