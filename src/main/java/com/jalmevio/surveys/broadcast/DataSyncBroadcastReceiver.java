/*
 * Receives the app's own sync broadcasts and runs the survey upload pipeline, picking a branch by
 * the intent's "action" extra. A data sync builds a JSON payload of device details and survey
 * responses and posts it in sendData. On success, sendData marks respondents as sent, saves the
 * transaction's survey and respondent ids in shared preferences, and broadcasts this receiver
 * again with the "images" action. That pass uploads images, then other files, then audio, in
 * batches of five, each stage calling the next. Other actions handle flagged responses, rollbacks,
 * PIN reset, messaging-token registration and log reports. Fields set in onReceive and static
 * flags in StaticVariables carry state into the asynchronous network callbacks.
 */
package com.jalmevio.surveys.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.ConnectionClosedException;
import com.koushikdutta.async.http.body.FilePart;
import com.koushikdutta.async.http.body.Part;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.api.Theme;
import com.jalmevio.surveys.model.AudioResponse;
import com.jalmevio.surveys.model.FileResponse;
import com.jalmevio.surveys.model.FlaggedRespondent;
import com.jalmevio.surveys.model.ImageResponse;
import com.jalmevio.surveys.model.NotificationGroup;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.MainActivity.MainActivityTab;
import com.jalmevio.surveys.utility.BundleFlaggedResponsesImages;
import com.jalmevio.surveys.utility.BundleFlaggedResponsesJson;
import com.jalmevio.surveys.utility.BundleResponsesAudio;
import com.jalmevio.surveys.utility.BundleResponsesImages;
import com.jalmevio.surveys.utility.BundleResponsesJson1;
import com.jalmevio.surveys.utility.ConnectionDetector;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onReceive fills every instance field before it branches, and the upload methods and their
 * callbacks read them later. Call the public upload methods only on an instance whose onReceive
 * has already run, or prefs, mContext and the tokens are still unset.
 */
public class DataSyncBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "DataSyncBroadcast";
    /**
     * Cached NotificationManager, filled lazily by sendData and by the media upload methods. Those
     * methods cancel notification 1 through it, and sendData uses it for the progress notification
     * with id 0.
     */
    private NotificationManager mNotifyManager;
    /**
     * Default shared preferences and an editor on them, assigned in onReceive and again in doReg.
     * sendFlaggedImage writes sync_type through this editor.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    /**
     * Context of the current broadcast, used by the media uploads and callbacks in place of any
     * context passed to them.
     */
    Context mContext;
    /**
     * Read from the preference "device_id" only when the intent action matches. It is sent as
     * device_uid in sync payloads and as device_id in the flagged-image and rollback requests.
     */
    String phoneIME;
    JalmevioPreferenceManager preferenceManager;
    /**
     * Read from "use_app_theme" only in the "sync" and "sync_data" branches, otherwise it stays 0.
     * It is compared with two Theme ordinals, and when either matches the progress notifications
     * are not posted, though the uploads still run.
     */
    int useAppTheme;
    /**
     * Header tokens for the media uploads, refilled by loadTokens on every onReceive. An absent
     * key leaves an empty string, which is then sent as an empty header.
     */
    String authToken = "", userToken = "", orgToken = "";
    /**
     * Sets up the shared fields, then runs at most one branch, chosen by the "action" extra. The
     * intent needs both an action and an "action" extra, because both are compared with
     * contentEquals and a null would throw. An unmatched extra is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();
        // loadTokens reads through this manager, so it has to be created before the call below.
        preferenceManager = new JalmevioPreferenceManager(context);
        mContext = context;
        loadTokens();
        Log.d("LOL", "onMessageReceived: Broadcast received "+intent.getStringExtra("action"));

        // Intents with any other action only get the setup above.
        if (intent.getAction().contentEquals("com.jalmevio.surveys.broadcast")) {

            phoneIME = preferenceManager.getString("device_id");

            // Full data sync with values from local preferences. The payload is built and sent on
            // a new thread so the receiver's thread returns at once.
            if (intent.getStringExtra("action").contentEquals("sync")) {
                StaticVariables.saveErrorLogs("Syncing data. Connection quality: " + ConnectionDetector.connectionQuality(mContext));
                Log.d("SYN", "onReceive: Sync broadcast received");
                // Set here so that sendData and the media stages can decide whether to post
                // progress notifications.
                useAppTheme = prefs.getInt("use_app_theme", 0);
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
                final SharedPreferences.Editor editor = sharedPref.edit();

                // aggregator_id is read as a string and sent as user_id. The "sync_data" branch
                // sends an int taken from the intent instead.
                String sAggregator = sharedPref.getString("aggregator_id", "");
                // Fixed version values are written into the payload, not read from the package.
                String version_code = String.valueOf(2047);
                String fcm_code = sharedPref.getString("gcm_reg_id", "");
                String android_version = prefs.getString("android_version", "-");
                String device_uid = prefs.getString("device_uid", "");
                // Both ids fall back to 0 when the preference is absent, and 0 is sent as is.
                int sales_point_id = prefs
                        .getInt("sales_point_id", 0);
                int organisation_id = prefs.getInt("organisation_id", 0);

                // Survey ids to sync. They go to BundleResponsesJson1 and to sendData, which
                // stores them under the transaction id for the media stage.
                final int[] selected_survey_ids = intent.getIntArrayExtra("selected");
                // An absent extra counts as live. For example, no "sync_live" gives
                // response_mode_id 1, and sync_live=false gives 0.
                boolean sync_live = intent.getBooleanExtra("sync_live", true);
                final int response_live = sync_live ? 1 : 0;

                final JsonObject syncJson = new JsonObject();
                syncJson.addProperty("response_mode_id", response_live);
                syncJson.addProperty("user_id", sAggregator);
                syncJson.addProperty("organisation_id", organisation_id);
                syncJson.addProperty("sales_point_id", sales_point_id);
                // device_uid carries phoneIME, the "device_id" preference, and device_id carries
                // the "device_uid" preference.
                syncJson.addProperty("device_uid", phoneIME);
                syncJson.addProperty("device_id", device_uid);
                syncJson.addProperty("version_code", version_code);
                syncJson.addProperty("app_version", "6.5.2");
                syncJson.addProperty("android_version", android_version);
                syncJson.addProperty("fcm_code", fcm_code);

                //Preparing the sync json
                final BundleResponsesJson1 responsesJSON = new BundleResponsesJson1(selected_survey_ids, mContext);
                // Shown before the payload is built, because building it can take a while.
                showNotification(mContext, mContext.getResources().getString(
                        R.string.data_sync), mContext.getResources().getString(
                        R.string.preparing_data_for_sync));

                // The surveys array is added inside the thread, so collecting responses also stays
                // off the calling thread. No catch wraps this block, so an exception here skips
                // the failure broadcast that "sync_data" sends.
                new Thread(() -> {
                    syncJson.add("surveys", responsesJSON.getResponsesJSON(response_live));
                    Log.d("Survey Sync Json", "Full Sync Data");
                    Log.d("Survey Sync Json", syncJson.toString());
                    // sync_type 1 marks a full response sync. The flag paths write 2.
                    editor.putInt("sync_type", 1);
                    editor.apply();
                    // Keeps a copy of the exact payload for the "sync_log" report.
                    StaticVariables.writeSyncLog(syncJson.toString());
                    // The respondent list from the same bundler is passed on so sendData can mark
                    // exactly those rows as sent.
                    sendData(syncJson, responsesJSON.getRespondents(), mContext, selected_survey_ids);
                }).start();

            } else if (intent.getStringExtra("action").contentEquals("sync_data")) {
                // Same sync, but device and app details come from the intent extras, and
                // everything runs on the calling thread.
                StaticVariables.saveErrorLogs("Syncing data. Connection quality: " + ConnectionDetector.connectionQuality(mContext));
                useAppTheme = prefs.getInt("use_app_theme", 0);
                try {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
                    final SharedPreferences.Editor editor = sharedPref.edit();

                    // agg_id defaults to 0 and is sent as a number, not as the string the "sync"
                    // branch sends.
                    final int sAggregator = intent.getIntExtra("agg_id", 0);
                    String version_code = intent.getStringExtra("version_code");
                    String fcm_code = intent.getStringExtra("fcm_code");
                    String app_version = intent.getStringExtra("version_name");
                    String android_version = intent.getStringExtra("android_version");
                    int idd = intent.getIntExtra("device_id", 0);
                    String device_uid = intent.getStringExtra("device_uid");
                    int organisation_id = intent.getIntExtra("organisation_id", 0);
                    // Stored because the media uploads read organisation_id from preferences for
                    // their multipart field. apply updates the in-memory preferences at once, so
                    // those later reads see this value.
                    editor.putInt("organisation_id", organisation_id);
                    editor.apply();

                    final int[] selected_survey_ids = intent.getIntArrayExtra("selected");
                    boolean sync_live = intent.getBooleanExtra("sync_live", true);
                    final int response_live = sync_live ? 1 : 0;

                    final JsonObject syncJson = new JsonObject();
                    syncJson.addProperty("response_mode_id", response_live);
                    syncJson.addProperty("user_id", sAggregator);
                    syncJson.addProperty("organisation_id", organisation_id);
                    syncJson.addProperty("device_uid", device_uid);
                    syncJson.addProperty("device_id", idd);
                    syncJson.addProperty("version_code", version_code);
                    syncJson.addProperty("app_version", app_version);
                    syncJson.addProperty("android_version", android_version);
                    syncJson.addProperty("fcm_code", fcm_code);

                    //Preparing the sync json
                    final BundleResponsesJson1 responsesJSON = new BundleResponsesJson1(selected_survey_ids, mContext);

                    showNotification(mContext, mContext.getResources().getString(
                            R.string.data_sync), mContext.getResources().getString(
                            R.string.preparing_data_for_sync));

                    // Runs synchronously here, unlike the "sync" branch. A failure while
                    // collecting responses lands in the catch below.
                    syncJson.add("surveys", responsesJSON.getResponsesJSON(response_live));
                    Log.d("Survey Sync Json", syncJson.toString());
                    editor.putInt("sync_type", 1);
                    editor.apply();
                    StaticVariables.writeSyncLog(syncJson.toString());
                    sendData(syncJson, responsesJSON.getRespondents(), mContext, selected_survey_ids);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Clears the in-progress flag so a new sync can start. The incomplete_sync
                    // broadcast below tells listeners that this attempt ended.
                    StaticVariables.SYNCING_IN_PROGRESS = false;
                    StaticVariables.saveErrorLogs(e);
                    showNotification(mContext, mContext.getResources().getString(
                            R.string.data_sync_failed), mContext.getResources().getString(
                            R.string.error_sending_data));
                    mContext.sendBroadcast(new Intent(
                            "com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                            .setAction("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                            .putExtra("action", "incomplete_sync"));
                }
            } else if (intent.getStringExtra("action").contentEquals("images")) {
                // Media stage, started by sendData after the server accepted the data.
                // transaction_id names the preference key that holds the synced survey ids.
                StaticVariables.saveErrorLogs("Syncing media. Connection quality: " + ConnectionDetector.connectionQuality(mContext));

                String transaction_id = intent.getStringExtra("transaction_id");
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                // sendData stores the survey ids as a JSON array under the bare transaction id. A
                // missing key falls back to "[]", which passes the emptiness check and parses to
                // zero ids.
                String ids = sharedPreferences.getString(transaction_id, "[]");

                Log.d("Survey Sync Images ", "Ids " + ids);
                // The data part is done at this point, so the flag is cleared before any media is
                // sent. Media uploads do not block a new sync.
                StaticVariables.SYNCING_IN_PROGRESS = false;

                if (!ids.isEmpty()) {
                    try {
                        JSONArray jsonArray = new JSONArray(ids);
                        int[] selected_survey_ids = new int[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Entries are read as strings and parsed. For example, the stored text
                            // "[3,7]" gives getString(0) = "3", so the array becomes {3, 7}; a
                            // non-numeric entry throws into the catch below.
                            selected_survey_ids[i] = Integer.parseInt(jsonArray.getString(i));
                        }

                        // One images bundler supplies images, other files and their respondents. A
                        // separate bundler supplies audio and its respondents.
                        BundleResponsesImages responseImages = new BundleResponsesImages(selected_survey_ids, mContext);
                        BundleResponsesAudio responsesAudio = new BundleResponsesAudio(selected_survey_ids, mContext);
                        ArrayList<ImageResponse> imagepaths = responseImages.getImageResponses();
                        ArrayList<FileResponse> filesResponses = responseImages.getFileResponses();
                        ArrayList<AudioResponse> audiopaths = responsesAudio.getAudioResponses();
                        ArrayList<Respondent> respondents = responseImages.getTotalRespondents();
                        ArrayList<Respondent> totalFileRespondents = responseImages.getTotalFileRespondents();
                        ArrayList<Respondent> audioRespondents = responsesAudio.getTotalRespondents();

                        // The stages run in this order: images, then other files, then audio, each
                        // in batches of five. The first stage with work is called here and hands
                        // on to the next when it finishes.
                        if (imagepaths.size() > 0) {
                            sendImages(imagepaths, 5, selected_survey_ids, respondents, totalFileRespondents, audiopaths, filesResponses, audioRespondents);
                        } else if (filesResponses.size() > 0) {
                            sendPDF(filesResponses, 5, selected_survey_ids, totalFileRespondents, audiopaths, audioRespondents);
                        } else {
                            // With no images and no files, the image respondents are marked
                            // image_sent_status 1 here. Audio then starts directly, with
                            // afterFiles false, which selects the short success message.
                            Database mdb = new Database(mContext);
                            mdb.open();
                            for (Respondent respondent : respondents) {
                                ContentValues args = new ContentValues();
                                args.put("image_sent_status", 1);
                                mdb.updateRespondent(respondent.getId(), args);
                            }
                            mdb.close();
                            sendAudios(selected_survey_ids, mContext, false, audiopaths, audioRespondents);
                        }

                    } catch (Exception e) {

                        // A failure is recorded twice: as a DATA_SYNC_REQUIRED row in the database
                        // and as a system notification.
                        Log.e("Survey", "Exception", e);
                        Database db = new Database(mContext);
                        db.open();
                        String title = mContext.getString(R.string.data_sync);
                        String messageLog = mContext.getString(R.string.error_sending_images);
                        // "d" is not zero-padded, so the ninth day of a month is written as 9, not
                        // 09.
                        String timestamp = new SimpleDateFormat("yyyy-MM-d HH:mm:ss",
                                Locale.US).format(new Date());
                        db.addNotification(NotificationGroup.DATA_SYNC_REQUIRED, title, messageLog, timestamp);
                        db.close();

                        showNotification(mContext, mContext.getResources().getString(
                                R.string.data_sync_failed), mContext.getString(R.string.error_sending_images));

                        StaticVariables.saveErrorLogs(e);
                    }

                }
            } else if (intent.getStringExtra("action").contentEquals("flag_images")) {

                // Uploads the images of one flagged respondent. The respondent id comes from a
                // preference keyed "flag_respondent_id_" plus the transaction id.
                String transaction_id = intent.getStringExtra("transaction_id");
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

                int respondentId = sharedPreferences.getInt("flag_respondent_id_" + transaction_id, 0);

                // A missing preference gives 0, and then the static id is used unless it is -1.
                // For example, preference absent and static 42 gives 42; static -1 leaves 0 and
                // nothing is sent.
                if (respondentId == 0 && StaticVariables.flagRespondentId != -1) {
                    respondentId = StaticVariables.flagRespondentId;
                }

                if (respondentId > 0) {
                    try {

                        Log.d(TAG, "onReceive: HELLO");
                        Database mdb = new Database(mContext);
                        mdb.open();
                        int surveyId;
                        FlaggedRespondent flaggedRespondent = mdb.getFlaggedRespondent(respondentId);
                        // The survey id comes from the local flagged row when there is one,
                        // otherwise from the static value that was set with the static respondent
                        // id.
                        if (flaggedRespondent == null) {
                            surveyId = StaticVariables.flagRespondentSurveyId;
                        } else {
                            surveyId = flaggedRespondent.getSurveyId();
                        }
                        BundleFlaggedResponsesImages bundleFlaggedResponsesImages = new BundleFlaggedResponsesImages(surveyId, respondentId, mContext);

                        // With images, sendFlaggedImage starts at index 0 and chains through the
                        // list. Without images, the flagged response is finished at once: deleted,
                        // broadcast and reported as done.
                        if (bundleFlaggedResponsesImages.getImageResponses().size() > 0) {
                            sendFlaggedImage(bundleFlaggedResponsesImages.getImageResponses(), 0, mContext, respondentId);
                        } else {

                            //Delete the flagged response
                            mdb.deleteFlaggedResponse(respondentId);
                            context.sendBroadcast(new Intent("com.jalmevio.surveys.FLAG_SYNC_DONE_BROADCAST"));
                            updateNotificationBar(mContext.getResources().getString(R.string.data_sync_done), mContext.getResources().getString(R.string.flagged_sent_success_msg), mContext);
                        }

                        // Closing this handle is independent of the upload: sendFlaggedImage opens
                        // its own Database instances in its callbacks.
                        mdb.close();

                    } catch (Exception e) {
                        Log.e("Survey", "Exception", e);
                        StaticVariables.saveErrorLogs(e);
                        showNotification(mContext, mContext.getResources().getString(
                                R.string.data_sync_failed), mContext.getResources().getString(
                                R.string.error_sending_images));
                    }
                }
            } else if (intent.getStringExtra("action").contentEquals("flag")) {

                try {
                    intent.getStringExtra("response");
                    // A new flag from the server: the user is notified, and both broadcasts make
                    // open screens reload their flag lists.
                    showFlagNotification(mContext);
                    context.sendBroadcast(new Intent("com.jalmevio.surveys.FLAG_SYNC_DONE_BROADCAST"));
                    context.sendBroadcast(new Intent("com.jalmevio.surveys.REFRESH_FLAGS_BROADCAST"));
                } catch (Exception e) {
                    e.printStackTrace();
                    StaticVariables.saveErrorLogs(e);
                }
            } else if (intent.getStringExtra("action").contentEquals("sync_flag")) {

                // Sends the edited responses of one flagged respondent, with 0 as the default for
                // a missing survey or respondent id.
                int surveyId = intent.getIntExtra("survey_id", 0);
                int respondent_id = intent.getIntExtra("respondent_id", 0);

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
                final SharedPreferences.Editor editor = sharedPref.edit();

                String sAggregator = sharedPref.getString("aggregator_id", "");
                // The same fixed version values as the "sync" branch. response_mode_id is always 1
                // here, with no live/test choice.
                String version_code = String.valueOf(2047);
                String fcm_code = sharedPref.getString("gcm_reg_id", "");
                String android_version = prefs.getString("android_version", "-");
                String device_uid = prefs.getString("device_uid", "");
                int organisation_id = prefs.getInt("organisation_id", 0);

                final JsonObject syncJson = new JsonObject();
                syncJson.addProperty("fcm_code", fcm_code);
                syncJson.addProperty("response_mode_id", 1);
                syncJson.addProperty("user_id", sAggregator);
                syncJson.addProperty("organisation_id", organisation_id);
                // As in "sync", device_uid carries phoneIME and device_id carries the "device_uid"
                // preference.
                syncJson.addProperty("device_uid", phoneIME);
                syncJson.addProperty("device_id", device_uid);
                syncJson.addProperty("android_version", android_version);
                syncJson.addProperty("version_code", version_code);
                syncJson.addProperty("app_version", "6.5.2");

                BundleFlaggedResponsesJson bundleFlaggedResponsesJson = new BundleFlaggedResponsesJson(surveyId, respondent_id, mContext);
                syncJson.add("surveys", bundleFlaggedResponsesJson.getResponsesJSON());
                System.out.println("SyncJson = " + syncJson.toString());
                // Connectivity is checked before anything is marked. When offline, the user is
                // told and nothing is queued or retried.
                ConnectionDetector cd = new ConnectionDetector(mContext);

                if (cd.isConnectingToInternet()) {
                    // sync_type 2 marks a flag sync. sendFlaggedImage writes the same value after
                    // its last image.
                    editor.putInt("sync_type", 2);
                    editor.apply();
                    // sendData stores this one-element array under the transaction id, so the
                    // later "images" pass looks only at this survey.
                    int[] selected_survey_ids = {surveyId};
                    ArrayList<Respondent> respondents = new ArrayList<>();
                    ArrayList<FlaggedRespondent> flaggedRespondents = bundleFlaggedResponsesJson.getRespondents();
                    // Each flagged respondent becomes a Respondent carrying its server respondent
                    // id, so sendData's success loop updates and deletes rows by that id. A
                    // respondent whose id cannot be read is skipped.
                    for (int i = 0; i < flaggedRespondents.size(); i++) {
                        Respondent respondent = new Respondent();
                        try {
                            respondent.setId(flaggedRespondents.get(i).getServerRespondentId());
                            respondents.add(respondent);
                        } catch (Exception ignore) {

                        }
                    }
                    JsonArray jsonArray = syncJson.getAsJsonArray("surveys");
                    // Only the case of exactly one survey with an empty survey_responses array
                    // skips the upload. Any other shape, including a null array or two surveys, is
                    // sent to the server.
                    if (jsonArray != null && jsonArray.size() == 1) {
                        if (jsonArray.get(0).getAsJsonObject().getAsJsonArray("survey_responses").size() > 0) {
                            sendData(syncJson, respondents, mContext, selected_survey_ids);
                        } else {
                            //Flag for uploaded: nothing is left to send. A sent flag is deleted when
                            //the server has stored it (see sendData).

                            Database mdb = new Database(mContext);
                            mdb.open();
                            // The flag is marked sent and then deleted locally, with no request to
                            // the server.
                            mdb.updateDataFlaggedResponseAsSent(respondent_id, 1);
                            //Delete the flagged response
                            mdb.deleteFlaggedResponse(respondent_id);
                            context.sendBroadcast(new Intent("com.jalmevio.surveys.FLAG_SYNC_DONE_BROADCAST"));
                            mdb.close();
                        }
                    } else {
                        sendData(syncJson, respondents, mContext, selected_survey_ids);
                    }

                } else {
                    Log.d("Survey Sync ", " No Internet Connection");
                    // Toast and notification both report the failure. No failure broadcast is sent
                    // on this path.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    showNotification(mContext, mContext.getResources().getString(
                            R.string.data_sync_failed), mContext.getResources().getString(
                            R.string.error_sending_data));
                }
            } else if (intent.getStringExtra("action").contentEquals("reverse")) {

                // Undoes a sync by transaction. The "respondents_" key holds the respondent ids
                // that sendData saved, so the parsed array holds respondent ids despite the
                // variable's name.
                String transaction_id = intent.getStringExtra("transaction_id");
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
                sharedPref.edit();
                String ids = sharedPref.getString("respondents_" + transaction_id, "");

                // Unlike the "images" branch, this one falls back to an empty string, so a missing
                // key does nothing at all.
                if (!ids.isEmpty()) {

                    try {
                        JSONArray jsonArray = new JSONArray(ids);
                        int[] selected_survey_ids = new int[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            selected_survey_ids[i] = Integer.parseInt(jsonArray.getString(i));
                        }

                        //Rollback responses
                        rollbackResponses(selected_survey_ids, mContext, false);

                        // After a successful rollback the user still sees the failure notice,
                        // because the data is local again and has to be sent again.
                        showNotification(mContext, mContext.getResources().getString(
                                R.string.data_sync_failed), mContext.getResources().getString(
                                R.string.error_sending_data));

                    } catch (Exception e) {

                        Log.e("Survey", "Exception", e);
                        StaticVariables.saveErrorLogs(e);
                        showNotification(mContext, mContext.getResources().getString(
                                R.string.data_sync_failed), mContext.getResources().getString(
                                R.string.error_sending_data));
                    }

                }
            } else if (intent.getStringExtra("action").contentEquals("flag_reverse")) {

                String transaction_id = intent.getStringExtra("transaction_id");
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
                sharedPref.edit();
                // A missing preference gives 0, and the updates below then run against respondent
                // id 0.
                int respondentId = sharedPref.getInt("flag_respondent_id_" + transaction_id, 0);

                try {
                    //Rollback responses
                    Database mdb = new Database(mContext);
                    mdb.open();
                    ContentValues args = new ContentValues();
                    args.put("data_sent_status", 0);
                    // Both the flagged respondent row and its flagged responses are set back to
                    // unsent.
                    mdb.updateFlaggedRespondent(respondentId, args);

                    //Update the status that the flag has not been sent
                    mdb.updateDataFlaggedResponseAsSent(respondentId, 0);
                    mdb.close();

                    showNotification(mContext, mContext.getResources().getString(
                            R.string.data_sync_failed), mContext.getResources().getString(
                            R.string.error_sending_data));
                } catch (Exception e) {

                    Log.e("Survey", "Exception", e);
                    StaticVariables.saveErrorLogs(e);
                    showNotification(mContext, mContext.getResources().getString(
                            R.string.data_sync_failed), mContext.getResources().getString(
                            R.string.error_sending_data));
                }
            } else if (intent.getStringExtra("action").contentEquals("response_rollback")) {

                // Rollback asked for by the server. The transaction id must be an integer string,
                // or parseInt throws, and no catch surrounds it.
                String transaction_id = intent.getStringExtra("transaction_id");
                Log.d("Survey Rollback", "Transaction: " + transaction_id);
                Database mdb = new Database(mContext);
                mdb.open();
                // Respondents are looked up in the local database by transaction, not from the
                // preferences that "reverse" uses.
                int[] ids = mdb.getTransactionRespondents(Integer.parseInt(transaction_id));
                mdb.close();

                // The server is told the result: status 1000 when respondents were found and
                // rolled back, 1001 when the transaction matched none.
                if (ids.length > 0) {
                    //Rollback responses
                    rollbackResponses(ids, mContext, true);
                    postRollbackReceivedSuccess("" + transaction_id, 1000);
                    showNotification(mContext,
                            mContext.getResources().getString(
                                    R.string.responses_rollback_title),
                            mContext.getResources().getString(
                                    R.string.responses_rollback_content)
                    );
                } else {
                    postRollbackReceivedSuccess("" + transaction_id, 1001);
                    showNotification(mContext,
                            mContext.getResources().getString(
                                    R.string.responses_rollback_failed_title),
                            mContext.getResources().getString(
                                    R.string.responses_rollback_failed)
                    );
                }


            } else if (intent.getStringExtra("action").contentEquals("pin_reset")) {
                resetPin(mContext);
            } else if (intent.getStringExtra("action").contentEquals("gcm")) {
                doReg(mContext);
            } else if (intent.getStringExtra("action").contentEquals("alive")) {

                // commit writes synchronously, so the "alive" flag is on disk before this method
                // returns.
                SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(mContext);
                SharedPreferences.Editor edit = s.edit();
                Log.d("Survey Broadcast From", intent.getStringExtra("from"));
                edit.putBoolean("alive", true);
                edit.commit();
            } else if (intent.getStringExtra("action").contentEquals("send_logs")) {
                // which_log must be present, because a switch on a null string throws. An unknown
                // value shows nothing and sends nothing.
                String which_log = intent.getStringExtra("which_log");
                // The dialog is built here and handed over unshown; each report method receives it
                // and uses it while sending.
                ProgressDialog logReportDialog = new ProgressDialog(mContext);
                logReportDialog.setCanceledOnTouchOutside(false);
                logReportDialog.setCancelable(false);
                logReportDialog.setMessage("Sending report, please wait...");
                switch (which_log) {
                    case "error_logs":
                        StaticVariables.sendReportErrorLogs(logReportDialog, mContext);
                        break;
                    case "sync_log":
                        StaticVariables.sendReportSynJsonLogs(logReportDialog, mContext);
                        break;
                    case "db_dump":
                        StaticVariables.sendReportBackUpDB(logReportDialog, mContext);
                        break;
                    case "all_logs":
                        StaticVariables.sendReportAllLogs(logReportDialog, mContext);
                        break;
                }
            } else if (intent.getStringExtra("action").contentEquals("payment_status")) {
                // Payment status broadcasts are only logged.
                Log.d(TAG, "onReceive: " + intent.getData());
            }
        }
    }

    /**
     * Asks Firebase for the instance token and stores it as gcm_reg_id, which the next sync
     * payload sends as fcm_code. The request completes asynchronously. A failed task leaves the
     * stored value unchanged, and only a NullPointerException thrown while starting the request
     * clears it to an empty string.
     */
    private void doReg(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();
        FirebaseApp.initializeApp(context);
        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult().getToken();
                        edit.putString("gcm_reg_id", token);
                        edit.apply();
                        Log.d("newToken", "Registration token received");
                    });
        } catch (NullPointerException e) {
            StaticVariables.saveErrorLogs(e);
            edit.putString("gcm_reg_id", "");
            edit.apply();
        }
    }

    /**
     * Puts the given respondents back into the unsent state. For each one it undoes the sent
     * responses, zeroes the five status columns and the transaction id, and sets the edit-log
     * state to 1, where sendData sets 2 on success. With performTransaction false, reference
     * responses and stock parts are reset too. Every reference question response is then reset by
     * the same ids, and finally the in-progress flag is cleared.
     */
    public void rollbackResponses(int[] resIds, Context context, boolean performTransaction) {

        Database mdb = new Database(context);
        mdb.open();
        for (int resId : resIds) {
            Log.d("Surveys", "Rolled back Id : " + resId);
            mdb.rollbackSentResponnses(resId);
            ContentValues args = new ContentValues();

            //Set the data as not sent
            args.put("data_sent_status", 0);
            args.put("sent_status", 0);
            args.put("audio_sent_status", 0);
            args.put("image_sent_status", 0);
            // Clearing transaction_id detaches the respondent from the transaction whose
            // preference keys sendData wrote.
            args.put("transaction_id", 0);
            mdb.updateRespondent(resId, args);

            mdb.updateResponseEditLog(resId, 1);
            if (!performTransaction) {
                mdb.updateReferenceResponsesAsSent(resId, 0);
                mdb.updateStockPartAsSent(resId, 0);
            }
        }

        // A second pass runs after every respondent row has been reset.
        for (int resId : resIds) {
            mdb.updateReferenceQuestionResponseAsSent(resId, 0);
        }

        StaticVariables.SYNCING_IN_PROGRESS = false;
        mdb.close();
    }

    /**
     * Clears the stored PIN and raises the reset flag. commit finishes the write before the
     * broadcast, so a screen that reads preferences on receipt sees the new values.
     */
    public void resetPin(Context c) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
        final SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("pin_code", "");
        editor.putBoolean("reset", true);
        editor.commit();
        Intent intent = new Intent("com.jalmevio.surveys.RESET_PERMISSION_BROADCAST");
        c.sendBroadcast(intent);
    }

    /**
     * Posts the payload to save-responses and handles the reply. A reply with num_of_responses
     * below 0 counts as rejected. Otherwise the reply's "id" becomes the transaction id: every
     * respondent is marked sent in several tables, the survey and respondent ids are saved under
     * that id, and this receiver is broadcast again with "images". Any failure clears
     * SYNCING_IN_PROGRESS and broadcasts incomplete_sync.
     */
    void sendData(final JsonObject syncJson, final ArrayList<Respondent> respondents, final Context context, final int[] ids) {
        // sets up the nofification

        if (mNotifyManager == null) {
            // The manager is kept in the field so the media stages can later cancel notifications
            // with it.
            mNotifyManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Id 0 is used only for the upload progress notification. The other notifications use id
        // 1, so they do not replace it.
        final int id = 0;
        final NotificationCompat.Builder mBuilder;
        // On Android O and later the "data_sync" channel is created if it is missing. The other
        // builders here set that channel id but do not create it; only this method and
        // showFlagNotification do.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            if (mNotifyManager.getNotificationChannel("data_sync") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("data_sync", "data_sync", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                mNotifyManager.createNotificationChannel(notificationChannel);
            }

            mBuilder = new NotificationCompat.Builder(context, "data_sync");
            Intent i;
            // A boolean resource tells the tablet layout from the phone layout and picks which
            // main activity the notification opens.
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                i = new Intent(context.getApplicationContext(),
                        MainActivityTab.class);
            } else {
                i = new Intent(context.getApplicationContext(),
                        MainActivityPhone.class);
            }
            // CLEAR_TOP with SINGLE_TOP reuses a running main activity instead of stacking a new
            // one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent intent =
                    PendingIntent.getActivity(context, 0, i, 0);

            mBuilder.setContentTitle(context.getResources().getString(
                    R.string.data_upload))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_logo))
                    .setSmallIcon(R.mipmap.ic_launcher_logo_white)
                    .setContentText(
                            context.getResources().getString(
                                    R.string.sending_data)).setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true).setContentIntent(intent).setTicker(context.getResources().getString(
                            R.string.sending_data));

        } else {
            System.out.println(syncJson.toString());
            // Before Android O, channel ids are ignored, so this builder works without a channel.
            mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setContentTitle(context.getResources().getString(
                    R.string.data_upload))
                    .setContentText(
                            context.getResources().getString(
                                    R.string.sending_data))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_logo))
                    .setSmallIcon(R.mipmap.ic_launcher_logo_white).setChannelId("data_sync");
        }

        // When either theme is active, no progress notification is posted or updated. The request
        // and the database updates below still run.
        boolean prevent_sync_interruption_sales = useAppTheme == Theme.SALES_APP_THEME.ordinal();
        boolean prevent_sync_interruption_insyt = useAppTheme == Theme.INSYT_APP_THEME.ordinal();

        if (!prevent_sync_interruption_insyt && !prevent_sync_interruption_sales) {
            Notification nBuilder = mBuilder.build();
            mNotifyManager.notify(id, nBuilder);
        }

        // The headers are read straight from the default preferences here, not from the fields
        // that loadTokens fills.
        String auth_token = prefs.getString("auth_token", "");
        String user_request_token = prefs.getString("user_request_token", "");
        String oragination_token = prefs.getString("org_token", "");
        final String sever_url = StaticVariables.getServerUrl(mContext) + "save-responses";

        // The request has a 3-minute timeout (3 * 60 * 1000 = 180000 ms). Its progress handler
        // only changes the builder and posts nothing itself, so the bar appears only when a later
        // notify posts this builder.
        Ion.with(context)
                .load(sever_url)
                .setLogging("Survey Ion Logs", Log.ERROR)
                .uploadProgressHandler((current, total) -> {
                    if (!prevent_sync_interruption_insyt && !prevent_sync_interruption_sales) {
                        mBuilder.setProgress((int) total, (int) current, false);
                    }
                })
                .setTimeout(3 * 60 * 1000)
                .setHeader("auth-token", auth_token)
                .setHeader("user-token", user_request_token)
                .setHeader("org-token", oragination_token)
                .setJsonObjectBody(syncJson)
                .asJsonObject()
                .setCallback((e, result) -> {
                    // A non-null result means the body parsed as JSON. A network or parse failure
                    // arrives as a null result with e set.
                    if (result != null) {
                        try {
                            JSONObject resu = new JSONObject(result.toString());
                            // getInt throws if the key is missing; the outer catch then reports
                            // unable_to_send.
                            if (resu.getInt("num_of_responses") < 0) {
                                context.sendBroadcast(new Intent(
                                        "com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                                        .setAction("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                                        .putExtra("action", "incomplete_sync"));
                                if (!prevent_sync_interruption_insyt && !prevent_sync_interruption_sales) {
                                    mBuilder.setContentText(context.getResources().getString(
                                            R.string.error_sending_data))
                                            .setProgress(0, 0, false);
                                    mNotifyManager.notify(id, mBuilder.build());
                                }
                                StaticVariables.SYNCING_IN_PROGRESS = false;
                            } else {
                                try {
                                    System.out.println(result.toString());
                                    // A reply without "id" throws here before anything is marked,
                                    // and the inner catch reports the failure.
                                    String transactionId = resu.getString("id");
                                    SharedPreferences sharedPref =
                                            PreferenceManager.getDefaultSharedPreferences(context);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    // The survey ids are stored as a JSON array.
                                    // Arrays.toString({3,7}) gives "[3, 7]", which parses and is
                                    // written back as "[3,7]" under the transaction id. commit
                                    // finishes before the "images" broadcast, whose receiver reads
                                    // this key.
                                    editor.putString(transactionId, new JSONArray(Arrays.toString(ids)).toString());
                                    editor.commit();

                                    Database mdb = new Database(context);
                                    mdb.open();
                                    ArrayList<Integer> respondentsIds = new ArrayList<>();
                                    // Every respondent sent in this request is marked in the
                                    // response, respondent, reference, justification-note,
                                    // copied-response, stock-part and edit-log tables. Any flagged
                                    // response with the same id is deleted.
                                    for (Respondent respondent : respondents) {
                                        respondentsIds.add(respondent.getId());

                                        mdb.updateDataResponseAsSent(respondent.getId(), 1);
                                        //Set sent status of respondent
                                        ContentValues args = new ContentValues();
                                        // The transaction id is stored on the respondent so that a
                                        // server rollback can find the respondent with
                                        // getTransactionRespondents.
                                        args.put("data_sent_status", 1);
                                        args.put("transaction_id", transactionId);
                                        mdb.updateRespondent(respondent.getId(), args);

                                        //Update reference responses
                                        mdb.updateReferenceResponsesAsSent(respondent.getId());
                                        mdb.updateJusticationNoteAsSent(respondent.getId(), 1);
                                        mdb.updateCopiedResponseAsSent(respondent.getId());
                                        mdb.updateStockPartAsSent(respondent.getId(), 1);
                                        mdb.updateResponseEditLog(respondent.getId(), 2);
                                        mdb.deleteFlaggedResponse(respondent.getId());

                                    }

                                    //Handle reference question responses after sent
                                    for (int survey_id : ids) {
                                        // Reference question responses are marked here by survey
                                        // id, after the loop over respondents.
                                        mdb.updateReferenceQuestionResponseAsSent(survey_id);
                                    }

                                    // Saved under "respondents_" plus the transaction id for the
                                    // "reverse" action. For example, respondents 11 and 12 give
                                    // "[11,12]".
                                    String idsToArray = new JSONArray(respondentsIds).toString();
                                    editor.putString("respondents_" + transactionId, idsToArray);
                                    editor.commit();

                                    mdb.close();
                                    // This broadcast goes out after every accepted sync, not only
                                    // flag syncs, so flag screens refresh in both cases.
                                    context.sendBroadcast(new Intent("com.jalmevio.surveys.FLAG_SYNC_DONE_BROADCAST"));

                                    if (!prevent_sync_interruption_insyt && !prevent_sync_interruption_sales) {
                                        mNotifyManager.cancel(id);
                                    }

                                    // Addressed to this class, so a new onReceive pass runs the
                                    // "images" branch with this transaction id.
                                    context.sendBroadcast(new Intent(context, DataSyncBroadcastReceiver.class).
                                            setAction("com.jalmevio.surveys.broadcast")
                                            .putExtra("transaction_id", transactionId)
                                            .putExtra("action", "images"));

                                } catch (Exception e1) {
                                    //Show notification of error syncing
                                    if (!prevent_sync_interruption_insyt && !prevent_sync_interruption_sales) {
                                        mBuilder.setContentText(context.getResources().getString(
                                                R.string.unable_to_send))
                                                .setProgress(0, 0, false);
                                        mNotifyManager.notify(id, mBuilder.build());
                                    }
                                    e1.printStackTrace();
                                    // The in-progress flag is cleared on every failure path so the
                                    // next sync is not blocked.
                                    StaticVariables.SYNCING_IN_PROGRESS = false;
                                    StaticVariables.saveErrorLogs("Syncing data failed. Connection quality: " + ConnectionDetector.connectionQuality(context));
                                    StaticVariables.saveErrorLogs(e1);
                                    context.sendBroadcast(new Intent(
                                            "com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                                            .setAction("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                                            .putExtra("action", "incomplete_sync"));
                                }
                            }
                        } catch (Exception e2) {
                            //Show notification of error syncing
                            if (!prevent_sync_interruption_insyt && !prevent_sync_interruption_sales) {
                                mBuilder.setContentText(context.getResources().getString(
                                        R.string.unable_to_send))
                                        .setProgress(0, 0, false);
                                mNotifyManager.notify(id, mBuilder.build());
                            }
                            e2.printStackTrace();
                            StaticVariables.SYNCING_IN_PROGRESS = false;
                            StaticVariables.saveErrorLogs("Syncing data failed. Connection quality: " + ConnectionDetector.connectionQuality(context));
                            StaticVariables.saveErrorLogs(e2);
                            context.sendBroadcast(new Intent(
                                    "com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                                    .setAction("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                                    .putExtra("action", "incomplete_sync"));
                        }
                    } else {

                        try {
                            context.sendBroadcast(new Intent(
                                    "com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                                    .setAction("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                                    .putExtra("action", "incomplete_sync"));

                            // Connection failures get the "no internet" notification on id 1 plus
                            // a toast, and the progress notification is cancelled. Any other error
                            // reuses the progress notification.
                            if (e instanceof IOException || e instanceof ConnectionClosedException) {

                                //No internet connection
                                showNotification(context, context.getResources().getString(
                                        R.string.data_sync_failed), context.getResources().getString(
                                        R.string.no_internet_msg));
                                mNotifyManager.cancel(id);

                                Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();

                            } else {
                                if (!prevent_sync_interruption_insyt && !prevent_sync_interruption_sales) {
                                    mBuilder.setContentText(context.getResources().getString(
                                            R.string.error_sending_data))
                                            .setProgress(0, 0, false);
                                    mNotifyManager.notify(id, mBuilder.build());
                                }
                            }
                            // The connection quality is logged with each failure to help compare
                            // failed syncs.
                            StaticVariables.saveErrorLogs("Syncing data failed. Connection quality: " + ConnectionDetector.connectionQuality(context));
                            StaticVariables.saveErrorLogs(e);
                            StaticVariables.SYNCING_IN_PROGRESS = false;

                        } catch (Exception e1) {

                            e1.printStackTrace();
                            if (!prevent_sync_interruption_insyt && !prevent_sync_interruption_sales) {
                                mBuilder.setContentText(
                                        context.getResources().getString(
                                                R.string.unable_to_send))
                                        .setProgress(0, 0, false);

                                mNotifyManager.notify(id, mBuilder.build());
                            }
                            StaticVariables.SYNCING_IN_PROGRESS = false;
                            StaticVariables.saveErrorLogs("Syncing data failed. Connection quality: " + ConnectionDetector.connectionQuality(context));
                            StaticVariables.saveErrorLogs(e1);
                            context.sendBroadcast(new Intent(
                                    "com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                                    .setAction("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                                    .putExtra("action", "incomplete_sync"));
                        }
                    }

                });

    }

    /**
     * Final media stage. A non-empty list goes to the batched overload below. An empty list marks
     * every audio respondent as fully sent, shows the success message (long after files, short
     * otherwise), broadcasts completed_sync and starts the reference reload. That completion
     * broadcast and the reload happen only in this empty-list branch.
     */
    public void sendAudios(final int[] ids, final Context context, final boolean afterFiles, ArrayList<AudioResponse> imagepaths, ArrayList<Respondent> respondents) {
        //Upload audios
        if (imagepaths.size() > 0) {
            Log.d("Survey Sync Audios ", "Size " + imagepaths.size());
            sendAudios(5, ids, imagepaths, respondents);
        } else {
            Log.d("Survey Sync Audios ", "No Audios");
            //Set database as already sent
            Database mdb = new Database(context);
            mdb.open();
            // sent_status 1 is set here, at the end of the chain, together with audio_sent_status.
            for (Respondent respondent : respondents) {
                ContentValues args = new ContentValues();
                args.put("audio_sent_status", 1);
                args.put("sent_status", 1);
                mdb.updateRespondent(respondent.getId(), args);
            }

            mdb.close();

            // afterFiles chooses only the message text; both branches broadcast completed_sync.
            if (!afterFiles) {
                updateNotificationBar(context.getResources().getString(R.string.data_sync_done), context.getResources().getString(R.string.sync_upload_success_msg_short), context);
                context.sendBroadcast(new Intent(
                        "com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                        .setAction("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                        .putExtra("action", "completed_sync"));
            } else {
                updateNotificationBar(context.getResources().getString(R.string.data_sync_done), context.getResources().getString(R.string.sync_upload_success_msg), context);
                context.sendBroadcast(new Intent(
                        "com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                        .setAction("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                        .putExtra("action", "completed_sync"));
            }

            //initiate references download
            initiateReferenceReload();
        }
    }

    /**
     * Asks for a reference reload once. The static flag is set after the broadcast and is never
     * cleared in this class, so later calls send nothing until other code resets it.
     */
    public void initiateReferenceReload() {
        if (!StaticVariables.RELOADING_REFERENCES) {
            Intent intent = new Intent("com.jalmevio.surveys.SHOW_RETRIEVING_REFERENCE_BROADCAST");
            intent.putExtra("action", 1);
            mContext.sendBroadcast(intent);
            StaticVariables.RELOADING_REFERENCES = true;
        }
    }

    /**
     * Posts a final status on id 1. It replaces any notification that showNotification or
     * showSilentNotification posted there, and setProgress(0, 0, false) removes a progress bar. No
     * defaults are set, so it makes no sound.
     */
    public void updateNotificationBar(String header, String message, Context context) {
        NotificationManager mNotifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int id = 1;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setContentTitle(header)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_logo))
                .setSmallIcon(R.mipmap.ic_launcher_logo_white)
                .setChannelId("data_sync")
                .setProgress(0, 0, false);

        // Removes the progress bar
        mNotifyManager.notify(id, mBuilder.build());

    }

    /**
     * Uploads the images of one flagged respondent one by one, moving on by index: each success,
     * or each missing file, starts the next. index must be inside the list, so an empty list
     * throws. After the last image the flagged response is deleted. A rejected or failed upload
     * marks that image unsent and stops the chain.
     */
    public void sendFlaggedImage(ArrayList<ImageResponse> imageResponses, final int index, final Context context, final int respondentId) {

        final ImageResponse imageResponse = imageResponses.get(index);

        if (imageResponse.isExists()) {
            // The notification counts from 1. For example, index 0 of 3 images shows "1/3".
            showSilentNotification(context, context.getResources().getString(
                    R.string.data_upload), context.getResources().getString(R.string.syncing_images) + " " + (index + 1) +
                    "/" + imageResponses.size());
            // The request has a 5-minute timeout. last_sequence_image is "1" for the last image of
            // the response and "2" for the others.
            Builders.Any.M postParams = Ion.with(context)
                    .load(StaticVariables.getServerUrl(mContext) + "response-images")
                    .setTimeout(5 * 60 * 1000)
                    .setLogging("Survey Ion Logs", Log.ERROR)
                    .setMultipartParameter("id", String.valueOf(respondentId))
                    .setMultipartParameter("question_id", String.valueOf(imageResponse.getQuestionId()))
                    .setMultipartParameter("device_id", phoneIME)
                    .setMultipartParameter("device_image_id", String.valueOf(imageResponse.getId()))
                    .setMultipartParameter("device_image_position", String.valueOf(imageResponse.getPosition()))
                    .setMultipartParameter("filename", imageResponse.getPath())
                    .setMultipartParameter("last_sequence_image", !imageResponse.isLastimage() ? "2" : "1")
                    .setMultipartFile("image", new File(imageResponse.getPath()));

            postParams.asJsonObject()
                    .setCallback((e, result) -> {
                        try {
                            if (result != null) {
                                JSONObject jsonObject = new JSONObject(result.toString());
                                int response_code = jsonObject.getInt("response_code");
                                // Only response_code 1000 counts as success; any other code or a
                                // missing key stops the chain.
                                if (response_code == 1000) {

                                    Database mdb = new Database(context);
                                    mdb.open();
                                    mdb.updateFlaggedImageResponseAsSent(imageResponse.getId(), 1);
                                    mdb.close();

                                    Log.d("Survey Sync Images ", "Image Uploaded ");

                                    if ((index + 1) == imageResponses.size()) {

                                        //Delete the flagged response
                                        Database mdb2 = new Database(context);
                                        mdb2.open();
                                        mdb2.deleteFlaggedResponse(respondentId);
                                        mdb2.close();

                                        context.sendBroadcast(new Intent("com.jalmevio.surveys.FLAG_SYNC_DONE_BROADCAST"));

                                        // The shared editor from onReceive records sync_type 2
                                        // once a flag sync has finished.
                                        edit.putInt("sync_type", 2);
                                        edit.apply();

                                        updateNotificationBar(context.getResources().getString(R.string.data_sync_done),
                                                context.getResources().getString(R.string.sync_upload_success_msg), context);
                                        Log.d("Survey Sync Images ", "Uploading Done ");
                                        context.sendBroadcast(new Intent(
                                                "com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                                                .setAction("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST")
                                                .putExtra("action", "completed_sync"));
                                    } else {
                                        //cycle to the next image
                                        sendFlaggedImage(imageResponses, index + 1, context, respondentId);
                                    }

                                } else {

                                    // Marking the image 0 leaves it to be sent again, and the
                                    // flagged response stays in place.
                                    Database mdb = new Database(context);
                                    mdb.open();
                                    mdb.updateFlaggedImageResponseAsSent(imageResponse.getId(), 0);
                                    mdb.close();
                                    Log.d("Survey Sync Images ", "Uploading Failed ");

                                    //Notification to the user to let the user know what has occurred
                                    updateNotificationBar(context.getResources().getString(R.string.data_sync_failed),
                                            context.getResources().getString(R.string.error_sending_images), context);
                                }
                            } else {
                                Log.e("Survey Exception", "Error", e);
                                StaticVariables.saveErrorLogs(e);
                                Log.d("Survey Sync Images ", "Uploading Failed ");
                                updateNotificationBar(context.getResources().getString(R.string.data_sync_failed),
                                        context.getResources().getString(R.string.error_sending_images), context);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            updateNotificationBar(context.getResources().getString(R.string.data_sync_failed),
                                    context.getResources().getString(R.string.error_sending_images), context);
                            Log.d("Survey Sync Images ", "Uploading Failed ");
                            StaticVariables.saveErrorLogs(ex);
                            Database mdb = new Database(context);
                            mdb.open();
                            mdb.updateFlaggedImageResponseAsSent(imageResponse.getId(), 0);
                            mdb.close();
                        }
                    });

        } else {
            // A missing file is marked sent so it does not stop the chain. If it is the last one,
            // the flagged response is deleted, with no broadcast or notification on this path.
            Database mdb = new Database(context);
            mdb.open();
            mdb.updateFlaggedImageResponseAsSent(imageResponse.getId(), 1);
            mdb.close();
            if ((index + 1) == imageResponses.size()) {

                //Delete the flagged response
                Database mdb2 = new Database(context);
                mdb2.open();
                mdb2.deleteFlaggedResponse(respondentId);
                mdb2.close();
            } else {
                //cycle to the next image
                sendFlaggedImage(imageResponses, index + 1, context, respondentId);
            }
        }
    }

    /**
     * Tells the user about new flagged data. The tap target depends on the phone_screen
     * preference: only 1 opens the phone activity, and the default 2 or any other value opens the
     * tablet activity. The notification uses id 1 and creates the "data_sync" channel on Android O
     * and later if it is missing.
     */
    private void showFlagNotification(Context context) {
        // sets up the nofification

        NotificationManager mNotifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent intent;
        int phone_screen = PreferenceManager.getDefaultSharedPreferences(context).getInt("phone_screen", 2);
        if (phone_screen == 1) {
            intent =
                    PendingIntent.getActivity(context, 0, new Intent(context.getApplicationContext(),
                            MainActivityPhone.class).putExtra("from_flag", true), 0);
        } else {
            intent =
                    PendingIntent.getActivity(context, 0, new Intent(context.getApplicationContext(),
                            MainActivityTab.class).putExtra("from_flag", true), 0);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            if (mNotifyManager.getNotificationChannel("data_sync") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("data_sync", "data_sync", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                mNotifyManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setContentTitle(context.getResources().getString(
                R.string.new_flagged_data))
                .setContentText(
                        context.getResources().getString(
                                R.string.flagged_notification_msg))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_logo))
                .setSmallIcon(R.mipmap.ic_launcher_logo_white)
                .setChannelId("data_sync")
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setProgress(0, 0, false);
        // The content intent carries from_flag so the opened activity can go to flagged items.
        mBuilder.setContentIntent(intent);

        Notification nBuilder = mBuilder.build();
        mNotifyManager.notify(1, nBuilder);

    }

    /**
     * Posts a notification on id 1 with lights, vibration and sound, replacing whatever id 1
     * showed. It does not create the channel it names.
     */
    public void showNotification(Context context, String heading, String message) {
        NotificationManager mNotifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setContentTitle(heading)
                .setContentText(message)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_logo))
                .setSmallIcon(R.mipmap.ic_launcher_logo_white)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setChannelId("data_sync")
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setProgress(0, 0, false);

        // Removes the progress bar
        mNotifyManager.notify(1, mBuilder.build());
    }

    /**
     * Same as showNotification but with no defaults, so batch-progress updates replace id 1
     * without sound or vibration.
     */
    public void showSilentNotification(Context context, String heading, String message) {
        NotificationManager mNotifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(heading)
                .setContentText(message)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_logo))
                .setSmallIcon(R.mipmap.ic_launcher_logo_white)
                .setChannelId("data_sync")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setProgress(0, 0, false);

        // Removes the progress bar
        mNotifyManager.notify(1, mBuilder.build());
    }

    /**
     * Reports a rollback result to delete-transaction as form fields, authenticated by the
     * "user_token" preference. The callback is empty, so a failed report is neither retried nor
     * logged.
     */
    private void postRollbackReceivedSuccess(String transactionId, int status) {
        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        String sAggregator = sharedPref.getString("aggregator_id", "");
        String _usertoken = sharedPref.getString("user_token", "");

        Log.d("Survey Rollback", "Sending Rollback Status " + status);
        Log.d("Survey Rollback", "Sending Rollback Transaction " + transactionId);
        String mMainUrl = StaticVariables.getServerUrl(mContext) + "delete-transaction";
        Ion.with(mContext)
                .load(mMainUrl)
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(3 * 60 * 1000)
                .setBodyParameter("token", _usertoken)
                .setBodyParameter("device_id", phoneIME)
                .setBodyParameter("transaction_id", transactionId)
                .setBodyParameter("response_code", "" + status)
                .setBodyParameter("aggregator_id", sAggregator)
                .asJsonObject()
                .setCallback((e, result) -> {
                });
    }

    /**
     * Uploads up to m audio files in one multipart request to save-response-audio. Missing files
     * are marked sent through fileNotExist and left out. On HTTP 200 the sent ones are marked,
     * then the next batch is queried again from BundleResponsesAudio and this method repeats. A
     * non-200 reply or an exception stores a failure notification row and stops the chain.
     */
    public void sendAudios(final int m, final int[] ids, ArrayList<AudioResponse> imagepaths, ArrayList<Respondent> respondents) {

        final List<Part> parts = new ArrayList<>();
        ArrayList<AudioResponse> sentImagepaths = new ArrayList<>();

        // Both loops take the first min(size, m) entries. For example, 7 files with m = 5 gives
        // indexes 0 to 4. Part names use the list index, so a skipped file leaves a gap such as
        // files[0], files[2].
        if (imagepaths.size() <= m) {
            for (int i = 0; i < imagepaths.size(); i++) {
                if (imagepaths.get(i).isExists()) {
                    File imageFile = new File(Uri.parse(imagepaths.get(i).getPath()).getPath());
                    Part part = new FilePart("files[" + i + "]", imageFile);
                    parts.add(part);
                    sentImagepaths.add(imagepaths.get(i));
                } else {
                    fileNotExist(null, imagepaths.get(i));
                }
            }
        } else {
            for (int i = 0; i < m; i++) {
                if (imagepaths.get(i).isExists()) {
                    File imageFile = new File(Uri.parse(imagepaths.get(i).getPath()).getPath());
                    Part part = new FilePart("files[" + i + "]", imageFile);
                    parts.add(part);
                    sentImagepaths.add(imagepaths.get(i));
                } else {
                    fileNotExist(null, imagepaths.get(i));
                }
            }
        }

        Log.d(TAG, "sendEmptyImage: Attempted");
        // Progress and the notification manager are set up only when neither theme is active.
        if (useAppTheme != Theme.INSYT_APP_THEME.ordinal()
                && useAppTheme != Theme.SALES_APP_THEME.ordinal()) {
            showSilentNotification(mContext, mContext.getResources().getString(
                    R.string.data_upload), mContext.getResources().getString(R.string.syncing_audios));
            if (mNotifyManager == null) {
                mNotifyManager = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }
        }

        String url = StaticVariables.getServerUrl(mContext) + "save-response-audio";
        Log.d(TAG, "sendEmptyImage: " + url);
        // Status comes from the HTTP code through withResponse, not from the JSON body.
        // organisation_id is read from preferences on each call.
        Ion.with(mContext)
                .load(url)
                .setTimeout(5 * 60 * 1000)
                .setLogging("Survey Ion Logs", Log.ERROR)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken)
                .setMultipartParameter("organisation_id", prefs.getInt("organisation_id", 0) + "")
                .setMultipartParameter("file_type", "audios")
                .addMultipartParts(parts)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        try {
                            Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                            // A missing response leaves result or its headers null; the throw
                            // lands in the catch, which reports the failure.
                            if (result.getHeaders().code() == 200) {
                                Log.d(TAG, "LLUN onCompleted: Image upload success " + result.getHeaders().message());
                                Database database = new Database(mContext);
                                database.open();
                                for (AudioResponse audioresponse : sentImagepaths) {
                                    database.updateAudioResponseAsSent(audioresponse.getId(), 1);
                                }
                                database.close();


                                //Repeat the cycle
                                if (imagepaths.size() == 0) {
                                    //Set database as already sent
                                    Database mdb = new Database(mContext);
                                    // Reached only when this call began with an empty list. The
                                    // request then carried no files, and a 200 reply marks every
                                    // audio respondent as fully sent.
                                    mdb.open();
                                    for (Respondent respondent : respondents) {
                                        ContentValues args = new ContentValues();
                                        args.put("audio_sent_status", 1);
                                        args.put("sent_status", 1);
                                        mdb.updateRespondent(respondent.getId(), args);
                                    }
                                    mdb.close();

                                    //upload complete
                                    updateNotificationBar(mContext.getResources().getString(R.string.data_sync_done), mContext.getResources().getString(R.string.sync_upload_success_msg), mContext);
                                } else {
                                    showSilentNotification(mContext, mContext.getResources().getString(
                                            R.string.data_upload), mContext.getResources().getString(R.string.syncing_images));
                                    // The next batch comes from a fresh query for these survey
                                    // ids, not from the list given here. When that query returns
                                    // nothing, the next call sends an empty request, and its 200
                                    // reply reaches the completion branch above.
                                    BundleResponsesAudio responseImages = new BundleResponsesAudio(ids, mContext);
                                    ArrayList<AudioResponse> imagepaths = responseImages.getAudioResponses();
                                    ArrayList<Respondent> respondents = responseImages.getTotalRespondents();
                                    sendAudios(5, ids, imagepaths, respondents);
                                }

                            } else {
                                //Show error
                                mNotifyManager.cancel(1);
                                // Audio failures are logged as a DATA_SYNC_REQUIRED notification
                                // row so the user is reminded to sync again.
                                Database mdb = new Database(mContext);
                                mdb.open();
                                String title = mContext.getString(R.string.data_sync);
                                String messageLog = mContext.getString(R.string.error_sending_audios);
                                String timestamp = new SimpleDateFormat("yyyy-MM-d HH:mm:ss",
                                        Locale.US).format(new Date());
                                mdb.addNotification(NotificationGroup.DATA_SYNC_REQUIRED, title, messageLog, timestamp);
                                mdb.close();
                                updateNotificationBar(mContext.getResources().getString(R.string.data_sync_failed),
                                        mContext.getResources().getString(R.string.error_sending_audios), mContext);
                            }
                        } catch (Exception ex) {
                            Database mdb = new Database(mContext);
                            mdb.open();
                            String title = mContext.getString(R.string.data_sync);
                            String messageLog = mContext.getString(R.string.error_sending_audios);
                            String timestamp = new SimpleDateFormat("yyyy-MM-d HH:mm:ss",
                                    Locale.US).format(new Date());
                            mdb.addNotification(NotificationGroup.DATA_SYNC_REQUIRED, title, messageLog, timestamp);
                            mdb.close();
                            StaticVariables.saveErrorLogs(ex);
                            updateNotificationBar(mContext.getResources().getString(R.string.data_sync_failed),
                                    mContext.getResources().getString(R.string.error_sending_audios), mContext);
                        }
                    }
                });
    }

    /**
     * Uploads images in batches of m to save-response-images. An empty list instead marks the
     * image respondents done, cancels notification 1 and moves to sendPDF. After each HTTP 200 the
     * batch is marked and the rest of the list is sent. Non-200 or an exception marks the batch
     * unsent and stops, so files and audio are not attempted in that pass. m is used only for the
     * first batch; later calls pass 5.
     */
    public void sendImages(ArrayList<ImageResponse> imagepaths, final int m, final int[] ids, ArrayList<Respondent> respondents,
                           final ArrayList<Respondent> filesRespondents, ArrayList<AudioResponse> audioResponses,
                           final ArrayList<FileResponse> fileResponses, final ArrayList<Respondent> audioRespons) {

        final List<Part> parts = new ArrayList<>();
        ArrayList<ImageResponse> sentImagepaths = new ArrayList<>();

        if (imagepaths.size() <= m) {
            for (int i = 0; i < imagepaths.size(); i++) {
                if (imagepaths.get(i).isExists()) {
                    File imageFile = new File(Uri.parse(imagepaths.get(i).getPath()).getPath());
                    // Parts are named by list index within the batch, from files[0] to files[m -
                    // 1].
                    Part part = new FilePart("files[" + i + "]", imageFile);
                    parts.add(part);
                    sentImagepaths.add(imagepaths.get(i));
                } else {
                    // A missing image is marked sent through fileNotExist so it is never retried.
                    fileNotExist(imagepaths.get(i), null);
                }
            }
        } else {
            for (int i = 0; i < m; i++) {
                if (imagepaths.get(i).isExists()) {
                    File imageFile = new File(Uri.parse(imagepaths.get(i).getPath()).getPath());
                    Part part = new FilePart("files[" + i + "]", imageFile);
                    parts.add(part);
                    sentImagepaths.add(imagepaths.get(i));
                } else {
                    fileNotExist(imagepaths.get(i), null);
                }
            }
        }

        Log.d(TAG, "sendImage: Attempted");
        if (useAppTheme != Theme.INSYT_APP_THEME.ordinal()
                && useAppTheme != Theme.SALES_APP_THEME.ordinal()) {
            showSilentNotification(mContext, mContext.getResources().getString(
                    R.string.data_upload), mContext.getResources().getString(R.string.syncing_images));
            if (mNotifyManager == null) {
                mNotifyManager = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }
        }

        // This is the normal exit of the chain. It is reached when the remaining sublist below is
        // empty.
        if (imagepaths.size() == 0) {
            //Set database as already sent
            Database mdb = new Database(mContext);
            mdb.open();
            for (Respondent respondent : respondents) {
                ContentValues args = new ContentValues();
                args.put("image_sent_status", 1);
                mdb.updateRespondent(respondent.getId(), args);
            }
            mdb.close();

            // The cancel runs whatever the theme, and it uses the manager set above or earlier by
            // sendData.
            mNotifyManager.cancel(1);
            sendPDF(fileResponses, 5, ids, filesRespondents, audioResponses, audioRespons);
        } else {

            // Requests have a 5-minute timeout (300000 ms) and carry organisation_id and file_type
            // "images" with the file parts.
            String url = StaticVariables.getServerUrl(mContext) + "save-response-images";
            Log.d(TAG, "sendImage: " + url);
            Ion.with(mContext)
                    .load(url)
                    .setTimeout(5 * 60 * 1000)
                    .setLogging("Survey Ion Logs", Log.ERROR)
                    .setHeader("auth-token", authToken)
                    .setHeader("user-token", userToken)
                    .setHeader("org-token", orgToken)
                    .setMultipartParameter("organisation_id", prefs.getInt("organisation_id", 0) + "")
                    .setMultipartParameter("file_type", "images")
                    .addMultipartParts(parts)
                    .asJsonObject()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<JsonObject>>() {
                        @Override
                        public void onCompleted(Exception e, Response<JsonObject> result) {
                            try {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                // Only HTTP 200 counts as success; the body is not read.
                                if (result.getHeaders().code() == 200) {
                                    Log.d(TAG, "LLUN onCompleted: Image upload success " + result.getHeaders().message());
                                    Database database = new Database(mContext);
                                    database.open();
                                    for (ImageResponse imageresponse : sentImagepaths) {
                                        // A response holds several files; it is sent once its last file is.
                                        if (imageresponse.isLastimage()) database.updateImageResponseAsSent(imageresponse.getId(), 1);
                                    }
                                    database.close();

                                    //Repeat the cycle
                                    if (imagepaths.size() == 0) {
                                        //Set database as already sent
                                        Database mdb = new Database(mContext);
                                        mdb.open();
                                        for (Respondent respondent : respondents) {
                                            ContentValues args = new ContentValues();
                                            args.put("image_sent_status", 1);
                                            mdb.updateRespondent(respondent.getId(), args);
                                        }
                                        mdb.close();

                                        mNotifyManager.cancel(1);
                                        sendPDF(fileResponses, 5, ids, filesRespondents, audioResponses, audioRespons);
                                    } else {
                                        // The files past this batch, the rest of a response it cut included.
                                        ArrayList<ImageResponse> rest = new ArrayList<>(imagepaths.subList(Math.min(m, imagepaths.size()), imagepaths.size()));
                                        // For example, 12 images are sent as 5, 5 and 2. After the
                                        // last batch, subList(2, 2) is empty, and the call with
                                        // that empty list moves on to sendPDF.
                                        sendImages(rest, 5, ids, respondents, filesRespondents, audioResponses, fileResponses, audioRespons);
                                    }

                                } else {
                                    //Show error
                                    mNotifyManager.cancel(1);
                                    // Resetting the batch to 0 lets the next sync send these
                                    // images again.
                                    Database database = new Database(mContext);
                                    database.open();
                                    for (ImageResponse imageresponse : sentImagepaths) {
                                        database.updateImageResponseAsSent(imageresponse.getId(), 0);
                                    }
                                    database.close();
                                    Log.d("Survey Sync Images ", "Uploading Failed ");
                                    updateNotificationBar(mContext.getResources().getString(R.string.data_sync_failed),
                                            mContext.getResources().getString(R.string.error_sending_images), mContext);
                                }
                            } catch (Exception ex) {
                                // The media failure and the connection quality are logged
                                // together.
                                Database database = new Database(mContext);
                                database.open();
                                for (ImageResponse imageresponse : sentImagepaths) {
                                    database.updateImageResponseAsSent(imageresponse.getId(), 0);
                                }
                                database.close();
                                StaticVariables.saveErrorLogs("Syncing media failed. Connection quality: " +
                                        ConnectionDetector.connectionQuality(mContext));
                                StaticVariables.saveErrorLogs(ex);
                                updateNotificationBar(mContext.getResources().getString(R.string.data_sync_failed),
                                        mContext.getResources().getString(R.string.error_sending_images), mContext);
                            }
                        }
                    });
        }
    }

    /**
     * Uploads non-image files in batches of m to save-response-pdfs, following the same pattern as
     * sendImages. Missing files go through the image branch of fileNotExist. After each HTTP 200
     * the next batch comes from a fresh BundleResponsesImages query, not from a sublist. When the
     * list is empty, every file respondent gets file_sent_status 1 and audio starts with
     * afterFiles true.
     */
    public void sendPDF(ArrayList<FileResponse> imagepaths, final int m, final int[] ids, ArrayList<Respondent> respondents,
                        ArrayList<AudioResponse> audioResponses, final ArrayList<Respondent> audioRespondents) {

        final List<Part> parts = new ArrayList<>();
        ArrayList<FileResponse> sentImagepaths = new ArrayList<>();

        if (imagepaths.size() <= m) {
            for (int i = 0; i < imagepaths.size(); i++) {
                if (imagepaths.get(i).isExists()) {
                    File imageFile = new File(Uri.parse(imagepaths.get(i).getPath()).getPath());
                    // Part names follow the batch index, as in sendImages.
                    Part part = new FilePart("files[" + i + "]", imageFile);
                    parts.add(part);
                    sentImagepaths.add(imagepaths.get(i));
                } else {
                    fileNotExist(imagepaths.get(i), null);
                }
            }
        } else {
            for (int i = 0; i < m; i++) {
                if (imagepaths.get(i).isExists()) {
                    File imageFile = new File(Uri.parse(imagepaths.get(i).getPath()).getPath());
                    Part part = new FilePart("files[" + i + "]", imageFile);
                    parts.add(part);
                    sentImagepaths.add(imagepaths.get(i));
                } else {
                    fileNotExist(imagepaths.get(i), null);
                }
            }
        }

        Log.d(TAG, "sendFile: Attempted");
        if (useAppTheme != Theme.INSYT_APP_THEME.ordinal()
                && useAppTheme != Theme.SALES_APP_THEME.ordinal()) {
            showSilentNotification(mContext, mContext.getResources().getString(
                    R.string.data_upload), mContext.getResources().getString(R.string.syncing_images));
            if (mNotifyManager == null) {
                mNotifyManager = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }
        }

        // This is the normal exit, reached when the fresh query below returns no files.
        if (imagepaths.size() == 0) {
            //Set database as already sent
            Database mdb = new Database(mContext);
            mdb.open();
            for (Respondent respondent : respondents) {
                ContentValues args = new ContentValues();
                args.put("file_sent_status", 1);
                mdb.updateRespondent(respondent.getId(), args);
            }
            mdb.close();

            mNotifyManager.cancel(1);
            // afterFiles true selects the long success message once the audio stage ends.
            sendAudios(ids ,mContext, true, audioResponses, audioRespondents);
        } else {

            // file_type "pdf" with the same headers and organisation_id field as the other media
            // uploads.
            String url = StaticVariables.getServerUrl(mContext) + "save-response-pdfs";
            Log.d(TAG, "sendFile: " + url);
            Ion.with(mContext)
                    .load(url)
                    .setTimeout(5 * 60 * 1000)
                    .setLogging("Survey Ion Logs", Log.ERROR)
                    .setHeader("auth-token", authToken)
                    .setHeader("user-token", userToken)
                    .setHeader("org-token", orgToken)
                    .setMultipartParameter("organisation_id", prefs.getInt("organisation_id", 0) + "")
                    .setMultipartParameter("file_type", "pdf")
                    .addMultipartParts(parts)
                    .asJsonObject()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<JsonObject>>() {
                        @Override
                        public void onCompleted(Exception e, Response<JsonObject> result) {
                            try {

                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                // Only HTTP 200 counts as success. The sent files are marked
                                // before the next batch is queried, so that query can see their
                                // new status.
                                if (result.getHeaders().code() == 200) {
                                    Log.d(TAG, "LLUN onCompleted: File upload success " + result.getHeaders().message());
                                    Database database = new Database(mContext);
                                    database.open();
                                    for (FileResponse fileResponse : sentImagepaths) {
                                        database.updateFileResponseAsSent(fileResponse.getId(), 1);
                                    }
                                    database.close();

                                    //Repeat the cycle
                                    if (imagepaths.size() == 0) {
                                        //Set database as already sent
                                        Database mdb = new Database(mContext);
                                        mdb.open();
                                        for (Respondent respondent : respondents) {
                                            ContentValues args = new ContentValues();
                                            args.put("file_sent_status", 1);
                                            mdb.updateRespondent(respondent.getId(), args);
                                        }
                                        mdb.close();

                                        mNotifyManager.cancel(1);
                                        sendAudios(ids, mContext, true, audioResponses, audioRespondents);
                                    } else {
                                        // The new list and respondents shadow the parameters, and
                                        // the chain goes on with 5 per batch.
                                        BundleResponsesImages responseImages = new BundleResponsesImages(ids, mContext);
                                        ArrayList<FileResponse> filepaths = responseImages.getFileResponses();
                                        ArrayList<Respondent> respondents = responseImages.getTotalFileRespondents();
                                        sendPDF(filepaths, 5, ids, respondents, audioResponses, audioRespondents);
                                    }

                                } else {
                                    //Show error
                                    mNotifyManager.cancel(1);
                                    // Marking the batch 0 keeps these files queued for the next
                                    // sync.
                                    Database database = new Database(mContext);
                                    database.open();
                                    for (FileResponse fileResponse : sentImagepaths) {
                                        database.updateFileResponseAsSent(fileResponse.getId(), 0);
                                    }
                                    database.close();
                                    Log.d("Survey Sync File ", "Uploading Failed ");
                                    updateNotificationBar(mContext.getResources().getString(R.string.data_sync_failed),
                                            mContext.getResources().getString(R.string.error_sending_images), mContext);
                                }
                            } catch (Exception ex) {
                                Database database = new Database(mContext);
                                database.open();
                                for (FileResponse fileResponse : sentImagepaths) {
                                    database.updateFileResponseAsSent(fileResponse.getId(), 0);
                                }
                                database.close();
                                StaticVariables.saveErrorLogs("Syncing File failed. Connection quality: " +
                                        ConnectionDetector.connectionQuality(mContext));
                                StaticVariables.saveErrorLogs(ex);
                                updateNotificationBar(mContext.getResources().getString(R.string.data_sync_failed),
                                        mContext.getResources().getString(R.string.error_sending_images), mContext);
                            }
                        }
                    });
        }
    }

    /**
     * Marks a missing media file as sent so batching skips it for good. A null image selects the
     * audio branch, so one argument must be non-null; two nulls throw.
     */
    private void fileNotExist(ImageResponse imageResponses, AudioResponse audioResponse) {
        Database database = new Database(mContext);
        database.open();
        if (imageResponses == null) {
            database.updateAudioResponseAsSent(audioResponse.getId(), 1);
        } else {
            database.updateImageResponseAsSent(imageResponses.getId(), 1);
        }
        database.close();
    }

    /**
     * Fills the header fields used by the media uploads, with an empty string for any missing key.
     */
    private void loadTokens() {
        authToken = preferenceManager.getString("auth_token", "");
        userToken = preferenceManager.getString("user_request_token", "");
        orgToken = preferenceManager.getString("org_token", "");

    }
}
