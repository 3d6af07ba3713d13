package com.jalmevio.surveys.model.data.local;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.utility.StaticVariables;

/**
 * Holds one schema-upgrade step per database version. Each step runs its statements directly on
 * the given database without opening a transaction. Each step catches its own exceptions, so a
 * failing statement ends that step early and the caller still sees a normal return.
 */
public class Database {

    /**
     * Version 53 alters organisations, which version 52 creates, and reference_survey_list, which
     * version 41 creates, so both steps must run first. Existing organisation rows get region_id,
     * district_id and sent_status 1 and respondent_id_context 2; the new text columns stay NULL.
     * In the new region table, district_id is unique with ON CONFLICT REPLACE, so a region row for
     * a district that already has one deletes the old row and takes a new id.
     */
    private void runUpdateOnDatabaseVersion53(SQLiteDatabase database) {
        try {
            //updates to organisations
            database.execSQL("ALTER TABLE organisations ADD response_id_string TEXT NULL;");
            database.execSQL("ALTER TABLE organisations ADD region TEXT NULL;");
            database.execSQL("ALTER TABLE organisations ADD region_id INTEGER NOT NULL DEFAULT 1;");
            database.execSQL("ALTER TABLE organisations ADD community TEXT NULL;");
            database.execSQL("ALTER TABLE organisations ADD sent_status INTEGER NOT NULL DEFAULT 1;");
            database.execSQL("ALTER TABLE organisations ADD respondent_id_context INTEGER NOT NULL DEFAULT 2;");
            database.execSQL("ALTER TABLE organisations ADD owner_name TEXT NULL;");
            database.execSQL("ALTER TABLE organisations ADD district_name TEXT NULL;");
            database.execSQL("ALTER TABLE organisations ADD district_id INTEGER NOT NULL DEFAULT 1;");
            //updates to reference survey table
            database.execSQL("ALTER TABLE reference_survey_list ADD truncate_question_ids TEXT NULL;");
            //create region table
            database.execSQL("CREATE TABLE region ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "server_id INTEGER NOT NULL DEFAULT 0, " +
                    "region_name TEXT NOT NULL, " +
                    "district_name TEXT NOT NULL, " +
                    "district_id INTEGER NOT NULL DEFAULT 0, " +
                    "UNIQUE ( district_id ) ON CONFLICT REPLACE);");
            // This runs only if every statement above succeeded, because it sits inside the try.
            Log.d("DBMS","runUpdateOnDatabaseVersion48: Upgraded version 53 successfully");
        }catch (Exception e){
            // Statements after the failing one are skipped, and any that already ran stay applied.
            e.printStackTrace();
        }
    }

    /**
     * In organisations and users, server_id defaults to 0 and is unique with ON CONFLICT REPLACE.
     * Two rows inserted without a server_id therefore collide on 0, and the second replaces the
     * first. In products the default is 1, so the same happens on 1.
     */
    private void runUpdateOnDatabaseVersion52(SQLiteDatabase database){
        try {
            //organisations table
            database.execSQL("CREATE TABLE organisations ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "server_id INTEGER NOT NULL DEFAULT 0, " +
                    "response_id_string TEXT NOT NULL, " +
                    "name TEXT NOT NULL, " +
                    "country_id INTEGER NOT NULL DEFAULT 0, " +
                    "phone_number TEXT NOT NULL, " +
                    "email TEXT NOT NULL, " +
                    "region TEXT NOT NULL, " +
                    "region_id INTEGER NOT NULL DEFAULT 1, " +
                    "district_name TEXT NOT NULL, " +
                    "district_id INTEGER NOT NULL DEFAULT 1, " +
                    "community TEXT NOT NULL, " +
                    "status INTEGER NOT NULL DEFAULT 1, " +
                    "organisation_type_id INTEGER NOT NULL DEFAULT 1, " +
                    "respondent_id_context INTEGER NOT NULL DEFAULT 2, " +
                    "owner_name TEXT NOT NULL, " +
                    "sent_status INTEGER NOT NULL DEFAULT 1, " +
                    "UNIQUE ( server_id ) ON CONFLICT REPLACE);");

            //users table
            database.execSQL("CREATE TABLE users ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "server_id INTEGER NOT NULL DEFAULT 0, " +
                    "name TEXT NOT NULL, " +
                    "organisation_id INTEGER NOT NULL DEFAULT 0, " +
                    "phone_number TEXT NOT NULL, " +
                    "email TEXT NOT NULL, " +
                    "profile_image TEXT NOT NULL, " +
                    "role_id INTEGER NOT NULL DEFAULT 1, " +
                    "UNIQUE ( server_id ) ON CONFLICT REPLACE);");
            //products table
            database.execSQL("CREATE TABLE products ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "server_id INTEGER NOT NULL DEFAULT 1, " +
                    "name TEXT NOT NULL, " +
                    "organisation_id INTEGER NOT NULL DEFAULT 0, " +
                    "description TEXT NOT NULL, " +
                    "price TEXT NOT NULL, " +
                    "image_link TEXT NOT NULL, " +
                    "product_category INTEGER NOT NULL DEFAULT 1, " +
                    "UNIQUE ( server_id ) ON CONFLICT REPLACE);");
            //updates to responses
            database.execSQL("ALTER TABLE responses ADD is_pdf_file INTEGER DEFAULT 0;");
            // These columns allow NULL, so DEFAULT 0 fills existing rows with 0, but a later
            // explicit NULL is still accepted.
            database.execSQL("ALTER TABLE responses ADD is_file_element INTEGER DEFAULT 0;");
            //updates to respondents
            database.execSQL("ALTER TABLE respondents ADD file_sent_status INTEGER DEFAULT 0;");
            //updates to options
            database.execSQL("ALTER TABLE options ADD is_exclusive_option INTEGER DEFAULT 0;");
            Log.d("DBMS","runUpdateOnDatabaseVersion52: Upgraded version 52 successfully");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Depends on reference_survey_list from version 41. Existing rows get response_save_status 1.
     */
    private void runUpdateOnDatabaseVersion49(SQLiteDatabase database) {
        try {
            //updates to reference_survey table
            database.execSQL("ALTER TABLE reference_survey_list ADD response_save_status INTEGER DEFAULT 1;");
            Log.d("DBMS","runUpdateOnDatabaseVersion48: Upgraded version 48 successfully");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Alters id_system_settings, which only version 47 creates, so version 47 must run before this
     * step.
     */
    private void runUpdateOnDatabaseVersion48(SQLiteDatabase database) {
        try {
            //updates to id settings
            database.execSQL("ALTER TABLE id_system_settings ADD sequence INTEGER  NOT NULL DEFAULT 0;");
            Log.d("DBMS","runUpdateOnDatabaseVersion48: Upgrade on 48 successfful");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void runUpdateOnDatabaseVersion47(SQLiteDatabase database) {
        try {
            // This table has no UNIQUE constraint, so inserting the same question and survey again
            // adds a second row instead of replacing the first.
            database.execSQL("CREATE TABLE id_system_settings ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "server_id INTEGER NOT NULL DEFAULT 0, " +
                    "question_id INTEGER NOT NULL DEFAULT 0, " +
                    "id_system_id INTEGER NOT NULL DEFAULT 0, " +
                    "last_used_value TEXT NOT NULL, " +
                    "survey_id INTEGER NOT NULL DEFAULT 0);");
            database.execSQL("ALTER TABLE options ADD code TEXT  NOT NULL DEFAULT '';");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void runUpdateOnDatabaseVersion46(SQLiteDatabase database) {
        try {
            // Existing questions get name_question_id 0, allow_new_responses 1 and
            // show_only_verified 0. Existing reference_responses rows get verified_status 0.
            database.execSQL("ALTER TABLE questions ADD name_question_id INTEGER  NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE questions ADD allow_new_responses INTEGER  NOT NULL DEFAULT 1;");
            database.execSQL("ALTER TABLE questions ADD show_only_verified INTEGER  NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE reference_responses ADD verified_status INTEGER  NOT NULL DEFAULT 0;");
            // survey_id is TEXT here, unlike the INTEGER survey_id columns elsewhere. There is no
            // UNIQUE constraint, so the same device_response_id can be stored twice.
            database.execSQL("CREATE TABLE user_child_device_responses ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "device_response_id TEXT NOT NULL, " +
                    "survey_id TEXT NOT NULL);");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void runUpdateOnDatabaseVersion45(SQLiteDatabase database) {
        try {
            // title is unique with ON CONFLICT REPLACE, so a notification with an existing title
            // replaces the old row and resets viewed to 0 unless viewed is given. SQLite treats
            // NULLs as distinct in a UNIQUE column, so several rows may have a NULL title.
            database.execSQL("CREATE TABLE notifications ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "created_at TEXT NULL, " +
                    "title TEXT NULL, " +
                    "gist TEXT NULL, " +
                    "notification_group INTEGER NOT NULL, " +
                    "viewed INTEGER NOT NULL DEFAULT 0, " +
                    "UNIQUE ( title ) ON CONFLICT REPLACE);");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Unlike the other steps, versions 30 and 31 hand a caught exception to
     * StaticVariables.saveErrorLogs instead of printing it.
     */
    private void runUpdateOnDatabaseVersion30(SQLiteDatabase database){
        Log.d("Surveys DB Update", "Running Update On Version 30");
        try {
            database.execSQL("ALTER TABLE surveys ADD special_survey_type TEXT NULL;");
            database.execSQL("CREATE TABLE question_responses ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "response_id INTEGER NOT NULL, " +
                    "question_id INTEGER NOT NULL, " +
                    "survey_id INTEGER NOT NULL, " +
                    "value TEXT NULL);");
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
        }
        // This sits outside the try, so it is also logged after a statement failed.
        Log.d("Surveys DB Update", "Update on DB Version 30 Completed Successfully");
    }

    private void runUpdateOnDatabaseVersion31(SQLiteDatabase database){
        Log.d("Surveys DB Update", "Running Update On Version 31");
        try {
            database.execSQL("CREATE TABLE error_logs ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "error_log TEXT NOT NULL);");
            database.execSQL("ALTER TABLE questions ADD load_reference_type_id TEXT NULL;");

        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
        }
        Log.d("Surveys DB Update", "Update on DB Version 31 Completed Successfully");
    }

    private void runUpdateOnDatabaseVersion35(SQLiteDatabase database){
        try {
            // Existing respondents get sub_response_id 0.
            database.execSQL("ALTER TABLE respondents ADD sub_response_id INTEGER NOT NULL DEFAULT 0;");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Everything in version 41 shares one try. If any statement throws, every table and column
     * after it is skipped, so the last tables depend on all earlier statements succeeding.
     */
    private void runUpdateOnDatabaseVersion41(SQLiteDatabase database){
        try {
            // server_id is unique with ON CONFLICT REPLACE and defaults to 0. Saving a manifest
            // entry again by server_id replaces the row, which resets downloaded,
            // is_questions_saved and is_responses_saved to 0 unless they are given.
            database.execSQL("CREATE TABLE surveys_manifest ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "server_id INTEGER DEFAULT 0, " +
                    "category_id INTEGER DEFAULT 0, " +
                    "sequence INTEGER DEFAULT 0, " +
                    "code INTEGER DEFAULT 0, " +
                    "default_language_id INTEGER DEFAULT 0, " +
                    "survey_status_id INTEGER DEFAULT 0, " +
                    "description TEXT NOT NULL, " +
                    "downloaded INTEGER DEFAULT 0, " +
                    "survey_uuid TEXT NOT NULL, " +
                    "name TEXT NOT NULL, " +
                    "is_questions_saved INTEGER DEFAULT 0, " +
                    "is_responses_saved INTEGER DEFAULT 0," +
                    " UNIQUE (server_id) ON CONFLICT REPLACE);");
            database.execSQL("ALTER TABLE surveys ADD sequence INTEGER DEFAULT 0;");
            database.execSQL("ALTER TABLE surveys ADD code INTEGER DEFAULT 0;");
            database.execSQL("ALTER TABLE surveys ADD default_language_id INTEGER DEFAULT 0;");
            database.execSQL("ALTER TABLE surveys ADD survey_status_id INTEGER DEFAULT 0;");
            // Uniqueness is on form_element_id, not server_id. Two types inserted without
            // form_element_id both default to 0, so the second replaces the first.
            database.execSQL("CREATE TABLE question_types ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "server_id INTEGER DEFAULT 0, " +
                    "name TEXT NULL, " +
                    "question_type_description TEXT NULL, " +
                    "form_element_id INTEGER DEFAULT 0, " +
                    "form_element_name TEXT NULL," +
                    " form_element_description TEXT NULL," +
                    " is_allowed_in_table_question_id INTEGER DEFAULT 0," +
                    " UNIQUE (form_element_id) ON CONFLICT REPLACE);");
            database.execSQL("CREATE TABLE survey_settings ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "survey_id INTEGER NOT NULL, " +
                    "title_question_id INTEGER NOT NULL, " +
                    "id_system INTEGER NOT NULL, " +
                    "id_system_id INTEGER NOT NULL, " +
                    "id_system_setting_id INTEGER NOT NULL, " +
                    "id_value TEXT NOT NULL );");
            database.execSQL("ALTER TABLE surveys ADD survey_uuid TEXT NOT NULL;");
            // One row per survey_id. A second insert for the same survey replaces the row and
            // takes a new id.
            database.execSQL("CREATE TABLE reference_survey_list ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "survey_id INTEGER DEFAULT 0, " +
                    "survey_uuid TEXT NOT NULL, " +
                    "truncate_question_ids TEXT NOT NULL, " +
                    "title_question_id INTEGER DEFAULT 0, " +
                    "UNIQUE (survey_id) ON CONFLICT REPLACE);");
            database.execSQL("ALTER TABLE respondents ADD respondent_time_stamp INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("CREATE TABLE options_audit ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "respondent_id INTEGER NOT NULL, " +
                    "survey_uuid TEXT NOT NULL, " +
                    "survey_id INTEGER NOT NULL, " +
                    "question_id INTEGER NOT NULL, " +
                    "question_type_id INTEGER NOT NULL, " +
                    "response_value INTEGER NULL, " +
                    "response_value_text TEXT NOT NULL);");
            // Replacement is keyed on the pair, so one survey can hold many templates, but the
            // same template id twice for a survey keeps only the last.
            database.execSQL("CREATE TABLE survey_tempplates ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "survey_id INTEGER NOT NULL DEFAULT 0, " +
                    "survey_uuid TEXT NOT NULL, " +
                    "name TEXT NOT NULL, " +
                    "survey_template_id INTEGER NOT NULL DEFAULT 0, " +
                    "UNIQUE (survey_id, survey_template_id) ON CONFLICT REPLACE);");
            database.execSQL("CREATE TABLE question_tempplates ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "question_template_id INTEGER NOT NULL DEFAULT 0, " +
                    "form_element_id INTEGER NOT NULL DEFAULT 0, " +
                    "question_id INTEGER NOT NULL DEFAULT 0, " +
                    "title TEXT NOT NULL, " +
                    "UNIQUE (question_template_id, question_id) ON CONFLICT REPLACE);");
            database.execSQL("ALTER TABLE reference_question_responses ADD response_id_string TEXT NOT NULL;");
            database.execSQL("ALTER TABLE reference_responses ADD response_id_string TEXT NOT NULL;");
            // Stock is one row per product and agent pair. Inserting again replaces the price and
            // quantity instead of adding to them.
            database.execSQL("CREATE TABLE agent_stocks ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "product_id TEXT NOT NULL, " +
                    "agent_id TEXT NOT NULL, " +
                    "selling_price REAL NOT NULL, " +
                    "quantity INTEGER NOT NULL, " +
                    "UNIQUE ( product_id, agent_id ) ON CONFLICT REPLACE);");
            // response_respondent_id defaults to 0 and is unique with replace. Two inspections
            // inserted without it both get 0, so only the second survives.
            database.execSQL("CREATE TABLE started_inspections ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "survey_id INTEGER NOT NULL, " +
                    "respondent_id_context INTEGER NOT NULL, " +
                    "respondent_id INTEGER NOT NULL, " +
                    "response_id_string TEXT NOT NULL, " +
                    "completed INTEGER NOT NULL DEFAULT 0, " +
                    "score INTEGER NOT NULL DEFAULT 0, " +
                    "response_respondent_id INTEGER NOT NULL DEFAULT 0, " +
                    "UNIQUE ( response_respondent_id ) ON CONFLICT REPLACE);");
            database.execSQL("ALTER TABLE respondents ADD archived INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE drafts ADD previous_survey_Id INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("CREATE TABLE payment_providers ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "payment_provider TEXT NOT NULL, " +
                    "payment_provider_id TEXT NOT NULL, " +
                    "country TEXT NOT NULL, " +
                    "transaction_type_id INTEGER NOT NULL DEFAULT 1, " +
                    "transaction_type TEXT NOT NULL " +
                    ");");
            database.execSQL("ALTER TABLE flagged_respondents ADD response_id_string TEXT NOT NULL;");
            database.execSQL("ALTER TABLE flagged_respondents ADD survey_uuid TEXT NOT NULL;");
            database.execSQL("CREATE TABLE card_holders (" +
                    " id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "title_question_value TEXT NOT NULL, " +
                    "date_created TEXT NOT NULL, " +
                    "response_id_string TEXT NOT NULL " +
                    ");");
            // Keyed on product_name, not product_id. Adding a product with the same name for the
            // same respondent replaces the line, quantity and total_cost included, instead of
            // adding to them.
            database.execSQL("CREATE TABLE cart (" +
                    " id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "respondent_id INTEGER NOT NULL, " +
                    "survey_id INTEGER NOT NULL, " +
                    "product_name TEXT NOT NULL, " +
                    "quantity INTEGER NOT NULL, " +
                    "product_id TEXT NOT NULL, " +
                    "agent_id TEXT NOT NULL, " +
                    "total_cost REAL NOT NULL, " +
                    "question_id INTEGER NOT NULL, " +
                    "checked_out INTEGER NOT NULL DEFAULT 0," +
                    " UNIQUE ( product_name, respondent_id ) ON CONFLICT REPLACE);");
            database.execSQL("ALTER TABLE questions ADD payment_network_id INTEGER  NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE questions ADD default_visibility INTEGER  NOT NULL DEFAULT 1;");
            database.execSQL("ALTER TABLE questions ADD question_template_id INTEGER  NOT NULL DEFAULT 0;");
            // Farmer rows default reference_context to 0, while workshops default to 2.
            database.execSQL("CREATE TABLE farmers ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "respondent_id INTEGER NOT NULL, " +
                    "survey_id INTEGER NOT NULL, " +
                    "reference_context INT NOT NULL DEFAULT 0, " +
                    "response_id_string TEXT NOT NULL, " +
                    "name TEXT NULL, " +
                    "age_question_value INTEGER NOT NULL DEFAULT 0, " +
                    "phone_number_question_value TEXT NULL, " +
                    "image_question_value TEXT NULL, " +
                    "gender_question_value TEXT NULL, " +
                    "created_at TEXT NULL, " +
                    "workshop_present INTEGER NOT NULL DEFAULT 0, " +
                    "verified_status INTEGER NOT NULL DEFAULT 0, " +
                    "workshops TEXT NULL, " +
                    "dob_qustion_value TEXT NULL );");
            database.execSQL("CREATE TABLE workshops ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "respondent_id INTEGER NOT NULL, " +
                    "survey_id INTEGER NOT NULL, " +
                    "reference_context INT NOT NULL DEFAULT 2, " +
                    "response_id_string TEXT NOT NULL, " +
                    "title TEXT NULL, " +
                    "facilitator TEXT NULL, " +
                    "venue TEXT NULL, " +
                    "articles TEXT NULL, " +
                    "farmer_group TEXT NULL, " +
                    "time TEXT NULL, " +
                    "start TEXT NULL, " +
                    "end TEXT NULL, " +
                    "created_at TEXT NULL, " +
                    "workshop_date TEXT NULL );");
        }catch (Exception e){ e.printStackTrace();}
    }

    private void runUpdateOnDatabaseVersion44(SQLiteDatabase database){
        try {
            // There is no UNIQUE constraint, so pinning the same survey twice stores two rows.
            database.execSQL("CREATE TABLE pinned_surveys ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "survey_id INTEGER NOT NULL );");
        }catch (Exception e){e.printStackTrace();}
    }

}
