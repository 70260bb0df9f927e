// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// the SDK's own ad page.
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
