package com.syrolia.assist.video.model;

import com.syrolia.assist.video.contract.VideoManagerContract;

/**
 * The video clean page's model; the page scans local storage itself, so nothing is fetched here.
 */
public class VideoManagerModel implements VideoManagerContract.Model {
}
