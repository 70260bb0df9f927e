package com.syrolia.assist.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A Glide transformation that lays a colour (usually a translucent dark) over the picture.
 */
public class ColorOverlayTransformation extends BitmapTransformation {
    private final int color;

    public ColorOverlayTransformation(Context context, int color) {
        super(context);
        this.color = color;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(color);
        return result;
    }

    @Override
    public String getId() {
        return "ColorOverlayTransformation(" + color + ")";
    }
}
