package com.syrolia.assist.virus;

import static com.syrolia.assist.clear.CleanTests.await;
import static com.syrolia.assist.clear.CleanTests.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xinhu.shadu.R;
import com.syrolia.assist.bean.MobileVirusBean;
import com.syrolia.assist.utils.Sp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The scan goes through the installed apps, and the kill page removes the virus apps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VirusScanTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    private static Intent nextStarted(String className) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                return next;
            }
            if (className.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void scanFindsVirusAndPrivacyAppsAndKillUninstallsThem() throws Exception {
        Sp.put("MobileVirusBean", new Gson().fromJson("{\"data\":\"com.virus.sample,com.other.bad\"}", MobileVirusBean.class));
        install("com.virus.sample", "手电筒");
        PackageInfo reader = install("com.sms.reader", "短信助手");
        reader.requestedPermissions = new String[]{Manifest.permission.READ_SMS};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(reader);
        install("com.plain.app", "计算器");

        Robolectric.buildActivity(VirusActivity.class).setup();
        final Intent[] result = new Intent[1];
        assertTrue(await(() -> (result[0] = nextStarted(VirusKillActivity.class.getName())) != null));
        ArrayList<String> virus = result[0].getStringArrayListExtra(VirusKillActivity.EXTRA_VIRUS_APPS);
        ArrayList<String> privacy = result[0].getStringArrayListExtra(VirusKillActivity.EXTRA_PRIVACY_APPS);
        assertEquals(1, virus.size());
        assertEquals("com.virus.sample", virus.get(0));
        assertTrue(privacy.contains("com.sms.reader"));
        assertFalse(privacy.contains("com.plain.app"));

        ActivityController<VirusKillActivity> kill = Robolectric.buildActivity(VirusKillActivity.class, result[0]).setup();
        kill.get().findViewById(R.id.button_virus_app_optimize).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent uninstall = nextStarted(Intent.ACTION_DELETE);
        assertNotNull(uninstall);
        assertEquals("package:com.virus.sample", uninstall.getDataString());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.virus.sample");
        kill.pause().resume();
        assertEquals("未发现病毒应用", ((TextView) kill.get().findViewById(R.id.tv_virus_app)).getText().toString());
    }
}
