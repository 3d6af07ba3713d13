/*
 * Runs a download session against RemoteDataSource, in which each step is started from the reply
 * to the one before rather than called in sequence. Replies arrive in onSuccess, which handles
 * each on a new thread by result code. Reference responses arrive in onResponseDownloadSuccess,
 * which asks for further pages. The cursor fields surveyManifests, surveyIndexToDownload, miniRef
 * and responseIndexToDownload carry progress from one reply to the next, and each reply issues the
 * next request. The wake lock taken in init is released when the chain completes, when there is
 * nothing to fetch, or when a main-sequence request fails.
 */
package com.jalmevio.surveys.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.api.UserState;
import com.jalmevio.surveys.model.MiniReference;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.SurveyManifest;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.service.SaveDataService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the first download run in a fixed order: survey list, data assets (question types), then
 * each survey template one at a time, then reference responses survey by survey and page by page,
 * which SaveDataService then saves. Progress is reported through InitCallback. Organisations,
 * products, users and the agent stocks are fetched on their own threads and only stored; the main
 * sequence never waits for them.
 */
public class ServerRequestUtility implements RemoteDataSource.RemoteDataSourceInterface, Database.SaveServerResponsesCallback {
    private static final String TAG = "ServerRequestUtility";

    /**
     * Result codes are handed to RemoteDataSource and come back with each reply, so onSuccess and
     * onFailure can tell replies apart. The codes for organisations, products, users and agent
     * stock mark the side requests, whose failure leaves the wake lock held.
     */
    private static final int REQUEST_GET_ORGANISATIONS = 50;
    private static final int REQUEST_GET_PRODUCTS = 60;
    private static final int REQUEST_GET_USERS = 70;
    private static final int REGUEST_GET_SURVEY_DATA_ASSETS = 10;
    private static final int REGUEST_DOWNLOAD_IMAGES = 40;
    private final static int REGUEST_GET_REFERENCE_RESPONSES = 20;
    private final static int REGUEST_GET_CREDIT_LOANS_REFERENCE_RESPONSES = 21;
    private final static int REGUEST_GET_AGENT_STOCK = 30;
    private final static int REGUEST_GET_SURVEY_DATA = 900;
    public RemoteDataSource remoteDataSource;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private final static int GET_SURVEY_LIST = 800;
    Context context;
    Typeface tf;
    private Database db;
    private SharedPreferences prefs;
    private SharedPreferences.Editor edit;
    private ServerRequestUtility.InitCallback callback;
    int organisationId;
    ArrayList<SurveyManifest> surveyManifests;
    /**
     * Stored as 1 or 0 from the constructor flag and read only by getUserState.
     */
    private final int isNew;
    ArrayList<MiniReference> miniRef;

    int referenceSurveyCount = 0;
    int jsonIndex = 0;
    /**
     * Position in surveyManifests of the template whose reply is awaited; getSurveysData resets it
     * to 0 before the first request.
     */
    private int surveyIndexToDownload = 0;
    /**
     * Position in miniRef of the survey being paged; it stays unchanged while the server reports
     * more responses for that survey.
     */
    private int responseIndexToDownload = 0;

    /**
     * Only RemoteDataSource is created here; db, prefs, edit and the wake lock stay null until an
     * init overload runs, so init must come before any request or reply.
     */
    public ServerRequestUtility(Context context, boolean isNew) {
        this.context = context;
        this.isNew = isNew ? 1 : 0;
        remoteDataSource = new RemoteDataSource(this.context);
    }

    /**
     * Opens the database and takes a full wake lock for at most 10 * 60 * 1000 = 600,000 ms, which
     * is released when the run ends, or else by the timeout.
     */
    public ServerRequestUtility init() {

        tf = Typeface.createFromAsset(context.getAssets(), "font/inter_regular.ttf");
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();
        db = new Database(context);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "download:requests");
        db.open();
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        return this;
    }

    /**
     * The callback is stored before init runs, so replies that follow can reach it.
     */
    public ServerRequestUtility init(ServerRequestUtility.InitCallback callback) {
        this.callback = callback;
        return init();
    }

    /**
     * Unlike init(), this overload stores the tokens and immediately starts the download chain
     * through getSurveyList.
     */
    public void init(String authTokenHeaderValue, String surveyRequestTokenHeaderValue, String surveyTokenHeaderValue, int organisationId, String locale) {
        Log.e(TAG, "init " + Thread.currentThread());
        tf = Typeface.createFromAsset(context.getAssets(), "font/lato_regular.ttf");
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();
        db = new Database(context);
        // surveyTokenHeaderValue is written under both org_token and bearer_token; all four values
        // are committed together by the apply below.
        edit.putString("auth_token", authTokenHeaderValue);
        edit.putString("user_request_token", surveyRequestTokenHeaderValue);
        edit.putString("org_token", surveyTokenHeaderValue);
        edit.putString("bearer_token", surveyTokenHeaderValue);
        edit.apply();

        StaticVariables.createFiles(context, "JALMEVIO");
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "download:requests");
        db.open();
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        // This is the start of the chain; the wake lock must already be held here, because it is
        // released only at the end or on failure.
        getSurveyList(organisationId);
    }

    /**
     * This overload takes its parameters in a different order from the five-argument init. It sets
     * the callback and then forwards the values.
     */
    public void init(String authTokenHeaderValue, String surveyRequestTokenHeaderValue, String surveyTokenHeaderValue, String locale, ServerRequestUtility.InitCallback callback, int organisationId) {
        this.callback = callback;
        init(authTokenHeaderValue, surveyRequestTokenHeaderValue, surveyTokenHeaderValue, organisationId, locale);
    }

    public void getSurveyList(int organisationId) {
        this.organisationId = organisationId;
        // This value is staged on the shared editor without apply. It reaches storage at the next
        // apply on the same editor, which in this class is the last_refresh_date write after the
        // survey list reply.
        edit.putInt("organisation_id", organisationId);
        getOrganisations();
        getProducts();
        getUsers();
        getAgentStocks(organisationId);

        if (callback != null) {
            callback.handleSurveyDownloadStart();
        }
        // The reply comes back as GET_SURVEY_LIST, which saves the list and then continues with
        // getSurveyDataAssets, whose reply continues with getSurveysData.
        remoteDataSource.getSurveyLIst(context, this, GET_SURVEY_LIST);
    }

    private void getSurveyDataAssets() {
        remoteDataSource.getSurveyDataAssets(context, this, REGUEST_GET_SURVEY_DATA_ASSETS);
    }

    /**
     * This method reads the manifests that the survey list reply saved. When the list is not
     * empty, it requests template 0, and each reply then asks for the next.
     */
    private void getSurveysData() {
        surveyManifests = db.getSurveysManifest();
        if (surveyManifests.size() > 0) {
            if (callback != null) {
                callback.onSurveyDownloadStart(surveyManifests.size());
            }
            surveyIndexToDownload = 0;
            remoteDataSource.getSurveyData(context, 0, surveyManifests, this, REGUEST_GET_SURVEY_DATA);
        } else {
            if (callback != null) {
                callback.onSurveyDownloadEnd();
                callback.onResponseDownloadEnd();
            }
            // With no manifests, the reference phase is skipped entirely and the run goes straight
            // to completion, which starts SaveDataService.
            onReferenceDownloadComplete();
        }
    }

    /**
     * Each side request gets its own thread. Its reply still comes back through onSuccess, where
     * it is only stored.
     */
    private void getProducts() {
        (new Thread(() -> remoteDataSource.getProducts(context, this, REQUEST_GET_PRODUCTS))).start();
    }

    private void getOrganisations() {
        (new Thread(() -> remoteDataSource.getOrganisations(context, this, REQUEST_GET_ORGANISATIONS))).start();
    }

    private void getUsers() {
        (new Thread(() -> remoteDataSource.getUsers(context, this, REQUEST_GET_USERS))).start();
    }

    private void getAgentStocks(int organisationId) {
        (new Thread(() -> remoteDataSource.getAgentStock(organisationId, context, this, REGUEST_GET_AGENT_STOCK))).start();
    }

    public UserState getUserState() {
        if (isNew == 1) {
            return UserState.NEW;
        } else {
            return UserState.OLD;
        }
    }

    /**
     * Only two result codes are acted on here. Errors for image downloads go to the callback, and
     * code 901 moves the callback from the survey phase to the response phase.
     */
    @Override
    public void onRequestComplete(Exception e, Object obj, int resultCode) {
        if (resultCode == REGUEST_DOWNLOAD_IMAGES) {
            if (e != null) {
                onErrorCallback(e);
            }
        } else if (resultCode == 901) {
            if (callback != null) {
                callback.handleSurveyDownloadEnd();
            }
            if (callback != null) {
                callback.handleResponsesDownloadStart();
            }
        }
    }

    @Override
    public void onFailure(Exception e, int resultCode, String errorMessage) {
        e.printStackTrace();
        if (resultCode != REQUEST_GET_PRODUCTS && resultCode != REQUEST_GET_ORGANISATIONS && resultCode != REQUEST_GET_USERS && resultCode != REGUEST_GET_AGENT_STOCK) {
            releaseWakeLock();
        }
        onErrorCallback(e);
    }

    /**
     * The list to page is built from the referenced survey ids in the database plus one entry per
     * template that db.getTemplates(40) returns. The title-question updates run for every entry
     * before any download starts.
     */
    public void getReferenceSurveyResponses() {
        // This map is reset for the run. onResponseDownloadSuccess then fills it with raw response
        // bodies keyed by survey id, and a later page for the same survey replaces the earlier
        // body.
        StaticVariables.jsonResults = new HashMap<>();
        ArrayList<MiniReference> miniReferenceList = db.getReferencedSurveysId();
        ArrayList<SurveyTemplate> creditsJourneyTemplates = db.getTemplates(40);
        for (SurveyTemplate surveyTemplate : creditsJourneyTemplates) {
            MiniReference miniReference = new MiniReference();
            miniReference.setSurveyId(surveyTemplate.getSurveyId());
            miniReference.setSurveyUUID(surveyTemplate.getSurveyUUId());
            miniReferenceList.add(miniReference);
        }
        for (int i = 0; i < miniReferenceList.size(); i++) {
            int referenceSurveyId = miniReferenceList.get(i).getSurveyId();
            int questionId = db.getTitleQuestionId(referenceSurveyId);
            db.runReferenceUpdates(referenceSurveyId, questionId);
            db.updateReferenceListTitleQuestions(referenceSurveyId, questionId);
        }
        if (miniReferenceList.size() > 0) {
            for (int i = 0; i < miniReferenceList.size(); i++) {
                MiniReference miniReference = miniReferenceList.get(i);
                ArrayList<SurveyTemplate> templates = db.getTemplatesWithSurveyId(miniReference.getSurveyId());
                if (templates.size() > 0) {
                    templates.get(0).getSurveyTemplateId();
                }
            }
            referenceSurveyCount = miniReferenceList.size();
            miniRef = miniReferenceList;

            if (callback != null) {
                callback.onResponseDownloadStart(miniReferenceList.size());
            }
            responseIndexToDownload = 0;
            // The first request is for survey index 0, with a last response id of 0; later pages
            // pass the id that the previous reply returned.
            remoteDataSource.getSurveyReferenceResponses(context, 0, 0, miniReferenceList, this, REGUEST_GET_REFERENCE_RESPONSES);
        } else {
            // When no reference survey exists, this branch reports the end and success itself and
            // releases the lock, without calling onReferenceDownloadComplete, so SaveDataService
            // is not started from here.
            if (callback != null) {
                callback.onResponseDownloadEnd();
                callback.onSuccess();
                callback.handleSuccess();
            }
            releaseWakeLock();
        }
    }

    /**
     * Every reply is parsed and saved on a fresh thread, and the next request in the chain is
     * issued from that thread. As a result, the callback methods in these branches run off the
     * caller's thread.
     */
    @Override
    public void onSuccess(JsonObject object, int resultCode) {
        (new Thread(() -> {
            switch (resultCode) {
                // If parsing or saving the question types fails, the callback gets the error, but
                // getSurveysData still runs and the template downloads go ahead.
                case REGUEST_GET_SURVEY_DATA_ASSETS:
                    try {
                        JSONObject jObj = new JSONObject(object.toString());
                        JSONObject dataObj = jObj.getJSONObject("data");
                        JSONArray typearray = dataObj.getJSONArray("question_types");
                        db.saveQuestionTypes(typearray);
                    } catch (Exception e) {
                        onErrorCallback(e);
                    }
                    getSurveysData();
                    break;
                case REGUEST_DOWNLOAD_IMAGES:
                    break;
                case REGUEST_GET_SURVEY_DATA:
                    try {
                        String jsonString= object.toString();
                        JSONObject surveyTemplate = new JSONObject(jsonString);
                        // The raw template JSON is written to a file keyed by a long derived from
                        // the template's "id" UUID, and then parsed into the database.
                        StaticVariables.writeSurveys(jsonString, StaticVariables.getLongFromUUID(surveyTemplate.getString("id")));

                        db.saveSurveysAndSurveyParts(surveyTemplate);


                        // Worked case with 3 manifests. The reply for index 0 gives 1 < 3, so
                        // progress (3, 1) is reported and index 1 is requested. Index 1 gives
                        // progress (3, 2). At index 2, 3 < 3 is false, so the survey phase ends
                        // and the reference phase begins.
                        if (surveyIndexToDownload + 1 < surveyManifests.size()) {
                            if (callback != null) {
                                callback.onSurveyDownloadProgress(surveyManifests.size(), surveyIndexToDownload + 1);
                            }
                            surveyIndexToDownload++;
                            remoteDataSource.getSurveyData(context, surveyIndexToDownload, surveyManifests, ServerRequestUtility.this, REGUEST_GET_SURVEY_DATA);
                        } else {
                            if (callback != null) {
                                callback.onSurveyDownloadEnd();
                            }
                            getReferenceSurveyResponses();
                        }
                    } catch (Exception e) {
                        // A failure on any template stops the chain at that template, releases the
                        // lock and reports the error.
                        releaseWakeLock();
                        onErrorCallback(e);
                    }
                    break;
                // Parse errors for products, organisations and users are only printed, while
                // errors for agent stock reach the callback.
                case REQUEST_GET_PRODUCTS:
                    try {
                        JSONObject jObj = new JSONObject(object.toString());
                        db.insertProducts(jObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_GET_ORGANISATIONS:
                    try {
                        JSONObject jObj = new JSONObject(object.toString());
                        db.insertOrganisations(jObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_GET_USERS:
                    try {
                        JSONObject jObj = new JSONObject(object.toString());
                        db.insertUsers(jObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case REGUEST_GET_AGENT_STOCK:
                    try {
                        JSONObject jObj = new JSONObject(object.toString());
                        db.insertAgentStock(jObj);
                    } catch (Exception e) {
                        onErrorCallback(e);
                    }
                    break;
                case GET_SURVEY_LIST:

                    // Any error while reading the timestamp is swallowed, so the survey list is
                    // still saved and the chain still continues.
                    try {
                        String timestamp = null;
                        if (object.has("refresh_timestamp")) {
                            timestamp = object.get("refresh_timestamp").getAsString();
                        }
                        // When the reply has no refresh_timestamp, the current time is used in US
                        // locale. The single "d" writes day 5 as 5, not 05.
                        String defaultDate = new SimpleDateFormat("yyyy-MM-d HH:mm:ss", Locale.US).format(new Date());
                        edit.putString("last_refresh_date", timestamp != null ? timestamp : defaultDate).apply();
                    } catch (Exception ignored) {
                    }

                    db.saveSurveyList(object);
                    getSurveyDataAssets();
                    break;
            }
        })).start();
    }

    @Override
    public void onResponseDownloadSuccess(String responseString, int tag, int surveyId) {
        if (tag == REGUEST_GET_REFERENCE_RESPONSES || tag == REGUEST_GET_CREDIT_LOANS_REFERENCE_RESPONSES) {
            if (responseString != null) {
                StaticVariables.jsonResults.put(surveyId, responseString);
                db.insertReportObject(responseString, surveyId);
            }

            JSONObject object = null;
            // This stays 0 when the field is null or absent, or when parsing fails, so that reply
            // counts as the last page of its survey.
            int responsesLeft = 0;
            try {
                object = new JSONObject(responseString);
                if (!object.isNull("responses_left"))
                    responsesLeft = object.getInt("responses_left");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (responseIndexToDownload + 1 >= miniRef.size() && responsesLeft <= 0) {
                if (callback != null) {
                    callback.onResponseDownloadEnd();
                }
                onReferenceDownloadComplete();
            } else {
                if (callback != null) {
                    callback.onResponseDownloadProgress(miniRef.size(), responseIndexToDownload + 1);
                }
                try {
                    // A body containing "Invalid survey ID" moves on to the next survey without
                    // paging.
                    if (!responseString.contains("Invalid survey ID")) {
                        int last_response_id = 0;
                        if (object != null && !object.isNull("last_survey_response_id"))
                            last_response_id = object.getInt("last_survey_response_id");
                        if (responsesLeft > 0) {
                            Log.d(TAG, "onResponseDownloadSuccess: Page " + surveyId);
                            remoteDataSource.getSurveyReferenceResponses(context, responseIndexToDownload, last_response_id, miniRef, ServerRequestUtility.this, REGUEST_GET_REFERENCE_RESPONSES);
                        } else {
                            Log.d(TAG, "onResponseDownloadSuccess: Next ");
                            responseIndexToDownload++;
                            remoteDataSource.getSurveyReferenceResponses(context, responseIndexToDownload, 0, miniRef, ServerRequestUtility.this, REGUEST_GET_REFERENCE_RESPONSES);
                        }
                    } else {
                        Log.d(TAG, "onResponseDownloadSuccess: Survey is not available. Moving to Next ");
                        responseIndexToDownload++;
                        remoteDataSource.getSurveyReferenceResponses(context, responseIndexToDownload, 0, miniRef, ServerRequestUtility.this, REGUEST_GET_REFERENCE_RESPONSES);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseIndexToDownload++;
                    remoteDataSource.getSurveyReferenceResponses(context, responseIndexToDownload, 0, miniRef, ServerRequestUtility.this, REGUEST_GET_REFERENCE_RESPONSES);
                }
            }
        }
    }

    private void saveResponsesInForeGround(JsonObject object, int surveyId) {
        try {
            JSONObject object1 = new JSONObject(object.toString());
            (new Thread(() -> {
                int questionId = db.geSurveyTitleQuestionId(surveyId);
                db.saveReferenceResponses(object1, questionId, surveyId, this);
            })).start();
        } catch (JSONException e) {
            (new Thread(() -> StaticVariables.saveErrorLogs(e))).start();
        }
    }

    @Override
    public void updateProgressDialogText() {

    }

    @Override
    public void onSurveyResponsesSaved(int surveyId) {

    }

    @Override
    public void onResponseSaved(int index, int resultCode) {

    }

    @Override
    public void onLastResponseSaved(int index, int ResultCode, int surveyId) {

    }

    /**
     * This is the normal end of the main chain. It releases the lock, hands the organisation id to
     * SaveDataService and then reports success.
     */
    @Override
    public void onReferenceDownloadComplete() {
        releaseWakeLock();
        context.startService(new Intent(context, SaveDataService.class).putExtra("organisation_id", organisationId));
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The isHeld check lets this run more than once, and after the timed lock has already expired,
     * without releasing a lock that is not held, which PowerManager rejects with an exception.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * The same exception is passed to onFailure, handleFailure and onError in that order. Only
     * onError has no default body.
     */
    private void onErrorCallback(Exception e) {
        e.printStackTrace();
        if (callback != null) {
            callback.onFailure(e);
            callback.handleFailure(e);
            callback.onError(e);
        }
    }

    @Override
    public void onFileDownloadComplete(int requestCode, ArrayList<ReferenceRespondent> referenceRespondents, int respondenId, File filesFolder) {

    }

    @Override
    public void onFileDownloadSuccess(String requestCode, int respondentId) {

    }

    @Override
    public void onError(Throwable e) {

    }


    /**
     * The methods declared without a default body must be implemented; the defaults do nothing.
     */
    public interface InitCallback {
        void onError(Throwable e);

        default void onSuccess() {
        }

        default void onFailure(Throwable e) {
        }

        default void handleSuccess() {
        }

        default void handleFailure(Throwable e) {
        }

        default void handleProgress() {
        }

        default void handleSurveyDownloadStart() {
        }

        /**
         * The index counts the templates already saved, so after the first of three the call is
         * (3, 1).
         */
        void onSurveyDownloadProgress(int totalSurveysToDownload, int currentSurveyIndex);

        void onSurveyDownloadStart(int totalSurveysToDownload);

        default void handleSurveyDownloadEnd() {
        }

        void onSurveyDownloadEnd();

        void onError(Throwable e, String s);

        default void handleFailure(Throwable e, String s) {
        }

        default void handleResponsesDownloadStart() {
        }

        /**
         * The index is the position of the survey in progress plus one. It repeats while further
         * pages of the same survey are fetched.
         */
        void onResponseDownloadProgress(int responseListCOunt, int responseIndex);

        void onResponseDownloadStart(int responseListCOunt);

        default void handleResponsesDownloadEnd() {
        }

        void onResponseDownloadEnd();

        default void handleImagesDownloadStart() {
        }

        default void handleImagesDownloadEnd() {
        }

    }

}
