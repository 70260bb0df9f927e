package com.syrolia.assist.video.util;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.syrolia.assist.video.bean.LocalVideoBean;
import com.syrolia.assist.video.bean.MobileShortVideoInfo;
import com.syrolia.assist.video.bean.MobileVideoBusEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the videos on external storage and reports them on the Bus.
 * <ul>
 * <li>getShortVideoList: the videos that apps keep in their own folders (Android/data/&lt;package&gt;),
 * each marked "app name@package"; "scanning_short_video_data" and "scanning_short_video_data_size"
 * while it runs, then "scan_video_file_finish" with the list ("scan_video_file_empty" first when
 * there is none).</li>
 * <li>getLocalVideoList: 1 the videos the camera shot (DCIM), album "type_location", events
 * "local_video_data" and "query_shooting_video_data_finish"; 2 the downloaded ones (Download),
 * album "type_download", events "download_video_data" and "query_download_video_data_finish".</li>
 * </ul>
 * Runs on the caller's thread; the callers run it off the main thread.
 */
public class LocalVideoLoader {
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".mkv", ".avi", ".mov", ".flv", ".wmv", ".ts", ".webm", ".m4v"};

    /**
     * @param from which page asks: 2 the video clean page, 3 the video manager
     */
    public void getShortVideoList(int from) {
        List<MobileShortVideoInfo> videos = new ArrayList<>();
        File dataRoot = new File(Environment.getExternalStorageDirectory(), "Android/data");
        File[] appDirs = dataRoot.listFiles();
        if (appDirs != null) {
            PackageManager pm = BaseApplication.getAppContext().getPackageManager();
            String self = BaseApplication.getAppContext().getPackageName();
            for (File appDir : appDirs) {
                if (!appDir.isDirectory() || appDir.getName().equals(self)) {
                    continue;
                }
                String source = appName(pm, appDir.getName()) + "@" + appDir.getName();
                List<File> files = new ArrayList<>();
                collectVideos(appDir, files);
                for (File file : files) {
                    videos.add(new MobileShortVideoInfo(file.getAbsolutePath(), file.length(), source));
                    Bus.post("scanning_short_video_data", new MobileVideoBusEvent(file.length(), source));
                    Bus.post("scanning_short_video_data_size", videos.size());
                }
            }
        }
        if (videos.isEmpty()) {
            Bus.post("scan_video_file_empty", "");
        }
        Bus.post("scan_video_file_finish", videos);
    }

    /**
     * @param type 1 the videos the camera shot, 2 the downloaded ones
     */
    public void getLocalVideoList(int type, ContentResolver contentResolver) {
        boolean shooting = type == 1;
        File root = new File(Environment.getExternalStorageDirectory(), shooting ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_DOWNLOADS);
        List<File> files = new ArrayList<>();
        collectVideos(root, files);
        List<LocalVideoBean> videos = new ArrayList<>();
        for (File file : files) {
            LocalVideoBean bean = new LocalVideoBean(file.getName(), file.getAbsolutePath(), file.length(),
                    duration(file), file.lastModified(), shooting ? "type_location" : "type_download");
            videos.add(bean);
            Bus.post(shooting ? "local_video_data" : "download_video_data", bean);
        }
        Bus.post(shooting ? "query_shooting_video_data_finish" : "query_download_video_data_finish", videos);
    }

    private static void collectVideos(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectVideos(child, out);
            } else if (isVideo(child.getName()) && child.length() > 0) {
                out.add(child);
            }
        }
    }

    private static boolean isVideo(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : VIDEO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private static String appName(PackageManager pm, String packageName) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * The length in ms, 0 when the file can't be read as a video.
     */
    private static int duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
