package com.seldeno.next.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The shared library's rules the screens rest on: bus events, days, network, tasks. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BaseApplication.initApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void busDeliversOnTheMainThreadUntilTheSubscriberClears() throws Exception {
        final List<Object> got = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        Bus.subscribe("scan_size", (Long size) -> {
            threads.add(Thread.currentThread());
            if (size < 0) {
                throw new IllegalStateException("bad size");
            }
            got.add(size);
        });
        assertTrue(Bus.isTagSubscribed(CommonUtilsTest.class.getName(), "scan_size"));
        Thread worker = new Thread(() -> {
            Bus.post("scan_size", -1L);
            Bus.post("scan_size", 12L);
            Bus.post("other_event", 5L);
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(12L), got);
        assertEquals(Looper.getMainLooper().getThread(), threads.get(1));

        Bus.clear();
        assertFalse(Bus.isTagSubscribed(CommonUtilsTest.class.getName(), "scan_size"));
        Bus.post("scan_size", 13L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(12L), got);
    }

    @Test
    public void nextDayIsTrueOnceADay() {
        assertTrue(TimeUtil.isNextDay("shown_today"));
        assertFalse(TimeUtil.isNextDay("shown_today"));
        long yesterday = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
        PrefsUtil.getInstance().putString("shown_today", String.valueOf(yesterday));
        assertTrue(TimeUtil.isNextDay("shown_today"));
        assertFalse(TimeUtil.isNextDay("shown_today"));
    }

    @Test
    public void networkStatusFollowsTheActiveConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetWorkUtils.isWifi(context));
        assertEquals(1, NetWorkUtils.getNetworkerStatus(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(NetWorkUtils.isWifi(context));
        assertEquals(2, NetWorkUtils.getNetworkerStatus(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetWorkUtils.hasNetwork(context));
        assertEquals(0, NetWorkUtils.getNetworkerStatus(context));
    }

    @Test
    public void tasksRunAndTaggedMainTasksCanBeWithdrawn() throws Exception {
        final List<String> ran = new ArrayList<>();
        ThreadPool.enqueueToMainThread("scan_finish", () -> ran.add("withdrawn"), 100);
        ThreadPool.enqueueToMainThread("other", () -> ran.add("kept"), 100);
        ThreadPool.removeFromMainThreadByTag("scan_finish");
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("kept"), ran);

        ThreadPool.shutDownScanTask();
        final CountDownLatch scanned = new CountDownLatch(1);
        ThreadPool.executeScanTask(scanned::countDown);
        assertTrue(scanned.await(5, TimeUnit.SECONDS));
    }
}
