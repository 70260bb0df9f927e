/*
 * Guides the user through granting the phone-state and storage runtime permissions, shows the
 * privacy-agreement dialogs, and reports each prompt, grant and denial as analytics events.
 * Callers construct it with a Context and set a PermissionListener. They then call one of the
 * check or guide methods, which builds a list of missing permissions and shows an explanatory
 * dialog; on confirm, that list goes to AndPermission, whose callbacks clear caches, notify the
 * listener and report the outcome. Permanently denied permissions are kept in a list persisted
 * under "key_denied_permission". Denying a listed permission permanently a second time sends the
 * user to the settings screen and, on the next pause, schedules a notice activity. The class also
 * registers and unregisters several broadcast receivers and opens vendor-specific or standard
 * permission settings pages.
 */
package com.syrolia.assist.target26;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.seldeno.next.AggHomeApplication;
import com.seldeno.next.api.Api;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.common.config.LegalConfig;
import com.blankj.utilcode.util.SpanUtils;
import com.xinhu.shadu.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.startup.UmengPushHelper;
import com.syrolia.assist.broadcast.MobileBroadcastReceiver;
import com.syrolia.assist.broadcast.WakeReceiver;
import com.syrolia.assist.download.view.ApkInstallReceiver;
import com.syrolia.assist.main.view.UserAgreementDetailActivity;
import com.syrolia.assist.utils.FloatPermissionManager;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.VivoFloatPermissionStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 安卓8.0权限申请
 */
public class Target26Helper implements LifecycleObserver {

    /**
     * Request code handed to AndPermission's settings screen when the denial callback sends the
     * user there, so the hosting component can recognise the returning result by this value.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Bound to the Looper of the thread that ran the constructor; only the delayed notice launch
     * uses it. clearHandlerCallBack sets it to null, so the notice can only be scheduled before
     * that call.
     */
    private Handler handler;
    /**
     * The one tip dialog shared by showPermissionTipDialog, showStorageDialog and
     * showPhonePermissionDialog. Each of them returns early while this is showing, so only one of
     * those three is visible at a time; dismissDialog dismisses it and resets it to null. The
     * other dialogs in this class use locals and are not tracked here.
     */
    private Dialog dialog;
    /**
     * Used to build dialogs, start activities and register receivers, so it has to be able to host
     * a Dialog window whenever a dialog method is called.
     */
    private final Context context;
    /**
     * Optional; every callback site checks it for null, so without a listener grants and denials
     * are only reported, never forwarded.
     */
    private PermissionListener permissionListener;
    /**
     * In-memory copy of the persisted list of permanently denied permissions. It stays null until
     * isAlwaysDenied loads it or saveDeniedPermissions creates it, so the removals in
     * checkTarget26Permission and checkStoragePermission do nothing before then.
     */
    private ArrayList<String> deniedPermissions;
    /**
     * Set by the denial callback when it sends the user to settings; the next ON_PAUSE reads it
     * once and resets it.
     */
    private boolean showNotifyPermissionOnPause;
    /**
     * Every receiver registered by registerBroadCast, kept so unRegisterBroadCast can undo each
     * registration.
     */
    private List<BroadcastReceiver> receivers;


    public Target26Helper(Context context) {
        this.context = context;
        // The observer is attached only for an AppCompatActivity. For any other context onPause is
        // never called automatically, and the post-settings notice is shown only if
        // showNotifyPermissionNotify is called directly.
        if (this.context instanceof AppCompatActivity) {
            ((AppCompatActivity) this.context).getLifecycle().addObserver(this);
        }
        // new Handler() takes the current thread's Looper, so the constructor must run on a thread
        // that has one, normally the main thread.
        handler = new Handler();
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    /**
     * Usually fires because the settings screen opened by the denial callback covers the activity.
     * The flag is cleared after scheduling so that later pauses do not launch the notice again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (showNotifyPermissionOnPause) {
            showNotifyPermissionNotify();
            showNotifyPermissionOnPause = false;
        }
        LogUtils.i("target", "Lifecycle.Event.ON_PAUSE");
    }

    public boolean checkTarget26Permission() {
        boolean goSetting = PrefsUtil.getInstance().getBoolean("key_go_setting");
        // Once the denial callback has saved key_go_setting, this method returns true at once on
        // every later call, even while permissions are still missing.
        if (goSetting) return true;
        List<String> permissionNames = new ArrayList<>();
        List<String> permissionList = new ArrayList<>();
        // Counts the permissions whose "default" one-time event fired during this call. Example:
        // on a first run with both permissions already granted, both inner branches run and the
        // count reaches 2. If the phone event was reported on an earlier run, the count stays at 1
        // or less.
        int isNeedShowTreePermissionsReport = 0;
        if (!hasReadPhoneStatePermission()) {
            permissionNames.add("设备信息");
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
            LogUtils.e("target", "无电话权限");
        } else {
            // Only the in-memory list changes here; the change reaches preferences the next time
            // saveDeniedPermissions or a refresh method writes the list.
            if (deniedPermissions != null) {
                deniedPermissions.remove(Manifest.permission.READ_PHONE_STATE);
            }
            // The outer flag is shared with reportPermissionResult and statisticAuthorizationUser,
            // so the granted-user event is sent once across all three paths. The inner "default"
            // flag is set nowhere else.
            if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_phone_yes_uesr")) {
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_phone_yes_uesr");
                UMMobileAgentUtil.onEvent("xbagg_authority_phone_yes_uesr");
                PrefsUtil.getInstance().putBoolean("xbagg_authority_phone_yes_uesr", true);
                if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_default_phone_yes_uesr")) {
                    MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_default_phone_yes_uesr");
                    UMMobileAgentUtil.onEvent("xbagg_authority_default_phone_yes_uesr");
                    PrefsUtil.getInstance().putBoolean("xbagg_authority_default_phone_yes_uesr", true);
                    isNeedShowTreePermissionsReport++;
                }
            }
        }
        if (!hasStoragePermission()) {
            permissionNames.add("存储空间");
            // The whole storage group is requested together, so the dialog and the system request
            // always cover every permission in Permission.Group.STORAGE.
            permissionList.addAll(Arrays.asList(Permission.Group.STORAGE));
            LogUtils.e("target", "无存储权限");
        } else {
            if (deniedPermissions != null) {
                deniedPermissions.removeAll(Arrays.asList(Permission.Group.STORAGE));
            }
            if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_sdcard_yes_uesr")) {
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_sdcard_yes_uesr");
                UMMobileAgentUtil.onEvent("xbagg_authority_sdcard_yes_uesr");
                PrefsUtil.getInstance().putBoolean("xbagg_authority_sdcard_yes_uesr", true);
                if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_default_sdcard_yes_uesr")) {
                    MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_default_sdcard_yes_uesr");
                    UMMobileAgentUtil.onEvent("xbagg_authority_default_sdcard_yes_uesr");
                    PrefsUtil.getInstance().putBoolean("xbagg_authority_default_sdcard_yes_uesr", true);
                    isNeedShowTreePermissionsReport++;
                }
            }
        }

        // Any missing permission shows the general tip (type 0) and returns false. The combined
        // event below is then skipped, even if one permission's count already rose in this call.
        if (permissionList.size() > 0) {
            showPermissionTipDialog(permissionNames, permissionList, 0);
            return false;
        }
        // Only when both one-time "default" events fired in this same call is the combined event
        // sent, and it too is guarded so it is sent once.
        if (isNeedShowTreePermissionsReport == 2) {
            if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_default_yes_uesr")) {
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_default_yes_uesr");
                UMMobileAgentUtil.onEvent("xbagg_authority_default_yes_uesr");
                PrefsUtil.getInstance().putBoolean("xbagg_authority_default_yes_uesr", true);
            }
        }
        return true;
    }

    public boolean hasReadPhoneStatePermission() {
        // Checks against the application instance rather than the helper's context; both resolve
        // to the same package, so the answer is the same.
        return ActivityCompat.checkSelfPermission(MobileManagerApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasStoragePermission() {
        // True only when every permission in the storage group is granted; if a single one is
        // missing, storage counts as not granted.
        return AndPermission.hasPermissions(context, Permission.Group.STORAGE);
    }

    public static boolean hasLocationPermission(){
        return AndPermission.hasPermissions(MobileAppUtil.getContext(),Permission.Group.LOCATION);
    }

    public static boolean hasAccessCoarseLocationPermission(){
        return AndPermission.hasPermissions(MobileAppUtil.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasFloatPermission() {
        if (RomUtil.isVivo()) {
            // On the ROM that RomUtil.isVivo matches, a status of 0 counts as granted. Elsewhere,
            // either FloatPermissionManager's adaptation flag or the app-ops check is enough.
            return VivoFloatPermissionStatus.getFloatPermissionStatus(MobileManagerApplication.getInstance().getApplicationContext()) == 0;
        } else {
            return FloatPermissionManager.getInstance().isAdaptation() || MobileAppUtil.getAppOps(MobileAppUtil.getContext());
        }
    }

    /**
     * type picks the analytics events: 0 general, 1 storage, 2 phone. The message is chosen by the
     * number of names: 3, 2 or 1. With one name, only the labels "存储空间", "设备信息" and "位置" set a
     * message; any other label, or an empty list, leaves the layout's own text. The whole body is
     * inside a Throwable catch, so a failure to build or show the dialog is dropped silently.
     */
    private void showPermissionTipDialog(final List<String> names, final List<String> permissions, final int type) {
        try {
            // A visible tip blocks this request entirely; the caller's permissions are neither
            // shown nor requested, and no listener callback fires.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // Stored in the shared field so that dismissDialog and the early-return guards in the
            // other tip dialogs can see it.
            dialog = new Dialog(context, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_target26_permission);

            // Neither back nor an outside tap can close it, so the user must press open or close.
            // The listener therefore always hears either a request result or onDenied.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            TextView tvContent = dialog.findViewById(R.id.dialog_content);
            // Example: checkTarget26Permission with both permissions missing passes ["设备信息",
            // "存储空间"], which takes case 2. Both names are highlighted and joined by "和".
            switch (names.size()) {
                case 3:
                    tvContent.setText(new SpanUtils()
                            .append(MobileAppUtil.getApplicationName() + "需要获取")
                            .append(names.get(0)).setForegroundColor(Color.parseColor("#33A4FB"))
                            .append("、").append(names.get(1)).setForegroundColor(Color.parseColor("#33A4FB"))
                            .append("和").append(names.get(2)).setForegroundColor(Color.parseColor("#33A4FB"))
                            .append("权限，以保证能扫描到手机里的垃圾，可以正常清理功能。").create());
                    break;
                case 2:
                    tvContent.setText(new SpanUtils()
                            .append(MobileAppUtil.getApplicationName() + "需要获取")
                            .append(names.get(0)).setForegroundColor(Color.parseColor("#33A4FB"))
                            .append("和").append(names.get(1)).setForegroundColor(Color.parseColor("#33A4FB"))
                            .append("权限，以保证能扫描到手机里的垃圾，可以正常清理功能。").create());
                    break;
                case 1:
                    String permissionName = names.get(0);
                    switch (permissionName) {
                        case "存储空间":
                            tvContent.setText(new SpanUtils().append("为了确保您能安全\"")
                                    .append(context.getString(R.string.agg_app_name))
                                    .append("\",需要您允许\"")
                                    .append(names.get(0)).setForegroundColor(Color.parseColor("#33A4FB"))
                                    .append("\"权限（确保能扫描到手机里的垃圾文件）。").create());
                            break;
                        case "设备信息":
                            tvContent.setText(new SpanUtils().append("为了确保您能安全\"")
                                    .append(context.getString(R.string.agg_app_name))
                                    .append("\",需要您允许\"")
                                    .append(names.get(0)).setForegroundColor(Color.parseColor("#33A4FB"))
                                    .append("\"权限（实际为校验设备信息）。").create());
                            break;
                        case "位置":
                            tvContent.setText(new SpanUtils().append("为了确保您能安全\"")
                                    .append(context.getString(R.string.agg_app_name))
                                    .append("\",需要您允许\"")
                                    .append(names.get(0)).setForegroundColor(Color.parseColor("#33A4FB"))
                                    .append("\"权限（为您举荐精准内容）。").create());
                            break;
                    }
                    break;
            }
            dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tip is dismissed and the field cleared before the system request starts,
                    // so a tip triggered from the result callbacks is not blocked by this one.
                    dismissDialog();
                    // The same list serves as the names argument so that reportPermissionResult
                    // can tell which groups were requested.
                    requestPermissions(permissions, permissions.toArray(new String[0]));
                    reportPermissionShow(permissions);
                    switch (type) {
                        case 0:
                            MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_yd_click");
                            UMMobileAgentUtil.onEvent("xbagg_authority_yd_click");
                            break;
                        case 1:
                            MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_sdcard_yd_click");
                            UMMobileAgentUtil.onEvent("xbagg_authority_sdcard_yd_click");
                            break;
                        case 2:
                            MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_phone_yd_show");
                            UMMobileAgentUtil.onEvent("xbagg_authority_phone_yd_show");
                            break;
                    }
                }
            });
            // Close is treated as a denial: no system request is made and the persisted denied
            // list is left unchanged.
            dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    if (permissionListener != null) {
                        permissionListener.onDenied();
                    }
                }
            });
            dialog.show();
            // Show events are sent only after show() returns; if show() throws, the catch skips
            // them.
            switch (type) {
                case 0:
                    MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_authority_yd_show");
                    UMMobileAgentUtil.onEvent("xbagg_authority_yd_show");
                    break;
                case 1:
                    MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_authority_sdcard_yd_show");
                    UMMobileAgentUtil.onEvent("xbagg_authority_sdcard_yd_show");
                    break;
                case 2:
                    MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_authority_phone_yd_click");
                    UMMobileAgentUtil.onEvent("xbagg_authority_phone_yd_click");
                    break;
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Returns true only when nothing is missing. Otherwise it shows a full-screen dialog and
     * returns false, even if building the dialog threw and was only printed; the user's choice
     * arrives later through the listener.
     */
    public boolean showFirstInstallPermissionDialog() {
        try {
            List<String> permissionList = new ArrayList<>();
            if (!hasReadPhoneStatePermission()) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!hasStoragePermission()) {
                permissionList.addAll(Arrays.asList(Permission.Group.STORAGE));
            }
            if(permissionList.size()==0){
                return true;
            }
            // A local dialog rather than the shared field, so the other tip dialogs' guards do not
            // see it and dismissDialog cannot close it.
            Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (permissionList.size() == 0) {
                if (permissionListener != null) {
                    permissionListener.onGranted();
                }
            } else {
                dialog.setContentView(R.layout.dialog_first_install_target26_permission);
                // Hides the row for each permission that is already granted, so only the missing
                // ones are listed.
                initFirstInstallDialog(dialog);
            }
            // The lambdas capture the list built above, so the request covers what was missing
            // when the dialog was built, even if the state changed before the click.
            dialog.findViewById(R.id.dialog_open).setOnClickListener(view -> {
                onFirstInstallOpen(dialog, permissionList, view);
            });
            dialog.findViewById(R.id.dialog_close).setOnClickListener(view -> {
                onFirstInstallClose(dialog, permissionList, view);
            });
            Window window = dialog.getWindow();
            if (window != null) {
                // Fills the screen in both directions, unlike the tip dialogs, which wrap their
                // height.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.show();
            MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_authority_yd_show");
            UMMobileAgentUtil.onEvent("xbagg_authority_yd_show");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A non-empty list triggers the system request; an empty one reports success straight to the
     * listener. The click event is sent in both cases.
     */
    private void onFirstInstallOpen(Dialog dialog, List<String> permissionList, View view) {
        dialog.dismiss();
        if (permissionList.size() > 0) {
            requestPermissions(permissionList, permissionList.toArray(new String[0]));
            reportPermissionShow(permissionList);
        } else {
            if (permissionListener != null) {
                permissionListener.onGranted();
            }
        }
        MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_yd_click");
        UMMobileAgentUtil.onEvent("xbagg_authority_yd_click");
    }

    /**
     * Closing counts as a denial only if something was actually missing; with an empty list the
     * listener hears onGranted.
     */
    private void onFirstInstallClose(Dialog dialog, List<String> permissionList, View view) {
        dialog.dismiss();
        if (permissionList.size() > 0) {
            if (permissionListener != null) {
                permissionListener.onDenied();
            }
        } else {
            if (permissionListener != null) {
                permissionListener.onGranted();
            }
        }
    }


    /**
     * An informational dialog that back or an outside tap can close. Both buttons only dismiss it:
     * nothing is requested and no listener callback fires.
     */
    public void showPermissionDialog() {
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    private void initFirstInstallDialog(Dialog dialog) {

        ConstraintLayout layoutMobileInfo = dialog.findViewById(R.id.layout_mobile_info);
        ConstraintLayout layoutMobileStorage = dialog.findViewById(R.id.layout_mobile_storage);
        // The title view id comes from the com.seldeno.next R class rather than this app's R, so
        // the layout must contain that id.
        TextView tvTitle = dialog.findViewById(com.seldeno.next.R.id.tv_title);
        tvTitle.setText("欢迎使用" + MobileAppUtil.getApplicationName());
        if (hasReadPhoneStatePermission()) {
            layoutMobileInfo.setVisibility(View.GONE);
        }
        if (hasStoragePermission()) {
            layoutMobileStorage.setVisibility(View.GONE);
        }
    }

    /**
     * Resetting the field lets the next tip dialog show. A dismiss failure is caught and printed
     * so it never reaches the click handler that called this.
     */
    private void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }


    /**
     * names serves only for result reporting, and permission is what the system is asked for. On
     * grant: clear caches, notify the listener, report. On denial: clear caches if phone-state is
     * now held, decide between the settings screen and onDenied, save new permanent denials, then
     * report.
     */
    private void requestPermissions(final List<String> names, String... permission) {
        AndPermission.with(context)
                .runtime()
                .permission(permission)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Caches are cleared before the listener runs, so follow-up work triggered
                        // by onGranted does not reuse API caches or ad config built before the
                        // grant.
                        clearAdCaches();

                        if (permissionListener != null) {
                            permissionListener.onGranted();
                        }

                        reportPermissionResult(names);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // With a mixed result, such as phone-state granted and storage denied,
                        // phone-state can still be held, so the caches are cleared here too.
                        if (hasReadPhoneStatePermission()) {
                            clearAdCaches();
                        }
                        // isAlwaysDenied reloads the persisted list, so the first permanent denial
                        // of a permission only records it. Example: the user first picks "don't
                        // ask again" on storage; storage is not yet listed, so onDenied fires and
                        // saveDeniedPermissions adds it. The next denial finds it listed and still
                        // permanently denied, so the settings screen opens.
                        if (isAlwaysDenied(data)) {
                            AndPermission.with(context).runtime().setting().start(PERMISSION_REQUEST_CODE);
                            if (permissionListener != null) {
                                // key_go_setting is stored only when a listener is set. Once
                                // stored, it makes checkTarget26Permission return true on every
                                // later call.
                                permissionListener.goSetting();
                                PrefsUtil.getInstance().applyBoolean("key_go_setting", true);
                            }
                            // Consumed by onPause, which schedules the notice activity once the
                            // settings screen covers the host.
                            showNotifyPermissionOnPause = true;
                        } else {
                            if (permissionListener != null) {
                                permissionListener.onDenied();
                            }
                        }
                        // Saving comes after the isAlwaysDenied check, so that check sees the list
                        // as it stood before this denial.
                        saveDeniedPermissions(data);
                        reportPermissionResult(names);
                    }
                }).start();
    }

    /**
     * 清除缓存
     */
    private void clearAdCaches() {
        //清除缓存
        MobileApi.clearCache();
        // Both API caches are dropped and the identifier fields on MobileBaseHttpParamUtils are
        // reset before the ad config is requested again.
        Api.clearCache();
        MobileBaseHttpParamUtils.imei = "";
        MobileBaseHttpParamUtils.imsi = "";
        //重新请求广告配置
        AggHomeApplication.initAdConfig(false);
    }

    // 已被记录为拒绝且当前仍被永久拒绝的权限
    private boolean isAlwaysDenied(List<String> data) {
        // Reloads the persisted list on every call, replacing the in-memory copy and any removals
        // not yet saved. Returns true for the first permission in data that is both listed and
        // currently permanently denied; empty data gives false.
        deniedPermissions = PrefsUtil.getInstance().getListString("key_denied_permission");
        for (String permission : data) {
            if (deniedPermissions != null && deniedPermissions.contains(permission) && AndPermission.hasAlwaysDeniedPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds only permissions that are permanently denied and not already listed, then persists the
     * whole list, including any in-memory removals made earlier.
     */
    private void saveDeniedPermissions(List<String> data) {
        if (deniedPermissions == null) {
            deniedPermissions = new ArrayList<>();
        }
        for (String permission : data) {
            if (AndPermission.hasAlwaysDeniedPermission(context, permission)
                    && !deniedPermissions.contains(permission)) {
                deniedPermissions.add(permission);
            }
        }
        PrefsUtil.getInstance().putListString("key_denied_permission", deniedPermissions);
    }

    public void showNotifyPermissionNotify() {
        // The launch runs 300 ms later on the handler's thread and carries the current
        // deniedPermissions list as its extra.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, Target26NotifyPermissionNotifyActivity.class);
                // NEW_TASK allows the start from a non-activity context; CLEAR_TASK clears the
                // task the notice activity launches into.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("key_denied_permission", deniedPermissions);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    public void checkStoragePermission() {
        List<String> permissionNames = new ArrayList<>();
        List<String> permissionList = new ArrayList<>();
        // Storage is offered again only when it is both listed and still permanently denied. A
        // plain, non-permanent denial, or a grant, only drops storage from the in-memory list.
        if (isAlwaysDenied(Arrays.asList(Permission.Group.STORAGE))) {
            permissionNames.add("存储空间");
            permissionList.addAll(Arrays.asList(Permission.Group.STORAGE));
        } else {
            if (deniedPermissions != null) {
                deniedPermissions.removeAll(Arrays.asList(Permission.Group.STORAGE));
            }
        }
        if (permissionList.size() > 0) {
            showPermissionTipDialog(permissionNames, permissionList, 1);
        }
    }

    /**
     * 检查APP下载必须的存储空间权限
     */
    public void checkStoragePermissionForAppDownload() {
        List<String> permissionNames = new ArrayList<>();
        List<String> permissionList = new ArrayList<>();
        permissionNames.add("存储空间");
        permissionList.addAll(Arrays.asList(Permission.Group.STORAGE));
        showPermissionTipDialog(permissionNames, permissionList, 1);
    }

    //提醒用户（一天2次）
    public boolean isGuideStoragePermission() {
        boolean isNeedGuideStoragePermission = false;
        boolean hasStoragePermission = hasStoragePermission();
        if (!hasStoragePermission) {
            Integer storagePermissionShowCount = 0;
            if (AdConfigUtils.isTimeToGetData("key_storage_permission_next_day")) {
                //第二天清零
                storagePermissionShowCount = 0;
            } else {
                storagePermissionShowCount = PrefsUtil.getInstance().getInt("key_storage_permission_show_count");
            }
            if (storagePermissionShowCount < 2) {
                //一天最多提2次
                isNeedGuideStoragePermission = true;
                // The count is stored even if showStorageDialog returned early because another tip
                // was visible, so that call still uses up one of the two.
                showStorageDialog();
                PrefsUtil.getInstance().putInt("key_storage_permission_show_count", ++storagePermissionShowCount);
            }
        }

        return isNeedGuideStoragePermission;
    }

    /**
     * Same check as isGuideStoragePermission, but it neither shows the tip nor increments the
     * count. It writes the current count back, which stores 0 when the period has rolled over.
     */
    public boolean shouldGuideStoragePermission() {
        boolean hasStoragePermission = hasStoragePermission();
        if (!hasStoragePermission) {
            Integer storagePermissionShowCount = 0;
            if (AdConfigUtils.isTimeToGetData("key_storage_permission_next_day")) {
                //第二天清零
                storagePermissionShowCount = 0;
            } else {
                storagePermissionShowCount = PrefsUtil.getInstance().getInt("key_storage_permission_show_count");
            }
            if (storagePermissionShowCount < 2) {
                //一天最多提2次
                PrefsUtil.getInstance().putInt("key_storage_permission_show_count", storagePermissionShowCount);
                return true;
            }
        }
        return false;
    }


    /**
     * Phone-state counterpart of isGuideStoragePermission, with its own count and period key and
     * the same limit of two showings.
     */
    public boolean isGuidePhonePermission() {
        boolean isNeedGuidePhonePermission = false;
        boolean hasReadPhoneStateGranted = hasReadPhoneStatePermission();
        if (!hasReadPhoneStateGranted) {
            Integer phonePermissionShowCount = 0;
            if (AdConfigUtils.isTimeToGetData("key_phone_permission_next_day")) {
                //第二天清零
                phonePermissionShowCount = 0;
            } else {
                phonePermissionShowCount = PrefsUtil.getInstance().getInt("key_phone_permission_show_count");
            }
            if (phonePermissionShowCount < 2) {
                //一天最多提2次
                isNeedGuidePhonePermission = true;
                showPhonePermissionDialog();
                PrefsUtil.getInstance().putInt("key_phone_permission_show_count", ++phonePermissionShowCount);
            }
        }

        return isNeedGuidePhonePermission;
    }

    /**
     * Storage-only tip with its own message and the label "存储" rather than "存储空间"; it shares the
     * field and the early-return guard with the other tips.
     */
    private void showStorageDialog() {
        List<String> permissionNames = new ArrayList<>();
        permissionNames.add("存储");
        List<String> permissionList = new ArrayList<>(Arrays.asList(Permission.Group.STORAGE));
        try {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new Dialog(context, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_target26_permission);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            TextView tvContent = dialog.findViewById(R.id.dialog_content);
            tvContent.setText(new SpanUtils()
                    .append(context.getString(R.string.agg_app_name)).append("需要获取\"")
                    .append(permissionNames.get(0)).setForegroundColor(Color.parseColor("#33A4FB"))
                    .append("\"权限,以保证能扫描到手机里的垃圾，可以正常清理功能。")
                    .create());
            dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    requestPermissions(permissionList, permissionList.toArray(new String[0]));
                    reportPermissionShow(permissionList);
                    MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_sdcard_yd_click");
                    UMMobileAgentUtil.onEvent("xbagg_authority_sdcard_yd_click");
                }
            });
            dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    if (permissionListener != null) {
                        permissionListener.onDenied();
                    }
                }
            });
            dialog.show();
            MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_authority_sdcard_yd_show");
            UMMobileAgentUtil.onEvent("xbagg_authority_sdcard_yd_show");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Neither back nor an outside tap closes it, and its one button ends the process with
     * System.exit(0), so this dialog cannot be dismissed.
     */
    public static void showWarnDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.warn_dialog_layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });
    }

    /**
     * Phone-state-only tip; it sends the phone click and show events and requests READ_PHONE_STATE
     * alone.
     */
    private void showPhonePermissionDialog() {
        List<String> permissionNames = new ArrayList<String>();
        List<String> permissionList = new ArrayList<String>();
        permissionNames.add("设备信息");
        permissionList.add(Manifest.permission.READ_PHONE_STATE);
        try {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new Dialog(context, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_target26_permission);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            TextView tvContent = dialog.findViewById(R.id.dialog_content);
            tvContent.setText(new SpanUtils()
                    .append(context.getString(R.string.agg_app_name)).append("需要获取\"")
                    .append(permissionNames.get(0)).setForegroundColor(Color.parseColor("#33A4FB"))
                    .append("\"权限,能够更好保护手机安全，提升手机性能。")
                    .create());
            dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    requestPermissions(permissionList, permissionList.toArray(new String[0]));
                    reportPermissionShow(permissionList);
                    MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_phone_yd_click");
                    UMMobileAgentUtil.onEvent("xbagg_authority_phone_yd_click");
                }
            });
            dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    if (permissionListener != null) {
                        permissionListener.onDenied();
                    }
                }
            });
            dialog.show();
            MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_authority_phone_yd_show");
            UMMobileAgentUtil.onEvent("xbagg_authority_phone_yd_show");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Saves the list only when it is already in memory; it does not reload it from preferences
     * first.
     */
    public void refreshStoragePermissionState() {
        if (hasStoragePermission()) {
            if (deniedPermissions != null) {
                deniedPermissions.removeAll(Arrays.asList(Permission.Group.STORAGE));
                PrefsUtil.getInstance().putListString("key_denied_permission", deniedPermissions);
            }
        }
    }

    /**
     * Phone-state counterpart of refreshStoragePermissionState, with the same rule that an
     * unloaded list is left as it is.
     */
    public void refreshPhonePermissionState() {
        if (hasReadPhoneStatePermission()) {
            if (deniedPermissions != null) {
                deniedPermissions.remove(Manifest.permission.READ_PHONE_STATE);
                PrefsUtil.getInstance().putListString("key_denied_permission", deniedPermissions);
            }
        }
    }

    /**
     * Cancels a pending notice launch, clears the handler and closes the shared tip. Guarded on
     * the handler, so a second call does nothing, including no dismiss.
     */
    public void clearHandlerCallBack() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            dismissDialog();
        }
    }

    /**
     * onGranted also fires from the first-install paths when nothing was missing. goSetting fires
     * when a repeated permanent denial opens settings, and onAuthAgreement after the user accepts
     * the agreement.
     */
    public interface PermissionListener {
        void onGranted();

        void onDenied();

        void goSetting();

        void onAuthAgreement();
    }

    /**
     * Each call creates and registers new receiver instances and appends them to the list, and
     * unRegisterBroadCast later removes all of them. A Throwable stops the remaining registrations
     * and is only logged.
     */
    public void registerBroadCast() {
        if (receivers == null) {
            receivers = new ArrayList<>();
        }
        LogUtils.e("target", "registerBroadCast  ");

        try {
            WakeReceiver wakeReceiver = new WakeReceiver();
            context.registerReceiver(wakeReceiver, new IntentFilter("com.syrolia.assist.wake.gray"));
            receivers.add(wakeReceiver);

            MobileBroadcastReceiver mobileBroadcastReceiver = new MobileBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addDataScheme("package");
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            context.registerReceiver(mobileBroadcastReceiver, filter);
            // broadcasts without data match only a filter without a data scheme
            IntentFilter stateFilter = new IntentFilter();
            stateFilter.addAction("android.intent.action.USER_PRESENT");
            stateFilter.addAction("android.intent.action.BOOT_COMPLETED");
            stateFilter.addAction("android.hardware.usb.action.USB_STATE");
            stateFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            stateFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(mobileBroadcastReceiver, stateFilter);
            // Added once although it is registered with two filters; one unregisterReceiver call
            // removes all of a receiver's registrations.
            receivers.add(mobileBroadcastReceiver);

            ApkInstallReceiver apkInstallReceiver = new ApkInstallReceiver();
            IntentFilter apkFilter = new IntentFilter();
            apkFilter.addDataScheme("package");
            apkFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            apkFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            apkFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            context.registerReceiver(apkInstallReceiver, apkFilter);
            IntentFilter apkStateFilter = new IntentFilter();
            apkStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            apkStateFilter.addAction("android.intent.action.SIM_STATE_CHANGED");
            apkStateFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            apkStateFilter.addAction(Intent.ACTION_TIME_TICK);
            apkStateFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            apkStateFilter.addAction("com.shyz.desktop.action.LOG_STATUS");
            context.registerReceiver(apkInstallReceiver, apkStateFilter);
            // Registered the same way as MobileBroadcastReceiver: a package-scheme filter for
            // package changes and a scheme-less filter for the other actions.
            receivers.add(apkInstallReceiver);
        } catch (Throwable throwable) {
            LogUtils.e("target", throwable.getMessage());
        }
    }

    /**
     * The list is cleared afterwards. Each receiver is unregistered in its own try, so one that
     * fails to unregister does not stop the rest.
     */
    public void unRegisterBroadCast() {
        if (receivers != null && receivers.size() > 0) {
            for (BroadcastReceiver receiver : receivers) {
                try {
                    context.unregisterReceiver(receiver);
                } catch (Throwable throwable) {
                    LogUtils.e("target", throwable.getMessage());
                }
            }
            receivers.clear();
        }
    }

    /**
     * Sends one "show" event per group found in the list, so a request that mixes phone-state and
     * storage produces two.
     */
    private void reportPermissionShow(List<String> permissions) {
        if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_authority_phone_show");
            UMMobileAgentUtil.onEvent("xbagg_authority_phone_show");
        }
        if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_authority_sdcard_show");
            UMMobileAgentUtil.onEvent("xbagg_authority_sdcard_show");
        }
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_authority_weizhi_show");
            UMMobileAgentUtil.onEvent("xbagg_authority_weizhi_show");
        }
    }

    /**
     * Decides yes or no from the permission state after the result, not from the callback data.
     * Example: a request for phone-state and storage where the user grants phone-state and denies
     * storage sends phone_yes_cilck, plus the once-only phone_yes_uesr, and both storage "no"
     * events.
     */
    private void reportPermissionResult(List<String> permissions) {
        if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            if (hasReadPhoneStatePermission()) {
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_phone_yes_cilck");
                UMMobileAgentUtil.onEvent("xbagg_authority_phone_yes_cilck");
                if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_phone_yes_uesr")) {
                    MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_phone_yes_uesr");
                    UMMobileAgentUtil.onEvent("xbagg_authority_phone_yes_uesr");
                    PrefsUtil.getInstance().putBoolean("xbagg_authority_phone_yes_uesr", true);
                }
            } else {
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_phone_no_cilck");
                UMMobileAgentUtil.onEvent("xbagg_authority_phone_no_cilck");
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_phone_no_uesr");
                UMMobileAgentUtil.onEvent("xbagg_authority_phone_no_uesr");
            }
        }
        if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (hasStoragePermission()) {
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_sdcard_yes_cilck");
                UMMobileAgentUtil.onEvent("xbagg_authority_sdcard_yes_cilck");
                if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_sdcard_yes_uesr")) {
                    MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_sdcard_yes_uesr");
                    UMMobileAgentUtil.onEvent("xbagg_authority_sdcard_yes_uesr");
                    PrefsUtil.getInstance().putBoolean("xbagg_authority_sdcard_yes_uesr", true);
                }
            } else {
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_sdcard_no_cilck");
                UMMobileAgentUtil.onEvent("xbagg_authority_sdcard_no_cilck");
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_sdcard_no_uesr");
                UMMobileAgentUtil.onEvent("xbagg_authority_sdcard_no_uesr");
            }
        }

        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (hasLocationPermission()) {
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_weizhi_yes_cilck");
                UMMobileAgentUtil.onEvent("xbagg_authority_weizhi_yes_cilck");
                if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_weizhi_yes_uesr")) {
                    MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_weizhi_yes_uesr");
                    UMMobileAgentUtil.onEvent("xbagg_authority_weizhi_yes_uesr");
                    PrefsUtil.getInstance().putBoolean("xbagg_authority_weizhi_yes_uesr", true);
                }
            } else {
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_weizhi_no_cilck");
                UMMobileAgentUtil.onEvent("xbagg_authority_weizhi_no_cilck");
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_weizhi_no_uesr");
                UMMobileAgentUtil.onEvent("xbagg_authority_weizhi_no_uesr");
            }
        }
    }

    //授权用户
    public void statisticAuthorizationUser(){
        // "Yes" user events are guarded by stored flags and sent once ever; "no" events are sent
        // on every call while the permission is missing.
        if (hasReadPhoneStatePermission()) {
            if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_phone_yes_uesr")) {
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_phone_yes_uesr");
                UMMobileAgentUtil.onEvent("xbagg_authority_phone_yes_uesr");
                PrefsUtil.getInstance().putBoolean("xbagg_authority_phone_yes_uesr", true);
            }
        }else {
            MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_phone_no_uesr");
            UMMobileAgentUtil.onEvent("xbagg_authority_phone_no_uesr");
        }
        if (hasStoragePermission()) {
            if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_sdcard_yes_uesr")) {
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_sdcard_yes_uesr");
                UMMobileAgentUtil.onEvent("xbagg_authority_sdcard_yes_uesr");
                PrefsUtil.getInstance().putBoolean("xbagg_authority_sdcard_yes_uesr", true);
            }
        }else {
            MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_sdcard_no_uesr");
            UMMobileAgentUtil.onEvent("xbagg_authority_sdcard_no_uesr");
        }

        if (hasLocationPermission()) {
            if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_weizhi_yes_uesr")) {
                MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_weizhi_yes_uesr");
                UMMobileAgentUtil.onEvent("xbagg_authority_weizhi_yes_uesr");
                PrefsUtil.getInstance().putBoolean("xbagg_authority_weizhi_yes_uesr", true);
            }
        } else {
            MobileAdReportUtil.reportUserPvOrUv(2,"xbagg_authority_weizhi_no_uesr");
            UMMobileAgentUtil.onEvent("xbagg_authority_weizhi_no_uesr");
        }
    }

    /**
     * Picks a vendor permission screen based on RomUtil. If one of those fixed components cannot
     * be started, the exception lands here and this app's detail settings page opens instead.
     */
    public static void openSystemPermissionManager(Context context) {
        try {
            // Checks each ROM in turn and uses the first match; the vendor openers do not catch,
            // so their failures reach the fallback below.
            if (RomUtil.isEmui()) {
                openHuaweiPermissionSettings(context);
            } else if (RomUtil.isMiui()) {
                openMiuiPermissionSettings(context);
            } else if (RomUtil.isVivo()) {
                openVivoPermissionSettings(context);
            } else if (RomUtil.isOppo()) {
                openOppoPermissionSettings(context);
            } else {
                openAppDetailSettings(context);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            openAppDetailSettings(context);
        }
    }

    private static void openAppDetailSettings(Context context) {
        // This action opens this app's detail page in the system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Builds an explicit component intent with a package extra; a missing or unstartable component
     * throws to openSystemPermissionManager.
     */
    private static void openHuaweiPermissionSettings(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", "com.xinhu.shadu");
        ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
        intent.setComponent(comp);
        context.startActivity(intent);
    }

    /**
     * Uses a named action together with an explicit component; any failure to start it goes to the
     * caller's fallback.
     */
    private static void openMiuiPermissionSettings(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.setComponent(componentName);
        intent.putExtra("extra_pkgname", "com.xinhu.shadu");
        context.startActivity(intent);
    }

    private static void openOppoPermissionSettings(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", "com.xinhu.shadu");
        ComponentName comp = new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity");
        intent.setComponent(comp);
        context.startActivity(intent);
    }

    /**
     * Sets class and action and passes this context's package name; a failure to start propagates
     * to the caller's fallback.
     */
    private static void openVivoPermissionSettings(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        intent.setAction("secure.intent.action.softPermissionDetail");
        intent.putExtra("packagename", context.getPackageName());
        context.startActivity(intent);
    }


    /**
     * Shows the first agreement dialog, whose text holds two clickable spans. Confirm records
     * agreement through onUserAgreed; cancel closes it and opens showUserConfirmDialog. Neither
     * back nor an outside tap closes it.
     */
    public void showUserAgreementDialog() {
        try {
            Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_user_agreement);
            TextView tvTitle = dialog.findViewById(R.id.dialog_user_title);
            tvTitle.setText("欢迎使用" + MobileAppUtil.getApplicationName());
            TextView tvContent = dialog.findViewById(R.id.dialog_user_content);
            // Without LinkMovementMethod the ClickableSpans receive no taps, and the transparent
            // highlight hides the press colour on the linked text.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(Color.TRANSPARENT);
            tvContent.setText(new SpanUtils()
                    .append("尊敬的用户,\n在您我们产品前，请仔细阅读并了解")
                    .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementDetailActivity.class);
                            // The privacy link sends code 2; the service-agreement link below
                            // sends no code extra, so UserAgreementDetailActivity tells the two
                            // apart by this extra.
                            intent.putExtra("code", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_privacypolicy_click");
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("和")
                    .append("《用户服务协议》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_useragreement_click");

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("全部条款。隐私政策中有以下内容请您务必知悉：\n" +
                            "1.APP调用移动设备权限的相关说明；\n" +
                            "2.对APP内嵌的软件工具开发包（SDK）的详细说明；\n" +
                            "3.其他相关修订\n" +
                            "隐私政策全文详见链接内具体条款。\n" +
                            "如您对本次变更内容有任何问题、意见或建议，可以通过隐私政策中公示的联系方式向我们反馈。\n" +
                            "如您同意并接受全部条款,请点击同意开始我们的产品和服务。")
                    .create());
            dialog.findViewById(R.id.dialog_confirm).setOnClickListener(view -> {
                onAgreementConfirm(dialog, view);
            });
            dialog.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                onAgreementCancel(dialog, view);
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records agreement before dismissing, so the listener's onAuthAgreement runs while the dialog
     * is still on screen.
     */
    private void onAgreementConfirm(Dialog dialog, View view) {
        onUserAgreed();
        dialog.dismiss();
    }

    /**
     * Declining leads to the second dialog, whose cancel button ends the process.
     */
    private void onAgreementCancel(Dialog dialog, View view) {
        dialog.dismiss();
        showUserConfirmDialog();
    }

    /**
     * Second agreement prompt with the same two links. Confirm calls onUserAgreed; cancel
     * dismisses it and calls System.exit(0).
     */
    public void showUserConfirmDialog() {
        try {
            Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_user_confirm);
            TextView tvContent = dialog.findViewById(R.id.dialog_confirm_content);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(Color.TRANSPARENT);
            tvContent.setText(new SpanUtils()
                    .append("使用" + MobileAppUtil.getApplicationName() + "前需要先同意我们的")
                    .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementDetailActivity.class);
                            intent.putExtra("code", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_privacypolicy_click");
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("和")
                    .append("《用户服务协议》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_useragreement_click");
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("。")
                    .create());
            dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserAgreed();
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    System.exit(0);
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order: save the agreement, tell the listener, start push with the application context, then
     * initialise application data with true and this package name.
     */
    private void onUserAgreed() {
        LegalConfig.authUserAgreement();
        if (permissionListener != null) {
            permissionListener.onAuthAgreement();
        }
        UmengPushHelper.initUMengPush(MobileAppUtil.getContext());
        UmengPushHelper.doUmengPush(MobileAppUtil.getContext());
        MobileManagerApplication.getInstance().initData(true,MobileAppUtil.getContext().getPackageName());
    }
}
