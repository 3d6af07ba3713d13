/*
 * Shows one matrix (repeated table) question for a single step. Every row question is inflated
 * into a vertical list, and only the row at currentPosition is expanded for input. Forward and
 * back actions save the expanded row through saveResponseText into the local Database, keyed by
 * respondent, row question and tableStep. Each save also updates skipList from option skip rules
 * and blanks skipped rows, and changeTableQuestionsState then moves the expanded row. Past the
 * last row, and after checkMandatoryQuestions, a QUESTIONS_BROADCAST of type repeat, question or
 * reverse hands control back to the host. Date parts, image targets and currentAnswer are single
 * fields shared by all rows, so they always describe whichever row was handled last.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.view.View;
import android.view.ViewGroup;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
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
import com.jalmevio.surveys.model.MatrixOption;
import com.jalmevio.surveys.model.Month;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.ui.scanner.ScannerActivity;
import com.jalmevio.surveys.utility.ExpandableHeightListView;
import com.jalmevio.surveys.utility.SquareImageView;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * The fields tf, inputMethodManager, builder and dialog, and the methods dpToPx and
 * customPermissionRationale, are not declared in this class, so they come from BaseFragment or its
 * supertypes. displayActionDialog and onPermissionGranted override members declared there.
 */
public class MatrixTableQuestionFragment extends BaseFragment implements View.OnClickListener{
    /**
     * position is read from the arguments and sent back unchanged in every QUESTIONS_BROADCAST.
     * tableStep is 1-based: it picks matrixOptions.get(tableStep - 1) for the subtitle and keys
     * every response, note and repeat count. currentPosition is the row index currently expanded.
     * It can briefly be -1 or tableQuestions.size() after skip walking, which is why several
     * methods clamp it. dayPosition and monthValue hold the date picker's day index and month
     * number.
     */
    int position, respondentId, surveyId, questionId, tableStep, currentQuestionPosition = 0, currentPosition = 0,
            dayPosition = 0, monthValue = 0;
    /**
     * canContinue is false after a save that found an invalid date. isBackButton is true only while
     * a back press saves, so a mandatory short text row can be left backwards unsaved.
     */
    boolean autoStep, canContinue = true, hasOldDate = false, autoContinue = false, fromPreview = false,
            isBackButton = false, isCropped = false, validValue = true, forwardDirection = true;
    /**
     * The bottom navigation buttons are relabelled as back and next and are sent to the same
     * onClick as the chevron buttons, so both pairs behave identically.
     */
    Button initiatePayment, navCancelBtn;
    ImageButton forward, back;
    /**
     * Shows progress across all steps of the matrix; setQuestionLabelBackgroundSelected computes
     * the percentage.
     */
    NumberProgressBar numberProgressBar;
    SharedPreferences prefs;
    @Inject Repository repository;
    /**
     * Opened and closed around each group of reads or writes. Helpers such as getFilteredOptions,
     * the reset* methods, the skip methods and clearSkippedTableQuestionResponses do not open it
     * themselves, so their callers open it first.
     */
    Database db;
    TextView matricSubQuestion, currentImageNameView;
    JalmevioApplication application;
    LinearLayout  tableContainer;
    /**
     * Row questions of the matrix. Row i is always the i-th child of tableContainer, because
     * displayViews adds them in the same order, and every getChildAt(i) lookup depends on that.
     */
    ArrayList<Question> tableQuestions;
    StaticVariables staticVariables;
    Question question;
    /**
     * year, month and day hold the date picker selection of the row being edited. moveBack and a
     * successful date save reset them, so they do not carry over into another row. imagePath and
     * currentFileName belong to the image row targeted last.
     */
    String currentAnswer, imagePath = "", currentFileName, year = "",month = "", day = "";
    /**
     * Server ids of row questions skipped in this step. Skipped rows are styled as skipped, passed
     * over by moveForward and moveBack, and excluded from checkMandatoryQuestions. It is null when
     * the matrix has no options.
     */
    ArrayList<Integer> skipList;
    /**
     * Matrix options, one per table step. Their count is the number of steps used in the progress
     * calculation.
     */
    ArrayList<MatrixOption> matrixOptions;
    SaveDataBroadcast saveBroadcast;
    TableItemSetOldDataBroadcastReceiver tableItemSetOldDataBroadcastReceiver;
    OtherOptionSelectedBroadcast selectedBroadcast;
    /**
     * imageFile is the file the image handlers work on. It is set to the camera target before
     * capture, to the saved file when a row is shown, and to the cropped file afterwards.
     */
    File imageFile, jalmevioImages;
    /**
     * Image row views targeted by camera, gallery and crop results. A row's pick button or crop
     * menu points these at itself before the action starts, so a later onActivityResult writes
     * into that row.
     */
    ImageView currentImageView;
    RelativeLayout currentCropLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is installed only when the current default is not already a
        // GlobalExceptionHandler, so recreating the fragment does not replace an existing instance
        // with a new one.
        if(!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)){

            Thread.setDefaultUncaughtExceptionHandler(
                    new GlobalExceptionHandler(requireActivity()));
        }
        // The application object supplies the image helpers used below: refreshGallery,
        // setImageWithPicasso, compressAndDisplayImage, getRealPathFromURI and getUriFromBitmap.
        application = (JalmevioApplication) requireActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.matrix_main_layout, container, false);

        // Fills the @Inject fields, such as repository, before anything else in this method runs.
        DaggerAppComponent.create().inject(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        staticVariables = new StaticVariables(requireActivity());
        // Image answers are stored as bare file names. They are resolved against this directory
        // when shown again or cropped.
        jalmevioImages = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images");

        // Created here but registered only in onResume. It reloads saved date values whenever a
        // row is expanded.
        tableItemSetOldDataBroadcastReceiver = new TableItemSetOldDataBroadcastReceiver();

        tableContainer = view.findViewById(R.id.table_container);
        forward = view.findViewById(R.id.forward);
        matricSubQuestion = view.findViewById(R.id.matrix_sub_question);
        back = view.findViewById(R.id.back);
        initiatePayment = view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = view.findViewById(R.id.nav_cancel_btn);
        numberProgressBar = view.findViewById(R.id.progress_bar);
        navCancelBtn.setText(getResources().getString(R.string.back));
        initiatePayment.setText(getResources().getString(R.string.next));

        // Both chevrons use the same drawable, tinted with the theme accent colour.
        Drawable iconForward = getResources().getDrawable(R.drawable.chevron_back);
        Drawable iconBack = getResources().getDrawable(R.drawable.chevron_back);

        iconForward.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(),PorterDuff.Mode.SRC_ATOP);

        iconBack.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(),PorterDuff.Mode.SRC_ATOP);
        forward.setImageDrawable(iconForward);
        back.setImageDrawable(iconBack);

        // The fragment requires arguments; a null bundle would throw on the next line. question_id
        // defaults to 0 and current_step defaults to 1.
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        respondentId = bundle.getInt("respondent_id");
        surveyId = bundle.getInt("survey_id");
        questionId = bundle.getInt("question_id", 0);
        tableStep = bundle.getInt("current_step", 1);
        autoStep = bundle.getBoolean("auto_step", false);
        fromPreview = bundle.getBoolean("from_preview", false);
        // Forced true regardless of the arguments. At the last row, moveForward therefore sends
        // "repeat" when autoStep is set, and otherwise records the repeat count and sends
        // "question".
        autoContinue = true;
        // The database is opened only to read the matrix question, its row questions and its
        // matrix options, then closed. Later work reopens it as needed.
        db = new Database(requireActivity());
        db.open();

        question = db.getQuestion(questionId);
        tableQuestions = db.getTableQuestions(questionId);
        matrixOptions=db.getMatrixOptions(questionId);
        db.close();

        // With no matrix options, only an error toast is shown. No listeners are attached, no rows
        // are inflated and skipList stays null. onResume checks the size again before expanding a
        // row.
        if (matrixOptions.size() > 0) {
            forward.setOnClickListener(this);
            back.setOnClickListener(this);
            initiatePayment.setOnClickListener(this);
            navCancelBtn.setOnClickListener(this);

            selectedBroadcast = new OtherOptionSelectedBroadcast();

            // tableStep selects the subtitle. For example, step 2 shows the title of the second
            // matrix option, so tableStep must not exceed the number of options.
            matricSubQuestion.setText(matrixOptions.get(tableStep-1).getTitle());
            // Starts empty for every view creation. It is filled only by saves in this step.
            skipList = new ArrayList<>();
            // Rows are built collapsed. The first expansion happens in onResume's delayed task.
            displayViews();
        }
        else {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.matrix_error),
                    Toast.LENGTH_LONG).show();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Forward saves the expanded row with shouldReturn false, so mandatory rules apply, and
        // moves on only if the save succeeds. When currentPosition is past the end or on a skipped
        // row, the code moves without saving.
        if (id == R.id.forward || id == R.id.nav_proceed_btn) {
            isBackButton = false;
            if (currentPosition < tableQuestions.size() && !skipList.contains(tableQuestions.get(currentPosition).getServerId())) {
                boolean isSaved = saveResponseText(currentPosition, false);
                if (isSaved) {
                    moveForward();
                }
            } else {
                moveForward();
            }
        } else if (id == R.id.back || id == R.id.nav_cancel_btn) {
            // While true, saveResponseText lets a mandatory short text row be left without saving.
            // The flag is cleared again after the back handling finishes.
            isBackButton = true;
            // Clamps a position left at tableQuestions.size() by forward skip walking. With an
            // empty table this gives -1, and the short-circuit on the next line then avoids
            // tableQuestions.get(-1).
            if (currentPosition > tableQuestions.size() - 1)
                currentPosition = tableQuestions.size() - 1;
            if (currentPosition < 0 || skipList.contains(tableQuestions.get(currentPosition).getServerId())) {
                moveBack();

            } else {
                // shouldReturn true: going back never blocks on an empty mandatory value, although
                // email and "other" checks can still return false.
                boolean isSaved = saveResponseText(currentPosition, true);
                if (isSaved) {
                    moveBack();

                }
            }
            isBackButton = false;
        }
    }

    void updateProgressbarProgress(final int progress){
        numberProgressBar.setProgress(progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume because onPause, or an earlier table action, has
        // already unregistered the previous one.
        saveBroadcast = new SaveDataBroadcast();
        // All three receivers are registered here and released in onPause. The save and "other
        // option" receivers are also released by unregisterBroadcast() when the table is left.
        requireActivity().registerReceiver(saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
        requireActivity().registerReceiver(tableItemSetOldDataBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.TABLE_ITEM_SET_OLD_DATA_BROADCAST"));
        Log.d("Survey Broadcast", " Broadcast Registered [Checkbox]");

        requireActivity().registerReceiver(selectedBroadcast, new IntentFilter("com.jalmevio.surveys.OTHER_OPTION_SELECTED_BROADCAST"));

        final Handler handler = new Handler();
        // Half a second after resuming, the row at currentPosition is expanded again. Expanding
        // sends TABLE_ITEM_SET_OLD_DATA, which the receiver registered above handles, so this also
        // reloads that row's saved date values.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (matrixOptions.size() > 0) {
                    changeTableQuestionsState(currentPosition);
                }
            }
        }, 500);
        // Asks the application to refresh its gallery view of stored images each time the fragment
        // resumes.
        application.refreshGallery();
    }


    @Override
    public void onPause() {
        // The old-data receiver is unregistered directly. The other two go through
        // unregisterBroadcast, which tolerates receivers already released by sendNextTableActions.
        requireActivity().unregisterReceiver(tableItemSetOldDataBroadcastReceiver);
        unregisterBroadcast();
        super.onPause();
    }
    /**
     * Lets the host ask for the expanded row to be saved without navigation; the save result is
     * ignored. Every broadcast must carry a "type" extra, because a missing one throws on
     * equalsIgnoreCase.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Broadcast", " Broadcast received [Radio]");
            String type = intent.getStringExtra("type");
            if (type.equalsIgnoreCase("save")) {
                saveResponseText(currentPosition, false);
            }
        }
    }
    /**
     * Decimal rows are formatted first; a failed format stops here. At or past the last row, the
     * keyboard is hidden and the table ends only when canContinue is still true from the last save
     * and no mandatory row is missing. Otherwise the next unskipped row is expanded.
     */
    public void moveForward() {
        boolean isValidated = validateCurrentQuestion(currentPosition);
        if (isValidated) {
            // Also covers currentPosition equal to size(), which is left behind when every
            // remaining row was skipped.
            if (currentPosition >= tableQuestions.size() - 1) {
                dismissKeyboardIfShowing();
                if (canContinue) {
                    if(checkMandatoryQuestions()) {
                        if (autoStep) {
                            // autoStep sends "repeat" so the host can show the next step of the
                            // table.
                            sendNextTableActions("repeat");
                        } else if (autoContinue) {
                            db.open();
                            // Records tableStep as the repeat count before telling the host to
                            // continue to the next question.
                            db.updateTableRepeatCount(respondentId, questionId, tableStep);
                            sendNextTableActions("question");
                            db.close();
                        } else {
                            displayRepeatStatusDialog();
                        }
                    }
                }
            } else if (canContinue) {
                forwardDirection = true;
                // Walks over skipped rows. For example, with rows 0 to 3, currentPosition 0 and
                // rows 1 and 2 skipped, the loop stops at 2 and row 3 is expanded. If every later
                // row is skipped, the loop stops at size() - 1 and size() is passed, so no row is
                // expanded and the next forward press takes the end-of-table path.
                while (currentPosition < tableQuestions.size() - 1 && skipList.contains(tableQuestions.get(currentPosition + 1).getServerId())) {
                    currentPosition++;
                    Log.d("Survey Table Skip", "" + currentPosition);
                }
                changeTableQuestionsState(currentPosition + 1);
            }
        }
    }

    /**
     * Expands the previous unskipped row, or at row 0 broadcasts "reverse" so the host leaves the
     * table backwards. The date fields are always cleared so the next row starts with no date
     * selection.
     */
    public void moveBack() {
        if (currentPosition > 0) {
            dismissKeyboardIfShowing();
            forwardDirection = false;
            // For example, from row 3 with rows 2 and 1 skipped, the loop stops at 1 and row 0 is
            // expanded.
            while (currentPosition > 0 && skipList.contains(tableQuestions.get(currentPosition - 1).getServerId())) {
                currentPosition--;
                Log.d("Survey Table Skip", "" + currentPosition);
            }
            if (currentPosition - 1 == currentQuestionPosition) {
                changeTableQuestionsState(currentPosition-1);

            } else {
                changeTableQuestionsState(currentPosition - 1);
            }
        } else {
            dismissKeyboardIfShowing();
            sendNextTableActions("reverse");
        }
        year = "";
        month = "";
        day = "";
        monthValue = 0;
        dayPosition = 0;
    }


    /**
     * Builds one tq_item_layout per row question. Each row is filled from this step's saved
     * Response, or failing that from the old value of a flagged response, and gets a type-specific
     * answer view. Rows are added at index i so that child index equals row index.
     */
    public void displayViews() {
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (tableQuestions != null) {
            int i = 0;
            for (final Question tQuestion : tableQuestions) {
                // The database is opened and closed around each row's reads, because the
                // type-specific code below opens it again for its own lookups.
                db.open();
                int questionId = tQuestion.getServerId();
                Response prevResponse = db.getResponse(respondentId, questionId, tableStep);
                FlaggedResponse flaggedResponse = db.getFlaggedResponseWithStep(respondentId, surveyId, tQuestion.getServerId(), tableStep);
                db.close();

                View childView = null;
                View parentLayout = inflater.inflate(R.layout.tq_item_layout, null);

                RelativeLayout parentView = (RelativeLayout) parentLayout.findViewById(R.id.answer);

                TextView questionView = (TextView) parentLayout.findViewById(R.id.question);

                TextView questionTitleView = (TextView) parentLayout.findViewById(R.id.question_);

                // The collapsed label and the expanded title both show the row title. The
                // selection methods toggle which one is visible.
                questionView.setText(tQuestion.getTitle());

                questionTitleView.setText(tQuestion.getTitle());

                // Tapping a label saves the expanded row with shouldReturn true and then expands
                // the tapped row. Labels of skipped rows ignore taps.
                final int rowIndex = i;
                questionView.setOnClickListener(v -> {
                    if (!skipList.contains(tQuestion.getServerId())) {
                        if (saveResponseText(currentPosition, true)) {
                            changeTableQuestionsState(rowIndex);
                        }
                    }
                });
                // Any type not listed here leaves childView null.
                switch (tQuestion.getQuestionType()) {
                    case StaticVariables.INTEGER:
                    case StaticVariables.DECIMAL:
                    case StaticVariables.PHONE_NUMBER: { // whole number, decimal and phone number
                        childView = inflater.inflate(R.layout.tq_number_picker_layout, null);
                        EditText npNumber = (EditText) childView.findViewById(R.id.number);

                        switch (tQuestion.getQuestionType()) {
                            case StaticVariables.INTEGER:
                                npNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                                npNumber.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
                                break;
                            case StaticVariables.DECIMAL:
                                npNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                npNumber.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
                                break;
                            case StaticVariables.PHONE_NUMBER:
                                npNumber.setInputType(InputType.TYPE_CLASS_PHONE);
                                npNumber.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
                                break;
                        }

                        // Precedence: a calculated value, when an operator and at least two
                        // sources exist, overrides any saved answer and locks the field. A linked
                        // date question comes next, then the saved or flagged answer.
                        if (!tQuestion.getCalculationOperator().isEmpty()) {
                            if (tQuestion.getCalculationQuestionIds().split(",").length >= 2) {
                                npNumber.setText(StaticVariables.getCalculationValue(tQuestion.getCalculationOperator(), getCalculationValues(tQuestion)));
                                disableEditText(npNumber);
                            }
                        } else if (tQuestion.getDateQuestionId() != 0) {

                            db.open();
                            // Reads the linked date answer through the getResponse overload taking
                            // false rather than tableStep. The age is computed from its
                            // dash-separated parts.
                            Response dateResponse = db.getResponse(respondentId, tQuestion.getDateQuestionId(), false);
                            db.close();

                            if (dateResponse != null && !dateResponse.getReponseValue().isEmpty()) {
                                String dateStr = dateResponse.getReponseValue().trim();
                                String[] dateSplit = dateStr.split("-");
                                npNumber.setText("" + new StaticVariables(requireActivity()).getAgeFromDate(dateSplit));
                                disableEditText(npNumber);
                            }
                        } else {
                            // Pattern shared by the simple types: this step's saved response wins,
                            // then the flagged response's old value, otherwise empty.
                            String prevReponseValue = "";
                            if (prevResponse != null) {
                                prevReponseValue = prevResponse.getReponseValue();
                            } else if (flaggedResponse != null) {
                                prevReponseValue = flaggedResponse.getOldResponseValue();
                            }

                            npNumber.setText(prevReponseValue);
                        }
                        // Pressing Done on the keyboard acts like the forward button: save with
                        // mandatory rules, then move on only if saved.
                        npNumber.setOnEditorActionListener((v, actionId, event) -> {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                isBackButton = false;
                                boolean isSaved = saveResponseText(currentPosition, false);
                                if (isSaved) {
                                    moveForward();
                                }
                                inputMethodManager.hideSoftInputFromWindow(npNumber.getWindowToken(), 0);
                                return true;
                            }
                            return false;
                        });
                        break;
                    }
                    case StaticVariables.DATE_PICKER:
                    case StaticVariables.MONTH_PICKER:
                    case StaticVariables.DAY_OF_WEEK: {
                        Log.d("Survey table dob", "" + tQuestion.getIsDob());
                        if (tQuestion.getQuestionType() == StaticVariables.DATE_PICKER) {/*Date of Birth*/
                            // Full date row: three spinners (year, month, day) feed the read-only
                            // date text, which is what saveResponseText reads.
                            childView = inflater.inflate(R.layout.tq_date_of_birth_layout, null);

                            EditText childDate = (EditText) childView.findViewById(R.id.date);
                            Spinner spYears = (Spinner) childView.findViewById(R.id.years);

                            Spinner spMonths = (Spinner) childView.findViewById(R.id.months);

                            final Spinner spDays = (Spinner) childView.findViewById(R.id.days);

                            TextView dayHeader = (TextView) childView.findViewById(R.id.view1);
                            TextView monthHeader = (TextView) childView.findViewById(R.id.view2);
                            TextView yearHeader = (TextView) childView.findViewById(R.id.view3);

                            dayHeader.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                            monthHeader.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                            yearHeader.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());

                            dayHeader.setTypeface(tf);
                            monthHeader.setTypeface(tf);
                            yearHeader.setTypeface(tf);

                            final int lengthOperator = tQuestion.getLengthOperator();
                            String lengthParameter = tQuestion.getLengthParameter();
                            Log.d("Survey", "Length Operator: " + lengthOperator);
                            Log.d("Survey", "Length Parameter: " + lengthParameter);


                            final ArrayList<String> years = new ArrayList<>();
                            final ArrayList<Month> monthArrayList = new ArrayList<>();
                            final ArrayList<String> days = new ArrayList<>();

                            final GregorianCalendar gCalendar = new GregorianCalendar();

                            // At this point the day list depends on the shared year and month
                            // fields. They are usually empty here, so it holds only the
                            // placeholder until a year and month are chosen.
                            getYear(tQuestion, years, spYears, lengthOperator, lengthParameter, true);
                            getMonth(monthArrayList, spMonths);
                            getDay(days, year, gCalendar, month, spDays);

                            // Choosing a year stores it in the shared field, redraws the date text
                            // and rebuilds the day list, because February's length depends on the
                            // year. The list is cleared first since getDay appends.
                            spYears.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                                    year = years.get(position);
                                    displayDateNormal(year, month, monthValue, day, childDate);
                                    days.clear();
                                    getDay(days, year, gCalendar, month, spDays);

                                    if (view != null) {
                                        ((TextView) view).setGravity(Gravity.CENTER);
                                    }
                                }

                                @Override
                                public void onNothingSelected(final AdapterView<?> parent) {

                                }
                            });

                            // The month name is kept for getDay's length lookup and the month
                            // number for the date text and validation.
                            spMonths.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                                    month = monthArrayList.get(position).getMonth();
                                    monthValue = monthArrayList.get(position).getValue();
                                    displayDateNormal(year, month, monthValue, day, childDate);
                                    days.clear();
                                    getDay(days, year, gCalendar, month, spDays); //fill days spinner
                                    if (view != null) {
                                        ((TextView) view).setGravity(Gravity.CENTER);
                                    }
                                }

                                @Override
                                public void onNothingSelected(final AdapterView<?> parent) {

                                }
                            });

                            spDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                                    // Day entries start at index 1, because index 0 is the
                                    // placeholder, so the index matches the day number for "01",
                                    // "02" and so on.
                                    dayPosition = position;
                                    day = days.get(position);
                                    displayDateNormal(year, month, monthValue, day, childDate);
                                    if (view != null) {
                                        ((TextView) view).setGravity(Gravity.CENTER);
                                    }
                                }

                                @Override
                                public void onNothingSelected(final AdapterView<?> parent) {

                                }
                            });


                        } else if (tQuestion.getQuestionType() == 3) {/*Year*/

                            // Year-only row: the chosen year string is copied into the text field,
                            // which is the stored answer.
                            childView = inflater.inflate(R.layout.tq_date_year_layout, null);

                            final EditText childYear = (EditText) childView.findViewById(R.id.date);

                            Spinner spYears = (Spinner) childView.findViewById(R.id.years);

                            TextView yearHeader = (TextView) childView.findViewById(R.id.view1);

                            yearHeader.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                            yearHeader.setTypeface(tf);


                            final int lengthOperator = tQuestion.getLengthOperator();
                            String lengthParameter = tQuestion.getLengthParameter();
                            Log.d("Survey", "Length Operator: " + lengthOperator);
                            Log.d("Survey", "Length Parameter: " + lengthParameter);


                            final ArrayList<String> years = new ArrayList<>();

                            getYear(tQuestion, years, spYears, lengthOperator, lengthParameter, true);

                            spYears.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                                    year = years.get(position);
                                    Log.d("Survey year empty", year);
                                    // The placeholder maps to an empty year. Because only a
                                    // non-empty year is written, choosing the placeholder leaves
                                    // the previous text in place.
                                    if (year.contentEquals("- - - -") || year.isEmpty() || year == null) {
                                        year = "";
                                    }
                                    if (!year.isEmpty()) {
                                        childYear.setText(year);
                                    }
                                    if (view != null) {
                                        ((TextView) view).setGravity(Gravity.CENTER);
                                    }
                                }

                                @Override
                                public void onNothingSelected(final AdapterView<?> parent) {

                                }
                            });

                        } else if (tQuestion.getQuestionType() == StaticVariables.MONTH_PICKER) {/*Month*/
                            childView = inflater.inflate(R.layout.tq_date_month_layout, null);

                            final EditText childMonth = (EditText) childView.findViewById(R.id.date);

                            Spinner spMonths = (Spinner) childView.findViewById(R.id.months);

                            TextView monthHeader = (TextView) childView.findViewById(R.id.view1);
                            monthHeader.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                            monthHeader.setTypeface(tf);


                            // Index 0 is the placeholder, then the full month names in calendar
                            // order. The old-data receiver rebuilds the same list, so indexOf
                            // finds a saved name again.
                            final ArrayList<String> months = new ArrayList<>();

                            months.add("- - - -");
                            months.add(requireActivity().getResources().getString(R.string.january));
                            months.add(requireActivity().getResources().getString(R.string.february));
                            months.add(requireActivity().getResources().getString(R.string.mar));
                            months.add(requireActivity().getResources().getString(R.string.april));
                            months.add(requireActivity().getResources().getString(R.string.may));
                            months.add(requireActivity().getResources().getString(R.string.june));
                            months.add(requireActivity().getResources().getString(R.string.july));
                            months.add(requireActivity().getResources().getString(R.string.august));
                            months.add(requireActivity().getResources().getString(R.string.september));
                            months.add(requireActivity().getResources().getString(R.string.october));
                            months.add(requireActivity().getResources().getString(R.string.november));
                            months.add(requireActivity().getResources().getString(R.string.december));

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(),
                                    android.R.layout.simple_spinner_item, months);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spMonths.setAdapter(adapter);

                            spMonths.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                                    month = months.get(position);
                                    Log.d("Survey month empty", month);
                                    // As with the year row, selecting the placeholder clears the
                                    // field value but not the text already shown.
                                    if (month.contentEquals("- - - -") || month.isEmpty() || month == null) {
                                        month = "";
                                    }
                                    if (!month.isEmpty()) {
                                        childMonth.setText(month);
                                    }
                                    if (view != null) {
                                        ((TextView) view).setGravity(Gravity.CENTER);
                                    }
                                }

                                @Override
                                public void onNothingSelected(final AdapterView<?> parent) {

                                }
                            });

                        } else if (tQuestion.getQuestionType() == StaticVariables.DAY_OF_WEEK) {/*Day of Week*/
                            childView = inflater.inflate(R.layout.tq_date_day_of_week_layout, null);

                            final EditText childDay = (EditText) childView.findViewById(R.id.date);

                            Spinner spDays = (Spinner) childView.findViewById(R.id.days);

                            TextView dayHeader = (TextView) childView.findViewById(R.id.view1);
                            dayHeader.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                            dayHeader.setTypeface(tf);

                            // Index 0 is the placeholder, then the weekdays starting on Sunday.
                            // The receiver rebuilds the same order so saved names can be
                            // reselected.
                            final ArrayList<String> days = new ArrayList<>();

                            days.add("- - - -");
                            days.add(requireActivity().getResources().getString(R.string.sunday));
                            days.add(requireActivity().getResources().getString(R.string.monday));
                            days.add(requireActivity().getResources().getString(R.string.tuesday));
                            days.add(requireActivity().getResources().getString(R.string.wednesday));
                            days.add(requireActivity().getResources().getString(R.string.thursday));
                            days.add(requireActivity().getResources().getString(R.string.friday));
                            days.add(requireActivity().getResources().getString(R.string.saturday));

                            ArrayAdapter<String> dayAdapter = new ArrayAdapter<>(requireActivity(),
                                    android.R.layout.simple_spinner_item, days);
                            dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spDays.setAdapter(dayAdapter);

                            spDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                                    day = days.get(position);
                                    Log.d("Survey day empty", day);
                                    if (day.contentEquals("- - - -") || day.isEmpty() || day == null) {
                                        day = "";
                                    }
                                    if (!day.isEmpty()) {
                                        childDay.setText(day);
                                    }
                                    if (view != null) {
                                        ((TextView) view).setGravity(Gravity.CENTER);
                                    }
                                }

                                @Override
                                public void onNothingSelected(final AdapterView<?> parent) {

                                }
                            });
                        }


                        break;
                    }
                    case StaticVariables.TIMESAMPLE: { // time
                        childView = inflater.inflate(R.layout.tq_time_layout, null);

                        final TextView timepicker = (TextView) childView.findViewById(R.id.time);
                        Button timepickerButton = (Button) childView.findViewById(R.id.set_time);
                        timepickerButton.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

                        // The saved or flagged time is shown and copied into currentAnswer. The
                        // save itself reads the text view.
                        String prevReponseValue = "";
                        if (prevResponse != null) {
                            prevReponseValue = prevResponse.getReponseValue();
                        } else if (flaggedResponse != null) {
                            prevReponseValue = flaggedResponse.getOldResponseValue();
                        }
                        currentAnswer = prevReponseValue;
                        timepicker.setText(prevReponseValue);

                        timepickerButton.setOnClickListener(v -> {
                            final Calendar calendar = Calendar.getInstance();
                            // The picker opens at the current time in 24-hour mode. The result is
                            // zero-padded, so hour 9 and minute 5 become "09:05".
                            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                                    (picker, hourOfDay, minute, second) -> {
                                        String hourstr = "";
                                        String minstr = "";

                                        if (hourOfDay < 10)
                                            hourstr = "0" + hourOfDay;
                                        else
                                            hourstr = "" + hourOfDay;

                                        if (minute < 10)
                                            minstr = "0" + minute;
                                        else
                                            minstr = "" + minute;

                                        timepicker.setText(hourstr + ":" + minstr);
                                        currentAnswer = hourstr + ":" + minstr;
                                    },
                                    calendar.get(Calendar.HOUR_OF_DAY),
                                    calendar.get(Calendar.MINUTE),
                                    true
                            );
                            // This picker is shown through the framework fragment manager of the
                            // activity.
                            timePickerDialog.show(requireActivity().getFragmentManager(), "Timepickerdialog");
                        });
                        break;
                    }
                    case StaticVariables.LONGLAT: { // coordinate
                        // Only the layout is inflated. saveResponseText has no case for this type,
                        // so its value is saved as an empty string.
                        childView = inflater.inflate(R.layout.tq_coordinate_layout, null);
                        break;
                    }
                    case StaticVariables.BARCODE:
                    case StaticVariables.QR_CODE: { // scanner
                        childView = inflater.inflate(R.layout.tq_scanner_layout, null);

                        FloatingActionButton btnScan = (FloatingActionButton ) childView.findViewById(R.id.bScan);
                        FloatingActionButton btnBarcode = childView.findViewById(R.id.bar_code);
                        FloatingActionButton btnQR = (FloatingActionButton ) childView.findViewById(R.id.qr_code);
                        FloatingActionMenu barCodeMenu = (FloatingActionMenu) childView.findViewById(R.id.fam);

                        TextView textBoxAnswer = childView.findViewById(R.id.ettextBoxAnswer);

                        // A backdrop whose colour switches between translucent white and
                        // transparent as the scan menu opens and closes.
                        RelativeLayout whiteBackground = childView.findViewById(R.id.white_background);

                        barCodeMenu.setOnMenuToggleListener(opened -> {
                            if(opened) {
                                whiteBackground.setBackgroundColor(getResources().getColor(R.color.white_transluscent));
                            } else {
                                whiteBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                            }
                        });

                        barCodeMenu.setMenuButtonColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
                        barCodeMenu.setMenuButtonColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
                        btnScan.setColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
                        btnScan.setColorPressed(new ThemeSwitcher(requireActivity()).setColorAccent());
                        btnBarcode.setColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
                        btnBarcode.setColorPressed(new ThemeSwitcher(requireActivity()).setColorAccent());
                        btnQR.setColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
                        btnQR.setColorPressed(new ThemeSwitcher(requireActivity()).setColorAccent());


                        // Only this step's saved response is shown; flagged old values are not
                        // used for scanner rows.
                        if (prevResponse != null) {
                            textBoxAnswer.setText(prevResponse.getReponseValue());
                        }

                        final int barCodeType = tQuestion.getBarCodeType();

                        // barCodeType 1 or 2 hides the menu and keeps the single scan button with
                        // the matching icon. Type 3 hides that button and offers both menu
                        // entries, which pass "1" and "2" like the menu's barcode and QR buttons.
                        if (barCodeType == 1) {
                            barCodeMenu.setVisibility(View.GONE);

                        } else if (barCodeType == 2) {
                            barCodeMenu.setVisibility(View.GONE);

                        } else if (barCodeType == 3) {
                            btnScan.setVisibility(View.GONE);

                        }

                        if (barCodeType == 1) {
                            btnScan.setImageResource(R.drawable.ic_bar_code);
                        } else if (barCodeType == 2) {
                            btnScan.setImageResource(R.drawable.ic_qr_code);
                        }


                        btnScan.setOnClickListener(v -> {

                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            // The configured type is passed to ScannerActivity as a string.
                            intent.putExtra("type", "" + barCodeType);
                            // Scans use request code 3, apart from camera capture (1) and gallery
                            // (2) in displayActionDialog.
                            startActivityForResult(intent, 3);

                            if(barCodeMenu.isOpened()) {
                                barCodeMenu.close(true);
                            }
                        });
                        btnBarcode.setOnClickListener(v -> {

                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            intent.putExtra("type", "1");
                            startActivityForResult(intent, 3);
                            if(barCodeMenu.isOpened()) {
                                barCodeMenu.close(true);
                            }
                        });

                        btnQR.setOnClickListener(v -> {

                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            intent.putExtra("type", "2");
                            startActivityForResult(intent, 3);
                            if(barCodeMenu.isOpened()) {
                                barCodeMenu.close(true);
                            }
                        });

                        break;
                    }
                    case StaticVariables.RADIOBUTTONS: { // radio buttons
                        childView = inflater.inflate(R.layout.tq_radiobutton_layout, null);
                        RadioGroup radioGroup = (RadioGroup) childView.findViewById(R.id.radioGroup);

                        TextView emptyTxt = (TextView) childView.findViewById(R.id.empty_txt);

                        emptyTxt.setTypeface(tf);
                        emptyTxt.setVisibility(View.GONE);

                        radioGroup.removeAllViews();
                        final ArrayList<Option> options;
                        // A non-numeric saved value leaves prevOptionId at 0, so no button is
                        // checked.
                        int prevOptionId = 0;
                        options = getFilteredOptions(tQuestion);

                        if (prevResponse != null && StaticVariables.isNumber(prevResponse.getReponseValue())) {
                            prevOptionId = Integer.parseInt(prevResponse.getReponseValue());
                        } else if (flaggedResponse != null && StaticVariables.isNumber(flaggedResponse.getOldResponseValue())) {
                            prevOptionId = Integer.parseInt(flaggedResponse.getOldResponseValue());
                        }
                        int radioCount = 0;
                        // Buttons are added in option order, so a button's child index equals its
                        // option index. Both the listener below and saveResponseText map the
                        // checked button back to an option that way.
                        for (Option option : options) {
                            RadioButton button = (RadioButton) inflater.inflate(R.layout.radio_question_item, null);
                            button.setText(option.getTitle());
                            Log.d("Survey Option", "" + option.getServerId());
                            radioGroup.addView(button, radioCount++);
                            if (option.getServerId() == prevOptionId) {
                                button.setChecked(true);
                            }
                        }
                        if (options.size() == 0) {
                            radioGroup.setVisibility(View.GONE);
                            emptyTxt.setVisibility(View.VISIBLE);
                        }
                        final ArrayList<Option> finalOptions = options;
                        // Selecting an option flagged as "other" opens the dialog that asks for
                        // its text.
                        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                            int checkedIndex = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
                            Option selectedOption = finalOptions.get(checkedIndex);
                            if (selectedOption.getOther() == 1) {
                                showOtherOptionDialog(selectedOption);
                            }
                        });

                        break;
                    }
                    case StaticVariables.CHECKBOX: { // checkboxes
                        childView = inflater.inflate(R.layout.tq_checkbox_layout, null);
                        ExpandableHeightListView listView = (ExpandableHeightListView) childView.findViewById(R.id.checkbox_list);
                        TextView emptyTxt = (TextView) childView.findViewById(R.id.empty_txt);

                        emptyTxt.setTypeface(tf);
                        emptyTxt.setVisibility(View.GONE);

                        final ArrayList<Option> options = getFilteredOptions(tQuestion);

                        // The saved answer is a JSON array of option ids. Each listed id marks the
                        // matching option selected. Malformed text is logged and leaves the
                        // remaining options unselected.
                        try {
                            if (prevResponse != null) {
                                JSONArray array = new JSONArray(prevResponse.getReponseValue());
                                for (int ii = 0; ii < array.length(); ii++) {
                                    for (Option option : options) {
                                        if (option.getServerId() == array.getInt(ii)) {
                                            option.setSelected(true);
                                        }
                                    }
                                }
                            } else if (flaggedResponse != null) {
                                JSONArray array = new JSONArray(flaggedResponse.getOldResponseValue());
                                for (int ii = 0; ii < array.length(); ii++) {
                                    for (Option option : options) {
                                        if (option.getServerId() == array.getInt(ii)) {
                                            option.setSelected(true);
                                        }
                                    }
                                }
                            }
                        } catch (final Exception e) {
                            Log.e("Survey Table Checkbox", "Error", e);
                            StaticVariables.saveErrorLogs(e);
                        }

                        // saveResponseText reads the selection back through this adapter's
                        // getSelectedIds.
                        CheckboxAdapter adapter = new CheckboxAdapter(options, requireActivity(), null, true);
                        listView.setAdapter(adapter);
                        listView.setExpanded(true);
                        if (options.size() == 0) {
                            listView.setVisibility(View.GONE);
                            emptyTxt.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case StaticVariables.IMAGE: { // image
                        childView = inflater.inflate(R.layout.tq_image_layout, null);
                        final ProgressBar progressBar = (ProgressBar) childView.findViewById(R.id.progress_bar);
                        progressBar.setVisibility(View.GONE);

                        final RelativeLayout cropImageLayout = (RelativeLayout) childView.findViewById(R.id.crop_image_layout);
                        cropImageLayout.setVisibility(View.GONE);

                        // When a saved name exists, the image is loaded and the shared image
                        // targets point at this row. The crop menu is shown only for a non-empty
                        // name.
                        final SquareImageView imageView = (SquareImageView) childView.findViewById(R.id.image);
                        final TextView pickPictureLink = (TextView) childView.findViewById(R.id.image_name);

                        FloatingActionButton pickImgBtn = (FloatingActionButton ) childView.findViewById(R.id.pick_image);

                        // The stored value is a file name inside jalmevioImages. The current*
                        // fields are pointed at this row, because image handling keeps one shared
                        // target.
                        if (prevResponse != null) {
                            application.setImageWithPicasso(prevResponse.getReponseValue(), imageView);
                            imageFile = new File(jalmevioImages.getPath() + "/" + prevResponse.getReponseValue());
                            imagePath = imageFile.getPath();
                            pickPictureLink.setText(prevResponse.getReponseValue());
                            currentImageNameView = pickPictureLink;
                            currentImageView = imageView;
                            currentCropLayout = cropImageLayout;
                            if (!prevResponse.getReponseValue().isEmpty()) {
                                cropImageLayout.setVisibility(View.VISIBLE);
                            }
                            currentCropLayout = cropImageLayout;
                        } else if (flaggedResponse != null) {
                            application.setImageWithPicasso(flaggedResponse.getOldResponseValue(), imageView);
                            imageFile = new File(jalmevioImages.getPath() + "/" + flaggedResponse.getOldResponseValue());
                            imagePath = imageFile.getPath();
                            pickPictureLink.setText(flaggedResponse.getOldResponseValue());
                            currentImageNameView = pickPictureLink;
                            currentImageView = imageView;
                            currentCropLayout = cropImageLayout;
                            if (!flaggedResponse.getOldResponseValue().isEmpty()) {
                                cropImageLayout.setVisibility(View.VISIBLE);
                            }
                            currentCropLayout = cropImageLayout;
                        }

                        // Points the shared image targets at this row before the camera or gallery
                        // choice, so onActivityResult updates this row.
                        pickImgBtn.setOnClickListener(v -> {
                            currentImageNameView = pickPictureLink;
                            currentImageView = imageView;
                            currentCropLayout = cropImageLayout;
                            application.refreshGallery();
                            displayActionDialog();
                        });

                        // Crop rebuilds imageFile from the displayed name before opening the
                        // cropper. Delete clears the view and the name, so the next save stores an
                        // empty value; the file itself is left on disk.
                        cropImageLayout.setOnClickListener(v -> {
                            PopupMenu popup = new PopupMenu(requireActivity(), cropImageLayout);
                            popup.getMenuInflater().inflate(R.menu.image_menu_list, popup.getMenu());

                            popup.setOnMenuItemClickListener(item -> {
                                int id = item.getItemId();
                                if (id == R.id.action_crop) {
                                    currentImageNameView = pickPictureLink;
                                    currentImageView = imageView;
                                    currentCropLayout = cropImageLayout;
                                    imageFile = new File(jalmevioImages.getPath() + "/" + pickPictureLink.getText().toString());
                                    showImageCroppingDialog();
                                } else if (id == R.id.action_delete) {
                                    imageView.setImageDrawable(null);
                                    imagePath = "";
                                    pickPictureLink.setText("");
                                    cropImageLayout.setVisibility(View.GONE);
                                }
                                return true;
                            });
                            popup.show();
                        });

                        break;
                    }
                    case StaticVariables.TEXTAREA: { // long text
                        childView = inflater.inflate(R.layout.tq_textarea_layout, null);

                        // Shows the saved or flagged text. setQuestionLabelBackgroundSelected and
                        // saveResponseText later look up the same id as an EditText.
                        String prevReponseValue = "";
                        if (prevResponse != null) {
                            prevReponseValue = prevResponse.getReponseValue();
                        } else if (flaggedResponse != null) {
                            prevReponseValue = flaggedResponse.getOldResponseValue();
                        }

                        TextView textarea = (TextView) childView.findViewById(R.id.textarea);
                        textarea.setText(prevReponseValue);

                        break;
                    }
                    case StaticVariables.TEXTBOX: { // short text
                        childView = inflater.inflate(R.layout.tq_textbox_layout, null);

                        final EditText textbox = (EditText) childView.findViewById(R.id.textbox);
                        final LinearLayout lName = (LinearLayout) childView.findViewById(R.id.names_layout);
                        final EditText fName = (EditText) childView.findViewById(R.id.l_name);
                        final EditText lname = (EditText) childView.findViewById(R.id.other);

                        fName.setTypeface(tf);
                        lname.setTypeface(tf);

                        Log.d("Survey short text type", "" + tQuestion.getShortTextType());
                        // Three modes: a calculated value, which is locked once at least two
                        // sources exist; split first and last name fields when shortTextType is 2;
                        // otherwise a single text box.
                        if (!tQuestion.getCalculationOperator().isEmpty()) {
                            textbox.setVisibility(View.VISIBLE);
                            lName.setVisibility(View.GONE);
                            textbox.requestFocus();
                            if (tQuestion.getCalculationQuestionIds().split(",").length >= 2) {
                                textbox.setText(StaticVariables.getCalculationValue(tQuestion.getCalculationOperator(), getCalculationValues(tQuestion)));
                                disableEditText(textbox);
                            }
                        } else {
                             Log.d("Survey short text type", "" + tQuestion.getShortTextType());
                            if (tQuestion.getShortTextType() == 2) {
                                textbox.setVisibility(View.GONE);
                                lName.setVisibility(View.VISIBLE);
                                fName.requestFocus();
                                fName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                                lname.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                            } else {
                                textbox.setVisibility(View.VISIBLE);
                                lName.setVisibility(View.GONE);
                                textbox.requestFocus();
                            }
                            if (prevResponse != null) {
                                if (tQuestion.getShortTextType() != 2) {
                                    textbox.setText(prevResponse.getReponseValue());
                                } else {

                                    // A saved name is split on spaces. The first word fills the
                                    // first field and the rest the second, so "Ann Marie Lee"
                                    // gives "Ann" and "Marie Lee" after the trailing space is
                                    // trimmed.
                                    String[] names = prevResponse.getReponseValue().split(" ");
                                    if (names.length > 0) {
                                        fName.setText(names[0]);
                                        if (names.length > 1) {
                                            String newString = "";
                                            int wordIndex = 0;
                                            for (String name : names) {
                                                if (wordIndex > 0) {
                                                    newString += name + " ";
                                                }
                                                wordIndex++;
                                            }
                                            lname.setText(newString.trim());
                                        }
                                    }
                                }

                            } else if (flaggedResponse != null) {
                                if (tQuestion.getShortTextType() != 2) {
                                    textbox.setText(flaggedResponse.getOldResponseValue());
                                } else {
                                    String[] names = flaggedResponse.getOldResponseValue().split(" ");
                                    if (names.length > 0) {
                                        fName.setText(names[0]);
                                        if (names.length > 1) {
                                            String newString = "";
                                            int wordIndex = 0;
                                            for (String name : names) {
                                                if (wordIndex > 0) {
                                                    newString += name + " ";
                                                }
                                                wordIndex++;
                                            }
                                            lname.setText(newString.trim());
                                        }
                                    }
                                }
                            }

                        }

                        // As with number rows, Done on the keyboard saves and moves forward.
                        textbox.setOnEditorActionListener((v, actionId, event) -> {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                isBackButton = false;
                                boolean isSaved = saveResponseText(currentPosition, false);
                                if (isSaved) {
                                    moveForward();
                                }
                                return true;
                            }
                            return false;
                        });

                        break;
                    }
                    case StaticVariables.SELECT_BOX: { // dropdown
                        childView = inflater.inflate(R.layout.tq_spinner_layout, null);
                        Spinner dropdown = childView.findViewById(R.id.spinner);
                        // Options may be narrowed by a parent question's answer in this step.
                        final ArrayList<Option> options = getFilteredOptions(tQuestion);
                        SpinnerAdapter adapter = new SpinnerAdapter(options, requireActivity());
                        dropdown.setAdapter(adapter);

                        TextView emptyTxt = childView.findViewById(R.id.empty_txt);

                        emptyTxt.setTypeface(tf);
                        emptyTxt.setVisibility(View.GONE);

                        int optionId = 0;
                        if (prevResponse != null && StaticVariables.isNumber(prevResponse.getReponseValue())) {
                            optionId = Integer.parseInt(prevResponse.getReponseValue());
                        } else if (flaggedResponse != null && StaticVariables.isNumber(flaggedResponse.getOldResponseValue())) {
                            optionId = Integer.parseInt(flaggedResponse.getOldResponseValue());
                        }
                        // currentAnswer starts as the saved option id, or 0 when there is none.
                        // The save reads the spinner position, not this field.
                        currentAnswer = String.valueOf(optionId);
                        int index = 0;
                        // Preselects the saved option by matching its server id against the
                        // filtered list; no match keeps the spinner's default.
                        for (Option option : options) {
                            if (option.getServerId() == optionId) {
                                dropdown.setSelection(index);
                            }
                            index++;
                        }

                        if (options.size() == 0) {
                            dropdown.setVisibility(View.GONE);
                            emptyTxt.setVisibility(View.VISIBLE);
                        }

                        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                                currentAnswer = String.valueOf(id);
                            }

                            @Override
                            public void onNothingSelected(final AdapterView<?> parent) {

                            }
                        });
                        break;
                    }
                    case StaticVariables.PLACEHOLDER: { // metric / compound values
                        childView = inflater.inflate(R.layout.tq_compound_view_layout, null);
                        LinearLayout metricLayout = (LinearLayout) childView.findViewById(R.id.dates);
                        // One numeric box is created per option. A saved value fills the boxes
                        // only if it splits into exactly that many parts.
                        initCompoundViews(tQuestion, metricLayout);
                        if (prevResponse != null && !prevResponse.getReponseValue().isEmpty()) {
                            setConvertedResponseValue(tQuestion, metricLayout, prevResponse.getReponseValue());
                        } else if (flaggedResponse != null && !flaggedResponse.getOldResponseValue().isEmpty()) {
                            setConvertedResponseValue(tQuestion, metricLayout, flaggedResponse.getOldResponseValue());
                        }
                        break;
                    }

                    default:
                        break;
                }

                // childView may be null for an unlisted type. Adding the row at index i keeps
                // child i aligned with tableQuestions i.
                parentView.addView(childView);
                tableContainer.addView(parentLayout, i);

                i++;
            }
        }

    }

    /**
     * Without a parent question, all options are returned. With one, this step's answer to the
     * parent must be an option id, and the options linked to that option are returned. An empty or
     * missing answer, or an unknown option, falls back to all options. db is left open, so callers
     * close it.
     */
    public ArrayList<Option> getFilteredOptions(final Question question){
        db.open();
        ArrayList<Option> options;
        if (question.getParentQuestionId() == 0) {
            options = question.getOptions();
        } else {
            Response res = db.getResponse(respondentId, question.getParentQuestionId(), tableStep);
            String resText = res == null ? "" : res.getReponseValue();
            if (resText.isEmpty()) {
                options = question.getOptions();
            } else {
                // A non-numeric parent answer would throw here.
                Option filterOption = db.getOption(Integer.parseInt(resText));
                options = filterOption == null ? question.getOptions() : db.getOptions(question.getServerId(), filterOption.getServerId());
            }
        }

        return options;
    }

    /**
     * Rebuilds a radio row when it is expanded, because its parent answer may have changed since
     * displayViews ran. The caller has already opened db. A non-empty saved value must be numeric.
     */
    public void resetRadioOptions(final Question question, final RelativeLayout parentView) {
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int prevOptionId = 0;
        Response prevResponse = db.getResponse(respondentId, question.getServerId(), tableStep);

        RadioGroup radioGroup = parentView.findViewById(R.id.radioGroup);

        TextView emptyTxt = parentView.findViewById(R.id.empty_txt);

        emptyTxt.setTypeface(tf);
        emptyTxt.setVisibility(View.GONE);

        radioGroup.removeAllViews();
        final ArrayList<Option> options;

        options = getFilteredOptions(question);

        if (prevResponse != null && !prevResponse.getReponseValue().isEmpty()) {
            prevOptionId = Integer.parseInt(prevResponse.getReponseValue());
        }
        int radioCount = 0;
        for (Option option : options) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.radio_question_item, null);
            button.setText(option.getTitle());
            radioGroup.addView(button, radioCount++);
            if (option.getServerId() == prevOptionId) {
                button.setChecked(true);
            }
        }
        // Visibility is set both ways here because the row may have been empty or non-empty on an
        // earlier expansion.
        if (options.size() == 0) {
            radioGroup.setVisibility(View.GONE);
            emptyTxt.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            emptyTxt.setVisibility(View.GONE);
        }
        final ArrayList<Option> finalOptions = options;
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int checkedIndex = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
            Option selectedOption = finalOptions.get(checkedIndex);
            if (selectedOption.getOther() == 1) {
                showOtherOptionDialog(selectedOption);
            }
        });
    }

    /**
     * The spinner counterpart of resetRadioOptions, with the same reason and the same open db
     * precondition. Any saved value must parse as an integer.
     */
    public void resetSpinnerOptions(Question question, RelativeLayout parentView) {
        Response prevResponse = db.getResponse(respondentId, question.getServerId(), tableStep);

        Spinner dropdown = parentView.findViewById(R.id.spinner);
        final ArrayList<Option> options = getFilteredOptions(question);
        SpinnerAdapter adapter = new SpinnerAdapter(options, requireActivity());
        dropdown.setAdapter(adapter);

        TextView emptyTxt = parentView.findViewById(R.id.empty_txt);

        emptyTxt.setTypeface(tf);
        emptyTxt.setVisibility(View.GONE);

        int optionId = 0;
        if (prevResponse != null) {
            optionId = Integer.parseInt(prevResponse.getReponseValue());
        }
        currentAnswer = String.valueOf(optionId);
        int index = 0;
        for (Option option : options) {
            if (option.getServerId() == optionId) {
                dropdown.setSelection(index);
            }
            index++;
        }

        if (options.size() == 0) {
            dropdown.setVisibility(View.GONE);
            emptyTxt.setVisibility(View.VISIBLE);
        } else {
            dropdown.setVisibility(View.VISIBLE);
            emptyTxt.setVisibility(View.GONE);
        }

        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                currentAnswer = String.valueOf(id);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });
    }

    /**
     * The checkbox counterpart: reselects the ids in this step's saved JSON array among the
     * freshly filtered options.
     */
    public void resetCheckboxOptions(Question question, RelativeLayout parentView) {
        Response prevResponse = db.getResponse(respondentId, question.getServerId(), tableStep);

        ExpandableHeightListView listView = parentView.findViewById(R.id.checkbox_list);
        TextView emptyTxt = parentView.findViewById(R.id.empty_txt);

        emptyTxt.setTypeface(tf);
        emptyTxt.setVisibility(View.GONE);

        final ArrayList<Option> options = getFilteredOptions(question);

        try {
            if (prevResponse != null) {
                JSONArray array = new JSONArray(prevResponse.getReponseValue());
                for (int ii = 0; ii < array.length(); ii++) {
                    for (Option option : options) {
                        if (option.getServerId() == array.getInt(ii)) {
                            option.setSelected(true);
                        }
                    }
                }
            }
        } catch (final Exception e) {
            Log.e("Survey Table Checkbox", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }

        CheckboxAdapter adapter = new CheckboxAdapter(options, requireActivity(), null, true);
        listView.setAdapter(adapter);
        listView.setExpanded(true);
        if (options.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyTxt.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Called both from sendNextTableActions and onPause, so the second call finds the receivers
     * already gone. Android then throws IllegalArgumentException, which is logged here. If the
     * first unregister throws, the second is not attempted.
     */
    public void unregisterBroadcast() {
        try {
            requireActivity().unregisterReceiver(saveBroadcast);
            requireActivity().unregisterReceiver(selectedBroadcast);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Radio]");
        } catch (final Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Sets currentPosition, then restyles every row: skipped rows as skipped, the row at i as
     * selected, and the rest as collapsed. An i outside 0 to size-1, which skip walking can
     * produce, leaves all rows collapsed.
     */
    public void changeTableQuestionsState(int i) {
        if (tableQuestions.size() > 0) {
            currentPosition = i;
            for (int index = 0; index < tableQuestions.size(); index++) {
                if (skipList.contains(tableQuestions.get(index).getServerId())) {
                    setQuestionLabelBackgroundSkipped(index);
                } else if (index != currentPosition) {
                    setQuestionLabelBackgroundUnSelected(index);
                } else {
                    currentQuestionPosition = i;
                    setQuestionLabelBackgroundSelected(i);
                }
            }
        } else {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.no_table_questions_available), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Progress example: 4 rows, 3 matrix options, row i = 1, tableStep 2. The earlier step counts
     * 4 rows, so ((4 + 2) / 12) * 100 gives 50.
     */
    public void setQuestionLabelBackgroundSelected(int i) {
        // The cast to double avoids integer division: without it, 6 / 12 would give 0 before the
        // multiplication by 100.
        updateProgressbarProgress((int) ((((tableStep - 1) * tableQuestions.size() + i + 1) / (double) (tableQuestions.size() * matrixOptions.size())) * 100));
        View parent = tableContainer.getChildAt(i);
        TextView questionTxt = (TextView) parent.findViewById(R.id.question);
        RelativeLayout answerView = (RelativeLayout) parent.findViewById(R.id.answer);
        RelativeLayout wrapper = (RelativeLayout) parent.findViewById(R.id.wrapper);
        TextView child_question = (TextView) parent.findViewById(R.id.question_);
        ImageView image_view = (ImageView) parent.findViewById(R.id.image_view);

        questionTxt.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setTableTitleBackgroundSelected());
        questionTxt.setPadding(10, 10, 10, 10);

        // Expanded state: the answer area and title are shown, and the tappable label and its icon
        // are hidden.
        wrapper.setVisibility(View.VISIBLE);
        answerView.setVisibility(View.VISIBLE);
        child_question.setVisibility(View.VISIBLE);

        questionTxt.setVisibility(View.GONE);
        image_view.setVisibility(View.GONE);

        answerView.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.abc_grow_fade_in_from_bottom));

        // Focuses the text input of number, short text and long text rows and asks for the soft
        // keyboard.
        switch (tableQuestions.get(i).getQuestionType()) {
            case StaticVariables.INTEGER:
            case StaticVariables.DECIMAL:
            case StaticVariables.PHONE_NUMBER: {
                EditText npNumber = answerView.findViewById(R.id.number);
                npNumber.requestFocus();
                npNumber.setFocusable(true);
                npNumber.setFocusableInTouchMode(true);
                inputMethodManager.showSoftInput(npNumber, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            case StaticVariables.TEXTBOX: {
                // The autoComplete flag is read from the matrix question held in the question
                // field, not from the row.
                if (question.getAutoComplete() == 1) {
                    AutoCompleteTextView textbox = answerView.findViewById(R.id.textbox);
                    textbox.requestFocus();
                    textbox.setFocusable(true);
                    textbox.setFocusableInTouchMode(true);
                    inputMethodManager.showSoftInput(textbox, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    EditText textbox = answerView.findViewById(R.id.textbox);
                    textbox.requestFocus();
                    textbox.setFocusable(true);
                    textbox.setFocusableInTouchMode(true);
                    inputMethodManager.showSoftInput(textbox, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            }
            case StaticVariables.TEXTAREA: {
                EditText textarea = answerView.findViewById(R.id.textarea);
                textarea.requestFocus();
                textarea.setFocusable(true);
                textarea.setFocusableInTouchMode(true);
                inputMethodManager.showSoftInput(textarea, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            default:
                break;
        }

        // Calculated rows are recomputed on every expansion, so answers given to their source
        // questions since the view was built are reflected.
        if (!tableQuestions.get(i).getCalculationOperator().isEmpty()) {
            setCalculatedValue(tableQuestions.get(i), answerView);
        }

        // Opened for the reset* methods, which read through db without opening it. Option rows
        // with a parent question are rebuilt on each expansion.
        db.open();
        if (tableQuestions.get(i).getParentQuestionId() != 0) {
            if (tableQuestions.get(i).getQuestionType() == StaticVariables.CHECKBOX) {
                resetCheckboxOptions(tableQuestions.get(i), answerView);
            } else if (tableQuestions.get(i).getQuestionType() == StaticVariables.RADIOBUTTONS) {
                resetRadioOptions(tableQuestions.get(i), answerView);
            } else if (tableQuestions.get(i).getQuestionType() == StaticVariables.SELECT_BOX) {
                resetSpinnerOptions(tableQuestions.get(i), answerView);
            }
        }

        // Asks TableItemSetOldDataBroadcastReceiver to reload this row's saved date values into
        // its spinners.
        requireActivity().sendBroadcast(new Intent("com.jalmevio.surveys.TABLE_ITEM_SET_OLD_DATA_BROADCAST").putExtra("position", i));
    }

    /**
     * Collapsed state: the answer area slides away and the label with its icon is shown in the
     * unselected style.
     */
    public void setQuestionLabelBackgroundUnSelected(int i) {
        View parent = tableContainer.getChildAt(i);
        TextView questionTxt = (TextView) parent.findViewById(R.id.question);
        RelativeLayout answerView = (RelativeLayout) parent.findViewById(R.id.answer);
        RelativeLayout wrapper = (RelativeLayout) parent.findViewById(R.id.wrapper);
        TextView child_question = (TextView) parent.findViewById(R.id.question_);
        ImageView image_view = (ImageView) parent.findViewById(R.id.image_view);

        questionTxt.setBackgroundResource(R.drawable.table_title_background_unselected);
        questionTxt.setPadding(10, 10, 10, 10);
        questionTxt.setTextColor(Color.parseColor("#404042"));
        RelativeLayout childContainer = answerView.findViewById(R.id.child_container);

        answerView.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.abc_slide_in_bottom));
        answerView.setVisibility(View.GONE);

        wrapper.setVisibility(View.GONE);
        child_question.setVisibility(View.GONE);

        questionTxt.setVisibility(View.VISIBLE);
        image_view.setVisibility(View.VISIBLE);
    }

    /**
     * Same collapse as the unselected style but with the skipped background, so skipped rows stand
     * out.
     */
    public void setQuestionLabelBackgroundSkipped(int i) {
        View parent = tableContainer.getChildAt(i);
        TextView questionTxt = (TextView) parent.findViewById(R.id.question);
        RelativeLayout answerView = (RelativeLayout) parent.findViewById(R.id.answer);
        RelativeLayout wrapper = (RelativeLayout) parent.findViewById(R.id.wrapper);
        TextView child_question = (TextView) parent.findViewById(R.id.question_);
        ImageView image_view = (ImageView) parent.findViewById(R.id.image_view);

        questionTxt.setBackgroundResource(R.drawable.table_title_background_skipped);
        questionTxt.setPadding(10, 10, 10, 10);
        questionTxt.setTextColor(Color.parseColor("#404042"));

        answerView.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.abc_slide_in_bottom));
        answerView.setVisibility(View.GONE);

        wrapper.setVisibility(View.GONE);
        child_question.setVisibility(View.GONE);

        questionTxt.setVisibility(View.VISIBLE);
        image_view.setVisibility(View.VISIBLE);
    }

    /**
     * The position is clamped because forward skip walking can leave it at size(). Only rows with
     * a decimal place setting are checked.
     */
    public boolean validateCurrentQuestion(int position) {
        if (position > tableQuestions.size() - 1) {
            position = tableQuestions.size() - 1;
        }
        Question question = tableQuestions.get(position);
        if (question.getDecimalPlace() != 0) {
            return decimalPlaceValidation(question.getDecimalPlace(), position);
        } else {
            return true;
        }
    }

    /**
     * For number type 9, a non-empty value is rewritten to the configured decimal places. Empty
     * values and other types pass. Any exception during formatting shows an input error dialog and
     * returns false, which stops moveForward.
     */
    public boolean decimalPlaceValidation(int decimalPlace, int i) {
        try {
            Question question = tableQuestions.get(i);
            View parent = tableContainer.getChildAt(i);
            RelativeLayout answerView = parent.findViewById(R.id.answer);
            TextView npNumber = answerView.findViewById(R.id.number);
            TextView errorText = answerView.findViewById(R.id.error_text);
            switch (question.getNumberTypeId()) {
                case 9: // decimal number
                    if (npNumber.getText().toString().isEmpty()) {
                        return true;
                    } else {
                        npNumber.setText(StaticVariables.formatDecimalValue(npNumber.getText().toString().trim(), decimalPlace));
                    }
                    break;
                default:
                    return true;
            }

        } catch (final Exception nfe) {

            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle("Input Error");
            builder.setMessage("Please check the input value and try again");
            builder.setPositiveButton("OK", (dialogInterface, which) -> { });

            builder.show();
            StaticVariables.saveErrorLogs(nfe);
            return false;
        }

        return true;
    }

    /**
     * Reads the expanded row's value by type and persists it for this step. Short text rows
     * persist and return inside their own case. Other types meet the shared rules below: an empty
     * mandatory-1 value blocks, and an empty mandatory-2 value needs a justification note.
     * Otherwise the value is written and the skip list updated. shouldReturn true bypasses the
     * empty-value checks. An empty table returns true without doing anything.
     */
    public boolean saveResponseText(int position, boolean shouldReturn) {
        if (tableQuestions.size() > 0) {
            Question question = tableQuestions.get(position);

            View parent = tableContainer.getChildAt(position);
            final RelativeLayout answerView = parent.findViewById(R.id.answer);

            String responseValue = "";
            // Reset on every save, so only a failed date check below leaves it false. moveForward
            // reads it after a successful return.
            canContinue = true;

            switch (question.getQuestionType()) {

                case StaticVariables.DATE_PICKER:
                case StaticVariables.MONTH_PICKER:
                case StaticVariables.DAY_OF_WEEK: {
                    Log.d("Survey table dob", "" + question.getIsDob());
                    if (question.getQuestionType() == StaticVariables.DATE_PICKER) {
                        EditText childDate = answerView.findViewById(R.id.date);
                        TextView errorText = answerView.findViewById(R.id.error_text);

                        final int lengthOperator = question.getLengthOperator();
                        final String lengthParameter = question.getLengthParameter();
                        Log.d("Survey", "Length Operator: " + lengthOperator);
                        Log.d("Survey", "Length Parameter: " + lengthParameter);
                        // A failed date check still falls through to the shared code with an empty
                        // value, and that can return true for a non-mandatory row. moveForward
                        // therefore relies on canContinue staying false to keep the user on the
                        // row.
                        canContinue = false;
                        // Partial dates are rejected with "provide full date": year only, year and
                        // month, month only, or month and day without a year. All other
                        // combinations, including no date at all, go to validated.
                        if (!year.isEmpty() && month.isEmpty() && day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                        } else if (!year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                        } else if (year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                        } else if (year.isEmpty() && !month.isEmpty() && !day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                        } else {
                            if (!validated(question, errorText, lengthOperator, lengthParameter)) {
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_date), Toast.LENGTH_LONG).show();
                            } else {

                                // After a valid date the shared picker fields are cleared, so the
                                // next date row starts empty.
                                year = "";
                                month = "";
                                day = "";
                                monthValue = 0;
                                dayPosition = 0;
                                String[] dateSplit = childDate.getText().toString().split("-");
                                // The date text reads DD-MM-YYYY, so its parts are reversed into
                                // the stored order. Text without three parts leaves the value
                                // empty.
                                if (dateSplit.length == 3) { //YYYY-MM-DD
                                    responseValue = dateSplit[2] + "-" + dateSplit[1] + "-" + dateSplit[0];
                                }

                                canContinue = true;
                            }
                        }
                    } else if (question.getQuestionType() == 3) {
                        EditText childYear = answerView.findViewById(R.id.date);
                        canContinue = false;
                        responseValue = childYear.getText().toString();
                        canContinue = true;
                    } else if (question.getQuestionType() == StaticVariables.MONTH_PICKER) {
                        EditText childMonth = answerView.findViewById(R.id.date);
                        canContinue = false;
                        responseValue = childMonth.getText().toString();
                        canContinue = true;
                    } else if (question.getQuestionType() == StaticVariables.DAY_OF_WEEK) {
                        EditText childDay = answerView.findViewById(R.id.date);
                        canContinue = false;
                        responseValue = childDay.getText().toString();
                        canContinue = true;
                    }
                    break;
                }

                case StaticVariables.PLACEHOLDER: {
                    LinearLayout metricLayout = answerView.findViewById(R.id.dates);
                    responseValue = getConvertedResponseValue(question, metricLayout);
                    Log.d("Survey", "Survey table metric resp: " + responseValue);
                    if (question.getMandatory() == 0) {
                        // An empty box makes validValue false. Only non-mandatory rows are blocked
                        // with a toast here; for mandatory-1 rows the empty value is caught by the
                        // shared check below.
                        if (!validValue) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_value), Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                    break;
                }
                // Short text rows write their own response and return inside this case. A
                // mandatory value other than 0, 1 or 2 breaks out with an empty value into the
                // shared code.
                case StaticVariables.TEXTBOX: {
                    TextView textbox = (TextView) answerView.findViewById(R.id.textbox);
                    if (question.getMandatory() == 1) {
                        // Going back from a mandatory row saves nothing typed but still refreshes
                        // the skip state and clears skipped rows.
                        if (isBackButton) {
                            db.open();
                            if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                addCheckBoxSkippedQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                addRadioSkipQuestions(question);
                            }
                            clearSkippedTableQuestionResponses();
                            db.close();
                            return true;
                        } else {
                            if (question.getShortTextType() != 2) {
                                // Type 3 text must pass email validation; failure returns false
                                // without a toast.
                                if (textbox.getText().toString().isEmpty() && !shouldReturn) {
                                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                                    return false;
                                } else if (question.getShortTextType() == 3 && !StaticVariables.validateEmail(textbox.getText().toString().trim())) {
                                    return false;
                                } else {
                                    String prevReponse = textbox.getText().toString().trim();
                                    db.open();
                                    Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                                    if (response != null) {
                                        db.updateResponse(response.getId(), prevReponse, null, 0);
                                    } else {
                                        db.saveResponse(surveyId, respondentId, question.getServerId(), 0, prevReponse, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "" , 1, 0, "", 0, 0);
                                    }

                                    if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                        addCheckBoxSkippedQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                        addRadioSkipQuestions(question);
                                    }
                                    clearSkippedTableQuestionResponses();
                                    db.close();
                                    return true;
                                }
                            } else {
                                final EditText fName = (EditText) answerView.findViewById(R.id.l_name);
                                final EditText lName = (EditText) answerView.findViewById(R.id.other);
                                if (fName.getText().toString().trim().isEmpty() && !shouldReturn) {
                                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_l_name), Toast.LENGTH_LONG).show();
                                    fName.setError(requireActivity().getResources().getString(R.string.provide_l_name));
                                    return false;
                                } else {
                                    fName.setError(null);
                                    // Stored as first name, a space, then the trimmed last name. A
                                    // first name with an empty last name gives "Ann ".
                                    String prevReponse = fName.getText().toString() + " " + lName.getText().toString().trim();
                                    db.open();
                                    Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                                    if (response != null) {
                                        db.updateResponse(response.getId(), prevReponse, null, 0);
                                    } else {
                                        db.saveResponse(surveyId, respondentId, question.getServerId(), 0, prevReponse, question.getQuestionType(), 1, tableStep, questionId, "",0, 0, "" , 1, 0, "", 0, 0);
                                    }

                                    if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                        addCheckBoxSkippedQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                        addRadioSkipQuestions(question);
                                    }
                                    clearSkippedTableQuestionResponses();
                                    db.close();
                                    return true;
                                }
                            }
                        }
                    } else if (question.getMandatory() == 2) {
                        // For mandatory-2 rows the value is written first, even when empty. When
                        // it is empty and the user moves forward, a justification note is needed,
                        // and the dialog is opened if none exists yet for this step.
                        if (question.getShortTextType() != 2) {
                            String prevReponse = textbox.getText().toString().trim();
                            if (isBackButton) {
                                db.open();
                                if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                    addCheckBoxSkippedQuestions(question);
                                } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                    addRadioSkipQuestions(question);
                                }
                                clearSkippedTableQuestionResponses();
                                db.close();
                                return true;
                            } else {
                                db.open();
                                Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                                if (response != null) {
                                    db.updateResponse(response.getId(), prevReponse, null, 0);
                                } else {
                                    db.saveResponse(surveyId, respondentId, question.getServerId(), 0, prevReponse, question.getQuestionType(), 1, tableStep, questionId, "",0, 0, "" , 1, 0, "", 0, 0);
                                }
                                JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                                if (prevReponse.isEmpty() && !shouldReturn) {
                                    if (justNote == null) {
                                        showJustificationNoteDialog(question.getServerId());
                                        return false;
                                    } else {

                                        if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                            addCheckBoxSkippedQuestions(question);
                                        } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                            addRadioSkipQuestions(question);
                                        }
                                        clearSkippedTableQuestionResponses();
                                        db.close();
                                        return true;
                                    }
                                } else if (question.getShortTextType() == 3) {
                                    // For type 3 the email check decides the result directly,
                                    // after the value has been written.
                                    return StaticVariables.validateEmail(textbox.getText().toString().trim());
                                } else {
                                    // A non-empty answer removes any earlier justification note
                                    // for this row and step.
                                    db.open().deleteJustNote(question.getServerId(), respondentId, tableStep);
                                    if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                        addCheckBoxSkippedQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                        addRadioSkipQuestions(question);
                                    }
                                    clearSkippedTableQuestionResponses();
                                    db.close();
                                    return true;
                                }
                            }
                        } else {
                            final EditText fName = (EditText) answerView.findViewById(R.id.l_name);
                            final EditText lName = (EditText) answerView.findViewById(R.id.other);
                            String prevResponse = fName.getText().toString() + " " + lName.getText().toString().trim();
                            if (isBackButton) {
                                db.open();
                                if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                    addCheckBoxSkippedQuestions(question);
                                } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                    addRadioSkipQuestions(question);
                                }
                                clearSkippedTableQuestionResponses();
                                db.close();
                                return true;
                            } else {
                                db.open();
                                Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                                if (response != null) {
                                    db.updateResponse(response.getId(), prevResponse, null, 0);
                                } else {
                                    db.saveResponse(surveyId, respondentId, question.getServerId(), 0, prevResponse, question.getQuestionType(), 1, tableStep, questionId, "",0, 0, "" , 1, 0, "", 0, 0);
                                }
                                JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                                db.close();
                                if (fName.getText().toString().trim().isEmpty() && !shouldReturn) {
                                    // A last name without a first name is cleared and saved again,
                                    // which stores " ", before the justification rule applies.
                                    if (!lName.getText().toString().isEmpty()) {
                                        lName.setText("");
                                        prevResponse = fName.getText().toString() + " " + lName.getText().toString().trim();
                                        response = db.open().getResponse(respondentId, question.getServerId(), tableStep);
                                        if (response != null) {
                                            db.updateResponse(response.getId(), prevResponse, null, 0);
                                        } else {
                                            db.saveResponse(surveyId, respondentId, question.getServerId(), 0, prevResponse, question.getQuestionType(), 1, tableStep, questionId, "",0, 0, "" , 1, 0, "", 0, 0);
                                        }
                                        db.close();
                                    }
                                    if (justNote == null && !shouldReturn) {
                                        showJustificationNoteDialog(question.getServerId());
                                        return false;
                                    } else {
                                        db.open();
                                        if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                            addCheckBoxSkippedQuestions(question);
                                        } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                            addRadioSkipQuestions(question);
                                        }
                                        clearSkippedTableQuestionResponses();
                                        db.close();
                                        return true;
                                    }

                                } else {
                                    db.open().deleteJustNote(question.getServerId(), respondentId, tableStep);
                                    if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                        addCheckBoxSkippedQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                        addRadioSkipQuestions(question);
                                    }
                                    clearSkippedTableQuestionResponses();
                                    db.close();
                                    return true;
                                }
                            }
                        }

                    } else if (question.getMandatory() == 0) {
                        // Non-mandatory text always saves, even when empty. Only an invalid
                        // non-empty email, or a last name without a first name, blocks.
                        String prevReponse;
                        if (question.getShortTextType() != 2) {
                            prevReponse = textbox.getText().toString().trim();
                            if (!prevReponse.isEmpty()) {
                                if (question.getShortTextType() == 3 && !StaticVariables.validateEmail(prevReponse)) {
                                    return false;
                                }
                            }
                        } else {
                            final EditText fName = (EditText) answerView.findViewById(R.id.l_name);
                            final EditText lName = (EditText) answerView.findViewById(R.id.other);
                            if (fName.getText().toString().trim().isEmpty() && !lName.getText().toString().isEmpty() && !shouldReturn) {
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_l_name), Toast.LENGTH_LONG).show();
                                return false;
                            }
                            prevReponse = fName.getText().toString() + " " + lName.getText().toString().trim();
                        }
                        db.open();
                        Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                        if (response != null) {
                            db.updateResponse(response.getId(), prevReponse, null, 0);
                        } else {
                            db.saveResponse(surveyId, respondentId, question.getServerId(), 0, prevReponse, question.getQuestionType(), 1, tableStep, questionId, "",0, 0, "" , 1, 0, "", 0, 0);
                        }

                        if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                            addCheckBoxSkippedQuestions(question);
                        } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                            addRadioSkipQuestions(question);
                        }
                        clearSkippedTableQuestionResponses();
                        db.close();
                        return true;
                    }
                    break;
                }
                case StaticVariables.TEXTAREA: {
                    final EditText textarea = answerView.findViewById(R.id.textarea);
                    responseValue = textarea.getText().toString();
                    break;
                }

                case StaticVariables.BARCODE:
                case StaticVariables.QR_CODE: {
                    TextView textboxAnswer = answerView.findViewById(R.id.ettextBoxAnswer);
                    responseValue = textboxAnswer.getText().toString();
                    break;
                }
                case StaticVariables.INTEGER:
                case StaticVariables.DECIMAL:
                case StaticVariables.PHONE_NUMBER: {
                    final EditText npNumber = answerView.findViewById(R.id.number);
                    responseValue = npNumber.getText().toString();
                    break;
                }
                case StaticVariables.TIMESAMPLE: {
                    final TextView timepicker = answerView.findViewById(R.id.time);
                    responseValue = timepicker.getText().toString();
                    break;
                }
                // Stored as the JSON text of the selected option ids, for example [12,15].
                case StaticVariables.CHECKBOX: {

                    ListView checkboxList = answerView.findViewById(R.id.checkbox_list);
                    CheckboxAdapter adapter = (CheckboxAdapter) checkboxList.getAdapter();
                    String response = "[]";
                    if (new JSONArray(adapter.getSelectedIds()).toString().isEmpty()) {
                        response = "[]";
                    } else {
                        response = new JSONArray(adapter.getSelectedIds()).toString();
                    }

                    responseValue = response;

                    // A selected "other" option without saved text opens its dialog and blocks the
                    // save.
                    if (selectedIdsContainOther(adapter))
                        return false;
                    break;
                }
                case StaticVariables.RADIOBUTTONS: {
                    db.open();
                    RadioGroup radioGroup = (RadioGroup) answerView.findViewById(R.id.radioGroup);
                    // The checked button's child index picks the option from the freshly filtered
                    // list, matching the order used when the buttons were built. No selection is
                    // stored as "-1".
                    int checkedIndex = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
                    ArrayList<Option> options = getFilteredOptions(question);
                    responseValue = checkedIndex == -1 ? "-1" : options.get(checkedIndex).getServerId() + "";
                    Option selectedOption = checkedIndex == -1 ? null : options.get(checkedIndex);
                    // An "other" option needs its text saved for this step; otherwise the dialog
                    // opens and the save is blocked.
                    if (selectedOption != null && selectedOption.getOther() == 1) {
                        OtherResponse otherResponse = db.getOtherOptionResponse(question.getServerId(), respondentId, selectedOption.getServerId(), tableStep);
                        if (otherResponse == null) {
                            showOtherOptionDialog(selectedOption);
                            return false;
                        }
                    }
                    db.close();
                    break;
                }
                case StaticVariables.SELECT_BOX: {
                    db.open();
                    Spinner spinner = answerView.findViewById(R.id.spinner);
                    final ArrayList<Option> options = getFilteredOptions(question);
                    Option option = null;
                    // The selected position is used only when it is inside the filtered list.
                    // Otherwise "-1" is stored.
                    if (options.size() > 0 && spinner.getSelectedItemPosition() >= 0 && spinner.getSelectedItemPosition() < options.size()) {
                        option = options.get(spinner.getSelectedItemPosition());
                    }
                    responseValue = option != null ? String.valueOf(option.getServerId()) : "-1";
                    if (option != null && option.getOther() == 1) {
                        OtherResponse otherResponse = db.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId(), tableStep);
                        if (otherResponse == null) {
                            showOtherOptionDialog(option);
                            return false;
                        }
                    }
                    db.close();
                    break;
                }
                // An image answer is the file name shown in image_name, not a path. It is resolved
                // against jalmevioImages when shown again.
                case StaticVariables.IMAGE:
                    TextView pickPictureLink = answerView.findViewById(R.id.image_name);
                    responseValue = pickPictureLink.getText().toString();
                    break;

                default:
                    break;
            }
            // Shared rule for the types whose case only read responseValue: an empty mandatory-1
            // value blocks forward moves.
            if (question.getMandatory() == 1 && responseValue.isEmpty() && !shouldReturn) {
                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                return false;
            } else if (question.getMandatory() == 2 && responseValue.isEmpty() && !shouldReturn) {
                if (!isBackButton) {
                    db.open();
                    Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                    if (response != null) {
                        db.updateResponse(response.getId(), responseValue, null,0);
                    } else {
                        int responseType = 0;
                        if (question.getQuestionType() == StaticVariables.IMAGE || question.getQuestionType() == StaticVariables.SIGNATURE) {
                            responseType = 1;
                        }
                        db.saveResponse(surveyId, respondentId, question.getServerId(), responseType, responseValue, question.getQuestionType(), 1, tableStep, questionId, "",0, 0, "" , 1, 0, "", 0, 0);
                    }
                    JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                    db.close();
                    if (justNote == null) {
                        showJustificationNoteDialog(question.getServerId());
                        return false;
                    }

                }
                return true;
            } else {
                // Normal save path: any justification note is dropped, and the response row is
                // updated or inserted.
                db.open();

                JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                if (justNote != null) {
                    db.deleteJustNote(question.getServerId(), respondentId, tableStep);
                }

                Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                if (response != null) {
                    db.updateResponse(response.getId(), responseValue, null, 0);
                    FlaggedResponse flaggedResponse = db.getFlaggedResponseWithStep(respondentId, surveyId, question.getServerId(), tableStep);
                    if (flaggedResponse != null) {
                        String remarks = flaggedResponse.getRemarks();
                        // A flagged response that carries remarks receives the new value as well.
                        if (remarks != null && !remarks.isEmpty()) { //Add to flagged questions again
                            db.updateFlaggedResponse(flaggedResponse.getResponseId(), responseValue);
                        }
                    }
                } else {
                    // With no response row, a new one is inserted only when there is no flagged
                    // response, or when the flagged one has remarks. In the second case it uses
                    // the flagged respondent id.
                    FlaggedResponse flaggedResponse = db.getFlaggedResponseWithStep(respondentId, surveyId, question.getServerId(), tableStep);
                    if (flaggedResponse != null) {
                        String remarks = flaggedResponse.getRemarks();
                        if (remarks != null && !remarks.isEmpty()) { //Add to flagged questions again
                            db.updateFlaggedResponse(flaggedResponse.getResponseId(), responseValue);
                            int responseType = 0;
                            if (question.getQuestionType() == StaticVariables.IMAGE || question.getQuestionType() == StaticVariables.SIGNATURE) {
                                responseType = 1;
                            }
                            db.saveResponse(surveyId, flaggedResponse.getRespondentId(), question.getServerId(), responseType, responseValue, question.getQuestionType(), 1, tableStep, questionId, "",0, 0, "" , 1, 0, "", 0, 0);
                        }
                    } else {
                        int responseType = 0;
                        if (question.getQuestionType() == StaticVariables.IMAGE || question.getQuestionType() == StaticVariables.SIGNATURE) {
                            responseType = 1;
                        }
                        db.saveResponse(surveyId, respondentId, question.getServerId(), responseType, responseValue, question.getQuestionType(), 1, tableStep, questionId, "",0, 0, "" , 1, 0, "", 0, 0);
                    }
                }
                // The skip state is recomputed after the write, because these helpers read the
                // just-saved answer back from db.
                if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                    addCheckBoxSkippedQuestions(question);
                } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                    addRadioSkipQuestions(question);
                }
                // Every id now in skipList gets an empty answer for this step.
                clearSkippedTableQuestionResponses();
                db.close();
            }
        }
        return true;
    }

    /**
     * Lets the user either repeat the table or continue. Repeat sends "repeat". Continue records
     * tableStep as the repeat count, inserting or updating, then tells the host to go to "preview"
     * or "question" depending on fromPreview.
     */
    public void displayRepeatStatusDialog() {
        builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        final View view = requireActivity().getLayoutInflater().inflate(R.layout.repeat_table_dialog_layout, null);
        builder.setTitle(requireActivity().getResources().getString(R.string.select_action));
        builder.setView(view);
        builder.setCancelable(true);

        LinearLayout repeatLayout = (LinearLayout) view.findViewById(R.id.repeat_layout);
        LinearLayout forwardLayout = (LinearLayout) view.findViewById(R.id.forward_layout);

        ImageView repeatImg = (ImageView) view.findViewById(R.id.repeat_table_img);
        ImageView forwardImg = (ImageView) view.findViewById(R.id.forward_table_img);
        Drawable repeatIMG = getResources().getDrawable(R.drawable.repeat);
        Drawable forwardIMG = getResources().getDrawable(R.drawable.forward);

        repeatIMG.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        forwardIMG.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        repeatImg.setImageDrawable(repeatIMG);
        forwardImg.setImageDrawable(forwardIMG);

        TextView childMsg = (TextView) view.findViewById(R.id.repeat_table_msg);
        TextView parentMsg = (TextView) view.findViewById(R.id.forward_table_msg);

        childMsg.setTypeface(tf);
        parentMsg.setTypeface(tf);

        TextView screenTxt = (TextView) view.findViewById(R.id.screen);

        repeatLayout.setOnClickListener(v -> {
            sendNextTableActions("repeat");
            dialog.dismiss();
        });

        forwardLayout.setOnClickListener(v -> {
            db.open();
            if (db.getTableRepeatCount(respondentId, questionId) == 0) {
                db.saveTableRepeatCount(respondentId, questionId, tableStep);
            } else {
                db.updateTableRepeatCount(respondentId, questionId, tableStep);
            }
            Intent backIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            backIntent.putExtra("position", position);
            backIntent.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(backIntent);
            unregisterBroadcast();
            dialog.dismiss();
        });

        dialog = builder.create();
        dialog.show();

        // When the screen view's text is "2" or "3", the dialog window is set to a fixed size in
        // dp; any other value keeps the default size.
        if (screenTxt.getText().toString().contentEquals("2")) {
            dialog.getWindow().setLayout(dpToPx(410), dpToPx(270));
        } else if (screenTxt.getText().toString().contentEquals("3")) {
            dialog.getWindow().setLayout(dpToPx(560), dpToPx(355));
        }
    }

    /**
     * Hands navigation to the host through QUESTIONS_BROADCAST and releases the save and "other"
     * receivers, since this table instance is being left.
     */
    public void sendNextTableActions(String type) {
        Intent nextIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
        nextIntent.putExtra("type", type);
        nextIntent.putExtra("position", position);
        requireActivity().sendBroadcast(nextIntent);
        unregisterBroadcast();
    }


    /**
     * Request code 1 is the camera capture, 2 the gallery pick and 3 a scan. Image results go to
     * the shared image targets set by the row that started the action. Scan results go to the row
     * at currentPosition.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tableQuestions != null) {
            for (Question tableQuestion : tableQuestions) {
                switch (tableQuestion.getQuestionType()) {
                    case StaticVariables.IMAGE:
                        if (requestCode == 1 && resultCode == Activity.RESULT_OK) { // camera
                            // imageFile was pointed at the capture target in displayActionDialog
                            // before the camera started, so its existence shows whether a photo
                            // was written.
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
                        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) { // gallery
                            if (data != null) {
                                String pickedPath = application.getRealPathFromURI(requireActivity(), data.getData());
                                // The file at the previous imagePath is deleted before the picked
                                // path replaces it.
                                if (!imagePath.isEmpty()) {
                                    if (new File(imagePath).exists()) {
                                        new File(imagePath).delete();
                                    }
                                }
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
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.image_not_selected), Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (requestCode != 3) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.no_image_selected), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case StaticVariables.BARCODE:
                    case StaticVariables.QR_CODE:
                        if (requestCode == 3) {
                            // The scanned text goes into the answer field of the expanded row;
                            // saveResponseText later reads that field as the answer.
                            TextView textboxAnswer = (TextView) ((RelativeLayout) tableContainer.getChildAt(currentPosition).findViewById(R.id.answer)).findViewById(R.id.ettextBoxAnswer);
                            if (resultCode == Activity.RESULT_OK) {
                                String code = data.getStringExtra("scanner_result");
                                textboxAnswer.setText(code);
                            }
                            if (resultCode == Activity.RESULT_CANCELED) {

                                // On cancel, a failure message replaces the answer text, chosen by
                                // the row's barcode type 1 or 2.
                                if (tableQuestions.get(currentPosition).getBarCodeType() == 1) {
                                    textboxAnswer.setText(requireActivity().getResources().getString(R.string.bar_code_failed_msg));
                                } else if (tableQuestions.get(currentPosition).getBarCodeType() == 2) {
                                    textboxAnswer.setText(requireActivity().getResources().getString(R.string.qr_code_failed_msg));
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void displayActionDialog() {
        builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        final View view = requireActivity().getLayoutInflater().inflate(R.layout.section_dialog_action_layout, null);
        builder.setTitle(getResources().getString(R.string.select_action));
        builder.setView(view);
        builder.setCancelable(true);

        LinearLayout rename = (LinearLayout) view.findViewById(R.id.save_layout);
        LinearLayout delete = (LinearLayout) view.findViewById(R.id.delete_layout);

        ImageView renameImg = (ImageView) view.findViewById(R.id.save_img);
        ImageView deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        Drawable renameIMG = getResources().getDrawable(R.drawable.camera);
        Drawable deleteIMG = getResources().getDrawable(R.drawable.picture);

        renameIMG.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        deleteIMG.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        renameImg.setImageDrawable(renameIMG);
        deleteImg.setImageDrawable(deleteIMG);

        TextView renameTxt = (TextView) view.findViewById(R.id.save_msg);
        TextView deleteTxt = (TextView) view.findViewById(R.id.delete_msg);

        renameTxt.setText(getResources().getString(R.string.camera));
        deleteTxt.setText(getResources().getString(R.string.gallery));

        renameTxt.setTypeface(tf);
        deleteTxt.setTypeface(tf);

        TextView screenTxt = (TextView) view.findViewById(R.id.screen);

        rename.setOnClickListener(v -> {
            dialog.dismiss();
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                customPermissionRationale(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, R.string.media_permission_title, R.string.media_permission_body);
            } else {
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePicture.resolveActivity(requireActivity().getPackageManager()) != null) {
                    // The capture goes to a randomly named jpg in TempFolder and is exposed to the
                    // camera app through this app's FileProvider authority. imageFile keeps the
                    // same path so onActivityResult can check it.
                    File photoDirectory = new File(Environment.getExternalStorageDirectory() + "/TempFolder");
                    if (!photoDirectory.exists()) {
                        photoDirectory.mkdirs();
                    }
                    String timeStamp = UUID.randomUUID().toString().replaceAll("-","");
                    File file = new File(photoDirectory + "/" + timeStamp + ".jpg");
                    if (file.exists()) {
                        file.delete();
                    }
                    imageFile = new File(photoDirectory + "/" + timeStamp + ".jpg");
                    file = new File(photoDirectory, timeStamp + ".jpg");
                    Uri fileUri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".module.fileProvider", file);
                    Log.d("Survey idk", "/" + timeStamp + ".jpg");
                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(takePicture, 1);
                }
            }
        });

        delete.setOnClickListener(v -> {
            dialog.dismiss();
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                customPermissionRationale(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, R.string.media_permission_title, R.string.media_permission_body);
            } else {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, 2);
            }
        });


        dialog = builder.create();
        dialog.show();

        if (screenTxt.getText().toString().contentEquals("2")) {
            dialog.getWindow().setLayout(dpToPx(410), dpToPx(270));
        } else if (screenTxt.getText().toString().contentEquals("3")) {
            dialog.getWindow().setLayout(dpToPx(560), dpToPx(290));
        }
    }

    @Override
    protected void onPermissionGranted() {
    }

    /**
     * The image is stored under a new name built from the device id, organisation_id, the current
     * day and milliseconds. compressAndDisplayImage returns the written file, or null, in which
     * case the row is cleared. On success the name is shown in the row, which is what the save
     * stores.
     */
    public void setSelectedImage(int photoCode) {
        imageFile = new File(imagePath);
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "-" + new Date().getTime();
        currentFileName = StaticVariables.getDeviceIMEI(getContext()) + prefs.getInt("organisation_id", 0) + "-" + timeStamp + ".jpg";
        if (imageFile.exists()) {
            File written = application.compressAndDisplayImage(photoCode, imagePath, currentFileName, currentImageView);
            if (written == null) {
                application.clearImageIfNotStored(currentImageView, currentImageNameView);
                imagePath = "";
                return;
            }
            imageFile = written;
            imagePath = imageFile.getPath();
            currentImageNameView.setText(currentFileName);
        }
    }

    /**
     * The crop button's listener is replaced after show(), so a tap that yields no bitmap keeps
     * the dialog open. A successful crop replaces the file and keeps the row's stored name.
     */
    public void showImageCroppingDialog() {
        final View view = requireActivity().getLayoutInflater().inflate(R.layout.crop_image_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        builder.setTitle(getResources().getString(R.string.crop_image_tool));
        builder.setView(view);
        builder.setCancelable(false);

        CropImageView cropImageView = (CropImageView) view.findViewById(R.id.image);
        cropImageView.setImageUriAsync(Uri.fromFile(imageFile));

        builder.setPositiveButton(getResources().getString(R.string.close), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });

        builder.setNegativeButton(getResources().getString(R.string.crop_image), (dialogInterface, i) -> {

        });
        dialog = builder.create();
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            // Requests a 256 by 256 crop. The bitmap is written through the media store, and its
            // real path becomes imagePath before the move.
            Bitmap croppedImage = cropImageView.getCroppedImage(256, 256);
            if (croppedImage != null) {
                cropImageView.setImageBitmap(croppedImage);
                isCropped = true;

                imagePath = application.getRealPathFromURI(requireActivity(), application.getUriFromBitmap(requireActivity(), croppedImage));
                imageFile = new File(imagePath);

                // The cropped file is moved into jalmevioImages under the row's current file name,
                // so the stored answer does not change.
                File newFile = new File(jalmevioImages.getPath() + "/" + currentImageNameView.getText().toString());

                imageFile.renameTo(newFile);
                imagePath = newFile.getPath();
                imageFile = newFile;

                application.setImageWithPicasso(currentImageNameView.getText().toString(), currentImageView);
                currentCropLayout.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
    }

    /**
     * Responds to each row expansion by reloading saved date answers into that row's spinners.
     * Only the date picker, year, month and day-of-week rows are handled; other types are left
     * untouched.
     */
    private class TableItemSetOldDataBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final int position = intent.getIntExtra("position", 0);
            if (tableQuestions.size() > 0) {
                Question question = tableQuestions.get(position);
                View mainView = tableContainer.getChildAt(position);
                db.open();
                Response prevResponse = db.getResponse(respondentId, question.getServerId(), tableStep);
                db.close();
                String prevReponse = "";

                switch (question.getQuestionType()) {
                    case StaticVariables.DATE_PICKER:
                    case StaticVariables.MONTH_PICKER:
                    case StaticVariables.DAY_OF_WEEK: {
                        Log.d("Survey table dob", "" + question.getIsDob());
                        if (question.getQuestionType() == StaticVariables.DATE_PICKER) {
                            final EditText childDate = mainView.findViewById(R.id.date);
                            final Spinner spYears = mainView.findViewById(R.id.years);

                            final Spinner spMonths = mainView.findViewById(R.id.months);

                            final Spinner spDays = mainView.findViewById(R.id.days);

                            final int lengthOperator = question.getLengthOperator();
                            final String lengthParameter = question.getLengthParameter();
                            Log.d("Survey", "Length Operator: " + lengthOperator);
                            Log.d("Survey", "Length Parameter: " + lengthParameter);


                            final ArrayList<String> years = new ArrayList<>();
                            final ArrayList<Month> monthArrayList = new ArrayList<>();
                            final ArrayList<String> days = new ArrayList<>();

                            final GregorianCalendar gCalendar = new GregorianCalendar();

                            getYear(question, years, spYears, lengthOperator, lengthParameter, true);
                            getMonth(monthArrayList, spMonths);
                            getDay(days, year, gCalendar, month, spDays);

                            // A full date is reloaded from this step's response. When none exists
                            // and the default value is "1", today's date is used instead.
                            if (prevResponse != null) {
                                prevReponse = prevResponse.getReponseValue();
                            }

                            if (prevResponse != null) {
                                hasOldDate = true;
                            } else if (question.getDefaultValue().contentEquals("1")) {
                                hasOldDate = true;
                                String mDay = "";
                                Calendar c = Calendar.getInstance();
                                if (c.get(Calendar.DATE) < 10) {
                                    mDay = "0" + c.get(Calendar.DATE);
                                } else {
                                    mDay = c.get(Calendar.DATE) + "";
                                }

                                // Today is built as year-month-day with the day zero-padded and
                                // the month unpadded, for example month index 2 giving "3";
                                // parseInt accepts both.
                                prevReponse = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + mDay;
                            }
                            if (!prevReponse.isEmpty()) {
                                String[] dateSplit = prevReponse.split("-");
                                if (dateSplit.length == 3) {

                                    year = dateSplit[0];
                                    month = dateSplit[1];
                                    // The month number is kept, and the name is replaced by its
                                    // short form, which is what getDay compares against.
                                    monthValue = Integer.parseInt(dateSplit[1]);
                                    month = StaticVariables.getMonthStringShort(requireActivity(), monthValue);
                                    day = dateSplit[2];
                                    dayPosition = Integer.parseInt(day);

                                    Log.d("Survey", "Days size: " + days.size());
                                    Log.d("Survey", "Year: " + year);
                                    Log.d("Survey", "Month: " + month);
                                    Log.d("Survey", "Month Value: " + monthValue);
                                    Log.d("Survey", "Day: " + day);
                                    Log.d("Survey", "Day Position: " + dayPosition);

                                    spYears.setSelection(years.indexOf(year));
                                    // Month index equals the month number, because index 0 is the
                                    // placeholder.
                                    spMonths.setSelection(monthValue);
                                    Log.d("Survey", "Days size: " + days.size());

                                    // Choosing the year and month makes their listeners rebuild
                                    // the day list. The day is selected 800 ms later so it lands
                                    // on the rebuilt list. Day "07" selects index 7.
                                    spDays.postDelayed(() -> {
                                        day = dateSplit[2];
                                        dayPosition = Integer.parseInt(day);

                                        Log.d("Survey", "Days size: " + days.size());
                                        Log.d("Survey", "Year: " + year);
                                        Log.d("Survey", "Month: " + month);
                                        Log.d("Survey", "Month Value: " + monthValue);
                                        Log.d("Survey", "Day: " + day);
                                        Log.d("Survey", "Day Position: " + dayPosition);

                                        spDays.setSelection(dayPosition);
                                    }, 800);

                                    // The date text is filled at once, so a save before the
                                    // delayed day selection still finds a full date.
                                    displayDateNormal(year, month, monthValue, day, childDate);

                                }
                            }

                        } else if (question.getQuestionType() == 3) {
                            final EditText childYear = mainView.findViewById(R.id.date);
                            final Spinner spYears = mainView.findViewById(R.id.years);

                            final int lengthOperator = question.getLengthOperator();
                            final String lengthParameter = question.getLengthParameter();
                            Log.d("Survey", "Length Operator: " + lengthOperator);
                            Log.d("Survey", "Length Parameter: " + lengthParameter);

                            final ArrayList<String> years = new ArrayList<>();
                            getYear(question, years, spYears, lengthOperator, lengthParameter, true);

                            if (prevResponse != null) {
                                prevReponse = prevResponse.getReponseValue();
                            }

                            if (prevResponse != null) {
                                hasOldDate = true;
                                // The saved year is trimmed before lookup, and that trimmed value
                                // selects its spinner entry.
                                year = prevResponse.getReponseValue().trim();
                                childYear.setText(prevReponse);
                                spYears.setSelection(years.indexOf(year));
                            }
                        } else if (question.getQuestionType() == StaticVariables.MONTH_PICKER) {
                            final EditText childMonth = mainView.findViewById(R.id.date);
                            final Spinner spMonths = mainView.findViewById(R.id.months);
                            final ArrayList<String> months = new ArrayList<>();

                            months.add("- - - -");
                            months.add(requireActivity().getResources().getString(R.string.january));
                            months.add(requireActivity().getResources().getString(R.string.february));
                            months.add(requireActivity().getResources().getString(R.string.mar));
                            months.add(requireActivity().getResources().getString(R.string.april));
                            months.add(requireActivity().getResources().getString(R.string.may));
                            months.add(requireActivity().getResources().getString(R.string.june));
                            months.add(requireActivity().getResources().getString(R.string.july));
                            months.add(requireActivity().getResources().getString(R.string.august));
                            months.add(requireActivity().getResources().getString(R.string.september));
                            months.add(requireActivity().getResources().getString(R.string.october));
                            months.add(requireActivity().getResources().getString(R.string.november));
                            months.add(requireActivity().getResources().getString(R.string.december));

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(),
                                    android.R.layout.simple_spinner_item, months);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spMonths.setAdapter(adapter);
                            if (prevResponse != null) {
                                prevReponse = prevResponse.getReponseValue();
                            }

                            if (prevResponse != null) {
                                hasOldDate = true;
                                // A saved month is a full month name. indexOf finds it because the
                                // list was rebuilt in the same order.
                                month = prevResponse.getReponseValue().trim();
                                childMonth.setText(prevReponse);
                                spMonths.setSelection(months.indexOf(month));
                            }

                        } else if (question.getQuestionType() == StaticVariables.DAY_OF_WEEK) {
                            final EditText childDay = mainView.findViewById(R.id.date);
                            final Spinner spDays = mainView.findViewById(R.id.days);

                            final ArrayList<String> days = new ArrayList<>();

                            days.add("- - - -");
                            days.add(requireActivity().getResources().getString(R.string.sunday));
                            days.add(requireActivity().getResources().getString(R.string.monday));
                            days.add(requireActivity().getResources().getString(R.string.tuesday));
                            days.add(requireActivity().getResources().getString(R.string.wednesday));
                            days.add(requireActivity().getResources().getString(R.string.thursday));
                            days.add(requireActivity().getResources().getString(R.string.friday));
                            days.add(requireActivity().getResources().getString(R.string.saturday));

                            ArrayAdapter<String> dayAdapter = new ArrayAdapter<>(requireActivity(),
                                    android.R.layout.simple_spinner_item, days);
                            dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spDays.setAdapter(dayAdapter);

                            if (prevResponse != null) {
                                prevReponse = prevResponse.getReponseValue();
                            }

                            if (prevResponse != null) {
                                hasOldDate = true;
                                day = prevResponse.getReponseValue().trim();
                                childDay.setText(prevReponse);
                                spDays.setSelection(days.indexOf(day));
                            }

                        }

                        break;
                    }
                    default:
                        break;
                }

            }

        }
    }

    /**
     * Fills the year spinner with the placeholder followed by years allowed by the length rule.
     * The top year is this year plus 50 when futureYears is set, and each shown call sets it. The
     * bottom year is 1900. A parameter may be a plain year or a dash-separated date, whose first
     * part is the year.
     */
    public void getYear(Question currentQuestion, ArrayList<String> years, final Spinner spYears, int lengthOperator, String lengthParameter, boolean futureYears) {
        int startYear = Calendar.getInstance().get(Calendar.YEAR);
        int maxYear = startYear;
        if (futureYears) {
            maxYear += 50;
        }
        // With no explicit parameter, the range falls back to the answer of the linked date
        // question, but only when that answer has three dash-separated parts and the operator is
        // not 5 or 6.
        if (lengthParameter.trim().isEmpty()) {
            if (currentQuestion.getDateQuestionId() != 0) {
                db.open();
                Response dateRes = db.getResponse(respondentId, currentQuestion.getDateQuestionId(), false);
                db.close();
                if (dateRes != null) {
                    String[] dateParam = dateRes.getReponseValue().split("-");
                    if (dateParam.length == 3 && lengthOperator != StaticVariables.BETWEEN && lengthOperator != StaticVariables.NOT_BETWEEN) {
                        lengthParameter = dateRes.getReponseValue();
                        Log.d("Survey", "Date Validations(Prev Ques Date): " + lengthParameter);
                    }
                }
            }
        }
        Log.d("Survey", "Length Operator: " + lengthOperator);
        Log.d("Survey", "Length Parameter: " + lengthParameter);
        int endYear = 1900;
        years.clear();
        years.add("- - - -");
        if (lengthOperator != 0 && !lengthParameter.trim().isEmpty()) {
            // Less than: from the parameter's year down to 1900. Greater than: from that year up
            // to maxYear.
            if (lengthOperator == StaticVariables.LESS_THAN) { //Less than
                if (lengthParameter.split("-").length == 3) {
                    for (int i = Integer.parseInt(lengthParameter.split("-")[0]); i >= endYear; i--) {
                        years.add(Integer.toString(i));
                    }
                } else {
                    for (int i = Integer.parseInt(lengthParameter.trim()); i >= endYear; i--) {
                        years.add(Integer.toString(i));
                    }
                }
            } else if (lengthOperator == StaticVariables.GREATER_THAN) {//Greater than
                if (lengthParameter.split("-").length == 3) {
                    for (int i = Integer.parseInt(lengthParameter.split("-")[0]); i <= maxYear; i++) {
                        years.add(Integer.toString(i));
                    }
                } else {
                    for (int i = Integer.parseInt(lengthParameter.trim()); i <= maxYear; i++) {
                        years.add(Integer.toString(i));
                    }
                }

            } else if (lengthOperator == StaticVariables.EQUAL_TO) {//Equal to
                if (lengthParameter.split("-").length == 3) {
                    years.add(Integer.toString(Integer.parseInt(lengthParameter.split("-")[0])));
                } else {
                    years.add(Integer.toString(Integer.parseInt(lengthParameter.trim())));
                }

            } else if (lengthOperator == StaticVariables.NOT_EQUAL_TO) {//Not equal to
                for (int i = maxYear; i >= endYear; i--) {
                    years.add(Integer.toString(i));
                }
            } else if (lengthOperator == StaticVariables.BETWEEN) {//Between
                String higherYear, lowerYear;
                String[] lengths = lengthParameter.split(",");
                if (lengths[0].split("-").length == 3) {
                    lowerYear = lengths[0].split("-")[0];
                } else {
                    lowerYear = lengths[0].trim();
                }
                if (lengths[1].split("-").length == 3) {
                    higherYear = lengths[1].split("-")[0];
                } else {
                    higherYear = lengths[1].trim();
                }
                Log.d("Survey", lowerYear + "and" + higherYear);
                for (int i = Integer.parseInt(lowerYear); i <= Integer.parseInt(higherYear); i++) {
                    years.add(Integer.toString(i));
                }

            } else if (lengthOperator == StaticVariables.NOT_BETWEEN) { //Not Between
                int lower, higher;
                String higherYear, lowerYear;
                String[] lengths = lengthParameter.split(",");
                if (lengths[0].split("-").length == 3) {
                    lowerYear = lengths[0].split("-")[0];
                } else {
                    lowerYear = lengths[0].trim();
                }
                if (lengths[1].split("-").length == 3) {
                    higherYear = lengths[1].split("-")[0];
                } else {
                    higherYear = lengths[1].trim();
                }
                // The bounds are ordered first. Only years strictly inside are dropped, so
                // "2010,2000" keeps 2000 and 2010 and removes 2001 through 2009.
                if (Integer.parseInt(lowerYear) > Integer.parseInt(higherYear)) {
                    lower = Integer.parseInt(higherYear);
                    higher = Integer.parseInt(lowerYear);
                } else {
                    lower = Integer.parseInt(lowerYear);
                    higher = Integer.parseInt(higherYear);
                }
                Log.d("Survey", lower + "and" + higher);
                for (int i = maxYear; i >= endYear; i--) {
                    if (!(i > lower && i < higher))
                        years.add(Integer.toString(i));
                }

            } else if (lengthOperator == StaticVariables.N_DAYS_FROM_NOW || lengthOperator == StaticVariables.N_DAYS_BEFORE_NOW) {
                // The N-days rules offer only last year, this year and next year.
                years.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - 1));
                years.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));
                years.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR) + 1));
            } else {
                for (int i = maxYear; i >= endYear; i--) {
                    years.add(Integer.toString(i));
                }
            }
        } else {
            for (int i = maxYear; i >= endYear; i--) {
                years.add(Integer.toString(i));
            }
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(requireActivity(),
                android.R.layout.simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spYears.setAdapter(yearAdapter);
    }

    /**
     * Index equals month number, with 0 as the placeholder. The names are the short forms that
     * getDay and the old-data receiver compare against.
     */
    public void getMonth(ArrayList<Month> months, final Spinner spMonths) {
        months.add(new Month("- - - -", 0));
        months.add(new Month(requireActivity().getResources().getString(R.string.jan), 1));
        months.add(new Month(requireActivity().getResources().getString(R.string.feb), 2));
        months.add(new Month(requireActivity().getResources().getString(R.string.mar), 3));
        months.add(new Month(requireActivity().getResources().getString(R.string.apr), 4));
        months.add(new Month(requireActivity().getResources().getString(R.string.may), 5));
        months.add(new Month(requireActivity().getResources().getString(R.string.jun), 6));
        months.add(new Month(requireActivity().getResources().getString(R.string.jul), 7));
        months.add(new Month(requireActivity().getResources().getString(R.string.aug), 8));
        months.add(new Month(requireActivity().getResources().getString(R.string.sep), 9));
        months.add(new Month(requireActivity().getResources().getString(R.string.oct), 10));
        months.add(new Month(requireActivity().getResources().getString(R.string.nov), 11));
        months.add(new Month(requireActivity().getResources().getString(R.string.dec), 12));

        MonthAdapter monthAdapter = new MonthAdapter(requireActivity(), months);

        spMonths.setAdapter(monthAdapter);
    }

    /**
     * Appends the placeholder and then zero-padded day numbers for the month: 29 or 28 for the
     * February name depending on GregorianCalendar.isLeapYear, 30 for the September, April, June
     * and November names, and 31 otherwise. Without both a year and a month, only the placeholder
     * is added.
     */
    public void getDay(final ArrayList<String> days, String year, final GregorianCalendar gCalendar, String month, final Spinner spDays) {
        days.add("- - - -");
        if (!year.isEmpty() && !year.contentEquals("- - - -") && !month.isEmpty() && !month.contentEquals("- - - -") && year != null) {
            boolean isLeap;

            isLeap = gCalendar.isLeapYear(Integer.parseInt(year));

            if (isLeap && month.contentEquals(requireActivity().getResources().getString(R.string.feb))) {
                for (int i = 1; i <= 29; i++) {
                    if (i < 10) {
                        days.add("0" + i);
                    } else {
                        days.add(Integer.toString(i));
                    }
                }
            } else if (!isLeap && month.contentEquals(requireActivity().getResources().getString(R.string.feb))) {
                for (int ii = 1; ii <= 28; ii++) {
                    if (ii < 10) {
                        days.add("0" + ii);
                    } else {
                        days.add(Integer.toString(ii));
                    }
                }
            } else if (month.contentEquals(requireActivity().getResources().getString(R.string.sep)) || month.contentEquals(requireActivity().getResources().getString(R.string.apr)) || month.contentEquals(requireActivity().getResources().getString(R.string.jun)) || month.contentEquals(requireActivity().getResources().getString(R.string.nov))) {
                for (int i = 1; i <= 30; i++) {
                    if (i < 10) {
                        days.add("0" + i);
                    } else {
                        days.add(Integer.toString(i));
                    }
                }
            } else {
                for (int i = 1; i <= 31; i++) {
                    if (i < 10) {
                        days.add("0" + i);
                    } else {
                        days.add(Integer.toString(i));
                    }
                }
            }
        }
        ArrayAdapter<String> dayAdapter = new ArrayAdapter<>(requireActivity(),
                android.R.layout.simple_spinner_item, days);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spDays.setAdapter(dayAdapter);
    }

    /**
     * The parameters shadow the fields, so only the text changes. The month name is replaced by
     * the zero-padded month number, so day "07", monthValue 3 and a year give "07-03-" followed by
     * the year. Any placeholder or empty part clears the text instead.
     */
    public void displayDateNormal(String year, String month, int monthValue, String day, EditText childDate) {
        Log.d("Survey year empty", year);
        if (year.contentEquals("- - - -")) {
            year = "";
            month = "";
        } else if (month.contentEquals("- - - -")) {
            month = "";
            year = "";
        } else if (day.contentEquals("- - - -")) {
            day = "";
            year = "";
            month = "";
        } else if (!month.isEmpty() && !month.contentEquals("- - - -")) {
            if (monthValue > 0 && monthValue < 10) {
                month = "0" + monthValue;
            } else {
                month = "" + monthValue;
            }
        }

        if (!year.isEmpty() && !month.isEmpty() && !day.isEmpty()) {
            childDate.setText(day + "-" + month + "-" + year);
        } else {
            if (year.isEmpty() || month.isEmpty() || day.isEmpty()) {
                childDate.setText("");
            }
        }
    }

    /**
     * Operator 0 always passes. An explicit parameter is checked directly. Otherwise a linked date
     * question's answer in this step, if it has three dash parts, becomes the parameter for the
     * non-range operators.
     */
    public boolean validated(Question currentQuestion, TextView errorText, int lengthOperator, String lengthParameter) {
        Log.d("Survey", "Date Validations: validated()");
        boolean isValidated = true;
        Log.d("Survey", "Date Validations: Question Id: " + currentQuestion.getServerId());
        Log.d("Survey", "Date Validations: Length Operator: " + currentQuestion.getLengthOperator());
        Log.d("Survey", "Date Validations: Length Parameter: " + currentQuestion.getLengthParameter());
        Log.d("Survey", "Date Validations: Date Question Id: " + currentQuestion.getDateQuestionId());
        if (lengthOperator != 0) {
            if (!lengthParameter.trim().isEmpty()) {
                isValidated = dateValueValidation(errorText, lengthOperator, lengthParameter);
            } else if (currentQuestion.getDateQuestionId() != 0 && lengthOperator != StaticVariables.BETWEEN && lengthOperator != StaticVariables.NOT_BETWEEN) {
                //Validate against the linked question's date
                db.open();
                Response dateRes = db.getResponse(respondentId, currentQuestion.getDateQuestionId(), tableStep);
                Log.d("Survey", "Date Validations: Date Question Id: " + currentQuestion.getDateQuestionId());
                db.close();
                if (dateRes != null) {
                    String[] dateParam = dateRes.getReponseValue().split("-");
                    if (dateParam.length == 3) {
                        Log.d("Survey", "Date Validations(Prev Ques Date): " + dateRes.getReponseValue());
                        isValidated = dateValueValidation(errorText, lengthOperator, dateRes.getReponseValue());
                    }
                }
            }
        }

        return isValidated;
    }

    /**
     * Checks the shared year, monthValue and day against one rule, showing the reason in errorText
     * on failure. A missing year fails with a toast. A missing day is replaced by "0" in the
     * shared field before comparing. A non-numeric N-days parameter is only logged and falls
     * through to true.
     */
    public boolean dateValueValidation(TextView errorText, int lengthOperator, String lengthParameter) {
        if (!year.isEmpty() && !year.contentEquals("- - - -")) {
            StaticVariables staticVariables = new StaticVariables(requireActivity());
            if (day.isEmpty() || day.contentEquals("- - - -")) {
                day = "0";
            }
            if (lengthOperator == StaticVariables.EQUAL_TO) {//Equal to
                if (!staticVariables.dateEqualTo(Integer.parseInt(year), monthValue, Integer.parseInt(day), lengthParameter)) {
                    errorText.setText(requireActivity().getResources().getString(R.string.date_equal_to) + " " + formatDate(lengthParameter));
                    errorText.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    errorText.setVisibility(View.GONE);
                    return true;
                }
            } else if (lengthOperator == StaticVariables.LESS_THAN) { //Less than
                if (!staticVariables.dateLessThan(Integer.parseInt(year), monthValue, Integer.parseInt(day), lengthParameter)) {
                    errorText.setText(requireActivity().getResources().getString(R.string.date_less_than) + " " + formatDate(lengthParameter));
                    errorText.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    errorText.setVisibility(View.GONE);
                    return true;
                }
            } else if (lengthOperator == StaticVariables.GREATER_THAN) {//Greater than
                if (!staticVariables.dateGreaterThan(Integer.parseInt(year), monthValue, Integer.parseInt(day), lengthParameter)) {
                    errorText.setText(requireActivity().getResources().getString(R.string.date_greater_than) + " " + formatDate(lengthParameter));
                    errorText.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    errorText.setVisibility(View.GONE);
                    return true;
                }
            } else if (lengthOperator == StaticVariables.NOT_EQUAL_TO) {//Not equal to
                if (staticVariables.dateEqualTo(Integer.parseInt(year), monthValue, Integer.parseInt(day), lengthParameter)) {
                    errorText.setText(requireActivity().getResources().getString(R.string.date_not_equal_to) + " " + formatDate(lengthParameter));
                    errorText.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    errorText.setVisibility(View.GONE);
                    return true;
                }
            } else if (lengthOperator == StaticVariables.BETWEEN) {//Between
                String dateOne, dateTwo;
                String[] lengths = lengthParameter.split(",");
                dateOne = lengths[0];
                dateTwo = lengths[1];
                if (!staticVariables.dateBetween(Integer.parseInt(year), monthValue, Integer.parseInt(day), dateOne, dateTwo)) {
                    // Range messages show both bounds through formatDate, so each bound must have
                    // three dash parts.
                    errorText.setText(requireActivity().getResources().getString(R.string.date_between) + " " + formatDate(dateOne) + " " + requireActivity().getResources().getString(R.string.and) + " " + formatDate(dateTwo));
                    errorText.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    errorText.setVisibility(View.GONE);
                    return true;
                }
            } else if (lengthOperator == StaticVariables.NOT_BETWEEN) { //Not Between
                String dateOne, dateTwo;
                String[] lengths = lengthParameter.split(",");
                dateOne = lengths[0];
                dateTwo = lengths[1];

                if (staticVariables.dateBetween(Integer.parseInt(year), monthValue, Integer.parseInt(day), dateOne, dateTwo)) {
                    errorText.setText(requireActivity().getResources().getString(R.string.date_not_between) + " " + formatDate(dateOne) + " " + requireActivity().getResources().getString(R.string.and) + " " + formatDate(dateTwo));
                    errorText.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    errorText.setVisibility(View.GONE);
                    return true;
                }
            } else if (lengthOperator == StaticVariables.N_DAYS_FROM_NOW) {
                try {

                    if (staticVariables.dateNDaysFromNow(Integer.parseInt(year), monthValue, Integer.parseInt(day), Integer.parseInt(lengthParameter))) {
                        errorText.setText(requireActivity().getResources().getString(R.string.n_days_after) + " " + staticVariables.getNDaysFromNow(Integer.parseInt(lengthParameter)));
                        errorText.setVisibility(View.VISIBLE);
                        return false;
                    } else {
                        errorText.setVisibility(View.GONE);
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            } else if (lengthOperator == StaticVariables.N_DAYS_BEFORE_NOW) {
                try {
                    if (staticVariables.dateNDaysBeforeNow(Integer.parseInt(year), monthValue, Integer.parseInt(day), Integer.parseInt(lengthParameter))) {
                        errorText.setText(requireActivity().getResources().getString(R.string.n_days_before) + " " + staticVariables.getNDaysBeforeNow(Integer.parseInt(lengthParameter)));
                        errorText.setVisibility(View.VISIBLE);
                        return false;
                    } else {
                        errorText.setVisibility(View.GONE);
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            } else {
                errorText.setVisibility(View.GONE);
                return true;
            }

        } else {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_date), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Reorders a dash-separated a-b-c into c/b/a. Fewer than three parts would throw.
     */
    public String formatDate(String date) {
        String[] dateParts = date.split("-");
        String year = dateParts[0];
        String month = dateParts[1];
        String day = dateParts[2];

        return day + "/" + month + "/" + year;
    }

    /**
     * One labelled numeric box per option, in option order, so getConvertedResponseValue and
     * setConvertedResponseValue can address box i for option i.
     */
    public void initCompoundViews(Question question, LinearLayout layout) {
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        View childLayout;
        int i = 0;
        for (Option option : question.getOptions()) {
            childLayout = requireActivity().getLayoutInflater().inflate(R.layout.nq_compound_view_item_layout, null);
            TextView dateTxt = (TextView) childLayout.findViewById(R.id.view_label1);
            EditText dateAns = (EditText) childLayout.findViewById(R.id.view_ans1);

            dateTxt.setTypeface(tf, Typeface.BOLD);
            dateAns.setTypeface(tf);

            dateTxt.setText(option.getTitle());
            dateAns.setText("");

            dateTxt.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());

            dateAns.setInputType(InputType.TYPE_CLASS_NUMBER);
            layout.addView(childLayout, i++);
        }
    }

    /**
     * Joins the box values with the metric concatenator, so boxes "5" and "11" with "." give
     * "5.11". Any empty box sets validValue false and returns an empty string. The layout must
     * hold at least as many boxes as the question has options.
     */
    public String getConvertedResponseValue(Question question, LinearLayout layout) {
        View childLayout;
        EditText childText;
        int childCount = question.getOptions().size();
        String childCountText = "";
        validValue = true;
        for (int i = 0; i < childCount; i++) {
            childLayout = layout.getChildAt(i);
            childText = (EditText) childLayout.findViewById(R.id.view_ans1);
            if (childText.getText().toString().isEmpty()) {
                validValue = false;
                return "";
            }

            childCountText += childText.getText().toString();
            if (i < (childCount - 1)) {
                childCountText += question.getMetricConcatenator();
            }
            validValue = true;
        }

        return childCountText;
    }

    public void setConvertedResponseValue(Question question, LinearLayout layout, String result) {
        View childLayout;
        EditText childText;
        // The escaped concatenator is used because split takes a regular expression; an unescaped
        // "." would match every character. The boxes are filled only when the part count matches
        // the option count.
        String[] resultSplit = result.split(question.getEscapedMetricConcatenator());
        int childCount = question.getOptions().size();
        if (resultSplit.length == childCount) {
            for (int i = 0; i < childCount; i++) {
                childLayout = layout.getChildAt(i);
                childText = (EditText) childLayout.findViewById(R.id.view_ans1);
                childText.setText(resultSplit[i]);
            }
        }
    }


    /**
     * Entries starting with "N" are literal numbers with the N removed. Other entries are question
     * ids whose answer in this step is read, or an empty string when none is saved. For example
     * "N12,34" gives "12" and the answer to question 34.
     */
    public ArrayList<String> getCalculationValues(Question question) {
        ArrayList<String> values = new ArrayList<>();
        db.open();
        for (String calQue : question.getCalculationQuestionIds().split(",")) {
            if (calQue.startsWith("N")) {
                values.add(calQue.replace("N", "").trim());
            } else {
                int dateQuestionId = Integer.parseInt(calQue);
                Response dateRes = db.getResponse(respondentId, dateQuestionId, tableStep);
                values.add(dateRes == null ? "" : dateRes.getReponseValue());
            }
        }
        db.close();
        return values;
    }

    /**
     * Short text rows hold the value in the textbox view, number rows in the number view. Fewer
     * than two sources leaves the view unchanged.
     */
    public void setCalculatedValue(Question question, RelativeLayout answerView) {
        TextView ansView;
        if (question.getQuestionType() == StaticVariables.TEXTBOX) {
            ansView = answerView.findViewById(R.id.textbox);
        } else {
            ansView = answerView.findViewById(R.id.number);
        }
        if (!question.getCalculationOperator().isEmpty() && question.getCalculationQuestionIds().split(",").length >= 2) {
            ansView.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), getCalculationValues(question)));
        }
    }

    /**
     * The same clamp as validateCurrentQuestion keeps a position of size() valid. The keyboard is
     * hidden only when the row's input has focus and the input method is actively taking text.
     */
    public void dismissKeyboardIfShowing() {
        int index = currentPosition;
        if (index > tableQuestions.size() - 1) {
            index = tableQuestions.size() - 1;
        }
        Question question = tableQuestions.get(index);
        View responseLayout = tableContainer.getChildAt(index);
        RelativeLayout answer = responseLayout.findViewById(R.id.answer);
        switch (question.getQuestionType()) {
            case StaticVariables.INTEGER:
            case StaticVariables.DECIMAL:
            case StaticVariables.PHONE_NUMBER:
                EditText npNumber = answer.findViewById(R.id.number);
                if (npNumber.isFocused() && inputMethodManager.isActive(npNumber) && inputMethodManager.isAcceptingText()) {
                    npNumber.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(npNumber.getWindowToken(), 0);
                }
                break;
            case StaticVariables.TEXTBOX:
                if (question.getAutoComplete() == 1) {
                    AutoCompleteTextView textbox = answer.findViewById(R.id.textbox);
                    if (textbox.isFocused() && inputMethodManager.isActive(textbox) && inputMethodManager.isAcceptingText()) {
                        textbox.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(textbox.getWindowToken(), 0);
                    }
                } else {
                    EditText textbox = answer.findViewById(R.id.textbox);
                    if (textbox.isFocused() && inputMethodManager.isActive(textbox) && inputMethodManager.isAcceptingText()) {
                        textbox.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(textbox.getWindowToken(), 0);
                    }
                }
                break;
            case StaticVariables.TEXTAREA:
                EditText textarea = answer.findViewById(R.id.textarea);
                if (textarea.isFocused() && inputMethodManager.isActive(textarea) && inputMethodManager.isAcceptingText()) {
                    textarea.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(textarea.getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for the reason an optional-but-expected row is empty. A non-empty note is saved for
     * this row and step, then moveForward runs again; the empty answer itself was already written
     * before the dialog opened. An empty note shows an error and keeps the dialog.
     */
    public void showJustificationNoteDialog(int questionId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());

        View view = requireActivity().getLayoutInflater().inflate(R.layout.justification_note_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();

        TextView headerText = view.findViewById(R.id.header);
        EditText editText = view.findViewById(R.id.reason);
        TextInputLayout editTextLayout = view.findViewById(R.id.answer_til);
        TextView descriptionText = view.findViewById(R.id.description);
        TextView noteText = view.findViewById(R.id.note);
        Button saveBtn = view.findViewById(R.id.save);
        TextView cancelBtn = view.findViewById(R.id.cancel);

        cancelBtn.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        saveBtn.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        headerText.setTypeface(tf, Typeface.BOLD);
        editText.setTypeface(tf);
        descriptionText.setTypeface(tf);
        saveBtn.setTypeface(tf);
        noteText.setTypeface(tf);
        cancelBtn.setTypeface(tf);

        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        saveBtn.setOnClickListener(v -> {
            String note = editText.getText().toString();

            if (!note.isEmpty()) {
                if (editText.isFocused()) {
                    editText.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                boolean isNoteSaved = saveJustificationNote(questionId, note);
                if (isNoteSaved) {
                    moveForward();
                    dialog.dismiss();
                }
            } else {
                editTextLayout.setError(requireActivity().getResources().getString(R.string.just_note_error_msg));
            }

        });

    }

    /**
     * Stores the note against the row question, respondent, matrix question and tableStep.
     * checkMandatoryQuestions and saveResponseText later look it up by row question, respondent
     * and step.
     */
    public boolean saveJustificationNote(int noteQuestionId, String note) {
        boolean isOk;
        db.open();
        isOk = db.saveJustificationNote(surveyId, respondentId, noteQuestionId, note, 1, questionId, tableStep);
        db.close();

        if (isOk) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.just_note_saved), Toast.LENGTH_LONG).show();
        }
        return isOk;

    }

    /**
     * Returns the file path from the media DATA column of the first row found for the URI. The
     * image handlers in this class use the application's version instead.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = requireActivity().getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
    }

    /**
     * Inserts the bitmap into the media store and returns the resulting location parsed as a URI.
     */
    public Uri getUriFromBitmap(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(requireActivity().getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /*Skip Logic*/

    public void addRadioSkipQuestions(Question currentQuestion) {
        // For the saved option id, skip ids of the chosen option are added to skipList, and those
        // of every other option are removed first. For example, with A skipping "5,6" and B
        // skipping "7", choosing A removes 7 and adds 5 and 6. A saved "-1" matches no option, so
        // all listed skip ids are removed.
        Log.d("Survey Skip Logic", "addRadioSkipQuestions " + currentQuestion.getServerId());
        Response response = db.getResponse(respondentId, currentQuestion.getServerId(), tableStep);
        if (response != null && !response.getReponseValue().isEmpty()) {
            int ID = Integer.parseInt(response.getReponseValue());
            ArrayList<Integer> toRemove = new ArrayList<>();
            ArrayList<Integer> toAdd = new ArrayList<>();
            ArrayList<Option> options = db.getOptions(currentQuestion.getServerId());
            for (Option option : options) {
                if (!option.getSkipQuestionNumbers().isEmpty()) {
                    String[] skipped = option.getSkipQuestionNumbers().split(",");
                    if (option.getServerId() == ID) {
                        for (String skip : skipped) {
                            if (!toAdd.contains(Integer.parseInt(skip))) {
                                toAdd.add(Integer.parseInt(skip));
                            }
                        }
                    } else {
                        for (String skip : skipped) {
                            if (!toRemove.contains(Integer.parseInt(skip))) {
                                toRemove.add(Integer.parseInt(skip));
                            }
                        }
                    }
                }
            }
            skipList.removeAll(toRemove);
            skipList.addAll(toAdd);
            Log.d("Survey Skip List", "After Radio " + skipList.toString());
        }

    }

    /**
     * Despite the local names, ids listed by checked options end up added to skipList and ids
     * listed by unchecked options are removed. If X skips "5" and is checked while Y skips "6" and
     * is not, row 6 becomes unskipped and row 5 skipped. Malformed saved JSON is logged and leaves
     * skipList unchanged.
     */
    public void addCheckBoxSkippedQuestions(Question currentQuestion) {
        Log.d("Survey Skip Logic", "addCheckBoxSkippedQuestions " + currentQuestion.getServerId());
        int questionId = currentQuestion.getServerId();
        Response response = db.getResponse(respondentId, questionId, tableStep);
        if (response != null && !response.getReponseValue().isEmpty()) {
            try {
                ArrayList<Integer> toRemove = new ArrayList<>();
                ArrayList<Integer> toAdd = new ArrayList<>();
                ArrayList<Option> options = db.getOptions(questionId);
                ArrayList<Integer> checked = new ArrayList<>();
                ArrayList<Integer> unChecked = new ArrayList<>();


                JSONArray refValues = new JSONArray(response.getReponseValue());
                for (int i = 0; i < refValues.length(); i++) {
                    checked.add(refValues.getInt(i));
                }
                for (Option option : options) {
                    if (!checked.contains(option.getServerId())) {
                        unChecked.add(option.getServerId());
                    }
                }

                if (checked.size() > 0) {
                    for (Integer ID : checked) {
                        Option option = db.getOption(questionId, ID);
                        if (!option.getSkipQuestionNumbers().isEmpty()) {
                            String[] skipped = option.getSkipQuestionNumbers().split(",");
                            for (String skip : skipped) {
                                if (!toRemove.contains(Integer.parseInt(skip))) {
                                    toRemove.add(Integer.parseInt(skip));
                                }
                            }
                        }
                    }
                }

                if (unChecked.size() > 0) {
                    for (Integer ID : unChecked) {
                        Option option = db.getOption(questionId, ID);
                        if (!option.getSkipQuestionNumbers().isEmpty()) {
                            String[] skipped = option.getSkipQuestionNumbers().split(",");
                            for (String skip : skipped) {
                                if (!toAdd.contains(Integer.parseInt(skip))) {
                                    toAdd.add(Integer.parseInt(skip));
                                }
                            }
                        }
                    }
                }

                // Removing before adding means an id listed by both a checked and an unchecked
                // option stays skipped.
                skipList.removeAll(toAdd);
                skipList.addAll(toRemove);

            } catch (Exception e) {
                Log.e("Surveys", " CheckBox skipping ", e);
                StaticVariables.saveErrorLogs(e);
            }
            Log.d("Survey Skip List", "After Checkbox " + skipList.toString());
        }
    }

    /**
     * Compares the new value with the previously saved one under the question's skip rule.
     * Starting to match adds the skip ids, and ceasing to match removes them. An empty new value
     * adds the ids when the old value matches. The local skipList is only a parsed copy; the field
     * is reached as this.skipList.
     */
    public void addValueSkippedQuestions(Question currentQuestion, Response response, String currentValue) {
        Log.d("Survey Skip Logic", "addValueSkippedQuestions " + currentQuestion.getServerId());
        if (currentQuestion.getSkipOperatorId() != 0) {
            Log.d("Survey Value Skip", "Add List");
            if (!currentValue.isEmpty()) {
                boolean currentValid = skipValueValidation(currentQuestion.getSkipOperatorId(), currentQuestion.getSkipParameter(), currentValue);
                boolean prevValid = false;
                if (response != null && !response.getReponseValue().isEmpty()) {
                    prevValid = skipValueValidation(currentQuestion.getSkipOperatorId(), currentQuestion.getSkipParameter(), response.getReponseValue());
                }
                if (!currentQuestion.getSkipQuestionIds().isEmpty()) {
                    ArrayList<Integer> skipList = new ArrayList<>();
                    for (String questions : currentQuestion.getSkipQuestionIds().split(",")) {
                        skipList.add(Integer.parseInt(questions));
                    }
                    if (!currentValid && prevValid) {
                        this.skipList.removeAll(skipList);
                    } else if (currentValid && !prevValid) {
                        this.skipList.addAll(skipList);
                    }
                }
            } else {
                if (response != null && !response.getReponseValue().isEmpty()) {
                    if (skipValueValidation(currentQuestion.getSkipOperatorId(), currentQuestion.getSkipParameter(), response.getReponseValue())) {
                        ArrayList<Integer> skipList = new ArrayList<>();
                        for (String questions : currentQuestion.getSkipQuestionIds().split(",")) {
                            skipList.add(Integer.parseInt(questions));
                        }
                        this.skipList.addAll(skipList);
                    }

                }
            }
            Log.d("Survey Skip List", "After Value " + skipList.toString());
        }
    }

    /**
     * Returns whether resp meets the skip rule. Numeric rules parse resp and the bounds as
     * numbers, with between bounds read as integers. Operator 0 or any unknown operator counts as
     * matching.
     */
    public boolean skipValueValidation(int skipOperatorId, String skipParameter, String resp) {
        boolean isValidated;
        StaticVariables staticVariables = new StaticVariables(requireActivity());
        if (skipOperatorId == StaticVariables.EQUAL_TO) {
            isValidated = StaticVariables.textEqualTo(resp, skipParameter);
        } else if (skipOperatorId == StaticVariables.LESS_THAN) {
            //Less than
            isValidated = StaticVariables.numberLessThan(Double.parseDouble(resp), Double.parseDouble(skipParameter));
        } else if (skipOperatorId == StaticVariables.GREATER_THAN) {
            //Greater than
            isValidated = StaticVariables.numberGreaterThan(Double.parseDouble(resp), Double.parseDouble(skipParameter));
        } else if (skipOperatorId == StaticVariables.NOT_EQUAL_TO) {
            //Not equal to
            isValidated = StaticVariables.textNotEqualTo(resp, skipParameter);
        } else if (skipOperatorId == StaticVariables.BETWEEN) {
            //Between
            String[] lengths = skipParameter.split(",");
            double lower = Integer.parseInt(lengths[0]);
            double higher = Integer.parseInt(lengths[1]);
            isValidated = StaticVariables.numberBetween(Double.parseDouble(resp), lower, higher);
        } else if (skipOperatorId == StaticVariables.NOT_BETWEEN) { //Not Between
            String[] lengths = skipParameter.split(",");
            double lower = Double.parseDouble(lengths[0]);
            double higher = Double.parseDouble(lengths[1]);
            isValidated = StaticVariables.numberNotBetween(Double.parseDouble(resp), lower, higher);
        } else {
            isValidated = true;
        }
        return isValidated;
    }

    /**
     * Writes an empty answer for this step to each skipped row, inserting a row when none exists.
     * The caller must have db open, and getQuestion must find the skipped id for the insert.
     */
    public void clearSkippedTableQuestionResponses() {
        for (int skippedId : skipList) {
            Response response = db.getResponse(respondentId, skippedId, tableStep);
            Question question = db.getQuestion(skippedId);
            if (response != null) {
                db.updateResponse(response.getId(), "", null,0);
            } else {
                db.saveResponse(surveyId, respondentId, question.getServerId(), 0, "", question.getQuestionType(), 1, tableStep, questionId, "",0, 0, "" , 1, 0, "", 0, 0);
            }
        }
    }

    /**
     * Opens the "other" text dialog for the option id sent in the "id" extra; an id of 0 is
     * ignored.
     */
    private class OtherOptionSelectedBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Other Broadcast", " Broadcast received [Checkbox]");
            int optionId = intent.getIntExtra("id", 0);
            if (optionId != 0) {
                db.open();
                Option option = db.getOption(optionId);
                showOtherOptionDialog(option);
            }
        }
    }

    /**
     * Loads any existing "other" text for the option's question, respondent, option and step, and
     * edits it. Saving inserts or updates that record and closes the dialog, while an empty text
     * shows an error and keeps it open.
     */
    public void showOtherOptionDialog(Option option) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());

        View view = requireActivity().getLayoutInflater().inflate(R.layout.other_option_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();

        TextView headerText = view.findViewById(R.id.header);
        EditText editText = view.findViewById(R.id.reason);
        TextInputLayout editTextLayout = view.findViewById(R.id.answer_til);
        TextView descriptionText = view.findViewById(R.id.description);
        Button saveBtn = view.findViewById(R.id.save);
        TextView cancelBtn = view.findViewById(R.id.cancel);

        cancelBtn.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        saveBtn.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        headerText.setTypeface(tf, Typeface.BOLD);
        editText.setTypeface(tf);
        descriptionText.setTypeface(tf);
        saveBtn.setTypeface(tf);
        cancelBtn.setTypeface(tf);

        db.open();
        Question question = db.getQuestion(option.getQuestionId());
        OtherResponse response = db.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId(), tableStep);
        db.close();
        editText.setText(response == null ? "" : response.getResponseValue());
        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        saveBtn.setOnClickListener(v -> {
            String note = editText.getText().toString();
            db.open();
            if (!note.isEmpty()) {
                if (editText.isFocused()) {
                    editText.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                if (response == null) {
                    db.saveOtherOptionResponse(respondentId, question.getServerId(), note, option.getServerId(), tableStep);
                } else {
                    db.updateOtherOptionResponse(response.getId(), note);
                }
                dialog.dismiss();
            } else {
                editTextLayout.setError(requireActivity().getResources().getString(R.string.other_error_msg));
            }
            db.close();
        });
    }

    /**
     * Checks the selected option ids one at a time. The first "other" option without saved text
     * for this step opens its dialog and returns true, which blocks the checkbox save.
     */
    public boolean selectedIdsContainOther(CheckboxAdapter adapter) {
        db.open();
        Option option;
        for (int id : adapter.getSelectedIds()) {
            option = db.getOption(id);
            if (option.getOther() == 1) {
                OtherResponse otherResponse = db.getOtherOptionResponse(option.getQuestionId(), respondentId, option.getServerId(), tableStep);
                if (otherResponse == null) {
                    showOtherOptionDialog(option);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs over every unskipped row with no saved value in this step. Mandatory-1 rows always
     * count as missed; mandatory-2 rows count only without a justification note. Missed question
     * numbers appear in one toast, for example "Questions [3, 5] are mandatory", and the table is
     * not left.
     */
    public boolean checkMandatoryQuestions() {
        Response prevResponse;
        db.open();
        ArrayList<Integer> missed = new ArrayList<>();
        ArrayList<Integer> missedNo = new ArrayList<>();
        for (Question question : tableQuestions) {
            if (!skipList.contains(question.getServerId())) {
                prevResponse = db.getResponse(respondentId, question.getServerId(), tableStep);
                if ((prevResponse == null || prevResponse.getReponseValue().isEmpty()) && question.getMandatory() == 1 && !skipList.contains(question.getServerId())) {
                    missed.add(question.getServerId());
                    missedNo.add(question.getQuestionNumber());

                } else if ((prevResponse == null || prevResponse.getReponseValue().isEmpty()) && question.getMandatory() == 2 && !skipList.contains(question.getServerId())) {
                    JustNote just = db.getJustNote(question.getServerId(), respondentId, tableStep);
                    if (just == null) {
                        missed.add(question.getServerId());
                        missedNo.add(question.getQuestionNumber());
                    }
                }
            }
        }
        if (missed.size() > 0) {
            Log.d("Table mandatory", missed.toString());
            Toast.makeText(requireActivity(), "Questions " + missedNo.toString() + " are mandatory", Toast.LENGTH_LONG).show();
            db.close();
            return false;
        }
        return true;
    }
}
