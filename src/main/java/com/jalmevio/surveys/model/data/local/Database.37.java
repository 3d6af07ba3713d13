package com.jalmevio.surveys.model.data.local;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Holds the local SQLite schema for the app through the inner DbHandler. Every table the app reads
 * or writes locally is defined in DbHandler.onCreate.
 */
public class Database {

    // Database Handler
    private class DbHandler extends SQLiteOpenHelper {

        /**
         * SQLiteOpenHelper calls this only when the database file does not exist yet, and runs it
         * inside one transaction. If any execSQL below throws, every table created before it is
         * rolled back and onCreate runs again on the next open. On a file that already exists this
         * method is never called, so a change made here does not reach a database that is already
         * installed. Each statement is a plain CREATE TABLE without IF NOT EXISTS, so none of them
         * can run twice against the same file.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // The same "Survey DB" tag is used for the message logged after creation, so filtering
            // logcat on it shows both the start and the end of table creation.
            Log.d("Survey DB", "Database Tables Creating");

            //region table
            String CREATE_TABLE_REGION = "CREATE TABLE region ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "server_id INTEGER NOT NULL DEFAULT 0, "
                    + "region_name TEXT NOT NULL, "
                    + "district_name TEXT NOT NULL, "
                    + "district_id INTEGER NOT NULL DEFAULT 0, "
                    + "UNIQUE ( district_id"
                    + " ) ON CONFLICT REPLACE"
                    + ");";

            //organisations table
            String CREATE_TABLE_ORGANISATIONS = "CREATE TABLE organisations" +
                    " ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "server_id INTEGER NOT NULL DEFAULT 0, "
                    + "response_id_string TEXT NOT NULL, "
                    + "name TEXT NOT NULL, "
                    + "country_id INTEGER NOT NULL DEFAULT 0, "
                    + "phone_number TEXT NOT NULL, "
                    + "email TEXT NOT NULL, "
                    + "region TEXT NOT NULL, "
                    + "region_id INTEGER NOT NULL DEFAULT 1, "
                    + "district_name TEXT NOT NULL, "
                    + "district_id INTEGER NOT NULL DEFAULT 1, "
                    + "community TEXT NOT NULL, "
                    + "status INTEGER NOT NULL DEFAULT 1, "
                    + "organisation_type_id INTEGER NOT NULL DEFAULT 1, "
                    + "respondent_id_context INTEGER NOT NULL DEFAULT 2, "
                    + "owner_name TEXT NOT NULL, "
                    + "sent_status INTEGER NOT NULL DEFAULT 1, "
                    + "UNIQUE ( server_id ) ON CONFLICT REPLACE" + ");";

            //create user table
            String CREATE_TABLE_USERS = "CREATE TABLE users ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "server_id INTEGER NOT NULL DEFAULT 0, "
                    + "name TEXT NOT NULL, "
                    + "organisation_id INTEGER NOT NULL DEFAULT 0, "
                    + "phone_number TEXT NOT NULL, "
                    + "email TEXT NOT NULL, "
                    + "profile_image TEXT NOT NULL, "
                    + "role_id INTEGER NOT NULL DEFAULT 1, "
                    + "UNIQUE ( "
                    + "server_id"
                    + " ) ON CONFLICT REPLACE"
                    + ");";

            // server_id defaults to 1 here, while the other tables default it to 0. With
            // UNIQUE(server_id) ON CONFLICT REPLACE, every product inserted without a server_id
            // gets 1, and each such insert replaces the one before it.
            String CREATE_TABLE_PRODUCTS = "CREATE TABLE products ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "server_id INTEGER NOT NULL DEFAULT 1, "
                    + "name TEXT NOT NULL, "
                    + "organisation_id INTEGER NOT NULL DEFAULT 0, "
                    + "description TEXT NOT NULL, "
                    + "price TEXT NOT NULL, "
                    + "image_link TEXT NOT NULL, "
                    + "product_category INTEGER NOT NULL DEFAULT 1, "
                    + "UNIQUE ( "
                    + "server_id"
                    + " ) ON CONFLICT REPLACE"
                    + ");";

            // id_system_settings has no unique key. Saving a setting again for the same
            // question_id and survey_id adds another row, so a reader has to choose which row
            // holds the current last_used_value.
            String CREATE_TABLE_IDSYSTEMSETTINGS = "CREATE TABLE id_system_settings ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "server_id INTEGER NOT NULL DEFAULT 0, "
                    + "question_id INTEGER NOT NULL DEFAULT 0, "
                    + "id_system_id INTEGER NOT NULL DEFAULT 0, "
                    + "last_used_value TEXT NOT NULL, "
                    + "sequence INTEGER NOT NULL DEFAULT 0, "
                    + "survey_id INTEGER NOT NULL DEFAULT 0"
                    + ");";

            //create user child device responses table
            String CREATE_TABLE_USER_CHILD_DEVICE_RESPONSES = "CREATE TABLE user_child_device_responses ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "device_response_id TEXT NOT NULL, "
                    + "survey_id TEXT NOT NULL"
                    + ");";

            //Create notifications table
            String CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE notifications ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "created_at TEXT NULL, "
                    + "title TEXT NULL, "
                    + "gist TEXT NULL, "
                    + "notification_group INTEGER NOT NULL, "
                    + "viewed INTEGER NOT NULL DEFAULT 0, "
                    + "UNIQUE ( "
                    + "title"
                    + " ) ON CONFLICT REPLACE"
                    + ");";

            //create pinned surveys table
            String CREATE_TABLE_PINNED_SURVEYS = "CREATE TABLE pinned_surveys ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "survey_id INTEGER NOT NULL "
                    + ");";

            //Create farmers table
            String CREATE_TABLE_FARMERS = "CREATE TABLE farmers ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "reference_context INT NOT NULL DEFAULT 0, "
                    + "response_id_string TEXT NOT NULL, "
                    + "name TEXT NULL, "
                    + "age_question_value INTEGER NOT NULL DEFAULT 0, "
                    + "phone_number_question_value TEXT NULL, "
                    + "image_question_value TEXT NULL, "
                    + "gender_question_value TEXT NULL, "
                    + "created_at TEXT NULL, "
                    + "workshop_present INTEGER NOT NULL DEFAULT 0, "
                    + "verified_status INTEGER NOT NULL DEFAULT 0, "
                    + "workshops TEXT NULL, "
                    + "dob_qustion_value TEXT NULL "
                    + ");";

            //Create workshops table
            String CREATE_TABLE_WORKSHOPS = "CREATE TABLE workshops ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "reference_context INT NOT NULL DEFAULT 2, "
                    + "response_id_string TEXT NOT NULL, "
                    + "title TEXT NULL, "
                    + "facilitator TEXT NULL, "
                    + "venue TEXT NULL, "
                    + "articles TEXT NULL, "
                    + "farmer_group TEXT NULL, "
                    + "time TEXT NULL, "
                    + "start TEXT NULL, "
                    + "end TEXT NULL, "
                    + "created_at TEXT NULL, "
                    + "workshop_date TEXT NULL "
                    + ");";

            //Create carts table
            String CREATE_TABLE_CART = "CREATE TABLE cart ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "product_name TEXT NOT NULL, "
                    + "quantity INTEGER NOT NULL, "
                    + "product_id TEXT NOT NULL, "
                    + "agent_id TEXT NOT NULL, "
                    + "total_cost REAL NOT NULL, "
                    + "question_id INTEGER NOT NULL, "
                    + "checked_out INTEGER NOT NULL DEFAULT 0, "
                    + "UNIQUE ( "
                    + "product_name, respondent_id"
                    + " ) ON CONFLICT REPLACE"
                    + ");";

            //create Card Holders table
            String CREATE_TABLE_CARD_HOLDERS = "CREATE TABLE card_holders ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "title_question_value TEXT NOT NULL, "
                    + "date_created TEXT NOT NULL, "
                    + "response_id_string TEXT NOT NULL "
                    + ");";

            //create Payment provider table
            String CREATE_TABLE_PAYMENT_PROVIDERS = "CREATE TABLE payment_providers ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "payment_provider TEXT NOT NULL, "
                    + "payment_provider_id TEXT NOT NULL, "
                    + "country TEXT NOT NULL, "
                    + "transaction_type_id INTEGER NOT NULL DEFAULT 1, "
                    + "transaction_type TEXT NOT NULL "
                    + ");";

            //Create started inspections table
            String CREATE_TABLE_STARTED_INSPECTIONS = "CREATE TABLE started_inspections ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "respondent_id_context INTEGER NOT NULL, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "response_id_string TEXT NOT NULL, "
                    + "completed INTEGER NOT NULL DEFAULT 0, "
                    + "score INTEGER NOT NULL DEFAULT 0, "
                    + "response_respondent_id INTEGER NOT NULL DEFAULT 0, "
                    + "UNIQUE ( "
                    + "response_respondent_id"
                    + " ) ON CONFLICT REPLACE"
                    + ");";

            //Create AGENT STOCKS table
            String CREATE_TABLE_AGENT_STOCKS = "CREATE TABLE agent_stocks ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "product_id TEXT NOT NULL, "
                    + "agent_id TEXT NOT NULL, "
                    + "selling_price REAL NOT NULL, "
                    + "quantity INTEGER NOT NULL, "
                    + "UNIQUE ( "
                    + "product_id, agent_id"
                    + " ) ON CONFLICT REPLACE"
                    + ");";


            // Only one row is kept per survey_id, and inserts that omit survey_id share the
            // default 0. survey_id is not NOT NULL, so rows given an explicit NULL do not conflict
            // with each other.
            String CREATE_REFERENCE_SURVEY_LIST = "CREATE TABLE "
                    + "reference_survey_list"
                    + " ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "survey_id INTEGER DEFAULT 0, "
                    + "survey_uuid TEXT NOT NULL, "
                    + "truncate_question_ids TEXT NOT NULL, "
                    + "title_question_id INTEGER DEFAULT 0, "
                    + "response_save_status INTEGER DEFAULT 1, "
                    + "UNIQUE (survey_id) ON CONFLICT REPLACE"
                    + ");";

            // There is no unique key and no default on any column. Every insert must supply all
            // six data columns, and saving the settings for the same survey_id again adds a second
            // row instead of replacing the first.
            String CREATE_TABLE_SURVEY_SETTINGS = "CREATE TABLE "
                    + "survey_settings ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "survey_id INTEGER NOT NULL, "
                    + "title_question_id INTEGER NOT NULL, "
                    + "id_system INTEGER NOT NULL, "
                    + "id_system_id INTEGER NOT NULL, "
                    + "id_system_setting_id INTEGER NOT NULL, "
                    + "id_value TEXT NOT NULL "
                    + ");";

            // Question types are keyed by form_element_id, not server_id. Two types that share a
            // form_element_id replace each other, and rows left at the default 0 collapse into
            // one.
            String CREATE_TABLE_QUESTION_TYPES = "CREATE TABLE question_types"
                    + " ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id INTEGER DEFAULT 0, "
                    + "name TEXT NOT NULL, "
                    + "question_type_description TEXT NOT NULL, "
                    + "form_element_id INTEGER DEFAULT 0, "
                    + "form_element_name TEXT NULL, "
                    + "form_element_description TEXT NULL, "
                    + "is_allowed_in_table_question_id INTEGER DEFAULT 0, "
                    + "UNIQUE (form_element_id) ON CONFLICT REPLACE"
                    + ");";

            // A REPLACE on server_id removes the old row completely. Columns the insert does not
            // set, such as downloaded, is_questions_saved and is_responses_saved, go back to their
            // default of 0 rather than keeping the earlier value. server_id has no NOT NULL, and
            // SQLite treats NULLs as distinct in a UNIQUE constraint, so rows inserted with an
            // explicit NULL server_id are never replaced.
            String CREATE_TABLE_SURVEY_MANIFEST = "CREATE TABLE "
                    + "surveys_manifest"
                    + " ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id INTEGER DEFAULT 0, "
                    + "category_id INTEGER DEFAULT 0, "
                    + "sequence INTEGER DEFAULT 0, "
                    + "code INTEGER DEFAULT 0, "
                    + "default_language_id INTEGER DEFAULT 0, "
                    + "survey_status_id INTEGER DEFAULT 0, "
                    + "description TEXT NOT NULL, "
                    + "downloaded INTEGER DEFAULT 0, "
                    + "survey_uuid TEXT NOT NULL, "
                    + "name TEXT NOT NULL, "
                    + "is_questions_saved INTEGER DEFAULT 0, "
                    + "is_responses_saved INTEGER DEFAULT 0, "
                    + "UNIQUE (server_id) ON CONFLICT REPLACE"
                    + ");";

            // question_responses has no unique key, and value may be NULL. A question answered
            // twice for the same response_id leaves two rows.
            String CREATE_TABLE_QUESTION_RESPONSES = "CREATE TABLE "
                    + "question_responses"
                    + " ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "response_id INTEGER NOT NULL, "
                    + "question_id INTEGER NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "value TEXT NULL"
                    + ");";

            //create survey table
            String CREATE_TABLE_SURVEYS =
                    "CREATE TABLE "
                            + "surveys"
                            + " ( "
                            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "server_id INTEGER NOT NULL, "
                            + "id_number INTEGER NULL, "
                            + "updated_at TEXT NULL, "
                            + "created_at TEXT NOT NULL, "
                            + "title TEXT NOT NULL, "
                            + "label TEXT NULL, "
                            + "active INTEGER NOT NULL, "
                            + "quick_action TEXT NULL, "
                            + "map_accuracy INTEGER NOT NULL, "
                            + "reference_survey_id INTEGER NOT NULL, "
                            + "special_survey_type TEXT NULL,"
                            + "title_question_id INTEGER  NULL, "
                            + "image_question_id INTEGER NOT NULL, "
                            + "filter_question_id INTEGER NULL, "
                            + "is_referenced_survey TEXT NOT NULL, "
                            + "survey_report_type_id INTEGER NOT NULL, "
                            + "android_display_type_id INTEGER NOT NULL, "
                            + "survey_component_id INTEGER NOT NULL DEFAULT 1, "
                            + "multiple_responses INTEGER NOT NULL DEFAULT 1, "
                            + "display INTEGER NOT NULL DEFAULT 1, "
                            + "total_responses INTEGER NOT NULL DEFAULT -1, "
                            + "responses_download_complete INTEGER NOT NULL DEFAULT 0, "
                            + "certification_scheme_id INTEGER NOT NULL DEFAULT 0,"
                            + "sequence INTEGER NOT NULL DEFAULT 0,"
                            + "code INTEGER NOT NULL DEFAULT 0,"
                            + "default_language_id INTEGER NOT NULL DEFAULT 0,"
                            + "survey_status_id INTEGER NOT NULL DEFAULT 0,"
                            + "survey_uuid TEXT NOT NULL, "
                            + "description TEXT NULL, "
                            + "UNIQUE (server_id) ON CONFLICT REPLACE"
                            + ");";

            //create sections table
            String CREATE_TABLE_SECTIONS =
                    "CREATE TABLE "
                            + "sections ( "
                            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "server_id INTEGER NOT NULL, "
                            + "survey_id INTEGER NOT NULL, "
                            + "title TEXT NOT NULL, "
                            + "position INTEGER NOT NULL, "
                            + "description TEXT NULL"
                            + ");";

            //create questions table
            String CREATE_TABLE_QUESTIONS =
                    "CREATE TABLE "
                            + "questions ( "
                            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "server_id INTEGER NOT NULL, "
                            + "title TEXT NOT NULL, "
                            + "label TEXT NULL, "
                            + "question_type_id INTEGER NOT NULL, "
                            + "question_number INTEGER NOT NULL, "
                            + "survey_id INTEGER NOT NULL, "
                            + "main_question_id INTEGER NOT NULL, "
                            + "mandatory INTEGER NOT NULL, "
                            + "is_age INTEGER NOT NULL, "
                            + "is_dob INTEGER NOT NULL, "
                            + "is_name INTEGER NOT NULL, "
                            + "is_table_question INTEGER NOT NULL, "
                            + "is_referenced_survey_question INTEGER NOT NULL, "
                            + "display_question INTEGER NOT NULL, "
                            + "image_type_id INTEGER NOT NULL, "
                            + "location_type_id INTEGER NOT NULL, "
                            + "has_options INTEGER NOT NULL, "
                            + "short_tex_type_id INTEGER NOT NULL, "
                            + "barcode_type_id INTEGER NOT NULL, "
                            + "age_question_id INTEGER NOT NULL, "
                            + "whole_number INTEGER NOT NULL, "
                            + "length_operator_id INTEGER NOT NULL, "
                            + "length_parameter TEXT NOT NULL, "
                            + "value_operator_id INTEGER NOT NULL, "
                            + "value_parameter TEXT NOT NULL, "
                            + "question_id_parameter TEXT NOT NULL, "
                            + "parent_question_id INTEGER NOT NULL DEFAULT 0, "
                            + "skip_operator_id INTEGER NOT NULL DEFAULT 0, "
                            + "skip_parameter TEXT NOT NULL, "
                            + "skip_question_ids TEXT NOT NULL, "
                            + "calculation_operator TEXT NOT NULL, "
                            + "calculation_question_ids TEXT NOT NULL, "
                            + "metric_id INTEGER NOT NULL, "
                            + "load_survey_id INTEGER NOT NULL, "
                            + "reference_question_id INTEGER NOT NULL, "
                            + "referenced INTEGER NOT NULL, "
                            + "aggregate_type_id INTEGER NOT NULL, "
                            + "aggregate_question_id INTEGER NOT NULL, "
                            + "autocomplete INTEGER NOT NULL, "
                            + "copy_referenced_response INTEGER NOT NULL, "
                            + "copy_last_response INTEGER NOT NULL, "
                            + "copy_referenced_question_id INTEGER NOT NULL, "
                            + "link_referenced_response INTEGER NOT NULL, "
                            + "showif_question_id INTEGER NOT NULL, "
                            + "number_type_id INTEGER NOT NULL, "
                            + "polygon_question_id INTEGER NOT NULL, "
                            + "decimal_place INTEGER NOT NULL, "
                            + "showif_option_ids TEXT NOT NULL, "
                            + "question_section_id INTEGER NOT NULL DEFAULT 0, "
                            + "date_question_id INTEGER NOT NULL, "
                            + "stock_question_id INTEGER NOT NULL, "
                            + "id_prefix TEXT  NULL, "
                            + "default_value TEXT  NULL, "
                            + "division_concat TEXT  NULL, "
                            + "loadresponse_type_id INTEGER NOT NULL DEFAULT 1, "
                            + "loadresponse_question_id INTEGER NOT NULL DEFAULT 0, "
                            + "payment_number_question_id INTEGER NOT NULL DEFAULT 0, "
                            + "payment_amount_question_id INTEGER NOT NULL DEFAULT 0, "
                            + "name_question_id INTEGER NOT NULL DEFAULT 0, "
                            + "is_scoring_question INTEGER NOT NULL DEFAULT 0, "
                            + "payment_type TEXT NULL, "
                            + "is_compliance INTEGER NOT NULL DEFAULT 0, "
                            + "load_reference_type_id TEXT  NULL, "
                            + "description TEXT NULL, "
                            + "default_visibility INTEGER NOT NULL DEFAULT 1, "
                            + "question_template_id INTEGER NOT NULL DEFAULT 0, "
                            + "allow_new_responses INTEGER  NOT NULL DEFAULT 1, "
                            + "show_only_verified INTEGER  NOT NULL DEFAULT 0, "
                            + "map_accuracyINTEGER NOT NULL DEFAULT 30, "
                            + "map_accuracy INTEGER NOT NULL DEFAULT 30, "
                            + "payment_network_id INTEGER NOT NULL DEFAULT 0"
                            + ");";

            // options has no unique key on server_id or on (question_id, position). Reloading a
            // question's options adds duplicates unless the old rows are removed first. skip_to,
            // other_option and skip_to_number may be NULL, so readers must handle a missing value.
            String CREATE_TABLE_OPTIONS = "CREATE TABLE options ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id INTEGER NOT NULL, "
                    + "title TEXT NOT NULL, "
                    + "question_id INTEGER NOT NULL, "
                    + "position INTEGER NOT NULL, "
                    + "skip_to INTEGER NULL, "
                    + "other_option INTEGER NULL, "
                    + "weight INTEGER NOT NULL DEFAULT 0, "
                    + "skip_question_ids TEXT NULL, "
                    + "parent_option_id TEXT NULL, "
                    + "compliance INTEGER NOT NULL DEFAULT 0, "
                    + "compliance_remarks TEXT  NULL, "
                    + "code TEXT NOT NULL DEFAULT '',"
                    + "is_exclusive_option INTEGER NOT NULL DEFAULT 0, "
                    + "skip_to_number INTEGER NULL"
                    + ");";

            //option audit table
            String CREATE_TABLE_OPTIONS_RESPONSES = "CREATE TABLE options_audit"
                    + " ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "survey_uuid TEXT NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "question_id INTEGER NOT NULL, "
                    + "question_type_id INTEGER NULL, "
                    + "response_value INTEGER NULL, "
                    + "response_value_text TEXT NULL"
                    + ");";

            //create survey templates table
            String CREATE_TABLE_SURVEY_TEMPLATES = "CREATE TABLE survey_tempplates"
                    + " ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "survey_id INTEGER NOT NULL DEFAULT 0, "
                    + "survey_uuid TEXT NOT NULL, "
                    + "name TEXT NOT NULL, "
                    + "survey_template_id INTEGER NOT NULL DEFAULT 0, "
                    + "UNIQUE (survey_id, survey_template_id"
                    + ") ON CONFLICT REPLACE"
                    + ");";

            //create question templates table
            String CREATE_TABLE_QUESTION_TEMPLATES = "CREATE TABLE question_tempplates"
                    + " ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "question_template_id INTEGER NOT NULL DEFAULT 0, "
                    + "form_element_id INTEGER NOT NULL DEFAULT 0, "
                    + "question_id INTEGER NOT NULL DEFAULT 0, "
                    + "title TEXT NOT NULL, "
                    + "UNIQUE (question_template_id, question_id"
                    + ") ON CONFLICT REPLACE"
                    + ");";

            //create respondents table
            String CREATE_TABLE_RESPONDENTS = "CREATE TABLE "
                    + "respondents ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "transaction_id INTEGER NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "respondent_id INTEGER NULL, "
                    + "remote_respondent_id INTEGER NULL, "
                    + "respondent_id_context INTEGER NULL, "
                    + "parent_respondent_id_context INTEGER NULL, "
                    + "parent_respondent_id INTEGER NULL, "
                    + "device_correlator_id TEXT NULL, "
                    + "sent_status INTEGER NOT NULL, "
                    + "data_sent_status INTEGER NOT NULL, "
                    + "image_sent_status INTEGER NOT NULL, "
                    + "audio_sent_status INTEGER NOT NULL, "
                    + "file_sent_status INTEGER NOT NULL DEFAULT 0, "
                    + "status INTEGER NOT NULL DEFAULT 0, "
                    + "score INTEGER NOT NULL DEFAULT 0, "
                    + "external_app_response_id_question INTEGER NOT NULL DEFAULT 0, "
                    + "external_app_response_id TEXT NULL, "
                    + "start_timestamp DATETIME DEFAULT CURRENT_TIMESTAMP, "
                    + "sub_response_id INTEGER NOT NULL DEFAULT 0, "
                    + "respondent_time_stamp INTEGER NOT NULL DEFAULT 0, "
                    + "end_timestamp TEXT CURRENT_TIMESTAMP, "
                    + "start_location TEXT NULL, "
                    + "end_location TEXT  NULL, "
                    + "description TEXT  NULL, "
                    + "archived INTEGER NOT NULL DEFAULT 0" + ");";

            //flagged respondents table
            String CREATE_TABLE_FAIL_RESPONDENTS = "CREATE TABLE "
                    + "flagged_respondents ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "survey_id INTEGER NOT NULL, "
                    + "respondent_id INTEGER NULL, "
                    + "sent_status INTEGER DEFAULT 0, "
                    + "data_sent_status INTEGER DEFAULT 0, "
                    + "image_sent_status INTEGER DEFAULT 0, "
                    + "audio_sent_status INTEGER DEFAULT 0, "
                    + "status INTEGER NOT NULL DEFAULT 0, "
                    + "start_timestamp DATETIME DEFAULT CURRENT_TIMESTAMP, "
                    + "end_timestamp TEXT NULL, "
                    + "start_location TEXT NULL, "
                    + "end_location TEXT  NULL,"
                    + "response_id_string TEXT NOT NULL, "
                    + "survey_uuid TEXT NOT NULL, "
                    + "description TEXT  NULL"
                    + ");";

            //CREATE RESPONSE TABLE
            String CREATE_TABLE_RESPONSES = "CREATE TABLE "
                    + "responses ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "question_id INTEGER NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "image INTEGER NOT NULL, "
                    + "sent_status INTEGER NOT NULL, "
                    + "response_value TEXT NOT NULL, "
                    + "old_stock_value TEXT NULL, "
                    + "stock_parts INTEGER NULL DEFAULT 0, "
                    + "table_response INTEGER NOT NULL, "
                    + "main_question_id INTEGER NULL DEFAULT 0, "
                    + "table_response_step INTEGER NOT NULL, "
                    + "is_compliance INTEGER NOT NULL DEFAULT 0, "
                    + "compliance_remarks TEXT  NULL, "
                    + "is_pdf_file INTEGER NOT NULL DEFAULT 0, "
                    + "is_file_element INTEGER NOT NULL DEFAULT 0, "
                    + "attended_to INTEGER NOT NULL DEFAULT 0, "
                    + "old_value TEXT NULL, "
                    + "flag_remarks TEXT NULL, "
                    + "flagged_response INTEGER DEFAULT 0, "
                    + "question_type_id LONG NOT NULL"
                    + ");";

            // LONG is not one of SQLite's type keywords and does not contain "INT", so
            // question_type_id gets NUMERIC affinity. Whole numbers are still stored as INTEGER,
            // while a value that is not a number is kept as text. The same declaration is used in
            // responses, flagged_responses and reference_question_responses.
            String CREATE_TABLE_REFERENCE_SERVER_RESPONSES = "CREATE TABLE "
                    + "server_responses_table ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "question_id INTEGER NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "response_value TEXT NOT NULL, "
                    + "question_type_id LONG NOT NULL"
                    + ");";

            // Every column except flagged_response and main_question_id is NOT NULL with no
            // default, including sent_status. Every note insert must therefore set survey_id,
            // respondent_id, question_id, response_value, table_response, table_response_step and
            // sent_status.
            String CREATE_TABLE_JUSTIFICATION_NOTE = "CREATE TABLE "
                    + "justification_note ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "survey_id INTEGER NOT NULL, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "flagged_response INTEGER NOT NULL DEFAULT 0, "
                    + "question_id INTEGER NOT NULL, "
                    + "response_value TEXT NOT NULL, "
                    + "table_response INTEGER NOT NULL, "
                    + "main_question_id INTEGER NULL DEFAULT 0, "
                    + "table_response_step INTEGER NOT NULL, "
                    + "sent_status INTEGER NOT NULL"
                    + ");";

            //flagged responses table
            String CREATE_TABLE_FLAGGED_RESPONSES = "CREATE TABLE flagged_responses"
                    + " ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "response_id INTEGER NOT NULL, "
                    + "question_id INTEGER NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "image INTEGER NOT NULL DEFAULT 0, "
                    + "sent_status INTEGER NOT NULL DEFAULT 0, "
                    + "attended_to INTEGER NOT NULL DEFAULT 1, "
                    + "response_value TEXT NOT NULL, "
                    + "old_value NULL, "
                    + "flag_remarks TEXT NOT NULL, "
                    + "table_response_step INTEGER NOT NULL, "
                    + "is_table_question INTEGER NOT NULL DEFAULT 0, "
                    + "question_type_id LONG NOT NULL"
                    + ");";

            //create reference responses table
            String CREATE_TABLE_REFERENCE_RESPONSES = "CREATE TABLE "
                    + "reference_responses ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "title_question_id INTEGER NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "title_question_value TEXT  NULL, "
                    + "value_one TEXT  NULL, "
                    + "value_two TEXT  NULL, "
                    + "value_three TEXT  NULL, "
                    + "value_four TEXT  NULL, "
                    + "image_question_value TEXT NULL, "
                    + "respondent_id_label TEXT NULL, "
                    + "reference_context INTEGER NOT NULL, "
                    + "parent_respondent_id_context INTEGER NOT NULL, "
                    + "parent_respondent_id INTEGER  NULL, "
                    + "remote_parent_respondent_id INTEGER  NULL, "
                    + "remote_respondent_id INTEGER  NULL, "
                    + "local_respondent_id INTEGER  NULL, "
                    + "device_correlator_id TEXT NULL, "
                    + "sent_status INTEGER  DEFAULT 0, "
                    + "completed INTEGER  DEFAULT 0, "
                    + "score INTEGER  DEFAULT 0, "
                    + "parents TEXT NULL, "
                    + "created_at DATETIME NULL, "
                    + "respondent_id INTEGER NULL, "
                    + "verified_status INTEGER NOT NULL DEFAULT 0, "
                    + "response_id_string TEXT NOT NULL"
                    + ");";

            //create  reference question responses table
            String CREATE_TABLE_REFERENCE_QUESTIONS_RESPONSES = "CREATE TABLE "
                    + "reference_question_responses ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id INTEGER  DEFAULT 0, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "parent_respondent_id INTEGER  NULL, "
                    + "reference_context INTEGER  NULL, "
                    + "question_id INTEGER NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "status INTEGER NOT NULL DEFAULT 0, "
                    + "sent_status INTEGER NOT NULL DEFAULT 0, "
                    + "response_value TEXT NOT NULL, "
                    + "compliance_remarks TEXT  NULL, "
                    + "question_type_id LONG NOT NULL, "
                    + "response_id_string TEXT NOT NULL"
                    + ");";

            //create  copied question responses table
            String CREATE_TABLE_COPIED_QUESTIONS_RESPONSES = "CREATE TABLE "
                    + "copied_question_responses ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "reference_context INTEGER  NULL, "
                    + "sent_status INTEGER NOT NULL DEFAULT 0, "
                    + "question_id INTEGER NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "response_value TEXT NOT NULL"
                    + ");";

            //drafts table
            String CREATE_TABLE_DRAFTS = "CREATE TABLE drafts ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "draft_name TEXT NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "current_question INTEGER NOT NULL, "
                    + "current_table_question_number INTEGER NOT NULL, "
                    + "temp INTEGER NOT NULL DEFAULT 1, "
                    + "previous_survey_Id INTEGER NOT NULL DEFAULT 0,"
                    + "created_at DATETIME DEFAULT CURRENT_TIMESTAMP"
                    + ");";

            //response step index table
            String CREATE_TABLE_RESPONSES_STEP = "CREATE TABLE response_step_index ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "question_id INTEGER NOT NULL, "
                    + "table_response_step INTEGER NOT NULL"
                    + ");";

            //display question table
            String CREATE_TABLE_DISPLAY_QUESTION = "CREATE TABLE display_question ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "title TEXT NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "question_type_id INTEGER NOT NULL, "
                    + "question_number INTEGER NOT NULL, "
                    + "question_id INTEGER NOT NULL"
                    + ");";

            // matrix_options_table links rows to a question only through question_id, and it has
            // no unique key. Options for one question are told apart by position and server_id
            // alone.
            String CREATE_TABLE_MATRIX_OPTIONS = "CREATE TABLE matrix_options_table ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id INTEGER NOT NULL, "
                    + "title TEXT NOT NULL, "
                    + "position INTEGER NOT NULL, "
                    + "question_id INTEGER NOT NULL"
                    + ");";

            //question stock table
            String CREATE_TABLE_QUESTION_STOCKS = "CREATE TABLE question_stock_table ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "reference_context INTEGER  NULL, "
                    + "current_stock_value INTEGER NOT NULL, "
                    + "current_stock_value_1 TEXT NOT NULL, "
                    + "question_id INTEGER NOT NULL"
                    + ");";

            // server_responses_ids has no unique key on (respondent_id, response_type), so the
            // same pair can be recorded more than once. status starts at 0 unless the insert sets
            // it.
            String CREATE_TABLE_SERVER_RESPONSES_IDS = "CREATE TABLE server_responses_ids"
                    + " ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "response_type INTEGER NOT NULL, "
                    + "status INTEGER NOT NULL DEFAULT 0"
                    + ");";

            // type defaults to 1 and table_response_step to 0. An insert that omits the step
            // records the answer against step 0.
            String CREATE_TABLE_OTHER_OPTION_RESPONSES = "CREATE TABLE "
                    + "other_options_responses"
                    + " ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "question_id INTEGER NOT NULL, "
                    + "option_id INTEGER NOT NULL, "
                    + "sent_status INTEGER NOT NULL DEFAULT 0, "
                    + "type INTEGER NOT NULL DEFAULT 1, "
                    + "response_value TEXT NOT NULL, "
                    + "table_response_step INTEGER NOT NULL DEFAULT 0"
                    + ");";

            //icons table
            String CREATE_TABLE_ICONS = "CREATE TABLE icons ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "icon_id INTEGER NOT NULL, "
                    + "filename TEXT NOT NULL"
                    + ");";

            //Create categories table
            String CREATE_TABLE_CATEGORIES = "CREATE TABLE categories ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "category_id INTEGER NOT NULL, "
                    + "icon_id INTEGER NOT NULL, "
                    + "position INTEGER NOT NULL, "
                    + "name TEXT NOT NULL"
                    + ");";

            //create server responses table
            String CREATE_TABLE_SERVER_RESPONSES = "CREATE TABLE "
                    + "server_responses ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "question_id INTEGER NOT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "response_value TEXT NOT NULL, "
                    + "question_type_id INTEGER NOT NULL"
                    + ");";

            //Create crop options table
            String CREATE_TABLE_CROP_OPTIONS = "CREATE TABLE crop_options ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "question_id INTEGER NOT NULL, "
                    + "crop_id INTEGER NOT NULL, "
                    + "text TEXT NOT NULL, "
                    + "dimension TEXT NOT NULL "
                    + ");";

            //Create Stock Parts table
            String CREATE_TABLE_STOCK_PARTS = "CREATE TABLE stock_parts ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "question_id INTEGER NOT NULL, "
                    + "respondent_id INTEGER NOT NULL, "
                    + "reference_respondent_id INTEGER  NULL, "
                    + "reference_context INTEGER NULL, "
                    + "sent_status INTEGER  DEFAULT 0, "
                    + "stock_value TEXT  NULL"
                    + ");";

            //Create reports table
            String CREATE_TABLE_REPORTS = "CREATE TABLE reports ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "label TEXT NOT NULL, "
                    + "value INTEGER NOT NULL, "
                    + "type TEXT NOT NULL"
                    + ");";

            //Create response Edit table
            String CREATE_TABLE_RESPONSE_EDIT_LOG = "CREATE TABLE response_edit_log ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL DEFAULT 0, "
                    + "status INTEGER NOT NULL DEFAULT 0, "
                    + "start_timestamp DATETIME DEFAULT CURRENT_TIMESTAMP, "
                    + "end_timestamp TEXT NULL, "
                    + "start_location TEXT NULL, "
                    + "end_location TEXT  NULL"
                    + ");";

            //Create Compliance table
            String CREATE_TABLE_COMPLIANCE = "CREATE TABLE compliance ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "question_id INTEGER NOT NULL DEFAULT 0, "
                    + "respondent_id INTEGER NOT NULL DEFAULT 0, "
                    + "survey_id INTEGER NOT NULL DEFAULT 0, "
                    + "compliance_remarks TEXT  NULL, "
                    + "compliance TEXT  NULL"
                    + ");";

            //Create grading tables
            String CREATE_TABLE_GRADINGS = "CREATE TABLE grading_table ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id INTEGER NOT NULL DEFAULT 0, "
                    + "name TEXT NULL, "
                    + "survey_id INTEGER NOT NULL, "
                    + "active INTEGER NOT NULL DEFAULT 0, "
                    + "grade_id INTEGER NOT NULL, "
                    + "survey_score_id INTEGER NOT NULL DEFAULT 0, "
                    + "question_id INTEGER NOT NULL DEFAULT 0, "
                    + "matrix_operator INTEGER NOT NULL DEFAULT 0, "
                    + "matrix_value INTEGER NOT NULL DEFAULT 0, "
                    + "start_range INTEGER NOT NULL DEFAULT 0, "
                    + "end_range INTEGER NOT NULL, "
                    + "grade_remarks TEXT NULL, "
                    + "description TEXT NULL"
                    + ");";

            //Create respondent scores table
            String CREATE_TABLE_RESPONDENT_SCORES = "CREATE TABLE respondent_scores ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL DEFAULT 0, "
                    + "survey_id INTEGER NOT NULL DEFAULT 0, "
                    + "score INTEGER NOT NULL DEFAULT 0, "
                    + "grade_id INTEGER NOT NULL DEFAULT 0, "
                    + "server_id INTEGER NOT NULL DEFAULT 0, "
                    + "grade_remarks TEXT  NULL"
                    + ");";

            //Respondent Compliances
            String CREATE_TABLE_RESPONDENT_COMPLIANCE = "CREATE TABLE compliance_options ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "respondent_id INTEGER NOT NULL DEFAULT 0, "
                    + "survey_id INTEGER NOT NULL DEFAULT 0, "
                    + "option_id INTEGER NOT NULL DEFAULT 0, "
                    + "compliance INTEGER NOT NULL DEFAULT 0, "
                    + "compliance_remarks TEXT  NULL"
                    + ");";

            //Create certification schemes table
            String CREATE_TABLE_CERTITICATION_SCHEMES = "CREATE TABLE certitication_schemes ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id INTEGER NOT NULL DEFAULT 0, "
                    + "name TEXT  NOT NULL, "
                    + "description TEXT  NOT NULL, "
                    + "logo_url TEXT  NOT NULL"
                    + ");";

            //error logs table
            String CREATE_TABLE_EERROR_LOGS = "CREATE TABLE error_logs ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "error_log TEXT  NOT NULL"
                    + ");";

            // No table declares a FOREIGN KEY. Links such as survey_id, question_id and
            // respondent_id are plain integer columns that SQLite does not check, so the order of
            // these statements carries no constraint and deleting a parent row never cascades.
            // Every table uses AUTOINCREMENT, so a deleted id is never handed out again. UNIQUE
            // ... ON CONFLICT REPLACE deletes the old row and inserts the new one, and the new row
            // gets a fresh id unless the insert supplies one. In region only one row per
            // district_id is kept, and every insert that omits district_id lands on 0 and replaces
            // the previous such row.
            db.execSQL(CREATE_TABLE_REGION);
            // Organisations are keyed by server_id. Every insert that omits server_id lands on 0
            // and replaces the previous such row. region_id, district_id, status and sent_status
            // all default to 1, not 0.
            db.execSQL(CREATE_TABLE_ORGANISATIONS);
            db.execSQL(CREATE_TABLE_USERS);
            db.execSQL(CREATE_TABLE_PRODUCTS);
            db.execSQL(CREATE_TABLE_IDSYSTEMSETTINGS);
            db.execSQL(CREATE_TABLE_USER_CHILD_DEVICE_RESPONSES);
            // Notifications are deduplicated by title. A new row with an existing title replaces
            // the old one, and viewed is reset to 0 unless the insert sets it. title is nullable,
            // so rows with a NULL title never conflict and can accumulate.
            db.execSQL(CREATE_TABLE_NOTIFICATIONS);
            db.execSQL(CREATE_TABLE_PINNED_SURVEYS);
            db.execSQL(CREATE_TABLE_FARMERS);
            db.execSQL(CREATE_TABLE_WORKSHOPS);
            // The cart key is (product_name, respondent_id), not product_id. Adding a product that
            // is already in the cart for the same respondent overwrites quantity, total_cost and
            // checked_out; it does not add to them. Two different product_id values that share a
            // name also collide for one respondent.
            db.execSQL(CREATE_TABLE_CART);
            db.execSQL(CREATE_TABLE_CARD_HOLDERS);
            db.execSQL(CREATE_TABLE_PAYMENT_PROVIDERS);
            // response_respondent_id defaults to 0 and is the REPLACE key. Inserts that leave it
            // out all share the value 0, so only the latest of them survives.
            db.execSQL(CREATE_TABLE_STARTED_INSPECTIONS);
            // One stock row is kept per (product_id, agent_id). Writing a new quantity or
            // selling_price replaces the old row instead of adjusting it.
            db.execSQL(CREATE_TABLE_AGENT_STOCKS);
            db.execSQL(CREATE_REFERENCE_SURVEY_LIST);
            db.execSQL(CREATE_TABLE_SURVEY_SETTINGS);
            db.execSQL(CREATE_TABLE_QUESTION_TYPES);
            db.execSQL(CREATE_TABLE_SURVEY_MANIFEST);
            db.execSQL(CREATE_TABLE_QUESTION_RESPONSES);
            // surveys keeps one row per server_id. A REPLACE resets total_responses to -1 and
            // responses_download_complete to 0 unless the insert supplies them. Because
            // total_responses defaults to -1, an unset count can be told apart from a real count
            // of 0. server_id, created_at, title, active, map_accuracy, reference_survey_id,
            // image_question_id, is_referenced_survey, survey_report_type_id,
            // android_display_type_id and survey_uuid have no default, so an insert that omits any
            // of them fails with a constraint error.
            db.execSQL(CREATE_TABLE_SURVEYS);
            db.execSQL(CREATE_TABLE_SECTIONS);
            // Most columns of questions are NOT NULL with no default. This includes the TEXT lists
            // skip_question_ids, calculation_question_ids and showif_option_ids, so an insert must
            // give each of them a value even when it is unused. Only the columns that declare a
            // DEFAULT, or are marked NULL, may be left out. Nothing here makes server_id unique,
            // so storing a survey's questions again adds duplicate rows unless the old ones are
            // deleted first.
            db.execSQL(CREATE_TABLE_QUESTIONS);
            db.execSQL(CREATE_TABLE_OPTIONS);
            db.execSQL(CREATE_TABLE_OPTIONS_RESPONSES);
            // A survey keeps at most one row per survey_template_id. Writing the same pair again
            // replaces the name and survey_uuid.
            db.execSQL(CREATE_TABLE_SURVEY_TEMPLATES);
            // A question keeps at most one row per question_template_id. Writing the same pair
            // again replaces the title and form_element_id.
            db.execSQL(CREATE_TABLE_QUESTION_TEMPLATES);
            // sent_status, data_sent_status, image_sent_status and audio_sent_status have no
            // default and are NOT NULL, so every insert must set all four; file_sent_status alone
            // defaults to 0. start_timestamp defaults to CURRENT_TIMESTAMP, which SQLite fills as
            // UTC text shaped "YYYY-MM-DD HH:MM:SS", not device local time.
            db.execSQL(CREATE_TABLE_RESPONDENTS);
            db.execSQL(CREATE_TABLE_FAIL_RESPONDENTS);
            db.execSQL(CREATE_TABLE_RESPONSES);
            db.execSQL(CREATE_TABLE_REFERENCE_SERVER_RESPONSES);
            db.execSQL(CREATE_TABLE_JUSTIFICATION_NOTE);
            // attended_to defaults to 1 here but to 0 in responses. A flagged response inserted
            // without that column therefore starts out as attended to.
            db.execSQL(CREATE_TABLE_FLAGGED_RESPONSES);
            // parent_respondent_id_context and reference_context are NOT NULL with no default, so
            // every insert must set both. The respondent and parent ids themselves may be NULL.
            db.execSQL(CREATE_TABLE_REFERENCE_RESPONSES);
            db.execSQL(CREATE_TABLE_REFERENCE_QUESTIONS_RESPONSES);
            db.execSQL(CREATE_TABLE_COPIED_QUESTIONS_RESPONSES);
            // created_at is filled with the UTC CURRENT_TIMESTAMP when the insert omits it. temp
            // defaults to 1, so a draft counts as temporary unless the insert sets temp.
            db.execSQL(CREATE_TABLE_DRAFTS);
            db.execSQL(CREATE_TABLE_RESPONSES_STEP);
            db.execSQL(CREATE_TABLE_DISPLAY_QUESTION);
            db.execSQL(CREATE_TABLE_MATRIX_OPTIONS);
            db.execSQL(CREATE_TABLE_QUESTION_STOCKS);
            db.execSQL(CREATE_TABLE_SERVER_RESPONSES_IDS);
            db.execSQL(CREATE_TABLE_OTHER_OPTION_RESPONSES);
            db.execSQL(CREATE_TABLE_CATEGORIES);
            db.execSQL(CREATE_TABLE_ICONS);
            // The statements after this log line still run in the same creation transaction. A
            // failure in any of them also undoes all the tables created above.
            Log.d("Survey DB", "Database Tables Created");
            // server_responses has the same columns as server_responses_table, except that
            // question_type_id is declared INTEGER here instead of LONG. The two are separate
            // tables, and rows written to one are not visible in the other.
            db.execSQL(CREATE_TABLE_SERVER_RESPONSES);
            db.execSQL(CREATE_TABLE_CROP_OPTIONS);
            db.execSQL(CREATE_TABLE_STOCK_PARTS);
            db.execSQL(CREATE_TABLE_REPORTS);
            db.execSQL(CREATE_TABLE_RESPONSE_EDIT_LOG);
            db.execSQL(CREATE_TABLE_COMPLIANCE);
            db.execSQL(CREATE_TABLE_GRADINGS);
            db.execSQL(CREATE_TABLE_RESPONDENT_SCORES);
            db.execSQL(CREATE_TABLE_RESPONDENT_COMPLIANCE);
            db.execSQL(CREATE_TABLE_CERTITICATION_SCHEMES);
            db.execSQL(CREATE_TABLE_EERROR_LOGS);
        }
    }

}
