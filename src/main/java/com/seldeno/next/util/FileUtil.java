/*
 * Chooses a storage root, which is external storage when it is mounted and the app's internal
 * files directory otherwise, and builds the app's directory paths on it once in StoragePaths. It
 * also offers helpers that create directory chains and list files by extension. StoragePaths
 * computes every path in its static block on first access, so the chosen root stays fixed for the
 * life of the process even if the storage state changes later. hasSDCard and getStorageRoot read
 * StoragePaths.SD_ROOT, which the static block assigns before it calls getStorageRoot.
 */
package com.seldeno.next.util;

import android.os.Environment;

import com.seldeno.next.common.commonutils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作类
 */
public class FileUtil {

    private static final String className = FileUtil.class.getName();

    /**
     * 判断SD卡是否存在
     */
    public static boolean hasSDCard() {
        // Being mounted is not enough on its own. The external root is created when it is missing,
        // and the mkdirs result becomes the answer.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(StoragePaths.SD_ROOT);
            if (!file.exists()) {
                return file.mkdirs();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据SD卡存在情况获取文件存储根目录
     */
    private static String getStorageRoot() {
        return hasSDCard() ? StoragePaths.SD_ROOT + File.separator
                : StoragePaths.INTERNAL_ROOT + File.separator;
    }

    /**
     * 获取指定相对路径的绝对路径
     */
    public static String getDir(String target) {
        // Appends a separator and creates every missing level, so "a/b" yields "a/b/" when the
        // directory exists or was made, and null otherwise. The path is used as given and is not
        // resolved against StoragePaths.
        String path = target + File.separator;
        if (createDirs(path)) {
            return path;
        }
        return null;
    }

    /**
     * 递归创建文件夹
     *
     * @return 创建成功返回true, 否则返回false
     */
    public static boolean createDirs(String dirPath) {
        // An existing directory returns true without calling mkdirs. A regular file already at
        // that path makes mkdirs fail, so the result is false.
        File file = new File(dirPath);
        return (file.exists() && file.isDirectory()) || file.mkdirs();
    }



    /**
     * @param path   文件夹路径
     * @param suffix 文件扩展名
     * @return 指定文件夹下指定扩展名的文件路径列表
     */
    public static List<String> getFiles(String path, String suffix) {
        List<String> pathList = new ArrayList<>();
        LogUtils.logi(path);
        File dir = new File(path);
        if (dir.exists()) {
            File[] fileList = dir.listFiles();
            // 不是目录或无法读取时listFiles返回null
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    File file = fileList[i];
                    // Matches by comparing the end of the path with suffix, so ".apk" selects
                    // "x.apk". The check is case-sensitive, an empty suffix selects every regular
                    // file, and subdirectories are not searched.
                    if (file.isFile()&&file.getPath().substring(file.getPath().length() - suffix
                            .length
                                    ()).equals(suffix)){
                    pathList.add(file.getPath());
                    }
                }
            }
        }
        return pathList;
    }

    /**
     * 应用将会用到的存储路径
     *
     */
    public static final class StoragePaths {

        /**
         * sd卡根目录
         */
        private static final String SD_ROOT;

        /**
         * 内置存储卡根目录
         */
        private static final String INTERNAL_ROOT;

        /**
         * 包名
         */
        private static final String PACKAGE_NAME;

        /**
         * 官方包目录
         */
        private static final String OFFICIAL_SOFT_DIR = "soft/official";

        /**
         * 普通包目录
         */
        private static final String NORMAL_SOFT_DIR = "soft/normal";

        public static final String ANGOGO_DIR;

        public static final String CRASH_DIR;
        public static final String OFFICIAL_DIR;

        public static final String NORMAL_DIR;

        /**
         * 更新包路径
         */
        public static final String UPDATE_DIR;

        /**
         * 升级完成目录
         */
        public static final String UPGRADE_DIR;

        /**
         * 小部件目录
         */
        public static final String WIDGET_DIR;

        static {
            // SD_ROOT has to be assigned before getStorageRoot runs below, because hasSDCard reads
            // it while this class is still initializing. AppUtil2.getContext() must supply a
            // context at this point for the internal root and the package name.
            SD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
            INTERNAL_ROOT = AppUtil2.getContext().getFilesDir().getAbsolutePath();
            PACKAGE_NAME = AppUtil2.getContext().getPackageName();

            // Every public path starts from the root chosen here; CRASH_DIR, for example, is
            // root/Angogo/package/crash/. UPDATE_DIR and WIDGET_DIR end without a trailing
            // separator, unlike the other paths.
            ANGOGO_DIR = getStorageRoot() + "Angogo/";
            CRASH_DIR = ANGOGO_DIR + PACKAGE_NAME + "/crash" + File.separator;
            OFFICIAL_DIR = ANGOGO_DIR + OFFICIAL_SOFT_DIR + File.separator;
            NORMAL_DIR = ANGOGO_DIR + NORMAL_SOFT_DIR + File.separator;
            UPDATE_DIR = ANGOGO_DIR + PACKAGE_NAME + File.separator + ".update";
            UPGRADE_DIR = ANGOGO_DIR + PACKAGE_NAME
                    + File.separator + "completeUpgrade" + File.separator;
            WIDGET_DIR = ANGOGO_DIR + PACKAGE_NAME + File.separator + ".widget";
        }
    }
}
