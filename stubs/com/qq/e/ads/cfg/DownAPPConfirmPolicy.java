// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// whether app ads ask before downloading.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
