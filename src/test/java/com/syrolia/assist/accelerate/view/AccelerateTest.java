package com.syrolia.assist.accelerate.view;

import static com.syrolia.assist.clear.CleanTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.xinhu.shadu.R;

import com.syrolia.assist.finish.view.FinishStyle2Activity;
import com.syrolia.assist.utils.UnitUtils;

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

/** The speed-up animation ends on the result page with the memory freed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccelerateTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    @Before
    public void noRepeatLaunch() {
        com.syrolia.assist.clear.CleanTests.noRepeatLaunch();
    }

    @Test
    public void speedUpEndsOnTheResultPageWithTheMemoryFreed() throws Exception {
        long freed = 314572800L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanAccelerateAnimationActivity.class)
                .putExtra("size", String.valueOf(freed)).putExtra("page", "ACCELERATE");
        Robolectric.buildActivity(CleanAccelerateAnimationActivity.class, intent).setup();
        final Intent[] finish = new Intent[1];
        assertTrue(await(() -> (finish[0] = ScreensTestSupport.started(FinishStyle2Activity.class)) != null));
        assertEquals(UnitUtils.formatSize(freed), finish[0].getStringExtra("totalSize"));
        FinishStyle2Activity page = Robolectric.buildActivity(FinishStyle2Activity.class, finish[0]).setup().get();
        assertEquals("加速完成", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aSplashThatClosesWithinTheFirstSecondStillStartsTheSpeedUp() throws Exception {
        com.syrolia.assist.clear.CleanTests.pushSplashAd();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanAccelerateAnimationActivity.class)
                .putExtra("size", "314572800").putExtra("page", "ACCELERATE").putExtra("accFromUmengNotify", true);
        ActivityController<CleanAccelerateAnimationActivity> page = Robolectric.buildActivity(CleanAccelerateAnimationActivity.class, intent).setup();
        assertTrue(ScreensTestSupport.started(com.syrolia.assist.kp.ui.EnterSplashActivity.class) != null);
        // the splash covers the page and closes again at once
        page.pause().resume();
        assertTrue(await(() -> ScreensTestSupport.started(FinishStyle2Activity.class) != null));
    }
}
