package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.FlaggedRespondent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.FlaggedSurvey;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

/**
 * Reads and writes the flagged_respondents and flagged_responses tables through ourDatabase, which
 * must be open before any call. No method throws: failures are passed to
 * StaticVariables.saveErrorLogs and logged, and the caller gets false, null or an empty or partial
 * list.
 */
public class Database {

    private SQLiteDatabase ourDatabase;


    /**
     * Inserts one flagged response for a question and returns true only when the row was written.
     * A new row always starts with response_id 0, sent_status 0, table_response_step 1,
     * attended_to 1 and empty flag_remarks. It is a fresh insert, not an upsert, so calling it
     * twice for the same question stores two rows.
     */
    public boolean saveFlaggedResponse(int surveyId, int respondentId, int questionId, int imageId, String responseValue, int typeId) {
        try {
            // The question is looked up first because is_table_question is copied from it. If
            // getQuestion returns null, getIsTableQuestion throws, nothing is inserted and the
            // method returns false.
            Question question = getQuestion(questionId);
            ContentValues cv = new ContentValues();
            cv.put("respondent_id", respondentId);
            cv.put("response_id", 0);
            cv.put("question_id", questionId);
            cv.put("survey_id", surveyId);
            cv.put("question_type_id", typeId);
            cv.put("image", imageId);
            cv.put("sent_status", 0);
            cv.put("table_response_step", 1);
            cv.put("attended_to", 1);
            cv.put("response_value", responseValue);
            cv.put("flag_remarks", "");
            cv.put("is_table_question", question.getIsTableQuestion());

            // insertOrThrow is used so that a failed insert reaches the catch block and yields
            // false, instead of insert's -1 being logged as an id and reported as success.
            long responseId = ourDatabase.insertOrThrow("flagged_responses", null, cv);
            Log.d("Survey Response", "Response Saved With Id " + responseId);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Error", "Error", e);
        }
        return false;
    }

    /**
     * Stores an edited answer. It resets sent_status to 0 so the row is picked up again by the
     * queries that filter on sent_status = 0, and sets attended_to to 1. Both question_id and the
     * row id must match. If no row matches, nothing changes and the caller is not told.
     */
    public void updateFlaggedQuestionResponse(String responseValue, int questionId, int responseId) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("response_value", responseValue);
            cv.put("attended_to", 1);
            cv.put("sent_status", 0);
            // Both ids are ints, so the concatenated where clause can only contain numbers.
            ourDatabase.update("flagged_responses", cv, "question_id = " + questionId + " AND id = " + responseId, null);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
        }
    }

    /**
     * Returns one entry per survey that has at least one unsent flagged respondent. flags_count
     * counts only those unsent respondents. For example, a survey with three flagged respondents,
     * one of them already sent, reports 2. A survey with no unsent flags does not appear at all,
     * because the join drops it.
     */
    public ArrayList<FlaggedSurvey> getFlaggedSurveys() {
        ArrayList<FlaggedSurvey> flaggedSurveys = new ArrayList<>();
        // The join matches on surveys.server_id, so the survey_id handed back is the server id and
        // not the local surveys row id.
        Cursor cursor = ourDatabase.rawQuery("SELECT surveys.title as survey_name, surveys.server_id as survey_id, " +
                "surveys.description as survey_description, COUNT(flagged_respondents.id) as flags_count " +
                "FROM surveys, flagged_respondents WHERE surveys.server_id = flagged_respondents.survey_id " +
                "AND flagged_respondents.sent_status = 0 GROUP BY flagged_respondents.survey_id", null);
        try {
            while (cursor.moveToNext()) {
                FlaggedSurvey survey = new FlaggedSurvey();
                survey.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                survey.setFlaggedCount(cursor.getInt(cursor.getColumnIndex("flags_count")));
                survey.setSurveyName(cursor.getString(cursor.getColumnIndex("survey_name")));
                survey.setSurveyDescription(cursor.getString(cursor.getColumnIndex("survey_description")));
                flaggedSurveys.add(survey);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey ", "Exception", e);
        } finally {
            // Runs even when reading a row throws, so the cursor is closed and the entries built
            // so far are still returned.
            cursor.close();
        }
        return flaggedSurveys;
    }

    /**
     * Lists unsent flagged respondents across all surveys. Each one is labelled with its answer to
     * the survey's title question, or the text "Flagged" when no flagged response exists for that
     * question. If a lookup throws for one row, the loop stops and only the respondents read
     * before it are returned.
     */
    public ArrayList<FlaggedRespondent> getFlaggedRespondents() {
        ArrayList<FlaggedRespondent> respondents = new ArrayList<>();
        try {
            Cursor cursor = ourDatabase.query("flagged_respondents", null, "sent_status = 0", null, null, null, null, null);
            while (cursor.moveToNext()) {
                FlaggedRespondent respondent = new FlaggedRespondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
                respondent.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                respondent.setComment(cursor.getString(cursor.getColumnIndex("description")));
                respondent.setResponseIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));

                // The response lookup is keyed by the server respondent id, not the local row id,
                // because flagged_responses stores respondent_id.
                FlaggedResponse response = getFlaggedResponse(respondent.getServerRespondentId(), respondent.getSurveyId(), getSurvey(respondent.getSurveyId()).getQuestionTitleId());
                respondent.setTitleQuestionAnswer((response == null ? "Flagged" : response.getResponseValue()));
                Log.d("Survey Flags", " ");
                respondents.add(respondent);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Exception", e);
        }
        return respondents;
    }

    /**
     * Same as the list above, limited to one survey and still limited to unsent rows.
     */
    public ArrayList<FlaggedRespondent> getFlaggedRespondents(int surveyId) {
        ArrayList<FlaggedRespondent> respondents = new ArrayList<>();
        try {
            Cursor cursor = ourDatabase.query("flagged_respondents", null, "sent_status = 0 AND survey_id = " + surveyId, null, null, null, null, null);
            while (cursor.moveToNext()) {
                FlaggedRespondent respondent = new FlaggedRespondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
                respondent.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                respondent.setComment(cursor.getString(cursor.getColumnIndex("description")));
                respondent.setResponseIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));

                FlaggedResponse response = getFlaggedResponse(respondent.getServerRespondentId(), respondent.getSurveyId(), getSurvey(respondent.getSurveyId()).getQuestionTitleId());
                respondent.setTitleQuestionAnswer((response == null ? "Flagged" : response.getResponseValue()));
                Log.d("Survey Flags", " ");
                respondents.add(respondent);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Exception", e);
        }
        return respondents;
    }

    /**
     * Finds a respondent by server respondent id whatever its sent_status. Only the first matching
     * row is used. This is the only reader that also fills the start and end location and
     * timestamp fields. Returns null when nothing matches or a lookup fails.
     */
    public FlaggedRespondent getFlaggedRespondent(int respondentId) {
        try {
            Cursor cursor = ourDatabase.query("flagged_respondents", null, "respondent_id = " + respondentId, null, null, null, null, null);
            Log.d("Survey", "Flagged Respondent : " + cursor.toString());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                FlaggedRespondent respondent = new FlaggedRespondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
                respondent.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                respondent.setComment(cursor.getString(cursor.getColumnIndex("description")));
                respondent.setStartLocation(cursor.getString(cursor.getColumnIndex("start_location")));
                respondent.setEndLocation(cursor.getString(cursor.getColumnIndex("end_location")));
                respondent.setStartTimeStamp(cursor.getString(cursor.getColumnIndex("start_timestamp")));
                respondent.setEndTimeStamp(cursor.getString(cursor.getColumnIndex("end_timestamp")));
                respondent.setResponseIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));

                FlaggedResponse response = getFlaggedResponse(respondent.getServerRespondentId(), respondent.getSurveyId(), getSurvey(respondent.getSurveyId()).getQuestionTitleId());
                respondent.setTitleQuestionAnswer((response == null ? "Flagged" : response.getResponseValue()));
                return respondent;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Exception", e);
        }
        return null;
    }

    /**
     * Returns the first row matching question, respondent and survey, or null. No order is given,
     * so when several rows match, as with a table question's steps, which row comes back is left
     * to SQLite.
     */
    public FlaggedResponse getFlaggedResponse(int respondentId, int surveyId, int questionId) {
        FlaggedResponse response;
        try {
            String selection = "question_id = " + questionId +
                    " AND respondent_id = " + respondentId +
                    " AND survey_id = " + surveyId;
            Cursor cursor = ourDatabase.query("flagged_responses", null, selection, null, null, null, null);
            // The count is checked first because moveToFirst on an empty cursor would leave
            // nothing to read.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                response = new FlaggedResponse();
                response.setId(cursor.getInt(cursor.getColumnIndex("id")));
                response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                response.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                response.setOldResponseValue(cursor.getString(cursor.getColumnIndex("old_value")));
                response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                response.setResponseId(cursor.getInt(cursor.getColumnIndex("response_id")));
                response.setRemarks(cursor.getString(cursor.getColumnIndex("flag_remarks")));
                response.setResponseStep(cursor.getInt(cursor.getColumnIndex("table_response_step")));
                response.setResponseEdited(cursor.getInt(cursor.getColumnIndex("attended_to")));
                Log.d("Survey Response", "Response Found With Id " + response.getId());
                Log.d("Survey Response", "Response Found With Val " + response.getResponseValue());
                cursor.close();
                return response;
            } else {
                Log.d("Survey Response", "Response not Found");
                cursor.close();
                return null;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.d("Survey Error Text", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds response_id to the match. Rows written by saveFlaggedResponse carry response_id 0, so
     * they are found here only when responseId is 0.
     */
    public FlaggedResponse getFlaggedResponse(int respondentId, int surveyId, int questionId, int responseId) {
        FlaggedResponse response;
        try {
            String selection = "question_id = " + questionId +
                    " AND respondent_id = " + respondentId +
                    " AND survey_id = " + surveyId +
                    " AND response_id = " + responseId;
            Cursor cursor = ourDatabase.query("flagged_responses", null, selection, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                response = new FlaggedResponse();
                response.setId(cursor.getInt(cursor.getColumnIndex("id")));
                response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                response.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                response.setOldResponseValue(cursor.getString(cursor.getColumnIndex("old_value")));
                response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                response.setResponseId(cursor.getInt(cursor.getColumnIndex("response_id")));
                response.setRemarks(cursor.getString(cursor.getColumnIndex("flag_remarks")));
                response.setResponseStep(cursor.getInt(cursor.getColumnIndex("table_response_step")));
                response.setResponseEdited(cursor.getInt(cursor.getColumnIndex("attended_to")));
                Log.d("Survey Response", "Response Found With Id " + response.getId());
                Log.d("Survey Response", "Response Found With Val " + response.getResponseValue());
                cursor.close();
                return response;
            } else {
                Log.d("Survey Response", "Response not Found");
                cursor.close();
                return null;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.d("Survey Error Text", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks one row of a table question by its step number. Rows from saveFlaggedResponse always
     * have step 1.
     */
    public FlaggedResponse getFlaggedResponseWithStep(int respondentId, int surveyId, int questionId, int responseStep) {
        FlaggedResponse response;
        try {
            String selection = "question_id = " + questionId +
                    " AND respondent_id = " + respondentId +
                    " AND survey_id = " + surveyId +
                    " AND table_response_step = " + responseStep;
            Cursor cursor = ourDatabase.query("flagged_responses", null, selection, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                response = new FlaggedResponse();
                response.setId(cursor.getInt(cursor.getColumnIndex("id")));
                response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                response.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                response.setOldResponseValue(cursor.getString(cursor.getColumnIndex("old_value")));
                response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                response.setResponseId(cursor.getInt(cursor.getColumnIndex("response_id")));
                response.setRemarks(cursor.getString(cursor.getColumnIndex("flag_remarks")));
                response.setResponseStep(cursor.getInt(cursor.getColumnIndex("table_response_step")));
                response.setResponseEdited(cursor.getInt(cursor.getColumnIndex("attended_to")));
                cursor.close();
                return response;
            } else {
                cursor.close();
                return null;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.d("Survey Error Text", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like the three-key lookup, but only returns a row still waiting to be sent (sent_status 0).
     * Returns null when there is none or when reading fails.
     */
    public FlaggedResponse getFlaggedResponseForSync(int respondentId, int surveyId, int questionId) {
        FlaggedResponse response;
        String selection = "question_id = " + questionId +
                " AND respondent_id = " + respondentId +
                " AND survey_id = " + surveyId +
                " AND sent_status = 0";
        try {
            Cursor cursor = ourDatabase.query("flagged_responses", null, selection, null, null, null, null);
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    response = new FlaggedResponse();
                    response.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    response.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                    response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    response.setResponseId(cursor.getInt(cursor.getColumnIndex("response_id")));
                    response.setRemarks(cursor.getString(cursor.getColumnIndex("flag_remarks")));
                    response.setResponseStep(cursor.getInt(cursor.getColumnIndex("table_response_step")));
                    response.setResponseEdited(cursor.getInt(cursor.getColumnIndex("attended_to")));
                    response.setOldResponseValue(cursor.getString(cursor.getColumnIndex("old_value")));

                } else {
                    return null;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return null;
        }
        return response;
    }

    /**
     * Returns every matching row, ordered by table_response_step ascending so a table question's
     * rows come back in step order. Returns an empty list when none match or on error.
     */
    public ArrayList<FlaggedResponse> getFlaggedResponses(int respondentId, int surveyId, int questionId) {
        ArrayList<FlaggedResponse> responses = new ArrayList<>();
        String selection = "question_id = " + questionId +
                " AND respondent_id = " + respondentId +
                " AND survey_id = " + surveyId;
        try {
            Cursor cursor = ourDatabase.query("flagged_responses", null, selection, null, null, null, "table_response_step ASC");
            try {
                while (cursor.moveToNext()) {
                    FlaggedResponse response = new FlaggedResponse();
                    response.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    response.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                    response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    response.setRemarks(cursor.getString(cursor.getColumnIndex("flag_remarks")));
                    response.setResponseId(cursor.getInt(cursor.getColumnIndex("response_id")));
                    response.setResponseStep(cursor.getInt(cursor.getColumnIndex("table_response_step")));
                    response.setResponseEdited(cursor.getInt(cursor.getColumnIndex("attended_to")));
                    response.setOldResponseValue(cursor.getString(cursor.getColumnIndex("old_value")));
                    responses.add(response);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return responses;
    }

    /**
     * Returns every flagged response of one respondent across all questions and surveys. Rows are
     * sorted only by step, so rows of different questions interleave. For example, questions 4 and
     * 9 each with steps 1 and 2 come back as two step-1 rows, then two step-2 rows.
     */
    public ArrayList<FlaggedResponse> getFlaggedRespondentResponses(int respondentId) {
        ArrayList<FlaggedResponse> responses = new ArrayList<>();
        String selection = "respondent_id = " + respondentId;
        try {
            Cursor cursor = ourDatabase.query("flagged_responses", null, selection, null, null, null, "table_response_step ASC");
            try {
                while (cursor.moveToNext()) {
                    FlaggedResponse response = new FlaggedResponse();
                    response.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    response.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                    response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    response.setRemarks(cursor.getString(cursor.getColumnIndex("flag_remarks")));
                    response.setResponseId(cursor.getInt(cursor.getColumnIndex("response_id")));
                    response.setResponseStep(cursor.getInt(cursor.getColumnIndex("table_response_step")));
                    response.setResponseEdited(cursor.getInt(cursor.getColumnIndex("attended_to")));
                    response.setOldResponseValue(cursor.getString(cursor.getColumnIndex("old_value")));
                    responses.add(response);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return responses;
    }

    /**
     * Returns one question's flagged responses for every respondent and survey, in step order.
     */
    public ArrayList<FlaggedResponse> getFlaggedResponses(int questionId) {
        ArrayList<FlaggedResponse> responses = new ArrayList<>();
        String selection = "question_id = " + questionId;
        try {
            Cursor cursor = ourDatabase.query("flagged_responses", null, selection, null, null, null, "table_response_step ASC");
            try {
                while (cursor.moveToNext()) {
                    FlaggedResponse response = new FlaggedResponse();
                    response.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    response.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                    response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    response.setRemarks(cursor.getString(cursor.getColumnIndex("flag_remarks")));
                    response.setResponseId(cursor.getInt(cursor.getColumnIndex("response_id")));
                    response.setResponseStep(cursor.getInt(cursor.getColumnIndex("table_response_step")));
                    response.setResponseEdited(cursor.getInt(cursor.getColumnIndex("attended_to")));
                    response.setOldResponseValue(cursor.getString(cursor.getColumnIndex("old_value")));
                    responses.add(response);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return responses;
    }

    /**
     * Returns the whole flagged_responses table in step order. It is the only reader here that
     * fills is_table_question.
     */
    public ArrayList<FlaggedResponse> getFlaggedResponses() {
        ArrayList<FlaggedResponse> responses = new ArrayList<>();
        try {
            Cursor cursor = ourDatabase.query("flagged_responses", null, null, null, null, null, "table_response_step ASC");
            try {
                while (cursor.moveToNext()) {
                    FlaggedResponse response = new FlaggedResponse();
                    response.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    response.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                    response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    response.setRemarks(cursor.getString(cursor.getColumnIndex("flag_remarks")));
                    response.setResponseId(cursor.getInt(cursor.getColumnIndex("response_id")));
                    response.setResponseStep(cursor.getInt(cursor.getColumnIndex("table_response_step")));
                    response.setResponseEdited(cursor.getInt(cursor.getColumnIndex("attended_to")));
                    response.setOldResponseValue(cursor.getString(cursor.getColumnIndex("old_value")));
                    // is_table_question holds the value copied from the question when the row was
                    // saved, so it does not follow later changes to the question.
                    response.setTableQuestion(cursor.getInt(cursor.getColumnIndex("is_table_question")));
                    responses.add(response);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return responses;
    }

}
