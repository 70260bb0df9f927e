/*
 * Turns touch events on the bubble view into drags, taps and edge snaps for a BubbleFloatWindow.
 * ACTION_DOWN records where the press began, ACTION_MOVE shifts the window by the distance since
 * the previous event, and ACTION_UP branches on config.mode. In mode 3 a release within 30 px of
 * the press counts as a tap: it can close the three cleaning screens, open one chosen by the
 * bubble text and store timestamps and sizes in MMKV, with a tap within 60 s of the last one
 * taking a shorter path that shrinks the stored size by 10 percent; a longer drag snaps the bubble
 * to the nearer side. Mode 4 animates back to config.x and config.y, and every release then saves
 * an edge-aligned x and the release y.
 */
package com.syrolia.assist.floating.floatlib;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.util.ReportEventUtil;
import com.tencent.mmkv.MMKV;
import com.xinhu.shadu.R;
import com.syrolia.assist.accelerate.view.CleanAccelerateAnimationActivity;
import com.syrolia.assist.accelerate.view.CleanGarbageAnimationActivity;
import com.syrolia.assist.accelerate.view.CleanWechatAnimationActivity;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.utils.AccelerateUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

class BubbleTouchListener implements View.OnTouchListener {
    final BubbleFloatWindow owner;
    /**
     * Window position computed on the last ACTION_MOVE; the low-screen test on release reads newY,
     * and the snap paths reset both to 0.
     */
    int newX;
    int newY;
    /**
     * Raw position of the previous event, moved forward on every ACTION_MOVE so each delta covers
     * one step only.
     */
    float downRawX;
    float downRawY;
    /**
     * Raw position of ACTION_DOWN, kept for the whole gesture and used for the 30 px tap and drag
     * thresholds.
     */
    float pressDownX;
    float pressDownY;
    /**
     * Offset between the last two events; cleared together with newX and newY after a snap.
     */
    float deltaX;
    float deltaY;

    BubbleTouchListener(BubbleFloatWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both pairs start at the press point; only downRaw moves during the drag.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                pressDownX = event.getRawX();
                pressDownY = event.getRawY();
                long lastClickFloatTime = PrefsUtil.getInstance().getLong("mobile_last_send_window_click");
                long currentTime = System.currentTimeMillis();
                // A running snap is cancelled only when the last recorded tap is at least 60,000
                // ms old; within a minute of a tap the animation keeps running under the finger.
                if (currentTime - lastClickFloatTime >= 60000L) {
                    owner.cancelMoveAnimation();
                }
                PrefsUtil.getInstance().putBoolean("mobile_into_from_init_application", false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Delta since the previous event, added to the window's current position: window x
                // 100 and a finger moving from 500 to 512 gives newX 112.
                deltaX = event.getRawX() - downRawX;
                deltaY = event.getRawY() - downRawY;
                newX = (int) (owner.window.getX() + deltaX);
                newY = (int) (owner.window.getY() + deltaY);
                owner.window.updateXY(newX, newY);
                // Advancing the reference point here keeps the next delta incremental; measuring
                // from the press point instead would add the whole distance again on every move.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Checked against the press point, not the previous event, so slow drags still
                // count; the flag is set once and stays until a mode-3 release.
                if (!owner.moving && (Math.abs(downRawX - pressDownX) > 30 || Math.abs(downRawY - pressDownY) > 30)) {
                    LogUtils.loge("isMoving");
                    owner.moving = true;
                }
                // Written on every move event, so it holds the time of the latest drag step.
                PrefsUtil.getInstance().applyLong("mobile_click_float_bubble_to_show_time", System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                // Only modes 3 and 4 have branches; in any other mode the release falls through to
                // the common position save and click report after the switch.
                switch (owner.config.mode) {
                    case 3:
                        owner.moving = false;
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        // Either axis past 30 px makes it a drag; pressing at x 400 and releasing
                        // at 420 is 20 px on x, so with little vertical movement it counts as a
                        // tap.
                        boolean isFar = Math.abs(upX - pressDownX) > 30 || Math.abs(upY - pressDownY) > 30;
                        if (!isFar) {
                            long millis = System.currentTimeMillis();
                            // When MobileAppUtil.isFastLongClick() is true the whole launch block
                            // is skipped, but the bus posts, position save and reports below still
                            // run.
                            if (!MobileAppUtil.isFastLongClick()) {
                                // The bubble view is hidden only while
                                // MobileAppUtil.isInAppInterface() is true.
                                if (MobileAppUtil.isInAppInterface()) {
                                    owner.getView().setVisibility(View.GONE);
                                }
                                // All three cleaning screens are finished first, so the launch
                                // below starts a fresh one.
                                AppManager.getAppManager().finishActivity(CleanGarbageAnimationActivity.class);
                                AppManager.getAppManager().finishActivity(CleanWechatAnimationActivity.class);
                                AppManager.getAppManager().finishActivity(CleanAccelerateAnimationActivity.class);
                                // The stored scan size, or a random 100 to 599 MB when none is
                                // stored; see getGarbageSize().
                                long savedSize = owner.getGarbageSize();
                                // Splits on the time since the previous tap, stored below as
                                // millis under mobile_last_send_window_click: a previous tap
                                // 30,000 ms ago goes to the quick-tap branch, one 90,000 ms ago
                                // comes here.
                                if (millis - PrefsUtil.getInstance().getLong("mobile_last_send_window_click") >= 60000L) {
                                    try {//第一次时间间隔大于1分钟的时候
                                        LogUtils.logi("首次点击悬浮窗" + PrefsUtil.getInstance().getLong("mobile_wechat_garbage_size"));
                                        // Keywords are tested in the order memory, junk, third;
                                        // text holding none of them launches nothing in this
                                        // chain, and startCleanActivity() further down covers that
                                        // case.
                                        if (owner.getBubbleText().contains("内存")) {
                                            Intent memoryIntent = new Intent(owner.config.context, CleanAccelerateAnimationActivity.class);
                                            memoryIntent.putExtra("key_from_float", true);
                                            // "size" carries savedSize as a decimal string; the
                                            // other two screens get their own stored sizes
                                            // instead.
                                            memoryIntent.putExtra("size", String.valueOf(savedSize));
                                            memoryIntent.putExtra("page", "ACCELERATE");
                                            memoryIntent.putExtra("killactivity", "YES");
                                            memoryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            // Same launch split as in startCleanActivity(): a
                                            // PendingIntent when RomUtil.isVivo() is true on API
                                            // 28 and above, startActivity on the application
                                            // context otherwise.
                                            if (RomUtil.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                                try {
                                                    PendingIntent.getActivity(owner.config.context, 0, memoryIntent, 0).send();
                                                } catch (PendingIntent.CanceledException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                MobileAppUtil.getContext().startActivity(memoryIntent);
                                            }
                                            // Each branch posts letBubbleShow, bumps its per-type
                                            // daily count through AdConfigUtils and reports its
                                            // own click event.
                                            Bus.post("letBubbleShow", "");
                                            AdConfigUtils.putTodayBubbleShowCount("mobile_today_is_show_float_bubble_memory");

                                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfcqp_nc_click");
                                            UMMobileAgentUtil.onEvent("xbagg_xfcqp_nc_click");
                                            ReportEventUtil.reportFeatureEntryClick("悬浮窗", "手机加速");

                                        } else if (owner.getBubbleText().contains("垃圾")) {
                                            Intent garbageIntent = new Intent(owner.config.context, CleanGarbageAnimationActivity.class);
                                            garbageIntent.putExtra("key_from_float", true);
                                            garbageIntent.putExtra("size", "" + PrefsUtil.getInstance().getLong("mobile_float_rubbish_scaned"));
                                            garbageIntent.putExtra("page", "CLEAN");
                                            garbageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            if (RomUtil.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                                PendingIntent pendingIntent = PendingIntent.getActivity(owner.config.context, 0, garbageIntent, 0);
                                                try {
                                                    pendingIntent.send();
                                                } catch (PendingIntent.CanceledException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                MobileAppUtil.getContext().startActivity(garbageIntent);
                                            }
                                            Bus.post("letBubbleShow", "");

                                            AdConfigUtils.putTodayBubbleShowCount("mobile_today_is_show_float_bubble_rubbish");
                                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfcqp_lj_click");
                                            UMMobileAgentUtil.onEvent("xbagg_xfcqp_lj_click");
                                            ReportEventUtil.reportFeatureEntryClick("悬浮窗", "垃圾清理");

                                        } else if (owner.getBubbleText().contains("微信")) {
                                            Intent wechatIntent = new Intent(owner.config.context, CleanWechatAnimationActivity.class);
                                            wechatIntent.putExtra("key_from_float", true);
                                            wechatIntent.putExtra("size", "" + PrefsUtil.getInstance().getLong("mobile_wechat_garbage_size"));
                                            wechatIntent.putExtra("page", "WECHAT");
                                            wechatIntent.putExtra("cleanFromWechat", true);
                                            wechatIntent.putExtra("killactivity", "YES");
                                            wechatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            if (RomUtil.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                                PendingIntent pendingIntent = PendingIntent.getActivity(owner.config.context, 0, wechatIntent, 0);
                                                try {
                                                    pendingIntent.send();
                                                } catch (PendingIntent.CanceledException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                MobileAppUtil.getContext().startActivity(wechatIntent);
                                            }
                                            Bus.post("letBubbleShow", "");

                                            AdConfigUtils.putTodayBubbleShowCount("mobile_today_is_show_float_bubble_weixin");
                                            MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfcqp_wx_click");
                                            UMMobileAgentUtil.onEvent("xbagg_xfcqp_wx_click");

                                        }
                                        // Saved after the launch: both show flags are cleared,
                                        // savedSize becomes the base for the quick-tap reduction,
                                        // and the tap time starts the next 60 s window.
                                        PrefsUtil.getInstance().putLong("mobile_last_time_float_window_show_time", System.currentTimeMillis());
                                        MMKV mmkv = PrefsUtil.getMMKV();
                                        mmkv.putBoolean("mobile_is_to_show_float_bubble_memory", false);
                                        mmkv.putBoolean("mobile_is_to_show_float_bubble_rubbish", false);
                                        mmkv.putLong("mobile_float_bubble_save_size", savedSize);
                                        mmkv.putLong("mobile_last_send_window_click", millis);
                                        // Per-type finish times are keyed by the same bubble text,
                                        // still unchanged since the launch above.
                                        if (owner.getBubbleText().contains("微信")) {
                                            mmkv.putBoolean("wechat_scan_in_background", false);
                                            mmkv.putLong("mobile_finish_garbage_wechat_clean_data_time", millis);
                                        } else if (owner.getBubbleText().contains("内存")) {
                                            mmkv.putLong("mobile_last_send_too_much_memory", millis);
                                        } else if (owner.getBubbleText().contains("垃圾")) {
                                            mmkv.putLong("mobile_finish_garbage_clean_data_time", millis);
                                        }
                                        // startCleanActivity() launches only for text without the
                                        // three keywords; hideBubble(true) then shrinks the window
                                        // to the ball.
                                        owner.startCleanActivity();
                                        owner.hideBubble(true);
                                        Bus.post("killback", "");
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    // Runs on every tap in this branch, whether or not the launch
                                    // succeeded.
                                    AccelerateUtils.memoryReduce();//清理缓存
                                } else {//如果一分钟内 直接根据展示点击的泡泡 跳转到相应进度条界面
                                    LogUtils.logi("一分钟内点击悬浮窗" + PrefsUtil.getInstance().getLong("mobile_wechat_garbage_size"));

                                    //1 分钟内 连续两次点击
                                    long lastSize = PrefsUtil.getInstance().getLong("mobile_float_bubble_save_size");
                                    // Each quick tap stores 90 percent of the last stored size,
                                    // falling back to savedSize when none is stored: with 0 stored
                                    // and savedSize 314,572,800 bytes the new value is
                                    // 283,115,520, and the next quick tap would store 254,803,968.
                                    double fianalSavedSize = (double) (lastSize == 0 ? savedSize : lastSize) * 0.9;
                                    long reducedSize = (long) fianalSavedSize;
                                    if (owner.getBubbleText().contains("内存")) {

                                        Intent memoryIntent = new Intent(owner.config.context, CleanAccelerateAnimationActivity.class);
                                        memoryIntent.putExtra("key_from_float", true);
                                        // The memory screen here still receives savedSize; only
                                        // the stored value uses reducedSize.
                                        memoryIntent.putExtra("size", String.valueOf(savedSize));
                                        memoryIntent.putExtra("page", "ACCELERATE");
                                        memoryIntent.putExtra("killactivity", "YES");
                                        memoryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        if (RomUtil.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            PendingIntent pendingIntent = PendingIntent.getActivity(owner.config.context, 0, memoryIntent, 0);
                                            try {
                                                pendingIntent.send();
                                            } catch (PendingIntent.CanceledException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            MobileAppUtil.getContext().startActivity(memoryIntent);
                                        }

                                        Bus.post("letBubbleShow", "");

                                        AdConfigUtils.putTodayBubbleShowCount("mobile_today_is_show_float_bubble_memory");
                                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfcqp_nc_click");
                                        UMMobileAgentUtil.onEvent("xbagg_xfcqp_nc_click");
                                    } else if (owner.getBubbleText().contains("垃圾")) {
                                        Intent garbageIntent = new Intent(owner.config.context, CleanGarbageAnimationActivity.class);
                                        garbageIntent.putExtra("key_from_float", true);
                                        garbageIntent.putExtra("size", "" + PrefsUtil.getInstance().getLong("mobile_float_rubbish_scaned"));
                                        garbageIntent.putExtra("page", "CLEAN");
                                        // Unlike the first-tap junk launch, this one also passes
                                        // killactivity.
                                        garbageIntent.putExtra("killactivity", "YES");
                                        garbageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        if (RomUtil.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            PendingIntent pendingIntent = PendingIntent.getActivity(owner.config.context, 0, garbageIntent, 0);
                                            try {
                                                pendingIntent.send();
                                            } catch (PendingIntent.CanceledException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            MobileAppUtil.getContext().startActivity(garbageIntent);
                                        }
                                        Bus.post("letBubbleShow", "");


                                        AdConfigUtils.putTodayBubbleShowCount("mobile_today_is_show_float_bubble_rubbish");
                                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfcqp_lj_click");
                                        UMMobileAgentUtil.onEvent("xbagg_xfcqp_lj_click");
                                    } else if (owner.getBubbleText().contains("微信")) {
                                        Intent wechatIntent = new Intent(owner.config.context, CleanWechatAnimationActivity.class);
                                        wechatIntent.putExtra("key_from_float", true);
                                        wechatIntent.putExtra("size", "" + PrefsUtil.getInstance().getLong("mobile_wechat_garbage_size"));
                                        wechatIntent.putExtra("page", "WECHAT");
                                        wechatIntent.putExtra("cleanFromWechat", true);
                                        wechatIntent.putExtra("killactivity", "YES");
                                        wechatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        if (RomUtil.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            PendingIntent pendingIntent = PendingIntent.getActivity(owner.config.context, 0, wechatIntent, 0);
                                            try {
                                                pendingIntent.send();
                                            } catch (PendingIntent.CanceledException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            MobileAppUtil.getContext().startActivity(wechatIntent);
                                        }
                                        Bus.post("letBubbleShow", "");

                                        AdConfigUtils.putTodayBubbleShowCount("mobile_today_is_show_float_bubble_weixin");
                                        MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_xfcqp_wx_click");
                                        UMMobileAgentUtil.onEvent("xbagg_xfcqp_wx_click");
                                    }
                                    LogUtils.logi("startActivity  " + "CleanAndAccAnimationActivity");

                                    // Unlike the first-tap branch, the show flags and the
                                    // background scan flag are left as they are; only the size,
                                    // tap time and per-type finish time are written.
                                    PrefsUtil.getInstance().putLong("mobile_last_time_float_window_show_time", System.currentTimeMillis());
                                    MMKV mmkv = PrefsUtil.getMMKV();
                                    mmkv.putLong("mobile_float_bubble_save_size", reducedSize);
                                    mmkv.putLong("mobile_last_send_window_click", millis);
                                    if (owner.getBubbleText().contains("微信")) {
                                        mmkv.putLong("mobile_finish_garbage_wechat_clean_data_time", millis);
                                    } else if (owner.getBubbleText().contains("内存")) {
                                        mmkv.putLong("mobile_last_send_too_much_memory", millis);
                                    } else if (owner.getBubbleText().contains("垃圾")) {
                                        mmkv.putLong("mobile_finish_garbage_clean_data_time", millis);
                                    }
                                    // Here killback is posted before startCleanActivity(), the
                                    // reverse of the first-tap order, and the window is not shrunk
                                    // to the ball.
                                    Bus.post("killback", "");

                                    owner.startCleanActivity();
                                    // Quick taps also show the custom speed notification and
                                    // report their own click event.
                                    NotificationHelper.showCustomSpeedNotification(2);
                                    UMMobileAgentUtil.onEvent("xbagg2_xfc1min_click");
                                    MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_xfc1min_click");
                                }


                            }
                            // After any tap, floataccelerate is posted when both show flags read
                            // false and floatclean otherwise.
                            if (!PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_memory", false)
                                    && !PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_rubbish", false)) {
                                Bus.post("floataccelerate", "");
                            } else {
                                Bus.post("floatclean", "");
                            }
                            // The wave header is shown again even when the launch block was
                            // skipped.
                            owner.changeView(true);
                            // Docking x for the release side: right of center gives screen width
                            // minus ball size minus 6 dp, e.g. 1080 − 150 − 18 = 912 with 6 dp at
                            // 18 px; left of center gives 6 dp.
                            int halfScreenWidth = FloatScreenUtil.getScreenWidth(owner.config.context) / 2;
                            int leftMargin;
                            if (event.getRawX() > halfScreenWidth) {
                                leftMargin = FloatScreenUtil.getScreenWidth(owner.config.context) - (int) (owner.config.context.getResources().getDimension(R.dimen.float_progress_bg_size))
                                        - DisplayUtil.dp2px(owner.config.context, 6);
                            } else {
                                leftMargin = DisplayUtil.dp2px(owner.config.context, 6);
                            }
                            // Saved with the raw release y; the tail after the switch writes these
                            // two keys again with the same values.
                            MMKV mmkv = PrefsUtil.getMMKV();
                            mmkv.putInt("mobile_float_view_update_raw_x", leftMargin);
                            mmkv.putInt("mobile_float_view_update_raw_y", (int) event.getRawY());
                            // The tap click event is reported only while one of the two show flags
                            // is set.
                            if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_memory")) {
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_xfcqp_click");
                                UMMobileAgentUtil.onEvent("xbagg2_xfcqp_click");
                            } else if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_rubbish")) {
                                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_xfcqp_click");

                                UMMobileAgentUtil.onEvent("xbagg2_xfcqp_click");
                            }
                            LogUtils.loge("TouchListener on Click to show Bottom Window");
                            UMMobileAgentUtil.onEvent("mobile_manager_float_window_click_count");
                        } else {
                            // A drag ending low on screen: newY at or beyond 80 percent of the
                            // screen height minus half the view height, e.g. a 2000 px screen and
                            // a 150 px view give 1600 − 75 = 1525.
                            if (newY >= ((FloatScreenUtil.getScreenHeight(owner.config.context) * 0.8 - view.getHeight() / 2))) {
                                // A low release also clears the memory show flag, and its drag
                                // state is reset only when ReturnAnimListener sees the animation
                                // reach movedX.
                                PrefsUtil.getInstance().applyBoolean("mobile_is_to_show_float_bubble_memory", false);
                                LogUtils.loge("up 11111");
                                int viewWidth = view.getWidth();
                                // 获取手机可视屏的宽度。
                                int windowWidth = FloatScreenUtil.getScreenWidth(owner.config.context);
                                // 根据当前气泡显示的位置算出气泡需要移动到的最终位置，左边/右边。
                                int movedX = 0;
                                // Side chosen by comparing the window x with the center offset for
                                // the view width: a 1080 px screen and a 150 px view dock right
                                // from x 465 upward.
                                if (owner.window.getX() >= (windowWidth - viewWidth) / 2) {
                                    movedX = windowWidth - (int) (owner.config.context.getResources().getDimension(R.dimen.float_progress_bg_size))
                                            - DisplayUtil.dp2px(owner.config.context, 6);
                                } else {
                                    movedX = DisplayUtil.dp2px(owner.config.context, 6);

                                }
                                // No target object is set: the animator only interpolates ints
                                // from the current x to movedX, and ReturnAnimListener writes each
                                // one into the window.
                                owner.animator = ObjectAnimator.ofInt(new int[]{owner.window.getX(), movedX});
                                owner.animator.addUpdateListener(new ReturnAnimListener(this, movedX));
                                owner.startMoveAnimation();
                            } else {
                                LogUtils.loge("up 22222");
                                int bubbleWidth = view.getWidth();
                                // 获取手机可视屏的宽度。
                                int windowWidth = FloatScreenUtil.getScreenWidth(owner.config.context);
                                // 根据当前气泡显示的位置算出气泡需要移动到的最终位置，左边/右边。
                                int bubbleUltimatePositionX = 0;
                                if (owner.window.getX() >= (windowWidth - bubbleWidth) / 2) {
                                    bubbleUltimatePositionX = windowWidth - (int) (owner.config.context.getResources().getDimension(R.dimen.float_progress_bg_size))
                                            - DisplayUtil.dp2px(owner.config.context, 6);
                                } else {
                                    bubbleUltimatePositionX = DisplayUtil.dp2px(owner.config.context, 6);

                                }
                                owner.animator = ObjectAnimator.ofInt(new int[]{owner.window.getX(), bubbleUltimatePositionX});
                                // SnapAnimListener only moves x; the drag state is reset right
                                // away below instead of when the animation lands.
                                owner.animator.addUpdateListener(new SnapAnimListener(this));
                                owner.startMoveAnimation();
                                // Shows the wave header again after a drag that did not end low on
                                // screen.
                                owner.changeView(true);
                                newX = 0;
                                newY = 0;
                                deltaX = 0;
                                deltaY = 0;
                            }
                        }
                        // Stamped on every mode-3 release, tap or drag.
                        PrefsUtil.getInstance().applyLong("mobile_click_float_bubble_to_show_time", System.currentTimeMillis());
                        break;
                    case 4:
                        // The holder names x and y refer to no object property here;
                        // PositionAnimListener reads the values back by these names.
                        PropertyValuesHolder holderX = PropertyValuesHolder.ofInt("x", owner.window.getX(),
                                owner.config.x);
                        PropertyValuesHolder holderY = PropertyValuesHolder.ofInt("y", owner.window.getY(),
                                owner.config.y);
                        // Mode 4 always returns to the stored config position, whatever the tap
                        // distance.
                        owner.animator = ObjectAnimator.ofPropertyValuesHolder(holderX, holderY);
                        owner.animator.addUpdateListener(new PositionAnimListener(this));
                        owner.startMoveAnimation();
                        break;
                }
                // Runs after every release in any mode, drags included, so the edge x, release y
                // and general click event are recorded for each one.
                int halfScreenWidth = FloatScreenUtil.getScreenWidth(owner.config.context) / 2;
                int leftMargin;
                if (event.getRawX() > halfScreenWidth) {
                    leftMargin = FloatScreenUtil.getScreenWidth(owner.config.context) - (int) (owner.config.context.getResources().getDimension(R.dimen.float_progress_bg_size))
                            - DisplayUtil.dp2px(owner.config.context, 6);
                } else {
                    leftMargin = DisplayUtil.dp2px(owner.config.context, 6);
                }
                MMKV mmkv = PrefsUtil.getMMKV();
                mmkv.putInt("mobile_float_view_update_raw_x", leftMargin);
                mmkv.putInt("mobile_float_view_update_raw_y", (int) event.getRawY());
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_xfc_click");

                UMMobileAgentUtil.onEvent("xbagg2_xfc_click");

                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still runs.
        return false;
    }

}
