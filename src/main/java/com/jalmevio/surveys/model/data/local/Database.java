package com.jalmevio.surveys.model.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Holds the table and column names used in SQL, a DbHandler built from DATABASE_NAME and
 * DATABASE_VERSION, and a one-thread queue for inserts. Private constants can only be used inside
 * this class.
 */
public class Database {
	/**
	 * The constructor does not set this, so it is null right after construction.
	 */
	private SQLiteDatabase ourDatabase;
    private final DbHandler ourHandler;
    private final Context mContext;


	// Database Name
	private static final String DATABASE_NAME = "jalmevio_db";
    /**
     * Has a single worker thread, so tasks submitted here run one at a time, in the order they
     * were submitted. Two queued inserts never overlap each other.
     */
    ExecutorService dbInsertQueue = Executors.newSingleThreadExecutor();

	
	// Database Version
	private static final int DATABASE_VERSION = 55;

    public  static final String ID = "id";
	public static final String NAME = "name";
	public static final String TITLE = "title";
	public static final String STATUS = "status";
    public static final String TYPE = "type";
    public static final String ROLE_ID = "role_id";
	public static final String CREATED_AT = "created_at";
	public static final String UPDATED_AT = "updated_at";
	public static final String PRODUCTS = "products";
	public static final String PRODUCT_NAME = "product_name";
	public static final String PRODUCT_CATEGORY = "product_category";
	public static final String PRICE = "price";
	private static final String SELLING_PRICE = "selling_price";
	private static final String QUANTITY = "quantity";
	public static final String CURRENT_STOCK_VALUE = "current_stock_value";
    public static final String CURRENT_STOCK_VALUE_1 = "current_stock_value_1";
    public static final String OLD_STOCK_VALUE = "old_stock_value";
    public static final String STOCK_VALUE = "stock_value";

	public static final String ARTICLES = "articles";

	public static final String ANDROID_DISPLAY_TYPE_ID = "android_display_type_id";

	private static final String PRODUCT_ID = "product_id";
	public static final String CART = "cart";
	public static final String TOTAL_COST = "total_cost";
	public static final String RESPONDENT_ID = "respondent_id";
	public static final String LOCAL_RESPONDENT_ID = "local_respondent_id";
	/**
	 * Holds the same string as RESPONDENT_ID, so both constants name the one column respondent_id.
	 */
	public static final String SERVER_RESPONDENT_ID = "respondent_id";
	private static final String AGENT_ID = "agent_id";
	public static final String TRANSACTION_ID = "transaction_id";
	public static final String PAYMENT_PROVIDER_ID = "payment_provider_id";
	public static final String TRANSACTION_TYPE_ID = "transaction_type_id";
    public static final String OPTION_ID = "option_id";
    private static final String OPTIONS_TABLE_AUDIT = "options_audit";

    public static final String METRIC_ID = "metric_id";
    public static final String OWNER_NAME = "owner_name";

    public static final String POSITION = "position";
    private static final String SEQUENCE = "sequence";

    private static final String ID_VALUE = "id_value";

    /**
     * The stored name is id_system_setting_id, which ends in _id rather than _type.
     */
    private static final String ID_SYSTEM_SETTING_TYPE = "id_system_setting_id";
    private static final String ID_SYSTEM_ID = "id_system_id";
    public static final String ID_SYSTEM_SETTINGS = "id_system_settings";

    public static final String TRANSACTION_TYPE = "transaction_type";
	public static final String FARMERS = "farmers";
    public static final String RESPONDENT_TIME_STAMP = "respondent_time_stamp";
    public static final String ORGANISATIONS = "organisations";
    public static final String NOTIFICATIONS = "notifications";
    private static final String NOTIFICATION_GROUP = "notification_group";
    public static final String USERS = "users";


    public static final String EMAIL = "email";
    public static final String PHONE_NUMBER = "phone_number";
	public static final String IMAGE_LINK = "image_link";
	public static final String NUMBER_TYPE_ID = "number_type_id";
	public static final String WHOLE_NUMBER = "whole_number";
	public static final String DECIMAL_PLACE = "decimal_place";
	public static final String LABEL = "label";
	public static final String DEFAULT_VALUE = "default_value";
	public static final String AGE_QUESTION_VALUE = "age_question_value";
	/**
	 * The stored name is question_id_parameter, not question_value_parameter.
	 */
	public static final String QUESTION_VALUE_PARAMETER = "question_id_parameter";
	/**
	 * SQL sees only the string literal, never the constant's name. Literals like this one must be
	 * used exactly as spelled, because changing a single letter makes queries name a different
	 * column.
	 */
	public static final String  DOB_QUESTION_VALUE = "dob_qustion_value";
	public static final String COUNTRY_ID = "country_id";

	///tabel names
	private static final String SURVEYS_TABLE = "surveys";


	public static final String SURVEY_SETTINGS_TABLE = "survey_settings";

	public static final String SURVEY_ID = "survey_id";
	public static final String RESPONSE_RESPONDENT_ID = "response_respondent_id";
	private static final String SURVEY_STATUS_ID = "survey_status_id";
	public static final String COUNTRY = "country";

	public static final String TEXT = "text";
	public static final String VALUE = "value";
	public static final String MANDATORY = "mandatory";
	public static final String POLYGON_QUESTION_ID = "polygon_question_id";
    public static final String DEFAULT_VISIBILITY = "default_visibility";
	private  static final String  QUESTIONS_TABLE = "questions";
    private  static final String  JUSTIFICATION_NOTE_TABLE = "justification_note";

	private static final String OPTIONS_TABLE = "options";
	public static final String SKIP_OPERATOR_ID = "skip_operator_id";
	public static final String VALUE_OPERATOR_ID = "value_operator_id";
	public static final String SKIP_QUESTION_IDS = "skip_question_ids";
	public static final String SKIP_QUEST_IDS = "skip_quest_ids";
	public static final String VALUE_PARAMETER = "value_parameter";
	public static final String SKIP_PARAMETER = "skip_parameter";


	public static final String  QUESTION_ID = "question_id";
	public static final String NAME_QUESTION_ID = "name_question_id";
	public static final String TITLE_QUESTION_ID = "title_question_id";
	public static final String AGE_QUESTION_ID = "age_question_id";
	/**
	 * The stored name is question_section_id, not section_id.
	 */
	public static final String SECTION_ID = "question_section_id";
	public static final String AGGREGATE_QUESTION_ID = "aggregate_question_id";
	public static final String DATE_QUESTION_ID = "date_question_id";
    private static final String DEFAULT_LANGUAGE_ID = "default_language_id";
    public static final String REFERENCE_QUESTION_ID = "reference_question_id";
    public static final String REFERENCE_SURVEY_ID = "reference_survey_id";
    public static final String IMAGE_QUESTION_ID = "image_question_id";

	private static final String ARCHIVED = "archived";
	private static final String DOWNLOADED = "downloaded";

	public static final String CATEGORY_ID = "category_id";
    /**
     * SQLite matches column names without regard to case, so this name and previous_survey_id
     * refer to the same column.
     */
    private static final String PREVIOUS_SURVEY_ID = "previous_survey_Id";

    public static final String CATEGORIES_TABLE = "categories";
	public static final String SECTIONS_TABLE = "sections";
	/**
	 * This literal is used exactly as spelled, for the same reason as DOB_QUESTION_VALUE.
	 */
	public static final String CERTIFICATION_SCHEMES_TABLE = "certitication_schemes";
	public static final String QUESTION_RESPONSES_TABLE = "question_responses";
    public  static final  String REFERENCE_QUESTION_RESPONSES_TABLE = "reference_question_responses";
    private static final String REFERENCE_SURVEYS_RESPONSES_TABLE = "reference_responses";
    /**
     * Holds the same string as DISPLAY_QUESTION.
     */
    private static final String REFERENCE_SURVEYS_DISPLAY_QUESTIONS = "display_question";
	private static final String SURVEY_ID_UUID = "survey_uuid";
	//question params
	public static final String QUICK_ACTION = "quick_action";
	public static final String AUTOCOMPLETE = "autocomplete";
	public static final String MATRIX_VALUE = "matrix_value";
	public static final String HAS_OPTIONS = "has_options";
	public static final String MATRIX_OPERATOR = "matrix_operator";
	public static final String MAIN_QUESTION_ID = "main_question_id";
	public static final String PARENT_QUESTION_ID = "parent_question_id";
	public static final String CALCULATION_QUESTION_IDS = "calculation_question_ids";
	public static final String AGGREGATE_TYPE_ID = "aggregate_type_id";
	public static final String CALCULATION_OPERATOR = "calculation_operator";
	public static final String SHOW_IF_OPTION_IDS = "showif_option_ids";
	public static final String START_RANGE = "start_range";
	public static final String END_RANGE = "end_range";
	public static final String SHOW_IF_QUESTION_ID = "showif_question_id";
    /**
     * The stored name is link_referenced_response, which does not match the constant's name.
     */
    public static final String CHANGE_REFERENCE_PARENT = "link_referenced_response";
	public static final String LOAD_SURVEY_ID = "load_survey_id";
	/**
	 * Holds the same string as TABLE_QUESTION_RESPONSE_STEP, so both refer to the column
	 * table_response_step.
	 */
	public static final String TOTAL_REPEATS_VALUE = "table_response_step";

	///// question params end
    //responses params
    public static final String PARENT_RESPONDENT_ID = "parent_respondent_id";
    public static final String SUB_RESPONSE_ID = "sub_response_id";

    /**
     * Holds the same string as TITLE_QUESTION_VALUE.
     */
    public static final String REFERENCE_RESPONSE_VALUE_TITLE = "title_question_value";
    private static final String FLAGGED_RESPONSES_TABLE = "flagged_responses";
    private static final String FLAGGED_RESPONDENTS_TABLE = "flagged_respondents";


    /**
     * This literal is used exactly as spelled. The same holds for SURVEY_TEMPLATES.
     */
    public static final String QUESTION_TEMPLATES = "question_tempplates";
    private static final String QUESTION_TEMPLATE_ID = "question_template_id";
	public static final String SURVEY_TEMPLATES = "survey_tempplates";
	private static final String SURVEY_TEMPLATE_ID = "survey_template_id";
	public static final String QUESTION_TYPES = "question_types";
	private static final String RESPONSES_TABLE = "responses";
	private static final String SERVER_RESPONSES_TABLE = "server_responses";
    public static final String SERVER_QUESTION_RESPONSES_TABLE = "server_responses_table";
    public static final String SERVER_RESPONSE_IDS_TABLE = "server_responses_ids";
    public static final String SERVER_ID = "server_id";
    private static final String RESPONDENT_TABLE = "respondents";
    public static final String CHECKED_OUT = "checked_out";
    public static final String TABLE_QUESTION_RESPONSE = "table_response";
    public static final String TABLE_QUESTION_RESPONSE_STEP = "table_response_step";



    public static final String PARENT_OPTION_ID = "parent_option_id";


    private static final String RESPONSE_ID_STRING = "response_id_string";
	public static final String ORGANISATION_ID = "organisation_id";
	public static final String ORGANISATION_TYPE_ID = "organisation_type_id";

	public static final String REFERENCE_RESPONSE_VALUE_ONE = "value_one";
	public static final String REFERENCE_RESPONSE_VALUE_TWO = "value_two";
	public static final String REFERENCE_RESPONSE_VALUE_THREE = "value_three";
	public static final String REFERENCE_RESPONSE_VALUE_FOUR = "value_four";


	public static final String QUESTION_NUMBER = "question_number";


	public static final String RESPONSE_ID = "response_id";
	public static final String RESPONSE_VALUE = "response_value";
	public static final String RESPONSE_VALUE_TEXT = "response_value_text";
    public static final String RESPONSE_SAVE_STATUS = "response_save_status";
	public static final String RESPONSE_TYPE = "response_type";
	/**
	 * Holds the same string as SCORE.
	 */
	public static final String RESPONSE_SCORE = "score";
    public static final String RESPONDENT_ID_CONTEXT = "respondent_id_context";
    public static final String REFERENCE_RESPONDENT_ID = "reference_respondent_id";
    /**
     * The version 54 update adds this column to responses with a default of 0.
     */
    public static final String FLAGGED_RESPONSE = "flagged_response";
    public static final String FLAG_REMARKS = "flag_remarks";
    /**
     * The version 54 update adds this column to responses with a default of 1.
     */
    public static final String ATTENDED_TO = "attended_to";


    //id system params
    public static final String PARENT_RESPONDENT_ID_CONTEXT = "parent_respondent_id_context";
    public static final String REFERENCE_RESPONDENT_CONTEXT = "reference_context";

    //question params
	public static final String QUESTION_TYPE_ID = "question_type_id";
	//survey params
	public static final String DESCRIPTION = "description";
	public static final String QUESTION_TYPE_DESCRIPTION = "question_type_description";
	public static final String LOGO_URL = "logo_url";

	public static final String ACTIVE = "active";
	private static final String CODE = "code";
	public static final String LOCATION_TYPE_ID = "location_type_id";

    public static final String SENT_STATUS = "sent_status";
    public static final String ICON_ID = "icon_id";
    public static final String DATE_CREATED = "date_created";


    ///// survey responses questionParameters
    public static final String COMMUNITY = "community";
    public static final String FACILITATOR = "facilitator";
    public static final String VENUE = "venue";
    public static final String WORKSHOP_DATE = "workshop_date";
    public static final String WORKSHOP_PRESENT = "workshop_present";
    //end
    public static final String REGION = "region";

    public static final String FILENAME = "filename";
    public static final String SPECIAL_SURVEY_TYPE = "special_survey_type";
    public static final String PAYMENT_TYPE = "payment_type";
    public static final String WORKSHOPS = "workshops";
    public static final String START = "start";
    public static final String END = "end";
    public static final String COMPLETED_REFERENCE = "completed";
    private static final String IS_COMPLIANCE = "is_compliance";

    public static final String LENGTH_PARAMETER = "length_parameter";
    public static final String LENGTH_OPERATOR_ID = "length_operator_id";
    public static final String AGENT_STOCKS_TABLE = "agent_stocks";
    public static final String IS_REFERENCED_SURVEY = "is_referenced_survey";
    public static final String REFERENCE_LIST_TABLE = "reference_survey_list";
    public static final String RESPONDENT_ID_LABEL = "respondent_id_label";


	public static final String GRADING_TABLE = "grading_table";

	/**
	 * COMPLIANCE_TABLE and COMPLIANCE hold the same string. One is named as a table and the other
	 * as a column.
	 */
	public static final String COMPLIANCE_TABLE = "compliance";
    public static final String BARCODE_TYPE_ID = "barcode_type_id";
	public static final String TRUCATE_QUESTION_IDS = "truncate_question_ids";

    private static final String COMPLIANCE = "compliance";
	private static final String COMPLIANCE_REMARKS = "compliance_remarks";

	public static final String DOWNLOAD_RESPONSES_COMPLETE = "responses_download_complete";
	public static final String DOWNLOAD_RESPONSES_COUNT = "total_responses";




    /**
     * The stored name is parents.
     */
    public  static final String REFERENCE_PARENTS = "parents";
	public static final String REPORTS_TABLE = "reports";
	public static final String PAYMENT_PROVIDERS_TABLE = "payment_providers";
    /**
     * Option scores are stored in a column named weight.
     */
    public static final String OPTION_SCORE = "weight";
	public static final String OPTION_SCORE_QUESTION = "is_scoring_question";
	public static final String FILTER_QUESTION_ID = "filter_question_id";
	public static final String IMAGE_TYPE_ID = "image_type_id";
    public static final String STASH = "stash";

	public static final String CURRENT_QUESTION = "current_question";
    public static final String CURRENT_TABLE_QUESTION_NUMBER = "current_table_question_number";
    public static final String SCORE = "score";
    public static final String RESPONDENT_SCORES_TABLE = "respondent_scores";

    public static final String FARMER_GROUP = "farmer_group";
    public static final String USER_CHILD_DEVICE_RESPONSES = "user_child_device_responses";
    public static final String DEVICE_RESPONSE_ID = "device_response_id";
    public static final String DEVICE_CORRELATOR_ID = "device_correlator_id";
    /**
     * The stored name is external_app_response_id.
     */
    public static final String EXTERNAL_APP_ID = "external_app_response_id";
    public static final String EXTERNAL_APP_ID_QUESTION = "external_app_response_id_question";

    public static final String GRADE_REMARKS = "grade_remarks";
    public static final String GRADE_ID = "grade_id";
    public static final String TABLE_CROP_OPTIONS = "crop_options";

	public static final String REGION_ID = "region_id";
    public static final String VERIFIED_STATUS = "verified_status";
    public static final String SHOW_ONLY_VERIFIED = "show_only_verified";
    public static final String TABLE_RESPONSE_STEP_INDEX = "response_step_index";
    public static final String COMPLIANCE_OPTIONS_TABLE = "compliance_options";
    public static final String OTHER_OPTIONS_RESPONSES_TABLE = "other_options_responses";
    public static final String PAYMENT_NUMBER_QUESTION_ID = "payment_number_question_id";
    public static final String PAYMENT_AMOUNT_QUESTION_ID = "payment_amount_question_id";
    public static final String PAYMENT_PROVIDER = "payment_provider";
    public static final String PAYMENT_NETWORK_ID = "payment_network_id";

	public static final String TITLE_QUESTION_VALUE = "title_question_value";
	public static final String PROFILE_IMAGE = "profile_image";
	/**
	 * STOCK_PARTS and TABLE_STOCK_PARTS hold the same string. One is named as a column and the
	 * other as a table.
	 */
	public static final String STOCK_PARTS = "stock_parts";
	public static final String TABLE_STOCK_PARTS = "stock_parts";
    public static final String PHONE_NUMBER_QUESTION_VALUE = "phone_number_question_value";
    public static final String COPY_REFERENCED_QUESTIONN_ID = "copy_referenced_question_id";
    public static final String COPY_REFERENCED_TITLE_RESPONSE = "copy_referenced_response";
    public static final String COPY_REFERENCED_RESPONSE_TABLE = "copied_question_responses";
    public static final String COPY_LAST_QUESTION_RESPONSE = "copy_last_response";
    public static final String DIVISION_CONCAT = "division_concat";

    public static final String SKIP_TO = "skip_to";
    public static final String SKIP_TO_NUMBER = "skip_to_number";
    public static final String IS_REFERENCED_SURVEY_QUESTION = "is_referenced_survey_question";
    public static final String FILTER_LOAD_RESPONSES_QUESTION_ID = "loadresponse_question_id";
    public static final String FILTER_LOAD_RESPONSES_TYPE_ID = "loadresponse_type_id";
    public static final String LAST_USED_VALUE = "last_used_value";
    public static final String IS_DOB = "is_dob";
    public static final String IS_IMAGE = "image";
    /**
     * The stored name is just image.
     */
    public static final String IMAGE_SENT_STATUS = "image_sent_status";
    public static final String IMAGE_QUESTION_VALUE ="image_question_value";
    public static final String GENDER_QUESTION_VALUE = "gender_question_value";
    public static final String IS_AGE = "is_age";
    public static final String IS_NAME = "is_name";
    private static final String IS_QUESTIONS_SAVED = "is_questions_saved";
    private static final String GIST = "gist";
    public static final String IS_TABLE_QUESTION = "is_table_question";
    public static final String IS_ALLOWED_IN_TABLE_QUESTION_ID = "is_allowed_in_table_question_id";
    public static final String LOAD_REFERENCE_TYPE_ID = "load_reference_type_id";
    /**
     * The stored name is multiple_responses.
     */
    public static final String MULTIPLE_CHILD_RESPONSES = "multiple_responses";
    public static final String AUDIO_SENT_STATUS = "audio_sent_status";
    public static final String DATA_SENT_STATUS = "data_sent_status";
    public static final String FILE_SENT_STATUS = "file_sent_status";

    public static final String ERROR_LOGS_TABLE = "error_logs";
    public static final String ERROR_LOG = "error_log";
    public static final String DISTRICT_ID = "district_id";
    public static final String DISTRICT_NAME = "district_name";
    public static final String REGION_NAME = "region_name";

    private static final String IS_RESPONSES_SAVED = "is_responses_saved";
    private static final String VIEWED = "viewed";

    public static final String FORM_ELEMENT_ID = "form_element_id";
    public static final String FORM_ELEMENT_NAME = "form_element_name";
    public static final String FORM_ELEMENT_DESCRIPTION= "form_element_description";
    public static final String IS_FILE_ELEMENT = "is_file_element";
    /**
     * This literal is used exactly as spelled.
     */
    public static final String SHORT_TEXT_TYPE_ID = "short_tex_type_id";
    public static final String ID_PREFIX = "id_prefix";
    public static final String SURVEY_REPORT_TYPE_ID = "survey_report_type_id";
    public static final String TIME = "time";

    public static final String SURVEY_SECTION_ID = "survey_section_id";
    public static final String QUESTIONS_STOCK_TABLE = "question_stock_table";


    public static final String REMOTE_PARENT_RESPONDENT_ID = "remote_parent_respondent_id";
    public static final String REMOTE_RESPONDENT_ID = "remote_respondent_id";
    /**
     * The stored name is old_value. The version 54 update adds this column to responses.
     */
    public static final String OLD_FLAGGED_VALUE = "old_value";

    public static final String IS_PDF_FILE="is_pdf_file";
    public static final String DISPLAY = "display";
    public static final String DISPLAY_QUESTION = "display_question";
    /**
     * Holds the same string as TYPE.
     */
    public static final String OTHER_RESPONSE_TYPE = "type";
    public static final String OTHER_OPTION = "other_option";
    /**
     * The stored name is referenced.
     */
    public static final String REFERENCE_QUESTION = "referenced";

    public static final String STARTED_INSPECTIONS = "started_inspections";
    public static final String TEMP_DRAFT = "temp";
    /**
     * DRAFT_NAME and DRAFTS_NAME hold the same string.
     */
    public static final String DRAFT_NAME = "draft_name";
    public static final String DRAFTS_NAME = "draft_name";
    private static final String DRAFTS_TABLE = "drafts";
	public static final String PINNED_SURVEYS = "pinned_surveys";
	public static final String SURVEYS_MANIFEST = "surveys_manifest";
	public static final String CROP_ID = "crop_id";
    public static final String PARENT_OPTION_IDS = "parent_option_ids";
    public static final String IS_EXCLUSIVE_OPTION = "is_exclusive_option";
    public static final String CARD_HOLDERS = "card_holders";

    public static final String STOCK_QUESTION_ID = "stock_question_id";
    public static final String SURVEY_COMPONENT_ID = "survey_component_id";
	public static final String MATRIX_OPTIONS_TABLE = "matrix_options_table";
    public static final String START_TIMESTAMP = "start_timestamp";
    public static final String END_TIMESTAMP = "end_timestamp";
    public static final String START_LOCATION = "start_location";
    public static final String END_LOCATION = "end_location";

    /*Table Names*/

    public static final String RESPONSE_EDIT_LOG_TABLE = "response_edit_log";

    public static final String ICONS_TABLE = "icons";

    //////columns
    private static final String ID_SYSTEM = "id_system";






    ////question responses Table
	public static final String SURVEY_SCORE_ID = "survey_score_id";
    public static final String MAP_ACCURACY = "map_accuracy";




    //Questions table
    public static final String DIMENSION = "dimension";


    public static final String ALLOW_NEW_RESPONSES  = "allow_new_responses";
    public static final String CERTIFICATION_SCHEME_ID  = "certification_scheme_id";
    public static final String IDENTIFICATION_NUMBER = "id_number";


    /**
     * The constructor logs under "Survey DB", not under this tag.
     */
    final String TAG = "DBMS";

    /**
     * The injector can build this from a Context alone. Each instance gets its own DbHandler and
     * its own insert queue, so ordering holds only within one instance.
     */
    @Inject
	public Database(Context c) {
        mContext = c;
		ourHandler = new DbHandler(mContext, DATABASE_NAME, null,
				DATABASE_VERSION);

		// This is logged each time an instance is constructed, right after the DbHandler is
		// created.
		Log.d("Survey DB", "Database Created");
    }

    /**
     * Adds five columns to two existing tables. All statements share one try block. If one throws,
     * for example because its column already exists, the statements after it are skipped. The
     * exception is only printed and never rethrown.
     */
    private void runUpdateOnDatabaseVersion54(SQLiteDatabase db){
        try{
            // SQLite fills rows that already exist with the DEFAULT, so older responses read
            // attended_to as 1 rather than NULL. The column name matches ATTENDED_TO.
            String alteration_query = "ALTER TABLE responses ADD attended_to INTEGER DEFAULT 1;";
            db.execSQL(alteration_query);

            // The column name matches OLD_FLAGGED_VALUE. Rows that already exist get NULL here.
            alteration_query = "ALTER TABLE responses ADD old_value TEXT NULL;";
            db.execSQL(alteration_query);

            // The column name matches FLAG_REMARKS. Rows that already exist get NULL.
            alteration_query = "ALTER TABLE responses ADD flag_remarks TEXT NULL;";
            db.execSQL(alteration_query);

            // Rows that already exist read 0 here, so they do not start out flagged. The column
            // name matches FLAGGED_RESPONSE.
            alteration_query = "ALTER TABLE responses ADD flagged_response INTEGER DEFAULT 0;";
            db.execSQL(alteration_query);

            // This one targets the respondents table, not responses. The column name matches
            // DESCRIPTION.
            alteration_query = "ALTER TABLE respondents ADD description TEXT NULL;";
            db.execSQL(alteration_query);


        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
