/*
 * Declares StatisticsTask as its dependency and asks to run on the main thread. It reads the ad
 * SDK app id from preferences and calls TTAdInitializer.get with it.
 */
package com.syrolia.assist.startup;

import android.text.TextUtils;

import com.seldeno.adlibrary.TTAdInitializer;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.bytedance.sdk.openadsdk.TTAdManager;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoAdInitTask extends BaseStartupTask{

    private TTAdManager adManager;

    @Override
    public List<Class<? extends BaseStartupTask>> dependsOn() {
        List<Class<? extends BaseStartupTask>> classes = new ArrayList<>();
        classes.add(StatisticsTask.class);
        return classes;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        try {
            String appId = PrefsUtil.getInstance().getString("KEY_TOUTIAO_APPID");
            // A missing or empty id skips init entirely, and any throwable during init is printed
            // and swallowed.
            if (!TextUtils.isEmpty(appId)) {
                TTAdInitializer.get(appId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
