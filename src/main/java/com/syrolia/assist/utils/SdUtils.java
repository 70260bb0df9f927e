package com.syrolia.assist.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

import java.io.File;

/**
 * Deleting files on a removable SD card, through the folder access (tree URI) the user granted.
 */
public class SdUtils {

    /**
     * Deletes the file directly, or else through the granted tree: the file's path below the
     * card's root is followed from the tree's root.
     *
     * @return whether the file is gone
     */
    public static boolean deleteFiles(File file, Uri treeUri, Context context) {
        if (file.delete() || !file.exists()) {
            return true;
        }
        if (treeUri == null) {
            return false;
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        String[] parts = file.getAbsolutePath().split("/");
        // "/storage/XXXX-XXXX/a/b.mp4": the parts after the card's root
        for (int i = 3; i < parts.length && document != null; i++) {
            document = document.findFile(parts[i]);
        }
        return document != null && document.delete();
    }
}
