/*
 * Presenter for organisation selection. setOrganisation posts the chosen id, device details and
 * tokens to the server's organisations endpoint, and onSuccess stores the returned tokens,
 * registers an Android account and tells the view to move on. Request codes tell replies from
 * RemoteDataSource apart, and only REQUEST_SET_ORGANISATION is acted on. initDataDownload runs
 * ServerRequestUtility on a new thread with this presenter as its callback, and download progress
 * and errors are forwarded to the view. Each forwarding callback checks myView first, so calls
 * arriving while no view is attached are dropped.
 */
package com.jalmevio.surveys.ui.welcomepage;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.utility.ConnectionDetector;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.ServerRequestUtility;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomePagePresenter implements WelcomePageContract.Presenter, RemoteDataSource.RemoteDataSourceInterface, ServerRequestUtility.InitCallback {

    private static final String TAG = "WelcomePagePresenter";
    /**
     * Request codes passed to RemoteDataSource and handed back in onSuccess and onFailure to tell
     * replies apart.
     */
    private static final int REQUEST_SET_ORGANISATION = 101;
    private static final int REQUEST_PROFILE_IMAGE_DOWNLOAD = 201;

    public static final String ACCOUNT_TYPE = "com.jalmevio.surveys";

    private final RemoteDataSource remoteDataSource;
    private final ConnectionDetector connectionDetector;
    private WelcomePageContract.MyView myView;
    private final Context context;
    Database db;

    private final JalmevioPreferenceManager preferenceManager;


    /**
     * Creates the presenter and opens the local database
     *
     * @param remoteDataSource a class containing all the remote tasks
     * @param connectionDetector connection checking code within this class
     */
    @Inject
    public WelcomePagePresenter(Context context, RemoteDataSource remoteDataSource, ConnectionDetector connectionDetector){

        this.remoteDataSource = remoteDataSource;
        this.connectionDetector = connectionDetector;
        this.context = context;

        // The database is opened on construction, so every new presenter opens its own Database
        // instance.
        db = new Database(context);

        preferenceManager = new JalmevioPreferenceManager(context);

        db.open();
    }


    @Override
    public void attachView(BaseView view) {
        // Casts without a check; a view that does not implement MyView throws ClassCastException.
        myView = (WelcomePageContract.MyView) view;
    }

    @Override
    public void detachView() {
        myView = null;
    }

    /**
     * A function calling remote data source class to hit the organisation selection end point
     *
     *
     * @param orgId
     * @param authToken
     * @param userToken
     *
     */
    public void setOrganisation(int orgId, String authToken, String userToken) {
        // The endpoint is built by plain string concatenation onto the configured server URL.
        String uri = StaticVariables.getServerUrl(context) + "organisations";

        String apiVersion = String.valueOf(Build.VERSION.SDK_INT);
        String deviceName = StaticVariables.getDeviceName();

        // Uses gcm_code if stored, else gcm_reg_id, else an empty string.
        String gcmCode = preferenceManager.getString("gcm_code", preferenceManager.getString("gcm_reg_id", ""));

        String deviceId = preferenceManager.getString("device_id", "");

        // The reply comes back through onSuccess or onFailure tagged with
        // REQUEST_SET_ORGANISATION.
        remoteDataSource.setOrganisations(apiVersion, "2047", "6.5.2",
                deviceId, deviceName, gcmCode, context, uri, authToken, userToken, orgId, this, REQUEST_SET_ORGANISATION);

    }

    /**
     *  This function is used to create a new thread to hit general data download utility
     *
     * @param context
     *
     */
    public void initDataDownload(Context context) {
        // organisation_id is read at call time, before the thread starts.
        int orgId = preferenceManager.getInt("organisation_id");
        // The network work runs on a new thread and init(this) registers this presenter for the
        // callbacks, so they may arrive off the main thread.
        new Thread(() -> new ServerRequestUtility(context, true).init(this).getSurveyList(orgId)).start();
    }

    /**
     * Download the profile image
     *
     * @param imagePath
     * @param imageName
     *
     */

    public void downloadProfileImage(String imagePath, String imageName) {
        // An empty path skips the request; a null path throws here.
        if(imagePath.isEmpty())
            return;

        remoteDataSource.downloadProfileImage(imagePath, imageName, this.context, this, REQUEST_PROFILE_IMAGE_DOWNLOAD);
    }

    /**
     * Create the account for authenticator
     *
     * @param accountName
     * @param accountPassword
     * @param authToken
     *
     */
    public void createAccount(String accountName, String accountPassword, String authToken){

        // Create the account type and default account
        Account newAccount = new Account(accountName,
                ACCOUNT_TYPE);
        // Get an instance of the Android account manager
        AccountManager accountManager = AccountManager.get(this.context);

        // addAccountExplicitly returns false and changes nothing if the account already exists;
        // the auth token is set either way, replacing any earlier full_access token.
        accountManager.addAccountExplicitly(newAccount, accountPassword,null);

        accountManager.setAuthToken(newAccount, "full_access", authToken);

    }

    @Override
    public void onRequestComplete(Exception e, Object result, int requestMode) {

    }

    @Override
    public void onFailure(Exception e, int requestMode, String message) {
        if (myView == null)
            return;

        // Only the set-organisation request reports a failure to the user; failures for other
        // request codes are silent.
        if (requestMode == REQUEST_SET_ORGANISATION) {
            myView.showToast(context.getResources().getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(JsonObject result, int requestMode) {

        if(requestMode == REQUEST_SET_ORGANISATION){

            try {
                // Converts the Gson object to org.json by serialising it to a string and parsing
                // it again.
                JSONObject resultObject = new JSONObject(result.toString());
                JSONObject jsonObject = resultObject.getJSONObject("data");

                // Expected shape: data.auth_token holds auth-token, user-token, org-token and a
                // device object, and data.pivot holds token.
                JSONObject authToken = jsonObject.getJSONObject("auth_token");
                JSONObject pivot = jsonObject.getJSONObject("pivot");
                JSONObject device = jsonObject.getJSONObject("auth_token").getJSONObject("device");
                String authTokenVal = authToken.getString("auth-token");
                String userToken = authToken.getString("user-token");
                String orgToken = authToken.getString("org-token");
                String bearToken = pivot.getString("token");

                String loginEmail = preferenceManager.getString("email");

                String permissions = jsonObject.getString("permission_id");
                String[] perms = permissions.split(",");

                // Every key except device.id is read before this first write, so a missing one
                // stores nothing; a missing device id throws after auth_token, user_request_token
                // and org_token are already stored.
                preferenceManager.put("auth_token", authTokenVal);
                preferenceManager.put("user_request_token", userToken);
                preferenceManager.put("org_token", orgToken);
                preferenceManager.put("device_uid", device.getString("id"));
                preferenceManager.put("bearer_token", bearToken);
                // Registers the account under the stored login email and password with the new
                // auth token.
                createAccount(loginEmail, preferenceManager.getString("password"), authTokenVal);


                // Exact match per item: "5,42" activates the flag, "420" does not.
                boolean found = false;
                for (String perm : perms)
                    if (perm.equals("42")) { // id for sync_before_logout
                        found = true;
                        break;
                    }

                // Stored as "ACTIVATED" or an empty string rather than a boolean.
                if (found)
                    preferenceManager.put("sync_before_logout", "ACTIVATED");
                else
                    preferenceManager.put("sync_before_logout", "");

                // Only a fully parsed reply reaches the view; a JSONException shows the generic
                // network error instead.
                if(myView != null)
                    myView.moveToNextActivity(jsonObject);

            } catch (JSONException e) {
                StaticVariables.saveErrorLogs(e);
                e.printStackTrace();

                if (myView == null)
                    return;

                myView.showToast(context.getResources().getString(R.string.network_error));
            }
        }
    }

    @Override
    public void onSurveyDownloadStart(int count) {
        if (myView == null)
            return;

        myView.onSurveyDownloadStart(count);
    }

    @Override
    public void onSurveyDownloadProgress(int jobsLeft, int totalJobs) {
        if (myView == null)
            return;

        myView.onSurveyDownloadProgress(jobsLeft, totalJobs);
    }

    @Override
    public void onSurveyDownloadEnd() {
        if (myView == null)
            return;

        myView.onSurveyDownloadEnd();
    }

    @Override
    public void onResponseDownloadStart(int count) {
        if (myView == null)
            return;

        myView.onResponseDownloadStart(count);
    }

    @Override
    public void onFileDownloadSuccess(String path, int serviceCallId) {

    }

    @Override
    public void onFileDownloadComplete(int unuploaded, ArrayList<ReferenceRespondent> refList, int serviceCallId, File file) {

    }

    @Override
    public void updateProgressDialogText() {

    }

    @Override
    public void onResponseDownloadProgress(int jobsLeft, int totalJobs) {
        if (myView == null)
            return;

        myView.onResponseDownloadProgress(jobsLeft, totalJobs);
    }

    @Override
    public void onResponseDownloadEnd() {
        if (myView == null)
            return;

        myView.onResponseDownloadEnd();
    }



    @Override
    public void onError(Throwable e, String message) {
        if (myView == null)
            return;

        myView.onError(e, message);
    }

    @Override
    public void onError(Throwable e) {
        if (myView == null)
            return;

        myView.onError(e);
    }

}
