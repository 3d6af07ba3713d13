/*
 * Runs a section-by-section survey response. It loads the survey and its sections for the intent's
 * survey id and keeps the respondent's draft row up to date. It shows a SectionQuestionsFragment
 * for the current section in the content frame, or a PreviewFragment after the last section. The
 * fragment reports navigation as a QUESTIONS_BROADCAST, which SectionsBroadcastReceiver turns into
 * moveToNextSection or goToPreview calls, and that receiver is registered only between onResume
 * and onPause. The from_edit extra chooses the mode, and exits send the fragment an "unregister"
 * or "save" broadcast and reset the shared StaticVariables positions before finish.
 */
package com.jalmevio.surveys.ui.sectionquestion;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.api.Theme;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Section;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.service.MapService;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.draftactivity.SurveysDraftsAdapter;
import com.jalmevio.surveys.ui.fragment.general.PreviewFragment;
import com.jalmevio.surveys.ui.fragment.general.SectionQuestionsFragment;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SectionsQuestionActivity extends BaseActivity implements View.OnClickListener, SectionQuestionContract.MyView {

    Toolbar toolbar;
    /**
     * Index into sections of the section on screen. Each move writes it into the draft, and the
     * save and overwrite paths store it too.
     */
    int currentPosition = 0;
    ProgressBar viewLoadingProgress;
    ArrayList<Section> sections;
    DrawerLayout mDrawerLayout;
    View highlight;
    ListView sideMenuList;
    TextView startNewText, saveDraftText;
    LinearLayout startNewButton, discardRespoonse, saveAsDraftButton;
    /**
     * Holds the index that was current before the latest moveToNextSection call.
     */
    int previousQuestion = 0;
    /**
     * Both come from intent extras and default to 0 when the extra is absent.
     */
    int respondentId = 0, surveyId = 0;
    SectionsBroadcastReceiver sectionsBroadcastReceiver;
    AppAliveBroadcast appAliveBroadcast;

    /**
     * Question id taken from a "preview" broadcast and passed to each later section fragment as
     * edit_question. It is not cleared after use.
     */
    int editQuestion = 0;
    /**
     * Set to true by goToPreview and never reset here. After the first preview, every section
     * fragment is built with from_preview true, so its "next" leads straight back to preview.
     */
    boolean inPreview = false;
    /**
     * Skip list last reported by the fragment. It is handed to each new section fragment and used
     * to delete skipped data on the following broadcast.
     */
    ArrayList<Integer> skipList;

    Draft oldDraft;

    TextView tvQuesTabMain, questionNumber;

    SharedPreferences prefs;

    Survey survey;

    /**
     * Ordinal of a Theme value read from preferences. It is compared against Theme ordinals
     * because the preference stores an int.
     */
    int useAppTheme;
    /**
     * Forwarded into createDraft. startASurvey sets it to this activity's survey id for the survey
     * it launches.
     */
    int previousSurveyId;

    /**
     * Mode flag from the intent. 1 opens in preview and closes on back, 2 edits an existing draft,
     * and 0 and 3 use the draft bottom sheet on exit.
     */
    int fromEdit;
    ReferenceRespondent referenceRespondent;
    String certificationScheme, certificationDescription, certificationLogo;
    /**
     * When true, the certification fields below are read from the intent and forwarded only to
     * PreviewFragment.
     */
    boolean isFromCertification;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The instanceof check installs GlobalExceptionHandler once per process instead of
        // replacing it each time this activity is created.
        super.onCreate(savedInstanceState);if(!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)){
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }
        setContentView(R.layout.section_question_layout);
        DaggerAppComponent.create().inject(this);
        StaticVariables.mContext = getApplicationContext();
        // tf is inherited from BaseActivity. showSaveDraftDialog applies it to the draft-name
        // field.
        tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");
        skipList = new ArrayList<>();
        sectionsBroadcastReceiver = new SectionsBroadcastReceiver();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The back arrow is tinted white first; under the INSYT theme the block below retints it
        // black so it shows on that toolbar.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        //Changing Toolbar color according to AppTheme
        useAppTheme = prefs.getInt("use_app_theme", 0);
        if (useAppTheme == Theme.INSYT_APP_THEME.ordinal()) {
            if (toolbar != null) {
                toolbar.setTitleTextColor(getResources().getColor(R.color.black));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            }
        }

        tvQuesTabMain = (TextView) findViewById(R.id.tvQuesTabMain);

        questionNumber = findViewById(R.id.question_number);

        highlight = findViewById(R.id.highlight);
        highlight.setBackgroundDrawable(new ThemeSwitcher(this).setCircleAccent());

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        sideMenuList = (ListView) findViewById(R.id.menu_list);
        startNewText = (TextView) findViewById(R.id.start_new_txt);
        saveDraftText = (TextView) findViewById(R.id.save_draft_txt);

        startNewButton = (LinearLayout) findViewById(R.id.start_new);
        discardRespoonse = (LinearLayout) findViewById(R.id.discard_response);
        saveAsDraftButton = (LinearLayout) findViewById(R.id.save_draft);

        viewLoadingProgress = (ProgressBar) findViewById(R.id.view_loading_progress);

        startNewButton.setOnClickListener(this);
        saveAsDraftButton.setOnClickListener(this);
        discardRespoonse.setOnClickListener(this);

        surveyId = getIntent().getIntExtra("survey_id", 0);
        previousSurveyId = getIntent().getIntExtra("previous_survey_id", 0);
        respondentId = getIntent().getIntExtra("respondent_id", 0);
        fromEdit = getIntent().getIntExtra("from_edit", 0);
        isFromCertification = getIntent().getBooleanExtra("is_from_certification", false);

        if (isFromCertification){
            referenceRespondent = (ReferenceRespondent) getIntent().getSerializableExtra("reference_respondent");
            certificationScheme = getIntent().getStringExtra("certification_scheme");
            certificationDescription = getIntent().getStringExtra("certification_description");
            certificationLogo = getIntent().getStringExtra("certification_logo");
        }

        // The survey title is read without a null check, so a survey row must exist for surveyId.
        survey = basePresenter.getSurvey(this.surveyId);

        sections = basePresenter.getSections(this.surveyId);

        getSupportActionBar().setTitle(survey.getTitle());

        // An edit restores the saved section position from the intent. A fresh response reuses the
        // respondent's draft or creates one named like "Temp yyyy-MM-dd HH:mm:ss". Locale.US keeps
        // the timestamp digits ASCII on any device locale.
        if (fromEdit != 0) {
            // The saved section index is written to the static field because the start position is
            // read from there further down.
            StaticVariables.LAST_SECTION_POSITION = getIntent().getIntExtra("last", 0);
        } else {
            // A respondent keeps one draft. The draft is created at currentPosition, which is
            // still 0 here, and then read back so oldDraft refers to the stored row.
            oldDraft = basePresenter.getDraft(respondentId);
            if (oldDraft == null) {
                createDraft("Temp " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                oldDraft = basePresenter.getDraft(respondentId);
            }
        }

        // The side drawer lists this respondent's drafts for the survey. It opens from the
        // action_draft menu item.
        sideMenuList.setAdapter(new SurveysDraftsAdapter(SectionsQuestionActivity.this,
                basePresenter.getSurveyDrafts(surveyId, respondentId, 0)));

        // On a fresh start this is whatever an earlier screen left in LAST_SECTION_POSITION. The
        // exit paths reset it to 0 so the next response starts at the first section.
        int pos = StaticVariables.LAST_SECTION_POSITION;
        currentPosition = pos;
        // Only mode 1 opens on the preview. Every other mode shows the section at pos, which
        // moveToNextSection clamps.
        if (fromEdit == 1) {
            goToPreview();
        } else {
            moveToNextSection(pos);
        }

        boolean showCreditsPref = prefs.getBoolean("PREF_SHOW_CREDITS", true);
        int currentOrgId = prefs.getInt("organisation_id", 0);
        // The credits sheet appears only when PREF_SHOW_CREDITS is still true (its default) and
        // the stored organisation_id equals 13.
        if (showCreditsPref && currentOrgId == 13) {
            showCredits();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The draft menu is inflated only outside mode 1 and outside the INSYT and SALES themes.
        // Otherwise action_draft cannot be selected.
        if (fromEdit != 1) {
            if (!(useAppTheme == Theme.INSYT_APP_THEME.ordinal() || useAppTheme == Theme.SALES_APP_THEME.ordinal())) {
                getMenuInflater().inflate(R.menu.draft_menu, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Home asks the section fragment to step back one section. When the frame holds a
        // PreviewFragment the cast throws, and the catch falls back to onBackPressed.
        if (i == android.R.id.home) {
            try {
                SectionQuestionsFragment fragment = (SectionQuestionsFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (fragment != null)
                    fragment.sendNextSectionAction("previous");
                else
                    onBackPressed();
            } catch (Exception e) {
                onBackPressed();
            }
        } else if (i == R.id.action_draft) {
            mDrawerLayout.openDrawer(Gravity.END);
        } else if (i == R.id.action_info) {
            // Counts are read fresh from the presenter each time the info item is chosen.
            List<?> questionLabelList = basePresenter.getQuestionsLabels(surveyId);
            List<Section> sectionList = basePresenter.getSections(surveyId);
            showSurveyInformation(survey.getTitle(), survey.getDescription(), questionLabelList.size(), sectionList.size());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.start_new) {
            showConfirmationDialog();
        } else if (i == R.id.save_draft) {
            // In mode 2 the draft already has a name, so only its section position is updated.
            // Other modes ask for a name first.
            if (fromEdit == 2) {
                Toast.makeText(SectionsQuestionActivity.this, "Draft Saved", Toast.LENGTH_LONG).show();
                basePresenter.updateDraft(respondentId, currentPosition);
                sendFragmentBroadcast("unregister");
                finish();
            } else {
                showSaveDraftDialog();
            }
        } else if (i == R.id.discard_response) {
            // Mode 2 offers overwrite or delete, and mode 1 closes without changing the draft.
            // Modes 0 and 3 show the bottom sheet with its save button hidden, and any other
            // non-zero mode does nothing.
            if (fromEdit != 0 && fromEdit != 3) {
                if (fromEdit == 2) {
                    showDialogForDrafts();
                } else if (fromEdit == 1) {
                    sendFragmentBroadcast("unregister");
                    finish();
                }
            } else {
                showDraftsDialog(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapService is started on every resume and destroyed in onPause, so it runs only while
        // this screen is in front.
        MapService.startForeground(this);
        // A new instance is made each time, and onPause unregisters that same instance. Both
        // receivers are not exported, so only broadcasts from this app reach them.
        appAliveBroadcast = new AppAliveBroadcast();
        ContextCompat.registerReceiver(this, appAliveBroadcast,
                new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, sectionsBroadcastReceiver,
                new IntentFilter("com.jalmevio.surveys.QUESTIONS_BROADCAST"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        // These unregister calls pair with the registrations in onResume. An unmatched unregister
        // throws IllegalArgumentException.
        unregisterReceiver(sectionsBroadcastReceiver);
        unregisterReceiver(appAliveBroadcast);
        MapService.destroy();
        super.onPause();
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called. Every branch either shows a dialog or finishes
        // after telling the fragment to unregister, and the dialogs end in finish or leave the
        // screen open.
        if (fromEdit != 0 && fromEdit != 3) {
            if (fromEdit == 2) {
                showDialogForDrafts();
            } else if (fromEdit == 1) {
                StaticVariables.LAST_SECTION_POSITION = 0;
                sendFragmentBroadcast("unregister");
                finish();
            }
        } else {
            boolean isLibraryDefault = false;
            // Under the INSYT and SALES themes the bottom sheet hides its save-draft button,
            // leaving only continue or discard.
            if (useAppTheme == Theme.INSYT_APP_THEME.ordinal() || useAppTheme == Theme.SALES_APP_THEME.ordinal()) {
                isLibraryDefault = true;
            }
            showDraftsDialog(isLibraryDefault);
        }
    }

    /**
     * Replies to an APP_ALIVE_BROADCAST with an "alive" broadcast that names this activity.
     * Because it is registered only while resumed, a reply shows the screen is in the foreground.
     */
    private class AppAliveBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Broadcast", "App Broadcast Received [SectionsQuestionActivity]");
            Intent alive = new Intent("com.jalmevio.surveys.broadcast");
            alive.putExtra("action", "alive");
            alive.putExtra("from", "SectionsQuestionActivity");
            sendBroadcast(alive);
        }
    }

    public void showConfirmationDialog() {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(SectionsQuestionActivity.this,
                R.style.AlertDialogTheme);
        aBuilder.setTitle(R.string.confirm);
        aBuilder.setMessage(R.string.cnf_pick_new_response);
        aBuilder.setCancelable(true);
        // Yes hands over to BaseActivity's startSurvey for this survey; cancel just closes the
        // dialog.
        aBuilder.setPositiveButton(R.string.yes,
                (dialog, arg1) -> startSurvey(surveyId, true, true, null, false));
        aBuilder.setNegativeButton(R.string.cancel,
                (dialog, arg1) -> dialog.cancel());
        aBuilder.show();
    }

    private void moveToNextSection(int position) {

        // Out-of-range indexes are clamped. With 5 sections, 7 becomes 4. With no sections, any
        // index becomes -1 and falls through to onBackPressed.
        if (position >= sections.size()) {
            position = sections.size() - 1;
        }

        if (position < 0) {
            // Stepping back from the first section (index -1) runs the back handling instead of
            // building a fragment.
            onBackPressed();
            return;
        }
        if (questionNumber != null) {
            // The on-screen number is 1-based, so index 2 shows "3.".
            questionNumber.setText((position + 1) + ".");
        }

        previousQuestion = currentPosition;
        currentPosition = position;
        // Recorded statically so a later launch in edit mode, or a restart, can begin here.
        StaticVariables.LAST_SECTION_POSITION = position;
        tvQuesTabMain.setText(sections.get(position).getTitle());

        SectionQuestionsFragment fragment = new SectionQuestionsFragment();
        Bundle args = new Bundle();
        args.putInt("section_id", sections.get(position).getServerId());
        args.putInt("survey_id", surveyId);
        args.putInt("position", position);
        args.putInt("respondent_id", respondentId);
        args.putInt("edit_question", editQuestion);
        args.putBoolean("from_preview", inPreview);
        args.putIntegerArrayList("skip_list", skipList);

        // True only on the final index, for example index 4 of 5 sections.
        boolean lastSection = currentPosition + 1 == sections.size();

        args.putBoolean("last_section", lastSection);

        fragment.setArguments(args);

        // Each section replaces the previous fragment without adding to the back stack, so system
        // back never pops sections; onBackPressed handles it.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.cus_abc_fade_in,
                        R.anim.cus_abc_fade_out
                )
                .replace(R.id.content_frame, fragment)
                .commit();

        // Every move, including a re-show of the same section, saves the index into the draft so a
        // resumed draft reopens here.
        basePresenter.updateDraft(respondentId, currentPosition);
    }

    @Override
    public void showProgress(ProgressDialog progressDialog) {
        if (viewLoadingProgress == null) {
            return;
        }
        viewLoadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (viewLoadingProgress == null) {
            return;
        }
        viewLoadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void closeView() {

    }

    @Override
    public void startNewActivity(Intent intent, boolean finishCurrentActivity) {
        startActivity(intent);
        if (finishCurrentActivity) {
            finish();
        }
    }

    @Override
    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast() {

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

    private class SectionsBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Deletes data for the skip list held before this broadcast, that is, the list
            // reported with the previous navigation, before the new one replaces it.
            basePresenter.deleteSectionSkippedData(skipList, respondentId);
            // A broadcast without a position extra keeps the current index.
            currentPosition = intent.getIntExtra("position", currentPosition);
            if (intent.getStringExtra("action").contentEquals("next")) {

                skipList = intent.getIntegerArrayListExtra("skip_list");

                if (intent.getBooleanExtra("from_preview", false)) {
                    goToPreview();
                } else {
                    // Reaching the end goes to preview rather than past it. With 5 sections,
                    // "next" from index 4 gives 4 + 1 == 5 and opens the preview.
                    if (currentPosition + 1 == sections.size()) {
                        goToPreview();
                    } else {
                        moveToNextSection(currentPosition + 1);
                    }
                }
            } else if (intent.getStringExtra("action").contentEquals("previous")) {

                skipList = intent.getIntegerArrayListExtra("skip_list");

                // From index 0 this passes -1, which moveToNextSection turns into onBackPressed.
                moveToNextSection(currentPosition - 1);
            } else if (intent.getStringExtra("action").contentEquals("preview")) {
                // The question id from the preview is stored, and the section at the broadcast's
                // position is rebuilt with it as edit_question.
                editQuestion = intent.getIntExtra("question", 0);
                moveToNextSection(currentPosition);
            }
        }
    }

    /**
     * The fragment listens on IN_FRAGMENT_SAVE_RECEIVER_BROADCAST. This file sends "unregister" on
     * exits and "save" after naming a draft. Send failures are logged rather than thrown.
     */
    public void sendFragmentBroadcast(String type) {
        try {
            Intent intent = new Intent("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST");
            intent.putExtra("type", type);
            sendBroadcast(intent);

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void createDraft(String name) {
        // The draft stores currentPosition as of this call, together with the survey this one was
        // launched from.
        basePresenter.createDraft(name, surveyId, respondentId, currentPosition, 0, previousSurveyId);
    }

    /**
     * Mode 2 exit dialog. Overwrite keeps the draft with the current section index, and delete
     * removes it with deleteDraft flag 0. Both reset the static section position and finish, while
     * cancel leaves the screen as it is.
     */
    public void showDialogForDrafts() {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(SectionsQuestionActivity.this, new ThemeSwitcher(this).setAlertDialogTheme());
        aBuilder.setTitle(getResources().getString(R.string.draft_warning_title));
        aBuilder.setMessage(getResources().getString(R.string.overwrite_draft));
        aBuilder.setPositiveButton(getResources().getString(R.string.overwrite),
                (dialog, arg1) -> {
                    Toast.makeText(SectionsQuestionActivity.this, getResources().getString(R.string.draft_saved), Toast.LENGTH_LONG).show();

                    sendFragmentBroadcast("unregister");
                    basePresenter.updateDraft(respondentId, currentPosition);
                    StaticVariables.LAST_SECTION_POSITION = 0;
                    finish();
                });
        aBuilder.setNegativeButton(getResources().getString(R.string.delete),
                (dialog, arg1) -> {
                    sendFragmentBroadcast("unregister");
                    basePresenter.deleteDraft(respondentId, 0);
                    dialog.cancel();
                    Toast.makeText(SectionsQuestionActivity.this, getResources().getString(R.string.draft_deleted), Toast.LENGTH_LONG).show();
                    StaticVariables.LAST_SECTION_POSITION = 0;
                    finish();
                });
        aBuilder.setNeutralButton(getResources().getString(R.string.cancel),
                (dialog, arg1) -> {
                    dialog.cancel();
                });
        aBuilder.show();
    }

    /**
     * Bottom sheet for leaving a response that is not finished. Continue and close only dismiss
     * it. Discard deletes the draft with flag 1, resets both static positions and finishes. Save
     * draft opens the naming dialog.
     */
    public void showDraftsDialog(boolean isLibraryDefault) {
        View view = getLayoutInflater().inflate(R.layout.dialog_warning_incomplete_response, null);

        RoundedBottomSheetDialog roundedBottomSheetDialog = new RoundedBottomSheetDialog(this);

        roundedBottomSheetDialog.setContentView(view);

        ImageView close = view.findViewById(R.id.close);
        Button continueSurvey = view.findViewById(R.id.continue_survey);
        Button saveDraftBtn = view.findViewById(R.id.save_draft);
        TextView discard = view.findViewById(R.id.discard);
        TextView headerText = view.findViewById(R.id.header_text);
        TextView descriptionText = view.findViewById(R.id.description);

        if (isLibraryDefault) {
            saveDraftBtn.setVisibility(View.GONE);
            headerText.setText(R.string.question_quit_and_discard);
            descriptionText.setText(R.string.draft_warning_message_library);
        }

        continueSurvey.setOnClickListener(v -> {
            roundedBottomSheetDialog.dismiss();
        });

        discard.setOnClickListener(v -> {
            roundedBottomSheetDialog.dismiss();

            sendFragmentBroadcast("unregister");
            basePresenter.deleteDraft(respondentId, 1);
            roundedBottomSheetDialog.dismiss();
            StaticVariables.LAST_POSITION = 0;
            StaticVariables.LAST_SECTION_POSITION = 0;
            finish();
        });

        close.setOnClickListener(v -> {
            roundedBottomSheetDialog.dismiss();
        });

        saveDraftBtn.setOnClickListener(v -> {
            roundedBottomSheetDialog.dismiss();
            showSaveDraftDialog();
        });
        roundedBottomSheetDialog.show();
    }

    /**
     * Checking the box stores PREF_SHOW_CREDITS as false, which stops onCreate from showing this
     * sheet again.
     */
    public void showCredits() {
        View view = getLayoutInflater().inflate(R.layout.dialog_sponsor_credit, null);
        RoundedBottomSheetDialog verifyRespondentDialog = new RoundedBottomSheetDialog(SectionsQuestionActivity.this);
        verifyRespondentDialog.setContentView(view);

        Button approve = view.findViewById(R.id.proceed);
        CheckBox showAgain = view.findViewById(R.id.chk_dont_show_again);

        approve.setOnClickListener(v -> {
            verifyRespondentDialog.dismiss();
            edit.putBoolean("PREF_SHOW_CREDITS", !showAgain.isChecked());
            edit.apply();
        });
        // Show the credits dialog after a short delay
        Runnable runnable = () -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                verifyRespondentDialog.show();
            });
        };
        new Thread(runnable).start();
    }


    /**
     * Naming dialog for the draft. The name is prefilled from the title-question response plus the
     * first display response, for example "Farm A | Block 3", and can be edited.
     */
    private void showSaveDraftDialog() {
        Dialog mBottomSheetDialog = new Dialog(this, new ThemeSwitcher(this).setAlertDialogTheme());
        View view = getLayoutInflater().inflate(R.layout.dialog_save_draft_name, null);
        Button save = view.findViewById(R.id.save_draft);

        mBottomSheetDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.setContentView(view);

        mBottomSheetDialog.setCancelable(true);

        TextInputLayout til = view.findViewById(R.id.name_til);

        TextView name = view.findViewById(R.id.name);
        name.setTypeface(tf);

        name.setText(getTitleQuestionResponse() + getFirstDisplayQuestionResponse());

        save.setOnClickListener(v -> {

            // A blank or whitespace-only name is rejected with an error on the field and the
            // dialog stays open.
            if (name.getText().toString().trim().isEmpty()) {
                til.setError(getResources().getString(R.string.enter_draft_name));
            } else {
                String txt = name.getText().toString().trim();

                // Any existing draft with the same trimmed name blocks the save. Otherwise the
                // draft is stored with this name and section index, the fragment is told to save,
                // and the activity finishes.
                if (basePresenter.checkDraftNameExists(txt) > 0) {
                    til.setError(getResources().getString(R.string.draft_name_already_exists));
                } else {
                    basePresenter.updateDraft(txt, respondentId, currentPosition, this);
                    StaticVariables.LAST_POSITION = 0;
                    StaticVariables.LAST_SECTION_POSITION = 0;
                    sendFragmentBroadcast("save");
                    finish();
                }
            }
        });
        mBottomSheetDialog.show();
    }

    /**
     * Filled as a side effect of getTitleQuestionResponse and read by
     * getFirstDisplayQuestionResponse, so the title lookup must run first. The concatenation that
     * prefills the draft name evaluates left to right, which keeps that order.
     */
    String responseIdStringForAutoLookUp = "";

    /**
     * Builds the title part of the draft name from the respondent's answer to the survey's title
     * question. The answer may be a comma list, and its first id is looked up as a reference
     * respondent. For "17,22", id "17" is looked up, and if no record is found the raw "17,22" is
     * returned.
     */
    String getTitleQuestionResponse() {
        int questionId = basePresenter.getTitleQuestionId(surveyId);

        Response response = basePresenter.getResponse(respondentId, questionId);

        if (response == null) {
            // With no response stored, the lookup field keeps its previous value, which starts as
            // an empty string.
            return "";
        }

        String title = response.getReponseValue();

        responseIdStringForAutoLookUp = title;

        if (title == null) {
            return "";
        }

        String[] titleQuestionId = title.split(",");

        String titleQuestionResponseId = titleQuestionId[0];

        ReferenceRespondent referenceRespondent = basePresenter.getReferenceRespondent(titleQuestionResponseId);

        if (referenceRespondent == null) {
            return title;
        }

        return referenceRespondent.getTitleQuestion();
    }

    /**
     * Adds a " | " part from the reference respondent found by the whole stored string rather than
     * its first id. That record's question-four response is a comma list, whose first id is looked
     * up again. For "31,40" the title of record "31" is used, or " | 31,40" if that record is
     * missing.
     */
    String getFirstDisplayQuestionResponse() {

        if (responseIdStringForAutoLookUp == null) {
            return "";
        }

        ReferenceRespondent referenceRespondent = basePresenter.getReferenceRespondent(responseIdStringForAutoLookUp);

        if (referenceRespondent == null) {
            return "";
        }

        String displayQuestionIds = referenceRespondent.getQuestionFourResponse();

        if (displayQuestionIds == null) {
            return "";
        }

        String[] displayQuestionIdAr = displayQuestionIds.split(",");

        String displayQuestionResponseId = displayQuestionIdAr[0];

        ReferenceRespondent displayRespondent = basePresenter.getReferenceRespondent(displayQuestionResponseId);

        if (displayRespondent == null) {
            return " | " + displayQuestionIds;
        }

        return " | " + displayRespondent.getTitleQuestion();
    }

    /**
     * Shows the response preview in place of a section. Setting inPreview makes later section
     * fragments return here on "next".
     */
    public void goToPreview() {
        tvQuesTabMain.setText(getResources().getString(R.string.responses_preview));
        if (questionNumber != null) {
            questionNumber.setText("");
        }
        inPreview = true;
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putInt("survey_id", surveyId);
        args.putInt("respondent_id", respondentId);
        args.putInt("display_type", 2);
        args.putInt("from_edit", fromEdit);

        // Certification details were captured from the intent in onCreate and are passed on only
        // when that flag was set.
        if (isFromCertification){
            args.putBoolean("is_from_certification", true);
            args.putSerializable("reference_respondent", referenceRespondent);
            args.putString("certification_scheme", certificationScheme);
            args.putString("certification_description",certificationDescription);
            args.putString("certification_logo", certificationLogo);
            Log.d("Details", certificationScheme + " ++ " + certificationDescription + " ++ " + certificationLogo);

        }else{
            args.putBoolean("is_from_certification", false);
        }

        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.cus_abc_fade_in,
                        R.anim.cus_abc_fade_out
                )
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    /**
     * Creates a new respondent for the given survey and opens the screen that fits it.
     * QuestionActivity is used when the survey has truncate question ids, has display type 1, or
     * has display type 2 with no sections. Any other case uses this activity.
     */
    public void startASurvey(int surveyId) {
        Survey survey = basePresenter.getSurvey(surveyId);
        long respondentId = basePresenter.createRespondent(surveyId, 0, 0, 1, 1,
                0, null, 0L, null, 0);
        String truncateQuestionIds = basePresenter.getTruncateQuestionIds(survey.getServerId());
        Intent intent;
        if (truncateQuestionIds != null && !truncateQuestionIds.isEmpty()) {
            intent = new Intent(this, QuestionActivity.class);
        } else if (survey.getAndroidDisplayType() == 1) {
            intent = new Intent(this, QuestionActivity.class);
        } else if (survey.getAndroidDisplayType() == 2) {
            List<Section> sections = basePresenter.getSections(surveyId);
            if (sections.size() == 0) {
                intent = new Intent(this, QuestionActivity.class);
            } else {
                intent = new Intent(this, SectionsQuestionActivity.class);
            }
        } else {
            intent = new Intent(this, SectionsQuestionActivity.class);
        }
        intent.putExtra("survey_id", surveyId);
        // This survey's id travels as previous_survey_id, so the new screen records it in the
        // draft it creates.
        intent.putExtra("previous_survey_id", this.surveyId);
        intent.putExtra("truncate_question_ids", truncateQuestionIds);
        // The id from createRespondent is a long and is narrowed to int to match the respondent_id
        // extra read in onCreate. This activity is not finished.
        intent.putExtra("respondent_id", (int) respondentId);
        startActivity(intent);
    }
}
