// Stand-in for the X5 web engine (com.tencent.smtt), which no registry serves:
// decides whether a page with a certificate problem goes on loading.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
