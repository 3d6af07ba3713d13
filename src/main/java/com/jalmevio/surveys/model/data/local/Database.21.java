package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

public class Database {
	private SQLiteDatabase ourDatabase;
	private final DbHandler ourHandler;

	/**
	 * Returns every response of one survey, in query order. On no rows or on an error it returns
	 * an empty list, never null. Errors are recorded through saveErrorLogs.
	 */
	public ArrayList<Response> getSurveyResponses(int survey_id) {
		String whereClause = "survey_id = " + survey_id;
		Cursor cursor;
		Response response;
		ArrayList<Response> finalResponses = new ArrayList<>();
		try {
			// A null projection returns all columns. Each field below is looked up by column name,
			// so renaming a column breaks the mapping.
			cursor = ourDatabase.query("responses", null, whereClause, null, null, null, null);
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						response = new Response();
						response.setId(cursor.getInt(cursor.getColumnIndex("id")));
						response.setCompliance(cursor.getInt(cursor.getColumnIndex("is_compliance")));
						response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
						response.setReponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
						response.setOldStockValue(cursor.getString(cursor.getColumnIndex("old_stock_value")));
						response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
						response.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
						response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
						response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
						response.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
						response.setQuestionType(cursor.getInt(cursor.getColumnIndex("question_type_id")));
						finalResponses.add(response);
					}
				}
			} finally {
				// The cursor is closed in the inner finally, so it is released even when reading a
				// row throws.
				if (cursor != null)
					cursor.close();
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return finalResponses;
	}

	public ArrayList<Response> getSurveyResponses(String whereText, int survey_id) {
		ArrayList<Response> finalResponses = new ArrayList<>();
		// quotes in the text are doubled so the literal stays intact
		String whereClause = "survey_id = " + survey_id + " AND response_value = '" + String.valueOf(whereText).replace("'", "''") + "'";
		// The query runs outside the try block, so an error raised while building the cursor goes
		// to the caller instead of being logged. Only errors while reading rows are caught. In
		// that case the rows read so far are still returned.
		Cursor cursor = ourDatabase.query("responses", null, whereClause, null, null, null, null);
		Response response;
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					response = new Response();
					response.setId(cursor.getInt(cursor.getColumnIndex("id")));
					response.setCompliance(cursor.getInt(cursor.getColumnIndex("is_compliance")));
					response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
					response.setReponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
					response.setOldStockValue(cursor.getString(cursor.getColumnIndex("old_stock_value")));
					response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
					response.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
					response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
					response.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
					response.setQuestionType(cursor.getInt(cursor.getColumnIndex("question_type_id")));
					finalResponses.add(response);
				}
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Error Text", "", e);
		} finally {
			cursor.close();
		}
		return finalResponses;
	}

	/**
	 * Returns the responses of one respondent within one survey. It returns an empty list when
	 * nothing matches or when reading fails.
	 */
	public ArrayList<Response> getSurveyResponses(int survey_id, int respondent_id) {
		ArrayList<Response> finalResponses = new ArrayList<>();
		String whereClause = "survey_id = " + survey_id + " AND respondent_id = " + respondent_id;
		Cursor cursor = ourDatabase.query("responses", null, whereClause, null, null, null, null);
		Response response;
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					response = new Response();
					response.setId(cursor.getInt(cursor.getColumnIndex("id")));
					response.setCompliance(cursor.getInt(cursor.getColumnIndex("is_compliance")));
					response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
					response.setReponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
					response.setOldStockValue(cursor.getString(cursor.getColumnIndex("old_stock_value")));
					response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
					response.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
					response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
					response.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
					response.setQuestionType(cursor.getInt(cursor.getColumnIndex("question_type_id")));
					finalResponses.add(response);
				}
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Error Text", "", e);
		} finally {
			cursor.close();
		}
		return finalResponses;
	}

	/**
	 * Returns one Response built from the last row of the whole responses table. It returns null
	 * when the table is empty or when reading the row fails.
	 */
	public Response geResponseObjectLastRecord() {
		Response response = null;
		// This replaces the shared ourDatabase field with the handler's writable database, so this
		// method works even before open() has been called. Every other method then uses the same
		// handle.
		ourDatabase = ourHandler.getWritableDatabase();
		if (!ourDatabase.isOpen()) {
			open();
		}

		// No ORDER BY is given, so the row taken by moveToLast is the last one in the order SQLite
		// returns for a full table scan.
		Cursor cursor = ourDatabase.query("responses", null, null, null, null, null, null);
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToLast();
				response = new Response();
				response.setId(cursor.getInt(cursor.getColumnIndex("id")));
				response.setCompliance(cursor.getInt(cursor.getColumnIndex("is_compliance")));
				response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
				response.setReponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
				response.setOldStockValue(cursor.getString(cursor.getColumnIndex("old_stock_value")));
				response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
				response.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
				response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
				response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
				response.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
				response.setQuestionType(cursor.getInt(cursor.getColumnIndex("question_type_id")));

				Log.d("Survey Response", "Response Found With Id "+response.getId());
				Log.e("Survey Response", "Response Found With Vals " + cursor.getString(cursor.getColumnIndex("response_value")));
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Error Text", "", e);
		} finally {
			cursor.close();
		}
		return response;
	}


	/**
	 * This selects non-table rows whose response_value equals the number passed as respondent_id.
	 * The comparison is against the text column, for example response_value = 42.
	 */
	public ArrayList<Response> geResponseObjectArray(int is_compliance, int respondent_id) {
		String whereClause = "response_value = " + respondent_id + " AND table_response = 0";
		Response response;
		ArrayList<Response> finalResponses = new ArrayList<>();
		Cursor cursor = ourDatabase.query("responses", null, whereClause, null, null, null, null);
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					response = new Response();
					response.setId(cursor.getInt(cursor.getColumnIndex("id")));
					response.setCompliance(cursor.getInt(cursor.getColumnIndex("is_compliance")));
					response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
					response.setReponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
					response.setOldStockValue(cursor.getString(cursor.getColumnIndex("old_stock_value")));
					response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
					response.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
					response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
					response.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
					response.setQuestionType(cursor.getInt(cursor.getColumnIndex("question_type_id")));
					finalResponses.add(response);
					Log.d("Survey Response", "Response Found With Id "+response.getId());
					Log.e("Survey Response", "Response Found With Vals " + cursor.getString(cursor.getColumnIndex("response_value")));
				}
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Error Text", "", e);
		} finally {
			cursor.close();
		}
		return finalResponses;
	}


	/**
	 * The compliance argument is compared with survey_id, not with is_compliance. Only non-table
	 * rows (table_response = 0) are selected.
	 */
	public ArrayList<Response> geResponseObjectArray2(int compliance, int question_id) {
		String whereClause = "question_id = " + question_id + " AND survey_id = " + compliance + " AND table_response = 0";
		Log.d("GGG", "geResponseObjectArray2: "+whereClause);
		Response response;
		ArrayList<Response> finalResponses = new ArrayList<>();
		Cursor cursor = ourDatabase.query("responses", null, whereClause, null, null, null, null);
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					response = new Response();
					response.setId(cursor.getInt(cursor.getColumnIndex("id")));
					response.setCompliance(cursor.getInt(cursor.getColumnIndex("is_compliance")));
					response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
					response.setReponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
					response.setOldStockValue(cursor.getString(cursor.getColumnIndex("old_stock_value")));
					response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
					response.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
					response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
					response.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
					response.setQuestionType(cursor.getInt(cursor.getColumnIndex("question_type_id")));
					finalResponses.add(response);
					Log.d("Survey Response", "Response Found With Id "+response.getId());
					Log.e("Survey Response", "Response Found With Vals " + cursor.getString(cursor.getColumnIndex("response_value")));
				}
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Error Text", "", e);
		} finally {
			cursor.close();
		}
		return finalResponses;
	}

	/**
	 * This uses the same filter and the same "GGG" log line as geResponseObjectArray2, so the two
	 * methods return the same rows for the same arguments.
	 */
	public ArrayList<Response> geResponseObjectArray3(int compliance, int question_id) {
		String whereClause = "question_id = " + question_id + " AND survey_id = " + compliance + " AND table_response = 0";
		Log.d("GGG", "geResponseObjectArray2: "+whereClause);
		Response response;
		ArrayList<Response> finalResponses = new ArrayList<>();
		Cursor cursor = ourDatabase.query("responses", null, whereClause, null, null, null, null);
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					response = new Response();
					response.setId(cursor.getInt(cursor.getColumnIndex("id")));
					response.setCompliance(cursor.getInt(cursor.getColumnIndex("is_compliance")));
					response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
					response.setReponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
					response.setOldStockValue(cursor.getString(cursor.getColumnIndex("old_stock_value")));
					response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
					response.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
					response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
					response.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
					response.setQuestionType(cursor.getInt(cursor.getColumnIndex("question_type_id")));
					finalResponses.add(response);
					Log.d("Survey Response", "Response Found With Id "+response.getId());
					Log.e("Survey Response", "Response Found With Vals " + cursor.getString(cursor.getColumnIndex("response_value")));
				}
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Error Text", "", e);
		} finally {
			cursor.close();
		}
		return finalResponses;
	}


	/**
	 * Returns the first row of the whole table, or null when the table is empty. This is the only
	 * reader here that also copies sent_status.
	 */
	public Response geResponseObject() {
		Response response = null;
		Cursor cursor = ourDatabase.query("responses", null, null, null, null, null, null);
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				response = new Response();
				response.setId(cursor.getInt(cursor.getColumnIndex("id")));
				response.setCompliance(cursor.getInt(cursor.getColumnIndex("is_compliance")));
				response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
				response.setReponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
				response.setOldStockValue(cursor.getString(cursor.getColumnIndex("old_stock_value")));
				response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
				response.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
				response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
				response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
				response.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
				response.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
				response.setQuestionType(cursor.getInt(cursor.getColumnIndex("question_type_id")));

				Log.d("Survey Response", "Response Found With Id "+response.getId());
				Log.e("Survey Response", "Response Found With Vals " + cursor.getString(cursor.getColumnIndex("response_value")));
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Error Text", "", e);
		} finally {
			cursor.close();
		}
		return response;
	}

	/**
	 * Returns the newest response for this question and respondent, using the highest id, because
	 * of the "id DESC" ordering. It returns null when no row matches or when an exception is
	 * caught.
	 */
	public Response getLastResponse(int question_id, int respondent_id) {
		Cursor cursor;
		try {
			String whereClause = "question_id = " + question_id + " AND respondent_id = " + respondent_id;
			cursor = ourDatabase.query(
					"responses", null, whereClause,
					null, null, null, "id DESC");

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				Response response = new Response();
				response.setId(cursor.getInt(cursor.getColumnIndex("id")));
				response.setCompliance(cursor.getInt(cursor.getColumnIndex("is_compliance")));
				response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
				response.setReponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
				response.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
				response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
				response.setOldStockValue(cursor.getString(cursor.getColumnIndex("old_stock_value")));
				response.setStockParts(cursor.getInt(cursor.getColumnIndex("stock_parts")));
				response.setCorrectiveAction(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
				response.setQuestionType(cursor.getInt(cursor.getColumnIndex("question_type_id")));

				Log.d("Survey Response", "Response Found With Id "+response.getId());
				Log.d("Survey Response", "Response Found With Val "+response.getReponseValue());
				// The cursor is closed on both branches before returning. There is no finally
				// block here.
				cursor.close();
				return response;
			} else {
				cursor.close();
				return null;
			}
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			Log.d("Survey Error Text", ex.getMessage());
			ex.printStackTrace();
		}
		return null;
	}


	/**
	 * isTableResponse maps to table_response 1 or 0, so table and non-table answers to the same
	 * question are kept apart.
	 */
	public Response getResponse(int respondent_id, int question_id, boolean isTableResponse) {
		String whereClause = "question_id = " + question_id + " AND respondent_id = " + respondent_id + " AND table_response = " + (isTableResponse ? 1 : 0);
		Response response;
		response = geResponseObject(whereClause);
		return response;
	}

	/**
	 * Looks up the single non-table row for this respondent in this survey whose question_type_id
	 * is 18.
	 */
	public Response getAudioResponse(int respondent_id, int survey_id) {
		String whereClause = "survey_id = " + survey_id + " AND respondent_id = " + respondent_id + " AND question_type_id = 18 AND table_response = 0";
		Response response;
		response = geResponseObject(whereClause);
		return response;
	}

	/**
	 * Same as getResponse with isTableResponse set to true.
	 */
	public Response getTableResponse(int respondent_id, int question_id) {
		String whereClause = "question_id = " + question_id + " AND respondent_id = " + respondent_id + " AND table_response = 1";
		Response response;
		response = geResponseObject(whereClause);
		return response;
	}


	/**
	 * Looks up one non-table row for this respondent in this survey, with no filter on question.
	 */
	public Response getWorkshopResponse(int survey_id, int respondent_id) {
		String whereClause = "survey_id = " + survey_id + " AND respondent_id = " + respondent_id + " AND table_response = 0";
		Response response;
		response = geResponseObject(whereClause);
		return response;
	}


	/**
	 * Sets response_value on every row that matches all three ids. The method returns true even
	 * when no row matched, because the count returned by update is not checked. It returns false
	 * only when an exception is thrown.
	 */
	public boolean updateMapResponse(int respondent_id, int question_id, int survey_id, String value) {
		try {
			String whereClause = "respondent_id = " + respondent_id + " AND question_id = " + question_id + " AND survey_id = " + survey_id;
			ContentValues cv = new ContentValues();
			cv.put("response_value", value);
			ourDatabase.update("responses", cv, whereClause, null);
			Log.d("Survey Response", "Response Updated With val "+value);
			return true;
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			ex.printStackTrace();
			return false;
		}
	}

	public Response getResponse(int question_id, String value) {
		// quotes in the value are doubled so the literal stays intact
		String whereClause = "question_id = " + question_id + " AND response_value = '" + String.valueOf(value).replace("'", "''") + "' AND table_response = 0";
		Response response;
		response = geResponseObject(whereClause);
		return response;
	}

	/**
	 * step chooses one row among the table rows of a question, matched on table_response_step.
	 */
	public Response getResponse(int respondent_id, int question_id, int step) {
		String whereClause = "question_id = " + question_id + " AND respondent_id = " + respondent_id + " AND table_response = 1 AND table_response_step = " + step;
		Response response;
		response = geResponseObject(whereClause);
		return response;
	}

	/**
	 * Lists this respondent's image rows that still have sent_status 0. Only the fields copied
	 * below are filled. Stock parts, remarks, question type and sent status are left unset.
	 */
	public ArrayList<Response> getImageResponses(int respondent_id) {
		Cursor cursor = null;
		Response response;
		ArrayList<Response> finalResponses = new ArrayList<>();
		// sent_status = 0 leaves out rows already marked as sent.
		String whereClause = "image = 1 AND respondent_id = " + respondent_id + " AND sent_status = 0";
		try {
			cursor = ourDatabase.query("responses", null, whereClause, null, null, null, null);
			while (cursor.moveToNext()) {
				response = new Response();
				response.setId(cursor.getInt(cursor.getColumnIndex("id")));
				response.setCompliance(cursor.getInt(cursor.getColumnIndex("is_compliance")));
				response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
				response.setResponseStep(cursor.getInt(cursor.getColumnIndex("table_response_step")));
				response.setReponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
				response.setOldStockValue(cursor.getString(cursor.getColumnIndex("old_stock_value")));
				response.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
				response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
				finalResponses.add(response);
			}
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			ex.printStackTrace();
		} finally {
			// cursor stays null if the query itself throws, so the null check keeps the finally
			// block from failing.
			if (cursor != null) {
				cursor.close();
			}
		}
		return finalResponses;
	}

	/**
	 * Lists this respondent's file-element rows that still have sent_status 0. This fills the same
	 * subset of fields as getImageResponses, including table_response_step.
	 */
	public ArrayList<Response> getFileResponses(int respondent_id) {
		Cursor cursor = null;
		Response response;
		ArrayList<Response> finalResponses = new ArrayList<>();
		String whereClause = "is_file_element = 1 AND respondent_id = " + respondent_id + " AND sent_status = 0";
		try {
			cursor = ourDatabase.query("responses", null, whereClause, null, null, null, null);
			while (cursor.moveToNext()) {
				response = new Response();
				response.setId(cursor.getInt(cursor.getColumnIndex("id")));
				response.setCompliance(cursor.getInt(cursor.getColumnIndex("is_compliance")));
				response.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
				response.setResponseStep(cursor.getInt(cursor.getColumnIndex("table_response_step")));
				response.setReponseValue(cursor.getString(cursor.getColumnIndex("response_value")));
				response.setOldStockValue(cursor.getString(cursor.getColumnIndex("old_stock_value")));
				response.setMainQuestion(cursor.getInt(cursor.getColumnIndex("main_question_id")));
				response.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
				finalResponses.add(response);
			}
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return finalResponses;
	}

}
