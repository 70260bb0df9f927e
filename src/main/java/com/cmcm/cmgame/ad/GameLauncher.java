/*
 * Starts an H5 game, first sending the user through a permission-request screen when config or
 * AdSwitchChecker asks for it. It can also close the ad SDK's rewarded video screen by finding it
 * among the process's running activities through reflection. Both methods are static and keep no
 * state.
 */
package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.log.AdLogger;
import com.cmcm.cmgame.report.GameReport;
import com.cmcm.cmgame.utils.AdSwitchChecker;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.GameStateUtils;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

/**
 * 提供游戏启动功能的统一入口类
 */

public class GameLauncher {

    /**
     * 启动一个H5游戏
     * @param context 启动的context
     * @param gameInfo H5游戏信息
     * @param gameReportSource H5游戏的来源
     */
    public static void launchGame(final Context context, final GameInfo gameInfo,
            final GameReport.ReportSource gameReportSource) {

        // 需要申请权限时先进入权限申请页面，完成后再启动游戏
        if ((ConfigUtils.getConfigValue("",
                "request_permission_switch", false, boolean.class).booleanValue()
                || AdSwitchChecker.needsPermissionRequest())
                && !GameStateUtils.shouldSkipPermissionRequest()) {
            // The permission screen is used when the global request_permission_switch or
            // AdSwitchChecker requires it, unless GameStateUtils says to skip. On that path the
            // game starts only from onComplete.
            PermissionRequestActivity.start(context,
                    new PermissionRequestActivity.PermissionCallback() {
                @Override
                public void onComplete() {
                    H5GameActivity.showGameWithGameInfo(context, gameInfo, gameReportSource);
                }
            }, 1);
        } else {
            H5GameActivity.showGameWithGameInfo(context, gameInfo, gameReportSource);
        }
    }

    /**
     * close穿山甲全屏激励视频页面
     */
    public static boolean closeRewardActivity(Application application) {
        try {
            // Reads hidden platform fields in the chain Application.mLoadedApk, then
            // mActivityThread, then mActivities, the map of activity records. If any field name is
            // absent on the running platform, an exception is thrown and the method returns false.
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(application);
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);
            // If mActivities is not a Map, nothing is scanned and the method returns false.
            if (mActivities instanceof Map) {
                Iterator<?> iterator = ((Map<?, ?>) mActivities).entrySet().iterator();
                while (iterator.hasNext()) {
                    Object activityClientRecord = ((Map.Entry<?, ?>) iterator.next()).getValue();

                    Field activityField = activityClientRecord.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity ownerActivity = (Activity) activityField.get(activityClientRecord);
                    AdLogger.debug("gamesdk_TTReward", "activity name = " + ownerActivity.getPackageName() + "," + ownerActivity.getLocalClassName());
                    //com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity 穿山甲激励页面
                    if (TextUtils.equals("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity", ownerActivity.getLocalClassName())) {
                        ownerActivity.finish();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection, access or cast failure ends the whole scan, and the method returns
            // false.
            e.printStackTrace();
        }
        return false;
    }
}
