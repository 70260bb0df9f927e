package com.syrolia.assist.battery.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round badge with a check mark. toggle() draws the mark in (or takes it away) with a short
 * bounce, to say that a task is done.
 */
public class TickJumpView extends View {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    private boolean mChecked;
    private float mProgress;

    public TickJumpView(Context context) {
        this(context, null);
    }

    public TickJumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.parseColor("#2ECC71"));
        mTickPaint.setColor(Color.WHITE);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void toggle() {
        mChecked = !mChecked;
        ValueAnimator animator = mChecked ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                float scale = 1f + 0.2f * (float) Math.sin(Math.PI * mProgress);
                setScaleX(scale);
                setScaleY(scale);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0 || mProgress <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f * mProgress, mCirclePaint);
        mTickPaint.setStrokeWidth(size / 12f);
        mTickPath.reset();
        mTickPath.moveTo(cx - size * 0.22f, cy);
        mTickPath.lineTo(cx - size * 0.05f, cy + size * 0.17f);
        mTickPath.lineTo(cx + size * 0.25f, cy - size * 0.15f);
        canvas.save();
        canvas.clipRect(0, 0, getWidth() * mProgress, getHeight());
        canvas.drawPath(mTickPath, mTickPaint);
        canvas.restore();
    }
}
