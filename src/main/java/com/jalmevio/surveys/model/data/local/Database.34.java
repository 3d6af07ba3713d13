package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Category;
import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.StockPart;
import com.jalmevio.surveys.utility.StaticVariables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data access over one SQLiteDatabase. Most methods catch every exception, pass it to
 * StaticVariables.saveErrorLogs and return a fallback (false, 0, null or an empty list) instead of
 * throwing. Callers must check that result.
 */
public class Database {

    private SQLiteDatabase ourDatabase;
    private final Context mContext;

    /**
     * Returns only rows with attended_to = 0 for this respondent and survey, in
     * table_response_step order. Gives an empty list, never null, when there are no rows or the
     * query fails.
     */
    public ArrayList<FlaggedResponse> getUnEditedFlaggedResponses(int memberId, int surveyId) {
        ArrayList<FlaggedResponse> responses = new ArrayList<>();
      String condition = "attended_to = 0 AND respondent_id = " + memberId + " AND survey_id = " + surveyId;
        Cursor cursor = null;
        try {
            cursor = ourDatabase.query("flagged_responses", null, condition, null, null, null, "table_response_step ASC");
            while (cursor.moveToNext()) {
                FlaggedResponse response = new FlaggedResponse();
                response.setId(cursor.getInt(cursor.getColumnIndex("id")));
                response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                response.setResponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
                response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                response.setRemarks(cursor.getString(cursor.getColumnIndex("flag_remarks")));
                response.setResponseId(cursor.getInt(cursor.getColumnIndex("response_id")));
                response.setResponseStep(cursor.getInt(cursor.getColumnIndex("table_response_step")));
                response.setResponseEdited(cursor.getInt(cursor.getColumnIndex("attended_to")));
                response.setOldResponseValue(cursor.getString(cursor.getColumnIndex("old_value")));
                responses.add(response);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Throwable ignore) {
            }
        }


        return responses;
    }

    /**
     * Removes the respondent from both flagged tables. The deletes run one after the other without
     * a transaction: if the second throws, the first stays done and false is returned.
     */
    public boolean deleteFlaggedResponse(int memberId) {
        try {
            ourDatabase.delete("flagged_respondents", "respondent_id = " + memberId, null);
            ourDatabase.delete("flagged_responses", "respondent_id = " + memberId, null);

            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    //  Drafts Operations
    public boolean createDraft(String name, int surveyId, int respondentId, int currentQuestion, int currentTableQuestionNumber, int previousSurveyId) {
        try {
            ContentValues values = new ContentValues();
            values.put("draft_name", name);
            values.put("survey_id", surveyId);
            values.put("respondent_id", respondentId);
            values.put("current_question", currentQuestion);
            values.put("current_table_question_number", currentTableQuestionNumber);
            values.put("previous_survey_Id", previousSurveyId);

            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so the
            // true returned below does not prove a row was written.
            long r_id = ourDatabase.insert("drafts", null, values);
            Log.d("Drafts", "Drafts Saved For Survey Id : " + surveyId);
            Log.d("Drafts", "Drafts Saved With Id : " + r_id);
            Log.d("Drafts", "Drafts Saved With Name : " + name);
            Log.d("Drafts", "Drafts Saved With parent survey : " + previousSurveyId);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes every draft of the respondent. Returns true even when no row matched.
     */
    public boolean deleteDraft(long respondentId) {
        try {
            ourDatabase.delete("drafts", "respondent_id = " + respondentId, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Has the same effect as deleteDraft: every draft row of the respondent is removed.
     */
    public boolean deleteStartedSurvey(long respondentId) {
        try {
            ourDatabase.delete("drafts", "respondent_id = " + respondentId, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Returns an open cursor that the caller must close, or null if the query failed.
     */
    public Cursor retrieveDraft(int id) {
        Cursor c = null;
        try {
            String query = "respondent_id=" + id;
            c = ourDatabase.query("drafts", null, query, null, null, null, null);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return c;
    }

    public boolean updateDraft(long respondentId, int currentQuestion, String name, int tableQuestionNumber) {
        try {
            if(checkDate(name.replace("Temp", "").trim())) {
                String draftName = "Temp " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                ContentValues values = new ContentValues();
                values.put("current_question", currentQuestion);
                values.put("draft_name", draftName);
                ourDatabase.update("drafts", values, "respondent_id = " + respondentId, null);
            } else {
                ContentValues values = new ContentValues();
                values.put("current_question", currentQuestion);
                ourDatabase.update("drafts", values, "respondent_id = " + respondentId, null);
            }
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true when the text parses as "yyyy-MM-dd HH:mm:ss". SimpleDateFormat.parse(String)
     * accepts a string that only begins with a matching timestamp, so trailing text still counts.
     * Any exception, including one from a null argument, gives false.
     */
    public boolean checkDate(String dateString) {
        try {
            Log.d("logs", dateString);
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateString);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Clears temp to 0 and writes the given name, turning the draft into a named one whatever its
     * previous name was.
     */
    public boolean updateDraft(long respondentId, int currentQuestion, String name) {
        try {
            ContentValues values = new ContentValues();
            values.put("draft_name", name);
            values.put("temp", 0);
            values.put("current_question", currentQuestion);
            ourDatabase.update("drafts", values, "respondent_id = " + respondentId, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Exact-match count of drafts with this name. A failed query also yields 0, which reads the
     * same as "name unused".
     */
    public int checkDraftNameExists(String name) {
        int result = 0;
        Cursor cursor = null;
        try {
            cursor = ourDatabase.query("drafts", null, "draft_name = ?", new String[]{String.valueOf(name)}, null, null, null);
            result = cursor.getCount();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Throwable ignore) {
            }
        }
        return result;
    }

    public boolean updateDraft(long parentSurveyId) {
        try {
            ContentValues values = new ContentValues();
            values.put("previous_survey_Id", parentSurveyId);
            ourDatabase.update("drafts", values, "previous_survey_Id = " + parentSurveyId, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inner join on survey_id = surveys.server_id, so a draft whose survey is not stored locally
     * is left out. Newest id first. Returns null, not an empty list, on error.
     */
    public ArrayList<Draft> retrieveDrafts() {
        ArrayList<Draft> draftsArrayList = new ArrayList<>();
        Cursor c = null;
        try {
            String query = "Select drafts.*, surveys.title" +
                    " From drafts,surveys" +
                    " Where drafts.survey_id=surveys.server_id" +
                    " Order by id desc";

            c = ourDatabase.rawQuery(query, null);

            Log.d("Drafts", "Query : " + query);
            Log.d("Drafts", "Cursor : " + c.getCount());

            while (c != null && c.moveToNext()) {
                Draft draft = new Draft();
                draft.setDraftId(c.getInt(c.getColumnIndex("id")));
                draft.setLastQuestion(c.getInt(c.getColumnIndex("current_question")));
                draft.setDateCreated(c.getString(c.getColumnIndex("created_at")));
                draft.setName(c.getString(c.getColumnIndex("draft_name")));
                draft.setResponseId(c.getInt(c.getColumnIndex("respondent_id")));
                draft.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                draft.setSurveyTitle(c.getString(c.getColumnIndex("title")));
                draft.setTemp(c.getInt(c.getColumnIndex("temp")));
                Log.d("Drafts", "Draft Name : " + draft.getName());
                Log.d("Drafts", "Draft Survey Title : " + draft.getSurveyTitle());

                draftsArrayList.add(draft);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return null;
        }
        return draftsArrayList;
    }

    /**
     * Same join as retrieveDrafts, limited to one survey and excluding the draft of
     * draftRespondentId. Returns null on error, which is only printed, not passed to
     * saveErrorLogs.
     */
    public ArrayList<Draft> getSurveyDrafts(int surveyId, int draftRespondentId) {
        ArrayList<Draft> draftsArrayList = new ArrayList<>();
        String query;
        Cursor c = null;
        try {
            query = " Where drafts.survey_id=surveys.server_id" +
                    " AND drafts.survey_id = " + surveyId +
                    " AND drafts.respondent_id != " + draftRespondentId;
            query = "Select drafts.*, surveys.title" +
                    " From drafts,surveys" + query +
                    " Order by id desc";
            c = ourDatabase.rawQuery(query, null);
            while (c != null && c.moveToNext()) {
                Draft draft = new Draft();
                draft.setDraftId(c.getInt(c.getColumnIndex("id")));
                draft.setLastQuestion(c.getInt(c.getColumnIndex("current_question")));
                draft.setDateCreated(c.getString(c.getColumnIndex("created_at")));
                draft.setName(c.getString(c.getColumnIndex("draft_name")));
                draft.setResponseId(c.getInt(c.getColumnIndex("respondent_id")));
                draft.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                draft.setSurveyTitle(c.getString(c.getColumnIndex("title")));
                draft.setTemp(c.getInt(c.getColumnIndex("temp")));
                Log.d("Drafts", "Draft Name : " + draft.getName());
                Log.d("Drafts", "Draft Survey Title : " + draft.getSurveyTitle());

                draftsArrayList.add(draft);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return draftsArrayList;
    }

    /**
     * Returns the highest-id joined draft of the respondent, or null when none exists. The query
     * runs before the try, so its exceptions reach the caller.
     */
    public Draft getDraft(int respondentId) {
        String query;
        Draft draft = null;
        query = " Where drafts.survey_id=surveys.server_id" +
                " AND drafts.respondent_id = " + respondentId;
        query = "Select drafts.*, surveys.title" +
                " From drafts,surveys" + query +
                " Order by id desc";
        Cursor cursor = ourDatabase.rawQuery(query, null);
        Log.d("Drafts", "Query : " + query);
        Log.d("Drafts", "Cursor : " + cursor.getCount());
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                draft = new Draft();
                draft.setDraftId(cursor.getInt(cursor.getColumnIndex("id")));
                draft.setLastQuestion(cursor.getInt(cursor.getColumnIndex("current_question")));
                draft.setDateCreated(cursor.getString(cursor.getColumnIndex("created_at")));
                draft.setName(cursor.getString(cursor.getColumnIndex("draft_name")));
                draft.setResponseId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                draft.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                draft.setSurveyTitle(cursor.getString(cursor.getColumnIndex("title")));
                draft.setTemp(cursor.getInt(cursor.getColumnIndex("temp")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            cursor.close();
        }
        return draft;
    }

    //  Server Ids Operations

    public void saveSurveyResponseId(JSONArray responses, int responseType) {
        try {
            for (int i = 0; i < responses.length(); i++) {
                ContentValues values = new ContentValues();
                values.put("respondent_id", responses.getInt(i));
                values.put("response_type", responseType);

                ourDatabase.insertOrThrow("server_responses_ids", null, values);

            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Sets status on every row matching both the response type and the respondent id.
     */
    public void updateSurveyResponseId(int id, int type, int status) {
        try {

            String condition = "response_type = " + type + " AND respondent_id = " + id;
            ContentValues values = new ContentValues();
            values.put("status", status);
            ourDatabase.update("server_responses_ids", values, condition, null);


        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * True when at least one row of this type still has status 0, the same rows getNewServerIds
     * returns.
     */
    public boolean newServerIdsAvailable(int type) {
        try {
            String condition = "response_type = " + type + " AND status = 0";
            Cursor c = ourDatabase.query("server_responses_ids", null, condition, null, null, null, null);
            Log.d("Survey Sections Count", "" + c.getCount());
            if (c.getCount() > 0) {
                return true;
            }
            c.close();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the respondent_id of each status 0 row of the type. Empty on error.
     */
    public ArrayList<Integer> getNewServerIds(int type) {
        ArrayList<Integer> serverIds = new ArrayList<>();
        try {
            String condition = "response_type = " + type + " AND status = 0";
            Cursor c = ourDatabase.query("server_responses_ids", null, condition, null, null, null, null);
            Log.d("Survey Sections Count", "" + c.getCount());
            while (c.moveToNext()) {
                serverIds.add(c.getInt(c.getColumnIndex("respondent_id")));
            }
            c.close();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return serverIds;
    }

    /**
     * Uses insertOrThrow, so a rejected row raises an exception, which is logged and swallowed
     * here. The caller gets no signal.
     */
    public void saveStockPart(int respondentId,int referenceId,int referenceContext, double stockValue,int questionId) {
        try {

                ContentValues values = new ContentValues();
                values.put("respondent_id", respondentId);
                values.put("reference_respondent_id", referenceId);
                values.put("reference_context", referenceContext);
                values.put("question_id", questionId);
                values.put("stock_value", stockValue);
                 ourDatabase.insertOrThrow("stock_parts", null, values) ;

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    public void updateStockPart(int respondentId,int referenceId,int referenceContext, int stockValue) {
        try {

            String condition = "respondent_id = " + respondentId + " AND reference_respondent_id = " + referenceId + " AND reference_context = " + referenceContext;
            ContentValues values = new ContentValues();
            values.put("stock_value", stockValue);
            ourDatabase.update("stock_parts", values, condition, null);


        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Marks every stock part of the respondent. getStockParts returns only sent_status = 0 rows,
     * so a non-zero status hides them from it.
     */
    public void updateStockPartAsSent(int respondentId, int status) {
        try {

            String condition = "respondent_id = " + respondentId;
            ContentValues values = new ContentValues();
            values.put("sent_status", status);
            ourDatabase.update("stock_parts", values, condition, null);


        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Reopens the database if it was closed. The query runs outside the try, so an error there
     * reaches the caller.
     */
    public ArrayList<StockPart> getStockParts(int respondentId,int questionID) {
        if (!ourDatabase.isOpen())
            open();
        ArrayList<StockPart> stockParts = new ArrayList<>();
        String condition = "respondent_id = " + respondentId + " AND question_id = " + questionID + " AND sent_status = 0";
        Cursor cursor = ourDatabase.query("stock_parts", null, condition, null, null, null, null);
        try {
            while (cursor.moveToNext()) {

                StockPart stockPart = new StockPart();
                stockPart.setId(cursor.getInt(cursor.getColumnIndex("id")));
                stockPart.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                stockPart.setReferenceRespondentId(cursor.getInt(cursor.getColumnIndex("reference_respondent_id")));
                stockPart.setReferenceRespondentContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
                stockPart.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
                // stock_value is written as a double but read back with getInt, so the fraction is
                // dropped: 2.75 comes back as 2.
                stockPart.setStockValue(cursor.getInt(cursor.getColumnIndex("stock_value")));
                stockParts.add(stockPart);
            }
            cursor.close();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        return stockParts;
    }

    /**
     * insertCategory catches its own errors, so a bad category is skipped and the loop goes on.
     * Only a non-object array element stops it. The refresh broadcast is sent in every case.
     */
    public void saveCategories(JSONArray categories) {
        try {
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                insertCategory(category);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
        }
        Intent refreshIntent = new Intent("com.jalmevio.surveys.REFRESH_ACTIVITY_BROADCAST");
        mContext.sendBroadcast(refreshIntent);

    }

    /**
     * Upsert keyed by category_id. A JSON null icon_id is stored as 0. A missing id, name or
     * position throws before any write and gives false. position is taken with getString, so a
     * numeric value is stored as its text form.
     */
    public boolean insertCategory(JSONObject category) {
        try {
            int categoryId = category.getInt("id");
            ContentValues contentValues = new ContentValues();
            contentValues.put("category_id", categoryId);
            contentValues.put("name", category.getString("name"));
            contentValues.put("icon_id", (category.isNull("icon_id")) ? 0 : category.getInt("icon_id"));
            contentValues.put("position", category.getString("position"));
            if (isCategoryExists(categoryId)) {
                ourDatabase.update("categories", contentValues, "category_id = " + categoryId, null);
            } else {
                ourDatabase.insert("categories", null, contentValues);
            }
            Log.d("Survey", "Category Id: " + category.getInt("id"));
            return true;

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same upsert keyed by category_id, with the values passed in directly.
     */
    public boolean insertCategory(int serverId, String name, int icon, int position) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("category_id", serverId);
            contentValues.put("name", name);
            contentValues.put("icon_id", icon);
            contentValues.put("position", position);
            if (isCategoryExists(serverId)) {
                ourDatabase.update("categories", contentValues, "category_id = " + serverId, null);
            } else {
                ourDatabase.insert("categories", null, contentValues);
            }
            Log.d("Survey", "Category Id: " + serverId);
            return true;

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * All categories sorted by position. Empty list on error.
     */
    public ArrayList<Category> getCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        try {
            Cursor c = ourDatabase.query("categories", null, null, null, null, null, "position ASC");
            Log.d("Survey Categories Count", "" + c.getCount());
            while (c.moveToNext()) {
                Category category = new Category();
                category.setId(c.getInt(c.getColumnIndex("id")));
                category.setCategoryId(c.getInt(c.getColumnIndex("category_id")));
                category.setIconId(c.getInt(c.getColumnIndex("icon_id")));
                category.setPosition(c.getInt(c.getColumnIndex("position")));
                category.setName(c.getString(c.getColumnIndex("name")));
                categories.add(category);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * Returns only the category_id values, as strings, in ascending category_id order.
     */
    public ArrayList<String> getCategoryIds() {
        ArrayList<String> selectedCategories = new ArrayList<>();
        try {
            Cursor c = ourDatabase.query("categories", null, null, null, null, null, "category_id ASC");
            Log.d("Survey Categories Count", "" + c.getCount());
            while (c.moveToNext()) {
                Category category = new Category();
                category.setId(c.getInt(c.getColumnIndex("id")));
                category.setCategoryId(c.getInt(c.getColumnIndex("category_id")));
                category.setPosition(c.getInt(c.getColumnIndex("position")));
                category.setName(c.getString(c.getColumnIndex("name")));
                selectedCategories.add(String.valueOf(category.getCategoryId()));
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return selectedCategories;
    }

    /**
     * Returns null when no row has this category_id or the query fails.
     */
    public Category getCategory(int categoryId) {
        Category category = null;
        try {
        String query = "category_id = " + categoryId;
            Cursor c = ourDatabase.query("categories",  null, query, null, null, null, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                category = new Category();
                category.setId(c.getInt(c.getColumnIndex("id")));
                category.setCategoryId(c.getInt(c.getColumnIndex("category_id")));
                category.setName(c.getString(c.getColumnIndex("name")));
                category.setIconId(c.getInt(c.getColumnIndex("icon_id")));
                category.setPosition(c.getInt(c.getColumnIndex("position")));
                c.close();
            } else {
                c.close();
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return category;
    }

    /**
     * A failed query returns false, which makes insertCategory insert instead of update.
     */
    public boolean isCategoryExists(int categoryId) {
        boolean categoryExists = false;
        try {
            String query = "category_id = " + categoryId;
            Cursor c = ourDatabase.query("categories",  null, query, null, null, null, null);

            if (c.getCount() > 0) {
                categoryExists = true;
            } else {
                c.close();
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return categoryExists;
    }

    /**
     * Same flow as saveCategories: a bad icon is skipped, and the refresh broadcast is always
     * sent.
     */
    public void saveIcons(JSONArray iconsArray) {
        try {
            for (int i = 0; i < iconsArray.length(); i++) {
                JSONObject iconObject = iconsArray.getJSONObject(i);
                insertIcon(iconObject);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
        }
        Intent refreshIntent = new Intent("com.jalmevio.surveys.REFRESH_ACTIVITY_BROADCAST");
        mContext.sendBroadcast(refreshIntent);

    }

    /**
     * Always inserts and never checks for an existing icon_id, so saving the same icons again adds
     * rows unless the table rejects them.
     */
    public boolean insertIcon(JSONObject icon) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("icon_id", icon.getInt("id"));
            contentValues.put("filename", icon.getString("filename"));
            ourDatabase.insert("icons", null, contentValues);
            Log.d("Survey", "Icon Id: " + icon.getInt("id"));
            return true;

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            return false;
        }
    }
}
