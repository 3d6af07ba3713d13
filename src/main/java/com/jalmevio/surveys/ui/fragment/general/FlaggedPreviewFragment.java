/*
 * Builds a read-only preview of one respondent's flagged survey answers and lets the user either
 * sync that respondent now or leave it for later. onCreateView reads the respondent and survey ids
 * from the fragment arguments and loads the flagged question labels and the survey through the
 * Repository. onResume then schedules displayViews, which rebuilds one card per question from the
 * stored flagged responses. Table and matrix questions expand into grids whose rows are looked up
 * by a step number counted from 1. Wherever a response carries a remark, displayViews wires edit
 * controls that send a package-scoped QUESTIONS_BROADCAST with the question id and position. Both
 * sync buttons write the respondent's flag state and finish the activity, but sync-now first
 * requires that no unedited flagged responses remain.
 */
package com.jalmevio.surveys.ui.fragment.general;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.broadcast.DataSyncBroadcastReceiver;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.MatrixOption;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.fragment.FragmentsContract;
import com.jalmevio.surveys.ui.fragment.FragmentsPresenter;
import com.jalmevio.surveys.ui.mappreview.MapPreviewActivity;
import com.jalmevio.surveys.ui.sectionImages.ImageGridAdapter;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * Acts as both the preview screen and the presenter's view. Of the contract callbacks, only
 * showProgress and hideProgress do anything here: they toggle the loading bar around displayViews.
 */
@SuppressLint("NonConstantResourceId")
public class FlaggedPreviewFragment
        extends Fragment
        implements View.OnClickListener, FragmentsContract.MyView {
    /**
     * Both sync buttons are bound in onCreateView and routed to onClick, which branches on the
     * clicked view's id.
     */
    Button syncNow;
    Button syncLater;
    /**
     * Stays null until onCreateView runs, which is why showProgress and hideProgress check it
     * before touching it.
     */
    ProgressBar viewLoadingProgress;
    /**
     * Holds one card per displayed question. displayViews clears it at the start of every run, so
     * repeated onResume calls rebuild the cards instead of stacking copies.
     */
    LinearLayout previewContainer;

    /**
     * Injected together with basePresenter by the Dagger call in onCreateView; null before that
     * call. Used here to attach this view and to reach the application object that loads preview
     * images.
     */
    @Inject
    FragmentsPresenter presenter;
    /**
     * Despite its name this is the Repository, and every database read and write in this fragment
     * goes through it.
     */
    @Inject
    Repository basePresenter;
    /**
     * Loaded from the app's assets in onCreateView and applied to every text view the preview
     * inflates.
     */
    Typeface tf;
    /**
     * A single MediaPlayer shared by the playback helpers. It is replaced in onCreateView, stopped
     * in onPause if playing, and released in onDestroy.
     */
    MediaPlayer player;
    File jalmevioRecording, jalmevioImages, jalmevioAudios;
    /**
     * Duration of the clip last prepared by togglePlayback. The progress and seek calculations
     * divide by it, so it must be set before they run; it is 0 until then.
     */
    int mediaFileLengthInMilliseconds = 0;
    SharedPreferences prefs;

    /**
     * Log tag used by the diagnostic lines inside the table and matrix branches.
     */
    final String TAG = "FlaggedPreviewFragment";

    /**
     * Read from the "respondent_id" and "survey_id" arguments. Together they key almost every
     * flagged-response lookup.
     */
    int respondentId, surveyId;
    /**
     * Loaded once per view creation, while displayViews re-reads the responses on each run. A null
     * list makes displayViews produce no cards.
     */
    ArrayList<Question> questions;
    /**
     * A fresh instance is made in onCreateView, registered in onResume and unregistered in
     * onPause.
     */
    DataSyncBroadcastReceiver dataSyncBroadcastReceiver;
    Survey survey;

    /**
     * Empty public constructor, which the framework needs to re-create the fragment from saved
     * state.
     */
    public FlaggedPreviewFragment() {

    }


    /**
     * Installs the app-wide crash handler only when the current default handler is not already a
     * GlobalExceptionHandler, so re-creating the fragment does not replace one that is already
     * installed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        }
        // These only build path objects for the Recordings, Images and Audios folders under the
        // external storage root. Nothing here creates the folders or checks that they exist.
        jalmevioRecording = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Recordings");
        jalmevioImages = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images");
        jalmevioAudios = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Audios");

    }

    /**
     * Order matters here. Injection has to happen before the Repository calls below, and the
     * arguments Bundle must be present because getArguments() is dereferenced directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.preview_flag_layout, container, false);
        // Fills presenter and basePresenter. Any use of either field before this line would find
        // null.
        DaggerAppComponent.create().inject(this);
        // When the view is rebuilt while this fragment instance survives, the old player is still
        // set. It is released here before a new one replaces it.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        syncNow = (Button) view.findViewById(R.id.sync_now);
        syncLater = (Button) view.findViewById(R.id.sync_later);
        viewLoadingProgress = (ProgressBar) view.findViewById(R.id.view_loading_progress);
        syncNow.setOnClickListener(this);
        syncLater.setOnClickListener(this);
        previewContainer = (LinearLayout) view.findViewById(R.id.preview_container);
        // Bundle.getInt returns 0 for a missing key, so an absent id quietly becomes 0 and the
        // lookups below then match nothing.
        respondentId = getArguments().getInt("respondent_id");
        surveyId = getArguments().getInt("survey_id");
        questions = basePresenter.getQuestionsLabelsForFlags(surveyId);
        survey = basePresenter.getSurvey(surveyId);
        dataSyncBroadcastReceiver = new DataSyncBroadcastReceiver();
        // The view is attached last, once every field the presenter might call back into has been
        // set.
        presenter.attachView(this);
        return view;
    }

    /**
     * Stops playback only if it is running, then releases the player's native resources. This
     * relies on onCreateView having created the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
    }

    /**
     * Posts displayViews 100 ms later on the main-thread Handler instead of calling it here, then
     * registers the sync receiver for the app's broadcast action. Because the receiver is
     * registered with RECEIVER_NOT_EXPORTED, it only gets broadcasts from inside this app. Any
     * exception is printed, saved through saveErrorLogs and swallowed, so resume continues even if
     * registration fails.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            new Handler().postDelayed(this::displayViews, 100);
            ContextCompat.registerReceiver(requireActivity(), dataSyncBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.broadcast"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, for example when registration
     * failed in onResume. The catch logs that and moves on, so playback is still stopped
     * afterwards.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            requireActivity().unregisterReceiver(dataSyncBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        if (player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * Both buttons set the respondent's flag state to 2 and reset the shared LAST_POSITION before
     * finishing. Sync-later does this unconditionally. Sync-now does it only when
     * getUnEditedFlaggedResponses returns an empty list for this respondent and survey, and then
     * also sends the sync broadcasts; otherwise it shows a toast and the screen stays open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.sync_later) {
            StaticVariables.LAST_POSITION = 0;
            basePresenter.updateFlaggedRespondent(respondentId, 2);
            requireActivity().finish();
        } else if (id == R.id.sync_now) {
            // Sync-now is allowed only when the list of unedited flagged responses is empty, that
            // is, when none of this respondent's flagged responses still needs attention.
            if (basePresenter.getUnEditedFlaggedResponses(respondentId, surveyId).size() == 0) {
                basePresenter.updateFlaggedRespondent(respondentId, 2);
                StaticVariables.LAST_POSITION = 0;
                // This intent is limited to this package and matched by action, which is the
                // action the receiver registered in onResume listens for. Its extras ask for a
                // "sync_flag" run for this survey and respondent.
                Intent intent = new Intent("com.jalmevio.surveys.broadcast");
                intent.setPackage(requireActivity().getPackageName());
                intent.putExtra("action", "sync_flag");
                intent.putExtra("survey_id", surveyId);
                intent.putExtra("respondent_id", respondentId);
                // Sends an explicit broadcast addressed to the DataSyncBroadcastReceiver
                // component, carrying the same action and extras as the package-scoped intent sent
                // next.
                requireActivity().sendBroadcast(new Intent(requireActivity(), DataSyncBroadcastReceiver.class)
                        .setAction("com.jalmevio.surveys.broadcast")
                        .putExtra("action", "sync_flag")
                        .putExtra("survey_id", surveyId)
                        .putExtra("respondent_id", respondentId));
                requireActivity().sendBroadcast(intent);
                requireActivity().finish();
            } else {
                // Anything still unedited keeps the user on this screen, with a long toast naming
                // the invalid responses.
                Toast.makeText(requireActivity(),
                        requireActivity().getResources().getString(R.string.please_attend_to_invalid_responses),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs in two passes. The first pass goes over every flagged response in the store, not only
     * this respondent's. For each response marked as part of a table, it saves the table repeat
     * count unless one is already saved. The second pass inflates a card for each question in
     * questions, fills the answer area according to the question type, and inserts the card at the
     * running index count.
     */
    @SuppressLint({"InflateParams", "SetTextI18n", "UseCompatLoadingForDrawables"})
    public void displayViews() {
        showProgress(null);

        for (FlaggedResponse response : basePresenter.getFlaggedResponses()) {
            // getTableRepeatCount returns a pair for a question. Element 0 is the key passed to
            // tableCountSaved and saveTableRepeatCount, and element 1 is the value stored with it.
            // Checking tableCountSaved first means each respondent and key pair is saved at most
            // once across runs.
            if (response.getTableQuestion() == 1) {
                int[] tableCount = basePresenter.getTableRepeatCount(response.getQuestionId());
                if (!basePresenter.tableCountSaved(response.getRespondentId(), tableCount[0])) {
                    basePresenter.saveTableRepeatCount(response.getRespondentId(), tableCount[0], tableCount[1]);
                }
            }
        }

        LayoutInflater inflater = (LayoutInflater) requireActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing first makes displayViews safe to run on every resume without duplicating cards.
        previewContainer.removeAllViews();
        // The insertion index for the next card. It only advances when a card is actually added,
        // because every case that ends in continue skips both the add and the increment.
        int count = 0;
        if (questions != null) {
            for (Question question : questions) {
                @SuppressLint("InflateParams")
                View view = inflater.inflate(R.layout.preview_item_layout, null);
                // Zero-based position passed to the edit handlers. For example, question number 5
                // gives position 4, and a question numbered 0 would give -1.
                int position = question.getQuestionNumber() - 1;
                RelativeLayout answer = (RelativeLayout) view.findViewById(R.id.answer);
                NestedScrollView scrollTop = (NestedScrollView) view.findViewById(R.id.scroller_inner);
                TextView questiontxt_alt = (TextView) view.findViewById(R.id.question_alt);
                TextView question_text = (TextView) view.findViewById(R.id.question);
                // Hidden by default. Only a remark found in a matrix or table cell, while the edit
                // button is not visible, turns this note on.
                RelativeLayout edit_note = (RelativeLayout) view.findViewById(R.id.edit_note);
                edit_note.setVisibility(View.GONE);
                TextView number = (TextView) view.findViewById(R.id.question_number);
                number.setTypeface(tf);
                question_text.setTypeface(tf);
                scrollTop.setScrollBarFadeDuration(0);
                number.setText(question.getQuestionNumber() + ". ");
                question_text.setText(question.getTitle());
                // The length check picks the view. A title of 500 characters or more goes into the
                // scrollable alternate view with the plain view hidden; a 499-character title uses
                // the plain view.
                if (question.getTitle().length() >= 500) {
                    questiontxt_alt.setText(question.getTitle());
                    scrollTop.setVisibility(View.VISIBLE);
                    question_text.setVisibility(View.GONE);
                } else {
                    scrollTop.setVisibility(View.GONE);
                    question_text.setVisibility(View.VISIBLE);
                }
                TextView edit = (TextView) view.findViewById(R.id.edit);
                edit.setTypeface(tf);
                RelativeLayout edit_button = (RelativeLayout) view.findViewById(R.id.edit_button);
                // The edit button starts hidden on every card. Most cases reveal it only when
                // isRemarksEmpty is false, the table case always reveals it, and the image case
                // keeps it hidden and offers editing inside its dialog instead.
                edit_button.setVisibility(View.GONE);
                // Stays null when the question type matches none of the cases. The card is then
                // still added, but it shows only the number and title.
                View respondentView = null;
                // A continue in any case drops the whole card: it is not added and count is not
                // advanced. That is how missing responses and unsupported types are left out.
                switch (question.getQuestionType()) {
                    case StaticVariables.PLACEHOLDER:
                        // question type 1000 is not shown in the preview
                        continue;
                    case StaticVariables.SELECT_BOX:
                        // Flagged responses are looked up by respondent, survey and question
                        // server id. When there is no flagged response, this question gets no
                        // card.
                        FlaggedResponse response = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                        if (response == null) {
                            continue;
                        }
                        respondentView = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView textAnswer = (TextView) respondentView.findViewById(R.id.answer_text);
                        textAnswer.setTypeface(tf);
                        String display = "";

                        // A non-empty stored value is parsed as the option's integer value and
                        // resolved to that question's Option. If no option matches, the answer
                        // text stays blank.
                        if (!response.getResponseValue().isEmpty()) {
                            int value = Integer.parseInt(response.getResponseValue());
                            Option option = basePresenter.getOption(question.getServerId(), value);
                            if (option != null) {
                                display = option.getTitle();
                                // For an option with getOther() equal to 1, the respondent's
                                // free-text answer is appended in parentheses on its own line, for
                                // example a title "Other" followed by "( Goats )".
                                if (option.getOther() == 1) {
                                    OtherResponse otherResponse = basePresenter.getFlagOtherOptionResponse(question.getServerId(), respondentId, option.getServerId());
                                    if (otherResponse != null) {
                                        display = display + " \n( " + otherResponse.getResponseValue() + " )";
                                    }
                                }
                                textAnswer.setText(display);
                            }
                        }
                        // A real remark shows the edit button, which opens this question at its
                        // zero-based position. The remark text itself is shown only while
                        // getResponseEdited() is 0, so after an edit the button stays but the note
                        // disappears.
                        if (!isRemarksEmpty(response)) {
                            edit_button.setVisibility(View.VISIBLE);
                            int finalPosition = position;
                            edit_button.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), finalPosition));
                            if (response.getResponseEdited() == 0) {
                                TextView remarks = (TextView) respondentView.findViewById(R.id.remarks);
                                remarks.setVisibility(View.VISIBLE);
                                remarks.setText(response.getRemarks());
                            }
                        }
                        break;
                    // Radio answers go through the same steps as the select box: parse the integer
                    // value, resolve the option, append any "other" text, then the remark check.
                    case StaticVariables.RADIOBUTTONS:
                        FlaggedResponse responses = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                        if (responses == null) {
                            continue;
                        }
                        respondentView = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView answerText = (TextView) respondentView.findViewById(R.id.answer_text);
                        answerText.setTypeface(tf);
                        String displays = "";

                        if (!responses.getResponseValue().isEmpty()) {
                            int value = Integer.parseInt(responses.getResponseValue());
                            Option option = basePresenter.getOption(question.getServerId(), value);
                            if (option != null) {
                                displays = option.getTitle();
                                if (option.getOther() == 1) {
                                    OtherResponse otherResponse = basePresenter.getFlagOtherOptionResponse(question.getServerId(), respondentId, option.getServerId());
                                    if (otherResponse != null) {
                                        displays = displays + " \n( " + otherResponse.getResponseValue() + " )";
                                    }
                                }
                                answerText.setText(displays);
                            }
                        }
                        // Copied into a local so the click lambda captures a value fixed for this
                        // card.
                        int positions = position;
                        if (!isRemarksEmpty(responses)) {
                            edit_button.setVisibility(View.VISIBLE);
                            edit_button.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), positions));
                            if (responses.getResponseEdited() == 0) {
                                TextView remarks = (TextView) respondentView.findViewById(R.id.remarks);
                                remarks.setVisibility(View.VISIBLE);
                                remarks.setText(responses.getRemarks());
                            }
                        }
                        break;
                    // The stored value is a JSON array. Each numeric entry is resolved to its
                    // option title and each non-numeric entry is shown as it is, one "- " line per
                    // entry. For example, a numeric entry whose option is titled "Maize" followed
                    // by the text "Sheep" gives "- Maize" and "- Sheep".
                    case StaticVariables.CHECKBOX:
                        FlaggedResponse responses1 = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                        if (responses1 == null) {
                            continue;
                        }
                        respondentView = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView multiple = (TextView) respondentView.findViewById(R.id.answer_text);
                        multiple.setTypeface(tf);
                        StringBuilder displaysIds = new StringBuilder();

                        // Any exception in parsing or lookup is logged and saved, and the answer
                        // text is left unset. The remark and edit handling after the catch still
                        // runs for this card.
                        try {
                            if (!responses1.getResponseValue().isEmpty()) {
                                JSONArray arr = new JSONArray(responses1.getResponseValue());
                                for (int i = 0; i < arr.length(); i++) {
                                    Option option = new Option();
                                    int value;
                                    String opt = arr.getString(i);
                                    if (StaticVariables.isNumber(opt)) {
                                        value = Integer.parseInt(opt);
                                        option = basePresenter.getOption(question.getServerId(), value);
                                        displaysIds.append("- ").append(option.getTitle()).append("\n");
                                    } else {
                                        displaysIds.append("- ").append(opt).append("\n");
                                    }

                                    // For a non-numeric entry this check runs on the freshly
                                    // constructed Option rather than on a looked-up one.
                                    if (option.getOther() == 1) {
                                        OtherResponse otherResponse = basePresenter.getFlagOtherOptionResponse(question.getServerId(), respondentId, option.getServerId());
                                        if (otherResponse != null) {
                                            displaysIds.append("( ").append(otherResponse.getResponseValue()).append(" )").append(" \n");
                                        }
                                    }
                                }
                                multiple.setText(displaysIds.toString());
                            }
                        } catch (Exception e) {
                            Log.e("Survey ", "Error", e);
                            StaticVariables.saveErrorLogs(e);
                        }
                        int pos = position;
                        if (!isRemarksEmpty(responses1)) {
                            edit_button.setVisibility(View.VISIBLE);
                            edit_button.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));
                            if (responses1.getResponseEdited() == 0) {
                                TextView remarks = (TextView) respondentView.findViewById(R.id.remarks);
                                remarks.setVisibility(View.VISIBLE);
                                remarks.setText(responses1.getRemarks());
                            }
                        }
                        break;
                    // These three types share one flagged-response lookup. Only
                    // LOAD_SURVEY_RESPONSES expands the value into linked respondents; the other
                    // two show the stored value as it is.
                    case StaticVariables.LOAD_SURVEY_RESPONSES:
                    case StaticVariables.UNIQUE_RESPONSE_ID:
                    case StaticVariables.TEXTBOX:
                        FlaggedResponse textResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                        if (textResponse == null) {
                            continue;
                        }
                        respondentView = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView text = (TextView) respondentView.findViewById(R.id.answer_text);
                        text.setTypeface(tf);
                        if (question.getQuestionType() == StaticVariables.LOAD_SURVEY_RESPONSES) {
                            StringBuilder responseText = new StringBuilder();
                            // The stored value is handed to getReferenceRespondents, and each
                            // resulting respondent is turned into one line of text by urgent.
                            ArrayList<ReferenceRespondent> respondents = basePresenter.getReferenceRespondents(textResponse.getResponseValue());
                            for (ReferenceRespondent respondent : respondents) {
                                responseText.append(urgent(respondent)).append("\n");
                            }
                            // Read from default preferences with an empty-string fallback. It is
                            // only displayed for one template question of the workshop attendance
                            // survey.
                            String name_topic = prefs.getString("current_selected_workshop_name", "");
                            // In a survey matching the workshop attendance template, the question
                            // whose template id is 191 shows the stored workshop name. Every other
                            // question, and every other survey, shows the list of linked
                            // respondents.
                            if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.WORKSHOP_ATTENDANCE_SURVEY)) {
                                if (question.getQuestionTemplateId() == 191) {
                                    text.setText(name_topic);
                                } else {
                                    text.setText(responseText.toString());
                                }
                            } else {
                                text.setText(responseText.toString());
                            }
                        } else {
                            text.setText(textResponse.getResponseValue());
                        }
                        int d7 = position;
                        if (!isRemarksEmpty(textResponse)) {
                            edit_button.setVisibility(View.VISIBLE);
                            // The click opens the editor only when the question has no calculation
                            // operator. For a calculated field the button can be visible yet do
                            // nothing when tapped.
                            edit_button.setOnClickListener(v -> {
                                if (question.getCalculationOperator().isEmpty()) {
                                    goToQuestionEdit(question.getServerId(), d7);
                                }
                            });
                            if (textResponse.getResponseEdited() == 0) {
                                TextView remarks = (TextView) respondentView.findViewById(R.id.remarks);
                                remarks.setVisibility(View.VISIBLE);
                                remarks.setText(textResponse.getRemarks());
                            }
                        }
                        break;
                    // Long text is shown as it is stored, with the same remark and edit handling
                    // as the other single-value types.
                    case StaticVariables.TEXTAREA:
                        FlaggedResponse otherResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                        if (otherResponse == null) {
                            continue;
                        }
                        respondentView = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView other = (TextView) respondentView.findViewById(R.id.answer_text);
                        other.setTypeface(tf);
                        other.setText(otherResponse.getResponseValue());
                        int posn = position;
                        if (!isRemarksEmpty(otherResponse)) {
                            edit_button.setVisibility(View.VISIBLE);
                            edit_button.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), posn));
                            if (otherResponse.getResponseEdited() == 0) {
                                TextView remarks = (TextView) respondentView.findViewById(R.id.remarks);
                                remarks.setVisibility(View.VISIBLE);
                                remarks.setText(otherResponse.getRemarks());
                            }
                        }
                        break;
                    // The numeric answer comes from one of three sources, checked in order: a
                    // calculation, an age derived from a linked date question, or the stored
                    // value. The first two also write their result back through
                    // updateFlaggedQuestionResponse, so showing the preview updates stored data.
                    case StaticVariables.INTEGER:
                    case StaticVariables.PHONE_NUMBER:
                    case StaticVariables.DATE_TIME_PICKER:
                    case StaticVariables.DECIMAL:
                        FlaggedResponse quantity = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                        if (quantity == null) {
                            continue;
                        }
                        respondentView = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView numeric = (TextView) respondentView.findViewById(R.id.answer_text);
                        numeric.setTypeface(tf);
                        String calc;
                        if (!question.getCalculationOperator().isEmpty()) {
                            // The calculation runs only when the comma-separated id list has at
                            // least two entries. For example, "12,15" gives two ids and computes;
                            // "12" gives one id, skips the calculation, and leaves the answer text
                            // empty.
                            String[] ques = question.getCalculationQuestionIds().split(",");
                            if (ques.length >= 2) {
                                calc = StaticVariables.getCalculationValue(question.getCalculationOperator(), basePresenter.getCalculationValues_(question, respondentId, surveyId));
                                numeric.setText(calc);
                                basePresenter.updateFlaggedQuestionResponse(calc, question.getServerId(), quantity.getResponseId());
                            }
                        } else if (question.getDateQuestionId() != 0) {
                            FlaggedResponse dobResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getDateQuestionId());
                            if (dobResponse != null && !dobResponse.getResponseValue().isEmpty()) {
                                String[] dobSplit = dobResponse.getResponseValue().trim().split("-");
                                StaticVariables staticVariables = new StaticVariables(requireActivity());
                                numeric.setText(staticVariables.getAgeFromDate(dobSplit) + "");
                                basePresenter.updateFlaggedQuestionResponse(staticVariables.getAgeFromDate(dobSplit) + "", question.getServerId(), quantity.getResponseId());
                            } else {
                                numeric.setText(quantity.getResponseValue());
                            }
                        } else {
                            numeric.setText(quantity.getResponseValue());
                        }
                        int de = position;
                        if (!isRemarksEmpty(quantity)) {
                            edit_button.setVisibility(View.VISIBLE);
                            edit_button.setOnClickListener(v -> {
                                if (question.getCalculationOperator().isEmpty()) {
                                    goToQuestionEdit(question.getServerId(), de);
                                }
                            });
                            if (quantity.getResponseEdited() == 0) {
                                TextView remarks = (TextView) respondentView.findViewById(R.id.remarks);
                                remarks.setVisibility(View.VISIBLE);
                                remarks.setText(quantity.getRemarks());
                            }
                        }
                        break;
                    // Only a value of exactly three dash-separated parts is shown, in reverse
                    // order: "A-B-C" displays as "C-B-A". Any other number of parts leaves the
                    // answer text empty.
                    case StaticVariables.DATE_PICKER:
                        FlaggedResponse dateResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                        if (dateResponse == null) {
                            continue;
                        }
                        respondentView = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView date = (TextView) respondentView.findViewById(R.id.answer_text);
                        date.setTypeface(tf);
                        String[] dateTokens = dateResponse.getResponseValue().split("-");
                        if (dateTokens.length == 3) {
                            date.setText(dateTokens[2] + "-" + dateTokens[1] + "-" + dateTokens[0]);
                        }
                        int dbe = position;
                        if (!isRemarksEmpty(dateResponse)) {
                            edit_button.setVisibility(View.VISIBLE);
                            edit_button.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), dbe));
                            if (dateResponse.getResponseEdited() == 0) {
                                TextView remarks = (TextView) respondentView.findViewById(R.id.remarks);
                                remarks.setVisibility(View.VISIBLE);
                                remarks.setText(dateResponse.getRemarks());
                            }
                        }
                        break;
                    // The answer text opens a dialog instead of showing the image inline, and the
                    // card's edit button stays hidden. When there is a real remark, editing is
                    // offered as the dialog's positive button.
                    case StaticVariables.SIGNATURE:
                    case StaticVariables.IMAGE:
                        FlaggedResponse imageResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                        if (imageResponse == null) {
                            continue;
                        }
                        respondentView = inflater.inflate(R.layout.preview_image_layout, null);
                        edit_button.setVisibility(View.GONE);
                        TextView image = (TextView) respondentView.findViewById(R.id.answer_text);
                        String imageName = imageResponse.getResponseValue();
                        image.setOnClickListener(v -> {
                            AlertDialog.Builder imageDialog = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
                            LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
                            View dialog;
                            // An image type other than 2 shows a single image loaded by name
                            // through the application's Picasso helper. Type 2 parses the value as
                            // a JSON array of names and shows them in a grid.
                            if (question.getImageType() != 2) {
                                dialog = layoutInflater.inflate(R.layout.preview_image_dialog_layout, null);
                                imageDialog.setView(dialog);
                                imageDialog.setCancelable(true);
                                ImageView dialogview = (ImageView) dialog.findViewById(R.id.image);
                                // An empty name leaves the dialog's image view blank; the dialog
                                // still opens.
                                if (!imageName.isEmpty()) {
                                    presenter.getApplication().setImageWithPicasso(imageName, dialogview);
                                }
                            } else {
                                dialog = layoutInflater.inflate(R.layout.preview_images_dialog_layout, null);
                                imageDialog.setView(dialog);
                                imageDialog.setCancelable(true);
                                GridView dialogGrid = (GridView) dialog.findViewById(R.id.grid);
                                ArrayList<String> list = new ArrayList<>();
                                try {
                                    if (!imageName.isEmpty()) {
                                        // A parse failure is logged and saved. The dialog still
                                        // opens with an empty grid, because show() is called after
                                        // this block.
                                        JSONArray arr = new JSONArray(imageName);
                                        for (int i = 0; i < arr.length(); i++) {
                                            list.add(arr.getString(i));
                                        }
                                        dialogGrid.setAdapter(new ImageGridAdapter(requireActivity(), list, true, presenter.getApplication()));
                                    }
                                } catch (Exception e) {
                                    Log.e("Survey", "error", e);
                                    StaticVariables.saveErrorLogs(e);
                                }
                            }
                            int pos_ = position;
                            if (!isRemarksEmpty(imageResponse)) {
                                imageDialog.setPositiveButton(requireActivity().getResources().getString(R.string.edit), (dialogInterface, which) -> goToQuestionEdit(question.getServerId(), pos_));
                            }
                            imageDialog.setNegativeButton(requireActivity().getResources().getString(R.string.cancel), (dialogInterface, which) -> dialogInterface.dismiss());
                            imageDialog.show();
                        });
                        if (!isRemarksEmpty(imageResponse)) {
                            if (imageResponse.getResponseEdited() == 0) {
                                TextView remarks = (TextView) respondentView.findViewById(R.id.remarks);
                                remarks.setVisibility(View.VISIBLE);
                                remarks.setText(imageResponse.getRemarks());
                            }
                        }
                        break;
                    // These types are all shown as their raw stored text, with the common remark
                    // and edit handling.
                    case StaticVariables.TIMESAMPLE:
                    case StaticVariables.MONTH_PICKER:
                    case StaticVariables.DAY_OF_WEEK:
                    case StaticVariables.BARCODE:
                    case StaticVariables.QR_CODE:
                        FlaggedResponse longResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                        if (longResponse == null) {
                            continue;
                        }
                        respondentView = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView longtxt = (TextView) respondentView.findViewById(R.id.answer_text);
                        longtxt.setTypeface(tf);
                        longtxt.setText(longResponse.getResponseValue());
                        int dbv = position;
                        if (!isRemarksEmpty(longResponse)) {
                            edit_button.setVisibility(View.VISIBLE);
                            edit_button.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), dbv));
                            if (longResponse.getResponseEdited() == 0) {
                                TextView remarks = (TextView) respondentView.findViewById(R.id.remarks);
                                remarks.setVisibility(View.VISIBLE);
                                remarks.setText(longResponse.getRemarks());
                            }
                        }
                        break;
                    // The stored location text is shown as it is. The edit button gets a listener
                    // here whether or not it is visible; it is revealed only when a real remark
                    // exists.
                    case StaticVariables.LONGLAT:
                        FlaggedResponse locationResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                        if (locationResponse == null) {
                            continue;
                        }
                        respondentView = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView locationTxt = (TextView) respondentView.findViewById(R.id.answer_text);
                        locationTxt.setTypeface(tf);
                        locationTxt.setText(locationResponse.getResponseValue());
                        int d5 = position;
                        edit_button.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), d5));
                        if (!isRemarksEmpty(locationResponse)) {
                            edit_button.setVisibility(View.VISIBLE);
                            edit_button.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), d5));
                            if (locationResponse.getResponseEdited() == 0) {
                                TextView remarks = (TextView) respondentView.findViewById(R.id.remarks);
                                remarks.setVisibility(View.VISIBLE);
                                remarks.setText(locationResponse.getRemarks());
                            }
                        }
                        break;
                    // Audio answers get no card in this preview.
                    case StaticVariables.AUDIO_RECORDING:
                        continue;
                    // A map card is built only for a question with location type 1 that has a
                    // flagged response; anything else is skipped. The answer text is left empty,
                    // and the "click" view opens MapPreviewActivity with the respondent, the
                    // question, the position and the map type.
                    case StaticVariables.POLYGON:
                    case StaticVariables.PATH:
                        FlaggedResponse mapResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                        Log.d("Survey Map Type", "" + question.getLocationType());
                        if (mapResponse == null || question.getLocationType() != 1) {
                            continue;
                        }
                        Log.d("Survey Map response", mapResponse.getResponseValue());
                        respondentView = inflater.inflate(R.layout.preview_map_layout, null);
                        TextView locationText = (TextView) respondentView.findViewById(R.id.answer_text);
                        locationText.setTypeface(tf);
                        TextView mapClick = (TextView) respondentView.findViewById(R.id.click);
                        int mapPos = position;
                        mapClick.setOnClickListener(v -> {
                            Intent map = new Intent(requireActivity(), MapPreviewActivity.class);
                            map.putExtra("respondent_id", respondentId);
                            map.putExtra("question_id", question.getServerId());
                            map.putExtra("position", mapPos);
                            map.putExtra("map_type", question.getLocationType());
                            Log.d("Survey Map Type 1", "" + question.getLocationType());
                            startActivity(map);
                        });
                        int dm = position;
                        if (!isRemarksEmpty(mapResponse)) {
                            edit_button.setVisibility(View.VISIBLE);
                            edit_button.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), dm));
                            if (mapResponse.getResponseEdited() == 0) {
                                TextView remarks = (TextView) respondentView.findViewById(R.id.remarks);
                                remarks.setVisibility(View.VISIBLE);
                                remarks.setText(mapResponse.getRemarks());
                            }
                        }
                        break;
                    // The number of rows comes from the repeat count stored for this respondent
                    // and table question, which the first pass may have just saved. A header row
                    // holds each child question's title. The edit button is always shown for a
                    // table and opens the table question itself.
                    case StaticVariables.TABLE:
                        int r22 = position;
                        int counts = basePresenter.getTableRepeatCount(respondentId, question.getServerId());
                        Log.d(TAG, "displayViews: " + counts);
                        respondentView = inflater.inflate(R.layout.preview_table_main_layout, null);
                        TableLayout tableLayout = (TableLayout) respondentView.findViewById(R.id.table_layout);
                        TableRow tableRow = new TableRow(requireActivity());
                        tableRow.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setTableTitleBackgroundSelected1());
                        ArrayList<Question> questions_ = basePresenter.getTableQuestions(question.getServerId());
                        for (int f = 0; f < questions_.size(); f++) {
                            View view_ = inflater.inflate(R.layout.preview_table_header_layout, null);
                            TextView question_ = (TextView) view_.findViewById(R.id.question_text);
                            question_.setTypeface(tf);
                            question_.setText(questions_.get(f).getTitle());
                            tableRow.addView(view_);
                        }
                        tableLayout.addView(tableRow);
                        edit_button.setVisibility(View.VISIBLE);
                        edit_button.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), r22));
                        // Rows run from step 1 through counts inclusive, and each child cell is
                        // looked up with the step equal to its row number. A count of 0 leaves
                        // only the header row.
                        for (int g = 1; g <= counts; g++) {
                            TableRow tableRowData = new TableRow(requireActivity());
                            tableRowData.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_line));
                            StringBuilder tablet = new StringBuilder();
                            for (int c = 0; c < questions_.size(); c++) {
                                FlaggedResponse repo = basePresenter.getFlaggedResponseWithStep(respondentId, questions_.get(c).getSurveyId(), questions_.get(c).getServerId(), g);
                                View itemView = null;
                                Question fquestion = questions_.get(c);
                                int finalC = c;
                                if (repo != null) {
                                    if (!repo.getRemarks().isEmpty()) {
                                        tablet.append(repo.getRemarks()).append("\n");
                                        if (edit_button.getVisibility() != View.VISIBLE) {
                                            edit_note.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // cells without a response are left out of the row
                                    continue;
                                }
                                // Each cell renders according to its child question's type. A
                                // remark is shown, and the cell made clickable, only when the
                                // remark is non-empty and getResponseEdited() is 0. A click opens
                                // the child question with the table id and the column index c as
                                // its position.
                                switch (questions_.get(c).getQuestionType()) {
                                    case StaticVariables.INTEGER:
                                    case StaticVariables.DECIMAL:
                                    case StaticVariables.PHONE_NUMBER:
                                        itemView = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView t = (TextView) itemView.findViewById(R.id.answer_text);
                                        t.setTypeface(tf);
                                        t.setText(repo.getResponseValue());
                                        TextView tt = (TextView) itemView.findViewById(R.id.error_text);
                                        tt.setTypeface(tf);
                                        if (!repo.getRemarks().isEmpty()) {
                                            if (repo.getResponseEdited() == 0) {
                                                tt.setText(repo.getRemarks());
                                                tt.setVisibility(View.VISIBLE);
                                                t.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                tt.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                            }
                                        }
                                        break;
                                    // A stored value with no matching option shows the localized
                                    // option_not_found text instead.
                                    case StaticVariables.SELECT_BOX:
                                        itemView = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView single = (TextView) itemView.findViewById(R.id.answer_text);
                                        single.setTypeface(tf);
                                        if (!repo.getResponseValue().isEmpty()) {
                                            int value = Integer.parseInt(repo.getResponseValue());
                                            Option option = basePresenter.getOption(fquestion.getServerId(), value);
                                            String o = requireActivity().getResources().getString(R.string.option_not_found);
                                            if (option != null) {
                                                o = option.getTitle();
                                            }
                                            single.setText(o);
                                            TextView text_ = (TextView) itemView.findViewById(R.id.error_text);
                                            text_.setTypeface(tf);
                                            if (!repo.getRemarks().isEmpty()) {
                                                if (repo.getResponseEdited() == 0) {
                                                    text_.setText(repo.getRemarks());
                                                    text_.setVisibility(View.VISIBLE);
                                                    single.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                    text_.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                }
                                            }
                                        }
                                        break;
                                    // A location cell is inflated with no text, keeping a place in
                                    // the row.
                                    case StaticVariables.LONGLAT:
                                        itemView = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView longlatAnswer = (TextView) itemView.findViewById(R.id.answer_text);
                                        longlatAnswer.setTypeface(tf);
                                        break;
                                    case StaticVariables.RADIOBUTTONS:
                                        itemView = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView others = (TextView) itemView.findViewById(R.id.answer_text);
                                        others.setTypeface(tf);
                                        if (!repo.getResponseValue().isEmpty()) {
                                            int value = Integer.parseInt(repo.getResponseValue());
                                            Option option = basePresenter.getOption(fquestion.getServerId(), value);
                                            String o = requireActivity().getResources().getString(R.string.option_not_found);
                                            if (option != null) {
                                                o = option.getTitle();
                                            }
                                            others.setText(o != null ? o : requireActivity().getResources().getString(R.string.option_not_found));
                                            if (o == null) {
                                                others.setTextColor(Color.RED);
                                            }
                                            TextView text_ = (TextView) itemView.findViewById(R.id.error_text);
                                            text_.setTypeface(tf);
                                            if (!repo.getRemarks().isEmpty()) {
                                                if (repo.getResponseEdited() == 0) {
                                                    text_.setText(repo.getRemarks());
                                                    text_.setVisibility(View.VISIBLE);
                                                    text_.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                    others.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                }
                                            }
                                        }
                                        break;
                                    // Each JSON entry is read as an int and resolved to its option
                                    // title, with entries separated by " \n \n". Any failure,
                                    // including a lookup that finds no option, is caught below and
                                    // leaves this cell without text or remark.
                                    case StaticVariables.CHECKBOX:
                                        itemView = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView checkboxAnswer = (TextView) itemView.findViewById(R.id.answer_text);
                                        checkboxAnswer.setTypeface(tf);
                                        try {
                                            if (!repo.getResponseValue().isEmpty()) {
                                                JSONArray arr = new JSONArray(repo.getResponseValue());
                                                String o = "";
                                                for (int i = 0; i < arr.length(); i++) {
                                                    o = o + basePresenter.getOption(fquestion.getServerId(), arr.getInt(i)).getTitle() + " \n \n";
                                                }
                                                checkboxAnswer.setText(o);
                                                TextView text_ = (TextView) itemView.findViewById(R.id.error_text);
                                                text_.setTypeface(tf);
                                                if (!repo.getRemarks().isEmpty()) {
                                                    if (repo.getResponseEdited() == 0) {
                                                        text_.setText(repo.getRemarks());
                                                        text_.setVisibility(View.VISIBLE);
                                                        text_.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                        checkboxAnswer.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.e("Survey ", "Error", e);
                                            StaticVariables.saveErrorLogs(e);
                                        }
                                        break;
                                    // For a placeholder cell the value is split on commas and the
                                    // fourth field is shown, unless it is empty or "0". For
                                    // example, "a,b,c,7" shows "7" and "a,b,c,0" shows nothing.
                                    case StaticVariables.PLACEHOLDER:
                                    case StaticVariables.TEXTBOX:
                                    case StaticVariables.TEXTAREA:
                                        itemView = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView textValue = (TextView) itemView.findViewById(R.id.answer_text);
                                        textValue.setTypeface(tf);

                                        if (questions_.get(c).getQuestionType() == StaticVariables.PLACEHOLDER) {
                                            String[] value = repo.getResponseValue().split(",");
                                            if (!value[3].isEmpty() && !value[3].contentEquals("0") && value[3] != null) {
                                                textValue.setText(value[3]);
                                            } else {
                                                textValue.setText("");
                                            }
                                        } else {
                                            textValue.setText(repo.getResponseValue());
                                        }

                                        TextView textRemarks = (TextView) itemView.findViewById(R.id.error_text);
                                        textRemarks.setTypeface(tf);
                                        if (!repo.getRemarks().isEmpty()) {
                                            if (repo.getResponseEdited() == 0) {
                                                textRemarks.setText(repo.getRemarks());
                                                textRemarks.setVisibility(View.VISIBLE);
                                                textRemarks.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                textValue.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                            }

                                        }

                                        break;
                                    case StaticVariables.TIMESAMPLE:
                                    case StaticVariables.MONTH_PICKER:
                                    case StaticVariables.DAY_OF_WEEK:
                                        itemView = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView timeAnswer = (TextView) itemView.findViewById(R.id.answer_text);
                                        timeAnswer.setTypeface(tf);
                                        timeAnswer.setText(repo.getResponseValue());
                                        TextView textview = (TextView) itemView.findViewById(R.id.error_text);
                                        textview.setTypeface(tf);
                                        if (!repo.getRemarks().isEmpty()) {
                                            if (repo.getResponseEdited() == 0) {
                                                textview.setText(repo.getRemarks());
                                                textview.setVisibility(View.VISIBLE);
                                                textview.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                timeAnswer.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                            }
                                        }
                                        break;
                                    case StaticVariables.BARCODE:
                                    case StaticVariables.QR_CODE:
                                        itemView = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView codeAnswer = (TextView) itemView.findViewById(R.id.answer_text);
                                        codeAnswer.setTypeface(tf);
                                        codeAnswer.setText(repo.getResponseValue());

                                        TextView codeRemarks = (TextView) itemView.findViewById(R.id.error_text);
                                        codeRemarks.setTypeface(tf);
                                        if (!repo.getRemarks().isEmpty()) {
                                            if (repo.getResponseEdited() == 0) {
                                                codeRemarks.setText(repo.getRemarks());
                                                codeRemarks.setVisibility(View.VISIBLE);
                                                codeRemarks.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                codeAnswer.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                            }
                                        }
                                        break;
                                    // Three dash-separated parts are shown reversed, and the
                                    // remark is shown without a click target. Then, if the table
                                    // question (not the cell question) has an isDob value from 2
                                    // to 6, the raw value replaces that text and the remark is
                                    // made clickable.
                                    case StaticVariables.DATE_PICKER:
                                        itemView = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView dateAnswer = (TextView) itemView.findViewById(R.id.answer_text);
                                        dateAnswer.setTypeface(tf);
                                        String[] tokens = repo.getResponseValue().split("-");
                                        if (tokens.length == 3) {
                                            dateAnswer.setText(tokens[2] + "-" + tokens[1] + "-" + tokens[0]);
                                            TextView text_ = (TextView) itemView.findViewById(R.id.error_text);
                                            text_.setTypeface(tf);
                                            if (!repo.getRemarks().isEmpty()) {
                                                if (repo.getResponseEdited() == 0) {
                                                    text_.setText(repo.getRemarks());
                                                    text_.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        if (question.getIsDob() == 2 || question.getIsDob() == 3 || question.getIsDob() == 4 || question.getIsDob() == 5 || question.getIsDob() == 6) {
                                            dateAnswer.setText(repo.getResponseValue());
                                            TextView text_ = (TextView) itemView.findViewById(R.id.error_text);
                                            text_.setTypeface(tf);
                                            if (!repo.getRemarks().isEmpty()) {
                                                if (repo.getResponseEdited() == 0) {
                                                    text_.setText(repo.getRemarks());
                                                    text_.setVisibility(View.VISIBLE);
                                                    text_.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                    dateAnswer.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                }
                                            }
                                        }
                                        break;
                                    // Image and signature cells show a localized placeholder
                                    // instead of the image: n_a for an empty value, image_element
                                    // otherwise.
                                    case StaticVariables.SIGNATURE:
                                    case StaticVariables.IMAGE:
                                        itemView = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView imageAnswer = (TextView) itemView.findViewById(R.id.answer_text);
                                        imageAnswer.setTypeface(tf);
                                        if (repo.getResponseValue().isEmpty()) {
                                            imageAnswer.setText(requireActivity().getResources().getString(R.string.n_a));
                                        } else {
                                            imageAnswer.setText(requireActivity().getResources().getString(R.string.image_element));
                                        }
                                        TextView imageRemarks = (TextView) itemView.findViewById(R.id.error_text);
                                        imageRemarks.setTypeface(tf);
                                        if (!repo.getRemarks().isEmpty()) {
                                            if (repo.getResponseEdited() == 0) {
                                                imageRemarks.setText(repo.getRemarks());
                                                imageRemarks.setVisibility(View.VISIBLE);
                                                imageRemarks.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                                imageAnswer.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC));
                                            }
                                        }
                                        break;
                                    // Audio cells are inflated empty so the row keeps a view for
                                    // them.
                                    case StaticVariables.AUDIO_RECORDING:
                                        itemView = inflater.inflate(R.layout.preview_table_item_layout, null);

                                        break;

                                }
                                // A child question type that matches none of the cases above
                                // leaves itemView null, and that cell is left out of the row.
                                if (itemView != null) {
                                    tableRowData.addView(itemView);
                                }
                            }
                            // The row is added even when every cell in it was skipped, which
                            // leaves an empty row in the table.
                            tableLayout.addView(tableRowData);
                        }
                        break;
                    // The header row starts with the matrix question's own title, followed by each
                    // cell question's title. There is one data row per matrix option, and its
                    // first cell is that option's title.
                    case StaticVariables.MATRIX:
                        int countsMatrix = basePresenter.getTableRepeatCount(respondentId, question.getServerId());
                        respondentView = inflater.inflate(R.layout.preview_table_main_layout, null);
                        TableLayout tableLayoutMatrix = (TableLayout) respondentView.findViewById(R.id.table_layout);
                        TableRow tableRowMatrix = new TableRow(requireActivity());
                        tableRowMatrix.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setTableTitleBackgroundSelected1());
                        ArrayList<Question> matrixCellQuestions = basePresenter.getTableQuestions(question.getServerId());
                        ArrayList<MatrixOption> matrixOptions = basePresenter.getMatrixOptions(question.getServerId());
                        View view_title = inflater.inflate(R.layout.preview_table_header_layout, null);
                        TextView question_title = (TextView) view_title.findViewById(R.id.question_text);
                        question_title.setTypeface(tf);
                        question_title.setText(question.getTitle());
                        tableRowMatrix.addView(view_title);
                        for (int f = 0; f < matrixCellQuestions.size(); f++) {
                            View view_ = inflater.inflate(R.layout.preview_table_header_layout, null);
                            TextView question_ = (TextView) view_.findViewById(R.id.question_text);
                            question_.setTypeface(tf);
                            question_.setText(matrixCellQuestions.get(f).getTitle());
                            tableRowMatrix.addView(view_);
                        }
                        tableLayoutMatrix.addView(tableRowMatrix);
                        // Row g pairs the option at index g-1 with the responses saved under step
                        // g. For example, the first option heads row 1 and reads step-1 responses,
                        // so the option order from getMatrixOptions must follow the step
                        // numbering.
                        for (int g = 1; g <= matrixOptions.size(); g++) {
                            TableRow tableRowData = new TableRow(requireActivity());
                            tableRowData.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_line));
                            View health = inflater.inflate(R.layout.preview_table_item_layout, null);
                            TextView healthText = (TextView) health.findViewById(R.id.answer_text);
                            healthText.setTypeface(tf);
                            if (g - 1 < matrixOptions.size()) {
                                healthText.setText(matrixOptions.get(g - 1).getTitle());
                            } else {
                                healthText.setText("Title error");
                            }
                            tableRowData.addView(health);
                            Log.d(TAG, "displayViews SIZE: " + matrixCellQuestions.size() + countsMatrix);
                            StringBuilder tablet = new StringBuilder();
                            for (int c = 0; c < matrixCellQuestions.size(); c++) {
                                FlaggedResponse repo = basePresenter.getFlaggedResponseWithStep(respondentId, matrixCellQuestions.get(c).getSurveyId(), matrixCellQuestions.get(c).getServerId(), g);
                                View itemViews = null;
                                Question fquestion = matrixCellQuestions.get(c);
                                int finalC = c;
                                if (repo != null) {
                                    // The edit button is not made visible anywhere in the matrix
                                    // case, so any cell with a non-empty remark turns on the
                                    // card's edit note.
                                    if (!repo.getRemarks().isEmpty()) {
                                        tablet.append(repo.getRemarks()).append("\n");
                                        if (edit_button.getVisibility() != View.VISIBLE) {
                                            edit_note.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // cells without a response are left out of the row
                                    continue;
                                }
                                // Cells render as in the table case, but every edit target also
                                // passes this cell's response id, which goToQuestionEdit sends as
                                // matrix_response_id. Some remark views use
                                // FlaggedCellEditClickListener, built from the same cell question,
                                // matrix question, column and response, instead of a lambda.
                                switch (matrixCellQuestions.get(c).getQuestionType()) {
                                    case StaticVariables.INTEGER:
                                    case StaticVariables.DECIMAL:
                                    case StaticVariables.PHONE_NUMBER:
                                        itemViews = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView t = (TextView) itemViews.findViewById(R.id.answer_text);
                                        t.setTypeface(tf);
                                        t.setText(repo.getResponseValue());
                                        TextView tt = (TextView) itemViews.findViewById(R.id.error_text);
                                        tt.setTypeface(tf);
                                        if (!repo.getRemarks().isEmpty()) {
                                            if (repo.getResponseEdited() == 0) {
                                                tt.setText(repo.getRemarks());
                                                tt.setVisibility(View.VISIBLE);
                                                t.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                                tt.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                            }
                                        }
                                        break;
                                    case StaticVariables.SELECT_BOX:
                                        itemViews = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView single = (TextView) itemViews.findViewById(R.id.answer_text);
                                        single.setTypeface(tf);
                                        if (!repo.getResponseValue().isEmpty()) {
                                            int value = Integer.parseInt(repo.getResponseValue());
                                            Option option = basePresenter.getOption(fquestion.getServerId(), value);
                                            String o = requireActivity().getResources().getString(R.string.option_not_found);
                                            if (option != null) {
                                                o = option.getTitle();
                                            }
                                            single.setText(o);
                                            TextView text_ = (TextView) itemViews.findViewById(R.id.error_text);
                                            text_.setTypeface(tf);
                                            if (!repo.getRemarks().isEmpty()) {
                                                if (repo.getResponseEdited() == 0) {
                                                    text_.setText(repo.getRemarks());
                                                    text_.setVisibility(View.VISIBLE);
                                                    text_.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                                    single.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                                }
                                            }
                                        }
                                        break;
                                    case StaticVariables.LONGLAT:
                                        itemViews = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView longlatAnswer = (TextView) itemViews.findViewById(R.id.answer_text);
                                        longlatAnswer.setTypeface(tf);
                                        break;
                                    case StaticVariables.RADIOBUTTONS:
                                        itemViews = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView others = (TextView) itemViews.findViewById(R.id.answer_text);
                                        others.setTypeface(tf);
                                        if (!repo.getResponseValue().isEmpty()) {
                                            int value = Integer.parseInt(repo.getResponseValue());
                                            Option option = basePresenter.getOption(fquestion.getServerId(), value);
                                            String o = requireActivity().getResources().getString(R.string.option_not_found);
                                            if (option != null) {
                                                o = option.getTitle();
                                            }
                                            others.setText(o);
                                            TextView text_ = (TextView) itemViews.findViewById(R.id.error_text);
                                            text_.setTypeface(tf);
                                            if (!repo.getRemarks().isEmpty()) {
                                                if (repo.getResponseEdited() == 0) {
                                                    text_.setText(repo.getRemarks());
                                                    text_.setVisibility(View.VISIBLE);
                                                    text_.setOnClickListener(new FlaggedCellEditClickListener(FlaggedPreviewFragment.this, fquestion, question, finalC, repo));
                                                    others.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                                }
                                            }
                                        }
                                        break;
                                    case StaticVariables.CHECKBOX:
                                        itemViews = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView checkboxAnswer = (TextView) itemViews.findViewById(R.id.answer_text);
                                        checkboxAnswer.setTypeface(tf);
                                        try {
                                            if (!repo.getResponseValue().isEmpty()) {
                                                JSONArray arr = new JSONArray(repo.getResponseValue());
                                                String o = "";
                                                for (int i = 0; i < arr.length(); i++) {
                                                    o = o + basePresenter.getOption(fquestion.getServerId(), arr.getInt(i)).getTitle() + " \n \n";
                                                }
                                                // Unlike the table version, the joined titles are
                                                // trimmed, so no trailing separator is shown.
                                                checkboxAnswer.setText(o.trim());
                                                TextView text_ = (TextView) itemViews.findViewById(R.id.error_text);
                                                text_.setTypeface(tf);
                                                if (!repo.getRemarks().isEmpty()) {
                                                    if (repo.getResponseEdited() == 0) {
                                                        text_.setText(repo.getRemarks());
                                                        text_.setVisibility(View.VISIBLE);
                                                        text_.setOnClickListener(new FlaggedCellEditClickListener(FlaggedPreviewFragment.this, fquestion, question, finalC, repo));
                                                        checkboxAnswer.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.e("Survey ", "Error", e);
                                            StaticVariables.saveErrorLogs(e);
                                        }
                                        break;
                                    case StaticVariables.PLACEHOLDER:
                                    case StaticVariables.TEXTBOX:
                                    case StaticVariables.TEXTAREA:
                                        itemViews = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView textValue = (TextView) itemViews.findViewById(R.id.answer_text);
                                        textValue.setTypeface(tf);
                                        if (matrixCellQuestions.get(c).getQuestionType() == StaticVariables.PLACEHOLDER) {
                                            String[] value = repo.getResponseValue().split(",");
                                            if (!value[3].isEmpty() && !value[3].contentEquals("0") && value[3] != null) {
                                                textValue.setText(value[3]);
                                            } else {
                                                textValue.setText("");
                                            }
                                        } else {
                                            textValue.setText(repo.getResponseValue());
                                        }
                                        TextView textRemarks = (TextView) itemViews.findViewById(R.id.error_text);
                                        textRemarks.setTypeface(tf);
                                        if (!repo.getRemarks().isEmpty()) {
                                            if (repo.getResponseEdited() == 0) {
                                                textRemarks.setText(repo.getRemarks());
                                                textRemarks.setVisibility(View.VISIBLE);
                                                textRemarks.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                                textValue.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                            }
                                        }
                                        break;
                                    case StaticVariables.TIMESAMPLE:
                                    case StaticVariables.MONTH_PICKER:
                                    case StaticVariables.DAY_OF_WEEK:
                                        itemViews = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView timeAnswer = (TextView) itemViews.findViewById(R.id.answer_text);
                                        timeAnswer.setTypeface(tf);
                                        timeAnswer.setText(repo.getResponseValue());
                                        TextView textview = (TextView) itemViews.findViewById(R.id.error_text);
                                        textview.setTypeface(tf);
                                        if (!repo.getRemarks().isEmpty()) {
                                            if (repo.getResponseEdited() == 0) {
                                                textview.setText(repo.getRemarks());
                                                textview.setVisibility(View.VISIBLE);
                                                textview.setOnClickListener(new FlaggedCellEditClickListener(FlaggedPreviewFragment.this, fquestion, question, finalC, repo));
                                                timeAnswer.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                            }
                                        }
                                        break;
                                    case StaticVariables.BARCODE:
                                    case StaticVariables.QR_CODE:
                                        itemViews = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView codeAnswer = (TextView) itemViews.findViewById(R.id.answer_text);
                                        codeAnswer.setTypeface(tf);
                                        codeAnswer.setText(repo.getResponseValue());
                                        TextView codeRemarks = (TextView) itemViews.findViewById(R.id.error_text);
                                        codeRemarks.setTypeface(tf);
                                        if (!repo.getRemarks().isEmpty()) {
                                            if (repo.getResponseEdited() == 0) {
                                                codeRemarks.setText(repo.getRemarks());
                                                codeRemarks.setVisibility(View.VISIBLE);
                                                codeRemarks.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                                codeAnswer.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                            }
                                        }
                                        break;
                                    case StaticVariables.DATE_PICKER:
                                        itemViews = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView dateAnswer = (TextView) itemViews.findViewById(R.id.answer_text);
                                        dateAnswer.setTypeface(tf);
                                        String[] tokens = repo.getResponseValue().split("-");
                                        if (tokens.length == 3) {
                                            dateAnswer.setText(tokens[2] + "-" + tokens[1] + "-" + tokens[0]);
                                            TextView text_ = (TextView) itemViews.findViewById(R.id.error_text);
                                            text_.setTypeface(tf);
                                            if (!repo.getRemarks().isEmpty()) {
                                                if (repo.getResponseEdited() == 0) {
                                                    text_.setText(repo.getRemarks());
                                                    text_.setVisibility(View.VISIBLE);
                                                    dateAnswer.setOnClickListener(new FlaggedCellEditClickListener(FlaggedPreviewFragment.this, fquestion, question, finalC, repo));
                                                    text_.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                                }
                                            }
                                        }
                                        if (question.getIsDob() == 2 || question.getIsDob() == 3 || question.getIsDob() == 4 || question.getIsDob() == 5 || question.getIsDob() == 6) {
                                            dateAnswer.setText(repo.getResponseValue());
                                            TextView text_ = (TextView) itemViews.findViewById(R.id.error_text);
                                            text_.setTypeface(tf);
                                            if (!repo.getRemarks().isEmpty()) {
                                                if (repo.getResponseEdited() == 0) {
                                                    text_.setText(repo.getRemarks());
                                                    text_.setVisibility(View.VISIBLE);
                                                    text_.setOnClickListener(new FlaggedCellEditClickListener(FlaggedPreviewFragment.this, fquestion, question, finalC, repo));
                                                    dateAnswer.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                                }
                                            }
                                        }
                                        break;
                                    case StaticVariables.SIGNATURE:
                                    case StaticVariables.IMAGE:
                                        itemViews = inflater.inflate(R.layout.preview_table_item_layout, null);
                                        TextView imageAnswer = (TextView) itemViews.findViewById(R.id.answer_text);
                                        imageAnswer.setTypeface(tf);
                                        if (repo.getResponseValue().isEmpty()) {
                                            imageAnswer.setText(requireActivity().getResources().getString(R.string.n_a));
                                        } else {
                                            imageAnswer.setText(requireActivity().getResources().getString(R.string.image_element));
                                        }
                                        TextView imageRemarks = (TextView) itemViews.findViewById(R.id.error_text);
                                        imageRemarks.setTypeface(tf);
                                        if (!repo.getRemarks().isEmpty()) {
                                            if (repo.getResponseEdited() == 0) {
                                                imageRemarks.setText(repo.getRemarks());
                                                imageRemarks.setVisibility(View.VISIBLE);
                                                imageRemarks.setOnClickListener(new FlaggedCellEditClickListener(FlaggedPreviewFragment.this, fquestion, question, finalC, repo));
                                                imageAnswer.setOnClickListener(v -> goToQuestionEdit(fquestion.getServerId(), question.getServerId(), finalC, repo.getResponseId()));
                                            }
                                        }
                                        break;
                                    case StaticVariables.AUDIO_RECORDING:
                                        itemViews = inflater.inflate(R.layout.preview_table_item_layout, null);

                                        break;
                                }
                                tableRowData.addView(itemViews);
                            }
                            tableLayoutMatrix.addView(tableRowData);
                        }
                        // The table-edit listener, which also sends the respondent id, is bound
                        // here. The button's visibility is left as it was set earlier for this
                        // card.
                        int finalPosition1 = position;
                        edit_button.setOnClickListener(v -> goToQuestionEditForTable(question.getServerId(), finalPosition1));
                        break;
                }
                // Cards are inserted at count, so they keep the order of questions even though
                // skipped questions leave no gap.
                if (respondentView != null) {
                    answer.addView(respondentView);
                }
                previewContainer.addView(view, count);
                count++;
            }
        }
        hideProgress();
    }

    /**
     * Treats null, whitespace-only text, and the literal "invalid_data" (after trimming) as no
     * remark. For example, " invalid_data " counts as empty. The table and matrix cells check
     * getRemarks().isEmpty() directly and do not use this helper.
     */
    private boolean isRemarksEmpty(FlaggedResponse response) {
        String value = response.getRemarks();
        return value == null || value.trim().isEmpty() || value.trim().equals("invalid_data");
    }

    /**
     * These contract callbacks, like the others below apart from the progress pair, have empty
     * bodies in this fragment.
     */
    @Override
    public void showToast() {

    }

    @Override
    public void showToast(String message) {

    }

    /**
     * The dialog argument is ignored; only the inline progress bar is shown.
     */
    @Override
    public void showProgress(ProgressDialog progressDialog) {
        if(viewLoadingProgress == null)
            return;
        viewLoadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if(viewLoadingProgress == null)
            return;
        viewLoadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void closeView() {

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

    @Override
    public void showDialog() {

    }

    @Override
    public void startNewActivity(Intent intent, boolean newTask) {

    }

    /**
     * Builds the display line for one linked respondent. For a survey matching the farmer profile
     * template, it uses the object response value looked up by survey, respondent and context. If
     * that value is empty, or the survey is any other kind, it falls back to the respondent's
     * title question.
     */
    private String urgent(ReferenceRespondent serverId) {
        if (basePresenter.isNamedTemplateSurvey(serverId.getSurveyId(), StaticVariables.FARMER_PROFILE_SURVEY)) {
            String name = basePresenter.getObjectResponseValue("", serverId.getSurveyId(), serverId.getRespondentId(), serverId.getRespondentContext(), 1);
            if (basePresenter.isEmptyString(name)) {
                return serverId.getTitleQuestion();
            }
            return name;
        }
        return serverId.getTitleQuestion();
    }

    /**
     * When audio is playing, this stops it and restores the play icon. Otherwise it resets the
     * player, loads the named file from the Audios folder, prepares it synchronously, records its
     * duration, starts playback, shows the pause icon, and schedules progress updates every 10 ms.
     * IOExceptions are logged and saved, and execution carries on to the calls after them. The
     * completion listener is set on every call.
     */
    private void togglePlayback(ImageView imageView, Drawable play, String path, Drawable pause, SeekBar playerSeekBar, final Handler handler, View v) {

        if (player.isPlaying()) {
            player.stop();
            resetImage(imageView, play, player);

        } else {
            player.reset();
            try {
                player.setDataSource(Environment.getExternalStorageDirectory() + "/JALMEVIO/Audios/" + path);
            } catch (IOException e) {
                e.printStackTrace();
                StaticVariables.saveErrorLogs(e);
            }

            try {
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                StaticVariables.saveErrorLogs(e);
            }
            // Recorded before start so that the progress and seek arithmetic has a divisor.
            mediaFileLengthInMilliseconds = player.getDuration(); // gets the audio length in milliseconds
            player.start();
            imageView.setImageDrawable(pause);
            // Progress is the current position as a percentage of the duration. For example, 2500
            // ms into a 10000 ms clip gives 25.
            playerSeekBar.setProgress((int) (((float) player.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100));
            if (player.isPlaying()) {
                Runnable notification = () -> primarySeekBarProgressUpdater(playerSeekBar, player, handler);
                handler.postDelayed(notification, 10);
            }
        }

        player.setOnCompletionListener(mp -> resetImage(imageView, play, player));
    }

    /**
     * Only swaps the icon back to the play drawable; the player argument is not touched.
     */
    private static void resetImage(ImageView imageView, Drawable play, MediaPlayer player) {
        imageView.setImageDrawable(play);
    }

    /**
     * Maps the seek bar's percentage to milliseconds, dividing before multiplying. For example, a
     * 10050 ms clip gives 10050 / 100 = 100, and 40 percent seeks to 4000 ms. It acts only while
     * playing, and returns false so the seek bar still handles the touch itself.
     */
    private boolean seekOnTouch(View view, MotionEvent event) {
        if (player.isPlaying()) {
            SeekBar sb = (SeekBar) view;
            int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
            player.seekTo(playPositionInMillisecconds);
        }
        return false;
    }

    /**
     * Updates the bar and re-posts itself every 10 ms on the given handler. The chain ends on the
     * first update that finds the player stopped.
     */
    public void primarySeekBarProgressUpdater(SeekBar playerSeekBar, MediaPlayer player, final Handler handler) {
        playerSeekBar.setProgress((int) (((float) player.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // percentage of "was playing"/"audio length"
        if (player.isPlaying()) {
            Runnable notification = () -> primarySeekBarProgressUpdater(playerSeekBar, player, handler);
            handler.postDelayed(notification, 10);
        }
    }

    /**
     * Despite the parameter names, edit carries the question server id and question carries the
     * zero-based position. The broadcast is limited to this package.
     */
    public void goToQuestionEdit(int edit, int question) {
        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
        intent.setPackage(requireActivity().getPackageName());
        intent.putExtra("position", question);
        intent.putExtra("type", "question");
        intent.putExtra("from_preview", true);
        intent.putExtra("question_id", edit);
        requireActivity().sendBroadcast(intent);
    }

    /**
     * Like the three-argument form, plus matrix_response_id, so the editor can open the exact
     * matrix row whose cell was clicked.
     */
    public void goToQuestionEdit(int edit, int question, int position, int responseId) {
        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
        intent.setPackage(requireActivity().getPackageName());
        intent.putExtra("position", position);
        intent.putExtra("type", "question");
        intent.putExtra("from_preview", true);
        intent.putExtra("question_id", edit);
        intent.putExtra("tab_question_id", question);
        intent.putExtra("matrix_response_id", responseId);
        requireActivity().sendBroadcast(intent);
    }
    /**
     * Used by table cells: position is the column index, and tab_question_id is the enclosing
     * table question.
     */
    public void goToQuestionEdit(int edit, int question, int position) {
        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
        intent.setPackage(requireActivity().getPackageName());
        intent.putExtra("position", position);
        intent.putExtra("type", "question");
        intent.putExtra("from_preview", true);
        intent.putExtra("question_id", edit);
        intent.putExtra("tab_question_id", question);
        requireActivity().sendBroadcast(intent);
    }

    /**
     * Used for a whole matrix. It sends the respondent id and no tab_question_id, with question
     * again carrying the position.
     */
    public void goToQuestionEditForTable(int edit, int question) {
        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
        intent.setPackage(requireActivity().getPackageName());
        intent.putExtra("position", question);
        intent.putExtra("question_id", edit);
        intent.putExtra("respondent_id", respondentId);
        intent.putExtra("type", "question");
        intent.putExtra("from_preview", true);
        requireActivity().sendBroadcast(intent);
    }

    /**
     * Clicks on the cells of a flagged matrix answer (FlaggedCellEditClickListener): each
     * opens that matrix question for editing at the clicked row's response.
     */
    public void editFlaggedCell(Question cellQuestion, Question matrixQuestion, int position, FlaggedResponse response, View v) {
        // Passes the clicked row's response id through as matrix_response_id, the same way the
        // lambda-bound matrix cells do.
        goToQuestionEdit(cellQuestion.getServerId(), matrixQuestion.getServerId(), position, response.getResponseId());
    }
}
