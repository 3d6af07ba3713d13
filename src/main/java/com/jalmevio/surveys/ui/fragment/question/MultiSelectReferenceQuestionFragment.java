/*
 * Shows a selectable list of rows read from the repository (organisations, users, products, or the
 * answers of a linked survey). The user can filter the list by text, tick rows by hand, or pick
 * one by barcode, QR, fingerprint or NFC scan, and the choice is stored as this question's answer.
 * onCreateView reads the ids from the arguments and loads the question, respondent and survey.
 * Each onResume reads the saved answer, reloads the rows on a background thread and registers a
 * save receiver, which onPause unregisters. Answers are written from the forward button, a
 * broadcast, a scan result, or onPause while abruptDestroy is set. A face check chains a camera
 * photo, two detection tasks and a verification task through the FaceClientCallback methods,
 * keeping both face ids in fields between the steps.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.dalvevio.FingerprintReader;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.alreto.sqr_camera.CameraActivity;
import com.alreto.sqr_camera.SquareCameraCallback;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.LoadResponseAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.flaggedquestion.FlaggedQuestionsActivity;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.ui.fragment.Contracts;
import com.jalmevio.surveys.ui.organisation.CreateOrganisationActivity;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.question.QuestionActivityContract;
import com.jalmevio.surveys.ui.scanner.ScannerActivity;
import com.jalmevio.surveys.utility.FaceClientCallback;
import com.jalmevio.surveys.utility.FaceDetectionTask;
import com.jalmevio.surveys.utility.FaceImageHelper;
import com.jalmevio.surveys.utility.FaceVerificationTask;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.SpeechEnrollmentTask;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;
import com.jalmevio.surveys.utility.custom.ObservableListView;
import com.microsoft.cognitive.speakerrecognition.contract.verification.Enrollment;
import com.microsoft.projectoxford.face.contract.Face;
import com.microsoft.projectoxford.face.contract.VerifyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

public class MultiSelectReferenceQuestionFragment extends BaseFragment implements View.OnClickListener, QuestionActivityContract.NfcCallback, Contracts, SquareCameraCallback, FaceClientCallback {

    private static final String TAG = "MultiSelectReferenceQue";
    /**
     * The scroll callbacks installed in refreshData hide the action bar, error text, add button
     * and navigation bar on a downward scroll and show them again on an upward scroll.
     */
    ObservableListView listView;
    ImageButton forward, back;
    Button initiatePayment, navCancelBtn;
    FloatingActionButton floatingActionButton;
    /**
     * Filled by displayInvalidMessage when validated fails. Its visibility also follows the scroll
     * direction.
     */
    TextView erroText;
    /**
     * Set by the Dagger inject call in onCreateView, so no method may touch it before that call.
     * Every read and write of answers, rows and notes goes through it.
     */
    @Inject
    Repository basePresenter;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    /**
     * nextSurveyId is the linked survey whose answers become rows, and 0 means there is none.
     * position is sent in every QUESTIONS_BROADCAST so the host knows which page is moving on.
     */
    int nextSurveyId, position, respondentId, questionId, surveyId;
    /**
     * The full row list from the last refresh. doFilter searches it, scan lookups pass it to the
     * repository, and saveAttendanceData replaces it with only the selected rows.
     */
    public ArrayList<LoadResponse> loadResponses;
    /**
     * The rows currently shown. Right after a refresh it is the same list object as loadResponses,
     * and each finished search replaces it with a new filtered list.
     */
    ArrayList<LoadResponse> filterLoadResponse;
    /**
     * Stays null until a refresh finds at least one row. The forward button, saveResponse and
     * updateQuestionResponse all check for null before use.
     */
    LoadResponseAdapter loadResponseAdapter;
    InputMethodManager inputMethodManager;
    Survey survey;
    TextView showAnswerProvided, emptyTxt;
    /**
     * The saved normal answer. setOldData reloads it, and saveResponse reloads it after each save
     * so that later saves update this row instead of inserting another.
     */
    Response oldResponse;
    ProgressBar progressBar, searchProgress;
    EditText searchText;
    Question question;
    Respondent respondent;
    /**
     * Used in place of oldResponse when the page was opened for flagged questions (fromFlag).
     */
    FlaggedResponse oldFlaggedResponse;
    RelativeLayout navigationBar, searchLayout;
    Typeface tf;
    LinearLayout bottomBar;
    // Cognitive services stuff
    private final int FACE_DETECT_FACE = 1;
    /**
     * FACE_DETECT_FACE tags detection of the fresh camera photo, and this code tags detection of
     * the second image (stored or document). onDetectPostExecute uses the code to tell the two
     * steps apart.
     */
    private final int FACE_DETECT_FACE_SECOND = 3;
    /**
     * Passed to the verification task. onVerifyPostExecute logs the result only for this code.
     */
    private final int FACE_VERIFY_FACE = 2;
    /**
     * onPictureTaken sends photos taken with REQUEST_CAMERA_DOCUMENT to the second detection, and
     * photos taken with any other code to the first.
     */
    private final int REQUEST_CAMERA_FACE = 4;
    private final int REQUEST_CAMERA_DOCUMENT = 5;
    /**
     * Passed to CameraActivity.init as the document type of the capture.
     */
    private final int DOC_TYPE_FACE = 1;
    private final int DOC_TYPE_ID = 2;
    /**
     * SPEECH_ENROLL_VOICE tags the enrollment task, whose completion opens the recorder.
     * SPEECH_RECORD_AUDIO is the recorder's request code, handled in onActivityResult.
     */
    private final int SPEECH_ENROLL_VOICE = 5;
    private final int SPEECH_VERIFY_VOICE = 6;
    private final int SPEECH_RECORD_AUDIO = 7;
    AlertDialog dialog;
    /**
     * Face id from the fresh camera photo, set by the first detection.
     */
    private UUID mFaceId0;
    /**
     * Face id from the stored or document image. It is compared with mFaceId0 by the verification
     * task.
     */
    private UUID mFaceId1;
    private String audioFileName; // Used when performing verification.
    private String originalAudioFileName; // Used when creating the original enrollment.
    /**
     * A new instance is made and registered on each onResume. onPause unregisters it.
     */
    private SaveDataBroadcast saveBroadcast;
    /**
     * At most one dialog at a time: onPreExecute dismisses any open one before making a new one.
     */
    private ProgressDialog progressDialog;
    /**
     * The search started most recently. Its finished result is the only one allowed to replace the
     * list.
     */
    Thread searchThread;
    /**
     * abruptDestroy stays true until a save or an "unregister" broadcast clears it. onPause saves
     * only while it is true. continueRefresh is cleared by onCardScanned so that onResume keeps
     * the scanned selection. hasOld comes from setOldData or the first save and decides between
     * update and insert.
     */
    private boolean continueRefresh = true, hasOld = false, fromPreview = false, skipChange = false, abruptDestroy = true;
    /**
     * Set by onListItemClicked when a tapped row ends up selected. onDetectPostExecute uses it to
     * find that row's stored image.
     */
    private ReferenceQuestionResponse questionResponse;

    /**
     * Installs the app-wide uncaught exception handler only when the current default is not
     * already one, so recreating the fragment does not replace it. It also opens the default
     * shared preferences.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        edit = prefs.edit();
    }

    /**
     * Inflates the list page, injects the repository, loads the question, respondent and survey
     * from the argument ids, and decides whether a "new entry" header row and the add button
     * appear. Data loading itself waits for onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.nq_checkbox_layout, container, false);

        // This must run before any basePresenter call below. A new component is created for each
        // view creation.
        DaggerAppComponent.create().inject(this);

        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        preferenceManager = new JalmevioPreferenceManager(requireActivity());
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        listView = (ObservableListView) v.findViewById(R.id.lvSurvey_listMain);
        forward = (ImageButton) v.findViewById(R.id.forward);
        back = (ImageButton) v.findViewById(R.id.back);
        initiatePayment = (Button) v.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = (Button) v.findViewById(R.id.nav_cancel_btn);
        navigationBar = (RelativeLayout) v.findViewById(R.id.navigation_new);
        floatingActionButton = (FloatingActionButton) v.findViewById(R.id.add_new);
        erroText = (TextView) v.findViewById(R.id.errorText);
        bottomBar = v.findViewById(R.id.bottom_bar);
        emptyTxt = v.findViewById(R.id.empty_txt);
        emptyTxt.setTypeface(tf);
        showAnswerProvided = v.findViewById(R.id.show_answer_provided);

        searchLayout = v.findViewById(R.id.search_layout);
        searchText = v.findViewById(R.id.search_txt);
        searchProgress = v.findViewById(R.id.search_progress);

        showAnswerProvided.setTypeface(tf, Typeface.BOLD);
        showAnswerProvided.setVisibility(View.GONE);

        // Bundle.getInt returns 0 for a missing key, so absent ids become 0. getArguments must not
        // be null here.
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id", 0);
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);

        question = basePresenter.getQuestion(questionId);
        respondent = basePresenter.getRespondent(respondentId);
        survey = basePresenter.getSurvey(surveyId);
        filterLoadResponse = new ArrayList<>();

        // Any exception leaves nextSurveyId unchanged, which is 0 on a fresh instance. That hides
        // the add button and makes the list use the no-linked-survey rules below.
        try {
            nextSurveyId = question.getLoadSurveysId();
        } catch (Exception e) {
        }

        // A reference question id of 0 is treated as unset and replaced by the survey's title
        // question id. The change is made on the in-memory question.
        if (question.getReferenceQuestionId() == 0) {
            question.setReferenceQuestionId(basePresenter.getTitleQuestionId(surveyId));
        }

        // The header is always inflated but added to the list only in the cases below. Its click
        // opens organisation creation for organisation questions, and otherwise starts the linked
        // survey.
        View header = getLayoutInflater().inflate(R.layout.list_header_load_survey_response, null);

        // With no linked survey the add button is hidden and the header appears only for
        // organisation questions. With a linked survey the header appears for the workshop
        // attendance template, when allowNewResponse is 1, or for organisation questions.
        if (nextSurveyId == 0) {
            floatingActionButton.setVisibility(View.GONE);

            if (question.getQuestionType() == StaticVariables.ORGANISATIONS)
                listView.addHeaderView(header);
        } else {
            if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.WORKSHOP_ATTENDANCE_SURVEY) || question.getAllowNewResponse() == 1 || question.getQuestionType() == StaticVariables.ORGANISATIONS)
                listView.addHeaderView(header);
        }

        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

        header.setOnClickListener(view -> {
            if (question.getQuestionType() == StaticVariables.ORGANISATIONS)
                startActivity(new Intent(requireActivity(), CreateOrganisationActivity.class));
            else
                ((QuestionActivity) requireActivity()).startASurvey(nextSurveyId);
        });

        // Both buttons get the same drawable, tinted with the theme accent colour.
        Drawable forwardDrawable = getResources().getDrawable(R.drawable.chevron_back);
        Drawable backDrawable = getResources().getDrawable(R.drawable.chevron_back);

        forwardDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        backDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        forward.setImageDrawable(forwardDrawable);
        back.setImageDrawable(backDrawable);

        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);

        // When the page is opened from preview the back button is hidden, and the save broadcasts
        // send "preview" instead of "question".
        fromPreview = getArguments().getBoolean("from_preview", false);
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        return v;
    }

    /**
     * Loads the flagged answer for this respondent and survey by the question's server id. It
     * stays null when none exists, and refreshData then passes null.
     */
    private void setOldFlaggedData() {
        oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
    }

    /**
     * Picks the data source by question type and passes the previously saved value, flagged or
     * normal, to the repository. With no saved normal answer, the respondent id the caller handed
     * on (e.g. the farmer whose sheet started the form) is passed instead. null selects nothing.
     */
    private void refreshData() {
        // Set to false by onCardScanned, so a resume right after a scan neither rebuilds the
        // adapter nor drops the row marked by the scan.
        if (!continueRefresh)
            return;

        progressBar.setVisibility(View.VISIBLE);

        // The repository reads run off the main thread. Every view change is posted back through
        // runOnUiThread.
        Thread thread = new Thread(() -> {
            if (question.getQuestionType() == StaticVariables.ORGANISATIONS) {
                if (fromFlag)
                    loadResponses = basePresenter.getOrganisations(oldFlaggedResponse == null ? null : oldFlaggedResponse.getResponseValue(), false);
                else
                    loadResponses = basePresenter.getOrganisations(oldResponse == null ? null : oldResponse.getReponseValue(), false);
            } else if (question.getQuestionType() == StaticVariables.USERS) {
                if (fromFlag)
                    loadResponses = basePresenter.getUsers(oldFlaggedResponse == null ? null : oldFlaggedResponse.getResponseValue());
                else
                    loadResponses = basePresenter.getUsers(oldResponse == null ? null : oldResponse.getReponseValue());
            } else if (question.getQuestionType() == StaticVariables.PRODUCTS) {
                if (fromFlag)
                    loadResponses = basePresenter.getProducts(oldFlaggedResponse == null ? null : oldFlaggedResponse.getResponseValue());
                else
                    loadResponses = basePresenter.getProducts(oldResponse == null ? null : oldResponse.getReponseValue());
            } else {
                // Any other question type lists answers of the linked survey nextSurveyId.
                if (fromFlag)
                    loadResponses = basePresenter.getLoadResponses(nextSurveyId, oldFlaggedResponse == null ? null : oldFlaggedResponse.getResponseValue());
                else
                    loadResponses = basePresenter.getLoadResponses(nextSurveyId, oldResponse == null ? getArguments().getString("respondent_id_string") : oldResponse.getReponseValue());
            }

            // The shown list and the full list are the same object until a search replaces the
            // shown list.
            filterLoadResponse = loadResponses;

            // If the fragment has been detached while loading, the UI update is skipped, because
            // requireActivity would throw.
            if (!isAdded())
                return;

            requireActivity().runOnUiThread(() -> {
                // An empty result hides the list and add button and shows the empty text. The
                // adapter is not replaced, so on a first load it stays null and the forward button
                // reports that there are no options.
                if (filterLoadResponse.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyTxt.setVisibility(View.VISIBLE);
                    floatingActionButton.setVisibility(View.GONE);
                } else {
                    emptyTxt.setVisibility(View.GONE);

                    // The adapter gets two flags: whether the reference type id is 1, and whether
                    // showOnlyVerified is 1.
                    loadResponseAdapter = new LoadResponseAdapter(requireActivity(), loadResponses, question.getLoadReferenceTypeId() == 1, question.getShowOnlyVerified() == 1);
                    progressBar.setVisibility(View.VISIBLE);
                    listView.setAdapter(loadResponseAdapter);
                    // An upward scroll casts to AppCompatActivity, which covers both host
                    // activities. A downward scroll tries QuestionActivity first and, if that cast
                    // throws, falls back to FlaggedQuestionsActivity.
                    listView.setOnDetectScrollListener(new ObservableListView.OnDetectScrollListener() {
                        @Override
                        public void onUpScrolling() {
                            ((AppCompatActivity) requireActivity()).getSupportActionBar().show();
                            erroText.setVisibility(View.VISIBLE);
                            floatingActionButton.setVisibility(View.VISIBLE);
                            navigationBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onDownScrolling() {
                            try {
                                ((QuestionActivity) requireActivity()).getSupportActionBar().hide();
                            } catch (Exception e) {
                                ((FlaggedQuestionsActivity) requireActivity()).getSupportActionBar().hide();
                            }
                            erroText.setVisibility(View.GONE);
                            floatingActionButton.setVisibility(View.GONE);
                            navigationBar.setVisibility(View.GONE);
                        }
                    });
                }

                progressBar.setVisibility(View.GONE);

                // The search box is shown only when there are at least two rows. Each such refresh
                // adds another watcher to the same field, and each watcher calls doSearch on every
                // edit. Only the last search started updates the list.
                if (filterLoadResponse.size() > 1) {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // While the shown list is null, a toast says that responses are still
                            // loading, and no search starts.
                            if (filterLoadResponse == null) {
                                Toast.makeText(getContext(), R.string.responses_still_loading, Toast.LENGTH_LONG).show();
                                return;
                            }

                            doSearch(s.toString());
                        }
                    });
                } else searchLayout.setVisibility(View.GONE);

                // Turned back on after every completed refresh.
                continueRefresh = true;
            });
        });

        thread.start();
    }

    /**
     * Filters on a new thread for each edit and swaps in a new adapter over the result on the UI
     * thread.
     */
    void doSearch(String search) {
        // interrupt does not stop doFilter, which never checks the flag. The stale thread still
        // finishes, and its result is thrown away by the identity check below.
        if (searchThread != null && searchThread.isAlive()) {
            searchThread.interrupt();
            searchProgress.setVisibility(View.GONE);
        }

        searchProgress.setVisibility(View.VISIBLE);

        searchThread = new Thread(() -> {
            ArrayList<LoadResponse> filtered = doFilter(search);
            // The thread's own identity, used on the UI thread to tell whether a newer search has
            // started since.
            Thread self = Thread.currentThread();

            if (!isAdded())
                return;

            requireActivity().runOnUiThread(() -> {
                // Only the latest search may replace the list.
                if (searchThread != self)
                    return;

                // The filtered rows become the shown list, and a new adapter is built over them
                // with the same two flags as in refreshData.
                filterLoadResponse = filtered;
                loadResponseAdapter = new LoadResponseAdapter(requireActivity(), filterLoadResponse, question.getLoadReferenceTypeId() == 1, question.getShowOnlyVerified() == 1);
                listView.setAdapter(loadResponseAdapter);

                searchProgress.setVisibility(View.GONE);
            });
        });

        searchThread.start();
    }

    private void handleUserVerification() {
        basePresenter.isNamedTemplateSurvey(nextSurveyId, StaticVariables.FARMER_PROFILE_SURVEY);
    }

    /**
     * Keeps rows whose title or any of the four question answers contains the filter, ignoring
     * case. Null fields are skipped. For example, "ama" matches a title "Amani Farm". An empty
     * filter matches every row that has at least one non-null field, and a row with all five
     * fields null never matches.
     */
    ArrayList<LoadResponse> doFilter(String filter) {
        filter = filter.toLowerCase();
        ArrayList<LoadResponse> responses = new ArrayList<>();

        for (int i = 0; i < loadResponses.size(); i++) {
            LoadResponse response = loadResponses.get(i);

            if ((response.getTitleQuestionResponse() != null && response.getTitleQuestionResponse().toLowerCase().contains(filter)) ||
                    (response.getQuestionOneResponse() != null && response.getQuestionOneResponse().toLowerCase().contains(filter)) ||
                    (response.getQuestionTwoResponse() != null && response.getQuestionTwoResponse().toLowerCase().contains(filter)) ||
                    (response.getQuestionThreeResponse() != null && response.getQuestionThreeResponse().toLowerCase().contains(filter)) ||
                    (response.getQuestionFourResponse() != null && response.getQuestionFourResponse().toLowerCase().contains(filter))) {
                responses.add(response);
            }
        }

        return responses;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves only while abruptDestroy is set. The workshop attendance template also writes
     * attendance data and finishes the activity. Any exception is logged so that super.onPause
     * still runs, which the platform requires.
     */
    @Override
    public void onPause() {
        try {
            if (abruptDestroy) {
                saveResponse();

                if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.WORKSHOP_ATTENDANCE_SURVEY)) {
                    saveAttendanceData();
                    requireActivity().finish();
                }
            }

            // This runs whether or not a save happened, pairing with the registration made in
            // onResume.
            unregisterBroadcast();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }

        super.onPause();
    }

    /**
     * Handles scanner results (400), fingerprint results (15) and audio recording. The save
     * receiver also forwards host activity results here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The repository matches the scanned text against the loaded rows and returns an empty
        // string when nothing matches. Otherwise the part before "=" is saved as the answer, and
        // the part after it is the list index to tick. saveResponse(String) already sends the
        // move-on broadcast before the row is marked.
        if (requestCode == 400) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("scanner_result");
                String farmerInfo = basePresenter.getReferenceRespondentFingerprint(result, loadResponses);
                // farmerInfo holds the response id string and the list position, e.g. 11asdhh=1
                if (!farmerInfo.isEmpty()) {
                    saveResponse(farmerInfo.split("=")[0]);
                    onCardScanned(null, Integer.parseInt(farmerInfo.split("=")[1]));
                }
            }
        } else if (requestCode == 15) {
            // 15 = fingerprint verification request code
            if (resultCode == Activity.RESULT_OK) {
                // The fingerprint reader returns the matched respondent under "respondent_result".
                // An empty value ends the handling with nothing saved.
                String scanResult = data.getStringExtra("respondent_result");
                if (!TextUtils.isEmpty(scanResult)) {
                    String farmerInfo = basePresenter.getReferenceRespondentFingerprint(scanResult, loadResponses);
                    if (!farmerInfo.isEmpty()) {
                        saveResponse(farmerInfo.split("=")[0]);
                        onCardScanned(null, Integer.parseInt(farmerInfo.split("=")[1]));
                    }
                }
            }
        } else if (requestCode == SPEECH_RECORD_AUDIO) {
            // A recording result only produces a toast or a log line. No verification is started
            // from here.
            if (resultCode == Activity.RESULT_OK) {
                // Great! User has recorded and saved the audio file
                Log.d(TAG, "onActivityResult: " + data);
                Toast.makeText(requireActivity(), "Voice recorded. We should verify at this point", Toast.LENGTH_LONG).show();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Oops! User has canceled the recording
                Toast.makeText(requireActivity(), "Record canceled", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * QR and barcode share request code 400 and differ only in the "type" extra ("2" for QR, "1"
     * for barcode) passed to the scanner, so both results arrive in the same branch.
     */
    private void startActivityQR(Intent intent) {
        intent.putExtra("type", "2");
        startActivityForResult(intent, 400);
    }

    private void startActivityBarcode(Intent intent) {
        intent.putExtra("type", "1");
        startActivityForResult(intent, 400);
    }

    /**
     * Offers four ways to pick a row: barcode, QR, fingerprint and NFC. Each choice closes the
     * sheet before launching. The NFC choice hands the loaded rows and this fragment, as
     * NfcCallback, to the host, and its results return through onCardScanned or onFarmerNotFound.
     */
    public void displayBarQRActionDialog() {
        Intent intent = new Intent(getContext(), ScannerActivity.class);
        final RoundedBottomSheetDialog dialog = new RoundedBottomSheetDialog(requireContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_profile_qr_bar, null);

        dialog.setTitle(getResources().getString(R.string.select_action));
        dialog.setContentView(view);
        dialog.setCancelable(true);

        ImageView close;
        RelativeLayout barCodeLayout, qrCodeLayout, fingerPrintLayout, scanMRTDLayout;
        TextView title;

        close = view.findViewById(R.id.close);
        barCodeLayout = view.findViewById(R.id.bar_code_layout);
        qrCodeLayout = view.findViewById(R.id.qr_code_layout);
        fingerPrintLayout = view.findViewById(R.id.finger_print_layout);
        scanMRTDLayout = view.findViewById(R.id.nfc_layout);

        title = view.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.select_an_action));

        barCodeLayout.setOnClickListener(v -> {
            dialog.dismiss();

            startActivityBarcode(intent);
        });

        qrCodeLayout.setOnClickListener(v -> {
            dialog.dismiss();

            startActivityQR(intent);
        });

        fingerPrintLayout.setOnClickListener(v -> {
            dialog.dismiss();

            startFingerprintVerification();
        });

        scanMRTDLayout.setOnClickListener(v -> {
            dialog.dismiss();

            // show scan mrtd dialog
            ((QuestionActivity) requireActivity()).showScanNFC(loadResponses, this);
        });

        close.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

    }

    private void startFingerprintVerification() {
        // Request code 15 routes the reader's result to the fingerprint branch of
        // onActivityResult. A failure to start the reader is only printed.
        FingerprintReader fp = new FingerprintReader((AppCompatActivity) getContext())
                .recordImages(false).setFingers("10").setRequestCode(15).setVerificationCount(1);

        try {
            fp.verify();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved answer on every resume, then reloads rows unless a scan has just set a
     * selection. A new receiver is registered each time, and onPause unregisters it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Not re-armed right after a scan, whose saved value onPause must not overwrite.
        if (continueRefresh) abruptDestroy = true;

        if (fromFlag)
            setOldFlaggedData();
        else
            setOldData();

        refreshData(); // load response from db
        // A not-exported receiver, so only broadcasts from this app reach it.
        saveBroadcast = new SaveDataBroadcast();
        ContextCompat.registerReceiver(requireActivity(), saveBroadcast,
                new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Forward and proceed run the save-and-advance flow, back and cancel defer to the activity,
     * and the add button opens the scan choices.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forward:
            case R.id.nav_proceed_btn:

                // No adapter means no rows were ever loaded, so there is nothing to select or
                // save.
                if (loadResponseAdapter == null) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.no_options), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Mandatory value 1 with nothing selected blocks moving on. Value 2 with nothing
                // selected still saves and then asks for a justification note, unless one already
                // exists.
                if (question.getMandatory() == 1 && loadResponseAdapter.getSelectedCount() == 0) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_SHORT).show();
                } else if (question.getMandatory() == 2 && loadResponseAdapter.getSelectedCount() == 0) {
                    // This branch saves the empty selection. It sends "preview" or "question"
                    // directly and does not go through getNextAction.
                    saveResponse();

                    if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.WORKSHOP_ATTENDANCE_SURVEY)) {
                        saveAttendanceData();
                        requireActivity().finish();
                        return;
                    }

                    // A note already stored for this question and respondent lets the user move on
                    // without being asked again.
                    if (basePresenter.getJustNote(questionId, respondentId) == null) {
                        showJustificationNoteDialog();
                    } else {
                        Intent mIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                        mIntent.putExtra("position", position);
                        mIntent.putExtra("type", fromPreview ? "preview" : "question");
                        requireActivity().sendBroadcast(mIntent);
                    }
                } else if (!validated()) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.satisfy_validations), Toast.LENGTH_LONG).show();

                } else {
                    // Reached only when validated passes. The workshop attendance template
                    // finishes the activity here instead of moving to the next page.
                    saveResponse();

                    if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.WORKSHOP_ATTENDANCE_SURVEY)) {
                        saveAttendanceData();
                        requireActivity().finish();
                        return;
                    }

                    // A justification note is asked for only when the answer is empty, so any
                    // stored note is deleted once a valid answer is saved.
                    if (basePresenter.getJustNote(questionId, respondentId) != null) {
                        basePresenter.deleteJustNote(questionId, respondentId);
                    }

                    Intent mIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                    mIntent.putExtra("position", position);
                    mIntent.putExtra("type", getNextAction());
                    requireActivity().sendBroadcast(mIntent);
                }
                break;

            case R.id.back:
            case R.id.nav_cancel_btn:
                // Leaves navigation to the activity's own back handling.
                requireActivity().onBackPressed();
                break;

            case R.id.add_new:
                displayBarQRActionDialog();
                break;
        }
    }

    /**
     * Saves the adapter's selected rows. With no adapter it only clears abruptDestroy, so onPause
     * does not try again. In flagged mode it updates an existing flagged answer with the first
     * selected row and never inserts one.
     */
    public void saveResponse() {
        if (loadResponseAdapter == null) {
            abruptDestroy = false;
            return;
        }

        ArrayList<LoadResponse> selectedResponses = new ArrayList<>();
        if (loadResponseAdapter != null)
            selectedResponses = loadResponseAdapter.getSelectedResponses();

        if (fromFlag) {
            if (oldFlaggedResponse != null && selectedResponses.size() > 0) {
                // if the response was there and a new was selected we update else we do nothing
                basePresenter.updateFlaggedResponse(oldFlaggedResponse.getResponseId(), selectedResponses.get(0).getResponseIdString());
            }
        } else {
            // hasOld chooses update or insert inside the repository. The repository's boolean
            // result becomes abruptDestroy, so it decides whether onPause saves again.
            abruptDestroy = basePresenter.saveResponse(hasOld, oldResponse, surveyId, respondentId, questionId, question, selectedResponses);
            // Reloading after the save lets a later call update the row just written rather than
            // insert a second one.
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }

        // Only the first selected row is recorded as the reference answer. With rows A and B
        // selected, A's id is stored. This step runs in flagged mode too.
        if (selectedResponses.size() > 0) {
            basePresenter.saveReferenceQuestionResponse(selectedResponses.get(0).getResponseIdString(), question, respondentId, surveyId, questionId);
        }
    }

    /**
     * Saves one row id chosen by a scan, updating the existing answer when hasOld is set and
     * inserting otherwise. It then clears abruptDestroy and sends the move-on broadcast.
     */
    public void saveResponse(String responseValue) {
        if (hasOld) {
            basePresenter.updateResponse(oldResponse.getId(), responseValue, null, 0);
        } else {
            basePresenter.saveResponse(surveyId, respondentId, questionId, 0, responseValue,
                    question.getQuestionType(), 0, 0, question.getCompliance(),
                    "", 0, 0, "", 1,
                    0, "", 0, 0);
        }

        // Dependent reference responses are refreshed from the row matching responseValue.
        if (question.getChangeReferenceParent() != 0) {
            // update dependent reference responses from the scanned row
            ArrayList<LoadResponse> scannedResponses = new ArrayList<>();
            // Collects every loaded row whose id equals the scanned value. A value with no
            // matching row passes an empty list.
            for (LoadResponse lr : loadResponses) {
                if (responseValue.equals(lr.getResponseIdString()))
                    scannedResponses.add(lr);
            }
            basePresenter.updateQuestionResponse(scannedResponses, respondentId);
        }

        // The answer is written, so onPause must not save the adapter's selection over it.
        abruptDestroy = false;

        Intent mIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
        mIntent.putExtra("position", position);
        mIntent.putExtra("type", fromPreview ? "preview" : "question"); // move to next or preview
        requireActivity().sendBroadcast(mIntent);
    }

    /**
     * Writes the check-in time and the current workshop id as answers, marks the respondent,
     * copies the answers into the attendance survey, and records the selected rows there too.
     * Every caller finishes the activity right after.
     */
    private void saveAttendanceData() {
        // Locale.US keeps the digits Latin on any device, for example "14:05:09".
        String time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());

        // The current workshop and attendance survey come from preferences, with "-" and 0 used
        // when they are unset.
        String workshopResponseId = preferenceManager.getString("current_workshop_response_id_string", "-");
        int attendanceSurveyId = preferenceManager.getInt("current_attendance_survey_id", 0);

        try {
            // Two question templates supply the question ids for the workshop and time answers.
            // Any exception in this block ends in the "not set up correctly" toast and a log
            // entry. Writes already made are not undone here.
            int workshopQuestionId = basePresenter.getQuestionTemplate(191).getQuestionId();
            int timeQuestionId = basePresenter.getQuestionTemplate(192).getQuestionId();

            Question labelQuestion = basePresenter.getQuestion(workshopQuestionId);
            Question dateQuestion = basePresenter.getQuestion(timeQuestionId);

            // The time and workshop id are written as answers in the current survey for this
            // respondent.
            basePresenter.saveResponse(surveyId, respondentId, timeQuestionId, 0, time,
                    dateQuestion.getQuestionType(), 0, 0, 0,
                    "", 0, 0, "", 1,
                    0, "", 0, 0);

            basePresenter.saveResponse(surveyId, respondentId, workshopQuestionId, 0, workshopResponseId,
                    labelQuestion.getQuestionType(), 0, 0, 0,
                    "", 0, 0, "", 1,
                    0, "", 0, 0);


            basePresenter.updateRespondent(respondentId);

            Survey nonEdittedSurvey = basePresenter.getSurvey(attendanceSurveyId);

            // Links this respondent's answers into the attendance survey.
            basePresenter.saveReferenceResponse(attendanceSurveyId, respondentId, nonEdittedSurvey, 0);

            // The full row list is replaced by the selected rows. This is harmless because every
            // caller finishes the activity next.
            if (loadResponseAdapter != null) {
                loadResponses = loadResponseAdapter.getSelectedResponses();
            }

            // Joins the selected ids with commas, e.g. "a1,b2," becomes "a1,b2" once the last
            // character is cut. With no selected rows the builder is empty and the string stays
            // empty.
            StringBuilder builder = new StringBuilder();
            for (LoadResponse lr : loadResponses) {
                builder.append(lr.getResponseIdString()).append(",");
            }

            String selectedIds = builder.toString();
            // drop the trailing comma
            if (selectedIds.length() > 0)
                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);

            // Three reference answers go into the attendance survey: the comma-joined selected
            // ids, the workshop id and the time.
            basePresenter.saveReferenceQuestionResponse(selectedIds, question, respondentId, attendanceSurveyId, questionId);
            basePresenter.saveReferenceQuestionResponse(workshopResponseId, labelQuestion, respondentId, attendanceSurveyId, workshopQuestionId);
            basePresenter.saveReferenceQuestionResponse(time, dateQuestion, respondentId, attendanceSurveyId, timeQuestionId);


        } catch (Exception e) {
            Toast.makeText(requireActivity(), getString(R.string.attendance_form_not_setup_correctly), Toast.LENGTH_LONG).show();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Reads the saved answer before refreshData (run from onResume) loads the rows, so the rows
     * start from it and a later save updates it. The rows are marked by refreshData, so
     * saveOldData gets an empty list here.
     */
    public void setOldData() {
        try {
            oldResponse = this.basePresenter.getResponse(this.respondentId, questionId);
            // hasOld takes the repository's result rather than a null check on oldResponse.
            hasOld = basePresenter.saveOldData(new ArrayList<>(), respondentId, this.questionId);
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Shows a dismiss-only dialog. Nothing is selected or saved.
     */
    @Override
    public void onFarmerNotFound() {
        android.app.AlertDialog.Builder errorDialog = new android.app.AlertDialog.Builder(requireActivity());
        errorDialog.setTitle(getResources().getString(R.string.profile_not_found));
        errorDialog.setMessage(getResources().getString(R.string.farmer_profile_not_found));
        errorDialog.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        errorDialog.show();
    }

    /**
     * Ticks the row at the given list index, redraws the list and scrolls to it. Earlier ticks
     * stay, since the list allows several selections. loadResponseAdapter must already exist.
     */
    @Override
    public void onCardScanned(final LoadResponse respondent, int position) {
        // Stops the next onResume from reloading rows, which would rebuild the adapter from stored
        // data and drop this tick, and from re-arming abruptDestroy.
        continueRefresh = false;
        loadResponseAdapter.getItem(position).setSelected(true);
        loadResponseAdapter.notifyDataSetChanged();

        // Posted so that the scroll runs after the list has laid out the change, over 1000 ms.
        listView.post(() -> listView.smoothScrollToPositionFromTop(position, 0, 1000));
    }

    /**
     * Offers picture or voice identification. Voice only shows an "unavailable" toast. Picture
     * opens the face camera, which starts the detect-then-verify chain.
     */
    private void showIdentificationDialog() {
        Intent intent = new Intent(getContext(), ScannerActivity.class);
        final RoundedBottomSheetDialog dialog = new RoundedBottomSheetDialog(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_farmer_verification, null);

        dialog.setTitle(getResources().getString(R.string.select_action));
        dialog.setContentView(view);
        dialog.setCancelable(true);

        ImageView close;
        RelativeLayout farmerPictureLayout, farmerVoiceLayout;

        close = view.findViewById(R.id.close);
        farmerPictureLayout = view.findViewById(R.id.farmer_picture_layout);
        farmerVoiceLayout = view.findViewById(R.id.farmer_voice_layout);

        farmerVoiceLayout.setOnClickListener(v -> {
            dialog.dismiss();

            Toast.makeText(requireActivity(), "Voice verification is currently not available", Toast.LENGTH_LONG).show();
        });

        farmerPictureLayout.setOnClickListener(v -> {
            dialog.dismiss();

            startSquareCameraActivity(REQUEST_CAMERA_FACE, 1);
        });

        close.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    private void initializeRecord() {
        // Enrollment reads this file name from JALMEVIO/Audios on external storage.
        originalAudioFileName = "ce8452e9-8fbb-4f28-826a-72a7962edaf2.wav";
        enrollVoice(originalAudioFileName);
    }

    /**
     * Records mono 16 kHz audio into a new file named by a random UUID at the external storage
     * root. The result arrives in onActivityResult under SPEECH_RECORD_AUDIO. The bare UUID is
     * kept in audioFileName without the extension.
     */
    private void record() {
        audioFileName = UUID.randomUUID().toString();
        String filePath = Environment.getExternalStorageDirectory() + "/" + audioFileName + ".wav";
        int color = getResources().getColor(R.color.colorPrimary);
        int requestCode = SPEECH_RECORD_AUDIO;

        AndroidAudioRecorder.with(this)
                .setFilePath(filePath)
                .setColor(color)
                .setChannel(AudioChannel.MONO)
                .setSampleRate(AudioSampleRate.HZ_16000)

                // Start recording
                .setRequestCode(requestCode)
                .recordFromFragment();

    }

    /**
     * Closes any progress dialog, then either asks for camera and storage permissions or opens the
     * square camera with the given request code and document type.
     */
    private void startSquareCameraActivity(final int requestCode, final int documentType) {
        dismissProgress();

        // Only the camera permission is checked, but storage is requested alongside it. After a
        // grant, onPermissionGranted opens the face camera.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // request permission
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            customPermissionRationale(permissions, R.string.media_permission_title, R.string.media_permission_body);
        } else {
            // init registers this fragment as the callback for the given code and type before
            // launch, so the photo comes back through onPictureTaken or onCancel.
            CameraActivity.init(requestCode, this, documentType);
            Intent intent = new Intent(requireActivity(), CameraActivity.class);
            intent.putExtra("navigation_color", "#ffffff");
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onListItemClicked(int position, ReferenceQuestionResponse questionResponse) {
        // Only a tap that leaves the row selected replaces the stored row. Deselecting keeps the
        // previous one.
        if (questionResponse.isSelected()) {
            this.questionResponse = questionResponse;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                handleUserVerification();
            }
        }
    }

    @Override
    public void onPictureTaken(int requestCode, Uri uri) {
        if (uri == null) return;

        if (requestCode == REQUEST_CAMERA_DOCUMENT) {
            detectFace(uri);
        } else {
            Bitmap bitmap = FaceImageHelper.loadSizeLimitedBitmapFromUri(
                    uri, requireActivity().getContentResolver());

            // When the photo cannot be decoded nothing further happens here. detectFace shows a
            // toast in the same case.
            if (bitmap != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Compress immediately after downsampling operation
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
                // detect photo taken
                new FaceDetectionTask(this, FACE_DETECT_FACE).execute(inputStream);
            }
        }
    }

    @Override
    public void onCancel(int requestCode) {
        Toast.makeText(requireActivity(), R.string.verification_canceled, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called before each face task. It replaces any open progress dialog with a non-cancellable
     * one whose message depends on whether the task is a detection or a verification.
     */
    @Override
    public void onPreExecute(int requestCode) {
        dismissProgress();

        progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        if (requestCode == FACE_DETECT_FACE || requestCode == FACE_DETECT_FACE_SECOND) {
            progressDialog.setMessage("Initializing farmer verification...");
        } else {
            progressDialog.setMessage("Performing verification...");
        }

        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Closes the progress dialog and shows whether the two faces match. The confidence only
     * appears in the log.
     */
    @Override
    public void onVerifyPostExecute(int requestCode, VerifyResult verifyResult) {
        if (requestCode == FACE_VERIFY_FACE) {
            Log.d(TAG, "onVerifyPostExecute: " + verifyResult.isIdentical + " " + verifyResult.confidence);
        }

        dismissProgress();

        showMatchOrNoMatch(verifyResult.isIdentical);
    }

    /**
     * Handles both detection steps. Each requires exactly one face: no face or several faces shows
     * the retry dialog. The first step stores its face id and then finds the second image, and the
     * second step stores its id and starts verification.
     */
    @Override
    public void onDetectPostExecute(int requestCode, Face[] faces, boolean error) {
        // The progress dialog may already be gone, so its message is updated only when it still
        // exists.
        if (progressDialog != null)
            progressDialog.setMessage(getString(R.string.performing_verification));

        if (requestCode == FACE_DETECT_FACE_SECOND) {
            if (faces.length == 0) {
                showInvalidNumFaces(false);
            } else if (faces.length == 1) {
                mFaceId1 = faces[0].faceId;
                // perform face verification
                new FaceVerificationTask(mFaceId0, mFaceId1, this, FACE_VERIFY_FACE)
                        .execute();
            } else {
                showInvalidNumFaces(true);
            }
        } else if (requestCode == FACE_DETECT_FACE) {
            if (faces.length == 0) {
                showInvalidNumFaces(false);
            } else if (faces.length == 1) {
                // The fresh photo's face id must be kept until the second detection finishes,
                // because verification compares it with that later id.
                mFaceId0 = faces[0].faceId;

                // The tapped row's stored image name is looked up. With none stored, the user is
                // asked to photograph an ID document, and that photo becomes the second image.
                String imageItems = basePresenter.getImageName(questionResponse);

                if (TextUtils.isEmpty(imageItems)) {
                    startSquareCameraActivity(REQUEST_CAMERA_DOCUMENT, DOC_TYPE_ID);
                } else {
                    // The name is stored as a JSON-style array. Removing the leading [" and
                    // trailing "] turns ["pic1.jpg"] into pic1.jpg.
                    imageItems = imageItems.replace("[\"", "").replace("\"]", "");
                    // Response context 1 reads from JALMEVIO/Images. Any other value reads from
                    // JALMEVIO/reference_Images.
                    String imagePath = questionResponse.getResponseContext() == 1 ? Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + imageItems
                            : Environment.getExternalStorageDirectory() + "/JALMEVIO/reference_Images/" + imageItems;

                    File imageFile = new File(imagePath);

                    detectFace(Uri.fromFile(imageFile));
                }
            } else {
                showInvalidNumFaces(true);
            }
        }
    }

    /**
     * When enrollment finishes, the recorder opens. The enrollment result itself is not read.
     */
    @Override
    public void onSpeechPostExecute(int requestCode, Enrollment enrollment) {
        if (requestCode == SPEECH_ENROLL_VOICE) {
            // record confirmation
            record();
        }
    }

    /**
     * Prepares the image the same way as onPictureTaken but tags it as the second detection. If
     * the image cannot be decoded, it closes the progress dialog and shows a toast.
     */
    private void detectFace(Uri imageUri) {
        Bitmap bitmap = FaceImageHelper.loadSizeLimitedBitmapFromUri(
                imageUri, requireActivity().getContentResolver());

        if (bitmap != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Compress immediately after downsampling operation
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            // detect photo taken
            new FaceDetectionTask(this, FACE_DETECT_FACE_SECOND).execute(inputStream);
        } else {
            dismissProgress();
            Toast.makeText(requireActivity(), R.string.cannot_use_provided_image, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads a file from JALMEVIO/Audios on external storage into memory and sends it to a new
     * enrollment task tagged with a fresh random UUID.
     */
    private void enrollVoice(final String audioFileName) {
        String path = Environment.getExternalStorageDirectory() + "/JALMEVIO/Audios/" + audioFileName;
        Uri uri = Uri.fromFile(new File(path));

        // try-with-resources closes the file stream. A missing or unreadable file is only printed,
        // so no task starts and no callback follows.
        try (InputStream inputStream = new FileInputStream(uri.getPath())) {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }

            InputStream byteStream = new ByteArrayInputStream(byteBuffer.toByteArray());

            UUID uuid = UUID.randomUUID();
            SpeechEnrollmentTask enrollmentTask = new SpeechEnrollmentTask(uuid, this, SPEECH_ENROLL_VOICE);

            enrollmentTask.execute(byteStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onError(int requestCode, Exception e) {
        // Posted to the UI thread because tasks may report errors from a background thread. The
        // dialog is made cancellable before it is dismissed.
        requireActivity().runOnUiThread(() -> {
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            dismissProgress();
            Toast.makeText(requireActivity(), "An unexpected error occurred. Please try again", Toast.LENGTH_LONG).show();
        });
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * That case is caught and logged.
     */
    public void unregisterBroadcast() {
        try {
            requireActivity().unregisterReceiver(saveBroadcast);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Radio]");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Reacts to in-fragment save broadcasts. "unregister" only clears abruptDestroy.
     * "activity_result" forwards the carried codes and data to onActivityResult. Any other type
     * saves the selection, and for the workshop attendance template also saves attendance and
     * finishes.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Broadcast", " Broadcast received [Radio]");
            String type = intent.getStringExtra("type");
            if (type.contentEquals("unregister")) {
                abruptDestroy = false;
                return;
            }

            if (type.equals("activity_result")) {
                int requestCode = intent.getIntExtra("request_code", -1);
                int resultCode = intent.getIntExtra("result_code", -1);
                Intent data = intent.getParcelableExtra("data_data");

                onActivityResult(requestCode, resultCode, data);
            } else {
                saveResponse();

                if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.WORKSHOP_ATTENDANCE_SURVEY)) {
                    saveAttendanceData();
                    requireActivity().finish();
                    return;
                }
            }

            // Whatever was handled, onPause must not save again after this.
            abruptDestroy = false;
        }
    }

    @Override
    public void onProgressUpdate(int requestCode, String... progress) {
        // do nothing
    }

    /**
     * Questions with value operator 0 have no rule and always pass. Otherwise the number of
     * selected rows, sent as text such as "3", is checked against the question's parameter, and a
     * failure also fills the error text. The adapter must not be null.
     */
    public boolean validated() {
        if (question.getValueOperator() != 0) {
            boolean isValid = basePresenter.valueValidation(question.getValueOperator(), question.getValueParameter(), loadResponseAdapter.getSelectedCount() + "", false);
            if (!isValid) {
                displayInvalidMessage(question.getValueOperator(), question.getValueParameter());
            }

            return isValid;
        }

        return true;
    }

    /**
     * Builds the error text for the failed rule. For the two range operators the parameter is
     * "low,high", so "2,5" gives "… 2 and 5 options". Both parts must be integers or parseInt
     * throws. Any other operator leaves the text unchanged.
     */
    private void displayInvalidMessage(int operator, String parameter) {
        switch (operator) {
            case StaticVariables.EQUAL_TO:
                erroText.setText(requireActivity().getResources().getString(R.string.allowed_equal_to) + " " + parameter + " " + requireActivity().getResources().getString(R.string.options));
                break;
            case StaticVariables.LESS_THAN:
                erroText.setText(requireActivity().getResources().getString(R.string.allowed_less_than) + " " + parameter + " " + requireActivity().getResources().getString(R.string.options_only));
                break;
            case StaticVariables.GREATER_THAN:
                erroText.setText(requireActivity().getResources().getString(R.string.allowed_greater_than) + " " + parameter + " " + requireActivity().getResources().getString(R.string.options));
                break;
            case StaticVariables.NOT_EQUAL_TO:
                erroText.setText(requireActivity().getResources().getString(R.string.allowed_not_equal_to) + " " + parameter + " " + requireActivity().getResources().getString(R.string.options));
                break;
            case StaticVariables.BETWEEN:
                int betweenLow = Integer.parseInt(parameter.split(",")[0]);
                int betweenHigh = Integer.parseInt(parameter.split(",")[1]);
                erroText.setText(requireActivity().getResources().getString(R.string.allowed_between) + " " + betweenLow + " " + requireActivity().getResources().getString(R.string.and) + " " + betweenHigh + " " + requireActivity().getResources().getString(R.string.options));
                break;
            case StaticVariables.NOT_BETWEEN:
                int notBetweenLow = Integer.parseInt(parameter.split(",")[0]);
                int notBetweenHigh = Integer.parseInt(parameter.split(",")[1]);
                erroText.setText(requireActivity().getResources().getString(R.string.allowed_not_between) + " " + notBetweenLow + " " + requireActivity().getResources().getString(R.string.and) + " " + notBetweenHigh + " " + requireActivity().getResources().getString(R.string.options));
                break;
        }
    }

    /**
     * Returns "preview" only when opened from preview and skipChange is false, and "question" in
     * every other case.
     */
    public String getNextAction() {
        if (fromPreview && skipChange) {
            return "question";
        } else if (fromPreview) {
            return "preview";
        } else {
            return "question";
        }
    }

    /**
     * Passes the selected rows to the repository for this respondent. Without an adapter it does
     * nothing.
     */
    public void updateQuestionResponse() {
        if (loadResponseAdapter != null) {
            ArrayList<LoadResponse> selectedResponses = loadResponseAdapter.getSelectedResponses();
            basePresenter.updateQuestionResponse(selectedResponses, respondentId);
        }
    }

    /**
     * The dialog is kept in a field so that the listeners below can close it. Saving requires
     * non-empty text.
     */
    public void showJustificationNoteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.justification_note_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();

        TextView header, description, note, cancel;
        EditText reason;
        TextInputLayout answerTil;
        Button save;

        header = (TextView) view.findViewById(R.id.header);
        reason = (EditText) view.findViewById(R.id.reason);
        answerTil = (TextInputLayout) view.findViewById(R.id.answer_til);
        description = (TextView) view.findViewById(R.id.description);
        note = (TextView) view.findViewById(R.id.note);
        save = (Button) view.findViewById(R.id.save);
        cancel = (TextView) view.findViewById(R.id.cancel);

        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        header.setTypeface(tf, Typeface.BOLD);
        reason.setTypeface(tf);
        description.setTypeface(tf);
        save.setTypeface(tf);
        note.setTypeface(tf);
        cancel.setTypeface(tf);

        cancel.setOnClickListener(v -> dialog.dismiss());

        save.setOnClickListener(v -> {
            String justficationNote = reason.getText().toString();
            // isEmpty does not trim, so a note of only spaces is accepted.
            if (!justficationNote.isEmpty()) {
                if (reason.isFocused()) {
                    reason.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }

                saveJustificationNote(justficationNote);
                dialog.dismiss();
            } else {
                answerTil.setError(requireActivity().getResources().getString(R.string.just_note_error_msg));
            }

        });
    }

    /**
     * Only a successful save shows the toast and moves on. On failure the caller still closes the
     * dialog and the page stays.
     */
    public void saveJustificationNote(String note) {
        boolean isSaved = basePresenter.saveJustificationNote(surveyId, respondentId, questionId, note, 0, 0, 0);

        if (isSaved) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.just_note_saved), Toast.LENGTH_LONG).show();

            Intent mIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            mIntent.putExtra("position", position);
            mIntent.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(mIntent);
        }
    }

    /**
     * Non-cancellable. The only button is OK.
     */
    private void showMatchOrNoMatch(boolean isIdentical) {
        dismissProgress();

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setCancelable(false);

        if (isIdentical) {
            builder.setTitle("Success!");
            builder.setMessage("The faces belong to the same person");
        } else {
            builder.setTitle("Success!");
            builder.setMessage("Different people. The faces do not belong to the same person");
        }

        builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());

        builder.show();
    }

    /**
     * The message says whether no face or several faces were found. Retry restarts from the
     * identification choice, so the first photo is taken again.
     */
    private void showInvalidNumFaces(boolean multiple) {
        dismissProgress();

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setCancelable(false);
        builder.setTitle("Farmer verification");

        if (multiple) {
            builder.setMessage("Multiple faces detected on image. Images can contain at most 1 face. Please try again");
        } else {
            builder.setMessage("No face detected on image. Please try again.\n>The image should be well lit" +
                    "\n>The camera should be focused" +
                    "\n>Subject should face the camera");
        }

        builder.setPositiveButton(R.string.retry, (dialog, which) -> showIdentificationDialog());
        builder.setNegativeButton(R.string.cancel, ((dialog, which) -> dialog.dismiss()));

        builder.show();
    }

    /**
     * Posted to the UI thread so task callbacks on other threads can call it. Calling it with no
     * dialog open does nothing.
     */
    private void dismissProgress() {
        requireActivity().runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        });
    }

    /**
     * Opens the system app-details page for the fixed package name, where the user can grant
     * refused permissions.
     */
    @Override
    protected void openSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.jalmevio.surveys", null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Asks for the permissions through Dexter. If any permission is refused, a dialog offers the
     * settings page. If all are granted, onPermissionGranted opens the camera.
     */
    private void requestPermission(String[] permissions, final int title, final int body) {
        Dexter.withActivity(requireActivity())
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (!multiplePermissionsReport.areAllPermissionsGranted()) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                            builder.setTitle(title);
                            builder.setMessage(body);
                            builder.setPositiveButton(R.string.go_to_settings, ((dialog, which) -> openSettings()));
                            builder.setNegativeButton(requireActivity().getResources().getString(R.string.cancel), ((dialog, which) -> dialog.dismiss()));
                            builder.show();
                        } else {
                            onPermissionGranted();
                        }
                    }

                    // The rationale dialog is shown and the request continues at once, without
                    // waiting for OK.
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                        builder.setTitle(title);
                        builder.setMessage(body);
                        builder.setPositiveButton(requireActivity().getResources().getString(R.string.ok), ((dialog, which) -> dialog.dismiss()));
                        builder.show();

                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Below API 23 permissions are granted at install time, so nothing is asked. Otherwise a
     * non-cancellable explanation appears first, and OK starts the request.
     */
    @Override
    public void customPermissionRationale(final String[] permissions, final int title, final int body) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(title);
        builder.setMessage(body);
        builder.setCancelable(false);
        builder.setPositiveButton(requireActivity().getResources().getString(R.string.ok), ((dialog, which) -> {
            dialog.dismiss();

            requestPermission(permissions, title, body);

        }));
        builder.show();
    }

    /**
     * Always opens the face camera with REQUEST_CAMERA_FACE and DOC_TYPE_FACE.
     */
    @Override
    protected void onPermissionGranted() {
        CameraActivity.init(REQUEST_CAMERA_FACE, this, DOC_TYPE_FACE);
        Intent intent = new Intent(requireActivity(), CameraActivity.class);
        intent.putExtra("navigation_color", "#ffffff");
        startActivityForResult(intent, REQUEST_CAMERA_FACE);
    }
}
