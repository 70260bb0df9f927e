package com.syrolia.assist.video.presenter;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.syrolia.assist.video.contract.VideoVolcanoContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the model for a page of hot videos and hands the videos to the view. The items that are
 * self-rendered ad places are kept, so the pages can fill the visible ones with ads later.
 */
public class VideoVolcanoPresenter extends VideoVolcanoContract.Presenter {
    private final List<MobileVolcanoVideoListBean.VideoListBean> selfAdData = new ArrayList<>();

    @Override
    public void getVideoManageDataRequest(String channel, int page) {
        mView.showLoading("");
        mRxManage.add(mModel.getVideoManageData(channel, page)
                .compose(RxSchedulers.<MobileVolcanoVideoListBean>io_main())
                .subscribeWith(new RxSubscriber<MobileVolcanoVideoListBean>(mContext, false) {
                    @Override
                    protected void _onNext(MobileVolcanoVideoListBean bean) {
                        List<MobileVolcanoVideoListBean.VideoListBean> list = bean.getData() == null
                                ? new ArrayList<MobileVolcanoVideoListBean.VideoListBean>() : bean.getData();
                        for (MobileVolcanoVideoListBean.VideoListBean item : list) {
                            if (item.isSelfAd()) {
                                selfAdData.add(item);
                            }
                        }
                        mView.stopLoading();
                        mView.returnVideoListData(list);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public List<MobileVolcanoVideoListBean.VideoListBean> getSelfAdData() {
        return selfAdData;
    }
}
