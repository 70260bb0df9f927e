// Stand-in for the X5 web engine (com.tencent.smtt), which no registry serves:
// why a request failed.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
