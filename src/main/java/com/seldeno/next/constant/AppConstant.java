package com.seldeno.next.constant;

/** Library flags the server's common switches set at run time. */
public class AppConstant {
    /** The "hotnews_umeng_report_switch" switch: hot-news events go to Umeng. */
    public static boolean hotnewsUmengReportEnabled;
}
