/*
 * Holds the cached ads for one ad slot in a plain list and can reorder them so the least-shown ads
 * come first. Callers add and clear entries, read the live list itself (not a copy), and call the
 * sort before choosing ads.
 */
package com.seldeno.adlibrary.cache;

import com.seldeno.adlibrary.bean.AggAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdCacheJob {
    //广告信息缓存数组
    private List<AggAd> ads = new ArrayList<>();
    //按照已展示次数自增
    private Comparator<AggAd> showCountComparator = new Comparator<AggAd>() {
        @Override
        public int compare(AggAd a1, AggAd a2) {
            // A null on either side compares as equal instead of throwing, so the stable sort
            // leaves such entries in place relative to their neighbours.
            if (a1 != null && a2 != null) {
                if (a1.getShowCount() > a2.getShowCount()) {
                    return 1;
                } else if (a1.getShowCount() < a2.getShowCount()) {
                    return -1;
                }
            }
            return 0;
        }
    };

    public void add(AggAd aggAd) {
        ads.add(aggAd);
    }

    public void clear() {
        ads.clear();
    }

    public List<AggAd> getAggAdList() {
        return ads;
    }

    public int getCacheAdCount(){
        return ads.size();
    }

    /**
     * 对缓存数组里的广告对象按照已展示次数从少到多进行排序
     */
    public void sortAdByShowCount() {
        Collections.sort(ads, showCountComparator);
    }
}
