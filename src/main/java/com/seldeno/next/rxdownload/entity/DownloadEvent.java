package com.seldeno.next.rxdownload.entity;

/** A change of a download: its flag (DownloadFlag), how far it is, and the failure if it failed. */
public class DownloadEvent {
    private final int flag;
    private final DownloadStatus downloadStatus;
    private final Throwable error;

    public DownloadEvent(int flag, DownloadStatus downloadStatus, Throwable error) {
        this.flag = flag;
        this.downloadStatus = downloadStatus;
        this.error = error;
    }

    public int getFlag() {
        return flag;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }
}
