/*
 * Displays one workshop: its date, time and attendance count, plus a list of the farmers linked to
 * it, using ids that earlier screens saved in preferences. onCreate finds which attendance survey
 * is loaded from this workshop survey and stores its id, then fills the date and time from the
 * workshop's responses. One button opens the attendance farmer list for that attendance survey.
 * The other starts a farmer profile survey, with preference flags marking it as coming from
 * attendance. onResume reloads the farmer list every time, so the count reflects whatever was
 * added on those screens.
 */
package com.jalmevio.surveys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.AttendanceAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.QuestionTemplate;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Farmer;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.farmermodules.ProfileSurveysAdapter;
import com.jalmevio.surveys.ui.workshop.AttendanceFarmerList;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WorkshopManagementActivity extends BaseActivity implements View.OnClickListener {
    TextView attendance;
    TextView date;
    TextView time;
    Button takeAttendance;
    int workshopSuveyId;
    int workshopRespondentId;
    String workshopName;
    String workshopDate;
    String workshopResponseIdString;
    AttendanceAdapter attendanceAdapter;
    TextView titleTxt;
    FloatingActionButton newProfileFab;
    ListView listview;
    LinearLayout emptyLayout;
    int attendanceSurveyId;
    Survey workshopSurvey;
    ReferenceRespondent farmer;
    JalmevioPreferenceManager preferenceManager;

    @Inject
    Repository basePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workshop_management);
        // Injection must run before any use of basePresenter further down.
        DaggerAppComponent.create().inject(this);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides any soft keyboard left open by the previous screen.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        preferenceManager = new JalmevioPreferenceManager(this);
        workshopDate=getIntent().getStringExtra("workshop_date");

        titleTxt = findViewById(R.id.title);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        attendance = findViewById(R.id.attendance);
        takeAttendance = findViewById(R.id.attendancebtn);
        emptyLayout = findViewById(R.id.nocontentlayout);
        listview = findViewById(R.id.listview);
        newProfileFab = findViewById(R.id.supplementary_attendancebtn);


        if(workshopDate!=null){
            date.setText(workshopDate);
        }

        findViewById(R.id.back_arrow).setOnClickListener(this);
        newProfileFab.setOnClickListener(this);
        takeAttendance.setOnClickListener(this);

        // These keys are read here and not written in this class. If absent, the response id
        // string falls back to "-" and the name falls back to the generic workshop label.
        workshopSuveyId = preferenceManager.getInt("current_workshop_survey_id");
        workshopRespondentId = preferenceManager.getInt("current_workshop_survey_respondent_id");
        workshopName = preferenceManager.getString("current_selected_workshop_name", getResources().getString(R.string.workshop));
        workshopResponseIdString = preferenceManager.getString("current_workshop_response_id_string", "-");
        workshopSurvey = basePresenter.getSurvey(workshopSuveyId);


        // attendance survey loaded from this workshop survey
        ArrayList<SurveyTemplate> profileTemplates =basePresenter.getTemplates(StaticVariables.WORKSHOP_ATTENDANCE_SURVEY);
        ArrayList<Integer> loadingSUrveysIds = basePresenter.getSurveyIdsWithLoadSurveyId(workshopSuveyId);
        // The attendance survey is the attendance template whose survey id appears among the
        // surveys loaded from this workshop survey. The break leaves only the inner loop, so if
        // several templates match, the last one in template order is kept. With no match,
        // attendanceSurveyId stays 0, which onClick treats as having no attendance form.
        for (SurveyTemplate surveyTemplate : profileTemplates) {
            for (Integer loadSurveyId : loadingSUrveysIds) {
                if(loadSurveyId == surveyTemplate.getSurveyId()){
                    attendanceSurveyId = surveyTemplate.getSurveyId();
                    preferenceManager.put("current_attendance_survey_id",surveyTemplate.getSurveyId());
                    break;
                }
            }
        }

        //Date and Time
        ArrayList<Response> workshopResponses = basePresenter.getSurveyResponses(workshopSuveyId, workshopRespondentId);
        farmer = basePresenter.getReferenceRespondent(workshopRespondentId, workshopSuveyId);



        // The date comes from the intent when one was given, otherwise from the response whose
        // question template ID is 186. The response with template ID 187 fills the time, and
        // responses without a template are skipped.
        if (workshopResponses != null) {
            for (Response response : workshopResponses) {
                QuestionTemplate questionTemplate = basePresenter.getQuestionTemplateFromQuestion(response.getQuestionId());
                if (questionTemplate != null) {
                    if (questionTemplate.getQuestionTemplateID() == 186) {
                        if(workshopDate == null){
                            date.setText(response.getReponseValue());
                        } }


                    else if (questionTemplate.getQuestionTemplateID() == 187) {
                        time.setText(response.getReponseValue());

                    }
                }
            }
        }



    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_arrow) {
            finish();
        } else if (id == R.id.supplementary_attendancebtn) {
            ArrayList<SurveyTemplate> profileTemplates = basePresenter.getTemplates(StaticVariables.FARMER_PROFILE_SURVEY);
            // The first farmer profile template is used as the profile survey. Both preference
            // values are written before startSurvey, so they are already in place when the survey
            // opens.
            if(profileTemplates.size()>0) {
                long updateSurveyId = profileTemplates.get(0).getSurveyId();
                preferenceManager.put("is_from_attendance",true);
                preferenceManager.put("current_attendance_survey_id",attendanceSurveyId);
                startSurvey((int)updateSurveyId,false,false,null,true);
            }else{
                Toast.makeText(this, getResources().getString(R.string.no_profile_forms),Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.attendancebtn) {
            // attendanceSurveyId is 0 when onCreate found no attendance survey loaded from this
            // workshop.
            if(attendanceSurveyId != 0) {
                Intent intent = new Intent(WorkshopManagementActivity.this, AttendanceFarmerList.class);
                intent.putExtra("workshop_response_id_string", workshopResponseIdString);
                intent.putExtra("current_attendance_survey_id", attendanceSurveyId);
                startActivity(intent);
            }else{
                Toast.makeText(this, getResources().getString(R.string.no_attendance_forms),Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the profile survey or the attendance list,
        // so the farmer list and count are rebuilt from storage.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void refreshList() {
        ArrayList<SurveyTemplate> profileTemplates = basePresenter.getTemplates(StaticVariables.FARMER_PROFILE_SURVEY);
        if(profileTemplates.size()>0) {
            long updateSurveyId = profileTemplates.get(0).getSurveyId();

            // Farmers are queried from the first profile survey using this workshop's response id
            // string and the flag true. An empty result shows the empty layout with a count of 0.
            List<Farmer> farmers = basePresenter.getFarmers((int) updateSurveyId, workshopResponseIdString, true);

            if (farmers.size() > 0) {
                attendanceAdapter = new AttendanceAdapter(WorkshopManagementActivity.this, farmers);
                listview.setAdapter(attendanceAdapter);

                // Prefixing "" turns the count into a String, because setText with a plain int
                // would be read as a resource id.
                attendance.setText("" + farmers.size());

                listview.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                attendance.setText("" + 0);

                listview.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }else{
            // With no profile template, the list and count are left as they were and only a toast
            // appears.
            Toast.makeText(this, getResources().getString(R.string.no_profile_forms),Toast.LENGTH_LONG).show();
        }
    }

    private void showProfiles(ArrayList<SurveyTemplate> profileTemplates) {
        ArrayList<Survey> profileSurveys = new ArrayList<>();
        for (SurveyTemplate template : profileTemplates) {
            Survey profileSurvey = basePresenter.getSurvey(template.getSurveyId());
            if (profileSurvey != null) {
                profileSurveys.add(profileSurvey);
            }
        }

        View view = getLayoutInflater().inflate(R.layout.dialog_select_profile_survey, null);
        final RoundedBottomSheetDialog dialog = new RoundedBottomSheetDialog(this);
        dialog.setContentView(view);

        ListView profileList = view.findViewById(R.id.lvSurvey_listMain);
        ImageView close = view.findViewById(R.id.close);

        ProfileSurveysAdapter profileSurveysAdapter = new ProfileSurveysAdapter(this, profileSurveys);
        profileList.setAdapter(profileSurveysAdapter);
        profileList.setOnItemClickListener((adapterView, itemView, i, l) -> {
            dialog.dismiss();
            startSurvey((int) l, false, false, null,false);
        });

        close.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void finalizeQuestion() {

    }
}
