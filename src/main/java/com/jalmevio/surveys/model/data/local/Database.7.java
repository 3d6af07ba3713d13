package com.jalmevio.surveys.model.data.local;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

/**
 * Maps rows of the local SQLite tables surveys, surveys_manifest, questions and the reference
 * response tables. Each method opens its own cursor and closes it itself. Read failures end in an
 * empty list, null or 0 rather than an exception.
 */
public class Database
{
    /**
     * Every method uses this handle directly, so it must be open before any call.
     */
    private SQLiteDatabase ourDatabase;

    // Query surveys that have quick action values
    public ArrayList<Survey> getQuickActionSurveys()
    {
        // The query runs before the try, so a failure opening the cursor reaches the caller. Only
        // errors while reading rows are caught, and those return the rows read so far.
        ArrayList<Survey> list = new ArrayList<>();
        // Limit "0,4" means offset 0 and at most four rows. Sorted by server_id descending, this
        // returns the four active surveys with the highest server ids that have a quick_action
        // set.
        Cursor cursor = ourDatabase.query("surveys", null, "quick_action NOT NULL AND active = 1", null, null, null, "server_id DESC", "0,4");
        Survey s;

        try
        {
            Log.d("Survey QA Count",""+cursor.getCount());

            while(cursor.moveToNext())
            {
                s = new Survey();

                s.setId(cursor.getInt(cursor.getColumnIndex("id")));
                s.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                s.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                s.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                s.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                s.setFilterQuestionId(cursor.getInt(cursor.getColumnIndex("filter_question_id")));
                s.setIdentificationNumber(cursor.getInt(cursor.getColumnIndex("id_number")));
                s.setIsReferenceSurvey(cursor.getInt(cursor.getColumnIndex("is_referenced_survey")));
                s.setQuestionTitleId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                s.setReferenceSurveyId(cursor.getInt(cursor.getColumnIndex("reference_survey_id")));
                s.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                s.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
                s.setQuickAction(cursor.getString(cursor.getColumnIndex("quick_action")));
                s.setMapAccuracy(cursor.getInt(cursor.getColumnIndex("map_accuracy")));
                s.setSurveyReportTypeId(cursor.getInt(cursor.getColumnIndex("survey_report_type_id")));
                s.setAndroidDisplayType(cursor.getInt(cursor.getColumnIndex("android_display_type_id")));
                s.setImageQuestionId(cursor.getInt(cursor.getColumnIndex("image_question_id")));
                s.setSurveyComponentId(cursor.getInt(cursor.getColumnIndex("survey_component_id")));
                s.setMultipleChildResponses(cursor.getInt(cursor.getColumnIndex("multiple_responses")));
                s.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                s.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                s.setResponsesDownloadCount(cursor.getInt(cursor.getColumnIndex("total_responses")));
                s.setSpecialSurveyType(cursor.getString(cursor.getColumnIndex("special_survey_type")));

                list.add(s);
            }
        }
        catch(Exception e)
        {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        finally
        {
            cursor.close();
        }

        return list;
    }

    public ArrayList<Survey> getSurveysForResponseDownload(int isFullDownload)
    {
        String where = null;

        // Any value other than 1 narrows the set to surveys with a nonzero total_responses or of
        // special type Workshop. With 1 the where stays null and every survey row is returned. A
        // row whose total_responses is NULL fails the != test, so it is kept only when it is a
        // Workshop.
        if(isFullDownload != 1)
            where = "total_responses != 0"+
                " OR "+"special_survey_type = \"Workshop\"";

        ArrayList<Survey> list = new ArrayList<>();

        Cursor cursor = ourDatabase.query("surveys", null, where, null, null, null, null);

        Survey s;

        try
        {
            // Uses the same log tag as the quick action query, so the two counts look alike in the
            // log.
            Log.d("Survey QA Count",""+cursor.getCount());

            while(cursor.moveToNext())
            {
                s = new Survey();

                s.setId(cursor.getInt(cursor.getColumnIndex("id")));
                s.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                s.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                s.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                s.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                s.setFilterQuestionId(cursor.getInt(cursor.getColumnIndex("filter_question_id")));
                s.setIdentificationNumber(cursor.getInt(cursor.getColumnIndex("id_number")));
                s.setIsReferenceSurvey(cursor.getInt(cursor.getColumnIndex("is_referenced_survey")));
                s.setQuestionTitleId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                s.setReferenceSurveyId(cursor.getInt(cursor.getColumnIndex("reference_survey_id")));
                s.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                s.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
                s.setQuickAction(cursor.getString(cursor.getColumnIndex("quick_action")));
                s.setMapAccuracy(cursor.getInt(cursor.getColumnIndex("map_accuracy")));
                s.setSurveyReportTypeId(cursor.getInt(cursor.getColumnIndex("survey_report_type_id")));
                s.setAndroidDisplayType(cursor.getInt(cursor.getColumnIndex("android_display_type_id")));
                s.setImageQuestionId(cursor.getInt(cursor.getColumnIndex("image_question_id")));
                s.setSurveyComponentId(cursor.getInt(cursor.getColumnIndex("survey_component_id")));
                s.setMultipleChildResponses(cursor.getInt(cursor.getColumnIndex("multiple_responses")));
                s.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                s.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                s.setResponsesDownloadCount(cursor.getInt(cursor.getColumnIndex("total_responses")));
                s.setSpecialSurveyType(cursor.getString(cursor.getColumnIndex("special_survey_type")));

                list.add(s);
            }
        }
        catch(Exception e)
        {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        finally
        {
            cursor.close();
        }

        return list;
    }

    // Query a single row based on the server ID
    public Survey getSurvey(int serverId)
    {
        try
        {
            // This query sits inside the outer try, so a failure to open the cursor also ends in a
            // null return rather than an exception.
            Cursor cursor = ourDatabase.query("surveys", null, "server_id"+" = "+serverId, null, null, null, null);

            try
            {
                // Only the first row is mapped when several share a server_id. No row, or any
                // exception, gives null.
                if(cursor.getCount() > 0)
                {
                    // A fresh cursor sits before the first row, so it must be moved before any
                    // column is read.
                    cursor.moveToFirst();

                    Survey s = new Survey();

                    s.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    s.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    s.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                    s.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                    s.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    s.setFilterQuestionId(cursor.getInt(cursor.getColumnIndex("filter_question_id")));
                    s.setIdentificationNumber(cursor.getInt(cursor.getColumnIndex("id_number")));
                    s.setIsReferenceSurvey(cursor.getInt(cursor.getColumnIndex("is_referenced_survey")));
                    s.setQuestionTitleId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                    s.setReferenceSurveyId(cursor.getInt(cursor.getColumnIndex("reference_survey_id")));
                    s.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    s.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
                    s.setQuickAction(cursor.getString(cursor.getColumnIndex("quick_action")));
                    s.setMapAccuracy(cursor.getInt(cursor.getColumnIndex("map_accuracy")));
                    s.setSurveyReportTypeId(cursor.getInt(cursor.getColumnIndex("survey_report_type_id")));
                    s.setAndroidDisplayType(cursor.getInt(cursor.getColumnIndex("android_display_type_id")));
                    s.setImageQuestionId(cursor.getInt(cursor.getColumnIndex("image_question_id")));
                    s.setSurveyComponentId(cursor.getInt(cursor.getColumnIndex("survey_component_id")));
                    s.setMultipleChildResponses(cursor.getInt(cursor.getColumnIndex("multiple_responses")));
                    s.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                    s.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                    s.setResponsesDownloadCount(cursor.getInt(cursor.getColumnIndex("total_responses")));
                    // Of the survey readers, only this method and the two load_survey_id ones read
                    // certification_scheme_id. Only this one reads survey_uuid.
                    s.setCertificationId(cursor.getInt(cursor.getColumnIndex("certification_scheme_id")));
                    s.setSpecialSurveyType(cursor.getString(cursor.getColumnIndex("special_survey_type")));
                    s.setQuestionTitleId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                    s.setSurveyUUId(cursor.getString(cursor.getColumnIndex("survey_uuid")));

                    // The finally closes the cursor after all values are copied into s, so the
                    // returned survey does not depend on it.
                    return s;
                }
            }
            finally
            {
                if(cursor!=null)
                    cursor.close();
            }
        }
        catch(Exception e)
        {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        return null;
    }

    public Survey getSurveyWithLoadSurveyId(int loadSurveyId)
    {
        // Reads from the questions table, mapping the first row whose load_survey_id matches.
        // Returns null when there is no match or any read throws.
        Cursor cursor = ourDatabase.query("questions", null, "load_survey_id"+"="+loadSurveyId, null, null, null, null);

        try
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();

                Survey s = new Survey();

                s.setId(cursor.getInt(cursor.getColumnIndex("id")));
                s.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                s.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                s.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                s.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                s.setFilterQuestionId(cursor.getInt(cursor.getColumnIndex("filter_question_id")));
                s.setIdentificationNumber(cursor.getInt(cursor.getColumnIndex("id_number")));
                s.setIsReferenceSurvey(cursor.getInt(cursor.getColumnIndex("is_referenced_survey")));
                s.setQuestionTitleId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                s.setReferenceSurveyId(cursor.getInt(cursor.getColumnIndex("reference_survey_id")));
                s.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                s.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
                s.setQuickAction(cursor.getString(cursor.getColumnIndex("quick_action")));
                s.setMapAccuracy(cursor.getInt(cursor.getColumnIndex("map_accuracy")));
                s.setSurveyReportTypeId(cursor.getInt(cursor.getColumnIndex("survey_report_type_id")));
                s.setAndroidDisplayType(cursor.getInt(cursor.getColumnIndex("android_display_type_id")));
                s.setImageQuestionId(cursor.getInt(cursor.getColumnIndex("image_question_id")));
                s.setSurveyComponentId(cursor.getInt(cursor.getColumnIndex("survey_component_id")));
                s.setMultipleChildResponses(cursor.getInt(cursor.getColumnIndex("multiple_responses")));
                s.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                s.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                s.setResponsesDownloadCount(cursor.getInt(cursor.getColumnIndex("total_responses")));
                s.setCertificationId(cursor.getInt(cursor.getColumnIndex("certification_scheme_id")));
                s.setSpecialSurveyType(cursor.getString(cursor.getColumnIndex("special_survey_type")));

                return s;
            }
        }
        catch(Exception e)
        {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        return null;
    }

    public ArrayList<Survey> getSurveysWithLoadSurveyId(int loadSurveyId)
    {
        Cursor cursor = ourDatabase.query("questions", null, "load_survey_id"+"="+loadSurveyId, null, null, null, null);

        ArrayList<Survey> list = new ArrayList<>();

        try
        {
            // A cursor starts before its first row, so moveToNext reaches row 0. An exception part
            // way through keeps the surveys already added.
            if(cursor.getCount() > 0)
            {
                Survey s;

                while(cursor.moveToNext())
                {
                    s = new Survey();

                    s.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    s.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                    s.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                    s.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                    s.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    s.setFilterQuestionId(cursor.getInt(cursor.getColumnIndex("filter_question_id")));
                    s.setIdentificationNumber(cursor.getInt(cursor.getColumnIndex("id_number")));
                    s.setIsReferenceSurvey(cursor.getInt(cursor.getColumnIndex("is_referenced_survey")));
                    s.setQuestionTitleId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                    s.setReferenceSurveyId(cursor.getInt(cursor.getColumnIndex("reference_survey_id")));
                    s.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    s.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
                    s.setQuickAction(cursor.getString(cursor.getColumnIndex("quick_action")));
                    s.setMapAccuracy(cursor.getInt(cursor.getColumnIndex("map_accuracy")));
                    s.setSurveyReportTypeId(cursor.getInt(cursor.getColumnIndex("survey_report_type_id")));
                    s.setAndroidDisplayType(cursor.getInt(cursor.getColumnIndex("android_display_type_id")));
                    s.setImageQuestionId(cursor.getInt(cursor.getColumnIndex("image_question_id")));
                    s.setSurveyComponentId(cursor.getInt(cursor.getColumnIndex("survey_component_id")));
                    s.setMultipleChildResponses(cursor.getInt(cursor.getColumnIndex("multiple_responses")));
                    s.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                    s.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                    s.setResponsesDownloadCount(cursor.getInt(cursor.getColumnIndex("total_responses")));
                    s.setCertificationId(cursor.getInt(cursor.getColumnIndex("certification_scheme_id")));
                    s.setSpecialSurveyType(cursor.getString(cursor.getColumnIndex("special_survey_type")));

                    list.add(s);
                }
            }
        }
        catch(Exception e)
        {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        finally
        {
            cursor.close();
        }

        return list;
    }

    public ArrayList<Integer> getSurveyIdsWithLoadSurveyId(int loadSurveyId)
    {
        Cursor cursor = ourDatabase.query("questions", null, "load_survey_id"+"="+loadSurveyId, null, null, null, null);

        ArrayList<Integer> list = new ArrayList<>();

        try
        {
            if(cursor.getCount() > 0)
            {
                while(cursor.moveToNext())
                {
                    // One entry per matching question row, in the order SQLite returns them, with
                    // duplicate survey ids kept.
                    list.add(cursor.getInt(cursor.getColumnIndex("survey_id")));
                }
            }
        }
        catch(Exception e)
        {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        finally
        {
            cursor.close();
        }

        return list;
    }

    public Survey getReferencedSurvey(int referenceSurveyId)
    {
        // Returns the first survey whose reference_survey_id matches. Unlike the other readers, it
        // does not read quick_action, map_accuracy, total_responses or certification_scheme_id.
        Cursor cursor = ourDatabase.query("surveys", null, "reference_survey_id"+"="+referenceSurveyId, null, null, null, null);

        try
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();

                Survey s = new Survey();

                s.setId(cursor.getInt(cursor.getColumnIndex("id")));
                s.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
                s.setActive(cursor.getInt(cursor.getColumnIndex("active")));
                s.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                s.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                s.setFilterQuestionId(cursor.getInt(cursor.getColumnIndex("filter_question_id")));
                s.setIdentificationNumber(cursor.getInt(cursor.getColumnIndex("id_number")));
                s.setIsReferenceSurvey(cursor.getInt(cursor.getColumnIndex("is_referenced_survey")));
                s.setQuestionTitleId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                s.setReferenceSurveyId(cursor.getInt(cursor.getColumnIndex("reference_survey_id")));
                s.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                s.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
                s.setSurveyReportTypeId(cursor.getInt(cursor.getColumnIndex("survey_report_type_id")));
                s.setAndroidDisplayType(cursor.getInt(cursor.getColumnIndex("android_display_type_id")));
                s.setImageQuestionId(cursor.getInt(cursor.getColumnIndex("image_question_id")));
                s.setSurveyComponentId(cursor.getInt(cursor.getColumnIndex("survey_component_id")));
                s.setMultipleChildResponses(cursor.getInt(cursor.getColumnIndex("multiple_responses")));
                s.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                s.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                s.setSpecialSurveyType(cursor.getString(cursor.getColumnIndex("special_survey_type")));

                return s;
            }
        }
        catch(Exception e)
        {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        finally
        {
            cursor.close();
        }

        return null;
    }

    public ArrayList<Integer> getReferencedChildSurveys(int referenceSurveyId)
    {
        // Returns the server_id of every survey pointing at the given reference, or an empty list
        // when none match. An exception keeps the ids collected so far.
        ArrayList<Integer> list = new ArrayList<>();

        Cursor cursor = ourDatabase.query("surveys", null, "reference_survey_id"+"="+referenceSurveyId, null, null, null, null);

        try
        {
            while(cursor.moveToNext())
            {
                list.add(cursor.getInt(cursor.getColumnIndex("server_id")));
            }
        }
        catch(Exception e)
        {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        finally
        {
            cursor.close();
        }

        return list;
    }

    // Get the count of the surveys table
    public int getSurveysCount()
    {
        try
        {
            // Counts by fetching every row. A failure also yields 0, so callers cannot tell an
            // empty table from an error.
            Cursor cursor = ourDatabase.query("surveys", null, null, null, null, null, null);
            int count = cursor.getCount();

            cursor.close();

            return count;
        }
        catch(Exception e)
        {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return 0;
        }
    }

    public int getUnDownloadedSurveyCount()
    {
        try
        {
            // Counts manifest rows with downloaded equal to 0. Rows where it is NULL are not
            // counted.
            Cursor cursor = ourDatabase.query("surveys_manifest", null, "downloaded"+" = 0",  null, null, null, null);

            int count = cursor.getCount();

            cursor.close();

            return count;
        }
        catch(Exception e)
        {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return 0;
        }
    }

    public void deleteQuestion(String response_id_string){

        try{
            //delete from reference reference_responses where context =2
            ourDatabase.delete("reference_responses", "response_id_string" + " = ? AND " + "reference_context" + " = 2", new String[]{String.valueOf(response_id_string)});

            //delete from reference_question_responses
            ourDatabase.delete("reference_question_responses", "response_id_string" + " = ? AND " + "reference_context" + " = 2", new String[]{String.valueOf(response_id_string)});


        } catch (Exception e){
            e.printStackTrace();
        }

    }

    //deleting data from the database using server IdString
    public void deleteServerResponses(String server_id_string) {

        try {
            // Parsing first means only a number is put into the where clause. Null or non-numeric
            // text throws NumberFormatException here, which is caught, so nothing is deleted.
            int serverId = Integer.parseInt(server_id_string);

            //delete from questions table
            ourDatabase.delete("questions", "server_id" + " = " + serverId, null);
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
