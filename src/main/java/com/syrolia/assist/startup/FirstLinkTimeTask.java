/*
 * Startup task that returns when already finished, otherwise calls
 * MobileAppUtil.getFirstLinkTime(); ChainedInitTask depends on it.
 */
package com.syrolia.assist.startup;

import com.syrolia.assist.utils.MobileAppUtil;

/**
 * 安装时间
 */
public class FirstLinkTimeTask extends BaseStartupTask {
    @Override
    public void run() {
        if (isFinished())
            return;
        MobileAppUtil.getFirstLinkTime();
    }
}
