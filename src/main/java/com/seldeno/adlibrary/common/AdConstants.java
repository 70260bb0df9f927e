/*
 * Holds string keys shared across the library: preference keys for per-source request times and
 * for clearing the cache, and event keys for ad success, failure, stat changes and a
 * source-specific success notice.
 */
package com.seldeno.adlibrary.common;

public class AdConstants {

    //各个广告平台的每天请求时间
    public static final String requestTimeKeyPrefix = "key_ad_request_time_";
    //广告列表清空缓存
    public static final String clearDbKey = "key_ad_clear_db";
    //成功获取广告通知
    public static final String adSuccessNoticeKey = "ad_success_notice";
    //广告请求失败通知
    public static final String adFailNoticeKey = "ad_fail_notice";
    //广告统计对象状态变化通知
    public static final String adStatChangedKey = "ad_stat_changed";
    //百度广告成功获取通知
    public static final String baiduAdSuccessNoticeKey = "baidu_ad_success_notice";

}
