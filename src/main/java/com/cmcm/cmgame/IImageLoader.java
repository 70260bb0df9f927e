package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

/**
 * The host app's image loader, handed in through CmGameSdk.initCmGameSdk.
 */
public interface IImageLoader {
    void loadImage(Context context, String url, ImageView imageView, int placeholder);
}
