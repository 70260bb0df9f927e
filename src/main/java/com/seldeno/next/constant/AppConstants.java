/*
 * Shared string keys and a few numeric settings: RxBus event names, stored settings, cache keys
 * and values passed to detail screens, plus limits such as cacheTimeoutMillis. Every field is
 * static and nearly all are final. Only newsLoadCount and videoLoadCount can change, and any code
 * can read or write them with no locking here. Lookups match the exact string, so two names with
 * one value address one entry: newsCacheTimeKey and newsCacheTimeLookupKey both hold
 * "NEWS_CACHE_TIME_KEY".
 */
package com.seldeno.next.constant;

/**
 * Holds constants only, with no methods, and is used through its static fields.
 */
public class AppConstants {
    //==================下拉刷新RxBus动画======================
    /*新闻列表开始刷新动作*/
    public static final String newsStartRefresh = "NEWS_START_REFRESH";

    /*视频列表开始刷新动作*/
    public static final String videoStartRefresh = "VIDEO_START_REFRESH";

    /*新闻本地刷新提示句子显示*/
    public static final String newsRefreshTips = "NEWS_REFRESH_TIPS";

    /*新闻本地刷新提示句子隐藏*/
    public static final String newsRefreshTipsHide = "NEWS_REFRESH_TIPS_HIDE";

    /*视频本地刷新提示句子显示*/
    public static final String videoRefreshTips = "VIDEO_REFRESH_TIPS";

    /*视频本地刷新提示句子隐藏*/
    public static final String videoRefreshTipsHide = "VIDEO_REFRESH_TIPS_HIDE";

    /*网络连接状态改变通知频道页面变化*/
    public static final String networkConnectChannel = "NETWORK_CONNECT_CHANNEL";

    /*网络连接状态改变通知新闻页面变化*/
    public static final String networkConnectNews = "NETWORK_CONNECT_NEWS";


    /*新闻频道变化*/
    public static final String newsChannelChanged = "NEWS_CHANNEL_CHANGED";

    /*新闻频道更新*/
    public static final String newsChannelUpdate = "NEWS_CHANNEL_UPDATE";
    /**
     * From here on, values stop following one case style: "ENABLE_LOAD_SEARCH", "webUrl" and
     * "FromHomeNews" differ in case. Since key matching is case-sensitive, use the constant rather
     * than retyping the text.
     */
    public static final String enableLoadSearch = "ENABLE_LOAD_SEARCH";
    public static final String webUrl = "webUrl";
    public static final String searchWord = "searchWord";
    public static final String fromHomeNews = "FromHomeNews";
    public static final String fromHotWords = "FromHotWords";

    public static final String flagNoAd = "flagNoAd";
    public static final String prefsHomeActive = "prefs_home_active";
    public static final String downloadPath = "download.path";
    public static final String channelLastPos = "channel_last_pos";
    /**
     * The stored text is "is_unistallactivity_show", not the field's spelling. Keep it as written,
     * since anything already saved is found only under this exact string.
     */
    public static final String isUninstallActivityShow = "is_unistallactivity_show";
    public static final String isInstallTipActivityShow = "is_installtipactivity_show";
    public static final String requestAdConfigIntervalKey = "request_ad_config_interval_key";
    /*第一次链接时间*/
    public static final String firstLinkTime = "first_link_time";

    /*视频频道数据更新时间*/
    public static final String videoChannelUpdateTimeKey = "video_channel_updata_time_key";

    /**
     * Video counterpart of channelRedDotKey further down. The two use different strings, so the
     * news and video states are stored separately.
     */
    public static final String videoChannelRedDotKey = "video_channel_reddot_key";
    /*视频频道有更新通知*/
    public static final String videoChannelUpdate = "video_channel_update";

    public static final String publicKeyModulus = "hnMzZnWDaZ87kPpt5QmgjFiTQLuQGb5co7fo+k0Yc5FshP2uu3SkGPuaFwFGLUcRSDVFiInUVdA2KgXdRL/xQnwIVPlidEv+7Nz0dxXU5BQGSyLdHWlz+gpgX22AOnFBJ+tMwUDHhmPZOs7yJxP0E17LfK8+ebH+SVMhIWfbcFs=";//public Key Modulus
    public static final String keyTagsLimitCount = "key_tags_limit_count";
    public static final String keyTagFilterList = "key_tag_filter_list";
    public static final String actionUnlikeTag = "action_unlike_tag";
    public static final String keyTagsFilterRequestTime = "key_tags_filter_request_time";
    public static final String checkAddConfig = "check_add_config";
    public static final String hotNewsAdPreloadKey = "hot_news_ad_preload_key";


    // 需要显示返回键
    public static final String keyShowBackIcon = "key_show_back_icon";
    // 返回键图标资源
    public static final String keyBackIconRes = "key_back_icon_res";
    // 需要显示添加标签键
    public static final String keyShowAddIcon = "key_show_add_icon";

    //屏蔽news频道专属推荐
    public static final String keyForbidNewsRecommendLoad = "key_forbid_news_recommend_load";
    //屏蔽video频道专属推荐
    public static final String keyForbidVideoRecommendLoad = "key_forbid_video_recommend_load";


    /**
     * A prefix, not a full key: it ends in an underscore, so appending a suffix such as "3" yields
     * "finish_news_cache_key_3".
     */
    public static final String finishNewsCacheKeyPrefix = "finish_news_cache_key_";
    /**
     * Video counterpart of the prefix above. The different stem keeps news and video entries with
     * the same suffix apart, e.g. "finish_video_cache_key_3".
     */
    public static final String finishVideoCacheKeyPrefix = "finish_video_cache_key_";
    // 缓存有效时间
    public static final int cacheTimeoutMillis = 1680000;//有效时间28分钟
    // 新闻缓存时间key cache over time key
    public static final String newsCacheTimeKey = "NEWS_CACHE_TIME_KEY";
    // 新闻缓存时间更新key
    public static final String newsCacheTimeLookupKey = "NEWS_CACHE_TIME_KEY";


    // 显示刷新箭头
    public static final String newsShowRefreshHeader = "news_show_refresh_header";
    /*是否初次加载新闻页的推荐*/
    public static final String newsMainLazyLoad = "news_main_lazy_load";

    /*是否初次加载视频页的推荐*/
    public static final String videoMainLazyLoad = "video_main_lazy_load";

    /*是否刷新新闻页的推荐*/
    public static final String newsMainRefresh = "news_main_refresh";

    /*记录所有的imei*/
    public static final String keyAllImei = "key_all_imei";

    /*记录最小的一个imei*/
    public static final String keySmallestImei = "key_smallest_imei";

    /**
     * Distinct from keyAllImei and keySmallestImei above, so each of the three values has its own
     * key.
     */
    public static final String keyFakeImei = "key_fake_imei";

    /*新闻加载数*/
    public static int newsLoadCount = 0;

    /*视频加载数*/
    public static int videoLoadCount = 0;

    /*新闻频道移动网络吐司提示*/
    public static final String mobileToastNewsSourceSwitch = "mobile_toast_news_source_switch";

    /*视频频道变化*/
    public static final String videoChannelChanged = "video_channel_changed";

    /*上次视频频道位置*/
    public static final String videoChannelLastPos = "video_channel_last_pos";

    /*视频栏目*/
    public static final String videoCategory = "video_category";

    /*视频类标签*/
    public static final String videoLabelId = "video_label_id";

    /*视频页数*/
    public static final String videoPageIndex = "video_page_index";

    /*视频链接*/
    public static final String videoWebUrl = "video_web_url";

    /*网络连接状态改变通知视频页面变化*/
    public static final String networkConnectVideo = "network_connect_video";

    /*视频广告位置*/
    public static final String videoYizhuoAdPos = "video_yizhuo_ad_pos";

    /*视频缓存*/
    public static final String videoCacheKey = "video_cache_key";

    /*视频刷新标识*/
    public static final String videoRefreshFlag = "video_refresh_flag";

    /*上次退出应用时间*/
    public static final String lastExitAppTime = "last_exit_app_time";

    /*上次拉取广告配置失败标识*/
    public static final String lastRequestAdConfigFail = "last_request_ad_config_fail";

    //-----------------------跳转到详情页面
    /*如果是一条视频，传递一个简介*/
    public static final String toDetailDescription = "to_detail_description";
    /*如果是一条视频，传递一个图标url*/
    public static final String toDetailIconUrl = "to_detail_icon_url";
    /*如果是一条视频，传递当前分类*/
    public static final String toDetailCategory = "to_detail_category";
    /*如果是一条视频，传递当前一条数据是不是广告*/
    public static final String toDetailIsAd = "to_detail_isad";
    /*如果是一条视频，传递当前一条数据的方案*/
    public static final String toDetailScheme = "to_detail_scheme";
    /*我的页面跳转到收藏或历史的类型*/
    public static final String mineToCollectHistoryType = "mine_to_collect_history_type";
    /*如果是一条视频，传递当前一条数据*/
    public static final String toDetailNewsBean = "to_detail_news_bean";
    /*从收藏或历史跳转到详情*/
    public static final String collectHistoryToDetail = "collect_history_to_detail";
    /*刷新收藏的新闻*/
    public static final String rxManagerRefreshCollectNews = "rxmanager_refresh_collect_news";
    /*刷新最近阅读的新闻*/
    public static final String rxManagerRefreshHistoryNews = "rxmanager_refresh_history_news";
    //-----------------------跳转到详情页面

    public static final int historyNewsLimit = 10000;
    public static final String historyNewsDeleteTimeOutTag = "history_news_delete_time_out_tag";
    /**
     * A long in minutes, unlike cacheTimeoutMillis. 30 minutes is 30 × 60 × 1000 = 1,800,000 ms,
     * two minutes more than the 1,680,000 ms cache timeout, so convert the units before comparing
     * the two.
     */
    public static final long defaultTimeOutMinutes = 30;
    /*点击新闻和视频tab中新闻或视频*/
    public static final String newsTabClickRefresh = "news_tab_click_refresh";

    /**************公钥指数*******************/
    public static final String publicKeyExponent = "AQAB";//public Key Exponent

    /**************获取设备id策略*****************/
    public static final String keyIsNewsRecom = "key_is_news_recom";

    /*统计imei获取次数*/
    public static final String keyGetImeiCount = "key_get_imei_count";

    /**
     * Non-ASCII literal: the source must be compiled as UTF-8 for this value to hold the intended
     * characters.
     */
    public static final String decryptLabel = "解密";

    // 视频的userAgent
    public static final String userAgent = "TBS/043128 Safari/537.36";

    /**************************************************/
    //搜索本地数据箱名称
    public static final String searchPrefName = "search_pref";

    //频道更新时间key
    public static final String channelUpdateTimeKey = "channel_updata_time_key";
    /**
     * News counterpart of videoChannelRedDotKey; its string lacks the "video_" stem, so the two
     * never collide.
     */
    public static final String channelRedDotKey = "channel_reddot_key";

    /**
     * 新闻缓存key
     */
    public static final String newsCacheKey = "news_cache_key";

    public static final String newsRecommendHotNewsPos = "news_recmmd_hot_news_pos";
    public static final String newsYizhuoAdPos = "news_yizhuo_ad_pos";
    /**
     * Separate from newsAdConfig below and from hotNewsAdPreloadKey above, so each is looked up on
     * its own.
     */
    public static final String hotNewsAdConfigKey = "hot_news_ad_config_key";

    /**
     * These news keys mirror videoCategory, videoLabelId, videoPageIndex and videoWebUrl, with a
     * "news_" stem in place of "video_".
     */
    public static final String newsCategory = "news_category";
    /**
     * The stored text is "news_lable_id"; it must stay as written for existing entries to be
     * found.
     */
    public static final String newsLabelId = "news_lable_id";
    public static final String newsPageIndex = "news_page_index";
    public static final String newsWebUrl = "news_web_url";
    public static final String newsAdConfig = "news_ad_config";
    /**
     * Holds the key text "news_scheme", not a scheme value; the ApiService methods take the scheme
     * itself as an int.
     */
    public static final String newsScheme = "news_scheme";

    // 推荐标签
    public static final String youlikeTag = "youlike";
    // 专题标签
    public static final String topicsTag = "topics";
    // 热点标签
    public static final String hotNewsTag = "HotNews";


    // 显示刷新头
    public static final String refreshFlag = "REFRESH_FLAG";
    // 切换到主新闻tab刷新
    public static final String newsEntranceFlag = "NEWS_ENTRANCE_FLAG";
    /**
     * 新闻刷新回到顶部
     */
    public static final String newsListToTop = "NEWS_LIST_TO_TOP";
    /**
     * 视频刷新回到顶部
     */
    public static final String videoListToTop = "VIDEO_LIST_TO_TOP";

    /**
     * 新闻刷新结束
     */
    public static final String newsStopRefresh = "NEWS_STOP_REFRESH";
    /**
     * 视频刷新结束
     */
    public static final String videoStopRefresh = "VIDEO_STOP_REFRESH";

}
