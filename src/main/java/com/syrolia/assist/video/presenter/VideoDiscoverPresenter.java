package com.syrolia.assist.video.presenter;

import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.syrolia.assist.video.bean.MobileVideoDiscoverBean;
import com.syrolia.assist.video.contract.VideoDiscoverContract;

/**
 * Asks the model for the discover entries and for a page of videos, and hands each to the view.
 */
public class VideoDiscoverPresenter extends VideoDiscoverContract.Presenter {

    @Override
    public void getVideoDiscoverDataRequest() {
        mRxManage.add(mModel.getVideoDiscoverData()
                .compose(RxSchedulers.<MobileVideoDiscoverBean>io_main())
                .subscribeWith(new RxSubscriber<MobileVideoDiscoverBean>(mContext, false) {
                    @Override
                    protected void _onNext(MobileVideoDiscoverBean bean) {
                        mView.returnRecommendListData(bean.getList());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getVideoManagerDataRequest(String category, int page) {
        mView.showLoading("");
        mRxManage.add(mModel.getVideoManagerData(category, page)
                .compose(RxSchedulers.<NewsMixedListBean>io_main())
                .subscribeWith(new RxSubscriber<NewsMixedListBean>(mContext, false) {
                    @Override
                    protected void _onNext(NewsMixedListBean bean) {
                        mView.stopLoading();
                        mView.returnVideoListData(bean.getData());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }
}
