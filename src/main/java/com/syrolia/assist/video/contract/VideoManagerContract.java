package com.syrolia.assist.video.contract;

import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;

import java.util.List;

/**
 * The video clean page: a view that shows a list of videos and its loading states.
 */
public interface VideoManagerContract {
    interface View {
        void returnVideoListData(List<NewsMixedListBean.NewsMixedBean> list);

        void showLoading(String title);

        void stopLoading();

        void showErrorTip(String msg);
    }

    interface Model extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }
}
