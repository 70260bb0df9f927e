/*
 * Keeps a refillable cache of Baidu native ads and hands them out one at a time or all at once.
 * The presenter registers itself as the model's callback. OnAdSuccess replaces the cache and
 * resets the consumed count, OnAdFailed only clears the in-flight flag, and both forward the
 * result to the optional response callback. Refills reuse the source remembered by the last valid
 * restoreAdInfo call.
 */
package com.syrolia.assist.ad.presenter;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.syrolia.assist.adsupport.AdLoadCallback;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileBaiDuAdContract;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobileBaiDuAdPresenterImpl extends MobileBaiDuAdContract.Presenter implements AdLoadCallback {

    private final CopyOnWriteArrayList<NativeResponse> mRestoreAdInfo = new CopyOnWriteArrayList<NativeResponse>();
    /**
     * Counts the cached ads already handed out; the cache is exhausted once this reaches the cache
     * size, which includes 0 of 0 for an empty cache.
     */
    private int consumedCount = 0;
    /**
     * Stays true from sending a request until either callback runs, so repeated refill calls never
     * stack requests.
     */
    private boolean isAdDataPreparing = false;
    private AdLoadCallback onAdResponseCb = null;
    private MobileAdConfigBean.DetailBean.CommonSwitchBean mAdSourceBean = null;

    @Override
    public void restoreAdInfo(MobileAdConfigBean.DetailBean.CommonSwitchBean adSourceBean) {
        LogUtils.logd("Tracer:Class name = MarketAdPresenterImpl ," +
                "methodname = restoreAdInfo ,bean="+ adSourceBean);
        // An invalid source is rejected before being remembered, so the previously stored source
        // stays in use.
        if (adSourceBean == null || TextUtils.isEmpty(adSourceBean.getAdsId()) || TextUtils.isEmpty(adSourceBean.getAppId())) {
            LogUtils.loge("传入的广告信息有误！");
            return;
        }
        mAdSourceBean = adSourceBean;
        if (!isAdDataPreparing) { //当前没有正在请求的广告
            if (consumedCount >= mRestoreAdInfo.size()) { //当消耗过的数量大于等于缓存总数量
                //如果缓存区域内的广告已经消耗完毕，开始请求广告接口
                isAdDataPreparing = true;
                mModel.setOnAdLoadCallback(this);
                mModel.requestForAdInfo(mContext,mAdSourceBean);
            }
        }
    }

    @Override
    public NativeResponse prepareAdInfo() {
        NativeResponse response;
        if (consumedCount >= mRestoreAdInfo.size()) { //当消耗过的数量大于等于缓存总数量
            //如果缓存区域内的广告已经消耗完毕，开始请求广告接口
            restoreAdInfo(mAdSourceBean); //重新缓存广告
            response = null; //等待获取最新广告或者暂时放弃刷新
        } else {
            ++consumedCount; //消耗数量+1
            // Example: with 3 cached ads, the third call raises the count to 3 and starts a refill
            // at once, yet still returns the ad at index 2. A fourth call made before the new
            // batch lands returns null.
            if (consumedCount == mRestoreAdInfo.size()) { //当消耗掉缓存广告的最后一条广告，重新请求广告
                restoreAdInfo(mAdSourceBean);
            }
            response = mRestoreAdInfo.get(consumedCount - 1); //获取待消耗的那一条广告
        }
        return response;
    }

    @Override
    public List<NativeResponse> prepareAllAdInfo() {
        List<NativeResponse> allAdInfo;
        if (consumedCount >= mRestoreAdInfo.size()) {
            allAdInfo = null; //等待获取最新广告或者暂时放弃刷新
        } else {
            // The returned sublist is a view backed by the cache. Marking everything consumed here
            // does not start a refill, unlike prepareAdInfo.
            allAdInfo = mRestoreAdInfo.subList(consumedCount, mRestoreAdInfo.size());
            consumedCount = mRestoreAdInfo.size();
        }
        return allAdInfo;
    }

    @Override
    public BaiduNative getBaiduNative() {
        return mModel.getBaiduNative();
    }

    public void setOnAdResponseCallback(AdLoadCallback onAdResponseCb) {
        this.onAdResponseCb = onAdResponseCb;
    }

    @Override
    public void OnAdFailed() {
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
        consumedCount = 0;
        if(onAdResponseCb != null){
            onAdResponseCb.OnAdSuccess(adList);
        }
    }
}
