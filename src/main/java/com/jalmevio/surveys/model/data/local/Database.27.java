package com.jalmevio.surveys.model.data.local;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

/**
 * Each method copies a different subset of reference_responses columns into ReferenceRespondent.
 * Fields a method does not read keep whatever default ReferenceRespondent gives them.
 * getColumnIndex returns -1 for a missing column, and reading index -1 throws, which lands in the
 * catch and yields that method's fallback.
 */
public class Database extends Object {

    /**
     * This must be assigned and open before any query. If it is null, the NullPointerException is
     * raised inside each method's try, gets logged, and the method returns its empty-list or null
     * fallback.
     */
    private SQLiteDatabase ourDatabase;

    /**
     * Returns every row whose response_id_string matches one of the comma-separated ids. The list
     * is empty, never null, when nothing matches or the query fails.
     */
    public ArrayList<ReferenceRespondent> getReferenceRespondents(String responseIdStringArray) {
        ArrayList<ReferenceRespondent> respondentArrayList = new ArrayList<ReferenceRespondent>();
        String responseIdOrAdded = "";
        // A null argument throws here, outside the try, so the caller sees the exception instead
        // of an empty list. An empty string splits to one empty element and still produces one
        // clause, matching rows whose response_id_string is ''.
        String[] responseListArray = responseIdStringArray.split(",");
        for (String responseId : responseListArray) {
            // Each id is trimmed and then quoted by sqlEscapeString, so "12, 15" gives
            // response_id_string = '12' OR response_id_string = '15' OR with a trailing separator.
            // The 4 characters cut off later are the length of " OR ".
            responseIdOrAdded += "response_id_string = " + DatabaseUtils.sqlEscapeString(responseId.trim()) + " OR ";
        }
        // the clause list minus its trailing " OR " is appended to itself
        responseIdOrAdded += responseIdOrAdded.substring(0, responseIdOrAdded.length() - 4);
        try {
            Cursor cursor = ourDatabase.query("reference_responses", null, responseIdOrAdded, null, null, null, null);
            try {
                // moveToNext starts before the first row, so the loop visits every row. The count
                // check only skips the loop when there are no rows.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ReferenceRespondent referenceRemoteRespondent = new ReferenceRespondent();
                        referenceRemoteRespondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        referenceRemoteRespondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                        referenceRemoteRespondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                        referenceRemoteRespondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                        String title = cursor.getString(cursor.getColumnIndex("title_question_value"));
                        // The title falls back to value_one when title_question_value is null or
                        // empty.
                        if (title != null && !title.isEmpty()) {
                            referenceRemoteRespondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                        } else {
                            referenceRemoteRespondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("value_one")));
                        }
                        referenceRemoteRespondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                        referenceRemoteRespondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                        referenceRemoteRespondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                        referenceRemoteRespondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                        referenceRemoteRespondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                        // local_respondent_id and response_id_string are copied only by this list
                        // reader and the two context readers.
                        referenceRemoteRespondent.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                        referenceRemoteRespondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                        referenceRemoteRespondent.setResponseIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));
                        Log.d("Survey Reference", "Found Local Respondent " + referenceRemoteRespondent.getRespondentId());
                        respondentArrayList.add(referenceRemoteRespondent);

                    }
                }
            } finally {
                // Closing in finally releases the cursor even when a column lookup throws partway
                // through the loop.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return respondentArrayList;
    }

    /**
     * Only the first row is used when several rows share the remote_respondent_id. Returns null
     * when there is no match or on failure.
     */
    public ReferenceRespondent getReferenceRemoteRespondent(int respondentId) {
        try {
            // This cursor is not closed on any path.
            Cursor cursor = ourDatabase.query("reference_responses", null, "remote_respondent_id = " + respondentId, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                ReferenceRespondent referenceRespondent = new ReferenceRespondent();
                referenceRespondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                referenceRespondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                referenceRespondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                referenceRespondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                referenceRespondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                referenceRespondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                referenceRespondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                referenceRespondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                referenceRespondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                referenceRespondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                referenceRespondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                Log.d("Survey Reference", "Found Local Respondent " + referenceRespondent.getRespondentId());
                return referenceRespondent;
            } else
                Log.d("Survey Reference", "Local Respondent Not Found For " + respondentId);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return null;
    }

    /**
     * Unlike getReferenceRespondents, this returns null rather than an empty list when no row has
     * this respondent_id or the query fails, so callers must check for null.
     */
    public ArrayList<ReferenceRespondent> getReferenceRemoteRespondentArrary(int respondentId) {
        ArrayList<ReferenceRespondent> respondentArrayList = new ArrayList<ReferenceRespondent>();
        try {
            // The match is on respondent_id, not remote_respondent_id as in
            // getReferenceRemoteRespondent.
            Cursor cursor = ourDatabase.query("reference_responses", null, "respondent_id = " + respondentId, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ReferenceRespondent referenceRemoteRespondent = new ReferenceRespondent();
                    referenceRemoteRespondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    referenceRemoteRespondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    referenceRemoteRespondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                    referenceRemoteRespondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    referenceRemoteRespondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                    referenceRemoteRespondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                    referenceRemoteRespondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                    referenceRemoteRespondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                    referenceRemoteRespondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                    referenceRemoteRespondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                    // survey_id is copied here but not in getReferenceRespondents or
                    // getReferenceRemoteRespondent.
                    referenceRemoteRespondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    referenceRemoteRespondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                    Log.d("Survey Reference", "Found Local Respondent " + referenceRemoteRespondent.getRespondentId());
                    respondentArrayList.add(referenceRemoteRespondent);

                }
                // The list is returned only when at least one row was read. The else branch falls
                // through to the null return.
                return respondentArrayList;
            } else
                Log.d("Survey Reference", "Local Respondent Not Found For " + respondentId);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return null;
    }

    /**
     * Only rows with reference_context = 2 are returned. This method also reads
     * response_id_string, title_question_id and verified_status, which the other list readers
     * skip. An empty list, never null, is returned on no match or failure.
     */
    public ArrayList<ReferenceRespondent> getReferenceRemoteRespondentWithSurveyId(int surveyId) {
        ArrayList<ReferenceRespondent> respondentArrayList = new ArrayList<ReferenceRespondent>();
        // Keep this filter identical to the one in getDownloadedResponsesCount so the count
        // matches the size of this list.
        String selection = "survey_id = " + surveyId + " AND reference_context = 2";
        try {
            Cursor cursor = ourDatabase.query("reference_responses", null, selection, null, null, null, null);
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ReferenceRespondent referenceRespondent = new ReferenceRespondent();
                        referenceRespondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        referenceRespondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                        referenceRespondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                        referenceRespondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                        referenceRespondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                        referenceRespondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                        referenceRespondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                        referenceRespondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                        referenceRespondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                        referenceRespondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                        referenceRespondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                        referenceRespondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                        referenceRespondent.setResponseIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));
                        referenceRespondent.setTitleQuestionId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                        // verified_status is read only here.
                        referenceRespondent.setVerifiedStatus(cursor.getInt(cursor.getColumnIndex("verified_status")));
                        respondentArrayList.add(referenceRespondent);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // This catch logs only through saveErrorLogs, with no Log.e line, unlike
            // getReferenceRespondents.
            StaticVariables.saveErrorLogs(e);
        }
        return respondentArrayList;
    }

    /**
     * Counts the same rows that getReferenceRemoteRespondentWithSurveyId(int) returns. Returns 0
     * both when there are none and when the query fails.
     */
    public int getDownloadedResponsesCount(int surveyId) {
        int responses = 0;
        String selection = "survey_id = " + surveyId + " AND reference_context = 2";
        try {
            Cursor cursor = ourDatabase.query("reference_responses", null, selection, null, null, null, null);
            try {
                // getCount runs the query to completion, so the count reflects every matching row
                // without reading any columns.
                responses = cursor.getCount();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
        return responses;
    }

    /**
     * Reads every row in reference_responses with no survey or context filter. Returns null, not
     * an empty list, when the table is empty or the query fails.
     */
    public ArrayList<ReferenceRespondent> getReferenceRemoteRespondentWithSurveyId() {
        ArrayList<ReferenceRespondent> respondentArrayList = new ArrayList<ReferenceRespondent>();
        try {
            Cursor cursor = ourDatabase.query("reference_responses", null, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ReferenceRespondent referenceRemoteRespondent = new ReferenceRespondent();
                    referenceRemoteRespondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    referenceRemoteRespondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    referenceRemoteRespondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                    referenceRemoteRespondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    referenceRemoteRespondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                    referenceRemoteRespondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                    referenceRemoteRespondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                    referenceRemoteRespondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                    referenceRemoteRespondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                    referenceRemoteRespondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                    referenceRemoteRespondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    referenceRemoteRespondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                    Log.d("Survey Reference", "Found Local Respondent " + referenceRemoteRespondent.getRespondentId());
                    respondentArrayList.add(referenceRemoteRespondent);

                }
                // Same contract as getReferenceRemoteRespondentArrary: a filled list or null,
                // never an empty list.
                return respondentArrayList;
            } else
                Log.d("Survey Reference", "Local Respondent Not Found For ");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return null;
    }

    /**
     * Returns the context-2 row with the highest id for this survey, or null.
     */
    public ReferenceRespondent getLastReferenceRespondent(int surveyId) {
        try {
            // With "id DESC", moveToFirst lands on the largest id. For ids 4, 9 and 7, row 9 is
            // returned.
            Cursor cursor = ourDatabase.query("reference_responses", null, "reference_context = 2 AND survey_id = " + surveyId, null, null, null, "id DESC");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                ReferenceRespondent referenceRespondent = new ReferenceRespondent();
                referenceRespondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                referenceRespondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                referenceRespondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                referenceRespondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                referenceRespondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                referenceRespondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                referenceRespondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                referenceRespondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                // value_four is read here and in the getReferenceRespondentWithContext methods,
                // but not by the list readers.
                referenceRespondent.setQuestionFourResponse(cursor.getString(cursor.getColumnIndex("value_four")));
                referenceRespondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                referenceRespondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                return referenceRespondent;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return null;
    }

    /**
     * Returns the first matching row with the parent ids, label, created_at and
     * device_correlator_id filled in. Returns null when nothing matches or on failure.
     */
    public ReferenceRespondent getReferenceRespondentWithContext(int id, int responseContext) {
        // Context 1 matches on local_respondent_id, and every other context value matches on
        // remote_respondent_id. Both values are ints, so concatenating them cannot inject quotes
        // into the clause.
        String selection = "reference_context = " + responseContext + " AND ";
        if (responseContext == 1)
            selection += "local_respondent_id = " + id;
        else
            selection += "remote_respondent_id = " + id;
        try {
            // The cursor is closed in finally even on the early return from inside the if.
            Cursor cursor = ourDatabase.query("reference_responses", null, selection, null, null, null, null);
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    ReferenceRespondent referenceRespondent = new ReferenceRespondent();
                    referenceRespondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    referenceRespondent.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                    referenceRespondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    // Both parent ids are read only by the getReferenceRespondentWithContext
                    // methods.
                    referenceRespondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                    referenceRespondent.setRemoteParentRespondentId(cursor.getInt(cursor.getColumnIndex("remote_parent_respondent_id")));
                    referenceRespondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                    referenceRespondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    referenceRespondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                    referenceRespondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                    referenceRespondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                    referenceRespondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                    referenceRespondent.setQuestionFourResponse(cursor.getString(cursor.getColumnIndex("value_four")));
                    referenceRespondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                    referenceRespondent.setRespondentIdLabel(cursor.getString(cursor.getColumnIndex("respondent_id_label")));
                    referenceRespondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                    referenceRespondent.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_at")));
                    // device_correlator_id is stored through setCorrelatorId, and created_at
                    // through setCreatedDate.
                    referenceRespondent.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
                    referenceRespondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                    return referenceRespondent;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
        return null;
    }

    /**
     * Same fields as the two-argument overload plus survey_id, taken from one row of the whole
     * table. Returns null if the table is empty.
     */
    public ReferenceRespondent getReferenceRespondentWithContext() {
        try {
            Cursor cursor = ourDatabase.query("reference_responses", null, null, null, null, null, null);
            try {
                if (cursor.getCount() > 0) {
                    // No order is requested, so this is whichever row SQLite returns last, not
                    // necessarily the highest id. Use getLastReferenceRespondent if ordering by id
                    // matters.
                    cursor.moveToLast();
                    ReferenceRespondent referenceRespondent = new ReferenceRespondent();
                    referenceRespondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    referenceRespondent.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                    referenceRespondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    referenceRespondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                    referenceRespondent.setRemoteParentRespondentId(cursor.getInt(cursor.getColumnIndex("remote_parent_respondent_id")));
                    referenceRespondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                    referenceRespondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    referenceRespondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                    referenceRespondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                    referenceRespondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                    referenceRespondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                    referenceRespondent.setQuestionFourResponse(cursor.getString(cursor.getColumnIndex("value_four")));
                    referenceRespondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                    referenceRespondent.setRespondentIdLabel(cursor.getString(cursor.getColumnIndex("respondent_id_label")));
                    referenceRespondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                    referenceRespondent.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_at")));
                    referenceRespondent.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
                    referenceRespondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                    referenceRespondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    Log.d("Survey Reference", "Found Local Respondent " + referenceRespondent.getRespondentId());
                    return referenceRespondent;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return null;
    }

}
