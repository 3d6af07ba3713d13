/*
 * Lets a signed-in user pick which organisation to work in, has the presenter register that choice
 * with the server, and routes to the next screen. onCreate reads the stored organisations JSON and
 * keeps only entries whose comma-separated permission_id contains "2". It then verifies a lone
 * organisation at once, lists several as flip cards, or offers only logout when none qualify.
 * verifyOrganisation hands the id and stored tokens to WelcomePagePresenter.setOrganisation, and
 * the presenter answers through moveToNextActivity or showToast. The fields orgId, userOrgName and
 * selectedOrgJson are shared state, written by the selection paths and read when the request or
 * the next screen is launched.
 */
package com.jalmevio.surveys.ui.welcomepage;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.AppComponent;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Organisation;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.downloadprogress.DownloadProgressActivity;
import com.jalmevio.surveys.ui.downloadprogress.PermissionRequestActivity;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.utility.DataRequestUtility;
import com.jalmevio.surveys.utility.StaticUIElements;
import com.jalmevio.surveys.utility.StaticVariables;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomePageActivity extends BaseActivity implements View.OnClickListener, WelcomePageContract.MyView {

    ArrayList<Organisation> organisationArrayList;
    ProgressDialog pDialog;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    ListView listView;
    Button proceed;
    ProgressBar progressBar;
    Resources resources;
    TextView screen;
    TextView selectOrg;
    int creditPackageId;

    /**
     * Card flipped by the previous tap, so flipView can turn it back before flipping a new one;
     * null until the first tap.
     */
    EasyFlipView lastClickView;

    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    RequestsUtilityJobDoneBroadcastReceiver requestUtilityBroadcast;

    /**
     * Id of the current choice; it keeps Java's default 0 until the single-organisation branch or
     * a card tap sets it, and proceed sends whatever value it holds.
     */
    int orgId;

    String userToken;
    String userOrgName;
    String selectedOrgJson;

    /**
     * Index of the last card tapped or auto-selected; -1 means nothing chosen yet.
     */
    int selectedOrgPosition = -1;
    /**
     * position and count track repeated taps: position is the index last tapped and count how many
     * times in a row, which decides whether proceed is enabled.
     */
    int position = -1;
    int count = 0;

    /**
     * Filled by appComponent.inject in onCreate, before verifyOrganisation or attachView can use
     * it.
     */
    @Inject
    WelcomePagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // FLAG_SECURE keeps this screen out of screenshots and recent-apps thumbnails; a
            // failure here is only printed, so the screen still loads.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_org_selection);

        // Injection fills presenter and the base-class members; it must come before any code below
        // that touches them.
        AppComponent appComponent= DaggerAppComponent.create();
        appComponent.inject(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();
        organisationArrayList = new ArrayList<>();
        resources = this.getResources();
        pDialog = new ProgressDialog(this);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "welcome:page");

        screen = (TextView) findViewById(R.id.screen);

        selectOrg = (TextView) findViewById(R.id.header);
        listView = (ListView) findViewById(R.id.list);
        proceed = (Button) findViewById(R.id.proceed);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        requestUtilityBroadcast = new RequestsUtilityJobDoneBroadcastReceiver();

        try {
            // organisations_json must be an object whose "data" member is the organisation array;
            // any parse failure jumps to the catch below, leaving the list empty and unbound.
            JSONObject data = new JSONObject(prefs.getString("organisations_json", ""));
            JSONArray organisations = data.getJSONArray("data");
            // Appends qualifying organisations straight into organisationArrayList, so the return
            // value is not needed here.
            getOrgsFromJSONArray(organisations);

            if (organisationArrayList != null && organisationArrayList.size() > 0) {

                Log.d("Survey", "Organisation List Size: " + organisationArrayList.size());

                // With exactly one organisation there is nothing to choose, so it is selected and
                // verified at once; the adapter below is still built so its card shows.
                if (organisationArrayList.size() == 1) {
                    int orgPos = 0;
                    selectedOrgPosition = orgPos;
                    userToken = organisationArrayList.get(orgPos).getToken();
                    userOrgName = organisationArrayList.get(orgPos).getName();
                    orgId = organisationArrayList.get(orgPos).getOrgId();
                    selectedOrgJson = organisationArrayList.get(orgPos).getOrgJson();

                    // Also writes organisation_name_second, which the tap path below does not
                    // update.
                    edit.putInt("organisation_id", orgId);
                    edit.putString("organisation_name", userOrgName);
                    edit.putString("organisation_name_second", userOrgName);
                    edit.apply();

                    creditPackageId = organisationArrayList.get(orgPos).getCreditPackageId();

                    // The request is sent before presenter.attachView runs at the end of onCreate;
                    // the presenter drops callbacks while no view is attached.
                    verifyOrganisation(orgId);
                }

                // Called with the tapped row's view, its Organisation and its index; it updates
                // the tap counters, enables or disables proceed, copies the organisation into the
                // shared fields and preferences, and flips the card.
                OrganisationAdapter organisationAdapter = new OrganisationAdapter(this,organisationArrayList, (view, organisation, selection) -> {

                        selectedOrgPosition = selection;
                        if (organisationArrayList.size() > 0) {

                             // tapping the same organisation again toggles the selection
                             if(selection == position )
                                 count++;
                             else {
                                 count = 1;
                                 position = selection;
                             }


                            // An even count means the same card was tapped an even number of times
                            // in a row and counts as deselected. Example: tap card 3 (count 1,
                            // enabled), tap 3 again (count 2, disabled), tap 3 once more (count 3,
                            // enabled), then tap card 5 (position 5, count 1, enabled).
                            if(position != -1 && count != 0 && count % 2 == 0){
                                proceed.setEnabled(false);
                                proceed.setBackgroundResource(R.drawable.button_pressed4);
                            }
                            else {
                                proceed.setBackgroundResource(R.drawable.button_primary);
                                proceed.setEnabled(true);
                            }

                            // The organisation is copied even on a deselecting tap, so orgId still
                            // points at the last tapped card.
                            userToken = organisationArrayList.get(selection).getToken();
                            userOrgName = organisationArrayList.get(selection).getName();
                            orgId = organisationArrayList.get(selection).getOrgId();
                            selectedOrgJson = organisationArrayList.get(selection).getOrgJson();

                            edit.putInt("organisation_id", orgId);
                            edit.putString("organisation_name", userOrgName);
                            edit.apply();

                            creditPackageId = organisationArrayList.get(selection).getCreditPackageId();
                            // view is the tapped row; its flipper child is the card to animate.
                            flipView(view.findViewById(R.id.flipper));

                        }
                });

                listView.setAdapter(organisationAdapter);
                listView.setOnItemClickListener((parent, view, position, id) ->{

                });

            } else {
                // no orgs: show an error to the user
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.login_not_allowed);
                builder.setMessage(getString(R.string.login_not_allowed_descr));
                // The dialog cannot be dismissed, so its only button, which logs out, is the only
                // way on.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.close_jalmevio, (dialog, which) -> doLogout());
                builder.show();
                // Returning skips the is_old_user flag and presenter.attachView below.
                return;
            }
        } catch (Exception e) {
            // On a parse failure the error is logged and onCreate carries on, so the user is still
            // marked as old and the presenter attached, with no list shown.
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }


        edit.putBoolean("is_old_user", true);
        edit.apply();

        presenter.attachView(this);

    }

    /**
     * A function called to logout logged in user
     *
     *
     */
    public void doLogout() {

        // gcm_reg_id is read before the clear so it survives the wipe of every other preference.
        String gcmId = prefs.getString("gcm_reg_id","");

        edit.clear();
        edit.apply();

        edit.putString("gcm_reg_id", gcmId);
        edit.apply();

        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so back cannot
        // return past the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }

    /**
     * Verifies whatever orgId the last tap or the auto-selection left behind; if nothing was
     * chosen it sends 0.
     */
    public void proceed(View view){
        verifyOrganisation(orgId);
    }

    /**
     * Flips the previously tapped card back if it shows its back side, then flips the given card
     * and remembers it; a null card leaves lastClickView unchanged.
     */
    private void flipView(EasyFlipView easyFlipView) {

        if (lastClickView != null && lastClickView.getCurrentFlipState().equals(EasyFlipView.FlipState.BACK_SIDE))
            lastClickView.flipTheView();

        if (easyFlipView != null) {
            easyFlipView.flipTheView();
            lastClickView = easyFlipView;
        }
    }


    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 303 is handled; results for any other code are ignored.
        if (requestCode == 303) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new DataRequestUtility(this, 1);
            } else {

                // A denial in the result is checked again against the permission actually held;
                // only if it is still missing does the screen close.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    new DataRequestUtility(this, 1);
                } else
                    finish();
            }
        }
    }

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's view makes it ignore server callbacks that arrive after this
        // activity is destroyed.
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so a job-done broadcast sent while this screen is paused
        // does not open the main screen.
        registerReceiver(requestUtilityBroadcast, new IntentFilter("com.jalmevio.surveys.REQUEST_UTILITY_JOB_DONE"));
    }

    @Override
    protected void onPause() {
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(requestUtilityBroadcast);
        super.onPause();
    }

    @Override
    public void closeView() {

    }

    @Override
    public void showProgress(ProgressDialog progressDialog) {

    }

    @Override
    public void hideProgress() {

        // StaticUIElements.progressDialog is shared static state; the main screen starts only if
        // that dialog was actually showing, so a call with no dialog up does nothing.
        if (StaticUIElements.progressDialog != null && StaticUIElements.progressDialog.isShowing()) {
            StaticUIElements.progressDialog.dismiss();
            startMainActivity();
        }
    }

    @Override
    public void showToast(String message) {

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

    }

    @Override
    public void showToast() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void startNewActivity(Intent intent, boolean finish) {

    }

    /**
     * Adds each organisation whose permission_id list contains "2" to organisationArrayList and
     * returns that same list; it appends rather than replaces, so a second call adds duplicate
     * entries.
     */
    public ArrayList<Organisation> getOrgsFromJSONArray(JSONArray organisations) {

        try {
            for (int i = 0; i < organisations.length(); i++) {
                JSONObject organisationObj = organisations.getJSONObject(i);
                String permissions = organisationObj.getString("permission_id");
                // Matching is exact per item: "1,2,7" qualifies, while "12,22" and " 2" with a
                // space do not.
                String[] perms = permissions.split(",");
                boolean canUseMobileApp = false;

                for (String perm : perms)
                    if (perm.equals("2")) {
                        canUseMobileApp = true;
                        break;
                    }

                if (canUseMobileApp) {
                    Organisation organisation = new Organisation();
                    organisation.setToken(organisationObj.getString("permission_id"));
                    organisation.setOrgId(organisationObj.getInt("id"));
                    organisation.setName(organisationObj.getString("name"));
                    organisation.setOrgJson(organisationObj.toString());

                    JSONObject organisationSettings = null;
                    // When organisation_setting is absent or JSON null the alpha code is not set
                    // at all; a null alpha_code inside it becomes an empty string.
                    if (!organisationObj.isNull("organisation_setting")) {
                        organisationSettings = organisationObj.getJSONObject("organisation_setting");
                    }

                    if (organisationSettings != null)
                        organisation.setAlphaCode(organisationSettings.isNull("alpha_code") ? "" : organisationSettings.getString("alpha_code"));
                    // credit_package_id is required: a missing value throws, the catch returns
                    // null, and organisations added earlier in the loop stay in the list.
                    organisation.setCreditPackageId(organisationObj.getInt("credit_package_id"));

                    organisationArrayList.add(organisation);
                }
            }

            return organisationArrayList;
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
            return null;
        }
    }

    /**
     * Any broadcast with the action registered in onResume ends this screen and opens the main
     * activity.
     */
    class RequestsUtilityJobDoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            startMainActivity();
        }
    }

    /**
     * A function called after setting an organisation by user successfully
     *
     *
     * @param userData
     *
     */
    @Override
    public void moveToNextActivity(JSONObject userData) {

        // Runs after a successful set-organisation reply; it hides the spinner that
        // verifyOrganisation showed.
        progressBar.setVisibility(View.GONE);

        // Without write-storage permission, PermissionRequestActivity gets the same organisation
        // extras instead, and this screen stays open.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            // If the same organisation was used last time, local data is kept and marked fully
            // downloaded; otherwise the database is backed up and reset for the new id first.
            int oldOrgId = preferenceManager.getInt("old_organisation_id");
            if (oldOrgId == orgId) {
                preferenceManager.put("is_all_data_downloaded", true);
                startActivity(new Intent(this, MainActivityFirst.class));
                finish();
            } else {
                backupAndResetDb(orgId);
                // The sales point of the organisation is picked before the download starts.
                Intent intent = new Intent(this, SelectSalesPointActivity.class);
                intent.putExtra("selected_org_json", selectedOrgJson);
                intent.putExtra("org_id", orgId);
                intent.putExtra("screen", screen.getText().toString());
                intent.putExtra("from_login", true);
                // Unlike the same-organisation branch, this screen is not finished here.
                startActivity(intent);
            }

        }
        else {
            Intent intent = new Intent(this, PermissionRequestActivity.class);
            intent.putExtra("selected_org_json", selectedOrgJson);
            intent.putExtra("org_id", orgId);
            intent.putExtra("screen", screen.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * A function called to verify the selected organisation by hitting respective end point
     *
     *
     * @param orgId
     *
     */
    public void verifyOrganisation(int orgId) {

        // Disabling proceed stops the request being sent twice; the button is re-enabled only by a
        // later card tap.
        progressBar.setVisibility(View.VISIBLE);
        proceed.setEnabled(false);
        proceed.setBackgroundResource(R.drawable.button_pressed4);

        // Both tokens default to an empty string when not stored and go to the presenter
        // unchanged.
        String authToken = preferenceManager.getString("auth_token", "");
        String userRequestToken = preferenceManager.getString("user_request_token", "");

        presenter.setOrganisation(orgId, authToken, userRequestToken);

    }

    /**
     * A function called to start the main activity on proper data receiving from server
     *
     *
     */
    public void startMainActivity() {
        // Finishing drops this screen from the back stack, so back from the main screen does not
        // return here.
        startActivity(new Intent(this, MainActivityFirst.class));
        finish();
    }
    /*
     * ======================= View callbacks not needed on this screen ========================
     * */
    @Override
    public void onError(Throwable e, String message) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSurveyDownloadStart(int count) {

    }

    @Override
    public void onSurveyDownloadProgress(double oneNode, double totalNodes) {

    }

    @Override
    public void onSurveyDownloadEnd() {

    }

    @Override
    public void onResponseDownloadStart(int count) {

    }

    @Override
    public void onResponseDownloadProgress(double oneSurveyResponses, double totalResponses) {

    }

    @Override
    public void onResponseDownloadEnd() {

    }

    @Override
    public void showDownloadError(Throwable e) {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void positiveButtonClicked() {

    }
}
