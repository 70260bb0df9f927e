/*
 * Overrides the view-creation callbacks of AdCallbacks with bodies that do no work beyond one
 * guard. The native-view method checks that the request and its container, activity and config
 * bean are all present, logs an error if any is missing, and then returns either way. The banner,
 * interstitial and splash methods are empty. The download handler logs and reports false.
 */
package com.syrolia.assist.ggao;

import android.content.Context;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.syrolia.assist.software.bean.ApkInfo;

public class BaiduAdAdapter extends AdCallbacks {
    private final String tag = BaiduAdAdapter.class.getSimpleName();

    private CommonTipDialog tipDialog;


    @Override
    public void instanceNativeView(final AdRequestParams adProperties, final InterstitialAdListener listener) {
        // The checks short-circuit from left to right, so adProperties is null-checked before its
        // getters run. The listener argument is not checked.
        if (adProperties == null || adProperties.getContainer() == null || adProperties.getActivity() == null || adProperties.getMobileAdConfigBean() == null) {
            LogUtils.loge("[maod] BAIDU BannerView adProperties == null || container == null || activity == null || switchInfo == null");
            return;
        }
    }

    private void sendAdStats(Context context, String dataId, String bannerName, String title, String statTag, String source, String action, String type) {
    }

    public void readyForDownload(final Context context, String source, final String action, final String dataId, final String bannerName, final String title, final String statTag, final String type) {
    }

    /**
     * Returns false for every ApkInfo, including null, since info is never read.
     */
    public boolean handleAppDownload(Context context, ApkInfo info) {
        LogUtils.loge("点击 应用下载");

        return false;
    }

    @Override
    public void instanceBannerView(final AdRequestParams adProperties) {
    }

    @Override
    public void instanceInterteristalView(final AdRequestParams adProperties) {
    }

    @Override
    public void instanceSplashView(AdRequestParams adProperties) {
    }
}
