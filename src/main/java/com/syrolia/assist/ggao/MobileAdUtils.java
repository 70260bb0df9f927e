package com.syrolia.assist.ggao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.BaiduAdRequest;
import com.seldeno.adlibrary.ClickedArticle;
import com.seldeno.adlibrary.GdtUnifiedAdRequest;
import com.seldeno.adlibrary.NativeExpressAdRequest;
import com.seldeno.adlibrary.ToutiaoExpressAdRequest;
import com.seldeno.adlibrary.ToutiaoExpressInteractionAdRequest;
import com.seldeno.adlibrary.ToutiaoFeedAdRequest;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.databases.AdDatabase;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.presenter.FinishNewsPresenter;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.bean.MobileSelfAdBean;
import com.syrolia.assist.ggao.selfad.SelfAdManager;
import com.syrolia.assist.ggao.view.BaseAssembleAdView;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean.VideoListBean;
import com.syrolia.assist.video.reward.RewardCalculator;
import com.xinhu.shadu.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 广告位（adsCode）的配置和请求：配置按adsCode存在PrefsUtil里，按配置的平台和类型向AggAdManager发起请求
 */
public class MobileAdUtils {
    public static final String BACKUP_CODE = "mobile_all_head_ad_code_backup";
    private static final String LOCK_HEAD_CODE = "mobile_head_ad_out_lock_code";
    private static final String[] BACKUP_CODES = {BACKUP_CODE, "mobile_all_head_ad_code_backup_2", "mobile_all_head_ad_code_backup_3"};
    // 返回开屏广告位，按优先级轮流使用
    private static final String[] BACK_SPLASH_CODES = {"mobile_finish_ad_fanhuikp_code_1", "mobile_finish_ad_fanhuikp_code_2",
            "mobile_finish_ad_fanhuikp_code_3", "mobile_finish_ad_fanhuikp_code_4"};
    private static final String[] LOCK_VIDEO_CODES = {"mobile_sq_ad_unlock_video_code_1", "mobile_sq_ad_unlock_video_code_2"};
    private static final String[] NEWS_AD_FLAGS = {"baidu", "gdt", "toutiao"};
    private static final String KEY_LAST_SWITCH_CODE = "mobile_last_ads_switch_code";
    private static final String KEY_LAST_DH_CODE = "mobile_last_dh_ads_code";
    private static Disposable splashAdDisposable;
    private static RxManager redPacketVideo;
    // 页面按类名打开，避免本类依赖各页面
    private static final String FINISH_PRE_PAGE = "com.syrolia.assist.finish.view.FinishPreActivity";
    private static final String GDT_VIDEO_PAGE = "com.syrolia.assist.ggao.view.GdtFullVideoAdActivity";
    private static final String TT_VIDEO_PAGE = "com.syrolia.assist.ggao.view.TtFullVideoAdActivity";
    private static final String SINGLE_INSTANCE_VIDEO_PAGE = "com.syrolia.assist.game.view.MotiveVideoAdSingleInstanceActivity";

    /**
     * 缓存的广告位配置，没有时为null
     */
    public static MobileAdConfigBean getMobileAdConfigBean(String adsCode) {
        if (adsCode == null) {
            return null;
        }
        return PrefsUtil.getInstance().getObject(adsCode, MobileAdConfigBean.class);
    }

    /**
     * 广告位开启：有配置、平台不为0，限次模式下未超过展示次数
     */
    public static boolean isAdAvailable(String adsCode) {
        MobileAdConfigBean bean = getMobileAdConfigBean(adsCode);
        if (bean == null || bean.getDetail() == null || bean.getDetail().getResource() == 0) {
            return false;
        }
        MobileAdConfigBean.DetailBean detail = bean.getDetail();
        return detail.getDisplayMode() != MobileAdConfigBean.DetailBean.DISPLAY_MODLE_LIMIT
                || detail.getHasDisplayCount() < detail.getDisplayCount();
    }

    public static boolean isSelfAdAvailable(String adsCode) {
        MobileAdConfigBean bean = getMobileAdConfigBean(adsCode);
        return bean != null && bean.getDetail() != null && bean.getDetail().getIsSelfAd() == 1
                && SelfAdManager.getTurnSelfData(adsCode, 4) != null;
    }

    /**
     * 广告位对应的平台广告id，没有配置时为""
     */
    public static String getAdId(String adsCode) {
        MobileAdConfigBean bean = getMobileAdConfigBean(adsCode);
        if (bean == null || bean.getDetail() == null) {
            return "";
        }
        AdParam adParam = AdParamFactory.build(bean.getDetail(), 0);
        String adsId = adParam != null ? adParam.getAdsId() : bean.getDetail().getAdsId();
        return adsId == null ? "" : adsId;
    }

    /**
     * N次切换：开关打开且今天已展示够N次后，改用切换样式的平台和类型
     */
    public static boolean isOpenNTimesSwitchAd(MobileAdConfigBean.DetailBean detail) {
        return detail != null && detail.getIsEnableNTimesSwitch() == 1 && detail.getNSwitchStyleConfig() != null
                && detail.getHasShowCount() >= detail.getNSwitchTimes();
    }

    /**
     * 展示一次：累计展示次数（N次切换用）；限次模式下的已展示次数由调用的页面自己累计
     */
    public static void updateAdShowCount(MobileAdConfigBean bean) {
        if (bean == null || bean.getDetail() == null) {
            return;
        }
        MobileAdConfigBean.DetailBean detail = bean.getDetail();
        detail.setHasShowCount(detail.getHasShowCount() + 1);
        detail.setLastDisplayTime(System.currentTimeMillis());
        PrefsUtil.getInstance().putObject(detail.getAdsCode(), bean);
    }

    public static void updateAdCodeUsage(String adsCode) {
        PrefsUtil.getInstance().putBoolean(adsCode + "_used", true);
    }

    public static boolean isAdCodeUsed(String adsCode) {
        return PrefsUtil.getInstance().getBoolean(adsCode + "_used", false);
    }

    public static void setLastAdsSwitchCode(String adsCode) {
        PrefsUtil.getInstance().putString(KEY_LAST_SWITCH_CODE, adsCode);
    }

    public static void setLastDHAdsCode(String adsCode) {
        PrefsUtil.getInstance().putString(KEY_LAST_DH_CODE, adsCode);
    }

    /**
     * 返回开屏广告位：上次用过的下一个，从第一个开始
     */
    public static String getAdsSwitchCodeByPriority() {
        String last = PrefsUtil.getInstance().getString(KEY_LAST_SWITCH_CODE, "");
        for (int i = 0; i < BACK_SPLASH_CODES.length; i++) {
            if (BACK_SPLASH_CODES[i].equals(last)) {
                return BACK_SPLASH_CODES[(i + 1) % BACK_SPLASH_CODES.length];
            }
        }
        return BACK_SPLASH_CODES[0];
    }

    public static String getSpeedAnimBackAdCode() {
        return "mobile_ad_speed_dh_qp_code";
    }

    public static boolean isMainLockVideoAdCode(String adsCode) {
        return adsCode != null && adsCode.startsWith("mobile_sq_ad_unlock_video_code");
    }

    /**
     * 解锁视频广告位轮流使用
     */
    public static String loopLockAdCode() {
        int index = PrefsUtil.getInstance().getInt("mobile_lock_ad_code_index", 0);
        PrefsUtil.getInstance().putInt("mobile_lock_ad_code_index", (index + 1) % LOCK_VIDEO_CODES.length);
        String code = LOCK_VIDEO_CODES[index % LOCK_VIDEO_CODES.length];
        return isAdAvailable(code) ? code : LOCK_VIDEO_CODES[(index + 1) % LOCK_VIDEO_CODES.length];
    }

    /**
     * 今天已展示过（saveShowTime记录）时受限
     */
    public static boolean performLimitLogic(String key) {
        long last = PrefsUtil.getInstance().getLong(key + "_show_time", 0);
        if (last == 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(last);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public static void saveShowTime(String key) {
        PrefsUtil.getInstance().putLong(key + "_show_time", System.currentTimeMillis());
    }

    /**
     * 该平台的广告是否响应空白区域点击
     */
    public static boolean isAdClickBlankAreaResponse(int source) {
        return source == 2 || source == 4 || source == 10;
    }

    /**
     * 按广告参数配置的空白跳转比例（百分比）随机决定
     */
    public static boolean isAdBlankClickableRatio(AggAd aggAd) {
        if (aggAd == null || aggAd.getAdParam() == null) {
            return false;
        }
        return new Random().nextInt(100) < aggAd.getAdParam().getBlankRatio();
    }

    public static void statisticAdConfigRequestFail(String event, String adsCode) {
        statisticAdConfigRequestFail(event, adsCode, false);
    }

    public static void statisticAdConfigRequestFail(String event, String adsCode, boolean isSplash) {
        LogUtils.e("AggAd", event + ": " + adsCode + (isSplash ? " (splash)" : ""));
        UMMobileAgentUtil.onEvent(event);
    }

    // ---------------- 配置请求 ----------------

    /**
     * 请求广告位配置并保存
     */
    public static void requestAdConfig(String adsCode) {
        requestAdConfig(adsCode, -1);
    }

    /**
     * 请求配置并保存，type不小于0时按配置预加载广告
     */
    private static Disposable requestAdConfig(final String adsCode, final int type) {
        return MobileApi.getDefault(MobileHostType.RELEASE_HOST).requestForAdConfig(MobileApi.getCacheControl(), adsCode, MobileBaseHttpParamUtils.getUserLabel(),
                String.valueOf(System.currentTimeMillis()), 1, 2, MobileAppUtil.getUserShowCount(adsCode))
                .compose(RxSchedulers.<MobileAdConfigBean>io())
                .subscribe(new Consumer<MobileAdConfigBean>() {
                    @Override
                    public void accept(MobileAdConfigBean bean) throws Exception {
                        if (saveAdConfig(adsCode, bean) && type >= 0) {
                            request(adsCode, type);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        statisticAdConfigRequestFail("xbagg_AdsSwitch_request_fail", adsCode);
                    }
                });
    }

    /**
     * 保存服务端返回的配置：多流计划的配置存数据库，自有广告配置交给SelfAdManager
     */
    static boolean saveAdConfig(String adsCode, MobileAdConfigBean bean) {
        if (bean == null || bean.getDetail() == null) {
            statisticAdConfigRequestFail("xbagg_AdsSwitch_request_detail_null", adsCode);
            return false;
        }
        if (bean.getDetail().getIsSelfAd() == 1) {
            SelfAdManager.requestSelfAdConfigData(adsCode, bean);
        } else {
            SelfAdManager.removeSelfAdConfig(adsCode);
        }
        MobileAdConfigBean old = getMobileAdConfigBean(adsCode);
        if (old != null && old.getDetail() != null) {
            // 保留本地的展示计数
            bean.getDetail().setHasDisplayCount(old.getDetail().getHasDisplayCount());
            bean.getDetail().setHasShowCount(old.getDetail().getHasShowCount());
            bean.getDetail().setHasTotalDisplayCount(old.getDetail().getHasTotalDisplayCount());
        }
        if (bean.getDetail().getIsMultiAds() == 1) {
            saveLayerAdConfigToDb(bean, adsCode);
        } else {
            PrefsUtil.getInstance().putObject(adsCode, bean);
        }
        return true;
    }

    /**
     * 保存多流计划的各层配置，并保存广告位配置
     */
    public static void saveLayerAdConfigToDb(MobileAdConfigBean bean, String adsCode) {
        if (bean.getDetail().getMultiAdsList() != null && !bean.getDetail().getMultiAdsList().isEmpty()) {
            AdDatabase.getInstance().insertLayerAdConfigList(bean.getDetail().getMultiAdsList());
        }
        PrefsUtil.getInstance().putObject(adsCode, bean);
        LayerAdManager.addToChangeList(bean);
    }

    /**
     * 请求广告位配置，成功后按type预加载广告
     */
    public static void getFinishAdSwitchData(String adsCode, int type) {
        requestAdConfig(adsCode, type);
    }

    /**
     * 批量请求：每个广告位请求配置并按其type预加载
     */
    public static void getFinishAdSwitchDataList(Map<String, Integer> adsCodeMap, String mainCode) {
        LogUtils.i("AggAd", "getFinishAdSwitchDataList: " + mainCode + " " + adsCodeMap.keySet());
        for (Map.Entry<String, Integer> entry : adsCodeMap.entrySet()) {
            requestAdConfig(entry.getKey(), entry.getValue() == null ? 0 : entry.getValue());
        }
    }

    // ---------------- 广告请求 ----------------

    public static void request(String adsCode, int type) {
        request(adsCode, type, false);
    }

    /**
     * 按广告位配置的平台和类型建请求交给AggAdManager；广告位关闭或没有配置时不请求。
     * type：1 头部，2 信息流，3 备用，4 其他；0 只保存配置
     */
    public static void request(String adsCode, int type, boolean force) {
        if (type <= 0 || !isAdAvailable(adsCode)) {
            return;
        }
        AdLoader loader = buildLoader(getMobileAdConfigBean(adsCode).getDetail(), type);
        if (loader != null) {
            AggAdManager.get().requestAd(loader, force);
        }
    }

    /**
     * 平台 2 广点通、4 百度、10 头条；类型 6 为模板，头条类型 12 为模板插屏。视频类广告由各自页面请求，不在此缓存
     */
    static AdLoader buildLoader(MobileAdConfigBean.DetailBean detail, int type) {
        AdParam adParam = AdParamFactory.build(detail, type);
        if (adParam == null) {
            return null;
        }
        switch (adParam.getSource()) {
            case 2:
                return new GdtUnifiedAdRequest(adParam);
            case 26:
                return new NativeExpressAdRequest(adParam);
            case 4:
                return new BaiduAdRequest(adParam);
            case 10:
                return new ToutiaoFeedAdRequest(adParam);
            case 106:
                return new ToutiaoExpressAdRequest(adParam);
            case 110:
                return new ToutiaoExpressInteractionAdRequest(adParam);
            default:
                return null;
        }
    }

    public static void requestAssembleAd(String adsCode) {
        request(adsCode, 4);
    }

    /**
     * 协议页开屏广告：请求配置后预加载，页面关闭时由clearSplashAdDisposable取消
     */
    public static void requestUserAgreementAd(String adsCode) {
        clearSplashAdDisposable();
        splashAdDisposable = requestAdConfig(adsCode, 4);
    }

    public static void requestBaiduCpuAd(String adsCode) {
        requestAdConfig(adsCode);
    }

    public static void requestBackUpAd() {
        request(BACKUP_CODE, 3);
    }

    public static void requestBackUp2Ad() {
        request(BACKUP_CODES[1], 3);
    }

    public static void requestAllBackUpAd() {
        for (String code : BACKUP_CODES) {
            request(code, 3);
        }
    }

    /**
     * 注册备用广告位的请求，不发起请求
     */
    public static void initBackUpRequest() {
        for (String code : BACKUP_CODES) {
            MobileAdConfigBean bean = getMobileAdConfigBean(code);
            if (isAdAvailable(code)) {
                AdLoader loader = buildLoader(bean.getDetail(), 3);
                if (loader != null) {
                    AggAdManager.get().addBackUpAd(loader);
                }
            }
        }
    }

    /**
     * 主广告位请求失败时请求备用广告
     */
    public static void requestBackupAds(String adsCode, String failedAdId) {
        if (getAdId(adsCode).equals(failedAdId)) {
            requestAllBackUpAd();
        }
    }

    /**
     * 结果页信息流广告位（按页面from和平台）
     */
    private static List<String> getNewsAdCodes(int from) {
        List<String> codes = new ArrayList<>();
        FinishNewsPresenter presenter = new FinishNewsPresenter();
        for (String flag : NEWS_AD_FLAGS) {
            String code = presenter.getNewsAdCode(from, flag);
            if (!code.isEmpty()) {
                codes.add(code);
            }
        }
        return codes;
    }

    public static void requestNewsAd(int from) {
        for (String code : getNewsAdCodes(from)) {
            request(code, 2);
        }
    }

    /**
     * 锁屏页（新闻、护眼）的头部广告位
     */
    public static void requestHeadAd(int from) {
        request(LOCK_HEAD_CODE, 1);
    }

    /**
     * 页面用到的广告id：信息流广告位和备用广告位
     */
    public static List<String> getPageAdsId(int from) {
        List<String> ids = new ArrayList<>();
        for (String code : getNewsAdCodes(from)) {
            ids.add(getAdId(code));
        }
        ids.addAll(getLockScreenBackupIds());
        return ids;
    }

    /**
     * 锁屏页取广告时依次查找的备用广告id
     */
    public static List<String> getLockScreenBackupIds() {
        List<String> ids = new ArrayList<>();
        for (String code : BACKUP_CODES) {
            ids.add(getAdId(code));
        }
        return ids;
    }

    public static void requestAllAd(int from, Context context) {
        requestNewsAd(from);
        requestAllBackUpAd();
    }

    /**
     * 结果页预加载：配置了返回广告时预加载返回开屏广告位，再加信息流和备用广告
     */
    public static void requestAllAd(int from, FinishConfigBean finishConfig, String preloadKeyInfo, Context context) {
        LogUtils.i("AggAd", "requestAllAd: " + from + " " + preloadKeyInfo);
        if (finishConfig != null && finishConfig.getBackAd() == 1) {
            request(getAdsSwitchCodeByPriority(), 4);
        }
        requestAllAd(from, context);
    }

    // ---------------- 展示 ----------------

    /**
     * 把聚合广告的内容填进新闻列表的数据项
     */
    public static void generateNewsAdBean(MobileFinishNewsData.DataBean bean, AggAd aggAd) {
        bean.setIsAdvert(true);
        bean.setAggAd(aggAd);
        if (aggAd.getAdParam() != null) {
            bean.setAdSource(aggAd.getAdParam().getSource());
            bean.setAdsCode(aggAd.getAdParam().getAdsCode());
        }
        bean.setTitle(aggAd.getTitle());
        bean.setDescription(aggAd.getDescription());
        bean.setImageUrl(aggAd.getImageUrl());
        bean.setImageType(5);
        Object origin = aggAd.getOriginAd();
        if (origin instanceof TTNativeExpressAd || origin instanceof NativeExpressADView) {
            bean.setImageType(11);
        } else if (origin instanceof NativeResponse) {
            NativeResponse response = (NativeResponse) origin;
            bean.setTitle(response.getTitle());
            bean.setDescription(response.getDesc());
            bean.setImageUrl(response.getImageUrl() != null ? response.getImageUrl() : response.getIconUrl());
            bean.setAppIcon(response.getIconUrl());
        } else if (origin instanceof NativeUnifiedADData) {
            NativeUnifiedADData data = (NativeUnifiedADData) origin;
            bean.setTitle(data.getTitle());
            bean.setDescription(data.getDesc());
            bean.setImageUrl(data.getImgUrl() != null ? data.getImgUrl() : data.getIconUrl());
            bean.setAppIcon(data.getIconUrl());
        } else if (origin instanceof TTFeedAd) {
            TTFeedAd feedAd = (TTFeedAd) origin;
            bean.setTitle(feedAd.getTitle());
            bean.setDescription(feedAd.getDescription());
            if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                bean.setImageUrl(feedAd.getImageList().get(0).getImageUrl());
            }
            if (feedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                bean.setImageType(10);
            }
        }
    }

    /**
     * 头部广告的数据项：列表的 5/10/11 换成头部样式的 6 模板、5 头条视频（穿山甲信息流）、1 大图（其余）
     */
    public static void generateHeadAdBean(MobileFinishNewsData.DataBean bean, AggAd aggAd) {
        generateNewsAdBean(bean, aggAd);
        bean.setImageType(bean.getImageType() == 11 ? 6 : aggAd.getOriginAd() instanceof TTFeedAd ? 5 : 1);
    }

    /**
     * 视频列表的广告位填入广告（列表类型 2 为广告行）
     */
    public static void generateVideoNewsAdBean(VideoListBean bean, AggAd aggAd) {
        bean.setType(2);
        bean.setAdvert(true);
        bean.setAggAd(aggAd);
        if (aggAd.getAdParam() != null) {
            bean.setAdSource(aggAd.getAdParam().getSource());
            bean.setAdsCode(aggAd.getAdParam().getAdsCode());
        }
        bean.setTitle(aggAd.getTitle());
        bean.setDescription(aggAd.getDescription());
        bean.setImageUrl(aggAd.getImageUrl());
    }

    /**
     * 按广告位配置的平台打开全屏视频广告页
     */
    public static void showVideoAd(Context context, String adsCode, String from) {
        showVideoAd(context, adsCode, from, null);
    }

    /**
     * 打开全屏视频广告页；头条视频在页面创建后才请求（页面创建时订阅 Bus(adsCode)，加载结果经它通知页面，
     * 同设备上网络返回在页面打开之后）；页面结束后执行 ended（可为 null）。没有打开页面时返回 false
     */
    private static boolean showVideoAd(Context context, String adsCode, String from, Runnable ended) {
        MobileAdConfigBean bean = getMobileAdConfigBean(adsCode);
        if (bean == null || bean.getDetail() == null || !isAdAvailable(adsCode)) {
            return false;
        }
        int resource = isOpenNTimesSwitchAd(bean.getDetail()) ? bean.getDetail().getNSwitchStyleConfig().getAdResource() : bean.getDetail().getResource();
        String page = resource == 2 ? GDT_VIDEO_PAGE : TT_VIDEO_PAGE;
        watchVideoPage(context, page, resource == 2 ? null : () -> TTFullVideoAdUtil.preloadToutiaoFullVideoAd(adsCode), ended);
        Intent intent = new Intent().setClassName(context, page);
        intent.putExtra("key_is_common_ttfull_videoad", false);
        intent.putExtra("key_finish_pre_code", adsCode);
        // 没有来源标记时，看完关闭回到打开它的页面（如金币页在 onResume 里发奖励），不进完成页
        intent.putExtra(from == null || from.isEmpty() ? "key_from_finish_style2" : from, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * 锁屏页（充电）上的视频广告：单独任务的激励视频页，返回时回到来源锁屏页（from）
     */
    public static void showVideoAdSingleInstance(Context context, String adsCode, String from) {
        if (!isAdAvailable(adsCode)) {
            return;
        }
        Intent intent = new Intent().setClassName(context, SINGLE_INSTANCE_VIDEO_PAGE);
        intent.putExtra("key_video_ad_code", adsCode);
        intent.putExtra(from, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 红包翻倍：打开视频广告，看完关闭时把翻倍金币加进总数，并通知来源页（同普通领取）；
     * 视频页结束后回到来源页（key_from_finish_style2），只有这次打开的视频页的关闭才加金币
     */
    public static void showRedPacketVideoAd(Context context, String adsCode, final int showTimes, final String action, final String fromWhere) {
        LogUtils.i("AggAd", "showRedPacketVideoAd: " + action + " " + showTimes + " " + fromWhere);
        if (!isAdAvailable(adsCode)) {
            return;
        }
        if (redPacketVideo != null) {
            redPacketVideo.clear();
        }
        final RxManager watched = redPacketVideo = new RxManager();
        watched.on(TTFullVideoAdUtil.AD_CLOSE_EVENT, new Consumer<String>() {
            @Override
            public void accept(String event) {
                watched.clear();
                int gold = RewardCalculator.getMaxGold(showTimes, action);
                PrefsUtil.getInstance().putInt("mobile_fragment_video_money_total", PrefsUtil.getInstance().getInt("mobile_fragment_video_money_total") + gold);
                Bus.post("refresh_gold", "");
                Bus.post("gold_get_success", "");
                MobileAppUtil.BusPostSthBymFromWhere(fromWhere, gold);
            }
        });
        if (!showVideoAd(context, adsCode, "key_from_finish_style2", watched::clear)) {
            watched.clear();
        }
    }

    /**
     * 接下来打开的这个视频页：创建时执行 created，结束时（无论是否有关闭事件）执行 ended，都可为 null
     */
    private static void watchVideoPage(Context context, final String pageName, final Runnable created, final Runnable ended) {
        final Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private Activity page;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (page == null && pageName.equals(activity.getClass().getName())) {
                    page = activity;
                    if (created != null) {
                        created.run();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == page) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    if (ended != null) {
                        ended.run();
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 有缓存的通用备用广告时打开备用广告页
     */
    public static boolean showCommonBackUpAd(Activity activity) {
        if (!AggAdManager.get().isHaveAd(4, BACKUP_CODE, false)) {
            return false;
        }
        Intent intent = new Intent().setClassName(activity, FINISH_PRE_PAGE);
        intent.putExtra("key_full_video_ad_backup", true);
        activity.startActivity(intent);
        return true;
    }

    /**
     * 主广告没有时：有备用广告就展示（关闭当前页），否则请求备用广告
     */
    public static void requestCommonBackUpAd(Activity activity, boolean finishPage, String fromKey, boolean putFromKey) {
        if (AggAdManager.get().isHaveAd(4, BACKUP_CODE, false)) {
            Intent intent = new Intent().setClassName(activity, FINISH_PRE_PAGE);
            intent.putExtra("key_full_video_ad_backup", true);
            if (putFromKey && fromKey != null && !fromKey.isEmpty()) {
                intent.putExtra(fromKey, true);
            }
            activity.startActivity(intent);
            if (finishPage) {
                activity.finish();
            }
        } else {
            request(BACKUP_CODE, 4, true);
        }
    }

    /**
     * 头条模板广告加入容器并渲染，展示、点击和关闭回调给页面
     */
    public static void showTtTemplateAd(final AggAd aggAd, final ViewGroup container, final BaseAssembleAdView.AdCallback callback) {
        if (aggAd == null || !(aggAd.getOriginAd() instanceof TTNativeExpressAd) || container == null) {
            if (callback != null) {
                callback.onAdClose();
            }
            return;
        }
        TTNativeExpressAd expressAd = (TTNativeExpressAd) aggAd.getOriginAd();
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AggAdManager.get().onAdClick(aggAd);
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AggAdManager.get().onAdShow(aggAd);
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                container.removeAllViews();
                container.addView(view);
            }
        });
        expressAd.render();
    }

    /**
     * 游戏加速页头部的推荐广告：标题、描述、图片填进headView，曝光和点击交给AggAdManager
     */
    public static void showRecommendAd(Object manager, View headView, final AggAd aggAd, Activity activity, NativeUnifiedADData nativeAd, boolean videoCompleted) {
        if (headView == null || aggAd == null) {
            return;
        }
        MobileFinishNewsData.DataBean bean = new MobileFinishNewsData.DataBean();
        generateNewsAdBean(bean, aggAd);
        TextView title = (TextView) headView.findViewById(R.id.head_ad_title);
        TextView desc = (TextView) headView.findViewById(R.id.head_ad_desc);
        ImageView image = (ImageView) headView.findViewById(R.id.news_summary_photo_iv);
        if (title != null) {
            title.setText(bean.getTitle());
        }
        if (desc != null) {
            desc.setText(bean.getDescription());
        }
        if (image != null && bean.getImageUrl() != null) {
            ImageLoaderUtils.display(activity, image, bean.getImageUrl());
        }
        AggAdManager.get().onAdShow(aggAd);
        // On the game speed-up page the ad is the header's ad row, not the whole header.
        View adView = headView.findViewById(R.id.ad_layout);
        (adView != null ? adView : headView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AggAdManager.get().onAdClick(aggAd);
                if (aggAd.getOriginAd() instanceof NativeResponse) {
                    ((NativeResponse) aggAd.getOriginAd()).handleClick(v);
                } else if (aggAd.getOriginAd() instanceof MobileSelfAdBean.DataBean.ListBean) {
                    SelfAdManager.onSelfAdClick(activity, (MobileSelfAdBean.DataBean.ListBean) aggAd.getOriginAd());
                }
            }
        });
    }

    // ---------------- 百度 ----------------

    public static void setBaiduRequestSettingInfo(MobileFinishNewsData.DataBean bean) {
        if (bean == null) {
            return;
        }
        ClickedArticle.setLastClickArticleTitle(bean.getTitle());
        ClickedArticle.setLastClickArticleId(bean.getNid());
        ClickedArticle.setLastClickArticleChannel(bean.getType());
    }

    /**
     * 请求百度信息流（文字链），结果以"baidu_ad_success_notice"事件发出
     */
    public static void requestBaiduAd(Context context, MobileAdConfigBean config) {
        if (config == null || config.getDetail() == null) {
            return;
        }
        AdParam adParam = AdParamFactory.build(config.getDetail(), 4);
        if (adParam == null) {
            return;
        }
        BaiduNativeManager manager = new BaiduNativeManager(BaseApplication.getAppContext(), adParam.getAdsId());
        manager.setAppSid(adParam.getAppId());
        manager.loadFeedAd(new RequestParameters.Builder().downloadAppConfirmPolicy(1).build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list != null && !list.isEmpty()) {
                    Bus.post("baidu_ad_success_notice", list);
                }
            }

            @Override
            public void onNativeFail(int code, String msg) {
                LogUtils.e("AggAd", "requestBaiduAd fail: " + msg);
            }

            @Override
            public void onNoAd(int code, String msg) {
                LogUtils.e("AggAd", "requestBaiduAd no ad: " + msg);
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onLpClosed() {
            }
        });
    }

    /**
     * 百度文字链广告：type 0 曝光，1 点击
     */
    public static void reportBaiduAd(NativeResponse response, MobileAdConfigBean config, List<NativeResponse> list, View flipper, View view, int type) {
        if (response == null) {
            return;
        }
        if (type == 0) {
            response.recordImpression(view);
        } else {
            response.handleClick(view);
        }
        LogUtils.i("AggAd", "reportBaiduAd " + type + " " + response.getTitle() + " of " + list.size());
    }

    public static void clearSplashAdDisposable() {
        if (splashAdDisposable != null) {
            splashAdDisposable.dispose();
            splashAdDisposable = null;
        }
    }

    /**
     * 退出首页时恢复未展示的广告
     */
    public static void clearCache() {
        AggAdManager.get().restoreTransitAd();
        clearSplashAdDisposable();
    }
}
