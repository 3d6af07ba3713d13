package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.CropOption;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes survey questions, options and crop options in the local SQLite database. Each
 * method catches its own errors and reports failure through a null, an empty list or false.
 */
public class Database {

	// database value
	private SQLiteDatabase ourDatabase;

	// function to return the question against a server id
	public Question getQuestion(int questionServerId) {
		// Stays null when no row has this server id or when any read fails. The caller gets null
		// in both cases.
		Question question = null;
		try {
			Cursor c = ourDatabase.query("questions", null,
					"server_id=" + questionServerId, null, null, null, null);
			try {
				if (c.getCount() > 0) {
					// If several rows share the server id, only the first is used.
					c.moveToFirst();
					question = new Question();
					question.setId(c.getInt(c.getColumnIndex("id")));
					question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
					question.setServerId(c.getInt(c.getColumnIndex("server_id")));
					question.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
					question.setTitle(c.getString(c.getColumnIndex("title")));
					question.setLabel(c.getString(c.getColumnIndex("label")));
					question.setAgeQuestionId(c.getInt(c.getColumnIndex("age_question_id")));
					question.setBarCodeType(c.getInt(c.getColumnIndex("barcode_type_id")));
					question.setDescription(c.getString(c.getColumnIndex("description")));
					question.setDisplayQuestion(c.getInt(c.getColumnIndex("display_question")));
					question.setHasOptions(c.getInt(c.getColumnIndex("has_options")));
					question.setImageType(c.getInt(c.getColumnIndex("image_type_id")));
					question.setIsAge(c.getInt(c.getColumnIndex("is_age")));
					question.setIsDob(c.getInt(c.getColumnIndex("is_dob")));
					question.setIsName(c.getInt(c.getColumnIndex("is_name")));
					question.setIsReferenceSurveyQuestion(c.getInt(c.getColumnIndex("is_referenced_survey_question")));
					question.setIsTableQuestion(c.getInt(c.getColumnIndex("is_table_question")));
					question.setLocationType(c.getInt(c.getColumnIndex("location_type_id")));
					question.setMainQuestionId(c.getInt(c.getColumnIndex("main_question_id")));
					question.setImageType(c.getInt(c.getColumnIndex("image_type_id")));
					question.setMandatory(c.getInt(c.getColumnIndex("mandatory")));
					question.setQuestionNumber(c.getInt(c.getColumnIndex("question_number")));
					question.setParentQuestionId(c.getInt(c.getColumnIndex("parent_question_id")));
					question.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
					question.setWholeNumber(c.getInt(c.getColumnIndex("whole_number")));
					question.setLengthOperator(c.getInt(c.getColumnIndex("length_operator_id")));
					question.setLengthParameter(c.getString(c.getColumnIndex("length_parameter")));
					question.setValueOperator(c.getInt(c.getColumnIndex("value_operator_id")));
					question.setValueParameter(c.getString(c.getColumnIndex("value_parameter")));
					question.setQuestionValueParameter(c.getString(c.getColumnIndex("question_id_parameter")));
					question.setSkipOperatorId(c.getInt(c.getColumnIndex("skip_operator_id")));
					question.setSkipQuestionIds(c.getString(c.getColumnIndex("skip_question_ids")));
					question.setSkipParameter(c.getString(c.getColumnIndex("skip_parameter")));
					question.setCalculationOperator(c.getString(c.getColumnIndex("calculation_operator")));
					question.setCalculationQuestionIds(c.getString(c.getColumnIndex("calculation_question_ids")));
					question.setAggregateQuestionId(c.getInt(c.getColumnIndex("aggregate_question_id")));
					question.setAggregateTypeId(c.getInt(c.getColumnIndex("aggregate_type_id")));
					question.setAutoComplete(c.getInt(c.getColumnIndex("autocomplete")));
					question.setShowIfQuestionId(c.getInt(c.getColumnIndex("showif_question_id")));
					question.setShowIfOptionIds(c.getString(c.getColumnIndex("showif_option_ids")));
					question.setReferenceQuestionId(c.getInt(c.getColumnIndex("reference_question_id")));
					question.setReferenced(c.getInt(c.getColumnIndex("referenced")));
					question.setCopyReferencedTitle(c.getInt(c.getColumnIndex("copy_referenced_response")));
					question.setChangeReferenceParent(c.getInt(c.getColumnIndex("link_referenced_response")));
					question.setCopylastResponseValue(c.getInt(c.getColumnIndex("copy_last_response")));
					question.setSectionId(c.getInt(c.getColumnIndex("question_section_id")));
					question.setNumberTypeId(c.getInt(c.getColumnIndex("number_type_id")));
					question.setDecimalPlace(c.getInt(c.getColumnIndex("decimal_place")));
					question.setDateQuestionId(c.getInt(c.getColumnIndex("date_question_id")));
					question.setCopyReferencedQuestionId(c.getInt(c.getColumnIndex("copy_referenced_question_id")));
					question.setStockQuestion(c.getInt(c.getColumnIndex("stock_question_id")));
					question.setPolygonQuestionId(c.getInt(c.getColumnIndex("polygon_question_id")));
					question.setMetricId(c.getInt(c.getColumnIndex("metric_id")));
					question.setShortTextType(c.getInt(c.getColumnIndex("short_tex_type_id")));
					question.setFilterLoadResponsesTypeId(c.getInt(c.getColumnIndex("loadresponse_type_id")));
					question.setFilterLoadResponsesQuestionId(c.getInt(c.getColumnIndex("loadresponse_question_id")));
					question.setIdPrefix(c.getString(c.getColumnIndex("id_prefix")));
					question.setPaymentType(c.getString(c.getColumnIndex("payment_type")));
					question.setPaymentAmountQuestionId(c.getInt(c.getColumnIndex("payment_amount_question_id")));
					question.setPaymentNetworkQuestionId(c.getInt(c.getColumnIndex("payment_network_id")));
					question.setPaymentNumberQuestionId(c.getInt(c.getColumnIndex("payment_number_question_id")));
					question.setNameQuestionId(c.getInt(c.getColumnIndex("name_question_id")));
					question.setMapAccuracy(c.getInt(c.getColumnIndex("map_accuracy")));
					question.setDefaultValue(c.getString(c.getColumnIndex("default_value")));
					question.setMetricConcatenator(c.getString(c.getColumnIndex("division_concat")));
					question.setLoadReferenceTypeId(c.getInt(c.getColumnIndex("load_reference_type_id")));
					question.setShowOnlyVerified(c.getInt(c.getColumnIndex("show_only_verified")));
					question.setAllowNewResponse(c.getInt(c.getColumnIndex("allow_new_responses")));
					question.setQuestionTemplateId(c.getInt(c.getColumnIndex("question_template_id")));
					question.setLoadSurveysId(c.getInt(c.getColumnIndex("load_survey_id")));
					// Options are looked up by the question's server id, not by its local id.
					question.setOptions(getOptions(questionServerId));
				}
			} finally {
				// Closed in an inner finally so the cursor is released even when a column read
				// throws.
				c.close();
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return question;
	}

	public Question getTrimmedQuestion(int questionServerId) {
		// Returns the same fully loaded question as getQuestion.
		return getQuestion(questionServerId);
	}

	// function to return the question of a survey whose short text generates an id
	public Question getGeneratedIdQuestion(int surveyId) {
		// The query runs outside the try, so an error from it reaches the caller instead of being
		// logged. Only the first matching question is returned, or null if none matches.
		Cursor c = ourDatabase.query("questions", null,
				"survey_id=" + surveyId + " AND short_tex_type_id=4", null, null, null, null);
		Question question = null;
		try {
			if (c.getCount() > 0) {
				c.moveToFirst();
				question = new Question();
				question.setId(c.getInt(c.getColumnIndex("id")));
				question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
				question.setServerId(c.getInt(c.getColumnIndex("server_id")));
				question.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
				question.setDisplayQuestion(c.getInt(c.getColumnIndex("display_question")));
				question.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
				question.setReferenceQuestionId(c.getInt(c.getColumnIndex("reference_question_id")));
				question.setReferenced(c.getInt(c.getColumnIndex("referenced")));
				question.setLocationType(c.getInt(c.getColumnIndex("location_type_id")));
				question.setIdPrefix(c.getString(c.getColumnIndex("id_prefix")));
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		} finally {
			c.close();
		}
		return question;
	}

	// function to return the question of a survey that references the given question
	public Question getParentReferencedQuestion(int surveyId, int referenceQuestionId) {
		// Returns only the first question of the survey that points at referenceQuestionId, or
		// null. The id prefix is not loaded here, unlike getGeneratedIdQuestion.
		Cursor c = ourDatabase.query("questions", null,
				"survey_id=" + surveyId + " AND reference_question_id=" + referenceQuestionId,
				null, null, null, null);
		Question question = null;
		try {
			if (c.getCount() > 0) {
				c.moveToFirst();
				question = new Question();
				question.setId(c.getInt(c.getColumnIndex("id")));
				question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
				question.setServerId(c.getInt(c.getColumnIndex("server_id")));
				question.setSurveyId(c.getInt(c.getColumnIndex("survey_id")));
				question.setDisplayQuestion(c.getInt(c.getColumnIndex("display_question")));
				question.setQuestionType(c.getInt(c.getColumnIndex("question_type_id")));
				question.setReferenceQuestionId(c.getInt(c.getColumnIndex("reference_question_id")));
				question.setReferenced(c.getInt(c.getColumnIndex("referenced")));
				question.setLocationType(c.getInt(c.getColumnIndex("location_type_id")));
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		} finally {
			c.close();
		}
		return question;
	}

	// function to return the table questions whose value parameter matches the given pattern
	public ArrayList<Question> getTableDependentQuestion(int surveyId, String valueParameter) {
		ArrayList<Question> questionsList = new ArrayList<>();
		try {
			String where = "survey_id = " + surveyId
					+ " AND question_type_id = 22 AND value_parameter LIKE ?";
			Cursor c = ourDatabase.query("questions", null, where,
					new String[] { likePattern(valueParameter) }, "server_id", null, null);
			while (c.moveToNext()) {
				Question question = new Question();
				question.setId(c.getInt(c.getColumnIndex("id")));
				question.setCompliance(c.getInt(c.getColumnIndex("is_compliance")));
				question.setServerId(c.getInt(c.getColumnIndex("server_id")));
				question.setTitle(c.getString(c.getColumnIndex("title")));
				question.setLabel(c.getString(c.getColumnIndex("label")));
				question.setValueParameter(c.getString(c.getColumnIndex("value_parameter")));
				questionsList.add(question);
			}
			c.close();
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Exception", "Error", e);
		}
		return questionsList;
	}

	// returns the pattern text of a value that may be given as a quoted SQL string literal
	private static String likePattern(String value) {
		// Only a value wrapped in single quotes on both ends is unwrapped, and doubled quotes
		// inside become single ones, e.g. 'a''b' gives a'b. A lone "'" (length 1), an unquoted
		// value or null is returned unchanged.
		if (value != null && value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
			return value.substring(1, value.length() - 1).replace("''", "'");
		}
		return value;
	}

	// function to save the crop options of a question
	public boolean saveCropOptions(int questionId, JSONArray cropOptions) {
		try {
			// A failed insert of a single crop option is caught inside insertCropOption and does
			// not stop the loop. False is returned only when reading the array itself throws, and
			// rows inserted before that stay saved.
			for (int index = 0; index < cropOptions.length(); index++) {
				insertCropOption(questionId, cropOptions.getJSONObject(index));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean insertCropOption(int questionId, JSONObject cropOption) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("question_id", questionId);
			cv.put("text", cropOption.getString("text"));
			cv.put("crop_id", cropOption.getInt("id"));
			// A missing or null dimension is stored as the text "4". Any other value is stored as
			// given and must parse as a double when read back in getCropOptions and getCropOption.
			cv.put("dimension", cropOption.isNull("dimension") ? "4" : cropOption.getString("dimension"));
			ourDatabase.insertOrThrow("crop_options", null, cv);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// function to get crop options against a question
	public ArrayList<CropOption> getCropOptions(int questionId) {
		ArrayList<CropOption> optionsList = new ArrayList<>();
		try {
			Cursor c = ourDatabase.query("crop_options", null, "question_id=" + questionId,
					null, null, null, "id ASC");
			Log.d("Survey Options Count", "" + c.getCount());
			while (c.moveToNext()) {
				CropOption option = new CropOption();
				option.setId(c.getInt(c.getColumnIndex("id")));
				option.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
				option.setCropId(c.getInt(c.getColumnIndex("crop_id")));
				option.setText(c.getString(c.getColumnIndex("text")));
				// A non-numeric dimension throws here. The catch below then returns only the
				// options read before that row, and the cursor is left unclosed.
				option.setDimension(Double.parseDouble(c.getString(c.getColumnIndex("dimension"))));
				optionsList.add(option);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return optionsList;
	}

	// function to return a crop option of a question
	public CropOption getCropOption(int cropId, int questionId) {
		// An empty CropOption is returned, never null, when no row matches or the read fails. If
		// several rows match, only the first is used.
		CropOption option = new CropOption();
		try {
			String where = "crop_id = " + cropId + " AND question_id = " + questionId;
			Cursor c = ourDatabase.query("crop_options", null, where, null, null, null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				option.setId(c.getInt(c.getColumnIndex("id")));
				option.setQuestionId(c.getInt(c.getColumnIndex("question_id")));
				option.setCropId(c.getInt(c.getColumnIndex("crop_id")));
				option.setText(c.getString(c.getColumnIndex("text")));
				option.setDimension(Double.parseDouble(c.getString(c.getColumnIndex("dimension"))));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return option;
	}

	// function to save options
	public boolean saveOptions(JSONArray options) {
		try {
			// As with crop options, a failure inside insertOption is swallowed there. False means
			// only that the array could not be read, and earlier rows remain.
			for (int index = 0; index < options.length(); index++) {
				insertOption(options.getJSONObject(index));
			}
			return true;
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			return false;
		}
	}

	// inserts an option, once per parent option when it has any, or updates it when it already exists
	public boolean insertOption(JSONObject options) {
		try {
			JSONArray parentOptions;
			if (options.isNull("parent_options")) {
				parentOptions = null;
			} else {
				parentOptions = options.getJSONArray("parent_options");
			}
			// With parent options, one row is inserted per parent through insertOptionMultiple and
			// nothing is updated. Each parent also rewrites the question's parent_question_id, so
			// the last parent in the array decides the stored value.
			if (parentOptions != null && parentOptions.length() > 0) {
				for (int index = 0; index < parentOptions.length(); index++) {
					JSONObject parentOption = parentOptions.getJSONObject(index);
					int parentOptionId = parentOption.getInt("id");
					int parentQuestionId = parentOption.isNull("question_id") ? 0 : parentOption.getInt("question_id");
					updateQuestionParentId(options.getInt("question_id"), parentQuestionId);
					insertOptionMultiple(parentOptionId, options);
				}
				return true;
			}
			int optionServerId = options.getInt("id");
			// Without parent options, an option whose server id already exists is updated instead
			// of inserted. This keeps a repeated sync from adding a second row.
			if (getOption(optionServerId) != null) {
				updateOptions(options, optionServerId);
				return true;
			}
			JSONArray compli;
			if (options.isNull("compliance_options")) {
				compli = null;
			} else {
				compli = options.getJSONArray("compliance_options");
			}
			int compliance;
			String complianceRemarks;
			// Only the first compliance entry is used. A null remark on that entry is stored as
			// "-", while having no entries at all stores "", so the two cases stay
			// distinguishable.
			if (compli != null && compli.length() > 0) {
				JSONObject aCompliance = compli.getJSONObject(0);
				compliance = aCompliance.isNull("is_compliant") ? 0 : aCompliance.getInt("is_compliant");
				complianceRemarks = aCompliance.isNull("remarks") ? "-" : aCompliance.getString("remarks");
			} else {
				complianceRemarks = "";
				compliance = 0;
			}
			ContentValues cv = new ContentValues();
			cv.put("server_id", options.getInt("id"));
			cv.put("code", options.getString("code"));
			cv.put("title", options.getString("text"));
			cv.put("question_id", options.getInt("question_id"));
			// The sequence is stored as text in position.
			cv.put("position", options.getString("sequence"));
			cv.put("compliance", compliance);
			cv.put("compliance_remarks", complianceRemarks);
			cv.put("skip_to",
					options.has("skip_to") && !options.isNull("skip_to") ? options.getInt("skip_to") : 0);
			cv.put("skip_question_ids",
					!options.isNull("skip_question_ids") ? options.getString("skip_question_ids") : "");
			// 0 marks an option that has no parent option.
			cv.put("parent_option_id", 0);
			cv.put("other_option",
					options.isNull("is_other_option") ? 0 : options.getInt("is_other_option"));
			cv.put("is_exclusive_option",
					options.isNull("is_exclusive") ? 0 : options.getInt("is_exclusive"));
			cv.put("weight", options.isNull("weight") ? 0 : options.getInt("weight"));
			cv.put("skip_to_number",
					options.isNull("skip_to_question_num") ? 0 : options.getInt("skip_to_question_num"));
			ourDatabase.insertOrThrow("options", null, cv);
			return true;
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			return false;
		}
	}

	// inserts an option under the given parent option
	private boolean insertOptionMultiple(int parentOptionId, JSONObject options) {
		try {
			int optionServerId = options.getInt("id");
			getOption(optionServerId);
			JSONArray compli;
			if (options.isNull("compliance_options")) {
				compli = null;
			} else {
				compli = options.getJSONArray("compliance_options");
			}
			int compliance;
			String complianceRemarks;
			if (compli != null && compli.length() > 0) {
				JSONObject aCompliance = compli.getJSONObject(0);
				compliance = aCompliance.isNull("is_compliant") ? 0 : aCompliance.getInt("is_compliant");
				complianceRemarks = aCompliance.isNull("remarks") ? "-" : aCompliance.getString("remarks");
			} else {
				complianceRemarks = "";
				compliance = 0;
			}
			ContentValues cv = new ContentValues();
			cv.put("server_id", optionServerId);
			cv.put("title", options.getString("text"));
			cv.put("code", options.getString("code"));
			cv.put("question_id", options.getInt("question_id"));
			cv.put("position", options.getString("sequence"));
			cv.put("compliance", compliance);
			cv.put("compliance_remarks", complianceRemarks);
			cv.put("skip_to",
					options.has("skip_to") && !options.isNull("skip_to") ? options.getInt("skip_to") : 0);
			cv.put("skip_question_ids",
					!options.isNull("skip_question_ids") ? options.getString("skip_question_ids") : "");
			// Ties this row to its parent option. The same option server id can therefore appear
			// once per parent.
			cv.put("parent_option_id", parentOptionId);
			cv.put("other_option",
					options.isNull("is_other_option") ? 0 : options.getInt("is_other_option"));
			cv.put("is_exclusive_option",
					options.isNull("is_exclusive") ? 0 : options.getInt("is_exclusive"));
			cv.put("weight", options.isNull("weight") ? 0 : options.getInt("weight"));
			cv.put("skip_to_number",
					options.isNull("skip_to_question_num") ? 0 : options.getInt("skip_to_question_num"));
			ourDatabase.insertOrThrow("options", null, cv);
			return true;
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			return false;
		}
	}

	private void insertParentOptionId(int serverId, int parentOptionId, String title) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("server_id", serverId);
			cv.put("parent_option_id", parentOptionId);
			cv.put("title", title);
			ourDatabase.insertOrThrow("parent_option_ids", null, cv);
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
	}

	private void updateParentOptionId(int serverId, int parentOptionId, String title) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("parent_option_id", parentOptionId);
			cv.put("title", title);
			ourDatabase.update("parent_option_ids", cv, "server_id = " + serverId, null);
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
	}

	public boolean updateQuestionParentId(int questionServerId, int parentQuestionId) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("parent_question_id", parentQuestionId);
			// True is returned even when no question has this server id. Only a thrown error gives
			// false.
			ourDatabase.update("questions", cv, "server_id = " + questionServerId, null);
			return true;
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			return false;
		}
	}

}
