package com.syrolia.assist.video.presenter;

import com.syrolia.assist.video.contract.VideoManagerContract;

/**
 * The video clean page's presenter; the page only hands it its view and model.
 */
public class VideoManagerPresenter extends VideoManagerContract.Presenter {
}
