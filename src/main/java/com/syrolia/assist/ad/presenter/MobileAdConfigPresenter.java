/*
 * Fetches the ad configuration for an ads code and reports the outcome to the view. A bean goes to
 * saveAdConfigInfo, and a failure calls getAdConfigFailed with the caller's cacheFirst flag. The
 * subscription is added to mRxManage. cacheFirst plays no part in the request itself and reaches
 * the view only on error.
 */
package com.syrolia.assist.ad.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.contract.MobileAdConfigContract;

public class MobileAdConfigPresenter extends MobileAdConfigContract.Presenter{
    @Override
    public void requestForAdConfigInfo(String adsCode, final boolean cacheFirst) {
        mRxManage.add(mModel.requestForAdConfig(adsCode).
                subscribeWith(new RxSubscriber<MobileAdConfigBean>(mContext, false) {
                    @Override
                    protected void onStart() {
                        super.onStart();

                    }

                    @Override
                    protected void _onNext(MobileAdConfigBean configBean) {
                        LogUtils.logd("Tracer:Class name = MobileAdConfigPresenter ," +
                                "methodname = _onNext ,paramete = [configBeanList]");
                        mView.saveAdConfigInfo(configBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.logd("Tracer:Class name = MobileAdConfigPresenter ," +
                                "methodname = _onError ,paramete = [message]=" + message);
                        mView.getAdConfigFailed(cacheFirst);
                    }
                }));
    }
}
