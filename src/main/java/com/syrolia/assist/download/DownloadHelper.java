/*
 * Gives the app one shared RxDownload instance, created lazily with fixed limits of three and a
 * default save directory, plus two background jobs over its download records. getDownloadingApps
 * sorts every record: stale self-updates and hot-upgrade leftovers are deleted, newer versions of
 * this app are hidden, records for other apps installed at a version that does not compare as
 * older are restamped, and the rest are counted and the count posted on the Bus.
 * DeleteNoFilePathRecord removes records whose saved file no longer exists. Both obtain the
 * instance through getRxDownLoad, so no earlier setup call is needed.
 */
package com.syrolia.assist.download;

import android.content.Context;
import android.text.TextUtils;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.util.AppUtil;
import com.seldeno.next.util.AppUtil2;
import com.syrolia.assist.download.bean.DownloadItem;
import com.syrolia.assist.utils.FileUtils;
import com.syrolia.assist.utils.MobileAppUtil;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @des 下载apk的帮助类
 */
public class DownloadHelper {

    /**
     * volatile lets the unsynchronized first check in getRxDownLoad see a fully built instance
     * published by another thread.
     */
    private static volatile RxDownload rxDownload = null;

    private static final Object rxDownloadLock = new Object();

    /**
     * Ends with a separator so a file name can be concatenated straight onto it.
     */
    public static final String APP_DOWNLOAD_DIR= FileUtils.PATH.PATH_APP_DOWNLOAD +"AggMarketDownload"+File.separator;

    /**
     * 初始化后的句柄，可用于未来操作后台下载
     */
    public static RxDownload getRxDownLoad() {

        if (rxDownload == null) {
            synchronized (rxDownloadLock) {
                // The second check inside the lock stops two threads that both passed the first
                // check from building two instances.
                if (rxDownload == null) {
                    //默认最大允许进行下载
                    rxDownload = RxDownload
                            .getInstance(MobileAppUtil.getContext())
                            .maxThread(3)
                            .maxDownloadNumber(3)
                            .maxRetryCount(3)
                            .setDefaultSavePath(APP_DOWNLOAD_DIR);
                }
            }
        }

        return rxDownload;
    }

    /**
     * Runs asynchronously and returns nothing; the only output is an app_total_download_item_event
     * carrying the number of listed items.
     */
    public static void getDownloadingApps(final Context context) {
        DownloadHelper.getRxDownLoad()
                .getTotalDownloadRecords()
                .map(new Function<List<DownloadRecord>, List<DownloadItem>>() {
                    @Override
                    public List<DownloadItem> apply(List<DownloadRecord> records) throws Exception {

                        List<DownloadItem> items = new ArrayList<>();
                        for (DownloadRecord record : records) {
                            // Branch order matters: a record for this app's own package is first
                            // tested for being stale, and only when its version code is higher
                            // than the installed one does it fall through to the skip branch. For
                            // example, installed code 12 with record code 12 deletes the record,
                            // while record code 13 is skipped.
                            if ("Patch.zip".equals(record.getSaveName())
                                    || ("source_for_hot_upgrade").contentEquals(record.getSource())
                                    || (!TextUtils.isEmpty(record.getPackName())
                                    && record.getPackName().equals(AppUtil2.getPackageName())
                                    && Integer.valueOf(AppUtil.getAppVersionCode()) >= Integer.valueOf(record.getVersionCode()))) {
                                // The delete is subscribed without waiting for or handling its
                                // result, and the record is left out of the list.
                                DownloadHelper.getRxDownLoad().deleteServiceDownload(record.getUrl(), true).subscribe();
                            } else if (!TextUtils.isEmpty(record.getPackName())
                                    && record.getPackName().equals(AppUtil2.getPackageName())) {
                                //本应用的新版本记录不计入列表
                                continue;
                            } else if(!TextUtils.isEmpty(record.getPackName())
                                    && !record.getPackName().equals(AppUtil2.getPackageName())
                                    && (AppUtil.isAppInstall(record.getPackName())
                                    && (AppUtil.compareVersion(record.getVersionName(),
                                    AppUtil.getInstalledApkVersionName(AppUtil2.getContext(), record.getPackName()))) != 1)){
                                //已安装且版本不低于下载版本的记录改为一个状态码，只用来区分，不做其他意义
                                DownloadHelper.getRxDownLoad().updateRecordByPackName(record.getPackName(),9998);
                            }else {
                                // Reached for records with an empty package name, or for another
                                // app that is not installed or whose compareVersion result is
                                // exactly 1; only these count toward the posted total.
                                DownloadItem item = new DownloadItem();
                                item.record = record;
                                items.add(item);
                            }
                        }
                        return items;
                    }
                })
                .compose(RxSchedulers.<List<DownloadItem>>io_main())
                .subscribeWith(new RxSubscriber<List<DownloadItem>>(context, false) {
                    @Override
                    protected void _onNext(List<DownloadItem> allDownloadingList) {
                        postTotalDownloadCount(allDownloadingList);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors are only logged, so no event is posted when loading or sorting
                        // fails.
                        LogUtils.e("lin", "message-->>" + message);
                    }

                    protected void postTotalDownloadCount(List<DownloadItem> allDownloadingList) {
                        Bus.post("app_total_download_item_event", allDownloadingList.size());
                    }
                });
    }

    /**
     * Fire-and-forget sweep on the io scheduler. The path is savePath joined to saveName with no
     * separator added, so it names the right file only when savePath already ends with one.
     */
    public static void DeleteNoFilePathRecord() {
        DownloadHelper.getRxDownLoad()
                .getTotalDownloadRecords()
                .compose(RxSchedulers.<List<DownloadRecord>>io())
                .map(new Function<List<DownloadRecord>, List<DownloadItem>>() {
                    @Override
                    public List<DownloadItem> apply(List<DownloadRecord> records) throws Exception {
                        for (DownloadRecord record : records) {
                            File file = new File(record.getSavePath() + record.getSaveName());
                            if (!file.exists()) {
                                LogUtils.e("lin", record.getSaveName() + "文件已被删除,从数据库中删除此下载 ");
                                // Deleted through the same call getDownloadingApps uses,
                                // subscribed without waiting for its result.
                                DownloadHelper.getRxDownLoad().deleteServiceDownload(record.getUrl(), true).subscribe();
                            }
                        }
                        // The empty list only satisfies the map signature; the subscribe below
                        // ignores it.
                        return new ArrayList<>();
                    }
                })
                .compose(RxSchedulers.<List<DownloadItem>>io())
                .subscribe();

    }
}
