// Stand-in for the X5 web engine (com.tencent.smtt), which no registry serves:
// the X5 core's own extras; the stand-in runs on Android's WebView, so there are none.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
}
