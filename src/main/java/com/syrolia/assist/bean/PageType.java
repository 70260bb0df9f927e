/*
 * Int constants that tag pages and entry sources, declared inside an annotation type with SOURCE
 * retention. The annotation is dropped at compile time, while the constants stay usable as
 * compile-time values. In use they run from 10001 to 10048, with 10004, 10007, 10015 and 10016
 * unused.
 */
package com.syrolia.assist.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面类型-全局标识
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PageType {


    /**
     * Compile-time constants are copied into the code that uses them, so changing a value requires
     * recompiling every caller. Each value must also stay unique.
     */
    int FROM_ACCELERATE = 10001;
    int FROM_CLEAN = 10002;
    int FROM_WX_CLEAN = 10003;
    int FROM_BATTERY_COOLING = 10005;
    int FROM_BATTERY_SAVING = 10006;


    /**
     * 10011 is declared ahead of 10008 to 10010, so declaration order does not follow the numbers.
     */
    int BATTERY_MANUAL = 10011;
    int LOCK_SCREEN_CHARGE = 10008;
    int LOCK_SCREEN_NEWS = 10009;
    int LOCK_SCREEN_PROTECT_EYE = 10010;
    int MAIN_NEWS = 10012;
    int STRONG_ACCELERATION = 10013;
    int BATTERY_OPTIMIZATION = 10014;
    int KILL_VIRUS = 10017;
    int MOBILE_ENCYCLOPED = 10018;
    int MOBILE_SPACE = 10019;
    int GAME_CHANNEL = 10020;
    /**
     * 10021, the gap just before this constant, is held by PRACTICAL_TOOLS further down.
     */
    int APP_CHANNEL = 10022;
    int APP_CHANNEL2 = 10023;
    int WIFI_SPEED = 10024;
    int HOT_VIDEO_CHANNEL = 10025;
    //排名
    int APP_MANAGER = 10026;
    //推荐弹框
    int RECOMMEND_DAILOG = 10027;
    int GAME_SPEED = 10028;
    /**
     * Below this point numbers are again out of order, with the highest being 10048. Check
     * existing values before assigning a new one.
     */
    int VIDEO_CLEAN = 10029;
    //动态功能
    int DYNAMIC_FUNC = 10030;
    //动画广告页面
    int UNLOCK_AD = 10031;
    //普通悬浮
    int FROM_ACCELERATE_NORMAL_FLOAT_ENTRANCE = 10032;
    //气泡悬浮
    int FROM_ACCELERATE_BUBBLE_FLOAT_ENTRANCE = 10033;
    //首页功能推荐
    int PRACTICAL_TOOLS = 10021;

    //清理-软件卡片气泡悬浮入口点击
    int FROM_CLEAN_BUBBLE_FLOAT_ENTRANCE = 10036;
    //加速-长按桌面激励视频弹框的通知栏
    int FROM_ACCELERATE_NOTIFY_ENTRANCE = 10034;
    //加速-推送通知进入视频广告页面
    int FROM_ACCELERATE_PUSH_ENTRANCE = 10035;
    //清理-推送通知进入视频广告页面
    int FROM_CLEAN_PUSH_ENTRANCE = 10037;
    //微信清理-弹框桌面悬浮icon气泡进入视频广告页面
    int FROM_WX_CLEAN_BUBBLE_FLOAT_ENTRANCE = 10038;
    //微信清理-推送通知进入视频广告页面
    int FROM_WX_CLEAN_PUSH_ENTRANCE = 10039;
    //外部推送
    int FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE = 10040;
    //视频清理--头部广告
    int FROM_VIDEO_CLEAN_HEAD_AD = 10041;
    //功能迷你广告
    int FROM_SMALL_GAME_HEAD_AD = 10042;
    //推荐游戏第一个广告位
    int FROM_RECOMMEND_GAME_HEAD1_AD = 10043;
    //推荐游戏第二个广告位
    int FROM_RECOMMEND_GAME_HEAD2_AD = 10044;
    //游戏加速兜底布局
    int FROM_GAME_SPEED_BACKUP_AD = 10045;
    //检测页面
    int PAGE_CHECK = 10046;
    //一键清理通知
    int PAGE_NOTIFY_CLEAN = 10047;
    //钱包解锁全屏图片上下滑
    int LOCK_SCREEN_IMG = 10048;

}
