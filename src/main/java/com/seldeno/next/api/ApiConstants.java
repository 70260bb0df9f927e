/*
 * Maps integer host ids to base URLs for the app's HTTP services. The release bases are chosen
 * between two domains by AppUtil.isShaDu(), alongside fixed debug and test bases. getHost does the
 * lookup, and a system property, when set, overrides every id. The class also holds report flag
 * constants and the level ApiProvider gives its HTTP logging interceptor.
 */
package com.seldeno.next.api;

import com.seldeno.next.util.AppUtil;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * description：Api地址配置类
 */
public class ApiConstants {
    public static final int AD_CONFIG_HOST = 4129;
    public static final int NEWS_HOST = 4121;//新闻
    /**
     * Works out to 4097 | 16 = 4113, and HOT_NEWS_REPORT_HOST to 4097 | 16 | 4 = 4117. Neither
     * value clashes with a literal case in getHost's switch.
     */
    public static final int SHYZ_HOST = 4097 | 0x0010;
    public static final int HOT_NEWS_REPORT_HOST = 4097 | 0x0010 | 0x0004;
    public static final int HOME_HOST = 4099;//主

    /**
     * With NONE, the logging interceptor in ApiProvider prints nothing; a higher level logs
     * requests and responses under HttpPrintTag.
     */
    public static final HttpLoggingInterceptor.Level HTTP_LEVEL = HttpLoggingInterceptor.Level.NONE;

    public static final String HttpPrintTag = "OkHttp";

    /**
     * These are static finals, so isShaDu() is read once when the class first loads and the domain
     * choice cannot change later in the same process.
     */
    private static final String _RELEASE_NEWS_HOST = AppUtil.isShaDu() ? "http://nextapinews.vendor-alt.example/" : "http://nextapinews.vendor-main.example/";
    private static final String _RELEASE_HOST = AppUtil.isShaDu() ? "http://nextapi.vendor-alt.example/" : "http://nextapi.vendor-main.example/";
    private static final String _RELEASE_SHYZ_HOST = AppUtil.isShaDu() ?  "http://stat.vendor-alt.example/" : "http://stat.vendor-main.example/";
    private static final String _RELEASE_REPORT_HOST = AppUtil.isShaDu() ? "http://flow.vendor-alt.example/" : "http://flow.vendor-main.example/";
    private static final String _RELEASE_AD_CONFIG_HOST = AppUtil.isShaDu() ? "http://nextapidyn.vendor-alt.example/" : "http://nextapidyn.vendor-main.example/";
    private static final String  _RELEASE_COMMON_SWITCH_HOST = AppUtil.isShaDu() ? "http://manager.vendor-alt.example/" : "http://manager.vendor-main.example/";

    /**
     * The debug and test bases are reached only through the literal ids in getHost's switch, not
     * through the named host constants.
     */
    private static final String _DEBUG_HOST = "http://nextapiqa.vendor-qa.example/";
    private static final String _DEBUG_SHYZ_HOST = "http://statqa.vendor-stat.example/";
    private static final String _DEBUG_REPORT_HOST = "http://flowqa.vendor-flow.example/";
    private static final String _DEBUG_AD_CONFIG_HOST = "http://nextapiqa.vendor-qa.example/";
    private static final String _DEBUG_NEWS_HOST = "http://nextapiqa.vendor-qa.example/";
    private static final String _DEBUG_COMMON_SWITCH_HOST = "http://apiqa.vendor-qa.example/";


    private static final String _TEST_HOST = "http://192.168.1.84:8081/";
    private static final String _API_RELEASE_HOST = "http://appstore.vendor-qa.example/";
    private static final String _API_DEBUG_HOST = "http://apiqa.vendor-qa.example/";

    public static final String TEST_SIGN = "kkzxly";

    /**
     * 上报以开始的Report标志位
     */
    public static final int REPORT_START = 0;

    /**
     * 上报以完成的Report标志位
     */
    public static final int REPORT_COMPLETE_DOWNLOAD = 1;

    /**
     * 激活上报展示的Report标志位
     */
    public static final int ACTIVE_REPORT_SHOW = 1;


    /**
     * 激活上报点击的Report标志位
     */
    public static final int ACTIVE_REPORT_CLICK = 2;

    /**
     * 激活上报关闭广告的Report标志位
     */
    public static final int ACTIVE_REPORT_CLOSE = 3;

    /**
     * 根据host类型获取对应的地址，未知类型返回null; the setting app.server.url (a base url) stands for all of them
     */
    public static  String getHost(int HostId) {
        // The stand-in server, when the run names one, takes the place of every host.
        String server = System.getProperty("app.server.url");
        // A non-null property is returned even for ids the switch does not know, which would
        // otherwise yield null.
        if (server != null) return server;
        // Some ids share a base: 4114 and 4118 both return the API debug host, and 4120 and 4128
        // both return the debug news host.
        switch (HostId) {
            case HOME_HOST: {
                return _RELEASE_HOST;
            }
            case HOT_NEWS_REPORT_HOST: {
                return _RELEASE_REPORT_HOST;
            }
            case NEWS_HOST: {
                return _RELEASE_NEWS_HOST;
            }
            case SHYZ_HOST: {
                return _RELEASE_SHYZ_HOST;
            }
            case AD_CONFIG_HOST: {
                return _RELEASE_AD_CONFIG_HOST;
            }
            case 4097: {
                return _DEBUG_HOST;
            }
            case 4115: {
                return _API_RELEASE_HOST;
            }
            case 4116: {
                return _DEBUG_REPORT_HOST;
            }
            case 4118: {
                return _API_DEBUG_HOST;
            }
            case 4120:
            case 4128: {
                return _DEBUG_NEWS_HOST;
            }
            case 4112: {
                return _DEBUG_SHYZ_HOST;
            }
            case 4114: {
                return _API_DEBUG_HOST;
            }
            case 4119: {
                return _RELEASE_COMMON_SWITCH_HOST;
            }
            case 4098: {
                return _TEST_HOST;
            }
        }

        // Unknown ids, including 0 and negatives, reach here, so callers building URLs from the
        // result have to handle null.
        return null;
    }
}
