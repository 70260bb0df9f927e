package com.syrolia.assist.utils;

import android.os.Environment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrolia.assist.clear.bean.MobileWxEasyInfo;
import com.syrolia.assist.clear.bean.MobileWxFourItemInfo;
import com.syrolia.assist.clear.bean.MobileWxHeadInfo;
import com.syrolia.assist.clear.bean.MobileWxItemInfo;
import com.syrolia.assist.clear.bean.WxAndQqScanPathInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The WeChat folders the WeChat clean scans, and the day-grouped lists its pages show.
 */
public class MobileWxSpecialDataUtil {
    /**
     * Stands for each account folder (32 characters) under /Tencent/MicroMsg.
     */
    private static final String ACCOUNT = "ssssss";
    private static final String MICRO_MSG = "/Tencent/MicroMsg";
    private static final Object[][] PATHS = {
            {1, MICRO_MSG + "/xlog"},
            {1, MICRO_MSG + "/crash"},
            {7, MICRO_MSG + "/" + ACCOUNT + "/emoji"},
            {3, MICRO_MSG + "/" + ACCOUNT + "/cache"},
            {4, MICRO_MSG + "/" + ACCOUNT + "/sns"},
            {5, MICRO_MSG + "/" + ACCOUNT + "/image2"},
            {6, MICRO_MSG + "/" + ACCOUNT + "/video"},
            {7, MICRO_MSG + "/" + ACCOUNT + "/favorite"},
            {8, MICRO_MSG + "/" + ACCOUNT + "/voice2"},
            {9, MICRO_MSG + "/WeiXin"},
            {10, MICRO_MSG + "/Download"},
    };

    /**
     * The folders to scan (relative to external storage), each with its kind (the
     * MobileWxEasyInfo tag); a new list on each call.
     */
    public static List<WxAndQqScanPathInfo> scanFilePathDb() {
        List<WxAndQqScanPathInfo> list = new ArrayList<>();
        for (Object[] path : PATHS) {
            list.add(new WxAndQqScanPathInfo((Integer) path[0], (String) path[1]));
        }
        return list;
    }

    /**
     * Puts a file under the head of its day (made when missing, newer days first), in the head's
     * last row while that has fewer than four files, else in a new row placed after the head's
     * other rows.
     */
    public static synchronized void insertFileToList(List<MultiItemEntity> list, MobileWxItemInfo info) {
        String days = info.getDays();
        int headIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof MobileWxHeadInfo && days.equals(((MobileWxHeadInfo) list.get(i)).getDays())) {
                headIndex = i;
                break;
            }
        }
        if (headIndex < 0) {
            headIndex = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof MobileWxHeadInfo && ((MobileWxHeadInfo) list.get(i)).getDays().compareTo(days) < 0) {
                    headIndex = i;
                    break;
                }
            }
            list.add(headIndex, new MobileWxHeadInfo(days));
        }
        MobileWxHeadInfo head = (MobileWxHeadInfo) list.get(headIndex);
        List<MobileWxFourItemInfo> rows = head.getSubItems();
        MobileWxFourItemInfo last = rows == null || rows.isEmpty() ? null : rows.get(rows.size() - 1);
        if (last != null && last.getFourItem().size() < 4) {
            last.getFourItem().add(info);
        } else {
            MobileWxFourItemInfo row = new MobileWxFourItemInfo();
            row.getFourItem().add(info);
            head.addSubItem(row);
            list.add(headIndex + head.getSubItems().size(), row);
        }
        head.setTotalNum(head.getTotalNum() + 1);
    }

    public static void deleteFileWithTemp(MobileWxItemInfo info) {
        if (info.getFile() != null) {
            FileUtils.deleteFileAndFolder(info.getFile());
        }
    }

    /**
     * Moves the files found meanwhile (the temp list) into the shown list.
     */
    public static void mergFilter2Main(MobileWxEasyInfo info) {
        synchronized (info.getTempList()) {
            for (MobileWxItemInfo item : info.getTempList()) {
                insertFileToList(info.getList(), item);
            }
            info.getTempList().clear();
        }
    }

    /**
     * The size of WeChat's junk, emoji cache, other cache and moments cache (kinds 1 to 4; the
     * emoji folders, kind 7, count as the emoji cache), measured on the folders themselves, for
     * the background reminders.
     *
     * @param checkedOnly whether to count only the kinds the user has left ticked
     */
    public static long getEasyCleanBackGround(boolean checkedOnly) {
        MobileWxEasyInfo[] easy = {MobileWxSpecialScanUtil.easyGarbageInfo, MobileWxSpecialScanUtil.easyReceiveEmojiInfo,
                MobileWxSpecialScanUtil.easyOtherCache, MobileWxSpecialScanUtil.easyFriendInfo};
        File root = Environment.getExternalStorageDirectory();
        List<String> accounts = new ArrayList<>();
        File[] children = new File(root, MICRO_MSG).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && child.getName().length() == 32) {
                    accounts.add(child.getName());
                }
            }
        }
        long size = 0;
        for (WxAndQqScanPathInfo path : scanFilePathDb()) {
            int type = path.getType() == 7 ? 2 : path.getType();
            if (type > easy.length || (checkedOnly && !easy[type - 1].isChecked())) {
                continue;
            }
            if (path.getFilePath().contains(ACCOUNT)) {
                for (String account : accounts) {
                    size += FileUtils.listFiles(new File(root, path.getFilePath().replace(ACCOUNT, account)), false).getGarbageSize();
                }
            } else {
                size += FileUtils.listFiles(new File(root, path.getFilePath()), false).getGarbageSize();
            }
        }
        return size;
    }
}
