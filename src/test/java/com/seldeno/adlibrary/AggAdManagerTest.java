package com.seldeno.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.load.AdRequestListener;
import com.seldeno.adlibrary.test.AdStatistics;
import com.seldeno.next.common.baseapp.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** A placement loads through the aggregator from the network stand-in, is handed out and refilled. */
@RunWith(RobolectricTestRunner.class)
public class AggAdManagerTest {

    @Before
    public void setUp() {
        BaseApplication.initApplication(RuntimeEnvironment.getApplication());
    }

    /** Waits until the loaders' answers (main thread, some parsed on the pool) have all arrived. */
    private static void awaitLoads(AtomicInteger loads, int expected) throws InterruptedException {
        for (int i = 0; i < 200 && loads.get() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, loads.get());
    }

    private static AdRequestListener counting(final AtomicInteger loads) {
        return new AdRequestListener() {
            @Override
            public void request(AdParam adParam) {
            }

            @Override
            public void success(AdParam adParam, int adCount) {
                loads.incrementAndGet();
            }

            @Override
            public void fail(AdParam adParam, String error) {
            }
        };
    }

    @Test
    public void placementLoadsShowsAndRefills() throws Exception {
        AdParam param = AdParam.buildAdConfig(10, 4, 1, "5000001", "tt_feed_1", "code_feed", 2);
        ToutiaoFeedAdRequest loader = new ToutiaoFeedAdRequest(param);
        AtomicInteger loads = new AtomicInteger();
        loader.setRequestListener(counting(loads));
        AggAdManager.get().requestAd(loader);
        awaitLoads(loads, 1);
        assertTrue(AggAdManager.get().isHaveAd(4, "code_feed", true));

        AggAd first = AggAdManager.get().getAd(4, "code_feed", false, true);
        assertNotNull(first);
        assertTrue(first.getTitle(), first.getTitleAndDesc().contains("tt_feed_1"));
        assertTrue(AggAdManager.get().isAdInTransit(first));

        // Showing takes the ad out of transit, counts it and refills the slot below its count.
        AggAdManager.get().onAdShow(first);
        assertFalse(AggAdManager.get().isAdInTransit(first));
        assertEquals(1, AdStatistics.get("tt_feed_1", AdStatistics.SHOW_NUM));
        awaitLoads(loads, 2);
        assertEquals(2, AdStatistics.get("tt_feed_1", AdStatistics.REQUEST_TIMES));

        // The next ad comes from the cache; the one just used is not handed out again.
        AggAd second = AggAdManager.get().getAd(4, "code_feed", false, true);
        assertNotNull(second);
        assertNotEquals(first, second);
        AggAd third = AggAdManager.get().getAd(4, "code_feed", false, true);
        assertNotNull(third);
        assertNotEquals(first, third);
        assertNotEquals(second, third);
    }

    @Test
    public void backupIdsAreSearchedInTurn() throws Exception {
        AtomicInteger loads = new AtomicInteger();
        for (String id : new String[]{"backup_a", "backup_b"}) {
            AdParam param = AdParam.buildAdConfig(10, 3, 1, "5000001", id, "code_" + id, 2);
            ToutiaoFeedAdRequest loader = new ToutiaoFeedAdRequest(param);
            loader.setRequestListener(counting(loads));
            AggAdManager.get().requestAd(loader);
        }
        awaitLoads(loads, 2);

        // A placement with no ads of its own is served from the backups: after a backup hit the
        // order swaps, so the two backups take turns.
        AggAd one = AggAdManager.get().getAd(1, "code_without_ads", false);
        AggAd two = AggAdManager.get().getAd(1, "code_without_ads", false);
        assertNotNull(one);
        assertNotNull(two);
        assertEquals("code_without_ads", one.getMasterCode());
        assertNotEquals(one.getAdParam().getAdsId(), two.getAdParam().getAdsId());
    }

    @Test
    public void blockedRequestsLoadNothing() {
        AdConfig.adRequestBlocked = true;
        try {
            AdParam param = AdParam.buildAdConfig(10, 4, 1, "5000001", "tt_blocked", "code_blocked", 2);
            AggAdManager.get().requestAd(new ToutiaoFeedAdRequest(param));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, AdStatistics.get("tt_blocked", AdStatistics.REQUEST_TIMES));
            assertNull(AggAdManager.get().getAd(4, "code_blocked", false, true));
        } finally {
            AdConfig.adRequestBlocked = false;
        }
    }
}
