package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.CopiedResponse;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Region;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps one SQLiteDatabase that must already be open. Most methods catch their own exceptions, log
 * them, and return an empty or default value instead of throwing. Where clauses are built by
 * joining int arguments into the SQL text.
 */
public class Database  {

	private SQLiteDatabase ourDatabase;
	private final Context mContext;

	/**
	 * Unlike the public methods, this lets insert failures propagate as exceptions.
	 */
	private void insertStockValuesFirst(ContentValues cv) {
		ourDatabase.insertOrThrow("question_stock_table", null, cv);
	}

	private void insertStockValuesSecond(ContentValues cv) {
		ourDatabase.insertOrThrow("question_stock_table", null, cv);
	}

	/**
	 * Each array element becomes one region and district row. insertOrThrow stops at the first
	 * failing row, and rows already inserted are kept.
	 */
	public void saveRegionsAndDistricts(JSONObject response) {
		try {
			JSONArray array = response.getJSONArray("regions");

			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				ContentValues cv = new ContentValues();
				cv.put("server_id", object.getString("region_id"));
				cv.put("region_name", object.getString("region"));
				cv.put("district_id", object.getString("district_id"));
				cv.put("district_name", object.getString("district"));
				ourDatabase.insertOrThrow("region", null, cv);
			}
			Log.d("DBMS", "saveRegionsAndDistricts: Regions created");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Counts rows in the region table, which hold one row per district as saved by
	 * saveRegionsAndDistricts.
	 */
	public int getDistrictCount() {
		int count = 0;
		try {
			Cursor cursor = ourDatabase.query("region", null, null,
					null, null, null, null);
			try {
				count = cursor.getCount();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}

	public ArrayList<Region> getRegionsAndDistricts() {
		ArrayList<Region> list = new ArrayList<Region>();
		try {
			Cursor cursor = ourDatabase.query("region", null, null,
					null, null, null, null);
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						Region item = new Region();
						item.setId(cursor.getInt(cursor
								.getColumnIndex("id")));
						item.setRegionId(cursor.getInt(cursor
								.getColumnIndex("server_id")));
						item.setDistrictId(cursor.getInt(cursor
								.getColumnIndex("district_id")));
						item.setDistrictName(cursor.getString(cursor
								.getColumnIndex("district_name")));
						item.setRegionName(cursor.getString(cursor
								.getColumnIndex("region_name")));
						list.add(item);
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * An id of -1 returns one region name per region. Any other id returns the district names of
	 * the region with that server_id.
	 */
	public ArrayList<String> getRegions(int id) {
		String condition = null;
		if (id != -1) {
			condition = "server_id = " + id;
		}
		ArrayList<String> list = new ArrayList<String>();
		try {
			// without a region filter, one row per region
			Cursor cursor = ourDatabase.query("region", null,
					condition, null, condition == null ? "server_id" : null, null, null);
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						String name = cursor.getString(cursor
								.getColumnIndex("district_name"));
						String region = cursor.getString(cursor
								.getColumnIndex("region_name"));
						if (id == -1) {
							list.add(region);
						} else {
							list.add(name);
						}
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * Failures are only printed; the caller gets no result.
	 */
	public void saveQuestionResponse(Integer surveyId, Integer responseId, Integer questionId, String value) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("survey_id", surveyId);
			cv.put("response_id", responseId);
			cv.put("question_id", questionId);
			cv.put("value", value);
			ourDatabase.insertOrThrow("question_responses", null, cv);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * A null question, or a missing field for its type, gives "" rather than an exception. For
	 * types 19 and 20, both coordinates must be present; otherwise the result stays "".
	 */
	public String getServerResponseValue(JSONObject responseObject, Question question) {
		String questionResponse = "";
		try{
			int type = question.getQuestionType();
			switch (type) {
				case 1:
				case 2:
				case 3:
					// Types 1 to 3 keep the option id as text. A null option_id is stored as "0"
					// so the field is never empty.
					if (!responseObject
							.isNull("option_id")) {
						questionResponse = ""
								+ responseObject
								.getInt("option_id");
					} else {
						questionResponse = "0";
					}
					break;
				case 16:
				case 17:
				case 18:
					questionResponse = responseObject
							.getString("filename");
					break;
				case 19:
				case 20:
					String lat = responseObject
							.getString("latitude");
					String lng = responseObject
							.getString("longitude");
					questionResponse = lat + "," + lng;
					break;
				default:
					questionResponse = responseObject
							.getString("value");
					break;
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Server Response", "Error", e);
		}

		return questionResponse;
	}

	/**
	 * This differs from getServerResponseValue in three ways. The option id is read as a string.
	 * Types 16 to 21 always give "-". Other types give short_response, or "-" when it is null.
	 */
	public String getFlaggedServerResponseValue(JSONObject responseObject, Question question) {
		String questionResponse = "";
		try{
			int type = question.getQuestionType();
			switch (type) {
				case 1:
				case 2:
				case 3:
					if (!responseObject
							.isNull("option_id")) {
						questionResponse = responseObject.getString("option_id");
					} else {
						questionResponse = "0";
					}
					break;
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
					questionResponse = "-";
					break;
				default:
					if (!responseObject.isNull("short_response")) {
						questionResponse = responseObject.getString("short_response");
					} else {
						questionResponse = "-";
					}
					break;
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Server Response", "Error", e);
		}

		return questionResponse;
	}


	/**
	 * This does the same merge as bundleServerArrayListResponse, but reads the stored array from a
	 * FlaggedResponse.
	 */
	public String bundleFlaggedServerArrayListResponse(String response, FlaggedResponse question) {
		String responseArray = "";
		try {
			if (question == null) {
				Log.d("Survey New Check", response);

				ArrayList<String> responseValues = new ArrayList<String>();
				responseValues.add(response);

				responseArray = new JSONArray(responseValues).toString();
			} else {
				Log.d("Survey Old Check", question.getResponseValue());

				ArrayList<String> responseValues = new ArrayList<String>();
				JSONArray array = new JSONArray(question.getResponseValue());
				int i;

				for (i = 0; i < array.length(); i++) {
					responseValues.add(array.getString(i));
				}

				if (!responseValues.contains(response)) {
					responseValues.add(response);
				}

				responseArray = new JSONArray(responseValues).toString();
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Exception", "Error", e);
		}

		Log.d("Survey JSON Check", responseArray);
		return responseArray;
	}


	/**
	 * With no earlier response, this returns a one-element JSON array. Otherwise the stored JSON
	 * array is extended with the new value unless it is already present, keeping the order. For
	 * example, ["a","b"] plus "b" stays ["a","b"], and plus "c" becomes ["a","b","c"]. A stored
	 * value that is not a JSON array gives "".
	 */
	public String bundleServerArrayListResponse(String response, Response question) {
		String responseArray = "";
		try {
			if (question == null) {
				Log.d("Survey New Check", response);

				ArrayList<String> responseValues = new ArrayList<String>();
				responseValues.add(response);

				responseArray = new JSONArray(responseValues).toString();
			} else {
				Log.d("Survey Old Check", question.getReponseValue());

				ArrayList<String> responseValues = new ArrayList<String>();
				JSONArray array = new JSONArray(question.getReponseValue());
				int i;

				for (i = 0; i < array.length(); i++) {
					responseValues.add(array.getString(i));
				}

				if (!responseValues.contains(response)) {
					responseValues.add(response);
				}

				responseArray = new JSONArray(responseValues).toString();
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Exception", "Error", e);
		}

		Log.d("Survey JSON Check", responseArray);
		return responseArray;
	}


	/**
	 * Joins the "id" of each object with commas, so [{"id":4},{"id":9}] gives "4,9" and an empty
	 * array gives "". If an element fails partway, the ids read so far are returned with their
	 * trailing comma.
	 */
	public String getParentsString(JSONArray array) {
		StringBuilder builder = new StringBuilder();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				builder.append(object.getInt("id"));
				builder.append(",");
			}
			if (builder.toString().endsWith(",")) {
				String s = builder.substring(0, builder.lastIndexOf(","));
				builder = new StringBuilder(s);
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Exception", "Error", e);
		}
		Log.d("Survey Ref Parents", builder.toString());
		return builder.toString();
	}

	/**
	 * Copied responses are always saved with reference context 1, so getCopiedResponse finds them
	 * only with a context of 1.
	 */
	public boolean saveCopiedResponse(int surveyId, int respondentId, int questionId, String value) {
		boolean saved = false;

		try {
			ContentValues cv = new ContentValues();
			cv.put("survey_id", surveyId);
			cv.put("respondent_id", respondentId);
			cv.put("reference_context", 1);
			cv.put("question_id", questionId);
			cv.put("response_value", value);
			ourDatabase.insertOrThrow("copied_question_responses", null, cv);
			saved = true;

		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			ex.printStackTrace();
		}
		return saved;
	}

	/**
	 * Returns true whenever the update does not throw, even if no row has this id.
	 */
	public boolean updateCopiedResponse(int id, String value) {
		boolean saved = false;

		try {
			ContentValues cv = new ContentValues();
			cv.put("response_value", value);
			ourDatabase.update("copied_question_responses", cv, "id = "
					+ id, null);
			saved = true;

		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			ex.printStackTrace();
		}
		return saved;
	}

	/**
	 * Marks every copied response of the respondent as sent, not a single row.
	 */
	public void updateCopiedResponseAsSent(int respondentId) {

		try {
			ContentValues cv = new ContentValues();
			cv.put("sent_status", 1);
			ourDatabase.update("copied_question_responses", cv, "respondent_id = "
					+ respondentId, null);

		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			ex.printStackTrace();
		}
	}

	/**
	 * When several rows match, only the first is returned. When none match, the result is null.
	 */
	public CopiedResponse getCopiedResponse(int respondentId, int responseContext, int questionId) {
		String condition = "respondent_id = " + respondentId + " AND reference_context = " + responseContext + " AND question_id = " + questionId;
		CopiedResponse item = null;
		try {
			Cursor cursor = ourDatabase.query("copied_question_responses", null, condition,
					null, null, null, null);
			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					item = new CopiedResponse();
					item.setId(cursor.getInt(cursor
							.getColumnIndex("id")));
					item.setSurveyId(cursor.getInt(cursor
							.getColumnIndex("survey_id")));
					item.setQuestioinId(cursor.getInt(cursor
							.getColumnIndex("question_id")));
					item.setRespondentId(cursor.getInt(cursor
							.getColumnIndex("respondent_id")));
					item.setResponseContext(cursor.getInt(cursor
							.getColumnIndex("reference_context")));
					item.setValue(cursor.getString(cursor
							.getColumnIndex("response_value")));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			Log.e("Survey Exception", "Error", ex);
		}
		return item;
	}

	/**
	 * This reads from reference_responses but fills a CopiedResponse. title_question_id becomes
	 * the question id and title_question_value becomes the value. The query runs outside the try,
	 * so a failing query propagates to the caller.
	 */
	public CopiedResponse getCopiedResponseFromRR(int respondentId, int responseContext, int questionId) {
		String condition = "respondent_id = " + respondentId + " AND reference_context = " + responseContext + " AND title_question_id = " + questionId;
		CopiedResponse item = null;
		Cursor cursor = ourDatabase.query("reference_responses", null, condition,
				null, null, null, null);
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				item = new CopiedResponse();
				item.setId(cursor.getInt(cursor
						.getColumnIndex("id")));
				item.setSurveyId(cursor.getInt(cursor
						.getColumnIndex("survey_id")));
				item.setQuestioinId(cursor.getInt(cursor
						.getColumnIndex("title_question_id")));
				item.setRespondentId(cursor.getInt(cursor
						.getColumnIndex("respondent_id")));
				item.setResponseContext(cursor.getInt(cursor
						.getColumnIndex("reference_context")));
				item.setValue(cursor.getString(cursor
						.getColumnIndex("title_question_value")));
			}
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			Log.e("Survey Exception", "Error", ex);
		} finally {
			cursor.close();
		}
		return item;
	}

	/**
	 * True when any question copies from this question id.
	 */
	public boolean copiedQuestion(int questionId) {
		boolean copiedQuestion = false;
		String condition = "copy_referenced_question_id = " + questionId;
		try {
			Cursor cursor = ourDatabase.query("questions", null, condition, null,
					null, null, null);
			try {
				if (cursor.getCount() > 0) {
					copiedQuestion = true;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			Log.e("Survey", "Exception", ex);
		}

		return copiedQuestion;
	}

	/**
	 * True when any question names this id as its stock question.
	 */
	public boolean stockQuestion(int questionId) {
		boolean copiedQuestion = false;
		String condition = "stock_question_id = " + questionId;
		try {
			Cursor cursor = ourDatabase.query("questions", null, condition, null,
					null, null, null);
			try {
				if (cursor.getCount() > 0) {
					copiedQuestion = true;
					Log.d("Survey Stock","Stock Question: " + questionId);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			Log.e("Survey", "Exception", ex);
		}

		return copiedQuestion;
	}

	/**
	 * Returns 0 when no stock row matches. It reads current_stock_value_1, not
	 * current_stock_value. It is the only method here that reopens a closed database before
	 * querying.
	 */
	public double getCurrentStockValue(int questionId, int respondentId, int referenceContext) {
		double stockBalance = 0;
		if(!ourDatabase.isOpen()){
			open();
		}
		String condition = "respondent_id = " + respondentId + " AND reference_context = " + referenceContext + " AND question_id = " + questionId;
		Cursor cursor = ourDatabase.query("question_stock_table", null, condition, null, null, null, null);
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				stockBalance = cursor.getDouble(cursor.getColumnIndex("current_stock_value_1"));
				cursor.close();
			}
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			Log.e("Survey", "Exception", ex);
		} finally {
			cursor.close();
		}

		return stockBalance;
	}

	public boolean stockAvailable(int questionId, int respondentId, int referenceContext) {
		String condition = "respondent_id = " + respondentId + " AND reference_context = " + referenceContext + " AND question_id = " + questionId;
		Cursor cursor = null;
		try {
			cursor = ourDatabase.query("question_stock_table", null, condition,
					null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			Log.e("Survey", "Exception", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Action 1 subtracts from the stored balance, 2 adds to it, anything else overwrites it. With
	 * a balance of 10 and a position of 3, action 1 stores 7, action 2 stores 13, and action 0
	 * stores 3. The read and the write are separate statements. If no row matches, the read gives
	 * 0, the update changes nothing, and true is still returned.
	 */
	public boolean updateQuestionStockValue(int questionId, double stockPosition, int stockAction, int respondentId, int referenceContext) {
		try {
			ContentValues cv = new ContentValues();
			if (stockAction == 1) {
				cv.put("current_stock_value_1", getCurrentStockValue(questionId, respondentId, referenceContext) - stockPosition);
				Log.d("Survey Stock","Sub: " + stockPosition);
			} else if (stockAction == 2) {
				cv.put("current_stock_value_1", getCurrentStockValue(questionId, respondentId, referenceContext) + stockPosition);
				Log.d("Survey Stock","Add: " + stockPosition);
			} else {
				cv.put("current_stock_value_1", stockPosition);
				Log.d("Survey Stock","Norm: " + stockPosition);
			}
			String condition = "respondent_id = " + respondentId + " AND reference_context = " + referenceContext + " AND question_id = " + questionId;
			ourDatabase.update("question_stock_table", cv, condition, null);
			return true;

		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * A new stock row starts with current_stock_value at 0 and the given position in
	 * current_stock_value_1. Its reference context is always 1.
	 */
	public void inertStockValue(int questionId, String stockPosition, int respondentId) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("current_stock_value", 0);
			cv.put("current_stock_value_1", stockPosition);
			cv.put("question_id", questionId);
			cv.put("respondent_id", respondentId);
			cv.put("reference_context", 1);
			ourDatabase.insertOrThrow("question_stock_table", null, cv);
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			ex.printStackTrace();
		}
	}

	/**
	 * Grouping by server_id returns one question per server id, ordered by question number. Only
	 * questions with a non-zero stock_question_id are included.
	 */
	public ArrayList<Question> getStockQuestions(int surveyId) {
		ArrayList<Question> questions = new ArrayList<Question>();
		try {
			String condition = "survey_id = " + surveyId + " AND stock_question_id != 0";
			Cursor pointer = ourDatabase.query("questions", null, condition,
					null, "server_id", null, "question_number ASC");
			Log.d("Survey Questions Count", ""+pointer.getCount());
			while (pointer.moveToNext()) {
				Question question = new Question();
				question.setId(pointer.getInt(pointer.getColumnIndex("id")));
				question.setCompliance(pointer.getInt(pointer.getColumnIndex("is_compliance")));
				question.setServerId(pointer.getInt(pointer.getColumnIndex("server_id")));
				question.setSurveyId(pointer.getInt(pointer.getColumnIndex("survey_id")));
				question.setTitle(pointer.getString(pointer.getColumnIndex("title")));
				question.setQuestionType(pointer.getInt(pointer.getColumnIndex("question_type_id")));
				question.setQuestionNumber(pointer.getInt(pointer.getColumnIndex("question_number")));
				question.setImageType(pointer.getInt(pointer.getColumnIndex("image_type_id")));
				question.setLocationType(pointer.getInt(pointer.getColumnIndex("location_type_id")));
				question.setStockQuestion(pointer.getInt(pointer.getColumnIndex("stock_question_id")));
				questions.add(question);
			}
			pointer.close();
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			ex.printStackTrace();
		}
		return questions;
	}

	public boolean saveFarmer(int surveyId, int respondentId, String date, String name, String dob, String gender, String phone, String age, String image) {
		ContentValues cv;

		try {
			// The response id is the device IMEI, a dash, then the respondent's response id
			// string. If building it throws, false is returned before any insert is tried.
			String responseId = StaticVariables.getDeviceIMEI(mContext) + "-" + getRespondent(respondentId).getResponseIdString();
			cv = new ContentValues();
			cv.put("survey_id", surveyId);
			cv.put("respondent_id", respondentId);
			cv.put("reference_context", 1);
			cv.put("created_at", date);
			cv.put("response_id_string", responseId);
			cv.put("name", name);
			cv.put("dob_qustion_value", dob);
			cv.put("gender_question_value", gender);
			cv.put("phone_number_question_value", phone);
			cv.put("age_question_value", age);
			cv.put("image_question_value", image);
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			Log.e("Survey", "Exception", ex);
			return false;
		}

		try {
			ourDatabase.insertOrThrow("farmers", null, cv);
		}catch (Exception ex){
			// a failed insert is ignored and still reported as saved
		}

		return true;
	}

	public boolean saveReferenceResponses(int surveyId, int questionId, int respondentId, int localId, int referenceTarget, int referenceContext, String refValueOne, String refValueTwo, String refValueThree, String refValueFour, String titleValue, String imageValue, String date, String correlatorId, int score) {
		boolean saved = false;
		ContentValues cv;

		try {
			// If the respondent lookup or the device id throws, nothing is inserted and false is
			// returned.
			String responseId = StaticVariables.getDeviceIMEI(mContext) + "-" + getRespondent(respondentId).getResponseIdString();
			cv = new ContentValues();
			cv.put("survey_id", surveyId);
			cv.put("respondent_id", respondentId);
			cv.put("local_respondent_id", localId);
			// The parent id goes into a different column depending on the context. The row's own
			// reference_context is always 1, and the caller's context is kept in
			// parent_respondent_id_context.
			if(referenceContext == 1) {
				cv.put("parent_respondent_id", referenceTarget);
			}else{
				cv.put("remote_parent_respondent_id", referenceTarget);
			}
			cv.put("title_question_id", questionId);
			cv.put("title_question_value", titleValue);
			cv.put("value_one", refValueOne);
			cv.put("value_two", refValueTwo);
			cv.put("value_three", refValueThree);
			cv.put("value_four", refValueFour);
			cv.put("image_question_value", imageValue);
			cv.put("reference_context", 1);
			cv.put("parent_respondent_id_context", referenceContext);
			cv.put("created_at", date);
			cv.put("device_correlator_id", correlatorId);
			cv.put("score", score);
			cv.put("respondent_id_label", "");
			cv.put("response_id_string", responseId);

			long save = ourDatabase.insertOrThrow("reference_responses", null, cv);
			Log.d("Survey Local ", "Local Response Saved :"+save);
			saved = true;
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			Log.e("Survey", "Exception", ex);
			return saved;
		}

		return saved;
	}

	/**
	 * Returns true when the update does not throw, even if no farmer row has this respondent id.
	 */
	public boolean updateFarmer(int respondentId, String name, String dob, String gender, String phone, String age, String image) {
		boolean success = false;
		ContentValues cv;

		try {
			cv = new ContentValues();
			cv.put("name", name);
			cv.put("dob_qustion_value", dob);
			cv.put("gender_question_value", gender);
			cv.put("phone_number_question_value", phone);
			cv.put("age_question_value", age);
			cv.put("image_question_value", image);
			ourDatabase.update("farmers", cv, "respondent_id = "+ respondentId, null);
			success = true;
		} catch (Exception ex) {
			StaticVariables.saveErrorLogs(ex);
			Log.e("Survey", "Exception", ex);
		}

		return success;
	}
}
