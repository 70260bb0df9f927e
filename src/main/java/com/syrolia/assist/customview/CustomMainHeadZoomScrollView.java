package com.syrolia.assist.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The home page's scroll view: pulling down at the top enlarges the head view (the drop view),
 * and the scroll position is reported to a callback.
 */
public class CustomMainHeadZoomScrollView extends ScrollView {
    private static final float MAX_ZOOM = 1.3f;
    private static final float PULL_RATIO = 0.3f;

    public interface ZoomScrollCallback {
        void onScroll(int previousY, int currentY);

        void onScrollUp();

        void onScrollToBottom();

        void onScrollStickChange(boolean isSticked);
    }

    private ZoomScrollCallback callback;
    private View dropView;
    private float downY = -1;
    private boolean sticked;

    public CustomMainHeadZoomScrollView(Context context) {
        super(context);
    }

    public CustomMainHeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMainHeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ZoomScrollCallback callback) {
        this.callback = callback;
    }

    public void setDropRlView(View dropView) {
        this.dropView = dropView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dropView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (downY < 0) {
                            downY = ev.getY();
                        }
                        float pull = (ev.getY() - downY) * PULL_RATIO;
                        if (pull > 0 && dropView.getHeight() > 0) {
                            float scale = Math.min(MAX_ZOOM, 1f + pull / dropView.getHeight());
                            dropView.setScaleX(scale);
                            dropView.setScaleY(scale);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    dropView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callback == null) {
            return;
        }
        callback.onScroll(oldt, t);
        if (t > oldt) {
            callback.onScrollUp();
        }
        View child = getChildAt(0);
        if (child != null && t + getHeight() >= child.getHeight()) {
            callback.onScrollToBottom();
        }
        boolean nowSticked = dropView != null && t >= dropView.getHeight();
        if (nowSticked != sticked) {
            sticked = nowSticked;
            callback.onScrollStickChange(sticked);
        }
    }
}
