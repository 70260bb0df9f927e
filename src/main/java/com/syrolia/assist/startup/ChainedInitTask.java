/*
 * Startup task that declares FirstLinkTimeTask as its dependency and asks to run on the main
 * thread. When not finished, run() calls its three steps in order.
 */
package com.syrolia.assist.startup;

import java.util.ArrayList;
import java.util.List;

/**
 * 链式初始化
 */
public class ChainedInitTask extends BaseStartupTask {
    @Override
    public void run() {
        if (isFinished())
            return;
        stepOne();
        stepTwo();
        stepThree();
    }

    @Override
    public List<Class<? extends BaseStartupTask>> dependsOn() {
        // A new list is built on each call, so callers cannot change the dependencies seen by
        // later calls.
        List<Class<? extends BaseStartupTask>> dependSdks = new ArrayList<>();
        dependSdks.add(FirstLinkTimeTask.class);
        return dependSdks;
    }

    private void stepOne() {

    }

    private static void stepTwo() {

    }

    private void stepThree() {

    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
