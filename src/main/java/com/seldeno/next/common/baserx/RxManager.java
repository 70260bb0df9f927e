package com.seldeno.next.common.baserx;

import com.seldeno.next.common.commonutils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * One screen's subscriptions: bus events it listens to (on) and requests it started (add).
 * clear() drops them all, as the screen goes away.
 */
public class RxManager {
    private final RxBus rxBus = RxBus.getInstance();
    private final List<Object[]> registered = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Listens to the bus event on the main thread; a failing consumer is logged and keeps listening. */
    public <T> void on(String eventName, Consumer<T> consumer) {
        on(eventName, consumer, AndroidSchedulers.mainThread());
    }

    /** Listens to the bus event on the given scheduler. */
    public <T> void on(String eventName, final Consumer<T> consumer, Scheduler scheduler) {
        Observable<T> observable = rxBus.register(eventName);
        synchronized (registered) {
            registered.add(new Object[]{eventName, observable});
        }
        disposables.add(observable.observeOn(scheduler).subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) {
                try {
                    consumer.accept(t);
                } catch (Throwable e) {
                    LogUtils.e("RxManager", "event failed: ", e);
                }
            }
        }));
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void post(Object tag, Object content) {
        rxBus.post(tag, content);
    }

    public void clear() {
        disposables.clear();
        synchronized (registered) {
            for (Object[] entry : registered) {
                rxBus.unregister(entry[0], (Observable<?>) entry[1]);
            }
            registered.clear();
        }
    }
}
