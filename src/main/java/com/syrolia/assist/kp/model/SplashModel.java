/*
 * Fetches splash ad configuration for an ad position code from the remote API, either directly or,
 * in getForAdConfig, after first trying a copy stored in PrefsUtil. Both paths send the same
 * request arguments.
 */
package com.syrolia.assist.kp.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.kp.contract.SplashContract;
import com.syrolia.assist.utils.MobileAppUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

public class SplashModel implements SplashContract.Model{
    @Override
    public Flowable<MobileAdConfigBean> requestAdConfig(String adsCode) {
        // All request arguments, including the timestamp string and the show count, are computed
        // when this method is called, not when the returned Flowable is subscribed.
        return MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                .requestForAdConfig(MobileApi.getCacheControl(), adsCode,
                        MobileBaseHttpParamUtils.getUserLabel(), String.valueOf(System.currentTimeMillis()), 1, 2,MobileAppUtil.getUserShowCount(adsCode))
                .compose(RxSchedulers.<MobileAdConfigBean>io());
    }

    /**
     * 获取广告配置信息
     * RxJava，先执行缓存的，然后执行网络请求的
     */
    @Override
    public Maybe<MobileAdConfigBean> getForAdConfig(final String adsCode) {
        // concat subscribes to the API source only after the cache source completes, and
        // firstElement stops at the first item. A cache hit therefore makes no network request,
        // and a miss where the API emits nothing yields an empty Maybe.
        return Flowable.concat(
                // 本地缓存的配置
                Flowable.create(new FlowableOnSubscribe<MobileAdConfigBean>() {
                    @Override
                    public void subscribe(FlowableEmitter<MobileAdConfigBean> e) throws Exception {
                            MobileAdConfigBean object = PrefsUtil.getInstance().getObject(adsCode,
                                    MobileAdConfigBean.class);
                            if (object != null) {
                                // The found object is emitted without onComplete; firstElement
                                // takes it and cancels this source.
                                e.onNext(object);
                            } else {
                                // Completing empty on a miss is what lets concat move on to the
                                // network request.
                                e.onComplete();
                            }
                    }
                }, BackpressureStrategy.LATEST),
                MobileApi.getDefault(MobileHostType.RELEASE_HOST).requestForAdConfig(MobileApi.getCacheControl(), adsCode,
                        MobileBaseHttpParamUtils.getUserLabel(), String.valueOf(System.currentTimeMillis()), 1, 2,MobileAppUtil.getUserShowCount(adsCode))
        ).firstElement().subscribeOn(Schedulers.io());
    }
}
