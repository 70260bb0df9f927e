package com.syrolia.assist.run;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import com.xinhu.shadu.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's manifest and resources reach Robolectric: the host the app runs in. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {

    @Test
    public void manifestAndResourcesAreLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.xinhu.shadu", app.getPackageName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("com.syrolia.assist.kp.ui.SplashActivity", launch.getComponent().getClassName());
        assertEquals(app.getString(R.string.app_name), app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString());
    }
}
