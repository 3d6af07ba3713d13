package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Section;
import com.jalmevio.surveys.utility.StaticVariables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes survey questions, sections and referenced-survey rows from server JSON into local tables.
 * Every method reads and writes through ourDatabase, and each one catches its own exceptions, logs
 * them and reports failure as false, null or an empty list instead of throwing.
 */
public class Database {
	private final Context mContext;

	/**
	 * Must be open before any method runs. If it is null, the failure surfaces as a caught
	 * exception and the method returns false or an empty result.
	 */
	private SQLiteDatabase ourDatabase;

	/**
	 * Save question details in the database. This method takes in question JSON details
	 * and stores the question details in the database
	 *
	 * @param jsonObject      Question detail JSON object
	 * @param calling_status Calling status: 2 only records the referenced survey of the question,
	 *                       3 updates an already saved question instead of inserting it again
	 */
	public boolean insertQuestion(JSONObject jsonObject, int calling_status) {
		if (calling_status == 2) {
			// Calling status 2 only records the referenced survey
			return insertSurveyManifest(jsonObject);
		}
		JSONArray question_skips;
		JSONObject copy_referenced_question;
		// Any JSON key that is missing or has the wrong type throws here and ends in a false
		// return. Rows already written by earlier steps, such as options or the
		// reference_survey_list entry, are kept.
		try {
			int question_id = 0;
			int question_type = jsonObject.getInt("form_element_id");
			Log.d("DBMS", "insertQuestion: "+jsonObject.toString());
			ContentValues values = new ContentValues();
			values.put("server_id", jsonObject.getInt("id"));
			Log.d("Survey Ques ID", "" + jsonObject.getInt("id"));
			values.put("title", jsonObject.getString("title"));
			values.put("label", jsonObject.getString("title"));
			values.put("question_type_id", jsonObject.getInt("form_element_id"));
			values.put("question_number", jsonObject.getInt("sequence"));
			values.put("survey_id", StaticVariables.getLongFromUUID(jsonObject.getString("survey_id")));
			values.put("main_question_id", (jsonObject.isNull("parent_question_id")) ? 0 : jsonObject.getInt("parent_question_id"));
			values.put("mandatory", jsonObject.getInt("is_mandatory"));
			values.put("is_age", 0);
			values.put("is_dob", 0);
			values.put("is_name", 0);
			values.put("is_table_question", (jsonObject.isNull("parent_question_id")) ? 0 : 1);
			values.put("is_compliance", 0);
			// A null "options" marks the question as a referenced-survey question and forces
			// has_options to 0. Present but empty options give 0 as well.
			int isReferenced = (jsonObject.isNull("options")) ? 1 : 0;
			values.put("is_referenced_survey_question", isReferenced);
			values.put("display_question", (jsonObject.isNull("display_question")) ? 0 : jsonObject.getInt("display_question"));

			// Image, location, short text, barcode and number type IDs derived from the form element type
			int image_type = 0, location_type = 0, short_text_type = 0, barcode_type = 0;
			// Defaults to 1. Form element 9 gives 3 and 10 gives 4. The same value is also stored
			// as number_type_id further down.
			int whole_number = 1;
			if (question_type == 16) {
				image_type = 3;
			} else if (question_type == 17) {
				image_type = 2;
			} else if (question_type == 19) {
				location_type = 3;
			} else if (question_type == 20) {
				location_type = 2;
			} else if (question_type == 21) {
				location_type = 1;
			} else if (question_type == 24) {
				barcode_type = 1;
			} else if (question_type == 25) {
				barcode_type = 2;
			} else if (question_type == 27) {
				barcode_type = 4;
			} else if (question_type == 9) {
				whole_number = 3;
			} else if (question_type == 10) {
				whole_number = 4;
			}
			values.put("image_type_id", image_type);
			values.put("location_type_id", location_type);
			// short_text_type is never changed by the mapping above, so this column is always 0.
			values.put("short_tex_type_id", short_text_type);
			values.put("barcode_type_id", barcode_type);
			values.put("age_question_id", 0);
			values.put("whole_number", whole_number);
			if (isReferenced == 0) {
				values.put("has_options", jsonObject.getJSONArray("options").length() > 0 ? 1 : 0);
			} else
				values.put("has_options", 0);

			JSONArray questionValidation = jsonObject.getJSONArray("question_validations");
			if (questionValidation.length() > 0) {
				// Every validation writes to the same columns, so when several are present only
				// the last one survives. For example, a length rule followed by a value rule
				// leaves length_operator_id at 0.
				for (int v = 0; v < questionValidation.length(); v++) {
					JSONObject validationObject = questionValidation.getJSONObject(v);
					int validationType = validationObject.getInt("question_validation_type_id");
					if (validationType == 1) {
						// Length Validation
						int operatorID = validationObject.isNull("comparison_operator_id") ? 0 : validationObject.getInt
								("comparison_operator_id");
						String parameter = validationObject.isNull("valid_value") ? "" : validationObject.getString
								("valid_value");
						// Fill in Length Details and set the Value Details to Blank/Null
						values.put("length_operator_id", operatorID);
						values.put("length_parameter", parameter);
						values.put("value_operator_id", 0);
						values.put("value_parameter", "");
						values.put("question_id_parameter", "");
					} else {
						int operatorID = validationObject.isNull("comparison_operator_id") ? 0 : validationObject.getInt
								("comparison_operator_id");
						// This reads string_value_type_id from the question, not from the
						// validation. When it is null it defaults to 5, which takes the unprefixed
						// branch.
						int valueType = (jsonObject.isNull("string_value_type_id")) ? 5 : jsonObject.getInt("string_value_type_id");
						String value_parameter = validationObject.isNull("valid_value") ? "" : validationObject.getString("valid_value");
						// Set the Length Details to Blank/Null and fill in the Value Details
						values.put("length_operator_id", 0);
						values.put("length_parameter", "");

						values.put("value_operator_id", operatorID);
						values.put("value_parameter", value_parameter);
						if (valueType == 1) {
							// Question
							values.put("question_id_parameter", value_parameter.isEmpty() ? "" : "N" + value_parameter);
						} else {
							values.put("question_id_parameter", value_parameter.isEmpty() ? "" : value_parameter);
						}
					}
				}
			} else {
				// No Question Validations
				// Fill in Length Details and set the Value Details to Blank/Null
				values.put("length_operator_id", 0);
				values.put("length_parameter", "");
				values.put("value_operator_id", 0);
				values.put("value_parameter", "");
				values.put("question_id_parameter", "");
			}

			// Options are written before the question row exists. Matrix questions (element 23)
			// keep any options already saved. Other types first drop the options stored for this
			// server id, which avoids duplicates on a re-sync.
			if (!jsonObject.isNull("options")) {
				if (jsonObject.getInt("form_element_id") == 23) {
					// Save options for this matrix question
					saveMatrixOptions(jsonObject.getJSONArray("options"));
				} else {
					deleteQuestionOptions(jsonObject.getInt("id"));
					saveOptions(jsonObject.getJSONArray("options"));
				}
			}

			question_skips = jsonObject.isNull("question_skips") ? null : jsonObject.getJSONArray("question_skips");
			if (question_skips != null && question_skips.length() > 0) {
				// As with validations, each skip overwrites the same columns, so only the last
				// entry in question_skips takes effect.
				for (int s = 0; s < question_skips.length(); s++) {
					JSONObject question_skip = question_skips.getJSONObject(s);
					// Get the subject value type
					int subjectValueType = (question_skip.isNull("subject_value_type_id")) ? 0 : question_skip.getInt
							("subject_value_type_id");
					if (subjectValueType == 2) {
						int default_visibility = (question_skip.isNull("default_visibility")) ? 1 : question_skip
								.getInt("default_visibility");
						// When visibility defaults to shown, the show-if columns are cleared and
						// the subject values go to updateOptions for this question instead.
						if (default_visibility == 1) {
							values.put("showif_option_ids", "");
							values.put("showif_question_id", 0);

							values.put("default_visibility", default_visibility);
							values.put("parent_question_id", 0);
							values.put("skip_operator_id", 0);
							values.put("skip_parameter", "");
							values.put("skip_question_ids", "");
							updateOptions(jsonObject.getInt("id"), question_skip.isNull("subject_values") ? "" : question_skip
									.getString("subject_values"));
						} else {
							values.put("showif_option_ids", question_skip.isNull("subject_values") ? "" : question_skip
									.getString("subject_values"));
							values.put("showif_question_id", question_skip.isNull("subject_question_id") ? 0 : question_skip
									.getInt("subject_question_id"));

							values.put("default_visibility", default_visibility);
							values.put("parent_question_id", 0);
							values.put("skip_operator_id", 0);
							values.put("skip_parameter", "");
							values.put("skip_question_ids", "");
						}

					} else {
						values.put("parent_question_id", question_skip.isNull("subject_question_id") ? 0 : question_skip
								.getInt("subject_question_id"));
						values.put("skip_operator_id", question_skip.isNull("comparison_operator_id") ? 0 : question_skip
								.getInt("comparison_operator_id"));
						values.put("skip_parameter", question_skip.isNull("subject_values") ? "" : question_skip
								.getString("subject_values"));
						values.put("skip_question_ids", question_skip.isNull("skip_quest_ids") ? "" : question_skip
								.getString("skip_quest_ids"));
						values.put("default_visibility", question_skip.isNull("default_visibility") ? 1 : question_skip
								.getInt("default_visibility"));
						values.put("showif_option_ids", "");
						values.put("showif_question_id", 0);
					}
				}
			} else {
				// Empty values for the skip details
				values.put("parent_question_id", 0);
				values.put("skip_operator_id", 0);
				values.put("skip_parameter", "");
				values.put("skip_question_ids", "");
				values.put("showif_option_ids", "");
				values.put("showif_question_id", 0);
				values.put("default_visibility", 1);
			}

			JSONArray jsonArrayCalculation = jsonObject.getJSONArray("question_calculations");
			StringBuilder calculationQuestions = new StringBuilder(), calculationOperators = new StringBuilder();
			String todayDate;
			// The date is formatted once per call as yyyy-MM-dd in the device locale. Every "-1"
			// date calculation in this question therefore gets the same day.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Date today = new Date();
			todayDate = df.format(today);
			// Builds two parallel comma lists. Type 1 values are stored as given, and other values
			// get an "N" prefix. For example, calc_value "5" of type 1 followed by "7" of type 2
			// gives "5,N7,". An operator is appended only when math_operator_id is not 0.
			for (int c = 0; c < jsonArrayCalculation.length(); c++) {
				JSONObject m = jsonArrayCalculation.getJSONObject(c);
				int operator_id = (m.isNull("math_operator_id")) ? 0 : m.getInt("math_operator_id");
				int value_type = m.getInt("value_type_id");
				if (value_type == 1) {
					calculationQuestions.append(m.getString("calc_value"));
					calculationQuestions.append(",");
				} else if (value_type == 4) {
					String calcValue = m.getString("calc_value");
					if (calcValue.equals("-1")) {
						// Current Date
						calculationQuestions.append(todayDate);
						calculationQuestions.append(",");
					} else {
						calculationQuestions.append("N");
						calculationQuestions.append(calcValue);
						calculationQuestions.append(",");
					}
				} else {
					calculationQuestions.append("N");
					calculationQuestions.append(m.getString("calc_value"));
					calculationQuestions.append(",");
				}
				if (operator_id != 0) {
					calculationOperators.append(StaticVariables.getMathOperatorString(operator_id));
					calculationOperators.append(",");
				}
			}
			// The trailing comma is removed from both lists only when at least one operator was
			// collected. With two entries this turns "5,N7," into "5,N7".
			if (!calculationOperators.toString().isEmpty()) {
				calculationOperators.deleteCharAt(calculationOperators.length() - 1);
				calculationQuestions.deleteCharAt(calculationQuestions.length() - 1);
			}
			values.put("calculation_operator", calculationOperators.toString());
			values.put("calculation_question_ids", calculationQuestions.toString());

			copy_referenced_question = jsonObject.isNull("question_load_response") ? null : jsonObject.getJSONObject
					("question_load_response");
			// These defaults are stored when the question does not load responses from another
			// survey. allow_repeats later goes to loadresponse_type_id, and allow_multiple goes to
			// load_reference_type_id.
			int survey_id = 0, allow_repeats = 1, allow_multiple = 0, allow_new_responses = 1, show_only_verified = 0;
			if (copy_referenced_question != null) {
				allow_repeats = (copy_referenced_question.isNull("allow_repeats")) ? 1 : copy_referenced_question.getInt("allow_repeats");
				allow_multiple = (copy_referenced_question.isNull("allow_multiple")) ? 0 : copy_referenced_question.getInt("allow_multiple");
				survey_id = StaticVariables.getLongFromUUID(copy_referenced_question.getString("survey_id"));
				String truncateQuestionIds = (copy_referenced_question.isNull("question_ids")) ? "" : copy_referenced_question.getString("question_ids");
				allow_new_responses = (copy_referenced_question.isNull("allow_new_responses")) ? 1 : copy_referenced_question.getInt("allow_new_responses");
				show_only_verified = (copy_referenced_question.isNull("show_only_verified")) ? 0 : copy_referenced_question.getInt("show_only_verified");
				question_id = getQuestionId(survey_id);

				// Falls back to the settings lookup when no question is found for the referenced
				// survey. A result of 0 is stored as-is.
				if (question_id == 0) {
					question_id = getQuestionIdFromSettings(survey_id);
				}

				ContentValues values4 = new ContentValues();
				values4.put("survey_id", survey_id);
				values4.put("survey_uuid", copy_referenced_question.getString("survey_id"));
				values4.put("title_question_id", jsonObject.getInt("id"));
				values4.put("truncate_question_ids", truncateQuestionIds);
				// This is the same row insertSurveyManifest writes. It is inserted before the
				// question row, so a later failure still leaves it saved.
				ourDatabase.insertOrThrow("reference_survey_list", null, values4);
			}
			values.put("load_survey_id", survey_id);
			values.put("reference_question_id", question_id);
			// Both "referenced" and display_question take their value from display_question.
			values.put("referenced", jsonObject.isNull("display_question") ? 0 : jsonObject.getInt("display_question"));
			values.put("link_referenced_response", jsonObject.isNull("link_referenced_response") ? 0 : jsonObject.getInt("link_referenced_response"));
			int aggregate_type = 0, aggregate_subject_question_id = 0;
			if (!jsonObject.isNull("question_aggregate")) {
				aggregate_subject_question_id = jsonObject.getJSONObject("question_aggregate").getInt("subject_question_id");
				aggregate_type = jsonObject.getJSONObject("question_aggregate").getInt("question_aggregate_type_id");
			}

			values.put("aggregate_type_id", aggregate_type);
			values.put("aggregate_question_id", aggregate_subject_question_id);
			values.put("autocomplete", 0);
			values.put("copy_referenced_response", jsonObject.isNull("copy_referenced_response") ? 0 : jsonObject.getInt("copy_referenced_response"));
			values.put("copy_referenced_question_id", jsonObject.isNull("copy_referenced_question_id") ? 0 : jsonObject.getInt
					("copy_referenced_question_id"));
			values.put("copy_last_response", jsonObject.isNull("copy_last_response") ? 0 : jsonObject.getInt("copy_last_response"));
			values.put("question_section_id", jsonObject.isNull("survey_section_id") ? 0 : jsonObject.getInt("survey_section_id"));
			values.put("polygon_question_id", jsonObject.isNull("polygon_question_id") ? 0 : jsonObject.getInt("polygon_question_id"));
			values.put("metric_id", jsonObject.isNull("metric_id") ? 0 : jsonObject.getInt("metric_id"));
			values.put("number_type_id", whole_number);
			values.put("decimal_place", jsonObject.isNull("decimal_place") ? 0 : jsonObject.getInt("decimal_place"));
			values.put("date_question_id", jsonObject.isNull("date_question_id") ? 0 : jsonObject.getInt("date_question_id"));
			values.put("stock_question_id", jsonObject.isNull("reduce_referenced_question_id") ? 0 : jsonObject.getInt
					("reduce_referenced_question_id"));
			values.put("is_scoring_question", jsonObject.isNull("is_scoring_question") ? 0 : jsonObject.getInt("is_scoring_question"));
			values.put("load_reference_type_id", allow_multiple);
			values.put("allow_new_responses", allow_new_responses);
			values.put("show_only_verified", show_only_verified);
			values.put("loadresponse_type_id", allow_repeats);
			values.put("loadresponse_question_id", jsonObject.isNull("loadresponse_question_id") ? 0 : jsonObject.getInt("loadresponse_question_id"));
			// Defaults to "MD" when absent. The same prefix is stored on the row and passed to
			// saveLastServerIdValue below.
			String id_prefix = jsonObject.isNull("id_prefix") ? "MD" : jsonObject.getString("id_prefix");
			// Defaults to 30 when map_accuracy is null.
			values.put("map_accuracy", jsonObject.isNull("map_accuracy") ? 30 : jsonObject.getInt("map_accuracy"));
			values.put("id_prefix", id_prefix);
			values.put("description", jsonObject.isNull("audio_file") ? "" : jsonObject.getString("audio_file"));
			if (!jsonObject.isNull("question_payment")) {
				JSONObject payment_details = jsonObject.getJSONObject("question_payment");
				Log.d("Survey", "Payment data JSON " + payment_details.toString());
				values.put("payment_amount_question_id", payment_details.isNull("amount_question_id") ? 0 : payment_details.getInt("amount_question_id"));
				values.put("payment_network_id", payment_details.isNull("network_question_id") ? 0 : payment_details.getInt("network_question_id"));
				values.put("payment_number_question_id", payment_details.isNull("phone_number_question_id") ? 0 : payment_details.getInt("phone_number_question_id"));
				values.put("payment_type", payment_details.isNull("payment_type_id") ? "" : payment_details.getString("payment_type_id"));
				values.put("name_question_id", payment_details.isNull("name_question_id") ? "" : payment_details.getString("name_question_id"));
			}

			if (!jsonObject.isNull("question_template_ids")) {
				JSONArray question_template = jsonObject.getJSONArray("question_template_ids");
				if (question_template.length() > 0) {
					// Only the first template id goes on the question row. The full array is
					// handled by saveQuestionTemplate after the insert.
					values.put("question_template_id", question_template.getInt(0));
				}
			}

			// Status 3 checks by server id and updates the existing row instead of inserting. Any
			// other status always inserts, and an insert failure is caught below and returned as
			// false.
			if (calling_status == 3) {
				// Check if a question is saved so that it is not double saved
				if (getQuestion(jsonObject.getInt("id")) == null) {
					ourDatabase.insertOrThrow("questions", null, values);
				} else {
					// Update the question
					ourDatabase.update("questions", values, "server_id" + " = " + jsonObject.getInt("id"), null);
				}
			} else {
				ourDatabase.insertOrThrow("questions", null, values);
			}

			JSONArray last_generated_id = jsonObject.isNull("last_generated_id") ? new JSONArray() : jsonObject.getJSONArray("last_generated_id");
			// This runs only after the question row has been written. An empty array is passed
			// when last_generated_id is null.
			StaticVariables.saveLastServerIdValue(mContext, jsonObject.getInt("id"), last_generated_id, id_prefix);
			if (!jsonObject.isNull("question_template_ids")) {
				JSONArray question_template = jsonObject.getJSONArray("question_template_ids");
				String column_header = jsonObject.getString("title");
				saveQuestionTemplate(question_template, jsonObject.getInt("id"), column_header, question_type);
			}

			if (!jsonObject.isNull("id_system")) {
				JSONObject id_system = jsonObject.getJSONObject("id_system");
				insertIdSystemSetting(id_system.getJSONArray("id_system_settings"), StaticVariables.getLongFromUUID(jsonObject
						.getString
								("survey_id")), jsonObject.getInt("id"));
			}

			if (!jsonObject.isNull("table_questions") && jsonObject.getJSONArray("table_questions").length() > 0) {
				// Nested table questions are saved after their parent, using the same calling
				// status.
				saveQuestions(jsonObject.getJSONArray("table_questions"), calling_status);
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Each section's position comes from its own "sequence" value, not from its index in the
	 * array. insertSection's false result is not checked, so one failed section does not stop the
	 * loop. This method returns false only when reading the JSON fails.
	 */
	public boolean saveSections(JSONArray jsonSections, int survey_id) {
		try {
			for (int s = 0; s < jsonSections.length(); s++) {
				insertSection(jsonSections.getJSONObject(s), survey_id, jsonSections.getJSONObject(s).getInt("sequence"));
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public boolean insertSection(JSONObject jsonSection, int survey_id, int section_number) {
		try {
			ContentValues values1 = new ContentValues();
			values1.put("server_id", jsonSection.getInt("id"));
			values1.put("survey_id", survey_id);
			values1.put("title", jsonSection.getString("name"));
			values1.put("position", section_number);
			values1.put("description", jsonSection.getString("gist"));
			ourDatabase.insertOrThrow("sections", null, values1);
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public ArrayList<Section> getSections(int survey_id) {
		ArrayList<Section> sections = new ArrayList<>();
		try {
			// The server_id 1 section is always left out of this list. The filter is built by
			// concatenating the int values directly.
			String surveyID = "survey_id" + " = " + survey_id + " AND " +
					"server_id" + " != 1";

			// The query has no ORDER BY, so sections come back in the database's row order, not by
			// position.
			Cursor cursor1 = ourDatabase.query("sections", null, surveyID, null, null, null, null);
			Log.d("Survey Sections Count", "" + cursor1.getCount());
			while (cursor1.moveToNext()) {
				Section section = new Section();
				section.setId(cursor1.getInt(cursor1.getColumnIndex("id")));
				section.setServerId(cursor1.getInt(cursor1.getColumnIndex("server_id")));
				section.setTitle(cursor1.getString(cursor1.getColumnIndex("title")));
				section.setSurveyId(cursor1.getInt(cursor1.getColumnIndex("survey_id")));
				section.setSectionNumber(cursor1.getInt(cursor1.getColumnIndex("position")));
				section.setDescription(cursor1.getString(cursor1.getColumnIndex("description")));
				sections.add(section);
			}
			cursor1.close();
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return sections;
	}

	/**
	 * Returns the first matching row, or null when there is none or the query fails.
	 */
	public Section getSection(int server_id, int surveyID) {
		try {
			String selection = "server_id" + " = " + server_id + " AND " +
					"survey_id" + " = " + surveyID;

			Cursor cursor1 = ourDatabase.query("sections", null, selection, null, null, null, null);

			if (cursor1.getCount() > 0) {
				cursor1.moveToFirst();
				Section section = new Section();
				section.setId(cursor1.getInt(cursor1.getColumnIndex("id")));
				section.setServerId(cursor1.getInt(cursor1.getColumnIndex("server_id")));
				section.setTitle(cursor1.getString(cursor1.getColumnIndex("title")));
				section.setSurveyId(cursor1.getInt(cursor1.getColumnIndex("survey_id")));
				section.setSectionNumber(cursor1.getInt(cursor1.getColumnIndex("position")));
				section.setDescription(cursor1.getString(cursor1.getColumnIndex("description")));
				cursor1.close();
				return section;
			}
			cursor1.close();
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Records only the referenced-survey link for a question and saves no question row. It returns
	 * true without writing anything when question_load_response is null.
	 */
	public boolean insertSurveyManifest(JSONObject jsonObject) {
		JSONObject copy_referenced_question;
		try {
			copy_referenced_question = jsonObject.isNull("question_load_response") ? null : jsonObject.getJSONObject
					("question_load_response");
			if (copy_referenced_question != null) {
				int survey_id = StaticVariables.getLongFromUUID(copy_referenced_question.getString("survey_id"));
				String truncateQuestionIds = (copy_referenced_question.isNull("question_ids")) ? "" : copy_referenced_question
						.getString("question_ids");
				ContentValues values4 = new ContentValues();
				values4.put("survey_id", survey_id);
				values4.put("survey_uuid", copy_referenced_question.getString("survey_id"));
				values4.put("title_question_id", jsonObject.getInt("id"));
				values4.put("truncate_question_ids", truncateQuestionIds);
				ourDatabase.insertOrThrow("reference_survey_list", null, values4);
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
			return false;
		}

		return true;

	}
}
