package com.syrolia.assist.wifi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speed dial's arc: a grey track of 240 degrees and the part swept so far in blue.
 */
public class WifiSpeedProgressView extends View {
    private static final float START_ANGLE = 150f;
    private static final float TOTAL_ANGLE = 240f;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float sweepAngle;

    public WifiSpeedProgressView(Context context) {
        this(context, null);
    }

    public WifiSpeedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#1E9BFF"));
    }

    /**
     * Shows the arc swept up to the given angle, 0 to 240.
     */
    public void sweep(float angle) {
        sweepAngle = Math.max(0f, Math.min(TOTAL_ANGLE, angle));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, START_ANGLE, TOTAL_ANGLE, false, trackPaint);
        canvas.drawArc(oval, START_ANGLE, sweepAngle, false, progressPaint);
    }
}
