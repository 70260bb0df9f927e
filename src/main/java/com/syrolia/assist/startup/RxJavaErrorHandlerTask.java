/*
 * Installs a global RxJavaPlugins error handler, unless the task is already finished, that logs
 * the message of any error RxJava cannot deliver instead of passing it to the thread's
 * uncaught-exception handler.
 */
package com.syrolia.assist.startup;

import com.seldeno.next.common.commonutils.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * DESCRIPTION:全局设置RxJava错误处理器
 */
public class RxJavaErrorHandlerTask extends BaseStartupTask {

    @Override
    public void run() {
        if (isFinished()) return;
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("xiao","rxjava 默认错误处理---> accept() called with: throwable = [" + throwable.getMessage() + "]\n");

            }
        });
    }
}
