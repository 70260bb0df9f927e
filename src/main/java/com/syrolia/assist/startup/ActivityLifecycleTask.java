/*
 * Registers one set of activity lifecycle callbacks that count started, resumed and paused
 * activities and use those counts to tell when the app returns to the foreground or goes to the
 * background. On the first start after no activity was started, shouldShowSplashAd runs a chain of
 * checks: one-shot skip flags, the activity class, the ad interval, the display limit, the lock
 * screen and a stored switch. If every check passes and the ad slot is available,
 * UnNormalKPActivity is launched over the returning activity. The counters are static, so
 * registering the callbacks twice would double-count every event.
 */
package com.syrolia.assist.startup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.blankj.utilcode.util.LogUtils;
import com.qq.e.ads.PortraitADActivity;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.finish.view.BaseFinishActivity;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.kp.ui.UnNormalKPActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.permissionrepair.view.MobilePermissionRepairActivity;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.utils.CheckEmptyUtils;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.ToastUtils;

import java.util.List;

/**
 * 功能：注册 Activity 生命周期回调
 */

public class ActivityLifecycleTask extends BaseStartupTask {

    /**
     * Copied from the stored "mobile_into_from_init_application" flag on each onActivityStarted;
     * registration first writes false to that key, so this stays false until something writes
     * true, and shouldShowSplashAd can only return true when it is true.
     */
    private boolean isFromInitApplication;
    /**
     * onActivityPaused compares against this so a PortraitADActivity paused within 500 ms of
     * resuming posts no destroy event; e.g. resumed at 10,000 ms and paused at 10,300 ms gives
     * 300, which is below 500, so nothing is posted.
     */
    private long lastPortraitResumeTime;
    /**
     * Never decremented; shouldShowSplashAd treats resumed <= paused as every resume having been
     * matched by a pause.
     */
    private static int resumedActivityCount;
    private static int pausedActivityCount;
    /**
     * Activities between onStart and onStop; 0 marks both the return to foreground (checked in
     * onActivityStarted) and the switch to background (in onActivityStopped).
     */
    private static int startedActivityCount;
    /**
     * Set through setIsCloseGdtFullVideoAd and consumed once, by the next PortraitADActivity
     * destroy.
     */
    private static boolean closeGdtFullVideoAd;
    /**
     * Moves in step with startedActivityCount; onActivityPaused uses it to show the background
     * toast only when at most one activity is started.
     */
    private static int activityCount;

    @Override
    public void run() {
        if (isFinished()) return;
        registerLifecycleCallbacks();
    }

    private void registerLifecycleCallbacks() {
        // Cleared before registering so a true value left in preferences cannot enable the splash
        // ad.
        PrefsUtil.getInstance().putBoolean("mobile_into_from_init_application", false);
        final MobileManagerApplication app = (MobileManagerApplication) context;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
            @Override
            public void onActivityStarted(Activity activity) {
                isFromInitApplication = PrefsUtil.getInstance().getBoolean("mobile_into_from_init_application", false);
                // Stays false while any activity is started and is set true again only when the
                // last one stops.
                MobileManagerApplication.notifyEnabled = false;
                // Checked before the counters increment, so it is 0 only for the first activity
                // started when none was started, i.e. a return to the foreground.
                if ((startedActivityCount == 0)) {
                    if (shouldShowSplashAd(activity, app) && MobileAdUtils.isAdAvailable("Start_Splash_Ads")) {
                        Intent intent = new Intent(activity, UnNormalKPActivity.class);
                        intent.putExtra("isForground", true);
                        activity.startActivity(intent);
                        //记录间隔时间显示
                        PrefsUtil.getInstance().putLong("mobile_manager_last_unconventional_ad_show_time", System.currentTimeMillis());
                    }
                }
                startedActivityCount++;
                activityCount++;
            }
            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivityCount = resumedActivityCount + 1;
                if (activity instanceof PortraitADActivity)
                    lastPortraitResumeTime = System.currentTimeMillis();
            }
            @Override
            public void onActivityPaused(Activity activity) {
                pausedActivityCount += 1;
                // Only a PortraitADActivity that stayed resumed longer than 500 ms triggers the
                // destroy event.
                if (activity instanceof PortraitADActivity
                && System.currentTimeMillis() - lastPortraitResumeTime > 500)
                    RxBus.getInstance().post("destoryGtdAd", activity);
                if (activityCount <= 1){
                    showBackgroundToast();
                }
            }
            @Override
            public void onActivityStopped(Activity activity) {
                // When this reaches 0 no activity is visible, so the app is treated as being in
                // the background.
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    MobileManagerApplication.notifyEnabled = true;
                    // Posted once per move to the background, after the count drops to 0.
                    Bus.post("reset_out_app_ad", true);
                }
                activityCount--;
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (startedActivityCount == 0) {
                    ALog.i("Tavish:Class name = MobileManagerApplication ,methodname = onActivitySaveInstanceState ," + ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                }
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (startedActivityCount == 0) {
                    ALog.i("Tavish:Class name = MobileManagerApplication ,methodname = onActivityDestroyed ," + ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                    // This cleanup runs only for destroys that happen while no activity is
                    // started.
                    Sp.remove("mobile_strong_acceleration_app_save", false);
                    Sp.remove("detailBeans", false);
                    MobileManagerApplication.oaid = "切换至后台";
                }
                // The flag is cleared after posting, so one setIsCloseGdtFullVideoAd(true)
                // produces one close event.
                if (closeGdtFullVideoAd && activity instanceof PortraitADActivity) {
                    RxBus.getInstance().post("action_gdt_full_video_ad_close","");
                    closeGdtFullVideoAd = false;
                }
            }
        });
    }

/**
 * 展示后台运行提示，仅在 Android 5.0 以下系统执行
 */
    private void showBackgroundToast(){

        // Returns at once on API 21 and above, so the toast is only tried on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            // The checks run on a pool thread; any throwable from submitting the task is
            // swallowed.
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    boolean isActivity = CheckEmptyUtils.checkActivity(context);
                    boolean isHome = CheckEmptyUtils.isHome(context);
                    boolean isReflectScreen = CheckEmptyUtils.isReflectScreen(context);
                    LogUtils.i("Tavish:Class name = RegisterActivityLifecycleTask ,methodname = run ," +isActivity + isHome + isReflectScreen);
                    // The toast appears only when none of the three checks reports true.
                    if (!isActivity && !isHome && !isReflectScreen){
                        ToastUtils.showShort(MobileAppUtil.getApplicationName() + "已切换到后台");
                    }
                }
            });
        } catch (Throwable e) {
        }
    }


    /**
     * 只有每次app进入前台时候才会调用
     */
    private boolean shouldShowSplashAd(Activity activity, Application app) {
        // isInForeground and skipSplashOnce act as one-shot skips: each is cleared when found set,
        // so only the current return loses the ad and the next one is checked normally.
        if (MobileManagerApplication.isInForeground) {
            MobileManagerApplication.isInForeground = false;
            return false;
        }

        if (Constants.skipSplashOnce) {
            Constants.skipSplashOnce = false;
            return false;
        }
        // Class checks are substring matches on getLocalClassName, so any activity whose name
        // contains the text matches.
        if (activity.getLocalClassName().contains("Splash")) return false;

        if (activity.getLocalClassName().contains("MobileHomeActivity")) {
            Activity topActivity = AppManager.getAppManager().currentActivity();
            // Coming back to the home screen while the permission repair screen is on top shows no
            // ad.
            if (topActivity instanceof MobilePermissionRepairActivity)   return false;
        }
        if (!(isAdAllowedActivity(activity))) return false;

        if (AppManager.getAppManager().currentActivity() instanceof FinishPreActivity) return false;
        //如果界面是通过通知栏进入，不广告
        if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("fromNotification", false)) {
            return false;
        }
        // No ad unless a MobileHomeActivity is open in the AppManager stack.
        if (!AppManager.getAppManager().isOpenActivity(MobileHomeActivity.class)) return false;

        if (isInAdInterval()) return false;
        if (reachesDisplayLimit()) return false;
        if (isScreenLocked()) return false;
        int isShowUnconventKSAD = PrefsUtil.getInstance().getInt("mobile_limit_unconventional_splash_ad", 0);
        // The stored switch defaults to 0 when absent, which disables the ad.
        if (isShowUnconventKSAD == 0) return false;
        // Also requires the process to be foreground and no more resumes than pauses counted so
        // far.
        if ((isFromInitApplication && isAppInForeground(app) && resumedActivityCount <= pausedActivityCount))
            return true;
        return false;
    }

    private boolean isAdAllowedActivity(Activity activity) {
        // Allowed screens are matched by name fragment, plus any BaseFinishActivity subclass;
        // "AppActivity" and "MobileClean" match any name containing them.
        return activity.getLocalClassName().contains("MobileHomeActivity")
                || activity.getLocalClassName().contains("CleanDetailActivity")
                || activity.getLocalClassName().contains("VirusActivity")
                || activity.getLocalClassName().contains("VirusKillActivity")
                || activity.getLocalClassName().contains("WxCleanDetailActivity")
                || activity.getLocalClassName().contains("VideoSpecialCleanActivity")
                || activity.getLocalClassName().contains("WifiOptimizeActivity")
                || activity.getLocalClassName().contains("ProtectEyesActivity")
                || activity.getLocalClassName().contains("GameSpeedActivity")
                || activity.getLocalClassName().contains("SettingActivity")
                || activity.getLocalClassName().contains("AboutActivity")
                || activity.getLocalClassName().contains("VideoCoinsDetailActivity")
                || activity instanceof BaseFinishActivity
                || activity.getLocalClassName().contains("AppActivity")
                || activity.getLocalClassName().contains("MobileNewsWebActivity")
                || activity.getLocalClassName().contains("RedPacketFirstShowActivity")
                || activity.getLocalClassName().contains("RedPacketNextShowActivity")
                || activity.getLocalClassName().contains("MobileClean");
    }

    private boolean isInAdInterval() {
        long lastShowTime = PrefsUtil.getInstance().getLong("mobile_manager_last_unconventional_ad_show_time", 0);
        int intervalTime = PrefsUtil.getInstance().getInt("mobile_manager_unconventional_ad_interval_time_time");
        // The interval is stored in seconds and compared in milliseconds; e.g. interval 60 and
        // last show 30,000 ms ago gives 30,000 < 60,000, so the ad is skipped.
        return System.currentTimeMillis() - lastShowTime < intervalTime * 1000;
    }


    /**
     * 检测是否超出展示次数限制
     */
    private boolean reachesDisplayLimit() {
        // Returns true (blocked) when the config or its detail is missing or the limit count is 0,
        // false when displayMode is 0; otherwise it blocks only when used exceeds the limit, e.g.
        // used 3 and limit 3 still allows, used 4 blocks.
        int displayMode = 0;
        int userCount = 0;
        int displayCount = 0;
        MobileAdConfigBean splashAdConfig = MobileAdUtils.getMobileAdConfigBean("Start_Splash_Ads");
        if (splashAdConfig != null && splashAdConfig.getDetail() != null) {
            displayMode = splashAdConfig.getDetail().getDisplayMode();
            //0 一直展示
            if (displayMode == 0) {//非限制的展现
                return false;
            } else {
                userCount = PrefsUtil.getInstance().getInt("mobile_display_ad_used_count_from_init_application", 0);
                displayCount = PrefsUtil.getInstance().getInt("mobile_display_ad_limit_count_from_init_application", 0);
                ALog.i("Tavish:Class name = MobileManagerApplication ,methodname = reachDisplayCount ," + "usedCount = " + userCount + ",limitCount = " + displayCount);
                if (displayCount == 0) return true;
                return userCount > displayCount;
            }
        } else {
            return true;
        }
    }

    /**
     * 设备是否锁屏中
     */
    private boolean isScreenLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();
        // The device counts as locked when the keyguard restricts input or the screen is off.
        boolean isUnlockScreen = !keyguardManager.inKeyguardRestrictedInputMode() && isScreenOn;
        ALog.i("Tavish:Class name = MobileManagerApplication ,methodname = isUnlockScreen ," + "flag = " + (!isUnlockScreen));
        return !isUnlockScreen;
    }

    private static boolean isAppInForeground(Application app) {
        // Looks for a running process with IMPORTANCE_FOREGROUND whose name equals this app's main
        // process name.
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(app.getApplicationInfo().processName)) return true;
            }
        }
        return false;
    }

    public static void setIsCloseGdtFullVideoAd(boolean isCloseGdtFullVideoAd) {
        closeGdtFullVideoAd = isCloseGdtFullVideoAd;
    }
}
