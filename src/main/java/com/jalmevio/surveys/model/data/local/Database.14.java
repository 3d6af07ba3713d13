package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Database {

    private SQLiteDatabase ourDatabase;

    /**
     * Returns true even when no row has this server_id. A missing "text", "question_id" or
     * "sequence" throws and makes it return false.
     */
    public boolean updateOptions(JSONObject optionObj,  int option_id) {
        try {
            ContentValues values = new ContentValues();
            values.put("title", optionObj.getString("text"));
            values.put("question_id", optionObj.getInt("question_id"));
            values.put("position", optionObj.getString("sequence"));
            // Only absence is checked here, so an explicit null compliance fails getInt and makes
            // the method return false.
            values.put("compliance", optionObj.has("compliance")?optionObj.getInt("compliance"):0);
            values.put("compliance_remarks", optionObj.has("remarks")&&!optionObj.isNull("remarks")?optionObj.getString("remarks"):"");
            values.put("skip_to", optionObj.has("skip_to")&&!optionObj.isNull("skip_to")?optionObj.getInt("skip_to"):0);
            // isNull is also true for an absent key, so a missing field is stored as "".
            values.put("skip_question_ids", !optionObj.isNull("skip_question_ids")?optionObj.getString("skip_question_ids"):"");
            values.put("parent_option_id", optionObj.isNull("parent_option_id")?0:optionObj.getInt("parent_option_id"));
            values.put("other_option", optionObj.isNull("other_option")?0:optionObj.getInt("other_option"));
            values.put("is_exclusive_option", optionObj.isNull("is_exclusive")?0:optionObj.getInt("is_exclusive"));
            values.put("weight", optionObj.isNull("weight")?0:optionObj.getInt("weight"));
            values.put("skip_to_number", optionObj.isNull("skip_to_question_num")?0:optionObj.getInt("skip_to_question_num"));
            ourDatabase.update("options", values, "server_id = " + option_id, null);
            return true;
        }catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns an empty list when there are no rows or the query fails.
     */
    public ArrayList<Integer> getParentOptionIds(int option_id) {
        ArrayList<Integer> parentOptionIds = new ArrayList<>();
        String selection = "option_id = " + option_id;
        try {
            Cursor cursor = ourDatabase.query("parent_option_ids", null, selection, null, null, null, null, null);
            Log.d("Survey Questions Count", "" + cursor.getCount());
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    parentOptionIds.add(cursor.getInt(cursor.getColumnIndex
                            ("parent_option_id")));
                }
            }
            cursor.close();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return parentOptionIds;
    }

    /**
     * Appends questionId to each listed option's skip_question_ids, for example "4,7" plus 9 gives
     * "4,7,9" and empty gives "9". Returns false at the first id with no stored option, leaving
     * earlier ids already updated. Repeating a call appends the id again.
     */
    public boolean updateOptions(int questionId, String optionIds) {
        String[] oId = optionIds.split(",");
        try {
            for (String optionId : oId) {
                // A non-numeric id throws here and is caught below, so the method returns false.
                int option_id = Integer.parseInt(optionId);
                String skip_question_numbers = "";
                Option option = getOption(option_id);
                if (option == null) {
                    return false;
                }
                if (option.getSkipQuestionNumbers() != null && !option.getSkipQuestionNumbers().isEmpty()) {
                    skip_question_numbers += option.getSkipQuestionNumbers() + "," + questionId;
                } else {
                    skip_question_numbers = "" + questionId;
                }
                ContentValues values = new ContentValues();
                values.put("skip_question_ids", skip_question_numbers);
                ourDatabase.update("options", values, "server_id = " + option_id, null);
            }
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }

    public void saveInspectionGrade(JSONArray gradeArray) {
        try {
            // A malformed entry ends the loop, and the entries before it stay saved.
            for (int i = 0; i < gradeArray.length(); i++) {
                JSONObject grade = gradeArray.getJSONObject(i);
                int surveyId = StaticVariables.getLongFromUUID(grade.getString("survey_id"));
                saveGrades(grade.getInt("id"), surveyId, grade.getString("name"), grade.getInt("start_range"), grade.getInt("end_range"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveTemplate(JSONArray ids, int question_id) {
        try {
            // A malformed entry ends the loop, and the templates before it stay saved.
            for (int i = 0; i < ids.length(); i++) {
                JSONObject object = ids.getJSONObject(i);
                saveTemplate(object, question_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
