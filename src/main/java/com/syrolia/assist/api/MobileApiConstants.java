/*
 * Holds the base URLs and page addresses the network layer uses. getHost maps an integer host code
 * to a Retrofit base URL; when the app.server.url system property is set, it takes precedence over
 * every code. getProtocolUrl maps a ProtocolUrl entry to its page address. HTTP_LEVEL fixes how
 * much MobileApiProvider's logging interceptor prints.
 */
package com.syrolia.assist.api;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 功能：关于MobileApi的常量
 */

public class MobileApiConstants {

    public final static String TEST_SIGN = "YOUR_TEST_SIGN";

    public static final String HttpPrintTag = "OkHttp";

    /**
     * MobileApi caches one service per code, so each code used with getDefault gets its own
     * Retrofit instance.
     */
    public static final int HOME_HOST = 0x1003;

    private static final String _RELEASE_HOST = "http://manager.api-host.example/";

    private static final String _DEBUG_HOST = "http://apiqa.qa-host.example/";

    private static final String _MOBILE_JAVA_HOST = "http://managerj.api-host.example";

    private static final String _STAT_HOST = "http://statmanager.api-host.example";

    private static final String _MOBILE_NEWS_HOST = "http://managernews.api-host.example/";

    private static final String _UPDATE_RELEASE_HOST = "http://update.api-host.example/";

    private static final String _MOBILE_NEWS_CDN_HOST = "http://managernews.api-host.example/";

    private static final String _MOBILE_AD_STATISTIC_HOST = "http://adstat.api-host.example/";

    private static final String _MOBILE_UNION_ID_HOST = "http://uid.api-host.example/";

    private static final String _GDT_GAME_CENTER_HOST = "http://infotrack.gdt.qq.com/";

    /**
     * NONE keeps the logging interceptor silent. Raising it to BASIC, HEADERS or BODY makes every
     * request print under HttpPrintTag.
     */
    public static final HttpLoggingInterceptor.Level HTTP_LEVEL = HttpLoggingInterceptor.Level.NONE;

    public static String getHost(int hostType) {
        // the stand-in server, when a run or test names one
        String server = System.getProperty("app.server.url");
        // A set property wins for every host code, so all services built while it is set point at
        // that one server.
        if (server != null) {
            return server;
        }

        String url = null;

        // A code without a case falls through to the null return below.
        switch (hostType) {

            case 0x1001:
                return _DEBUG_HOST;
            case HOME_HOST:
                return _RELEASE_HOST;
            case 0x1004:
                return _MOBILE_NEWS_HOST;
            // STAT
            case 0x1005:
                return _STAT_HOST;
            case 0x1006:
                return _UPDATE_RELEASE_HOST;
            case 0x1007:
                return _MOBILE_NEWS_CDN_HOST;
            case 0x1008:
                return _MOBILE_AD_STATISTIC_HOST;
            case 0x1009:
                return _GDT_GAME_CENTER_HOST;
            case 0x1010:
                return _MOBILE_JAVA_HOST;
            case 0x1011:
                return _MOBILE_UNION_ID_HOST;
        }

        return url;
    }

    //投诉页面
    public static final String H5_COMPLAINT_HOST = "http://manager.qa-host.example/Complaint/index.html";

    //用户协议
    public enum ProtocolUrl {
        USER_AGREEMENT_URL,
    }

    private static final String APP_USER_AGREEMENT_URL = "http://www.docs-host.example/newdoc/sdqlgj/46/service.html";

    public static   String getProtocolUrl(ProtocolUrl protocolUrl) {
        String url=null;
        // A null argument makes this switch throw NullPointerException, and the default branch
        // returns null.
        switch (protocolUrl) {
            case USER_AGREEMENT_URL:
                url = APP_USER_AGREEMENT_URL;
                break;
            default:
                break;
        }
        return url;
    }

}
