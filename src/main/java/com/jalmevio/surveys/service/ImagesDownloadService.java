/*
 * JobService whose job does no work: onStartJob returns false, telling the scheduler the work is
 * already finished, and onStopJob returns true, asking for a reschedule if the job is stopped
 * early. The two-argument constructor builds a Repository from the given Context, while the
 * no-argument one leaves it null. getCallback returns a download listener that only logs progress.
 */
package com.jalmevio.surveys.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.alreto.bulkdownloader.ImageDownloaderHelper;
import com.alreto.bulkdownloader.ProgressModel;
import com.jalmevio.surveys.model.data.local.Repository;

import java.util.LinkedHashMap;

public class ImagesDownloadService extends JobService {

    Repository basePresenter;
    private Context context;
    private int organisationId;

    public ImagesDownloadService() {
    }

    public ImagesDownloadService(Context context, int organisationId) {
        this.context = context;
        this.organisationId = organisationId;
        basePresenter = new Repository(context);
    }


    /**
     * Logs the size of the progress map and the completed count; the total, failed and remaining
     * counts and any retrieved bitmap are ignored.
     */
    public ImageDownloaderHelper.DownloadStatus getCallback() {
        return new ImageDownloaderHelper.DownloadStatus() {
            @Override
            public void CurrentDownloadPercentage(LinkedHashMap<String, ProgressModel> Progresslist) {
                Log.d("TAG", "CurrentDownloadPercentage: " + Progresslist.size());
            }

            @Override
            public void onRetrievedBitmap(Bitmap bitmap) {

            }

            @Override
            public void DownloadedItems(int total, int completed, int failed, int Remaining) {
                Log.d("TAG", "DownloadedItems: " + completed);
            }
        };

    }


    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
