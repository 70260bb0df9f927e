/*
 * Groups the integer codes that identify each ad source and its rendering variant, such as feed,
 * template, full-screen video and rewarded video. Because the annotation is kept only in source,
 * the values are used as plain int constants in switch statements such as those in AdUtils and
 * AggAd.
 */
package com.seldeno.adlibrary.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告的来源
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdSource {
    int AD_GDT = 2;
    int AD_GDT_EXPRESS = 26;//优量汇模板渲染
    int AD_GDT_FULLVIDEO = 25;//优量汇全屏视频
    int AD_BAIDU = 4;
    int AD_KUAISHOU = 20;
    int AD_TOUTIAO = 10;
    int AD_360 = 12;
    int AD_BAIDU_CONTENT = 413;
    int AD_GDT_CONTENT = 28;
    int AD_GDT_REWARDVIDEO = 29;//优量汇激励视频
    int AD_TOUTIAO_FULLVIDEO = 105;//今日头条全屏视频
    int AD_TOUTIAO_EXPRESS = 106;//今日头条模板页
    int AD_TOUTIAO_REWARDVIDEO = 109;//头条TOUTIAO_REWARDVIDEO
    int AD_TOUTIAO_INTERACTION_EXPRESS = 110;//头条AD_TOUTIAO_INTERACTION_EXPRESS
    int AD_GDT_PLQQUE_FULLVIDEO = 107;
    int AD_ADWENDING_FULLVIDEO = 19;
}
