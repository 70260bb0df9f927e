/*
 * Fetches the 360 interactive ad bean for an ad key through the MobileApi client, passing its
 * cache-control value and composing the RxSchedulers io transformer onto the resulting Flowable.
 */
package com.syrolia.assist.ad.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ad.contract.Mobile360InteractAdContract;
import com.syrolia.assist.api.MobileApi;

import io.reactivex.Flowable;

public class Mobile360InteractModel implements Mobile360InteractAdContract.Model{

    @Override
    public Flowable<Mobile360InteractBean> requestFor360InteractAd(String adKey) {
        return MobileApi.getDefault(4099).requestFor360InteractAd(MobileApi.getCacheControl(), adKey).compose(RxSchedulers.<Mobile360InteractBean>io());
    }
}
