/*
 * Tracks which ads were recently shown per source so the same ad is not shown again too soon, and
 * records show and click counts in the ad database. getAdStatus checks an ad against the recent
 * lists for its source, then its age, whether its app is already installed and the database
 * verdict. addUsedAd feeds those lists with clones and caps their length, while the trim methods
 * shorten them. Database writes run on the thread pool, not on the caller's thread.
 */
package com.seldeno.adlibrary.cache;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.db.AdDatabase;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 追踪广告展示使用情况
 * </pre>
 */
public class AdUsageTracker {
    /**
     * 按来源记录最近使用过的广告
     */
    private List<AggAd> firstUsedAds = new ArrayList<>(); // ----来源1
    /**
     * Caps are set in addUsedAd: three entries for source 1, four for source 2 and two for source
     * 4.
     */
    private List<AggAd> secondUsedAds = new ArrayList<>(); // ----来源2
    private List<AggAd> thirdUsedAds = new ArrayList<>(); // ----来源4
    private PackageManager packageManager;

    public AdUsageTracker() {
        // Without an application context the package manager stays null. isPackageInstalled then
        // fails inside its try and reports not installed.
        if (BaseApplication.getAppContext() != null) {
            packageManager = BaseApplication.getAppContext().getPackageManager();
        }
    }

    /**
     * 判断当前广告是否可用
     */
    public int getAdStatus(int from, AggAd aggAd) {
        return getAdStatus(from, aggAd, false);
    }

    /**
     * 判断当前广告是否可用
     * 返回值：1 可用，-1 正在使用，-2 不存在或已过期，-3 应用已安装，-4 数据库判定不可用
     */
    public int getAdStatus(int from, AggAd aggAd, boolean isShow) {
        if (aggAd == null) {
            return -2;
        }

        // When the config flag is set, source 2 ads skip every check below and are always usable.
        if (AdConfig.ignoreSource2UsageCheck && aggAd.getAdParam() != null && aggAd.getAdParam().getSource() == 2) {
            return 1;
        }

        if (from == 1) {
            // The lists hold clones made in addUsedAd, so these lookups depend on AggAd equality,
            // not identity.
            if (firstUsedAds.contains(aggAd)) {
                return -1;
            }
            // Only the three newest source 2 entries block here; with [a,b,c,d] the check covers
            // b, c and d.
            if (secondUsedAds.size() > 3) {
                List<AggAd> secondAdUsed = new ArrayList<>(secondUsedAds.subList(secondUsedAds.size() - 3, secondUsedAds.size()));
                if (secondAdUsed.contains(aggAd)) {
                    return -1;
                }
            } else {
                if (secondUsedAds.contains(aggAd)) {
                    return -1;
                }
            }
        } else if (from == 2) {
            if (secondUsedAds.contains(aggAd)) {
                return -1;
            }
            // Source 2 also rejects the ad most recently recorded for source 1.
            if (firstUsedAds.size() > 0 && firstUsedAds.get(firstUsedAds.size() - 1).equals(aggAd)) {
                return -1;
            }
        } else if (from == 4) {
            // Source 4 returns right after its own list and age checks, so the install and
            // database checks never apply to it.
            if (thirdUsedAds.contains(aggAd)) {
                return -1;
            }
            long now = System.currentTimeMillis();
            if ((now - aggAd.getAdTime()) > 1200000L) {
                return -2;
            }
            return 1;
        }

        long now = System.currentTimeMillis();
        // 1,200,000 ms is 20 minutes since the ad's time.
        if ((now - aggAd.getAdTime()) > 1200000L) {
            return -2;
        }

        if (!TextUtils.isEmpty(aggAd.getAppPackageName())) {
            boolean installed = isPackageInstalled(aggAd.getAppPackageName());
            if (installed) {
                return -3;
            }
        }

        // Source 0 skips the database verdict.
        if (from != 0 && !AdDatabase.getInstance().isAdAvailable(aggAd)) {
            return -4;
        }

        return 1;
    }

    public boolean isExpressAd(AdParam adParam) {
        return adParam != null && (adParam.getSource() == 106 || adParam.getSource() == 26);
    }

    public boolean isVideoAdValid(AggAd aggAd) {
        if (aggAd == null) {
            LogUtils.e("AggAd", "视频已被");
            return false;
        }
        // The SDK's own reward video is invalid once shown and otherwise valid until one second
        // before its expiry, which is compared against elapsedRealtime.
        if (aggAd.getOriginAd() instanceof com.qq.e.ads.rewardvideo.RewardVideoAD) {
            //判断有效期
            RewardVideoAD rewardVideoAD = (RewardVideoAD) aggAd.getOriginAd();
            if (rewardVideoAD.hasShown()) {
                return false;
            }
            if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 1000) {
                return true;
            } else {
                LogUtils.e("AggAd", "广点通激励视频已过期，请再次请求后进行展示！");
                return false;
            }
        } else {
            // Any other ad expires 40 minutes (2,400,000 ms) after its ad time.
            if (System.currentTimeMillis() - aggAd.getAdTime() > 40 * 60 * 1000) {
                LogUtils.e("AggAd", "视频超过40分钟已过期，请再次请求后进行展示！");
                return false;
            } else {
                return true;
            }
        }
    }

    public void addUsedAd(int from, AggAd aggAd) {
        if (AdConfig.ignoreSource2UsageCheck && aggAd.getAdParam() != null && aggAd.getAdParam().getSource() == 2) {
            return;
        }

        // Each list drops its oldest entry once over its cap. For example, a fourth source 1 add
        // removes index 0, leaving the latest three.
        if (from == 1) {
            firstUsedAds.add(aggAd.cloneAggAd());
            if (firstUsedAds.size() > 3) {
                firstUsedAds.remove(0);
            }
        } else if (from == 2) {
            secondUsedAds.add(aggAd.cloneAggAd());
            if (secondUsedAds.size() > 4) {
                secondUsedAds.remove(0);
            }
        } else if (from == 4) {
            thirdUsedAds.add(aggAd.cloneAggAd());
            if (thirdUsedAds.size() > 2) {
                thirdUsedAds.remove(0);
            }
        }
    }

    /**
     * 将当前展示的广告信息写入数据库
     */
    public void addShowedAd(final AggAd aggAd) {
        // The lookup is by title and description. A stored record has its count raised by one;
        // otherwise the given ad is saved with a count of 1.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("finishad", "onAdShow:  insertShowAd--  " + aggAd.getTitleAndDesc());
                AggAd storedAd = AdDatabase.getInstance().findAggAd(aggAd.getTitle(), aggAd.getDescription());
                if (storedAd != null) {
                    int shownCount = storedAd.getShowCount() + 1;
                    storedAd.setShowCount(shownCount);
                    AdDatabase.getInstance().updateAggAd(storedAd);
                } else {
                    aggAd.setShowCount(1);
                    AdDatabase.getInstance().insertOrUpdateAggAd(aggAd);
                }
            }
        });
    }

    /**
     * 将当前展示的广告点击标记写入数据库
     */
    public void addClickAd(final AggAd aggAd) {
        if (aggAd == null) {
            return;
        }
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // An unseen ad is saved as clicked with a show count of 1, because a click implies
                // a show.
                AggAd tempAd = AdDatabase.getInstance().findAggAd(aggAd.getTitle(), aggAd.getDescription());
                if (tempAd != null) {
                    tempAd.setClick(true);
                    AdDatabase.getInstance().insertOrUpdateAggAd(tempAd);
                } else {
                    aggAd.setClick(true);
                    aggAd.setShowCount(1);
                    AdDatabase.getInstance().insertOrUpdateAggAd(aggAd);
                }
            }
        });
    }

    public void clearUsedAd() {
        // The source 4 list is left as is.
        firstUsedAds.clear();
        secondUsedAds.clear();
    }

    /**
     * 按来源裁剪已使用广告记录
     */
    public void trimUsedAd(int from) {
        // Source 1 drops its oldest entry only while source 2 holds at least three. Source 2 drops
        // its oldest once it holds four. Source 3 applies both rules, and source 4 empties its
        // list.
        if (from == 1) {
            if ((firstUsedAds.size() > 0) && (secondUsedAds.size() >= 3)) {
                firstUsedAds.remove(0);
            }
        } else if (from == 2) {
            if ((secondUsedAds.size() > 0) && (secondUsedAds.size() >= 4)) {
                secondUsedAds.remove(0);
            }
        } else if (from == 3) {
            if ((firstUsedAds.size() > 0) && (secondUsedAds.size() >= 3)) {
                firstUsedAds.remove(0);
            }
            if ((secondUsedAds.size() > 0) && (secondUsedAds.size() >= 4)) {
                secondUsedAds.remove(0);
            }
        } else if (from == 4) {
            thirdUsedAds.clear();
        }
    }

    /**
     * 按来源强制移除最早的已使用广告记录
     */
    public void trimUsedAdForce(int from) {
        // Each branch removes index 0 without checking size, so callers must ensure the named
        // lists are not empty, or remove throws. Sources 1 and 2 also reset database show counts.
        if (from == 1) {
            firstUsedAds.remove(0);
            resetShow5TimeAdCount();
        } else if (from == 2) {
            secondUsedAds.remove(0);
            resetShow5TimeAdCount();
        } else if (from == 3) {
            firstUsedAds.remove(0);
            secondUsedAds.remove(0);
        } else if (from == 4) {
            thirdUsedAds.clear();
        }
    }

    /**
     * 将数据库中已达展示上限的广告展示次数重置为0
     */
    public void resetShow5TimeAdCount() {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Every record returned has its count set to 0, and the batch is written back in
                // one update call.
                List<AggAd> aggAdlist = AdDatabase.getInstance().findShow5TimeAd();
                if (aggAdlist != null && aggAdlist.size() > 0) {
                    for (AggAd aggAd : aggAdlist) {
                        aggAd.setShowCount(0);
                    }
                    AdDatabase.getInstance().updateAggAdList(aggAdlist);
                }
            }
        });
    }

    public void removeTransit(List<AggAd> adTransits) {
        if (adTransits.size() > 0) {
            for (AggAd aggAd : adTransits) {
                // Removal uses AggAd equality against the stored clones; ads not in the source 2
                // list are ignored.
                secondUsedAds.remove(aggAd);
            }
        }
    }

    /**
     * 判断应用是否安装的通用方法
     */
    private boolean isPackageInstalled(String packagename) {
        if (TextUtils.isEmpty(packagename)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which the catch turns into false.
            packageInfo = packageManager.getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }
}
