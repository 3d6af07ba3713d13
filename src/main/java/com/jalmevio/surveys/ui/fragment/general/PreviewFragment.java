/*
 * Shows a read-only summary of every answer one respondent gave in one survey, lets the user go
 * back and edit a question, and on submit saves the respondent and moves on to a finish screen.
 * onCreateView reads the respondent and survey ids from the arguments, loads the data through the
 * injected Repository, and calls loadPreview, whose worker thread builds one row per answered
 * question with displayViews. Rows can play recorded audio through one shared MediaPlayer, open
 * image and map viewers, delete table rows, and send edit broadcasts. Submitting runs
 * saveAndResetData before it checks isSaved, then recordAttendanceForFarmer, then at most two info
 * dialogs, then doSubmit. State passes between these steps in fields: amountQuestion is set while
 * rendering and read in doSubmit, and weightedSurvey and weightedVal are set while saving and read
 * by onClick and the dialogs.
 */
package com.jalmevio.surveys.ui.fragment.general;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.model.MatrixOption;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.QuestionTemplate;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Section;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.finish.FinishActivity;
import com.jalmevio.surveys.ui.finish.PaymentFinishActivity;
import com.jalmevio.surveys.ui.mappreview.MapPreviewActivity;
import com.jalmevio.surveys.ui.sectionImages.ImageGridAdapter;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONArray;

import static com.jalmevio.surveys.utility.StaticVariables.saveErrorLogs;

/**
 * Only the submit button sends its clicks through onClick. Every other click in the preview is
 * handled by a lambda or by PreviewImageClickListener and PreviewRowClickListener, which call back
 * into playOrStopAudio and confirmRowDelete.
 */
public class PreviewFragment extends Fragment implements View.OnClickListener {

    /**
     * One player is shared by every audio row. It is created in onCreateView and released in
     * onDestroy, and playOrStopAudio resets it before each start, so only one recording can play
     * at a time.
     */
    MediaPlayer player;
    /**
     * Filled from the arguments only when the preview was opened from certification, and passed
     * unchanged to FinishActivity in doSubmit.
     */
    ReferenceRespondent referenceRespondent;
    Typeface tf;
    SharedPreferences prefs;
    Respondent respondent;
    JalmevioApplication app;
    /**
     * Set only on the certification path in onCreateView and used only as extras for
     * FinishActivity; otherwise they stay null.
     */
    String certificationDescription, certificationScheme, certificationLogo;
    Database db;
    /**
     * respondentId and surveyId come from the arguments and key almost every repository call.
     * amountQuestion stays 0 until displayViews renders the numeric question that matches template
     * 41. displayType decides how goToQuestionEdit navigates. mediaFileLengthInMilliseconds holds
     * the length of the clip now playing and is used for seek-bar math. weightedVal holds the
     * score computed while saving.
     */
    int respondentId, surveyId, amountQuestion = 0, displayType = 1, mediaFileLengthInMilliseconds = 0, weightedVal = 0, serverRespondentId;
    /**
     * weightedSurvey becomes true only in calculateWeightedOptions, when the survey has at least
     * one weighted question. onClick and the generated-id dialog then show the score dialog before
     * they submit.
     */
    boolean isFromCertification, weightedSurvey = false;
    View rootView;
    File jalmevioRecording;
    File jalmevioImages;
    File jalmevioAudios;
    Button submit;
    boolean isReceipt = true;
    /**
     * Created in onCreateView on the main thread, so the seek-bar updates posted to it run on the
     * UI thread. onDestroy clears anything still queued.
     */
    Handler handler;
    /**
     * Loaded once in onCreateView. loadPreview walks this list in order, and each question turns
     * into at most one preview row.
     */
    ArrayList<Question> questions;
    LinearLayout previewContainer;
    /**
     * A value of 1 means an existing submission is being edited. goToQuestionEdit then saves an
     * edit log, and saveAndResetData updates that log instead of the respondent.
     */
    int fromEdit = 0;
    /**
     * Starts true and is set false only when saveAndResetData throws. onClick reads it right after
     * saving to choose between going on and showing the error dialog.
     */
    boolean isSaved = true;
    Survey survey;
    /**
     * Shown by loadPreview while the rows are built and dismissed once the worker thread finishes
     * or the fragment is detached.
     */
    ProgressDialog progressDialog;
    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while the fragment is
     * in the foreground.
     */
    SaveAndResetDataBroadcastReceiver saveAndResetDataBroadcastReceiver;
    final String TAG = "PreviewFragment";
    /**
     * Injected in onCreate. Everything else in this class that reads data goes through it, so the
     * injection has to happen before onCreateView runs.
     */
    @Inject
    Repository basePresenter;

    /**
     * The framework recreates fragments through this no-argument constructor, so all inputs must
     * come through the arguments Bundle rather than constructor parameters.
     */
    public PreviewFragment() {

    }

    /**
     * Sets up the process-wide crash handler, injects dependencies, and builds the
     * external-storage paths. The Repository is used on its last line, so injection has to come
     * first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof check installs GlobalExceptionHandler only once per process, so creating
        // the fragment again does not replace an existing handler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        }
        DaggerAppComponent.create().inject(this);
        // Three folder paths are built from the external storage root. They are only File objects,
        // and nothing is created on disk here.
        jalmevioRecording = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Recordings");
        jalmevioImages = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images");
        jalmevioAudios = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Audios");
        // Needs basePresenter to be injected, which the DaggerAppComponent call above has just
        // done.
        app = basePresenter.getJalmevioApplication();
    }

    /**
     * Wires the views, opens the local database, reads the arguments, loads the respondent, survey
     * and questions, labels the submit button, and starts building the preview. The order matters:
     * loadPreview's worker thread reads rootView, questions and respondentId, so they must already
     * be set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // FLAG_SECURE makes the host window secure, which blocks screenshots and hides its
            // content in the recent-apps view while answers are shown. If it fails, only a stack
            // trace is printed.
            requireActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView = inflater.inflate(R.layout.preview_main_layout, container, false);
        // A new player is made per view. onDestroy stops it and releases it.
        player = new MediaPlayer();
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        // The typeface is loaded from assets once and applied to almost every text view that
        // displayViews and the dialogs create.
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        saveAndResetDataBroadcastReceiver = new SaveAndResetDataBroadcastReceiver();

        submit = rootView.findViewById(R.id.submit);
        submit.setOnClickListener(this);

        // This field database stays open for the fragment's life, because displayViews uses it for
        // reference respondents and template 41. doSubmit opens a second, local instance of its
        // own.
        db = new Database(requireActivity());
        db.open();

        // The arguments must be present. Missing int keys fall back to the Bundle default 0 for
        // respondent_id and survey_id, and to the explicit defaults 1 for display_type and 0 for
        // from_edit.
        Bundle bundle = getArguments();
        respondentId = bundle.getInt("respondent_id");
        surveyId = bundle.getInt("survey_id");
        displayType = bundle.getInt("display_type", 1);
        fromEdit = bundle.getInt("from_edit", 0);

        isFromCertification = bundle.getBoolean("is_from_certification", false);
        // The certification extras are read only when the flag is set. On any other path the
        // fields stay null or 0.
        if (isFromCertification) {
            referenceRespondent = (ReferenceRespondent) bundle.getSerializable("reference_respondent");
            certificationScheme = bundle.getString("certification_scheme");
            certificationDescription = bundle.getString("certification_description");
            certificationLogo = bundle.getString("certification_logo");
            serverRespondentId = bundle.getInt("server_respondent_id", 0);
        }


        // All three lookups use the ids just read. The survey must exist, because its report type
        // is read right below.
        respondent = basePresenter.getRespondent(respondentId);
        survey = basePresenter.getSurvey(surveyId);
        questions = basePresenter.getQuestionsLabels(surveyId);

        handler = new Handler();
        // The report type only chooses the button label: 1 uses show_receipt, 2 uses
        // show_way_bill, and any other value uses save. onClick does the same thing whatever the
        // label.
        if (survey.getSurveyReportTypeId() == 1) {
            submit.setText(requireActivity().getResources().getString(R.string.show_receipt));
        } else if (survey.getSurveyReportTypeId() == 2) {
            submit.setText(requireActivity().getResources().getString(R.string.show_way_bill));
        } else {
            submit.setText(requireActivity().getResources().getString(R.string.save));
        }
        // Called last, after every field the worker thread needs has been assigned.
        loadPreview();

        return rootView;
    }

    /**
     * Teardown follows the order the resources need. Playback stops before release, and the
     * database opened in onCreateView is closed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isPlaying check comes first, because stop is only valid while the player is started
        // or paused.
        if (player.isPlaying()) {
            player.stop();
        }
        // The seek bar updater may still be posted; it must not reach the released player.
        handler.removeCallbacksAndMessages(null);
        // Release comes after the pending seek-bar runnables are removed, so none of them runs
        // against a released player.
        player.release();
        db.close();
    }

    /**
     * The receiver is registered as not exported, so only broadcasts from this app with the
     * SAVE_AND_RESET_DATA action reach it. Each one runs saveAndResetData.
     */
    @Override
    public void onResume() {
        ContextCompat.registerReceiver(requireActivity(), saveAndResetDataBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.SAVE_AND_RESET_DATA_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        super.onResume();
    }

    /**
     * Stops any audio when the user leaves the screen. It then unregisters the receiver that
     * onResume registered; the two calls must stay paired, because unregistering a receiver that
     * is not registered throws IllegalArgumentException.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (player.isPlaying()) {
            player.stop();
        }
        requireActivity().unregisterReceiver(saveAndResetDataBroadcastReceiver);
    }

    /**
     * The order of the submit flow is save, record attendance, stop audio, then choose. With a
     * generated-id answer, the id dialog appears with return type 1, and its close button leads to
     * the score dialog when the survey is weighted, otherwise to doSubmit. Without one, a weighted
     * survey goes straight to the score dialog (type 2), and any other survey goes to doSubmit.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == submit.getId()) {
            // This call has to come first. It is the only place that can clear isSaved, and it
            // sets weightedSurvey and weightedVal, which the branches below read.
            saveAndResetData();
            // Runs after the save and does nothing unless the attendance flag is set in
            // preferences.
            recordAttendanceForFarmer();
            if (player.isPlaying()) {
                player.stop();
            }
            if (isSaved) {
                isSaved = true;
                // If the survey has no generated-id question, the weighted score decides. If it
                // has one but the respondent has no answer for it, the flow goes straight to
                // submit.
                Question generatedIdQuestion = basePresenter.getGeneratedIdQuestion(surveyId);
                if (generatedIdQuestion != null) {
                    Response idResponse = basePresenter.getResponse(respondentId, generatedIdQuestion.getServerId());
                    if (idResponse != null) {
                        showGeneratedIdDialog(idResponse.getReponseValue(), requireActivity().getResources().getString(R.string.generated_id_title), 1);
                    } else {
                        doSubmit();
                    }
                } else {
                    if (weightedSurvey) {
                        showGeneratedIdDialog(String.valueOf(weightedVal), requireActivity().getResources().getString(R.string.ppi_score_title), 2);
                    } else {
                        doSubmit();
                    }
                }
            } else {
                // The error dialog is not cancelable, so the user must choose one of its two
                // buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                builder.setTitle("Unknown error");
                builder.setMessage("An unknown error occurred while processing the command. Please restart the app and try again. Your responses will be preserved");
                builder.setCancelable(false);
                // Restart calls System.exit with status 2, which ends the whole process. Report
                // this error calls sendReport, which attaches the saved error log to an email.
                builder.setPositiveButton("Restart", (dialog, which) -> System.exit(2))
                        .setNegativeButton("Report this error", (dialog, which) -> sendReport());

                builder.show();
            }

        }
    }

    /**
     * Runs only when the survey was opened from an attendance flow. It writes an attendance record
     * that links this farmer's response ID, the workshop response ID and the submission time, and
     * clears the flag so that later surveys are not recorded too.
     */
    public void recordAttendanceForFarmer() {
        // check is coming from an attendance
        if (!prefs.getBoolean("is_from_attendance", false)) {
            // Outside an attendance flow, nothing is written.
            return;
        }
        // The flag is cleared before the try block, so if writing the record fails, the next
        // submit will not try again.
        prefs.edit().putBoolean("is_from_attendance", false).apply();

        try {
            // This local surveyId hides the field. It is the attendance survey id stored in
            // preferences, not the survey being previewed, and every write below goes to it. The
            // default is 0 when nothing is stored.
            int surveyId = prefs.getInt("current_attendance_survey_id", 0);
            // Falls back to "-" when no workshop response id was stored.
            String workshopResponseId = prefs.getString("current_workshop_response_id_string", "-");
            // Locale.US keeps the digits ASCII whatever the device locale, in the form
            // year-month-day and 24-hour time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String currentTime = dateFormat.format(new Date());

            // Reads the reference record of the respondent just saved. Its response id string is
            // the value stored as the farmer id in the attendance record.
            ReferenceRespondent referenceRespondent = basePresenter.getReferenceRespondent(respondentId);
            String farmerResponseId = referenceRespondent.getResponseIdString();

            // farmer PGF ID question template
            QuestionTemplate pgfIdTemplate = basePresenter.getQuestionTemplate(190);
            // Each template resolves to one question in the attendance survey. The three answers
            // below are stored against those question ids.
            QuestionTemplate workshopIdTemplate = basePresenter.getQuestionTemplate(191);
            QuestionTemplate submissionDateTemplate = basePresenter.getQuestionTemplate(192);

            // create a respondent for the attendance record
            long rspndntId = basePresenter.createRespondent(surveyId, 0, 0, 1, 1, 0, null, 0L, null, 0);

            // The three saveResponse calls differ only in question id and value: the farmer
            // response id, the workshop response id, and the timestamp. The row id returned by
            // createRespondent is a long and is cast to int for these calls.
            basePresenter.saveResponse(surveyId, (int) rspndntId, pgfIdTemplate.getQuestionId(), 0, farmerResponseId, 4, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);
            basePresenter.saveResponse(surveyId, (int) rspndntId, workshopIdTemplate.getQuestionId(), 0, workshopResponseId, 4, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);
            basePresenter.saveResponse(surveyId, (int) rspndntId, submissionDateTemplate.getQuestionId(), 0, currentTime, 4, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);

            // Marks the new attendance respondent as updated once its three responses exist.
            basePresenter.updateRespondent((int) rspndntId);

            // Reloads the attendance survey so its reference response can be saved with a weighted
            // score of 0.
            Survey fakeSurvey = basePresenter.getSurvey(surveyId);

            basePresenter.saveReferenceResponse(surveyId, (int) rspndntId, fakeSurvey, 0);

            // The full Question objects are needed to write the reference question responses,
            // which repeat the same three values.
            Question generatedFarmerId = basePresenter.getQuestion(pgfIdTemplate.getQuestionId());
            Question generatedWorkShopId = basePresenter.getQuestion(workshopIdTemplate.getQuestionId());
            Question currentDateId = basePresenter.getQuestion(submissionDateTemplate.getQuestionId());


            basePresenter.saveReferenceQuestionResponse(farmerResponseId, generatedFarmerId, (int) rspndntId, surveyId, pgfIdTemplate.getQuestionId());
            basePresenter.saveReferenceQuestionResponse(workshopResponseId, generatedWorkShopId, (int) rspndntId, surveyId, workshopIdTemplate.getQuestionId());
            basePresenter.saveReferenceQuestionResponse(currentTime, currentDateId, (int) rspndntId, surveyId, submissionDateTemplate.getQuestionId());


        } catch (Exception e) {
            e.printStackTrace();
            saveErrorLogs(e);
        }
    }

    /**
     * Updates agent stock when an amount question was seen, then opens the right finish screen.
     * For example, if the stored maximum quantity is 50 and the amount answer is "12", 38 is
     * written back. Both branches call finish on the host activity, so pressing back does not
     * return to the preview.
     */
    public void doSubmit() {
    /*
    this part of the code updates the entries in the agent stocks database if the kg variable has been set
     */
        if (amountQuestion != 0) {
            // A separate local Database instance that hides the field. It is opened here and
            // closed at the end of this block.
            Database db = new Database(requireActivity());
            db.open();

            // The product and sales-point answers form the key for the stock row. If either
            // template or either response is missing, the stock update is skipped.
            QuestionTemplate productTemplate = db.getQuestionTemplate(39);
            QuestionTemplate salesPointTemplate = db.getQuestionTemplate(38);

            if (productTemplate != null && salesPointTemplate != null) {
                Response productResponse = db.getResponse(respondentId, productTemplate.getQuestionId(), false);
                Response stockResponse = db.getResponse(respondentId, salesPointTemplate.getQuestionId(), false);

                if (productResponse != null && stockResponse != null) {
                    int kg;
                    try {
                        // A missing amount response or a value that is not an integer, such as
                        // "12.5", falls into the catch and counts as 0. The quantity is then
                        // rewritten unchanged.
                        kg = Integer.parseInt(db.getResponse(respondentId, amountQuestion, false).getReponseValue());
                    } catch (Exception e) {
                        kg = 0;
                        e.printStackTrace();
                    }

                    // The current stock for this sales point and product pair. The amount is
                    // subtracted from it below.
                    int initialQuantity = db.getAgentStocksMaxQuantity(stockResponse.getReponseValue(), productResponse.getReponseValue());

                    int updatedQuantity = initialQuantity - kg;

                    db.updateAgentStocksQuantity(stockResponse.getReponseValue(), productResponse.getReponseValue(), updatedQuantity);
                }
            }
            db.close();

        }
        /*
        payment template surveys finish on the payment screen
         */
        if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.BUY_FROM_FARMER_SURVEY) || basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.BUY_PRODUCE_FORN) || basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.SALES_SURVEY)) {

            // Payment templates receive only the survey and respondent ids. The certification
            // extras go only to FinishActivity.
            Intent intent = new Intent(requireActivity(), PaymentFinishActivity.class);
            intent.putExtra("survey_id", surveyId);
            intent.putExtra("respondent_id", respondentId);
            startActivity(intent);
            requireActivity().finish();

        } else {
            Intent intent = new Intent(requireActivity(), FinishActivity.class);
            intent.putExtra("survey_id", surveyId);
            intent.putExtra("respondent_id", respondentId);
            // Forwards everything read from the arguments on the certification path, so the finish
            // screen can carry on that flow.
            if (isFromCertification) {
                intent.putExtra("is_from_certification", true);
                intent.putExtra("reference_respondent", referenceRespondent);
                intent.putExtra("certification_scheme", certificationScheme);
                intent.putExtra("certification_description", certificationDescription);
                intent.putExtra("certification_logo", certificationLogo);
                intent.putExtra("server_respondent_id", serverRespondentId);

            }
            startActivity(intent);
            requireActivity().finish();
        }
    }


    /**
     * Shows a full-screen, non-cancelable dialog with a single value under a title, so the only
     * way out is the close button. A returnType of 1 marks the generated-id dialog, and closing it
     * may chain to the score dialog. Any other value goes straight to doSubmit, so at most two
     * dialogs appear before submit.
     */
    public void showGeneratedIdDialog(String generatedId, String dialogTitleString, int returnType) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // The layout is inflated with no parent because it becomes the dialog's content view
        // below.
        View view = inflater.inflate(R.layout.dialog_generated_id, null);

        TextView title = view.findViewById(R.id.title);
        TextView generatedIdView = view.findViewById(R.id.generated_id);
        Button close = view.findViewById(R.id.close);
        // The close button takes the theme's primary button background from ThemeSwitcher.
        close.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());

        title.setTypeface(tf);
        generatedIdView.setTypeface(tf, Typeface.BOLD);
        close.setTypeface(tf);

        title.setText(dialogTitleString);
        generatedIdView.setText(generatedId);

        final Dialog dialog = new Dialog(requireActivity(), R.style.MaterialSearch);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // MATCH_PARENT in both directions with bottom gravity makes the dialog cover the whole
        // window.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //show dialog
        dialog.show();
        // Dismisses first, so a chained dialog or the finish screen does not open on top of this
        // one.
        close.setOnClickListener(v -> {
            dialog.dismiss();

            // The trace: returnType 1 with a weighted survey opens this method again with the
            // score and returnType 2, and closing that calls doSubmit.
            if (returnType == 1) {
                if (weightedSurvey) {
                    showGeneratedIdDialog(String.valueOf(weightedVal), requireActivity().getResources().getString(R.string.ppi_score_title), 2);
                } else {
                    doSubmit();
                }
            } else {
                doSubmit();
            }

        });
    }

    /**
     * Builds one preview row for a question: header, title, and an answer view chosen by question
     * type, with the edit button and flag note wired. Most types return null when the respondent
     * has no stored response, and so does a matrix with zero rows; loadPreview skips null rows. A
     * table always returns a row. This runs on loadPreview's worker thread, and any exception is
     * logged and the row is returned without its answer.
     */
    public View displayViews(Question question, final int position) {
        View view = null;
        try {
            LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.preview_item_layout, null);
            RelativeLayout answerLayout = view.findViewById(R.id.answer);
            NestedScrollView scroller = view.findViewById(R.id.scroller_inner);
            TextView question_small = view.findViewById(R.id.question_alt);
            TextView questionTitle = view.findViewById(R.id.question);
            RelativeLayout edit = view.findViewById(R.id.edit_note);
            TextView editRemarks = view.findViewById(R.id.edit_remarks);

            // The flag note starts hidden, and only checkForFlags can make it visible.
            edit.setVisibility(View.GONE);

            TextView question_number = view.findViewById(R.id.question_number);
            // The number is shown with a trailing dot, for example 3 becomes "3.".
            question_number.setText(question.getQuestionNumber() + ".");
            questionTitle.setText(question.getTitle());

            question_number.setTypeface(tf);
            questionTitle.setTypeface(tf, Typeface.BOLD);

            // Titles shorter than 500 characters use the bold title view. Longer ones go into the
            // nested scroller, so a 499-character title shows plainly and a 500-character title
            // scrolls inside the row.
            if (question.getTitle().length() < 500) {
                scroller.setVisibility(View.GONE);
                questionTitle.setVisibility(View.VISIBLE);
            } else {
                question_small.setText(question.getTitle());
                scroller.setVisibility(View.VISIBLE);
                questionTitle.setVisibility(View.GONE);
            }

            View viewAnswer = null;
            int tableRepeatCount;
            String listValue = "";
            JSONArray listValuesJSONArray;
            TextView edit_txt = view.findViewById(R.id.edit);
            edit_txt.setTypeface(tf);
            RelativeLayout editButton = view.findViewById(R.id.edit_button);

            // pos is the zero-based question index sent to goToQuestionEdit, so question 1 gives
            // 0. It is not the same as the container index used in loadPreview.
            int pos = question.getQuestionNumber() - 1;
            int type = question.getQuestionType();
            switch (type) {
                // The stored value is an option id in text form. An empty value, a non-numeric
                // value, or an unknown option leaves the answer empty. An "other" option adds the
                // typed text on a new line, so "Other" with "Goats" shows "Other \n( Goats )".
                case 1:// single choice
                    Response radioResponse = basePresenter.getResponse(respondentId, question.getServerId());
                    if (radioResponse != null) {
                        viewAnswer = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView answerText = viewAnswer.findViewById(R.id.answer_text);
                        answerText.setTypeface(tf);
                        if (!radioResponse.getReponseValue().isEmpty()) {
                            if (basePresenter.isNumber(radioResponse.getReponseValue())) {
                                int optionId = Integer.parseInt(radioResponse.getReponseValue());
                                Option option = basePresenter.getOption(optionId);
                                if (option != null) {
                                    String optionTitle = option.getTitle();

                                    if (option.getOther() == 1) {
                                        OtherResponse otherOptionResponse = basePresenter.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId());
                                        if (otherOptionResponse != null) {
                                            optionTitle = optionTitle + " \n( " + otherOptionResponse.getResponseValue() + " )";
                                        }
                                    }
                                    answerText.setText(optionTitle);
                                }
                            }
                        }

                        editButton.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));
                        checkForFlags(radioResponse, edit, editRemarks, editButton);
                    } else {
                        return null;
                    }
                    break;
                // Same rendering as single choice: the option title, plus the other-text in
                // parentheses when the option is marked as other.
                case 2:// single select dropdown
                    Response selectResponse = basePresenter.getResponse(respondentId, question.getServerId());
                    if (selectResponse != null) {
                        viewAnswer = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView answerText = viewAnswer.findViewById(R.id.answer_text);
                        answerText.setTypeface(tf);
                        if (!selectResponse.getReponseValue().isEmpty()) {
                            if (basePresenter.isNumber(selectResponse.getReponseValue())) {
                                int optionId = Integer.parseInt(selectResponse.getReponseValue());
                                Option option = basePresenter.getOption(optionId);
                                if (option != null) {
                                    String optionTitle = option.getTitle();

                                    if (option.getOther() == 1) {
                                        OtherResponse otherOptionResponse = basePresenter.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId());
                                        if (otherOptionResponse != null) {
                                            optionTitle = optionTitle + " \n( " + otherOptionResponse.getResponseValue() + " )";
                                        }
                                    }

                                    answerText.setText(optionTitle);
                                }
                            }
                        }

                        editButton.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));
                        checkForFlags(selectResponse, edit, editRemarks, editButton);
                    } else {
                        return null;
                    }
                    break;

                // These text types take the first branch that applies: a calculation, then an
                // aggregate, then a copied reference, then type-specific display. The three
                // derived branches write the value they show back into the stored response, so
                // opening the preview refreshes those answers.
                case 4:// long answer question
                case 5: // short answer question
                case 7://phone question

                    Response responseValue = basePresenter.getResponse(respondentId, question.getServerId());
                    if (responseValue != null) {
                        viewAnswer = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView answerText = viewAnswer.findViewById(R.id.answer_text);
                        answerText.setTypeface(tf);

                        if (!question.getCalculationOperator().isEmpty()) {
                            // At least two ids are needed: "12,15" splits into 2 parts and is
                            // calculated, while "12" gives 1 part, leaving the text empty and
                            // nothing written.
                            if (question.getCalculationQuestionIds().split(",").length >= 2) {

                                String calculationResult = StaticVariables.getCalculationValue(question.getCalculationOperator(), basePresenter.getCalculationValues(question, respondentId));
                                answerText.setText(calculationResult);
                                // The calculated value replaces the stored answer, so what is
                                // saved matches what is shown.
                                basePresenter.updateResponse(responseValue.getId(), calculationResult, null, 0);
                            }

                        } else {
                            // A non-zero aggregate type means this answer summarises another
                            // question. The type of that question chooses the helper, and when the
                            // source question is missing the answer becomes "".
                            if (question.getAggregateTypeId() != 0) {
                                String resultValue = "";
                                Question numericQuestion = basePresenter.getTrimmedQuestion(question.getAggregateQuestionId());

                                if (numericQuestion != null) {
                                    if (numericQuestion.getQuestionType() == StaticVariables.CHECKBOX) {
                                        // checkbox
                                        resultValue = StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getCheckBoxValues(question, respondentId), requireActivity());
                                    } else if (numericQuestion.getQuestionType() == StaticVariables.TEXTBOX) {
                                        // simple answer question

                                        Response response = basePresenter.getResponse(respondentId, question.getAggregateQuestionId());

                                        // Counts the comma-separated parts, so "a,b,c" gives "3".
                                        // A missing or empty value gives "0".
                                        String aggregateValue = response == null ? "" : response.getReponseValue();
                                        resultValue = aggregateValue.isEmpty() ? "0" : String.valueOf(aggregateValue.split(",").length);
                                    } else if (numericQuestion.getQuestionType() == StaticVariables.RADIOBUTTONS) {
                                        // Radio-button sources use the table values of the
                                        // aggregate question, not the checkbox values the other
                                        // branches use.
                                        resultValue = StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getTableValues(question.getAggregateQuestionId(), respondentId), requireActivity(), 1);

                                    } else {
                                        resultValue = StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getCheckBoxValues(question, respondentId), requireActivity());
                                    }
                                }

                                answerText.setText(resultValue);
                                basePresenter.updateResponse(responseValue.getId(), resultValue, null, 0);

                            } else {
                                // A non-zero copy reference shows the value taken from the
                                // referenced question and stores it as this answer.
                                if (question.getCopyReferencedQuestionId() != 0) {
                                    String copiedValue = basePresenter.getCopiedResponseValue(question, respondentId);

                                    answerText.setText(copiedValue);
                                    basePresenter.updateResponse(responseValue.getId(), copiedValue, null, 0);
                                } else {
                                    // For type 4 the stored value is a key for reference
                                    // respondents, and each match is labelled by urgent, one per
                                    // line. In the workshop attendance survey, the question from
                                    // template 191 instead shows the workshop name saved in
                                    // preferences.
                                    if (type == 4) {
                                        StringBuilder selectedContexts = new StringBuilder();

                                        for (ReferenceRespondent referenceRespondent : db.getReferenceRespondents(responseValue.getReponseValue())) {
                                            selectedContexts.append(urgent(referenceRespondent)).append("\n");
                                        }

                                        String currentWorkshopName = prefs.getString("current_selected_workshop_name", "");
                                        if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.WORKSHOP_ATTENDANCE_SURVEY) && question.getQuestionTemplateId() == 191) {
                                            answerText.setText(currentWorkshopName);
                                        } else {
                                            answerText.setText(selectedContexts.toString());
                                        }
                                    } else if (type == 7) {
                                        // Phone answers are shown through formatCodeForDisplay
                                        // rather than as stored.
                                        answerText.setText(basePresenter.formatCodeForDisplay(responseValue.getReponseValue()));
                                    } else {
                                        answerText.setText(responseValue.getReponseValue());
                                    }
                                }
                            }
                        }

                        // Types 4 and 7 hide the edit button with INVISIBLE, which still keeps its
                        // space. For type 5, a click is ignored when a calculation operator is
                        // set, so calculated answers cannot be edited from here.
                        if (type != 4 && type != 7) {
                            editButton.setOnClickListener(v -> {
                                if (question.getCalculationOperator().isEmpty()) {
                                    goToQuestionEdit(question.getServerId(), pos);
                                }
                            });
                        } else {
                            editButton.setVisibility(View.INVISIBLE);
                        }

                        checkForFlags(responseValue, edit, editRemarks, editButton);
                    } else {
                        return null;
                    }
                    break;

                // Numeric, rating and statement answers show the stored text as it is. The edit
                // button is hidden only when the number type id is 5.
                case 8:// numeric question
                case 9: // rating question
                case 10:// statement question

                    Response numericResponse = basePresenter.getResponse(respondentId, question.getServerId());
                    if (numericResponse != null) {
                        viewAnswer = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView answerText = viewAnswer.findViewById(R.id.answer_text);
                        answerText.setTypeface(tf);

                        answerText.setText(numericResponse.getReponseValue());
                        if (question.getNumberTypeId() != 5) {
                            editButton.setVisibility(View.VISIBLE);
                        } else {
                            editButton.setVisibility(View.GONE);
                        }

                        //the following code helps to find out the part of the data being updated for making sure the amount doesn't exceed the agent stock

                        QuestionTemplate amountNumber = db.getQuestionTemplate(41);
                        // The template lookup runs for every numeric row. When this row is the
                        // template's question, its id is kept for doSubmit's stock update;
                        // otherwise amountQuestion stays as it was.
                        if (amountNumber != null && amountNumber.getQuestionId() == question.getServerId()) {
                            amountQuestion = question.getServerId();

                            Log.d(TAG, "displayViews: Amount found");
                        }
                        // The button stays visible but does nothing for calculated numeric
                        // answers.
                        editButton.setOnClickListener(v -> {
                            if (question.getCalculationOperator().isEmpty()) {
                                goToQuestionEdit(question.getServerId(), pos);
                            }
                        });
                        checkForFlags(numericResponse, edit, editRemarks, editButton);

                    } else {
                        return null;
                    }
                    break;

                // A stored value that is not a valid JSON array throws to the outer catch, so the
                // row keeps its title and has no answer.
                case 21:
                    Response coordinateResponse = basePresenter.getResponse(respondentId, question.getServerId());

                    if (coordinateResponse != null) {
                        viewAnswer = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView answerText = viewAnswer.findViewById(R.id.answer_text);
                        answerText.setTypeface(tf);

                        JSONArray points = new JSONArray(coordinateResponse.getReponseValue());


                        // Stored as a JSON array of "lat,lng,{...}" points, as the map page saves
                        // it; the first point is shown, as the sync sends it. An empty array
                        // leaves the text empty.
                        if (points.length() > 0) {
                            // Only the first two comma parts are used, so "5.6,-0.2,{...}" shows
                            // latitude 5.6 and longitude -0.2.
                            String[] coordinates = points.getString(0).split(",");
                            answerText.setText(requireActivity().getResources().getString(R.string.latitude) + ": " + coordinates[0] + "\n" + requireActivity().getResources().getString(R.string.longitude) + ": " + coordinates[1]);
                        }


                        editButton.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));

                        checkForFlags(coordinateResponse, edit, editRemarks, editButton);

                    } else {
                        return null;
                    }
                    break;

                // Map and location answers show a link instead of text. The link reads view_map,
                // with no_points_picked added when the JSON array is empty, and opens
                // MapPreviewActivity with the respondent, question, position and location type.
                case 19://geo map question
                case 20://location question
                    Response mapResponse = basePresenter.getResponse(respondentId, question.getServerId());

                    if (mapResponse != null) {
                        String value = mapResponse.getReponseValue();

                        if (!value.isEmpty()) {
                            if (value.equals("[]")) {
                            }
                        }

                        // The map layout is used even when the stored value is empty, so an
                        // answered question always gets a map row.
                        viewAnswer = inflater.inflate(R.layout.preview_map_layout, null);
                        editButton.setVisibility(View.VISIBLE);

                        TextView answerText = viewAnswer.findViewById(R.id.answer_text);
                        TextView clickText = viewAnswer.findViewById(R.id.click);

                        clickText.setTypeface(tf);

                        // A parse failure here is logged and leaves the link text at its layout
                        // default; the click handler is still attached.
                        try {
                            ArrayList<String> list = new ArrayList<>();
                            Response res = basePresenter.getResponse(respondentId, question.getServerId());
                            if (res != null) {
                                JSONArray array = new JSONArray(res.getReponseValue());
                                for (int i = 0; i < array.length(); i++) {
                                    list.add(array.getString(i));
                                }
                            }
                            if (list.size() == 0) {
                                clickText.setText(requireActivity().getResources().getString(R.string.view_map) + " " + requireActivity().getResources().getString(R.string.no_points_picked));
                            } else {
                                clickText.setText(requireActivity().getResources().getString(R.string.view_map));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            saveErrorLogs(e);
                        }
                        clickText.setOnClickListener(v -> {
                            final Intent i = new Intent(requireActivity(), MapPreviewActivity.class);
                            i.putExtra("respondent_id", respondentId);
                            i.putExtra("question_id", question.getServerId());
                            i.putExtra("position", pos);
                            i.putExtra("map_type", question.getLocationType());
                            Log.d("Survey Map Type 1", question.getLocationType() + "");
                            startActivity(i);
                        });

                        editButton.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));

                        checkForFlags(mapResponse, edit, editRemarks, editButton);

                    } else {
                        return null;
                    }

                    break;
                // A stored value with three "-" parts is shown in reverse order, so "a-b-c" shows
                // "c-b-a". Values with any other number of parts leave the text empty unless the
                // sub-type below sets it.
                case 12:// date question
                    Response identifierResponse = basePresenter.getResponse(respondentId, question.getServerId());

                    if (identifierResponse != null) {
                        viewAnswer = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView answerText = viewAnswer.findViewById(R.id.answer_text);
                        answerText.setTypeface(tf);

                        String[] dates = identifierResponse.getReponseValue().split("-");
                        if (dates.length == 3) {
                            answerText.setText(dates[2] + "-" + dates[1] + "-" + dates[0]);
                        }

                        int subType = question.getIsDob();

                        // For sub-type 2, a one-part value is shown as it is. Sub-types 3 to 6
                        // always show the raw value, which replaces the reversed form set above.
                        switch (subType) {
                            case 2:
                                if (dates.length == 1) {
                                    answerText.setText(dates[0]);
                                } else {
                                    if (dates.length == 3) {
                                        answerText.setText(dates[2] + "-" + dates[1] + "-" + dates[0]);
                                    }
                                }
                                break;

                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                answerText.setText(identifierResponse.getReponseValue());
                                break;
                        }


                        editButton.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));
                        checkForFlags(identifierResponse, edit, editRemarks, editButton);

                    } else {
                        return null;
                    }
                    break;

                // These types show the stored value as it is, except that 35 and 40 are cut at
                // '#'.
                case 6:
                case 11:
                case 13:
                case 14:
                case 15:
                case 24:
                case 25:
                case 35:
                case 40:
                case 1000:
                    Response plainResponse = basePresenter.getResponse(respondentId, question.getServerId());
                    if (plainResponse != null) {
                        viewAnswer = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView answerText = viewAnswer.findViewById(R.id.answer_text);
                        answerText.setTypeface(tf);

                        // for these types only the part before '#' is shown
                        if (type == 35 || type == 40) {
                            // split keeps the whole string when it has no '#', so "red#2" shows
                            // "red" and "red" shows "red".
                            answerText.setText(plainResponse.getReponseValue().split("#")[0]);
                        } else {
                            answerText.setText(plainResponse.getReponseValue());
                        }

                        editButton.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));
                        checkForFlags(plainResponse, edit, editRemarks, editButton);

                    } else {
                        return null;
                    }
                    break;

                // The stored value is a JSON array of option ids, and each id becomes a line "-
                // title". An other-option adds its typed text on the next line in parentheses. If
                // parsing fails, the error is logged, the text stays empty, and the row is still
                // returned.
                case 3:// multi-choice question

                    Response responseMultipleSelect = basePresenter.getResponse(respondentId, question.getServerId());
                    if (responseMultipleSelect != null) {
                        viewAnswer = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView answerTextMultipleSelect = viewAnswer.findViewById(R.id.answer_text);
                        answerTextMultipleSelect.setTypeface(tf);

                        try {
                            if (!responseMultipleSelect.getReponseValue().isEmpty()) {
                                listValuesJSONArray = new JSONArray(responseMultipleSelect.getReponseValue());
                                for (int i = 0; i < listValuesJSONArray.length(); i++) {
                                    Option option = basePresenter.getOption(question.getServerId(), listValuesJSONArray.getInt(i));
                                    listValue = listValue + "- " + option.getTitle() + " \n";

                                    if (option.getOther() == 1) {
                                        OtherResponse otherOptionResponse = basePresenter.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId());
                                        if (otherOptionResponse != null) {
                                            listValue = listValue + "( " + otherOptionResponse.getResponseValue() + " ) \n";
                                        }
                                    }

                                }
                                answerTextMultipleSelect.setText(listValue);
                            }
                        } catch (Exception e) {
                            Log.e("Survey ", "Error", e);
                            saveErrorLogs(e);
                        }

                        editButton.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));
                        checkForFlags(responseMultipleSelect, edit, editRemarks, editButton);
                    } else {
                        return null;
                    }
                    break;

                // Image rows only show a clickable label. Image types 1 and 3 open one image
                // loaded with Picasso, type 2 parses a JSON array of paths into a grid, and other
                // types show a dialog with only the buttons. Editing is offered by the dialog's
                // negative button, not by the row's button.
                case 16://advanced image question
                case 17://image question
                    Response imageResponse = basePresenter.getResponse(respondentId, question.getServerId());
                    if (imageResponse != null) {
                        viewAnswer = inflater.inflate(R.layout.preview_image_layout, null);
                        TextView clickToViewImages = viewAnswer.findViewById(R.id.answer_text);

                        final String value = imageResponse.getReponseValue();


                        // The dialog is built on each click, so it always shows the value captured
                        // when the row was rendered.
                        clickToViewImages.setOnClickListener(v -> {
                            AlertDialog.Builder builder = null;
                            View dialogView = null;
                            LayoutInflater dialogInflater;

                            builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());

                            dialogInflater = requireActivity().getLayoutInflater();

                            switch (question.getImageType()) {
                                case 1://singleImage
                                case 3:// advanced single image

                                    dialogView = dialogInflater.inflate(R.layout.preview_image_dialog_layout, null);
                                    builder.setView(dialogView);
                                    builder.setCancelable(true);

                                    ImageView previewImage = dialogView.findViewById(R.id.image);
                                    if (!value.isEmpty()) {
                                        app.setImageWithPicasso(value, previewImage);
                                    }
                                    break;
                                case 2:
                                    dialogView = dialogInflater.inflate(R.layout.preview_images_dialog_layout, null);
                                    builder.setView(dialogView);
                                    builder.setCancelable(true);

                                    GridView gridview = dialogView.findViewById(R.id.grid);
                                    try {
                                        if (!value.isEmpty()) {
                                            JSONArray jsonArray = new JSONArray(value);
                                            ArrayList<String> images = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                images.add(jsonArray.getString(i));
                                            }

                                            gridview.setAdapter(new ImageGridAdapter(requireActivity(), images, false, app));
                                        }

                                    } catch (Exception e) {
                                        Log.e("Survey", "error", e);
                                        saveErrorLogs(e);
                                    }
                                    break;

                            }

                            builder.setNegativeButton(requireActivity().getResources().getString(R.string.edit), (dialog, id) -> goToQuestionEdit(question.getServerId(), pos))
                                    .setPositiveButton(requireActivity().getResources().getString(R.string.close), (dialog, id) -> dialog.dismiss());
                            builder.show();
                        });

                        editButton.setVisibility(View.GONE);

                        checkForFlags(imageResponse, edit, editRemarks, editButton);

                    } else {
                        return null;
                    }
                    break;

                // An empty audio answer shows the faded placeholder. Otherwise the row gets
                // play/stop and a seek bar driven by the shared player, and a click goes through
                // PreviewImageClickListener to playOrStopAudio.
                case 18://audio question
                    final Response audioResponse = basePresenter.getResponse(respondentId, question.getServerId());
                    if (audioResponse != null) {
                        viewAnswer = inflater.inflate(R.layout.preview_audio_layout, null);

                        editButton.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));

                        RelativeLayout mediaPlayerEmpty = viewAnswer.findViewById(R.id.empty_view);
                        RelativeLayout mediaPlayerFull = viewAnswer.findViewById(R.id.audio_player_layout);
                        mediaPlayerFull.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setAudioPlayerBackground());
                        if (audioResponse.getReponseValue().isEmpty()) {
                            //this will be faded
                            mediaPlayerEmpty.setVisibility(View.VISIBLE);
                            // Only one of the two layouts is visible at a time, so the empty
                            // placeholder and the player never show together.
                            mediaPlayerFull.setVisibility(View.GONE);

                            TextView text = viewAnswer.findViewById(R.id.empty_txt);
                            text.setTypeface(tf);
                        } else {

                            mediaPlayerEmpty.setVisibility(View.GONE);
                            mediaPlayerFull.setVisibility(View.VISIBLE);

                            //this will be a proper player
                            final ImageView playStop = viewAnswer.findViewById(R.id.play_stop);
                            final SeekBar simpleSeekBar = viewAnswer.findViewById(R.id.seekBar);

                            requireActivity().runOnUiThread(() -> {
                            });

                            // The progress runs from 0 to 99 as a percentage of the clip.
                            // playOrStopAudio and the updater scale the player position to this
                            // range.
                            simpleSeekBar.setMax(99); // 100% (0~99)

                            Response res = basePresenter.getResponse(respondentId, question.getServerId());
                            // Only the file name stored in the response is passed on.
                            // playOrStopAudio adds the Audios folder path to it.
                            final String mediaPath = res.getReponseValue();


                            // Both icons are tinted white with SRC_ATOP before use, and play/stop
                            // swaps between them.
                            final Drawable playIcon = requireActivity().getResources().getDrawable(R.drawable.ic_play);
                            playIcon.setColorFilter(requireActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

                            final Drawable stopIcon = requireActivity().getResources().getDrawable(R.drawable.ic_stop);
                            stopIcon.setColorFilter(requireActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

                            playStop.setOnClickListener(new PreviewImageClickListener(PreviewFragment.this, playStop, playIcon, mediaPath, stopIcon, simpleSeekBar));

                            // Every audio row sets this listener on the same player, so the most
                            // recently rendered row holds it until playOrStopAudio sets one for
                            // the row that started.
                            player.setOnCompletionListener(mp -> playStop.setImageDrawable(playIcon));

                            // Returning false lets the SeekBar still handle the touch. The
                            // position is computed as (length / 100) * progress with integer
                            // division first: a 120000 ms clip at progress 25 seeks to 30000 ms.
                            simpleSeekBar.setOnTouchListener((v, event) -> {
                                if (player.isPlaying()) {
                                    SeekBar sb = (SeekBar) v;
                                    int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                                    player.seekTo(playPositionInMillisecconds);
                                }
                                return false;
                            });
                        }
                        checkForFlags(audioResponse, edit, editRemarks, editButton);
                    } else {
                        return null;
                    }
                    break;

                // The value "OK|T1" shows as "Status : OK\nTrans ID : T1". Any value that does not
                // split into exactly two parts is shown raw. The edit button is hidden, and flags
                // are not checked for this type.
                case 26:
                    Response transactionResponse = basePresenter.getResponse(respondentId, question.getServerId());
                    if (transactionResponse != null) {
                        viewAnswer = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView answerText = viewAnswer.findViewById(R.id.answer_text);

                        // value is stored as "status|transaction id"
                        String[] transactionParts = transactionResponse.getReponseValue().split("\\|");
                        if (transactionParts.length == 2) {
                            answerText.setText("Status : " + transactionParts[0] + "\nTrans ID : " + transactionParts[1]);
                        } else {
                            answerText.setText(transactionResponse.getReponseValue());
                        }
                        editButton.setVisibility(View.GONE);
                        editButton.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));
                    } else {
                        return null;
                    }
                    break;

                // Preloaded-list answers store a key. Type 37 looks up an organisation by the raw
                // string, while 38 and 39 parse an integer for a user or product. A value that
                // does not parse throws to the outer catch, which leaves the row without an
                // answer.
                case 37: // from preload lists
                case 38: // from preload lists
                case 39:
                    Response loadResponse = basePresenter.getResponse(respondentId, question.getServerId());
                    if (loadResponse != null) {
                        viewAnswer = inflater.inflate(R.layout.preview_text_layout, null);
                        TextView answerText = viewAnswer.findViewById(R.id.answer_text);
                        answerText.setTypeface(tf);
                        if (!loadResponse.getReponseValue().isEmpty()) {

                            LoadResponse loadedResponse = null;

                            if (type == 37) {
                                // organisation
                                loadedResponse = basePresenter.getOrganisation(loadResponse.getReponseValue());
                            } else if (type == 38) {
                                // user
                                int loResponse = Integer.parseInt(loadResponse.getReponseValue());
                                loadedResponse = basePresenter.getUser(loResponse);
                            } else {
                                // products
                                int loResponse = Integer.parseInt(loadResponse.getReponseValue());
                                loadedResponse = basePresenter.getProduct(loResponse);
                            }
                            if (loadedResponse != null) {
                                answerText.setText(loadedResponse.getTitleQuestionResponse());
                            }
                        }
                        editButton.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));
                        checkForFlags(loadResponse, edit, editRemarks, editButton);
                    } else {
                        return null;
                    }
                    break;

                // The table row count comes from the stored rows. When it is zero, the count flag
                // of the question is used instead. The header has one column per sub-question, and
                // each body row has one cell per sub-question, read with its 1-based row index.
                case 22://table question

                    tableRepeatCount = basePresenter.getTableRepeatCount(respondentId, question.getServerId());
                    viewAnswer = inflater.inflate(R.layout.preview_table_main_layout, null);
                    TableLayout tblLayout = viewAnswer.findViewById(R.id.table_layout);

                    //created table header
                    TableRow rowH = new TableRow(requireActivity());

                    // The header row uses the theme's selected table-title background. The body
                    // rows below use the bottom_line drawable.
                    rowH.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setTableTitleBackgroundSelected1());

                    ArrayList<Question> tableQuestions = basePresenter.getTableQuestions(question.getServerId());

                    for (int j = 0; j < tableQuestions.size(); j++) {
                        View titleLayout = inflater.inflate(R.layout.preview_table_header_layout, null);
                        TextView tvQuestionTitle = titleLayout.findViewById(R.id.question_text);
                        tvQuestionTitle.setText(tableQuestions.get(j).getTitle());
                        tvQuestionTitle.setTypeface(tf);
                        rowH.addView(titleLayout);
                    }

                    tblLayout.addView(rowH);

                    editButton.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));

                    // Without stored rows the table still shows the count given by the question's
                    // flag. Those rows have empty cells because their responses are missing.
                    if (tableRepeatCount == 0) {
                        tableRepeatCount = basePresenter.getTableRepeatCountFlag(question.getServerId());
                    }
                    // rowCount is captured once here for the delete listeners. Deleting a row only
                    // hides it, so this value does not change later.
                    final int rowCount = tableRepeatCount;

                    // k starts at 1 because responses and other-texts are keyed by a 1-based row
                    // index.
                    for (int k = 1; k <= tableRepeatCount; k++) {
                        TableRow row = new TableRow(requireActivity());
                        row.setBackgroundDrawable(requireActivity().getResources().getDrawable(R.drawable.bottom_line));

                        for (int i = 0; i < tableQuestions.size(); i++) {
                            Response tableResponse = basePresenter.getResponse(respondentId, tableQuestions.get(i).getServerId(), k);

                            Question tableQuestion = tableQuestions.get(i);
                            int tableType = tableQuestions.get(i).getQuestionType();
                            View tableAnswer;

                            switch (tableType) {
                                // Same as top-level single choice, but the option and its
                                // other-text are looked up for this sub-question and row k. A
                                // missing response or a null value gives an empty cell.
                                case 1: // single choice type


                                    tableAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerText = tableAnswer.findViewById(R.id.answer_text);
                                    answerText.setTypeface(tf);

                                    if (tableResponse != null) {
                                        if (tableResponse.getReponseValue() != null) {

                                            if (!tableResponse.getReponseValue().isEmpty()) {
                                                int optionId = Integer.parseInt(tableResponse.getReponseValue());

                                                Option option = basePresenter.getOption(tableQuestion.getServerId(), optionId);

                                                if (option != null) {
                                                    String optionTitle = option.getTitle();

                                                    if (option.getOther() == 1) {
                                                        OtherResponse otherOptionResponse = basePresenter.getOtherOptionResponse(tableQuestion.getServerId(), respondentId, option.getServerId(), k);
                                                        if (otherOptionResponse != null) {
                                                            optionTitle = optionTitle + " \n( " + otherOptionResponse.getResponseValue() + " )";
                                                        }
                                                    }
                                                    answerText.setText(optionTitle);
                                                }
                                            }
                                        } else {
                                            answerText.setText("");
                                        }

                                    } else {
                                        answerText.setText("");
                                    }

                                    break;

                                case 2: // single select type


                                    tableAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerText2 = tableAnswer.findViewById(R.id.answer_text);
                                    answerText2.setTypeface(tf);

                                    if (tableResponse != null) {
                                        if (tableResponse.getReponseValue() != null) {

                                            if (!tableResponse.getReponseValue().isEmpty()) {
                                                int optionId = Integer.parseInt(tableResponse.getReponseValue());

                                                Option option = basePresenter.getOption(tableQuestion.getServerId(), optionId);

                                                if (option != null) {
                                                    String optionTitle = option.getTitle();

                                                    if (option.getOther() == 1) {
                                                        OtherResponse otherOptionResponse = basePresenter.getOtherOptionResponse(tableQuestion.getServerId(), respondentId, option.getServerId(), k);
                                                        if (otherOptionResponse != null) {
                                                            optionTitle = optionTitle + " \n( " + otherOptionResponse.getResponseValue() + " )";
                                                        }
                                                    }
                                                    answerText2.setText(optionTitle);
                                                }
                                            }
                                        } else {
                                            answerText2.setText("");
                                        }

                                    } else {
                                        answerText2.setText("");
                                    }
                                    break;

                                case 21:

                                    tableAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextCoordinate = tableAnswer.findViewById(R.id.answer_text);
                                    answerTextCoordinate.setTypeface(tf);

                                    // Only the empty case sets text here, so a coordinate cell
                                    // shows nothing either way.
                                    if (tableResponse == null || tableResponse.getReponseValue() == null) {
                                        answerTextCoordinate.setText("");
                                    }
                                    break;

                                case 5:
                                case 8:
                                case 9:
                                case 10:

                                    tableAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextNumeric = tableAnswer.findViewById(R.id.answer_text);
                                    answerTextNumeric.setTypeface(tf);

                                    if (tableResponse != null && tableResponse.getReponseValue() != null) {
                                        // Calculated cells use the values of the same row k and
                                        // write the result back to this cell's stored response.
                                        if (!tableQuestion.getCalculationOperator().isEmpty()) {
                                            if (tableQuestion.getCalculationQuestionIds().split(",").length >= 2) {

                                                String calculationResult = StaticVariables.getCalculationValue(tableQuestion.getCalculationOperator(), basePresenter.getCalculationValues(tableQuestion, k, respondentId));
                                                answerTextNumeric.setText(calculationResult);
                                                basePresenter.updateResponse(tableResponse.getId(), calculationResult, null, 0);

                                            }
                                        } else {
                                            answerTextNumeric.setText(tableResponse.getReponseValue());
                                        }
                                    } else {
                                        answerTextNumeric.setText("");
                                    }

                                    break;

                                // Multi-choice cells list "- title" lines like the top-level type.
                                // An unknown option id is skipped, and a parse error is logged and
                                // leaves the cell empty.
                                case 3:

                                    tableAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextMultiple = tableAnswer.findViewById(R.id.answer_text);
                                    answerTextMultiple.setTypeface(tf);

                                    if (tableResponse != null && tableResponse.getReponseValue() != null) {
                                        try {
                                            if (!tableResponse.getReponseValue().isEmpty()) {
                                                JSONArray array = new JSONArray(tableResponse.getReponseValue());
                                                String listT = "";
                                                for (int l = 0; l < array.length(); l++) {
                                                    Option option = basePresenter.getOption(tableQuestion.getServerId(), array.getInt(l));

                                                    if (option != null) {
                                                        listT = listT + "- " + option.getTitle() + " \n";

                                                        if (option.getOther() == 1) {
                                                            OtherResponse otherOptionResponse = basePresenter.getOtherOptionResponse(tableQuestion.getServerId(), respondentId, option.getServerId(), k);
                                                            if (otherOptionResponse != null) {
                                                                listT = listT + "( " + otherOptionResponse.getResponseValue() + " ) \n";
                                                            }
                                                        }
                                                    }

                                                }
                                                answerTextMultiple.setText(listT);
                                            }
                                        } catch (Exception e) {
                                            Log.e("Survey ", "Error", e);
                                            saveErrorLogs(e);
                                        }
                                    } else {
                                        answerTextMultiple.setText("");
                                    }
                                    break;

                                case 14:

                                case 15:

                                    tableAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextVideo = tableAnswer.findViewById(R.id.answer_text);
                                    answerTextVideo.setTypeface(tf);

                                    if (tableResponse != null && tableResponse.getReponseValue() != null) {

                                        String mersJson = tableResponse.getReponseValue();
                                        String[] listElessJson = mersJson.split("-");

                                        answerTextVideo.setText(tableResponse.getReponseValue());
                                    } else {
                                        answerTextVideo.setText("");
                                    }

                                    break;

                                case 6:

                                case 11:

                                case 13:

                                case 24:

                                case 25:
                                case 1000:

                                    tableAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextPlain = tableAnswer.findViewById(R.id.answer_text);
                                    answerTextPlain.setTypeface(tf);

                                    if (tableResponse != null && tableResponse.getReponseValue() != null) {
                                        answerTextPlain.setText(tableResponse.getReponseValue());
                                    } else {
                                        answerTextPlain.setText("");
                                    }

                                    break;

                                // Here all three list types need a numeric value before any
                                // lookup, unlike the top-level case. A non-numeric value,
                                // including one for type 37, shows an empty cell instead of
                                // throwing.
                                case 37:
                                case 38:
                                case 39:

                                    tableAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextDate = tableAnswer.findViewById(R.id.answer_text);
                                    answerTextDate.setTypeface(tf);

                                    if (tableResponse != null && tableResponse.getReponseValue() != null
                                            && !tableResponse.getReponseValue().isEmpty() && basePresenter.isNumber(tableResponse.getReponseValue())) {

                                        int loResponse = Integer.parseInt(tableResponse.getReponseValue());
                                        LoadResponse loadedResponse = null;

                                        if (tableType == 37) {
                                            // organisation
                                            loadedResponse = basePresenter.getOrganisation(tableResponse.getReponseValue());
                                        } else if (tableType == 38) {
                                            loadedResponse = basePresenter.getUser(loResponse);
                                        } else if (tableType == 39) {
                                            // products
                                            loadedResponse = basePresenter.getProduct(loResponse);
                                        }


                                        if (loadedResponse != null) {
                                            answerTextDate.setText(loadedResponse.getTitleQuestionResponse());
                                        } else {
                                            answerTextDate.setText("");
                                        }
                                    } else {
                                        answerTextDate.setText("");
                                    }

                                    break;

                                // A three-part date is reversed, so "a-b-c" becomes "c-b-a". Any
                                // other shape leaves the cell empty.
                                case 12:
                                    tableAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextDate1 = tableAnswer.findViewById(R.id.answer_text);
                                    answerTextDate1.setTypeface(tf);

                                    if (tableResponse != null && tableResponse.getReponseValue() != null) {

                                        String[] dates = tableResponse.getReponseValue().split("-");
                                        if (dates.length == 3) {
                                            answerTextDate1.setText(dates[2] + "-" + dates[1] + "-" + dates[0]);
                                        }
                                    } else {
                                        answerTextDate1.setText("");
                                    }
                                    break;

                                // Audio cells stay empty in a table. The cell exists only to keep
                                // the columns lined up with the header.
                                case 18:

                                    tableAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);

                                    break;

                                // Image cells show a label instead of the image: n_a for a missing
                                // or empty value, and image_element otherwise.
                                case 16:

                                case 17:

                                    tableAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextImage = tableAnswer.findViewById(R.id.answer_text);
                                    answerTextImage.setTypeface(tf);

                                    if (tableResponse != null && tableResponse.getReponseValue() != null) {

                                        if (tableResponse.getReponseValue().isEmpty()) {
                                            answerTextImage.setText(requireActivity().getResources().getString(R.string.n_a));
                                        } else {
                                            answerTextImage.setText(requireActivity().getResources().getString(R.string.image_element));
                                        }

                                    } else {
                                        answerTextImage.setText(requireActivity().getResources().getString(R.string.n_a));
                                    }
                                    break;

                                // Unknown sub-question types still get an empty cell, so every row
                                // has as many cells as the header.
                                default:
                                    tableAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    break;
                            }

                            // All cells share the row's single flag note. checkForFlags only ever
                            // shows it, so one flagged, unedited cell anywhere in the table is
                            // enough to reveal it.
                            checkForFlags(tableResponse, edit, editRemarks, editButton);

                            row.addView(tableAnswer);

                        }

                        // The delete icon is added only when the question has neither a length
                        // parameter nor a value parameter.
                        if (question.getLengthParameter().isEmpty() && question.getValueParameter().isEmpty()) {
                            View deleteLayout = inflater.inflate(R.layout.preview_table_delete_layout, null);
                            ImageView delete = deleteLayout.findViewById(R.id.delete_img);

                            final int currentCount = k;
                            // The listener receives the row view, its 1-based index, and the total
                            // captured above, and hands them to confirmRowDelete on click.
                            delete.setOnClickListener(new PreviewRowClickListener(PreviewFragment.this, row, currentCount, question, rowCount));

                            row.addView(deleteLayout);
                        }


                        tblLayout.addView(row);

                    }


                    break;

                // A matrix has one row per object. The first column is the matrix option title at
                // index iOption - 1, followed by one cell per sub-question. Unlike a table, a
                // matrix with no stored rows returns null, so it is left out of the preview.
                case 23:

                      /*
                    MATRIX TYPE IN HERE
                     */
                    tableRepeatCount = basePresenter.getTableRepeatCount(respondentId, question.getServerId());

                    // Returning null makes loadPreview skip this question completely.
                    if (tableRepeatCount == 0) {
                        return null;
                    }

                    viewAnswer = inflater.inflate(R.layout.preview_table_main_layout, null);
                    TableLayout matrixTable = viewAnswer.findViewById(R.id.table_layout);

                    //created table header
                    TableRow matrixHeader = new TableRow(requireActivity());

                    // The header starts with an "object" column before the sub-question titles, so
                    // body rows have one more cell than the sub-question count.
                    matrixHeader.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setTableTitleBackgroundSelected1());


                    ArrayList<Question> matrixQuestions = basePresenter.getTableQuestions(question.getServerId());
                    ArrayList<MatrixOption> matrixOptions = basePresenter.getMatrixOptions(question.getServerId());


                    View objectHeader = inflater.inflate(R.layout.preview_table_header_layout, null);
                    TextView objectHeaderText = objectHeader.findViewById(R.id.question_text);
                    objectHeaderText.setTypeface(tf);
                    objectHeaderText.setText(requireActivity().getResources().getString(R.string.object));
                    matrixHeader.addView(objectHeader);

                    for (int j = 0; j < matrixQuestions.size(); j++) {
                        View titleLayout = inflater.inflate(R.layout.preview_table_header_layout, null);
                        TextView tvQuestionTitle = titleLayout.findViewById(R.id.question_text);
                        tvQuestionTitle.setTypeface(tf);
                        tvQuestionTitle.setText(matrixQuestions.get(j).getTitle());
                        matrixHeader.addView(titleLayout);
                    }
                    matrixTable.addView(matrixHeader);

                    editButton.setOnClickListener(v -> goToQuestionEdit(question.getServerId(), pos));

                    for (int iOption = 1; iOption <= tableRepeatCount; iOption++) {
                        TableRow row = new TableRow(requireActivity());
                        row.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_line));
                        View rowLayout = inflater.inflate(R.layout.preview_table_item_layout, null);
                        TextView answerText = rowLayout.findViewById(R.id.answer_text);

                        int index = iOption - 1;
                        // A row index beyond the list of matrix options shows "Title error"
                        // instead of throwing.
                        if (index < matrixOptions.size()) {
                            answerText.setText(matrixOptions.get(index).getTitle());
                        } else {
                            answerText.setText("Title error");
                        }
                        row.addView(rowLayout);

                        for (int iQuestion = 0; iQuestion < matrixQuestions.size(); iQuestion++) {

                            Response matrixResponse = basePresenter.getResponse(respondentId, matrixQuestions.get(iQuestion).getServerId(), iOption);
                            Question matrixQuestion = matrixQuestions.get(iQuestion);
                            int typeMatrix = matrixQuestions.get(iQuestion).getQuestionType();
                            View matrixAnswer;

                            switch (typeMatrix) {
                                case 1: // single choice type
                                    matrixAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    final TextView answerMatrix1 = matrixAnswer.findViewById(R.id.answer_text);
                                    answerMatrix1.setTypeface(tf);


                                    // Matrix cells also need a non-empty value before parsing the
                                    // option id. A missing response leaves the cell empty.
                                    if (matrixResponse != null && !matrixResponse.getReponseValue().isEmpty()) {
                                        int optionId = Integer.parseInt(matrixResponse.getReponseValue());
                                        Option option = basePresenter.getOption(matrixQuestion.getServerId(), optionId);
                                        if (option != null) {
                                            String optionTitle = option.getTitle();
                                            if (option.getOther() == 1) {
                                                OtherResponse otherOptionResponse = basePresenter.getOtherOptionResponse(matrixQuestion.getServerId(), respondentId, option.getServerId(), iOption);
                                                if (otherOptionResponse != null) {
                                                    optionTitle = optionTitle + " \n( " + otherOptionResponse.getResponseValue() + " )";
                                                }
                                            }
                                            answerMatrix1.setText(optionTitle);
                                        }
                                    }
                                    break;

                                case 2: // single select type


                                    matrixAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    final TextView answerText2 = matrixAnswer.findViewById(R.id.answer_text);
                                    answerText2.setTypeface(tf);


                                    if (matrixResponse != null && !matrixResponse.getReponseValue().isEmpty()) {
                                        int optionId = Integer.parseInt(matrixResponse.getReponseValue());
                                        Option option = basePresenter.getOption(matrixQuestion.getServerId(), optionId);
                                        if (option != null) {
                                            String optionTitle = option.getTitle();

                                            if (option.getOther() == 1) {
                                                OtherResponse otherOptionResponse = basePresenter.getOtherOptionResponse(matrixQuestion.getServerId(), respondentId, option.getServerId(), iOption);
                                                if (otherOptionResponse != null) {
                                                    optionTitle = optionTitle + " \n( " + otherOptionResponse.getResponseValue() + " )";
                                                }
                                            }

                                            answerText2.setText(optionTitle);
                                        }
                                    }
                                    break;

                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 13:
                                case 24:
                                case 25:

                                    matrixAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextNumeric = matrixAnswer.findViewById(R.id.answer_text);
                                    answerTextNumeric.setTypeface(tf);

                                    // These types are shown raw, and a missing response becomes an
                                    // empty string.
                                    answerTextNumeric.setText(matrixResponse == null ? "" : matrixResponse.getReponseValue());
                                    break;

                                // Coordinate cells stay empty in a matrix.
                                case 21:

                                    matrixAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextCoordinate = matrixAnswer.findViewById(R.id.answer_text);
                                    answerTextCoordinate.setTypeface(tf);
                                    break;

                                case 12:
                                    matrixAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextDate1 = matrixAnswer.findViewById(R.id.answer_text);
                                    answerTextDate1.setTypeface(tf);

                                    if (matrixResponse != null && !matrixResponse.getReponseValue().isEmpty()) {

                                        String[] dates = matrixResponse.getReponseValue().split("-");
                                        if (dates.length == 3) {
                                            answerTextDate1.setText(dates[2] + "-" + dates[1] + "-" + dates[0]);
                                        }
                                    } else {
                                        answerTextDate1.setText("");
                                    }
                                    break;

                                case 18:

                                    matrixAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);

                                    break;

                                case 16:

                                case 17:

                                    matrixAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextImage = matrixAnswer.findViewById(R.id.answer_text);
                                    answerTextImage.setTypeface(tf);

                                    if (matrixResponse != null && !matrixResponse.getReponseValue().isEmpty()) {
                                        answerTextImage.setText(requireActivity().getResources().getString(R.string.image_element));
                                    } else {
                                        answerTextImage.setText(requireActivity().getResources().getString(R.string.n_a));
                                    }
                                    break;

                                case 14:

                                case 15:
                                case 1000:

                                    matrixAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    TextView answerTextVideo = matrixAnswer.findViewById(R.id.answer_text);
                                    answerTextVideo.setTypeface(tf);

                                    if (matrixResponse != null && !matrixResponse.getReponseValue().isEmpty()) {

                                        answerTextVideo.setText(matrixResponse.getReponseValue());

                                    } else {
                                        answerTextVideo.setText("");
                                    }


                                    break;

                                // Unlike the other multi-choice renderers, this one trims the
                                // joined text, so the trailing " \n" of the last option is
                                // removed.
                                case 3:// multi-choice question

                                    matrixAnswer = inflater.inflate(R.layout.preview_table_item_layout, null);
                                    final TextView multipleResponse = matrixAnswer.findViewById(R.id.answer_text);
                                    multipleResponse.setTypeface(tf);

                                    if (matrixResponse != null) {
                                        try {
                                            if (!matrixResponse.getReponseValue().isEmpty()) {

                                                JSONArray multipleSelectArray = new JSONArray(matrixResponse.getReponseValue());
                                                String multipleValue = "";
                                                for (int i = 0; i < multipleSelectArray.length(); i++) {
                                                    Option option = basePresenter.getOption(matrixQuestion.getServerId(), multipleSelectArray.getInt(i));
                                                    multipleValue = multipleValue + "- " + option.getTitle() + " \n";

                                                    if (option.getOther() == 1) {
                                                        OtherResponse otherOptionResponse = basePresenter.getOtherOptionResponse(matrixQuestion.getServerId(), respondentId, option.getServerId(), iOption);
                                                        if (otherOptionResponse != null) {
                                                            multipleValue = multipleValue + "( " + otherOptionResponse.getResponseValue() + " ) \n";
                                                        }
                                                    }
                                                }
                                                multipleResponse.setText(multipleValue.trim());
                                            }
                                        } catch (Exception e) {
                                            Log.e("Survey ", "Error", e);
                                            saveErrorLogs(e);
                                        }
                                    }
                                    break;

                                default:
                                    matrixAnswer = null;
                                    break;
                            }
                            row.addView(matrixAnswer);
                        }

                        matrixTable.addView(row);
                    }
                    break;
            }
            // Attaches the answer view under the question header. If anything above throws, this
            // line is skipped, and the returned view shows only the question.
            answerLayout.addView(viewAnswer);
        } catch (Exception e) {
            e.printStackTrace();
            saveErrorLogs(e);
        }

        return view;

    }

    /**
     * Shows the reviewer's remark only while the response is flagged and its value still equals
     * the old value, so it hides again once the answer is edited and the preview is rebuilt. A
     * null response does nothing, and this method never hides the note.
     */
    public void checkForFlags(Response response, RelativeLayout edit, TextView editRemarks, RelativeLayout editButton) {
        if (response == null) {
            return;
        }
        if (response.getIsFlagged() == 1) {
            if (response.getReponseValue().equals(response.getOldValue())) {
                //USER NOT EDITED YET
                edit.setVisibility(View.VISIBLE);
                // Only the remark text is set here. The edit button argument is passed in but not
                // changed.
                editRemarks.setText(response.getFlagRemarks());
            }
        }
    }

    /**
     * Builds the label for one reference respondent. For the farmer profile survey it uses the
     * object response value when that is not empty, and the title question otherwise. Every other
     * survey uses the title question.
     */
    private String urgent(ReferenceRespondent referenceRespondent) {

        if (basePresenter.isNamedTemplateSurvey(referenceRespondent.getSurveyId(), StaticVariables.FARMER_PROFILE_SURVEY)) {
            // get responses

            String cycleName = basePresenter.getObjectResponseValue("", referenceRespondent.getSurveyId(), referenceRespondent.getRespondentId(), referenceRespondent.getRespondentContext(), 1);

            // An empty object value falls back to the same title question used for other surveys.
            if (basePresenter.isEmptyString(cycleName)) {
                return referenceRespondent.getTitleQuestion();

            } else {
                return cycleName;
            }

        } else {
            return referenceRespondent.getTitleQuestion();
        }
    }

    /**
     * Play/stop click of an audio row (PreviewImageClickListener).
     */
    public void playOrStopAudio(ImageView playStop, Drawable playIcon, String mediaPath, Drawable stopIcon, SeekBar simpleSeekBar, View v) {
        // Tapping while playing stops playback and restores the play icon. Tapping while stopped
        // plays this row's file from the start. Any other row playing on the shared player is cut
        // off, because the reset below replaces its source.
        if (player.isPlaying()) {
            player.stop();
            playStop.setImageDrawable(playIcon);
        } else {
            // reset returns the player to its idle state, which setDataSource requires after a
            // stop or a finished clip.
            player.reset();

            try {
                // Only the file name is stored in the response. The file
                // itself is read from JALMEVIO/Audios on external storage.
                player.setDataSource(Environment.getExternalStorageDirectory() + "/JALMEVIO/Audios/" + mediaPath);
            } catch (IOException e) {
                // A bad path or unreadable file ends the click here, logged, with the icon
                // unchanged.
                e.printStackTrace();
                saveErrorLogs(e);
                return;
            }
            try {
                // prepare is synchronous, so the calling thread waits until the file is ready. A
                // failure returns without starting playback.
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                saveErrorLogs(e);
                return;
            }

            // The stored length is used later to turn the player position into seek-bar percent
            // and back.
            mediaFileLengthInMilliseconds = player.getDuration(); // length of the audio in milliseconds
            player.start();

            playStop.setImageDrawable(stopIcon);
            // The position starts at about 0, so the bar is reset to 0 percent when playback
            // starts.
            simpleSeekBar.setProgress((int) ((float) player.getCurrentPosition() / mediaFileLengthInMilliseconds * 100));

            if (player.isPlaying()) {
                Runnable notification = () -> primarySeekBarProgressUpdater(simpleSeekBar, player, handler);
                // The first progress update is posted after 10 ms, and
                // primarySeekBarProgressUpdater keeps posting itself after that.
                handler.postDelayed(notification, 10);
            }
        }

        // Replaces the completion listener set during rendering, so when this clip finishes, this
        // row's own button goes back to the play icon.
        player.setOnCompletionListener(mp -> playStop.setImageDrawable(playIcon));
    }

    /**
     * Delete click of a table row (PreviewRowClickListener).
     */
    public void confirmRowDelete(TableRow row, int currentCount, Question question, int rowCount, View v) {
        // The row is tinted with the skipped background while the dialog is open, so the user can
        // see which row will be deleted.
        row.setBackgroundDrawable(getResources().getDrawable(R.drawable.table_title_background_skipped));


        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        builder.setMessage(requireActivity().getResources().getString(R.string.confirm_row_delete));
        builder.setCancelable(true);

        // Yes deletes the row in storage, using its 1-based index and the row count captured at
        // render time, then shows a toast and hides the view with GONE instead of removing it from
        // the table.
        builder.setPositiveButton(requireActivity().getResources().getString(R.string.yes),
                (dialog, id) -> {
                    basePresenter.deleteTableRow(currentCount, question.getServerId(), rowCount, respondentId);
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.row_deleted), Toast.LENGTH_LONG).show();
                    row.setVisibility(View.GONE);
                }
        ).setNegativeButton(requireActivity().getResources().getString(R.string.cancel), (dialog, id) -> {
            row.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_line));
            dialog.dismiss();
        });
        // The dismiss listener restores the row background however the dialog closes. Since it is
        // cancelable, that includes back press and outside taps.
        builder.setOnDismissListener(dialog -> row.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_line)));
        builder.show();
    }

    /**
     * Sets the bar to position divided by length times 100, so 30000 ms of 120000 gives 25. It
     * posts itself again every 10 ms while playing, and the chain stops on its own once playback
     * ends.
     */
    public void primarySeekBarProgressUpdater(final SeekBar s, final MediaPlayer mp, final Handler handler) {

        s.setProgress((int) (((float) mp.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100));
        if (mp.isPlaying()) {
            Runnable notification = () -> primarySeekBarProgressUpdater(s, mp, handler);
            handler.postDelayed(notification, 10);
        }
    }

    /**
     * Sends the QUESTIONS_BROADCAST action to jump back to a question. In edit mode an edit log is
     * saved first. A display type of 1 sends the zero-based question index, the question id, the
     * respondent and type "question". Any other display type finds the question's section and
     * sends the section index and the preview action.
     */
    public void goToQuestionEdit(int questionId, int pos) {
        if (fromEdit == 1) {
            basePresenter.saveResponseEditLog(respondentId);
        }
        if (displayType == 1) {
            Intent i = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            i.putExtra("position", pos);
            i.putExtra("question_id", questionId);
            i.putExtra("respondent_id", respondentId);
            i.putExtra("type", "question");
            i.putExtra("from_preview", true);
            requireActivity().sendBroadcast(i);

        } else {
            Question question = basePresenter.getQuestion(questionId);
            Section section = basePresenter.getSection(question.getSectionId(), surveyId);

            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            // The section number is 1-based, so section 1 is sent as position 0.
            intent.putExtra("position", section.getSectionNumber() - 1);
            intent.putExtra("action", "preview");
            intent.putExtra("question", questionId);
            intent.putExtra("from_preview", true);
            requireActivity().sendBroadcast(intent);
        }


    }

    /**
     * Shows a blocking progress dialog and builds the rows on a worker thread. Each row that is
     * not null is posted to the UI thread at index pos. pos only counts rows that were added, so
     * skipped questions leave no gaps: for A, B, C with B unanswered, A goes at 0 and C at 1.
     */
    public void loadPreview() {
        progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setMessage(requireActivity().getResources().getString(R.string.loading_preview));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Thread thread = new Thread(() -> {

            previewContainer = rootView.findViewById(R.id.preview_container);
            int pos = 0;
            for (Question question : questions) {
                View view = displayViews(question, pos);
                if (view == null) {
                    continue;
                } else {
                    // If the fragment has been detached, the loop stops and dismisses the dialog,
                    // because requireActivity would throw from here on.
                    if (isAdded()) {
                        int finalPos = pos;
                        // finalPos copies pos at this moment. The lambda runs later, after pos has
                        // been incremented.
                        requireActivity().runOnUiThread(() -> previewContainer.addView(view, finalPos));
                        pos++;
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                }
            }
            try {
                // runOnUiThread queues posts in order, so the dialog closes only after every row
                // has been added. The catch ignores the IllegalStateException requireActivity
                // throws when the fragment is already detached.
                requireActivity().runOnUiThread(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                });

            } catch (Exception ignored) {

            }
        });
        thread.start();
    }

    /**
     * Saves the respondent. A respondent with no remote id yet gets its weighted score calculated
     * and stored, a reference response with that score, its reference question responses marked
     * done, the edit log or respondent updated, and its draft deleted. A respondent that already
     * has a remote id, or a null respondent, is only updated. Any exception is logged and sets
     * isSaved to false.
     */
    public void saveAndResetData() {
        try {
            // A remote id of 0 means the respondent is new. A null respondent goes to the else
            // branch.
            if (respondent != null && respondent.getRemoteRespondentId() == 0) {
                ArrayList<Question> weightedQuestions = basePresenter.getWeightedQuestions(surveyId);
                // Also sets weightedSurvey when the survey has weighted questions, which onClick
                // reads right after this method returns.
                weightedVal = calculateWeightedOptions(weightedQuestions);
                updatedWeightedScore(weightedVal);
                basePresenter.saveReferenceResponse(surveyId, respondentId, survey, weightedVal);
                basePresenter.updateReferenceQuestionResponseAsDone(respondentId);
                // In edit mode the edit log is closed instead of the respondent being updated,
                // because the respondent already exists.
                if (fromEdit == 1) {
                    basePresenter.updateResponseEditLog(respondentId);
                } else {
                    basePresenter.updateRespondent(respondentId);
                }
                basePresenter.deleteDraft(respondentId, false);
            } else {
                basePresenter.updateRespondent(respondentId);
                basePresenter.updateReferenceResponse(surveyId, respondentId, survey, respondent);
            }


            // Resets the shared static positions, so the next survey opened starts from its first
            // question and section.
            StaticVariables.LAST_POSITION = 0;
            StaticVariables.LAST_SECTION_POSITION = 0;
        } catch (Exception e) {
            saveErrorLogs(e);
            isSaved = false;
        }
    }


    /**
     * An empty list returns 0 and leaves weightedSurvey unchanged. Otherwise it sets the flag and
     * lets the Repository compute the score for this respondent. The parameter hides the questions
     * field.
     */
    public int calculateWeightedOptions(ArrayList<Question> questions) {
        int score = 0;

        if (questions.size() == 0) {
            return score;
        }
        weightedSurvey = true;
        return basePresenter.calculateWeightedOptions(questions, respondentId);

    }

    //update respondent with weighted score here
    public void updatedWeightedScore(int score) {
        // Writes only the score column of this respondent's record.
        ContentValues cv = new ContentValues();
        cv.put("score", score);
        basePresenter.updateRespondent(respondentId, cv);
    }

    /**
     * Only calls super; nothing is set up here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Attaches the saved error log to an email. If the file is missing, a file_doesnt_exist toast
     * appears; if it is empty, a no_error_logs toast appears. Otherwise the file is shared as
     * text/plain through an ACTION_SEND intent with a fixed recipient and subject. Failures while
     * reading or sharing are logged.
     */
    public void sendReport() {
        String crashLogsFilePath;
        File crashLogsFile = null;

        crashLogsFilePath = Environment.getExternalStorageDirectory() + "/JALMEVIO/Logs/ErrorLogs.txt";
        crashLogsFile = new File(crashLogsFilePath);

        if (crashLogsFile.exists()) {
            try (FileInputStream fis = new FileInputStream(new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Logs/ErrorLogs.txt"))) {
                // A file of zero bytes counts as no logs, so nothing is sent.
                if (fis.getChannel().size() == 0) {
                    Toast.makeText(requireActivity(), getResources().getString(R.string.no_error_logs), Toast.LENGTH_LONG).show();
                } else {
                    //send the file here using an email application if there exists some!

                    File root = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Logs");
                    String to[] = {"support@company.example"};

                    File attachment = new File(root, "ErrorLogs.txt");

                    // A content URI from FileProvider is used because other apps cannot read a
                    // plain file path. The authority must match the provider declared for this
                    // package, or getUriForFile throws.
                    Uri pdfIntentUri = FileProvider.getUriForFile(
                            requireActivity(), requireActivity().getPackageName() + ".module.fileProvider", attachment);

                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, to);


                    email.putExtra(Intent.EXTRA_SUBJECT, "JALMEVIO-Android Error Log");

                    // set the type to 'email'
                    email.setType("text/plain");

                    // The log goes in as an attachment stream, not as body text.
                    email.putExtra(Intent.EXTRA_STREAM, pdfIntentUri);
                    startActivity(email);
                }
                fis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                saveErrorLogs(ex);
            }
        } else {
            Toast.makeText(requireActivity(), getResources().getString(R.string.file_doesnt_exist), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Runs saveAndResetData on the main thread whenever the app sends the save-and-reset broadcast
     * while the fragment is resumed. A failure there clears isSaved, so a later submit shows the
     * error dialog.
     */
    private class SaveAndResetDataBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            saveAndResetData();
        }
    }


}
