/*
 * Abstract base for startup tasks whose runOnMainThread() returns true; subclasses inherit that
 * answer.
 */
package com.syrolia.assist.startup;

public abstract class MainThreadTask extends BaseStartupTask {
    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
