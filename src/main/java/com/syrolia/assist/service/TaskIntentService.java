/*
 * An IntentService that refreshes cached ad configuration in the background. Each recognised
 * action runs one private fetch method. The splash path requests one config through SplashModel,
 * then stores it with PrefsUtil and records its display-limit fields. Every other path builds a
 * map from ad code to an integer and hands it to MobileAdUtils.getFinishAdSwitchDataList, together
 * with one key from that same map. No field holds state between intents; shared state lives only
 * in PrefsUtil and the helper classes.
 */
package com.syrolia.assist.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ggao.AdConfigUtils;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.kp.model.SplashModel;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAppUtil;

import java.util.HashMap;

public class TaskIntentService extends IntentService {


    public static final String ACTION_LOCKSCREEN_IMG = "action_lockscreen_img";
    public static final String ACTION_SPLASH_CONFIG = "action_splash_config"; //闪屏广告配置
    public static final String ACTION_AD_CONFIG = "action_ad_config"; //获取普通信息配置
    public static final String ACTION_AD_CONFIG_DELAY = "action_ad_config_delay"; //获取延迟的普通信息配置
    public static final String ACTION_DATA_LOCK_PRELOAD = "action_data_lock_preload";
    /**
     * Each action from here down runs one private method that fetches the ad codes for a single
     * feature screen; onHandleIntent is the only place they are matched.
     */
    public static final String ACTION_AD_CONFIG_CLEAN = "action_ad_config_clean";
    public static final String ACTION_AD_CONFIG_WX = "action_ad_config_wx";
    public static final String ACTION_AD_CONFIG_ANTIVIRUS = "action_ad_config_antivirus";
    public static final String ACTION_AD_CONFIG_OPTIMIZATION = "action_ad_config_optimization";
    public static final String ACTION_AD_CONFIG_STRONG = "action_ad_config_strong";
    public static final String ACTION_AD_CONFIG_CHECK = "action_ad_config_check";
    public static final String ACTION_AD_CONFIG_NOTIFY_CLEAN = "action_ad_config_notify_clean";
    public static final String ACTION_AD_CONFIG_SAVING = "action_ad_config_saving";




    /**
     * IntentService needs the worker thread name passed to super, and a public no-arg constructor
     * lets Android create the service from its manifest entry.
     */
    public TaskIntentService() {
        super("TaskIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Either a null intent or an empty action ends handling at once, so the switch below
        // always gets a non-empty string.
        if (intent == null) return;
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) return;

        // The switch has no default, so an action that matches no case does nothing and logs
        // nothing.
        switch (action) {
            case ACTION_SPLASH_CONFIG:
                getSplashAdConfig();
                // This log line runs whether or not getSplashAdConfig actually sent a request,
                // because that method may skip the request when its refresh conditions fail.
                LogUtils.i("adtrace", action + "---getSplashAdConfig");
                break;
            case ACTION_AD_CONFIG:
                // Catching Throwable keeps one failed fetch from ending onHandleIntent, so the
                // trace log still runs and later queued intents are still handled.
                try {
                    getAdConfig();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                LogUtils.i("adtrace", action + "---getAdConfig");
                break;
            case ACTION_AD_CONFIG_DELAY:
                try {
                    getAdConfigDelay();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                LogUtils.i("adtrace", action + "---action_ad_config_delay");
                break;
            case ACTION_AD_CONFIG_CLEAN:
                try {
                    getCleanAdConfig();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                LogUtils.i("adtrace", action + "---getCleanAdConfig");
                break;
            case ACTION_AD_CONFIG_WX:
                try {
                    getWxAdConfig();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                LogUtils.i("adtrace", action + "---getWxAdConfig");
                break;
            case ACTION_AD_CONFIG_ANTIVIRUS:
                try {
                    getAntivirusAdConfig();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                LogUtils.i("adtrace", action + "---getAntivirusAdConfig");
                break;
            case ACTION_AD_CONFIG_OPTIMIZATION:
                try {
                    getOptimizationAdConfig();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                LogUtils.i("adtrace", action + "---getOptimizationAdConfig");
                break;
            case ACTION_AD_CONFIG_SAVING:
               try {
                   getSavingAdConfig();
               }catch (Throwable t){
                   t.printStackTrace();
               }
                LogUtils.i("adtrace", action + "---getSavingAdConfig");
                break;
            case ACTION_AD_CONFIG_STRONG:
               try {
                   getStrongAdConfig();
               }catch (Throwable t){
                   t.printStackTrace();
               }
                LogUtils.i("adtrace", action + "---getStrongAdConfig");
                break;
            case ACTION_AD_CONFIG_CHECK:
               try {
                   getCheckAdConfig();
               }catch (Throwable t){
                   t.printStackTrace();
               }
                LogUtils.i("adtrace", action + "---getCheckAdConfig");
                break;
            case ACTION_AD_CONFIG_NOTIFY_CLEAN:
                try {
                    getNotifyCleanAdConfig();
                }catch (Throwable t){
                    t.printStackTrace();
                }
                LogUtils.i("adtrace", action + "---getNotifyCleanAdConfig");
                break;
        }

    }

    /**
     * 从后台拉取广告配置
     */
    private void getSplashAdConfig() {
        // The same string serves as the request's ads code, as the PrefsUtil key for the cached
        // config, and as the self-ad and failure-statistics identifier.
        String splashAdsCode = "Start_Splash_Ads";
        // A request goes out either when AdConfigUtils reports that the refresh window for this
        // key has come, or when nothing is cached yet under the ads code; if both fail, the cached
        // config stays as it is.
        if (AdConfigUtils.isTimeToGetDataByHour("splash_ad_one_day_once_key") || TextUtils.isEmpty(PrefsUtil.getInstance().getString(splashAdsCode))) {
            // The config is fetched through SplashModel and passed through RxSchedulers.io; the
            // RxSubscriber callbacks below do all the storing.
            new SplashModel().requestAdConfig(splashAdsCode).compose(RxSchedulers.<MobileAdConfigBean>io())
                    .subscribeWith(new RxSubscriber<MobileAdConfigBean>(getApplicationContext(), false) {
                        // onStart adds no behaviour of its own and only calls the superclass.
                        @Override
                        protected void onStart() {
                            super.onStart();
                        }

                        @Override
                        protected void _onNext(MobileAdConfigBean mobileAdConfigBean) {
                            LogUtils.e("adtrace", "MobileManagerApplication._onNext--" + Thread.currentThread().getName());
                            // A response whose detail is null counts as a failed request and is
                            // reported under a separate statistics key, so no stale self-ad or
                            // display-count data gets written from it.
                            if (mobileAdConfigBean != null && mobileAdConfigBean.getDetail() != null) {
                                // An isSelfAd value of 1 starts a self-ad config request for this
                                // code. Any other value removes a stored self-ad config, so
                                // switching the flag off on the server clears it on the next
                                // fetch.
                                if (mobileAdConfigBean.getDetail().getIsSelfAd() == 1) {
                                    LogUtils.d("logMaster", "設置了自有优先的位置" + " :adsCode:" + splashAdsCode);
                                    SelfAdManager.requestSelfAdConfigData(splashAdsCode, mobileAdConfigBean);

                                } else {
                                    SelfAdManager.removeSelfAdConfig(splashAdsCode);
                                }
                                // The bean is stored only after the null checks above.
                                // saveAdDisplayCount reads getDetail() without checking it, so it
                                // must be called only from this branch.
                                PrefsUtil.getInstance().putObject(splashAdsCode, mobileAdConfigBean);
                                saveAdDisplayCount(mobileAdConfigBean);
                            } else {
                                MobileAdUtils.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_detail_null", splashAdsCode);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            // A network or parse error leaves the previously cached config in
                            // place and only logs the message and reports the failure statistic.
                            LogUtils.e("adtrace", "MobileManagerApplication._onError--" + message);
                            MobileAdUtils.statisticAdConfigRequestFail("xbagg_AdsSwitch_request_fail", splashAdsCode);
                        }
                    });
        }
    }


    /**
     * Turns the detail's display mode into a stored display-limit count. Mode 2 stores
     * displayCount, mode 1 stores 0, and any other mode leaves the stored count alone. The
     * interval time is then written in every case except mode 2 with a count of 0.
     */
    private void saveAdDisplayCount(MobileAdConfigBean responseInfo) {
        MobileAdConfigBean.DetailBean bean = responseInfo.getDetail();
        if (bean.getDisplayMode() == 2) {
            int limitCount = bean.getDisplayCount();
            // Example: mode 2 with displayCount 0 stores 0 and returns here, so the interval time
            // is not updated on that response.
            if (limitCount == 0) {
                PrefsUtil.getInstance().putInt("mobile_display_ad_limit_count_from_init_application", 0);
                return;
            }
            // The write happens only when the value changes. Example: mode 2 with displayCount 3
            // and a stored value of 0 writes 3, and a second response with 3 writes nothing.
            if (PrefsUtil.getInstance().getInt("mobile_display_ad_limit_count_from_init_application", 0) != limitCount) {
                PrefsUtil.getInstance().putInt("mobile_display_ad_limit_count_from_init_application", limitCount);
            }
        } else if (bean.getDisplayMode() == 1) {
            // Mode 1 resets the limit to 0, the same stored value that mode 2 with a zero count
            // produces.
            PrefsUtil.getInstance().putInt("mobile_display_ad_limit_count_from_init_application", 0);
        }

        // Reached for modes other than 2, and for mode 2 with a non-zero count; the interval time
        // is stored as-is, without checking its range.
        PrefsUtil.getInstance().putInt("mobile_manager_unconventional_ad_interval_time_time", bean.getIntervalTime());
    }

    private void getAdConfig() {
        // Nothing is fetched when CommonSwitchUtils reports the overall ad switch as off. Only
        // this method and getAdConfigDelay check that switch; the single-feature methods below do
        // not.
        if (!CommonSwitchUtils.getAllAdSwitchStatues()){
            return;
        }

        // Each entry maps an ad code to an integer that getFinishAdSwitchDataList consumes.
        // Because this is a HashMap, a repeated code would overwrite the earlier entry, and
        // iteration order does not follow insertion order.
        HashMap<String, Integer> adsCodeMap = new HashMap<>(16);
        adsCodeMap.put("mobile_sq_ad_all_pushfunc_in_kp_code", 4);
        adsCodeMap.put("mobile_ad_gn_dh_qp_code", 4);
        adsCodeMap.put("mobile_ad_speed_dh_qp_code", 4);
        adsCodeMap.put("mobile_ad_finish_head2_code", 4);
        adsCodeMap.put("mobile_ad_speed_finish_head2_code", 4);
        adsCodeMap.put("mobile_sy_ad_bucaozuo_video_code", 4);
        adsCodeMap.put("mobile_all_head_ad_code_backup", 3);
        adsCodeMap.put("mobile_all_head_ad_code_backup_2", 3);
        adsCodeMap.put("mobile_all_head_ad_code_backup_3", 3);
        adsCodeMap.put("mobile_sq_ad_video_allvideo_backup_code_ks", 4);
        adsCodeMap.put("mobile_sq_ad_video_allvideo_backup_code_tt", 4);
        adsCodeMap.put("mobile_sq_ad_unlock_video_code_1", 4);
        adsCodeMap.put("mobile_sq_ad_unlock_video_code_2", 4);
        adsCodeMap.put("mobile_sq_baidu_bdnews_finish_ad_code", 0);
        adsCodeMap.put("mobile_adnews_baidu_code", 4);
        // The second argument is one of the codes already in the map; the same pattern holds for
        // every getFinishAdSwitchDataList call in this class.
        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_sq_ad_all_pushfunc_in_kp_code");

    }

    /**
     * Sends four separate batches through a single reused map. They run in order on this service's
     * worker thread, after the same overall ad switch check used by getAdConfig.
     */
    private void getAdConfigDelay() {
        if (!CommonSwitchUtils.getAllAdSwitchStatues()){
            return;
        }

        HashMap<String, Integer> adsCodeMap = new HashMap<>();
        adsCodeMap.put("mobile_head_ad_speed_clean_code", 1);
        adsCodeMap.put("mobile_head_ad_cooling_finish_code", 1);
        adsCodeMap.put("mobile_ad_cooling_dh_qp_code", 4);
        adsCodeMap.put("mobile_ad_clean_dh_qp_code", 4);
        adsCodeMap.put("mobile_ad_wxclean_dh_qp_code", 4);
        adsCodeMap.put("mobile_ad_antivirus_dh_qp_code", 4);
        adsCodeMap.put("mobile_ad_cooling_finish_head2_code", 4);
        adsCodeMap.put("mobile_finish_ad_fanhuikp_code_1", 4);
        adsCodeMap.put("mobile_finish_ad_fanhuikp_code_2", 4);
        adsCodeMap.put("mobile_finish_ad_fanhuikp_code_3", 4);
        adsCodeMap.put("mobile_finish_ad_fanhuikp_code_4", 4);
        adsCodeMap.put("mobile_ad_gamespeed_qp_code_backup", 4);
        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_head_ad_speed_clean_code");


        // The map is cleared between batches so that codes from the previous batch are not sent
        // again with the next call.
        adsCodeMap.clear();
        // When the named package is not installed, getWxAdConfig runs here with its own map, so
        // this map stays empty until the next batch is filled.
        if (!MobileAppUtil.isAppInstalled(MobileAppUtil.getContext(), "com.tencent.mm")) {
            getWxAdConfig();
        }
        adsCodeMap.put("mobile_grzx_ad_fanhuikp_code", 0);
        adsCodeMap.put("mobile_head_webspeed_wifi_finish_code", 1);
        adsCodeMap.put("mobile_head_ad_gamespeed_sy_code", 1);
        adsCodeMap.put("mobile_grzx_splash_ad_code", 4);
        adsCodeMap.put("mobile_ziyou_ad_tc_chapin_code", 4);
        adsCodeMap.put("mobile_redian_sy_ad_chapin_code", 4);
        adsCodeMap.put("mobile_yxjs_yxsp_news_baidu", 2);
        adsCodeMap.put("mobile_yxjs_yxsp_news_gdt", 2);
        adsCodeMap.put("mobile_yxjs_yxsp_news_toutiao", 2);
        adsCodeMap.put("mobile_ad_gamespeed_video_code", 0);
        adsCodeMap.put("mobile_ad_gamespeed_xyx_code", 0);
        adsCodeMap.put("mobile_newxq_ad_chapin_code", 4);
        adsCodeMap.put("mobile_newxq_fanhui_ad_quanpin_code", 4);
        adsCodeMap.put("mobile_outurls_fanhui_ad_quanpin_code", 4);
        adsCodeMap.put("mobile_head_ad_hotvideo_finish_code", 1);
        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_grzx_ad_fanhuikp_code");


        // The third batch holds mostly entries with 0 and 4, plus one entry with 1; a duplicate
        // key here would silently replace an earlier value.
        adsCodeMap.clear();
        adsCodeMap.put("mobile_out_xfcfinish_ad_fanhuikp_code", 4);
        adsCodeMap.put("mobile_out_webspeed_ad_fanhuikp_code", 4);
        adsCodeMap.put("mobile_smallgame_sy_ad_chapin_code", 4);
        adsCodeMap.put("mobile_outurls_chapin_ad_code", 4);
        adsCodeMap.put("mobile_outnews_fanhui_ad_quanpin_code", 4);
        adsCodeMap.put("mobile_ad_zy_qp_video_code", 0);
        adsCodeMap.put("mobile_ad_video_all_code_gdt", 0);
        adsCodeMap.put("mobile_ad_inspire_video_all_code_toutiao", 0);
        adsCodeMap.put("mobile_ad_video_all_code_toutiao", 0);
        adsCodeMap.put("mobile_ad_inspire_video_all_code_gdt", 0);
        adsCodeMap.put("mobile_ad_full_video_all_code_gdt", 0);
        adsCodeMap.put("mobile_gdt_gdtnews_finish_ad_code", 0);
        adsCodeMap.put("mobile_head_ad_move_finish_code", 1);
        adsCodeMap.put("mobile_finish_ad_chapin_code", 4);
        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_out_xfcfinish_ad_fanhuikp_code");


        // The fourth batch is sent last, and its map is not cleared afterwards because it goes out
        // of scope when the method returns.
        adsCodeMap.clear();
        adsCodeMap.put("mobile_sq_ad_yxwd_tab_cp_code", 0);
        adsCodeMap.put("mobile_sq_title_in_kp_gdt_code", 4);
        adsCodeMap.put("mobile_sq_title_in_kp_tt_code", 4);
        adsCodeMap.put("mobile_sq_ad_news_videos_xq_in_kp_code", 4);
        adsCodeMap.put("mobile_finish_ad_jinruh5_code", 4);
        adsCodeMap.put("mobile_finish_ad_fanhuih5_code", 4);
        adsCodeMap.put("mobile_ad_video_interactive_code_turntable", 4);
        adsCodeMap.put("mobile_sq_ad_videoclean_ksvideo_listad_code", 4);
        adsCodeMap.put("mobile_sq_ad_speed_lastpower_popup_code", 4);
        adsCodeMap.put("mobile_sq_video_clean_page_fanhui_code", 4);
        adsCodeMap.put("mobile_sq_ad_sy_function_xq_in_kp_code", 4);
        adsCodeMap.put("mobile_ad_dh_2nd_kp_code", 4);
        adsCodeMap.put("mobile_sq_ad_page_bucaozuo_kp_code", 4);
        adsCodeMap.put("mobile_sq_ad_page_kp_code", 4);
        adsCodeMap.put("mobile_sq_ad_o_kp_code", 4);
        adsCodeMap.put("mobile_ad_gamemoney_code", 0);

        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_sq_ad_yxwd_tab_cp_code");
    }

    /**
     * The initial capacity of 2 matches the two entries added. This method, like the other
     * single-feature fetchers, does not check the overall ad switch.
     */
    private void getCleanAdConfig() {
        HashMap<String, Integer> adsCodeMap = new HashMap<>(2);
        adsCodeMap.put("mobile_head_ad_garbage_clean_code", 1);
        adsCodeMap.put("mobile_ad_clean_finish_head2_code", 4);
        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_head_ad_garbage_clean_code");
    }

    /**
     * Also called from getAdConfigDelay when the checked package is missing, so this batch can be
     * sent twice if ACTION_AD_CONFIG_WX is also received.
     */
    private void getWxAdConfig() {
        HashMap<String, Integer> adsCodeMap = new HashMap<>(2);
        adsCodeMap.put("mobile_head_ad_wechat_clean_code", 1);
        adsCodeMap.put("mobile_ad_wxclean_finish_head2_code", 4);
        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_head_ad_wechat_clean_code");
    }

    /**
     * Five codes are sent for the antivirus screen: one with 1, three with 2 and one with 4.
     */
    private void getAntivirusAdConfig() {
        HashMap<String, Integer> adsCodeMap = new HashMap<>(5);
        adsCodeMap.put("mobile_head_ad_finish_qpsd_code", 1);
        adsCodeMap.put("mobile_news_ad_sjgj_qpsd_finish_code_baidu", 2);
        adsCodeMap.put("mobile_news_ad_sjgj_qpsd_code_gdt", 2);
        adsCodeMap.put("mobile_news_ad_sjgj_qpsd_code_toutiao", 2);
        adsCodeMap.put("mobile_ad_antivirus_finish_head2_code", 4);
        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_head_ad_finish_qpsd_code");
    }

    /**
     * Four codes are sent for the saving screen, with the first code repeated as the second
     * argument.
     */
    private void getSavingAdConfig() {
        HashMap<String, Integer> adsCodeMap = new HashMap<>(4);
        adsCodeMap.put("mobile_head_ad_saving_finish_code", 1);
        adsCodeMap.put("mobile_news_ad_dcgl_sdms_finish_code_baidu", 2);
        adsCodeMap.put("mobile_news_ad_dcgl_sdms_finish_code_gdt", 2);
        adsCodeMap.put("mobile_news_ad_dcgl_sdms_finish_code_toutiao", 2);
        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_head_ad_saving_finish_code");
    }

    /**
     * Five codes are sent for the optimization screen, built the same way as the antivirus batch:
     * one with 1, three with 2 and one with 4.
     */
    private void getOptimizationAdConfig() {
        HashMap<String, Integer> adsCodeMap = new HashMap<>(5);
        adsCodeMap.put("mobile_head_ad_dcyh_more_code", 1);
        adsCodeMap.put("mobile_news_ad_sy_dcyh_finish_code_baidu", 2);
        adsCodeMap.put("mobile_news_ad_sy_dcyh_finish_code_gdt", 2);
        adsCodeMap.put("mobile_news_ad_sy_dcyh_finish_code_toutiao", 2);
        adsCodeMap.put("mobile_ad_cell_finish_head2_code", 4);
        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_head_ad_dcyh_more_code");
    }

    /**
     * Four codes are sent for the strong-clean screen: one with 1 and three with 2.
     */
    private void getStrongAdConfig() {
        HashMap<String, Integer> adsCodeMap = new HashMap<>(4);
        adsCodeMap.put("mobile_head_ad_qljs_more_code", 1);
        adsCodeMap.put("mobile_news_ad_sygj_qljs_finish_code_baidu", 2);
        adsCodeMap.put("mobile_news_ad_sygj_qljs_finish_code_gdt", 2);
        adsCodeMap.put("mobile_news_ad_sygj_qljs_finish_code_toutiao", 2);
        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_head_ad_qljs_more_code");
    }

    /**
     * Three codes are sent for the check screen: one with 1 and two with 4.
     */
    private void getCheckAdConfig() {
        HashMap<String, Integer> adsCodeMap = new HashMap<>(3);
        adsCodeMap.put("mobile_head_ad_check_finish_code", 1);
        adsCodeMap.put("mobile_ad_check_dh_qp_code", 4);
        adsCodeMap.put("mobile_ad_check_finish_head2_code", 4);
        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_head_ad_check_finish_code");
    }

    /**
     * Three codes are sent for the notification-clean screen, in the same shape as
     * getCheckAdConfig.
     */
    private void getNotifyCleanAdConfig() {
        HashMap<String, Integer> adsCodeMap = new HashMap<>(3);
        adsCodeMap.put("mobile_head_ad_pushclean_finish_code", 1);
        adsCodeMap.put("mobile_ad_pushclean_dh_qp_code", 4);
        adsCodeMap.put("mobile_ad_pushclean_finish_head2_code", 4);
        MobileAdUtils.getFinishAdSwitchDataList(adsCodeMap, "mobile_head_ad_pushclean_finish_code");
    }

}
