/*
 * Draws an animated loading bar: a horizontal line centered in the view that widens by 10 px on
 * each draw and fades as it grows, then snaps back to its initial length. startAnim starts a
 * message loop that invalidates the view every timePeriod milliseconds, and each resulting onDraw
 * advances the progress, so the message rate sets the animation speed. hideAll sets a flag that
 * makes the next message end the loop. The size defaults, initial line length and a #RRGGBB color
 * come from styled attributes.
 */
package com.syrolia.assist.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.xinhu.shadu.R;
import com.syrolia.assist.widget.HandlerHolder;

import java.util.regex.Pattern;

public class DouYinLoadingView extends View implements HandlerHolder.MessageListener{

    /**
     * Fallback size in pixels, used when the parent does not give an exact size.
     */
    private final int defaultWidth;
    private final int defaultHeight;

    /**
     * The length the line restarts at after reaching the full width; it must not exceed the view
     * width.
     */
    private final int initialProgressWidth;
    private final HandlerHolder.MessageHandler handler
            = new HandlerHolder.MessageHandler();

    private int width;
    private int progress;

    /**
     * Milliseconds between redraw messages.
     */
    private int timePeriod = 20;
    private boolean hidden = false;

    private String color;

    private Paint paint;

    public DouYinLoadingView(Context context){
        this(context, null);
    }

    public DouYinLoadingView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public DouYinLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 3 is read as the color string, and 0 to 2 as dimensions converted to pixels;
        // absent dimensions default to 600, 5 and 100 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DouYinLoadingView);
        String tmp;
        tmp = typedArray.getString(3);
        defaultWidth = (int) typedArray.getDimension(0, 600);
        defaultHeight = (int) typedArray.getDimension(1, 5);
        initialProgressWidth = (int) typedArray.getDimension(2, 100);
        progress = initialProgressWidth;

        // matches() requires the whole string to fit, so only '#' followed by exactly six hex
        // digits is accepted. A missing attribute falls back to gray, and any other form throws.
        Pattern pattern = Pattern.compile("^#[A-Fa-f0-9]{6}");

        if (tmp == null) {
            color = "#808080";
        } else if (!pattern.matcher(tmp).matches()){
            throw new IllegalArgumentException("wrong color string type!");
        } else {
            color = tmp;
        }
        typedArray.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
    }


    public void setTimePeriod(int timePeriod) {
        // Zero or negative values are ignored, and the previous period is kept.
        if (timePeriod > 0) {
            this.timePeriod = timePeriod;
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(measureSize(widthMeasureSpec, true),
                measureSize(heightMeasureSpec, false));

    }


    private int measureSize(int measureSpec, boolean isWidth){

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                // For wrap-content, the default size is used but never more than the parent
                // allows; for example, a default of 600 with 400 available gives 400.
                return Math.min(isWidth ? defaultWidth : defaultHeight, size);

            case MeasureSpec.EXACTLY:
                return size;

            case MeasureSpec.UNSPECIFIED:
            default:
                return isWidth ? defaultWidth : defaultHeight;
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        width = w;

        // Checked on every size change, so a layout narrower than the initial line throws at
        // layout time instead of drawing.
        if (width < initialProgressWidth) {
            throw new IllegalArgumentException("the progressWidth must less than mWidth");
        }

        // The stroke width equals the view height, so the line fills the view vertically.
        paint.setStrokeWidth(h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each draw grows the line by 10 px, and once the line reaches the width it resets. A 600
        // px view with an initial length of 100 cycles through 110, 120 … 600 and then 100, which
        // is 51 frames.
        if (progress < width) {
            progress += 10;
        } else {
            progress = initialProgressWidth;
        }

        // 设置渐变颜色
        int alpha = (255 - ((255 * progress) / width));
        // Alpha falls linearly as the line widens; for example, progress 300 of 600 gives 255 -
        // 127 = 128. The floor of 30 keeps the line faintly visible and also guarantees two hex
        // digits below, since 30 is 1e in hex.
        if (alpha > 255) {
            alpha = 255;
        }
        if (alpha < 30) {
            alpha = 30;
        }
        // The hex alpha is put in front of the six color digits to form #AARRGGBB; alpha 128 with
        // #808080 gives #80808080.
        String tmp = Integer.toHexString(alpha);
        // 设置颜色
        int color
                = Color.parseColor("#"+ tmp + this.color.substring(1, this.color.length()));
        paint.setColor(color);
        // The line is centered both ways and its length is progress, so each end moves out by 5 px
        // per frame.
        canvas.drawLine(width / 2 - progress / 2, getHeight() / 2,
                width / 2 + progress / 2, getHeight() / 2, paint);

    }


    public void startAnim() {
        hidden = false;
        setVisibility(VISIBLE);
        handler.setOnHandlerMessageListener(this);
        // Dropping any pending message first keeps repeated startAnim calls from running two loops
        // at once.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, timePeriod);
    }


    public void hideAll() {
        setVisibility(GONE);
        // Only the flag stops the loop: the next delivered message sees it and does not repost.
        hidden = true;
    }


    @Override
    public void doHandlerMsg(Message msg) {
        if (hidden) {
            return;
        }

        // Each message redraws once and schedules the next, giving one frame per timePeriod until
        // the view is hidden.
        invalidate();
        handler.sendEmptyMessageDelayed(1, timePeriod);
    }
}
