package com.syrolia.assist.battery;

import static com.syrolia.assist.clear.CleanTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.battery.page.BatteryAnimationActivity;
import com.syrolia.assist.battery.page.BatteryOptimizeActivity;
import com.syrolia.assist.finish.view.FinishStyle2Activity;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.xinhu.shadu.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The battery page reads the battery broadcast, and optimising counts up from its score. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BatteryTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    private static Intent battery(int level, int status, int tenthsOfDegree) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree).putExtra(BatteryManager.EXTRA_VOLTAGE, 4000);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void optimisingCountsUpFromTheBatteryScoreToTheResultPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(battery(40, BatteryManager.BATTERY_STATUS_CHARGING, 400));
        BatteryOptimizeActivity page = Robolectric.buildActivity(BatteryOptimizeActivity.class).setup().get();
        assertEquals("40%", text(page, R.id.tv_battery_level));
        assertEquals("充电中", text(page, R.id.tv_battery_state));
        // 60 + 40 * 3 / 10, less two points for each of the 5 degrees above 35.
        assertEquals("62分", text(page, R.id.tv_battery_score));

        page.findViewById(R.id.tv_battery_optimize_btn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BatteryAnimationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(62, next.getIntExtra("number", 0));

        Robolectric.buildActivity(BatteryAnimationActivity.class, next).setup();
        assertTrue(await(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && FinishStyle2Activity.class.getName().equals(started.getComponent().getClassName());
        }));
        // Nine steps add 9 to 13 points to the score.
        int result = PrefsUtil.getInstance().getInt("mobile_battery_optimize_final_count");
        assertTrue(String.valueOf(result), result >= 62 + 9 && result <= 62 + 13);
    }

    @Test
    public void theScoreFallsWithHeatAndStaysWithinNinety() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(battery(100, BatteryManager.BATTERY_STATUS_FULL, 300));
        BatteryOptimizeActivity cool = Robolectric.buildActivity(BatteryOptimizeActivity.class).setup().get();
        assertEquals("已充满", text(cool, R.id.tv_battery_state));
        assertEquals("90分", text(cool, R.id.tv_battery_score));

        app.sendStickyBroadcast(battery(100, BatteryManager.BATTERY_STATUS_DISCHARGING, 450));
        BatteryOptimizeActivity hot = Robolectric.buildActivity(BatteryOptimizeActivity.class).setup().get();
        assertEquals("未充电", text(hot, R.id.tv_battery_state));
        assertEquals("70分", text(hot, R.id.tv_battery_score));
    }

    @Test
    public void leavingAndComingBackMidCountOpensTheResultPageOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<BatteryAnimationActivity> page = Robolectric.buildActivity(BatteryAnimationActivity.class,
                new Intent(app, BatteryAnimationActivity.class).putExtra("number", 62)).setup();
        ScreensTestSupport.pass(500);
        page.pause().stop().restart().start().resume();
        ScreensTestSupport.pass(5000);
        int results = 0;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (FinishStyle2Activity.class.getName().equals(started.getComponent().getClassName())) {
                results++;
            }
        }
        assertEquals(1, results);
    }
}
