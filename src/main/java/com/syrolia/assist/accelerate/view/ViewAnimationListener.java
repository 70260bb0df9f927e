/*
 * Callback for a view's animation start and end, with an adapter whose empty methods let callers
 * override only the event they need.
 */
package com.syrolia.assist.accelerate.view;

import android.view.View;

public interface ViewAnimationListener {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);

    abstract class ViewAnimationListenerAdapter implements ViewAnimationListener {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }
    }
}
