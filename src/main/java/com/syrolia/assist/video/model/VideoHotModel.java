package com.syrolia.assist.video.model;

import com.syrolia.assist.finish.model.FinishModel;
import com.syrolia.assist.video.contract.VideoHotContract;

/**
 * Loads the hot-video news pages the way the finish page loads its news.
 */
public class VideoHotModel extends FinishModel implements VideoHotContract.Model {
}
