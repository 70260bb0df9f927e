package com.syrolia.assist.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cmcm.cmgame.i;

public class CmGameImageLoader implements i {

    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity)context).isFinishing()){
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(new com.bumptech.glide.f.b.e(imageView));

    }
}
