package com.syrolia.assist.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView as wide as its parent whose height is the width times the video's height/width
 * scale, once setMeasure gave it.
 */
public class FullScreenVideoView extends VideoView {
    private float scale;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeasure(float scale) {
        this.scale = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = scale > 0 ? (int) (width * scale) : getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
