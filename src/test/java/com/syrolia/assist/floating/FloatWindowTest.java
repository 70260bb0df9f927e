package com.syrolia.assist.floating;

import static com.syrolia.assist.clear.CleanTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.floating.floatlib.FloatWindow;
import com.syrolia.assist.floating.floatlib.FloatWindowManager;
import com.syrolia.assist.run.AppSession;
import com.syrolia.assist.service.FloatWindowService;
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

/** The floating ball shows how much memory is in use, and a tap on it opens the speed-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppSession.DeviceWindowManager.class)
public class FloatWindowTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    @Test
    public void theBallWaitsForTheOverlayPermissionThenShowsTheMemoryInUseAndATapCleans() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // The user is on the home screen: the launcher is the app last used.
        AppSession.launcher();
        AppSession.front(AppSession.LAUNCHER);

        Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
        final FloatWindow[] ball = new FloatWindow[1];
        // Nothing granted: the window manager refuses the ball's window, and the ball waits.
        assertTrue(await(() -> (ball[0] = FloatWindowManager.getFloatWindow("mobile_circle_float_window")) != null
                && ball[0].getProgress() == 75));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ball[0].isShowing());
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().isEmpty());

        // The user allows drawing over other apps: the service's next check shows it.
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(await(() -> ball[0].isShowing()));
        assertTrue(windows.getViews().contains(ball[0].getView()));
        View view = ball[0].getView();
        assertEquals("75", ((TextView) view.findViewById(R.id.tv_size)).getText().toString());
        assertEquals("内存过高", ((TextView) view.findViewById(R.id.tv_float_bubble_text)).getText().toString());

        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 41, 41, 0));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanAccelerateAnimationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ACCELERATE", started.getStringExtra("page"));
    }
}
