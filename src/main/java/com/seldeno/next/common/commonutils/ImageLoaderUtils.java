package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/** Image loading through Glide: urls, files and resources into image views. */
public class ImageLoaderUtils {

    /** Told the size of the loaded picture before it is shown. */
    public interface onResLoadListner {
        void onResLoad(int resourceWidth, int resourceHeight);
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(error).crossFade().into(imageView);
    }

    public static void display(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(imageView);
    }

    public static void displayWithoutPlaceholder(Context context, ImageView imageView, String url) {
        display(context, imageView, url);
    }

    /** Shows the picture as it is, without a cross-fade. */
    public static void displaySource(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public static void displayImage(ImageView imageView, String url, int placeholder, Context context) {
        display(context, imageView, url, placeholder, placeholder);
    }

    public static void displayGif(Context context, ImageView imageView, int resId) {
        if (imageView != null) {
            Glide.with(context).load(resId).into(imageView);
        }
    }

    /** Animated pictures play; still ones show as usual. */
    public static void displayGif(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeholder).error(error).into(imageView);
    }

    public static void displayWithResScale(Context context, ImageView imageView, String url, int placeholder,
                                           int error, final onResLoadListner listener) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).error(error)
                .into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        if (listener != null) {
                            listener.onResLoad(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        }
                        super.onResourceReady(resource, animation);
                    }
                });
    }

    public static void preloadImg(Context context, String url) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
    }

    public static void displayRound(Context context, ImageView imageView, int resId, int radiusDp) {
        if (imageView == null) {
            return;
        }
        float radius = radiusDp * context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(resId).transform(new RoundTransformation(context, radius)).into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(error)
                .transform(new RoundTransformation(context, -1)).into(imageView);
    }

    /** Rounds the corners by radius pixels; a negative radius makes a circle. */
    static class RoundTransformation extends BitmapTransformation {
        private final float radius;

        RoundTransformation(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            int left = 0;
            int top = 0;
            if (radius < 0) {
                int size = Math.min(width, height);
                left = (width - size) / 2;
                top = (height - size) / 2;
                width = size;
                height = size;
            }
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (left != 0 || top != 0) {
                android.graphics.Matrix matrix = new android.graphics.Matrix();
                matrix.setTranslate(-left, -top);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            float r = radius < 0 ? width / 2f : radius;
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "RoundTransformation" + radius;
        }
    }
}
