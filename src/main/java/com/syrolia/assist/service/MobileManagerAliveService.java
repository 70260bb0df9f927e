/*
 * Runs as a started, unbound service that drives a self-renewing one-minute alarm loop and turns
 * its ticks into cleaner, memory, update and battery notifications. Each alarm broadcast re-arms
 * the alarm, advances two tick counters, runs doOneMinutesWork, restarts this service when AppUtil
 * reports it not running, and hands off to BatteryPushManager. The per-minute work gates each
 * notification kind by three things: time since first open, a per-kind interval in minutes
 * (default 137), and a daily count cap (default 3), all kept in PrefsUtil/MMKV keys. Junk sizes
 * reach the notifications through the Bus tag "clean_garbage_size", which onStartCommand
 * subscribes and which sendGarbageValue posts to. The flags isNoUseCleanNotify and
 * isSilentCleanNotify are set by start actions and consumed by the next event on that tag.
 */
package com.syrolia.assist.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.util.AppUtil;
import com.seldeno.next.util.FileUtil;
import com.tencent.mmkv.MMKV;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.battery.push.BatteryPushManager;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.bean.AppInfoWithNoDrawable;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.target26.Target26Helper;
import com.syrolia.assist.keepLive.KeepLiveJobService;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.MobileBackStartUtil;
import com.syrolia.assist.utils.MobileWxSpecialDataUtil;
import com.syrolia.assist.utils.MobileWxSpecialScanUtil;
import com.syrolia.assist.utils.NotifyControlUtils;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UMMobileAgentUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 核心后台保活Service
 */
public class MobileManagerAliveService extends Service implements MobileWxSpecialScanUtil.wxScanListener {
    /**
     * Action of the broadcast the alarm fires. alarmReceiver only reacts to this action, and
     * startTimerServer registers the receiver for it.
     */
    private static final String ALARM_WAKE_ACTION = "com.syrolia.assist.alarm_wake";
    /**
     * One minute in milliseconds. It is used only by the repeating alarm below KitKat; the
     * receiver re-arms newer versions with its own literal 1000 * 60.
     */
    private static final long TIME_INTERVAL=1000 * 60;
    /**
     * Together with the action, this request code identifies the PendingIntent, so
     * FLAG_UPDATE_CURRENT updates the same one rather than creating a second.
     */
    private static final int ALARM_REQUEST_CODE = 1010;
    /**
     * Loaded from "first_open_app" at the start of each tick. firstSendScanNotify reads this field
     * rather than prefs, so until the first tick it holds 0 and the ten-minute check there passes.
     */
    private long mFirstStartApp;
    /**
     * Cleared at the start of each tick and set from firstSendScanNotify when a junk event
     * arrives. The junk count is raised only when this is true.
     */
    private boolean mReadyWork;
    /**
     * Result of the last memory check run on the thread pool.
     */
    private boolean mCleanReady;
    private PendingIntent pendingIntent;
    private Timer mWxGarbageTimer;
    private AlarmManager mAlarmManager;
    /**
     * Written by checkWxGarbageNotify and read by the timer task 12 seconds later, so the
     * notification shows whatever value the field holds at that moment.
     */
    private long mWxGarbageSize;
    private int mCurrentHour;
    /**
     * Tick counter: it climbs 0..60 and on the tick where it equals 60 it runs doOneHourWork and
     * resets, so that happens once every 61 ticks.
     */
    private int time = 0;
    /**
     * Climbs to 120 and then resets to 0; apart from logging, nothing else reads it.
     */
    private int twoHourTime = 0;
    //是否开启了通知栏通知 通知栏开启闪光灯
    private boolean isOpenFlight;

    /**
     * Its broadcasts are registered in onCreate and unregistered in onDestroy.
     */
    private Target26Helper mTarget26Helper;
    //是否开启悬浮球通知栏 消除通知
    private boolean isNoUseCleanNotify;
    /**
     * Set by the "notify_action_silent_start" action. The next clean_garbage_size event then takes
     * the silent branch once and clears it.
     */
    private boolean isSilentCleanNotify;
    /**
     * Used only below Android M. It is opened lazily by the flash methods and released in
     * closeFlash and onDestroy.
     */
    private Camera mCamera;
    /**
     * Torch controller for Android M and later, fetched on first use.
     */
    private CameraManager manager;
    private boolean mGarbageReady;
    private boolean mWeChatReady;
    private Timer mMemoryTimer;
    /**
     * Divisor for the consumption speed. It grows only on calls that yield no positive speed.
     */
    private int calculateConsumeCount = 0;
    /**
     * Same role as calculateConsumeCount, for the charging speed.
     */
    private int calculateChargeCount = 0;
    /**
     * Battery baseline captured once in onCreate; both speed calculations measure against it.
     */
    private double lastElectricQuantity;
    private double currentElectricQuantity;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        // Order matters here: the alarm loop starts first, the notification listener is checked
        // next, and only then are the helpers and sibling services started.
        super.onCreate();
        //启动定时轮询
        startTimerServer();
        // If notification access is granted but the listener service is not running, toggling it
        // asks the system to bind it again.
        if (ServiceUtil.isNotificationListenerServiceOpen(this) && !ServiceUtil.isNotificationServiceRunning()){
            ServiceUtil.toggleNotificationListenerService(this);
        }
        mTarget26Helper = new Target26Helper(this);
        mTarget26Helper.registerBroadCast();
        // Baseline for calculateConsumeSpeed and calculateChargeSpeed.
        lastElectricQuantity = BatteryUtils.getUserCapacity();
        // the floating memory ball lives beside this service
        ServiceUtil.startService(this, FloatWindowService.class);
        // the keep-alive job schedules itself as it is created
        ServiceUtil.startService(this, KeepLiveJobService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i("jmorgan","onStartCommand--");
        // onStartCommand runs on every start request, so each tag is subscribed only when Bus
        // reports no subscription for this class yet.
        if (!Bus.isTagSubscribed(getClass().getName(), "clean_garbage_size")) {
            LogUtils.i("jmorgan","subscribe--clean_garbage_size");
            // The payload is a size in bytes. It comes from sendGarbageValue or from any other
            // poster of this tag.
            Bus.subscribe("clean_garbage_size", new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    LogUtils.i("oneminute", "Receive clean garbage size:" + aLong);
                    // Silent branch: this event produces only the open-clean notification, and the
                    // count cap and size persistence below are skipped.
                    if (isSilentCleanNotify) {
                        // aLong>>20 is the whole number of MB. Below 28 MB the code adds 28 MB, so
                        // 10 MB becomes 38 MB, while 50 MB is left as is.
                        if (aLong>>20<28){
                            aLong+=28*1024*1024;
                        }
                        LogUtils.e("silent", "暗拉活通知--");
                        NotificationHelper.sendOpenCleanApp(BaseApplication.getAppContext(),aLong,1);
                        // Cleared here so only one event takes the silent branch per start action.
                        isSilentCleanNotify = false;
                    }else{
                        // May reset the daily count first; it returns false once the count equals
                        // the configured limit.
                        if (isRubbishNotifiNotOverTwoTimes()) {
                            // firstSendScanNotify sends the notification whenever more than ten
                            // minutes have passed since first open, and its return value decides
                            // whether the daily count grows.
                            mReadyWork = firstSendScanNotify(aLong);
                            LogUtils.i("oneminute", "mReadyWork:" + mReadyWork);
                            if (mReadyWork) {
                                showRubbishNotificationTimeAdd();
                            }

                        }
                        // Set by the "notify_action_celan" action just before it posts a size, so
                        // only that one event shows the clean notify.
                        if (isNoUseCleanNotify) {
                            NotifyControlUtils.showCleanNotify(aLong);
                            isNoUseCleanNotify = false;
                        }
                        LogUtils.logi("aLong=======" + aLong);
                        // The last size on this path is kept under "mobile_float_rubbish_scaned",
                        // whether or not any notification was sent.
                        PrefsUtil.getInstance().putLong("mobile_float_rubbish_scaned", aLong);
                    }

                }
            });
        }
        // Same subscribe-once guard for the WeChat non-picture size tag.
        if (!Bus.isTagSubscribed(getClass().getName(), "nonPicSize")) {
            Bus.subscribe("nonPicSize", new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    LogUtils.logi("nonPicSize..." + aLong);
                    // 20 * 1024 * 1024 = 20,971,520 bytes. Smaller sizes leave the stored WeChat
                    // values untouched.
                    if (aLong >= 20 * 1024 * 1024) {
                        PrefsUtil.getInstance().putBoolean("wechat_scan_in_background", true);
                        PrefsUtil.getInstance().putLong("wechat_scan_last_time", System.currentTimeMillis());
                        PrefsUtil.getInstance().putLong("mobile_wechat_garbage_size", aLong);
                    }
                }
            });
        }
        // Dispatches on the start intent's action. A null intent, as on a system restart, skips
        // this block.
        if (intent != null&&intent.getAction()!=null) {
            if (intent.getAction().equals("notify_action_speed")){
                if (!NotifyControlUtils.isEnterSpeedFinish) {
                    NotifyControlUtils.showSpeedNotify();
                    NotifyControlUtils.isEnterSpeedFinish = false;
                }
            }else if(intent.getAction().equals("notify_action_celan")){
                if (!NotifyControlUtils.isEnterCleanFinish){
                    // The flag must be set before the post, because the subscriber reads it when
                    // the event arrives.
                    isNoUseCleanNotify = true;
                    sendGarbageValue();
                    NotifyControlUtils.isEnterCleanFinish = false;
                }
            }else if(intent.getAction().equals("notify_action_wechat")){
                if (!NotifyControlUtils.isEnterWechatFinish){
                    NotifyControlUtils.showWechatNotify();
                    NotifyControlUtils.isEnterWechatFinish = false;
                }
            }else if(intent.getAction().equals("notify_action_pull_live")){
                // The pull-live notification is shown only while MobileAppUtil.isInAppInterface()
                // is true.
                if (MobileAppUtil.isInAppInterface()){
                    NotifyControlUtils.showPullLiveNotify();
                }
            }else if(intent.getAction().equals("notify_action_silent_start")){
                // Set before posting so the subscriber takes its silent branch for this size.
                isSilentCleanNotify = true;
                sendGarbageValue();
            }
        }
        //执行闪光灯
        if (intent!=null&&intent.getBooleanExtra("accfromnotify", false)){
            //统计点击次数
            UMMobileAgentUtil.onEvent("xbagg2_cztzl_sdt_click");
            // isOpenFlight tracks the torch state this service last requested. Closing also swaps
            // in speed notification variant 4, and openFlash shows variant 3.
            if (isOpenFlight){
                closeFlash();
                NotificationHelper.showCustomSpeedNotification(4);
            }else{
                openFlash();
            }
            isOpenFlight = !isOpenFlight;
        }
        // Returns the default Service result for the restart policy.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 发送一个随机的垃圾大小，触发垃圾结果处理
     */
    private void sendGarbageValue(){
        // Posts a random size from MathUtil between 300 and 900 MB in bytes; for example 500 gives
        // 524,288,000. The long cast makes the value a Long for the Consumer<Long> subscribers.
        Bus.post("clean_garbage_size", (long) MathUtil.getRandomNumber(300, 900) * 1024 * 1024);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in startTimerServer. The helper receivers and the camera are
        // released after it.
        unregisterReceiver(alarmReceiver);
        mTarget26Helper.unRegisterBroadCast();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 启动轮询定时任务
     */
    private void startTimerServer() {
        try {
            // The receiver is registered before the alarm is armed because the first alarm is set
            // for the current elapsed time and may fire at once.
            IntentFilter filter = new IntentFilter();
            filter.addAction(ALARM_WAKE_ACTION);
            registerReceiver(alarmReceiver, filter);
            mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent i = new Intent();
            i.setAction(ALARM_WAKE_ACTION);
            // FLAG_UPDATE_CURRENT keeps reusing the one PendingIntent that the receiver later
            // re-arms.
            pendingIntent = PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE, i, PendingIntent.FLAG_UPDATE_CURRENT);
            // On M and KitKat and later the alarm is one-shot and alarmReceiver re-arms it each
            // minute. Below KitKat a repeating alarm every TIME_INTERVAL is set here, and the
            // receiver does not re-arm it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent);
            } else {
                mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), TIME_INTERVAL, pendingIntent);
            }
        } catch (Throwable throwable) {
            // Any failure is only logged; the service keeps running without the minute loop.
            LogUtils.logi("Tavin:Class name = MobileManagerAliveService " +
                    ",methodname = startTimerServer " + ",Exception = " + throwable.getMessage());
        }
    }

    /**
     * Decides whether the background WeChat scan may start on this tick. As a side effect it can
     * reset daily flags or publish a cached size.
     */
    private boolean whetherScanWxBubbleBackground() {
        try {
            // When TimeUtil reports a new day for this key, the three daily flags are cleared; any
            // error there is ignored.
            if (TimeUtil.isNextDay("mobile_wx_has_scan_in_background_today")) {
                PrefsUtil.getInstance().putBoolean("mobile_wx_has_scaned_today",false);
                PrefsUtil.getInstance().putBoolean("mobile_wx_scan_background_nextday",false);
                PrefsUtil.getInstance().putBoolean("mobile_whether_show_garbage_clean_today",false);
            }
        } catch (Throwable e) {
        }

        // Already scanned today: a positive cached result is copied to
        // "mobile_wechat_garbage_size" and no scan is needed. A zero or missing result asks for a
        // rescan.
        if (PrefsUtil.getInstance().getBoolean("mobile_wx_has_scaned_today")) {
            long cacheSize = PrefsUtil.getInstance().getLong("key_wx_scan_finish_size");
            if (cacheSize > 0) {
                PrefsUtil.getInstance().putLong("mobile_wechat_garbage_size", cacheSize);
                return false;
            } else {
                return true;
            }
        } else {
            // Not scanned today: a scan is allowed only when more than 180,000 ms (3 minutes) have
            // passed since the last WeChat clean and the next-day flag is unset.
            return (System.currentTimeMillis() - (PrefsUtil.getInstance().getLong("mobile_finish_garbage_wechat_clean_data_time")) > 3 * 60 * 1000) && (!PrefsUtil.getInstance().getBoolean("mobile_wx_scan_background_nextday"));
        }
    }

    /**
     * 每轮询60次执行一次此方法
     */
    private void doOneHourWork() {

    }

    private void doOneMinutesWork() {
        LogUtils.loge("doOneMinutesWork");
        // Cleared on each tick so the value comes only from a junk event during this tick.
        mReadyWork = false;
        long timeNow = System.currentTimeMillis();
        //取得首次加载应用的时间，单位毫秒
        mFirstStartApp = PrefsUtil.getInstance().getLong("first_open_app");
        LogUtils.logi("mFirstStartApp : " + mFirstStartApp);
        // First run: the current time is stored and then read back, so later ticks measure from
        // the same stored value.
        if (mFirstStartApp <= 0) {
            //如果记录时间为0，则立即记录当前时间
            PrefsUtil.getInstance().putLong("first_open_app", System.currentTimeMillis());
            //再更新一次首次加载应用的时间
            mFirstStartApp = PrefsUtil.getInstance().getLong("first_open_app");
        }
        LogUtils.i("oneminute","oh~~~");
        // Junk gate: more than ten minutes since first open, and past the last junk time plus the
        // interval. For the default 137 minutes that is 8,220,000 ms.
        if ((isRightTime(timeNow, mFirstStartApp)) && (timeNow > PrefsUtil.getInstance().getLong(("one_hundred_and_thirty_seven_minutes_past"), 0)
                + (getTheIntervalOfGarbageNotifyShow() * 60 * 1000))) {
            //记录通知栏垃圾提醒时间
            PrefsUtil.getInstance().putLong("one_hundred_and_thirty_seven_minutes_past", timeNow);
            // The timestamp is written before the task runs, so a slow task cannot make the next
            // tick fire again. The posted size then reaches the clean_garbage_size subscriber.
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    sendGarbageValue();
                }
            });
        }

        // Background WeChat scan: it needs the ten-minute age, whetherScanWxBubbleBackground, and
        // the "show garbage clean today" flag. The new-day reset clears that flag.
        if (isRightTime(timeNow, mFirstStartApp) && whetherScanWxBubbleBackground()) {
            if (PrefsUtil.getInstance().getBoolean("mobile_whether_show_garbage_clean_today")){
                ThreadPool.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("ZwxFloat start scan wechat msg~");
                        scanWxGarbage();
                    }
                });

            }
        }

        //通知栏内存提醒间隔控制
        if (isRightTime(timeNow, mFirstStartApp) && timeNow > PrefsUtil.getInstance().getLong("one_hundred_and_fourty_three_minutes_past", 0)
                + (getTheIntervalOfMemoryNotifyShow() * 60 * 1000)) {
            LogUtils.i("oneminute", "oh~~~fuck");
            //记录通知栏内存提醒时间
            PrefsUtil.getInstance().putLong("one_hundred_and_fourty_three_minutes_past", timeNow);

            // The memory check runs on the thread pool. Its interval timestamp was already stored
            // above, even if the cap or usage check then rejects the notification.
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i("oneminute", "isMemoryNotifiNotOverTwoTimes():" + String.valueOf(isMemoryNotifiNotOverTwoTimes()));
                    // Under the daily cap, a sent notification is what raises the count; with a
                    // usage below 60 the count stays unchanged.
                    if (isMemoryNotifiNotOverTwoTimes()) {
                        //内存，是否达到满足条件，看使用率
                        mCleanReady = checkSendMemoryNotify();
                        LogUtils.i("oneminute", "mCleanReady:" + mCleanReady);
                        if (mCleanReady) {
                            showMemoryNotificationTimeAdd();
                        }
                    }
                }
            });
        }

        // This WeChat interval gate only refreshes its timestamp. It sends nothing, and
        // checkWxGarbageNotify is not called from here.
        if (isRightTime(timeNow, mFirstStartApp) && (timeNow > PrefsUtil.getInstance().getLong("one_hundred_and_fourty_five_minutes_past", 0)
                + (getTheIntervalOfWechatNotifyShow() * 60 * 1000))) {
            //记录微信通知栏显示时间
            PrefsUtil.getInstance().putLong("one_hundred_and_fourty_five_minutes_past", timeNow);
        }

        //更新下载完成的检查
        if (PrefsUtil.getInstance().getBoolean("whether_to_show_update_text")) {
            // The update notice is shown at most once per 48 hours: 48 * 60 * 60 * 1000 =
            // 172,800,000 ms, which still fits in an int.
            long timeLastVersionUpdateNotify = PrefsUtil.getInstance().getLong("time_last_version_update_notify");
            if (System.currentTimeMillis() - timeLastVersionUpdateNotify > 48 * 60 * 60 * 1000) {
                String apkDir = FileUtil.getDir(FileUtil.StoragePaths.UPGRADE_DIR);
                String pkgName = MobileAppUtil.getPackageName();
                String apkPath = "";
                if (!(TextUtils.isEmpty(apkDir)) && !(TextUtils.isEmpty(pkgName))) {
                    // The APK path is the upgrade directory plus the package name, and ".apk" is
                    // appended when notifying.
                    apkPath = apkDir.concat(pkgName);
                }
                // With an empty directory or package name nothing is shown and the timestamp stays
                // old, so the next tick tries again.
                if (!(TextUtils.isEmpty(apkPath))) {
                    NotificationHelper.showUpdateNowNotification(MobileManagerApplication.getInstance().getApplicationContext(), apkPath.concat(".apk"));
                    MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_tzl_upgrade_show");
                    UMMobileAgentUtil.onEvent("xbagg_tzl_upgrade_show");
                    PrefsUtil.getInstance().putLong("time_last_version_update_notify", System.currentTimeMillis());
                }
            }
        }
        // Extra per-minute work that runs only on EMUI ROMs.
        if (RomUtil.isEmui()) {
            MobileBackStartUtil.getInstance().doMinWork();
        }
    }

    /**
     * True only when strictly more than 600,000 ms (10 minutes) separate the two times.
     */
    private Boolean isRightTime(Long timeNow, Long mFirstStartApp) {
        return timeNow - mFirstStartApp > 10 * 60 * 1000;
    }

    /**
     * 通知栏垃圾中就是否满足条件 进行通知
     */
    private boolean firstSendScanNotify(Long garbageSize) {
        // Measures the ten-minute age from the field that doOneMinutesWork loads, not from a fresh
        // prefs read.
        LogUtils.loge("MobileManagerAliveService---firstSendScanNotify  检查通知栏垃圾提醒逻辑");
        if (System.currentTimeMillis() - mFirstStartApp > 10 * 60 * 1000) {
            //记录安装10分钟内未进行垃圾扫描
            PrefsUtil.getInstance().putBoolean("mobile_clean_new_user_not_sacn_in_an_hour", true);
            LogUtils.loge("MobileManagerAliveService---firstSendScanNotify  安装后10分钟内未进行垃圾扫描");
            LogUtils.loge("MobileManagerAliveService---firstSendScanNotify  安装后10分钟 扫描结果  " + (garbageSize >> 20));
            // Same 28 MB floor as the silent branch: for example 5 MB (5,242,880) becomes 33 MB
            // (34,603,008).
            if ((garbageSize >> 20) < 28) {
                garbageSize = garbageSize + (1024 * 1024 * 28);
                LogUtils.loge("MobileManagerAliveService---firstSendScanNotify  没有28MB就加28MB,有就,good ");
            }
            // Notification type 1. After this the method always returns true, so only the
            // ten-minute age can block it.
            NotificationHelper.sendOpenCleanApp(this, garbageSize,1);
            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_tztx_ljgd_send");
            UMMobileAgentUtil.onEvent("xbagg2_tztx_ljgd_send");
            return true;
        } else {
            LogUtils.loge("MobileManagerAliveService---firstSendScanNotify  安装时间小于10分钟");
            return false;
        }
    }

    /**
     * 通知栏内存中就是否满足条件 进行通知
     */
    private boolean checkSendMemoryNotify() {
        LogUtils.loge("MobileManagerAliveService---checkSendMemoryNotify  检查通知栏内存逻辑");
        // A zero or missing last-clean time is replaced in prefs with the current time; the local
        // value is used only for logging afterwards.
        long lastCleanMemoryTime = (PrefsUtil.getInstance().getLong("mobile_memory_clean_last", 0));
        LogUtils.loge("MobileManagerAliveService---checkSendMemoryNotify  检查通知栏内存逻辑 上次一键清理的时间:" + TimeUtil.getStringByFormat(lastCleanMemoryTime, "yyyy-MM-dd HH:mm:ss"));
        if (lastCleanMemoryTime <= 0) {
            PrefsUtil.getInstance().putLong("mobile_memory_clean_last", System.currentTimeMillis());
            PrefsUtil.getInstance().getLong("mobile_memory_clean_last");
        }
        LogUtils.i("oneminute","checkSendMemoryNotify");
        LogUtils.i("oneminute","System.currentTimeMillis() - lastCleanMemoryTime > 1000L * 60 * 132");
        LogUtils.loge("MobileManagerAliveService---checkSendMemoryNotify  超过12个小时没有进行手机加速操作");
        LogUtils.loge("MobileManagerAliveService---checkSendMemoryNotify  超过12个小时没有进行手机加速操作,并且当天没有内存过高的");
        // Percentage from AccelerateUtils; the check below needs at least 60 to send.
        int memoryAvailablePercent = AccelerateUtils.getMemoryPercent();
        List<AppInfo> runningAppList = AccelerateUtils.getRunningThirdAppList();
        long garbageSize = 0;
        List<AppInfoWithNoDrawable> checkedAppList = new ArrayList<>();
        // Walks backwards so remove(i) never shifts an element not yet visited. Checked apps are
        // copied into drawable-free beans and their memory is summed.
        for (int i = runningAppList.size() - 1; i >= 0; i--) {
            if (runningAppList.get(i).isChecked()) {
                AppInfoWithNoDrawable appInfo = new AppInfoWithNoDrawable();
                appInfo.setAppName(runningAppList.get(i).getAppName());
                appInfo.setPackageName(runningAppList.get(i).getPackageName());
                appInfo.setAppMemoryUsed(runningAppList.get(i).getAppMemoryUsed());
                appInfo.setAppDiskUsed(runningAppList.get(i).getAppDiskUsed());
                checkedAppList.add(appInfo);
                garbageSize += runningAppList.get(i).getAppMemoryUsed();
                runningAppList.remove(i);
            }
        }
        LogUtils.loge("MobileManagerAliveService---checkSendMemoryNotify " + "超过12个小时没有进行手机加速操作,并且当天没有内存过高的 实际内存垃圾大小 " + (garbageSize >> 20));
        LogUtils.loge("MobileManagerAliveService---checkSendMemoryNotify  超过12个小时没有进行手机加速操作,并且当天没有内存过高的 执行内存过高通知");
        LogUtils.i("oneminute","per : " + memoryAvailablePercent);
        // Below 60 the method returns false, and no notification or count increment follows.
        if (memoryAvailablePercent < 60) {
            return false;
        }
        // With no checked apps the sum is 0, and 600 is passed instead in the same units.
        garbageSize = garbageSize == 0 ? 600L : garbageSize;
        NotificationHelper.sendMuchMemory(MobileManagerApplication.getInstance().getApplicationContext(), memoryAvailablePercent, garbageSize,
                checkedAppList,0);
        UMMobileAgentUtil.onEvent("xbagg2_tztx_ncgg_send");
        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_tztx_ncgg_send");
        UMMobileAgentUtil.onEvent(MobileManagerApplication.getInstance(), "mobile_jsclean_inform_send");
        // The "receive" event is logged only when the notification app-op check says notifications
        // can be shown.
        if (MobileAppUtil.getNotificationAppOps(MobileManagerApplication.getInstance())) {
            UMMobileAgentUtil.onEvent(MobileManagerApplication.getInstance(), "mobile_jsclean_inform_receive");
        }
        return true;
    }

    /**
     * 是否满足条件进步微信通知栏弹通知
     */
    private boolean checkWxGarbageNotify() {
        // Checks the WeChat junk size in the background and, when it is large enough, schedules a
        // WeChat junk notification 12 seconds later.
        com.blankj.utilcode.util.LogUtils.e("MobileManagerAliveService---checkWxGarbageNotify 微信通知 检查通知栏微信逻辑");
        long lastWxNotifyTime = (PrefsUtil.getInstance().getLong("mobile_last_send_too_much_wx_garbage"));
        com.blankj.utilcode.util.LogUtils.iTag("oneminute","wechatone");
        // A missing timestamp is initialised to now.
        if (lastWxNotifyTime <= 0) {
            PrefsUtil.getInstance().putLong("mobile_last_send_too_much_wx_garbage", System.currentTimeMillis());
            PrefsUtil.getInstance().getLong("mobile_last_send_too_much_wx_garbage");
        }
        com.blankj.utilcode.util.LogUtils.iTag("oneminute","wechattwo");
        com.blankj.utilcode.util.LogUtils.e("MobileManagerAliveService---checkWxGarbageNotify  微信通知 扫描通知栏微信垃圾");
        mWxGarbageSize = 0;
        try {
            // Any failure in the background size read leaves the size at 0, so no notification
            // follows.
            mWxGarbageSize = MobileWxSpecialDataUtil.getEasyCleanBackGround(true);
        } catch (Throwable e) {
        }
        com.blankj.utilcode.util.LogUtils.e("MobileManagerAliveService---checkWxGarbageNotify 微信通知 实际微信垃圾数" + (mWxGarbageSize >> 20));
        // Whole MB must exceed 20, so a value of at least 21 MB (22,020,096 bytes) is needed; 20.9
        // MB truncates to 20 and fails.
        if ((mWxGarbageSize >> 20) > 20) {
            com.blankj.utilcode.util.LogUtils.e("MobileManagerAliveService---checkWxGarbageNotify 微信通知 超过48小时并且垃圾数量超过20M");
            // One Timer is created lazily and reused for every scheduled notification.
            if (mWxGarbageTimer == null) {
                mWxGarbageTimer = new Timer();
            }
            mWxGarbageTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    NotificationHelper.sendMuchWxGarbage(MobileManagerApplication.getInstance(), mWxGarbageSize,0);
                    UMMobileAgentUtil.onEvent("xbagg2_tztx_wxlj_send");
                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_tztx_wxlj_send");
                }
            }, 12 * 1000);
            UMMobileAgentUtil.onEvent(MobileManagerApplication.getInstance(), "mobile_wxclean_inform_send");
            if (MobileAppUtil.getNotificationAppOps(MobileManagerApplication.getInstance())) {
                UMMobileAgentUtil.onEvent(MobileManagerApplication.getInstance(), "mobile_wxclean_inform_receive");
            }
            return true;
        } else {
            com.blankj.utilcode.util.LogUtils.e("MobileManagerAliveService---checkWxGarbageNotify 微信通知 超过48小时但是垃圾数量少于20M");
            return false;
        }
    }

    /**
     *  通知栏垃圾提醒次数加一
     */
    private void showRubbishNotificationTimeAdd(){
        // Adds one to the daily junk count; isRubbishNotifiNotOverTwoTimes compares this count
        // against the limit.
        PrefsUtil.getInstance().putInt("clean_time_one_day_notification_rubbish",
                PrefsUtil.getInstance().getInt("clean_time_one_day_notification_rubbish")+1);


        LogUtils.i("oneminute", "PrefsUtil.getInstance().getInt(Constants.CLEAN_TIME_ONE_DAY_NOTIFICATION_RUBBISH):"+
                PrefsUtil.getInstance().getInt("clean_time_one_day_notification_rubbish"));
        
    }

    /**
     * 通知栏垃圾提醒次数检查，到重置时间时清零
     */
    private Boolean isRubbishNotifiNotOverTwoTimes(){
        // At the reset time set by AdConfigUtils, the count and the new-user flag are cleared and
        // a fresh send time is stored.
        if (AdConfigUtils.isTimeToGetData("clean_time_one_day_notification_rubbish")) {

            MMKV mmkv = PrefsUtil.getMMKV();
            mmkv.putInt("clean_time_one_day_notification_rubbish",0);
            mmkv.putBoolean("mobile_clean_new_user_not_sacn_in_an_hour",false);
            mmkv.putLong("mobile_last_send_too_much_garbage",System.currentTimeMillis());
        }
        // Uses inequality, not less-than. With limit 3, counts 0, 1 and 2 return true and 3
        // returns false.
        return getTheGarbageNotifyShowTimeLimit() !=PrefsUtil.getInstance().getInt("clean_time_one_day_notification_rubbish");


    }

    /**
     *  通知栏内存提醒次数加一
     */
    private void showMemoryNotificationTimeAdd(){
        // Daily memory count, compared in isMemoryNotifiNotOverTwoTimes.
        int i = PrefsUtil.getInstance().getInt("clean_time_one_day_notification_memory") + 1;
        PrefsUtil.getInstance().putInt("clean_time_one_day_notification_memory", i);

        LogUtils.i("oneminute", "PrefsUtil.getInstance().getInt(Constants.CLEAN_TIME_ONE_DAY_NOTIFICATION_MEMORY):"+
                PrefsUtil.getInstance().getInt("clean_time_one_day_notification_memory"));
    }
    /**
     *  通知栏微信提醒次数加一
     */
    private void showWechatNotificationTimeAdd(){
        // Daily WeChat count, compared in isWechatNotifiNotOverTwoTimes.
        int i = PrefsUtil.getInstance().getInt("clean_time_one_day_notification_wechat") + 1;
        PrefsUtil.getInstance().putInt("clean_time_one_day_notification_wechat", i);
    }
    private void showWechatBubbleTimeAdd(){
        // Counts WeChat cleans under "wechat_clean_number_of_time".
        int i = PrefsUtil.getInstance().getInt("wechat_clean_number_of_time") + 1;
        PrefsUtil.getInstance().putInt("wechat_clean_number_of_time", i);
    }
    /**
     * 内存提醒次数检查，到重置时间时清零
     */
    private Boolean isMemoryNotifiNotOverTwoTimes() {
        // The reset also zeroes the last memory-clean time, so checkSendMemoryNotify stores a
        // fresh one on its next run.
        if (AdConfigUtils.isTimeToGetData("clean_time_one_day_notification_memory")) {
            MMKV mmkv = PrefsUtil.getMMKV();
            mmkv.putInt("clean_time_one_day_notification_memory",0);
            mmkv.putLong("mobile_memory_clean_last",0);

        }
        return getTheMemoryNotifyShowTimeLimit() !=PrefsUtil.getInstance().getInt("clean_time_one_day_notification_memory");
    }

    /**
     * 微信提醒次数检查，到重置时间时清零
     */
    private Boolean isWechatNotifiNotOverTwoTimes() {
        if (AdConfigUtils.isTimeToGetData("clean_time_one_day_notification_wechat")) {
            // Resets through applyInt on PrefsUtil rather than directly on MMKV as the other two
            // checks do.
            PrefsUtil.getInstance().applyInt("clean_time_one_day_notification_wechat", 0);
        }
        return getTheWechatNotifyShowTimeLimit() !=PrefsUtil.getInstance().getInt("clean_time_one_day_notification_wechat");
    }
    /**
     * 获取通知栏内存提醒一天展示次数限制
     */
    private int getTheMemoryNotifyShowTimeLimit(){
        LogUtils.i("notify","CLEAN_TIME_ONE_DAY_NOTIFICATION_MEMORY:" + PrefsUtil.getInstance().getInt("mobile_memory_scan_times_daily_by_web"));
        // Falls back to 3 when the key is unset; the log line above reads it without that default.
        return PrefsUtil.getInstance().getInt("mobile_memory_scan_times_daily_by_web",3);
    }

    /**
     * 获取通知栏内存提醒展示间隔时间（分钟）
     */
    private int getTheIntervalOfMemoryNotifyShow(){
        // Interval in minutes; doOneMinutesWork multiplies it by 60,000 to get milliseconds.
        return PrefsUtil.getInstance().getInt("mobile_notification_show_by_web_memory_time",137);
    }


    /**
     * 获取通知栏垃圾提醒一天展示次数限制
     */
    private int getTheGarbageNotifyShowTimeLimit(){
        // Daily cap on junk notifications, default 3.
        return PrefsUtil.getInstance().getInt("mobile_clean_scan_times_daily_by_web",3);
    }

    /**
     * 获取通知栏垃圾提醒展示间隔时间（分钟）
     */
    private int getTheIntervalOfGarbageNotifyShow(){
        // Junk interval in minutes, default 137.
        return PrefsUtil.getInstance().getInt("mobile_notification_show_by_web_clean_time",137);
    }



    /**
     * 获取通知栏微信提醒一天展示次数限制
     */
    private int getTheWechatNotifyShowTimeLimit(){
        // Daily cap on WeChat notifications, default 3.
        return PrefsUtil.getInstance().getInt("mobile_wechat_scan_times_daily_by_web",3);
    }

    /**
     * 获取通知栏微信提醒展示间隔时间（分钟）
     */
    private int getTheIntervalOfWechatNotifyShow(){
        // WeChat interval in minutes, default 137; only the timestamp gate in doOneMinutesWork
        // reads it.
        return PrefsUtil.getInstance().getInt("mobile_notification_show_by_web_wechat_time",137);
    }

    /**
     * 距上次发送本地通知是否超过10分钟
     */
    private boolean isTimeToshowNotify(){
        // True when more than 600,000 ms have passed since the stored local-notification time; a
        // missing time counts as 0.
        return System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_local_notify_time") > 10 * 60 * 1000;
    }

    /**
     * 轮询逻辑
     */
    private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        // Heart of the loop: each alarm broadcast runs one tick.
        @Override
        public void onReceive(Context mContext, Intent intent) {
            if (ALARM_WAKE_ACTION.equals(intent.getAction())) {
                // The next alarm is armed one minute ahead before any work, so each tick sits a
                // minute after the previous broadcast. Below KitKat the repeating alarm needs no
                // re-arm.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000 * 60, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mAlarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000 * 60, pendingIntent);
                }

                LogUtils.i("oneminute", "service getTheNotifyRules");
                LogUtils.loge("service getTheNotifyRules~~~~~~~~~~~~~~~~~");
                LogUtils.loge("service getTheNotifyRules end~~~~~~~~~~~~~~~~~");
                LogUtils.i("oneminute", "service getTheNotifyRules end");
                // The hourly counter. The last branch only resets values above 60, which the steps
                // here never produce.
                if (60 > time) {
                    time++;
                } else if (60 == time) {
                    doOneHourWork();
                    time = 0;
                } else if (60 < time) {
                    time = 0;
                }


                if (120 > twoHourTime) {
                    twoHourTime++;
                    LogUtils.loge("MobileManagerAliveService twoHourTime:" + twoHourTime);
                } else if (120 == twoHourTime) {
                    twoHourTime = 0;
                } else if (120 < twoHourTime) {
                    twoHourTime = 0;
                }
                // Runs on every tick, after both counters have moved.
                doOneMinutesWork();
                LogUtils.logi("ACTION_TIME_TICK...AstartService..MobileManagerAliveService");
                // Looks the service up by its class name and starts it again if AppUtil reports it
                // is not running.
                if (!AppUtil.isRunning(MobileManagerApplication.getInstance(), "com.syrolia.assist.service.MobileManagerAliveService")) {
                    LogUtils.logi("AstartService..Success");
                    ServiceUtil.startService(mContext, MobileManagerAliveService.class);
                }
                // Any battery push failure is printed and does not escape onReceive.
                try{
                    BatteryPushManager.getInstance().handleBatteryPush();
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }
    };


    @Override
    public void wxEasyScanFinish() {
        LogUtils.i("ZwxFloat receive scaned wechat msg");
        long size = MobileWxSpecialScanUtil.easyGarbageInfo.getTotalSize()+ MobileWxSpecialScanUtil.easyFriendInfo.getTotalSize()
                + MobileWxSpecialScanUtil.easyReceiveEmojiInfo.getTotalSize()+ MobileWxSpecialScanUtil.faceOneWeek.getTotalSize()
                + MobileWxSpecialScanUtil.faceBeforeWeek.getTotalSize();
        LogUtils.i("ZwxFloat receive wechat rubbish : " + size);
        PrefsUtil.getInstance().putLong("mobile_wechat_garbage_size",size);
    }

    @Override
    public void changeHomeNum() {

    }

    /**
     * 计算电池消耗速度
     */
    private void calculateConsumeSpeed() {
        // Speed is the drop from the onCreate baseline divided by the count. The first call
        // divides by 0 and so yields 0. For example baseline 80, now 77, count 3 gives 1.0, which
        // is stored; a zero or negative result only raises the count.
        currentElectricQuantity = BatteryUtils.getUserCapacity();
        float f = calculateConsumeCount == 0 ? 0 :
                ((float)(lastElectricQuantity - currentElectricQuantity) / (float) (calculateConsumeCount));
        if (f>0){
            Sp.put("consumeSpeed",f);
        }else{
            calculateConsumeCount++;
        }
    }

    /**
     * 计算充电速度
     */
    private void calculateChargeSpeed(){
        // The mirror of calculateConsumeSpeed: the rise over the baseline divided by the count.
        // Baseline 50, now 56, count 2 stores 3.0.
        currentElectricQuantity = BatteryUtils.getUserCapacity();
        float f = calculateChargeCount == 0 ? 0 :
                ((float)(currentElectricQuantity - lastElectricQuantity)/ (float)(calculateChargeCount));
        if (f>0){
            Sp.put("chargeSpeed",f);
        }else{
            calculateChargeCount++;
        }
    }


    private void scanWxGarbage(){
        // Adds another pool task even though the caller already runs on the pool. It starts a scan
        // only when none is running, with this service as the listener.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("ZwxFloat start scan wechat msg~");
                if (!MobileWxSpecialScanUtil.getInstance().isScanning()) {
                    MobileWxSpecialScanUtil.getInstance().startScanWxGarbage("bigGarbageFragment",MobileManagerAliveService.this);
                }
            }
        });
    }

    /**
     * 打开闪光灯
     */
    private void openFlash(){
        // Shows speed notification variant 3 first. On M and later it lights the torch of camera
        // id "0"; below M it keeps a Camera open in torch mode, since releasing it would turn the
        // torch off. Exceptions are only printed.
        try {
            NotificationHelper.showCustomSpeedNotification(3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (manager == null) {
                    manager = (CameraManager) MobileAppUtil.getContext().getSystemService(Context.CAMERA_SERVICE);
                }
                if (manager != null) {
                    manager.setTorchMode("0", true);
                }

            } else {
                if (mCamera == null) {
                    mCamera = Camera.open();
                }
                Camera.Parameters parameter = mCamera.getParameters();
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    void closeFlash(){

        try {
            // On M and later it turns the torch of camera id "0" off. Below M it switches the
            // flash off and then releases the camera, so openFlash opens a new one next time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (manager == null) {
                    manager = (CameraManager) MobileAppUtil.getContext().getSystemService(Context.CAMERA_SERVICE);
                }
                if (manager != null) {
                    manager.setTorchMode("0", false);
                }

            } else {
                if (mCamera == null) {
                    mCamera = Camera.open();
                }
                Camera.Parameters parameter = mCamera.getParameters();
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameter);
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
