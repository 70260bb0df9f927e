// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// told what a native ad load brought.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
