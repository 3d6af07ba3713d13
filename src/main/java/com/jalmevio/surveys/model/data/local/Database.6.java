package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Grade;
import com.jalmevio.surveys.model.Score;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

/**
 * Reads and writes the survey, grading, score and compliance tables through ourDatabase. Every
 * method catches its own exceptions and passes them to StaticVariables.saveErrorLogs, so callers
 * never see a throw. They get null, an empty or partial list, or a write that silently did not
 * happen.
 */
public class Database {
    private SQLiteDatabase ourDatabase;

    /**
     * Returns the first grading_table row whose column called name equals value, or null when
     * nothing matches or a read fails. The name text goes straight into the selection, so it must
     * be a column of grading_table. Only the value is bound as an argument.
     */
    public Grade getGrade(String name, String value) {
        // String.valueOf keeps the former 'null' match for a null value
        Cursor cursor = ourDatabase.query("grading_table", null, name + " = ?", new String[]{String.valueOf(value)}, null, null, null);
        try {
            // The count check sends an empty result to the null return below. moveToFirst is
            // needed because a fresh cursor sits before the first row.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Grade grade = new Grade();
                // getColumnIndex gives -1 for an absent column, and reading index -1 throws. The
                // throw ends in the catch, so a missing column yields null rather than a
                // half-filled Grade.
                grade.setId(cursor.getInt(cursor.getColumnIndex("server_id")));
                grade.setName(cursor.getString(cursor.getColumnIndex("name")));
                grade.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                grade.setGradeRemarks(cursor.getString(cursor.getColumnIndex("grade_remarks")));
                grade.setGradeID(cursor.getInt(cursor.getColumnIndex("grade_id")));
                grade.setSurveyID(cursor.getInt(cursor.getColumnIndex("survey_id")));
                grade.setQuestionID(cursor.getInt(cursor.getColumnIndex("question_id")));
                grade.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                grade.setSurveyScoreID(cursor.getInt(cursor.getColumnIndex("survey_score_id")));
                grade.setMatrixOperator(cursor.getInt(cursor.getColumnIndex("matrix_operator")));
                grade.setMatrixValue(cursor.getInt(cursor.getColumnIndex("matrix_value")));
                grade.setStartRange(cursor.getInt(cursor.getColumnIndex("start_range")));
                grade.setEndRange(cursor.getInt(cursor.getColumnIndex("end_range")));
                return grade;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Grades whose column called name equals value, in SQLite's row order. The int is written into
     * the selection, for example name "survey_id" and value 5 give "survey_id=5". Returns null,
     * not an empty list, when nothing matches or a read fails, so callers must test for null.
     */
    public ArrayList<Grade> getGrades(String name, int value) {
        ArrayList<Grade> grades = new ArrayList<>();
        Cursor cursor = ourDatabase.query("grading_table", null, name + "=" + value, null, null, null, null);
        try {
            // This check is what turns an empty result into null. Without it the loop would simply
            // not run and an empty list would come back.
            if (cursor.getCount() > 0) {
                // Starting from the position before the first row, moveToNext visits each row
                // exactly once.
                while (cursor.moveToNext()) {
                    Grade grade = new Grade();
                    grade.setId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    grade.setName(cursor.getString(cursor.getColumnIndex("name")));
                    grade.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    grade.setGradeRemarks(cursor.getString(cursor.getColumnIndex("grade_remarks")));
                    grade.setGradeID(cursor.getInt(cursor.getColumnIndex("grade_id")));
                    grade.setSurveyID(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    grade.setQuestionID(cursor.getInt(cursor.getColumnIndex("question_id")));
                    grade.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                    grade.setSurveyScoreID(cursor.getInt(cursor.getColumnIndex("survey_score_id")));
                    grade.setMatrixOperator(cursor.getInt(cursor.getColumnIndex("matrix_operator")));
                    grade.setMatrixValue(cursor.getInt(cursor.getColumnIndex("matrix_value")));
                    grade.setStartRange(cursor.getInt(cursor.getColumnIndex("start_range")));
                    grade.setEndRange(cursor.getInt(cursor.getColumnIndex("end_range")));
                    grades.add(grade);
                }
                return grades;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same contract as the int overload, null on no match or failure. The value is compared
     * through a bound argument instead of being written into the selection.
     */
    public ArrayList<Grade> getGrades(String name, String value) {
        ArrayList<Grade> grades = new ArrayList<>();
        Log.d("BBNN", "getGrades: name:" + name + " vlaue:" + value);
        // String.valueOf keeps the former 'null' match for a null value
        Cursor cursor = ourDatabase.query("grading_table", null, name + " = ?", new String[]{String.valueOf(value)}, null, null, null);
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Grade grade = new Grade();
                    grade.setId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    grade.setName(cursor.getString(cursor.getColumnIndex("name")));
                    grade.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    grade.setGradeRemarks(cursor.getString(cursor.getColumnIndex("grade_remarks")));
                    grade.setGradeID(cursor.getInt(cursor.getColumnIndex("grade_id")));
                    grade.setSurveyID(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    grade.setQuestionID(cursor.getInt(cursor.getColumnIndex("question_id")));
                    grade.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                    grade.setSurveyScoreID(cursor.getInt(cursor.getColumnIndex("survey_score_id")));
                    grade.setMatrixOperator(cursor.getInt(cursor.getColumnIndex("matrix_operator")));
                    grade.setMatrixValue(cursor.getInt(cursor.getColumnIndex("matrix_value")));
                    grade.setStartRange(cursor.getInt(cursor.getColumnIndex("start_range")));
                    grade.setEndRange(cursor.getInt(cursor.getColumnIndex("end_range")));
                    grades.add(grade);
                }
                return grades;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * All grades of one survey, matched on survey_id. Returns null rather than an empty list when
     * the survey has none.
     */
    public ArrayList<Grade> getGrades(int id) {
        ArrayList<Grade> grades = new ArrayList<>();
        Log.d("BBNN", "getGrades: id:" + id);
        Cursor cursor = ourDatabase.query("grading_table", null, "survey_id = " + id, null, null, null, null);
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Grade grade = new Grade();
                    grade.setId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    grade.setName(cursor.getString(cursor.getColumnIndex("name")));
                    grade.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    grade.setGradeRemarks(cursor.getString(cursor.getColumnIndex("grade_remarks")));
                    grade.setGradeID(cursor.getInt(cursor.getColumnIndex("grade_id")));
                    grade.setSurveyID(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    grade.setQuestionID(cursor.getInt(cursor.getColumnIndex("question_id")));
                    grade.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                    grade.setSurveyScoreID(cursor.getInt(cursor.getColumnIndex("survey_score_id")));
                    grade.setMatrixOperator(cursor.getInt(cursor.getColumnIndex("matrix_operator")));
                    grade.setMatrixValue(cursor.getInt(cursor.getColumnIndex("matrix_value")));
                    grade.setStartRange(cursor.getInt(cursor.getColumnIndex("start_range")));
                    grade.setEndRange(cursor.getInt(cursor.getColumnIndex("end_range")));
                    grades.add(grade);
                }
                return grades;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes at most one row per respondent, survey and grade_id. If that triple already exists
     * the call returns without writing, so the stored score, remarks and server_id stay as first
     * inserted. A later call with a new score does not replace them.
     */
    public void insertRespondentScore(int respondentID, int surveyID, double score, String remarks, int gradeID, int serverId) {
        String WHERE = "respondent_id = " + respondentID + " AND survey_id = " + surveyID + " AND grade_id = " + gradeID;
        try {
            Cursor cursor = ourDatabase.query("respondent_scores", null, WHERE, null, null, null, null);
            Log.d("Survey Count", "" + cursor.getCount());
            // The existence check must stay ahead of the insert. The duplicate rule rests only on
            // this query and not on anything in this method's write.
            if (cursor.getCount() > 0) {
                cursor.close();
                return;
            } else {
                cursor.close();
            }

            // These keys are the column names getScore and getScores read back.
            ContentValues values = new ContentValues();
            values.put("respondent_id", respondentID);
            values.put("survey_id", surveyID);
            values.put("score", score);
            values.put("grade_remarks", remarks);
            values.put("grade_id", gradeID);
            values.put("server_id", serverId);
            ourDatabase.insert("respondent_scores", null, values);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Same once-only rule as insertRespondentScore, keyed on respondent, survey and option_id. A
     * repeated call leaves the first compliance value and remarks in place. complianceCheck is
     * stored in the compliance column.
     */
    public void insertRespondentCompliance(int respondentID, int surveyID, int optionID, String remarks, int complianceCheck) {
        String WHERE = "respondent_id = " + respondentID + " AND survey_id = " + surveyID + " AND option_id = " + optionID;
        try {
            Cursor cursor = ourDatabase.query("compliance_options", null, WHERE, null, null, null, null);
            Log.d("Survey Count", "" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.close();
                return;
            } else {
                cursor.close();
            }

            ContentValues values = new ContentValues();
            values.put("respondent_id", respondentID);
            values.put("survey_id", surveyID);
            values.put("option_id", optionID);
            values.put("compliance", complianceCheck);
            values.put("compliance_remarks", remarks);
            ourDatabase.insert("compliance_options", null, values);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the first respondent_scores row for this respondent and survey, or null when there
     * is none or reading fails. One row may exist per grade_id for the same pair, and no order is
     * given, so which grade comes back follows SQLite's row order.
     */
    public Score getScore(int respondent, int survey) {
        String WHERE = "respondent_id = " + respondent + " AND survey_id = " + survey;
        try {
            Cursor cursor = ourDatabase.query("respondent_scores", null, WHERE, null, null, null, null);
            Log.d("Survey Count", "" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Score score = new Score();
                score.setGradeID(cursor.getInt(cursor.getColumnIndex("grade_id")));
                score.setId(cursor.getInt(cursor.getColumnIndex("id")));
                score.setRemarks(cursor.getString(cursor.getColumnIndex("grade_remarks")));
                score.setRespondentID(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                score.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                score.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                score.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                return score;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
        return null;
    }

    /**
     * Like getScore but keyed on server_id and survey. Returns the first matching row or null.
     */
    public Score getScoreWithServerId(int serverId, int survey) {
        String WHERE = "server_id = " + serverId + " AND survey_id = " + survey;
        try {
            Cursor cursor = ourDatabase.query("respondent_scores", null, WHERE, null, null, null, null);
            Log.d("Survey Count", "" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Score score = new Score();
                score.setGradeID(cursor.getInt(cursor.getColumnIndex("grade_id")));
                score.setId(cursor.getInt(cursor.getColumnIndex("id")));
                score.setRemarks(cursor.getString(cursor.getColumnIndex("grade_remarks")));
                score.setRespondentID(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                score.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                score.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                score.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                return score;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
        return null;
    }


    /**
     * Every row of respondent_scores. Returns null when the table is empty or a read fails, never
     * an empty list.
     */
    public ArrayList<Score> getScores() {
        ArrayList<Score> scoreArrayList = new ArrayList<>();
        try {
            Cursor cursor = ourDatabase.query("respondent_scores", null, null, null, null, null, null);
            Log.d("Survey Count", "" + cursor.getCount());
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Score score = new Score();
                    score.setGradeID(cursor.getInt(cursor.getColumnIndex("grade_id")));
                    score.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    score.setRemarks(cursor.getString(cursor.getColumnIndex("grade_remarks")));
                    score.setRespondentID(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    score.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                    score.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    score.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    scoreArrayList.add(score);
                }
                return scoreArrayList;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
        return null;
    }


    /**
     * Active surveys only, and displayOnly further requires display = 1. sort == 1 orders titles
     * ascending and any other value descending, so sort 1 gives "title ASC" while 0 or 2 give
     * "title DESC". Unlike the grade and score readers this never returns null. No match yields an
     * empty list, and a failure mid-loop keeps the surveys already added.
     */
    public ArrayList<Survey> getSurveys(boolean displayOnly, int sort) {
        ArrayList<Survey> surveys = new ArrayList<>();
        try {
            String WHERE = "active = 1 AND display = 1";
            if (!displayOnly) {
                WHERE = "active = 1";
            }
            String sortOrder = "title" + (sort == 1 ? " ASC" : " DESC");
            Cursor cursor = ourDatabase.query("surveys", null, WHERE, null, null, null, sortOrder);
            Log.d("Survey Count", "" + cursor.getCount());
            // No count check is needed here because an empty cursor skips the loop and the empty
            // list is returned.
            while (cursor.moveToNext()) {
                Survey survey = new Survey();
                survey.setId(cursor.getInt(cursor.getColumnIndex("id")));
                survey.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                survey.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                survey.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                survey.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                survey.setFilterQuestionId(cursor.getInt(cursor.getColumnIndex("filter_question_id")));
                survey.setImageQuestionId(cursor.getInt(cursor.getColumnIndex("image_question_id")));
                survey.setIdentificationNumber(cursor.getInt(cursor.getColumnIndex("id_number")));
                survey.setIsReferenceSurvey(cursor.getInt(cursor.getColumnIndex("is_referenced_survey")));
                survey.setQuestionTitleId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                survey.setReferenceSurveyId(cursor.getInt(cursor.getColumnIndex("reference_survey_id")));
                survey.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                survey.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
                survey.setQuickAction(cursor.getString(cursor.getColumnIndex("quick_action")));
                survey.setMapAccuracy(cursor.getInt(cursor.getColumnIndex("map_accuracy")));
                survey.setSurveyReportTypeId(cursor.getInt(cursor.getColumnIndex("survey_report_type_id")));
                survey.setAndroidDisplayType(cursor.getInt(cursor.getColumnIndex("android_display_type_id")));
                survey.setSurveyComponentId(cursor.getInt(cursor.getColumnIndex("survey_component_id")));
                survey.setMultipleChildResponses(cursor.getInt(cursor.getColumnIndex("multiple_responses")));
                survey.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                survey.setResponsesDownloadCount(cursor.getInt(cursor.getColumnIndex("total_responses")));
                survey.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                survey.setSpecialSurveyType(cursor.getString(cursor.getColumnIndex("special_survey_type")));

                surveys.add(survey);

                Log.d("Survey", "Download ID : " + survey.getServerId());
                Log.d("Survey", "Download Count : " + survey.getResponsesDownloadCount());
                // responses_download_complete is read only for this log line and is not stored on
                // the Survey.
                Log.d("Survey", "Download complete : " + cursor.getInt(cursor.getColumnIndex("responses_download_complete")));
                Log.d("Survey", "------------------------------------------");
            }
            cursor.close();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return surveys;
    }

    /**
     * Surveys whose special_survey_type contains "workshop" anywhere. SQLite LIKE ignores ASCII
     * case, so "Workshop" matches too, and a null type never matches. No active or display filter
     * and no order apply, unlike the other survey readers. Returns an empty list on no match or
     * failure.
     */
    public ArrayList<Survey> getWorkshopSurveys() {
        ArrayList<Survey> surveys = new ArrayList<>();
        try {
            String WHERE = "special_survey_type like '%workshop%'";
            Cursor cursor = ourDatabase.query("surveys", null, WHERE, null, null, null, null);
            Log.d("Survey Count", "" + cursor.getCount());
            while (cursor.moveToNext()) {
                Survey survey = new Survey();
                survey.setId(cursor.getInt(cursor.getColumnIndex("id")));
                survey.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                survey.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                survey.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                survey.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                survey.setFilterQuestionId(cursor.getInt(cursor.getColumnIndex("filter_question_id")));
                survey.setImageQuestionId(cursor.getInt(cursor.getColumnIndex("image_question_id")));
                survey.setIdentificationNumber(cursor.getInt(cursor.getColumnIndex("id_number")));
                survey.setIsReferenceSurvey(cursor.getInt(cursor.getColumnIndex("is_referenced_survey")));
                survey.setQuestionTitleId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                survey.setReferenceSurveyId(cursor.getInt(cursor.getColumnIndex("reference_survey_id")));
                survey.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                survey.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
                survey.setQuickAction(cursor.getString(cursor.getColumnIndex("quick_action")));
                survey.setMapAccuracy(cursor.getInt(cursor.getColumnIndex("map_accuracy")));
                survey.setSurveyReportTypeId(cursor.getInt(cursor.getColumnIndex("survey_report_type_id")));
                survey.setAndroidDisplayType(cursor.getInt(cursor.getColumnIndex("android_display_type_id")));
                survey.setSurveyComponentId(cursor.getInt(cursor.getColumnIndex("survey_component_id")));
                survey.setMultipleChildResponses(cursor.getInt(cursor.getColumnIndex("multiple_responses")));
                survey.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                survey.setResponsesDownloadCount(cursor.getInt(cursor.getColumnIndex("total_responses")));
                survey.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                survey.setSpecialSurveyType(cursor.getString(cursor.getColumnIndex("special_survey_type")));

                surveys.add(survey);

                Log.d("Survey", "Download ID : " + survey.getServerId());
                Log.d("Survey", "Download Count : " + survey.getResponsesDownloadCount());
                Log.d("Survey", "Download complete : " + cursor.getInt(cursor.getColumnIndex("responses_download_complete")));
                Log.d("Survey", "------------------------------------------");
            }
            cursor.close();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return surveys;
    }

    /**
     * Active, displayed surveys of one component, always sorted by title ascending. There is no
     * sort argument here. Returns an empty list on no match or failure, never null.
     */
    public ArrayList<Survey> getSurveys(int componentId) {
        ArrayList<Survey> surveys = new ArrayList<>();
        try {
            String WHERE = "survey_component_id = " + componentId + " AND active = 1 AND display = 1";
            Cursor cursor = ourDatabase.query("surveys", null, WHERE, null, null, null, "title ASC");
            Log.d("Survey Count", "" + cursor.getCount());
            while (cursor.moveToNext()) {
                Survey survey = new Survey();
                survey.setId(cursor.getInt(cursor.getColumnIndex("id")));
                survey.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                survey.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                survey.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                survey.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                survey.setFilterQuestionId(cursor.getInt(cursor.getColumnIndex("filter_question_id")));
                survey.setImageQuestionId(cursor.getInt(cursor.getColumnIndex("image_question_id")));
                survey.setIdentificationNumber(cursor.getInt(cursor.getColumnIndex("id_number")));
                survey.setIsReferenceSurvey(cursor.getInt(cursor.getColumnIndex("is_referenced_survey")));
                survey.setQuestionTitleId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                survey.setReferenceSurveyId(cursor.getInt(cursor.getColumnIndex("reference_survey_id")));
                survey.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                survey.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
                survey.setQuickAction(cursor.getString(cursor.getColumnIndex("quick_action")));
                survey.setMapAccuracy(cursor.getInt(cursor.getColumnIndex("map_accuracy")));
                survey.setSurveyReportTypeId(cursor.getInt(cursor.getColumnIndex("survey_report_type_id")));
                survey.setAndroidDisplayType(cursor.getInt(cursor.getColumnIndex("android_display_type_id")));
                survey.setSurveyComponentId(cursor.getInt(cursor.getColumnIndex("survey_component_id")));
                survey.setMultipleChildResponses(cursor.getInt(cursor.getColumnIndex("multiple_responses")));
                survey.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                survey.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                survey.setResponsesDownloadCount(cursor.getInt(cursor.getColumnIndex("total_responses")));
                survey.setSpecialSurveyType(cursor.getString(cursor.getColumnIndex("special_survey_type")));
                surveys.add(survey);
            }
            cursor.close();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return surveys;
    }
}
