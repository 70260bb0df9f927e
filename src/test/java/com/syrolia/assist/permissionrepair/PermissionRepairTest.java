package com.syrolia.assist.permissionrepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrolia.assist.permissionrepair.view.MobilePermissionRepairActivity;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.xinhu.shadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** Permission repair lists the permissions still missing and follows their state. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRepairTest {

    @Test
    public void listsTheMissingPermissionsAndTheirState() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MobilePermissionRepairActivity> controller = Robolectric.buildActivity(MobilePermissionRepairActivity.class).setup();
        MobilePermissionRepairActivity repair = controller.get();
        ScreensTestSupport.pass(200);
        RecyclerView list = repair.findViewById(R.id.recycler_view);
        int missing = list.getAdapter().getItemCount();
        assertTrue(missing >= 1);
        assertEquals(String.valueOf(missing), ((TextView) repair.findViewById(R.id.tv_number_key)).getText().toString());
        assertTrue(ScreensTestSupport.shows(list, "悬浮球提醒失效"));

        // the float window permission is granted in the system settings, and the user comes back
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        ScreensTestSupport.pass(200);
        assertEquals(String.valueOf(missing - 1), ((TextView) repair.findViewById(R.id.tv_number_key)).getText().toString());
        assertTrue(ScreensTestSupport.shows(list, "已修复"));
    }

    /** The action of the next settings page the app opened, skipping its own pages. */
    private static String nextSettingsPage() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && next.getAction() == null) {
        }
        return next == null ? null : next.getAction();
    }

    @Test
    public void oneTapRepairOpensTheNextSettingsPageWhenTheUserComesBack() {
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ActivityController<MobilePermissionRepairActivity> controller = Robolectric.buildActivity(MobilePermissionRepairActivity.class).setup();
        ScreensTestSupport.pass(200);
        ScreensTestSupport.tap(controller.get().findViewById(R.id.btn_best_state));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextSettingsPage());

        // the user comes back from the first settings page, and the repair goes on to the next one
        controller.pause().resume();
        ScreensTestSupport.pass(500);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextSettingsPage());
    }
}
