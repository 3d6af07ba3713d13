/*
 * Shows a table question as a vertical stack of sub-question rows with one row open at a time, and
 * stores each row's answer for one respondent and one repeat step. onCreateView loads the parent
 * question and its rows from Database. displayViews inflates a type-specific answer view for each
 * row and fills it from any saved response, and changeTableQuestionsState opens one row and
 * collapses the rest. Forward, back, keyboard Done and title taps call saveResponseText on the
 * open row before moving. Each save also recomputes skipList, the server ids of rows to pass over,
 * and blanks their stored answers. At the last row a check of all mandatory rows decides whether
 * the table repeats or continues, or whether the user is asked, and the result leaves the fragment
 * as a QUESTIONS_BROADCAST intent.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.CheckboxAdapter;
import com.jalmevio.surveys.activity.adapter.MonthAdapter;
import com.jalmevio.surveys.activity.adapter.SpinnerAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.model.LoadResponseOption;
import com.jalmevio.surveys.model.Month;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.ui.scanner.ScannerActivity;
import com.jalmevio.surveys.utility.ExpandableHeightListView;
import com.jalmevio.surveys.utility.SquareImageView;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;

/**
 * Expects the arguments position, respondent_id, survey_id, question_id, current_step and the
 * flags auto_step, auto_continue, is_first, from_preview and flag. The shown outcomes leave
 * through QUESTIONS_BROADCAST intents whose type extra is repeat, question, preview or reverse,
 * each carrying the position argument.
 */
public class TableQuestionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * A fresh instance is created and registered in every onResume. It only reacts to intents
     * whose type extra is save, and then saves the open row with the forward rules.
     */
    SaveDataBroadcast saveBroadcast;
    /**
     * Created once in onCreateView and registered in each onResume. It opens the other-option note
     * dialog for an option id sent by the checkbox adapter.
     */
    OtherOptionSelectedBroadcast selectedBroadcast;
    /**
     * Opened and closed around each group of queries. The skip methods,
     * clearSkippedTableQuestionResponses and the reset methods query it without opening it, so
     * their callers open it first.
     */
    Database db;
    SharedPreferences prefs;
    /**
     * The slot index from the arguments. It is only echoed back in the QUESTIONS_BROADCAST intents
     * so that whoever receives them can tell which question sent them.
     */
    int position;
    /**
     * The table question that owns the rows. Its server id is questionId, and its mandatory value
     * decides whether the skip header appears.
     */
    Question question;
    /**
     * The rows in display order. Index i in this list is child i of tableContainer, because
     * displayViews adds each row view at its loop counter, and every getChildAt lookup relies on
     * that.
     */
    ArrayList<Question> tableQuestions;
    /**
     * Index of the open row. It can reach tableQuestions.size() when every row after the open one
     * is skipped, so several readers clamp it before indexing.
     */
    int currentPosition = 0;
    //Views
    LinearLayout tableContainer;
    /**
     * Shown only on the first step of a first, non-mandatory table question. Tapping it leaves the
     * table without saving any row.
     */
    TextView skipBtn;
    ImageButton forward, back;
    Button initiatePayment, setDate, navCancelBtn;
    /**
     * Shows how far down the table the open row is, as a percentage set by
     * setQuestionLabelBackgroundSelected.
     */
    NumberProgressBar numberProgressBar;
    //Files
    File imageFile;
    /**
     * Path of the image being captured, picked or cropped for the row named by the current*
     * references. It is empty when no file is attached.
     */
    String imagePath = "";
    //Other Responses
    String year = "", month = "", day = "";
    /**
     * Picker state shared by all date rows, together with year, month and day. monthValue is 1 to
     * 12 or 0 for none, and dayPosition is the day number or 0. The spinner listeners and the
     * restore receiver write these values, while moveBack and a successful date save clear them.
     */
    int monthValue;
    int dayPosition = 0;
    /**
     * Result of the last date check on the open row; opening a row sets it back to true.
     * moveForward does not advance while it is false.
     */
    boolean canContinue = true;
    /**
     * Set to true when the restore receiver fills a date, month or weekday row from a saved answer
     * or from today's date.
     */
    boolean hasOldDate = false;
    /**
     * Last id reported by a spinner listener, or the picked or saved time for a time row.
     */
    private String currentAnswer;
    /**
     * Supplies the image helpers: Picasso loading, compression, gallery refresh and path
     * resolution.
     */
    JalmevioApplication application;
    // Image Views from Inner Views
    TextView currentImageNameView;
    ImageView currentImageView;
    RelativeLayout currentCropLayout;
    /**
     * Name given to the last stored image. It is also written into currentImageNameView, and that
     * text is what saveResponseText stores.
     */
    String currentFileName;
    /**
     * questionId is the parent table question. tableStep is the repeat number and defaults to 1.
     * Every response and note lookup or write for a row is keyed by tableStep, so each repeat of
     * the table keeps its own answers.
     */
    int questionId, surveyId, respondentId, tableStep;
    /**
     * Server ids of rows to pass over. The skip methods add and remove ids after each save,
     * navigation steps past these rows, and clearSkippedTableQuestionResponses blanks their
     * answers. An id may be added more than once, and removeAll drops every copy.
     */
    ArrayList<Integer> skipList;
    /**
     * Date helpers used by the date-of-birth check and the age calculation.
     */
    StaticVariables staticVariables;
    /**
     * Arguments that choose the end-of-table action in moveForward. autoStep repeats the table at
     * once, autoContinue records the repeat count and moves on, and with both false the user is
     * asked. fromPreview picks the preview type in the dialog's continue broadcast.
     */
    boolean autoStep, autoContinue = false, fromPreview = false;
    /**
     * Set to the open row's index whenever changeTableQuestionsState highlights a row that is not
     * skipped.
     */
    int currentQuestionPosition = 0;
    /**
     * validValue is false after getConvertedResponseValue finds an empty field in a compound row.
     * isFirst comes from the arguments and controls the skip header.
     */
    boolean hasOld = false, isFirst = false, validValue = true;
    /**
     * True while onClick handles a back press. The textbox branch of saveResponseText reads it so
     * that no answer is written during a back move.
     */
    boolean isBackButton = false;
    /**
     * Set once a crop succeeds in showImageCroppingDialog.
     */
    boolean isCropped = false;
    /**
     * Restores a date, month or weekday row when setQuestionLabelBackgroundSelected announces
     * which row was opened.
     */
    TableItemSetOldDataBroadcastReceiver tableItemSetOldDataBroadcastReceiver;
    /**
     * Direction of the last row change: true when set by moveForward, false when set by moveBack.
     */
    boolean forwardDirection = true;

    /**
     * Folder under external storage where stored images live. A saved image answer is a bare file
     * name that is resolved against this folder.
     */
    File jalmevioImages;

    /**
     * The app-wide crash handler is installed only when the current default is not already a
     * GlobalExceptionHandler, so re-creating the fragment keeps the existing one. The application
     * object is kept for the image helpers.
     */
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);

        //Initialize Exception Handler
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        }
        application = (JalmevioApplication) requireActivity().getApplication();
    }

    @Override
    protected void onPermissionGranted() {
    }

    /**
     * Builds the screen in a fixed order: injection, preferences, font and keyboard service, view
     * lookups, arguments, then the question and its rows from the database, the skip header,
     * listeners and finally displayViews. displayViews reads tf, db, the ids from the arguments
     * and tableQuestions, so it has to stay last.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedState) {
        View view = layoutInflater.inflate(R.layout.tq_main_layout, container, false);

        DaggerAppComponent.create().inject(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());

        // Shared font for row labels and dialogs. displayViews and the dialogs read tf, so it is
        // loaded before them.
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

        // Kept for dismissKeyboardIfShowing and the other-option dialog, which hide the soft
        // keyboard.
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        staticVariables = new StaticVariables(requireActivity());

        // Image answers are resolved against this folder, and cropped images are renamed into it.
        jalmevioImages = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images");
        // Created here but registered in onResume, so restore broadcasts sent before the first
        // resume are not received.
        tableItemSetOldDataBroadcastReceiver = new TableItemSetOldDataBroadcastReceiver();
        tableContainer = view.findViewById(R.id.table_container);
        forward = view.findViewById(R.id.forward);
        back = view.findViewById(R.id.back);
        initiatePayment = view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = view.findViewById(R.id.nav_cancel_btn);
        skipBtn = view.findViewById(R.id.skip);
        numberProgressBar = view.findViewById(R.id.progress_bar);

        // The skip header takes its background from the current theme.
        skipBtn.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setSkipHeader());
        skipBtn.setOnClickListener(this);

        // Both arrows use the same chevron drawable, and each is tinted with the theme accent
        // before it is set.
        Drawable forwardDrawable = getResources().getDrawable(R.drawable.chevron_back);
        Drawable backDrawable = getResources().getDrawable(R.drawable.chevron_back);
        forwardDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        backDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        forward.setImageDrawable(forwardDrawable);
        back.setImageDrawable(backDrawable);

        //Get Arguments
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        surveyId = getArguments().getInt("survey_id");
        questionId = getArguments().getInt("question_id", 0);
        tableStep = getArguments().getInt("current_step", 1);
        autoStep = getArguments().getBoolean("auto_step", false);
        autoContinue = getArguments().getBoolean("auto_continue", false);
        isFirst = getArguments().getBoolean("is_first", false);
        fromPreview = getArguments().getBoolean("from_preview", false);
        fromFlag = getArguments().getBoolean("flag", false);

        // The table and its rows are read once here. The shown code does not reload them while the
        // fragment lives.
        db = new Database(requireActivity());
        db.open();
        question = db.getQuestion(questionId);
        tableQuestions = db.getTableQuestions(questionId);
        db.close();

        // The skip header shows only on the first step of a table marked is_first whose mandatory
        // value is 0.
        if (isFirst && tableStep == 1 && question.getMandatory() == 0) {
            skipBtn.setVisibility(View.VISIBLE);
        } else {
            skipBtn.setVisibility(View.GONE);
        }

        //Set OnClickListeners
        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);

        //Initializations
        selectedBroadcast = new OtherOptionSelectedBroadcast();

        // Created before displayViews, so the title and keyboard listeners it installs find a list
        // to read.
        skipList = new ArrayList<>();
        displayViews();

        return view;
    }

    /**
     * Forward and proceed save the open row with strict checks and advance only when the save
     * succeeds. Back and cancel save with relaxed checks and then go back. Skip leaves the table
     * without saving.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.forward || id == R.id.nav_proceed_btn) {
            isBackButton = false;

            // A skipped row, or a position past the last row, is not saved, and moveForward
            // decides what happens next. When saveResponseText refuses, for example over a blank
            // mandatory answer or an open other-option dialog, the user stays on the row.
            if (currentPosition < tableQuestions.size() && !skipList.contains(tableQuestions.get(currentPosition).getServerId())) {
                if (saveResponseText(currentPosition, false))
                    moveForward();
            } else {
                moveForward();
            }
        } else if (id == R.id.back || id == R.id.nav_cancel_btn) {
            // isBackButton stays true for the whole back move, so the textbox branch of
            // saveResponseText does not write. It is cleared afterwards.
            isBackButton = true;
            // Clamps a past-the-end position to the last row. With no rows the result is -1, which
            // goes straight to moveBack and out of the table with a reverse broadcast.
            currentPosition = Math.min(currentPosition, tableQuestions.size() - 1);

            if (currentPosition < 0 || skipList.contains(tableQuestions.get(currentPosition).getServerId())) {
                moveBack();
            } else {
                // Back still saves, but with backButton true, so the mandatory checks are relaxed.
                // A date row that fails its checks returns true here and is left unsaved.
                if (saveResponseText(currentPosition, true)) {
                    moveBack();
                }
            }
            isBackButton = false;
        } else if (id == R.id.skip) {
            // Skip sends the question broadcast directly, and that also releases the save and
            // other-option receivers.
            sendNextTableActions("question");
        }
    }

    /**
     * Registers the three receivers each time the fragment becomes visible and re-selects the open
     * row so that its saved data is restored.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Register the Broadcast
        saveBroadcast = new SaveDataBroadcast();
        // All three receivers are released in onPause. The save and other-option receivers are
        // also released in unregisterBroadcast when the fragment sends its navigation broadcast.
        ContextCompat.registerReceiver(requireActivity(), saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(requireActivity(), tableItemSetOldDataBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.TABLE_ITEM_SET_OLD_DATA_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(requireActivity(), selectedBroadcast, new IntentFilter("com.jalmevio.surveys.OTHER_OPTION_SELECTED_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Re-opens the current row after half a second. This also sends the restore broadcast for
        // date rows, which only arrives now that the receiver above is registered.
        new Handler().postDelayed(() -> changeTableQuestionsState(currentPosition), 500);
        // Refreshes the gallery so that newly stored images are visible to the pickers.
        application.refreshGallery();
    }

    void updateProgressbarProgress(int progress) {
        numberProgressBar.setProgress(progress);
    }

    /**
     * The restore receiver is released directly. unregisterBroadcast catches the failure raised
     * when a navigation broadcast has already released the other two.
     */
    @Override
    public void onPause() {
        requireActivity().unregisterReceiver(tableItemSetOldDataBroadcastReceiver);
        unregisterBroadcast();
        super.onPause();
    }

    /**
     * move forward to the next table question view
     */
    public void moveForward() {
        // Only decimal-place formatting is checked here. A false result comes from the error
        // dialog in decimalPlaceValidation and keeps the user on the row.
        if (validateCurrentQuestion(currentPosition)) {
            // The last row, or a past-the-end position, ends the table. canContinue carries the
            // result of the last date check, and checkMandatoryQuestions looks at every row that
            // is not skipped, not just the open one.
            if (currentPosition >= tableQuestions.size() - 1) {
                dismissKeyboardIfShowing();
                if (canContinue) {
                    if (checkMandatoryQuestions()) {
                        if (autoStep) {
                            sendNextTableActions("repeat");
                        } else if (autoContinue) {
                            // The repeat count is stored before the question broadcast goes out,
                            // and the database is closed afterwards.
                            db.open();
                            db.updateTableRepeatCount(respondentId, questionId, tableStep);
                            sendNextTableActions("question");
                            db.close();
                        } else {
                            // With neither auto flag set, the user chooses in the dialog between
                            // repeating the table and moving on.
                            displayRepeatStatusDialog();
                        }
                    }
                }
            } else {
                if (canContinue) {
                    // Rows listed in skipList are stepped over before the next row opens. Example:
                    // with rows 0 to 3, the open row 0, and rows 1 and 2 skipped, the loop moves
                    // currentPosition to 2 and row 3 opens.
                    forwardDirection = true;
                    // When every later row is skipped, the loop stops at the last index and the
                    // call below opens index size, which matches no row. All rows then collapse,
                    // and the next forward press takes the last-row branch above.
                    while (currentPosition < tableQuestions.size() - 1 && skipList.contains(tableQuestions.get(currentPosition + 1).getServerId())) {
                        currentPosition++;
                    }
                    changeTableQuestionsState(currentPosition + 1);
                }
            }
        }
    }

    /**
     * move back to the previous question
     */
    public void moveBack() {
        // From any row after the first, earlier skipped rows are stepped over.
        if (currentPosition > 0) {
            dismissKeyboardIfShowing();
            forwardDirection = false;
            // Example: open row 3, rows 1 and 2 skipped and row 0 not skipped; the loop stops at 1
            // and row 0 opens. If rows 0 to 2 were all skipped, the loop would reach 0 and the
            // table would be left with a reverse broadcast instead.
            while (currentPosition > 0 && skipList.contains(tableQuestions.get(currentPosition - 1).getServerId())) {
                currentPosition--;
            }
            if (currentPosition == 0)
                sendNextTableActions("reverse");
            else
                changeTableQuestionsState(currentPosition - 1);
        } else {
            dismissKeyboardIfShowing();
            sendNextTableActions("reverse");
        }

        // The picker fields are cleared after every back move, so the next date row starts with no
        // leftover year, month or day.
        year = "";
        month = "";
        day = "";
        monthValue = 0;
        dayPosition = 0;
    }

    /**
     * display Views
     */
    public void displayViews() {
        Response response;
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int counter = 0;
        if (tableQuestions != null) {
            for (final Question question : tableQuestions) {
                // Each row's saved answer for this repeat step is read in its own open and close.
                db.open();
                response = db.getResponse(respondentId, question.getServerId(), tableStep);
                db.close();

                // The row view has no parent here and is attached at the end of the loop.
                View view = inflater.inflate(R.layout.tq_item_layout, null);
                RelativeLayout answerLayout = view.findViewById(R.id.answer);
                TextView collapsedTitle, expandedTitle;
                collapsedTitle = view.findViewById(R.id.question);
                expandedTitle = view.findViewById(R.id.question_);
                collapsedTitle.setText(question.getQuestionNumber() + ". " + question.getTitle());
                expandedTitle.setText(question.getQuestionNumber() + ". " + question.getTitle());
                // The row index is captured so that the title tap opens this row.
                int current = counter;
                // Tapping a collapsed title saves the open row with relaxed checks and opens the
                // tapped row, unless the tapped row is skipped. It does not go through
                // moveForward, so neither decimal formatting nor the last-row checks run.
                collapsedTitle.setOnClickListener(v -> {
                    if (!skipList.contains(question.getServerId())) {
                        if (saveResponseText(currentPosition, true)) {
                            changeTableQuestionsState(current);
                        }
                    }
                });
                View answers;
                String savedValue;
                String text;

                switch (question.getQuestionType()) {
                    // Compound rows get one numeric field per option. A saved value is split back
                    // into those fields only when it is not empty.
                    case StaticVariables.PLACEHOLDER:
                        answers = inflater.inflate(R.layout.tq_compound_view_layout, null);
                        LinearLayout datesLayout = answers.findViewById(R.id.dates);
                        initCompoundViews(question, datesLayout);
                        if (response != null && !response.getReponseValue().isEmpty()) {
                            setConvertedResponseValue(question, datesLayout, response.getReponseValue());
                        }
                        break;
                    // Scanner rows show the scanned text. Every scan button starts ScannerActivity
                    // with request code 1, and onActivityResult writes the result into the open
                    // row's text.
                    case StaticVariables.BARCODE:
                    case StaticVariables.QR_CODE:
                        answers = inflater.inflate(R.layout.tq_scanner_layout, null);
                        FloatingActionButton bScan = answers.findViewById(R.id.bScan);
                        FloatingActionButton bar_code = answers.findViewById(R.id.bar_code);
                        FloatingActionButton qr_code = answers.findViewById(R.id.qr_code);
                        final TextView etTextBoxAnswer = answers.findViewById(R.id.ettextBoxAnswer);
                        FloatingActionMenu famActionButton = answers.findViewById(R.id.fam);
                        RelativeLayout layout = answers.findViewById(R.id.white_background);
                        // Opening the action menu dims the row background, and closing it clears
                        // the background again.
                        famActionButton.setOnMenuToggleListener(opened -> {
                            if (opened) {
                                layout.setBackgroundColor(getResources().getColor(R.color.white_transluscent));
                            } else {
                                layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                            }
                        });
                        if (response != null) {
                            savedValue = response.getReponseValue();
                            etTextBoxAnswer.setText(savedValue);
                        }
                        // Barcode types 1 and 2 hide the menu and leave the single button with a
                        // bar code or QR icon. Type 3 hides the single button and leaves the menu
                        // with both choices. Other values show both.
                        int scannerType = question.getBarCodeType();
                        if (scannerType == 1) {
                            famActionButton.setVisibility(View.GONE);
                        } else if (scannerType == 2) {
                            famActionButton.setVisibility(View.GONE);
                        } else if (scannerType == 3) {
                            bScan.setVisibility(View.GONE);
                        }
                        if (scannerType == 1) {
                            bScan.setImageResource(R.drawable.ic_bar_code);
                        } else if (scannerType == 2) {
                            bScan.setImageResource(R.drawable.ic_qr_code);
                        }
                        // The single button passes the row's own barcode type as a string extra.
                        bScan.setOnClickListener(v -> {
                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            intent.putExtra("type", "" + scannerType);
                            startActivityForResult(intent, 1);
                            if (famActionButton.getVisibility() == View.VISIBLE) {
                                if (famActionButton.isOpened()) {
                                    famActionButton.close(true);
                                }
                            }
                        });
                        bar_code.setOnClickListener(v -> {
                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            intent.putExtra("type", "1");
                            startActivityForResult(intent, 1);
                            if (famActionButton.getVisibility() == View.VISIBLE) {
                                if (famActionButton.isOpened()) {
                                    famActionButton.close(true);
                                }
                            }
                        });
                        qr_code.setOnClickListener(v -> {
                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            intent.putExtra("type", "2");
                            startActivityForResult(intent, 1);
                            if (famActionButton.isOpened()) {
                                famActionButton.close(true);
                            }
                        });
                        break;
                    // Integer, decimal and phone rows share one field whose input type follows the
                    // question type.
                    case StaticVariables.INTEGER:
                    case StaticVariables.DECIMAL:
                    case StaticVariables.PHONE_NUMBER:
                        answers = inflater.inflate(R.layout.tq_number_picker_layout, null);
                        EditText number_ = answers.findViewById(R.id.number);
                        if (question.getQuestionType() == StaticVariables.INTEGER) {
                            number_.setInputType(InputType.TYPE_CLASS_NUMBER);
                            number_.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
                        } else if (question.getQuestionType() == StaticVariables.DECIMAL) {
                            number_.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            number_.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
                        } else if (question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                            number_.setInputType(InputType.TYPE_CLASS_PHONE);
                            number_.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
                        }

                        // A calculated value fills the field and locks it when the formula names
                        // at least two sources. Example: calculation ids "12,N5" give the saved
                        // answer of question 12 and the constant 5 to getCalculationValues.
                        if (!question.getCalculationOperator().isEmpty()) {
                            if (question.getCalculationQuestionIds().split(",").length >= 2) {
                                number_.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), getCalculationValues(question)));
                                disableEditText(number_);
                            }
                        } else if (question.getDateQuestionId() != 0) {
                            Response dateResponse = db.getResponse(respondentId, question.getDateQuestionId(), false);
                            if (dateResponse != null && !dateResponse.getReponseValue().isEmpty()) {
                                StringBuilder date = new StringBuilder(dateResponse.getReponseValue().trim());
                                String[] format = date.toString().split("-");
                                number_.setText(new StaticVariables(requireActivity()).getAgeFromDate(format) + "");
                                disableEditText(number_);
                            }
                        } else {
                            // Plain number rows show the saved value, or nothing.
                            number_.setText(response == null ? "" : response.getReponseValue());
                        }
                        // The keyboard Done action works like the forward button: save with strict
                        // checks, then move forward on success.
                        number_.setOnEditorActionListener((v, actionId, event) -> {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                isBackButton = false;
                                if (saveResponseText(currentPosition, false)) {
                                    moveForward();
                                }
                                return true;
                            }
                            return false;
                        });
                        break;
                    // Select-box rows list the options that are still valid for the parent
                    // question's answer.
                    case StaticVariables.SELECT_BOX:
                        answers = inflater.inflate(R.layout.tq_spinner_layout, null);
                        final Spinner spinner = answers.findViewById(R.id.spinner);

                        int selected_id = 0;
                        int selected_position = 0;
                        ArrayList<Option> options = getFilteredOptions(question);
                        spinner.setAdapter(new SpinnerAdapter(options, requireActivity()));
                        TextView errorTxt = answers.findViewById(R.id.empty_txt);
                        errorTxt.setTypeface(tf);
                        errorTxt.setVisibility(View.GONE);
                        // A saved value counts only if it is numeric. When no option id matches,
                        // the spinner keeps its first item, and saveResponseText will store that
                        // item's id if the row is saved.
                        if (response != null && StaticVariables.isNumber(response.getReponseValue())) {
                            selected_id = Integer.parseInt(response.getReponseValue());
                        }
                        currentAnswer = String.valueOf(selected_id);
                        int x = 0;
                        for (Option option : options) {
                            if (option.getServerId() == selected_id) {
                                selected_position = x;
                                spinner.setSelection(selected_position);
                            }
                            x++;
                        }

                        // With no options, the spinner is replaced by the empty message.
                        if (options.size() == 0) {
                            spinner.setVisibility(View.GONE);
                            errorTxt.setVisibility(View.VISIBLE);
                        }

                        // The listener records the adapter's item id. Saving reads the selected
                        // position instead.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int pos_, long id) {
                                currentAnswer = String.valueOf(id);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                        break;
                    // Products list all products, and load-response rows list the responses
                    // recorded for this question in the survey. saveResponseText rebuilds the same
                    // list and maps the spinner position into it, so both builds must produce the
                    // same order.
                    case StaticVariables.LOAD_SURVEY_RESPONSES:
                    case StaticVariables.PRODUCTS:
                        answers = inflater.inflate(R.layout.tq_spinner_layout, null);
                        final Spinner loadSpinner = answers.findViewById(R.id.spinner);
                        ArrayList<LoadResponseOption> loadResponseOptions;
                        if (question.getQuestionType() == StaticVariables.PRODUCTS) {
                            ArrayList<LoadResponse> products = basePresenter.getProducts(null);
                            loadResponseOptions = basePresenter.getProductLoadResponseOption(products);
                        } else {
                            loadResponseOptions = basePresenter.getLoadResponseOptionFromQuestionResponse(basePresenter.getQuestionResponses(question.getServerId(), respondentId, surveyId));
                        }
                        loadSpinner.setAdapter(new SpinnerAdapter(loadResponseOptions, requireActivity(), 0));
                        errorTxt = answers.findViewById(R.id.empty_txt);
                        errorTxt.setTypeface(tf);
                        errorTxt.setVisibility(View.GONE);
                        // Matching is by the load response id string, and an empty saved value
                        // matches nothing.
                        String selectedLoadId = response == null ? "" : response.getReponseValue();
                        int loadPosition = 0;
                        for (LoadResponseOption loadOption : loadResponseOptions) {
                            if (loadOption.getLoadResponseIdString().equals(selectedLoadId)) {
                                loadSpinner.setSelection(loadPosition);
                            }
                            loadPosition++;
                        }

                        if (loadResponseOptions.size() == 0) {
                            loadSpinner.setVisibility(View.GONE);
                            errorTxt.setVisibility(View.VISIBLE);
                        }

                        loadSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int pos_, long id) {
                                currentAnswer = String.valueOf(id);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                        break;
                    // Text rows have three layouts. A calculated value locks the single field.
                    // Short text type 2 shows two name fields, type 3 uses an email keyboard, and
                    // any other type shows a plain field.
                    case StaticVariables.TEXTBOX:
                        answers = inflater.inflate(R.layout.tq_textbox_layout, null);
                        EditText textbox = answers.findViewById(R.id.textbox);
                        LinearLayout names_layout = answers.findViewById(R.id.names_layout);
                        EditText l_name = answers.findViewById(R.id.l_name);
                        EditText other = answers.findViewById(R.id.other);
                        l_name.setTypeface(tf);
                        other.setTypeface(tf);

                        Log.d("Survey short text type", "" + question.getShortTextType());
                        if (!question.getCalculationOperator().isEmpty()) {
                            textbox.setVisibility(View.VISIBLE);
                            names_layout.setVisibility(View.GONE);
                            textbox.requestFocus();
                            // At least two calculation ids are needed before a value is computed
                            // and the field is locked.
                            if (question.getCalculationQuestionIds().split(",").length >= 2) {
                                textbox.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), getCalculationValues(question)));
                                disableEditText(textbox);
                            }
                        } else {
                            Log.d("Survey short text type", "" + question.getShortTextType());
                            if (question.getShortTextType() == 2) {
                                textbox.setVisibility(View.GONE);
                                names_layout.setVisibility(View.VISIBLE);
                                l_name.requestFocus();
                                l_name.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                                other.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                            } else if (question.getShortTextType() == 3) {
                                textbox.setVisibility(View.VISIBLE);
                                names_layout.setVisibility(View.GONE);
                                textbox.requestFocus();
                                textbox.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            } else {
                                textbox.setVisibility(View.VISIBLE);
                                names_layout.setVisibility(View.GONE);
                                textbox.requestFocus();
                            }

                            // For the two-name layout, the saved text is split on single spaces.
                            // Example: "Ade Bola Chi" puts "Ade" in the first field and "Bola Chi"
                            // in the second. "Ade " splits to one part, so the second field stays
                            // empty.
                            if (response != null) {
                                if (question.getShortTextType() != 2) {
                                    textbox.setText(response.getReponseValue());
                                } else {
                                    String[] data = response.getReponseValue().split(" ");
                                    int count = 0;
                                    StringBuilder other_name = new StringBuilder();
                                    if (data.length > 0) {
                                        l_name.setText(data[0]);
                                        if (data.length > 1) {
                                            for (String name : data) {
                                                if (count > 0) {
                                                    other_name.append(name).append(" ");
                                                }
                                                count++;
                                            }
                                            other.setText(other_name.toString().trim());
                                        }
                                    }
                                }
                            }
                        }

                        // The keyboard Done action on the main text field works like the forward
                        // button.
                        textbox.setOnEditorActionListener((v, actionId, event) -> {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                isBackButton = false;
                                if (saveResponseText(currentPosition, false)) {
                                    moveForward();
                                }
                                return true;
                            }
                            return false;
                        });
                        break;

                    // Text areas only show the saved text. Saving reads it back unchanged.
                    case StaticVariables.TEXTAREA:
                        answers = inflater.inflate(R.layout.tq_textarea_layout, null);
                        text = response == null ? "" : response.getReponseValue();
                        TextView textarea = answers.findViewById(R.id.textarea);
                        textarea.setText(text);
                        break;

                    // Radio rows add one button per filtered option in the same order, so a
                    // button's index in the group is also the option's index in the list.
                    // saveResponseText depends on this.
                    case StaticVariables.RADIOBUTTONS:
                        answers = inflater.inflate(R.layout.tq_radiobutton_layout, null);
                        final RadioGroup radioGroup = answers.findViewById(R.id.radioGroup);
                        errorTxt = answers.findViewById(R.id.empty_txt);
                        errorTxt.setTypeface(tf);
                        errorTxt.setVisibility(View.GONE);
                        radioGroup.removeAllViews();
                        ArrayList<Option> currentOptions = getFilteredOptions(question);
                        final ArrayList<Option> finalCurrentOptions = currentOptions;
                        // A missing or non-numeric saved value becomes 0, and the row then starts
                        // with nothing checked unless an option has that id.
                        int id = response == null || !StaticVariables.isNumber(response.getReponseValue()) ? 0 : Integer.parseInt(response.getReponseValue());
                        int position = 0;
                        for (Option option : currentOptions) {
                            RadioButton button = (RadioButton) inflater.inflate(R.layout.radio_question_item, null);
                            button.setText(option.getTitle());
                            // The local position counts buttons and shadows the fragment's
                            // position field inside this case.
                            radioGroup.addView(button, position++);
                            if (option.getServerId() == id) {
                                button.setChecked(true);
                            }
                        }

                        if (currentOptions.size() == 0) {
                            radioGroup.setVisibility(View.GONE);
                            errorTxt.setVisibility(View.VISIBLE);
                        }

                        // The listener is attached after the saved button is checked, so restoring
                        // a saved other option does not pop the dialog. Choosing an option whose
                        // other flag is 1 opens the note dialog.
                        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                            int optionPosition = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
                            //Other option chosen
                            Option chosen = finalCurrentOptions.get(optionPosition);
                            if (chosen.getOther() == 1) {
                                showOtherOptionDialog(chosen);
                            }
                        });

                        break;
                    // Checkbox rows mark each option whose id appears in the saved JSON array.
                    // Example: "[4,9]" selects options 4 and 9. A value that does not parse is
                    // logged and leaves every option unselected.
                    case StaticVariables.CHECKBOX:
                        answers = inflater.inflate(R.layout.tq_checkbox_layout, null);
                        ExpandableHeightListView checkbox_list = answers.findViewById(R.id.checkbox_list);
                        errorTxt = answers.findViewById(R.id.empty_txt);
                        errorTxt.setTypeface(tf);
                        errorTxt.setVisibility(View.GONE);
                        ArrayList<Option> checkboxOptions = getFilteredOptions(question);

                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response.getReponseValue());
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    for (final Option option : checkboxOptions) {
                                        int selectedId = jsonArray.getInt(index);
                                        if (option.getServerId() == selectedId) {
                                            option.setSelected(true);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("Survey Table Checkbox", "Error", e);
                                StaticVariables.saveErrorLogs(e);
                            }

                        }
                        checkbox_list.setAdapter(new CheckboxAdapter(checkboxOptions, requireActivity(), null, true));
                        checkbox_list.setExpanded(true);

                        // With no options, the list is replaced by the empty message.
                        if (checkboxOptions.size() == 0) {
                            checkbox_list.setVisibility(View.GONE);
                            errorTxt.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Coordinate rows only show their layout. saveResponseText has no branch for
                    // this type, so it saves an empty answer, or refuses a forward move when the
                    // row is mandatory.
                    case StaticVariables.LONGLAT:
                        answers = inflater.inflate(R.layout.tq_coordinate_layout, null);

                        break;
                    // Image and signature rows show the stored picture, a button that opens the
                    // camera or gallery choice, and a layout that opens crop and delete actions.
                    case StaticVariables.IMAGE:
                    case StaticVariables.SIGNATURE:
                        answers = inflater.inflate(R.layout.tq_image_layout, null);
                        final ProgressBar progressBar = answers.findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.GONE);
                        final RelativeLayout crop_image_layout = answers.findViewById(R.id.crop_image_layout);
                        crop_image_layout.setVisibility(View.GONE);
                        final SquareImageView ivPic = answers.findViewById(R.id.image);
                        final TextView image_name = answers.findViewById(R.id.image_name);
                        FloatingActionButton capture = answers.findViewById(R.id.pick_image);
                        // The saved value is a file name under jalmevioImages. The current*
                        // references point at the last image row restored here, until a capture
                        // button reassigns them.
                        if (response != null) {
                            application.setImageWithPicasso(response.getReponseValue(), ivPic);
                            imageFile = new File(jalmevioImages.getPath() + "/" + response.getReponseValue());
                            imagePath = imageFile.getPath();
                            image_name.setText(response.getReponseValue());
                            currentImageNameView = image_name;
                            currentImageView = ivPic;
                            currentCropLayout = crop_image_layout;
                            // The crop and delete layout appears only when a file name is stored.
                            if (!response.getReponseValue().isEmpty()) {
                                crop_image_layout.setVisibility(View.VISIBLE);
                            }
                            currentCropLayout = crop_image_layout;
                        }
                        // Pressing capture binds the current* references to this row before the
                        // dialog opens, so the camera or gallery result lands in this row.
                        capture.setOnClickListener(v -> {
                            currentImageNameView = image_name;
                            currentImageView = ivPic;
                            currentCropLayout = crop_image_layout;
                            application.refreshGallery();
                            displayActionDialog();
                        });

                        // Delete clears the shown picture and name, so the next save stores an
                        // empty answer. The file itself is left on disk.
                        crop_image_layout.setOnClickListener(v -> {
                            PopupMenu popup = new PopupMenu(requireActivity(), crop_image_layout);
                            MenuInflater menuInflater = popup.getMenuInflater();
                            menuInflater.inflate(R.menu.image_menu_list, popup.getMenu());
                            popup.setOnMenuItemClickListener(item -> {
                                int itemId = item.getItemId();
                                if (itemId == R.id.action_crop) {
                                    showImageCroppingDialog();
                                } else if (itemId == R.id.action_delete) {
                                    ivPic.setImageDrawable(null);
                                    imageFile = null;
                                    imagePath = "";
                                    image_name.setText("");
                                    crop_image_layout.setVisibility(View.GONE);
                                }
                                return true;
                            });
                            popup.show();
                        });
                        break;
                    // Month rows list the full month names after a placeholder. The chosen name is
                    // copied into the row's text field, and that text is what saveResponseText
                    // stores.
                    case StaticVariables.MONTH_PICKER:
                        answers = inflater.inflate(R.layout.tq_date_month_layout, null);
                        final EditText date = answers.findViewById(R.id.date);
                        Spinner months = answers.findViewById(R.id.months);
                        TextView label = answers.findViewById(R.id.view1);
                        label.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                        label.setTypeface(tf);
                        final ArrayList<String> monthsList = new ArrayList<>();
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
                        ArrayAdapter<String> monthsAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, monthsList);
                        monthsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        months.setAdapter(monthsAdapter);

                        months.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int pos_, long id) {
                                // Picking the placeholder sets month to empty and leaves the text
                                // field as it was, so an earlier choice is still what gets saved.
                                TableQuestionFragment.this.month = monthsList.get(pos_);
                                Log.d("Survey month empty", month);
                                if (month.contentEquals("- - - -") || month.isEmpty() || month == null) {
                                    month = "";
                                }
                                if (!month.isEmpty()) {
                                    date.setText(month);
                                }
                                if (view != null) {
                                    ((TextView) view).setGravity(Gravity.CENTER);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                        break;
                    // Weekday rows work like month rows: the chosen name goes into the text field,
                    // and the placeholder leaves the field's earlier text in place.
                    case StaticVariables.DAY_OF_WEEK:
                        answers = inflater.inflate(R.layout.tq_date_day_of_week_layout, null);
                        final EditText dayOfWeekDate = answers.findViewById(R.id.date);
                        Spinner days = answers.findViewById(R.id.days);
                        label = answers.findViewById(R.id.view1);
                        label.setTypeface(tf);
                        final ArrayList<String> daysList = new ArrayList<String>();
                        daysList.add("- - - -");
                        daysList.add(requireActivity().getResources().getString(R.string.sunday));
                        daysList.add(requireActivity().getResources().getString(R.string.monday));
                        daysList.add(requireActivity().getResources().getString(R.string.tuesday));
                        daysList.add(requireActivity().getResources().getString(R.string.wednesday));
                        daysList.add(requireActivity().getResources().getString(R.string.thursday));
                        daysList.add(requireActivity().getResources().getString(R.string.friday));
                        daysList.add(requireActivity().getResources().getString(R.string.saturday));
                        ArrayAdapter<String> daysAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, daysList);
                        daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        days.setAdapter(daysAdapter);

                        days.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int pos_, long id) {
                                TableQuestionFragment.this.day = daysList.get(pos_);
                                if (day.contentEquals("- - - -") || day.isEmpty() || day == null) {
                                    day = "";
                                }
                                if (!day.isEmpty()) {
                                    dayOfWeekDate.setText(day);
                                }
                                if (view != null) {
                                    ((TextView) view).setGravity(Gravity.CENTER);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                        break;
                    // Date rows use year, month and day spinners that write the shared fields and
                    // show dd-MM-yyyy in the text field. saveResponseText turns that into
                    // yyyy-MM-dd.
                    case StaticVariables.DATE_PICKER:
                        answers = inflater.inflate(R.layout.tq_date_of_birth_layout, null);
                        EditText dobDate = answers.findViewById(R.id.date);
                        Spinner years = answers.findViewById(R.id.years);
                        months = answers.findViewById(R.id.months);
                        days = answers.findViewById(R.id.days);
                        TextView dayLabel = answers.findViewById(R.id.view1);
                        TextView monthLabel = answers.findViewById(R.id.view2);
                        TextView yearLabel = answers.findViewById(R.id.view3);
                        dayLabel.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                        monthLabel.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                        yearLabel.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                        dayLabel.setTypeface(tf);
                        monthLabel.setTypeface(tf);
                        yearLabel.setTypeface(tf);
                        // The length operator and parameter narrow the year list built by getYear.
                        int operator = question.getLengthOperator();
                        String parameter = question.getLengthParameter();
                        Log.d("Survey", "Length Operator: " + operator);
                        Log.d("Survey", "Length Parameter: " + parameter);
                        ArrayList<String> yearsList = new ArrayList<String>();
                        ArrayList<Month> monthsList1 = new ArrayList<Month>();
                        ArrayList<String> daysList1 = new ArrayList<String>();
                        GregorianCalendar cal = new GregorianCalendar();

                        // Final copies let the three listeners share the lists, the calendar and
                        // the text field.
                        final ArrayList<String> finalYearsList = yearsList;
                        final ArrayList<String> finalDaysList = daysList1;
                        final Spinner finalDays = days;
                        final GregorianCalendar finalCal = cal;
                        final ArrayList<Month> finalMonthsList1 = monthsList1;
                        final EditText finalDate = dobDate;

                        getYear(question, yearsList, years, operator, parameter, true);
                        getMonth(monthsList1, months);
                        // The day list is built from the shared year and month fields as they
                        // stand now. With either one empty, it holds only the placeholder until
                        // the user picks both.
                        getDay(daysList1, year, cal, month, days);

                        // A new year refreshes the displayed date and rebuilds the day list,
                        // because February's length depends on leap years.
                        years.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int pos_, long id) {
                                TableQuestionFragment.this.year = finalYearsList.get(pos_);
                                displayDateNormal(year, month, monthValue, day, finalDate);
                                finalDaysList.clear();
                                getDay(finalDaysList, year, finalCal, month, finalDays);
                                if (view != null) {
                                    ((TextView) view).setGravity(Gravity.CENTER);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });

                        // A new month stores both its short name and its number, and rebuilds the
                        // day list for that month's length.
                        months.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int pos_, long id) {
                                TableQuestionFragment.this.month = finalMonthsList1.get(pos_).getMonth();
                                TableQuestionFragment.this.monthValue = finalMonthsList1.get(pos_).getValue();
                                displayDateNormal(year, month, monthValue, day, finalDate);
                                finalDaysList.clear();
                                getDay(finalDaysList, year, finalCal, month, finalDays);
                                if (view != null) {
                                    ((TextView) view).setGravity(Gravity.CENTER);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });

                        // A new day stores its spinner position, which equals the day number
                        // because the list starts with the placeholder.
                        days.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                                dayPosition = i;
                                TableQuestionFragment.this.day = finalDaysList.get(i);
                                displayDateNormal(year, month, monthValue, day, finalDate);
                                if (view != null) {
                                    ((TextView) view).setGravity(Gravity.CENTER);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                        break;

                    // Time rows show the saved time and open a 24-hour picker seeded with the
                    // current time.
                    case StaticVariables.TIMESAMPLE:
                        answers = inflater.inflate(R.layout.tq_time_layout, null);
                        TextView time = answers.findViewById(R.id.time);
                        Button set_time = answers.findViewById(R.id.set_time);
                        set_time.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());
                        savedValue = response == null ? "" : response.getReponseValue();
                        currentAnswer = savedValue;
                        time.setText(savedValue);
                        set_time.setOnClickListener(v -> {
                            Calendar Cal = Calendar.getInstance();
                            TimePickerDialog Dialog = TimePickerDialog.newInstance((timePickerView, hourOfDay, minute, second) -> {
                                // Hours and minutes are zero-padded. Example: 9 and 5 give
                                // "09:05".
                                String hour = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
                                String minute_ = minute < 10 ? "0" + minute : minute + "";
                                currentAnswer = (hour) + ":" + (minute_);
                                time.setText((hour) + ":" + (minute_));
                            }, Cal.get(Calendar.HOUR_OF_DAY), Cal.get(Calendar.MINUTE), true);
                            Dialog.show(requireActivity().getFragmentManager(), "Timepickerdialog");
                        });
                        break;
                    // Any other type gets the text layout. saveResponseText has no branch for
                    // unlisted types, so such rows save an empty answer.
                    default:
                        answers = inflater.inflate(R.layout.tq_textbox_layout, null);
                        textbox = answers.findViewById(R.id.textbox);
                        names_layout = answers.findViewById(R.id.names_layout);
                        l_name = answers.findViewById(R.id.l_name);
                        other = answers.findViewById(R.id.other);
                        l_name.setTypeface(tf);
                        other.setTypeface(tf);

                        if (!question.getCalculationOperator().isEmpty()) {
                            textbox.setVisibility(View.VISIBLE);
                            names_layout.setVisibility(View.GONE);
                            textbox.requestFocus();
                            if (question.getCalculationQuestionIds().split(",").length >= 2) {
                                textbox.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), getCalculationValues(question)));
                                disableEditText(textbox);
                            }
                        } else {
                            Log.d("Survey short text type", "" + question.getShortTextType());
                            if (question.getShortTextType() == 2) {
                                textbox.setVisibility(View.GONE);
                                names_layout.setVisibility(View.VISIBLE);
                                l_name.requestFocus();
                                l_name.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                                other.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                            } else if (question.getShortTextType() == 3) {
                                textbox.setVisibility(View.VISIBLE);
                                names_layout.setVisibility(View.GONE);
                                textbox.requestFocus();
                                textbox.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            } else {
                                textbox.setVisibility(View.VISIBLE);
                                names_layout.setVisibility(View.GONE);
                                textbox.requestFocus();
                            }
                            if (response != null) {
                                if (question.getShortTextType() != 2) {
                                    textbox.setText(response.getReponseValue());
                                } else {
                                    String[] data = response.getReponseValue().split(" ");
                                    int count = 0;
                                    StringBuilder other_name = new StringBuilder();
                                    if (data.length > 0) {
                                        l_name.setText(data[0]);
                                        if (data.length > 1) {
                                            for (String name : data) {
                                                if (count > 0) {
                                                    other_name.append(name).append(" ");
                                                }
                                                count++;
                                            }
                                            other.setText(other_name.toString().trim());
                                        }
                                    }
                                }
                            }
                        }

                        textbox.setOnEditorActionListener((v, actionId, event) -> {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                isBackButton = false;
                                if (saveResponseText(currentPosition, false)) {
                                    moveForward();
                                }
                                return true;
                            }
                            return false;
                        });
                        break;
                }

                // The row is attached at the loop counter, which keeps view index and list index
                // equal.
                answerLayout.addView(answers);
                tableContainer.addView(view, counter);
                counter++;
            }

        }

    }

    //Unregister the save and other option broadcasts
    public void unregisterBroadcast() {
        // Both receivers are released in one try block, so if the first release throws, the second
        // is not attempted.
        try {
            requireActivity().unregisterReceiver(saveBroadcast);
            requireActivity().unregisterReceiver(selectedBroadcast);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Radio]");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    //Methods for Switching Question
    public void changeTableQuestionsState(int position) {
        // Opening a row resets canContinue and restyles every row. Skipped rows keep the skipped
        // style even when the position points at one of them, and no row is highlighted then.
        if (tableQuestions.size() > 0) {
            currentPosition = position;
            canContinue = true;

            int size = tableQuestions.size();
            for (int i = 0; i < size; i++) {
                if (skipList.contains(tableQuestions.get(i).getServerId())) {
                    setQuestionLabelBackgroundSkipped(i);
                } else {
                    if (i == currentPosition) {
                        currentQuestionPosition = i;
                        setQuestionLabelBackgroundSelected(i);
                    } else {
                        setQuestionLabelBackgroundUnSelected(i);
                    }
                }
            }
        } else {
            // With no rows, only a message is shown.
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.no_table_questions_available), Toast.LENGTH_LONG).show();
        }
    }

    public void setQuestionLabelBackgroundSelected(int position) {
        // Progress is the open row's 1-based number over the row count, truncated to an int.
        // Example: index 1 of 3 rows gives (2 / 3.0) * 100 = 66.67, shown as 66.
        updateProgressbarProgress((int) (((position + 1) / (double) tableQuestions.size()) * 100));
        View view = tableContainer.getChildAt(position);
        TextView label = view.findViewById(R.id.question);
        RelativeLayout answers = view.findViewById(R.id.answer);
        RelativeLayout wrapper = view.findViewById(R.id.wrapper);
        TextView question_ = view.findViewById(R.id.question_);
        ImageView image_view = view.findViewById(R.id.image_view);
        label.setBackgroundDrawable(new ThemeSwitcher(getContext()).setTableTitleBackgroundSelected());
        wrapper.setVisibility(View.VISIBLE);
        answers.setVisibility(View.VISIBLE);
        question_.setVisibility(View.VISIBLE);
        label.setVisibility(View.GONE);
        image_view.setVisibility(View.GONE);
        question_.setText(tableQuestions.get(position).getQuestionNumber() + ". " + tableQuestions.get(position).getTitle());
        RelativeLayout child_container = answers.findViewById(R.id.child_container);
        Animation slide_in_bottom = AnimationUtils.loadAnimation(requireActivity(), R.anim.abc_grow_fade_in_from_bottom);
        answers.startAnimation(slide_in_bottom);
        Question question = tableQuestions.get(position);
        // A calculated row is recomputed each time it opens, so it reflects answers saved in
        // earlier rows.
        if (!question.getCalculationOperator().isEmpty()) {
            setCalculatedValue(tableQuestions.get(position), answers);
        }
        //Reset the options of dependent questions (spinner, checkbox and radio button)
        db.open();
        // Checkbox, radio and select rows that depend on a parent question rebuild their options
        // from the parent's latest saved answer.
        if (question.getParentQuestionId() != 0) {
            if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                resetCheckboxOptions(question, answers);
            } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS) {
                resetRadioOptions(question, answers);
            } else if (question.getQuestionType() == StaticVariables.SELECT_BOX) {
                resetSpinnerOptions(question, answers);
            }
        }

        // The restore receiver fills date, month and weekday rows for this index. It only acts on
        // those types.
        Intent intent = new Intent("com.jalmevio.surveys.TABLE_ITEM_SET_OLD_DATA_BROADCAST")
                .putExtra("position", position);
        requireActivity().sendBroadcast(intent);
    }

    /**
     * Collapses a row back to its title with the normal style.
     */
    public void setQuestionLabelBackgroundUnSelected(int position) {
        View view = tableContainer.getChildAt(position);
        TextView label = view.findViewById(R.id.question);
        RelativeLayout answers = view.findViewById(R.id.answer);
        RelativeLayout wrapper = view.findViewById(R.id.wrapper);
        TextView question_ = view.findViewById(R.id.question_);
        ImageView image_view = view.findViewById(R.id.image_view);
        label.setBackgroundResource(R.drawable.table_title_background_unselected);
        label.setTextColor(Color.parseColor("#404042"));
        Animation slide_out_bottom = AnimationUtils.loadAnimation(requireActivity(), R.anim.abc_slide_in_bottom);
        answers.startAnimation(slide_out_bottom);
        answers.setVisibility(View.GONE);
        wrapper.setVisibility(View.GONE);
        question_.setVisibility(View.GONE);
        label.setVisibility(View.VISIBLE);
        image_view.setVisibility(View.VISIBLE);
    }

    /**
     * Collapses a row back to its title with the skipped style.
     */
    public void setQuestionLabelBackgroundSkipped(int position) {
        View view = tableContainer.getChildAt(position);
        TextView label = view.findViewById(R.id.question);
        RelativeLayout answers = view.findViewById(R.id.answer);
        RelativeLayout wrapper = view.findViewById(R.id.wrapper);
        TextView question_ = view.findViewById(R.id.question_);
        ImageView image_view = view.findViewById(R.id.image_view);
        label.setBackgroundResource(R.drawable.table_title_background_skipped);
        label.setPadding(10, 10, 10, 10);
        label.setTextColor(Color.parseColor("#404042"));
        Animation slide_out_bottom = AnimationUtils.loadAnimation(requireActivity(), R.anim.abc_slide_in_bottom);
        answers.startAnimation(slide_out_bottom);
        answers.setVisibility(View.GONE);
        wrapper.setVisibility(View.GONE);
        question_.setVisibility(View.GONE);
        label.setVisibility(View.VISIBLE);
        image_view.setVisibility(View.VISIBLE);
    }

    //Methods for Validations
    public boolean validateCurrentQuestion(int position) {
        // The index is clamped to the last row, so a past-the-end position validates the last row.
        // Only rows with a non-zero decimal place, which are not skipped, are checked.
        int pos = Math.min(position, tableQuestions.size() - 1);
        boolean value = true;
        if (!skipList.contains(tableQuestions.get(pos).getServerId())) {
            Question question = tableQuestions.get(pos);
            if (question.getDecimalPlace() != 0) {
                value = decimalPlaceValidation(question.getDecimalPlace(), pos);
            }
        }
        return value;
    }

    /**
     * Reformats the number field to the given decimal places when the row's number type is 9. Any
     * exception shows an input error dialog and returns false, which keeps the user on the row. An
     * empty field passes.
     */
    public boolean decimalPlaceValidation(int decimalPlace, int position) {
        try {
            Question question = tableQuestions.get(position);
            View view = tableContainer.getChildAt(position);
            RelativeLayout answers = view.findViewById(R.id.answer);
            TextView input = answers.findViewById(R.id.number);
            TextView error = answers.findViewById(R.id.error_text);
            switch (question.getNumberTypeId()) {
                case 9:
                    //Number with Decimal Places
                    String number = input.getText().toString();
                    if (number.isEmpty()) {
                        return true;
                    }

                    number = number.trim();
                    // The formatted value is written back into the field, so the save that follows
                    // reads the reformatted text.
                    number = StaticVariables.formatDecimalValue(number, decimalPlace);
                    input.setText(number);
                    break;
                default:
                    //do nothing
                    break;
            }
            return true;
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle("Input Error");
            builder.setMessage("Please check the input value and try again");
            builder.setPositiveButton("OK", (dialog, which) -> {
                //Do Nothing on Dismiss
            });
            builder.show();
            StaticVariables.saveErrorLogs(e);
            return false;
        }
    }

    //Saves the response of the table question at the given position
    public boolean saveResponseText(int position, boolean backButton) {
        Log.e("<>>", "updateResponse1: ");
        Response response;
        // An empty table or a past-the-end position saves nothing and allows the move.
        if (tableQuestions.size() > 0 && position < tableQuestions.size()) {
            Question question = tableQuestions.get(position);
            View view = tableContainer.getChildAt(position);

            RelativeLayout answer = view.findViewById(R.id.answer);
            int type = question.getQuestionType();
            String data = "";

            switch (type) {
                case StaticVariables.PLACEHOLDER:
                    //Metric System
                    LinearLayout layout = answer.findViewById(R.id.dates);
                    // Compound rows join their fields with the metric concatenator. An empty field
                    // gives an empty value and sets validValue to false.
                    data = getConvertedResponseValue(question, layout);
                    Log.d("Survey", "Survey table metric resp: " + data);
                    // A non-mandatory compound row with any empty field is refused. Example:
                    // fields "5" and "" give an empty value and validValue false. A mandatory row
                    // with an empty field instead meets the shared mandatory rule below.
                    if (question.getMandatory() == 0 && !validValue) {
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_value), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    break;
                case StaticVariables.BARCODE:
                case StaticVariables.QR_CODE:
                    //Scanner Input
                    TextView answer_text = answer.findViewById(R.id.ettextBoxAnswer);
                    // The scanner text is stored as it is shown, including a failure message
                    // written by onActivityResult.
                    data = answer_text.getText().toString();
                    break;
                case StaticVariables.INTEGER:
                case StaticVariables.DECIMAL:
                case StaticVariables.PHONE_NUMBER:
                    //Number with decimal places and without decimal places
                    TextView number = answer.findViewById(R.id.number);
                    data = number.getText().toString();
                    break;
                case StaticVariables.TEXTAREA:
                    //Text Area
                    TextView text = answer.findViewById(R.id.textarea);
                    data = text.getText().toString();
                    break;
                case StaticVariables.CHECKBOX:
                    ListView checkboxList = answer.findViewById(R.id.checkbox_list);
                    CheckboxAdapter checkboxAdapter = (CheckboxAdapter) checkboxList.getAdapter();
                    // Checkbox answers are stored as a JSON array of the selected option ids, for
                    // example "[4,9]".
                    data = new JSONArray(checkboxAdapter.getSelectedIds()).toString().isEmpty() ? "[]" : new JSONArray(checkboxAdapter.getSelectedIds()).toString();
                    // A selected other option without a note opens the note dialog and refuses the
                    // save, even on a back move.
                    if (selectedIdsContainOther(checkboxAdapter)) {
                        //User is opting for other option response
                        return false;
                    } else if (question.getMandatory() == 1 && data.equals("[]")) {
                        if (!backButton) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                    break;
                case StaticVariables.RADIOBUTTONS:
                    db.open();
                    RadioGroup radioGroup = answer.findViewById(R.id.radioGroup);
                    // The checked button's index maps into the filtered options, which is why
                    // displayViews builds the buttons in the same order. Nothing checked stores
                    // "-1".
                    int checkedIndex = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
                    ArrayList<Option> radioOptions = getFilteredOptions(question);
                    data = checkedIndex != -1 ? "" + radioOptions.get(checkedIndex).getServerId() : "-1";
                    // A mandatory row with nothing checked is refused only when moving forward. On
                    // a back move "-1" is stored, and because it is not empty it passes the shared
                    // mandatory rule.
                    if (checkedIndex == -1 && question.getMandatory() == 1 && !backButton) {
                        db.close();
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Option checkedOption = checkedIndex == -1 ? null : radioOptions.get(checkedIndex);
                    // A checked other option without a saved note opens the note dialog and
                    // refuses the save.
                    if (checkedOption != null && checkedOption.getOther() == 1
                            && db.getOtherOptionResponse(question.getServerId(), respondentId, checkedOption.getServerId(), tableStep) == null) {
                        //Meaning no response for the "other"
                        showOtherOptionDialog(checkedOption);
                        return false;
                    }
                    db.close();
                    break;
                case StaticVariables.SELECT_BOX:
                case StaticVariables.LOAD_SURVEY_RESPONSES:
                case StaticVariables.PRODUCTS:
                    db.open();
                    Spinner spinner = answer.findViewById(R.id.spinner);
                    ArrayList<Option> options;
                    LoadResponseOption loadResponseOption = null;
                    Option option = null;
                    if (type == StaticVariables.SELECT_BOX) {
                        options = getFilteredOptions(question);
                        // The selected position is used only when it falls inside the freshly
                        // filtered list. Otherwise the select box stores "-1".
                        option = options.size() <= 0 || spinner.getSelectedItemPosition() < 0 || spinner.getSelectedItemPosition() >= options.size() ? null : options.get(spinner.getSelectedItemPosition());
                        data = option == null ? "-1" : option.getServerId() + "";
                    } else {
                        ArrayList<LoadResponseOption> loadResponseOptions;
                        if (type == StaticVariables.PRODUCTS) {
                            ArrayList<LoadResponse> responses = basePresenter.getProducts(null);
                            loadResponseOptions = basePresenter.getProductLoadResponseOption(responses);
                        } else {
                            loadResponseOptions = basePresenter.getLoadResponseOptionFromQuestionResponse(basePresenter.getQuestionResponses(question.getServerId(), respondentId, surveyId));
                        }
                        // Load and product rows store the chosen item's id string, or an empty
                        // value when the position falls outside the list.
                        loadResponseOption = loadResponseOptions.size() <= 0 || spinner.getSelectedItemPosition() < 0 || spinner.getSelectedItemPosition() >= loadResponseOptions.size() ? null : loadResponseOptions.get(spinner.getSelectedItemPosition());
                        data = loadResponseOption == null ? "" : loadResponseOption.getLoadResponseIdString();
                    }

                    // Only select boxes set option, so only they can trigger the other-option note
                    // here.
                    if (option != null && option.getOther() == 1) {
                        //Get other option response
                        if (db.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId(), tableStep) == null) {
                            //Meaning no response for the "other"
                            showOtherOptionDialog(option);
                            return false;
                        }
                    }
                    db.close();
                    break;
                case StaticVariables.DATE_PICKER:
                case StaticVariables.MONTH_PICKER:
                case StaticVariables.DAY_OF_WEEK:
                    Log.d("Survey table dob", question.getIsDob() + "");
                    if (type == StaticVariables.DATE_PICKER) {
                        EditText date = answer.findViewById(R.id.date);
                        TextView errorText = answer.findViewById(R.id.error_text);

                        int operator = question.getLengthOperator();
                        String parameter = question.getLengthParameter();
                        Log.d("Survey", "Length Operator: " + operator);
                        Log.d("Survey", "Length Parameter: " + parameter);
                        // canContinue stays false until the date passes every check. On failure
                        // nothing is saved, so an earlier answer is kept; moving forward is
                        // refused and moving back is allowed.
                        canContinue = false;

                        // Four partial combinations are refused: year only, year and month, month
                        // only, and month and day without a year. A forward move is refused, and a
                        // back move returns true but saves nothing.
                        if (!year.isEmpty() && month.isEmpty() && day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                            return backButton;
                        } else if (!year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                            return backButton;
                        } else if (year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                            return backButton;
                        } else if (year.isEmpty() && !month.isEmpty() && !day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                            return backButton;
                        }

                        // The date must also meet the question's length operator. On failure, the
                        // row's error text explains the bound.
                        if (!validated(question, errorText, operator, parameter)) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_date), Toast.LENGTH_LONG).show();
                            return backButton;
                        }
                        canContinue = true;

                        // The shared picker fields are cleared once the date is accepted, so the
                        // next date row starts empty.
                        year = "";
                        month = "";
                        day = "";
                        monthValue = 0;
                        dayPosition = 0;

                        // The shown dd-MM-yyyy text is reordered to yyyy-MM-dd. Example:
                        // "07-03-YYYY" becomes "YYYY-03-07". Any text without three parts leaves
                        // the value empty.
                        String dob = date.getText().toString();
                        String[] format = dob.split("-");
                        if (format.length == 3) {
                            data = format[2] + "-" + format[1] + "-" + format[0];
                        }
                    } else if (type == 2) {
                        EditText date = answer.findViewById(R.id.date);
                        canContinue = false;
                        if (year.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_year_of_birth), Toast.LENGTH_LONG).show();
                            break;
                        }
                        if (date.getText().toString().isEmpty()) {
                            Log.d("Survey check", "" + hasOld + "year:" + year);
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_year_of_birth), Toast.LENGTH_LONG).show();
                            break;
                        }
                        if (!year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                            break;
                        } else if (staticVariables.dateGreaterThanDOB(year, monthValue, day)) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_date), Toast.LENGTH_LONG).show();
                            break;
                        }
                        year = "";
                        month = "";
                        day = "";
                        monthValue = 0;
                        dayPosition = 0;

                        String dob = date.getText().toString();
                        String[] format = dob.split("-");
                        if (format.length == 1) {
                            data = format[0];
                        } else if (format.length == 3) {
                            data = format[2] + "-" + format[1] + "-" + format[0];
                        }
                        canContinue = true;
                    } else if (type == 3) {
                        EditText date = answer.findViewById(R.id.date);
                        canContinue = false;
                        data = date.getText().toString();
                        canContinue = true;
                    } else if (type == StaticVariables.MONTH_PICKER) {
                        EditText date = answer.findViewById(R.id.date);
                        canContinue = false;
                        data = date.getText().toString();
                        canContinue = true;
                    } else if (type == StaticVariables.DAY_OF_WEEK) {
                        EditText date = answer.findViewById(R.id.date);
                        canContinue = false;
                        data = date.getText().toString();
                        canContinue = true;
                    }
                    break;
                case StaticVariables.TIMESAMPLE:
                    //Timepicker
                    TextView time = answer.findViewById(R.id.time);
                    // The time is stored as it is shown, in HH:mm.
                    data = time.getText().toString();
                    break;
                case StaticVariables.SIGNATURE:
                case StaticVariables.IMAGE:
                    //Picture
                    TextView imageName = answer.findViewById(R.id.image_name);
                    // Only the file name shown under the image is stored. displayViews and the
                    // crop step resolve it against jalmevioImages.
                    data = imageName.getText().toString();
                    break;
                case StaticVariables.TEXTBOX:
                    //Text box
                    if (question.getMandatory() == 1) {
                        // This branch reads the isBackButton field, not the backButton parameter.
                        // onClick and the keyboard Done handlers set the field, and back clears it
                        // when done. A tap on a row title passes backButton true with it false.
                        if (!isBackButton) {
                            TextView textBox = answer.findViewById(R.id.textbox);
                            if (question.getShortTextType() != 2) {
                                // An empty single field is refused only on a forward move.
                                if (textBox.getText().toString().isEmpty() && !backButton) {
                                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                // An invalid email on a type 3 field is refused without a message.
                                if (question.getShortTextType() == 3 && !StaticVariables.validateEmail(textBox.getText().toString().trim())) {
                                    return false;
                                } else {
                                    // The trimmed text replaces any saved answer for this step.
                                    // Skip rules are then recomputed and skipped rows blanked.
                                    data = textBox.getText().toString().trim();
                                    db.open();
                                    response = db.getResponse(respondentId, question.getServerId(), tableStep);
                                    if (response != null) {
                                        db.updateResponse(response.getId(), data, null, 0);
                                    } else {
                                        db.saveResponse(surveyId, respondentId, question.getServerId(), 0, data, question.getQuestionType(), 1, tableStep,
                                                questionId, "", 0, 0, "", 1, 0, "", 0, 0);
                                    }

                                    // This case only handles text rows, so of this chain only the
                                    // value-based skip recomputation can run here.
                                    if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                        addCheckBoxSkippedQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                        addRadioSkipQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.PHONE_NUMBER || question.getQuestionType() == StaticVariables.TEXTBOX) {
                                        addValueSkippedQuestions();
                                    }

                                    clearSkippedTableQuestionResponses();
                                    db.close();
                                    return true;
                                }
                            } else {
                                EditText l_name = answer.findViewById(R.id.l_name);
                                EditText other = answer.findViewById(R.id.other);
                                // For the two-name layout, the first name field is required on a
                                // forward move, and the field shows an error until it is filled.
                                if (l_name.getText().toString().trim().isEmpty() && !backButton) {
                                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_l_name), Toast.LENGTH_LONG).show();
                                    l_name.setError(requireActivity().getResources().getString(R.string.provide_l_name));
                                    return false;
                                } else {
                                    l_name.setError(null);
                                }
                                // The two names are joined with one space. Example: "Ade" and
                                // "Bola" give "Ade Bola"; an empty second field gives "Ade ".
                                data = l_name.getText().toString() + " " + other.getText().toString().trim();
                                db.open();
                                response = db.getResponse(respondentId, question.getServerId(), tableStep);
                                if (response != null) {
                                    db.updateResponse(response.getId(), data, null, 0);
                                } else {
                                    db.saveResponse(surveyId, respondentId, question.getServerId(), 0, data, question.getQuestionType(), 1, tableStep,
                                            questionId, "", 0, 0, "", 1, 0, "", 0, 0);
                                }

                                if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                    addCheckBoxSkippedQuestions(question);
                                } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                    addRadioSkipQuestions(question);
                                } else if (question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.PHONE_NUMBER || question.getQuestionType() == StaticVariables.TEXTBOX) {
                                    addValueSkippedQuestions();
                                }

                                clearSkippedTableQuestionResponses();
                                db.close();
                                return true;
                            }
                        }

                        // If is back button
                        db.open();
                        if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                            addCheckBoxSkippedQuestions(question);
                        } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                            addRadioSkipQuestions(question);
                        } else if (question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.PHONE_NUMBER || question.getQuestionType() == StaticVariables.TEXTBOX) {
                            addValueSkippedQuestions();
                        }

                        clearSkippedTableQuestionResponses();
                        db.close();

                        return true;
                    } else if (question.getMandatory() == 2) {

                        if (question.getShortTextType() != 2) {
                            EditText textBox = answer.findViewById(R.id.textbox);
                            data = textBox.getText().toString().trim();
                            if (!isBackButton) {
                                db.open();
                                response = db.getResponse(respondentId, question.getServerId(), tableStep);
                                if (response != null) {
                                    db.updateResponse(response.getId(), data, null, 0);
                                } else {
                                    db.saveResponse(surveyId, respondentId, question.getServerId(), 0, data, question.getQuestionType(), 1, tableStep,
                                            questionId, "", 0, 0, "", 1, 0, "", 0, 0);
                                }
                                JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                                // An empty answer on a forward move needs a note. Without one, the
                                // note dialog opens and the save is refused; with one, the move
                                // goes ahead.
                                if (data.isEmpty() && !backButton) {
                                    if (justNote == null) {
                                        showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                                        return false;
                                    }

                                    if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                        addCheckBoxSkippedQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                        addRadioSkipQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.PHONE_NUMBER || question.getQuestionType() == StaticVariables.TEXTBOX) {
                                        addValueSkippedQuestions();
                                    }

                                    clearSkippedTableQuestionResponses();
                                    db.close();
                                    return true;
                                }
                                // A type 3 field returns the email check result here, without
                                // recomputing skip rules.
                                if (question.getShortTextType() == 3) {
                                    return StaticVariables.validateEmail(textBox.getText().toString().trim());
                                } else {
                                    // A filled answer makes any earlier justification note
                                    // obsolete, so it is deleted.
                                    db.open();
                                    db.deleteJustNote(question.getServerId(), respondentId, tableStep);

                                    if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                        addCheckBoxSkippedQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                        addRadioSkipQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.PHONE_NUMBER || question.getQuestionType() == StaticVariables.TEXTBOX) {
                                        addValueSkippedQuestions();
                                    }

                                    clearSkippedTableQuestionResponses();
                                    db.close();
                                    return true;
                                }
                            }
                            // On a back move nothing is written, but the skip rules are
                            // recomputed.
                            db.open();
                            if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                addCheckBoxSkippedQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                addRadioSkipQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.PHONE_NUMBER || question.getQuestionType() == StaticVariables.TEXTBOX) {
                                addValueSkippedQuestions();
                            }

                            clearSkippedTableQuestionResponses();
                            db.close();

                            return true;
                        } else {
                            EditText l_name = answer.findViewById(R.id.l_name);
                            EditText other = answer.findViewById(R.id.other);
                            data = l_name.getText().toString() + " " + other.getText().toString().trim();
                            if (!isBackButton) {
                                db.open();
                                response = db.getResponse(respondentId, question.getServerId(), tableStep);
                                if (response != null) {
                                    db.updateResponse(response.getId(), data, null, 0);
                                } else {
                                    db.saveResponse(surveyId, respondentId, question.getServerId(), 0, data, question.getQuestionType(), 1, tableStep,
                                            questionId, "", 0, 0, "", 1, 0, "", 0, 0);
                                }
                                JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                                db.close();
                                // When the first name is empty, a lone second name is cleared and
                                // the answer is stored again as just the separator space. A
                                // justification note is then required.
                                if (l_name.getText().toString().trim().isEmpty() && !backButton) {
                                    if (!other.getText().toString().isEmpty()) {
                                        other.setText("");
                                        data = l_name.getText().toString() + " " + other.getText().toString().trim();
                                        db.open();
                                        response = db.getResponse(respondentId, question.getServerId(), tableStep);
                                        if (response != null) {
                                            db.updateResponse(response.getId(), data, null, 0);
                                        } else {
                                            db.saveResponse(surveyId, respondentId, question.getServerId(), 0, data, question.getQuestionType(), 1, tableStep,
                                                    questionId, "", 0, 0, "", 1, 0, "", 0, 0);
                                        }
                                        db.close();
                                    }

                                    if (justNote == null) {
                                        showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                                        return false;
                                    }

                                    db.open();
                                    if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                        addCheckBoxSkippedQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                        addRadioSkipQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.PHONE_NUMBER || question.getQuestionType() == StaticVariables.TEXTBOX) {
                                        addValueSkippedQuestions();
                                    }

                                    clearSkippedTableQuestionResponses();
                                    db.close();
                                    return true;
                                }
                                // A filled first name removes any earlier justification note.
                                db.open();
                                db.deleteJustNote(question.getServerId(), respondentId, tableStep);

                                if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                    addCheckBoxSkippedQuestions(question);
                                } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                    addRadioSkipQuestions(question);
                                } else if (question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.PHONE_NUMBER || question.getQuestionType() == StaticVariables.TEXTBOX) {
                                    addValueSkippedQuestions();
                                }

                                clearSkippedTableQuestionResponses();
                                db.close();
                                return true;
                            }

                            db.open();
                            if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                addCheckBoxSkippedQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                addRadioSkipQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.PHONE_NUMBER || question.getQuestionType() == StaticVariables.TEXTBOX) {
                                addValueSkippedQuestions();
                            }

                            clearSkippedTableQuestionResponses();
                            db.close();

                            return true;
                        }
                    } else if (question.getMandatory() == 0) {
                        if (question.getShortTextType() != 2) {
                            EditText textBox = answer.findViewById(R.id.textbox);
                            data = textBox.getText().toString().trim();
                            if (!data.isEmpty()) {
                                if (question.getShortTextType() == 3 && !StaticVariables.validateEmail(textBox.getText().toString().trim())) {
                                    return false;
                                }
                            }
                        } else {
                            EditText l_name = answer.findViewById(R.id.l_name);
                            EditText other = answer.findViewById(R.id.other);
                            // A second name without a first name is refused only on a forward
                            // move.
                            if (l_name.getText().toString().trim().isEmpty() && !other.getText().toString().isEmpty() && !backButton) {
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_l_name), Toast.LENGTH_LONG).show();
                                return false;
                            }

                            data = l_name.getText().toString() + " " + other.getText().toString().trim();
                        }
                        db.open();
                        Response savedResponse = db.getResponse(respondentId, question.getServerId(), tableStep);

                        if (savedResponse != null) {
                            db.updateResponse(savedResponse.getId(), data, null, 0);
                        } else {
                            db.saveResponse(surveyId, respondentId, question.getServerId(), 0, data, question.getQuestionType(), 1, tableStep,
                                    questionId, "", 0, 0, "", 1, 0, "", 0, 0);
                        }

                        if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                            addCheckBoxSkippedQuestions(question);
                        } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                            addRadioSkipQuestions(question);
                        } else if (question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.PHONE_NUMBER || question.getQuestionType() == StaticVariables.TEXTBOX) {
                            addValueSkippedQuestions();
                        }

                        clearSkippedTableQuestionResponses();
                        db.close();

                        return true;
                    }
                    // Text rows with any other mandatory value fall through to the shared rules
                    // with an empty value.
                    break;
                default:
                    break;
            }

            // Shared rules for the other types. Mandatory 1 refuses an empty value on a forward
            // move. Mandatory 2 stores the empty value and requires a justification note. Anything
            // else is stored.
            if (question.getMandatory() == 1 && data.isEmpty() && !backButton) {
                //Mandatory question has been left blank
                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                return false;
            } else if (question.getMandatory() == 2 && data.isEmpty() && !backButton) {
                // During a back press the isBackButton field skips the write and the note check,
                // and the move is allowed.
                if (!isBackButton) {
                    db.open();
                    Response savedResponse = db.getResponse(respondentId, question.getServerId(), tableStep);
                    if (savedResponse != null) {
                        db.updateResponse(savedResponse.getId(), data, null, 0);
                    } else {
                        // A new image or signature answer is saved with accuracy 1. Other types
                        // use 0.
                        int accuracy = 0;
                        if (type == StaticVariables.IMAGE || type == StaticVariables.SIGNATURE) {
                            accuracy = 1;
                        }
                        db.saveResponse(surveyId, respondentId, question.getServerId(), accuracy, data, question.getQuestionType(), 1, tableStep,
                                questionId, "", 0, 0, "", 1, 0, "", 0, 0);
                    }
                    JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);

                    db.close();
                    if (justNote == null) {
                        showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                        return false;
                    }
                }
                return true;
            } else {
                int accuracy = 0;
                db.open();
                // A stored answer makes any justification note for this row and step obsolete.
                if (db.getJustNote(question.getServerId(), respondentId, tableStep) != null) {
                    db.deleteJustNote(question.getServerId(), respondentId, tableStep);
                }
                Response savedResponse = db.getResponse(respondentId, question.getServerId(), tableStep);
                if (savedResponse != null) {
                    db.updateResponse(savedResponse.getId(), data, null, 0);
                    // A flagged response that has an old value is updated to the new answer as
                    // well, on both the update and the insert path.
                    FlaggedResponse flaggedResponse = db.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                    if (flaggedResponse != null && flaggedResponse.getOldResponseValue() != null) {
                        db.updateFlaggedResponse(flaggedResponse.getResponseId(), data);
                    }
                } else {
                    if (type == StaticVariables.IMAGE || type == StaticVariables.SIGNATURE) {
                        accuracy = 1;
                    }
                    db.saveResponse(surveyId, respondentId, question.getServerId(), accuracy, data, question.getQuestionType(), 1, tableStep, questionId,
                            "", 0, 0, "", 1, 0, "", 0, 0);
                    FlaggedResponse flaggedResponse = db.getFlaggedResponse(respondentId, surveyId, question.getServerId());
                    if (flaggedResponse != null && flaggedResponse.getOldResponseValue() != null) {
                        db.updateFlaggedResponse(flaggedResponse.getResponseId(), data);
                    }
                }

                // Skip rules are recomputed from the new answer, and the answers of every row now
                // skipped are blanked for this step.
                if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                    addCheckBoxSkippedQuestions(question);
                } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                    addRadioSkipQuestions(question);
                } else if (question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.PHONE_NUMBER || question.getQuestionType() == StaticVariables.TEXTBOX) {
                    addValueSkippedQuestions();
                }

                clearSkippedTableQuestionResponses();
                db.close();
            }
        }
        return true;
    }

    /**
     * Asks whether to repeat the table or continue. Repeat sends the repeat broadcast. Continue
     * stores or updates the repeat count for this step and then sends a question or preview
     * broadcast carrying this fragment's position.
     */
    public void displayRepeatStatusDialog() {
        builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.repeat_table_dialog_layout, null);
        builder.setTitle(requireActivity().getResources().getString(R.string.select_action));
        builder.setView(view);
        builder.setCancelable(true);

        LinearLayout repeatLayout = view.findViewById(R.id.repeat_layout);
        LinearLayout forwardLayout = view.findViewById(R.id.forward_layout);
        ImageView repeatTableImage = view.findViewById(R.id.repeat_table_img);
        ImageView forwardTableImage = view.findViewById(R.id.forward_table_img);
        Drawable repeatDrawable = getResources().getDrawable(R.drawable.repeat);
        Drawable forwardDrawable = getResources().getDrawable(R.drawable.forward);
        repeatDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        forwardDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        repeatTableImage.setImageDrawable(repeatDrawable);
        forwardTableImage.setImageDrawable(forwardDrawable);
        TextView repeatmMessageTextView = view.findViewById(R.id.repeat_table_msg);
        TextView forwardMessageTextView = view.findViewById(R.id.forward_table_msg);
        repeatmMessageTextView.setTypeface(tf);
        forwardMessageTextView.setTypeface(tf);
        TextView screenType = view.findViewById(R.id.screen);
        repeatLayout.setOnClickListener(v -> {
            sendNextTableActions("repeat");
            dialog.dismiss();
        });
        forwardLayout.setOnClickListener(v -> {
            db.open();
            // A count of 0 means no row exists yet for this respondent and table, so one is
            // inserted; otherwise the existing count is updated.
            if (db.getTableRepeatCount(respondentId, questionId) == 0) {
                db.saveTableRepeatCount(respondentId, questionId, tableStep);
            } else {
                db.updateTableRepeatCount(respondentId, questionId, tableStep);
            }

            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            intent.putExtra("position", position);
            intent.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(intent);
            // Receivers are released after the broadcast, as in sendNextTableActions.
            unregisterBroadcast();
            dialog.dismiss();
        });
        dialog = builder.create();
        dialog.show();
        // The text of the screen view in the inflated layout picks a fixed dialog size for the
        // values "2" and "3"; other values keep the default size.
        if (screenType.getText().toString().contentEquals("2")) {
            dialog.getWindow().setLayout(dpToPx(410), dpToPx(270));
        } else if (screenType.getText().toString().contentEquals("3")) {
            dialog.getWindow().setLayout(dpToPx(560), dpToPx(355));
        }
    }

    /**
     * Hands navigation back with the given type, which is repeat, question or reverse in the shown
     * calls, together with the position argument. It then releases the save and other-option
     * receivers so that no further save arrives.
     */
    public void sendNextTableActions(String type) {
        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        requireActivity().sendBroadcast(intent);
        unregisterBroadcast();
    }

    /**
     * Routes camera, gallery and scanner results to the open row. The camera and the scanner share
     * request code 1, and the row's type decides which meaning applies.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tableQuestions != null) {
            for (Question question : tableQuestions) {
                // Only the open row handles the result, since the scanner and the camera both use
                // request code 1.
                if (tableQuestions.indexOf(question) != currentPosition) {
                    continue;
                }
                switch (question.getQuestionType()) {
                    case StaticVariables.BARCODE:
                    case StaticVariables.QR_CODE:
                        View view = tableContainer.getChildAt(currentPosition);
                        RelativeLayout answers = view.findViewById(R.id.answer);
                        final TextView etTextBoxAnswer = answers.findViewById(R.id.ettextBoxAnswer);
                        // A successful scan fills the answer text. A cancelled scan writes a
                        // failure message for barcode types 1 and 2, and a later save stores that
                        // message as the answer.
                        if (requestCode == 1) {
                            // Barcode or QRCode
                            if (resultCode == requireActivity().RESULT_OK) {
                                String scan_result = data.getStringExtra("scanner_result");
                                etTextBoxAnswer.setText(scan_result);

                            }
                            if (resultCode == requireActivity().RESULT_CANCELED) {
                                if (question.getBarCodeType() == 1) {
                                    etTextBoxAnswer.setText(requireActivity().getResources().getString(R.string.bar_code_failed_msg));
                                } else if (question.getBarCodeType() == 2) {
                                    etTextBoxAnswer.setText(requireActivity().getResources().getString(R.string.qr_code_failed_msg));
                                }
                            }
                        }
                        break;
                    case StaticVariables.SIGNATURE:
                    case StaticVariables.IMAGE:
                        // A camera result is read from imageFile, which displayActionDialog
                        // pointed at the temporary file before launching. setSelectedImage then
                        // stores a compressed copy under a new name.
                        if (requestCode == 1 && resultCode == requireActivity().RESULT_OK) {
                            //Take Picture
                            if (imageFile.exists()) {
                                imagePath = imageFile.getPath();
                                Log.d("Survey", "Survey camera intent image path: " + imagePath);
                                if (imageFile.exists()) {
                                    setSelectedImage(requestCode);
                                    currentCropLayout.setVisibility(View.VISIBLE);
                                } else {
                                    currentCropLayout.setVisibility(View.GONE);
                                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.cannot_access), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                currentCropLayout.setVisibility(View.GONE);
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.cannot_access), Toast.LENGTH_LONG).show();
                            }
                        } else if (requestCode == 2 && resultCode == requireActivity().RESULT_OK) {
                            //Select Picture
                            if (data == null) {
                                // A missing intent returns before the superclass is called.
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.image_not_selected), Toast.LENGTH_LONG).show();
                                return;
                            }

                            String pickedPath = application.getRealPathFromURI(requireActivity(), data.getData());
                            // The open row's previous image file is deleted before the new path
                            // replaces it.
                            imagePath = currentImageNameView.getText().toString().isEmpty() ? "" : jalmevioImages.getPath() + "/" + currentImageNameView.getText().toString();
                            if (!imagePath.isEmpty()) {
                                if (new File(imagePath).exists()) {
                                    new File(imagePath).delete();
                                }
                            }
                            // An unresolved path becomes empty, and the crop layout is hidden with
                            // an access message.
                            imagePath = pickedPath == null ? "" : pickedPath;
                            Log.d("Survey gallery path", imagePath);
                            if (!imagePath.isEmpty() && new File(imagePath).exists()) {
                                setSelectedImage(requestCode);
                                currentCropLayout.setVisibility(View.VISIBLE);
                            } else {
                                currentCropLayout.setVisibility(View.GONE);
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.cannot_access), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Any other result, including a cancelled camera or gallery, shows the
                            // no-image message.
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.no_image_selected), Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Offers the camera or the gallery for the row bound by the capture button. The camera writes
     * to a new randomly named jpg in TempFolder through the app's FileProvider, and imageFile
     * points there before launch so that onActivityResult can find the file. The gallery uses
     * request code 2.
     */
    @Override
    public void displayActionDialog() {
        builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.section_dialog_action_layout, null);
        builder.setTitle(getResources().getString(R.string.select_action));
        builder.setView(view);
        builder.setCancelable(true);

        LinearLayout saveLayout = view.findViewById(R.id.save_layout);
        LinearLayout deleteLayout = view.findViewById(R.id.delete_layout);
        ImageView saveImage = view.findViewById(R.id.save_img);
        ImageView deleteImage = view.findViewById(R.id.delete_img);
        Drawable cameraDrawable = getResources().getDrawable(R.drawable.camera);
        Drawable pictureDrawable = getResources().getDrawable(R.drawable.picture);
        cameraDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        pictureDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        saveImage.setImageDrawable(cameraDrawable);
        deleteImage.setImageDrawable(pictureDrawable);
        TextView saveTextView = view.findViewById(R.id.save_msg);
        TextView deleteMessageTextView = view.findViewById(R.id.delete_msg);
        saveTextView.setText(getResources().getString(R.string.camera));
        deleteMessageTextView.setText(getResources().getString(R.string.gallery));
        saveTextView.setTypeface(tf);
        deleteMessageTextView.setTypeface(tf);
        TextView screenType = view.findViewById(R.id.screen);
        saveLayout.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                File path = new File(Environment.getExternalStorageDirectory() + "/TempFolder");
                if (!path.exists())
                    path.mkdirs();
                // The UUID without its dashes gives a 32-character file name. Any file already at
                // that path is deleted first.
                String fileName = UUID.randomUUID().toString().replaceAll("-", "");
                File fileCheck = new File(path + "/" + fileName + ".jpg");
                if (fileCheck.exists())
                    fileCheck.delete();
                imageFile = new File(path + "/" + fileName + ".jpg");
                File file = new File(path, fileName + ".jpg");
                Uri uri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".module.fileProvider", file);
                Log.d("Survey idk", "/" + fileName + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 1);
            }
        });
        deleteLayout.setOnClickListener(v -> {
            dialog.dismiss();
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickImageIntent, 2);
        });
        dialog = builder.create();
        dialog.show();
        // The same screen text as in the repeat dialog chooses a fixed size.
        if (screenType.getText().toString().contentEquals("2")) {
            dialog.getWindow().setLayout(dpToPx(410), dpToPx(270));
        } else if (screenType.getText().toString().contentEquals("3")) {
            dialog.getWindow().setLayout(dpToPx(560), dpToPx(290));
        }
    }

    /**
     * Stores the image at imagePath under a new name and shows it in the bound row. The name is
     * the device id, the organisation id from preferences, then "-", the day as yyyy-MM-dd, "-",
     * the epoch milliseconds, and ".jpg". When compressAndDisplayImage returns null, the row's
     * image and name are cleared and nothing is stored.
     */
    public void setSelectedImage(int requestCode) {
        imageFile = new File(imagePath);
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "-" + (new Date().getTime());
        currentFileName = StaticVariables.getDeviceIMEI(getContext()) + prefs.getInt("organisation_id", 0) + "-" + timeStamp + ".jpg";
        if (imageFile.exists()) {
            File written = application.compressAndDisplayImage(requestCode, imagePath, currentFileName, currentImageView);
            if (written == null) {
                application.clearImageIfNotStored(currentImageView, currentImageNameView);
                return;
            }
            imageFile = written;
            imagePath = imageFile.getPath();
            // The new name goes into the row's name view, which saveResponseText stores as the
            // answer.
            currentImageNameView.setText(currentFileName);
        }
    }

    /**
     * Lets the user crop the bound row's image. The crop button's listener is replaced after the
     * dialog is shown, so a crop that yields no bitmap keeps the dialog open instead of dismissing
     * it.
     */
    public void showImageCroppingDialog() {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.crop_image_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        builder.setTitle(getResources().getString(R.string.crop_image_tool));
        builder.setView(view);
        builder.setCancelable(false);
        CropImageView imageView = view.findViewById(R.id.image);
        imageView.setImageUriAsync(Uri.fromFile(imageFile));
        builder.setPositiveButton(getResources().getString(R.string.close), (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton(getResources().getString(R.string.crop_image), (dialog, which) -> {
            //Do Nothing
        });
        dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            // The crop is scaled to 256 × 256. The result is renamed into jalmevioImages under the
            // name already shown, so the saved name points at the cropped image.
            Bitmap img = imageView.getCroppedImage(256, 256);
            if (img != null) {
                imageView.setImageBitmap(img);
                isCropped = true;
                imagePath = application.getRealPathFromURI(requireActivity(), application.getUriFromBitmap(requireActivity(), img));
                imageFile = new File(imagePath);
                File finalImage = new File(jalmevioImages.getPath() + "/" + currentImageNameView.getText().toString());
                imageFile.renameTo(finalImage);
                imagePath = finalImage.getPath();
                imageFile = finalImage;
                application.setImageWithPicasso(currentImageNameView.getText().toString(), currentImageView);
                currentCropLayout.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }

        });
    }

    /**
     * Fills the year spinner after a placeholder, starting from the current year, or from 50 years
     * ahead when addFuture is set. Most operators list years from newest to oldest down to 1900;
     * greater-than and between list them in ascending order. A parameter may be a plain year or a
     * yyyy-MM-dd date, of which only the year part is used.
     */
    public void getYear(Question question, ArrayList<String> yearsList, Spinner years, int operator, String parameter, boolean addFuture) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (addFuture) {
            currentYear += 50;
        }
        // With no parameter of its own, the question may borrow another question's saved date.
        // Only a three-part value is used, only its year, and not for operators 5 and 6.
        if (parameter.trim().isEmpty() && question.getDateQuestionId() != 0) {
            db.open();
            Response response = db.getResponse(respondentId, question.getDateQuestionId(), false);
            db.close();
            if (response != null) {
                if (response.getReponseValue().split("-").length == 3 && operator != StaticVariables.BETWEEN && operator != StaticVariables.NOT_BETWEEN) {
                    parameter = response.getReponseValue();
                    Log.d("Survey", "Date Validations(Prev Ques Date): " + parameter);
                }
            }

        }

        Log.d("Survey", "Length Operator: " + operator);
        Log.d("Survey", "Length Parameter: " + parameter);
        yearsList.clear();
        yearsList.add("- - - -");

        // No operator or no parameter gives the full range. Example: with addFuture, the list runs
        // from the current year plus 50 down to 1900.
        if (operator == 0 || parameter.trim().isEmpty()) {
            for (int x = currentYear; x >= 1900; x--) {
                yearsList.add(Integer.toString(x));
            }
        } else {
            // Less-than lists the parameter year and the years before it. Example: "1990" or
            // "1990-05-01" gives 1990 down to 1900.
            if (operator == StaticVariables.LESS_THAN) {
                //displays the parameter year and the years before it
                int year = 0;
                if (parameter.split("-").length == 3) {
                    year = Integer.parseInt(parameter.split("-")[0]);
                } else {
                    year = Integer.parseInt(parameter.trim());
                }
                for (int x = year; x >= 1900; x--) {
                    yearsList.add(Integer.toString(x));
                }
            } else if (operator == StaticVariables.GREATER_THAN) {
                //displays the parameter year and the years after it
                int year = 0;
                if (parameter.split("-").length == 3) {
                    year = Integer.parseInt(parameter.split("-")[0]);
                } else {
                    year = Integer.parseInt(parameter.trim());
                }
                for (int x = year; x <= currentYear; x++) {
                    yearsList.add(Integer.toString(x));
                }
            } else if (operator == StaticVariables.EQUAL_TO) {
                //displays equal to the parameter value
                int year = 0;
                if (parameter.split("-").length == 3) {
                    year = Integer.parseInt(parameter.split("-")[0]);
                } else {
                    year = Integer.parseInt(parameter.trim());
                }
                yearsList.add(Integer.toString(year));
            } else if (operator == StaticVariables.NOT_EQUAL_TO) {
                //displays all years
                for (int x = currentYear; x >= 1900; x--) {
                    yearsList.add(Integer.toString(x));
                }
            } else if (operator == StaticVariables.BETWEEN) {
                //displays the years between the parameter values, including them
                String[] array = parameter.split(",");
                int year1 = 0;
                int year2 = 0;
                if (array[0].split("-").length == 3) {
                    year1 = Integer.parseInt(array[0].split("-")[0]);
                } else {
                    year1 = Integer.parseInt(array[0].trim());
                }
                if (array[1].split("-").length == 3) {
                    year2 = Integer.parseInt(array[1].split("-")[0]);
                } else {
                    year2 = Integer.parseInt(array[1].trim());
                }
                Log.d("Survey", year1 + "and" + year2);
                for (int x = year1; x <= year2; x++) {
                    yearsList.add(Integer.toString(x));
                }
            } else if (operator == StaticVariables.NOT_BETWEEN) {
                //displays not between the parameter values including the parameter values
                String[] existingArray = parameter.split(",");
                int year1 = 0;
                int year2 = 0;
                if (existingArray[0].split("-").length == 3) {
                    year1 = Integer.parseInt(existingArray[0].split("-")[0]);
                } else {
                    year1 = Integer.parseInt(existingArray[0].trim());
                }
                if (existingArray[1].split("-").length == 3) {
                    year2 = Integer.parseInt(existingArray[1].split("-")[0]);
                } else {
                    year2 = Integer.parseInt(existingArray[1].trim());
                }

                int from;
                int to;

                if (year1 > year2) {
                    from = year2;
                    to = year1;
                } else {
                    from = year1;
                    to = year2;
                }

                Log.d("Survey", from + "and" + to);
                for (int x = currentYear; x >= 1900; x--) {
                    if (x <= from || x >= to) {
                        yearsList.add(Integer.toString(x));
                    }
                }
            } else if (operator == StaticVariables.N_DAYS_FROM_NOW || (operator == StaticVariables.N_DAYS_BEFORE_NOW)) {
                yearsList.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - 1));
                yearsList.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));
                yearsList.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR) + 1));
            } else {
                for (int x = currentYear; x >= 1900; x--) {
                    yearsList.add(Integer.toString(x));
                }
            }
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, yearsList);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        years.setAdapter(yearAdapter);
    }

    /**
     * Fills the month spinner with a placeholder at 0 and short names carrying values 1 to 12, so
     * a month's spinner position equals its value. The restore receiver relies on this when it
     * selects a month by monthValue.
     */
    public void getMonth(ArrayList<Month> monthsList, Spinner months) {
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
        MonthAdapter monthAdapter = new MonthAdapter(requireActivity(), monthsList);
        months.setAdapter(monthAdapter);
    }

    /**
     * Fills the day spinner after a placeholder with zero-padded day numbers for the month. It
     * leaves only the placeholder while the year or month is missing. Because the placeholder sits
     * at 0, a day's position equals its number, which the restore receiver relies on.
     */
    public void getDay(ArrayList<String> daysList, String year, GregorianCalendar cal, String month, Spinner days) {
        daysList.add("- - - -");
        boolean leap = false;
        if (year.isEmpty() || year.contentEquals("- - - -") || month.isEmpty() || month.contentEquals("- - - -") || year == null) {
        } else {
            // February has 29 days in a leap year and 28 otherwise. The month is matched against
            // the localized short names that getMonth put in the spinner.
            leap = cal.isLeapYear(Integer.parseInt(year));
            if (leap && month.contentEquals(requireActivity().getResources().getString(R.string.feb))) {
                for (int x = 1; x <= 29; x++) {
                    if (x < 10) {
                        daysList.add("0" + x);
                    } else {
                        daysList.add(Integer.toString(x));
                    }
                }
            } else if (!leap && month.contentEquals(requireActivity().getResources().getString(R.string.feb))) {
                for (int x = 1; x <= 28; x++) {
                    if (x < 10) {
                        daysList.add("0" + x);
                    } else {
                        daysList.add(Integer.toString(x));
                    }
                }
            } else if (month.contentEquals(requireActivity().getResources().getString(R.string.sep)) ||
                    month.contentEquals(requireActivity().getResources().getString(R.string.apr)) ||
                    month.contentEquals(requireActivity().getResources().getString(R.string.jun)) ||
                    month.contentEquals(requireActivity().getResources().getString(R.string.nov))) {
                for (int x = 1; x <= 30; x++) {
                    if (x < 10) {
                        daysList.add("0" + x);
                    } else {
                        daysList.add(Integer.toString(x));
                    }
                }
            } else {
                for (int x = 1; x <= 31; x++) {
                    if (x < 10) {
                        daysList.add("0" + x);
                    } else {
                        daysList.add(Integer.toString(x));
                    }
                }
            }
        }
        ArrayAdapter<String> daysAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, daysList);
        daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        days.setAdapter(daysAdapter);
    }

    /**
     * Writes dd-MM-yyyy into the date field when year, month and day are all set, and clears the
     * field otherwise. The arguments are local copies, so resetting them here does not change the
     * shared fields.
     */
    public void displayDateNormal(String year, String month, int monthValue, String day, EditText date) {
        Log.d("Survey year empty", year);
        // A placeholder year, month or day clears the related parts, which leaves the field empty.
        if (year.contentEquals("- - - -")) {
            year = "";
            monthValue = 0;
            month = "";
        } else if (month.contentEquals("- - - -")) {
            month = "";
            monthValue = 0;
            day = "";
        } else if (day.contentEquals("- - - -")) {
            monthValue = 0;
            month = "";
            day = "";
        }

        String mnth = "";
        if (month.isEmpty() && month.contentEquals("- - - -")) {
            mnth = "";
        } else {
            // The month number is zero-padded. Example: 3 gives "03" and 11 stays "11", so day 07,
            // month 3 and year YYYY show "07-03-YYYY".
            if (monthValue > 0 && monthValue < 10) {
                mnth = "0" + String.valueOf(monthValue);
            } else {
                mnth = monthValue + "";
            }
        }
        if (year.isEmpty() || month.isEmpty() || day.isEmpty()) {
            if (!year.isEmpty() && !month.isEmpty() && !day.isEmpty()) {
                date.setText(day + "-" + mnth + "-" + year);
            } else if (year.isEmpty() || month.isEmpty() || day.isEmpty()) {
                date.setText("");
            }
        } else {
            date.setText(day + "-" + mnth + "-" + year);
        }
    }

    /**
     * Checks the picked date against the question's length rule. Operator 0 always passes. A
     * parameter of the question's own is used first. Without one, the saved date of a linked
     * question is used, unless there is no link or the operator is between or not-between, in
     * which case the date passes.
     */
    public boolean validated(Question question, TextView errorText, int operator, String parameter) {
        Response response;
        Log.d("Survey", "Date Validations: validated()");
        Log.d("Survey", "Date Validations: Question Id: " + question.getServerId());
        Log.d("Survey", "Date Validations: Length Operator: " + question.getLengthOperator());
        Log.d("Survey", "Date Validations: Length Parameter: " + question.getLengthParameter());
        Log.d("Survey", "Date Validations: Date Question Id: " + question.getDateQuestionId());
        if (operator == 0) {
            return true;
        } else {
            if (!parameter.trim().isEmpty()) {
                return dateValueValidation(errorText, operator, parameter);
            } else {
                if (question.getDateQuestionId() == 0 || operator == StaticVariables.BETWEEN || operator == StaticVariables.NOT_BETWEEN) {
                    return true;
                } else {
                    db.open();
                    // This lookup is keyed by tableStep, so it reads the linked answer saved for
                    // this repeat. A value without three parts passes.
                    response = db.getResponse(respondentId, question.getDateQuestionId(), tableStep);
                    Log.d("Survey", "Date Validations: Date Question Id: " + question.getDateQuestionId());
                    db.close();
                    if (response != null) {
                        if (response.getReponseValue().split("-").length == 3) {
                            Log.d("Survey", "Date Validations(Prev Ques Date): " + response.getReponseValue());
                            return dateValueValidation(errorText, operator, response.getReponseValue());
                        }
                    }
                    return true;
                }
            }
        }
    }

    /**
     * Compares the shared year, monthValue and day with the operator's bound and shows or hides
     * the error text to match. A missing year is refused with a message. A missing day is set to
     * "0" in the shared field before comparing. Unknown operators pass.
     */
    public boolean dateValueValidation(TextView errorText, int operator, String previousQuestionDate) {
        if (!year.isEmpty() && !year.contentEquals("- - - -")) {
            StaticVariables staticVariables = new StaticVariables(requireActivity());
            if (day.isEmpty() || day.contentEquals("- - - -")) {
                day = "0";
            }
            switch (operator) {
                case StaticVariables.EQUAL_TO:
                    if (staticVariables.dateEqualTo(Integer.parseInt(year), monthValue, Integer.parseInt(day), previousQuestionDate)) {
                        errorText.setVisibility(View.GONE);
                        return true;
                    } else {
                        errorText.setText(requireActivity().getResources().getString(R.string.date_equal_to) + " " + (formatDate(previousQuestionDate)));
                        errorText.setVisibility(View.VISIBLE);
                        return false;
                    }
                case StaticVariables.LESS_THAN:
                    if (staticVariables.dateLessThan(Integer.parseInt(year), monthValue, Integer.parseInt(day), previousQuestionDate)) {
                        errorText.setVisibility(View.GONE);
                        return true;
                    } else {
                        errorText.setText(requireActivity().getResources().getString(R.string.date_less_than) + " " + (formatDate(previousQuestionDate)));
                        errorText.setVisibility(View.VISIBLE);
                        return false;
                    }
                case StaticVariables.GREATER_THAN:
                    if (staticVariables.dateGreaterThan(Integer.parseInt(year), monthValue, Integer.parseInt(day), previousQuestionDate)) {
                        errorText.setVisibility(View.GONE);
                        return true;
                    } else {
                        errorText.setText(requireActivity().getResources().getString(R.string.date_greater_than) + " " + (formatDate(previousQuestionDate)));
                        errorText.setVisibility(View.VISIBLE);
                        return false;
                    }
                case StaticVariables.NOT_EQUAL_TO:
                    if (!staticVariables.dateEqualTo(Integer.parseInt(year), monthValue, Integer.parseInt(day), previousQuestionDate)) {
                        errorText.setVisibility(View.GONE);
                        return true;
                    } else {
                        errorText.setText(requireActivity().getResources().getString(R.string.date_not_equal_to) + " " + (formatDate(previousQuestionDate)));
                        errorText.setVisibility(View.VISIBLE);
                        return false;
                    }
                // Between and not-between expect "start,end" dates, and each bound is shown in the
                // error text as dd/MM/yyyy.
                case StaticVariables.BETWEEN:
                    String start = previousQuestionDate.split(",")[0];
                    String end = previousQuestionDate.split(",")[1];
                    if (staticVariables.dateBetween(Integer.parseInt(year), monthValue, Integer.parseInt(day), start, end)) {
                        errorText.setVisibility(View.GONE);
                        return true;
                    } else {
                        errorText.setText(requireActivity().getResources().getString(R.string.date_between) + " "
                                + (formatDate(start) + " " + requireActivity().getResources().getString(R.string.and) + " " + formatDate(end)));
                        errorText.setVisibility(View.VISIBLE);
                        return false;
                    }
                case StaticVariables.NOT_BETWEEN:
                    String start_ = previousQuestionDate.split(",")[0];
                    String end_ = previousQuestionDate.split(",")[1];
                    if (!staticVariables.dateBetween(Integer.parseInt(year), monthValue, Integer.parseInt(day), start_, end_)) {
                        errorText.setVisibility(View.GONE);
                        return true;
                    } else {
                        errorText.setText(requireActivity().getResources().getString(R.string.date_not_between) + " "
                                + (formatDate(start_) + " " + requireActivity().getResources().getString(R.string.and) + " " + formatDate(end_)));
                        errorText.setVisibility(View.VISIBLE);
                        return false;
                    }
                // N-days operators expect a day count. A true result from the helper rejects the
                // date, and a count that does not parse lets the date pass.
                case StaticVariables.N_DAYS_FROM_NOW:
                    try {
                        int days = Integer.parseInt(previousQuestionDate);
                        if (staticVariables.dateNDaysFromNow(Integer.parseInt(year), monthValue, Integer.parseInt(day), days)) {
                            errorText.setText(requireActivity().getResources().getString(R.string.n_days_after) + " " + (staticVariables.getNDaysFromNow(Integer.parseInt(previousQuestionDate))));
                            errorText.setVisibility(View.VISIBLE);
                            return false;
                        } else {
                            errorText.setVisibility(View.GONE);
                            return true;
                        }
                    } catch (NumberFormatException e) {

                        e.printStackTrace();
                        return true;
                    }
                case StaticVariables.N_DAYS_BEFORE_NOW:
                    try {
                        int days = Integer.parseInt(previousQuestionDate);
                        if (staticVariables.dateNDaysBeforeNow(Integer.parseInt(year), monthValue, Integer.parseInt(day), days)) {
                            errorText.setText(requireActivity().getResources().getString(R.string.n_days_before) + " " + (staticVariables.getNDaysBeforeNow(Integer.parseInt(previousQuestionDate))));
                            errorText.setVisibility(View.VISIBLE);
                            return false;
                        } else {
                            errorText.setVisibility(View.GONE);
                            return true;
                        }
                    } catch (NumberFormatException e) {

                        e.printStackTrace();
                        return true;
                    }
            }
        } else {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_date), Toast.LENGTH_LONG).show();
            return false;
        }
        errorText.setVisibility(View.GONE);
        return true;
    }

    /**
     * Turns yyyy-MM-dd into dd/MM/yyyy for messages. Example: "Y-M-D" becomes "D/M/Y". The input
     * needs three dash-separated parts.
     */
    public String formatDate(String previousQuestionDate) {
        String start = previousQuestionDate.split("-")[0];
        String middle = previousQuestionDate.split("-")[1];
        String end = previousQuestionDate.split("-")[2];
        return end + "/" + middle + "/" + start;
    }

    //For Metric Question Types
    public void initCompoundViews(Question question, LinearLayout layout) {
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        int counter = 0;
        for (Option option : question.getOptions()) {
            View view = requireActivity().getLayoutInflater().inflate(R.layout.nq_compound_view_item_layout, null);
            TextView viewLabel1 = view.findViewById(R.id.view_label1);
            EditText viewAns1 = view.findViewById(R.id.view_ans1);
            viewLabel1.setTypeface(tf, Typeface.BOLD);
            viewAns1.setTypeface(tf);

            viewLabel1.setText(option.getTitle());
            viewAns1.setText("");
            viewLabel1.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
            viewAns1.setInputType(InputType.TYPE_CLASS_NUMBER);
            layout.addView(view, counter);
            counter++;
        }

    }

    /**
     * Joins the option fields with the metric concatenator and sets validValue. Any empty field
     * returns an empty string with validValue false. Example: with a concatenator of "/", the
     * fields 5 and 11 give "5/11".
     */
    public String getConvertedResponseValue(Question question, LinearLayout layout) {
        validValue = true;
        int size = question.getOptions().size();
        String result = "";
        for (int x = 0; x < size; x++) {
            View view = layout.getChildAt(x);
            EditText viewAns1 = view.findViewById(R.id.view_ans1);
            if (!viewAns1.getText().toString().isEmpty()) {
                result += viewAns1.getText().toString();
                if (x < size - 1) {
                    result += question.getMetricConcatenator();
                }
                validValue = true;
            } else {
                validValue = false;
                return "";
            }
        }
        return result;
    }

    /**
     * Splits a saved value on the escaped concatenator, since split takes a regular expression,
     * and fills the fields only when the part count equals the option count. Example: "5/11" with
     * two options restores 5 and 11; "5" alone restores nothing.
     */
    public void setConvertedResponseValue(Question question, LinearLayout layout, String data) {
        String[] values = data.split(question.getEscapedMetricConcatenator());
        int size = question.getOptions().size();
        if (values.length == size) {
            for (int x = 0; x < size; x++) {
                View view = layout.getChildAt(x);
                EditText viewAns1 = view.findViewById(R.id.view_ans1);

                viewAns1.setText(values[x]);
            }
        }

    }

    //Get the formula values of a table question from another question
    public ArrayList<String> getCalculationValues(Question question) {
        ArrayList<String> values = new ArrayList<>();
        Response response;
        String ques_id;
        String value;
        db.open();
        for (String key : question.getCalculationQuestionIds().split(",")) {
            if (key.startsWith("N")) {
                values.add(key.replace("N", "").trim());
            } else {
                ques_id = key;
                response = db.getResponse(respondentId, Integer.parseInt(ques_id), tableStep);
                value = response == null ? "" : response.getReponseValue();
                values.add(value);
            }
        }
        db.close();
        return values;

    }

    //All question types that can set calculated values
    public void setCalculatedValue(Question question, RelativeLayout answers) {
        //Types: Short Text, Number, Number with Decimal Places, Number without Decimal Places
        TextView value = question.getQuestionType() == StaticVariables.TEXTBOX ? answers.findViewById(R.id.textbox) : answers.findViewById(R.id.number);

        if (!question.getCalculationOperator().isEmpty()) {
            if (question.getCalculationQuestionIds().split(",").length >= 2) {
                value.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), getCalculationValues(question)));
            }
        }
    }

    /**
     * Hides the soft keyboard when the open row's text, number or text area field holds focus and
     * is accepting input. A past-the-end index is clamped to the last row, and an empty table
     * returns at once.
     */
    public void dismissKeyboardIfShowing() {
        int x = currentPosition > tableQuestions.size() - 1 ? tableQuestions.size() - 1 : currentPosition;
        if (x < 0) {
            return;
        }
        Question question = tableQuestions.get(x);
        View view = tableContainer.getChildAt(x);
        RelativeLayout answers = view.findViewById(R.id.answer);
        switch (question.getQuestionType()) {
            case StaticVariables.TEXTBOX:
                // Auto-complete text rows are read as AutoCompleteTextView; other text rows are
                // read as EditText.
                if (question.getAutoComplete() == 1) {
                    AutoCompleteTextView textbox = answers.findViewById(R.id.textbox);
                    if (textbox.isFocused() && inputMethodManager.isActive(textbox)) {
                        if (inputMethodManager.isAcceptingText()) {
                            textbox.clearFocus();
                            inputMethodManager.hideSoftInputFromWindow(textbox.getWindowToken(), 0);
                        }
                    }
                } else {
                    EditText textbox = answers.findViewById(R.id.textbox);
                    if (textbox.isFocused() && inputMethodManager.isActive(textbox)) {
                        if (inputMethodManager.isAcceptingText()) {
                            textbox.clearFocus();
                            inputMethodManager.hideSoftInputFromWindow(textbox.getWindowToken(), 0);
                        }
                    }
                }
                break;
            case StaticVariables.INTEGER:
            case StaticVariables.DECIMAL:
            case StaticVariables.PHONE_NUMBER:
                EditText number = answers.findViewById(R.id.number);
                if (number.isFocused() && inputMethodManager.isActive(number)) {
                    if (inputMethodManager.isAcceptingText()) {
                        number.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(number.getWindowToken(), 0);
                    }
                }
                break;
            case StaticVariables.IMAGE:
                break;
            case StaticVariables.TEXTAREA:
                EditText textarea = answers.findViewById(R.id.textarea);
                if (textarea.isFocused() && inputMethodManager.isActive(textarea)) {
                    if (inputMethodManager.isAcceptingText()) {
                        textarea.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(textarea.getWindowToken(), 0);
                    }
                }
                break;
            default:
                //do nothing
                break;
        }
    }

    //=================================================SKIP LOGIC===========================================================
    public void addRadioSkipQuestions(Question question) {
        Log.d("Survey Skip Logic", "addRadioSkipQuestions " + question.getServerId());

        Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
        if (response != null) {
            if (!response.getReponseValue().isEmpty()) {
                // A stored "-1" matches no option, so every option's skip ids are removed and none
                // are added.
                int option_id = Integer.parseInt(response.getReponseValue());
                ArrayList<Option> options = db.getOptions(question.getServerId());
                ArrayList<Integer> skip_ids = new ArrayList<>();
                ArrayList<Integer> old_ids = new ArrayList<>();
                for (Option option : options) {
                    if (!option.getSkipQuestionNumbers().isEmpty()) {
                        for (String skipNumber : option.getSkipQuestionNumbers().split(",")) {
                            if (option.getServerId() == option_id) {
                                //add skip point
                                if (!skip_ids.contains(Integer.parseInt(skipNumber))) {
                                    skip_ids.add(Integer.parseInt(skipNumber));
                                }
                            } else {
                                //skip points of the options that are not selected
                                if (!old_ids.contains(Integer.parseInt(skipNumber))) {
                                    old_ids.add(Integer.parseInt(skipNumber));
                                }

                            }
                        }
                    }
                }
                skipList.removeAll(old_ids);
                skipList.addAll(skip_ids);
                Log.d("Survey Skip List", "After Radio " + skipList.toString());
            }
        }
    }

    /**
     * Same rule for checkbox answers stored as a JSON array. Ids listed by any selected option are
     * added after the ids of unselected options are removed. A value that fails to parse is logged
     * and leaves skipList unchanged. The caller opens db.
     */
    public void addCheckBoxSkippedQuestions(Question question) {
        Log.d("Survey Skip Logic", "addCheckBoxSkippedQuestions " + question.getServerId());
        int id = question.getServerId();
        Response response = db.getResponse(respondentId, id, tableStep);
        if (response != null) {
            if (!response.getReponseValue().isEmpty()) {
                try {
                    ArrayList<Option> options = db.getOptions(id);
                    ArrayList<Integer> skip_ids = new ArrayList<>();
                    ArrayList<Integer> old_ids = new ArrayList<>();
                    ArrayList<Integer> selected_ids = new ArrayList<>();
                    ArrayList<Integer> not_selected_ids = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response.getReponseValue());
                    for (int x = 0; x < jsonArray.length(); x++) {
                        selected_ids.add(jsonArray.getInt(x));
                    }
                    for (Option option : options) {
                        if (!selected_ids.contains(option.getServerId())) {
                            not_selected_ids.add(option.getServerId());
                        }
                    }
                    if (selected_ids.size() > 0) {
                        for (int ids : selected_ids) {
                            Option option = db.getOption(id, ids);
                            if (!option.getSkipQuestionNumbers().isEmpty()) {
                                for (String skipNumber : option.getSkipQuestionNumbers().split(",")) {
                                    if (!skip_ids.contains(Integer.parseInt(skipNumber))) {
                                        skip_ids.add(Integer.parseInt(skipNumber));
                                    }
                                }
                            }
                        }
                    }

                    if (not_selected_ids.size() > 0) {
                        for (int ids : not_selected_ids) {
                            Option option = db.getOption(id, ids);
                            if (!option.getSkipQuestionNumbers().isEmpty()) {
                                for (String skipNumber : option.getSkipQuestionNumbers().split(",")) {
                                    if (!old_ids.contains(Integer.parseInt(skipNumber))) {
                                        old_ids.add(Integer.parseInt(skipNumber));
                                    }
                                }
                            }
                        }
                    }

                    skipList.removeAll(old_ids);
                    skipList.addAll(skip_ids);
                } catch (Exception e) {
                    Log.e("Surveys", " CheckBox skipping ", e);
                    StaticVariables.saveErrorLogs(e);
                }

                Log.d("Survey Skip List", "After Checkbox " + skipList.toString());
            }
        }
    }

    /**
     * Recomputes visibility for every row after the open one. Example: 5 rows with row 1 open
     * checks rows 2, 3 and 4. A row with a parent is compared with the parent's answer for this
     * step. A row without a parent goes through doSkipValidation.
     */
    public void addValueSkippedQuestions() {
        int count = tableQuestions.size() - (currentPosition + 1);
        for (int x = 1; x <= count; x++) {
            Question question = tableQuestions.get(currentPosition + x);
            int parent_id = question.getParentQuestionId();
            int operator = question.getSkipOperatorId();
            String parameter = question.getSkipParameter();
            ArrayList<Integer> current_ids = new ArrayList<>();
            current_ids.add(question.getServerId());
            if (parent_id != 0) {
                Response parent_response = db.getResponse(respondentId, parent_id, tableStep);
                // With no operator or no parent answer, a default visibility of 1 shows the row
                // and any other value skips it.
                if (operator == 0 || parent_response == null || parent_response.getReponseValue().isEmpty()) {
                    if (question.getDefaultVisibility() != 1) {
                        skipList.addAll(current_ids);
                    } else {
                        skipList.removeAll(current_ids);
                    }

                } else {
                    String value = parent_response.getReponseValue();
                    // A true result from valueValidation skips the row. The last argument tells it
                    // whether the row starts hidden.
                    if (basePresenter.valueValidation(operator, parameter, value, question.getDefaultVisibility() == 0)) {
                        skipList.addAll(current_ids);
                    } else {
                        skipList.removeAll(current_ids);
                    }
                }
            } else {
                if (doSkipValidation(question)) {
                    skipList.addAll(current_ids);
                } else {
                    skipList.removeAll(current_ids);
                }
            }
        }
    }

    //Check if skip validation should be made
    public boolean doSkipValidation(Question question) {
        boolean no_parent = question.getDefaultVisibility() == 0;
        if (question.getShowIfOptionIds() != null) {
            if (!question.getShowIfOptionIds().isEmpty()) {
                for (String id : question.getShowIfOptionIds().split(",")) {
                    if (basePresenter.shouldShowQuestion(respondentId, question.getShowIfQuestionId(), Integer.parseInt(id), true)) {
                        return false;
                    }
                }
            }
        }
        return no_parent;
    }

    /**
     * Compares a stored answer with a rule parameter. Equality and inequality compare text, and
     * the other operators compare numbers. Between bounds go through Integer.parseInt, so they
     * must be whole numbers; not-between accepts decimals. Unknown operators return true.
     */
    public boolean skipValueValidation(int operator, String parameter, String old_parameter) {
        StaticVariables variables = new StaticVariables(requireActivity());
        switch (operator) {
            case StaticVariables.EQUAL_TO:
                return StaticVariables.textEqualTo(old_parameter, parameter);
            case StaticVariables.LESS_THAN:
                return StaticVariables.numberLessThan(Double.parseDouble(old_parameter), Double.parseDouble(parameter));
            case StaticVariables.GREATER_THAN:
                return StaticVariables.numberGreaterThan(Double.parseDouble(old_parameter), Double.parseDouble(parameter));
            case StaticVariables.NOT_EQUAL_TO:
                return StaticVariables.textNotEqualTo(old_parameter, parameter);
            case StaticVariables.BETWEEN:
                double start_ = Integer.parseInt(parameter.split(",")[0]);
                double end_ = Integer.parseInt(parameter.split(",")[1]);
                return StaticVariables.numberBetween(Double.parseDouble(old_parameter), start_, end_);
            case StaticVariables.NOT_BETWEEN:
                double start = Double.parseDouble(parameter.split(",")[0]);
                double end = Double.parseDouble(parameter.split(",")[1]);
                return StaticVariables.numberNotBetween(Double.parseDouble(old_parameter), start, end);
            default:
                return true;
        }
    }

    /**
     * Blanks the answer of every skipped row for this step, inserting an empty response under the
     * parent questionId when none exists. This keeps skipped rows from carrying stale answers. The
     * caller opens db.
     */
    public void clearSkippedTableQuestionResponses() {
        int id;
        Response temp;
        Question temp_question;
        for (Integer question_id : skipList) {
            id = question_id;
            temp = db.getResponse(respondentId, id, tableStep);
            temp_question = db.getQuestion(id);

            if (temp != null) {
                db.updateResponse(temp.getId(), "", null, 0);
            } else {
                db.saveResponse(surveyId, respondentId, temp_question.getServerId(), 0, "", temp_question.getQuestionType(), 1,
                        tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);
            }
        }

    }

    //Method called when user selects the "other" option; displays the dialog for more information
    public void showOtherOptionDialog(Option option) {
        //Initialization
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.other_option_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();

        //Views
        TextView header_txt = view.findViewById(R.id.header);
        final EditText reason_txt = view.findViewById(R.id.reason);
        TextInputLayout reason_txt_layout = view.findViewById(R.id.answer_til);
        TextView description_txt = view.findViewById(R.id.description);
        Button save = view.findViewById(R.id.save);
        TextView cancel = view.findViewById(R.id.cancel);

        //Set Styles
        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        header_txt.setTypeface(tf, Typeface.BOLD);
        reason_txt.setTypeface(tf);
        description_txt.setTypeface(tf);
        save.setTypeface(tf);
        cancel.setTypeface(tf);

        //Initializing variables
        db.open();
        // The option's own question id is used, so the same dialog also serves checkbox options
        // sent by broadcast.
        Question question = db.getQuestion(option.getQuestionId());
        OtherResponse response = db.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId(), tableStep);
        db.close();

        reason_txt.setText(response == null ? "" : response.getResponseValue());

        //Set listeners to the buttons
        cancel.setOnClickListener(v -> dialog.dismiss());
        save.setOnClickListener(v -> {
            //Save option and dismiss dialog
            String response_text = reason_txt.getText().toString();
            db.open();
            if (!response_text.isEmpty()) {
                //Valid
                if (reason_txt.isFocused()) {
                    reason_txt.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(reason_txt.getWindowToken(), 0);
                }
                if (response == null) {
                    //Save
                    db.saveOtherOptionResponse(respondentId, question.getServerId(), response_text, option.getServerId(), tableStep);
                } else {
                    db.updateOtherOptionResponse(response.getId(), response_text);
                }
                dialog.dismiss();
            } else {
                //Display error message to user
                reason_txt_layout.setError(requireActivity().getResources().getString(R.string.other_error_msg));
            }
            db.close();
        });
    }

    //==========================================RESET POINT=======================================================
    public void resetRadioOptions(Question question, RelativeLayout answers) {
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
        final RadioGroup radioGroup = answers.findViewById(R.id.radioGroup);
        TextView errorTxt = answers.findViewById(R.id.empty_txt);
        errorTxt.setTypeface(tf);
        errorTxt.setVisibility(View.GONE);
        radioGroup.removeAllViews();
        ArrayList<Option> currentOptions = getFilteredOptions(question);

        final ArrayList<Option> finalCurrentOptions = currentOptions;
        // Here only an empty value becomes 0, so the saved answer has to be numeric.
        int id = response == null || response.getReponseValue().isEmpty() ? 0 : Integer.parseInt(response.getReponseValue());
        int position = 0;
        for (Option option : currentOptions) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.radio_question_item, null);
            button.setText(option.getTitle());
            radioGroup.addView(button, position++);


            if (option.getServerId() == id) {
                button.setChecked(true);
            }
        }

        if (currentOptions.size() == 0) {
            radioGroup.setVisibility(View.GONE);
            errorTxt.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            errorTxt.setVisibility(View.GONE);
        }

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int optionPosition = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
            //Other option chosen
            Option chosen = finalCurrentOptions.get(optionPosition);
            if (chosen.getOther() == 1) {
                showOtherOptionDialog(chosen);
            }
        });
    }

    //Checks whether a selected checkbox option is an "other" option without a response
    public boolean selectedIdsContainOther(CheckboxAdapter adapter) {
        db.open();
        for (Integer selectedId : adapter.getSelectedIds()) {
            int id = selectedId;
            Option option = db.getOption(id);
            if (option.getOther() == 1 && db.getOtherOptionResponse(option.getQuestionId(), respondentId, option.getServerId(), tableStep) == null) {
                showOtherOptionDialog(option);
                return true;
            }
        }
        return false;
    }

    //==========================================RESET POINT=======================================================
    //Restores the saved answer of the selected date question
    private class TableItemSetOldDataBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The index from the broadcast is bounds-checked before a row is touched.
            final int loc = intent.getIntExtra("position", 0);
            if (tableQuestions.size() > 0 && loc >= 0 && loc < tableQuestions.size()) {
                final Question question = tableQuestions.get(loc);
                View view = tableContainer.getChildAt(loc);
                db.open();
                Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                db.close();
                if (question.getQuestionType() == StaticVariables.DATE_PICKER || question.getQuestionType() == StaticVariables.MONTH_PICKER || question.getQuestionType() == StaticVariables.DAY_OF_WEEK) {
                    switch (question.getQuestionType()) {
                        // Rebuilds the three date spinners and restores the saved date. With no
                        // saved answer and a default value of "1", today's date is used instead.
                        case StaticVariables.DATE_PICKER:
                            String old_value = "";
                            EditText date = view.findViewById(R.id.date);
                            Spinner years = view.findViewById(R.id.years);
                            Spinner months = view.findViewById(R.id.months);
                            Spinner days = view.findViewById(R.id.days);
                            ArrayList<String> yearList = new ArrayList<>();
                            ArrayList<Month> monthList = new ArrayList<Month>();
                            ArrayList<String> daysList = new ArrayList<String>();
                            GregorianCalendar cal = new GregorianCalendar();

                            int operator = question.getLengthOperator();
                            String parameter = question.getLengthParameter();

                            getYear(question, yearList, years, operator, parameter, true);
                            getMonth(monthList, months);
                            getDay(daysList, year, cal, month, days);

                            old_value = response == null ? "" : response.getReponseValue();
                            if (response != null) {
                                hasOldDate = true;
                            } else {
                                if (question.getDefaultValue().contentEquals("1")) {
                                    hasOldDate = true;
                                    Calendar calendar = Calendar.getInstance();
                                    // Today's month is not zero-padded, which the split and
                                    // parseInt below accept. Example: March gives "YYYY-3-DD".
                                    String cal_day = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH) + "";
                                    old_value = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + cal_day;
                                }
                            }

                            if (old_value != null) {
                                if (!old_value.isEmpty()) {
                                    String[] format = old_value.split("-");
                                    if (format.length == 3) {
                                        year = format[0];
                                        monthValue = Integer.parseInt(format[1]);
                                        month = StaticVariables.getMonthStringShort(requireActivity(), monthValue);
                                        day = format[2];
                                        dayPosition = Integer.parseInt(day);

                                        // The year is selected by its place in the rebuilt list,
                                        // and the month by its value, since position equals value.
                                        years.setSelection(yearList.indexOf(year));
                                        months.setSelection(monthValue);
                                        // The day is applied after 600 ms. Selecting a year and
                                        // month runs listeners that rebuild the day adapter, and a
                                        // day chosen before they ran would be lost. The day's
                                        // position equals its number.
                                        days.postDelayed(() -> {
                                            day = format[2];
                                            dayPosition = Integer.parseInt(day);
                                            days.setSelection(dayPosition);
                                        }, 600);

                                        displayDateNormal(year, month, monthValue, day, date);
                                    }
                                }
                            }
                            break;
                        case 3:
                            String data_ = "";
                            date = view.findViewById(R.id.date);
                            years = view.findViewById(R.id.years);
                            operator = question.getLengthOperator();
                            parameter = question.getLengthParameter();

                            ArrayList<String> list = new ArrayList<String>();

                            getYear(question, list, years, operator, parameter, true);

                            data_ = response == null ? "" : response.getReponseValue();
                            if (response != null) {
                                hasOldDate = true;
                                year = response.getReponseValue().trim();
                                date.setText(data_);
                                years.setSelection(list.indexOf(year));
                            }
                            break;
                        // Month rows select the saved full month name by its place in the rebuilt
                        // list.
                        case StaticVariables.MONTH_PICKER:
                            String data__ = "";
                            date = view.findViewById(R.id.date);
                            months = view.findViewById(R.id.months);
                            final ArrayList<String> monthsList_ = new ArrayList<String>();
                            monthsList_.add("- - - -");
                            monthsList_.add(requireActivity().getResources().getString(R.string.january));
                            monthsList_.add(requireActivity().getResources().getString(R.string.february));
                            monthsList_.add(requireActivity().getResources().getString(R.string.mar));
                            monthsList_.add(requireActivity().getResources().getString(R.string.april));
                            monthsList_.add(requireActivity().getResources().getString(R.string.may));
                            monthsList_.add(requireActivity().getResources().getString(R.string.june));
                            monthsList_.add(requireActivity().getResources().getString(R.string.july));
                            monthsList_.add(requireActivity().getResources().getString(R.string.august));
                            monthsList_.add(requireActivity().getResources().getString(R.string.september));
                            monthsList_.add(requireActivity().getResources().getString(R.string.october));
                            monthsList_.add(requireActivity().getResources().getString(R.string.november));
                            monthsList_.add(requireActivity().getResources().getString(R.string.december));
                            ArrayAdapter<String> monthsAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, monthsList_);
                            monthsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            months.setAdapter(monthsAdapter);
                            data__ = response == null ? "" : response.getReponseValue();
                            if (response != null) {
                                hasOldDate = true;
                                month = response.getReponseValue().trim();
                                date.setText(data__);
                                months.setSelection(monthsList_.indexOf(month));
                            }

                            break;
                        // Weekday rows select the saved name by its place in the rebuilt list.
                        case StaticVariables.DAY_OF_WEEK:
                            String data___ = "";
                            date = view.findViewById(R.id.date);
                            Spinner daysOfWeek = view.findViewById(R.id.days);
                            final ArrayList<String> daysList_ = new ArrayList<String>();
                            daysList_.add("- - - -");
                            daysList_.add(requireActivity().getResources().getString(R.string.sunday));
                            daysList_.add(requireActivity().getResources().getString(R.string.monday));
                            daysList_.add(requireActivity().getResources().getString(R.string.tuesday));
                            daysList_.add(requireActivity().getResources().getString(R.string.wednesday));
                            daysList_.add(requireActivity().getResources().getString(R.string.thursday));
                            daysList_.add(requireActivity().getResources().getString(R.string.friday));
                            daysList_.add(requireActivity().getResources().getString(R.string.saturday));
                            ArrayAdapter<String> daysAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, daysList_);
                            daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            daysOfWeek.setAdapter(daysAdapter);
                            data___ = response == null ? "" : response.getReponseValue();
                            if (response != null) {
                                hasOldDate = true;
                                day = response.getReponseValue().trim();
                                date.setText(data___);
                                daysOfWeek.setSelection(daysList_.indexOf(day));
                            }
                            break;

                    }
                }
            }
        }
    }


    //Checks that all mandatory question are answered
    public boolean checkMandatoryQuestions() {
        db.open();
        boolean valid = true;
        ArrayList<Integer> mandatory = new ArrayList<>();
        Response response;
        ArrayList<Integer> order_nums = new ArrayList<>();
        for (Question question : tableQuestions) {
            if (!skipList.contains(question.getServerId())) {
                response = db.getResponse(respondentId, question.getServerId(), tableStep);
                if (response == null || (response.getReponseValue() == null || response.getReponseValue().isEmpty())) {
                    if (question.getMandatory() == 1 && !skipList.contains(question.getServerId())) {
                        mandatory.add(question.getServerId());
                        order_nums.add(question.getQuestionNumber());
                    }
                }

                if (response == null || (response.getReponseValue() == null || response.getReponseValue().isEmpty())) {
                    if (question.getMandatory() == 2 && !skipList.contains(question.getServerId())) {
                        JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                        if (justNote == null) {
                            mandatory.add(question.getServerId());
                            order_nums.add(question.getQuestionNumber());
                        }
                    }
                }

            }
        }

        if (mandatory.size() > 0) {
            valid = false;
            Log.d("Table mandatory", mandatory.toString());
            Toast.makeText(requireActivity(), "Questions " + order_nums.toString() + " are mandatory", Toast.LENGTH_LONG).show();
        }
        db.close();

        return valid;
    }


    //Method that returns all the options of question after filtering
    public ArrayList<Option> getFilteredOptions(Question question) {
        db.open();
        ArrayList<Option> options;
        if (question.getParentQuestionId() == 0) {
            options = question.getOptions();
        } else {
            Response parentResponse = db.getResponse(respondentId, question.getParentQuestionId(), tableStep);
            String parent_value = parentResponse == null ? "" : parentResponse.getReponseValue();
            if (parent_value.isEmpty()) {
                options = question.getOptions();
            } else {
                Option parent_option = db.getOption(Integer.parseInt(parent_value));
                if (parent_option == null) {
                    options = question.getOptions();
                } else {
                    options = db.getOptions(question.getServerId(), parent_option.getServerId());
                }
            }
        }
        return options;
    }

    //==========================================RESET POINT=======================================================
    public void resetSpinnerOptions(Question question, RelativeLayout answers) {
        Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
        final Spinner spinner = answers.findViewById(R.id.spinner);
        ArrayList<Option> options = getFilteredOptions(question);
        spinner.setAdapter(new SpinnerAdapter(options, requireActivity()));
        TextView errorTxt = answers.findViewById(R.id.empty_txt);
        errorTxt.setTypeface(tf);
        errorTxt.setVisibility(View.GONE);
        int selected_id = 0;
        if (response != null && StaticVariables.isNumber(response.getReponseValue())) {
            selected_id = Integer.parseInt(response.getReponseValue());
        }
        currentAnswer = String.valueOf(selected_id);

        int x = 0;
        int selected_position = 0;
        for (Option option : options) {
            if (option.getServerId() == selected_id) {
                selected_position = x;
                spinner.setSelection(selected_position);
            }
            x++;
        }
        if (options.size() == 0) {
            spinner.setVisibility(View.GONE);
            errorTxt.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.VISIBLE);
            errorTxt.setVisibility(View.GONE);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos_, long id) {
                currentAnswer = String.valueOf(id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //==========================================RESET POINT=======================================================
    public void resetCheckboxOptions(Question question, RelativeLayout answers) {
        Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
        ExpandableHeightListView checkbox_list = answers.findViewById(R.id.checkbox_list);
        TextView errorTxt = answers.findViewById(R.id.empty_txt);
        errorTxt.setTypeface(tf);
        errorTxt.setVisibility(View.GONE);
        ArrayList<Option> options = getFilteredOptions(question);

        if (response != null) {
            try {
                JSONArray jsonArray = new JSONArray(response.getReponseValue());
                for (int x = 0; x < jsonArray.length(); x++) {
                    for (final Option option : options) {
                        int id = jsonArray.getInt(x);
                        if (option.getServerId() == id) {
                            option.setSelected(true);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("Survey Table Checkbox", "Error", e);
                StaticVariables.saveErrorLogs(e);
            }

        }
        checkbox_list.setAdapter(new CheckboxAdapter(options, requireActivity(), null, true));
        checkbox_list.setExpanded(true);

        if (options.size() == 0) {
            checkbox_list.setVisibility(View.GONE);
            errorTxt.setVisibility(View.VISIBLE);
        } else {
            checkbox_list.setVisibility(View.VISIBLE);
            errorTxt.setVisibility(View.GONE);
        }
    }

    //=========================BROADCASTS=============================
    //Receives the other option selection clicks from the Checkbox Question Adapter
    private class OtherOptionSelectedBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Other Broadcast", " Broadcast received [Checkbox]");

            // An id of 0, including a missing extra, is ignored.
            int option_id = intent.getIntExtra("id", 0);
            Option option;
            if (option_id != 0) {
                //Show Other Option Explanation Dialog
                db.open();
                option = db.getOption(option_id);
                showOtherOptionDialog(option);
            }
        }
    }

    /**
     * Lets other screens ask for the open row to be saved. The type extra is compared without
     * regard to case.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Broadcast", " Broadcast received [Radio]");
            if ("save".equalsIgnoreCase(intent.getStringExtra("type"))) {
                // Uses the forward rules, so a refusal shows its message or dialog. The result is
                // not used, and the fragment stays on the row either way.
                saveResponseText(currentPosition, false);
            }
        }
    }
}
