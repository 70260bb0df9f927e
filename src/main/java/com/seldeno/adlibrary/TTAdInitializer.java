/*
 * Initializes the Toutiao ad SDK, tracked by a volatile flag, and hands out its TTAdManager. get
 * uses double-checked locking, with initSdk rechecking the flag inside the class lock, while init
 * calls the SDK directly. A failed init leaves the flag false, so a later get tries again.
 */
package com.seldeno.adlibrary;

import android.content.Context;

import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdInitializer {

    private static volatile boolean initialized = false;

    /**
     * The appId matters only until initialization succeeds; the manager is returned even when
     * initialization has just failed.
     */
    public static TTAdManager get(String appId) {
        if (!initialized){
            synchronized (TTAdInitializer.class) {
                initSdk(BaseApplication.getAppContext(), appId);
            }
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Unlike get, this takes no lock and does not check the flag, so each call runs TTAdSdk.init
     * again.
     */
    public static void init(final Context mContext, final String appId) {
        try {
            TTAdSdk.init(mContext, buildConfig(mContext, appId));
            initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void initSdk(final Context mContext, final String appId) {
        try {
            // Rechecked under the lock so that threads passing the outer check together initialize
            // the SDK only once.
            if (!initialized) {
                TTAdSdk.init(mContext, buildConfig(mContext, appId));
                LogUtils.i("AggAd", "头条doInit:  " + appId);
                initialized = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static TTAdConfig buildConfig(final Context context, final String appId) {
        TTAdConfig.Builder builder =  new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(AdUtils.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .supportMultiProcess(false) //是否支持多进程，true支持
                .asyncInit(true);//开启异步初始化

        //设置可直接下载的网络类型
        if (AdConfig.allowMobileDownload) {
            // With mobile download allowed the listed network types are passed; otherwise the call
            // gets an empty list.
            builder.directDownloadNetworkType(4, 5, 3);
        }else{
            builder.directDownloadNetworkType();
        }

        return builder.build();
    }
}
