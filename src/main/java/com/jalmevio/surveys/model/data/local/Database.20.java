package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.utility.StaticVariables;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes survey responses, flagged responses, other-option answers and justification
 * notes. Most methods catch every exception, save it to the error log, and return false or null
 * instead of throwing.
 */
public class Database {
    /**
     * This must be open before any method is called. Where a query sits outside a try, a failure
     * there reaches the caller.
     */
    private SQLiteDatabase ourDatabase;

    /*Get Justification Note for Flagged Question */
    public JustNote getServerJustNote(int qid, int mid, int tableStep) {
        try {
            // This matches only flagged notes made inside a table at the given step.
            String where = "question_id = " + qid + " AND respondent_id = " + mid
                    + " AND table_response = 1 AND table_response_step = " + tableStep
                    + " AND flagged_response = 1";
            // Only the first matching row is read. Any further rows for the same question,
            // respondent and step are ignored.
            Cursor cursor = ourDatabase.query("justification_note", null, where, null, null, null, null);
            if (cursor.getCount() > 0) {
                JustNote tempNote;
                cursor.moveToFirst();
                tempNote = new JustNote();
                tempNote.setId(cursor.getInt(cursor.getColumnIndex("id")));
                tempNote.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                tempNote.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                tempNote.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                tempNote.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
                Log.d("Survey Just Note", "JS Found With Id " + tempNote.getId());
                Log.d("Survey Just Note", "JS Found With Val " + tempNote.getResponseValue());
                cursor.close();
                return tempNote;
            } else {
                cursor.close();
                return null;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.d("Survey Error Text", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /*Delete Justification Notes for a Question */
    public boolean deleteJustNote(int questId, int respondent_id) {
        try {
            // Only plain notes are removed here, neither table nor flagged ones. The method
            // returns true even when no row matched.
            String where = "question_id = " + questId + " AND respondent_id = " + respondent_id
                    + " AND table_response = 0 AND flagged_response = 0";
            int rows = ourDatabase.delete("justification_note", where, null);
            Log.d("Survey JustNote delete", rows + " rows deleted");
            Log.d("Survey JustNote delete", questId + " deleted");
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Delete Justification Notes for a Flagged Question */
    public boolean deleteServerJustNote(int questId, int respondent_id) {
        try {
            // Only flagged notes outside a table are removed here. Table notes are handled by the
            // overload that takes a step.
            String where = "question_id = " + questId + " AND respondent_id = " + respondent_id
                    + " AND table_response = 0 AND flagged_response = 1";
            int rows = ourDatabase.delete("justification_note", where, null);
            Log.d("Survey JustNote delete", rows + " rows deleted");
            Log.d("Survey JustNote delete", questId + " deleted");
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Delete Justification Notes for a Table Question */
    public boolean deleteJustNote(int questId, int respondent_id, int tableStep) {
        try {
            // All notes at this table step are removed, flagged or not.
            String where = "question_id = " + questId + " AND respondent_id = " + respondent_id
                    + " AND table_response = 1 AND table_response_step = " + tableStep;
            int rows = ourDatabase.delete("justification_note", where, null);
            Log.d("Survey JustNote delete", rows + " rows deleted");
            Log.d("Survey JustNote delete", questId + " deleted at table step " + tableStep);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update Flagged Question and Response with Meta*/
    public void updateFlaggedQuestionResponse(JSONArray questionObjs, int appId, int rid, String defore) {
        try {
            for (int count = 0; count < questionObjs.length(); count++) {
                JSONObject questionObj = questionObjs.getJSONObject(count);
                int question_ID = questionObj.getInt("question_id");
                Question question = getTrimmedQuestion(question_ID);
                // Items whose question is not found locally are skipped. There is no transaction,
                // so an exception on a later item stops the loop and leaves earlier updates in
                // place.
                if (question != null) {
                    //**************************update Server Responses
                    String serverValue = getFlaggedServerResponseValue(questionObj, question);
                    FlaggedResponse savedResponse = getFlaggedResponse(rid, appId, question.getServerId());

                    ContentValues values = new ContentValues();
                    //put keys and values for response record
                    values.put("survey_id", appId);
                    values.put("respondent_id", rid);
                    int q_ID = questionObj.getInt("question_id");
                    // The response id is the String hashCode of the loop index followed by the
                    // question id. For example, index 2 and question 15 give the string "215". The
                    // value is tied to the item's place in questionObjs, not only to the question.
                    String me = "" + count + q_ID;
                    int hash = me.hashCode();

                    values.put("response_id", hash);
                    values.put("question_id", q_ID);
                    // A missing is_flagged counts as 0. Only a value of 1 leaves the row
                    // unattended and unsent for the user to answer. Any other value marks it
                    // attended and sent.
                    int is_flagged = questionObj.isNull("is_flagged") ? 0 : questionObj.getInt("is_flagged");
                    values.put("attended_to", is_flagged == 1 ? 0 : 1); //0 = not attended to, 1 = attended to
                    values.put("sent_status", is_flagged == 1 ? 0 : 1); // 0 = not sent, 1 = sent
                    values.put("question_type_id", getQuestion(questionObj.getInt("question_id")).getQuestionType());

                    int table_step = questionObj.isNull("sequence") ? 1 : questionObj.getInt("sequence");

                    values.put("table_response_step", table_step);

                    // Types 3, 19 and 20 store a bundled list value. The flagged bundling is used
                    // only when a saved flagged response already exists for this respondent and
                    // question.
                    if (question.getQuestionType() == 3) {
                        if (savedResponse == null)
                            serverValue = bundleServerArrayListResponse(serverValue, null);
                        else
                            serverValue = bundleFlaggedServerArrayListResponse(serverValue, savedResponse);
                        values.put("response_value", serverValue);
                    } else if (question.getQuestionType() == 19 ||
                            question.getQuestionType() == 20) {
                        if (savedResponse == null)
                            serverValue = bundleServerArrayListResponse(serverValue, null);
                        else
                            serverValue = bundleFlaggedServerArrayListResponse(serverValue, savedResponse);
                        values.put("response_value", serverValue);
                    } else if (question.getQuestionType() == 2 || question.getQuestionType() == 1) {
                        // Types 1 and 2 store the raw option_id instead of the computed server
                        // value, with "0" when the item has none.
                        serverValue = questionObj.isNull("option_id") ? "0" : questionObj.getString("option_id");
                        values.put("response_value", serverValue);
                    } else {
                        values.put("response_value", serverValue);
                    }
                    if (savedResponse != null) {
                        savedResponse.getResponseEdited();
                    }
                    // old_value receives the value after the type branches. For types 1 and 2 that
                    // is the option id, so old_value and response_value always match at this
                    // point.
                    values.put("old_value", serverValue);

                    // The remark comes from the item when present. Otherwise defore is used, and
                    // "invalid_data" when defore is null too.
                    String flagRem = questionObj.isNull("remark") ? defore == null ? "invalid_data" : defore : questionObj.getString("remark");

                    values.put("flag_remarks", flagRem);

                    // The filter is only question and respondent, so every flagged row for that
                    // pair is overwritten whatever its table_response_step. The step from this
                    // item is written into all of them.
                    ourDatabase.update("flagged_responses", values,
                            "question_id = " + q_ID + " AND " + "respondent_id = " + rid, null);

                }
            }

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
        }
    }

    /*Update given Response with new Response value or a flaggedRemark*/
    public boolean updateResponse(int response_id, String response_value, String flaggedRemark, int is_flagged) {
        try {
            ContentValues values = new ContentValues();

            // The flag columns are written only when a remark is given. Otherwise is_flagged is
            // ignored and the stored flag state stays as it was.
            if (flaggedRemark != null) {
                values.put("flag_remarks", flaggedRemark);
                values.put("flagged_response", is_flagged);
            }

            values.put("response_value", response_value);
            ourDatabase.update("responses", values,
                    "id = " + response_id, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateRespondentsForResync(int surveyId) {
        try {
            // A surveyId of 0 gives a null where clause. SQLiteDatabase.update then touches every
            // row, so all respondents and responses are reset.
            String where = surveyId != 0 ? "survey_id = " + surveyId : null;
            ContentValues values = new ContentValues();
            ContentValues removeFile = new ContentValues();

            // The image flag is set only for a specific survey, and only on question types 16 and
            // 17.
            if (where != null) {
                values.put("image", 1);
                ourDatabase.update("responses", values,
                        "survey_id = " + surveyId + " AND " + "(question_type_id = 17 OR question_type_id = 16)", null);
            }

            removeFile.put("sent_status", 0);
            removeFile.put("data_sent_status", 0);
            removeFile.put("image_sent_status", 0);
            removeFile.put("audio_sent_status", 0);
            // values is replaced before the final update so the image flag set above is not spread
            // to every response row.
            values = new ContentValues();
            values.put("sent_status", 0);
            ourDatabase.update("respondents", removeFile, where, null);
            ourDatabase.update("responses", values, where, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update given Flagged Response with new Response value*/
    public boolean updateFlaggedResponse(int response_id, String response_value) {
        try {
            ContentValues values = new ContentValues();
            values.put("response_value", response_value);
            // Saving a new value also marks the flagged response as attended to.
            values.put("attended_to", 1);

            ourDatabase.update("flagged_responses", values,
                    "id = " + response_id, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update given Response with new Response value and is_sent status*/
    public boolean updateResponse(int response_id, String response_value, int is_sent) {
        try {
            ContentValues values = new ContentValues();
            values.put("response_value", response_value);
            values.put("sent_status", is_sent);

            ourDatabase.update("responses", values,
                    "id = " + response_id, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update given Response with new Response value and old stock value*/
    public boolean updateResponse(int response_id, String response_value, String old_stock) {
        try {
            ContentValues values = new ContentValues();
            values.put("response_value", response_value);
            values.put("old_stock_value", old_stock);

            ourDatabase.update("responses", values,
                    "id = " + response_id, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update given Other Option Response with new Response value*/
    public boolean updateOtherOptionResponse(int response_id, String response_value) {
        try {
            ContentValues values = new ContentValues();
            values.put("response_value", response_value);
            // Type 1 rows are ordinary other-option answers. Type 2 rows belong to flagged
            // responses and are left untouched here.
            String where = "id = " + response_id + " AND type = 1";
            ourDatabase.update("other_options_responses", values, where, null
            );
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update given Flagged Other Option Response with new Response value*/
    public boolean updateFlagOtherOptionResponse(int response_id, String response_value) {
        try {
            ContentValues values = new ContentValues();
            values.put("response_value", response_value);

            // Only type 2 rows, the flagged copies, are changed.
            String where = "id = " + response_id + " AND type = 2";
            ourDatabase.update("other_options_responses", values,
                    where, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Get Other_Options Response for given grouped arguments*/
    public OtherResponse getOtherOptionResponse(int qid, int rid, int oid) {
        OtherResponse tempResponse = null;
        // The query runs outside the try, so a failure there is thrown to the caller. Once the
        // cursor exists, finally always closes it.
        Cursor cursor = ourDatabase.query("other_options_responses", null,
                "question_id = " + qid + " AND respondent_id = " + rid
                        + " AND option_id = " + oid + " AND type = 1", null, null, null, null);

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                tempResponse = new OtherResponse();
                tempResponse.setId(cursor.getInt(cursor.getColumnIndex("id")));
                tempResponse.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                tempResponse.setOptionId(cursor.getInt(cursor.getColumnIndex("option_id")));
                tempResponse.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                tempResponse.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.d("Survey Error Text", e.getMessage());
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return tempResponse;
    }

    /*Get Flagged_Options Response for given grouped arguments*/
    public OtherResponse getFlagOtherOptionResponse(int qid, int rid, int oid) {
        OtherResponse tempResponse;
        try {
            Cursor cursor = ourDatabase.query("other_options_responses", null,
                    "question_id = " + qid + " AND respondent_id = " + rid
                            + " AND option_id = " + oid + " AND type = 2", null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                tempResponse = new OtherResponse();
                tempResponse.setId(cursor.getInt(cursor.getColumnIndex("id")));
                tempResponse.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                tempResponse.setOptionId(cursor.getInt(cursor.getColumnIndex("option_id")));
                tempResponse.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                tempResponse.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                cursor.close();
                return tempResponse;
            } else {
                cursor.close();
                return null;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.d("Survey Error Text", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /*Get Other_Options Response for given grouped arguments for table questions*/
    public OtherResponse getOtherOptionResponse(int qid, int rid, int oid, int tStep) {
        OtherResponse tempResponse;
        try {
            // There is no type filter here, so this can return either a type 1 or a type 2 row,
            // whichever comes first.
            Cursor cursor = ourDatabase.query("other_options_responses", null,
                    "question_id = " + qid + " AND respondent_id = " + rid
                            + " AND option_id = " + oid
                            + " AND table_response_step = " + tStep, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                tempResponse = new OtherResponse();
                tempResponse.setId(cursor.getInt(cursor.getColumnIndex("id")));
                tempResponse.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                tempResponse.setOptionId(cursor.getInt(cursor.getColumnIndex("option_id")));
                tempResponse.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                tempResponse.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                cursor.close();
                return tempResponse;
            } else {
                cursor.close();
                return null;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.d("Survey Error Text", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /*Update given other_options Response with given send_status*/
    public boolean updateOtherOptionResponseAsSent(int respondent_id, int is_sent) {
        // There is no type filter, so both type 1 and type 2 rows of the respondent change status.
        try {
            ContentValues values = new ContentValues();
            values.put("sent_status", is_sent);

            String where = "respondent_id = " + respondent_id;
            ourDatabase.update("other_options_responses", values,
                    where, null);
            Log.d("Survey Response", "Data Response Updated As Sent ");
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Delete Other Response belonging to given Respondent*/
    public boolean deleteOtherOptionResponses(int rid) {
        try {
            // Only type 1 rows go. The flagged type 2 rows of the same respondent stay.
            String where = "respondent_id=" + rid + " AND type = 1";
            ourDatabase.delete("other_options_responses",
                    where, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Delete Question Options belonging to given Question*/
    public boolean deleteQuestionOptions(int qid) {
        try {
            // A question id of 0 deletes nothing and still reports success.
            if (qid == 0)
                return true;

            String where = "question_id=" + qid;
            ourDatabase.delete("options", where, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Delete Flagged Other Option Responses belonging to given Respondent*/
    public boolean deleteFlagOtherOptionResponses(int rid) {
        try {
            // Only type 2 rows go, leaving the ordinary type 1 answers.
            String where = "respondent_id=" + rid + " AND type = 2";
            ourDatabase.delete("other_options_responses",
                    where, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update given Image Response with given send_status*/
    public boolean updateImageResponseAsSent(int rid, int is_sent) {
        try {

            ContentValues values = new ContentValues();
            values.put("sent_status", is_sent);
            String where = "id = " + rid;
            ourDatabase.update("responses", values, where, null);
            Log.e("DBMS", "updateResponse4: ");
            Log.d("Survey Response", "Response Updated As Sent ");
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update given File Response with given send_status*/
    public boolean updateFileResponseAsSent(int rid, int is_sent) {
        try {

            ContentValues values = new ContentValues();
            values.put("sent_status", is_sent);
            String where = "id = " + rid;
            ourDatabase.update("responses", values, where, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update given Image Flagged Response with given send_status*/
    public boolean updateFlaggedImageResponseAsSent(int rid, int is_sent) {
        try {
            ContentValues values = new ContentValues();
            values.put("sent_status", is_sent);

            String where = "id = " + rid;
            ourDatabase.update("flagged_responses", values, where, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update given Audio Response with given send_status*/
    public boolean updateAudioResponseAsSent(int rid, int is_sent) {
        try {
            ContentValues values = new ContentValues();
            values.put("sent_status", is_sent);

            String where = "id = " + rid;
            ourDatabase.update("responses", values, where, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update all Data Responses  with is_sent status*/
    public boolean updateDataResponseAsSent(int rid, int is_sent) {
        try {
            ContentValues values = new ContentValues();
            values.put("sent_status", is_sent);

            // Image, file element, PDF and type 18 rows are left out so their status is set only
            // by the file, image and audio methods.
            String where = "respondent_id = " + rid + " AND image = 0 AND " +
                    "is_file_element = 0 AND is_pdf_file = 0"
                    + " AND question_type_id <> 18";
            ourDatabase.update("responses", values, where, null);

            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update all Non-image Flagged Responses with given is_sent status*/
    public boolean updateDataFlaggedResponseAsSent(int rid, int is_sent) {
        try {
            ContentValues values = new ContentValues();
            values.put("sent_status", is_sent);

            // Type 18 and image rows are excluded here as well. The flagged_respondents row is
            // marked with the same status so it agrees with its responses.
            String where = "respondent_id = " + rid + " AND image"
                    + " = 0 AND question_type_id <> 18";
            ourDatabase.update("flagged_responses", values, where, null);
            // This second update uses the same sent_status value but matches by respondent only.
            ourDatabase.update("flagged_respondents", values,
                    "respondent_id = " + rid, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Set Responses Sent Status for given Respondent to 0*/
    public boolean rollbackSentResponnses(int rid) {
        try {
            ContentValues values = new ContentValues();
            values.put("sent_status", 0);

            // All responses of the respondent go back to unsent, including image, file and audio
            // rows.
            String where = "respondent_id = " + rid;
            ourDatabase.update("responses", values, where, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Update given justification note with send_status*/
    public boolean updateJusticationNoteAsSent(int rid, int is_sent) {
        try {
            ContentValues values = new ContentValues();
            values.put("sent_status", is_sent);

            // Every justification note of the respondent gets the status, whether table, flagged
            // or plain.
            String where = "respondent_id = " + rid;
            ourDatabase.update("justification_note", values, where, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /*Index of the first row with a non-empty response value, -1 for an empty cursor*/
    public int getValidAudioIndex(Cursor cursor) {
        // A fresh query cursor sits before its first row, so the first moveToNext lands on row 0.
        // A single row is returned as 0 without checking its value. With several rows, the result
        // is the position of the first non-null, non-empty response_value. For example, values
        // null, "", "a" give 2. When no row qualifies, the loop runs out and returns the row
        // count.
        int pos = 0, count = cursor.getCount();

        if (count == 1)
            return 0;

        if (cursor.getCount() > 1) {
            while (cursor.moveToNext()) {
                String responseValue = cursor.getString(cursor.getColumnIndex("response_value"));
                if (responseValue != null && !responseValue.isEmpty()) {
                    return pos;
                }
                pos++;
            }
            return pos;
        } else
            return -1;
    }

    public Response geResponseObject(String where) {
        // Like the other getters, this returns null when no row is found or any read fails. The
        // cursor is closed on every path.
        Cursor cursor = ourDatabase.query("responses", null, where, null, null, null, null);
        Response tempResponse = null;
        try {
            // The row used is the first one with a non-empty value, so among several matching rows
            // an empty one is passed over.
            int position = getValidAudioIndex(cursor);

            if (position >= 0) {
                cursor.moveToPosition(position);
                tempResponse = new Response();
                tempResponse.setId(cursor.getInt(cursor.getColumnIndex("id")));
                tempResponse.setCompliance(cursor.getInt(cursor.getColumnIndex("is_compliance")));
                tempResponse.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                tempResponse.setReponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                tempResponse.setOldStockValue(cursor.getString(cursor.getColumnIndex("old_stock_value")));
                tempResponse.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
                tempResponse.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
                tempResponse.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                tempResponse.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
                tempResponse.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));

                tempResponse.setQuestionType(cursor.getInt(cursor.getColumnIndex("question_type_id")));
                tempResponse.setIsAttendedTo(cursor.getInt(cursor.getColumnIndex("attended_to")));
                tempResponse.setIsFlagged(cursor.getInt(cursor.getColumnIndex("flagged_response")));
                tempResponse.setFlagRemarks(cursor.getString(cursor.getColumnIndex("flag_remarks")));
                tempResponse.setOldValue(cursor.getString(cursor.getColumnIndex("old_value")));
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        } finally {
            cursor.close();
        }
        return tempResponse;
    }

}
