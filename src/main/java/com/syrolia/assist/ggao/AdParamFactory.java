/*
 * Builds the AdParam that an ad provider loads from, and starts the needed ad SDK on first use.
 * For multi-ad configs, build takes the current layer row from AdDatabase. Otherwise it uses the
 * detail's own resource (or the N-times switch style's) with the CommonSwitchBean matching that
 * resource's switch code. Either way a base resource code and an ad type fold into one combined
 * code, the SDK for that resource is started from the appId, and AdParam.buildAdConfig makes the
 * result; any missing piece gives null. The init flags are static, so an SDK whose flag is set is
 * not started again in this process.
 */
package com.syrolia.assist.ggao;

import android.text.TextUtils;

import com.seldeno.adlibrary.TTAdInitializer;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.common.AdUtils;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.ads.cfg.GDTAD;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.databases.AdDatabase;
import com.syrolia.assist.ad.bean.LayerAdConfig;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

public class AdParamFactory {
    /**
     * Process-wide flags read and set by the init helpers. The toutiao and kuaiShou flags are set
     * right after the init call; the gdt flag is set only from the SDK's success callback.
     */
    private static boolean toutiaoInitialized;
    private static boolean gdtInitialized;
    private static boolean kuaiShouInitialized;

    /**
     * Looks up the stored config by code through MobileAdUtils and delegates; an unknown code
     * gives null.
     */
    public static AdParam build(String code,int position){
        MobileAdConfigBean config = MobileAdUtils.getMobileAdConfigBean(code);
        if (config != null){
            return build(config.getDetail(),position);
        }
        return null;
    }

    public static AdParam build(MobileAdConfigBean.DetailBean detailBean,int position) {
        if (detailBean == null) {
            return null;
        }
        AdParam adParam;
        // Multi-ad configs take the resource, ad type, appId and adsId from the layer row
        // AdDatabase returns for the ads code, and also pass its level and blank ratio. With no
        // row the method falls through to null.
        if (detailBean.getIsMultiAds() == 1) {
            LayerAdConfig showConfig = AdDatabase.getInstance().getTurnLayerAdConfig(detailBean.getAdsCode());
            if (showConfig != null) {
                int resource;
                // Resource and type fold into one code. Resource 2 with type 6, 5, 9 or 11 gives
                // 26, 25, 29 or 107. Resource 10 with type 6, 5, 12 or 9 gives 106, 105, 110 or
                // 109. Any other type keeps the base resource.
                if (showConfig.getResource() == 2) {
                    if (showConfig.getAdType() == 6) {
                        resource = 26;
                    } else if (showConfig.getAdType() == 5) {
                        resource = 25;
                    } else if (showConfig.getAdType() == 9) {
                        resource = 29;
                    } else if (showConfig.getAdType() == 11) {
                        resource = 107;
                    } else {
                        resource = showConfig.getResource();
                    }
                    initGdt(showConfig.getAppId());
                } else if (showConfig.getResource() == 10) {
                    if (showConfig.getAdType() == 6) {
                        resource = 106;
                    } else if (showConfig.getAdType() == 5) {
                        resource = 105;
                    } else if (showConfig.getAdType() == 12) {
                        resource = 110;
                    } else if (showConfig.getAdType() == 9) {
                        resource = 109;
                    } else {
                        resource = showConfig.getResource();
                    }
                    initToutiao(showConfig.getAppId());
                } else if (showConfig.getResource() == 20) {
                    initKuaiShou(showConfig.getAppId());
                    resource = showConfig.getResource();
                } else {
                    resource = showConfig.getResource();
                }
                // A resource of 0 or below means nothing is built and null is returned.
                if (resource > 0) {
                    adParam = AdParam.buildAdConfig(resource, position, detailBean.getId(), showConfig.getAppId(), showConfig.getAdsId(),
                            detailBean.getAdsCode(), detailBean.getAdCount(), showConfig.getLevel(), showConfig.getBlankRatio());
                    // Only the combined code 106 gets container sizing, and bdStyle 19 selects the
                    // large layout.
                    if (resource == 106) {
                        applyAdSize(adParam, detailBean.getBdStyle() == 19);
                    }
                    return adParam;
                }
            }
        } else {
            int resource;
            int type;
            // With the N-times switch style on, both resource and type come from that style
            // config, matching the list the switch lookup below searches.
            if (MobileAdUtils.isOpenNTimesSwitchAd(detailBean)) {
                resource = detailBean.getNSwitchStyleConfig().getAdResource();
                type = detailBean.getNSwitchStyleConfig().getAdType();
            } else {
                resource = detailBean.getResource();
                type = detailBean.getAdType();
            }
            MobileAdConfigBean.DetailBean.CommonSwitchBean configBean = null;
            // Each handled resource names the switch entry that holds its appId and adsId. Any
            // other resource leaves configBean null, so the method returns null.
            switch (resource) {
                case 2:
                    configBean = AdConfigUtils.getCommonSwitchBeanByConfigBean(detailBean, "GDT_Switch");
                    break;
                case 4:
                    configBean = AdConfigUtils.getCommonSwitchBeanByConfigBean(detailBean, "Baidu_Switch");
                    break;
                case 10:
                    configBean = AdConfigUtils.getCommonSwitchBeanByConfigBean(detailBean, "Toutiao_Switch");
                    break;
                case 20:
                    configBean = AdConfigUtils.getCommonSwitchBeanByConfigBean(detailBean, "KuaiShou_Switch");
                    break;
            }
            if (configBean != null) {
                if (resource == 2) {
                    if (type == 6) {
                        resource = 26;
                    } else if (type == 5) {
                        resource = 25;
                    } else if (type == 9) {
                        resource = 29;
                    } else if (type == 11) {
                        resource = 107;
                    } else if (MobileAdUtils.isOpenNTimesSwitchAd(detailBean)) {
                        resource = detailBean.getNSwitchStyleConfig().getAdResource();
                    } else {
                        resource = detailBean.getResource();
                    }
                    initGdt(configBean.getAppId());
                } else if (resource == 10) {
                    if (type == 6) {
                        resource = 106;
                    } else if (type == 5) {
                        resource = 105;
                    } else if (type == 12) {
                        resource = 110;
                    } else if (type == 9) {
                        resource = 109;
                    } else if (MobileAdUtils.isOpenNTimesSwitchAd(detailBean)) {
                        resource = detailBean.getNSwitchStyleConfig().getAdResource();
                    } else {
                        resource = detailBean.getResource();
                    }
                    initToutiao(configBean.getAppId());
                } else if (resource == 20) {
                    initKuaiShou(configBean.getAppId());
                    if (MobileAdUtils.isOpenNTimesSwitchAd(detailBean)) {
                        resource = detailBean.getNSwitchStyleConfig().getAdResource();
                    } else {
                        resource = detailBean.getResource();
                    }
                } else {
                    if (MobileAdUtils.isOpenNTimesSwitchAd(detailBean)) {
                        resource = detailBean.getNSwitchStyleConfig().getAdResource();
                    } else {
                        resource = detailBean.getResource();
                    }
                }
                // Unlike the multi-ad branch, this build passes no level or blank ratio.
                if (resource > 0) {
                    adParam = AdParam.buildAdConfig(resource, position, detailBean.getId(), configBean.getAppId(), configBean.getAdsId(),
                            detailBean.getAdsCode(), detailBean.getAdCount());
                    if (resource == 106) {
                        applyAdSize(adParam, detailBean.getBdStyle() == 19);
                    }
                    return adParam;
                }
            }
        }
        return null;
    }

    /**
     * An empty appId leaves the flag unset, so a later call with an appId can still start the SDK.
     * The first appId used is saved under KEY_TOUTIAO_APPID unless one is already stored; later
     * appIds don't replace it.
     */
    private static void initToutiao(String appId) {
        // 根据服务端配置进行头条SDK初始化
        if (!toutiaoInitialized && !TextUtils.isEmpty(appId)) {
            TTAdInitializer.get(appId);
            // 保存第一个用到的APPID
            if (TextUtils.isEmpty(PrefsUtil.getInstance().getString("KEY_TOUTIAO_APPID"))) {
                PrefsUtil.getInstance().putString("KEY_TOUTIAO_APPID", appId);
            }
            toutiaoInitialized = true;
        }
    }

    private static void initGdt(String appId) {
        // The flag changes only on reported success, so until then each build for this resource
        // calls initSDK again. Throwables from the call are printed and swallowed.
        if (!gdtInitialized) {
            try {
                GDTAD.initSDK(BaseApplication.getAppContext(), appId, new GDTAD.InitListener() {
                    @Override
                    public void onSuccess() {
                        LogUtils.i("AggAd", "GDTAD.initSDK onSuccess");
                        gdtInitialized = true;
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Always sets a 640 by 320 image, then sizes the container by type. For types 1 and 2 the size
     * comes from the screen width in dp: the large layout is width minus 22 by width minus 50 (a
     * 360 dp screen gives 338 by 310), and the normal one is full width with height 0. Other types
     * get a fixed 310 by 296 or 300 by 200.
     */
    private static void applyAdSize(AdParam adParam, boolean addSetAdContainerSize) {
        adParam.setAdImageWidth(640);
        adParam.setAdImageHeight(320);
        if (adParam.getType() == 1 || adParam.getType() == 2) {
            int cardWidth = DensityUtils.px2dp(BaseApplication.getAppContext(), AdUtils.getScreenWidth());//屏幕宽度
            if (addSetAdContainerSize) {
                adParam.setAdContainerWidth(cardWidth - 22);
                adParam.setAdContainerHeight(cardWidth - 72 + 22);
            } else {
                adParam.setAdContainerWidth(cardWidth);
                adParam.setAdContainerHeight(0);
            }
        } else {
            if (addSetAdContainerSize) {
                adParam.setAdContainerWidth(310);
                adParam.setAdContainerHeight(296);
            } else {
                adParam.setAdContainerWidth(300);
                adParam.setAdContainerHeight(200);
            }
        }

    }

    /**
     * True only for the exact 310 by 296 pair. applyAdSize's screen-based large layout can't
     * produce it, since width 310 needs a 332 dp screen, which gives height 282.
     */
    public static boolean isTtExpressLargeSize(AdParam adParam) {
        return adParam.getAdContainerWidth()==310&&adParam.getAdContainerHeight()==296;
    }

    private static void initKuaiShou(String appId) {
        // Initialises with the application instance, with notifications and debug off; an empty
        // appId leaves the flag unset for a later try.
        if (!kuaiShouInitialized && !TextUtils.isEmpty(appId)) {
            KsAdSDK.init(MobileManagerApplication.getInstance(), new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(false)
                    .debug(false)
                    .build());
            kuaiShouInitialized = true;
        }
    }
}
