package com.syrolia.assist.download;

/**
 * DownloadReporter under the name the game pages use.
 */
public class DownloadReportManager extends DownloadReporter {
    private DownloadReportManager() {
    }
}
