/*
 * Declares the Retrofit HTTP endpoints the app uses to register the device, fetch remote settings
 * such as switches, ad configuration, tabs and cleaning data, pull content lists, and report
 * install, ad, page and score statistics. Retrofit turns each annotated method into one request.
 * @FormUrlEncoded methods send their @Field values as a form body, while GET methods put their
 * @Query values in the URL. Most methods take the Cache-Control header value first, so each caller
 * chooses caching per request. Flowable and Observable results need an RxJava 2 call adapter on
 * the Retrofit instance and start the request only on subscription. Call results run only when
 * executed or enqueued.
 */
package com.syrolia.assist.api;

import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.bean.CommonSwitchBean;
import com.seldeno.next.common.base.BaseResponseData;
import com.google.gson.JsonObject;
import com.syrolia.assist.bean.BatteryModel;
import com.syrolia.assist.check.bean.CheckDataBean;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.syrolia.assist.bean.BatterySuggestBean;
import com.syrolia.assist.bean.CommonSwitchData;
import com.syrolia.assist.bean.DynamicFunctionBean;
import com.syrolia.assist.bean.GdtGameCenterBean;
import com.syrolia.assist.bean.GuideViewBean;
import com.syrolia.assist.bean.HomeTabResult;
import com.syrolia.assist.bean.InstallChannelBean;
import com.syrolia.assist.bean.LockScreenImgBean;
import com.syrolia.assist.bean.MobileVirusBean;
import com.syrolia.assist.bean.NotifyBean;
import com.syrolia.assist.bean.ReportDeviceInfoBean;
import com.syrolia.assist.bean.ReportInfoEntity;
import com.syrolia.assist.bean.UserLabelData;
import com.syrolia.assist.clear.bean.MobileCleanDbFile;
import com.syrolia.assist.download.bean.ApkListData;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileReportAdResponse;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.bean.WelfareBean;
import com.syrolia.assist.suopin.bean.LockScreenConfigData;
import com.syrolia.assist.update.bean.UpdateTaskBean;
import com.syrolia.assist.video.bean.MobileVideoDiscoverBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation. A path that begins with a slash, such as /Stat/WapStatistics
 * in urlReport, resolves from the host root and drops any path in the base URL. Stat/WapStatistics
 * in appReport resolves below that path, so the two reach the same endpoint only when the base URL
 * has no path. The two reportAdvertStatistics overloads post to the same Stat/AdverLog; the
 * shorter one sends no Title, Desc, AppPackage or adPicUrl fields. Null String arguments are left
 * out of the form or query rather than sent as text, while primitive arguments are always sent.
 */
public interface MobileApiService {
    /**
     * Posts the device identifiers to device/uid and yields the ReportInfoEntity parsed from the
     * reply. The long timestamp goes into the form as its decimal text, so 12345 is sent as
     * timestamp=12345. A null imei, androidId or oaid leaves that key out of the body instead of
     * sending a value, so a caller that needs the key present must pass a non-null String. The
     * nonce and signature are sent exactly as given; nothing here computes or checks them.
     */
    @FormUrlEncoded
    @POST("device/uid")
    Flowable<ReportInfoEntity> getDeviceReportInfo(
            @Field("timestamp") long timestamp,
            @Field("nonce") String nonce,
            @Field("appVersion") String appVersion,
            @Field("imei") String imei,
            @Field("androidId") String androidId,
            @Field("oaid") String oaid,
            @Field("signature") String signature
    );

    /**
     * Form keys come from the annotations, not the parameter names. deviceName is sent as brand,
     * apiLevels as sdkVersion, systemVer as systemVersion and versionName as appVersion, so
     * passing deviceName = "X1" puts brand=X1 in the body. Unlike getDeviceReportInfo, timestamp
     * is already a String here, so its format is whatever the caller builds. All thirteen fields
     * are Strings, and any one that is null is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("device/system")//上报设备信息
    Flowable<ReportDeviceInfoBean> reportDeviceInfo(@Field("coid") String coid,
                                                    @Field("ncoid") String ncoid,
                                                    @Field("appVersion") String versionName,
                                                    @Field("timestamp") String timestamp,
                                                    @Field("nonce") String nonce,
                                                    @Field("signature") String signature,
                                                    @Field("manufacture") String manufacture,
                                                    @Field("brand") String deviceName,
                                                    @Field("sdkVersion") String apiLevels,
                                                    @Field("systemVersion") String systemVer,
                                                    @Field("density") String density,
                                                    @Field("resolution") String resolution,
                                                    @Field("deviceModel") String deviceModel);


    /**
     * Stat/WapStatistics  上报安装信息
     *
     * @param cacheControl cacheControl
     * @param packageName  packageName
     * @param apkName      apkName
     * @param classCode    classCode
     * @param type         0 下载完成 1 下载中 2 安装完成 3 未安装 apk  4 删除apk
     * @param packType     packType
     * @param systemVer    systemVer
     * @param apkSize      apkSize
     * @param costId       costId
     * @param md5          md5
     * @param model        model
     * @param brand        brand
     * @param ua           ua
     * @param network      network
     * @param oaid         oaid
     * @return Observable<BaseResponseData>
     */
    @POST("Stat/WapStatistics")
    @FormUrlEncoded
    Observable<BaseResponseData> appReport(@Header("Cache-Control") String cacheControl,
                                           @Field("packageName") String packageName, @Field("ApkName") String apkName, @Field("ClassCode") String classCode,
                                           @Field("Type") int type, @Field("PackType") String packType, @Field("SystemVer") String systemVer,
                                           @Field("ApkSize") double apkSize, @Field("costId") int costId, @Field("md5") String md5, @Field("Model") String model,
                                           @Field("brand") String brand, @Field("ua") String ua, @Field("network") String network, @Field("oaid") String oaid);

    /**
     * Report/GetVerUp  获取自身信息，更新任务
     *
     * @param cacheControl cacheControl
     * @param packageName  packageName
     * @return Flowable<UpdateTaskBean>
     */
    @POST("Report/GetVerUp")
    @FormUrlEncoded
    Flowable<UpdateTaskBean> getSelfUpgradeData(@Header("Cache-Control") String cacheControl,
                                                @Field("packageName") String packageName);

    /**
     * NoticePush/GetConfig     获取通知配置
     *
     * @param cacheControl   cacheControl
     * @param positionCode   positionCode
     * @return Call<NotifyBean>
     */
    @GET("NoticePush/GetConfig")
    Call<NotifyBean> requestNotify(@Header("Cache-Control") String cacheControl,
                                   @Query("PositionCode") String positionCode);

    /**
     * AppKeeper/GetCommonSwitch 获取暴力启动
     *
     * @param cacheControl    cacheControl
     * @param name            name
     * @param manufacture     ro.product.manufacturer
     * @param secondLinkTime  secondLinkTime
     * @param getTime         getTime
     * @return
     */
    @FormUrlEncoded
    @POST("AppKeeper/GetCommonSwitch")
    Flowable<CommonSwitchBean> getCommomSwitchInfo(@Header("Cache-Control") String cacheControl,
                                                   @Field("Name") String name, @Field("manufacture") String manufacture,
                                                   @Field("SecondLinkTime") String secondLinkTime, @Field("gettime") String getTime);

    /**
     * AppKeeper/GetCommonSwitchList    获取开关列表
     *
     * @param cacheControl    cacheControl
     * @param switchNames     switchNames
     * @param secondLinkTime  secondLinkTime
     * @param getTime         getTime
     * @return
     */
    @FormUrlEncoded
    @POST("AppKeeper/GetCommonSwitchList")
    Flowable<CommonSwitchData> getCommomSwitchList(@Header("Cache-Control") String cacheControl,
                                                   @Field("name") String switchNames, @Field("SecondLinkTime") String secondLinkTime, @Field("gettime") String getTime);

    /**
     * 上报广告统计
     *
     * @param cacheControl cacheControl
     * @param placeId      placeId
     * @param positionId   positionId
     * @param sourceId     sourceId
     * @param adverId      adverId
     * @param type         type
     * @param title        title
     * @param desc         desc
     * @param appPackage   appPackage
     * @param adSdkVer     adSdkVer
     * @param tag          tag
     * @param adPicUrl     adPicUrl
     * @return
     */
    @POST("Stat/AdverLog")
    @FormUrlEncoded
    Flowable<MobileReportAdResponse> reportAdvertStatistics(@Header("Cache-Control") String cacheControl,
                                                            @Field("PlaceID") int placeId,
                                                            @Field("PositionID") String positionId,
                                                            @Field("SourceID") int sourceId,
                                                            @Field("AdverID") String adverId,
                                                            @Field("Type") int type,
                                                            @Field("Title") String title,
                                                            @Field("Desc") String desc,
                                                            @Field("AppPackage") String appPackage,
                                                            @Field("AdSdkVer") String adSdkVer,
                                                            @Field("Tag") String tag,
                                                            @Field("adPicUrl") String adPicUrl);

    /**
     * 上报广告统计
     *
     * @param cacheControl cacheControl
     * @param placeId      placeId
     * @param positionId   positionId
     * @param sourceId     sourceId
     * @param adverId      adverId
     * @param type         type
     * @param adSdkVer     adSdkVer
     * @param tag          tag
     * @return
     */
    @POST("Stat/AdverLog")
    @FormUrlEncoded
    Flowable<MobileReportAdResponse> reportAdvertStatistics(@Header("Cache-Control") String cacheControl,
                                                            @Field("PlaceID") int placeId,
                                                            @Field("PositionID") String positionId,
                                                            @Field("SourceID") int sourceId,
                                                            @Field("AdverID") String adverId,
                                                            @Field("Type") int type,
                                                            @Field("AdSdkVer") String adSdkVer,
                                                            @Field("Tag") String tag);


    /**
     * 上报点击信息
     *
     * @param cacheControl
     * @param apkName
     * @param packName
     * @param type
     * @param reportName
     * @param packType
     * @param classCode
     * @param position
     * @return
     */
    @POST("/Stat/WapStatistics")
    @FormUrlEncoded
    Flowable<MobileReportAdResponse> urlReport(@Header("Cache-Control") String cacheControl
            , @Field("ApkName") String apkName, @Field("PackName") String packName, @Field("type") int type,
                                               @Field("ReportName") String reportName, @Field("PackType") String packType,
                                               @Field("ClassCode") String classCode, @Field("position") int position);

    /**
     * 获取垃圾数据库文件
     *
     * @param cacheControl
     * @param localVerCode
     * @return
     */
    @POST("CleanMaster/GetCleanPathFile")
    @FormUrlEncoded
    Flowable<MobileCleanDbFile> getCleanFileDb(@Header("Cache-Control") String cacheControl,
                                               @Field("db_verCode") String localVerCode);

    /**
     * 病毒库
     *
     * @param cacheControl
     */
    @GET("/Package/GetDirtyApp")
    Flowable<MobileVirusBean> getVirusData(@Header("Cache-Control") String cacheControl);


    /**
     * 获取文章列表接口
     *
     * @param cacheControl
     * @param category
     * @param type
     * @param inner
     * @param nonce
     * @param signature
     * @param timestamp
     * @param version
     * @param ua
     * @param reportType
     * @param keyword
     * @return
     */
    @POST("adapi/get")
    @FormUrlEncoded
    Flowable<MobileFinishNewsData> getArticles(@Header("Cache-Control") String cacheControl,
                                               @Field("category") String category,
                                               @Field("type") String type,
                                               @Field("inner") String inner,
                                               @Field("nonce") String nonce,
                                               @Field("signature") String signature,
                                               @Field("timestamp") String timestamp,
                                               @Field("version") String version,
                                               @Field("UA") String ua,
                                               @Field("reportType") String reportType,
                                               @Field("keyword") String keyword);

    /**
     * 信息流列表页的上报
     *
     * @param cacheControl
     * @param clientIp
     * @param adIdea
     * @param ua
     * @param nonce
     * @param signature
     * @param timestamp
     * @param inner
     * @param version
     * @param type
     * @param reportType
     * @return
     */
    @POST("InfoFlow/Report")
    @FormUrlEncoded
    Flowable<BaseResponseInfo> newsPageReport(@Header("Cache-Control") String cacheControl,
                                              @Field("clientIp") String clientIp,
                                              @Field("callbackExtra") String adIdea,
                                              @Field("ua") String ua,
                                              @Field("nonce") String nonce,
                                              @Field("signature") String signature,
                                              @Field("timestamp") String timestamp,
                                              @Field("inner") String inner,
                                              @Field("version") String version,
                                              @Field("type") String type,
                                              @Field("reportType") String reportType);

    /**
     * @param cacheControl
     * @param infokey
     * @param userTag
     * @param currPage
     * @return
     */
    @POST("CleanMaster/GetInfoFlowData")
    @FormUrlEncoded
    Flowable<MobileFinishNewsData> getFinishPageNewsList(@Header("Cache-Control") String cacheControl,
                                                         @Field("infokey") String infokey, @Field("userTag") String userTag,
                                                         @Field("currPage") int currPage);

    /**
     * BottomMenuConf/GetConfig  获取主页底部tab配置
     *
     * @param userTag
     * @return
     */
    @POST("/BottomMenuConf/GetConfig")
    @FormUrlEncoded
    Flowable<HomeTabResult> getHomeTabConfig(@Field("userTag") String userTag);

    /**
     * /TopIcon/GetTopIconListV2  获取第三方广告配置信息
     *
     * @param cacheControl
     * @param pageKey
     * @param userTag
     * @return
     */
    @POST("/TopIcon/GetTopIconListV2")
    @FormUrlEncoded
    Flowable<Mobile360InteractBean> requestFor360InteractAd(@Header("Cache-Control") String cacheControl,
                                                            @Field("PageKey") String pageKey, @Field("userTag") String userTag);


    /**
     * AdsSwitch/GetSwitch  获取广告配置信息(推荐使用GetSwitchByCodes，按广告位分组获取广告配置，减少客户端调用次数，减少流量消耗)
     *
     * @param cacheControl
     * @param adsCode
     * @param userTag
     * @param secondLinkTime
     * @param getTime
     * @param gdtVersion
     * @param showCount
     * @return
     */
    @POST("AdsSwitch/GetSwitch")
    @FormUrlEncoded
    Flowable<MobileAdConfigBean> requestForAdConfig(@Header("Cache-Control") String cacheControl,
                                                    @Field("adsCode") String adsCode, @Field("userTag") String userTag,
                                                    @Field("SecondLinkTime") String secondLinkTime, @Field("gettime") int getTime,
                                                    @Field("gdtVersion") int gdtVersion,@Field("showCount")int showCount);

    /**
     * AdsSwitch/GetSwitchByCodes  获取广告配置信息(推荐使用GetSwitchByCodes，按广告位分组获取广告配置，减少客户端调用次数，减少流量消耗)
     *
     * @param cacheControl
     * @param adsCode
     * @param userTag
     * @param secondLinkTime
     * @param getTime
     * @param gdtVersion
     * @return
     */
    @POST("AdsSwitch/GetSwitchByCodes")
    @FormUrlEncoded
    Flowable<JsonObject> requestForAdConfigList(@Header("Cache-Control") String cacheControl,
                                                       @Field("adsCode") String adsCode, @Field("userTag") String userTag,
                                                       @Field("SecondLinkTime") String secondLinkTime, @Field("gettime") int getTime,
                                                       @Field("gdtVersion") int gdtVersion);

    /**
     * /AdsSwitch/GetFinishPageSwitchList  获取结果页开关信息
     *
     * @param cacheControl
     * @param adsCodes
     * @return
     */
    @GET("/AdsSwitch/GetFinishPageSwitchList")
    Flowable<JsonObject> getFinishPageSwitchList(@Header("Cache-Control") String cacheControl,
                                                        @Query("userTag") String adsCodes);

    /**
     * /baiduSDK/mainPageUpload  百度自有信息流上报
     *
     * @param cacheControl
     * @param reportType
     * @param infoKey
     * @param clientCategory
     * @param channelId
     * @return
     */
    @GET("/baiduSDK/mainPageUpload")
    Flowable<JsonObject> reportBaiduSdkNews
    (@Header("Cache-Control") String cacheControl
            , @Query("reportType") String reportType, @Query("infoKey") String infoKey, @Query("clientCategory") String clientCategory
            , @Query("channelId") int channelId);

    /**
     * Faster/WapFaster   换一换动态页面
     *
     * @param cacheControl
     * @param currPage
     * @param pageSize
     * @param uid
     * @param userTag
     * @return
     */
    @POST("Faster/WapFaster")
    @FormUrlEncoded
    Flowable<HtmlData> getHtmlData(@Header("Cache-Control") String cacheControl, @Field("currPage") String currPage,
                                   @Field("pageSize") String pageSize, @Field("uid") String uid,
                                   @Field("userTag") String userTag);

    /**
     * /WelfareConfig/getConfigList  福利中心接口
     *
     * @param cacheControl
     * @param coid
     * @param ncoid
     * @param versionName
     * @param channel
     * @param userTag
     * @return
     */
    @GET("/WelfareConfig/getConfigList")
    Flowable<WelfareBean> getWelfareCenter(@Header("Cache-Control") String cacheControl,
                                           @Query("coid") String coid, @Query("ncoid") String ncoid,
                                           @Query("vername") String versionName, @Query("channel") String channel,
                                           @Query("userTag") String userTag);

    /**
     * 私有广告配置信息
     *
     * @param cacheControl
     * @param adsCode
     * @return
     */
    @GET("/ownAD/getOwnADList")
    Flowable<MobileSelfAdBean> getSelfAdConfigData(@Header("Cache-Control") String cacheControl,
                                                   @Query("adsCode") String adsCode);

    /**
     * 导航页配置数据
     *
     * @param userTag
     * @return
     */
    @POST("BootLayerConfig/getConfigList")
    @FormUrlEncoded
    Observable<GuideViewBean> getGuideConfigList(@Field("userTag") String userTag);

    /**
     * @param cacheControl
     * @param pageKey
     * @param userTag
     * @return
     */
    @GET("/CustomTask/GetTaskConfig")
    Flowable<LockScreenConfigData> getLockScreenConfigData(@Header("Cache-Control") String cacheControl,
                                                           @Query("PageKey") String pageKey, @Query("userTag") String userTag);


    /**
     * Pages through Desktop/GetWallPaperList with a GET. currPage, pageSize and classId are
     * Strings added to the query in parameter order, so "2", "20" and "5" give
     * ?currPage=2&pageSize=20&classId=5. A null classId removes that key entirely. The path has no
     * leading slash, so it resolves below any path already in the base URL.
     */
    @GET("Desktop/GetWallPaperList")
    Flowable<LockScreenImgBean> getLockScreenImg(@Header("Cache-Control") String cacheControl,
                                                 @Query("currPage") String currPage, @Query("pageSize") String pageSize,
                                                 @Query("classId") String classId);


    /***安装渠道下发***/
    @GET("/mobileInstallChannel/getChannelAndTime")
    Flowable<InstallChannelBean> getChannelAndTime(@Query("currentChannel") String currentChannel);

    /**
     * 上报红包金额
     *
     * @param cacheControl
     * @param openid
     * @param unionid
     * @param nickname
     * @param pattern
     * @param amountValue
     * @return
     */
    @POST("Gold/Report")
    @FormUrlEncoded
    Flowable<BaseResponseData> reportUserRedPacketMoney(@Header("Cache-Control") String cacheControl,
                                                        @Field("openid") String openid, @Field("unionid") String unionid,
                                                        @Field("nickname") String nickname, @Field("pattern") String pattern,
                                                        @Field("amount") String amountValue);

    /**
     * 上传结果页活跃动作
     *
     * @param cacheControl
     * @param activityId
     * @param positionId
     * @param netType
     * @param insertCardSpan
     * @param type
     * @return
     */
    @POST("Stat/OperateLog")
    @FormUrlEncoded
    Flowable<MobileReportAdResponse> reportUserOperateStatistics(@Header("Cache-Control") String cacheControl,
                                                                 @Field("ActivityID") String activityId,
                                                                 @Field("PositionID") String positionId,
                                                                 @Field("NetType") String netType,
                                                                 @Field("InsertCardSpan") String insertCardSpan,
                                                                 @Field("Type") int type);

    /**
     * 上报页面PV/UV
     *
     * @param cacheControl
     * @param type
     * @param classCode
     * @param regId
     * @param subName
     * @return
     */
    @POST("stat/PageReport")
    @FormUrlEncoded
    Flowable<MobileReportAdResponse> reportUserPvOrUv(@Header("Cache-Control") String cacheControl,
                                                      @Field("type") int type, @Field("positioncode") String classCode, @Field("regid") String regId,
                                                      @Field("subname") String subName);

    /**
     * 获取user标签数据
     *
     * @param cacheControl
     * @return
     */
    @GET("/mobileUserLabel/getUserLabel")
    Flowable<UserLabelData> getUserLabel(@Header("Cache-Control") String cacheControl);

    /**
     * 获取电量建议
     *
     * @param cacheControl
     * @return
     */
    @GET("Battery/GetBatterySuggest")
    Flowable<BatterySuggestBean> getBatterySuggest(@Header("Cache-Control") String cacheControl, @Query("isNewVersion") boolean isNewVersion);

    /**
     * 游戏中心
     */
    @GET("/game_center")
    Flowable<GdtGameCenterBean> getGdtGameCenter(@Header("Cache-Control") String cacheControl,@Query("pos_id") String pos_id,@Query("imei") String imei);

    /**
     * 获取动态功能配置
     * @param userTag
     * @return
     */
    @POST("dynamicFunction/getDynamicFunctionList")
    @FormUrlEncoded
    Flowable<DynamicFunctionBean> getDynamicFunctionList(@Field("userTag") String userTag);

    /**
     * 获取电量推送配置
     */
    @GET("Battery/GetBatteryPush")
    Flowable<BatteryModel> getBatteryPushConfig(@Header("Cache-Control") String cacheControl);

    /**
     * 应用列表（我的游戏库），按页
     */
    @GET("AppKeeper/GetAppList")
    Observable<ApkListData> getAppListData(@Header("Cache-Control") String cacheControl, @Query("currPage") int currPage,
                                           @Query("pageSize") int pageSize, @Query("classCode") String classCode,
                                           @Query("androidId") String androidId, @Query("model") String model,
                                           @Query("brand") String brand, @Query("userAgent") String userAgent,
                                           @Query("netType") String netType, @Query("osVersion") String osVersion);

    /**
     * 获取网赚信息
     */
    @GET("/{center}")
    Flowable<GdtGameCenterBean> getGdtWangzhuan(@Header("Cache-Control") String cacheControl,@Path("center") String center,@Query("pos_id") String pos_id, @Query("imei") String imei, @Query("lp_data")  String lp_data);


    /**
     * Sends feedback with a GET, so contents and email travel percent-encoded in the query string,
     * and longer feedback text makes the URL itself longer. Unlike most methods here, it returns a
     * Call, which does nothing until execute() or enqueue() is called. A single Call can run only
     * once, so sending again needs clone().
     */
    @GET("Feedback/SaveFeedBack")
    Call<BaseResponseData> requestAdvise(@Header("Cache-Control") String cacheControl,@Query("contents") String contents,@Query("email") String email);

    /**
     * Fetches one page of the video list for a channel. page is an int and is always sent, so page
     * 3 gives page=3, while a null channel is left out of the query. The Flowable emits the parsed
     * MobileVolcanoVideoListBean once and completes. It signals an error instead when the request
     * fails or the status is not 2xx.
     */
    @GET("Video/GetVolcanoVideoList")
    Flowable<MobileVolcanoVideoListBean> getVolcanoVideoList(@Header("Cache-Control") String cacheControl, @Query("channel") String channel, @Query("page") int page);

    /**
     * 视频发现页的推荐列表
     */
    @GET("Video/GetDiscoverList")
    Flowable<MobileVideoDiscoverBean> getVideoDiscoverList(@Header("Cache-Control") String cacheControl);

    /**
     * Posts the int finalScore under the key score, together with osv, model and token, and
     * returns the CheckDataBean built from the reply. Because score is a primitive it is always
     * present, so 0 goes out as score=0 rather than being omitted. A null token or model simply
     * disappears from the form.
     */
    @POST("UserScore/GetUserScore")
    @FormUrlEncoded
    Flowable<CheckDataBean> getUserScoreData(@Header("Cache-Control") String cacheControl, @Field("osv") String osv, @Field("model") String model, @Field("score") int finalScore, @Field("token") String token);

    /**
     * Uses the same score key as getUserScoreData but takes it as a String, so currentScore is
     * sent in whatever text form the caller holds, such as "87". A null currentScore drops the
     * key, while funcScore, an int, is always sent. Nothing here ties this request to
     * getUserScoreData, so sending matching osv, model and token values is up to the caller.
     */
    @POST("UserScore/ReportUserScore")
    @FormUrlEncoded
    Flowable<BaseResponseData> reportUserScore(@Header("Cache-Control") String cacheControl, @Field("osv") String osv, @Field("model") String model, @Field("score") String currentScore, @Field("token") String token, @Field("funcScore") int funcScore);

    /**
     * Reports a self-operated (local) ad of the news lists: where it showed and which app it offers.
     */
    @POST("Stat/LocalAdStatistics")
    @FormUrlEncoded
    Flowable<MobileReportAdResponse> reportLocalAd(@Header("Cache-Control") String cacheControl, @Field("posid") int posid,
                                                   @Field("PackName") String packName, @Field("ClassCode") String classCode,
                                                   @Field("Source") String source, @Field("WebName") String webName,
                                                   @Field("Size") String size, @Field("Md5") String md5, @Field("DownUrl") String downUrl);

}
