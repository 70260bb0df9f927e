/*
 * Groups the view, model and presenter roles for the lock-screen image. The model returns a
 * Flowable of LockScreenImgBean for a type, channel and version, and the view receives the bean
 * through returnLockScreenImg.
 */
package com.syrolia.assist.suopin.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.assist.bean.LockScreenImgBean;

import io.reactivex.Flowable;

public interface LockScreenContract {
    public interface View extends BaseView {
        public void returnLockScreenImg(LockScreenImgBean lockScreenImgBean);
    }

    public interface Model extends BaseModel {
        public Flowable<LockScreenImgBean> getLockScreenImg(String type, String channel, String version);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The method has package access, so a concrete subclass must sit in the contract package
         * to implement it.
         */
        abstract void getLockScreenImg(String type, String channel, String version);
    }
}
