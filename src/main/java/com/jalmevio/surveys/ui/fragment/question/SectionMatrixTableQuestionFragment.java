/*
 * Shows one table (matrix) question as a column of sub-question rows for a single matrix step, and
 * saves the answers. Saved answers are keyed by respondent, sub-question server id and tableStep.
 * onCreateView loads the question, its sub-questions and its matrix options, and displayViews
 * builds one row per sub-question so that child index equals list index. Forward, back and title
 * taps call saveResponseText, then moveForward or moveBack, then changeTableQuestionsState, which
 * expands one row and broadcasts its position so TableItemSetOldDataBroadcastReceiver can restore
 * date widgets. Saving recomputes the shared skipList from option skip rules and blanks the
 * responses of skipped rows. At the table's ends, navigation broadcasts "next", "finish" or
 * "previous" to the host.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.view.MenuInflater;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.CheckboxAdapter;
import com.jalmevio.surveys.activity.adapter.MonthAdapter;
import com.jalmevio.surveys.activity.adapter.SpinnerAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.MatrixOption;
import com.jalmevio.surveys.model.Month;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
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

import org.json.JSONArray;

/**
 * Most state is held in fields shared by all rows: currentPosition, skipList, the year/month/day
 * selection used by every date row, and the current* image views that camera and gallery results
 * write into. The database helper is opened and closed around each use rather than kept open.
 */
public class SectionMatrixTableQuestionFragment extends BaseFragment implements View.OnClickListener {
    LinearLayout tableContainer;
    ImageButton forward, back;
    TextView matricSubQuestion;
    Button initiatePayment, navCancelBtn;
    ArrayList<Question> tableQuestions;
    ArrayList<MatrixOption> matrixOptions;
    /**
     * respondentId, surveyId, questionId and tableStep come from the arguments. tableStep is the
     * 1-based matrix step that, together with respondent and sub-question, keys every saved
     * response. currentPosition is the index of the expanded row in both tableQuestions and
     * tableContainer, and it can briefly equal tableQuestions.size() after moving forward past
     * trailing skipped rows.
     */
    int position, respondentId, surveyId, questionId, tableStep, currentPosition = 0;
    /**
     * When autoStep is true, finishing the last row sends "next" so the host moves to the next
     * step. fromPreview picks "preview" or "question" as the type extra of the finish broadcast
     * and is passed to the justification dialog.
     */
    boolean autoStep, fromPreview;
    Context context;
    TableItemSetOldDataBroadcastReceiver tableItemSetOldDataBroadcastReceiver;
    OtherOptionSelectedBroadcast selectedBroadcast;
    SaveDataBroadcast saveBroadcast;
    ImageView currentImageView;
    TextView currentImageNameView;
    SharedPreferences prefs;
    /**
     * imagePath is the file behind the image row currently being edited. currentAnswer holds the
     * last value chosen in a dropdown or time row.
     */
    String imagePath = "", currentAnswer;
    Database db;
    Question question;

    JalmevioApplication application;
    /**
     * imageFile is the camera output target while a capture is in flight, and otherwise the
     * current image. jalmevioImages is the folder where stored images live under the names shown
     * in the rows.
     */
    File imageFile, jalmevioImages;
    RelativeLayout currentCropLayout;
    String currentFileName;
    StaticVariables staticVariables;

    /**
     * The date selection is shared by all date rows. year is the year text, month is a short month
     * name from getMonth, and day is a two-digit string. They are cleared by moveBack and after a
     * date row is saved, so one row's picks do not leak into the next.
     */
    String year = "", month = "", day = "";
    /**
     * monthValue is 1 to 12, or 0 for the placeholder. dayPosition is the index in the day
     * spinner, which equals the day number because the list starts with the placeholder.
     */
    int monthValue, dayPosition = 0;
    /**
     * The date case of saveResponseText sets canContinue, and moveForward reads it. hasOldDate is
     * set when a saved or default date is restored. autoContinue is set true in onCreateView.
     * validValue reports whether every compound field was filled on the last
     * getConvertedResponseValue call.
     */
    boolean canContinue = true, hasOldDate = false, autoContinue = false, validValue = true;
    /**
     * isBackButton is true only while a back press is saving. In that state saveResponseText skips
     * mandatory, justification and save steps for text rows and only refreshes skips.
     */
    boolean isBackButton = false, isCropped = false, forwardDirection = true;

    /**
     * Server ids of sub-questions hidden by the current answers. Ids may appear more than once
     * after repeated addAll calls, which is harmless for contains and removeAll.
     */
    ArrayList<Integer> skipList = new ArrayList<>();
    /**
     * The last index given the selected style by changeTableQuestionsState.
     */
    int currentQuestionPosition = 0;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; all setup
     * happens in onCreateView from the arguments bundle.
     */
    public SectionMatrixTableQuestionFragment() {

    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.matrix_main_layout, container, false);
        // Injection must run before basePresenter is read on the next line.
        DaggerAppComponent.create().inject(this);
        application = basePresenter.getJalmevioApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(requireActivity().INPUT_METHOD_SERVICE);
        staticVariables = new StaticVariables(requireActivity());
        // Base folder for stored image files, used to rebuild full paths from the file names kept
        // as answers.
        jalmevioImages = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images");
        tableItemSetOldDataBroadcastReceiver = new TableItemSetOldDataBroadcastReceiver();

        tableContainer = (LinearLayout) view.findViewById(R.id.table_container);
        forward = (ImageButton) view.findViewById(R.id.forward);
        matricSubQuestion = (TextView) view.findViewById(R.id.matrix_sub_question);
        back = (ImageButton) view.findViewById(R.id.back);
        initiatePayment = (Button) view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = (Button) view.findViewById(R.id.nav_cancel_btn);

        Drawable dForward = getResources().getDrawable(R.drawable.chevron_back);
        Drawable dBack = getResources().getDrawable(R.drawable.chevron_back);

        dForward.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        dBack.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        forward.setImageDrawable(dForward);
        back.setImageDrawable(dBack);

        // The arguments choose which table question and which repeat step this instance shows.
        // current_step defaults to 1 when absent.
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        surveyId = getArguments().getInt("survey_id");
        questionId = getArguments().getInt("question_id", 0);
        tableStep = getArguments().getInt("current_step", 1);
        autoStep = getArguments().getBoolean("auto_step", false);
        fromPreview = getArguments().getBoolean("from_preview", false);

        // With autoContinue true, finishing the last row updates the repeat count and sends
        // "finish" unless autoStep asks for "next".
        autoContinue = true;

        // All loading happens in one open/close window, before any view is built.
        db = new Database(requireActivity());
        db.open();

        question = db.getQuestion(questionId);
        tableQuestions = db.getTableQuestions(questionId);
        matrixOptions = db.getMatrixOptions(questionId);
        db.close();

        context = requireActivity();

        // Without matrix options no listeners are set and no rows are built, so the screen stays
        // empty apart from the toast.
        if (matrixOptions.size() > 0) {
            forward.setOnClickListener(this);
            back.setOnClickListener(this);
            initiatePayment.setOnClickListener(this);
            navCancelBtn.setOnClickListener(this);

            selectedBroadcast = new OtherOptionSelectedBroadcast();

            // Steps are 1-based; a missing or non-positive step is treated as the first.
            if (tableStep <= 0) tableStep = 1;

            // The subtitle is the matrix option for this step, with a step past the end mapped to
            // the last option. With 3 options, tableStep 2 reads index 1 and tableStep 5 reads
            // index 2.
            matricSubQuestion.setText(matrixOptions.get(tableStep > matrixOptions.size() ? matrixOptions.size() - 1 : tableStep - 1).getTitle());

            // Skips start empty for each new view; they are rebuilt as rows are saved.
            skipList = new ArrayList<>();

            displayViews();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.matrix_error), Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * Forward and proceed save the current row strictly before moving. Back and cancel save
     * leniently, so a row can be left unanswered when going back.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.forward || id == R.id.nav_proceed_btn) {
            isBackButton = false;
            // A row is saved only if currentPosition is a real index and the row is not skipped.
            // Otherwise the move goes ahead without saving, which lets moveForward reach the
            // finish path once currentPosition equals the list size.
            if (currentPosition < tableQuestions.size() && !skipList.contains(tableQuestions.get(currentPosition).getServerId())) {
                // A false return means validation failed or a dialog (other-option text,
                // justification note) was opened, so the user stays on the row.
                if (saveResponseText(currentPosition, false)) {
                    moveForward();
                }
            } else {
                moveForward();
            }

        } else if (id == R.id.back || id == R.id.nav_cancel_btn) {
            isBackButton = true;
            // Clamps a position left at tableQuestions.size() back onto the last row. With an
            // empty list this gives -1, and the next check then avoids calling get.
            currentPosition = Math.min(currentPosition, tableQuestions.size() - 1);
            if (currentPosition >= 0 && !skipList.contains(tableQuestions.get(currentPosition).getServerId())) {
                if (saveResponseText(currentPosition, true)) { //send true so that questions can be skipped even if mandatory and will not be validated
                    moveBack();
                }
            } else {
                moveBack();
            }
            // Reset right after the click so later saves from editor actions or title taps are
            // treated as forward saves.
            isBackButton = false;
        }
    }

    /**
     * Both receivers are registered app-internal for the time the fragment is resumed and are
     * paired with the unregister calls in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(requireActivity(), selectedBroadcast, new IntentFilter("com.jalmevio.surveys.OTHER_OPTION_SELECTED_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(requireActivity(), tableItemSetOldDataBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.TABLE_ITEM_SET_OLD_DATA_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        Handler handler = new Handler();
        // After half a second the current row is expanded. This also sends the position broadcast
        // that restores date widgets through the receiver registered just above.
        handler.postDelayed(() -> {
            changeTableQuestionsState(currentPosition);
        }, 500);
    }

    @Override
    public void onPause() {
        requireActivity().unregisterReceiver(tableItemSetOldDataBroadcastReceiver);
        // selectedBroadcast is only created when the table has matrix options, so it may be null
        // here.
        if (selectedBroadcast != null) {
            requireActivity().unregisterReceiver(selectedBroadcast);
        }
        super.onPause();
    }

    /**
     * Moves to the next unskipped row, or ends the table when the current row is the last one.
     * Nothing happens if the current row's decimal value cannot be formatted.
     */
    public void moveForward() {

        if (validateCurrentQuestion(currentPosition)) { //check for valid value

            // Also true when currentPosition was left at the list size by skipping trailing rows,
            // so that press ends the table.
            if (currentPosition >= tableQuestions.size() - 1) { //this is where we decide to loop or finish the table

                dismissKeyboardIfShowing();
                // canContinue is false only when a date row's last strict save failed, which
                // blocks finishing as well as moving on.
                if (canContinue) {
                    // Every unskipped row is checked again here, because earlier rows may have
                    // been left empty through lenient back saves or title taps.
                    if (checkMandatoryQuestions()) { /** This method checks all questions to make sure that there is no mandatory question not answered including the current one */
                        if (autoStep) { //if this is a loop, loop back to table question
                            sendNextTableActions("next");
                        } else if (autoContinue) {
                            // Records tableStep as the repeat count for this table question before
                            // the host is told to finish.
                            db.open();
                            db.updateTableRepeatCount(respondentId, questionId, tableStep);
                            sendNextTableActions("finish");
                            db.close();
                        } else {
                            displayRepeatStatusDialog(); //if this is not a loop or repeat, then ask the user if he wants to repeat or finish the table
                        }
                    }
                }
            } else {
                if (canContinue) {
                    forwardDirection = true;
                    //check if the next question has been skipped. If so, move to the next question that has not been skipped
                    while (currentPosition < (tableQuestions.size() - 1) && skipList.contains(tableQuestions.get(currentPosition + 1).getServerId())) {
                        currentPosition += 1;
                    }
                    changeTableQuestionsState(currentPosition + 1);
                }
            }

        }

    }

    /**
     * Steps back to the previous unskipped row, or asks the host for the previous question when no
     * earlier row remains.
     */
    public void moveBack() {

        if (currentPosition > 0) {
            dismissKeyboardIfShowing();
            forwardDirection = false;
            // Walks back over skipped rows. From 3 with rows 2, 1 and 0 all skipped, the loop
            // reaches 0, and "previous" is sent instead of opening a row.
            while (currentPosition > 0 && skipList.contains(tableQuestions.get(currentPosition - 1).getServerId())) {
                currentPosition -= 1;
            }

            // Reaching 0 here means no unskipped row lies before the starting one.
            if (currentPosition == 0) {
                sendNextTableActions("previous");
            } else if (currentPosition - 1 == currentQuestionPosition) {
                changeTableQuestionsState(currentPosition - 1);
            } else {
                changeTableQuestionsState(currentPosition - 1);
            }
        } else {
            dismissKeyboardIfShowing();
            sendNextTableActions("previous");
        }

        // Clears the shared date selection so the row being entered does not start with the
        // previous row's year, month and day.
        year = "";
        month = "";
        day = "";
        monthValue = 0;
        dayPosition = 0;
    }

    /**
     * Builds every row once, in list order. Each row gets a title that jumps to it and an answer
     * widget chosen by question type and prefilled from the response saved for this respondent and
     * step.
     */
    public void displayViews() {

        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (tableQuestions != null) {


            int position = 0;

            for (Question question : tableQuestions) {

                // The database is opened only for this lookup, so later lookups inside the switch
                // run with it closed unless they open it themselves.
                db.open();
                Response dbResponse = db.getResponse(respondentId, question.getServerId(), tableStep);
                db.close();

                String response = "";


                View tableQuestionParent = inflater.inflate(R.layout.tq_item_layout, null);

                RelativeLayout answerParent = (RelativeLayout) tableQuestionParent.findViewById(R.id.answer);
                TextView tableQuestion = (TextView) tableQuestionParent.findViewById(R.id.question);

                tableQuestion.setText(question.getTitle());

                // A final copy of the loop index is needed for the lambda below, because position
                // keeps changing.
                int position_ = position;

                // Title taps save the open row leniently and jump to the tapped row. Taps on
                // skipped rows are ignored, and a failed save (pending other-text dialog) keeps
                // the current row open.
                tableQuestion.setOnClickListener(v -> {
                    if (!skipList.contains(question.getServerId())) {
                        if (saveResponseText(currentPosition, true)) {
                            changeTableQuestionsState(position_);
                        }
                    }
                });

                View view = null;

                switch (question.getQuestionType()) {

                    case StaticVariables.SELECT_BOX: //dropdown

                        view = inflater.inflate(R.layout.tq_spinner_layout, null);
                        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);

                        // Options may be narrowed by the answer to a parent question for this
                        // step; see getFilteredOptions.
                        ArrayList<Option> options = getFilteredOptions(question);
                        String emptyOptionItem = requireActivity().getString(R.string.empty_option_item);
                        // A blank first entry is added to a non-empty list unless it already
                        // starts with it, so the dropdown can show no choice.
                        if (!options.isEmpty() && !options.get(0).getTitle().equals(emptyOptionItem)) {
                            options.add(0, new Option(requireActivity().getString(R.string.empty_option_item)));
                        }
                        spinner.setAdapter(new SpinnerAdapter(options, requireActivity()));

                        TextView empty = (TextView) view.findViewById(R.id.empty_txt);
                        empty.setTypeface(tf);
                        empty.setVisibility(View.GONE);

                        // Only a numeric saved value is taken as an option id. Anything else
                        // leaves 0, so no option is preselected by id.
                        int selectedOptionId = 0;
                        if (dbResponse != null) {
                            if (StaticVariables.isNumber(dbResponse.getReponseValue())) {
                                selectedOptionId = Integer.parseInt(dbResponse.getReponseValue());
                            }
                        }
                        currentAnswer = String.valueOf(selectedOptionId);

                        // Spinner positions count the blank first entry, so the position selected
                        // is the option's index in the list that includes it.
                        int spinnerPosition = 0;
                        for (Option option : options) {
                            if (option.getServerId() == selectedOptionId) {
                                spinner.setSelection(spinnerPosition);
                            }
                            spinnerPosition++;
                        }

                        // An empty option list hides the spinner and shows the empty message
                        // instead.
                        if (options.size() == 0) {
                            spinner.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }

                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Records the row id the adapter reports for the picked item; the
                                // value actually saved is read from the selected position in
                                // saveResponseText.
                                currentAnswer = String.valueOf(l);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        break;

                    case StaticVariables.RADIOBUTTONS: //radio buttons

                        view = inflater.inflate(R.layout.tq_radiobutton_layout, null);
                        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
                        TextView empty_ = (TextView) view.findViewById(R.id.empty_txt);
                        empty_.setTypeface(tf);
                        empty_.setVisibility(View.GONE);

                        // Clears any buttons from the inflated layout so child index matches
                        // option index. The checked-change listener and saveResponseText both
                        // depend on that match.
                        radioGroup.removeAllViews();

                        ArrayList<Option> options_ = getFilteredOptions(question);

                        // The saved value is an option id; a non-numeric value such as "-1" or
                        // text leaves 0, which matches no button.
                        int optionId = 0;
                        if (dbResponse != null) {
                            if (StaticVariables.isNumber(dbResponse.getReponseValue())) {
                                optionId = Integer.parseInt(dbResponse.getReponseValue());
                            }
                        }

                        int buttonIndex = 0;
                        for (Option option : options_) {

                            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_question_item, null);
                            radioButton.setText(option.getTitle());
                            Log.d("Survey Option", "" + option.getServerId());
                            // Buttons are added in option order, so the index of the checked child
                            // is also the index into options_.
                            radioGroup.addView(radioButton, buttonIndex++);

                            if (option.getServerId() == optionId) {
                                radioButton.setChecked(true);
                            }
                        }

                        if (options_.size() == 0) {
                            radioGroup.setVisibility(View.GONE);
                            empty_.setVisibility(View.VISIBLE);
                        }

                        // Choosing an option flagged as "other" opens the dialog for its free text
                        // at once. saveResponseText also blocks until that text exists.
                        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                            int checkedIndex = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
                            Option option = options_.get(checkedIndex);
                            if (option.getOther() == 1) {
                                showOtherOptionDialog(option);
                            }
                        });

                        break;

                    case StaticVariables.CHECKBOX: //checkboxes

                        view = inflater.inflate(R.layout.tq_checkbox_layout, null);
                        ExpandableHeightListView expandableHeightListView = (ExpandableHeightListView) view.findViewById(R.id.checkbox_list);

                        TextView empty__ = (TextView) view.findViewById(R.id.empty_txt);
                        empty__.setTypeface(tf);
                        empty__.setVisibility(View.GONE);

                        ArrayList<Option> optionsList = getFilteredOptions(question);

                        // Checkbox answers are stored as a JSON array of option ids, for example
                        // "[12,15]", and each listed option is marked selected before the adapter
                        // is built. A malformed value is logged and the list is shown with nothing
                        // ticked.
                        if (dbResponse != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(dbResponse.getReponseValue());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    for (Option option : optionsList) {
                                        if (option.getServerId() == jsonArray.getInt(i)) {
                                            option.setSelected(true);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                StaticVariables.saveErrorLogs(e);
                            }
                        }

                        CheckboxAdapter checkboxAdapter = new CheckboxAdapter(optionsList, requireActivity(), null, true);
                        expandableHeightListView.setAdapter(checkboxAdapter);
                        expandableHeightListView.setExpanded(true);

                        if (optionsList.size() == 0) {
                            expandableHeightListView.setVisibility(View.GONE);
                            empty__.setVisibility(View.VISIBLE);
                        }

                        break;

                    case StaticVariables.TEXTBOX: //textbox

                        view = inflater.inflate(R.layout.tq_textbox_layout, null);

                        int value = 0;
                        EditText txtBoxAnswer = (EditText) view.findViewById(R.id.textbox);
                        LinearLayout namesLayout = (LinearLayout) view.findViewById(R.id.names_layout);
                        EditText lName = (EditText) view.findViewById(R.id.l_name);
                        EditText other = (EditText) view.findViewById(R.id.other);

                        lName.setTypeface(tf);
                        other.setTypeface(tf);

                        // With no calculation operator the row is free text. Otherwise the value
                        // is computed from other answers and the field becomes read-only.
                        if (question.getCalculationOperator().isEmpty()) {
                            // Short text type 2 uses two fields, last name and other names,
                            // instead of a single box.
                            if (question.getShortTextType() != 2) { //not a full name
                                txtBoxAnswer.setVisibility(View.VISIBLE);
                                namesLayout.setVisibility(View.GONE);
                                txtBoxAnswer.requestFocus();

                            } else {
                                txtBoxAnswer.setVisibility(View.GONE);
                                namesLayout.setVisibility(View.VISIBLE);
                                lName.requestFocus();
                                lName.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                                other.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                            }

                            if (dbResponse != null) {
                                if (question.getShortTextType() != 2) {
                                    txtBoxAnswer.setText(dbResponse.getReponseValue());
                                } else {
                                    // A saved full name is split on spaces: the first word fills
                                    // the last-name field and the remaining words, rejoined with
                                    // single spaces, fill the other field. "Doe Jane Ann" gives
                                    // "Doe" and "Jane Ann".
                                    String[] pieces = dbResponse.getReponseValue().split(" ");
                                    if (pieces.length > 0) {
                                        lName.setText(pieces[0]);
                                        if (pieces.length > 1) {
                                            value = 0;
                                            // value counts pieces so that the first piece (the
                                            // last name) is left out of the other names.
                                            for (String piece : pieces) {
                                                if (value > 0) {
                                                    response += piece + " ";
                                                }
                                                value++;
                                            }
                                            other.setText(response.trim());
                                        }
                                    }
                                }
                            }

                        } else {
                            txtBoxAnswer.setVisibility(View.VISIBLE);
                            namesLayout.setVisibility(View.GONE);
                            txtBoxAnswer.requestFocus();

                            // A calculation needs at least two comma-separated source ids or
                            // literals; with fewer the field stays empty and editable.
                            if (question.getCalculationQuestionIds().split(",").length >= 2) {
                                txtBoxAnswer.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), getCalculationValues(question)));
                                disableEditText(txtBoxAnswer);
                            }
                        }

                        // The keyboard's Done key acts like the forward button for this row.
                        txtBoxAnswer.setOnEditorActionListener((textView, actionId, keyEvent) -> {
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

                    case StaticVariables.TEXTAREA: //textarea

                        view = inflater.inflate(R.layout.tq_textarea_layout, null);
                        TextView textarea = (TextView) view.findViewById(R.id.textarea);
                        textarea.setText(dbResponse != null ? dbResponse.getReponseValue() : "");
                        break;

                    case StaticVariables.INTEGER:
                    case StaticVariables.DECIMAL:
                    case StaticVariables.PHONE_NUMBER: //number pickers

                        view = inflater.inflate(R.layout.tq_number_picker_layout, null);
                        EditText numberAnswer = (EditText) view.findViewById(R.id.number);

                        // The keyboard type follows the question type: digits for integers, digits
                        // with a decimal point for decimals, a phone pad otherwise.
                        if (question.getQuestionType() == StaticVariables.INTEGER) {
                            numberAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (question.getQuestionType() == StaticVariables.DECIMAL) {
                            numberAnswer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        } else {
                            numberAnswer.setInputType(InputType.TYPE_CLASS_PHONE);
                        }
                        numberAnswer.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));

                        // Priority: a calculated value first, then an age derived from a linked
                        // date question, then the saved answer.
                        if (!question.getCalculationOperator().isEmpty()) {
                            if (question.getCalculationQuestionIds().split(",").length >= 2) {
                                numberAnswer.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), getCalculationValues(question)));
                                disableEditText(numberAnswer);
                            }
                        } else if (question.getDateQuestionId() != 0) {
                            // show the age derived from the linked date question
                            Response dateResponse = db.getResponse(respondentId, question.getDateQuestionId(), false);
                            if (dateResponse != null && !dateResponse.getReponseValue().isEmpty()) {
                                // The linked date is split on "-" and handed to getAgeFromDate;
                                // the computed age replaces any saved value and the field is
                                // locked.
                                String[] dateParts = dateResponse.getReponseValue().trim().split("-");
                                numberAnswer.setText("" + new StaticVariables(requireActivity()).getAgeFromDate(dateParts));
                                disableEditText(numberAnswer);
                            }
                        } else {
                            numberAnswer.setText(dbResponse != null ? dbResponse.getReponseValue() : "");
                        }

                        // Done saves and advances like the forward button, then hides the keyboard
                        // in every case, even when the save failed.
                        numberAnswer.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                isBackButton = false;
                                if (saveResponseText(currentPosition, false)) {
                                    moveForward();
                                }
                                inputMethodManager.hideSoftInputFromWindow(numberAnswer.getWindowToken(), 0);
                                return true;
                            }
                            return false;
                        });
                        break;

                    case StaticVariables.IMAGE: //image

                        view = inflater.inflate(R.layout.tq_image_layout, null);

                        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                        // Progress and crop controls start hidden; the crop control appears only
                        // once the row has an image file name.
                        progressBar.setVisibility(View.GONE);

                        RelativeLayout cropImageLayout = (RelativeLayout) view.findViewById(R.id.crop_image_layout);
                        cropImageLayout.setVisibility(View.GONE);

                        SquareImageView image = (SquareImageView) view.findViewById(R.id.image);
                        TextView imageName = (TextView) view.findViewById(R.id.image_name);
                        FloatingActionButton imagePicker = (FloatingActionButton) view.findViewById(R.id.pick_image);

                        // The saved value is a file name inside JALMEVIO/Images. The current*
                        // fields and imagePath are class-wide, so after the build loop they point
                        // at the last image row that had a saved value.
                        if (dbResponse != null) {
                            application.setImageWithPicasso(dbResponse.getReponseValue(), image);

                            imageFile = new File(jalmevioImages.getPath() + "/" + dbResponse.getReponseValue());
                            imagePath = imageFile.getPath();

                            imageName.setText(dbResponse.getReponseValue());

                            currentImageNameView = imageName;
                            currentImageView = image;
                            currentCropLayout = cropImageLayout;

                            if (!dbResponse.getReponseValue().isEmpty()) {
                                cropImageLayout.setVisibility(View.VISIBLE);
                            }
                            currentCropLayout = cropImageLayout;
                        }

                        // Records which row's views the next camera or gallery result should fill,
                        // because onActivityResult only has the shared current* fields to go on.
                        imagePicker.setOnClickListener(v -> {
                            currentImageNameView = imageName;
                            currentImageView = image;
                            currentCropLayout = cropImageLayout;

                            application.refreshGallery();
                            displayActionDialog();
                        });

                        cropImageLayout.setOnClickListener(v -> {
                            PopupMenu popup = new PopupMenu(requireActivity(), cropImageLayout);
                            MenuInflater menuInflater = popup.getMenuInflater();
                            menuInflater.inflate(R.menu.image_menu_list, popup.getMenu());
                            // Crop opens the crop dialog on imageFile. Delete clears the preview,
                            // imagePath and the name label; since saving reads that label, the
                            // next save stores an empty value.
                            popup.setOnMenuItemClickListener(item -> {

                                int itemId = item.getItemId();
                                if (itemId == R.id.action_crop) {
                                    showImageCroppingDialog();// Show crop image custom dialog
                                } else if (itemId == R.id.action_delete) {
                                    image.setImageDrawable(null);
                                    imagePath = "";
                                    imageName.setText("");
                                    cropImageLayout.setVisibility(View.GONE);
                                }
                                return true;
                            });

                            popup.show(); // showing popup menu
                        });
                        break;

                    case StaticVariables.BARCODE: //scanner

                        view = inflater.inflate(R.layout.tq_scanner_layout, null);

                        // Get scanner buttons
                        FloatingActionButton scanButton = (FloatingActionButton) view.findViewById(R.id.bScan);
                        FloatingActionButton barcodeScanButton = (FloatingActionButton) view.findViewById(R.id.bar_code);
                        FloatingActionButton qrCodeScanButton = (FloatingActionButton) view.findViewById(R.id.qr_code);

                        // register floating menu button, item button and background layout
                        FloatingActionMenu scanFAM = (FloatingActionMenu) view.findViewById(R.id.fam);
                        RelativeLayout whiteBackgroundLayout = (RelativeLayout) view.findViewById(R.id.white_background);

                        // register a listener for the menu button
                        scanFAM.setOnMenuToggleListener(opened -> {
                            if (opened) {
                                // set the background layout white translucent
                                whiteBackgroundLayout.setBackgroundColor(getResources().getColor(R.color.white_transluscent));
                            } else {
                                // make the background layout transparent
                                whiteBackgroundLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                            }

                        });

                        // Type 1 and type 2 hide the menu and leave the single scan button with a
                        // barcode or QR icon. Type 3 hides the single button and leaves the menu
                        // with both scan kinds.
                        int barcodeType = question.getBarCodeType();
                        if (barcodeType == 1) {
                            scanFAM.setVisibility(View.GONE);
                        } else if (barcodeType == 2) {
                            scanFAM.setVisibility(View.GONE);
                        } else if (barcodeType == 3) {
                            scanButton.setVisibility(View.GONE);
                        }

                        if (barcodeType == 1) {
                            scanButton.setImageResource(R.drawable.ic_bar_code);
                        } else if (barcodeType == 2) {
                            scanButton.setImageResource(R.drawable.ic_qr_code);
                        }

                        // add listener to the scan button
                        scanButton.setOnClickListener(v -> {
                            // The scanner is started with request code 1, the same code the camera
                            // uses, and the result is routed in onActivityResult by question type
                            // and current row.
                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            // The type is passed as a string: the configured type here, "1" for
                            // the barcode item and "2" for the QR item.
                            intent.putExtra("type", "" + barcodeType);
                            startActivityForResult(intent, 1);
                            if (scanFAM.isOpened()) {
                                // close the menu
                                scanFAM.close(true);
                            }
                        });

                        // add listener to the barcode scan button
                        barcodeScanButton.setOnClickListener(v -> {
                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            intent.putExtra("type", "1");
                            startActivityForResult(intent, 1);
                            if (scanFAM.isOpened()) {
                                // close the menu
                                scanFAM.close(true);
                            }
                        });

                        //add listener for the qrcode scan button
                        qrCodeScanButton.setOnClickListener(v -> {
                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            intent.putExtra("type", "2");
                            startActivityForResult(intent, 1);
                            if (scanFAM.isOpened()) {
                                // close the menu
                                scanFAM.close(true);
                            }
                        });
                        break;

                    case StaticVariables.DATE_PICKER: //date of birth (day, month and year)

                        view = inflater.inflate(R.layout.tq_date_of_birth_layout, null);

                        EditText date = (EditText) view.findViewById(R.id.date);
                        Spinner years = (Spinner) view.findViewById(R.id.years);
                        Spinner months = (Spinner) view.findViewById(R.id.months);
                        Spinner days = (Spinner) view.findViewById(R.id.days);
                        TextView dayLabel = (TextView) view.findViewById(R.id.view1);
                        TextView monthLabel = (TextView) view.findViewById(R.id.view2);
                        TextView yearLabel = (TextView) view.findViewById(R.id.view3);

                        dayLabel.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                        monthLabel.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                        yearLabel.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());

                        dayLabel.setTypeface(tf);
                        monthLabel.setTypeface(tf);
                        yearLabel.setTypeface(tf);

                        // The length operator and parameter limit the years offered; see getYear.
                        int lengthOperator = question.getLengthOperator();
                        String lengthParameter = question.getLengthParameter();

                        ArrayList<String> yearly = new ArrayList<String>();
                        ArrayList<Month> monthly = new ArrayList<Month>();
                        ArrayList<String> dayly = new ArrayList<String>();
                        GregorianCalendar calendar = new GregorianCalendar();

                        // Lists are filled once here. getDay uses the shared year and month
                        // fields, so it yields only the placeholder until both are chosen.
                        getYear(question, yearly, years, lengthOperator, lengthParameter, true);
                        getMonth(monthly, months);
                        getDay(dayly, year, calendar, month, days);


                        years.setOnItemSelectedListener(
                                new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Each year change redraws the date text and rebuilds the
                                        // day list, since the February day count depends on the
                                        // year.
                                        year = yearly.get(position);
                                        displayDateNormal(year, month, monthValue, day, date);
                                        dayly.clear();
                                        getDay(dayly, year, calendar, month, days);
                                        TextView tv = (TextView) view;
                                        if (tv != null) {
                                            tv.setGravity(Gravity.CENTER);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                        months.setOnItemSelectedListener(
                                new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Stores both the short name, which getDay compares
                                        // against, and the numeric value, which formats the date
                                        // text and feeds validation.
                                        month = monthly.get(position).getMonth();
                                        monthValue = monthly.get(position).getValue();
                                        displayDateNormal(year, month, monthValue, day, date);
                                        dayly.clear();
                                        getDay(dayly, year, calendar, month, days);
                                        TextView tv = (TextView) view;
                                        if (tv != null) {
                                            tv.setGravity(Gravity.CENTER);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                        days.setOnItemSelectedListener(
                                new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // dayPosition matches the day number because the list
                                        // holds the placeholder first, then zero-padded days from
                                        // 01.
                                        dayPosition = position;
                                        day = dayly.get(position);
                                        displayDateNormal(year, month, monthValue, day, date);
                                        TextView tv = (TextView) view;
                                        if (tv != null) {
                                            tv.setGravity(Gravity.CENTER);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                        break;

                    case StaticVariables.MONTH_PICKER: //month

                        view = inflater.inflate(R.layout.tq_date_month_layout, null);
                        EditText dateMonth = (EditText) view.findViewById(R.id.date);
                        Spinner m = (Spinner) view.findViewById(R.id.months);
                        TextView mV = (TextView) view.findViewById(R.id.view1);
                        mV.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                        mV.setTypeface(tf);

                        ArrayList<String> mt = new ArrayList<String>();
                        // Full month names are used here, unlike the short names of the date row.
                        // The chosen text is what gets saved.
                        mt.add("- - - -");
                        mt.add(requireActivity().getResources().getString(R.string.january));
                        mt.add(requireActivity().getResources().getString(R.string.february));
                        mt.add(requireActivity().getResources().getString(R.string.mar));
                        mt.add(requireActivity().getResources().getString(R.string.april));
                        mt.add(requireActivity().getResources().getString(R.string.may));
                        mt.add(requireActivity().getResources().getString(R.string.june));
                        mt.add(requireActivity().getResources().getString(R.string.july));
                        mt.add(requireActivity().getResources().getString(R.string.august));
                        mt.add(requireActivity().getResources().getString(R.string.september));
                        mt.add(requireActivity().getResources().getString(R.string.october));
                        mt.add(requireActivity().getResources().getString(R.string.november));
                        mt.add(requireActivity().getResources().getString(R.string.december));

                        ArrayAdapter mAdap = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, mt);
                        mAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        m.setAdapter(mAdap);

                        m.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The placeholder maps to an empty month and leaves the date field
                                // unchanged, so an earlier pick remains as the answer.
                                month = mt.get(position);
                                if (month.contentEquals("- - - -") || month.isEmpty() || month == null) {
                                    month = "";
                                }

                                // Only a real month is written to the field that saveResponseText
                                // reads.
                                if (!month.isEmpty() && !month.contentEquals("- - - -")) {
                                    dateMonth.setText(month);
                                    Toast.makeText(requireActivity(), dateMonth.getText().toString(), Toast.LENGTH_LONG).show();
                                }

                                TextView tv = (TextView) view;
                                if (tv != null) {
                                    tv.setGravity(Gravity.CENTER);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;

                    case StaticVariables.DAY_OF_WEEK: //Day of week

                        view = inflater.inflate(R.layout.tq_date_day_of_week_layout, null);

                        EditText willBeParticipating = (EditText) view.findViewById(R.id.date);
                        Spinner dS = (Spinner) view.findViewById(R.id.days);
                        TextView dV = (TextView) view.findViewById(R.id.view1);
                        dV.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                        dV.setTypeface(tf);

                        // Sunday first, after the placeholder; the chosen name itself is the saved
                        // answer.
                        ArrayList<String> daysArray = new ArrayList<String>();
                        daysArray.add("- - - -");
                        daysArray.add(requireActivity().getResources().getString(R.string.sunday));
                        daysArray.add(requireActivity().getResources().getString(R.string.monday));
                        daysArray.add(requireActivity().getResources().getString(R.string.tuesday));
                        daysArray.add(requireActivity().getResources().getString(R.string.wednesday));
                        daysArray.add(requireActivity().getResources().getString(R.string.thursday));
                        daysArray.add(requireActivity().getResources().getString(R.string.friday));
                        daysArray.add(requireActivity().getResources().getString(R.string.saturday));

                        ArrayAdapter dAdap = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, daysArray);
                        dAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dS.setAdapter(dAdap);

                        dS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // This writes the same shared day field used by date rows, so
                                // picking a weekday changes that value for any date row opened
                                // next.
                                day = daysArray.get(position);
                                if (day.contentEquals("- - - -") || day.isEmpty() || day == null) {
                                    day = "";
                                }

                                if (!day.isEmpty() && !day.contentEquals("- - - -")) {
                                    willBeParticipating.setText(day);
                                    Toast.makeText(requireActivity(), willBeParticipating.getText().toString(), Toast.LENGTH_LONG).show();
                                }

                                TextView tv = (TextView) view;
                                if (tv != null) {
                                    tv.setGravity(Gravity.CENTER);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;

                    case StaticVariables.TIMESAMPLE: //time

                        view = inflater.inflate(R.layout.tq_time_layout, null);

                        TextView time = (TextView) view.findViewById(R.id.time);
                        Button setTime = (Button) view.findViewById(R.id.set_time);

                        setTime.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

                        // A missing response shows an empty time; currentAnswer mirrors what is
                        // shown.
                        String timeString = dbResponse == null ? "" : dbResponse.getReponseValue();
                        currentAnswer = timeString;

                        time.setText(timeString);

                        setTime.setOnClickListener(v -> {
                            Calendar c = Calendar.getInstance();
                            TimePickerDialog d = TimePickerDialog.newInstance(
                                    (TimePickerDialog.OnTimeSetListener) (pickerView, hourOfDay, minute, second) -> {
                                        String hr, min;
                                        // Hours and minutes are zero-padded into 24-hour "HH:mm".
                                        // Picking 7 and 5 gives "07:05"; seconds are dropped. The
                                        // picker opens at the current time.
                                        if (hourOfDay < 10) {
                                            hr = "0" + hourOfDay + "";
                                        } else {
                                            hr = hourOfDay + "";
                                        }

                                        if (minute < 10) {
                                            min = "0" + minute + "";
                                        } else {
                                            min = minute + "";
                                        }

                                        String res = hr + ":" + min;
                                        time.setText(res);
                                        currentAnswer = res;
                                    },
                                    c.get(Calendar.HOUR_OF_DAY),
                                    c.get(Calendar.MINUTE),
                                    true
                            );

                            d.show(requireActivity().getFragmentManager(), "Timepickerdialog");
                        });
                        break;

                    case StaticVariables.PLACEHOLDER: //compound values

                        view = inflater.inflate(R.layout.tq_compound_view_layout, null);
                        LinearLayout lY = (LinearLayout) view.findViewById(R.id.dates);
                        // One numeric field per option is created first, then filled from the
                        // saved value only when that value is non-empty.
                        initCompoundViews(question, lY);

                        if (dbResponse != null) {
                            if (!dbResponse.getReponseValue().isEmpty())
                                setConvertedResponseValue(question, lY, dbResponse.getReponseValue());
                        }
                        break;

                    case StaticVariables.QR_CODE: //scanner

                        view = inflater.inflate(R.layout.tq_scanner_layout, null);

                        // Get scanner buttons
                        FloatingActionButton scanBtn = (FloatingActionButton) view.findViewById(R.id.bScan);
                        FloatingActionButton barCodeButton = (FloatingActionButton) view.findViewById(R.id.bar_code);
                        FloatingActionButton qrCodeButton = (FloatingActionButton) view.findViewById(R.id.qr_code);

                        // register floating menu button, item button and background layout
                        FloatingActionMenu fam = (FloatingActionMenu) view.findViewById(R.id.fam);
                        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.white_background);

                        // register a listener for the menu button
                        fam.setOnMenuToggleListener(opened -> {
                            if (opened) {
                                // set the background layout white translucent
                                bgLayout.setBackgroundColor(getResources().getColor(R.color.white_transluscent));
                            } else {
                                // make the background layout transparent
                                bgLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                            }

                        });

                        // Same layout rules as the barcode row: types 1 and 2 keep the single
                        // button, type 3 keeps the menu.
                        int type = question.getBarCodeType();
                        if (type == 1) {
                            fam.setVisibility(View.GONE);
                        } else if (type == 2) {
                            fam.setVisibility(View.GONE);
                        } else if (type == 3) {
                            scanBtn.setVisibility(View.GONE);
                        }

                        if (type == 1) {
                            scanBtn.setImageResource(R.drawable.ic_bar_code);
                        } else if (type == 2) {
                            scanBtn.setImageResource(R.drawable.ic_qr_code);
                        }

                        // add listener to the scan button
                        scanBtn.setOnClickListener(v -> {
                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            intent.putExtra("type", "" + type);
                            startActivityForResult(intent, 1);
                            if (fam.isOpened()) {
                                // close the menu
                                fam.close(true);
                            }
                        });

                        // add listener to the barcode scan button
                        barCodeButton.setOnClickListener(v -> {
                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            intent.putExtra("type", "1");
                            startActivityForResult(intent, 1);
                            if (fam.isOpened()) {
                                // close the menu
                                fam.close(true);
                            }
                        });

                        //add listener for the qrcode scan button
                        qrCodeButton.setOnClickListener(v -> {
                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            intent.putExtra("type", "2");
                            startActivityForResult(intent, 1);
                            if (fam.isOpened()) {
                                // close the menu
                                fam.close(true);
                            }
                        });

                        break;

                    case StaticVariables.LONGLAT: //coordinate

                        // Only the layout is added for coordinate rows; no input is read from it
                        // when saving.
                        view = inflater.inflate(R.layout.tq_coordinate_layout, null);
                        break;

                }

                answerParent.addView(view);

                // Inserting at the running index keeps row i of tableContainer paired with
                // tableQuestions.get(i), which every getChildAt(position) lookup relies on.
                tableContainer.addView(tableQuestionParent, position);
                position++;

            }

        }

    }

    /**
     * Unregistering a receiver that is not registered throws, so the failure is only logged and
     * the finish flow continues.
     */
    public void unregisterBroadcast() {
        try {
            requireActivity().unregisterReceiver(saveBroadcast);

        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Makes position the current row and restyles every row: skipped rows get the skipped look,
     * the current row is expanded, and all others collapse. A position equal to the list size
     * expands nothing. With no sub-questions, only a toast is shown and currentPosition is left as
     * it was.
     */
    public void changeTableQuestionsState(int position) {

        if (tableQuestions.size() > 0) {
            currentPosition = position;

            for (int i = 0, tableQuestionParentCount = tableQuestions.size(); i < tableQuestionParentCount; i++) {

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
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.no_table_questions_available), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Expands one row: the numbered label and answer area are shown, the plain title and icon are
     * hidden, focus and the keyboard go to text inputs, calculated values and dependent options
     * are refreshed, and the position is broadcast for date restoration.
     */
    public void setQuestionLabelBackgroundSelected(int position) {

        int subAnswerParentLength = tableQuestions.size();
        int tableAnswerLength = matrixOptions.size();

        View wholeQuestionObject = tableContainer.getChildAt(position);
        // A missing child means fewer rows were built than there are sub-questions, for example
        // when displayViews did not run because the table has no matrix options.
        if (wholeQuestionObject == null) {
            Toast.makeText(requireActivity(), R.string.table_not_correclty_configured, Toast.LENGTH_LONG).show();
            return;
        }

        TextView question__ = (TextView) wholeQuestionObject.findViewById(R.id.question);
        RelativeLayout answer = (RelativeLayout) wholeQuestionObject.findViewById(R.id.answer);
        RelativeLayout wrapper = (RelativeLayout) wholeQuestionObject.findViewById(R.id.wrapper);
        TextView questionLabel = (TextView) wholeQuestionObject.findViewById(R.id.question_);
        ImageView image = (ImageView) wholeQuestionObject.findViewById(R.id.image_view);

        question__.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setTableTitleBackgroundSelected());
        question__.setPadding(10, 10, 10, 10);

        wrapper.setVisibility(View.VISIBLE);
        answer.setVisibility(View.VISIBLE);
        questionLabel.setVisibility(View.VISIBLE);
        question__.setVisibility(View.GONE);
        image.setVisibility(View.GONE);

        // The label reads as number, period, title, for example "3. Age".
        questionLabel.setText(tableQuestions.get(position).getQuestionNumber() + ". " + tableQuestions.get(position).getTitle());

        answer.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.abc_grow_fade_in_from_bottom));

        // Only text, textarea and number rows take focus and ask for the soft keyboard; other
        // types open without one.
        switch (tableQuestions.get(position).getQuestionType()) {

            case StaticVariables.TEXTAREA: //textarea

                EditText textarea = (EditText) answer.findViewById(R.id.textarea);
                textarea.requestFocus();
                textarea.setFocusable(true);
                textarea.setFocusableInTouchMode(true);
                inputMethodManager.showSoftInput(textarea, InputMethodManager.SHOW_IMPLICIT);
                break;

            case StaticVariables.TEXTBOX: //textbox

                if (question.getAutoComplete() == 1) {

                    AutoCompleteTextView editText = (AutoCompleteTextView) answer.findViewById(R.id.textbox);
                    editText.requestFocus();
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

                } else {

                    EditText editText = (EditText) answer.findViewById(R.id.textbox);
                    editText.requestFocus();
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

                }
                break;

            case StaticVariables.INTEGER:
            case StaticVariables.DECIMAL:
            case StaticVariables.PHONE_NUMBER: //number pickers

                EditText number = (EditText) answer.findViewById(R.id.number);
                number.requestFocus();
                number.setFocusable(true);
                number.setFocusableInTouchMode(true);
                inputMethodManager.showSoftInput(number, InputMethodManager.SHOW_IMPLICIT);
                break;
        }

        // Calculated rows are recomputed from the latest saved answers each time they open, so
        // edits made in earlier rows show up.
        if (!tableQuestions.get(position).getCalculationOperator().isEmpty()) {
            setCalculatedValue(tableQuestions.get(position), answer);
        }

        // rebuild the options of a question whose options depend on a parent question
        db.open();
        Question subQuestion = tableQuestions.get(position);
        // Rows whose options depend on a parent answer are rebuilt each time they open, since the
        // parent may have been answered or changed since the row was built.
        if (subQuestion.getParentQuestionId() != 0) {
            if (subQuestion.getQuestionType() == StaticVariables.CHECKBOX) {
                resetCheckboxOptions(subQuestion, answer);
            } else if (subQuestion.getQuestionType() == StaticVariables.RADIOBUTTONS) {
                resetRadioOptions(subQuestion, answer);
            } else if (subQuestion.getQuestionType() == StaticVariables.SELECT_BOX) {
                resetSpinnerOptions(subQuestion, answer);
            }
        }
        db.close();
        // The receiver registered in onResume restores date, month and weekday widgets for this
        // row from the saved response, so it only acts while the fragment is resumed.
        requireActivity().sendBroadcast(new Intent("com.jalmevio.surveys.TABLE_ITEM_SET_OLD_DATA_BROADCAST").putExtra("position", position));
    }

    /**
     * Collapses a row that is neither current nor skipped, using the unselected background.
     */
    public void setQuestionLabelBackgroundUnSelected(int position) {

        View wholeQuestionObject = tableContainer.getChildAt(position);
        if (wholeQuestionObject == null) {
            Toast.makeText(requireActivity(), R.string.table_not_correclty_configured, Toast.LENGTH_LONG).show();
            return;
        }

        TextView question__ = (TextView) wholeQuestionObject.findViewById(R.id.question);
        RelativeLayout answer = (RelativeLayout) wholeQuestionObject.findViewById(R.id.answer);

        question__.setBackgroundResource(R.drawable.table_title_background_unselected);
        question__.setPadding(10, 10, 10, 10);
        question__.setTextColor(Color.parseColor("#404042"));

        RelativeLayout childLayout = answer.findViewById(R.id.child_container);

        answer.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.abc_slide_in_bottom));
        answer.setVisibility(View.GONE);
    }

    /**
     * Collapses a skipped row and gives its title the skipped background, so hidden questions stay
     * visible in the list but closed.
     */
    public void setQuestionLabelBackgroundSkipped(int position) {
        View wholeQuestionObject = tableContainer.getChildAt(position);
        if (wholeQuestionObject == null) {
            Toast.makeText(requireActivity(), R.string.table_not_correclty_configured, Toast.LENGTH_LONG).show();
            return;
        }

        TextView question__ = (TextView) wholeQuestionObject.findViewById(R.id.question);
        RelativeLayout answer = (RelativeLayout) wholeQuestionObject.findViewById(R.id.answer);

        question__.setBackgroundResource(R.drawable.table_title_background_skipped);
        question__.setPadding(10, 10, 10, 10);
        question__.setTextColor(Color.parseColor("#404042"));

        answer.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.abc_slide_in_bottom));
        answer.setVisibility(View.GONE);
    }

    /**
     * The only check done before moving on is decimal formatting. The position is clamped so a
     * currentPosition equal to the list size checks the last row.
     */
    public boolean validateCurrentQuestion(int position) {

        position = Math.min(position, tableQuestions.size() - 1);
        boolean valid = true;
        Question question = tableQuestions.get(position);
        if (question.getDecimalPlace() != 0) {
            valid = decimalPlaceValidation(question.getDecimalPlace(), position);
            if (!valid) {
                return false;
            }
        }

        return valid;
    }

    /**
     * Only rows with number type id 9 are touched; an empty field passes, and any other text is
     * rewritten to decimalPlace places by formatDecimalValue. Any exception while reading or
     * formatting shows an input-error dialog and returns false, which stops moveForward.
     */
    public boolean decimalPlaceValidation(int decimalPlace, int position) {
        boolean isValid = true;
        try {
            Question question = tableQuestions.get(position);
            View wholeQuestionObject = tableContainer.getChildAt(position);
            RelativeLayout answerObjectLayout = (RelativeLayout) wholeQuestionObject.findViewById(R.id.answer);
            TextView numberAnswer = (TextView) answerObjectLayout.findViewById(R.id.number);
            TextView errorView = (TextView) answerObjectLayout.findViewById(R.id.error_text);

            switch (question.getNumberTypeId()) {

                case 9: //decimalpicker

                    if (numberAnswer.getText().toString().isEmpty()) {
                        return isValid;
                    }

                    numberAnswer.setText(StaticVariables.formatDecimalValue(numberAnswer.getText().toString().trim(), decimalPlace));
                    break;
            }
        } catch (Exception ex) {
            //We need to display a dialog for the user to know the error that just occurred
            AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
            dialog.setTitle("Input Error");
            dialog.setMessage("Please check the input value and try again");
            dialog.setPositiveButton("OK", (dialogInterface, i) -> {

            });
            dialog.show();

            StaticVariables.saveErrorLogs(ex);
            return false;
        }
        return isValid;
    }

    /**
     * Reads one row's widget into a result string and stores it for this step. It returns false to
     * keep the user on the row. formatTextView true means a lenient save (back or title tap):
     * emptiness checks are skipped, though email format and other-option text are still enforced.
     * Text rows save and return within their own case; all other types fall through to the shared
     * tail after the switch.
     */
    public boolean saveResponseText(int position, boolean formatTextView) {

        if (tableQuestions.size() > 0) {

            // A position past the end, reached after skipping trailing rows, has nothing to save
            // and counts as success.
            if (tableQuestions.size() <= position) {
                return true;
            }

            String result = "", response = "";
            RelativeLayout answer;
            View wholeQuestionObject;
            TextView textbox;
            TextView numberbox;
            TextView timeText;
            Question question = tableQuestions.get(position);
            wholeQuestionObject = tableContainer.getChildAt(position);
            answer = (RelativeLayout) wholeQuestionObject.findViewById(R.id.answer);
            switch (question.getQuestionType()) {
                case StaticVariables.SELECT_BOX: //dropdown

                    result = "";
                    db.open();
                    Spinner dropdown = (Spinner) answer.findViewById(R.id.spinner);
                    ArrayList<Option> options = getFilteredOptions(question);
                    // The option is taken from the spinner's selected position in the filtered
                    // list. When the list is empty or the position is out of range, "-1" is
                    // stored.
                    Option option = (options.size() > 0) && (dropdown.getSelectedItemPosition() >= 0) && (dropdown.getSelectedItemPosition() < options.size()) ? options.get(dropdown.getSelectedItemPosition()) : null;
                    result = option != null ? String.valueOf(option.getServerId()) : "-1";

                    if (option != null) {
                        // An "other" option needs its free text saved for this step; until then
                        // the dialog is shown and the move is blocked.
                        if (option.getOther() == 1) {
                            OtherResponse otherOptionResponse = db.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId(), tableStep);
                            if (otherOptionResponse == null) {
                                showOtherOptionDialog(option);
                                return false;
                            }
                        }
                    }

                    db.close();
                    break;

                case StaticVariables.RADIOBUTTONS: //radio buttons

                    db.open();
                    RadioGroup radioGroup = (RadioGroup) answer.findViewById(R.id.radioGroup);
                    // indexOfChild of the checked button gives the option index, or -1 when
                    // nothing is checked, which is stored as "-1".
                    int selectedId = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));

                    ArrayList<Option> options_ = getFilteredOptions(question);
                    result = selectedId != -1 ? options_.get(selectedId).getServerId() + "" : "-1";

                    Option option_ = selectedId == -1 ? null : options_.get(selectedId);
                    if (option_ != null) {
                        if (option_.getOther() == 1) {

                            OtherResponse otherResponse = db.getOtherOptionResponse(question.getServerId(), respondentId, option_.getServerId(), tableStep);
                            if (otherResponse == null) {
                                showOtherOptionDialog(option_);
                                return false;
                            }
                        }
                    }
                    db.close();
                    break;

                case StaticVariables.CHECKBOX: //checkboxes

                    ListView listView = (ListView) answer.findViewById(R.id.checkbox_list);
                    CheckboxAdapter checkboxAdapter = (CheckboxAdapter) listView.getAdapter();
                    // The answer is the JSON array of checked ids, for example "[4,7]", or "[]"
                    // when none are checked.
                    result = new JSONArray(checkboxAdapter.getSelectedIds()).toString().isEmpty() ? "[]" : new JSONArray(checkboxAdapter.getSelectedIds()).toString();

                    // Blocks when any checked "other" option still lacks its free text;
                    // selectedIdsContainOther opens the dialog for the first one.
                    boolean valid = !selectedIdsContainOther(checkboxAdapter);
                    if (!valid) {
                        return false;
                    }
                    break;

                case StaticVariables.TEXTBOX: //textbox

                    TextView shortText = (TextView) answer.findViewById(R.id.textbox);

                    if (question.getMandatory() == 1) { //Mandatory

                        // Going back from a mandatory text row saves nothing; it only refreshes
                        // skips and blanks skipped responses, then allows the move.
                        if (isBackButton) {

                            // moving back: only refresh the skipped questions
                            db.open();

                            if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                addCheckBoxSkippedQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                addRadioSkipQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                                //todo get this done
                            }

                            // Writes empty responses for every id now in skipList for this step,
                            // so answers to hidden questions do not remain stored.
                            clearSkippedTableQuestionResponses();

                            db.close();
                            return true;
                        }

                        result = "";
                        if (question.getShortTextType() != 2) { //not a full name
                            // A blank mandatory box blocks a strict save only; a lenient save goes
                            // on and stores the empty text.
                            if (shortText.getText().toString().isEmpty() && !formatTextView) {
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                                return false;
                            }

                            // Type 3 rows must hold a valid email, even on lenient saves.
                            if (question.getShortTextType() == 3 && !StaticVariables.validateEmail(shortText.getText().toString().trim())) { //email
                                return false;
                            }

                            result = shortText.getText().toString().trim();
                            db.open();
                            // Saves update the row already stored for this respondent,
                            // sub-question and step, and insert one otherwise, so each step keeps
                            // one response per sub-question.
                            Response savedResponse = db.getResponse(respondentId, question.getServerId(), tableStep);

                            if (savedResponse != null) {
                                db.updateResponse(savedResponse.getId(), result, null, 0);
                            } else {
                                db.saveResponse(surveyId, respondentId, question.getServerId(), 0, result, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);
                            }

                            //add skipped questions based on the current answer
                            if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                addCheckBoxSkippedQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                addRadioSkipQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                                //todo get this done
                            }

                            clearSkippedTableQuestionResponses();
                            db.close();
                            return true;

                        } else {

                            EditText lName = (EditText) answer.findViewById(R.id.l_name);
                            EditText other = (EditText) answer.findViewById(R.id.other);

                            // A blank last name blocks strict saves with a field error.
                            if (lName.getText().toString().trim().isEmpty() && !formatTextView) {
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_l_name), Toast.LENGTH_LONG).show();
                                lName.setError(requireActivity().getResources().getString(R.string.provide_l_name));
                                return false;
                            }

                            lName.setError(null);
                            String res1 = lName.getText().toString();
                            String res2 = other.getText().toString().trim();

                            // The last name is kept untrimmed and joined to the trimmed other
                            // names with one space. "Doe" with empty other names is stored as "Doe
                            // ", which the display split reads back as last name "Doe".
                            result = res1 + " " + res2;

                            db.open();
                            Response savedResponse = db.getResponse(respondentId, question.getServerId(), tableStep);

                            if (savedResponse != null) {
                                db.updateResponse(savedResponse.getId(), result, null, 0);

                            } else {
                                db.saveResponse(surveyId, respondentId, question.getServerId(), 0, result, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                            }

                            //add skipped questions based on the current answer
                            if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                addCheckBoxSkippedQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                addRadioSkipQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                                //todo get this done eventually
                            }

                            clearSkippedTableQuestionResponses();
                            db.close();
                            return true;

                        }

                    } else if (question.getMandatory() == 2) { //Force

                        // Forced rows save whatever was typed, empty included, and then require
                        // either an answer or a justification note.
                        if (question.getShortTextType() != 2) {
                            response = shortText.getText().toString().trim();

                            if (!isBackButton) {
                                db.open();
                                Response savedResponse = db.getResponse(respondentId, question.getServerId(), tableStep);

                                if (savedResponse != null) {
                                    db.updateResponse(savedResponse.getId(), response, null, 0);
                                } else {
                                    db.saveResponse(surveyId, respondentId, question.getServerId(), 0, response, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                                }

                                // An empty strict save with no justification note for this step
                                // opens the note dialog and blocks.
                                JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                                if (response.isEmpty() && !formatTextView) {
                                    if (justNote == null) {
                                        showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                                        return false;
                                    }
                                } else {

                                    // A non-empty answer must pass the email check for type 3, and
                                    // any earlier justification note is then deleted because it is
                                    // no longer needed.
                                    if (question.getShortTextType() == 3 && !StaticVariables.validateEmail(shortText.getText().toString().trim())) {
                                        return false;
                                    }

                                    db.open();
                                    db.deleteJustNote(question.getServerId(), respondentId, tableStep);
                                }

                                //add skipped questions based on the current answer
                                if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                    addCheckBoxSkippedQuestions(question);
                                } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                    addRadioSkipQuestions(question);
                                } else if (question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                                    //todo get this done eventually
                                }

                                clearSkippedTableQuestionResponses();
                                db.close();
                                return true;
                            } else {

                                // moving back: only refresh the skipped questions
                                db.open();

                                if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                    addCheckBoxSkippedQuestions(question);
                                } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                    addRadioSkipQuestions(question);
                                } else if (question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                                    //todo get this done
                                }

                                clearSkippedTableQuestionResponses();

                                db.close();
                                return true;
                            }

                        } else {

                            EditText lName = (EditText) answer.findViewById(R.id.l_name);
                            EditText other = (EditText) answer.findViewById(R.id.other);

                            String res1 = lName.getText().toString();
                            String res2 = other.getText().toString().trim();

                            // Built before any clearing below, so this same string is what gets
                            // written again if the other-names field is emptied.
                            response = res1 + " " + res2;

                            if (!isBackButton) {
                                db.open();

                                Response savedResponse = db.getResponse(respondentId, question.getServerId(), tableStep);
                                if (savedResponse != null) {
                                    db.updateResponse(savedResponse.getId(), response, null, 0);
                                } else {
                                    db.saveResponse(surveyId, respondentId, question.getServerId(), 0, response, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                                }

                                JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                                db.close();

                                // A blank last name counts as an empty answer for forced rows: the
                                // other-names field is emptied, the row is written again, and a
                                // justification note is required.
                                if (lName.getText().toString().trim().isEmpty() && !formatTextView) {

                                    if (!other.getText().toString().isEmpty()) {
                                        other.setText("");

                                        db.open();
                                        if (savedResponse == null) {
                                            savedResponse = db.getResponse(respondentId, question.getServerId(), tableStep);
                                        }
                                        if (savedResponse != null) {
                                            db.open();
                                            db.updateResponse(savedResponse.getId(), response, null, 0);
                                        } else {
                                            db.saveResponse(surveyId, respondentId, question.getServerId(), 0, response, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                                        }
                                        db.close();
                                    }

                                    if (justNote == null) {
                                        showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                                        return false;
                                    }

                                    //add skipped questions based on the current answer
                                    db.open();
                                    if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                        addCheckBoxSkippedQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                        addRadioSkipQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                                        //todo get this done
                                    }

                                    clearSkippedTableQuestionResponses();
                                    db.close();

                                } else {

                                    // A last name is present, so any justification note for this
                                    // step is removed before skips are refreshed.
                                    db.open();
                                    db.deleteJustNote(question.getServerId(), respondentId, tableStep);

                                    //add skipped questions based on the current answer
                                    if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                        addCheckBoxSkippedQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                        addRadioSkipQuestions(question);
                                    } else if (question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                                        //todo get this done
                                    }

                                    clearSkippedTableQuestionResponses();
                                    db.close();
                                }
                                return true;

                            } else {

                                // moving back: only refresh the skipped questions
                                db.open();

                                if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                    addCheckBoxSkippedQuestions(question);
                                } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                    addRadioSkipQuestions(question);
                                } else if (question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                                    //todo get this done
                                }

                                clearSkippedTableQuestionResponses();

                                db.close();
                                return true;
                            }
                        }

                    } else if (question.getMandatory() == 0) { //Optional

                        // Optional rows may stay empty; email format is checked only when
                        // something was typed.
                        if (question.getShortTextType() != 2) {

                            result = shortText.getText().toString().trim();
                            if (!result.isEmpty()) {
                                if (question.getShortTextType() == 3 && !StaticVariables.validateEmail(result)) {
                                    return false;
                                }
                            }

                            db.open();
                            Response savedResponse = db.getResponse(respondentId, question.getServerId(), tableStep);

                            if (savedResponse != null) {
                                db.updateResponse(savedResponse.getId(), result, null, 0);
                            } else {
                                db.saveResponse(surveyId, respondentId, question.getServerId(), 0, result, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                            }

                            //add skipped questions based on the current answer
                            if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                addCheckBoxSkippedQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                addRadioSkipQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                                //todo get this done
                            }

                            clearSkippedTableQuestionResponses();
                            db.close();
                            return true;

                        } else {

                            EditText lName = (EditText) answer.findViewById(R.id.l_name);
                            EditText other = (EditText) answer.findViewById(R.id.other);

                            // Other names without a last name block strict saves; a lenient save
                            // stores them as entered.
                            if (lName.getText().toString().trim().isEmpty() && !other.getText().toString().isEmpty()) {
                                if (!formatTextView) {
                                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_l_name), Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            }

                            String res1 = lName.getText().toString();
                            String res2 = other.getText().toString().trim();
                            result = res1 + " " + res2;

                            db.open();
                            Response savedResponse = db.getResponse(respondentId, question.getServerId(), tableStep);

                            if (savedResponse != null) {
                                db.updateResponse(savedResponse.getId(), result, null, 0);
                            } else {
                                db.saveResponse(surveyId, respondentId, question.getServerId(), 0, result, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);


                            }

                            //add skipped questions based on the current answer
                            if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                                addCheckBoxSkippedQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                                addRadioSkipQuestions(question);
                            } else if (question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                                //todo get this done
                            }

                            clearSkippedTableQuestionResponses();
                            db.close();
                            return true;
                        }
                    }

                    // Reached only for a mandatory value other than 0, 1 or 2. result is still
                    // empty here, and the shared tail stores it.
                    break;

                case StaticVariables.DATE_PICKER: //date of birth, saved as year-month-day
                    EditText dateView = (EditText) answer.findViewById(R.id.date);
                    TextView error = (TextView) answer.findViewById(R.id.error_text);

                    int valx = question.getLengthOperator();
                    String lengthParameter = question.getLengthParameter();

                    Log.d("Survey", "Length Operator: " + valx);
                    Log.d("Survey", "Length Parameter: " + lengthParameter);

                    // When moving forward, canContinue is cleared first, so every break before the
                    // end of this case leaves moveForward blocked. The mandatory block after the
                    // switch can still run and return true, which is why the flag, not the return
                    // value, stops the move.
                    canContinue = formatTextView;
                    // Four of the partly filled combinations of year, month and day are rejected
                    // with a toast.
                    if (!year.isEmpty() && month.isEmpty() && day.isEmpty()) {
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                        break;
                    } else if (!year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                        break;
                    } else if (year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                        break;
                    } else if (year.isEmpty() && !month.isEmpty() && !day.isEmpty()) {
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                        break;
                    }

                    // Checks the chosen date against the row's length operator, using either its
                    // parameter or the linked date question; see validated.
                    boolean isVeritable = validated(question, error, valx, lengthParameter);

                    if (!isVeritable) {
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_date), Toast.LENGTH_LONG).show();
                        break;
                    }

                    // The shared selection is cleared only after a date passes, so a failed check
                    // keeps the picks for another try.
                    year = "";
                    month = "";
                    day = "";
                    monthValue = 0;
                    dayPosition = 0;

                    // The displayed text is "dd-mm-yyyy" (from displayDateNormal) and is stored
                    // reversed as "yyyy-mm-dd", so "05-03-1990" becomes "1990-03-05". An empty
                    // field splits into one piece and leaves result empty.
                    String[] newDateArray = dateView.getText().toString().split("-");
                    if (newDateArray.length == 3) {
                        result = newDateArray[2] + "-" + newDateArray[1] + "-" + newDateArray[0];
                    }
                    canContinue = true;
                    break;

                case StaticVariables.MONTH_PICKER: //month

                    EditText dateMm = (EditText) answer.findViewById(R.id.date);
                    // Month and weekday rows always allow moving on; the stored value is the full
                    // name shown in the field.
                    canContinue = false;
                    result = dateMm.getText().toString();
                    canContinue = true;
                    break;

                case StaticVariables.DAY_OF_WEEK: //day of week

                    EditText dateDw = (EditText) answer.findViewById(R.id.date);
                    canContinue = false;
                    result = dateDw.getText().toString();
                    canContinue = true;
                    break;

                case StaticVariables.IMAGE: //image

                    // Image rows store only the file name from the label; the file itself lives in
                    // the images folder.
                    TextView imageName = (TextView) answer.findViewById(R.id.image_name);
                    result = imageName.getText().toString();
                    break;

                case StaticVariables.BARCODE:
                case StaticVariables.QR_CODE: //scanner

                    TextView ettextBoxAnswer = (TextView) answer.findViewById(R.id.ettextBoxAnswer);
                    result = ettextBoxAnswer.getText().toString();
                    break;

                case StaticVariables.INTEGER:
                case StaticVariables.DECIMAL:
                case StaticVariables.PHONE_NUMBER: //number pickers

                    numberbox = (TextView) answer.findViewById(R.id.number);

                    result = numberbox.getText().toString();
                    break;

                case StaticVariables.TIMESAMPLE: //time

                    timeText = (TextView) answer.findViewById(R.id.time);
                    result = timeText.getText().toString();
                    break;

                case StaticVariables.TEXTAREA: //textarea

                    textbox = (TextView) answer.findViewById(R.id.textarea);

                    result = textbox.getText().toString();
                    break;

                case StaticVariables.PLACEHOLDER: //compound values

                    LinearLayout lM = (LinearLayout) answer.findViewById(R.id.dates);
                    // Compound rows join their fields with the concatenator; any empty field
                    // yields "" and clears validValue.
                    result = getConvertedResponseValue(question, lM);

                    // For optional compound rows a partly or fully empty set of fields blocks
                    // every save, lenient ones included.
                    if (question.getMandatory() == 0) {
                        if (!validValue) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_value), Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                    break;
            }

            // Shared tail for the non-text types: mandatory rows block strict saves when empty,
            // forced rows need a note when empty, and everything else is saved and re-evaluated
            // for skips.
            if (question.getMandatory() == 1 && result.isEmpty() && !formatTextView) { //Mandatory
                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                return false;

            } else if (question.getMandatory() == 2 && result.isEmpty() && !formatTextView) { //Justification

                // A forced row that is empty on a strict forward save stores the empty value, then
                // blocks until a justification note exists. A back save stores nothing and allows
                // the move.
                if (!isBackButton) {

                    db.open();

                    Response savedResponse = db.getResponse(respondentId, question.getServerId(), tableStep);

                    if (savedResponse != null) {
                        db.updateResponse(savedResponse.getId(), result, null, 0);
                    } else {
                        // The flag argument is 1 for image and signature rows and 0 otherwise; the
                        // rest of the call matches the text-row saves.
                        db.saveResponse(surveyId, respondentId, question.getServerId(), question.getQuestionType() == StaticVariables.IMAGE || question.getQuestionType() == StaticVariables.SIGNATURE ? 1 : 0, result, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                    }

                    JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                    db.close();
                    // When a note already exists, control drops to the final return true without
                    // refreshing skips.
                    if (justNote == null) {
                        showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                        return false;
                    }
                } else {
                    return true;
                }

            } else { //Optional

                db.open();

                //there is no need for a justification note for this question anymore
                if (db.getJustNote(question.getServerId(), respondentId, tableStep) != null) {
                    db.deleteJustNote(question.getServerId(), respondentId, tableStep);
                }
                Response savedResponse = db.getResponse(respondentId, question.getServerId(), tableStep);

                if (savedResponse != null) {
                    db.updateResponse(savedResponse.getId(), result, null, 0);
                } else {
                    db.saveResponse(surveyId, respondentId, question.getServerId(), question.getQuestionType() == StaticVariables.IMAGE || question.getQuestionType() == StaticVariables.SIGNATURE ? 1 : 0, result, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                }

                //add skipped questions based on the current answer
                if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                    addCheckBoxSkippedQuestions(question);
                } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) {
                    addRadioSkipQuestions(question);
                } else if (question.getQuestionType() == StaticVariables.INTEGER || question.getQuestionType() == StaticVariables.DECIMAL || question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                    //todo get this done
                }

                clearSkippedTableQuestionResponses();

                db.close();
            }
        }

        return true;
    }

    /**
     * Asks whether to repeat the table or finish it. Repeat sends "next". Finish stores tableStep
     * as the repeat count, inserting or updating, broadcasts "finish" with a preview or question
     * type, and unregisters saveBroadcast.
     */
    public void displayRepeatStatusDialog() {
        builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        final View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.repeat_table_dialog_layout, null);
        builder.setTitle(requireActivity().getResources().getString(R.string.select_action));
        builder.setView(dialogView);
        builder.setCancelable(true);

        LinearLayout repeatLayout = (LinearLayout) dialogView.findViewById(R.id.repeat_layout);
        LinearLayout forwardLayout = (LinearLayout) dialogView.findViewById(R.id.forward_layout);

        final ImageView repeatImg = (ImageView) dialogView.findViewById(R.id.repeat_table_img);
        final ImageView forwardImg = (ImageView) dialogView.findViewById(R.id.forward_table_img);

        Drawable repeatDrawable = getResources().getDrawable(R.drawable.repeat);
        Drawable forwardDrawable = getResources().getDrawable(R.drawable.forward);

        repeatDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        forwardDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        repeatImg.setImageDrawable(repeatDrawable);
        forwardImg.setImageDrawable(forwardDrawable);

        final TextView repeatTV = (TextView) dialogView.findViewById(R.id.repeat_table_msg);
        final TextView forwardTV = (TextView) dialogView.findViewById(R.id.forward_table_msg);

        repeatTV.setTypeface(tf);
        forwardTV.setTypeface(tf);

        TextView screenSize = (TextView) dialogView.findViewById(R.id.screen);

        repeatLayout.setOnClickListener(v -> {
            sendNextTableActions("next");
            dialog.dismiss();
        });

        forwardLayout.setOnClickListener(v -> {
            db.open();
            if (db.getTableRepeatCount(respondentId, questionId) == 0) {
                db.saveTableRepeatCount(respondentId, questionId, tableStep);
            } else {
                db.updateTableRepeatCount(respondentId, questionId, tableStep);
            }
            Intent intent = new Intent("com.jalmevio.surveys.SECTIONS_TABLE_QUESTIONS_NAVIGATION_BROADCAST");
            intent.putExtra("action", "finish");
            intent.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(intent);
            unregisterBroadcast();
            dialog.dismiss();
        });

        dialog = builder.create();
        dialog.show();

        // The inflated layout carries a hidden screen value: "2" fixes the dialog at 410×270 dp
        // and "3" at 560×355 dp; any other value keeps the default size.
        if (screenSize.getText().toString().contentEquals("2")) {
            dialog.getWindow().setLayout(dpToPx(410), dpToPx(270));

        } else if (screenSize.getText().toString().contentEquals("3")) {
            dialog.getWindow().setLayout(dpToPx(560), dpToPx(355));
        }
    }

    /**
     * The host listens on this action and reads the action extra. Unlike the finish sent from the
     * repeat dialog, no type extra is added here.
     */
    public void sendNextTableActions(String action) {
        Intent intent = new Intent("com.jalmevio.surveys.SECTIONS_TABLE_QUESTIONS_NAVIGATION_BROADCAST");
        intent.putExtra("action", action);
        requireActivity().sendBroadcast(intent);
    }

    /**
     * Routes camera, gallery and scanner results. The loop runs the image handling once per
     * image-type row, always against the shared current* views, and the scanner handling only for
     * the row that is currently open. A table without image rows ignores camera and gallery
     * results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (tableQuestions != null) {
            for (Question question : tableQuestions) {

                switch (question.getQuestionType()) {
                    case StaticVariables.IMAGE: //image

                        // From camera
                        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

                            if (imageFile.exists()) {
                                imagePath = imageFile.getPath();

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

                        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) { // From gallery
                            // A gallery result without data is reported and returns early, which
                            // also skips the super call below.
                            if (null == data) {
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.image_not_selected), Toast.LENGTH_LONG).show();
                                return;
                            }

                            String pickedPath = application.getRealPathFromURI(requireActivity(), data.getData());

                            // The previous stored copy is deleted only when its file name equals
                            // the row's label, that is, when it is the image this row is
                            // replacing.
                            if (!imagePath.isEmpty() && new File(imagePath).exists() && new File(imagePath).getName().equals(currentImageNameView.getText().toString())) {
                                new File(imagePath).delete();
                            }

                            // A path that cannot be resolved becomes empty and is reported as
                            // inaccessible.
                            imagePath = pickedPath == null ? "" : pickedPath;

                            if (!imagePath.isEmpty() && new File(imagePath).exists()) {
                                setSelectedImage(requestCode);
                                currentCropLayout.setVisibility(View.VISIBLE);

                            } else {
                                currentCropLayout.setVisibility(View.GONE);
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.cannot_access), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.no_image_selected), Toast.LENGTH_LONG).show();
                        }

                        break;

                    case StaticVariables.BARCODE:
                    case StaticVariables.QR_CODE: { //scanner
                        TextView ettextBoxAnswer = ((RelativeLayout) tableContainer.getChildAt(currentPosition).findViewById(R.id.answer)).findViewById(R.id.ettextBoxAnswer);
                        // Scanner results apply only when the open row is this scanner question;
                        // the scanned text goes into the row's answer field, which
                        // saveResponseText reads.
                        if (requestCode == 1 && tableQuestions.get(currentPosition) == question) {
                            if (resultCode == Activity.RESULT_OK) {
                                ettextBoxAnswer.setText(data.getStringExtra("scanner_result"));
                            }

                            // A cancelled scan writes a failure message into the answer field for
                            // types 1 and 2; type 3 leaves it unchanged.
                            if (resultCode == Activity.RESULT_CANCELED) {
                                if (question.getBarCodeType() == 1) {
                                    ettextBoxAnswer.setText(requireActivity().getResources().getString(R.string.bar_code_failed_msg));
                                } else if (question.getBarCodeType() == 2) {
                                    ettextBoxAnswer.setText(requireActivity().getResources().getString(R.string.qr_code_failed_msg));
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Offers camera or gallery for the image row recorded in the current* fields. The camera uses
     * request code 1 and the gallery request code 2.
     */
    @Override
    public void displayActionDialog() {
        builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        final View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.section_dialog_action_layout, null);
        builder.setTitle(getResources().getString(R.string.select_action));
        builder.setView(dialogView);
        builder.setCancelable(true);

        LinearLayout save = (LinearLayout) dialogView.findViewById(R.id.save_layout);
        LinearLayout delete = (LinearLayout) dialogView.findViewById(R.id.delete_layout);

        final ImageView savImg = (ImageView) dialogView.findViewById(R.id.save_img);
        final ImageView delImg = (ImageView) dialogView.findViewById(R.id.delete_img);

        Drawable sav = getResources().getDrawable(R.drawable.camera);
        Drawable del = getResources().getDrawable(R.drawable.picture);

        sav.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        del.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        savImg.setImageDrawable(sav);
        delImg.setImageDrawable(del);

        final TextView savTV = (TextView) dialogView.findViewById(R.id.save_msg);
        final TextView delTV = (TextView) dialogView.findViewById(R.id.delete_msg);

        savTV.setText(getResources().getString(R.string.camera));
        delTV.setText(getResources().getString(R.string.gallery));

        savTV.setTypeface(tf);
        delTV.setTypeface(tf);

        TextView screenSize = (TextView) dialogView.findViewById(R.id.screen);

        save.setOnClickListener(view -> {
            dialog.dismiss();

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With no camera app to handle the capture intent, the tap does nothing beyond closing
            // the dialog.
            if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                File tempFolder = new File(Environment.getExternalStorageDirectory() + "/TempFolder");
                if (!tempFolder.exists()) {
                    tempFolder.mkdirs();
                }

                // A random hex name without dashes keeps capture files from colliding inside the
                // temp folder.
                String uuid = UUID.randomUUID().toString().replaceAll("-", "");

                File f = new File(tempFolder + "/" + uuid + ".jpg");
                if (f.exists()) {
                    f.delete();
                }

                // Assigned before launching so onActivityResult can find the picture. photoFile is the
                // same path built another way, for the FileProvider URI.
                imageFile = new File(tempFolder + "/" + uuid + ".jpg");
                File photoFile = new File(tempFolder, (uuid + ".jpg"));
                // The camera receives a content URI from this app's FileProvider under the package
                // name plus ".module.fileProvider", not a raw file path.
                Uri imageUri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".module.fileProvider", photoFile);
                Log.d("Survey idk", "/" + uuid + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 1);
            }
        });

        delete.setOnClickListener(view -> {
            dialog.dismiss();
            startActivityForResult(
                    new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
        });

        dialog = builder.create();
        dialog.show();

        if (screenSize.getText().toString().contentEquals("2")) {
            dialog.getWindow().setLayout(dpToPx(410), dpToPx(270));

        } else if (screenSize.getText().toString().contentEquals("3")) {
            dialog.getWindow().setLayout(dpToPx(560), dpToPx(290));
        }
    }

    /**
     * Gives a picked or captured image its stored name, compresses it through the application
     * helper into the preview, then points imagePath and the label at the written file. The name
     * has the form <device id><organisation id>-yyyy-MM-dd-<millis>.jpg. A null write clears the
     * preview and label, so the row keeps no answer.
     */
    public void setSelectedImage(int requestCode) {
        imageFile = new File(imagePath);
        String gD = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());
        String gDMills = gD + "-" + new Date().getTime();

        currentFileName = StaticVariables.getDeviceIMEI(requireActivity()) + prefs.getInt("organisation_id", 0) + "-" + gDMills + ".jpg";
        if (imageFile.exists()) {
            File written = application.compressAndDisplayImage(requestCode, imagePath, currentFileName, currentImageView);
            if (written == null) {
                application.clearImageIfNotStored(currentImageView, currentImageNameView);
                return;
            }
            imageFile = written;
            imagePath = imageFile.getPath();
            currentImageNameView.setText(currentFileName);
        }
    }

    /**
     * Shows imageFile in a crop tool. Close just dismisses. The crop button's listener is replaced
     * after show(), so the dialog stays open until a cropped bitmap is produced.
     */
    public void showImageCroppingDialog() {
        final View layout = requireActivity().getLayoutInflater().inflate(R.layout.crop_image_dialog_layout, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.setTitle(getResources().getString(R.string.crop_image_tool));
        dialog.setView(layout);
        dialog.setCancelable(false);

        CropImageView cropImageView = (CropImageView) layout.findViewById(R.id.image);
        cropImageView.setImageUriAsync(Uri.fromFile(imageFile));

        dialog.setPositiveButton(getResources().getString(R.string.close), (d, which) -> {
            d.dismiss();
        });
        dialog.setNegativeButton(getResources().getString(R.string.crop_image), (d, which) -> {

        });

        this.dialog = dialog.create();
        this.dialog.show();
        this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(crop -> {
            // Crops to 256×256. The bitmap goes through the media store to get a file path, and
            // that file is then moved into the images folder under the name already in the label.
            Bitmap bitmapCropped = cropImageView.getCroppedImage(256, 256);
            if (bitmapCropped != null) {
                cropImageView.setImageBitmap(bitmapCropped);
                isCropped = true;
                imagePath = application.getRealPathFromURI(requireActivity(), application.getUriFromBitmap(requireActivity(), bitmapCropped));

                imageFile = new File(imagePath);
                // The cropped file is moved into JALMEVIO/Images under the name already in the
                // label. The saved response and the Picasso load therefore keep pointing at the
                // same name.
                File newImagePath = new File(jalmevioImages.getPath() + "/" + currentImageNameView.getText().toString());
                imageFile.renameTo(newImagePath);

                imagePath = newImagePath.getPath();
                imageFile = newImagePath;

                application.setImageWithPicasso(currentImageNameView.getText().toString(), currentImageView);
                currentCropLayout.setVisibility(View.VISIBLE);

                this.dialog.dismiss();
            }
        });
    }

    /**
     * Fills the year spinner according to the date rule. t is the current year plus 50 when normal
     * is true. Single-value parameters are a year or "yyyy-mm-dd", whose first part is used;
     * between rules take two comma-separated values. Every list starts with the placeholder.
     */
    public void getYear(Question question, ArrayList<String> yearly, Spinner year, int v, String lengthParameter, boolean normal) {
        GregorianCalendar calendar = new GregorianCalendar();
        int i = calendar.get(GregorianCalendar.YEAR);
        String standardYear;
        int t = (normal ? i + 50 : i);

        // without a length parameter, fall back to the answer of the linked date question
        if (lengthParameter.trim().isEmpty()) {
            if (question.getDateQuestionId() != 0) {

                db.open();
                Response dbDate = db.getResponse(respondentId, question.getDateQuestionId(), false);
                db.close();

                if (dbDate != null) {
                    standardYear = dbDate.getReponseValue();

                    // Only a three-part "yyyy-mm-dd" answer of the linked date question becomes
                    // the parameter, and not for between and not between.
                    String[] newDateArray = standardYear.split("-");

                    if (newDateArray.length == 3 && v != StaticVariables.BETWEEN && v != StaticVariables.NOT_BETWEEN) {
                        lengthParameter = dbDate.getReponseValue();
                    }
                }
            }
        }

        yearly.clear();
        int yV;
        // No operator or no usable parameter lists every year from t down to 1900.
        if ((v == 0) || (lengthParameter.trim().isEmpty())) {
            yearly.add("- - - -");
            for (int r = t; r >= 1900; r--) {
                yearly.add(Integer.toString(r));
            }
        } else {
            // Less than lists from the parameter year down to 1900, and greater than lists from
            // the parameter year up to t, so the parameter year is included in both.
            if (v == StaticVariables.LESS_THAN) {
                String[] newDateArray = lengthParameter.split("-");
                yearly.add("- - - -");
                yV = newDateArray.length == 3 ? Integer.parseInt(newDateArray[0]) : Integer.parseInt(lengthParameter.trim());
                for (int r = yV; r >= 1900; r--) {
                    yearly.add(Integer.toString(r));
                }
            } else if (v == StaticVariables.GREATER_THAN) {
                String[] newDateArray = lengthParameter.split("-");
                yearly.add("- - - -");
                yV = newDateArray.length == 3 ? Integer.parseInt(newDateArray[0]) : Integer.parseInt(lengthParameter.trim());
                for (int r = yV; r <= t; r++) {
                    yearly.add(Integer.toString(r));
                }
            } else if (v == StaticVariables.EQUAL_TO) {
                String[] newDateArray = lengthParameter.split("-");
                yearly.add("- - - -");
                yV = newDateArray.length == 3 ? Integer.parseInt(newDateArray[0]) : Integer.parseInt(lengthParameter.trim());
                yearly.add(Integer.toString(yV));
            } else if (v == StaticVariables.NOT_EQUAL_TO) {
                yearly.add("- - - -");
                for (int r = t; r >= 1900; r--) {
                    yearly.add(Integer.toString(r));
                }
            } else if (v == StaticVariables.BETWEEN) {
                yearly.add("- - - -");
                String[] newDateArray = lengthParameter.split(",");
                String ySm, yEn;
                int Sm, En;
                ySm = newDateArray[0].split("-").length == 3 ? newDateArray[0].split("-")[0] : newDateArray[0].trim();
                yEn = newDateArray[1].split("-").length == 3 ? newDateArray[1].split("-")[0] : newDateArray[1].trim();
                Sm = Integer.parseInt(ySm);
                En = Integer.parseInt(yEn);

                for (int r = Sm; r <= En; r++) {
                    yearly.add(Integer.toString(r));
                }
            } else if (v == StaticVariables.NOT_BETWEEN) {
                yearly.add("- - - -");
                String[] newDateArray = lengthParameter.split(",");
                String yc1, yc2;
                yc1 = newDateArray[0].split("-").length == 3 ? newDateArray[0].split("-")[0] : newDateArray[0].trim();
                yc2 = newDateArray[1].split("-").length == 3 ? newDateArray[1].split("-")[0] : newDateArray[1].trim();
                int excepStart, excepEnd;
                // Not-between accepts the bounds in either order and leaves out only years
                // strictly between them. With bounds A < B, both A and B stay in the descending
                // list.
                if (Integer.parseInt(yc1) > Integer.parseInt(yc2)) {
                    excepStart = Integer.parseInt(yc2);
                    excepEnd = Integer.parseInt(yc1);
                } else {
                    excepStart = Integer.parseInt(yc1);
                    excepEnd = Integer.parseInt(yc2);
                }

                for (int r = t; r >= 1900; r--) {
                    if (r > excepStart && r < excepEnd) {
                        continue;
                    }
                    yearly.add(Integer.toString(r));
                }
            } else if (v == StaticVariables.N_DAYS_BEFORE_NOW || v == StaticVariables.N_DAYS_FROM_NOW) {
                yearly.add("- - - -");
                // Calendar field 1 is Calendar.YEAR, so day-offset rules offer only last year,
                // this year and next year.
                yearly.add(Integer.toString(Calendar.getInstance().get(1) - 1));
                yearly.add(Integer.toString(Calendar.getInstance().get(1)));
                yearly.add(Integer.toString(Calendar.getInstance().get(1) + 1));
            } else {
                yearly.add("- - - -");
                for (int r = t; r >= 1900; r--) {
                    yearly.add(Integer.toString(r));
                }
            }
        }
        ArrayAdapter yAdap = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, yearly);
        yAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        year.setAdapter(yAdap);
    }

    /**
     * Month positions equal month values (placeholder 0, then 1 to 12 as short names), so
     * setSelection(monthValue) picks the right entry and getDay can compare by short name.
     */
    public void getMonth(ArrayList<Month> mt, Spinner m) {
        mt.add(new Month("- - - -", 0));
        mt.add(new Month(requireActivity().getResources().getString(R.string.jan), 1));
        mt.add(new Month(requireActivity().getResources().getString(R.string.feb), 2));
        mt.add(new Month(requireActivity().getResources().getString(R.string.mar), 3));
        mt.add(new Month(requireActivity().getResources().getString(R.string.apr), 4));
        mt.add(new Month(requireActivity().getResources().getString(R.string.may), 5));
        mt.add(new Month(requireActivity().getResources().getString(R.string.jun), 6));
        mt.add(new Month(requireActivity().getResources().getString(R.string.jul), 7));
        mt.add(new Month(requireActivity().getResources().getString(R.string.aug), 8));
        mt.add(new Month(requireActivity().getResources().getString(R.string.sep), 9));
        mt.add(new Month(requireActivity().getResources().getString(R.string.oct), 10));
        mt.add(new Month(requireActivity().getResources().getString(R.string.nov), 11));
        mt.add(new Month(requireActivity().getResources().getString(R.string.dec), 12));

        MonthAdapter mAdap = new MonthAdapter(requireActivity(), mt);
        m.setAdapter(mAdap);
    }

    /**
     * Fills the day spinner for the given year and short month name: 29 or 28 for February
     * depending on leap year, 30 for September, April, June and November, 31 otherwise. Until both
     * year and month are real, only the placeholder is listed. Days are zero-padded from "01", so
     * index equals day number.
     */
    public void getDay(ArrayList<String> dayly, String y, GregorianCalendar calendar, String mont, Spinner d) {
        dayly.add("- - - -");
        if (!y.isEmpty() && !y.contentEquals("- - - -") && (!mont.isEmpty() && !mont.contentEquals("- - - -")) && y != null) {
            if (calendar.isLeapYear(Integer.parseInt(y)) && (mont.contentEquals(requireActivity().getResources().getString(R.string.feb)))) {
                for (int r = 1; r <= 29; r++) {
                    if (r < 10) {
                        dayly.add("0" + r);
                    } else {
                        dayly.add(Integer.toString(r));
                    }
                }
            } else if (!calendar.isLeapYear(Integer.parseInt(y)) && (mont.contentEquals(requireActivity().getResources().getString(R.string.feb)))) {
                for (int r = 1; r <= 28; r++) {
                    if (r < 10) {
                        dayly.add("0" + r);
                    } else {
                        dayly.add(Integer.toString(r));
                    }
                }
            } else if (mont.contentEquals(requireActivity().getResources().getString(R.string.sep)) || mont.contentEquals(requireActivity().getResources().getString(R.string.apr)) || mont.contentEquals(requireActivity().getResources().getString(R.string.jun)) || mont.contentEquals(requireActivity().getResources().getString(R.string.nov))) {
                for (int r = 1; r <= 30; r++) {
                    if (r < 10) {
                        dayly.add("0" + r);
                    } else {
                        dayly.add(Integer.toString(r));
                    }
                }
            } else {
                for (int r = 1; r <= 31; r++) {
                    if (r < 10) {
                        dayly.add("0" + r);
                    } else {
                        dayly.add(Integer.toString(r));
                    }
                }
            }
        }
        ArrayAdapter dAdap = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, dayly);
        dAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        d.setAdapter(dAdap);
    }

    /**
     * Writes "dd-mm-yyyy" into the date field once year, month and day are all chosen, and clears
     * it otherwise. Day "05", monthValue 3 and year Y give "05-03-Y".
     */
    public void displayDateNormal(String y, String m, int mV, String d, EditText displayText) {
        String dt = d, mn;

        if (y.contentEquals("- - - -")) {
            y = "";
            dt = "";
        } else if (m.contentEquals("- - - -")) {
            m = "";
            dt = "";
        } else if (d.contentEquals("- - - -")) {
            d = "";
            dt = "";
        } else {
            if (m.isEmpty() && m.contentEquals("- - - -")) {
                mn = "";
            } else if ((mV > 0) && (mV < 10)) {
                mn = "0" + mV + "";
            } else {
                mn = mV + "";
            }
            dt = mn;
        }

        if (!y.isEmpty() && (!m.isEmpty()) && (!d.isEmpty())) {
            displayText.setText(d + "-" + dt + "-" + y);
        } else if ((y.isEmpty()) || (m.isEmpty()) || (d.isEmpty())) {
            displayText.setText("");
        }
    }

    /**
     * Operator 0 always passes. A non-empty parameter is checked directly. Otherwise a linked date
     * question's answer for this step is used when it has three parts, except for between and
     * not-between, which then pass.
     */
    public boolean validated(Question question, TextView error, int v, String lengthParameter) {
        boolean isValid = true;

        if (v != 0) {
            if (!lengthParameter.trim().isEmpty()) {
                isValid = dateValueValidation(error, v, lengthParameter);
                if (!isValid) {
                    return false;
                }

            } else if (question.getDateQuestionId() != 0) { //between and not between are not compared with the linked date question
                if (v == StaticVariables.BETWEEN || v == StaticVariables.NOT_BETWEEN) {
                    // nothing to compare against
                } else {
                    db.open();
                    Response dbDate = db.getResponse(respondentId, question.getDateQuestionId(), tableStep);
                    db.close();

                    if (dbDate != null) {

                        String standardYear = dbDate.getReponseValue();

                        String[] newDateArray = standardYear.split("-");

                        if (newDateArray.length == 3) {
                            isValid = dateValueValidation(error, v, dbDate.getReponseValue());
                            return isValid;
                        }
                    }
                }
            }
        }

        return isValid;
    }

    /**
     * Compares the shared year, monthValue and day with param using the operator's helper, and
     * shows or hides the error text. A missing year fails at once. A missing day is treated as 0
     * and written back into the shared day field.
     */
    public boolean dateValueValidation(TextView error, int v, String param) {
        boolean isValid = true;

        if (year.isEmpty() || year.contentEquals("- - - -")) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_date), Toast.LENGTH_LONG).show();
            return false;
        }

        StaticVariables staticVariables = new StaticVariables(requireActivity()); //lets get helper methods

        if (day.isEmpty() || day.contentEquals("- - - -")) {
            day = "0";
        }

        switch (v) {

            case StaticVariables.EQUAL_TO: //equal to

                isValid = (staticVariables.dateEqualTo(Integer.parseInt(year), monthValue, Integer.parseInt(day), param));
                if (!isValid) {
                    error.setText(requireActivity().getResources().getString(R.string.date_equal_to) + " " + formatDate(param));
                    error.setVisibility(View.VISIBLE);
                } else {
                    error.setVisibility(View.GONE);
                }
                break;

            case StaticVariables.LESS_THAN: //less than (ls)

                isValid = (staticVariables.dateLessThan(Integer.parseInt(year), monthValue, Integer.parseInt(day), param));
                if (!isValid) {
                    error.setText(requireActivity().getResources().getString(R.string.date_less_than) + " " + formatDate(param));
                    error.setVisibility(View.VISIBLE);
                } else {
                    error.setVisibility(View.GONE);
                }
                break;

            case StaticVariables.GREATER_THAN: //greater than (gt)

                isValid = (staticVariables.dateGreaterThan(Integer.parseInt(year), monthValue, Integer.parseInt(day), param));
                if (!isValid) {
                    error.setText(requireActivity().getResources().getString(R.string.date_greater_than) + " " + formatDate(param));
                    error.setVisibility(View.VISIBLE);
                } else {
                    error.setVisibility(View.GONE);
                }
                break;

            // Not-equal reuses the equality helper and inverts its result, so the error shows
            // exactly when the dates match.
            case StaticVariables.NOT_EQUAL_TO: //not equal to (ne)

                isValid = (staticVariables.dateEqualTo(Integer.parseInt(year), monthValue, Integer.parseInt(day), param));
                if (isValid) {
                    error.setText(requireActivity().getResources().getString(R.string.date_not_equal_to) + " " + formatDate(param));
                    error.setVisibility(View.VISIBLE);
                    isValid = false;
                } else {
                    error.setVisibility(View.GONE);
                    isValid = true;
                }
                break;

            case StaticVariables.BETWEEN: //between both dates (bw)

                // Between parameters are two comma-separated dates; formatDate turns each into
                // "dd/mm/yyyy" for the message.
                String startDate = param.split(",")[0], endDate = param.split(",")[1];
                isValid = (staticVariables.dateBetween(Integer.parseInt(year), monthValue, Integer.parseInt(day), startDate, endDate));
                if (!isValid) {
                    error.setText(requireActivity().getResources().getString(R.string.date_between) + " " + formatDate(startDate) + " " + requireActivity().getResources().getString(R.string.and) + " " + formatDate(endDate));
                    error.setVisibility(View.VISIBLE);
                } else {
                    error.setVisibility(View.GONE);
                }
                break;

            case StaticVariables.NOT_BETWEEN: //not between both dates

                // Not-between inverts the between helper: a date inside the range is rejected.
                String firstDate = param.split(",")[0], lastDate = param.split(",")[1];
                isValid = (staticVariables.dateBetween(Integer.parseInt(year), monthValue, Integer.parseInt(day), firstDate, lastDate));
                if (isValid) {
                    error.setText(requireActivity().getResources().getString(R.string.date_not_between) + " " + formatDate(firstDate) + " " + requireActivity().getResources().getString(R.string.and) + " " + formatDate(lastDate));
                    error.setVisibility(View.VISIBLE);
                    isValid = false;
                } else {
                    error.setVisibility(View.GONE);
                    isValid = true;
                }

                break;

            // For day-offset rules a true helper result is treated as a failure and shows the
            // limit date. A non-numeric parameter lets the date pass.
            case StaticVariables.N_DAYS_FROM_NOW: //after n days
                try {
                    isValid = (staticVariables.dateNDaysFromNow(Integer.parseInt(year), monthValue, Integer.parseInt(day), Integer.parseInt(param)));

                    if (isValid) {
                        error.setText(requireActivity().getResources().getString(R.string.n_days_after) + " " + staticVariables.getNDaysFromNow(Integer.parseInt(param)));
                        error.setVisibility(View.VISIBLE);
                        isValid = false;
                    } else {
                        error.setVisibility(View.GONE);
                        isValid = true;
                    }

                } catch (NumberFormatException e) {
                    isValid = true;
                    e.printStackTrace();
                }

                break;

            case StaticVariables.N_DAYS_BEFORE_NOW: //before n days

                try {
                    isValid = (staticVariables.dateNDaysBeforeNow(Integer.parseInt(year), monthValue, Integer.parseInt(day), Integer.parseInt(param)));
                    if (isValid) {
                        error.setText(requireActivity().getResources().getString(R.string.n_days_before) + " " + staticVariables.getNDaysBeforeNow(Integer.parseInt(param)));
                        error.setVisibility(View.VISIBLE);
                        isValid = false;
                    } else {
                        error.setVisibility(View.GONE);
                        isValid = true;
                    }

                } catch (NumberFormatException e) {
                    isValid = true;
                    e.printStackTrace();
                }

                break;
            default:

                error.setVisibility(View.GONE);
                break;
        }

        return isValid;
    }

    /**
     * Turns "yyyy-mm-dd" into "dd/mm/yyyy"; the input must have three dash-separated parts.
     */
    public String formatDate(String date) {
        String[] pieces = date.split("-");
        String year = pieces[0], month = pieces[1];
        return pieces[2] + "/" + month + "/" + year;
    }

    /**
     * Creates one labelled numeric field per option, in option order, which the getter and setter
     * below index by position.
     */
    public void initCompoundViews(Question question, LinearLayout dates) {
        if (dates.getChildCount() > 0) {
            dates.removeAllViews();
        }
        int i = 0;
        for (Option option : question.getOptions()) {

            View v = requireActivity().getLayoutInflater().inflate(R.layout.nq_compound_view_item_layout, null);

            TextView textview = (TextView) v.findViewById(R.id.view_label1);
            EditText edittext = (EditText) v.findViewById(R.id.view_ans1);
            textview.setTypeface(tf, Typeface.BOLD);
            edittext.setTypeface(tf);

            textview.setText(option.getTitle());
            edittext.setText("");

            textview.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
            edittext.setInputType(InputType.TYPE_CLASS_NUMBER);

            dates.addView(v, i++);
        }
    }

    /**
     * Joins the field texts with the question's concatenator. With three fields "5", "10" and "2"
     * and a concatenator "/", the result is "5/10/2". The first empty field returns "" with
     * validValue false.
     */
    public String getConvertedResponseValue(Question question, LinearLayout dates) {

        validValue = true;
        int val = question.getOptions().size();
        String result = "";

        for (int i = 0; i < val; i++) {

            EditText editText = (EditText) dates.getChildAt(i).findViewById(R.id.view_ans1);
            if (editText.getText().toString().isEmpty()) {
                validValue = false;
                return "";
            }

            result += editText.getText().toString();
            if (i < val - 1) {
                result += question.getMetricConcatenator();
            }

            validValue = true;
        }

        return result;
    }

    /**
     * Splits with the escaped concatenator because split takes a regular expression. Fields are
     * filled only when the piece count equals the option count; otherwise they stay empty.
     */
    public void setConvertedResponseValue(Question question, LinearLayout dates, String response) {
        String[] trips = response.split(question.getEscapedMetricConcatenator());

        int m = question.getOptions().size();
        if (trips.length == m) {
            for (int i = 0; i < m; i++) {
                ((EditText) dates.getChildAt(i).findViewById(R.id.view_ans1)).setText(trips[i]);
            }
        }
    }

    /**
     * Resolves calculation operands in order. An id starting with "N" is a literal with every "N"
     * removed, so "N3" becomes "3". Any other id must be a plain integer and is replaced by that
     * question's answer for this step, or "" when unanswered. "12,N3" gives the answer to 12
     * followed by "3".
     */
    public ArrayList<String> getCalculationValues(Question question) {
        ArrayList<String> values = new ArrayList<>();

        db.open();

        String[] questionIds = question.getCalculationQuestionIds().split(",");
        for (String questionId : questionIds) {
            if (questionId.startsWith("N")) {
                values.add(questionId.replace("N", "").trim());
            } else {
                Response response = db.getResponse(respondentId, Integer.parseInt(questionId), tableStep);
                values.add(response == null ? "" : response.getReponseValue());
            }
        }

        db.close();

        return values;
    }

    public void setCalculatedValue(Question question, RelativeLayout answer) {

        // Text rows and number rows keep their value in different views, so the target depends on
        // the question type.
        TextView field = (question.getQuestionType() == StaticVariables.TEXTBOX ? (TextView) answer.findViewById(R.id.textbox) : (TextView) answer.findViewById(R.id.number));

        if (!question.getCalculationOperator().isEmpty()) {
            if (question.getCalculationQuestionIds().split(",").length >= 2) {
                field.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), getCalculationValues(question)));
            }
        }
    }

    /**
     * Hides the keyboard only when the current row's text, textarea or number field is focused and
     * the input method is active on it. The position is clamped so a past-the-end currentPosition
     * uses the last row.
     */
    public void dismissKeyboardIfShowing() {

        int position = Math.min(currentPosition, tableQuestions.size() - 1);
        Question question = tableQuestions.get(position);
        View wholeQuestionObject = tableContainer.getChildAt(position);
        RelativeLayout answer = (RelativeLayout) wholeQuestionObject.findViewById(R.id.answer);
        switch (question.getQuestionType()) {

            case StaticVariables.TEXTAREA: //textarea

                EditText textarea = (EditText) answer.findViewById(R.id.textarea);
                if (textarea.isFocused() && (inputMethodManager.isActive(textarea) && inputMethodManager.isAcceptingText())) {
                    textarea.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(textarea.getWindowToken(), 0);
                }
                break;

            case StaticVariables.TEXTBOX: //textbox

                if (question.getAutoComplete() == 1) {

                    AutoCompleteTextView autoTextBox = (AutoCompleteTextView) answer.findViewById(R.id.textbox);

                    if (autoTextBox.isFocused() && (inputMethodManager.isActive(autoTextBox) && inputMethodManager.isAcceptingText())) {
                        autoTextBox.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(autoTextBox.getWindowToken(), 0);
                    }

                } else {

                    EditText textbox = (EditText) answer.findViewById(R.id.textbox);
                    if (textbox.isFocused() && (inputMethodManager.isActive(textbox) && inputMethodManager.isAcceptingText())) {
                        textbox.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(textbox.getWindowToken(), 0);
                    }
                }
                break;

            case StaticVariables.INTEGER:
            case StaticVariables.DECIMAL:
            case StaticVariables.PHONE_NUMBER: //number pickers

                EditText numberBox = (EditText) answer.findViewById(R.id.number);
                if (numberBox.isFocused() && (inputMethodManager.isActive(numberBox) && inputMethodManager.isAcceptingText())) {
                    numberBox.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(numberBox.getWindowToken(), 0);
                }
                break;

        }

    }

    /**
     * Returns the DATA column of the first row the resolver returns for the URI.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = requireActivity().getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Inserts the bitmap into the media store and returns the URI parsed from the returned
     * location string.
     */
    public Uri getUriFromBitmap(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(requireActivity().getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Rebuilds skips for a single-choice answer. Ids named by unselected options are removed
     * first, then ids of the selected option are added, so an id shared by both stays skipped. If
     * option A skips "5,6", option B skips "6,7" and A is chosen, skipList loses 6 and 7 and then
     * gains 5 and 6.
     */
    public void addRadioSkipQuestions(Question question) {
        Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
        if (response != null) {
            if (!response.getReponseValue().isEmpty()) {
                // A stored "-1" (no choice) matches no option, so every option's skip ids are
                // removed and none are added.
                int selectedId = Integer.parseInt(response.getReponseValue());

                ArrayList<Integer> notSelectedSkipQuestions = new ArrayList<>();
                ArrayList<Integer> selectedOptionSkipQuestions = new ArrayList<>();
                ArrayList<Option> optionList = db.getOptions(question.getServerId());

                for (Option op : optionList) {
                    if (!op.getSkipQuestionNumbers().isEmpty()) {
                        String[] notSelectedIds = op.getSkipQuestionNumbers().split(",");
                        if (op.getServerId() == selectedId) { //this option has been selected
                            for (String notSelectedId : notSelectedIds) {
                                if (!selectedOptionSkipQuestions.contains(Integer.parseInt(notSelectedId))) {
                                    selectedOptionSkipQuestions.add(Integer.parseInt(notSelectedId));
                                }

                            }
                        } else { //this option is not selected
                            for (String notSelectedId : notSelectedIds) {
                                if (!notSelectedSkipQuestions.contains(Integer.parseInt(notSelectedId))) {
                                    notSelectedSkipQuestions.add(Integer.parseInt(notSelectedId));
                                }
                            }
                        }
                    }
                }

                skipList.removeAll(notSelectedSkipQuestions); //just incase something is same from previous answers and this recent one
                skipList.addAll(selectedOptionSkipQuestions); //merge the selected options now

            }
        }
    }

    /**
     * Same rule for checkbox answers with any number of selected ids: ids from unselected options
     * are removed, then ids from all selected options are added. A malformed stored array is
     * logged and skipList is left as it was.
     */
    public void addCheckBoxSkippedQuestions(Question question) {
        int questionId = question.getServerId();
        Response response = db.getResponse(respondentId, questionId, tableStep);
        if (response != null) {
            if (!response.getReponseValue().isEmpty()) {
                try {
                    ArrayList<Option> options = db.getOptions(questionId);
                    ArrayList<Integer> selectedOptionSkipQuestions = new ArrayList<>();
                    ArrayList<Integer> notSelectedSkipQuestions = new ArrayList<>();
                    ArrayList<Integer> selectedValues = new ArrayList<>();
                    ArrayList<Integer> notSelectedValues = new ArrayList<>();

                    JSONArray jsonArray = new JSONArray(response.getReponseValue());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        selectedValues.add(jsonArray.getInt(i));
                    }

                    for (Option option : options) {
                        if (!selectedValues.contains(option.getServerId())) {
                            notSelectedValues.add(option.getServerId());
                        }
                    }

                    //add all selected options skip questions to another skip list and add selected and add not selected options to another skip list
                    if (selectedValues.size() > 0) {
                        for (Integer value : selectedValues) {
                            Option option = db.getOption(questionId, value);
                            if (!option.getSkipQuestionNumbers().isEmpty()) {
                                String[] skipQuestionNumbers = option.getSkipQuestionNumbers().split(",");
                                for (String qNumber : skipQuestionNumbers) {
                                    if (!selectedOptionSkipQuestions.contains(Integer.parseInt(qNumber))) {
                                        selectedOptionSkipQuestions.add(Integer.parseInt(qNumber));
                                    }
                                }
                            }
                        }
                    }

                    if (notSelectedValues.size() > 0) {
                        for (Integer value : notSelectedValues) {
                            Option option = db.getOption(questionId, value);
                            if (!option.getSkipQuestionNumbers().isEmpty()) {
                                String[] skipQuestionNumbers = option.getSkipQuestionNumbers().split(",");
                                for (String qNumber : skipQuestionNumbers) {
                                    if (!notSelectedSkipQuestions.contains(Integer.parseInt(qNumber))) {
                                        notSelectedSkipQuestions.add(Integer.parseInt(qNumber));
                                    }
                                }
                            }
                        }
                    }

                    skipList.removeAll(notSelectedSkipQuestions); //just incase something is same from previous answers and this recent one
                    skipList.addAll(selectedOptionSkipQuestions); //merge the selected options now

                } catch (Exception ex) {
                    ex.printStackTrace();
                    StaticVariables.saveErrorLogs(ex);
                }

            }
        }
    }

    /**
     * Updates skips from a value rule by comparing the new value with the stored one. A newly
     * triggering value adds the target ids, and a value that stops triggering removes them. An
     * empty new value re-adds them when the stored value triggers.
     */
    public void addValueSkippedQuestions(Question question, Response response, String responseValue) {
        if (question.getSkipOperatorId() != 0) {
            if (!responseValue.isEmpty()) {
                boolean canSkipCurrentValue = skipValueValidation(question.getSkipOperatorId(), question.getSkipParameter(), responseValue);
                boolean canSkipOldValue = false;
                if (response != null) {
                    if (!response.getReponseValue().isEmpty()) {
                        canSkipOldValue = skipValueValidation(question.getSkipOperatorId(), question.getSkipParameter(), response.getReponseValue());
                    }
                }
                if (!question.getSkipQuestionIds().isEmpty())
                {
                    ArrayList<Integer> list = new ArrayList<>();
                    String[] ids = question.getSkipQuestionIds().split(",");
                    for (String id : ids) {
                        list.add(Integer.parseInt(id));
                    }
                    if (!canSkipCurrentValue && canSkipOldValue) //the old value triggered the skip but the current one does not
                    {
                        skipList.removeAll(list);
                    } else if (canSkipCurrentValue && !canSkipOldValue) {
                        skipList.addAll(list);
                    }
                }

            } else {
                if (response != null) {
                    if (!response.getReponseValue().isEmpty()) {
                        if (skipValueValidation(question.getSkipOperatorId(), question.getSkipParameter(), response.getReponseValue())) {
                            ArrayList<Integer> list = new ArrayList<>();
                            String[] ids = question.getSkipQuestionIds().split(",");
                            for (String id : ids) {
                                list.add(Integer.parseInt(id));
                            }
                            skipList.addAll(list);
                        }
                    }

                }

            }
        }
    }

    /**
     * Equal and not-equal compare text. The other operators parse answer and parameter as numbers,
     * and a non-numeric value throws NumberFormatException. Between bounds are parsed as integers
     * and not-between bounds as doubles. An unknown operator counts as a match.
     */
    public boolean skipValueValidation(int operatorId, String parameter, String answer) {
        switch (operatorId) {

            case StaticVariables.EQUAL_TO: //Equal to

                return StaticVariables.textEqualTo(answer, parameter);

            case StaticVariables.LESS_THAN: //Less than

                return StaticVariables.numberLessThan(Double.parseDouble(answer), Double.parseDouble(parameter));

            case StaticVariables.GREATER_THAN: //Greater than

                return StaticVariables.numberGreaterThan(Double.parseDouble(answer), Double.parseDouble(parameter));

            case StaticVariables.NOT_EQUAL_TO: //Not equal to

                return StaticVariables.textNotEqualTo(answer, parameter);

            case StaticVariables.BETWEEN: //Between

                double lowerValue = Integer.parseInt(parameter.split(",")[0]);
                double higherValue = Integer.parseInt(parameter.split(",")[1]);

                return StaticVariables.numberBetween(Double.parseDouble(answer), lowerValue, higherValue);

            case StaticVariables.NOT_BETWEEN: //Not between

                lowerValue = Double.parseDouble(parameter.split(",")[0]);
                higherValue = Double.parseDouble(parameter.split(",")[1]);

                return StaticVariables.numberNotBetween(Double.parseDouble(answer), lowerValue, higherValue);
        }
        return true;
    }

    /**
     * For each skipped id, blanks its response for this step or inserts an empty one. The caller
     * must have the database open.
     */
    public void clearSkippedTableQuestionResponses() {

        for (Integer skippedQuestionId : skipList) {
            Response response = db.getResponse(respondentId, skippedQuestionId, tableStep);
            Question question = db.getQuestion(skippedQuestionId);

            if (response != null) { //just update everything to empty

                db.updateResponse(response.getId(), "", null, 0);

            } else { //save an empty response
                db.saveResponse(surveyId, respondentId, question.getServerId(), 0, "", question.getQuestionType(), 1, tableStep, questionId, response != null && response.getCorrectiveAction() != null ? response.getCorrectiveAction() : "", 0, 0, "", 1, 0, "", 0, 0);

            }
        }
    }

    /**
     * Asks for the free text of an "other" option and stores it per respondent, question, option
     * and step, updating an existing entry. Save with empty text shows a field error and keeps the
     * dialog open.
     */
    public void showOtherOptionDialog(Option option) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        View dialogView = ((AppCompatActivity) context).getLayoutInflater().inflate(R.layout.other_option_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(true);

        dialog = builder.create();
        dialog.show();

        TextView header = (TextView) dialogView.findViewById(R.id.header);
        EditText reason = (EditText) dialogView.findViewById(R.id.reason);
        TextInputLayout reason_til = (TextInputLayout) dialogView.findViewById(R.id.answer_til);
        TextView description = (TextView) dialogView.findViewById(R.id.description);
        Button save = (Button) dialogView.findViewById(R.id.save);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);

        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());
        header.setTypeface(tf, Typeface.BOLD);
        reason.setTypeface(tf);
        description.setTypeface(tf);
        save.setTypeface(tf);
        cancel.setTypeface(tf);

        db.open();
        Question question = db.getQuestion(option.getQuestionId());
        OtherResponse otherResponse = db.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId(), tableStep);
        db.close();

        reason.setText(otherResponse == null ? "" : otherResponse.getResponseValue());

        cancel.setOnClickListener(v -> dialog.dismiss());
        save.setOnClickListener(v -> {

            String response = reason.getText().toString();
            db.open();
            if (!response.isEmpty()) {

                if (reason.isFocused()) { //once this note has been saved, we want to hide any keyboard showing
                    reason.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }

                if (otherResponse == null) {
                    db.saveOtherOptionResponse(respondentId, question.getServerId(), response, option.getServerId(), tableStep);
                } else {
                    db.updateOtherOptionResponse(otherResponse.getId(), response);
                }
                dialog.dismiss();
            } else {
                reason_til.setError(requireActivity().getResources().getString(R.string.other_error_msg));
            }
            db.close();

        });
    }

    /**
     * Opens the dialog for the first checked "other" option that has no stored text for this step
     * and returns true; returns false when all have text.
     */
    public boolean selectedIdsContainOther(CheckboxAdapter checkboxAdapter) {
        db.open();
        for (Integer value : checkboxAdapter.getSelectedIds()) {
            Option option = db.getOption(value);
            if (option.getOther() == 1) {
                OtherResponse otherOptionResponse = db.getOtherOptionResponse(option.getQuestionId(), respondentId, option.getServerId(), tableStep);
                if (otherOptionResponse == null) {
                    showOtherOptionDialog(option);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Options for a row: all of the question's options, unless it has a parent question whose
     * answer for this step names a known option, in which case only the options linked to that
     * parent option are returned. The parent's stored answer must be a single numeric option id.
     */
    public ArrayList<Option> getFilteredOptions(Question question) {
        ArrayList<Option> options;
        db.open();

        if (question.getParentQuestionId() == 0) { //no parent options
            options = question.getOptions();

        } else {
            Response dbResponse = db.getResponse(respondentId, question.getParentQuestionId(), tableStep);
            String response = dbResponse == null ? "" : dbResponse.getReponseValue();

            if (response.isEmpty()) {
                options = question.getOptions();

            } else {
                Option selectedOption = db.getOption(Integer.parseInt(response));
                if (selectedOption == null) {
                    options = question.getOptions();

                } else {

                    options = db.getOptions(question.getServerId(), selectedOption.getServerId());
                }
            }
        }
        return options;
    }

    /**
     * Rebuilds a dependent radio row from the current filtered options, keeping button index equal
     * to option index, re-checks the stored choice and re-attaches the other-option listener.
     */
    public void resetRadioOptions(Question question, RelativeLayout answer) {

        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
        RadioGroup radioGroup = (RadioGroup) answer.findViewById(R.id.radioGroup);

        TextView empty = (TextView) answer.findViewById(R.id.empty_txt);
        empty.setTypeface(tf);
        empty.setVisibility(View.GONE);

        radioGroup.removeAllViews();

        ArrayList<Option> options = getFilteredOptions(question);

        int optionId = 0;
        if (response != null) {
            if (!response.getReponseValue().isEmpty()) {
                optionId = Integer.parseInt(response.getReponseValue());
            }
        }

        int i = 0;
        for (Option option : options) {

            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_question_item, null);
            radioButton.setText(option.getTitle());
            radioGroup.addView(radioButton, i++);

            if (option.getServerId() == optionId) {
                radioButton.setChecked(true);
            }
        }

        if (options.size() == 0) {
            radioGroup.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int checkedIndex = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
            Option option = options.get(checkedIndex);
            if (option.getOther() == 1) {
                showOtherOptionDialog(option);
            }
        });

    }

    /**
     * Rebuilds a dependent dropdown. Unlike displayViews, no blank first entry is added here, and
     * a stored response must be numeric.
     */
    public void resetSpinnerOptions(Question question, RelativeLayout answer) {

        Response response = db.getResponse(respondentId, question.getServerId(), tableStep);

        Spinner dropdown = (Spinner) answer.findViewById(R.id.spinner);
        ArrayList<Option> options = getFilteredOptions(question);

        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(options, requireActivity());
        dropdown.setAdapter(spinnerAdapter);

        TextView empty = (TextView) answer.findViewById(R.id.empty_txt);
        empty.setTypeface(tf);
        empty.setVisibility(View.GONE);

        int selectedOptionId = response == null ? 0 : Integer.parseInt(response.getReponseValue());
        currentAnswer = String.valueOf(selectedOptionId);

        int i = 0;
        for (Option option : options) {
            if (option.getServerId() == selectedOptionId) {
                dropdown.setSelection(i);
            }
            i++;
        }

        if (options.size() == 0) {
            dropdown.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            dropdown.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }

        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                currentAnswer = String.valueOf(l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilds a dependent checkbox list, ticking ids from the stored JSON array. Parse errors are
     * logged and leave the boxes unticked.
     */
    public void resetCheckboxOptions(Question question, RelativeLayout answer) {

        Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
        ExpandableHeightListView listView = (ExpandableHeightListView) answer.findViewById(R.id.checkbox_list);

        TextView empty = (TextView) answer.findViewById(R.id.empty_txt);
        empty.setTypeface(tf);
        empty.setVisibility(View.GONE);

        ArrayList<Option> options = getFilteredOptions(question);
        if (response != null) {
            try {
                JSONArray jsonArray = new JSONArray(response.getReponseValue());
                for (int i = 0; i < jsonArray.length(); i++) {
                    for (Option option : options) {
                        if (option.getServerId() == jsonArray.getInt(i)) {
                            option.setSelected(true);
                        }
                    }
                }

            } catch (Exception ex) {
                StaticVariables.saveErrorLogs(ex);
            }
        }

        CheckboxAdapter checkboxAdapter = new CheckboxAdapter(options, requireActivity(), null, true);
        listView.setAdapter(checkboxAdapter);
        listView.setExpanded(true);

        if (options.size() == 0) {
            listView.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * Final gate before ending the table. Among unskipped rows, a mandatory row with no answer, or
     * a forced row with neither an answer nor a justification note, is listed by question number
     * in a toast such as "Questions [3, 5] are mandatory", and false is returned.
     */
    public boolean checkMandatoryQuestions() {
        db.open();
        ArrayList<Question> tableQuestions_ = tableQuestions;

        ArrayList<Integer> unansweredIds = new ArrayList<>();
        ArrayList<Integer> unAnsweredSortedIds = new ArrayList<>();

        for (Question question : tableQuestions_) {
            if (!skipList.contains(question.getServerId())) {

                Response response = db.getResponse(respondentId, question.getServerId(), tableStep);

                if ((response == null || response.getReponseValue().isEmpty()) && question.getMandatory() == 1) {
                    if (!skipList.contains(question.getServerId())) {
                        unansweredIds.add(question.getServerId());
                        unAnsweredSortedIds.add(question.getQuestionNumber());
                    }
                } else if ((response == null || response.getReponseValue().isEmpty()) && question.getMandatory() == 2) {
                    if (!skipList.contains(question.getServerId())) {

                        JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                        if (justNote == null) {
                            unansweredIds.add(question.getServerId());
                            unAnsweredSortedIds.add(question.getQuestionNumber());
                        }
                    }
                }
            }
        }

        if (unansweredIds.size() > 0) {
            Toast.makeText(requireActivity(), "Questions " + unAnsweredSortedIds.toString() + " are mandatory", Toast.LENGTH_LONG).show();
            db.close();
            return false;
        }

        db.close();
        return true;
    }


    /**
     * Restores the saved value into a date, month or weekday row after it has been expanded,
     * rebuilding its spinners and the shared date fields. Out-of-range positions and other
     * question types are ignored.
     */
    private class TableItemSetOldDataBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position = intent.getIntExtra("position", 0);

            if (tableQuestions.size() > 0 && position >= 0 && position < tableQuestions.size() && position < tableContainer.getChildCount()) {
                Question question = tableQuestions.get(position);
                View wholeQuestionObject = tableContainer.getChildAt(position);

                db.open();
                Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                db.close();

                switch (question.getQuestionType()) {

                    case StaticVariables.DATE_PICKER:
                    case StaticVariables.MONTH_PICKER:
                    case StaticVariables.DAY_OF_WEEK: //dates

                        EditText date = null;
                        Spinner years = null, months = null, days = null;
                        int valx;
                        String lengthParameter;
                        ArrayList<String> yearly;
                        ArrayList<Month> monthly;
                        ArrayList<String> dayly;
                        GregorianCalendar calendar;
                        ArrayList<String> mt;
                        ArrayList<String> daysArray;

                        switch (question.getQuestionType()) {
                            case StaticVariables.DATE_PICKER: //date of birth

                                date = (EditText) wholeQuestionObject.findViewById(R.id.date);
                                years = (Spinner) wholeQuestionObject.findViewById(R.id.years);
                                months = (Spinner) wholeQuestionObject.findViewById(R.id.months);
                                days = (Spinner) wholeQuestionObject.findViewById(R.id.days);
                                valx = question.getLengthOperator();
                                lengthParameter = question.getLengthParameter();

                                yearly = new ArrayList<String>();
                                monthly = new ArrayList<Month>();
                                dayly = new ArrayList<String>();
                                calendar = new GregorianCalendar();

                                getYear(question, yearly, years, valx, lengthParameter, true);
                                getMonth(monthly, months);
                                getDay(dayly, year, calendar, month, days);

                                String dateStr = "";
                                if (response != null) {
                                    dateStr = response.getReponseValue();
                                    hasOldDate = true;

                                } else {
                                    // With no stored answer and default value "1", today is used,
                                    // built as year-month-day with the day padded; a month of 3
                                    // and day 7 give "Y-3-07".
                                    if (question.getDefaultValue().contentEquals("1")) { // default to the current date
                                        hasOldDate = true;
                                        Calendar today = Calendar.getInstance();
                                        String day = today.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + today.get(Calendar.DAY_OF_MONTH)) : String.valueOf(today.get(Calendar.DAY_OF_MONTH));

                                        dateStr = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + day;
                                    }
                                }

                                if (!dateStr.isEmpty()) {

                                    String[] newDateArray = dateStr.split("-");

                                    if (newDateArray.length == 3) {

                                        // The shared fields take the stored date so a later save
                                        // or validation sees it. The month name comes from the
                                        // month number, matching the short names getDay compares.
                                        year = newDateArray[0];
                                        monthValue = Integer.parseInt(newDateArray[1]);
                                        month = StaticVariables.getMonthStringShort(requireActivity(), monthValue);
                                        day = newDateArray[2];
                                        dayPosition = Integer.parseInt(day);

                                        // The year is selected by its index in the rebuilt list,
                                        // and the month by value, which equals its index.
                                        years.setSelection(yearly.indexOf(year));
                                        months.setSelection(monthValue);

                                        String[] finalNewDateArray = newDateArray;
                                        Spinner finalDays = days;
                                        // The year and month listeners rebuild the day adapter
                                        // when they fire, so the day is selected after a delay to
                                        // land on the rebuilt list. Day "07" selects index 7.
                                        days.postDelayed(() -> {
                                            day = finalNewDateArray[2];
                                            dayPosition = Integer.parseInt(day);
                                            finalDays.setSelection(dayPosition);
                                        }, 500);
                                    }
                                }
                                break;

                            case StaticVariables.MONTH_PICKER: //month

                                date = (EditText) wholeQuestionObject.findViewById(R.id.date);
                                months = (Spinner) wholeQuestionObject.findViewById(R.id.months);

                                mt = new ArrayList<String>();
                                mt.add("- - - -");
                                mt.add(requireActivity().getResources().getString(R.string.january));
                                mt.add(requireActivity().getResources().getString(R.string.february));
                                mt.add(requireActivity().getResources().getString(R.string.mar));
                                mt.add(requireActivity().getResources().getString(R.string.april));
                                mt.add(requireActivity().getResources().getString(R.string.may));
                                mt.add(requireActivity().getResources().getString(R.string.june));
                                mt.add(requireActivity().getResources().getString(R.string.july));
                                mt.add(requireActivity().getResources().getString(R.string.august));
                                mt.add(requireActivity().getResources().getString(R.string.september));
                                mt.add(requireActivity().getResources().getString(R.string.october));
                                mt.add(requireActivity().getResources().getString(R.string.november));
                                mt.add(requireActivity().getResources().getString(R.string.december));

                                ArrayAdapter mAdap = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, mt);
                                mAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                months.setAdapter(mAdap);

                                String savedMonth = "";
                                if (response != null) {
                                    savedMonth = response.getReponseValue();

                                    hasOldDate = true;
                                    // A month row stores the full month name, so the spinner
                                    // position is found by looking the name up in the same list.
                                    month = response.getReponseValue().trim();

                                    date.setText(savedMonth);
                                    months.setSelection(mt.indexOf(month));
                                }
                                break;

                            case StaticVariables.DAY_OF_WEEK: //day of week

                                date = (EditText) wholeQuestionObject.findViewById(R.id.date);
                                days = (Spinner) wholeQuestionObject.findViewById(R.id.days);

                                daysArray = new ArrayList<String>();
                                daysArray.add("- - - -");
                                daysArray.add(requireActivity().getResources().getString(R.string.sunday));
                                daysArray.add(requireActivity().getResources().getString(R.string.monday));
                                daysArray.add(requireActivity().getResources().getString(R.string.tuesday));
                                daysArray.add(requireActivity().getResources().getString(R.string.wednesday));
                                daysArray.add(requireActivity().getResources().getString(R.string.thursday));
                                daysArray.add(requireActivity().getResources().getString(R.string.friday));
                                daysArray.add(requireActivity().getResources().getString(R.string.saturday));

                                ArrayAdapter dAdap = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, daysArray);
                                dAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                days.setAdapter(dAdap);

                                String savedDay = "";
                                if (response != null) {
                                    savedDay = response.getReponseValue();

                                    hasOldDate = true;
                                    // A weekday row restores through the shared day field, the
                                    // same one date rows use.
                                    day = response.getReponseValue().trim();

                                    date.setText(savedDay);
                                    days.setSelection(daysArray.indexOf(day));
                                }
                                break;

                        }
                        break;
                }
            }
        }
    }

    /**
     * Another component broadcasts an option id; a non-zero id opens the free-text dialog for that
     * option.
     */
    private class OtherOptionSelectedBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int optionId = intent.getIntExtra("id", 0);
            if (optionId != 0) {
                db.open();
                Option option = db.getOption(optionId);
                showOtherOptionDialog(option);
            }
        }
    }

    /**
     * A "save" broadcast triggers a strict save of the open row.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("type").equalsIgnoreCase("save")) {
                saveResponseText(currentPosition, false);
            }
        }
    }
}
