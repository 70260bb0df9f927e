/*
 * Fetches feed ads from several ad SDKs through the aggregating AggAdManager, turns them into news
 * list items, and handles their display, click reporting, resume and teardown. startAdRequests
 * starts one request per configured ad source and remembers its ads id. getNewsAdBean later pulls
 * a loaded ad back out by the same key (config name plus place id) and builds a NewsMixedBean from
 * it, or a placeholder item when nothing is cached. When a list row is bound, reportAdDisplay
 * wires the SDK view and event callbacks and sends exposure statistics, and handlePlatformAd
 * handles clicks. Bound GDT unified ads are kept per category so they can be resumed, and
 * onDestroy releases cached ads and clears the tracked ids; all of this state lives in the single
 * eager instance.
 */
package com.seldeno.next.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.adlibrary.AdConfig;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.BaiduAdRequest;
import com.seldeno.adlibrary.ClickedArticle;
import com.seldeno.adlibrary.GdtUnifiedAdRequest;
import com.seldeno.adlibrary.NativeExpressAdRequest;
import com.seldeno.adlibrary.ToutiaoFeedAdRequest;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.adlibrary.load.AdRequestListener;
import com.seldeno.next.R;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.bean.AdSourceBean;
import com.seldeno.next.bean.NewsMixedListBean.NewsMixedBean;
import com.seldeno.next.bean.WrapAdBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.constant.AppConstants;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.util.AppStatisticsUtil;
import com.seldeno.next.util.AppUtil;
import com.seldeno.next.util.NewsReportUtil;
import com.seldeno.next.util.UmengEventUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdManager {
    /**
     * Created when the class is initialised, so getInstance never returns null and every caller
     * shares the same adsIdList and wrapAds.
     */
    private static AdManager sInstance = new AdManager();
    /**
     * Ads ids of the requests started by startAdRequests, kept without duplicates there; onDestroy
     * hands them, plus the backup ids, to AggAdManager and then clears the list.
     */
    private List<String> adsIdList = new ArrayList<>();
    /**
     * Ads bound to list rows, each tagged with the category passed as localName in
     * reportAdDisplay; created lazily by addWrapAd and emptied by destroyWrapAds.
     */
    private List<WrapAdBean> wrapAds;
    public static AdManager getInstance() {
        return sInstance;
    }
    private AdManager() {
    }
    /**
     * Starts one aggregated request per ad source of every place in the config; a null config does
     * nothing. The source type picks the request class and the first buildAdConfig argument: 1
     * gives GdtUnifiedAdRequest with 2, 6 gives ToutiaoFeedAdRequest with 10, 2 gives
     * BaiduAdRequest with 4, and 5 gives NativeExpressAdRequest with 26. Any other type, including
     * 0 and 3, which getNewsAdBean serves from plain lists, starts nothing. The sixth argument,
     * config name plus place id, is the same key getNewsAdBean passes to AggAdManager.getAd, so
     * the two must stay in step.
     */
    public void startAdRequests(AdConfigBean adConfigBean) {
        if (adConfigBean != null) {
            for (AdConfigBean.AdPlaceInfo info : adConfigBean.getList()) {
                for (AdSourceBean sourceBean : info.getList()) {
                    switch (sourceBean.getType()) {
                        case 1:
                            AdParam gdtParam = AdParam.buildAdConfig(2,
                                    2, info.getIndex(), sourceBean
                                            .getAppID(), sourceBean.getPlaceID(), adConfigBean.getName() +
                                            sourceBean.getPlaceID(), sourceBean.getRequestCount());
                            GdtUnifiedAdRequest gdtRequest = new GdtUnifiedAdRequest(gdtParam);
                            gdtRequest.setRequestListener(requestListener);
                            AggAdManager.get().requestAd(gdtRequest);
                            // The same place can be requested again on later runs; the contains
                            // check keeps one copy of each ads id so onDestroy names it once.
                            if (!adsIdList.contains(gdtParam.getAdsId())) {
                                adsIdList.add(gdtParam.getAdsId());
                            }
                            LogUtils.i("AggAd", "startAdRequests gdt--" + sourceBean.getPlaceID());
                            break;
                        case 6:
                            AdParam toutiaoParam = AdParam.buildAdConfig(10,
                                    2, info.getIndex(), sourceBean
                                            .getAppID(), sourceBean.getPlaceID(), adConfigBean.getName() +
                                            sourceBean.getPlaceID(), sourceBean.getRequestCount());
                            ToutiaoFeedAdRequest toutiaaoRequest = new ToutiaoFeedAdRequest(toutiaoParam);
                            toutiaaoRequest.setRequestListener(requestListener);
                            AggAdManager.get().requestAd(toutiaaoRequest);
                            if (!adsIdList.contains(toutiaoParam.getAdsId())){
                                adsIdList.add(toutiaoParam.getAdsId());
                            }
                            LogUtils.i("AggAd","startAdRequests ---toutiao"+sourceBean.getPlaceID());
                            break;
                        case 2:
                            AdParam baiduParam = AdParam.buildAdConfig(4,
                                    2, info.getIndex(), sourceBean
                                            .getAppID(), sourceBean.getPlaceID(), adConfigBean.getName() +
                                            sourceBean.getPlaceID(), sourceBean.getRequestCount());
                            BaiduAdRequest baiduRequest = new BaiduAdRequest(baiduParam);
                            baiduRequest.setRequestListener(requestListener);
                            AggAdManager.get().requestAd(baiduRequest);
                            if (!adsIdList.contains(baiduParam.getAdsId())){
                                adsIdList.add(baiduParam.getAdsId());
                            }
                            LogUtils.i("AggAd","startAdRequests ---baidu"+sourceBean.getPlaceID());
                            break;
                        case 5:
                            AdParam gdtExpressParam = AdParam.buildAdConfig(26,
                                    2, info.getIndex(), sourceBean
                                            .getAppID(), sourceBean.getPlaceID(), adConfigBean.getName() +
                                            sourceBean.getPlaceID(), sourceBean.getRequestCount());
                            NativeExpressAdRequest gdtExpressAdRequest = new NativeExpressAdRequest(gdtExpressParam);
                            gdtExpressAdRequest.setRequestListener(requestListener);
                            AggAdManager.get().requestAd(gdtExpressAdRequest);
                            if (!adsIdList.contains(gdtExpressParam.getAdsId())){
                                adsIdList.add(gdtExpressParam.getAdsId());
                            }
                            LogUtils.i("AggAd","startAdRequests  gdt express---"+sourceBean.getPlaceID());
                            break;
                    }
                }
            }
        }
    }
    /**
     * Looks up the place for a list slot, preferring the independent config: only when that config
     * yields no open, reached place is the main config tried. Returns null when neither config
     * allows an ad at this stub and raw index.
     */
    public AdConfigBean.AdPlaceInfo isEnableToInsertAd(AdConfigBean adConfigBean, AdConfigBean adConfigBeanForIndepentdent, int stub, int rawIndex) {
        AdConfigBean.AdPlaceInfo configForIndepentdent = findAdPlaceInfo(adConfigBeanForIndepentdent, stub, rawIndex);
        if (configForIndepentdent != null) {
            return configForIndepentdent;
        } else {
            return findAdPlaceInfo(adConfigBean, stub, rawIndex);
        }
    }
    /**
     * Only the first entry whose stub matches is examined. If it is closed or not yet reached, the
     * method returns null at once without looking at later entries with the same stub. A null
     * config or list also gives null.
     */
    private AdConfigBean.AdPlaceInfo findAdPlaceInfo(AdConfigBean adConfigBean, int stub, int rawIndex) {
        if (adConfigBean != null && adConfigBean.getList() != null) {
            for (AdConfigBean.AdPlaceInfo info : adConfigBean.getList()) {
                if (info.getStub() != stub) continue;
                // The index is 1-based while rawIndex is 0-based, hence the +1. With index 3,
                // rawIndex 1 gives 2 >= 3, which fails, and rawIndex 2 gives 3 >= 3, which passes.
                // An index of 0 or less never matches, so it turns the place off.
                if (info.getIsClosed() == 0 && rawIndex + 1 >= info.getIndex() && info.getIndex() > 0) {
                    // The returned info is the object held in the config itself, so the name set
                    // here stays on it for later callers.
                    info.setName(adConfigBean.getName());
                    return info;
                } else {
                    return null;
                }
            }
        }
        return null;
    }
    /**
     * One listener is shared by every request started in startAdRequests. It only logs and sends
     * statistics events keyed on param.getSource(), and never changes the ads or this class's
     * state. As an instance field it is already set when the constructor finishes, before any
     * request can use it.
     */
    private AdRequestListener requestListener = new AdRequestListener() {
        @Override
        public void request(AdParam param) {
            LogUtils.i("AggAd", "request:  " + param.getSource());
            // Source 4 counts under the baidu events, 2 and 26 together under the gdt events, and
            // 10 under the featured toutiao-style event; any other source is only logged.
            switch (param.getSource()) {
                case 4:
                    UmengEventUtil.onEvent("hotnews_ad_baidu_request", true);
                    // The extra no-network event separates requests made while offline from
                    // ordinary ones; the request event itself has already been sent in either
                    // case.
                    if (!NetWorkUtils.hasNetwork(AppUtil.getContext())) {
                        UmengEventUtil.onEvent("hotnews_ad_baidu_request_for_nonet");
                    }
                    break;
                case 26:
                case 2:
                    UmengEventUtil.onEvent("hotnews_ad_gdt_request", true);
                    if (!NetWorkUtils.hasNetwork(AppUtil.getContext())) {
                        UmengEventUtil.onEvent("hotnews_ad_gdt_request_for_nonet");
                    }
                    // Only the gdt branch also sends an app statistics counter; the other sources
                    // use the analytics events alone.
                    AppStatisticsUtil.appStatistics(2,"jrrd_ggtj_sy_guangdiantong");
                    break;
                case 10:
                    UmengEventUtil.onEvent("hotnews_ad_jrrd_featuredfirstttad_request");
                    break;
            }
        }
        @Override
        public void success(AdParam param, int num) {
            LogUtils.i("AggAd", "success:  " + param.getSource()+"--"+num);
            switch (param.getSource()) {
                case 4:
                    NewsReportUtil.adRequestShowClickReport(0, 1, num, "", "baidu", "", "");
                    if (num > 0) {
                        UmengEventUtil.onEvent("hotnews_ad_baidu_request_success", true);
                        UmengEventUtil.onEvent("hotnews_ad_baidu_request_success_normal", true);
                        for (int i = 0; i < num; i++) {
                            UmengEventUtil.onEvent("hotnews_ad_baidu_request_number", true);
                        }
                    } else {
                        UmengEventUtil.onEvent("hotnews_ad_baidu_request_success_no_ad", true);
                        UmengEventUtil.onEvent("hotnews_ad_baidu_request_success_no_ad_normal", true);
                    }
                    break;
                case 26:
                case 2:
                    // Unlike the baidu branch, the gdt report always passes 0 as the count; the
                    // per-ad count goes only to the repeated number event.
                    NewsReportUtil.adRequestShowClickReport(0, 1, 0, "", "gdt", "", "");
                    if (num > 0) {
                        UmengEventUtil.onEvent("hotnews_ad_gdt_request_success", true);
                        for (int i = 0; i < num; i++) {
                            UmengEventUtil.onEvent("hotnews_ad_gdt_request_number", true);
                        }
                        // Each gdt outcome uses its own statistics key: ads returned here, no ads
                        // in the else branch, and failure in fail.
                        AppStatisticsUtil.appStatistics(2,"jrrd_ggtj_sy_guangdiantongchenggong");
                    } else {
                        UmengEventUtil.onEvent("hotnews_ad_gdt_request_success_no_ad", true);
                        AppStatisticsUtil.appStatistics(2,"jrrd_ggtj_sy_guangdiantongbuhuidiao");
                    }
                    break;
                case 10:
                    UmengEventUtil.onEvent("hotnews_ad_jrrd_featuredfirstttad_callbacksucces");
                    if (num > 0) {
                        for (int i = 0; i < num; i++) {
                            UmengEventUtil.onEvent("hotnews_ad_jrrd_featuredfirstttad_request_strip", true);
                        }
                    }
                    break;
            }
        }
        @Override
        public void fail(AdParam param, String errorMessage) {
            LogUtils.i("AggAd", "fail:  " + param.getSource());
            switch (param.getSource()) {
                case 4:
                    UmengEventUtil.onEvent("hotnews_ad_baidu_request_fail", true);
                    UmengEventUtil.onEvent("hotnews_ad_baidu_request_fail_normal", true);
                    NewsReportUtil.adRequestShowClickReport(0, 1, 0, "", "baidu", "", "");
                    break;
                case 26:
                case 2:
                    UmengEventUtil.onEvent("hotnews_ad_gdt_request_fail", true);
                    AppStatisticsUtil.appStatistics(2,"jrrd_ggtj_sy_guangdiantongshibai");
                    break;
            }
        }
    };
    /**
     * Produces the list item for one ad source slot by source type. Type 0 takes the next item
     * from netResultLists and 3 takes the next from plasceadDateListTemp. Types 6, 1, 5 and 2 take
     * a loaded ad from AggAdManager under the key config name plus place id. Taking from a list
     * removes the item, so each one is handed out once. Returns null when the needed list is null
     * or empty, or when the type is unknown.
     */
    public NewsMixedBean getNewsAdBean(String adConfigName, AdSourceBean adSourceBean, List<NewsMixedBean> netResultLists, List<NewsMixedBean> plasceadDateListTemp, boolean isHasVideo, boolean isOne) {
        switch (adSourceBean.getType()) {
            case 0:
                if (netResultLists != null && netResultLists.size() > 0) {
                    NewsMixedBean newsMixedResultList = netResultLists.get(0);
                    netResultLists.remove(0);
                    return newsMixedResultList;
                }
                break;
            case 6:
            case 1:
            case 5:
            case 2:
                // The first argument 2 is the same value used as the second buildAdConfig argument
                // for every request in startAdRequests; isOne is passed straight through.
                AggAd ad = AggAdManager.get().getAd(2, adConfigName + adSourceBean.getPlaceID(), isOne);
                if (ad == null) {
                    LogUtils.i("AggAd", "Placeholder getNewsAdBean：  未获取到------");
                    // When no ad is cached yet, a placeholder item is returned whose nid is this
                    // same key.
                    return getPlaceHolderNewsBean(adConfigName, adSourceBean, isHasVideo);
                } else {
                    // The builder is chosen by the runtime class of the wrapped SDK object, not by
                    // the source type. Because instanceof is false for null, the builders' null
                    // branches are never reached from here, and the null checks below only guard
                    // those branches.
                    if (ad.getOriginAd() instanceof NativeResponse) {
                        NewsMixedBean newsMixedBean = buildBaiduBean(ad, isHasVideo);
                        if(newsMixedBean!=null){
                            // Each built item carries the config name and source it was fetched
                            // for, as the placeholder item does.
                            newsMixedBean.setAdConfigName(adConfigName);
                            newsMixedBean.setAdSourceBean(adSourceBean);
                        }
                        return newsMixedBean;
                    }
                    if (ad.getOriginAd() instanceof NativeUnifiedADData) {
                        NewsMixedBean newsMixedBean = buildGdtBean(ad, isHasVideo);
                        if(newsMixedBean!=null){
                            newsMixedBean.setAdConfigName(adConfigName);
                            newsMixedBean.setAdSourceBean(adSourceBean);
                        }
                        return newsMixedBean;
                    }
                    if (ad.getOriginAd() instanceof NativeExpressADView) {
                        NewsMixedBean newsMixedBean = buildGdtExpressBean(ad, isHasVideo);
                        if(newsMixedBean!=null){
                            newsMixedBean.setAdConfigName(adConfigName);
                            newsMixedBean.setAdSourceBean(adSourceBean);
                        }
                        return newsMixedBean;
                    }
                    if (ad.getOriginAd() instanceof TTFeedAd) {
                        NewsMixedBean newsMixedBean = buildToutiaoBean(ad, isHasVideo);
                        if(newsMixedBean!=null){
                            newsMixedBean.setAdConfigName(adConfigName);
                            newsMixedBean.setAdSourceBean(adSourceBean);
                        }
                        return newsMixedBean;
                    }
                    if (ad.getOriginAd() instanceof TTNativeExpressAd) {
                        NewsMixedBean newsMixedBean = buildToutiaoExpressBean(ad, isHasVideo);
                        if(newsMixedBean!=null){
                            newsMixedBean.setAdConfigName(adConfigName);
                            newsMixedBean.setAdSourceBean(adSourceBean);
                        }
                        return newsMixedBean;
                    }
                }
                // an ad of an unhandled kind falls through to the placeholder list
            case 3:
                // Reached both for type 3 and, by fall-through, for a cached ad whose class
                // matches none of the five checks; in the latter case that ad is not turned into
                // an item.
                if (plasceadDateListTemp != null && plasceadDateListTemp.size() > 0) {
                    NewsMixedBean newsMixedPlaceholderList = plasceadDateListTemp.get(0);
                    plasceadDateListTemp.remove(0);
                    return newsMixedPlaceholderList;
                }
                break;
            default:
                break;
        }
        return null;
    }
    /**
     * Builds a "baidu" item from a Baidu NativeResponse. The title falls back to the description
     * when empty and the source falls back to the title, so an ad with only a title shows it in
     * both places. With AdConfig.showTitleSuffix set, the title is then replaced by
     * aggAd.getTitleSuffix().
     */
    private NewsMixedBean buildBaiduBean(AggAd aggAd, boolean isHasVideo) {
        NativeResponse baiduNativeResponse = (NativeResponse) aggAd.getOriginAd();
        if (baiduNativeResponse != null) {
            NewsMixedBean baiduAdBean = new NewsMixedBean();
            baiduAdBean.setmNativeAd(baiduNativeResponse);
            baiduAdBean.setAdvert(true);
            baiduAdBean.setType("baidu");
            if (TextUtils.isEmpty(baiduNativeResponse.getTitle())) {
                baiduAdBean.setTitle(baiduNativeResponse.getDesc());
            } else {
                baiduAdBean.setTitle(baiduNativeResponse.getTitle());
            }
            if (TextUtils.isEmpty(baiduNativeResponse.getDesc())) {
                baiduAdBean.setSource(baiduNativeResponse.getTitle());
            } else {
                baiduAdBean.setSource(baiduNativeResponse.getDesc());
            }
            baiduAdBean.setDescription(baiduNativeResponse.getDesc());
            // isHasVideo only ever clears the flag: when true, hasVideo is set false; when false,
            // the bean's default is left as it is. The other builders and the placeholder item do
            // the same.
            if (isHasVideo) {
                baiduAdBean.setHasVideo(false);
            }
            baiduAdBean.setAggAd(aggAd);
            if (AdConfig.showTitleSuffix) {
                baiduAdBean.setTitle(aggAd.getTitleSuffix());
            }
            // The image layout follows what the response supplies. Three or more multi-pic urls
            // give type 2 with the first three, and one or two give type 3 with the first.
            // Otherwise a single image url gives type 1, the only case that also sets the logo
            // url; an icon gives type 3; and nothing gives type 4. For example, two multi-pic urls
            // give type 3 with the first url.
            if (baiduNativeResponse.getMultiPicUrls() != null && baiduNativeResponse.getMultiPicUrls().size() > 0) {
                if (baiduNativeResponse.getMultiPicUrls().size() >= 3) {
                    baiduAdBean.setImageType(2);
                    baiduAdBean.setImgRes(new String[]{baiduNativeResponse.getMultiPicUrls().get(0),
                            baiduNativeResponse.getMultiPicUrls().get(1),
                            baiduNativeResponse.getMultiPicUrls().get(2)});
                } else {
                    baiduAdBean.setImageType(3);
                    baiduAdBean.setImageUrl(baiduNativeResponse.getMultiPicUrls().get(0));
                }
            } else if (!TextUtils.isEmpty(baiduNativeResponse.getImageUrl())) {
                baiduAdBean.setAdLogoUrl(baiduNativeResponse.getBaiduLogoUrl());
                baiduAdBean.setImageUrl(baiduNativeResponse.getImageUrl());
                baiduAdBean.setImageType(1);
            } else {
                if (!TextUtils.isEmpty(baiduNativeResponse.getIconUrl())) {
                    baiduAdBean.setImageType(3);
                    baiduAdBean.setImageUrl(baiduNativeResponse.getIconUrl());
                } else {
                    baiduAdBean.setImageType(4);
                }
            }
            return baiduAdBean;
        }
        return null;
    }
    /**
     * Builds a "gdt" item from a NativeUnifiedADData. Title and source are taken crosswise: the
     * title shows the ad's description and the source shows the ad's title, unless showTitleSuffix
     * replaces the title.
     */
    private NewsMixedBean buildGdtBean(AggAd aggAd, boolean isHasVideo) {
        NativeUnifiedADData gdtNativeAd = (NativeUnifiedADData) aggAd.getOriginAd();
        if (gdtNativeAd != null) {
            NewsMixedBean gdtNativeBean = new NewsMixedBean();
            gdtNativeBean.setmNativeAd(gdtNativeAd);
            gdtNativeBean.setAdvert(true);
            gdtNativeBean.setType("gdt");
            gdtNativeBean.setTitle(gdtNativeAd.getDesc());
            gdtNativeBean.setSource(gdtNativeAd.getTitle());
            gdtNativeBean.setDescription(gdtNativeAd.getDesc());
            gdtNativeBean.setAggAd(aggAd);
            if (isHasVideo) {
                gdtNativeBean.setHasVideo(false);
            }
            if (AdConfig.showTitleSuffix) {
                gdtNativeBean.setTitle(aggAd.getTitleSuffix());
            }
            // Prefers the main image (type 1), then the icon (type 3); with neither, the type is 4
            // and no url is set.
            if (!TextUtils.isEmpty(gdtNativeAd.getImgUrl())) {
                gdtNativeBean.setImageType(1);
                gdtNativeBean.setImageUrl(gdtNativeAd.getImgUrl());
            } else if (!TextUtils.isEmpty(gdtNativeAd.getIconUrl())) {
                gdtNativeBean.setImageType(3);
                gdtNativeBean.setImageUrl(gdtNativeAd.getIconUrl());
            } else {
                gdtNativeBean.setImageType(4);
            }
            return gdtNativeBean;
        }
        return null;
    }
    /**
     * Only the wrapper's text is copied, with title and source crosswise. The image type is fixed
     * at 5 with no image url, and showTitleSuffix is not applied.
     */
    private NewsMixedBean buildGdtExpressBean(AggAd aggAd, boolean isHasVideo) {
        NativeExpressADView nativeExpressADView = (NativeExpressADView) aggAd.getOriginAd();
        if (nativeExpressADView != null) {
            NewsMixedBean gdtExpressBean = new NewsMixedBean();
            gdtExpressBean.setmNativeAd(nativeExpressADView);
            gdtExpressBean.setAdvert(true);
            gdtExpressBean.setType("gdt_express");
            gdtExpressBean.setTitle(aggAd.getDescription());
            gdtExpressBean.setSource(aggAd.getTitle());
            gdtExpressBean.setDescription(aggAd.getDescription());
            gdtExpressBean.setAggAd(aggAd);
            if (isHasVideo) {
                gdtExpressBean.setHasVideo(false);
            }
            gdtExpressBean.setImageType(5);
            return gdtExpressBean;
        }
        return null;
    }
    /**
     * Builds a "toutiao" item from a TTFeedAd. Title and source are not swapped here: the title
     * comes from the wrapper's title and the source from its description, while the description
     * field is set to the title.
     */
    private NewsMixedBean buildToutiaoBean(AggAd aggAd, boolean isHasVideo) {
        TTFeedAd toutiaoAd = (TTFeedAd) aggAd.getOriginAd();
        if (toutiaoAd != null) {
            NewsMixedBean toutiaoAdBean = new NewsMixedBean();
            toutiaoAdBean.setmNativeAd(toutiaoAd);
            toutiaoAdBean.setAdvert(true);
            toutiaoAdBean.setType("toutiao");
            toutiaoAdBean.setTitle(aggAd.getTitle());
            toutiaoAdBean.setSource(aggAd.getDescription());
            toutiaoAdBean.setDescription(aggAd.getTitle());
            toutiaoAdBean.setAggAd(aggAd);
            if (isHasVideo) {
                toutiaoAdBean.setHasVideo(false);
            }
            if (AdConfig.showTitleSuffix) {
                toutiaoAdBean.setTitle(aggAd.getTitleSuffix());
            }
            // The image layout follows the SDK's image mode: small image gives type 3, large gives
            // 1, group gives 2, video gives 6, and any other mode gives 4. In the single-image
            // modes the url is set only when the first image exists and is valid, so the type can
            // be set without a url.
            int imageMode = toutiaoAd.getImageMode();
            if (imageMode == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                toutiaoAdBean.setImageType(3);
                if (toutiaoAd.getImageList() != null && !toutiaoAd.getImageList().isEmpty()) {
                    TTImage image = toutiaoAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        toutiaoAdBean.setImageUrl(image.getImageUrl());
                    }
                }
            } else if (imageMode == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                toutiaoAdBean.setImageType(1);
                if (toutiaoAd.getImageList() != null && !toutiaoAd.getImageList().isEmpty()) {
                    TTImage image = toutiaoAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        toutiaoAdBean.setImageUrl(image.getImageUrl());
                    }
                }
            } else if (imageMode == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                toutiaoAdBean.setImageType(2);
                // Group mode needs at least three images before any url is stored; with fewer,
                // imgRes is left unset. Null or invalid images among the first three are skipped,
                // so imgRes can hold fewer than three urls; one invalid image leaves two.
                if (toutiaoAd.getImageList() != null && toutiaoAd.getImageList().size() >= 3) {
                    List<String> imgList = new ArrayList<>();
                    TTImage image1 = toutiaoAd.getImageList().get(0);
                    TTImage image2 = toutiaoAd.getImageList().get(1);
                    TTImage image3 = toutiaoAd.getImageList().get(2);
                    if (image1 != null && image1.isValid()) {
                        imgList.add(image1.getImageUrl());
                    }
                    if (image2 != null && image2.isValid()) {
                        imgList.add(image2.getImageUrl());
                    }
                    if (image3 != null && image3.isValid()) {
                        imgList.add(image3.getImageUrl());
                    }
                    toutiaoAdBean.setImgRes(imgList.toArray(new String[0]));
                }
            } else if (imageMode == TTAdConstant.IMAGE_MODE_VIDEO) {
                toutiaoAdBean.setImageType(6);
                if (toutiaoAd.getImageList() != null && !toutiaoAd.getImageList().isEmpty()) {
                    TTImage image = toutiaoAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        toutiaoAdBean.setImageUrl(image.getImageUrl());
                    }
                }
            } else {
                toutiaoAdBean.setImageType(4);
            }
            return toutiaoAdBean;
        }
        return null;
    }
    /**
     * Same shape as the GDT express item: wrapper text with title and source crosswise, fixed type
     * 5, and type "toutiao_express".
     */
    private NewsMixedBean buildToutiaoExpressBean(AggAd aggAd, boolean isHasVideo) {
        TTNativeExpressAd toutiaoExpressAd = (TTNativeExpressAd) aggAd.getOriginAd();
        if (toutiaoExpressAd != null) {
            NewsMixedBean toutiaoExpressAdBean = new NewsMixedBean();
            toutiaoExpressAdBean.setmNativeAd(toutiaoExpressAd);
            toutiaoExpressAdBean.setAdvert(true);
            toutiaoExpressAdBean.setType("toutiao_express");
            toutiaoExpressAdBean.setTitle(aggAd.getDescription());
            toutiaoExpressAdBean.setSource(aggAd.getTitle());
            toutiaoExpressAdBean.setDescription(aggAd.getDescription());
            toutiaoExpressAdBean.setAggAd(aggAd);
            if (isHasVideo) {
                toutiaoExpressAdBean.setHasVideo(false);
            }
            toutiaoExpressAdBean.setImageType(5);
            return toutiaoExpressAdBean;
        }
        return null;
    }
    /**
     * Builds the item returned when no ad is cached. Its nid is config name plus place id, the
     * same key used to request and fetch the ad. It is flagged as a placeholder, and not as an
     * advert.
     */
    public NewsMixedBean getPlaceHolderNewsBean(String adConfigName, AdSourceBean adSourceBean, boolean isHasVideo) {
        NewsMixedBean newsMixedPlaceholderBean = new NewsMixedBean();
        newsMixedPlaceholderBean.setPlaceholder(true);
        newsMixedPlaceholderBean.setTitle("占位---");
        newsMixedPlaceholderBean.setSource("占位---");
        newsMixedPlaceholderBean.setDescription("占位---");
        newsMixedPlaceholderBean.setNid(adConfigName + adSourceBean.getPlaceID());
        newsMixedPlaceholderBean.setAdConfigName(adConfigName);
        newsMixedPlaceholderBean.setAdSourceBean(adSourceBean);
        if (isHasVideo) {
            newsMixedPlaceholderBean.setHasVideo(false);
        }
        return newsMixedPlaceholderBean;
    }
    /**
     * Finds the place with stub 1. The main config is searched first, and its first stub-1 entry
     * decides: if open it is returned, and if closed the method returns null without consulting
     * the independent config. Only when the main config has no stub-1 entry, or is null, is the
     * independent config searched the same way. This is the reverse of the order
     * isEnableToInsertAd uses.
     */
    public AdConfigBean.AdPlaceInfo getAdsourceConfigForIndepentdent(AdConfigBean adConfigBean, AdConfigBean adConfigBeanForIndepentdent) {
        AdConfigBean.AdPlaceInfo adConfigPlaceInfo = null;
        if (adConfigBean != null && adConfigBean.getList() != null) {
            for (AdConfigBean.AdPlaceInfo info : adConfigBean.getList()) {
                if (info.getStub() != 1) continue;
                adConfigPlaceInfo = info;
                if (adConfigPlaceInfo.getIsClosed() == 0) {
                    return adConfigPlaceInfo;
                } else {
                    return null;
                }
            }
        }
        if (adConfigPlaceInfo == null && adConfigBeanForIndepentdent != null && adConfigBeanForIndepentdent.getList() != null) {
            for (AdConfigBean.AdPlaceInfo info : adConfigBeanForIndepentdent.getList()) {
                if (info.getStub() != 1) continue;
                adConfigPlaceInfo = info;
                if (adConfigPlaceInfo.getIsClosed() == 0) {
                    return adConfigPlaceInfo;
                } else {
                    return null;
                }
            }
        }
        // Every assignment above is followed by a return, so reaching this line means neither
        // config has a stub-1 entry, and the value is null.
        return adConfigPlaceInfo;
    }
    /**
     * Hooks a bound list row up to its ad and reports display. Returns true when this call bound
     * an SDK ad or sent a report, and false otherwise. The type string set by the builders chooses
     * the branch. "baidu" registers the view and then reports through the shared block below,
     * while "gdt" and "toutiao" register listeners and return true at once. "gdt_express" and
     * "toutiao_express" match no branch; with a native ad present and platform still -1, they
     * return false. Items without an SDK ad are reported once through the last block.
     */
    public static boolean reportAdDisplay(final ViewHolderHelper holder, final NewsMixedBean bean, final String adPlaceId, final String localName) {
        if (bean.isAdvert()) {
            String adsId = null;
            String title = "";
            String desc = "";
            String packageName = "";
            int platform = -1;
            if (bean.getmNativeAd() != null) {
                if ("baidu".equals(bean.getType())) {
                    final NativeResponse nativeResponse = (NativeResponse) bean.getmNativeAd();
                    adsId = bean.getAdsId();
                    title = AdUtils.getReportTitle(bean.getAggAd());
                    desc = AdUtils.getReportDesc(bean.getAggAd());
                    packageName = nativeResponse.getAppPackage();
                    platform = 4;
                    UmengEventUtil.onEvent(AppUtil.getContext(), "hotnews_ad_baidu_list_display_success");
                    // The counter grows on every bind of a baidu row, not once per ad, so
                    // rebinding the same row counts again.
                    AppConstants.videoLoadCount++;
                    LogUtils.logi("hotnews" + "----" + "展示的条数：  " + AppConstants.videoLoadCount);
                    LogUtils.logd("ADInfo" + " --> " + "百度展现上报" + "-->" + "holder.getView(R.id.layout_root):" + String.valueOf(holder.getView(R.id.layout_root)));
                    // Baidu exposure reaches AggAdManager only when the SDK fires onADExposed;
                    // this row's statistics report is sent once below, guarded by hasReport.
                    nativeResponse.registerViewForInteraction(holder.getView(R.id.layout_root), new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onADExposed() {
                            AggAdManager.get().onAdShow(bean.getAggAd());
                        }
                        @Override
                        public void onAdClick() {
                            LogUtils.d("AggAd", "baidu onAdClick: " + nativeResponse.getTitle());
                        }
                        @Override
                        public void onAdUnionClick() {
                            LogUtils.d("AggAd", "baidu onAdUnionClick: " + nativeResponse.getTitle());
                        }
                        @Override
                        public void onADStatusChanged() {
                            // app状态更新回调
                        }
                    });
                } else if ("gdt".equals(bean.getType())) {
                    final NativeUnifiedADData data = (NativeUnifiedADData) bean.getmNativeAd();
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(holder.getView(R.id.layout_root));
                    // The whole row root is registered as clickable inside the GDT container view.
                    data.bindAdToView(holder.getContext(), (NativeAdContainer) holder.getView(R.id.gdt_ad_container), null, clickableViews);
                    // Unlike the Baidu and Toutiao branches, AggAdManager.onAdShow is called here
                    // at bind time, before the SDK's exposure callback.
                    AggAdManager.get().onAdShow(bean.getAggAd());
                    // addToAdList stops an item from being tracked twice when its row is rebound.
                    // The tracked data is what onResumeWrapAd resumes and destroyWrapAds destroys
                    // for this category.
                    if (!bean.isAddToAdList()) {
                        AdManager.getInstance().addWrapAd(localName, data);
                        bean.setAddToAdList(true);
                    }
                    // Ads whose wrapper is flagged as in transit are resumed right after binding.
                    if (bean.getAggAd() != null && bean.getAggAd().isIntoTransit()) {
                        data.resume();
                    }
                    // Exposure statistics go out once per item through hasReport, while clicks are
                    // reported every time. The fifth report argument is 0 on the exposure path and
                    // 1 on the click path, and the platform value is 2 in both.
                    data.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            LogUtils.i("AggAd", "onADExposed: " + data.getTitle());
                            if (!bean.isHasReport()) {
                                bean.setHasReport(true);
                                NewsReportUtil.reportAdvertStatistics(1000029, adPlaceId, 2, bean.getAdsId(), 0, AdUtils.getReportTitle(bean.getAggAd()), AdUtils.getReportDesc(bean.getAggAd()), AdUtils.getGdtAppName(data));
                            }
                            UmengEventUtil.onEvent(AppUtil.getContext(), "hotnews_ad_gdt_list_display_success");
                        }
                        @Override
                        public void onADClicked() {
                            LogUtils.i("AggAd", "onADClicked: " + data.getTitle());
                            AggAdManager.get().onAdClick(bean.getAggAd());
                            NewsReportUtil.reportAdvertStatistics(1000029, adPlaceId, 2, bean.getAdsId(), 1, AdUtils.getReportTitle(bean.getAggAd()), AdUtils.getReportDesc(bean.getAggAd()), AdUtils.getGdtAppName(data));
                            UmengEventUtil.onEvent(AppUtil.getContext(), "hotnews_ad_jrrd_featuredfirstttad_click_strip");
                        }
                        @Override
                        public void onADError(AdError error) {
                            LogUtils.e("AggAd", "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                        }
                        @Override
                        public void onADStatusChanged() {
                            // app状态更新回调
                        }
                    });
                    // pattern type 2 is a video ad
                    if (data.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        // The media view is shown before the video loads. onVideoLoaded swaps the
                        // logos and hides the blurred background, and both completion and error
                        // restore the picture layout.
                        holder.setVisible(R.id.gdt_media_view, true);
                        data.bindMediaView((MediaView) holder.getView(R.id.gdt_media_view), AdUtils.getVideoOption(), new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {
                                LogUtils.e("AggAd", "onVideoInit: ");
                            }
                            @Override
                            public void onVideoLoading() {
                                LogUtils.e("AggAd", "onVideoLoading: ");
                            }
                            @Override
                            public void onVideoReady() {
                                LogUtils.e("AggAd", "onVideoReady: ");
                            }
                            @Override
                            public void onVideoLoaded(int videoDuration) {
                                LogUtils.e("AggAd", "onVideoLoaded: ");
                                holder.setVisible(R.id.gdt_media_view, true);
                                holder.setVisible(R.id.video_ad_logo_img, true);
                                holder.setVisible(R.id.ad_logo_img, false);
                                holder.setImageDrawable(R.id.video_ad_logo_img,
                                        holder.getContext().getResources().getDrawable(R.drawable.gdt_logo));
                                holder.setInvisible(R.id.ad_photo_blur_bg);
                            }
                            @Override
                            public void onVideoStart() {
                                LogUtils.e("AggAd", "onVideoStart: ");
                            }
                            @Override
                            public void onVideoPause() {
                                LogUtils.e("AggAd", "onVideoPause: ");
                            }
                            @Override
                            public void onVideoResume() {
                                LogUtils.e("AggAd", "onVideoResume: ");
                            }
                            @Override
                            public void onVideoCompleted() {
                                LogUtils.e("AggAd", "onVideoCompleted: ");
                                holder.setInvisible(R.id.gdt_media_view);
                                holder.setVisible(R.id.ad_photo_blur_bg, true);
                                holder.setVisible(R.id.video_ad_logo_img, false);
                                holder.setVisible(R.id.ad_logo_img, true);
                            }
                            @Override
                            public void onVideoError(AdError adError) {
                                LogUtils.e("AggAd", "onVideoError: ");
                                holder.setInvisible(R.id.gdt_media_view);
                                holder.setVisible(R.id.ad_photo_blur_bg, true);
                                holder.setVisible(R.id.video_ad_logo_img, false);
                                holder.setVisible(R.id.ad_logo_img, true);
                            }
                            @Override
                            public void onVideoClicked() {
                            }
                            @Override
                            public void onVideoStop() {
                            }
                        });
                    } else {
                        // Non-video GDT ads show the blurred background layer instead.
                        holder.setVisible(R.id.ad_photo_blur_bg, true);
                    }
                    return true;
                } else if ("toutiao".equals(bean.getType())) {
                    final TTFeedAd ad = (TTFeedAd) bean.getmNativeAd();
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(holder.getView(R.id.layout_root));
                    List<View> creativeViews = new ArrayList<>();
                    creativeViews.add(holder.getView(R.id.layout_root));
                    // The row root serves as container, clickable view and creative view at once,
                    // so a tap on it can come back through either click callback. Both callbacks
                    // report a click with platform 11 and action 1.
                    ad.registerViewForInteraction((ViewGroup) holder.getView(R.id.layout_root), clickableViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd callbackAd) {
                            if (callbackAd != null) {
                                LogUtils.i("devuser", callbackAd.getTitle() + "被点击");
                                AggAdManager.get().onAdClick(bean.getAggAd());
                                NewsReportUtil.reportAdvertStatistics(1000029, adPlaceId, 11, bean.getAdsId(), 1, AdUtils.getReportTitle(bean.getAggAd()), AdUtils.getReportDesc(bean.getAggAd()), AdUtils.getToutiaoAppName(ad));
                                UmengEventUtil.onEvent(AppUtil.getContext(), "hotnews_ad_jrrd_featuredfirstttad_click_strip");
                            }
                        }
                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd callbackAd) {
                            if (callbackAd != null) {
                                LogUtils.i("devuser", callbackAd.getTitle() + "被创意按钮被点击");
                                AggAdManager.get().onAdClick(bean.getAggAd());
                                NewsReportUtil.reportAdvertStatistics(1000029, adPlaceId, 11, bean.getAdsId(), 1, AdUtils.getReportTitle(bean.getAggAd()), AdUtils.getReportDesc(bean.getAggAd()), AdUtils.getToutiaoAppName(ad));
                                UmengEventUtil.onEvent(AppUtil.getContext(), "hotnews_ad_jrrd_featuredfirstttad_click_strip");
                            }
                        }
                        @Override
                        public void onAdShow(TTNativeAd callbackAd) {
                            if (callbackAd != null) {
                                LogUtils.i("devuser", callbackAd.getTitle() + "展示");
                                AggAdManager.get().onAdShow(bean.getAggAd());
                                // The show statistics go out once per item through hasReport, but
                                // AggAdManager.onAdShow and the analytics event fire on every show
                                // callback.
                                if (!bean.isHasReport()) {
                                    bean.setHasReport(true);
                                    NewsReportUtil.reportAdvertStatistics(1000029, adPlaceId, 11, bean.getAdsId(), 0, AdUtils.getReportTitle(bean.getAggAd()), AdUtils.getReportDesc(bean.getAggAd()), AdUtils.getToutiaoAppName(ad));
                                }
                                UmengEventUtil.onEvent(AppUtil.getContext(), "hotnews_ad_jrrd_featuredfirstttad_show_strip");
                            }
                        }
                    });
                    // Download-type ads are given the hosting Activity only when the holder's
                    // context is one; otherwise nothing is set.
                    if ((ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) && (holder.getContext() instanceof Activity)) {
                        ad.setActivityForDownloadApp((Activity) holder.getContext());
                    }
                    return true;
                }
            }
            // With a native ad present, this is reached with a platform set only from the baidu
            // branch. For example, a baidu item not yet reported is marked, reported with platform
            // 4 and its package name, and returns true.
            if ((bean.getmNativeAd() != null) && (platform != -1) && (!bean.isHasReport())) {
                bean.setHasReport(true);
                NewsReportUtil.reportAdvertStatistics(1000029, adPlaceId, platform, adsId, 0, title, desc, packageName);
                return true;
            }
            // For items without an SDK ad, "local_AD" items and all other items differ only in
            // their analytics event and, for the latter, an extra news page report carrying the
            // callback extra. Both take platform, id, title and description from the bean.
            if (bean.getmNativeAd() == null && !bean.isHasReport()) {
                int platformLocal;
                String adsIdLocal;
                String titleLocal;
                String descLocal;
                if ("local_AD".equals(bean.getType())) {
                    platformLocal = bean.getAdSourceType();
                    adsIdLocal = bean.getNid();
                    titleLocal = bean.getTitle();
                    descLocal = bean.getDescription();
                    UmengEventUtil.onEvent(AppUtil.getContext(), "hotnews_ad_shyz_list_display_success");
                } else {
                    NewsReportUtil.newsPageReport(bean.getCallbackExtra(), 1, localName);
                    platformLocal = bean.getAdSourceType();
                    adsIdLocal = bean.getNid();
                    titleLocal = bean.getTitle();
                    descLocal = bean.getDescription();
                    UmengEventUtil.onEvent(AppUtil.getContext(), "hotnews_ad_news_list_display_success");
                }
                // hasReport is set before the platform check, so an item whose source type is -1
                // is never reported and is also not tried again on later binds.
                bean.setHasReport(true);
                if (platformLocal != -1) {
                    NewsReportUtil.reportAdvertStatistics(1000029, adPlaceId, platformLocal, adsIdLocal, 0, titleLocal, descLocal, packageName);
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Handles a click on an ad row. Only baidu does work here: it passes the click to the SDK,
     * tells AggAdManager, and reports with action 1 under configCode and configName, then returns
     * true. "toutiao" and "gdt_express" return true without doing anything; toutiao clicks are
     * reported by the listener registered in reportAdDisplay. Any other type, including "gdt",
     * returns false.
     */
    public static boolean handlePlatformAd(ViewHolderHelper holder, NewsMixedBean newsResults, View view, int configCode, String configName) {
        if ((newsResults.isAdvert()) && (newsResults.getmNativeAd() != null)) {
            String adsId = null;
            String title = "";
            String desc = "";
            String packageName = "";
            int platform = -1;
            if ("baidu".equals(newsResults.getType())) {
                NativeResponse ad = (NativeResponse) newsResults.getmNativeAd();
                adsId = newsResults.getAdsId();
                title = AdUtils.getReportTitle(newsResults.getAggAd());
                desc = AdUtils.getReportDesc(newsResults.getAggAd());
                packageName = ad.getAppPackage();
                ad.handleClick(view, true);
                AggAdManager.get().onAdClick(newsResults.getAggAd());
                UmengEventUtil.onEvent(AppUtil.getContext(), "hotnews_ad_baidu_request_click");
                platform = 4;
            } else if ("toutiao".equals(newsResults.getType())) {
                return true;
            } else if ("gdt_express".equals(newsResults.getType())) {
                return true;
            }
            if (platform != -1) {
                NewsReportUtil.reportAdvertStatistics(configCode, configName, platform, adsId, 1, title, desc, packageName);
                return true;
            }
        }
        return false;
    }
    // 如果不在定义的配置数值之内  选择最优
    public float bestMatchAdScale(float surfscale) {
        // Returns the entry of AdConfig.adScales nearest to surfscale, returning at once on an
        // exact match. Ties keep the earlier entry, because only a strictly smaller gap replaces
        // it. With scales {1.5, 2.0, 3.0} and 2.4, the gaps are 0.9, 0.4 and 0.6, so 2.0 is
        // returned. An empty array makes the final index 0 out of range.
        float newminus = 0;
        int configTemp = 0;
        for (int j = 0; j < AdConfig.adScales.length; j++) {
            float minus = Math.abs(AdConfig.adScales[j] - surfscale);
            if (minus == 0) {
                return AdConfig.adScales[j];
            } else if (j == 0) {
                newminus = minus;
                configTemp = j;
            } else if (newminus > minus) {
                newminus = minus;
                configTemp = j;
            }
        }
        return AdConfig.adScales[configTemp];
    }
    /**
     * Allows at most one request per 45 minutes (45*60*1000 = 2,700,000 ms), using the time stored
     * under a preferences key. On the first call the stored time defaults to 0, so the check
     * passes. Because the difference is absolute, a clock set back by 45 minutes or more also
     * passes. The time is stored only when the call returns true, so rejected calls do not push
     * the window out.
     */
    public boolean allowToRequest(long currentTimeMillis) {
        long prevTimeMills = PrefsUtil.getInstance().getLong("request_ad_config_interval_key", 0);
        if (Math.abs(currentTimeMillis - prevTimeMills) >= 45 * 60 * 1000) {
            //记录一下本次的请求时间
            PrefsUtil.getInstance().putLong("request_ad_config_interval_key", currentTimeMillis);
            return true;
        }
        return false;
    }
    /**
     * Tracks an SDK ad under a category. Nothing here stops the same ad being added twice;
     * reportAdDisplay avoids that with the addToAdList flag.
     */
    public void addWrapAd(String category, Object originAd) {
        if (wrapAds == null) {
            wrapAds = new ArrayList<>();
        }
        wrapAds.add(new WrapAdBean(category, originAd));
    }
    /**
     * Resumes only the GDT unified ads of the given category and leaves other tracked kinds alone.
     * Any exception, including one from resume, is printed and swallowed, which ends the loop at
     * that point.
     */
    public void onResumeWrapAd(String category) {
        try {
            if (wrapAds != null) {
                for (WrapAdBean wrapAd : wrapAds) {
                    if (wrapAd.getOriginAd() instanceof NativeUnifiedADData) {
                        if (wrapAd.getCategory().equals(category)) {
                            ((NativeUnifiedADData) wrapAd.getOriginAd()).resume();
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }
    /**
     * Destroys tracked TT express, GDT unified and GDT express ads, then empties the list; ads of
     * other kinds are dropped without a destroy call. If a destroy throws, the remaining ads are
     * skipped and the list is not cleared, because clear comes after the loop inside the same try.
     */
    private void destroyWrapAds() {
        try {
            if (wrapAds != null) {
                for (WrapAdBean wrapAd : wrapAds) {
                    if (wrapAd.getOriginAd() instanceof TTNativeExpressAd) {
                        ((TTNativeExpressAd) wrapAd.getOriginAd()).destroy();
                    } else if (wrapAd.getOriginAd() instanceof NativeUnifiedADData) {
                        ((NativeUnifiedADData) wrapAd.getOriginAd()).destroy();
                    } else if (wrapAd.getOriginAd() instanceof NativeExpressADView) {
                        ((NativeExpressADView) wrapAd.getOriginAd()).destroy();
                    }
                }
                wrapAds.clear();
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }
    /**
     * The order matters. Backup ids are merged into adsIdList before AggAdManager.onDestroy so
     * they are released too, and adsIdList is cleared last so a later startAdRequests starts
     * fresh. addAll does not remove duplicates, so an id present in both lists is passed twice. If
     * any step throws, the steps after it are skipped.
     */
    public void onDestroy() {
        try {
            adsIdList.addAll(AggAdManager.get().getBackupAdsIdList());
            AggAdManager.get().onDestroy(adsIdList);
            destroyWrapAds();
            adsIdList.clear();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
    /**
     * Records the clicked item with ClickedArticle: the title always, the nid only when the type
     * equals "Baidu", and the channel only when from is non-empty. A null item does nothing.
     */
    public static void setBaiduRequestSettingInfo(NewsMixedBean nativeAd, String from) {
        if (nativeAd == null) {
            return;
        }
        ClickedArticle.setLastClickArticleTitle(nativeAd.getTitle());
        if (nativeAd.getType().equals("Baidu")) {
            ClickedArticle.setLastClickArticleId(nativeAd.getNid());
        }
        if (!TextUtils.isEmpty(from)) {
            ClickedArticle.setLastClickArticleChannel(from);
        }
    }
    /**
     * Splits a semicolon-separated label string and adds each part. "a;b" adds "a" and "b", "a;;b"
     * adds "a", "" and "b", and a trailing separator is dropped, so "a;" adds only "a". The input
     * ";" splits into nothing, which the isEmpty check covers.
     */
    public static void addBaiduRequestSettingLabels(String newsLabel) {
        if (TextUtils.isEmpty(newsLabel)) {
            return;
        }
        ArrayList<String> labels = new ArrayList<>(Arrays.asList(newsLabel.split(";")));
        if (!labels.isEmpty()) {
            for (String label : labels) {
                ClickedArticle.addLabels(label);
            }
        }
    }
}
