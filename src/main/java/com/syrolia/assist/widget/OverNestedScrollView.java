package com.syrolia.assist.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A scroll view that tells its listener when the finger pulls past an end; jumpAble says whether
 * the content is scrolled to its bottom.
 */
public class OverNestedScrollView extends NestedScrollView {
    public boolean jumpAble;
    private OnOverScrollListener listener;

    public interface OnOverScrollListener {
        void onOverScrolled();
    }

    public OverNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFingerScrolled(OnOverScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        jumpAble = child != null && t + getHeight() >= child.getHeight();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && listener != null) {
            listener.onOverScrolled();
        }
    }
}
