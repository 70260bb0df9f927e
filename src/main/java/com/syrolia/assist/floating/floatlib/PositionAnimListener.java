/*
 * Moves the owner's window to the "x" and "y" values of the mode-4 animation on each frame; these
 * names must match the PropertyValuesHolder names built in BubbleTouchListener.
 */
package com.syrolia.assist.floating.floatlib;

import android.animation.ValueAnimator;

class PositionAnimListener implements ValueAnimator.AnimatorUpdateListener{
    final BubbleTouchListener touchListener;

    PositionAnimListener(BubbleTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int x = (int) animation.getAnimatedValue("x");
        int y = (int) animation.getAnimatedValue("y");
        touchListener.owner.window.updateXY(x, y);
    }
}
