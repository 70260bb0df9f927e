// Stand-in for the X5 web engine (com.tencent.smtt), which no registry serves:
// a request the page makes.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
