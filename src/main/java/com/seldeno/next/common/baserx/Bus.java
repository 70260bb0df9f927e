package com.seldeno.next.common.baserx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * The static face of the event bus. A subscription belongs to the class whose code made it (its
 * top-level class name); clear() drops the calling class's subscriptions, clearByTag one event of
 * a named class. Events reach consumers on the main thread unless a scheduler is named.
 */
public class Bus {
    private static final Map<String, RxManager> managers = new HashMap<>();
    private static final Map<String, List<String>> events = new HashMap<>();

    private static String callerTag() {
        boolean inBus = false;
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String name = element.getClassName();
            if (name.equals(Bus.class.getName())) {
                inBus = true;
            } else if (inBus) {
                int inner = name.indexOf('$');
                return inner > 0 ? name.substring(0, inner) : name;
            }
        }
        return Bus.class.getName();
    }

    public static <T> void subscribe(String eventName, Consumer<T> consumer) {
        subscribe(eventName, consumer, AndroidSchedulers.mainThread());
    }

    /** As subscribe, with the consumer run on the given scheduler. */
    public static <T> void subscribe(String eventName, Consumer<T> consumer, Scheduler scheduler) {
        String tag = callerTag();
        RxManager manager;
        synchronized (Bus.class) {
            manager = managers.get(tag + "/" + eventName);
            if (manager == null) {
                manager = new RxManager();
                managers.put(tag + "/" + eventName, manager);
                List<String> names = events.get(tag);
                if (names == null) {
                    names = new ArrayList<>();
                    events.put(tag, names);
                }
                names.add(eventName);
            }
        }
        manager.on(eventName, consumer, scheduler);
    }

    public static void post(String eventName, Object content) {
        RxBus.getInstance().post(eventName, content);
    }

    public static synchronized boolean isTagSubscribed(String tag, String eventName) {
        return managers.containsKey(tag + "/" + eventName);
    }

    public static synchronized void clearByTag(String tag, String eventName) {
        RxManager manager = managers.remove(tag + "/" + eventName);
        if (manager != null) {
            manager.clear();
            events.get(tag).remove(eventName);
        }
    }

    public static void clear() {
        String tag = callerTag();
        synchronized (Bus.class) {
            List<String> names = events.remove(tag);
            if (names != null) {
                for (String eventName : names) {
                    managers.remove(tag + "/" + eventName).clear();
                }
            }
        }
    }

    public static synchronized void clearAll() {
        for (RxManager manager : managers.values()) {
            manager.clear();
        }
        managers.clear();
        events.clear();
    }
}
