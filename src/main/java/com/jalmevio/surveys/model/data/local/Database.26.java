package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.IdSystem;
import com.jalmevio.surveys.model.Notification;
import com.jalmevio.surveys.model.NotificationGroup;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data access for the app's local SQLite database: pinned surveys, notifications,
 * id system settings and reference responses.
 */
public class Database {

    public interface UpdatesSavedListener {
        /**
         * Called once the updates have been saved
         */
        void onUpdatesSaved ();
    }

    private SQLiteDatabase ourDatabase;

    /**
     * Returns every pinned survey id. The list is empty when the table is empty or the query
     * fails.
     */
    public ArrayList<Integer> getPinnedSurveys() {
        ArrayList<Integer> pinnedSurveys = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = ourDatabase.query("pinned_surveys", null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                pinnedSurveys.add(cursor.getInt(cursor.getColumnIndex("survey_id")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pinnedSurveys;
    }

    public void addNotification(NotificationGroup notificationGroup, String title, String gist, String createdAt) {
        try {
            ContentValues notification = new ContentValues();
            // The group is stored by enum ordinal, and deleteNotifications and
            // deleteSyncNotifications match the literals 1 and 0. Reordering the NotificationGroup
            // constants therefore changes which rows they remove.
            notification.put("notification_group", notificationGroup.ordinal());
            notification.put("created_at", createdAt);
            notification.put("title", title);
            notification.put("gist", gist);
            // New notifications always start as not viewed.
            notification.put("viewed", 0);
            ourDatabase.insertOrThrow("notifications", null, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on server_id, not the local id, so every row holding that server id gets the new
     * last used value, whatever its survey or question.
     */
    public void updateIdSystemSettingValue(int settingId, String idValue) {
        try {
            ContentValues settingStatus = new ContentValues();
            settingStatus.put("last_used_value", idValue);
            ourDatabase.update(
                    "id_system_settings",
                    settingStatus,
                    "server_id = " + settingId,
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the notifications stored with group 1.
     */
    public void deleteNotifications() {
        try {
            ContentValues values = new ContentValues();
            values.put("notification_group", 1);
            ourDatabase.delete(
                    "notifications",
                    "notification_group = 1",
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertChildDeviceResponse(String deviceResponseId, String surveyId) {
        try {
            ContentValues childDeviceResponseCv = new ContentValues();
            childDeviceResponseCv.put("device_response_id",  deviceResponseId);
            childDeviceResponseCv.put("survey_id", surveyId);
            ourDatabase.insertOrThrow("user_child_device_responses", null, childDeviceResponseCv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the notifications stored with group 0.
     */
    public void deleteSyncNotifications() {
        try {
            ourDatabase.delete("notifications", "notification_group = 0", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Notification> getNotifications() {
        ArrayList<Notification> notifications = new ArrayList<>();
        Cursor cursor;
        try {
            // Rows come back in descending id order. The list is empty when the table is empty or
            // the query fails.
            cursor = ourDatabase.query("notifications", null, null, null, null, null, "id DESC");

            while (cursor.moveToNext()) {
                Notification notification = new Notification();
                notification.setId(cursor.getInt(cursor.getColumnIndex("id")));
                notification.setGist(cursor.getString(cursor.getColumnIndex("gist")));
                notification.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                notification.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                notification.setViewed(cursor.getInt(cursor.getColumnIndex("viewed")));
                notification.setNotificationGroup(cursor.getInt(cursor.getColumnIndex("notification_group")));
                notifications.add(notification);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifications;
    }

    /**
     * Inserts one row per element of idSystems, all tied to the given survey and question. A null
     * array does nothing. A failing element stops the loop, and rows inserted before it remain.
     */
    public void insertIdSystemSetting(JSONArray idSystems, int surveyId, int questionId) {
        if (idSystems == null) {
            return;
        }
        String lastIdValue;
        JSONObject idSystem;
        try {
            for (int i = 0; i < idSystems.length(); i++) {
                idSystem = idSystems.getJSONObject(i);
                int idSystemId = idSystem.getInt("id_system_setting_type_id");
                int sequence = idSystem.getInt("sequence");
                int serverId = idSystem.getInt("id");
                // A JSON null id_value is stored as the text "-1".
                if (idSystem.isNull("id_value")) {
                    lastIdValue = "-1";
                } else {
                    lastIdValue = idSystem.getString("id_value");
                }
                ContentValues surveyCV = new ContentValues();
                surveyCV.put("question_id", questionId);
                surveyCV.put("id_system_id", idSystemId);
                surveyCV.put("last_used_value", lastIdValue);
                surveyCV.put("survey_id", surveyId);
                surveyCV.put("server_id", serverId);
                surveyCV.put("sequence", sequence);
                ourDatabase.insertOrThrow("id_system_settings", null, surveyCV);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the Id value or Idn from the setting table
     *
     * @param questionId : The question Id of the master Id or Idn to be fetched
     *
     * @return A list of ids
     */
    public ArrayList<IdSystem> getIdSystems(int questionId) {
        // Rows are grouped by server_id, so a setting inserted more than once for this question
        // comes back once. They are ordered by ascending sequence. The list is empty when nothing
        // matches or the query fails.
        ArrayList<IdSystem> idSystems = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = ourDatabase.query(
                    "id_system_settings",
                    null,
                    "question_id = " + questionId,
                    null,
                    "server_id",
                    null,
                    "sequence ASC"
            );

            while (cursor.moveToNext()) {
                IdSystem idSystem = new IdSystem();
                idSystem.setId(cursor.getInt(cursor.getColumnIndex("id")));
                idSystem.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                idSystem.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                idSystem.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                idSystem.setIdSystemId(cursor.getInt(cursor.getColumnIndex("id_system_id")));
                idSystem.setIdValue(cursor.getString(cursor.getColumnIndex("last_used_value")));

                idSystems.add(idSystem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return idSystems;
    }


    public void addPinnedSurvey(int surveyId) {
        try {
            ContentValues pinnedSurvey = new ContentValues();
            pinnedSurvey.put("survey_id", surveyId);
            ourDatabase.insertOrThrow("pinned_surveys", null, pinnedSurvey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removePinnedSurvey(int surveyId) {
        try {
            ourDatabase.delete("pinned_surveys", "survey_id = " + surveyId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies server-side survey changes to the rows matched by survey_uuid. A survey with a
     * non-null deleted_at loses its row, its questions, its reference responses and its reference
     * question responses. Any other survey has its title, status, description and title question
     * rewritten, plus its display flag when one is known. The listener fires only after every
     * element is processed. An exception stops the loop, keeps the changes already written and
     * skips the listener.
     */
    public void updateSurvey(JSONArray surveys, UpdatesSavedListener updatesSavedListener) {
        try {
            for (int i = 0; i < surveys.length(); i++) {
                JSONObject survey = surveys.getJSONObject(i);
                String deletedAt = null;
                if (!survey.isNull("deleted_at")) {
                    deletedAt = survey.getString("deleted_at");
                }
                String serverIdStr = survey.getString("id");
                if (deletedAt != null) {
                    // The child tables are keyed by the integer id from
                    // StaticVariables.getLongFromUUID, while the surveys table is matched by the
                    // uuid string itself.
                    int surveyId = StaticVariables.getLongFromUUID(serverIdStr);
                    //delete survey and associated questions/responses
                    ourDatabase.delete("surveys", "survey_uuid = ?", new String[]{serverIdStr});
                    ourDatabase.delete("questions", "survey_id = " + surveyId, null);
                    ourDatabase.delete("reference_responses", "survey_id = " + surveyId, null);
                    ourDatabase.delete("reference_question_responses", "survey_id = " + surveyId, null);
                } else {
                    int surveyStatusId = survey.getInt("survey_status_id");
                    // -1 marks that no hidden flag has been seen yet, so the survey settings are
                    // consulted next.
                    int isHidden = -1;
                    if (!survey.isNull("is_hidden")) {
                        isHidden = survey.getInt("is_hidden");
                    }
                    String title = survey.getString("name");
                    // A null gist is stored as an empty description.
                    String gist = "";
                    if (!survey.isNull("gist")) {
                        gist = survey.getString("gist");
                    }
                    // survey_setting is required for every surviving survey. Without it
                    // getJSONObject throws and the remaining surveys are not updated.
                    JSONObject setting = survey.getJSONObject("survey_setting");
                    // A null title_question_id is stored as 0.
                    int titleQuestionId = 0;
                    if (!setting.isNull("title_question_id")) {
                        titleQuestionId = setting.getInt("title_question_id");
                    }
                    // fall back to the survey settings when the survey itself has no hidden flag
                    if (isHidden == -1) {
                        isHidden = setting.isNull("is_hidden") ? -1 : setting.getInt("is_hidden");
                    }
                    ContentValues surveyCV = new ContentValues();
                    surveyCV.put("title", title);
                    surveyCV.put("survey_status_id", surveyStatusId);
                    surveyCV.put("description", gist);
                    surveyCV.put("title_question_id", titleQuestionId);
                    // display is the inverse of is_hidden: is_hidden 0 stores display 1, and any
                    // other value stores 0. When neither the survey nor its settings carry the
                    // flag, the display column is left as it is.
                    if (isHidden != -1) {
                        surveyCV.put("display", isHidden == 0 ? 1 : 0);
                    }
                    ourDatabase.update("surveys", surveyCV, "survey_uuid = ?", new String[]{serverIdStr});
                }
            }
            if (updatesSavedListener != null) {
                updatesSavedListener.onUpdatesSaved();
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
    }

    /**
     * Returns true whenever no exception is thrown, including when no row has this respondent_id.
     * respondent_id_label is always reset to an empty string.
     */
    public boolean updateReferenceResponses(int respondentId, String gender, String yearOfBirth, String firstName, String lastName, String titleQuestionValue, String imageQuestionValue, int score) {
        try {
            ContentValues referenceCV = new ContentValues();
            referenceCV.put("title_question_value", titleQuestionValue);
            referenceCV.put("value_one", gender);
            referenceCV.put("value_two", yearOfBirth);
            referenceCV.put("value_three", firstName);
            referenceCV.put("value_four", lastName);
            referenceCV.put("image_question_value", imageQuestionValue);
            referenceCV.put("respondent_id_label", "");
            referenceCV.put("score", score);
            ourDatabase.update("reference_responses", referenceCV, "respondent_id = " + respondentId, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
            return false;
        }
    }

    /**
     * Matches on remote_respondent_id rather than respondent_id, and leaves image_question_value
     * and score untouched. Returns true whenever no exception is thrown, even if no row matched.
     */
    public boolean updateEditedReferenceResponses(int remoteRespondentId, String gender, String yearOfBirth, String firstName, String lastName, String titleQuestionValue, String imageQuestionValue) {
        try {
            ContentValues referenceCV = new ContentValues();
            referenceCV.put("title_question_value", titleQuestionValue);
            referenceCV.put("value_one", gender);
            referenceCV.put("value_two", yearOfBirth);
            referenceCV.put("value_three", firstName);
            referenceCV.put("value_four", lastName);
            referenceCV.put("respondent_id_label", "");
            ourDatabase.update("reference_responses", referenceCV, "remote_respondent_id = " + remoteRespondentId, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
            return false;
        }
    }

    /**
     * Always writes sent_status 1. The overload below writes any given status.
     */
    public boolean updateReferenceResponsesAsSent(int localRespondentId) {
        try {
            ContentValues referenceCV = new ContentValues();
            referenceCV.put("sent_status", 1);
            ourDatabase.update("reference_responses", referenceCV, "local_respondent_id = " + localRespondentId, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
            return false;
        }
    }

    public boolean updateReferenceResponsesAsSent(int localRespondentId, int sentStatus) {
        try {
            ContentValues referenceCV = new ContentValues();
            referenceCV.put("sent_status", sentStatus);
            ourDatabase.update("reference_responses", referenceCV, "local_respondent_id = " + localRespondentId, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
            return false;
        }
    }

    /**
     * respId selects the key column: 1 matches local_respondent_id, and any other value matches
     * remote_respondent_id.
     */
    public boolean updateReferenceResponseAsComplete(int respondentId, int respId) {
        try {
            ContentValues referenceCV = new ContentValues();
            referenceCV.put("completed", 1);
            if (respId == 1) {
                ourDatabase.update("reference_responses", referenceCV, "local_respondent_id = " + respondentId, null);
            } else {
                ourDatabase.update("reference_responses", referenceCV, "remote_respondent_id = " + respondentId, null);
            }
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
            return false;
        }
    }

    /**
     * Returns the first row matching both respondent and survey, or null when none matches or the
     * query fails.
     */
    public ReferenceRespondent getReferenceRespondent(int respondentId, int surveyId) {
        ReferenceRespondent respondent;
        try {
            Cursor cursor = ourDatabase.query("reference_responses", null, "respondent_id = " + respondentId + " AND survey_id = " + surveyId, null, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                respondent = new ReferenceRespondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                respondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                respondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                respondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                respondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                respondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                respondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                respondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                respondent.setTitleQuestionId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                respondent.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_at")));
                Log.d("Survey Reference", "Found Local Respondent " + respondent.getRespondentId());
                return respondent;
            }
            Log.d("Survey Reference", "Local Respondent Not Found For " + respondentId);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return null;
    }


    /**
     * isTitle switches the match from respondent_id to title_question_id, so respondentId then
     * holds a title question id. Only the first matching row is read. Returns null when none
     * matches or the query fails. The cursor closes with the try block.
     */
    public ReferenceRespondent getReferenceRespondent(int respondentId, boolean isTitle) {
        String where;
        if (isTitle) {
            where = "title_question_id = " + respondentId;
        } else {
            where = "respondent_id = " + respondentId;
        }
        try (Cursor cursor = ourDatabase.query("reference_responses", null, where, null, null, null, null)) {

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                ReferenceRespondent respondent = new ReferenceRespondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                respondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                respondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                respondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                respondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                respondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                respondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                respondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                respondent.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                respondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                respondent.setResponseIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));
                respondent.setTitleQuestionId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                respondent.setVerifiedStatus(cursor.getInt(cursor.getColumnIndex("verified_status")));
                return respondent;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return null;
    }

    /**
     * Looks up by response_id_string through a bound argument. Returns null when nothing matches
     * or the query fails.
     */
    public ReferenceRespondent getReferenceRespondent(String uuid) {
        ReferenceRespondent respondent;
        try (Cursor cursor = ourDatabase.query("reference_responses", null, "response_id_string = ?", new String[]{String.valueOf(uuid)}, null, null, null)) {

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                respondent = new ReferenceRespondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                respondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                respondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                String title = cursor.getString(cursor.getColumnIndex("title_question_value"));
                // fall back to the first reference answer when there is no title value
                if (title != null && !title.isEmpty()) {
                    respondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                } else {
                    respondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("value_one")));
                }
                respondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                respondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                respondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                respondent.setQuestionFourResponse(cursor.getString(cursor.getColumnIndex("value_four")));
                respondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                respondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                respondent.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                respondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                respondent.setTitleQuestionId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                return respondent;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return null;
    }


}
