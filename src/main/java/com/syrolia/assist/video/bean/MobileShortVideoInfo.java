package com.syrolia.assist.video.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One short-video file found on storage: its path, size and the app it came from, written
 * "app name@package name". It is a content row (type 2) of the video clean list.
 */
public class MobileShortVideoInfo implements MultiItemEntity {
    private String url;
    private long size;
    private String fromSource;
    private boolean hasChecked;

    public MobileShortVideoInfo(String url, long size, String fromSource) {
        this.url = url;
        this.size = size;
        this.fromSource = fromSource;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public String getFromSource() {
        return fromSource;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
