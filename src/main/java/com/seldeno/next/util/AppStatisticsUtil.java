/*
 * Sends an app statistics event to the server together with a push registration id for the device.
 * appStatistics builds the request from the given type and name plus the id from getRegId, then
 * subscribes with handlers that drop both the response and any error. getRegId picks a push SDK by
 * checking the ROM. It returns an empty string before the user agreement is accepted, on an
 * unrecognised ROM, or when the lookup fails.
 */
package com.seldeno.next.util;

import com.seldeno.next.api.Api;
import com.seldeno.next.api.ApiConstants;
import com.seldeno.next.bean.BaseAdResponse;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.RomUtil;
import com.seldeno.next.common.config.LegalConfig;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.subscribers.DisposableSubscriber;

// 应用统计
public class AppStatisticsUtil {
    /**
     * 应用数据统计
     */
    public static void appStatistics(int type, String name) {
        Api.getDefault(ApiConstants.SHYZ_HOST)
                .appStatistics("max-age=0", type, name, getRegId())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableSubscriber<BaseAdResponse>() {
                    // The response and error handlers are empty, so the caller gets no result and
                    // a failed request leaves no trace.
                    @Override
                    public void onNext(BaseAdResponse respBean) {
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取推送id
     */
    public static String getRegId() {
        // Before consent, no push SDK is called at all.
        if (!LegalConfig.isAuthUserAgreement()) {
            return "";
        }
        try {
            // The ROM checks run in this order and the first match wins; any lookup that throws
            // ends in the empty string.
            if (RomUtil.isMiui()) {
                return MiPushClient.getRegId(BaseApplication.getAppContext());
            } else if (RomUtil.isEmui()) {
                String appId = "HMS_APP_ID";
                // 固定传输"HCM"。
                String tokenScope = "HCM";
                try {
                    return HmsInstanceId.getInstance(BaseApplication.getAppContext()).getToken(appId, tokenScope);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (RomUtil.isOppo()) {
                return HeytapPushManager.getRegisterID();
            } else if (RomUtil.isVivo()) {
                return PushClient.getInstance(BaseApplication.getAppContext()).getRegId();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }

        return "";
    }
}
