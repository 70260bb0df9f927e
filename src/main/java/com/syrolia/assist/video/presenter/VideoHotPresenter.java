package com.syrolia.assist.video.presenter;

import com.syrolia.assist.finish.presenter.FinishNewsPresenter;

/**
 * The finish page's news presenter, asked for the hot-video news channel.
 */
public class VideoHotPresenter extends FinishNewsPresenter {

    public void requestNewsList(String infoKey, int subChannelId, int page) {
        requestHotNewsList(infoKey, subChannelId, page);
    }
}
