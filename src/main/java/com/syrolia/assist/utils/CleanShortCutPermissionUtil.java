/*
 * Puts a home-screen shortcut to HotNewsActivity on the launcher. When the device is judged unable
 * to take one directly, it instead shows a dialog that sends the user to a permission page.
 * showDialog first runs judgePhoneType, which sets the shared static canSend from
 * Build.MANUFACTURER, the API level and sometimes the model. On API 26 and up it pins the shortcut
 * through ShortcutManager; below that it broadcasts the legacy install-shortcut intent. On the
 * dialog path it stores the application context in mContext, which jump2System and most
 * go...Mainager helpers then use, so they depend on showDialog having set it first.
 */
package com.syrolia.assist.utils;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.broadcast.CleanShortCustReceiver;
import com.syrolia.assist.clear.view.LauncherIconPermissionActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.widget.PermissionSpeedyTipDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class CleanShortCutPermissionUtil {
    /**
     * Evaluated once, when the class is first loaded, through the application singleton, so the
     * application instance must exist before this class is touched; the settings intents use it as
     * the target package.
     */
    private static final String packageName = MobileManagerApplication.getInstance().getPackageName();
    /**
     * Case-sensitive manufacturer string, or empty when Build.MANUFACTURER is empty; the switches
     * in jump2System, jumpPermissionPage and judgePhoneType match it exactly, so any other
     * spelling falls to their default branches.
     */
    private static final String phoneManufacturer = getAndroidDeviceProduct();
    /**
     * Application context, set only on the dialog path of showDialog; the permission-page helpers
     * start their activities through it.
     */
    private static Context mContext;
    public static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    public static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    /**
     * Read through getProp to choose between two permission-editor activities, or the app details
     * screen, in one manufacturer's branch.
     */
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    public static final String KEY_VERSION_VIVO = "ro.vivo.os.version";
    public static final String KEY_VERSION_SMARTISAN = "ro.smartisan.version";
    /**
     * Only ever set to true, by judgePhoneType, and never cleared here, so once one call allows
     * direct creation, every later showDialog call in the same process skips the dialog.
     */
    private static boolean canSend = false;
    public static final int CLEAN_SHORTCUT_WX = 1;
    public static final int CLEAN_SHORTCUT_HOTNEWS = 2;

    /**
     * 可直接创建时生成热点快捷方式，否则弹出权限引导框
     */
    public static void showDialog(Context context){
        // Must run before the canSend check, since it is what sets canSend for this device.
        judgePhoneType();
        if (canSend){
            // API 26 and up use a pinned-shortcut request, which the launcher answers later
            // through CleanShortCustReceiver, so no toast is shown here.
            if (Build.VERSION.SDK_INT >= 26) {
                addHotNewsShortCut();
                return;
            }
            // Older APIs use the legacy launcher broadcast, which returns no result, so the toast
            // is shown as soon as it is sent.
            sendShortcutToDesk(MobileManagerApplication.getInstance().getApplicationContext(), HotNewsActivity.class, "热点新闻", R.drawable.icon_hotpoint_launcher);
            ToastUitl.showShort("您已成功创建“热点新闻”桌面快捷方式！");
            return;
        }
        // Stored before the dialog so the confirm handler's helpers have a context that outlives
        // the one passed in.
        mContext = context.getApplicationContext();
        PermissionSpeedyTipDialog mPermissionSpeedyTipDialog = new PermissionSpeedyTipDialog(context);
        mPermissionSpeedyTipDialog.show();
        // Title and message are set after show(); both highlight part of their text with an HTML
        // font colour tag.
        mPermissionSpeedyTipDialog.setBoldTitle(Html.fromHtml("找到"+"<font color=#4344F6>"+MobileAppUtil.getApplicationName()+"</font>,点击开启权限"),Html.fromHtml("尊敬的用户，为了更好的用户体验，请您授权："+"<font color=#4344F6>"+"生成快捷方式"+"</font>"));
        LogUtils.i("phonetype", "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        mPermissionSpeedyTipDialog.setOnGotPermissionButtonClickListener(new PermissionSpeedyTipDialog.ConfirmClickListener() {
            @Override
            public void onConfirmClick(View v) {
                // Opens the permission page first, then records that the hot-news icon is to be
                // tried again.
                jump2System();
                PrefsUtil.getInstance().putBoolean("mobile_whether_hotpoint_icon_again",true);
                final View view = v;
                // After 2000 ms a guidance screen is started over the settings page; it needs
                // FLAG_ACTIVITY_NEW_TASK because it is started from the application context, not
                // from an activity.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(BaseApplication.getAppContext(), LauncherIconPermissionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getAppContext().startActivity(intent);
                    }
                }, 2000);
                // Sent at once on every confirm, whatever the API level, while the user is still
                // on the permission page.
                sendShortcutToDesk(MobileManagerApplication.getInstance().getApplicationContext(), HotNewsActivity.class, "热点新闻", R.drawable.icon_hotpoint_launcher);
            }
        });
    }


    /**
     * 权限设置
     */
    private static void jump2System() {
        // One intent serves the default branch and the catch fallback; NEW_TASK is needed because
        // it is started from a non-activity context.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The listed manufacturers get a dedicated page through jumpPermissionPage; all others
            // go straight to the app details screen.
            switch (phoneManufacturer) {
                case "HUAWEI":
                case "OPPO":
                case "vivo":
                case "Xiaomi":
                case "Meizu":
                case "Coolpad":
                case "LG":
                case "Sony":
                    jumpPermissionPage();
                    break;
                default:
                    // API 9 and above use the app details action with a package: URI; the else
                    // branch targets the old settings component by class name and passes the
                    // package as an extra.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", packageName, null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                    }
                    mContext.startActivity(intent);
                    break;
            }
        } catch (Throwable t) {
            // Any failure, such as no activity matching the intent, ends on the general settings
            // screen, started through the application instance.
            intent.setAction(Settings.ACTION_SETTINGS);
            MobileManagerApplication.getInstance().startActivity(intent);
        }
    }

    private static void jumpPermissionPage() {
        // Dispatches on the exact manufacturer string to a helper that holds that vendor's
        // settings component; unmatched strings use goIntentSetting.
        switch (phoneManufacturer) {
            case "Xiaomi":
                goXiaoMiMainager();
                break;
            case "OPPO":
                goOppoMainager();
                break;
            case "Coolpad":
                goCoolpadMainager();
                break;
            case "vivo":
                goVivoMainager();
                break;
            case "Meizu":
                goMeizuMainager();
                break;
            case "samsung":
                goSangXinMainager();
                break;
            case "HUAWEI":
                goHuaWeiMainager();
                break;
            case "Sony":
                goSonyMainager();
                break;
            case "LG":
                goLGMainager();
                break;
            default:
                goIntentSetting();
                break;
        }
    }

    private static void goLGMainager() {
        try {
            // The action is just the package name; the explicit component set below is what
            // selects the screen. Any failure, such as the component not existing on the device,
            // falls back to the app details screen.
            Intent intent = new Intent(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            mContext.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            goIntentSetting();
        }
    }

    private static void goSonyMainager() {
        try {
            // Same shape as the branch above, with a different explicit component and the same
            // fallback.
            Intent intent = new Intent(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);
            mContext.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            goIntentSetting();
        }
    }

    private static void goHuaWeiMainager() {
        try {
            Intent intent = new Intent(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // unflattenFromString takes the "package/class" form; a failure to start drops to the
            // app details screen without logging.
            ComponentName comp = ComponentName.unflattenFromString("com.huawei.systemmanager/com.huawei.permissionmanager.ui.PermissionSettingActivity");
            intent.setComponent(comp);
            mContext.startActivity(intent);
        } catch (Throwable e) {
            goIntentSetting();
        }
    }

    private static void goXiaoMiMainager() {
        // getProp returns "others" when the property is missing or unreadable, and that value
        // matches neither version group below.
        String rom = getProp(KEY_VERSION_MIUI);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Example: "V7" selects the older editor activity and "V9" the newer one; both pass this
        // app's package as extra_pkgname.
        if ("V6".equals(rom) || "V7".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", packageName);
        } else if ("V8".equals(rom) || "V9".equals(rom) || "V10".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", packageName);
        } else {
            // Any other version, including "others", opens the app details screen.
            goIntentSetting();
        }
        mContext.startActivity(intent);
    }

    private static void goMeizuMainager() {
        try {
            // Action-based rather than explicit: the system resolves the action together with the
            // default category, and the packageName extra tells the screen which app to show.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", packageName);
            mContext.startActivity(intent);
        } catch (Throwable e) {
            goIntentSetting();
        }
    }

    private static void goSangXinMainager() {
        // This manufacturer has no dedicated page, so it goes straight to the app details screen.
        goIntentSetting();
    }

    /**
     * Last-resort target for the other helpers: the app details screen for this package. A failure
     * here is swallowed, so the user may see nothing happen.
     */
    private static void goIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", packageName, null));
        try {
            mContext.startActivity(intent);
        } catch (Throwable t) {
        }
    }

    private static void goOppoMainager() {
        // Tries targets in order and stops at the first that starts: the launcher's shortcut
        // settings, then a security-center permission activity, then the security app's launcher
        // activity through startApk, and the app details screen last.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The leading dot in the class part is expanded against the package name by
            // unflattenFromString.
            ComponentName comp = ComponentName.unflattenFromString("com.oppo.launcher/.shortcut.ShortcutSettingsActivity");
            intent.setComponent(comp);
            mContext.startActivity(intent);
        } catch (Throwable e1) {
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName comp = ComponentName.unflattenFromString("com.coloros.safecenter/com.coloros.privacypermissionsentry.PermissionTopActivity");
                intent.setComponent(comp);
                mContext.startActivity(intent);
                return;
            } catch (Exception e2) {
                try {
                    startApk("com.coloros.safecenter");
                } catch (Exception e3) {
                    goIntentSetting();
                }
            }
        }
    }

    private static void goCoolpadMainager() {
        // The whole string, suffix included, is passed to startApk as the package name.
        startApk("com.yulong.android.security:remote");
    }

    private static void goVivoMainager() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The launcher's install-shortcut permission screen, told which app through the
            // packagename extra; if it cannot start, the security app is launched, and the app
            // details screen opens only if that throws.
            ComponentName comp = ComponentName.unflattenFromString("com.bbk.launcher2/.installshortcut.PurviewActivity");
            intent.setComponent(comp);
            intent.putExtra("packagename",packageName);
            mContext.startActivity(intent);
        } catch (Throwable e) {
            try {
                startApk("com.iqoo.secure");
            } catch (Exception e1) {
                goIntentSetting();
            }
        }
    }

    /**
     * 读取系统属性，读取失败或为空时返回"others"
     */
    private static String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and keeps only the first line of its output; an unset
            // property gives empty or no output, and both become "others".
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // The reader is closed here and again in finally; the second close covers the path
            // where an exception skipped this one.
            input.close();
            p.destroy();
        } catch (Throwable e) {
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Throwable e) {
            }
        }
        return TextUtils.isEmpty(line) ? "others" : line;
    }


    /**
     * 根据包名启动指定app
     */
    private static void startApk(String packageName) {
        // The parameter shadows the packageName field, so every lookup here uses the target app,
        // not this one; the application context is used rather than mContext.
        Context context = MobileManagerApplication.getInstance().getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            // getPackageInfo throws when the package is not installed; the error is ignored and
            // the query then runs without a package filter.
            intent.setPackage(packageManager.getPackageInfo(packageName, 0).packageName);
        } catch (Throwable t) {
        }
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        // An empty result gets one retry with the package filter set again.
        if (resolveInfoList.size() == 0) {
            try {
                intent.setPackage(packageManager.getPackageInfo(packageName, 0).packageName);
                resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            } catch (Exception e) {
            }
        }
        // With nothing to launch, the method returns quietly and no exception reaches the caller.
        if (resolveInfoList.size() == 0) {
            return;
        }
        // Only the first matching activity is used; its class name is paired with the requested
        // package to build an explicit launch intent.
        ResolveInfo resolveInfo = resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            try {
                String className = resolveInfo.activityInfo.name;
                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                // 设置ComponentName参数1:packagename参数2:MainActivity路径
                ComponentName cn = new ComponentName(packageName, className);
                intent1.setComponent(cn);
                context.startActivity(intent1);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * 获取Android设备Manufacturer
     */
    private static String getAndroidDeviceProduct() {
        String manufacturer = "";
        try {
            manufacturer = android.os.Build.MANUFACTURER;
        } catch (Throwable t) {
        }
        // An empty result sends every manufacturer switch here to its default branch.
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer;
        }
        return "";
    }

    /**
     * 获取Android设备model
     */
    private static String getPhoneModel() {
        String phoneModel = "";
        try {
            phoneModel = android.os.Build.MODEL;
        } catch (Throwable t) {
        }
        LogUtils.logd("phoneBrand:" + phoneModel);
        return phoneModel;
    }

    /**
     * Legacy path: builds a launch intent for the given activity with isGoRecomm set to true,
     * wraps it in an INSTALL_SHORTCUT broadcast with a name and icon resource, and sends it. The
     * broadcast returns no result, so the two preference flags and the usage events are recorded
     * as soon as it is sent; any exception skips all of them silently.
     */
    private static void sendShortcutToDesk(Context context, Class activity, String shortcutName, int drawableId) {
        try {
            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutIntent.setClass(context, activity);
            shortcutIntent.putExtra("isGoRecomm", true);
            Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, drawableId);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            context.sendBroadcast(addIntent);
            PrefsUtil.getInstance().putBoolean("mobile_whether_has_hotpoint_icon_in_launcher", true);//判断启动器图标是否已经被释放
            PrefsUtil.getInstance().putBoolean("mobile_whether_to_make_the_launcher_icon", true);//热点图标是否已被释放
            MobileAdReportUtil.reportUserPvOrUv(1,"redianicon_shifang_number");
            UMMobileAgentUtil.onEvent("redianicon_shifang_number");
        } catch (Throwable t) {

        }
    }

    /**
     * Returns true only when the pin request reached ShortcutManager: API 26 or higher, the
     * service present, pinning supported and no exception. It does not mean the user accepted;
     * that arrives later as a broadcast to CleanShortCustReceiver.
     */
    public static boolean addHotNewsShortCut() {

        boolean isSuccess = false;
        if (Build.VERSION.SDK_INT >= 26) {

            try {
                ShortcutManager shortcutManager = (ShortcutManager) MobileManagerApplication.getInstance().getSystemService(Context.SHORTCUT_SERVICE);
                if (shortcutManager != null) {


                    if (shortcutManager.isRequestPinShortcutSupported()) {

                        /** 点击快捷方式打开热点新闻页 */
                        Intent shortcutInfoIntent = new Intent(MobileManagerApplication.getInstance().getApplicationContext(), HotNewsActivity.class);
                        // ShortcutInfo requires the intent to carry an action. The builder below
                        // uses a fixed id, so repeated requests refer to the same shortcut.
                        shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
                        /** 固定快捷方式，id可以用来更新 */
                        ShortcutInfo info = new ShortcutInfo.Builder(MobileManagerApplication.getInstance().getApplicationContext(), "082501")
                                .setIcon(Icon.createWithResource(MobileManagerApplication.getInstance(), R.drawable.icon_hotpoint_launcher)) //快捷图标
                                .setShortLabel("今日热点")   //快捷图标名称
                                .setIntent(shortcutInfoIntent) // 设置点击跳转页面的intent
                                .build();


                        final Intent pinnedShortcutCallbackIntent =
                                new Intent(MobileManagerApplication.getInstance().getApplicationContext(), CleanShortCustReceiver.class);

                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                        // calls; the system fires it only once the shortcut is pinned.
                        final PendingIntent successCallback = PendingIntent.getBroadcast(MobileManagerApplication.getInstance().getApplicationContext(), 0,
                                pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        shortcutManager.requestPinShortcut(info, successCallback.getIntentSender());

                        isSuccess = true;
                    }
                }
            } catch (Throwable t) {
            }
            return isSuccess;
        }

        return isSuccess;
    }

     /**
      * Decides canSend from manufacturer and API level. For example, the first case allows API 20
      * but not 21; the second allows up to 22 except two named models; the third up to 21; the
      * next pair up to 23. Any other manufacturer, including an empty string, is always allowed,
      * and canSend is only ever set to true.
      */
     private static void judgePhoneType(){
         switch (phoneManufacturer) {
             case "vivo":
                 if (Build.VERSION.SDK_INT < 21) {
                     canSend = true;
                 }
                 break;
             case "OPPO":
                 if (Build.VERSION.SDK_INT <= 22 && !"OPPO R9m".equals(getPhoneModel()) && !"OPPO R9s".equals(getPhoneModel())) {
                     canSend = true;
                 }
                 break;
             case "Xiaomi":
                    if(Build.VERSION.SDK_INT <= 21){
                        canSend = true;
                    }
                 break;
             case "HUAWEI":
             case "Meizu":
                 if(Build.VERSION.SDK_INT <= 23){
                     canSend = true;
                 }
                 break;
                 default:
                     canSend = true;
                     break;
         }
     }
}
