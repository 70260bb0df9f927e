// Stand-in for the X5 web engine (com.tencent.smtt), which no registry serves:
// a certificate problem.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();
}
