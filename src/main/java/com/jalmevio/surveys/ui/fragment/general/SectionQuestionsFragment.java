/*
 * Shows one survey section for one respondent as a column of question cards, each answered through
 * a dialog or a separate question activity. onResume schedules initQuestions, which empties the
 * container and rebuilds every card through a builder chosen by question type. Each builder reads
 * the stored response and shows a summary, a skip placeholder, or an empty card with its edit
 * action. Dialog saves go through saveTextResponse, which writes to the repository and then
 * rebuilds the section, so calculated, copied and skipped cards follow the new answer. Builders
 * share skipList, mandatoryList and showIfList, so a card can depend on questions built before it
 * in the same pass. The Next button runs checkMandatoryQuestions before broadcasting a navigation
 * action to the host activity.
 */
package com.jalmevio.surveys.ui.fragment.general;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.github.lany192.picker.DateTimePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.CheckboxAdapter;
import com.jalmevio.surveys.activity.adapter.LoadResponseAdapter;
import com.jalmevio.surveys.activity.adapter.MonthAdapter;
import com.jalmevio.surveys.activity.adapter.SpinnerAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.model.Month;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Section;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.farmer.ProfileActivity;
import com.jalmevio.surveys.ui.fragment.Contracts;
import com.jalmevio.surveys.ui.sectionImages.SectionImagesActivity;
import com.jalmevio.surveys.ui.sectionSignature.SectionSignatureActivity;
import com.jalmevio.surveys.ui.sectionaudio.SectionAudioActivity;
import com.jalmevio.surveys.ui.sectionmap.SectionMapActivity;
import com.jalmevio.surveys.ui.sectionmatrix.SectionMatrixActivity;
import com.jalmevio.surveys.ui.sectionpayment.SectionPaymentActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.ui.sectionscanner.SectionScannerActivity;
import com.jalmevio.surveys.ui.sectiontable.SectionTableActivity;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import nl.changer.audiowife.AudioWife;

import org.json.JSONArray;

public class SectionQuestionsFragment extends Fragment implements View.OnClickListener, Contracts {
    private static final String TAG = "SectionQuestionsFragmen";
    /**
     * Repository behind every read and write in this fragment. It is filled by the injection call
     * in onCreateView, so nothing may use it before that method has run.
     */
    @Inject
    Repository basePresenter;
    /**
     * Fragment-level container for the question cards, emptied and refilled on every pass. The
     * card layout also has a view with the id main_container, but that is a different view, local
     * to one card.
     */
    LinearLayout mainContainer;
    Button navPrevButton, navNextButton;
    ProgressBar viewLoadingProgress;
    /**
     * openExternal gets a profile-opening listener from initQuestions when a matching farmer
     * profile exists. openExternal2 is hidden in onCreateView and not touched again here.
     */
    ImageView openExternal, openExternal2;
    Section section;
    Survey survey;
    /**
     * Starts hidden with a warning background. The listeners set in initQuestions only ever hide
     * it again.
     */
    RelativeLayout bubbleLayout;
    /**
     * Read from the host activity's intent, not from the fragment arguments. When it is true, the
     * certification extras below are also read from that intent.
     */
    boolean isFromCertification;
    /**
     * Adapter of the checkbox dialog opened most recently. That dialog's Done handler reads the
     * selection through this field, not through a local variable.
     */
    CheckboxAdapter checkboxAdapter;
    ListView checkboxListView;
    /**
     * Other-answer field of whichever spinner, radio or checkbox dialog was opened last.
     * showOtherResponseTextField and saveOtherOptionResponse read this field instead of a field
     * passed to them. It stays null until the first such dialog opens, which
     * showOtherResponseTextField checks for.
     */
    EditText otherOptionEditText;
    SharedPreferences prefs;
    String certificationScheme;
    String certificationDescription;
    String certificationLogo;
    ReferenceRespondent referenceRespondent;
    /**
     * Questions of this section, loaded once in onCreateView. initQuestions and
     * checkMandatoryQuestions walk them in list order, and that order decides which skip rules
     * have already run when a given question is built.
     */
    ArrayList<Question> questions;
    StaticVariables staticVariables;
    Button submit;
    /**
     * Server id of a question whose editor opens automatically; it is read only in preview mode.
     * The builder for that question performs a click and resets this to 0, so the editor opens
     * once rather than on every rebuild; 0 means none.
     */
    int editQuestion = 0;
    LayoutInflater inflater;
    boolean lastSection = false;
    boolean fromPreview = false;
    /**
     * Set by checkMandatoryQuestions when unanswered mandatory questions remain. While it is true,
     * initializeQuestionView paints those cards with the error background and onClick holds back
     * the Next broadcast. Only a later check that finds no violation resets it.
     */
    boolean mandaoryRefresh = false;

    /**
     * mandatoryList holds server ids of mandatory questions that still lack an answer.
     * checkMandatoryQuestions rebuilds it, and builders, saves and justification notes remove
     * entries. showIfList collects ids hidden by show-if logic during initQuestions, and
     * checkMandatoryQuestions ignores those ids. showIfList is created in onCreateView and not
     * cleared between passes; an id leaves it only through removeFromShowIfList, when a later pass
     * shows the question.
     */
    ArrayList<Integer> mandatoryList, showIfList;
    /**
     * Server ids whose cards render as skipped. It starts from the skip_list argument and is
     * replaced by repository calls as the radio, spinner, checkbox, number and text builders run.
     * Every navigation broadcast sends it back, so skips decided here carry over past this
     * section.
     */
    Set<Integer> skipList = new HashSet<>();

    OtherOptionSelectedBroadcast selectedBroadcast;
    ExternalQuestionActivityDone questionActivityDone;
    /**
     * Progress dialog shown while load-survey responses are fetched. Each showDataLoadingDialog
     * call creates a new one, and hideDataLoadingDialog dismisses the one created last.
     */
    ProgressDialog pDialog;
    /**
     * position is echoed back in navigation broadcasts. The three ids come from the fragment
     * arguments and key every repository query and every intent sent to the question activities.
     */
    int position, surveyId, sectionId, respondentId;
    /**
     * Date parts of the open date dialog. year and day hold the chosen text, "" when unset, and
     * month holds the short month name. The spinner callbacks write them, and normalDateValidated
     * and dateValueValidation read them. A successful date save clears them. The day-of-week and
     * month dialogs also write day and month to hold their stored text.
     */
    String year = "", month = "", day = "";
    int monthValue;
    /**
     * Position of the chosen day in the day spinner. Day n sits at position n because position 0
     * is the placeholder, so the restore path can use the stored day number directly.
     */
    int dayPosition = 0;
    /**
     * Set when a dialog loads a stored value, so that the first selection callback, which the
     * programmatic setSelection causes, keeps the stored text instead of overwriting it. That
     * callback then clears the flag. createDateQuestion also sets it when it stores a default
     * date.
     */
    boolean hasOldDate = false;
    /**
     * Result of the last getConvertedResponseValue call: false when any metric field was empty.
     * metricsDialog combines it with hasMetricInput to tell a partly filled answer from an empty
     * one.
     */
    boolean validValue = true;
    /**
     * Last option id saved through the spinner or radio dialog, and last value saved through the
     * checkbox or load-response dialog. saveTextResponse passes both to
     * saveReferenceQuestionResponse on every save, including saves of other question types, until
     * a later selection replaces them. Both start as "0".
     */
    String selectedRadioValue = "0";
    String selectedCheckboxValue = "0";
    /**
     * Indexes 1 to 7 line up with Calendar.DAY_OF_WEEK, which runs from SUNDAY = 1 to SATURDAY =
     * 7, so day 3 reads "Tuesday". Index 0 is a placeholder.
     */
    String[] daysArray = new String[]{"----", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * Calendar.MONTH counts from 0, so the builders read index MONTH + 1: MONTH 2 gives "March".
     * Index 0 is a placeholder.
     */
    String[] monthsArray = new String[]{"----", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    Typeface typeface;
    /**
     * Id of the last entry in the filtered load-response list, or 0 when that list is empty; set
     * by loadResponsesIntoDialog.
     */
    int lastId = 0;

    /**
     * Installs the app's handler as the process-wide default for uncaught exceptions. The
     * instanceof check stops a recreated fragment from replacing a handler of that type that is
     * already installed. It also keeps the activity's inflater, which the builders and dialogs use
     * instead of the inflater passed to onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        }
        inflater = requireActivity().getLayoutInflater();
    }


    /**
     * Inflates the screen, injects the repository, reads the arguments, and loads the section, the
     * survey and its questions. It builds no cards; initQuestions runs from onResume. Preview mode
     * and the last-section flag only change the navigation buttons here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.section_main_layout, container, false);
        // Injection must come before the first basePresenter call below. A new component is
        // created on every call of this method.
        DaggerAppComponent.create().inject(this);

        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        staticVariables = new StaticVariables(requireActivity());
        // Default shared preferences; getGeneratedId reads the device uid from them.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        // ANSWER CONTAINER
        mainContainer = v.findViewById(R.id.questions_container);

        // NAV BUTTONS
        navPrevButton = v.findViewById(R.id.nav_cancel_btn);
        navNextButton = v.findViewById(R.id.nav_proceed_btn);
        bubbleLayout = v.findViewById(R.id.bubble_parent_layout);
        openExternal = v.findViewById(R.id.open_external_2);
        openExternal2 = v.findViewById(R.id.open_external);
        viewLoadingProgress = v.findViewById(R.id.view_loading_progress);

        navPrevButton.setOnClickListener(this);
        navNextButton.setOnClickListener(this);
        openExternal2.setVisibility(View.GONE);
        bubbleLayout.setBackground(getResources().getDrawable(R.drawable.rounded_background_warning));

        openExternal.setImageDrawable(getResources().getDrawable(R.drawable.ic_view_profile_chip));
        openExternal.setVisibility(View.GONE);
        bubbleLayout.setVisibility(View.GONE);
        // GET DATA IN ARGUMENTS BUNDLE, THIS DATA HELPS TO RETRIEVE QUESTIONS AND RESPONSES
        respondentId = getArguments().getInt("respondent_id");
        // getArguments() is used without a null check, so the fragment needs an arguments bundle.
        // Missing ids read as 0.
        surveyId = getArguments().getInt("survey_id");
        sectionId = getArguments().getInt("section_id", 0);
        position = getArguments().getInt("position", 0);
        lastSection = getArguments().getBoolean("last_section", false);
        fromPreview = getArguments().getBoolean("from_preview", false);

        // The list is copied into a HashSet so the builders can test membership and add ids
        // cheaply. Without the argument, the field keeps its empty set.
        if (getArguments().getIntegerArrayList("skip_list") != null) {
            skipList = new HashSet<>(getArguments().getIntegerArrayList("skip_list"));
        }

        // These extras come from the host activity's intent, so every fragment shown in that
        // activity sees the same values.
        isFromCertification = requireActivity().getIntent().getBooleanExtra("is_from_certification", false);
        if (isFromCertification) {
            referenceRespondent = (ReferenceRespondent) requireActivity().getIntent().getSerializableExtra("reference_respondent");
            certificationScheme = requireActivity().getIntent().getStringExtra("certification_scheme");
            certificationDescription = requireActivity().getIntent().getStringExtra("certification_description");
            certificationLogo = requireActivity().getIntent().getStringExtra("certification_logo");
        }
        // DATA QUERIES
        section = basePresenter.getSection(sectionId, surveyId);
        // Loaded once per view creation. Later rebuilds reuse this questions list and only read
        // the responses again.
        survey = basePresenter.getSurvey(surveyId);
        questions = basePresenter.getSectionQuestions(surveyId, sectionId);
        // DYNAMIC OTHER OPTION HANDLER
        questionActivityDone = new ExternalQuestionActivityDone();
        mandatoryList = new ArrayList<>();
        showIfList = new ArrayList<>();
        selectedBroadcast = new OtherOptionSelectedBroadcast();
        navPrevButton.setText(getResources().getString(R.string.back));
        // In preview mode the proceed button says preview, the back button is hidden, and
        // edit_question names a card whose editor opens on the first build.
        if (fromPreview) {
            navNextButton.setText(getResources().getString(R.string.preview));
            navPrevButton.setVisibility(View.INVISIBLE);
            editQuestion = getArguments().getInt("edit_question", 0);
        } else {
            // Outside preview, the proceed button reads finish on the last section and next
            // elsewhere. The broadcast action is "next" in both cases.
            navNextButton.setText(lastSection ? getResources().getString(R.string.finish) : getResources().getString(R.string.next));
            // Back is hidden only on section number 1. INVISIBLE keeps the button's space in the
            // layout.
            navPrevButton.setVisibility(section.getSectionNumber() == 1 ? View.INVISIBLE : View.VISIBLE);
        }
        return v;
    }

    /**
     * Back broadcasts "previous" without any check. Next first runs checkMandatoryQuestions, which
     * sets mandaoryRefresh and redraws when it finds violations, and broadcasts "next" only when
     * the flag came back false.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.submit) {

        } else if (id == R.id.nav_cancel_btn) {
            sendNextSectionAction("previous");
        } else if (id == R.id.nav_proceed_btn) {
            checkMandatoryQuestions();
            if (!mandaoryRefresh) {
                sendNextSectionAction("next");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 100 ms delay posts the rebuild to this thread's looper after resume has finished.
        // Because the section is rebuilt on every resume, answers saved in the image, map, table
        // and other question activities started from the cards show up when the user comes back.
        new Handler().postDelayed(this::initQuestions, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pauses and releases the shared AudioWife player that AudioPlayerDialog initialises. Any
     * exception from these calls is printed, and super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            AudioWife.getInstance().pause();
            AudioWife.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    // ACTIONS
    public void sendNextSectionAction(String action) {
        // PREPARE BROADCAST INTENT
        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
        // A receiver matching the action string gets this fragment's position, the direction
        // passed in ("next" or "previous"), the preview flag and the current skip set. The set is
        // copied to an ArrayList because integer-list extras require one.
        intent.putExtra("position", position);
        intent.putExtra("action", action);
        intent.putExtra("from_preview", fromPreview);
        intent.putIntegerArrayListExtra("skip_list", new ArrayList<>(skipList));
        // SEND BROADCAST
        requireActivity().sendBroadcast(intent);
    }


    /**
     * Rebuilds the whole section. Cards are added in question order after an optional workshop
     * header. Questions that fail the show-if test lose their stored responses and go into
     * showIfList. Builders only use the non-refreshing saves, so a pass never starts another pass
     * from inside itself. The host is cast to SectionsQuestionActivity for the progress indicator,
     * so the fragment must live in that activity.
     */
    public void initQuestions() {
        // Every view is discarded, the workshop header included, so each pass starts from an empty
        // container.
        mainContainer.removeAllViews();
        ((SectionsQuestionActivity) requireActivity()).showProgress(null);
        viewLoadingProgress.bringToFront();
        // Insertion index for the next card. The workshop header takes index 0, which moves the
        // first question to 1.
        int increment = 0;
        if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.WORKSHOP_EVENT_SURVEY)) {
            // Workshop-event surveys get a header card with a title that the repository generates
            // for this survey and respondent.
            View workshopView = inflater.inflate(R.layout.layout_workshop_title_view, null);
            TextView workshopTitleTextView = workshopView.findViewById(R.id.text_view_workshop_title);
            String title = basePresenter.generateWorkshopTitle(surveyId, respondentId);
            // An empty generated title is replaced by the placeholder resource. The styling below
            // tests only for the substring "displayed". A title without it gets green 16sp text;
            // one containing it keeps the default style, whether it is generated or the
            // placeholder.
            if (title.equals("")) {
                title = getString(R.string.your_workshopt_title_will_be_displayed_here);
            }
            workshopTitleTextView.setText(title);
            if (!title.contains("displayed")) {
                workshopTitleTextView.setTextColor(Color.parseColor("#0B9874"));
                workshopTitleTextView.setTextSize(16);
            }
            mainContainer.addView(workshopView, 0);
            increment = 1;
        }

        // For a hidden question, the else branch deletes its stored responses, so an answer given
        // before a show-if condition changed is removed rather than kept. Its id goes into
        // showIfList so the mandatory check passes over it.
        for (Question q : questions) {
            // SHOW IF LOGIC
            if (basePresenter.showQuestion(q, respondentId)) {
                View questionView;
                // Picks a builder by question type; several types share one builder. Any type
                // without a case goes to the text box builder, which has its own branches for the
                // unique-id and load-survey-responses types.
                switch (q.getQuestionType()) {
                    case StaticVariables.SELECT_BOX:
                        questionView = createSpinnerQuestion(q, increment);
                        break;
                    case StaticVariables.RADIOBUTTONS:
                        questionView = createRadioButtonQuestion(q, increment);
                        break;
                    case StaticVariables.CHECKBOX:
                        questionView = createCheckboxQuestion(q, increment);
                        break;
                    case StaticVariables.TEXTBOX:
                        questionView = createTextBoxQuestion(q, increment);
                        break;
                    case StaticVariables.TEXTAREA:
                        questionView = createTextAreaQuestion(q, increment);
                        break;
                    case StaticVariables.INTEGER:
                    case StaticVariables.DECIMAL:
                    case StaticVariables.PHONE_NUMBER:
                        questionView = createNumberQuestion(q, increment);
                        break;
                    case StaticVariables.DATE_TIME_PICKER:
                    case StaticVariables.TIMESAMPLE:
                        questionView = createTimeQuestion(q, increment);
                        break;
                    case StaticVariables.DATE_PICKER:
                        questionView = createDateQuestion(q, increment);
                        break;
                    case StaticVariables.MONTH_PICKER:
                        questionView = createMonthQuestion(q, increment);
                        break;
                    case StaticVariables.DAY_OF_WEEK:
                        questionView = createDayOfWeekQuestion(q, increment);
                        break;
                    case StaticVariables.SIGNATURE:
                        questionView = createSignatureQuestion(q, increment);
                        break;
                    case StaticVariables.IMAGE:
                        questionView = createMultipleImagesQuestion(q, increment);
                        break;
                    case StaticVariables.AUDIO_RECORDING:
                        questionView = createAudioQuestion(q, increment);
                        break;
                    case StaticVariables.POLYGON:
                    case StaticVariables.PATH:
                    case StaticVariables.LONGLAT:
                        questionView = createMapQuestion(q, increment);
                        break;
                    case StaticVariables.TABLE:
                        questionView = createTableQuestion(q, increment);
                        break;
                    case StaticVariables.MATRIX:
                        questionView = createMatrixTableQuestion(q, increment);
                        break;
                    case StaticVariables.BARCODE:
                    case StaticVariables.QR_CODE:
                    case StaticVariables.FINGERPRINT:
                        questionView = createScannerQuestion(q, increment);
                        break;
                    case StaticVariables.PAYMENT:
                        questionView = createPaymentQuestion(q, increment);
                        break;
                    case StaticVariables.AUDIO_PLAYER:
                        questionView = createAudioPlayerQuestion(q, increment);
                        break;
                    case StaticVariables.PLACEHOLDER:
                        questionView = createMetricQuestion(q, increment);
                        break;
                    default:
                        questionView = createTextBoxQuestion(q, increment);
                }
                // REMOVE THIS QUESTION FROM SHOW IF LIST IF ANY
                showIfList = basePresenter.removeFromShowIfList(q.getServerId(), showIfList);
                // The card is shown, so its id has just left showIfList and
                // checkMandatoryQuestions will consider it again. increment++ keeps the cards in
                // question order after any header.
                mainContainer.addView(questionView, increment++);
            } else {
                // REMOVE RESPONSE FROM DATABASE
                basePresenter.deleteResponses(respondentId, q.getServerId());
                // ADD THIS QUESTION TO SHOW IF LIST
                showIfList.add(q.getServerId());
            }
        }
        // HIDE LOADING PROGRES
        ((SectionsQuestionActivity) requireActivity()).hideProgress();
        // HIDE BUBBLE
        bubbleLayout.setOnClickListener(view -> view.setVisibility(View.GONE));

        // Only farmer-profile surveys look for an existing matching profile. When the repository
        // finds one, the profile button gets a listener that opens ProfileActivity with the
        // match's respondent, context, creation time and survey. The button's visibility is not
        // changed here.
        LoadResponse loadResponse;
        if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.FARMER_PROFILE_SURVEY)) {
            loadResponse = basePresenter.checkIsDuplicate(surveyId, respondentId);
            if (loadResponse != null) {
                bubbleLayout.setVisibility(View.GONE);
                // EXTERNAL OPEN BUTTON
                bubbleLayout.setOnClickListener(view -> view.setVisibility(View.GONE));

                openExternal.setOnClickListener(view -> {
                    // The click can arrive after the fragment is detached, when requireActivity
                    // would throw, so the listener returns early then.
                    if (!isAdded()) return;
                    startActivity(new Intent(requireActivity(), ProfileActivity.class)
                            .putExtra("respondent_id", loadResponse.getRespondentId())
                            .putExtra("respondent_context", loadResponse.getRespondentContext())
                            .putExtra("created_at", loadResponse.getCreatedAt())
                            .putExtra("survey_id", loadResponse.getSurveyId()));
                });
            }

        }
    }

    // QUESTION LAYOUT GENERATORS
    public View createAudioQuestion(Question q, int id) {
        // Audio card. It shows a fixed recorded label when the stored value is non-empty and blank
        // text otherwise. The recorder lives in SectionAudioActivity, and its result appears on
        // the rebuild that onResume runs on return. In every builder, the id parameter receives
        // the card's insertion index.
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        if (!skipList.contains(q.getServerId())) {
            Response response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null) {

                // Response View
                View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                TextView answerText = responseView.findViewById(R.id.answer_text);

                // Only emptiness is tested; the stored value itself is never shown on this card.
                if (TextUtils.isEmpty(response.getReponseValue())) {
                    answerText.setText("");
                } else {
                    answerText.setText(R.string.audio_recorded);
                }
                answerLayout.addView(responseView);
            } else {
                // With no row yet, an empty response is stored without a redraw, because a redraw
                // here would start a nested initQuestions. The row then exists, so later saves
                // take the update path. Most builders below store the same kind of placeholder.
                basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
            }

            view.setOnClickListener(view1 -> {
                Intent intent = new Intent(requireActivity(), SectionAudioActivity.class);
                intent.putExtra("survey_id", surveyId);
                intent.putExtra("question_id", q.getServerId());
                intent.putExtra("respondent_id", respondentId);
                startActivity(intent);
            });

            // Preview edit: the card clicks itself once and the id is cleared, so later rebuilds
            // do not reopen the editor.
            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        } else {

            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            // Skipped cards get the skip layout, no edit button and no click listener, so they
            // cannot be opened.
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }

        return view;
    }


    /**
     * Audio player card. Nothing is recorded, so an existing row only adds an empty answer text,
     * and a tap opens AudioPlayerDialog instead of an activity.
     */
    public View createAudioPlayerQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        if (!skipList.contains(q.getServerId())) {
            Response response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null) {
                // Response View
                View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                TextView answerText = responseView.findViewById(R.id.answer_text);
                answerText.setText("");
                answerLayout.addView(responseView);
            } else {
                basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
            }

            view.setOnClickListener(view1 -> {
                AudioPlayerDialog(q);
            });

            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }

        return view;
    }

    /**
     * Checkbox card. The stored value is a JSON array of option server ids, shown as one "- title"
     * line per id. An "other" option is followed by its free text in brackets, so "[12,15]" with
     * option 15 marked other gives "- A \n- B \n( text ) \n". Afterwards
     * addCheckBoxSkippedQuestions can add ids to skipList, which only affects questions built
     * later in this pass.
     */
    public View createCheckboxQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        View hightlight = view.findViewById(R.id.highlight);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        if (!skipList.contains(q.getServerId())) {
            Response response;
            // Parsing and lookups share one try block. A malformed array or a failed option lookup
            // logs the error and leaves the card with neither a summary nor a click listener.
            try {
                response = basePresenter.getResponse(respondentId, q.getServerId());
                if (response != null) {
                    // RESPONSE IS MADE AVAILABLE HERE
                    View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                    TextView answerText = responseView.findViewById(R.id.answer_text);
                    String responseText = "";
                    // An empty value, such as the placeholder saved on first display, still adds
                    // an answer view with empty text.
                    if (!response.getReponseValue().isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response.getReponseValue());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // This lookup takes the question id as well as the option id, unlike
                            // the lookups in the radio and spinner builders.
                            Option option = basePresenter.getOption(q.getServerId(), jsonArray.getInt(i));
                            responseText += "- " + option.getTitle() + " \n";

                            if (option.getOther() == 1) {
                                OtherResponse r = basePresenter.getOtherOptionResponse(q.getServerId(), respondentId, option.getServerId());
                                if (r != null) {
                                    responseText += "( " + r.getResponseValue() + " ) \n";
                                }
                            }
                        }

                        answerText.setText(responseText);
                    }
                    answerLayout.addView(responseView);
                } else {
                    basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
                }
                // The skip set is replaced after the summary, so it reflects this question's
                // current answer.
                skipList = basePresenter.addCheckBoxSkippedQuestions(q, respondentId, skipList);
                view.setOnClickListener(view1 -> checkBoxDialog(q));
                if (editQuestion == q.getServerId()) {
                    view.performClick();
                    editQuestion = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                StaticVariables.saveErrorLogs(e);
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }

        return view;
    }

    /**
     * Placeholder (metric) card. The stored value is the joined text produced by metricsDialog and
     * is shown as it is; an empty value adds no summary view.
     */
    public View createMetricQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        View hightlight = view.findViewById(R.id.highlight);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        if (!skipList.contains(q.getServerId())) {
            Response response;
            response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null) {
                if (!response.getReponseValue().isEmpty()) {
                    // RESPONSE IS MADE AVAILABLE HERE
                    View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                    TextView answerText = responseView.findViewById(R.id.answer_text);
                    answerText.setText(response.getReponseValue());
                    answerLayout.addView(responseView);
                }
            } else {
                basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
            }

            view.setOnClickListener(view1 -> metricsDialog(q));
            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }
        return view;
    }


    /**
     * Payment card. The stored value is split on "-": exactly two parts are shown as status and
     * transaction id, so "PAID-X9" gives "Status : PAID" and "Trans ID : X9". Any other part
     * count, such as an id that itself contains a hyphen, shows the raw value.
     */
    public View createPaymentQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        View hightlight = view.findViewById(R.id.highlight);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        if (!skipList.contains(q.getServerId())) {
            Response response;
            response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null) {
                if (!response.getReponseValue().isEmpty()) {
                    String[] splitted = response.getReponseValue().split("-");
                    // RESPONSE IS MADE AVAILABLE HERE
                    View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                    TextView answerText = responseView.findViewById(R.id.answer_text);
                    if (splitted.length == 2) {
                        answerText.setText("Status : " + splitted[0] + "\nTrans ID : " + splitted[1]);
                    } else {
                        answerText.setText(response.getReponseValue());
                    }
                    answerLayout.addView(responseView);
                }
            } else {
                basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
            }

            view.setOnClickListener(view1 -> {
                Intent intent = new Intent(requireActivity(), SectionPaymentActivity.class);
                intent.putExtra("survey_id", surveyId);
                intent.putExtra("question_id", q.getServerId());
                intent.putExtra("respondent_id", respondentId);
                startActivity(intent);
            });
            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }
        return view;
    }


    /**
     * Day-of-week card. With no stored row and default value "1", today's English name is stored
     * at once, for example "Tuesday" when Calendar.DAY_OF_WEEK is 3. Otherwise an empty value is
     * stored. The dialog lists localized names and preselects the entry whose text equals the
     * stored text.
     */
    public View createDayOfWeekQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        View hightlight = view.findViewById(R.id.highlight);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        if (!skipList.contains(q.getServerId())) {
            Response response;
            response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null) {
                // RESPONSE IS MADE AVAILABLE HERE
                View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                TextView answerText = responseView.findViewById(R.id.answer_text);
                answerText.setText(response.getReponseValue());
                answerLayout.addView(responseView);
            } else {
                String dayOfWeek = "";
                // contentEquals("1") is the only default that triggers today's value, and
                // getDefaultValue must not return null here.
                if (q.getDefaultValue().contentEquals("1")) {
                    String day = "" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                    dayOfWeek = daysArray[Integer.parseInt(day.trim())];
                }
                basePresenter.saveTextResponseWithoutRefresh(q, dayOfWeek, respondentId, surveyId);
            }

            view.setOnClickListener(view1 -> dateDayOfWeekDialog(q));
            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }
        return view;
    }

    /**
     * Date card. The default for value "1" is today as year-month-day with the month unpadded and
     * the day padded, whereas dateNormalDialog stores a padded month. hasOldDate is also set on
     * that path.
     */
    public View createDateQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        View hightlight = view.findViewById(R.id.highlight);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        if (!skipList.contains(q.getServerId())) {
            Response response;
            response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null) {
                // RESPONSE IS MADE AVAILABLE HERE
                View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                TextView answerText = responseView.findViewById(R.id.answer_text);
                answerText.setText(response.getReponseValue());
                answerLayout.addView(responseView);
            } else {
                String responseValue = "";
                if (q.getDefaultValue().contentEquals("1")) {
                    hasOldDate = true;
                    Calendar rightNow = Calendar.getInstance();
                    // Only the day is padded: day 5 becomes "05", so day 5 of month 3 gives
                    // "<year>-3-05".
                    String days = rightNow.get(Calendar.DATE) < 10 ? "0" + rightNow.get(Calendar.DATE) : String.valueOf(rightNow.get(Calendar.DATE));
                    responseValue = rightNow.get(Calendar.YEAR) + "-" +
                            (rightNow.get(Calendar.MONTH) + 1) + "-" + days;
                    Log.d("Survey", "Default Date: " + responseValue);
                }
                basePresenter.saveTextResponseWithoutRefresh(q, responseValue, respondentId, surveyId);
            }

            view.setOnClickListener(view1 -> dateNormalDialog(q));
            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }
        return view;
    }

    /**
     * Month card. Default "1" stores the English name at monthsArray index Calendar.MONTH + 1, so
     * MONTH 0 stores "January".
     */
    public View createMonthQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        View hightlight = view.findViewById(R.id.highlight);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        if (!skipList.contains(q.getServerId())) {
            Response response;
            response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null) {
                // RESPONSE IS MADE AVAILABLE HERE
                View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                TextView answerText = responseView.findViewById(R.id.answer_text);
                answerText.setText(response.getReponseValue());
                answerLayout.addView(responseView);
            } else {
                String month = "";
                if (q.getDefaultValue().contentEquals("1")) {
                    String record = "" + Calendar.getInstance().get(Calendar.MONTH);
                    month = monthsArray[Integer.parseInt(record.trim()) + 1];
                }
                basePresenter.saveTextResponseWithoutRefresh(q, month, respondentId, surveyId);
            }

            view.setOnClickListener(view1 -> dateMonthDialog(q));
            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }
        return view;
    }

    /**
     * Image card. Any non-empty stored value shows the image summary and removes the question from
     * mandatoryList. Otherwise "[]" is stored through the media save, which passes 1 instead of 0
     * as its fourth repository argument. The images themselves are taken in SectionImagesActivity.
     */
    public View createMultipleImagesQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        View hightlight = view.findViewById(R.id.highlight);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        if (!skipList.contains(q.getServerId())) {
            Response response;
            response = basePresenter.getResponse(respondentId, q.getServerId());
            // Only an empty string counts as no answer here, unlike the map card, which also
            // treats "[]" as empty.
            if (response != null && !response.getReponseValue().isEmpty()) {
                // RESPONSE IS MADE AVAILABLE HERE
                View responseView = inflater.inflate(R.layout.section_item_image_layout, null);
                answerLayout.addView(responseView);
                // REMOVE THIS QUESTION FROM MANDATORY LIST
                mandatoryList = basePresenter.removeFromMandatoryList(q.getServerId(), mandatoryList);
            } else {
                saveMediaResponseWithoutRefresh(q, "[]");
            }

            view.setOnClickListener(view1 -> {
                Intent intent = new Intent(requireActivity(), SectionImagesActivity.class);
                intent.putExtra("survey_id", surveyId);
                intent.putExtra("question_id", q.getServerId());
                intent.putExtra("respondent_id", respondentId);
                startActivity(intent);
            });
            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }

        return view;
    }

    /**
     * Map card for polygon, path and point questions. Both "" and "[]" count as unanswered.
     * Otherwise the stored JSON array is counted, so a three-point polygon shows the coordinates
     * label followed by 3.
     */
    public View createMapQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        View hightlight = view.findViewById(R.id.highlight);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        if (!skipList.contains(q.getServerId())) {
            Response response;
            response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null && !response.getReponseValue().isEmpty() && !response.getReponseValue().equals("[]")) {
                // RESPONSE IS MADE AVAILABLE HERE
                View responseView = inflater.inflate(R.layout.section_item_map_layout, null);
                // The card shows how many points the saved answer holds; a tap opens its map.
                try {
                    ((TextView) responseView.findViewById(R.id.answer_text)).setText(getString(R.string.map_coordinates)
                            + ": " + new JSONArray(response.getReponseValue()).length());
                } catch (Exception e) {
                    StaticVariables.saveErrorLogs(e);
                }
                ((TextView) responseView.findViewById(R.id.click)).setText(R.string.view_map);
                answerLayout.addView(responseView);
                // REMOVE THIS QUESTION FROM MANDATORY LIST
                mandatoryList = basePresenter.removeFromMandatoryList(q.getServerId(), mandatoryList);
            } else {
                basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
            }
            view.setOnClickListener(view1 -> {
                Intent intent = new Intent(requireActivity(), SectionMapActivity.class);
                intent.putExtra("survey_id", surveyId);
                intent.putExtra("question_id", q.getServerId());
                intent.putExtra("respondent_id", respondentId);
                startActivity(intent);
            });
            if (editQuestion == q.getServerId()) {
                view.performClick();
                editQuestion = 0;
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }
        return view;
    }

    /**
     * Matrix card. Whether it is answered depends on the number of stored rows, not on a response
     * value, so no placeholder row is written. With at least one row, the table summary shows and
     * the id leaves mandatoryList.
     */
    public View createMatrixTableQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        View hightlight = view.findViewById(R.id.highlight);
        if (!skipList.contains(q.getServerId())) {
            // getTableRepeatCount is the row count that checkMandatoryQuestions also uses for
            // tables and matrices.
            int repeat = basePresenter.getTableRepeatCount(respondentId, q.getServerId());
            if (repeat != 0) {
                View responseView = inflater.inflate(R.layout.section_item_table_layout, null);
                answerLayout.addView(responseView);
                mandatoryList = basePresenter.removeFromMandatoryList(q.getServerId(), mandatoryList);
            }
            view.setOnClickListener(view1 -> {
                Intent intent = new Intent(requireActivity(), SectionMatrixActivity.class);
                intent.putExtra("survey_id", surveyId);
                intent.putExtra("question_id", q.getServerId());
                intent.putExtra("respondent_id", respondentId);
                startActivity(intent);
            });
            if (editQuestion == q.getServerId()) {
                view.performClick();
                editQuestion = 0;
            }
        } else {
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }

        return view;
    }

    /**
     * Number card for integer, decimal and phone questions. Its value comes from the first rule
     * that applies: a calculation over other answers, an aggregate over another question, a copied
     * answer, an age computed from a date answer, the stored answer, or an empty placeholder.
     * Derived values are recomputed and saved on every rebuild. Cards with a derived value lose
     * their edit button, so they cannot be typed in.
     */
    public View createNumberQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        View hightlight = view.findViewById(R.id.highlight);

        if (!skipList.contains(q.getServerId())) {
            View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
            TextView answerText = responseView.findViewById(R.id.answer_text);

            boolean showDialog = true;
            Response response = basePresenter.getResponse(respondentId, q.getServerId());

            if (!q.getCalculationOperator().isEmpty()) {
                String[] tokens;
                tokens = q.getCalculationQuestionIds().split(",");
                // At least two ids are needed. "4,7" splits into two tokens and is calculated; "4"
                // leaves the card blank but still not editable.
                if (tokens.length >= 2) {
                    String result = StaticVariables.getCalculationValue(q.getCalculationOperator(),
                            basePresenter.getCalculationValues(q, respondentId));
                    // SHOW CALCULATED RESPONSE
                    answerText.setText(result);
                    basePresenter.saveTextResponseWithoutRefresh(q, result, respondentId, surveyId);
                    answerLayout.addView(responseView);
                }
                showDialog = false;
            } else if (q.getAggregateTypeId() != 0) {
                // The source question's type picks the value list: checkbox values, load-response
                // values for a textbox, table values with the extra argument 1 for radio buttons,
                // and plain table values for anything else. Without a source question the result
                // is "", and "" is saved.
                Question qP = basePresenter.getTrimmedQuestion(q.getAggregateQuestionId());
                String result = "";
                if (qP != null) {
                    if (qP.getQuestionType() == StaticVariables.CHECKBOX) {
                        result = StaticVariables.getTableAggregateValue(q.getAggregateTypeId(),
                                basePresenter.getCheckBoxValues(q, respondentId), requireActivity());
                    } else if (qP.getQuestionType() == StaticVariables.TEXTBOX) {
                        result = StaticVariables.getTableAggregateValue(q.getAggregateTypeId(),
                                basePresenter.getLoadResponsesValues(q, respondentId), requireActivity());
                    } else if (qP.getQuestionType() == StaticVariables.RADIOBUTTONS) {
                        result = StaticVariables.getTableAggregateValue(q.getAggregateTypeId(),
                                basePresenter.getTableValues(q.getAggregateQuestionId(), respondentId), requireActivity(), 1);
                    } else {
                        result = StaticVariables.getTableAggregateValue(q.getAggregateTypeId(),
                                basePresenter.getTableValues(q.getAggregateQuestionId(), respondentId), requireActivity());
                    }
                }
                answerText.setText(result);
                basePresenter.saveTextResponseWithoutRefresh(q, result, respondentId, surveyId);
                answerLayout.addView(responseView);
                showDialog = false;
            } else if (q.getCopyReferencedQuestionId() != 0) {
                // Copied values are saved on every pass, so the card follows later changes to the
                // source answer.
                String value = basePresenter.getCopiedResponseValue(q, respondentId);
                answerText.setText(value);
                basePresenter.saveTextResponseWithoutRefresh(q, value, respondentId, surveyId);
                answerLayout.addView(responseView);
                showDialog = false;

            } else if (q.getDateQuestionId() != 0) {
                // Age from a date answer. The referenced value is split on "-" into its year,
                // month and day parts for getAgeFromDate. While that date is unanswered,
                // showDialog stays true and the number can be entered by hand.
                Response dateResponse = basePresenter.getResponse(respondentId, q.getDateQuestionId());
                if (dateResponse != null && (dateResponse.getReponseValue().isEmpty() != true)) {
                    String age = "";
                    String dR = dateResponse.getReponseValue().trim();
                    String[] dRA = dR.split("-");
                    age = "" + new StaticVariables(requireActivity()).getAgeFromDate(dRA);
                    Log.d("Survey", "Age From Date: " + age);
                    basePresenter.saveTextResponseWithoutRefresh(q, age, respondentId, surveyId);

                    answerText.setText(age);
                    answerLayout.addView(responseView);
                    showDialog = false;
                }
            } else if (response != null) {
                // Without any derivation rule, the stored answer shows and the card stays
                // editable.
                answerText.setText(response.getReponseValue());
                answerLayout.addView(responseView);
            } else {
                basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
            }

            // response is the value read before this pass saved any derived value, so the skip
            // rules see the answer as it stood at the start of the method.
            addValueSkippedQuestions(q, response, "");
            addTableDependentSkippedQuestions(q);

            if (showDialog) {
                view.setOnClickListener(view1 -> numberPickerDialog(q));
                if (editQuestion == q.getServerId()) {
                    Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                    view.performClick();
                    editQuestion = 0;
                }
            } else {
                editButtonLayout.setVisibility(View.GONE);
            }
        } else {
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }

        return view;
    }

    /**
     * Radio card. The stored value is an option server id, possibly wrapped as "[12]". The
     * brackets are stripped before parsing and the option title is shown; an "other" option is
     * followed by its free text. addRadioSkipQuestions then updates skipList for questions built
     * later in this pass.
     */
    public View createRadioButtonQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        View hightlight = view.findViewById(R.id.highlight);
        if (!skipList.contains(q.getServerId())) {
            Response response;
            response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null && !response.getReponseValue().isEmpty()) {
                // RESPONSE IS MADE AVAILABLE HERE
                View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                TextView answerText = responseView.findViewById(R.id.answer_text);
                String r = response.getReponseValue();
                if (r.contains("[")) {
                    r = r.replace("[", "").replace("]", "");
                }
                Option option = basePresenter.getOption(Integer.parseInt(r));
                String result = option != null ? option.getTitle() : "";
                if (option != null) {
                    if (option.getOther() == 1) {
                        OtherResponse resp = basePresenter.getOtherOptionResponse(q.getServerId(), respondentId, option.getServerId());
                        result += "\n (" + resp.getResponseValue();
                    }
                }
                answerText.setText(result);
                answerLayout.addView(responseView);
            } else {
                basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
            }

            // The skip set is replaced even when the answer is empty, so clearing a choice can
            // lift earlier skips.
            skipList = basePresenter.addRadioSkipQuestions(q, respondentId, skipList);
            view.setOnClickListener(view1 -> radioDialog(q));
            if (editQuestion == q.getServerId()) {
                view.performClick();
                editQuestion = 0;
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }
        return view;
    }

    /**
     * Scanner card for barcode, QR and fingerprint questions. A fingerprint shows a fixed success
     * text instead of its stored data; other types show the value. Both branches drop the id from
     * mandatoryList, and checkMandatoryQuestions also exempts fingerprints from mandatory level 1.
     */
    public View createScannerQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        View hightlight = view.findViewById(R.id.highlight);
        if (!skipList.contains(q.getServerId())) {

            Response response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null) {
                // RESPONSE IS MADE AVAILABLE HERE
                View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                TextView answerText = responseView.findViewById(R.id.answer_text);
                if (q.getQuestionType() == StaticVariables.FINGERPRINT) {
                    answerText.setText(getResources().getString(R.string.capture_successfull));
                } else {
                    answerText.setText(response.getReponseValue());
                }
                answerLayout.addView(responseView);
                mandatoryList = basePresenter.removeFromMandatoryList(q.getServerId(), mandatoryList);
            } else {
                // The placeholder is stored without a redraw, as the other builders do: a redraw
                // from inside this pass drew the section's questions again beside this pass's.
                basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
                mandatoryList = basePresenter.removeFromMandatoryList(q.getServerId(), mandatoryList);
            }
            view.setOnClickListener(v -> {
                Intent intent = new Intent(requireActivity(), SectionScannerActivity.class);
                intent.putExtra("survey_id", surveyId);
                intent.putExtra("question_id", q.getServerId());
                intent.putExtra("respondent_id", respondentId);
                startActivity(intent);
            });
            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }
        return view;
    }


    /**
     * Signature card, built like the image card but with "" as the media placeholder, so any
     * non-empty stored value counts as a signature.
     */
    public View createSignatureQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        View hightlight = view.findViewById(R.id.highlight);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        if (!skipList.contains(q.getServerId())) {
            Response response;
            response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null && !response.getReponseValue().isEmpty()) {
                // RESPONSE IS MADE AVAILABLE HERE
                View responseView = inflater.inflate(R.layout.section_item_image_layout, null);
                answerLayout.addView(responseView);
                // REMOVE THIS QUESTION FROM MANDATORY LIST
                mandatoryList = basePresenter.removeFromMandatoryList(q.getServerId(), mandatoryList);
            } else {
                saveMediaResponseWithoutRefresh(q, "");
            }
            view.setOnClickListener(view1 -> {
                Intent intent = new Intent(requireActivity(), SectionSignatureActivity.class);
                intent.putExtra("survey_id", surveyId);
                intent.putExtra("question_id", q.getServerId());
                intent.putExtra("respondent_id", respondentId);
                startActivity(intent);
            });
            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }

        return view;
    }

    /**
     * Select-box card. The skip test comes first here, with the same outcome as in the other
     * builders. The stored value is a single option id, parsed directly without the bracket
     * stripping the radio card does.
     */
    public View createSpinnerQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        View hightlight = view.findViewById(R.id.highlight);
        if (skipList.contains(q.getServerId())) {
            // SKIP
            skipList.remove(Integer.valueOf(59312));
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
            // END
        } else {
            // RESPOND
            Response response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null && !response.getReponseValue().isEmpty()) {
                // RESPONSE IS MADE AVAILABLE HERE
                View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                TextView answerText = responseView.findViewById(R.id.answer_text);
                // Option lookup by id alone; a missing option leaves the summary empty.
                Option option = basePresenter.getOption(Integer.parseInt(response.getReponseValue()));
                String result = option != null ? option.getTitle() : "";
                if (option != null) {
                    if (option.getOther() == 1) {
                        OtherResponse otherResponse = basePresenter.getOtherOptionResponse(q.getServerId(), respondentId, option.getServerId());
                        result += "\n (" + otherResponse.getResponseValue();
                    }
                }
                answerText.setText(result);
                answerLayout.addView(responseView);
            } else {
                basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
            }
            skipList = basePresenter.addRadioSkipQuestions(q, respondentId, skipList);
            view.setOnClickListener(view1 -> spinnerDialog(q));
            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        }

        return view;
    }

    /**
     * Table card. The table summary always shows and the id always leaves mandatoryList here,
     * whatever the row count; checkMandatoryQuestions counts the rows again when Next is pressed.
     */
    public View createTableQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        View hightlight = view.findViewById(R.id.highlight);
        if (!skipList.contains(q.getServerId())) {

            int repeat = basePresenter.getTableRepeatCount(respondentId, q.getServerId());
            View responseView = inflater.inflate(R.layout.section_item_table_layout, null);
            answerLayout.addView(responseView);
            mandatoryList = basePresenter.removeFromMandatoryList(q.getServerId(), mandatoryList);

            view.setOnClickListener(v1 -> {
                Intent intent = new Intent(requireActivity(), SectionTableActivity.class);
                intent.putExtra("survey_id", surveyId);
                intent.putExtra("question_id", q.getServerId());
                intent.putExtra("respondent_id", respondentId);
                startActivity(intent);
            });
            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }
        return view;
    }

    /**
     * Text box card, also used for any type without its own builder. Branches, in order: unique
     * id, calculation, aggregate, copy from a checkbox question, copy from any other question,
     * generated id for short text type 4 with a prefix, stored answer, and empty placeholder. Only
     * the last two keep the card editable. Load-survey-responses questions open the response
     * picker instead of the text dialog.
     */
    public View createTextBoxQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        View hightlight = view.findViewById(R.id.highlight);
        if (!skipList.contains(q.getServerId())) {
            View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
            TextView answerText = responseView.findViewById(R.id.answer_text);
            Response response = basePresenter.getResponse(respondentId, q.getServerId());
            boolean showDialog = true;

            /* Operation */
            if (q.getQuestionType() == StaticVariables.UNIQUE_RESPONSE_ID) {
                // An id is generated only while no row exists; once stored, it is only formatted
                // for display.
                if (response != null) {
                    String res = response.getReponseValue();
                    answerText.setText((res.isEmpty()) ? "" : basePresenter.formatCodeForDisplay(res));
                } else {
                    // saveLastIdValue runs even when generation returns "". Nothing is stored in
                    // that case, so the next rebuild tries again.
                    String res = getGeneratedId(q);
                    answerText.setText(res.isEmpty() ? "" : basePresenter.formatCodeForDisplay(res));
                    StaticVariables.saveLastIdValue(requireActivity(), q.getServerId());
                    if (!res.isEmpty()) {
                        basePresenter.saveTextResponseWithoutRefresh(q, res, respondentId, surveyId);
                    }
                }
                answerLayout.addView(responseView);
                showDialog = false;
            } else if (!q.getCalculationOperator().isEmpty()) {
                // CHECK OPERATIONS
                String[] tokens;
                tokens = q.getCalculationQuestionIds().split(",");
                if (tokens.length >= 2) {
                    String result = StaticVariables.getCalculationValue(q.getCalculationOperator(),
                            basePresenter.getCalculationValues(q, respondentId));
                    // SHOW CALCULATED RESPONSE
                    answerText.setText(result);
                    basePresenter.saveTextResponseWithoutRefresh(q, result, respondentId, surveyId);
                    answerLayout.addView(responseView);
                }
                showDialog = false;
            } else if (q.getAggregateTypeId() != 0) {
                // Same choice of value list by source type as in createNumberQuestion.
                Question qP = basePresenter.getTrimmedQuestion(q.getAggregateQuestionId());
                String result = "";
                if (qP.getQuestionType() == StaticVariables.CHECKBOX) {
                    result = StaticVariables.getTableAggregateValue(q.getAggregateTypeId(),
                            basePresenter.getCheckBoxValues(q, respondentId), requireActivity());
                } else if (qP.getQuestionType() == StaticVariables.TEXTBOX) {
                    result = StaticVariables.getTableAggregateValue(q.getAggregateTypeId(),
                            basePresenter.getLoadResponsesValues(q, respondentId), requireActivity());
                } else if (qP.getQuestionType() == StaticVariables.RADIOBUTTONS) {
                    result = StaticVariables.getTableAggregateValue(q.getAggregateTypeId(),
                            basePresenter.getTableValues(q.getAggregateQuestionId(), respondentId), requireActivity(), 1);
                } else {
                    result = StaticVariables.getTableAggregateValue(q.getAggregateTypeId(),
                            basePresenter.getTableValues(q.getAggregateQuestionId(), respondentId), requireActivity());
                }
                answerText.setText(result);
                basePresenter.saveTextResponseWithoutRefresh(q, result, respondentId, surveyId);
                answerLayout.addView(responseView);
                showDialog = false;
            } else if (q.getCopyReferencedQuestionId() != 0 &&
                    basePresenter.getQuestion(q.getCopyReferencedQuestionId()) != null &&
                    basePresenter.getQuestion(q.getCopyReferencedQuestionId()).getQuestionType() == StaticVariables.CHECKBOX) {
                // A checkbox source is copied through getCheckBoxResponseString. Any other source
                // falls to the next branch, which copies the plain value.
                String result = basePresenter.getCheckBoxResponseString(q, respondentId);
                answerText.setText(result);
                basePresenter.saveTextResponseWithoutRefresh(q, result, respondentId, surveyId);
                answerLayout.addView(responseView);
                showDialog = false;
            } else if (q.getCopyReferencedQuestionId() != 0) {
                String value = basePresenter.getCopiedResponseValue(q, respondentId);
                answerText.setText(value);
                basePresenter.saveTextResponseWithoutRefresh(q, value, respondentId, surveyId);
                answerLayout.addView(responseView);
                showDialog = false;
            } else if (q.getShortTextType() == 4 && (q.getIdPrefix() != null && !q.getIdPrefix().isEmpty())) {
                // Short text type 4 with a non-empty prefix behaves like the unique-id branch
                // above.
                if (response != null) {
                    String res = response.getReponseValue();
                    answerText.setText((res.isEmpty()) ? "" : basePresenter.formatCodeForDisplay(res));
                } else {
                    String res = getGeneratedId(q);
                    answerText.setText(res.isEmpty() ? "" : basePresenter.formatCodeForDisplay(res));
                    StaticVariables.saveLastIdValue(requireActivity(), q.getServerId());
                    if (!res.isEmpty()) {
                        basePresenter.saveTextResponseWithoutRefresh(q, res, respondentId, surveyId);
                    }
                }
                answerLayout.addView(responseView);
                showDialog = false;
            } else if (response != null) {
                String result = response.getReponseValue();
                // For load-survey-responses questions the stored value is a reference key. The
                // card shows that reference respondent's title question and stays blank when no
                // respondent matches.
                if (q.getQuestionType() == StaticVariables.LOAD_SURVEY_RESPONSES) {
                    ReferenceRespondent referenceRespondent = basePresenter.getReferenceRespondent((result));
                    if (referenceRespondent != null) {
                        answerText.setText(referenceRespondent.getTitleQuestion());
                    }
                } else {
                    answerText.setText(result);
                }
                answerLayout.addView(responseView);
            } else {
                basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
            }
            // Value-based skip rules run for every text card that is not skipped, using the
            // response read at the start of this method.
            addValueSkippedQuestions(q, response, "");

            if (showDialog) {
                view.setOnClickListener(view1 -> {
                    if (q.getQuestionType() == StaticVariables.LOAD_SURVEY_RESPONSES) {
                        checkLoadResponseDialog(q);
                    } else {
                        textBoxDialog(q);
                    }
                });
                if (editQuestion == q.getServerId()) {
                    view.performClick();
                    editQuestion = 0;
                }
            } else {
                editButtonLayout.setVisibility(View.GONE);
            }

        } else {
            // Skip View
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }

        return view;
    }

    /**
     * Time card for date-time and time-sample questions; timeDialog picks the picker by type.
     */
    public View createTimeQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        View hightlight = view.findViewById(R.id.highlight);
        if (!skipList.contains(q.getServerId())) {
            Response response;
            response = basePresenter.getResponse(respondentId, q.getServerId());
            // Stored times are shown as they are; an empty stored value adds no summary view.
            if (response != null && !response.getReponseValue().isEmpty()) {
                // RESPONSE IS MADE AVAILABLE HERE
                View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                TextView answerText = responseView.findViewById(R.id.answer_text);
                answerText.setText(response.getReponseValue());
                answerLayout.addView(responseView);
            } else {
                basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
            }
            view.setOnClickListener(view1 -> timeDialog(q));
            if (editQuestion == q.getServerId()) {
                Log.d("Survey Section Edit", " Question Edit Id " + editQuestion);
                view.performClick();
                editQuestion = 0;
            }
        } else {
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }

        return view;
    }

    /**
     * Text area card. Any stored row, even an empty one, adds an answer view.
     */
    public View createTextAreaQuestion(Question q, int id) {
        View view = initializeQuestionView(q);
        RelativeLayout answerLayout = view.findViewById(R.id.answer);
        RelativeLayout editButtonLayout = view.findViewById(R.id.edit_button);
        View hightlight = view.findViewById(R.id.highlight);

        if (!skipList.contains(q.getServerId())) {
            Response response;
            response = basePresenter.getResponse(respondentId, q.getServerId());
            if (response != null) {
                // RESPONSE IS MADE AVAILABLE HERE
                View responseView = inflater.inflate(R.layout.section_item_text_layout, null);
                TextView answerText = responseView.findViewById(R.id.answer_text);
                answerText.setText(response.getReponseValue());
                answerLayout.addView(responseView);
            } else {
                basePresenter.saveTextResponseWithoutRefresh(q, "", respondentId, surveyId);
            }
            view.setOnClickListener(view1 -> textAreaDialog(q));
            if (editQuestion == q.getServerId()) {
                view.performClick();
                editQuestion = 0;
            }
        } else {
            View responseView = inflater.inflate(R.layout.section_item_skip_layout, null);
            editButtonLayout.setVisibility(View.GONE);
            answerLayout.addView(responseView);
        }

        return view;
    }

    // RESPONSE HANDLERS
    public void saveTextResponse(Question q, String value) {
        // CHECK IF THERE IS A RESPONSE TO EDIT
        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        // Saves one answer and redraws the section. A new row gets the question's type and
        // compliance, fixed zero and empty extras, and 0 as the media argument; an existing row
        // only has its value updated. The save also stores reference-question data, reduces stock
        // and deletes any justification note for the question, even when value is empty.
        if (response == null) {
            // SAVE NEW RESPONSE
            basePresenter.saveResponse(surveyId, respondentId, q.getServerId(), 0, value, q.getQuestionType(), 0, 0, q.getCompliance(), "", 0, 0, "", 1, 0, "", 0, 0);

        } else {
            // UPDATE
            basePresenter.updateResponse(response.getId(), value, null, 0);
        }
        // REMOVE THIS QUESTION FROM MANDATORY LIST
        if (mandatoryList.contains(q.getServerId())) {
            mandatoryList = basePresenter.removeFromMandatoryList(q.getServerId(), mandatoryList);
        }

        basePresenter.saveReferenceQuestionResponse(value, q, respondentId, surveyId, selectedRadioValue, selectedCheckboxValue);
        basePresenter.reduceStockQuestionValue(q, value, respondentId);
        basePresenter.deleteJustNote(q.getServerId(), respondentId);
        // The closing rebuild is what updates calculated, copied and skipped cards, so every save
        // costs one full redraw of the section.
        initQuestions();
    }

    /**
     * Placeholder save for image and signature cards during a rebuild. Unlike saveTextResponse, it
     * passes 1 as the fourth repository argument and skips the mandatory, reference, stock and
     * note steps and the redraw, which would begin a nested initQuestions.
     */
    public void saveMediaResponseWithoutRefresh(Question q, String value) {
        // CHECK IF THERE IS A RESPONSE TO EDIT
        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        if (response == null) {
            // SAVE NEW RESPONSE
            basePresenter.saveResponse(surveyId, respondentId, q.getServerId(), 1, value, q.getQuestionType(), 0, 0, q.getCompliance(), "", 0, 0, "", 1, 0, "", 0, 0);
        } else {
            // UPDATE
            basePresenter.updateResponse(response.getId(), value, null, 0);
        }
    }


    // HELPERS
    public View initializeQuestionView(Question q) {
        // Builds the part every card shares: number, title and background. Titles of 500
        // characters or more go to the scrollable alternate text view, and the plain title is
        // hidden. The local mainContainer hides the fragment field of that name and refers to this
        // card only.
        View v = inflater.inflate(R.layout.section_item_layout, null);
        NestedScrollView scrollerInner = v.findViewById(R.id.scroller_inner);
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView questionAlt = v.findViewById(R.id.question_alt);
        TextView question = v.findViewById(R.id.question);
        RelativeLayout mainContainer = v.findViewById(R.id.main_container);
        questionNumber.setText(q.getQuestionNumber() + "");
        question.setText(q.getTitle());
        scrollerInner.setScrollBarFadeDuration(0);
        if (q.getTitle().length() >= 500) {
            questionAlt.setText(q.getTitle());
            scrollerInner.setVisibility(View.VISIBLE);
            question.setVisibility(View.GONE);
        } else {
            scrollerInner.setVisibility(View.GONE);
            question.setVisibility(View.VISIBLE);
        }
        // REMOVE QUESTION FROM MANDATORY QUESTION LIST IF RESPONDED
        // REMOVE QUESTION FROM MANDATORY (CHECK FOR JUST NOTE)
        if (basePresenter.dataAvailable(q, respondentId, skipList)) {
            // A question with data, or with a saved justification note, leaves mandatoryList here,
            // so a card answered since the last check is painted normally on this pass.
            mandatoryList = basePresenter.removeFromMandatoryList(q.getServerId(), mandatoryList);
        } else {
            JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
            if (justNote != null) {
                mandatoryList = basePresenter.removeFromMandatoryList(q.getServerId(), mandatoryList);
            }
        }

        // The error background needs all three: a failed check since the last successful one, the
        // id still in mandatoryList, and the question not skipped.
        if (!mandaoryRefresh || !mandatoryList.contains(q.getServerId()) || skipList.contains(q.getServerId())) {
            // DEFAULT BACKGROUND
            mainContainer.setBackgroundResource(R.drawable.preview_item_background1);
        } else {
            // ERROR
            mainContainer.setBackgroundResource(R.drawable.preview_item_background1_error);
        }

        return v;
    }

    /**
     * Edits a text answer in a dialog. Short text type 2 shows two name fields, type 3 an email
     * field, and any other type one plain field; the stored value is spread back over the fields.
     * Done applies the mandatory level: 1 requires an answer, 2 accepts an empty one but then asks
     * for a justification note unless one exists, and any other level validates and saves.
     */
    public void textBoxDialog(Question q) {
        // VIEW
        View v = inflater.inflate(R.layout.section_dialog_text_layout, null);
        // Each dialog here takes its theme from ThemeSwitcher and gets a transparent window
        // background, so the visible frame comes from the layout.
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // VIEW ITEMS
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView question = v.findViewById(R.id.question);
        EditText answer = v.findViewById(R.id.answer);
        TextInputLayout answer_til = v.findViewById(R.id.answer_til);
        LinearLayout names_layout = v.findViewById(R.id.names_layout);
        TextInputLayout lname_layout = v.findViewById(R.id.l_name_til);
        TextInputLayout other_layout = v.findViewById(R.id.other_til);
        EditText lname = v.findViewById(R.id.l_name);
        EditText other = v.findViewById(R.id.other);
        TextView errorText = v.findViewById(R.id.error_text);
        Button doneButton = v.findViewById(R.id.done_button);
        Button justnote = v.findViewById(R.id.just_note_btn);
        // TypeFace
        doneButton.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        justnote.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        // The plain field starts as text input; the short-text branches below may change it.
        answer.setInputType(InputType.TYPE_CLASS_TEXT);
        questionNumber.setTypeface(typeface, Typeface.BOLD);
        question.setTypeface(typeface, Typeface.BOLD);
        answer.setTypeface(typeface);
        lname.setTypeface(typeface);
        other.setTypeface(typeface);
        doneButton.setTypeface(typeface);
        justnote.setTypeface(typeface);

        questionNumber.setText(q.getQuestionNumber() + "");
        question.setText(q.getTitle());

        Log.d("Survey short text type", q.getShortTextType() + "");

        // Short Text Customization
        if (q.getShortTextType() == 2) {
            // Type 2 splits a name into a first-part field and an other-names field, and the
            // cursor starts in the first.
            Log.e("Trave 12", "Got herer");
            answer.setVisibility(View.GONE);
            names_layout.setVisibility(View.VISIBLE);

            lname.requestFocus();
            lname.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            other.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        } else if (q.getShortTextType() == 3) {
            Log.e("Trave 13", "Got herer");
            answer.setVisibility(View.VISIBLE);
            names_layout.setVisibility(View.GONE);

            answer.requestFocus();
            answer.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            Log.e("Trave 14", "Got herer");
            answer.setVisibility(View.VISIBLE);
            names_layout.setVisibility(View.GONE);

            answer.requestFocus();
        }

        // RESPONSE
        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        if (response != null) {
            // RESPONSE IS MADE AVAILABLE HERE
            if (names_layout.getVisibility() == View.GONE) {
                answer.setText(response.getReponseValue());
            } else {
                // A stored name is split on spaces. The first word fills lname and the remaining
                // words are joined with single spaces, so "Doe John Paul" gives "Doe" and "John
                // Paul". This runs only for type 2, where the plain field is hidden.
                String[] names = response.getReponseValue().split(" ");
                if (names.length > 0) {
                    lname.setText(names[0]);
                    if (names.length > 1) {
                        int index = 0;
                        String otherText = "";
                        for (String name : names) {
                            if (index > 0) {
                                otherText += name + " ";
                            }
                            index++;
                        }

                        other.setText(otherText.trim());
                    }
                }
            }
        }
        dialog.show();
        // DONE BUTTON
        doneButton.setOnClickListener(v1 -> {
            String answerVal = answer.getText().toString().trim();
            // Level 1: the email format is checked first for type 3; then an empty field, or an
            // empty first name, keeps the dialog open with an error.
            if (q.getMandatory() == 1) {
                // MANDATORY
                if (q.getShortTextType() == 3) {
                    if (StaticVariables.validateEmail(answer.getText().toString().trim()) == false) {
                        answer_til.setError("Email format is invalid");
                        return;
                    }
                }

                if (names_layout.getVisibility() == View.GONE) {
                    // CHECK EMPTY FIELD
                    if (answerVal.isEmpty()) {
                        answer_til.setError(requireActivity().getResources().getString(R.string.question_is_mandatory));
                    } else {
                        saveTextResponse(q, answerVal);
                        dialog.dismiss();
                    }
                } else {
                    if (lname.getText().toString().trim().isEmpty()) {
                        lname_layout.setError(requireActivity().getResources().getString(R.string.provide_l_name));
                    } else {
                        lname_layout.setError(null);
                        // Saved as first name, a space, then the trimmed other names; the first
                        // name itself is not trimmed.
                        saveTextResponse(q, lname.getText().toString() + " " + other.getText().toString().trim());
                        dialog.dismiss();
                    }
                }
            } else if (q.getMandatory() == 2) {
                // JUST NOTE
                if (q.getShortTextType() == 3) {
                    if (StaticVariables.validateEmail(answer.getText().toString().trim()) == false) {
                        answer_til.setError("Email format is invalid");
                        return;
                    }
                }

                // justNote is read before saveTextResponse, and saveTextResponse deletes the
                // question's note, so the checks below see the note as it was before this save.
                JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
                if (names_layout.getVisibility() == View.GONE) {
                    String r = answer.getText().toString().trim();
                    saveTextResponse(q, r);
                    if (r.isEmpty()) {
                        if (justNote == null) {
                            // With no note yet, the text dialog closes and the note dialog opens;
                            // with one, the save above has already redrawn the section.
                            dialog.dismiss();
                            showJustificationNoteDialog(q);
                        } else {
                            // REFRESH HAS BEEN DONE ALREADY
                            dialog.dismiss();
                        }

                    } else {
                        // DELETE ANY JUST NOTE AVAILABLE
                        basePresenter.deleteJustNote(q.getServerId(), respondentId);
                        dialog.dismiss();
                    }
                } else {
                    // NAMES
                    saveTextResponse(q, (lname.getText().toString() + " " + other.getText().toString().trim()).trim());
                    // A lone other-name without a first name is cleared and saved again as "", so
                    // the stored value ends up holding both parts or nothing.
                    if (lname.getText().toString().trim().isEmpty()) {
                        if (!other.getText().toString().isEmpty()) {
                            other.setText("");
                            saveTextResponse(q, (lname.getText().toString() + " " + other.getText().toString().trim()).trim());
                        }
                        if (justNote == null) {
                            dialog.dismiss();
                            showJustificationNoteDialog(q);
                        } else {
                            // REFRESH HAS BEEN DONE ALREADY
                            dialog.dismiss();
                        }
                    } else {
                        // DELETE ANY JUST NOTE AVAILABLE
                        basePresenter.deleteJustNote(q.getServerId(), respondentId);
                        dialog.dismiss();
                    }

                }
            } else {
                // NORMAL
                if (names_layout.getVisibility() == View.VISIBLE && lname.getText().toString().trim().isEmpty() && other.getText().toString().isEmpty() == false) {
                    // Any other level: other names without a first name are refused, and a plain
                    // answer must pass validated; name answers skip validated.
                    lname_layout.setError(requireActivity().getResources().getString(R.string.provide_l_name));
                    return;
                }

                if (names_layout.getVisibility() == View.GONE && validated(q, answer, answer.getText().toString().trim(), answer_til) == false) {
                    Log.e("Trave 3", "Got herer");
                    return;
                }
                // A plain answer is saved trimmed; name answers are joined as in the level 1
                // branch.
                saveTextResponse(q, names_layout.getVisibility() == View.GONE ? answer.getText().toString().trim() : lname.getText().toString() + " " + other.getText().toString().trim());
                dialog.dismiss();
            }
        });
        justnote.setOnClickListener(v1 -> {
        });
    }

    /**
     * Multi-line text editor with the same mandatory levels as textBoxDialog but no validation
     * rules. Level 1 tests the raw text for emptiness, while level 2 trims it first.
     */
    public void textAreaDialog(Question q) {
        // VIEW
        View v = inflater.inflate(R.layout.section_dialog_textarea_layout, null);
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // VIEW ITEMS
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView question = v.findViewById(R.id.question);
        EditText answer = v.findViewById(R.id.answer);
        TextView errorText = v.findViewById(R.id.error_text);
        Button doneButton = v.findViewById(R.id.done_button);
        Button justnote = v.findViewById(R.id.just_note_btn);
        // TypeFace
        doneButton.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        justnote.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        answer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        questionNumber.setTypeface(typeface, Typeface.BOLD);
        question.setTypeface(typeface, Typeface.BOLD);
        answer.setTypeface(typeface);
        errorText.setTypeface(typeface);
        doneButton.setTypeface(typeface);
        justnote.setTypeface(typeface);

        questionNumber.setText(q.getQuestionNumber() + "");
        question.setText(q.getTitle());
        // RESPONSE
        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        if (response != null) {
            // RESPONSE IS MADE AVAILABLE HERE
            answer.setText(response.getReponseValue());
        }
        dialog.show();

        // DONE BUTTON
        doneButton.setOnClickListener(v1 -> {
            String answerVal = answer.getText().toString();
            if (q.getMandatory() == 1) {
                // MANDATORY
                if (answerVal.isEmpty()) {
                    errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory));
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    saveTextResponse(q, answerVal);
                    dialog.dismiss();
                }
            } else if (q.getMandatory() == 2) {
                // JUST NOTE
                if (answerVal.trim().isEmpty()) {
                    JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
                    if (justNote == null) {
                        errorText.setError(requireActivity().getResources().getString(R.string.question_is_mandatory) + "Note");
                        dialog.dismiss();
                        showJustificationNoteDialog(q);
                    } else {
                        // REFRESH HAS BEEN DONE ALREADY
                        dialog.dismiss();
                    }

                } else {
                    // SAVE DATA
                    saveTextResponse(q, answerVal);
                    dialog.dismiss();
                }
            } else {
                // NORMAL
                saveTextResponse(q, answerVal);
                dialog.dismiss();
            }
        });

        justnote.setOnClickListener(v1 -> {
        });
    }

    /**
     * Plays an audio file in a dialog through the shared AudioWife player, wired to this dialog's
     * play, pause, seek bar and time views. The file path is the same constant for every question.
     */
    public void AudioPlayerDialog(Question q) {
        q.setMainQuestionId(3);
        // VIEW
        View v = inflater.inflate(R.layout.section_dialog_audio_player_layout, null);
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // VIEW ITEMS
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView question = v.findViewById(R.id.question);
        Button doneButton = v.findViewById(R.id.done_button);
        ImageView play_btn = (ImageView) v.findViewById(R.id.play_button);
        ImageView pause_btn = (ImageView) v.findViewById(R.id.pause_button);
        TextView runtime = (TextView) v.findViewById(R.id.runtime);
        TextView total_time = (TextView) v.findViewById(R.id.total_time);
        SeekBar media_seekbar = (SeekBar) v.findViewById(R.id.media_seekbar);

        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() +
                "/JALMEVIO/Audios/spiritleadme.mp3"));
        // init is called on every opening, so the singleton player is bound to the newest dialog's
        // views.
        AudioWife.getInstance().init(requireActivity(), uri)
                .setPlayView(play_btn)
                .setPauseView(pause_btn)
                .setSeekBar(media_seekbar)
                .setRuntimeView(runtime)
                .setTotalTimeView(total_time);

        // TypeFace
        Drawable playButton = getResources().getDrawable(R.drawable.ic_play);
        Drawable pauseButton = getResources().getDrawable(R.drawable.ic_pause);
        playButton.setColorFilter(new ThemeSwitcher(requireActivity()).setColorPrimary(), PorterDuff.Mode.SRC_ATOP);
        pauseButton.setColorFilter(new ThemeSwitcher(requireActivity()).setColorPrimary(), PorterDuff.Mode.SRC_ATOP);
        play_btn.setImageDrawable(playButton);
        pause_btn.setImageDrawable(pauseButton);
        doneButton.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        questionNumber.setTypeface(typeface, Typeface.BOLD);
        question.setTypeface(typeface, Typeface.BOLD);
        doneButton.setTypeface(typeface);
        questionNumber.setText(q.getQuestionNumber() + "");
        question.setText(q.getTitle());
        dialog.show();

        // Done pauses playback without releasing the player; onDestroy releases it.
        doneButton.setOnClickListener(v1 -> {
            dialog.dismiss();
            AudioWife.getInstance().pause();
        });
    }

    /**
     * Single choice through a spinner. A "- - -" entry is placed before the filtered options.
     * Selection is tracked in each Option's selected flag, and Done takes the last option with
     * that flag set.
     */
    public void spinnerDialog(Question q) {
        // VIEW
        View v = inflater.inflate(R.layout.section_dialog_spinner_layout, null);
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // VIEW ITEMS
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView question = v.findViewById(R.id.question);
        Spinner spinner = v.findViewById(R.id.spinner);
        TextView errorText = v.findViewById(R.id.error_text);
        Button doneButton = v.findViewById(R.id.done_button);
        // The shared other field now points at this dialog's field.
        otherOptionEditText = v.findViewById(R.id.other_response_text);
        // TypeFace
        doneButton.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        questionNumber.setTypeface(typeface, Typeface.BOLD);
        question.setTypeface(typeface, Typeface.BOLD);
        errorText.setTypeface(typeface);
        doneButton.setTypeface(typeface);
        questionNumber.setText(q.getQuestionNumber() + "");
        question.setText(q.getTitle());
        // ADAPTER
        ArrayList<Option> options = basePresenter.getFilteredOptions(q, respondentId);
        // Inserted at index 0, so spinner positions equal indexes into options everywhere below.
        options.add(0, new Option("- - -"));
        spinner.setAdapter(new SpinnerAdapter(options, requireActivity()));
        // RESPONSE
        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        if (response != null) {
            if (!response.getReponseValue().isEmpty()) {
                // The stored option id is matched by server id. Its position becomes the spinner
                // selection, and the option is flagged before the listener is attached.
                int responseId = Integer.parseInt(response.getReponseValue());
                int position = 0;
                for (Option option : options) {
                    if (option.getServerId() == responseId) {
                        spinner.setSelection(position);
                        option.setSelected(true);
                    }
                    position++;
                }
            }
        }

        // A Spinner also reports its initial selection once laid out, so the shown option gets
        // flagged even if the user never touches it. Each report clears all flags first and may
        // show or hide the other field.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                for (Option option : options) {
                    option.setSelected(false);
                }
                Option selectedOption = options.get(i);
                selectedOption.setSelected(true);
                showOtherResponseTextField(q, selectedOption, selectedOption.isSelected());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        dialog.show();
        // DONE BUTTON
        doneButton.setOnClickListener(v1 -> {
            // selectedOption stays 0 when no option is flagged. Level 1 with 0 shows an error, and
            // level 2 with 0 asks for a justification note unless one exists. An "other" option
            // needs its free text before the dialog closes, and anything else is stored as the
            // option id.
            int selectedOption = 0;
            Option option = null;
            for (Option o : options) {
                if (o.isSelected()) {
                    selectedOption = o.getServerId();
                    option = o;
                }
            }
            String selOp = String.valueOf(selectedOption);
            if (q.getMandatory() == 1 && selectedOption == 0) {
                // MANDATORY
                errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory));
                errorText.setVisibility(View.VISIBLE);
            } else if (q.getMandatory() == 2 && selectedOption == 0) {
                // JUST NOTE
                JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
                if (justNote == null) {
                    errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory) + "Note");
                    dialog.dismiss();
                    showJustificationNoteDialog(q);
                } else {
                    // REFRESH HAS BEEN DONE ALREADY
                    dialog.dismiss();
                }
            } else if (option != null && option.getOther() == 1) {
                // SAVE THE OTHER TEXT WITH THE OPTION
                if (saveOtherOptionResponse(q, option)) {
                    // RESPONSE SAVED - SUCCESS
                    dialog.dismiss();
                }
            } else {
                // SAVE DATA
                this.selectedRadioValue = selOp;
                // selectedRadioValue is set before the save because saveTextResponse passes it to
                // saveReferenceQuestionResponse.
                saveTextResponse(q, selOp);
                dialog.dismiss();
            }
        });
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = requireActivity().getResources().getDisplayMetrics();
        // density is the scale of the density bucket. For example 10 dp at a density of 2.0
        // (320 dpi) gives round(10 × 2.0) = 20 px.
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

    /**
     * Single choice through radio buttons built from the filtered options. Titles shorter than 450
     * characters go into question_alt, and longer ones into the scrolling view. Selection state
     * lives in the Option flags, as in spinnerDialog, and the Done handler follows the same rules.
     */
    public void radioDialog(Question q) {

        // VIEW
        View v = inflater.inflate(R.layout.section_dialog_radio_layout, null);
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // VIEW ITEMS
        ScrollView scrollerInner = v.findViewById(R.id.scroller_inner);
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView question = v.findViewById(R.id.question);
        TextView questionAlt = v.findViewById(R.id.question_alt);
        RadioGroup radioGroup = v.findViewById(R.id.radio_group);
        TextView errorText = v.findViewById(R.id.error_text);
        Button doneButton = v.findViewById(R.id.done_button);
        Button justnote = v.findViewById(R.id.just_note_btn);
        otherOptionEditText = v.findViewById(R.id.other_response_text);

        justnote.setTypeface(typeface);
        // TypeFace
        scrollerInner.setScrollBarFadeDuration(0);
        doneButton.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        justnote.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        questionNumber.setTypeface(typeface, Typeface.BOLD);
        question.setTypeface(typeface, Typeface.BOLD);
        errorText.setTypeface(typeface);
        doneButton.setTypeface(typeface);

        questionNumber.setText(q.getQuestionNumber() + "");
        // The length threshold here is 450, while card titles use 500.
        if (q.getTitle().length() < 450) {
            questionAlt.setText(q.getTitle());
            scrollerInner.setVisibility(View.GONE);
            questionAlt.setVisibility(View.VISIBLE);
        } else {
            question.setText(q.getTitle());
            scrollerInner.setVisibility(View.VISIBLE);
            questionAlt.setVisibility(View.GONE);
        }
        // QUESTIONS
        int ix = 0;
        // The repository filters the options for this respondent; the same list backs the buttons
        // and the selection flags.
        ArrayList<Option> options = basePresenter.getFilteredOptions(q, respondentId);
        // RESPONSE
        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        int selOption = 0;
        // Brackets are stripped, so "[12]" and "12" both select option 12; an empty stored value
        // leaves selOption at 0 and nothing is checked.
        if (response != null) {
            // RESPONSE IS MADE AVAILABLE HER
            selOption = !response.getReponseValue().isEmpty() ? Integer.parseInt(response.getReponseValue().replace("[", "").replace("]", "")) : 0;
        }

        radioGroup.removeAllViews();

        // Buttons are added in option order, so a button's index in the group equals its option's
        // index. The stored option is checked before the listener is attached, so it is flagged
        // here without showing the other field.
        for (Option option : options) {
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_question_item, null);
            radioButton.setText(option.getTitle());
            radioGroup.addView(radioButton, ix++);
            if (option.getServerId() == selOption) {
                radioButton.setChecked(true);
                option.setSelected(true);
            }

        }

        // The checked button's id is mapped back to its index in the group, which is also its
        // index in options.
        radioGroup.setOnCheckedChangeListener((radioGroup1, id) -> {
            // The user might change the radio button Selection at certain point in time?
            // So we must reset all the options available
            int selectedIndex = radioGroup1.indexOfChild(radioGroup1.findViewById(radioGroup1.getCheckedRadioButtonId()));

            for (Option option : options) {
                option.setSelected(false);
            }
            Option selectedOption = options.get(selectedIndex);
            selectedOption.setSelected(true);
            // SHOW INPUT FIELD IF IS A SELECTED OTHER OPTION
            showOtherResponseTextField(q, selectedOption, selectedOption.isSelected());
        });

        dialog.show();

        // DONE BUTTON
        doneButton.setOnClickListener(v1 -> {
            int selectedOption = 0;
            Option option = null;
            for (Option o : options) {
                if (o.isSelected()) {
                    selectedOption = o.getServerId();
                    option = o;
                }
            }
            String selOp = String.valueOf(selectedOption);
            if (q.getMandatory() == 1 && selectedOption == 0) {
                // MANDATORY
                errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory));
                errorText.setVisibility(View.VISIBLE);
            } else if (q.getMandatory() == 2 && selectedOption == 0) {
                // JUST NOTE
                JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
                if (justNote == null) {
                    errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory) + "Note");
                    dialog.dismiss();
                    showJustificationNoteDialog(q);
                } else {
                    // REFRESH HAS BEEN DONE ALREADY
                    dialog.dismiss();
                }
            } else if (option != null && option.getOther() == 1) {
                // SAVE THE OTHER TEXT WITH THE OPTION
                if (saveOtherOptionResponse(q, option)) {
                    // RESPONSE SAVED - SUCCESS
                    dialog.dismiss();
                }
            } else {
                // SAVE DATA
                this.selectedRadioValue = selOp;
                saveTextResponse(q, selOp);
                dialog.dismiss();
            }
        });

        justnote.setOnClickListener(v1 -> {
        });
    }

    /**
     * Numeric answer dialog that reuses the text layout. The keyboard follows numberTypeId: 1 and
     * 2 get digits, 9 digits with a decimal point, and 4 a phone keypad. A DECIMAL question gets
     * the decimal keyboard whatever its number type. Done applies the mandatory level, then
     * validation, and rewrites decimals before saving.
     */
    public void numberPickerDialog(Question q) {
        // VIEW
        View v = inflater.inflate(R.layout.section_dialog_text_layout, null);
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // VIEW ITEMS
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView question = v.findViewById(R.id.question);
        EditText answer = v.findViewById(R.id.answer);
        TextInputLayout answer_til = v.findViewById(R.id.answer_til);
        Button doneButton = v.findViewById(R.id.done_button);
        Button justnote = v.findViewById(R.id.just_note_btn);
        // TypeFace
        doneButton.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        justnote.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        int numberType = q.getNumberTypeId();
        int questionType = q.getQuestionType();
        if (numberType == 1) {
            answer.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (numberType == 2) {
            answer.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (numberType == 9) {
            answer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (numberType == 4) {
            answer.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        if (questionType == StaticVariables.DECIMAL) {
            answer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        questionNumber.setTypeface(typeface, Typeface.BOLD);
        question.setTypeface(typeface, Typeface.BOLD);
        answer.setTypeface(typeface);
        doneButton.setTypeface(typeface);
        justnote.setTypeface(typeface);

        questionNumber.setText(q.getQuestionNumber() + "");
        question.setText(q.getTitle());
        // RESPONSE
        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        if (response != null) {
            // RESPONSE IS MADE AVAILABLE HERE
            answer.setText(response.getReponseValue());
        }
        dialog.show();

        // DONE BUTTON
        doneButton.setOnClickListener(v1 -> {
            String answerVal = answer.getText().toString();
            // For number type 9 a comma is read as the decimal point: "3,5" becomes "3.5".
            if (answerVal.contains(",") && numberType == 9) {
                answerVal = answerVal.replace(",", ".");
            }
            // Level 1 tests the raw text for emptiness, level 2 the trimmed text.
            if (q.getMandatory() == 1 && answerVal.isEmpty()) {
                // MANDATORY
                answer_til.setError(requireActivity().getResources().getString(R.string.question_is_mandatory));
            } else if (q.getMandatory() == 2 && answerVal.trim().isEmpty()) {
                // JUST NOTE
                JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
                if (justNote == null) {
                    answer_til.setError(requireActivity().getResources().getString(R.string.question_is_mandatory) + "Note");
                    dialog.dismiss();
                    showJustificationNoteDialog(q);
                } else {
                    // REFRESH HAS BEEN DONE ALREADY
                    dialog.dismiss();
                }
            } else if (answerVal.isEmpty() || validated(q, answer, answerVal, answer_til)) {
                // An empty answer at any other level skips validation and is saved as "", clearing
                // the stored number.
                if (numberType == 9) {
                    // validated may have rewritten the field through decimalPlaceValidation, so
                    // with decimal places set the text is read from the field again. The double
                    // round trip then normalises the text: "7" is saved as "7.0" and "3.50" as
                    // "3.5". Text that does not parse is saved as typed.
                    if (q.getDecimalPlace() != 0 && !answerVal.isEmpty()) {
                        answerVal = answer.getText().toString().trim().replace(",", ".");
                    }
                    try {
                        double decimal = Double.parseDouble(answerVal.trim());
                        answerVal = String.valueOf(decimal / 1);
                    } catch (NumberFormatException ex) {
                        // KEEP THE VALUE AS ENTERED
                    }
                }
                saveTextResponse(q, answerVal);
                dialog.dismiss();
            }
        });

        justnote.setOnClickListener(v1 -> {
        });
    }

    /**
     * Multiple choice through a list adapter. Stored ids preselect options and reveal the other
     * field with its stored text, and checking an "other" option shows that field through
     * onCheckChangedListener. Done checks the mandatory level, the count rules and the other text,
     * then saves the selected ids as a JSON array, or "" when nothing is selected.
     */
    public void checkBoxDialog(Question q) {
        // VIEW
        View v = inflater.inflate(R.layout.section_dialog_checkbox_layout, null);
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // VIEW ITEMS
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView question = v.findViewById(R.id.question);
        // checkboxListView and otherOptionEditText are fields, so both now refer to this dialog.
        checkboxListView = v.findViewById(R.id.list);
        TextView errorText = v.findViewById(R.id.error_text);
        Button doneButton = v.findViewById(R.id.done_button);
        Button justnote = v.findViewById(R.id.just_note_btn);
        otherOptionEditText = v.findViewById(R.id.other_response_text);
        questionNumber.setTypeface(typeface, Typeface.BOLD);
        question.setTypeface(typeface, Typeface.BOLD);
        errorText.setTypeface(typeface);
        doneButton.setTypeface(typeface);
        justnote.setTypeface(typeface);
        questionNumber.setText(q.getQuestionNumber() + "");
        question.setText(q.getTitle());

        // QUESTIONS
        ArrayList<Option> options = basePresenter.getFilteredOptions(q, respondentId);
        // RESPONSE
        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        if (response != null) {
            // RESPONSE IS MADE AVAILABLE HERE
            try {
                if (!response.getReponseValue().isEmpty()) {
                    JSONArray jsonArray = new JSONArray(response.getReponseValue());
                    // Each stored id is compared with every option; ids with no matching option
                    // are ignored.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        for (Option option : options) {
                            if (option.getServerId() == jsonArray.getInt(i)) {
                                option.setSelected(true);
                                if (option.getOther() == 1) {
                                    otherOptionEditText.setVisibility(View.VISIBLE);
                                    OtherResponse r = basePresenter.getOtherOptionResponse(q.getServerId(), respondentId, option.getServerId());
                                    otherOptionEditText.setText(r == null ? "" : r.getResponseValue());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                StaticVariables.saveErrorLogs(e);
            }
        }
        // CHECKBOX LIST VIEW ADAPTER
        checkboxAdapter = new CheckboxAdapter(options, requireActivity(), (list, option, isChecked) -> {
            onCheckChangedListener(option, q, isChecked);
        }, false);
        checkboxListView.setAdapter(checkboxAdapter);
        dialog.show();
        // DONE BUTTON
        doneButton.setOnClickListener(v1 -> {
            if (q.getMandatory() == 1 && checkboxAdapter.getSelectedCount() == 0) {
                // MANDATORY
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory));
            } else if (q.getMandatory() == 2 && checkboxAdapter.getSelectedCount() == 0) {
                // JUST NOTE
                JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
                if (justNote == null) {
                    errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory) + "Note");
                    dialog.dismiss();
                    showJustificationNoteDialog(q);
                } else {
                    // REFRESH HAS BEEN DONE ALREADY
                    dialog.dismiss();
                }
            } else if (!validated(q, errorText, checkboxAdapter)) {
                // A failed count rule shows the message that listLengthValidation wrote.
                errorText.setVisibility(View.VISIBLE);
            } else if (!selectedIdsContainOther(checkboxAdapter, q)) {
                // SAVE DATA
                ArrayList<Integer> selectedOptions = checkboxAdapter.getSelectedIds();
                // Reaching here means selectedIdsContainOther returned false. It may already have
                // saved the other text and, through saveOtherOptionResponse, the bare option id;
                // this branch then overwrites that value with the full array, such as "[12,15]".
                String json = "";
                // Nothing selected at a non-mandatory level saves "", clearing the answer.
                if (selectedOptions.size() > 0) {
                    json = new JSONArray(selectedOptions).toString();
                }
                this.selectedCheckboxValue = json;
                saveTextResponse(q, json);
                dialog.dismiss();
            }
        });
        justnote.setOnClickListener(v1 -> {
        });
    }

    /**
     * Loads the responses of a load-responses question off the UI thread and fills its dialog
     * (SectionQuestionsLoadRunnable).
     */
    public void loadResponsesIntoDialog(Question q, int surveyId, ListView checkboxListView, EditText searchText, ProgressBar progress, Button doneButton, TextView errorText, Dialog dialog, Button justnote) {
        String checkLimit = null;

        // RESPONSE
        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        // A stored value is passed to getLoadResponses as checkLimit; without one, checkLimit
        // stays null.
        if (response != null) {
            // RESPONSE IS MADE AVAILABLE HERE
            if (!response.getReponseValue().isEmpty()) {
                checkLimit = response.getReponseValue();
            }
        }
        // RESPONSES
        List<LoadResponse> responses = basePresenter.getLoadResponses(surveyId, checkLimit);
        List<LoadResponse> filteredResponses = new ArrayList<>();
        // Every response of the survey being answered is read, to run the filter below.
        List<Response> currentSurveyResponses = basePresenter.getSurveyResponses(this.surveyId);

        // Filter type 0 drops any entry whose id string is already the stored value of another
        // respondent in this survey. The current respondent's own choice stays listed. Any other
        // filter type keeps every entry.
        if (q.getFilterLoadResponsesTypeId() == 0) {
            // EXCLUDE RESPONSES ALREADY SELECTED BY OTHER RESPONDENTS OF THIS SURVEY
            for (LoadResponse r : responses) {
                boolean have = true;
                for (Response sr : currentSurveyResponses) {
                    // Matching compares stored values with the entry's id string exactly, case
                    // included.
                    if (sr.getReponseValue().equals(r.getResponseIdString()) && sr.getRespondentId() != respondentId) {
                        have = false;
                        break;
                    }
                }
                if (have) {
                    filteredResponses.add(r);
                }
            }
        } else {
            // ALL
            filteredResponses = responses;
        }

        // LAST LOADED ID
        lastId = filteredResponses.isEmpty() ? 0 : filteredResponses.get(filteredResponses.size() - 1).getId();

        // ADAPTER
        AtomicReference<LoadResponseAdapter> adapter = new AtomicReference<>(new LoadResponseAdapter(requireActivity(), filteredResponses,
                (q.getLoadReferenceTypeId() == 1),
                (q.getShowOnlyVerified() == 1)
        ));
        // The lambdas below need effectively final variables. The list is copied to one, and the
        // adapter sits in an AtomicReference so that each search can swap in a new adapter that
        // the Done handler then sees.
        List<LoadResponse> finalFilteredResponses = filteredResponses;

        // Views may only be touched on the UI thread, which is why list setup, listeners and
        // closing the loading dialog are all posted here.
        requireActivity().runOnUiThread(() -> {
            checkboxListView.setAdapter(adapter.get());

            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // FILTER THE LOADED RESPONSES BY THE SEARCH TERM
                    progress.setVisibility(View.VISIBLE);
                    // Search is a case-insensitive substring test on the id string, so "ab"
                    // matches "X-AB-3". An empty term restores the full filtered list. Every
                    // keystroke builds a new adapter.
                    String term = charSequence.toString().trim().toLowerCase();
                    List<LoadResponse> searchResults;
                    if (term.isEmpty()) {
                        searchResults = finalFilteredResponses;
                    } else {
                        searchResults = new ArrayList<>();
                        for (LoadResponse r : finalFilteredResponses) {
                            if (String.valueOf(r.getResponseIdString()).toLowerCase().contains(term)) {
                                searchResults.add(r);
                            }
                        }
                    }
                    adapter.set(new LoadResponseAdapter(requireActivity(), searchResults,
                            (q.getLoadReferenceTypeId() == 1),
                            (q.getShowOnlyVerified() == 1)
                    ));
                    checkboxListView.setAdapter(adapter.get());
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            // DONE BUTTON
            doneButton.setOnClickListener(v1 -> {
                // Done follows checkBoxDialog's order of checks, but only the first selected
                // response's id string is saved, as plain text rather than a JSON array.
                if (q.getMandatory() == 1 && adapter.get().getSelectedCount() == 0) {
                    // MANDATORY
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory));
                } else if (q.getMandatory() == 2 && adapter.get().getSelectedCount() == 0) {
                    // JUST NOTE
                    JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
                    if (justNote == null) {
                        errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory) + "Note");
                        dialog.dismiss();
                        showJustificationNoteDialog(q);
                    } else {
                        // REFRESH HAS BEEN DONE ALREADY
                        dialog.dismiss();
                    }
                } else if (!validated(q, errorText, adapter.get().getSelectedCount())) {
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    // SAVE DATA
                    ArrayList<LoadResponse> selectedOptions = adapter.get().getSelectedResponses();
                    String json = "";
                    if (selectedOptions.size() > 0) {
                        json = "" + selectedOptions.get(0).getResponseIdString();
                    }
                    this.selectedCheckboxValue = json;
                    saveTextResponse(q, json);
                    dialog.dismiss();
                }
            });

            justnote.setOnClickListener(v1 -> {
            });
            // The loading dialog closes once the list and its handlers are in place.
            hideDataLoadingDialog();

        });
    }

    /**
     * Opens the load-survey-responses picker. The local surveyId is the question's source survey
     * and hides the field of that name. When that survey is set and new responses are allowed, a
     * list header starts a new survey of that kind through the host activity. A background thread
     * fills the list while a progress dialog shows.
     */
    public void checkLoadResponseDialog(Question q) {
        int surveyId = q.getLoadSurveysId();
        View clickableView = getLayoutInflater().inflate(R.layout.list_header_load_survey_response, null);
        // VIEW
        View v = inflater.inflate(R.layout.section_dialog_checkbox_layout, null);
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // VIEW ITEMS
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView question = v.findViewById(R.id.question);
        ListView checkboxListView = v.findViewById(R.id.list);
        TextView errorText = v.findViewById(R.id.error_text);
        Button doneButton = v.findViewById(R.id.done_button);
        Button justnote = v.findViewById(R.id.just_note_btn);
        View layoutSearchView = v.findViewById(R.id.search);
        EditText searchText = v.findViewById(R.id.search_txt);
        ProgressBar progress = v.findViewById(R.id.progress);
        layoutSearchView.setVisibility(View.VISIBLE);

        questionNumber.setTypeface(typeface, Typeface.BOLD);
        question.setTypeface(typeface, Typeface.BOLD);
        errorText.setTypeface(typeface);
        doneButton.setTypeface(typeface);
        justnote.setTypeface(typeface);

        questionNumber.setText(q.getQuestionNumber() + "");
        question.setText(q.getTitle());

        // The header is added only with a source survey and permission for new responses; tapping
        // it closes this dialog first.
        if (surveyId != 0 && q.getAllowNewResponse() == 1) {
            checkboxListView.addHeaderView(clickableView);
            clickableView.setOnClickListener(view -> {
                dialog.dismiss();
                ((SectionsQuestionActivity) requireActivity()).startASurvey(surveyId);
            });
        }
        dialog.show();
        // The progress dialog stays up until the loaded list is in place.
        showDataLoadingDialog();

        // LOAD RESPONSES OFF THE UI THREAD
        new Thread(new SectionQuestionsLoadRunnable(SectionQuestionsFragment.this, q, surveyId, checkboxListView, searchText, progress, doneButton, errorText, dialog, justnote)).start();
    }

    /**
     * Creates a fresh progress dialog on every call; pDialog keeps only the latest one.
     */
    public void showDataLoadingDialog() {
        pDialog = new ProgressDialog(requireActivity());
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.setMessage(getString(R.string.loading_large_data_please_wait));
        pDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already closed.
     */
    public void hideDataLoadingDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Checkbox callback: only "other" options affect the other field. For checkbox questions,
     * unchecking leaves the field visible, since showOtherResponseTextField does not hide it for
     * that type.
     */
    public void onCheckChangedListener(Option option, Question q, boolean isChecked) {

        if (option.getOther() != 1) return;
        showOtherResponseTextField(q, option, isChecked);
    }

    /**
     * Day-of-week picker. A spinner of localized day names writes the chosen name into the answer
     * field, and Done saves that text under the usual mandatory levels. A stored value is found in
     * the list by its text. The default selects today, whose DAY_OF_WEEK of 1 to 7 equals its list
     * position because position 0 is the placeholder.
     */
    public void dateDayOfWeekDialog(Question q) {
        // VIEW
        View v = inflater.inflate(R.layout.section_dialog_date_day_layout, null);
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // VIEW ITEMS
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView question = v.findViewById(R.id.question);
        EditText answer = v.findViewById(R.id.date);
        TextView yearText = v.findViewById(R.id.view1);
        yearText.setText(requireActivity().getResources().getString(R.string.day_of_week));
        Spinner years = v.findViewById(R.id.days);
        TextView errorText = v.findViewById(R.id.error_text);
        Button doneButton = v.findViewById(R.id.done_button);
        Button justnote = v.findViewById(R.id.just_note_btn);
        // TypeFace
        yearText.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
        doneButton.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        justnote.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        questionNumber.setTypeface(typeface, Typeface.BOLD);
        question.setTypeface(typeface, Typeface.BOLD);
        errorText.setTypeface(typeface);
        yearText.setTypeface(typeface);
        doneButton.setTypeface(typeface);
        justnote.setTypeface(typeface);

        questionNumber.setText(q.getQuestionNumber() + "");
        question.setText(q.getTitle());

        ArrayList<String> yearsList = new ArrayList<>();
        yearsList.add("- - - -");
        yearsList.add(requireActivity().getResources().getString(R.string.sunday));
        yearsList.add(requireActivity().getResources().getString(R.string.monday));
        yearsList.add(requireActivity().getResources().getString(R.string.tuesday));
        yearsList.add(requireActivity().getResources().getString(R.string.wednesday));
        yearsList.add(requireActivity().getResources().getString(R.string.thursday));
        yearsList.add(requireActivity().getResources().getString(R.string.friday));
        yearsList.add(requireActivity().getResources().getString(R.string.saturday));

        ArrayAdapter adapter = new ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, yearsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        years.setAdapter(adapter);
        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        if (response != null) {
            // hasOldDate stops the first selection callback from overwriting the stored text, and
            // the shared field day is reused to hold that text.
            hasOldDate = true;
            day = response.getReponseValue().trim();
            answer.setText(response.getReponseValue());
            years.setSelection(yearsList.indexOf(day));
        } else {
            // Default "1" applies only when no row exists; the callback then writes today's name
            // into the field.
            if (q.getDefaultValue().contentEquals("1")) {
                String record = "" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                years.setSelection(Integer.parseInt(record.trim()));
            }
        }

        years.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 or the placeholder text clears the answer.
                if (hasOldDate == false) {
                    String selectedItem = (String) adapterView.getAdapter().getItem(i);
                    if (i != 0 && selectedItem.contentEquals("- - - -") == false) {
                        answer.setText(selectedItem);
                    } else {
                        answer.setText("");
                    }
                } else {
                    hasOldDate = false;
                }
                ((TextView) view).setGravity(Gravity.CENTER);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        dialog.show();

        // DONE BUTTON
        doneButton.setOnClickListener(v1 -> {
            String answerVal = answer.getText().toString().trim();
            if (q.getMandatory() == 1) {
                // MANDATORY
                if (answerVal.isEmpty()) {
                    errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory));
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    saveTextResponse(q, answerVal);
                    dialog.dismiss();
                }
            } else if (q.getMandatory() == 2) {
                // JUST NOTE
                if (answerVal.trim().isEmpty()) {
                    JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
                    if (justNote == null) {
                        errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory) + "Note");
                        dialog.dismiss();
                        showJustificationNoteDialog(q);
                    } else {
                        // REFRESH HAS BEEN DONE ALREADY
                        dialog.dismiss();
                    }

                } else {
                    // SAVE DATA
                    saveTextResponse(q, answerVal);
                    dialog.dismiss();
                }
            } else {
                // NORMAL
                saveTextResponse(q, answerVal);
                dialog.dismiss();
            }
        });

        justnote.setOnClickListener(v1 -> {
        });
    }

    /**
     * Month picker built like the day-of-week dialog. The default selection is position
     * Calendar.MONTH + 1, so MONTH 4 selects May at position 5. A stored value is found by its
     * text and held in the shared month field.
     */
    public void dateMonthDialog(Question q) {
        // VIEW
        View v = inflater.inflate(R.layout.section_dialog_date_day_layout, null);
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // VIEW ITEMS
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView question = v.findViewById(R.id.question);
        EditText answer = v.findViewById(R.id.date);
        Spinner months = v.findViewById(R.id.days);
        TextView monthText = v.findViewById(R.id.view1);
        monthText.setText(requireActivity().getResources().getString(R.string.month));
        TextView errorText = v.findViewById(R.id.error_text);
        Button doneButton = v.findViewById(R.id.done_button);
        Button justnote = v.findViewById(R.id.just_note_btn);
        // TypeFace
        monthText.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
        doneButton.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        justnote.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        questionNumber.setTypeface(typeface, Typeface.BOLD);
        question.setTypeface(typeface, Typeface.BOLD);
        errorText.setTypeface(typeface);
        monthText.setTypeface(typeface);
        doneButton.setTypeface(typeface);
        justnote.setTypeface(typeface);

        questionNumber.setText(q.getQuestionNumber() + "");
        question.setText(q.getTitle());

        ArrayList<String> monthsList = new ArrayList<>();
        monthsList.add("- - - -");
        monthsList.add(requireActivity().getResources().getString(R.string.january));
        monthsList.add(requireActivity().getResources().getString(R.string.february));
        monthsList.add(requireActivity().getResources().getString(R.string.mar));
        monthsList.add(requireActivity().getResources().getString(R.string.april));
        monthsList.add(requireActivity().getResources().getString(R.string.may));
        monthsList.add(requireActivity().getResources().getString(R.string.june));
        monthsList.add(requireActivity().getResources().getString(R.string.july));
        monthsList.add(requireActivity().getResources().getString(R.string.august));
        monthsList.add(requireActivity().getResources().getString(R.string.september));
        monthsList.add(requireActivity().getResources().getString(R.string.october));
        monthsList.add(requireActivity().getResources().getString(R.string.november));
        monthsList.add(requireActivity().getResources().getString(R.string.december));

        ArrayAdapter adapter = new ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, monthsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        months.setAdapter(adapter);

        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        if (response != null) {
            // Here month holds the stored month text, not the short name that dateNormalDialog
            // puts in the same field.
            hasOldDate = true;
            month = response.getReponseValue().trim();
            answer.setText(response.getReponseValue());
            months.setSelection(monthsList.indexOf(month));
        } else {
            if (q.getDefaultValue().contentEquals("1")) {
                String record = "" + Calendar.getInstance().get(Calendar.MONTH);
                months.setSelection(monthsList.indexOf(monthsList.get(Integer.parseInt(record.trim()) + 1)));
            }
        }

        months.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (hasOldDate == false) {
                    String selectedItem = (String) adapterView.getAdapter().getItem(i);
                    if (i != 0 && selectedItem.contentEquals("- - - -") == false) {
                        answer.setText(selectedItem);
                    } else {
                        answer.setText("");
                    }
                } else {
                    hasOldDate = false;
                }
                ((TextView) view).setGravity(Gravity.CENTER);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        dialog.show();

        // DONE BUTTON
        doneButton.setOnClickListener(v1 -> {
            String answerVal = answer.getText().toString().trim();
            if (q.getMandatory() == 1) {
                // MANDATORY
                if (answerVal.isEmpty()) {
                    errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory));
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    saveTextResponse(q, answerVal);
                    dialog.dismiss();
                }
            } else if (q.getMandatory() == 2) {
                // JUST NOTE
                if (answerVal.trim().isEmpty()) {
                    JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
                    if (justNote == null) {
                        errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory) + "Note");
                        dialog.dismiss();
                        showJustificationNoteDialog(q);
                    } else {
                        // REFRESH HAS BEEN DONE ALREADY
                        dialog.dismiss();
                    }

                } else {
                    // SAVE DATA
                    saveTextResponse(q, answerVal);
                    dialog.dismiss();
                }
            } else {
                // NORMAL
                saveTextResponse(q, answerVal);
                dialog.dismiss();
            }
        });

    }

    /**
     * Full date picker with year, month and day spinners. The question's length rule limits the
     * year list, the months are fixed, and the day list is rebuilt whenever the year or month
     * changes. The chosen parts live in the shared year, month, monthValue and day fields, which
     * displayDateNormal turns into "DD-MM-YYYY" in the answer field; Done saves them as
     * "YYYY-MM-DD".
     */
    public void dateNormalDialog(Question q) {
        // VIEW
        View v = inflater.inflate(R.layout.section_dialog_date_dob_layout, null);
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // VIEW ITEMS
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView question = v.findViewById(R.id.question);
        EditText answer = v.findViewById(R.id.date);
        TextView yearText = v.findViewById(R.id.view1);
        yearText.setText(requireActivity().getResources().getString(R.string.year));
        TextView monthText = v.findViewById(R.id.view2);
        monthText.setText(requireActivity().getResources().getString(R.string.month));
        TextView dayText = v.findViewById(R.id.view3);
        dayText.setText(requireActivity().getResources().getString(R.string.day));
        Spinner years = v.findViewById(R.id.years);
        Spinner months = v.findViewById(R.id.months);
        Spinner days = v.findViewById(R.id.days);
        TextView errorText = v.findViewById(R.id.error_text);
        Button doneButton = v.findViewById(R.id.done_button);
        Button justnote = v.findViewById(R.id.just_note_btn);
        // TypeFace
        yearText.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
        monthText.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
        dayText.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
        doneButton.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        justnote.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        questionNumber.setTypeface(typeface, Typeface.BOLD);
        question.setTypeface(typeface, Typeface.BOLD);
        errorText.setTypeface(typeface);
        yearText.setTypeface(typeface);
        monthText.setTypeface(typeface);
        dayText.setTypeface(typeface);
        doneButton.setTypeface(typeface);
        justnote.setTypeface(typeface);

        questionNumber.setText(q.getQuestionNumber() + "");
        question.setText(q.getTitle());

        // The dialog is shown before its spinners are filled.
        dialog.show();
        // REFRENCE DATE INORMATION
        int lengthOp = q.getLengthOperator();
        String lengthPara = q.getLengthParameter();
        // ORDER [YEAR], [MONTH], [DAY]
        ArrayList<String> yearsList = new ArrayList<>();
        ArrayList<Month> monthsList = new ArrayList<>();

        ArrayList<String> daysList = new ArrayList<>();
        // getYear may replace the length parameter with a referenced date, but only inside
        // getYear; lengthPara here keeps its value. The first day list is built from whatever year
        // and month the shared fields still hold, since they are cleared only after a successful
        // save.
        GregorianCalendar cal = new GregorianCalendar();
        // YEAR
        getYear(q, yearsList, years, lengthOp, lengthPara, true);
        // MONTH
        getMonth(monthsList, months);
        // DAYS
        getDay(daysList, year, cal, month, days);
        // CHECK IF THERE IS A RESPONSE FOR THIS DATE QUESTION
        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        if (response != null) {
            // RESPONSE IS MADE AVAILABLE HERE
            hasOldDate = true;
            String[] dateSpl = response.getReponseValue().split("-");
            // Only a three-part value is restored: "<year>-03-05" gives monthValue 3, March's
            // short name and day "05", whose number 5 is also the day spinner position.
            if (dateSpl.length == 3) {
                // HAS ACCEPTED FULL DATE
                year = dateSpl[0];
                monthValue = Integer.parseInt(dateSpl[1]);
                month = StaticVariables.getMonthStringShort(requireActivity(), monthValue);
                day = dateSpl[2];
                int dayPos = Integer.parseInt(day);
                dayPosition = Integer.parseInt(day);
                displayDateNormal(year, month, monthValue, day, answer);

                // Set State To Change
                years.setSelection(yearsList.indexOf(year));
                // Month positions equal month numbers, because getMonth puts the placeholder at 0
                // and month n at position n.
                months.setSelection(monthValue);

                // The year and month listeners rebuild the day adapter when they fire, so the day
                // selection is posted 600 ms later to land on the rebuilt list.
                new Handler().postDelayed(() -> {
                    dayPosition = dayPos;
                    days.setSelection(dayPos);
                }, 600);
            }

        }


        // CALLBACKS
        years.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder and is stored as "". A year change clears and
                // refills the day list, because February's length depends on the year.
                year = yearsList.get(i);
                if (i == 0) {
                    year = "";
                }
                displayDateNormal(year, month, monthValue, day, answer);
                daysList.clear();
                // getDay appends, so the list is cleared first.
                getDay(daysList, year, cal, month, days);
                ((TextView) view).setGravity(Gravity.CENTER);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        months.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                month = monthsList.get(i).getMonth();
                if (i == 0) {
                    month = "";
                }
                // monthValue comes from the Month object, so the placeholder gives 0.
                monthValue = monthsList.get(i).getValue();
                displayDateNormal(year, month, monthValue, day, answer);
                daysList.clear();
                // A month change rebuilds the days too, since month lengths differ.
                getDay(daysList, year, cal, month, days);
                ((TextView) view).setGravity(Gravity.CENTER);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        days.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("Survey", "Days Selection callback Position: " + i);
                // Day text comes zero-padded from getDay; position 0 becomes "".
                day = daysList.get(i);
                if (i == 0) {
                    day = "";
                }
                // dayPosition follows the spinner, placeholder included.
                dayPosition = i;
                displayDateNormal(year, month, monthValue, day, answer);
                if (view != null) {
                    ((TextView) view).setGravity(Gravity.CENTER);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // DONE BUTTON
        doneButton.setOnClickListener(v1 -> {
            // Done: empty at level 1 shows an error, and empty at level 2 asks for a note unless
            // one exists; otherwise normalDateValidated must pass.
            String answerVal = answer.getText().toString();
            if (q.getMandatory() == 1 && answerVal.isEmpty()) {
                // MANDATORY
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory));
            } else if (q.getMandatory() == 2 && answerVal.isEmpty()) {
                // JUST NOTE
                JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
                if (justNote == null) {
                    dialog.dismiss();
                    showJustificationNoteDialog(q);
                } else {
                    // REFRESH HAS BEEN DONE ALREADY
                    dialog.dismiss();
                }
            } else if (normalDateValidated(q, answerVal, errorText)) {
                // The field holds "DD-MM-YYYY" and is saved in reverse order, so "05-03-<year>"
                // becomes "<year>-03-05". Text without hyphens, such as "" at a non-mandatory
                // level, is saved as it is. Any other part count saves nothing but still closes
                // the dialog.
                String[] trimmed = answerVal.split("-");
                // WAS A SINGLE DATE
                if (trimmed.length == 1) {
                    saveTextResponse(q, trimmed[0]);
                } else if (trimmed.length == 3) {
                    saveTextResponse(q, trimmed[2] + '-' + trimmed[1] + '-' + trimmed[0]);
                }

                // CLEAN RESOURCES
                day = "";
                // The shared parts are cleared only on this path, so the next date dialog starts
                // empty.
                month = "";
                year = "";
                monthValue = 0;
                // END
                mandatoryList = basePresenter.removeFromMandatoryList(q.getServerId(), mandatoryList);
                // saveTextResponse has already redrawn the section by the time the id leaves
                // mandatoryList here.
                dialog.dismiss();
            }
        });

        justnote.setOnClickListener(v1 -> {
        });
    }

    /**
     * Edits a compound numeric answer, with one number field per option. The fields are joined
     * into one value. Partly filled input is refused with a validity message, while all-empty
     * input counts as no answer and is saved as "" unless a mandatory level stops it.
     */
    public void metricsDialog(Question q) {
        // VIEW
        View v = inflater.inflate(R.layout.section_dialog_metrics_layout, null);
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // VIEW ITEMS
        TextView questionNumber = v.findViewById(R.id.question_number);
        TextView question = v.findViewById(R.id.question);
        TextView errorText = v.findViewById(R.id.error_text);
        Button doneButton = v.findViewById(R.id.done_button);
        Button justnote = v.findViewById(R.id.just_note_btn);
        LinearLayout dates = v.findViewById(R.id.dates);

        // TypeFace
        doneButton.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        justnote.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        questionNumber.setTypeface(typeface, Typeface.BOLD);
        question.setTypeface(typeface, Typeface.BOLD);
        errorText.setTypeface(typeface);
        doneButton.setTypeface(typeface);
        justnote.setTypeface(typeface);

        questionNumber.setText(q.getQuestionNumber() + "");
        question.setText(q.getTitle());

        initCompoundViews(q, dates);

        // RESPONSE
        Response response = basePresenter.getResponse(respondentId, q.getServerId());
        if (response != null && !response.getReponseValue().isEmpty()) {
            setConvertedResponseValue(q, dates, response.getReponseValue());
        }

        dialog.show();
        // DONE BUTTON
        doneButton.setOnClickListener(v1 -> {
            // getConvertedResponseValue returns "" and clears validValue when any field is empty,
            // so hasMetricInput tells "nothing typed" from "partly typed".
            String answerVal = getConvertedResponseValue(q, dates);
            Log.d("Survey Sections Met", "Metric Value " + answerVal);

            if (q.getMandatory() == 1 && answerVal.isEmpty()) {
                // MANDATORY
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory));
            } else if (validValue == false && hasMetricInput(dates)) {
                // This check comes before the level 2 branch, so partial input is refused even for
                // questions that accept a note.
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(requireActivity().getResources().getString(R.string.provide_valid_value));
            } else if (q.getMandatory() == 2 && answerVal.isEmpty()) {
                // JUST NOTE
                JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
                if (justNote == null) {
                    errorText.setText(requireActivity().getResources().getString(R.string.question_is_mandatory) + "Note");
                    dialog.dismiss();
                    showJustificationNoteDialog(q);
                } else {
                    // REFRESH HAS BEEN DONE ALREADY
                    dialog.dismiss();
                }
            } else {
                saveTextResponse(q, answerVal);
                dialog.dismiss();
            }
        });

        justnote.setOnClickListener(v1 -> {
        });
    }

    /**
     * Date-time questions use the custom picker dialog; every other type gets a 24-hour time
     * picker starting at the current time. The time is saved zero-padded as "HH:MM", so 9:05 gives
     * "09:05".
     */
    public void timeDialog(Question q) {
        if (q.getQuestionType() == StaticVariables.DATE_TIME_PICKER) {
            // Display Date Time Picker
            disPlayDateTimePicker(q);
        } else {
            Calendar now = Calendar.getInstance();
            TimePickerDialog tpd = TimePickerDialog.newInstance((view, hourOfDay, minute, second) ->
                            saveTextResponse(q, (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "") + ":" + (minute < 10 ? "0" + minute : minute + "")),
                    now.get(Calendar.HOUR_OF_DAY), // Initial hour selection
                    now.get(Calendar.MINUTE), // Initial minute selection
                    true
            );
            // The library dialog is shown through the activity's framework fragment manager.
            tpd.show(requireActivity().getFragmentManager(), "Timepickerdialog");
        }
    }

    /**
     * Date-time picker with a live text preview. The preview starts at the current time without
     * zero padding, such as "<year>-3-5 9:7", and every change rewrites it with two spaces before
     * the time. OK saves the preview text as it stands, and Cancel saves "", clearing any earlier
     * answer.
     */
    private void disPlayDateTimePicker(Question q) {
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(getContext()).setAlertDialogTheme());
        View view = getLayoutInflater().inflate(R.layout.date_time_picker_layout, null);
        DateTimePicker dateTimePicker = view.findViewById(R.id.dateTimePicker);
        TextView dateTimePickerShowText = view.findViewById(R.id.date_time_picker_show_text);
        TextView ok = view.findViewById(R.id.ok);
        TextView cancel = view.findViewById(R.id.cancel);

        dateTimePicker.setDividerColor(Color.parseColor("#000000"));
        dateTimePicker.setDividerThickness(2);

        Calendar calendar = Calendar.getInstance();
        dateTimePickerShowText.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
        // The latest selectable date is 31 December of the current year.
        Calendar maxDateCalendar = Calendar.getInstance();
        maxDateCalendar.set(Calendar.YEAR, maxDateCalendar.get(Calendar.YEAR));
        maxDateCalendar.set(Calendar.MONTH, 11);
        maxDateCalendar.set(Calendar.DATE, 31);
        dateTimePicker.setMaxDate(maxDateCalendar.getTimeInMillis());
        dateTimePicker.setOnChangedListener((picker, year, month, day, hour, minute, second) ->
                dateTimePickerShowText.setText(year + "-" + (month + 1) + "-" + day + "  " + hour + ":" + minute));

        ok.setOnClickListener(v -> {
            saveTextResponse(q, dateTimePickerShowText.getText().toString());
            dialog.dismiss();
        });

        cancel.setOnClickListener(v -> {
            saveTextResponse(q, "");
            dialog.dismiss();
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Builds one labelled number field per option, in option order. Each row's index is how
     * getConvertedResponseValue and setConvertedResponseValue pair fields with options. Existing
     * rows are removed first, so reopening the dialog adds no duplicates.
     */
    public void initCompoundViews(Question q, LinearLayout parent) {
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
        int position = 0;
        for (Option option : q.getOptions()) {
            View view = requireActivity().getLayoutInflater().inflate(R.layout.nq_compound_view_item_layout, null);
            TextView viewLabel = view.findViewById(R.id.view_label1);
            EditText viewAnswer = view.findViewById(R.id.view_ans1);
            viewLabel.setTypeface(typeface, Typeface.BOLD);
            viewAnswer.setTypeface(typeface);
            viewLabel.setText(option.getTitle());
            viewAnswer.setText("");
            viewLabel.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
            viewAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
            parent.addView(view, position);
            position++;
        }
    }

    /**
     * Joins the fields with the question's concatenator: with "x" as the concatenator and 2, 3 and
     * 4 typed, the value is "2x3x4". The first empty field returns "" at once with validValue
     * false. The loop expects one row per option, as initCompoundViews builds.
     */
    public String getConvertedResponseValue(Question q, LinearLayout parent) {
        validValue = true;
        String response = "";
        int count = q.getOptions().size();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            EditText answer = view.findViewById(R.id.view_ans1);
            if (answer.getText().toString().isEmpty()) {
                validValue = false;
                return "";
            } else {
                response += answer.getText().toString();
                validValue = true;
            }

            // No concatenator follows the last field.
            if (i < count - 1) {
                response += q.getMetricConcatenator();
            }
        }


        return response;
    }

    /**
     * True when any row has text; used only to tell partial input from empty input.
     */
    private boolean hasMetricInput(LinearLayout parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            EditText answer = parent.getChildAt(i).findViewById(R.id.view_ans1);
            if (answer != null && !answer.getText().toString().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits with the escaped concatenator, because String.split takes a regular expression and a
     * concatenator such as "." would otherwise match any character. A value whose part count
     * differs from the option count leaves all fields blank.
     */
    public void setConvertedResponseValue(Question q, LinearLayout parent, String response) {
        String[] values = response.split(q.getEscapedMetricConcatenator());
        int count = q.getOptions().size();

        if (values.length != count) {
            // DO NOTHING
        } else {
            for (int i = 0; i < count; i++) {
                View view = parent.getChildAt(i);
                EditText answer = view.findViewById(R.id.view_ans1);
                // Fill
                answer.setText(values[i]);
            }

        }
    }

    /**
     * Runs the rules for a typed answer in order, each only if the one before passed: length,
     * value, decimal places, email. Errors go on the TextInputLayout, except the email error,
     * which goes on the EditText.
     */
    public boolean validated(Question q, EditText editText, String s, TextInputLayout til) {
        boolean validated = true;
        // LENGTH VALIDATION
        if (q.getLengthOperator() != 0) {
            validated = textLengthValidation(q.getLengthOperator(), q.getLengthParameter(), s, til);
        }
        // VALUE VALIDATION
        if (validated == true && q.getValueOperator() != 0) {
            // Choice of value parameter. For integer, decimal and phone questions, between and
            // not-between use getValueParameter. Other operators use getQuestionValueParameter,
            // where a leading "N" marks a literal ("N10" gives "10") and anything else is a
            // question id whose answer becomes the limit. Every other question type uses
            // getValueParameter.
            String $ = (q.getQuestionType() == StaticVariables.DECIMAL || q.getQuestionType() == StaticVariables.INTEGER || q.getQuestionType() == StaticVariables.PHONE_NUMBER) ?
                    ((q.getValueOperator() == StaticVariables.BETWEEN || q.getValueOperator() == StaticVariables.NOT_BETWEEN) ?
                            q.getValueParameter() :
                            (q.getQuestionValueParameter().startsWith("N") ?
                                    q.getQuestionValueParameter().replace("N", "").trim() :
                                    getValidationQuestionResponseValue(q.getQuestionValueParameter())))
                    : q.getValueParameter();
            // The value rule runs only when the answer parses as a number. Text, including "",
            // skips it and keeps the length result.
            try {
                // CHECKING TO SEE IF THE ENTERED VALUE IS A NUMBER
                double re = Double.parseDouble(s);
                validated = textValueValidation(q.getValueOperator(), $, s, til, q.getQuestionType());

            } catch (NumberFormatException ex) {
                // NOT A NUMBER, VALUE VALIDATION SKIPPED
            }
        }
        // DECIMAL VALIDATION VALIDATION
        if (validated == true && q.getDecimalPlace() != 0) {
            // decimalPlaceValidation rewrites the field as a side effect when the number type is
            // 9.
            validated = decimalPlaceValidation(q, editText, s, til);
        }
        // Short Text Validation
        if (validated == true && q.getShortTextType() == 3) {
            Log.e("Trave 2", "Got herer");
            validated = emailValidation(editText);
        }
        return validated;
    }

    /**
     * Count rules apply only to checkbox questions with a value operator; every other case passes.
     */
    public boolean validated(Question q, TextView errorText, CheckboxAdapter adapter) {
        boolean validated = true;
        if (q.getQuestionType() == StaticVariables.CHECKBOX && q.getValueOperator() != 0) {
            validated = listLengthValidation(q, adapter, errorText);
        }
        return validated;
    }

    /**
     * Same gate as the adapter version, with the count passed in by the load-response dialog.
     */
    public boolean validated(Question q, TextView errorText, int selectedCount) {
        boolean validated = true;
        if (q.getQuestionType() == StaticVariables.CHECKBOX && q.getValueOperator() != 0) {
            validated = listLengthValidation(q, selectedCount, errorText);
        }
        return validated;
    }

    /**
     * The parameter is a question server id. An unanswered question yields "", which
     * textValueValidation treats as no limit.
     */
    public String getValidationQuestionResponseValue(String $) {
        Response response = basePresenter.getResponse(respondentId, Integer.parseInt($));
        return (response == null ? "" : response.getReponseValue());
    }

    /**
     * Compares the answer's length with the parameter according to the operator. An empty
     * parameter passes, and so does any operator outside these six.
     */
    public boolean textLengthValidation(int selectId, String parameter, String s, TextInputLayout til) {
        StaticVariables staticVariables = new StaticVariables(requireActivity());
        // PARAMETERS INITIALIZE
        int point1 = 0;
        int point2 = 0;
        boolean validated = true;
        if (parameter.isEmpty()) {
            // NO PARAMETER TO VALIDATE AGAINST
            return validated;
        } else {
            switch (selectId) {
                case StaticVariables.EQUAL_TO:
                    // LENGTH EQUAL TO
                    if (staticVariables.textLengthEqualTo(s, Integer.parseInt(parameter)) == false) {
                        validated = false;
                        til.setError(requireActivity().getResources().getString(R.string.length_equal_to) + " " + parameter + " " + requireActivity().getResources().getString(R.string.characters_long));
                    }
                    break;
                case StaticVariables.LESS_THAN:
                    // LESS THAN
                    if (staticVariables.textLengthLessThan(s, Integer.parseInt(parameter)) == false) {
                        validated = false;
                        til.setError(requireActivity().getResources().getString(R.string.length_less_than) + " " + parameter + " " + requireActivity().getResources().getString(R.string.characters_long));
                    }
                    break;
                case StaticVariables.GREATER_THAN:
                    // GREATER THAN
                    if (staticVariables.textLengthGreaterThan(s, Integer.parseInt(parameter)) == false) {
                        validated = false;
                        til.setError(requireActivity().getResources().getString(R.string.length_greater_than) + " " + parameter + " " + requireActivity().getResources().getString(R.string.characters_long));
                    }
                    break;
                case StaticVariables.NOT_EQUAL_TO:
                    // NOT EQUAL TO
                    if (staticVariables.textLengthNotEqualTo(s, Integer.parseInt(parameter)) == false) {
                        validated = false;
                        til.setError(requireActivity().getResources().getString(R.string.length_not_equal_to) + " " + parameter + " " + requireActivity().getResources().getString(R.string.characters_long));
                    }
                    break;
                // Between and not-between need a "min,max" parameter; "3,8" gives the bounds 3 and
                // 8.
                case StaticVariables.BETWEEN:
                    // BETWEEN
                    point1 = Integer.parseInt(parameter.split(",")[0]);
                    point2 = Integer.parseInt(parameter.split(",")[1]);
                    if (staticVariables.textLengthBetween(s, point1, point2) == false) {
                        validated = false;
                        til.setError(requireActivity().getResources().getString(R.string.length_between) + " " + point1 + " " + requireActivity().getResources().getString(R.string.and) + " " + point2 + " " + requireActivity().getResources().getString(R.string.characters_long));
                    }
                    break;
                case StaticVariables.NOT_BETWEEN:
                    // NOT BETWEEN
                    point1 = Integer.parseInt(parameter.split(",")[0]);
                    point2 = Integer.parseInt(parameter.split(",")[1]);
                    if (staticVariables.textLengthNotBetween(s, point1, point2) == false) {
                        validated = false;
                        til.setError(requireActivity().getResources().getString(R.string.length_not_between) + " " + point1 + " " + requireActivity().getResources().getString(R.string.and) + " " + point2 + " " + requireActivity().getResources().getString(R.string.characters_long));
                    }
                    break;

            }
        }
        return validated;
    }

    /**
     * Value rules. Equal and not-equal compare as text through StaticVariables; the other
     * operators compare doubles. An empty answer fails the ordering and range operators at once,
     * and an empty parameter passes everything.
     */
    public boolean textValueValidation(int selectId, String parameter, String s, TextInputLayout til, int types) {
        // PARAMETERS INITIALIZE
        double point1 = 0;
        double point2 = 0;
        boolean validated = true;

        if (parameter.isEmpty()) {
            // NO PARAMETER TO VALIDATE AGAINST
            return validated;
        } else {
            switch (selectId) {
                case StaticVariables.EQUAL_TO:
                    // EQUAL TO
                    if (StaticVariables.textEqualTo(s, parameter) == false) {
                        validated = false;
                        til.setError(requireActivity().getResources().getString(R.string.value_equal_to) + " " + parameter);
                    }
                    break;
                case StaticVariables.LESS_THAN:
                    // LESS THAN
                    if (s.isEmpty()) {
                        return false;
                    }
                    if (StaticVariables.numberLessThan(Double.parseDouble(s), Double.parseDouble(parameter)) == false) {
                        validated = false;
                        til.setError(requireActivity().getResources().getString(R.string.value_less_than) + " " + parameter);
                    }
                    break;
                case StaticVariables.GREATER_THAN:
                    // GREATER THAN
                    if (s.isEmpty()) {
                        return false;
                    }
                    if (StaticVariables.numberGreaterThan(Double.parseDouble(s), Double.parseDouble(parameter)) == false) {
                        validated = false;
                        til.setError(requireActivity().getResources().getString(R.string.value_greater_than) + " " + parameter);
                    }
                    break;
                case StaticVariables.NOT_EQUAL_TO:
                    // NOT EQUAL TO
                    if (StaticVariables.textNotEqualTo(s, parameter) == false) {
                        validated = false;
                        til.setError(requireActivity().getResources().getString(R.string.value_not_equal_to) + " " + parameter);
                    }
                    break;
                case StaticVariables.BETWEEN:
                    // BETWEEN
                    if (s.isEmpty()) {
                        return false;
                    }
                    // The bounds are cast to int before the range check, so "1.5,9.9" is checked
                    // against 1 and 9. Type 8 also shows the int bounds in its message.
                    point1 = Double.parseDouble(parameter.split(",")[0]);
                    point2 = Double.parseDouble(parameter.split(",")[1]);
                    double s1 = Double.parseDouble(s.trim());
                    int numberS1 = (int) point1;
                    int numberS2 = (int) point2;
                    if (StaticVariables.numberBetween(s1, numberS1, numberS2) == false) {
                        validated = false;
                        if (types == 8) {
                            til.setError(requireActivity().getResources().getString(R.string.value_between) + " " + numberS1 + " " + requireActivity().getResources().getString(R.string.and) + " " + numberS2);
                        } else {
                            til.setError(requireActivity().getResources().getString(R.string.value_between) + " " + point1 + " " + requireActivity().getResources().getString(R.string.and) + " " + point2);
                        }
                    }
                    break;
                case StaticVariables.NOT_BETWEEN:
                    // NOT BETWEEN
                    if (s.isEmpty()) {
                        return false;
                    }
                    point1 = Double.parseDouble(parameter.split(",")[0]);
                    point2 = Double.parseDouble(parameter.split(",")[1]);
                    if (StaticVariables.numberNotBetween(Double.parseDouble(s), point1, point2) == false) {
                        validated = false;
                        if (types == 8) {
                            til.setError(requireActivity().getResources().getString(R.string.value_not_between) + " " + (int) point1 + " " + requireActivity().getResources().getString(R.string.and) + " " + (int) point2);
                        } else {
                            til.setError(requireActivity().getResources().getString(R.string.value_not_between) + " " + point1 + " " + requireActivity().getResources().getString(R.string.and) + " " + point2);
                        }
                    }
                    break;

            }
        }
        return validated;
    }

    /**
     * An empty field passes. Otherwise the error is set on, or cleared from, the EditText itself.
     */
    public boolean emailValidation(EditText editText) {
        boolean validated = true;
        if (editText.getText().toString().trim().isEmpty()) {
            return validated;
        } else {
            validated = StaticVariables.validateEmail(editText.getText().toString().trim());
            Log.e("Trave 1", "Got herer");
            if (validated == true) {
                editText.setError(null);
            } else {
                editText.setError(requireActivity().getResources().getString(R.string.enter_valid_email));
            }
        }
        return validated;
    }

    /**
     * Only number type 9 is touched: the field is rewritten with the value formatted to the
     * question's decimal places, and numberPickerDialog then reads it back. Any exception shows an
     * input-error alert, is logged, and fails validation. Empty input and other number types pass.
     */
    public boolean decimalPlaceValidation(Question q, EditText editText, String s, TextInputLayout til) {
        try {
            // FORMAT DECIMAL NUMBER FIELDS TO THE QUESTION'S DECIMAL PLACES
            int decimalNum = q.getDecimalPlace();
            if (q.getNumberTypeId() == 9) {
                if (s.isEmpty()) {
                    return true;
                }
                editText.setText(StaticVariables.formatDecimalValue(editText.getText().toString().trim(), decimalNum));
            }

        } catch (Exception e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
            alertDialog.setTitle("Input Error");
            alertDialog.setMessage("Please check the input value and try again");
            alertDialog.setPositiveButton("OK", (d, w) -> {
            });
            alertDialog.show();
            StaticVariables.saveErrorLogs(e);
            return false;
        }
        return true;
    }


    /**
     * Checks how many options are checked against the value parameter, by operator. The between
     * forms take "min,max", so "2,4" accepts two to four. An operator outside the six leaves
     * validated true.
     */
    public boolean listLengthValidation(Question q, CheckboxAdapter checkboxAdapt, TextView errorText) {
        boolean validated = true;
        // PARAMETERS INITIALIZE
        int point1 = 0;
        int point2 = 0;
        StaticVariables staticVariables = new StaticVariables(requireActivity());
        int selectId = q.getValueOperator();
        String parameter = q.getValueParameter();
        int $ = checkboxAdapt.getSelectedCount();
        // OPTIONS TYPE ID
        switch (selectId) {
            case StaticVariables.EQUAL_TO:
                // LENGTH EQUAL TO
                if ($ == Integer.parseInt(parameter)) {
                    validated = true;
                } else {
                    validated = false;
                    errorText.setText(requireActivity().getResources().getString(R.string.allowed_equal_to) + " " + parameter + " " + requireActivity().getResources().getString(R.string.options));
                }
                break;
            case StaticVariables.LESS_THAN:
                // LESS THAN
                if (staticVariables.numberLessThan($, Integer.parseInt(parameter))) {
                    validated = true;
                } else {
                    validated = false;
                    errorText.setText(requireActivity().getResources().getString(R.string.allowed_less_than) + " " + parameter + " " + requireActivity().getResources().getString(R.string.options_only));
                }
                break;
            case StaticVariables.GREATER_THAN:
                // GREATER THAN
                if (staticVariables.numberGreaterThan($, Integer.parseInt(parameter))) {
                    validated = true;
                } else {
                    validated = false;
                    errorText.setText(requireActivity().getResources().getString(R.string.allowed_greater_than) + " " + parameter + " " + requireActivity().getResources().getString(R.string.options));
                }
                break;
            case StaticVariables.NOT_EQUAL_TO:
                // NOT EQUAL TO
                if ($ != Integer.parseInt(parameter)) {
                    validated = true;
                } else {
                    validated = false;
                    errorText.setText(requireActivity().getResources().getString(R.string.allowed_not_equal_to) + " " + parameter + " " + requireActivity().getResources().getString(R.string.options));
                }
                break;
            case StaticVariables.BETWEEN:
                // BETWEEN
                point1 = Integer.parseInt(parameter.split(",")[0]);
                point2 = Integer.parseInt(parameter.split(",")[1]);
                if (staticVariables.numberBetween($, point1, point2)) {
                    validated = true;
                } else {
                    validated = false;
                    errorText.setText(requireActivity().getResources().getString(R.string.allowed_between) + " " + point1 + " " + requireActivity().getResources().getString(R.string.and) + " " + point2 + " " + requireActivity().getResources().getString(R.string.options));
                }
                break;
            case StaticVariables.NOT_BETWEEN:
                // NOT BETWEEN
                point1 = Integer.parseInt(parameter.split(",")[0]);
                point2 = Integer.parseInt(parameter.split(",")[1]);
                if (staticVariables.numberNotBetween($, point1, point2)) {
                    validated = true;
                } else {
                    validated = false;
                    errorText.setText(requireActivity().getResources().getString(R.string.allowed_not_between) + " " + point1 + " " + requireActivity().getResources().getString(R.string.and) + " " + point2 + " " + requireActivity().getResources().getString(R.string.options));
                }
                break;
        }

        return validated;
    }

    /**
     * This count version does not switch on the operator. The result comes from
     * StaticVariables.textLengthEqualTo applied to the count written as text and 1, and the error
     * message quotes the value parameter.
     */
    public boolean listLengthValidation(Question q, int checkboxAdapt, TextView errorText) {
        boolean validated = false;
        StaticVariables staticVariables = new StaticVariables(requireActivity());
        int selectId = q.getValueOperator();
        String parameter = q.getValueParameter();
        int $ = checkboxAdapt;
        // EXACTLY ONE SELECTION ALLOWED
        if (staticVariables.textLengthEqualTo($ + "", 1) == true) {
            validated = true;
        } else {
            validated = false;
            errorText.setText(requireActivity().getResources().getString(R.string.allowed_equal_to) + " " + parameter + " " + requireActivity().getResources().getString(R.string.options));
        }

        return validated;
    }

    /**
     * Checks a picked date against the question's date rules, using the shared year, month and day
     * fields rather than the answer text. Four partial combinations are refused with a full-date
     * message: year alone, year and month, month alone, and month with day. With an operator set,
     * a non-empty parameter is the limit; otherwise, except for between and not-between, the
     * referenced date question's answer is used.
     */
    public boolean normalDateValidated(Question q, String answerVal, TextView errorText) {
        boolean validated = true;
        int selectId = q.getLengthOperator();
        String parameter = q.getLengthParameter();
        Log.d("Survey Sectioin data", "Year " + year);
        Log.d("Survey Sectioin data", "Month " + month);
        Log.d("Survey Sectioin data", "Month value " + monthValue);
        Log.d("Survey Sectioin data", "day " + day);
        Log.d("Survey", "Date Validations: validated()");
        Log.d("Survey", "Date Validations: Question Id: " + q.getServerId());
        Log.d("Survey", "Date Validations: Length Operator: " + q.getLengthOperator());
        Log.d("Survey", "Date Validations: Length Parameter: " + q.getLengthParameter());
        Log.d("Survey", "Date Validations: Date Question Id: " + q.getDateQuestionId());
        // VALIDATION: FULL DATE CHECK // [0] DAY VALUE REQUIRED TEST
        if (!year.isEmpty() && month.isEmpty() && day.isEmpty()) {
            // YEAR HAS VALUE [CHECK DAY AND MONTH]
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(requireActivity().getResources().getString(R.string.provide_full_date));
            return false;
        }
        // VALIDATION: FULL DATE CHECK // [1] MONTH VALUE REQUIRED TEST
        if (!year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
            // YEAR AND MONTH HAS VALUES [CHECK DAY]
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(requireActivity().getResources().getString(R.string.provide_full_date));
            return false;
        }
        // VALIDATION: FULL DATE CHECK // [2] YEAR VALUE REQUIRED TEST
        if (year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
            // MONTH VALUE EXISTS [CHECK YEAR AND DAY]
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(requireActivity().getResources().getString(R.string.provide_full_date));
            return false;
        }
        // VALIDATION: FULL DATE CHECK // [2] YEAH VALUE REQUIRED TEST [CHECK YEAR]
        if (year.isEmpty() && !month.isEmpty() && !day.isEmpty()) {
            // DAY AND MONTH VALUE EXISTS [CHECK FOR YEAR]
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(requireActivity().getResources().getString(R.string.provide_full_date));
            return false;
        }
        // MOVE ON WITH VALIDATION IF EXISTS
        if (selectId != 0) {
            // USE PARAM VALUE OR DATE VALUE AS PRIORITY PARAM VALUE FIRST
            if (!parameter.trim().isEmpty()) {
                validated = dateValueValidation(errorText, selectId, parameter);
            } else {
                // CHECK FOR DATE CHECK
                if (q.getDateQuestionId() != 0 && (selectId != StaticVariables.BETWEEN && selectId != StaticVariables.NOT_BETWEEN)) {
                    // GET THE REFERENCED DATE QUESTION'S RESPONSE
                    Response response = basePresenter.getResponse(respondentId, q.getDateQuestionId());
                    Log.d("Survey", "Date Validations: Date Question Id: " + q.getDateQuestionId());
                    if (response != null) {
                        // CHECK IF RESPONSE VALUE HAS A VALID DATE
                        String[] rVals = response.getReponseValue().split("-");
                        // The referenced answer is used only when it has three parts; otherwise,
                        // or when the question is unanswered, the date passes.
                        if (rVals.length == 3) {
                            // FULL RESPONSE SIZE IS AVAILABLE SEND TO VALIDATION STAGE
                            Log.d("Survey", "Date Validations(Prev Ques Date): " + response.getReponseValue());
                            validated = dateValueValidation(errorText, selectId, response.getReponseValue());
                        } else {
                            return validated;
                        }

                    } else {
                        return validated;
                    }
                }
            }
        }

        return validated;
    }

    /**
     * Compares the shared date parts with a limit. A missing year shows a toast and fails. Equal,
     * less, greater and not-equal take one date; between and not-between take "first,second"; the
     * n-days operators take a day count. A day count that is not a number is printed, and the
     * check passes.
     */
    public boolean dateValueValidation(TextView errorText, int selectId, String parameter) {
        // CHECK YEAR
        boolean validated = true;
        // The placeholder text counts as no year.
        if ((!year.isEmpty() && !year.contentEquals("- - - -")) == false) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_date), Toast.LENGTH_LONG).show();
            return false;
        }
        StaticVariables staticVariables = new StaticVariables(requireActivity());

        // An empty day becomes "0" in the shared field itself, not in a copy, so later reads of
        // day see "0".
        if (day.isEmpty() || day.contentEquals("- - - -")) {
            day = "0";
        }

        switch (selectId) {
            case StaticVariables.EQUAL_TO:
                // EQUALS POINT
                if (staticVariables.dateEqualTo(Integer.parseInt(year), monthValue, Integer.parseInt(day), parameter) == false) {
                    errorText.setText(requireActivity().getResources().getString(R.string.date_equal_to) + " " + basePresenter.formatDate(parameter));
                    errorText.setVisibility(View.VISIBLE);
                    validated = false;
                } else {
                    errorText.setVisibility(View.GONE);
                }
                break;
            case StaticVariables.LESS_THAN:
                // LESS THAN
                if (staticVariables.dateLessThan(Integer.parseInt(year), monthValue, Integer.parseInt(day), parameter) == false) {
                    errorText.setText(requireActivity().getResources().getString(R.string.date_less_than) + " " + basePresenter.formatDate(parameter));
                    errorText.setVisibility(View.VISIBLE);
                    validated = false;
                } else {
                    errorText.setVisibility(View.GONE);
                }
                break;
            case StaticVariables.GREATER_THAN:
                // GREATER THAN
                if (staticVariables.dateGreaterThan(Integer.parseInt(year), monthValue, Integer.parseInt(day), parameter) == false) {
                    errorText.setText(requireActivity().getResources().getString(R.string.date_greater_than) + " " + basePresenter.formatDate(parameter));
                    errorText.setVisibility(View.VISIBLE);
                    validated = false;
                } else {
                    errorText.setVisibility(View.GONE);
                }
                break;
            case StaticVariables.NOT_EQUAL_TO:
                // NOT EQUAL
                if (staticVariables.dateEqualTo(Integer.parseInt(year), monthValue, Integer.parseInt(day), parameter)) {
                    errorText.setText(requireActivity().getResources().getString(R.string.date_not_equal_to) + " " + basePresenter.formatDate(parameter));
                    errorText.setVisibility(View.VISIBLE);
                    validated = false;
                } else {
                    errorText.setVisibility(View.GONE);
                }
                break;
            case StaticVariables.BETWEEN:
                // BETWEEN TWO COMMA SEPARATED DATES
                String one = parameter.split(",")[0];
                String two = parameter.split(",")[1];
                if (staticVariables.dateBetween(Integer.parseInt(year), monthValue, Integer.parseInt(day), one, two) == false) {
                    errorText.setText(requireActivity().getResources().getString(R.string.date_between) + " " + basePresenter.formatDate(one) + " " + requireActivity().getResources().getString(R.string.and)
                            + " " + basePresenter.formatDate(two));
                    errorText.setVisibility(View.VISIBLE);
                    validated = false;
                } else {
                    errorText.setVisibility(View.GONE);
                }
                break;
            case StaticVariables.NOT_BETWEEN:
                // NOT BETWEEN TWO COMMA SEPARATED DATES
                String first = parameter.split(",")[0];
                String second = parameter.split(",")[1];
                if (staticVariables.dateBetween(Integer.parseInt(year), monthValue, Integer.parseInt(day), first, second)) {
                    errorText.setText(requireActivity().getResources().getString(R.string.date_not_between) + " " + basePresenter.formatDate(first) + " " + requireActivity().getResources().getString(R.string.and)
                            + " " + basePresenter.formatDate(second));
                    errorText.setVisibility(View.VISIBLE);
                    validated = false;
                } else {
                    errorText.setVisibility(View.GONE);
                }
                break;
            case StaticVariables.N_DAYS_FROM_NOW:
                // N-DAYS NOW // IF PARAMETER IS N DAYS AFTER
                try {
                    // Here a true result from dateNDaysFromNow is the failure case, and the
                    // message names the limit date from getNDaysFromNow.
                    if (staticVariables.dateNDaysFromNow(Integer.parseInt(year), monthValue, Integer.parseInt(day), Integer.parseInt(parameter))) {
                        errorText.setText(requireActivity().getResources().getString(R.string.n_days_after) + " " + staticVariables.getNDaysFromNow(Integer.parseInt(parameter)));
                        errorText.setVisibility(View.VISIBLE);
                        validated = false;
                    } else {
                        errorText.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                break;
            case StaticVariables.N_DAYS_BEFORE_NOW:
                // N-DAYS NOW // IF PARAMETER IS N DAYS BEFORE
                try {
                    // Same inverted reading as above, for the days-before rule.
                    if (staticVariables.dateNDaysBeforeNow(Integer.parseInt(year), monthValue, Integer.parseInt(day), Integer.parseInt(parameter))) {
                        errorText.setText(requireActivity().getResources().getString(R.string.n_days_before) + " " + staticVariables.getNDaysBeforeNow(Integer.parseInt(parameter)));
                        errorText.setVisibility(View.VISIBLE);
                        validated = false;
                    } else {
                        errorText.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                errorText.setVisibility(View.GONE);
        }
        return validated;
    }

    /**
     * Fills the year spinner under the length rule, with the placeholder always first. Less-than
     * lists the parameter's year down to 1900, greater-than from it up to the current year, and
     * equal-to only that year. Between lists ascending from the first year to the second;
     * not-between lists years at or outside the two, descending; 9 and 10 list the previous,
     * current and next year. Any other rule, or none, lists the current year down to 1900.
     */
    public void getYear(Question q, ArrayList<String> yearList, Spinner spinnerYears, int lengthOp, String lengthPara, boolean add) {
        int years;
        Calendar calander;
        calander = Calendar.getInstance();
        years = calander.get(Calendar.YEAR);
        // CHECK LENGTH PARAMETER
        if (lengthPara.trim().isEmpty() && q.getDateQuestionId() != 0) {
            // With no parameter, a three-part answer from the referenced date question becomes the
            // parameter, except for operators 5 and 6, and only its year is used here.
            Response response = basePresenter.getResponse(respondentId, q.getDateQuestionId());
            if (response != null) {
                // CHECK IF RESPONSE VALUE HAS A VALID DATE
                String[] rVals = response.getReponseValue().split("-");
                if (rVals.length == 3 && lengthOp != 5 && lengthOp != 6) {
                    // USE THE REFERENCED DATE AS THE PARAMETER
                    lengthPara = response.getReponseValue();
                    Log.d("Survey", "Date Validations(Prev Ques Date): " + lengthPara);
                }
            }
        }
        Log.d("Survey", "Length Operator: " + lengthOp);
        Log.d("Survey", "Length Parameter: " + lengthPara);
        // REMOVE PREVIOUS ITEMS
        yearList.clear();
        yearList.add("- - - -");
        // Year parts are taken before the first "-", so a full date and a bare year give the same
        // year.
        if (lengthOp != 0 && !lengthPara.trim().isEmpty()) {
            if (lengthOp == 2) {
                // LESS THAN INPUT
                int pointYear = Integer.parseInt(lengthPara.split("-")[0]);
                for (int i = pointYear; i >= 1900; i--) {
                    yearList.add(Integer.toString(i));
                }
            } else if (lengthOp == 3) {
                // GREATER THAN INPUT
                int pointYear = Integer.parseInt(lengthPara.split("-")[0]);
                for (int i = pointYear; i <= years; i++) {
                    yearList.add(Integer.toString(i));
                }
            } else if (lengthOp == 1) {
                // EQUAL TO // SINGLE YEAR
                int pointYear = Integer.parseInt(lengthPara.split("-")[0]);
                yearList.add(Integer.toString(pointYear));
            } else if (lengthOp == 4) {
                // NOT EQUAL // ALL YEARS
                for (int i = years; i >= 1900; i--) {
                    yearList.add(Integer.toString(i));
                }

            } else if (lengthOp == 5) {
                // BETWEEN 1 and 2
                String multyears[] = lengthPara.split(",");
                String first = multyears[0].split("-")[0];
                String second = multyears[1].split("-")[0];
                Log.d("Survey", first + "and" + second);
                for (int i = Integer.parseInt(first); i <= Integer.parseInt(second); i++) {
                    yearList.add(Integer.toString(i));
                }

            } else if (lengthOp == 6) {
                // NOT BETWEEN 1 and 2 // GREATEST TO SMALLER
                String multyears[] = lengthPara.split(",");
                String first = multyears[0].split("-")[0];
                String second = multyears[1].split("-")[0];
                int lowest = 0;
                int highest = 0;

                if (Integer.parseInt(first) > Integer.parseInt(second)) {
                    lowest = Integer.parseInt(second);
                    highest = Integer.parseInt(first);
                } else {
                    lowest = Integer.parseInt(first);
                    highest = Integer.parseInt(second);
                }
                Log.d("Survey", lowest + "and" + highest);

                // For years 1990 and 2000 this lists the current year down to 2000, then 1990 down
                // to 1900; both bounds are included.
                for (int i = years; i >= 1900; i--) {
                    if (i <= lowest || i >= highest) {
                        yearList.add(Integer.toString(i));
                    }
                }
            } else if (lengthOp == 10 || lengthOp == 9) {

                // Each line reads a fresh Calendar, which gives the same value as years above.
                yearList.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - 1));
                yearList.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));
                yearList.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR) + 1));

            } else {
                // ALL YEARS
                for (int i = years; i >= 1900; i--) {
                    yearList.add(Integer.toString(i));
                }
            }

        } else {
            // ALL YEARS

            for (int i = years; i >= 1900; i--) {
                yearList.add(Integer.toString(i));
            }

        }


        // A new adapter replaces the spinner's list on every call.
        ArrayAdapter adapter = new ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, yearList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYears.setAdapter(adapter);
    }

    /**
     * Each Month carries its number, which equals its list position, so the month spinner position
     * doubles as the month number. The names are the short resources that getDay compares against.
     * The list is appended to, not cleared.
     */
    public void getMonth(ArrayList<Month> monthsList, Spinner spinnerMonths) {
        monthsList.add(new Month("- - - -", 0));
        monthsList.add(new Month(requireActivity().getResources().getString(R.string.jan), 1));
        monthsList.add(new Month(requireActivity().getResources().getString(R.string.feb), 2));
        monthsList.add(new Month(requireActivity().getResources().getString(R.string.mar), 3));
        monthsList.add(new Month(requireActivity().getResources().getString(R.string.apr), 4));
        monthsList.add(new Month(requireActivity().getResources().getString(R.string.may), 5));
        monthsList.add(new Month(requireActivity().getResources().getString(R.string.jun), 6));
        monthsList.add(new Month(requireActivity().getResources().getString(R.string.jul), 7));
        monthsList.add(new Month(requireActivity().getResources().getString(R.string.aug), 8));
        monthsList.add(new Month(requireActivity().getResources().getString(R.string.sep), 9));
        monthsList.add(new Month(requireActivity().getResources().getString(R.string.oct), 10));
        monthsList.add(new Month(requireActivity().getResources().getString(R.string.nov), 11));
        monthsList.add(new Month(requireActivity().getResources().getString(R.string.dec), 12));


        MonthAdapter adapter = new MonthAdapter(requireActivity(), monthsList);
        spinnerMonths.setAdapter(adapter);
    }

    /**
     * Appends the placeholder and the days of the chosen month, zero-padded as "01" to "09"; the
     * caller clears the list first. Without a year or month only the placeholder is listed.
     * February has 29 days in Gregorian leap years (2000 yes, 1900 no). Months are recognised by
     * their localized short names, and September, April, June and November get 30 days.
     */
    public void getDay(ArrayList<String> daysList, String yearValue, GregorianCalendar cal, String monthValue, Spinner spinnerDays) {
        daysList.add("- - - -");

        if (!(!yearValue.isEmpty() && !yearValue.contentEquals("- - - -"))
                || !(!monthValue.isEmpty() && !monthValue.contentEquals("- - - -"))
                || null == yearValue) {
            // NO DAYS WITHOUT A YEAR AND A MONTH
        } else if (cal.isLeapYear(Integer.parseInt(yearValue)) && (monthValue.contentEquals(requireActivity().getResources().getString(R.string.feb)))) {
            // IF LEAP YEAR WITH FEB
            // FEB BEARS 29 DAYS
            for (int i = 1; i <= 29; i++) {
                if (i < 10) {
                    daysList.add("0" + i);
                } else {
                    daysList.add(Integer.toString(i));
                }
            }
        } else if (!cal.isLeapYear(Integer.parseInt(yearValue)) && (monthValue.contentEquals(requireActivity().getResources().getString(R.string.feb)))) {
            // IF NOT LEAP YEAR WITH FEB
            // FEB BEARS 28 DAYS
            for (int i = 1; i <= 28; i++) {
                if (i < 10) {
                    daysList.add("0" + i);
                } else {
                    daysList.add(Integer.toString(i));
                }

            }
        } else if ((monthValue.contentEquals(requireActivity().getResources().getString(R.string.sep)) || monthValue.contentEquals(requireActivity().getResources().getString(R.string.apr))
                || monthValue.contentEquals(requireActivity().getResources().getString(R.string.jun)) || monthValue.contentEquals(requireActivity().getResources().getString(R.string.nov)))) {
            // 30 DAYS
            for (int i = 1; i <= 30; i++) {
                if (i < 10) {
                    daysList.add("0" + i);
                } else {
                    daysList.add(Integer.toString(i));
                }
            }
        } else {
            for (int i = 1; i <= 31; i++) {
                if (i < 10) {
                    daysList.add("0" + i);
                } else {
                    daysList.add(Integer.toString(i));
                }
            }
        }

        ArrayAdapter adapter = new ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, daysList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDays.setAdapter(adapter);
    }

    /**
     * Writes "DD-MM-YYYY" into the field when all three parts are set, padding months below 10:
     * day "05", month value 3 and year Y give "05-03-Y". If any part is empty or the placeholder,
     * the field is cleared.
     */
    public void displayDateNormal(String selectedYear, String selectedMonth, int monthValue, String selectedDay, EditText editText) {
        String monthVal = "";

        Log.d("Survey year empty", selectedYear);

        if (selectedYear.contentEquals("- - - -")) {
            selectedYear = "";
            monthVal = "";
        } else if (selectedMonth.contentEquals("- - - -")) {
            selectedMonth = "";
            monthVal = "";
        } else if (selectedDay.contentEquals("- - - -")) {
            monthVal = "";
            selectedDay = "";
        } else {
            // PAD MONTHS 1 TO 9 WITH A LEADING ZERO
            if (!(selectedMonth.isEmpty() && selectedMonth.contentEquals("- - - -"))) {
                if (monthValue > 0 && monthValue < 10) {
                    monthVal = "0" + monthValue;
                } else {
                    monthVal = "" + monthValue;
                }
            }
        }
        // FORMAT DATA AND ADDRESS ACCORDINGLY
        if (!selectedYear.isEmpty() && !selectedMonth.isEmpty() && !selectedDay.isEmpty()) {
            // DAY-MONTH-YEAR
            editText.setText(selectedDay + "-" + monthVal + "-" + selectedYear);
        } else if (selectedYear.isEmpty() || selectedMonth.isEmpty() || selectedDay.isEmpty()) {
            // INCOMPLETE DATE
            editText.setText("");
        }

    }

    /**
     * Both helpers replace skipList with the repository's updated set, so their effect reaches
     * only questions built after this one in the same pass.
     */
    public void addValueSkippedQuestions(Question q, Response response, String answer) {
        skipList = basePresenter.addValueSkippedQuestions(q, response, answer, skipList);
    }

    public void addTableDependentSkippedQuestions(Question q) {
        skipList = basePresenter.addTableDependentSkippedQuestions(q, respondentId, skipList);
    }

    /**
     * Rebuilds mandatoryList from stored data. Hidden and skipped questions are ignored. Tables
     * and matrices count as unanswered when they have no rows at level 1 or 2. Other types at
     * level 1 need a non-empty value, fingerprints excepted, and at level 2 a value or a
     * justification note. Any violation sets the flag, shows a toast and redraws so the cards turn
     * red; none clears the flag.
     */
    public void checkMandatoryQuestions() {
        mandatoryList = new ArrayList<>();
        for (Question q : questions) {
            // CHECK SHOW IF LOGIC
            if (showIfList.contains(q.getServerId())) {
                // SKIP CURRENT ITERATOR
                continue;
            }

            // CHECK IF QUESTION IS AVAILABLE
            Response response = basePresenter.getResponse(respondentId, q.getServerId());
            // PROCESS
            if (q.getQuestionType() == StaticVariables.TABLE || q.getQuestionType() == StaticVariables.MATRIX) {
                if (!skipList.contains(q.getServerId())) {
                    int count = basePresenter.getTableRepeatCount(respondentId, q.getServerId());
                    if (count == 0 && (q.getMandatory() == 1 || q.getMandatory() == 2)) {
                        mandatoryList.add(q.getServerId());
                    }
                }
            } else {
                if ((response == null || response.getReponseValue().isEmpty()) && q.getMandatory() == 1 && !skipList.contains(q.getServerId()) && q.getQuestionType() != StaticVariables.FINGERPRINT) {
                    mandatoryList.add(q.getServerId());
                } else if (response == null || response.getReponseValue().isEmpty()) {
                    if (q.getMandatory() == 2 && !skipList.contains(q.getServerId())) {
                        JustNote justNote = basePresenter.getJustNote(q.getServerId(), respondentId);
                        if (justNote == null) {
                            mandatoryList.add(q.getServerId());
                        }
                    }
                }
            }
        }
        if (mandatoryList.size() > 0) {
            mandaoryRefresh = true;// check mandatory violations
            // Just Notify The User That The Are Mandatory Violations Present
            Toast.makeText(requireActivity(), requireActivity().getResources().getText(R.string.mandatory_text), Toast.LENGTH_LONG).show();
            initQuestions();
        } else {
            mandaoryRefresh = false;
        }
    }

    /**
     * Asks for a reason when a level 2 question is left empty. An empty reason keeps the dialog
     * open with an error, and cancel leaves the question without a note.
     */
    public void showJustificationNoteDialog(Question question) {
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        View v = requireActivity().getLayoutInflater().inflate(R.layout.justification_note_dialog, null);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.show();

        TextView questionText = (TextView) v.findViewById(R.id.header);
        EditText justNoteEditText = (EditText) v.findViewById(R.id.reason);
        TextInputLayout justNoteTil = v.findViewById(R.id.answer_til);
        TextView descriptionText = (TextView) v.findViewById(R.id.description);
        TextView noteText = (TextView) v.findViewById(R.id.note);
        Button saveBtn = (Button) v.findViewById(R.id.save);
        TextView cancelText = (TextView) v.findViewById(R.id.cancel);
        cancelText.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        saveBtn.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());
        questionText.setTypeface(typeface, Typeface.BOLD);
        justNoteEditText.setTypeface(typeface);
        descriptionText.setTypeface(typeface);
        saveBtn.setTypeface(typeface);
        noteText.setTypeface(typeface);
        cancelText.setTypeface(typeface);

        // INITIALIZERS
        cancelText.setOnClickListener(v1 -> {
            dialog.dismiss();
        });

        saveBtn.setOnClickListener(v1 -> {
            String value = justNoteEditText.getText().toString();
            if (!value.isEmpty()) {
                if (justNoteEditText.isFocused()) {
                    justNoteEditText.clearFocus();
                }
                saveJustificationNote(value, question);
                dialog.dismiss();
            } else {
                justNoteTil.setError(requireActivity().getResources().getString(R.string.just_note_error_msg));
            }
        });

    }

    /**
     * The note is saved with the survey, respondent and question ids and fixed zero extras. On
     * success the question leaves mandatoryList and the section is redrawn; on failure nothing
     * changes.
     */
    public void saveJustificationNote(String value, Question question) {
        boolean success = basePresenter.saveJustificationNote(surveyId, respondentId, question.getServerId(), value, 0, 0, 0);
        if (success) {
            mandatoryList = basePresenter.removeFromMandatoryList(question.getServerId(), mandatoryList);
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.just_note_saved), Toast.LENGTH_LONG).show();
            initQuestions();
        }
    }

    /**
     * Shows the shared other field, filled with any stored other text, when an "other" option is
     * chosen. Otherwise it hides the field, except for checkbox questions, where the field is left
     * as it is.
     */
    public void showOtherResponseTextField(Question q, Option option, boolean isChecked) {
        // THIS METHOD IS DESIGNED TO SHOW THE OTHER TEXT RESPONSE FIELD IF AN YOTHER OPTION IS SELECTED
        if (otherOptionEditText == null) return;

        if (option.getOther() == 1 && isChecked) {
            otherOptionEditText.setVisibility(View.VISIBLE);
            OtherResponse otherResponse = basePresenter.getOtherOptionResponse(q.getServerId(), respondentId, option.getServerId());
            otherOptionEditText.setText(otherResponse == null ? "" : otherResponse.getResponseValue());
            otherOptionEditText.requestFocus();
        } else {
            if (q.getQuestionType() == StaticVariables.CHECKBOX) {
                // CHECKBOX QUESTIONS KEEP THE OTHER FIELD AS IT IS
            } else {
                otherOptionEditText.clearFocus();
                otherOptionEditText.setVisibility(View.GONE);
            }
        }
        // END OTHER FILED ATTACHMENT
    }

    /**
     * Stores the free text for an "other" option, inserting or updating its row, then saves the
     * option id itself as the main value, which redraws the section. Empty text sets an error on
     * the shared field and returns false.
     */
    private boolean saveOtherOptionResponse(Question q, Option option) {

        // OTHER OPTION SAVE RESPONSE
        OtherResponse response = basePresenter.getOtherOptionResponse(q.getServerId(), respondentId, option.getServerId());
        String oResponse = otherOptionEditText.getText().toString();
        if (oResponse.isEmpty() == false) {
            // Rest Filed
            if (otherOptionEditText.isFocused()) {
                otherOptionEditText.clearFocus();
            }
            // SAVE FIELD OTHER RESPONSE
            if (response == null) {
                basePresenter.saveOtherOptionResponse(respondentId, q.getServerId(), oResponse, option.getServerId());
            } else {
                basePresenter.updateOtherOptionResponse(response.getId(), oResponse);
            }

            // SAVE MAIN RESPONSE
            saveTextResponse(q, String.valueOf(option.getServerId()));
            return true;
        } else {
            otherOptionEditText.setError(requireActivity().getResources().getString(R.string.other_error_msg));
            return false;
        }
    }

    /**
     * Dialog form of the other-text prompt. It loads any stored text for the option, requires
     * non-empty input, saves it, and then saves value as the main answer.
     */
    public void showOtherOptionDialog(Option option, Question q, String value) {
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        View v = requireActivity().getLayoutInflater().inflate(R.layout.other_option_dialog, null);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.show();

        TextView questionText = (TextView) v.findViewById(R.id.header);
        EditText justNoteEditText = (EditText) v.findViewById(R.id.reason);
        TextInputLayout justNoteTil = v.findViewById(R.id.answer_til);
        TextView descriptionText = (TextView) v.findViewById(R.id.description);
        Button saveBtn = (Button) v.findViewById(R.id.save);
        TextView cancelText = (TextView) v.findViewById(R.id.cancel);
        cancelText.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        saveBtn.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());
        questionText.setTypeface(typeface, Typeface.BOLD);
        justNoteEditText.setTypeface(typeface);
        descriptionText.setTypeface(typeface);
        saveBtn.setTypeface(typeface);
        cancelText.setTypeface(typeface);
        // INITIALIZERS
        OtherResponse response = basePresenter.getOtherOptionResponse(q.getServerId(), respondentId, option.getServerId());
        justNoteEditText.setText(response == null ? "" : response.getResponseValue());
        cancelText.setOnClickListener(v1 -> {
            dialog.dismiss();
        });

        saveBtn.setOnClickListener(v1 -> {
            String oResponse = justNoteEditText.getText().toString();
            if (!oResponse.isEmpty()) {
                if (justNoteEditText.isFocused()) {
                    justNoteEditText.clearFocus();
                }

                if (response == null) {
                    basePresenter.saveOtherOptionResponse(respondentId, q.getServerId(), oResponse, option.getServerId());
                } else {
                    basePresenter.updateOtherOptionResponse(response.getId(), oResponse);
                }

                saveTextResponse(q, value);
                dialog.dismiss();
            } else {
                justNoteTil.setError(requireActivity().getResources().getString(R.string.other_error_msg));
            }
        });
    }

    /**
     * Handles only the first selected "other" option. Returns true when its text was missing, so
     * the caller keeps the dialog open, and false otherwise, including when no "other" option is
     * selected.
     */
    public boolean selectedIdsContainOther(CheckboxAdapter checkboxAdapt, Question question) {
        for (int i : checkboxAdapt.getSelectedIds()) {
            Option option = basePresenter.getOption(i);
            if (option.getOther() == 1) {
                boolean success = saveOtherOptionResponse(question, option);
                return !success;
            }
        }
        return false;
    }

    /**
     * The device uid comes from the default preferences, "" when never set, and goes to the
     * repository together with the question and respondent.
     */
    public String getGeneratedId(Question q) {
        String deviceUid = prefs.getString("device_uid", "");
        return basePresenter.getGeneratedId(q, respondentId, deviceUid);
    }

    @Override
    public void onListItemClicked(int id, ReferenceQuestionResponse referenceQuestionResponse) {
        // NOT IMPLEMENTED
    }

    /**
     * Reads the "id" extra, which is 0 when missing, and fetches that option for a nonzero id.
     */
    private class OtherOptionSelectedBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Other Broadcast", " Broadcast received [Checkbox]");
            int id = intent.getIntExtra("id", 0);
            if (id != 0) {
                Option option = basePresenter.getOption(id);
            }
        }
    }

    /**
     * Any broadcast it receives rebuilds the whole section.
     */
    private class ExternalQuestionActivityDone extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initQuestions();
        }
    }
}
