package com.syrolia.assist.video.reward;

import com.syrolia.assist.video.util.LocalVideoLoader;

/**
 * The short-video scan of the video clean page and the coins tab: LocalVideoLoader under the name
 * those pages use.
 */
public class VideoAdLoader extends LocalVideoLoader {
}
