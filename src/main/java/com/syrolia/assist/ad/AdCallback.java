/*
 * Callbacks through which ad-loading code reports back to a screen: request results from the two
 * native ad SDKs together with the loaded ads and the MobileAdConfigBean used, show and click
 * events for Gdt template ads, the outcome of the ad switch check, and signals to show or hide a
 * view, keyed by an int type.
 */
package com.syrolia.assist.ad;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

import java.util.List;

public interface AdCallback {

    /**
     * 广点通模板广告请求结果的回调
     *
     * @param b 是否成功
     */
    void GdtModelAdRequest(boolean b,List<NativeExpressADView> nativeExpressADViewList, MobileAdConfigBean mobileAdConfigBean);
    /**
     * 广点通模板广告展示
     */
    void GdtModelAdShow();

    /**
     * 广点通模板广告已点击
     */
    void GdtModelAdClick();
    /**
     * 广点通的databean是否成功回调
     *
     * @param b 是否成功
     */
    void GDTAdRequest(boolean b, List<NativeUnifiedADData> list, MobileAdConfigBean mobileAdConfigBean);

    /**
     * 百度的databean是否成功回调
     *
     * @param b 是否成功
     */
    void baiduAdRequest(boolean b, List<NativeResponse> list, MobileAdConfigBean mobileAdConfigBean);

    /**
     * 判定开关的回调
     */
    void IsADShow(boolean b, MobileAdConfigBean mobileAdConfigBean);

    /**
     * 当广告加载失败时，用于隐藏视图
     */
    void ADonFailedHideView(int type);

    /**
     * 当广告关闭时，用于隐藏视图
     */
    void ADonDismissHideView(int type);

    /**
     * 当广告加载成功时，用于显示视图
     */
    void ADonSuccessShowView(int type);



}
