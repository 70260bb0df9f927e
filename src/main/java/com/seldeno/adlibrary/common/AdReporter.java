/*
 * Holds a static tagCode string and static reporting entry points for ad requests, responses,
 * skips, display statistics and show or click events. Overloads take an AdParam or AggAd in place
 * of separate fields. The reporting methods have empty bodies, so calling them changes no state.
 * Only setTagCode and clearTagCode do anything, and both write the shared tagCode field.
 */
package com.seldeno.adlibrary.common;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;

public class AdReporter {
    /**
     * Public and static, so it is shared across the whole process and can be written directly as
     * well as through the setters; clearTagCode sets it to an empty string, not null.
     */
    public static String tagCode;

    /**
     * 设置当前广告的tagCode
     */
    public static void setTagCode(String tagCode) {
        AdReporter.tagCode = tagCode;
    }

    public static void clearTagCode() {
        AdReporter.tagCode = "";
    }

    public static void reportAdRequest(int adSource, String adsId, int adsType, String adsCode, int requestNum, int requestCount, String draw) {
    }

    /**
     * 重载一下
     */
    public static void reportAdRequest(AdParam adConfig) {

    }

    public static void reportAdResponse(int adSource, String adsId, int adsType, String adsCode, int adsLevel, int isSuccessCode, String draw) {
    }

    /**
     * 重载一下
     */
    public static void reportAdResponse(AdParam adParam, int isSuccessCode) {

    }

    public static void reportAdSkip(int adSource, String adsId, int adsType, String adsCode, int adsLevel, String reason, String title, String desc, String draw) {
    }

    /**
     * 重载一下
     */
    public static void reportAdSkip(AdParam adConfig, String reason) {

    }

    public static void reportAdSkip(AggAd aggAd, String reason) {

    }

    public static void reportAdvertStatistics(final String title, final int adSource, final String desc, final int adType, final String imageUrl, final int showCount, final String masterUrl, final int adsLevel, String uuid, String aggAdSource, String adsCode, String adsId, boolean isDraw) {
    }

    public static void reportNewsShowClick(int adSource, String codeAndId, String masterUrl, String title, String desc, String downloadUrl, String photoPath, String readSource, String newsId, String openId, String aggAdTitleSuffix, String uuid, int id, boolean isOpen) {
    }

    //快手统计
    public static void reportKSAdRequest(AdParam adParam, int adsLevel) {
    }

    public static void reportKSAdResponse(AdParam adParam, int adsLevel, int resultCode) {
    }

    public static void reportKSAdSkip(AdParam adParam, String reason, int top) {
    }
}
