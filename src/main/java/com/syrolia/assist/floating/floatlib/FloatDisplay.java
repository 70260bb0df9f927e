package com.syrolia.assist.floating.floatlib;

import android.view.View;

/**
 * How a floating window reaches the screen: its view, size and place, put on (init) and taken off
 * (dismiss). Displays that can't move keep the position methods as they are here.
 */
abstract class FloatDisplay {

    abstract void setSize(int width, int height);

    abstract void setView(View view);

    abstract void setGravity(int gravity, int x, int y);

    abstract void init();

    abstract void dismiss();

    void setX(int x) {
    }

    void setY(int y) {
    }

    void updateXY(int x, int y) {
    }

    int getX() {
        return 0;
    }

    int getY() {
        return 0;
    }
}
