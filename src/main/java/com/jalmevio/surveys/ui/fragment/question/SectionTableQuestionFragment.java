/*
 * Shows the child questions of one table question for a single respondent and repetition step, one
 * row per question in a container, with only the active row expanded. onCreateView loads the
 * parent question and its children from Database, displayViews builds an answer widget per row and
 * restores saved answers, and changeTableQuestionsState expands the active row, which broadcasts
 * its position so TableItemSetOldDataBroadcastReceiver can refill the date pickers. Forward and
 * back run saveResponseText first, which validates the row's answer, stores it under the step,
 * recomputes skipList and blanks answers of skipped rows; moveForward or moveBack then picks the
 * next row. Leaving the table at either end goes through a navigation broadcast to the host.
 * Picker values, the active position, image targets and the skip list are fields shared by all
 * rows, so most handlers act on the row at currentPosition.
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
import android.view.KeyEvent;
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
import com.jalmevio.surveys.activity.adapter.ReferenceCheckboxAdapter;
import com.jalmevio.surveys.activity.adapter.SpinnerAdapter;
import com.jalmevio.surveys.model.JustNote;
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
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;

/**
 * A fragment that also serves as the click listener for its navigation controls. onClick tells
 * them apart by view id and pairs forward with proceed and back with cancel, so both buttons of a
 * pair behave the same way.
 */
public class SectionTableQuestionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Child questions of questionId in display order. The row for element i is child i of
     * tableContainer, and one position value indexes both, so the list and the container must stay
     * in step.
     */
    ArrayList<Question> tableQuestions;
    ImageButton forward;
    ImageButton back;
    Button initiatePayment;
    Button navCancelBtn;
    /**
     * Restores date-type answers into the row that was just expanded. It is registered in onResume
     * and unregistered in onPause.
     */
    TableItemSetOldDataBroadcastReceiver tableItemSetOldDataBroadcastReceiver;
    StaticVariables staticVariables;
    NumberProgressBar numberProgressBar;
    /**
     * The parent table question. Apart from its id, only its decimal place is read, as a fallback
     * in validateCurrentQuestion.
     */
    Question question;
    /**
     * Local store for questions, responses, justification notes, other-option texts and repeat
     * counts. Most methods open it just before a query and close it afterwards; the skip helpers
     * and clearSkippedTableQuestionResponses expect their caller to have opened it.
     */
    Database db;
    /**
     * Index of the active row. It can reach tableQuestions.size() when moveForward jumps over
     * trailing skipped rows, which is why onClick, validateCurrentQuestion and
     * dismissKeyboardIfShowing clamp it before indexing.
     */
    int currentPosition = 0;
    /**
     * Row last drawn as selected by changeTableQuestionsState; moveBack compares the previous
     * position with it.
     */
    int currentQuestionPosition = 0;
    /**
     * Repetition number of this table, from the "current_step" argument with 1 as default. Every
     * response, justification note and other-option text is read and written under it, so each
     * repetition keeps its own answers.
     */
    int tableStep;
    /**
     * Parent question whose children form the table; it is also stored with each saved response
     * and with the repeat count.
     */
    int questionId;
    int surveyId;
    int respondentId;
    SharedPreferences prefs;
    JalmevioApplication application;
    /**
     * Path of the image file for the active image row, empty when there is none. It is set when a
     * row is restored, after camera or gallery results and after cropping, and cleared by the
     * delete menu item.
     */
    String imagePath = "";

    /**
     * From the "auto_step" argument: at the last row, once the mandatory check passes, "next" is
     * sent at once instead of showing the repeat dialog.
     */
    boolean autoStep;
    /**
     * From "auto_continue": consulted only when autoStep is false; it records the repeat count for
     * this step and sends "finish" without asking.
     */
    boolean autoContinue;
    boolean isFirst;
    /**
     * From "from_preview"; it is passed to the justification dialog and becomes the "preview" or
     * "question" type of the finish broadcast.
     */
    boolean fromPreview;
    boolean forwardDirection = true;
    TextView skipBtn;
    /**
     * Holds one inflated row per table question, in the same order as tableQuestions.
     */
    LinearLayout tableContainer;
    /**
     * Server ids of table questions currently hidden by skip logic. Listed rows are drawn as
     * skipped, navigation jumps over them, onClick does not save them, checkMandatoryQuestions
     * ignores them, and clearSkippedTableQuestionResponses blanks their stored answers. It starts
     * empty in every onCreateView and changes only through the add* skip methods after a save.
     */
    ArrayList<Integer> skipList;
    /**
     * Opens the other-text dialog when a broadcast names an option id; it is registered in
     * onResume and removed through unregisterBroadcast.
     */
    OtherOptionSelectedBroadcast selectedBroadcast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof check installs the app-wide handler only when a handler of another kind
        // is in place, so recreating the fragment does not replace an installed one with a fresh
        // instance.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        }

        // The application object supplies image loading, compression, path lookup and gallery
        // refresh for the image rows.
        application = (JalmevioApplication) requireActivity().getApplication();
    }

    /**
     * Last time text or select-box item id written by the time picker and spinner listeners;
     * saveResponseText reads the widgets themselves instead.
     */
    String currentAnswer;
    /**
     * Folder under external storage in which saved image names are resolved, both when a row is
     * restored and when an image is cropped.
     */
    File jalmevioImages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tq_main_layout, container, false);
        // Supplies the organisation_id that setSelectedImage puts into new image names.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());

        // One typeface, loaded once from assets, applied to labels across rows and dialogs.
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

        // Used to hide the soft keyboard in dismissKeyboardIfShowing and in the other-option
        // dialog.
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        staticVariables = new StaticVariables(requireActivity());

        jalmevioImages =  new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images");

        // Created here but registered only in onResume, so broadcasts sent before the fragment
        // resumes are not received.
        tableItemSetOldDataBroadcastReceiver = new TableItemSetOldDataBroadcastReceiver();

        // A Repository used for lookups that take no step: piped validation values, parent value
        // checks in addValueSkippedQuestions and show-if checks in doSkipValidation.
        basePresenter = new Repository(requireActivity());

        tableContainer = (LinearLayout) view.findViewById(R.id.table_container);
        forward = (ImageButton) view.findViewById(R.id.forward);
        back = (ImageButton) view.findViewById(R.id.back);
        initiatePayment = (Button) view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = (Button) view.findViewById(R.id.nav_cancel_btn);
        skipBtn = (TextView) view.findViewById(R.id.skip);
        numberProgressBar = (NumberProgressBar) view.findViewById(R.id.progress_bar);
        // The skip label gets the date-header background but is hidden straight away.
        skipBtn.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());

        skipBtn.setOnClickListener(this);
        skipBtn.setVisibility(View.GONE);

        // Both buttons take the chevron_back drawable; each is tinted with the theme accent colour
        // before being set.
        Drawable forwardDrawable = getResources().getDrawable(R.drawable.chevron_back);
        Drawable backDrawable = getResources().getDrawable(R.drawable.chevron_back);

        forwardDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        backDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        forward.setImageDrawable(forwardDrawable);
        back.setImageDrawable(backDrawable);

        // The respondent and survey ids key every save; question_id defaults to 0, current_step to
        // 1 and each flag to false.
        respondentId = getArguments().getInt("respondent_id");
        surveyId = getArguments().getInt("survey_id");
        questionId = getArguments().getInt("question_id", 0);
        tableStep = getArguments().getInt("current_step", 1);
        autoStep = getArguments().getBoolean("auto_step", false);
        autoContinue = getArguments().getBoolean("auto_continue", false);
        isFirst = getArguments().getBoolean("is_first", false);
        fromPreview = getArguments().getBoolean("from_preview", false);

        // Parent and children are loaded once here and the store closed; displayViews reopens it
        // for its per-row reads.
        db = new Database(requireActivity());
        db.open();
        question = db.getQuestion(questionId);
        tableQuestions = db.getTableQuestions(questionId);
        db.close();

        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);

        // A new empty list, so every row starts visible until a save recomputes the skips.
        skipList = new ArrayList<Integer>();
        selectedBroadcast = new OtherOptionSelectedBroadcast();

        // Must run after tableQuestions and skipList are set, because the row title handlers and
        // the option filtering read both.
        displayViews();

        return view;
    }

    /**
     * Starts true; only the date branches of saveResponseText change it, and moveForward refuses
     * to advance while it is false.
     */
    boolean canContinue = true;

    @Override
    public void onClick(View v) {
        // Forward and proceed save the active row first and move only when the save returns true.
        // When currentPosition is past the last row, or the row is skipped, they move without
        // saving.
        int id = v.getId();
        if (id == R.id.forward || id == R.id.nav_proceed_btn) {
            isBackButton = false;
            if (currentPosition < tableQuestions.size() && !skipList.contains(tableQuestions.get(currentPosition).getServerId())) {
                if (saveResponseText(currentPosition, false)) {
                    moveForward();
                }
            } else {
                moveForward();
            }
        } else if (id == R.id.back || id == R.id.nav_cancel_btn) {
            // Back and cancel save with onBackPressed true, which relaxes the mandatory and number
            // checks, and they raise isBackButton for the duration so mandatory text rows
            // recompute skips without storing their text.
            isBackButton = true;
            // After a jump over trailing skipped rows currentPosition may equal the row count;
            // this pulls it back to the last row, so 5 rows at position 5 become 4. With no rows
            // it becomes -1, which bypasses the save.
            currentPosition = currentPosition > tableQuestions.size() - 1 ? tableQuestions.size() - 1 : currentPosition;
            if (currentPosition >= 0 && !skipList.contains(tableQuestions.get(currentPosition).getServerId())) {
                if (saveResponseText(currentPosition, true)) {
                    moveBack();
                }
            } else {
                moveBack();
            }
            // Lowered again so later forward saves, including those from the keyboard Done action,
            // follow the forward rules.
            isBackButton = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Survey Broadcast", " Broadcast Registered [Table]");
        // Registered on every resume. onPause unregisters both receivers. The other-option
        // receiver is unregistered in unregisterBroadcast, which also runs when leaving the table
        // through sendNextTableActions or the finish choice.
        requireActivity().registerReceiver(tableItemSetOldDataBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.TABLE_ITEM_SET_OLD_DATA_BROADCAST"));
        requireActivity().registerReceiver(selectedBroadcast, new IntentFilter("com.jalmevio.surveys.OTHER_OPTION_SELECTED_BROADCAST"));

        // Half a second after resuming, the active row is redrawn. Selecting it sends the
        // broadcast that restores date values, so this must come after the receiver registration
        // above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                changeTableQuestionsState(currentPosition);
            }
        }, 500);

        application.refreshGallery();
    }

    @Override
    public void onPause() {
        // unregisterBroadcast tolerates the other-option receiver being gone already, because
        // sendNextTableActions and the finish choice may have removed it before the fragment
        // pauses.
        requireActivity().unregisterReceiver(tableItemSetOldDataBroadcastReceiver);
        unregisterBroadcast();

        super.onPause();
    }

    /**
     * Fills the date pickers of the row at the broadcast position from that row's answer saved for
     * this step. Only the date-picker, month-picker and day-of-week types have a case here; other
     * rows are left as displayViews built them.
     */
    private class TableItemSetOldDataBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to 0 when absent; the same index selects the question in tableQuestions and
            // the row in tableContainer.
            int position = intent.getIntExtra("position", 0);
            // With no table questions there is nothing to index, so the broadcast is ignored.
            if (tableQuestions.size() > 0) {
                Question question = tableQuestions.get(position);
                View view = tableContainer.getChildAt(position);
                db.open();
                Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                db.close();

                switch (question.getQuestionType()) {
                    case StaticVariables.DATE_PICKER:
                    case StaticVariables.MONTH_PICKER:
                    case StaticVariables.DAY_OF_WEEK:
                        Log.d("Survey table dob", question.getIsDob() + "");
                        // The full-date branch rebuilds all three spinners, so a revisited row
                        // starts from fresh lists before the saved date is applied.
                        if (question.getQuestionType() == StaticVariables.DATE_PICKER) {
                            EditText date = (EditText) view.findViewById(R.id.date);
                            Spinner year = (Spinner) view.findViewById(R.id.years);
                            Spinner month = (Spinner) view.findViewById(R.id.months);
                            Spinner day = (Spinner) view.findViewById(R.id.days);
                            int lengthOperator = question.getLengthOperator();
                            String lengthParameter = question.getLengthParameter();
                            Log.d("Survey", "Length Operator: " + lengthOperator);
                            Log.d("Survey", "Length Parameter: " + lengthParameter);

                            ArrayList<String> years = new ArrayList<String>();
                            ArrayList<Month> months = new ArrayList<Month>();
                            ArrayList<String> days = new ArrayList<String>();

                            GregorianCalendar greg = new GregorianCalendar();

                            // hasFutureYear true lets the list run fifty years past the current
                            // year, so saved future years can still be found by indexOf.
                            getYear(question, years, year, lengthOperator, lengthParameter, true);
                            getMonth(months, month);
                            // Builds the day list from the shared year and month fields as they
                            // stand; those are normally empty here, because moveBack and a
                            // successful date save clear them, so the list holds only the
                            // placeholder until year and month are set.
                            getDay(days, SectionTableQuestionFragment.this.year, greg, SectionTableQuestionFragment.this.month, day);

                            String value = "";
                            if (response != null)
                                value = response.getReponseValue();

                            // A saved answer wins. Without one, a default value of "1" fills in
                            // today's date; the month is not padded but the day is, so month 3 and
                            // day 5 give "Y-3-05". Both cases set hasOldDate.
                            if (response != null) {
                                hasOldDate = true;
                            } else if (question.getDefaultValue().contentEquals("1")) {
                                hasOldDate = true;
                                Calendar calendarQuestion = Calendar.getInstance();
                                String d = "";
                                if (calendarQuestion.get(Calendar.DAY_OF_MONTH) < 10)
                                    d = "0" + calendarQuestion.get(Calendar.DAY_OF_MONTH);
                                else
                                    d = "" + calendarQuestion.get(Calendar.DAY_OF_MONTH);

                                value = calendarQuestion.get(Calendar.YEAR) + "-" + (calendarQuestion.get(Calendar.MONTH) + 1) + "-"
                                        + d;
                            }

                            if (!value.isEmpty()) {
                                // Saved dates read year-month-day, because saveResponseText
                                // reverses the displayed day-month-year; exactly three parts are
                                // needed, otherwise the pickers stay unset.
                                String[] vals = value.split("-");

                                if (vals.length == 3) {
                                    SectionTableQuestionFragment.this.year = vals[0];
                                    // The month part becomes monthValue, so "03" gives 3, and
                                    // getMonthStringShort turns it into the name kept in month,
                                    // which getDay compares when counting days.
                                    SectionTableQuestionFragment.this.monthValue = Integer.parseInt(vals[1]);
                                    SectionTableQuestionFragment.this.month = StaticVariables.getMonthStringShort(requireActivity(), SectionTableQuestionFragment.this.monthValue);
                                    SectionTableQuestionFragment.this.day = vals[2];
                                    // dayPosition equals the day number because the day list has
                                    // its placeholder at index 0, so day "07" sits at position 7.
                                    dayPosition = Integer.parseInt(SectionTableQuestionFragment.this.day);

                                    Log.d("Survey", "Days size: " + days.size());
                                    Log.d("Survey", "Year: " + SectionTableQuestionFragment.this.year);
                                    Log.d("Survey", "Month: " + SectionTableQuestionFragment.this.month);
                                    Log.d("Survey", "Month Value: " + SectionTableQuestionFragment.this.monthValue);
                                    Log.d("Survey", "Day: " + SectionTableQuestionFragment.this.day);
                                    Log.d("Survey", "Day Position: " + dayPosition);

                                    year.setSelection(years.indexOf(SectionTableQuestionFragment.this.year));
                                    // getMonth puts month n at index n, so monthValue can be used
                                    // directly as the spinner position.
                                    month.setSelection(SectionTableQuestionFragment.this.monthValue);
                                    Log.d("Survey", "Days size: " + days.size());

                                    // Writes the restored date into the text field as
                                    // day-month-year through the same routine the spinner
                                    // listeners use.
                                    SectionTableQuestionFragment.this.displayDateNormal(SectionTableQuestionFragment.this.year, SectionTableQuestionFragment.this.month, monthValue, SectionTableQuestionFragment.this.day, date);

                                    // Selecting year and month makes their listeners replace the
                                    // day adapter through getDay, which would discard a day
                                    // selected now; the delayed run sets the day after that
                                    // rebuild. vals is effectively final, so the runnable can read
                                    // it.
                                    day.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SectionTableQuestionFragment.this.day = vals[2];
                                            dayPosition = Integer.parseInt(SectionTableQuestionFragment.this.day);
                                            Log.d("Survey", "Delayed Days size: " + days.size());
                                            Log.d("Survey", "Delayed Year: " + SectionTableQuestionFragment.this.year);
                                            Log.d("Survey", "Delayed Month: " + SectionTableQuestionFragment.this.month);
                                            Log.d("Survey", "DelayedMonth Value: " + SectionTableQuestionFragment.this.monthValue);
                                            Log.d("Survey", "Delayed Day: " + SectionTableQuestionFragment.this.day);
                                            Log.d("Survey", "Delayed Day Position: " + dayPosition);
                                            day.setSelection(dayPosition);
                                        }
                                    }, 500);
                                }
                            }
                        } else if (question.getQuestionType() == 3) {
                            // Type 3 rows use the year-only layout; only the year spinner and the
                            // text are restored.
                            EditText date = (EditText) view.findViewById(R.id.date);
                            Spinner year = (Spinner) view.findViewById(R.id.years);
                            int lengthOperator = question.getLengthOperator();
                            String lengthParameter = question.getLengthParameter();
                            Log.d("Survey", "Length Operator: " + lengthOperator);
                            Log.d("Survey", "Length Parameter: " + lengthParameter);

                            ArrayList<String> years = new ArrayList<String>();

                            getYear(question, years, year, lengthOperator, lengthParameter, true);

                            String value = "";
                            if (response != null)
                                value = response.getReponseValue();

                            if (response != null) {
                                hasOldDate = true;
                                // The saved value is the year text itself, matched against the
                                // list by indexOf.
                                SectionTableQuestionFragment.this.year = response.getReponseValue().trim();
                                date.setText(value);
                                year.setSelection(years.indexOf(SectionTableQuestionFragment.this.year));
                            }
                        } else if (question.getQuestionType() == StaticVariables.MONTH_PICKER) {
                            EditText date = (EditText) view.findViewById(R.id.date);
                            Spinner month = (Spinner) view.findViewById(R.id.months);
                            // This list holds the month titles as plain strings with the
                            // placeholder first, unlike the Month objects from getMonth; the saved
                            // value is the title, so its position comes from indexOf.
                            ArrayList<String> months = new ArrayList<String>();
                            months.add("- - - -");
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.january));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.february));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.mar));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.april));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.may));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.june));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.july));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.august));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.september));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.october));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.november));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.december));

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SectionTableQuestionFragment.this.requireActivity(),
                                    android.R.layout.simple_spinner_item, months);
                            dataAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            month.setAdapter(dataAdapter);

                            String value = "";
                            if (response != null)
                                value = response.getReponseValue();

                            if (response != null) {
                                hasOldDate = true;
                                SectionTableQuestionFragment.this.month = response.getReponseValue().trim();
                                date.setText(value);
                                month.setSelection(months.indexOf(SectionTableQuestionFragment.this.month));
                            }
                        } else if (question.getQuestionType() == StaticVariables.DAY_OF_WEEK) {
                            EditText date = (EditText) view.findViewById(R.id.date);
                            Spinner day = (Spinner) view.findViewById(R.id.days);
                            // Weekday titles with the placeholder first; the saved value is the
                            // title itself, located with indexOf.
                            ArrayList<String> days = new ArrayList<String>();
                            days.add("- - - -");
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.sunday));
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.monday));
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.tuesday));
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.wednesday));
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.thursday));
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.friday));
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.saturday));

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SectionTableQuestionFragment.this.requireActivity(),
                                    android.R.layout.simple_spinner_item, days);
                            dataAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            day.setAdapter(dataAdapter);

                            String value = "";
                            if (response != null)
                                value = response.getReponseValue();

                            if (response != null) {
                                hasOldDate = true;
                                SectionTableQuestionFragment.this.day = response.getReponseValue().trim();
                                date.setText(value);
                                day.setSelection(days.indexOf(SectionTableQuestionFragment.this.day));
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Triggered by a broadcast that carries an option id; 0 means no id was sent and is ignored.
     */
    private class OtherOptionSelectedBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Other Broadcast", " Broadcast received [Checkbox]");
            int id = intent.getIntExtra("id", 0);
            if (id != 0) {
                // The store is opened here and showOtherOptionDialog opens and closes it again for
                // its own reads.
                db.open();
                Option option = db.getOption(id);

                showOtherOptionDialog(option);
            }
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, and this runs from onPause as well
     * as from sendNextTableActions and the finish choice, so a second call ends in the catch and
     * is only logged.
     */
    public void unregisterBroadcast() {
        try {
            requireActivity().unregisterReceiver(selectedBroadcast);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Radio]");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Advances from the active row after saveResponseText has stored it. A failed decimal check or
     * a false canContinue shows the mandatory toast and stays put. At the last row it checks every
     * visible row for missing mandatory answers and then ends the table; elsewhere it selects the
     * next row that is not skipped.
     */
    public void moveForward() {
        if (validateCurrentQuestion(currentPosition)) {
            // True at the last row and also after currentPosition has run past it.
            if (currentPosition >= tableQuestions.size() - 1) {
                dismissKeyboardIfShowing();
                if (canContinue) {
                    if (checkMandatoryQuestions()) {
                        // Three ways to end: autoStep sends "next" straight away, autoContinue
                        // records the repeat count and sends "finish", and with neither flag the
                        // repeat dialog lets the user choose.
                        if (autoStep)
                            sendNextTableActions("next");
                        else if (autoContinue) {
                            // tableCountSaved decides between saving a new repeat count and
                            // updating the existing one for this respondent and table; the value
                            // stored is tableStep.
                            if (!db.open().tableCountSaved(respondentId, questionId))
                                db.saveTableRepeatCount(respondentId, questionId, tableStep);
                            else
                                db.updateTableRepeatCount(respondentId, questionId, tableStep);
                            // sendNextTableActions also unregisters the other-option receiver; the
                            // store is closed after the broadcast.
                            sendNextTableActions("finish");
                            db.close();
                        } else
                            displayRepeatStatusDialog();
                    } else
                        Toast.makeText(requireActivity(), R.string.message_mandatory_question_set, Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(requireActivity(), R.string.message_mandatory_question_set, Toast.LENGTH_LONG).show();
            } else {
                if (canContinue) {
                    forwardDirection = true;
                    // Jumps over skipped rows. With rows 0 to 4, position 1 and rows 2 and 3
                    // skipped, it stops at 3 and row 4 is selected. If every later row is skipped
                    // it stops at the last index and the selection goes one past it, leaving no
                    // row expanded until the next forward press reaches the end branch.
                    while (currentPosition < tableQuestions.size() - 1 && skipList.contains(tableQuestions.get(currentPosition + 1).getServerId())) {
                        currentPosition++;
                        Log.d("Survey Table Skip", currentPosition + "");
                    }
                    changeTableQuestionsState(currentPosition + 1);
                } else
                    Toast.makeText(requireActivity(), R.string.message_mandatory_question_set, Toast.LENGTH_LONG).show();
            }
        } else
            Toast.makeText(requireActivity(), R.string.message_mandatory_question_set, Toast.LENGTH_LONG).show();
    }

    /**
     * 1 to 12 for the month chosen in the full-date picker, 0 when none; dateValueValidation reads
     * it as the month.
     */
    int monthValue;
    /**
     * Position of the chosen day in the day spinner, which equals the day number.
     */
    int dayPosition = 0;

    /**
     * Steps to the previous row that is not skipped, or leaves the table backwards with "previous"
     * when none remains. The shared date fields are cleared at the end either way, so the next
     * row's pickers start empty until the receiver refills them.
     */
    public void moveBack() {
        if (currentPosition > 0) {
            dismissKeyboardIfShowing();
            forwardDirection = false;
            // Mirrors moveForward: with row 1 skipped, position 2 moves to 1 and row 0 is
            // selected; with rows 0 and 1 both skipped it reaches 0 and the table is left.
            while (currentPosition > 0 && skipList.contains(tableQuestions.get(currentPosition - 1).getServerId())) {
                currentPosition--;
                Log.d("Survey Table Skip", currentPosition + "");
            }

            // Reached only when every earlier row was skipped.
            if (currentPosition == 0) {
                sendNextTableActions("previous");
            } else if (currentPosition - 1 == currentQuestionPosition) {
                // Both branches select the previous row.
                changeTableQuestionsState(currentPosition - 1);
            } else
                changeTableQuestionsState(currentPosition - 1);

        } else {
            // At the first row, or with no rows at all after onClick clamped the position to -1,
            // the table is left backwards.
            dismissKeyboardIfShowing();
            sendNextTableActions("previous");
        }

        // The broadcast from the selection is delivered after this method returns, so the receiver
        // sees the cleared fields and refills them from the saved answer.
        year = "";
        month = "";
        day = "";
        monthValue = 0;
        dayPosition = 0;
    }

    /**
     * Builds one row per question: a title that expands the row when tapped, and an answer widget
     * chosen by question type and filled from the answer saved for this step. Rows are added in
     * list order so that container index and list index match.
     */
    public void displayViews() {
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (tableQuestions != null) {
            int i = 0;
            for (Question question : tableQuestions) {
                db.open();
                // Null when nothing has been saved for this step yet; most widgets then start
                // empty.
                final Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                String value = "";
                View answerView = null;
                View view = inflater.inflate(R.layout.tq_item_layout, null);

                RelativeLayout answer = (RelativeLayout) view.findViewById(R.id.answer);
                TextView question_ = (TextView) view.findViewById(R.id.question);
                question_.setText(question.getQuestionNumber() + ". " + question.getTitle());
                // finalI captures the row index for the lambda, because i keeps changing as the
                // loop goes on.
                int finalI = i;

                // Tapping a title saves the active row with back rules, so most missing mandatory
                // answers do not block, and then selects this row unless it is skipped or the save
                // failed.
                question_.setOnClickListener(v -> {
                    if (!skipList.contains(question.getServerId()) && saveResponseText(currentPosition, true))
                        changeTableQuestionsState(finalI);
                });

                switch (question.getQuestionType()) {
                    case StaticVariables.TEXTBOX:
                        answerView = inflater.inflate(R.layout.tq_textbox_layout, null);
                        EditText textBox = (EditText) answerView.findViewById(R.id.textbox);
                        LinearLayout nameLayout = (LinearLayout) answerView.findViewById(R.id.names_layout);
                        EditText l_name = (EditText) answerView.findViewById(R.id.l_name);
                        EditText other = (EditText) answerView.findViewById(R.id.other);
                        l_name.setTypeface(tf);
                        other.setTypeface(tf);

                        // set values
                        Log.d("Survey short text type", question.getShortTextType() + "");
                        // A calculation operator turns the box into a computed field: with at
                        // least two source ids it shows the result of getCalculationValues and is
                        // made read-only; with fewer ids it stays editable and empty.
                        if (!question.getCalculationOperator().isEmpty()) {
                            String[] ids = question.getCalculationQuestionIds().split(",");
                            textBox.setVisibility(View.VISIBLE);
                            nameLayout.setVisibility(View.GONE);
                            textBox.requestFocus();
                            if (ids.length >= 2) {
                                textBox.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), getCalculationValues(question)));
                                disableEditText(textBox);
                            }
                        } else {
                            Log.d("Survey short text type", question.getShortTextType() + "");
                            // Short text type 2 swaps the single box for two name fields, whose
                            // values are saved joined by a space.
                            if (question.getShortTextType() == 2) {
                                textBox.setVisibility(View.GONE);
                                nameLayout.setVisibility(View.VISIBLE);
                                l_name.requestFocus();
                                l_name.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                                other.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                            } else {
                                textBox.setVisibility(View.VISIBLE);
                                nameLayout.setVisibility(View.GONE);
                                textBox.requestFocus();
                            }

                            if (response != null) {
                                if (question.getShortTextType() != 2)
                                    textBox.setText(response.getReponseValue());
                                else {
                                    // A saved name is split on spaces: the first word goes to the
                                    // first field and the rest, rejoined with single spaces, to
                                    // the second, so "A B C" gives "A" and "B C".
                                    String[] split = response.getReponseValue().split(" ");
                                    if (split.length > 0) {
                                        l_name.setText(split[0]);

                                        if (split.length > 1) {
                                            int p = 0;
                                            for (String s : split) {
                                                if (p > 0)
                                                    value += s + " ";
                                                p++;
                                            }

                                            other.setText(value.trim());
                                        }
                                    }
                                }
                            }
                        }

                        // The keyboard Done action behaves like the forward button for this row.
                        textBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                boolean handled = false;
                                if (actionId == EditorInfo.IME_ACTION_DONE) {
                                    isBackButton = false;
                                    if (saveResponseText(currentPosition, false))
                                        moveForward();
                                    handled = true;
                                }
                                return handled;
                            }
                        });
                        break;
                    // Text areas are restored as plain text, and the save reads the field back
                    // without trimming.
                    case StaticVariables.TEXTAREA:
                        answerView = inflater.inflate(R.layout.tq_textarea_layout, null);
                        value = "";
                        if (response != null)
                            value = response.getReponseValue();
                        ((TextView) answerView.findViewById(R.id.textarea)).setText(value);
                        break;
                    case StaticVariables.DATE_PICKER:
                    case StaticVariables.MONTH_PICKER:
                    case StaticVariables.DAY_OF_WEEK:
                        Log.d("Survey table dob", question.getIsDob() + "");
                        // The full-date picker uses three spinners whose listeners write the
                        // shared year, month, day and monthValue fields and redraw the date text;
                        // the year and month listeners also rebuild the day list so its length
                        // fits the chosen month and year.
                        if (question.getQuestionType() == StaticVariables.DATE_PICKER) {
                            answerView = inflater.inflate(R.layout.tq_date_of_birth_layout, null);
                            EditText date = (EditText) answerView.findViewById(R.id.date);
                            Spinner year = (Spinner) answerView.findViewById(R.id.years);
                            Spinner month = (Spinner) answerView.findViewById(R.id.months);
                            Spinner day = (Spinner) answerView.findViewById(R.id.days);
                            TextView dayLabel = (TextView) answerView.findViewById(R.id.view1);
                            TextView monthLabel = (TextView) answerView.findViewById(R.id.view2);
                            TextView yearLabel = (TextView) answerView.findViewById(R.id.view3);

                            dayLabel.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                            monthLabel.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                            yearLabel.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                            dayLabel.setTypeface(tf);
                            monthLabel.setTypeface(tf);
                            yearLabel.setTypeface(tf);

                            int lengthOperator = question.getLengthOperator();
                            String lengthParameter = question.getLengthParameter();
                            Log.d("Survey", "Length Operator: " + lengthOperator);
                            Log.d("Survey", "Length Parameter: " + lengthParameter);

                            ArrayList<String> years = new ArrayList<String>();
                            ArrayList<Month> months = new ArrayList<Month>();
                            ArrayList<String> days = new ArrayList<String>();

                            GregorianCalendar greg = new GregorianCalendar();

                            getYear(question, years, year, lengthOperator, lengthParameter, true);
                            getMonth(months, month);
                            // this.year and this.month are the fields at build time, normally
                            // empty, so the first day list holds only the placeholder.
                            getDay(days, this.year, greg, this.month, day);

                            year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                    // Position 0 is the placeholder, which displayDateNormal
                                    // treats as no year, clearing the date text.
                                    SectionTableQuestionFragment.this.year = years.get(position);
                                    SectionTableQuestionFragment.this.displayDateNormal(SectionTableQuestionFragment.this.year, SectionTableQuestionFragment.this.month, monthValue, SectionTableQuestionFragment.this.day, date);
                                    // days is cleared before getDay refills it, because getDay
                                    // only appends.
                                    days.clear();
                                    SectionTableQuestionFragment.this.getDay(days, SectionTableQuestionFragment.this.year, greg, SectionTableQuestionFragment.this.month, day);

                                    TextView selectedText = (TextView) selectedItemView;
                                    if (selectedText != null)
                                        selectedText.setGravity(Gravity.CENTER);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {
                                    // do nothing
                                }
                            });

                            month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                    // Each Month item carries the name kept in month and the
                                    // number kept in monthValue; the placeholder gives 0.
                                    SectionTableQuestionFragment.this.month = months.get(position).getMonth();
                                    monthValue = months.get(position).getValue();
                                    SectionTableQuestionFragment.this.displayDateNormal(SectionTableQuestionFragment.this.year, SectionTableQuestionFragment.this.month, monthValue, SectionTableQuestionFragment.this.day, date);
                                    days.clear();
                                    SectionTableQuestionFragment.this.getDay(days, SectionTableQuestionFragment.this.year, greg, SectionTableQuestionFragment.this.month, day);

                                    TextView selectedText = (TextView) selectedItemView;
                                    if (selectedText != null)
                                        selectedText.setGravity(Gravity.CENTER);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {
                                    // do nothing
                                }
                            });

                            day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                    // The day list is the placeholder followed by "01", "02" and
                                    // so on, so position and day number agree.
                                    dayPosition = position;
                                    SectionTableQuestionFragment.this.day = days.get(position);

                                    Log.d("Survey", "Days Selection callback Position: " + position);
                                    Log.d("Survey", "Days Selection callback Day: " + SectionTableQuestionFragment.this.day);

                                    SectionTableQuestionFragment.this.displayDateNormal(SectionTableQuestionFragment.this.year, SectionTableQuestionFragment.this.month, monthValue, SectionTableQuestionFragment.this.day, date);

                                    TextView selectedText = (TextView) selectedItemView;
                                    if (selectedText != null)
                                        selectedText.setGravity(Gravity.CENTER);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {
                                    // do nothing
                                }
                            });
                        } else if (question.getQuestionType() == 3) {
                            // Year-only rows copy the chosen year into the date text; the
                            // placeholder becomes an empty year and the text is then not
                            // rewritten.
                            answerView = inflater.inflate(R.layout.tq_date_year_layout, null);
                            EditText date = (EditText) answerView.findViewById(R.id.date);
                            Spinner year = (Spinner) answerView.findViewById(R.id.years);
                            TextView label = (TextView) answerView.findViewById(R.id.view1);

                            label.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                            label.setTypeface(tf);

                            int lengthOperator = question.getLengthOperator();
                            String lengthParameter = question.getLengthParameter();
                            Log.d("Survey", "Length Operator: " + lengthOperator);
                            Log.d("Survey", "Length Parameter: " + lengthParameter);

                            ArrayList<String> years = new ArrayList<String>();

                            getYear(question, years, year, lengthOperator, lengthParameter, true);

                            year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                    SectionTableQuestionFragment.this.year = years.get(position);
                                    Log.d("Survey year empty", SectionTableQuestionFragment.this.year);
                                    if (SectionTableQuestionFragment.this.year.contentEquals("- - - -") || SectionTableQuestionFragment.this.year.isEmpty() || SectionTableQuestionFragment.this.year == null)
                                        SectionTableQuestionFragment.this.year = "";

                                    if (!SectionTableQuestionFragment.this.year.isEmpty())
                                        date.setText(SectionTableQuestionFragment.this.year);

                                    TextView selectedText = (TextView) selectedItemView;
                                    if (selectedText != null)
                                        selectedText.setGravity(Gravity.CENTER);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {
                                    // do nothing
                                }
                            });
                        } else if (question.getQuestionType() == StaticVariables.MONTH_PICKER) {
                            // The month picker copies the chosen title into the date text, which
                            // saveResponseText stores as the answer.
                            answerView = inflater.inflate(R.layout.tq_date_month_layout, null);
                            EditText date = (EditText) answerView.findViewById(R.id.date);
                            Spinner month = (Spinner) answerView.findViewById(R.id.months);
                            TextView label = (TextView) answerView.findViewById(R.id.view1);

                            label.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                            label.setTypeface(tf);

                            ArrayList<String> months = new ArrayList<String>();
                            months.add("- - - -");
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.january));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.february));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.mar));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.april));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.may));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.june));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.july));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.august));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.september));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.october));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.november));
                            months.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.december));

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SectionTableQuestionFragment.this.requireActivity(),
                                    android.R.layout.simple_spinner_item, months);
                            dataAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            month.setAdapter(dataAdapter);

                            month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                    SectionTableQuestionFragment.this.month = months.get(position);
                                    Log.d("Survey month empty", SectionTableQuestionFragment.this.month);
                                    if (SectionTableQuestionFragment.this.month.contentEquals("- - - -") || SectionTableQuestionFragment.this.month.isEmpty() || SectionTableQuestionFragment.this.month == null)
                                        SectionTableQuestionFragment.this.month = "";

                                    if (!SectionTableQuestionFragment.this.month.isEmpty())
                                        date.setText(SectionTableQuestionFragment.this.month);

                                    TextView selectedText = (TextView) selectedItemView;
                                    if (selectedText != null)
                                        selectedText.setGravity(Gravity.CENTER);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {
                                    // do nothing
                                }
                            });
                        } else if (question.getQuestionType() == StaticVariables.DAY_OF_WEEK) {
                            // The weekday picker works the same way with weekday titles.
                            answerView = inflater.inflate(R.layout.tq_date_day_of_week_layout, null);
                            EditText date = (EditText) answerView.findViewById(R.id.date);
                            Spinner day = (Spinner) answerView.findViewById(R.id.days);
                            TextView label = (TextView) answerView.findViewById(R.id.view1);

                            label.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
                            label.setTypeface(tf);

                            ArrayList<String> days = new ArrayList<String>();
                            days.add("- - - -");
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.sunday));
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.monday));
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.tuesday));
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.wednesday));
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.thursday));
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.friday));
                            days.add(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.saturday));

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SectionTableQuestionFragment.this.requireActivity(),
                                    android.R.layout.simple_spinner_item, days);
                            dataAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            day.setAdapter(dataAdapter);

                            day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                    SectionTableQuestionFragment.this.day = days.get(position);
                                    Log.d("Survey day empty", SectionTableQuestionFragment.this.day);
                                    if (SectionTableQuestionFragment.this.day.contentEquals("- - - -") || SectionTableQuestionFragment.this.day.isEmpty() || SectionTableQuestionFragment.this.day == null)
                                        SectionTableQuestionFragment.this.day = "";

                                    if (!SectionTableQuestionFragment.this.day.isEmpty())
                                        date.setText(SectionTableQuestionFragment.this.day);

                                    TextView selectedText = (TextView) selectedItemView;
                                    if (selectedText != null)
                                        selectedText.setGravity(Gravity.CENTER);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {
                                    // do nothing
                                }
                            });
                        }
                        break;
                    // Placeholder rows show one numeric field per option; a saved value is split
                    // back into the fields only when its part count matches.
                    case StaticVariables.PLACEHOLDER:
                        answerView = inflater.inflate(R.layout.tq_compound_view_layout, null);
                        LinearLayout answerDate = (LinearLayout) answerView.findViewById(R.id.dates);

                        initCompoundViews(question, answerDate);
                        if (response != null && !response.getReponseValue().isEmpty())
                            setConvertedResponseValue(question, answerDate, response.getReponseValue());
                        break;
                    // The coordinate layout is shown without restoring any saved value.
                    case StaticVariables.LONGLAT:
                        answerView = inflater.inflate(R.layout.tq_coordinate_layout, null);
                        break;
                    // One numeric field serves integers, decimals and phone numbers; only the
                    // input type changes, and all three share the same hint.
                    case StaticVariables.INTEGER:
                    case StaticVariables.DECIMAL:
                    case StaticVariables.PHONE_NUMBER:
                        answerView = inflater.inflate(R.layout.tq_number_picker_layout, null);
                        EditText editText = (EditText) answerView.findViewById(R.id.number);
                        if (question.getQuestionType() == StaticVariables.INTEGER) {
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            editText.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
                        } else if (question.getQuestionType() == StaticVariables.DECIMAL) {
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            editText.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
                        } else if (question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                            editText.setInputType(InputType.TYPE_CLASS_PHONE);
                            editText.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
                        }

                        // The same computed-field rule as the text box: at least two source ids
                        // give a read-only result.
                        if (!question.getCalculationOperator().isEmpty()) {
                            String[] ids = question.getCalculationQuestionIds().split(",");
                            if (ids.length >= 2) {
                                editText.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), getCalculationValues(question)));
                                disableEditText(editText);
                            }
                        } else {
                            // A linked date question turns the field into an age: the linked
                            // answer, read without a step, is split on "-" and passed to
                            // getAgeFromDate, and the field becomes read-only. With no linked
                            // answer the field stays empty and editable, and no saved value is
                            // restored.
                            if (question.getDateQuestionId() != 0) {
                                Response dateResponse = db.getResponse(respondentId, question.getDateQuestionId(), false);
                                if (dateResponse != null && !dateResponse.getReponseValue().isEmpty()) {
                                    String ageDate = dateResponse.getReponseValue();
                                    StaticVariables staticVariables = new StaticVariables(requireActivity());
                                    String[] dateVal = ageDate.trim().split("-");
                                    int ageFromDate = staticVariables.getAgeFromDate(dateVal);
                                    editText.setText(ageFromDate + "");
                                    disableEditText(editText);
                                }
                            } else {
                                String savedValue = "";
                                if (response != null)
                                    savedValue = response.getReponseValue();
                                editText.setText(savedValue);
                            }
                        }

                        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                boolean handled = false;
                                if (actionId == EditorInfo.IME_ACTION_DONE) {
                                    isBackButton = false;
                                    if (saveResponseText(currentPosition, false))
                                        moveForward();
                                    handled = true;
                                }
                                return handled;
                            }
                        });
                        break;
                    // Scanner rows: type 1 and type 2 show one scan button, with the bar-code and
                    // QR icon respectively; type 3 hides it and offers both through the floating
                    // menu. Every scan returns through onActivityResult with request code 3 and is
                    // written into the row at currentPosition.
                    case StaticVariables.BARCODE:
                    case StaticVariables.QR_CODE:
                        answerView = inflater.inflate(R.layout.tq_scanner_layout, null);

                        FloatingActionButton bScan = (FloatingActionButton) answerView.findViewById(R.id.bScan);
                        FloatingActionButton barCode = (FloatingActionButton) answerView.findViewById(R.id.bar_code);
                        FloatingActionButton qrCode = (FloatingActionButton) answerView.findViewById(R.id.qr_code);
                        FloatingActionMenu floatingActionMenu = (FloatingActionMenu) answerView.findViewById(R.id.fam);
                        RelativeLayout whiteBackground = (RelativeLayout) answerView.findViewById(R.id.white_background);

                        // Opening the menu lightens the background behind it; closing makes it
                        // transparent again.
                        floatingActionMenu.setOnMenuToggleListener(opened -> {
                            if (opened)
                                whiteBackground.setBackgroundColor(getResources().getColor(R.color.white_transluscent));
                            else
                                whiteBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                        });

                        int type = question.getBarCodeType();

                        if (type == 1) {
                            floatingActionMenu.setVisibility(View.GONE);
                        } else if (type == 2) {
                            floatingActionMenu.setVisibility(View.GONE);
                        } else if (type == 3) {
                            bScan.setVisibility(View.GONE);
                        }

                        if (type == 1)
                            bScan.setImageResource(R.drawable.ic_bar_code);
                        else if (type == 2)
                            bScan.setImageResource(R.drawable.ic_qr_code);

                        bScan.setOnClickListener(v -> {
                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            // The scanner receives the type as text, so a type 1 question sends
                            // "1".
                            intent.putExtra("type", type + "");
                            // Scans use request code 3, apart from camera capture's code 1 in
                            // displayActionDialog.
                            startActivityForResult(intent, 3);
                            if (floatingActionMenu.getVisibility() == View.VISIBLE) {
                                if (floatingActionMenu.isOpened())
                                    floatingActionMenu.close(true);
                            }
                        });

                        barCode.setOnClickListener(v -> {
                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            intent.putExtra("type", "" + 1);
                            startActivityForResult(intent, 3);
                            if (floatingActionMenu.getVisibility() == View.VISIBLE) {
                                if (floatingActionMenu.isOpened())
                                    floatingActionMenu.close(true);
                            }
                        });

                        qrCode.setOnClickListener(v -> {
                            Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                            intent.putExtra("type", "" + 2);
                            startActivityForResult(intent, 3);
                            if (floatingActionMenu.isOpened())
                                floatingActionMenu.close(true);
                        });

                        break;
                    // Time rows show the saved text and a button that opens a 24-hour picker set
                    // to the current time.
                    case StaticVariables.TIMESAMPLE:
                        answerView = inflater.inflate(R.layout.tq_time_layout, null);

                        TextView time = (TextView) answerView.findViewById(R.id.time);
                        Button setTime = (Button) answerView.findViewById(R.id.set_time);
                        setTime.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());
                        value = "";
                        if (response != null)
                            value = response.getReponseValue();

                        currentAnswer = value;

                        time.setText(value);

                        setTime.setOnClickListener(v -> {
                            Calendar now = Calendar.getInstance();
                            // Hour and minute are zero-padded, so 9 and 5 become "09:05"; the
                            // seconds value is not used.
                            TimePickerDialog tpd = TimePickerDialog.newInstance((timePickerView, hourOfDay, minute, second) -> {
                                String hour = "";
                                String min = "";

                                if (hourOfDay < 10)
                                    hour = "0" + hourOfDay;
                                else
                                    hour = hourOfDay + "";

                                if (minute < 10)
                                    min = "0" + minute;
                                else
                                    min = minute + "";

                                String timeText = hour + ":" + min;
                                time.setText(timeText);
                                currentAnswer = timeText;
                            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
                            tpd.show(requireActivity().getFragmentManager(), "Timepickerdialog");
                        });
                        break;
                    // Image rows show the saved picture and its file name; the name in imageName
                    // is what saveResponseText stores.
                    case StaticVariables.IMAGE:
                        answerView = inflater.inflate(R.layout.tq_image_layout, null);
                        ProgressBar layout = (ProgressBar) answerView.findViewById(R.id.progress_bar);
                        layout.setVisibility(View.GONE);
                        RelativeLayout cropLayout = (RelativeLayout) answerView.findViewById(R.id.crop_image_layout);
                        cropLayout.setVisibility(View.GONE);
                        SquareImageView imageView = (SquareImageView) answerView.findViewById(R.id.image);
                        TextView imageName = (TextView) answerView.findViewById(R.id.image_name);
                        FloatingActionButton pickImage = (FloatingActionButton) answerView.findViewById(R.id.pick_image);

                        // Restoring also points imagePath and the shared current* fields at this
                        // row, so with several image rows they refer to the last one restored
                        // until a pick or crop action reassigns them.
                        if (response != null) {
                            application.setImageWithPicasso(response.getReponseValue(), imageView);
                            // The file is resolved from the saved name under jalmevioImages.
                            imageFile = new File((jalmevioImages.getPath() + "/" + response.getReponseValue()));
                            imagePath = imageFile.getPath();
                            imageName.setText(response.getReponseValue());
                            currentImageNameView = imageName;
                            currentImageView = imageView;
                            currentCropLayout = cropLayout;
                            if (!response.getReponseValue().isEmpty())
                                cropLayout.setVisibility(View.VISIBLE);
                            currentCropLayout = cropLayout;
                        }

                        // Picking makes this row the target of the camera or gallery result before
                        // the choice dialog opens.
                        pickImage.setOnClickListener(v -> {
                            currentImageNameView = imageName;
                            currentImageView = imageView;
                            currentCropLayout = cropLayout;
                            application.refreshGallery();
                            displayActionDialog();
                        });

                        // The crop area opens a menu: crop works on this row's stored file, and
                        // delete clears the picture, the path and the name so the next save stores
                        // an empty name; the file on disk is not removed here.
                        cropLayout.setOnClickListener(v -> {
                            PopupMenu menu = new PopupMenu(requireActivity(), cropLayout);
                            menu.getMenuInflater().inflate(R.menu.image_menu_list, menu.getMenu());
                            menu.setOnMenuItemClickListener(item -> {
                                if (item.getItemId() == R.id.action_crop) {
                                    currentImageNameView = imageName;
                                    currentImageView = imageView;
                                    currentCropLayout = cropLayout;
                                    showImageCroppingDialog();
                                } else if (item.getItemId() == R.id.action_delete) {
                                    imageView.setImageDrawable(null);
                                    imagePath = "";
                                    imageName.setText("");
                                    cropLayout.setVisibility(View.GONE);
                                }

                                return true;
                            });

                            menu.show();
                        });
                        break;
                    // Radio rows list options filtered by the parent answer; a button's child
                    // index in the group equals its option index, which both the change listener
                    // and saveResponseText rely on.
                    case StaticVariables.RADIOBUTTONS:
                        answerView = inflater.inflate(R.layout.tq_radiobutton_layout, null);
                        RadioGroup radioGroup = (RadioGroup) answerView.findViewById(R.id.radioGroup);
                        TextView empty_txt = (TextView) answerView.findViewById(R.id.empty_txt);
                        empty_txt.setTypeface(tf);
                        empty_txt.setVisibility(View.GONE);
                        radioGroup.removeAllViews();
                        // load saved values
                        ArrayList<Option> options = getFilteredOptions(question);
                        int selectedId = 0;
                        // The saved value is an option server id; a value that is not a number
                        // leaves every button unchecked.
                        if (response != null && StaticVariables.isNumber(response.getReponseValue()))
                            selectedId = Integer.parseInt(response.getReponseValue());
                        int j = 0;
                        for (Option option : options) {
                            RadioButton rdbtn = (RadioButton) inflater.inflate(R.layout.radio_question_item, null);
                            rdbtn.setText(option.getTitle());
                            radioGroup.addView(rdbtn, j++);

                            if (option.getServerId() == selectedId)
                                rdbtn.setChecked(true);
                        }

                        // An empty option list hides the group and shows the empty-text label
                        // instead.
                        if (options.size() == 0) {
                            radioGroup.setVisibility(View.GONE);
                            empty_txt.setVisibility(View.VISIBLE);
                        }

                        // Choosing an option flagged as other opens the text dialog at once.
                        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                            int radioButtonID = group.getCheckedRadioButtonId();
                            View radioButton = group.findViewById(radioButtonID);
                            int idx = group.indexOfChild(radioButton);
                            Option r = options.get(idx);
                            if (r.getOther() == 1) {
                                showOtherOptionDialog(r);
                            }
                        });
                        break;
                    // Checkbox rows restore a JSON array of option ids, so "[12,15]" marks the
                    // options with those server ids as selected. A value that is not a JSON array
                    // is logged and selects nothing.
                    case StaticVariables.CHECKBOX:
                        answerView = inflater.inflate(R.layout.tq_checkbox_layout, null);
                        ExpandableHeightListView listView = (ExpandableHeightListView) answerView.findViewById(R.id.checkbox_list);
                        TextView empty_txtw = (TextView) answerView.findViewById(R.id.empty_txt);
                        empty_txtw.setTypeface(tf);
                        empty_txtw.setVisibility(View.GONE);
                        // load saved values
                        ArrayList<Option> optionsw = getFilteredOptions(question);
                        if (response != null) {
                            try {
                                JSONArray array = new JSONArray(response.getReponseValue());
                                for (int x = 0; x < array.length(); x++) {
                                    for (Option option : optionsw) {
                                        if (option.getServerId() == array.getInt(x))
                                            option.setSelected(true);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("Survey Table Checkbox", "Error", e);
                                StaticVariables.saveErrorLogs(e);
                            }
                        }
                        listView.setAdapter(new CheckboxAdapter(optionsw, requireActivity(), null, true));
                        listView.setExpanded(true);
                        if (optionsw.size() == 0) {
                            listView.setVisibility(View.GONE);
                            empty_txtw.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Select boxes restore the saved option id by finding its position in the
                    // adapter.
                    case StaticVariables.SELECT_BOX:
                        answerView = inflater.inflate(R.layout.tq_spinner_layout, null);
                        Spinner spinner = (Spinner) answerView.findViewById(R.id.spinner);
                        ArrayList<Option> optiosn = getFilteredOptions(question);

                        // A placeholder option is put first unless one is already there. An empty
                        // list gets no placeholder.
                        if (!optiosn.isEmpty() && !optiosn.get(0).getTitle().equals(requireActivity().getString(R.string.empty_option_item)))
                            optiosn.add(0, new Option(requireActivity().getString(R.string.empty_option_item)));

                        spinner.setAdapter(new SpinnerAdapter(optiosn, requireActivity()));

                        TextView emptySpinnerTxt = (TextView) answerView.findViewById(R.id.empty_txt);
                        emptySpinnerTxt.setTypeface(tf);
                        emptySpinnerTxt.setVisibility(View.GONE);

                        int selectedSpinnerId = 0;
                        if (response != null && StaticVariables.isNumber(response.getReponseValue()))
                            selectedSpinnerId = Integer.parseInt(response.getReponseValue());

                        currentAnswer = String.valueOf(selectedSpinnerId);

                        // index counts every item, including the leading empty one, so it matches
                        // the adapter position.
                        int index = 0;
                        for (Option option : optiosn) {
                            if (option.getServerId() == selectedSpinnerId)
                                spinner.setSelection(index);
                            index++;
                        }

                        if (optiosn.size() == 0) {
                            spinner.setVisibility(View.GONE);
                            emptySpinnerTxt.setVisibility(View.VISIBLE);
                        }

                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View view, int position,
                                                       long id) {
                                // id is the adapter's item id for the chosen position.
                                currentAnswer = String.valueOf(id);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                                // do nothing
                            }
                        });
                        break;
                }

                // The row is added at index i, keeping container order equal to list order.
                answer.addView(answerView);
                tableContainer.addView(view, i);
                i++;
            }
        }
    }

    /**
     * Makes position the active row and redraws every row: skipped rows get the skipped style
     * first and are never expanded, the active row is expanded and the rest are collapsed. A
     * position past the last row expands none.
     */
    public void changeTableQuestionsState(int position) {
        if (tableQuestions.size() > 0) {
            currentPosition = position;
            for (int i = 0; i < tableQuestions.size(); i++) {
                if (skipList.contains(tableQuestions.get(i).getServerId())) {
                    setQuestionLabelBackgroundSkipped(i);
                    continue;
                }

                if (i == currentPosition) {
                    currentQuestionPosition = i;
                    setQuestionLabelBackgroundSelected(i);
                } else {
                    setQuestionLabelBackgroundUnSelected(i);
                }
            }
        } else {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.no_table_questions_available), Toast.LENGTH_LONG).show();
        }
    }

    void updateProgressbarProgress(int progress) {
        numberProgressBar.setProgress(progress);
    }

    /**
     * Expands the row at position and swaps its collapsed title for the expanded one. The progress
     * bar shows the share reached, truncated: position 1 of 3 rows gives (2 / 3) * 100, shown as
     * 66.
     */
    public void setQuestionLabelBackgroundSelected(int position) {
        Log.d("Survey Table Select ", "" + position);
        int progress = (int) ((position + 1) / (double) tableQuestions.size() * 100);
        updateProgressbarProgress(progress);

        View view = tableContainer.getChildAt(position);

        TextView question_ = (TextView) view.findViewById(R.id.question);
        RelativeLayout answer = (RelativeLayout) view.findViewById(R.id.answer);
        RelativeLayout wrapper = (RelativeLayout) view.findViewById(R.id.wrapper);
        TextView qn_ = (TextView) view.findViewById(R.id.question_);
        ImageView image = (ImageView) view.findViewById(R.id.image_view);

        // The expanded title takes the theme's selected background, while qn_ carries the number
        // and title and the collapsed title line is hidden.
        question_.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setTableTitleBackgroundSelected());
        wrapper.setVisibility(View.VISIBLE);
        answer.setVisibility(View.VISIBLE);
        qn_.setVisibility(View.VISIBLE);
        question_.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        qn_.setText(tableQuestions.get(position).getQuestionNumber() + ". " + tableQuestions.get(position).getTitle());


        answer.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.abc_grow_fade_in_from_bottom));

        // Calculated fields are recomputed on every selection, so they reflect answers saved since
        // the row was built.
        if (!tableQuestions.get(position).getCalculationOperator().isEmpty()) {
            setCalculatedValue(tableQuestions.get(position), answer);
        }

        db.open();
        Question question = tableQuestions.get(position);

        // Rows whose options depend on a parent answer rebuild their option lists here, since that
        // answer may have changed since the row was built.
        if (question.getParentQuestionId() != 0) {
            if (question.getQuestionType() == StaticVariables.CHECKBOX) {
                resetCheckboxOptions(question, answer);
            } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS) {
                resetRadioOptions(question, answer);
            } else if (question.getQuestionType() == StaticVariables.SELECT_BOX) {
                resetSpinnerOptions(question, answer);
            }
        }

        // Sent last, after the row is visible; the receiver then restores the date values for this
        // position.
        requireActivity().sendBroadcast(new Intent("com.jalmevio.surveys.TABLE_ITEM_SET_OLD_DATA_BROADCAST").putExtra("position", position));
    }

    /**
     * Collapses a row to its title line with the unselected background and dark text.
     */
    public void setQuestionLabelBackgroundUnSelected(int position) {
        View view = tableContainer.getChildAt(position);

        TextView question_ = (TextView) view.findViewById(R.id.question);
        RelativeLayout answer = (RelativeLayout) view.findViewById(R.id.answer);
        RelativeLayout wrapper = (RelativeLayout) view.findViewById(R.id.wrapper);
        TextView qn_ = (TextView) view.findViewById(R.id.question_);
        ImageView image = (ImageView) view.findViewById(R.id.image_view);

        question_.setBackgroundResource(R.drawable.table_title_background_unselected);
        question_.setTextColor(Color.parseColor("#404042"));

        answer.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.abc_slide_in_bottom));
        answer.setVisibility(View.GONE);
        wrapper.setVisibility(View.GONE);
        qn_.setVisibility(View.GONE);
        question_.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
    }

    /**
     * Like the unselected style but with the skipped background and padding.
     */
    public void setQuestionLabelBackgroundSkipped(int position) {
        View view = tableContainer.getChildAt(position);

        TextView question_ = (TextView) view.findViewById(R.id.question);
        RelativeLayout answer = (RelativeLayout) view.findViewById(R.id.answer);
        RelativeLayout wrapper = (RelativeLayout) view.findViewById(R.id.wrapper);
        TextView qn_ = (TextView) view.findViewById(R.id.question_);
        ImageView image = (ImageView) view.findViewById(R.id.image_view);

        question_.setBackgroundResource(R.drawable.table_title_background_skipped);
        question_.setPadding(10, 10, 10, 10);
        question_.setTextColor(Color.parseColor("#404042"));

        answer.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.abc_slide_in_bottom));
        answer.setVisibility(View.GONE);
        wrapper.setVisibility(View.GONE);
        qn_.setVisibility(View.GONE);
        question_.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
    }


    /**
     * Checks decimal-place formatting of the active row before moving forward. The position is
     * clamped to the last row and an empty table passes. A row that is not skipped and has its own
     * decimal place is checked with it; otherwise the parent question's decimal place, if any, is
     * applied to the same row.
     */
    public boolean validateCurrentQuestion(int position) {
        int b = Math.min(position, tableQuestions.size() - 1);
        if (b < 0)
            return true;
        if (!skipList.contains(tableQuestions.get(b).getServerId())) {
            Question tableQuestion = tableQuestions.get(b);
            if (tableQuestion.getDecimalPlace() != 0)
                return decimalPlaceValidation(tableQuestion.getDecimalPlace(), b);
        }

        if (question.getDecimalPlace() != 0)
            return decimalPlaceValidation(question.getDecimalPlace(), b);
        else
            return true;
    }

    /**
     * Formats the row's number field to places decimals and writes the result back. Rows whose
     * number type id is not 9, and empty fields, pass unchanged. Any exception, including a
     * missing number field on a type-9 row, shows an input error dialog and returns false, which
     * keeps moveForward from leaving the row.
     */
    public boolean decimalPlaceValidation(int places, int positionPassed) {
        try {
            Question question = tableQuestions.get(positionPassed);
            View view = tableContainer.getChildAt(positionPassed);
            RelativeLayout answer = (RelativeLayout) view.findViewById(R.id.answer);
            TextView valueTextView = (TextView) answer.findViewById(R.id.number);
            TextView error = (TextView) answer.findViewById(R.id.error_text);

            if (question.getNumberTypeId() != 9)
                return true;

            if (valueTextView.getText().toString().isEmpty())
                return true;

            String newValue = StaticVariables.formatDecimalValue(valueTextView.getText().toString().trim(), places);
            valueTextView.setText(newValue);
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle("Input Error");
            builder.setMessage("Please check the input value and try again");
            builder.setPositiveButton("OK", (dialogInterface, i) -> {

            });
            builder.show();

            StaticVariables.saveErrorLogs(e);
            return false;
        }

        return true;
    }

    /**
     * Validates and stores the answer of the row at position for this step; false keeps the user
     * on the row. onBackPressed relaxes the mandatory and number checks. Text boxes are saved
     * inside their own case and return there; other types set responseValue and fall through to
     * the shared tail, which requires an answer for mandatory 1, requires a justification note for
     * an empty mandatory 2 answer, stores the value, recomputes skipList and blanks skipped rows.
     * A position outside the list returns true without saving.
     */
    public boolean saveResponseText(int position, boolean onBackPressed) {
        // Stored for radio rows with nothing checked and select boxes without a selected item.
        String selectedValue = "-1";
        String responseValue = "";

        if (tableQuestions.size() > 0 && position < tableQuestions.size()) {
            Question question = tableQuestions.get(position);
            View view = tableContainer.getChildAt(position);
            RelativeLayout answer = (RelativeLayout) view.findViewById(R.id.answer);
            int questionType = question.getQuestionType();
            // 1 for image and signature questions, 0 otherwise; only the shared tail passes it to
            // saveResponse, and text boxes always pass 0.
            int responsetype = questionType != StaticVariables.IMAGE && questionType != StaticVariables.SIGNATURE ? 0 : 1;

            switch (questionType) {
                case StaticVariables.TEXTBOX:
                    TextView textBox = (TextView) answer.findViewById(R.id.textbox);
                    if (question.getMandatory() == 1) {
                        db.open();
                        final Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                        // When leaving by back, the typed text is not stored; only the skips of
                        // the rows that follow are recomputed with an empty value.
                        if (!isBackButton) {
                            if (question.getShortTextType() != 2) {
                                // An empty box blocks only forward saves.
                                if (textBox.getText().toString().isEmpty() && !onBackPressed) {
                                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                                    return false;
                                }

                                // Email-style text that fails the email check stops here, before
                                // the save that follows in this branch runs.
                                if (question.getShortTextType() == 3 && !StaticVariables.validateEmail(textBox.getText().toString().trim()))
                                    return false;

                                // An existing answer is updated; otherwise a new one is stored
                                // with the step and the parent questionId, which ties it to this
                                // table repetition.
                                String newValue = textBox.getText().toString().trim();
                                if (response != null)
                                    db.updateResponse(response.getId(), newValue, null, 0);
                                else
                                    db.saveResponse(surveyId, respondentId, question.getServerId(), 0, newValue, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                                // Inside this case the question is a text box, so only the last
                                // branch matches and the skip rules of the later rows are
                                // re-evaluated.
                                if (question.getQuestionType() == StaticVariables.CHECKBOX)
                                    addCheckBoxSkippedQuestions(question);
                                else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX)
                                    addRadioSkipQuestions(question);
                                else if (question.getQuestionType() == StaticVariables.DECIMAL ||
                                        question.getQuestionType() == StaticVariables.INTEGER ||
                                        question.getQuestionType() == StaticVariables.PHONE_NUMBER ||
                                        question.getQuestionType() == StaticVariables.TEXTBOX)
                                    addValueSkippedQuestions(question, response, newValue);
                            } else {
                                // Name rows need the first field; the saved text is the first
                                // field untrimmed, a space and the trimmed second field, so "A"
                                // and "B C " give "A B C".
                                EditText l_name = (EditText) answer.findViewById(R.id.l_name);
                                EditText other = (EditText) answer.findViewById(R.id.other);
                                if (l_name.getText().toString().trim().isEmpty() && !onBackPressed) {
                                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_l_name), Toast.LENGTH_LONG).show();
                                    l_name.setError(requireActivity().getResources().getString(R.string.provide_l_name));
                                    return false;
                                } else
                                    l_name.setError(null);

                                String newName = l_name.getText().toString() + " " + other.getText().toString().trim();
                                if (response != null)
                                    db.updateResponse(response.getId(), newName, null, 0);
                                else
                                    db.saveResponse(surveyId, respondentId, question.getServerId(), 0, newName, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                                if (question.getQuestionType() == StaticVariables.CHECKBOX)
                                    addCheckBoxSkippedQuestions(question);
                                else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX)
                                    addRadioSkipQuestions(question);
                                else if (question.getQuestionType() == StaticVariables.DECIMAL ||
                                        question.getQuestionType() == StaticVariables.INTEGER ||
                                        question.getQuestionType() == StaticVariables.PHONE_NUMBER ||
                                        question.getQuestionType() == StaticVariables.TEXTBOX)
                                    addValueSkippedQuestions(question, response, newName);
                            }

                            // Runs after the skip recompute, so rows that just became skipped have
                            // their answers blanked; the store must still be open.
                            clearSkippedTableQuestionResponses();
                            db.close();
                            return true;
                        } else {
                            db.open();

                            if (question.getQuestionType() == StaticVariables.CHECKBOX)
                                addCheckBoxSkippedQuestions(question);
                            else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX)
                                addRadioSkipQuestions(question);
                            else if (question.getQuestionType() == StaticVariables.DECIMAL ||
                                    question.getQuestionType() == StaticVariables.INTEGER ||
                                    question.getQuestionType() == StaticVariables.PHONE_NUMBER ||
                                    question.getQuestionType() == StaticVariables.TEXTBOX)
                                addValueSkippedQuestions(question, response, "");

                            clearSkippedTableQuestionResponses();
                            db.close();
                            return true;
                        }
                    } else if (question.getMandatory() == 2) {
                        // Mandatory 2 text rows store the value even when empty; an empty forward
                        // save without a justification note then opens the note dialog and returns
                        // false, and with a note it goes through.
                        db.open();
                        final Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                        if (question.getShortTextType() != 2) {
                            String newValue = textBox.getText().toString().trim();

                            if (!isBackButton) {
                                if (response != null)
                                    db.updateResponse(response.getId(), newValue, null, 0);
                                else
                                    db.saveResponse(surveyId, respondentId, question.getServerId(), 0, newValue, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                                // The note is read after the value is stored, so an existing note
                                // lets an empty answer pass.
                                final JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                                if (newValue.isEmpty() && !onBackPressed) {
                                    if (justNote == null) {
                                        showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                                        return false;
                                    } else {
                                        if (question.getQuestionType() == StaticVariables.CHECKBOX)
                                            addCheckBoxSkippedQuestions(question);
                                        else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX)
                                            addRadioSkipQuestions(question);
                                        else if (question.getQuestionType() == StaticVariables.DECIMAL ||
                                                question.getQuestionType() == StaticVariables.INTEGER ||
                                                question.getQuestionType() == StaticVariables.PHONE_NUMBER ||
                                                question.getQuestionType() == StaticVariables.TEXTBOX)
                                            addValueSkippedQuestions(question, response, newValue);

                                        clearSkippedTableQuestionResponses();
                                        db.close();
                                        return true;
                                    }
                                } else {
                                    // For short text type 3 the result is only the email check;
                                    // the note removal and skip recompute below run for other
                                    // short text types.
                                    if (question.getShortTextType() == 3)
                                        return StaticVariables.validateEmail(textBox.getText().toString().trim());
                                    else {
                                        // A non-empty answer no longer needs its justification
                                        // note, so the note is deleted.
                                        db.open().deleteJustNote(question.getServerId(), respondentId, tableStep);
                                        if (question.getQuestionType() == StaticVariables.CHECKBOX)
                                            addCheckBoxSkippedQuestions(question);
                                        else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX)
                                            addRadioSkipQuestions(question);
                                        else if (question.getQuestionType() == StaticVariables.DECIMAL ||
                                                question.getQuestionType() == StaticVariables.INTEGER ||
                                                question.getQuestionType() == StaticVariables.PHONE_NUMBER ||
                                                question.getQuestionType() == StaticVariables.TEXTBOX)
                                            addValueSkippedQuestions(question, response, newValue);

                                        clearSkippedTableQuestionResponses();
                                        db.close();
                                        return true;
                                    }
                                }
                            } else {
                                // Leaving by back stores nothing; only the skips of later rows are
                                // recomputed.
                                db.open();

                                if (question.getQuestionType() == StaticVariables.CHECKBOX)
                                    addCheckBoxSkippedQuestions(question);
                                else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX)
                                    addRadioSkipQuestions(question);
                                else if (question.getQuestionType() == StaticVariables.DECIMAL ||
                                        question.getQuestionType() == StaticVariables.INTEGER ||
                                        question.getQuestionType() == StaticVariables.PHONE_NUMBER ||
                                        question.getQuestionType() == StaticVariables.TEXTBOX)
                                    addValueSkippedQuestions(question, response, newValue);

                                clearSkippedTableQuestionResponses();
                                db.close();
                                return true;
                            }
                        } else {
                            EditText l_name = (EditText) answer.findViewById(R.id.l_name);
                            EditText other = (EditText) answer.findViewById(R.id.other);
                            String newName = l_name.getText().toString() + " " + other.getText().toString().trim();

                            if (!isBackButton) {
                                if (response != null)
                                    db.updateResponse(response.getId(), newName, null, 0);
                                else
                                    db.saveResponse(surveyId, respondentId, question.getServerId(), 0, newName, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                                final JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                                db.close();

                                // An empty first field on a forward save clears a filled second
                                // field on screen and then requires a justification note, as for
                                // empty text.
                                if (l_name.getText().toString().trim().isEmpty() && !onBackPressed) {
                                    if (!other.getText().toString().isEmpty()) {
                                        other.setText("");
                                        if (response != null)
                                            db.open().updateResponse(response.getId(), newName, null, 0);
                                        else
                                            db.saveResponse(surveyId, respondentId, question.getServerId(), 0, newName, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                                        db.close();
                                    }

                                    if (justNote == null && !onBackPressed) {
                                        showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                                        return false;
                                    } else {
                                        db.open();
                                        if (question.getQuestionType() == StaticVariables.CHECKBOX)
                                            addCheckBoxSkippedQuestions(question);
                                        else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX)
                                            addRadioSkipQuestions(question);
                                        else if (question.getQuestionType() == StaticVariables.DECIMAL ||
                                                question.getQuestionType() == StaticVariables.INTEGER ||
                                                question.getQuestionType() == StaticVariables.PHONE_NUMBER ||
                                                question.getQuestionType() == StaticVariables.TEXTBOX)
                                            addValueSkippedQuestions(question, response, newName);

                                        clearSkippedTableQuestionResponses();
                                        db.close();
                                        return true;
                                    }
                                } else {
                                    db.open().deleteJustNote(question.getServerId(), respondentId, tableStep);
                                    if (question.getQuestionType() == StaticVariables.CHECKBOX)
                                        addCheckBoxSkippedQuestions(question);
                                    else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX)
                                        addRadioSkipQuestions(question);
                                    else if (question.getQuestionType() == StaticVariables.DECIMAL ||
                                            question.getQuestionType() == StaticVariables.INTEGER ||
                                            question.getQuestionType() == StaticVariables.PHONE_NUMBER ||
                                            question.getQuestionType() == StaticVariables.TEXTBOX)
                                        addValueSkippedQuestions(question, response, newName);

                                    clearSkippedTableQuestionResponses();
                                    db.close();
                                    return true;
                                }
                            } else {
                                db.open();
                                if (question.getQuestionType() == StaticVariables.CHECKBOX)
                                    addCheckBoxSkippedQuestions(question);
                                else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX)
                                    addRadioSkipQuestions(question);
                                else if (question.getQuestionType() == StaticVariables.DECIMAL ||
                                        question.getQuestionType() == StaticVariables.INTEGER ||
                                        question.getQuestionType() == StaticVariables.PHONE_NUMBER ||
                                        question.getQuestionType() == StaticVariables.TEXTBOX)
                                    addValueSkippedQuestions(question, response, newName);

                                clearSkippedTableQuestionResponses();
                                db.close();
                                return true;
                            }
                        }
                    } else if (question.getMandatory() == 0) {
                        String newValue = "";
                        if (question.getShortTextType() != 2) {
                            newValue = textBox.getText().toString().trim();
                            if (!newValue.isEmpty() && question.getShortTextType() == 3 && !StaticVariables.validateEmail(newValue))
                                return false;
                        } else {
                            EditText l_name = (EditText) answer.findViewById(R.id.l_name);
                            EditText other = (EditText) answer.findViewById(R.id.other);
                            if (l_name.getText().toString().trim().isEmpty() && !other.getText().toString().isEmpty() && !onBackPressed) {
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_l_name), Toast.LENGTH_LONG).show();
                                return false;
                            }
                            newValue = l_name.getText().toString() + " " + other.getText().toString().trim();
                        }

                        db.open();
                        // For optional rows the store is opened only here, after the checks that
                        // can return early.
                        final Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                        if (response != null)
                            db.updateResponse(response.getId(), newValue, null, 0);
                        else
                            db.saveResponse(surveyId, respondentId, question.getServerId(), 0, newValue, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                        if (question.getQuestionType() == StaticVariables.CHECKBOX)
                            addCheckBoxSkippedQuestions(question);
                        else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX)
                            addRadioSkipQuestions(question);
                        else if (question.getQuestionType() == StaticVariables.DECIMAL ||
                                question.getQuestionType() == StaticVariables.INTEGER ||
                                question.getQuestionType() == StaticVariables.PHONE_NUMBER ||
                                question.getQuestionType() == StaticVariables.TEXTBOX)
                            addValueSkippedQuestions(question, response, newValue);

                        clearSkippedTableQuestionResponses();
                        db.close();

                        return true;
                    }
                    break;
                // Text area content is taken as it stands.
                case StaticVariables.TEXTAREA:
                    TextView textArea = (TextView) answer.findViewById(R.id.textarea);
                    responseValue = textArea.getText().toString();
                    break;
                case StaticVariables.DATE_PICKER:
                case StaticVariables.MONTH_PICKER:
                case StaticVariables.DAY_OF_WEEK:
                    // Full-date answers come from the shared year, month and day fields rather
                    // than from the spinners, so the receiver or the spinner listeners must have
                    // filled them for this row.
                    if (question.getQuestionType() == StaticVariables.DATE_PICKER) {
                        EditText date = (EditText) answer.findViewById(R.id.date);
                        TextView error_text = (TextView) answer.findViewById(R.id.error_text);

                        int lengthOperator = question.getLengthOperator();
                        String lengthParameter = question.getLengthParameter();

                        // When moving forward, canContinue stays false until the date passes, and
                        // moveForward refuses to leave while it is false. The rejected partial
                        // dates are year only, year and month, month only, and month with day.
                        canContinue = onBackPressed;

                        if (!year.isEmpty() && month.isEmpty() && day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                        } else if (!year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                        } else if (year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                        } else if (year.isEmpty() && !month.isEmpty() && !day.isEmpty()) {
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show();
                        } else {
                            // A complete or empty date goes through the question's date rule. On
                            // success the shared fields are cleared and the displayed
                            // day-month-year text is reversed to year-month-day, so "07-03-Y"
                            // becomes "Y-03-07"; text without three parts, such as an empty field,
                            // gives an empty answer.
                            if (!validated(question, error_text, lengthOperator, lengthParameter)) {
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_date), Toast.LENGTH_LONG).show();
                            } else {
                                year = "";
                                month = "";
                                day = "";
                                monthValue = 0;
                                dayPosition = 0;

                                String[] dateValues = date.getText().toString().split("-");
                                if (dateValues.length == 3)
                                    responseValue = dateValues[2] + "-" + dateValues[1] + "-" + dateValues[0];

                                canContinue = true;
                            }
                        }
                    } else if (question.getQuestionType() == 3) {
                        // For year-only, month and weekday pickers canContinue is set false and
                        // back to true with nothing in between that can fail; the answer is the
                        // text shown in the date field.
                        EditText date = (EditText) answer.findViewById(R.id.date);

                        canContinue = false;

                        responseValue = date.getText().toString();

                        canContinue = true;
                    } else if (question.getQuestionType() == StaticVariables.MONTH_PICKER) {
                        EditText date = (EditText) answer.findViewById(R.id.date);

                        canContinue = false;

                        responseValue = date.getText().toString();

                        canContinue = true;
                    } else if (question.getQuestionType() == StaticVariables.DAY_OF_WEEK) {
                        EditText date = (EditText) answer.findViewById(R.id.date);

                        canContinue = false;

                        responseValue = date.getText().toString();

                        canContinue = true;
                    }

                    break;
                case StaticVariables.PLACEHOLDER:
                    LinearLayout dates = (LinearLayout) answer.findViewById(R.id.dates);

                    // Every field must be filled: an empty field gives an empty answer and clears
                    // validValue.
                    responseValue = getConvertedResponseValue(question, dates);
                    Log.d("Survey", "Survey table metric resp: " + responseValue);

                    // Only optional placeholder rows are rejected here, on back saves too;
                    // mandatory ones are handled by the empty-answer checks in the tail.
                    if (question.getMandatory() == 0 && !validValue) {
                        Toast.makeText(requireActivity(), (requireActivity().getResources().getString(R.string.provide_valid_value)), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    break;
                case StaticVariables.INTEGER:
                case StaticVariables.DECIMAL:
                case StaticVariables.PHONE_NUMBER: {
                    EditText number = (EditText) answer.findViewById(R.id.number);
                    responseValue = number.getText().toString();
                    TextView error_text = (TextView) answer.findViewById(R.id.error_text);
                    // Number rules run only on forward saves; on failure the message that
                    // validated wrote into error_text is made visible.
                    if (!onBackPressed && !validated(question, number, responseValue, error_text)) {
                        error_text.setVisibility(View.VISIBLE);
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.satisfy_validations), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    error_text.setVisibility(View.GONE);
                    break;
                }
                case StaticVariables.TIMESAMPLE:
                    TextView timeView = (TextView) answer.findViewById(R.id.time);
                    responseValue = timeView.getText().toString();
                    break;
                case StaticVariables.IMAGE:
                    TextView imageName = (TextView) answer.findViewById(R.id.image_name);
                    // The stored answer is the file name, not a path; restoring resolves it under
                    // jalmevioImages.
                    responseValue = imageName.getText().toString();
                    break;
                case StaticVariables.RADIOBUTTONS:
                    // Opened for the other-text lookup below and closed at the end of this case.
                    db.open();
                    RadioGroup radioGroup = (RadioGroup) answer.findViewById(R.id.radioGroup);
                    int radioButtonID = radioGroup.getCheckedRadioButtonId();
                    View radioButton = radioGroup.findViewById(radioButtonID);
                    // The group's child index maps to the option index; -1 means nothing is
                    // checked, leaving selectedValue at "-1".
                    int idx = radioGroup.indexOfChild(radioButton);
                    // Filtered the same way as when the group was built, so indexes line up while
                    // the parent answer is unchanged.
                    ArrayList<Option> optins = getFilteredOptions(question);
                    if (idx != -1)
                        selectedValue = optins.get(idx).getServerId() + "";
                    Option r;
                    if (idx == -1) {
                        r = null;
                    } else {
                        r = optins.get(idx);
                    }

                    if (question.getMandatory() == 1 && r == null && !onBackPressed) {
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                        return false;
                    }

                    // An other option needs its text saved for this step before the row can be
                    // left, in either direction.
                    if (r != null && r.getOther() == 1) {
                        if (db.getOtherOptionResponse(question.getServerId(), respondentId, r.getServerId(), tableStep) == null) {
                            showOtherOptionDialog(r);
                            return false;
                        }
                    }

                    db.close();
                    responseValue = selectedValue;
                    break;
                case StaticVariables.CHECKBOX:
                    ListView listView = (ListView) answer.findViewById(R.id.checkbox_list);
                    CheckboxAdapter adapter = (CheckboxAdapter) listView.getAdapter();
                    // The selected ids become a JSON array; no selection gives "[]", which the
                    // mandatory check compares against.
                    JSONArray jsonArray = new JSONArray(adapter.getSelectedIds());
                    responseValue = jsonArray.toString().isEmpty() ? "[]" : jsonArray.toString();
                    // A checked other option without text blocks the save in both directions,
                    // before the mandatory check runs.
                    if (selectedIdsContainOther(adapter)) {
                        return false;
                    }
                    if (question.getMandatory() == 1 && responseValue.equals("[]") && !onBackPressed) {
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    break;
                case StaticVariables.BARCODE:
                case StaticVariables.QR_CODE:
                    // Scan rows store whatever the result field shows, including the failure
                    // messages written by onActivityResult.
                    TextView scanResult = (TextView) answer.findViewById(R.id.ettextBoxAnswer);
                    responseValue = scanResult.getText().toString();
                    break;
                case StaticVariables.SELECT_BOX:
                    db.open();
                    Spinner spinner = (Spinner) answer.findViewById(R.id.spinner);
                    SpinnerAdapter adapterSpinner = (SpinnerAdapter) spinner.getAdapter();
                    // The adapter's list, including the leading empty item added in displayViews.
                    ArrayList<Option> options = adapterSpinner.getOptions();
                    Option o = null;
                    // o stays null when the adapter is empty or has no item at the selected
                    // position.
                    if (options.size() > 0 && spinner.getSelectedItemPosition() >= 0 && spinner.getSelectedItemPosition() < options.size()) {
                        o = options.get(spinner.getSelectedItemPosition());
                    }
                    // An option whose server id is 0 leaves responseValue empty, so the tail
                    // treats it as unanswered; a null o stores "-1".
                    if (o == null || o.getServerId() != 0)
                        responseValue = o == null ? selectedValue : "" + o.getServerId();

                    if (question.getMandatory() == 1 && o == null && !onBackPressed) {
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (o != null && o.getOther() == 1) {
                        if (db.getOtherOptionResponse(question.getServerId(), respondentId, o.getServerId(), tableStep) == null) {
                            showOtherOptionDialog(o);
                            return false;
                        }
                    }
                    db.close();
                    break;
            }

            // Shared tail for every type that set responseValue above.
            if (question.getMandatory() == 1 && responseValue.isEmpty() && !onBackPressed) {
                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                return false;
            } else if ((question.getMandatory() == 2 && responseValue.isEmpty() && !onBackPressed)) {
                if (!isBackButton) {
                    final Response response = db.open().getResponse(respondentId, question.getServerId(), tableStep);
                    if (response != null)
                        db.updateResponse(response.getId(), responseValue, null, 0);
                    else
                        db.saveResponse(surveyId, respondentId, question.getServerId(), responsetype, responseValue, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                    // Read after storing, so an existing note lets the empty answer pass.
                    final JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                    db.close();
                    if (justNote == null) {
                        showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                        return false;
                    } else
                        return true;
                } else {
                    return true;
                }
            } else {
                // Every other case: a note that is no longer needed is removed, the answer is
                // stored and the skips are recomputed. Back saves with empty mandatory answers
                // also land here and store the empty value.
                final JustNote justNote = db.open().getJustNote(question.getServerId(), respondentId, tableStep);
                if (justNote != null)
                    db.deleteJustNote(question.getServerId(), respondentId, tableStep);

                final Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
                if (response != null)
                    db.updateResponse(response.getId(), responseValue, null, 0);
                else
                    db.saveResponse(surveyId, respondentId, question.getServerId(), responsetype, responseValue, question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);

                // Only the branch that fits the row's type re-evaluates skips; types not listed,
                // such as dates or images, leave skipList as it is before the blanking below.
                if (question.getQuestionType() == StaticVariables.CHECKBOX)
                    addCheckBoxSkippedQuestions(question);
                else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX)
                    addRadioSkipQuestions(question);
                else if (question.getQuestionType() == StaticVariables.DECIMAL ||
                        question.getQuestionType() == StaticVariables.INTEGER ||
                        question.getQuestionType() == StaticVariables.PHONE_NUMBER ||
                        question.getQuestionType() == StaticVariables.TEXTBOX)
                    addValueSkippedQuestions(question, response, responseValue);

                clearSkippedTableQuestionResponses();
                db.close();
            }
        }

        // Reached when position is outside the list, or after the tail has stored the answer.
        return true;
    }

    /**
     * Hides the soft keyboard when one of the active row's text fields has focus. The position is
     * clamped to the last row as in onClick, and an empty table returns at once.
     */
    public void dismissKeyboardIfShowing() {
        int b = currentPosition;
        b = b > tableQuestions.size() - 1 ? tableQuestions.size() - 1 : b;
        if (b < 0)
            return;
        Question question = tableQuestions.get(b);
        View view = tableContainer.getChildAt(b);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.answer);

        switch (question.getQuestionType()) {
            case StaticVariables.TEXTBOX:
                // Auto-complete text boxes share the same view id and are cast to
                // AutoCompleteTextView.
                if (question.getAutoComplete() == 1) {
                    AutoCompleteTextView autoComplete = (AutoCompleteTextView) layout.findViewById(R.id.textbox);
                    // Hidden only when the field has focus, the input method is active on it and
                    // it is accepting text.
                    if (autoComplete.isFocused() && inputMethodManager.isActive(autoComplete) && inputMethodManager.isAcceptingText()) {
                        autoComplete.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(autoComplete.getWindowToken(), 0);
                    }
                } else {
                    EditText textBox = (EditText) layout.findViewById(R.id.textbox);
                    if (textBox.isFocused() && inputMethodManager.isActive(textBox) && inputMethodManager.isAcceptingText()) {
                        textBox.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(textBox.getWindowToken(), 0);
                    }
                }
                break;
            case StaticVariables.INTEGER:
            case StaticVariables.DECIMAL:
            case StaticVariables.PHONE_NUMBER:
                EditText text = (EditText) layout.findViewById(R.id.number);
                if (text.isFocused() && inputMethodManager.isActive(text) && inputMethodManager.isAcceptingText()) {
                    text.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(text.getWindowToken(), 0);
                }
                break;
            case StaticVariables.TEXTAREA:
                EditText textArea = (EditText) layout.findViewById(R.id.textarea);
                if (textArea.isFocused() && inputMethodManager.isActive(textArea) && inputMethodManager.isAcceptingText()) {
                    textArea.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(textArea.getWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * Asks what to do after the last row: repeat sends "next"; forward records the repeat count as
     * tableStep, sends "finish" with a preview or question type and unregisters the other-option
     * receiver. Either choice closes the dialog.
     */
    public void displayRepeatStatusDialog() {
        builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.repeat_table_dialog_layout, null);

        builder.setTitle(requireActivity().getResources().getString(R.string.select_action));
        builder.setView(view);
        builder.setCancelable(true);

        LinearLayout repeat_layout = (LinearLayout) view.findViewById(R.id.repeat_layout);
        LinearLayout forward_layout = (LinearLayout) view.findViewById(R.id.forward_layout);

        ImageView repeatTableImage = (ImageView) view.findViewById(R.id.repeat_table_img);
        ImageView forwardTableImage = (ImageView) view.findViewById(R.id.forward_table_img);

        Drawable repeat = getResources().getDrawable(R.drawable.repeat);
        Drawable forward = getResources().getDrawable(R.drawable.forward);

        repeat.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        forward.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        repeatTableImage.setImageDrawable(repeat);
        forwardTableImage.setImageDrawable(forward);

        TextView repeatTableMsg = (TextView) view.findViewById(R.id.repeat_table_msg);
        TextView forwardTableMsg = (TextView) view.findViewById(R.id.forward_table_msg);

        repeatTableMsg.setTypeface(tf);
        forwardTableMsg.setTypeface(tf);

        TextView screen = (TextView) view.findViewById(R.id.screen);

        repeat_layout.setOnClickListener(v -> {
            sendNextTableActions("next");
            dialog.dismiss();
        });

        forward_layout.setOnClickListener(v -> {
            // A repeat count of 0 means none was saved yet, so one is saved; otherwise it is
            // updated.
            int count = db.open().getTableRepeatCount(respondentId, questionId);
            if (count == 0)
                db.saveTableRepeatCount(respondentId, questionId, tableStep);
            else
                db.updateTableRepeatCount(respondentId, questionId, tableStep);

            Intent intent = new Intent("com.jalmevio.surveys.SECTIONS_TABLE_QUESTIONS_NAVIGATION_BROADCAST");
            intent.putExtra("action", "finish");
            intent.putExtra("type", fromPreview ? "preview" : "question");
            // A NullPointerException while sending is swallowed so the receiver is still
            // unregistered and the dialog dismissed.
            try {
                requireActivity().sendBroadcast(intent);
            } catch (NullPointerException e) {
            }
            unregisterBroadcast();
            dialog.dismiss();
        });

        dialog = builder.create();
        dialog.show();

        // The layout's hidden screen label selects a fixed window size for the values "2" and "3";
        // any other value keeps the default size.
        if (screen.getText().toString().contentEquals("2"))
            dialog.getWindow().setLayout(dpToPx(410), dpToPx(270));
        else if (screen.getText().toString().contentEquals("3"))
            dialog.getWindow().setLayout(dpToPx(560), dpToPx(355));
    }

    /**
     * Tells the host to move with action, which is "previous", "next" or "finish" in this class,
     * and unregisters the other-option receiver. The table-item receiver stays registered until
     * onPause.
     */
    public void sendNextTableActions(String action) {
        Intent intent = new Intent("com.jalmevio.surveys.SECTIONS_TABLE_QUESTIONS_NAVIGATION_BROADCAST");
        intent.putExtra("action", action);
        requireActivity().sendBroadcast(intent);

        unregisterBroadcast();
    }

    @Override
    protected void onPermissionGranted() {

    }

    /**
     * Handles each image question and each scanner question in the table on every result. Code 1
     * reads the camera file in imageFile. Code 2 reads the gallery path from MediaStore. Code 3
     * carries a scan result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The loop runs the image handling once per image question and the scan handling once per
        // scanner question; each writes to the row held in the current* fields or at
        // currentPosition rather than to the loop's question.
        if (tableQuestions != null) {
            for (Question question : tableQuestions) {
                switch (question.getQuestionType()) {
                    case StaticVariables.IMAGE:
                        // Camera result: imageFile was pointed at the capture target in
                        // displayActionDialog, and if the camera wrote it, setSelectedImage
                        // compresses and shows it. Results that are neither an accepted camera nor
                        // gallery result show the no-image message, except scanner code 3.
                        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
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
                        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                            // A gallery result without data returns before super.onActivityResult
                            // is reached.
                            if (data == null) {
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.image_not_selected), Toast.LENGTH_LONG).show();
                                return;
                            }

                            // The application's lookup turns the picked content URI into a file
                            // path and may give null.
                            String pickedPath = application.getRealPathFromURI(requireActivity(), data.getData());

                            // The file at the previous imagePath is deleted from storage before it
                            // is replaced by the gallery choice, when it is this item's image.
                            if (!imagePath.isEmpty() && new File(imagePath).exists() && new File(imagePath).getName().equals(currentImageNameView.getText().toString()))
                                new File(imagePath).delete();

                            // A null path becomes empty, which then fails the exists check and
                            // shows the access message.
                            imagePath = pickedPath == null ? "" : pickedPath;
                            Log.d("Survey gallery path", imagePath);

                            if (new File(imagePath).exists()) {
                                setSelectedImage(requestCode);
                                currentCropLayout.setVisibility(View.VISIBLE);
                            } else {
                                currentCropLayout.setVisibility(View.GONE);
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.cannot_access), Toast.LENGTH_LONG).show();
                            }
                        } else if (requestCode != 3)
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.no_image_selected), Toast.LENGTH_LONG).show();

                        break;
                    case StaticVariables.BARCODE:
                    case StaticVariables.QR_CODE:
                        // Scan results go into the result field of the row at currentPosition.
                        TextView number = (TextView) ((RelativeLayout) tableContainer.getChildAt(currentPosition).findViewById(R.id.answer)).findViewById(R.id.ettextBoxAnswer);
                        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                            number.setText(data.getStringExtra("scanner_result"));
                        } else if (requestCode == 3 && resultCode == Activity.RESULT_CANCELED && question.getBarCodeType() == 1) {
                            number.setText(requireActivity().getResources().getString(R.string.bar_code_failed_msg));
                        } else if (requestCode == 3 && resultCode == Activity.RESULT_CANCELED && question.getBarCodeType() == 2) {
                            number.setText(requireActivity().getResources().getString(R.string.qr_code_failed_msg));
                        }
                        break;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void displayActionDialog() {
        builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.section_dialog_action_layout, null);

        builder.setTitle((getResources().getString(R.string.select_action)));
        builder.setView(view);
        builder.setCancelable(true);

        LinearLayout saveLayout = (LinearLayout) view.findViewById(R.id.save_layout);
        LinearLayout deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        ImageView saveImg = (ImageView) view.findViewById(R.id.save_img);
        ImageView delImg = (ImageView) view.findViewById(R.id.delete_img);

        Drawable camera = getResources().getDrawable(R.drawable.camera);
        Drawable picture = getResources().getDrawable(R.drawable.picture);

        camera.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        picture.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        saveImg.setImageDrawable(camera);
        delImg.setImageDrawable(picture);

        TextView saveMsg = (TextView) view.findViewById(R.id.save_msg);
        TextView delMsg = (TextView) view.findViewById(R.id.delete_msg);
        saveMsg.setText(getResources().getString(R.string.camera));
        delMsg.setText(getResources().getString(R.string.gallery));

        saveMsg.setTypeface(tf);
        delMsg.setTypeface(tf);

        TextView screen = (TextView) view.findViewById(R.id.screen);

        saveLayout.setOnClickListener(v -> {
            dialog.dismiss();

            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                customPermissionRationale(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        R.string.media_permission_title, R.string.media_permission_body);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is launched only when some activity can handle the capture intent;
                // otherwise the choice does nothing.
                if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                    // Captures go to a random name in TempFolder on external storage; the folder
                    // is created when missing.
                    File tempFolder = new File(Environment.getExternalStorageDirectory() + "/TempFolder");
                    if (!tempFolder.exists())
                        tempFolder.mkdirs();

                    // A UUID without dashes, 32 hex characters, so capture names do not clash.
                    String timeStamp = UUID.randomUUID().toString().replaceAll("-", "");

                    File f = new File(tempFolder + "/" + timeStamp + ".jpg");
                    if (f.exists()) {
                        f.delete();
                    }

                    // imageFile and photo name the same path: photo gives the FileProvider URI
                    // handed to the camera, and imageFile is checked when the result returns with
                    // code 1.
                    imageFile = new File(tempFolder + "/" + timeStamp + ".jpg");

                    File photo = new File(tempFolder, timeStamp + ".jpg");

                    // The authority is the package name plus ".module.fileProvider" and must match
                    // a provider declared for the app.
                    Uri uri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".module.fileProvider", photo);
                    Log.d("Survey idk", "/" + timeStamp + ".jpg");

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                    startActivityForResult(intent, 1);
                }
            }
        });

        deleteLayout.setOnClickListener(v -> {
            dialog.dismiss();

            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                customPermissionRationale(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.media_permission_title, R.string.media_permission_body);
            } else {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Gallery picks return with request code 2.
                startActivityForResult(galleryIntent, 2);
            }
        });

        dialog = builder.create();
        dialog.show();

        if (screen.getText().toString().contentEquals("2"))
            dialog.getWindow().setLayout(dpToPx(410), dpToPx(270));
        else if (screen.getText().toString().contentEquals("3"))
            dialog.getWindow().setLayout(dpToPx(560), dpToPx(290));
    }

    /**
     * Targets of the image row in use: the generated file name and the view, name label and crop
     * area that results are written to.
     */
    String currentFileName;
    File imageFile;
    ImageView currentImageView;
    TextView currentImageNameView;
    RelativeLayout currentCropLayout;

    /**
     * Turns the chosen file at imagePath into the stored image. The new name is the device
     * identifier, the organisation id, a dash, the yyyy-MM-dd date, a dash and the epoch
     * milliseconds, ending in ".jpg". When the application helper writes no file the view is
     * cleared; otherwise imagePath moves to the written file and the label shows the new name,
     * which is what gets saved.
     */
    public void setSelectedImage(int requestCode) {
        imageFile = new File(imagePath);

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "-" + new Date().getTime();
        currentFileName = StaticVariables.getDeviceIMEI(getContext()) + prefs.getInt("organisation_id", 0) + "-" + today + ".jpg";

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

    boolean isCropped = false;

    /**
     * Crops the active row's stored image in a dialog that cannot be cancelled by tapping outside.
     */
    public void showImageCroppingDialog() {
        View view = (requireActivity().getLayoutInflater()).inflate(R.layout.crop_image_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        builder.setTitle(getResources().getString(R.string.crop_image_tool));
        builder.setView(view);
        builder.setCancelable(false);

        CropImageView cropImage = (CropImageView) view.findViewById(R.id.image);
        // The file is found by the name shown in the row under jalmevioImages, not by imagePath.
        imageFile = new File(jalmevioImages.getPath() + "/" + currentImageNameView.getText().toString());
        cropImage.setImageUriAsync(Uri.fromFile(imageFile));

        builder.setPositiveButton(getResources().getString(R.string.close), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });

        builder.setNegativeButton(getResources().getString(R.string.crop_image), (dialogInterface, i) -> {

        });

        dialog = builder.create();
        dialog.show();

        // The crop button's listener is replaced after show, so the dialog stays open when no
        // cropped image comes back; a builder listener would close it on any click.
        dialog.getButton(dialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            // A 256 by 256 crop is stored through MediaStore, its path resolved, and that file
            // renamed to the row's current name in jalmevioImages, so the saved answer keeps
            // pointing at it. The view then reloads that name.
            Bitmap croppedBitmap = cropImage.getCroppedImage(256, 256);
            if (croppedBitmap != null) {
                cropImage.setImageBitmap(croppedBitmap);
                isCropped = true;
                imagePath = application.getRealPathFromURI(requireActivity(), application.getUriFromBitmap(requireActivity(), croppedBitmap));
                imageFile = new File(imagePath);
                File file = new File(jalmevioImages.getPath() + "/" + currentImageNameView.getText().toString());
                imageFile.renameTo(file);
                imagePath = file.getPath();
                imageFile = file;

                application.setImageWithPicasso(currentImageNameView.getText().toString(), currentImageView);
                currentCropLayout.setVisibility(View.VISIBLE);

                dialog.dismiss();
            }
        });
    }

    /**
     * Picker state shared by every date row, as display strings where "- - - -" or empty means
     * unset. month holds the name from getMonth for full dates but the month title for month rows.
     */
    String year = "";
    String month = "";
    String day = "";
    boolean hasOldDate = false;

    /**
     * Fills the year spinner with "- - - -" followed by the years the date rule allows. The top
     * year is the current year plus fifty when hasFutureYear is set, as in every call here. Each
     * parameter is either a year or a year-month-day text whose first part is used.
     */
    public void getYear(Question question, ArrayList<String> years, Spinner year, int lengthOperator, String lengthParameter, boolean hasFutureYear) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (hasFutureYear)
            currentYear = currentYear + 50;

        // An empty parameter with a linked date question falls back to that question's saved
        // three-part date, except for operators 5 and 6.
        if (lengthParameter.trim().isEmpty() && question.getDateQuestionId() != 0) {
            db.open();
            Response response = db.getResponse(respondentId, question.getDateQuestionId(), false);
            db.close();
            if (response != null && response.getReponseValue().split("-").length == 3 && lengthOperator != StaticVariables.BETWEEN && lengthOperator != StaticVariables.NOT_BETWEEN) {
                lengthParameter = response.getReponseValue();
                Log.d("Survey", "Date Validations(Prev Ques Date): " + lengthParameter);
            }
        }

        Log.d("Survey", "Length Operator: " + lengthOperator);
        Log.d("Survey", "Length Parameter: " + lengthParameter);

        years.clear();
        years.add("- - - -");
        // No rule, or a rule with no parameter: every year from the top year down to 1900.
        if (lengthOperator == 0 || (lengthOperator != 0 && lengthParameter.trim().isEmpty())) {
            for (int i = currentYear; i >= 1900; i--) {
                years.add(Integer.toString(i));
            }
        } else if (lengthOperator == StaticVariables.LESS_THAN) {
            // LESS_THAN lists from the parameter year down to 1900; "2000" gives 101 years after
            // the placeholder.
            int s = 0;
            if (lengthParameter.split("-").length == 3)
                s = Integer.parseInt(lengthParameter.split("-")[0]);
            else
                s = Integer.parseInt(lengthParameter.trim());

            for (int i = s; i >= 1900; i--) {
                years.add(Integer.toString(i));
            }
        } else if (lengthOperator == StaticVariables.GREATER_THAN) {
            // GREATER_THAN lists from the parameter year up to the top year.
            int s = 0;
            if (lengthParameter.split("-").length == 3)
                s = Integer.parseInt(lengthParameter.split("-")[0]);
            else
                s = Integer.parseInt(lengthParameter.trim());

            for (int i = s; i <= currentYear; i++) {
                years.add(Integer.toString(i));
            }
        } else if (lengthOperator == StaticVariables.EQUAL_TO) {
            // EQUAL_TO offers only the parameter year.
            int s = lengthParameter.split("-").length == 3 ? Integer.parseInt(lengthParameter.split("-")[0]) : Integer.parseInt(lengthParameter.trim());

            years.add(Integer.toString(s));
        } else if (lengthOperator == StaticVariables.NOT_EQUAL_TO) {
            // NOT_EQUAL_TO keeps the full range; the excluded date is rejected later by
            // dateValueValidation.
            for (int i = currentYear; i >= 1900; i--) {
                years.add(Integer.toString(i));
            }
        } else if (lengthOperator == StaticVariables.BETWEEN) {
            // BETWEEN takes "start,end" where each bound is a year or a date; "1990,2000" lists
            // 1990 up to 2000, eleven years.
            int s = 0;
            int e = 0;
            s = lengthParameter.split(",")[0].split("-").length == 3 ? Integer.parseInt(lengthParameter.split(",")[0].split("-")[0]) : Integer.parseInt(lengthParameter.split(",")[0].trim());
            e = lengthParameter.split(",")[1].split("-").length == 3 ? Integer.parseInt(lengthParameter.split(",")[1].split("-")[0]) : Integer.parseInt(lengthParameter.split(",")[1].trim());

            Log.d("Survey", s + "and" + e);

            for (int i = s; i <= e; i++) {
                years.add(Integer.toString(i));
            }
        } else if (lengthOperator == StaticVariables.NOT_BETWEEN) {
            int s = 0;
            int e = 0;
            s = lengthParameter.split(",")[0].split("-").length == 3 ? Integer.parseInt(lengthParameter.split(",")[0].split("-")[0]) : Integer.parseInt(lengthParameter.split(",")[0].trim());
            e = lengthParameter.split(",")[1].split("-").length == 3 ? Integer.parseInt(lengthParameter.split(",")[1].split("-")[0]) : Integer.parseInt(lengthParameter.split(",")[1].trim());

            // NOT_BETWEEN swaps reversed bounds, then lists the years at or outside them: with
            // "2000,1990", both 1990 and 2000 and everything beyond appear, while 1991 to 1999 do
            // not.
            if (s > e) {
                int temp = s;
                s = e;
                e = temp;
            }

            Log.d("Survey", s + "and" + e);

            for (int i = currentYear; i >= 1900; i--) {
                if (i <= s || i >= e) {
                    years.add(Integer.toString(i));
                }
            }
        } else if (lengthOperator == StaticVariables.N_DAYS_BEFORE_NOW || lengthOperator == StaticVariables.N_DAYS_FROM_NOW) {
            // The day-count rules offer only last, this and next year, taken from the real current
            // year without the fifty-year shift.
            years.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - 1));
            years.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));
            years.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR) + 1));
        } else {
            // Any other operator gets the full range.
            for (int i = currentYear; i >= 1900; i--) {
                years.add(Integer.toString(i));
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(requireActivity(),
                android.R.layout.simple_spinner_item, years);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        year.setAdapter(dataAdapter);
    }

    /**
     * Appends the placeholder with value 0 and twelve months valued 1 to 12, so each month's list
     * index equals its number.
     */
    public void getMonth(ArrayList<Month> months, Spinner month) {
        months.add(new Month("- - - -", 0));
        months.add(new Month(requireActivity().getResources().getString(R.string.jan), 1));
        months.add(new Month(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.feb), 2));
        months.add(new Month(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.mar), 3));
        months.add(new Month(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.apr), 4));
        months.add(new Month(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.may), 5));
        months.add(new Month(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.jun), 6));
        months.add(new Month(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.jul), 7));
        months.add(new Month(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.aug), 8));
        months.add(new Month(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.sep), 9));
        months.add(new Month(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.oct), 10));
        months.add(new Month(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.nov), 11));
        months.add(new Month(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.dec), 12));

        MonthAdapter monthAdapter = new MonthAdapter(SectionTableQuestionFragment.this.requireActivity(), months);
        month.setAdapter(monthAdapter);
    }

    /**
     * Appends "- - - -" and, once a real year and month are set, the zero-padded days of that
     * month. February has 29 days in leap years by GregorianCalendar, such as 2024, and 28
     * otherwise; months matching the sep, apr, jun and nov names get 30; all others 31. month must
     * hold a name from getMonth for these comparisons to hit.
     */
    public void getDay(ArrayList<String> days, String year, GregorianCalendar greg, String month, Spinner day) {
        days.add("- - - -");
        if (!year.isEmpty() && !year.contentEquals("- - - -") && !month.isEmpty() && !month.contentEquals("- - - -") && year != null) {
            if (greg.isLeapYear(Integer.parseInt(year)) && month.contentEquals(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.feb))) {
                for (int i = 1; i <= 29; i++) {
                    if (i < 10) {
                        days.add("0" + i);
                    } else
                        days.add(Integer.toString(i));
                }
            } else if (!greg.isLeapYear(Integer.parseInt(year)) && month.contentEquals(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.feb))) {
                for (int i = 1; i <= 28; i++) {
                    if (i < 10) {
                        days.add("0" + i);
                    } else
                        days.add(Integer.toString(i));
                }
            } else if (month.contentEquals(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.sep)) ||
                    month.contentEquals(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.apr)) ||
                    month.contentEquals(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.jun)) ||
                    month.contentEquals(SectionTableQuestionFragment.this.requireActivity().getResources().getString(R.string.nov))) {
                for (int i = 1; i <= 30; i++) {
                    if (i < 10) {
                        days.add("0" + i);
                    } else
                        days.add(Integer.toString(i));
                }
            } else {
                for (int i = 1; i <= 31; i++) {
                    if (i < 10) {
                        days.add("0" + i);
                    } else
                        days.add(Integer.toString(i));
                }
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SectionTableQuestionFragment.this.requireActivity(),
                android.R.layout.simple_spinner_item, days);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        day.setAdapter(dataAdapter);
    }

    /**
     * Writes day-month-year into date when all three parts are set, padding monthValue below 10,
     * so day "07", monthValue 3 and year Y give "07-03-Y"; otherwise the field is cleared. A
     * placeholder in any part empties that part, so it always leads to clearing. The reassignments
     * change only the parameters, not the fields.
     */
    public void displayDateNormal(String year, String month, int monthValue, String day, EditText date) {
        Log.d("Survey year empty", year);
        String m = "";
        if (year.contentEquals("- - - -") || (month.contentEquals("- - - -")) || (day.contentEquals("- - - -"))) {
            if (year.contentEquals("- - - -"))
                year = "";
            else if (month.contentEquals("- - - -"))
                month = "";
            else if (day.contentEquals("- - - -"))
                day = "";

            m = "";
        } else {
            if (!month.isEmpty() && !month.contentEquals("- - - -"))
                m = monthValue > 0 && monthValue < 10 ? ("0" + monthValue) : (monthValue + "");
        }

        if (!year.isEmpty() && !month.isEmpty() && !day.isEmpty())
            date.setText(day + "-" + m + "-" + year);
        else if (year.isEmpty() || month.isEmpty() || day.isEmpty())
            date.setText("");
    }

    /**
     * Applies the question's date rule. No operator passes. An empty parameter falls back to the
     * linked date question's answer for this step, except for the between rules; with no usable
     * answer the date passes. A non-empty parameter is used directly.
     */
    public boolean validated(Question question, TextView error_text, int lengthOperator, String lengthParameter) {
        Log.d("Survey", "Date Validations: validated()");
        Log.d("Survey", "Date Validations: Question Id: " + question.getServerId());
        Log.d("Survey", "Date Validations: Length Operator: " + question.getLengthOperator());
        Log.d("Survey", "Date Validations: Length Parameter: " + question.getLengthParameter());
        Log.d("Survey", "Date Validations: Date Question Id: " + question.getDateQuestionId());

        if (lengthOperator != 0) {
            if (lengthParameter.trim().isEmpty()) {
                if (question.getDateQuestionId() != 0 && lengthOperator != StaticVariables.BETWEEN && lengthOperator != StaticVariables.NOT_BETWEEN) {
                    db.open();
                    Response response = db.getResponse(respondentId, question.getDateQuestionId(), tableStep);
                    Log.d("Survey", "Date Validations: Date Question Id: " + question.getDateQuestionId());
                    db.close();

                    if (response != null && response.getReponseValue().split("-").length == 3) {
                        Log.d("Survey", "Date Validations(Prev Ques Date): " + response.getReponseValue());
                        return dateValueValidation(error_text, lengthOperator, response.getReponseValue());
                    }
                }
            } else
                return dateValueValidation(error_text, lengthOperator, lengthParameter);
        }

        return true;
    }

    /**
     * Checks the shared year, monthValue and day against the rule and writes the reason into
     * error_text. A missing year fails with a toast, and a missing day is treated as day 0. For
     * the two day-count rules the parameter is a number of days, a non-number passes, and a true
     * result from their helpers means failure here.
     */
    public boolean dateValueValidation(TextView error_text, int lengthOperator, String lengthParameter) {
        if (year.isEmpty() || year.contentEquals("- - - -")) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_date), Toast.LENGTH_LONG).show();
            return false;
        }

        StaticVariables staticVariables = new StaticVariables(requireActivity());
        if (day.isEmpty() || day.contentEquals("- - - -"))
            day = "0";

        switch (lengthOperator) {
            case StaticVariables.EQUAL_TO:
                if (!staticVariables.dateEqualTo(Integer.parseInt(year), monthValue, Integer.parseInt(SectionTableQuestionFragment.this.day), lengthParameter)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.date_equal_to) + " " + formatDate(lengthParameter));
                    error_text.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    error_text.setVisibility(View.GONE);
                    return true;
                }
            case StaticVariables.LESS_THAN:
                if (!staticVariables.dateLessThan(Integer.parseInt(year), monthValue, Integer.parseInt(SectionTableQuestionFragment.this.day), lengthParameter)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.date_less_than) + " " + formatDate(lengthParameter));
                    error_text.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    error_text.setVisibility(View.GONE);
                    return true;
                }
            case StaticVariables.GREATER_THAN:
                if (!staticVariables.dateGreaterThan(Integer.parseInt(year), monthValue, Integer.parseInt(SectionTableQuestionFragment.this.day), lengthParameter)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.date_greater_than) + " " + formatDate(lengthParameter));
                    error_text.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    error_text.setVisibility(View.GONE);
                    return true;
                }
            case StaticVariables.NOT_EQUAL_TO:
                if (staticVariables.dateEqualTo(Integer.parseInt(year), monthValue, Integer.parseInt(SectionTableQuestionFragment.this.day), lengthParameter)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.date_not_equal_to) + " " + formatDate(lengthParameter));
                    error_text.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    error_text.setVisibility(View.GONE);
                    return true;
                }
            case StaticVariables.BETWEEN:
                // Between rules take two dates separated by a comma.
                String date1 = lengthParameter.split(",")[0];
                String date2 = lengthParameter.split(",")[1];
                if (!staticVariables.dateBetween(Integer.parseInt(year), monthValue, Integer.parseInt(SectionTableQuestionFragment.this.day), date1, date2)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.date_between) + " " + formatDate(date1) + " " + requireActivity().getResources().getString(R.string.and) + " " + formatDate(date2));
                    error_text.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    error_text.setVisibility(View.GONE);
                    return true;
                }
            case StaticVariables.NOT_BETWEEN:
                date1 = lengthParameter.split(",")[0];
                date2 = lengthParameter.split(",")[1];
                if (staticVariables.dateBetween(Integer.parseInt(year), monthValue, Integer.parseInt(SectionTableQuestionFragment.this.day), date1, date2)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.date_not_between) + " " + formatDate(date1) + " " + requireActivity().getResources().getString(R.string.and) + " " + formatDate(date2));
                    error_text.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    error_text.setVisibility(View.GONE);
                    return true;
                }
            case StaticVariables.N_DAYS_FROM_NOW:
                try {
                    int days = Integer.parseInt(lengthParameter);
                    if (staticVariables.dateNDaysFromNow(Integer.parseInt(year), monthValue, Integer.parseInt(SectionTableQuestionFragment.this.day), days)) {
                        error_text.setText(requireActivity().getResources().getString(R.string.n_days_after) + " " + staticVariables.getNDaysFromNow(days));
                        error_text.setVisibility(View.VISIBLE);
                        return false;
                    } else {
                        error_text.setVisibility(View.GONE);
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return true;
                }
            case StaticVariables.N_DAYS_BEFORE_NOW:
                try {
                    int days = Integer.parseInt(lengthParameter);
                    if (staticVariables.dateNDaysBeforeNow(Integer.parseInt(year), monthValue, Integer.parseInt(SectionTableQuestionFragment.this.day), days)) {
                        error_text.setText(requireActivity().getResources().getString(R.string.n_days_before) + " " + staticVariables.getNDaysBeforeNow(days));
                        error_text.setVisibility(View.VISIBLE);
                        return false;
                    } else {
                        error_text.setVisibility(View.GONE);
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return true;
                }
            default:
                error_text.setVisibility(View.GONE);
                return true;
        }
    }

    /**
     * Turns "Y-M-D" into "D/M/Y" for messages; input with fewer than three parts throws.
     */
    public String formatDate(String date) {
        String month = date.split("-")[1];
        return date.split("-")[2] + "/" + month + "/" + date.split("-")[0];
    }

    /**
     * One bold label and numeric field per option, in option order, matching the indexes used by
     * getConvertedResponseValue and setConvertedResponseValue.
     */
    public void initCompoundViews(Question question, LinearLayout dates) {
        if (dates.getChildCount() > 0) {
            dates.removeAllViews();
        }

        int count = 0;
        for (Option option : question.getOptions()) {
            View viewer = requireActivity().getLayoutInflater().inflate(R.layout.nq_compound_view_item_layout, null);
            TextView label = (TextView) viewer.findViewById(R.id.view_label1);
            EditText field = (EditText) viewer.findViewById(R.id.view_ans1);
            label.setTypeface(tf, Typeface.BOLD);
            field.setTypeface(tf);
            label.setText(option.getTitle());
            field.setText("");
            label.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
            field.setInputType(InputType.TYPE_CLASS_NUMBER);

            dates.addView(viewer, count++);
        }
    }

    /**
     * Result of the last getConvertedResponseValue call.
     */
    boolean validValue = false;

    /**
     * Joins the fields with the question's concatenator, so 5 and 11 with "." give "5.11". Any
     * empty field stops at once with "" and validValue false.
     */
    public String getConvertedResponseValue(Question question, LinearLayout dates) {
        validValue = true;
        int childCount = question.getOptions().size();
        String value = "";
        for (int i = 0; i < childCount; i++) {
            // Reads one field per option, so the container must have been built by
            // initCompoundViews for the same options.
            EditText field = (EditText) dates.getChildAt(i).findViewById(R.id.view_ans1);
            if (field.getText().toString().isEmpty()) {
                validValue = false;
                return "";
            } else
                value += field.getText().toString();

            if (i < childCount - 1)
                value += question.getMetricConcatenator();
            validValue = true;
        }

        return value;
    }

    public void setConvertedResponseValue(Question question, LinearLayout dates, String response) {
        // Splitting uses the escaped concatenator, because split takes a regular expression in
        // which a character such as "." would match anything.
        String[] vals = response.split(question.getEscapedMetricConcatenator());

        int childCount = question.getOptions().size();
        // A part count that differs from the option count leaves every field blank.
        if (vals.length == childCount) {
            for (int i = 0; i < childCount; i++) {
                EditText field = (EditText) dates.getChildAt(i).findViewById(R.id.view_ans1);
                field.setText(vals[i]);
            }
        }
    }

    /**
     * Runs the number rules in order, each only after the previous one passed: length, value,
     * decimal places, email. A failing rule writes its message into error_text.
     */
    public boolean validated(Question question, EditText text, String resp, TextView error_text) {
        boolean lengthResp = true;
        boolean valueResp = true;
        boolean decimalResp = true;
        boolean emailResp = true;

        if (question.getLengthOperator() != 0)
            lengthResp = textLengthValidation(question.getLengthOperator(), question.getLengthParameter(), resp, error_text);

        if (lengthResp) {
            if (question.getValueOperator() != 0) {
                String value = "";
                if (question.getQuestionType() == StaticVariables.INTEGER ||
                        question.getQuestionType() == StaticVariables.DECIMAL ||
                        question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                    if (question.getValueOperator() == StaticVariables.BETWEEN || question.getValueOperator() == StaticVariables.NOT_BETWEEN)
                        value = question.getValueParameter();
                    else {
                        // For number types and non-between rules, a parameter starting with "N" is
                        // a literal bound, so "N18" gives "18"; otherwise it is a question id
                        // whose answer, read without a step, is the bound.
                        value = question.getQuestionValueParameter().startsWith("N") ? question.getQuestionValueParameter().replace("N", "").trim() : getValidationQuestionResponseValue(question.getQuestionValueParameter());
                    }
                } else
                    value = question.getValueParameter();

                try {
                    // An answer that is not a number skips the value rule and leaves it passing.
                    Double.parseDouble(resp);
                    valueResp = textValueValidation(question.getValueOperator(), value, resp, error_text, question.getQuestionType());
                } catch (NumberFormatException e) {
                    // do nothing
                }
            }
        }

        if (lengthResp && valueResp && question.getDecimalPlace() != 0) {
            decimalResp = decimalPlaceValidation(question, text, resp, error_text);
        }

        if (lengthResp && valueResp && decimalResp) {
            if (question.getShortTextType() == 3)
                emailResp = emailValidation(text);
        }

        return lengthResp && valueResp && decimalResp && emailResp;
    }

    /**
     * Checkbox count rule, applied only to checkbox questions with a value operator; every other
     * case passes.
     */
    public boolean validated(Question question, TextView error_text, CheckboxAdapter adapter) {
        if (question.getQuestionType() == StaticVariables.CHECKBOX) {
            if (question.getValueOperator() != 0)
                return listLengthValidation(question, adapter, error_text);
        }

        return true;
    }

    public boolean validated(Question question, TextView error_text, ReferenceCheckboxAdapter adapter) {
        if (question.getQuestionType() == StaticVariables.CHECKBOX) {
            if (question.getValueOperator() != 0)
                return listLengthValidation(question, adapter, error_text);
        }

        return true;
    }

    /**
     * pipe is a question id; its answer is read without a step, and a missing answer gives "".
     */
    public String getValidationQuestionResponseValue(String pipe) {
        Response response = basePresenter.getResponse(respondentId, Integer.parseInt(pipe));
        return response == null ? "" : response.getReponseValue();
    }

    /**
     * Checks the answer's length against the rule. An empty parameter passes, and between rules
     * take "min,max". The message goes into error_text, whose visibility the caller sets.
     */
    public boolean textLengthValidation(int lengthOperator, String lengthParameter, String resp, TextView error_text) {
        if (lengthParameter.isEmpty())
            return true;

        switch (lengthOperator) {
            case StaticVariables.EQUAL_TO:
                if (!StaticVariables.textLengthEqualTo(resp, Integer.parseInt(lengthParameter))) {
                    error_text.setText(requireActivity().getResources().getString(R.string.length_equal_to) + " " + lengthParameter + " " + requireActivity().getResources().getString(R.string.characters_long));
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.LESS_THAN:
                if (!StaticVariables.textLengthLessThan(resp, Integer.parseInt(lengthParameter))) {
                    error_text.setText(requireActivity().getResources().getString(R.string.length_less_than) + " " + lengthParameter + " " + requireActivity().getResources().getString(R.string.characters_long));
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.GREATER_THAN:
                if (!StaticVariables.textLengthGreaterThan(resp, Integer.parseInt(lengthParameter))) {
                    error_text.setText(requireActivity().getResources().getString(R.string.length_greater_than) + " " + lengthParameter + " " + requireActivity().getResources().getString(R.string.characters_long));
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.NOT_EQUAL_TO:
                if (!StaticVariables.textLengthNotEqualTo(resp, Integer.parseInt(lengthParameter))) {
                    error_text.setText(requireActivity().getResources().getString(R.string.length_not_equal_to) + " " + lengthParameter + " " + requireActivity().getResources().getString(R.string.characters_long));
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.BETWEEN:
                int length1 = Integer.parseInt(lengthParameter.split(",")[0]);
                int length2 = Integer.parseInt(lengthParameter.split(",")[1]);

                if (!StaticVariables.textLengthBetween(resp, length1, length2)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.length_between) + " " + length1 + " " + requireActivity().getResources().getString(R.string.and) + " " + length2 + " " + requireActivity().getResources().getString(R.string.characters_long));
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.NOT_BETWEEN:
                length1 = Integer.parseInt(lengthParameter.split(",")[0]);
                length2 = Integer.parseInt(lengthParameter.split(",")[1]);

                if (!StaticVariables.textLengthNotBetween(resp, length1, length2)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.length_not_between) + " " + length1 + " " + requireActivity().getResources().getString(R.string.and) + " " + length2 + " " + requireActivity().getResources().getString(R.string.characters_long));
                    return false;
                } else {
                    return true;
                }
            default:
                return true;
        }
    }

    /**
     * Checks the answer's value: the equality rules compare text, the others compare as decimals.
     * An empty parameter passes, but an empty answer fails the ordering and between rules without
     * any message.
     */
    public boolean textValueValidation(int valueOperator, String valueParameter, String resp, TextView error_text, int type) {
        if (valueParameter.isEmpty())
            return true;

        switch (valueOperator) {
            case StaticVariables.EQUAL_TO:
                if (!StaticVariables.textEqualTo(resp, valueParameter)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.value_equal_to) + " " + valueParameter);
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.LESS_THAN:
                if (resp.isEmpty())
                    return false;
                else {
                    if (!StaticVariables.numberLessThan(Double.parseDouble(resp), Double.parseDouble(valueParameter))) {
                        error_text.setText(requireActivity().getResources().getString(R.string.value_less_than) + " " + valueParameter);
                        return false;
                    } else {
                        return true;
                    }
                }
            case StaticVariables.GREATER_THAN:
                if (resp.isEmpty())
                    return false;
                else {
                    if (!StaticVariables.numberGreaterThan(Double.parseDouble(resp), Double.parseDouble(valueParameter))) {
                        error_text.setText(requireActivity().getResources().getString(R.string.value_greater_than) + " " + valueParameter);
                        return false;
                    } else {
                        return true;
                    }
                }
            case StaticVariables.NOT_EQUAL_TO:
                if (!StaticVariables.textNotEqualTo(resp, valueParameter)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.value_not_equal_to) + " " + valueParameter);
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.BETWEEN:
                if (resp.isEmpty())
                    return false;

                // With "1,10" the message reads "1 and 10" for integer rows and "1.0 and 10.0"
                // otherwise.
                double value1 = Double.parseDouble(valueParameter.split(",")[0]);
                double value2 = Double.parseDouble(valueParameter.split(",")[1]);
                double respv = Double.parseDouble(resp.trim());

                // The between bounds are checked as decimals. The message shows decimals except
                // for type 8.
                if (!StaticVariables.numberBetween(respv, value1, value2)) {
                    if (type == StaticVariables.INTEGER) {
                        error_text.setText(requireActivity().getResources().getString(R.string.value_between) + " " + (int) value1 + " " + requireActivity().getResources().getString(R.string.and) + " " + (int) value2);
                    } else {
                        error_text.setText(requireActivity().getResources().getString(R.string.value_between) + " " + value1 + " " + requireActivity().getResources().getString(R.string.and) + " " + value2);
                    }
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.NOT_BETWEEN:
                if (resp.isEmpty())
                    return false;

                value1 = Double.parseDouble(valueParameter.split(",")[0]);
                value2 = Double.parseDouble(valueParameter.split(",")[1]);

                if (!StaticVariables.numberNotBetween(Double.parseDouble(resp), value1, value2)) {
                    if (type == StaticVariables.INTEGER) {
                        error_text.setText(requireActivity().getResources().getString(R.string.value_not_between) + " " + (int) value1 + " " + requireActivity().getResources().getString(R.string.and) + " " + (int) value2);
                    } else {
                        error_text.setText(requireActivity().getResources().getString(R.string.value_not_between) + " " + value1 + " " + requireActivity().getResources().getString(R.string.and) + " " + value2);
                    }
                    return false;
                } else {
                    return true;
                }
            default:
                return true;
        }
    }

    /**
     * An empty field passes; otherwise the result of validateEmail is returned and shown as the
     * field's error.
     */
    public boolean emailValidation(EditText editText) {
        if (editText.getText().toString().trim().isEmpty())
            return true;

        boolean validate = StaticVariables.validateEmail(editText.getText().toString().trim());
        Log.e("Trave 1", "Got herer");

        if (validate)
            editText.setError(null);
        else
            editText.setError(requireActivity().getResources().getString(R.string.enter_valid_email));

        return validate;
    }

    /**
     * The same formatting as the position-based overload, applied to the given field; an exception
     * shows the input error dialog and returns false.
     */
    public boolean decimalPlaceValidation(Question question, EditText editText, String resp, TextView error_text) {
        try {
            int places = question.getDecimalPlace();
            if (question.getNumberTypeId() != 9)
                return true;

            if (resp.isEmpty())
                return true;

            String newValue = StaticVariables.formatDecimalValue(editText.getText().toString().trim(), places);
            editText.setText(newValue);
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle("Input Error");
            builder.setMessage("Please check the input value and try again");
            builder.setPositiveButton("OK", (dialogInterface, i) -> {

            });
            builder.show();

            StaticVariables.saveErrorLogs(e);
            return false;
        }

        return true;
    }

    /**
     * Compares the number of checked options with the rule, reading the parameter as integers;
     * between rules take "min,max".
     */
    public boolean listLengthValidation(Question question, CheckboxAdapter adapter, TextView error_text) {
        new StaticVariables(requireActivity());

        int valueOperator = question.getValueOperator();
        String valueParameter = question.getValueParameter();
        int selected = adapter.getSelectedCount();

        switch (valueOperator) {
            case StaticVariables.EQUAL_TO:
                if (selected != Integer.parseInt(valueParameter)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.allowed_equal_to) + " " + valueParameter + " " + requireActivity().getResources().getString(R.string.options));
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.LESS_THAN:
                if (!StaticVariables.numberLessThan(selected, Integer.parseInt(valueParameter))) {
                    error_text.setText(requireActivity().getResources().getString(R.string.allowed_less_than) + " " + valueParameter + " " + requireActivity().getResources().getString(R.string.options_only));
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.GREATER_THAN:
                if (!StaticVariables.numberGreaterThan(selected, Integer.parseInt(valueParameter))) {
                    error_text.setText(requireActivity().getResources().getString(R.string.allowed_greater_than) + " " + valueParameter + " " + requireActivity().getResources().getString(R.string.options));
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.NOT_EQUAL_TO:
                if (selected == Integer.parseInt(valueParameter)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.allowed_not_equal_to) + " " + valueParameter + " " + requireActivity().getResources().getString(R.string.options));
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.BETWEEN:
                int value1 = Integer.parseInt(valueParameter.split(",")[0]);
                int value2 = Integer.parseInt(valueParameter.split(",")[1]);

                if (!StaticVariables.numberBetween(selected, value1, value2)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.allowed_between) + " " + value1 + " " + requireActivity().getResources().getString(R.string.and) + " " + value2 + " " + requireActivity().getResources().getString(R.string.options));
                    return false;
                } else {
                    return true;
                }
            case StaticVariables.NOT_BETWEEN:
                value1 = Integer.parseInt(valueParameter.split(",")[0]);
                value2 = Integer.parseInt(valueParameter.split(",")[1]);

                if (!StaticVariables.numberNotBetween(selected, value1, value2)) {
                    error_text.setText(requireActivity().getResources().getString(R.string.allowed_not_between) + " " + value1 + " " + requireActivity().getResources().getString(R.string.and) + " " + value2 + " " + requireActivity().getResources().getString(R.string.options));
                    return false;
                } else {
                    return true;
                }
            default:
                return true;
        }
    }

    /**
     * Passes the checked count as text with 1 to textLengthEqualTo; valueParameter appears only in
     * the message.
     */
    public boolean listLengthValidation(Question question, ReferenceCheckboxAdapter adapter, TextView error_text) {
        new StaticVariables(requireActivity());

        String valueParameter = question.getValueParameter();
        int selected = adapter.getSelectedCount();

        if (!StaticVariables.textLengthEqualTo(selected + "", 1)) {
            error_text.setText(requireActivity().getResources().getString(R.string.allowed_equal_to) + " " + valueParameter + " " + requireActivity().getResources().getString(R.string.options));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Writes the calculated result into the text box or number field of answer when the question
     * names at least two sources.
     */
    public void setCalculatedValue(Question question, RelativeLayout answer) {
        TextView editText = null;
        if (question.getQuestionType() == StaticVariables.TEXTBOX) {
            editText = (TextView) answer.findViewById(R.id.textbox);
        } else {
            editText = (TextView) answer.findViewById(R.id.number);
        }

        if (!question.getCalculationOperator().isEmpty()) {
            String[] ids = question.getCalculationQuestionIds().split(",");
            if (ids.length >= 2) {
                editText.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), getCalculationValues(question)));
            }
        }
    }

    /**
     * Resolves each entry of the comma list: entries prefixed with "N" are literal numbers, so
     * "12,N100" gives the answer of question 12 for this step followed by "100"; a missing answer
     * gives "".
     */
    public ArrayList<String> getCalculationValues(Question question) {
        ArrayList<String> values = new ArrayList<String>();
        db.open();
        for (String id : question.getCalculationQuestionIds().split(",")) {
            if (id.startsWith("N"))
                values.add(id.replace("N", "").trim());
            else {
                Response response = db.getResponse(respondentId, Integer.parseInt(id), tableStep);
                values.add(response != null ? response.getReponseValue() : "");
            }
        }

        db.close();

        return values;
    }

    /**
     * Reads the DATA column of the first row the content resolver returns for contentUri.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = requireActivity().getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Compresses into an in-memory stream, then inserts the bitmap into MediaStore titled "Title"
     * and parses the returned text as a URI.
     */
    public Uri getUriFromBitmap(Bitmap croppedBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String path = MediaStore.Images.Media.insertImage(requireActivity().getContentResolver(), croppedBitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * True only while onClick handles back or cancel.
     */
    boolean isBackButton = false;

    /**
     * Updates skipList from the saved radio or select-box answer; the store must be open. For
     * options that list question ids, the chosen option's ids are added and every other option's
     * ids removed, removals first, so an id listed by both stays skipped. Options listing nothing
     * trigger addValueSkippedQuestions, once per such option. An answer of "-1" matches no option,
     * so every listed id is removed.
     */
    public void addRadioSkipQuestions(Question question) {
        int serverId = question.getServerId();
        Response response = db.getResponse(respondentId, serverId, tableStep);

        if (response == null || response.getReponseValue().isEmpty())
            return;

        int selectedId = Integer.parseInt(response.getReponseValue());

        ArrayList<Option> options = db.getOptions(serverId);

        ArrayList<Integer> numbersSkipIds = new ArrayList<>();
        ArrayList<Integer> numbersShowIds = new ArrayList<>();

        for (Option option : options) {
            if (option.getSkipQuestionNumbers().isEmpty()) {
                addValueSkippedQuestions(question, response, "");
                continue;
            }

            int optionId = option.getServerId();
            String[] numbers = option.getSkipQuestionNumbers().split(",");

            if (optionId == selectedId) {
                for (String nm : numbers) {
                    if (!numbersShowIds.contains(Integer.parseInt(nm)))
                        numbersShowIds.add(Integer.parseInt(nm));
                }
            } else {
                for (String nm : numbers) {
                    if (!numbersSkipIds.contains(Integer.parseInt(nm)))
                        numbersSkipIds.add(Integer.parseInt(nm));
                }
            }
        }

        // removeAll drops every copy of an id, while addAll may add an id that is already present.
        skipList.removeAll(numbersSkipIds);
        skipList.addAll(numbersShowIds);
    }

    /**
     * The same rule for checkbox answers: ids listed by checked options are added to skipList and
     * ids listed by unchecked ones removed first. A parse or lookup failure is logged and leaves
     * skipList unchanged, since it is modified only at the end.
     */
    public void addCheckBoxSkippedQuestions(Question question) {
        Log.d("Survey Skip Logic", "addCheckBoxSkippedQuestions " + question.getServerId());
        int serverId = question.getServerId();
        Response response = db.getResponse(respondentId, serverId, tableStep);
        if (response == null || response.getReponseValue().isEmpty())
            return;

        try {
            ArrayList<Option> options = db.getOptions(serverId);

            ArrayList<Integer> numbersSkipIds = new ArrayList<>();
            ArrayList<Integer> numbersShowIds = new ArrayList<>();

            ArrayList<Integer> selectedIds = new ArrayList<>();
            ArrayList<Integer> nonSelectedIds = new ArrayList<>();

            // get selected ids
            JSONArray array = new JSONArray(response.getReponseValue());
            for (int x = 0; x < array.length(); x++) {
                selectedIds.add(array.getInt(x));
            }

            // get non-selected ids
            for (Option option : options) {
                if (!selectedIds.contains(option.getServerId()))
                    nonSelectedIds.add(option.getServerId());
            }

            // selected options: questions to show
            if (selectedIds.size() > 0) {
                for (int optionId : selectedIds) {
                    Option option = db.getOption(serverId, optionId);
                    if (!option.getSkipQuestionNumbers().isEmpty()) {
                        String[] nms = option.getSkipQuestionNumbers().split(",");
                        for (String nm : nms) {
                            if (!numbersShowIds.contains(Integer.parseInt(nm)))
                                numbersShowIds.add(Integer.parseInt(nm));
                        }
                    }
                }
            }

            // non-selected options: questions to un-skip
            if (nonSelectedIds.size() > 0) {
                for (int optionId : nonSelectedIds) {
                    Option option = db.getOption(serverId, optionId);
                    if (!option.getSkipQuestionNumbers().isEmpty()) {
                        String[] nms = option.getSkipQuestionNumbers().split(",");
                        for (String nm : nms) {
                            if (!numbersSkipIds.contains(Integer.parseInt(nm)))
                                numbersSkipIds.add(Integer.parseInt(nm));
                        }
                    }
                }
            }

            skipList.removeAll(numbersSkipIds);
            skipList.addAll(numbersShowIds);
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Re-evaluates every row after currentPosition, so with 5 rows at position 1 it checks rows 2,
     * 3 and 4. Rows without a parent use doSkipValidation. Rows with a parent and a skip operator
     * are skipped when the repository's valueValidation on the parent's answer for this step says
     * so; with no parent answer or no operator, they are skipped unless their default visibility
     * is 1.
     */
    public void addValueSkippedQuestions(Question question, Response response, String value) {
        int num = tableQuestions.size() - (currentPosition + 1);
        for (int x = 1; x <= num; x++) {
            Question q = tableQuestions.get(currentPosition + x);

            int parentQuestionId = q.getParentQuestionId();
            int parentQuestionOperatorId = q.getSkipOperatorId();
            String parentQuestionSkipParameter = q.getSkipParameter();

            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(q.getServerId());

            if (parentQuestionId == 0) {
                if (doSkipValidation(q))
                    skipList.addAll(ids);
                else
                    skipList.removeAll(ids);
            } else {
                Response parentResponse = db.getResponse(respondentId, parentQuestionId, tableStep);

                if (parentQuestionOperatorId != 0) {
                    if (parentResponse != null && !parentResponse.getReponseValue().isEmpty()) {
                        String parentValue = parentResponse.getReponseValue();
                        boolean bl = basePresenter.valueValidation(parentQuestionOperatorId, parentQuestionSkipParameter, parentValue, q.getDefaultVisibility() == 0);
                        if (bl)
                            skipList.addAll(ids);
                        else
                            skipList.removeAll(ids);
                    } else {
                        if (q.getDefaultVisibility() != 1)
                            skipList.addAll(ids);
                        else
                            skipList.removeAll(ids);
                    }
                } else {
                    if (q.getDefaultVisibility() != 1)
                        skipList.addAll(ids);
                    else
                        skipList.removeAll(ids);
                }
            }
        }
    }

    /**
     * Returns true when the question should be skipped. It starts as true when default visibility
     * is 0, and any listed show-if option that the repository reports as chosen returns false; ids
     * "4,7" with 7 chosen give false.
     */
    public boolean doSkipValidation(Question question) {
        boolean isShow = question.getDefaultVisibility() == 0;
        boolean bl = isShow;
        if (question.getShowIfOptionIds() != null && !question.getShowIfOptionIds().isEmpty()) {
            String[] optionIds = question.getShowIfOptionIds().split(",");
            for (String optionId : optionIds) {
                if (basePresenter.shouldShowQuestion(respondentId, question.getShowIfQuestionId(), Integer.parseInt(optionId), true)) {
                    bl = false;
                    break;
                }
            }
        }

        return bl;
    }

    /**
     * True when resp meets the rule: text equality for the equal rules and decimal comparison for
     * the others, with "min,max" bounds for the between rules; unknown operators pass.
     */
    public boolean skipValueValidation(int lengthOperator, String lengthParameter, String resp) {
        new StaticVariables(requireActivity());

        switch (lengthOperator) {
            case StaticVariables.EQUAL_TO:
                return StaticVariables.textEqualTo(resp, lengthParameter);
            case StaticVariables.LESS_THAN:
                return StaticVariables.numberLessThan(Double.parseDouble(resp), Double.parseDouble(lengthParameter));
            case StaticVariables.GREATER_THAN:
                return StaticVariables.numberGreaterThan(Double.parseDouble(resp), Double.parseDouble(lengthParameter));
            case StaticVariables.NOT_EQUAL_TO:
                return StaticVariables.textNotEqualTo(resp, lengthParameter);
            case StaticVariables.BETWEEN:
                double length1 = Integer.parseInt(lengthParameter.split(",")[0]);
                double length2 = Integer.parseInt(lengthParameter.split(",")[1]);

                return StaticVariables.numberBetween(Double.parseDouble(resp), length1, length2);
            case StaticVariables.NOT_BETWEEN:
                length1 = Double.parseDouble(lengthParameter.split(",")[0]);
                length2 = Double.parseDouble(lengthParameter.split(",")[1]);

                return StaticVariables.numberNotBetween(Double.parseDouble(resp), length1, length2);
        }

        return true;
    }

    /**
     * Blanks the stored answer of every question in skipList for this step, inserting an empty
     * answer where none exists, so hidden answers do not remain. The store must be open.
     */
    public void clearSkippedTableQuestionResponses() {
        for (int nm : skipList) {
            Response response = db.getResponse(respondentId, nm, tableStep);
            Question question = db.getQuestion(nm);
            if (response != null) {
                db.updateResponse(response.getId(), "", null, 0);
            } else
                db.saveResponse(surveyId, respondentId, question.getServerId(), 0, "", question.getQuestionType(), 1, tableStep, questionId, "", 0, 0, "", 1, 0, "", 0, 0);
        }
    }

    /**
     * Options for question, narrowed by the parent's answer when there is a parent. That answer
     * must be an integer option id, since Integer.parseInt throws otherwise. A known option gives
     * the subset from getOptions for this question and that option; an unknown option or empty
     * answer gives all options. Duplicates, as judged by Option's equals and hashCode, are removed
     * in first-seen order.
     */
    public ArrayList<Option> getFilteredOptions(Question question) {
        db.open();
        ArrayList<Option> options;
        if (question.getParentQuestionId() == 0) {
            options = question.getOptions();
        } else {
            Response response = db.getResponse(respondentId, question.getParentQuestionId(), tableStep);
            String responseValue = response == null ? "" : response.getReponseValue();

            if (!responseValue.isEmpty()) {
                Option option = db.getOption(Integer.parseInt(responseValue));

                if (option == null) {
                    options = question.getOptions();
                } else
                    options = db.getOptions(question.getServerId(), option.getServerId());
            } else
                options = question.getOptions();
        }

        Set<Option> set = new LinkedHashSet<Option>(options);

        // Add the elements to ArrayList
        options = new ArrayList<Option>(set);
        return options;
    }

    /**
     * Rebuilds the radio group from the currently filtered options when a row with a parent is
     * selected. Visibility is set both ways because the list can grow or shrink between visits.
     */
    public void resetRadioOptions(Question question, RelativeLayout layout) {
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
        RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
        TextView empty_txt = (TextView) layout.findViewById(R.id.empty_txt);

        empty_txt.setTypeface(tf);
        empty_txt.setVisibility(View.GONE);
        radioGroup.removeAllViews();

        // load saved values
        ArrayList<Option> options = getFilteredOptions(question);
        int selectedId = 0;
        if (response != null && !response.getReponseValue().isEmpty())
            selectedId = Integer.parseInt(response.getReponseValue());

        int j = 0;
        for (Option option : options) {
            RadioButton rdbtn = (RadioButton) inflater.inflate(R.layout.radio_question_item, null);
            rdbtn.setText(option.getTitle());
            radioGroup.addView(rdbtn, j++);

            if (option.getServerId() == selectedId)
                rdbtn.setChecked(true);
        }

        if (options.size() == 0) {
            radioGroup.setVisibility(View.GONE);
            empty_txt.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            empty_txt.setVisibility(View.GONE);
        }

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int radioButtonID = group.getCheckedRadioButtonId();
            View radioButton = group.findViewById(radioButtonID);
            int idx = group.indexOfChild(radioButton);
            Option r = options.get(idx);
            if (r.getOther() == 1) {
                showOtherOptionDialog(r);
            }
        });
    }

    /**
     * Rebuilds the select box from the filtered options without the leading empty item that
     * displayViews adds, then selects the saved option id.
     */
    public void resetSpinnerOptions(Question question, RelativeLayout layout) {
        final Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
        Spinner spinner = (Spinner) layout.findViewById(R.id.spinner);
        ArrayList<Option> optiosn = getFilteredOptions(question);
        spinner.setAdapter(new SpinnerAdapter(optiosn, requireActivity()));

        TextView empty_txtw = (TextView) layout.findViewById(R.id.empty_txt);
        empty_txtw.setTypeface(tf);
        empty_txtw.setVisibility(View.GONE);

        int selectedId = 0;
        if (response != null)
            selectedId = Integer.parseInt(response.getReponseValue());

        currentAnswer = String.valueOf(selectedId);

        int index = 0;
        for (Option option : optiosn) {
            if (option.getServerId() == selectedId)
                spinner.setSelection(index);
            index++;
        }

        if (optiosn.size() == 0) {
            spinner.setVisibility(View.GONE);
            empty_txtw.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.VISIBLE);
            empty_txtw.setVisibility(View.GONE);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
                currentAnswer = String.valueOf(id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // do nothing
            }
        });

    }

    /**
     * Rebuilds the checkbox list from the filtered options and marks the saved ids again.
     */
    public void resetCheckboxOptions(Question question, RelativeLayout layout) {
        final Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
        ExpandableHeightListView listView = (ExpandableHeightListView) layout.findViewById(R.id.checkbox_list);
        TextView empty_txtw = (TextView) layout.findViewById(R.id.empty_txt);
        empty_txtw.setTypeface(tf);
        empty_txtw.setVisibility(View.GONE);

        // load saved values
        ArrayList<Option> optionsw = getFilteredOptions(question);
        if (response != null) {
            try {
                JSONArray array = new JSONArray(response.getReponseValue());
                for (int x = 0; x < array.length(); x++) {
                    for (Option option : optionsw) {
                        if (option.getServerId() == array.getInt(x))
                            option.setSelected(true);
                    }
                }
            } catch (Exception e) {
                Log.e("Survey Table Checkbox", "Error", e);
                StaticVariables.saveErrorLogs(e);
            }
        }

        listView.setAdapter(new CheckboxAdapter(optionsw, requireActivity(), null, true));
        listView.setExpanded(true);
        if (optionsw.size() == 0) {
            listView.setVisibility(View.GONE);
            empty_txtw.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            empty_txtw.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the free text of an other option and stores it per respondent, question, option and
     * step. Text saved before is shown; saving needs non-empty text, inserting or updating, while
     * an empty field shows an error and keeps the dialog open. The shared dialog field now refers
     * to this dialog.
     */
    public void showOtherOptionDialog(Option option) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.other_option_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);

        dialog = builder.create();
        dialog.show();

        TextView header = (TextView) view.findViewById(R.id.header);
        EditText reason = (EditText) view.findViewById(R.id.reason);
        TextInputLayout answer_til = (TextInputLayout) view.findViewById(R.id.answer_til);
        TextView description = (TextView) view.findViewById(R.id.description);
        Button save = (Button) view.findViewById(R.id.save);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        header.setTypeface(tf, Typeface.BOLD);
        reason.setTypeface(tf);
        description.setTypeface(tf);
        save.setTypeface(tf);
        cancel.setTypeface(tf);

        db.open();
        // The option's own question supplies the server id that keys the text.
        Question question = db.getQuestion(option.getQuestionId());
        OtherResponse response = db.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId(), tableStep);
        db.close();

        reason.setText(response == null ? "" : response.getResponseValue());

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        save.setOnClickListener(v -> {
            String text = reason.getText().toString();
            db.open();
            if (!text.isEmpty()) {
                if (reason.isFocused()) {
                    reason.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }

                if (response == null)
                    db.saveOtherOptionResponse(respondentId, question.getServerId(), text, option.getServerId(), tableStep);
                else
                    db.updateOtherOptionResponse(response.getId(), text);

                dialog.dismiss();
            } else
                answer_til.setError(requireActivity().getResources().getString(R.string.other_error_msg));
            db.close();
        });
    }

    /**
     * Returns true after opening the dialog for the first checked other option that has no text
     * for this step, so saveResponseText stays on the row.
     */
    public boolean selectedIdsContainOther(CheckboxAdapter adapter) {
        db.open();
        for (int optionId : adapter.getSelectedIds()) {
            Option option = db.getOption(optionId);
            if (option.getOther() == 1) {
                if (db.getOtherOptionResponse(option.getQuestionId(), respondentId, option.getServerId(), tableStep) == null) {
                    showOtherOptionDialog(option);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Final check before leaving the table: every row not in skipList needs an answer, or for
     * mandatory 2 a justification note. Missing rows are listed by question number in a toast,
     * such as "Questions [3, 5] are mandatory", and false is returned.
     */
    public boolean checkMandatoryQuestions() {
        db.open();
        ArrayList<Integer> nameList = new ArrayList<>();
        ArrayList<Integer> numberList = new ArrayList<>();

        for (Question question : tableQuestions) {
            if (skipList.contains(question.getServerId()))
                continue;

            final Response response = db.getResponse(respondentId, question.getServerId(), tableStep);
            if (((response == null || response.getReponseValue().isEmpty()) && question.getMandatory() == 1 && !skipList.contains(question.getServerId()))) {
                nameList.add(question.getServerId());
                numberList.add(question.getQuestionNumber());
            } else if (((response == null || response.getReponseValue().isEmpty()) && question.getMandatory() == 2 && !skipList.contains(question.getServerId()))) {
                final JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tableStep);
                if (justNote == null) {
                    nameList.add(question.getServerId());
                    numberList.add(question.getQuestionNumber());
                }
            }
        }

        if (nameList.size() > 0) {
            Log.d("Table mandatory", nameList.toString());
            Toast.makeText(requireActivity(), "Questions " + numberList.toString() + " are mandatory", Toast.LENGTH_LONG).show();
            db.close();
            return false;
        } else
            return true;
    }

}
