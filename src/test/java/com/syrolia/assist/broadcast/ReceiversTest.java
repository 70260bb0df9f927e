package com.syrolia.assist.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.seldeno.next.common.baserx.Bus;
import com.google.gson.reflect.TypeToken;
import com.syrolia.assist.clear.bean.UninstallPageBean;
import com.syrolia.assist.game.bean.GameSpeedBean;
import com.syrolia.assist.keepLive.KeepLiveJobService;
import com.syrolia.assist.lockScreen.view.LockScreenProtectEyeActivity;
import com.syrolia.assist.service.MobileManagerAliveService;
import com.syrolia.assist.tip.UnInstallActivity;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.utils.Sp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/** The receivers the app registers react to the system's broadcasts as the code says; the keep-alive job is scheduled. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void removedPackageLeadsToTheUninstallPromptWithItsLeftovers() throws Exception {
        File left = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.gone/cache");
        left.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(left, "a.tmp"))) {
            out.write(new byte[3000]);
        }
        final List<UninstallPageBean> prompts = new ArrayList<>();
        Bus.subscribe("unInstall", new Consumer<UninstallPageBean>() {
            @Override
            public void accept(UninstallPageBean bean) {
                prompts.add(bean);
            }
        });
        new Target26Helper(app).registerBroadCast();

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(UnInstallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, prompts.size());
        assertEquals(3000, prompts.get(0).getFileSize());
        assertTrue(prompts.get(0).getFilePaths().get(0).endsWith("Android/data/com.example.gone"));
    }

    @Test
    public void anUpdatedAppKeepsItsGameSpeedEntriesAndAnUninstalledOneLosesThemAll() {
        List<GameSpeedBean> games = new ArrayList<>();
        for (String pkg : new String[]{"com.example.game", "com.example.game", "com.example.other"}) {
            GameSpeedBean game = new GameSpeedBean();
            game.setPackageName(pkg);
            games.add(game);
        }
        Sp.put("mobile_game_speed_save_app_info", games);
        MobileBroadcastReceiver receiver = new MobileBroadcastReceiver();
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game"));

        receiver.onReceive(app, new Intent(removed).putExtra(Intent.EXTRA_REPLACING, true));
        List<GameSpeedBean> kept = Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
        }.getType());
        assertEquals(3, kept.size());

        receiver.onReceive(app, removed);
        kept = Sp.getGenericObj("mobile_game_speed_save_app_info", new TypeToken<List<GameSpeedBean>>() {
        }.getType());
        assertEquals(1, kept.size());
        assertEquals("com.example.other", kept.get(0).getPackageName());
    }

    @Test
    public void screenOffShowsTheChosenScreensaverUnlockIsHandedOnAndBootStartsTheKeepAliveService() {
        final List<String> unlocks = new ArrayList<>();
        Bus.subscribe("ACTION_USER_PRESENT", new Consumer<String>() {
            @Override
            public void accept(String s) {
                unlocks.add(s);
            }
        });
        new Target26Helper(app).registerBroadCast();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, unlocks.size());

        // The screensaver switch is off by default: the screen going off shows nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Switched on, the eye-care screensaver as chosen.
        Sp.put("isScreenProtectOn", true);
        Sp.put("lock_screen_type", 10010);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockScreenProtectEyeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        new MobileBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MobileManagerAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theKeepAliveServiceSchedulesTheKeepAliveJob() {
        Robolectric.buildService(MobileManagerAliveService.class).create();
        Intent job = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            job = KeepLiveJobService.class.getName().equals(next.getComponent().getClassName()) ? next : job;
        }
        assertNotNull("the keep-alive service starts the job service", job);
        Robolectric.buildService(KeepLiveJobService.class, job).create();
        JobInfo scheduled = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1001);
        assertEquals(15 * 60 * 1000, scheduled.getIntervalMillis());
    }
}
