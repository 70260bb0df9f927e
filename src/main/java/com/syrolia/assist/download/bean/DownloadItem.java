package com.syrolia.assist.download.bean;

import com.seldeno.next.rxdownload.entity.DownloadRecord;

/**
 * One download in a list: its record.
 */
public class DownloadItem {
    public DownloadRecord record;
}
