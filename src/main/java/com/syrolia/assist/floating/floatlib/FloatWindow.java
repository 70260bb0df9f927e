package com.syrolia.assist.floating.floatlib;

import android.view.View;

/**
 * A floating window as its users see it: shown, hidden, moved, and the memory ball's progress,
 * colours and bubble text. FloatWindowManager builds them and keeps them by tag.
 */
public abstract class FloatWindow {

    public abstract void show();

    public abstract void hide();

    abstract void dismiss();

    public abstract boolean isShowing();

    public abstract int getX();

    public abstract int getY();

    public abstract void updateX(int x);

    public abstract void updateY(int y);

    public abstract void updateX(int screenType, float ratio);

    public abstract void updateY(int screenType, float ratio);

    public abstract View getView();

    public abstract void updateProgress(int progress);

    public abstract int getProgress();

    public abstract void updateProgressCircleColor(int[] colors);

    public abstract void showBubble(String bubbleText);

    public abstract void hideBubble(boolean notShowBubble);

    public abstract void changeView(boolean visible);

    public abstract void clearAllAnimation();

    public abstract void hideRocketLaunchPlatform();

    public abstract void rocketStartFly();
}
