package com.seldeno.next.common.base;

import android.content.Context;

import com.seldeno.next.common.baserx.RxManager;

/** A screen's presenter: the base activity or fragment hands it the context; setVM joins view and model. */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
