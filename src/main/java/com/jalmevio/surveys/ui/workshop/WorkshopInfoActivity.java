/*
 * Shows the details of the workshop currently selected in shared preferences and sends the user on
 * to that workshop's tasks. onCreate injects the repository, binds the views, reads the workshop
 * values stored under the "current_..." keys, fills the labels and sets the past/upcoming chip
 * through getPeriod. onClick then dispatches each tapped label to the attendance screen, to a pre-
 * or post-training survey fetched from the repository, or to an archive confirmation dialog.
 * WorkshopManagerActivity reads the same preference keys, so both screens describe the same
 * workshop.
 */
package com.jalmevio.surveys.ui.workshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.WorkshopManagementActivity;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class WorkshopInfoActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView textTrainingArticles;
    TextView workshopAttendance;
    TextView preEvaluation;
    TextView postEvaluation;
    TextView archives;
    TextView textFacilitatorName;
    TextView textLocation;
    TextView textDate;
    TextView textFarmerGroups;
    TextView workshopStatus;

    /**
     * Snapshot of the selected workshop, read once in onCreate; later preference changes are not
     * seen while this screen stays open.
     */
    int workshopId;
    String facilitatorName;
    String workshopTitle;
    String workshopDate;
    String workshopLocation;
    String workshopFarmerGroups;
    String responseIdString;
    int workshopSurveyRespondentId;
    /**
     * Null until the inject call in onCreate runs; onClick and the archive dialog both depend on
     * it.
     */
    @Inject
    Repository repository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workshop_info);
        // Injection has to happen before any click handler can run, because the survey and archive
        // branches call the repository; each create() builds a new component.
        DaggerAppComponent.create().inject(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.workshop_details);
        }

        preferenceManager = new JalmevioPreferenceManager(this);

        textTrainingArticles = findViewById(R.id.text_view_training_articles);
        workshopAttendance = findViewById(R.id.text_view_workshop_attendance);
        preEvaluation = findViewById(R.id.text_view_pre_evaluation);
        postEvaluation = findViewById(R.id.text_view_post_evaluation);
        archives = findViewById(R.id.text_view_archive);
        textFacilitatorName = findViewById(R.id.text_view_facilitator_name);
        textLocation = findViewById(R.id.text_view_workshop_venue);
        textDate = findViewById(R.id.text_view_workshop_date);
        workshopStatus = findViewById(R.id.text_view_workshop_status_chip);
        textFarmerGroups = findViewById(R.id.text_view_farmer_group);

        // Missing values fall back to 0 for ids and "-" for text; responseIdString is read without
        // a default, so its absent value is whatever the preference manager returns.
        workshopId = preferenceManager.getInt("current_workshop_survey_id", 0);
        facilitatorName = preferenceManager.getString("current_selected_workshop_facilitator_name", "-");
        responseIdString = preferenceManager.getString("current_workshop_response_id_string");
        workshopTitle = preferenceManager.getString("current_selected_workshop_name", "-");
        workshopDate = preferenceManager.getString("current_selected_workshop_date", "-");
        workshopLocation = preferenceManager.getString("current_selected_workshop_location", "-");
        workshopSurveyRespondentId = preferenceManager.getInt("current_workshop_survey_respondent_id", 0);
        workshopFarmerGroups = preferenceManager.getString("current_workshop_farmer_groups", "-");

        textFacilitatorName.setText(facilitatorName);
        textLocation.setText(workshopLocation);
        textDate.setText(workshopDate);
        textFarmerGroups.setText(workshopFarmerGroups);

        // Runs after the views are bound, since getPeriod writes into workshopStatus.
        getPeriod(workshopDate);

        textTrainingArticles.setOnClickListener(this);
        workshopAttendance.setOnClickListener(this);
        preEvaluation.setOnClickListener(this);
        postEvaluation.setOnClickListener(this);
        archives.setOnClickListener(this);
    }

    @Override
    protected void finalizeQuestion() {
        // Empty
    }

    @Override
    protected void onPermissionGranted() {
        // Empty
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The articles label only shows a toast; no articles are looked up.
        if (viewId == R.id.text_view_training_articles) {
            Toast.makeText(this, "Oops, we did not find any articles", Toast.LENGTH_LONG).show();
        } else if (viewId == R.id.text_view_workshop_attendance) {
            // The attendance screen gets the workshop date as an extra rather than reading it from
            // preferences.
            Intent intent = new Intent(this, WorkshopManagementActivity.class)
                    .putExtra("workshop_date", workshopDate);
            startActivity(intent);
        } else if (viewId == R.id.text_view_pre_evaluation) {
            // Pre- and post-evaluation differ only in the template passed (pre-training here,
            // post-training below).
            startSurvey(repository.getChildSurvey(workshopId, StaticVariables.SURVEY_TEMPLATE_PRE_TRAINING), false, true, null, false);
        } else if (viewId == R.id.text_view_post_evaluation) {
            // With two or more post-training templates, the user picks one in
            // PostEvaluationActivity; with zero or one, the child survey for the template is
            // started directly, just like the pre-evaluation branch.
            int count = repository.getTemplates(StaticVariables.SURVEY_TEMPLATE_POST_TRAINING).size();
            if (count > 1) {
                Intent evalIntent = new Intent(this, PostEvaluationActivity.class);
                startActivity(evalIntent);
            } else {
                startSurvey(repository.getChildSurvey(workshopId, StaticVariables.SURVEY_TEMPLATE_POST_TRAINING), false, true, null, false);
            }
        } else if (viewId == R.id.text_view_archive) {
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setTitle(R.string.archive_workshop);

        alertDialogBuilder.setMessage(R.string.archive_this_workshop);
        alertDialogBuilder.setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss());

        // Confirming archives the respondent identified by responseIdString and then leaves this
        // screen, so the archived workshop is no longer shown.
        alertDialogBuilder.setPositiveButton(R.string.confirm, (dialog, id) -> {
            // Mark the respondent as archived
            repository.updateRespondentAsAchived(responseIdString);
            onBackPressed();
        });

        alertDialogBuilder.show();
    }

    /**
     * Parses "yyyy-MM-dd" in the default time zone, giving midnight at the start of that day, so a
     * workshop dated today already shows as past once that midnight has passed; only later dates
     * count as upcoming. The "-" default fails to parse and lands in the upcoming branch.
     */
    public void getPeriod(String date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date mDate = fmt.parse(date);
            if(new Date().after(mDate)){
                workshopStatus.setTextColor(getResources().getColor(R.color.red));
                workshopStatus.setBackgroundResource(R.drawable.bg_workshop_past_chip);
                workshopStatus.setText("Past workshop");
            }else{
                workshopStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                workshopStatus.setBackgroundResource(R.drawable.bg_workshop_upcoming_chip);
                workshopStatus.setText("Upcoming workshop");
            }
        } catch (ParseException e) {
            // Unparseable date: treat as upcoming
            workshopStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            workshopStatus.setBackgroundResource(R.drawable.bg_workshop_upcoming_chip);
            workshopStatus.setText("Upcoming workshop");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow behaves like back; every other item returns false without reaching
        // super.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
