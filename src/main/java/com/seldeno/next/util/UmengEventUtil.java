/*
 * Forwards named analytics events to MobclickAgent.onEvent, gated by the AppConfig.enableUmeng
 * flag, and defines the event id strings that callers pass in. The three onEvent overloads form a
 * chain. onEvent(event, isConditionOk) checks the condition and the network, then calls
 * onEvent(event). That overload supplies the application context from AppUtil2 and calls
 * onEvent(context, event), which sends and logs. Each level re-reads enableUmeng, so turning the
 * flag off stops every path. The constants are plain strings, and nothing here checks that a
 * passed event id is one of them.
 */
package com.seldeno.next.util;

import android.content.Context;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.constant.AppConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 统计友盟上报
 */
public class UmengEventUtil {

    /**
     * 友盟
     */
    public static void onEvent(Context context, String event) {
        // The flag is read on every call, so switching AppConfig.enableUmeng off at runtime stops
        // later events; when it is false, nothing is sent or logged.
        if (AppConfig.enableUmeng) {
            // The caller's context and event id are handed to MobclickAgent unchanged; this method
            // does not check either for null.
            MobclickAgent.onEvent(context, event);
            // Logged under the tag umengReport after the send call, using only the event id.
            LogUtils.i("umengReport", event);
        }
    }

    /**
     * 友盟
     */
    public static void onEvent(String event) {
        // The context overload runs the same flag check again. This one adds only the context,
        // taken from AggHomeApplication through AppUtil2, so it needs that application instance to
        // exist.
        if (AppConfig.enableUmeng) {
            // Delegating here means each event is sent once and logged once, whichever public
            // overload the caller used.
            onEvent(AppUtil2.getContext(), event);
        }
    }

    /**
     * 友盟按条件统计
     *
     * @param isConditionOk 满足条件的时候才统计， 等同于：if(condition){ onEvent(); }
     */
    public static void onEvent(String event, boolean isConditionOk) {
        // Sends only when the flag, the condition and the network check all pass. For example,
        // with the flag on, isConditionOk true and no network, the event is dropped and not queued
        // for later. With isConditionOk false, nothing further is checked.
        if (AppConfig.enableUmeng) {
            // isConditionOk lets callers inline their own if; false returns without reaching the
            // network check.
            if (isConditionOk) {
                // The network check exists only in this overload; the two other onEvent methods
                // call MobclickAgent whatever the network state.
                if (NetWorkUtils.hasNetwork(AppUtil2.getContext())) {
                    // Goes through onEvent(event), which checks the flag a third time and supplies
                    // the application context.
                    onEvent(event);
                }
            }
        }
    }

    // 首页新闻请求百度广告api--------------------------------------
    /**
     * 首页新闻请求百度广告
     */
    public final static String adBaiduRequest = "hotnews_ad_baidu_request";
    /**
     * 首页新闻请求百度广告 (无网络)
     */
    public final static String adBaiduRequestNoNet = "hotnews_ad_baidu_request_for_nonet";
    /**
     * 首页百度广告请求成功
     */
    public final static String adBaiduRequestSuccess = "hotnews_ad_baidu_request_success";
    /**
     * 首页百度广告请求成功(普通)
     */
    public final static String adBaiduRequestSuccessNormal = "hotnews_ad_baidu_request_success_normal";
    /**
     * 首页百度广告请求失败
     */
    public final static String adBaiduRequestFail = "hotnews_ad_baidu_request_fail";
    /**
     * 首页百度广告请求失败(普通)
     */
    public final static String adBaiduRequestFailNormal = "hotnews_ad_baidu_request_fail_normal";
    /**
     * 首页百度广告请求成功(但没广告)
     */
    public final static String adBaiduRequestSuccessNoAd = "hotnews_ad_baidu_request_success_no_ad";
    /**
     * 首页百度广告请求成功(但没广告)(普通)
     */
    public final static String adBaiduRequestSuccessNoAdNormal = "hotnews_ad_baidu_request_success_no_ad_normal";
    /**
     * 单次打开首页平均请求百度广告次数
     */
    public final static String adBaiduRequestNumber = "hotnews_ad_baidu_request_number";
    /**
     * 首页请求广点通广告
     */
    public final static String adGdtRequest = "hotnews_ad_gdt_request";
    /**
     * 首页请求广点通广告 (无网络)
     */
    public final static String adGdtRequestNoNet = "hotnews_ad_gdt_request_for_nonet";
    /**
     * 首页广点通广告api请求成功
     */
    public final static String adGdtRequestSuccess = "hotnews_ad_gdt_request_success";
    /**
     * 首页广点通广告api请求失败
     */
    public final static String adGdtRequestFail = "hotnews_ad_gdt_request_fail";
    /**
     * 首页广点通广告请求成功(但没广告)
     */
    public final static String adGdtRequestSuccessNoAd = "hotnews_ad_gdt_request_success_no_ad";
    /**
     * 单次打开首页，新闻列表平均请求广点通广告次数
     */
    public final static String adGdtRequestNumber = "hotnews_ad_gdt_request_number";
    /**
     * Analytics receives the string value, not the field name, so editing a value starts a new
     * series rather than renaming the old one. This group shares the
     * hotnews_ad_jrrd_featuredfirstttad_ prefix.
     */
    public final static String adJrrdFeaturedFirstTtAdRequest = "hotnews_ad_jrrd_featuredfirstttad_request";
    /**
     * The _strip suffix makes a separate id, so strip requests are counted apart from those under
     * the constant above.
     */
    public final static String adJrrdFeaturedFirstTtAdRequestStrip = "hotnews_ad_jrrd_featuredfirstttad_request_strip";
    /**
     * The callback-success counterpart of the two request ids above; it has no _strip variant in
     * this class.
     */
    public final static String adJrrdFeaturedFirstTtAdCallbackSuccess = "hotnews_ad_jrrd_featuredfirstttad_callbacksucces";
    /**
     * 百度广告列表展示
     */
    public final static String adBaiduListDisplaySuccess = "hotnews_ad_baidu_list_display_success";
    /**
     * 广点通广告列表展示
     */
    public final static String adGdtListDisplaySuccess = "hotnews_ad_gdt_list_display_success";
    /**
     * Show event for the strip variant; no show id with this prefix and without the strip suffix
     * exists in this class.
     */
    public final static String adJrrdFeaturedFirstTtAdShowStrip = "hotnews_ad_jrrd_featuredfirstttad_show_strip";
    /**
     * 首页百度广告被点击
     */
    public final static String adBaiduRequestClick = "hotnews_ad_baidu_request_click";
    /**
     * Differs from the next id only in the gdtad versus ttad segment, so clicks are counted
     * separately for each segment value.
     */
    public final static String adJrrdFeaturedFirstGdtAdClickStrip = "hotnews_ad_jrrd_featuredfirstgdtad_click_strip";
    /**
     * Click id for the ttad strip variant, matching the request and show ids above.
     */
    public final static String adJrrdFeaturedFirstTtAdClickStrip = "hotnews_ad_jrrd_featuredfirstttad_click_strip";
    /**
     * 新闻列表广告展示
     */
    public final static String adNewsListDisplaySuccess = "hotnews_ad_news_list_display_success";
    /**
     * A separate id from adNewsListDisplaySuccess, so list displays reported with it are counted
     * apart.
     */
    public final static String adShyzListDisplaySuccess = "hotnews_ad_shyz_list_display_success";
    /**
     * 首页搜索点击
     */
    public final static String searchIndexSearchBoxClick = "hotnews_search_index_search_box_click";
    /**
     * 微信朋友圈分享点击
     */
    public final static String shareWeixinCircleClick = "hotnews_share_weixin_circle_click";
    /**
     * QQ分享点击
     */
    public final static String shareQqClick = "hotnews_share_qq_click";
    /**
     * 空间点击
     */
    public final static String shareQzoneClick = "hotnews_share_qzone_click";
    /**
     * 用户使用时长超时
     */
    public final static String userUseTimeoutAdTime = "hotnews_user_use_timeout_adtime";
    /**
     * app重启间隔时间
     */
    public final static String restartGapTimeoutAdTime = "hotnews_restar_gap_timeout_adtime";
    /**
     * 新闻摘抄
     */
    public final static String newsDetailClip = "hotnews_news_detail_clip";
    /**
     * 编辑按钮点击
     */
    public final static String collectHistoryEditClick = "hotnews_collect_history_edit_click";
    /**
     * 取消编辑点击
     */
    public final static String collectHistoryCancelEditClick = "hotnews_collect_history_cancel_edit_click";
    /**
     * 一键删除
     */
    public final static String collectHistoryOneKeyDelete = "hotnews_collect_history_one_key_delete";
    /**
     * 选择删除点击
     */
    public final static String collectHistoryChooseDelete = "hotnews_collect_history_choose_delete";
    /**
     * 在屏展示
     */
    public final static String showInScreen = "hotnews_show_in_screen";
    /**
     * 在屏点击
     */
    public final static String clickInScreen = "hotnews_click_in_screen";
    /**
     * 视频在屏展示
     */
    public final static String videoShowInScreen = "hotnews_video_show_in_screen";
    /**
     * 视频在屏点击
     */
    public final static String videoClickInScreen = "hotnews_video_click_in_screen";
    /**
     * 广告在屏展示
     */
    public final static String adShowInScreen = "hotnews_ad_show_in_screen";
    /**
     * 广告在屏点击
     */
    public final static String adClickInScreen = "hotnews_ad_click_in_screen";
    /**
     * 视频广告在屏展示
     */
    public final static String videoAdShowInScreen = "hotnews_video_ad_show_in_screen";
    /**
     * 视频广告在屏点击
     */
    public final static String videoAdClickInScreen = "hotnews_video_ad_click_in_screen";
    /**
     * 百度广告所有展示
     */
    public final static String allBaiduAdShow = "hotnews_ad_all_baidu_ad_show";
    /**
     * 新闻打开次数
     */
    public final static String newsOpenCount = "hotnews_news_open_count";
    /**
     * 广点通广告点击
     */
    public final static String adGdtDetailClick = "hotnews_ad_gdt_detail_click";
    /**
     * 百度广告点击
     */
    public final static String adBaiduDetailClick = "hotnews_ad_baidu_detail_click";
    /**
     * 百度广告展示成功
     */
    public final static String adBaiduDetailDisplaySuccess = "hotnews_ad_baidu_detail_display_success";
    /**
     * 广点通广告展示成功
     */
    public final static String adGdtDetailDisplaySuccess = "hotnews_ad_gdt_detail_display_success";
    /**
     * 视频频道点击刷新按钮
     */
    public final static String videoChannelTabRefreshClick = "hotnews_video_channel_tab_refresh_click";
    /**
     * 视频频道滑动
     */
    public final static String videoChannelScroll = "hotnews_video_channel_scroll";
    /**
     * 视频加载更多次数
     */
    public final static String videoAddMoreTimes = "hotnews_video_add_more_times";
    /**
     * 视频点击频道管理按钮
     */
    public final static String videoChannelManagerClick = "hotnews_video_channel_manager_click";
    /**
     * 视频首次自动刷新
     */
    public final static String videoFirstAutoRefresh = "hotnews_video_first_auto_refresh";
    /**
     * 用户打开app，请求频道接口的失败次数
     */
    public final static String channelGetFail = "hotnews_channel_get_fail";

    /**
     * 请求视频频道接口的失败次数
     */
    public final static String videoChannelGetFail = "hotnews_video_channel_get_fail";

    /**
     * 用户刷新页面时会拉取百度原生bannerapi，如果刷新时百度没有广告
     */
    public final static String firstBaiduNoAd = "hotnews_first_baidu_no_ad";

    /**
     * 用户刷新页面时会拉取广点通bannerapi，如果刷新时广点通没有广告
     */
    public final static String firstGdtNoAd = "hotnews_first_gdt_no_ad";

    /**
     * 刷新新闻列表时每次都会获取一条广告，此时没有任何广告返回，返回的是刷新广告请求次数
     */
    public final static String newsListGetAdFail = "hotnews_news_list_get_ad_fail";

    /**
     * 刷新视频列表时每次都会获取一条广告，此时没有任何广告返回，返回的是刷新广告请求次数
     */
    public final static String videoListGetAdFail = "hotnews_video_list_get_ad_fail";

    /**
     * 当百度请求返回无广告时，使用上一条广告
     */
    public final static String adBaiduReturnLastData = "hotnews_ad_baidu_return_last_data";

    /**
     * gdt 广告缓存时间过期
     */
    public final static String adGdtCacheTimeOut = "hotnews_ad_gdt_cache_time_out";

    /**
     * 广点通预加载未取到新广告
     */
    public final static String adGdtReserveOutNoNewAd = "hotnews_ad_gdt_reserve_out_no_newad";
    /**
     * 取广点通广告时上一次广告存在且没到时间
     */
    public final static String adGdtReturnLastData = "hotnews_ad_gdt_return_last_data";
    /**
     * 新闻详情跳转到其他网页的次数
     */
    public final static String newsDetailToOtherUrl = "hotnews_news_detail_to_other_url";
    /**
     * 新闻详情页时百度广告不可用的次数
     */
    public final static String baiduAdUnavailable = "hotnews_baidu_ad_unavailable";
    /**
     * 新闻详情页百度广告可用
     */
    public final static String baiduAdAvailable = "hotnews_baidu_ad_available";
    /**
     * 百度广告api获取新广告时检查缓存过期 次数
     */
    public final static String baiduAdGetNewAdCheckCacheTimeout = "hotnews_baidu_ad_get_new_ad_check_cache_timeout";
    /**
     * 百度无广告返回空
     */
    public final static String baiduNoAdReturnNull = "hotnews_baidu_no_ad_return_null";
    /**
     * 文章分享
     */
    public final static String newsDetailShareButtonClick = "hotnews_news_detail_share_button_click";
    /**
     * 网页收藏
     */
    public final static String newsDetailCollectButtonClick = "hotnews_news_detail_collect_button_click";
    /**
     * 取消网页收藏
     */
    public final static String newsDetailCancelCollectButtonClick = "hotnews_news_detail_cancel_collect_button_click";
    /**
     * 新闻详情微信分享
     */
    public final static String shareWeixinClick = "hotnews_share_weixin_click";
    /**
     * 搜索新闻频道滑动
     */
    public final static String searchNewsChannelSlide = "hotnews_search_news_channel_slide";
    /**
     * 搜索完成页点击频道管理
     */
    public final static String searchNewsChannelManagerClick = "hotnews_search_news_channel_manager_click";
    /**
     * 新闻点击刷新按钮
     */
    public final static String newsPageRefreshClick = "hotnews_news_page_refresh_click";
    /**
     * 视频点击刷新按钮
     */
    public final static String videoPageRefreshClick = "hotnews_video_page_refresh_click";
    /**
     * 新闻刷新提示 点击次数
     */
    public final static String newsPageRefreshTipsClick = "hotnews_news_page_refresh_tips_click";
    /**
     * 视频刷新提示 点击次数
     */
    public final static String videoPageRefreshTipsClick = "hotnews_video_page_refresh_tips_click";
    /**
     * 新闻频道点击刷新按钮
     */
    public final static String newsChannelTabRefreshClick = "hotnews_news_channel_tab_refresh_click";
    /**
     * webview完成页广告展示次数
     */
    public final static String webviewAdShowTimes = "hotnews_webview_ad_show_times";
    /**
     * 新闻滑动进入推荐频道
     */
    public final static String newsEnterRecommendChannel = "hotnews_news_enter_recommend_channel";
    /**
     * 新闻加载更多次数
     */
    public final static String newsAddMoreTimes = "hotnews_news_add_more_times";
    /**
     * 详情返回点击
     */
    public final static String newsDetailBackClick = "hotnews_news_detail_back_click";
    /**
     * 详情刷新按钮点击
     */
    public final static String newsDetailRefreshClick = "hotnews_news_detail_refresh_click";
    /**
     * 首次自动刷新
     */
    public final static String firstAutoRefresh = "hotnews_first_auto_refresh";
    /**
     * 新闻推荐频道上滑动
     */
    public final static String newsRecommendUpScroll = "hotnews_news_recommend_up_scroll";
    /**
     * 新闻频道滑动
     */
    public final static String newsChannelScroll = "hotnews_news_channel_scroll";
    /**
     * 新闻推荐频道第1条点击
     */
    public final static String newsRecommendPos1Click = "hotnews_news_recommend_pos_1_click";
    /**
     * 新闻推荐频道第2条点击
     */
    public final static String newsRecommendPos2Click = "hotnews_news_recommend_pos_2_click";
    /**
     * 新闻推荐频道第3条点击
     */
    public final static String newsRecommendPos3Click = "hotnews_news_recommend_pos_3_click";
    /**
     * 新闻推荐频道第4条点击
     */
    public final static String newsRecommendPos4Click = "hotnews_news_recommend_pos_4_click";
    /**
     * 频道中话题页点击
     */
    public final static String topicsNewsPos1Click = "hotnews_topics_news_pos_1_click";
    /**
     * 频道中话题页点击
     */
    public final static String topicsNewsPos2Click = "hotnews_topics_news_pos_2_click";
    /**
     * 首页活动参与
     */
    public final static String homeActiveJoinClick = "hotnews_home_active_join_click";
    /**
     * 首页活动关闭
     */
    public final static String homeActiveCloseClick = "hotnews_home_active_close_click";
    /**
     * banner广告关闭（视频）
     */
    public final static String adBannerCloseVideo = "hotnews_ad_banner_close_video";
    /**
     * banner广告关闭（新闻）
     */
    public final static String adBannerCloseNews = "hotnews_ad_banner_close_news";
}
