package com.jalmevio.surveys.model.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

/**
 * The getters here map rows of the local questions table to Question objects. Each one groups by
 * server_id, so a server id appears at most once in any returned list.
 */
public class Database {

    /**
     * Every query in this class goes through this handle, so it must be set and open before any
     * getter runs. A null or closed handle raises an exception that most getters catch and turn
     * into an empty list.
     */
    private SQLiteDatabase ourDatabase;


    /*
    *
    * Getting questions from the local DB of the selected survey.
    *
    * */

    public ArrayList<Question> getDisplayQuestions(int surveyId) {
        // Returns at most four questions that are not table questions and have display_question =
        // 1, lowest question_number first.
        ArrayList<Question> questionArrayList = new ArrayList<>();
        // surveyId is an int, so the clause carries a plain numeric literal. For example, surveyId
        // 12 gives "survey_id = 12 AND is_table_question = 0  AND display_question = 1", and the
        // doubled space makes no difference to SQLite.
        String where = "survey_id = " + surveyId + " AND is_table_question = " + 0 + " " + " AND " + "display_question" + " = " + 1; // Only get top four display questions
        try {
            // Grouping by server_id collapses rows that share a server id into one question, and
            // SQLite fills the other columns from one arbitrary row of that group. The limit of
            // four applies after grouping and sorting. For example, server ids 7, 7, 9, 12, 15 and
            // 18 make five groups, and only the four with the lowest question_number come back.
            Cursor c = ourDatabase.query("questions", null, where, null, "server_id", null, "question_number ASC","4");

            try {
                while (c.moveToNext()) {

                    Question question = new Question();
                    question.setId(c.getInt(c.getColumnIndex("id")));
                    question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
                    question.setServerId(c.getInt(c.getColumnIndex("server_id")));
                    question.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                    question.setTitle(c.getString(c.getColumnIndex("title")));
                    question.setLabel(c.getString(c.getColumnIndex("label")));
                    question.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
                    question.setQuestionNumber(c.getInt(c.getColumnIndex("question_number")));
                    question.setImageType(c.getInt(c.getColumnIndex("image_type_id")));
                    question.setLocationType(c.getInt(c.getColumnIndex("location_type_id")));
                    question.setMainQuestionId(c.getInt(c.getColumnIndex("main_question_id")));

                    questionArrayList.add(question);
                }

            }
            finally {
                if (c != null) {
                    try{
                        c.close();
                    }catch (Throwable ignore){}
                }
            }

        } catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        return questionArrayList;
    }

    public ArrayList<Question> getInspectionQuestions(int surveyId) {
        ArrayList<Question> questionArrayList = new ArrayList<>();

        try {

            // Keeps only question types 1, 2 and 3 of the survey, sorted by question_number.
            // Unlike getDisplayQuestions, main_question_id is not read here.
            String where = "survey_id" + " = "+ surveyId + " AND (" + "question_type_id" + " = 2 OR " + "question_type_id" + " = 3 OR " + "question_type_id" + " = 1)";
            Log.d("DBMS", "getInspectionQuestions: " + where);
            Cursor c = ourDatabase.query("questions", null, where, null, "server_id", null, "question_number ASC", null);
            Log.d("Survey Questions Count", "" + c.getCount());
            while (c.moveToNext()) {

                Question question = new Question();
                question.setId(c.getInt(c.getColumnIndex("id")));
                question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
                question.setServerId(c.getInt(c.getColumnIndex("server_id")));
                question.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                question.setTitle(c.getString(c.getColumnIndex("title")));
                question.setLabel(c.getString(c.getColumnIndex("label")));
                question.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
                question.setQuestionNumber(c.getInt(c.getColumnIndex("question_number")));
                question.setImageType(c.getInt(c.getColumnIndex("image_type_id")));
                question.setLocationType(c.getInt(c.getColumnIndex("location_type_id")));

                questionArrayList.add(question);
            }

            c.close();

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        return questionArrayList;
    }

    /*
    *
    * Refer to getDisplayQuestion()
    *
    * */

    public ArrayList<Question> getDisplayQuestionsForProfile(int surveyId) {
        // Same filter as getDisplayQuestions, but without the display_question flag and without
        // the limit, so every non-table question of the survey is returned. main_question_id is
        // read, as in getDisplayQuestions.
        ArrayList<Question> questionArrayList = new ArrayList<>();
        String where;

        try {

            where = "survey_id" + " = " + surveyId + " AND " + "is_table_question" + " = " + 0;
            Cursor c = ourDatabase.query("questions", null, where, null, "server_id", null, "question_number ASC");
            Log.d("Survey Questions Count", "" + c.getCount());
            while (c.moveToNext()) {

                Question question = new Question();
                question.setId(c.getInt(c.getColumnIndex("id")));
                question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
                question.setServerId(c.getInt(c.getColumnIndex("server_id")));
                question.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                question.setTitle(c.getString(c.getColumnIndex("title")));
                question.setLabel(c.getString(c.getColumnIndex("label")));
                question.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
                question.setQuestionNumber(c.getInt(c.getColumnIndex("question_number")));
                question.setImageType(c.getInt(c.getColumnIndex("image_type_id")));
                question.setLocationType(c.getInt(c.getColumnIndex("location_type_id")));
                question.setMainQuestionId(c.getInt(c.getColumnIndex("main_question_id")));

                questionArrayList.add(question);
            }

            c.close();

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        return questionArrayList;
    }

    /*
    *
    * Getting all questions of the survey.
    *
    * */

    public ArrayList<Question> getSurveyQuestions(int surveyId) {
        ArrayList<Question> questionArrayList = new ArrayList<>();

        try {

            // There is no type or table filter, so table questions are included. The order is by
            // server_id rather than question_number.
            String where = "survey_id" + " = "+ surveyId ;
            Cursor c = ourDatabase.query("questions", null, where, null, "server_id", null, "server_id ASC", null);
            Log.d("Survey Questions Count", "" + c.getCount());
            while (c.moveToNext()) {

                Question question = new Question();
                question.setId(c.getInt(c.getColumnIndex("id")));
                question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
                question.setServerId(c.getInt(c.getColumnIndex("server_id")));
                question.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                question.setTitle(c.getString(c.getColumnIndex("title")));
                question.setLabel(c.getString(c.getColumnIndex("label")));
                question.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
                question.setQuestionNumber(c.getInt(c.getColumnIndex("question_number")));
                question.setImageType(c.getInt(c.getColumnIndex("image_type_id")));
                question.setLocationType(c.getInt(c.getColumnIndex("location_type_id")));

                questionArrayList.add(question);
            }
            c.close();

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        return questionArrayList;
    }

    /*
    *
    * Getting weighted questions
    *
    * */

    public ArrayList<Question> getWeightedQuestions(int surveyId) {
        ArrayList<Question> questionArrayList = new ArrayList<>();

        try {

            // A question counts as weighted only when is_scoring_question = 1. Results are ordered
            // by server_id.
            String where = "survey_id" + " = "+ surveyId + " AND " + "is_scoring_question" + " = " + 1;
            String orderBy = "server_id ASC";
            Cursor c = ourDatabase.query("questions",null,where,null, "server_id",null, orderBy);
            Log.d("Survey", "Weighted Questions Count : "+ c.getCount());

            while (c.moveToNext()) {

                Question question = new Question();
                question.setId(c.getInt(c.getColumnIndex("id")));
                question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
                question.setServerId(c.getInt(c.getColumnIndex("server_id")));
                question.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                question.setTitle(c.getString(c.getColumnIndex("title")));
                question.setLabel(c.getString(c.getColumnIndex("label")));
                question.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
                question.setQuestionNumber(c.getInt(c.getColumnIndex("question_number")));
                question.setImageType(c.getInt(c.getColumnIndex("image_type_id")));
                question.setLocationType(c.getInt(c.getColumnIndex("location_type_id")));

                questionArrayList.add(question);
            }

            c.close();

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        return questionArrayList;
    }


    /*
    *
    * Getting detailed list of matrix questions
    *
    * */

    public ArrayList<Question> getTableQuestions(int mainQuestionId) {
        ArrayList<Question> questionArrayList = new ArrayList<>();
        // Rows are selected by main_question_id and the table flag, not by survey. Unlike the
        // survey-level getters, this one reads the full set of skip, validation, reference, copy
        // and visibility columns.
        String where = "main_question_id" + " = "+ mainQuestionId + " AND " + "is_table_question" + " = "  + 1 ;
        try {
            // Sorting by question_number keeps the cells of one matrix in their numbered order.
            // getMatrixTableQuestions uses id order for the same rows.
            Cursor c = ourDatabase.query("questions", null, where, null, "server_id", null, "question_number ASC");

            try {
                while (c.moveToNext()) {

                    Question question = new Question();
                    question.setId(c.getInt(c.getColumnIndex("id")));
                    question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
                    question.setServerId(c.getInt(c.getColumnIndex("server_id")));
                    question.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                    question.setTitle(c.getString(c.getColumnIndex("title")));
                    question.setLabel(c.getString(c.getColumnIndex("label")));
                    question.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
                    question.setQuestionNumber(c.getInt(c.getColumnIndex("question_number")));
                    question.setImageType(c.getInt(c.getColumnIndex("image_type_id")));
                    question.setParentQuestionId(c.getInt(c.getColumnIndex("parent_question_id")));
                    question.setHasOptions(c.getInt(c.getColumnIndex("has_options")));
                    question.setIsDob(c.getInt(c.getColumnIndex("is_dob")));

                    question.setSkipOperatorId(c.getInt(c.getColumnIndex("skip_operator_id")));
                    question.setSkipQuestionIds(c.getString(c.getColumnIndex("skip_question_ids")));
                    question.setSkipParameter(c.getString(c.getColumnIndex("skip_parameter")));
                    question.setCalculationOperator(c.getString(c.getColumnIndex("calculation_operator")));
                    question.setCalculationQuestionIds(c.getString(c.getColumnIndex("calculation_question_ids")));

                    question.setLengthOperator(c.getInt(c.getColumnIndex("length_operator_id")));
                    question.setLengthParameter(c.getString(c.getColumnIndex("length_parameter")));

                    question.setValueOperator(c.getInt(c.getColumnIndex("value_operator_id")));
                    question.setValueParameter(c.getString(c.getColumnIndex("value_parameter")));
                    question.setQuestionValueParameter(c.getString(c.getColumnIndex("question_id_parameter")));

                    question.setMandatory(c.getInt(c.getColumnIndex("mandatory")));
                    question.setMetricId(c.getInt(c.getColumnIndex("metric_id")));
                    question.setLoadSurveysId(c.getInt(c.getColumnIndex("load_survey_id")));
                    question.setAggregateQuestionId(c.getInt(c.getColumnIndex("aggregate_question_id")));
                    question.setAggregateTypeId(c.getInt(c.getColumnIndex("aggregate_type_id")));
                    question.setAutoComplete(c.getInt(c.getColumnIndex("autocomplete")));
                    question.setShowIfQuestionId(c.getInt(c.getColumnIndex("showif_question_id")));
                    question.setShowIfOptionIds(c.getString(c.getColumnIndex("showif_option_ids")));
                    question.setReferenceQuestionId(c.getInt(c.getColumnIndex("reference_question_id")));
                    question.setReferenced(c.getInt(c.getColumnIndex("referenced")));
                    question.setCopyReferencedTitle(c.getInt(c.getColumnIndex("copy_referenced_response")));
                    question.setBarCodeType(c.getInt(c.getColumnIndex("barcode_type_id")));

                    question.setChangeReferenceParent(c.getInt(c.getColumnIndex("link_referenced_response")));
                    question.setCopylastResponseValue(c.getInt(c.getColumnIndex("copy_last_response")));
                    question.setSectionId(c.getInt(c.getColumnIndex("question_section_id")));
                    question.setDateQuestionId(c.getInt(c.getColumnIndex("date_question_id")));
                    question.setCopyReferencedQuestionId(c.getInt(c.getColumnIndex("copy_referenced_question_id")));
                    question.setStockQuestion(c.getInt(c.getColumnIndex("stock_question_id")));
                    question.setShortTextType(c.getInt(c.getColumnIndex("short_tex_type_id")));
                    question.setPolygonQuestionId(c.getInt(c.getColumnIndex("polygon_question_id")));
                    question.setDefaultValue(c.getString(c.getColumnIndex("default_value")));
                    question.setMetricConcatenator(c.getString(c.getColumnIndex("division_concat")));
                    question.setDefaultVisibility(c.getInt(c.getColumnIndex("default_visibility")));
                    question.setLoadReferenceTypeId(c.getInt(c.getColumnIndex("load_reference_type_id")));

                    // Each question with has_options = 1 triggers one more lookup by its server id
                    // while this cursor is still open. A matrix with n such rows therefore costs n
                    // + 1 queries.
                    if (question.getHasOptions() == 1){
                        question.setOptions(getOptions(question.getServerId()));
                    }

                    questionArrayList.add(question);
                }

            }
            finally {
                if (c != null) {
                    try{
                        c.close();
                    }catch (Throwable ignore){}
                }
            }

        } catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        return questionArrayList;
    }

    /*
    *
    * Refer to getTableQuestion
    *
    * */

    public ArrayList<Question> getMatrixTableQuestions(int mainQuestionId) {
        ArrayList<Question> questionArrayList = new ArrayList<>();
        String where = "main_question_id" + " = "+ mainQuestionId + " AND " + "is_table_question" + " = "  + 1 ;

        // The query runs outside the try, so a failing query or a null handle throws to the caller
        // here. The other getters return an empty list instead. Rows come back in id order, not
        // question_number order.
        Cursor c = ourDatabase.query("questions", null, where, null, "server_id", null, "id ASC");
        Log.d("Survey Questions Count", "" + c.getCount());

        try {
            while (c.moveToNext()) {
                Question question = new Question();
                question.setId(c.getInt(c.getColumnIndex("id")));
                question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
                question.setServerId(c.getInt(c.getColumnIndex("server_id")));
                question.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                question.setTitle(c.getString(c.getColumnIndex("title")));
                question.setLabel(c.getString(c.getColumnIndex("label")));
                question.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
                question.setQuestionNumber(c.getInt(c.getColumnIndex("question_number")));
                question.setImageType(c.getInt(c.getColumnIndex("image_type_id")));
                question.setParentQuestionId(c.getInt(c.getColumnIndex("parent_question_id")));
                question.setHasOptions(c.getInt(c.getColumnIndex("has_options")));
                question.setIsDob(c.getInt(c.getColumnIndex("is_dob")));

                question.setSkipOperatorId(c.getInt(c.getColumnIndex("skip_operator_id")));
                question.setSkipQuestionIds(c.getString(c.getColumnIndex("skip_question_ids")));
                question.setSkipParameter(c.getString(c.getColumnIndex("skip_parameter")));
                question.setCalculationOperator(c.getString(c.getColumnIndex("calculation_operator")));
                question.setCalculationQuestionIds(c.getString(c.getColumnIndex("calculation_question_ids")));

                question.setCalculationOperator(c.getString(c.getColumnIndex("calculation_operator")));
                question.setCalculationQuestionIds(c.getString(c.getColumnIndex("calculation_question_ids")));

                question.setLengthOperator(c.getInt(c.getColumnIndex("length_operator_id")));
                question.setLengthParameter(c.getString(c.getColumnIndex("length_parameter")));

                question.setValueOperator(c.getInt(c.getColumnIndex("value_operator_id")));
                question.setValueParameter(c.getString(c.getColumnIndex("value_parameter")));
                question.setQuestionValueParameter(c.getString(c.getColumnIndex("question_id_parameter")));

                question.setMandatory(c.getInt(c.getColumnIndex("mandatory")));
                question.setMetricId(c.getInt(c.getColumnIndex("metric_id")));
                question.setLoadSurveysId(c.getInt(c.getColumnIndex("load_survey_id")));
                question.setAggregateQuestionId(c.getInt(c.getColumnIndex("aggregate_question_id")));
                question.setAggregateTypeId(c.getInt(c.getColumnIndex("aggregate_type_id")));
                question.setAutoComplete(c.getInt(c.getColumnIndex("autocomplete")));
                question.setShowIfQuestionId(c.getInt(c.getColumnIndex("showif_question_id")));
                question.setShowIfOptionIds(c.getString(c.getColumnIndex("showif_option_ids")));
                question.setReferenceQuestionId(c.getInt(c.getColumnIndex("reference_question_id")));
                question.setReferenced(c.getInt(c.getColumnIndex("referenced")));
                question.setCopyReferencedTitle(c.getInt(c.getColumnIndex("copy_referenced_response")));
                question.setBarCodeType(c.getInt(c.getColumnIndex("barcode_type_id")));

                question.setChangeReferenceParent(c.getInt(c.getColumnIndex("link_referenced_response")));
                question.setCopylastResponseValue(c.getInt(c.getColumnIndex("copy_last_response")));
                question.setSectionId(c.getInt(c.getColumnIndex("question_section_id")));
                question.setDateQuestionId(c.getInt(c.getColumnIndex("date_question_id")));
                question.setCopyReferencedQuestionId(c.getInt(c.getColumnIndex("copy_referenced_question_id")));
                question.setStockQuestion(c.getInt(c.getColumnIndex("stock_question_id")));
                question.setShortTextType(c.getInt(c.getColumnIndex("short_tex_type_id")));
                question.setPolygonQuestionId(c.getInt(c.getColumnIndex("polygon_question_id")));
                question.setDefaultValue(c.getString(c.getColumnIndex("default_value")));
                question.setMetricConcatenator(c.getString(c.getColumnIndex("division_concat")));

                if (question.getHasOptions() == 1){
                    question.setOptions(getOptions(question.getServerId()));
                }

                questionArrayList.add(question);
            }

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        } finally {
            c.close();
        }

        return questionArrayList;
    }

    /*
    *
    * Getting image questions of the survey
    *
    * */

    public  ArrayList<Question> getImageQuestions(int surveyId) {
        ArrayList<Question> questionArrayList = new ArrayList<>();

        try {

            // Keeps only question types 19 and 20. has_options is read, but options are never
            // loaded, and the survey id is not set on these questions.
            String where = "survey_id" + " = "+ surveyId + " AND (" + "question_type_id" + " = 19 OR " + "question_type_id" + " = 20)";
            Cursor c = ourDatabase.query("questions", null, where, null, "server_id", null, "question_number ASC");
            Log.d("Survey Questions Count", "" + c.getCount());
            while (c.moveToNext()) {

                Question question = new Question();
                question.setId(c.getInt(c.getColumnIndex("id")));
                question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
                question.setServerId(c.getInt(c.getColumnIndex("server_id")));
                question.setTitle(c.getString(c.getColumnIndex("title")));
                question.setLabel(c.getString(c.getColumnIndex("label")));
                question.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
                question.setQuestionNumber(c.getInt(c.getColumnIndex("question_number")));
                question.setImageType(c.getInt(c.getColumnIndex("image_type_id")));
                question.setHasOptions(c.getInt(c.getColumnIndex("has_options")));

                questionArrayList.add(question);
            }

            c.close();

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        return questionArrayList;
    }

    /*
    *
    * Getting map questions of the survey
    *
    * */

    public  ArrayList<Question> getMapQuestions(int surveyId) {
        ArrayList<Question> questionArrayList = new ArrayList<>();
        // Same type filter as getImageQuestions. This version also reads survey id, location type
        // and question template id, but not has_options.
        String where = "survey_id" + " = "+ surveyId + " AND (" + "question_type_id" + " = 19 OR " + "question_type_id" + " = 20)";

        try {
            Cursor c = ourDatabase.query("questions", null, where, null, "server_id", null, "question_number ASC");

            try {
                while (c.moveToNext()) {
                    Question question = new Question();
                    question.setId(c.getInt(c.getColumnIndex("id")));
                    question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
                    question.setServerId(c.getInt(c.getColumnIndex("server_id")));
                    question.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                    question.setTitle(c.getString(c.getColumnIndex("title")));
                    question.setLabel(c.getString(c.getColumnIndex("label")));
                    question.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
                    question.setQuestionNumber(c.getInt(c.getColumnIndex("question_number")));
                    question.setImageType(c.getInt(c.getColumnIndex("image_type_id")));
                    question.setLocationType(c.getInt(c.getColumnIndex("location_type_id")));
                    question.setQuestionTemplateId(c.getInt(c.getColumnIndex("question_template_id")));

                    questionArrayList.add(question);
                }
            }
            finally {
                if (c != null) {
                    // A failure while closing is ignored so it cannot mask an exception raised
                    // inside the loop.
                    try {
                        c.close();
                    } catch (Throwable ignore) {
                        // do nothing
                    }
                }
            }

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        return questionArrayList;
    }

}
