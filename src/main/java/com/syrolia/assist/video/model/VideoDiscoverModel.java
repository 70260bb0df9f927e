package com.syrolia.assist.video.model;

import com.seldeno.next.api.Api;
import com.seldeno.next.api.ApiConstants;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.IpUtils;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.video.bean.MobileVideoDiscoverBean;
import com.syrolia.assist.video.contract.VideoDiscoverContract;

import io.reactivex.Flowable;

/**
 * Fetches the discover entries from the app's server, and a page of one news feed category.
 */
public class VideoDiscoverModel implements VideoDiscoverContract.Model {

    @Override
    public Flowable<MobileVideoDiscoverBean> getVideoDiscoverData() {
        return MobileApi.getDefault(MobileHostType.RELEASE_HOST).getVideoDiscoverList(MobileApi.getCacheControl())
                .compose(RxSchedulers.<MobileVideoDiscoverBean>io());
    }

    @Override
    public Flowable<NewsMixedListBean> getVideoManagerData(String category, int page) {
        return Api.getDefault(ApiConstants.NEWS_HOST).getMixedNewsList(Api.getCacheControl(), "gzip", category,
                String.valueOf(page), 0, IpUtils.GetHostIp(), 1, BaseHttpParamUtils.getOaid())
                .compose(RxSchedulers.<NewsMixedListBean>io());
    }
}
