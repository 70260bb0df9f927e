/*
 * Scans a messaging app's folders on external storage for files that can be cleaned, sorting each
 * file into one of the shared static MobileWxEasyInfo buckets by a type number, and reports
 * progress through a listener and app broadcasts. startScanWxGarbage builds one list of paths per
 * type from MobileWxSpecialDataUtil.scanFilePathDb, expanding a placeholder once for each
 * 32-character account folder, and hands each type to its own task on a shared thread pool. Each
 * task walks its paths through wxFileScan and dealWxFile, which buffer matches in a bucket's temp
 * list; addToTempList and merg2MainList move them into the main list whenever a polling task
 * raises the merge flag. When a type ends, dealOnOneTypeScanFinish marks it finished, and two
 * synchronized checks decide when the basic group, the deep group and then the whole scan are
 * done. The static stopScan flag halts every task, and each task records the file it stopped at,
 * so a restart within three minutes can resume from the kept path map.
 */
package com.syrolia.assist.utils;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.blankj.utilcode.util.LogUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.broadcast.MobileWxNotifyRefrshReceiver;
import com.syrolia.assist.clear.bean.MobileWxEasyInfo;
import com.syrolia.assist.clear.bean.MobileWxItemInfo;
import com.syrolia.assist.clear.bean.WxAndQqScanPathInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Used as a single instance from getInstance, but the buckets, stopScan and wxScaning are static,
 * so every caller and every pool task reads and writes the same state. The four basic buckets
 * (garbage, friends, other cache and received emoji) take their checked state from PrefsUtil when
 * the class loads, defaulting to true, while the others start unchecked. In dealWxFile, only
 * checked buckets collect a selected size and count.
 */
public class MobileWxSpecialScanUtil {

    /**
     * Set at the start of a scan and cleared by stopScan(), by stopRefreshWxHomeUi, or by the
     * polling task in refleshDataAtTime once both groups finish; isScanning returns it.
     */
    public static boolean wxScaning = false;                 //  是否正在微信清理
    public static long easyTotalSize = 0;                    //  微信基本清理的总大小
    /**
     * Set once garbage, friends, other cache and received emoji are all finished, either by
     * easyCleanScanFinish or by stopRefreshWxHomeUi, and reset to false by every
     * startScanWxGarbage call. The refleshDataAtTime polling task loops until this flag and
     * deepCleanScanFinish are both true.
     */
    public boolean easyCleanScanFinish;                      //  微信基本清理的扫描是否完成
    /**
     * Set when all seven deep buckets (download, both camera buckets, voice, collected emoji,
     * video and chat pictures) are finished; see deepCleanScanFinish().
     */
    public boolean deepCleanScanFinish;                      //  微信深度清理的扫描是否完成
    /**
     * Written when the whole scan completes and when stopScan() is called; startScanWxGarbage
     * reuses scanPathMap only if fewer than 180000 ms (three minutes) have passed since then.
     */
    private long lastScanTime = 0;                           //  记录上次扫描时间
    /**
     * Shared by one task per scan type and by the two polling tasks from changeHomeNum and
     * refleshDataAtTime. It is never shut down here, so its threads are reused across scans; once
     * more than 20 tasks are running, the rest wait in the queue.
     */
    private ExecutorService mScanExecutor = Executors.newFixedThreadPool(20);
    /***********************************  微信深度清理的      视频缓存              ******************************************************************/
    public static MobileWxEasyInfo easyVideoInfo = new MobileWxEasyInfo(6, false);
    /***********************************  微信深度清理的      图片缓存                ******************************************************************/
    public static MobileWxEasyInfo easyChatPicInfo = new MobileWxEasyInfo(5, false);

    /***********************************  微信深度清理的      收藏表情                 ******************************************************************/
    public static MobileWxEasyInfo easyCollectEmojiInfo = new MobileWxEasyInfo(7, false);
    /***********************************  微信深度清理的    聊天语音                  ******************************************************************/
    public static MobileWxEasyInfo easyChatTalkInfo = new MobileWxEasyInfo(8, false);
    /***********************************  微信深度清理的         相机照片               ******************************************************************/
    public static MobileWxEasyInfo easyCameraSaveInfo = new MobileWxEasyInfo(9, false);
    /***********************************  微信深度清理的     相机视频                 ******************************************************************/
    public static MobileWxEasyInfo easyCameraSaveMp4Info = new MobileWxEasyInfo(11, false);
    /***********************************  微信深度清理的      下载           ******************************************************************/
    public static MobileWxEasyInfo easyDownloadInfo = new MobileWxEasyInfo(10, false);
    /***********************************  微信基本清理的       朋友缓存                ******************************************************************/
    public static MobileWxEasyInfo easyFriendInfo = new MobileWxEasyInfo(4, PrefsUtil.getInstance().getBoolean("mobile_wx_friends_cache_checked", true));
    /***********************************  微信基本清理的        其它缓存                ******************************************************************/
    public static MobileWxEasyInfo easyOtherCache = new MobileWxEasyInfo(3, PrefsUtil.getInstance().getBoolean("mobile_wx_other_cache_checked", true));
    /***********************************  微信基本清理的       垃圾文件                   ******************************************************************/
    public static MobileWxEasyInfo easyGarbageInfo = new MobileWxEasyInfo(1, PrefsUtil.getInstance().getBoolean("mobile_wx_garbage_files_checked", true));

    /***********************************  微信基本清理的       表情缓存                ******************************************************************/
    public static MobileWxEasyInfo easyReceiveEmojiInfo = new MobileWxEasyInfo(2, PrefsUtil.getInstance().getBoolean("mobile_wx_face_cache_checked", true));
    /***********************************  微信基本清理的     一周内聊天表情                ******************************************************************/
    public static MobileWxEasyInfo faceOneWeek = new MobileWxEasyInfo(20, false);
    /***********************************  微信基本清理的        一周前聊天表情               ******************************************************************/
    public static MobileWxEasyInfo faceBeforeWeek = new MobileWxEasyInfo(21, false);

    /**
     * Read only in dealWxFile for type 7: when it is "finishActivity" or "bigGarbageFragment",
     * emoji files without a cover are dropped instead of being counted as received emoji.
     */
    private String mComeFrom;   //记录扫描来自哪个页面，用着多种情况下扫描类型的使用
    /**
     * Callback for basic-group completion and for home-count refreshes. It is read by pool threads
     * and cleared by destoryListener, which is why easyCleanScanFinish copies it to a local before
     * the null check.
     */
    private wxScanListener listener;
    /**
     * Maps a type number to the top-level paths of that type still left to scan. It lives as long
     * as the singleton, and startScanAllOneType removes each path once it is fully scanned, so
     * after a stop the map holds only the unfinished paths and paths that were missing on disk.
     */
    HashMap<Integer, List<WxAndQqScanPathInfo>> scanPathMap = new HashMap<>();
    /**
     * Static stop flag polled by every scan loop and by both polling tasks; startScanWxGarbage
     * clears it and stopScan() sets it.
     */
    public static boolean stopScan = false;

    private MobileWxSpecialScanUtil() {
    }

    public static MobileWxSpecialScanUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first loaded, that is on the first
     * getInstance call, and JVM class initialization makes that happen exactly once.
     */
    private static class InstanceHolder {
        private static final MobileWxSpecialScanUtil INSTANCE = new MobileWxSpecialScanUtil();
    }

    /**
     * Entry point for a scan: resets the flags, then either resumes from scanPathMap or rebuilds
     * the path lists from scratch. Directory listing and path grouping run on the caller's thread;
     * only the per-type scanning and the polling run on mScanExecutor. comeFrom is kept for
     * dealWxFile, and the new listener replaces any earlier one.
     */
    public void startScanWxGarbage(String comeFrom, wxScanListener listener) {
        try {
            mComeFrom = comeFrom;
            this.listener = listener;
            stopScan = false;
            wxScaning = true;
            easyTotalSize = 0;
            easyCleanScanFinish = false;
            deepCleanScanFinish = false;

            // Resume path, taken within three minutes of the last completion or stop when the map
            // still has keys. The buckets are not reset, so their totals and lists carry over, and
            // each type task continues with the paths left in its list. Finished flags are not
            // reset here either; setAllTypeUnFinish does that. A type whose list is already empty
            // is reported as 100 and finished at once in startScanAllOneType.
            if (System.currentTimeMillis() - lastScanTime < 180000L && scanPathMap != null && scanPathMap.keySet() != null && scanPathMap.keySet().size() > 0) {
                //取缓存数据
                changeHomeNum(true);
                // Passing true makes both polling loops run without their sleeps.
                refleshDataAtTime(true);
                for (int key : scanPathMap.keySet()) {
                    startScanAllOneType(key, scanPathMap.get(key));
                }
                return;
            }

            /*************************  首次进入微信清理时重置所有可变数据   *************************/
            faceOneWeek.reDataInfo();
            faceBeforeWeek.reDataInfo();

            // Fresh scan: every bucket except easyOtherCache is passed to reDataInfo here.
            easyGarbageInfo.reDataInfo();
            easyReceiveEmojiInfo.reDataInfo();
            easyFriendInfo.reDataInfo();
            easyChatPicInfo.reDataInfo();
            easyVideoInfo.reDataInfo();
            easyCollectEmojiInfo.reDataInfo();
            easyChatTalkInfo.reDataInfo();
            easyCameraSaveInfo.reDataInfo();
            easyCameraSaveMp4Info.reDataInfo();
            easyDownloadInfo.reDataInfo();

            // Collects the distinct names of 32-character entries from both storage roots; these
            // names replace the placeholder in the configured paths below.
            List<String> idListTemp = new ArrayList<String>();
            File file = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg");
            File fileTemp = new File(Environment.getExternalStorageDirectory() + "/android/data/com.tencent.mm/micromsg");
            LogUtils.i("Kestrel:Class name = MobileWxSpecialScanUtil ,methodname = startScanWxGarbage ,111");
            // Neither root exists: every bucket is marked finished and the listener is told at
            // once, on the caller's thread, without starting any task and without the all-data
            // broadcast.
            if (!file.exists() && !fileTemp.exists()) {
                LogUtils.i("Kestrel:Class name = MobileWxSpecialScanUtil ,methodname = startScanWxGarbage ,666");
                stopRefreshWxHomeUi();
                if (listener != null) {
                    listener.wxEasyScanFinish();
                }
            } else {
                if (file.exists()) {
                    File[] childFiles = file.listFiles();
                    if (childFiles != null) {
                        for (int i = 0; i < childFiles.length; i++) {
                            // Only entries whose name is exactly 32 characters long are taken;
                            // other folders at this level are ignored.
                            if (childFiles[i].getName().length() == 32) {
                                idListTemp.add(childFiles[i].getName());
                            }
                        }
                    }
                }
                if (fileTemp.exists()) {
                    File[] childFiles = fileTemp.listFiles();
                    if (childFiles != null && childFiles.length > 0) {
                        for (int i = 0; i < childFiles.length; i++) {
                            if (childFiles[i].getName().length() == 32) {
                                // A linear search, so that a name present under both roots is
                                // added only once; for example, A and B under the first root and B
                                // and C under the second give [A, B, C].
                                boolean flg = false;
                                if (idListTemp.size() > 0) {
                                    for (int j = 0; j < idListTemp.size(); j++) {
                                        if (idListTemp.get(j) != null) {
                                            if (idListTemp.get(j).equals(childFiles[i].getName())) {
                                                flg = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (!flg) {
                                    idListTemp.add(childFiles[i].getName());
                                }
                            }
                        }
                    }
                }

                // Configured scan entries, each a type number and a path that is later appended to
                // the external storage directory and may contain the "ssssss" placeholder.
                List<WxAndQqScanPathInfo> listTemp = MobileWxSpecialDataUtil.scanFilePathDb();
                LogUtils.i("Kestrel:Class name = MobileWxSpecialScanUtil ,methodname = startScanWxGarbage ,222");

                // 将路径中的占位符替换为每个账号目录名
                for (int i = 0; i < listTemp.size(); i++) {
                    if (listTemp.get(i).getFilePath().contains("ssssss")) {
                        if (idListTemp.size() > 0) {
                            for (String idName : idListTemp) {
                                String realFilePath = listTemp.get(i).getFilePath().replace("ssssss", idName);
                                listTemp.add(new WxAndQqScanPathInfo(listTemp.get(i).getType(), realFilePath));
                            }
                            // The expanded copies are appended at the end, then the original is
                            // removed and i is stepped back so the entry that slid into slot i is
                            // not skipped; the loop reaches the copies later and leaves them
                            // unchanged. With ids A and B, "/x/ssssss/y" becomes "/x/A/y" and
                            // "/x/B/y". With no ids, the placeholder entry stays as it is.
                            listTemp.remove(i);
                            i--;
                        }
                    }
                }
                LogUtils.i("Kestrel:Class name = MobileWxSpecialScanUtil ,methodname = startScanWxGarbage ,333");

                // No configured paths: handled the same way as the missing-root case, in the else
                // branch.
                if (listTemp.size() > 0) {
                    // Both polling tasks start before grouping, and only if no stop arrived during
                    // the listing.
                    if(!stopScan){
                        changeHomeNum(false);     //刚扫描进入时统计，使其立即显示效果
                        refleshDataAtTime(false); //循环刷新，统计扫描文件的数量及其大小
                    }
                    List<List<WxAndQqScanPathInfo>> listTempRe = new ArrayList<List<WxAndQqScanPathInfo>>();
                    // Groups the flat list by type: each pass takes the first entry and pulls out
                    // every later entry with the same type, stepping i back after each removal.
                    // Types [1, 5, 1, 3] give [[1, 1], [5], [3]], one list per type. A stop during
                    // grouping returns without starting any type task, although the polling tasks
                    // are already running.
                    while (listTemp.size() > 0) {
                        if(stopScan){
                            return;
                        }
                        List<WxAndQqScanPathInfo> listItem = new ArrayList<WxAndQqScanPathInfo>();
                        listItem.add(listTemp.get(0));
                        listTemp.remove(0);
                        if (listTemp.size() > 0) {
                            for (int i = 0; i < listTemp.size(); i++) {
                                if (listTemp.get(i).getType() == listItem.get(0).getType()) {
                                    listItem.add(listTemp.get(i));
                                    listTemp.remove(i);
                                    i--;
                                }
                            }
                        }
                        listTempRe.add(listItem);
                    }
                    if(stopScan){
                        return;
                    }
                    if (listTempRe.size() > 0) {
                        while (listTempRe.size() > 0) {
                            List<WxAndQqScanPathInfo> listItem = listTempRe.get(0);
                            List<WxAndQqScanPathInfo> listItemRe = new ArrayList<WxAndQqScanPathInfo>();
                            listTempRe.remove(0);
                            for (WxAndQqScanPathInfo info : listItem) {
                                // Each configured path is replaced by its direct children as
                                // absolute paths, so progress in startScanAllOneType advances per
                                // child; a path with children a, b and c gives three entries of
                                // that type.
                                File f = new File(Environment.getExternalStorageDirectory() + info.getFilePath());
                                if (f.exists()) {
                                    File files[] = f.listFiles();
                                    if (files != null) {
                                        for (File f1 : files) {
                                            listItemRe.add(new WxAndQqScanPathInfo(info.getType(), f1.getAbsolutePath()));
                                        }
                                    }
                                }
                            }
                            // When none of the group's paths has children, the first configured
                            // entry is kept unchanged, still storage-relative, so the type still
                            // gets a list, a task and a finish call even if nothing on disk
                            // matches.
                            if (listItemRe.size() == 0) {
                                listItemRe.add(listItem.get(0));
                            }
                            // Keyed by type; grouping made each type appear only once, so put
                            // never combines two lists. Entries from an earlier run under other
                            // keys stay in the map and are scanned again below.
                            scanPathMap.put(listItemRe.get(0).getType(), listItemRe);
                        }

                        // One executor task per type; the tasks run concurrently and share the
                        // static buckets.
                        for (int key : scanPathMap.keySet()) {
                            startScanAllOneType(key, scanPathMap.get(key));
                        }
                    }
                } else {
                    LogUtils.i("Kestrel:Class name = MobileWxSpecialScanUtil ,methodname = startScanWxGarbage ,555");
                    stopRefreshWxHomeUi();
                    if (listener != null) {
                        listener.wxEasyScanFinish();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans one type's top-level paths on the pool. Each existing path is walked, directories
     * through wxFileScan and files through dealWxFile, and then removed from the list so a resumed
     * scan skips it. On a stop before a path, that path is stored as the resume marker; on a stop
     * after a walk, the task returns without removing the path or finishing the type. The type is
     * finished through dealOnOneTypeScanFinish only when the loop ends without a stop.
     */
    private void startScanAllOneType(final int type, final List<WxAndQqScanPathInfo> list) {
        mScanExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    int count = 0;
                    // Iterates the map's own list, so iterator.remove shrinks the scanPathMap
                    // entry in place.
                    for (Iterator<WxAndQqScanPathInfo> iterator = list.iterator(); iterator.hasNext(); ) {
                        try {
                            WxAndQqScanPathInfo info = iterator.next();
                            if (info != null && !TextUtils.isEmpty(info.getFilePath())) {
                                File file = new File(info.getFilePath());
                                if (file.exists()) {
                                    if (stopScan) {
                                        setItemLastScan(type, file);
                                        return;
                                    }
                                    count++;
                                    if (file.isDirectory()) {
                                        wxFileScan(file, type);
                                    } else {
                                        dealWxFile(file, type);
                                    }
                                    if (stopScan) {
                                        return;
                                    }
                                    // Progress counts only paths that exist: with size 4, the
                                    // third existing path gives 3 * 100 / 4 = 75. Missing paths
                                    // stay in the list and are never counted, so progress can stay
                                    // below 100 while the type still finishes.
                                    setItemProgress(type, count * 100 / size);
                                    iterator.remove();
                                }
                            }
                        } catch (Throwable e) {
                            // A failure on one path is printed and the loop moves on to the next
                            // path; the failed path stays in the list.
                            e.printStackTrace();
                        }
                    }
                    if (!stopScan) {
                        dealOnOneTypeScanFinish(type);
                    }
                } else {
                    // Empty list, as when a fully scanned type is resumed: reported as 100 and
                    // finished straight away.
                    setItemProgress(type, 100);
                    dealOnOneTypeScanFinish(type);
                }

            }
        });
    }

    // type 为 MobileWxEasyInfo 的类型编号
    private void setItemProgress(int type, int process) {
        // Maps a type number to the buckets whose progress it drives: type 2 also updates
        // collected emoji, type 5 also updates the two face-by-week buckets, and type 9 updates
        // both camera buckets. Types 3 and 7 have no case, so their progress is never set here.
        switch (type) {
            case 1:
                easyGarbageInfo.setProgress(process);
                break;
            case 4:
                easyFriendInfo.setProgress(process);
                break;
            case 2:
                easyReceiveEmojiInfo.setProgress(process);
                easyCollectEmojiInfo.setProgress(process);
                break;
            case 5:
                easyChatPicInfo.setProgress(process);
                faceOneWeek.setProgress(process);
                faceBeforeWeek.setProgress(process);
                break;
            case 6:
                easyVideoInfo.setProgress(process);
                break;
            case 8:
                easyChatTalkInfo.setProgress(process);
                break;
            case 9:
                easyCameraSaveInfo.setProgress(process);
                easyCameraSaveMp4Info.setProgress(process);
                break;
            case 10:
                easyDownloadInfo.setProgress(process);
                break;
        }
    }

    /**
     * Finishing step for one type: merges the bucket's temp list into its main list, marks the
     * bucket finished and lets the group check decide whether its group, and then the whole scan,
     * is complete. The per-type broadcast at the end goes out for every type, including numbers
     * without a case, so type 5 sends two broadcasts.
     */
    private void dealOnOneTypeScanFinish(int type) {

        ALog.i("Kestrel:Class name = MobileWxSpecialScanUtil ,methodname = dealOnOneTypeScanFinish ,type = " + type);
        switch (type) {
            case 1:
                merg2MainList(easyGarbageInfo);
                easyGarbageInfo.setFinished(true);
                easyCleanScanFinish();
                break;
            case 4:
                merg2MainList(easyFriendInfo);
                easyFriendInfo.setFinished(true);
                easyCleanScanFinish();
                break;
            case 2:
                merg2MainList(easyReceiveEmojiInfo);
                easyReceiveEmojiInfo.setFinished(true);
                easyCleanScanFinish();
                break;
            case 3:
                merg2MainList(easyOtherCache);
                easyOtherCache.setFinished(true);
                easyCleanScanFinish();
                break;
            case 5:
                merg2MainList(easyChatPicInfo);
                easyChatPicInfo.setFinished(true);
                deepCleanScanFinish();
                MobileManagerApplication.getInstance().sendBroadcast(new Intent().setAction(MobileWxNotifyRefrshReceiver.WX_REFRESH_ACTION).putExtra("clean_data", 5));
                break;
            case 6:
                merg2MainList(easyVideoInfo);
                easyVideoInfo.setFinished(true);
                deepCleanScanFinish();
                break;
            case 7:
                merg2MainList(easyCollectEmojiInfo);
                easyCollectEmojiInfo.setFinished(true);
                deepCleanScanFinish();
                // Type 7 also fills received emoji in dealWxFile, so when type 7 ends, received
                // emoji is closed as well if it was still open; that easyCleanScanFinish call can
                // complete the basic group.
                if (!easyReceiveEmojiInfo.isFinished()) {
                    merg2MainList(easyReceiveEmojiInfo);
                    easyReceiveEmojiInfo.setFinished(true);
                    easyCleanScanFinish();
                }
                break;
            case 8:
                merg2MainList(easyChatTalkInfo);
                easyChatTalkInfo.setFinished(true);
                deepCleanScanFinish();
                break;
            case 9:
                // Type 9 fills both camera buckets, so both are merged and finished together.
                merg2MainList(easyCameraSaveInfo);
                merg2MainList(easyCameraSaveMp4Info);
                easyCameraSaveInfo.setFinished(true);
                easyCameraSaveMp4Info.setFinished(true);
                deepCleanScanFinish();
                break;
            case 10:
                merg2MainList(easyDownloadInfo);
                easyDownloadInfo.setFinished(true);
                deepCleanScanFinish();
                break;

        }
        MobileManagerApplication.getInstance().sendBroadcast(new Intent().setAction(MobileWxNotifyRefrshReceiver.WX_REFRESH_ACTION).putExtra("clean_data", type));    //通知刷新该类型的UI

    }

    /**
     * Recursive walk of one directory for one type. An empty directory, or one holding only a
     * .nomedia file (name compared case-insensitively), is passed to FileUtils.deleteFileAndFolder
     * and not scanned further, and errors from that step are swallowed. A null listing returns
     * without doing anything.
     */
    private void wxFileScan(File file, int type) {
        if (file == null) {
            return;
        }
        if (stopScan) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        try {
            if (files.length == 0) {
                FileUtils.deleteFileAndFolder(file);
                return;
            } else if (files.length == 1 && ".nomedia".equals(files[0].getName().toLowerCase())) {
                FileUtils.deleteFileAndFolder(files[0]);
                FileUtils.deleteFileAndFolder(file);
                return;
            }
        } catch (Throwable e) {
        }

        for (File fi : files) {
            // On a stop, the child about to be handled is stored as the marker. As the recursion
            // unwinds, each enclosing loop that still has a child left stores its next child in
            // turn, so the marker that remains is the one set by the outermost level that still
            // had children.
            if (stopScan) {
                setItemLastScan(type, fi);
                return;
            }
            // Resume skip. While a marker is set, a directory whose path is not contained in the
            // marker path has all its children skipped, while inside an ancestor of the marker the
            // walk goes on. Reaching the marker directory itself clears the marker and skips the
            // current child with continue. For example, with marker /r/d2, the children of /r/d1
            // are skipped and counting starts again inside /r/d2.
            if (getItemLastScan(type) != null) {
                if (getItemLastScan(type).getAbsolutePath().contains(file.getAbsolutePath())) {
                    if (file.getAbsolutePath().equals(getItemLastScan(type).getAbsolutePath())) {
                        ALog.i("Kestrel:Class name = MobileWxSpecialScanUtil ,methodname = wxFileScan ,-408--" + file.getAbsolutePath());
                        setItemLastScan(type, null);
                        continue;
                    }
                } else {
                    continue;
                }
            }

            if (fi != null) {
                if (fi.isDirectory()) {
                    wxFileScan(fi, type);
                } else {
                    dealWxFile(fi, type);
                }
            }

        }

    }

    /**
     * Classifies one file for a type and adds it to a bucket's totals and temp list. While a
     * marker is set, every file is dropped; the file equal to the marker clears it and is not
     * counted itself, so counting restarts with the next file. Files named exactly .nomedia and
     * files under 5 bytes are ignored. Each item gets its type, file, size and a day value from
     * TimeUtils.changeTimeToDay of its last-modified time.
     */
    private void dealWxFile(File file, int type) {
        if (getItemLastScan(type) != null) {
            if (file.getAbsolutePath().equals(getItemLastScan(type).getAbsolutePath())) {
                ALog.i("Kestrel:Class name = MobileWxSpecialScanUtil ,methodname = dealWxFile ,-469--" + file.getAbsolutePath());
                setItemLastScan(type, null);
            }
            return;
        }
        if (".nomedia".equals(file.getName()) || file.length() < 5) {
            return;
        }
        if (file != null && file.exists()) {
            MobileWxItemInfo info = new MobileWxItemInfo();
            info.setFileType(type);
            info.setFile(file);
            info.setDays(TimeUtils.changeTimeToDay(info.getFile().lastModified()));
            info.setFileSize(file.length());
            // Only garbage, other cache, friends and received emoji (through type 7) add to the
            // selected size and count, and only when the bucket is checked; the deep-clean buckets
            // count totals only. There is no case for type 2, so files under type 2 paths add
            // nothing here.
            switch (type) {
                case 1:
                    easyGarbageInfo.setTotalSize(easyGarbageInfo.getTotalSize() + info.getFileSize());
                    easyGarbageInfo.setTotalNum(easyGarbageInfo.getTotalNum() + 1);
                    if (easyGarbageInfo.isChecked()) {
                        info.setChecked(true);
                        easyGarbageInfo.setSelectSize(easyGarbageInfo.getSelectSize() + info.getFileSize());
                        easyGarbageInfo.setSelectNum(easyGarbageInfo.getSelectNum() + 1);
                    }
                    // For garbage items, the day value from the last-modified time is replaced
                    // with changeTimeToDay(0).
                    info.setDays(TimeUtils.changeTimeToDay(0));
                    addToTempList(easyGarbageInfo, info);
                    return;
                case 7:
                    // A file ending in _cover, or one for which the same path plus "_cover"
                    // exists, counts as a collected emoji; for example, both a and a_cover land
                    // there.
                    if (file.getAbsolutePath().endsWith("_cover") || new File(file.getAbsolutePath() + "_cover").exists()) {
                        easyCollectEmojiInfo.setTotalSize(easyCollectEmojiInfo.getTotalSize() + info.getFileSize());
                        easyCollectEmojiInfo.setTotalNum(easyCollectEmojiInfo.getTotalNum() + 1);
                        addToTempList(easyCollectEmojiInfo, info);
                        return;
                    } else {
                        if ("finishActivity".equals(mComeFrom) || "bigGarbageFragment".equals(mComeFrom)) {

                            return;
                        }
                        // Other emoji files go to received emoji, with selection, until that
                        // bucket is marked finished; after that they go to collected emoji without
                        // selection.
                        if (!easyReceiveEmojiInfo.isFinished()) {
                            easyReceiveEmojiInfo.setTotalNum(easyReceiveEmojiInfo.getTotalNum() + 1);
                            easyReceiveEmojiInfo.setTotalSize(easyReceiveEmojiInfo.getTotalSize() + info.getFileSize());
                            if (easyReceiveEmojiInfo.isChecked()) {
                                info.setChecked(true);
                                easyReceiveEmojiInfo.setSelectNum(easyReceiveEmojiInfo.getSelectNum() + 1);
                                easyReceiveEmojiInfo.setSelectSize(easyReceiveEmojiInfo.getSelectSize() + info.getFileSize());
                            }
                            addToTempList(easyReceiveEmojiInfo, info);
                            return;
                        } else {
                            easyCollectEmojiInfo.setTotalNum(easyCollectEmojiInfo.getTotalNum() + 1);
                            easyCollectEmojiInfo.setTotalSize(easyCollectEmojiInfo.getTotalSize() + info.getFileSize());
                            addToTempList(easyCollectEmojiInfo, info);
                        }
                    }
                    return;

                case 5:
                    // Files ending in _hevc are passed to FileUtils.deleteFileAndFolder instead of
                    // being counted.
                    if (file.getName().endsWith("_hevc")) {
                        FileUtils.deleteFileAndFolder(file);
                        return;
                    }
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                        easyChatPicInfo.setTotalSize(easyChatPicInfo.getTotalSize() + info.getFileSize());
                        easyChatPicInfo.setTotalNum(easyChatPicInfo.getTotalNum() + 1);
                        addToTempList(easyChatPicInfo, info);
                        return;
                    }
                    // Thumbnail pairs are counted only once. A th_ name ending in hd is skipped
                    // when the full image exists: /d/th_abchd loses "hd", then "th_", to become
                    // /d/abc, and is skipped if /d/abc.jpg or /d/abc.png exists. Any other file is
                    // skipped when its path plus "hd" exists, or when its path with "th_" removed,
                    // plus .jpg or .png, exists. The replace acts on the whole absolute path.
                    if (file.getName().startsWith("th_") && file.getName().endsWith("hd")) {
                        String tepPath = file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - 2).replace("th_", "");
                        if (new File(tepPath + ".jpg").exists() || new File(tepPath + ".png").exists()) {
                            return;
                        }
                    } else {
                        File tepFile = new File(file.getAbsolutePath() + "hd");
                        if (tepFile.exists()) {
                            return;
                        }
                        String tepPath = file.getAbsolutePath().replace("th_", "");
                        if (new File(tepPath + ".jpg").exists() || new File(tepPath + ".png").exists()) {
                            return;
                        }
                    }
                    easyChatPicInfo.setTotalSize(easyChatPicInfo.getTotalSize() + info.getFileSize());
                    easyChatPicInfo.setTotalNum(easyChatPicInfo.getTotalNum() + 1);
                    addToTempList(easyChatPicInfo, info);
                    return;

                case 3:
                    easyOtherCache.setTotalNum(easyOtherCache.getTotalNum() + 1);
                    easyOtherCache.setTotalSize(easyOtherCache.getTotalSize() + info.getFileSize());
                    if (easyOtherCache.isChecked()) {
                        info.setChecked(true);
                        easyOtherCache.setSelectNum(easyOtherCache.getSelectNum() + 1);
                        easyOtherCache.setSelectSize(easyOtherCache.getSelectSize() + info.getFileSize());
                    }
                    addToTempList(easyOtherCache, info);
                    return;

                case 10:
                    easyDownloadInfo.setTotalSize(easyDownloadInfo.getTotalSize() + info.getFileSize());
                    easyDownloadInfo.setTotalNum(easyDownloadInfo.getTotalNum() + 1);
                    addToTempList(easyDownloadInfo, info);
                    return;

                case 4:
                    // Friend-feed files: snstblur_src_ files are passed to
                    // FileUtils.deleteFileAndFolder. A snst_ file is skipped if its snsu_ or snsb_
                    // twin exists, and a snsu_ file is skipped if its snsb_ twin exists, so of
                    // /d/snst_1, /d/snsu_1 and /d/snsb_1 only snsb_1 is counted.
                    if (file.getName().startsWith("snstblur_src_")) {
                        FileUtils.deleteFileAndFolder(file);
                        return;
                    } else if (file.getName().startsWith("snst_")) {
                        File standFile = new File(file.getAbsolutePath().replace("snst_", "snsu_"));
                        if (standFile.exists()) {
                            return;
                        }
                        standFile = new File(file.getAbsolutePath().replace("snst_", "snsb_"));
                        if (standFile.exists()) {
                            return;
                        }
                    } else if (file.getName().startsWith("snsu_")) {
                        File standFile = new File(file.getAbsolutePath().replace("snsu_", "snsb_"));
                        if (standFile.exists()) {
                            return;
                        }
                    }
                    easyFriendInfo.setTotalSize(easyFriendInfo.getTotalSize() + info.getFileSize());
                    easyFriendInfo.setTotalNum(easyFriendInfo.getTotalNum() + 1);
                    if (easyFriendInfo.isChecked()) {
                        info.setChecked(true);
                        easyFriendInfo.setSelectSize(easyFriendInfo.getSelectSize() + info.getFileSize());
                        easyFriendInfo.setSelectNum(easyFriendInfo.getSelectNum() + 1);
                    }
                    addToTempList(easyFriendInfo, info);
                    return;

                case 6:
                    // Video: paths containing download/appbrand and files ending in .jpg are left
                    // out.
                    if (file.getAbsolutePath().contains("download/appbrand")) {
                        return;
                    }

                    if (file.getName().endsWith(".jpg")) {
                        return;
                    }
                    easyVideoInfo.setTotalSize(easyVideoInfo.getTotalSize() + info.getFileSize());
                    easyVideoInfo.setTotalNum(easyVideoInfo.getTotalNum() + 1);
                    addToTempList(easyVideoInfo, info);
                    return;

                case 9:
                    // Camera files are split by the .mp4 suffix; besides going to the temp list,
                    // each item is also added directly to the bucket's getMineList.
                    if (file.getName().endsWith(".mp4")) {
                        easyCameraSaveMp4Info.setTotalSize(easyCameraSaveMp4Info.getTotalSize() + info.getFileSize());
                        easyCameraSaveMp4Info.setTotalNum(easyCameraSaveMp4Info.getTotalNum() + 1);
                        easyCameraSaveMp4Info.getMineList().add(info);
                        addToTempList(easyCameraSaveMp4Info, info);
                        return;
                    } else {
                        easyCameraSaveInfo.setTotalSize(easyCameraSaveInfo.getTotalSize() + info.getFileSize());
                        easyCameraSaveInfo.setTotalNum(easyCameraSaveInfo.getTotalNum() + 1);
                        easyCameraSaveInfo.getMineList().add(info);
                        addToTempList(easyCameraSaveInfo, info);
                        return;
                    } //Camera

                case 8:
                    easyChatTalkInfo.setTotalSize(easyChatTalkInfo.getTotalSize() + info.getFileSize());
                    easyChatTalkInfo.setTotalNum(easyChatTalkInfo.getTotalNum() + 1);
                    addToTempList(easyChatTalkInfo, info);
                    return;

            }
        }
    }

    /**
     * Stores the resume marker for a type, and type 9 keeps it on easyCameraSaveInfo. Types
     * without a case, such as 2, keep no marker, so a resumed walk of them counts from the start.
     */
    private void setItemLastScan(int type, File file) {
        switch (type) {
            case 1:
                easyGarbageInfo.setLastScanPath(file);
                break;
            case 4:
                easyFriendInfo.setLastScanPath(file);
                break;
            case 3:
                easyOtherCache.setLastScanPath(file);
                break;
            case 5:
                easyChatPicInfo.setLastScanPath(file);
                break;
            case 6:
                easyVideoInfo.setLastScanPath(file);
                break;
            case 7:
                easyCollectEmojiInfo.setLastScanPath(file);
                break;
            case 8:
                easyChatTalkInfo.setLastScanPath(file);
                break;
            case 9:
                easyCameraSaveInfo.setLastScanPath(file);
                break;
            case 10:
                easyDownloadInfo.setLastScanPath(file);
                break;
        }
    }

    /**
     * Reads the marker stored by setItemLastScan from the same bucket for each type. It returns
     * null for types without a case, which turns off every skip in wxFileScan and dealWxFile.
     */
    private File getItemLastScan(int type) {
        switch (type) {
            case 1:
                return easyGarbageInfo.getLastScanFile();
            case 4:
                return easyFriendInfo.getLastScanFile();
            case 3:
                return easyOtherCache.getLastScanFile();
            case 5:
                return easyChatPicInfo.getLastScanFile();
            case 6:
                return easyVideoInfo.getLastScanFile();
            case 7:
                return easyCollectEmojiInfo.getLastScanFile();
            case 8:
                return easyChatTalkInfo.getLastScanFile();
            case 9:
                return easyCameraSaveInfo.getLastScanFile();
            case 10:
                return easyDownloadInfo.getLastScanFile();
        }
        return null;
    }

    /**
     * Synchronized together with deepCleanScanFinish, so concurrent type tasks check and set the
     * group flags one at a time. Once the basic group is complete, this method gives the listener
     * wxEasyScanFinish only once per scan, guarded by easyCleanScanFinish.
     */
    private synchronized void easyCleanScanFinish() {
        if (!easyCleanScanFinish) {
            if (easyReceiveEmojiInfo.isFinished()) {
                if (easyGarbageInfo.isFinished() && easyFriendInfo.isFinished() && easyOtherCache.isFinished()) {
                    easyCleanScanFinish = true;
                    // Local copy, so that destoryListener running on another thread between the
                    // null check and the call cannot lead to a call on null.
                    wxScanListener listener = this.listener;
                    if (listener != null) {
                        listener.wxEasyScanFinish();
                    }
                }
            } else {
                if (easyGarbageInfo.isFinished() && easyFriendInfo.isFinished() && easyOtherCache.isFinished()
                        && easyCollectEmojiInfo.isFinished()) {
                    easyReceiveEmojiInfo.setFinished(true);
                    easyCleanScanFinish = true;
                    wxScanListener listener = this.listener;
                    if (listener != null) {
                        listener.wxEasyScanFinish();
                    }
                    // Received emoji (type 2) finishes with the other basic types once the emoji
                    // folders (type 7) are scanned, so no emoji file is left out of it.
                    // easyCleanScanFinish is already true, so the nested call only reaches the
                    // combined check below.
                    dealOnOneTypeScanFinish(2);
                }
            }
        }

        // Both groups done and no stop: records the completion time that opens the three-minute
        // resume window and sends the all-data refresh. Either check method reaches this point,
        // including through the nested call above and on every later type finish, so the broadcast
        // can go out more than once.
        if (deepCleanScanFinish && easyCleanScanFinish) {
            if (!stopScan) {
                lastScanTime = System.currentTimeMillis();
                MobileManagerApplication.getInstance().sendBroadcast(new Intent().setAction(MobileWxNotifyRefrshReceiver.WX_REFRESH_ACTION).putExtra("clean_data", MobileWxNotifyRefrshReceiver.WX_REFRESH_ALL_DATA));
            }
        }
    }

    /**
     * Sets deepCleanScanFinish once all seven deep buckets are finished, then runs the same
     * combined check as easyCleanScanFinish.
     */
    private synchronized void deepCleanScanFinish() {
        if (!deepCleanScanFinish) {
            if (easyDownloadInfo.isFinished() && easyCameraSaveInfo.isFinished()
                    && easyCameraSaveMp4Info.isFinished() && easyChatTalkInfo.isFinished()
                    && easyCollectEmojiInfo.isFinished() && easyVideoInfo.isFinished()
                    && easyChatPicInfo.isFinished()) {
                deepCleanScanFinish = true;
            }
        }
        if (deepCleanScanFinish && easyCleanScanFinish) {
            if (!stopScan) {
                lastScanTime = System.currentTimeMillis();
                MobileManagerApplication.getInstance().sendBroadcast(new Intent().setAction(MobileWxNotifyRefrshReceiver.WX_REFRESH_ACTION).putExtra("clean_data", MobileWxNotifyRefrshReceiver.WX_REFRESH_ALL_DATA));
            }
        }
    }

    /**
     * Polling task for the home-screen count: calls listener.changeHomeNum on each pass until all
     * four basic buckets are finished or a stop arrives, sleeping 50 ms per pass unless
     * isZhuanquan is true, then calls it once more after the loop. A stop seen inside the loop
     * returns without that last call.
     */
    private void changeHomeNum(final boolean isZhuanquan) {
        ALog.i("Kestrel:Class name = MobileWxSpecialScanUtil ,methodname = changeHomeNum ,");
        mScanExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while ((!easyGarbageInfo.isFinished() || !easyFriendInfo.isFinished() || !easyReceiveEmojiInfo.isFinished() || !easyOtherCache.isFinished()) && !stopScan) {
                    if (!isZhuanquan) {
                        SystemClock.sleep(50);
                    }
                    if (stopScan) {
                        return;
                    }
                    if (listener != null) {
                        ALog.i("Kestrel:Class name = MobileWxSpecialScanUtil ,methodname = run ,");
                        listener.changeHomeNum();
                    }
                }
                if (listener != null) {
                    listener.changeHomeNum();
                }

            }
        });
    }

    /**
     * Polling task that raises the merge flag on eleven buckets (all but the two face-by-week
     * ones) every 800 ms, or with no pause when isZhuanquan is true. The next addToTempList on a
     * flagged bucket merges and broadcasts, so with the sleep a bucket refreshes at most about
     * once per 800 ms, and only when new files arrive. When both groups are done or a stop
     * arrives, the task clears wxScaning.
     */
    private void refleshDataAtTime(final boolean isZhuanquan) {
        mScanExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while ((!deepCleanScanFinish || !easyCleanScanFinish) && !stopScan) {
                    if (!isZhuanquan) {
                        SystemClock.sleep(800);
                    }
                    easyDownloadInfo.setMergTemp(true);
                    easyCameraSaveInfo.setMergTemp(true);
                    easyCameraSaveMp4Info.setMergTemp(true);
                    easyChatTalkInfo.setMergTemp(true);
                    easyCollectEmojiInfo.setMergTemp(true);
                    easyVideoInfo.setMergTemp(true);
                    easyChatPicInfo.setMergTemp(true);
                    easyFriendInfo.setMergTemp(true);
                    easyReceiveEmojiInfo.setMergTemp(true);
                    easyGarbageInfo.setMergTemp(true);
                    easyOtherCache.setMergTemp(true);
                }
                wxScaning = false;
            }
        });
    }

    /**
     * Used when there is nothing to scan: marks both group flags and the eleven buckets finished,
     * so the group checks and the polling loops treat the scan as done, and clears wxScaning. It
     * sends no broadcast and does not set lastScanTime.
     */
    private void stopRefreshWxHomeUi() {
        easyCleanScanFinish = true;
        deepCleanScanFinish = true;
        easyGarbageInfo.setFinished(true);
        easyOtherCache.setFinished(true);
        easyFriendInfo.setFinished(true);
        easyReceiveEmojiInfo.setFinished(true);
        easyDownloadInfo.setFinished(true);
        easyCameraSaveInfo.setFinished(true);
        easyCameraSaveMp4Info.setFinished(true);
        easyChatTalkInfo.setFinished(true);
        easyCollectEmojiInfo.setFinished(true);
        easyVideoInfo.setFinished(true);
        easyChatPicInfo.setFinished(true);
        wxScaning = false;
    }

    /**
     * Buffers a found item, and locking the temp list keeps adds from scanning threads from
     * interleaving with merges. When the polling task has raised the merge flag, this add merges
     * the whole buffer, clears the flag and broadcasts with the bucket's tag as clean_data.
     */
    private void addToTempList(MobileWxEasyInfo easyInfo, MobileWxItemInfo info) {
        synchronized (easyInfo.getTempList()) {
            easyInfo.getTempList().add(info);
            if (easyInfo.isMergTemp()) {
                merg2MainList(easyInfo);
                easyInfo.setMergTemp(false);
                MobileManagerApplication.getInstance().sendBroadcast(new Intent().setAction(MobileWxNotifyRefrshReceiver.WX_REFRESH_ACTION).putExtra("clean_data", easyInfo.getTag()));
            }
        }
    }

    /**
     * Moves every buffered item into the main list through
     * MobileWxSpecialDataUtil.insertFileToList, then empties the buffer. It takes the same lock as
     * addToTempList, and because that lock is reentrant, the call from inside addToTempList does
     * not block. A failing item is skipped silently and cleared along with the rest.
     */
    private void merg2MainList(MobileWxEasyInfo easyInfo) {
        synchronized (easyInfo.getTempList()) {
            for (int i = 0; i < easyInfo.getTempList().size(); i++) {
                try {
                    if (easyInfo.getTempList() != null && easyInfo.getTempList().size() > i) {
                        MobileWxSpecialDataUtil.insertFileToList(easyInfo.getList(), easyInfo.getTempList().get(i));
                    }
                } catch (Throwable e) {
                }
            }
            easyInfo.getTempList().clear();
        }
    }

    /**
     * Stops all scanning tasks through the static flag; each records its resume marker and
     * returns. Setting lastScanTime here lets a new startScanWxGarbage within three minutes resume
     * from scanPathMap instead of rescanning.
     */
    public void stopScan() {
        stopScan = true;
        wxScaning = false;
        lastScanTime = System.currentTimeMillis();
    }

    /**
     * 获取最后一次扫描的时间
     */
    public long getLastScanTime() {
        return lastScanTime;
    }

    /**
     * 返回可清理的微信缓存
     */
    public long getEasySize() {
        // Sum of the total sizes of the four basic buckets, checked or not; the deep-clean buckets
        // are not included.
        return easyGarbageInfo.getTotalSize() + easyReceiveEmojiInfo.getTotalSize() + easyFriendInfo.getTotalSize() + easyOtherCache.getTotalSize();
    }

    public boolean isScanning() {
        return wxScaning;
    }

    /**
     * Afterwards the callbacks are skipped, but the tasks keep running and broadcasts are still
     * sent.
     */
    public void destoryListener(){
        listener = null;
    }

    /**
     * Clears the finished flag of eleven buckets (all but the two face-by-week ones). The resume
     * path in startScanWxGarbage does not do this, so without this call, buckets finished in the
     * earlier run stay finished and the loop in changeHomeNum can end at once.
     */
    public void setAllTypeUnFinish(){
        easyGarbageInfo.setFinished(false);
        easyReceiveEmojiInfo.setFinished(false);
        easyOtherCache.setFinished(false);
        easyFriendInfo.setFinished(false);
        easyChatPicInfo.setFinished(false);
        easyVideoInfo.setFinished(false);
        easyCollectEmojiInfo.setFinished(false);
        easyChatTalkInfo.setFinished(false);
        easyCameraSaveInfo.setFinished(false);
        easyCameraSaveMp4Info.setFinished(false);
        easyDownloadInfo.setFinished(false);
    }

    /**
     * Callbacks usually run on pool threads; in the nothing-to-scan cases, wxEasyScanFinish runs
     * on the thread that called startScanWxGarbage, and changeHomeNum is called on each polling
     * pass.
     */
    public interface wxScanListener {
        public void wxEasyScanFinish();

        public void changeHomeNum();

    }
}
