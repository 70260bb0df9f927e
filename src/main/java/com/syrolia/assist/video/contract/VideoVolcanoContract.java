package com.syrolia.assist.video.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The hot-video list: the view gets each page of videos, the model fetches a page of a channel
 * ("recommend", "more"), and the presenter keeps the ad places of the pages it has handed on.
 */
public interface VideoVolcanoContract {
    interface View {
        void returnVideoListData(List<MobileVolcanoVideoListBean.VideoListBean> list);

        void showLoading(String title);

        void stopLoading();

        void showErrorTip(String msg);
    }

    interface Model extends BaseModel {
        Flowable<MobileVolcanoVideoListBean> getVideoManageData(String channel, int page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getVideoManageDataRequest(String channel, int page);

        public abstract List<MobileVolcanoVideoListBean.VideoListBean> getSelfAdData();
    }
}
