/*
 * Integer codes for server hosts, kept as plain public constants with values from 0x1001 through
 * 0x1011.
 */
package com.syrolia.assist.api;

public class MobileHostType {
    public static final int HOST_COUNT = 15;
    /***本地数据的Host值******/
    public static final int DEBUG_HOST = 0x1001;    //DEV本地host 数据

    /***真实数据的Host值******/
    public static final int TEST_HOST = 0x1002;  //测试环境 host  数据
    public static final int RELEASE_HOST = 0x1003;

    public static final int MOBILE_NEWS_HOST = 0x1004;


    /**
     * These are offsets from RELEASE_HOST (0x1003): +2 gives 0x1005 and +6 gives 0x1009, below
     * JAVA_HOST at 0x1010.
     */
    public static final int MOBILE_STATISTIC_HOST = RELEASE_HOST + 2;
    public static final int MOBILE_RELEASE_UPDATE_HOST = RELEASE_HOST + 3;
    public static final int MOBILE_NEWS_CDN_HOST = RELEASE_HOST + 4;
    public static final int MOBILE_AD_STATISTIC_HOST = RELEASE_HOST + 5;
    public static final int GDT_GAME_CENTER_HOST = RELEASE_HOST + 6;
    public static final int JAVA_HOST = 0x1010;//java地址
    public static final int UNION_ID_HOST = 0x1011;
}
