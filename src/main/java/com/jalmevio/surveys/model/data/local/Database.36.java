package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.jalmevio.surveys.model.CartItem;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;
import java.util.HashMap;

public class Database {

    private SQLiteDatabase ourDatabase;

    /**
     * Marks the reference response with the given id string as achieved by setting its score to 1.
     **/
    public boolean updateRespondentAsAchived(String key) {
        boolean hasUpdated = false;

        try {
            String where = "response_id_string = ?";

            ContentValues cv = new ContentValues();
            cv.put("score", "1");

            ourDatabase.update("reference_responses", cv, where, new String[]{String.valueOf(key)});

            // True as soon as update returns, whether or not a row matched.
            hasUpdated = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }


        return hasUpdated;
    }

    /**
     * Sets archived to 0 on every respondent whose server respondent_id equals key. Returns true
     * whenever no exception was thrown, even if no row matched.
     */
    public boolean updateRespondentAsNotAchived(int key) {
        boolean hasUpdated = false;

        try {
            String where = "respondent_id = " + key;

            ContentValues cv = new ContentValues();
            cv.put("archived", 0);

            ourDatabase.update("respondents", cv, where, null);

            hasUpdated = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }


        return hasUpdated;
    }

    /**
     * Reverses updateRespondentAsAchived by setting score back to 0 for the reference response
     * with this id string. True means only that nothing threw.
     */
    public boolean updateRespondentAsNotAchived(String key) {
        boolean hasUpdated = false;

        try {
            String where = "response_id_string = ?";

            ContentValues cv = new ContentValues();
            cv.put("score", 0);

            ourDatabase.update("reference_responses", cv, where, new String[]{String.valueOf(key)});

            hasUpdated = true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }


        return hasUpdated;
    }


    /**
     * Finds a respondent by device correlator id. Only the first matching row is used, and null is
     * returned when none matches. Unlike the int overload, the external app fields are not read.
     */
    public Respondent getRespondentSales(String id) {
        Respondent resp = null;

        String query = "device_correlator_id = ?";
        Cursor cursor = ourDatabase.query("respondents", null, query, new String[]{String.valueOf(id)}, null, null, null, null);

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                resp = new Respondent();

                resp.setId(cursor.getInt(cursor.getColumnIndex("id")));
                resp.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                resp.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                resp.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
                resp.setRespondentIdContext(cursor.getInt(cursor.getColumnIndex("respondent_id_context")));
                resp.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
                resp.setDataSentStatus(cursor.getInt(cursor.getColumnIndex("data_sent_status")));
                resp.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                resp.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                resp.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
                resp.setStartLocation(cursor.getString(cursor.getColumnIndex("start_location")));
                resp.setEndLocation(cursor.getString(cursor.getColumnIndex("end_location")));
                resp.setStartTimeStamp(cursor.getString(cursor.getColumnIndex("start_timestamp")));
                resp.setEndTimeStamp(cursor.getString(cursor.getColumnIndex("end_timestamp")));
                resp.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                // The score column is stored as the weighted value.
                resp.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));

                // Responses are keyed by the local id column, not the server respondent_id, so the
                // local id must be loaded before this call.
                ArrayList<Response> responses = getResponsesForRespondent(resp.getId(), resp.getSurveyId());
                resp.setResponseList(responses);

                if (responses != null) {
                    for (Response aResponse : responses) {
                        if (aResponse != null) {
                            resp.addResponse(aResponse.getQuestionId(), aResponse);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // resp is created before its fields are read, so an error here is logged and a partly
            // filled respondent is returned rather than null.
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Exception", e);
        } finally {
            // Closed in finally so the cursor is released on both the normal and the error path.
            cursor.close();
        }

        return resp;
    }

    /**
     * Finds a respondent by its local id and also reads the external app fields. Returns null when
     * no row has that id.
     */
    public Respondent getRespondentSales(int respondentId) {
        Respondent resp = null;

        String query = "id = " + respondentId;
        Cursor cursor = ourDatabase.query("respondents", null, query, null, null, null, null, null);

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                resp = new Respondent();

                resp.setId(cursor.getInt(cursor.getColumnIndex("id")));
                resp.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                resp.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                resp.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
                resp.setRespondentIdContext(cursor.getInt(cursor.getColumnIndex("respondent_id_context")));
                resp.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
                resp.setDataSentStatus(cursor.getInt(cursor.getColumnIndex("data_sent_status")));
                resp.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                resp.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                resp.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
                resp.setStartLocation(cursor.getString(cursor.getColumnIndex("start_location")));
                resp.setEndLocation(cursor.getString(cursor.getColumnIndex("end_location")));
                resp.setStartTimeStamp(cursor.getString(cursor.getColumnIndex("start_timestamp")));
                resp.setEndTimeStamp(cursor.getString(cursor.getColumnIndex("end_timestamp")));
                resp.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                resp.setWeightedValue(cursor.getInt(cursor.getColumnIndex("score")));
                resp.setExtAppIdQuestionId(cursor.getInt(cursor.getColumnIndex("external_app_response_id_question")));
                resp.setExtAppId(cursor.getString(cursor.getColumnIndex("external_app_response_id")));

                ArrayList<Response> responses = getResponsesForRespondent(respondentId, resp.getSurveyId());
                resp.setResponseList(responses);

                if (responses != null) {
                    for (Response aResponse : responses) {
                        if (aResponse != null) {
                            resp.addResponse(aResponse.getQuestionId(), aResponse);
                        }
                    }
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Exception", e);
        } finally {
            cursor.close();
        }

        return resp;
    }

    public ArrayList<Respondent> getRespondentAndResponsesBySurveySales(int surveyId, Integer questionId, Integer respondentId) {
        ArrayList<Respondent> respondentArrayList = new ArrayList<>();
        Cursor cursor;
        String where;

        try {
            // respondentId is matched against the server respondent_id column, not the local id.
            // When it is null, every respondent of the survey is returned.
            if (respondentId != null){
                where = "survey_id = " + surveyId + " AND respondent_id = " + respondentId;
            }else {
                where = "survey_id = " + surveyId;
            }

            // Sorted by id DESC so the most recently inserted respondents come first.
            cursor = ourDatabase.query("respondents", null, where, null, null, null, "id DESC");

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    Respondent respondent1 = new Respondent();

                    respondent1.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    respondent1.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
                    respondent1.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
                    respondent1.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
                    respondent1.setRespondentIdContext(cursor.getInt(cursor.getColumnIndex("respondent_id_context")));
                    respondent1.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
                    respondent1.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    respondent1.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
                    respondent1.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
                    respondent1.setStartLocation(cursor.getString(cursor.getColumnIndex("start_location")));
                    respondent1.setEndLocation(cursor.getString(cursor.getColumnIndex("end_location")));
                    respondent1.setStartTimeStamp(cursor.getString(cursor.getColumnIndex("start_timestamp")));
                    respondent1.setEndTimeStamp(cursor.getString(cursor.getColumnIndex("end_timestamp")));
                    respondent1.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
                    // This query reads sub_response_id but neither data_sent_status nor score.
                    respondent1.setSubresponseid(cursor.getInt(cursor.getColumnIndex("sub_response_id")));

                    if(questionId != null){
                        ArrayList<Response> responses = new ArrayList<>();

                        // Only the response to the given question is attached. Without a question
                        // id, the respondents carry no responses at all.
                        Response response1 = getResponse(respondent1.getId(), questionId.intValue(), false);

                        responses.add(response1);

                        respondent1.setResponseList(responses);

                        // If getResponse yields null, the list keeps that null, while only
                        // non-null entries are passed to addResponse.
                        for (Response aResponse : responses) {
                            if (aResponse != null) {
                                respondent1.addResponse(aResponse.getQuestionId(), aResponse);
                            }
                        }
                    }


                    respondentArrayList.add(respondent1);
                }

            }

        } catch (Exception e) {
            // An error part way through is logged, and the respondents read so far are still
            // returned.
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            Log.e("Survey Respondent Error", "Error", e);
        }

        return respondentArrayList;
    }




    /**
     * Reads every response a local respondent gave in one survey. Returns an empty list when none
     * match. On an error, the responses read so far are returned and the cursor is still closed.
     */
    private ArrayList<Response> getResponsesForRespondent(int respondentId, int surveyId) {
        ArrayList<Response> responses = new ArrayList<>();

        String where = "respondent_id = " + respondentId + " and survey_id = " + surveyId;
        Cursor c = ourDatabase.query("responses", null, where, null, null, null, null);

        Response response;

        try {
            while (c.moveToNext()) {
                response = new Response();

                response.setId(c.getInt(c.getColumnIndex("id")));
                response.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
                response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
                response.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
                response.setResponseStep(c.getInt(c.getColumnIndex("table_response_step")));
                response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
                response.setOldStockValue(c.getString(c.getColumnIndex("old_stock_value")));
                response.setMainQuestion(c.getInt(c.getColumnIndex("main_question_id")));
                response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
                response.setCorrectiveAction(c.getString(c.getColumnIndex("compliance_remarks")));

                responses.add(response);
            }
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            Log.d("Survey Error Text", ex.getMessage());
            ex.printStackTrace();
        } finally {
            c.close();
        }

        return responses;
    }

    /**
     * With deleteRespondent true, the respondent row and its responses are removed before the
     * draft. Otherwise only the draft goes.
     */
    public void deleteDraft(int id, boolean deleteRespondent) {
        if (deleteRespondent) {
            deleteRespondent(id);
            deleteResponses(id);
            deleteDraft(id);
        } else {
            deleteDraft(id);
        }
    }

    /**
     * insertOrThrow turns a failed insert into an exception, which is logged and swallowed, so
     * callers get no signal.
     */
    private void savePaymentSetting(String paymentProvider, String paymentProviderId, String country, int transactionTypeId, String transactionType) {
        try {
            String table = "payment_providers";

            ContentValues cv = new ContentValues();
            cv.put("payment_provider", paymentProvider);
            cv.put("payment_provider_id", paymentProviderId);
            cv.put("country", country);
            cv.put("transaction_type_id", transactionTypeId);
            cv.put("transaction_type", transactionTypeId);

            ourDatabase.insertOrThrow(table, null, cv);

        } catch (Exception ex) {
            ex.printStackTrace();
            StaticVariables.saveErrorLogs(ex);
        }
    }


    /**
     * Each call adds a new row. Nothing here stops the same response id being stored twice, and
     * getIsCardHolder only tests for presence.
     */
    public void saveCardHolder(String response, String responseId, String date) {
        try {
            String table = "card_holders";

            ContentValues cv = new ContentValues();
            cv.put("title_question_value", response);
            cv.put("response_id_string", responseId);
            cv.put("date_created", date);

            ourDatabase.insertOrThrow(table, null, cv);

        } catch (Exception ex) {
            ex.printStackTrace();
            StaticVariables.saveErrorLogs(ex);
        }
    }

    /**
     * True when at least one card holder row carries this response id. An error also gives false,
     * so false does not prove absence.
     */
    public boolean getIsCardHolder(String responseId) {
        try {
            String where = "response_id_string = ?";
            Cursor cursor = ourDatabase.query("card_holders", null, where, new String[]{String.valueOf(responseId)}, null, null, null);
            return cursor.getCount() > 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            StaticVariables.saveErrorLogs(ex);
            return false;
        }
    }

    /**
     * Every call inserts a separate row, so adding the same product twice yields two cart rows
     * rather than a larger quantity.
     */
    public void saveCartItem(int respondentId, int surveyId, String productName, int quantity,
                             double totalCost, int questionId, String productId, String agentId) {
        try {
            String table = "cart";

            ContentValues cv = new ContentValues();
            cv.put("respondent_id", respondentId);
            cv.put("survey_id", surveyId);
            cv.put("product_name", productName);
            cv.put("quantity", quantity);
            cv.put("total_cost", totalCost);
            cv.put("question_id", questionId);
            cv.put("product_id", productId);
            cv.put("agent_id", agentId);

            ourDatabase.insertOrThrow(table, null, cv);

        } catch (Exception ex) {
            ex.printStackTrace();
            StaticVariables.saveErrorLogs(ex);
        }
    }

    /**
     * Cart rows for one question of a respondent in a survey. The list is empty when none match or
     * on an error.
     */
    public ArrayList<CartItem> getCrtItems(int respondentId, int questionId, int surveyId) {
        String where = "respondent_id = " + respondentId + " AND question_id = " +
                questionId + " AND survey_id = " + surveyId;
        ArrayList<CartItem> list = new ArrayList<>();

        try {
            Cursor c = ourDatabase.query("cart", null, where, null, null, null, null);
            CartItem item;

            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    item = new CartItem();

                    item.setId(c.getInt(c.getColumnIndex("id")));
                    item.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
                    item.setQuestionId(c.getInt(c.getColumnIndex("question_id")));

                    item.setTotalPrice(c.getDouble(c.getColumnIndex("total_cost")));
                    item.setProductName(c.getString(c.getColumnIndex("product_name")));
                    item.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                    item.setQuantity(c.getInt(c.getColumnIndex("quantity")));
                    item.setUnitPrice(c.getDouble(c.getColumnIndex("total_cost")));
                    item.setProductIdString(c.getString(c.getColumnIndex("product_id")));
                    item.setAgentIdString(c.getString(c.getColumnIndex("agent_id")));

                    list.add(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            StaticVariables.saveErrorLogs(ex);
        }

        return list;
    }

    /**
     * All cart rows of a respondent in a survey, across every question. The list is empty when
     * none match or on an error.
     */
    public ArrayList<CartItem> getCrtItems(int respondentId, int surveyId) {
        String where = "respondent_id = " + respondentId + " AND survey_id = " + surveyId;
        ArrayList<CartItem> list = new ArrayList<>();

        try {
            Cursor c = ourDatabase.query("cart", null, where, null, null, null, null);
            CartItem item;

            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    item = new CartItem();

                    item.setId(c.getInt(c.getColumnIndex("id")));
                    item.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
                    item.setQuestionId(c.getInt(c.getColumnIndex("question_id")));

                    item.setTotalPrice(c.getDouble(c.getColumnIndex("total_cost")));
                    item.setUnitPrice(c.getDouble(c.getColumnIndex("total_cost")));
                    item.setProductName(c.getString(c.getColumnIndex("product_name")));
                    item.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
                    item.setQuantity(c.getInt(c.getColumnIndex("quantity")));
                    item.setProductIdString(c.getString(c.getColumnIndex("product_id")));
                    item.setAgentIdString(c.getString(c.getColumnIndex("agent_id")));

                    list.add(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            StaticVariables.saveErrorLogs(ex);
        }

        return list;
    }

    /**
     * Deletes every row with this product name under the given respondent, question and survey.
     * The name is bound as an argument. True only means nothing threw, not that a row existed.
     */
    public boolean removeCartItem(int respondentId, int questionId, int surveyId, String productName) {
        String where = "respondent_id = " + respondentId + " AND question_id = " +
                questionId + " AND survey_id = " + surveyId + " AND product_name = ?";
        boolean deleted;

        try {
            ourDatabase.delete("cart", where, new String[]{String.valueOf(productName)});
            deleted = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            StaticVariables.saveErrorLogs(ex);
            deleted = false;
        }

        return deleted;
    }

    /**
     * Clears the respondent's cart for the survey across all questions. Returns true even when
     * nothing was there.
     */
    public boolean removeCartItems(int respondentId, int surveyId) {
        String where = "respondent_id = " + respondentId + " AND survey_id = " + surveyId;
        boolean deleted;

        try {
            ourDatabase.delete("cart", where, null);
            deleted = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            StaticVariables.saveErrorLogs(ex);
            deleted = false;
        }

        return deleted;
    }

    /**
     * Maps payment provider name to provider id for one transaction type. If two rows share a
     * name, the later one read wins, and the HashMap keeps no order.
     */
    public HashMap<String, String> getNetworkProviders(int key) {
        HashMap<String, String> networks = new HashMap<>();
        String where = "transaction_type_id = " + key;

        try {
            Cursor c = ourDatabase.query("payment_providers", null, where, null, null, null, null);

            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    networks.put(
                            c.getString(c.getColumnIndex("payment_provider")),
                            c.getString(c.getColumnIndex("payment_provider_id"))
                    );
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            StaticVariables.saveErrorLogs(ex);
        }

        return networks;
    }

    /**
     * Must be paired with endTransaction on the same instance.
     */
    public void beginTransaction() {
        ourDatabase.beginTransaction();
    }

    /**
     * Marks the transaction successful before ending it, so every call commits whatever ran since
     * beginTransaction. Nothing in this class ends a transaction without committing.
     */
    public void endTransaction() {
        ourDatabase.setTransactionSuccessful();
        ourDatabase.endTransaction();
    }

    private class DbHandler extends SQLiteOpenHelper {


        /**
         * The factory argument is ignored. null is passed up so SQLite uses its default cursor
         * factory.
         */
        public DbHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, null, version);
        }
    }

    public interface UpdatesSavedListener {
        void onUpdatesSaved();
    }

    public interface SaveServerResponsesCallback {

        void onSurveyResponsesSaved(int questionId);

        void onLastResponseSaved(int remoteRespondentId, int surveyId, int questionId);

        void onError(Throwable throwable);

        void onResponseSaved(int remoteRespondentId, int questionId);
    }
}
