/*
 * Reacts to system broadcasts for a phone-assistant app. A single onReceive switches on the intent
 * action: it throttles network checks, restarts the keep-alive service on boot, logs unlock, USB
 * and package analytics events, opens a lock-screen page on screen off, and cleans up and posts
 * Bus events when a package is removed. After the action branch, each broadcast also starts
 * MobileManagerAliveService when a network is active and the service is not running. Package
 * removals strip the package from the game-speed list stored in Sp. The static lastExecuteTime
 * keeps the network throttle across receiver instances.
 */
package com.syrolia.assist.broadcast;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.CollectionUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.util.AppUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.syrolia.assist.UnistallAdActivity;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.game.bean.GameSpeedBean;
import com.syrolia.assist.lockScreen.view.LockScreenChargeActivity;
import com.syrolia.assist.lockScreen.view.LockScreenImgActivity;
import com.syrolia.assist.lockScreen.view.LockScreenNewsActivity;
import com.syrolia.assist.lockScreen.view.LockScreenProtectEyeActivity;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.service.MobileManagerAliveService;
import com.syrolia.assist.service.ServiceUtil;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.HttpApiUtils;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import java.util.List;

public class MobileBroadcastReceiver extends BroadcastReceiver {

    private static final String BOOT_COMPLETED_ACTION = "android.intent.action.BOOT_COMPLETED";
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private RxManager mRxManager = new RxManager();
    /**
     * Time in ms of the last handled connectivity change. It is static so the 5-second throttle
     * holds across receiver instances.
     */
    private static long lastExecuteTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logi("MobileBroadcastReceiver------intent.getAction()"+intent.getAction());
        if (CONNECTIVITY_CHANGE_ACTION.equals(intent.getAction())) {
            // Connectivity changes within 5000 ms of the last handled one are ignored. E.g.
            // broadcasts at t=0, 3000 and 6000 ms: the first and third pass, the second is
            // dropped.
            if (System.currentTimeMillis() - lastExecuteTime > 5000) {
                LogUtils.logi("networkInfo ischanged");
                // Stamped before the network check, so an offline broadcast also opens a new
                // 5-second window.
                lastExecuteTime = System.currentTimeMillis();
                // Defaults to NETWORK_NO, so if getNetworkType throws, checkSwitchStatus is
                // skipped.
                NetworkUtils.NetworkType net_type = NetworkUtils.NetworkType.NETWORK_NO;
                try {
                    net_type = NetworkUtils.getNetworkType();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (net_type != NetworkUtils.NetworkType.NETWORK_NO) {
                    lastExecuteTime = System.currentTimeMillis();
                    LogUtils.logi("networkInfo ischanged_doSomething");
                    HttpApiUtils.checkSwitchStatus();
                }
            }
        } else if (BOOT_COMPLETED_ACTION.equalsIgnoreCase(intent.getAction())) {

            UMMobileAgentUtil.onEvent("boot_completed_receiver_key");
            LogUtils.logi("MobileBroadcastReceiver------BOOT_COMPLETED_ACTION");
            /*
             * 判断服务是否开启
             */
            if (!AppUtil.isRunning(MobileManagerApplication.getInstance(), "com.syrolia.assist.service.MobileManagerAliveService")) {
                // Starts the service only when AppUtil.isRunning finds nothing under that fully
                // qualified name, so the string must track the service class name.
                ServiceUtil.startService(context, MobileManagerAliveService.class);
            }
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {

            LogUtils.logi("MobileBroadcastReceiver------android.intent.action.USER_PRESENT");
            UMMobileAgentUtil.onEvent("unlock_receiver_count_key");
            // Lets Bus subscribers react to the unlock; the payload is an empty string.
            Bus.post("ACTION_USER_PRESENT", "");
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                && Sp.getBoolean("isScreenProtectOn", PrefsUtil.getInstance().getInt("mobile_charge_protect_switch") == 1)
                && !Sp.getBoolean("lockScreen_switch")) {
            // the screensaver chosen in ChargeProtectActivity, with its defaults; none after the saver's 关闭屏保
            int type = Sp.getInt("lock_screen_type", PrefsUtil.getInstance().getInt("mobile_lock_screen_default_switch") == 1 ? 10010 : 10009);
            // This branch runs only when isScreenProtectOn is true and lockScreen_switch is false;
            // isScreenProtectOn falls back to the charge-protect switch being 1. The types 10010,
            // 10048 and 10008 each map to an activity, and any other value gives null.
            Class<?> page = type == 10010 ? LockScreenProtectEyeActivity.class : type == 10048 ? LockScreenImgActivity.class
                    : type == 10008 ? LockScreenChargeActivity.class : null;
            // E.g. with no stored type and the default switch not 1, type is 10009, page is null,
            // and LockScreenNewsActivity.start() runs.
            if (page == null) {
                LockScreenNewsActivity.start();
            } else {
                // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an
                // Activity.
                context.startActivity(new Intent(context, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if ("android.hardware.usb.action.USB_STATE".equals(intent.getAction())) {

            LogUtils.logi("MobileBroadcastReceiver------android.hardware.usb.action.USB_STATE");
            Bundle usb_bundle = intent.getExtras();
            // The event is counted only when the "connected" extra is true; a missing extra reads
            // as false.
            boolean usb_connect = usb_bundle.getBoolean("connected");
            if (usb_connect)
                UMMobileAgentUtil.onEvent("usb_receiver_count_key");
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {

            LogUtils.logi("MobileBroadcastReceiver------Intent.ACTION_PACKAGE_ADDED");
            // Rebuilds the installed-app list on ThreadPool, off onReceive's thread, and replaces
            // the shared MobileManagerApplication.apkInfoList with the result.
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    UMMobileAgentUtil.onEvent("install_app_count_key");
                    /*
                     * 更新用户手机内部apk缓存数据
                     */
                    MobileManagerApplication.apkInfoList = MobileAppUtil.getUserApp(MobileAppUtil.getContext());
                }
            });
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {

            UMMobileAgentUtil.onEvent("replaced_app_count_key");
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {

            // Cleanup and the two Bus posts run only for a real uninstall; when EXTRA_REPLACING is
            // true the package is being updated and its data stays. substring(8) drops the
            // "package:" prefix of the data URI, e.g. "package:com.example.game" becomes
            // "com.example.game".
            if (intent.getDataString() != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                handleGameSpeedData(intent.getDataString().substring(8));
                Bus.post("action_package_removed_tag", intent.getDataString().substring(8));
                Bus.post("action_package_back_removed_tag", intent.getDataString().substring(8));
            }
            // Runs for every removal, including replacements, so the shared app list is refreshed
            // either way.
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    UMMobileAgentUtil.onEvent("uninstall_app_count_key");
                    /*
                     * 更新用户手机内部apk缓存数据
                     */
                    MobileManagerApplication.apkInfoList = MobileAppUtil.getUserApp(MobileAppUtil.getContext());
                }
            });
            // Unlike the posts above, REMOVE_PACKAGE is also sent during a replace.
            if (intent.getDataString() != null) {
                Bus.post("REMOVE_PACKAGE", intent.getDataString().substring(8));
            }
        }


        // Runs after any action branch, whatever the action was.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            /*
             * 判断服务是否开启
             */
            if (!AppUtil.isRunning(MobileManagerApplication.getInstance(), "com.syrolia.assist.service.MobileManagerAliveService")) {
                ServiceUtil.startService(context, MobileManagerAliveService.class);
            }
        }


    }



    /**
     * 处理游戏加速中已卸载应用的数据。
     */
    private void handleGameSpeedData(String packageName) {
        // Any failure is swallowed. E.g. an entry with a null package name throws inside the loop,
        // before any save, so the stored list is left as it was.
        try {
            // The TypeToken gives Gson the element type, so the stored JSON comes back as
            // List<GameSpeedBean>.
            List<GameSpeedBean> gameSpeedBeanList = (List<GameSpeedBean>) Sp.getGenericObj("mobile_game_speed_save_app_info",
                    new TypeToken<List<GameSpeedBean>>() {
                    }.getType());
            // Nothing stored, or an empty list: there is nothing to remove.
            if (CollectionUtils.isNullOrEmpty(gameSpeedBeanList)) {
                return;
            }
            boolean needSave = false;
            for (int i = 0; i < gameSpeedBeanList.size(); i++) {
                if (gameSpeedBeanList.get(i).getPackageName().equals(packageName)) {
                    gameSpeedBeanList.remove(i);
                    // Steps back so the element shifted into slot i is checked too. E.g. removing
                    // b from [a, b, b, c]: at i=1 one b goes, i drops to 0, then rises to 1 and
                    // finds the second b.
                    i--;
                    needSave = true;
                }
            }
            // Writes back only when something was removed.
            if (needSave) {
                Sp.put("mobile_game_speed_save_app_info", gameSpeedBeanList);
            }
        } catch (Throwable throwable) {
        }
    }


    /**
     * Opens UnistallAdActivity with FROM_UNISTALL set by sending a PendingIntent at once. NEW_TASK
     * with CLEAR_TASK starts it in a fresh task.
     */
    private void showTheUnistallAd() {
        Intent intent = new Intent(new Intent(MobileManagerApplication.getInstance().getApplicationContext(), UnistallAdActivity.class));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("FROM_UNISTALL", true);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(MobileManagerApplication.getInstance().getApplicationContext(), 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides from the config's detail whether to request an interaction ad. Display mode 0 always
     * requests, mode 2 requests only under the count cap, and any other mode does nothing.
     */
    private void handAdHalfScreenLogic(MobileAdConfigBean mobileAdConfigBean) {

        final MobileAdConfigBean.DetailBean detailBeans = mobileAdConfigBean.getDetail();
        if (detailBeans.getDisplayMode() == 0) {
            // 直接展示

            ALog.i("Pengphy:Class name = MobileHomeActivity ,methodname = processOutSideInterAd ,333");

            requestInteractionAd();
        } else if (detailBeans.getDisplayMode() == 2) {
            ALog.i("Pengphy:Class name = MobileHomeActivity ,methodname = handleBackSplashAd ,444");

            // When the cap is reached and TimeUtils.isAfterADay is true for the exit-ad time key,
            // the count resets to 0 and the bean is saved under the pref key. E.g. displayCount 3,
            // hasDisplayCount 3: after the reset 0 < 3, so an ad is requested; without the reset
            // nothing is.
            if (detailBeans.getDisplayCount() == detailBeans.getHasDisplayCount()) {
                if (TimeUtils.isAfterADay("mobile_exit_app_interation_ad_last_time")) {
                    detailBeans.setHasDisplayCount(0);
                    PrefsUtil.getInstance().putObject("mobile_ziyou_ad_tc_chapin_code", mobileAdConfigBean);
                }
            }
            if (detailBeans.getHasDisplayCount() < detailBeans.getDisplayCount()) {

                ALog.i("Pengphy:Class name = MobileHomeActivity ,methodname = processOutSideInterAd ,555");

                requestInteractionAd();
            }
        }
    }

    private void requestInteractionAd(){
    }

}
