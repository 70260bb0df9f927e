/*
 * Serves GDT native ads through AdSource from a cache that refills itself in batches.
 * restoreAdInfo checks that the source has both ids, remembers it, and asks the model for a batch
 * only when nothing is in flight and the cache is used up. The presenter is the model's callback:
 * success swaps in the new batch and resets consumption, failure only allows a retry, and both are
 * forwarded to the optional response callback.
 */
package com.syrolia.assist.ad.presenter;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.syrolia.assist.adsupport.AdSource;
import com.syrolia.assist.adsupport.AdLoadCallback;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileGdtAdContract;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobileGdtAdPresenterImpl extends MobileGdtAdContract.Presenter implements AdSource<NativeADDataRef>, AdLoadCallback<NativeADDataRef> {

    private final CopyOnWriteArrayList<NativeADDataRef> mRestoreAdInfo = new CopyOnWriteArrayList<NativeADDataRef>();
    private int consumedCount = 0;
    private boolean isAdDataPreparing = false;
    private AdLoadCallback<NativeADDataRef> onAdResponseCb = null;
    private MobileAdConfigBean.DetailBean.CommonSwitchBean mAdSourceBean = null;

    @Override
    public NativeADDataRef prepareAdInfo() {
        NativeADDataRef response;
        if (consumedCount >= mRestoreAdInfo.size()) { //当消耗过的数量大于等于缓存总数量
            //如果缓存区域内的广告已经消耗完毕，开始请求广告接口
            restoreAdInfo(mAdSourceBean); //重新缓存广告
            response = null; //等待获取最新广告或者暂时放弃刷新
        } else {
            ++consumedCount; //消耗数量+1
            if (consumedCount == mRestoreAdInfo.size()) { //当消耗掉缓存广告的最后一条广告，重新请求广告
                restoreAdInfo(mAdSourceBean);
            }
            response = mRestoreAdInfo.get(consumedCount - 1); //获取待消耗的那一条广告
        }
        return response;
    }

    @Override
    public List<NativeADDataRef> prepareAllAdInfo() {
        List<NativeADDataRef> allAdInfo;
        if (consumedCount >= mRestoreAdInfo.size()) {
            allAdInfo = null; //等待获取最新广告或者暂时放弃刷新
        } else {
            // The remaining ads are returned as a sublist backed by the cache, and all of them
            // count as consumed. No refill is requested here.
            allAdInfo = mRestoreAdInfo.subList(consumedCount, mRestoreAdInfo.size());
            consumedCount = mRestoreAdInfo.size();
        }
        return allAdInfo;
    }

    @Override
    public void restoreAdInfo(MobileAdConfigBean.DetailBean.CommonSwitchBean adSourceBean) {
        if (adSourceBean == null || TextUtils.isEmpty(adSourceBean.getAdsId()) || TextUtils.isEmpty(adSourceBean.getAppId())) {
            LogUtils.loge("传入的广告信息有误！");
            return;
        }
        mAdSourceBean = adSourceBean;
        if (!isAdDataPreparing) { //当前没有正在请求的广告
            // A cache that still holds unconsumed ads is never refetched, even when a different
            // source is passed in.
            if (consumedCount >= mRestoreAdInfo.size()) { //当消耗过的数量大于等于缓存总数量
                //如果缓存区域内的广告已经消耗完毕，开始请求广告接口
                isAdDataPreparing = true;
                mModel.setOnAdLoadCallback(this);
                mModel.requestForAdInfo(mContext,mAdSourceBean);
            }
        }
    }

    public void setOnAdResponseCallback(AdLoadCallback onAdResponseCb) {
        this.onAdResponseCb = onAdResponseCb;
    }

    @Override
    public void OnAdFailed() {
        // Clearing the flag lets the next restoreAdInfo or exhausted prepareAdInfo call send a new
        // request.
        isAdDataPreparing = false;
        if(onAdResponseCb != null){
            onAdResponseCb.OnAdFailed();
        }
    }

    @Override
    public void OnAdSuccess(List adList) {
        isAdDataPreparing = false;
        mRestoreAdInfo.clear();
        mRestoreAdInfo.addAll(adList);
        // Resetting the count to 0 makes the whole new batch available. An empty batch leaves the
        // cache exhausted, so the next prepareAdInfo call asks for another.
        consumedCount = 0;
        if(onAdResponseCb != null){
            onAdResponseCb.OnAdSuccess(adList);
        }
    }
}
