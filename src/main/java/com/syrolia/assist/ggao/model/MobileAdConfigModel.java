/*
 * Requests ad configuration for a channel from the API's RELEASE_HOST instance and applies
 * RxSchedulers.io() to the returned Flowable.
 */
package com.syrolia.assist.ggao.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.contract.MobileAdConfigContract;
import com.syrolia.assist.utils.MobileAppUtil;

import io.reactivex.Flowable;

public class MobileAdConfigModel implements MobileAdConfigContract.Model {
    @Override
    public Flowable<MobileAdConfigBean> requestForAdConfig(String channel) {
        // Besides cache control, channel and user label, each call sends the current time in
        // milliseconds as a string, the fixed values 1 and 2, and the user's show count for this
        // channel from MobileAppUtil.
        return MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                .requestForAdConfig(MobileApi.getCacheControl(), channel, MobileBaseHttpParamUtils.getUserLabel(),
                        String.valueOf(System.currentTimeMillis()), 1, 2, MobileAppUtil.getUserShowCount(channel))
                .compose(RxSchedulers.io());
    }
}
