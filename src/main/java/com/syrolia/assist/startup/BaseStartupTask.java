package com.syrolia.assist.startup;

import android.content.Context;
import android.os.Process;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * A start-up task for TaskDispatcher: by default it runs once per process, on the dispatcher's
 * pool, in the main process only, after the tasks it depends on.
 */
public abstract class BaseStartupTask implements Task {
    private static final Set<Class<?>> FINISHED = Collections.synchronizedSet(new HashSet<Class<?>>());

    protected Context context = TaskDispatcher.getContext();
    private TaskCallBack callBack;

    /**
     * Whether a task of this class has already run in this process.
     */
    protected boolean isFinished() {
        return FINISHED.contains(getClass());
    }

    void markFinished() {
        FINISHED.add(getClass());
        if (needCall()) {
            callBack.call();
        }
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public void setTaskCallBack(TaskCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public List<Class<? extends BaseStartupTask>> dependsOn() {
        return null;
    }

    @Override
    public boolean runOnMainThread() {
        return false;
    }

    @Override
    public Executor runOn() {
        return TaskDispatcher.POOL;
    }

    @Override
    public int priority() {
        return Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public Runnable getTailRunnable() {
        return null;
    }

    @Override
    public boolean needCall() {
        return callBack != null;
    }
}
