package com.syrolia.assist.video.bean;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One video from the media store: title, path, size, duration (ms) and last change, and the album
 * it was sorted into ("type_location" for what the camera shot, "type_download" for downloads).
 * fromSource, imgUrl and thumpIcon stay empty for local files, so the adapter loads the thumbnail
 * from the file itself.
 */
public class LocalVideoBean implements MultiItemEntity {
    private String title;
    private String url;
    private long size;
    private int duration;
    private long updateTime;
    private String album;
    private String fromSource;
    private String imgUrl;
    private Drawable thumpIcon;
    private boolean checked;

    public LocalVideoBean(String title, String url, long size, int duration, long updateTime, String album) {
        this.title = title;
        this.url = url;
        this.size = size;
        this.duration = duration;
        this.updateTime = updateTime;
        this.album = album;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public int getDuration() {
        return duration;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getAlbum() {
        return album;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Drawable getThumpIcon() {
        return thumpIcon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
