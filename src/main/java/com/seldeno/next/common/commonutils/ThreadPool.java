package com.seldeno.next.common.commonutils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The app's worker pools: normal tasks, network tasks, file scans (which can be stopped and
 * start afresh on the next scan), one-at-a-time queue tasks, delayed tasks, and tagged runnables
 * on the main thread that can be withdrawn by tag.
 */
public class ThreadPool {
    private static final int CORES = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static final ExecutorService normalTask = Executors.newFixedThreadPool(CORES * 2);
    private static final ExecutorService httpTask = Executors.newFixedThreadPool(CORES);
    private static final ExecutorService queueTask = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService scheduledTask = Executors.newScheduledThreadPool(2);
    private static ExecutorService scanTask;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, List<Runnable>> mainTasks = new HashMap<>();

    public static ExecutorService getNormalTask() {
        return normalTask;
    }

    public static void executeNormalTask(Runnable task) {
        normalTask.execute(task);
    }

    public static void executeHttpTask(Runnable task) {
        httpTask.execute(task);
    }

    public static void executeQueueTask(Runnable task) {
        queueTask.execute(task);
    }

    public static void executeScheduledTask(Runnable task, long delayMillis) {
        scheduledTask.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static synchronized void executeScanTask(Runnable task) {
        if (scanTask == null || scanTask.isShutdown()) {
            scanTask = Executors.newFixedThreadPool(CORES);
        }
        scanTask.execute(task);
    }

    /** Interrupts the running scans; the next executeScanTask starts a new pool. */
    public static synchronized void shutDownScanTask() {
        if (scanTask != null) {
            scanTask.shutdownNow();
            scanTask = null;
        }
    }

    public static void enqueueToMainThread(String tag, Runnable task) {
        enqueueToMainThread(tag, task, 0);
    }

    public static void enqueueToMainThread(final String tag, final Runnable task, long delayMillis) {
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                synchronized (mainTasks) {
                    List<Runnable> list = mainTasks.get(tag);
                    if (list != null) {
                        list.remove(this);
                    }
                }
                task.run();
            }
        };
        synchronized (mainTasks) {
            List<Runnable> list = mainTasks.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                mainTasks.put(tag, list);
            }
            list.add(wrapper);
        }
        mainHandler.postDelayed(wrapper, delayMillis);
    }

    public static void removeFromMainThreadByTag(String tag) {
        List<Runnable> list;
        synchronized (mainTasks) {
            list = mainTasks.remove(tag);
        }
        if (list != null) {
            for (Runnable r : list) {
                mainHandler.removeCallbacks(r);
            }
        }
    }
}
