package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.InspectedSurvey;
import com.jalmevio.surveys.model.MatrixOption;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Read and write helpers for the local SQLite tables that hold started inspections, agent stocks,
 * questions, matrix options and survey templates. No method throws to its caller. Each one logs
 * through StaticVariables.saveErrorLogs and returns a fallback value: null, 0, false or a list
 * that may be empty or partial.
 */
public class Database {

    /**
     * Every method assumes this holds an open database. If it is null, each call throws inside its
     * try block and the method returns its fallback value.
     */
    private SQLiteDatabase ourDatabase;


    /**
     * Inserts one started_inspections row. pResponseID is stored in respondent_id_context and
     * pRespondentID in respondent_id, and the latter is what getInspectedSurveys(int, int) filters
     * on. insertOrThrow raises on a constraint conflict. The exception is caught and logged here,
     * so the caller gets no signal that the row was not written.
     */
    public void saveInspectionSurvey(int pSurveyId, int pResponseID, int pRespondentID, String pResponseIDString, int pCompleted, int pScore, int pResponseRespondentID){
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("survey_id", pSurveyId);
            contentValues.put("respondent_id_context", pResponseID);
            contentValues.put("respondent_id", pRespondentID);
            contentValues.put("response_id_string", pResponseIDString);
            contentValues.put("completed", pCompleted);
            contentValues.put("response_respondent_id", pResponseRespondentID);
            contentValues.put("score", pScore);
            ourDatabase.insertOrThrow("started_inspections", null, contentValues);
            Log.d("DBMS", "saveInspectionSurvey: ");

        }catch (Exception e){
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    //STARTED INSPECTIONS
    public InspectedSurvey getInspectedSurveys(int pSurveyId, int pContextRespondentId){
            // Returns the first started inspection for this survey and respondent. Returns null
            // when no row matches or the query fails.
            try {
                // This filters on the respondent_id column, not respondent_id_context, despite the
                // parameter's name. Both integers are concatenated directly into the clause.
                String where = "survey_id = " + pSurveyId + " AND respondent_id = " + pContextRespondentId;
                // With several matching rows, ordering by id ascending makes the lowest-id
                // (earliest inserted) row the one returned.
                Cursor surveysCursor = ourDatabase.query("started_inspections", null, where, null, null, null, "id ASC");
                Log.d("Survey Options Count", "" + surveysCursor.getCount());
                if (surveysCursor.getCount() > 0) {
                    InspectedSurvey inspectedSurvey;
                    surveysCursor.moveToFirst();
                    inspectedSurvey = new InspectedSurvey();
                    inspectedSurvey.setCompleted(surveysCursor.getInt(surveysCursor.getColumnIndex("completed")));
                    inspectedSurvey.setRespndentIdContext(surveysCursor.getInt(surveysCursor.getColumnIndex("respondent_id_context")));
                    inspectedSurvey.setRespondentId(surveysCursor.getInt(surveysCursor.getColumnIndex("respondent_id")));
                    inspectedSurvey.setResponseIdString(surveysCursor.getString(surveysCursor.getColumnIndex("response_id_string")));
                    inspectedSurvey.setResponseRespondentId(surveysCursor.getInt(surveysCursor.getColumnIndex("response_respondent_id")));
                    inspectedSurvey.setScore(surveysCursor.getInt(surveysCursor.getColumnIndex("score")));
                    inspectedSurvey.setSurveyId(surveysCursor.getInt(surveysCursor.getColumnIndex("survey_id")));

                    surveysCursor.close();
                    return inspectedSurvey;
                }
            }catch (Exception e){
                StaticVariables.saveErrorLogs(e);
                e.printStackTrace();
            }
            return null;
    }

    public InspectedSurvey getInspectedSurveys(String pResponseIdString, int pSurveyId){
            // Looks up a started inspection by response_id_string within one survey. Returns the
            // lowest-id match, or null when there is none or the query fails.
            try {
                String where = "response_id_string = ? AND survey_id = " + pSurveyId;
                // String.valueOf turns a null String into the text "null". A null argument
                // therefore matches rows holding that literal text, never rows where the column is
                // SQL NULL.
                String[] whereArgs = new String[]{String.valueOf(pResponseIdString)};
                Cursor surveysCursor = ourDatabase.query("started_inspections", null, where, whereArgs, null, null, "id ASC");
                Log.d("Survey Options Count", "" + surveysCursor.getCount());
                if (surveysCursor.getCount() > 0) {
                    InspectedSurvey inspectedSurvey;
                    surveysCursor.moveToFirst();
                    inspectedSurvey = new InspectedSurvey();
                    inspectedSurvey.setCompleted(surveysCursor.getInt(surveysCursor.getColumnIndex("completed")));
                    inspectedSurvey.setRespndentIdContext(surveysCursor.getInt(surveysCursor.getColumnIndex("respondent_id_context")));
                    inspectedSurvey.setRespondentId(surveysCursor.getInt(surveysCursor.getColumnIndex("respondent_id")));
                    inspectedSurvey.setResponseIdString(surveysCursor.getString(surveysCursor.getColumnIndex("response_id_string")));
                    inspectedSurvey.setResponseRespondentId(surveysCursor.getInt(surveysCursor.getColumnIndex("response_respondent_id")));
                    inspectedSurvey.setScore(surveysCursor.getInt(surveysCursor.getColumnIndex("score")));
                    inspectedSurvey.setSurveyId(surveysCursor.getInt(surveysCursor.getColumnIndex("survey_id")));

                    surveysCursor.close();
                    return inspectedSurvey;
                }
            }catch (Exception e){
                StaticVariables.saveErrorLogs(e);
                e.printStackTrace();
            }
            return null;
    }

    /**
     * Returns the quantity from the lowest-id agent_stocks row for this agent and product. It
     * returns 0 when no such row exists or the query fails, so a caller cannot tell a missing
     * stock row from a stored zero.
     */
    public int getAgentStocksMaxQuantity(String agentId, String productId){
        try {
            String where = "product_id = ? AND agent_id = ?";
            // The product id comes first because the first placeholder in the clause is
            // product_id.
            String[] whereArgs = new String[]{String.valueOf(productId), String.valueOf(agentId)};
            Cursor surveysCursor = ourDatabase.query("agent_stocks", null, where, whereArgs, null, null, "id ASC");
            Log.d("Survey Options Count", "" + surveysCursor.getCount());
            if (surveysCursor.getCount() > 0) {
                surveysCursor.moveToFirst();
                int quantity = surveysCursor.getInt(surveysCursor.getColumnIndex("quantity"));
                surveysCursor.close();

                return quantity;
            }
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same lookup as getAgentStocksMaxQuantity, but it reads selling_price. The 0 fallback
     * likewise covers both "no row" and "query failed".
     */
    public double getAgentStocksSellingPrice(String agentId, String productId){
        try {
            String where = "product_id = ? AND agent_id = ?";
            String[] whereArgs = new String[]{String.valueOf(productId), String.valueOf(agentId)};
            Cursor surveysCursor = ourDatabase.query("agent_stocks", null, where, whereArgs, null, null, "id ASC");
            Log.d("Survey Options Count", "" + surveysCursor.getCount());
            if (surveysCursor.getCount() > 0) {
                surveysCursor.moveToFirst();
                double sellingPrice = surveysCursor.getDouble(surveysCursor.getColumnIndex("selling_price"));
                surveysCursor.close();

                return sellingPrice;
            }
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return 0;
    }

    public boolean updateAgentStocksQuantity(String agentId, String productId, int quantity){
            try {
                String where = "product_id = ? AND agent_id = ?";
                String[] whereArgs = new String[]{String.valueOf(productId), String.valueOf(agentId)};

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("quantity", quantity);
                    // The affected-row count is ignored. Every row for this agent and product gets
                    // the new quantity, and true is returned even when no row matched. false comes
                    // back only when an exception is thrown.
                    ourDatabase.update("agent_stocks", contentValues, where, whereArgs);
                    Log.d("DBMS", "updateAgentStocksQuantity: Stock updated");
                    return true;


            }catch (Exception e){
                StaticVariables.saveErrorLogs(e);
                e.printStackTrace();
                return false;
            }
    }

    /**
     * Returns the matrix options of one question. If reading a row throws, the options already
     * read are still returned.
     */
    public ArrayList<MatrixOption> getMatrixOptions(int questionId) {
        ArrayList<MatrixOption> matrixOptions = new ArrayList<>();
        try {
            // The GROUP BY on server_id collapses duplicate rows of an option into one
            // MatrixOption, whose other columns come from one of those rows. Results are ordered
            // by position ascending.
            Cursor cursor = ourDatabase.query("matrix_options_table", null,
                    "question_id=" + questionId, null,
                    "server_id", null, "position ASC");
            try {
                while (cursor.moveToNext()) {
                    MatrixOption matrixOption = new MatrixOption();
                    matrixOption.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    matrixOption.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
                    matrixOption.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                    matrixOption.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    matrixOption.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    matrixOptions.add(matrixOption);
                }
            } finally {
                // Closing in finally releases the cursor even when reading a row throws.
                if (cursor != null) cursor.close();
            }
        } catch (Exception exx) {
        StaticVariables.saveErrorLogs(exx);
            exx.printStackTrace();
        }
        return matrixOptions;
    }

    /**
     * Returns a light Question list carrying only the columns named below. It does not cover the
     * skip, validation and reference fields that getQuestionsImageQuestion reads.
     */
    public ArrayList<Question> getQuestions() {
        ArrayList<Question> questions = new ArrayList<>();
        try {
            String[] columns = new String[]{"id", "server_id", "survey_id", "title", "label",
                    "display_question", "question_number","question_type_id","question_template_id"};
            // The GROUP BY on server_id yields one Question per server id even when a question is
            // stored more than once. SQLite takes the other columns from one row of that group,
            // not a chosen one. There is no WHERE clause, so questions from every survey are
            // returned, ordered by question_number.
            Cursor cursor = ourDatabase.query("questions", columns, null, null, "server_id", null, "question_number ASC");
            try {
                Question question;
                while (cursor.moveToNext()) {
                    question = new Question();
                    question.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    question.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    question.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    question.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                    question.setDisplayQuestion(cursor.getInt(cursor.getColumnIndex("display_question")));
                    question.setQuestionNumber(cursor.getInt(cursor.getColumnIndex("question_number")));
                    question.setQuestionType(cursor.getInt(cursor.getColumnIndex("question_type_id")));
                    question.setQuestionTemplateId(cursor.getInt(cursor.getColumnIndex("question_template_id")));
                    questions.add(question);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception exx) {
            StaticVariables.saveErrorLogs(exx);
            exx.printStackTrace();
        }
        return questions;
    }

    /**
     * Counts the non-table questions of one survey and question type. Returns 0 when the query
     * fails.
     */
    public int getQuestionsCount(int questionTypeId, int surveyId) {
        int count = 0;
        try {
            String where = "survey_id = " + surveyId + " AND " + "is_table_question = " + 0 + " AND "
                    + "question_type_id = " + questionTypeId;
            // Because of the GROUP BY on server_id, getCount() returns the number of distinct
            // server ids, not the number of rows. A question stored twice under one server id
            // counts once.
            Cursor questionCursor = ourDatabase.query("questions", null, where, null, "server_id", null, null);
            count = questionCursor.getCount();
            questionCursor.close();
            return count;
        } catch (Exception exx) {
            StaticVariables.saveErrorLogs(exx);
            exx.printStackTrace();
        }
        return count;
    }

    /**
     * Returns full question rows for one survey and question type, leaving out table questions
     * (is_table_question = 0). It uses the same GROUP BY on server_id as getQuestionsCount, so
     * both agree on how many questions there are. If reading any row throws, the questions
     * collected up to that point are returned.
     */
    public ArrayList<Question> getQuestionsImageQuestion(int questionTypeId, int surveyId) {
        ArrayList<Question> questions = new ArrayList<>();
        try {
            String where = "survey_id = " + surveyId + " AND " + "is_table_question = " + 0 + " AND "
                    + "question_type_id = " + questionTypeId;
            Cursor questionCursor = ourDatabase.query("questions", null, where, null, "server_id", null, null);
            if (questionCursor.getCount() > 0) {
                while (questionCursor.moveToNext()) {
                    Question question = new Question();
                    question.setId(questionCursor.getInt(questionCursor.getColumnIndex("id")));
                    question.setCompliance(questionCursor.getInt(questionCursor.getColumnIndex("is_compliance")));
                    question.setServerId(questionCursor.getInt(questionCursor.getColumnIndex("server_id")));
                    question.setSurveyId(questionCursor.getInt(questionCursor.getColumnIndex("survey_id")));
                    question.setTitle(questionCursor.getString(questionCursor.getColumnIndex("title")));
                    question.setLabel(questionCursor.getString(questionCursor.getColumnIndex("label")));
                    question.setAgeQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("age_question_id")));
                    question.setBarCodeType(questionCursor.getInt(questionCursor.getColumnIndex("barcode_type_id")));
                    question.setDescription(questionCursor.getString(questionCursor.getColumnIndex("description")));
                    question.setDisplayQuestion(questionCursor.getInt(questionCursor.getColumnIndex("display_question")));
                    question.setHasOptions(questionCursor.getInt(questionCursor.getColumnIndex("has_options")));
                    question.setImageType(questionCursor.getInt(questionCursor.getColumnIndex("image_type_id")));
                    question.setIsAge(questionCursor.getInt(questionCursor.getColumnIndex("is_age")));
                    question.setIsDob(questionCursor.getInt(questionCursor.getColumnIndex("is_dob")));
                    question.setIsName(questionCursor.getInt(questionCursor.getColumnIndex("is_name")));
                    question.setIsReferenceSurveyQuestion(questionCursor.getInt(questionCursor.getColumnIndex("is_referenced_survey_question")));
                    question.setIsTableQuestion(questionCursor.getInt(questionCursor.getColumnIndex("is_table_question")));
                    question.setLocationType(questionCursor.getInt(questionCursor.getColumnIndex("location_type_id")));
                    question.setMainQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("main_question_id")));
                    question.setImageType(questionCursor.getInt(questionCursor.getColumnIndex("image_type_id")));
                    question.setMandatory(questionCursor.getInt(questionCursor.getColumnIndex("mandatory")));
                    question.setQuestionNumber(questionCursor.getInt(questionCursor.getColumnIndex("question_number")));
                    question.setParentQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("parent_question_id")));
                    question.setQuestionType(questionCursor.getInt(questionCursor.getColumnIndex("question_type_id")));
                    question.setWholeNumber(questionCursor.getInt(questionCursor.getColumnIndex("whole_number")));
                    question.setLengthOperator(questionCursor.getInt(questionCursor.getColumnIndex("length_operator_id")));
                    question.setLengthParameter(questionCursor.getString(questionCursor.getColumnIndex("length_parameter")));
                    question.setValueOperator(questionCursor.getInt(questionCursor.getColumnIndex("value_operator_id")));
                    question.setValueParameter(questionCursor.getString(questionCursor.getColumnIndex("value_parameter")));
                    question.setQuestionValueParameter(questionCursor.getString(questionCursor.getColumnIndex("question_id_parameter")));
                    question.setSkipOperatorId(questionCursor.getInt(questionCursor.getColumnIndex("skip_operator_id")));
                    question.setSkipQuestionIds(questionCursor.getString(questionCursor.getColumnIndex("skip_question_ids")));
                    question.setSkipParameter(questionCursor.getString(questionCursor.getColumnIndex("skip_parameter")));
                    question.setCalculationOperator(questionCursor.getString(questionCursor.getColumnIndex("calculation_operator")));
                    question.setCalculationQuestionIds(questionCursor.getString(questionCursor.getColumnIndex("calculation_question_ids")));
                    question.setAggregateQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("aggregate_question_id")));
                    question.setAggregateTypeId(questionCursor.getInt(questionCursor.getColumnIndex("aggregate_type_id")));
                    question.setAutoComplete(questionCursor.getInt(questionCursor.getColumnIndex("autocomplete")));
                    question.setShowIfQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("showif_question_id")));
                    question.setShowIfOptionIds(questionCursor.getString(questionCursor.getColumnIndex("showif_option_ids")));
                    question.setReferenceQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("reference_question_id")));
                    question.setReferenced(questionCursor.getInt(questionCursor.getColumnIndex("referenced")));
                    question.setCopyReferencedTitle(questionCursor.getInt(questionCursor.getColumnIndex("copy_referenced_response")));
                    question.setChangeReferenceParent(questionCursor.getInt(questionCursor.getColumnIndex("link_referenced_response")));
                    question.setCopylastResponseValue(questionCursor.getInt(questionCursor.getColumnIndex("copy_last_response")));
                    question.setSectionId(questionCursor.getInt(questionCursor.getColumnIndex("question_section_id")));
                    question.setNumberTypeId(questionCursor.getInt(questionCursor.getColumnIndex("number_type_id")));
                    question.setDecimalPlace(questionCursor.getInt(questionCursor.getColumnIndex("decimal_place")));
                    question.setDateQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("date_question_id")));
                    question.setCopyReferencedQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("copy_referenced_question_id")));
                    question.setStockQuestion(questionCursor.getInt(questionCursor.getColumnIndex("stock_question_id")));
                    question.setPolygonQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("polygon_question_id")));
                    question.setMetricId(questionCursor.getInt(questionCursor.getColumnIndex("metric_id")));
                    question.setShortTextType(questionCursor.getInt(questionCursor.getColumnIndex("short_tex_type_id")));
                    question.setFilterLoadResponsesTypeId(questionCursor.getInt(questionCursor.getColumnIndex("loadresponse_type_id")));
                    question.setFilterLoadResponsesQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("loadresponse_question_id")));
                    question.setIdPrefix(questionCursor.getString(questionCursor.getColumnIndex("id_prefix")));
                    question.setPaymentType(questionCursor.getString(questionCursor.getColumnIndex("payment_type")));
                    question.setPaymentAmountQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("payment_amount_question_id")));
                    question.setPaymentNetworkQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("payment_network_id")));
                    question.setPaymentNumberQuestionId(questionCursor.getInt(questionCursor.getColumnIndex("payment_number_question_id")));
                    question.setDefaultValue(questionCursor.getString(questionCursor.getColumnIndex("default_value")));
                    question.setMetricConcatenator(questionCursor.getString(questionCursor.getColumnIndex("division_concat")));
                    questions.add(question);
                }
            }
            questionCursor.close();
        } catch (Exception exx) {
            StaticVariables.saveErrorLogs(exx);
            exx.printStackTrace();
        }
        return questions;
    }

    /**
     * Returns the questions of one survey whose question_type_id is 4, ordered by question_number
     * and grouped by server_id like the other question queries.
     */
    public ArrayList<Question> getLoadResponseQuestions(int surveyId) {
        ArrayList<Question> questions = new ArrayList<>();
        String where = "survey_id = " + surveyId + " AND question_type_id = 4";
        try {
            // Only these four columns are requested, so the Question objects built here have only
            // id, server_id, load_survey_id and reference_question_id set from the database.
            Cursor cursor = ourDatabase.query("questions",
                    new String[]{"id", "server_id", "load_survey_id", "reference_question_id"},
                    where,
                    null,
                    "server_id", null, "question_number ASC");
            try {
                Question question;
                while (cursor.moveToNext()) {
                    question = new Question();
                    question.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    question.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    question.setLoadSurveysId(cursor.getInt(cursor.getColumnIndex("load_survey_id")));
                    question.setReferenceQuestionId(cursor.getInt(cursor.getColumnIndex("reference_question_id")));
                    questions.add(question);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception exx) {
            StaticVariables.saveErrorLogs(exx);
            exx.printStackTrace();
        }
        return questions;
    }

    /**
     * Stores one survey template row. The JSON must contain "id", "name" and a "pivot" object with
     * "survey_id". If any of these is missing, a JSONException is thrown before the insert and
     * nothing is written.
     */
    public void saveTemplate(JSONObject template, int productId) {

        try {
            int templateId = template.getInt("id");

            final JSONObject templateJson = template;

            JSONObject pivotObject = templateJson.getJSONObject("pivot");
            String surveyUuid = pivotObject.getString("survey_id");
            // Both the survey UUID string and the integer StaticVariables.getLongFromUUID derives
            // from it are stored, so the template can be matched on either.
            int surveyId = StaticVariables.getLongFromUUID(surveyUuid);

            ContentValues newTemplate = new ContentValues();
            newTemplate.put("survey_uuid", surveyUuid);
            newTemplate.put("survey_id", surveyId);
            newTemplate.put("name", templateJson.getString("name"));
            newTemplate.put("survey_template_id", templateId);
            // insertOrThrow raises on a constraint conflict. As with the other failures here, it
            // is logged and the template is not stored.
            ourDatabase.insertOrThrow("survey_tempplates", null, newTemplate);

        } catch (Exception exx) {
            StaticVariables.saveErrorLogs(exx);
            exx.printStackTrace();
        }

    }


}
