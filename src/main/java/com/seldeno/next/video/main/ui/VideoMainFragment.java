package com.seldeno.next.video.main.ui;

import com.seldeno.next.api.Api;
import com.seldeno.next.api.ApiConstants;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.commonutils.IpUtils;
import com.seldeno.next.news.main.ui.NewsMainFragment;

import io.reactivex.Flowable;

/** The short-video feed: the news feed's list, filled from the video server. */
public class VideoMainFragment extends NewsMainFragment {

    @Override
    protected Flowable<NewsMixedListBean> request(int page) {
        return Api.getDefault(ApiConstants.NEWS_HOST).getVideoTabList(Api.getCacheControl(), "gzip", "",
                String.valueOf(page), 0, IpUtils.GetHostIp(), 1);
    }
}
