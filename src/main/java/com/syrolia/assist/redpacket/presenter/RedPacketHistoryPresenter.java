package com.syrolia.assist.redpacket.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.syrolia.assist.bean.RedPacketInfo;
import com.syrolia.assist.redpacket.contract.RedPacketContract;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads a page of the red-packet history; an empty page is an error for the view, which then
 * shows its empty state or stops loading more.
 */
public class RedPacketHistoryPresenter extends RedPacketContract.HistoryPresenter {

    @Override
    public void getRedPacketInfoList(int page) {
        mRxManage.add(mModel.getRedPacketList(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<RedPacketInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(List<RedPacketInfo> infoList) {
                        if (infoList.isEmpty()) {
                            mView.showErrorTip("");
                        } else {
                            mView.returnRedPacketList(infoList);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
