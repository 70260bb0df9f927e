/*
 * Tracks ad codes whose config has isMultiAds equal to MULTI_ADS_ENABLED, and marks their current
 * turn layer configuration as used in AdDatabase. addToChangeList copies the turn layer's type,
 * resource and ads id into the code's config bean, saves the bean to prefs, and queues the code in
 * one of two lists. setLayerListUsed and setBackLayerListUsed later drain those lists on a thread
 * pool. Both lists are CopyOnWriteArrayLists, so adds from callers can run alongside removals in
 * pool tasks.
 */
package com.syrolia.assist.ggao;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.syrolia.assist.databases.AdDatabase;
import com.syrolia.assist.ad.bean.LayerAdConfig;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

import java.util.concurrent.CopyOnWriteArrayList;

public class LayerAdManager {
    /**
     * Codes queued by either addToChangeList overload, except back codes from the bean overload.
     * Duplicates are kept, because adding does not check membership.
     */
    private static CopyOnWriteArrayList<String> normalLayerAdCodes = new CopyOnWriteArrayList<>();
    /**
     * Codes starting with mobile_finish_ad_fanhuikp_code; only the bean overload queues codes
     * here.
     */
    private static CopyOnWriteArrayList<String> backLayerAdCodes = new CopyOnWriteArrayList<>();

    /**
     * Does nothing unless isMultiAds is 1. The code is queued before the database lookup, so it
     * stays queued even when no turn layer config exists; in that case the bean is neither updated
     * nor saved.
     */
    public static void addToChangeList(MobileAdConfigBean mMobileAdConfigBean) {
        if (mMobileAdConfigBean.getDetail().getIsMultiAds() == AdConstants.MULTI_ADS_ENABLED) {
            if (mMobileAdConfigBean.getDetail().getAdsCode().startsWith("mobile_finish_ad_fanhuikp_code")) {
                backLayerAdCodes.add(mMobileAdConfigBean.getDetail().getAdsCode());
            } else {
                normalLayerAdCodes.add(mMobileAdConfigBean.getDetail().getAdsCode());
            }
            LayerAdConfig layerAdConfig = AdDatabase.getInstance().getTurnLayerAdConfig(mMobileAdConfigBean.getDetail().getAdsCode());
            if (layerAdConfig != null) {
                mMobileAdConfigBean.getDetail().setLayerAdType(layerAdConfig.getAdType());
                mMobileAdConfigBean.getDetail().setLayerResource(layerAdConfig.getResource());
                mMobileAdConfigBean.getDetail().setLayerAdsId(layerAdConfig.getAdsId());
                PrefsUtil.getInstance().putObject(mMobileAdConfigBean.getDetail().getAdsCode(), mMobileAdConfigBean);
                LogUtils.i("layerad", "addToChangeList:  " + layerAdConfig.toString());
            }
        }
    }

    /**
     * Unlike the bean overload, this one always queues to the normal list, even for a code with
     * the back prefix. It returns early when no config or detail is stored for the code.
     */
    public static void addToChangeList(String adCodez) {
        MobileAdConfigBean mMobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(adCodez);
        if (mMobileAdConfigBean == null || mMobileAdConfigBean.getDetail() == null) {
            return;
        }
        if (mMobileAdConfigBean.getDetail().getIsMultiAds() == AdConstants.MULTI_ADS_ENABLED) {
            normalLayerAdCodes.add(adCodez);
            LayerAdConfig layerAdConfig = AdDatabase.getInstance().getTurnLayerAdConfig(adCodez);
            if (layerAdConfig != null) {
                mMobileAdConfigBean.getDetail().setLayerAdType(layerAdConfig.getAdType());
                mMobileAdConfigBean.getDetail().setLayerResource(layerAdConfig.getResource());
                mMobileAdConfigBean.getDetail().setLayerAdsId(layerAdConfig.getAdsId());
                PrefsUtil.getInstance().putObject(adCodez, mMobileAdConfigBean);
                LogUtils.i("layerad", "addToChangeList:  " + layerAdConfig.toString());
            }
        }
    }

    public static void setLayerListUsed() {
        // An empty list skips scheduling a pool task altogether.
        if (normalLayerAdCodes.isEmpty()) {
            return;
        }
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // The loop walks a snapshot, so codes added meanwhile wait for the next call. A
                // duplicate pair [a, a] is visited twice, and each remove drops one entry, leaving
                // the list empty.
                for (String adCode : normalLayerAdCodes) {
                    LayerAdConfig layerAdConfig = AdDatabase.getInstance().getTurnLayerAdConfig(adCode);
                    // A layer whose isLast is 1 is never marked used, but its code is still
                    // removed from the list.
                    if (layerAdConfig != null && layerAdConfig.getIsLast() != 1) {
                        layerAdConfig.setUsed(true);
                        AdDatabase.getInstance().updateLayerAdConfig(layerAdConfig);
                        LogUtils.i("layerad", "setLayerListUsed:  " + layerAdConfig.toString());
                    }
                    // Each code is removed from the list only after the pool task has handled it.
                    normalLayerAdCodes.remove(adCode);
                }
            }
        });
    }

    /**
     * Drains the back list in the same way setLayerListUsed drains the normal list, skipping last
     * layers.
     */
    public static void setBackLayerListUsed() {
        if (backLayerAdCodes.isEmpty()) {
            return;
        }
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                for (String adCode : backLayerAdCodes) {
                    LayerAdConfig layerAdConfig = AdDatabase.getInstance().getTurnLayerAdConfig(adCode);
                    if (layerAdConfig != null && layerAdConfig.getIsLast() != 1) {
                        layerAdConfig.setUsed(true);
                        AdDatabase.getInstance().updateLayerAdConfig(layerAdConfig);
                        LogUtils.i("layerad", "setBackLayerListUsed:  " + layerAdConfig.toString());
                    }
                    backLayerAdCodes.remove(adCode);
                }
            }
        });
    }

    /**
     * 设置平台广告被使用
     */
    public static void setLayerAdConfigUsed(AdParam adParam) {
        // Runs on the pool, so the database marks the layer for adParam's code and level only
        // after this method has returned.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("layerad", "setLayerAdConfigUsed:  " + adParam.getAdsCode() + "--" + adParam.getAdLevel());
                AdDatabase.getInstance().setLayerAdConfigUsed(adParam.getAdsCode(), adParam.getAdLevel());
            }
        });
    }
}
