/*
 * Draws the loading bitmap stretched to the view and sweeps a skewed, light-gray band 50 px wide
 * across it. The band uses SRC_IN, so it shows only where the bitmap has pixels. start() runs a
 * one-second animator that repeats without end, and its progress places the band on each redraw.
 * stop() cancels the animator, and detaching from the window calls stop. bounds is set only in
 * onSizeChanged, so the bitmap is drawn only after the first size change.
 */
package com.syrolia.assist.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.xinhu.shadu.R;
import com.syrolia.assist.utils.MobileAppUtil;

public class ToutiaoLoadingView extends View {
    private final Paint paint = new Paint();
    private final RectF shimmerRect = new RectF();

    private ValueAnimator animator;
    private float progress;
    private RectF bounds;
    private Bitmap bitmap;
    private final PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
    private Xfermode xfermode;

    public ToutiaoLoadingView(Context context) {
        super(context);
        init();
    }

    public ToutiaoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToutiaoLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        xfermode = new PorterDuffXfermode(mode);
        // If decoding through the app-wide context returns null, the bitmap is taken from the
        // drawable instead. That path casts the drawable to BitmapDrawable.
        bitmap = BitmapFactory.decodeResource(MobileAppUtil.getContext().getResources(),R.drawable.loading);
        if(null==bitmap){
            bitmap=getBitmap1();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // For wrap_content (AT_MOST), each side takes the bitmap's pixel size; every other mode
        // takes the size from the spec.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = bitmap.getWidth();
        } else {
            width = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = bitmap.getHeight();
        } else {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An off-screen layer is needed so that SRC_IN blends the band only with the bitmap just
        // drawn, not with whatever lies under the view. restoreToCount then merges the layer back.
        final int saveCount = canvas.saveLayer(bounds, paint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        if (bitmap != null && bounds != null) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
        paint.setXfermode(xfermode);
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.FILL);
        // The band's left edge goes from -height to width as progress runs 0 to 1. With width 200
        // and height 100, it travels from -100 to 200. The skew then moves each row right by half
        // its y, up to 50 px at the bottom.
        shimmerRect.set((progress * (getWidth() + getHeight())) - getHeight(),
                0,
                (progress * (getWidth() + getHeight())) - getHeight() + 50,
                getHeight());
        canvas.skew(0.5f,0);
        canvas.drawRect(shimmerRect, paint);
        // The shared paint is reset so the next frame's bitmap draw uses normal blending.
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds always cover the whole view and are rebuilt on every size change.
        bounds = new RectF(0, 0, getWidth(), getHeight());
    }

    private void startAnimation() {
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private Bitmap getBitmap1() {
        return ((BitmapDrawable) getResources().getDrawable(R.drawable.loading)).getBitmap();
    }

    public void start() {
        // Stopping first keeps repeated start calls from leaving two animators writing progress.
        stop();
        startAnimation();
    }

    public void stop() {
        if (animator != null) {
            // Listeners are removed before cancel, so no further progress update or invalidate
            // reaches the view.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
