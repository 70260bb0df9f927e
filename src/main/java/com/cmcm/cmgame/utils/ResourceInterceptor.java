package com.cmcm.cmgame.utils;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves a game's resources from a local copy under the module's files, when one was saved.
 */
public class ResourceInterceptor {
    public static boolean interceptEnabled = true;

    /**
     * The saved copy of the URL's path, or null when there is none.
     */
    public FileInputStream getInterceptResponseStream(String url) {
        String path = Uri.parse(url).getPath();
        File dir = FileUtils2.getCacheDir(AppContextHolder.getContext());
        if (path == null || dir == null) {
            return null;
        }
        try {
            File file = new File(dir, "res" + path);
            String root = new File(dir, "res").getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(root)) {
                return null;
            }
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }
}
