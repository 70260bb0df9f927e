package com.seldeno.next.common.baserx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Event bus by tag: each register gets its own stream; post hands the event to every stream of the tag. */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Map<Object, List<Subject<Object>>> subjects = new HashMap<>();

    public static RxBus getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        Subject<Object> subject = PublishSubject.create().toSerialized();
        list.add(subject);
        return (Observable<T>) subject;
    }

    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    public void post(Object tag, Object content) {
        List<Subject<Object>> list;
        synchronized (this) {
            list = subjects.get(tag);
            if (list == null) {
                return;
            }
            list = new ArrayList<>(list);
        }
        for (Subject<Object> subject : list) {
            subject.onNext(content);
        }
    }
}
