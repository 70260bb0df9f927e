package com.syrolia.assist.mine.presenter;

import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.mine.contract.MineContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MinePresenter extends MineContract.Presenter {
    @Override
    public void requestHtmlData() {
        mRxManage.add(mModel.requestHtmlData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> mView.returnHtmlData(data),
                        e -> LogUtils.logi("requestHtmlData failed: " + e)));
    }
}
