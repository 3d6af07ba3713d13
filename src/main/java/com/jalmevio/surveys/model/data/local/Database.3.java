package com.jalmevio.surveys.model.data.local;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.utility.StaticVariables;

/**
 * Holds one schema step per database version, 1 to 19. Each method applies only its own version's
 * changes and assumes every earlier step has run, because later steps alter tables that earlier
 * ones create. flagged_responses from version 1 is altered in 8 and 10, justification_note from 3
 * in 9, and other_options_responses from 7 in 17. Each method catches every exception itself and
 * returns normally, so a failed statement never stops the later version methods from running. The
 * failure shows only in the logs.
 */
public class Database {
	
	/**
	 * Version 1 creates four tables, then adds columns to surveys, questions, respondents and
	 * reference_responses. Statements run in the listed order and stop at the first one that
	 * throws. A CREATE TABLE without IF NOT EXISTS throws when the table already exists, and that
	 * would skip every column addition below.
	 */
	private void runUpdateOnDatabaseVersion1(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 1");
		try{
			// AUTOINCREMENT keeps SQLite from reusing an id freed by a deleted row, so ids in this
			// table only grow.
			String flaggedRespondentTable = "CREATE TABLE flagged_respondents ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"survey_id INTEGER NOT NULL, " +
					"respondent_id INTEGER NULL, " +
					"sent_status INTEGER DEFAULT 0, " +
					"data_sent_status INTEGER DEFAULT 0, " +
					"image_sent_status INTEGER DEFAULT 0, " +
					"audio_sent_status INTEGER DEFAULT 0, " +
					"status INTEGER NOT NULL DEFAULT 0, " +
					"description TEXT  NULL" +
					");";

			// question_type_id is declared LONG, which has no INT in its name, so SQLite gives it
			// NUMERIC affinity rather than INTEGER. Whole numbers are still stored as integers.
			String flaggedResponsesTable = "CREATE TABLE flagged_responses ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"respondent_id INTEGER NOT NULL, " +
					"response_id INTEGER NOT NULL, " +
					"question_id INTEGER NOT NULL, " +
					"survey_id INTEGER NOT NULL, " +
					"sent_status INTEGER NOT NULL DEFAULT 0, " +
					"response_value TEXT NOT NULL, " +
					"flag_remarks TEXT NOT NULL, " +
					"table_response_step INTEGER NOT NULL, " +
					"is_table_question INTEGER NOT NULL DEFAULT 0, " +
					"question_type_id LONG NOT NULL" +
					");";

			String referenceQuestionResponsesTable = "CREATE TABLE reference_question_responses ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"server_id INTEGER  DEFAULT 0, " +
					"respondent_id INTEGER NOT NULL, " +
					"parent_respondent_id INTEGER  NULL, " +
					"reference_context INTEGER  NULL, " +
					"question_id INTEGER NOT NULL, " +
					"survey_id INTEGER NOT NULL, " +
					"status INTEGER NOT NULL DEFAULT 0, " +
					"sent_status INTEGER NOT NULL DEFAULT 0, " +
					"response_value TEXT NOT NULL, " +
					"response_id_string TEXT NOT NULL, " +
					"question_type_id LONG NOT NULL" +
					");";


			String matrixOptionsTable = "CREATE TABLE matrix_options_table ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"server_id INTEGER NOT NULL, " +
					"title TEXT NOT NULL, " +
					"position INTEGER NOT NULL, " +
					"question_id INTEGER NOT NULL" +
					");";

			// SQLite adds one column per ALTER TABLE statement, and execSQL runs a single
			// statement, hence one string per column. A NOT NULL column added this way must carry
			// a non-null default, and that default is what every existing row receives. Surveys
			// present before the upgrade read map_accuracy 0.
			String alterSurveysTable1 = "ALTER TABLE surveys ADD map_accuracy INTEGER NOT NULL DEFAULT 0;";
			String alterSurveysTable2 = "ALTER TABLE surveys ADD quick_action TEXT NULL;";
			String alterSurveysTable3 = "ALTER TABLE surveys ADD survey_report_type_id INTEGER NOT NULL DEFAULT 0;";

			String alterQuestionsTable1 = "ALTER TABLE questions ADD metric_id INTEGER NOT NULL DEFAULT 0;";
			String alterQuestionsTable2 = "ALTER TABLE questions ADD load_survey_id INTEGER NOT NULL DEFAULT 0;";
			String alterQuestionsTable3 = "ALTER TABLE questions ADD reference_question_id INTEGER NOT NULL DEFAULT 0;";
			String alterQuestionsTable4 = "ALTER TABLE questions ADD referenced INTEGER NOT NULL DEFAULT 0;";
			String alterQuestionsTable5 = "ALTER TABLE questions ADD aggregate_type_id INTEGER NOT NULL DEFAULT 0;";
			String alterQuestionsTable6 = "ALTER TABLE questions ADD aggregate_question_id INTEGER NOT NULL DEFAULT 0;";
			String alterQuestionsTable7 = "ALTER TABLE questions ADD autocomplete INTEGER NOT NULL DEFAULT 0;";
			String alterQuestionsTable8 = "ALTER TABLE questions ADD showif_question_id INTEGER NOT NULL DEFAULT 0;";
			String alterQuestionsTable9 = "ALTER TABLE questions ADD copy_referenced_response INTEGER NOT NULL DEFAULT 0;";
			String alterQuestionsTable10 = "ALTER TABLE questions ADD copy_last_response INTEGER NOT NULL DEFAULT 0;";
			String alterQuestionsTable11 = "ALTER TABLE questions ADD link_referenced_response INTEGER NOT NULL DEFAULT 0;";
			// With no default, questions already stored read NULL for showif_option_ids.
			String alterQuestionsTable12 = "ALTER TABLE questions ADD showif_option_ids TEXT ;";


			// These three are nullable with no default, so rows already present hold NULL in each.
			String alterRespondentsTable1 = "ALTER TABLE respondents ADD respondent_id_context INTEGER  NULL ;";
			String alterRespondentsTable2 = "ALTER TABLE respondents ADD parent_respondent_id_context INTEGER  NULL ;";
			String alterRespondentsTable3 = "ALTER TABLE respondents ADD parent_respondent_id INTEGER  NULL ;";


			// This column is NOT NULL with default 0, while parent_respondent_id_context on
			// respondents is nullable. For older rows the two therefore differ: 0 here, NULL
			// there.
			String alterReferenceResponsesTable1 = "ALTER TABLE reference_responses ADD parent_respondent_id_context INTEGER NOT NULL DEFAULT 0;";
			String alterReferenceResponsesTable2 = "ALTER TABLE reference_responses ADD parent_respondent_id INTEGER NULL ;";
			String alterReferenceResponsesTable3 = "ALTER TABLE reference_responses ADD remote_parent_respondent_id INTEGER  NULL ;";
			String alterReferenceResponsesTable4 = "ALTER TABLE reference_responses ADD local_respondent_id INTEGER NULL ;";
			// DEFAULT without NOT NULL gives existing rows 0, but an insert may still store NULL
			// here explicitly.
			String alterReferenceResponsesTable5 = "ALTER TABLE reference_responses ADD sent_status INTEGER DEFAULT 0 ;";

			//execute tables
			db.execSQL(flaggedRespondentTable);
			db.execSQL(flaggedResponsesTable);
			db.execSQL(referenceQuestionResponsesTable);
			db.execSQL(matrixOptionsTable);


			//execute surveys table
			db.execSQL(alterSurveysTable1);
			db.execSQL(alterSurveysTable2);
			db.execSQL(alterSurveysTable3);

			//execute questions table
			db.execSQL(alterQuestionsTable1);
			db.execSQL(alterQuestionsTable2);
			db.execSQL(alterQuestionsTable3);
			db.execSQL(alterQuestionsTable4);
			db.execSQL(alterQuestionsTable5);
			db.execSQL(alterQuestionsTable6);
			db.execSQL(alterQuestionsTable7);
			db.execSQL(alterQuestionsTable8);
			db.execSQL(alterQuestionsTable9);
			db.execSQL(alterQuestionsTable10);
			db.execSQL(alterQuestionsTable11);
			db.execSQL(alterQuestionsTable12);



			db.execSQL(alterRespondentsTable1);
			db.execSQL(alterRespondentsTable2);
			db.execSQL(alterRespondentsTable3);

			db.execSQL(alterReferenceResponsesTable1);
			db.execSQL(alterReferenceResponsesTable2);
			db.execSQL(alterReferenceResponsesTable3);
			db.execSQL(alterReferenceResponsesTable4);
			db.execSQL(alterReferenceResponsesTable5);


			Log.d("Surveys DB Update","Update on DB Version 1 Completed Successfully");
		}catch (Exception e){
			StaticVariables.saveErrorLogs(e);
			Log.d("Surveys DB Update","Update on DB Version 1 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
	}


	/**
	 * Version 2: number_type_id defaults to 1 and decimal_place to 0. A question stored before
	 * this step reads number type 1 with 0 decimal places. If the first ALTER throws,
	 * decimal_place is never added.
	 */
	private void runUpdateOnDatabaseVersion2(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 2");
		try{
			String alterQuestionsTable1 = "ALTER TABLE questions ADD number_type_id INTEGER NOT NULL DEFAULT 1;";
			String alterQuestionsTable2 = "ALTER TABLE questions ADD decimal_place INTEGER NOT NULL DEFAULT 0;";

			db.execSQL(alterQuestionsTable1);
			db.execSQL(alterQuestionsTable2);

			Log.d("Surveys DB Update","Update on DB Version 2 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 2 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 2 Completed Successfully");
	}

	/**
	 * Version 3 creates sections and justification_note, the latter altered again in version 9.
	 * Existing surveys read android_display_type_id 1 and existing questions read
	 * question_section_id 0. Both ALTERs run after the CREATEs, so a failed CREATE skips them.
	 */
	private void runUpdateOnDatabaseVersion3(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 3");
		try{
			String sectionTable = "CREATE TABLE sections ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"server_id INTEGER NOT NULL, " +
					"survey_id INTEGER NOT NULL, " +
					"title TEXT NOT NULL, " +
					"position INTEGER NOT NULL, " +
					"description TEXT NULL" +
					");";
			// main_question_id is nullable but defaults to 0, so an insert that omits it stores 0,
			// not NULL.
			String justificationsNoteTable = "CREATE TABLE justification_note ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"survey_id INTEGER NOT NULL, " +
					"respondent_id INTEGER NOT NULL, " +
					"question_id INTEGER NOT NULL, " +
					"response_value TEXT NOT NULL, " +
					"table_response INTEGER NOT NULL, " +
					"main_question_id INTEGER NULL DEFAULT 0, " +
					"table_response_step INTEGER NOT NULL, " +
					"sent_status INTEGER NOT NULL" +
					");";
			String alterSurveysTable1 = "ALTER TABLE surveys ADD android_display_type_id INTEGER NOT NULL DEFAULT 1;";

			String alterQuestionsTable1 = "ALTER TABLE questions ADD question_section_id INTEGER NOT NULL DEFAULT 0;";

			db.execSQL(sectionTable);
			db.execSQL(justificationsNoteTable);

			db.execSQL(alterSurveysTable1);
			db.execSQL(alterQuestionsTable1);

		}catch (Exception e){
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 3 Completed Successfully");
	}

	/**
	 * Version 4: questions stored before this step read date_question_id 0.
	 */
	private void runUpdateOnDatabaseVersion4(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 4");
		try{
			String alterQuestionsTable1 = "ALTER TABLE questions ADD date_question_id INTEGER NOT NULL DEFAULT 0;";

			db.execSQL(alterQuestionsTable1);

			Log.d("Surveys DB Update","Update on DB Version 4 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 4 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 4 Completed Successfully");
	}

	/**
	 * Version 5 creates question_stock_table, which version 15 alters. Both new tables keep
	 * reference_context nullable, so rows without a reference context hold NULL there.
	 */
	private void runUpdateOnDatabaseVersion5(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 5");
		try{
			String copiedQuestionsResponseTable = "CREATE TABLE copied_question_responses ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"respondent_id INTEGER NOT NULL, " +
					"reference_context INTEGER  NULL, " +
					"sent_status INTEGER NOT NULL DEFAULT 0, " +
					"question_id INTEGER NOT NULL, " +
					"survey_id INTEGER NOT NULL, " +
					"response_value TEXT NOT NULL" +
					");";

			String stockQuestionTable = "CREATE TABLE question_stock_table ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"current_stock_value INTEGER NOT NULL, " +
					"current_stock_value_1 TEXT NOT NULL, " +
					"respondent_id INTEGER NOT NULL, " +
					"reference_context INTEGER  NULL, " +
					"question_id INTEGER NOT NULL" +
					");";

			String alterSurveysTable1 = "ALTER TABLE surveys ADD image_question_id INTEGER NOT NULL DEFAULT 0;";

			String alterQuestionsTable1 = "ALTER TABLE questions ADD stock_question_id INTEGER NOT NULL DEFAULT 0;";
			String alterQuestionsTable2 = "ALTER TABLE questions ADD copy_referenced_question_id INTEGER NOT NULL DEFAULT 0;";

			// reference_responses gains two nullable TEXT columns with no default, so existing
			// rows hold NULL in both.
			String alterReferenceResponses1 = "ALTER TABLE reference_responses ADD image_question_value TEXT NULL;";

			String alterReferenceResponses2 = "ALTER TABLE reference_responses ADD value_four TEXT NULL;";

			db.execSQL(copiedQuestionsResponseTable);
			db.execSQL(stockQuestionTable);
			db.execSQL(alterSurveysTable1);
			db.execSQL(alterQuestionsTable1);
			db.execSQL(alterQuestionsTable2);

			db.execSQL(alterReferenceResponses1);

			db.execSQL(alterReferenceResponses2);

			Log.d("Surveys DB Update","Update on DB Version 5 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 5 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 5 Completed Successfully");
	}


	/**
	 * Version 6: status defaults to 0, so an insert giving only respondent_id and response_type
	 * stores status 0.
	 */
	private void runUpdateOnDatabaseVersion6(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 6");
		try{
			String serverResponseTable = "CREATE TABLE server_responses_ids ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"respondent_id INTEGER NOT NULL, " +
					"response_type INTEGER NOT NULL, " +
					"status INTEGER NOT NULL DEFAULT 0" +
					");";


			db.execSQL(serverResponseTable);

			Log.d("Surveys DB Update","Update on DB Version 6 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 6 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 6 Completed Successfully");
	}

	/**
	 * Version 7: other_options_responses is altered again in version 17. The table is created
	 * before options is altered, so a failed CREATE also skips other_option. Existing options read
	 * other_option 0.
	 */
	private void runUpdateOnDatabaseVersion7(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 7");
		try{
			String otherOptionsTable1 = "CREATE TABLE other_options_responses ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"respondent_id INTEGER NOT NULL, " +
					"question_id INTEGER NOT NULL, " +
					"option_id INTEGER NOT NULL, " +
					"sent_status INTEGER NOT NULL DEFAULT 0, " +
					"response_value TEXT NOT NULL, " +
					"table_response_step INTEGER NOT NULL DEFAULT 0" +
					");";

			String alterOptionsTable2 = "ALTER TABLE options ADD other_option INTEGER NOT NULL DEFAULT 0;";

			db.execSQL(otherOptionsTable1);
			db.execSQL(alterOptionsTable2);

			Log.d("Surveys DB Update","Update on DB Version 7 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 7 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 7 Completed Successfully");
	}

	/**
	 * Version 8 alters flagged_responses, created in version 1. If that table is absent, the ALTER
	 * throws and this step only logs.
	 */
	private void runUpdateOnDatabaseVersion8(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 8");
		try{
			String alterQuestionTable2 = "ALTER TABLE flagged_responses ADD attended_to INTEGER NOT NULL DEFAULT 0;";
			db.execSQL(alterQuestionTable2);
			Log.d("Surveys DB Update","Update on DB Version 8 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 8 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 8 Completed Successfully");
	}


	/**
	 * Version 9 depends on justification_note from version 3. Existing notes read flagged_response
	 * 0.
	 */
	private void runUpdateOnDatabaseVersion9(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 9");
		try{
			String alterJustificationNotes = "ALTER TABLE justification_note ADD flagged_response INTEGER NOT NULL DEFAULT 0;";
			db.execSQL(alterJustificationNotes);
			Log.d("Surveys DB Update","Update on DB Version 9 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 9 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 9 Completed Successfully");
	}

	/**
	 * Version 10 adds a second column to flagged_responses after attended_to from version 8.
	 * Existing rows read image 0.
	 */
	private void runUpdateOnDatabaseVersion10(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 10");
		try{
			String alter = "ALTER TABLE flagged_responses ADD image INTEGER NOT NULL DEFAULT 0;";
			db.execSQL(alter);
			Log.d("Surveys DB Update","Update on DB Version 10 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 10 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 10 Completed Successfully");
	}

	/**
	 * Version 11: question_id_parameter is nullable with no default, so existing questions hold
	 * NULL.
	 */
	private void runUpdateOnDatabaseVersion11(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 11");
		try{
			String alter = "ALTER TABLE questions ADD question_id_parameter TEXT  NULL;";
			db.execSQL(alter);
			Log.d("Surveys DB Update","Update on DB Version 11 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 11 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 11 Completed Successfully");
	}

	private void runUpdateOnDatabaseVersion12(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 12");
		try{
			String alter = "ALTER TABLE questions ADD question_id_parameter TEXT  NULL;";
			db.execSQL(alter);
			Log.d("Surveys DB Update","Update on DB Version 12 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 12 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 12 Completed Successfully");
	}

	/**
	 * Version 13: server_responses is a separate table from server_responses_ids in version 6. If
	 * either CREATE throws, polygon_question_id is not added to questions.
	 */
	private void runUpdateOnDatabaseVersion13(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 13");
		try{
			String serverResponseTable = "CREATE TABLE server_responses ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"respondent_id INTEGER NOT NULL, " +
					"question_id INTEGER NOT NULL, " +
					"survey_id INTEGER NOT NULL, " +
					"response_value TEXT NOT NULL, " +
					"question_type_id INTEGER NOT NULL" +
					");";

			String cropOptionTable = "CREATE TABLE crop_options ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"question_id INTEGER NOT NULL, " +
					"crop_id INTEGER NOT NULL, " +
					"text TEXT NOT NULL, " +
					"dimension TEXT NOT NULL " +
					");";

			String alterQuestionTable2 = "ALTER TABLE questions ADD polygon_question_id INTEGER NOT NULL DEFAULT 0;";
			db.execSQL(serverResponseTable);
			db.execSQL(cropOptionTable);
			db.execSQL(alterQuestionTable2);
			Log.d("Surveys DB Update","Update on DB Version 13 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 13 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 13 Completed Successfully");
	}

	/**
	 * Version 14 creates stock_parts only after every ALTER, so a failure in any of them leaves
	 * that table uncreated. Existing surveys read survey_component_id 1. The responses.stock_parts
	 * and reference_responses.completed columns are nullable but default to 0, so existing rows
	 * read 0 rather than NULL.
	 */
	private void runUpdateOnDatabaseVersion14(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 14");
		try{
			String categoriesTable = "CREATE TABLE categories ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"category_id INTEGER NOT NULL, " +
					"icon_id INTEGER NOT NULL, " +
					"position INTEGER NOT NULL, " +
					"name TEXT NOT NULL" +
					");";

			String iconsTable = "CREATE TABLE icons ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"icon_id INTEGER NOT NULL, " +
					"filename TEXT NOT NULL" +
					");";

			String alterSurveysTable = "ALTER TABLE surveys ADD survey_component_id INTEGER NOT NULL DEFAULT 1;";
			String alterQuestionTable = "ALTER TABLE questions ADD label TEXT NULL;";
			String alterResponsesTable1 = "ALTER TABLE responses ADD old_stock_value TEXT NULL;";
			String alterResponsesTable2 = "ALTER TABLE responses ADD stock_parts INTEGER NULL DEFAULT 0;";
			String alterReferenceResponsesTable = "ALTER TABLE reference_responses ADD completed INTEGER NULL DEFAULT 0;";


			String stockPartsTable = "CREATE TABLE stock_parts ( " +
					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"question_id INTEGER NOT NULL, " +
					"respondent_id INTEGER NOT NULL, " +
					"reference_respondent_id INTEGER  NULL, " +
					"reference_context INTEGER NULL, " +
					"sent_status INTEGER  DEFAULT 0, " +
					"stock_value TEXT  NULL" +
					");";






			db.execSQL(categoriesTable);
			db.execSQL(iconsTable);
			db.execSQL(alterSurveysTable);
			db.execSQL(alterQuestionTable);

			db.execSQL(alterResponsesTable1);
			db.execSQL(alterResponsesTable2);

			db.execSQL(alterReferenceResponsesTable);

			db.execSQL(stockPartsTable);



			Log.d("Surveys DB Update","Update on DB Version 14 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 14 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 14 Completed Successfully");
	}

	private void runUpdateOnDatabaseVersion15(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 15");
		try{
			String alterQuestionTable = "ALTER TABLE question_stock_table ADD current_stock_value_1 TEXT  NOT NULL DEFAULT '0';";


			db.execSQL(alterQuestionTable);

			Log.d("Surveys DB Update","Update on DB Version 15 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 15 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 15 Completed Successfully");
	}

	/**
	 * Version 16: respondent_id_label is nullable with no default, so existing reference responses
	 * hold NULL.
	 */
	private void runUpdateOnDatabaseVersion16(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 16");
		try{
			String alterQuestionTable = "ALTER TABLE reference_responses ADD respondent_id_label TEXT NULL;";


			db.execSQL(alterQuestionTable);

			Log.d("Surveys DB Update","Update on DB Version 16 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 16 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 16 Completed Successfully");
	}

	/**
	 * Version 17: other option responses stored before this step read type 1.
	 */
	private void runUpdateOnDatabaseVersion17(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 17");
		try{
			String alterQuestionTable = "ALTER TABLE other_options_responses ADD type INTEGER  NOT NULL DEFAULT 1;";


			db.execSQL(alterQuestionTable);

			Log.d("Surveys DB Update","Update on DB Version 17 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 17 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 17 Completed Successfully");
	}

	/**
	 * Version 18: existing questions read loadresponse_question_id 0 and loadresponse_type_id 1,
	 * and existing surveys read multiple_responses 1. id_prefix and parents start as NULL.
	 * Statements stop at the first failure, so a failed questions ALTER also skips the surveys and
	 * reference_responses columns.
	 */
	private void runUpdateOnDatabaseVersion18(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 18");
		try{
			String alterQuestionTable = "ALTER TABLE questions ADD loadresponse_question_id INTEGER  NOT NULL DEFAULT 0;";
			String alterQuestionTable2 = "ALTER TABLE questions ADD loadresponse_type_id INTEGER  NOT NULL DEFAULT 1;";
			String alterQuestionTable3 = "ALTER TABLE questions ADD id_prefix TEXT NULL;";

			String alterSurveyTable = "ALTER TABLE surveys ADD multiple_responses INTEGER  NOT NULL DEFAULT 1;";
			String alterReferenceTable = "ALTER TABLE reference_responses ADD parents TEXT NULL;";

			db.execSQL(alterQuestionTable);
			db.execSQL(alterQuestionTable2);
			db.execSQL(alterQuestionTable3);
			db.execSQL(alterSurveyTable);
			db.execSQL(alterReferenceTable);

			Log.d("Surveys DB Update","Update on DB Version 18 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 18 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 18 Completed Successfully");
	}

	/**
	 * Version 19: surveys stored before this step read display 1.
	 */
	private void runUpdateOnDatabaseVersion19(SQLiteDatabase db){
		Log.d("Surveys DB Update","Running Update On Version 19");
		try{
			String alterSurveyTable = "ALTER TABLE surveys ADD display INTEGER  NOT NULL DEFAULT 1;";
			db.execSQL(alterSurveyTable);

			Log.d("Surveys DB Update","Update on DB Version 19 Completed Successfully");
		}catch (Exception e){
			Log.d("Surveys DB Update","Update on DB Version 19 failed");
			Log.e("Survey Exception", "DB upgrade Exception " ,e);
			StaticVariables.saveErrorLogs(e);
		}
		Log.d("Surveys DB Update","Update on DB Version 19 Completed Successfully");
	}
}
