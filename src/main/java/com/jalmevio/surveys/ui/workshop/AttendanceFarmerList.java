/*
 * Takes workshop attendance, with farmer profiles in a pick list beside a list of farmers already
 * recorded for one workshop. onCreate reads the workshop's response id string and the attendance
 * survey id from the launching intent. setVars then resolves the three attendance questions before
 * either list loads, because the farmer queries need the profile survey id it finds. Two adapters
 * of the same class show the lists, and a toggle swaps which list is visible and which one the
 * search box filters. Saving writes one attendance respondent with three responses for each
 * selected farmer and moves that farmer from the pick list to the attendee list.
 */
package com.jalmevio.surveys.ui.workshop;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Farmer;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class AttendanceFarmerList extends BaseActivity {

    private static final String TAG = AttendanceFarmerList.class.getSimpleName();
    LinearLayout addFarmer;
    EditText searchText;
    int farmerProfileSurveyId;
    /**
     * Farmers offered for selection; also the unfiltered list of mAdapter, so removals in
     * saveAttendance change what that adapter shows and filters.
     */
    ArrayList<Farmer> loadResponses;
    /**
     * Attendees; loadAttendanceList replaces it with the list the attendee adapter holds, so
     * farmers added by saveAttendance appear there once that adapter is notified in toggle.
     */
    List<Farmer> attendanceList;
    /**
     * Response id string of the workshop, used to query farmers and stored as the workshop answer
     * on each attendance record.
     */
    String workshopResponseIdString;
    int attendanceSurveyId;
    TextView emptyText;

    TextView farmerListText, attendanceListText;
    RelativeLayout farmerListLayout, attendanceListLayout;

    /**
     * Question template ids that setVars matches against the attendance survey's questions to find
     * the farmer, workshop and time questions.
     */
    final int FARMER_NAME_QUESTION_TEMPLATE = 190;
    final int WORKSHOP_NAME_QUESTION_TEMPLATE = 191;
    final int DATE_QUESTION_TEMPLATE = 192; // time attendance taken

    private final int WORKSHOP_ATTENDANCE_SURVEY_TEMPLATE = 21;
    /**
     * True while the farmer pick list is shown; decides which adapter the search text filters and
     * which way toggle slides.
     */
    boolean isLeft = true;
    LinearLayout workshopToggle, toggleContainer;
    private RecyclerView mRecyclerView, attendeeRecyclerView;
    private AttendanceListRecyclerAdapter mAdapter, attendeeAdapter;
    LinearLayout saveAttendance;

    /**
     * Server ids and question types found by setVars; 0 means the matching template was not found,
     * which setVars reports with a toast.
     */
    private int FARMER_NAME_QUESTION_ID = 0;
    private int WORKSHOP_NAME_QUESTION_ID = 0;
    private int DATE_QUESTION_ID = 0;

    private int FARMER_NAME_QUESTION_QT = 0;
    private int WORKSHOP_NAME_QUESTION_QT = 0;
    private int DATE_QUESTION_QT = 0;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_farmer_list);
        basePresenter = new Repository(this);
        preferenceManager = new JalmevioPreferenceManager(this);

        toolbar = findViewById(R.id.toolbar);

        //toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        workshopResponseIdString = getIntent().getStringExtra("workshop_response_id_string");
        attendanceSurveyId = getIntent().getIntExtra("current_attendance_survey_id", 0);


        searchText = findViewById(R.id.search_txt);


        saveAttendance = findViewById(R.id.save_attendance);
        addFarmer = findViewById(R.id.add_farmer);

        workshopToggle = findViewById(R.id.workshop_toggle);
        toggleContainer = findViewById(R.id.toggle_container);
        farmerListText = findViewById(R.id.upcoming_text);
        attendanceListText = findViewById(R.id.past_event_text);
        emptyText = findViewById(R.id.empty_text);

        attendanceListLayout = findViewById(R.id.attendance_list_layout);
        farmerListLayout = findViewById(R.id.farmer_list_layout);



        // Everything below needs at least one farmer profile template; with none, only a toast is
        // shown and no list or button is wired.
        ArrayList<SurveyTemplate> surveyTemplates = basePresenter.getTemplates(StaticVariables.FARMER_PROFILE_SURVEY);
        if (surveyTemplates.size() > 0) {
            // Must run before getFarmers, since it sets farmerProfileSurveyId from the farmer name
            // question.
            setVars();

            attendanceList = new ArrayList<>();

            // The false flag, against true in loadAttendanceList, asks for the other set of
            // farmers for this workshop.
            loadResponses = basePresenter.getFarmers(farmerProfileSurveyId, workshopResponseIdString, false);


            mRecyclerView = findViewById(R.id.farmer_list);
            attendeeRecyclerView = findViewById(R.id.attendee_list);
            // The tap callback recounts selected farmers on every tap and shows the save button as
            // active only when at least one is selected.
            mAdapter = new AttendanceListRecyclerAdapter(loadResponses, this, true, ()->{
                int renewalCount = getSelectedFarmers().size();

                if (renewalCount > 0) {
                    saveAttendance.setBackground(getResources().getDrawable(R.drawable.bg_workshop_toggle_selected));
                }else {
                    saveAttendance.setBackground(getResources().getDrawable(R.drawable.bg_workshop_toggle_unselected));
                }
            });

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);

            // Builds attendeeAdapter, which the search listener and toggle both use, so it has to
            // run before either can fire.
            loadAttendanceList();


            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Results are ignored; the adapter's publishResults already refreshes the
                    // rows.
                    if (isLeft) {
                        mAdapter.getFilter().filter(s,resultCount->{

                        });
                    } else {
                        attendeeAdapter.getFilter().filter(s,resultCount->{

                        });
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            saveAttendance.setOnClickListener(view->saveAttendance());

            // Stores in preferences that the profile survey is started from attendance, together
            // with the attendance survey id, then starts the survey of the first farmer profile
            // template.
            addFarmer.setOnClickListener(view->{

                ArrayList<SurveyTemplate> surveys = basePresenter.getTemplates(StaticVariables.FARMER_PROFILE_SURVEY);//get profiles
                if (surveys.size() > 0) {
                    long surveyId = surveys.get(0).getSurveyId();

                    preferenceManager.put("is_from_attendance", true);
                    preferenceManager.put("current_attendance_survey_id", attendanceSurveyId);
                    startSurvey((int) surveyId, false, false, null, true);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_profile_forms),Toast.LENGTH_LONG).show();
                }
            });



            // Both labels call toggle, so tapping either one switches to the other list, whichever
            // side is showing.
            attendanceListText.setOnClickListener(view->toggle());
            farmerListText.setOnClickListener(view->toggle());


        } else {
            Toast.makeText(this, getResources().getString(R.string.no_profile_forms),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    protected void onPermissionGranted() {

    }





    public AttendanceFarmerList() {
    }

    /**
     * Switches the visible list, slides the highlight and recolours the labels; it also refreshes
     * the attendee adapter, because saveAttendance adds to that adapter's list without notifying
     * it.
     */
    private void toggle() {

        // attendeeAdapter is only set by loadAttendanceList, so toggling before then does nothing.
        if (attendeeAdapter == null) {
            return;
        }

        attendeeAdapter.notifyDataSetChanged();


        if (attendanceList.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            attendeeRecyclerView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            attendeeRecyclerView.setVisibility(View.VISIBLE);
        }
        if (isLeft) {

            // Slides the highlight by half of the container width less 25 px; a 425 px container
            // gives a 200 px shift.
            final ObjectAnimator animation = ObjectAnimator.ofFloat(workshopToggle, "translationX", (toggleContainer.getWidth() - 25) / 2f);
            animation.setDuration(300);
            animation.start();
            attendanceListText.setTextColor(getResources().getColor(R.color.white));
            farmerListText.setTextColor(Color.parseColor("#B37E8998"));
            farmerListLayout.setVisibility(View.GONE);
            attendanceListLayout.setVisibility(View.VISIBLE);
            isLeft = false;
        } else {
            final ObjectAnimator animation = ObjectAnimator.ofFloat(workshopToggle, "translationX", 0);
            animation.setDuration(300);
            animation.start();
            attendanceListText.setTextColor(Color.parseColor("#B37E8998"));
            farmerListText.setTextColor(getResources().getColor(R.color.white));

            attendanceListLayout.setVisibility(View.GONE);
            farmerListLayout.setVisibility(View.VISIBLE);
            isLeft = true;
        }
    }

    /**
     * Scans loadResponses rather than the filtered rows, so farmers selected and then hidden by a
     * search still count and are saved.
     */
    private List<Farmer> getSelectedFarmers() {
        List<Farmer> selectedList = new ArrayList<>();
        for (Farmer farmer : loadResponses) {
            if (farmer.isSelected()) {
                selectedList.add(farmer);
            }
        }

        return selectedList;
    }


    /**
     * Only warns when no farmer is selected. For each selected farmer it creates a respondent in
     * the attendance survey and saves three answers against the questions found by setVars: the
     * farmer's response id string, the workshop's response id string and the time the farmer was
     * tapped. It then updates the respondent and marks the farmer present for the workshop.
     */
    private void saveAttendance() {


        List<Farmer> selectedFarmers = getSelectedFarmers();
        if (selectedFarmers.size() == 0) {
            Toast.makeText(this, getString(R.string.please_select_a_farmer), Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < selectedFarmers.size(); i++) {
            Farmer current = selectedFarmers.get(i);

            int respondentId = (int) basePresenter.createRespondent(attendanceSurveyId, 0, 0, 1, 1, 0, null, 0L, null, 0);

            basePresenter.saveResponse(attendanceSurveyId, respondentId, FARMER_NAME_QUESTION_ID, 0, current.getResponseIdString(), FARMER_NAME_QUESTION_QT, 0, 0,0,"",0,0,"", 1,0,"",0,0);
            basePresenter.saveResponse(attendanceSurveyId, respondentId, WORKSHOP_NAME_QUESTION_ID, 0, workshopResponseIdString, WORKSHOP_NAME_QUESTION_QT, 0, 0,0,"",0,0,"", 1,0,"",0,0);
            basePresenter.saveResponse(attendanceSurveyId, respondentId, DATE_QUESTION_ID, 0, current.getTimeAttendanceTaken(), DATE_QUESTION_QT, 0, 0,0,"",0,0,"", 1,0,"",0,0);

            basePresenter.updateRespondent(respondentId);
            basePresenter.markFarmerPresentForAttendance(current.getRespondentId(), workshopResponseIdString);

            // Moves the farmer between lists; the loop walks selectedFarmers, a separate list, so
            // removing from loadResponses does not disturb it.
            attendanceList.add(current);
            loadResponses.remove(current);

        }

        // Only the pick list is refreshed here; the attendee list is refreshed when toggle runs.
        mAdapter.notifyDataSetChanged();
        Toasty.success(this, getString(R.string.x_attendees_recorded, selectedFarmers.size()), Toast.LENGTH_SHORT).show();

        // Every selected farmer has just left the pick list, so the save button goes back to its
        // inactive look.
        saveAttendance.setBackground(getResources().getDrawable(R.drawable.bg_workshop_toggle_unselected));
    }

    /**
     * Maps the attendance survey's questions by template id to server ids and question types, and
     * takes farmerProfileSurveyId from the farmer name question's load survey id; if a template
     * appears twice, the later question wins.
     */
    private void setVars() {
        List<Question> questions = basePresenter.getQuestionsLabels(attendanceSurveyId);
        for (Question currentQuestion : questions) {
            if (currentQuestion.getQuestionTemplateId() == FARMER_NAME_QUESTION_TEMPLATE) {
                FARMER_NAME_QUESTION_ID = currentQuestion.getServerId();//get actual id
                FARMER_NAME_QUESTION_QT = currentQuestion.getQuestionType();
                farmerProfileSurveyId = currentQuestion.getLoadSurveysId();
            } else if (currentQuestion.getQuestionTemplateId() == WORKSHOP_NAME_QUESTION_TEMPLATE) {
                WORKSHOP_NAME_QUESTION_ID = currentQuestion.getServerId();
                WORKSHOP_NAME_QUESTION_QT = currentQuestion.getQuestionType();
            } else if (currentQuestion.getQuestionTemplateId() == DATE_QUESTION_TEMPLATE) {
                DATE_QUESTION_ID = currentQuestion.getServerId();
                DATE_QUESTION_QT = currentQuestion.getQuestionType();
            }
        }

//            checking important variables
        if (DATE_QUESTION_ID == 0 || WORKSHOP_NAME_QUESTION_ID == 0 || FARMER_NAME_QUESTION_ID == 0) {
            // Only warns; loading continues with any missing id left at 0.
            Toast.makeText(this,getString(R.string.forms_not_correctly_setup),Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Up navigation closes this screen.
        if (id == android.R.id.home){
            finish();
            return true;
        }
        else if (id == R.id.action_home) {
            // CLEAR_TOP brings an existing WorkshopManagerActivity in the task to the front and
            // closes the activities above it, instead of stacking a new one.
            Intent intent = new Intent(this, WorkshopManagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    // loads and displays the attendance list
    private void loadAttendanceList() {
        // Rechecks for profile templates, as onCreate does, before building the attendee adapter
        // with selection hidden and no tap callback.
        ArrayList<SurveyTemplate> surveyTemplates = basePresenter.getTemplates(StaticVariables.FARMER_PROFILE_SURVEY);
        if (surveyTemplates.size() > 0) {
            attendanceList = basePresenter.getFarmers(farmerProfileSurveyId, workshopResponseIdString, true);//bcos we need those that have attended here
            // The cast relies on getFarmers returning an ArrayList, which its assignment to
            // loadResponses in onCreate shows.
            attendeeAdapter = new AttendanceListRecyclerAdapter((ArrayList<Farmer>) attendanceList, this, false, null);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

            attendeeRecyclerView.setHasFixedSize(true);
            attendeeRecyclerView.setLayoutManager(mLayoutManager);
            attendeeRecyclerView.setAdapter(attendeeAdapter);

            // Shows the empty message in place of the list when nobody has attended yet.
            if (attendanceList.size() > 0) {
                emptyText.setVisibility(View.GONE);
                attendeeRecyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                attendeeRecyclerView.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_profile_forms),Toast.LENGTH_LONG).show();
        }
    }


}
