package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Grade;
import com.jalmevio.surveys.model.MiniReference;
import com.jalmevio.surveys.model.NewCertificationScheme;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Local SQLite persistence for surveys, their settings, references, scores,
 * grades and certification schemes.
 */
public class Database {

    private SQLiteDatabase ourDatabase;

    /**
     * For each requestId the calls run onStart, then onProgress once per section, then
     * onCompleting, then onComplete. An exception at any point calls onError instead of the
     * remaining calls.
     */
    public interface SaveSurveyOnDemandListener {
        void onComplete(int requestId);

        void onCompleting(int requestId);

        void onError(Throwable throwable);

        void onProgress(double progress, double total, int requestId);

        void onStart(int requestId);
    }

    /**
     * The listener may be null. With 4 sections, progress is reported as (1,4), (2,4), (3,4),
     * (4,4). saveQuestions reports failure by returning false rather than throwing, so a failed
     * section still counts as progress here.
     */
    public void saveSurveyOnDemand(JSONObject object, final SaveSurveyOnDemandListener listener, final int requestId){
        try {
            if (listener != null){
                listener.onStart(requestId);
            }
            final int localSurveyId = StaticVariables.getLongFromUUID(object.getString("id"));
            final JSONArray groups = object.getJSONArray("survey_sections");

            for (int i = 0; i < groups.length(); i++) {

                saveQuestions(groups.getJSONObject(i).getJSONArray("questions"), 3);
                if (listener != null){
                    listener.onProgress((double) (i +1), (double) groups.length(), requestId);
                }
            }
            if (listener != null){
                listener.onCompleting(requestId);
            }

            object.isNull("survey_scores");

            ContentValues vals = new ContentValues();
            vals.put("is_questions_saved", 1);
            // Matching no manifest row is not an error; update simply changes 0 rows.
            ourDatabase.update("surveys_manifest", vals, "server_id = " + localSurveyId, null);

            if (listener != null)
                listener.onComplete(requestId);
        }catch (Exception e){
            e.printStackTrace();
            if (listener != null)
                listener.onError(e);
        }
    }

    /**
     * Questions are inserted one at a time without a transaction. The first exception stops the
     * loop, keeps the earlier inserts and returns false. An empty array returns true.
     */
    public boolean saveQuestions(JSONArray questions, int localSurveyId){
        try{
            for (int j = 0; j< questions.length(); j++){
                JSONObject question = questions.getJSONObject(j);
                insertQuestion(question, localSurveyId);
            }
            return true;
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * endTransaction commits only if setTransactionSuccessful was reached. An element without
     * "survey_responses" throws, so the transaction is rolled back and the error is logged.
     */
    public void saveSurveyReferenceResponses(JSONArray reference_responses){
        try {
            ourDatabase.beginTransaction();
            try {
                for (int i =0; i< reference_responses.length(); i++){
                    reference_responses.getJSONObject(i).getJSONArray("survey_responses").length();
                }
                ourDatabase.setTransactionSuccessful();
            } finally {
                ourDatabase.endTransaction();
            }
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Reads the first matching settings row. It returns 0 when there is no row or on error, which
     * is also what saveSetting stores for a null title question.
     */
    public int getTitleQuestionId(int localSurveyId){
        try {
            String where = "survey_id = " + localSurveyId;
            Cursor c = ourDatabase.query("survey_settings", null, where, null, null, null, null);
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    return c.getInt(c.getColumnIndex("title_question_id"));
                }
            } finally {
                if (c != null)
                    c.close();
            }
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
        }
        return 0;
    }

    /**
     * Never returns null. It returns an empty list when there are no rows, and the rows read so
     * far if an error occurs mid-read.
     */
    public ArrayList<MiniReference> getReferencedSurveysId(){
        ArrayList<MiniReference> miniReferences = new ArrayList<>();
        try {
            Cursor c = ourDatabase.rawQuery("SELECT *  FROM reference_survey_list", null);
            if (c.getCount() > 0){
                // The cursor starts before the first row, so moveToNext visits every row beginning
                // with the first.
                while (c.moveToNext()){
                    MiniReference miniReference = new MiniReference();
                        miniReference.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                        miniReference.setSurveyUUID(c.getString(c.getColumnIndex("survey_uuid")));
                    miniReferences.add(miniReference);
                }
            }
            c.close();
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return miniReferences;
    }

    /**
     * Matches on survey_id. If no row exists, nothing is changed and no error is raised.
     */
    public void runReferenceUpdates(int localId, int title_question_id){
        try {
            ContentValues vals = new ContentValues();
            vals.put("title_question_id", title_question_id);
            String where_condition = "survey_id = " + localId;
            ourDatabase.update("reference_survey_list", vals, where_condition, null);
        }catch (Exception e){
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void updateResponseSavedStatus(int localId, int status){
        try {
            ContentValues vals = new ContentValues();
            vals.put("response_save_status", status);
            String where_condition = "survey_id = " + localId;
            ourDatabase.update("reference_survey_list", vals, where_condition, null);
        }catch (Exception e){
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Returns an empty string when no survey has this server id or the read fails.
     */
    public String getSurveyIdUuid(long serverId){
        try {
            String where = "server_id = " + serverId;
            Cursor c = ourDatabase.query("surveys", null, where, null, null, null, null);
            if (c.getCount() > 0){
                c.moveToFirst();
                return c.getString(c.getColumnIndex("survey_uuid"));
            }
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return "";
    }

    public boolean updateSurvey(JSONObject surveyDetails){
        try {
            // The first section's id decides the layout: 0 gives display type 1 and no sections
            // are saved below, anything else gives 2. An empty "survey_sections" array throws
            // here, before anything is written, and the method returns false.
            int android_display_type = surveyDetails.getJSONArray("survey_sections").getJSONObject(0).getInt("id") == 0 ? 1 : 2;
            ContentValues values = new ContentValues();
            int serverId = StaticVariables.getLongFromUUID(surveyDetails.getString("id"));
            values.put("server_id", serverId);
            values.put("id_number", 0);
            values.put("updated_at", surveyDetails.getString("updated_at"));
            values.put("created_at", surveyDetails.getString("created_at"));
            values.put("sequence", surveyDetails.getInt("sequence"));
            values.put("code", surveyDetails.isNull("code") ? 0 : surveyDetails.getInt("code"));
            values.put("default_language_id", surveyDetails.isNull("default_language_id")? 0 : surveyDetails.getInt("default_language_id"));
            values.put("survey_status_id", surveyDetails.isNull("survey_status_id")? 0 : surveyDetails.getInt("survey_status_id"));
            values.put("title", surveyDetails.isNull("name") ? "" : surveyDetails.getString("name"));
            values.put("label", surveyDetails.isNull("label") ? "" : surveyDetails.getString("label"));
            values.put("active", 1);
            values.put("reference_survey_id", 0);
            values.put("title_question_id", surveyDetails.isNull("title_question_id")? 0 : surveyDetails.getInt("title_question_id"));
            values.put("filter_question_id", 0);
            values.put("image_question_id", surveyDetails.isNull("image_question_id")? 0 : surveyDetails.getInt("image_question_id"));
            values.put("quick_action", "");
            values.put("map_accuracy", 30);
            values.put("is_referenced_survey", 0);
            values.put("survey_report_type_id", 0);
            values.put("android_display_type_id", android_display_type);
            values.put("description", surveyDetails.isNull("gist") ? "" : surveyDetails.getString("gist"));
            values.put("survey_component_id", getComponentId(surveyDetails.getInt("id")));
            values.put("multiple_responses", surveyDetails.isNull(surveyDetails.getJSONObject("survey_setting").getString("is_unique_agent")) ? 1 : surveyDetails.getJSONObject("survey_setting").getInt("is_unique_agent"));
            // A null total_responses is stored as -1, so a stored 0 means the server sent 0.
            values.put("total_responses", surveyDetails.isNull("total_responses")? -1 : surveyDetails.getInt("total_responses"));
            // A missing or zero is_hidden gives display 1. Any other value, for example is_hidden
            // 1, gives display 0.
            values.put("display", (surveyDetails.isNull("is_hidden") ? 0 : surveyDetails.getInt("is_hidden")) == 0 ? 1 : 0);
            values.put("responses_download_complete", 0);
            // The scheme id is stored as text, with "0" when the key is absent or null.
            if (surveyDetails.has("certification_scheme_id") && !surveyDetails.isNull("certification_scheme_id"))
                values.put("certification_scheme_id", surveyDetails.getString("certification_scheme_id"));
            else
                values.put("certification_scheme_id", "0");
            values.put("special_survey_type", "old");
            // insertOrThrow raises SQLException on any constraint failure. That ends the method
            // with false before the update and the section save run.
            ourDatabase.insertOrThrow("surveys", null, values);
            String where_condition = "server_id = " + serverId;
            ourDatabase.update("surveys",values,where_condition,null);

            if (!surveyDetails.isNull("survey_sections")) {
                if (surveyDetails.getJSONArray("survey_sections").length() > 0 && surveyDetails.getJSONArray("survey_sections").getJSONObject(0).getInt("id") != 0)
                    saveSections(surveyDetails.getJSONArray("survey_sections"), serverId);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);

        }
        return false;
    }

    /**
     * Steps run in order: survey row, sections, setting, then the manifest is marked downloaded,
     * and that last step's result is returned. There is no transaction, so rows written before a
     * failure stay. saveSetting logs its own errors, so a failed setting still lets the manifest
     * update run.
     */
    public boolean insertSurvey(JSONObject surveyDetails) {
        try {
            ContentValues values = new ContentValues();
            int android_display_type = surveyDetails.getJSONArray("survey_sections").getJSONObject(0).getInt("id") == 0 ? 1 : 2;
            int localSurveyId = StaticVariables.getLongFromUUID(surveyDetails.getString("id"));
            values.put("server_id", localSurveyId);
            // server_id holds the int derived from the "id" string, while survey_uuid keeps the
            // string itself. getSurveyIdUuid maps one back to the other.
            values.put("survey_uuid", surveyDetails.getString("id"));
            values.put("id_number", 0);
            values.put("updated_at", surveyDetails.getString("updated_at"));
            values.put("created_at", surveyDetails.getString("created_at"));
            values.put("sequence", surveyDetails.getInt("sequence"));
            values.put("code", surveyDetails.isNull("code") ? 0 : surveyDetails.getInt("code"));
            values.put("default_language_id", surveyDetails.isNull("default_language_id")? 0 : surveyDetails.getInt("default_language_id"));
            values.put("survey_status_id", surveyDetails.isNull("survey_status_id")? 0 : surveyDetails.getInt("survey_status_id"));
            values.put("title", surveyDetails.isNull("name") ? "" : surveyDetails.getString("name"));
            values.put("label", surveyDetails.isNull("label") ? "" : surveyDetails.getString("label"));
            values.put("active", 1);
            values.put("reference_survey_id", 0);
            // The title question comes from the nested survey_setting object, with 0 when that
            // object or its field is null.
            values.put("title_question_id", surveyDetails.isNull("survey_setting")?
                            0 :
                            surveyDetails.getJSONObject("survey_setting").isNull("title_question_id") ?
                            0 :
                            surveyDetails.getJSONObject("survey_setting").getInt("title_question_id"));
            values.put("filter_question_id", 0);
            values.put("image_question_id", surveyDetails.isNull("image_question_id")? 0 : surveyDetails.getInt("image_question_id"));
            values.put("quick_action", "");
            values.put("map_accuracy", 30);
            values.put("is_referenced_survey", 0);
            values.put("survey_report_type_id", 0);
            values.put("android_display_type_id", android_display_type);
            values.put("description", surveyDetails.isNull("gist") ? "" : surveyDetails.getString("gist"));
            // The category is looked up in surveys_manifest with the same derived key, so the
            // manifest row must already exist or 0 is stored.
            values.put("survey_component_id", getComponentId(StaticVariables.getLongFromUUID(surveyDetails.getString("id"))));
            values.put("multiple_responses", 1);
            values.put("total_responses", surveyDetails.isNull("total_responses")? -1 : surveyDetails.getInt("total_responses"));
            values.put("display", (surveyDetails.isNull("is_hidden") ? 0 : surveyDetails.getInt("is_hidden")) == 0 ? 1 : 0);
            values.put("responses_download_complete", 0);
            if (surveyDetails.has("certification_scheme_id") && !surveyDetails.isNull("certification_scheme_id"))
                values.put("certification_scheme_id", surveyDetails.getString("certification_scheme_id"));
            else
                values.put("certification_scheme_id", "0");
            values.put("special_survey_type", "old");
            ourDatabase.insertOrThrow("surveys", null, values);

            if (!surveyDetails.isNull("survey_sections")) {
                if (surveyDetails.getJSONArray("survey_sections").length() > 0 && surveyDetails.getJSONArray("survey_sections").getJSONObject(0).getInt("id") != 0) {
                    saveSections(surveyDetails.getJSONArray("survey_sections"), localSurveyId);
                }
            }
            if (!surveyDetails.isNull("survey_setting")) {
                saveSetting(surveyDetails.getJSONObject("survey_setting"));
            }

            return updateSurveysManifestAsDownloaded(surveyDetails.getString("id"));
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        return false;
    }

    /**
     * The survey id comes from the setting's own "survey_id" string, through the same mapping as
     * server_id. Errors are only logged, so the caller cannot tell whether the row was written.
     */
    private void saveSetting(JSONObject surveyDetails){
        try {
            ContentValues values = new ContentValues();
            int localSurveyId = StaticVariables.getLongFromUUID(surveyDetails.getString("survey_id"));
            values.put("survey_id", localSurveyId);
            values.put("title_question_id", surveyDetails.isNull("title_question_id") ? 0 : surveyDetails.getInt("title_question_id"));
            values.put("id_system", 0);
            values.put("id_system_id", 0);
            values.put("id_system_setting_id", 0);
            values.put("id_value", "");
            ourDatabase.insertOrThrow("survey_settings", null, values);
        }catch (Exception e){
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Reads category_id from the first manifest row. Any failure returns 0, the same as a missing
     * row.
     */
    public int getComponentId(int serverId){
        try {
            String where = "server_id = " + serverId;
            Cursor c = ourDatabase.query("surveys_manifest", null, where, null, null, null, null);
            if (c.getCount() > 0){
                c.moveToFirst();
                return c.getInt(c.getColumnIndex("category_id"));
            }
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "DB upgrade required ", e);
        }
        return 0;
    }



    /**
     * Matches the local "id" column, not server_id. This sets the flag that inserts start at 0.
     */
    public void updateSurvey(int localId){
        try {
            ContentValues vals = new ContentValues();
            vals.put("responses_download_complete", 1);
            String where_condition = "id = " + localId;
            ourDatabase.update("surveys", vals, where_condition, null);
        }catch (Exception e){
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Acts as a schema probe: the query fails while the statement is compiled if questions has no
     * question_number column, and then false is returned.
     */
    public boolean getColumnsAvailability(){
        try{
            ourDatabase.query("questions", null, null, null, null, null, "question_number ASC");
            return true;
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "DB upgrade required ", e);
            return false;
        }
    }

    /**
     * All scores share one transaction. Any missing required field, such as "description", throws
     * and ends the transaction without success.
     */
    public void saveScores(JSONArray scores){
        try {
            Log.d("BBNN", "saveScores: " + scores);
            ourDatabase.beginTransaction();
            try {
                for (int i = 0; i < scores.length(); i++){
                    JSONObject scoreObject = scores.getJSONObject(i);
                    int scoreServerId = scoreObject.getInt("id");
                    int localSurveyId = scoreObject.getInt("survey_id");
                    int active = scoreObject.getInt("active");
                    String name = scoreObject.getString("name");
                    String scoreDescription = scoreObject.getString("description");
                    if (!scoreObject.isNull("grades")){
                        for (int j = 0; j < scoreObject.getJSONArray("grades").length(); j++){
                        }
                    }
                }
                ourDatabase.setTransactionSuccessful();
            } finally {
                ourDatabase.endTransaction();
            }
        }catch (Exception e){
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * All inserts share one transaction, but saveCertification catches its own insert errors, so a
     * failed insert never rolls the batch back. Only a JSON read failure does: if element 3 lacks
     * "logo_url", the inserts for elements 0 to 2 are discarded too.
     */
    public void saveCertificationSchemes(JSONArray schemes){
        try {
            ourDatabase.beginTransaction();
            try {
                for (int i = 0; i < schemes.length(); i++) {
                    JSONObject scheme = schemes.getJSONObject(i);
                    int serverId = scheme.getInt("id");
                    String name = scheme.getString("name");
                    String description = scheme.getString("description");
                    String logo_url = scheme.getString("logo_url");
                    saveCertification(serverId, name, description, logo_url);
                }
                ourDatabase.setTransactionSuccessful();
            } finally {
                ourDatabase.endTransaction();
            }
        }catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * The table name must stay spelled exactly as in saveCertification. The query runs outside the
     * try, so a failure there reaches the caller. When there are no rows, the list is empty.
     */
    public ArrayList<NewCertificationScheme> getCertificationSchemes(){
        ArrayList<NewCertificationScheme> schemes = new ArrayList<>();
        Cursor c = ourDatabase.query("certitication_schemes", null, null, null, null, null, null);
        try {
            if (c.getCount() > 0){
                while (c.moveToNext()){
                    NewCertificationScheme scheme = new NewCertificationScheme();
                    scheme.setId(c.getInt(c.getColumnIndex("id")));
                    scheme.setName(c.getString(c.getColumnIndex("name")));
                    scheme.setDescription(c.getString(c.getColumnIndex("description")));
                    scheme.setServerId(c.getInt(c.getColumnIndex("server_id")));
                    scheme.setLogoUrl(c.getString(c.getColumnIndex("logo_url")));
                    schemes.add(scheme);
                }
            }
        }catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return schemes;
    }

    /**
     * Returns null when the table is empty or reading fails.
     */
    public NewCertificationScheme getCertificationSchemes(int id){
        Cursor c = ourDatabase.query("certitication_schemes", null, null, null, null, null, null);
        try {
            if (c.getCount() > 0){
                c.moveToFirst();
                NewCertificationScheme scheme = new NewCertificationScheme();
                scheme.setId(c.getInt(c.getColumnIndex("id")));
                scheme.setName(c.getString(c.getColumnIndex("name")));
                scheme.setDescription(c.getString(c.getColumnIndex("description")));
                scheme.setServerId(c.getInt(c.getColumnIndex("server_id")));
                scheme.setLogoUrl(c.getString(c.getColumnIndex("logo_url")));
                return scheme;
            }
        }catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the id, survey, name and range come from the caller; every other column gets a fixed
     * empty or zero value. getGrade treats start_range and end_range as inclusive bounds.
     */
    public void saveGrades(int gradeServerId, int gradeSurveyId, String gradename, double start_range, double end_range){
        try {
            ContentValues values = new ContentValues();
            values.put("server_id", gradeServerId);
            values.put("survey_id", gradeSurveyId);
            values.put("name", gradename);
            values.put("description", "");
            values.put("active", 0);
            values.put("grade_id", 0);
            values.put("survey_score_id", 0);
            values.put("question_id", 0);
            values.put("matrix_operator", "");
            values.put("matrix_value", "");
            values.put("start_range", start_range);
            values.put("end_range", end_range);
            values.put("grade_remarks", "");
            ourDatabase.insertOrThrow("grading_table", null, values);
            Log.d("SCORE", "SAVED SCORE: " + gradeServerId);
        }catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void saveCertification(int serverId, String name, String description, String logoUrl){
        try {
            ContentValues values = new ContentValues();
            values.put("server_id", serverId);
            values.put("name", name);
            values.put("description", description);
            values.put("logo_url", logoUrl);
            ourDatabase.insertOrThrow("certitication_schemes", null, values);
            Log.d("certification", "SAVED cert: " + serverId);
        }catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Both range ends are inclusive. If one grade ends at 50 and the next starts at 50, a score of
     * 50 matches both, and only the first row the query returns is used. Returns null when nothing
     * matches or on error.
     */
    public Grade getGrade(int survey_id, double response_score){
        try {
            // The score is concatenated with Double.toString, so 75 becomes "75.0" and very large
            // values use exponent form such as "1.0E10". SQLite parses both as numbers.
            String where = "survey_id = " + survey_id + " AND ("+ response_score +" >= start_range AND "+ response_score +" <= end_range)";
            Cursor c = ourDatabase.query("grading_table", null, where, null, null, null, null);
            if (c.getCount() > 0){
                c.moveToFirst();
                Grade grade = new Grade();
                grade.setId(c.getInt(c.getColumnIndex("server_id")));
                grade.setName(c.getString(c.getColumnIndex("name")));
                grade.setDescription(c.getString(c.getColumnIndex("description")));
                grade.setGradeRemarks(c.getString(c.getColumnIndex("grade_remarks")));
                grade.setGradeID(c.getInt(c.getColumnIndex("grade_id")));
                grade.setSurveyID(c.getInt(c.getColumnIndex("survey_id")));
                grade.setQuestionID(c.getInt(c.getColumnIndex("question_id")));
                grade.setActive(c.getInt(c.getColumnIndex("active")));
                grade.setSurveyScoreID(c.getInt(c.getColumnIndex("survey_score_id")));
                grade.setMatrixOperator(c.getInt(c.getColumnIndex("matrix_operator")));
                grade.setMatrixValue(c.getInt(c.getColumnIndex("matrix_value")));
                // Ranges are read back with getInt, so a stored 12.5 comes back as 12.
                grade.setStartRange(c.getInt(c.getColumnIndex("start_range")));
                grade.setEndRange(c.getInt(c.getColumnIndex("end_range")));
                return  grade;
            }
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * col is placed into the WHERE clause as raw SQL, so it must name a grading_table column such
     * as "server_id". The query runs outside the try, so an unknown column throws to the caller
     * instead of returning null.
     */
    public Grade getGrade(String col, int id){
        Cursor c = ourDatabase.query("grading_table", null, col + "=" + id, null, null, null, null);
        try {
            if (c.getCount() > 0){
                c.moveToFirst();
                Grade grade = new Grade();
                grade.setId(c.getInt(c.getColumnIndex("server_id")));
                grade.setName(c.getString(c.getColumnIndex("name")));
                grade.setDescription(c.getString(c.getColumnIndex("description")));
                grade.setGradeRemarks(c.getString(c.getColumnIndex("grade_remarks")));
                grade.setGradeID(c.getInt(c.getColumnIndex("grade_id")));
                grade.setSurveyID(c.getInt(c.getColumnIndex("survey_id")));
                grade.setQuestionID(c.getInt(c.getColumnIndex("question_id")));
                grade.setActive(c.getInt(c.getColumnIndex("active")));
                grade.setSurveyScoreID(c.getInt(c.getColumnIndex("survey_score_id")));
                grade.setMatrixOperator(c.getInt(c.getColumnIndex("matrix_operator")));
                grade.setMatrixValue(c.getInt(c.getColumnIndex("matrix_value")));
                grade.setStartRange(c.getInt(c.getColumnIndex("start_range")));
                grade.setEndRange(c.getInt(c.getColumnIndex("end_range")));
                return  grade;
            }
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return null;
    }
}
