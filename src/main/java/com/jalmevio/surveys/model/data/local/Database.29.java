package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

public class Database {
	private SQLiteDatabase ourDatabase; 
	private final Context mContext;

	public ArrayList<ReferenceQuestionResponse> getReferenceQuestionResponses(
			int questionId, boolean limit, int limitId) {
		ArrayList<ReferenceQuestionResponse> referenceQuestionResponses = new ArrayList<ReferenceQuestionResponse>();

		String whereClause = "";
		if (limit) {
			whereClause = "question_id = " + questionId
					+ " AND status = 1 AND id > " + limitId;
		} else {
			whereClause = "question_id = " + questionId + " AND status = 1";
		}
		Cursor cursor = null;
		try {
			cursor = ourDatabase.query("reference_question_responses", null,
					whereClause, null, null, null, "id DESC",
					(limit ? "15" : null));
			while (cursor.moveToNext()) {
				ReferenceQuestionResponse referenceQuestionResponse = new ReferenceQuestionResponse();
				referenceQuestionResponse.setId(cursor.getInt(cursor
						.getColumnIndex("id")));
				referenceQuestionResponse.setServerId(cursor.getInt(cursor
						.getColumnIndex("server_id")));
				referenceQuestionResponse.setRespondentId(cursor.getInt(cursor
						.getColumnIndex("respondent_id")));
				referenceQuestionResponse.setResponseContext(cursor.getInt(cursor
						.getColumnIndex("reference_context")));
				referenceQuestionResponse.setParentRespondentId(cursor.getInt(cursor
						.getColumnIndex("parent_respondent_id")));
				referenceQuestionResponse.setSurveyId(cursor.getInt(cursor
						.getColumnIndex("survey_id")));
				referenceQuestionResponse.setQuestionId(cursor.getInt(cursor
						.getColumnIndex("question_id")));
				referenceQuestionResponse.setQuestionTypeId(cursor
						.getInt(cursor.getColumnIndex("question_type_id")));
				referenceQuestionResponse.setResponseText(cursor.getString(cursor
						.getColumnIndex("response_value")));
				referenceQuestionResponse.setRespondentIdString(cursor.getString(cursor
						.getColumnIndex("response_id_string")));

				referenceQuestionResponses.add(referenceQuestionResponse);
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return referenceQuestionResponses;
	}

    public ArrayList<ReferenceQuestionResponse> getReferenceQuestionResponses(
            String sku, int surveyId, String excludedResponseValue) {
		ArrayList<ReferenceQuestionResponse> referenceQuestionResponses = new ArrayList<ReferenceQuestionResponse>();

		String whereClause = "";
		String[] whereArgs;
        if (excludedResponseValue != null) {
            whereClause = "(response_value = ? OR response_value = ?) AND survey_id = " + surveyId;
            whereArgs = new String[]{String.valueOf(sku), excludedResponseValue};
		} else {
            whereClause = "response_value = ? AND survey_id = " + surveyId;
            whereArgs = new String[]{String.valueOf(sku)};
		}
		Cursor cursor = null;
		try {
			cursor = ourDatabase.query("reference_question_responses", null,
					whereClause, whereArgs, "respondent_id", null, null);
			while (cursor.moveToNext()) {
				ReferenceQuestionResponse referenceQuestionResponse = new ReferenceQuestionResponse();
				referenceQuestionResponse.setId(cursor.getInt(cursor
						.getColumnIndex("id")));
				referenceQuestionResponse.setServerId(cursor.getInt(cursor
						.getColumnIndex("server_id")));
				referenceQuestionResponse.setRespondentId(cursor.getInt(cursor
						.getColumnIndex("respondent_id")));
				referenceQuestionResponse.setResponseContext(cursor.getInt(cursor
						.getColumnIndex("reference_context")));
				referenceQuestionResponse.setParentRespondentId(cursor.getInt(cursor
						.getColumnIndex("parent_respondent_id")));
				referenceQuestionResponse.setSurveyId(cursor.getInt(cursor
						.getColumnIndex("survey_id")));
				referenceQuestionResponse.setQuestionId(cursor.getInt(cursor
						.getColumnIndex("question_id")));
				referenceQuestionResponse.setQuestionTypeId(cursor
						.getInt(cursor.getColumnIndex("question_type_id")));
				referenceQuestionResponse.setResponseText(cursor.getString(cursor
						.getColumnIndex("response_value")));
				referenceQuestionResponse.setRespondentIdString(cursor.getString(cursor
						.getColumnIndex("response_id_string")));
				Log.d("Survey Reference",
						"Found Question Response "
								+ referenceQuestionResponse.getRespondentId());
				Log.d("Survey Reference",
						"Found Question Response Sent Status"
								+ cursor.getInt(cursor
								.getColumnIndex("sent_status")));
				referenceQuestionResponses.add(referenceQuestionResponse);
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey", "Exception", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return referenceQuestionResponses;
	}

    public ArrayList<ReferenceQuestionResponse> getProductsReferenceQuestionResponses(
            int questionId) {
        ArrayList<ReferenceQuestionResponse> referenceQuestionResponses = new ArrayList<ReferenceQuestionResponse>();

        String whereClause = "";

        whereClause = "question_id = " + questionId
                + " AND sent_status = 0 AND status = 1";

        Cursor cursor = null;
        try {
            cursor = ourDatabase.query("reference_question_responses", null,
                    whereClause, null, null, null, "id DESC");
            while (cursor.moveToNext()) {
                ReferenceQuestionResponse referenceQuestionResponse = new ReferenceQuestionResponse();
                referenceQuestionResponse.setId(cursor.getInt(cursor
                        .getColumnIndex("id")));
                referenceQuestionResponse.setServerId(cursor.getInt(cursor
                        .getColumnIndex("server_id")));
                referenceQuestionResponse.setRespondentId(cursor.getInt(cursor
                        .getColumnIndex("respondent_id")));
                referenceQuestionResponse.setResponseContext(cursor.getInt(cursor
                        .getColumnIndex("reference_context")));
                referenceQuestionResponse.setParentRespondentId(cursor.getInt(cursor
                        .getColumnIndex("parent_respondent_id")));
                referenceQuestionResponse.setSurveyId(cursor.getInt(cursor
                        .getColumnIndex("survey_id")));
                referenceQuestionResponse.setQuestionId(cursor.getInt(cursor
                        .getColumnIndex("question_id")));
                referenceQuestionResponse.setQuestionTypeId(cursor
                        .getInt(cursor.getColumnIndex("question_type_id")));
                referenceQuestionResponse.setResponseText(cursor.getString(cursor
                        .getColumnIndex("response_value")));
                referenceQuestionResponse.setRespondentIdString(cursor.getString(cursor
                        .getColumnIndex("response_id_string")));

                // Filter by Products With Stocks
                if (productHasStocks(referenceQuestionResponse.getRespondentIdString()))
                    referenceQuestionResponses.add(referenceQuestionResponse);

            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return referenceQuestionResponses;
    }

    public ArrayList<ReferenceQuestionResponse> getProductsReferenceQuestionResponses(
            int questionId, String agentId) {
        ArrayList<ReferenceQuestionResponse> referenceQuestionResponses = new ArrayList<ReferenceQuestionResponse>();

        String whereClause = "";

        whereClause = "question_id = " + questionId
                + " AND sent_status = 0 AND status = 1";

        Cursor cursor = null;
        try {
            Log.d("DBMS", "getProductsReferenceQuestionResponses: " + whereClause);
            cursor = ourDatabase.query("reference_question_responses", null,
                    whereClause, null, null, null, "id DESC");
            while (cursor.moveToNext()) {
                ReferenceQuestionResponse referenceQuestionResponse = new ReferenceQuestionResponse();
                referenceQuestionResponse.setId(cursor.getInt(cursor
                        .getColumnIndex("id")));
                referenceQuestionResponse.setServerId(cursor.getInt(cursor
                        .getColumnIndex("server_id")));
                referenceQuestionResponse.setRespondentId(cursor.getInt(cursor
                        .getColumnIndex("respondent_id")));
                referenceQuestionResponse.setResponseContext(cursor.getInt(cursor
                        .getColumnIndex("reference_context")));
                referenceQuestionResponse.setParentRespondentId(cursor.getInt(cursor
                        .getColumnIndex("parent_respondent_id")));
                referenceQuestionResponse.setSurveyId(cursor.getInt(cursor
                        .getColumnIndex("survey_id")));
                referenceQuestionResponse.setQuestionId(cursor.getInt(cursor
                        .getColumnIndex("question_id")));
                referenceQuestionResponse.setQuestionTypeId(cursor
                        .getInt(cursor.getColumnIndex("question_type_id")));
                referenceQuestionResponse.setResponseText(cursor.getString(cursor
                        .getColumnIndex("response_value")));
                referenceQuestionResponse.setRespondentIdString(cursor.getString(cursor
                        .getColumnIndex("response_id_string")));
                Log.d("Survey Reference",
                        "Found Question Response "
                                + referenceQuestionResponse.getRespondentId());
                Log.d("Survey Reference",
                        "Found Question Response Sent Status"
                                + cursor.getInt(cursor
                                .getColumnIndex("sent_status")));

                // get Products With Stocks
                if (productHasStocks(agentId))
                    referenceQuestionResponses.add(referenceQuestionResponse);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return referenceQuestionResponses;
    }

    public ArrayList<ReferenceQuestionResponse> getSalesPointsReferenceQuestionResponses(
            int questionId) {
        ArrayList<ReferenceQuestionResponse> referenceQuestionResponses = new ArrayList<ReferenceQuestionResponse>();

        String whereClause = "";

        whereClause = "question_id = " + questionId
                + " AND sent_status = 0 AND status = 1";

        Cursor cursor = null;
        try {
            cursor = ourDatabase.query("reference_question_responses", null,
                    whereClause, null, null, null, "id DESC");
            while (cursor.moveToNext()) {
                ReferenceQuestionResponse referenceQuestionResponse = new ReferenceQuestionResponse();
                referenceQuestionResponse.setId(cursor.getInt(cursor
                        .getColumnIndex("id")));
                referenceQuestionResponse.setServerId(cursor.getInt(cursor
                        .getColumnIndex("server_id")));
                referenceQuestionResponse.setRespondentId(cursor.getInt(cursor
                        .getColumnIndex("respondent_id")));
                referenceQuestionResponse.setResponseContext(cursor.getInt(cursor
                        .getColumnIndex("reference_context")));
                referenceQuestionResponse.setParentRespondentId(cursor.getInt(cursor
                        .getColumnIndex("parent_respondent_id")));
                referenceQuestionResponse.setSurveyId(cursor.getInt(cursor
                        .getColumnIndex("survey_id")));
                referenceQuestionResponse.setQuestionId(cursor.getInt(cursor
                        .getColumnIndex("question_id")));
                referenceQuestionResponse.setQuestionTypeId(cursor
                        .getInt(cursor.getColumnIndex("question_type_id")));
                referenceQuestionResponse.setResponseText(cursor.getString(cursor
                        .getColumnIndex("response_value")));
                referenceQuestionResponse.setRespondentIdString(cursor.getString(cursor
                        .getColumnIndex("response_id_string")));
                Log.d("Survey Reference",
                        "Found Question Response "
                                + referenceQuestionResponse.getRespondentId());
                Log.d("Survey Reference",
                        "Found Question Response Sent Status"
                                + cursor.getInt(cursor
                                .getColumnIndex("sent_status")));

                // get Agents With Stocks
                if (agentHasStocks(referenceQuestionResponse.getRespondentIdString()))
                    referenceQuestionResponses.add(referenceQuestionResponse);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return referenceQuestionResponses;
    }

	public boolean productHasStocks(String productSKU) {
		try {
			Cursor c = ourDatabase.rawQuery("SELECT product_id FROM agent_stocks" +
                    " WHERE quantity > 0 AND agent_id = ? " +
                    "GROUP BY product_id"
                    , new String[]{String.valueOf(productSKU)});
			Log.d("Survey Options Count", c.getCount() + "");
			if(c.getCount() > 0) {
				c.close();
				return true;
			}
		}catch(Exception ex){
			StaticVariables.saveErrorLogs(ex);
			ex.printStackTrace();
		}
		return false;
	}

    public boolean agentHasStocks(String agentId) {
        try {
            Cursor c = ourDatabase.rawQuery("SELECT agent_id FROM agent_stocks" +
                            " WHERE agent_id = ? AND quantity > 0 GROUP BY agent_id"
                    , new String[]{String.valueOf(agentId)});
            Log.d("Survey Options Count", c.getCount() + "");
            if(c.getCount() > 0) {
                c.close();
                return true;
            }
        }catch(Exception ex){
            StaticVariables.saveErrorLogs(ex);
            ex.printStackTrace();
        }
        return false;
    }

    public ArrayList<ReferenceQuestionResponse> getNoRepeatReferenceQuestionResponses(
            int questionId, String ids, String serverIds) {
        ArrayList<ReferenceQuestionResponse> referenceQuestionResponses = new ArrayList<ReferenceQuestionResponse>();

        String whereClause = "";

            whereClause = "question_id = " + questionId
                    + " AND sent_status = 0 AND response_value NOT IN " + ids + " AND server_id NOT IN " + serverIds;


        Cursor cursor = null;
        try {
            Log.d("Survey Load No Rep", whereClause);
            cursor = ourDatabase.query("reference_question_responses", null,
                    whereClause, null, null, null, "id DESC");
            while (cursor.moveToNext()) {
                ReferenceQuestionResponse referenceQuestionResponse = new ReferenceQuestionResponse();
                referenceQuestionResponse.setId(cursor.getInt(cursor
                        .getColumnIndex("id")));
                referenceQuestionResponse.setServerId(cursor.getInt(cursor
                        .getColumnIndex("server_id")));
                referenceQuestionResponse.setRespondentId(cursor.getInt(cursor
                        .getColumnIndex("respondent_id")));
                referenceQuestionResponse.setResponseContext(cursor.getInt(cursor
                        .getColumnIndex("reference_context")));
                referenceQuestionResponse.setParentRespondentId(cursor.getInt(cursor
                        .getColumnIndex("parent_respondent_id")));
                referenceQuestionResponse.setSurveyId(cursor.getInt(cursor
                        .getColumnIndex("survey_id")));
                referenceQuestionResponse.setQuestionId(cursor.getInt(cursor
                        .getColumnIndex("question_id")));
                referenceQuestionResponse.setQuestionTypeId(cursor
                        .getInt(cursor.getColumnIndex("question_type_id")));
                referenceQuestionResponse.setResponseText(cursor.getString(cursor
                        .getColumnIndex("response_value")));
                referenceQuestionResponse.setCorrectiveAction(cursor.getString(cursor
                        .getColumnIndex("compliance_remarks")));
                referenceQuestionResponse.setRespondentIdString(cursor.getString(cursor
                        .getColumnIndex("response_id_string")));
                Log.d("Survey Reference",
                        "Found Question Response "
                                + referenceQuestionResponse.getRespondentId());

                referenceQuestionResponses.add(referenceQuestionResponse);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return referenceQuestionResponses;
    }

    public ArrayList<ReferenceQuestionResponse> getReferenceQuestionResponsesOfParent(
            int questionId, String items, int quantity) {
        ArrayList<ReferenceQuestionResponse> referenceQuestionResponses = new ArrayList<ReferenceQuestionResponse>();

        String whereClause = "";

        if (quantity == 1){
            whereClause = "question_id = " + questionId
                    + " AND sent_status = 0 AND response_value IN " + items;
        }else{
            whereClause = "question_id = " + questionId
                    + " AND reference_context = 2 AND server_id IN " + items;
        }

        Cursor cursor = null;
        try {
            cursor = ourDatabase.query("reference_question_responses", null,
                    whereClause, null, null, null, "id DESC");
            while (cursor.moveToNext()) {
                ReferenceQuestionResponse referenceQuestionResponse = new ReferenceQuestionResponse();
                referenceQuestionResponse.setId(cursor.getInt(cursor
                        .getColumnIndex("id")));
                referenceQuestionResponse.setServerId(cursor.getInt(cursor
                        .getColumnIndex("server_id")));
                referenceQuestionResponse.setRespondentId(cursor.getInt(cursor
                        .getColumnIndex("respondent_id")));
                referenceQuestionResponse.setResponseContext(cursor.getInt(cursor
                        .getColumnIndex("reference_context")));
                referenceQuestionResponse.setParentRespondentId(cursor.getInt(cursor
                        .getColumnIndex("parent_respondent_id")));
                referenceQuestionResponse.setSurveyId(cursor.getInt(cursor
                        .getColumnIndex("survey_id")));
                referenceQuestionResponse.setQuestionId(cursor.getInt(cursor
                        .getColumnIndex("question_id")));
                referenceQuestionResponse.setQuestionTypeId(cursor
                        .getInt(cursor.getColumnIndex("question_type_id")));
                referenceQuestionResponse.setResponseText(cursor.getString(cursor
                        .getColumnIndex("response_value")));
                referenceQuestionResponse.setCorrectiveAction(cursor.getString(cursor
                        .getColumnIndex("compliance_remarks")));
                referenceQuestionResponse.setRespondentIdString(cursor.getString(cursor
                        .getColumnIndex("response_id_string")));
                Log.d("Survey Reference",
                        "Found Question Response "
                                + referenceQuestionResponse.getRespondentId());

                referenceQuestionResponses.add(referenceQuestionResponse);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
        }

        return referenceQuestionResponses;
    }

	public boolean saveReferenceQuestionResponses(int surveyId,
			int respondentId, int parentRespondentId , int questionId, int questionTypeId,
			String respondentIdString, String correctiveAction) {

		try {
			String deviceID = StaticVariables.getDeviceIMEI(mContext);
			// generate the response ID from the device and the respondent
			String responseIdString = deviceID + "-" + getRespondent(respondentId).getResponseIdString();

			ContentValues cv = new ContentValues();
			cv.put("survey_id", surveyId); //survey id
			cv.put("server_id", 0);
			cv.put("respondent_id", respondentId);
			cv.put("parent_respondent_id", parentRespondentId);
			cv.put("reference_context", 1);
			cv.put("question_id", questionId); //survey's question id
			cv.put("question_type_id", questionTypeId); // question type
			cv.put("response_value", respondentIdString); // respondent value
			cv.put("response_id_string", responseIdString);
			cv.put("compliance_remarks", correctiveAction);

			ourDatabase.insertOrThrow("reference_question_responses",
					null, cv);
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey", "Exception", e);
			return false;
		}
		return true;
	}

	public boolean updateReferenceQuestionResponse(int id, int parentId) {

		try {
			ContentValues cv = new ContentValues();
			cv.put("status", 1);
			cv.put("parent_respondent_id", parentId);

			ourDatabase
					.update("reference_question_responses", cv, "id = "
							+ id, null);
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey", "Exception", e);
			return false;
		}
		return true;
	}

	public boolean updateReferenceQuestionResponse(int id, String remarks) {

		try {
			ContentValues cv = new ContentValues();
			cv.put("response_value", remarks);

			ourDatabase
					.update("reference_question_responses", cv, "id = "
							+ id, null);
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey", "Exception", e);
			return false;
		}
		return true;
	}

	public boolean deleteReferenceQuestionResponse(int id) {

		try {
			ContentValues cv = new ContentValues();
			cv.put("status", 0);

			ourDatabase.delete("reference_question_responses",
					"respondent_id = " + id + " AND reference_context = 1", null);

            ourDatabase.delete("copied_question_responses", "respondent_id = " + id
                    + " AND reference_context = 1", null);

			ourDatabase.update("reference_question_responses", cv,
					"parent_respondent_id = " + id + " AND status = 1", null); // reverse children
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey", "Exception", e);
			return false;
		}
		return true;
	}

	public boolean updateReferenceQuestionResponseAsSent(int surveyId) {

		try {
			ContentValues cv = new ContentValues();
			cv.put("sent_status", 1); // mark as sent

			ourDatabase
					.update("reference_question_responses", cv, "survey_id = "
							+ surveyId + " AND reference_context = 1 AND sent_status =  0", null);
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey", "Exception", e);
			return false;
		}
		return true;
	}

    public boolean updateReferenceQuestionResponseAsSent(int surveyId, int sentStatus) {

        try {
            ContentValues cv = new ContentValues();
            cv.put("sent_status", sentStatus);

            ourDatabase.update("reference_question_responses", cv, "survey_id = "
                            + surveyId + " AND status = 1 AND sent_status =  1"
                    , null);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey", "Exception", e);
            return false;
        }
        return true;
    }

	public boolean updateReferenceQuestionResponseAsDone(int id) {

		try {
			ContentValues cv = new ContentValues();
			cv.put("status", 1);

			ourDatabase.update("reference_question_responses", cv,
					"respondent_id = " + id + " AND reference_context = 1", null);
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey", "Exception", e);
			return false;
		}
		return true;
	}

	public ReferenceRespondent getReferenceRespondent(int respondentId,
			int surveyId, int parentRespondentId) {

		Cursor c = null;
		try {
			c = ourDatabase.query("reference_responses", null,
					"respondent_id = " + respondentId + " AND survey_id = "
					+ surveyId + " AND local_respondent_id = "
					+ parentRespondentId, null, null, null, "respondent_id_label ASC");
			if (c.getCount() > 0) {
				c.moveToFirst();
				ReferenceRespondent r = new ReferenceRespondent();
				r.setId(c.getInt(c.getColumnIndex("id")));
				r.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
				r.setParentRespondentId(c.getInt(c
						.getColumnIndex("parent_respondent_id")));
				r.setLocalId(c.getInt(c.getColumnIndex("local_respondent_id")));
				r.setRemoteParentRespondentId(c.getInt(c.getColumnIndex("remote_parent_respondent_id")));
				r.setRemoteRespondentId(c.getInt(c.getColumnIndex("remote_respondent_id")));
				r.setRespondentContext(c.getInt(c.getColumnIndex("reference_context")));
				r.setParentRespondentContext(c.getInt(c.getColumnIndex("parent_respondent_id_context")));
				r.setTitleQuestion(c.getString(c
						.getColumnIndex("title_question_value")));
				r.setQuestionOneResponse(c.getString(c
						.getColumnIndex("value_one")));
				r.setQuestionTwoResponse(c.getString(c
						.getColumnIndex("value_two")));
				r.setQuestionThreeResponse(c.getString(c
						.getColumnIndex("value_three")));
				r.setQuestionFourResponse(c.getString(c
						.getColumnIndex("value_four")));
				r.setImageQuestionResponse(c.getString(c
						.getColumnIndex("image_question_value")));
				r.setRespondentIdLabel(c.getString(c.getColumnIndex("respondent_id_label")));
				r.setReferenceParents(c.getString(c.getColumnIndex("parents")));
				Log.d("Survey Reference",
						"Found Local Respondent " + r.getRespondentId());
				return r;
			}else{
				Log.d("Survey Reference",
						"Local Respondent Not Found For " + respondentId);	
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey", "Exception", e);
		}
		return null;
	}

}
