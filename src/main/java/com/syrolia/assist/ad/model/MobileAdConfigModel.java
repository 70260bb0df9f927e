/*
 * Requests the ad configuration for an ads code through the MobileApi client, passing its
 * cache-control value and two fixed extra arguments, and returns a Flowable composed with the
 * RxSchedulers io transformer.
 */
package com.syrolia.assist.ad.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileAdConfigContract;
import com.syrolia.assist.api.MobileApi;

import io.reactivex.Flowable;

public class MobileAdConfigModel implements MobileAdConfigContract.Model{

    @Override
    public Flowable<MobileAdConfigBean> requestForAdConfig(String adsCode) {
        return MobileApi.getDefault(4099).requestForAdConfig(MobileApi.getCacheControl(), adsCode,1, 2).compose(RxSchedulers.<MobileAdConfigBean>io());
    }
}
