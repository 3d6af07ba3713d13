package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.Grade;
import com.jalmevio.surveys.model.Icon;
import com.jalmevio.surveys.model.ReportValue;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class used to interact with the database
 */
public class Database {

	private SQLiteDatabase ourDatabase;

	/**
	 * Insert report object into the database
	 *
	 * @param reportLabel String value
	 * @param reportValue Int value
	 */
	public void insertReportObject(String reportLabel, int reportValue){
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("label", reportLabel);
			// The type is always "responses", so rows written here are read back with
			// getReports("responses").
			contentValues.put("type", "responses");
			contentValues.put("value", reportValue);
			ourDatabase.insert("reports", null, contentValues);
		} catch(Exception e) {
			// Errors are logged and swallowed, so the caller cannot tell whether the insert
			// happened.
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
	}

	/**
	 * Remove all report data
	 */
	public void deleteReports(){
		// This removes every report row, whatever its type.
		ourDatabase.delete("reports", null, null);
	}

	/**
	 * Get all icons from the database table
	 *
	 * @return ArrayList of Icons
	 */
	public ArrayList<Icon> getIcons(){
		ArrayList<Icon> icons = new ArrayList<Icon>();
		try {
			// Icons come back in ascending icon_id order. On failure the list holds whatever was
			// read before the error.
			Cursor cursor = ourDatabase.query("icons", null, null, null, null, null, "icon_id ASC");
			Log.d("Survey Icons Count", "" + cursor.getCount());
			while(cursor.moveToNext()){
				Icon iconObject = new Icon();
				iconObject.setId(cursor.getInt(cursor.getColumnIndex("id")));
				iconObject.setIconId(cursor.getInt(cursor.getColumnIndex("icon_id")));
				iconObject.setFilename(cursor.getString(cursor.getColumnIndex("filename")));
				icons.add(iconObject);
			}
		} catch(Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return icons;
	}

	/**
	 * Get all reports of a given type
	 *
	 * @return ArrayList of ReportValues
	 */
	public ArrayList<ReportValue> getReports(String reportType){
		ArrayList<ReportValue> reportValues = new ArrayList<ReportValue>();
		try {
			// This reopens a database that was closed earlier, so reports can be read after a
			// close.
			if (!ourDatabase.isOpen()) open();
			Cursor cursor = ourDatabase.query("reports", null, "type = ?", new String[]{String.valueOf(reportType)}, null, null, null);
			while (cursor.moveToNext()) {
				ReportValue reportValue = new ReportValue();
				reportValue.setId(cursor.getInt(cursor.getColumnIndex("id")));
				reportValue.setType(cursor.getString(cursor.getColumnIndex("type")));
				reportValue.setLabel(cursor.getString(cursor.getColumnIndex("label")));
				reportValue.setValue(cursor.getInt(cursor.getColumnIndex("value")));
				reportValues.add(reportValue);
			}
		} catch(Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return reportValues;
	}

	/**
	 * Get the label for the reports
	 *
	 * @param responseValue The value for the response
	 *
	 * @return ArrayList of Strings
	 */
	public ArrayList<String> getResponsesDump(int responseValue){
		ArrayList<String> responseValues = new ArrayList<String>();
		// This matches on value across all report types, not only "responses".
		String whereClause = "value = " + responseValue;
		Cursor reportCursor = null;
		try {
			reportCursor = ourDatabase.query("reports", null, whereClause, null, null, null, null);
			if (reportCursor.getCount() > 0) {
				while (reportCursor.moveToNext()) {
					responseValues.add(reportCursor.getString(reportCursor.getColumnIndex("label")));
				}
			}
		} catch(Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		} finally {
			if(reportCursor != null){
				try {
					reportCursor.close();
				} catch(Throwable e) {}
			}
		}
		return responseValues;
	}

	/**
	 * Get an Icon object
	 *
	 * @param iconId
	 *
	 * @return Icon object
	 */
	public Icon getIcon(int iconId){
		try {
			// If several rows share the icon_id, only the first is returned. The result is null
			// when no row matches or the query fails.
			String whereClause = "icon_id = " + iconId;
			Cursor cursor = ourDatabase.query("icons", null, whereClause, null, null, null, null);
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				Icon iconObject = new Icon();
				iconObject.setId(cursor.getInt(cursor.getColumnIndex("id")));
				iconObject.setIconId(cursor.getInt(cursor.getColumnIndex("icon_id")));
				iconObject.setFilename(cursor.getString(cursor.getColumnIndex("filename")));
				cursor.close();
				return iconObject;
			}
			cursor.close();
		} catch(Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get the aggregate value for a question id
	 *
	 * @param questionId Int
	 *
	 * @return double value of the aggregate
	 */
	public double getAggregateResponseValue(int questionId){
		double dValue = 0.0d;
		// The database is opened only when the field is null. getReports also reopens a closed
		// database. The other methods expect the database to be open already.
		if(ourDatabase == null) open();
		try {
			String whereClause = "server_id = " + questionId;
			Cursor cursor = ourDatabase.query("options", null, whereClause, null, null, null, null);
			// Only the first option row with this server_id is used.
			if(cursor.getCount() > 0){
				Log.d("Cursor Count", " " + cursor.getCount());
				cursor.moveToFirst();
				String responseValue = cursor.getString(cursor.getColumnIndex("title"));
				dValue = Double.parseDouble(responseValue.trim());
				cursor.close();
			} else { cursor.close(); }
		} catch(Exception e) {
			StaticVariables.saveErrorLogs(e);
			// Any failure, including a title that is not a number, returns -10 so callers can tell
			// it apart from the 0.0 returned when no option row matches. A title of " 4.5 " is
			// trimmed and parsed to 4.5.
			dValue = -10;
			e.printStackTrace();
		}
		return dValue;
	}

	/**
	 * Get the certification grade
	 *
	 * @param surveyId
	 * @param score
	 *
	 * @return Grade object
	 */
	public Grade getCertificationGrade(int surveyId, double score){
		// The score is joined in through Java's double formatting, so 72.5 gives "start_range <=
		// 72.5 AND end_range >= 72.5". Both bounds are inclusive, so a score equal to one row's
		// end and the next row's start matches both rows.
		String whereClause = "survey_id = "+surveyId+" AND start_range <= "+score+" AND end_range >= "+score+"";
		Log.d("WHERE", "getCertificationGrade: " +whereClause);
		// The query runs before the try, so an error raised here reaches the caller instead of
		// being logged.
		Cursor cGrade = ourDatabase.query("grading_table", null, whereClause, null, null, null, null);
		try {
			if (cGrade.getCount() > 0) {
				// When several grade rows match, only the first row the cursor returns is used.
				cGrade.moveToFirst();
				Grade grade = new Grade();
				grade.setId(cGrade.getInt(cGrade.getColumnIndex("server_id")));
				grade.setName(cGrade.getString(cGrade.getColumnIndex("name")));
				grade.setDescription(cGrade.getString(cGrade.getColumnIndex("description")));
				grade.setGradeRemarks(cGrade.getString(cGrade.getColumnIndex("grade_remarks")));
				grade.setGradeID(cGrade.getInt(cGrade.getColumnIndex("grade_id")));
				grade.setSurveyID(cGrade.getInt(cGrade.getColumnIndex("survey_id")));
				grade.setQuestionID(cGrade.getInt(cGrade.getColumnIndex("question_id")));
				grade.setActive(cGrade.getInt(cGrade.getColumnIndex("active")));
				grade.setSurveyScoreID(cGrade.getInt(cGrade.getColumnIndex("survey_score_id")));
				grade.setMatrixOperator(cGrade.getInt(cGrade.getColumnIndex("matrix_operator")));
				grade.setMatrixValue(cGrade.getInt(cGrade.getColumnIndex("matrix_value")));
				grade.setStartRange(cGrade.getInt(cGrade.getColumnIndex("start_range")));
				grade.setEndRange(cGrade.getInt(cGrade.getColumnIndex("end_range")));
				return grade;
			}
		} catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get all the error logs
	 *
	 * @return ArrayList of Strings
	 */
	public ArrayList<String> getErrorLogs(){
		ArrayList<String> errorLogs = new ArrayList<>();
		try{
			Cursor cursor = ourDatabase.query("error_logs", null, null, null, null, null, null);
			// The count check is needed because the do-while reads the first row before testing.
			// On an empty cursor that read would throw.
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				do{
					errorLogs.add(cursor.getString(cursor.getColumnIndex("error_log")));
				} while(cursor.moveToNext());
				cursor.close();
				return errorLogs;
			}
			cursor.close();
		} catch(Exception e){
			// Failures here are only printed. They are not passed to saveErrorLogs.
			e.printStackTrace();
		}
		return errorLogs;
	}

	/**
	 * Save Question Types Array to the database
	 *
	 * @param dataArray Array
	 *
	 * @return	boolean status
	 */
	public boolean saveQuestionTypes(JSONArray dataArray){
		try {
			String typeName="";
			String typeDescription="";
			int typeId=0;
			String formElementName="";
			String formElementDescription="";
			int formElementId=0;
			int formElementAllowedInTable=1;
			for(int i=0; i<dataArray.length(); i++) {
				JSONObject typeObject = dataArray.getJSONObject(i);
				// Missing or null id fields become 0 and missing or null text fields become an
				// empty string before insert.
				typeId = (typeObject.isNull("id")) ? 0 : typeObject.getInt("id");
				typeName = (typeObject.isNull("name")) ? "" : typeObject.getString("name");
				typeDescription = (typeObject.isNull("gist")) ? "" : typeObject.getString("gist");
				// A type without a "form_elements" array throws and makes the method return false.
				// Rows inserted for earlier types stay in the table, because no transaction wraps
				// the loop.
				JSONArray formElementsArray = typeObject.getJSONArray("form_elements");
				for(int k=0; k<formElementsArray.length(); k++){
					JSONObject formElementObject = formElementsArray.getJSONObject(k);
					formElementName = (formElementObject.isNull("name")) ? "" : formElementObject.getString("name");
					formElementId = (formElementObject.isNull("id")) ? 0 : formElementObject.getInt("id");
					formElementDescription = (formElementObject.isNull("gist")) ? "" : formElementObject.getString("gist");
					// A missing or null flag defaults to 1. It is set again for every element, so
					// the value never carries over from the previous element.
					formElementAllowedInTable = (formElementObject.isNull("is_allowed_in_table_question_id")) ? 1 : formElementObject.getInt("is_allowed_in_table_question_id");
					ContentValues cv = new ContentValues();
					// One row is written per form element, with the parent type's id, name and
					// gist repeated on each row. A type whose form_elements array is empty writes
					// no row at all.
					cv.put("server_id", typeId);
					cv.put("name", typeName);
					cv.put("question_type_description", typeDescription);
					cv.put("form_element_id", formElementId);
					cv.put("form_element_name", formElementName);
					cv.put("form_element_description", formElementDescription);
					cv.put("is_allowed_in_table_question_id", formElementAllowedInTable);
					// insertOrThrow stops the import at the first rejected row and returns false.
					// Earlier inserts are kept.
					ourDatabase.insertOrThrow("question_types", null, cv);
				}
			}
		} catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Get the Question ID which contains the title for the survey from the databse
	 *
	 * @param surveyId Int value of the survey ID
	 *
	 * @return Int value of the question ID
	 */
	public int geSurveyTitleQuestionId(int surveyId){
		// This stays 0 when no survey row matches or the read fails. Callers cannot tell those
		// cases from a stored 0.
		int questionTitleId = 0;
		String whereClause = "server_id = " + surveyId;
		Cursor cSurveyTitle = null;
		try {
			cSurveyTitle = ourDatabase.query("surveys", null, whereClause, null, null, null, null);
			if (cSurveyTitle.getCount() > 0) {
				cSurveyTitle.moveToFirst();
				questionTitleId = cSurveyTitle.getInt(cSurveyTitle.getColumnIndex("title_question_id"));
				return questionTitleId;
			}
		} catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		} finally {
			if(cSurveyTitle != null){
				try {
					cSurveyTitle.close();
				} catch(Throwable e) {}
			}
		}
		return questionTitleId;
	}

	/**
	 * Save the Payment Settings to the database
	 *
	 * @param dataArray JSONObject array
	 *
	 * @return boolean status
	 */
	public boolean savePaymentSettings(JSONObject dataArray) throws JSONException {

		try {
			if(dataArray != null){
				JSONArray providersDataArray = dataArray.getJSONArray("providers");
				// The array overload catches its own JSONException, so this returns true even when
				// a provider entry is malformed. It returns false only for null input or a missing
				// "providers" key.
				savePaymentSettings(providersDataArray);
			} else {
				return false;
			}

		} catch(JSONException e){
			StaticVariables.saveErrorLogs(e);
			return false;
		}

		return true;
	}

	/**
	 * Save Payment Settings array to the database
	 */
	public void savePaymentSettings(JSONArray paymentArray){
		try {
			// Entries are saved in order and the loop stops at the first entry that lacks a field
			// or has a non-integer transaction_type_id. Earlier entries have already been passed
			// to savePaymentSetting by then.
			for(int i=0; i<paymentArray.length(); i++){
				JSONObject providerObject = paymentArray.getJSONObject(i);
				savePaymentSetting(
						providerObject.getString("payment_provider"),
						providerObject.getString("payment_provider_id"),
						providerObject.getString("country"),
						providerObject.getInt("transaction_type_id"),
						providerObject.getString("transaction_type")
				);
			}
		} catch(JSONException e){
			e.printStackTrace();
			StaticVariables.saveErrorLogs(e);
		}
	}

	/**
	 * Get survey drafts from the database
	 *
	 * @param surveyId Int itemId
	 *
	 * @return ArrayList of Survey Drafts
	 */
	public ArrayList<Draft> getSurveyDrafts(int surveyId){
		ArrayList<Draft> draftValues = new ArrayList<Draft>();
		// Drafts are joined to surveys on survey_id = server_id so that each draft carries its
		// survey title. A draft whose survey row is missing is left out.
		String whereClause = " Where drafts.survey_id=surveys.server_id AND drafts.survey_id = "+surveyId;
		String sqlQuery =  "Select drafts.*, surveys.title From drafts,surveys" + whereClause + " Order by id desc";
		Cursor cursor = ourDatabase.rawQuery(sqlQuery, null);
		// No try wraps this loop, so query or column errors reach the caller. A null cursor gives
		// an empty list.
		while (cursor != null && cursor.moveToNext()) {
			Draft draft = new Draft();
			draft.setDraftId(cursor.getInt(cursor.getColumnIndex("id")));
			draft.setLastQuestion(cursor.getInt(cursor.getColumnIndex("current_question")));
			draft.setDateCreated(cursor.getString(cursor.getColumnIndex("created_at")));
			draft.setName(cursor.getString(cursor.getColumnIndex("draft_name")));
			draft.setResponseId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
			draft.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
			draft.setSurveyTitle(cursor.getString(cursor.getColumnIndex("title")));
			draft.setTemp(cursor.getInt(cursor.getColumnIndex("temp")));
			Log.d("Drafts", "Draft Name : " + draft.getName());
			Log.d("Drafts", "Draft Survey Title : " + draft.getSurveyTitle());
			draftValues.add(draft);
		}
		return draftValues;
	}

	/**
	 * Get the respondents from the database
	 *
	 * @return ArrayList of Respondent items
	 */
	public ArrayList<Respondent> getRespondents(){
		ArrayList<Respondent> respondentArray = new ArrayList<>();
		try {
			// Respondents come back with the highest local id first. On a failed read the list
			// holds the rows collected so far.
			Cursor cursor = ourDatabase.query("respondents", null, null, null, null, null, "id DESC");
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){
					Respondent respondent = new Respondent();
					respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
					respondent.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
					respondent.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
					respondent.setRespondentIdContext(cursor.getInt(cursor.getColumnIndex("respondent_id_context")));
					respondent.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
					respondent.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
					respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
					respondent.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
					respondent.setStartLocation(cursor.getString(cursor.getColumnIndex("start_location")));
					respondent.setEndLocation(cursor.getString(cursor.getColumnIndex("end_location")));
					respondent.setStartTimeStamp(cursor.getString(cursor.getColumnIndex("start_timestamp")));
					respondent.setEndTimeStamp(cursor.getString(cursor.getColumnIndex("end_timestamp")));
					respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
					respondent.setSubresponseid(cursor.getInt(cursor.getColumnIndex("sub_response_id")));
					respondentArray.add(respondent);
				}
			}
		} catch(Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			Log.e("Survey Respondent Error", "Error", e);
		}
		return respondentArray;
	}

	/**
	 * Get respondents for a survey that have not been archived
	 *
	 * @param surveyId The unique identifier for the survey
	 *
	 * @return ArrayList of Respondents
	 */
	public ArrayList<Respondent> getNonArchivedRespondents(int surveyId){
		ArrayList<Respondent> respondentArray = new ArrayList<>();
		String whereClause = "survey_id = "+surveyId+" AND archived = 0";
		try {
			Cursor cursor = ourDatabase.query("respondents", null, whereClause, null, null, null, "id DESC");
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){
					Respondent respondent = new Respondent();
					respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
					respondent.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					// respondent_id fills both the server id and the respondent id. getRespondents
					// sets only the server id.
					respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
					respondent.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
					respondent.setRespondentIdContext(cursor.getInt(cursor.getColumnIndex("respondent_id_context")));
					respondent.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
					respondent.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
					respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
					respondent.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
					respondent.setStartLocation(cursor.getString(cursor.getColumnIndex("start_location")));
					respondent.setEndLocation(cursor.getString(cursor.getColumnIndex("end_location")));
					respondent.setStartTimeStamp(cursor.getString(cursor.getColumnIndex("start_timestamp")));
					respondent.setEndTimeStamp(cursor.getString(cursor.getColumnIndex("end_timestamp")));
					respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
					respondent.setSubresponseid(cursor.getInt(cursor.getColumnIndex("sub_response_id")));
					respondentArray.add(respondent);
				}
			}
		} catch(Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			Log.e("Survey Respondent Error", "Error", e);
		}
		return respondentArray;
	}

	/**
	 * Get respondents for a survey from the reference responses table that have not been archived
	 *
	 * @param surveyId The unique identifier for the survey
	 *
	 * @return ArrayList of Respondents
	 */
	public ArrayList<Respondent> getNonArchivedRefRespondents(int surveyId){
		ArrayList<Respondent> respondentArray = new ArrayList<>();
		// For reference responses, score = 0 selects the non-archived rows and score = 1 the
		// archived ones. Only rows with reference_context 2 are read.
		String whereClause = "survey_id = "+surveyId+" AND score = 0 AND reference_context = 2";
		try {
			Cursor cursor = ourDatabase.query("reference_responses", null, whereClause, null, null, null, "id DESC");
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){
					Respondent respondent = new Respondent();
					respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
					respondent.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
					respondent.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
					// The reference_context column fills the respondent id context here. The
					// respondents table uses respondent_id_context for this.
					respondent.setRespondentIdContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
					respondent.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
					// Status is fixed at 1 and not read from the row.
					respondent.setStatus(1);
					respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
					respondent.setRespondentIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));
					respondentArray.add(respondent);
				}
			}
		} catch(Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			Log.e("Survey Respondent Error", "Error", e);
		}
		return respondentArray;
	}

	/**
	 * Get respondents for a survey from the reference responses table
	 *
	 * @param surveyId The unique identifier for the survey
	 *
	 * @return ArrayList of Respondents
	 */
	public ArrayList<Respondent> getArchivedRefRespondents(int surveyId){
		ArrayList<Respondent> respondentArray = new ArrayList<>();
		String whereClause = "survey_id = "+surveyId+" AND score = 1 AND reference_context = 2";
		try {
			Cursor cursor = ourDatabase.query("reference_responses", null, whereClause, null, null, null, "id DESC");
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){
					Respondent respondent = new Respondent();
					respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
					respondent.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
					respondent.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
					respondent.setRespondentIdContext(cursor.getInt(cursor.getColumnIndex("reference_context")));
					respondent.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
					respondent.setStatus(1);
					respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
					respondent.setRespondentIdString(cursor.getString(cursor.getColumnIndex("response_id_string")));
					respondentArray.add(respondent);
				}
			}
		} catch(Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			Log.e("Survey Respondent Error", "Error", e);
		}
		return respondentArray;
	}

	/**
	 * Get archived respondents for a survey from the database
	 *
	 * @param surveyId The unique identifier for the survey
	 *
	 * @return ArrayList of Respondent items
	 */
	public ArrayList<Respondent> getArchivedRespondents(int surveyId){
		ArrayList<Respondent> respondentArray = new ArrayList<>();
		String whereClause = "survey_id = "+surveyId+" AND archived = 1";
		try {
			Cursor cursor = ourDatabase.query("respondents", null, whereClause, null, null, null, "id DESC");
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){
					Respondent respondent = new Respondent();
					respondent.setId(cursor.getInt(cursor.getColumnIndex("id")));
					respondent.setServerRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					respondent.setRespondentId(cursor.getInt(cursor.getColumnIndex("respondent_id")));
					respondent.setParentRespondentId(cursor.getInt(cursor.getColumnIndex("parent_respondent_id")));
					respondent.setParentRespondentContext(cursor.getInt(cursor.getColumnIndex("parent_respondent_id_context")));
					respondent.setRespondentIdContext(cursor.getInt(cursor.getColumnIndex("respondent_id_context")));
					respondent.setSentStatus(cursor.getInt(cursor.getColumnIndex("sent_status")));
					respondent.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
					respondent.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
					respondent.setCorrelatorId(cursor.getString(cursor.getColumnIndex("device_correlator_id")));
					respondent.setStartLocation(cursor.getString(cursor.getColumnIndex("start_location")));
					respondent.setEndLocation(cursor.getString(cursor.getColumnIndex("end_location")));
					respondent.setStartTimeStamp(cursor.getString(cursor.getColumnIndex("start_timestamp")));
					respondent.setEndTimeStamp(cursor.getString(cursor.getColumnIndex("end_timestamp")));
					respondent.setRemoteRespondentId(cursor.getInt(cursor.getColumnIndex("remote_respondent_id")));
					respondent.setSubresponseid(cursor.getInt(cursor.getColumnIndex("sub_response_id")));
					respondentArray.add(respondent);
				}
			}
		} catch(Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			Log.e("Survey Respondent Error", "Error", e);
		}
		return respondentArray;
	}

	/**
	 * Mark a single response as being archived
	 *
	 * @param respondentId Int the unique identifier of the respondent
	 */
	public boolean updateRespondentAsAchived(int respondentId){
		try {
			// This matches the respondent_id column, not the local id. Every row with that value
			// is marked archived. The method returns true even when no row matched.
			String whereClause = "respondent_id = " + respondentId;
			ContentValues cv = new ContentValues();
			cv.put("archived", 1);
			ourDatabase.update("respondents", cv, whereClause, null);
		} catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
