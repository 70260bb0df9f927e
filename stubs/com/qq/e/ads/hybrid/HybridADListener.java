// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// told how a hybrid ad page fares.
package com.qq.e.ads.hybrid;

import com.qq.e.comm.util.AdError;

public interface HybridADListener {
    void onPageShow();

    void onLoadFinished();

    void onClose();

    void onError(AdError error);
}
