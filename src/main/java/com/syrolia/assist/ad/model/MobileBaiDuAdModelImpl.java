/*
 * Requests Baidu native feed ads for one ad source entry and reports the outcome to a single
 * registered AdLoadCallback. requestForAdInfo sets the app id on AdView, builds a fresh
 * BaiduNative for the ads id and sends the request. Its listener turns a failure or a null list
 * into OnAdFailed, and turns any non-null list, even an empty one, into OnAdSuccess. The callback
 * is read only when the SDK answers, so it must be set before then or the result is dropped.
 */
package com.syrolia.assist.ad.model;

import android.content.Context;

import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.syrolia.assist.adsupport.AdLoadCallback;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileBaiDuAdContract;

import java.util.List;

/**
 * 百度广告请求实现类
 */

public class MobileBaiDuAdModelImpl implements MobileBaiDuAdContract.Model {

    /**
     * Replaced on every requestForAdInfo call, so getBaiduNative returns the instance from the
     * latest request, or null before the first one.
     */
    private BaiduNative baiduNative = null;
    private AdLoadCallback mAdCallback = null;

    @Override
    public void requestForAdInfo(Context context, MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean) {

        // commonSwitchBean must be non-null, because calling toString on it here would otherwise
        // throw before any request is made.
        LogUtils.logd("Tracer:Class name = MarketAdModelImpl ,methodname = requestForAdInfo ,commonSwitchBean="+ commonSwitchBean.toString());
        AdView.setAppSid(context, commonSwitchBean.getAppId());

        baiduNative = new BaiduNative(context, commonSwitchBean.getAdsId(), new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                if(mAdCallback != null){
                    mAdCallback.OnAdFailed();
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list != null) {
                    if(mAdCallback != null){
                        mAdCallback.OnAdSuccess(list);
                    }
                } else {
                    if(mAdCallback != null){
                        mAdCallback.OnAdFailed();
                    }
                }
            }
        });

        RequestParameters requestParameters = new RequestParameters.Builder().
                downloadAppConfirmPolicy(1).build();
        baiduNative.makeRequest(requestParameters); //请求广告
    }

    @Override
    public BaiduNative getBaiduNative() {
        return baiduNative;
    }

    @Override
    public void setOnAdLoadCallback(AdLoadCallback adCallback) {
        this.mAdCallback = adCallback;
    }
}
