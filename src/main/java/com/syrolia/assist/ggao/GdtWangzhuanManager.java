/*
 * Fetches the ad config for a code. When the config's detail has adType 8 and resource 2, it takes
 * the app id and slot id, obtains an impression URL and a click URL, fires the impression and
 * keeps the click URL for jumpToGdtGameCenter. initGdtWangzhuanConfig must run first, since it
 * sets appId and starts requestWangzhuan, which sets clickUrl. The stored URL pair is reused
 * unless AdConfigUtils says a refresh is due. A fresh pair is fetched over the network, persisted
 * and reported, and on a network error the stored pair is reported instead.
 */
package com.syrolia.assist.ggao;

import android.content.Context;
import android.text.TextUtils;

import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.qq.e.ads.hybrid.HybridAD;
import com.qq.e.ads.hybrid.HybridADListener;
import com.qq.e.ads.hybrid.HybridADSetting;
import com.qq.e.comm.util.AdError;
import com.tencent.mmkv.MMKV;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.bean.GdtGameCenterBean;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.utils.MobileAppUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GdtWangzhuanManager {

    /**
     * Created on the first getInstance call; appId and clickUrl live on it and persist between
     * calls.
     */
    private static GdtWangzhuanManager instance;
    /**
     * Holds the Rx subscriptions started by this manager.
     */
    public RxManager rxManager = new RxManager();
    /**
     * The latest click URL known, from storage or the network; jumpToGdtGameCenter needs it to be
     * non-empty.
     */
    private String clickUrl;
    /**
     * Set from the first common switch of an accepted config; empty until initGdtWangzhuanConfig
     * accepts one.
     */
    private String appId;

    private GdtWangzhuanManager() {
    }

    public static GdtWangzhuanManager getInstance() {
        if (instance == null) {
            instance = new GdtWangzhuanManager();
        }
        return instance;
    }

    /**
     * Same as the two-argument form, but without posting the success event.
     */
    public void initGdtWangzhuanConfig(final String adCode) {
        initGdtWangzhuanConfig(adCode, false);
    }

    public void initGdtWangzhuanConfig(final String adCode, final boolean notifySuccess) {
        // concat subscribes to the network request only after the stored-config source completes,
        // and firstElement stops after one item. A stored config is therefore used as it is, and
        // the network is asked only when none is stored. Example: nothing stored, so the stored
        // source completes empty and the network result is taken.
        rxManager.add(Flowable.concat(Flowable.create(new FlowableOnSubscribe<MobileAdConfigBean>() {
                    @Override
                    public void subscribe(FlowableEmitter<MobileAdConfigBean> e) throws Exception {
                        MobileAdConfigBean memoryCache = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
                        if (memoryCache != null) {
                            e.onNext(memoryCache);
                        } else {
                            e.onComplete();
                        }
                    }
                }, BackpressureStrategy.LATEST),
                MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                        .requestForAdConfig(MobileApi.getCacheControl(), adCode, MobileBaseHttpParamUtils.getUserLabel(), System.currentTimeMillis() + "", 1, 2, MobileAppUtil.getUserShowCount(adCode)))
                .firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MobileAdConfigBean>() {
                    @Override
                    public void accept(MobileAdConfigBean data) throws Exception {
                        // Configs without common switch entries are ignored. Only adType 8 with
                        // resource 2 continues, using the first entry's app id and slot id.
                        if (data != null && data.getDetail() != null && data.getDetail().getCommonSwitch() != null && data.getDetail().getCommonSwitch().size() != 0) {
                            int adType = data.getDetail().getAdType();
                            int resource = data.getDetail().getResource();
                            if (adType == 8 && resource == 2) {
                                MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitch = data.getDetail().getCommonSwitch().get(0);
                                appId = commonSwitch.getAppId();
                                LogUtils.i("GdtWangzhuan", "requestGdtWangzhuan: "+adCode);
                                requestWangzhuan(commonSwitch.getAdsId(), adCode, notifySuccess);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from either source are swallowed, and appId keeps its previous value.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
        );
    }

    private void requestWangzhuan(String slotId, String adCode, final boolean notifySuccess) {
        String impressionUrl = PrefsUtil.getInstance().getString("key_gdt_wangzhuan_impression_url");
        // clickUrl takes the stored value even when the network branch follows, so a jump is
        // possible before the new response arrives.
        clickUrl = PrefsUtil.getInstance().getString("key_gdt_wangzhuan_click_url");
        // The stored URLs are reused only when the two-hour check says no refresh is due and both
        // are non-empty; otherwise the network is asked.
        if (!AdConfigUtils.isTimeToGetDataByTwoHour(adCode) && !TextUtils.isEmpty(impressionUrl) && !TextUtils.isEmpty(clickUrl)) {
            reportImpression(impressionUrl);
            if (notifySuccess) {
                RxBus.getInstance().post("gdt_wangzhuan_request_success", "");
            }
        } else {
            String openId = getWechatOpenId();
            // Without an open id nothing is requested and no impression is reported.
            if(TextUtils.isEmpty(openId)){
                LogUtils.e("GdtWangzhuan", "没有登录微信，不请求网赚: ");
                return;
            }
            rxManager.add(MobileApi.getDefault(MobileHostType.GDT_GAME_CENTER_HOST).getGdtWangzhuan(MobileApi.getCacheControl(), "wangzhuan_center", slotId, MobileBaseHttpParamUtils.getImei(), openId)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<GdtGameCenterBean>() {
                                   @Override
                                   public void accept(GdtGameCenterBean gdtGameCenterBean) throws Exception {
                                       if (gdtGameCenterBean != null && gdtGameCenterBean.getData() != null) {
                                           LogUtils.i("GdtWangzhuan", "requestGdtWangzhuan: " + gdtGameCenterBean.toString());
                                           // Both URLs must be present; a response missing either
                                           // changes nothing, not even the stored pair.
                                           if (!TextUtils.isEmpty(gdtGameCenterBean.getData().getImpression_url()) && !TextUtils.isEmpty(gdtGameCenterBean.getData().getClick_url())) {
                                               clickUrl = gdtGameCenterBean.getData().getClick_url();
                                               reportImpression(gdtGameCenterBean.getData().getImpression_url());
                                               if (notifySuccess) {
                                                   RxBus.getInstance().post("gdt_wangzhuan_request_success", "");
                                               }
                                               // The pair is persisted under the keys read at the
                                               // start of this method, for reuse on calls within
                                               // the refresh window.
                                               MMKV mmkv = PrefsUtil.getMMKV();
                                               mmkv.putString("key_gdt_wangzhuan_impression_url", gdtGameCenterBean.getData().getImpression_url());
                                               mmkv.putString("key_gdt_wangzhuan_click_url", clickUrl);
                                           }
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable t) throws Exception {
                                       LogUtils.e("GdtWangzhuan", "requestGdtWangzhuan--" + t.getMessage());
                                       // On a network error the stored pair, if complete, is
                                       // reported instead, and clickUrl is restored from storage.
                                       String impressionUrl = PrefsUtil.getInstance().getString("key_gdt_wangzhuan_impression_url");
                                       clickUrl = PrefsUtil.getInstance().getString("key_gdt_wangzhuan_click_url");
                                       if (!TextUtils.isEmpty(impressionUrl) && !TextUtils.isEmpty(clickUrl)) {
                                           reportImpression(impressionUrl);
                                       }
                                   }
                               }
                    )
            );
        }
    }


    /**
     * Fires one GET for url asynchronously on a new OkHttpClient. The outcome is only logged, with
     * the body read in full on success, and the caller is not told.
     */
    private void reportImpression(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i("GdtWangzhuan", "impressionGdtGameCenter: onFailure " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.i("GdtWangzhuan", "impressionGdtGameCenter: success " + response.body().string());
            }
        });
    }

    /**
     * Needs both appId and clickUrl, so it does nothing until initGdtWangzhuanConfig has accepted
     * a config and a URL pair was found. It opens clickUrl in a HybridAD page with default
     * settings, and the page's listener only logs.
     */
    public void jumpToGdtGameCenter(Context context) {
        LogUtils.i("GdtWangzhuan", "jumpToGdtGameCenter: ");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(clickUrl)) {
            LogUtils.i("GdtWangzhuan", "jumpToGdtGameCenter: " + appId + "--" + clickUrl);
            return;
        }
        HybridAD mHybridAD = new HybridAD(context, appId, new HybridADSetting(), new HybridADListener() {
            public void onPageShow() {
                LogUtils.i("GdtWangzhuan", "GdtGameCenter onPageShow: ");
            }

            public void onLoadFinished() {
                LogUtils.i("GdtWangzhuan", "GdtGameCenter onLoadFinished: ");
            }

            public void onClose() {
                LogUtils.i("GdtWangzhuan", "GdtGameCenter onClose: ");
            }

            public void onError(AdError error) {
                LogUtils.e("GdtWangzhuan", "GdtGameCenter onError: " + error.getErrorMsg());
            }

        });
        mHybridAD.loadUrl(clickUrl);
    }

    private String getWechatOpenId() {
        return "";
    }

}
