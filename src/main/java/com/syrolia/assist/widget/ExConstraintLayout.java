package com.syrolia.assist.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syrolia.assist.listener.UnlockListener;

/**
 * A lock page's layout that follows the finger sideways; slid past a third of its width it
 * unlocks, else it springs back.
 */
public class ExConstraintLayout extends ConstraintLayout {
    private UnlockListener unlockListener;
    private float downX;

    public ExConstraintLayout(Context context) {
        super(context);
    }

    public ExConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUnlockListener(UnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getX() - downX) > getWidth() / 20f;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(Math.max(0, getTranslationX() + event.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationX() > getWidth() / 3f && unlockListener != null) {
                    unlockListener.onUnlock();
                } else {
                    animate().translationX(0).setDuration(200).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
