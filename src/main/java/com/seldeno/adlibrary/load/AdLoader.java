package com.seldeno.adlibrary.load;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.cache.AdCacheJob;
import com.seldeno.adlibrary.cache.AdCacheManager;
import com.seldeno.adlibrary.cache.AdUsageTracker;

import java.util.List;

/**
 * 单个广告位（AdsId）的请求基类：子类在requestAd中向广告平台请求，并把结果加入adList。
 * 加载状态：1 请求中，3 成功，4 失败，5 不再请求
 */
public abstract class AdLoader {
    public AdParam adParam;
    protected int loadStatus;
    // 本广告位的缓存，adList是同一个列表
    protected AdCacheJob adCache = new AdCacheJob();
    protected List<AggAd> adList = adCache.getAggAdList();
    // 同一个回调，子类用的名字不同
    protected AdRequestListener requestListener;
    protected AdRequestListener adLoadListener;
    protected AdRequestListener listener;
    private AdUsageTracker adFilter;
    private int unAvailableCount;

    public AdLoader(AdParam adParam) {
        this.adParam = adParam;
    }

    public abstract void requestAd();

    /**
     * 开始请求；force为false时，缓存中可用广告已够请求条数就不再请求
     */
    public void begin(boolean force) {
        if (AdConfig.adRequestBlocked || loadStatus == 1) {
            return;
        }
        if (!force && getAvailableCount() >= adParam.getAdCount()) {
            return;
        }
        loadStatus = 1;
        requestAd();
    }

    private int getAvailableCount() {
        int count = 0;
        for (AggAd ad : adList) {
            if (adFilter == null || adFilter.getAdStatus(0, ad) == 1) {
                count++;
            }
        }
        return count;
    }

    public boolean isFailed() {
        return loadStatus == 4;
    }

    /**
     * 页面销毁时取消回调，已请求到的广告仍留在缓存
     */
    public void cancelRequest() {
        setRequestListener(null);
    }

    public AdRequestListener getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(AdRequestListener requestListener) {
        this.requestListener = requestListener;
        this.adLoadListener = requestListener;
        this.listener = requestListener;
    }

    public void setAdCache(AdCacheManager adCacheManager) {
        adCacheManager.addAdCacheJob(adParam.getAdsId(), adCache);
    }

    public void setAdFilter(AdUsageTracker adFilter) {
        this.adFilter = adFilter;
    }

    public void sortAdByShowCount() {
        adCache.sortAdByShowCount();
    }

    public void plusUnAvailableCount() {
        unAvailableCount++;
    }

    public void resetUnAvailableCount() {
        unAvailableCount = 0;
    }
}
