/*
 * Fetches the interactive ad from the API's RELEASE_HOST instance, sending the cache-control
 * value, the requested type and the user label, and applies RxSchedulers.io() to the returned
 * Flowable.
 */
package com.syrolia.assist.ggao.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.contract.Mobile360InteractAdContract;

import io.reactivex.Flowable;

public class Mobile360InteractModel implements Mobile360InteractAdContract.Model {
    @Override
    public Flowable<Mobile360InteractBean> requestFor360InteractAd(String type) {
        return MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                .requestFor360InteractAd(MobileApi.getCacheControl(), type, MobileBaseHttpParamUtils.getUserLabel())
                .compose(RxSchedulers.io());
    }
}
