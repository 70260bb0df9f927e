package com.syrolia.assist.floating.floatlib;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the floating windows and keeps them by tag:
 * FloatWindowManager.with(context).setTag(..).setView(..).setWidth(..)...build(), then
 * getFloatWindow(tag).
 */
public class FloatWindowManager {
    private static final Map<String, FloatWindow> WINDOWS = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static FloatWindow getFloatWindow(String tag) {
        return WINDOWS.get(tag);
    }

    /**
     * What a window is made of. mode: 0 fixed, 1 movable by code only, 3 dragged and docked at the
     * nearer side with a tap opening the clean page, 4 dragged and springing back.
     */
    static class Config {
        final Context context;
        View view;
        String tag = "default_float_window_tag";
        int width;
        int height;
        int gravity = Gravity.TOP | Gravity.START;
        int x;
        int y;
        int mode;
        long duration = 300;
        TimeInterpolator interpolator;
        boolean keepOnBackToDesktop;
        boolean source = true;
        Class<?>[] extra;

        Config(Context context) {
            this.context = context;
        }
    }

    public static class Builder {
        private final Config config;

        Builder(Context context) {
            config = new Config(context);
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public Builder setView(View view) {
            config.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            config.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            config.height = height;
            return this;
        }

        public Builder setX(int x) {
            config.x = x;
            return this;
        }

        public Builder setY(int y) {
            config.y = y;
            return this;
        }

        public Builder setMoveType(int mode) {
            config.mode = mode;
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            config.duration = duration;
            config.interpolator = interpolator;
            return this;
        }

        public Builder setDesktopShow(boolean show) {
            config.keepOnBackToDesktop = show;
            return this;
        }

        public void build() {
            if (config.view == null) {
                throw new IllegalArgumentException("The floating window needs a view");
            }
            if (WINDOWS.containsKey(config.tag)) {
                throw new IllegalArgumentException("A floating window with this tag exists already");
            }
            WINDOWS.put(config.tag, new BubbleFloatWindow(config));
        }
    }
}
