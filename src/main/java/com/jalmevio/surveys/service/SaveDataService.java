/*
 * Foreground service that writes downloaded survey responses into the local Database and then
 * fetches reference respondent images. onCreate posts the foreground notification and builds a
 * thread pool sized to the processor count. onStartCommand opens the Database and, on a background
 * thread, orders the survey ids held in StaticVariables.jsonResults, gathers the stored response
 * pages of surveys not yet saved and hands each page to the pool. Each page reports back through
 * onLastResponseSaved or onError, which count down the shared pagesLeft counter. At zero, or at
 * once when there were no pages, downloadImages runs, and its onSuccess under the image request
 * code stops the service.
 */
package com.jalmevio.surveys.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveDataService extends IntentService implements Database.SaveServerResponsesCallback, RemoteDataSource.RemoteDataSourceInterface {

    /**
     * Request code given to the image download and matched in onSuccess to stop the service.
     */
    private static final int REGUEST_DOWNLOAD_IMAGES = 100;
    /**
     * From the start intent's organisation_id extra, 0 when absent; passed on to the image
     * download.
     */
    int organisationId;
    int lastSurveyId = 0;
    /** Pages of responses still being saved. */
    final AtomicInteger pagesLeft = new AtomicInteger();

    /**
     * Runs one save task per response page; onDestroy shuts it down, which lets queued tasks
     * finish but accepts no new ones.
     */
    ExecutorService parsingService;
    ExecutorService dbInsertQueue;
    Database db;
    Repository repository;
    public RemoteDataSource remoteDataSource;

    public SaveDataService() {
        super("SaveDataService");
    }

    public SaveDataService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // The id comes from the clock and falls in 1..10000; for example, 1712345678901 ms gives
        // 8902.
        int notificationId = (int) (System.currentTimeMillis() % 10000) + 1;

        // From Android 8 a notification needs a channel, so one is created first; IMPORTANCE_NONE
        // keeps its notifications from being shown.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            CharSequence name = getString(R.string.saving_dowloaded_data);// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_NONE;
            String defaultChannel = "com.md.savedata";

            Notification.Builder builder = null;
            NotificationChannel mChannel;
            mChannel = new NotificationChannel(defaultChannel, name, importance);

            // Configure the notification channel.
            mChannel.setLightColor(Color.BLUE);

            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);

            builder = new Notification.Builder(this, defaultChannel)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.saving_dowloaded_data))
                    .setAutoCancel(true).setOngoing(false);

            // Being in onCreate, this runs before the first onStartCommand.
            startForeground(notificationId, builder.build());
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.saving_dowloaded_data))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true).setOngoing(false);

            startForeground(notificationId, builder.build());
        }

        parsingService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        dbInsertQueue = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        parsingService.shutdown();
        dbInsertQueue.shutdown();
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e("TAG", "onHandleIntent: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A new Database and new data sources are made on each start command; the background
        // thread and the callbacks use these fields.
        db = new Database(this);
        db.open();
        repository = new Repository(this);
        remoteDataSource = new RemoteDataSource(this);

        organisationId = intent.getIntExtra("organisation_id", 0);

        Set<Integer> keys =  StaticVariables.jsonResults.keySet();
        final ArrayList<Integer> surveyIds =  new ArrayList<>();
        final ArrayList<Integer> partialSurveys =  new ArrayList<>();

        // All database work leaves the calling thread, so onStartCommand returns at once.
        new Thread(()->{
            // Named-template surveys are saved after the others.
            for (Integer key : keys) {
                if (repository.isNamedTemplateSurvey(key, StaticVariables.FARMER_PROFILE_SURVEY)) {
                    partialSurveys.add(key);
                } else {
                    surveyIds.add(key);
                }
            }
            // For example, keys 5, 3 and 7, with 3 a named-template survey, give the order 5, 7,
            // 3.
            surveyIds.addAll(partialSurveys);
            // Every page the download kept in the database (insertReportObject), as on-demand
            // saving reads them; a survey that on-demand saving has stored already is left out.
            final ArrayList<String> pages = new ArrayList<>();
            final ArrayList<Integer> pageSurveys = new ArrayList<>();
            for (int surveyId : surveyIds) {
                if (db.getIsResponsesSaved(surveyId) == 1) continue;
                // The saved status is reset to 0 before this survey's pages are queued.
                db.updateResponseSavedStatus(surveyId, 0);
                // The answers are stored against the survey's questions, which are kept from its
                // downloaded template as on-demand saving keeps them.
                if (db.isQuestionsSaved(surveyId) == 0) {
                    try {
                        // A template that fails to parse is logged, and the survey's pages are
                        // still queued.
                        db.saveSurveyOnDemand(new JSONObject(StaticVariables.readSurveysFile(surveyId)), null, surveyId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        StaticVariables.saveErrorLogs(e.getMessage());
                    }
                }
                for (String page : db.getResponsesDump(surveyId)) {
                    pages.add(page);
                    pageSurveys.add(surveyId);
                }
            }
            // Set to the full count before any task is submitted, so an early page cannot reach
            // zero while others remain; 3 pages count 3, 2, 1, 0, and the third report starts the
            // download.
            pagesLeft.set(pages.size());
            // With no pages no callback will come, so images are fetched directly; the loop below
            // then does nothing.
            if (pages.isEmpty()) downloadImages();
            for (int i = 0; i < pages.size(); i++) {
                int surveyId = pageSurveys.get(i);
                String page = pages.get(i);
                // Looked up on this thread for each page and captured by the task.
                int titleQuestionId = db.geSurveyTitleQuestionId(surveyId);
                // Saves run concurrently on parsingService; each reports onLastResponseSaved once
                // its rows are written, or onError.
                parsingService.execute(() -> {
                    try {
                        db.saveReferenceResponses(new JSONObject(page), titleQuestionId, surveyId, this);
                    } catch (JSONException e) {
                        // An unparsable page still counts down through onError, so it does not
                        // hold back the image step.
                        onError(e);
                    }
                });
            }
        }).start();

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service for
        // this start.
        return START_NOT_STICKY;
    }



    @Override
    public void onResponseSaved(int surveyId, int totalSaved) {

    }

    @Override
    public void onRequestComplete(Exception ex, Object o, int operation) {

    }

    /** Every image has been asked for: the work is done. */
    @Override
    public void onSuccess(JsonObject object, int requestCode) {
        if (requestCode == REGUEST_DOWNLOAD_IMAGES) {
            stopSelf();
        }
    }

    @Override
    public void onSuccess(JsonObject object, int requestCode, int responseCode) {

    }

    @Override
    public void onFailure(Exception exception, int requestCode, String response) {

    }

    @Override
    public void onSurveyResponsesSaved(int surveyId) {

    }

    @Override
    public void onFileDownloadComplete(int respondentIndex, ArrayList<ReferenceRespondent> referenceRespondents,  int filePresentIndex, File file) {

    }

    @Override
    public void onFileDownloadSuccess(String filePath, int http_code) {
    }

    @Override
    public void onLastResponseSaved(int noResponses, int organisationId, int surveyId) {
        // Each finished page counts down once here.
        pageDone();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        StaticVariables.saveErrorLogs(e.getMessage());
        // An error counts as a finished page as well.
        pageDone();
    }

    /** Once the last page is saved, the reference images are downloaded. */
    private void pageDone() {
        // decrementAndGet is atomic, so across pool threads exactly one caller sees 0 and starts
        // the download.
        if (pagesLeft.decrementAndGet() == 0) {
            downloadImages();
        }
    }

    @Override
    public void updateProgressDialogText() {}

    /**
     * Downloads the picture of every downloaded reference respondent that has one into
     * JALMEVIO/reference_Images, where the screens show it from; onSuccess follows the last one.
     */
    private void downloadImages() {
        // Images go under the external storage root; the folder tree is created through
        // StaticVariables.createFiles when this path is missing.
        String filePath = Environment.getExternalStorageDirectory() + "/JALMEVIO/reference_Images/";

        File fileObject = new File(filePath);
        if (!fileObject.exists()) {
            StaticVariables.createFiles(this, "JALMEVIO");
        }
        ArrayList<ReferenceRespondent> respondents = db.getDownloadedImageReferenceResponses();
        try {
            remoteDataSource.downloadImages(this, 0, respondents, filePath, organisationId, this, REGUEST_DOWNLOAD_IMAGES);
        } catch (FileNotFoundException e) {
            // The service stops here instead of waiting for onSuccess.
            onError(e);
            stopSelf();
        }
    }

    @Override
    public void onReferenceDownloadComplete() {

    }

    void main(){
        parsingService.execute(()->{

        });
        parsingService.shutdown();
        dbInsertQueue.shutdown();
    }
}
