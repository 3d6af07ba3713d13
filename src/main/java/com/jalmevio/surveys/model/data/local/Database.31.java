package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Farmer;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Workshop;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

// Query helpers that read and update farmers, workshops and reference responses in the local SQLite database.
public class Database {

    private SQLiteDatabase ourDatabase;

    /**
     * Any exception, including one from a null ourDatabase, is logged and swallowed, and the
     * caller gets the farmers read so far. An empty list can mean no rows or a failure, and the
     * same holds for every query method in this class.
     */
    public ArrayList<Farmer> getFarmers(int mSurveyId){
        ArrayList<Farmer> farmers = new ArrayList<Farmer>();
        String getFarmersQuery = "survey_id = " + mSurveyId;
        try{
            // Grouping by respondent_id returns one row per respondent even if several rows share
            // it, and SQLite takes the other columns from one of those rows. Rows are ordered by
            // reference_context ascending, then by the highest respondent id first. mSurveyId is
            // an int, so the concatenated selection holds only a number.
            Cursor cursor = ourDatabase.query("farmers", null, getFarmersQuery, null, "respondent_id", null, "reference_context ASC, respondent_id DESC");
            try{
                while (cursor.moveToNext()){
                    Farmer farmer = new Farmer();
                    farmer.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    farmer.setResponseIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));
                    farmer.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    farmer.setName(cursor.getString(cursor.getColumnIndex("name")));
                    farmer.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number_question_value")));
                    farmer.setImage(cursor.getString(cursor.getColumnIndex("image_question_value")));
                    farmer.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                    farmer.setGender(cursor.getString(cursor.getColumnIndex("gender_question_value")));
                    farmer.setContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    farmer.setDateOfBirth(cursor.getString(cursor.getColumnIndex("dob_qustion_value")));
                    farmer.setAge(cursor.getInt(cursor.getColumnIndex("age_question_value")));

                    farmers.add(farmer);
                }
            }finally {
                if(cursor!=null)  cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }

        return farmers;
    }

    /**
     * Splits a survey's farmers by attendance. With checkAttendance true, it returns those marked
     * present at this workshop; otherwise it returns those not present or marked for a different
     * workshop. Grouping and order match getFarmers(int).
     */
    public ArrayList<Farmer> getFarmers(int mSurveyId, String workshop, boolean checkAttendance){
        ArrayList<Farmer> farmers = new ArrayList<Farmer>();

        String getFarmersQuery;

        // workshop name is bound as an argument so quotes in it cannot break the query
        if(checkAttendance){
            getFarmersQuery = "survey_id = " + mSurveyId + " AND workshops = ? AND workshop_present = 1";
        }else{
            // A row whose workshops is NULL passes here only if workshop_present is 0, since NULL
            // != ? is not true. A row with both columns NULL appears in neither list.
            getFarmersQuery = "survey_id = " + mSurveyId + " AND (workshops != ? OR workshop_present = 0)";
        }
        // String.valueOf turns a null workshop into the text "null", which is compared as a string
        // rather than as SQL NULL.
        String[] queryArgs = new String[]{String.valueOf(workshop)};

        try{
            Cursor cursor = ourDatabase.query("farmers", null, getFarmersQuery, queryArgs, "respondent_id", null, "reference_context ASC, respondent_id DESC");
            try{
                while (cursor.moveToNext()){
                    Farmer farmer = new Farmer();
                    farmer.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    farmer.setResponseIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));
                    farmer.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    farmer.setName(cursor.getString(cursor.getColumnIndex("name")));
                    farmer.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number_question_value")));
                    farmer.setImage(cursor.getString(cursor.getColumnIndex("image_question_value")));
                    farmer.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                    farmer.setGender(cursor.getString(cursor.getColumnIndex("gender_question_value")));
                    farmer.setContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    farmer.setDateOfBirth(cursor.getString(cursor.getColumnIndex("dob_qustion_value")));
                    farmer.setAge(cursor.getInt(cursor.getColumnIndex("age_question_value")));
                    farmers.add(farmer);
                }
                cursor.close();
            }finally {
                if(cursor!=null)  cursor.close();
            }

        }catch(Exception e){
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        return farmers;
    }

    public boolean markFarmerPresentForAttendance(int respondentId, String workshop) {
        try{

            ContentValues updateValues = new ContentValues();
            updateValues.put("workshop_present", 1);
            updateValues.put("workshops", workshop);
            // Matches on respondent_id alone, so every row with that respondent id is updated
            // whatever its survey. The workshops column is overwritten, so a farmer counts as
            // present only for the last workshop marked.
            String whereClause = "respondent_id = " + respondentId;

            // The number of updated rows is not checked, so true is returned even when no row has
            // this respondent id; false only means update threw.
            ourDatabase.update("farmers", updateValues, whereClause, null);
            return true;
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            return false;
        }
    }

    public ArrayList<Workshop> getWorkshops(int mSurveyId){
        ArrayList<Workshop> workshops = new ArrayList<Workshop>();
        String getWorkshopQuery = "survey_id = " + mSurveyId;
        try{
            // As in getFarmers, there is one row per respondent_id in the same order.
            Cursor cursor = ourDatabase.query("workshops", null, getWorkshopQuery, null, "respondent_id", null, "reference_context ASC, respondent_id DESC");
            try{
                while (cursor.moveToNext()){
                    Workshop workshop = new Workshop();
                    workshop.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    workshop.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    workshop.setResponseIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));
                    workshop.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    workshop.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                    workshop.setContext(cursor.getInt(cursor.getColumnIndex("reference_context")));

                    workshop.setDate(cursor.getString(cursor.getColumnIndex("workshop_date")));
                    workshop.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    workshop.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    workshop.setVenue(cursor.getString(cursor.getColumnIndex("venue")));
                    workshop.setFacilitator(cursor.getString(cursor.getColumnIndex("facilitator")));
                    workshop.setFarmerGroup(cursor.getString(cursor.getColumnIndex("farmer_group")));
                    workshop.setEnd(cursor.getString(cursor.getColumnIndex("end")));
                    workshop.setArticles(cursor.getString(cursor.getColumnIndex("articles")));

                    workshops.add(workshop);
                }
            }finally {

                if(cursor!=null) cursor.close();
            }

        }catch(Exception e){
            // Errors here are only printed and are not passed to StaticVariables.saveErrorLogs.
            e.printStackTrace();
        }

        return workshops;
    }
    /**
     * Returns uncompleted rows of the survey where criteria equals any of the four values or the
     * title value exactly. A null criteria is bound as the text "null". Results are ordered by
     * label descending.
     */
    public ArrayList<ReferenceRespondent> getReferenceResponses(String criteria, int mSurveyId){

        // criteria is bound as an argument so quotes in it cannot break the query
        String query =  "survey_id = " + mSurveyId +
                " AND (value_one = ? OR "
                + "value_two = ? OR "
                + "value_three = ? OR "
                + "value_four = ? OR "
                + "title_question_value = ?) AND "
                + "completed = 0";
        String criteriaArg = String.valueOf(criteria);
        String[] queryArgs = new String[]{criteriaArg, criteriaArg, criteriaArg, criteriaArg, criteriaArg};

        ArrayList<ReferenceRespondent> respondents = new ArrayList<>();

        try{
            Cursor cursor = ourDatabase.query("reference_responses", null, query, queryArgs, null, null, "respondent_id_label DESC");

            while ((cursor.moveToNext())){
                ReferenceRespondent respondent = new ReferenceRespondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                respondent.setRemoteParentRespondentId(cursor.getInt(cursor.getColumnIndex("remote_parent_respondent_id")));
                respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                respondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));

                // fall back to the first value when there is no title question value
                String firstResponse = cursor.getString(cursor.getColumnIndex("title_question_value"));
                if(firstResponse == null || firstResponse.isEmpty()){
                    respondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("value_one")));
                } else {
                    respondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                }

                respondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                respondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                respondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                respondent.setQuestionFourResponse(cursor.getString(cursor.getColumnIndex("value_four")));
                respondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                respondent.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_at")));
                respondent.setRespondentIdLabel(cursor.getString(cursor.getColumnIndex("respondent_id_label")));
                respondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                respondent.setTitleQuestionId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                respondent.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
                respondent.setResponseIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));
                respondent.setSentstatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
                respondents.add(respondent);
            }

        } catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return respondents;

    }



    /**
     * Reads every row of every survey in no set order.
     */
    public ArrayList<ReferenceRespondent> getReferenceResponses(){

        ArrayList<ReferenceRespondent> respondents = new ArrayList<ReferenceRespondent>();
        try{
            Cursor cursor = ourDatabase.query("reference_responses", null, null, null, null, null, null);
            try{
                while (cursor.moveToNext()){
                    ReferenceRespondent respondent = new ReferenceRespondent();
                    respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    respondent.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                    respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                    respondent.setRemoteParentRespondentId(cursor.getInt(cursor.getColumnIndex("remote_parent_respondent_id")));
                    respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                    respondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                    respondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                    respondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                    respondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                    respondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                    respondent.setQuestionFourResponse(cursor.getString(cursor.getColumnIndex("value_four")));
                    respondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                    respondent.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_at")));
                    respondent.setRespondentIdLabel(cursor.getString(cursor.getColumnIndex("respondent_id_label")));
                    respondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                    respondent.setTitleQuestionId(cursor.getInt(cursor.getColumnIndex("title_question_id")));
                    respondent.setResponseIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));
                    respondent.setSentstatus(cursor.getInt(cursor.getColumnIndex("sent_status")));


                    respondents.add(respondent);
                }

            }finally {
                if(cursor!=null)  cursor.close();
            }

        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return respondents;
    }

    /**
     * Only rows without a local_respondent_id are returned, ordered by label ascending.
     */
    public ArrayList<ReferenceRespondent> getLocalReferenceResponses(int mSurveyId) {

        String query =  "local_respondent_id IS NULL";

        ArrayList<ReferenceRespondent> respondents = new ArrayList<ReferenceRespondent>();

        try{
            Cursor cursor = ourDatabase.query("reference_responses", null, query, null, null, null, "respondent_id_label ASC");

            while ((cursor.moveToNext())){
                ReferenceRespondent respondent = new ReferenceRespondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                respondent.setRemoteParentRespondentId(cursor.getInt(cursor.getColumnIndex("remote_parent_respondent_id")));
                respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                respondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                respondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                respondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                respondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                respondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                respondent.setQuestionFourResponse(cursor.getString(cursor.getColumnIndex("value_four")));
                respondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                respondent.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_at")));
                respondent.setRespondentIdLabel(cursor.getString(cursor.getColumnIndex("respondent_id_label")));
                respondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                respondent.setSentstatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
                respondents.add(respondent);
            }

        } catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return respondents;

    }

    public ArrayList<String> getRemoteReferenceResponseIds(String ids, int selectedSurveyId) {
        ArrayList<String> completedParentRespondents = new ArrayList<>();

        try{
            // ids is a list of survey ids in the form toIdList accepts, and a bad id ends in the
            // catch below with an empty result. Only context 2 rows are read, the context that
            // getFilteredReferenceResponses pairs with remote_respondent_id.
            String query =  "survey_id IN (" + toIdList(ids) + ") AND reference_context = 2";

            Cursor cursor = ourDatabase.query("reference_responses", null, query, null, null, null, "respondent_id_label ASC");

            try {
                // collects comma-separated remote respondent ids that have neither a server response nor a local respondent
                StringBuilder sb = new StringBuilder();
                int toSave = 0;
                while ((cursor.moveToNext())) {
                    if(toSave > cursor.getCount()){
                        completedParentRespondents.add(sb.toString());
                        sb = new StringBuilder();
                        toSave = 0;
                        continue;
                    }
                    int id = cursor.getInt(cursor.getColumnIndex("remote_respondent_id"));

                    String correlatorId = cursor.getString(cursor.getColumnIndex("device_correlator_id"));

                    // A row is kept only when both lookups return null. Each kept id is followed
                    // by a comma, so kept ids 12 and 15 produce "12,15,".
                    if(getServerQuestionResponse(selectedSurveyId, id) == null && getRespondent(correlatorId) == null){
                        sb.append(id);
                        sb.append(",");
                        toSave++;
                    }
                }
                // The last batch is added only if at least one id was kept, so the result is empty
                // when there are no rows or every row already has a server response or a local
                // respondent.
                if(sb.length() > 0){
                    completedParentRespondents.add(sb.toString());
                }
            } finally {
                if(cursor!=null)  cursor.close();
            }
        } catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return completedParentRespondents;
    }

    /**
     * Unlike the criteria search, completed rows are included here: all rows of the survey,
     * ordered by label ascending.
     */
    public ArrayList<ReferenceRespondent> getUsedReferenceResponses(int surveyId) {
        String query =  "survey_id = " + surveyId;

        ArrayList<ReferenceRespondent> respondents = new ArrayList<ReferenceRespondent>();

        try{
            Cursor cursor = ourDatabase.query("reference_responses", null, query, null, null, null, "respondent_id_label ASC");

            while ((cursor.moveToNext())){
                ReferenceRespondent respondent = new ReferenceRespondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                respondent.setRemoteParentRespondentId(cursor.getInt(cursor.getColumnIndex("remote_parent_respondent_id")));
                respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                respondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                respondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                respondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                respondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                respondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                respondent.setQuestionFourResponse(cursor.getString(cursor.getColumnIndex("value_four")));
                respondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                respondent.setRespondentIdLabel(cursor.getString(cursor.getColumnIndex("respondent_id_label")));
                respondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                respondent.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_at")));
                respondent.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));

                respondents.add(respondent);
            }

        } catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return respondents;
    }

    public ArrayList<ReferenceRespondent> getFilteredReferenceResponses(int surveyId, String localRespondents, String remoteRespondents) {

        ArrayList<ReferenceRespondent> respondents = new ArrayList<>();

        try{
            // Context 1 rows are filtered by local_respondent_id and context 2 rows by
            // remote_respondent_id; rows of any other context never match. With a non-empty list,
            // a row whose id column is NULL is dropped too, because NULL NOT IN (...) is not true.
            // Both lists pass through toIdList, so a malformed list ends in the catch with an
            // empty result.
            String query =  "survey_id = " + surveyId + " AND completed = 0 " +
                    "AND ((reference_context = 1 " +
                    "AND local_respondent_id NOT IN (" + toIdList(localRespondents) + ")) OR" +
                    " (reference_context = 2 " +
                    "AND remote_respondent_id NOT IN (" + toIdList(remoteRespondents) + ")))";

            Log.d("Survey", "Ref Filter Query: " + query);

            Cursor cursor = ourDatabase.query("reference_responses", null, query, null, null, null, "respondent_id_label DESC");

            while ((cursor.moveToNext())){
                ReferenceRespondent respondent = new ReferenceRespondent();
                respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                respondent.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                respondent.setRemoteParentRespondentId(cursor.getInt(cursor.getColumnIndex("remote_parent_respondent_id")));
                respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                respondent.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                respondent.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                respondent.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                respondent.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                respondent.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                respondent.setQuestionFourResponse(cursor.getString(cursor.getColumnIndex("value_four")));
                respondent.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                respondent.setRespondentIdLabel(cursor.getString(cursor.getColumnIndex("respondent_id_label")));
                respondent.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                respondent.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_at")));
                respondent.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
                respondents.add(respondent);
            }

        } catch (Exception e){
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return respondents;
    }

    // turns a comma-separated id list, optionally wrapped in parentheses, into a list of numeric literals
    private static String toIdList(String ids) {
        StringBuilder sb = new StringBuilder();
        // Parentheses are stripped and blank parts skipped, then each part is parsed as a long so
        // only numeric literals reach the SQL; "(3, 7,,12)" becomes "3,7,12". A non-numeric or
        // out-of-range part throws NumberFormatException and a null input throws
        // NullPointerException, both left to the caller's catch. Input with no numbers yields an
        // empty string; SQLite treats an empty IN list as false for every row, so NOT IN () keeps
        // every row.
        for (String part : ids.replace("(", "").replace(")", "").split(",")) {
            String trimmed = part.trim();
            if (trimmed.isEmpty()) continue;
            if (sb.length() > 0) sb.append(",");
            sb.append(Long.parseLong(trimmed));
        }
        return sb.toString();
    }

    public ArrayList<ReferenceRespondent> getImageReferenceResponses(int respondentId, int surveyId) {
        ArrayList<ReferenceRespondent> respondents = new ArrayList<>();

        String query =  "survey_id = " + surveyId;

        try{
            Cursor cursor = ourDatabase.query("reference_responses", null, query, null, null, null, "id DESC");

            try {
                while ((cursor.moveToNext())){
                    ReferenceRespondent respondent = new ReferenceRespondent();
                    String imageString = cursor.getString(cursor.getColumnIndex("image_question_value"));
                    respondent.setImageQuestionResponse(imageString);
                }
            }
            finally {
                if(cursor!=null)  cursor.close();
            }

        } catch (Exception e){
            StaticVariables.saveErrorLogs(e);
        }

        return respondents;
    }


}
