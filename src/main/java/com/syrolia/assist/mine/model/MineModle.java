package com.syrolia.assist.mine.model;

import android.provider.Settings;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.contract.MineContract;
import com.syrolia.assist.utils.MobileAppUtil;

import io.reactivex.Flowable;

public class MineModle implements MineContract.Model {
    @Override
    public Flowable<HtmlData> requestHtmlData() {
        String uid = Settings.Secure.getString(MobileAppUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return MobileApi.getDefault(MobileHostType.RELEASE_HOST)
                .getHtmlData(MobileApi.getCacheControl(), "1", "20", uid, MobileBaseHttpParamUtils.getUserLabel())
                .compose(RxSchedulers.<HtmlData>io());
    }

    /** The company name and agreement pages, fetched once and kept in Sp. */
    public static void requestAgreementData() {
        MobileAppUtil.requestAgreementData();
    }
}
