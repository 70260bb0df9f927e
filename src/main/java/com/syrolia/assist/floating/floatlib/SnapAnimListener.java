/*
 * Applies each animated int of an ordinary edge snap to the owner's window x, leaving y and the
 * touch listener's drag state untouched.
 */
package com.syrolia.assist.floating.floatlib;

import android.animation.ValueAnimator;

class SnapAnimListener implements ValueAnimator.AnimatorUpdateListener{
    final BubbleTouchListener touchListener;

    SnapAnimListener(BubbleTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int evaluate = (int) animation.getAnimatedValue();
        touchListener.owner.window.setX(evaluate);
    }
}
