package com.syrolia.assist.video.bean;

/**
 * Posted on the bus ("scanning_short_video_data") for each short video while the scan runs: its
 * size and the app it came from ("app name@package name").
 */
public class MobileVideoBusEvent {
    private final long videoSize;
    private final String fromSource;

    public MobileVideoBusEvent(long videoSize, String fromSource) {
        this.videoSize = videoSize;
        this.fromSource = fromSource;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public String getFromSource() {
        return fromSource;
    }
}
