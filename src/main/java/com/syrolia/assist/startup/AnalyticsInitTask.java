/*
 * Initializes the client analytics SDK at startup. It gathers device, app and channel values,
 * picks one of two report hosts, and gives the SDK a provider that answers each parameter request.
 * Most values are read once in run() and captured by the provider, while imei, oaid, androidId,
 * installChannel, currentChannel, regID, unionId, systemVer and brand are read again on every
 * request. Listeners are attached after init, and the handle listener calls
 * MobileAppUtil.getChannelAndTime() after the first request outcome, whether it failed or
 * succeeded.
 */
package com.syrolia.assist.startup;

import android.os.Build;

import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.util.AppUtil;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.ContextUtil;
import com.seldeno.next.util.IPhoneSubInfoUtil;
import com.seldeno.next.util.ReportEventUtil;
import com.shyz.bigdata.clientanaytics.lib.ClientAnalytics;
import com.shyz.bigdata.clientanaytics.lib.OnEntranceListener;
import com.shyz.bigdata.clientanaytics.lib.OnErrorListener;
import com.shyz.bigdata.clientanaytics.lib.OnHandleListener;
import com.shyz.bigdata.clientanaytics.lib.OnServiceReportListener;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.utils.MobileAppUtil;

/**
 * 数据报表初始化
 */
public class AnalyticsInitTask extends BaseStartupTask {

    /**
     * Starts false and is set after the first request outcome, so later success or failure
     * callbacks skip getChannelAndTime(); nothing resets it.
     */
    private boolean channelReported;

    @Override
    public void run() {
        // Returning here keeps host selection, init and listener registration from being repeated
        // for a finished task.
        if (isFinished())
            return;
        // These finals are captured by the anonymous provider below, so the SDK sees the values as
        // they were when run() executed, not any later change.
        final String channel = MobileBaseHttpParamUtils.getInstallChannel();
        final String coid = MobileBaseHttpParamUtils.getCoid();
        final String ncoid = MobileBaseHttpParamUtils.getNcoid();
        final String firstLinkTime = AppUtil.getFirstLinkTime();
        final String verName = MobileBaseHttpParamUtils.getAppVersionName();
        final String verCode = MobileBaseHttpParamUtils.getAppVersionCode();
        final String iimei = IPhoneSubInfoUtil.getAllImei(context);
        final String macAddress = MobileBaseHttpParamUtils.getWifiMac();
        final String manufacture = MobileBaseHttpParamUtils.getAndroidDeviceProduct();
        final String deviceModel = MobileBaseHttpParamUtils.getModel();
        final String versionRelease = MobileBaseHttpParamUtils.getPhoneReleaseVersion();
        // Built by string concatenation, so an SDK_INT of 29 becomes "29".
        final String sdkVer = Build.VERSION.SDK_INT + "";
        // Gives "1" only when the network type is exactly "1"; any other value, null included,
        // gives "0", because equals is called on the literal.
        final String wifi = "1".equals(BaseHttpParamUtils.getNetworkType()) ? "1" : "0";
        // The getScreenHeight result comes first, so a screen reported as 2340 high and 1080 wide
        // gives "2340*1080".
        final String resolution = DisplayUtil.getScreenHeight(ContextUtil.getContext()) + "*" + DisplayUtil.getScreenWidth(ContextUtil.getContext());
        final String density = BaseHttpParamUtils.getScreenDensity() + "";
        final String ua = MobileBaseHttpParamUtils.getUserAgent();
        // The host is chosen before init runs; isShaDuManager() decides which of the two report
        // hosts is used.
        if (MobileAppUtil.isShaDuManager()){
            ClientAnalytics.initHost("http://act.report-a.example/");
        }else {
            ClientAnalytics.initHost("http://act.report-b.example/");
        }
        // The trailing lambda is the second callback the SDK can call; it returns the live
        // activity count through currentActivityCount().
        ClientAnalytics.init(context, new ClientAnalytics.ParamProvider() {
            @Override
            public String channel() {
                return channel;
            }

            @Override
            public String coid() {
                return coid;
            }

            @Override
            public String ncoid() {
                return ncoid;
            }

            @Override
            public String firstLinkTime() {
                return firstLinkTime;
            }

            @Override
            public String verName() {
                return verName;
            }

            @Override
            public String vercode() {
                return verCode;
            }

            // Unlike the captured values, this getter and the others that call
            // MobileBaseHttpParamUtils directly read again on each request, so later changes reach
            // the SDK.
            @Override
            public String imei() {
                return MobileBaseHttpParamUtils.getImei();
            }

            @Override
            public String iimei() {
                return iimei;
            }

            @Override
            public String oaid() {
                return MobileBaseHttpParamUtils.getOaid();
            }

            @Override
            public String androidId() {
                return MobileBaseHttpParamUtils.getAndroidId();
            }

            @Override
            public String macAddress() {
                return macAddress;
            }

            @Override
            public String manufacture() {
                return manufacture;
            }

            @Override
            public String deviceModel() {
                return deviceModel;
            }

            @Override
            public String versionRelease() {
                return versionRelease;
            }

            @Override
            public String sdk_ver() {
                return sdkVer;
            }

            @Override
            public String wifi() {
                return wifi;
            }

            @Override
            public String resolution() {
                return resolution;
            }

            @Override
            public String density() {
                return density;
            }

            @Override
            public String ua() {
                return ua;
            }

            // utdid is always reported as an empty string, while wxUnionId and zToken return null.
            @Override
            public String utdid() {
                return "";
            }

            @Override
            public String wxUnionId() {
                return null;
            }

            @Override
            public String zToken() {
                return null;
            }

            @Override
            public String installChannel() {
                // Same source as channel(), but read on each call instead of once in run().
                return MobileBaseHttpParamUtils.getInstallChannel();
            }

            @Override
            public String currentChannel() {
                return MobileBaseHttpParamUtils.getAppChannelID();
            }

            @Override
            public String regID() {
                return MobileBaseHttpParamUtils.getRegId();
            }

            @Override
            public String unionId() {
                return MobileBaseHttpParamUtils.getUnionId();
            }

            @Override
            public String systemVer() {
                return MobileBaseHttpParamUtils.getSystemVersion();
            }

            @Override
            public String brand() {
                return MobileBaseHttpParamUtils.getPhoneBrand();
            }
        }, () -> currentActivityCount());
        ClientAnalytics.debugable(false);
        // Each successful background-service report also sends an event through
        // ReportEventUtil.reportBackgroundService().
        ClientAnalytics.setOnServiceReportListener(new OnServiceReportListener() {
            @Override
            public void onReportSuccess() {
                ReportEventUtil.reportBackgroundService();
            }
        });
        ClientAnalytics.setOnEntranceListener(new OnEntranceListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStartOff() {

            }
        });
        ClientAnalytics.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onErrorCode(int code) {

            }
        });
        ClientAnalytics.setOnHandleListener(new OnHandleListener() {
            @Override
            public void onRequestSend() {

            }

            // Failure and success take the same branch: the first outcome of either kind triggers
            // getChannelAndTime(), and later outcomes of either kind do nothing.
            @Override
            public void onRequestFail() {
                if (!channelReported) {
                    MobileAppUtil.getChannelAndTime();
                    channelReported = true;
                }
            }

            @Override
            public void onRequestSuccess() {
                if (!channelReported) {
                    MobileAppUtil.getChannelAndTime();
                    channelReported = true;
                }
            }
        });

    }

    /**
     * Asks AppManager each time the SDK calls the supplier, so the count reflects the activities
     * open at that moment.
     */
    private static int currentActivityCount() {
        return AppManager.getAppManager().currentActivityNumber();
    }


    /**
     * Only delegates to the base class, so the wait behaviour is whatever BaseStartupTask defines.
     */
    @Override
    public boolean needWait() {
        return super.needWait();
    }
}
