// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// told when a native ad is seen or clicked.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
