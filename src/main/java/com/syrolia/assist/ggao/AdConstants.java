/*
 * Collects the shared string keys and numbers used by the ad code. These are per-network switch
 * names, source identifiers, the value 1 that LayerAdManager compares with getIsMultiAds, timeouts
 * and a retry delay in milliseconds, a retry count, and one preference key.
 */
package com.syrolia.assist.ggao;

public final class AdConstants {
    public static final String GDT_SWITCH = "GDT_Switch";
    public static final String BAIDU_SWITCH = "Baidu_Switch";
    public static final String SHYZ_SWITCH = "Shyz_Switch";
    public static final String AD_360_SWITCH = "360AD_Switch";
    public static final String TOUTIAO_SWITCH = "Toutiao_Switch";
    public static final String KUAISHOU_SWITCH = "KuaiShou_Switch";

    public static final String BAIDU_SOURCE = "baidu";
    public static final String GDT_SOURCE = "gdt";

    public static final String AD_360_SOURCE = "360";

    public static final String TOUTIAO_SOURCE="toutiao";
    
    public static final int INT_ONE = 1;
    public static final int INT_TWO = 2;
    public static final int MULTI_ADS_ENABLED = 1;
    
    public static final int AD_TIMEOUT_MS = 18000;
    public static final int AD_LOAD_TIMEOUT_MS = 15000;
    

    public static final int RETRY_DELAY_MS = 1000;
    public static final int MAX_RETRY_COUNT = 3;
    
    public static final String MARKET_AD_CONFIG_SHOW_KEY = "market_ad_config_show";
}
