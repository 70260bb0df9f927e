/*
 * Declares the view, model and presenter contracts for the finish screen's two features: a paged
 * hot-news list with an ad config lookup, and a single aggregated ad slot. Each presenter is typed
 * on its matching view and model through BasePresenter, so a concrete presenter fetches results
 * from its model and passes them to its view. NeonView, unlike NewsView, does not extend BaseView.
 */
package com.syrolia.assist.finish.contract;

import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

public interface FinishContract {
    interface NewsView extends BaseView {
        void returnNewsListData(List<MobileFinishNewsData.DataBean> bean);
    }

    interface NewsModel extends BaseModel {

        Flowable<List<MobileFinishNewsData.DataBean>> getHotNewsList(String adId, int page);

        Maybe<MobileAdConfigBean> getForAdConfig(String adCode);
    }

    abstract class NewsPresenter extends BasePresenter<NewsView, NewsModel> {
        public abstract void requestHotNewsList(String adCode, int pageSize, int mPageSize);
        public abstract void requestGdtContentAdList(String adCode, int pageSize);
        public abstract void requestBaiduCpuAdList(String adCode, int pageSize);
    }

    abstract class NeonPresenter extends BasePresenter<NeonView, NeonModel> {

        protected abstract void loadAd(String adCode, boolean isRequestAd);

    }

    interface NeonView {
        void showAdInfo(AggAd bean);

        void showEmptyView();

    }

    interface NeonModel extends BaseModel {
        Flowable<AggAd> loadAd(String adCode, boolean isRequestAd);

    }
}
