package com.seldeno.next.rxdownload.function;

import io.reactivex.disposables.Disposable;

public class Utils {
    private static boolean debug;

    /** Whether the download library logs its steps. */
    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
