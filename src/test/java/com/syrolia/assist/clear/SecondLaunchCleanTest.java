package com.syrolia.assist.clear;

import static com.syrolia.assist.clear.CleanTests.await;
import static com.syrolia.assist.clear.CleanTests.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import com.syrolia.assist.accelerate.view.CleanGarbageAnimationActivity;
import com.syrolia.assist.main.view.SecondLaunchGarbageClearActivity;
import com.syrolia.assist.utils.CleanUtils;
import com.xinhu.shadu.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** From the second launch: the page scans, shows the junk found, and its button cleans what it counted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SecondLaunchCleanTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    @Test
    public void secondLaunchPageScansAndItsButtonCleansWhatItCounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        final File apk = write("Download/old.apk", 8192);
        SecondLaunchGarbageClearActivity activity = Robolectric.buildActivity(SecondLaunchGarbageClearActivity.class).setup().get();
        final TextView size = activity.findViewById(R.id.tv_size);
        final TextView clear = activity.findViewById(R.id.tv_clear);
        assertTrue(await(() -> !CleanUtils.isScaning && size.getText().length() > 0 && !"0".equals(size.getText().toString())
                && "一键清理加速".contentEquals(clear.getText())));

        clear.performClick();
        assertEquals(CleanGarbageAnimationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue("the clean removes the APK it counted", await(() -> !apk.exists()));
    }
}
