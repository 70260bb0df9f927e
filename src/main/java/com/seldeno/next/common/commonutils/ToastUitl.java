package com.seldeno.next.common.commonutils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.seldeno.next.common.baseapp.BaseApplication;

public class ToastUitl {

    /** Shows on the main thread, whichever thread asks. */
    public static void show(final CharSequence text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getAppContext(), text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
        }
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        showShort(BaseApplication.getAppContext().getText(resId));
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        showLong(BaseApplication.getAppContext().getText(resId));
    }
}
