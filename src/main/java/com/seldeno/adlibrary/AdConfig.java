package com.seldeno.adlibrary;

/**
 * 聚合广告库的全局开关
 */
public class AdConfig {
    // 调试日志和调试统计
    public static boolean isDebug = false;
    public static boolean debugLog = false;
    public static boolean adStatEnabled = false;
    // 测试模式（调试页和首页设置）
    public static boolean isTestMode = false;
    public static boolean isAdTestMode = false;
    // 服务端开关：为true时不再发起广告请求
    public static boolean adRequestBlocked = false;
    public static boolean gdtAdFilterSwitch = false;
    // 服务端开关：4g网络下自动播放视频
    public static boolean autoplayVideo4gSwitch = false;
    // 为true时广点通自渲染广告不做重复使用过滤
    public static boolean ignoreSource2UsageCheck = false;
    // 解析后不按展示次数排序，直接预加载图片
    public static boolean sortAdsEnabled = false;
    // 移动网络下允许直接下载
    public static boolean allowMobileDownload = false;
    // 标题后加来源后缀，便于测试区分
    public static boolean showTitleSuffix = false;
    // 广告图片宽高比
    public static float[] adScales = {1.0f, 1.5f, 1.78f, 2.0f};
}
