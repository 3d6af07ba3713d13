/*
 * Configures and launches a survey session. A caller supplies a context, survey id and theme
 * settings through constructors or chained setters, then calls startSurvey. startSurvey checks
 * them, stores the theme and preview flag in default SharedPreferences, creates a respondent row
 * through Database and opens the question screen that fits the survey's display type. The same
 * preferences hold the server domain choice and the media root folder, and sync hands selected
 * surveys to DataSyncBroadcastReceiver by broadcast. preferences, edit and db exist only once a
 * context is given, so an instance made with the no-arg constructor needs setContext or with
 * before most other calls.
 */
package com.jalmevio.surveys.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.jalmevio.surveys.broadcast.DataSyncBroadcastReceiver;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class JalmevioSurveys {
    /**
     * Survey loaded from db on first use; startSurvey and getSurvey both reuse it instead of
     * querying again.
     */
    private Survey survey;
    private int surveyId;
    /**
     * Zero selects the new-respondent path in startSurvey; any other value makes startSurvey stop
     * after saving preferences.
     */
    private int referenceSurveyId;
    private Theme intColorCode;
    /**
     * Must be a colour Color.parseColor accepts, such as #ffffff, or startSurvey throws.
     */
    private String hexColorCode;
    private boolean showPreview = true;
    Database db;
    private SharedPreferences preferences;
    /**
     * One editor shared by every method that writes preferences; each writer ends with apply or
     * commit.
     */
    private SharedPreferences.Editor edit;
    private Context context;
    /**
     * Defaults to SURVEYS, so the null check in startSurvey passes even if setRootFolder is never
     * called.
     */
    private String rootFolder = "SURVEYS";
    /**
     * Passed to startActivityForResult; defaults to 0.
     */
    private int requestCode;


    public JalmevioSurveys() {
    }

    public JalmevioSurveys(Context context, int surveyId, int referenceSurveyId) {
        this.context = context;
        this.surveyId = surveyId;
        this.referenceSurveyId = referenceSurveyId;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        edit = preferences.edit();
        db = new Database(context);
    }

    public JalmevioSurveys(Context context, int surveyId, int referenceSurveyId, String hexColorCode, Theme intColorCode) {
        this.context = context;
        this.surveyId = surveyId;
        this.referenceSurveyId = referenceSurveyId;
        this.hexColorCode = hexColorCode;
        this.intColorCode = intColorCode;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        edit = preferences.edit();
        db = new Database(context);

    }

    public Context getContext() {
        return context;
    }

    public JalmevioSurveys setContext(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        edit = preferences.edit();
        db = new Database(context);
        return this;
    }

    /**
     * Does the same work as setContext, rebuilding preferences, editor and database for the new
     * context and returning this for chaining.
     */
    public JalmevioSurveys with(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        edit = preferences.edit();
        db = new Database(context);
        return this;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public JalmevioSurveys setSurveyId(int surveyId) {
        this.surveyId = surveyId;
        return this;
    }

    public JalmevioSurveys setSurveyId(String surveyId) {
        // Converts the UUID text to the int key used with db through
        // StaticVariables.getLongFromUUID.
        this.surveyId = StaticVariables.getLongFromUUID(surveyId);
        return this;
    }

    public int getReferenceSurveyId() {
        return referenceSurveyId;
    }

    public JalmevioSurveys setReferenceSurveyId(int referenceSurveyId) {
        this.referenceSurveyId = referenceSurveyId;
        return this;
    }

    /**
     * Checks run in order: context, root folder, colour, survey. The first failure throws before
     * any preference is written or any respondent is created.
     */
    public void startSurvey() throws Exception {

        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }

        if (rootFolder == null) {
            throw new FileNotFoundException("Root folder has not been specified. Call setRootFolder(String rootFolder)");
        }

        try {
            Color.parseColor(hexColorCode);
        } catch (Exception e) {
            throw new Exception("Invalid hexadecimal color format. Should be in the format #ffffff");
        }

        // The database is opened before the lookup and is not closed here.
        db.open();
        if (survey == null) {
            survey = db.getSurvey(surveyId);
        }

        if (survey == null) {
            throw new NullPointerException("Survey is null. This is usually because of an invalid survey being passed, or none at all");
        }

        // For an enum whose toString is its name, valueOf(toString()) gives back the same
        // constant, so the stored number is its ordinal; TWO is stored as 2. The same number goes
        // under both app_theme and use_app_theme, and intColorCode must be non-null.
        edit.putInt("app_theme", Theme.valueOf(intColorCode.toString()).ordinal());
        edit.putBoolean("show_preview", showPreview);
        edit.putInt("use_app_theme", Theme.valueOf(intColorCode.toString()).ordinal());
        edit.apply();

        if (referenceSurveyId == 0) {
            Log.d("Survey Type", " Normal");
//            NEW RESPONDENT
            long newRespondentId = db.createRespondent(surveyId, 0, 0, 1, 1, 0, null, 0, null, 0);
            ContentValues initialValues = new ContentValues();
            //Use the respondent record ID as the respondent id
            initialValues.put("respondent_id", (int) newRespondentId);
            db.updateRespondent((int) newRespondentId, initialValues);
//            OPEN SUITABLE SURVEY ACTIVITY
            Intent intent;
            // Display type 1 always uses QuestionActivity, and type 2 uses it only when the survey
            // has no sections; type 2 with sections and every other type open
            // SectionsQuestionActivity.
            if (survey.getAndroidDisplayType() == 1) {
                intent = new Intent(context, QuestionActivity.class);
            } else if (survey.getAndroidDisplayType() == 2 && db.getSections(surveyId).size() == 0) {
                intent = new Intent(context, QuestionActivity.class);
            } else {
                intent = new Intent(context, SectionsQuestionActivity.class);
            }

            intent.putExtra("survey_id", surveyId);
            intent.putExtra("respondent_id", (int) newRespondentId);

            // Only an activity can be started for a result, so requestCode is used there; other
            // contexts get a plain start and no result.
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Follows the same flow as startSurvey() with two differences: the colour check only converts
     * IllegalArgumentException, and the given respondent strings are copied into an ArrayList sent
     * as the respondent_id_string extra.
     */
    public void startSurvey(String... respondents) throws Exception {
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }

        if (rootFolder == null) {
            throw new FileNotFoundException("Root folder has not been specified. Call setRootFolder(String rootFolder)");
        }
        try {
            Color.parseColor(hexColorCode);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Unknown color. Should be in the format #ffffff");
        }

        db.open();
        if (survey == null) {
            survey = db.getSurvey(surveyId);
        }

        if (survey == null) {
            throw new NullPointerException("Survey is null. This is usually because of an invalid survey being passed, or none at all");
        }

        edit.putInt("app_theme", Theme.valueOf(intColorCode.toString()).ordinal());
        edit.putBoolean("show_preview", showPreview);
        edit.putInt("use_app_theme", Theme.valueOf(intColorCode.toString()).ordinal());
        edit.apply();


        if (referenceSurveyId == 0) {
            //            NEW RESPONDENT
            long newRespondentId = db.createRespondent(surveyId, 0, 0, 1, 1, 0, null, 0, null, 0);
            ContentValues initialValues = new ContentValues();
            //Use the respondent record ID as the respondent id
            initialValues.put("respondent_id", (int) newRespondentId);
            db.updateRespondent((int) newRespondentId, initialValues);
            ArrayList<String> arraylist = new ArrayList<>(Arrays.asList(respondents));
//            OPEN SUITABLE SURVEY ACTIVITY
            Intent intent;
            if (survey.getAndroidDisplayType() == 1) {
                intent = new Intent(context, QuestionActivity.class);
            } else if (survey.getAndroidDisplayType() == 2 && db.getSections(surveyId).size() == 0) {
                intent = new Intent(context, QuestionActivity.class);
            } else {
                intent = new Intent(context, SectionsQuestionActivity.class);
            }

            intent.putExtra("survey_id", surveyId);
            intent.putExtra("respondent_id", (int) newRespondentId);
            intent.putExtra("respondent_id_string", arraylist);

            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }


        }
    }

    public String getHexColorCode() {
        return hexColorCode;
    }

    public JalmevioSurveys setHexColorCode(String hexColorCode) {
        this.hexColorCode = hexColorCode;
        return this;
    }

    public Theme getIntColorCode() {
        return intColorCode;
    }

    public JalmevioSurveys setIntColorCode(Theme intColorCode) {
        this.intColorCode = intColorCode;
        return this;
    }

    /**
     * commit writes synchronously, so the logged server URL already reflects the master setting.
     */
    public void useMasterDomain() {
        edit.putString("config_type", "master");
        // Clearing custom_domain drops any earlier custom URL.
        edit.putString("custom_domain", "");
        edit.commit();
        Log.d("Survey", "Server Url: " + StaticVariables.getServerUrl(context));
    }

    public void useDevDomain() {
        edit.putString("config_type", "dev");
        edit.putString("custom_domain", "");
        edit.commit();
    }

    /**
     * Rejects an empty string or one java.net.URL cannot parse. It then stores the trimmed value,
     * adding a trailing slash when missing, so the saved domain always ends in /.
     */
    public void useCustomDomain(String customDomain) throws MalformedURLException {
        if (customDomain.isEmpty()) {
            throw new MalformedURLException("URL is empty");
        }
        try {
            new URL(customDomain);

        } catch (MalformedURLException e) {
            throw new MalformedURLException();
        }

        edit.putString("config_type", "custom");
        edit.putString("custom_domain", customDomain.trim().endsWith("/") ? customDomain.trim() : customDomain.trim() + "/");
        edit.commit();
    }

    public String getDomain() {
        return StaticVariables.getServerUrl(context);
    }

    public JalmevioSurveys setRootFolder(String folder) throws Exception {
        // Any value containing the storage/emulated/0 substring is rejected; an empty value
        // becomes SURVEYS.
        if (folder.contains("storage/emulated/0")) {
            throw new Exception("Root folder cannot be an absolute path");
        }

        if (folder.isEmpty()) {
            folder = "SURVEYS";
        }

        if (context == null) {
            throw new NullPointerException("Context is null. You must pass a context to the constructor or call setContext(Context context) before setting the root folder ");
        }

        // The folder is saved to preferences and to StaticVariables.rootFolder before
        // createFolders runs, and the field is set last. If folder creation throws, the preference
        // and static value already hold the new folder while the field keeps the old one.
        edit.putString("surveys_media_root_folder", folder);
        edit.apply();

        StaticVariables.rootFolder = folder;
        createFolders(folder);
        this.rootFolder = folder;
        return this;
    }

    public String getRootFolder() {
        return "JALMEVIO";
    }

    /**
     * Returns the cached survey, loading it on the first call; with surveyId 0 it returns null
     * without querying. db is opened on every call.
     */
    public Survey getSurvey() {
        db.open();
        if (survey == null) {
            if (surveyId == 0) {
                return null;
            }
            survey = db.getSurvey(surveyId);
        }
        return survey;
    }


    private void createFolders(String rootFolder) throws Exception {
        StaticVariables.createFiles(context, rootFolder);

    }

    /**
     * Prefers the folder saved by setRootFolder and falls back to the field when none is saved.
     */
    public void createFolders() throws NullPointerException {
        if (context == null) {
            throw new NullPointerException("Context is null. Are you missing a call to setContext(Context c)?");
        }
        String folder = preferences.getString("surveys_media_root_folder", this.rootFolder);
        StaticVariables.createFiles(context, folder);
    }

    public JalmevioSurveys setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
        return this;
    }

    public JalmevioSurveys setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean getShowPreview() {
        return showPreview;
    }

    /**
     * Each UUID string becomes an int id via StaticVariables.getLongFromUUID. The whole set then
     * goes out in one explicit broadcast to DataSyncBroadcastReceiver with action sync_data, so
     * the work happens in the receiver, not in this call.
     */
    public void sync(String[] selectedUuidList,
                     int orgId,
                     String versionCode,
                     String token,
                     String versionName,
                     String osVersion,
                     int currentUserId,
                     String deviceUuid,
                     int numberOfSurveysInView,
                     boolean syncToFtp
    ) {


        int[] selectedList = new int[selectedUuidList.length];
        for (int i = 0; i < selectedUuidList.length; i++) {
            selectedList[i] = StaticVariables.getLongFromUUID(selectedUuidList[i]);
        }
        context.sendBroadcast(new Intent(context, DataSyncBroadcastReceiver.class)
                .setAction("com.jalmevio.surveys.broadcast")
                .putExtra("action", "sync_data")
                .putExtra("selected", selectedList)
                .putExtra("agg_id", orgId)
                .putExtra("version_code", versionCode)
                .putExtra("fcm_code", token)
                .putExtra("version_name", versionName)
                .putExtra("android_version", osVersion)
                .putExtra("device_uid", deviceUuid)
                .putExtra("device_id", currentUserId)
                .putExtra("sync_live", syncToFtp)
                .putExtra("organisation_id", numberOfSurveysInView));

    }

    /**
     * Delegates to a new Repository on each call; only the context is checked here.
     */
    public ReferenceRespondent getFarmer(ReferenceRespondent farmerKey){
        if(context == null){
            throw new NullPointerException("Context cannot be null");
        }
        return new Repository(context).getFarmer(farmerKey);
    }

}
