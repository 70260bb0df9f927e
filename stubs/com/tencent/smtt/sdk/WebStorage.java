// Stand-in for the X5 web engine (com.tencent.smtt), which no registry serves:
// hands on to Android's WebStorage.
package com.tencent.smtt.sdk;

public final class WebStorage {
    private static final WebStorage INSTANCE = new WebStorage();

    private WebStorage() {
    }

    public static WebStorage getInstance() {
        return INSTANCE;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
