/*
 * Sends ad exposure and click events to two reporters, MobileAdReportUtil first and then
 * AdReporter. The three reportAd overloads differ in where the ids come from: a config bean, an ad
 * code looked up through MobileAdUtils, or an aggregated ad. For the aggregated ad, its own params
 * feed the first report and its ad code's config feeds the second. The helpers map numeric
 * sources, read an app name from a native ad object and recognise backup ad codes.
 */
package com.syrolia.assist.utils;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.adlibrary.common.AdUtils;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

public class ReportUtil {

    /**
     * Values for actionType; in the ad-code and aggregated overloads, EXPOSE sets AdReporter's
     * final flag to true.
     */
    public static final int EXPOSE = 0;
    public static final int CLICK = 1;

    public static void reportAd(int actionType,MobileAdConfigBean adConfigBean) {
        // A null bean reports nothing.
        if(adConfigBean == null){
            return;
        }

        MobileAdConfigBean.DetailBean detail = adConfigBean.getDetail();

        MobileAdReportUtil.reportAdvertStatistics( detail.getId(), "", detail.getResource(), detail.getAdsId(),actionType);
        // This overload passes an empty title, description and extras, and its last flag is always
        // true, whatever the action type.
        AdReporter.reportAdvertStatistics(MobileAppUtil.getFirstLinkTime(), adConfigBean.getDetail().getId(), adConfigBean.getDetail().getAdsCode(), adConfigBean.getDetail().getResource(), adConfigBean.getDetail().getAdsId(), actionType, AdUtils.getSdkVer(adConfigBean.getDetail().getResource()), adConfigBean.getDetail().getAdType(), "", "", "", "", true);
    }


    /**
     * Reports a content-feed ad by its ad code: the ids come from that code's config, the title,
     * description and extra from the caller; position goes as the class code.
     */
    public static void reportAd(int actionType, String position, String adsCode, String title, String desc, String extra) {
        MobileAdConfigBean adConfigBean = MobileAdUtils.getMobileAdConfigBean(adsCode);
        if (adConfigBean == null || adConfigBean.getDetail() == null) {
            return;
        }
        MobileAdConfigBean.DetailBean detail = adConfigBean.getDetail();
        MobileAdReportUtil.reportAdvertStatistics(detail.getId(), position, detail.getResource(), detail.getAdsId(), actionType, title, desc, extra, adsCode, "");
        // Title and description go to both reporters, but extra goes only to the first.
        AdReporter.reportAdvertStatistics(MobileAppUtil.getFirstLinkTime(), detail.getId(), adsCode, detail.getResource(), detail.getAdsId(), actionType, AdUtils.getSdkVer(detail.getResource()), detail.getAdType(), title, desc, "", "", actionType == EXPOSE);
    }

    public static void reportAd(int actionType,AggAd aggAd) {
        // Any exception while reading the ad or its config is printed and swallowed, so a
        // reporting failure never reaches the caller; the first report is sent before the second
        // is tried.
        try {
            MobileAdReportUtil.reportAdvertStatistics(aggAd.getAdParam().getId(),
                    "", getAdSource(aggAd.getAdParam().getSource()), aggAd.getAdParam().getAdsId(), actionType,AdUtils.getReportTitle(aggAd),AdUtils.getReportDesc(aggAd), getAdAppName(aggAd.getOriginAd()), aggAd.getMasterCode(), aggAd.getImageUrl());
            if(aggAd.getAdParam() != null){
                MobileFinishNewsData.DataBean dataBean = new MobileFinishNewsData.DataBean();
                // Filling a news bean from the ad is how the image URL for the second report is
                // obtained.
                MobileAdUtils.generateNewsAdBean(dataBean,aggAd);
                AdParam adParam = aggAd.getAdParam();
                // For a non-backup code, AdReporter's tag code is cleared before reporting; a
                // backup code keeps it.
                if(!ReportUtil.isBackUpAdCode(adParam.getAdsCode())){
                    AdReporter.clearTagCode();
                }
                // The second report takes its ids from the config of the ad's own code, not from
                // its params, and carries the ad's master code in the extras.
                MobileAdConfigBean mobileAdConfigBean = MobileAdUtils.getMobileAdConfigBean(adParam.getAdsCode());
                AdReporter.reportAdvertStatistics(MobileAppUtil.getFirstLinkTime(), mobileAdConfigBean.getDetail().getId(), mobileAdConfigBean.getDetail().getAdsCode(), mobileAdConfigBean.getDetail().getResource(), mobileAdConfigBean.getDetail().getAdsId(), actionType, AdUtils.getSdkVer(mobileAdConfigBean.getDetail().getResource()), mobileAdConfigBean.getDetail().getAdType(), AdUtils.getReportTitle(aggAd),AdUtils.getReportDesc(aggAd), aggAd.getMasterCode(), dataBean.getImageUrl(), actionType == EXPOSE);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Picks the app-name helper by the runtime type of the ad, among the three native ad classes;
     * any other object, including null, gives an empty string.
     */
    private static String getAdAppName(Object object) {
        if(object instanceof NativeResponse){
            return MobileAdReportUtil.getBaiduAppName((NativeResponse) object);
        }else if(object instanceof NativeUnifiedADData){
           return MobileAdReportUtil.getGdtAppName((NativeUnifiedADData) object);
        }else if(object instanceof TTFeedAd){
            return MobileAdReportUtil.getToutiaoAppName((TTFeedAd) object);
        }else {
            return "";
        }
    }


    /**
     * Exact, case-sensitive match against six backup codes; adCode must be non-null, since equals
     * is called on it.
     */
    public static boolean isBackUpAdCode(String adCode){
        return adCode.equals("mobile_ad_gamespeed_qp_code_backup") ||
                adCode.equals("mobile_all_head_ad_code_backup") ||
                adCode.equals("mobile_all_head_ad_code_backup_2") ||
                adCode.equals("mobile_all_head_ad_code_backup_3") ||
                adCode.equals("mobile_sq_ad_video_allvideo_backup_code_tt") ||
                adCode.equals("mobile_sq_ad_video_allvideo_backup_code_ks");
    }


    /**
     * Maps an ad source to its report code: 2, 25, 26, 28, 29 and 107 give 2; 4 gives 4; 10, 105,
     * 106 and 109 give 10; 12 gives 12; anything else gives 0. For example, 106 breaks out of the
     * switch and returns result, which was set to 10 on the way down.
     */
    public static int getAdSource(int source) {
        if (source != 2) {
            int result = 4;
            if (source != 4) {
                result = 10;
                if (source != 10) {
                    if (source == 12) {
                        return 12;
                    }

                    if (source != 109) {
                        if (source == 25 || source == 26 || source == 28 || source == 29) {
                            return 2;
                        }

                        switch (source) {
                            case 105:
                            case 106:
                                break;
                            case 107:
                                return 2;
                            default:
                                return 0;
                        }
                    }
                }
            }

            return result;
        }

        return 2;
    }

}
