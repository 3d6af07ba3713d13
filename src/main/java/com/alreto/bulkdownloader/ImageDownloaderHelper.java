/*
 * Holds only the DownloadStatus callback interface, through which a bulk image download reports a
 * progress map, each retrieved bitmap, and item counts.
 */
package com.alreto.bulkdownloader;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

/**
 * The bulk image downloader's progress callback.
 */
public class ImageDownloaderHelper {

    public interface DownloadStatus {
        void CurrentDownloadPercentage(LinkedHashMap<String, ProgressModel> Progresslist);

        void onRetrievedBitmap(Bitmap bitmap);

        void DownloadedItems(int total, int completed, int failed, int Remaining);
    }
}
