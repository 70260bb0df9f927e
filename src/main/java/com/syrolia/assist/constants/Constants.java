/*
 * Gathers the app's shared names and flags in one holder: several hundred mostly snake_case string
 * constants, a few int codes, an annotation type that groups finish-style strings, and a block of
 * mutable static booleans and longs. None of these members has behaviour of its own. Other classes
 * read the constants and read or write the mutable fields directly, so those fields act as state
 * shared by every caller in the process. Most members are compile-time constants that the compiler
 * copies into each class using them. dcimAlbumDirPath and the mutable fields are resolved only
 * when the class itself is first initialized, which calls MobileAppUtil.getApplicationName once.
 */
package com.syrolia.assist.constants;

import com.syrolia.assist.utils.MobileAppUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Has only static members and declares no constructor, so Java supplies a public no-argument one;
 * an instance would carry nothing, since every member is reached through the class name.
 */
public class Constants {
    /**
     * Each static final String set from a literal is a compile-time constant, and its text is
     * copied into every class that reads it. Editing a value here reaches only classes that are
     * recompiled, and reading such a constant never triggers this class's initialization. Literal
     * values are interned, so == between two constants works. A string read back from outside at
     * runtime is a separate object and must be compared with equals.
     */
    public static final String currentPageTag = "rx_home_view_page_current_page_tag";
    public static final String packageRemovedTag =  "action_package_removed_tag";
    public static final String packageBackRemovedTag =  "action_package_back_removed_tag";
    public static final String cleanSdUri = "clean_sd_uri";
    public static final String garbageCleanDbName = "manager_garbage_clean.db";
    /**
     * At two characters this is the shortest value here, and it is a prefix of other values such
     * as "wx_2_self" and "wx_clear_finished". A startsWith test against it therefore also matches
     * those.
     */
    public static final String wxTag = "wx";
    public static final String serverFirstTimeValue = "mobile_set_server_first_time_value";
    public static final String serverTimeOk = "mobile_get_server_time_ok";
    /**
     * WEB_APP_CODE and WEB_APP_SOURCE are upper-case while most values are lower-case. String
     * matching is case-sensitive, so "web_app_code" would not equal this value.
     */
    public static final String webAppCode ="WEB_APP_CODE" ;
    public static final String webAppSource ="WEB_APP_SOURCE" ;
    public static final String jsInstall = "mobile_js_install";
    public static final String jsOpen = "mobile_js_open";
    public static final String finishNewsConfigType = "mobile_finish_news_config_type";
    public static final String finishNewsConfigCategory = "mobile_finish_news_config_category";
    public static final String moreNewsConfigType = "mobile_more_news_config_type";
    public static final String moreNewsConfigCategory = "mobile_more_news_config_category";
    public static final String safeRecommendNewsConfigType = "mobile_safe_recommend_news_config_type";
    public static final String safeRecommendNewsConfigCategory = "mobile_safe_recommend_news_config_category";
    public static final String finishNewsAdTextShow = "mobile_finish_news_ad_text_show";
    public static final String finishHeadAdTextShow = "mobile_finish_head_ad_text_show";
    public static final String homePagePermissWarningShow = "mobile_home_page_permiss_warning_show";
    public static final String menuBottomTtNewsTy = "mobile_menu_bottom_tt_news_ty";
    public static final String homePageHasShowWarning = "mobile_home_page_has_show_warning";
    /**
     * The value spells the second word as mamanger while the field name says Manager. Only the
     * value string reaches code that stores or compares it, so respelling it would produce a
     * different string.
     */
    public static final String powerManagerNotifyOneDayKey = "power_mamanger_notify_one_day_key";
    public static final String updateDbTimeLong = "mobile_update_db_time_long";
    public static final String mobileManagerTag = "MobileManager";
    /**
     * Mutable, neither final nor volatile: any class may set it, and readers on other threads see
     * changes only through the callers' own synchronization under the Java memory model. It starts
     * false and is never written by this class itself. Reading or writing it, like any
     * non-constant field here, initializes the class, so getApplicationName runs at that first
     * access.
     */
    public static boolean stateFlag = false;
    public static final String lastSendTooMuchGarbage = "mobile_last_send_too_much_garbage";
    public static final String memoryCleanLast = "mobile_memory_clean_last";
    public static final String lastSendLocalNotifyTime = "mobile_last_send_local_notify_time";
    public static final String lastSendTooMuchMemory = "mobile_last_send_too_much_memory";
    public static final String lastSendWindowClick = "mobile_last_send_window_click";
    public static final String memoryRecord = "mobile_memory_record";
    public static final String lastSendTooMuchWxGarbage = "mobile_last_send_too_much_wx_garbage";
    public static final String lastShowFloatBubbleMemoryTime = "mobile_last_show_float_bubble_memory_time";
    public static final String todayIsShowFloatBubbleMemory = "mobile_today_is_show_float_bubble_memory";
    public static final String todayIsShowFloatBubbleRubbish = "mobile_today_is_show_float_bubble_rubbish";
    public static final String todayIsShowFloatBubbleWeixin = "mobile_today_is_show_float_bubble_weixin";
    public static final String isToShowFloatBubbleMemory = "mobile_is_to_show_float_bubble_memory";
    public static final String isToShowFloatBubbleRubbish = "mobile_is_to_show_float_bubble_rubbish";
    public static final String numberOfShowFloatBubble = "mobile_number_of_show_float_bubble";
    public static final String clickFloatBubbleToShowTime = "mobile_click_float_bubble_to_show_time";
    public static final String operationMasterSwitch = "mobile_operation_master_switch";
    public static final String sjgjKzhghTtTy = "mobile_sjgj_kzhgh_tt_ty";
    public static final String softAndGameSwitch = "mobile_soft_and_game_switch";
    public static final String hotnewsUmengReportSwitch = "hotnews_umeng_report_switch";
    public static final String adUmengReportSwitch = "ad_umeng_report_switch";
    public static final String headAdShowNewStyle = "mobile_head_ad_show_new_style";
    public static final String distinguishNetSwitch = "mobile_distinguish_net_switch";
    public static final String grzxShowSplashAdSwitch = "mobile_grzx_show_splash_ad_switch";
    public static final String wx2Self = "wx_2_self";
    public static final String floatTag360Main = "float_tag_main_360";
    public static final String floatTagDesktop360 = "float_tag_desktop_360";
    public static final String garbageScanFinishToFloat = "mobile_garbage_scan_finish_to_float";
    public static final String splashAdOneDayOnceKey = "splash_ad_one_day_once_key";
    public static final String finishGarbageCleanDataTime="mobile_finish_garbage_clean_data_time";
    public static final String finishGarbageWechatCleanDataTime="mobile_finish_garbage_wechat_clean_data_time";
    public static final String homeKillVirusDataTime="mobile_home_kill_virus_data_time";
    /**
     * A plain int with no unit stated here; intervalOneTwenty is exactly twice this value. Both
     * are int compile-time constants and are inlined into callers like the strings.
     */
    public static final int intervalSixty=60;
    public static final int intervalOneTwenty=120;
    public static final String firstOpenApp = "first_open_app";
    public static final String oneHundredAndThirtySevenMinutesPast = "one_hundred_and_thirty_seven_minutes_past";
    public static final String oneHundredAndFourtyThreeMinutesPast = "one_hundred_and_fourty_three_minutes_past";
    public static final String oneHundredAndFourtyFiveMinutesPast = "one_hundred_and_fourty_five_minutes_past";
    public static final String cleanTimeOneDayNotificationRubbish="clean_time_one_day_notification_rubbish";
    public static final String cleanTimeOneDayNotificationMemory="clean_time_one_day_notification_memory";
    public static final String cleanTimeOneDayNotificationWechat="clean_time_one_day_notification_wechat";
    public static final String notificationShowMemCleanTime = "mobile_notification_show_mem_clean_time";
    public static final String notFirstGetTheOperatingPoint = "mobile_not_first_get_the_operating_point";
    public static final String timeOfGetTheOperatingPoint = "mobile_time_of_get_the_operating_point";
    public static final String myPageShowCache ="mobile_my_page_show_cache";
    public static final String notificationShowByWebCleanTime = "mobile_notification_show_by_web_clean_time";
    public static final String notificationShowByWebWechatTime = "mobile_notification_show_by_web_wechat_time";
    public static final String notificationShowByWebMemoryTime = "mobile_notification_show_by_web_memory_time";
    public static final String cleanScanTimesDailyByWeb = "mobile_clean_scan_times_daily_by_web";
    public static final String wechatScanTimesDailyByWeb = "mobile_wechat_scan_times_daily_by_web";
    public static final String memoryScanTimesDailyByWeb = "mobile_memory_scan_times_daily_by_web";
    /**
     * The value reads not_sacn where the field name reads NotScan, and the next value writes
     * newuser as one word. These strings are matched exactly, so the field names cannot be used to
     * rebuild them.
     */
    public static final String cleanNewUserNotScanInAnHour="mobile_clean_new_user_not_sacn_in_an_hour";
    public static final String cleanNewUserFirstDayClick="mobile_clean_newuser_first_day_click";
    /**
     * Follows the same rules as stateFlag: public, mutable, false at class initialization, and not
     * written here.
     */
    public static boolean statusFlag = false;
    public static final String xinwenPinbao = "mobile_xinwen_pinbao";
    public static final String syNews = "mobile_sy_news";
    public static final String sygjQljsFinish = "mobile_sygj_qljs_finish";
    public static final String syDcyhFinish = "mobile_sy_dcyh_finish";
    public static final String sjgjQpsdNews = "mobile_sjgj_qpsd_news";
    public static final String yxjsYxspNews = "mobile_yxjs_yxsp_news";
    public static final String webspeedWifiFinish = "mobile_webspeed_wifi_finish";
    public static final String hotvideoFinish = "mobile_hotvideo_finish";
    public static final String moveFinish = "mobile_move_finish";
    public static final String checkFinish = "mobile_check_finish";
    public static final String pushCleanFinish = "mobile_push_clean_finish";
    public static final String notifyActionCelan = "notify_action_celan";
    public static final String syBaiduNews = "mobile_sy_baidu_news";
    public static final String notifyActionSpeed = "notify_action_speed";
    public static final String notifyActionWechat = "notify_action_wechat";
    public static final String notifyActionPullLive = "notify_action_pull_live";
    public static final String notifyActionSilentStart = "notify_action_silent_start";
    public static final String limitUnconventionalSplashAd = "mobile_limit_unconventional_splash_ad";
    public static final String hotPointIconHasSend = "mobile_hot_point_icon_has_send";
    public static final String floatBubbleSaveSize = "mobile_float_bubble_save_size";
    public static final String fromNotifyBackGuide = "from_notify_back_guide";
    public static final String strongAccelerationAppSave = "mobile_strong_acceleration_app_save";
    public static final String strongAccelerationLastClickTime = "mobile_strong_acceleration_last_click_time";
    public static final String killVirusLastClickTime = "mobile_kill_virus_last_click_time";
    public static final String uninstallAppAdLastShowTime = "mobile_uninstall_app_ad_last_show_time";
    public static final String floatRubbishScaned = "mobile_float_rubbish_scaned";
    /**
     * Shares the rx_ prefix with currentPageTag instead of the mobile_ prefix. Prefixes are part
     * of the value, so any filter on mobile_ values skips both.
     */
    public static final String isDesktop = "rx_is_desktop";

    public static final String mineHotNewsClickTime = "key_mine_hot_news_click_time";
    public static final String mineShortVideoClickTime = "key_mine_short_video_click_time";
    public static final String firstInstallTime = "KEY_FIRST_INSTALL_TIME";
    public static final String showTimesKey = "show_times_key";
    public static final String backFromFinish = "back_from_finish";
    public static final String saveCurrentDaySpeedMemoryValue = "save_current_day_speed_memory_value";
    public static final String saveCurrentDaySpeedMemoryTime = "save_current_day_speed_memory_time";
    public static final String firstScanMemoryTag="mobile_first_scan_memory_tag";
    public static final String mainGarbageCleanGuideValue="mobile_main_garbage_clean_guide_value";
    public static final String mainWechatCleanGuideValue="mobile_main_wechat_clean_guide_value";
    public static final String whetherToMakeTheLauncherIcon="mobile_whether_to_make_the_launcher_icon";
    public static final String whetherHasHotpointIconInLauncher="mobile_whether_has_hotpoint_icon_in_launcher";
    public static final String whetherHotpointIconAgain="mobile_whether_hotpoint_icon_again";
    public static final String intoFromInitApplication="mobile_into_from_init_application";
    public static final String displayAdLimitCountFromInitApplication="mobile_display_ad_limit_count_from_init_application";
    public static final String displayAdUsedCountFromInitApplication="mobile_display_ad_used_count_from_init_application";
    public static final String managerLastUnconventionalAdShowTime = "mobile_manager_last_unconventional_ad_show_time";
    public static final String managerUnconventionalAdIntervalTimeTime="mobile_manager_unconventional_ad_interval_time_time";
    public static final String batteryConfig = "key_battery_config";
    public static final String finishTransformation = "key_finish_transformation";
    public static final String speedFinish = "mobile_speed_finish";
    public static final String cleanFinish = "mobile_clean_finish";
    public static final String weixinFinish = "mobile_weixin_finish";
    public static final String dcglSjjwFinish="mobile_dcgl_sjjw_finish";
    public static final String dcglSdmsFinish="mobile_dcgl_sdms_finish";
    /**
     * Another public mutable flag that starts false; nothing in this class sets or clears it.
     */
    public static boolean switchFlag = false;
    public static final String uninstallAppInterationAdLastTime="mobile_uninstall_app_interation_ad_last_time";
    public static final String userAgreeementSplashSwitch="mobile_user_agreeement_splash_switch";
    public static final String companyName ="mobile_company_name";
    public static final String agreementUrl ="mobile_agreement_url";
    public static final String privacyPolicyUrlKey ="mobile_privacy_policy_url";
    /**
     * helpUrl and docHelpUrl come from the same literal, so both fields refer to one interned
     * String and compare equal even with ==. Editing one without the other makes them diverge.
     */
    public static final String helpUrl ="http://g.vendor.example/doc/help.html";
    /**
     * Not to be confused with privacyPolicyUrlKey above, whose value is an identifier string
     * rather than an address; the two hold unrelated text.
     */
    public static final String privacyPolicyUrl ="http://www.vendor.example/newdoc/app/47/privacy.html";
    public static final String docHelpUrl ="http://g.vendor.example/doc/help.html";
    public static final String whetherShowKillPages = "mobile_whether_show_kill_pages";
    public static final String whetherShowKillPagesNextDay = "mobile_whether_show_kill_pages_next_day";
    public static final String toutiaoAppidKey = "KEY_TOUTIAO_APPID";
    public static final String scanedVirusAppList = "mobile_scaned_virus_app_list";
    public static final String whetherRequestData = "mobile_whether_request_data";
    public static final String homeVirusKillNumbers = "mobile_home_virus_kill_numbers";
    public static final String whetherHasScrollAtChargeProtectPageTheseDay = "whether_has_scroll_at_charge_protect_page_these_day";
    public static final String whetherShowRedPointToGoHotNewsLockPage = "whether_show_red_point_to_go_hot_news_lock_page";
    public static final String hotHomePageInteractionAdSwitch = "mobile_hot_home_page_interaction_ad_switch";
    public static final String videoHomePageInteractionAdSwitch = "mobile_video_home_page_interaction_ad_switch";
    public static final String hotNewsInterationAdLastTime = "mobile_hot_news_interation_ad_last_time";
    public static final String videoPageInterationAdLastTime = "mobile_video_page_interation_ad_last_time";
    public static final String newsDetailFullScreenAdSwitch = "mobile_news_detail_full_screen_ad_switch";
    public static final String webNewsBackPopSplashAdLastTime = "mobile_web_news_back_pop_splash_ad_last_time";
    public static final String webNewsBackPopSplashAdSkipNTimeLastTime = "mobile_web_news_back_pop_splash_ad_skip_n_time_last_time";
    public static final String webUrlNewsBackPopSplashAdLastTime = "mobile_web_url_news_back_pop_splash_ad_last_time";
    public static final String webUrlNewsBackPopSplashAdSkipNTimeLastTime = "mobile_web_url_news_back_pop_splash_ad_skip_n_time_last_time";
    public static final String webExternalNewsBackPopSplashAdLastTime = "mobile_web_external_news_back_pop_splash_ad_last_time";
    public static final String finishPageGetMoreWhetherShow = "mobile_finish_page_get_more_whether_show";
    public static final String floatViewUpdateRawX = "mobile_float_view_update_raw_x";
    public static final String floatViewUpdateRawY = "mobile_float_view_update_raw_y";
    public static final String lastTimeFloatWindowShowTime = "mobile_last_time_float_window_show_time";
    public static final String wechatGarbageSize = "mobile_wechat_garbage_size";
    public static final String finishPageGetMoreShowTime = "mobile_finish_page_get_more_show_time";
    public static final String redPacketNoticeType = "red_packet_notice_type";
    public static final String redPacketNoticeIntent = "red_packet_notice_intent";
    public static final String videoDiscoverBackPopLastTime = "mobile_video_discover_back_pop_last_time";
    public static final String videoDiscoverCacheData = "mobile_video_discover_cache_data";
    public static final String finishInteractionAdSwitch = "mobile_finish_interaction_ad_switch";
    public static final String newsDetailInteractionAdSwitch = "mobile_news_detail_interaction_ad_switch";
    public static final String showAdFirstStart = "mobile_show_ad_first_start";
    public static final String homeFirstStartShowAd = "mobile_home_first_start_show_ad";
    public static final String homeFirstAdHasShowed = "mobile_home_first_ad_has_showed";
    public static final String firstShowAdOnce = "mobile_first_show_ad_once";
    /**
     * adUnistallShowTime and unistallAdShowTime differ only in word order. They are two distinct
     * strings that compare unequal, so using one in place of the other addresses something else.
     */
    public static final String adUnistallShowTime = "mobile_ad_unistall_show_time";
    public static final String unistallAdShowTime = "mobile_unistall_ad_show_time";

    public static final String finishPopInterationAdLastTime = "mobile_finish_pop_interation_ad_last_time";
    public static final String smallGamePopInterationAdLastTime = "mobile_small_game_pop_interation_ad_last_time";
    public static final String outWebPopInterationAdLastTime = "mobile_out_web_pop_interation_ad_last_time";
    public static final String outNewsPopInterationAdLastTime = "mobile_out_news_pop_interation_ad_last_time";
    public static final String finishBackPopSplashAdLastTime = "mobile_finish_back_pop_splash_ad_last_time";
    public static final String newsDetailInterationAdLastTime = "mobile_news_detail_interation_ad_last_time";
    public static final String exitAppInterationAdLastTime = "mobile_exit_app_interation_ad_last_time";
    public static final String syNoInterationAdLastTime = "mobile_sy_no_interation_ad_last_time";
    public static final String typeJump = "type_jump";

    public static final String garbadgeClearFinished = "garbadge_clear_finished";
    public static final String wxClearFinished = "wx_clear_finished";
    public static final String antivirusFinished = "antivirus_finished";
    /**
     * speed_finished here differs from speedFinish's mobile_speed_finish, and the same holds for
     * the other _finished values beside it. Similar field names do not mean equal strings.
     */
    public static final String speedFinished = "speed_finished";
    public static final String deepSpeedFinished = "deep_speed_finished";
    public static final String videoClearFinished = "video_clear_finished";
    public static final String mainUserTimeSave = "mobile_main_user_time_save";
    public static final String randomNineSpeedAppName = "mobile_random_nine_speed_app_name";
    public static final String permissionGuideAllSuccess = "mobile_permission_guide_all_success";
    public static final String randomApplistHasSaved = "mobile_random_applist_has_saved";

    public static final String noCheatFloatWhetherShow = "mobile_no_cheat_float_whether_show";
    public static final String noCheatFloatShowFinished = "mobile_no_cheat_float_show_finished";
    public static final String popNormalPermissionGuideDialog = "mobile_pop_normal_permission_guide_dialog";
    public static final String finishConfigNextDay = "key_finish_config_next_day";
    public static final String finishConfigRequestTime = "key_finish_config_request_time";
    public static final String wechatDelayClickFast="mobile_wechat_delay_click_fast";
    public static final String gameSpeedUserOpenVip="mobile_game_speed_user_open_vip";
    public static final String gameSpeedUserOpenVipTipsOneTimeEveryday="mobile_game_speed_user_open_vip_tips_one_time_everyday";
    public static final String deepSpeedConfigValue = "mobile_deep_speed_config_value";
    public static final String timeToRequestLockScreenConfig = "mobile_time_to_request_lock_screen_config";
    public static final String wifiProtectConfigValue = "mobile_wifi_protect_config_value";
    public static final String storagePermissionNextDay = "key_storage_permission_next_day";
    public static final String phonePermissionNextDay = "key_phone_permission_next_day";
    public static final String storagePermissionShowCount = "key_storage_permission_show_count";
    public static final String phonePermissionShowCount = "key_phone_permission_show_count";

    public static final String busSettingResult = "bus_setting_result";
    /**
     * Declared apart from its sibling webExternalNewsBackPopSplashAdLastTime. Field order in this
     * class has no effect on any value, since each constant is independent.
     */
    public static final String webExternalNewsBackPopSplashAdSkipNTimeLastTime = "mobile_web_external_news_back_pop_splash_ad_skip_n_time_last_time";
    public static final String splashAdSuccess = "key_splash_ad_success";
    public static final String show58entranceSwitch = "mobile_show_58entrance_switch";
    public static final String adSyJsfhHeadSwitch = "mobile_ad_sy_jsfh_head_switch";
    public static final String autoplayVideo4gSwitch = "mobile_autoplay_video_4g_switch";
    public static final String firstLaunchDoSpeedFuncSwitch = "mobile_first_launch_do_speed_func_switch";
    public static final String gdtAdFilterSwitch = "mobile_gdt_ad_filter_switch";
    public static final String homeNativeAdIsshowValue = "mobile_home_native_ad_isshow_value";
    public static final String isIntervalFinish = "key_is_interval_finish";
    /**
     * key_finish_config is a prefix of finishConfigNextDay's and finishConfigRequestTime's values.
     * A startsWith check on it matches all three, so telling them apart needs equals.
     */
    public static final String finishConfig = "key_finish_config";
    public static final String finishType = "key_finish_type";
    public static final String fromFinishStyle2 = "key_from_finish_style2";
    public static final String isCommonTtfullVideoad ="key_is_common_ttfull_videoad";
    public static final String fullVideoAdBackup = "key_full_video_ad_backup";
    public static final String kaipinAdBackupKey = "key_kaipin_ad_backup";
    public static final String videoAdBackup = "key_video_ad_backup";
    public static final String funcScanFinishAd = "key_func_scan_finish_ad";
    public static final String isFromFinishHelper = "is_from_finish_helper";
    public static final String homePageBackAdDuration="mobile_home_page_back_ad_duration";
    public static final String homePageBackAdShowTime="mobile_home_page_back_ad_show_time";
    public static final String homePageBackAdShowTimeOver="mobile_home_page_back_ad_show_time_over";
    public static final String gameSpeedSaveAppInfo = "mobile_game_speed_save_app_info";
    public static final String gameSpeedPageSuperSpeedTime = "mobile_game_speed_page_super_speed_time";
    public static final String gameSpeedUpglideGuideOneTimeEveryday = "mobile_game_speed_upglide_guide_one_time_everyday";
    public static final String gameSpeedHasUpglideToday = "mobile_game_speed_has_upglide_today";
    public static final String gameSpeedUpdateVideoAdconfig = "mobile_game_speed_update_video_adconfig";
    /**
     * The value is the bare word from, with no prefix. Any code anywhere that uses the literal
     * "from" holds an equal string.
     */
    public static final String from = "from";
    public static final String keyFromFuncDialog = "key_from_func_dialog";
    public static final String keyFromPush = "key_from_push";
    public static final String keyFromFinishFuncEntrance = "key_from_finish_func_entrance";
    public static final String keyFromWifiPop = "key_from_wifi_pop";
    public static final String noUseExitAdShow = "mobile_no_use_exit_ad_show";
    public static final String finishSelfAd = "key_finish_self_ad";
    public static final String videoAdCode = "key_video_ad_code";
    public static final String splashAdCode = "KEY_SPLASH_AD_CODE";
    public static final String unlockPopSplashAdLastTime = "mobile_unlock_pop_splash_ad_last_time";
    public static final String exitAppletShow="mobile_exit_applet_show";
    public static final String exitFuncShow="mobile_exit_func_show";
    public static final String hideFunctionSwitch="mobile_hide_function_switch";
    public static final String showFullTtAdCloseSwitch="mobile_show_full_tt_ad_close_switch";
    public static final String homeSpeedBackAdSecondShowSwitch="mobile_home_speed_back_ad_second_show_switch";
    public static final String homeSpeedBackAdShowTime="mobile_home_speed_back_ad_show_time";
    public static final String homeNativeAdNextDay="mobile_home_native_ad_next_day";
    public static final String notificationOneHourClickedState="mobile_notification_one_hour_clicked_state";
    public static final String wifiReceieverTimeNow="mobile_wifi_receiever_time_now";
    public static final String hideHighVersionNotifySwitch="mobile_hide_high_version_notify_switch";
    public static final String resetFinishConfig6pmSwitch="mobile_reset_finish_config_6pm_switch";
    public static final String wxGarbageFilesChecked = "mobile_wx_garbage_files_checked";
    public static final String wxFriendsCacheChecked = "mobile_wx_friends_cache_checked";
    public static final String wxFaceCacheChecked = "mobile_wx_face_cache_checked";
    public static final String wxOtherCacheChecked = "mobile_wx_other_cache_checked";
    public static final String memNotifyShowTimes = "mobile_mem_notify_show_times";
    public static final String whetherShowMemBubble = "mobile_whether_show_mem_bubble";
    public static final String gameSpeedAppAddHotGameData = "mobile_game_speed_app_add_hot_game_data";
    public static final String homeBackCpcWhetherShow="mobile_home_back_cpc_whether_show";
    public static final String cpcAdHasClickedToday="mobile_cpc_ad_has_clicked_today";
    public static final String cpcAdWhetherShowed="mobile_cpc_ad_whether_showed";
    public static final String homeMainFunctionHasClicked="mobile_home_main_function_has_clicked";
    public static final String homeMainFunctionClickedNumber="mobile_home_main_function_clicked_number";
    public static final String homeSpeedClickedForCpc="mobile_home_speed_clicked_for_cpc";
    public static final String homeCleanClickedForCpc="mobile_home_clean_clicked_for_cpc";
    public static final String homeWechatClickedForCpc="mobile_home_wechat_clicked_for_cpc";
    public static final String homeVirusClickedForCpc="mobile_home_virus_clicked_for_cpc";
    public static final String homeBatteryClickedForCpc="mobile_home_battery_clicked_for_cpc";
    public static final String homeCoolingClickedForCpc="mobile_home_cooling_clicked_for_cpc";
    public static final String gameSpeedSaveDeleteUninstalledAppData="mobile_game_speed_save_delete_uninstalled_app_data";
    public static final String wifiProtectNewsInfo="mobile_wifi_protect_news_info";
    public static final String wifiProtectSettingSwitch="mobile_wifi_protect_setting_switch";
    public static final String wifiSwitchHasClosed="mobile_wifi_switch_has_closed";
    public static final String wifiProtectSettingHasOpen="mobile_wifi_protect_setting_has_open";
    public static final String wifiProtectPageShow="mobile_wifi_protect_page_show";
    public static final String wifiProtectShowNextDay="mobile_wifi_protect_show_next_day";
    public static final String finishPreCode = "key_finish_pre_code";
    public static final String finishPreAdType = "key_finish_pre_ad_type";
    public static final String isFinishBackAd = "key_is_finish_back_ad";
    public static final String wifiFromMain = "key_wifi_from_main";
    public static final String keyFromFloat = "key_from_float";
    public static final String keyFromLauncher = "key_from_launcher";
    public static final String keyFromWidget = "key_from_widget";
    public static final String lockScreenType = "lock_screen_type";
    public static final String garbageCleanTipsEveryDay = "mobile_garbage_clean_tips_every_day";
    public static final String wechatCleanTipsEveryDay = "mobile_wechat_clean_tips_every_day";
    public static final String speedCleanTipsEveryDay = "mobile_speed_clean_tips_every_day";
    public static final String videoCleanTipsEveryDay = "mobile_video_clean_tips_every_day";
    public static final String adConfigUpdateDay = "mobile_ad_config_update_day";
    public static final String isAfterDay = "mobile_is_after_day";
    public static final String checkScore = "key_check_score";
    public static final String actionNotifyItemChanged = "action_notify_item_changed";
    public static final String showScoreFinishPage = "mobile_show_score_finish_page";
    public static final String actionLockVideoAdClose = "action_lock_video_ad_close";
    public static final String lockVideoAdCode = "key_lock_video_ad_code";
    public static final String bdvideoInsertAdTagTime = "mobile_bdvideo_insert_ad_tag_time";
    public static final String welfareCenterShowSwitch = "mobile_welfare_center_show_switch";
    public static final String welfareCenterShouldBeClear = "mobile_welfare_center_should_be_clear";
    public static final String lastShowLockCode="last_show_lock_code";
    public static final String lastShowScanSuccessCode="last_show_scan_success_code";
    public static final String lastShowScanFinishCode="last_show_scan_finish_code";
    public static final String lastShowDhCode="last_show_dh_code";
    public static final String lastScanMemoryTime="last_scan_memory_time";
    public static final String lastScanAntivirusTime="last_scan_antivirus_time";
    public static final String actionGdtFullVideoAdClose="action_gdt_full_video_ad_close";
    public static final String actionKsFullVideoAdClose = "action_ks_full_video_ad_close";
    public static final String actionKsFullVideoAdShow = "action_ks_full_video_ad_show";
    public static final String actionKsFullVideoAdStartPlay = "action_ks_full_video_ad_start_play";
    public static final String userLabelLevel = "mobile_user_label_level";
    public static final String userLabelDesc = "mobile_user_label_desc";
    public static final String wechatNotifyShowTimes = "mobile_wechat_notify_show_times";
    public static final String whetherShowWechatBubble = "mobile_whether_show_wechat_bubble";
    public static final String cleanNotifyShowTimes = "mobile_clean_notify_show_times";
    public static final String whetherShowCleanBubble = "mobile_whether_show_clean_bubble";

    /**
     * TYPE_ONE and modeOne both equal 1, and typeFour equals 4. When one of these arrives as a
     * bare int, 1 alone cannot show whether TYPE_ONE or modeOne was meant, so the caller must know
     * which set it came from.
     */
    public static final int TYPE_ELEVEN = 11;
    public static final int TYPE_TWELVE = 12;
    public static final int TYPE_ONE = 1;
    /**
     * 完成页类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FinishStyle {
        /**
         * Fields of an annotation type are implicitly public static final, so each style is
         * reached as Constants.FinishStyle.STYLE_CLEAN and so on. FinishStyle has SOURCE retention
         * and no elements, so the compiler drops it and reflection cannot read it. Without a
         * value-listing meta-annotation, nothing checks that a String marked with it is one of
         * these values.
         */
        String STYLE_CLEAN = "finish_style_clean";//从非通知栏进入的清理
        String STYLE_NOTIFY_CLEAN = "finish_style_notify_clean";//从通知栏进入的清理
        String STYLE_VIDEO_CLEAN = "finish_style_video_clean";//视频清理
        /**
         * finish_style_speed is a prefix of STYLE_SPEED_FROM_NOTIFY,
         * STYLE_SPEED_FROM_NORMAL_FLOAT, STYLE_SPEED_FROM_BUBBLE_FLOAT and STYLE_SPEED_FROM_PUSH.
         * A startsWith test on it matches all five, so distinguishing them needs equals.
         */
        String STYLE_SPEED = "finish_style_speed";//加速
        String STYLE_SPEED_FROM_NOTIFY = "finish_style_speed_from_notify";//从通知栏进入加速
        String STYLE_WX = "finish_style_wx";
        String STYLE_OPTIMIZATION = "finish_style_optimization";//手机优化
        String STYLE_DYNAMIC_FUNC = "finish_style_dynamic_func";//动态功能
        String STYLE_COOLING = "finish_style_cooling";//手机降温
        String STYLE_VIRUS = "finish_style_virus";//杀毒
        String STYLE_CHECK = "finish_style_check";//安全检测
        String STYLE_SPEED_FROM_NORMAL_FLOAT = "finish_style_speed_from_normal_float";//从普通浮窗进入加速
        String STYLE_CLEAN_FROM_BUBBLE_FLOAT = "finish_style_clean_from_bubble_float";//从气泡浮窗进入清理
        String STYLE_CLEAN_FROM_PUSH = "finish_style_clean_from_push";//从推送进入清理
        String STYLE_SPEED_FROM_BUBBLE_FLOAT = "finish_style_speed_from_bubble_float";//从气泡浮窗进入加速
        String STYLE_SPEED_FROM_PUSH = "finish_style_speed_from_push";//从推送进入加速
        String STYLE_STRONG = "finish_style_strong";//强力加速
        String STYLE_SAVING = "finish_style_saving";//极致省电
        String STYLE_WIFI_SPEED = "finish_style_wifi_speed";//wifi加速
        String STYLE_WX_FROM_BUBBLE_FLOAT = "finish_style_wx_from_bubble_float";//从气泡浮窗进入微信清理
        String STYLE_WX_FROM_PUSH = "finish_style_wx_from_push";//从推送进入微信清理
        /**
         * Only this field's name carries a FINISH_ prefix, but its value still begins with
         * finish_style_. All twenty-two values in FinishStyle share that prefix and are distinct
         * from one another.
         */
        String FINISH_STYLE_OUT_FROM_PUSH = "finish_style_out_from_push";//从推送调起
    }

    public static final String cleanComefrom = "clean_comefrom";
    public static final String cleanData = "clean_data";
    public static final String cleanContent = "clean_content";
    /**
     * The value starts with moble_ rather than the mobile_ used by most values here. A search or
     * filter on mobile_ values does not find it.
     */
    public static final String wxCleanAction = "moble_wx_clean_action";
    public static final String wxScanBackgroundNextday = "mobile_wx_scan_background_nextday";
    public static final String wxHasScanInBackgroundToday = "mobile_wx_has_scan_in_background_today";
    public static final String whetherShowGarbageCleanToday = "mobile_whether_show_garbage_clean_today";
    public static final String wxHasScanedToday = "mobile_wx_has_scaned_today";
    public static final String cleanWxTotalSize = "clean_wx_total_size";
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final String closeSpecialBusinessViewSwitch = "mobile_close_special_business_view_switch";
    public static final String adClickAreaSwitch = "mobile_ad_click_area_switch";
    public static final String gdtWangzhuanRequestSuccess = "gdt_wangzhuan_request_success";
    public static final String timeToRequestHomeTabConfig = "mobile_time_to_request_home_tab_config";
    public static final String adClickAreaSwitchGdt = "mobile_ad_click_area_switch_gdt";
    public static final String adClickAreaSwitchBaidu = "mobile_ad_click_area_switch_baidu";
    public static final String adClickAreaSwitchToutiao = "mobile_ad_click_area_switch_toutiao";
    /**
     * The explicit 0 equals Java's default for a long field. Like the other mutable fields, it
     * keeps whatever a caller last wrote for as long as the class stays loaded.
     */
    public static long recordTime = 0;
    public static final String keyIsFromVideoSpecial="key_is_from_video_special";
    public static final String actionSplashBackupAdShow = "action_splash_backup_ad_show";
    public static final String actionSplashBackupAdClose = "action_splash_backup_ad_close";
    public static final String backupVideoAdSuccess = "backup_video_ad_success";
    public static final String backupVideoAdFail = "backup_video_ad_fail";
    public static final String customNewsTitle = "mobile_custom_news_title";
    public static final String customNewsDesc = "mobile_custom_news_desc";
    public static final String customIconUrl = "mobile_custom_icon_url";
    public static final String customWebUrl = "mobile_custom_web_url";
    public static final String customShowAd = "mobile_custom_show_ad";
    /**
     * Fixed-width, zero-padded HH:mm:ss strings, so plain string comparison follows clock order.
     * For example, "04:00:00".compareTo("12:00:00") is negative because '0' sorts before '1'.
     */
    public static final String timeMidnight = "00:00:00";
    public static final String timeFourAm = "04:00:00";
    public static final String timeNoon = "12:00:00";
    public static final String timeEightPm = "20:00:00";
    /**
     * An hour of 24 lies outside the 00 to 23 range, so a strict parse into a time-of-day type
     * rejects it. As a string it still sorts after every other time value here.
     */
    public static final String timeMidnightEnd = "24:00:00";
    public static final String lifeAssistantWeatherUpdateTime = "mobile_life_assistant_weather_update_time";
    public static final String lifeAssistantBlessingContent = "mobile_life_assistant_blessing_content";
    public static final String useSpeedTime = "mobile_use_speed_time";
    public static final String useGarbageTime = "mobile_use_garbage_time";
    public static final String useCoolingTime = "mobile_use_cooling_time";
    public static final String notifyUseSpeedTime = "mobile_notify_use_speed_time";
    public static final String notifyUseGarbageTime ="mobile_notify_use_garbage_time";
    /**
     * Public, mutable, false at start, and not touched by this class, like the other bare flags.
     */
    public static boolean toggleFlag = false;
    public static final String aggadTag = "aggad";
    public static final String actionFullBackupVideoAdRequest = "action_full_backup_video_ad_request";
    public static boolean markFlag = false;
    /**
     * Set while a finish page is opened from a notification; FinishRouter reads and clears it.
     */
    public static boolean isFromNotify = false;
    /**
     * When set, the next return to the foreground shows no splash ad; it is cleared when used.
     */
    public static boolean skipSplashOnce = false;
    /**
     * When pages were opened or finished (for the timing logs); in memory only.
     */
    public static long finishJumpStartTime;
    /**
     * These timestamp fields have no initializer and so start at 0. An elapsed time computed as
     * now minus one of them before it is set yields now itself: 1,000,000 minus 0 gives 1,000,000
     * rather than a short interval.
     */
    public static long finishPageEnterTime;
    public static long finishPageStartTime;
    public static long garbageFinishTime;
    public static long garbageScanTime;
    public static long batteryFinishJumpTime;
    public static long jumpStartTime;
    public static long jumpTimeStamp;
    public static long lastFinishStartTime;
    public static long lastFinishTime;
    public static long optimizeClickTime;
    public static long pageJumpStartTime;
    public static long chargeProtectJumpTime;
    public static long wxScanStartTime;
    public static long garbageCleanClickTime;
    /**
     * A separate field from finishJumpStartTime and finishPageStartTime; writing one leaves the
     * others unchanged.
     */
    public static long finishPageJumpTime;
    public static long personCenterJumpTime;
    public static long hotNewsJumpTime;
    public static long hotVideoJumpTime;
    public static long aboutJumpTime;
    public static long settingJumpTime;
    public static long consumePowerJumpTime;
    public static long consumePowerAnimStartTime;
    public static long strongAccelerationJumpTime;
    /**
     * Flags the pages set for one another; in memory only, false at each process start.
     */
    public static boolean cleanFromShortcut;
    /**
     * All of these flags start false. Since any class may set them and none is reset here, a flag
     * left true by one flow stays true for the next reader until a caller clears it.
     */
    public static boolean finishSplashOnAdSuccess;
    public static boolean cleanFromShortcutOrNotify;
    public static boolean fromNotifyClean;
    public static boolean fromOutsideEntry;
    public static boolean isBackSplashAdOpened;
    public static boolean isFinishOnAdSuccess;
    public static boolean isGoHomePage;
    public static boolean isIgnoreBackupAd;
    public static boolean isNotificationClick;
    public static boolean isPushClick;
    public static boolean leftHomePage;
    public static boolean pendingFinishBackAd;
    public static final String badgeOneHourAction = "mobile_badge_one_hour_action";
    /**
     * MOBILE_NEWS_NUM_IN_CACHE and MOBILE_BADGE_TOTAL_SHOW_TODAY are upper-case, unlike the
     * lower-case mobile_ values around them. A lookup built in lower case would not match.
     */
    public static final String newsNumInCache = "MOBILE_NEWS_NUM_IN_CACHE";
    public static final String badgeTotalShowToday = "MOBILE_BADGE_TOTAL_SHOW_TODAY";
    public static final int typeFour = 4;
    public static final String showHomeRedPackageTabSwitch = "mobile_show_home_red_package_tab_switch";
    public static final String firstRedPacketHasShow = "mobile_first_red_packet_has_show";
    public static final String redPacketCanShowNext = "mobile_red_packet_can_show_next";
    public static final String videoStopCountDownNumber = "mobile_video_stop_count_down_number";
    public static final String redPacketRainShowTimesToday = "mobile_red_packet_rain_show_times_today";
    public static final String redPacketWhetherHasShow = "mobile_red_packet_whether_has_show";
    public static final String videoRedPacketdownCountHasEnd = "mobile_video_red_packetdown_count_has_end";
    public static final String videoStopRedRainNumber = "mobile_video_stop_red_rain_number";
    public static final String redPacketVideoFirstShow = "mobile_red_packet_video_first_show";
    public static final String redPacketRainShowTimes = "mobile_red_packet_rain_show_times";
    public static final String videoWatchOverShowTimes = "mobile_video_watch_over_show_times";
    public static final String showVideoAdCountAdd = "show_video_ad_count_add";
    public static final String showVideoPlayAction = "show_video_play_action";
    public static final String requestWidgetSwitch = "mobile_request_widget_switch";
    public static final String showUnDoAdOnSpeedGuildSwitch = "mobile_show_un_do_ad_on_speed_guild_switch";
    public static final String notificationGarbageCanNotDelete = "mobile_notification_garbage_can_not_delete";
    public static final String notificationAccelerateCanNotDelete = "mobile_notification_accelerate_can_not_delete";
    public static final String notificationWechatCanNotDelete = "mobile_notification_wechat_can_not_delete";
    public static final String keyFromNotify = "key_from_notify";
    /**
     * key_from_push, keyFromPush's value, is a prefix of this one. A startsWith test for
     * keyFromPush therefore also matches keyFromPushAd, while equals tells them apart.
     */
    public static final String keyFromPushAd = "key_from_push_ad";
    public static final String keyFromOutDialog = "key_from_out_dialog";
    public static final String videoCleanSize = "key_video_clean_size";
    /**
     * Not a compile-time constant, because it calls MobileAppUtil.getApplicationName, which runs
     * once during class initialization; the result stays fixed afterwards. A null name is inserted
     * as the text null. If the call throws, initialization fails and later access to this class's
     * non-constant fields fails too. With a name of Foo the value is "/DCIM/Foo相册/", which starts
     * and ends with a slash.
     */
    public static final String dcimAlbumDirPath = "/DCIM/" + MobileAppUtil.getApplicationName() + "相册/";
    /**
     * Set to 0 explicitly like recordTime. Nothing in this class links it to markFlag.
     */
    public static long markTime = 0;
    /**
     * Unlike the keys, these four values are Chinese words held in code rather than in resources,
     * so they stay the same under every device locale. Any comparison with text from elsewhere
     * must match the characters exactly.
     */
    public static final String connected = "已连接";
    public static final String connecting ="正在连接";
    public static final String notConnected ="未连接";
    public static final String saved = "已保存";
    public static final String keyFromNetworkOptimize = "key_from_network_optimize";
    public static final String networkOptimizeWifiInfo = "network_optimize_wifi_info";
    public static final String wlanOptimizeHasClicked = "mobile_wlan_optimize_has_clicked";
    /**
     * Fourteen more shared long fields, each explicitly 0, which equals the default. Being public
     * and mutable, each holds whatever its last writer stored.
     */
    public static long savedTime = 0;
    public static long storedTime = 0;
    public static long cachedTime = 0;
    public static long lastTime = 0;
    public static long latestTime = 0;
    public static long previousTime = 0;
    public static long currentTime = 0;
    public static long pendingTime = 0;
    public static long baseTime = 0;
    public static long referenceTime = 0;
    public static long anchorTime = 0;
    public static long stampTime = 0;
    public static long noteTime = 0;
    public static long logTime = 0;
    /**
     * The field name begins wheather while the value begins whether. Only the value reaches code
     * that receives it, so the two spellings need not agree.
     */
    public static final String wheatherCoolingHaveTenMinutes = "whether_cooling_have_ten_minutes";
    public static final String powerConsumptionReduce = "power_consumption_reduce";
    public static final String powerConsumptionTotal = "power_consumption_total";
    /**
     * Any new value added here must differ from every existing string. Two fields with equal text
     * compare equal, and code given only the string cannot tell which field it came from.
     */
    public static final String mobileCircleFloatWindow = "mobile_circle_float_window";
}
