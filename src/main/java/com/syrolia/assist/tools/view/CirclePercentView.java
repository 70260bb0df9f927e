package com.syrolia.assist.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that is filled to the given percentage.
 */
public class CirclePercentView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percentage;

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPercentage(float percentage) {
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        float l = stroke, t = stroke, r = getWidth() - stroke, b = getHeight() - stroke;
        paint.setColor(Color.parseColor("#E8EFF5"));
        canvas.drawArc(l, t, r, b, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#1672FA"));
        canvas.drawArc(l, t, r, b, -90, 360 * percentage / 100, false, paint);
    }
}
