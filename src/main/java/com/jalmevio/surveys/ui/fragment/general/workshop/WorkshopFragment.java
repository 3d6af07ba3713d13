/*
 * Lists the user's workshops, split into upcoming and past, and starts new workshop forms.
 * Workshops are loaded from the injected Repository on a background thread and narrowed to those
 * matching the saved email, name and phone. They are then handed on the UI thread to
 * setupListViewData, which sorts them by date against todayParsed and builds the adapter for the
 * selected side. The toggle, the search box and swipe-to-archive all change the shared fields
 * workshops, tempWorkshops and showPast, then rebuild the list: refreshListSoft reuses loaded
 * data, while refreshListHard reloads it. Tapping a row stores its details in preferences before
 * the manager screen opens.
 */
package com.jalmevio.surveys.ui.fragment.general.workshop;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.WorkshopAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.CustomWorkshop;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.farmermodules.ProfileSurveysAdapter;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.ui.surveys.LocationPermissionRequestActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopManagerActivity;
import com.jalmevio.surveys.utility.GlobalSharedPreference;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.TimedUndoAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class WorkshopFragment extends Fragment implements WorkshopContract.MyView,
        View.OnClickListener {

    /**
     * Set through WorkshopFragment_MembersInjector when onCreateView calls inject. Every load,
     * archive and survey-start call goes through it.
     */
    @Inject
    Repository basePresenter;
    JalmevioPreferenceManager preferenceManager;
    DynamicListView listView;
    ProgressBar progressBar;
    View emptyLayout;
    /**
     * The list the UI currently works from. Loads, search results and refreshes reassign it, and
     * setupListViewData reads it. It is null until the first background load assigns it.
     */
    ArrayList<CustomWorkshop> workshops;
    String TAG = WorkshopFragment.class.getSimpleName();
    EditText searchWorkshop;
    WorkshopAdapter workshopAdapter;
    Button newWorkshop;
    ExtendedFloatingActionButton fab;
    /**
     * Holds the unfiltered list so the search box can restore it. It starts empty, is filled on
     * the first search edit, and is replaced by refreshListHard after an archive.
     */
    ArrayList<CustomWorkshop> tempWorkshops;
    /**
     * Chooses which group setupListViewData shows, where false means upcoming. Only toggle flips
     * it, together with isLeft.
     */
    boolean showPast = false;
    LinearLayout workshopToggle, toggleContainer;
    TextView pastEventText, upcomingText, noResultText;
    SimpleDateFormat sdf;
    boolean isLeft = true;
    /**
     * Midnight of the current day, compared against each workshop's parsed date.
     */
    Date todayParsed;
    GlobalSharedPreference sharedPreference;
    DynamicListView listViewPast;
    ArrayList<CustomWorkshop> workshopsPast;
    /**
     * The group last given to the adapter. The row click handler indexes into it by position, so
     * it must match what the list shows.
     */
    ArrayList<CustomWorkshop> shownWorkshops;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workshop, container, false);

        preferenceManager = new JalmevioPreferenceManager(getContext());
        // Injection must come before initView, because initView's loading thread calls
        // basePresenter straight away.
        DaggerAppComponent.create().inject(this);
        sharedPreference = new GlobalSharedPreference(getContext());
        tempWorkshops = new ArrayList<>();
        initView(view);

        workshopToggle = view.findViewById(R.id.workshop_toggle);
        toggleContainer = view.findViewById(R.id.toggle_container);
        upcomingText = view.findViewById(R.id.upcoming_text);
        pastEventText = view.findViewById(R.id.past_event_text);

        pastEventText.setOnClickListener(view1 -> {
            toggle();
        });

        upcomingText.setOnClickListener(view1 -> toggle());

        // Day-only pattern with a fixed US locale, so digits parse the same in every device
        // locale; preFormatDate turns stored dates into this shape.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Formatting and re-parsing drops the time of day, so 14:30 today becomes 00:00 today. A
        // workshop dated today is then not before todayParsed and counts as upcoming.
        String todayString = sdf.format(new Date());
        try {
            todayParsed = sdf.parse(todayString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onTimeReturnedFromServer() {

        // Only redraws the current adapter, so setupListViewData must already have created
        // workshopAdapter.
        workshopAdapter.notifyDataSetChanged();
    }

    /**
     * Switches between upcoming (left) and past (right): it slides the highlight, swaps the label
     * colours, flips showPast, then rebuilds the list from the workshops already loaded.
     */
    private void toggle() {
        if (isLeft) {
            isLeft = false;
            // The highlight moves half of the container width minus 25 pixels. For example, a
            // 625-pixel container gives (625 - 25) / 2 = 300 pixels.
            ObjectAnimator animator = ObjectAnimator.ofFloat(workshopToggle, "translationX", new float[]{(toggleContainer.getWidth() - 25) / 2.0F});
            animator.setDuration(300);
            animator.start();

            pastEventText.setTextColor(requireActivity().getResources().
                    getColor(R.color.white));

            upcomingText.setTextColor(requireActivity().getResources().
                    getColor(R.color.colorPrimary));

            showPast = true;

        } else {
            isLeft = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(workshopToggle, "translationX", new float[]{0f});
            animator.setDuration(300);
            animator.start();

            pastEventText.setTextColor(requireActivity().getResources().
                    getColor(R.color.colorPrimary));

            upcomingText.setTextColor(requireActivity().getResources().
                    getColor(R.color.white));

            showPast = false;
        }

        refreshListSoft();
    }

    /**
     * Initializes listview and adapter
     *
     * @param convertView the fragment's view of which the listview is a part of
     */
    public void initView(View convertView) {
        progressBar = convertView.findViewById(R.id.loading_progress);
        listView = convertView.findViewById(R.id.listview);
        searchWorkshop = convertView.findViewById(R.id.search_txt);

        searchWorkshop.clearFocus();
        fab = convertView.findViewById(R.id.fab);
        newWorkshop = convertView.findViewById(R.id.new_workshop);
        noResultText = convertView.findViewById(R.id.no_result_text);
        newWorkshop.setOnClickListener(this);
        fab.setOnClickListener(this);

        // Stores the tapped workshop's fields under fixed preference keys before opening the
        // manager. Position i indexes shownWorkshops, while the survey id comes from the row id l
        // that the adapter supplies.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            preferenceManager.put("current_workshop_survey_id", (int) l);
            preferenceManager.put("current_workshop_survey_respondent_id", shownWorkshops.get(i).getRespondentId());
            preferenceManager.put("current_workshop_response_id_string", shownWorkshops.get(i).getResponseIdString());
            preferenceManager.put("current_selected_workshop_name", shownWorkshops.get(i).getTitle());
            preferenceManager.put("current_selected_workshop_facilitator_name", shownWorkshops.get(i).getFacilitator());
            preferenceManager.put("current_selected_workshop_date", shownWorkshops.get(i).getDate());
            preferenceManager.put("current_selected_workshop_location", shownWorkshops.get(i).getVenue());
            preferenceManager.put("current_workshop_farmer_groups", shownWorkshops.get(i).getFarmerGroup());
            navigateToWorkshopManager();
        });

        emptyLayout = convertView.findViewById(R.id.nocontentlayout);
        progressBar.setVisibility(View.VISIBLE);

        // First load: fetch all workshops from the repository, then keep only those matching the
        // saved email, name and phone.
        new Thread(() -> {

            workshops = basePresenter.getWorkshops(false);

            String email = preferenceManager.getString("email");
            String phone = preferenceManager.getString("user_phone_number");
            String name = preferenceManager.getString("user_full_name");

            workshops = basePresenter.filterWorkshopsForFacilitator(workshops, email, name, phone);

            // Skips the UI update if the fragment was detached meanwhile, because requireActivity
            // would otherwise throw.
            if (!WorkshopFragment.this.isAdded()) return;

            requireActivity().runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                if (workshops.size() > 0) {
                    setupListViewData();
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            });
        }).start();


        searchWorkshop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (tempWorkshops == null) return;

                // On the first edit, remember the full list so that clearing the search can
                // restore it.
                if (tempWorkshops.size() == 0 && workshops != null) {
                    tempWorkshops = workshops;
                }

                String query = editable.toString().toLowerCase();
                ArrayList<CustomWorkshop> workshopFiltered = new ArrayList<>();

                // Filtering needs more than one workshop and a query of at least two characters.
                // Typing "a" shows everything, while "ag" keeps only titles containing "ag",
                // ignoring case.
                if (tempWorkshops.size() > 1 && query.length() > 1) {
                    for (CustomWorkshop workshop : tempWorkshops) {
                        if (workshop.getTitle().toLowerCase().contains(query)) {
                            workshopFiltered.add(workshop);
                        }
                    }

                    // A match replaces workshops and rebuilds the list. With no match, the list is
                    // hidden behind the no-result text and workshops keeps its earlier value.
                    if (workshopFiltered.size() > 0) {
                        workshops = workshopFiltered;
                        setupListViewData();
                        listView.setVisibility(View.VISIBLE);
                        noResultText.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        noResultText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A short or cleared query restores the full list and sorts it again without
                    // reloading.
                    workshops = tempWorkshops;
                    noResultText.setVisibility(View.GONE);
                    refreshListSoft();
                }
            }
        });

    }

    /**
     * Starts the workshop form (template 20) for a new workshop; with several forms the user picks
     * one first.
     */
    private void initiateNewWorkshop() {
        ArrayList<SurveyTemplate> templates = basePresenter.getTemplates(StaticVariables.WORKSHOP_SURVEY);
        // If no workshop template exists, the button does nothing.
        if (templates.size() > 1) showProfiles(templates);
        else if (templates.size() == 1) startSurvey(templates.get(0).getSurveyId());
    }

    /**
     * Opens the manager only when both coarse and fine location are granted. Otherwise it opens
     * the permission screen, passing "from" = "workshop" as an extra.
     */
    private void navigateToWorkshopManager() {
        int coarseLocation = ActivityCompat.checkSelfPermission
                (requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocation = ActivityCompat.checkSelfPermission
                (requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

        if (coarseLocation == PackageManager.PERMISSION_GRANTED && fineLocation == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(requireActivity(), WorkshopManagerActivity.class));

        } else {
            Intent workshopIntent = new Intent(requireActivity(), LocationPermissionRequestActivity.class);
            workshopIntent.putExtra("from", "workshop");
            startActivity(workshopIntent);
        }
    }


    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Splits the workshops into past and upcoming ones and shows the selected group
     * in a swipe-to-archive list.
     */
    private void setupListViewData() {

        ArrayList<CustomWorkshop> pastWorkshop = new ArrayList<>();
        ArrayList<CustomWorkshop> upcomingWorkshop = new ArrayList<>();

        for (CustomWorkshop customWorkshop : workshops) {
            // The stored date is normalised first so sdf can parse it. A date that still fails to
            // parse is counted as past.
            String workshopDate = preFormatDate(customWorkshop.getDate());
            try {
                Date workshopParsed = sdf.parse(workshopDate);

                // Only dates strictly before today are past; today and later dates are upcoming.
                if (todayParsed.after(workshopParsed)) {
                    pastWorkshop.add(customWorkshop);
                } else {
                    upcomingWorkshop.add(customWorkshop);
                }

            } catch (ParseException e) {
                pastWorkshop.add(customWorkshop);
                e.printStackTrace();
            }
        }

        // The swipe callback captures shown, so archived positions refer to this exact group even
        // after shownWorkshops is reassigned.
        ArrayList<CustomWorkshop> shown = !showPast ? upcomingWorkshop : pastWorkshop;
        shownWorkshops = shown;
        workshopAdapter = new WorkshopAdapter(
                shown, getContext());

        // When a swipe dismissal becomes final, each dismissed row is archived. The response id
        // string is used when present, otherwise the respondent id, and then the list is fully
        // reloaded. Exceptions are caught per row, so one failure does not skip the remaining
        // rows.
        TimedUndoAdapter simpleSwipeUndoAdapter = new TimedUndoAdapter(workshopAdapter, requireContext(),
                (absListView, ints) -> {
                    for (int i : ints) {
                        try {
                            CustomWorkshop customWorkshop = shown.get(i);
                            if (TextUtils.isEmpty(customWorkshop.getResponseIdString())) {
                                basePresenter.updateRespondentAsAchived(customWorkshop.getRespondentId());
                            } else {
                                basePresenter.updateRespondentAsAchived(customWorkshop.getResponseIdString());
                            }
                            refreshListHard();
                        } catch (Exception e) {
                        }
                    }
                }
        );

        simpleSwipeUndoAdapter.setTimeoutMs(7000);
        simpleSwipeUndoAdapter.setAbsListView(listView);
        listView.setAdapter(simpleSwipeUndoAdapter);
        listView.enableSimpleSwipeUndo();

    }

    /**
     * Rebuilds the list from workshops and loads from the repository only if nothing is loaded
     * yet. A toggle therefore keeps any active search filter.
     */
    private void refreshListSoft() {

        progressBar.setVisibility(View.VISIBLE);

        new Thread(() -> {
            if (workshops == null) {
                workshops = basePresenter.getWorkshops(false);

                String email = preferenceManager.getString("email");
                String phone = preferenceManager.getString("user_phone_number");
                String name = preferenceManager.getString("user_full_name");

                workshops = basePresenter.filterWorkshopsForFacilitator(workshops, email, name, phone);
            }

            if (!WorkshopFragment.this.isAdded()) return;

            requireActivity().runOnUiThread(() -> {

                progressBar.setVisibility(View.GONE);
                if (workshops.size() > 0) {
                    setupListViewData();
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            });
        }).start();
    }

    /**
     * Always reloads and refilters from the repository, then resets tempWorkshops to the fresh
     * list so that later searches start from it. The swipe-archive callback calls it.
     */
    private void refreshListHard() {

        progressBar.setVisibility(View.VISIBLE);

        new Thread(() -> {
            workshops = basePresenter.getWorkshops(false);

            String email = preferenceManager.getString("email");
            String phone = preferenceManager.getString("user_phone_number");
            String name = preferenceManager.getString("user_full_name");

            workshops = basePresenter.filterWorkshopsForFacilitator(workshops, email, name, phone);
            // requireActivity throws once the fragment is detached, and this catch absorbs that
            // case in place of the isAdded check used by the other loaders.
            try {
                requireActivity().runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    tempWorkshops = workshops;
                    if (workshops.size() > 0) {
                        setupListViewData();
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void onPause() {
        super.onPause();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the inline button and the floating button start a new workshop.
        if (id == R.id.new_workshop || id == R.id.fab) {
            initiateNewWorkshop();
        }
    }

    /**
     * Resolves each template to its Survey, skipping any with no stored survey, and lists them in
     * a bottom sheet. Picking a row closes the sheet and starts that survey, using the row id as
     * the survey id.
     */
    private void showProfiles(ArrayList<SurveyTemplate> templates) {

        ArrayList<Survey> surveyArrayList = new ArrayList<>();

        for (SurveyTemplate template : templates) {

            Survey profile = basePresenter.getSurvey(template.getSurveyId());
            if (profile == null) continue;
            surveyArrayList.add(profile);
        }

        View surveyView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_select_profile_survey, null);

        RoundedBottomSheetDialog roundedBottomSheetDialogMain = new RoundedBottomSheetDialog(requireContext());
        roundedBottomSheetDialogMain.setContentView(surveyView);

        ListView listMain = surveyView.findViewById(R.id.lvSurvey_listMain);
        ImageView close = surveyView.findViewById(R.id.close);

        TextView headerText = surveyView.findViewById(R.id.header_text);
        TextView info = surveyView.findViewById(R.id.description);

        headerText.setText(this.getResources().getString(R.string.select_workshop));
        info.setText(this.getResources().getString(R.string.mutliple_workshop_info));

        listMain.setAdapter(new ProfileSurveysAdapter(getContext(), surveyArrayList));
        listMain.setOnItemClickListener((adapterView, view, i, l) -> {
            roundedBottomSheetDialogMain.dismiss();
            startSurvey((int) l);
        });
        close.setOnClickListener(view -> roundedBottomSheetDialogMain.dismiss());

        roundedBottomSheetDialogMain.show();
    }

    /**
     * Creates a respondent for the survey, writes the respondent's own id into its respondent_id
     * column, then opens the question screen with both ids. Display type 1 uses QuestionActivity.
     * Type 2 uses it only when the survey has no sections. Any other type uses
     * SectionsQuestionActivity.
     */
    void startSurvey(int workshopId) {

        Survey workshop = basePresenter.getSurvey(workshopId);
        long respondentId = basePresenter.createRespondent(workshop.getServerId(), 0, 0, 1, 1, 0, null, 0L, null, 0);
        ContentValues contentValues = new ContentValues();
        contentValues.put("respondent_id", (int) respondentId);
        basePresenter.updateRespondent((int) respondentId, contentValues);

        Intent intent;

        if (workshop.getAndroidDisplayType() == 1) {
            intent = new Intent(getContext(), QuestionActivity.class);
        } else if (workshop.getAndroidDisplayType() == 2) {
            if (basePresenter.getSections(workshopId).size() == 0) {
                intent = new Intent(getContext(), QuestionActivity.class);
            } else {
                intent = new Intent(getContext(), SectionsQuestionActivity.class);
            }
        } else {
            intent = new Intent(getContext(), SectionsQuestionActivity.class);
        }
        intent.putExtra("survey_id", workshopId);
        intent.putExtra("respondent_id", (int) respondentId);
        startActivity(intent);
    }

    /**
     * Reduces a stored date-time to a zero-padded year-month-day that sdf can parse. The text
     * before the first space is split on hyphens, each of the three parts must be an integer, and
     * one-digit parts get a leading zero, so parts 5 and 7 become 05 and 07. A null input, a part
     * count other than three, or a non-numeric part all give January 1 of the current year.
     */
    public String preFormatDate(String dateString) {
        String date = null;
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);

        if (dateString == null) {
            date = year + "-01-01";
        } else {
            String[] dateAndTime = dateString.split(" ");
            String[] newFormatDateArray = dateAndTime[0].split("-");
            if (newFormatDateArray.length != 3) {
                date = year + "-01-01";
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < newFormatDateArray.length; i++) {
                    String dateTem = newFormatDateArray[i];
                    try {
                        Integer.parseInt(dateTem);
                        if (dateTem.length() == 1) {
                            dateTem = "0" + dateTem;
                        }
                        if (i == newFormatDateArray.length - 1) {
                            stringBuilder.append(dateTem);
                            // The trailing space after the last part is removed by the trim below.
                            stringBuilder.append(" ");
                            stringBuilder.append("");
                        } else {
                            stringBuilder.append(dateTem);
                            stringBuilder.append("-");
                        }
                    } catch (Exception e) {
                        date = year + "-01-01";
                        break;
                    }
                }
                if (date == null) {
                    if (stringBuilder.toString().trim().isEmpty()) {
                        date = year + "-01-01";
                    } else {
                        date = stringBuilder.toString().trim();
                    }
                }
            }
        }
        return date;
    }

    /**
     * The BaseView callbacks have no effect here; this fragment shows loading through progressBar
     * directly.
     */
    @Override
    public void showToast() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void startNewActivity(Intent intent, boolean isNew) {

    }

    @Override
    public void showProgress(ProgressDialog progressDialog) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void negativeButtonClicked() {

    }
}
