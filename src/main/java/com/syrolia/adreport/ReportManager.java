package com.syrolia.adreport;

import com.seldeno.next.common.commonutils.LogUtils;

/** Takes the ad-config failure reports; each goes to the log under "AdReport". */
public class ReportManager {
    private static final ReportManager instance = new ReportManager();

    public static ReportManager getInstance() {
        return instance;
    }

    public void report(ReportInfo info) {
        LogUtils.e("AdReport", info);
    }
}
