package com.seldeno.next.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class CommonAppUtils {

    public interface PostDelayListener {
        void onPostDelayListener();
    }

    /** Runs the listener after the delay on the view's thread, unless the activity is finishing by then. */
    public static void postDelay(final Activity activity, View view, long delayMillis, final PostDelayListener listener) {
        if (view == null || listener == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null || !activity.isFinishing()) {
                    listener.onPostDelayListener();
                }
            }
        }, delayMillis);
    }

    public static void postDelay(View view, long delayMillis, PostDelayListener listener) {
        postDelay(null, view, delayMillis, listener);
    }

    /** Opens the installed app's launcher screen; false when it has none. */
    public static boolean openAppByPackName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
