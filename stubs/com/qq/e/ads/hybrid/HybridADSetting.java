// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// how a hybrid ad page looks.
package com.qq.e.ads.hybrid;

public class HybridADSetting {
}
