/*
 * Builds and posts the app's status-bar notices through the platform NotificationManager: a
 * low-battery warning, a timer-driven progress bar, an install prompt for a downloaded package,
 * rotating memory, junk and Wechat-junk reminders, server- and push-driven notices, and a
 * persistent panel of shortcuts. Most notices get their builder from createNotificationBuilder,
 * which on Android 8 and later registers the shared channel before each build; the persistent
 * panel uses its own low-importance channel from ensureServiceChannel. The reminder methods read a
 * counter from PrefsUtil to pick one of four looks and store the next value after posting, so
 * repeated calls cycle through them. The install and memory paths hand their work to a Handler on
 * the main looper, and the panel reads memory on an io thread with RxJava before building its
 * views on the main thread.
 */
package com.syrolia.assist.notification;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.NotificationTextColorCompat;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.util.ReportEventUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.accelerate.view.CleanGarbageAnimationActivity;
import com.syrolia.assist.accelerate.view.CleanWechatAnimationActivity;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.AppInfoWithNoDrawable;
import com.syrolia.assist.bean.BatteryPushConfig;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.clear.WxCleanDetailActivity;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.download.view.DownloadManagerActivity;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.kp.ui.NormalSplashActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.more.view.PersonCenterActivity;
import com.syrolia.assist.push.UmengCustomPushInfo;
import com.syrolia.assist.service.MobileManagerAliveService;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.utils.UnitUtils;
import com.syrolia.assist.wifi.view.WifiSpeedAnimActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationHelper {

    /**
     * Notification ids. Posting again under an id replaces the notice already shown with it, and
     * cancelNotify removes one by id, so each id stands for one slot in the status bar.
     */
    public static final int MEM_NOTIFY_ID = 10001;
    public static final int RED_PACKET_NOTIFY_ID = 10002;
    public static final int CONFIG_NOTIFY_ID = 10003;
    public static final int SPEED_NOTIFY_ID = 10004;
    /**
     * Used both by the install prompt and by the memory notice on the matched device product, so
     * on that device those two notices replace each other.
     */
    private static final int INSTALL_NOTIFY_ID = 2018051202;
    /**
     * 通知id
     */
    public static final int CLEAN_NOTIFY_ID = 2018051201;
    /**
     * Slot for push-driven notices from sendUmengPushClearNotify; each new push replaces the
     * previous one.
     */
    private static final int TIP_NOTIFY_ID = 2018051203;
    /**
     * Slot for the Wechat-junk notice; sendMuchMemory also cancels it before the new memory notice
     * shows.
     */
    private static final int WECHAT_NOTIFY_ID = 2018051304;
    /**
     * Slot for the custom-layout install prompt built in UpdateHandler on devices other than the
     * matched product.
     */
    private static final int UPDATE_NOTIFY_ID = 2018051501;

    /**
     * Channel id registered by createNotificationBuilder on Android 8 and later; every notice
     * built from that builder lands in this one channel.
     */
    private static final String CHANNEL_ID = "channel_mobile";
    /**
     * Static, so the three feature-entry exposure events of the persistent panel are reported once
     * per process; a process restart reports them again.
     */
    private static boolean residentExpoReported;
    /**
     * Case labels for the rotation counters in the reminder methods; STATE_SEVEN also serves as
     * the request code of the torch shortcut's PendingIntent.
     */
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int STATE_THREE = 3;
    private static final int STATE_FOUR = 4;
    private static final int STATE_FIVE = 5;
    private static final int STATE_SIX = 6;
    private static final int STATE_SEVEN = 7;
    /**
     * Read once when the class loads and compared case-insensitively before several notices to
     * choose a plain-layout variant.
     */
    private static final String DEVICE_PRODUCT = MobileBaseHttpParamUtils.getAndroidDeviceProduct();

    /**
     * 电池通知
     */
    public static void showBatteryNotification(Context context, int level) {
        // Any failure, including a missing system service, is caught here and only printed, so the
        // caller never sees an exception.
        try {

            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //定义一个PendingIntent，当用户点击通知时，跳转到某个Activity
            Intent appIntent = new Intent(context, PersonCenterActivity.class);
            // FLAG_CANCEL_CURRENT drops an earlier PendingIntent that matches this request code
            // and intent, so the tap always carries this freshly built intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    1, appIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            Notification notification =
                    createNotificationBuilder(context,mNotificationManager).setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.power_low))
                    .setSmallIcon("com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher).setTicker("你有一条消息!")
                    .setContentTitle("电量已降至" + level + "%").setContentText("建议开启省电模式")
                    .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setContentIntent(pendingIntent)
                    .build();
            // Records when the jump to PersonCenterActivity was armed, in shared state read
            // elsewhere, just before the notice goes up.
            Constants.personCenterJumpTime = System.currentTimeMillis();
            // Id 1 is also used by showNotificationDownload, so a download notice and this battery
            // notice replace each other.
            mNotificationManager.notify(1, notification);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts a notice under id 2 at 0 percent, then advances it on a Timer thread; the progress is
     * not tied to any real work.
     */
    public static void showNotificationProgress(final Context context) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = createNotificationBuilder(context,notificationManager);
        builder.setContentTitle("下载中");
        builder.setSmallIcon("com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher);
        builder.setTicker("进度条通知");
        // Maximum 100, current 0, and false for a determinate bar, so the system draws a fill
        // rather than a spinner.
        builder.setProgress(100, 0, false);
        Notification notification = builder.build();
        notificationManager.notify(2, notification);

        final Timer timer = new Timer();
        // A delay of 0 runs the task once at once; all the stepping happens inside that single
        // run, on the Timer's own thread.
        timer.schedule(new TimerTask() {
            // Kept as a field of the task so each loop pass sees the last value; it is raised
            // before each post, so the bar moves one step per 100 ms, about ten seconds in all.
            int progress = 0;

            @Override
            public void run() {
                Log.i("progress", progress + "");
                while (progress <= 100) {
                    progress++;
                    try {
                        // Blocks the Timer thread between steps; an interrupt is only printed and
                        // the loop goes on with the next step.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    builder.setProgress(100, progress, false);
                    // The same builder is reused and rebuilt on each pass, so only the progress
                    // value changes between posts.
                    Notification notification = builder.build();
                    notificationManager.notify(2, notification);
                }
                // Stops the task and the Timer thread, then removes the notice, so nothing stays
                // in the status bar once the loop ends.
                cancel();
                timer.cancel();
                notificationManager.cancel(2);
            }
        }, 0);
    }

    /**
     * Removes whichever notice is currently shown under the given id; an id with nothing posted is
     * a no-op on the platform side.
     */
    public static void cancelNotify(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }


    /**
     * Convenience overload that decodes the drawable resource into the large-icon bitmap and
     * delegates to the Bitmap version.
     */
    private static void sendNotification(Context context, int resId, CharSequence title,
                                         CharSequence content, Intent intent,
                                         int notificationId, boolean autoCancel, boolean clearable) {
        sendNotification(context, BitmapFactory.decodeResource(context.getResources(), resId), title, content, intent,
                notificationId, autoCancel, clearable);
    }

    /**
     * Builds a standard-layout notice with sound and vibration defaults and a tap that starts the
     * given activity intent, then posts it under the given id.
     */
    private static void sendNotification(Context context, Bitmap largeIcon, CharSequence title,
                                         CharSequence content, Intent intent,
                                         int notificationId, boolean autoCancel, boolean clearable) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 1 with FLAG_CANCEL_CURRENT; intents for different activities do not match
        // each other, so they keep separate PendingIntents despite the shared code.
        Notification notification =
                createNotificationBuilder(context,mNotificationManager).setLargeIcon(largeIcon)
                .setSmallIcon("com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher).setTicker("你有一条消息!")
                .setContentTitle(title).setContentText(content)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(autoCancel)
                .setOngoing(false).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(PendingIntent.getActivity(context,
                        1, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .build();
        // Flags are added after build, so when clearable is false the notice survives swipe and
        // clear-all while autoCancel still governs what happens on tap.
        if (!clearable) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }
        // Reusing an id replaces the notice shown under it rather than adding a second one.
        mNotificationManager.notify(notificationId, notification);
    }

    /**
     * Queues the install prompt onto the main looper so callers on any thread can use it; the work
     * itself happens in UpdateHandler.
     */
    public static void showUpdateNowNotification(final Context appContext, String path) {
        try {
            // The path is not checked here; a missing file only shows up when the installer is
            // opened from the tap.
            final File apkFile = new File(path);

            // Bound to the main looper taken from MobileAppUtil's context, while appContext is
            // what the notice and file provider use.
            UpdateHandler handler = new UpdateHandler(MobileAppUtil.getContext().getMainLooper(),appContext,apkFile);
            Message message = handler.obtainMessage();
            message.obj = null;
            // handleMessage ignores what and obj, so any message sent to this handler builds the
            // same prompt.
            message.what = 1;
            handler.sendMessage(message);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Carries the context and package file from showUpdateNowNotification into the main-thread
     * message, where the install prompt is built.
     */
    static  class  UpdateHandler extends Handler{
        private Context appContext;
        private File apkFile;
        public UpdateHandler(Looper mainLooper,Context appContext,File apkFile) {
            super(mainLooper);
            this.appContext = appContext;
            this.apkFile = apkFile;
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the activity starts from outside any task; the read grant
            // lets the installer open the content uri handed to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The tap opens the system package installer on the given file, shared through the
            // app's file provider from Android 7 on.
            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(appContext, "com.xinhu.shadu.CleanFileprovider", apkFile) : Uri.fromFile(apkFile), "application/vnd.android.package-archive");

            // On the matched device product a plain notice under INSTALL_NOTIFY_ID opens the
            // installer directly, and the custom layout is skipped.
            if ("OPPO".equalsIgnoreCase(DEVICE_PRODUCT)) {
                sendNotification(appContext, "com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher,
                        Html.fromHtml("发现新版本，立即安装"), "免流量安装", intent, INSTALL_NOTIFY_ID,true, true);
                return;
            }

            // An empty broadcast serves as the builder's content intent, but contentIntent is
            // overwritten after build with the installer PendingIntent, so the broadcast never
            // fires on tap.
            Intent notificationIntent = new Intent();
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent notificationPendingIntent = PendingIntent.getBroadcast(appContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The layout is inflated by the system from this package name, so the views must exist
            // in this app's resources under these ids.
            RemoteViews remoteViews = new RemoteViews(MobileAppUtil.getContext().getPackageName(), R.layout.mobile_manager_notify_new_version_update);
            remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, "com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher);
            remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("发现新版本，立即安装"));
            remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, "免流量安装");
            remoteViews.setTextViewText(R.id.install_now_tv, "立即安装");

            NotificationManager mNotifyManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // PRIORITY_HIGH with VISIBILITY_SECRET: the notice is promoted on older systems but
            // hidden on a secure lock screen.
            NotificationCompat.Builder notificationBuilder =
                    createNotificationBuilder(appContext,mNotifyManager).setAutoCancel(true).
                            setContentIntent(notificationPendingIntent).setContent(remoteViews).
                            setOngoing(false).setTicker("").
                            setPriority(Notification.PRIORITY_HIGH).setVisibility(Notification.VISIBILITY_SECRET).setSmallIcon("com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher, 0).
                            setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), "com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher));
            Notification notification = notificationBuilder.build();
            // Set directly on the flags as well as through the builder, so the notice is dismissed
            // when tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Shares its request code with the Wechat notice's tap, but the two intents differ in
            // action, data and component, so they resolve to separate PendingIntents.
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 2017102002, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // From Jelly Bean on the custom view is also used as the expanded view; below it, it
            // replaces the collapsed view.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = remoteViews;
            } else {
                notification.contentView = remoteViews;
            }
            // Replaces the broadcast set in the builder, so tapping opens the package installer on
            // the file.
            notification.contentIntent = pendingIntent;
            mNotifyManager.notify(UPDATE_NOTIFY_ID, notification);
        }
    }

    /**
     * The once-a-day guide back to the speed-up, as a memory notice whose tap the page reports as
     * "pull_live_guide".
     */
    public static void sendPullLiveNotify(Context context) {
        // The intent opens the speed-up page directly, with no splash branch as in the memory
        // handler.
        Intent intent = new Intent(context, CleanAccelerateAnimationActivity.class);
        intent.putExtra("clickFromNotification", "pull_live_guide");
        intent.putExtra("page", "ACCELERATE");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Passes the shared rotation counter, so this notice takes the look the next memory notice
        // would have used and advances that counter.
        sendMemNotifyByTimes(context, AccelerateUtils.getMemoryPercent(), intent, PrefsUtil.getInstance().getInt("mobile_mem_notify_show_times"));
    }

    /**
     * Posts the memory notice only when the debug page is on top or
     * MobileAppUtil.isInAppInterface() is true; otherwise nothing is reported or shown.
     */
    public static void sendMuchMemory(Context context, int memoryPercent, double memoryUsed, List<AppInfoWithNoDrawable> appInfos, int splashFrom) {
        //判断是否在应用内部
        if (!getTopApp(context) && !MobileAppUtil.isInAppInterface()) {
            return;
        }

        try {
            // The show events are reported before the notice is queued, so they count attempts
            // even if building later fails on the main thread.
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_tztx_ncgg_show");
            UMMobileAgentUtil.onEvent("xbagg2_tztx_ncgg_show");
            UMMobileAgentUtil.onEvent(context, "receive_noticeboardmemoryacceleration");

            // The list, percent and size travel in the handler's fields, not in the message, which
            // carries no data.
            MemNotifyHandler handler = new MemNotifyHandler(context.getMainLooper(),context,appInfos,memoryPercent,splashFrom,memoryUsed);
            Message message = handler.obtainMessage();
            message.obj = null;
            message.what = 1;
            handler.sendMessage(message);

            // Because the new notice is posted from a later main-looper message, when this runs on
            // the main thread these cancels clear the older memory and Wechat notices before the
            // new one appears.
            cancelNotify(MobileManagerApplication.getInstance(), MEM_NOTIFY_ID);
            cancelNotify(MobileManagerApplication.getInstance(), WECHAT_NOTIFY_ID);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the memory notice on the main looper from the values captured at construction;
     * handleMessage is its only entry point.
     */
    static class  MemNotifyHandler extends  Handler{
        private Context context;
        private List<AppInfoWithNoDrawable> appInfos;
        private int splashFrom;
        private double memoryUsed;
        private int memoryPercent;

        public MemNotifyHandler(Looper mainLooper, Context context, List<AppInfoWithNoDrawable> appInfos, int memoryPercent, int splashFrom, double memoryUsed) {
            super(mainLooper);
            this.context = context;
            this.appInfos = appInfos;
            this.splashFrom = splashFrom;
            this.memoryUsed = memoryUsed;
            this.memoryPercent = memoryPercent;
        }

        @Override
        public void handleMessage(Message msg) {

            // When AdConfigUtils reports it is time for this key, the rotation restarts at the
            // first look.
            if (AdConfigUtils.isTimeToGetData("mobile_whether_show_mem_bubble")) {
                PrefsUtil.getInstance().putInt("mobile_mem_notify_show_times", 0);
            }
            Intent intent;
            // Splash route only while the global ad switch is on, the splash ad is available and
            // splashFrom is not 4; splashFrom 4 always goes straight to the speed-up page.
            if (CommonSwitchUtils.getAllAdSwitchStatues() && MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code") && splashFrom != 4) {
                intent = new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class);
                intent.putExtra("key_from_notify",true);
                // memoryUsed is cut to a whole number before scaling, e.g. 512.7 becomes 512 and
                // then 512 × 1024 × 1024 = "536870912".
                intent.putExtra("sizeFromRamNotification", "" + Double.valueOf(memoryUsed).longValue() * 1024L * 1024L);
            } else {
                intent = new Intent(MobileAppUtil.getContext(), CleanAccelerateAnimationActivity.class);
                intent.putExtra("sizeFromNotification", "" + Double.valueOf(memoryUsed).longValue() * 1024L * 1024L);
                intent.putExtra("doNotSaveStates", true);
            }
            Bundle bundle = new Bundle();
            // appInfos must be a Serializable list such as an ArrayList; this cast is not guarded,
            // and handleMessage has no try block.
            bundle.putSerializable("appInfos", (Serializable) appInfos);
            intent.putExtras(bundle);
            // Set again after the branch, so both targets receive the same size string.
            intent.putExtra("sizeFromNotification", "" + Double.valueOf(memoryUsed).longValue() * 1024L * 1024L);
            // splashFrom 4 tags the tap as the main guide rather than a plain accelerate notice.
            if (splashFrom == 4) {
                intent.putExtra("clickFromNotification", "main_guide_accelerate");
            } else {
                intent.putExtra("clickFromNotification", "accelerate");
            }
            intent.putExtra("page", "ACCELERATE");
            intent.putExtra("accFromNormalNotify", true);
            intent.putExtra("doNotSaveStates", true);
            // CLEAR_TOP brings an existing instance of the target forward and drops activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // On the matched device product the notice uses the plain layout under
            // INSTALL_NOTIFY_ID; counters 0 and 1 share the first look, and values above 3 post
            // nothing.
            if ("OPPO".equalsIgnoreCase(DEVICE_PRODUCT)) {
                switch (PrefsUtil.getInstance().getInt("mobile_mem_notify_show_times")) {
                    case 0:
                    case STATE_ONE:
                        // Clearable is the inverse of the can-not-delete preference, so when that
                        // preference is on the notice cannot be swiped away.
                        sendNotification(context, R.drawable.icon_notification_accelerate_clean,
                                Html.fromHtml("内存占用<font color='#ff3c00'>" + memoryPercent + "%</font>"), "手机卡慢，点击加速~",
                                intent, INSTALL_NOTIFY_ID, true, !PrefsUtil.getInstance().getBoolean("mobile_notification_accelerate_can_not_delete"));
                        break;
                    case STATE_TWO:
                        sendNotification(context, R.drawable.icon_notify_accelerate_clean_third,
                                Html.fromHtml("<font color='#2E2E2E'>手机内存</font><font color='#F5232F'>严重告急</font>"),
                                "垃圾太多，严重影响手机运行", intent, INSTALL_NOTIFY_ID, true, !PrefsUtil.getInstance()
                                        .getBoolean("mobile_notification_accelerate_can_not_delete"));
                        break;
                    case STATE_THREE:
                        sendNotification(context, R.drawable.icon_notify_accelerate_clean_four,
                                Html.fromHtml("<font color='#2E2E2E'>您的手机垃圾太多啦!</font>"),
                                "手机卡慢，急需加速~", intent, INSTALL_NOTIFY_ID, true, !PrefsUtil.getInstance()
                                        .getBoolean("mobile_notification_accelerate_can_not_delete"));
                        break;
                    default:
                        break;
                }
                //+1操作
                if (PrefsUtil.getInstance().getInt("mobile_mem_notify_show_times") < 3) {
                    PrefsUtil.getInstance().putInt("mobile_mem_notify_show_times", PrefsUtil.getInstance().getInt("mobile_mem_notify_show_times") + 1);
                } else {
                    PrefsUtil.getInstance().putInt("mobile_mem_notify_show_times", 0);
                }
                return;
            }
            // Every other device gets the custom-layout notice, which advances the same counter
            // itself.
            sendMemNotifyByTimes(context, memoryPercent, intent, PrefsUtil.getInstance().getInt("mobile_mem_notify_show_times"));
        }
    }
    /**
     * Shows the memory notice under MEM_NOTIFY_ID in the custom layout: the same four steps as the
     * OPPO notices, then the counter goes on to the next one.
     */
    public static void sendMemNotifyByTimes(Context context, int memorySize, Intent intent, int type) {
        // An empty broadcast fills the builder's content intent; contentIntent is replaced after
        // build, so this broadcast is never sent on tap.
        Intent notificationIntent = new Intent();
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent nPendingIntent = PendingIntent.getBroadcast(context, MEM_NOTIFY_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews remoteViews = new RemoteViews(MobileAppUtil.getContext().getPackageName(), R.layout.mobile_manager_notify_clean_rubbish);
        // Types 0 and 1 share the first look; a type outside 0..3 leaves the layout's own icon and
        // texts, and the counter still resets to 0 afterwards.
        switch (type) {
            case 0:
            case STATE_ONE:
                remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable.icon_notification_accelerate_clean);
                // Html.fromHtml turns the font tag into a colour span, e.g. percent 85 shows the
                // title with "85%" in #ff3c00.
                remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("内存占用<font color='#ff3c00'>" + memorySize + "%</font>"));
                remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, "手机卡慢，点击加速~");
                break;
            case STATE_TWO:
                remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable.icon_notify_accelerate_clean_third);
                remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("<font color='#2E2E2E'>手机内存</font><font color='#F5232F'>严重告急</font>"));
                remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, "垃圾太多，严重影响手机运行");
                break;
            case STATE_THREE:
                remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable.icon_notify_accelerate_clean_four);
                remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("<font color='#2E2E2E'>您的手机垃圾太多啦!</font>"));
                remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, "手机卡慢，急需加速~");
                break;
        }
        // The layout's finish label is hidden for memory notices.
        remoteViews.setViewVisibility(R.id.clean_finish_tv, View.GONE);
        // Below API 28 the title and content text colours are set through
        // NotificationTextColorCompat.byAuto; from 28 on the layout's own colours stay.
        if (Build.VERSION.SDK_INT < 28) {
            NotificationTextColorCompat.byAuto(MobileAppUtil.getContext()).setContentTitleColor(
                    remoteViews, R.id.tv_clean_garbage_title);
            NotificationTextColorCompat.byAuto(MobileAppUtil.getContext()).setContentTitleColor(
                    remoteViews, R.id.tv_recomment_app_download_notify_content
            );
        }

        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder =
                createNotificationBuilder(context,notifyManager).setAutoCancel(true).
                        setContentIntent(nPendingIntent).setContent(remoteViews).
                        setOngoing(false).setTicker("").
                        setPriority(Notification.PRIORITY_DEFAULT).setSmallIcon("com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher, 0);
        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The can-not-delete preference makes the notice ongoing and immune to clear-all, on top
        // of auto-cancel.
        if (PrefsUtil.getInstance().getBoolean("mobile_notification_accelerate_can_not_delete")) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }
        notification.bigContentView = remoteViews;
        // Request code MEM_NOTIFY_ID with FLAG_UPDATE_CURRENT, so a later memory notice with a
        // matching intent updates the extras of the existing PendingIntent.
        notification.contentIntent = PendingIntent.getActivity(context, MEM_NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notifyManager.notify(MEM_NOTIFY_ID, notification);
        // Stores the next look, e.g. type 1 stores 2, type 3 stores 0, and type 7 also stores 0.
        PrefsUtil.getInstance().putInt("mobile_mem_notify_show_times", type < 3 ? type + 1 : 0);
    }

    /**
     * Draws the persistent shortcut panel under id 4: clean, speed, torch and a network shortcut,
     * plus a body tap; fromType picks some highlight states.
     */
    public static void showCustomSpeedNotification(int fromType) {
        try {
            //通知栏判断权限
            if (!Sp.getBoolean("setting_notification_key", true)) {
                return;
            }
            // The memory reading runs on an io thread and the views are built on the main thread,
            // as RemoteViews and Notification work here touches app resources.
            Observable.create((ObservableEmitter<Long> emitter) -> {
                emitRunningMemory(emitter);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept in a static field so onError and onComplete can dispose it;
                            // each call overwrites the earlier one.
                            speedDisposable = d;
                        }

                        @Override
                        public void onNext(Long size) {
                            if (!residentExpoReported) {
                                ReportEventUtil.reportFeatureEntryExpo("常驻通知栏", "手机加速");
                                ReportEventUtil.reportFeatureEntryExpo("常驻通知栏", "垃圾清理");
                                ReportEventUtil.reportFeatureEntryExpo("常驻通知栏", "网络加速");
                                residentExpoReported = true;
                            }

                            RemoteViews remoteViews = new RemoteViews(MobileAppUtil.getPackageName(), R.layout.new_mobile_resident_notification);
                            long garbageSize;
                            // A stored size of 0 means none yet: a random figure, e.g. 200 × 1024
                            // × 1024 = 209715200, is saved and reused by later calls; the largest
                            // product, 500 × 1048576, still fits in an int.
                            if (Sp.getLong("notification_garbage_size") == 0) {
                                garbageSize = MathUtil.getRandomNumber(100, 500) * 1024 * 1024;
                                Sp.put("notification_garbage_size", garbageSize);
                            } else {
                                garbageSize = Sp.getLong("notification_garbage_size");
                            }

                            // Shown as cleanable only when more than five minutes have passed
                            // since the stored garbage-use time and the size exceeds 10.
                            if (System.currentTimeMillis() - Sp.getLong("mobile_notify_use_garbage_time") > 5 * 60 * 1000 && garbageSize > 10) {
                                remoteViews.setTextViewText(R.id.tv_notification_clean, "清理");
                                SpannableString spannableString = new SpannableString(UnitUtils.formatSize(garbageSize));
                                // Shrinks the last two characters of the formatted size to half
                                // height, so a text ending in a two-letter unit shows that unit
                                // smaller than the number.
                                spannableString.setSpan(new RelativeSizeSpan(0.5f), UnitUtils.formatSize(garbageSize).length() - 2, UnitUtils.formatSize(garbageSize).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                remoteViews.setTextViewText(R.id.tv_notification_clean_size, spannableString);
                                remoteViews.setTextColor(R.id.tv_notification_clean, MobileAppUtil.getContext().getResources().getColor(com.seldeno.next.R.color.white));
                                remoteViews.setTextColor(R.id.tv_notification_clean_size, MobileAppUtil.getContext().getResources().getColor(R.color.color_3391F1));
                                remoteViews.setViewVisibility(R.id.iv_clean_bg, View.VISIBLE);

                            } else {
                                remoteViews.setViewVisibility(R.id.iv_clean_bg, View.GONE);
                                SpannableString spannableString = new SpannableString("0MB");
                                // Characters 1 to 3 of "0MB" are the unit, drawn at half size to
                                // match the cleanable case.
                                spannableString.setSpan(new RelativeSizeSpan(0.5f), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                remoteViews.setTextViewText(R.id.tv_notification_clean_size, spannableString);
                                remoteViews.setTextColor(R.id.tv_notification_clean, MobileAppUtil.getContext().getResources().getColor(R.color.color_999999));
                                remoteViews.setTextColor(R.id.tv_notification_clean_size, MobileAppUtil.getContext().getResources().getColor(R.color.color_999999));
                                remoteViews.setTextViewText(R.id.tv_notification_clean, "一键清理");
                            }
                            Intent intentClean = new Intent(MobileAppUtil.getContext(), CleanGarbageAnimationActivity.class);
                            intentClean.putExtra("cleanFromNotification", true);
                            intentClean.putExtra("accfromnotify4active", true);
                            // A stored size of exactly 1 is passed as the Integer 0; any other
                            // size goes as its decimal string.
                            intentClean.putExtra("size", garbageSize == 1 ? (Serializable) 0 : ("" + garbageSize));
                            intentClean.putExtra("page", "CLEAN");

                            intentClean.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            // The clean shortcut gets its click only when the app context is
                            // available.
                            if (MobileAppUtil.getContext() != null) {
                                remoteViews.setOnClickPendingIntent(R.id.fl_notification_clean,
                                        PendingIntent.getActivity(MobileAppUtil.getContext(), 5, intentClean, PendingIntent.FLAG_UPDATE_CURRENT));
                            }

                            //加速随机数
                            int currentMemoryPercent = AccelerateUtils.getMemoryPercent();
                            // Highlighted when at least 70 percent is in use and five minutes have
                            // passed since the last speed use; otherwise the shown figure is
                            // lowered, e.g. 65 minus a random 25 shows "40%".
                            if (System.currentTimeMillis() - Sp.getLong("mobile_notify_use_speed_time") > 5 * 60 * 1000 && currentMemoryPercent >= 70) {
                                remoteViews.setTextViewText(R.id.tv_notification_speed, "可加速");
                                remoteViews.setTextColor(R.id.tv_notification_speed, MobileAppUtil.getContext().getResources().getColor(R.color.color_3391F1));
                                remoteViews.setTextColor(R.id.tv_notification_speed_value, MobileAppUtil.getContext().getResources().getColor(R.color.color_3391F1));
                                remoteViews.setImageViewResource(R.id.iv_notification_speed_bg, R.drawable.notification_speed_80);
                            } else {
                                remoteViews.setImageViewResource(R.id.iv_notification_speed_bg, R.drawable.notification_speed_normal);
                                remoteViews.setTextViewText(R.id.tv_notification_speed, "一键加速");
                                remoteViews.setTextColor(R.id.tv_notification_speed, MobileAppUtil.getContext().getResources().getColor(R.color.color_999999));
                                remoteViews.setTextColor(R.id.tv_notification_speed_value, MobileAppUtil.getContext().getResources().getColor(R.color.color_999999));
                                currentMemoryPercent = currentMemoryPercent - MathUtil.getRandomNumber(20, 30);
                            }
                            remoteViews.setTextViewText(R.id.tv_notification_speed_value, currentMemoryPercent + "%");
                            Intent intentSpeed;
                            // The same ad switch and ad check as the memory notice decide whether
                            // the speed shortcut opens the splash page first.
                            if (CommonSwitchUtils.getAllAdSwitchStatues()
                                    && MobileAdUtils.isAdAvailable("mobile_sq_ad_all_pushfunc_in_kp_code")) {
                                intentSpeed = new Intent(MobileAppUtil.getContext(), NormalSplashActivity.class);
                                intentSpeed.putExtra("key_from_notify", true);
                                intentSpeed.putExtra("page", "ACCELERATE_RESIDENT");
                            } else {
                                intentSpeed = new Intent(MobileAppUtil.getContext(), CleanAccelerateAnimationActivity.class);
                                intentSpeed.putExtra("page", "ACCELERATE");
                            }

                            // The size comes from emitRunningMemory, already in the scaled form.
                            intentSpeed.putExtra("sizeFromNotification", "" + size);
                            intentSpeed.putExtra("accfromnotify", true);
                            intentSpeed.putExtra("accfromnotify4active", true);

                            // CLEAR_TASK with NEW_TASK starts the target in a fresh task, clearing
                            // whatever the task held.
                            intentSpeed.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            remoteViews.setOnClickPendingIntent(R.id.fl_notification_speed,
                                    PendingIntent.getActivity(MobileAppUtil.getContext(), 6, intentSpeed, PendingIntent.FLAG_UPDATE_CURRENT));


                            NotificationManager notifyManager = (NotificationManager) MobileAppUtil.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

                            NotificationCompat.Builder notificationBuilder;
                            // From API 26 the panel uses the low-importance service channel rather
                            // than the shared one, so it is posted quietly.
                            if (Build.VERSION.SDK_INT >= 26) {
                                notificationBuilder =
                                        new NotificationCompat.Builder(MobileAppUtil.getContext(), ensureServiceChannel(MobileAppUtil.getContext()));
                            } else {
                                notificationBuilder =
                                        new NotificationCompat.Builder(MobileAppUtil.getContext());
                            }

                            // The torch shortcut sends the extra to MobileManagerAliveService as a
                            // service start rather than opening an activity.
                            Intent flashlightIntent = new Intent(MobileAppUtil.getContext(), MobileManagerAliveService.class);
                            flashlightIntent.putExtra("accfromnotify", true);
                            remoteViews.setOnClickPendingIntent(R.id.fl_notification_torch, PendingIntent.getService(MobileAppUtil.getContext(), STATE_SEVEN, flashlightIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                            // fromType 3 draws the torch as highlighted and 4 as normal; other
                            // values leave the layout's default look.
                            if (fromType == 3) {
                                remoteViews.setImageViewResource(R.id.iv_notification_torch, R.drawable.notification_torch_guild);
                                remoteViews.setTextColor(R.id.tv_notification_torch, MobileAppUtil.getContext().getResources().getColor(R.color.color_3391F1));
                            } else if (fromType == 4) {
                                remoteViews.setImageViewResource(R.id.iv_notification_torch, R.drawable.notification_torch_normal);
                                remoteViews.setTextColor(R.id.tv_notification_torch, MobileAppUtil.getContext().getResources().getColor(R.color.color_999999));
                            }


                            // fromType 1 or a wifi connection shows the wifi look; more than an
                            // hour since the stored click time shows a random boost figure between
                            // 10 and 30 percent.
                            if (fromType == 1 || isWifiConnect()) {
                                if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_notification_one_hour_clicked_state") > 3600000) {
                                    remoteViews.setImageViewResource(R.id.iv_notification_wifi, R.drawable.notification_wifi_guild);
                                    remoteViews.setTextViewText(R.id.tv_notification_wifi, "提速" + MathUtil.getRandomNumber(10, 30) + "%");
                                    remoteViews.setTextColor(R.id.tv_notification_wifi, MobileAppUtil.getContext().getResources().getColor(R.color.color_3391F1));
                                } else {
                                    remoteViews.setImageViewResource(R.id.iv_notification_wifi, R.drawable.notification_wifi_normal);
                                    remoteViews.setTextViewText(R.id.tv_notification_wifi, "WIFI提速");
                                    remoteViews.setTextColor(R.id.tv_notification_wifi, MobileAppUtil.getContext().getResources().getColor(R.color.color_999999));
                                }

                            } else {
                                // The wifi state is queried again here; the inner else runs only
                                // if wifi came up between the two checks.
                                if (!isWifiConnect()) {
                                    if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_notification_one_hour_clicked_state") > 3600000) {
                                        remoteViews.setImageViewResource(R.id.iv_notification_wifi, R.drawable.notification_flow_guild);
                                        remoteViews.setTextViewText(R.id.tv_notification_wifi, "提速" + MathUtil.getRandomNumber(10, 30) + "%");
                                        remoteViews.setTextColor(R.id.tv_notification_wifi, MobileAppUtil.getContext().getResources().getColor(R.color.color_3391F1));
                                    } else {
                                        remoteViews.setTextViewText(R.id.tv_notification_wifi, "4G提速");
                                        remoteViews.setImageViewResource(R.id.iv_notification_wifi, R.drawable.notification_flow_normal);
                                        remoteViews.setTextColor(R.id.tv_notification_wifi, MobileAppUtil.getContext().getResources().getColor(R.color.color_999999));
                                    }
                                } else {
                                    remoteViews.setImageViewResource(R.id.iv_notification_wifi, R.drawable.notification_wifi_normal);
                                    remoteViews.setTextColor(R.id.tv_notification_wifi, MobileAppUtil.getContext().getResources().getColor(R.color.color_999999));
                                }
                            }

                            Intent intentWifi;
                            // The body tap opens the home page when not on wifi or when the
                            // shortcut was clicked within the last hour; otherwise it opens the
                            // wifi speed page.
                            if (!isWifiConnect() || System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_notification_one_hour_clicked_state") <= 3600000) {
                                intentWifi = new Intent(MobileAppUtil.getContext(), MobileHomeActivity.class);
                                intentWifi.putExtra("from_cztzl_notification", true);
                            } else {
                                intentWifi = new Intent(MobileAppUtil.getContext(), WifiSpeedAnimActivity.class);
                                intentWifi.putExtra("from_notify", true);
                            }
                            intentWifi.putExtra("fromNotification", true);

                            // PRIORITY_MAX and ongoing keep the panel near the top and out of
                            // swipe dismissal; VISIBILITY_SECRET hides it on a secure lock screen.
                            notificationBuilder.setContent(remoteViews)
                                    .setContentIntent(PendingIntent.getActivity(MobileAppUtil.getContext(), 4, intentWifi, PendingIntent.FLAG_UPDATE_CURRENT))
                                    .setPriority(Notification.PRIORITY_MAX)
                                    .setAutoCancel(false)
                                    .setOngoing(true).setVisibility(Notification.VISIBILITY_SECRET).setSmallIcon("com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher);

                            Notification notification = notificationBuilder.build();
                            // NO_CLEAR keeps the panel through clear-all as well.
                            notification.flags |= Notification.FLAG_NO_CLEAR;
                            // Posting under id 4 each time makes every call redraw the same panel
                            // rather than add another.
                            notifyManager.notify(4, notification);
                            // The app-wide adEnabled flag is cleared once the panel has been
                            // drawn.
                            if (MobileManagerApplication.adEnabled) {
                                MobileManagerApplication.adEnabled = false;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Dispose on both terminal events drops the static reference's
                            // subscription once the single value has been handled.
                            if (speedDisposable != null) {
                                speedDisposable.dispose();
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (speedDisposable != null) {
                                speedDisposable.dispose();
                            }
                        }
                    });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the subscription of the most recent panel build; shared by all calls to
     * showCustomSpeedNotification.
     */
    static Disposable speedDisposable = null;

    /**
     * Emits one running-memory figure and completes, so each panel build receives exactly one
     * onNext.
     */
    private static void emitRunningMemory(ObservableEmitter emitter) throws Exception {
        // The reading is scaled by 1024 × 1024 before truncating to a long, e.g. 350.5 becomes
        // 367525888.
        double usedBytes = AccelerateUtils.getRunningThirdAppMemoryUseForNotification() * 1024.0 * 1024.0;
        Long size = Double.valueOf(usedBytes).longValue();
        //不足100时随机生成100到600MB的大小
        emitter.onNext(size < 100 ? ((new Random().nextInt(500) + 100) * 1024 * 1024) : size);
        emitter.onComplete();
    }

    /**
     * The battery notice the server scheduled: its title and text, the icon handed in, and a tap
     * that opens the page its path names.
     */
    public static void showBatteryPushNotify(Context context,
                                             BatteryPushConfig config, Bitmap largeIcon) {
        // A null config or a failure while building is caught and only printed.
        try {
            // The config path is used as the class name inside this app's package; ComponentName
            // does not check that the class exists.
            Intent intent = new Intent().setComponent(new ComponentName(context, config.getPath()));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Posted under CONFIG_NOTIFY_ID, clearable and auto-cancelled, so each scheduled
            // notice replaces the last one.
            sendNotification(context, largeIcon, config.getTitle(), config.getDesc(), intent, CONFIG_NOTIFY_ID, true, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The WeChat junk notice, only while the app is not in front (or the debug page is). Type 4,
     * the back guide, opens the WeChat scan; the others open the WeChat clean with the size.
     */
    public static void sendMuchWxGarbage(Context context, long size, int type) {
        // Same guard as the memory notice: only when the debug page is on top or
        // MobileAppUtil.isInAppInterface() is true.
        if (!getTopApp(context) && !MobileAppUtil.isInAppInterface()) {
            return;
        }
        Intent intent;
        // Type only chooses the tap target; the look comes from the stored Wechat counter, not
        // from this value.
        if (type == 4) {
            intent = new Intent(context, WxCleanDetailActivity.class);
            intent.putExtra(Constants.fromNotifyBackGuide, true);
        } else {
            intent = new Intent(context, CleanWechatAnimationActivity.class);
            intent.putExtra("sizeFromNotification", "" + size);
            intent.putExtra("clickFromNotification", "wechat");
            intent.putExtra("page", "WECHAT");
            intent.putExtra("cleanWeChatFromNotify", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The counter passed here is advanced by sendWeChatNotifyByTimes after posting.
        sendWeChatNotifyByTimes(context, size, intent, PrefsUtil.getInstance().getInt("mobile_whether_show_wechat_bubble"));
    }



    public static void sendRedPacketNotify(final Context context, PendingIntent portVoIntent, String packageName) {
        try {
            // On the matched device product a plain notice carries the caller's PendingIntent as
            // its tap and the method returns.
            if ("OPPO".equalsIgnoreCase(DEVICE_PRODUCT)) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(RED_PACKET_NOTIFY_ID, createNotificationBuilder(context,notificationManager).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.red_packet_float_notice))
                        .setSmallIcon("com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher).setTicker("你有一条消息!")
                        .setContentTitle("来了！").setContentText(packageName + "上收到一个")
                        .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                        .setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_SOUND
                                | Notification.DEFAULT_VIBRATE)
                        .setContentIntent(portVoIntent).build());
                return;
            }
            Intent notificationIntent = new Intent();
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // RED_PACKET_NOTIFY_ID - 1 is 10001, the same request code and empty intent as the
            // memory notice's broadcast, so both resolve to one PendingIntent; the tap here is
            // replaced after build anyway.
            PendingIntent nPendingIntent = PendingIntent.getBroadcast(context, RED_PACKET_NOTIFY_ID - 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews remoteViews = new RemoteViews(MobileAppUtil.getContext().getPackageName(), R.layout.mobile_manager_notify_clean_rubbish);
            remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable.red_packet_float_notice);
            remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("来了！"));
            remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, packageName + "上收到一个");
            // The finish label is hidden, as in the memory notice that shares this layout.
            remoteViews.setViewVisibility(R.id.clean_finish_tv, View.GONE);
            if (Build.VERSION.SDK_INT < 28) {
                NotificationTextColorCompat.byAuto(MobileAppUtil.getContext()).setContentTitleColor(
                        remoteViews, R.id.tv_clean_garbage_title);
                NotificationTextColorCompat.byAuto(MobileAppUtil.getContext()).setContentTitleColor(
                        remoteViews, R.id.tv_recomment_app_download_notify_content
                );
            }

            NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder =
                    createNotificationBuilder(context,notifyManager).setAutoCancel(true).
                            setContentIntent(nPendingIntent).setContent(remoteViews).
                            setOngoing(false).setTicker("").
                            setPriority(Notification.PRIORITY_HIGH).setSmallIcon("com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher, 0).
                            setVisibility(Notification.VISIBILITY_SECRET).setLargeIcon(
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.red_packet_float_notice));
            Notification notification = notificationBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // From Jelly Bean the custom view becomes the expanded view; below it, it replaces the
            // collapsed one.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = remoteViews;
            } else {
                notification.contentView = remoteViews;
            }
            // The caller's PendingIntent replaces the broadcast, so tapping runs whatever the
            // caller prepared.
            notification.contentIntent = portVoIntent;
            notifyManager.notify(RED_PACKET_NOTIFY_ID, notification);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The junk notice, only while the app is not in front (or the debug page is). Level 4, the
     * back guide, opens the junk scan; the others open the junk clean with the size.
     */
    public static void sendOpenCleanApp(Context context, long size, int level) {
        // Same guard as the memory notice: only when the debug page is on top or
        // MobileAppUtil.isInAppInterface() is true.
        if (!getTopApp(context) && !MobileAppUtil.isInAppInterface()) {
            return;
        }
        Intent intent;
        // Level only chooses the tap target; the look comes from the stored clean counter.
        if (level == 4) {
            intent = new Intent(context, CleanDetailActivity.class);
            intent.putExtra(Constants.fromNotifyBackGuide, true);
        } else {
            intent = new Intent(context, CleanGarbageAnimationActivity.class);
            intent.putExtra("sizeFromNotification", "" + size);
            intent.putExtra("clickFromNotification", "clean");
            intent.putExtra("page", "CLEAN");
            intent.putExtra("cleanFromLocalNotify", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The size is turned into display text here with formetFileSize, so sendCleanNotifyByTimes
        // only receives a string.
        sendCleanNotifyByTimes(context, MobileAppUtil.formetFileSize(size, false), intent, PrefsUtil.getInstance().getInt("mobile_clean_notify_show_times"));
    }


    /**
     * A push's own notice: its title, text and icon (fetched off the main thread; the app's icon
     * when it can't be had), and a tap that opens the app.
     */
    public static void sendUmengPushClearNotify(
            final UmengCustomPushInfo info) {
        // Runs on a worker from ThreadPool because the Glide get() below blocks until the image is
        // loaded.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                Context context = MobileAppUtil.getContext();
                Bitmap icon;
                try {
                    // Loads the push icon as a 144 × 144 bitmap; any failure, including an empty
                    // icon address, falls back to the launcher icon.
                    icon = Glide.with(context).load(info.getIcon()).asBitmap().into(144, 144).get();
                } catch (Throwable e) {
                    icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
                }
                // The tap uses the package's launch intent, so it opens the app's launcher
                // activity; TIP_NOTIFY_ID means each push replaces the last.
                sendNotification(context, icon, info.getTitle(), info.getDesc(),
                        context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), TIP_NOTIFY_ID, true, true);
            }
        });
    }

    /**
     * 适配android8.0的channel
     *
     * @param context
     */

    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationCompat.Builder createNotificationBuilder(Context context, NotificationManager notificationManager) {
        // On Android 8 and later the shared channel is created on every call; the platform keeps
        // an existing channel's importance and only updates its name and description.
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.agg_app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("");
            channel.setShowBadge(true);
            // The channel has no sound, so on Android 8 and later notices from this builder are
            // silent even when setDefaults asks for sound.
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            // Before Android 8 the builder takes no channel, and priority and defaults set on it
            // apply directly.
            builder = new NotificationCompat.Builder(context);
        }
        return builder;
    }

    /**
     * Called only on API 26 and later, where getNotificationChannel exists; returns the id of the
     * service channel, creating it if absent.
     */
    private static String ensureServiceChannel(Context context) {

        String id = "service_channel_id";
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel nc = nm.getNotificationChannel(id);
        // Created only when missing, so settings the user changed on an existing channel are kept.
        if (nc == null) {
            nc = new NotificationChannel(id, context.getString(R.string.agg_app_name), NotificationManager.IMPORTANCE_LOW);
            nc.setDescription("服务通知");
            nc.enableVibration(false);
            nc.setVibrationPattern(new long[0]);
            nc.setShowBadge(true);
            nc.setSound(null, null);
            nm.createNotificationChannel(nc);
        }
        // Reads the id back from the channel object; it equals the literal above.
        id = nc.getId();

        return id;
    }

    /**
     * 判断是否WIFI
     */
    public static boolean isWifiConnect() {
        // Any failure, such as a missing service or a null wifi NetworkInfo, is caught and
        // reported as false.
        ConnectivityManager connManager;
        try {
            connManager = (ConnectivityManager) MobileAppUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return mWifi.isConnected();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断顶层Activity是否为LogDebugActivity
     */
    public static boolean getTopApp(Context context) {
        // Returns true only when the top activity of the newest task is LogDebugActivity; any
        // other activity, no task or an error gives false.
        String info = "";
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // On newer Android versions getRunningTasks reports only the caller's own tasks, so
            // only this app's top activity can be matched.
            List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                info = tasks.get(0).topActivity.getClassName(); // 完整信息
            }
            if ("com.syrolia.assist.mine.view.LogDebugActivity".equals(info)) {
                return true;
            }
        } catch (Throwable t) {
            // 获取失败时按非顶层处理
        }
        return false;
    }

    /**
     * 按次数显示微信垃圾通知
     */
    public static void sendWeChatNotifyByTimes(final Context context, long totalSize, Intent intent, int wechatType) {
        // An empty broadcast fills the builder's content intent; contentIntent is replaced after
        // build with the activity PendingIntent.
        Intent notificationIntent = new Intent();
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent nPendingIntent = PendingIntent.getBroadcast(context, WECHAT_NOTIFY_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Counter 0 uses the base layout and every other value the alternative layout, while the
        // switch below decides the icon and texts.
        RemoteViews remoteViews = new RemoteViews(MobileAppUtil.getContext().getPackageName(), wechatType == 0 ? R.layout.mobile_manager_notify_clean_rubbish : R.layout.mobile_manager_notify_another_wechat);
        switch (wechatType) {
            // Default is listed first but still covers only values without their own case: 0,
            // negatives and anything above 3.
            default:
                remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable.icon_notification_wechat_clean);
                // The size is formatted with formetFileSize; cases 1 to 3 colour it #ff3c00
                // through a font tag.
                remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("发现" + MobileAppUtil.formetFileSize(totalSize, false) + "微信垃圾"));
                remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, "立即清理，释放空间~");
                remoteViews.setTextViewText(R.id.clean_finish_tv, "立即清理");
                break;
            case 1:
                remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable.icon_notification_wechat_clean_second);
                remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("发现<font color='#ff3c00'>" + MobileAppUtil.formetFileSize(totalSize, false) + "</font>微信垃圾"));
                remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, "垃圾清理，加速微信运行~");
                remoteViews.setTextViewText(R.id.clean_finish_tv, "立即清理");
                break;
            case STATE_TWO:
                remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable.icon_notification_wechat_clean_thrid);
                remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("发现<font color='#ff3c00'>" + MobileAppUtil.formetFileSize(totalSize, false) + "</font>微信垃圾"));
                remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, "垃圾清理，加速微信运行~");
                remoteViews.setTextViewText(R.id.clean_finish_tv, "立即清理");
                break;
            case STATE_THREE:
                remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable.icon_notification_wechat_clean_four);
                remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("发现<font color='#ff3c00'>" + MobileAppUtil.formetFileSize(totalSize, false) + "</font>微信垃圾"));
                remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, "垃圾清理，加速微信运行~");
                remoteViews.setTextViewText(R.id.clean_finish_tv, "立即清理");
                break;
        }

        if (Build.VERSION.SDK_INT < 28) {
            NotificationTextColorCompat.byAuto(MobileAppUtil.getContext()).setContentTitleColor(
                    remoteViews, R.id.tv_clean_garbage_title);
            NotificationTextColorCompat.byAuto(MobileAppUtil.getContext()).setContentTitleColor(
                    remoteViews, R.id.tv_recomment_app_download_notify_content
            );
        }

        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder =
                createNotificationBuilder(context,notifyManager).setAutoCancel(true).
                        setContentIntent(nPendingIntent).setContent(remoteViews).
                        setOngoing(false).setTicker("").
                        setPriority(Notification.PRIORITY_DEFAULT).setSmallIcon("com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher, 0);
        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The garbage can-not-delete preference is shared with the clean notice and makes this
        // notice ongoing and immune to clear-all.
        if (PrefsUtil.getInstance().getBoolean("mobile_notification_garbage_can_not_delete")) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }

        // Request code 2017102002 is shared with the install prompt, whose intent differs in
        // action and component, so the two PendingIntents stay separate.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2017102002, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = remoteViews;
        } else {
            notification.contentView = remoteViews;
        }
        notification.contentIntent = pendingIntent;
        // Posted under WECHAT_NOTIFY_ID, replacing any earlier Wechat notice.
        notifyManager.notify(WECHAT_NOTIFY_ID, notification);
        // Advances the counter 0→1→2→3→0; values above 3 and negatives below 3 are handled by the
        // same test, e.g. -1 stores 0 and 5 stores 0.
        if (wechatType < 3) {
            //+1操作
            PrefsUtil.getInstance().putInt("mobile_whether_show_wechat_bubble", wechatType + 1);
        } else {
            PrefsUtil.getInstance().putInt("mobile_whether_show_wechat_bubble", 0);
        }

    }

    /**
     * Shows the junk notice under CLEAN_NOTIFY_ID with the look chosen by cleanType, then stores
     * the next look.
     */
    public static void sendCleanNotifyByTimes(final Context context, String sizeStr, Intent portVoIntent, int cleanType) {
        Intent notificationIntent = new Intent();
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent nPendingIntent = PendingIntent.getBroadcast(context, CLEAN_NOTIFY_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Counter 0 uses the base layout and every other value the four-look layout.
        RemoteViews remoteViews = new RemoteViews(MobileAppUtil.getContext().getPackageName(), cleanType == 0 ? R.layout.mobile_manager_notify_clean_rubbish : R.layout.mobile_manager_notify_four_clean_rubbish);
        // Values outside 0..3 match no case and leave the layout's own icon and texts.
        switch (cleanType) {
            case 0:
                remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable.icon_notification_rubbish_clean);
                remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("垃圾超过" + sizeStr));
                remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, Html.fromHtml("立即清理，运行如飞~"));
                remoteViews.setTextViewText(R.id.clean_finish_tv, "立即清理");
                break;
            case 1:
                remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable.icon_notification_rubbish_clean_second);
                remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("垃圾超过" + sizeStr));
                remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, Html.fromHtml("手机卡慢，急需加速~"));
                remoteViews.setTextViewText(R.id.clean_finish_tv, "立即清理");
                break;
            case STATE_TWO:
                remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable.icon_notification_rubbish_clean_thrid);
                remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("垃圾超过" + sizeStr));
                remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, Html.fromHtml("手机卡慢，急需加速~"));
                remoteViews.setTextViewText(R.id.clean_finish_tv, "立即清理");
                break;
            case STATE_THREE:
                remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable.icon_notification_rubbish_clean_four);
                remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("垃圾超过" + sizeStr));
                remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, Html.fromHtml("手机卡慢，急需加速~"));
                remoteViews.setTextViewText(R.id.clean_finish_tv, "立即清理");
                // Only the fourth look recolours the finish label's background.
                remoteViews.setInt(R.id.clean_finish_tv, "setBackgroundColor", Color.parseColor("#3D83F6"));
                break;
        }
        if (Build.VERSION.SDK_INT < 28) {
            NotificationTextColorCompat.byAuto(MobileAppUtil.getContext()).setContentTitleColor(
                    remoteViews, R.id.tv_clean_garbage_title);
            NotificationTextColorCompat.byAuto(MobileAppUtil.getContext()).setContentTitleColor(
                    remoteViews, R.id.tv_recomment_app_download_notify_content
            );
        }

        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder =
                createNotificationBuilder(context,notifyManager).setAutoCancel(true).
                        setContentIntent(nPendingIntent).setContent(remoteViews).
                        setOngoing(false).setTicker("").
                        setPriority(Notification.PRIORITY_DEFAULT).setSmallIcon("com.xinhu.shadu".equals(MobileAppUtil.getPackageName()) ? R.drawable.ic_launcher : R.drawable.ic_launcher, 0).
                        setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notification_rubbish_clean));
        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The garbage can-not-delete preference makes the notice ongoing and immune to clear-all,
        // as for the Wechat notice.
        if (PrefsUtil.getInstance().getBoolean("mobile_notification_garbage_can_not_delete")) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }

        // Request code CLEAN_NOTIFY_ID with FLAG_UPDATE_CURRENT, so a later clean notice with a
        // matching intent updates the earlier PendingIntent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, CLEAN_NOTIFY_ID, portVoIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = remoteViews;
        } else {
            notification.contentView = remoteViews;
        }
        // The event is reported on every post, after the views are set up and before the notice
        // goes up.
        UMMobileAgentUtil.onEvent(context,"c_wndowinfm");
        notification.contentIntent = pendingIntent;
        notifyManager.notify(CLEAN_NOTIFY_ID, notification);

        // Advances the counter 0→1→2→3→0, so four calls in a row show each look once.
        if (cleanType < 3) {
            //+1操作
            PrefsUtil.getInstance().putInt("mobile_clean_notify_show_times", cleanType + 1);
        } else {
            PrefsUtil.getInstance().putInt("mobile_clean_notify_show_times", 0);
        }

    }

    /**
     * 显示下载通知
     */
    public static void showNotificationDownload(final Context context, int type) {

        // NEW_TASK is needed because the download page starts from the notice, outside any
        // activity.
        Intent intent = new Intent(context, DownloadManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Type 1 shows the in-progress title and any other type the finished title; both are
        // posted under id 1, which the battery notice also uses.
        if (type == 1) {
            sendNotification(context, R.drawable.ic_launcher, Html.fromHtml("一个应用下载中>"),
                    "点击查看", intent, 1, true, true);
        } else {
            sendNotification(context, R.drawable.ic_launcher, Html.fromHtml("下载完成"),
                    "点击查看", intent, 1, true, true);
        }

    }
}
