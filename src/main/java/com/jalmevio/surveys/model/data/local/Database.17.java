package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.ResponseEditLog;
import com.jalmevio.surveys.model.SurveyManifest;
import com.jalmevio.surveys.service.MapService;
import com.jalmevio.surveys.utility.StaticVariables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides methods for local DB operations
 */
public class Database {
    private final Context mContext;
    /**
     * Every method uses this handle directly, so it must be open before any call.
     */
    private SQLiteDatabase ourDatabase;

    //******************************* RESPONDENT OPERATIONS ***********************************
    /**
     * Insert respondent into local database
     *
     * @param surveyId The survey id
     * @return the inserted row id, or 0 on failure
     */
    public long createRespondent(long surveyId, int id, int parentRespondentId, int parentRespondentContext, int respondentContext,
                                 int subResponseId, String externalAppId, long responseIdString, String correlatorId, int status) {
        long result;
        try {
            // The foreground map service is started before reading MapService.latitude and
            // longitude for start_location, and it is stopped only after a successful insert.
            MapService.startForeground(mContext);
            ContentValues cv = new ContentValues();
            cv.put("transaction_id", 0);
            cv.put("survey_id", surveyId);
            cv.put("respondent_id", id);
            cv.put("remote_respondent_id", 0);
            cv.put("respondent_id_context", respondentContext);
            cv.put("parent_respondent_id_context", parentRespondentContext);
            cv.put("parent_respondent_id", parentRespondentId);
            cv.put("sent_status", 0);
            cv.put("status", status);
            cv.put("image_sent_status", 0);
            cv.put("data_sent_status", 0);
            cv.put("audio_sent_status", 0);
            // When no correlator id is given, a new one is generated for this row.
            cv.put("device_correlator_id", correlatorId == null ? StaticVariables.createCorrelatorId(mContext) : correlatorId);
            // Locale.US keeps the digits ASCII on every device. The fixed-width pattern also makes
            // text order match time order.
            cv.put("start_timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            // Stored as "latitude,longitude" text built from the current service values.
            cv.put("start_location", MapService.latitude + "," + MapService.longitude);
            cv.put("sub_response_id", subResponseId);

            // A zero value means none was supplied, so the current epoch milliseconds are stored
            // instead.
            cv.put("respondent_time_stamp", responseIdString == 0 ? System.currentTimeMillis() : responseIdString);
            // The external app id goes into the description column, and null is stored as an empty
            // string.
            cv.put("description", externalAppId == null ? "" : externalAppId);

            // insertOrThrow raises on a constraint failure; the catch below turns any failure into
            // a return value of 0.
            result = ourDatabase.insertOrThrow("respondents", null, cv);
            MapService.destroy();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            result = 0;
        }
        return result;
    }


    public boolean saveSurveyList(JsonObject response) {
        try {
            JSONObject obj = new JSONObject(response.toString());
            // Expects a data array of categories, each with an id and a surveys array. A missing
            // required key throws JSONException, and rows already inserted stay in the table.
            JSONArray categories = obj.getJSONArray("data");
            for (int category = 0; category < categories.length(); ++category) {
                JSONObject categoryObj = categories.getJSONObject(category);

                int categoryId = categoryObj.getInt("id");
                JSONArray surveys = categoryObj.getJSONArray("surveys");
                for (int survey = 0; survey < surveys.length(); ++survey) {
                    JSONObject surveyObj = surveys.getJSONObject(survey);

                    String surveyId = surveyObj.getString("id");
                    // server_id is derived from the survey UUID, while the raw UUID string is kept
                    // in survey_uuid for later lookups.
                    int id = StaticVariables.getLongFromUUID(surveyObj.getString("id"));
                    // Null numeric fields are stored as 0 and null text as an empty string, so the
                    // columns never receive null from here.
                    int sequence = surveyObj.isNull("sequence") ? 0 : surveyObj.getInt("sequence");
                    int code = surveyObj.isNull("code") ? 0 : surveyObj.getInt("code");
                    int defLang = surveyObj.isNull("default_language_id") ? 0 : surveyObj.getInt("default_language_id");
                    int statusId = surveyObj.isNull("survey_status_id") ? 0 : surveyObj.getInt("survey_status_id");
                    String name = surveyObj.isNull("name") ? "" : surveyObj.getString("name");
                    String description = surveyObj.isNull("description") ? "" : surveyObj.getString("description");

                    ContentValues cv = new ContentValues();
                    cv.put("server_id", id);
                    cv.put("category_id", categoryId);
                    cv.put("sequence", sequence);
                    cv.put("code", code);
                    cv.put("default_language_id", defLang);
                    cv.put("survey_status_id", statusId);
                    cv.put("description", description);
                    cv.put("name", name);
                    cv.put("survey_uuid", surveyId);
                    cv.put("downloaded", 0);
                    cv.put("is_questions_saved", 0);
                    cv.put("is_responses_saved", 0);

                    // Only JSONException is caught by this method, so a failed insert propagates
                    // to the caller.
                    ourDatabase.insertOrThrow("surveys_manifest", null, cv);
                }

                // The category is inserted after all of its surveys. A null category sequence
                // defaults to 1, whereas a null survey sequence defaults to 0.
                insertCategory(categoryId,
                        categoryObj.isNull("name") ? "" : categoryObj.getString("name"),
                        categoryObj.isNull("folder_icon_id") ? 0 : categoryObj.getInt("folder_icon_id"),
                        categoryObj.isNull("sequence") ? 1 : categoryObj.getInt("sequence"));
            }

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
            return false;
        }
    }

    public boolean updateSurveysManifestAsDownloaded(String surveyId) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("downloaded", 1);
            // The update returns true even when no manifest row has this UUID.
            ourDatabase.update("surveys_manifest", cv, "survey_uuid = ?", new String[]{String.valueOf(surveyId)});
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Method to get all surveys not downloaded
     *
     * @return surveys
     */
    public ArrayList<SurveyManifest> getSurveysManifest() {
        // query a database and receive a cursor
        ArrayList<SurveyManifest> surveyManifests = new ArrayList<>();
        try {
            // Only surveys not yet downloaded are listed, highest local id first. On error, the
            // surveys read so far are returned.
            Cursor c = ourDatabase.query("surveys_manifest", null, "downloaded = 0", null, null, null, "id DESC");

            // Rows are read only when the query returns any, so an empty table gives an empty list
            // rather than null.
            if (c.getCount() > 0) {

                while (c.moveToNext()) {
                    SurveyManifest surveyManifest = new SurveyManifest();

                    surveyManifest.setServerId(c.getInt(c.getColumnIndex("server_id")));
                    surveyManifest.setCategoryId(c.getInt(c.getColumnIndex("category_id")));
                    surveyManifest.setSequence(c.getInt(c.getColumnIndex("sequence")));
                    surveyManifest.setCode(c.getInt(c.getColumnIndex("code")));
                    surveyManifest.setDefaultLanguageId(c.getInt(c.getColumnIndex("default_language_id")));
                    surveyManifest.setSurveysStatusId(c.getInt(c.getColumnIndex("survey_status_id")));
                    surveyManifest.setDownloaded(c.getInt(c.getColumnIndex("downloaded")));
                    surveyManifest.setTitle(c.getString(c.getColumnIndex("name")));
                    surveyManifest.setDescription(c.getString(c.getColumnIndex("description")));
                    surveyManifest.setSurveyUUID(c.getString(c.getColumnIndex("survey_uuid")));

                    surveyManifests.add(surveyManifest);
                }
            }
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            Log.e("Survey Respondent Error", "Error", ex);
        }

        return surveyManifests;
    }

    /**
     * Update respondent into local database
     */
    public boolean updateRespondent(int id) {
        boolean result;

        try {
            MapService.startForeground(mContext);
            ContentValues cv = new ContentValues();
            cv.put("end_timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            cv.put("end_location", MapService.latitude + "," + MapService.longitude);
            // Completing a respondent resets sent_status and image_sent_status only;
            // data_sent_status and audio_sent_status keep their current values.
            cv.put("status", 1);
            cv.put("sent_status", 0);
            cv.put("image_sent_status", 0);
            // respondent_id is overwritten with the local id passed in, so after this call both
            // columns hold the same value.
            cv.put("respondent_id", id);
            // Returns true even when no row has this id, because the affected row count is not
            // checked.
            ourDatabase.update("respondents", cv, "id=" + id, null);
            MapService.destroy();
            result = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Update respondent into local database
     */
    public boolean updateRespondent(int id, long responseIdString) {
        boolean result;

        try {
            ContentValues cv = new ContentValues();
            // This rewrites the row's primary key itself, from id to the given value. Rows in
            // other tables keyed by the old id are not changed here, and a clash with an existing
            // id makes the update throw, which returns false.
            cv.put("id", responseIdString);
            ourDatabase.update("respondents", cv, "id=" + id, null);
            result = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public boolean reverseSyncedRespondent(int id) {
        boolean result;
        try {
            ContentValues cv = new ContentValues();
            cv.put("status", 1);
            cv.put("sent_status", 0);
            cv.put("data_sent_status", 0);
            cv.put("image_sent_status", 0);
            cv.put("audio_sent_status", 0);
            // Unlike the other respondent updates, this matches on respondent_id rather than the
            // local id. It sets status to 1 and clears every sent flag, so the respondent is
            // treated as completed and unsent again.
            ourDatabase.update("respondents", cv, "respondent_id=" + id, null);
            result = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public boolean reverseSyncedRespondentResponses(int id) {
        boolean result;
        try {
            ContentValues cv = new ContentValues();
            cv.put("sent_status", 0);
            // Every response for this respondent is marked unsent so it will be included in the
            // next upload.
            ourDatabase.update("responses", cv, "respondent_id=" + id, null);
            result = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Update respondent location into local database
     */
    public void updateRespondentLocation(int id) {
        Cursor cursor = ourDatabase.query("respondents", null, "id = " + id,
                null, null, null, null, null);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                String location = cursor.getString(cursor.getColumnIndex("start_location"));
                // A start location that reads exactly 0.0,0.0 after trimming is treated as missing
                // and replaced with the current coordinates. Any other stored value is left alone.
                if (location.trim().equals("0.0,0.0")) {
                    ContentValues cv = new ContentValues();
                    cv.put("start_location", MapService.latitude + "," + MapService.longitude);
                    ourDatabase.update("respondents", cv, "id=" + id, null);
                    Log.d("DBMS", "updateRespondentLocation: Updated respondent location ID-" + id);
                }
            }
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            Log.e("Survey Exception", "Exception", ex);
        } finally {
            cursor.close();
        }
    }

    /**
     * Update response edit log into local database
     */
    public boolean updateResponseEditLog(int id) {
        boolean result;

        try {
            ContentValues cv = new ContentValues();
            cv.put("end_timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            cv.put("end_location", MapService.latitude + "," + MapService.longitude);
            cv.put("status", 1);
            // Only open logs (status 0) for this respondent are closed with an end time and
            // location. A log that is already closed keeps its end values.
            ourDatabase.update("response_edit_log", cv, "respondent_id = " + id + " AND status = 0", null);
            result = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public void updateResponseEditLog(int respondentId, int status) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("status", status);
            // Unlike the single-argument overload, this sets the status on every log for the
            // respondent, open or closed.
            ourDatabase.update("response_edit_log", cv, "respondent_id = " + respondentId, null);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    public void saveResponseEditLog(int id) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("respondent_id", id);
            // A new edit log starts open with status 0. It stays open until it is closed by
            // updateResponseEditLog.
            cv.put("status", 0);
            cv.put("start_timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            cv.put("start_location", MapService.latitude + "," + MapService.longitude);
            ourDatabase.insertOrThrow("response_edit_log", null, cv);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Delete response edit logs
     */
    public boolean deleteResponseEditLog(int id) {
        boolean result;

        try {
            ourDatabase.delete("response_edit_log", "respondent_id=" + id, null);
            result = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Get last open response edit log
     *
     * @return the edit log, or null if none
     */
    public ResponseEditLog getLastSavedEditLog(int id) {
        // select a query and receive a cursor
        try {
            // Returns the newest open log when several are open, and null when none is open or the
            // query fails.
            Cursor c = ourDatabase.query("response_edit_log", null, "respondent_id = " + id
                    + " AND status = 0", null, null, null, "id DESC");

            if (c.getCount() > 0) {
                c.moveToFirst();
                ResponseEditLog editLog = new ResponseEditLog();
                editLog.setId(c.getInt(c.getColumnIndex("id")));
                editLog.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
                editLog.setStartLocation(c.getString(c.getColumnIndex("start_location")));
                editLog.setEndLocation(c.getString(c.getColumnIndex("end_location")));
                editLog.setStartTimeStamp(c.getString(c.getColumnIndex("start_timestamp")));
                editLog.setEndTimeStamp(c.getString(c.getColumnIndex("end_timestamp")));
                return editLog;
            }
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            Log.e("Survey Respondent Error", "Error", ex);
        }
        return null;
    }

    /**
     * Get edit logs for respondent
     *
     * @return List of completed edit logs
     */
    public ArrayList<ResponseEditLog> getResponseEdits(int id) {
        ArrayList<ResponseEditLog> responseEditLogArrayList = new ArrayList<>();
        // select a query and receive a cursor
        try {
            // Only closed logs (status 1) are returned, newest first. The list is empty when there
            // are none or on error.
            Cursor c = ourDatabase.query("response_edit_log", null, "respondent_id = " + id
                    + " AND status = 1", null, null, null, "id DESC");

            while (c.moveToNext()) {
                ResponseEditLog editLog = new ResponseEditLog();
                editLog.setId(c.getInt(c.getColumnIndex("id")));
                editLog.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
                editLog.setStartLocation(c.getString(c.getColumnIndex("start_location")));
                editLog.setEndLocation(c.getString(c.getColumnIndex("end_location")));
                editLog.setStartTimeStamp(c.getString(c.getColumnIndex("start_timestamp")));
                editLog.setEndTimeStamp(c.getString(c.getColumnIndex("end_timestamp")));

                responseEditLogArrayList.add(editLog);
            }
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            Log.e("Survey Respondent Error", "Error", ex);
        }
        return responseEditLogArrayList;
    }

    /**
     * Update flagged respondent into local database
     */
    public boolean updateFlaggedRespondent(int id, int type) {
        boolean result;

        try {
            ContentValues cv = new ContentValues();
            // A type of 1 stamps the start time and location; any other value stamps the end.
            if (type == 1) {
                cv.put("start_timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                cv.put("start_location", MapService.latitude + "," + MapService.longitude);
            } else {
                cv.put("end_timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                cv.put("end_location", MapService.latitude + "," + MapService.longitude);
            }
            Log.d("Survey", "Flagged respondent Id " + id + " type " + type);
            Log.d("Survey", "Flagged respondent Update "+cv.toString());
            ourDatabase.update("flagged_respondents", cv, "respondent_id=" + id, null);
            result = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Update respondent into local database
     */
    public boolean updateRespondent(int id, ContentValues cv) {
        boolean result;

        try {
            // The caller's ContentValues are written as given, so their keys must be existing
            // respondents columns or the update fails and returns false.
            ourDatabase.update("respondents", cv, "id=" + id, null);
            result = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            result = false;
            Log.e("Survey Respondent Error", "Error", e);
        }
        return result;
    }

    public boolean updateUnsentRespondent() {
        boolean result;

        try {
            ContentValues cv = new ContentValues();
            cv.put("sent_status", 0);
            // Every respondent whose data has not been sent gets sent_status reset to 0, whatever
            // its other flags are.
            ourDatabase.update("respondents", cv, "data_sent_status = 0 ", null);
            result = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            result = false;
            Log.e("Survey Respondent Error", "Error", e);
        }
        return result;
    }

    /**
     * Update flagged respondent into local database
     */
    public boolean updateFlaggedRespondent(int id, ContentValues cv) {
        boolean result;

        try {
            // Matched on respondent_id in flagged_respondents, not on the flagged row's own id.
            ourDatabase.update("flagged_respondents", cv, "respondent_id=" + id, null);

            result = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            result = false;
            Log.e("Survey Respondent Error", "Error", e);
        }
        return result;
    }

    /**
     * Delete respondent from local database
     *
     * @param id The respondent id
     */
    public boolean deleteRespondent(int id) {
        boolean result;

        try {
            // The respondent row is deleted before its responses. If that delete throws, the
            // responses are not touched. The method returns true even when no row matched.
            ourDatabase.delete("respondents", "id=" + id, null);

            deleteResponses(id);
            result = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Get a single respondent
     *
     * @return the respondent, or null if not found
     */
    public Respondent getRespondent(int id) {
        Respondent respondent = null;
        // select a query and receive a cursor
        Cursor c = ourDatabase.query("respondents", null, "id = " + id,
                null, null, null, null, null);
        try {
            // If a column lookup throws partway through, the partly filled respondent is still
            // returned, because it was created before the exception.
            if (c.getCount() > 0) {
                c.moveToFirst();

                respondent = new Respondent();
                respondent.setId(c.getInt(c.getColumnIndex("id")));
                respondent.setServerRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
                respondent.setParentRespondentId(c.getInt(c.getColumnIndex("parent_respondent_id")));
                respondent.setParentRespondentContext(c.getInt(c.getColumnIndex("parent_respondent_id_context")));
                respondent.setRespondentIdContext(c.getInt(c.getColumnIndex("respondent_id_context")));
                respondent.setSentStatus(c.getInt(c.getColumnIndex("sent_status")));
                respondent.setDataSentStatus(c.getInt(c.getColumnIndex("data_sent_status")));
                respondent.setStatus(c.getInt(c.getColumnIndex("status")));
                respondent.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                respondent.setCorrelatorId(c.getString(c.getColumnIndex("device_correlator_id")));
                respondent.setStartLocation(c.getString(c.getColumnIndex("start_location")));
                respondent.setEndLocation(c.getString(c.getColumnIndex("end_location")));
                respondent.setStartTimeStamp(c.getString(c.getColumnIndex("start_timestamp")));
                respondent.setEndTimeStamp(c.getString(c.getColumnIndex("end_timestamp")));
                respondent.setRemoteRespondentId(c.getInt(c.getColumnIndex("remote_respondent_id")));
                respondent.setWeightedValue(c.getInt(c.getColumnIndex("score")));
                respondent.setExtAppIdQuestionId(c.getInt(c.getColumnIndex("external_app_response_id_question")));
                respondent.setExtAppId(c.getString(c.getColumnIndex("external_app_response_id")));
                respondent.setResponseIdString(c.getLong(c.getColumnIndex("respondent_time_stamp")));
            }
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            Log.e("Survey Exception", "Exception", ex);
        } finally {
            c.close();
        }
        return respondent;
    }

    /**
     * Get a single respondent
     *
     * @return the respondent, or null if not found
     */
    public Respondent getRespondentFromIdString(String id) {
        Respondent respondent = null;
        // select a query and receive a cursor
        Cursor c = ourDatabase.query("respondents", null, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        try {
            if (c.getCount() > 0) {
                c.moveToFirst();

                respondent = new Respondent();
                respondent.setId(c.getInt(c.getColumnIndex("id")));
                respondent.setServerRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
                respondent.setParentRespondentId(c.getInt(c.getColumnIndex("parent_respondent_id")));
                respondent.setParentRespondentContext(c.getInt(c.getColumnIndex("parent_respondent_id_context")));
                respondent.setRespondentIdContext(c.getInt(c.getColumnIndex("respondent_id_context")));
                respondent.setSentStatus(c.getInt(c.getColumnIndex("sent_status")));
                respondent.setDataSentStatus(c.getInt(c.getColumnIndex("data_sent_status")));
                respondent.setStatus(c.getInt(c.getColumnIndex("status")));
                respondent.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                respondent.setCorrelatorId(c.getString(c.getColumnIndex("device_correlator_id")));
                respondent.setStartLocation(c.getString(c.getColumnIndex("start_location")));
                respondent.setEndLocation(c.getString(c.getColumnIndex("end_location")));
                respondent.setStartTimeStamp(c.getString(c.getColumnIndex("start_timestamp")));
                respondent.setEndTimeStamp(c.getString(c.getColumnIndex("end_timestamp")));
                respondent.setRemoteRespondentId(c.getInt(c.getColumnIndex("remote_respondent_id")));
                respondent.setWeightedValue(c.getInt(c.getColumnIndex("score")));
                respondent.setExtAppIdQuestionId(c.getInt(c.getColumnIndex("external_app_response_id_question")));
                respondent.setExtAppId(c.getString(c.getColumnIndex("external_app_response_id")));
                respondent.setResponseIdString(c.getLong(c.getColumnIndex("respondent_time_stamp")));
            }
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            Log.e("Survey Exception", "Exception", ex);
        } finally {
            c.close();
        }
        return respondent;
    }

}
