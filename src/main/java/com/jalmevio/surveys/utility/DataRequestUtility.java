/*
 * Drives the first data download for a user. After init opens the Database and takes a ten-minute
 * wake lock, it requests the survey list, then survey assets, with agent stock fetched in
 * parallel, and saves each response on RxJava io threads. Results return through the
 * RemoteDataSource and Database callbacks, routed by integer request codes. Progress goes out as
 * NEW_DOWNLOAD_PROGRESS_UPDATE broadcasts whose data_type is 1 for survey data, 2 for reference
 * responses and 3 for images. Reference responses are fetched page by page as each batch is saved,
 * then reference images are downloaded. Failures dispose pending work, broadcast an interrupted
 * flag and release the wake lock.
 */
package com.jalmevio.surveys.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.api.UserState;
import com.jalmevio.surveys.model.MiniReference;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.SurveyManifest;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataRequestUtility
        implements RemoteDataSource.RemoteDataSourceInterface, Database.SaveServerResponsesCallback {

    Typeface tf;
    /**
     * Filled from the Database by getSurveysData once question types are saved; nothing else in
     * this class reads it.
     */
    ArrayList<SurveyManifest> surveyManifests;
    /**
     * Set by getSurveyList and later passed to the image download, so images use the organisation
     * of the most recent survey-list request.
     */
    int organisationId;
    private static final String TAG = "DataRequestUtility";
    private PowerManager.WakeLock wakeLock;
    /**
     * Created by the init overloads; getSurveyList writes through it, so calling getSurveyList
     * before any init throws a NullPointerException.
     */
    private SharedPreferences.Editor edit;
    /**
     * Set only by the four-argument constructor; nothing in this class reads it.
     */
    public boolean access_level_check = false;

    Context context;

    private RemoteDataSource remoteDataSource;

    /**
     * Request codes handed to RemoteDataSource and matched again in onSuccess, onFailure and
     * onRequestComplete; the two reference codes arrive at the three-argument onSuccess.
     */
    private static final int REGUEST_GET_REFERENCE_RESPONSES = 20;
    private static final int REGUEST_GET_CREDIT_LOANS_REFERENCE_RESPONSES = 21;

    private static final int REQUEST_GET_SURVEY_DATA_ASSETS = 10;

    private static final int REQUEST_GET_AGENT_STOCK = 30;
    private static final int REQUEST_DOWNLOAD_IMAGES = 40;
    private static final int REQUEST_GET_SURVEY_DATA = 900;

    private static final int DOWNLOAD_IMAGES_FROM_SERVER = 400;
    private static final int GET_SURVEY_LIST = 800;
    private static final int DOWNLOAD_ZIPPED_FILE = 600;


    private SharedPreferences prefs;

    private Database db;
    private PowerManager powerManager;
    /**
     * Holds the background save jobs. onFailure disposes it, and RxJava then disposes anything
     * added afterwards as soon as it is added, so saves started after a failure do not run on this
     * instance.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 1 marks a new user for getUserState; any other value counts as an existing user.
     */
    private int isNew;

    /**
     * Optional; every use is null-checked, so leaving it null only suppresses notifications.
     */
    private InitCallback callback;

    /**
     * Constructors only store the context and create the RemoteDataSource; an init overload must
     * run before any request, because prefs, edit, db and the wake lock are created there.
     */
    public DataRequestUtility(Activity context, int isNew) {
        this.context = context;
        this.isNew = isNew;
        remoteDataSource = new RemoteDataSource(context);
    }

    public DataRequestUtility(Context context, Activity activity, int isNew, boolean access_level_check) {
        this.context = context;
        this.isNew = isNew;
        // A non-null activity replaces the context field, but RemoteDataSource below is still
        // built from the context parameter.
        if (activity != null) {
            this.context = activity;
        }
        this.access_level_check = access_level_check;

        remoteDataSource = new RemoteDataSource(context);
    }

    public DataRequestUtility(Context context, boolean isNew) {
        this.context = context;
        // true maps to 1, so getUserState reports NEW.
        this.isNew = isNew ? 1:0;
        remoteDataSource = new RemoteDataSource(context);
    }


    /**
     * Prepares state without starting a download and returns this so the next call can be chained.
     */
    public DataRequestUtility init() {
        tf = Typeface.createFromAsset(context.getAssets(), "font/inter_regular.ttf");
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();
        db = new Database(context);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "download:requests");

        db.open();
        // The timeout of 10 * 60 * 1000 = 600,000 ms lets the lock lapse on its own if no release
        // path runs; releaseWakeLock ends it earlier on completion or failure.
        wakeLock.acquire(10 * 60 * 1000L  /*10 minutes*/);
        return this;
    }

    public void init(String authToken, String user_request_token, String org_token, int organisationId) {
        tf = Typeface.createFromAsset(context.getAssets(), "font/inter_regular.ttf");
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();
        db = new Database(context);


        // Tokens are stored before the first request below; apply updates the in-memory
        // preferences at once and writes to disk in the background.
        edit.putString("auth_token", authToken);
        edit.putString("user_request_token", user_request_token);
        edit.putString("org_token", org_token);
        edit.apply();

        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "download:requests");

        db.open();
        wakeLock.acquire(10 * 60 * 1000L  /*10 minutes*/);
        // Starts the chain: survey list, then assets, then question types.
        getSurveyList(organisationId);
    }

    public void init(String authToken, String user_request_token, String org_token,
                     InitCallback callback, int organisationId) {
        // Stored before delegating, so responses to the requests that init starts can already
        // reach it.
        this.callback = callback;

        init(authToken, user_request_token, org_token, organisationId);

    }

    @Override
    public void onRequestComplete(Exception exception, Object obj, int request_code) {
        // Handles progress and hand-off events rather than final results: the image code reports
        // an in-progress or interrupted state, and code 901 starts the reference response
        // download.
        switch (request_code) {
            case REQUEST_DOWNLOAD_IMAGES: {
                if (exception == null) {
                    Intent intent = new Intent("com.jalmevio.surveys" +
                            ".NEW_DOWNLOAD_PROGRESS_UPDATE");
                    intent.putExtra("new_progress", 0);
                    intent.putExtra("is_complete", false);
                    intent.putExtra("data_type", 3);
                    intent.putExtra("interrupted", false);

                    context.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("com.jalmevio.surveys" +
                            ".NEW_DOWNLOAD_PROGRESS_UPDATE");
                    intent.putExtra("new_progress", 0);
                    intent.putExtra("is_complete", false);
                    intent.putExtra("data_type", 3);
                    intent.putExtra("interrupted", true);
                    // An image download error releases the lock here but does not go through
                    // onFailure, so InitCallback is not told.
                    releaseWakeLock();

                    context.sendBroadcast(intent);
                }
            }
            break;
            case 901: {
                getReferenceSurveyResponses();
            }
            break;
        }
    }


    @Override
    public void onFailure(Exception exception, int request_code, String message) {
        // Stops the remote source's subscriptions unless this instance was already disposed by an
        // earlier failure, then disposes the local jobs.
        if (!compositeDisposable.isDisposed()) {
            remoteDataSource.disposeCompositeDisposable();
        }
        compositeDisposable.dispose();

        Intent intent = new Intent("com.jalmevio.surveys" +
                ".NEW_DOWNLOAD_PROGRESS_UPDATE");
        intent.putExtra("new_progress", 0);
        intent.putExtra("is_complete", false);
        intent.putExtra("interrupted", true);

        context.sendBroadcast(intent);

        releaseWakeLock();
        // Together with the GET_SURVEY_LIST branch below, the callback hears each failure exactly
        // once, whatever the code.
        if (callback != null && request_code != GET_SURVEY_LIST) {
            callback.onFailure(exception);
        }
        switch (request_code) {
            case GET_SURVEY_LIST:
                Log.e("Survey Exception", "Error aas", exception);

                StaticVariables.saveErrorLogs(exception);
                if (callback != null) {
                    callback.onFailure(exception);
                }
                break;
            // Asset failures also show a toast; failures passed with code 0, from onError or the
            // question-type parse, get only the shared handling above.
            case REQUEST_GET_SURVEY_DATA_ASSETS:
                Log.e("Survey Exception", "Error aas", exception);

                StaticVariables.saveErrorLogs(exception);
                Toast.makeText(context, "Unable to get survey list",
                        Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onSuccess(JsonObject correct_json, int survey_id, int repetitive_count) {
        if (survey_id == REGUEST_GET_REFERENCE_RESPONSES || survey_id ==
                REGUEST_GET_CREDIT_LOANS_REFERENCE_RESPONSES) {
            try {
                Intent intent = new Intent("com.jalmevio.surveys" +
                        ".NEW_DOWNLOAD_PROGRESS_UPDATE");
                intent.putExtra("new_progress", 0);
                intent.putExtra("is_complete", false);
                intent.putExtra("interrupted", false);
                intent.putExtra("data_type", 2);

                context.sendBroadcast(intent);

                // The callback's onSuccess runs for every page, before that page is parsed or
                // saved.
                if (callback != null) {
                    callback.onSuccess();
                }
                JSONObject json = new JSONObject(correct_json.toString());

                int question_id = db.geSurveyTitleQuestionId(repetitive_count);
                // The save runs on an io thread with this class as its callback; save errors go to
                // onError and so to onFailure with code 0.
                compositeDisposable.add(
                        Completable.fromAction(
                                ()-> db.saveReferenceResponses(json, question_id, repetitive_count,
                                        DataRequestUtility.this)).subscribeOn(Schedulers.io()).subscribe(() -> {}, this::onError)
                );

            } catch (JSONException e) {
                // Only a JSON parse error is caught here; errors from the save itself surface
                // later through onError.
                e.printStackTrace();

                Intent intent = new Intent("com.jalmevio.surveys" +
                        ".NEW_DOWNLOAD_PROGRESS_UPDATE");
                intent.putExtra("new_progress", 0);
                intent.putExtra("is_complete", false);
                intent.putExtra("interrupted", true);
                intent.putExtra("data_type", 2);

                context.sendBroadcast(intent);

                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        }
    }

    @Override
    public void onSuccess(JsonObject correct_json, int survey_id) {
        switch (survey_id) {
            // Second step: saves the question types found under data.question_types in the assets
            // response.
            case REQUEST_GET_SURVEY_DATA_ASSETS: {
                Intent intent = new Intent("com.jalmevio.surveys" +
                        ".NEW_DOWNLOAD_PROGRESS_UPDATE");
                intent.putExtra("new_progress", 3);
                intent.putExtra("is_complete", false);
                intent.putExtra("data_type", 1);
                intent.putExtra("interrupted", false);
                context.sendBroadcast(intent);
                compositeDisposable.add(Completable.fromAction(()-> {
                    JSONObject json;
                    try {
                        json = new JSONObject(correct_json.toString());
                        JSONArray array = json.getJSONObject("data").getJSONArray("question_types");
                        db.saveQuestionTypes(array);

                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // Code 0 matches no case, so only the shared failure handling runs, and
                        // the return skips loading manifests and releasing the lock below.
                        onFailure(exception, 0, exception.getMessage());
                        return;
                    }
                    // On success the manifests are loaded and the wake lock released, which ends
                    // the survey-data phase.
                    getSurveysData();
                    releaseWakeLock();
                }).subscribeOn(Schedulers.io()).subscribe());


            }
            break;
            // First step: on one io thread the survey list is saved, then the assets request is
            // sent, then the callback is told, in that order.
            case GET_SURVEY_LIST: {

                Intent intent = new Intent("com.jalmevio.surveys" +
                        ".NEW_DOWNLOAD_PROGRESS_UPDATE");
                intent.putExtra("new_progress", 2);
                intent.putExtra("is_complete", false);
                intent.putExtra("data_type", 1);
                intent.putExtra("interrupted", false);
                context.sendBroadcast(intent);

                    compositeDisposable.add(Completable.fromAction(()-> {
                    db.saveSurveyList(correct_json);
                    getSurveyDataAssets();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }).subscribeOn(Schedulers.io()).subscribe());

            }
            break;
            case REQUEST_DOWNLOAD_IMAGES: {
                // Final step of the whole chain: the lock is released and a completion broadcast
                // with progress 100 is sent.
                releaseWakeLock();
                Intent intent = new Intent("com.jalmevio.surveys" +
                        ".NEW_DOWNLOAD_PROGRESS_UPDATE");
                intent.putExtra("new_progress", 100);
                intent.putExtra("is_complete", true);
                intent.putExtra("data_type", 3);
                intent.putExtra("interrupted", false);

                context.sendBroadcast(intent);

                if (callback != null) {
                    callback.onSuccess();
                }
            }
            break;
            // The try covers only the broadcast and scheduling; parse and save errors happen
            // inside the job and reach onError.
            case REQUEST_GET_SURVEY_DATA: {
                try {
                    Intent intent = new Intent("com.jalmevio.surveys" +
                            ".NEW_DOWNLOAD_PROGRESS_UPDATE");
                    intent.putExtra("new_progress", 0);
                    intent.putExtra("is_complete", false);
                    intent.putExtra("data_type", 1);
                    intent.putExtra("interrupted", false);

                    context.sendBroadcast(intent);

                    compositeDisposable.add(Completable.fromAction(()-> {
                        JSONObject json = new JSONObject(correct_json.toString());
                        db.saveSurveysAndSurveyParts(json);
                    }).subscribeOn(Schedulers.io()).subscribe(() -> {}, this::onError));

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            break;
            // Agent stock errors are logged and saved but neither interrupt the main download nor
            // reach the callback.
            case REQUEST_GET_AGENT_STOCK: {
                compositeDisposable.add(Completable.fromAction(()-> {
                    try {
                        JSONObject json = new JSONObject(correct_json.toString());
                        db.insertAgentStock(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        StaticVariables.saveErrorLogs(e);

                    }
                }).subscribeOn(Schedulers.io()).subscribe());
            }
        }
    }


    /**
     * Entry point of the download; stores the organisation in the field for the later image
     * download and in preferences, then sends the agent stock and survey list requests side by
     * side.
     */
    public void getSurveyList(int organisationId) {

        this.organisationId = organisationId;

        edit.putInt("organisation_id", organisationId).apply();
        getAgentStocks(organisationId);
        remoteDataSource.getSurveyLIst(context, this, GET_SURVEY_LIST);

    }


    private void getAgentStocks(int organisationId) {
        // Runs on its own plain thread, so agent stock results may arrive before or after the
        // survey list.
        new Thread(() -> remoteDataSource.getAgentStock(organisationId, context, this,
                REQUEST_GET_AGENT_STOCK)).start();
    }

    private void getSurveysData() {

        surveyManifests = db.getSurveysManifest();

    }

    /**
     * Merges referenced surveys with product-rating templates, refreshes the title-question data
     * for each, then requests the first page of responses for each, passing 0 where later pages
     * pass the last saved response id. With nothing to fetch it reports success and releases the
     * lock.
     */
    public void getReferenceSurveyResponses() {
        ArrayList<MiniReference> ref_surveys_ = db.getReferencedSurveysId();
        ArrayList<SurveyTemplate> surveyTemplates = db.getTemplates(StaticVariables.PRODUCT_RATING_SURVEY);

        // Template surveys are appended without a check, so nothing removes a survey that appears
        // in both lists.
        for (SurveyTemplate template : surveyTemplates) {
            MiniReference ref = new MiniReference();
            ref.setSurveyId(template.getSurveyId());
            ref.setSurveyUUID(template.getSurveyUUId());
            ref_surveys_.add(ref);
        }

        // All title-question updates finish before any request is sent.
        for (int i = 0; i < ref_surveys_.size(); i++) {
            int surveyIDs = ref_surveys_.get(i).getSurveyId();
            int titleQuestionID = db.getTitleQuestionId(surveyIDs);
            db.runReferenceUpdates(surveyIDs, titleQuestionID);
            db.updateReferenceListTitleQuestions(surveyIDs, titleQuestionID);

        }


        if (ref_surveys_.size() > 0) {
            for (MiniReference miniReference : ref_surveys_) {
                ArrayList<SurveyTemplate> surveyTemplateId = db.getTemplatesWithSurveyId(miniReference.getSurveyId());
                if (surveyTemplateId.size() > 0) {
                    // Only the first template found for the survey decides the endpoint; a survey
                    // with no template uses the ordinary reference endpoint.
                    if (surveyTemplateId.get(0).getSurveyTemplateId() == StaticVariables.CREDIT_AND_LOAN_SURVEY) {
                        remoteDataSource.getCreditLoansSurveyReferenceResponses(context, 0,
                                miniReference, this, REGUEST_GET_CREDIT_LOANS_REFERENCE_RESPONSES);

                    } else {
                        remoteDataSource.getSurveyReferenceResponses(context, 0, miniReference,
                                this, REGUEST_GET_REFERENCE_RESPONSES);

                    }
                } else {
                    remoteDataSource.getSurveyReferenceResponses(context, 0, miniReference,
                            this, REGUEST_GET_REFERENCE_RESPONSES);

                }

            }


        } else {
            // With no references the image step is skipped too, and the callback gets success.
            Intent intent = new Intent("com.jalmevio.surveys" +
                    ".NO_REFERENCES_BROADCAST");
            intent.putExtra("no_references", true);
            releaseWakeLock();
            context.sendBroadcast(intent);

            if (callback != null) {
                callback.onSuccess();
            }
        }

    }

    private void getSurveyDataAssets() {

        remoteDataSource.getSurveyDataAssets(context, this, REQUEST_GET_SURVEY_DATA_ASSETS);

    }


    public UserState getUserState() {
        if (isNew == 1) {
            return UserState.NEW;
        } else {
            return UserState.OLD;
        }
    }

    /**
     * Last step: makes sure the reference image folder exists, then downloads images for the
     * responses that getDownloadedImageReferenceResponses returns, or reports that there are none.
     */
    private void downloadImages() {
        db.getReferencedSurveysId();
        String root_folder = prefs.getString("surveys_media_root_folder", "JALMEVIO");
        // With the default root folder this resolves to <external
        // storage>/JALMEVIO/reference_Images/.
        String df = Environment.getExternalStorageDirectory() + "/" + root_folder
                + "/reference_Images/";
        File file = new File(df);
        if (!file.exists()) {
            // createFiles receives the root folder name, not the full image path.
            StaticVariables.createFiles(context, root_folder);
        }

        final ArrayList<ReferenceRespondent> refs = db.getDownloadedImageReferenceResponses();
        if (refs.size() > 0) {
            // The download runs on a new thread; its progress and result return through
            // onRequestComplete and onSuccess with REQUEST_DOWNLOAD_IMAGES.
            compositeDisposable.add(
                    Completable.fromAction(()->
                            remoteDataSource.downloadImages(context, 0,
                                    refs,
                                    df,
                                    organisationId, this, REQUEST_DOWNLOAD_IMAGES)
                    ).subscribeOn(Schedulers.newThread()).subscribe());


        } else {
            Intent intent = new Intent("com.jalmevio.surveys" +
                    ".NO_IMAGE_BROADCAST");
            intent.putExtra("no_image", true);
            releaseWakeLock();
            context.sendBroadcast(intent);

            if (callback != null) {
                callback.onSuccess();
            }
        }

    }

    @Override
    public void onResponseSaved(int resid, int reps) {
        Log.d(TAG, "Response saved with ID " + resid);
    }


    @Override
    public void updateProgressDialogText() {

    }

    /**
     * reps is logged as the responses left. At 0 the image download begins; otherwise the next
     * page is requested with resid in place of the 0 the first request used.
     */
    @Override
    public void onLastResponseSaved(int resid, int reps, int survey_id) {
        Log.d(TAG, "Last response saved with ID " + resid);
        Log.d(TAG, "Responses left " + reps);

        if (reps == 0) {
            downloadImages();
        } else {

            // Later pages always use REGUEST_GET_REFERENCE_RESPONSES, whichever endpoint the first
            // page used.
            Survey survey = db.getSurvey(survey_id);
            MiniReference nMiniReference = new MiniReference();
            nMiniReference.setSurveyId(survey_id);
            nMiniReference.setSurveyUUID(survey.getSurveyUUId());
            remoteDataSource.getSurveyReferenceResponses(context, resid, nMiniReference,
                    DataRequestUtility.this, REGUEST_GET_REFERENCE_RESPONSES);
        }
    }

    /**
     * Wraps any Throwable as an Exception and passes code 0, so only the shared failure handling
     * runs.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onFailure(e instanceof Exception ? (Exception) e : new Exception(e), 0, e.getMessage());
    }

    /**
     * The isHeld check avoids the exception Android throws when releasing a lock that is not held,
     * since several paths call this and the timeout may already have released it.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onFileDownloadSuccess(String ofname, int which) {

    }

    @Override
    public void onSurveyResponsesSaved(int sresponse) {

    }

    /**
     * onSuccess can fire several times per download: after the survey list is saved, for each
     * reference page, and when images finish or none exist; onFailure fires once per failure.
     */
    public interface InitCallback {
        void onFailure(Throwable throwable);

        void onSuccess();
    }

}
