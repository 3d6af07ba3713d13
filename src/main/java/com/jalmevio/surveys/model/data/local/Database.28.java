package com.jalmevio.surveys.model.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

// Queries that read reference respondents and reference question responses from the local SQLite store.
public class Database {
    /**
     * Every query below goes through this handle. If it is null, each method throws inside its
     * try, and the catch turns that into an empty list, null or false.
     */
    private SQLiteDatabase ourDatabase;

    /**
     * Returns the child respondents of one parent within one survey. With context 2 the parent is
     * matched on remote_parent_respondent_id, and with any other context on parent_respondent_id.
     * For surveyId 5, context 2 and parent 9 the filter is "survey_id = 5 AND
     * remote_parent_respondent_id = 9". No match or a failed query gives an empty list, never
     * null.
     */
    public ArrayList<ReferenceRespondent> getChildReferenceResponses(int parentRespondentId,
                                                                     int referenceContext,
                                                                     int surveyId) {
        ArrayList<ReferenceRespondent> childRespondentList = new ArrayList<>();
        try {

            // The clause ends in " AND ", so one of the two branches below must always append a
            // condition. Both do, and any new context branch must keep that rule.
            String whereStmt = "survey_id = " + surveyId + " AND ";
            // context 2 links the child through the remote parent id
            if (referenceContext == 2) {
                whereStmt += "remote_parent_respondent_id = " + parentRespondentId;
            } else {
                whereStmt += "parent_respondent_id = " + parentRespondentId;
            }
            // Logs the full built clause so the chosen parent column can be checked.
            Log.d("Survey Reference", " With Context Where stmt : " + whereStmt);
            // Null columns selects every column, so each name passed to getColumnIndex below has
            // to exist in reference_responses.
            Cursor cursor = ourDatabase.query("reference_responses", null, whereStmt, null, null, null, null);
            while (cursor.moveToNext()) {
                ReferenceRespondent childRespondent = new ReferenceRespondent();
                childRespondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                childRespondent.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                childRespondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                childRespondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                childRespondent.setRemoteParentRespondentId(cursor.getInt(cursor.getColumnIndex("remote_parent_respondent_id")));
                childRespondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                childRespondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                childRespondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                childRespondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                childRespondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                childRespondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                childRespondent.setQuestionFourResponse(cursor.getString(cursor.getColumnIndex("value_four")));
                childRespondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                childRespondent.setRespondentIdLabel(cursor.getString(cursor.getColumnIndex("respondent_id_label")));
                childRespondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                childRespondent.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_at")));
                // The score column is read as an int into the weighted value.
                childRespondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                Log.d("Survey Reference", "Found Local Respondent " + childRespondent.getRespondentId());
                childRespondentList.add(childRespondent);
            }

            Log.d("Survey Reference", "Respondent Not Found For " + parentRespondentId);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        // If reading fails partway, the rows added before the failure stay in the returned list.
        return childRespondentList;
    }

    /**
     * Looks up one reference question response by its local id. Returns null when no row matches
     * or the query fails. If several rows match, only the first is read.
     */
    public ReferenceQuestionResponse getReferenceQuestionResponse(int id) {
        try {
            String whereStmt = "id = " + id;
            Cursor cursor = ourDatabase.query("reference_question_responses",
                    null, whereStmt, null, null, null, null);
            // The count check keeps an empty result from reading fields off a cursor with no
            // current row.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                ReferenceQuestionResponse respondent = new ReferenceQuestionResponse();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setResponseContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                respondent.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                respondent.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex("question_type_id")));
                respondent.setResponseText(cursor.getString(cursor.getColumnIndex("response_value")));
                respondent.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
                Log.d("Survey Reference", "Found Local Respondent " + respondent.getRespondentId());
                return respondent;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return null;
    }

    /**
     * Returns every response whose response_id_string equals id. The value goes in as a bound
     * argument, not pasted into the clause. A null id is passed to String.valueOf(Object), so it
     * binds the text "null".
     */
    public ArrayList<ReferenceQuestionResponse> getReferenceQuestionResponse(String id) {

        ArrayList<ReferenceQuestionResponse> respondentArrayList = new ArrayList<>();
        try {
            String whereStmt = "response_id_string = ?";
            Cursor cursor = ourDatabase.query("reference_question_responses",
                    null, whereStmt, new String[]{String.valueOf(id)}, null, null, null);
            // The inner finally closes the cursor even when a field read throws. The outer catch
            // then records the error, and rows read before the failure are kept.
            try {
                if (cursor.getCount() > 0) {
                    // A fresh cursor sits before the first row, so moveToNext alone visits every
                    // row from the first onward.
                    while (cursor.moveToNext()) {
                        ReferenceQuestionResponse respondent = new ReferenceQuestionResponse();
                        respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        respondent.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                        respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                        respondent.setResponseContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                        respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                        respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                        respondent.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                        respondent.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex("question_type_id")));
                        respondent.setResponseText(cursor.getString(cursor.getColumnIndex("response_value")));
                        respondent.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
                        respondentArrayList.add(respondent);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }

        return respondentArrayList;
    }


    /**
     * Returns all responses of one respondent in one survey. No match or a failure gives an empty
     * list.
     */
    public ArrayList<ReferenceQuestionResponse> getReferenceQuestionResponseWithSurveyId(int respondentId, int surveyId) {

        ArrayList<ReferenceQuestionResponse> respondentArrayList = new ArrayList<>();
        try {
            String whereStmt = "survey_id = " + surveyId + " AND " +
                    "respondent_id = " + respondentId;
            Cursor cursor = ourDatabase.query("reference_question_responses",
                    null, whereStmt, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ReferenceQuestionResponse respondent = new ReferenceQuestionResponse();
                    respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    respondent.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    respondent.setResponseContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                    respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    respondent.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    respondent.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex("question_type_id")));
                    respondent.setResponseText(cursor.getString(cursor.getColumnIndex("response_value")));
                    respondent.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
                    Log.d("Survey Reference", "Found Local Respondent " + respondent.getRespondentId());
                    respondentArrayList.add(respondent);
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return respondentArrayList;
    }

    /**
     * True when at least one question names questionId as its reference_question_id. A failed
     * query also returns false, so callers cannot tell a failure from "not referenced".
     */
    public boolean isReferencedQuestion(int questionId) {
        try {
            String whereStmt = "reference_question_id = " + questionId;
            Cursor cursor = ourDatabase.query("questions",
                    null, whereStmt, null, null, null, null);
            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", " isReferencedQuestion Error", e);
        }
        return false;
    }


    /**
     * Returns one response for a question and respondent. No orderBy is given, so "second row"
     * means the second in whatever order the store returns. With three matches the second is
     * returned and the third ignored. Returns null on no match or failure.
     */
    public ReferenceQuestionResponse getReferenceQuestionResponse(int questionId, int respondentId) {
        try {
            String whereStmt = "question_id = " + questionId + " AND " +
                    "respondent_id = " + respondentId;
            Cursor cursor = ourDatabase.query("reference_question_responses",
                    null, whereStmt, null, null, null, null);
            try {
                if (cursor.getCount() > 0) {
                    // with more than one match the second row is used
                    if (cursor.getCount() > 1) {
                        cursor.moveToFirst();
                        cursor.moveToNext();
                    } else {
                        cursor.moveToFirst();
                    }
                    ReferenceQuestionResponse respondent = new ReferenceQuestionResponse();
                    respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    respondent.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    respondent.setResponseContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                    respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    respondent.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    respondent.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex("question_type_id")));
                    respondent.setResponseText(cursor.getString(cursor.getColumnIndex("response_value")));
                    respondent.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
                    return respondent;
                }
            } finally {
                // Runs before the return value leaves the method, so the returned object is
                // already filled and does not depend on the open cursor.
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return null;
    }

    /**
     * Plural form of the lookup above: returns every match for the question and respondent instead
     * of picking one row. Failures are saved to the error log only, with no Log.e.
     */
    public ArrayList<ReferenceQuestionResponse> getReferenceQuestionResponses(int questionId, int respondentId) {

        ArrayList<ReferenceQuestionResponse> respondentArrayList = new ArrayList<>();
        try {
            String whereStmt = "question_id = " + questionId + " AND " +
                    "respondent_id = " + respondentId;
            Cursor cursor = ourDatabase.query("reference_question_responses",
                    null, whereStmt, null, null, null, null);
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ReferenceQuestionResponse respondent = new ReferenceQuestionResponse();
                        respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        respondent.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                        respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                        respondent.setResponseContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                        respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                        respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                        respondent.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                        respondent.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex("question_type_id")));
                        respondent.setResponseText(cursor.getString(cursor.getColumnIndex("response_value")));
                        respondent.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
                        respondentArrayList.add(respondent);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }

        return respondentArrayList;
    }

    /**
     * Returns the first audio response for a respondent in a survey, or null when there is none or
     * the query fails. Any further audio rows are ignored.
     */
    public ReferenceQuestionResponse getAudioReferenceQuestionResponse(int respondentId, int surveyId) {
        try {
            // question type 18 holds the audio recording
            String whereStmt = "survey_id = " + surveyId + " AND " +
                    "respondent_id = " + respondentId + " AND " +
                    "question_type_id = 18";
            Cursor cursor = ourDatabase.query("reference_question_responses",
                    null, whereStmt, null, null, null, null);
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    ReferenceQuestionResponse respondent = new ReferenceQuestionResponse();
                    respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    respondent.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    respondent.setResponseContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                    respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    respondent.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    respondent.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex("question_type_id")));
                    respondent.setResponseText(cursor.getString(cursor.getColumnIndex("response_value")));
                    respondent.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
                    return respondent;
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return null;
    }


    /**
     * Same filter as getReferenceQuestionResponseWithSurveyId: all responses for the survey and
     * respondent, as a list that is empty on no match.
     */
    public ArrayList<ReferenceQuestionResponse> getReferenceQuestionResponse2(int surveyId, int respondentId) {

        ArrayList<ReferenceQuestionResponse> respondentArrayList = new ArrayList<>();
        try {
            String whereStmt = "survey_id = " + surveyId + " AND " +
                    "respondent_id = " + respondentId;
            Cursor cursor = ourDatabase.query("reference_question_responses",
                    null, whereStmt, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ReferenceQuestionResponse respondent = new ReferenceQuestionResponse();
                    respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    respondent.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    respondent.setResponseContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                    respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    respondent.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    respondent.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex("question_type_id")));
                    respondent.setResponseText(cursor.getString(cursor.getColumnIndex("response_value")));
                    respondent.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
                    Log.d("Survey Reference", "Found Local Respondent " + respondent.getRespondentId());
                    respondentArrayList.add(respondent);
                }
            }
            // This close runs only when every row was read without an exception.
            cursor.close();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return respondentArrayList;
    }


    /**
     * Single lookup narrowed by reference context as well. Unlike the other single-row lookups
     * here, it also fills the response id string. If several rows match, the first is returned; no
     * match or failure gives null.
     */
    public ReferenceQuestionResponse getReferenceQuestionResponse(int questionId, int respondentId, int referenceContext) {
        try {
            String whereStmt = "question_id = " + questionId + " AND " +
                    "respondent_id = " + respondentId + " AND " +
                    "reference_context = " + referenceContext;
            Cursor cursor = ourDatabase.query("reference_question_responses",
                    null, whereStmt, null, null, null, null);
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    ReferenceQuestionResponse respondent = new ReferenceQuestionResponse();
                    respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    respondent.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    respondent.setResponseContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                    respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    respondent.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    respondent.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex("question_type_id")));
                    respondent.setResponseText(cursor.getString(cursor.getColumnIndex("response_value")));
                    respondent.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
                    respondent.setRespondentIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));
                    Log.d("Survey Reference", "Found Local Respondent " + respondent.getRespondentId());
                    return respondent;
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return null;
    }

    /**
     * Collects a survey's responses whose status is 1 and sent_status is 0. For survey 7 the
     * filter is "survey_id = 7 AND status = 1 AND sent_status =  0". These rows also carry the
     * response id string.
     */
    public ArrayList<ReferenceQuestionResponse> getSurveyReferenceQuestionResponse(int surveyId) {
        ArrayList<ReferenceQuestionResponse> response = new ArrayList<>();
        try {
            String whereStmt = "survey_id = " + surveyId + " AND " +
                    "status = 1 AND " + "sent_status =  0";
            Cursor cursor = ourDatabase.query("reference_question_responses",
                    null, whereStmt, null, null, null, null);
            try {
                // No count check is needed: on an empty cursor moveToNext returns false at once
                // and the list stays empty.
                while (cursor.moveToNext()) {
                    ReferenceQuestionResponse respondent = new ReferenceQuestionResponse();
                    respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    respondent.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    respondent.setResponseContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                    respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    respondent.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    respondent.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex("question_type_id")));
                    respondent.setResponseText(cursor.getString(cursor.getColumnIndex("response_value")));
                    respondent.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
                    respondent.setRespondentIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));
                    Log.d("Survey Reference", "Found Question Response " + respondent.getRespondentId());
                    response.add(respondent);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }
        return response;
    }

    /**
     * Lists the load_survey_id of every question in the survey that has link_referenced_response
     * set to 1. Zero ids are filtered out in the query. Duplicates are kept, so two questions
     * loading survey 12 yield 12 twice. Failures give an empty or partial list, with the stack
     * trace printed rather than logged.
     */
    public ArrayList<Integer> getReferencedQuestionsSurveys(int surveyId) {
        ArrayList<Integer> surveyIdList = new ArrayList<>();
        try {
            String whereStmt = "load_survey_id != 0 AND " +
                    "survey_id = " + surveyId + " AND " +
                    "link_referenced_response = 1";
            Cursor cursor = ourDatabase.query("questions", null, whereStmt, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    surveyIdList.add(cursor.getInt(cursor.getColumnIndex("load_survey_id")));
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        return surveyIdList;
    }


}
