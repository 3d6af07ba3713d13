package com.jalmevio.surveys.model.data.local;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.model.LoadedOrganisation;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

/**
 * Reads rows from the local SQLite tables and maps them into model objects. Every query runs
 * inside a try block, so a failed query is logged and the method returns null, an empty list or
 * the rows read so far. This includes a null or closed ourDatabase.
 */
public class Database {
    private SQLiteDatabase ourDatabase;

    /**
     * Finds the reference row for a remote respondent in one survey, limited to reference_context
     * 2. If several rows match, only the first one sorted by respondent_id_label is used. Returns
     * null when nothing matches or the query fails.
     */
    public ReferenceRespondent getRemoteReferenceRespondent(int remote_respondent_id, int survey_id){
        ReferenceRespondent rr =null;
        try{
            Cursor cursor = ourDatabase.query("reference_responses", null, "remote_respondent_id = " + remote_respondent_id
                    + " AND survey_id = " + survey_id+" AND reference_context = 2", null,null, null, "respondent_id_label ASC");
            // An empty cursor skips straight to the "not found" log, and rr stays null.
            if(cursor.getCount() > 0){//if in survey  has a reference to this survey
                cursor.moveToFirst();
                rr = new ReferenceRespondent();
                rr.setId(cursor.getInt(cursor.getColumnIndex("id")));
                rr.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                rr.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                rr.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                rr.setRemoteParentRespondentId(cursor.getInt(cursor.getColumnIndex("remote_parent_respondent_id")));
                rr.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                rr.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                rr.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
                rr.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                rr.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                rr.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                rr.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                rr.setQuestionFourResponse(cursor.getString(cursor.getColumnIndex("value_four")));
                rr.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                rr.setRespondentIdLabel(cursor.getString(cursor.getColumnIndex("respondent_id_label")));
                rr.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));

                Log.d("Survey Reference","Found Local Respondent "+rr.getRespondentId());
                // This returns the same object as the final return, just earlier, so the "not
                // found" log is skipped.
                return rr;
            }
            Log.d("Survey Reference","Local Respondent Not Found For "+remote_respondent_id);
        }catch (Exception ex){
            StaticVariables.saveErrorLogs(ex);
            Log.e("Survey", "Exception", ex);
        }
        return rr;
    }

    /**
     * Same row mapping as getRemoteReferenceRespondent, with different filters. This one matches
     * the local respondent_id as well as the remote id, and it does not filter on
     * reference_context. Returns null when nothing matches or the query fails.
     */
    public ReferenceRespondent getParentReferenceRespondent(int respondent_id,int survey_id,int remote_respondent_id){
        ReferenceRespondent rr =null;
        try{
            Cursor cursor = ourDatabase.query("reference_responses", null, "respondent_id = " + respondent_id
                    + " AND survey_id = " + survey_id+" AND remote_respondent_id = "+remote_respondent_id, null,null, null, "respondent_id_label ASC");
            if(cursor.getCount() > 0){//if in survey  has a reference to this survey
                cursor.moveToFirst();
                rr = new ReferenceRespondent();
                rr.setId(cursor.getInt(cursor.getColumnIndex("id")));
                rr.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                rr.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                rr.setLocalId(cursor.getInt(cursor.getColumnIndex("local_respondent_id")));
                rr.setRemoteParentRespondentId(cursor.getInt(cursor.getColumnIndex("remote_parent_respondent_id")));
                rr.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                rr.setRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                rr.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
                rr.setTitleQuestion(cursor.getString(cursor.getColumnIndex("title_question_value")));
                rr.setQuestionOneResponse(cursor.getString(cursor.getColumnIndex("value_one")));
                rr.setQuestionTwoResponse(cursor.getString(cursor.getColumnIndex("value_two")));
                rr.setQuestionThreeResponse(cursor.getString(cursor.getColumnIndex("value_three")));
                rr.setQuestionFourResponse(cursor.getString(cursor.getColumnIndex("value_four")));
                rr.setImageQuestionResponse(cursor.getString(cursor.getColumnIndex("image_question_value")));
                rr.setRespondentIdLabel(cursor.getString(cursor.getColumnIndex("respondent_id_label")));
                rr.setReferenceParents(cursor.getString(cursor.getColumnIndex("parents")));
                Log.d("Survey Reference","Found Local Respondent "+rr.getRespondentId());
                return rr;
            }
            Log.d("Survey Reference","Local Respondent Not Found For "+respondent_id);
        }catch (Exception ex){
            StaticVariables.saveErrorLogs(ex);
            Log.e("Survey", "Exception", ex);
        }
        return rr;
    }
    /**
     * Lists the reference rows for one survey that still have completed = 0, newest id first. No
     * matching rows gives an empty list, never null.
     */
    public ArrayList<ReferenceRespondent> getReferenceResponses(int survey_id){
        ArrayList<ReferenceRespondent> responses = new ArrayList<>();
        Cursor cur = null;
        try {
            String selection = "survey_id = "+survey_id+" AND completed = 0";
            cur = ourDatabase.query("reference_responses", null, selection,null,null,null, "id DESC");

            // If a row throws partway through, the loop ends, and the rows added before it are
            // still returned.
            while (cur.moveToNext()) {
                ReferenceRespondent rr = new ReferenceRespondent();
                rr.setId(cur.getInt(cur.getColumnIndex("id")));
                rr.setRespondentId(cur.getInt(cur.getColumnIndex("respondent_id")));
                rr.setLocalId(cur.getInt(cur.getColumnIndex("local_respondent_id")));
                rr.setParentRespondentId(cur.getInt(cur.getColumnIndex("parent_respondent_id")));
                rr.setRemoteParentRespondentId(cur.getInt(cur.getColumnIndex("remote_parent_respondent_id")));
                rr.setRemoteRespondentId(cur.getInt(cur.getColumnIndex("remote_respondent_id")));
                rr.setRespondentContext(cur.getInt(cur.getColumnIndex("reference_context")));
                rr.setTitleQuestion(cur.getString(cur.getColumnIndex("title_question_value")));
                rr.setQuestionOneResponse(cur.getString(cur.getColumnIndex("value_one")));
                rr.setQuestionTwoResponse(cur.getString(cur.getColumnIndex("value_two")));
                rr.setQuestionThreeResponse(cur.getString(cur.getColumnIndex("value_three")));
                rr.setQuestionFourResponse(cur.getString(cur.getColumnIndex("value_four")));
                rr.setImageQuestionResponse(cur.getString(cur.getColumnIndex("image_question_value")));
                rr.setCreatedDate(cur.getString(cur.getColumnIndex("created_at")));
                rr.setRespondentIdLabel(cur.getString(cur.getColumnIndex("respondent_id_label")));
                rr.setReferenceParents(cur.getString(cur.getColumnIndex("parents")));
                rr.setSurveyId(cur.getInt(cur.getColumnIndex("survey_id")));
                rr.setTitleQuestionId(cur.getInt(cur.getColumnIndex("title_question_id")));
                rr.setCorrelatorId(cur.getString(cur.getColumnIndex("device_correlator_id")));
                rr.setResponseIdString(cur.getString(cur.getColumnIndex("response_id_string")));
                rr.setSentstatus(cur.getInt(cur.getColumnIndex("sent_status")));
                responses.add(rr);
            }
        }catch (Exception  ex){
            StaticVariables.saveErrorLogs(ex);
        }finally {
            if (cur!=null){
                cur.close();
            }
        }
        return responses;
    }

    /**
     * Same rows as getReferenceResponses, mapped to LoadResponse for a selection list. Rows whose
     * id appears in loadedResponses come back already selected.
     */
    public ArrayList<LoadResponse> getLoadResponses(int survey_id,String loadedResponses){
        ArrayList<LoadResponse> responses = new ArrayList<>();
        Cursor cur = null;

        try {
            String selection ="survey_id = "+survey_id+" AND completed = 0";
            cur = ourDatabase.query("reference_responses", null, selection,null,null,null, "id DESC");
            while (cur.moveToNext()) {
                LoadResponse loadResponse = new LoadResponse();
                loadResponse.setId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentId(cur.getInt(cur.getColumnIndex("respondent_id")));
                loadResponse.setRespondentContext(cur.getInt(cur.getColumnIndex("reference_context")));
                loadResponse.setQuestionOneResponse(cur.getString(cur.getColumnIndex("value_one")));
                loadResponse.setQuestionTwoResponse(cur.getString(cur.getColumnIndex("value_two")));
                loadResponse.setQuestionThreeResponse(cur.getString(cur.getColumnIndex("value_three")));
                loadResponse.setQuestionFourResponse(cur.getString(cur.getColumnIndex("value_four")));
                loadResponse.setSurveyId(cur.getInt(cur.getColumnIndex("survey_id")));
                String responseIdString = cur.getString(cur.getColumnIndex("response_id_string"));
                loadResponse.setResponseIdString(responseIdString);
                loadResponse.setImageName(cur.getString(cur.getColumnIndex("image_question_value")));
                loadResponse.setTitleQuestionResponse(cur.getString(cur.getColumnIndex("title_question_value")));
                loadResponse.setCreatedAt(cur.getString(cur.getColumnIndex("created_at")));

                // Only verified_status 1 counts as verified; 0, any other number and NULL all map
                // to false.
                int verified = cur.getInt(cur.getColumnIndex("verified_status"));
                loadResponse.setVerified(verified==1);

                // A null loadedResponses means nothing is pre-selected.
                if (loadedResponses !=null){
                    //we check for record loaded. If its already loaded, we make it selected.
                    if (loadedResponses.contains(responseIdString)){
                        loadResponse.setSelected(true);
                    }
                }

                responses.add(loadResponse);
            }
        }catch (Exception  ex){
            StaticVariables.saveErrorLogs(ex);
        }finally {
            if (cur!=null){
                cur.close();
            }
        }
        return responses;
    }

    /**
     * Lists organisations as LoadResponse rows, newest id first. With isPreview, only rows with
     * sent_status 0 are returned; otherwise the selection is null and every row is returned.
     */
    public ArrayList<LoadResponse> getOrganisations(String loadedResponses,boolean isPreview){
        ArrayList<LoadResponse> responses = new ArrayList<>();
        Cursor cur = null;

        String selection = isPreview ? "sent_status = 0" : null;

        try {
            cur = ourDatabase.query("organisations", null, selection,null,null,null, "id DESC");
            while (cur.moveToNext()) {
                LoadResponse loadResponse = new LoadResponse();

                loadResponse.setId(cur.getInt(cur.getColumnIndex("id")));
                // The local row id is used as both the id and the respondent id.
                loadResponse.setRespondentId(cur.getInt(cur.getColumnIndex("id")));
                // Context is fixed at 2 for every organisation row.
                loadResponse.setRespondentContext(2);
                loadResponse.setQuestionOneResponse(cur.getString(cur.getColumnIndex("name")));

                loadResponse.setQuestionTwoResponse(cur.getString(cur.getColumnIndex("phone_number")));
                String regionName=cur.getString(cur.getColumnIndex("region"));
                // An empty region or a single "-" is shown as "Unspecified Region"; any other
                // value is passed through as is.
                if (regionName.isEmpty() || regionName.equals("-")){
                    regionName="Unspecified Region";
                }
                loadResponse.setQuestionThreeResponse(regionName);
                loadResponse.setSurveyId(0);
                String responseIdString = cur.getString(cur.getColumnIndex("response_id_string"));
                // When response_id_string is NULL, server_id is used instead. The selection check
                // below uses whichever value was chosen.
                if (responseIdString==null){
                    responseIdString=cur.getString(cur.getColumnIndex("server_id"));
                }
                loadResponse.setResponseIdString(responseIdString);
                loadResponse.setImageName("");
                loadResponse.setTitleQuestionResponse(cur.getString(cur.getColumnIndex("name")));

                loadResponse.setVerified(true);

                if (loadedResponses !=null){
                    //we check for record loaded. If its already loaded, we make it selected.
                    if (loadedResponses.contains(responseIdString)){
                        loadResponse.setSelected(true);
                    }
                }

                responses.add(loadResponse);
            }
        }catch (Exception  ex){
            StaticVariables.saveErrorLogs(ex);
        }finally {
            if (cur!=null){
                cur.close();
            }
        }
        return responses;
    }

    /**
     * Same query and filter as getOrganisations, but it fills LoadedOrganisation with region,
     * district, community, owner and type fields. The region text is kept raw, and
     * response_id_string has no server_id fallback.
     */
    public ArrayList<LoadedOrganisation> getLoadedOrganisations(String loadedResponses, boolean isPreview){
        ArrayList<LoadedOrganisation> responses = new ArrayList<>();
        Cursor cur = null;

        String selection = isPreview ? "sent_status = 0" : null;

        try {
            cur = ourDatabase.query("organisations", null, selection,null,null,null, "id DESC");
            while (cur.moveToNext()) {
                LoadedOrganisation loadResponse = new LoadedOrganisation();
                loadResponse.setId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentContext(2);
                loadResponse.setQuestionOneResponse(cur.getString(cur.getColumnIndex("name")));
                loadResponse.setQuestionTwoResponse(cur.getString(cur.getColumnIndex("phone_number")));
                loadResponse.setQuestionThreeResponse(cur.getString(cur.getColumnIndex("email")));
                loadResponse.setRegion(cur.getString(cur.getColumnIndex("region")));
                loadResponse.setRegionId(cur.getInt(cur.getColumnIndex("region_id")));
                loadResponse.setDistrictId(cur.getInt(cur.getColumnIndex("district_id")));
                loadResponse.setCommunity(cur.getString(cur.getColumnIndex("community")));
                loadResponse.setOwnerName(cur.getString(cur.getColumnIndex("owner_name")));
                loadResponse.setOrganisationTypeId(cur.getInt(cur.getColumnIndex("organisation_type_id")));
                loadResponse.setSurveyId(0);
                String responseIdString = cur.getString(cur.getColumnIndex("response_id_string"));
                loadResponse.setResponseIdString(responseIdString);
                loadResponse.setImageName("");
                loadResponse.setTitleQuestionResponse(cur.getString(cur.getColumnIndex("name")));

                loadResponse.setVerified(true);

                if (loadedResponses !=null){
                    //we check for record loaded. If its already loaded, we make it selected.
                    if (loadedResponses.contains(responseIdString)){
                        loadResponse.setSelected(true);
                    }
                }
                responses.add(loadResponse);
            }
        }catch (Exception ex){
            StaticVariables.saveErrorLogs(ex);
        }finally {
            if (cur!=null){
                cur.close();
            }
        }
        return responses;
    }
    /**
     * Looks up one organisation by response_id_string, passed as a bound argument rather than
     * pasted into the SQL. If several rows match, the highest id wins. Returns null when none
     * match or the query fails.
     */
    public LoadedOrganisation getOrganisation(String responseIdString){
        Cursor cur = null;
        try {
            String selection ="response_id_string = ?";
            // String.valueOf turns a null argument into the text "null". A null argument therefore
            // never matches a NULL column.
            cur = ourDatabase.query("organisations", null, selection,new String[]{String.valueOf(responseIdString)},null,null, "id DESC");
            if (cur.moveToFirst()) {
                LoadedOrganisation loadResponse = new LoadedOrganisation();
                loadResponse.setId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentContext(2);
                loadResponse.setQuestionOneResponse(cur.getString(cur.getColumnIndex("name")));
                loadResponse.setQuestionTwoResponse(cur.getString(cur.getColumnIndex("phone_number")));
                loadResponse.setQuestionThreeResponse(cur.getString(cur.getColumnIndex("email")));
                loadResponse.setSurveyId(0);
                String serverIdString=cur.getString(cur.getColumnIndex("response_id_string"));
                // Same fallback as getOrganisations: server_id stands in when response_id_string
                // is NULL.
                if (serverIdString==null){
                    serverIdString=cur.getString(cur.getColumnIndex("server_id"));
                }
                loadResponse.setResponseIdString(serverIdString);
                loadResponse.setImageName("");
                loadResponse.setTitleQuestionResponse(cur.getString(cur.getColumnIndex("name")));

                loadResponse.setVerified(true);
                // Returning inside try still runs the finally block, so the cursor is closed on
                // this path too.
                return loadResponse;
            }
        }catch (Exception  ex){
            StaticVariables.saveErrorLogs(ex);
        }finally {
            if (cur!=null){
                cur.close();
            }
        }
        return null;
    }


    /**
     * Lists every user, newest id first. A user's id string is their server_id, so loadedResponses
     * is matched against server_id here.
     */
    public ArrayList<LoadResponse> getUsers(String loadedResponses){
        ArrayList<LoadResponse> responses = new ArrayList<>();
        Cursor cur = null;

        String selection =null;

        try {
            cur = ourDatabase.query("users", null, selection,null,null,null, "id DESC");
            while (cur.moveToNext()) {
                LoadResponse loadResponse = new LoadResponse();

                loadResponse.setId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentContext(2);
                loadResponse.setQuestionOneResponse(cur.getString(cur.getColumnIndex("name")));

                loadResponse.setQuestionTwoResponse(cur.getString(cur.getColumnIndex("phone_number")));
                loadResponse.setQuestionThreeResponse(cur.getString(cur.getColumnIndex("email")));
                loadResponse.setSurveyId(0);
                String responseIdString = cur.getString(cur.getColumnIndex("server_id"));

                loadResponse.setResponseIdString(responseIdString);
                // In the list the image comes from profile_image; getUser below leaves it empty.
                loadResponse.setImageName(cur.getString(cur.getColumnIndex("profile_image")));
                loadResponse.setTitleQuestionResponse(cur.getString(cur.getColumnIndex("name")));

                loadResponse.setVerified(true);

                if (loadedResponses !=null){
                    //we check for record loaded. If its already loaded, we make it selected.
                    if (loadedResponses.contains(responseIdString)){
                        loadResponse.setSelected(true);
                    }
                }

                responses.add(loadResponse);
            }
        }catch (Exception  ex){
            StaticVariables.saveErrorLogs(ex);
        }finally {
            if (cur!=null){
                cur.close();
            }
        }
        return responses;
    }
    /**
     * Looks up one user by server_id. If duplicates exist, the row with the highest local id is
     * returned. Returns null when none match.
     */
    public LoadResponse getUser(int serverId){
        Cursor cur = null;
        try {
            String selection ="server_id = "+serverId;
            cur = ourDatabase.query("users", null, selection,null,null,null, "id DESC");
            if (cur.moveToFirst()) {
                LoadResponse loadResponse = new LoadResponse();
                loadResponse.setId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentContext(2);
                loadResponse.setQuestionOneResponse(cur.getString(cur.getColumnIndex("name")));
                loadResponse.setQuestionTwoResponse(cur.getString(cur.getColumnIndex("phone_number")));
                loadResponse.setQuestionThreeResponse(cur.getString(cur.getColumnIndex("email")));
                loadResponse.setSurveyId(0);
                loadResponse.setResponseIdString(cur.getString(cur.getColumnIndex("server_id")));
                loadResponse.setImageName("");
                loadResponse.setTitleQuestionResponse(cur.getString(cur.getColumnIndex("name")));

                loadResponse.setVerified(true);
                return loadResponse;
            }
        }catch (Exception ex){
            StaticVariables.saveErrorLogs(ex);
        }finally {
            if (cur!=null){
                cur.close();
            }
        }
        return null;
    }

    /**
     * Lists every product, newest id first, keyed by server_id for pre-selection.
     */
    public ArrayList<LoadResponse> getProducts(String loadedResponses){
        ArrayList<LoadResponse> responses = new ArrayList<>();
        Cursor cur = null;

        String selection =null;

        try {
            cur = ourDatabase.query("products", null, selection,null,null,null, "id DESC");
            while (cur.moveToNext()) {
                LoadResponse loadResponse = new LoadResponse();

                loadResponse.setId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentContext(2);
                loadResponse.setQuestionOneResponse(cur.getString(cur.getColumnIndex("name")));

                // The price is shown with a currency prefix: a stored price "25.00" becomes "GHS
                // 25.00".
                loadResponse.setQuestionTwoResponse("GHS "+cur.getString(cur.getColumnIndex("price")));
                // Products have no third field, so it is set to an empty string rather than left
                // unset.
                loadResponse.setQuestionThreeResponse("");
                loadResponse.setSurveyId(0);
                String responseIdString = cur.getString(cur.getColumnIndex("server_id"));

                loadResponse.setResponseIdString(responseIdString);
                loadResponse.setImageName(cur.getString(cur.getColumnIndex("image_link")));
                loadResponse.setTitleQuestionResponse(cur.getString(cur.getColumnIndex("name")));

                loadResponse.setVerified(true);

                if (loadedResponses !=null){
                    //we check for record loaded. If its already loaded, we make it selected.
                    if (loadedResponses.contains(responseIdString)){
                        loadResponse.setSelected(true);
                    }
                }

                responses.add(loadResponse);
            }
        }catch (Exception  ex){
            StaticVariables.saveErrorLogs(ex);
        }finally {
            if (cur!=null){
                cur.close();
            }
        }
        return responses;
    }

    /**
     * Looks up one product by server_id; the highest local id wins on duplicates. Unlike
     * getProducts, the price is returned without the "GHS " prefix, and the image name is left
     * empty.
     */
    public LoadResponse getProduct(int serverId){
        Cursor cur = null;
        try {
            String selection ="server_id = "+serverId;
            cur = ourDatabase.query("products", null, selection,null,null,null, "id DESC");
            if (cur.moveToFirst()) {
                LoadResponse loadResponse = new LoadResponse();
                loadResponse.setId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentId(cur.getInt(cur.getColumnIndex("id")));
                loadResponse.setRespondentContext(2);
                loadResponse.setQuestionOneResponse(cur.getString(cur.getColumnIndex("name")));
                loadResponse.setQuestionTwoResponse(cur.getString(cur.getColumnIndex("price")));
                loadResponse.setQuestionThreeResponse("");
                loadResponse.setSurveyId(0);
                loadResponse.setResponseIdString(cur.getString(cur.getColumnIndex("server_id")));
                loadResponse.setImageName("");
                loadResponse.setTitleQuestionResponse(cur.getString(cur.getColumnIndex("name")));

                loadResponse.setVerified(true);
                return loadResponse;
            }
        }catch (Exception ex){
            StaticVariables.saveErrorLogs(ex);
        }finally {
            if (cur!=null){
                cur.close();
            }
        }
        return null;
    }


}
