package com.syrolia.assist.listener;

/**
 * Told when the user has slid a lock page away.
 */
public interface UnlockListener {
    void onUnlock();
}
