/*
 * A startup task whose run method does nothing.
 */
package com.syrolia.assist.startup;

/**
 * 空任务
 */
public class EmptyTask extends BaseStartupTask {

    @Override
    public void run() {
        // ignore
    }
}
