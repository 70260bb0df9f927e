package com.syrolia.assist.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.config.LegalConfig;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.service.MobileManagerAliveService;
import com.syrolia.assist.service.TaskIntentService;
import com.syrolia.assist.target26.Target26Helper;
import com.xinhu.shadu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Application's start, the user agreement and the start tasks it lets run. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /** The services the start tasks have started so far, by class name. */
    private static List<String> startedServices(ShadowApplication app, int atLeast) throws InterruptedException {
        List<String> started = new ArrayList<>();
        for (int i = 0; i < 100 && started.size() < atLeast; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            for (Intent next; (next = app.getNextStartedService()) != null; ) {
                started.add(next.getComponent().getClassName() + (next.getAction() == null ? "" : "#" + next.getAction()));
            }
            Thread.sleep(20);
        }
        return started;
    }

    /** PrefsUtil keeps the first test's preferences for the whole run: the agreement given here must not reach other tests. */
    @After
    public void forgetThePreferences() {
        ReflectionHelpers.setStaticField(PrefsUtil.class, "instance", null);
    }

    @Test
    public void agreeingRunsTheStartTasksOnlyOnce() throws Exception {
        MobileManagerApplication app = (MobileManagerApplication) RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        assertFalse(LegalConfig.isAuthUserAgreement());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new Target26Helper(activity).showUserAgreementDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confirm).performClick();

        assertTrue(LegalConfig.isAuthUserAgreement());
        List<String> started = startedServices(shadowApp, 2);
        assertTrue(started.toString(), started.contains(TaskIntentService.class.getName() + "#action_splash_config"));
        assertTrue(started.toString(), started.contains(MobileManagerAliveService.class.getName()));

        // the start tasks run once for the app's name, however often the splash asks again
        app.initData(true, app.getPackageName());
        assertEquals(new ArrayList<String>(), startedServices(shadowApp, 1));
    }

    @Test
    public void tasksRunAfterTheTasksTheyDependOn() {
        List<BaseStartupTask> sorted = TaskDispatcher.sort(new ArrayList<BaseStartupTask>(Arrays.asList(
                new ChainedInitTask(), new KeepAliveTtsTask(), new CrashHandlerTask(), new StatisticsTask(), new FirstLinkTimeTask())));
        List<Class<?>> order = new ArrayList<>();
        for (BaseStartupTask task : sorted) {
            order.add(task.getClass());
        }
        assertTrue(order.indexOf(FirstLinkTimeTask.class) < order.indexOf(ChainedInitTask.class));
        assertTrue(order.indexOf(StatisticsTask.class) < order.indexOf(KeepAliveTtsTask.class));
        // tasks with nothing to wait for keep the order they were added in
        assertTrue(order.indexOf(CrashHandlerTask.class) < order.indexOf(StatisticsTask.class));
    }
}
