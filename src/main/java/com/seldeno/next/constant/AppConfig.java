package com.seldeno.next.constant;

/** The library's build switches. */
public class AppConfig {
    /** Whether events go to Umeng analytics. */
    public static boolean enableUmeng = true;
}
