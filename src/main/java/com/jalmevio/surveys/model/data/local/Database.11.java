package com.jalmevio.surveys.model.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

/*
 * Reads question rows from the local database and builds Question objects from them.
 */
public class Database {
    /**
     * Every method here queries this handle directly, so it must be open before any call. In
     * getQuestionsLabelsForFlags and getCertificationQuestions the query runs outside the try
     * block, so a null or closed handle throws to the caller there instead of being logged.
     */
    private SQLiteDatabase ourDatabase;

    /**
     * Returns one Question per distinct server_id among the survey's non-table questions, ordered
     * by question_number. The list is never null. It is empty when no rows match. If a read throws
     * partway, it holds only the questions built before the failure.
     */
    public ArrayList<Question> getQuestionsLabelsForFlags(int surveyId) {

        ArrayList<Question> questions = new ArrayList<>();

        // Both values are ints, so they go into the SQL without quoting. For example, surveyId 12
        // gives "survey_id = 12 AND is_table_question = 0".
        String where = "survey_id = " + surveyId + " AND is_table_question = 0";
        // A null column array selects every column of the table, which the getColumnIndex lookups
        // below depend on.
        String columns[] = null;
        String orderBy = "question_number ASC";

        // Grouping by server_id keeps one row per server_id. When several rows share one, SQLite
        // does not define which row supplies the other columns, so id and the remaining fields may
        // come from any of them. The ORDER BY is applied to the grouped rows.
        Cursor cursor = ourDatabase.query("questions", columns, where, null, "server_id",
                null, orderBy);
        // This counts grouped rows, that is distinct server_ids, not raw rows in the table.
        Log.d("Survey Questions Count", "" + cursor.getCount());

        try {
            // The cursor starts before the first row, so this visits every row and is false at
            // once on an empty result.
            while (cursor.moveToNext()) {
                Question question = new Question();

                // getColumnIndex returns -1 for a column the table lacks, and getInt or getString
                // then throws, which ends the loop through the catch below. A NULL integer column
                // reads as 0 and a NULL text column reads as null.
                question.setId(cursor.getInt(cursor
                        .getColumnIndex("id")));
                question.setCompliance(cursor.getInt(cursor
                        .getColumnIndex("is_compliance")));
                question.setServerId(cursor.getInt(cursor
                        .getColumnIndex("server_id")));
                question.setSurveyId(cursor.getInt(cursor
                        .getColumnIndex("survey_id")));
                question.setTitle(cursor
                        .getString(cursor.getColumnIndex("title")));
                question.setLabel(cursor
                        .getString(cursor.getColumnIndex("label")));
                question.setAgeQuestionId(cursor.getInt(cursor
                        .getColumnIndex("age_question_id")));
                question.setBarCodeType(cursor.getInt(cursor
                        .getColumnIndex("barcode_type_id")));
                question.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                question.setDisplayQuestion(cursor.getInt(cursor
                        .getColumnIndex("display_question")));
                question.setHasOptions(cursor.getInt(cursor
                        .getColumnIndex("has_options")));
                question.setImageType(cursor.getInt(cursor
                        .getColumnIndex("image_type_id")));
                question.setIsAge(cursor.getInt(cursor
                        .getColumnIndex("is_age")));
                question.setIsDob(cursor.getInt(cursor
                        .getColumnIndex("is_dob")));
                question.setIsName(cursor.getInt(cursor
                        .getColumnIndex("is_name")));
                question.setIsReferenceSurveyQuestion(cursor.getInt(cursor
                        .getColumnIndex("is_referenced_survey_question")));
                question.setIsTableQuestion(cursor.getInt(cursor
                        .getColumnIndex("is_table_question")));
                question.setLocationType(cursor.getInt(cursor
                        .getColumnIndex("location_type_id")));
                question.setMainQuestionId(cursor.getInt(cursor
                        .getColumnIndex("main_question_id")));
                question.setImageType(cursor.getInt(cursor
                        .getColumnIndex("image_type_id")));
                question.setMandatory(cursor.getInt(cursor
                        .getColumnIndex("mandatory")));
                question.setQuestionNumber(cursor.getInt(cursor
                        .getColumnIndex("question_number")));
                question.setParentQuestionId(cursor.getInt(cursor
                        .getColumnIndex("parent_question_id")));
                question.setQuestionType(cursor.getInt(cursor
                        .getColumnIndex("question_type_id")));
                question.setWholeNumber(cursor.getInt(cursor
                        .getColumnIndex("whole_number")));
                question.setLengthOperator(cursor.getInt(cursor
                        .getColumnIndex("length_operator_id")));
                question.setLengthParameter(cursor.getString(cursor
                        .getColumnIndex("length_parameter")));
                question.setValueOperator(cursor.getInt(cursor
                        .getColumnIndex("value_operator_id")));
                question.setValueParameter(cursor.getString(cursor
                        .getColumnIndex("value_parameter")));
                question.setQuestionValueParameter(cursor.getString(cursor
                        .getColumnIndex("question_id_parameter")));
                question.setSkipOperatorId(cursor.getInt(cursor
                        .getColumnIndex("skip_operator_id")));
                question.setSkipQuestionIds(cursor.getString(cursor
                        .getColumnIndex("skip_question_ids")));
                question.setSkipParameter(cursor.getString(cursor
                        .getColumnIndex("skip_parameter")));
                question.setCalculationOperator(cursor.getString(cursor.getColumnIndex("calculation_operator")));
                question.setCalculationQuestionIds(cursor.getString(cursor.getColumnIndex("calculation_question_ids")));
                question.setAggregateQuestionId(cursor.getInt(cursor.getColumnIndex("aggregate_question_id")));
                question.setAggregateTypeId(cursor.getInt(cursor.getColumnIndex("aggregate_type_id")));
                question.setAutoComplete(cursor.getInt(cursor.getColumnIndex("autocomplete")));
                question.setShowIfQuestionId(cursor.getInt(cursor.getColumnIndex("showif_question_id")));
                question.setShowIfOptionIds(cursor.getString(cursor.getColumnIndex("showif_option_ids")));
                question.setReferenceQuestionId(cursor.getInt(cursor.getColumnIndex("reference_question_id")));
                question.setReferenced(cursor.getInt(cursor.getColumnIndex("referenced")));
                question.setCopyReferencedTitle(cursor.getInt(cursor.getColumnIndex("copy_referenced_response")));
                question.setChangeReferenceParent(cursor.getInt(cursor.getColumnIndex("link_referenced_response")));
                question.setCopylastResponseValue(cursor.getInt(cursor.getColumnIndex("copy_last_response")));
                question.setSectionId(cursor.getInt(cursor.getColumnIndex("question_section_id")));
                question.setNumberTypeId(cursor.getInt(cursor.getColumnIndex("number_type_id")));
                question.setDecimalPlace(cursor.getInt(cursor.getColumnIndex("decimal_place")));
                question.setDateQuestionId(cursor.getInt(cursor.getColumnIndex("date_question_id")));
                question.setCopyReferencedQuestionId(cursor.getInt(cursor.getColumnIndex("copy_referenced_question_id")));
                question.setStockQuestion(cursor.getInt(cursor.getColumnIndex("stock_question_id")));
                question.setPolygonQuestionId(cursor.getInt(cursor.getColumnIndex("polygon_question_id")));
                question.setMetricId(cursor.getInt(cursor.getColumnIndex("metric_id")));
                question.setShortTextType(cursor.getInt(cursor.getColumnIndex("short_tex_type_id")));
                question.setFilterLoadResponsesTypeId(cursor.getInt(cursor.getColumnIndex("loadresponse_type_id")));
                question.setFilterLoadResponsesQuestionId(cursor.getInt(cursor.getColumnIndex("loadresponse_question_id")));
                question.setIdPrefix(cursor.getString(cursor.getColumnIndex("id_prefix")));
                question.setPaymentType(cursor.getString(cursor.getColumnIndex("payment_type")));
                question.setPaymentAmountQuestionId(cursor.getInt(cursor.getColumnIndex("payment_amount_question_id")));
                question.setPaymentNetworkQuestionId(cursor.getInt(cursor.getColumnIndex("payment_network_id")));
                question.setPaymentNumberQuestionId(cursor.getInt(cursor.getColumnIndex("payment_number_question_id")));
                question.setDefaultValue(cursor.getString(cursor.getColumnIndex("default_value")));
                question.setMetricConcatenator(cursor.getString(cursor.getColumnIndex("division_concat")));

                questions.add(question);
            }
            cursor.close();
        } catch (Exception e) {
            // The error is logged and swallowed. Callers receive whatever questions were added
            // before the failure and cannot tell a partial list from a complete one.
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        } finally {
            // This close runs on both the normal and the exception path.
            cursor.close();
        }
        return questions;
    }

    /**
     * Same selection and grouping as getQuestionsLabelsForFlags, restricted to rows with
     * is_compliance = 1. It sets the same fields as that method. Unlike getSectionQuestions, it
     * reads neither default_visibility, question_template_id, load_survey_id nor
     * allow_new_responses, and it loads no options.
     */
    public ArrayList<Question> getCertificationQuestions(int surveyId) {

        ArrayList<Question> questions = new ArrayList<>();

        String columns[] = null;
        // For example, surveyId 12 gives "survey_id = 12 AND is_table_question = 0 AND
        // is_compliance = 1".
        String where = "survey_id = " + surveyId + " AND is_table_question = 0 AND is_compliance = 1";
        // One row per server_id. When duplicates exist, SQLite does not define which duplicate's
        // other columns are returned.
        String groupBy = "server_id";
        String orderBy = "question_number ASC";
        // This query sits outside the try, so a failure here reaches the caller rather than the
        // catch below.
        Cursor cursor = ourDatabase.query("questions", columns, where, null, groupBy,
                null, orderBy);
        // Counts grouped rows, one per distinct server_id.
        Log.d("Survey Questions Count", "" + cursor.getCount());

        try {
            while (cursor.moveToNext()) {
                Question question = new Question();

                // A column missing from the table gives index -1, and the read then throws into
                // the catch below. A NULL integer column reads as 0 and a NULL text column as
                // null.
                question.setId(cursor.getInt(cursor
                        .getColumnIndex("id")));
                question.setCompliance(cursor.getInt(cursor
                        .getColumnIndex("is_compliance")));
                question.setServerId(cursor.getInt(cursor
                        .getColumnIndex("server_id")));
                question.setSurveyId(cursor.getInt(cursor
                        .getColumnIndex("survey_id")));
                question.setTitle(cursor
                        .getString(cursor.getColumnIndex("title")));
                question.setLabel(cursor
                        .getString(cursor.getColumnIndex("label")));
                question.setAgeQuestionId(cursor.getInt(cursor
                        .getColumnIndex("age_question_id")));
                question.setBarCodeType(cursor.getInt(cursor
                        .getColumnIndex("barcode_type_id")));
                question.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                question.setDisplayQuestion(cursor.getInt(cursor
                        .getColumnIndex("display_question")));
                question.setHasOptions(cursor.getInt(cursor
                        .getColumnIndex("has_options")));
                question.setImageType(cursor.getInt(cursor
                        .getColumnIndex("image_type_id")));
                question.setIsAge(cursor.getInt(cursor
                        .getColumnIndex("is_age")));
                question.setIsDob(cursor.getInt(cursor
                        .getColumnIndex("is_dob")));
                question.setIsName(cursor.getInt(cursor
                        .getColumnIndex("is_name")));
                question.setIsReferenceSurveyQuestion(cursor.getInt(cursor
                        .getColumnIndex("is_referenced_survey_question")));
                question.setIsTableQuestion(cursor.getInt(cursor
                        .getColumnIndex("is_table_question")));
                question.setLocationType(cursor.getInt(cursor
                        .getColumnIndex("location_type_id")));
                question.setMainQuestionId(cursor.getInt(cursor
                        .getColumnIndex("main_question_id")));
                question.setImageType(cursor.getInt(cursor
                        .getColumnIndex("image_type_id")));
                question.setMandatory(cursor.getInt(cursor
                        .getColumnIndex("mandatory")));
                question.setQuestionNumber(cursor.getInt(cursor
                        .getColumnIndex("question_number")));
                question.setParentQuestionId(cursor.getInt(cursor
                        .getColumnIndex("parent_question_id")));
                question.setQuestionType(cursor.getInt(cursor
                        .getColumnIndex("question_type_id")));
                question.setWholeNumber(cursor.getInt(cursor
                        .getColumnIndex("whole_number")));
                question.setLengthOperator(cursor.getInt(cursor
                        .getColumnIndex("length_operator_id")));
                question.setLengthParameter(cursor.getString(cursor
                        .getColumnIndex("length_parameter")));
                question.setValueOperator(cursor.getInt(cursor
                        .getColumnIndex("value_operator_id")));
                question.setValueParameter(cursor.getString(cursor
                        .getColumnIndex("value_parameter")));
                question.setQuestionValueParameter(cursor.getString(cursor
                        .getColumnIndex("question_id_parameter")));
                question.setSkipOperatorId(cursor.getInt(cursor
                        .getColumnIndex("skip_operator_id")));
                question.setSkipQuestionIds(cursor.getString(cursor
                        .getColumnIndex("skip_question_ids")));
                question.setSkipParameter(cursor.getString(cursor
                        .getColumnIndex("skip_parameter")));
                question.setCalculationOperator(cursor.getString(cursor.getColumnIndex("calculation_operator")));
                question.setCalculationQuestionIds(cursor.getString(cursor.getColumnIndex("calculation_question_ids")));
                question.setAggregateQuestionId(cursor.getInt(cursor.getColumnIndex("aggregate_question_id")));
                question.setAggregateTypeId(cursor.getInt(cursor.getColumnIndex("aggregate_type_id")));
                question.setAutoComplete(cursor.getInt(cursor.getColumnIndex("autocomplete")));
                question.setShowIfQuestionId(cursor.getInt(cursor.getColumnIndex("showif_question_id")));
                question.setShowIfOptionIds(cursor.getString(cursor.getColumnIndex("showif_option_ids")));
                question.setReferenceQuestionId(cursor.getInt(cursor.getColumnIndex("reference_question_id")));
                question.setReferenced(cursor.getInt(cursor.getColumnIndex("referenced")));
                question.setCopyReferencedTitle(cursor.getInt(cursor.getColumnIndex("copy_referenced_response")));
                question.setChangeReferenceParent(cursor.getInt(cursor.getColumnIndex("link_referenced_response")));
                question.setCopylastResponseValue(cursor.getInt(cursor.getColumnIndex("copy_last_response")));
                question.setSectionId(cursor.getInt(cursor.getColumnIndex("question_section_id")));
                question.setNumberTypeId(cursor.getInt(cursor.getColumnIndex("number_type_id")));
                question.setDecimalPlace(cursor.getInt(cursor.getColumnIndex("decimal_place")));
                question.setDateQuestionId(cursor.getInt(cursor.getColumnIndex("date_question_id")));
                question.setCopyReferencedQuestionId(cursor.getInt(cursor.getColumnIndex("copy_referenced_question_id")));
                question.setStockQuestion(cursor.getInt(cursor.getColumnIndex("stock_question_id")));
                question.setPolygonQuestionId(cursor.getInt(cursor.getColumnIndex("polygon_question_id")));
                question.setMetricId(cursor.getInt(cursor.getColumnIndex("metric_id")));
                question.setShortTextType(cursor.getInt(cursor.getColumnIndex("short_tex_type_id")));
                question.setFilterLoadResponsesTypeId(cursor.getInt(cursor.getColumnIndex("loadresponse_type_id")));
                question.setFilterLoadResponsesQuestionId(cursor.getInt(cursor.getColumnIndex("loadresponse_question_id")));
                question.setIdPrefix(cursor.getString(cursor.getColumnIndex("id_prefix")));
                question.setPaymentType(cursor.getString(cursor.getColumnIndex("payment_type")));
                question.setPaymentAmountQuestionId(cursor.getInt(cursor.getColumnIndex("payment_amount_question_id")));
                question.setPaymentNetworkQuestionId(cursor.getInt(cursor.getColumnIndex("payment_network_id")));
                question.setPaymentNumberQuestionId(cursor.getInt(cursor.getColumnIndex("payment_number_question_id")));
                question.setDefaultValue(cursor.getString(cursor.getColumnIndex("default_value")));
                question.setMetricConcatenator(cursor.getString(cursor.getColumnIndex("division_concat")));

                questions.add(question);
            }
            cursor.close();
        } catch (Exception e) {
            // Swallowed like the other readers. The caller gets the questions built before the
            // failure.
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        } finally {
            // This close runs on both the normal and the exception path.
            cursor.close();
        }
        return questions;
    }

    /**
     * Returns the survey's non-table questions in one section, one per server_id, ordered by
     * question_number. Here the query runs inside the try, so a failed query is logged and an
     * empty list is returned instead of an exception. This is the only method here that reads the
     * extra columns and attaches options.
     */
    public ArrayList<Question> getSectionQuestions(int surveyId, int sectionId) {
        // For example, surveyId 12 and sectionId 3 give "survey_id = 12 AND is_table_question = 0
        // AND question_section_id = 3".
        String where = "survey_id = " + surveyId + " AND is_table_question = 0 AND question_section_id = " + sectionId;

        String columns[] = null;
        // One row per server_id. When duplicates exist, SQLite does not define which duplicate's
        // other columns are returned.
        String groupBy = "server_id";

        String orderBy = "question_number ASC";
        // Starts as null so the finally block can tell whether the query ever produced a cursor.
        Cursor cursor = null;
        ArrayList<Question> questions = new ArrayList<>();
        try {
            cursor = ourDatabase.query("questions", columns, where, null, groupBy,
                    null, orderBy);

            while (cursor.moveToNext()) {
                Question question = new Question();

                question.setId(cursor.getInt(cursor
                        .getColumnIndex("id")));
                question.setCompliance(cursor.getInt(cursor
                        .getColumnIndex("is_compliance")));
                question.setServerId(cursor.getInt(cursor
                        .getColumnIndex("server_id")));
                question.setSurveyId(cursor.getInt(cursor
                        .getColumnIndex("survey_id")));
                question.setTitle(cursor
                        .getString(cursor.getColumnIndex("title")));
                question.setLabel(cursor
                        .getString(cursor.getColumnIndex("label")));
                question.setAgeQuestionId(cursor.getInt(cursor
                        .getColumnIndex("age_question_id")));
                question.setBarCodeType(cursor.getInt(cursor
                        .getColumnIndex("barcode_type_id")));
                question.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                question.setDisplayQuestion(cursor.getInt(cursor
                        .getColumnIndex("display_question")));
                question.setHasOptions(cursor.getInt(cursor
                        .getColumnIndex("has_options")));
                question.setImageType(cursor.getInt(cursor
                        .getColumnIndex("image_type_id")));
                question.setIsAge(cursor.getInt(cursor
                        .getColumnIndex("is_age")));
                question.setIsDob(cursor.getInt(cursor
                        .getColumnIndex("is_dob")));
                question.setIsName(cursor.getInt(cursor
                        .getColumnIndex("is_name")));
                question.setIsReferenceSurveyQuestion(cursor.getInt(cursor
                        .getColumnIndex("is_referenced_survey_question")));
                question.setIsTableQuestion(cursor.getInt(cursor
                        .getColumnIndex("is_table_question")));
                question.setLocationType(cursor.getInt(cursor
                        .getColumnIndex("location_type_id")));
                question.setMainQuestionId(cursor.getInt(cursor
                        .getColumnIndex("main_question_id")));
                question.setImageType(cursor.getInt(cursor
                        .getColumnIndex("image_type_id")));
                question.setMandatory(cursor.getInt(cursor
                        .getColumnIndex("mandatory")));
                question.setQuestionNumber(cursor.getInt(cursor
                        .getColumnIndex("question_number")));
                question.setParentQuestionId(cursor.getInt(cursor
                        .getColumnIndex("parent_question_id")));
                question.setQuestionType(cursor.getInt(cursor
                        .getColumnIndex("question_type_id")));
                question.setWholeNumber(cursor.getInt(cursor
                        .getColumnIndex("whole_number")));
                question.setLengthOperator(cursor.getInt(cursor
                        .getColumnIndex("length_operator_id")));
                question.setLengthParameter(cursor.getString(cursor
                        .getColumnIndex("length_parameter")));
                question.setValueOperator(cursor.getInt(cursor
                        .getColumnIndex("value_operator_id")));
                question.setValueParameter(cursor.getString(cursor
                        .getColumnIndex("value_parameter")));
                question.setQuestionValueParameter(cursor.getString(cursor
                        .getColumnIndex("question_id_parameter")));
                // Read only in this method. Questions from the other two methods do not have these
                // two values set.
                question.setDefaultVisibility(cursor.getInt(cursor
                        .getColumnIndex("default_visibility")));
                question.setQuestionTemplateId(cursor.getInt(cursor
                        .getColumnIndex("question_template_id")));
                question.setSkipOperatorId(cursor.getInt(cursor
                        .getColumnIndex("skip_operator_id")));
                question.setSkipQuestionIds(cursor.getString(cursor
                        .getColumnIndex("skip_question_ids")));
                question.setSkipParameter(cursor.getString(cursor
                        .getColumnIndex("skip_parameter")));
                question.setCalculationOperator(cursor.getString(cursor.getColumnIndex("calculation_operator")));
                question.setCalculationQuestionIds(cursor.getString(cursor.getColumnIndex("calculation_question_ids")));
                question.setAggregateQuestionId(cursor.getInt(cursor.getColumnIndex("aggregate_question_id")));
                question.setAggregateTypeId(cursor.getInt(cursor.getColumnIndex("aggregate_type_id")));
                question.setAutoComplete(cursor.getInt(cursor.getColumnIndex("autocomplete")));
                question.setShowIfQuestionId(cursor.getInt(cursor.getColumnIndex("showif_question_id")));
                question.setShowIfOptionIds(cursor.getString(cursor.getColumnIndex("showif_option_ids")));
                question.setReferenceQuestionId(cursor.getInt(cursor.getColumnIndex("reference_question_id")));
                question.setReferenced(cursor.getInt(cursor.getColumnIndex("referenced")));
                question.setCopyReferencedTitle(cursor.getInt(cursor.getColumnIndex("copy_referenced_response")));
                question.setChangeReferenceParent(cursor.getInt(cursor.getColumnIndex("link_referenced_response")));
                question.setCopylastResponseValue(cursor.getInt(cursor.getColumnIndex("copy_last_response")));
                question.setSectionId(cursor.getInt(cursor.getColumnIndex("question_section_id")));
                question.setNumberTypeId(cursor.getInt(cursor.getColumnIndex("number_type_id")));
                question.setDecimalPlace(cursor.getInt(cursor.getColumnIndex("decimal_place")));
                question.setDateQuestionId(cursor.getInt(cursor.getColumnIndex("date_question_id")));
                question.setCopyReferencedQuestionId(cursor.getInt(cursor.getColumnIndex("copy_referenced_question_id")));
                question.setPolygonQuestionId(cursor.getInt(cursor.getColumnIndex("polygon_question_id")));
                // load_survey_id is read only in this method.
                question.setLoadSurveysId(cursor.getInt(cursor.getColumnIndex("load_survey_id")));
                question.setStockQuestion(cursor.getInt(cursor.getColumnIndex("stock_question_id")));
                question.setMetricId(cursor.getInt(cursor.getColumnIndex("metric_id")));
                question.setShortTextType(cursor.getInt(cursor.getColumnIndex("short_tex_type_id")));
                question.setFilterLoadResponsesTypeId(cursor.getInt(cursor.getColumnIndex("loadresponse_type_id")));
                question.setFilterLoadResponsesQuestionId(cursor.getInt(cursor.getColumnIndex("loadresponse_question_id")));
                question.setIdPrefix(cursor.getString(cursor.getColumnIndex("id_prefix")));
                question.setPaymentType(cursor.getString(cursor.getColumnIndex("payment_type")));
                question.setPaymentAmountQuestionId(cursor.getInt(cursor.getColumnIndex("payment_amount_question_id")));
                question.setPaymentNetworkQuestionId(cursor.getInt(cursor.getColumnIndex("payment_network_id")));
                question.setPaymentNumberQuestionId(cursor.getInt(cursor.getColumnIndex("payment_number_question_id")));
                question.setDefaultValue(cursor.getString(cursor.getColumnIndex("default_value")));
                // allow_new_responses is read only in this method.
                question.setAllowNewResponse(cursor.getInt(cursor.getColumnIndex("allow_new_responses")));
                question.setMetricConcatenator(cursor.getString(cursor.getColumnIndex("division_concat")));

                // Options are loaded by server id, and only when has_options is exactly 1. Any
                // other value, including 0 from a NULL column, leaves the options unset. The
                // lookup runs once per qualifying row while this cursor is still open. An
                // exception from it ends the loop the same way a column error does.
                if (question.getHasOptions() == 1) {
                    question.setOptions(getOptions(question.getServerId()));
                }

                questions.add(question);
            }
        } catch (Exception e) {
            // The error is logged and swallowed. Callers get the questions added before the
            // failure, or an empty list if the query itself failed.
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        } finally {

            // The null check covers a query that threw before assigning the cursor. Exceptions
            // from close are ignored so the collected list is still returned.
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception ignored) {

            }
        }
        return questions;
    }

}
