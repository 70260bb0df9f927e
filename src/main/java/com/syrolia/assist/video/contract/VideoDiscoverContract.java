package com.syrolia.assist.video.contract;

import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.video.bean.MobileVideoDiscoverBean;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The video discover page: the server's discover entries, and a page of the news feed's videos
 * for the single video under the list.
 */
public interface VideoDiscoverContract {
    interface View extends VideoManagerContract.View {
        void returnRecommendListData(List<MobileVideoDiscoverBean.ListBean> list);
    }

    interface Model extends BaseModel {
        Flowable<MobileVideoDiscoverBean> getVideoDiscoverData();

        Flowable<NewsMixedListBean> getVideoManagerData(String category, int page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getVideoDiscoverDataRequest();

        public abstract void getVideoManagerDataRequest(String category, int page);
    }
}
