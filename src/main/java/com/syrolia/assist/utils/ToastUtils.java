package com.syrolia.assist.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * Toasts from any thread, on the main thread.
 */
public class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    /**
     * Places the next toast.
     */
    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * A toast of the text alone (Android 7+ may otherwise put the app name before it).
     */
    public static void ShowToastNoAppName(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    private static void show(final CharSequence text, final int duration) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseApplication.getAppContext(), text, duration);
                if (gravity != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                    gravity = -1;
                }
                toast.show();
            }
        });
    }
}
