package com.syrolia.assist.floating.floatlib;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Watches the app's pages and the home key for a floating window. A page in the filter (or any
 * page, when there is no filter) coming to the front means onShow when showInFilter is true and
 * onHide when false, the other pages the opposite; the home key means onBackToDesktop.
 */
class BackToDesktopWatcher extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {
    private final boolean showInFilter;
    private final Class<?>[] filter;
    private final FloatListener listener;

    BackToDesktopWatcher(Context context, boolean showInFilter, Class<?>[] filter, FloatListener listener) {
        this.showInFilter = showInFilter;
        this.filter = filter;
        this.listener = listener;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        context.getApplicationContext().registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    private boolean inFilter(Activity activity) {
        if (filter == null) {
            return true;
        }
        for (Class<?> c : filter) {
            if (c.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            listener.onBackToDesktop();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (inFilter(activity) == showInFilter) {
            listener.onShow();
        } else {
            listener.onHide();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
