/*
 * Hub screen for the workshop selected in shared preferences. onCreate reads the stored workshop
 * values, shows the title and a formatted date, and finds the attendance survey that belongs to
 * this workshop, keeping its id in a field and in preferences. The handlers then open the
 * attendance list, the workshop details or the post-evaluation images, passing the date and
 * response id string as extras. takeAttendance depends on that lookup having run in onCreate.
 */
package com.jalmevio.surveys.ui.workshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.workshop.posteval.ImagesActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class WorkshopManagerActivity extends BaseActivity {
    private static final String TAG = "WorkshopManagerActivity";
    Toolbar toolbar;
    TextView dateTextView;
    TextView workshopTitleText;
    DateTimeFormatter formatter;

    Repository repository;
    LocalDate localDate;
    /**
     * Stays 0 when no attendance template matches this workshop; takeAttendance treats 0 as "no
     * form".
     */
    private int attendanceSurveyId = 0;
    int workshopId;
    String facilitatorName;
    String workshopTitle;
    String workshopDate;
    String workshopLocation;
    String workshopFarmerGroups;
    String responseIdString;
    int workshopSurveyRespondentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workshop_manager);
        preferenceManager = new JalmevioPreferenceManager(this);
        // The leading space in the pattern separates the ordinal day text, which is prepended,
        // from the month abbreviation.
        formatter = DateTimeFormatter.ofPattern(" MMM, yyyy");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dateTextView = findViewById(R.id.workshop_date);
        workshopTitleText = findViewById(R.id.workshop_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Built directly here, whereas WorkshopInfoActivity receives its repository by injection.
        repository = new Repository(this);
        workshopId = preferenceManager.getInt("current_workshop_survey_id", 0);
        facilitatorName = preferenceManager.getString("current_selected_workshop_facilitator_name", "-");
        responseIdString = preferenceManager.getString("current_workshop_response_id_string");
        workshopTitle = preferenceManager.getString("current_selected_workshop_name", "-");
        workshopDate = preferenceManager.getString("current_selected_workshop_date", "-");
        workshopLocation = preferenceManager.getString("current_selected_workshop_location", "-");
        workshopSurveyRespondentId = preferenceManager.getInt("current_workshop_survey_respondent_id", 0);
        workshopFarmerGroups = preferenceManager.getString("current_workshop_farmer_groups", "-");

        workshopTitleText.setText(workshopTitle);

        // LocalDate.parse expects ISO yyyy-MM-dd text from preFormatDate and throws
        // DateTimeParseException otherwise, which nothing here catches.
        localDate = LocalDate.parse(preFormatDate(workshopDate));
        // The day's ordinal text from getOrdinal is joined with " MMM, yyyy" and placed into the
        // workshop_date string resource.
        dateTextView.setText(String.format(getString(R.string.workshop_date),
                StaticVariables.getOrdinal(localDate.getDayOfMonth()) + localDate.format(formatter)));

        // Setting attendance surveys
        ArrayList<SurveyTemplate> attendanceSurveys = repository.getTemplates(StaticVariables.WORKSHOP_ATTENDANCE_SURVEY);
        // Ids of the surveys linked to this workshop's id.
        ArrayList<Integer> attendedSurveyIds = repository.getSurveyIdsWithLoadSurveyId(workshopId);
        // Picking intersection of all id accordingly.
        for (SurveyTemplate template : attendanceSurveys) {
            for (Integer id : attendedSurveyIds) {
                if (id == template.getSurveyId()) {
                    attendanceSurveyId = template.getSurveyId();
                    // Also saved under "current_attendance_survey_id" so that other screens can
                    // read the chosen form.
                    preferenceManager.put("current_attendance_survey_id", template.getSurveyId());
                    break;
                }
            }
        }
    }

    @Override
    protected void finalizeQuestion() {
        // Empty
    }

    @Override
    protected void onPermissionGranted() {
        // Empty
    }

    public void takeAttendance(View view) {
        // With no matching form, a toast replaces navigation, so AttendanceFarmerList never
        // receives an id of 0.
        if (attendanceSurveyId == 0) {
            Toast.makeText(this, getResources().getString(R.string.no_attendance_forms), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, AttendanceFarmerList.class);
            intent.putExtra("workshop_date", workshopDate);
            intent.putExtra("workshop_response_id_string", responseIdString);
            intent.putExtra("current_attendance_survey_id", attendanceSurveyId);
            startActivity(intent);
        }
    }

    /**
     * The header opens the selected workshop's details, read from the same preferences.
     */
    public void showWorkshopDetails(View view) {
        // WorkshopInfoActivity gets no extras, because it reads the same preference keys itself.
        startActivity(new Intent(this, WorkshopInfoActivity.class));
    }

    public void takePostEvaluation(View view) {
        Intent intent = new Intent(this, ImagesActivity.class);
        // This extra uses an upper-case key unlike the others, so the receiving activity has to
        // read it under exactly this name.
        intent.putExtra("EXTRA_WORKSHOP_RESPONSE_ID_STRING", responseIdString);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_grid) {
            finish();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
