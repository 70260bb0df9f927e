package com.syrolia.assist.startup;

/**
 * A callback with no arguments and no result.
 */
public interface TaskCallBack {
    void call();
}
