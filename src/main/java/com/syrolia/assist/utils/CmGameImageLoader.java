/*
 * Lets IImageLoader image requests load through Glide. loadImage skips the request when there is
 * no context or the context is a finishing activity; otherwise it loads the URL into the view,
 * showing the placeholder both while loading and on error.
 */
package com.syrolia.assist.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.cmcm.cmgame.IImageLoader;

public class CmGameImageLoader implements IImageLoader {

    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity)context).isFinishing()){
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(new GlideDrawableImageViewTarget(imageView));

    }
}
