/*
 * Shows, refreshes and hides a floating circle window that carries a memory-percentage progress
 * ring and an optional text bubble. A background RxJava interval checks once a second whether the
 * desktop is in front. It does not change the window itself but posts SHOW, HIDE or
 * UPDATE_PROGRESS_ANI messages to mHandler, whose doHandlerMsg callback does the view work. On
 * each tick where the window exists, updateFloatMemoryPercent posts the current memory percent;
 * the handler recolors the ring, picks a bubble and then posts SHOW, which reaches
 * openFloatWindow. Window position, bubble timing and on/off switches live in PrefsUtil and Sp
 * keys, and onDestroy starts the service again before stopping its handler, poll and Bus use.
 */
package com.syrolia.assist.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.animation.BounceInterpolator;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.ReportEventUtil;
import com.xinhu.shadu.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.finish.view.InterAdHalfScreenActivity;
import com.syrolia.assist.floating.floatlib.FloatWindow;
import com.syrolia.assist.floating.floatlib.FloatWindowManager;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.RomUtils;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.widget.HandlerHolder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FloatWindowService extends Service implements HandlerHolder.MessageListener {
    /**
     * Message codes dispatched in doHandlerMsg; each must stay distinct from the others, including
     * ROCKET_RELEASE_MEMORY_COUNT and UPDATE_PROGRESS_ANI below.
     */
    private static final int UPDATE_PROGRESS = 0x1123;//更新内存气泡
    private static final int SHOW_FLOAT_WINDOW = 0x1124;//第一次设置状态
    private static final int HIDE_FLOAT_WINDOW = 0x1125;
    private static final int UPDATE_TIME = 1500;
    private int time = 0;
    private final RxManager mRxManager = new RxManager();
    private int lastProgressValues;
    /**
     * Window registered under the tag "mobile_circle_float_window". It is written by
     * openFloatWindow, hiddenFloatWindow and the handler, and read from the io-thread poll to
     * choose between SHOW and a percent update.
     */
    private FloatWindow iFloatWindow;
    /**
     * Delivers messages to doHandlerMsg once onCreate registers this service as its listener;
     * every window change in this class goes through it.
     */
    private final HandlerHolder.MessageHandler mHandler = new HandlerHolder.MessageHandler();
    /**
     * Nine-color ring palettes mirrored in index order 1,2,7,8,9,4,3,2,1; the red one is used when
     * the percent is above 60, the blue one otherwise.
     */
    private int[] blueProgressColors;
    private int[] redProgressColors;
    private boolean updatingPercent = false;

    private static final int MEMORY_MEMORY_SIZE_SHOW_BUBBLE = 60;
    private static final int MEMORY_RUBBISH_SIZE_SHOW_BUBBLE = 50;
    private static final int ROCKET_RELEASE_MEMORY_COUNT = 0x1126;
    private static final int UPDATE_PROGRESS_ANI = 0x1127;

    /**
     * Set to true by the "letBubbleShow" Bus event. The poll consults it only together with
     * !isTimeToShowNextBubble(), which is false while that method returns true.
     */
    private boolean whetherLetItShow;
    /**
     * While true, UPDATE_PROGRESS moves the ring in 5-point steps instead of jumping; it is
     * cleared once the shown value reaches the target.
     */
    private boolean isFirstLoadFloat = true;
    /**
     * Subscription of the one-second poll; volatile because it is assigned on CheckDesktopThread
     * and disposed on the thread that runs onDestroy.
     */
    private volatile Disposable mPollDisposable;



    @Override
    public void onCreate() {
        super.onCreate();
        mHandler.setOnHandlerMessageListener(this);
        // Colors are resolved once here, so every recolor in doHandlerMsg reuses the same two
        // arrays.
        blueProgressColors = new int[]{getResources().getColor(R.color.scale_circle_progress_1), getResources
                ().getColor(R.color.scale_circle_progress_2), getResources().getColor(R.color
                .scale_circle_progress_7), getResources().getColor(R.color.scale_circle_progress_8), getResources
                ().getColor(R.color.scale_circle_progress_9), getResources().getColor(R.color
                .scale_circle_progress_4), getResources().getColor(R.color.scale_circle_progress_3), getResources().getColor(R
                .color.scale_circle_progress_2),
                getResources().getColor(R.color.scale_circle_progress_1),};
        redProgressColors = new int[]{getResources().getColor(R.color.scale_circle_progress_red_1), getResources
                ().getColor(R.color.scale_circle_progress_red_2), getResources().getColor(R.color
                .scale_circle_progress_red_7), getResources().getColor(R.color.scale_circle_progress_red_8), getResources
                ().getColor(R.color.scale_circle_progress_red_9), getResources().getColor(R.color
                .scale_circle_progress_red_4), getResources().getColor(R.color.scale_circle_progress_red_3), getResources().getColor(R
                .color.scale_circle_progress_red_2),
                getResources().getColor(R.color.scale_circle_progress_red_1),};
        LogUtils.loge("FloatWindowService --> onCreate ");
        // The thread only subscribes the interval and then ends; the ticks themselves run on
        // RxJava's io scheduler until mPollDisposable is disposed.
        FloatWindowService.CheckDesktopThread mThread= new FloatWindowService.CheckDesktopThread();
        try {
            mThread.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any payload on this event switches whetherLetItShow on; nothing in this class switches
        // it back off.
        Bus.subscribe("letBubbleShow", new Consumer<String>() {
            @Override
            public void accept(String prompt) throws Exception {
                whetherLetItShow=true;
            }
        });

        Bus.subscribe("dispearFloatWindow", new Consumer<String>() {
            @Override
            public void accept(String prompt) throws Exception {
                LogUtils.i("zwxtime","mHandler!=null:"+(mHandler!=null));
                LogUtils.i("zwxtime","iFloatWindow!=null:"+(iFloatWindow!=null));
                LogUtils.i("zwxtime","iFloatWindow.isShowing():"+(iFloatWindow!=null&&iFloatWindow.isShowing()));
                // Skips the event when the window has not been fetched yet, so an event arriving
                // before the first SHOW does nothing.
                if (mHandler==null||iFloatWindow==null){
                    return;
                }
                if (iFloatWindow.isShowing()) {
                    mHandler.sendEmptyMessage(HIDE_FLOAT_WINDOW);
                }
            }
        });
        // The return value is ignored here; onDestroy makes the same call and uses its result to
        // decide on startForegroundService.
        MobileAppUtil.isUseHideHighVersionRunningNotify();
    }

    /**
     * 监测桌面状态和悬浮窗显示状态，确定是否进行悬浮窗初始化或者是隐藏悬浮窗
     */
    private class CheckDesktopThread extends Thread {

        /**
         * Ticks start after 1 ms and repeat every 1000 ms on the io scheduler. A Throwable thrown
         * while subscribing is logged and leaves the service without a poll.
         */
        @Override
        public void run() {
            super.run();
            try {
                mPollDisposable = Observable.interval(1, 1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new io.reactivex.functions.Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // The default desktop flag comes from the application's
                                // notifyEnabled field. It is replaced by the isHome check only
                                // when usage-stats permission is granted or "strong_speed_key" is
                                // set.
                                boolean isRunHoutai = MobileManagerApplication.notifyEnabled;
                                if (MobileAppUtil.hasStatAccessPermision(BaseApplication.getAppContext()) || Sp.getBoolean("strong_speed_key")) {
                                    isRunHoutai = MobileAppUtil.isHome(getApplicationContext());
                                    LogUtils.i("isHome======"+isRunHoutai);
                                }
                                // On Oppo or Vivo ROMs the flag is forced false, so those devices
                                // always take the hide branch below.
                                if(RomUtils.isOppo()||RomUtils.isVivo()) {
                                    isRunHoutai = false;
                                }
                                LogUtils.i("isHome===isRunHoutai==="+isRunHoutai);
                                if (isRunHoutai) {
                                    whetherShowOneMinuteNoClickAd(isRunHoutai);
                                    // "setting_float_key" defaults to true; when it is off, the
                                    // window is hidden and no update is posted for this tick.
                                    if (!Sp.getBoolean("setting_float_key", true)) {
                                        if (iFloatWindow != null && iFloatWindow.isShowing()) {
                                            mHandler.sendEmptyMessage(HIDE_FLOAT_WINDOW);
                                        }
                                        return;
                                    }
                                    // Because isTimeToShowNextBubble returns true, this guard is
                                    // false on every tick, and whetherLetItShow has no effect
                                    // here.
                                    if (!isTimeToShowNextBubble() && whetherLetItShow) {
                                        if (iFloatWindow != null && iFloatWindow.isShowing()) {
                                            mHandler.sendEmptyMessage(HIDE_FLOAT_WINDOW);
                                        }
                                        return;
                                    }
                                    // The first tick on the desktop builds the window through
                                    // SHOW. Later ticks refresh it, and that refresh path itself
                                    // ends in another SHOW.
                                    if (iFloatWindow == null) {
                                        LogUtils.i("isHome===iFloatWindow_init");
                                        mHandler.sendEmptyMessage(SHOW_FLOAT_WINDOW);
                                    } else {
                                        LogUtils.i("isHome===iFloatWindow_init");
                                        updateFloatMemoryPercent();
                                    }
                                } else {
                                    // Off the desktop, a hide is posted only when the window is
                                    // currently showing, so repeated ticks do not queue redundant
                                    // messages.
                                    if (iFloatWindow != null && iFloatWindow.isShowing()) {
                                        LogUtils.i("iFloatWindow do not_init"+iFloatWindow.isShowing());
                                        mHandler.sendEmptyMessage(HIDE_FLOAT_WINDOW);
                                    }
                                }
                            }
                        });
            } catch (Throwable e) {
                LogUtils.i("InterruptedException----" + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Flips the first-start ad flags once more than 60 seconds have passed since the stored
     * "mobile_home_first_start_show_ad" time; the isRunHoutai argument is not read. Example: a
     * stored time of 10000 ms and now 71000 ms give 61000 > 60000, so "mobile_show_ad_first_start"
     * becomes false and "mobile_home_first_ad_has_showed" becomes true. After that the condition
     * fails on every later tick.
     */
    private void whetherShowOneMinuteNoClickAd(boolean isRunHoutai) {
        LogUtils.i("Zwx flw"
                + " PrefsUtil.getInstance().getBoolean(Constants.MOBILE_SHOW_AD_FIRST_START):"
                + PrefsUtil.getInstance().getBoolean("mobile_show_ad_first_start"));
        LogUtils.i("Zwx flw System.currentTimeMillis() - PrefsUtil.getInstance().getLong(Constants" +
                ".MOBILE_HOME_FIRST_START_SHOW_AD) > 60 * 1000:" + (System.currentTimeMillis() - PrefsUtil
                .getInstance()
                .getLong("mobile_home_first_start_show_ad") > 60 * 1000));

        if (!PrefsUtil.getInstance().getBoolean("mobile_home_first_ad_has_showed") && PrefsUtil
                .getInstance().getBoolean("mobile_show_ad_first_start")
                && System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_home_first_start_show_ad") > 1 * 60 * 1000) {
            PrefsUtil.getInstance().putBoolean("mobile_show_ad_first_start", false);
            PrefsUtil.getInstance().putBoolean("mobile_home_first_ad_has_showed", true);
        }
    }

    /**
     * Opens InterAdHalfScreenActivity with "from" set to "MobileHomeActivity".
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an Activity.
     */
    private void requestInteractionAd() {
        Intent mIntent = new Intent(MobileAppUtil.getContext(), InterAdHalfScreenActivity.class);
        mIntent.putExtra("from", "MobileHomeActivity");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MobileAppUtil.getContext().startActivity(mIntent);
    }

    /**
     * Returning null means no client can bind, so the service is driven only through start calls.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Defers to Service's default start mode (START_STICKY for current target SDKs); the actual
     * work is started in onCreate, not here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Creates the window registered under "mobile_circle_float_window". The width is the text
     * width when one of the three bubble conditions holds, and the circle size otherwise.
     */
    private synchronized void initFloatWindow() {
        LogUtils.loge("FloatWindowService --> initFloatWindow ");
        int width;
        // Tests the same order as the bubble choice elsewhere: memory first, then rubbish, then
        // WeChat. Unlike the bubble choice, the rubbish and WeChat branches here do not test
        // isRubbishMoreThan or isWeixinMoreThan.
        if (isTimeToShowNextBubble() && isTimeToShowAccelerateBubble() && AdConfigUtils.isDoSomeThingByOneDay
                ("mobile_today_is_show_float_bubble_memory")) {
            LogUtils.i("ram is high......:");
            width = (int) getResources().getDimension(R.dimen.float_window_text_width);
            ReportEventUtil.reportFeatureEntryExpo("悬浮窗", "手机加速");
        } else if (isTimeToShowNextBubble() && isTimeToShowRubbishBubble() && AdConfigUtils
                .isDoSomeThingByOneDay("mobile_today_is_show_float_bubble_rubbish")) {
            LogUtils.i("rubbish is high......");
            width = (int) getResources().getDimension(R.dimen.float_window_text_width);
            ReportEventUtil.reportFeatureEntryExpo("悬浮窗", "垃圾清理");
        } else if (isTimeToShowNextBubble() && isTimeToShowWeChatBubble() && AdConfigUtils
                .isDoSomeThingByOneDay("mobile_today_is_show_float_bubble_weixin")) {
            LogUtils.i("wechat is high......");
            width = (int) getResources().getDimension(R.dimen.float_window_text_width);
        } else {
            // The fallback width equals the height, so the window is square when no bubble
            // condition holds.
            width = (int) getResources().getDimension(R.dimen.float_progress_bg_size);
        }
        try {
            int updateX = 0;
            int updateY = 0;
            // A stored raw x of 0 leaves x at 0; otherwise the stored point is treated as the
            // window's center. Example: a stored 500 with width 200 gives x = 400.
            if (PrefsUtil.getInstance().getInt("mobile_float_view_update_raw_x") != 0) {
                updateX = PrefsUtil.getInstance().getInt("mobile_float_view_update_raw_x") -
                        width / 2;
            }
            // With no stored y, the window sits two thirds of the way down the free height.
            // Example: a screen height of 1920 and a circle size of 150 give (1920 - 150) * 2 / 3
            // = 1180.
            if (PrefsUtil.getInstance().getInt("mobile_float_view_update_raw_y") == 0) {
                updateY = (DisplayUtil.getScreenHeight(getApplicationContext()) - (int) getResources().getDimension(R
                        .dimen.float_progress_bg_size)) * 2 / 3;
            } else {
                updateY = PrefsUtil.getInstance().getInt("mobile_float_view_update_raw_y");
            }
            // Registers the window under the tag that openFloatWindow and hiddenFloatWindow look
            // up. Any Throwable is only logged, which leaves openFloatWindow to cope with a
            // missing window.
            FloatWindowManager.with(getApplicationContext()).setTag("mobile_circle_float_window").setView
                    (LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_window_view, null)).setWidth(width)
                    .setHeight((int) getResources().getDimension(R.dimen.float_progress_bg_size))
                    .setX(updateX)
                    .setY(updateY)
                    .setMoveType(3)
                    .setMoveStyle(500L, new BounceInterpolator()).setDesktopShow(true)
                    .build();
        } catch (Throwable e) {
            LogUtils.i("Exception" + e.toString());
        }
    }

    /**
     * 开启悬浮窗
     */
    private synchronized void openFloatWindow() {
        // Reuses the registered window when present and only calls show on it. A bubble is chosen
        // only right after a fresh build, and only when the new window already reports showing. If
        // no bubble condition holds, a HIDE is posted, so a freshly built window without a bubble
        // is taken down again.
        LogUtils.i("openFloatWindow...........");
        iFloatWindow = FloatWindowManager.getFloatWindow("mobile_circle_float_window");
        if (iFloatWindow != null) {
            iFloatWindow.show();
        } else {
            initFloatWindow();
            iFloatWindow = FloatWindowManager.getFloatWindow("mobile_circle_float_window");
            if (iFloatWindow != null && iFloatWindow.isShowing()) {
                iFloatWindow.show();
                if (isTimeToShowNextBubble() && isTimeToShowAccelerateBubble() && AdConfigUtils
                        .isDoSomeThingByOneDay("mobile_today_is_show_float_bubble_memory")) {
                    LogUtils.i("floatWindow ram is high......:");
                    iFloatWindow.showBubble(MobileManagerApplication.getInstance().getApplicationContext().getResources()
                            .getString(R.string.memory_high));
                }  else if (isTimeToShowNextBubble() && isTimeToShowRubbishBubble() && AdConfigUtils
                        .isDoSomeThingByOneDay("mobile_today_is_show_float_bubble_rubbish") && isRubbishMoreThan()) {
                    LogUtils.i("floatWindow rubbish is high......");
                    iFloatWindow.showBubble(MobileManagerApplication.getInstance().getApplicationContext().getResources()
                            .getString(R.string.rubbish_much));
                    PrefsUtil.getInstance().putBoolean("mobile_whether_show_garbage_clean_today", true);
                } else if (isTimeToShowNextBubble() && isTimeToShowWeChatBubble() && AdConfigUtils
                        .isDoSomeThingByOneDay("mobile_today_is_show_float_bubble_weixin") && isWeixinMoreThan()) {
                    LogUtils.i("floatWindow wechat is high......");
                    iFloatWindow.showBubble(MobileManagerApplication.getInstance().getApplicationContext().getResources()
                            .getString(R.string.wechat_much));
                    PrefsUtil.getInstance().putBoolean("mobile_wx_scan_background_nextday", true);
                } else {
                    LogUtils.i("iFloatWindow.isShowing()="+iFloatWindow.isShowing());
                    if (iFloatWindow != null && iFloatWindow.isShowing()) {
                        mHandler.sendEmptyMessage(HIDE_FLOAT_WINDOW);
                    }
                }

            }
        }
    }

    /**
     * 隐藏悬浮窗
     */
    private void hiddenFloatWindow() {
        // Re-reads the window by tag before hiding, which also refreshes iFloatWindow; a missing
        // or already hidden window is left alone.
        iFloatWindow = FloatWindowManager.getFloatWindow("mobile_circle_float_window");
        if (iFloatWindow != null && iFloatWindow.isShowing()) {
            iFloatWindow.hide();
        }
    }

    /**
     * 判断垃圾是否大于50M
     */
    private boolean isRubbishMoreThan() {
        // 52428800 bytes is 50 × 1024 × 1024, the 50 MB of the doc comment. The comparison is
        // strict, so exactly 50 MB gives false.
        if (PrefsUtil.getInstance().getLong("mobile_float_rubbish_scaned") > 52428800L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the stored WeChat garbage size but discards it and returns false, so every WeChat
     * bubble branch that tests this method is skipped.
     */
    private boolean isWeixinMoreThan() {
        PrefsUtil.getInstance().getLong("mobile_wechat_garbage_size");
        return false;
    }

    /**
     * 是不是显示加速气泡的时间周期
     */
    private boolean isTimeToShowNextBubble() {
        // Returns true unconditionally, so every condition that ANDs it reduces to its remaining
        // terms.
        return true;
    }

    /**
     * 内存气泡是不是显示的加速时间间隔  两次气泡间隔时间
     */
    private boolean isTimeToShowAccelerateBubble() {
        // The percent term holds for any non-negative reading. The bubble is allowed once more
        // than 300000 ms (5 minutes) have passed since "mobile_last_send_too_much_memory".
        // Example: a stored time 400000 ms before now passes; 200000 ms does not.
        if (AccelerateUtils.getMemoryPercent() >= 0 && System.currentTimeMillis() - PrefsUtil.getInstance().getLong
                ("mobile_last_send_too_much_memory") > 300000L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 微信气泡是不是显示的加速时间间隔  两次气泡间隔时间
     */
    private boolean isTimeToShowWeChatBubble() {
        // Allows the WeChat bubble when more than 5 minutes have passed since the time stored
        // under "mobile_finish_garbage_wechat_clean_data_time".
        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong(
                "mobile_finish_garbage_wechat_clean_data_time") > 300000L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 垃圾气泡是不是显示的加速时间间隔  两次气泡间隔时间
     */
    private boolean isTimeToShowRubbishBubble() {
        // Uses the same 300000 ms gap, measured from "mobile_finish_garbage_clean_data_time". A
        // stored time in the future keeps the difference negative and the bubble off.
        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong(
                "mobile_finish_garbage_clean_data_time") > 300000L) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onDestroy() {
        // Starts a new instance of this service before clearing its own state. From Android O on,
        // the restart goes through startForegroundService and is skipped when
        // isUseHideHighVersionRunningNotify returns true.
        super.onDestroy();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //android O之前不需要startForeground，直接启动即可
            ServiceUtil.startService(getApplicationContext(), FloatWindowService.class);
        } else {
            // The SDK check repeats the else branch's own condition, so only the notify flag
            // decides here.
            if (!MobileAppUtil.isUseHideHighVersionRunningNotify()&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(getApplicationContext(), FloatWindowService.class));
            }
        }

        // Clears every pending message, so no queued step, SHOW or HIDE reaches doHandlerMsg after
        // teardown begins.
        mHandler.removeCallbacksAndMessages(null);
        if (mPollDisposable != null) {
            mPollDisposable.dispose();
        }
        mRxManager.clear();
        Bus.clear();

    }

    /**
     * 刷新内存气泡的 数字 和圆圈
     */
    private synchronized void updateFloatMemoryPercent() {
        // updatingPercent is reset only by the handler, when the ring reaches its target or no
        // window is registered.
        updatingPercent = true;
        // Drops every pending message, including an unfinished UPDATE_PROGRESS step loop or a
        // queued HIDE, so only the newest percent is handled; the lock is shared with
        // openFloatWindow and initFloatWindow.
        mHandler.removeCallbacksAndMessages(null);
        //更新内存气泡
        Message msg = Message.obtain();
        // The value travels in arg1; UPDATE_PROGRESS_ANI applies it without the 99 cap used by
        // UPDATE_PROGRESS.
        int memoryPercent = AccelerateUtils.getMemoryPercent();
        msg.what = UPDATE_PROGRESS_ANI;
        msg.arg1 = memoryPercent;
        mHandler.sendMessage(msg);

    }

    @Override
    public void doHandlerMsg(Message msg) {
        // Runs on mHandler's looper, so the view calls on iFloatWindow happen there rather than on
        // the io poll thread.
        switch (msg.what) {
            //更新气泡显示 先走正常的
            case UPDATE_PROGRESS:
                // Picks up a window built under the same tag when this service has not fetched it
                // yet.
                if (iFloatWindow == null) {

                    iFloatWindow = FloatWindowManager.getFloatWindow("mobile_circle_float_window");
                }

                if (iFloatWindow != null) {
                    int lastProgress = iFloatWindow.getProgress();
                    // The target is capped at 99, so a full 100 percent shows as 99.
                    int argProgress = msg.arg1 >= 100 ? 99 : msg.arg1;
                    if (lastProgress != argProgress) {
                        // Step loop: move 5 points toward the target, clamp at it, and re-post the
                        // same target 200 ms later until the two are equal. Example: going from 40
                        // to 62, the ring shows 45, 50, 55, 60 and then 62, and the next message
                        // finds them equal and ends the loop.
                        if (isFirstLoadFloat) {
                            if (lastProgress < argProgress) {
                                lastProgress += 5;
                                if (lastProgress >= argProgress) {
                                    lastProgress = argProgress;
                                }
                            } else {
                                lastProgress -= 5;
                                if (lastProgress <= argProgress) {
                                    lastProgress = argProgress;
                                }
                            }
                            iFloatWindow.updateProgress(lastProgress);
                            Message msgByTrash = Message.obtain();
                            msgByTrash.what = UPDATE_PROGRESS;
                            msgByTrash.arg1 = argProgress;
                            mHandler.sendMessageDelayed(msgByTrash, 200);
                        } else {
                            iFloatWindow.updateProgress(argProgress);
                        }
                        // Above 60 percent the ring turns red; 60 itself stays blue.
                        if (argProgress > MEMORY_MEMORY_SIZE_SHOW_BUBBLE) {
                            iFloatWindow.updateProgressCircleColor(redProgressColors);
                        } else {
                            iFloatWindow.updateProgressCircleColor(blueProgressColors);
                        }
                    } else {
                        // Reached when the ring already matches the target; from then on, later
                        // values are applied in one jump.
                        isFirstLoadFloat = false;
                        updatingPercent = false;
                    }
                }
                break;
            case UPDATE_PROGRESS_ANI:
                if (iFloatWindow == null) {
                    iFloatWindow = FloatWindowManager.getFloatWindow("mobile_circle_float_window");
                }
                if (iFloatWindow != null) {

                    LogUtils.i("Speed_showBubble==" + AdConfigUtils.isDoSomeThingByOneDay("mobile_today_is_show_float_bubble_memory") + "weixin_showBubble" + AdConfigUtils
                            .isDoSomeThingByOneDay("mobile_today_is_show_float_bubble_weixin") + "rubbish_showBubble" + AdConfigUtils
                            .isDoSomeThingByOneDay("mobile_today_is_show_float_bubble_rubbish") + "size>?" + isRubbishMoreThan());
                    // Bubble priority is memory, then rubbish above 50 MB, then WeChat. The
                    // rubbish and WeChat branches set their PrefsUtil flags each time they show.
                    if (isTimeToShowNextBubble()&&isTimeToShowAccelerateBubble() && AdConfigUtils
                            .isDoSomeThingByOneDay("mobile_today_is_show_float_bubble_memory")) {
                        LogUtils.i("Zwx floatWindow ram is high......:");

                        iFloatWindow.showBubble(MobileManagerApplication.getInstance().getApplicationContext().getResources()
                                .getString(R.string.memory_high));

                    } else if (isTimeToShowNextBubble()&&isTimeToShowRubbishBubble() && AdConfigUtils
                            .isDoSomeThingByOneDay("mobile_today_is_show_float_bubble_rubbish") && isRubbishMoreThan()) {
                        LogUtils.i("Zwx floatWindow rubbish is high......");
                        iFloatWindow.showBubble(MobileManagerApplication.getInstance().getApplicationContext().getResources()
                                .getString(R.string.rubbish_much));
                        PrefsUtil.getInstance().putBoolean("mobile_whether_show_garbage_clean_today", true);
                    } else if (isTimeToShowNextBubble()&&isTimeToShowWeChatBubble() && AdConfigUtils
                            .isDoSomeThingByOneDay("mobile_today_is_show_float_bubble_weixin") && isWeixinMoreThan()) {
                        LogUtils.i("Zwx floatWindow wechat is high......");
                        iFloatWindow.showBubble(MobileManagerApplication.getInstance().getApplicationContext().getResources()
                                .getString(R.string.wechat_much));
                        PrefsUtil.getInstance().putBoolean("mobile_wx_scan_background_nextday", true);
                    } else {
                        // When no bubble qualifies, the window is hidden and the return skips the
                        // progress and color update for this tick.
                        LogUtils.i("iFloatWindow.isShowing()="+iFloatWindow.isShowing());
                        if (iFloatWindow != null && iFloatWindow.isShowing()) {
                            mHandler.sendEmptyMessage(HIDE_FLOAT_WINDOW);
                        }
                        return;
                    }
                    //上次显示的值
                    if (lastProgressValues == 0) {

                        // Captured only while still 0, so the first nonzero reading from the
                        // window is kept.
                        lastProgressValues = iFloatWindow.getProgress();
                    }
                    int newProgress = msg.arg1;
                    // Applies the new percent at once, with no stepping and no cap at 99.
                    iFloatWindow.updateProgress(newProgress);
                    Message msgByTrash = Message.obtain();
                    msgByTrash.what = UPDATE_PROGRESS_ANI;
                    msgByTrash.arg1 = newProgress;
                    // Uses the same 60-percent red/blue split as UPDATE_PROGRESS.
                    if (newProgress > MEMORY_MEMORY_SIZE_SHOW_BUBBLE) {

                        iFloatWindow.updateProgressCircleColor(redProgressColors);
                    } else {

                        iFloatWindow.updateProgressCircleColor(blueProgressColors);
                        LogUtils.i("UPDATE_PROGRESS_ANI...hideBubble");
                    }
                    //显示图标
                    mHandler.sendEmptyMessage(SHOW_FLOAT_WINDOW);
                } else {
                    // Reached when no window is registered under the tag; the flags are reset so
                    // later values are applied in one jump.
                    isFirstLoadFloat = false;
                    updatingPercent = false;
                }
                break;
            case ROCKET_RELEASE_MEMORY_COUNT:
                // Shows a short toast with the released percent taken from arg1.
                ToastUitl.showShort("释放了" + msg.arg1 + "%内存");
                break;
            //显示悬浮窗
            case SHOW_FLOAT_WINDOW:
                // Checks the "setting_float_key" switch again on the handler side, since it can
                // change between the poll posting SHOW and this message running.
                if (!whetherOpenFloatFromSettings()) {
                    return;
                }
                openFloatWindow();
                break;
            //隐藏悬浮窗
            case HIDE_FLOAT_WINDOW:
                hiddenFloatWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the stored "setting_float_key" value (default true), reading it twice. A null result
     * or any Throwable from Sp gives false, and SHOW is then dropped.
     */
    private boolean whetherOpenFloatFromSettings() {
        try {
            if (Sp.getBoolean("setting_float_key", true) != null) {
                return Sp.getBoolean("setting_float_key", true);
            }
        } catch (Throwable e) {
        }
        return false;
    }

}
