/*
 * Supplies splash ad configs to the presenter as Rx streams. requestAdConfig always fetches from
 * the network. getForAdConfig first reads the PrefsUtil cache under the ad code and falls back to
 * the same network request only when the cache has nothing, running on the io scheduler.
 */
package com.syrolia.assist.splash.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.splash.contract.SplashContract;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

public class SplashModel implements SplashContract.Model {

    @Override
    public Flowable<MobileAdConfigBean> requestAdConfig(String adsCode) {
        return MobileApi.getDefault(4099)
                .requestForAdConfig(MobileApi.getCacheControl(), adsCode, 1, 2)
                .compose(RxSchedulers.io());
    }

    @Override
    public Maybe<MobileAdConfigBean> getForAdConfig(final String adsCode) {
        // concat subscribes to the network Flowable only after the cache Flowable completes.
        // firstElement then stops at the first bean, so a cache hit means no network call. If
        // neither source emits, the Maybe completes empty.
        return Flowable.concat(Flowable.create(new FlowableOnSubscribe<MobileAdConfigBean>() {
            @Override
            public void subscribe(FlowableEmitter<MobileAdConfigBean> e) throws Exception {
                MobileAdConfigBean adConfigBean = PrefsUtil.getInstance().getObject(adsCode, MobileAdConfigBean.class);
                if (adConfigBean != null) {
                    e.onNext(adConfigBean);
                } else {
                    // Completing without an item is what lets concat move on to the network
                    // request.
                    e.onComplete();
                }
            }
        }, BackpressureStrategy.LATEST), MobileApi.getDefault(4099).requestForAdConfig(MobileApi.getCacheControl(), adsCode, 1, 2)
        ).firstElement().subscribeOn(Schedulers.io());
    }
}
