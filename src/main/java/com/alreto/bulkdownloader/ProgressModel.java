package com.alreto.bulkdownloader;

/**
 * The progress of one image download, as reported to ImageDownloaderHelper.DownloadStatus keyed
 * by its URL.
 */
public class ProgressModel {
}
