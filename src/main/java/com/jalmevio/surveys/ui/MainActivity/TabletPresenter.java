/*
 * Presenter for the main tablet screen; it also serves as a Repository over the local Database and
 * as the callback target for RemoteDataSource requests. refresh reads credentials and device
 * settings from SharedPreferences into fields, holds a wake lock and fetches the survey list on a
 * background thread, and the retry button in showRetryDialog reuses those same fields. Logout goes
 * through checkLogoutStatusFromServer: its request code 7 routes the server reply through
 * onSuccess into doLogoutCheckSuccess and then doLogout. attachView must run before any method
 * that touches myView, and the progress and dismissal paths share the single ProgressDialog held
 * in pDialog.
 */
package com.jalmevio.surveys.ui.MainActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.koushikdutta.async.http.ConnectionClosedException;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.utility.ConnectionDetector;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.ServerRequestUtility;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class TabletPresenter extends Repository implements TabletContract.Presenter, RemoteDataSource.RemoteDataSourceInterface  {
    private final Context context;
    private final String TAG = TabletPresenter.class.getSimpleName();
    /**
     * Filled by refresh and read by the retry button in showRetryDialog; until refresh runs they
     * are null.
     */
    private String ag_id,token,url,deviceId,androidVersion,versionCode, imageUrl;
    private int isNew;
    RemoteDataSource remoteDatasource;
    private final Database db;
    private final PowerManager.WakeLock wakeLock;
    TabletContract.MyView myView;
    private final SharedPreferences.Editor edit;
    private final SharedPreferences prefs;
    private final PowerManager powerManager;
    private final Resources resources;
    ConnectionDetector cd;
    private ProgressDialog pDialog;

    @Inject
    JalmevioApplication app;

    @Inject
    public TabletPresenter(RemoteDataSource remoteDatasource, final Database db, ConnectionDetector cd, Context context) {
        super(db, context);
        this.remoteDatasource = remoteDatasource;
        this.db = db;
        this.cd = cd;
        this.context = context;
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.resources = context.getResources();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.edit = prefs.edit();
        this.wakeLock=powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "tab:main");
        // Without reference counting, one release undoes any number of acquire calls, so repeated
        // refresh calls never need matching releases.
        this.wakeLock.setReferenceCounted(false);
        this.cd = new ConnectionDetector(context);
        app = DaggerAppComponent.create().getMDApplication();
        db.open();
    }

    @Override
    public void refresh(boolean forceRefresh) {
        ag_id = prefs.getString("aggregator_id","");
        token = prefs.getString("user_token","");
        url = StaticVariables.getServerUrl(context);
        deviceId = prefs.getString("device_id","");
        androidVersion = prefs.getString("android_version","");
        versionCode = String.valueOf(2047);

        // The timeout is 10 * 60 * 1000 = 600000 ms, so the lock frees itself after ten minutes
        // even if releaseWakeLock is never reached.
        wakeLock.acquire(10*60*1000L);

        // Read on the calling thread so the worker threads only capture a final int; a missing key
        // yields 0.
        final int organisation_id = prefs.getInt("organisation_id",0);
        // The outer thread only starts an inner one, which builds a ServerRequestUtility and
        // requests the survey list, so refresh returns at once without waiting for the request.
        new Thread(() -> {
            Thread surveyListThread = new Thread(() -> {
                ServerRequestUtility serverRequestUtility = new ServerRequestUtility(context,true).init();
                serverRequestUtility.getSurveyList(organisation_id);
            });
            surveyListThread.start();
        }).start();
    }

    @Override
    public void clear() {
        db.clear();
    }

    @Override
    public void loadFragmentRequested() {
        myView.loadFragmentRequested();
    }

    @Override
    public void checkPermission() {
        myView.checkPermission();

    }

    @Override
    public void checkLogoutStatusFromServer() {
        if (cd.isConnectingToInternet()) {
            if (pDialog == null)
                pDialog = new ProgressDialog(context);
            pDialog.setMessage("Logging out...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            myView.showProgress(pDialog, "Logging out...");
            String URL_SKIP_SYNC = StaticVariables.getServerUrl(context) + "skip-sync";
            final String imeNumber = getPhoneIME();

            // Request code 7 is the value onSuccess checks to route the reply to
            // doLogoutCheckSuccess.
            remoteDatasource.checkLogoutStatusFromServer(context, imeNumber, URL_SKIP_SYNC, this, 7);
        } else {
            myView.showToast(context.getResources().getString(R.string.no_internet_msg));
        }

    }

    @Override
    public void doLogout() {
        // Locale and the GCM registration id are read before the clear so they survive it.
        // gcm_reg_id is written back right away, but locale is restored only after the view has
        // been handed the login intent.
        String locale = prefs.getString("locale", "en");
        String gcm_reg_id = prefs.getString("gcm_reg_id", "");
        // commit is synchronous, so the cleared state is stored before any value is put back.
        edit.clear();
        edit.commit();
        edit.putString("gcm_reg_id", gcm_reg_id);
        edit.commit();
        edit.putBoolean("show_reference_warning", true);
        edit.apply();
        Intent i = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK starts LoginActivity in a fresh task and finishes
        // every activity in the current one, so back cannot return to this screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        myView.logOut(i);
        edit.putString("locale", locale);
        edit.apply();
    }

    public int getNumCategories() {
        return db.getCategories().size();
    }

    public int getUnDownloadedSurveyCount() {
        return db.getUnDownloadedSurveyCount();
    }

    @Override
    public void checkHasOldData() {
        Log.e(TAG, "checkHasOldData: got here");
        // The view picks its logout dialog according to whether local data is still unsynced.
        myView.showLogOutDialog(db.hasUnsyncedData());
    }

    String getPhoneIME() {
        return new JalmevioPreferenceManager(context).getString("device_id");
    }

    @Override
    public void attachView(BaseView myView) {
        // The cast throws ClassCastException for any view that does not implement
        // TabletContract.MyView.
        this.myView = (TabletContract.MyView) myView;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void onRequestComplete(Exception e, Object o, int requestCode) {

    }

    @Override
    public void onFailure(Exception e, int requestCode, String message) {
        // The progress indicator is hidden on every failure. Codes 4 and 5 also dismiss pDialog
        // through the view, and code 3 goes to checkException before the error is logged and
        // saved.
        myView.hideProgress();
        if (requestCode == 3) {
            checkException(e,3);
            Log.e("Survey Exception", "Error 2", e);
            StaticVariables.saveErrorLogs(e);


        } else if (requestCode == 4) {
            dismissProgress();


        } else if (requestCode == 5) {
            dismissProgress();
        }
    }

    public void checkException(Exception e, int requestCode) {
        // IOException and ConnectionClosedException both count as a lost connection, which always
        // leads to the type 1 retry dialog and the no-internet toast.
        boolean isIoException = e instanceof IOException;
        boolean connectionClosed = e instanceof ConnectionClosedException;

        if (pDialog.isShowing())
            pDialog.dismiss();

        if (isIoException || connectionClosed) {
            // no internet connection
            showRetryDialog(1);
            Toast.makeText(context,context.getResources().getString(R.string.no_internet_msg),Toast.LENGTH_LONG).show();
        } else {
            // For any other error, request code 3 only shows the responses toast, while every
            // other code shows the surveys toast plus the survey-retrieve retry dialog (type 2).
            if (requestCode == 3) {
                Toast.makeText(context, context.getResources().getString(R.string.unable_to_get_responses), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context,context.getResources().getString(R.string.unable_to_get_surveys),Toast.LENGTH_LONG).show();
                showRetryDialog(2);
            }
        }
    }

    @Override
    public void onFileDownloadSuccess(String path, int requestCode) {

    }

    @Override
    public void onSuccess(JsonObject json, int requestCode) {
        // The progress indicator is hidden on every success; only request code 7 gets further
        // handling.
        myView.hideProgress();

        if (requestCode == 7) {
            doLogoutCheckSuccess(json);

        }
    }


    void doLogoutCheckSuccess(JsonObject json) {
        System.out.println(json.toString());

        myView.hideProgress(pDialog);
        try {
            // The Gson object is re-serialised and parsed as an org.json JSONObject so that
            // getBoolean can be used. getBoolean throws JSONException when skip_sync is missing or
            // not a boolean, which lands in the catch below. For example, a reply of {"skip_sync":
            // false} shows the failed-to-logout toast, while {} shows the unable-to-logout toast.
            JSONObject jsonObject = new JSONObject(json.toString());
            if (jsonObject.getBoolean("skip_sync")) {
                // server allows logging out without syncing
                doLogout();
            } else {
                // server refused to skip sync
                myView.showToast(context.getResources().getString(R.string.failed_to_logout));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
            myView.showToast(context.getResources().getString(R.string.unable_to_logout));

        }

    }

    public void updateSurveyDownloadAsDone(int surveyId) {
        db.updateSurvey(surveyId);
    }

    /**
     * Both steps are guarded, so a dialog that is already hidden or a lock that is already free is
     * left as it is.
     */
    public void releaseWakeLock() {
        // dismiss dialog
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }

        // release wake lock if held
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

    }

    public void showRetryDialog(final int type) {
        ((Activity) context).runOnUiThread(() -> {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,new ThemeSwitcher(context).setAlertDialogTheme());
            // Type 1 shows the no-connection message, 2 the survey-retrieve error and 3 the
            // responses error; any other type leaves the title and message unset.
            if (type == 1) {
                alertDialogBuilder.setTitle(context.getResources().getString(R.string.retry_dialog_title));
                alertDialogBuilder.setMessage(context.getResources().getText(R.string.retry_dialog));
            } else if (type == 2) {
                alertDialogBuilder.setTitle(context.getResources().getString(R.string.survey_retrieve_error_title));
                alertDialogBuilder.setMessage(context.getResources().getString(R.string.survey_retrieve_error));
            } else if (type == 3) {
                alertDialogBuilder.setTitle(context.getResources().getString(R.string.retry_dialog_title));
                alertDialogBuilder.setMessage(context.getResources().getString(R.string.unable_to_get_responses));
            }

            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.retry),
                    (dialog, which) -> {
                        // Retry resends the survey request under request code 1, using the fields
                        // that refresh stored.
                        remoteDatasource.getSurveyFromServer(context, url, androidVersion, token, versionCode, ag_id, deviceId, isNew, TabletPresenter.this, 1);
                    });
            alertDialogBuilder.setNegativeButton(context.getResources().getString(R.string.retry_later),
                    (dialog, which) -> {

                        // release wake lock if held
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        // dismiss dialog
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // When isNew is 1 the process ends outright; otherwise listeners are told
                        // that the requests are finished.
                        if (isNew == 1) {
                            System.exit(0);
                        } else {
                            sendRequestsDoneBroadcast();
                        }
                    });

            alertDialogBuilder.show();
        });
    }

    public void updateProgressDialogText() {
        myView.updateProgressText();
    }

    public void dismissProgress() {
        myView.hideProgress(pDialog);
    }

    public void showProgress(int maxCount, int i) {
        // Creates the shared pDialog on first use and forwards the counts to the view; any
        // exception is printed and saved to the error log instead of being thrown.
        try {
            if (pDialog == null) {
                pDialog = new ProgressDialog(context);
            }
            myView.updateProgress(pDialog, i, maxCount);
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void sendRequestsDoneBroadcast() {
        // Ends the loading session: frees the dialog and wake lock, clears the static reload flag
        // and sends two broadcasts, one carrying the integer extra action 1 and one the string
        // completed_sync.
        releaseWakeLock();
        StaticVariables.RELOADING_REFERENCES = false;
        Intent i = new Intent("com.jalmevio.surveys.REQUEST_UTILITY_JOB_DONE");
        i.putExtra("action", 1);
        context.sendBroadcast(i);
        Intent ii = new Intent("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST");
        ii.putExtra("action", "completed_sync");
        context.sendBroadcast(ii);

    }

    @Override
    public void onFileDownloadComplete(int imageId, ArrayList<ReferenceRespondent> filePath, int req, File f) {
    }

    /**
     * These Repository overrides read straight from the Database opened in the constructor.
     */
    @Override
    public Survey getSurvey(int survey_id) {
        return db.getSurvey(survey_id);
    }

    @Override
    public ArrayList<Integer> getReferencedChildSurveys(int survey_id) {
        return db.getReferencedChildSurveys(survey_id);
    }

    @Override
    public ArrayList<Integer> getReferencedQuestionsSurveys(int survey_id) {
        return db.getReferencedQuestionsSurveys(survey_id);
    }

    @Override
    public ArrayList<SurveyTemplate> getTemplates(int surveyId) {
        return db.getTemplates(surveyId);
    }

}
