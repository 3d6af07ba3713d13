package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.FlaggedRespondent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data access over one SQLiteDatabase handle for reference respondents, flagged respondents and
 * their responses, edited responses and error logs. Most methods log and swallow exceptions, so
 * callers get an empty or partial result rather than an error.
 */
public class Database {

    private SQLiteDatabase ourDatabase;

    private static final Pattern ID_PATTERN = Pattern.compile("-?\\d+");

    /**
     * Builds a parenthesised SQL list from the integers found in the text, so the list spliced
     * into the query holds only digit runs with an optional minus sign. For example, "12, 7;-3x"
     * gives "(12,7,-3)" and "1.5" gives "(1,5)". Null, or text with no digits, gives "()". SQLite
     * accepts an empty list, so NOT IN () excludes nothing.
     */
    private static String toIdList(String ids) {
        StringBuilder list = new StringBuilder("(");
        Matcher m = ID_PATTERN.matcher(ids == null ? "" : ids);
        boolean first = true;
        while (m.find()) {
            if (!first) {
                list.append(",");
            }
            list.append(m.group());
            first = false;
        }
        return list.append(")").toString();
    }

    public ArrayList<ReferenceRespondent> getReferenceResponses(int surveyId, String filter){

        ArrayList<ReferenceRespondent> referenceRespondents = new ArrayList<>();

        try{
            String condition = "survey_id = " + surveyId +
                    " AND title_question_value LIKE ? AND completed = 0";
            // The filter is bound as a parameter and wrapped in %, so it matches anywhere in the
            // title. Any % or _ in it still acts as a LIKE wildcard, and a null filter becomes the
            // literal pattern "%null%". Only rows with completed = 0 are returned.
            Cursor c = ourDatabase.query("reference_responses", null, condition, new String[]{"%" + filter + "%"}, null, null, "respondent_id_label DESC");

            while ( c.moveToNext() ) {
                ReferenceRespondent referenceRespondent = new ReferenceRespondent();

                referenceRespondent.setId(c.getInt(c.getColumnIndex("id")));
                referenceRespondent.setLocalId(c.getInt(c.getColumnIndex("local_respondent_id")));
                referenceRespondent.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
                referenceRespondent.setParentRespondentId(c.getInt(c.getColumnIndex("parent_respondent_id")));
                referenceRespondent.setRemoteParentRespondentId(c.getInt(c.getColumnIndex("remote_parent_respondent_id")));
                referenceRespondent.setRemoteRespondentId(c.getInt(c.getColumnIndex("remote_respondent_id")));
                referenceRespondent.setRespondentContext(c.getInt(c.getColumnIndex("reference_context")));
                referenceRespondent.setTitleQuestion(c.getString(c.getColumnIndex("title_question_value")));
                referenceRespondent.setQuestionOneResponse(c.getString(c.getColumnIndex("value_one")));
                referenceRespondent.setQuestionTwoResponse(c.getString(c.getColumnIndex("value_two")));
                referenceRespondent.setQuestionThreeResponse(c.getString(c.getColumnIndex("value_three")));
                referenceRespondent.setQuestionFourResponse(c.getString(c.getColumnIndex("value_four")));
                referenceRespondent.setImageQuestionResponse(c.getString(c.getColumnIndex("image_question_value")));
                referenceRespondent.setRespondentIdLabel(c.getString(c.getColumnIndex("respondent_id_label")));
                referenceRespondent.setReferenceParents(c.getString(c.getColumnIndex("parents")));
                referenceRespondent.setCreatedDate(c.getString(c.getColumnIndex("created_at")));
                referenceRespondent.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                referenceRespondent.setCorrelatorId(c.getString(c.getColumnIndex("device_correlator_id")));
                referenceRespondent.setResponseIdString(c.getString(c.getColumnIndex("response_id_string")));

                referenceRespondents.add(referenceRespondent);
            }
        }
        catch (Exception e){
            // On any exception, including a missing column, the rows read before it are returned
            // and the rest are dropped.
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return referenceRespondents;

    }

    public ArrayList<ReferenceRespondent> geFilteredReferenceResponses(int filterBy, int surveyId, String filter, String localFilterIds, String remoteFilterIds){

        ArrayList<ReferenceRespondent> referenceRespondents = new ArrayList<>();

        String criteria;

        // Zero searches the title value; any other value searches the respondent id label.
        if (filterBy == 0){

            criteria = "title_question_value LIKE ?";

        }else{
            criteria = "respondent_id_label LIKE ?";
        }


        try{
            // Context 1 rows are checked against the local id list and context 2 rows against the
            // remote id list. Rows whose reference_context is neither 1 nor 2 match neither branch
            // and are never returned.
            String condition = criteria +
                    " AND survey_id = " + surveyId +
                    " AND completed = 0 AND" +
                    " ((reference_context = 1 AND local_respondent_id NOT IN " + toIdList(localFilterIds) + ")" +
                    " OR (reference_context = 2 AND remote_respondent_id NOT IN " + toIdList(remoteFilterIds) + "))";

            Cursor c = ourDatabase.query("reference_responses", null, condition, new String[]{"%" + filter + "%"}, null, null, "respondent_id_label DESC");

            while ( c.moveToNext() ) {
                ReferenceRespondent referenceRespondent = new ReferenceRespondent();

                referenceRespondent.setId(c.getInt(c.getColumnIndex("id")));
                referenceRespondent.setLocalId(c.getInt(c.getColumnIndex("local_respondent_id")));
                referenceRespondent.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
                referenceRespondent.setParentRespondentId(c.getInt(c.getColumnIndex("parent_respondent_id")));
                referenceRespondent.setRemoteParentRespondentId(c.getInt(c.getColumnIndex("remote_parent_respondent_id")));
                referenceRespondent.setRemoteRespondentId(c.getInt(c.getColumnIndex("remote_respondent_id")));
                referenceRespondent.setRespondentContext(c.getInt(c.getColumnIndex("reference_context")));
                referenceRespondent.setTitleQuestion(c.getString(c.getColumnIndex("title_question_value")));
                referenceRespondent.setQuestionOneResponse(c.getString(c.getColumnIndex("value_one")));
                referenceRespondent.setQuestionTwoResponse(c.getString(c.getColumnIndex("value_two")));
                referenceRespondent.setQuestionThreeResponse(c.getString(c.getColumnIndex("value_three")));
                referenceRespondent.setQuestionFourResponse(c.getString(c.getColumnIndex("value_four")));
                referenceRespondent.setImageQuestionResponse(c.getString(c.getColumnIndex("image_question_value")));
                referenceRespondent.setRespondentIdLabel(c.getString(c.getColumnIndex("respondent_id_label")));
                referenceRespondent.setReferenceParents(c.getString(c.getColumnIndex("parents")));
                referenceRespondent.setCreatedDate(c.getString(c.getColumnIndex("created_at")));
                // Created date and response id string are read here, but survey id and correlator
                // are left unset.
                referenceRespondent.setResponseIdString(c.getString(c.getColumnIndex("response_id_string")));

                referenceRespondents.add(referenceRespondent);
            }
        }
        catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return referenceRespondents;

    }

    public ArrayList<ReferenceRespondent> geFilteredReferenceResponsesFromResponseIdLabel(int surveyId, String filter, String localFilterIds, String remoteFilterIds){

        ArrayList<ReferenceRespondent> referenceRespondents = new ArrayList<>();

        try{
            String condition = "survey_id = " +  surveyId +
                    " AND respondent_id_label LIKE ?" +
                    " AND completed = 0 AND" +
                    " ((reference_context = 1 AND local_respondent_id NOT IN " + toIdList(localFilterIds) + ")" +
                    " OR (reference_context = 2 AND remote_respondent_id NOT IN " + toIdList(remoteFilterIds) + "))";


            // This query sorts by label ascending, unlike the descending order of the two queries
            // above. Created date, survey id, correlator and response id string stay unset.
            Cursor c = ourDatabase.query("reference_responses", null, condition, new String[]{"%" + filter + "%"}, null, null, "respondent_id_label ASC");

            while ( c.moveToNext() ) {
                ReferenceRespondent referenceRespondent = new ReferenceRespondent();

                referenceRespondent.setId(c.getInt(c.getColumnIndex("id")));
                referenceRespondent.setLocalId(c.getInt(c.getColumnIndex("local_respondent_id")));
                referenceRespondent.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
                referenceRespondent.setParentRespondentId(c.getInt(c.getColumnIndex("parent_respondent_id")));
                referenceRespondent.setRemoteParentRespondentId(c.getInt(c.getColumnIndex("remote_parent_respondent_id")));
                referenceRespondent.setRemoteRespondentId(c.getInt(c.getColumnIndex("remote_respondent_id")));
                referenceRespondent.setRespondentContext(c.getInt(c.getColumnIndex("reference_context")));
                referenceRespondent.setTitleQuestion(c.getString(c.getColumnIndex("title_question_value")));
                referenceRespondent.setQuestionOneResponse(c.getString(c.getColumnIndex("value_one")));
                referenceRespondent.setQuestionTwoResponse(c.getString(c.getColumnIndex("value_two")));
                referenceRespondent.setQuestionThreeResponse(c.getString(c.getColumnIndex("value_three")));
                referenceRespondent.setQuestionFourResponse(c.getString(c.getColumnIndex("value_four")));
                referenceRespondent.setImageQuestionResponse(c.getString(c.getColumnIndex("image_question_value")));
                referenceRespondent.setRespondentIdLabel(c.getString(c.getColumnIndex("respondent_id_label")));
                referenceRespondent.setReferenceParents(c.getString(c.getColumnIndex("parents")));

                referenceRespondents.add(referenceRespondent);
            }
        }
        catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return referenceRespondents;

    }

    public ArrayList<ReferenceRespondent> getReferenceResponsesFromResponseIdLabel(int surveyId, String filter){

        ArrayList<ReferenceRespondent> referenceRespondents = new ArrayList<>();

        try{
            String condition = "survey_id = " + surveyId + " AND respondent_id_label LIKE ? AND completed = 0";
            // Parents, created date, survey id, correlator and response id string all stay unset
            // here.
            Cursor c = ourDatabase.query("reference_responses", null, condition, new String[]{"%" + filter + "%"}, null, null, "respondent_id_label ASC");

            while ( c.moveToNext() ) {
                ReferenceRespondent referenceRespondent = new ReferenceRespondent();

                referenceRespondent.setId(c.getInt(c.getColumnIndex("id")));
                referenceRespondent.setLocalId(c.getInt(c.getColumnIndex("local_respondent_id")));
                referenceRespondent.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
                referenceRespondent.setParentRespondentId(c.getInt(c.getColumnIndex("parent_respondent_id")));
                referenceRespondent.setRemoteParentRespondentId(c.getInt(c.getColumnIndex("remote_parent_respondent_id")));
                referenceRespondent.setRemoteRespondentId(c.getInt(c.getColumnIndex("remote_respondent_id")));
                referenceRespondent.setRespondentContext(c.getInt(c.getColumnIndex("reference_context")));
                referenceRespondent.setTitleQuestion(c.getString(c.getColumnIndex("title_question_value")));
                referenceRespondent.setQuestionOneResponse(c.getString(c.getColumnIndex("value_one")));
                referenceRespondent.setQuestionTwoResponse(c.getString(c.getColumnIndex("value_two")));
                referenceRespondent.setQuestionThreeResponse(c.getString(c.getColumnIndex("value_three")));
                referenceRespondent.setQuestionFourResponse(c.getString(c.getColumnIndex("value_four")));
                referenceRespondent.setImageQuestionResponse(c.getString(c.getColumnIndex("image_question_value")));
                referenceRespondent.setRespondentIdLabel(c.getString(c.getColumnIndex("respondent_id_label")));

                referenceRespondents.add(referenceRespondent);
            }
        }
        catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return referenceRespondents;

    }


    /**
     * Each respondent is keyed by its JSON id and takes one of three paths. If there is no local
     * flagged respondent, the respondent and all its answers are inserted. If it is known and
     * already has flagged responses, the description and answers are updated. If it is known but
     * has none, the description is updated and the answers are inserted. A failure on any
     * respondent stops the loop, and respondents handled earlier stay written.
     */
    public void saveFlaggedResponse(JSONArray responseData, String surveyUuid) {
        try {
            for (int i = 0; i < responseData.length(); i++) {
                JSONObject respondent = responseData.getJSONObject(i);

                FlaggedRespondent flaggedRespondent = getFlaggedRespondent(respondent.getInt("id"));

                if (flaggedRespondent == null) {
                    String description = "";

                    // isNull is true for both an absent key and JSON null. Either way the
                    // description is stored as "Invalid Data".
                    if (respondent.isNull("remarks")) {
                        description = null;
                    } else {
                        description = respondent.getString("remarks");
                    }

                    ContentValues valueToEnter = new ContentValues();
                    valueToEnter.put("survey_id", StaticVariables.getLongFromUUID(surveyUuid));
                    valueToEnter.put("respondent_id", respondent.getInt("id"));
                    valueToEnter.put("survey_uuid", surveyUuid);
                    valueToEnter.put("response_id_string", respondent.getString("device_response_id"));
                    if (description == null) {
                        valueToEnter.put("description", "Invalid Data");
                    } else {
                        valueToEnter.put("description", description);
                    }

                    ourDatabase.insertOrThrow("flagged_respondents", null, valueToEnter);

                    // New respondents pass an empty remark, so their answers without their own
                    // remark get an empty flag remark rather than "invalid_data".
                    insertFlaggedQuestionResponse(respondent.getJSONArray("short_question_responses"), StaticVariables.getLongFromUUID(surveyUuid), respondent.getInt("id"), "");
                    insertFlaggedQuestionResponse(respondent.getJSONArray("long_question_responses"), StaticVariables.getLongFromUUID(surveyUuid), respondent.getInt("id"), "");
                } else {
                    // Responses are looked up by the stored server respondent id, not by the JSON
                    // id.
                    ArrayList<FlaggedResponse> responses = getFlaggedRespondentResponses(flaggedRespondent.getServerRespondentId());

                    if (responses.size() > 0) {
                        String description = "";

                        if (respondent.isNull("remarks")) {
                            description = null;
                        } else {
                            description = respondent.getString("remarks");
                        }

                        ContentValues valueToEnter = new ContentValues();
                        if (description == null) {
                            valueToEnter.put("description", "Invalid Data");
                        } else {
                            valueToEnter.put("description", description);
                        }

                        ourDatabase.update("flagged_respondents", valueToEnter, "respondent_id = " + respondent.getInt("id"), null);

                        updateFlaggedQuestionResponse(respondent.getJSONArray("short_question_responses"), StaticVariables.getLongFromUUID(surveyUuid), respondent.getInt("id"), "");
                        updateFlaggedQuestionResponse(respondent.getJSONArray("long_question_responses"), StaticVariables.getLongFromUUID(surveyUuid), respondent.getInt("id"), "");
                    } else {
                        String description = "";

                        if (respondent.isNull("remarks")) {
                            description = null;
                        } else {
                            description = respondent.getString("remarks");
                        }

                        ContentValues valueToEnter = new ContentValues();
                        valueToEnter.put("survey_id", StaticVariables.getLongFromUUID(surveyUuid));
                        valueToEnter.put("respondent_id", respondent.getInt("id"));
                        valueToEnter.put("survey_uuid", surveyUuid);
                        valueToEnter.put("response_id_string", respondent.getString("device_response_id"));
                        if (description == null) {
                            valueToEnter.put("description", "Invalid Data");
                        } else {
                            valueToEnter.put("description", description);
                        }

                        ContentValues valueToEnter2 = new ContentValues();
                        if (description == null) {
                            valueToEnter2.put("description", "Invalid Data");
                        } else {
                            valueToEnter2.put("description", description);
                        }

                        ourDatabase.update("flagged_respondents", valueToEnter2, "respondent_id = " + respondent.getInt("id"), null);

                        // Description is null here when remarks was missing, so answers without
                        // their own remark fall back to "invalid_data".
                        insertFlaggedQuestionResponse(respondent.getJSONArray("short_question_responses"), StaticVariables.getLongFromUUID(surveyUuid), respondent.getInt("id"), description);
                        insertFlaggedQuestionResponse(respondent.getJSONArray("long_question_responses"), StaticVariables.getLongFromUUID(surveyUuid), respondent.getInt("id"), description);
                    }
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
        }
    }

    /**
     * Writes one flagged_responses row for each question whose id is known locally; unknown ids
     * are skipped. Any exception ends the loop with only an error log, so later questions are not
     * written.
     */
    public void insertFlaggedQuestionResponse(JSONArray questions, int surveyId, int respondentId, String remark) {
        try {
            for (int i = 0; i < questions.length(); i++) {

                boolean shouldUpdate = false;

                JSONObject question = questions.getJSONObject(i);

                Question ques = getTrimmedQuestion(question.getInt("question_id"));

                if (ques != null) {
                    String value = "";

                    // short_response takes precedence over long_response. If both are null, the
                    // value is an empty string.
                    if (question.isNull("short_response")) {
                        if (question.isNull("long_response")) {
                            value = "";
                        } else {
                            value = question.getString("long_response");
                        }
                    } else {
                        value = question.getString("short_response");
                    }

                    FlaggedResponse flaggedResponse = getFlaggedResponse(respondentId, surveyId, ques.getServerId());

                    int index = 0;

                    // The id is the hash of the array position and the question id joined as text.
                    // Position 1 with question 23 gives "123", whose String.hashCode is 49*961 +
                    // 50*31 + 51 = 48690. There is no separator, so position 12 with question 3
                    // gives the same string and the same id.
                    index = i;

                    // Response id derived from the position and the question id
                    int responseId = (String.valueOf(index) + String.valueOf(question.getInt("question_id"))).hashCode();

                    ContentValues valueToEnter = new ContentValues();
                    valueToEnter.put("survey_id", surveyId);
                    valueToEnter.put("respondent_id", respondentId);
                    valueToEnter.put("response_id", responseId);
                    valueToEnter.put("question_id", question.getInt("question_id"));

                    int questionTypeId = getQuestion(question.getInt("question_id")).getQuestionType();
                    valueToEnter.put("question_type_id",  questionTypeId);
                    valueToEnter.put("table_response_step", question.isNull("sequence") ? 1 : question.getInt("sequence"));
                    // The image flag is set only for types 16 and 17. Otherwise the column is left
                    // out of the insert, whereas the edit path below writes 0.
                    if (ques.getQuestionType() == 17 || ques.getQuestionType() == 16) {
                        valueToEnter.put("image", 1);
                    }

                    boolean isTable = getQuestion(question.getInt("question_id")).getIsTableQuestion() == 1 ? true : false;

                    if (isTable) {
                        valueToEnter.put("is_table_question", 1);
                    }


                    // Only these bundled types switch to an update when a flagged response already
                    // exists. For any other type, a new row is inserted even if one exists.
                    if (ques.getQuestionType() == 3) {
                        if (flaggedResponse == null) {
                            String returnValue = bundleServerArrayListResponse(value, null);
                            value = returnValue;
                        } else {
                            String returnValue = bundleFlaggedServerArrayListResponse(value, flaggedResponse);
                            value = returnValue;
                            shouldUpdate = true;
                        }

                        valueToEnter.put("response_value", value);
                    } else if ((ques.getQuestionType() == 20 || ques.getQuestionType() == 19) && ques.getLocationType() == 1) {
                        if (flaggedResponse == null) {
                            String returnValue = bundleServerArrayListResponse(value, null);
                            value = returnValue;
                        } else {
                            String returnValue = bundleFlaggedServerArrayListResponse(value, flaggedResponse);
                            value = returnValue;
                            shouldUpdate = true;
                        }

                        valueToEnter.put("response_value", value);
                    } else {
                        // For types 1 and 2, the option id replaces the text, or "0" when it is
                        // null. old_value then stores the same final value as response_value.
                        if(ques.getQuestionType() == 2 || ques.getQuestionType() == 1) {
                            value = question.isNull("option_id") ? "0" : question.getString("option_id");
                        }

                        valueToEnter.put("response_value", value);
                    }
                    valueToEnter.put("old_value", value);
                    // A missing or null is_flagged counts as 0, which marks the answer attended to
                    // and sent. Only answers with is_flagged 1 are left unattended and unsent.
                    int flag = question.isNull("is_flagged") ? 0 : question.getInt("is_flagged");

                    valueToEnter.put("attended_to", flag == 1 ? 0 : 1);
                    valueToEnter.put("sent_status", flag == 1 ? 0 : 1);
                    // The remark comes from the question's own remark first, then the caller's
                    // remark, then "invalid_data" when the caller passed null. An empty caller
                    // remark is stored as empty.
                    valueToEnter.put("flag_remarks", question.isNull("remark") ? (remark == null ? "invalid_data" : remark) : question.getString("remark"));

                    int questionId = question.getInt("question_id");

                    if (shouldUpdate) {
                        // This matches every row of the question and respondent, whatever the
                        // survey or table_response_step, so every step receives the same values.
                        ourDatabase.update("flagged_responses", valueToEnter, "question_id = " + questionId + " AND respondent_id = " + respondentId, null);
                    } else {
                        ourDatabase.insertOrThrow("flagged_responses", null, valueToEnter);
                    }
                }

        }
        } catch(Exception e){
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Returns true only when every question was processed without an exception. Questions not
     * found locally are skipped and still count as success. Rows written before a failure remain.
     */
    public boolean insertServerEditQuestionResponse(JSONArray questions, int surveyId, int respondentId) {
        boolean status = false;
        try {
            for (int i = 0; i < questions.length(); i++) {
                JSONObject question = questions.getJSONObject(i);

                Question ques = getTrimmedQuestion(question.getInt("question_id"));

                if (ques != null) {
                    String value = getFlaggedServerResponseValue(question, ques);

                    Response response = getResponse(respondentId, ques.getServerId(),false);

                    Log.d("Survey Edit data", "Value " + value);

                    int questionId = question.getInt("question_id");

                    ContentValues valueToEnter = new ContentValues();
                    valueToEnter.put("survey_id", surveyId);
                    valueToEnter.put("respondent_id", respondentId);
                    valueToEnter.put("question_id", question.getInt("question_id"));

                    int questionTypeId = getQuestion(question.getInt("question_id")).getQuestionType();
                    valueToEnter.put("question_type_id",  questionTypeId);
                    valueToEnter.put("table_response_step", question.isNull("sequence") ? 1 : question.getInt("sequence"));
                    // Every row written by this method is marked as sent.
                    valueToEnter.put("sent_status", 1);

                    if(ques.getQuestionType() == 17 || ques.getQuestionType() == 16) {
                        valueToEnter.put("image", 1);
                    }else{
                        valueToEnter.put("image", 0);
                    }

                    if(ques.getQuestionType() == 22){
                        valueToEnter.put("table_response", 1);
                    }else{
                        valueToEnter.put("table_response", 0);
                    }

                    if(ques.getQuestionType() == 3) {
                        if (response == null) {
                            String returnValue = bundleServerArrayListResponse(value, null);
                            value = returnValue;
                            valueToEnter.put("response_value", value);
                        }else{
                            String returnValue = bundleServerArrayListResponse(value, response);
                            value = returnValue;
                            valueToEnter.put("response_value", value);
                        }
                    } else if((ques.getQuestionType() == 20 || ques.getQuestionType() == 19) && ques.getLocationType() == 1){
                        if(response == null) {
                            String returnValue = bundleServerArrayListResponse(value, null);
                            value = returnValue;
                            valueToEnter.put("response_value", value);
                        }else{
                            String returnValue = bundleServerArrayListResponse(value, response);
                            value = returnValue;
                            valueToEnter.put("response_value", value);
                        }
                    }
                    else{
                        valueToEnter.put("response_value", value);
                    }

                    // If a response isn't found, save it in the database, otherwise, update right away
                    if (response != null) {
                        // This matches all rows of the question and respondent, whatever their
                        // table step.
                        ourDatabase.update("responses", valueToEnter, "question_id = " + questionId + " AND respondent_id = " + respondentId, null);
                        Log.d("Survey Response Edit", "Response updated With " + value);
                    } else {
                        ourDatabase.insertOrThrow("responses", null, valueToEnter);
                        Log.d("Survey Response Edit", "Response saved With " + value);
                    }

                    // "id" is read only after the row is written. A question object without it
                    // throws, so the method returns false even though the write has already
                    // happened.
                    Log.d("Survey Response Edit", "Response updated " + question.getInt("id"));
                }
            }
            status = true;
        }catch(Exception e){
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
        }

        return status;
    }

    public void saveError(String error){
        try {
            ContentValues valueToEnter = new ContentValues();
            valueToEnter.put("error_log", error);

            // insert, unlike insertOrThrow, reports failure by returning -1 instead of throwing,
            // so a failed write does not reach the catch below.
            ourDatabase.insert("error_logs", null, valueToEnter);

            Log.d("Survey", "Icon Id: " + error);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
