/*
 * Retrofit declarations for the app's news, video, configuration and reporting calls. Each method
 * takes its Cache-Control header value as the first argument and returns an RxJava Flowable that
 * emits the parsed response body. The call starts only when the Flowable is subscribed, and each
 * subscription sends its own request. Methods marked @FormUrlEncoded POST their @Field values as a
 * form body; the others send a GET with @Query values in the URL. Retrofit leaves out any header,
 * field or query whose argument is null, while int parameters are always sent as their decimal
 * text. Paths starting with '/' resolve against the host root and drop any path on the base URL,
 * while relative paths such as "news/get" are appended to the base URL's path.
 */
package com.seldeno.next.api;

import com.seldeno.next.bean.ActivityDataBean;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.bean.BaseAdResponse;
import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.bean.CommonSwitchBean;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.bean.TagsConfigBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/*接口服务类*/
public interface ApiService {

    /**
     * 获取标签配置数据
     * @param cacheControl
     * @param configType
     * @return
     */
    @GET("Config/GetConfig")
    Flowable<List<TagsConfigBean>> getTagsLimitConfig(@Header("Cache-Control") String cacheControl, @Query("configType") String configType);


    /**
     * 获取视频数据
     * @param cacheControl
     * @param ip
     * @return
     */
    @FormUrlEncoded
    @POST("/video/index")
    Flowable<NewsMixedListBean> getVideoList(@Header("Cache-Control") String cacheControl, @Field("ip") String ip);


    /**
     * 获取视频列表数据
     * @param cacheControl
     * @param appletPos
     * @param newsCategory
     * @param pageIndex
     * @param ip
     * @param newsScheme
     * @return
     */
    @FormUrlEncoded
    @POST("/video/index")
    Flowable<NewsMixedListBean> getVideoTabList(@Header("Cache-Control") String cacheControl, @Header("Accept-Encoding") String appletPos,
                                               @Field("category") String newsCategory, @Field("maxrow") String pageIndex,
                                               @Field("adindex") int adIndex, @Field("ip") String ip, @Field("Scheme") int newsScheme);

    /**
     * Overload of the getVideoTabList above that adds a pageSize form field; Java picks the
     * version by argument count. Both post to "/video/index", the same path getVideoList uses with
     * only an ip field. appletPos becomes the Accept-Encoding header. When it is not null, the
     * caller has set that header, so OkHttp neither adds gzip nor unzips the reply on its own. The
     * server sees the annotation names, not the Java names, so pageIndex arrives as "maxrow".
     */
    @FormUrlEncoded
    @POST("/video/index")
    Flowable<NewsMixedListBean> getVideoTabList(@Header("Cache-Control") String cacheControl, @Header("Accept-Encoding") String appletPos,
                                               @Field("category") String newsCategory, @Field("maxrow") String pageIndex,
                                               @Field("adindex") int adIndex, @Field("ip") String ip, @Field("Scheme") int newsScheme, @Field("pageSize") String pageSize);
    /**
     * 获取新闻列表数据
     * @param cacheControl
     * @param appletPos
     * @param newsCategory
     * @param pageIndex
     * @param ip
     * @param newsScheme
     * @return
     */

    @FormUrlEncoded
    @POST("news/get")
    Flowable<NewsMixedListBean> getMixedNewsList(@Header("Cache-Control") String cacheControl, @Header("Accept-Encoding") String appletPos,
                                               @Field("category") String newsCategory, @Field("maxrow") String pageIndex,
                                               @Field("adindex") int adIndex, @Field("ip") String ip, @Field("Scheme") int newsScheme, @Field("oaid") String oaid);


    /**
     * Posts to the same "news/get" path as getMixedNewsList but sends no oaid field. Because
     * pageSize and posID are ints, they are always present: posID goes out under the field name
     * "flowmode", so for example 2 is sent as flowmode=2. Overloading is not possible here because
     * the parameter list differs from getMixedNewsList only in types and order, so the method has
     * its own name.
     */
    @FormUrlEncoded
    @POST("news/get")
    Flowable<NewsMixedListBean> getMixedNewsOneList(@Header("Cache-Control") String cacheControl, @Header("Accept-Encoding") String appletPos,
                                                 @Field("category") String newsCategory, @Field("maxrow") String pageIndex,
                                                 @Field("adindex") int adIndex, @Field("ip") String ip, @Field("Scheme") int newsScheme, @Field("pageSize") int pageSize, @Field("flowmode") int posID);

    /**
     * 新闻日志上报
     * @param cacheControl
     * @param ip
     * @param callbackExtra
     * @param ua
     * @param categoryId
     * @param category
     * @return
     */
    @FormUrlEncoded
    @POST("news/report")
    Flowable<BaseResponseInfo> newsPageReport(@Header("Cache-Control") String cacheControl, @Field("ip") String ip, @Field("callbackExtra") String callbackExtra, @Field("ua") String ua, @Field("type") int categoryId, @Field("category") String category);


    /**
     * 请求频道数据
     * @param cacheControl
     * @param newsScheme
     * @return
     */
    @GET("News/GetColList")
    Flowable<NewsChannelBean> getNewsChannel(@Header("Cache-Control") String cacheControl, @Query("Scheme") int newsScheme);


    /**
     * 新闻信息流日志上报
     * @param cacheControl
     * @param type
     * @param category
     * @param id
     * @param callbackExtra
     * @return
     */
    @GET("Flow/NewsFlowReport")
    Flowable<BaseResponseInfo> newsRequestShowClickReport(@Header("Cache-Control") String cacheControl, @Query("Type") int type, @Query("ActionType")int actionType,
                                                          @Query("Number")int id, @Query("Content") String callbackExtra, @Query("ReportSource") String source, @Query("Category") String category, @Query("CallbackExtra") String eventPlace, @Query("Scheme") int schemeId, @Query("Place") String newNews, @Query("packageName") String packageName);

    /**
     * 广告信息流日志上报
     * @param cacheControl
     * @param type
     * @param category
     * @param id
     * @param callbackExtra
     * @return
     */
    @GET("Flow/AdvertFlowReport")
    Flowable<BaseResponseInfo> adRequestShowClickReport(@Header("Cache-Control") String cacheControl, @Query("Type") int type, @Query("ActionType")int actionType,
                                                        @Query("Number")int id, @Query("Content") String callbackExtra, @Query("ReportSource") String source, @Query("Category") String category, @Query("CallbackExtra") String eventPlace);



    /**
     * 视频频道
     *
     * @param cacheControl Cache-Control: max-age=0， only-if-cached （无网用缓存，有网条件缓存）
     * @param sceme        方案
     */
    @GET("Video/GetColList")
    Flowable<NewsChannelBean> getVideoChannel(@Header("Cache-Control") String cacheControl,
                                             @Query("Scheme") int sceme, @Query("packageName") String packageName);


    /**
     * 散点日志上报
     *
     * @param cacheControl Cache-Control: max-age=0， only-if-cached （无网用缓存，有网条件缓存）
     * @param source
     * @param packName
     * @param appName
     * @param type
     * @param extData
     * @return
     */
    @GET("Report/ReportApp")
    Flowable<BaseResponseInfo> appReport(@Header("Cache-Control") String cacheControl,
                                         @Query("source") String source,
                                         @Query("packName") String packName,
                                         @Query("appName") String appName,
                                         @Query("classCode") String classCode,
                                         @Query("md5") String md5,
                                         @Query("type") int type,
                                         @Query("extData") String extData);

    /**
     * 用户不喜欢日志上报接口
     *
     * @param cacheControl  Cache-Control: max-age=0， only-if-cached （无网用缓存，有网条件缓存）
     * @param grant
     * @param type
     * @param existsUserStat
     * @param displayCount
     * @param intervalTime
     * @param appUseTime
     * @param appDnum
     * @param appNum
     * @return
     */
    @GET("Flow/UserNoLike")
    Flowable<BaseResponseInfo> userUnlikeReport(@Header("Cache-Control") String cacheControl,
                                                @Query("category") String grant,
                                                @Query("Type") int type,
                                                @Query("ReportSource") String existsUserStat,
                                                @Query("Nid") String displayCount,
                                                @Query("NolikeTags") String intervalTime,
                                                @Query("NoLikePublisher") String appUseTime,
                                                @Query("NoLikeContent") int appDnum,
                                                @Query("IsLow") int appNum,
                                                @Query("CallbackExtra") String isOpenTime,
                                                @Query("packageName") String packageName);



    /**
     * 获取公共的开关
     * @param cacheControl
     * @param name
     * @return
     */
    @POST("AppKeeper/GetCommonSwitch")
    @FormUrlEncoded
    Flowable<CommonSwitchBean> getCommomSwitchInfo(@Header("Cache-Control") String cacheControl, @Field("name") String name);

    /**
     * 获取首页活动的接口
     * @param cacheControl
     * @return
     */
    @POST("Config/GetActivity")
    @FormUrlEncoded
    Flowable<List<ActivityDataBean>> getHomeActiveData(@Header("Cache-Control") String cacheControl,@Field("Type") String packageName);

    /**
     * 上传活动点击事件
     * @param cacheControl
     * @param type
     * @return
     */
    @GET("Report/ReportActivity")
    Flowable<BaseResponseInfo> homeActiveClickReport(@Header("Cache-Control") String cacheControl, @Query("Type") int type,@Query("Code") String code, @Query("ReportType") int eventType, @Query("packageName") String packageName);


    /**
     * GET to "stat/PageReport" with type, positioncode and regid as query parameters. Unlike
     * newsPageReport or appReport, its reply is parsed into BaseAdResponse rather than
     * BaseResponseInfo, as is the reply of reportAdvertStatistics. A null positioncode or regid
     * drops that parameter from the URL, while type is always sent.
     */
    @GET("stat/PageReport")
    Flowable<BaseAdResponse> appStatistics(@Header("Cache-Control") String cacheControl,
                                           @Query("type") int type,
                                           @Query("positioncode") String positioncode,
                                           @Query("regid") String regid);


    /**
     * The only form field goes out as "key", although the Java parameter is named type, so callers
     * pass the statistic name as a String here, not an int.
     */
    @FormUrlEncoded
    @POST("Report/ReportStatistics")
    Flowable<BaseResponseInfo> reportStatistics(@Header("Cache-Control") String cacheControl, @Field("key") String type);


    /**
     * Form post describing one ad event. PlaceID, SourceID and Type are ints and are always sent,
     * so 0 arrives as "0". Each String field that is null is left out of the body instead of being
     * sent empty. Field names are case-sensitive and mix styles, such as "AdverID", "manufacture"
     * and "oaid", so they must match the server exactly.
     */
    @FormUrlEncoded
    @POST("Stat/AdverLog")
    Flowable<BaseAdResponse> reportAdvertStatistics(@Header("Cache-Control") String cacheControl, @Field("PlaceID") int PlaceID,
                                                    @Field("PositionID") String PositionID, @Field("SourceID") int SourceID,
                                                    @Field("AdverID") String AdverID, @Field("Type") int Type, @Field("Title") String title,
                                                    @Field("Desc") String desc, @Field("manufacture") String manufacture, @Field("packageName") String packageName, @Field("oaid") String oaid);

    /**
     * Form post of name and packageName whose reply is a JSON list. The Flowable emits the whole
     * List<AdConfigBean> as one item and then completes, rather than one item per element, so an
     * empty list still arrives as one emission.
     */
    @FormUrlEncoded
    @POST("Config/GetADDynamicConfig")
    Flowable<List<AdConfigBean>> requestForAdConfig(@Header("Cache-Control") String cacheControl, @Field("name") String name, @Field("packageName") String packageName);

    /**
     * 内容点击上报
     */
    @FormUrlEncoded
    @POST("news/ContentReport")
    Flowable<BaseResponseInfo> contentClickReport(@Header("Cache-Control") String cacheControl, @Field("site") String site, @Field("title") String title,
                                                  @Field("type") int type, @Field("provider") String provider, @Field("channelName") String channelName);
}
