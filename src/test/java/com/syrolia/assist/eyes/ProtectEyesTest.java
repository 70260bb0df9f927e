package com.syrolia.assist.eyes;

import static com.syrolia.assist.clear.CleanTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.seldeno.next.common.baserx.Bus;
import com.syrolia.assist.ProtectEyesActivity;
import com.syrolia.assist.service.BlueLightFilterService;
import com.syrolia.assist.utils.Sp;
import com.xinhu.shadu.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Eye care lays the filter over the screen at the chosen level, and takes it away again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProtectEyesTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    @Test
    public void theFilterGoesOnAtTheChosenLevelAndOffAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        Sp.put("protect_eyes_value", 40);
        ProtectEyesActivity page = Robolectric.buildActivity(ProtectEyesActivity.class).setup().get();
        View eyeButton = page.findViewById(R.id.startProtectEyesView).findViewById(R.id.view);

        // A second tap while the switch-on animation runs is not a second switch-on.
        eyeButton.performClick();
        eyeButton.performClick();
        final Intent[] started = new Intent[1];
        assertTrue(await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null));
        assertEquals(BlueLightFilterService.class.getName(), started[0].getComponent().getClassName());
        assertEquals(40, started[0].getIntExtra("level", 0));
        assertTrue(Sp.getBoolean("has_open_protect_eyes"));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        BlueLightFilterService service = Robolectric.buildService(BlueLightFilterService.class, started[0]).create().startCommand(0, 1).get();
        List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        WindowManager.LayoutParams filter = null;
        for (View view : overlays) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            if (params.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                filter = params;
            }
        }
        assertEquals(0.4f, filter.alpha, 0.001f);

        // a high level stays below the opacity up to which touches still pass through the filter
        service.onStartCommand(new Intent(app, BlueLightFilterService.class).putExtra("level", 85), 0, 2);
        assertEquals(0.8f, filter.alpha, 0.001f);

        eyeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!Sp.getBoolean("has_open_protect_eyes"));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // once destroyed, the filter answers the level events no more
        service.onDestroy();
        Bus.post("protect_eyes_update", 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.8f, filter.alpha, 0.001f);
    }
}
