package com.seldeno.next.rxdownload.entity;

/** How much of a download has arrived. */
public class DownloadStatus {
    private long totalSize;
    private long downloadSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    /** Whole percent done, 0 while the size is unknown. */
    public int getPercentNumber() {
        return totalSize <= 0 ? 0 : (int) (downloadSize * 100 / totalSize);
    }
}
