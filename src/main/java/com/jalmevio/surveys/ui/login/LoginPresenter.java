/*
 * Drives the login screen. It stores the server choice (master, dev or a custom domain) in the
 * default shared preferences and signs the user in with a username and password, a token, or a
 * Google account. On success it fetches the user's organisations and then opens the PIN screen.
 * The password path runs registerGcm, then regFCM when no push token is stored, then logUser,
 * which sends the request with this presenter as its callback. Replies come back through onSuccess
 * and onFailure and are routed by request code. Every preference write goes through one shared
 * editor, and the view must be attached first because the config and login methods call it without
 * a check.
 */
package com.jalmevio.surveys.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.ui.pincode.PinCodeActivity;
import com.jalmevio.surveys.utility.ConnectionDetector;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Acts both as the login contract's presenter and as the callback for every request it hands to
 * RemoteDataSource.
 */
public class LoginPresenter implements LoginContract.Presenter, RemoteDataSource.RemoteDataSourceInterface {

    private static final String TAG = "LoginPresenter";
    /**
     * Tag passed with each login request and matched in onSuccess and onFailure to tell a login
     * reply from an organisations reply.
     */
    private static final int LOGIN_REQUEST_CODE = 1;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 101;
    /**
     * Tag for the organisations request made after a successful login; a successful reply to it
     * ends the flow in receiveOrganisations.
     */
    private static final int REQUEST_ORGANISATIONS_CODE = 102;
    private static final int GOOGLE_LOGIN_CODE = 200;
    SharedPreferences prefs;
    /**
     * One editor is shared by all methods, so puts made anywhere stay pending until the next
     * commit or apply. A write made in one method can therefore be saved by another method's
     * apply.
     */
    SharedPreferences.Editor edit;
    Context context;
    RemoteDataSource remoteDataSource;
    ConnectionDetector connectionDetector;
    /**
     * Set only by attachView and null before that, so attachView must be called before any method
     * that uses the view.
     */
    LoginContract.MyView myView;
    @Inject
    JalmevioApplication jalmevioApplication;

    @Inject
    public LoginPresenter(Database db,
                          Context context,
                          RemoteDataSource remoteDataSource,
                          ConnectionDetector connectionDetector) {
        this.connectionDetector = connectionDetector;
        this.remoteDataSource = remoteDataSource;
        this.context = context;
        // Fills the injected field from a new component. When the presenter is built through
        // LoginPresenter_Factory, member injection replaces this value right after the constructor
        // returns.
        jalmevioApplication = DaggerAppComponent.create().getMDApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();
        Log.d(TAG, "LoginPresenter: LoginPresenter created");
    }

    @Override
    public void attachView(BaseView view) {
        // Casts without a check, so the view passed in must implement LoginContract.MyView or a
        // ClassCastException is thrown.
        myView = (LoginContract.MyView) view;
    }

    @Override
    public void detachView() {

    }

    public void displayViews(String configType,
                             RadioButton master,
                             RadioButton dev,
                             RadioButton custom,
                             EditText customDomain,
                             InputMethodManager imm) {
        // A config type other than the three known ones leaves the buttons and field untouched. A
        // null type throws, as any switch on a null String does.
        switch (configType) {
            case "master":
                setMasterSelected(master, dev, custom, customDomain, imm);
                break;
            case "dev":
                setDevSelected(master, dev, custom, customDomain, imm);
                break;
            case "custom":
                // Passes true so the field is refilled with the saved custom domain. No keyboard
                // call is made because the field is being shown, not hidden.
                setCustomSelected(true, master, dev, custom, customDomain);
                break;
        }
    }

    public void setMasterSelected(RadioButton master,
                                  RadioButton dev,
                                  RadioButton custom,
                                  EditText customDomain,
                                  InputMethodManager imm) {
        master.setChecked(true);
        dev.setChecked(false);
        custom.setChecked(false);
        // Hides the domain field and closes the keyboard that may still be open on it.
        customDomain.setVisibility(View.GONE);
        imm.hideSoftInputFromWindow(customDomain.getWindowToken(), 0);
        Log.d("Survey", "Server Url: " + StaticVariables.getServerUrl(context));
    }

    public void setDevSelected(RadioButton master,
                               RadioButton dev,
                               RadioButton custom,
                               EditText customDomain,
                               InputMethodManager imm) {
        master.setChecked(false);
        dev.setChecked(true);
        custom.setChecked(false);
        customDomain.setVisibility(View.GONE);
        imm.hideSoftInputFromWindow(customDomain.getWindowToken(), 0);
        Log.d("Survey", "Server Url: " + StaticVariables.getServerUrl(context));
    }

    public void setCustomSelected(boolean setSaved,
                                  RadioButton master,
                                  RadioButton dev,
                                  RadioButton custom,
                                  EditText customDomain) {
        master.setChecked(false);
        dev.setChecked(false);
        custom.setChecked(true);
        customDomain.setVisibility(View.VISIBLE);
        // With setSaved false the field keeps whatever text it already has. With true it reloads
        // the stored "custom_domain", or shows empty text if none was saved.
        if (setSaved)
            customDomain.setText(prefs.getString("custom_domain", ""));
        Log.d("Survey", "Server Url: " + StaticVariables.getServerUrl(context));
    }

    public void saveConfig(RadioButton master,
                           RadioButton dev,
                           RadioButton custom,
                           EditText customDomain) {
        // The first checked button wins. If none is checked, nothing is stored and login is not
        // started.
        if (master.isChecked()) {
            edit.putString("config_type", "master");
            // Clears any earlier custom domain so that only the custom branch keeps one.
            edit.putString("custom_domain", "");
            // commit writes synchronously, so the new choice is saved before the view starts
            // login.
            edit.commit();
            Log.d("Survey", "Server Url: " + StaticVariables.getServerUrl(context));
            myView.initiateLogin();
        } else if (dev.isChecked()) {
            edit.putString("config_type", "dev");
            edit.putString("custom_domain", "");
            edit.commit();
            Log.d("Survey", "Server Url: " + StaticVariables.getServerUrl(context));
            myView.initiateLogin();
        } else if (custom.isChecked()) {
            edit.putString("config_type", "custom");
            // Trims the input and adds a trailing slash when it is missing. For example, " abc "
            // becomes "abc/" and "abc/" stays as it is. getOrganisations appends its path to the
            // server URL with no separator.
            edit.putString("custom_domain", customDomain.getText().toString().trim().endsWith("/") ?
                    customDomain.getText().toString().trim() :
                    customDomain.getText().toString().trim() + "/");
            edit.commit();
            Log.d("Survey", "Server Url: " + StaticVariables.getServerUrl(context));
            myView.initiateLogin();
        }
    }

    void registerGcm(String username, String password, String imei) {
        // An empty stored token means none was saved yet or an earlier fetch failed; only then is
        // a new one requested.
        String gcmCode = prefs.getString("gcm_reg_id", "");
        if (gcmCode.contentEquals("")) {
            regFCM(username, password, imei);
        } else {
            Log.d("GCMID", "registerGcm: " + gcmCode);
            logUser(username, password, imei);
        }
    }

    private void regFCM(String username, String password, String imei) {
        // Initializes Firebase before asking it for the instance ID.
        FirebaseApp.initializeApp(context);
        try {
            // Every path through this method ends in exactly one logUser call, so login goes ahead
            // whether or not a token is obtained.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                // If the task fails or has no result, login goes ahead with whatever token is
                // stored, which is empty on this path.
                if (!task.isSuccessful() || task.getResult() == null) {
                    logUser(username, password, imei);
                    return;
                }
                // Get new Instance ID token
                String token = task.getResult().getToken();
                edit.putString("gcm_reg_id", token);
                // apply updates the in-memory preferences at once, so logUser reads the new token
                // immediately, even before the disk write finishes.
                edit.apply();
                logUser(username, password, imei);
            });
        } catch (NullPointerException e) {
            StaticVariables.saveErrorLogs(e);
            edit.putString("gcm_reg_id", "");
            edit.apply();
            logUser(username, password, imei);
        }
    }

    /**
     * Stores the credentials and device details, then sends the password login if the device is
     * online. The reply reaches onSuccess or onFailure tagged LOGIN_REQUEST_CODE.
     */
    void logUser(String username, String password, String imei) {
        String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
        final String versionCode = "2047";
        final String versionName = "6.5.2";
        String gcmCode = prefs.getString("gcm_reg_id", "");
        // A null or empty id falls back to the device's Android ID.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        Log.d("Survey", "Username: " + username);
        Log.d("Survey", "Device Id: " + imei);
        Log.d("Survey", "Device Model: " + getDeviceName());
        Log.d("Survey", "Android Version: " + androidVersion);
        Log.d("Survey", "GCM Code: " + gcmCode);
        Log.d("Survey", "Version Code: " + versionCode);
        Log.d("Survey", "Version Name: " + versionName);
        // These values are saved before the connectivity check, so they stay in preferences even
        // when no request is sent.
        edit.putString("username", username);
        edit.putString("email", username);
        edit.putString("password", password);
        edit.putString("device_id", imei);
        edit.putString("device_medel", getDeviceName());
        edit.putString("android_version", "" + androidVersion);
        edit.putString("gcm_code", gcmCode);
        edit.apply();
        boolean deviceIsConnected = connectionDetector.isConnectingToInternet();

        // When offline, the progress dialog is closed and a message is shown. No request is made,
        // so no callback will follow.
        if (!deviceIsConnected) {
            myView.dismissDialog();
            myView.showToast(context.getResources().getString(R.string.no_internet_msg));
            return;
        }

        remoteDataSource.logUser(androidVersion,
                versionCode, versionName, username, password,
                imei, getDeviceName(), gcmCode,
                context, this, LOGIN_REQUEST_CODE);
    }

    /**
     * Token-based login sends the same device details as the password path but stores no username
     * or password. The token is kept under "qr_login_token" and is the only credential sent.
     */
    public void logUser(String token, String deviceId) {
        String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
        final String versionCode = "2047";
        final String versionName = "6.5.2";
        String gcmCode = prefs.getString("gcm_reg_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        Log.d("Survey", "Device Id: " + deviceId);
        Log.d("Survey", "Device Model: " + getDeviceName());
        Log.d("Survey", "Android Version: " + androidVersion);
        Log.d("Survey", "GCM Code: " + gcmCode);
        Log.d("Survey", "Version Code: " + versionCode);
        Log.d("Survey", "Version Name: " + versionName);

        edit.putString("device_id", deviceId);
        edit.putString("qr_login_token", token);
        edit.putString("device_medel", getDeviceName());
        edit.putString("android_version", "" + androidVersion);
        edit.putString("gcm_code", gcmCode);
        edit.apply();

        boolean deviceIsConnected = connectionDetector.isConnectingToInternet();

        if (!deviceIsConnected) {
            myView.dismissDialog();
            myView.showToast(context.getResources().getString(R.string.no_internet_msg));
            return;
        }

        remoteDataSource.logUser(token, context, this, LOGIN_REQUEST_CODE);
    }

    /**
     * Google login stores the account name and web client ID with the device details and sends
     * them straight away. Unlike the other two login methods, it makes no connectivity check.
     */
    void logUserGoogle(String username, String imei, String webClientId) {
        String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
        final String versionCode = "2047";
        final String versionName = "6.5.2";
        String gcmCode = prefs.getString("gcm_reg_id", "");
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        Log.d("Survey", "Username: " + username);
        Log.d("Survey", "Device Id: " + imei);
        Log.d("Survey", "Device Model: " + getDeviceName());
        Log.d("Survey", "Android Version: " + androidVersion);
        Log.d("Survey", "GCM Code: " + gcmCode);
        Log.d("Survey", "Version Code: " + versionCode);
        Log.d("Survey", "Version Name: " + versionName);
        Log.d("Survey", "WebClicnet Id: " + webClientId);

        edit.putString("username", username);
        edit.putString("email", username);
        edit.putString("webClientId", webClientId);
        edit.putString("device_id", imei);
        edit.putString("device_medel", getDeviceName());
        edit.putString("android_version", "" + androidVersion);
        edit.putString("gcm_code", gcmCode);
        edit.apply();

        remoteDataSource.logUserGoogle(webClientId, username,
                imei, gcmCode, context,
                this, LOGIN_REQUEST_CODE);
    }

    /**
     * Example: manufacturer "abc" with model "Q7" gives "Abc Q7", and model "abc Q7" gives "Abc
     * Q7". startsWith is case-sensitive, so model "ABC Q7" gives "Abc ABC Q7".
     */
    public String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns "" for null or empty input. Only the first character changes: "abc" becomes "Abc",
     * and a string that already starts in uppercase is returned unchanged.
     */
    private String capitalize(String s) {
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

    @Override
    public void onRequestComplete(Exception exception, Object response, int requestType) {

    }

    @Override
    public void onFailure(Exception exception, int requestType, String errorCode) {
        // The dialog is closed for every failure, including request codes that are not handled
        // below.
        myView.dismissDialog();
        switch (requestType) {
            case LOGIN_REQUEST_CODE:
                // Network-level failures show the no-connection message, and any other login
                // failure with code "401" shows the wrong-credentials message. Other codes show
                // nothing and are only logged.
                if (exception instanceof IOException || exception instanceof TimeoutException) {
                    myView.showToast(context.getResources().getString(R.string.no_internet_msg));
                } else if (errorCode.equals("401")) {
                    myView.showToast(context.getString(R.string.wrong_username_password));
                }
                Log.e("Survey Exception", "Error", exception);
                break;
            case REQUEST_ORGANISATIONS_CODE:
                myView.showToast(context.getResources().getString(R.string.unable_to_login));
                break;
        }
    }

    @Override
    public void onSuccess(JsonObject response, int requestType) {
        switch (requestType) {
            case LOGIN_REQUEST_CODE:
                try {
                    // Reads the reply's "data" object. If "data" or a field read below is missing,
                    // control lands in the catch and the unable-to-login message is shown.
                    JSONObject login_json = new JSONObject(response.getAsJsonObject("data").toString());

                    // Without "auth_tokens" the login is treated as failed and the flow stops
                    // here.
                    if (login_json.has("auth_tokens")) {
                        JSONObject auth_token = login_json.getJSONObject("auth_tokens");
                        String user_token = auth_token.getString("auth-token");
                        String user_request_token = auth_token.getString("user-token");
                        // An empty auth token also ends the flow with the token error, and nothing
                        // is stored.
                        if (user_token == null || (user_token != null && user_token.isEmpty())) {
                            myView.showToast(context.getResources().getString(R.string.auth_token_error));
                        } else {
                            edit.putString("user_status", "old");
                            // Copies the push token current at login time under a separate key.
                            edit.putString("gcm_code_full_refresh", prefs.getString("gcm_reg_id", ""));
                            Log.d("gcm_code_full_refresh", prefs.getString("gcm_code_full_refresh", ""));

                            edit.putString("aggregator_id", login_json.getString("id"));
                            System.out.println(login_json.getString("id"));
                            edit.putString("user_login_json", login_json.toString());
                            edit.putString("user_name", login_json.getString("username"));
                            edit.putString("username", login_json.getString("username"));
                            edit.putString("organisation_name", login_json.getString("name"));
                            edit.putString("user_full_name", login_json.getString("name"));
                            edit.putString("user_phone_number", login_json.getString("phone_number"));
                            edit.putString("profile_image", login_json.getString("profile_image"));
                            // Falls back to the username when "email" is absent or JSON null.
                            if (login_json.has("email") && !login_json.isNull("email")) {
                                edit.putString("email", login_json.getString("email"));
                            } else {
                                edit.putString("email", login_json.getString("username"));
                            }
                            edit.putString("user_request_token", user_request_token);
                            edit.putString("auth_token", user_token);
                            edit.putString("user_token", user_token);
                            edit.putString("user_code", login_json.getString("external_id_string"));
                            // The tokens are passed directly, so the request does not depend on
                            // the edits above; those are saved by the apply that follows.
                            getOrganisations(user_token, user_request_token);
                            edit.apply();
                        }
                    } else {
                        myView.showToast(context.getResources().getString(R.string.auth_token_error));
                    }

                } catch (Exception e) {
                    // Any parse or lookup failure is reported and logged. Edits already made stay
                    // pending in the shared editor until a later commit or apply.
                    e.printStackTrace();
                    myView.showToast(context.getResources().getString(R.string.unable_to_login));
                    StaticVariables.saveErrorLogs(e);
                }
                break;
            case REQUEST_ORGANISATIONS_CODE:
                receiveOrganisations(response);
                break;
        }
    }

    public void getOrganisations(String authToken, String requestToken) {
        // The path is appended to the server URL as is, which is why saveConfig makes a custom
        // domain end in "/".
        String url = StaticVariables.getServerUrl(context) + "organisations";
        remoteDataSource.getOrganisations(context, url, authToken, requestToken, this, REQUEST_ORGANISATIONS_CODE);
    }

    public void receiveOrganisations(JsonObject response) {
        // Stores the whole reply as text, not just one field of it.
        String organisationsJson = response.toString();
        edit.putString("organisations_json", organisationsJson);
        edit.apply();
        myView.dismissDialog();
        // Last step of a successful login: the dialog closes and the PIN screen opens.
        Intent i = new Intent(context, PinCodeActivity.class);
        myView.startNewActivity(i, true);
    }

    /**
     * Only delegates to getImei; no permission is requested here.
     */
    public void checkPermissions() {
        getImei();
    }

    // Uses the Android ID as the device identifier
    @SuppressLint("HardwareIds")
    public void getImei() {
        // Runs in this order: the view receives the id, then StaticVariables.createFiles runs, and
        // only then is the view asked for its values.
        String imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        myView.onImeiRetrieved(imei);
        StaticVariables.createFiles();
        myView.getValues();
    }

    @Override
    public void onFileDownloadSuccess(String fileLink, int key) {

    }

    @Override
    public void updateProgressDialogText() {

    }

    @Override
    public void onFileDownloadComplete(int i, ArrayList<ReferenceRespondent> mRefRespondant, int k, File file) {
        // Forwards only for the last item. With 3 respondents, the call with i = 2 passes the file
        // name and key on, while i = 0 or 1 does nothing.
        if (i + 1 == mRefRespondant.size()) {
            onFileDownloadSuccess(file.getName(), k);
        }
    }
}
