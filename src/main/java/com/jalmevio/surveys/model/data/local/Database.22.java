package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads, updates and deletes records in the local database.
 */
public class Database {
	

	/**
	 * Every method in this class uses this handle, and it must be open before any call.
	 */
	private SQLiteDatabase ourDatabase;
	
	////////////////////////////////////////////////////////////
	// ALL RESPONSE METHODS BELOW
	//////////////////////////////////////////////////////////
	
	

	/**
	 * Get all unsent responses by Question Id
	 * 
	 * @param questionId Question Id
	 * @return List<Response>
	 */
	public ArrayList<Response> getResponses(int questionId){
		ArrayList<Response> responses = new ArrayList<>();
		// Both ids are ints, so concatenating them always forms a plain numeric literal in the
		// clause. Only rows with sent_status 0 are returned.
		String where = "question_id = "+questionId+" AND sent_status = 0";
		//start select query
		try {
			Cursor c = ourDatabase.query("responses", null, where , null, null, null, null);
			// The inner try/finally closes the cursor before the outer catch runs, even when
			// reading a column throws. The caller then gets the rows read so far, or an empty
			// list.
			try
			{
				while(c.moveToNext()){
					Response response = new Response();
					response.setId(c.getInt(c.getColumnIndex("id")));
					response.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
					response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
					response.setResponseStep(c.getInt(c.getColumnIndex("table_response_step")));
					response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
					response.setOldStockValue(c.getString(c.getColumnIndex("old_stock_value")));
					response.setMainQuestion(c.getInt(c.getColumnIndex("main_question_id")));
					response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
					response.setCorrectiveAction(c.getString(c.getColumnIndex("compliance_remarks")));
					responses.add(response);
				}
			}
			finally
			{
			       if (c != null)
			            c.close();
			}

		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		//end select query
		return responses;
	}

	/**
	 * Get responses grouped by survey and respondent
	 *
	 * @return List<Response>
	 */
	public ArrayList<Response> getResponsesForCount(){
		ArrayList<Response> responses = new ArrayList<>();
		//start select query
		try {
			// Grouping by survey_id and respondent_id with no aggregate yields one row per survey
			// and respondent pair. SQLite then fills the other columns from one arbitrary row of
			// that group, so only survey_id and respondent_id are reliable for counting.
			Cursor c = ourDatabase.query("responses", null, null , null, "survey_id, respondent_id", null, null);
			try
			{
				while(c.moveToNext()){
					Response response = new Response();
					response.setId(c.getInt(c.getColumnIndex("id")));
					response.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
					response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
					response.setResponseStep(c.getInt(c.getColumnIndex("table_response_step")));
					response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
					response.setOldStockValue(c.getString(c.getColumnIndex("old_stock_value")));
					response.setMainQuestion(c.getInt(c.getColumnIndex("main_question_id")));
					response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
					response.setCorrectiveAction(c.getString(c.getColumnIndex("compliance_remarks")));
					responses.add(response);
				}
			}
			finally
			{
				if (c != null)
					c.close();
			}

		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.d("Survey Error Text", e.getMessage());
			e.printStackTrace();
		}
		//end select query
		return responses;
	}

	/**
	 * Get all unsent responses by Question Id of other respondents
	 *
	 * @param questionId Question Id
	 * @param respondentId Respondent Id to leave out
	 * @return List<Response>
	 */
	public ArrayList<Response> getResponses(int questionId, int respondentId){
		ArrayList<Response> responses = new ArrayList<>();
		// A row whose respondent_id is NULL is also left out, because != against NULL is never
		// true in SQL.
		String where = "question_id = "+questionId+" AND sent_status = 0 AND respondent_id != "+respondentId;
		//start select query
		try {
			Cursor c = ourDatabase.query("responses", null, where , null, null, null, null);
			try
			{
				while(c.moveToNext()){
					Response response = new Response();
					response.setId(c.getInt(c.getColumnIndex("id")));
					response.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
					response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
					response.setResponseStep(c.getInt(c.getColumnIndex("table_response_step")));
					response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
					response.setOldStockValue(c.getString(c.getColumnIndex("old_stock_value")));
					response.setMainQuestion(c.getInt(c.getColumnIndex("main_question_id")));
					response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
					response.setCorrectiveAction(c.getString(c.getColumnIndex("compliance_remarks")));
					responses.add(response);
				}
			}
			finally
			{
				if (c != null)
					c.close();
			}

		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.d("Survey Error Text", e.getMessage());
			e.printStackTrace();
		}
		//end select query
		return responses;
	}

	/**
	 * Get all unsent responses by Survey Id of other respondents
	 *
	 * @param surveyId Survey Id
	 * @param respondentId Respondent Id to leave out
	 * @return List<Response>
	 */
	public ArrayList<Response> getResponsesAvailability(int surveyId, int respondentId){
		ArrayList<Response> responses = new ArrayList<>();
		// The filter is on survey_id rather than question_id, so every unsent answer by other
		// respondents across the whole survey is returned.
		String where = "survey_id = "+surveyId+" AND sent_status = 0 AND respondent_id != "+respondentId;
		//start select query
		try {
			Cursor c = ourDatabase.query("responses", null, where , null, null, null, null);
			try
			{
				while(c.moveToNext()){
					Response response = new Response();
					response.setId(c.getInt(c.getColumnIndex("id")));
					response.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
					response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
					response.setResponseStep(c.getInt(c.getColumnIndex("table_response_step")));
					response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
					response.setOldStockValue(c.getString(c.getColumnIndex("old_stock_value")));
					response.setMainQuestion(c.getInt(c.getColumnIndex("main_question_id")));
					response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
					response.setCorrectiveAction(c.getString(c.getColumnIndex("compliance_remarks")));
					responses.add(response);
				}
			}
			finally
			{
				if (c != null)
					c.close();
			}

		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.d("Survey Error Text", e.getMessage());
			e.printStackTrace();
		}
		//end select query
		return responses;
	}


	/**
	 * Get the server response by Question Id and Respondent Id
	 *
	 * @param questionId Question Id
	 * @param  respondentId :Response respondent.
	 * @return Response, or null if none was found
	 */
	public Response getServerQuestionResponse(int questionId, int respondentId){
		
		String where = "question_id = "+questionId+" AND respondent_id = "+respondentId;
		//start select query
		try {
			Cursor c = ourDatabase.query("server_responses_table", null, where , null, null, null, null);
			try
			{
				// If several rows match, only the first is used, and without ORDER BY which row
				// comes first is not fixed. The method returns null both when nothing matches and
				// when the query fails.
				if(c.getCount()>0){
					c.moveToFirst();
					Response response = new Response();
					response.setId(c.getInt(c.getColumnIndex("id")));
					response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
					response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
					response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
					return response;
				}
			}
			finally
			{
			       if (c != null)
			            c.close();
			}

		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.d("Survey Error Text", e.getMessage());
			e.printStackTrace();
		}
		//end select query
		return null;
	}
	
	/**
	 * Get the first server response as a list
	 * 
	 * @return List<Response>
	 */
	public List<Response> getServerResponse(){
		// Only the first row of the table is turned into a Response, so the list holds at most one
		// element. It is empty when the table is empty or the query fails.
		Response response = null;
		List<Response> responses = new ArrayList<>();
		//start select query
		try {
			Cursor c = ourDatabase.query("server_responses_table", null, null , null, null, null, null);
			try
			{
				if(c.getCount()>0){
					c.moveToFirst();
					response = new Response();
					response.setId(c.getInt(c.getColumnIndex("id")));
					response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
					response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
					response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
					responses.add(response);
				
				}
			}
			finally
			{
			       if (c != null)
			            c.close();
			}

		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.d("Survey Error Text", e.getMessage());
			e.printStackTrace();
		}
		
		return responses;
	}
	
	/**
	 * Get Flagged Image Responses
	 * 
	 * @param respondentId
	 * @return List<FlaggedResponse>
	 */
	public ArrayList<FlaggedResponse> getFlaggedImageResponses(int respondentId){
		ArrayList<FlaggedResponse> responses = new ArrayList<>();
		// Only unsent rows flagged with image = 1 for this respondent are read. The attended_to
		// column is copied into the edited flag of each FlaggedResponse.
		String where = "image = 1 AND respondent_id = "+respondentId+" AND sent_status = 0";
		//start select query
		Cursor c = ourDatabase.query("flagged_responses", null, where , null, null, null, null);
		try
		{
			while(c.moveToNext()){
				FlaggedResponse response = new FlaggedResponse();
				response.setId(c.getInt(c.getColumnIndex("id")));
				response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
				response.setResponseValue(c.getString(c.getColumnIndex("response_value")));
				response.setResponseValue(c.getString(c.getColumnIndex("response_value")));
				response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
				response.setResponseId(c.getInt(c.getColumnIndex("response_id")));
				response.setRemarks(c.getString(c.getColumnIndex("flag_remarks")));
				response.setResponseStep(c.getInt(c.getColumnIndex("table_response_step")));
				response.setResponseEdited(c.getInt(c.getColumnIndex("attended_to")));
				responses.add(response);
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.d("Survey Error Text", e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			c.close();
		}
		//end select query
		return responses;
	}
	
	/**
	 * Get all unsent responses by Main Question Id and Respondent Id
	 * 
	 * @param respondentId Respondent Id
	 * @param mainQuestionId Question Id
	 * @return List<Response>
	 */
	public ArrayList<Response> getTableResponses(int respondentId, int mainQuestionId){
		ArrayList<Response> responses = new ArrayList<>();
		String where = "main_question_id = "+mainQuestionId+" AND respondent_id = "+respondentId+" AND sent_status = 0";
		//start select query
		Cursor c = ourDatabase.query("responses", null, where , null, null, null, null);
		try
		{
			while(c.moveToNext()){
				Response response = new Response();
				response.setId(c.getInt(c.getColumnIndex("id")));
				response.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
				response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
				response.setResponseStep(c.getInt(c.getColumnIndex("table_response_step")));
				response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
				response.setMainQuestion(c.getInt(c.getColumnIndex("main_question_id")));
				response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
				responses.add(response);
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.d("Survey Error Text", e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			c.close();
		}
		//end select query
		return responses;
	}
	
	/**
	 * Get all unsent responses by Main Question Id and Respondent Id after a given step
	 * 
	 * @param respondentId Respondent Id
	 * @param mainQuestionId Question Id
	 * @param step Response Sequence
	 * @return List<Response>
	 */
	public ArrayList<Response> getTableResponses(int respondentId, int mainQuestionId, int step){
		ArrayList<Response> responses = new ArrayList<>();
		// The step comparison is strict, so step itself is excluded. For example, step 2 returns
		// the rows at steps 3, 4 and onward.
		String where = "main_question_id = "+mainQuestionId+" AND respondent_id = "+respondentId+" AND sent_status = 0 AND table_response_step > "+step;
		//start select query
		try {
			Cursor c = ourDatabase.query("responses", null, where , null, null, null, null);
			try
			{
				while(c.moveToNext()){
					Response response = new Response();
					response.setId(c.getInt(c.getColumnIndex("id")));
					response.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
					response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
					response.setResponseStep(c.getInt(c.getColumnIndex("table_response_step")));
					response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
					response.setMainQuestion(c.getInt(c.getColumnIndex("main_question_id")));
					response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
					responses.add(response);
				}
			}
			finally
			{
			       if (c != null)
			            c.close();
			}

		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.d("Survey Error Text", e.getMessage());
			e.printStackTrace();
		}
		//end select query
		return responses;
	}

	/**
	 * Update existing Table Response
	 * 
	 * @param responseId Response Id
	 * @param step Response sequence
	 * @return True if update was successful false otherwise
	 */
	public boolean updateTableResponseSequence(int responseId, int step){
		try {
			ContentValues cv = new ContentValues();
			cv.put("table_response_step", step);
			// The number of updated rows is ignored, so true is returned even when no row has this
			// id. False is returned only when update throws.
			ourDatabase.update("responses", cv, "id = "+responseId, null);
			return true;
		} catch (Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Get unsent image responses of completed respondents whose images are not sent
	 *
	 * @param id Survey Id when bySurvey is true, Question Id otherwise
	 * @param bySurvey whether id is a Survey Id
	 * @return List<Response>
	 */
	public ArrayList<Response> getSurveyImageResponses(int id, boolean bySurvey) {
		try {
			ArrayList<Response> responses = new ArrayList<>();
			//start select query
			Cursor c = null;
			try {
				if(bySurvey){
					String where = "responses.image = 1 AND respondents.survey_id = "+id
							+ " AND responses.sent_status = 0 AND respondents.status = 1 AND respondents.image_sent_status = 0 AND respondents.id = responses.respondent_id";
					// The respondents.id = responses.respondent_id condition turns the comma join
					// into an inner join. Without it every response would pair with every
					// respondent. Only responses whose respondent has status 1 and
					// image_sent_status 0 are returned.
					c = ourDatabase.query("responses,respondents", null, where , null, null, null, null);
				} else {
					String where = "responses.image = 1 AND responses.question_id = "+id
							+ " AND responses.sent_status = 0 AND "+
							"respondents.status = 1 AND respondents.image_sent_status = 0 AND respondents.id = responses.respondent_id";

					String[] columns = {
							"responses.*",
							"respondents.*"
					};
					// Both tables are selected, so names such as id appear twice in the cursor. A
					// name lookup then resolves to only one of the duplicate columns.
					c = ourDatabase.query("responses,respondents", columns, where , null, null, null, null);
				}
				try
				{
					Log.d("Survey cursor Text", Arrays.toString(c.getColumnNames()));
					while(c.moveToNext()){
						Response response = new Response();
						response.setId(c.getInt(c.getColumnIndex("id")));
						response.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
						response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
						response.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
						response.setResponseStep(c.getInt(c.getColumnIndex("table_response_step")));
						response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
						// The respondent id is read from column index 1 rather than by name, so it
						// depends on the column order of the joined cursor.
						response.setRespondentId(c.getInt(1));
						response.setMainQuestion(c.getInt(c.getColumnIndex("main_question_id")));
						Log.d("Survey cursor Text", c.getInt(c.getColumnIndex("respondent_id"))+"");
						responses.add(response);
					}
				}
				finally
				{
					if (c != null)
						c.close();
				}
	
			} catch (Exception e) {
				StaticVariables.saveErrorLogs(e);
				Log.d("Survey Error Text", e.getMessage());
				e.printStackTrace();
			}
			//end select query
			return responses;
		} catch (Throwable thrown) {
			// Any throwable escaping the body is passed to rethrow$ and thrown from here.
			throw rethrow$(thrown);
		}
	}

	/**
	 * Get unsent audio responses of a respondent
	 *
	 * @param respondentId respondent Id
	 * @return List<Response>
	 */
	public ArrayList<Response> getAudioResponses(int respondentId){
		ArrayList<Response> responses = new ArrayList<>();
		//start select query
		String where = "question_type_id = 18 AND respondent_id = "+respondentId+" AND sent_status = 0";
		try {
			Cursor c = ourDatabase.query("responses", null, where , null, null, null, null);
			try
			{
				while(c.moveToNext()){
					Response response = new Response();
					response.setId(c.getInt(c.getColumnIndex("id")));
					response.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
					response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
					response.setResponseStep(c.getInt(c.getColumnIndex("table_response_step")));
					response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
					response.setMainQuestion(c.getInt(c.getColumnIndex("main_question_id")));
					response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
					responses.add(response);
				}
			}
			finally
			{
				if (c != null)
					c.close();
			}

		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.d("Survey Error Text", e.getMessage());
			e.printStackTrace();
		}
		//end select query
		return responses;
	}

	/**
	 * Get unsent audio responses of a survey
	 *
	 * @param  surveyId survey Id
	 * @return List<Response>
	 */
	public ArrayList<Response> getSurveyAudioResponses(int surveyId){
		ArrayList<Response> responses = new ArrayList<>();
		//start select query
		String where = "question_type_id = 18 AND survey_id = "+surveyId+" AND sent_status = 0";
		try {
			Cursor c = ourDatabase.query("responses", null, where , null, null, null, null);
			try
			{
				while(c.moveToNext()){
					Response response = new Response();
					response.setId(c.getInt(c.getColumnIndex("id")));
					response.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
					response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
					response.setResponseStep(c.getInt(c.getColumnIndex("table_response_step")));
					response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
					response.setMainQuestion(c.getInt(c.getColumnIndex("main_question_id")));
					response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
					responses.add(response);
				}
			}
			finally
			{
				if (c != null)
					c.close();
			}

		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.d("Survey Error Text", e.getMessage());
			e.printStackTrace();
		}
		//end select query
		return responses;
	}

	/**
	 * Get all unsent map responses by Question Id
	 *
	 * @param  questionId Question Id
	 * @return List<Response>
	 */
	public ArrayList<Response> geMapQuestionResponses(int questionId){
		ArrayList<Response> responses = new ArrayList<>();
		// The parentheses keep the OR inside the type test. Without them the question and
		// sent_status filters would apply only to type 20 rows.
		String where = "(question_type_id = 19 OR question_type_id = 20) AND question_id = "+questionId+" AND sent_status = 0";
		//start select query
		try {
			Cursor c = ourDatabase.query("responses", null, where , null, null, null, null);
			try
			{
				while(c.moveToNext()){
					Response response = new Response();
					response.setId(c.getInt(c.getColumnIndex("id")));
					response.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
					response.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
					response.setResponseStep(c.getInt(c.getColumnIndex("table_response_step")));
					response.setReponseValue(c.getString(c.getColumnIndex("response_value")));
					response.setMainQuestion(c.getInt(c.getColumnIndex("main_question_id")));
					response.setRespondentId(c.getInt(c.getColumnIndex("respondent_id")));
					responses.add(response);
				}
			}
			finally
			{
				if (c != null)
					c.close();
			}

		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.d("Survey Error Text", e.getMessage());
			e.printStackTrace();
		}
		//end select query
		return responses;
	}

	/**
	 * Delete all responses of a respondent
	 * 
	 * @param respondentId Respondent Id
	 * @return False on delete error, True otherwise
	 */
	public boolean deleteResponses(int respondentId){
		try {
			// True is returned even when the respondent had no responses to delete. False means
			// only that delete threw.
			ourDatabase.delete("responses","respondent_id=" +respondentId, null);
			return true;
		} 
		catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			return false;
		}
	}

	
	/**
	 * Delete responses by respondent Id and question Id
	 * 
	 * @param respondentId Respondent Id
	 * @param questionId Question Id
	 * @return False on delete error, True otherwise
	 */
	public boolean deleteResponses(int respondentId, int questionId){
		try {
			// Only rows matching both respondent_id and question_id are removed. A respondent's
			// answers to other questions stay.
			ourDatabase.delete("responses","respondent_id = " +respondentId+" AND question_id = "+questionId, null);
			return true;
		} 
		catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Delete Table Responses by respondent Id and main question Id
	 * 
	 * @param respondentId Respondent Id
	 * @param mainQuestionId Question Id
	 * @return False on delete error, True otherwise
	 */
	public boolean deleteTableResponses(int respondentId, int mainQuestionId){
		try {
			// This removes every row whose main_question_id matches for the respondent, across all
			// table steps.
			ourDatabase.delete("responses","respondent_id = "+respondentId+" AND main_question_id = "+mainQuestionId, null);
			return true;
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			return false;
		}
	}
}
