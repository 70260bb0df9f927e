package com.syrolia.assist.tip;

import static com.syrolia.assist.clear.CleanTests.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.clear.MediaStoreStandIn;
import com.syrolia.assist.download.view.ApkInstallReceiver;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.xinhu.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The install and uninstall prompts speak of the package the system broadcast names: its
 * downloaded APK on storage, its leftover folders.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallPromptTest {

    private static final String GAME = "com.example.game";

    private static Intent broadcast(String action) {
        return new Intent(action, Uri.parse("package:" + GAME));
    }

    @Test
    public void installPromptOffersTheDownloadedApkOfTheInstalledApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        File installed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "base.apk");
        try (FileOutputStream out = new FileOutputStream(installed)) {
            out.write(new byte[4096]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.sourceDir = installed.getPath();
        info.applicationInfo.nonLocalizedLabel = "小游戏";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // none on storage yet: no prompt
        new ApkInstallReceiver().onReceive(RuntimeEnvironment.getApplication(), broadcast(Intent.ACTION_PACKAGE_ADDED));
        assertNull(ScreensTestSupport.started(InstallTipActivity.class));

        File other = write("Download/other.apk", 1024);
        File download = write("Download/game_1.2.apk", 8192);
        PackageInfo archive = new PackageInfo();
        archive.packageName = GAME;
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = GAME;
        archive.applicationInfo.nonLocalizedLabel = "小游戏";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(download.getPath(), archive);

        new ApkInstallReceiver().onReceive(RuntimeEnvironment.getApplication(), broadcast(Intent.ACTION_PACKAGE_ADDED));
        Intent page = ScreensTestSupport.started(InstallTipActivity.class);
        assertNotNull(page);
        InstallTipActivity tip = Robolectric.buildActivity(InstallTipActivity.class, page).setup().get();
        ScreensTestSupport.pass(600);
        assertEquals("应用小游戏已安装成功，", ((TextView) tip.findViewById(R.id.tip1)).getText().toString());
        assertTrue(((TextView) tip.findViewById(R.id.tip2)).getText().toString().contains("8.0KB"));

        ((CheckBox) tip.findViewById(R.id.check_auto_clean)).setChecked(true);
        ScreensTestSupport.tap(tip.findViewById(R.id.confirm));
        assertFalse(download.exists());
        assertTrue(installed.exists());
        assertTrue(other.exists());

        // 以后自动清理 ticked: the next install's APK is cleaned with no prompt
        download = write("Download/game_1.3.apk", 4096);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(download.getPath(), archive);
        new ApkInstallReceiver().onReceive(RuntimeEnvironment.getApplication(), broadcast(Intent.ACTION_PACKAGE_ADDED));
        assertNull(ScreensTestSupport.started(InstallTipActivity.class));
        assertFalse(download.exists());
        ScreensTestSupport.pass(100);
        assertEquals("杀毒清理管家为您清理了4.0KB垃圾!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uninstallPromptOffersAndCleansTheLeftovers() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.nonLocalizedLabel = "小游戏";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ApkInstallReceiver receiver = new ApkInstallReceiver();
        // removed, and the installed-app list already rebuilt without it
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(GAME);
        MobileManagerApplication.apkInfoList = new ArrayList<>();
        // nothing left behind: no prompt
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast(Intent.ACTION_PACKAGE_REMOVED));
        assertNull(ScreensTestSupport.started(UnInstallActivity.class));

        File left = new File(Environment.getExternalStorageDirectory(), "Android/data/" + GAME);
        left.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(left, "cache.dat"))) {
            out.write(new byte[2048]);
        }
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast(Intent.ACTION_PACKAGE_REMOVED));
        Intent page = ScreensTestSupport.started(UnInstallActivity.class);
        assertNotNull(page);
        UnInstallActivity tip = Robolectric.buildActivity(UnInstallActivity.class, page).setup().get();
        ScreensTestSupport.pass(600);
        assertEquals("应用小游戏已卸载成功，", ((TextView) tip.findViewById(R.id.tip1)).getText().toString());

        ((CheckBox) tip.findViewById(R.id.check_auto_clean)).setChecked(true);
        ScreensTestSupport.tap(tip.findViewById(R.id.confirm));
        assertFalse(left.exists());
        assertTrue(tip.isFinishing());

        // 以后自动清理 ticked: the next removal's leftovers are cleaned with no prompt
        left.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(left, "cache.dat"))) {
            out.write(new byte[4096]);
        }
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast(Intent.ACTION_PACKAGE_REMOVED));
        assertNull(ScreensTestSupport.started(UnInstallActivity.class));
        assertFalse(left.exists());
        ScreensTestSupport.pass(100);
        assertEquals("杀毒清理管家为您清理了4.0KB垃圾!", ShadowToast.getTextOfLatestToast());
    }
}
