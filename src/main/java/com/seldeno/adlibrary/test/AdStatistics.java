package com.seldeno.adlibrary.test;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.next.common.commonutils.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告请求统计（测试用）：按AdsId记请求次数、返回条数、失败次数、展示次数；按AdsCode和平台记开屏的请求结果
 */
public class AdStatistics {
    public static final int REQUEST_TIMES = 0;
    public static final int REQUEST_NUM = 1;
    public static final int FAIL_NUM = 2;
    public static final int SHOW_NUM = 3;
    private static final ConcurrentHashMap<String, int[]> stats = new ConcurrentHashMap<>();

    private static synchronized void add(String key, int index, int count) {
        if (key == null) {
            return;
        }
        int[] values = stats.get(key);
        if (values == null) {
            values = new int[4];
            stats.put(key, values);
        }
        values[index] += count;
    }

    /**
     * 某个统计项的次数，如 get(adsId, REQUEST_NUM)
     */
    public static synchronized int get(String key, int index) {
        int[] values = stats.get(key);
        return values == null ? 0 : values[index];
    }

    public static void statAdRequestTimes(AdParam adParam) {
        add(adParam.getAdsId(), REQUEST_TIMES, 1);
    }

    public static void statAdRequestNum(AdParam adParam, int count) {
        add(adParam.getAdsId(), REQUEST_NUM, count);
    }

    public static void statAdRequestFailNum(AdParam adParam) {
        add(adParam.getAdsId(), FAIL_NUM, 1);
    }

    public static void statAdShow(AdParam adParam) {
        if (adParam != null) {
            add(adParam.getAdsId(), SHOW_NUM, 1);
        }
    }

    /**
     * 已请求到还未展示的广告条数
     */
    public static int getRemainCount(String adsId) {
        return get(adsId, REQUEST_NUM) - get(adsId, SHOW_NUM);
    }

    public static void statisticToutiaoRequest(String adsCode) {
        add("toutiao_" + adsCode, REQUEST_TIMES, 1);
    }

    public static void statisticGdtRequest(String adsCode) {
        add("gdt_" + adsCode, REQUEST_TIMES, 1);
    }

    public static void statisticBaiduRequest(String adsCode) {
        add("baidu_" + adsCode, REQUEST_TIMES, 1);
    }

    public static void statisticToutiaoSuccess(String adsCode, int count) {
        add("toutiao_" + adsCode, REQUEST_NUM, count);
    }

    public static void statisticGdtSuccess(String adsCode, int count) {
        add("gdt_" + adsCode, REQUEST_NUM, count);
    }

    public static void statisticBaiduSuccess(String adsCode, int count) {
        add("baidu_" + adsCode, REQUEST_NUM, count);
    }

    public static void statisticToutiaoFail(AdParam adParam, String error) {
        fail("toutiao_", adParam, error);
    }

    public static void statisticGdtFail(AdParam adParam, String error) {
        fail("gdt_", adParam, error);
    }

    public static void statisticBaiduFail(AdParam adParam, String error) {
        fail("baidu_", adParam, error);
    }

    private static void fail(String platform, AdParam adParam, String error) {
        add(platform + adParam.getAdsCode(), FAIL_NUM, 1);
        LogUtils.e("AggAd", platform + adParam.getCodeAndId() + " fail: " + error);
    }
}
