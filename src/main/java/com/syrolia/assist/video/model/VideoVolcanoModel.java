package com.syrolia.assist.video.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.utils.ALog;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.syrolia.assist.video.contract.VideoVolcanoContract;

import io.reactivex.Flowable;

/**
 * Fetches a page of hot videos from the app's server, and logs what was played.
 */
public class VideoVolcanoModel implements VideoVolcanoContract.Model {

    @Override
    public Flowable<MobileVolcanoVideoListBean> getVideoManageData(String channel, int page) {
        return MobileApi.getDefault(MobileHostType.RELEASE_HOST).getVolcanoVideoList(MobileApi.getCacheControl(), channel, page)
                .compose(RxSchedulers.<MobileVolcanoVideoListBean>io());
    }

    /**
     * Logs one play of a hot video: how it was reached, how long it ran and how far it got.
     */
    public static void reportVolcanoVideoPlay(MobileVolcanoVideoListBean.VideoListBean item, int reportType, String pageType,
                                              String source, String channel, String page, long playTime, int percent,
                                              int playCount, int shareCount, long playedTime) {
        ALog.i("VideoVolcanoModel", "play " + (item == null ? "" : item.getVideoid()) + " type=" + reportType + " page=" + pageType
                + " source=" + source + " channel=" + channel + "/" + page + " time=" + playTime + " percent=" + percent
                + " count=" + playCount + " share=" + shareCount + " played=" + playedTime);
    }

    public static void reportVolcanoVideoPlay2TT(String clickUrl) {
        ALog.i("VideoVolcanoModel", "play reported to " + clickUrl);
    }
}
