/*
 * Groups the view, model and presenter roles for weather data. The presenter's requestWeatherInfo
 * takes a district ID and a day count, the model returns a Flowable of LifeAssistantData for the
 * same arguments, and the view receives the result through returnWeatherInfo.
 */
package com.syrolia.assist.suopin.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.assist.suopin.bean.LifeAssistantData;

import io.reactivex.Flowable;

public interface LifeAssistantsContract {
    interface View extends BaseView {

        void returnWeatherInfo(LifeAssistantData data);
    }
    interface Model extends BaseModel {
        public Flowable<LifeAssistantData> getWeatherInfo(String districtID, int day);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void requestWeatherInfo(String districtID, int day);
    }
}
