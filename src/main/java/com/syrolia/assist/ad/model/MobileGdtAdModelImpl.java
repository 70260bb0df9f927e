/*
 * Requests GDT native ads for one ad source entry and forwards the outcome to the registered
 * AdLoadCallback. Each requestForAdInfo call builds a new NativeAD from the entry's app id and ads
 * id, then starts a load. The listener passes the loaded ads to OnAdSuccess, while both a no-ad
 * response and a per-ad error end in OnAdFailed. The NativeAD is held only as a local variable,
 * and status changes are ignored.
 */
package com.syrolia.assist.ad.model;

import android.content.Context;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.syrolia.assist.adsupport.AdLoadCallback;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileGdtAdContract;

import java.util.List;

public class MobileGdtAdModelImpl implements MobileGdtAdContract.Model {

    /**
     * Read only when the SDK responds, so a callback set after the response arrives misses it, and
     * a null callback drops the result.
     */
    private AdLoadCallback mAdCallback = null;

    @Override
    public void setOnAdLoadCallback(AdLoadCallback adCallback) {
        this.mAdCallback = adCallback;
    }

    @Override
    public void requestForAdInfo(Context context, MobileAdConfigBean.DetailBean.CommonSwitchBean adbean) {
        NativeAD nad = new NativeAD(context, adbean.getAppId(), adbean.getAdsId(),
                new NativeAD.NativeAdListener() {
                    @Override
                    public void onADLoaded(List<NativeADDataRef> nativeADDataRefs) {
                        if(mAdCallback != null){
                            mAdCallback.OnAdSuccess(nativeADDataRefs);
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        if(mAdCallback != null){
                            mAdCallback.OnAdFailed();
                        }
                    }

                    @Override
                    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
                    }

                    @Override
                    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                        if(mAdCallback != null){
                            mAdCallback.OnAdFailed();
                        }
                    }
                });
        nad.loadAD(3);//一次广告条数
    }
}
