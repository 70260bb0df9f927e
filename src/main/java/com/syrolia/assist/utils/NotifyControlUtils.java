/*
 * Decides which cleanup notification to post, and starts MobileManagerAliveService with an action
 * chosen from three static progress flags. Each show method first requires notifications to be
 * enabled and then throttles by the time stored in preferences. The speed, clean and chat-cleanup
 * notices share one timestamp, so posting any of them blocks all three for 60 minutes. The
 * pull-live notice has its own key and a 24-hour gap. Speed and chat notices gather their data on
 * ThreadPool and store the timestamp only after sending, while the clean notice does everything on
 * the caller's thread.
 */
package com.syrolia.assist.utils;

import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.blankj.utilcode.util.LogUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.bean.AppInfoWithNoDrawable;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.service.MobileManagerAliveService;

import java.util.ArrayList;
import java.util.List;

public class NotifyControlUtils {
    /**
     * Progress flags set from outside this class; notifyService reads them in the order speed,
     * clean, chat to find the first unfinished step.
     */
    public static boolean isEnterSpeedFinish;
    public static boolean isEnterCleanFinish;
    public static boolean isEnterWechatFinish;

    /**
     * Preference keys holding the time in milliseconds of the last post; the back-guide key is
     * shared by the speed, clean and chat show methods.
     */
    private static final String NOTIFY_TIME_PULL_LIVE = "notify_time_pull_live";
    private static final String NOTIFY_TIME_BACK_GUIDE = "notify_time_back_guide";

    public static void notifyService() {
        try {
            Intent intent = new Intent(BaseApplication.getAppContext(), MobileManagerAliveService.class);

            // The nested checks pick the first unfinished step. If speed is unfinished, the speed
            // action is set; if speed is done but clean is not, the clean action; if both are done
            // but chat is not, the chat action. When all three are done no action is set, and the
            // service is started with a plain intent.
            if(isEnterSpeedFinish){
                if(isEnterCleanFinish){
                    if(!isEnterWechatFinish){
                        //更新通知栏微信清理
                        intent.setAction("notify_action_wechat");
                    }
                }else{
                    //更新通知栏清理
                    intent.setAction("notify_action_celan");
                }

            }else{
                //更新通知栏加速
                intent.setAction("notify_action_speed");
            }
            // Any failure while building or starting the intent is caught and only printed, so
            // callers never see it.
            BaseApplication.getAppContext().startService(intent);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Starts the service with the silent-start action; a failure is logged under the silent tag
     * and then swallowed.
     */
    public static void notifySilentStartService() {
        LogUtils.iTag("silent", "notifySilentStartService--");
        try {
            Intent intent = new Intent(BaseApplication.getAppContext(), MobileManagerAliveService.class);
            intent.setAction("notify_action_silent_start");
            BaseApplication.getAppContext().startService(intent);
        } catch (Throwable e) {
            LogUtils.eTag("silent", "notifySilentStartService--" + e.getMessage());
            e.printStackTrace();
        }

    }



    public static void showSpeedNotify(){
        //判断开关状态
        if(isNotificationEnabled()){

        }else{
            return;
        }
        // Elapsed milliseconds are floored to whole minutes. A post 59 min 59 s ago gives 59 < 60,
        // so nothing is shown; once a full 60 minutes have passed, the check lets it through.
        if((System.currentTimeMillis() - PrefsUtil.getInstance().getLong(NOTIFY_TIME_BACK_GUIDE))/1000/60 < 60){
            return;
        }

        // The memory and process queries run on the pool, and the timestamp and stats are written
        // only after the notice is sent.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                int memoryPercent = AccelerateUtils.getMemoryPercent();
                List<AppInfo> appLst = AccelerateUtils.getRunningThirdAppList();
                int memory = 0;
                List<AppInfoWithNoDrawable> appWithNoDrawableLst = new ArrayList<>();
                // Walking backwards keeps remove(i) from shifting entries not yet visited. The
                // loop runs down to index 0, so every entry is examined.
                for (int i = appLst.size() -1; i >=0; i--) {
                    AppInfo appInfo = appLst.get(i);
                    if(appInfo.isChecked()){
                        // Each checked app is copied without its icon into the list passed to the
                        // notification, and its memory is added to the total.
                        AppInfoWithNoDrawable appInfoWithNoDrawable = new AppInfoWithNoDrawable();
                        appInfoWithNoDrawable.setAppName(appInfo.getAppName());
                        appInfoWithNoDrawable.setPackageName(appInfo.getPackageName());
                        appInfoWithNoDrawable.setAppMemoryUsed(appInfo.getAppMemoryUsed());
                        appInfoWithNoDrawable.setAppDiskUsed(appInfo.getAppDiskUsed());
                        appWithNoDrawableLst.add(appInfoWithNoDrawable);
                        memory += appInfo.getAppMemoryUsed();
                        appLst.remove(i);
                    }
                }

                // If no app is checked, or all checked apps report zero memory, 600 is passed so a
                // zero total never reaches sendMuchMemory.
                if(memory == 0){
                    memory = 600;
                }
                LogUtils.iTag("chenjiang","showSpeedNotify");
                NotificationHelper.sendMuchMemory(BaseApplication.getAppContext(),memoryPercent,memory,appWithNoDrawableLst, 4);
                PrefsUtil.getInstance().applyLong(NOTIFY_TIME_BACK_GUIDE,System.currentTimeMillis());
                // 统计 通知栏展示
                UMMobileAgentUtil.onEvent("xbagg_nosjjs_tongzhi_show");
                //通知栏展示
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_nosjjs_tongzhi_show");
            }
        });
    }



    public static void showCleanNotify(Long cacheSize){
        //判断开关状态
        if(isNotificationEnabled()){

        }else{
            return;
        }

        if((System.currentTimeMillis() - PrefsUtil.getInstance().getLong(NOTIFY_TIME_BACK_GUIDE))/1000/60 < 60){
            return;
        }
        // cacheSize >> 20 is the size in whole MiB, and cacheSize must be non-null because
        // unboxing it for the shift throws otherwise. Below 28 MiB, 28 MiB is added: 10 MiB
        // (10485760) becomes 38 MiB (39845888), while 30 MiB passes unchanged.
        if(cacheSize >> 20 < 28){
            cacheSize = cacheSize + (28 << 20);
        }
        LogUtils.iTag("chenjiang","showCleanNotify");
        NotificationHelper.sendOpenCleanApp(BaseApplication.getAppContext(),cacheSize,4);
        PrefsUtil.getInstance().applyLong(NOTIFY_TIME_BACK_GUIDE,System.currentTimeMillis());
        // 统计 通知栏展示
        UMMobileAgentUtil.onEvent("xbagg_noljql_tongzhi_show");
        //通知栏展示
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_noljql_tongzhi_show");
    }


    public static void showWechatNotify(){
        //判断开关状态,判断是否符合微信的条件
        if(isNotificationEnabled()){

        }else{
            return;
        }
        if((System.currentTimeMillis() - PrefsUtil.getInstance().getLong(NOTIFY_TIME_BACK_GUIDE))/1000/60 < 60){
            return;
        }
        // Nothing is posted unless the com.tencent.mm package is installed.
        if(!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")){
            return;
        }
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                long easyCleanBackGround = 0L;
                // A failed size query is swallowed and leaves 0, which the floor below raises to
                // 20 MiB.
                try {
                    easyCleanBackGround = MobileWxSpecialDataUtil.getEasyCleanBackGround(true);

                }catch (Throwable e){

                }
                // Same floor as the clean notice but at 20 MiB, so 5 MiB becomes 25 MiB and 21 MiB
                // stays as it is.
                if(easyCleanBackGround >> 20 < 20){
                    easyCleanBackGround = easyCleanBackGround + (20 << 20);
                }
                LogUtils.iTag("chenjiang","showWechatNotify");
                NotificationHelper.sendMuchWxGarbage(MobileManagerApplication.getInstance(),easyCleanBackGround,4);
                PrefsUtil.getInstance().applyLong(NOTIFY_TIME_BACK_GUIDE,System.currentTimeMillis());
            }
        });

    }


    public static void showPullLiveNotify(){
        //判断开关状态,判断是否一天了
        if(isNotificationEnabled()){

        }else{
            return;
        }
        // 24*60 = 1440 minutes, so this notice appears at most once a day, tracked by its own key
        // apart from the other three.
        if((System.currentTimeMillis() - PrefsUtil.getInstance().getLong(NOTIFY_TIME_PULL_LIVE))/1000/60 < 24*60){
            return;
        }
        LogUtils.iTag("chenjiang","showPullLiveNotify");
        NotificationHelper.sendPullLiveNotify(MobileManagerApplication.getInstance());
        PrefsUtil.getInstance().applyLong(NOTIFY_TIME_PULL_LIVE,System.currentTimeMillis());

        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_fuwu_sjjs_tongzhi_show");
        // 统计 通知栏展示
        UMMobileAgentUtil.onEvent("xbagg_fuwu_sjjs_tongzhi_show");

    }



    /**
     * Returns the system's per-app notification setting; if the lookup throws, true is returned,
     * so the show methods go ahead as if enabled.
     */
    public static boolean isNotificationEnabled() {
        try{
            NotificationManagerCompat manager = NotificationManagerCompat.from(MobileManagerApplication.getInstance());

            return manager.areNotificationsEnabled();
        }catch (Throwable e){
            e.printStackTrace();
        }
        return true;
    }

}
