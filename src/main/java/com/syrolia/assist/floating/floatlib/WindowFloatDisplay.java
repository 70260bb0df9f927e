package com.syrolia.assist.floating.floatlib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows the floating view as an overlay window of its own through WindowManager (it needs the
 * overlay permission); moving it updates the window's layout.
 */
class WindowFloatDisplay extends FloatDisplay {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View view;
    private boolean added;

    WindowFloatDisplay(Context context) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.windowAnimations = 0;
    }

    @Override
    void setSize(int width, int height) {
        params.width = width;
        params.height = height;
        update();
    }

    @Override
    void setView(View view) {
        this.view = view;
    }

    @Override
    void setGravity(int gravity, int x, int y) {
        params.gravity = gravity;
        params.x = x;
        params.y = y;
    }

    @Override
    void init() {
        windowManager.addView(view, params);
        added = true;
    }

    @Override
    void dismiss() {
        if (added) {
            windowManager.removeView(view);
            added = false;
        }
    }

    @Override
    void setX(int x) {
        params.x = x;
        update();
    }

    @Override
    void setY(int y) {
        params.y = y;
        update();
    }

    @Override
    void updateXY(int x, int y) {
        params.x = x;
        params.y = y;
        update();
    }

    @Override
    int getX() {
        return params.x;
    }

    @Override
    int getY() {
        return params.y;
    }

    private void update() {
        if (added) {
            windowManager.updateViewLayout(view, params);
        }
    }
}
