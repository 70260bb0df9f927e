/*
 * Fetches weather data for the life-assistant screen and hands it to the view. requestWeatherInfo
 * runs the model's request on an IO thread, delivers the result on the Android main thread, and
 * adds the subscription to mRxManage alongside the presenter's other tracked subscriptions.
 */
package com.syrolia.assist.suopin.lifeassistant;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.syrolia.assist.suopin.bean.LifeAssistantData;
import com.syrolia.assist.suopin.contract.LifeAssistantsContract;
import com.syrolia.assist.utils.ALog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LifeAssistantPresenter extends LifeAssistantsContract.Presenter {
    @Override
    public void requestWeatherInfo(String districtID, int day) {
        // A result reaches mView.returnWeatherInfo on the main thread. An error is only logged, so
        // the view gets no callback and keeps what it showed before.
        mRxManage.add(mModel.getWeatherInfo(districtID, day).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<LifeAssistantData>(mContext, false) {
            @Override
            protected void _onNext(LifeAssistantData lifeAssistantData) {
                deliverWeatherInfo(lifeAssistantData);
            }

            @Override
            protected void onStart() {
                super.onStart();
            }
            /**
             * 把天气数据交给视图
             * @param data
             */
            protected void deliverWeatherInfo(LifeAssistantData data){
                ALog.i("Kestrel:Class name = LifeAssistantsPresenter ,methodname = _onNext ,");
                mView.returnWeatherInfo(data);
            }

            @Override
            protected void _onError(String message) {
                ALog.i("Kestrel:Class name = LifeAssistantsPresenter ,methodname = _onError ,"+message);
            }
        }));
    }
}
