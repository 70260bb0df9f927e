package com.syrolia.assist.finish.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类   名：FinishType
 * 功能描述：完成页类型定义
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FinishType {

    /**
     * The annotation is discarded at compile time, so these are plain ints. Values are
     * hexadecimal: 0x13 is 19, 0x14 is 20, 0x17 is 23.
     */
    int TYPE_HALF_AD = 0x00000000; // 无信息流半屏广告
    int TYPE_HEAD_NEWS = 0x00000001; // 头条信息流半屏(图文)
    int TYPE_HEAD2_NEWS = 0x00000002; // 头条图文
    int TYPE_GDT_CONTENT_AD = 0x00000003; // 腾讯广点通信息流广告
    int TYPE_HOT_VIDEOS = 0x00000004; // 热门视频
    int TYPE_HOT_NEWS = 0x00000005; // 热门新闻
    int TYPE_TOUTIAO_GAME = 0x00000006; // 头条游戏
    int TYPE_HUO_SHAN = 0x00000007; // 火山小视频
    int TYPE_FUNCTION_ENTRANCE = 0x00000008; // 功能入口
    int TYPE_NEON = 0x00000009; // 霓虹
    int TYPE_RECOMMEND_CARD = 0x00000013; // 推荐卡片
    int TYPE_BAIDU_CPU = 0x00000014; // 百度CPU
    int TYPE_INTEGRAL_MALL = 0x00000017; // 积分商城
}
