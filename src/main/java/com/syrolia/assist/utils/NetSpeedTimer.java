/*
 * Keeps one process-wide timer that polls NetSpeed and, when the reading falls in one of two
 * ranges, asks MobileAppUtil to show a top pop-up float or window. Callers can chain setDelayTime
 * and setPeriodTime before startSpeedTimer; the values are read only when the timer is scheduled,
 * so later changes wait for the next start. Each tick reads this app's speed by uid on the timer
 * thread, then switches to the UI thread to choose code "13" or "14". startSpeedTimer calls
 * stopSpeedTimer first, so a restart never leaves two timers running.
 */
package com.syrolia.assist.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.syrolia.assist.application.MobileManagerApplication;

import java.util.Timer;
import java.util.TimerTask;

public class NetSpeedTimer {
    private NetSpeed mNetSpeed;
    /**
     * Both values are in milliseconds: by default the first check runs after 1 s and then every 10
     * s.
     */
    private long defaultDelay = 1 * 1000;
    private long defaultPeriod = 10 * 1000;

    private SpeedTimerTask mSpeedTimerTask;
    private Timer mTimer;


    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation keeps that step thread-safe.
     */
    private static class SingletonHolder{
        private static final NetSpeedTimer instance = new NetSpeedTimer();
    }

    private NetSpeedTimer(){
        mNetSpeed = new NetSpeed();
    }

    public static NetSpeedTimer getInstance(){
        return SingletonHolder.instance;
    }

    public NetSpeedTimer setDelayTime(long delay){
        defaultDelay = delay;
        return this;
    }

    public NetSpeedTimer setPeriodTime(long period){
        defaultPeriod = period;
        return this;
    }

    /**
     * 开始计时
     */
    public void startSpeedTimer(){
        stopSpeedTimer();
        mTimer = new Timer();
        mSpeedTimerTask = new SpeedTimerTask();
        mTimer.schedule(mSpeedTimerTask, defaultDelay, defaultPeriod);
    }

    /**
     * 停止计时
     */
    public void stopSpeedTimer(){
        // The task reference is not cleared, but a cancelled TimerTask cannot be scheduled again,
        // so startSpeedTimer always creates a fresh one.
        if(mSpeedTimerTask != null){
            mSpeedTimerTask.cancel();
        }
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 定时获取网速
     */
    private class SpeedTimerTask extends TimerTask{
        @Override
        public void run(){
            if(mNetSpeed != null){
                // Every Throwable is swallowed here, because an uncaught exception in a TimerTask
                // ends the Timer thread and would stop all later checks.
                try{

                    final float speed = mNetSpeed.getNetSpeed(MobileManagerApplication.getInstance().getApplicationInfo().uid);
                    LogUtils.iTag("SpeedTimerTask","getNetSpeed---"+speed);
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The ranges are open and leave gaps: 0.5 selects "13" and 50 selects
                            // "14". Values up to 0.1, from 0.9 to 1, and 500 or more show nothing;
                            // the log labels these units K/S.
                            if (speed > 0.1 && speed < 0.9){
                                LogUtils.iTag("ZwxPopUp", "监听到网速在0.1-0.9K/S之间");
                                MobileAppUtil.handleShowTopPopFloatOrWindow("13",false);
                            }else if (speed > 1 && speed < 500){
                                LogUtils.iTag("ZwxPopUp", "监听到网速在1-500K/S之间");
                                MobileAppUtil.handleShowTopPopFloatOrWindow("14",false);
                            }
                        }
                    });

                }catch(Throwable e){
                }
            }
        }
    }
}
