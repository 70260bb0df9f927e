// Stand-in for the X5 web engine (com.tencent.smtt), which no registry serves:
// a value handed back later, as Android's ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
