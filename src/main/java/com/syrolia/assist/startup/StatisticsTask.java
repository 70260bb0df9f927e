package com.syrolia.assist.startup;

import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;

/**
 * Start statistics: the app-open event, and the user counted by the app's target SDK.
 */
public class StatisticsTask extends BaseStartupTask {
    @Override
    public void run() {
        if (isFinished())
            return;
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg2_app_open");
        UMMobileAgentUtil.onEvent("xbagg2_app_open");
        if (context.getApplicationInfo().targetSdkVersion >= 26) {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_target26_user");
            UMMobileAgentUtil.onEvent("xbagg_target26_user");
        } else {
            MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_target21_user");
            UMMobileAgentUtil.onEvent("xbagg_target21_user");
        }
    }
}
