// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// one ad of the older native ads (the app reads none of its members).
package com.qq.e.ads.nativ;

public interface NativeADDataRef {
}
