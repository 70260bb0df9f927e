/*
 * Loads one aggregated ad into the finish screen's view and remembers whether that ad should
 * reload after a click. loadAd first shows the empty view and stops when there is no network or
 * the global ad switch is off. Otherwise it reads the ad config for the code and records its
 * clickReload flag, then asks the model for the ad and passes any result to the view. The
 * subscription is registered with mRxManage from BasePresenter. refreshAd repeats loadAd only when
 * the last config read had click reload enabled.
 */
package com.syrolia.assist.finish.presenter;

import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.finish.control.FinishConfigManager;
import com.syrolia.assist.finish.contract.FinishContract;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.utils.CommonSwitchUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

public class FinishNeonPresenter extends FinishContract.NeonPresenter {
    /**
     * Written inside the config source on each loadAd that gets past the early return, and read by
     * isAdClickRefresh and refreshAd; an early return leaves the previous value in place.
     */
    private boolean isAdClickRefresh;
    @Override
    public void loadAd(final String adCode, final boolean isRequestAd) {

        if (!NetWorkUtils.hasNetwork(mContext) || !CommonSwitchUtils.getAllAdSwitchStatues()) {
            mView.showEmptyView();
            return;
        }

        mRxManage.add(Flowable.create(new FlowableOnSubscribe<MobileAdConfigBean>() {
            @Override
            public void subscribe(FlowableEmitter<MobileAdConfigBean> emitter) throws Exception {
                MobileAdConfigBean bean = MobileAdUtils.getMobileAdConfigBean(adCode);

                // True only when the config and its detail both exist and clickReload is exactly
                // 1; any other case, including a missing config, turns it off.
                isAdClickRefresh = bean != null && bean.getDetail() != null &&  bean.getDetail().getClickReload() == 1 ;

                // RxJava refuses a null item, so a missing config goes on as an empty one and the
                // ad is still requested.
                emitter.onNext(bean != null ? bean : new MobileAdConfigBean());
            }
        }, BackpressureStrategy.LATEST).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<MobileAdConfigBean>() {
                    @Override
                    public void accept(MobileAdConfigBean bean) throws Exception {
                        // A detail whose resource is 0 shows the empty view right away, but the
                        // item still flows on and the model is still asked for an ad, so
                        // showAdInfo may follow.
                        if (bean != null && bean.getDetail() != null && bean.getDetail().getResource() == 0) {
                            mView.showEmptyView();
                        }
                    }
                })
                .flatMap(new Function<MobileAdConfigBean, Publisher<AggAd>>() {
                    @Override
                    public Publisher<AggAd> apply(MobileAdConfigBean bean) throws Exception {
                        // The config item only starts the request and its contents are ignored
                        // here; the model's loadAd completes without an item when no ad is
                        // available, which leaves the view unchanged.
                        return mModel.loadAd(adCode, isRequestAd);
                    }
                })
                .subscribeWith(new DisposableSubscriber<AggAd>() {
                    @Override
                    public void onNext(AggAd bean) {
                        if (bean != null) {
                            mView.showAdInfo(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are logged and the empty view is shown.
                        LogUtils.i("Alder", "_onError---" + t);
                        mView.showEmptyView();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public boolean isAdClickRefresh() {
        return isAdClickRefresh;
    }

    /**
     * 更新完成页使用量数据
     * @param bean 完成页配置
     */
    public void updateFinishUsageCount(FinishConfigBean bean) {
        // A null config is ignored; otherwise the usage-count update is delegated to
        // FinishConfigManager.
        if (bean != null) {
            LogUtils.i("Alder", "initView: " + bean.toString());
            FinishConfigManager.updateFinishUsageCount(bean);
        }
    }

    public void refreshAd(String adCode, boolean isRequestAd) {
        // Nothing reloads unless the last loadAd read a config with clickReload 1; a reload goes
        // through loadAd's network and switch checks again.
        if (isAdClickRefresh) {
            loadAd(adCode, isRequestAd);
        }
    }
}
