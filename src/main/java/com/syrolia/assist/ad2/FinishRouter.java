/*
 * Chooses which finish page to open after a feature run, and optionally puts an ad page in front
 * of it; it also preloads that page's ads and news beforehand. loadFinishConfig maps a source type
 * to a stored finish-page config and an ad code, and keeps both in fields. Later calls on the same
 * instance reuse them: the preload methods, startFinishActivity and routeIntent. Preloading before
 * startFinishActivity lets the start reuse that config, because startFinishActivity reloads only
 * when the config is null or the ad code is empty. isToFinishPre reports whether the last start
 * was routed to FinishPreActivity.
 */
package com.syrolia.assist.ad2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.constants.Constants;
import com.syrolia.assist.databases.AdDatabase;
import com.syrolia.assist.finish.control.FinishAdManager;
import com.syrolia.assist.finish.control.FinishConfigManager;
import com.syrolia.assist.finish.view.AnimBackSplashActivity;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.finish.view.FinishFunctionEntranceActivity;
import com.syrolia.assist.finish.view.FinishGameActivity;
import com.syrolia.assist.finish.view.FinishIntegralMallActivity;
import com.syrolia.assist.finish.view.FinishNeonActivity;
import com.syrolia.assist.finish.view.FinishNewsStyleActivity;
import com.syrolia.assist.finish.view.FinishPreActivity;
import com.syrolia.assist.finish.view.FinishStyle2Activity;
import com.syrolia.assist.game.view.MotiveVideoActivity;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.selfad.AdLaunchHelper;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.ggao.view.GdtFullVideoAdActivity;
import com.syrolia.assist.ggao.view.GdtPlaqueFullVideoAdActivity;
import com.syrolia.assist.ggao.view.TtFullVideoAdActivity;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.FinishPagePreloadUtils;
import com.syrolia.assist.utils.MobileAppUtil;

/**
 * 责任：根据配置跳转相应页面
 */

public class FinishRouter {
    /**
     * Used for network checks, activity starts and intent targets; it may be a non-Activity
     * context, which is why startFinishActivity adds FLAG_ACTIVITY_NEW_TASK in that case.
     */
    private final Context context;
    /**
     * Ad placement key set by loadFinishConfig and overrideAdCode. It is never cleared, so a
     * source type whose case assigns no code keeps the previous one. It keys the cached ad config,
     * preference entries and intent extras.
     */
    private String adCode;
    /**
     * Reset to false at the start of every startFinishActivity and set to true only by routeIntent
     * branches that target FinishPreActivity.
     */
    private boolean toFinishPre;
    /**
     * Last loaded finish-page config. loadFinishConfig replaces it for known source types, and it
     * may be null when nothing is stored for the key.
     */
    private FinishConfigBean finishConfig;

    public FinishRouter(Context context) {
        this.context = context;
    }

    /**
     * 根据配置提前记载结束页信息和广告
     */
    public void preloadNewsAndAd(int finishFrom) {
        // Uses an empty preload key, so callers without one get the same loading path as the
        // three-argument form.
        preloadNewsAndAd(finishFrom, "");
    }

    /**
     * 根据配置提前记载结束页信息和广告
     */
    public void preloadNewsAndAd(int finishFrom, String preloadKeyInfo) {
        // The config has to be loaded first, because requestAllAd and getFinishType both read the
        // finishConfig and adCode that this call sets.
        loadFinishConfig(finishFrom);
        //预加载广告
        MobileAdUtils.requestAllAd(finishFrom, finishConfig, preloadKeyInfo, context);
        //预加载新闻列表
        if (finishFrom == PageType.LOCK_SCREEN_NEWS) {
            // The lock-screen news source skips the finish-type lookup entirely and always takes
            // its own news preload.
            FinishPagePreloadUtils.preloadLockNews(finishFrom, false);
        } else {
            // finishConfig may be null here; the resulting type is whatever FinishConfigManager
            // returns for that input.
            int finishType = FinishConfigManager.getFinishType(finishConfig);
            // Types 0, 23, 4, 5, 7, 8, 9 and 19 get no separate news preload from this method.
            // Type 20 fetches the Baidu CPU feed ad instead of news, and every other type preloads
            // the regular news list for finishFrom.
            switch (finishType) {
                case 0:
                case 23:
                case 4:
                case 5://结束页融合了新闻列表
                case 7:
                case 8://功能入口结束页
                case 9://霓虹灯结束页
                case 19:
                    break;
                case 20://百度CPU信息流结束页
                    MobileAdUtils.requestBaiduCpuAd("mobile_sq_baidu_bdnews_finish_ad_code");//预加载百度CPU信息流广告
                    break;
                default:
                    // Reached for types not listed above, for example 1, 2, 3 or 6, which
                    // startFinishActivity routes through routeIntent.
                    FinishPagePreloadUtils.preloadNews(finishFrom);
                    break;
            }
        }
    }

    /**
     * 根据配置提前记载结束页信息和广告
     *
     * @param finishFrom     结束页参数，用于请求广告和新闻
     * @param fromType       来源参数，用于加载结束页配置
     * @param preloadKeyInfo 预加载标记
     */
    public void preloadNewsAndAd(int finishFrom, int fromType, String preloadKeyInfo) {
        // Unlike the two-argument form, the config comes from fromType, while ads and news below
        // are still requested with finishFrom.
        loadFinishConfig(fromType);
        // Runs after loadFinishConfig so the override replaces the code it set. Example: fromType
        // FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE with finishFrom KILL_VIRUS loads config
        // "finish_style_out_from_push" but ends with adCode "mobile_ad_antivirus_dh_qp_code".
        overrideAdCode(finishFrom, fromType);
        //预加载广告
        MobileAdUtils.requestAllAd(finishFrom, finishConfig, preloadKeyInfo, context);
        //预加载新闻列表
        int finishType = FinishConfigManager.getFinishType(finishConfig);
        // Same type table as the two-argument form, but with no lock-screen special case.
        switch (finishType) {
            case 0:
            case 23:
            case 4:
            case 5://结束页融合了新闻列表
            case 7:
            case 8://功能入口结束页
            case 9://霓虹灯结束页
            case 19:

                break;
            case 20://百度CPU信息流结束页
                MobileAdUtils.requestBaiduCpuAd("mobile_sq_baidu_bdnews_finish_ad_code");//预加载百度CPU信息流广告
                break;
            default:
                FinishPagePreloadUtils.preloadNews(finishFrom);
                break;
        }
    }

    /**
     * Delegates with an empty preload key.
     */
    public void preloadNewsAndAdByConfig(int finishFrom) {
        preloadNewsAndAdByConfig(finishFrom, "");
    }

    /**
     * 有网络时才根据配置预加载新闻和广告
     */
    public void preloadNewsAndAdByConfig(int finishFrom, String preloadKeyInfo) {
        // Without a network nothing is loaded, not even the config, so a later startFinishActivity
        // on this instance falls back to reloading it from the "from" extra.
        if (!NetWorkUtils.hasNetwork(context)) {
            return;
        }
        // From here on this is the same sequence as the two-argument preloadNewsAndAd, minus its
        // lock-screen news branch.
        loadFinishConfig(finishFrom);
        //预加载广告
        MobileAdUtils.requestAllAd(finishFrom, finishConfig, preloadKeyInfo, context);
        //预加载新闻列表
        int finishType = FinishConfigManager.getFinishType(finishConfig);
        // Types 0, 23, 4, 5, 7, 8, 9 and 19 skip news, 20 requests the Baidu CPU ad, and others
        // preload news.
        switch (finishType) {
            case 0:
            case 23:
            case 4:
            case 5://结束页融合了新闻列表
            case 7:
            case 8://功能入口结束页
            case 9://霓虹灯结束页
            case 19:

                break;
            case 20://百度CPU信息流结束页
                MobileAdUtils.requestBaiduCpuAd("mobile_sq_baidu_bdnews_finish_ad_code");//预加载百度CPU信息流广告
                break;
            default:
                FinishPagePreloadUtils.preloadNews(finishFrom);
                break;
        }
    }

    public void startFinishActivity(Bundle extras) {
        // A flag of 0 means no extra intent flags are added.
        startFinishActivity(extras, 0);
    }

    /**
     * A non-zero flag is added to the intent as-is. After the routing below, the intent carries
     * the caller's extras plus the chosen config, type and ad extras.
     */
    public void startFinishActivity(Bundle extras, int flag) {
        Intent intent = new Intent();
        if (flag != 0) {
            intent.addFlags(flag);
        }
        // Reloads only when a required value is missing, so a config loaded by a preload call,
        // including one from a different fromType, is kept. A missing "from" key reads as 0.
        if (finishConfig == null || TextUtils.isEmpty(adCode)) {
            loadFinishConfig(extras.getInt("from"));//配置或广告位缺失时重新加载
        }
        // Cleared before routing so isToFinishPre never reports a FinishPreActivity route left
        // over from an earlier call.
        toFinishPre = false;
        // The caller's extras go in first, so keys added later such as key_finish_config and
        // key_finish_type overwrite same-named caller keys.
        intent.putExtras(extras);
        // With the global ad switch off, all routing is skipped and the default
        // FinishStyle2Activity opens without config or type extras.
        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
            if (finishConfig != null) {
                LogUtils.i("chenjiang", "startFinishActivity: " + finishConfig.toString());
                int finishType = FinishConfigManager.getFinishType(finishConfig);
                // Styles 1, 2, 3, 6, 9 and 20 go through routeIntent, which may put an ad page in
                // front. The other listed styles open their page directly, and unknown styles fall
                // to FinishStyle2Activity.
                switch (finishType) {
                    case 0:
                        intent.setClass(context, FinishStyle2Activity.class);
                        break;
                    case 1:
                        // Styles 1, 2 and 3 share FinishActivity as the target after any ad page.
                        routeIntent(intent, FinishActivity.class);
                        break;
                    case 2:
                        routeIntent(intent, FinishActivity.class);
                        break;
                    case 3:
                        routeIntent(intent, FinishActivity.class);
                        break;
                    case 23:
                        if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                            intent.setClass(context, FinishIntegralMallActivity.class);
                        } else {
                            intent.setClass(context, FinishStyle2Activity.class);
                        }
                        break;
                    case 4:
                        // Style 4 also gets a "page" extra. If the preference
                        // "mobile_distinguish_net_switch" is 1 and the network status is not 1,
                        // page is 0; in every other combination, such as preference 0, page is 1.
                        intent.setClass(context, FinishNewsStyleActivity.class);
                        if (PrefsUtil.getInstance().getInt("mobile_distinguish_net_switch") == 1
                                && NetWorkUtils.getNetworkerStatus(context) != 1) {
                            intent.putExtra("page", 0);
                        } else {
                            intent.putExtra("page", 1);
                        }
                        break;
                    case 5:
                        intent.setClass(context, FinishNewsStyleActivity.class);
                        break;
                    case 6:
                        // Style 6 targets FinishGameActivity, with the same ad pre-routing as
                        // styles 1 to 3.
                        routeIntent(intent, FinishGameActivity.class);
                        break;
                    case 20://百度CPU信息流结束页
                        // The Baidu CPU style shares FinishActivity and ad routing with styles 1
                        // to 3.
                        routeIntent(intent, FinishActivity.class);
                        break;
                    case 8://功能入口结束页
                        intent.setClass(context, FinishFunctionEntranceActivity.class);
                        break;
                    case 9://霓虹灯结束页
                        // The neon style is the only routed style with its own target,
                        // FinishNeonActivity.
                        routeIntent(intent, FinishNeonActivity.class);
                        break;
                    default:
                        //其他情况都跳转默认结束页
                        LogUtils.i("Zwx finishType run into normal Finish page");
                        // Unlisted styles, including 7 and 19, land on the default page.
                        intent.setClass(context, FinishStyle2Activity.class);
                        break;
                }
                // Config and numeric type are attached whichever class was chosen, so ad
                // activities also receive them.
                intent.putExtra("key_finish_config", finishConfig);
                intent.putExtra("key_finish_type", finishType);
            } else {
                LogUtils.i("Zwx finishType should not run in here");
                // Reached when the config is still null after the reload attempt, for example for
                // a source type with nothing stored.
                intent.setClass(context, FinishStyle2Activity.class);
            }
            // Last-resort target so the intent never starts without a component.
            if (intent.getComponent() == null) {
                intent.setClass(context, FinishStyle2Activity.class);
            }
        } else {
            intent.setClass(context, FinishStyle2Activity.class);
        }
        // Read again here instead of reusing the earlier read, because that read happens only when
        // the config needed reloading.
        int from = extras.getInt("from");
        boolean isFromAccelerate = false;
        // This check runs after routing and replaces any class chosen above, including ad pages
        // from routeIntent, with AnimBackSplashActivity; extras already added stay on the intent.
        if (FinishAdManager.isIsPreloadMode() && FinishAdManager.isIsSplashAd()) {//开屏广告时先进入动画背景开屏页
            // Example: "from" equal to PageType.FROM_ACCELERATE stores true in AdLaunchHelper; any
            // other source stores false.
            isFromAccelerate = from == PageType.FROM_ACCELERATE ? true : false;
            AdLaunchHelper.setIsFromAccelerate(isFromAccelerate);
            intent.setClass(context, AnimBackSplashActivity.class);
            intent.putExtra("key_finish_pre_code", adCode);
            // Set here so the splash page's ad handling sees the flag before the activity starts.
            FinishAdManager.setIsAnimBackAdMoveUp(true);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context, so it is added only then.
        if (context != null && context.getPackageName() != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            // Fallback to the application context, which is never an Activity and therefore always
            // needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MobileAppUtil.getContext().startActivity(intent);
        }
    }

    /**
     * 判断是否有动画广告，能否获取到，然后决定跳转到目标页面还是动画广告页面
     *
     * @param intent 待跳转的intent
     * @param clazz  默认目标页面
     */
    private void routeIntent(Intent intent, Class clazz) {
        // 动画广告开关关闭时直接跳转到目标页面
        if (finishConfig.getAnimAd() == 1) {
            // The cached ad config for the current adCode decides whether an ad page goes in
            // front. Without a detail or with resource 0, the default page is used.
            MobileAdConfigBean cacheAdConfigBean = MobileAdUtils.getMobileAdConfigBean(adCode);
            // 没有获取到广告配置时直接跳转到目标页面
            if (cacheAdConfigBean != null && cacheAdConfigBean.getDetail() != null && cacheAdConfigBean.getDetail().getResource() != 0) {
                // detailBean and cacheAdConfigBean.getDetail() are the same object, so the reset
                // below is visible through both.
                MobileAdConfigBean.DetailBean detailBean = cacheAdConfigBean.getDetail();
                //隔天重置已展示次数
                if (TimeUtil.isNextDay(adCode + "_next_day_key")) {
                    // On the first route of a new day the shown-count is zeroed and the whole
                    // config is written back to preferences under adCode. This method only reads
                    // the count otherwise and never increments it.
                    cacheAdConfigBean.getDetail().setHasDisplayCount(0);
                    PrefsUtil.getInstance().putObject(adCode, cacheAdConfigBean);
                }
                // Defaults to false, so any Throwable from the network check is treated as
                // offline, which rules out the N-switch and display-mode-0 ad paths.
                boolean hasNetwork = false;
                try {
                    hasNetwork = NetWorkUtils.hasNetwork(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                //判断是否开启了N次切换逻辑
                if (MobileAdUtils.isOpenNTimesSwitchAd(detailBean) && (MobileAdUtils.isAdAvailable(adCode)) && hasNetwork) {
                    // In N-switch mode the ad type and source come from NSwitchStyleConfig rather
                    // than from the detail's own fields.
                    int nSwitchAdType = cacheAdConfigBean.getDetail().getNSwitchStyleConfig().getAdType();
                    int nSwitchResource = cacheAdConfigBean.getDetail().getNSwitchStyleConfig().getAdResource();
                    LogUtils.d("aggad", "isToFinishPreAd; 开启了N次切换逻辑 NSwitchAdType:" + nSwitchAdType + ",NSwitchResource:" + nSwitchResource);
                    // Type 5 is a full-screen video: resource 10 opens TtFullVideoAdActivity, 2
                    // opens GdtFullVideoAdActivity and 20 opens MotiveVideoActivity with the video
                    // ad code. Any other resource goes straight to clazz, though the ad extras are
                    // still added.
                    if (nSwitchAdType == 5) {
                        if (nSwitchResource == 10) {
                            intent.setClass(context, TtFullVideoAdActivity.class);
                        } else if (nSwitchResource == 2) {
                            intent.setClass(context, GdtFullVideoAdActivity.class);
                        } else if (nSwitchResource == 20) {
                            intent.setClass(context, MotiveVideoActivity.class);
                            intent.putExtra("key_video_ad_code", adCode);
                        } else {
                            intent.setClass(context, clazz);
                        }
                        intent.putExtra("key_finish_pre_code", adCode);
                        intent.putExtra("key_finish_type", finishConfig.getFinishStyle());
                        intent.putExtra("key_is_common_ttfull_videoad", false);
                    } else if (nSwitchAdType == 11) {
                        // Type 11 has a dedicated page only for resource 2; otherwise the default
                        // page opens with the ad extras.
                        if (nSwitchResource == 2) {
                            intent.setClass(context, GdtPlaqueFullVideoAdActivity.class);
                        } else {
                            intent.setClass(context, clazz);
                        }
                        intent.putExtra("key_finish_pre_code", adCode);
                        intent.putExtra("key_finish_type", finishConfig.getFinishStyle());
                        intent.putExtra("key_is_common_ttfull_videoad", false);
                    } else if (nSwitchAdType == 1) {
                        // Type 1 uses the animated splash page only in preload mode. Both branches
                        // pass the ad code so the target can look up the ad.
                        if (FinishAdManager.isIsPreloadMode()) {
                            intent.setClass(context, AnimBackSplashActivity.class);
                            intent.putExtra("key_finish_pre_code", adCode);
                        } else {
                            intent.setClass(context, clazz);
                            intent.putExtra("key_finish_pre_code", adCode);
                        }
                    } else {
                        LogUtils.d("aggad", "FinishRouter;checkToFinishPreAd AdType:" + nSwitchAdType + ",动画后是否获取：" + AggAdManager.get().isHaveAd(4, adCode));
                        // Other types need a slot-4 aggregated ad already available for adCode;
                        // then FinishPreActivity shows it and toFinishPre becomes true.
                        if (AggAdManager.get().isHaveAd(4, adCode)) {
                            intent.setClass(context, FinishPreActivity.class);
                            intent.putExtra("key_finish_pre_code", adCode);
                            intent.putExtra("key_finish_pre_ad_type", detailBean.getBdStyle());
                            intent.putExtras(intent.getExtras());
                            toFinishPre = true;
                        } else { //没有广告的时候使用自家广告
                            // Without an aggregated ad, a rotated self-ad for the same code and
                            // slot 4 is tried, and it is passed to FinishPreActivity as
                            // key_finish_self_ad.
                            MobileSelfAdBean.DataBean.ListBean data = SelfAdManager.getTurnSelfData(adCode, 4);
                            if (data != null) {
                                intent.setClass(context, FinishPreActivity.class);
                                intent.putExtra("key_finish_pre_code", adCode);
                                intent.putExtra("key_finish_pre_ad_type", detailBean.getBdStyle());
                                intent.putExtra("key_finish_self_ad", data);
                                toFinishPre = true;
                            } else {
                                // With neither ad available, the default page opens with no ad
                                // extras, using the application context when this context lacks a
                                // package name.
                                if (context != null && context.getPackageName() != null) {
                                    intent.setClass(context, clazz);
                                } else {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setClass(MobileAppUtil.getContext(), clazz);
                                }
                            }
                        }
                    }
                } else {
                    // Reached when N-switch mode is off, the ad is unavailable or the network is
                    // down. Display mode 0 applies the same type and resource dispatch as above,
                    // using the detail's own fields, and only with a network.
                    if (detailBean.getDisplayMode() == 0 && hasNetwork) {
                        if (detailBean.getAdType() == 5) {
                            if (detailBean.getResource() == 10) {
                                intent.setClass(context, TtFullVideoAdActivity.class);
                            } else if (detailBean.getResource() == 2) {
                                intent.setClass(context, GdtFullVideoAdActivity.class);
                            } else if (detailBean.getResource() == 20) {
                                intent.setClass(context, MotiveVideoActivity.class);
                                intent.putExtra("key_video_ad_code", adCode);
                            } else {
                                intent.setClass(context, clazz);
                            }
                            intent.putExtra("key_finish_pre_code", adCode);
                            intent.putExtra("key_finish_type", finishConfig.getFinishStyle());
                            intent.putExtra("key_is_common_ttfull_videoad", false);
                        } else if (detailBean.getAdType() == 11) {
                            if (detailBean.getResource() == 2) {
                                intent.setClass(context, GdtPlaqueFullVideoAdActivity.class);
                            } else {
                                intent.setClass(context, clazz);
                            }
                            intent.putExtra("key_finish_pre_code", adCode);
                            intent.putExtra("key_finish_type", finishConfig.getFinishStyle());
                            intent.putExtra("key_is_common_ttfull_videoad", false);
                        } else if (detailBean.getAdType() == 1) {
                            if (FinishAdManager.isIsPreloadMode()) {
                                LogUtils.i("chenjiang", "startActivity--AnimBackSplashActivity");
                                intent.setClass(context, AnimBackSplashActivity.class);
                                intent.putExtra("key_finish_pre_code", adCode);
                            } else {
                                intent.setClass(context, clazz);
                                intent.putExtra("key_finish_pre_code", adCode);
                            }
                        } else {
                            // As in the N-switch branch: aggregated slot-4 ad first, then self-ad,
                            // then the plain target.
                            LogUtils.d("aggad", "FinishRouter;checkToFinishPreAd AdType:" + detailBean.getAdType() + ",动画后是否获取：" + AggAdManager.get().isHaveAd(4, adCode));
                            if (AggAdManager.get().isHaveAd(4, adCode)) {
                                LogUtils.i("Zwx finishType run into first FinishPreAdActivity");
                                intent.setClass(context, FinishPreActivity.class);
                                intent.putExtra("key_finish_pre_code", adCode);
                                intent.putExtra("key_finish_pre_ad_type", detailBean.getBdStyle());
                                intent.putExtras(intent.getExtras());
                                toFinishPre = true;
                            } else { //没有广告的时候使用自家广告
                                MobileSelfAdBean.DataBean.ListBean data = SelfAdManager.getTurnSelfData(adCode, 4);
                                if (data != null) {
                                    intent.setClass(context, FinishPreActivity.class);
                                    intent.putExtra("key_finish_pre_code", adCode);
                                    intent.putExtra("key_finish_pre_ad_type", detailBean.getBdStyle());
                                    intent.putExtra("key_finish_self_ad", data);
                                    toFinishPre = true;
                                } else {
                                    if (context != null && context.getPackageName() != null) {
                                        intent.setClass(context, clazz);
                                    } else {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setClass(MobileAppUtil.getContext(), clazz);
                                    }
                                }
                            }
                        }
                    } else if (detailBean.getDisplayMode() == 2) {
                        // Display mode 2 is frequency-capped by count and interval. Example:
                        // interval 30 and last show 20,000 ms ago gives 20,000 < 30,000, so the
                        // default page opens even when shows remain.
                        long current = System.currentTimeMillis();
                        long lastShowTime = PrefsUtil.getInstance().getLong(adCode + "_show_time_key");
                        if (AdConfig.isDebug) {
                            LogUtils.i("AggAd", "has show count:  " + detailBean.getHasDisplayCount() + "--total count:  " + detailBean.getDisplayCount());
                            LogUtils.i("AggAd", "与上次显示时间间隔:  " + (current - lastShowTime) + "   配置时间间隔：  " + detailBean.getIntervalTime() * 1000);
                        }
                        // The last-show time comes from preferences under adCode +
                        // "_show_time_key" and reads as 0 when missing, so the interval check
                        // passes on first use.
                        if (detailBean.getHasDisplayCount() < detailBean.getDisplayCount()
                                && (current - lastShowTime) >= detailBean.getIntervalTime() * 1000) {
                            // The count is checked again together with a fresh network check,
                            // which, unlike the earlier one, is not wrapped in a try.
                            if (detailBean.getHasDisplayCount() < detailBean.getDisplayCount()
                                    && NetWorkUtils.hasNetwork(context)) {
                                if (detailBean.getAdType() == 5) {
                                    intent.putExtra("key_finish_pre_code", adCode);
                                    intent.putExtra("key_is_common_ttfull_videoad", false);
                                    // In this mode key_finish_type is added only for resource 10;
                                    // the other video targets get the code and the common-video
                                    // flag only.
                                    if (detailBean.getResource() == 10) {
                                        intent.putExtra("key_finish_type", finishConfig.getFinishStyle());
                                        intent.setClass(context, TtFullVideoAdActivity.class);
                                    } else if (detailBean.getResource() == 2) {
                                        intent.setClass(context, GdtFullVideoAdActivity.class);
                                    } else if (detailBean.getResource() == 20) {
                                        intent.setClass(context, MotiveVideoActivity.class);
                                        intent.putExtra("key_video_ad_code", adCode);
                                    } else {
                                        intent.setClass(context, clazz);
                                    }
                                } else if (detailBean.getAdType() == 11) {
                                    // Type 11 here adds no key_finish_type, unlike the same type
                                    // in display mode 0.
                                    intent.putExtra("key_finish_pre_code", adCode);
                                    intent.putExtra("key_is_common_ttfull_videoad", false);
                                    if (detailBean.getResource() == 2) {
                                        intent.setClass(context, GdtPlaqueFullVideoAdActivity.class);
                                    } else {
                                        intent.setClass(context, clazz);
                                    }
                                } else if (detailBean.getAdType() == 1) {
                                    // Same preload-mode choice for type 1 as in the other modes.
                                    if (FinishAdManager.isIsPreloadMode()) {
                                        intent.setClass(context, AnimBackSplashActivity.class);
                                        intent.putExtra("key_finish_pre_code", adCode);
                                    } else {
                                        intent.setClass(context, clazz);
                                        intent.putExtra("key_finish_pre_code", adCode);
                                    }
                                } else if (AggAdManager.get().isHaveAd(4, adCode)) {
                                    LogUtils.i("Zwx finishType run into two FinishPreAdActivity");
                                    intent.setClass(context, FinishPreActivity.class);
                                    intent.putExtra("key_finish_pre_code", adCode);
                                    intent.putExtra("key_finish_type", finishConfig.getFinishStyle());
                                    intent.putExtra("key_finish_pre_ad_type", detailBean.getBdStyle());
                                    toFinishPre = true;
                                } else { //没有广告的时候使用自家广告
                                    // Self-ad fallback, identical to the other modes.
                                    MobileSelfAdBean.DataBean.ListBean data = SelfAdManager.getTurnSelfData(adCode, 4);
                                    if (data != null) {
                                        intent.setClass(context, FinishPreActivity.class);
                                        intent.putExtra("key_finish_pre_code", adCode);
                                        intent.putExtra("key_finish_pre_ad_type", detailBean.getBdStyle());
                                        intent.putExtra("key_finish_self_ad", data);
                                        toFinishPre = true;
                                    } else {
                                        if (context != null && context.getPackageName() != null) {
                                            intent.setClass(context, clazz);
                                        } else {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setClass(MobileAppUtil.getContext(), clazz);
                                        }
                                    }
                                }
                            } else {
                                // Reached when the network check fails here, since the count was
                                // already checked just above.
                                if (context != null && context.getPackageName() != null) {
                                    intent.setClass(context, clazz);
                                } else {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setClass(MobileAppUtil.getContext(), clazz);
                                }
                            }
                        } else {
                            // Interval not yet elapsed or no shows left, so the default page opens
                            // directly; no context fallback is applied on this path.
                            intent.setClass(context, clazz);
                        }
                    } else {
                        // Display modes other than 0 and 2, and mode 0 without a network, skip
                        // ads.
                        if (context != null && context.getPackageName() != null) {
                            intent.setClass(context, clazz);
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(MobileAppUtil.getContext(), clazz);
                        }
                    }
                }
            } else {
                // No cached config, no detail, or resource 0 gives the default page.
                if (context != null && context.getPackageName() != null) {
                    intent.setClass(context, clazz);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(MobileAppUtil.getContext(), clazz);
                }
            }
        } else {
            // Animation ad disabled in the finish config gives the default page.
            if (context != null && context.getPackageName() != null) {
                intent.setClass(context, clazz);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(MobileAppUtil.getContext(), clazz);
            }
        }
    }

    /**
     * 加载结束页配置
     */
    private void loadFinishConfig(int finishFrom) {
        // Each case assigns finishConfig before calling shouldPreloadAd, because that method reads
        // the new config. Source types not listed keep the previous finishConfig, and adCode is
        // defaulted below only if it is empty.
        switch (finishFrom) {
            case PageType.FROM_ACCELERATE:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_speed");
                // The only case whose ad code comes from MobileAdUtils instead of a fixed key.
                adCode = MobileAdUtils.getSpeedAnimBackAdCode();
                if (shouldPreloadAd()) {
                    // The three switch-data requests for the speed finish codes run on a
                    // background thread, so this method returns before they finish.
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.FROM_CLEAN:
                // Notification-launched cleans borrow the speed-from-notify config; the flag is
                // cleared right after, so it affects only one load.
                if (Constants.isFromNotify) {
                    finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_speed_from_notify");
                } else {
                    finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_clean");
                }
                Constants.isFromNotify = false;
                // All clean sources share this animation ad code, whatever config key they load.
                adCode = "mobile_ad_clean_dh_qp_code";
                if (shouldPreloadAd()) {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_clean_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_clean_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_clean_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.FROM_WX_CLEAN:
                // WeChat-clean sources share "mobile_ad_wxclean_dh_qp_code" and the weixin news
                // codes for prefetching.
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_wx");
                adCode = "mobile_ad_wxclean_dh_qp_code";
                if (shouldPreloadAd()) {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_weixin_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_weixin_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_weixin_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.FROM_ACCELERATE_NORMAL_FLOAT_ENTRANCE:
                // The float, notify and push speed entrances differ only in config key; all use
                // "mobile_ad_speed_dh_qp_code" rather than the code that FROM_ACCELERATE gets from
                // MobileAdUtils.
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_speed_from_normal_float");
                adCode = "mobile_ad_speed_dh_qp_code";
                if (shouldPreloadAd()) {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.FROM_ACCELERATE_BUBBLE_FLOAT_ENTRANCE:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_speed_from_bubble_float");
                adCode = "mobile_ad_speed_dh_qp_code";
                if (shouldPreloadAd()) {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.FROM_ACCELERATE_NOTIFY_ENTRANCE:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_speed_from_notify");
                adCode = "mobile_ad_speed_dh_qp_code";
                if (shouldPreloadAd()) {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.FROM_ACCELERATE_PUSH_ENTRANCE:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_speed_from_push");
                adCode = "mobile_ad_speed_dh_qp_code";
                if (shouldPreloadAd()) {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_speed_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.FROM_CLEAN_BUBBLE_FLOAT_ENTRANCE:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_clean_from_bubble_float");
                adCode = "mobile_ad_clean_dh_qp_code";
                if (shouldPreloadAd()) {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_clean_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_clean_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_clean_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.FROM_CLEAN_PUSH_ENTRANCE:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_clean_from_push");
                adCode = "mobile_ad_clean_dh_qp_code";
                if (shouldPreloadAd()) {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_clean_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_clean_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_clean_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.FROM_WX_CLEAN_BUBBLE_FLOAT_ENTRANCE:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_wx_from_bubble_float");
                adCode = "mobile_ad_wxclean_dh_qp_code";
                if (shouldPreloadAd()) {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_weixin_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_weixin_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_weixin_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.FROM_WX_CLEAN_PUSH_ENTRANCE:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_wx_from_push");
                adCode = "mobile_ad_wxclean_dh_qp_code";
                if (shouldPreloadAd()) {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_weixin_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_weixin_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_weixin_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.PAGE_NOTIFY_CLEAN:
                // Notify-clean sets adCode before the config; the order does not matter here
                // because shouldPreloadAd reads only finishConfig.
                adCode = "mobile_ad_pushclean_dh_qp_code";
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_notify_clean");
                if (shouldPreloadAd()) {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_push_clean_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_push_clean_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_push_clean_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.PAGE_CHECK:
                // The check page prefetches the push-clean news codes rather than codes of its
                // own.
                adCode = "mobile_ad_check_dh_qp_code";
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_check");
                if (shouldPreloadAd()) {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_push_clean_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_push_clean_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_push_clean_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.DYNAMIC_FUNC:
                // No adCode is assigned, so the code from an earlier load on this instance stays,
                // or the general code below applies if none was set.
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_dynamic_func");
                if (shouldPreloadAd())

                {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_move_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_move_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_move_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.STRONG_ACCELERATION:
                // Strong acceleration and battery saving set only the config: no ad code and no
                // prefetch.
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_strong");
                break;
            case PageType.FROM_BATTERY_SAVING:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_saving");
                break;
            case PageType.BATTERY_OPTIMIZATION:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_optimization");
                // Battery optimization assigns a code but does not prefetch switch data.
                adCode = "mobile_ad_cell_dh_qp_code";
                break;
            case PageType.VIDEO_CLEAN:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_video_clean");
                if (shouldPreloadAd())

                {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_hotvideo_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_hotvideo_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_hotvideo_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.KILL_VIRUS:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_virus");
                adCode = "mobile_ad_antivirus_dh_qp_code";
                break;
            case PageType.WIFI_SPEED:
                // Same one-shot notify override as the clean case, then the flag is cleared.
                if (Constants.isFromNotify) {
                    finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_speed_from_notify");
                } else {
                    finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_wifi_speed");
                }
                Constants.isFromNotify = false;
                if (shouldPreloadAd())

                {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_wifispeed_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_wifispeed_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_wifispeed_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.FROM_BATTERY_COOLING:
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_cooling");
                // Cooling both assigns a code and prefetches its own news codes.
                adCode = "mobile_ad_cooling_dh_qp_code";
                if (shouldPreloadAd())

                {
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_dcgl_sjjw_finish_code_baidu", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_dcgl_sjjw_finish_code_gdt", 2);
                            MobileAdUtils.getFinishAdSwitchData("mobile_news_ad_dcgl_sjjw_finish_code_toutiao", 2);
                        }
                    });
                }
                break;
            case PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE:
                // Outside-push sources load one shared config; overrideAdCode can later swap the
                // ad code based on the real feature.
                finishConfig = AdDatabase.getInstance().getFinishConfigBean("finish_style_out_from_push");
                adCode = "mobile_ad_gn_dh_qp_code";
                break;
            default:
                // Unknown source types change neither field.
                break;
        }
        // Any path that leaves the code empty falls back to the general code, so adCode is never
        // empty after this method.
        if (TextUtils.isEmpty(adCode)) {
            adCode = "mobile_ad_gn_dh_qp_code";
        }
        if (finishConfig != null) {
            LogUtils.d("logMaster", "mFinishConfigBean= " + finishConfig.getCode());
        }
    }

    /**
     * Meaningful only after startFinishActivity, because it reflects the route chosen by that
     * call.
     */
    public boolean isToFinishPre() {
        return toFinishPre;
    }

    private void overrideAdCode(int finishFrom, int fromType) {
        // Only outside-push launches are remapped: cooling, virus and battery optimization get
        // their own codes, and WIFI_SPEED keeps the general code. Other features keep the code
        // loaded for the push config.
        if (fromType == PageType.FROM_NORMAL_OUTSIDE_PUSH_ENTRANCE) {
            switch (finishFrom) {
                case PageType.FROM_BATTERY_COOLING:
                    adCode = "mobile_ad_cooling_dh_qp_code";
                    break;
                case PageType.KILL_VIRUS:
                    adCode = "mobile_ad_antivirus_dh_qp_code";
                    break;
                case PageType.BATTERY_OPTIMIZATION:
                    adCode = "mobile_ad_cell_dh_qp_code";
                    break;
                case PageType.WIFI_SPEED:
                    adCode = "mobile_ad_gn_dh_qp_code";
                    break;
            }
        }
    }

    /**
     * 配置为空或结束页样式为1、2时才预加载广告开关数据
     */
    private boolean shouldPreloadAd() {
        // With no config the switch data is still prefetched. With a config, only finish styles 1
        // and 2 prefetch; for example, style 4 returns false.
        if (finishConfig == null) return true;
        if (finishConfig.getFinishStyle() == 1
                || finishConfig.getFinishStyle() == 2) {
            return true;
        } else {
            return false;
        }
    }
}
