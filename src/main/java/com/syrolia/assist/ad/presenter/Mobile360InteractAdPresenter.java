/*
 * Loads a 360 interactive ad for the view, but only when the global ad switch is on and the key is
 * non-empty; otherwise it does nothing and the view is never called. The model's Flowable is moved
 * onto the io_main schedulers and its subscription is added to mRxManage. A result goes to
 * mView.show360InteractAd, while an error is only logged.
 */
package com.syrolia.assist.ad.presenter;

import android.text.TextUtils;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.blankj.ALog;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;
import com.syrolia.assist.utils.CommonSwitchUtils;

public class Mobile360InteractAdPresenter extends Mobile360InteractAdContract.Presenter {
    @Override
    public void requestFor360InteractAd(String adKey) {
        if (CommonSwitchUtils.getAllAdSwitchStatues() && !TextUtils.isEmpty(adKey)) {
            mRxManage.add(mModel.requestFor360InteractAd(adKey)
                    .compose(RxSchedulers.<Mobile360InteractBean>io_main())
                    .subscribeWith(new RxSubscriber<Mobile360InteractBean>(mContext, false) {
                        @Override
                        protected void _onNext(Mobile360InteractBean resultBean) {
                            ALog.i("Tracer:Class name = Mobile360InteractAdPresenter ,methodname = _onNext ,");
                            mView.show360InteractAd(resultBean);
                        }

                        @Override
                        protected void _onError(String message) {
                            ALog.e("Tracer:Class name = Mobile360InteractAdPresenter ,methodname = _onError ,message = " + message);
                            LogUtils.i("Watcher showTitle onError");
                        }
                    }));
        }
    }
}
