/*
 * Startup task that returns at once when already finished; otherwise it calls
 * LogUtils.logInit(false) and then requests agreement data through MobileAppUtil.
 */
package com.syrolia.assist.startup;

import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.utils.MobileAppUtil;

/**
 * 请求协议函接口
 */
public class AgreementTask extends BaseStartupTask {
    @Override
    public void run() {
        if (isFinished()) return;
        LogUtils.logInit(false);
        MobileAppUtil.requestAgreementData();
    }
}
