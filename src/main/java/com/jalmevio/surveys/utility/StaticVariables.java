/*
 * Static fields carry the current survey, respondent, context and sync flags between screens, and
 * the string and int constants supply intent actions, JSON and preference keys and numeric codes
 * that other classes compare against. The static helpers validate answers, compute derived answers
 * such as chained arithmetic, table aggregates, UTM polygon area and path length, and format dates
 * and decimals. A file layer under external storage keeps error and sync logs plus per-question
 * and per-flag text files, which Ion uploads to the base URL getServerUrl reads from preferences.
 * Date checks and age are instance methods; constructing one also replaces the shared mContext.
 */
package com.jalmevio.surveys.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.http.body.FilePart;
import com.koushikdutta.async.http.body.Part;
import com.koushikdutta.ion.Ion;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.EastNorth;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared mutable state, constants and helpers live together here. The date checks,
 * getNDaysFromNow, getNDaysBeforeNow, dateGreaterThanDOB and getAgeFromDate are instance methods
 * although they read no instance field, so callers must construct an object before using them.
 */
public class StaticVariables {
    public static String GCM = "gcmID";
    /**
     * Set only by the constructor in the code shown, so it holds the Context passed to the most
     * recently created instance. It is separate from the context field further down; nothing here
     * copies one into the other.
     */
    public static Context mContext;
    /**
     * Used only by getDate, with the same yyyy-MM-dd shape that VALID_DATE_REGEX checks and the
     * device's default locale. SimpleDateFormat keeps mutable parse state, so getDate calls on
     * several threads at once can corrupt each other's results.
     */
    private static final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * From here down to jsonResults the fields are plain static state: any class may read or
     * overwrite them, values last for the life of the process, and without volatile or locking a
     * write from a background thread is not guaranteed to be seen at once by the UI thread.
     * Uninitialised booleans start false.
     */
    public static boolean insertDisplay = true;
    public static boolean BROADCAST_CONTROL;
    public static boolean RELOADING_REFERENCES;
    public static boolean SYNCING_IN_PROGRESS;
    public static Activity currentActivity;
    public static int mainPos;
    public static Activity permissionRequestActivity;
    /**
     * Both stay null until some screen assigns them, so readers need a null check before use.
     */
    public static ReferenceRespondent referenceRespondent = null;
    public static Survey survey = null;
    public static Context context = null;
    public static String organisation = "-";
    public static String username = "-";
    public static int LAST_POSITION = 0;
    public static int LAST_SECTION_POSITION = 0;
    /**
     * None of the storage paths built in this class read this field; they spell out SURVEYDATA or
     * take the root folder as a parameter.
     */
    public static String rootFolder = "SURVEYS";
    public static Activity activity = null;
    public static String prefill = "";
    public static int flagRespondentId = -1;
    public static int flagRespondentSurveyId = -1;
    public static boolean doFullRefresh = false;
    public static HashMap<Integer, String> jsonResults = new HashMap<>();

    /**
     * Each construction replaces the static mContext for every other user of this class, so
     * creating an instance just to call a date check still changes the shared Context.
     */
    public StaticVariables(Context context) {
        mContext = context;
    }

    /**
     * The package-prefixed values have the form of Android intent action names; the rest read as
     * JSON field names, preference keys or labels. Several names share one value (CHECKSAMPLE and
     * OPTIONS, DISPLAY_QUESTION_ID and REFERENCE_SURVEY_DISPLAY_QUESTION, action_audio_sync and
     * action_image_sync), so code that only sees the value cannot tell those names apart. The
     * PREF_POSTEVAL and PREF_WORKSHOP_SIGNATURE keys contain %s and need String.format with an id
     * before use.
     */
    public static final String
            ACCESS_LEVEL_CHANGE = "access_level_change", ACTIVATED = "ACTIVATED",
            ADD_ADDITIONAL_REFERENCE_SOURCES = "com.jalmevio.surveys.ADD_ADDITIONAL_REFERENCE_SOURCES", AGGREGATOR_ID = "aggregator_id",
            APP_ALIVE_BROADCAST = "com.jalmevio.surveys.APP_ALIVE_BROADCAST", APP_ALIVE_BROADCAST_REPLY = "com.jalmevio.surveys.APP_ALIVE_BROADCAST_REPLY",
            APP_MAIN_BROADCAST = "com.jalmevio.surveys.broadcast", AUDIO_FILE = "audio_file",
            CALL_URL = "http://messaging-dev.survey-host.example/android_call",
            CHANGE_FRAGMENT_BROADCAST = "com.jalmevio.surveys.CHANGE_FRAGMENT_BROADCAST", CHECKSAMPLE = "options", CHOICE_ID = "choice_id",
            CREATED_AT = "created_at", DEEP_LINK_REQUEST_DONE_BROADCAST = "com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST",
            DISPLAY_DIALOG = "com.jalmevio.surveys.DISPLAY_DIALOG", DISPLAY_DIALOG25 = "com.jalmevio.surveys.DISPLAY_DIALOG232",
            DISPLAY_MESSAGE_ACTION = "com.jalmevio.surveys.DISPLAY_MESSAGE", DISPLAY_QUESTION_ID = "display_questions",
            DOMAIN_DEV = "https://surveys-dev.survey-host.example/", DRAFT_DELETE_BROADCAST = "com.jalmevio.surveys.DRAFT_DELETE_BROADCAST",
            EMPTY_IMAGES_URL = "https://surveys.survey-host.example/testing-route/getEmptyImages", END_TIME_STAMP = "end_time_stamp",
            EXTRA_WORKSHOP_EVALUATION_COMMENT = "EXTRA_WORKSHOP_EVALUATION_COMMENT", EXTRA_WORKSHOP_RESPONSE_ID_STRING = "EXTRA_WORKSHOP_RESPONSE_ID_STRING",
            FARMER_ID = "farmer_id", FLAG_SYNC_DONE_BROADCAST = "com.jalmevio.surveys.FLAG_SYNC_DONE_BROADCAST",
            GET_FLAGGED_RESPONSES = "get-flagged-responses", GIST = "gist", ID = "id", IDENTIFICATION_QUESTION_NUM = "identification_question_num",
            IMAGE_DATA_BROADCAST = "com.jalmevio.surveys.IMAGE_DATA_BROADCAST", IMAGE_PARAMS = "image_params", IMAGE_QUESTION_ID = "image_question_id",
            IMAGE_TYPE_ID = "image_type_id", INPUTTYPE = "name",
            IN_FRAGMENT_SAVE_BROADCAST_ACTION = "com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST",
            IN_FRAGMENT_SAVE_ON_DONE_BROADCAST_ACTION = "com.jalmevio.surveys.IN_FRAGMENT_SAVE_ON_DONE_BROADCAST_ACTION",
            IN_FRAGMENT_SAVE_ON_DONE_REPLY_BROADCAST_ACTION = "com.jalmevio.surveys.IN_FRAGMENT_SAVE_ON_DONE_REPLY_BROADCAST_ACTION",
            IS_MANDATORY = "is_mandatory", JSONSTRING = "jsonstring", LATITUDE = "latitude", LOCAL_RESPONDENT_ID = "android_respondent_id",
            LOCATION_PARAMS = "location_params", LOCATION_TYPE_ID = "location_type_id", LOGERTEST = "logerbool", LOGIN = "login",
            LONGITUDE = "longitude", MAIN_BROADCAST_RECEIVER_ACTION = "com.jalmevio.surveys.MAIN_BROADCAST_RECEIVER_BROADCAST",
            MAIN_QUESTION_ACTIVITY_BROADCAST_ACTION = "com.jalmevio.surveys.QUESTIONS_BROADCAST", MANDATORY = "mandatory", MAPSAMPLE = "maps",
            MAP_RESPONSE_SAVE_BROADCAST = "com.jalmevio.surveys.MAP_RESPONSE_SAVE_BROADCAST", MAXIMUM = "max", MESSAGE = "response_text", MINIMUM = "min",
            NEW_DOWNLOAD_PROGRESS_UPDATE = "com.jalmevio.surveys.NEW_DOWNLOAD_PROGRESS_UPDATE", NO_IMAGE_BROADCAST = "com.jalmevio.surveys.NO_IMAGE_BROADCAST",
            NO_REFERENCES_BROADCAST = "com.jalmevio.surveys.NO_REFERENCES_BROADCAST", OPTIONS = "options",
            OTHER_OPTION_SELECTED_BROADCAST = "com.jalmevio.surveys.OTHER_OPTION_SELECTED_BROADCAST",
            PAYMENT_RESPONSE_BROADCAST = "com.jalmevio.surveys.PAYMENT_RESPONSE_BROADCAST", PREF_POSTEVAL_REMARKS = "PREF_POSTEVAL_REMARKS_%s",
            PREF_POSTEVAL_WORKSHOP_IMAGES = "PREF_POSTEVAL_WORKSHOP_IMAGES_%s", PREF_SHOW_CREDITS = "PREF_SHOW_CREDITS",
            PREF_WORKSHOP_SIGNATURE_IMAGE = "PREF_WORKSHOP_SIGNATURE_IMAGE_%s",
            PROCEED_TO_MODULE_SURVEY_BROADCAST = "com.jalmevio.surveys.PROCEED_TO_MODULE_SURVEY_BROADCAST",
            PROCEED_TO_REGISTER_USER_BROADCAST = "com.jalmevio.surveys.PROCEED_TO_REGISTER_USER_BROADCAST", QUESTIONS = "questions",
            QUESTION_ID = "question_id", QUESTION_NUMBER = "question_num", QUESTION_TYPE = "form_element_id", REFERECEAGE = "age_question_id",
            REFERENCE_RESPONSES = "survey_responses", REFERENCE_SURVEY = "reference_survey", REFERENCE_SURVEY_DISPLAY_QUESTION = "display_questions",
            REFRESH_ACTIVITY_BROADCAST = "com.jalmevio.surveys.REFRESH_ACTIVITY_BROADCAST", REFRESH_DATA_BROADCAST = "com.jalmevio.surveys.REFRESH_DATA_BROADCAST",
            REFRESH_FLAGS_BROADCAST = "com.jalmevio.surveys.REFRESH_FLAGS_BROADCAST", REFRESH_IMAGES_BROADCAST = "com.jalmevio.surveys.REFRESH_IMAGES_BROADCAST",
            REFRESH_THEME_BROADCAST = "com.jalmevio.surveys.REFRESH_THEME_BROADCAST", REQUEST_UTILITY_JOB_DONE = "com.jalmevio.surveys.REQUEST_UTILITY_JOB_DONE",
            RESET_PERMISSION_BROADCAST = "com.jalmevio.surveys.RESET_PERMISSION_BROADCAST", RESPONDENT_ID = "respondent_id", RESPONSE_ID = "response_id",
            SAVE_AND_RESET_DATA_BROADCAST = "com.jalmevio.surveys.SAVE_AND_RESET_DATA_BROADCAST", SECTIONS = "sections",
            SECTIONS_QUESTIONS_DONE_BROADCAST = "com.jalmevio.surveys.SECTIONS_QUESTIONS_DONE_BROADCAST",
            SECTIONS_TABLE_QUESTIONS_NAVIGATION_BROADCAST = "com.jalmevio.surveys.SECTIONS_TABLE_QUESTIONS_NAVIGATION_BROADCAST",
            SENDER_ID = "YOUR_GCM_SENDER_ID", SEND_ERROR_LOGS = "error-logs",
            SERVER_IMAGE_URL = "https://app.survey-host.example/storage/uploads/survey_responses/",
            SET_MAP_VIEWS_BROADCAST = "com.jalmevio.surveys.SET_MAP_VIEWS_BROADCAST",
            SHOW_RETRIEVING_REFERENCE_BROADCAST = "com.jalmevio.surveys.SHOW_RETRIEVING_REFERENCE_BROADCAST",
            SKIP_TO_QUESTION_NUMBER = "skip_to_question_num", START_TIME_STAMP = "start_time_stamp", SUCCESS = "response_code", SURVEYS = "surveys",
            SURVEY_RESPONSES = "responses", SURVEY_SECTIONS = "survey_sections", SYNC_BEFORE_LOGOUT = "sync_before_logout",
            TABLE_ITEM_SET_OLD_DATA_BROADCAST = "com.jalmevio.surveys.TABLE_ITEM_SET_OLD_DATA_BROADCAST", TABLE_QUESTIONS = "table_questions",
            TABLE_QUESTION_BROADCAST_ACTION = "com.jalmevio.surveys.TABLE_QUESTION_BROADCAST", TEXT = "text", TITLE = "title",
            TITLE_QUESTION = "title_question", TITLE_QUESTION_ID = "title_question_id", TRANSACTION_ID = "transaction_id", UPDATED_AT = "updated_at",
            UPDATE_COORDINATES_BROADCAST = "com.jalmevio.surveys.UPDATE_COORDINATES_BROADCAST", USERNAME = "username", VALUE = "value",
            action_audio_sync = "images", action_data_sync = "sync", action_image_sync = "images",
            audio_sync = "Audio Sync", data_sync = "Data Sync", image_sync = "Image Sync";

    public static long LOGIN_TIME_MILLIS = -1;

    /**
     * Codes are grouped loosely and repeat across groups: 1 is SELECT_BOX, FARMER_PROFILE_SURVEY,
     * EQUAL_TO, TABLE_SUM and others, and 6 is both NOT_BETWEEN and DOB. A code therefore only has
     * meaning next to the field it is compared with. The comparison group runs EQUAL_TO 1,
     * LESS_THAN 2, GREATER_THAN 3, NOT_EQUAL_TO 4, BETWEEN 5, NOT_BETWEEN 6, and the aggregates
     * TABLE_SUM to TABLE_COUNT run 1 to 6, the values getTableAggregateValue switches on.
     */
    public static final int
            SELECT_BOX = 1, RADIOBUTTONS = 2, CHECKBOX = 3, CONTACT_SHEET_SURVEY = 6,
            FARMER_PROFILE_SURVEY = 1, INVENTORY_PURCHASE_SURVEY = 5, TABLE = 22,
            // module types
            MODULE_LAST = 1, MODULE_LIST = 2, MODULE_CUSTOM = 3,
            BETWEEN = 5, NOT_BETWEEN = 6, DOB = 6, NOT_EQUAL_TO = 4, EXPENSE_SURVEY = 9, TABLE_MAX = 5,
            IMAGE = 17, SALES_QUANTITY_QUESTION = 41, EXPENSE_CATEGORY_SURVEY = 7, TABLE_COUNT = 6,
            AUDIO_RECORDING = 18, FIELD_MAPPING_SURVEY = 4, N_DAYS_FROM_NOW = 9, N_DAYS_BEFORE_NOW = 10, FARMER_AGE = 42,
            SALES_AGENT_SURVEY = 13, SALES_POINT_STOCK_ALLOCATION_SURVEY = 14, SALES_REPAYMENT_SURVEY = 15, PHONE_NUMBER = 10,
            USER_SHEET_SURVEY = 11, GREATER_THAN = 3, LESS_THAN = 2, OUT_OF_STOCK = 7, RESTRICTION_AREACALCULATION = 4, RESTRICTION_AUTOMAPPING = 3,
            BUY_PRODUCE_FORN = 26, SALES_POINT_SURVEY = 12, EQUAL_TO = 1, LENGTH_VALIDATION = 1, BUY_FROM_FARMER_SURVEY = 49, CREDIT_AND_LOAN_SURVEY = 8,
            CHECKBOX_COUNT = 7, SURVEY_TEMPLATE_POST_TRAINING = 22, SURVEY_TEMPLATE_PRE_TRAINING = 23, FILE_ELEMENT = 40,
            CREDIT_DISBURSEMENT_SURVEY = 31, TIMESAMPLE = 13, TABLE_MIN = 4, DATE_PICKER = 12,
            LOAD_RESPONSES_TYPE_NO_REPEAT = 2, INSPECTION_SURVEY = 19, DAY_OF_WEEK = 15, DATE_TYPE_DAY_OF_WEEK = 6,
            LOAD_RESPONSES_TYPE_FILTER = 3, INTEGER = 8, DATE_TYPE_DAY_OF_MONTH = 5, TABLE_AVERAGE = 3, TEXTAREA = 6, TEXTBOX = 5, TABLE_SUM = 1,
            TABLE_PRODUCT = 2, PLACEHOLDER = 1000, LOAD_SURVEY_RESPONSES = 4, MONTH_PICKER = 14, FARMER_IMAGE = 2, DECIMAL = 9,
            LOAD_RESPONSES_TYPE_REPEAT = 1, NORMAL = 1, DATE_TYPE_MONTH_ONLY = 4, ARTICLE = 189, PRODUCTS = 39, ORGANISATIONS = 37,
            WORKSHOP_EVENT_SURVEY = 51, WORKSHOP_EVENT_SURVEY_DATE_TIME = 641, WORKSHOP_EVENT_SURVEY_FACILITATOR = 639, LONGLAT = 21,
            AUDIO_PLAYER = 28, BARCODE = 24, FARMER_AUDIO = 241, DATE_TIME_PICKER = 11, MATRIX = 23, USERS = 38, FINGERPRINT = 27,
            WORKSHOP_EVENT_SURVEY_COMMUNITY = 638, DATE_TYPE_YEAR_ONLY = 3, SIGNATURE = 16, WORKSHOP_EVENT_SURVEY_FARMER_GROUP = 640,
            FARMER_PHONE_NUMBER = 3, FARMER_CROPS = 7, POLYGON = 19, DATE_TYPE_DATE_OF_BIRTH = 2, TEMPLATE_FARMER_ID = 83, UNIQUE_RESPONSE_ID = 7,
            QR_CODE = 25, SALES_AGENT_QUESTION = 67, SALES_TOTAL_PRICE_QUESTION = 63, DATE_TYPE_NORMAL = 1, GENDER = 5, AGE = 2, PATH = 20,
            WORKSHOP_SURVEY = 20, SALES_POS_QUESTION = 38, PRICE_SURVEY = 16, WORKSHOP_ATTENDANCE_SURVEY = 21, SALES_POS_QUESTION_2 = 36,
            PAYMENT = 26, SALES_UNIT_PRICE_QUESTION = 62, SUPPLIER_SURVEY = 3, FARMER_NAME = 1, ATTENDANCE_FARMER_QUESTION_TEMPLATE = 190,
            ATTENDANCE_WORKSHOP_QUESTION_TEMPLATE = 191, SALES_PRODUCE_TT_IMAGE_QUESTION = 267, SALES_PRODUCT_QUESTION = 39,
            SALES_PRODUCE_QUANTITY_QUESTION = 269, SALES_PRODUCE_TT_AMOUNT_QUESTION = 271, SALES_SURVEY = 10, PRODUCT_DESCRIPTION_QUESTION_TEMPLATE = 11,
            LOCATION = 4, SALES_PRODUCE_QUESTION = 268, PRODUCT_SURVEY = 2, PRODUCT_UNIT_PRICE_QUESTION_TEMPLATE = 10, PRODUCT_RATING_SURVEY = 40,
            PRODUCT_IMAGE_QUESTION_TEMPLATE = 8, PRODUCT_NAME_QUESTION_TEMPLATE = 9, ANCESTOR_RESPONDENT_CONTEXT_LOCAL = 1,
            PARENT_RESPONDENT_CONTEXT_LOCAL = 1, PARENT_RESPONDENT_CONTEXT_REMOTE = 2, DEGMMSS = 1, HHMMSS = 2, MAP_QUESTION_ID = 18,
            PDF_FILE = 35, PHONE = 4, RESPONSES_MAX_SIZE = 500;

    private static final String STATUS_URL = "url check status";
    public static boolean shouldContinueThisFunction = true;

    public static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[a-zA-Z0-9]+(\\-|_|\\.)?[a-zA-Z0-9]+@[a-zA-Z0-9]+(-)?[a-zA-Z0-9]+(\\.)?[a-zA-Z0-9]{0,6}(\\.)?[a-zA-Z]{2,6}(\\.)?[a-zA-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    /**
     * Checks shape only: four digits, dash, two digits, dash, two digits, with nothing before or
     * after. Month and day ranges are not checked, so 9999-99-99 also passes.
     */
    public static final Pattern VALID_DATE_REGEX =
            Pattern.compile("^\\d{4}-\\d{2}-\\d{2}$");


    /**
     * Walks every running service the ActivityManager reports and compares fully qualified class
     * names. From Android 8.0 getRunningServices lists only the caller's own services, which still
     * covers checks on this app's services. Any exception, such as one from a null context, is
     * written to the error log and reported as not running.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            saveErrorLogs(e);
            return false;
        }
    }


    /**
     * A scanner's shown text, or "" while it is the message of a cancelled or failed bar-code, QR
     * or fingerprint scan.
     */
    public static String scannedText(Context context, String text) {
        // The comparison is exact and case-sensitive against the strings of the current locale's
        // resources, so a failure message with extra spaces or in another language is returned
        // unchanged.
        boolean failed = text.equals(context.getString(R.string.bar_code_failed_msg)) || text.equals(context.getString(R.string.qr_code_failed_msg))
                || text.equals(context.getString(R.string.finger_scan_failed));
        return failed ? "" : text;
    }

    public static String getServerUrl(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // config_type picks the base: master, or a missing key, gives APIUtility.API_MAIN; dev
        // gives DOMAIN_DEV; custom gives the stored custom_domain, falling back to API_MAIN when
        // that is unset. Any other value returns an empty string. The report uploads below append
        // a path directly, for example dev plus SEND_ERROR_LOGS gives DOMAIN_DEV followed by
        // error-logs, so a custom domain needs its trailing slash.
        switch (preferences.getString("config_type", "master")) {
            case "master":
                return APIUtility.API_MAIN;

            case "dev":
                return DOMAIN_DEV;

            case "custom":
                return preferences.getString("custom_domain", APIUtility.API_MAIN);
        }
        return "";
    }

    public static double round(double value, int places) {
        // Rounds by scaling to a long: round(3.14159, 2) scales by 100 to 314.159, Math.round
        // gives 314, and 314 / 100 returns 3.14. A negative places is rejected with
        // IllegalArgumentException, and for places of 19 or more 10^places passes the long range,
        // where the cast clamps to Long.MAX_VALUE.
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Converts each "latitude,longitude" string to UTM easting and northing in metres, one
     * EastNorth per input in the same order. A missing comma or non-numeric part throws out of the
     * loop, so one bad entry loses the whole list. The zone number is worked out per point but not
     * stored in the result, so callers comparing points need them within one zone.
     */
    public static ArrayList<EastNorth> getLatLongToUTM(ArrayList<String> coords) {
        ArrayList<EastNorth> results = new ArrayList<>();
        // WGS84 ellipsoid constants
        double a = 6378137;
        // eSq is the first eccentricity squared of that ellipsoid, e1sq the second eccentricity
        // squared derived from it, and k0 the scale factor applied on each zone's central
        // meridian; a is the semi-major axis in metres.
        double eSq = 0.00669438;
        double e1sq = eSq / (1 - eSq);
        double k0 = 0.9996;

        for (int i = 0; i < coords.size(); i++) {
            String coordString = coords.get(i);
            String[] sep = coordString.split(",");
            double latitude = Double.parseDouble(sep[0]);
            double longitude = Double.parseDouble(sep[1]);
            // normalise longitude to the range -180..180
            double LongTemp = (longitude + 180) - (int) ((longitude + 180) / 360) * 360 - 180;
            // For example a longitude of 190 gives 370 - 360 - 180 = -170 before conversion to
            // radians.
            double latRad = Math.toRadians(latitude);
            double lonRad = Math.toRadians(LongTemp);
            // Standard 6-degree zones counted eastward from 180 west: a longitude of -0.2 gives
            // 179.8 / 6 truncated to 29, plus 1, so zone 30.
            int zoneNumber = (int) ((LongTemp + 180) / 6) + 1;

            // Exceptions to the 6-degree grid: this band widens zone 32, and the 72 to 84 latitude
            // band below uses only the odd zones 31, 33, 35 and 37 between 0 and 42 east.
            if (latitude >= 56.0 && latitude < 64.0 && LongTemp >= 3.0 && LongTemp < 12.0) {
                zoneNumber = 32;
            }

            if (latitude >= 72.0 && latitude < 84.0) {
                if (LongTemp >= 0.0 && LongTemp < 9.0) {
                    zoneNumber = 31;
                } else if (LongTemp >= 9.0 && LongTemp < 21.0) {
                    zoneNumber = 33;
                } else if (LongTemp >= 21.0 && LongTemp < 33.0) {
                    zoneNumber = 35;
                } else if (LongTemp >= 33.0 && LongTemp < 42.0) {
                    zoneNumber = 37;
                }
            }
            // central meridian of the zone
            double lonOrigin = (zoneNumber - 1) * 6 - 180 + 3;
            // Zone 30 gives (30 - 1) * 6 - 180 + 3 = -3, so A below measures the point's offset
            // from the -3 degree meridian.
            double lonOriginRad = Math.toRadians(lonOrigin);

            // N is the radius of curvature in the prime vertical at this latitude, T is tan
            // squared of latitude, C is the second eccentricity squared times cos squared, and A
            // is the longitude offset from the central meridian scaled by cos of latitude; the
            // series below are polynomials in A.
            double N = a / Math.sqrt(1 - eSq * Math.sin(latRad) * Math.sin(latRad));
            double T = Math.tan(latRad) * Math.tan(latRad);
            double C = e1sq * Math.cos(latRad) * Math.cos(latRad);
            double A = Math.cos(latRad) * (lonRad - lonOriginRad);

            // M is the "true distance along the central meridian from the Equator to latitude phi
            // (latitude in radians)"
            double M = a * ((1 - eSq / 4 - 3 * eSq * eSq / 64 - 5 * eSq * eSq * eSq / 256) * latRad
                    - (3 * eSq / 8 + 3 * eSq * eSq / 32 + 45 * eSq * eSq * eSq / 1024) * Math.sin(2 * latRad) + (15 * eSq * eSq / 256 + 45 * eSq * eSq * eSq / 1024) * Math.sin(4 * latRad) - (35 * eSq * eSq * eSq / 3072) * Math.sin(6 * latRad));

            // Easting is the odd-power series in A scaled by k0, plus a 500000 m false easting so
            // points west of the central meridian stay positive.
            double UTMEasting = (k0 * N * (A + (1 - T + C) * A * A * A / 6 + (5 - 18 * T + T * T + 72 * C - 58 * e1sq) * A * A * A * A * A / 120) + 500000);

            // Northing adds the meridian arc M to the even-power series in A and scales by k0,
            // giving distance from the equator that is negative south of it until the step below.
            double UTMNorthing = (k0 * (M + N * Math.tan(latRad) * (A * A / 2 + (5 - T + 9 * C + 4 * C * C) * A * A * A * A / 24 + (61 - 58 * T + T * T + 600 * C - 330 * e1sq) * A * A * A * A * A * A / 720)));

            // Southern points get the 10000000 m false northing, so the same northing can stand
            // for a northern or a southern place and the result alone does not say which
            // hemisphere it is in.
            if (latitude < 0) {
                UTMNorthing += 10000000;
            }

            EastNorth eastNorth = new EastNorth();

            eastNorth.setEastValue(UTMEasting);
            eastNorth.setNorthValue(UTMNorthing);

            results.add(eastNorth);
        }
        return results;
    }

    /**
     * Shoelace formula on the easting/northing pairs, with the last point wrapping to the first.
     * Despite their names, x1 and y2 hold eastings and y1 and x2 hold northings, so each term is
     * E[i]*N[i+1] - N[i]*E[i+1]. For the square (0,0),(10,0),(10,10),(0,10) the terms are 0, 100,
     * 100 and 0, giving 200 / 2 = 100. The absolute value makes point order irrelevant; with UTM
     * input the unit is square metres, and an empty list returns 0.
     */
    public static double areaOfIregularPolygon(ArrayList<EastNorth> polygon) {
        double area = 0, x1 = 0.0, x2 = 0.0, y1 = 0.0, y2 = 0.0;
        int numPoints = polygon.size();
        for (int i = 0; i < numPoints; i++) {
            if (i == numPoints - 1) {
                x1 = polygon.get(i).getEastValue();
                y1 = polygon.get(0).getNorthValue();
                x2 = polygon.get(i).getNorthValue();
                y2 = polygon.get(0).getEastValue();
            } else {
                x1 = polygon.get(i).getEastValue();
                y1 = polygon.get(i + 1).getNorthValue();
                x2 = polygon.get(i).getNorthValue();
                y2 = polygon.get(i + 1).getEastValue();
            }
            area += (x1 * y1) - (x2 * y2);

        }
        double a = 0.5 * area;
        return Math.abs(a);
    }


    /**
     * Reads a JSON array and returns each element as a string. If the text is not a valid JSON
     * array or an element read fails, the error goes to the error log and the points gathered so
     * far are returned, which may be an empty list.
     */
    public static ArrayList<String> getMapPoints(String jsonString) {
        ArrayList<String> mapPoints = new ArrayList<>();
        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray(jsonString);

            for (int i = 0; i < jsonArray.length(); i++) {
                mapPoints.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            saveErrorLogs(e);
            Log.e("Survey Error", "Excption", e);
        }
        return mapPoints;
    }

    /**
     * Both sides are trimmed and compared by exact content, case included, so " Yes" equals "Yes"
     * but not "yes". A null argument throws NullPointerException.
     */
    public static boolean textEqualTo(String string1, String string2) {
        return string1.trim().contentEquals(string2.trim());
    }

    public static boolean textNotEqualTo(String string1, String string2) {
        return !(string1.trim().contentEquals(string2.trim()));
    }

    /**
     * Every length check below trims first, so surrounding spaces never count toward the length.
     */
    public static boolean textLengthEqualTo(String string, int length) {
        return string.trim().length() == length;
    }

    public static boolean textLengthNotEqualTo(String string, int length) {
        return string.trim().length() != length;
    }

    public static boolean textLengthLessThan(String string, int length) {
        return string.trim().length() < length;
    }

    public static boolean textLengthGreaterThan(String string, int length) {
        return string.trim().length() > length;
    }

    /**
     * Bounds are exclusive: with min 2 and max 5, only trimmed lengths 3 and 4 pass.
     */
    public static boolean textLengthBetween(String string, int min, int max) {
        return string.trim().length() > min && string.trim().length() < max;
    }

    /**
     * Also exclusive, so a length equal to min or max fails both this and textLengthBetween; with
     * min 2 and max 5, lengths 0, 1 and 6 upward pass here.
     */
    public static boolean textLengthNotBetween(String string, int min, int max) {
        return string.trim().length() < min || string.trim().length() > max;
    }

    /**
     * Folds the answers left to right through the comma-separated operators: calc "+,*" with
     * answers 2, 3 and 4 computes 2 + 3 = 5, then 5 * 4 = 20, and returns "20". The answer list
     * must hold exactly one more item than there are operators; any other size skips the work and
     * returns "0". Each step feeds the previous result back as text through String.valueOf, so
     * date subtraction can only happen in the first step.
     */
    public static String getCalculationValue(String calc, ArrayList<String> arrayList) {
        double finalValue = 0;
        String[] keys = calc.split(",");

        if (arrayList.size() == (keys.length + 1)) {
            finalValue = getPredefinedAnswer(arrayList.get(0), arrayList.get(1), keys[0]);

            if (arrayList.size() > 2) {
                for (int i = 2; i < arrayList.size(); i++) {
                    finalValue = getPredefinedAnswer(String.valueOf(finalValue), arrayList.get(i), keys[i - 1]);
                }
            }

        }

        // At most two decimals and no grouping, in the device's default locale: 20.0 prints as 20
        // and 1234.567 as 1234.57 where the locale uses a dot, with a comma separator in locales
        // that use one.
        NumberFormat format = DecimalFormat.getInstance();
        format.setMinimumFractionDigits(0);
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(2);

        return format.format(finalValue);
    }

    /**
     * Returns null when df cannot parse the text; getPredefinedAnswer only calls it after
     * validateDate has matched the shape.
     */
    private static Date getDate(String date) {
        try {

            return df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Applies one operator to two text operands. For +, * and -, a blank or non-numeric operand
     * counts as 0, so "5" + "" gives 5. Division runs only when both operands are non-blank; a
     * non-numeric one stays 0, and a zero divisor yields Infinity or NaN under double arithmetic.
     * An operator outside +, /, * and - leaves the result 0. Each call logs its operands and
     * result at debug level.
     */
    public static double getPredefinedAnswer(String input, String input2, String operator) {
        Date d1 = null;
        Date d2 = null;

        double value = 0;

        switch (operator) {
            case "+": //addition
                double initialValue = 0, answerValue = 0;

                if (!input.isEmpty()) {
                    try {
                        initialValue = Double.parseDouble(input.trim());
                    } catch (NumberFormatException exception) {
                        initialValue = 0;
                    }
                }

                if (!input2.isEmpty()) {
                    try {
                        answerValue = Double.parseDouble(input2.trim());
                    } catch (NumberFormatException exception) {
                        answerValue = 0;
                    }
                }

                value = initialValue + answerValue;

                break;

            case "/": //division
                // initialValue and answerValue were declared in the + case; the switch body is one
                // scope, so later cases reuse them and reset them here.
                initialValue = 0;
                answerValue = 0;

                if (!input.isEmpty()) {
                    try {
                        initialValue = Double.parseDouble(input.trim());
                    } catch (NumberFormatException exception) {
                        d1 = null;
                    }
                }

                if (!input2.isEmpty()) {
                    try {
                        answerValue = Double.parseDouble(input2.trim());
                    } catch (NumberFormatException exception) {
                        d2 = null;
                    }
                }

                // Both operands must be non-blank before dividing, so "6" / "" returns 0 rather
                // than 6 / 0.
                if (!input.isEmpty() && !input2.isEmpty()) {
                    value = initialValue / answerValue;
                }

                break;

            case "*": //multiplication
                initialValue = 0;
                answerValue = 0;

                if (!input.isEmpty()) {
                    try {
                        initialValue = Double.parseDouble(input.trim());
                    } catch (NumberFormatException exception) {
                        initialValue = 0;
                    }
                }

                if (!input2.isEmpty()) {
                    try {
                        answerValue = Double.parseDouble(input2.trim());
                    } catch (NumberFormatException exception) {
                        answerValue = 0;
                    }
                }

                value = initialValue * answerValue;

                break;

            case "-": //subtraction
                initialValue = 0;
                answerValue = 0;

                if (!input.isEmpty()) {
                    try {
                        initialValue = Double.parseDouble(input.trim());
                    } catch (NumberFormatException exception) {
                        // A non-numeric operand is tried as a yyyy-MM-dd date; one that fails both
                        // stays 0.
                        if (validateDate(input.trim())) {
                            d1 = getDate(input.trim());
                        }
                    }
                }

                if (!input2.isEmpty()) {
                    try {
                        answerValue = Double.parseDouble(input2.trim());
                    } catch (NumberFormatException exception) {
                        if (validateDate(input2.trim())) {
                            d2 = getDate(input2.trim());
                        }
                    }
                }

                // When both operands are dates the result is daysBetween, which is whole years:
                // two dates 3,652 days apart give 10. If only one side is a date the numeric
                // branch runs with that side as 0, so "10" minus a date gives 10.
                if (d1 != null && d2 != null) {
                    value = daysBetween(d1, d2);
                } else {
                    value = initialValue - answerValue;
                }

                break;
        }

        Log.d("Survey Calculation", "value One " + input);
        Log.d("Survey Calculation", "operator " + operator);
        Log.d("Survey Calculation", "Value Two " + input2);
        Log.d("Survey Calculation", "Result " + value);
        Log.d("Survey Calculation", "--------------------------------------------");

        return value;
    }

    /**
     * Despite the name, returns whole years: the millisecond gap becomes whole days by truncating
     * division, those are divided by 365 with truncation, and the sign is dropped. 3,652 days give
     * 10 and 364 days give 0.
     */
    private static long daysBetween(Date one, Date two) {
        long difference = (one.getTime() - two.getTime()) / 86400000;
        return Math.abs(difference / 365);
    }

    /**
     * Arguments go to Calendar.set(year, month, date) in the order given, so the first parameter
     * fills the year field and the last fills the day of month. The limit is split on dashes into
     * three numbers; fewer than three parts throws ArrayIndexOutOfBoundsException and a
     * non-numeric part throws NumberFormatException.
     */
    public boolean dateEqualTo(int day, int month, int year, String limit) {
        Calendar selectedDate = Calendar.getInstance();
        // clear() drops the current time of day, so the two calendars differ only in the fields
        // set here; without it Calendar.equals would compare millisecond instants taken at
        // slightly different moments.
        selectedDate.clear();
        selectedDate.set(day, month, year);

        //String from yyyy-mm-dd to date
        String[] splitDate = limit.split("-");
        String yearLimit = splitDate[0];
        String monthLimit = splitDate[1];
        String dayLimit = splitDate[2];

        Calendar limitDate = Calendar.getInstance();
        limitDate.clear();
        limitDate.set(Integer.parseInt(yearLimit), Integer.parseInt(monthLimit), Integer.parseInt(dayLimit));

        return selectedDate.equals(limitDate);
    }

    /**
     * Strict comparison: a date equal to the limit returns false. Argument order and limit parsing
     * follow dateEqualTo.
     */
    public boolean dateLessThan(int day, int month, int year, String limit) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.clear();
        selectedDate.set(day, month, year);

        //String from yyyy-mm-dd to date
        String[] splitDate = limit.split("-");
        String yearLimit = splitDate[0];
        String monthLimit = splitDate[1];
        String dayLimit = splitDate[2];

        Calendar limitDate = Calendar.getInstance();
        limitDate.clear();
        limitDate.set(Integer.parseInt(yearLimit), Integer.parseInt(monthLimit), Integer.parseInt(dayLimit));

        return selectedDate.before(limitDate);
    }

    /**
     * Strictly after the limit; argument order and limit parsing follow dateEqualTo.
     */
    public boolean dateGreaterThan(int day, int month, int year, String limit) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(day, month, year);

        //String from yyyy-mm-dd to date
        String[] splitDate = limit.split("-");
        String yearLimit = splitDate[0];
        String monthLimit = splitDate[1];
        String dayLimit = splitDate[2];

        Calendar limitDate = Calendar.getInstance();
        limitDate.set(Integer.parseInt(yearLimit), Integer.parseInt(monthLimit), Integer.parseInt(dayLimit));

        return selectedDate.after(limitDate);
    }

    /**
     * True when the entered date falls after today plus limit days. The log labels show the
     * parameter named day is the year and year is the day of month; month arrives 1-based and is
     * reduced by one for Calendar.
     */
    public boolean dateNDaysFromNow(int day, int month, int year, int limit) {
        Log.d("Survey", "Date Validations: Year: " + day);
        Log.d("Survey", "Date Validations: Month: " + month);
        Log.d("Survey", "Date Validations: Day: " + year);

        // Today's date is formatted to text and parsed back into year, month and day, dropping the
        // time; month minus one converts to Calendar's 0-based months.
        String today = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
        String todayDate = today.split(" ")[0];
        int yearSystem = Integer.parseInt(todayDate.split("-")[0]);
        int monthSystem = Integer.parseInt(todayDate.split("-")[1]) - 1;
        int daySystem = Integer.parseInt(todayDate.split("-")[2]);

        Calendar systemDate = Calendar.getInstance();
        systemDate.clear();
        systemDate.set(yearSystem, monthSystem, daySystem);

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.clear();
        selectedDate.set(day, month - 1, year);

        Log.d("Survey", "Date Validations(N-From-Now): Today: " + DateFormat.format("yyyy-MM-dd", systemDate.getTime()).toString());

        // Adding through DAY_OF_YEAR carries across month and year ends, so 30 days past a
        // late-December today lands in the next year.
        systemDate.add(Calendar.DAY_OF_YEAR, limit);

        Log.d("Survey", "Date Validations(N-From-Now): Entered: " + DateFormat.format("yyyy-MM-dd", selectedDate.getTime()).toString());
        Log.d("Survey", "Date Validations(N-From-Now): Limit: " + limit);
        Log.d("Survey", "Date Validations(N-From-Now): Match: " + DateFormat.format("yyyy-MM-dd", systemDate.getTime()).toString());

        // after() is strict and both calendars sit at midnight after clear(), so a date exactly
        // limit days ahead returns false.
        return selectedDate.after(systemDate);
    }

    /**
     * Mirror of dateNDaysFromNow with the same parameter mapping: true when the entered date is
     * strictly before today minus limit days.
     */
    public boolean dateNDaysBeforeNow(int day, int month, int year, int limit) {
        Log.d("Survey", "Date Validations: Year: " + day);
        Log.d("Survey", "Date Validations: Month: " + month);
        Log.d("Survey", "Date Validations: Day: " + year);

        String today = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
        String todayDate = today.split(" ")[0];
        int yearSystem = Integer.parseInt(todayDate.split("-")[0]);
        int monthSystem = Integer.parseInt(todayDate.split("-")[1]) - 1;
        int daySystem = Integer.parseInt(todayDate.split("-")[2]);

        Calendar systemDate = Calendar.getInstance();
        systemDate.set(yearSystem, monthSystem, daySystem);

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(day, month - 1, year);

        Log.d("Survey", "Date Validations(N-Before-Now): Today: " + DateFormat.format("yyyy-MM-dd", systemDate.getTime()).toString());

        systemDate.add(Calendar.DAY_OF_YEAR, -limit);

        Log.d("Survey", "Date Validations(N-Before-Now): Entered: " + DateFormat.format("yyyy-MM-dd", selectedDate.getTime()).toString());
        Log.d("Survey", "Date Validations(N-Before-Now): Limit: " + limit);
        Log.d("Survey", "Date Validations(N-Before-Now): Match: " + DateFormat.format("yyyy-MM-dd", systemDate.getTime()).toString());

        return selectedDate.before(systemDate);
    }

    /**
     * Returns the date limit days after today as dd/MM/yyyy: the yyyy-MM-dd part of the formatted
     * date is split and its pieces reversed, so a limit of 0 gives today's date in that order and
     * a negative limit moves backward.
     */
    public String getNDaysFromNow(int limit) {
        String today = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
        String todayDate = today.split(" ")[0];
        int yearSystem = Integer.parseInt(todayDate.split("-")[0]);
        int monthSystem = Integer.parseInt(todayDate.split("-")[1]) - 1;
        int daySystem = Integer.parseInt(todayDate.split("-")[2]);

        Calendar systemDate = Calendar.getInstance();
        systemDate.set(yearSystem, monthSystem, daySystem);

        Log.d("Survey", "Date Validations(N-From-Now): Today: " + DateFormat.format("yyyy-MM-dd", systemDate.getTime()).toString());

        systemDate.add(Calendar.DAY_OF_YEAR, limit);

        Log.d("Survey", "Date Validations(N-From-Now): Limit: " + limit);
        Log.d("Survey", "Date Validations(N-From-Now): Match: " + DateFormat.format("yyyy-MM-dd", systemDate.getTime()).toString());

        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(systemDate.getTime()).split(" ")[0];

        date = date.split("-")[2] + "/" + date.split("-")[1] + "/" + date.split("-")[0];

        return date;
    }

    /**
     * Same as getNDaysFromNow but subtracts limit days, still returning dd/MM/yyyy.
     */
    public String getNDaysBeforeNow(int limit) {
        String today = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
        String todayDate = today.split(" ")[0];
        int yearSystem = Integer.parseInt(todayDate.split("-")[0]);
        int monthSystem = Integer.parseInt(todayDate.split("-")[1]) - 1;
        int daySystem = Integer.parseInt(todayDate.split("-")[2]);

        Calendar systemDate = Calendar.getInstance();
        systemDate.set(yearSystem, monthSystem, daySystem);

        Log.d("Survey", "Date Validations(N-Before-Now): Today: " + DateFormat.format("yyyy-MM-dd", systemDate.getTime()).toString());

        systemDate.add(Calendar.DAY_OF_YEAR, -limit);

        Log.d("Survey", "Date Validations(N-Before-Now): Limit: " + limit);
        Log.d("Survey", "Date Validations(N-Before-Now): Match: " + DateFormat.format("yyyy-MM-dd", systemDate.getTime()).toString());

        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(systemDate.getTime()).split(" ")[0];

        date = date.split("-")[2] + "/" + date.split("-")[1] + "/" + date.split("-")[0];

        return date;
    }

    /**
     * Checks whether a date-of-birth entry lies after today. A blank field or the "- - - -"
     * placeholder becomes 0, and with month or day at 0 the check is skipped and returns false;
     * any other non-numeric text throws NumberFormatException. A year of 0 is far in the past, so
     * it gives false.
     */
    public boolean dateGreaterThanDOB(String year, int month, String day) {
        int yearSys = !year.contentEquals("") && !year.contentEquals("- - - -") ? Integer.parseInt(year) : 0;
        int daySys = !day.contentEquals("") && !day.contentEquals("- - - -") ? Integer.parseInt(day) : 0;

        if (month > 0 && daySys > 0) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(yearSys, month, daySys);
            GregorianCalendar calendarOne = new GregorianCalendar();
            int todaysYear = calendarOne.get(Calendar.YEAR);
            // Today's month is converted to 1-based before Calendar.set, the same numbering the
            // month argument needs for the two dates to compare on equal terms.
            int todaysMonth = calendarOne.get(Calendar.MONTH) + 1;
            int todaysDay = calendarOne.get(Calendar.DAY_OF_MONTH);

            Calendar dobDate = Calendar.getInstance();
            dobDate.set(todaysYear, todaysMonth, todaysDay);

            return selectedDate.after(dobDate);
        }

        return false;
    }

    /**
     * True only strictly between min and max; either endpoint itself fails. Arguments fill
     * Calendar.set(year, month, date) in the order given, and min and max use the same yyyy-MM-dd
     * splitting as dateEqualTo.
     */
    public boolean dateBetween(int day, int month, int year, String min, String max) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(day, month, year);

        //String from yyyy-mm-dd to date
        String[] splitDate = min.split("-");
        String fromYear = splitDate[0];
        String fromMonth = splitDate[1];
        String fromDay = splitDate[2];

        String[] splitDate2 = max.split("-");
        String toYear = splitDate2[0];
        String toMonth = splitDate2[1];
        String toDay = splitDate2[2];

        Calendar fromDate = Calendar.getInstance();
        fromDate.set(Integer.parseInt(fromYear), Integer.parseInt(fromMonth), Integer.parseInt(fromDay));

        Calendar toDate = Calendar.getInstance();
        toDate.set(Integer.parseInt(toYear), Integer.parseInt(toMonth), Integer.parseInt(toDay));

        return selectedDate.after(fromDate) && selectedDate.before(toDate);
    }

    /**
     * Treats each entry of values as a response id, truncates it to int, and replaces it in the
     * caller's array with the stored number from Database.getAggregateResponseValue, so after the
     * call the array holds values, not ids. A new Database object is made on every call, and the
     * aggregation then matches the overload below.
     */
    public static String getTableAggregateValue(int type, double[] values, Context context, int questionId) {
        Database database = new Database(context);

        for (int i = 0; i < values.length; i++) {
            values[i] = database.getAggregateResponseValue((int) values[i]);
        }

        double finalValue;

        // An empty array returns "0" without formatting; a type outside TABLE_SUM to TABLE_COUNT
        // formats 0, which also comes out as "0".
        if (values.length > 0) {
            switch (type) {
                case TABLE_SUM:
                    double sum = 0;

                    for (double value : values) {
                        sum += value;
                    }

                    finalValue = sum;
                    break;

                case TABLE_PRODUCT:
                    sum = 1;

                    for (double value : values) {
                        sum *= value;
                    }

                    finalValue = sum;
                    break;

                case TABLE_AVERAGE:
                    sum = 0;

                    for (double value : values) {
                        sum += value;
                    }

                    double avg = sum / values.length;

                    finalValue = avg;
                    break;

                case TABLE_MIN:
                    Arrays.sort(values);
                    finalValue = values[0];
                    break;

                case TABLE_MAX:
                    Arrays.sort(values);
                    finalValue = values[values.length - 1];
                    break;

                case TABLE_COUNT:
                    finalValue = values.length;
                    break;

                default:
                    finalValue = 0;
                    break;
            }

            NumberFormat format = DecimalFormat.getInstance();
            format.setMinimumFractionDigits(0);
            format.setGroupingUsed(false);
            format.setMaximumFractionDigits(2);

            return format.format(finalValue);
        }

        return "0";
    }

    /**
     * Aggregates known values by type code: for values 2, 3 and 4, TABLE_SUM gives "9",
     * TABLE_PRODUCT "24", TABLE_AVERAGE "3", TABLE_MIN "2", TABLE_MAX "4" and TABLE_COUNT "3".
     */
    public static String getTableAggregateValue(int type, double[] values, Context context) {
        double finalValue;

        if (values.length > 0) {
            switch (type) {
                case TABLE_SUM:
                    double sum = 0;

                    for (double value : values) {
                        sum += value;
                    }

                    finalValue = sum;
                    break;

                case TABLE_PRODUCT:
                    sum = 1;

                    for (double value : values) {
                        sum *= value;
                    }

                    finalValue = sum;
                    break;

                case TABLE_AVERAGE:
                    sum = 0;

                    for (double value : values) {
                        sum += value;
                    }

                    double avg = sum / values.length;

                    finalValue = avg;
                    break;

                case TABLE_MIN:
                    // Arrays.sort works in place, so TABLE_MIN and TABLE_MAX also reorder the
                    // caller's array.
                    Arrays.sort(values);
                    finalValue = values[0];
                    break;

                case TABLE_MAX:
                    Arrays.sort(values);
                    finalValue = values[values.length - 1];
                    break;

                case TABLE_COUNT:
                    finalValue = values.length;
                    break;

                default:
                    finalValue = 0;
                    break;
            }

            // Same formatting as getCalculationValue: an average of 10 / 3 prints as 3.33 where
            // the locale uses a dot.
            NumberFormat format = DecimalFormat.getInstance();
            format.setMinimumFractionDigits(0);
            format.setGroupingUsed(false);
            format.setMaximumFractionDigits(2);

            return format.format(finalValue);
        }

        return "0";
    }

    /**
     * Accepts either a single year or year, month and day, with the month 1-based. One element
     * gives the plain year difference with no lower bound, so a future year yields a negative age;
     * three elements take off one more year when this year's birthday has not come yet and clamp
     * at 0. Any other length returns 0, and a non-numeric part throws NumberFormatException.
     */
    public int getAgeFromDate(String[] date) {
        int age = 0;

        // Today's fields are read before the same calendar is reused for the birth date below, so
        // these reads have to come first.
        Calendar calendar = Calendar.getInstance();
        int todayYear = calendar.get(Calendar.YEAR);
        int todayMonth = calendar.get(Calendar.MONTH);
        int todayDay = calendar.get(Calendar.DAY_OF_MONTH);

        Log.d("Survey today year", "" + todayYear);
        Log.d("Survey today month", "" + todayMonth);
        Log.d("Survey today day", "" + todayDay);

        if (date.length == 1) {
            age = todayYear - Integer.parseInt(date[0]);
        } else if (date.length == 3) {
            Log.d("Survey dob year", "" + Integer.parseInt(date[0]));
            Log.d("Survey dob month", "" + (Integer.parseInt(date[1]) - 1));
            Log.d("Survey dob day", "" + Integer.parseInt(date[2]));

            // Reading the fields back after set lets the lenient Calendar normalise out-of-range
            // input, e.g. day 31 of a 30-day month becomes day 1 of the next month.
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));

            int dobYear = calendar.get(Calendar.YEAR);
            int dobMonth = calendar.get(Calendar.MONTH);
            int dobDay = calendar.get(Calendar.DAY_OF_MONTH);

            age = todayYear - dobYear;

            // Birthday not reached yet: with today at month index 5 and a birth month index 11,
            // five is less than eleven, so one year is taken off.
            if (todayMonth < dobMonth || (todayMonth == dobMonth && todayDay < dobDay)) {
                age--;
            }

            if (age < 0) {
                age = 0;
            }
        }

        return age;
    }

    /**
     * Builds a label from the OS release string: the regex keeps the leading major.minor, so 8.0.0
     * becomes 8.0 and maps to Oreo. A release with no dot, such as 10, passes through unchanged,
     * parses as 10.0 and falls into the final branch. Text that still does not parse returns "Not
     * found".
     */
    public static String currentVersion() {
        try {
            double release = Double.parseDouble(Build.VERSION.RELEASE.replaceAll("(\\d+[.]\\d+)(.*)", "$1"));
            String codeName = "Unsupported";

            if (release < 4.1)
                codeName = "Unsupported";
            else if (release < 4.4)
                codeName = "Jelly Bean";
            else if (release < 5.0)
                codeName = "Kit Kat";
            else if (release < 6.0)
                codeName = "Lollipop";
            else if (release < 7.0)
                codeName = "Marshmallow";
            else if (release < 8.0)
                codeName = "Nougat";
            else if (release < 9.0)
                codeName = "Oreo";
            else if (release < 10.0)
                codeName = "Pie";
            else
                codeName = "Android";

            return codeName + " v" + release + ", API Level: " + Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            return "Not found";
        }
    }

    /**
     * Appends one block per call to ErrorLogs.txt under SURVEYDATA/Logs: a separator, build
     * identifiers, device name, OS label, organisation, a timestamp and the stack trace. It
     * creates the folder and file when missing and never calls itself on failure, so createFiles
     * and others can use it inside their own catch blocks without looping. A null exception
     * returns "" before touching storage; otherwise the result is "Done" even when writing failed.
     */
    public static String saveErrorLogs(Exception exception) {
        if (exception == null) return "";

        StringBuilder builder = new StringBuilder();
        StringWriter errors = new StringWriter();
        exception.printStackTrace(new PrintWriter(errors));

        try {
            builder.append(" ------------------------------------------------> \n");
            builder.append("Version Code: 2047\n");
            builder.append("Version Name: 6.5.2\n");
            builder.append("Device: ").append(getDeviceName() + "\n");
            builder.append(currentVersion()).append("\n");
            builder.append("Organisation: ").append(organisation).append("\n");
            builder.append(DateFormat.format("dd-MM-yyyy HH:mm:ss", new Date()).toString()).append("\n");
            builder.append(errors.toString()).append("\n\n\n");

            File folder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Logs");

            if (!folder.exists()) folder.mkdirs();

            File logFile = new File(folder.getPath() + "/ErrorLogs.txt");

            if (!logFile.exists()) logFile.createNewFile();

            // Opened in append mode, so earlier entries stay; sendReportErrorLogs uploads this
            // same file.
            FileOutputStream fos = new FileOutputStream(logFile, true);
            PrintStream ps = new PrintStream(fos);

            ps.println(builder);
            ps.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();

            try {
                if (e instanceof FileNotFoundException) {
                    Log.d("saveErrorLogs", "saveErrorLogs: Saving error to DB");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return "Done";
    }

    /**
     * Same record as the Exception overload with the text in place of the stack trace. There is no
     * null guard; StringBuilder.append writes a null message as the word null. Failures are
     * printed and the result is "Done" either way.
     */
    public static String saveErrorLogs(String exception) {

        StringBuilder builder = new StringBuilder();

        try {
            builder.append(" ------------------------------------------------> \n");
            builder.append("Version Code: 2047\n");
            builder.append("Version Name: 6.5.2\n");
            builder.append("Device: ").append(getDeviceName() + "\n");
            builder.append(currentVersion()).append("\n");
            builder.append("Organisation: ").append(organisation).append("\n");
            builder.append(DateFormat.format("dd-MM-yyyy HH:mm:ss", new Date()).toString()).append("\n");
            builder.append(exception).append("\n\n\n");

            File folder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Logs");

            if (!folder.exists()) folder.mkdirs();

            File logFile = new File(folder.getPath() + "/ErrorLogs.txt");

            if (!logFile.exists()) logFile.createNewFile();

            FileOutputStream fos = new FileOutputStream(logFile, true);
            PrintStream ps = new PrintStream(fos);

            ps.println(builder);
            ps.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (e instanceof SecurityException) {
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return "Done";
    }

    /**
     * Returns a display label for a question type code, or null for any code not listed. Select
     * box and radio buttons share one label, and 22, 23 and 28 are written as literals. The map is
     * rebuilt on every call.
     */
    public static String getQuestionType(int type) {
        HashMap<Integer, String> qTypes = new HashMap<>();

        qTypes.put(SELECT_BOX, "Single Select Option");
        qTypes.put(RADIOBUTTONS, "Single Select Option");
        qTypes.put(CHECKBOX, "Multi Select Option");
        qTypes.put(LOAD_SURVEY_RESPONSES, "Load Survey Response");
        qTypes.put(TEXTBOX, "Short Text");
        qTypes.put(TEXTAREA, "Multiline Text");
        qTypes.put(UNIQUE_RESPONSE_ID, "Unique ID");
        qTypes.put(INTEGER, "Integer");
        qTypes.put(DECIMAL, "Decimal");
        qTypes.put(PHONE_NUMBER, "Phone Number");
        qTypes.put(DATE_TIME_PICKER, "Date-time Picker");
        qTypes.put(DATE_PICKER, "Date Picker");
        qTypes.put(TIMESAMPLE, "Time Picker");
        qTypes.put(MONTH_PICKER, "Month Picker");
        qTypes.put(DAY_OF_WEEK, "Day of Week");
        qTypes.put(SIGNATURE, "Signature");
        qTypes.put(IMAGE, "Image");
        qTypes.put(AUDIO_RECORDING, "Audio Recording");
        qTypes.put(POLYGON, "GPS Map");
        qTypes.put(PATH, "GPS Path");
        qTypes.put(LONGLAT, "GPS Coordinates");
        qTypes.put(22, "Matrix (1D Table)");
        qTypes.put(23, "Table");
        qTypes.put(BARCODE, "Barcode");
        qTypes.put(QR_CODE, "QR Code");
        qTypes.put(PAYMENT, "Payment");
        qTypes.put(FINGERPRINT, "Fingerprint");
        qTypes.put(28, "Placeholder");

        return qTypes.get(type);
    }


    /**
     * Sums the distances between consecutive "latitude,longitude" points: for points A, B and C
     * the result is AB + BC. counter tracks the index of the current point, and the last point
     * only serves as the end of the final pair. Fewer than two points return 0, and a malformed
     * point throws.
     */
    public static double getDistanceOfPath(ArrayList<String> path) {
        double result = 0;
        int counter = 0;

        for (String latLng : path) {

            if (counter < path.size() - 1) {
                LatLng dot1 = new LatLng(Double.parseDouble(latLng.split(",")[0]), Double.parseDouble(latLng.split(",")[1]));
                Location point1 = new Location("" + counter);
                point1.setLatitude(dot1.latitude);
                point1.setLongitude(dot1.longitude);
                Log.d("Survey", "Index 1: " + counter);
                Log.d("Survey", "Coordinate 1: " + dot1);
                counter++;
                LatLng dot2 = new LatLng(Double.parseDouble(path.get(counter).split(",")[0]), Double.parseDouble(path.get(counter).split(",")[1]));
                Location point2 = new Location("" + counter);
                point2.setLatitude(dot2.latitude);
                point2.setLongitude(dot2.longitude);
                Log.d("Survey", "Index 2: " + counter);
                Log.d("Survey", "Coordinate 2: " + dot2);
                Log.d("Survey", "Distance = " + result + " + " + point1.distanceTo(point2));
                // Location.distanceTo gives metres on the WGS84 ellipsoid as a float, added here
                // into the double total.
                result += point1.distanceTo(point2);
                Log.d("Survey", "Distance = " + result);
            }
        }

        return result;
    }

    /**
     * Expects yyyy-MM-dd HH:mm:ss with one space between date and time and returns a label that
     * starts with a space: two-digit day, English short month, two-digit year and 24-hour time,
     * with seconds dropped. A missing time part or field throws ArrayIndexOutOfBoundsException,
     * and a non-numeric field throws NumberFormatException.
     */
    public static String getFormatedDate(String temp) {
        Calendar cal = Calendar.getInstance();
        String date = temp.trim().split(" ")[0];
        String day = date.split("-")[2];
        String month = date.split("-")[1];
        String year = date.split("-")[0];

        cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));

        SimpleDateFormat df = new SimpleDateFormat(" dd MMM yy HH:mm", Locale.US);
        String time = temp.trim().split(" ")[1];
        String hr = time.split(":")[0];
        String min = time.split(":")[1];
        String sec = time.split(":")[2];

        // This second set replaces the date-only set above and adds the time, and it is the one
        // the result is formatted from.
        cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day), Integer.parseInt(hr), Integer.parseInt(min), Integer.parseInt(sec));

        return df.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Null or empty input returns an empty string. The date part is needed in every case, the time
     * part only when includeTime is set; the flags then pick one of four English-locale forms, the
     * weekday adding a short name and comma in front and the time adding a comma and HH:mm after.
     */
    public static String getFormattedDateWithDayAndTimeString(String temp, boolean includeDay, boolean includeTime) {
        if (temp == null || temp.isEmpty()) return "";
        Calendar cal = Calendar.getInstance();
        String date = temp.trim().split(" ")[0];
        String day = date.split("-")[2];
        String month = date.split("-")[1];
        String year = date.split("-")[0];

        cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));

        SimpleDateFormat df;

        if (includeDay) {
            if (includeTime) {
                df = new SimpleDateFormat("EE, d MMM yyyy, HH:mm", Locale.US);
                String time = temp.trim().split(" ")[1];
                String hr = time.split(":")[0];
                String min = time.split(":")[1];
                String sec = time.split(":")[2];

                cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day), Integer.parseInt(hr), Integer.parseInt(min), Integer.parseInt(sec));
            } else
                df = new SimpleDateFormat("EE, d MMM yyyy", Locale.US);
        } else {
            if (includeTime) {
                df = new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.US);
                String time = temp.trim().split(" ")[1];
                String hr = time.split(":")[0];
                String min = time.split(":")[1];
                String sec = time.split(":")[2];

                cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day), Integer.parseInt(hr), Integer.parseInt(min), Integer.parseInt(sec));
            } else
                df = new SimpleDateFormat("d MMM yyyy", Locale.US);
        }

        return df.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Formats with String.format in the default locale, so ("3.14159", 2) gives 3.14, or 3,14 in a
     * comma locale. Text that canFormatDecimalValue rejects comes back unchanged.
     */
    public static String formatDecimalValue(String value, int digits) {
        if (canFormatDecimalValue(value)) {
            double decimalValue = Double.parseDouble(value);
            return String.format("%." + digits + "f", decimalValue);
        }

        return value;
    }

    /**
     * True for anything Double.parseDouble accepts, which covers integers, exponents such as 1e3,
     * NaN, Infinity and surrounding whitespace. A null value makes both parses throw and returns
     * false.
     */
    public static boolean canFormatDecimalValue(String value) {
        try {
            Double.parseDouble(value);
        } catch (Exception e) {
            try {
                Integer.parseInt(value);
            } catch (Exception e1) {
                return false;
            }
        }

        return true;
    }

    /**
     * Maps 1 for the first month through 12 to the localised short names; any other number returns
     * null. The map is rebuilt on each call.
     */
    public static String getMonthStringShort(Context context, int month) {
        HashMap<Integer, String> monthsByShort = new HashMap<>();

        monthsByShort.put(1, context.getResources().getString(R.string.jan));
        monthsByShort.put(2, context.getResources().getString(R.string.feb));
        monthsByShort.put(3, context.getResources().getString(R.string.mar));
        monthsByShort.put(4, context.getResources().getString(R.string.apr));
        monthsByShort.put(5, context.getResources().getString(R.string.may));
        monthsByShort.put(6, context.getResources().getString(R.string.jun));
        monthsByShort.put(7, context.getResources().getString(R.string.jul));
        monthsByShort.put(8, context.getResources().getString(R.string.aug));
        monthsByShort.put(9, context.getResources().getString(R.string.sep));
        monthsByShort.put(10, context.getResources().getString(R.string.oct));
        monthsByShort.put(11, context.getResources().getString(R.string.nov));
        monthsByShort.put(12, context.getResources().getString(R.string.dec));

        Log.d("Survey", "Month String Short: " + monthsByShort.get(month));

        return monthsByShort.get(month);
    }


    /**
     * True only for text Integer.parseInt accepts: "42" and "+42" pass, while "3.5", "", null and
     * values beyond the int range fail.
     */
    public static boolean isNumber(String data) {
        try {
            Integer.parseInt(data);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Joins the stored device_id and the current epoch milliseconds with a dash, so with no stored
     * id the result starts with the dash. Two calls within the same millisecond return the same
     * value.
     */
    public static String createCorrelatorId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String device_id = preferences.getString("device_id", "");
        Timestamp timestamp = new Timestamp(Calendar.getInstance().getTimeInMillis());

        return device_id + "-" + timestamp.getTime();
    }

    /**
     * FileWriter with append false overwrites the file, so Syncs.txt only ever holds the latest
     * entry, in the Logs folder that createFiles makes and the log uploads read.
     */
    public static void writeSyncLog(String log) {
        Date date = new Date();
        Timestamp timestamp = new Timestamp(date.getTime());

        // The Logs folder is not created here; if it is missing, createNewFile throws and the
        // write below fails too, both only printed.
        File logFile = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Logs/Syncs.txt");

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            BufferedWriter bw = new BufferedWriter((new FileWriter(logFile, false)));
            // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff, so the file holds that line,
            // then the log text, then a line break.
            bw.write(timestamp + "\n" + log);
            bw.newLine();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes content to Documents/Questions/<questionId>.txt, replacing earlier content.
     * createFiles runs only when the file is missing, so the folder tree exists before
     * createNewFile; readSurveysFile reads the same path when given the same number.
     */
    public static void writeSurveys(String content, int questionId) {
        File file = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Documents/Questions/" + questionId + ".txt");

        if (!file.exists()) {
            try {
                createFiles();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            BufferedWriter bw = new BufferedWriter((new FileWriter(file, false)));
            bw.write(content);
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as writeSurveys but under Documents/Flags and keyed by a long. readFlagsFile takes an
     * int, so it reaches only the files whose id fits the int range.
     */
    public static void writeFlag(String content, long id) {
        File file = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Documents/Flags/" + id + ".txt");

        if (!file.exists()) {
            try {
                createFiles();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            BufferedWriter bw = new BufferedWriter((new FileWriter(file, false)));
            bw.write(content);
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads Documents/Flags/<flagId>.txt and joins its lines with no separator, so line breaks are
     * lost. A missing or unreadable file is printed and yields an empty string, or whatever was
     * read before the failure.
     */
    public static String readFlagsFile(int flagId) {
        StringBuilder fileData = new StringBuilder();
        File file = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Documents/Flags/" + flagId + ".txt");
        String line;

        try {
            FileInputStream fis = new FileInputStream(file);
            DataInputStream in = new DataInputStream(fis);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            while ((line = br.readLine()) != null) {
                fileData.append(line);
            }

            br.close();
            in.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileData.toString();
    }

    /**
     * Same reading pattern for Documents/Responses/<surveyId>.txt: lines joined without
     * separators, and an empty string when the file is missing.
     */
    public static String readResponsesFile(int surveyId) {
        StringBuilder fileData = new StringBuilder();
        File file = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Documents/Responses/" + surveyId + ".txt");
        String line;

        try {
            FileInputStream fis = new FileInputStream(file);
            DataInputStream in = new DataInputStream(fis);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            while ((line = br.readLine()) != null) {
                fileData.append(line);
            }

            br.close();
            in.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileData.toString();
    }

    /**
     * Reads back what writeSurveys stored in Documents/Questions; the number here plays the role
     * of writeSurveys' questionId, since both build the same file name.
     */
    public static String readSurveysFile(int surveyId) {
        StringBuilder fileData = new StringBuilder();

        File file = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Documents/Questions/" + surveyId + ".txt");
        String line;

        try {
            FileInputStream fis = new FileInputStream(file);
            DataInputStream in = new DataInputStream(fis);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            while ((line = br.readLine()) != null) {
                fileData.append(line);
            }

            br.close();
            in.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileData.toString();
    }

    /**
     * Uploads ErrorLogs.txt as multipart part logs[0] to the error-logs endpoint of the current
     * server base, without waiting. When the request finishes the callback dismisses the dialog
     * and toasts status_msg from a JSON reply; if the reply lacks status_code or status_msg it
     * toasts a fixed success text instead, and with no reply it just dismisses. Toasts appear only
     * when the dialog was still showing, so callers show it before calling.
     */
    public static void sendReportErrorLogs(final ProgressDialog progressDialog, final Context context) {
        ArrayList<Part> files = new ArrayList<>();
        File folder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Logs");
        File logFile = new File(folder.getPath() + "/ErrorLogs.txt");
        files.add(new FilePart("logs[" + 0 + "]", logFile));

        // Upload the log file
        Future<JsonObject> file = Ion.with(context)
                .load(getServerUrl(context) + SEND_ERROR_LOGS)
                .addMultipartParts(files)
                .asJsonObject();

        if (file != null)
            file.setCallback((e, result) -> {
                if (result != null) {
                    try {
                        String jsonStr = result.toString();
                        Log.d("CdPAS", "CDPAS Sync JSON: " + jsonStr);
                        JSONObject jObject = new JSONObject(jsonStr);

                        String statusCode = jObject.getString("status_code");
                        String statusMsg = jObject.getString("status_msg");

                        if (statusCode.equals("1001")) {

                        }

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();

                            Toast.makeText(context, statusMsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();

                            Toast.makeText(context, "Report sent successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
    }

    /**
     * Same upload and reply handling as sendReportErrorLogs, for Syncs.txt as writeSyncLog last
     * wrote it.
     */
    public static void sendReportSynJsonLogs(final ProgressDialog progressDialog, final Context context) {
        ArrayList<Part> files = new ArrayList<>();
        File folder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Logs");
        File logFile = new File(folder.getPath() + "/Syncs.txt");
        files.add(new FilePart("logs[" + 0 + "]", logFile));

        // Upload the sync log file
        Future<JsonObject> file = Ion.with(context)
                .load(getServerUrl(context) + SEND_ERROR_LOGS)
                .addMultipartParts(files)
                .asJsonObject();

        if (file != null)
            file.setCallback((e, result) -> {
                if (result != null) {
                    try {
                        String jsonStr = result.toString();
                        Log.d("CdPAS", "CDPAS Sync JSON: " + jsonStr);
                        JSONObject jObject = new JSONObject(jsonStr);

                        String statusCode = jObject.getString("status_code");
                        String statusMsg = jObject.getString("status_msg");

                        if (statusCode.equals("1001")) {

                        }

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();

                            Toast.makeText(context, statusMsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();

                            Toast.makeText(context, "Report sent successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
    }

    /**
     * Same flow for the surveydata_db file in the Logs folder; this method only sends that file
     * and does not create it.
     */
    public static void sendReportBackUpDB(final ProgressDialog progressDialog, final Context context) {
        ArrayList<Part> files = new ArrayList<>();
        File folder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Logs");
        File logFile = new File(folder.getPath() + "/surveydata_db");
        files.add(new FilePart("logs[" + 0 + "]", logFile));

        // Upload the database backup
        Future<JsonObject> file = Ion.with(context)
                .load(getServerUrl(context) + SEND_ERROR_LOGS)
                .addMultipartParts(files)
                .asJsonObject();

        if (file != null)
            file.setCallback((e, result) -> {
                if (result != null) {
                    try {
                        String jsonStr = result.toString();
                        Log.d("CdPAS", "CDPAS Sync JSON: " + jsonStr);
                        JSONObject jObject = new JSONObject(jsonStr);

                        String statusCode = jObject.getString("status_code");
                        String statusMsg = jObject.getString("status_msg");

                        if (statusCode.equals("1001")) {

                        }

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();

                            Toast.makeText(context, statusMsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();

                            Toast.makeText(context, "Report sent successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
    }

    /**
     * Sends ErrorLogs.txt, Syncs.txt and surveydata_db together in one request as logs[0], logs[1]
     * and logs[2], with the same reply handling as the single-file methods.
     */
    public static void sendReportAllLogs(final ProgressDialog progressDialog, final Context context) {
        ArrayList<Part> files = new ArrayList<>();
        File folder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Logs");

        File logFile = new File(folder.getPath() + "/ErrorLogs.txt");
        files.add(new FilePart("logs[" + 0 + "]", logFile));

        File logFile2 = new File(folder.getPath() + "/Syncs.txt");
        files.add(new FilePart("logs[" + 1 + "]", logFile2));

        File logFile3 = new File(folder.getPath() + "/surveydata_db");
        files.add(new FilePart("logs[" + 2 + "]", logFile3));

        // Upload all log files and the database backup
        Future<JsonObject> file = Ion.with(context)
                .load(getServerUrl(context) + SEND_ERROR_LOGS)
                .addMultipartParts(files)
                .asJsonObject();

        if (file != null)
            file.setCallback((e, result) -> {
                if (result != null) {
                    try {
                        String jsonStr = result.toString();
                        Log.d("CdPAS", "CDPAS Sync JSON: " + jsonStr);
                        JSONObject jObject = new JSONObject(jsonStr);
                        String statusCode = jObject.getString("status_code");
                        String statusMsg = jObject.getString("status_msg");

                        if (statusCode.equals("1001")) {

                        }

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();

                            Toast.makeText(context, statusMsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();

                            Toast.makeText(context, "Report sent successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
    }

    /**
     * Both patterns are anchored with ^ and $, so find() here has to match the whole string. A
     * null argument throws.
     */
    public static boolean validateEmail(String emailStr) {
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr);
        return matcher.find();
    }

    /**
     * getPredefinedAnswer uses this to decide whether a non-numeric operand is a date.
     */
    public static boolean validateDate(String date) {
        Matcher matcher = VALID_DATE_REGEX.matcher(date);
        return matcher.find();
    }

    /**
     * Avoids repeating the maker: with manufacturer maker and model maker X1 it returns Maker X1,
     * and with model Phone 2 it returns Maker Phone 2. The prefix test is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as given; null or empty returns an
     * empty string.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }

        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * 24-hour hour and minute; the US locale keeps the digits ASCII whatever the device language.
     */
    public static String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        Calendar cal = Calendar.getInstance();

        return dateFormat.format(cal.getTime());
    }

    /**
     * The day is not zero-padded and two spaces separate date and time, so the ninth day appears
     * as -9 followed by two spaces; the output does not match the yyyy-MM-dd shape that
     * VALID_DATE_REGEX checks.
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-d  HH:mm", Locale.US);
        Date date = new Date();

        return dateFormat.format(date);
    }

    /**
     * Returns the stored device_id preference, or the system ANDROID_ID when that is empty; no
     * telephony identifier is read despite the name.
     */
    public static String getDeviceIMEI(Context context) {
        String deviceId = PreferenceManager.getDefaultSharedPreferences(context).getString("device_id", "");
        // Fall back to the Android ID when no device id has been stored
        return deviceId.isEmpty() ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : deviceId;
    }

    /**
     * Builds the storage tree under external storage: TempFolder beside SURVEYDATA, a .nomedia
     * marker in both so media scanners skip their contents, the media, document, log, zip and
     * response folders, and an empty ErrorLogs.txt. Each step skips or leaves alone what already
     * exists, so repeated calls change nothing present. mkdirs creates missing parents, so the
     * order of the folder calls does not matter.
     */
    public static void createFiles() {
        Log.d("CR8", "createFiles: Creating files");
        File jalmevioFolder, recordingFolder, imageFolder, documentsFolder, audiosFolder, logsFolder, zipFolder, responseFolder, tempFolder,
                XreferenceImagesFolder, XdocumentsQuestion, XdocumentsResponse, XdocumentsFlag;

        tempFolder = new File(Environment.getExternalStorageDirectory() + "/TempFolder");

        if (!tempFolder.exists()) tempFolder.mkdirs();

        jalmevioFolder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA");

        if (!jalmevioFolder.exists()) jalmevioFolder.mkdirs();

        File noMediaTemp = new File(tempFolder.getPath() + "/.nomedia");

        // Failures go to saveErrorLogs, which creates the Logs folder itself, so logging works
        // even before that folder is made below.
        try {
            noMediaTemp.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            saveErrorLogs(e);
        }

        File noMediaRoot = new File(jalmevioFolder.getPath() + "/.nomedia");

        try {
            noMediaRoot.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            saveErrorLogs(e);
        }

        recordingFolder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Recordings");
        imageFolder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Images");
        XreferenceImagesFolder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/reference_Images");

        audiosFolder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Audios");
        documentsFolder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Documents");
        logsFolder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Logs");
        zipFolder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Zip");
        responseFolder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Responses");

        XdocumentsResponse = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Documents/Responses");
        XdocumentsQuestion = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Documents/Questions");
        XdocumentsFlag = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Documents/Flags");


        if (!audiosFolder.exists()) audiosFolder.mkdirs();

        if (!imageFolder.exists()) imageFolder.mkdirs();

        if (!recordingFolder.exists()) recordingFolder.mkdirs();

        if (!documentsFolder.exists()) documentsFolder.mkdirs();

        if (!logsFolder.exists()) logsFolder.mkdirs();

        if (!zipFolder.exists()) zipFolder.mkdirs();

        if (!responseFolder.exists()) responseFolder.mkdirs();


        if (!XreferenceImagesFolder.exists()) XreferenceImagesFolder.mkdirs();

        if (!XdocumentsResponse.exists()) XdocumentsResponse.mkdirs();

        if (!XdocumentsQuestion.exists()) XdocumentsQuestion.mkdirs();

        if (!XdocumentsFlag.exists()) XdocumentsFlag.mkdirs();

        File jalmevioErrorLogFile = new File(logsFolder.getPath() + "/ErrorLogs.txt");

        if (!jalmevioErrorLogFile.exists()) {
            try {
                // Opening a FileWriter in append mode and closing it creates an empty file without
                // touching any existing content.
                BufferedWriter wr = new BufferedWriter(new FileWriter(logsFolder.getPath() + "/ErrorLogs.txt", true));
                wr.close();
            } catch (Exception e) {
                saveErrorLogs(e);
                e.printStackTrace();
            }
        }
        Log.d("CR8", "createFiles: files created");

    }

    /**
     * Same tree as createFiles() but rooted at the folder named rootFolderName, followed by a media
     * rescan. Failures are only printed, not logged to file.
     */
    public static void createFiles(Context context, String rootFolderName) {
        File jalmevioFolder, recordingFolder, imageFolder, documentsFolder, audiosFolder, logsFolder, zipFolder, responseFolder, tempFolder,
                XreferenceImagesFolder, XdocumentsQuestion, XdocumentsResponse, XdocumentsFlag;

        tempFolder = new File(Environment.getExternalStorageDirectory() + "/TempFolder");

        if (!tempFolder.exists()) tempFolder.mkdirs();

        // rootFolderName is used as given. saveErrorLogs, writeSyncLog and the read and write
        // helpers spell out SURVEYDATA, so they use this tree only when the name is SURVEYDATA.
        jalmevioFolder = new File(Environment.getExternalStorageDirectory() + "/" + rootFolderName);

        if (!jalmevioFolder.exists()) jalmevioFolder.mkdirs();

        File noMediaTemp = new File(tempFolder.getPath() + "/.nomedia");

        try {
            noMediaTemp.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        File noMediaRoot = new File(jalmevioFolder.getPath() + "/.nomedia");

        try {
            noMediaRoot.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        recordingFolder = new File(Environment.getExternalStorageDirectory() + "/" + rootFolderName + "/Recordings");
        imageFolder = new File(Environment.getExternalStorageDirectory() + "/" + rootFolderName + "/Images");
        XreferenceImagesFolder = new File(Environment.getExternalStorageDirectory() + "/" + rootFolderName + "/reference_Images");

        audiosFolder = new File(Environment.getExternalStorageDirectory() + "/" + rootFolderName + "/Audios");
        documentsFolder = new File(Environment.getExternalStorageDirectory() + "/" + rootFolderName + "/Documents");
        logsFolder = new File(Environment.getExternalStorageDirectory() + "/" + rootFolderName + "/Logs");
        zipFolder = new File(Environment.getExternalStorageDirectory() + "/" + rootFolderName + "/Zip");
        responseFolder = new File(Environment.getExternalStorageDirectory() + "/" + rootFolderName + "/Responses");

        XdocumentsResponse = new File(Environment.getExternalStorageDirectory() + "/" + rootFolderName + "/Documents/Responses");
        XdocumentsQuestion = new File(Environment.getExternalStorageDirectory() + "/" + rootFolderName + "/Documents/Questions");
        XdocumentsFlag = new File(Environment.getExternalStorageDirectory() + "/" + rootFolderName + "/Documents/Flags");


        if (!audiosFolder.exists()) audiosFolder.mkdirs();

        if (!imageFolder.exists()) imageFolder.mkdirs();

        if (!recordingFolder.exists()) recordingFolder.mkdirs();

        if (!documentsFolder.exists()) documentsFolder.mkdirs();

        if (!logsFolder.exists()) logsFolder.mkdirs();

        if (!zipFolder.exists()) zipFolder.mkdirs();

        if (!responseFolder.exists()) responseFolder.mkdirs();


        if (!XreferenceImagesFolder.exists()) XreferenceImagesFolder.mkdirs();

        if (!XdocumentsResponse.exists()) XdocumentsResponse.mkdirs();

        if (!XdocumentsQuestion.exists()) XdocumentsQuestion.mkdirs();

        if (!XdocumentsFlag.exists()) XdocumentsFlag.mkdirs();

        File jalmevioErrorLogFile = new File(logsFolder.getPath() + "/ErrorLogs.txt");

        if (!jalmevioErrorLogFile.exists()) {
            try {
                BufferedWriter wr = new BufferedWriter(new FileWriter(logsFolder.getPath() + "/ErrorLogs.txt", true));
                wr.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        refreshGallery(context);
    }

    /**
     * Asks the media scanner to rescan the external storage root: before KitKat through the
     * ACTION_MEDIA_SCANNER_SCAN_FILE broadcast, from KitKat on through
     * MediaScannerConnection.scanFile with no MIME types. The completion callback only logs.
     */
    public static void refreshGallery(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            context.sendBroadcast(intent);
        } else {
            MediaScannerConnection.scanFile(
                    context,
                    new String[]  { String.valueOf( Environment.getExternalStorageDirectory() ) },
                    null,
                    (path, uri) -> Log.d("Survey", "Gallery scanned successfully"));
        }
    }

    /**
     * Per-question counter stored under question_<id>, 0 when never saved. getLastGeneratedId
     * formats it and saveLastIdValue advances it.
     */
    public static int getLastIdValue(Context context, int questionId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt("question_" + questionId, 0);
    }

    /**
     * Reads the counter and writes it back plus one, so a stored 41 becomes 42; commit() writes
     * synchronously.
     */
    public static void saveLastIdValue(Context context, int questionId) {
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int oldValue = getLastIdValue(context, questionId);
        preferences.putInt("question_" + questionId, oldValue + 1).commit();
    }

    /**
     * Raises the local counter to the server's id. Only the first element of data is read: every
     * occurrence of idPrefix plus the stored user_code is removed from its id_text, or ABCD when
     * both are empty, and the rest is parsed as the number. With prefix F, user code U1 and
     * id_text FU1000042, the remainder 000042 parses to 42, stored only if above the current
     * counter. Empty data leaves lastId 0, so nothing changes; a non-numeric remainder is logged
     * and nothing is saved.
     */
    public static void saveLastServerIdValue(Context context, int questionId, JSONArray data, String idPrefix) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            int lastId = 0;

            if (data.length() > 0) {
                String _lastId = data.getJSONObject(0).getString("id_text");
                String pref = idPrefix + preferences.getString("user_code", "");

                _lastId = _lastId.replace(pref.equals("") ? "ABCD" : pref, "");

                lastId = Integer.parseInt(_lastId);

                Log.d("Survey Q. Last Gen id", data.getJSONObject(0).getString("id_text"));
                Log.d("Survey Q. Pref code", pref);
            }


            Log.d("Survey Q. Last Id", String.valueOf(lastId));

            int oldValue = getLastIdValue(context, questionId);

            if (lastId > oldValue) {
                preferences.edit().putInt("question_" + questionId, lastId).commit();
            }
        } catch (Exception e) {
            saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Formats the current counter without advancing it: %6s pads to six characters with spaces,
     * which are turned into zeros, so 42 becomes 000042 and the id becomes idPrefix plus user_code
     * plus 000042, e.g. FU1000042. A counter above 999999 keeps all its digits.
     * saveLastServerIdValue strips this same layout when reading ids back.
     */
    public static String getLastGeneratedId(Context context, Question question) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String countString = String.format("%6s", String.valueOf(getLastIdValue(context, question.getServerId()))).replace(' ', '0');

        return question.getIdPrefix() + preferences.getString("user_code", "") + countString;
    }

    /**
     * Case-sensitive substring test for any of three domain fragments anywhere in the text, not
     * only after the @.
     */
    public static boolean isFarmerlineEmail(String email) {
        boolean isFarmerline;

        isFarmerline = email.contains("partner.example");
        isFarmerline = isFarmerline || email.contains("partner-org.example");
        isFarmerline = isFarmerline || email.contains("survey-host.example");

        return isFarmerline;
    }

    /**
     * Teens take th: 11, 12 and 13, and 111 to 113, fail the first test and get th. Otherwise the
     * last digit picks st, nd or rd, so 21 gives 21st, 102 gives 102nd and 14 keeps th.
     */
    public static String getOrdinal(int i) {
        String suffix = "th";

        if (i % 100 < 11 || i % 100 > 13) {
            switch (i % 10) {
                case 1:
                    suffix = "st";
                    break;

                case 2:
                    suffix = "nd";
                    break;

                case 3:
                    suffix = "rd";
                    break;
            }

            return i + suffix;
        }

        return i + "th";
    }

    /**
     * Turns an id string into an int. After removing dashes it keeps only the digit characters,
     * e.g. 1a2b-3c gives 123. Ten or more digits are cut to the first nine, which always fit an
     * int. With no digits it falls back to getLongFromUUID2, and an empty string ends there in
     * Integer.parseInt of empty text, which throws NumberFormatException.
     */
    public static int getLongFromUUID(String UID2) {
        long value = 0;
        StringBuilder builder = new StringBuilder();
        String UID = UID2.replace("-", "");
        char[] letters = UID.toCharArray();

        for (char letter : letters) {
            String data = String.valueOf(letter);

            try {
                Integer.parseInt(data);
                builder.append(data);
            } catch (NumberFormatException e) {
                // Non-digit characters are skipped
            }
        }

        if (builder.toString().isEmpty()) {
            return getLongFromUUID2(letters);
        } else {
            String val = builder.toString();

            if (val.length() >= 10) val = val.substring(0, 9);

            value = Integer.parseInt(val);
        }

        return (int) value;
    }

    /**
     * Used only when the id has no digits: lowercase a to f map to 1 to 6 and every other
     * character to 0, so abc gives 123 and xyz gives 000, which parses to 0. The same nine-digit
     * cut keeps the result in int range.
     */
    private static int getLongFromUUID2(char[] letters) {
        StringBuilder builder = new StringBuilder();

        for (char letter : letters) {
            builder.append(getIntOfString(letter));
        }

        String val = builder.toString();

        if (val.length() >= 10) val = val.substring(0, 9);

        return Integer.parseInt(val);
    }

    private static String getIntOfString(char letter) {
        String value = "0";

        switch (letter) {
            case 'a':
                value = "1";
                break;

            case 'b':
                value = "2";
                break;

            case 'c':
                value = "3";
                break;

            case 'd':
                value = "4";
                break;

            case 'e':
                value = "5";
                break;

            case 'f':
                value = "6";
                break;
        }

        return value;
    }

    /**
     * Writes the bitmap as name.jpg at JPEG quality 100 into SURVEYDATA/reference_Images, deleting
     * any older file of that name first. A supplied callback runs on the calling thread before
     * this method returns: onSuccess after the stream closes, onFailure when an exception is
     * thrown.
     */
    public static void saveServerBitmapToDevice(Bitmap bitmap, String name, FileSaveCallback fileSaveCallback) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/SURVEYDATA/reference_Images");
        myDir.mkdirs();
        String fname = name + ".jpg";
        File file = new File(myDir, fname);

        if (file.exists()) file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            if (fileSaveCallback != null) fileSaveCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            if (fileSaveCallback != null) fileSaveCallback.onFailure();
        }

    }

    /**
     * Hooks that saveServerBitmapToDevice calls synchronously to report a save.
     */
    public interface FileSaveCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Maps a stored operator code to its symbol: 2 minus, 3 times, 4 divide, 5 percent, and any
     * other code falls back to plus. getPredefinedAnswer has no case for %, so a calculation using
     * it yields 0.
     */
    public static String getMathOperatorString(int operator) {
        String ret;

        switch (operator) {
            case 2:
                ret = "-";
                break;

            case 3:
                ret = "*";
                break;

            case 4:
                ret = "/";
                break;

            case 5:
                ret = "%";
                break;

            default:
                ret = "+";
                break;
        }

        return ret;
    }

    /**
     * Exclusive bounds like textLengthBetween: with min 1 and max 10, 1 and 10 fail and 5 passes.
     */
    public static boolean numberBetween(double value, double min, double max) {
        return value > min && value < max;
    }

    /**
     * Also exclusive, so the endpoints pass neither this nor numberBetween.
     */
    public static boolean numberNotBetween(double value, double min, double max) {
        return value < min || value > max;
    }

    /**
     * Strict comparisons: a value equal to the bound returns false here and in numberLessThan,
     * whose bound is also named min.
     */
    public static boolean numberGreaterThan(double value, double min) {
        return value > min;
    }

    public static boolean numberLessThan(double value, double min) {
        return value < min;
    }

}
