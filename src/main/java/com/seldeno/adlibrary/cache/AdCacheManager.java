/*
 * Keeps one AdCacheJob per ad slot id, a transit list of ads taken out of those caches, and sets
 * of slot ids grouped by slot type. Ads moved to transit are matched by uuid when removed and are
 * pushed back into their slot's cache by restoreTransit, keyed by the ad's AdParam slot id. Slot
 * ids are routed into the head, news, backup or other groups by addAdsId. The backup group is an
 * ordered list whose order can be rotated.
 */
package com.seldeno.adlibrary.cache;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.commonutils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <pre>
 *     desc   : 新闻内容流广告缓存管理类
 * </pre>
 */
public class AdCacheManager {
    /**
     * Maps a slot id to its cache; putting the same id again replaces the earlier job.
     */
    private ConcurrentHashMap<String, AdCacheJob> adCacheJobs = new ConcurrentHashMap<>();
    //中转缓存数组
    private CopyOnWriteArrayList<AggAd> transitAds = new CopyOnWriteArrayList<>();
    //备用加载keys
    private List<String> backupAdsIds = new ArrayList<>();
    //头部广告Id数组
    private HashSet<String> headAdsIds = new HashSet<>();
    //新闻广告Id数组
    private HashSet<String> newsAdsIds = new HashSet<>();
    //其他广告Id数组
    private HashSet<String> otherAdsIds = new HashSet<>();

    public void addAdCacheJob(String adsId, AdCacheJob adCacheJob) {
        adCacheJobs.put(adsId, adCacheJob);
    }

    public AdCacheJob getAdCacheJob(String adsId) {
        return adCacheJobs.get(adsId);
    }

    /**
     * 从中转缓存中删除广告对象
     */
    public boolean removeAdInTransit(AggAd aggAd) {
        LogUtils.i("AggAd", "删除:  " + aggAd.getTitleAndDesc() + aggAd.getUuid());
        // Matches on uuid rather than object equality, and removes only the first match. The
        // method returns at once after removing, so the size read before the loop never goes
        // stale.
        int size = transitAds.size();
        for (int i = 0; i < size; i++) {
            AggAd transitAggAd = transitAds.get(i);
            if (transitAggAd.getUuid().equals(aggAd.getUuid())) {
                transitAds.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * 将广告对象添加到中转缓存
     */
    public void addToTransit(AggAd aggAd) {
        transitAds.add(aggAd);
        LogUtils.i("AggAd", "添加到中转缓存:  " + aggAd.getTitleAndDesc() + aggAd.getUuid());
    }

    /**
     * 恢复未展示的中转缓存数据到原缓存数组
     */
    public void restoreTransit() {
        // Every transit ad is flagged as having been in transit and appended to its slot's cache.
        // The list is cleared afterwards, so an ad whose slot has no registered job is dropped
        // rather than kept.
        for (AggAd aggAd : transitAds) {
            aggAd.setIntoTransit(true);
            AdCacheJob localAdCacheJob = adCacheJobs.get(aggAd.getAdParam().getAdsId());
            if (localAdCacheJob != null) {
                localAdCacheJob.add(aggAd);
            }
            LogUtils.i("AggAd", "恢复未展示:  " + aggAd.getTitle() + aggAd.getDescription() + aggAd.getUuid());
        }
        transitAds.clear();
    }

    public List<AggAd> getTransitAdList() {
        return transitAds;
    }

    /**
     * Returns true when no transit ad belongs to the given slot id, including when transit is
     * empty.
     */
    public boolean isTransitAdListEmpty(String adId){
        for (AggAd aggAd : transitAds) {
            if (aggAd.getAdParam().getAdsId().equals(adId)){
                return false;
            }
        }
        return true;
    }

    public boolean isAdInTransit(AggAd aggAd) {
        // Unlike removeAdInTransit, this relies on AggAd equality rather than uuid.
        return transitAds.contains(aggAd);
    }

    /**
     * 将当前广告Id添加到对应的数组中
     */
    public void addAdsId(AdParam adParam) {
        // Types 1 to 4 select head, news, backup and other groups; any other type is ignored.
        switch (adParam.getType()) {
            case 1://头部广告
                addHeadAdsId(adParam.getAdsId());
                break;
            case 2://新闻流广告
                addNewsAdsId(adParam.getAdsId());
                break;
            case 3://后备广告
                addBackupAdsId(adParam.getAdsId());
                break;
            case 4://其他广告位
                addOtherAdsId(adParam.getAdsId());
                break;
        }
    }

    /**
     * 根据广告位类型返回对应数组
     */
    public HashSet<String> getAdsList(int adType) {
        // Type 3 has no set here because backup ids live in an ordered list, so it falls through
        // to null like any unknown type.
        switch (adType) {
            case 1://头部广告
                return headAdsIds;
            case 2://新闻流广告位
                return newsAdsIds;
            case 4://其他广告位
                return otherAdsIds;
        }
        return null;
    }

    public void addBackupAdsId(String adsKey) {
        // Duplicates are skipped so the list keeps first-insertion order, which
        // reverseBackupAdsIdList relies on.
        if (!backupAdsIds.contains(adsKey)) {
            backupAdsIds.add(adsKey);
        }
    }

    public List<String> getBackupAdsIdList() {
        return backupAdsIds;
    }

    public boolean isBackUpAdId(String key) {
        return backupAdsIds.contains(key);
    }

    public void reverseBackupAdsIdList() {
        // With three or more ids only the first two swap, for example [a,b,c] becomes [b,a,c];
        // with two, [a,b] becomes [b,a]; with zero or one, nothing changes.
        if (backupAdsIds.size() >= 3) {
            Collections.swap(backupAdsIds, 0, 1);
        } else {
            Collections.reverse(backupAdsIds);
        }
    }

    public void clearBackupAdsIdList() {
        backupAdsIds.clear();
    }

    public void addHeadAdsId(String adsKey) {
        headAdsIds.add(adsKey);
    }

    public HashSet<String> getHeadAdsIdList() {
        return headAdsIds;
    }

    public boolean isHeadAdId(String key) {
        return headAdsIds.contains(key);
    }

    public void addNewsAdsId(String adsKey) {
        newsAdsIds.add(adsKey);
    }

    public HashSet<String> getNewsAdsIdList() {
        return newsAdsIds;
    }

    public boolean isNewsAdId(String key) {
        return newsAdsIds.contains(key);
    }

    public void addOtherAdsId(String adsKey) {
        this.otherAdsIds.add(adsKey);
    }
}
