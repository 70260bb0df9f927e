/*
 * Loads one native ad through NativeUnifiedAD for the app id and ads id in a CommonSwitchBean and
 * hands the outcome to the AdLoadCallback set by setOnAdLoadCallback. The listener reads the
 * callback field when it fires, not when the request starts, so a callback set after
 * requestForAdInfo but before the response still gets it.
 */
package com.syrolia.assist.ggao.model;

import android.content.Context;

import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.syrolia.assist.ad.AdLoadCallback;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.contract.MobileGdtAdContract;

import java.util.List;

public class MobileGdtAdModelImpl implements MobileGdtAdContract.Model {

    /**
     * Null until setOnAdLoadCallback; every listener branch checks it, so without a callback
     * results and failures are dropped, except the bus event for an empty list.
     */
    private AdLoadCallback mAdCallback = null;

    @Override
    public void setOnAdLoadCallback(AdLoadCallback callback) {
        mAdCallback = callback;
    }

    @Override
    public void requestForAdInfo(Context context, final MobileAdConfigBean.DetailBean.CommonSwitchBean bean) {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(BaseApplication.getAppContext(),
                bean.getAppId(), bean.getAdsId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list counts as a failure: the callback is told, and an
                // "ad_fail_notice" event is posted with the ads id. Loaded ads go to the callback.
                if (null == list || list.size() == 0) {
                    if (mAdCallback != null) {
                        mAdCallback.OnAdFailed();
                    }
                    AdUtils.postBusEvent("ad_fail_notice", bean.getAdsId());
                } else if (mAdCallback != null) {
                    mAdCallback.OnAdSuccess(list);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (mAdCallback != null) {
                    mAdCallback.OnAdFailed();
                }
            }
        });
        // Video, render and download-confirm settings are applied before loadData, since the
        // request starts there.
        nativeUnifiedAD.setVideoPlayPolicy(AdUtils.getVideoPlayPolicy());
        nativeUnifiedAD.setVideoADContainerRender(1);
        nativeUnifiedAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // Asks for a single ad.
        nativeUnifiedAD.loadData(1);
    }
}
