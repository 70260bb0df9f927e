/*
 * Static entry point that forwards every image load to the loader held by AppContextHolder.
 */
package com.cmcm.cmgame.image;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.utils.AppContextHolder;

public class ImageLoader {
    /**
     * Delegates with a default resource id of 0.
     */
    public static void loadImage(Context context, String url, ImageView view) {
        loadImageWithDefault(context, url, view, 0);
    }

    public static void loadImageWithDefault(Context context, String url, ImageView view, int defaultResId) {
        AppContextHolder.getImageLoader().loadImage(context, url, view, defaultResId);
    }

}
