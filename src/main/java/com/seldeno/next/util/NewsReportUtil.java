/*
 * Fires one-way report requests for news views, content and website clicks, ad events, download
 * progress and dislike clicks. Each method that sends a report builds a call on the shared Api
 * client for one of three hosts, passes "max-age=0" as the first argument and applies a project
 * scheduler transformer. It then subscribes with an RxSubscriber that at most logs the outcome, so
 * nothing is returned to the caller. Several methods are thin wrappers that fill in fixed values
 * and delegate: reportWebsiteClick to reportNewsClick, the two download methods to reportDownload,
 * and the shorter newsRequestShowClickReport overloads to the longest one.
 */
package com.seldeno.next.util;

import com.seldeno.next.api.Api;
import com.seldeno.next.api.ApiConstants;
import com.seldeno.next.bean.BaseAdResponse;
import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.IpUtils;
import com.seldeno.next.common.commonutils.LogUtils;

/**
 * 新闻点击上报
 */
public class NewsReportUtil {

    /**
     * Named type values 1 and 2; the methods here take type as a plain int and do not check it
     * against these.
     */
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;

    /**
     * 新闻页上报
     *
     * @param newsUrl 必传
     */
    public static void newsPageReport(String newsUrl, int type, String channelName) {
        // The same fixed user-agent string is sent on every call instead of one read from the
        // device.
        String userAgent = "TBS/043128 Safari/537.36";
        // The local host IP as IpUtils reports it, read at call time.
        String ip = IpUtils.GetHostIp();
        Api.getDefault(ApiConstants.HOME_HOST)
                .newsPageReport("max-age=0", ip, newsUrl, userAgent, type, channelName)
                .compose(RxSchedulers.threadPool())
                .subscribeWith(new RxSubscriber(AppUtil2.getContext(), false) {
                    @Override
                    protected void _onNext(Object t) {
                        // The subscriber is raw, so the item arrives as Object and is cast; a body
                        // of any other type would throw ClassCastException here.
                        BaseResponseInfo responseInfo = (BaseResponseInfo) t;
                        handleResponse(responseInfo);
                    }

                    // Declared inside the anonymous subscriber, so it is reachable only from
                    // _onNext; it captures type from the enclosing call.
                    protected void handleResponse(BaseResponseInfo responseInfo) {
                        // Only status 200 is logged; any other status passes silently.
                        if (responseInfo.getStatus() == 200) {
                            LogUtils.logi("上报成功 type = " + type);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failures are logged once, with no retry.
                        LogUtils.loge(message);
                    }
                });
    }

    /**
     * 网址上报
     */
    public static void reportWebsiteClick(String site, String title, int type, String channelName) {
        // Website clicks reuse the content report with the provider fixed to "local".
        reportNewsClick(site, title, type, "local", channelName);
    }

    /**
     * 内容上报接口
     */
    public static void reportNewsClick(String site, final String title, final int type, String provider, String channelName) {
        // Goes to HOT_NEWS_REPORT_HOST, unlike newsPageReport, which uses HOME_HOST.
        Api.getDefault(ApiConstants.HOT_NEWS_REPORT_HOST)
                .contentClickReport("max-age=0", site, title, type, provider, channelName)
                .compose(RxSchedulers.threadPool())
                .subscribeWith(new RxSubscriber(AppUtil2.getContext(), false) {
                    @Override
                    protected void _onNext(Object t) {
                        BaseResponseInfo responseInfo = (BaseResponseInfo) t;
                        handleResponse(responseInfo);
                    }

                    protected void handleResponse(BaseResponseInfo responseInfo) {
                        if (responseInfo.getStatus() == 200) {
                            // The log labels differ from the parameter names: site is printed as
                            // Type, title as Content and type as LableID.
                            LogUtils.logi("上报成功--> Type:" + site + ", Content:" + title + ", LableID:"
                                    + type);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                    }
                });
    }

    /**
     * 标准接口上报
     */
    public static void reportStatistics(final String statisticsKey) {
        // Uses the io_main transformer where most other reports here use threadPool; success is
        // logged at error level.
        Api.getDefault(ApiConstants.HOME_HOST)
                .reportStatistics("max-age=0", statisticsKey)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber(AppUtil2.getContext(), false) {
                    @Override
                    protected void _onNext(Object t) {
                        BaseResponseInfo responseInfo = (BaseResponseInfo) t;
                        handleResponse(responseInfo);
                    }

                    protected void handleResponse(BaseResponseInfo responseInfo) {
                        if (responseInfo.getStatus() == 200) {
                            LogUtils.loge("标准上报成功--> key:" + statisticsKey);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                    }
                });
    }


    public static void adRequestShowClickReport(int isStrict, int requestTime, int canDisplay, String sPositionId,
                                                String groupId, String imei, String pkgName) {
    }

    /**
     * 广告 展示 点击 上报
     */
    public static void reportAdvertStatistics(final int placeId, final String positionId, final int sourceId,
                                              final String adsId, final int type,
                                              final String title, final String desc,
                                              final String packageName) {
        // Adds the device product and OAID from BaseHttpParamUtils after the caller's arguments,
        // so those two values come from the device, not the caller.
        Api.getDefault(ApiConstants.SHYZ_HOST)
                .reportAdvertStatistics("max-age=0", placeId, positionId, sourceId, adsId, type,
                        title, desc, packageName, BaseHttpParamUtils.getAndroidDeviceProduct(), BaseHttpParamUtils.getOaid())
                .compose(RxSchedulers.threadPool())
                .subscribe(new RxSubscriber(AppUtil2.getContext(), false) {

                    @Override
                    protected void _onNext(Object t) {
                        // This endpoint's response is cast to BaseAdResponse rather than
                        // BaseResponseInfo; the handler below leaves it unused, so only errors are
                        // logged.
                        BaseAdResponse responseInfo = (BaseAdResponse) t;
                        handleResponse(responseInfo);
                    }

                    protected void handleResponse(BaseAdResponse responseInfo) {
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                    }
                });

    }


    /**
     * 下载完成上报
     */
    public static void completeDownloadReport(String appId, String appName, String appPackName,
                                              String apkUrl, String apkMd5) {
        // For a finished download, apkUrl is sent in the fromType slot of reportDownload with type
        // 1. For example, completeDownloadReport(id, name, pkg, url, md5) posts fromType=url,
        // apkMd5=md5, type=1.
        reportDownload(appId, appName, appPackName, apkUrl, apkMd5, 1);
    }

    /**
     * 开始下载上报
     */
    public static void startDownloadReport(String appId, String appName, String appPackName,
                                           String fromType) {
        // For a started download, the report uses type 0 and an empty MD5, while fromType is
        // passed through.
        reportDownload(appId, appName, appPackName, fromType, "", 0);
    }

    private static void reportDownload(String appId, String appName, String appPackName,
                                       String fromType, String apkMd5, final int type) {
        // The log labels swap the values: appPackName is printed as appName, appId as source and
        // appName as packName.
        LogUtils.loge("reportDownload -->开始上报 " + "appName:" + appPackName + ",type:" + type +
                ",source:" + appId + "packName:" + appName);
        // Always goes to HOME_HOST and passes an empty string as the last argument.
        Api.getDefault(ApiConstants.HOME_HOST)
                .appReport("max-age=0", appId, appName, appPackName, fromType, apkMd5, type, "")
                .compose(RxSchedulers.threadPool())
                .subscribe(new RxSubscriber(AppUtil2.getContext(), false) {
                    @Override
                    protected void _onNext(Object t) {
                        BaseResponseInfo responseInfo = (BaseResponseInfo) t;
                        handleResponse(responseInfo);
                    }

                    protected void handleResponse(BaseResponseInfo responseInfo) {
                        if (responseInfo.getStatus() == 200) {
                            LogUtils.loge("上报成功-->appName:" + appPackName + "type:" + type);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                    }
                });

    }

    /**
     * 新闻广告请求，展示，点击上报
     */
    public static void newsRequestShowClickReport(int isApiAd, int isNews, int type,
                                                  String venderId, String positionId,
                                                  String sid, String pkgName) {
        // Defaults isSupplier to 1 and then follows the next overload.
        newsRequestShowClickReport(isApiAd, isNews, type, venderId, positionId, sid,
                pkgName, 1);
    }

    /**
     * 新闻广告请求，展示，点击上报
     */
    public static void newsRequestShowClickReport(int isApiAd, int isNews, int type,
                                                  String venderId, String positionId,
                                                  String sid, String pkgName, int isSupplier) {
        // Defaults newsChannelKey to an empty string.
        newsRequestShowClickReport(isApiAd, isNews, type, venderId, positionId, sid,
                pkgName, isSupplier, "");
    }

    /**
     * 新闻广告请求，展示，点击上报
     */
    public static void newsRequestShowClickReport(int isApiAd, int isNews, int type,
                                                  String venderId, String positionId,
                                                  String sid, String pkgName,
                                                  int isSupplier, String newsChannelKey) {
        // Sends both the caller's pkgName and this app's own package name from AppUtil, as
        // separate arguments.
        Api.getDefault(ApiConstants.HOT_NEWS_REPORT_HOST)
                .newsRequestShowClickReport("max-age=0", isApiAd, isNews, type,
                        venderId, positionId, sid, pkgName, isSupplier,
                        newsChannelKey, AppUtil.getPackageName(BaseApplication.getAppContext()))
                .compose(RxSchedulers.threadPool())
                .subscribe(new RxSubscriber<BaseResponseInfo>(AppUtil2.getContext(), false) {
                    @Override
                    protected void _onNext(BaseResponseInfo response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void _onError(String message) {

                    }

                    protected void handleResponse(BaseResponseInfo bean) {
                    }
                });
    }

    /**
     * 点击不喜欢上报
     */
    public static void userUnlikeReport(String news_title, int cp_id, String cp_name, String type_id, String type_name,
                                        String tab, int position, int clickChannelId, String pkgName) {
        // Same shape as the ad report above: the caller's pkgName plus this app's package, with
        // the result and errors ignored.
        Api.getDefault(ApiConstants.HOT_NEWS_REPORT_HOST)
                .userUnlikeReport("max-age=0", news_title, cp_id, cp_name, type_id, type_name,
                        tab, position, clickChannelId, pkgName, AppUtil.getPackageName(BaseApplication.getAppContext()))
                .compose(RxSchedulers.threadPool())
                .subscribe(new RxSubscriber<BaseResponseInfo>(AppUtil2.getContext(), false) {
                    @Override
                    protected void _onNext(BaseResponseInfo response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void _onError(String message) {

                    }

                    protected void handleResponse(BaseResponseInfo bean) {
                    }
                });
    }
}
