package com.seldeno.next.common.baserx;

import android.content.Context;

import com.seldeno.next.common.commonutils.LogUtils;

import io.reactivex.subscribers.DisposableSubscriber;

/** A request's subscriber: the result goes to _onNext, any failure to _onError with its message. */
public abstract class RxSubscriber<T> extends DisposableSubscriber<T> {
    protected Context mContext;
    protected boolean showDialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    public RxSubscriber(Context context) {
        this(context, false);
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("RxSubscriber", "request failed: ", e);
        _onError(e == null || e.getMessage() == null ? String.valueOf(e) : e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
