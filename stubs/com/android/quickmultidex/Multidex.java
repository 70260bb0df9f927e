// Stand-in for quickmultidex (com.android.quickmultidex), which no registry serves: hands on to
// the support library's MultiDex.
package com.android.quickmultidex;

import android.content.Context;
import android.support.multidex.MultiDex;

public final class Multidex {
    private Multidex() {
    }

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
