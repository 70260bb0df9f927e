package com.syrolia.assist.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The short underline under the tabs of "my videos": one segment a tab, the line a fifth (or the
 * given part) of a segment wide, following the pager as it is dragged.
 */
public class UnderLineShortView4MineVideo extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int counts = 1;
    private int lineWidthScal = 5;
    private float position;

    public UnderLineShortView4MineVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1672FA);
    }

    public void setCounts(int counts) {
        this.counts = Math.max(1, counts);
        invalidate();
    }

    /**
     * The line is 1/scale of a segment wide.
     */
    public void setLineWidthScal(int scale) {
        this.lineWidthScal = Math.max(1, scale);
        invalidate();
    }

    public void setXY(int position, float offset) {
        this.position = position + offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float segment = getWidth() / (float) counts;
        float line = segment / lineWidthScal;
        float left = segment * position + (segment - line) / 2;
        canvas.drawRect(left, 0, left + line, getHeight(), paint);
    }
}
