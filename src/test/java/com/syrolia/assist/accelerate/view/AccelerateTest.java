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
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The speed-up animation ends on the result page with the memory freed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccelerateTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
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
}
