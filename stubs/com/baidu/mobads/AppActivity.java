// Stand-in for the Baidu ad SDK (com.baidu.mobads), an ad service that is not rebuilt:
// the landing-page activity; keeps whether landing pages may show over the lock screen.
package com.baidu.mobads;

import android.app.Activity;

public class AppActivity extends Activity {
    private static boolean lpShowWhenLocked;

    public static void canLpShowWhenLocked(boolean show) {
        lpShowWhenLocked = show;
    }
}
