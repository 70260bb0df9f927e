package com.syrolia.assist.run;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import com.seldeno.next.common.config.LegalConfig;
import com.syrolia.assist.application.MobileManagerApplication;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a run (not a test: surefire's default includes don't match the name).
 * Robolectric boots the Application from the manifest; this starts the launcher activity, or the
 * one named by -Dapp.activity (extras from -Dapp.extras="k=v;k:int=1;k:bool=true;k:long=2;k:CLASS={JSON}", a bean last),
 * follows the activities the app starts and reads steps, one a line, from -Dapp.script or stdin:
 * <pre>
 *   tap ID|TEXT      click the view with that id name, or the one showing that text (dialogs first);
 *                    a view that reacts only to touches gets a finger's down and up on what it draws nearest its centre
 *   tap ID TEXT      click the view with that id in the row that shows TEXT (a check box beside it)
 *   longtap ID|TEXT  long-press that view, or the nearest one above it that takes long presses
 *                    (tap, longtap, back, screen and tree reach an open popup menu first, as an open dialog)
 *   type ID TEXT     put TEXT into the field with that id name
 *   back             press back
 *   wait MS          let MS milliseconds pass (handlers, animations, background work, alarms)
 *   screen           print the activity, the popup menu, the dialog and the texts on screen, and the last toast
 *   tree             print the view tree (a video view with its address)
 *   shot NAME        save the screen as NAME.png under -Dapp.screens, the windows over other apps that show where they stand
 *   broadcast ACTION [k=v;...]   send a broadcast as the system would
 *   start CLASS [k=v;...]        start an activity
 *   pref STORE KEY VALUE         put a value into the app's SharedPreferences STORE (an int, true/false,
 *                                or text), as a server answer would have left it; ${server} is the stand-in server,
 *                                ${storage} the external storage root
 *   file PATH BYTES [PACKAGE [LABEL]]   a file of that size under external storage; with PACKAGE, that app's APK
 *   install PACKAGE LABEL        install (or replace) a user app (launcher entry, APK file), then PACKAGE_ADDED
 *   uninstall PACKAGE            remove it, then PACKAGE_REMOVED
 *   notify PACKAGE TEXT          the system posts that app's notification to the app's listener
 *   notifications                print the app's notifications; tapnotif ID [VIEW-ID] sends one's intent
 *   widget PROVIDER              place that home-screen widget (its provider alone is updated); tapwidget VIEW-ID clicks in it
 *   grant PERMISSION|overlay|notifications|usage    the user allows it
 *   drag ID PERCENT              move a seek bar as a finger does, or slide another view that far across
 *   wifi SSID RSSI MBPS [SSID RSSI ...], memory TOTAL_MB FREE_MB, home    the device's Wi-Fi (more networks in its scan), memory, home key
 *   push JSON                    the push service hands the app's message handler a custom message with that JSON
 *   quit
 * </pre>
 * It also does a device's part: started services, scheduled jobs and due alarms run, external storage is
 * mounted, view animations advance with the frames, pages come and go in a device's order, the battery
 * broadcast is sticky, a window over other apps is refused until `grant overlay`, web views load their pages, permission requests are answered, DownloadManager
 * downloads, an intent that another app takes is printed and that app's page covers the app's until back, and a run that begins behind the launcher first
 * does what the launcher does once the user has agreed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppSession.DeviceActivityManager.class, AppSession.DeviceWindowManager.class})
public class AppSession {

    /** The device's window manager: it refuses a window over other apps until the user allows drawing over them. */
    @org.robolectric.annotation.Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
    public static class DeviceWindowManager extends ShadowWindowManagerImpl {
        @Override
        @org.robolectric.annotation.Implementation
        public void addView(View view, android.view.ViewGroup.LayoutParams params) {
            if (overOtherApps(params) && !Settings.canDrawOverlays(view.getContext())) {
                throw new WindowManager.BadTokenException("Unable to add window -- permission denied for window type "
                        + ((WindowManager.LayoutParams) params).type);
            }
            super.addView(view, params);
        }
    }

    /** A window over other apps: a system type other than a toast. */
    private static boolean overOtherApps(android.view.ViewGroup.LayoutParams params) {
        int type = ((WindowManager.LayoutParams) params).type;
        return type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW && type != WindowManager.LayoutParams.TYPE_TOAST;
    }

    /** The device's ActivityManager: it also answers for the memory of the processes it is asked about, one record a pid. */
    @org.robolectric.annotation.Implements(ActivityManager.class)
    public static class DeviceActivityManager extends org.robolectric.shadows.ShadowActivityManager {
        @org.robolectric.annotation.Implementation
        protected android.os.Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            android.os.Debug.MemoryInfo[] infos = new android.os.Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) infos[i] = new android.os.Debug.MemoryInfo();
            return infos;
        }
    }

    public static final String LAUNCHER = "com.android.launcher3";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** A page opened for a result: the page that opened it and the request code. */
    private final Map<Activity, Map.Entry<ActivityController<? extends Activity>, Integer>> openers = new HashMap<>();
    /** Another app's page over the app: the page that opened it and the request code (-1 for none); back closes it. */
    private Map.Entry<ActivityController<? extends Activity>, Integer> away;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<String, Integer> lastStartIds = new HashMap<>();
    private final Set<Integer> jobsRun = new HashSet<>();
    private final List<View> widgets = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private boolean behind, agreed, background;
    /** The app's last page once none is left (its shadow still reads what the app starts). */
    private Activity closed;
    private int startId, notificationId, widgetId, pushId;

    /** The stand-in for the maker's servers, started before the Application boots. */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    @Test
    @Config(shadows = DeviceWifiManager.class)
    public void session() throws Exception {
        DebugSignature.install(app);
        DeviceCipher.install(); // Bugly's upload cipher, as a device takes it
        System.out.println("app> server " + System.getProperty("app.server.url"));
        storage();
        // frames come every frame delay as on a device, so an endless animation can't hold up a step
        ShadowChoreographer.setPaused(true);
        // the device's media provider, which Robolectric lacks
        Robolectric.setupContentProvider(com.syrolia.assist.clear.MediaStoreStandIn.class, "media");
        launcher();
        // the app's own icon from its manifest, as the device's package manager gives it
        Shadows.shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getApplicationInfo().loadIcon(app.getPackageManager()));
        // its settings app, whose usage-access page an app opens for a result
        ResolveInfo usage = new ResolveInfo();
        usage.activityInfo = new android.content.pm.ActivityInfo();
        usage.activityInfo.packageName = "com.android.settings";
        usage.activityInfo.name = "com.android.settings.Settings$UsageAccessSettingsActivity";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), usage);
        usage(android.app.AppOpsManager.MODE_DEFAULT); // usage access: the device's default until the user grants it
        // its back camera, whose flash is the torch
        Shadows.shadowOf(app.getSystemService(android.hardware.camera2.CameraManager.class)).addCamera("0", org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics());
        // its battery state from boot, as a device always has one: 80%, discharging
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_DISCHARGING));
        String first = System.getProperty("app.activity", "");
        behind = !first.isEmpty();
        Intent intent = first.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : extras(new Intent().setClassName(app, first), System.getProperty("app.extras", ""));
        start(intent, -1);
        String script = System.getProperty("app.script", "");
        BufferedReader in = new BufferedReader(script.isEmpty() ? new InputStreamReader(System.in) : new FileReader(script));
        File screens = new File(System.getProperty("app.screens", "target/screens"));
        screens.mkdirs();
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+", 3), all = line.split("\\s+");
            String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
            System.out.println("app> " + line);
            try {
                switch (w[0]) {
                    case "quit": return;
                    case "tap": click(w.length > 2 && id(w[1]) != 0 ? near(w[1], find(w[2])) : find(arg)); break;
                    case "longtap": longClick(find(arg)); break;
                    case "type": ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                    case "back": back(); break;
                    case "wait": pass(Long.parseLong(arg)); break;
                    case "screen": screen(); break;
                    case "tree": if (!stack.isEmpty()) dump(root(), ""); for (View v : overlays()) dump(v, "(over other apps) "); break;
                    case "shot": System.out.println("app> wrote " + shot(new File(screens, arg + ".png"))); break;
                    case "broadcast": broadcast(extras(new Intent(w[1]), w.length > 2 ? w[2] : "")); break;
                    case "pref": pref(app, line.replace("${server}", System.getProperty("app.server.url"))
                            .replace("${storage}", Environment.getExternalStorageDirectory().getPath()).split("\\s+", 4)); break;
                    case "start": {
                        behind = true;
                        Intent page = extras(new Intent().setClassName(app, w[1]), w.length > 2 ? w[2] : "");
                        if (stack.isEmpty()) app.startActivity(page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); // from the launcher, as a new task
                        else activity().startActivity(page);
                        break;
                    }
                    case "file": file(new File(Environment.getExternalStorageDirectory(), w[1]), Long.parseLong(all[2]), all.length > 3 ? all[3] : null, all.length > 4 ? line.split("\\s+", 5)[4] : null); break;
                    case "install": install(w[1], w.length > 2 ? w[2] : w[1]); break;
                    case "uninstall": uninstall(w[1]); break;
                    case "notify": notify(w[1], w.length > 2 ? w[2] : ""); break;
                    case "notifications": notifications(); break;
                    case "tapnotif": tapnotif(Integer.parseInt(w[1]), w.length > 2 ? w[2] : null); break;
                    case "widget": widget(w[1]); break;
                    case "tapwidget": click(findIn(widgets, arg)); break;
                    case "grant": grant(w[1]); break;
                    case "drag": drag(find(w[1]), Integer.parseInt(w[2])); break;
                    case "wifi": wifi(all[1], Integer.parseInt(all[2]), Integer.parseInt(all[3]), Arrays.copyOfRange(all, 4, all.length)); break;
                    case "memory": memory(Long.parseLong(all[1]), Long.parseLong(all[2])); break;
                    case "home": home(); break;
                    case "push": push(arg); break;
                    default: System.out.println("app> unknown step: " + w[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("app> error: " + e);
                e.printStackTrace(System.out);
            }
            pass(0);
        }
    }

    private Activity activity() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity: the launcher is in front");
        return stack.peek().get();
    }

    /** Opens a page; with a request code of 0 or more, its result goes back to the page that opened it. */
    private void start(Intent intent, int requestCode) throws ClassNotFoundException {
        if (!intent.getComponent().getPackageName().equals(app.getPackageName())) {
            cover("opened another app: " + intent.getComponent().flattenToShortString(), intent.getComponent().getPackageName(), requestCode);
            return;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // as on a device: the covered page pauses, the new one is created and resumed, then the covered one stops
        ActivityController<? extends Activity> covered = stack.peek();
        boolean shown = covered != null && !background;
        if (shown) covered.pause();
        background = false;
        front(app.getPackageName());
        if (behind) agree();
        task(intent.getComponent());
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        if (requestCode >= 0 && covered != null) openers.put(activity(), new java.util.AbstractMap.SimpleEntry<>(covered, requestCode));
        if (shown) covered.saveInstanceState(new android.os.Bundle()).stop();
        if (covered != null && covered.get().isFinishing()) {
            stack.remove(covered);
            covered.destroy();
        }
        System.out.println("app> started " + cls.getName());
    }

    /** Runs what is due on the main thread, follows started and finished activities. */
    private void pass(long ms) throws Exception {
        long left = ms;
        do {
            long step = Math.min(left, 100);
            // in steps of a frame or less, so that a task reposting itself after each run keeps its pace
            for (long t = 0; t < step; t += 10) ShadowLooper.idleMainLooper(Math.min(10, step - t), TimeUnit.MILLISECONDS);
            if (step == 0) ShadowLooper.idleMainLooper();
            frames();
            device();
            pages();
            // as on a device, a started service's work and a due alarm run once a finished page has left the front
            services();
            alarms();
            pages();
            // the app's clock moves MS in all; background threads get at least as long
            left -= step;
            Thread.sleep(step);
        } while (left > 0);
    }

    /** Opens the pages the app started and closes the finished ones, as a device does. */
    private void pages() throws Exception {
        // pages started together open in the order they were started (the shadow answers newest first)
        for (Deque<org.robolectric.shadows.ShadowActivity.IntentForResult> started = new ArrayDeque<>(); ; started.clear()) {
            while (Shadows.shadowOf(app).getNextStartedActivity() != null) started.push(Shadows.shadowOf(stack.isEmpty() ? closed : activity()).getNextStartedActivityForResult());
            if (started.isEmpty()) break;
            for (org.robolectric.shadows.ShadowActivity.IntentForResult next : started) {
                if (next.intent.getComponent() != null) start(next.intent, next.requestCode);
                else sent(next.intent, next.requestCode);
                ShadowLooper.idleMainLooper();
            }
        }
        while (!stack.isEmpty() && activity().isFinishing()) {
            // as on a device: the page below restarts and resumes before the finished one stops and is destroyed
            ActivityController<? extends Activity> finished = stack.pop().pause();
            System.out.println("app> finished, " + (stack.isEmpty() ? "no activity left: the launcher is in front" : "back to " + activity().getClass().getName()));
            if (stack.isEmpty()) {
                // as on a device: the process and its services go on in the background
                Shadows.shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.emptyList());
                background = true;
                front(LAUNCHER);
                closed = finished.stop().destroy().get();
                break;
            }
            task(activity().getComponentName());
            // its result goes to the page that opened it for one: for an app that targets API 28, before that page restarts
            Map.Entry<ActivityController<? extends Activity>, Integer> opener = openers.remove(finished.get());
            if (opener != null && stack.contains(opener.getKey())) Shadows.shadowOf(opener.getKey().get()).internalCallDispatchActivityResult(null,
                    opener.getValue(), Shadows.shadowOf(finished.get()).getResultCode(), Shadows.shadowOf(finished.get()).getResultIntent());
            if (away != null && away.getKey() == stack.peek()) background = true; // another app's page still covers it
            else stack.peek().restart().resume();
            finished.stop().destroy();
        }
    }

    /** Before the first activity behind the launcher: what the launcher does once its check has passed and the user has agreed. */
    private void agree() {
        if (agreed) return;
        agreed = true;
        LegalConfig.authUserAgreement();
        com.syrolia.assist.startup.UmengPushHelper.initUMengPush(app);
        com.syrolia.assist.startup.UmengPushHelper.doUmengPush(app);
        MobileManagerApplication.getInstance().initData(true, app.getPackageName());
        // the launcher's onStart lists the user's apps once the user has agreed
        if (MobileManagerApplication.apkInfoList.isEmpty()) MobileManagerApplication.apkInfoList = com.syrolia.assist.utils.MobileAppUtil.getUserApp(app);
    }

    /** External storage as a device has it: mounted, under a root whose name no clean rule matches. */
    public static File storage() throws java.io.IOException {
        java.nio.file.Path root = RuntimeEnvironment.getTempDirectory().create("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return root.toFile();
    }

    /** Runs the services the app started or stopped and the jobs it scheduled, as Android does. */
    private void services() throws Exception {
        for (Intent s; (s = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            lastStartIds.put(s.getComponent().getClassName(), ++startId);
            service(s).withIntent(s).startCommand(0, startId);
        }
        for (Intent s; (s = Shadows.shadowOf(app).getNextStoppedService()) != null; ) {
            if (services.containsKey(s.getComponent().getClassName())) services.remove(s.getComponent().getClassName()).destroy();
        }
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (jobsRun.add(job.getId())) ((JobService) service(new Intent().setComponent(job.getService())).get()).onStartJob(new JobParameters(null, null,
                    job.getId(), job.getExtras(), job.getTransientExtras(), job.getClipData(), job.getClipGrantFlags(), false, false, false, null, null, null));
        }
        for (String name : new ArrayList<>(services.keySet())) {
            ShadowService shadow = Shadows.shadowOf(services.get(name).get());
            int last = lastStartIds.getOrDefault(name, 0), id = Math.max(shadow.getStopSelfId(), shadow.getStopSelfResultId());
            if (shadow.isStoppedBySelf() && (id <= 0 || id == last)) services.remove(name).destroy();
        }
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (ServiceController<? extends Service> c : services.values()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, c.get().getClass());
            info.started = true;
            running.add(info);
        }
        Shadows.shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
    }

    /** Alarms go off once their time has come, on the clock their type names. */
    private void alarms() {
        ShadowAlarmManager alarms = Shadows.shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            long now = a.getType() == AlarmManager.RTC || a.getType() == AlarmManager.RTC_WAKEUP ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
            if (a.getTriggerAtMs() > now) continue;
            System.out.println("app> alarm " + (a.operation != null ? Shadows.shadowOf(a.operation).getSavedIntent() : a.getTag()));
            alarms.fireAlarm(a);
        }
    }

    private ServiceController<? extends Service> service(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        if (!services.containsKey(name)) {
            services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent));
            services.get(name).create();
            System.out.println("app> service " + name);
        }
        return services.get(name);
    }

    /** Draws the windows in which a view animation runs, as a device's frames do, so that it advances and ends. */
    private void frames() {
        for (View root : windows()) {
            if (!root.isAttachedToWindow() || !animating(root)) continue;
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ALPHA_8)));
        }
    }

    private static boolean animating(View v) {
        if (v.getAnimation() != null && !v.getAnimation().hasEnded()) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (animating(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** The app's windows: activities, dialogs and what it shows over other apps. */
    private List<View> windows() {
        return new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews());
    }

    private List<View> overlays() {
        List<View> out = new ArrayList<>();
        for (View v : windows()) {
            if (overOtherApps(v.getLayoutParams())) out.add(v);
        }
        return out;
    }

    private static void broadcast(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (java.util.Arrays.asList(Intent.ACTION_BATTERY_CHANGED, WifiManager.WIFI_STATE_CHANGED_ACTION, WifiManager.NETWORK_STATE_CHANGED_ACTION,
                ConnectivityManager.CONNECTIVITY_ACTION).contains(intent.getAction())) app.sendStickyBroadcast(intent);
        else app.sendBroadcast(intent);
    }

    private static void file(File file, long bytes) throws java.io.IOException {
        file.getParentFile().mkdirs();
        try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
    }

    /** A file on storage; with a package, an APK file that is that app's install package (with its label, if given). */
    private void file(File file, long bytes, String pkg, String label) throws java.io.IOException {
        file(file, bytes);
        if (pkg == null) return;
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = pkg;
        archive.applicationInfo.nonLocalizedLabel = label;
        Shadows.shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getPath(), archive);
    }

    /** A user app with a launcher entry and its APK file, installed as a store would, then PACKAGE_ADDED. */
    private void install(String pkg, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        File apk = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("app-" + pkg).toFile(), "base.apk");
        file(apk, 4 << 20);
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        pm.installPackage(info);
        pm.setApplicationIcon(pkg, app.getPackageManager().getDefaultActivityIcon()); // no icon of its own: the system's default
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    private void uninstall(String pkg) {
        Shadows.shadowOf(app.getPackageManager()).deletePackage(pkg);
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
    }

    /** The app's notification listener, bound as the system binds it once the user allows it. */
    private NotificationListenerService listener() throws Exception {
        ComponentName name = listenerName();
        if (!app.getSystemService(NotificationManager.class).isNotificationListenerAccessGranted(name)) return null;
        boolean bound = services.containsKey(name.getClassName());
        NotificationListenerService listener = (NotificationListenerService) service(new Intent().setComponent(name)).get();
        if (!bound) listener.onListenerConnected();
        return listener;
    }

    /** The service the manifest declares as the app's notification listener. */
    private ComponentName listenerName() {
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        return new ComponentName(app, found.get(0).serviceInfo.name);
    }

    /** The system posts a notification of that app to the app's notification listener. */
    private void notify(String pkg, String text) throws Exception {
        NotificationListenerService listener = listener();
        if (listener == null) {
            System.out.println("app> no notification access: the listener is not bound (grant notifications)");
            return;
        }
        Intent open = app.getPackageManager().getLaunchIntentForPackage(pkg);
        Notification n = new Notification.Builder(app, "default").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(label(pkg)).setContentText(text).setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(app, 0, open != null ? open : new Intent(), PendingIntent.FLAG_IMMUTABLE)).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, ++notificationId, null, 0, 0, n, android.os.Process.myUserHandle(), null, System.currentTimeMillis());
        Shadows.shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
    }

    private String label(String pkg) {
        try {
            return app.getPackageManager().getApplicationLabel(app.getPackageManager().getApplicationInfo(pkg, 0)).toString();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }

    private void notifications() {
        for (StatusBarNotification sbn : Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications()) {
            Notification n = sbn.getNotification();
            System.out.println("app> notification " + sbn.getId() + ": " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            if (n.contentView != null) texts(remote(n.contentView));
        }
    }

    /** Sends a notification's content intent, or the click intent of one of its views. */
    private void tapnotif(int id, String view) throws Exception {
        Notification n = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
        if (n == null) System.out.println("app> no notification " + id);
        else if (view == null) n.contentIntent.send();
        else click(findIn(Collections.singletonList(remote(n.contentView)), view));
    }

    /** A notification's or widget's views as the system shows them: a click sends the view's intent. */
    private View remote(RemoteViews views) {
        return views.apply(app, null, (v, intent, response) -> {
            try {
                intent.send(app, 0, response.getLaunchOptions(v).first);
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
            return true;
        });
    }

    /** Places a home-screen widget: ids from AppWidgetManager, then APPWIDGET_UPDATE to the provider, as a launcher does. */
    private void widget(String provider) throws Exception {
        ComponentName name = new ComponentName(app, provider);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        Shadows.shadowOf(manager).bindAppWidgetId(++widgetId, name);
        int[] ids = manager.getAppWidgetIds(name);
        // to that provider only, as the system delivers an explicit broadcast (the shadow would hand it to every matching filter)
        ((android.content.BroadcastReceiver) Class.forName(provider).newInstance()).onReceive(app,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(name).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        pass(100); // the update waits behind the next frame, as on a device
        System.out.println("app> widget ids " + Arrays.toString(ids));
        widgets.clear();
        for (int id : ids) {
            Object info = ReflectionHelpers.<Map<Integer, Object>>getField(Shadows.shadowOf(manager), "widgetInfos").get(id);
            RemoteViews views = ReflectionHelpers.getField(info, "lastRemoteViews");
            if (views != null) widgets.add(remote(views));
        }
        for (View v : widgets) texts(v);
    }

    private void grant(String what) throws Exception {
        if (what.equals("overlay")) ShadowSettings.setCanDrawOverlays(true);
        else if (what.equals("usage")) usage(android.app.AppOpsManager.MODE_ALLOWED);
        else if (!what.equals("notifications")) Shadows.shadowOf(app).grantPermissions(what);
        else {
            ComponentName name = listenerName();
            Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", name.flattenToString());
            Shadows.shadowOf(app.getSystemService(NotificationManager.class)).setNotificationListenerAccessGranted(name, true);
            listener();
        }
    }

    private void usage(int mode) {
        Shadows.shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** A finger puts the seek bar's thumb at PERCENT of its track and lifts; another view it slides that far across from its left edge. */
    private static void drag(View v, int percent) {
        laidOut(v.getRootView());
        if (!(v instanceof SeekBar)) {
            touch(v, 1, 1 + (v.getWidth() - 2) * percent / 100f, v.getHeight() / 2f);
            return;
        }
        SeekBar bar = (SeekBar) v;
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
        }
    }

    /** A finger on the view from FROM to TO (its own x) at Y, sent through its window as the screen sends it: down, moves, up. */
    private static void touch(View v, float from, float to, float y) {
        int[] at = new int[2];
        laidOut(v.getRootView());
        v.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        int moves = from == to ? 0 : 5;
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= moves ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float x = at[0] + from + (moves == 0 ? 0 : (to - from) * Math.min(i, moves) / moves);
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, at[1] + y, 0));
        }
    }

    /** The device's WifiManager: a network's signal level is the one its own RSSI means (none at -100 dBm or below, full at -55 dBm or above). */
    @org.robolectric.annotation.Implements(WifiManager.class)
    public static class DeviceWifiManager extends ShadowWifiManager {
        @org.robolectric.annotation.Implementation
        protected static int calculateSignalLevel(int rssi, int numLevels) {
            return Math.max(0, Math.min(numLevels - 1, (rssi + 100) * (numLevels - 1) / 45));
        }
    }

    /** The device is on that Wi-Fi network, and sees the others (SSID, RSSI pairs; an SSID ending in * is open) in its scan: Wi-Fi on, connection info, then the network-state broadcasts. */
    public static void wifi(String ssid, int rssi, int mbps, String... others) {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID(ssid);
        Shadows.shadowOf(info).setRssi(rssi);
        Shadows.shadowOf(info).setLinkSpeed(mbps);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        // the signal level that RSSI means, for a caller without DeviceWifiManager: none at -100 dBm or below, full at -55 dBm or above
        ShadowWifiManager.setSignalLevelInPercent(Math.max(0, Math.min(1, (rssi + 100) / 45f)));
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        List<android.net.wifi.ScanResult> scan = new ArrayList<>();
        scan.add(org.robolectric.shadows.ShadowScanResult.newInstance(ssid, "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", rssi, 2437));
        for (int i = 0; i + 1 < others.length; i += 2) {
            // an SSID ending in * is an open network (no password), named without the *
            boolean open = others[i].endsWith("*");
            scan.add(org.robolectric.shadows.ShadowScanResult.newInstance(open ? others[i].substring(0, others[i].length() - 1) : others[i],
                    String.format("00:00:00:00:00:%02x", 2 + i / 2), open ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]", Integer.parseInt(others[i + 1]), 2437));
        }
        Shadows.shadowOf(wifi).setScanResults(scan);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network).putExtra(WifiManager.EXTRA_WIFI_INFO, info));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
        broadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    private void memory(long totalMb, long freeMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = totalMb << 20;
        info.availMem = freeMb << 20;
        info.threshold = info.totalMem / 10;
        info.lowMemory = info.availMem < info.threshold;
        Shadows.shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    /** The home key: the app leaves the screen and goes to the background, the launcher comes to the front. */
    private void home() {
        if (!background) stack.peek().userLeaving().pause().saveInstanceState(new android.os.Bundle()).stop();
        background = true;
        front(LAUNCHER);
    }

    /** The push service delivers a custom message (its custom field that JSON) to the handler the app set on PushAgent. */
    private void push(String json) {
        com.umeng.message.UmengMessageHandler handler = com.umeng.message.PushAgent.getInstance(app).getMessageHandler();
        if (handler == null) {
            System.out.println("app> no push handler set");
            return;
        }
        com.umeng.message.entity.UMessage msg = new com.umeng.message.entity.UMessage();
        msg.msg_id = "push" + (++pushId);
        msg.display_type = "custom";
        msg.custom = json;
        handler.handleMessage(app, msg);
    }

    /** The app's task as a device reports it to the app (getRunningTasks on API 21+: its own task): the activity on top. */
    private void task(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        Shadows.shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** The device's launcher, the home screen that the home key brings to the front. */
    public static void launcher() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new android.content.pm.ActivityInfo();
        home.activityInfo.packageName = LAUNCHER;
        home.activityInfo.name = LAUNCHER + ".Launcher";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
    }

    /** The app in front is the one last used, as the device's usage stats tell it. */
    public static void front(String pkg) {
        long now = System.currentTimeMillis();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now).setLastTimeStamp(now).setLastTimeUsed(now).build());
    }

    private static void pref(Application app, String[] w) {
        android.content.SharedPreferences.Editor e = app.getSharedPreferences(w[1], 0).edit();
        if (w[3].matches("-?\\d{1,9}")) e.putInt(w[2], Integer.parseInt(w[3]));
        else if (w[3].equals("true") || w[3].equals("false")) e.putBoolean(w[2], Boolean.parseBoolean(w[3]));
        else e.putString(w[2], w[3]);
        e.commit();
    }

    /** Extras k=v;k:int=1;k:long=2;k:bool=true; a Serializable bean k:CLASS={JSON} comes last, as its JSON may hold ';'. ${server} is expanded. */
    private static Intent extras(Intent intent, String spec) {
        spec = spec.replace("${server}", System.getProperty("app.server.url"));
        int bean = spec.indexOf("={");
        List<String> kvs = new ArrayList<>(Arrays.asList((bean < 0 ? spec : spec.substring(0, bean)).split(";")));
        if (bean >= 0) kvs.set(kvs.size() - 1, kvs.get(kvs.size() - 1) + spec.substring(bean));
        for (String kv : kvs) {
            int eq = kv.indexOf('=');
            if (eq < 0) continue;
            String key = kv.substring(0, eq).trim(), value = kv.substring(eq + 1);
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else if (key.contains(":")) intent.putExtra(key.substring(0, key.indexOf(':')), (java.io.Serializable) new com.google.gson.Gson().fromJson(value,
                    ReflectionHelpers.loadClass(AppSession.class.getClassLoader(), key.substring(key.indexOf(':') + 1))));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    /** A back key press, down then up, as the system sends it: an open dialog first, else the activity. */
    private void back() {
        if (background && away != null && away.getKey() == stack.peek()) {
            // the other app's page closes with no result of its own: a page that opened it for one gets RESULT_CANCELED as it comes back
            System.out.println("app> back from another app's page");
            background = false;
            front(app.getPackageName());
            if (away.getValue() >= 0) Shadows.shadowOf(activity()).internalCallDispatchActivityResult(null, away.getValue(), Activity.RESULT_CANCELED, null);
            stack.peek().restart().resume();
            away = null;
            return;
        }
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            android.view.KeyEvent key = new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK);
            if (popup() != null) popup().dispatchKeyEvent(key);
            else if (dialog() != null) dialog().dispatchKeyEvent(key);
            else activity().dispatchKeyEvent(key);
        }
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        android.content.Context owner = owner(d.getContext());
        return owner instanceof android.app.Activity && owner != activity() ? null : d;
    }

    private static android.content.Context owner(android.content.Context owner) {
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof android.app.Activity))
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        return owner;
    }

    /** The page's open popup window (a menu), the newest: reached first, as an open dialog is. */
    private View popup() {
        View found = null;
        for (View v : stack.isEmpty() ? Collections.<View>emptyList() : windows()) {
            if (v.getClass().getEnclosingClass() == android.widget.PopupWindow.class && owner(v.getContext()) == activity()) found = v;
        }
        return found;
    }

    private View root() {
        Dialog d = dialog();
        return popup() != null ? popup() : d != null ? d.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    private View find(String idOrText) {
        // with no page left, the windows over other apps alone
        List<View> roots = stack.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(root(), activity().getWindow().getDecorView()));
        roots.addAll(overlays());
        return findIn(roots, idOrText);
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** The view with that id in the row (the nearest parent) that holds the given view: the check box beside a text. */
    private View near(String id, View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.findViewById(id(id)) != null) return p.findViewById(id(id));
        }
        throw new IllegalArgumentException("no view " + id + " beside it");
    }

    private static View findIn(List<View> roots, String idOrText) {
        View found = null;
        for (View r : roots) {
            int id = r.getResources().getIdentifier(idOrText, "id", r.getContext().getPackageName());
            found = id != 0 ? r.findViewById(id) : null;
            if (found == null) found = byText(r, idOrText);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("no view with id or text " + idOrText);
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (text.contentEquals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void click(View v) {
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        if (c.isClickable() || v.hasOnClickListeners()) (c.isClickable() ? c : v).performClick();
        else { // it reacts to touches only: a finger's down and up on what it shows, nearest its centre (a packet falling in a rain)
            float[] at = drawn(v);
            touch(v, at[0], at[0], at[1]);
        }
    }

    /** A long press on the view, or on the nearest one above it that takes long presses. */
    private static void longClick(View v) {
        View c = v;
        while (!c.isLongClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        c.performLongClick();
    }

    /** The point the view draws nearest its centre, as a finger aims at what it sees; its centre when nothing is drawn. */
    private static float[] drawn(View v) {
        laidOut(v.getRootView());
        int w = Math.max(1, v.getWidth()), h = Math.max(1, v.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        float[] at = {w / 2f, h / 2f};
        double best = Double.MAX_VALUE;
        for (int i = 0; i < px.length; i++) {
            double d = Math.hypot(i % w + 0.5 - w / 2f, i / w + 0.5 - h / 2f);
            if (px[i] >>> 24 >= 0x80 && d < best) {
                best = d;
                at = new float[] {i % w + 0.5f, i / w + 0.5f};
            }
        }
        return at;
    }

    private void screen() {
        if (stack.isEmpty()) System.out.println("app> no activity: the launcher is in front");
        else {
            if (background && away != null && away.getKey() == stack.peek()) System.out.println("app> another app's page is in front of:");
            System.out.println("app> activity " + activity().getClass().getName());
            if (popup() != null) {
                System.out.println("app> popup:");
                texts(popup());
                System.out.println("app> under it:");
            }
            if (dialog() != null) {
                System.out.println("app> dialog:");
                texts(dialog().getWindow().getDecorView());
                System.out.println("app> under it:");
            }
            texts(activity().getWindow().getDecorView());
            pageTexts(activity().getWindow().getDecorView());
        }
        for (View v : overlays()) {
            System.out.println("app> over other apps:");
            texts(v);
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("app> last toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("app>   " + ((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The screen: the app's page in front (its dialog, its popup), else the launcher's plain background; the windows over other apps on top. */
    private File shot(File out) throws Exception {
        android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
        Bitmap b = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        if (stack.isEmpty() || background) canvas.drawColor(0xff2e4a62);
        else {
            laidOut(activity().getWindow().getDecorView()).draw(canvas);
            if (dialog() != null) {
                canvas.drawColor(0x99000000);
                place(canvas, dialog().getWindow().getDecorView());
            }
            if (popup() != null) place(canvas, popup());
        }
        for (View v : overlays()) if (v.getVisibility() == View.VISIBLE) place(canvas, v);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out.getAbsoluteFile();
    }

    /** Draws a window where the window manager puts it: by its gravity and offsets, on the screen. */
    private static void place(Canvas canvas, View window) {
        laidOut(window);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
        android.graphics.Rect at = new android.graphics.Rect();
        android.graphics.Rect screen = new android.graphics.Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        android.view.Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), screen, lp.x, lp.y, at);
        // kept on the screen, unless it asks to go past its edges
        if ((lp.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0) android.view.Gravity.applyDisplay(lp.gravity, screen, at);
        canvas.save();
        canvas.translate(at.left, at.top);
        window.draw(canvas);
        canvas.restore();
    }

    /** A window that opened after the last frame is laid out as its first frame would, before it is drawn or touched. */
    private static View laidOut(View root) {
        if (!root.isLaidOut() && root.getParent() != null) ReflectionHelpers.callInstanceMethod(root.getParent(), "doTraversal");
        return root;
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v instanceof android.widget.VideoView) { // the host decodes no frames: what it was given, and whether it plays
            org.robolectric.shadows.ShadowVideoView video = Shadows.shadowOf((android.widget.VideoView) v);
            String address = video.getVideoURIString() != null ? video.getVideoURIString() : video.getVideoPath();
            text = " [video: " + (address == null ? "none" : address + (video.getCurrentVideoState() == org.robolectric.shadows.ShadowVideoView.START ? ", playing" : ", not playing")) + "]";
        }
        System.out.println("app> " + indent + v.getClass().getSimpleName() + id + text + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private final Map<android.webkit.WebView, String> loaded = new java.util.WeakHashMap<>(), pages = new java.util.WeakHashMap<>();
    private final Set<Object> answered = Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private long downloaded = -1; // the last request carried out: DownloadManager numbers them from 0 here

    /** What the device does besides the app between frames: web pages load, permission prompts answer, downloads run. */
    private void device() throws Exception {
        for (View root : windows()) load(root);
        permissions();
        downloads();
    }

    /**
     * A connection to the URL as this machine makes it: the maker's hosts (and the fixed IP the code names) reach the
     * stand-in server under the same path, as a hosts file pointing them at this machine would; other hosts can't be reached.
     */
    private static java.net.URLConnection open(String url) throws java.io.IOException {
        String server = System.getProperty("app.server.url"), host = String.valueOf(Uri.parse(url).getHost());
        if (!url.startsWith(server) && (host.endsWith(".example") || host.matches("[\\d.]+"))) {
            url = server + url.replaceFirst("^\\w+://[^/]*/?", "");
        }
        if (!url.startsWith(server)) throw new java.net.UnknownHostException(host);
        return new java.net.URL(url).openConnection();
    }

    /**
     * A web view that was told to load a URL loads it, as a device's engine does: fetched, then its clients are called;
     * what is no page goes to its download listener.
     */
    private void load(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) load(((ViewGroup) v).getChildAt(i));
        if (!(v instanceof android.webkit.WebView)) return;
        android.webkit.WebView view = (android.webkit.WebView) v;
        String url = Shadows.shadowOf(view).getLastLoadedUrl();
        if (url == null || url.equals(loaded.put(view, url)) || !url.startsWith("http")) return;
        android.webkit.WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        android.webkit.WebChromeClient chrome = Shadows.shadowOf(view).getWebChromeClient();
        String html = null;
        android.webkit.WebResourceResponse httpError = null;
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) open(url);
            String type = String.valueOf(c.getContentType());
            android.webkit.DownloadListener download = Shadows.shadowOf(view).getDownloadListener();
            // an HTTP error is never downloaded: its body is shown as the page, and the client told of it
            if (download != null && c.getResponseCode() < 400 && !type.startsWith("text/")) {
                download.onDownloadStart(url, view.getSettings().getUserAgentString(), "", type, c.getContentLengthLong());
                return;
            }
            byte[] body = (c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
            html = new String(body, java.nio.charset.StandardCharsets.UTF_8);
            if (c.getResponseCode() >= 400) httpError = new android.webkit.WebResourceResponse(type.split(";")[0], "utf-8", c.getResponseCode(),
                    c.getResponseMessage(), null, new java.io.ByteArrayInputStream(body));
        } catch (java.io.IOException e) {
            System.out.println("app> page not loaded: " + url + " (" + e + ")");
        }
        if (client != null) client.onPageStarted(view, url, null);
        if (httpError != null && client != null) client.onReceivedHttpError(view, request(url), httpError);
        if (html == null) {
            if (client != null) client.onReceivedError(view, request(url), new android.webkit.WebResourceError() {
                public int getErrorCode() {
                    return android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
                }

                public CharSequence getDescription() {
                    return "net::ERR_NAME_NOT_RESOLVED";
                }
            });
        } else {
            pages.put(view, html.replaceAll("(?is)<(script|style|title)\\b.*?</\\1>|<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            java.util.regex.Matcher title = java.util.regex.Pattern.compile("(?is)<title>(.*?)</title>").matcher(html);
            if (chrome != null) chrome.onProgressChanged(view, 100);
            if (chrome != null && title.find()) chrome.onReceivedTitle(view, title.group(1).trim());
        }
        if (client != null) client.onPageFinished(view, url);
    }

    /** The main-frame GET of that URL, as the engine describes a request to its client. */
    private static android.webkit.WebResourceRequest request(String url) {
        return (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(AppSession.class.getClassLoader(),
                new Class<?>[] {android.webkit.WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url)
                        : m.getName().equals("getMethod") ? "GET" : m.getReturnType() == boolean.class ? m.getName().equals("isForMainFrame") : null);
    }

    /** The text of each loaded page shown on screen. */
    private void pageTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (pages.containsKey(v)) System.out.println("app>   [page] " + pages.get(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) pageTexts(((ViewGroup) v).getChildAt(i));
    }

    /** A page's runtime permission request gets the user's answer and its result: granted if a grant step gave it, else denied. */
    private void permissions() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(a).getLastRequestedPermission();
            if (asked == null || !answered.add(asked)) continue;
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = a.checkSelfPermission(asked.requestedPermissions[i]);
                System.out.println("app> asked for " + asked.requestedPermissions[i] + ": " + (results[i] == 0 ? "granted" : "denied"));
            }
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }
    }

    /** Requests handed to DownloadManager are carried out as the system does: fetched to their destination, then ACTION_DOWNLOAD_COMPLETE. */
    private void downloads() throws java.io.IOException {
        android.app.DownloadManager manager = app.getSystemService(android.app.DownloadManager.class);
        for (android.app.DownloadManager.Request request; (request = Shadows.shadowOf(manager).getRequest(downloaded + 1)) != null; ) {
            downloaded++;
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest r = Shadows.shadowOf(request);
            byte[] body;
            try (java.io.InputStream in = open(r.getUri().toString()).getInputStream()) {
                body = in.readAllBytes();
            } catch (java.io.IOException e) {
                body = null;
            }
            File to = r.getDestination() != null ? new File(r.getDestination().getPath()) : new File(app.getCacheDir(), r.getUri().getLastPathSegment());
            if (body != null) {
                to.getParentFile().mkdirs();
                java.nio.file.Files.write(to.toPath(), body);
                r.setTotalSize(body.length);
                r.setBytesSoFar(body.length);
            }
            r.setStatus(body != null ? android.app.DownloadManager.STATUS_SUCCESSFUL : android.app.DownloadManager.STATUS_FAILED);
            System.out.println("app> downloaded " + r.getUri() + (body != null ? " to " + to : ": not reachable"));
            broadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                    .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, downloaded));
        }
    }

    /** An intent with no component: the app's page that takes it opens, else it is sent to another app (printed). */
    private void sent(Intent intent, int requestCode) throws ClassNotFoundException {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return; // the prompt: permissions() answers it
        ResolveInfo page = app.getPackageManager().resolveActivity(intent, 0);
        if (page != null && page.activityInfo.packageName.equals(app.getPackageName())) {
            start(new Intent(intent).setClassName(app, page.activityInfo.name), requestCode);
        } else {
            cover("sent to another app: " + intent.getAction() + " " + intent.getDataString() + (intent.getType() != null ? " " + intent.getType() : ""),
                    page != null ? page.activityInfo.packageName : "android", requestCode);
        }
    }

    /**
     * Another app's page (the installer, the browser, a settings page, a launched app) comes to the front as on a device:
     * the app's page pauses and stops, and back returns to it.
     */
    private void cover(String sent, String pkg, int requestCode) {
        System.out.println("app> " + sent);
        if (stack.isEmpty() || background) return;
        away = new java.util.AbstractMap.SimpleEntry<>(stack.peek().pause(), requestCode);
        stack.peek().saveInstanceState(new android.os.Bundle()).stop();
        background = true;
        front(pkg);
    }
}
