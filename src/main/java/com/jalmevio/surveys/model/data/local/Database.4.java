package com.jalmevio.surveys.model.data.local;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.utility.StaticVariables;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the app's local SQLite database: schema upgrade steps, bulk clearing for logout and
 * refresh, and reads and writes against the surveys manifest. Every instance method except open,
 * isOpen and close uses ourDatabase directly, so open() must have succeeded first.
 */
public class Database {

    private final DbHandler ourHandler;
    /**
     * Null until open() runs. It stays null or closed if getWritableDatabase throws, because
     * open() swallows that error.
     */
    private SQLiteDatabase ourDatabase;

    @SuppressWarnings("UnusedAssignment")
    private void runUpdateOnDatabaseVersion20(SQLiteDatabase db) {

        // Do any upgrade instructions here
        int upgradeNumber = 20;
        Log.d("Surveys DB Update", "Running Update On Version " + Integer.toString(upgradeNumber));

        // Statements run in order inside one try. If one throws, the rest are skipped and the ones
        // before it are not undone here. The catch swallows the error, so the caller carries on to
        // the next version either way.
        try {
            String sqlLocationOld = "ALTER TABLE flagged_responses ADD old_value TEXT NULL;";
            db.execSQL(sqlLocationOld);

            Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");
        } catch (Exception e) {
            Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " failed");
            Log.e("Survey Exception", "DB upgrade Exception ", e);
            StaticVariables.saveErrorLogs(e);
        }

        // This line runs after the catch too, so "Completed Successfully" is logged even when the
        // try failed. The log alone does not show the outcome.
        Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");
    }

    @SuppressWarnings("UnusedAssignment")
    private void runUpdateOnDatabaseVersion21(SQLiteDatabase db) {

        // Do any upgrade instructions here
        int upgradeNumber = 21;
        Log.d("Surveys DB Update", "Running Update On Version " + Integer.toString(upgradeNumber));

        try {
            String sqlStartTimestamp = "ALTER TABLE flagged_respondents ADD start_timestamp DATETIME;";
            db.execSQL(sqlStartTimestamp);

            String sqlEndTimestamp = "ALTER TABLE flagged_respondents ADD end_timestamp DATETIME;";
            db.execSQL(sqlEndTimestamp);

            String sqlStartLocation = "ALTER TABLE flagged_respondents ADD start_location TEXT NULL;";
            db.execSQL(sqlStartLocation);

            String sqlEndLocation = "ALTER TABLE flagged_respondents ADD end_location TEXT NULL;";
            db.execSQL(sqlEndLocation);

            Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");

        } catch (Exception e) {
            Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " failed");
            Log.e("Survey Exception", "DB upgrade Exception ", e);
            StaticVariables.saveErrorLogs(e);
        }

        Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");
    }

    @SuppressWarnings("UnusedAssignment")
    private void runUpdateOnDatabaseVersion22(SQLiteDatabase db) {

        // Do any upgrade instructions here
        int upgradeNumber = 22;
        Log.d("Surveys DB Update", "Running Update On Version " + Integer.toString(upgradeNumber));

        try {
            // Each ALTER adds one column, and SQLite fails if the column already exists. Running
            // this method twice stops at the first statement and skips everything after it,
            // including both CREATE TABLEs.
            String sqlNewCorrelatorId = "ALTER TABLE respondents ADD device_correlator_id TEXT NULL;";
            db.execSQL(sqlNewCorrelatorId);

            String sqlMirrorId = "ALTER TABLE respondents ADD remote_respondent_id INTEGER NULL;";
            db.execSQL(sqlMirrorId);

            String surveyLabel = "ALTER TABLE surveys ADD label TEXT NULL;";
            db.execSQL(surveyLabel);

            String responseCorrelatorId = "ALTER TABLE reference_responses ADD device_correlator_id TEXT NULL;";
            db.execSQL(responseCorrelatorId);

            String createdAt = "ALTER TABLE reference_responses ADD created_at DATETIME NULL;";
            db.execSQL(createdAt);

            String questionPaymentType = "ALTER TABLE questions ADD payment_type TEXT NULL;";
            db.execSQL(questionPaymentType);

            String questionValue = "ALTER TABLE questions ADD default_value TEXT NULL;";
            db.execSQL(questionValue);

            String questionDiv = "ALTER TABLE questions ADD division_concat TEXT NULL;";
            db.execSQL(questionDiv);

            // SQLite rejects ALTER TABLE ADD of a NOT NULL column without a non-null DEFAULT, so
            // the DEFAULT 0 is what lets existing question rows take the new column.
            String questionPaymentAmountQuestion = "ALTER TABLE questions ADD payment_amount_question_id INTEGER  NOT NULL DEFAULT 0;";
            db.execSQL(questionPaymentAmountQuestion);

            String questionPaymentNumberQuestion = "ALTER TABLE questions ADD payment_number_question_id INTEGER  NOT NULL DEFAULT 0;";
            db.execSQL(questionPaymentNumberQuestion);

            String responses = "CREATE TABLE server_responses_table ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "question_id INTEGER NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "response_value TEXT NOT NULL, "
                    + "question_type_id LONG NOT NULL);";
            db.execSQL(responses);

            String createReportTable = "CREATE TABLE reports ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "label TEXT NOT NULL, "
                    + "value INTEGER NOT NULL, "
                    + "type TEXT NOT NULL);";
            db.execSQL(createReportTable);

            Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");

        } catch (Exception e) {
            Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " failed");
            Log.e("Survey Exception", "DB upgrade Exception ", e);
            StaticVariables.saveErrorLogs(e);
        }

        Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");
    }

    @SuppressWarnings("UnusedAssignment")
    private void runUpdateOnDatabaseVersion23(SQLiteDatabase db) {

        // Do any upgrade instructions here
        int upgradeNumber = 23;
        Log.d("Surveys DB Update", "Running Update On Version " + Integer.toString(upgradeNumber));

        try {
            // NOT NULL DEFAULT 0 gives every existing respondent a score of 0 at once. No backfill
            // is done here.
            String scoreResponses = "ALTER TABLE respondents ADD score INTEGER NOT NULL DEFAULT 0;";
            db.execSQL(scoreResponses);

            String scoreReferenceResponses = "ALTER TABLE reference_responses ADD score  INTEGER NOT NULL DEFAULT 0;";
            db.execSQL(scoreReferenceResponses);

            String questionScoresQuestion = "ALTER TABLE questions ADD is_scoring_question INTEGER NOT NULL DEFAULT 0;";
            db.execSQL(questionScoresQuestion);

            String questionWeights = "ALTER TABLE options ADD weight INTEGER NOT NULL DEFAULT 0;";
            db.execSQL(questionWeights);

            Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");

        } catch (Exception e) {
            Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " failed");
            Log.e("Survey Exception", "DB upgrade Exception ", e);
            StaticVariables.saveErrorLogs(e);
        }

        Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");
    }

    @SuppressWarnings("UnusedAssignment")
    private void runUpdateOnDatabaseVersion24(SQLiteDatabase db) {

        // Do any upgrade instructions here
        int upgradeNumber = 24;
        Log.d("Surveys DB Update", "Running Update On Version " + Integer.toString(upgradeNumber));

        try {
            // Survey rows that exist before this upgrade read total_responses as -1, not 0.
            String totalSurveyResponses = "ALTER TABLE surveys ADD total_responses INTEGER NOT NULL DEFAULT -1;";
            db.execSQL(totalSurveyResponses);

            String responseDownloadComplete = "ALTER TABLE surveys ADD responses_download_complete INTEGER NOT NULL DEFAULT 0;";
            db.execSQL(responseDownloadComplete);

            String externalAppResponseIdQuestion = "ALTER TABLE respondents ADD external_app_response_id_question INTEGER NOT NULL DEFAULT 0;";
            db.execSQL(externalAppResponseIdQuestion);

            String externalAppResponseId = "ALTER TABLE respondents ADD external_app_response_id TEXT NULL;";
            db.execSQL(externalAppResponseId);

            String responseEditLog = "CREATE TABLE response_edit_log ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL DEFAULT 0, "
                    + "status INTEGER NOT NULL DEFAULT 0, "
                    + "start_timestamp DATETIME DEFAULT CURRENT_TIMESTAMP, "
                    + "end_timestamp TEXT NULL, "
                    + "start_location TEXT NULL, "
                    + "end_location TEXT  NULL);";
            db.execSQL(responseEditLog);

            Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");

        } catch (Exception e) {
            Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " failed");
            Log.e("Survey Exception", "DB upgrade Exception ", e);
            StaticVariables.saveErrorLogs(e);
        }

        Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");
    }

    @SuppressWarnings("UnusedAssignment")
    private void runUpdateOnDatabaseVersion25(SQLiteDatabase db) {

        // Do any upgrade instructions here
        int upgradeNumber = 25;
        Log.d("Surveys DB Update", "Running Update On Version " + Integer.toString(upgradeNumber));

        try {
            String questionCompliance = "ALTER TABLE questions ADD is_compliance INTEGER NOT NULL DEFAULT 0;";
            db.execSQL(questionCompliance);

            // Compliance columns are added to several tables in sequence. A failure partway, such
            // as a missing table, leaves the later tables in this list and all four CREATE TABLEs
            // unapplied.
            String responseCompliance = "ALTER TABLE responses ADD is_compliance INTEGER NOT NULL DEFAULT 0;";
            db.execSQL(responseCompliance);

            String respondentCompliance = "ALTER TABLE responses ADD compliance_remarks TEXT  NULL;";
            db.execSQL(respondentCompliance);

            String optionsCompliance = "ALTER TABLE options ADD compliance INTEGER NOT NULL DEFAULT 0;";
            db.execSQL(optionsCompliance);

            String optionsComplianceRemarks = "ALTER TABLE options ADD compliance_remarks TEXT  NULL;";
            db.execSQL(optionsComplianceRemarks);

            String referenceComplianceRemarks = "ALTER TABLE reference_question_responses ADD compliance_remarks TEXT  NULL;";
            db.execSQL(referenceComplianceRemarks);

            String surveyScheme = "ALTER TABLE surveys ADD certification_scheme_id INTEGER NOT NULL DEFAULT 0;";
            db.execSQL(surveyScheme);

            String compliance = "CREATE TABLE compliance ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "question_id INTEGER NOT NULL DEFAULT 0, "
                    + "respondent_id INTEGER NOT NULL DEFAULT 0, "
                    + "survey_id INTEGER NOT NULL DEFAULT 0, "
                    + "compliance_remarks TEXT  NULL, "
                    + "compliance TEXT  NULL);";
            db.execSQL(compliance);

            String grading = "CREATE TABLE grading_table ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id INTEGER NOT NULL DEFAULT 0, "
                    + "name TEXT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "active INTEGER NOT NULL DEFAULT 0, "
                    + "grade_id INTEGER NOT NULL, "
                    + "survey_score_id INTEGER NOT NULL DEFAULT 0, "
                    + "question_id INTEGER NOT NULL DEFAULT 0, "
                    + "matrix_operator INTEGER NOT NULL DEFAULT 0, "
                    + "matrix_value INTEGER NOT NULL DEFAULT 0, "
                    + "start_range INTEGER NOT NULL DEFAULT 0, "
                    + "end_range INTEGER NOT NULL, "
                    + "grade_remarks TEXT NULL, "
                    + "description TEXT NULL);";
            db.execSQL(grading);

            String respondentScores = "CREATE TABLE respondent_scores ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL DEFAULT 0, "
                    + "survey_id INTEGER NOT NULL DEFAULT 0, "
                    + "score INTEGER NOT NULL DEFAULT 0, "
                    + "grade_id INTEGER NOT NULL DEFAULT 0, "
                    + "grade_remarks TEXT  NULL);";
            db.execSQL(respondentScores);

            String complianceOptions = "CREATE TABLE compliance_options ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL DEFAULT 0, "
                    + "survey_id INTEGER NOT NULL DEFAULT 0, "
                    + "option_id INTEGER NOT NULL DEFAULT 0, "
                    + "compliance INTEGER NOT NULL DEFAULT 0, "
                    + "compliance_remarks TEXT  NULL);";
            db.execSQL(complianceOptions);

            // The table name is spelled certitication_schemes. logout() and
            // clearCerticationSchemes() use the same spelling and must match it.
            String certitication = "CREATE TABLE certitication_schemes ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id INTEGER NOT NULL DEFAULT 0, "
                    + "name TEXT  NOT NULL, "
                    + "description TEXT  NOT NULL, "
                    + "logo_url TEXT  NOT NULL);";
            db.execSQL(certitication);

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }

        Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");
    }

    private void runUpdateOnDatabaseVersion26(SQLiteDatabase db) {

        // Do any upgrade instructions here
        int upgradeNumber = 26;
        Log.d("Surveys DB Update", "Running Update On Version " + Integer.toString(upgradeNumber));

        try {
            //Save Respondent Score ID
            String sqlScoreID = "ALTER TABLE respondent_scores ADD server_id INTEGER NOT NULL DEFAULT 0;";
            db.execSQL(sqlScoreID);

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }

        Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");
    }

    private void runUpdateOnDatabaseVersion27(SQLiteDatabase db) {

        // Do any upgrade instructions here
        int upgradeNumber = 26;
        Log.d("Surveys DB Update", "Running Update On Version " + Integer.toString(upgradeNumber));

        try {
            //Mark flagged responses that belong to table questions
            String sqlTableQuestion = "ALTER TABLE flagged_responses ADD is_table_question INTEGER NOT NULL DEFAULT 0;";
            db.execSQL(sqlTableQuestion);

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }

        Log.d("Surveys DB Update", "Update on DB Version " + Integer.toString(upgradeNumber) + " Completed Successfully");
    }

    /**
     * Not wrapped in a try, so any SQLite error goes to the caller.
     */
    public void clearErrorLogs() {
        ourDatabase.delete("error_logs", null, null);
    }

    public Database open() {
        try {
            // A new handle is requested only when there is none or the old one was closed. An open
            // handle is reused as is.
            if (ourDatabase == null) {
                ourDatabase = ourHandler.getWritableDatabase();
            } else {
                if (!ourDatabase.isOpen()) {
                    ourDatabase = ourHandler.getWritableDatabase();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        // Returns this even if opening failed. Check isOpen() before relying on the connection.
        return this;
    }

    /**
     * Safe to call before open(): a null field reads as not open.
     */
    public boolean isOpen() throws SQLException {
        return ourDatabase != null && ourDatabase.isOpen();
    }

    public void close() throws SQLException {
        if (ourDatabase != null) {
            ourDatabase.close();
        }
    }

    /**
     * return true if it's in a transaction or locked by the current thread, false otherwise
     */
    public boolean isDBLocked() {
        // Dereferences ourDatabase with no null check, so call it only after open() succeeded.
        return ourDatabase.inTransaction() || ourDatabase.isDbLockedByCurrentThread();
    }

    public void logout() {
        // A null where clause deletes every row. Tables created with AUTOINCREMENT keep their
        // sqlite_sequence counters, so new ids continue above the highest id ever used, not from
        // 1.
        try {
            // The deletes run one by one. If any table is missing, SQLite throws and every later
            // delete and the LOGIN_TIME_MILLIS reset are skipped.
            ourDatabase.delete("surveys", null, null);
            ourDatabase.delete("questions", null, null);
            ourDatabase.delete("respondents", null, null);
            ourDatabase.delete("responses", null, null);
            ourDatabase.delete("options", null, null);
            ourDatabase.delete("response_step_index", null, null);
            ourDatabase.delete("reference_responses", null, null);
            ourDatabase.delete("display_question", null, null);
            ourDatabase.delete("drafts", null, null);
            ourDatabase.delete("matrix_options_table", null, null);
            ourDatabase.delete("reference_question_responses", null, null);
            ourDatabase.delete("justification_note", null, null);
            ourDatabase.delete("sections", null, null);
            ourDatabase.delete("copied_question_responses", null, null);
            ourDatabase.delete("server_responses_ids", null, null);
            ourDatabase.delete("question_stock_table", null, null);
            ourDatabase.delete("flagged_responses", null, null);
            ourDatabase.delete("flagged_respondents", null, null);
            ourDatabase.delete("categories", null, null);
            ourDatabase.delete("icons", null, null);
            ourDatabase.delete("server_responses", null, null);
            ourDatabase.delete("crop_options", null, null);
            ourDatabase.delete("stock_parts", null, null);
            ourDatabase.delete("reports", null, null);
            ourDatabase.delete("server_responses_table", null, null);
            ourDatabase.delete("response_edit_log", null, null);
            ourDatabase.delete("compliance", null, null);
            ourDatabase.delete("grading_table", null, null);
            ourDatabase.delete("respondent_scores", null, null);
            ourDatabase.delete("certitication_schemes", null, null);
            ourDatabase.delete("question_responses", null, null);
            ourDatabase.delete("surveys_manifest", null, null);
            ourDatabase.delete("reference_survey_list", null, null);
            ourDatabase.delete("options_audit", null, null);
            ourDatabase.delete("question_tempplates", null, null);
            ourDatabase.delete("survey_tempplates", null, null);
            ourDatabase.delete("started_inspections", null, null);
            ourDatabase.delete("agent_stocks", null, null);
            ourDatabase.delete("cart", null, null);
            ourDatabase.delete("farmers", null, null);
            ourDatabase.delete("workshops", null, null);
            ourDatabase.delete("pinned_surveys", null, null);
            ourDatabase.delete("id_system_settings", null, null);
            ourDatabase.delete("organisations", null, null);
            ourDatabase.delete("users", null, null);
            ourDatabase.delete("products", null, null);
            ourDatabase.delete("region", null, null);

            // Reached only if every delete above succeeded.
            StaticVariables.LOGIN_TIME_MILLIS = -1;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    // =================================Clear The Local Database=============
    @SuppressWarnings("JavaDoc")
    public void clear() {
        try {
            ourDatabase.delete("surveys", null, null);
            ourDatabase.delete("questions", null, null);
            ourDatabase.delete("options", null, null);
            ourDatabase.delete("display_question", null, null);
            ourDatabase.delete("matrix_options_table", null, null);
            ourDatabase.delete("sections", null, null);

            ourDatabase.delete("categories", null, null);
            ourDatabase.delete("icons", null, null);
            ourDatabase.delete("crop_options", null, null);
            ourDatabase.delete("reports", null, null);
            ourDatabase.delete("respondent_scores", null, null);
            ourDatabase.delete("surveys_manifest", null, null);
            ourDatabase.delete("reference_survey_list", null, null);
            ourDatabase.delete("question_tempplates", null, null);
            ourDatabase.delete("survey_tempplates", null, null);
            ourDatabase.delete("grading_table", null, null);
            ourDatabase.delete("agent_stocks", null, null);
            ourDatabase.delete("id_system_settings", null, null);
            ourDatabase.delete("workshops", null, null);

            // Removes only farmers with reference_context 2. Farmers in any other context stay.
            ourDatabase.delete("farmers", "reference_context = 2", null);
            // Long.toString(1) binds the string "1". Rows with any other sent_status are kept.
            ourDatabase.delete("reference_question_responses", "sent_status = ?", new String[]{Long.toString(1)});
            ourDatabase.delete("copied_question_responses", "sent_status = ?", new String[]{Long.toString(1)});
            ourDatabase.delete("reference_responses", "sent_status = ?", new String[]{Long.toString(1)});
            ourDatabase.delete("stock_parts", "sent_status = ?", new String[]{Long.toString(1)});

            StaticVariables.LOGIN_TIME_MILLIS = -1;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        // Outside the try, so this entry is written whether or not the deletes succeeded.
        StaticVariables.saveErrorLogs("Performed Database clear");
    }

    public void clearAllServerSavedResponses() {
        try {
            /*
              Delete All the No-reference savings
             */
            ourDatabase.delete("reference_responses", "local_respondent_id IS NULL", null);
            ourDatabase.delete("question_responses", null, null);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * We have to remove all saved survey we have responses for  question when updating  in the questions
     *
     * @param surveyID Id of the survey we have saved questions and responses
     */
    public void clearAllExistingSurveyResponse(int surveyID) {
        try {
            // surveyID is concatenated into the clause. surveyID 7 gives "survey_id = 7".
            ourDatabase.delete("reference_responses", "survey_id = " + surveyID, null);
            ourDatabase.delete("question_responses", "survey_id = " + surveyID, null);

            Log.e("DBMS", "");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    public void clearReferences(int farmerID) {
        try {
            // Each table matches the farmer on a different column: remote_respondent_id,
            // server_id, then respondent_id. For farmerID 42 this clause is "reference_context = 2
            // AND remote_respondent_id = 42".
            ourDatabase.delete("reference_responses", "reference_context = 2 AND remote_respondent_id = " + farmerID, null);
            ourDatabase.delete("reference_question_responses", "reference_context = 2 AND server_id = " + farmerID, null);
            ourDatabase.delete("copied_question_responses", "reference_context = 2 AND respondent_id = " + farmerID, null);
            // server_responses has no reference_context filter, so every row for this respondent
            // is removed.
            ourDatabase.delete("server_responses", "respondent_id = " + farmerID, null);

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Not wrapped in a try, so errors reach the caller.
     */
    public void clearServerQuestionResponses() {
        ourDatabase.delete("server_responses_table", null, null);
    }

    public void clearCerticationSchemes() {
        ourDatabase.delete("certitication_schemes", null, null);
    }

    /**
     * Version 50 adds the same map_accuracy column. If it already exists, SQLite throws a
     * duplicate column error, the catch absorbs it, and the table is left as it was.
     */
    private void runUpdateOnDatabaseVersion51(SQLiteDatabase db) {
        try {
            //Database Update to version 51
            String databaseUpgradeQuestionMapAccuracy = "ALTER TABLE questions ADD map_accuracy INTEGER DEFAULT 30;";
            db.execSQL(databaseUpgradeQuestionMapAccuracy);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runUpdateOnDatabaseVersion50(SQLiteDatabase db) {
        try {
            //Database Update to version 50
            String databaseUpgradeSurveyQuestionSaveStatus = "ALTER TABLE surveys_manifest ADD is_questions_saved INTEGER DEFAULT 1;";
            // DEFAULT 1 makes every manifest row that exists before this upgrade count as having
            // questions and responses saved. isAnyQuestionsSaved counts those rows.
            db.execSQL(databaseUpgradeSurveyQuestionSaveStatus);

            String databaseUpgradeSurveyResponseSaveStatus = "ALTER TABLE surveys_manifest ADD is_responses_saved INTEGER DEFAULT 1;";
            db.execSQL(databaseUpgradeSurveyResponseSaveStatus);

            // This runs last, so its failure cannot undo the two manifest columns added above.
            String databaseUpgradeQuestionMapAccuracy = "ALTER TABLE questions ADD map_accuracy INTEGER DEFAULT 30;";
            db.execSQL(databaseUpgradeQuestionMapAccuracy);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///========================================
    //========================================
    public boolean saveSurveysAndSurveyParts(JSONObject surveyResponse) {

        try {

            //Get Survey ID
            String condition = "server_id = " + StaticVariables.getLongFromUUID(surveyResponse.getString("id"));

            //Check if the survey is saved
            Cursor c_results = ourDatabase.query("surveys_manifest", null, condition, null, null, null, null);

            // If several manifest rows match, only the first is read.
            if (c_results.getCount() > 0) {
                c_results.moveToFirst();

                //Check whether the survey data has been downloaded
                int isDataSaved = c_results.getInt(c_results.getColumnIndex("downloaded"));


                // downloaded == 0 triggers a full save of sections, questions, survey and
                // templates. Any other value only updates the survey row.
                if (isDataSaved == 0) {
                    StaticVariables.getLongFromUUID(surveyResponse.getString("id"));

                    //Set Section Questions
                    JSONArray sections_array = surveyResponse.getJSONArray("survey_sections");

                    //Save Section Questions
                    for (int i = 0; i < sections_array.length(); i++) {

                        JSONObject section = sections_array.getJSONObject(i);

                        //Save Questions
                        JSONArray questions_array = section.getJSONArray("questions");
                        // Questions are saved before their parent survey row. A failure at
                        // insertSurvey therefore leaves questions stored without a survey.
                        saveQuestions(questions_array, 2);
                    }

                    //Save the Parent Survey
                    insertSurvey(surveyResponse);

                    //Save Templates
                    JSONArray templates_array = surveyResponse.getJSONArray("templates");
                    // org.json isNull is true for both a missing key and an explicit JSON null, so
                    // either case falls back to title question id 0.
                    JSONObject setting = surveyResponse.isNull("survey_setting") ? null : surveyResponse.getJSONObject("survey_setting");
                    if (setting != null) {
                        this.saveTemplate(templates_array, setting.isNull("title_question_id") ? 0 : setting.getInt("title_question_id"));
                    } else {
                        this.saveTemplate(templates_array, 0);
                    }

                    //If the survey has a reference survey
                    if (!surveyResponse.isNull("reference_survey")) {
                        //Save the Survey as a Reference Survey
                        JSONObject referenceSurvey = surveyResponse.getJSONObject("reference_survey");
                        // The reference survey goes into the same surveys storage through
                        // insertSurvey, after the main survey.
                        this.insertSurvey(referenceSurvey);
                    }
                } else {
                    //Update the Survey only
                    updateSurvey(surveyResponse);
                }

            }


            return true;
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
            // false means an exception was caught. Rows written before the failure stay in place.
            return false;
        }
    }

    //============================
    //Check if Questions for this survey are saved
    public int isQuestionsSaved(int surveyID) {

        // 0 is returned when no manifest row exists, when the column is missing (getColumnIndex
        // gives -1 and getInt throws), and on any other error. A 0 cannot tell "not saved" from
        // "unknown".
        int savedStatus = 0;

        try {

            String condition = "server_id = " + surveyID;

            //Check if the survey is saved
            Cursor c_results = ourDatabase.query("surveys_manifest", null, condition, null, null, null, null);

            try {
                if (c_results.getCount() > 0) {

                    c_results.moveToFirst();

                    //Read the questions saved status
                    savedStatus = c_results.getInt(c_results.getColumnIndex("is_questions_saved"));
                }
            } finally {
                // The finally closes the cursor even when reading the column throws.
                if (c_results != null) {
                    c_results.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return savedStatus;
    }


    //===============================
    //Count the surveys whose questions are saved
    public int isAnyQuestionsSaved() {

        int surveysSaved = 0;

        try {

            String condition = "is_questions_saved = 1";

            //Check if the survey is saved
            Cursor c_results = ourDatabase.query("surveys_manifest", null, condition, null, null, null, null);

            try {
                if (c_results.getCount() > 0) {
                    surveysSaved = c_results.getCount();
                }
            } finally {
                if (c_results != null) {
                    c_results.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return surveysSaved;
    }

    //Check if Responses for this survey are saved
    public int getIsResponsesSaved(int surveyID) {
        // 0 also covers a missing manifest row and any caught error, as in isQuestionsSaved.
        int savedStatus = 0;

        try {
            String condition = "server_id = " + surveyID;

            //Check if the survey is saved
            Cursor c_results = ourDatabase.query("surveys_manifest", null, condition, null, null, null, null);

            try {
                if (c_results.getCount() > 0) {
                    c_results.moveToFirst();

                    //Read the responses saved status
                    savedStatus = c_results.getInt(c_results.getColumnIndex("is_responses_saved"));

                }
            } finally {
                if (c_results != null) {
                    c_results.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return savedStatus;
    }

}
