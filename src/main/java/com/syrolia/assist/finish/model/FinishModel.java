/*
 * Supplies the finish screen's data as RxJava streams: a hot-news page from the network, an ad
 * config read from local preferences before falling back to the server, and an aggregated ad taken
 * from AggAdManager. It implements both model contracts, so one instance can serve either
 * presenter. Each stream sets its own subscription thread, and the ad stream also moves delivery
 * to the main thread through RxSchedulers.io_main.
 */
package com.syrolia.assist.finish.model;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.contract.FinishContract;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.utils.MobileAppUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FinishModel implements FinishContract.NeonModel, FinishContract.NewsModel {
    @Override
    public Flowable<List<MobileFinishNewsData.DataBean>> getHotNewsList(String adId, int page) {
        // Unwraps the response to its data list, so subscribers receive only the news items of the
        // requested page; the network call is subscribed on the io scheduler.
        return MobileApi.getDefault(MobileHostType.MOBILE_NEWS_HOST).getFinishPageNewsList(MobileApi.getCacheControl(), adId, MobileBaseHttpParamUtils.getUserLabel(), page)
                .map(new Function<MobileFinishNewsData, List<MobileFinishNewsData.DataBean>>() {
                    @Override
                    public List<MobileFinishNewsData.DataBean> apply(MobileFinishNewsData mobileNewsDetailData) throws Exception {
                        LogUtils.logd("Brennan:Class name = FinishModel ,methodname = apply ,paramete = [bean]");
                        return mobileNewsDetailData.getData();
                    }
                }).subscribeOn(Schedulers.io());

    }

    @Override
    public Maybe<MobileAdConfigBean> getForAdConfig(final String adCode) {
        // Emits the config cached in preferences under adCode, or completes with no item when none
        // is stored, which lets concat move on to the network source.
        Flowable<MobileAdConfigBean> localFlowable = Flowable.create(new FlowableOnSubscribe<MobileAdConfigBean>() {
            @Override
            public void subscribe(FlowableEmitter<MobileAdConfigBean> emitter) throws Exception {
                MobileAdConfigBean object = PrefsUtil.getInstance().getObject(adCode, MobileAdConfigBean.class);
                if (object != null) {
                    emitter.onNext(object);
                } else {
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.LATEST);
        Flowable<MobileAdConfigBean> netFlowable = MobileApi.getDefault(MobileHostType.RELEASE_HOST).requestForAdConfig(MobileApi.getCacheControl(), adCode, MobileBaseHttpParamUtils.getUserLabel(), String.valueOf(System.currentTimeMillis()), 1, 2, MobileAppUtil.getUserShowCount(adCode));
        // concat subscribes to the network only after the local source completes empty, and
        // firstElement takes the first item and cancels the rest, so a cached config avoids the
        // request; if the network also yields nothing, the Maybe completes empty.
        return Flowable.concat(localFlowable, netFlowable).firstElement().subscribeOn(Schedulers.io());
    }

    @Override
    public Flowable<AggAd> loadAd(final String adCode, final boolean isRequestAd) {
        return Flowable.create(new FlowableOnSubscribe<AggAd>() {
            @Override
            public void subscribe(FlowableEmitter<AggAd> emitter) throws Exception {
                // Calls getAd with the fixed first argument 4; a null result completes the stream
                // without an item, because RxJava does not allow null items.
                AggAd mAggAd = AggAdManager.get().getAd(4, adCode, isRequestAd, false);
                if (mAggAd != null) {
                    emitter.onNext(mAggAd);
                } else {
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.LATEST).compose(RxSchedulers.<AggAd>io_main());
    }
}
