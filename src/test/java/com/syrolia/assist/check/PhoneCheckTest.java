package com.syrolia.assist.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;

import com.syrolia.assist.check.bean.MobileScoreDataBean;
import com.syrolia.assist.check.view.CheckAnimationActivity;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.syrolia.assist.utils.Sp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The phone check animates, scores the device it runs on and opens its result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneCheckTest {

    @Test
    public void checkScoresTheDeviceAndOpensTheResult() {
        Sp.remove("mobile_score_last_scan_data"); // no earlier check to reuse
        CheckAnimationActivity check = Robolectric.buildActivity(CheckAnimationActivity.class).setup().get();
        ScreensTestSupport.pass(9000);

        MobileScoreDataBean saved = Sp.getObj("mobile_score_last_scan_data", MobileScoreDataBean.class);
        assertNotNull(saved);
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertEquals(screen.heightPixels + "*" + screen.widthPixels, saved.getScreenValue());
        int screenBase = (int) (screen.heightPixels * 4.36 + screen.widthPixels * 9.26);
        assertTrue(saved.getScreenScore() > screenBase && saved.getScreenScore() <= screenBase + 100);
        assertEquals(saved.getCpuScore() + saved.getBatteryScore() + saved.getMemoryScore() + saved.getScreenScore()
                + saved.getFuncTotalScore(), saved.getTotalScore());

        Intent result;
        do {
            result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (result != null && !result.hasExtra("key_check_score"));
        assertNotNull("a result page is opened with the score", result);
        assertEquals(saved.getTotalScore(), result.getIntExtra("key_check_score", -1));
        assertTrue(check.isFinishing());
    }
}
