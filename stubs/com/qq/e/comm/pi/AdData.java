// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// the texts of a template ad.
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();
}
