/*
 * Int codes that name servers, mostly as debug/release pairs per service, held as constants with
 * no logic.
 */
package com.seldeno.next.api;

public class HostType {


    /**
     * 0x10 is 16, far below the host codes, which start at 0x1001. The codes are hex, so 0x1019 is
     * followed by 0x1020, leaving 0x101A–0x101F unassigned.
     */
    public static final int HOST_COUNT = 0x10;

    //调式地址
    public static final int DEBUG_HOST = 0x1001;

    //外网测试地址
    public static final int TEST_HOST = 0x1002;

    //正式地址
    public static final int RELEASE_HOST = 0x1003;


    //API接口调式地址
    public static final int API_DEBUG_HOST = 0x1012;

    //API接口正式地址
    public static final int API_RELEASE_HOST = 0x1013;

    //散点日志微服务 调式域名
    public static final int DEBUG_SHYZ_HOST = 0x1010;

    //散点日志微服务 发布域名
    public static final int RELEASE_SHYZ_HOST = 0x1011;

    //调式的日志上报接口地址
    public static final int DEBUG_REPORT_HOST = 0x1014;

    //发布的日志上报接口地址
    public static final int RELEASE_REPORT_HOST = 0x1015;

    // 调式的公共开关接口地址
    public static final int DEBUG_COMMON_SWITCH_HOST = 0x1016;

    //发布的公共开关接口地址
    public static final int RELEASE_COMMON_SWITCH_HOST = 0x1017;

    // 新闻接口调试地址
    public static final int DEBUG_NEWS_HOST = 0x1018;

    // 新闻接口发布地址
    public static final int RELEASE_NEWS_HOST = 0x1019;

    // 调式广告配置地址
    public static final int DEBUG_AD_CONFIG_HOST = 0x1020;

    //正式广告配置地址
    public static final int RELEASE_AD_CONFIG_HOST = 0x1021;

}
