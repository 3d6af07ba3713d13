package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.utility.StaticVariables;

/**
 * Each method catches its own exceptions and signals failure through its return value instead of
 * throwing.
 */
public class Database {
    private SQLiteDatabase ourDatabase;

    public boolean deleteTableResponsesRow(int respondentID, int mainQuestionId, int responseStep) {
        boolean deleted = false;
        try {
            ourDatabase.delete("responses", "respondent_id = " + respondentID + " AND main_question_id = " + mainQuestionId + " AND table_response_step = " + responseStep, null);
            // Set after any delete that does not throw, even when no row matched, so true does not
            // mean a row was removed.
            deleted = true;
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            ex.printStackTrace();
        }

        return deleted;
    }

    public boolean saveTableRepeatCount(int respondentID, int questionID, int repeatCount) {
        boolean added = false;
        try {
            ContentValues cValues = new ContentValues();
            cValues.put("respondent_id", respondentID);
            cValues.put("question_id", questionID);
            cValues.put("table_response_step", repeatCount);
            // Throws on a constraint violation, which is caught and reported as false.
            ourDatabase.insertOrThrow("response_step_index", null, cValues);
            added = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return added;
    }

    public boolean updateTableRepeatCount(int respondentID, int questionID, int repeatCount) {
        boolean updated = false;
        try {
            ContentValues cValues = new ContentValues();
            cValues.put("table_response_step", repeatCount);
            String where = "question_id = " + questionID + " AND respondent_id = " + respondentID;
            ourDatabase.update("response_step_index", cValues, where, null);
            // As with the deletes, true only means no exception occurred; zero updated rows still
            // return true.
            updated = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return updated;
    }

    /**
     * Returns 0 both when no step is stored and when the query fails.
     */
    public int getTableRepeatCount(int respondentID, int questionID) {
        String where = "question_id = " + questionID + " AND respondent_id = " + respondentID;
        int index = 0;
        Cursor c = null;
        try {
            c = ourDatabase.query("response_step_index", null, where, null, null, null, null);
            if (c.getCount() > 0) {
                // When several rows match, the one the cursor returns last is used.
                c.moveToLast();
                index = c.getInt(c.getColumnIndex("table_response_step"));
            }
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return index;

    }

    /**
     * Returns {mainQuestionId, rowCount}; for example, three questions sharing main question 12
     * give {12, 3}, and none or a failure give {12, 0}.
     */
    public int[] getTableRepeatCount(int questionIndex) {
        Question question = getQuestion(questionIndex);
        String where = "main_question_id = " + question.getMainQuestionId();
        int[] repeatCountData = new int[2];
        repeatCountData[0] = question.getMainQuestionId();
        repeatCountData[1] = 0;
        Cursor c = null;
        try {
            c = ourDatabase.query("questions", null, where, null, null, null, null);
            if (c.getCount() > 0) {
                int repeatCount = c.getCount();
                repeatCountData[1] = repeatCount;
            }
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return repeatCountData;
    }

    public int getTableRepeatCountFlag(int mainQuestionId) {
        // Reads the highest table_response_step recorded across all respondents for this main
        // question.
        String query = "SELECT max(table_response_step) AS table_response_step, question_id FROM responses WHERE main_question_id = " + mainQuestionId;
        Cursor c = null;
        try {
            c = ourDatabase.rawQuery(query, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                // An aggregate without GROUP BY always yields exactly one row, even when no
                // response matches, so this check always passes and the 0 below is reached only
                // after an exception.
                return c.getInt(0);
            }
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return 0;
    }

    /**
     * True when at least one step row exists for this respondent and question; false on failure
     * too.
     */
    public boolean tableCountSaved(int respondent_id, int question_id) {
        String where = "question_id = " + question_id + " AND respondent_id = " + respondent_id;
        boolean saved = false;
        Cursor c = null;
        try {
            c = ourDatabase.query("response_step_index", null, where, null, null, null, null);
            if (c.getCount() > 0) {
                saved = true;
            }
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return saved;
    }

    public boolean deleteTableRepeatCount(int respondent_id, int question_id) {
        boolean deleted = false;
        try {
            ourDatabase.delete("response_step_index",
                    "question_id = " + question_id + " AND respondent_id = " + respondent_id, null);
            deleted = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * Returns the first matching row or null when none matches or the query fails; only the id,
     * question, value and respondent fields are filled.
     */
    public Response getServerResponse(int respondent_id, int survey_id, int question_id) {

        String where = "question_id = " + question_id +
                " AND respondent_id = " + respondent_id +
                " AND survey_id = " + survey_id;
        Cursor c = null;
        try {
            c = ourDatabase.query("server_responses", null, where, null, null, null, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                Response response = new Response();
                response.setId(c.getInt(c.getColumnIndex("id")));
                response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
                response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
                response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
                return response;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

}
