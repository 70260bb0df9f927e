/*
 * Sends statistics reports through MobileApi: ad events, news-page views, user operations,
 * reportUserPvOrUv counts, link and local-ad reports, and a news report to a separate host. Every
 * report method builds one request, subscribes to it and returns void. The outcome reaches only
 * the RxSubscriber callbacks, which log it or drop it, so callers never learn whether a report
 * arrived. Most reports use RxSchedulers.threadPool(), while the reportUserPvOrUv variants share
 * their own fixed pool. getSdkVer supplies the library version sent with ad reports, and the
 * remaining helpers extract app names from ad objects or build a Bundle.
 */
package com.syrolia.assist.utils;

import android.os.Bundle;

import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.IpUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.google.gson.JsonObject;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.status.SDKStatus;
import com.umeng.analytics.MobclickAgent;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.ggao.bean.MobileReportAdResponse;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MobileAdReportUtil {
    /**
     * Ten threads shared by every reportUserPvOrUv variant for both subscribeOn and observeOn, so
     * those requests and their callbacks run here rather than on the scheduler the other reports
     * use; nothing in the class shuts the pool down.
     */
    private static ExecutorService mPvuvExecutor = Executors.newFixedThreadPool(10);

    /**
     * Reports one ad event with order and plan details; the library version is not a parameter but
     * is derived from source by getSdkVer and inserted between cid and planId in the request
     * arguments.
     */
    public static void reportAdvertStatistics(int adType
            , String classCode
            , int source
            , String logoId
            , int location
            , String orderId
            , String adNum
            , String cid
            , String planId
            , String adId) {

        // The response is handled only in the callbacks below; nothing is returned to the caller.
        MobileApi.getDefault(MobileHostType.MOBILE_AD_STATISTIC_HOST).reportAdvertStatistics("max-age=0", adType, classCode, source, logoId, location
                , orderId, adNum, cid, getSdkVer(source), planId, adId)
                .compose(RxSchedulers.<MobileReportAdResponse>threadPool())
                .subscribe(new RxSubscriber<MobileReportAdResponse>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(MobileReportAdResponse baseAdResponse) {
                        reportAdvertStatisticsOnNext(baseAdResponse);
                    }

                    private void reportAdvertStatisticsOnNext(MobileReportAdResponse baseAdResponse) {
                        // Success only logs location, logoId and orderId; the response object
                        // itself is not read.
                        LogUtils.d("adReport", "上报成功type=" + location + ",Id=" + logoId + ",title=" + orderId);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.logi("Tracer:Class name = MarketAdReportUtil ,methodname = _onError ,  message=" + message);
                    }
                });
    }

    /**
     * Reports a news detail page view. The request arguments are in a different order from the
     * parameters: rec is sent right after id and before pos, and the host IP and the fixed value
     * "gj" are added, so a change to either list must keep the two in step.
     */
    public static void reportAppDetailNewsStatistics(String id
            , String size
            , String pos
            , String cp
            , String dl
            , String an
            , String from
            , String rec){

        // Goes to MOBILE_STATISTIC_HOST, not the MOBILE_AD_STATISTIC_HOST used by the ad reports.
        MobileApi.getDefault(MobileHostType.MOBILE_STATISTIC_HOST)
                .newsPageReport("max-age=0"
                        , IpUtils.GetHostIp()
                        , id
                        , rec
                        , pos
                        , cp
                        , dl
                        , "gj"
                        , an
                        , size
                        , from)
                .compose(RxSchedulers.<BaseResponseInfo>threadPool())
                .subscribe(new RxSubscriber<BaseResponseInfo>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(BaseResponseInfo baseAdResponse) {
                        LogUtils.logd("Tracer:Class name = MarketAdReportUtil ,methodname = _onNext ,baseAdResponse = " + baseAdResponse);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.logd("Tracer:Class name = MarketAdReportUtil ,methodname = _onError ,  message=" + message);
                    }
                });
    }

    /**
     * Shorter ad report without order, plan or cid; it still derives the library version from
     * source and sends an empty string as the final argument.
     */
    public static void reportAdvertStatistics(int adType, String classCode, int source, String adId, int location) {

        MobileApi.getDefault(MobileHostType.MOBILE_AD_STATISTIC_HOST)
                .reportAdvertStatistics("max-age=0", adType, classCode, source, adId, location, getSdkVer(source), "")
                .compose(RxSchedulers.<MobileReportAdResponse>threadPool())
                .subscribe(new RxSubscriber<MobileReportAdResponse>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(MobileReportAdResponse baseAdResponse) {
                        reportAdvertStatisticsOnNext(baseAdResponse);
                    }

                    private void reportAdvertStatisticsOnNext(MobileReportAdResponse baseAdResponse) {
                        LogUtils.d("MobileAdReport", "MobileAdReportUtil;_onNext adId:" + adId);
                    }

                    // Failures are dropped here without logging, unlike every other report method
                    // in this class.
                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * Reports a user operation on a content item, attaching the current network type and a SIM
     * flag sent as "1" when MobileAppUtil.getSimStata() is true and "-1" otherwise; status is
     * passed through unchanged.
     */
    public static void reportUserOperateStatistics(String operationType, String contentID, int status) {

        MobileApi.getDefault(MobileHostType.MOBILE_STATISTIC_HOST)
                .reportUserOperateStatistics("max-age=0"
                        , operationType
                        , contentID
                        , MobileBaseHttpParamUtils.getNetworkType()
                        , MobileAppUtil.getSimStata() ? "1" : "-1"
                        , status)
                .compose(RxSchedulers.<MobileReportAdResponse>threadPool())
                .subscribe(new RxSubscriber<MobileReportAdResponse>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(MobileReportAdResponse baseAdResponse) {
                        LogUtils.logi("Tracer:Class name = MarketAdReportUtil ,methodname = _onNext ,baseAdResponse = " + baseAdResponse);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.logi("Tracer:Class name = MarketAdReportUtil ,methodname = _onError ,  message=" + message);
                    }
                });
    }

    /**
     * Sends an empty classCode. The try block only covers building and subscribing; a failure of
     * the request itself is delivered through the subscriber and logged with the key, not thrown
     * here.
     */
    public static void reportUserPvOrUv(int type, final String key) {
        try {
            MobileApi.getDefault(MobileHostType.MOBILE_STATISTIC_HOST)
                    .reportUserPvOrUv("max-age=0"
                            , type
                            , key
                            , MobileBaseHttpParamUtils.getRegId()
                            , "")
                    .observeOn(Schedulers.from(mPvuvExecutor))
                    .subscribeOn(Schedulers.from(mPvuvExecutor))
                    .subscribe(new RxSubscriber<MobileReportAdResponse>(MobileAppUtil.getContext(), false) {
                        @Override
                        protected void _onNext(MobileReportAdResponse baseAdResponse) {
                            LogUtils.i("houtaiReport", "上报成功：  " + key);
                        }

                        @Override
                        protected void _onError(String message) {
                            LogUtils.i("houtaiReport", "上报失败：  " + key + "-----" + message);
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument reportUserPvOrUv but first records key as an event through
     * MobclickAgent. Both steps share one try block, so if onEvent throws, the server report is
     * skipped and only the stack trace is printed.
     */
    public static void reportUserPvOrUvAndUMeng(int type, final String key) {
        try {
            MobclickAgent.onEvent(MobileAppUtil.getContext(), key);
            MobileApi.getDefault(MobileHostType.MOBILE_STATISTIC_HOST)
                    .reportUserPvOrUv("max-age=0"
                            , type
                            , key
                            , MobileBaseHttpParamUtils.getRegId()
                            , "")
                    .observeOn(Schedulers.from(mPvuvExecutor))
                    .subscribeOn(Schedulers.from(mPvuvExecutor))
                    .subscribe(new RxSubscriber<MobileReportAdResponse>(MobileAppUtil.getContext(), false) {
                        @Override
                        protected void _onNext(MobileReportAdResponse baseAdResponse) {
                            LogUtils.i("houtaiReport", "上报成功：  " + key);
                        }

                        @Override
                        protected void _onError(String message) {
                            LogUtils.i("houtaiReport", "上报失败：  " + key + "-----" + message);
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only delegates; the background execution comes from mPvuvExecutor inside reportUserPvOrUv,
     * so this behaves exactly like calling that method.
     */
    public static void reportUserPvOrUvInThread(final int type, final String key) {
        reportUserPvOrUv(type, key);
    }

    /**
     * Forwards the caller's classCode as the last argument instead of an empty string; threading
     * and error handling match the two-argument variant.
     */
    public static void reportUserPvOrUv(int type, final String key, String classCode) {
        try {
            MobileApi.getDefault(MobileHostType.MOBILE_STATISTIC_HOST)
                    .reportUserPvOrUv("max-age=0"
                            , type
                            , key
                            , MobileBaseHttpParamUtils.getRegId()
                            , classCode)
                    .observeOn(Schedulers.from(mPvuvExecutor))
                    .subscribeOn(Schedulers.from(mPvuvExecutor))
                    .subscribe(new RxSubscriber<MobileReportAdResponse>(MobileAppUtil.getContext(), false) {
                        @Override
                        protected void _onNext(MobileReportAdResponse baseAdResponse) {
                            LogUtils.i("houtaiReport", "上报成功：  " + key);
                        }

                        @Override
                        protected void _onError(String message) {

                            LogUtils.i("houtaiReport", "上报失败：  " + key + "-----" + message);
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the position string from posid, so posid 3 sends "location_3", and also sends posid
     * again as the last, numeric argument; the sixth argument is always "local".
     */
    public static void reportUrlOrApp(String contentID, String clsName, int dataSource, int posid, String chlId_newsid) {
        MobileApi.getDefault(MobileHostType.MOBILE_STATISTIC_HOST)
                .urlReport("max-age=0", contentID, clsName, dataSource, "location_" + posid, "local", chlId_newsid, posid)
                .compose(RxSchedulers.<MobileReportAdResponse>threadPool())
                .subscribe(new RxSubscriber<MobileReportAdResponse>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(MobileReportAdResponse baseAdResponse) {
                        LogUtils.i("houtaireport", "个人中心运营点链接统计上报成功： classCode :" + chlId_newsid + ",packName=" + clsName);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.logi("Tracer:Class name = MarketAdReportUtil ,methodname = _onError ,  message=" + message);
                    }
                });
    }

    /**
     * Same urlReport call as reportUrlOrApp, except the caller supplies the position string
     * directly instead of having it built from posid.
     */
    public static void reportTitleCPC(String contentID, String clsName, int dataSource, String positionId, String chlId_newsid, int posid) {
        MobileApi.getDefault(MobileHostType.MOBILE_STATISTIC_HOST)
                .urlReport("max-age=0", contentID, clsName, dataSource, positionId, "local", chlId_newsid, posid)
                .compose(RxSchedulers.<MobileReportAdResponse>threadPool())
                .subscribe(new RxSubscriber<MobileReportAdResponse>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(MobileReportAdResponse baseAdResponse) {
                        LogUtils.logi("Tracer:Class name = MarketAdReportUtil ,methodname = _onNext ,baseAdResponse = " + baseAdResponse);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.logi("Tracer:Class name = MarketAdReportUtil ,methodname = _onError ,  message=" + message);
                    }
                });
    }

    /**
     * Body is identical to reportTitleCPC; the two differ only by name.
     */
    public static void reportSelfAd(String contentID, String clsName, int dataSource, String positionId, String chlId_newsid, int posid) {
        MobileApi.getDefault(MobileHostType.MOBILE_STATISTIC_HOST)
                .urlReport("max-age=0", contentID, clsName, dataSource, positionId, "local", chlId_newsid, posid)
                .compose(RxSchedulers.<MobileReportAdResponse>threadPool())
                .subscribe(new RxSubscriber<MobileReportAdResponse>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(MobileReportAdResponse baseAdResponse) {
                        LogUtils.logi("Tracer:Class name = MarketAdReportUtil ,methodname = _onNext ,baseAdResponse = " + baseAdResponse);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.logi("Tracer:Class name = MarketAdReportUtil ,methodname = _onError ,  message=" + message);
                    }
                });
    }

    /**
     * dataBean must not be null, since its getters are called directly. Each field is concatenated
     * with "", so a getter returning null is sent as the text "null". Class code and place ID
     * share one argument, joined by a comma: class code A1 and place 7 give "A1,7".
     */
    public static void reportLocalAd(final MobileFinishNewsData.DataBean.AdContentBean dataBean, final int posid) {
        MobileApi.getDefault(MobileHostType.MOBILE_STATISTIC_HOST)
                .reportLocalAd("max-age=0", posid, dataBean.getPackName() + "", dataBean.getClassCode() + "," + dataBean.getPlaceId(), dataBean.getSource() + "", dataBean.getWebName() + "", dataBean.getSize() + "", dataBean.getMd5() + "", dataBean.getDownUrl() + "")
                .compose(RxSchedulers.<MobileReportAdResponse>threadPool())
                .subscribe(new RxSubscriber<MobileReportAdResponse>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(MobileReportAdResponse baseAdResponse) {
                        LogUtils.logi("Tracer:Class name = MarketAdReportUtil ,methodname = _onNext ,baseAdResponse = " + baseAdResponse);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.logi("Tracer:Class name = MarketAdReportUtil ,methodname = _onError ,  message=" + message);
                    }
                });
    }

    /**
     * Maps an ad source code to a library version string: 2, 25, 26, 28, 29 and 107 read
     * SDKStatus.getIntegrationSDKVersion(); 4 reads AdSettings.getSDKVersion(); 10, 105, 106 and
     * 109 read TTAdSdk's ad manager; 12 and any unlisted code give an empty string. A source code
     * missing here sends its reports without a version.
     */
    private static String getSdkVer(int source) {
        switch (source) {
            case 2:
                return SDKStatus.getIntegrationSDKVersion();
            case 4:
                // Appending "" turns the returned value into a String whatever its declared type.
                return AdSettings.getSDKVersion() + "";
            case 10:
                return TTAdSdk.getAdManager().getSDKVersion();
            case 12:
                return "";
            case 25:
                return SDKStatus.getIntegrationSDKVersion();
            case 26:
                return SDKStatus.getIntegrationSDKVersion();
            case 28:
                return SDKStatus.getIntegrationSDKVersion();
            case 29:
                return SDKStatus.getIntegrationSDKVersion();
            case 105:
                return TTAdSdk.getAdManager().getSDKVersion();
            case 106:
                return TTAdSdk.getAdManager().getSDKVersion();
            case 107:
                return SDKStatus.getIntegrationSDKVersion();
            case 109:
                return TTAdSdk.getAdManager().getSDKVersion();
            default:
                return "";
        }
    }

    /**
     * Returns the ad title only for app ads, otherwise an empty string; data must be non-null.
     */
    public static String getGdtAppName(NativeUnifiedADData data) {
        if (data.isAppAd()) {
            return data.getTitle();
        } else {
            return "";
        }
    }

    /**
     * The value returned is the app package, not a title, and only when the ad needs an app
     * download; otherwise an empty string.
     */
    public static String getBaiduAppName(NativeResponse baiduAd) {
        if (baiduAd.isNeedDownloadApp()) {
            return baiduAd.getAppPackage();
        } else {
            return "";
        }
    }

    /**
     * Returns the title only when the interaction type is download, otherwise an empty string.
     */
    public static String getToutiaoAppName(TTFeedAd baiduAd) {
        // 4: download interaction
        if (baiduAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return baiduAd.getTitle();
        } else {
            return "";
        }
    }

    /**
     * Wraps one report code in a single-element list under "key_finish_transformation", so a
     * receiver reads it with getStringArrayList; a null code is stored as a null element.
     */
    public static Bundle addFinishReportCode(String reportCode) {
        Bundle b = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        list.add(reportCode);
        b.putStringArrayList("key_finish_transformation", list);
        return b;
    }

    /**
     * Sends to JAVA_HOST and receives a raw JsonObject rather than a typed response; success logs
     * all four arguments and failure logs the message. The subscriber can capture the parameters
     * because they are never reassigned and so are effectively final.
     */
    public static void reportBaiduCpu(String reportType, String infokey, String clientCategory, int channelId) {
        MobileApi.getDefault(MobileHostType.JAVA_HOST).reportBaiduSdkNews("max-age=0", reportType, infokey, clientCategory, channelId).compose(RxSchedulers.<JsonObject>threadPool())
                .subscribe(new RxSubscriber<JsonObject>(MobileAppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(JsonObject baseAdResponse) {
                        LogUtils.i("baiduNewsReport", "百度智能优选上报成功 reportType:" + reportType + ",infokey:" + infokey + ",clientCategory：" + clientCategory + ",channelId:" + channelId);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.e("baiduNewsReport", "百度智能优选上报失败 message:" + message);
                    }
                });
    }
}
