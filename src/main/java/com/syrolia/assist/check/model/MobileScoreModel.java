package com.syrolia.assist.check.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.check.bean.CheckDataBean;
import com.syrolia.assist.check.contract.MobileScoreContract;

import io.reactivex.Flowable;

public class MobileScoreModel implements MobileScoreContract.Model {
    @Override
    public Flowable<CheckDataBean> getUserScoreData(String osv, String model, int finalScore, String token) {
        return MobileApi.getDefault(4133)
                .getUserScoreData(MobileApi.getCacheControl(), osv, model, finalScore, token)
                .compose(RxSchedulers.<CheckDataBean>io_main());
    }
}
