package com.syrolia.assist.mine.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.mine.bean.HtmlData;

import java.util.List;

import io.reactivex.Flowable;

/** The "mine" page: its presenter fetches the operation entries and hands them to the page. */
public interface MineContract {
    interface Model extends BaseModel {
        Flowable<HtmlData> requestHtmlData();
    }

    interface View {
        void returnHtmlData(HtmlData data);

        void returnNewsListData(List<MobileFinishNewsData.DataBean> newsBeans);
    }

    abstract class Presenter extends BasePresenter<MineContract.View, MineContract.Model> {
        public abstract void requestHtmlData();
    }
}
