package com.syrolia.assist.wifi;

import static com.syrolia.assist.clear.CleanTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.wifi.adapter.WifiOptimizeAdapter;
import com.syrolia.assist.wifi.bean.WifiDataBean;
import com.syrolia.assist.wifi.view.WifiOptimizeActivity;
import com.syrolia.assist.wifi.view.WifiSpeedAnimActivity;
import com.syrolia.assist.wifi.view.WifiStateProtectActivity;
import com.xinhu.shadu.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The Wi-Fi pages read the device's Wi-Fi state: the network joined, its checks, the speed, the networks around. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WifiTest {
    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    /** Joined to "HomeNet" (strong signal, 144 Mbit/s); "Cafe" and a second "HomeNet" access point are around. */
    @Before
    public void wifi() {
        app = RuntimeEnvironment.getApplication();
        // The app does this once the user has agreed (UtilsInitTask).
        com.blankj.utilcode.util.Utils.init(app);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setRssi(-50);
        shadowOf(info).setLinkSpeed(144);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:02", "[ESS]", -80, 2412),
                ShadowScanResult.newInstance("HomeNet", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("HomeNet", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -90, 5180)));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void optimiseShowsTheJoinedNetworkItsChecksAndTheNetworksAround() {
        WifiOptimizeActivity page = Robolectric.buildActivity(WifiOptimizeActivity.class).setup().get();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("HomeNet", ((TextView) page.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertEquals("强", ((TextView) page.findViewById(R.id.tv_signal_strength_copy)).getText().toString());
        // 144 Mbit/s is 18 MB/s.
        assertEquals("18.0MB/s", ((TextView) page.findViewById(R.id.tv_average_speed_copy)).getText().toString());
        List<WifiDataBean> networks = ((WifiOptimizeAdapter) ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter()).getData();
        assertEquals(2, networks.size());
        assertEquals("HomeNet", networks.get(0).getWifiName());
        assertEquals("已连接", networks.get(0).getState());
        assertEquals("Cafe", networks.get(1).getWifiName());
        assertEquals("未连接", networks.get(1).getState());
        assertFalse(networks.get(1).isSecured());
    }

    /**
     * Joining another network while the score still counts for the first counts the new network's score alone, through its
     * own bands; once the page finishes, neither the count nor the button's pulse ticks on.
     */
    @Test
    @Config(shadows = com.syrolia.assist.run.AppSession.DeviceWifiManager.class)
    public void theScoreCountsForTheNetworkJoinedAndStopsWithThePage() {
        TestScheduler clock = new TestScheduler();
        int[] ticks = new int[1];
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setScheduleHandler(run -> () -> {
            ticks[0]++;
            run.run();
        });
        try {
            ActivityController<WifiOptimizeActivity> controller = Robolectric.buildActivity(WifiOptimizeActivity.class).setup();
            WifiOptimizeActivity page = controller.get();
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            connected();
            // HomeNet rates 100; its count passes 60 in 3 s
            count(clock, 3000);
            WifiInfo office = ShadowWifiInfo.newInstance();
            shadowOf(office).setSSID("Office");
            shadowOf(office).setRssi(-70);
            shadowOf(office).setLinkSpeed(16);
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(office);
            connected();
            count(clock, 6000);

            // level 2 and 2 MB/s rate 38, in the yellow band
            assertEquals("38", ((TextView) page.findViewById(R.id.tv_network_score_view)).getText().toString());
            assertEquals(app.getResources().getColor(R.color.color_e6a933),
                    ((ColorDrawable) page.findViewById(R.id.rlt_bg_head_speed).getBackground()).getColor());

            page.finish();
            controller.pause().stop().destroy();
            ticks[0] = 0;
            count(clock, 6000);
            assertEquals(0, ticks[0]);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private void connected() {
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void count(TestScheduler clock, long ms) {
        for (long at = 0; at < ms; at += 20) {
            clock.advanceTimeBy(20, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Each row's signal art tells its strength (image level 0 weakest to 3 strongest) and a secured network from an open one. */
    @Test
    @Config(shadows = com.syrolia.assist.run.AppSession.DeviceWifiManager.class)
    public void optimiseRowsDrawTheirStrengthAndLock() {
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:02", "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("Lib", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -62, 2412),
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:04", "[WPA2-PSK-CCMP][ESS]", -70, 2412),
                ShadowScanResult.newInstance("Far", "00:00:00:00:00:05", "[WPA2-PSK-CCMP][ESS]", -95, 2412)));
        WifiOptimizeActivity page = Robolectric.buildActivity(WifiOptimizeActivity.class).setup().get();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = page.findViewById(R.id.recycler);
        List<Integer> art = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView signal = rows.getChildAt(i).findViewById(R.id.img_wifi_signal);
            if (signal != null) {
                art.add(shadowOf(signal.getDrawable().getCurrent()).getCreatedFromResId());
            }
        }
        // the joined HomeNet first, then by strength
        assertEquals(Arrays.asList(R.drawable.icon_wifi_signal_lock_level_3, R.drawable.icon_wifi_signal_level_3,
                R.drawable.icon_wifi_signal_lock_level_2, R.drawable.icon_wifi_signal_lock_level_1, R.drawable.icon_wifi_signal_lock_level_0), art);
    }

    @Test
    public void theSpeedTestShowsASpeedMeasuredFromTheLink() throws Exception {
        WifiSpeedAnimActivity page = Robolectric.buildActivity(WifiSpeedAnimActivity.class).setup().get();
        TextView result = page.findViewById(R.id.wifi_final_num);
        assertTrue(await(() -> result.getText().length() > 0));
        // 144 Mbit/s over 28 to 36, in MB/s, raised three times by 4 %.
        float speed = Float.parseFloat(result.getText().toString().replace("MB/s", ""));
        assertTrue(String.valueOf(speed), speed >= 4.4f && speed <= 5.8f);
        // the captions showed in turn: the last is up, the one before it was the fourth
        TextSwitcher captions = page.findViewById(R.id.wifi_textswitch);
        assertTrue(await(() -> "恭喜您,加速成功!".equals(((TextView) captions.getCurrentView()).getText().toString())));
        captions.showPrevious();
        assertEquals("正在提升上网速度", ((TextView) captions.getCurrentView()).getText().toString());
    }

    /** Opened from the phone check's score page, the speed test hands its finish page the check as origin and the score. */
    @Test
    public void theSpeedTestFromThePhoneCheckFinishesAsTheCheck() throws Exception {
        Robolectric.buildActivity(WifiSpeedAnimActivity.class, new Intent(app, WifiSpeedAnimActivity.class)
                .putExtra("key_from_check", true).putExtra("key_check_score", 90)).setup();
        final Intent[] finish = new Intent[1];
        assertTrue(await(() -> (finish[0] = shadowOf(app).getNextStartedActivity()) != null && finish[0].hasExtra("from")));
        assertEquals(PageType.PAGE_CHECK, finish[0].getIntExtra("from", 0));
        assertEquals(90, finish[0].getIntExtra("key_check_score", 0));
    }

    @Test
    public void aSplashThatClosesWithinTheFirstSecondStillStartsTheSpeedTest() throws Exception {
        com.syrolia.assist.clear.CleanTests.pushSplashAd();
        ActivityController<WifiSpeedAnimActivity> page = Robolectric.buildActivity(WifiSpeedAnimActivity.class,
                new Intent(app, WifiSpeedAnimActivity.class).putExtra("wifiSpeedFromNotify", true)).setup();
        // the splash covers the page and closes again at once
        page.pause().resume();
        TextView result = page.get().findViewById(R.id.wifi_final_num);
        assertTrue(await(() -> result.getText().length() > 0));
    }

    @Test
    public void theStateProtectPopupOpensWithNoNewsCached() {
        WifiStateProtectActivity page = Robolectric.buildActivity(WifiStateProtectActivity.class,
                new Intent().putExtra("wifi_name", "HomeNet").putExtra("wifi_enabled", true)).setup().get();
        assertEquals("已连接成功(网络保护中)", ((TextView) page.findViewById(R.id.tv_wifi_state)).getText().toString());
    }

    @Test
    public void theStateProtectPopupShowsACachedThreeImageItemWithOneImage() {
        PrefsUtil.getInstance().putString("mobile_wifi_protect_news_info",
                "{\"data\":[{\"beanType\":2,\"title\":\"三图新闻\",\"imgRes\":[\"a.jpg\"]}]}");
        WifiStateProtectActivity page = Robolectric.buildActivity(WifiStateProtectActivity.class,
                new Intent().putExtra("wifi_name", "HomeNet").putExtra("wifi_enabled", true)).setup().get();
        assertEquals("三图新闻", ((TextView) page.findViewById(R.id.news_title_tv)).getText().toString());
    }

    @Test
    public void theStateReceiverRefreshesTheResidentNotification() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new WifiStateReceiver().onReceive(app, new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        assertTrue(await(() -> shadowOf(notifications).getAllNotifications().size() > 0));
    }
}
