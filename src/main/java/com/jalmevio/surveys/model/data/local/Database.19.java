package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.utility.StaticVariables;

import org.json.JSONArray;

/**
 * Wraps one open SQLiteDatabase. Every selection is built by concatenating int arguments into SQL
 * text, so only numeric values are placed in it. Most readers return null, false or an empty
 * result on a missing row or an error, and log through saveErrorLogs.
 */
public class Database {
    private SQLiteDatabase ourDatabase;

    /**
     * Returns the status 1 respondent with the highest local id for the survey. Returns null when
     * none exists or when reading fails.
     */
    public Respondent getLastCompletedSurveyRespondent(int surveyId) {
        try {
            String queryClause = "survey_id = " + surveyId + " AND status = 1";
            Cursor cursor = ourDatabase.query("respondents", null, queryClause,
                    null, null, null, "id DESC");
            // Only the first row of the descending order is read, which is the newest by id.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Respondent respondent = new Respondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                respondent.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
                respondent.setRespondentIdContext(cursor.getInt(cursor.getColumnIndex("respondent_id_context")));
                respondent.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
                respondent.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                respondent.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
                respondent.setStartLocation(cursor.getString(cursor.getColumnIndex("start_location")));
                respondent.setEndLocation(cursor.getString(cursor.getColumnIndex("end_location")));
                respondent.setStartTimeStamp(cursor.getString(cursor.getColumnIndex("start_timestamp")));
                respondent.setEndTimeStamp(cursor.getString(cursor.getColumnIndex("end_timestamp")));
                respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));


                return respondent;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Respondent Error", "Error", e);
        }
        return null;
    }

    public Respondent getLastChildSurveyRespondent(int surveyId, int mainRespondentId, int mainSurveyIdContext) {
        try {
            // A child is matched by both the parent id and its context. The id alone can match
            // respondents from a different context.
            String queryClause = "survey_id = " + surveyId + " AND status = 1 AND parent_respondent_id = " + mainRespondentId +
                    " AND parent_respondent_id_context = " + mainSurveyIdContext;
            Cursor cursor = ourDatabase.query("respondents", null, queryClause,
                    null, null, null, "id DESC");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Respondent respondent = new Respondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                respondent.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
                respondent.setRespondentIdContext(cursor.getInt(cursor.getColumnIndex("respondent_id_context")));
                respondent.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
                respondent.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                respondent.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
                respondent.setStartLocation(cursor.getString(cursor.getColumnIndex("start_location")));
                respondent.setEndLocation(cursor.getString(cursor.getColumnIndex("end_location")));
                respondent.setStartTimeStamp(cursor.getString(cursor.getColumnIndex("start_timestamp")));
                respondent.setEndTimeStamp(cursor.getString(cursor.getColumnIndex("end_timestamp")));
                respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                // Only this reader fills the weighted value from the score column. The other
                // respondent readers leave it unset.
                respondent.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));

                return respondent;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Respondent Error", "Error", e);
        }
        return null;
    }


    // Reads the pending respondents but collects no ids; the result is always empty.
    public String getSurveyRespondentParentIds(int surveyId) {
        String parentIds = "";

        try {
            String queryClause = "survey_id = " + surveyId + " AND status = 1 AND sent_status = 0";
            Cursor cursor = ourDatabase.query("respondents", null, queryClause,
                    null, null, null, "id ASC");
            while (cursor.moveToNext()) {
                Respondent respondent = new Respondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                respondent.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
                respondent.setRespondentIdContext(cursor.getInt(cursor.getColumnIndex("respondent_id_context")));
                respondent.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
                respondent.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                respondent.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
                respondent.setStartLocation(cursor.getString(cursor.getColumnIndex("start_location")));
                respondent.setEndLocation(cursor.getString(cursor.getColumnIndex("end_location")));
                respondent.setStartTimeStamp(cursor.getString(cursor.getColumnIndex("start_timestamp")));
                respondent.setEndTimeStamp(cursor.getString(cursor.getColumnIndex("end_timestamp")));
                respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));

            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Respondent Error", "Error", e);
        }

        return parentIds;
    }

    /**
     * This counts pending rows across every survey: status 1 and sent_status 0. A failed query
     * reports false, which reads the same as nothing pending.
     */
    public boolean hasUnsyncedData() {
        try {
            String queryClause = "status = 1  AND sent_status = 0";
            Cursor cursor = ourDatabase.query("respondents", null, queryClause,
                    null, null, null, null);
            return cursor.getCount() > 0;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Exception", "Error", e);
        }
        return false;
    }

    /**
     * Only the two timestamps are filled, and every other field keeps the Respondent defaults.
     * With no ordering, "first" means whichever pending row SQLite returns first.
     */
    public Respondent getFirstCompletedRespondent() {
        try {
            // The LIMIT clause is appended to the selection text, which query() places after
            // WHERE. It stays valid only while the orderBy and limit arguments remain null,
            // because those are appended after it.
            String queryClause = "status = 1  AND sent_status = 0 LIMIT 1";
            Cursor cursor = ourDatabase.query("respondents", null, queryClause,
                    null, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Respondent respondent = new Respondent();
                respondent.setStartTimeStamp(cursor.getString(cursor.getColumnIndex("start_timestamp")));
                respondent.setEndTimeStamp(cursor.getString(cursor.getColumnIndex("end_timestamp")));

                return respondent;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Exception", "Error", e);
        }
        return null;
    }
    /**
     * Any row in drafts counts, whatever its survey. A failed query reports false.
     */
    public boolean hasDraftData() {
        try {
            Cursor cursor = ourDatabase.query("drafts", null, null,
                    null, null, null, null);
            return cursor.getCount() > 0;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Exception", "Error", e);
        }
        return false;
    }

    /**
     * The response row is inserted before any audit work, so a false return does not mean nothing
     * was written. A failed option lookup, a non-numeric type 1 or 2 answer, or a malformed JSON
     * list is caught after the insert, leaving the row in place.
     */
    public boolean saveResponse(long surveyId, int respondentId, int questionId, int image, String response,
                                int questionTypeId, int table, int tableRow, int compliance, String complianceRemarks,
                                int isPdfFile, int isFileElement, String oldValue, int attendedTo, int sentStatus, String flagRemarks, int
                                        flaggedResponse, int mainQuestion) {
        try {
            boolean saved = false;
            ContentValues values = new ContentValues();
            values.put("respondent_id", respondentId);
            values.put("question_id", questionId);
            values.put("survey_id", surveyId);
            values.put("question_type_id", questionTypeId);
            values.put("image", image);
            values.put("is_file_element", isFileElement);
            values.put("is_pdf_file", isPdfFile);
            values.put("sent_status", sentStatus);
            values.put("table_response", table);
            values.put("table_response_step", tableRow);

            // Only the stored column gets the empty-string substitute. The type branches below
            // still read the raw argument, so a null answer for types 1 to 3 ends in the catch and
            // returns false.
            values.put("response_value", response != null ? response : "");
            // The old stock value always starts blank on a fresh insert.
            values.put("old_stock_value", "");
            values.put("is_compliance", compliance);
            values.put("compliance_remarks", complianceRemarks);
            values.put("flag_remarks", flagRemarks);
            values.put("attended_to", attendedTo);
            values.put("old_value", oldValue);
            values.put("flagged_response", flaggedResponse);
            values.put("main_question_id", mainQuestion);
            ourDatabase.insertOrThrow("responses", null, values);
            // Types 1, 2 and 3 also write to options_audit. Every other type returns true once the
            // insert succeeds.
            if (questionTypeId == 2 || questionTypeId == 1) {
                // For types 1 and 2 the answer is a single option id held as text. If no option
                // matches, nothing is audited and the method still returns true.
                Option option = getOption(Integer.parseInt(response));
                if(option != null) {
                    return saveOptionAudit(respondentId, surveyId, questionId, questionTypeId, response, option.getTitle());
                }
            } else if (questionTypeId == 3) {
                // A type 3 answer is read as a JSON array of option ids only when it contains '['.
                // Otherwise nothing is audited.
                if (response.contains("[")) {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries must be numeric and resolve to a known option. Anything else is
                        // skipped without an audit row. For example, ["4","x"] audits option 4
                        // only.
                        if(StaticVariables.isNumber(jsonArray.getString(i))
                                && getOption(Integer.parseInt(jsonArray.getString(i))) != null) {
                            Option option = getOption(Integer.parseInt(jsonArray.getString(i)));
                            if(option == null && option.getOther() != 1){
                                saved = saveOptionAudit(respondentId, surveyId, questionId, questionTypeId, jsonArray.getString(i), "Other");
                            }else{
                                // The audit text prefers the free text saved against this option's
                                // server id for this question and respondent, and falls back to
                                // the option title.
                                OtherResponse otherResponse = getOtherOptionResponse(questionId, respondentId, option.getServerId());
                                if(otherResponse != null){
                                    saved = saveOptionAudit(respondentId, surveyId, questionId, questionTypeId, jsonArray.getString(i), otherResponse.getResponseValue());
                                }else{
                                    saved = saveOptionAudit(respondentId, surveyId, questionId, questionTypeId, jsonArray.getString(i), option.getTitle());
                                }
                            }
                        }
                    }
                }
                // For type 3 this holds only the result of the last audited entry. It stays false
                // when the answer has no '[' or no entry resolves to an option.
                return saved;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This writes one human-readable row per chosen option, together with the survey uuid, so the
     * text survives later option changes. It returns false on failure after logging.
     */
    boolean saveOptionAudit(long respondentId, long surveyId, int questionId, int questionTypeId, String responseValue, String responseValueText){
         try {
             ContentValues values = new ContentValues();
             values.put("respondent_id", respondentId);
             values.put("question_id", questionId);
             values.put("survey_id", surveyId);
             values.put("survey_uuid", getSurveyIdUuid(surveyId));
             values.put("question_type_id", questionTypeId);
             values.put("response_value", responseValue);
             values.put("response_value_text", responseValueText);
             ourDatabase.insertOrThrow("options_audit", null, values);
             return true;
         }catch (Exception e){
             StaticVariables.saveErrorLogs(e);
             e.printStackTrace();
         }
         return false;
    }


    /**
     * This has three outcomes that callers must tell apart: the stored option text, null when no
     * audit row matches, and the literal "err" when the query fails.
     */
    public  String getOptionString(int respondentId,int surveyId, int questionId, int responseId) {
        String CONDITION = "question_id" + " = " + questionId
                + " AND " + "respondent_id" + " = " + respondentId+
                " AND response_value = " + responseId+
                " AND survey_id = " + surveyId;
        Log.d("DBMS", "getOptionString: "+CONDITION);

        try {
            Cursor cursor = ourDatabase.query("options_audit", null, CONDITION,
                    null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String option =  cursor.
                        getString(cursor.getColumnIndex("response_value_text"));
                cursor.close();
                return option;
            }
            cursor.close();
            Log.d("DBMS", "getOptionString: NA");
            return null;
        } catch(Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.d("Survey Error Text", e.getMessage());
            e.printStackTrace();
        }
        return "err";
    }

    /**
     * This always stores sent_status 0 and stock_parts 1, and main_question_id is left to its
     * default.
     */
    public boolean saveResponse(int surveyId, int respondentId, int questionId, int image, String response, int questionTypeId, int table, int tableRow, boolean image2, int compliance, String remarks) {
        boolean saved;
        try {
            ContentValues values = new ContentValues();
            values.put("respondent_id", respondentId);
            values.put("question_id", questionId);
            values.put("survey_id", surveyId);
            values.put("question_type_id", questionTypeId);
            values.put("image", image);
            values.put("sent_status", 0);
            values.put("table_response", table);
            values.put("table_response_step", tableRow);
            values.put("response_value", response != null ? response : "");
            values.put("old_stock_value", "");
            values.put("stock_parts", 1);
            values.put("is_compliance", compliance);
            values.put("compliance_remarks", remarks);
            long id = ourDatabase.insertOrThrow("responses", null, values);
            saved = true;
            Log.d("Survey Response", "Response Saved With Id " + id);
            Log.d("Survey", "Saved Response Value1: " + response);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Error", "Error", e);
            saved = false;
        }

        return saved;
    }

    /**
     * Like the overload above, this stores sent_status 0, but it records the main question id and
     * does not set stock_parts.
     */
    public boolean saveResponse(int surveyId, int respondentId, int questionId, int image, String response, int questionTypeId, int table, int tableRow, int mainquestion, int compliance, String remarks) {
        boolean saved;
        try {
            ContentValues values = new ContentValues();
            values.put("respondent_id", respondentId);
            values.put("question_id", questionId);
            values.put("survey_id", surveyId);
            values.put("question_type_id", questionTypeId);
            values.put("image", image);
            values.put("sent_status", 0);
            values.put("table_response", table);
            values.put("table_response_step", tableRow);
            values.put("main_question_id", mainquestion);
            values.put("response_value", response != null ? response : "");
            values.put("old_stock_value", "");
            values.put("is_compliance", compliance);
            values.put("compliance_remarks", remarks);
            long id = ourDatabase.insertOrThrow("responses", null, values);
            saved = true;
            Log.d("Survey Response", "Response Saved With Id " + id);
            Log.d("Survey", "Saved Respons3e Value: " + response);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Error", "Error", e);
            saved = false;
        }

        return saved;
    }

    /**
     * Type 1 marks plain "other" text. Type 2 rows in the same table come from
     * saveFlagOtherOptionResponse, so readers must filter on type.
     */
    public boolean saveOtherOptionResponse(int respondentId, int questionId, String response, int optionId) {
        boolean saved;
        try {
            ContentValues values = new ContentValues();
            values.put("respondent_id", respondentId);
            values.put("question_id", questionId);
            values.put("option_id", optionId);
            values.put("type", 1);
            values.put("response_value", response);
            long id = ourDatabase.insertOrThrow("other_options_responses", null, values);
            saved = true;
            Log.d("Survey Response", "Response Saved With Id " + id);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Error", "Error", e);
            saved = false;
        }

        return saved;
    }

    public boolean saveFlagOtherOptionResponse(int respondentId, int questionId, String response, int optionId) {
        boolean saved;
        try {
            ContentValues values = new ContentValues();
            values.put("respondent_id", respondentId);
            values.put("question_id", questionId);
            values.put("option_id", optionId);
            values.put("type", 2);
            values.put("response_value", response);
            long id = ourDatabase.insertOrThrow("other_options_responses", null, values);
            saved = true;
            Log.d("Survey Response", "Response Saved With Id " + id);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Error", "Error", e);
            saved = false;
        }

        return saved;
    }


    /**
     * This table-row overload sets no type and stores the row step instead. Its rows carry
     * whatever type the column defaults to.
     */
    public boolean saveOtherOptionResponse(int respondentId, int questionId, String response, int optionId, int outerPosition) {
        boolean saved;
        try {
            ContentValues values = new ContentValues();
            values.put("respondent_id", respondentId);
            values.put("question_id", questionId);
            values.put("option_id", optionId);
            values.put("table_response_step", outerPosition);
            values.put("response_value", response);
            long id = ourDatabase.insertOrThrow("other_options_responses", null, values);
            saved = true;
            Log.d("Survey Response", "Response Saved With Id " + id);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Error", "Error", e);
            saved = false;
        }

        return saved;
    }

    /**
     * This leaves flagged_response to the column default. getJustNote(int, int) matches only
     * flagged_response = 0, so whether it finds this note depends on that default.
     */
    public boolean saveJustificationNote(int surveyId, int respondentId, int questionId, String response, int table, int mainquestion, int tableRow) {
        boolean saved;
        try {
            ContentValues values = new ContentValues();
            values.put("survey_id", surveyId);
            values.put("respondent_id", respondentId);
            values.put("question_id", questionId);
            values.put("response_value", response);
            values.put("table_response", table);
            values.put("main_question_id", mainquestion);
            values.put("table_response_step", tableRow);
            values.put("sent_status", 0);
            long id = ourDatabase.insertOrThrow("justification_note", null, values);
            saved = true;
            Log.d("Survey Just Note", "Justification Note Saved With Id " + id);
            Log.d("Survey Just Note", "JS survey id " + surveyId);
            Log.d("Survey Just Note", "JS respondent id " + respondentId);
            Log.d("Survey Just Note", "JS question id " + questionId);
            Log.d("Survey Just Note", "JS value " + response);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Error", "Error", e);
            saved = false;
        }

        return saved;
    }

    /**
     * This is the same as saveJustificationNote except that it sets flagged_response to 1. That
     * keeps it apart from the local note, because getServerJustNote matches only flagged rows.
     */
    public boolean saveServerJustificationNote(int surveyId, int respondentId, int questionId, String response, int table, int mainquestion, int tableRow) {
        boolean saved;
        try {
            ContentValues values = new ContentValues();
            values.put("survey_id", surveyId);
            values.put("respondent_id", respondentId);
            values.put("question_id", questionId);
            values.put("response_value", response);
            values.put("table_response", table);
            values.put("main_question_id", mainquestion);
            values.put("table_response_step", tableRow);
            values.put("flagged_response", 1);
            values.put("sent_status", 0);
            long id = ourDatabase.insertOrThrow("justification_note", null, values);
            saved = true;
            Log.d("Survey Just Note", "Justification Note Saved With Id " + id);
            Log.d("Survey Just Note", "JS survey id " + surveyId);
            Log.d("Survey Just Note", "JS respondent id " + respondentId);
            Log.d("Survey Just Note", "JS question id " + questionId);
            Log.d("Survey Just Note", "JS value " + response);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Error", "Error", e);
            saved = false;
        }

        return saved;
    }

    /**
     * The query runs before the try, so a failing query reaches the caller instead of being
     * logged. Only reading errors are caught, and finally always closes the cursor.
     */
    public JustNote getJustNote(int questionId, int respondentId) {
        String CONDITION = "question_id" + " = " + questionId
                + " AND " + "respondent_id" + " = " + respondentId
                + " AND " + "table_response" + " = " + 0
                + " AND " + "flagged_response" + " = " + 0;

        Cursor cursor = ourDatabase.query("justification_note", null, CONDITION,
                null, null, null, null);

        JustNote justNote = null;
        try {

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                justNote = new JustNote();
                justNote.setId(cursor.getInt(cursor.getColumnIndex("id")));
                justNote.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                justNote.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                justNote.setResponseValue(cursor.
                        getString(cursor.getColumnIndex("response_value")));
                Log.d("Survey Just Note", "JS Found With Id " + justNote.getId());
                Log.d("Survey Just Note", "JS Found With Val " + justNote.getResponseValue());
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.d("Survey Error Text", e.getMessage());
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return justNote;
    }

    /**
     * This reads the non-table note saved by saveServerJustificationNote, meaning flagged_response
     * 1. It returns null when there is none or on error.
     */
    public JustNote getServerJustNote(int questionId, int respondentId) {
        String CONDITION = "question_id" + " = " + questionId
                + " AND " + "respondent_id" + " = " + respondentId
                + " AND " + "table_response" + " = " + 0
                + " AND " + "flagged_response" + " = " + 1;

        try {
            Cursor cursor = ourDatabase.query("justification_note", null, CONDITION,
                    null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                JustNote justNote = new JustNote();
                justNote.setId(cursor.getInt(cursor.getColumnIndex("id")));
                justNote.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                justNote.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                justNote.setResponseValue(cursor.
                        getString(cursor.getColumnIndex("response_value")));
                Log.d("Survey Just Note", "JS Found With Id " + justNote.getId());
                Log.d("Survey Just Note", "JS Found With Val " + justNote.getResponseValue());
                cursor.close();
                return justNote;
            }
            cursor.close();
            return null;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.d("Survey Error Text", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The table-row variant matches table_response 1 and the given step, whatever flagged_response
     * holds. It also reads main_question_id. When several rows match, the first one returned by
     * SQLite is used.
     */
    public JustNote getJustNote(int questionId, int respondentId, int tableRow) {
        String CONDITION = "question_id" + " = " + questionId
                + " AND " + "respondent_id" + " = " + respondentId
                + " AND " + "table_response" + " = " + 1
                + " AND " + "table_response_step" + " = " + tableRow;
        try {
            Cursor cursor = ourDatabase.query("justification_note", null, CONDITION,
                    null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                JustNote justNote = new JustNote();
                justNote.setId(cursor.getInt(cursor.getColumnIndex("id")));
                justNote.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                justNote.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                justNote.setResponseValue(cursor.
                        getString(cursor.getColumnIndex("response_value")));
                justNote.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
                Log.d("Survey Just Note", "JS Found With Id " + justNote.getId());
                Log.d("Survey Just Note", "JS Found With Val " + justNote.getResponseValue());
                cursor.close();
                return justNote;
            }
            cursor.close();
            return null;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.d("Survey Error Text", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
