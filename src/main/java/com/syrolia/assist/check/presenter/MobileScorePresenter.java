/*
 * Bridges the score contract to the network. getUserScoreDataRequest subscribes to the Model's
 * Flowable and forwards each CheckDataBean to the View. reportUserData sends the current score and
 * feature score through MobileApi and broadcasts a Bus event once a response arrives.
 */
package com.syrolia.assist.check.presenter;

import com.seldeno.next.common.base.BaseResponseData;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.blankj.ALog;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.check.bean.CheckDataBean;
import com.syrolia.assist.check.contract.MobileScoreContract;

import io.reactivex.functions.Consumer;

public class MobileScorePresenter extends MobileScoreContract.Presenter {

    @Override
    public void getUserScoreDataRequest(String osv, String model, int finalScore, String token) {
        // The subscription is kept in mRxManage with the presenter's other work; mModel, mView and
        // mContext come from BasePresenter and must be set before this is called.
        mRxManage.add(mModel.getUserScoreData(osv, model, finalScore, token).subscribeWith(new RxSubscriber<CheckDataBean>(mContext, false) {
            @Override
            protected void _onNext(CheckDataBean _count) {
                ALog.i("Pengphy:Class name = MobileScorePresenter ,methodname = _onNext ," );
                mView.returnUserScoreData(_count);
            }

            @Override
            protected void _onError(String message) {
                // Failures are only logged, so the View gets no callback on error.
                ALog.i("Pengphy:Class name = MobileScorePresenter ,methodname = _onError ,message = "+message);
            }

            @Override
            public void onComplete() {
                ALog.i("Pengphy:Class name = MobileScorePresenter ,methodname = onComplete ,"  );
                super.onComplete();
            }
        }));
    }

    public void reportUserData(String osv, String model, String current_score, String token, int func_score) {
        // The response is used only to post "update_current_final_score" with an empty payload,
        // which happens for any non-null response whatever its status.
        MobileApi.getDefault(4133).reportUserScore(MobileApi.getCacheControl(), osv, model, current_score, token, func_score)
                .compose(RxSchedulers.<BaseResponseData>io())
                .subscribe(new Consumer<BaseResponseData>() {
                    @Override
                    public void accept(BaseResponseData baseResponseData) throws Exception {
                        if (baseResponseData != null) {
                            ALog.i("Pengphy:Class name = MobileScorePresenter ,methodname = accept ,baseResponseInfo = " + baseResponseData.getStatus());
                            Bus.post("update_current_final_score", "");
                        }
                    }
                });
    }

}
