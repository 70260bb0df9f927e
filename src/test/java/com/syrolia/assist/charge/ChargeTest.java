package com.syrolia.assist.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.syrolia.assist.charge.view.FastChargeDetailActivity;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.xinhu.shadu.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The charge page shows the charge level and whether the phone charges, from the battery broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChargeTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theChargePageShowsTheLevelAndTheChargeState() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(battery(42, BatteryManager.BATTERY_STATUS_CHARGING));
        Activity charging = Robolectric.buildActivity(FastChargeDetailActivity.class).setup().get();
        assertEquals("42%", text(charging, R.id.tv_capacity));
        assertTrue(text(charging, R.id.tv_charge_full_time), text(charging, R.id.tv_charge_full_time).startsWith("充满需"));

        app.sendStickyBroadcast(battery(100, BatteryManager.BATTERY_STATUS_FULL));
        Activity full = Robolectric.buildActivity(FastChargeDetailActivity.class).setup().get();
        assertEquals("100%", text(full, R.id.tv_capacity));
        assertEquals("已充满,及时拔出充电线", text(full, R.id.tv_charge_full_time));

        app.sendStickyBroadcast(battery(30, BatteryManager.BATTERY_STATUS_DISCHARGING));
        Activity draining = Robolectric.buildActivity(FastChargeDetailActivity.class).setup().get();
        assertEquals("30%", text(draining, R.id.tv_capacity));
        assertEquals("可用时长:", text(draining, R.id.tv_duration));
    }

    @Test
    public void anOpenChargePageFollowsTheLevelUntilFull() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(battery(42, BatteryManager.BATTERY_STATUS_CHARGING));
        Activity page = Robolectric.buildActivity(FastChargeDetailActivity.class).setup().get();
        app.sendStickyBroadcast(battery(43, BatteryManager.BATTERY_STATUS_CHARGING));
        ScreensTestSupport.pass(100);
        assertEquals("43%", text(page, R.id.tv_capacity));
        app.sendStickyBroadcast(battery(100, BatteryManager.BATTERY_STATUS_FULL));
        ScreensTestSupport.pass(600);
        assertEquals("已充满,及时拔出充电线", text(page, R.id.tv_charge_full_time));
    }
}
