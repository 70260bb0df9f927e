/*
 * Draws a circular progress ring: a full background circle in one color and, over it, an arc
 * starting at the top whose sweep is the percentage times 3.6 degrees, in either a flat color or a
 * vertical gradient. Colors, the gradient switch and the ring ratio come from styled attributes in
 * the two-argument constructor or from the setters. onMeasure forces the view square,
 * onSizeChanged builds the gradient from the new size, and onDraw derives the ring width from the
 * current width on every pass. Only setPercentage requests a redraw.
 */
package com.syrolia.assist.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.xinhu.shadu.R;

public class CircleRedPacketView extends View {

    /**
     * 默认圆环宽度与容器大小的比例
     */
    private static final int DEFAULT_RADIUS = 8;

    /** 最大百分比 */
    public static final int MAX_PERCENTAGE = 100;

    private Paint paint;

    /** 背景圆的颜色 */
    private int bgColor;

    /** 进度圆的颜色 */
    private int progressColor;

    /** 进度圆的开始颜色 */
    private int startColor;

    /** 进度圆的结束颜色 */
    private int endColor;

    /** 百分比 */
    private float percentage;

    /** 环宽与容器大小比例 */
    private int radius;

    /** 是否需要渐变 */
    private boolean useGradient;

    /** 渐变器 */
    private LinearGradient gradient;

    /** 用于定义绘图的弧线的形状和大小 */
    private RectF arcRect;


    public CircleRedPacketView(Context context) {
        super(context);
        // The one- and three-argument constructors read no attributes, so every color stays 0 and
        // the gradient flag stays false until a setter changes them.
        radius = DEFAULT_RADIUS;
        initPaint();
    }


    public CircleRedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indices passed to the getters below are positions in the CirclePercentView styleable
        // array, not resource ids. Each getter falls back to the given default when the attribute
        // is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);

        bgColor = typedArray.getColor(0,
                getResources().getColor(R.color.color_4D000000));

        progressColor = typedArray.getColor(3,
                getResources().getColor(R.color.color_feb33c));

        radius = typedArray.getInt(4, DEFAULT_RADIUS);

        useGradient = typedArray.getBoolean(2, false);

        startColor = typedArray.getColor(5,
                getResources().getColor(R.color.color_feb33c));

        endColor = typedArray.getColor(1,
                getResources().getColor(R.color.color_feb33c));

        // Recycled before initPaint, since every value has already been read into fields.
        typedArray.recycle();
        initPaint();

    }


    public CircleRedPacketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = DEFAULT_RADIUS;
        initPaint();
    }


    /**
     * @param w: 变化之后的宽度
     * @param h: 变化之后的高度
     * @param oldW：变化之前的宽度
     * @param oldH：变化之前的高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Runs from (width, 0) to (width, height), so the gradient is vertical: startColor at the
        // top and endColor at the bottom, mirrored beyond that span. It is built only here, so
        // later setStartColor or setEndColor calls reach the drawing only after the next size
        // change.
        gradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(),
                startColor, endColor, Shader.TileMode.MIRROR);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算环宽
        int ringWidth = getWidth() / 2 / radius;

        // 画背景圆
        paint.setShader(null);
        // The ring width uses integer division: a 200 px wide view with radius 8 gives 100 / 8 =
        // 12 px, and a radius of 0 throws ArithmeticException in that division. The shader is
        // cleared just before, so the background uses bgColor even after a gradient draw.
        paint.setStrokeWidth(ringWidth);
        paint.setColor(bgColor);
        // The center and radius both use the width, which relies on onMeasure making the view
        // square. With width 200 and ring 12, the circle is centered at (100, 100) with radius 94,
        // so the stroke spans 88 to 100 from the center and stays inside the bounds.
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - ringWidth / 2, paint);

        if (arcRect == null) {
            // Allocated once and then reused, so no rectangle is allocated per frame.
            arcRect = new RectF();
        }
        // Inset by half the ring width so the arc's stroke stays inside the view. The
        // rectangle is updated on every draw from the current width.
        arcRect.set(ringWidth / 2,
                ringWidth / 2,
                getWidth() / 2 * 2 - ringWidth / 2,
                getWidth() / 2 * 2 - ringWidth / 2);

        // 画弧
        // 是否使用渐变
        if (useGradient) {
            // A shader takes precedence over the paint color, so progressColor plays no part in
            // this branch.
            paint.setShader(gradient);
        } else {
            paint.setColor(progressColor);
        }
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise: percentage 50 gives 180 degrees
        // and 100 gives a full ring. The value is not clamped against MAX_PERCENTAGE here.
        canvas.drawArc(arcRect, -90, percentage * 3.6f, false, paint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 重新设置宽高, 高与宽相同
        int width = getMeasuredWidth();
        // The width comes from the parent's spec and the height is overridden to match it, so a
        // height given in the layout has no effect.
        setMeasuredDimension(width, width);
    }


    private void initPaint() {
        // Round caps extend each arc end by half the stroke width, so a small nonzero percentage
        // still shows as a dot.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }


    /**
     * 设置百分比
     * @param percentage
     */
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        // Only this setter invalidates; the other setters take effect at the next redraw triggered
        // elsewhere.
        invalidate();
    }


    public void setRadius(int radius) {
        this.radius = radius;
    }


    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }


    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }


    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }


    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }


    public void setGradient(boolean useGradient) {
        this.useGradient = useGradient;
    }
}
