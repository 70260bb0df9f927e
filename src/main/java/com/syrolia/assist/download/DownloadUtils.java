package com.syrolia.assist.download;

/**
 * DownloadHelper under the name the game pages use.
 */
public class DownloadUtils extends DownloadHelper {
}
