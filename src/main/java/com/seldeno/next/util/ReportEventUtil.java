/*
 * Gathers named report hooks for feature entries, page views, phone checks, cooling, quick charge,
 * speed-up, cleanup, notification cleaning, game acceleration, red packets, coin exchange, a
 * background service and antivirus scans. Every method here has an empty body, so a call sends
 * nothing, stores nothing and returns at once whatever the arguments, including null strings or
 * lists. There is no shared state and no call order to keep, and a caller gets no result or error
 * back.
 */
package com.seldeno.next.util;

import java.util.List;

/**
 * Holds only static methods and no fields, so callers invoke them without creating an instance or
 * any setup. The List parameters are raw types and their elements are never read, so any list, or
 * null, is accepted alike.
 */
public class ReportEventUtil {

    /**
     * 功能入口展示上报
     */
    public static void reportFeatureEntryExpo(String funcName, String sourcePage) {
    }

    /**
     * 功能入口点击上报
     */
    public static void reportFeatureEntryClick(String funcName, String sourcePage) {
    }

    /**
     * 页面展示上报
     */
    public static void reportPageView(String pageName, String sourcePage) {
    }

    /**
     * 页面展示上报
     */
    public static void reportPageViewOver(String pageName, String sourcePage, long pageParam) {
    }

    /**
     * 手机检测点击上报
     */
    public static void reportPhoneTestClick(int picCount, int notifyCount, String wallPaperName) {
    }

    /**
     * 手机检测结果展示
     */
    public static void reportPhoneTestResultView(int detectScore, boolean clipScore, boolean exScore) {
    }

    /**
     * 降温结果展示
     */
    public static void reportCoolingResultView(boolean securityScore, boolean secretClipScore, boolean memoryScore) {
    }


    /**
     * 快充展示上报
     */
    public static void reportQuickChargeView(int power, int rate, boolean thing, int RunningApps, int intensity) {

    }

    /**
     * 快充开始上报
     */
    public static void reportQuickChargeStart(int power, int rate, boolean thing, int overheatingTime, int backerGrounds) {
    }

    /**
     * 快充结果上报
     */
    public static void reportQuickChargeResult(int power, int rate, boolean improving, int overIntensity, int intelligence,
                                               boolean smartOptimize, String sourcePage) {
    }

    /**
     * 发起一键提速
     */
    public static void reportOneSpeedUpClick(boolean thing, long improving) {
    }

    /**
     * 一键提速结果展示
     */
    public static void reportOneSpeedUpResultView(boolean dropRate, int sizeNumbers, boolean residues, boolean thing) {
    }

    /**
     * 一键提速扫描结果展示
     */
    public static void reportOneSpeedUpScanResult(boolean otherApps, long promptApps) {
    }

    /**
     * 垃圾清理扫描结果上报
     */
    public static void reportGarbageScanResult(String garbage, boolean independent, long poor, List lampRate,
                                               long scanDuration) {
    }

    /**
     * 垃圾清理结果展示
     */
    public static void reportCleanUpResultView(String garbage, boolean independent, long poor, List lampRate,
                                               long advantage, List inferiority, boolean strengths, boolean coins) {
    }

    /**
     * 清理点击上报
     */
    public static void reportCleanUpClick(String garbage, boolean independent, long poor, List hand) {
    }

    /**
     * 额外积分点击上报
     */
    public static void reportExtraPointClick(String Advantage, int openRecord) {
    }

    /**
     * 通知清理结果展示
     */
    public static void reportNotificationCleanResultView(boolean titleName, int rootInformat,
                                                         boolean optionEnabled, boolean resultEnabled) {
    }

    /**
     * 游戏加速选中点击
     */
    public static void reportGameSelectClick(String gameName) {
    }

    /**
     * 添加游戏点击上报
     */
    public static void reportGameAddClick(int budget) {
    }

    /**
     * 游戏加速点击上报
     */
    public static void reportGameAccelerateClick(int countDown, int matchNumber) {
    }


    /**
     * 游戏加速解锁上报
     */
    public static void reportGameAccelerateUnlock() {
    }

    /**
     * 红包领取类型上报
     */
    public static void reportRedPacketGetType(String settingType, int settingNum,
                                              String othermoney) {
    }

    /**
     * 红包领取点击上报
     */
    public static void reportRedPacketGetClick(String unlockType, int unlockNum,
                                               String otherMoney) {
    }

    /**
     * 红包领取结果上报
     */
    public static void reportRedPacketGetResult(boolean window, int openwindow) {
    }

    /**
     * 后台服务上报
     */
    public static void reportBackgroundService() {
    }

    /**
     * 金币兑换点击上报
     */
    public static void reportCoinExchangeClick(int switchmoney) {
    }

    /**
     * 金币兑换结果上报
     */
    public static void reportCoinExchangeResult(boolean thing, String itemsName) {
    }

    /**
     * 加速结果展示
     */
    public static void reportAccelerateResultView(boolean thing, int cacheOne, int cacheTwo,
                                                  boolean caChethree, boolean caChefour) {
    }

    /**
     * 病毒查杀结果展示
     */
    public static void reportAntivirusResultView(boolean thing, boolean antiVirusTwo, boolean antiVirusThree) {
    }

    /**
     * 病毒查杀点击上报
     */
    public static void reportAntivirusClick(int playScanClickOne, int playScanClickTwo, int playScanClickThree) {
    }

    /**
     * 病毒扫描结果
     */
    public static void reportAntivirusScanResult(boolean antivirusOne, int antivirusTwo, int antivirusThree,
                                                 int antiVirusFour) {
    }

    /**
     * 病毒扫描结果点击
     */
    public static void reportAntivirusItemClick(int antiVirusClickOne, String antiVirusClickTwo) {
    }
}
