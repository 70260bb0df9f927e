/*
 * Acts as the single entry point between ad loaders and the code that shows ads, keeping three
 * shared parts: a registry of loaders and params keyed by ads code or ads id, a cache of loaded
 * ads, and a tracker of used, shown and clicked ads. Loaders are registered through requestAd or
 * addBackUpAd, which also give each new loader the shared cache and tracker. getAd then searches
 * three tiers in order: the code's own cache, the backup id list, and every other ad id of the
 * same type. A picked ad leaves its cache list and waits in transit until onAdShow records it or
 * restoreTransitAd returns it. isHaveAd walks the same tiers without changing any state, and
 * missCount and backupReversed carry state from one getAd call to the next.
 */
package com.seldeno.adlibrary;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.cache.AdCacheJob;
import com.seldeno.adlibrary.cache.AdCacheManager;
import com.seldeno.adlibrary.cache.AdUsageTracker;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.adlibrary.db.AdDatabase;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.load.RequestRegistry;
import com.seldeno.adlibrary.test.AdStatistics;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ThreadPool;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 广告对象管理类，单例模式，广告对象的增删改查由此实现
 * 功能如下：
 * 1.将广告请求和广告参数保存到RequestRegistry，广告对象保存到缓存AdCacheManager中；
 * 2.对广告的展示和点击进行记录，保存到AdUsageTracker，用来过滤广告对象；
 * 3.在返回给外界之前，过滤出可用的广告对象；
 */
public class AggAdManager {

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock make
     * callers that race on first use end up with one instance.
     */
    public static AggAdManager get() {
        if (instance == null) {
            synchronized (AggAdManager.class) {
                if (instance == null) {
                    instance = new AggAdManager();
                }
            }

        }
        return instance;
    }

    private AggAdManager() {
    }

    private static volatile AggAdManager instance;

    // 通过adId保存广告请求参数和广告请求实例
    private final RequestRegistry requests = new RequestRegistry();

    // 广告数据缓存类，包括广告对象的存取、AdsId List的存取、挂起广告对象的管理；
    private final AdCacheManager adCachePool = new AdCacheManager();

    // 广告数据流向过滤类，根据历史展示或者点击，在外部获取最合适的广告对象使用；
    private final AdUsageTracker adStatusFilter = new AdUsageTracker();

    //注册广告请求并把AdsId加入缓存，不发起请求
    public void addBackUpAd(AdLoader request) {
        // The param is saved first so that getParam can later resolve the code to its ads id;
        // lookup and registration are keyed by ads id.
        requests.addParam(request.adParam);//保存广告参数
        AdLoader adRequest = requests.getRequest(request.adParam.getAdsId());
        LogUtils.i("AggAd", "addBackUpAd:  adRequest " + request.adParam.getCodeAndId());
        adCachePool.addAdsId(request.adParam);

        // A loader is registered and given the shared cache and tracker only when none exists for
        // this ads id; otherwise the passed loader is dropped, and only its param replaces the
        // existing one's param when the ads codes differ.
        if (adRequest == null) {
            requests.addRequest(request);
            request.setAdCache(adCachePool);
            request.setAdFilter(adStatusFilter);
        } else if (!request.adParam.getAdsCode().equals(adRequest.adParam.getAdsCode())) {
            adRequest.adParam = request.adParam;
        }
    }

    //移除请求并清空备用AdsId列表
    public void returnBackupAd(String adsCode) {
        // The argument may be a code or an id: when getParam finds no param, the raw string is
        // used as the ads id. The whole backup id list is cleared, not only this entry.
        AdParam adParam = requests.getParam(adsCode);
        requests.removeRequest(adParam != null ? adParam.getAdsId() : adsCode);
        adCachePool.clearBackupAdsIdList();
    }

    //到时间后清空广告数据库
    public void checkTimeToClearAggAdDb() {
        // Runs on the thread pool because it touches the database; every stored ad is deleted only
        // when AdUtils.isTimeToGetData accepts the "key_ad_clear_db" key.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (AdUtils.isTimeToGetData("key_ad_clear_db", 1)) {
                    LogUtils.i("AggAd", "checkTimeToClearAggAdDb:  ");
                    AdDatabase.getInstance().deleteAllAggAd();
                }
            }
        });
    }

    public void requestAd(AdLoader adLoader) {
        // Defaults userCacheValues to false.
        requestAd(adLoader, false);
    }

    /**
     * Same registration as addBackUpAd, but it also starts loading.
     */
    public void requestAd(AdLoader request, boolean userCacheValues) {
        requests.addParam(request.adParam);//保存广告参数
        AdLoader adRequest = requests.getRequest(request.adParam.getAdsId());
        LogUtils.i("AggAd", "requestAd:  adRequest " + request.adParam.getCodeAndId());
        adCachePool.addAdsId(request.adParam);

        if (adRequest == null) {
            requests.addRequest(request);
            request.setAdCache(adCachePool);
            request.setAdFilter(adStatusFilter);
            request.begin(userCacheValues);
        } else {
            if (!request.adParam.getAdsCode().equals(adRequest.adParam.getAdsCode())) {
                adRequest.adParam = request.adParam;
            }
            if (request.getRequestListener() != null && adRequest.getRequestListener() == null) {
                adRequest.setRequestListener(request.getRequestListener());
            }
            adRequest.begin(userCacheValues);
        }
    }


    /**
     * Callers pass ads ids here; an unregistered key only logs an error and starts nothing.
     */
    private void requestByCode(String adsCode, boolean userCacheValues) {
        AdLoader request = requests.getRequest(adsCode);
        if (request != null) {
            LogUtils.i("AggAd", "requestAd:  adsCode " + adsCode);
            request.begin(userCacheValues);
        } else {
            LogUtils.e("AggAd", "please init this adsCode's SingleAdRequest" + adsCode);
        }
    }

    public AggAd getAd(int type, String code) {
        // Defaults: initiative true (reload on a miss), aloneConfig false (use fallbacks), list
        // null (use the shared backup list).
        return getAd(type, code, true, false);
    }

    public AggAd getAd(int type, String code, boolean initiative) {
        return getAd(type, code, initiative, false);
    }

    public AggAd getAd(int type, String code, boolean initiative, boolean aloneConfig) {
        return getAd(type, code, initiative, aloneConfig, null);
    }

    public AggAd getAd(int type, String code, boolean initiative, boolean aloneConfig,
                       List<String> list) {
        // missCount grows only when all three tiers fail and is reset to 0 on any hit, so after
        // three empty calls in a row, for example, the fourth call first resets the show counter
        // and trims used ads of this type, letting ads skipped as used qualify again.
        if (missCount >= 3) {
            adStatusFilter.resetShow5TimeAdCount();
            adStatusFilter.trimUsedAd(type);
        }
        // Tier one: the requested code's own cache, looked up through its ads id.
        AdParam adParam = requests.getParam(code);
        if (adParam != null) {
            AdCacheJob adCacheJob = adCachePool.getAdCacheJob(adParam.getAdsId());
            AdLoader adRequest = requests.getRequest(adParam.getAdsId());
            if (adCacheJob != null) {
                List<AggAd> aggAdList = adCacheJob.getAggAdList();
                Iterator<AggAd> iterator = aggAdList.iterator();
                while (iterator.hasNext()) {
                    AggAd next = iterator.next();
                    // Status 1 takes the ad; -2 and -3 (logged as expired and installed) remove it
                    // from the cache for good; any other status leaves it in place for later
                    // calls.
                    int adStatus = adStatusFilter.getAdStatus(type, next);
                    logAdStatus(adStatus, "获取:  " + code + "---" + next.getTitleAndDesc() + " statusCode:  " + adStatus);
                    if (adStatus == 1) {
                        // The taken ad goes to transit and is marked used before it leaves the
                        // cache list, so the same ad is not handed out twice while it waits for
                        // onAdShow.
                        adCachePool.addToTransit(next);
                        adStatusFilter.addUsedAd(type, next);
                        iterator.remove();
                        missCount = 0;
                        // If the registered loader now carries a different ads code than the one
                        // resolved for this code, the ad gets the caller's param so it is credited
                        // to the requested code; with no loader the param is always set.
                        if (adRequest != null) {
                            adRequest.resetUnAvailableCount();
                            if (!adRequest.adParam.getAdsCode().equals(adParam.getAdsCode())) {
                                next.setAdParam(adParam);
                            }
                        } else {
                            next.setAdParam(adParam);
                        }
                        return next;
                    } else if (adStatus == -2 || adStatus == -3) {  // 已过期或已安装
                        iterator.remove();
                    }
                }
            }
            // A miss counts against the loader, and with initiative a new load starts with
            // userCacheValues true.
            if (adRequest != null) {
                adRequest.plusUnAvailableCount();
            }
            if (initiative) {
                requestByCode(adParam.getAdsId(), true);
                LogUtils.i("AggAd", "未获取到: 强制请求  " + adParam.getAdsId());
            }
        }
        // aloneConfig stops the search after the code's own cache.
        if (aloneConfig) {
            return null;
        }
        // Tier two: the backup ids. After a backup hit, the order is changed: the shared list is
        // reversed in place and stays reversed, while a caller's list of three or more has its
        // first two entries swapped, otherwise it is reversed; for example [a, b, c] becomes [b,
        // a, c] and [a, b] becomes [b, a]. The caller's list is changed in place.
        if (list == null || list.isEmpty()) {
            if (backupReversed) {
                adCachePool.reverseBackupAdsIdList();
            }
            list = adCachePool.getBackupAdsIdList();
        } else {
            if (backupReversed) {
                if (list.size() >= 3) {
                    Collections.swap(list, 0, 1);
                } else {
                    Collections.reverse(list);
                }
            }
        }

        for (String backId : list) {
            LogUtils.i("AggAd", "备用：  " + backId);
            AdCacheJob adCacheJob = adCachePool.getAdCacheJob(backId);
            AdLoader adRequest = requests.getRequest(backId);
            if (adCacheJob != null) {
                List<AggAd> aggAdList = adCacheJob.getAggAdList();
                Iterator<AggAd> iterator = aggAdList.iterator();
                while (iterator.hasNext()) {
                    AggAd next = iterator.next();
                    int adStatus = adStatusFilter.getAdStatus(type, next);
                    logAdStatus(adStatus, "获取备用:  " + code + "---" + next.getTitleAndDesc() + " statusCode:  " + adStatus);

                    if (adStatus == 1) {
                        adCachePool.addToTransit(next);
                        adStatusFilter.addUsedAd(type, next);
                        iterator.remove();
                        missCount = 0;
                        // Stays true only when this call returns a backup ad; a backup id that
                        // yields nothing before the hit resets it below.
                        backupReversed = true; //备用获取的广告，再次获取备用的时候要反转一下
                        if (adRequest != null) {
                            adRequest.resetUnAvailableCount();
                        }
                        // The backup ad records the requested code as its master code.
                        next.setMasterCode(code);
                        return next;
                    } else if (adStatus == -2 || adStatus == -3) {
                        iterator.remove();
                    }
                }
            }
            if (adRequest != null) {
                adRequest.plusUnAvailableCount();
            }
            // Cleared after each backup id that yields nothing, so the flag reflects only the last
            // backup id checked.
            backupReversed = false;
            if (initiative) {
                requestByCode(backId, true);
                LogUtils.i("AggAd", "未获取到: 强制请求备用  " + backId);
            }
        }

        // Tier three: every ad id of the same type except the primary one, checked with the
        // three-argument status call; a hit is marked as coming from another code, which stops
        // onAdShow from reloading its own loader.
        HashSet<String> adsList = adCachePool.getAdsList(type);
        if (adsList != null) {
            for (String adId : adsList) {
                //主代码位属于同类型，直接跳过，上面已经考察过
                if (adParam != null && adParam.getAdsId().equals(adId)) {
                    continue;
                }
                AdCacheJob adCacheJob = adCachePool.getAdCacheJob(adId);
                if (adCacheJob != null) {
                    List<AggAd> aggAdList = adCacheJob.getAggAdList();
                    Iterator<AggAd> iterator = aggAdList.iterator();
                    while (iterator.hasNext()) {
                        AggAd next = iterator.next();
                        int adStatus = adStatusFilter.getAdStatus(type, next, true);
                        logAdStatus(adStatus, "获取同类型:  " + code + "---" + next.getTitleAndDesc() + " statusCode:  " + adStatus);
                        if (adStatus == 1) {
                            adCachePool.addToTransit(next);
                            adStatusFilter.addUsedAd(type, next);
                            iterator.remove();
                            missCount = 0;
                            next.setFromOtherCode(true);
                            next.setMasterCode(code);
                            return next;
                        } else if (adStatus == -2 || adStatus == -3) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // Reached only when no tier returns an ad.
        missCount++;
        return null;
    }

    public boolean isHaveAd(int type, String code) {
        return isHaveAd(type, code, false);
    }

    public boolean isHaveAd(int type, String code, boolean aloneConfig) {
        return isHaveAd(type, code, aloneConfig, null);
    }

    /**
     * Read-only twin of getAd: nothing is removed, moved to transit, counted or reordered. Unlike
     * getAd, the backup tier here uses the three-argument status call, so the two methods can
     * disagree about backup ads.
     */
    public boolean isHaveAd(int type, String code, boolean aloneConfig, List<String> list) {
        AdParam adParam = requests.getParam(code);
        if (adParam != null) {
            AdCacheJob adCacheJob = adCachePool.getAdCacheJob(adParam.getAdsId());
            if (adCacheJob != null) {
                List<AggAd> aggAdList = adCacheJob.getAggAdList();
                for (AggAd next : aggAdList) {
                    int adStatus = adStatusFilter.getAdStatus(type, next);
                    logAdStatus(adStatus, "判断:  " + code + "---" + next.getTitleAndDesc() + " statusCode:  " + adStatus);

                    if (adStatus == 1) {
                        return true;
                    }
                }
            }
        }
        if (aloneConfig) {
            return false;
        }
        if (list == null || list.isEmpty()) {
            list = adCachePool.getBackupAdsIdList();
        }
        for (String backId : list) {
            AdCacheJob adCacheJob = adCachePool.getAdCacheJob(backId);
            if (adCacheJob != null) {
                List<AggAd> aggAdList = adCacheJob.getAggAdList();
                for (AggAd next : aggAdList) {
                    int adStatus = adStatusFilter.getAdStatus(type, next, true);
                    if (adStatus == 1) {
                        return true;
                    }
                }
            }
        }

        HashSet<String> adsList = adCachePool.getAdsList(type);
        if (adsList != null) {
            for (String adId : adsList) {
                //主代码位属于同类型，直接跳过，上面已经考察过
                if (adParam != null && adParam.getAdsId().equals(adId)) {
                    continue;
                }
                AdCacheJob adCacheJob = adCachePool.getAdCacheJob(adId);
                if (adCacheJob != null) {
                    List<AggAd> aggAdList = adCacheJob.getAggAdList();
                    for (AggAd next : aggAdList) {
                        int adStatus = adStatusFilter.getAdStatus(type, next, true);
                        logAdStatus(adStatus, "判断同类型:  " + code + "---" + next.getTitleAndDesc() + " statusCode:  " + adStatus);
                        if (adStatus == 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Kept between getAd calls; decides whether the next backup search changes the backup order.
     */
    private boolean backupReversed = false;

    /**
     * Number of getAd calls in a row that returned null.
     */
    private int missCount = 0;

    public void onAdShow(AggAd ad) {
        // Ads taken from another code of the same type are shown without reloading their own
        // loader.
        if (ad.isFromOtherCode()) {
            onAdShow(ad, false);
        } else {
            onAdShow(ad, true);
        }
    }

    public void onAdShow(AggAd ad, boolean userCacheValues) {
        // The isAdShow flag makes repeat calls do nothing. The show is recorded and counted only
        // while the ad is still in transit, so an ad that was restored is not counted.
        if (ad.isAdShow()) {
            return;
        }
        ad.setAdShow(true);
        LogUtils.i("AggAd", "onAdShow:  " + ad.getTitleAndDesc());
        if (adCachePool.removeAdInTransit(ad)) {
            LogUtils.i("AggAd", "removeAdInTransit:  " + ad.getTitleAndDesc() + ad.getUuid());
            adStatusFilter.addShowedAd(ad);
            AdStatistics.statAdShow(ad.getAdParam());
        }
        if (userCacheValues) {
            // Reloads the ad's own loader with userCacheValues false.
            requestByCode(ad.getAdParam().getAdsId(), false);
        }
    }

    public void onAdClick(AggAd ad) {
        // Clicks feed getAdStatus, which logs -4 for ads that were shown more than five times or
        // clicked.
        adStatusFilter.addClickAd(ad);

    }


    public AdCacheJob getAdCacheJobByCode(String adsCode) {
        return adCachePool.getAdCacheJob(adsCode);
    }

    public boolean isBackUpAdId(String adsId) {
        return adCachePool.isBackUpAdId(adsId);
    }

    public boolean isHeadAdId(String adsId) {
        return adCachePool.isHeadAdId(adsId);
    }

    public boolean isNewsAdId(String adId) {
        return adCachePool.isNewsAdId(adId);
    }

    public List<String> getBackupAdsIdList() {
        return adCachePool.getBackupAdsIdList();
    }


    public AdLoader getRequest(String code) {
        return requests.getRequest(code);
    }

    public void restoreTransitAd() {
        // The transit list is read and removed from the tracker's used ads before the cache
        // restores it.
        adStatusFilter.removeTransit(adCachePool.getTransitAdList());
        adCachePool.restoreTransit();
    }

    public boolean isAdInTransit(AggAd ad) {
        return adCachePool.isAdInTransit(ad);
    }

    /**
     * 取消给定代码位的请求，并恢复挂起的广告
     */
    public void onDestroy(List<String> adsCodes) {
        // Codes go straight to getRequest here, without the getParam step used elsewhere; transit
        // ads are restored even when the list is null or empty.
        if (adsCodes != null && !adsCodes.isEmpty()) {
            for (String code : adsCodes) {
                AdLoader adRequest = requests.getRequest(code);
                if (adRequest != null) {
                    adRequest.cancelRequest();
                }
            }
        }
        restoreTransitAd();
    }

    public void clearRequest(String code) {
        // Unknown codes are ignored; only the loader registration is removed, and cached ads stay.
        AdParam adParam = requests.getParam(code);
        if (adParam != null) {
            requests.removeRequest(adParam.getAdsId());
        }
    }

    private void logAdStatus(int adStatus, String message) {
        // Logs only in debug builds; statuses not listed here log nothing.
        if (!AdConfig.isDebug) {
            return;
        }
        switch (adStatus) {
            case -2:
                LogUtils.e("AggAd", message + "---已过期");
                break;
            case -1:
                LogUtils.e("AggAd", message + "---最近过");
                break;
            case -4:
                LogUtils.e("AggAd", message + "---已展示超过5次或者已点击");
                break;
            case -5:
                LogUtils.e("AggAd", message + "---模板不适配");
                break;
            case -3:
                LogUtils.e("AggAd", message + "---已安装");
                break;
            case 1:
                LogUtils.i("AggAd", message + "---正常");
                break;

        }
    }

    /**
     * 由外部主动从缓存中删除广告
     */
    public void removeAggAd(AggAd ad) {
        try {
            // If no cache job exists for the ad's ads id, the exception is caught and printed, and
            // the call changes nothing.
            getAdCacheJobByCode(ad.getAdParam().getAdsId()).getAggAdList().remove(ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trimUsedAd(int type) {
        // Trims without any condition; the overload below trims only when the code's cache still
        // holds ads.
        adStatusFilter.trimUsedAdForce(type);
    }

    public void trimUsedAd(String adsCode, int type) {
        AdParam adParam = requests.getParam(adsCode);
        if (adParam != null) {
            AdCacheJob jobByCode = adCachePool.getAdCacheJob(adParam.getAdsId());
            if (jobByCode != null && jobByCode.getCacheAdCount() > 0) {
                adStatusFilter.trimUsedAd(type);
            }
        }
    }
}
