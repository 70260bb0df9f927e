package com.syrolia.assist.accelerate.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle with a tick that draws itself when {@link #startAnim()} is called: the circle first,
 * then the tick.
 */
public class HookView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public HookView(Context context) {
        this(context, null);
    }

    public HookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        paint.setStrokeWidth(size / 20);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2 - paint.getStrokeWidth();
        float circle = Math.min(progress * 2, 1f);
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 360 * circle, false, paint);
        if (progress <= 0.5f) {
            return;
        }
        float tick = (progress - 0.5f) * 2;
        float x1 = cx - r / 2, y1 = cy, x2 = cx - r / 8, y2 = cy + r / 3, x3 = cx + r / 2, y3 = cy - r / 3;
        float first = Math.min(tick * 2, 1f);
        canvas.drawLine(x1, y1, x1 + (x2 - x1) * first, y1 + (y2 - y1) * first, paint);
        if (tick > 0.5f) {
            float second = (tick - 0.5f) * 2;
            canvas.drawLine(x2, y2, x2 + (x3 - x2) * second, y2 + (y3 - y2) * second, paint);
        }
    }
}
