/*
 * Keeps one process-wide list of change callbacks: addListener stores each distinct non-null
 * listener once, notifyListeners calls onChanged on them in insertion order, and clearListeners
 * drops them all, with all three sharing one lock on the singleton.
 */
package com.cmcm.cmgame.home;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    private List<HomeListener> listeners = new ArrayList<>();

    public interface HomeListener {
        void onChanged();
    }

    /**
     * The holder's static field is built on the first getInstance call, when this nested class is
     * first initialized.
     */
    private static final class InstanceHolder {
        private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    }

    public static ListenerRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ListenerRegistry() {
    }

    public synchronized void notifyListeners() {
        for (HomeListener homeListener : this.listeners) {
            if (homeListener != null) {
                homeListener.onChanged();
            }
        }
    }

    public synchronized void addListener(HomeListener homeListener) {
        if (homeListener != null && !this.listeners.contains(homeListener)) {
            this.listeners.add(homeListener);
        }
    }

    public synchronized void clearListeners() {
        this.listeners.clear();
    }
}
