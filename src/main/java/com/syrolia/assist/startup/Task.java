/*
 * Contract for startup tasks: scheduling hints (wait, main process only, main thread, executor,
 * priority), dependencies given as task classes, a callback setter, a tail runnable, and run().
 */
package com.syrolia.assist.startup;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * 任务接口
 */
interface Task {

    /**
     * 需要等待
     */
    boolean needWait();


    void setTaskCallBack(TaskCallBack callBack);

    /**
     * 仅在主进程
     */
    boolean onlyInMainProcess();


    /**
     * 依赖
     */
    List<Class<? extends BaseStartupTask>> dependsOn();


    boolean runOnMainThread();


    void run();

    /**
     * 运行线程
     */
    Executor runOn();

    /**
     * 级别
     */
    int priority();

    Runnable getTailRunnable();

    boolean needCall();

}
