package com.syrolia.assist.startup;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.syrolia.assist.graph.TopologicalSorter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs start-up tasks in the order their dependencies give: pool tasks at once, each after the
 * tasks it depends on, main-thread tasks on the caller's thread when start() is called.
 */
public class TaskDispatcher {
    static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * Tasks scheduled and not yet done, by class; a task depending on one waits for it.
     */
    private static final Map<Class<?>, CountDownLatch> PENDING = new ConcurrentHashMap<>();
    private static Context context;
    private static boolean mainProcess = true;

    private final List<BaseStartupTask> tasks = new ArrayList<>();

    public static void init(Context ctx) {
        context = ctx;
        mainProcess = isMainProcess(ctx);
    }

    static Context getContext() {
        return context;
    }

    public static TaskDispatcher createInstance() {
        if (context == null) {
            throw new IllegalStateException("TaskDispatcher.init must come first");
        }
        return new TaskDispatcher();
    }

    public TaskDispatcher addTask(BaseStartupTask task) {
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }

    /**
     * Starts the tasks added so far, sorted by their dependencies.
     */
    public void start() {
        List<BaseStartupTask> batch = sort(new ArrayList<>(tasks));
        tasks.clear();
        List<BaseStartupTask> scheduled = new ArrayList<>();
        for (BaseStartupTask task : batch) {
            if (task.onlyInMainProcess() && !mainProcess) {
                continue;
            }
            PENDING.put(task.getClass(), new CountDownLatch(1));
            scheduled.add(task);
        }
        List<BaseStartupTask> onMain = new ArrayList<>();
        for (BaseStartupTask task : scheduled) {
            if (task.runOnMainThread()) {
                onMain.add(task);
            } else {
                dispatch(task);
            }
        }
        for (BaseStartupTask task : onMain) {
            execute(task);
        }
    }

    /**
     * Runs one task now, on its thread.
     */
    public void executeTask(BaseStartupTask task) {
        if (task.onlyInMainProcess() && !mainProcess) {
            return;
        }
        PENDING.put(task.getClass(), new CountDownLatch(1));
        if (task.runOnMainThread()) {
            execute(task);
        } else {
            dispatch(task);
        }
    }

    private void dispatch(final BaseStartupTask task) {
        task.runOn().execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(task.priority());
                execute(task);
            }
        });
    }

    private static void execute(BaseStartupTask task) {
        CountDownLatch done = PENDING.get(task.getClass());
        try {
            awaitDependencies(task);
            task.run();
            task.markFinished();
            Runnable tail = task.getTailRunnable();
            if (tail != null) {
                tail.run();
            }
        } finally {
            if (done != null) {
                done.countDown();
            }
        }
    }

    private static void awaitDependencies(BaseStartupTask task) {
        List<Class<? extends BaseStartupTask>> depends = task.dependsOn();
        if (depends == null) {
            return;
        }
        for (Class<? extends BaseStartupTask> depend : depends) {
            CountDownLatch latch = PENDING.get(depend);
            if (latch == null) {
                continue;
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * The tasks in an order where each comes after those of its dependencies that are among
     * them; independent tasks keep the order they were added in.
     */
    static List<BaseStartupTask> sort(List<BaseStartupTask> list) {
        Map<Class<?>, Integer> index = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            index.put(list.get(i).getClass(), i);
        }
        TopologicalSorter sorter = new TopologicalSorter(list.size());
        for (int i = 0; i < list.size(); i++) {
            List<Class<? extends BaseStartupTask>> depends = list.get(i).dependsOn();
            if (depends == null) {
                continue;
            }
            for (Class<? extends BaseStartupTask> depend : depends) {
                Integer from = index.get(depend);
                if (from != null) {
                    sorter.addEdge(from, i);
                }
            }
        }
        List<BaseStartupTask> sorted = new ArrayList<>();
        for (int i : sorter.topologicalSort()) {
            sorted.add(list.get(i));
        }
        return sorted;
    }

    private static boolean isMainProcess(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return ctx.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
