/*
 * Applies each animated x of a low-release snap to the owner's window and, on the frame that
 * equals target, clears the touch listener's newX, newY, deltaX and deltaY; a cancelled animation
 * that stops short leaves them set.
 */
package com.syrolia.assist.floating.floatlib;

import android.animation.ValueAnimator;

class ReturnAnimListener implements ValueAnimator.AnimatorUpdateListener{
    final BubbleTouchListener touchListener;
    final int target;

    ReturnAnimListener(BubbleTouchListener touchListener, int target) {
        this.touchListener = touchListener;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int evaluate = (int) animation.getAnimatedValue();
        touchListener.owner.window.setX(evaluate);
        if (evaluate == target) {
            touchListener.newX = 0;
            touchListener.newY = 0;
            touchListener.deltaX = 0;
            touchListener.deltaY = 0;
        }
    }
}
