package com.syrolia.assist.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.FileUtil;
import com.syrolia.assist.battery.view.BatteryCoolingActivity;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.main.view.MobileSpeedFragment;
import com.syrolia.assist.mine.view.SmallManagerActivity;
import com.syrolia.assist.more.view.PersonCenterFragment;
import com.syrolia.assist.news.BaiduNewsMainFragment;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.video.view.VideoKuaishouFragment;
import com.xinhu.shadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The home screen's cards open their features; its tabs follow the server's switches. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static MobileHomeActivity home() {
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        ScreensTestSupport.pass(500);
        return home;
    }

    private static List<Class<?>> pages(MobileHomeActivity home) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.vp_activity_main_view)).getAdapter();
        List<Class<?>> pages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            pages.add(adapter.getItem(i).getClass());
        }
        return pages;
    }

    @Test
    public void cardsOpenTheirFeatures() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MobileHomeActivity home = home();
        ScreensTestSupport.tap(home.findViewById(R.id.llt_main_garbage_view));
        assertNotNull(ScreensTestSupport.started(CleanDetailActivity.class));
        ScreensTestSupport.tap(home.findViewById(R.id.rlt_main_temperature_view));
        assertNotNull(ScreensTestSupport.started(BatteryCoolingActivity.class));
        ScreensTestSupport.tap(home.findViewById(R.id.more_small_mamaner)); // the mine tab's 小管家 row
        assertNotNull(ScreensTestSupport.started(SmallManagerActivity.class));
    }

    @Test
    public void headShowsTheMemoryFigureOfTheScan() throws InterruptedException {
        ShadowChoreographer.setPaused(true); // frames come as the clock passes, so the looping clean animation lets idling end
        MobileHomeActivity home = home();
        for (int i = 0; i < 40 && Sp.getLong("currentMemorySize", 0L) == 0L; i++) {
            ScreensTestSupport.pass(100);
            Thread.sleep(50);
        }
        // without usage access the scan's event gives 601 to 950 MB, which the head counts up to
        long size = Sp.getLong("currentMemorySize", 0L);
        assertTrue(size >= 601L << 20 && size <= 950L << 20);
        TextView unit = home.findViewById(R.id.tv_scan_finish_memory_unit);
        for (int i = 0; i < 40 && unit.getText().length() == 0; i++) {
            ScreensTestSupport.pass(100);
            Thread.sleep(50);
        }
        assertEquals("MB", unit.getText().toString());
        String shown = ((TextView) home.findViewById(R.id.tv_speed_memory_size)).getText().toString();
        assertEquals(size >> 20, Float.parseFloat(shown), 1f);
    }

    @Test
    public void aDoubleBackSoonAfterTheStartLeavesCleanly() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        ActivityController<MobileHomeActivity> controller = Robolectric.buildActivity(MobileHomeActivity.class).setup();
        // the memory scan's end (its figure kept for the floating ball) schedules the version check
        for (int i = 0; i < 60 && PrefsUtil.getInstance().getLong("mobile_garbage_scan_finish_to_float") == 0L; i++) {
            ScreensTestSupport.pass(100);
            Thread.sleep(50);
        }
        ScreensTestSupport.pass(200);
        controller.get().onBackPressed();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // the version check comes 3 s after the start, with no page left
        ScreensTestSupport.pass(3000);
    }

    @Test
    public void theHotNewsIconOpensTheNewsTab() {
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        PrefsUtil.getInstance().putInt("mobile_menu_bottom_tt_news_ty", 1);
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class,
                new Intent().putExtra("open_hot_news", true)).setup().get();
        ScreensTestSupport.pass(500);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_activity_main_view)).getCurrentItem());
    }

    @Test
    public void theDownloadedUpgradeOpensTheInstallerThroughTheFileProvider() throws Exception {
        // the path the head's 升级 (tv_app_update) installs
        File apk = new File(FileUtil.getDir(FileUtil.StoragePaths.UPGRADE_DIR), "com.xinhu.shadu.apk");
        Files.write(apk.toPath(), new byte[16]);
        MobileAppUtil.installApkByFileName(RuntimeEnvironment.getApplication(), apk.getPath());
        // from Android 7 on, a file:// link handed to another app throws for an app that targets 28
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content", installer.getData().getScheme());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void tabsFollowTheSwitches() {
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 0);
        PrefsUtil.getInstance().putInt("mobile_show_home_red_package_tab_switch", 0);
        assertEquals(List.of(MobileSpeedFragment.class, PersonCenterFragment.class), pages(home()));

        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        PrefsUtil.getInstance().putInt("mobile_menu_bottom_tt_news_ty", 1);
        assertEquals(List.of(MobileSpeedFragment.class, BaiduNewsMainFragment.class, PersonCenterFragment.class), pages(home()));

        PrefsUtil.getInstance().putInt("mobile_show_home_red_package_tab_switch", 1);
        MobileHomeActivity home = home();
        assertEquals(List.of(MobileSpeedFragment.class, VideoKuaishouFragment.class, BaiduNewsMainFragment.class,
                PersonCenterFragment.class), pages(home));
        assertTrue(home.findViewById(R.id.tab_activity_main_red_package_view).isShown());
    }
}
