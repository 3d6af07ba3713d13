/*
 * Lets the user pick one sales point of an organisation before survey data is downloaded. onCreate
 * parses the "selected_org_json" extra into Organisation objects, storing child device responses
 * as a side effect, and records the chosen point in default SharedPreferences under
 * "organisation_name" and "sales_point_id". With zero or one sales point it skips the list and
 * calls verifyOrganisation at once; with several it lists them, flips the tapped card and enables
 * the proceed button. verifyOrganisation opens the download screen, or the permission screen if
 * storage write permission is missing.
 */
package com.jalmevio.surveys.ui.welcomepage;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Organisation;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.downloadprogress.DownloadProgressActivity;
import com.jalmevio.surveys.ui.downloadprogress.PermissionRequestActivity;
import com.jalmevio.surveys.utility.StaticVariables;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectSalesPointActivity extends BaseActivity implements WelcomePageContract.MyView {

    SharedPreferences.Editor edit;
    SharedPreferences prefs;
    ArrayList<Organisation> salesPointList;
    ProgressDialog pDialog;
    Resources resources;

    TextView screen, header, body;
    ListView listView;
    int selectSPPosition = -1;
    String selectedOrgJson, userToken, userOrgName;
    int creditPackageId, orgId;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    /**
     * count tracks how many cards are flipped to their back side; flipView keeps it at 0 or 1, and
     * it drives whether proceed is enabled.
     */
    private int selectedOrgPosition, count;
    /**
     * The card flipped most recently, so the next tap can flip it back.
     */
    EasyFlipView lastClickView;
    Button proceed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_selection);

        // Injection must come before parsing, because saving child device responses goes through
        // basePresenter.
        DaggerAppComponent.create().inject(this);

        selectedOrgJson = getIntent().getStringExtra("selected_org_json");
        orgId = getIntent().getIntExtra("org_id", 0);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The editor must exist before getOrgsFromJSONArray runs, since that method writes
        // "user_device_response_id" into it without applying; the value is committed by the next
        // apply on this editor.
        edit = prefs.edit();

        salesPointList = new ArrayList<>();
        resources = getResources();
        pDialog = new ProgressDialog(this);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "welcome:page");

        screen = findViewById(R.id.screen);
        listView = findViewById(R.id.list);
        proceed = findViewById(R.id.proceed);
        header = findViewById(R.id.header);
        body = findViewById(R.id.body);

        header.setText(R.string.select_sales_point);
        body.setText(R.string.select_sales_point_desc);

        try {

            salesPointList = getOrgsFromJSONArray(selectedOrgJson);

            if (salesPointList.size() > 0) {

                // A single sales point is stored and the download starts with no choice shown.
                if (salesPointList.size() == 1) {

                    edit.putString("organisation_name", salesPointList.get(0).getName());
                    edit.putInt("sales_point_id", salesPointList.get(0).getId());
                    edit.apply();
                    verifyOrganisation(orgId);
                } else {
                    // Each tap overwrites the stored name and id, so the last tapped sales point
                    // is the one proceed uses.
                    OrganisationAdapter orgAdapter = new OrganisationAdapter(this, salesPointList, (view, organisation, position) -> {

                        userOrgName = organisation.getName();
                        edit.putString("organisation_name", organisation.getName());
                        edit.putInt("sales_point_id", organisation.getId());
                        edit.apply();

                        // The view passed in is the row's main layout, and the flipper is looked
                        // up among its children.
                        EasyFlipView flipView = view.findViewById(R.id.flipper);

                        flipView(flipView);
                    });

                    listView.setAdapter(orgAdapter);
                }
            } else {

                // With no sales points the id is stored as 0 and no organisation name is written
                // here.
                edit.putInt("sales_point_id", 0);
                edit.apply();
                verifyOrganisation(orgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unflips the previous card if it shows its back, then flips the new one; tapping card A then
     * card B moves count 0→1 for A, then 1→0 as A flips back and 0→1 as B flips, leaving proceed
     * enabled.
     */
    private void flipView(View view) {

        if (lastClickView != null) {
            if (lastClickView.getCurrentFlipState().equals(EasyFlipView.FlipState.BACK_SIDE)) {
                lastClickView.flipTheView();
                count--;
            }
        }

        if (view != null) {
            ((EasyFlipView) view).flipTheView();
            lastClickView = (EasyFlipView) view;
            count++;
        }

        if (count <= 0) {
            proceed.setEnabled(false);
            proceed.setBackgroundResource(R.drawable.button_pressed4);
        } else {
            proceed.setBackgroundResource(R.drawable.button_primary);
            proceed.setEnabled(true);
        }
    }

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onError(Throwable e, String pollId) {

    }

    @Override
    protected void onPermissionGranted() {

    }

    /**
     * Expects an object with a "sale_points" array of {id, name, device_response_id} entries and,
     * optionally, "user_child_device_responses" plus "user_device_response_id". Null input, a null
     * or missing "sale_points", or any parse error gives an empty list; one bad entry discards the
     * whole list.
     */
    public ArrayList<Organisation> getOrgsFromJSONArray(String organisationJSONArray) {

        if (organisationJSONArray == null)
            return new ArrayList<>();

        try {

            JSONObject jo = new JSONObject(organisationJSONArray);
            JSONArray jsonOrgArray = jo.isNull("sale_points") ? null : jo.getJSONArray("sale_points");

            if (jsonOrgArray == null)
                return new ArrayList<>();

            JSONArray jsonUserDeviceResponsesArray = jo.isNull("user_child_device_responses") ? null : jo.getJSONArray("user_child_device_responses");

            if (jsonUserDeviceResponsesArray != null) {

                // A null response id is stored as "-".
                String userDeviceResponseId = jo.isNull("user_device_response_id") ? "-" : jo.getString("user_device_response_id");

                edit.putString("user_device_response_id", userDeviceResponseId);
                saveChicldDeviceResponses(jsonUserDeviceResponsesArray);
            }

            ArrayList<Organisation> orgList = new ArrayList<>();

            for (int i = 0; i < jsonOrgArray.length(); i++) {

                JSONObject orgObject = jsonOrgArray.getJSONObject(i);

                Organisation org = new Organisation();

                org.setId(orgObject.getInt("id"));
                org.setName(orgObject.getString("name"));
                org.setDeviceResponseId(orgObject.getString("device_response_id"));
                Log.d("Survey org Id", orgObject.toString());
                orgList.add(org);
            }

            return orgList;
        } catch (Exception e) {

            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }

        return new ArrayList<>();
    }

    /**
     * Each entry is parsed on its own, so an entry missing "device_response_id" or "survey_id"
     * throws, is printed and skipped while the rest are still inserted.
     */
    void saveChicldDeviceResponses(JSONArray jsonUserDeviceResponsesArray) {

        for (int i = 0; i < jsonUserDeviceResponsesArray.length(); i++) {
            try {
                JSONObject childResponse = jsonUserDeviceResponsesArray.getJSONObject(i);
                String deviceResponseId = childResponse.getString("device_response_id");
                String surveyId = childResponse.getString("survey_id");

                if (deviceResponseId != null && surveyId != null) {

                    basePresenter.insertChicldDeviceResponse(deviceResponseId, surveyId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showProgress(ProgressDialog pDialog) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Only the organisation id travels in the intent; the chosen sales point is read back from
     * preferences. "from_login" is sent only on the download path, and this activity stays open
     * underneath.
     */
    public void verifyOrganisation(int orgId) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(this, DownloadProgressActivity.class);

            intent.putExtra("org_id", orgId);
            intent.putExtra("screen", screen.getText().toString());
            intent.putExtra("from_login", true);

            startActivity(intent);
        } else {

            Intent i = new Intent(this, PermissionRequestActivity.class);
            i.putExtra("org_id", orgId);
            i.putExtra("screen", screen.getText().toString());
            startActivity(i);
        }
    }

    /**
     * The contract callbacks from here on do nothing in this screen; downloading is left to the
     * activity that verifyOrganisation starts.
     */
    @Override
    public void moveToNextActivity(JSONObject jsonObject) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void showToast() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void startNewActivity(Intent intent, boolean a) {

    }

    @Override
    public void onResponseDownloadProgress(double percent, double speed) {

    }

    @Override
    public void onResponseDownloadStart(int total) {

    }

    @Override
    public void onResponseDownloadEnd() {

    }

    @Override
    public void onSurveyDownloadProgress(double percent, double speed) {

    }

    @Override
    public void onSurveyDownloadStart(int total) {

    }

    @Override
    public void onSurveyDownloadEnd() {

    }

    @Override
    public void showDownloadError(Throwable e) {

    }

    /**
     * Click handler for the proceed button; it reuses the organisation id from the intent, since
     * the tapped sales point is already in preferences.
     */
    public void proceed(View view) {

        verifyOrganisation(orgId);
    }
}
