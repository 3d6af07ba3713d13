package com.jalmevio.surveys.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Absolute URLs of the survey server calls that are not built from StaticVariables.getServerUrl at
 * the call site (reference responses, flags, payments, server images and audio).
 * <p>
 * API_MAIN is the "master" server. The other fields stand on the server the app is set to
 * (StaticVariables.getServerUrl: pref config_type master/dev/custom and custom_domain). Callers read
 * them as plain static fields, so they are kept current here: refresh(Context) sets them from the
 * default SharedPreferences of that context's application and listens there, setting them again
 * whenever config_type or custom_domain changes. JalmevioApplication.onCreate calls refresh; the
 * first use of the class before that calls it with StaticVariables.mContext.
 */
public class APIUtility {

    public static final String API_MAIN = "https://surveys.survey-host.example/";

    /** Format: survey UUID, offset (last response id); a further batch-size argument is ignored. */
    public static String GET_RESPONSES;
    /** Format: survey UUID. */
    public static String GET_CREDIT_RESPONSES;
    /** Format: survey (or organisation) id, file name. */
    public static String SERVER_IMAGE_URL;
    /** Format: survey id, file name. */
    public static String SERVER_AUDIO_URL;
    public static String GET_AVAILABLE_FLAGS;
    public static String INIT_PAYMENT;
    /** The payment's external transaction id is appended. */
    public static String GET_PAYMENT_STATUS;

    private static Context appContext;
    // SharedPreferences holds its listeners weakly, so this one is kept here.
    private static SharedPreferences boundPreferences;
    private static final SharedPreferences.OnSharedPreferenceChangeListener SERVER_LISTENER =
            (preferences, key) -> {
                if ("config_type".equals(key) || "custom_domain".equals(key)) {
                    refresh(appContext);
                }
            };

    static {
        refresh(StaticVariables.mContext);
    }

    /** Sets the URLs from the server the app is set to; with no context, from the master server. */
    public static synchronized void refresh(Context context) {
        String server = API_MAIN;
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            if (preferences != boundPreferences) {
                preferences.registerOnSharedPreferenceChangeListener(SERVER_LISTENER);
                boundPreferences = preferences;
            }
            server = StaticVariables.getServerUrl(appContext);
        }
        GET_RESPONSES = server + "surveys/%s/responses?offset=%s";
        GET_CREDIT_RESPONSES = server + "surveys/%s/credit-responses";
        SERVER_IMAGE_URL = server + "uploads/images/%s/%s";
        SERVER_AUDIO_URL = server + "uploads/audio/%s/%s";
        GET_AVAILABLE_FLAGS = server + StaticVariables.GET_FLAGGED_RESPONSES;
        INIT_PAYMENT = server + "payments/init";
        GET_PAYMENT_STATUS = server + "payments/status/";
    }
}
