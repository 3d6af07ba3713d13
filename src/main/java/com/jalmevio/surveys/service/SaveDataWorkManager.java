/*
 * WorkManager worker that writes downloaded survey responses into the local Database and then
 * fetches reference images survey by survey. doWork opens the Database, orders the survey ids from
 * StaticVariables.jsonResults with named-template surveys last, and on a separate thread parses
 * each survey's responses file and queues its save on a single-thread executor. doWork blocks
 * until that thread ends and the queue drains, then reports success; an interrupt while waiting
 * asks for a retry. Image downloads are started by onSurveyResponsesSaved, one survey each time it
 * is called.
 */
package com.jalmevio.surveys.service;

import android.content.Context;
import android.os.Environment;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveDataWorkManager extends Worker implements Database.SaveServerResponsesCallback,
        RemoteDataSource.RemoteDataSourceInterface {

    private static final int REGUEST_DOWNLOAD_IMAGES = 100;

    JalmevioPreferenceManager preferences;
    Context context;

    int organisationId;
    int lastSurveyId = 0;

    ExecutorService parsingService;
    ExecutorService dbInsertQueue;
    Database db;
    Repository repository;
    public RemoteDataSource remoteDataSource;
    Repository basePresenter;

    public SaveDataWorkManager(Context cntx, WorkerParameters params) {
        super(cntx, params);
        context = cntx;
        preferences = new JalmevioPreferenceManager(context);
        basePresenter = new Repository(context);
        // Both executors belong to this instance and are shut down before doWork returns.
        parsingService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        dbInsertQueue = Executors.newSingleThreadExecutor();
    }

    @Override
    public ListenableWorker.Result doWork() {
        db = new Database(context);
        db.open();
        repository = new Repository(context);
        remoteDataSource = new RemoteDataSource(context);

        // From the work request's input data, 0 when absent; used in the image lookup and
        // download.
        organisationId = getInputData().getInt("organisation_id", 0);

        Set<Integer> keys =  StaticVariables.jsonResults.keySet();
        final ArrayList<Integer> surveyIds =  new ArrayList<>();
        final ArrayList<Integer> partialSurveys =  new ArrayList<>();

        // Saving runs on its own thread and doWork waits for it and the queued saves before
        // reporting success.
        Thread saveThread = new Thread(()->{
            // Named-template surveys are saved after the others.
            for (Integer key : keys) {
                if (repository.isNamedTemplateSurvey(key, StaticVariables.FARMER_PROFILE_SURVEY)) {
                    partialSurveys.add(key);
                } else {
                    surveyIds.add(key);
                }
            }
            // For example, keys 5, 3 and 7, with 3 a named-template survey, are handled as 5, 7,
            // 3.
            surveyIds.addAll(partialSurveys);
            db.beginTransaction();
            for(int surveyId : surveyIds){
                try {
                    // A survey's whole responses file is parsed as one JSON object; a parse
                    // failure logs and skips only that survey.
                    String readResponses = StaticVariables.readResponsesFile(surveyId);
                    final JSONObject mJsonObject = new JSONObject(readResponses);
                    int titleQuestionId = db.geSurveyTitleQuestionId(surveyId);
                    // Saves run in order on dbInsertQueue and report back to this worker,
                    // which triggers image downloads.
                    dbInsertQueue.execute(() -> db.saveReferenceResponses(mJsonObject, titleQuestionId, surveyId, this));
                    // Runs on this thread right after queueing, so the status may change before
                    // the queued save has run.
                    db.updateResponseSavedStatus(surveyId, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    StaticVariables.saveErrorLogs(e);
                }
            }
            db.endTransaction();
        });
        saveThread.start();
        try {
            // Joining first means no more saves will be queued; shutdown and an effectively
            // unbounded wait then let every queued save finish.
            saveThread.join();
            dbInsertQueue.shutdown();
            dbInsertQueue.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Retry tells WorkManager to run the work again later; the finally block still shuts
            // both executors down.
            return ListenableWorker.Result.retry();
        } finally {
            parsingService.shutdown();
            dbInsertQueue.shutdown();
        }
        // Success is reported even when some surveys failed to parse, since those failures are
        // only logged.
        return ListenableWorker.Result.success();
    }

    @Override
    public void onResponseSaved(int surveyId, int totalSaved) {

    }

    @Override
    public void onRequestComplete(Exception ex, Object o, int operation) {

    }

    @Override
    public void onSuccess(JsonObject object, int requestCode) {

    }

    @Override
    public void onSuccess(JsonObject object, int requestCode, int responseCode) {

    }

    @Override
    public void onFailure(Exception exception, int requestCode, String response) {

    }

    /**
     * Called back once a survey's responses are written, and starts that survey's image downloads.
     */
    @Override
    public void onSurveyResponsesSaved(int surveyId) {
        downloadImages(surveyId);
    }

    @Override
    public void onFileDownloadComplete(int respondentIndex, ArrayList<ReferenceRespondent> referenceRespondents,  int filePresentIndex, File file) {

    }

    @Override
    public void onFileDownloadSuccess(String filePath, int http_code) {
    }

    @Override
    public void onLastResponseSaved(int noResponses, int organisationId, int surveyId) {

    }

    @Override
    public void onError(Throwable e) {
        // Only logs; the result doWork returns is unchanged.
        e.printStackTrace();
        StaticVariables.saveErrorLogs(e.getMessage());
    }

    @Override
    public void updateProgressDialogText() {}

    private void downloadImages(int surveyId) {
        String filePath = Environment.getExternalStorageDirectory() + "/JALMEVIO/reference_Images/";
        File fileObject = new File(filePath);
        if (!fileObject.exists()) {
            StaticVariables.createFiles();
        }
        // Respondents with images for this organisation and survey; with none, no request is made.
        ArrayList<ReferenceRespondent> respondents = db.getImageReferenceResponses(organisationId,surveyId);
        if(respondents.size()>0) {
            try {
                remoteDataSource.downloadImages(context,0, respondents, filePath, organisationId , this, REGUEST_DOWNLOAD_IMAGES);
            } catch (FileNotFoundException e) {
                // A file that cannot be opened is logged, and the worker carries on.
                e.printStackTrace();
                StaticVariables.saveErrorLogs(e);
            }
        }
    }


}
