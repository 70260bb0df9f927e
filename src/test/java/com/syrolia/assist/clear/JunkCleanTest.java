package com.syrolia.assist.clear;

import static com.syrolia.assist.clear.CleanTests.await;
import static com.syrolia.assist.clear.CleanTests.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanGarbageAnimationActivity;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.clear.bean.CleanScanGarbageInfo;
import com.syrolia.assist.finish.view.FinishStyle2Activity;

import com.syrolia.assist.screens.ScreensTestSupport;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The junk scan lists the junk placed on the device with its sizes, the clean deletes it and
 * nothing else and ends on the result page, and a return within three minutes lists nothing already cleaned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JunkCleanTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    @Before
    public void noRepeatLaunch() {
        CleanTests.noRepeatLaunch();
    }

    @SuppressWarnings("unchecked")
    private static long groupSize(RecyclerView list, int title) {
        String name = RuntimeEnvironment.getApplication().getString(title);
        for (MultiItemEntity item : ((BaseQuickAdapter<MultiItemEntity, ?>) list.getAdapter()).getData()) {
            if (item instanceof CleanScanGarbageInfo && name.equals(((CleanScanGarbageInfo) item).getTitle())) {
                return ((CleanScanGarbageInfo) item).getSize();
            }
        }
        return -1;
    }

    @Test
    public void scanListsTheJunkWithSizesAndCleanDeletesIt() throws Exception {
        com.syrolia.assist.run.AppSession.storage();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        File cacheFile = write("Android/data/com.example.reader/cache/pages.tmp", 4096);
        File logFile = write("Android/data/com.example.reader/cache/run.log", 1024);
        cacheFile.setExecutable(true);
        logFile.setExecutable(true);
        File apk = write("Download/old.apk", 8192);
        File photo = write("DCIM/Camera/photo.jpg", 2048);
        File notes = write("Documents/cache_notes.txt", 512);

        CleanDetailActivity activity = Robolectric.buildActivity(CleanDetailActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_wx);
        assertTrue(await(() -> groupSize(list, R.string.mobile_clean_garbage_apk) > 0));
        assertEquals(8192, groupSize(list, R.string.mobile_clean_garbage_apk));
        long random = PrefsUtil.getInstance().getLong("key_clean_scan_random_size", 0L);
        assertEquals(random + 4096 + 1024, groupSize(list, R.string.mobile_clean_garbage_other));

        final android.view.View clean = activity.findViewById(R.id.layout_garbage_clean);
        assertTrue(await(() -> clean.isEnabled() && activity.findViewById(R.id.tv_garbage_clean_size).isShown()));
        clean.performClick();
        // the page the tap opens comes up at once, runs its animation and ends on the result page
        Intent animation = ScreensTestSupport.started(CleanGarbageAnimationActivity.class);
        assertNotNull(animation);
        assertEquals(random + 4096 + 1024 + 8192, animation.getLongExtra("size", 0));
        Robolectric.buildActivity(CleanGarbageAnimationActivity.class, animation).setup();
        assertTrue(await(() -> !cacheFile.exists() && !logFile.exists() && !apk.exists()));
        final Intent[] finish = new Intent[1];
        assertTrue(await(() -> (finish[0] = ScreensTestSupport.started(FinishStyle2Activity.class)) != null));
        assertEquals(PageType.FROM_CLEAN, finish[0].getIntExtra("from", 0));
        assertTrue("the clean deletes only the junk", photo.exists() && notes.exists());

        // back within three minutes: nothing already cleaned is listed again
        CleanDetailActivity again = Robolectric.buildActivity(CleanDetailActivity.class).setup().get();
        final RecyclerView list2 = again.findViewById(R.id.rv_wx);
        assertTrue(await(() -> again.isFinishing() || groupSize(list2, R.string.mobile_clean_garbage_apk) > 0));
        assertTrue(groupSize(list2, R.string.mobile_clean_garbage_apk) <= 0);
        assertNotNull(ScreensTestSupport.started(FinishStyle2Activity.class));
    }

    @Test
    public void aSplashThatClosesWithinTheFirstSecondStillStartsTheClean() throws Exception {
        CleanTests.pushSplashAd();
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), CleanGarbageAnimationActivity.class)
                .putExtra("cleanFromNotification", true).putExtra("page", "CLEAN").putExtra("size", 10485760L);
        ActivityController<CleanGarbageAnimationActivity> page = Robolectric.buildActivity(CleanGarbageAnimationActivity.class, entry).setup();
        assertNotNull(ScreensTestSupport.started(com.syrolia.assist.kp.ui.EnterSplashActivity.class));
        // the splash covers the page and closes again at once
        page.pause().resume();
        final Intent[] finish = new Intent[1];
        assertTrue(await(() -> (finish[0] = ScreensTestSupport.started(FinishStyle2Activity.class)) != null));
        assertEquals(PageType.FROM_CLEAN, finish[0].getIntExtra("from", 0));
    }

    @Test
    public void aPageFinishedBeforeItsJunkFallsDoesNotCrash() throws Exception {
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), CleanGarbageAnimationActivity.class)
                .putExtra("sizeFromNotification", "10485760").putExtra("page", "CLEAN");
        ActivityController<CleanGarbageAnimationActivity> page = Robolectric.buildActivity(CleanGarbageAnimationActivity.class, entry).setup();
        // the floating ball's tap finishes an open clean page before it opens its own
        AppManager.getAppManager().finishActivity(CleanGarbageAnimationActivity.class);
        page.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.get().isFinishing());
    }
}
